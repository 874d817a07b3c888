/*
 * Links a nested service-group name to at most one ServiceObjectGroup. Name changes and link
 * changes are reported to a ServiceGroupsHelper, loaded by name through reflection, before the
 * field is updated, with ATTRIBUTE ordinals as the keys. Equality and hash use only the nested
 * name plus the superclass hash, not the linked group.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ServiceGroups extends CounterPointObject {

	public static final String NESTEDGROUP = "nestedGroup";
	public static final String SERVICEGROUPS = "serviceGroups";
	
	/**
	 * The ordinals of these constants are the attribute keys the helper receives; reordering them
	 * changes recorded keys.
	 */
	public static enum ATTRIBUTE {
		NESTEDGROUP, SERVICEGROUPS
	}

	private String nestedGroup;
	
	/**
	 * Only associateServiceGroups and dissociateServiceGroups record link changes; assigning this
	 * field directly records none.
	 */
	public ServiceObjectGroup serviceGroups;


	/** return nestedGroup **/
	public String getNestedGroup() {
		return this.nestedGroup;
	}

	/** set nestedGroup **/
	public void setNestedGroup(String nestedGroup) {
		getHelper().setAttribute(ATTRIBUTE.NESTEDGROUP.ordinal(), nestedGroup);
		this.nestedGroup = nestedGroup;
	}

	/**
	 * return serviceGroups
	 **/
	public ServiceObjectGroup getServiceGroups() {
		return this.serviceGroups;
	}

	/** associate ServiceObjectGroup with this nested group **/
	public void associateServiceGroups(ServiceObjectGroup serviceGroups) {
		if (serviceGroups != null) {
			getHelper().addToCollection(ATTRIBUTE.SERVICEGROUPS.ordinal(),
					serviceGroups);
			this.serviceGroups = serviceGroups;
		}
	}

	/**
	 * dissociate the ServiceObjectGroup from this nested group
	 */
	public void dissociateServiceGroups() {
		// The removed value recorded is the currently linked group, so this does nothing when no
		// group is linked.
		if (serviceGroups != null) {
			getHelper().removeFromCollection(ATTRIBUTE.SERVICEGROUPS.ordinal(),
					serviceGroups);
			this.serviceGroups = null;
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServiceGroups rhs = (ServiceGroups) obj;

		// Only nestedGroup is compared, so two objects linked to different ServiceObjectGroups can
		// still be equal.
		if (this.nestedGroup == null) {
			if (rhs.nestedGroup != null)
				return false;
		} else if (!nestedGroup.equals(rhs.nestedGroup))
			return false;
		// Also requires equal hashes, which adds whatever the superclass hash covers.
		return hashCode() == obj.hashCode();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result
				+ ((nestedGroup == null) ? 0 : nestedGroup.hashCode());
		return result;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Only this object's changes are cleared; the linked ServiceObjectGroup is not visited.
		super.clearAllChangeset();
		
	}

	private transient CounterPointObjectHelper ServiceGroupsHelper;

	/**
	 * Built once on first use through the helper's constructor that takes a ServiceGroups. Any
	 * reflection failure leaves obj null, and that is turned into a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
		if (ServiceGroupsHelper == null) {
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.ServiceGroupsHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName)
						.getConstructor(ServiceGroups.class)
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
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			ServiceGroupsHelper = (CounterPointObjectHelper) obj;
		}

		return ServiceGroupsHelper;
	}
}
