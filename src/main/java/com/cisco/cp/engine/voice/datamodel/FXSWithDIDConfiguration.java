package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Port configuration whose helper is created on first use by reflection and cached in a transient
 * field.
 */
public class FXSWithDIDConfiguration extends AnalogVoicePortConfig implements FieldHandled {


	public enum ATTRIBUTE implements FieldHandled {
		NEEDDEFAULT, DEFAULTCHANGEDBYUSER, AUDIOTUNINGCONFIGURATION, ENABLECALLERID, INITAPPLIED, TIMEOUTSCONFIGURATION; 
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		public void setFieldHandler(FieldHandler handler) {
			fieldHandler = handler;
		}
	}//end: enum-ATTRIBUTE

	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;
		if (obj == null) 
			return false;

		if (this.getClass() != obj.getClass()) 
			return false;

		FXSWithDIDConfiguration rhs = (FXSWithDIDConfiguration) obj;
		return super.equals(obj);
	}

	/**
	 * Overridden hashCode implementation.
	 *
	 * @return hashcode for this instance.
	 */
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Builds the helper once and returns the cached instance after that.
	 * FXSWithDIDConfigurationHelper needs a public constructor taking FXSWithDIDConfiguration, or
	 * every call throws.
	 */
	private CounterPointObjectHelper getHelper(){

		if(null == this.$javassist_read_FXSWithDIDConfigurationHelper()) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.FXSWithDIDConfigurationHelper";
			Object obj = null;
			Exception failure = null;
			try {
				// Instantiation, access and class-not-found failures leave obj null without
				// output. The other four exceptions also print a stack trace first. Either way,
				// the check below throws.
				obj = Class.forName(helperName).getConstructor(FXSWithDIDConfiguration.class).newInstance(this);
			} catch (InstantiationException instantiationException) {
				// reported by the check below
				failure = instantiationException;
			} catch (IllegalAccessException illegalAccessException) {
				// reported by the check below
				failure = illegalAccessException;
			} catch (ClassNotFoundException classNotFoundException) {
				// reported by the check below
				failure = classNotFoundException;
			} catch (IllegalArgumentException illegalArgumentException) {
				illegalArgumentException.printStackTrace();
				failure = illegalArgumentException;
			} catch (SecurityException securityException) {
				securityException.printStackTrace();
				failure = securityException;
			} catch (InvocationTargetException invocationTargetException) {
				invocationTargetException.printStackTrace();
				failure = invocationTargetException;
			} catch (NoSuchMethodException noSuchMethodException) {
				noSuchMethodException.printStackTrace();
				failure = noSuchMethodException;
			}
			// A null obj fails instanceof, so this one check covers every failed creation path.
			if(!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not create instance of class " + helperName, failure);
			}

			// The helper is stored through the write accessor so an attached field handler sees
			// the assignment.
			this.$javassist_write_FXSWithDIDConfigurationHelper((CounterPointObjectHelper)obj);
		}
		return this.$javassist_read_FXSWithDIDConfigurationHelper();		
	}

	/**
	 * Transient, so Java serialization skips the helper. After deserialization it is null and
	 * getHelper rebuilds it.
	 */
	private transient CounterPointObjectHelper FXSWithDIDConfigurationHelper;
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
	public CounterPointObjectHelper $javassist_read_FXSWithDIDConfigurationHelper() {
		if (fieldHandler!=null) {
			return (CounterPointObjectHelper)fieldHandler.readObject(this, "FXSWithDIDConfigurationHelper", FXSWithDIDConfigurationHelper);
		}
		return FXSWithDIDConfigurationHelper;
	}

	/**
	 * With a handler attached, the field takes whatever writeObject returns, which need not be
	 * arg.
	 */
	public void $javassist_write_FXSWithDIDConfigurationHelper(CounterPointObjectHelper arg) {
		if (fieldHandler!=null) {
			this.FXSWithDIDConfigurationHelper = (CounterPointObjectHelper)fieldHandler.writeObject(this, "FXSWithDIDConfigurationHelper", this.FXSWithDIDConfigurationHelper, arg);
			return;
		}
		this.FXSWithDIDConfigurationHelper = arg;
	}

}//end: public class FXSWithDIDConfiguration
