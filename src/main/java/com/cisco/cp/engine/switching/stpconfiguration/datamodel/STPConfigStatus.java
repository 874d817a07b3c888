/*
 * Holds the spanning-tree mode string and the global loop guard flag. Each setter hands its value,
 * keyed by an ATTRIBUTE ordinal, to a helper built by class name on first use, and then writes the
 * field. equals() checks the mode null-safely, then the flag, then the hash codes, which fold in
 * the parent's hash.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Global spanning-tree configuration: the mode and the global loop guard default.
 */
public class STPConfigStatus extends ManagedResource {

	/**
	 * Null until setMode() is called; any string, null included, is accepted.
	 */
	private String mode;
	private boolean stGlobalLoopguard = false;

	private transient CounterPointObjectHelper STPConfigStatusHelper;

	public STPConfigStatus() {
		super();
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		// The helper call comes first, so if it throws, the mode is left as it was.
		getHelper().setAttribute(ATTRIBUTE.MODE.ordinal(), mode);
		this.mode = mode;
	}

	public boolean isStGlobalLoopguard() {
		return stGlobalLoopguard;
	}

	public void setStGlobalLoopguard(boolean stGlobalLoopguard) {
		getHelper().setAttribute(ATTRIBUTE.STGLOBALLOOPGUARD.ordinal(), stGlobalLoopguard);
		this.stGlobalLoopguard = stGlobalLoopguard;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final STPConfigStatus rhs = (STPConfigStatus) obj;
		if (this.mode == null) {
			if (rhs.mode != null)
				return false;
		} else if (!this.mode.equals(rhs.mode))
			return false;
		if (this.stGlobalLoopguard != rhs.stGlobalLoopguard)
			return false;
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// With parent hash h, a null mode with loop guard on gives 961*h + 1231; a non-null mode
		// adds 31 times its String hash.
		result = PRIME * result + ((this.mode == null) ? 0 : this.mode.hashCode());
		result = PRIME * result + (this.stGlobalLoopguard ? 1231 : 1237);
		return result;
	}

	/**
	 * Ordinals are the attribute keys STPConfigStatusHelper matches.
	 */
	public enum ATTRIBUTE {
		MODE, STGLOBALLOOPGUARD
	};

	/**
	 * Loads STPConfigStatusHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.STPConfigStatusHelper) {
			String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.STPConfigStatusHelper";
			Object obj = null;
			try {
				// The three silently caught exceptions and the four printed ones all leave obj
				// null, which the check below turns into a RuntimeException.
				obj = Class.forName(helperName).getConstructor(STPConfigStatus.class).newInstance(this);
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
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.STPConfigStatusHelper = (CounterPointObjectHelper) obj;
		}
		return this.STPConfigStatusHelper;
	}
}
