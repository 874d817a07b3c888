/*
 * Holds a QoS policy (a name, a description and a set of ClassActionType entries) and logs changes
 * through a reflectively created helper. Scalar setters report the new value before overwriting
 * the field. associateClassAction and dissociateClassAction report an add or delete only when the
 * set actually changes, then update it. clearAllChangeset clears this policy's changes and then
 * those of each associated class action.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class QosPolicy extends ManagedResource {

	public static final String DESCRIPTION = "description";
	public static final String POLICYNAME = "policyName";
	public static final String CLASSACTION = "classAction";

	public QosPolicy() {
	}

	/**
	 * Sets the field directly, so the initial name is not recorded as a change.
	 */
	public QosPolicy(String policyName) {
		this.policyName = policyName;
	}

	public String policyName;
    public String description;
    /**
     * Raw Set, created as a TreeSet on the first association and null until then.
     */
    public Set classAction;
    
    public String getPolicyName() {
        return this.policyName;
    }

    public void setPolicyName(String policyName) {
        getHelper().setAttribute(ATTRIBUTE.POLICYNAME.ordinal(), policyName);
        this.policyName = (policyName);
    }
    
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
    	getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
        this.description = (description);
    }
    
    /**
     * Returns the set itself, not a copy, or null before any association.
     */
    public Set getClassAction() {
        return this.classAction;
    }

    /**
     * The TreeSet uses natural ordering, so each ClassActionType added must be Comparable with the
     * others, and contains relies on compareTo. A null argument or an element already present
     * leaves both the set and the changeset untouched; otherwise the ADD is recorded before the
     * element is inserted.
     */
    public void associateClassAction(ClassActionType classActionType) {
        if (this.classAction == null) {
            this.classAction = new TreeSet();
        }
        if (classActionType != null && !this.classAction.contains(classActionType)) {
        	getHelper().addToCollection(ATTRIBUTE.CLASSACTION.ordinal(), classActionType);
        	this.classAction.add(classActionType);
        }
    }

    /**
     * Does nothing when the set was never created, the argument is null or the element is absent,
     * so no DELETE is recorded for an element that was never there.
     */
    public void dissociateClassAction(ClassActionType classActionType) {
        if (this.classAction != null && classActionType != null && this.classAction.contains(classActionType)) {
        	getHelper().removeFromCollection(ATTRIBUTE.CLASSACTION.ordinal(), classActionType);
            this.classAction.remove(classActionType);
        }
    }
    
	/**
	 * The set test checks equal sizes and that each element here is also in rhs; since a Set holds
	 * no duplicates, this means the same contents.
	 */
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QosPolicy rhs = (QosPolicy) obj;

        if (this.policyName == null) {
            if (rhs.policyName != null) {
				return false;
			}
        } else if (!policyName.equals(rhs.policyName)){
			return false;
		}

        if (this.description == null) {
            if (rhs.description != null) {
				return false;
			}
        } else if (!description.equals(rhs.description)){
			return false;
		}

        if (this.classAction == null) {
            if (rhs.classAction != null) {
				return false;
			}
        } else {
			if(rhs.classAction == null 
				|| this.classAction.size() != rhs.classAction.size()) {
				return false;
			}
			for(Object o : this.classAction) {
				if(!rhs.classAction.contains(o)) {
					return false;
				}
			}
       	}

		return (this.hashCode() == obj.hashCode());
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
        result = PRIME * result + ((this.policyName == null) ? 0: this.policyName.hashCode());
        result = PRIME * result + ((this.description == null) ? 0: this.description.hashCode());
        // Set.hashCode is the sum of its element hashes, so the TreeSet's ordering does not affect
        // it.
        result = PRIME * result + ((this.classAction == null) ? 0: this.classAction.hashCode());
		return result;
	}

    /**
     * After the parent clears this policy's changes, each element that is a CounterPointObject is
     * wrapped in a new BridgeCounterPointObject and its changes cleared too. One call therefore
     * resets the policy and its class actions.
     */
    protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
        if(getClassAction() != null) {
        	for(Object cpObj : getClassAction()) {
            	if(cpObj instanceof CounterPointObject && cpObj != null) {
                	bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
                	bridge.clearAllChangeset();
            	}
        	}
		}
	}							

    /**
     * Ordinals POLICYNAME 0, DESCRIPTION 1 and CLASSACTION 2 are the keys QosPolicyHelper tests
     * for; reordering the constants changes them.
     */
    public enum ATTRIBUTE {
        POLICYNAME, DESCRIPTION, CLASSACTION
    }

    /**
     * Transient, so a deserialized policy rebuilds its helper on next use.
     */
    private transient CounterPointObjectHelper QosPolicyHelper;

    /**
     * Same lazy reflective lookup as QoSClass: any caught exception leaves obj null and ends in a
     * RuntimeException naming the helper class.
     */
    private CounterPointObjectHelper getHelper() {
        if (QosPolicyHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel.QosPolicyHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { QosPolicy.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException e) {
                // OK
            } catch (IllegalAccessException e) {
                // OK
            } catch (ClassNotFoundException e) {
                // OK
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
            QosPolicyHelper = (CounterPointObjectHelper) obj;
        }
        return QosPolicyHelper;
    }

}
