/*
 * Holds a named role and its set of ports, and records real changes to either as changesets
 * through a SmartPortRoleHelper. Each mutator calls the helper first and updates its own field
 * second, so the helper can still read the old state. The helper is looked up by class name, built
 * by reflection on first use, and then reused.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class SmartPortRole extends ManagedResource {

	/**
	 * These ordinals are the attribute keys passed to the helper: NAME is 0 and PORT is 1.
	 * Subclasses declare their own enum that keeps these two first.
	 */
	public enum ATTRIBUTE {
		NAME, PORT
	};

	public static final String NAME = "name";

	public static final String PORT = "port";

	private String name;

	/**
	 * Created by associatePort on its first call, so getPort returns null until then.
	 */
	private Set port;

	/**
	 * Built by getHelper and cached here; being transient, Java serialization skips it, and
	 * getHelper rebuilds it on the next call.
	 */
	private transient CounterPointObjectHelper SmartPortRoleHelper;

	public SmartPortRole() {

		super();
	}

	public SmartPortRole(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		// The helper reads getName() as the old value, so this call must come before the field
		// changes. setName("b") on a role named "a" records "a" to "b", while setName("a") records
		// nothing.
		this.getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
		this.name = name;

	}

	public Set getPort() {
		return port;
	}

    public void associatePort(Port port) {
        if (this.port == null) {
            this.port = new TreeSet();
        }
        // Null ports and ports already in the set are skipped, so no second ADD is recorded while
        // a port stays a member. The set is created even when port is null, and TreeSet compares
        // ports by their natural ordering.
        if (port != null && !this.port.contains(port)) {
            this.getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
            this.port.add(port);
        }
    }

    /** Dissociate
     *
     */
    public void dissociatePort(Port port) {
        if (this.port != null && port != null && this.port.contains(port)) {
            this.getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), port);
            this.port.remove(port);
        }
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SmartPortRole rhs = (SmartPortRole) obj;
		if (this.name == null) {
			if (rhs.name != null)
				return false;
		} else if (!this.name.equals(rhs.name))
			return false;
		// Once the names match, equal hash codes are also required, and these fold in
		// ManagedResource's hashCode.
		return (this.hashCode() == obj.hashCode());
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * @return {@link SmartPortRole#SmartPortRoleHelper}
	 */
	private CounterPointObjectHelper getHelper() {
		if (SmartPortRoleHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.port.datamodel.SmartPortRoleHelper";
			Object obj = null;
			try {
				// Any reflective failure leaves obj null and reaches the RuntimeException below.
				// Because the field stays null, the next call tries again.
				obj = Class.forName(helperName).getConstructor(SmartPortRole.class).newInstance(this);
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
			SmartPortRoleHelper = (CounterPointObjectHelper) obj;
		}
		return SmartPortRoleHelper;
	}

}
