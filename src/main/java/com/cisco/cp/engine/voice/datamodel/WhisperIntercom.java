/*
 * Models a whisper intercom that pairs two WhisperIntercomExtension slots, one per user, and
 * records each association change as a changeset entry. The associate methods ignore null, report
 * an ADD through a lazily created helper and then store the extension. The dissociate methods
 * report a DELETE of the current extension and then clear the slot. Field access goes through the
 * $javassist_ accessors, which defer to a FieldHandler when one is installed. Equality and hash
 * code come from ManagedResource alone, so the extensions take no part in them.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class WhisperIntercom extends ManagedResource implements FieldHandled {

	public static final String USER1WHISPEREXTENSION = "user1WhisperExtension";
	public static final String USER2WHISPEREXTENSION = "user2WhisperExtension";

	/**
	 * Both slots start null, and null means no extension is associated, which the dissociate
	 * methods rely on.
	 */
	private WhisperIntercomExtension user1WhisperExtension;
	private WhisperIntercomExtension user2WhisperExtension;
	
	/**
	 * The ordinals are the helper's attribute keys (USER1WHISPEREXTENSION 0, USER2WHISPEREXTENSION
	 * 1), so reordering the constants changes the recorded keys. Each constant is a single shared
	 * instance, so its field handler is shared.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		USER1WHISPEREXTENSION,
		USER2WHISPEREXTENSION;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}

	public WhisperIntercomExtension getUser1WhisperExtension() {
		return $javassist_read_user1WhisperExtension();
	}

	public void associateUser1WhisperExtension( WhisperIntercomExtension user1WhisperExtension ) {
		// A null argument does nothing. The ADD under key 0 is reported before the field is
		// written, and an extension already in the slot is replaced without a DELETE being
		// recorded.
		if(user1WhisperExtension!=null)
		{
			getHelper().addToCollection( ATTRIBUTE.USER1WHISPEREXTENSION.ordinal(), user1WhisperExtension );
			$javassist_write_user1WhisperExtension( user1WhisperExtension );
		}
	}

	public void dissociateUser1WhisperExtension( ) {
		// Does nothing on an empty slot. Otherwise the current extension is read for the DELETE
		// before the slot is set to null.
		if($javassist_read_user1WhisperExtension()!=null)
		{
			getHelper().removeFromCollection( ATTRIBUTE.USER1WHISPEREXTENSION.ordinal(), $javassist_read_user1WhisperExtension() );

			$javassist_write_user1WhisperExtension(null);
		}
	}

	public WhisperIntercomExtension getUser2WhisperExtension() {
		return $javassist_read_user2WhisperExtension();
	}

	public void associateUser2WhisperExtension( WhisperIntercomExtension user2WhisperExtension ) {
		// Follows the same rules as the user 1 slot, under key 1.
		if(user2WhisperExtension!=null)
		{
			getHelper().addToCollection( ATTRIBUTE.USER2WHISPEREXTENSION.ordinal(), user2WhisperExtension );
			$javassist_write_user2WhisperExtension( user2WhisperExtension );
		}
	}

	public void dissociateUser2WhisperExtension() {
		// Follows the same rules as dissociateUser1WhisperExtension, under key 1.
		if($javassist_read_user2WhisperExtension()!=null)
		{
			getHelper().removeFromCollection( ATTRIBUTE.USER2WHISPEREXTENSION.ordinal(), $javassist_read_user2WhisperExtension() );
			$javassist_write_user2WhisperExtension(null);
		}
	}

	/**
	 * Object equals
	 */
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;

		if (obj == null) 
			return false;			

		if (getClass() != obj.getClass())
			return false;

		final WhisperIntercom other = (WhisperIntercom) obj;

		// Neither extension is compared. Two instances of the same class are equal exactly when
		// super.equals() says so.
		if(!super.equals(obj))
			return false;

		return true;
	}

	/**
	 * Get the hashcode value of the object
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Returns the ManagedResource hash unchanged, which keeps it consistent with equals above.
		return super.hashCode();
	}

	/**
	 * Clear the changeset in all related objects
	 */
	protected void clearAllChangeset() {
		// Only delegates to ManagedResource.clearAllChangeset(); neither extension is visited
		// here.
		BridgeCounterPointObject bridge = null;

		// this objects changeset
		super.clearAllChangeset();
	}

	/**
	 * Get the helper instance for this class
	 * @return CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		// Builds the helper once and caches it in a transient field, so it is rebuilt after Java
		// deserialization.
		if (null == $javassist_read_WhisperIntercomHelper()) {
			// The class is looked up by this fully qualified name at run time and needs a public
			// constructor that takes a WhisperIntercom. A wrong name fails only at the first
			// associate or dissociate call.
			String helperName = "com.cisco.cp.engine.voice.datamodel.WhisperIntercomHelper";


			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(WhisperIntercom.class).newInstance(this);
			} catch(InstantiationException ex) {

			} catch(IllegalAccessException ex) {

			} catch(ClassNotFoundException ex) {

			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Every exception above leaves obj null, so this check turns any of them, or an object
			// of the wrong type, into a RuntimeException.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			$javassist_write_WhisperIntercomHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_WhisperIntercomHelper();
	}

	/**
	 * Transient, so neither the handler nor the cached helper is serialized.
	 */
	private transient FieldHandler fieldHandler;
	private transient CounterPointObjectHelper WhisperIntercomHelper;

	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Without a handler the slot is returned directly. With one, the handler's readObject result
	 * is returned instead.
	 */
	public WhisperIntercomExtension $javassist_read_user1WhisperExtension() {
		WhisperIntercomExtension user1WhisperExtension = this.user1WhisperExtension;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return user1WhisperExtension;
		}
		return (WhisperIntercomExtension) ((FieldHandled) this).getFieldHandler().readObject(this, "user1WhisperExtension", user1WhisperExtension);
	}

	public void $javassist_write_user1WhisperExtension(WhisperIntercomExtension user1WhisperExtension) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.user1WhisperExtension = user1WhisperExtension;
			return;
		}
		// The handler gets the old and new values, and its return value is what the slot holds.
		this.user1WhisperExtension = (WhisperIntercomExtension) ((FieldHandled) this).getFieldHandler().writeObject(this, "user1WhisperExtension", this.user1WhisperExtension, user1WhisperExtension);
	}

	public WhisperIntercomExtension $javassist_read_user2WhisperExtension() {
		WhisperIntercomExtension user2WhisperExtension = this.user2WhisperExtension;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return user2WhisperExtension;
		}
		return (WhisperIntercomExtension) ((FieldHandled) this).getFieldHandler().readObject(this, "user2WhisperExtension", user2WhisperExtension);
	}

	public void $javassist_write_user2WhisperExtension(WhisperIntercomExtension user2WhisperExtension) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.user2WhisperExtension = user2WhisperExtension;
			return;
		}
		this.user2WhisperExtension = (WhisperIntercomExtension) ((FieldHandled) this).getFieldHandler().writeObject(this, "user2WhisperExtension", this.user2WhisperExtension, user2WhisperExtension);
	}

	public CounterPointObjectHelper $javassist_read_WhisperIntercomHelper() {
		CounterPointObjectHelper helper = this.WhisperIntercomHelper;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return helper;
		}
		// The handler sees the cached helper under the key "WhisperIntercomHelper".
		return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().readObject(this, "WhisperIntercomHelper", helper);
	}

	public void $javassist_write_WhisperIntercomHelper(CounterPointObjectHelper helper) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.WhisperIntercomHelper = helper;
			return;
		}
		this.WhisperIntercomHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().writeObject(this, "WhisperIntercomHelper", this.WhisperIntercomHelper, helper);
	}
}
