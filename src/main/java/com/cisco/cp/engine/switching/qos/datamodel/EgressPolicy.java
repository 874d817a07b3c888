/*
 * Models an egress policy with a name, a description and a set of class actions. Every change is
 * recorded through a helper before it is applied. Each setter, and each associate or dissociate
 * method, first gives the helper the attribute key (the ATTRIBUTE ordinal) and the value; the
 * helper records the difference in a changeset, and then the field is updated. The helper is
 * created by reflection on first use and cached per instance. clearAllChangeset resets this
 * object's changeset and also the changesets of the class actions it holds.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class EgressPolicy extends ManagedResource {

    /**
     * Change records are keyed by these ordinals (POLICYNAME 0, DESCRIPTION 1, CLASSACTION 2), so
     * reordering or inserting constants changes the keys the helper writes and matches on.
     */
    static public enum ATTRIBUTE {
      POLICYNAME,
      DESCRIPTION,
      CLASSACTION
    };

    public String policyName;

    public String description;

    /**
     * Raw set that associateClassAction creates lazily as a TreeSet, so it stays null until the
     * first association and its elements must be mutually comparable.
     */
    public Set classAction;

    /**
     * Attribute names as strings, equal to the field names.
     */
    public static final String DESCRIPTION =  "description";
    public static final String POLICYNAME =  "policyName";
    public static final String CLASSACTION =  "classAction";

    public EgressPolicy() {
    }

    /**
     * Sets the field directly, so the initial name is not recorded in the changeset.
     */
    public EgressPolicy(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        // Called before the assignment so the helper can read the current value through
        // getPolicyName and record both the old and the new value.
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
     * Returns the live set, so changes made through it bypass the changeset.
     */
    public Set getClassAction() {
        return classAction;
    }


    public void associateClassAction(ClassActionEgrss classActionEgrss) {
        // The set is created even when the argument is null, so a call with null turns a null
        // classAction into an empty set.
        if (this.classAction == null) {
            this.classAction = new TreeSet();
        }
        // The containment test keeps duplicates out of both the set and the changeset; for a
        // TreeSet, membership is decided by the elements' ordering.
        if (classActionEgrss != null && !this.classAction.contains(classActionEgrss)) {
            this.getHelper().addToCollection(ATTRIBUTE.CLASSACTION.ordinal(),
                classActionEgrss);
            this.classAction.add(classActionEgrss);
        }
    }

    public void dissociateClassAction(ClassActionEgrss classActionEgrss) {
        // Only a member actually in the set is recorded as a DELETE and removed; null or unknown
        // arguments are ignored.
        if (this.classAction != null && classActionEgrss != null &&
            this.classAction.contains(classActionEgrss)) {
            this.getHelper().removeFromCollection(ATTRIBUTE.CLASSACTION.ordinal(),
                classActionEgrss);
            this.classAction.remove(classActionEgrss);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final EgressPolicy rhs = (EgressPolicy) obj;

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
		// Set equality is checked by size plus membership: with equal sizes and every element of
		// this set found in the other, e.g. {a,b} against {b,a}, the loop passes.
		if (classAction == null) {
			if (rhs.classAction != null)
				return false;
		} else if (rhs.classAction == null || classAction.size() != rhs.classAction.size()) {
			return false;
		} else {
			for (Iterator it = classAction.iterator(); it.hasNext();) {
				Object element = it.next();
				if (!rhs.classAction.contains(element)) {
					return false;
				}
			}
		}
        // The final hash test also folds in super.hashCode(), so two policies with equal fields
        // are equal only if their base hashes also match.
        return  hashCode() == obj.hashCode();
    }


    public int hashCode() {
        final int PRIME = 31;
        // Starts from the base class hash; with base hash 1 and all three fields null the result
        // is 31*31*31 = 29791, and larger values wrap in int arithmetic.
        int result = super.hashCode();

        result = PRIME * result + ((policyName == null) ? 0 : policyName.hashCode());
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((classAction == null) ? 0 : classAction.hashCode());
        return result;
    }

    /**
     * Transient, so it is not serialized and getHelper rebuilds it on first use after
     * deserialization.
     */
    private transient CounterPointObjectHelper EgressPolicyHelper;
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge;
        bridge = null;
        super.clearAllChangeset();
        if (this.getClassAction() != null) {
            // Each element that is a CounterPointObject is wrapped in a bridge so its changeset is
            // cleared too, carrying the reset down to the associated class actions.
            for (Iterator iter = this.getClassAction().iterator(); iter.hasNext();) {
                Object cpObj = iter.next();
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
    }

    private CounterPointObjectHelper getHelper() {
        if (this.EgressPolicyHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel." +
                               "EgressPolicyHelper";
            Object obj = null;
            try {
                // Looks up the helper class by name and calls its constructor that takes an
                // EgressPolicy, passing this instance.
                obj = Class
                            .forName(helperName)
                            .getConstructor(
                                    new Class[] { EgressPolicy.class }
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

            // Any caught exception leaves obj null, so every exception path ends in this
            // RuntimeException rather than a null return.
            if (obj instanceof CounterPointObjectHelper) {
                this.EgressPolicyHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " +
                                             helperName);
            }
        }
        return this.EgressPolicyHelper;
    }


}
