/*
 * Holds a GETVPN global lifetime section: an integer idle time and at most one attached
 * LifetimeCollection. Each mutator first passes the change to a helper, found by class name
 * through reflection, and only then updates the field, so the helper can compare against the old
 * value. Equality and hashing combine these fields with the superclass hash. Clearing changesets
 * also clears those of the attached lifetime.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * <code>GlobalLifetimeCollection</code> is a datamodel object, an equivalent
 * element of the &lt;lifetime&gt;&lt;/lifetime&gt; section in GETVPN.
 * 
 */
public class GlobalLifetimeCollection extends ManagedResource {

	/**
	 * The ordinals are the keys the helper matches on: IDLETIME is 0 and GLOBALLIFETIME is 1.
	 * Reordering the constants changes those keys.
	 */
	public enum ATTRIBUTE {
		IDLETIME, GLOBALLIFETIME
	}

	public static final String IDLETIME = "idleTime";
	public static final String GLOBALLIFETIME = "globalLifetime";

	private int idleTime;
	/**
	 * Single child object; it is null when none is attached.
	 */
	private LifetimeCollection globalLifetime;

	// helper handle
	private transient CounterPointObjectHelper GlobalLifetimeCollectionHelper;

	/**
	 * @return idleTime
	 */
	public int getIdleTime() {
		return idleTime;
	}

	/**
	 * @param idleTime
	 */
	public void setIdleTime(int idleTime) {
		// Called before the assignment so that the helper still reads the old idle time through
		// getIdleTime.
		getHelper().setAttribute(ATTRIBUTE.IDLETIME.ordinal(), Integer.valueOf(idleTime));
		this.idleTime = idleTime;
	}

	/**
	 * @return globalLifetime
	 */
	public LifetimeCollection getGlobalLifetime() {
		return globalLifetime;
	}

	/**
	 * @param globalLifetime
	 */
	public void associateGlobalLifetime(LifetimeCollection globalLifetime) {
		// A null argument is ignored, so this method cannot detach; dissociateGlobalLifetime does
		// that.
		if (null != globalLifetime) {
			// Replacing an attached lifetime records an ADD of the new one only; no DELETE is
			// recorded for the previous one.
			getHelper().addToCollection(ATTRIBUTE.GLOBALLIFETIME.ordinal(), globalLifetime);
			this.globalLifetime = globalLifetime;
		}
	}

	/**
	 * detach the current global lifetime, if any.
	 */
	public void dissociateGlobalLifetime() {
		if (this.globalLifetime != null) {
			// The DELETE record carries the current lifetime, so the field is cleared only after
			// it is recorded.
			getHelper().removeFromCollection(ATTRIBUTE.GLOBALLIFETIME.ordinal(), globalLifetime);
			this.globalLifetime = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GlobalLifetimeCollection rhs = (GlobalLifetimeCollection) obj;
		if (idleTime != rhs.idleTime)
			return false;
		// A null lifetime equals only a null lifetime; otherwise LifetimeCollection.equals
		// decides.
		if (globalLifetime == null) {
			if (rhs.globalLifetime != null)
				return false;
		} else if (!globalLifetime.equals(rhs.globalLifetime))
			return false;

		// the hash codes also cover the superclass state
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// With super hash h, idle time 30 and no lifetime, the result is 31*(31*h+30)+0 =
		// 961*h+930, wrapping on int overflow.
		result = PRIME * result + idleTime;
		result = PRIME * result + ((globalLifetime == null) ? 0 : globalLifetime.hashCode());
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();

		// The superclass clears this object's own changesets. An attached lifetime is then wrapped
		// in a fresh bridge to clear its changesets too.
		if (null != globalLifetime) {
			bridge = new BridgeCounterPointObject(globalLifetime);
			bridge.clearAllChangeset();
		}
	}

	// lazily creates the helper by reflection
	private CounterPointObjectHelper getHelper() {
		// Built once and then reused. The field is transient, so a deserialized object builds it
		// again on first use.
		if (GlobalLifetimeCollectionHelper == null) {
			String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.GlobalLifetimeCollectionHelper";
			Object obj = null;
			try {
				// Needs a public constructor taking exactly GlobalLifetimeCollection, and passes
				// this object to it.
				obj = Class.forName(helperName).getConstructor(new Class[] { GlobalLifetimeCollection.class })
						.newInstance(new Object[] { this });
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}

			catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every swallowed reflection failure leaves obj null, so it ends here in a
			// RuntimeException.
			if (obj instanceof CounterPointObjectHelper)
				GlobalLifetimeCollectionHelper = (CounterPointObjectHelper) obj;
			else
				throw new RuntimeException("Could not find class " + helperName);
		}
		return GlobalLifetimeCollectionHelper;
	}
}
