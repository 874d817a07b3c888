/*
 * Abstract base for voice configuration resources built on ManagedResource. It adds a lazily built
 * change-tracking helper and Hibernate field interception. Reads and writes of the helper field go
 * through the $javassist_read/$javassist_write accessors, which route to the FieldHandler once one
 * is set and use the field directly otherwise. getHelper builds the helper by reflection on first
 * use, passes this object to its constructor and caches it in that field. Equality and hashing
 * defer to ManagedResource's hash code.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public abstract class VoiceConfiguration extends ManagedResource implements FieldHandled {

	/**
	 * Has no constants, so this level defines no attribute ids for setAttribute.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	};

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		VoiceConfiguration rhs = (VoiceConfiguration) obj;
		// Two objects of the same runtime class count as equal when their hash codes match, which
		// here means ManagedResource's hash code, so equals stays consistent with hashCode.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
	}

	//*****************************************************************************
	//helper
	//*****************************************************************************

	private transient CounterPointObjectHelper VoiceConfigurationHelper;

	// Lazily creates the helper by reflection from its class name
	private CounterPointObjectHelper getHelper() {
		// A null value means the helper has not been built yet; reading through the accessor lets
		// a set FieldHandler supply the value instead.
		if ($javassist_read_VoiceConfigurationHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceConfigurationHelper";
			Object obj = null;

			try {
				// Looks up a public constructor taking VoiceConfiguration and passes this object,
				// so the helper is bound to this instance.
				obj = Class.forName(helperName)
						.getConstructor(VoiceConfiguration.class)
						.newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Any caught exception leaves obj null, which fails this test, so the call ends in a
			// RuntimeException naming the helper class.
			if ((obj instanceof CounterPointObjectHelper) == false) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			$javassist_write_VoiceConfigurationHelper((CounterPointObjectHelper) obj);
		}

		// Returned through the read accessor rather than as obj, so a set FieldHandler sees the
		// read.
		return $javassist_read_VoiceConfigurationHelper();
	}

	/**
	 * Null until a handler is installed; while it is null, both accessors below use the raw field.
	 */
	private transient FieldHandler fieldHandler;

    /**
     * {@inheritDoc}
     *
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     * @category FieldHandled
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     *
     * @param handler
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     * @category FieldHandled
     */
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public CounterPointObjectHelper $javassist_read_VoiceConfigurationHelper() {
        CounterPointObjectHelper helperObj = this.VoiceConfigurationHelper;
        if (this.getFieldHandler() == null)
            return helperObj;
        // The handler receives the raw value, and its return value is what callers get.
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoiceConfigurationHelper", helperObj);
    }

    public void $javassist_write_VoiceConfigurationHelper(CounterPointObjectHelper helper) {
        if (this.getFieldHandler() == null) {
            this.VoiceConfigurationHelper = helper;
            return;
        }
        // The handler gets the old and the new value, and whatever it returns is what ends up
        // stored.
        this.VoiceConfigurationHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "VoiceConfigurationHelper", this.VoiceConfigurationHelper, helper);
    }

}
