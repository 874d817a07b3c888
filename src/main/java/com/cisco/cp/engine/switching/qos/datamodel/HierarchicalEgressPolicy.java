/*
 * Models a hierarchical egress policy with name, description and shape rate strings, plus single
 * references to an EgressPolicy and a QoSClass. Setters and associate or dissociate calls pass the
 * ATTRIBUTE ordinal and value to a helper that records the change. Only then do they update the
 * field, so the helper sees the old value. The helper is built by reflection on first use and
 * cached in a transient field. Equality and hashing use only the three string fields.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class HierarchicalEgressPolicy extends ManagedResource {

    /**
     * Ordinals (NAME 0, DESCRIPTION 1, SHAPERATE 2, QOSPOLICY 3, QOSCLASS 4) are the changeset
     * keys, so the constant order must stay in step with the helper.
     */
    static public enum ATTRIBUTE {
      NAME,
      DESCRIPTION,
      SHAPERATE,
      QOSPOLICY,
      QOSCLASS
    };

    private String name;

    public String description;

    /**
     * Kept as a string; no parsing or range check happens here.
     */
    public String shapeRate;

    /**
     * Package-private single reference, null until associateQosPolicy is called.
     */
    EgressPolicy qosPolicy;

    QoSClass qosClass;

    public static final String DESCRIPTION =  "description";
    public static final String SHAPERATE =  "shapeRate";
    public static final String NAME =  "name";
    public static final String QOSPOLICY =  "qosPolicy";
    public static final String QOSCLASS =  "qosClass";

    public HierarchicalEgressPolicy() {
    }

    /**
     * Assigns directly, bypassing the changeset.
     */
    public HierarchicalEgressPolicy(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Runs before the assignment so the recorded entry has the previous name as its old value.
        this.getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(),
                name);
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(),
                description);
        this.description = description;
    }

    public String getShapeRate() {
        return shapeRate;
    }

    public void setShapeRate(String shapeRate) {
        this.getHelper().setAttribute(ATTRIBUTE.SHAPERATE.ordinal(),
                shapeRate);
        this.shapeRate = shapeRate;
    }

    public EgressPolicy getQosPolicy() {
        return qosPolicy;
    }

    /**
     * A null argument is ignored. Otherwise the ADD is recorded and the reference is overwritten
     * without a duplicate check, and no DELETE is recorded for any policy it replaces.
     */
    public void associateQosPolicy(EgressPolicy qosPolicy) {
        if (qosPolicy != null) {
            this.getHelper().addToCollection(ATTRIBUTE.QOSPOLICY.ordinal(),
                qosPolicy);
            this.qosPolicy = qosPolicy;
        }
    }

    /**
     * Records a DELETE for the current policy and clears the reference; with no policy set it does
     * nothing.
     */
    public void dissociateQosPolicy() {
        if (this.qosPolicy != null)  {
            this.getHelper().removeFromCollection(ATTRIBUTE.QOSPOLICY.ordinal(),
                this.qosPolicy);
            this.qosPolicy = null;
        }
    }

    public QoSClass getQosClass() {
        return qosClass;
    }

    /**
     * Same rules as associateQosPolicy, applied to the QoSClass reference.
     */
    public void associateQosClass(QoSClass qosClass) {
        if (qosClass != null) {
            this.getHelper().addToCollection(ATTRIBUTE.QOSCLASS.ordinal(),
                qosClass);
            this.qosClass = qosClass;
        }
    }

    public void dissociateQosClass() {
        if (this.qosClass != null)  {
            this.getHelper().removeFromCollection(ATTRIBUTE.QOSCLASS.ordinal(),
                this.qosClass);
            this.qosClass = null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final HierarchicalEgressPolicy rhs = (HierarchicalEgressPolicy) obj;

        if (name == null) {
            if (rhs.name != null)
                return false;
        } else if (!name.equals(rhs.name))
            return false;

        if (description == null) {
            if (rhs.description != null)
                return false;
        } else if (!description.equals(rhs.description))
            return false;

        if (shapeRate == null) {
            if (rhs.shapeRate != null)
                return false;
        } else if (!shapeRate.equals(rhs.shapeRate))
            return false;

        // Also compares hash codes, which include super.hashCode(), so equal string fields alone
        // are not enough.
        return  hashCode() == obj.hashCode();
    }


    public int hashCode() {
        final int PRIME = 31;
        // With base hash 0, name "a" (hash 97), and description and shapeRate null, the steps give
        // 97, then 31*97 = 3007, then 31*3007 = 93217.
        int result = super.hashCode();

        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((shapeRate == null) ? 0 : shapeRate.hashCode());
        return result;
    }

    private transient CounterPointObjectHelper HierarchicalEgressPolicyHelper;
    /**
     * Clears only this object's changeset through the base class; the referenced policy and class
     * are not visited.
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge;
        bridge = null;
        super.clearAllChangeset();
    }

    private CounterPointObjectHelper getHelper() {
        if (this.HierarchicalEgressPolicyHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel." +
                               "HierarchicalEgressPolicyHelper";
            Object obj = null;
            try {
                // Instantiates the helper named above through its constructor taking a
                // HierarchicalEgressPolicy, passing this.
                obj = Class
                            .forName(helperName)
                            .getConstructor(
                                    new Class[] { HierarchicalEgressPolicy.class }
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

            // Every caught exception leaves obj null, which lands here and throws.
            if (obj instanceof CounterPointObjectHelper) {
                this.HierarchicalEgressPolicyHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " +
                                             helperName);
            }
        }
        return this.HierarchicalEgressPolicyHelper;
    }


}
