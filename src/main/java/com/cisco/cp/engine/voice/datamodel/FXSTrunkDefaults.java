/*
 * Holds FXS trunk defaults as a subtype of AnalogTrunkDefaults whose only own fields are a lazily
 * built helper and a field handler. Equality and hashing defer to the superclass once the exact
 * class matches. getHelper builds a FXSTrunkDefaultsHelper by reflection on first use, stores it
 * in a transient field through the $javassist accessors and returns the stored instance on later
 * calls.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class FXSTrunkDefaults extends AnalogTrunkDefaults implements FieldHandled {
	
	
	public enum ATTRIBUTE implements FieldHandled {
		SIGNALINGTYPE, BATTERYREVERSALSETTINGS;
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		public void setFieldHandler(FieldHandler handler) {
			fieldHandler = handler;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;
		if (obj == null) 
			return false;

		// Comparing exact classes rather than using instanceof means an instance of a subclass
		// never equals an instance of this class, in either direction.
		if (this.getClass() != obj.getClass()) 
			return false;

		FXSTrunkDefaults rhs = (FXSTrunkDefaults) obj;
		return super.equals(rhs);

	}

	/**
	 * Overridden hashCode implementation.
	 *
	 * @return hashcode for this instance.
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Delegates to the superclass so hashCode stays consistent with equals, which also
		// compares only superclass state.
		return super.hashCode();
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Reflection needs a public constructor that takes exactly FXSTrunkDefaults, and the new
	 * helper receives this object. Each caught failure leaves obj null, which fails the instanceof
	 * test and becomes a RuntimeException naming the class.
	 */
	private CounterPointObjectHelper getHelper(){
		
		if(null == this.$javassist_read_FXSTrunkDefaultsHelper()) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.FXSTrunkDefaultsHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(FXSTrunkDefaults.class).newInstance(this);
			} catch (InstantiationException instantiationException) {
				// reported by the check below
			} catch (IllegalAccessException illegalAccessException) {
				// reported by the check below
			} catch (ClassNotFoundException classNotFoundException) {
				// reported by the check below
			} catch (IllegalArgumentException illegalArgumentException) {
				illegalArgumentException.printStackTrace();
			} catch (SecurityException securityException) {
				securityException.printStackTrace();
			} catch (InvocationTargetException invocationTargetException) {
				invocationTargetException.printStackTrace();
			} catch (NoSuchMethodException noSuchMethodException) {
				noSuchMethodException.printStackTrace();
			}
			if(!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}

			// The helper is stored through the write accessor so an attached FieldHandler sees it.
			// Because the field is transient, it comes back null after deserialization and is
			// rebuilt on the next call.
			this.$javassist_write_FXSTrunkDefaultsHelper((CounterPointObjectHelper)obj);
		}
			return this.$javassist_read_FXSTrunkDefaultsHelper();		
	}
		
	private transient CounterPointObjectHelper FXSTrunkDefaultsHelper;
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
	
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return fieldHandler;
		
	}

	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
		fieldHandler = handler;
		
	}

	/*
	 * This getter method will detect if there is a current field handler attached to the entity and needs to know which field is being returned. 
	 * If there is a field handler present, it delegates the call to the field handler. 
	 */
	public CounterPointObjectHelper $javassist_read_FXSTrunkDefaultsHelper() {
		if (fieldHandler!=null) {
			return (CounterPointObjectHelper)fieldHandler.readObject(this, "FXSTrunkDefaultsHelper", FXSTrunkDefaultsHelper);
		}
		return FXSTrunkDefaultsHelper;
	}

	public void $javassist_write_FXSTrunkDefaultsHelper(CounterPointObjectHelper arg) {
		if (fieldHandler!=null) {
			this.FXSTrunkDefaultsHelper = (CounterPointObjectHelper)fieldHandler.writeObject(this, "FXSTrunkDefaultsHelper", this.FXSTrunkDefaultsHelper, arg);
			return;
		}
		this.FXSTrunkDefaultsHelper = arg;
	}

}
