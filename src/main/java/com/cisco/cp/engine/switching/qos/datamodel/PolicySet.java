/*
 * Holds one set of QoS marking values and reports each change to a helper before storing it. Each
 * setter passes the attribute's enum ordinal and the new value to the helper, then assigns the
 * field. The helper is loaded by class name on first use and cached. equals and hashCode cover
 * every value field and also mix in the superclass hash.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class PolicySet
                      extends
                      CounterPointObject {

    /**
     * Plain int codes kept as class constants; nothing in this class reads them.
     */
    public static final int   MARKING                      = 0;
    public static final int   GREEN_TRAFFIC                = 1;
    public static final int   YELLOW_TRAFFIC               = 2;
    public static final int   RED_TRAFFIC                  = 3;

    /**
     * Attribute names as strings, one per field; CLASSACTION has no field here and is used by the
     * helper only as a collection key.
     */
    public static final String DCSPVAL = "dcspVal";
    public static final String PRECEDENCEVAL = "precedenceVal";
    public static final String COSVAL = "cosVal"; 
    public static final String QOSVAL = "qosVal";
    public static final String TRANSMIT = "transmit";
    public static final String DROPVAL = "dropval";
    public static final String TYPE = "type";
    public static final String CLASSACTION = "classaction";

    public String dcspVal;
    public String precedenceVal;
    public String cosVal; 
    public String qosVal;
    public boolean transmit;
    public boolean dropval;
    public int type;

    /**
     * The ordinals of these constants are the attrKey ints sent to the helper (DCSPVAL 0 through
     * CLASSACTION 7), so reordering them changes every key.
     */
    public enum ATTRIBUTE {
        DCSPVAL, PRECEDENCEVAL, COSVAL, QOSVAL, TRANSMIT, DROPVAL, TYPE, CLASSACTION
    };

    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper creates a
     * new one.
     */
    private transient CounterPointObjectHelper PolicySetHelper = null;


    public String getDcspVal() {
        return dcspVal;
    }

    public void setDcspVal(String dcspVal) {
        // The helper is called before the field is assigned so it can read the old value. Example:
        // going from "a" to "b", the helper sees "a", records a→b, and then the field becomes "b".
        getHelper().setAttribute(ATTRIBUTE.DCSPVAL.ordinal(), dcspVal);
        this.dcspVal = dcspVal;
    }

    public String getPrecedenceVal() {
        return precedenceVal;
    }

    public void setPrecedenceVal(String precedenceVal) {
        getHelper().setAttribute(ATTRIBUTE.PRECEDENCEVAL.ordinal(), precedenceVal);
        this.precedenceVal = precedenceVal;
    }

    public String getCosVal() {
        return cosVal;
    }

    public void setCosVal(String cosVal) {
        getHelper().setAttribute(ATTRIBUTE.COSVAL.ordinal(), cosVal);
        this.cosVal = cosVal;
    }

    public String getQosVal() {
        return qosVal;
    }

    public void setQosVal(String qosVal) {
        getHelper().setAttribute(ATTRIBUTE.QOSVAL.ordinal(), qosVal);
        this.qosVal = qosVal;
    }

    public boolean isTransmit() {
        return transmit;
    }

    public void setTransmit(boolean transmit) {
        // The boolean is autoboxed to a Boolean when passed as Object.
        getHelper().setAttribute(ATTRIBUTE.TRANSMIT.ordinal(), transmit);
        this.transmit = transmit;
    }
    
    public boolean isDropval() {
        return dropval;
    }

    public void setDropval(boolean dropval) {
        getHelper().setAttribute(ATTRIBUTE.DROPVAL.ordinal(), dropval);
        this.dropval = dropval;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // The int is autoboxed to an Integer, which the helper compares against the boxed current
        // type.
        getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PolicySet rhs = (PolicySet) obj;
        if (dcspVal == null) {
            if (rhs.dcspVal != null)
                return false;
        }
        else if (!dcspVal.equals(rhs.dcspVal))
            return false;
        if (precedenceVal == null) {
            if (rhs.precedenceVal != null)
                return false;
        }
        else if (!precedenceVal.equals(rhs.precedenceVal))
            return false;
        if (cosVal == null) {
            if (rhs.cosVal != null)
                return false;
        }
        else if (!cosVal.equals(rhs.cosVal))
            return false;
        if (qosVal == null) {
            if (rhs.qosVal != null)
                return false;
        }
        else if (!qosVal.equals(rhs.qosVal))
            return false;
        if (transmit != rhs.transmit)
            return false;
        if (dropval != rhs.dropval)
            return false;
        if (type != rhs.type)
            return false;
        // Once all fields match, the hash codes must match too; these include super.hashCode(), so
        // two objects with identical fields can still compare unequal if their superclass hashes
        // differ.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash, which ties the result to whatever CounterPointObject
        // contributes.
        int result = super.hashCode();
        result = PRIME * result + ((dcspVal == null) ? 0 : dcspVal.hashCode());
        result = PRIME * result + ((precedenceVal == null) ? 0 : precedenceVal.hashCode());
        result = PRIME * result + ((cosVal == null) ? 0 : cosVal.hashCode());
        result = PRIME * result + ((qosVal == null) ? 0 : qosVal.hashCode());
        // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
        result = PRIME * result + (transmit ? 1231 : 1237);
        result = PRIME * result + (dropval ? 1231 : 1237);
        result = PRIME * result + type;
        return result;
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() {
        if (PolicySetHelper == null) {
            // The helper class is resolved by name at run time and needs a public constructor that
            // takes a PolicySet.
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel.PolicySetHelper";
            Object obj = null;
            try {
                Class c = Class.forName(helperName);
                java.lang.reflect.Constructor cons = c.getConstructor(new Class[] { PolicySet.class });
                // Passes this object so the helper reads its values through the getters.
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

            // Any failure above leaves obj null, including the three exceptions caught silently,
            // so a setter fails with this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) { throw new RuntimeException("Could not find class "
                    + helperName); }
            // Cached so later setters reuse the same helper and its bridge changeset.
            PolicySetHelper = (CounterPointObjectHelper) obj;
        }
        return PolicySetHelper;
    }

}
