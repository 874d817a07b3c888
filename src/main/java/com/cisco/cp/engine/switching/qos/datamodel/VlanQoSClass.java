/*
 * Models a VLAN with an applied QoS policy as a managed resource whose setters first report each
 * change to a lazily loaded helper and then store the value. The helper is found by class name
 * through reflection and built around this object, and it turns each call into a changeset entry
 * keyed by an ATTRIBUTE ordinal. Because the helper reads the old value through the getters, each
 * setter must call it before assigning the field. equals and hashCode cover the four string fields
 * but not the associated policy.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

//VLAN And QOS Policy Applied
public class VlanQoSClass extends ManagedResource {

	/**
	 * Ordinals serve as the attribute keys passed to the helper (DESCRIPTION is 0 up to
	 * HIERARCHICALQOSPOLICY at 5), so reordering or inserting constants changes the keys recorded
	 * in changesets.
	 */
	public enum ATTRIBUTE {
		DESCRIPTION,
		VLANVAL,
		POLICYNAME,
		NAME,
		QOSPOLICY,
		HIERARCHICALQOSPOLICY,
		

	}
	
	public static final String DESCRIPTION="description";
	public static final String VLANVAL="vlanval";
	public static final String POLICYNAME="policyName";
	public static final String NAME="name";

	public static final String QOSPOLICY="qosPolicy";
	public static final String HIERARCHICALQOSPOLICY="hierarchicalqosPolicy";
	
	
	public String description;
	public String vlanval;
	public String policyName;
	public String name;
	/**
	 * Within this class it changes only through associateQosPolicy and dissociateQosPolicy, so
	 * each change is also recorded as a collection add or delete.
	 */
	QosPolicy qosPolicy;
	
	

	public VlanQoSClass() {
		
	}

	
	/**
	 * Assigns the field directly without the helper, so the initial name produces no changeset
	 * entry.
	 */
	public VlanQoSClass(String name) {
		this.name = name;
	}
	

	public String getDescription() {
		return this.description;
	}
	
	
	public void setDescription(String  description) {
		// Runs before the assignment so the helper still sees the old description through
		// getDescription; swapping the two lines would make old and new equal and record nothing.
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}
	
	public String getVlanval() {
		return this.vlanval;
	}
	
	public void setVlanval(String vlanval) {
		
		getHelper().setAttribute(ATTRIBUTE.VLANVAL.ordinal(), vlanval);
		this.vlanval = vlanval;
	}
	
	public String getPolicyName() {
		return this.policyName;
	}
	
	public void setPolicyName(String policyName) {
		getHelper().setAttribute(ATTRIBUTE.POLICYNAME.ordinal(), policyName);
		this.policyName = policyName;
		
	}


	public String getName() {
		return this.name;
	}

	
	public void setName(String name) {
		getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
		this.name = name;
	}
	
	// QosPolicy
	
	public QosPolicy getQosPolicy() {
		return qosPolicy;
	}

	/**
	 * A null policy is ignored; otherwise an add is recorded and the field replaced.
	 */
	public void associateQosPolicy(QosPolicy qosPolicy) {
		if (null != qosPolicy) {
			getHelper().addToCollection(ATTRIBUTE.QOSPOLICY.ordinal(), qosPolicy);
			this.qosPolicy = qosPolicy;
		}
	}
	/**
	 * Does nothing when no policy is held; otherwise the delete entry is recorded with the current
	 * policy, which is why the field is cleared only afterwards.
	 */
	public void dissociateQosPolicy() {
		if (null == qosPolicy) {
			return;
		}getHelper().removeFromCollection(ATTRIBUTE.QOSPOLICY.ordinal(), qosPolicy);
		qosPolicy = null;
	}

	
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final VlanQoSClass rhs = (VlanQoSClass) obj;
		
		if (description == null) {
			if (rhs.description != null) {
				return false;
			}
		} else if (!description.equals(rhs.description)) {
			return false;
		}
		
		if (vlanval == null) {
			if (rhs.vlanval != null) {
				return false;
			}
		} else if (!vlanval.equals(rhs.vlanval)) {
			return false;
		}
		
		if (policyName == null) {
			if (rhs.policyName != null) {
				return false;
			}
		} else if (!policyName.equals(rhs.policyName)) {
			return false;
		}
		
		if (name == null) {
			if (rhs.name != null) {
				return false;
			}
		} else if (!name.equals(rhs.name)) {
			return false;
		}
		
		
		// hashCode also folds in super.hashCode(), so two objects with equal fields still compare
		// unequal here when their superclass hashes differ.
		if (hashCode() != obj.hashCode()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Starts from the superclass hash and folds each field with multiplier 31, null counting
		// as 0; with all four fields null the result is the superclass hash times 923521 (31 to
		// the fourth), wrapping on int overflow.
		int result = super.hashCode();
		

		result = PRIME * result + ((description == null) ? 0 : description.hashCode());
		result = PRIME * result + ((vlanval == null) ? 0 : vlanval.hashCode());
		result = PRIME * result + ((policyName == null) ? 0 : policyName.hashCode());
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
 
	/**
	 * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
	 * it on first use.
	 */
	private transient CounterPointObjectHelper VlanQoSClassHelper;

	private CounterPointObjectHelper getHelper() {
		if (null == VlanQoSClassHelper) { 
			String helperName = "com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClassHelper";
			Object obj = null;
			
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] {VlanQoSClass.class}).newInstance(new Object[] {this});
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
			
			// Every caught failure leaves obj null, some without printing anything, so this check
			// is where a failed load surfaces as a RuntimeException; a loaded helper is cached for
			// later calls.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			
			VlanQoSClassHelper = (CounterPointObjectHelper) obj;
		}
		return VlanQoSClassHelper;
	}
	
}
