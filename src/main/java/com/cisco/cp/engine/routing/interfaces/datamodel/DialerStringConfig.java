/*
 * Holds a dialer string and its config string as a data-model object whose setters report each
 * change to a helper before storing the value. The helper is loaded by name through reflection on
 * first use and kept in a transient field. The one-argument constructor sets the dialer string
 * directly, so no change is recorded for it.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DialerStringConfig extends CounterPointObject {

	public static final String DIALERSTRING = "dialerString";

	public static final String DIALERSTRINGCONFIG = "dialerStringConfig";

	public static final String DIALERCONFIG = "dialerConfig";

	private String dialerString;

	private String dialerStringConfig;

	/**
	 * Lazily created helper that records attribute changes.
	 */
	private transient CounterPointObjectHelper DialerStringConfigHelper;

	/**
	 * Each constant's ordinal is the attribute key passed to the helper: DIALERSTRING is 0,
	 * DIALERSTRINGCONFIG 1 and DIALERCONFIG 2, so reordering them changes every key.
	 */
	public static enum ATTRIBUTE {
		DIALERSTRING, DIALERSTRINGCONFIG, DIALERCONFIG;
	}

	public DialerStringConfig() {
	}

	/**
	 * Parameterized Constructor.
	 * 
	 * @param dialerString
	 *            dialerString
	 */
	public DialerStringConfig(String dialerString) {
		super();
		this.dialerString = dialerString;
	}

	public String getDialerString() {
		return dialerString;
	}

	public void setDialerString(String dialerString) {
		// The helper is called before the field is assigned, so it can still read the old value
		// through the getter and compare it with the new one.
		getHelper().setAttribute(DialerStringConfig.ATTRIBUTE.DIALERSTRING.ordinal(), dialerString);
		this.dialerString = dialerString;
	}

	public String getDialerStringConfig() {
		return dialerStringConfig;
	}

	public void setDialerStringConfig(String dialerStringConfig) {
		getHelper().setAttribute(DialerStringConfig.ATTRIBUTE.DIALERSTRINGCONFIG.ordinal(), dialerStringConfig);
		this.dialerStringConfig = dialerStringConfig;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		DialerStringConfig rhs = (DialerStringConfig) obj;
		if (dialerString == null) {
			if (rhs.dialerString != null)
				return false;
		} else if (!dialerString.equals(rhs.dialerString))
			return false;

		if (dialerStringConfig == null) {
			if (rhs.dialerStringConfig != null)
				return false;
		} else if (!dialerStringConfig.equals(rhs.dialerStringConfig))
			return false;

		// Matching fields are not enough: the hash codes must also match, and these include
		// super.hashCode().
		return hashCode() == obj.hashCode();

	}

	@Override
	public int hashCode() {

		final int PRIME = 31;
		// Starts from the superclass hash, then folds in each field as 31 times the running result
		// plus the field's hash, with 0 for null.
		int result = super.hashCode();
		result = PRIME * result + ((dialerString == null) ? 0 : dialerString.hashCode());
		result = PRIME * result + ((dialerStringConfig == null) ? 0 : dialerStringConfig.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper() {
		if (DialerStringConfigHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfigHelper";
			Object obj = null;
			try {
				// Builds the helper through its constructor that takes this object. Any of the
				// caught failures leaves obj null, and only some of them print a stack trace.
				obj = Class.forName(helperName).getConstructor(DialerStringConfig.class).newInstance(this);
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
			// A missing or failed helper therefore ends in this RuntimeException on the first
			// setter call. Because nothing is cached, the next call tries loading again.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			DialerStringConfigHelper = (CounterPointObjectHelper) obj;
		}
		return DialerStringConfigHelper;
	}

}
