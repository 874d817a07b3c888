/*
 * Keeps the global BPDU guard flag and sends each new value to a helper, created by class name on
 * the first setter call, before storing it. equals() and hashCode() use the flag and the parent's
 * hash.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Global spanning-tree BPDU guard default (on or off).
 */
public class BpduGuard extends ManagedResource {

	private boolean bpduGuard = false;

	/**
	 * Transient, so it is null after deserialization and is rebuilt by getHelper() on the next
	 * setter call.
	 */
	private transient CounterPointObjectHelper BpduGuardHelper;

	public BpduGuard() {
		super();
	}

	public boolean isBpduGuard() {
		return bpduGuard;
	}

	public void setBpduGuard(boolean bpduGuard) {
		// A throw from getHelper() stops the method before the field is written.
		getHelper().setAttribute(ATTRIBUTE.BPDUGUARD.ordinal(), bpduGuard);
		this.bpduGuard = bpduGuard;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final BpduGuard rhs = (BpduGuard) obj;
		// The flags are compared first; the hash test that follows brings in the parent's state.
		if (this.bpduGuard != rhs.bpduGuard)
			return false;
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// With parent hash h, true gives 31*h + 1231 and false gives 31*h + 1237.
		result = PRIME * result + (this.bpduGuard ? 1231 : 1237);
		return result;
	}

	/**
	 * Ordinals are the attribute keys BpduGuardHelper matches.
	 */
	public enum ATTRIBUTE {
		BPDUGUARD
	};

	/**
	 * Loads BpduGuardHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.BpduGuardHelper) {
			String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.BpduGuardHelper";
			Object obj = null;
			try {
				// The helper is built with this object as its only argument, through a public
				// constructor taking exactly a BpduGuard.
				obj = Class.forName(helperName).getConstructor(BpduGuard.class).newInstance(this);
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
			this.BpduGuardHelper = (CounterPointObjectHelper) obj;
		}
		return this.BpduGuardHelper;
	}
}
