/*
 * Models a hierarchical QoS policy with a name, a description and a set of VlanQoSClass members.
 * Each mutator first sends the ATTRIBUTE ordinal and value to a helper that records the change,
 * then updates the field, so the helper can compare against the old value. The helper is created
 * by reflection on first use and cached. Equality compares the two strings and the set contents,
 * then also requires matching hash codes.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class HierarchicalQosPolicy extends ManagedResource {

    /**
     * Ordinals POLICYNAME 0, DESCRIPTION 1 and QOSCLASS 2 serve as changeset keys, so the constant
     * order must stay stable.
     */
    static public enum ATTRIBUTE {
      POLICYNAME,
      DESCRIPTION,
      QOSCLASS
    };

    public String policyName;

    public String description;

    /**
     * Raw set, null until the first associateQosClass call creates a TreeSet; members must be
     * mutually comparable.
     */
    public Set qosClass;

    public static final String DESCRIPTION =  "description";
    public static final String POLICYNAME =  "policyName";
    public static final String QOSCLASS =  "qosClass";

    public HierarchicalQosPolicy() {
    }

    /**
     * Direct assignment, not recorded in the changeset.
     */
    public HierarchicalQosPolicy(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        // Must precede the assignment so the helper reads the previous name through getPolicyName.
        this.getHelper().setAttribute(ATTRIBUTE.POLICYNAME.ordinal(),
                policyName);
        this.policyName = policyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(),
                description);
        this.description = description;
    }

    /**
     * Returns the live set; edits made through it are not recorded.
     */
    public Set getQosClass() {
        return qosClass;
    }


    public void associateQosClass(VlanQoSClass vlanQoSClass) {
        // Created even for a null argument, which leaves an empty set.
        if (this.qosClass == null) {
            this.qosClass = new TreeSet();
        }
        // Skips null and members already present, so each VlanQoSClass is recorded as added at
        // most once while it stays in the set.
        if (vlanQoSClass != null && !this.qosClass.contains(vlanQoSClass)) {
            this.getHelper().addToCollection(ATTRIBUTE.QOSCLASS.ordinal(),
                vlanQoSClass);
            this.qosClass.add(vlanQoSClass);
        }
    }

    public void dissociateQosClass(VlanQoSClass vlanQoSClass) {
        // Records a DELETE only for a member the set actually holds.
        if (this.qosClass != null && vlanQoSClass != null &&
            this.qosClass.contains(vlanQoSClass)) {
            this.getHelper().removeFromCollection(ATTRIBUTE.QOSCLASS.ordinal(),
                vlanQoSClass);
            this.qosClass.remove(vlanQoSClass);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final HierarchicalQosPolicy rhs = (HierarchicalQosPolicy) obj;

        if (policyName == null) {
            if (rhs.policyName != null)
                return false;
        } else if (!policyName.equals(rhs.policyName))
            return false;
        if (description == null) {
            if (rhs.description != null)
                return false;
        } else if (!description.equals(rhs.description))
            return false;
		// Checks sizes first, then membership, so iteration order does not matter: {x,y} equals
		// {y,x}.
		if (qosClass == null) {
			if (rhs.qosClass != null)
				return false;
		} else if (rhs.qosClass == null || qosClass.size() != rhs.qosClass.size()) {
			return false;
		} else {
			for (Iterator it = qosClass.iterator(); it.hasNext();) {
				Object element = it.next();
				if (!rhs.qosClass.contains(element)) {
					return false;
				}
			}
		}
        // Hash codes include super.hashCode(), so matching fields alone do not guarantee a true
        // result.
        return  hashCode() == obj.hashCode();
    }


    public int hashCode() {
        final int PRIME = 31;
        // Same 31-multiplier scheme; a null set contributes 0 and a non-null one contributes its
        // set hash.
        int result = super.hashCode();

        result = PRIME * result + ((policyName == null) ? 0 : policyName.hashCode());
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((qosClass == null) ? 0 : qosClass.hashCode());
        return result;
    }

    private transient CounterPointObjectHelper HierarchicalQosPolicyHelper;
    /**
     * Clears only this object's changeset through the base class; the qosClass members are not
     * visited.
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge;
        bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Lazily builds the helper by class name with this as the constructor argument; a caught
     * exception leaves obj null and leads to the RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.HierarchicalQosPolicyHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel." +
                               "HierarchicalQosPolicyHelper";
            Object obj = null;
            try {
                obj = Class
                            .forName(helperName)
                            .getConstructor(
                                    new Class[] { HierarchicalQosPolicy.class }
                            ).newInstance(new Object[] { this });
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

            if (obj instanceof CounterPointObjectHelper) {
                this.HierarchicalQosPolicyHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " +
                                             helperName);
            }
        }
        return this.HierarchicalQosPolicyHelper;
    }


}
