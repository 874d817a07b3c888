/*
 * Holds one interface name for a report and passes each new name to a helper, created by class
 * name on first use, before storing it. equals() treats two null names as equal and then requires
 * equal hash codes, which include the parent's.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Name of one interface listed in the QoS report.
 */
public class InterfaceInfo extends ManagedResource {

	private String interfaceName;

	/**
	 * Transient helper; getHelper() creates it while it is still null.
	 */
	private transient CounterPointObjectHelper InterfaceInfoHelper;

	public InterfaceInfo() {
		super();
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		// Null is passed through and stored. The helper is told first, so a helper failure leaves
		// the name unchanged.
		getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		this.interfaceName = interfaceName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final InterfaceInfo rhs = (InterfaceInfo) obj;
		// Null matches only null; any other name is compared with String.equals(), so case
		// matters.
		if (this.interfaceName == null) {
			if (rhs.interfaceName != null)
				return false;
		} else if (!this.interfaceName.equals(rhs.interfaceName))
			return false;
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// A null name adds 0, so with parent hash h it gives 31*h.
		result = PRIME * result + ((this.interfaceName == null) ? 0 : this.interfaceName.hashCode());
		return result;
	}

	/**
	 * Ordinals are the attribute keys InterfaceInfoHelper matches.
	 */
	public enum ATTRIBUTE {
		INTERFACENAME
	};

	/**
	 * Loads InterfaceInfoHelper by name on first use; a missing helper ends in a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == this.InterfaceInfoHelper) {
			String helperName = "com.cisco.cp.engine.switching.monitor.datamodel.InterfaceInfoHelper";
			Object obj = null;
			try {
				// Only a public constructor taking exactly an InterfaceInfo is found; any other
				// signature ends in NoSuchMethodException and then in the RuntimeException below.
				obj = Class.forName(helperName).getConstructor(InterfaceInfo.class).newInstance(this);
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
			this.InterfaceInfoHelper = (CounterPointObjectHelper) obj;
		}
		return this.InterfaceInfoHelper;
	}
}
