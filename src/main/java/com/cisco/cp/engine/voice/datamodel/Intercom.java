/*
 * Models an intercom resource linking two intercom extensions, one slot per user. Associating or
 * dissociating a slot first reports the change to a helper through addToCollection or
 * removeFromCollection with an ATTRIBUTE ordinal, then updates the field. The helper is loaded by
 * class name on first use and cached in a transient field. Equality and hashing defer to
 * ManagedResource once the classes match, and field access goes through a Hibernate FieldHandler
 * when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class Intercom extends ManagedResource implements FieldHandled {
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Clearing is done entirely by the superclass implementation.
		super.clearAllChangeset();
	}

	/**
	 * These ordinals are the keys passed to the helper, USER1INTERCOMEXTENSION being 0 and
	 * USER2INTERCOMEXTENSION 1, so reordering the constants changes the keys.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		USER1INTERCOMEXTENSION, USER2INTERCOMEXTENSION;
		private transient FieldHandler fieldHandler; @Override public FieldHandler getFieldHandler(){ return fieldHandler; } public void setFieldHandler(FieldHandler handler){fieldHandler = handler; } 
	};
	
	/**
	 * These constants match the field names that the accessors pass to the field handler.
	 */
	public static final String USER1INTERCOMEXTENSION = "user1IntercomExtension";

	public static final String USER2INTERCOMEXTENSION = "user2IntercomExtension";
	
	private IntercomExtension user1IntercomExtension;

	private IntercomExtension user2IntercomExtension;
	
	public IntercomExtension getUser1IntercomExtension() {
		return this.$javassist_read_user1IntercomExtension();
	}

	public void associateUser1IntercomExtension(IntercomExtension user1IntercomExtension) {
		// A null argument is ignored, so this cannot empty a slot; the helper is told before the
		// field is written.
		if(user1IntercomExtension != null){
			this.getHelper().addToCollection(ATTRIBUTE.USER1INTERCOMEXTENSION.ordinal(),user1IntercomExtension);
			this.$javassist_write_user1IntercomExtension(user1IntercomExtension);
		}
	}

	public void dissociateUser1IntercomExtension() {
		// An empty slot records nothing; otherwise the current extension goes to the helper before
		// the slot is set to null.
		if (this.$javassist_read_user1IntercomExtension() != null) {
			this.getHelper().removeFromCollection(ATTRIBUTE.USER1INTERCOMEXTENSION.ordinal(),this.$javassist_read_user1IntercomExtension());
			this.$javassist_write_user1IntercomExtension(null);
		}	
	}
	
	public IntercomExtension getUser2IntercomExtension() {
		return this.$javassist_read_user2IntercomExtension();
	}

	public void associateUser2IntercomExtension(IntercomExtension user2IntercomExtension) {
		if(user2IntercomExtension != null){
			this.getHelper().addToCollection(ATTRIBUTE.USER2INTERCOMEXTENSION.ordinal(),user2IntercomExtension);
			this.$javassist_write_user2IntercomExtension(user2IntercomExtension);
		}
	}

	public void dissociateUser2IntercomExtension() {
		if (this.$javassist_read_user2IntercomExtension() != null) {
			this.getHelper().removeFromCollection(ATTRIBUTE.USER2INTERCOMEXTENSION.ordinal(),this.$javassist_read_user2IntercomExtension());
			this.$javassist_write_user2IntercomExtension(null);
		}	
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required before the superclass comparison decides.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Intercom rhs = (Intercom) obj;
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Delegating keeps hashCode consistent with equals, which also ends in the superclass.
		return super.hashCode();
	}
	
    // The helper is created reflectively on first use.
    private CounterPointObjectHelper getHelper(){
	// The named class must exist and have a constructor taking an Intercom.
	String classname = "com.cisco.cp.engine.voice.datamodel.IntercomHelper";
	Object obj = null;
	if(this.$javassist_read_IntercomHelper() == null){
			try {
				obj = Class.forName(classname).getConstructor(Intercom.class).newInstance(this);
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			} catch (ClassNotFoundException e1) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any failure above leaves obj null, so this check turns it into a RuntimeException
			// naming the class.
			if(!(obj instanceof CounterPointObjectHelper)){
				 throw new RuntimeException("Could not find class " + classname);
			}
			// Caching means later calls reuse the same helper instance instead of building a new
			// one.
			this.$javassist_write_IntercomHelper((CounterPointObjectHelper)obj);
	}
	
	return this.$javassist_read_IntercomHelper();
}

private transient FieldHandler fieldHandler;
@Override
public FieldHandler getFieldHandler(){ return fieldHandler; }
@Override
public void setFieldHandler(FieldHandler handler){ fieldHandler = handler; }

// Field reads and writes go through the Hibernate field handler when one is set.
public IntercomExtension $javassist_read_user1IntercomExtension() {
	IntercomExtension temp = user1IntercomExtension;
	 if (getFieldHandler() == null) return temp; 
		return (IntercomExtension)getFieldHandler().readObject(this, "user1IntercomExtension", temp); 
}

@SuppressWarnings("unused")
public void $javassist_write_user1IntercomExtension(IntercomExtension user1IntercomExtension) {
	if (getFieldHandler() == null) {
		this.user1IntercomExtension = user1IntercomExtension;
		return;
   } 
	// The handler's writeObject receives the old and new value, and its return becomes the stored
	// one.
	this.user1IntercomExtension = (IntercomExtension) getFieldHandler().writeObject(this, "user1IntercomExtension", this.user1IntercomExtension, user1IntercomExtension); 
}

public IntercomExtension $javassist_read_user2IntercomExtension() {
	IntercomExtension temp = user2IntercomExtension;
	 if (getFieldHandler() == null) return temp; 
		return (IntercomExtension)getFieldHandler().readObject(this, "user2IntercomExtension", temp); 
}

@SuppressWarnings("unused")
public void $javassist_write_user2IntercomExtension(IntercomExtension user2IntercomExtension) {
	if (getFieldHandler() == null) {
		this.user2IntercomExtension = user2IntercomExtension;
		return;
   } 
	this.user2IntercomExtension = (IntercomExtension) getFieldHandler().writeObject(this, "user2IntercomExtension", this.user2IntercomExtension, user2IntercomExtension); 
}
/**
 * As a transient field the helper is null after Java deserialization, and getHelper then builds a
 * fresh one.
 */
private transient CounterPointObjectHelper IntercomHelper;
public CounterPointObjectHelper $javassist_read_IntercomHelper(){
	CounterPointObjectHelper temp = IntercomHelper;
	if (getFieldHandler() == null) return temp; 
	return (CounterPointObjectHelper)getFieldHandler().readObject(this, "IntercomHelper", temp); 
}
@SuppressWarnings("unused")
public void $javassist_write_IntercomHelper(CounterPointObjectHelper helper) { 
	if (getFieldHandler() == null) {
		IntercomHelper = helper;
		return;
	}
	IntercomHelper = (CounterPointObjectHelper)getFieldHandler().writeObject(this, "IntercomHelper", IntercomHelper, helper); 
}

}
