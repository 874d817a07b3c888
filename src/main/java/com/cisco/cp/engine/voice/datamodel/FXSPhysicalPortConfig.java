/*
 * Adds no fields to AnalogPhysicalPortConfig. Its constructors forward to the superclass, equality
 * and hashing defer to it, and a helper is built lazily from a class name at run time. In this
 * model an attribute is passed to a helper as its ATTRIBUTE ordinal, so reordering the constants
 * changes those int keys.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class FXSPhysicalPortConfig extends AnalogPhysicalPortConfig {

	public enum ATTRIBUTE {
		INTERFACENUMBER, NEEDDEFAULT, DEFAULTCHANGEDBYUSER, SIGNALLINGTYPE, INITAPPLIED, BATTERYREVERSAL,
	}

	/**
	 * Transient, so it is not serialized; after deserialization it is null again, and getHelper()
	 * rebuilds it on the next call.
	 */
	private transient CounterPointObjectHelper FXSPhysicalPortConfigHelper = null;

	public FXSPhysicalPortConfig() {
		super();
	}

	public FXSPhysicalPortConfig(String type) {
		super(type);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FXSPhysicalPortConfig rhs = (FXSPhysicalPortConfig) obj;
		// Equality rests on the superclass equals(), as this class adds no state of its own.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Returns the superclass hash unchanged, which keeps it consistent with equals() deferring
		// to super.equals().
		return super.hashCode();
	}

	/**
	 * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * @return helper object of respective config
	 * @see CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		if (FXSPhysicalPortConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.FXSPhysicalPortConfigHelper";
			Object helper = null;
			try {
				// Needs a public constructor that takes an FXSPhysicalPortConfig. If loading or
				// construction fails, helper stays null and the instanceof check below throws, so
				// a missing helper class surfaces as a RuntimeException rather than a null return.
				helper = Class.forName(helperName).getConstructor(FXSPhysicalPortConfig.class)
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

			if (!(helper instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.FXSPhysicalPortConfigHelper = (CounterPointObjectHelper) helper;
		}
		return FXSPhysicalPortConfigHelper;
	}

}
