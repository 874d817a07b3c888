/*
 * Holds a status string and an array of status lines, and reports each new value to a helper,
 * built by class name on first use, before storing it. The string is compared with
 * String.equals(), and the array is compared by content through Arrays.equals() and
 * Arrays.hashCode(). Equality also needs matching hash codes, which include the parent's.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Global spanning-tree BackboneFast: status ("Enable"/"Disable") and the lines of
 * "show spanning-tree backbonefast" captured while enabled.
 */
public class BackboneFast extends ManagedResource {

	private String status;
	/**
	 * Stored and returned as the same array reference, with no copy made here, so changing
	 * elements of that array changes this object without any call to the helper.
	 */
	private String[] statusInfo;

	private transient CounterPointObjectHelper BackboneFastHelper;

	public BackboneFast() {
		super();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
		this.status = status;
	}

	public String[] getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(String[] statusInfo) {
		getHelper().setAttribute(ATTRIBUTE.STATUSINFO.ordinal(), statusInfo);
		this.statusInfo = statusInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final BackboneFast rhs = (BackboneFast) obj;
		if (this.status == null) {
			if (rhs.status != null)
				return false;
		} else if (!this.status.equals(rhs.status))
			return false;
		// Compares length and each element in order; two null arrays match, but null and an empty
		// array do not.
		if (!Arrays.equals(this.statusInfo, rhs.statusInfo))
			return false;
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.status == null) ? 0 : this.status.hashCode());
		// Arrays.hashCode() gives 0 for a null array and 1 for an empty one, so those two cases
		// hash apart.
		result = PRIME * result + Arrays.hashCode(this.statusInfo);
		return result;
	}

	/**
	 * Ordinals are the attribute keys BackboneFastHelper matches.
	 */
	public enum ATTRIBUTE {
		STATUS, STATUSINFO
	};

	/**
	 * Loads BackboneFastHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.BackboneFastHelper) {
			String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.BackboneFastHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(BackboneFast.class).newInstance(this);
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
			// A missing helper class, a missing public BackboneFast constructor or a constructor
			// that throws all leave obj null and end here.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.BackboneFastHelper = (CounterPointObjectHelper) obj;
		}
		return this.BackboneFastHelper;
	}
}
