/*
 * Holds the ingress and egress policy names for one interface and reports each setter change to a
 * helper before storing it. The helper is loaded by class name on first use, cached in a transient
 * field, and passed this object so it can read the old values. equals and hashCode cover the three
 * string fields plus the superclass hash.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class PortQosPolicy extends ManagedResource {
	public static final String INTERFACENAME = "interfaceName";
	public static final String INGRESSPOLICY = "ingressPolicy";
	public static final String EGRESSPOLICY = "egressPolicy";
	
	private String interfaceName;
	/**
	 * Both policies start as "None" rather than null, so a new object compares equal on these
	 * fields to another one with the defaults.
	 */
	private String ingressPolicy = new String("None");
	private String egressPolicy = new String("None");
	
	public enum ATTRIBUTE {INTERFACENAME, INGRESSPOLICY, EGRESSPOLICY};
	/**
	 * Transient cache; it is null after deserialization and rebuilt on the next setter call.
	 */
	private transient CounterPointObjectHelper PortQosPolicyHelper = null;
	
	public PortQosPolicy() {
	}
	
	/**
	 * Assigns the field directly without going through the helper, so constructing with a name
	 * records no change.
	 */
	public PortQosPolicy(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		// The helper runs first so it sees the previous name as the old value of the change.
		getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		this.interfaceName = interfaceName;
	}

	public String getIngressPolicy() {
		return ingressPolicy;
	}

	public void setIngressPolicy(String ingressPolicy) {
		getHelper().setAttribute(ATTRIBUTE.INGRESSPOLICY.ordinal(), ingressPolicy);
		this.ingressPolicy = ingressPolicy;
	}

	public String getEgressPolicy() {
		return egressPolicy;
	}

	public void setEgressPolicy(String egressPolicy) {
		getHelper().setAttribute(ATTRIBUTE.EGRESSPOLICY.ordinal(), egressPolicy);
		this.egressPolicy = egressPolicy;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		 if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        if (getClass() != obj.getClass())
	            return false;
	        final PortQosPolicy rhs = (PortQosPolicy) obj;
	        if (interfaceName == null) {
	            if (rhs.interfaceName != null){
	            	return false;
	            }
	        } else if (!interfaceName.equals(rhs.interfaceName)){
	        	return false;
	        }
	        if (ingressPolicy == null) {
	            if(rhs.ingressPolicy != null){
	            	return false;
	            }
	        } else if(!ingressPolicy.equals(rhs.ingressPolicy)){
	        	return false;
	        }
	        if (egressPolicy == null) {
	            if (rhs.egressPolicy != null){
	            	return false;
	            }
	        } else if (!egressPolicy.equals(rhs.egressPolicy)){
	        	return false;
	        }
	        // Field equality alone is not enough: the hash codes, which include super.hashCode(),
	        // must also agree.
	        return (this.hashCode() == obj.hashCode());
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		 final int PRIME = 31;
	        // Seeding with the superclass hash makes the result depend on ManagedResource's hash,
	        // not only on these fields.
	        int result = super.hashCode();
	        result = PRIME * result + ((interfaceName == null) ? 0 : interfaceName.hashCode());
	        result = PRIME * result + ((ingressPolicy == null) ? 0 : ingressPolicy.hashCode());
	        result = PRIME * result + ((egressPolicy == null) ? 0 : egressPolicy.hashCode());
	        return result;
	}
	
	/**
	 * This method will clear changeSet that is not needed.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	private CounterPointObjectHelper getHelper() {
        if (PortQosPolicyHelper == null) {
            // Resolved by name at run time; the class must have a public constructor that takes a
            // PortQosPolicy.
            final String helperName = "com.cisco.cp.engine.switching.qos.datamodel.PortQosPolicyHelper";
            Object obj = null;
            try {
                Class c = Class.forName(helperName);
                java.lang.reflect.Constructor cons =
                    c.getConstructor(new Class[] { PortQosPolicy.class });
                obj = cons.newInstance(this);
            }
            catch (InstantiationException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (ClassNotFoundException e) {
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            
            // A null obj from any caught exception ends here, so the calling setter throws before
            // it assigns its field.
            if (!(obj instanceof CounterPointObjectHelper)){
            	throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached so later setters reuse the same helper and its bridge changeset.
            PortQosPolicyHelper = (CounterPointObjectHelper) obj;
        }
        return PortQosPolicyHelper;
    }
}
