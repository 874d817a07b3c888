/*
 * Holds six string settings for a congestion-avoidance entry and reports each setter call to a
 * lazily created helper, which records an old-to-new change when the value differs. Every setter
 * passes the new value to the helper before assigning the field, so the helper still reads the old
 * value through the getter. The helper is loaded by class name through reflection, built around
 * this object and cached in a transient field. Equality and hashing cover all six fields, and
 * hashing starts from the inherited hash.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class CongestionAvoidance extends CounterPointObject {

    /**
     * Fixed integer codes 0 to 3. They are distinct from the ATTRIBUTE ordinals below, which also
     * start at 0.
     */
    public static final int COS = 0;
    public static final int QOS = 1;
    public static final int DSCP = 2;
    public static final int PRECEDENCE = 3;
    /**
     * Each name constant spells its matching field, e.g. QUE1LIMIT is "que1Limit".
     */
    public static final String QUE1LIMIT = "que1Limit";
    public static final String QUE2LIMIT = "que2Limit";
    public static final String QUE3LIMIT = "que3Limit";
    public static final String QUE2VALUE = "que2Value";
    public static final String QUE3VALUE = "que3Value";
    public static final String CLASSTYPE = "classType";
    
    /**
     * The ordinals are the helper's attribute keys, from QUE1LIMIT at 0 through CLASSTYPE at 5, so
     * reordering the constants changes the keys written into changesets.
     */
    public enum ATTRIBUTE { QUE1LIMIT, QUE2LIMIT, QUE3LIMIT, QUE2VALUE, QUE3VALUE, CLASSTYPE };
    
    /**
     * These fields are public, so assigning them directly bypasses the setters and records no
     * change.
     */
    public String que1Limit;
    public String que2Limit;
    public String que3Limit;
    public String que2Value;
    public String que3Value;
    public String classType;

    /**
     * Set by getHelper on first use. Because it is transient, Java serialization skips it, and the
     * next setter call rebuilds it.
     */
    private transient CounterPointObjectHelper CongestionAvoidanceHelper;

    /**
     * Method  getQue1Limit
     *
     *
     * @return String
     *
     */
    public  String getQue1Limit() { 
    	return que1Limit;
    }

    /**
     * Method  setQue1Limit
     *
     * @param que1Limit
     */
    public void setQue1Limit(String que1Limit) {
	    // The helper must run first so it compares against the old value: with que1Limit "5",
	    // setQue1Limit("10") records key 0 going from "5" to "10", and only then does the field
	    // become "10".
	    this.getHelper().setAttribute(ATTRIBUTE.QUE1LIMIT.ordinal(), que1Limit);
	    	    this.que1Limit = que1Limit;
    }

    /**
     * Method  getQue2Limit
     *
     *
     * @return String
     *
     */
    public  String getQue2Limit() { 
    	return que2Limit;
    }

    /**
     * Method  setQue2Limit
     *
     * @param que2Limit
     */
    public void setQue2Limit(String que2Limit) {
	    this.getHelper().setAttribute(ATTRIBUTE.QUE2LIMIT.ordinal(), que2Limit);
	    	    this.que2Limit = que2Limit;
    }

    /**
     * Method  getQue3Limit
     *
     *
     * @return String
     *
     */
    public  String getQue3Limit() { 
    	return que3Limit;
    }

    /**
     * Method  setQue3Limit
     *
     * @param que3Limit
     */
    public void setQue3Limit(String que3Limit) {
	    this.getHelper().setAttribute(ATTRIBUTE.QUE3LIMIT.ordinal(), que3Limit);
	    	    this.que3Limit = que3Limit;
    }

    /**
     * Method  getQue2Value
     *
     *
     * @return String
     *
     */
    public  String getQue2Value() { 
    	return que2Value;
    }

    /**
     * Method  setQue2Value
     *
     * @param que2Value
     */
    public void setQue2Value(String que2Value) {
	    this.getHelper().setAttribute(ATTRIBUTE.QUE2VALUE.ordinal(), que2Value);
	    	    this.que2Value = que2Value;
    }

    /**
     * Method  getQue3Value
     *
     *
     * @return String
     *
     */
    public  String getQue3Value() { 
    	return que3Value;
    }

    /**
     * Method  setQue3Value
     *
     * @param que3Value
     */
    public void setQue3Value(String que3Value) {
	    this.getHelper().setAttribute(ATTRIBUTE.QUE3VALUE.ordinal(), que3Value);
	    	    this.que3Value = que3Value;
    }

    /**
     * Method  getClassType
     *
     *
     * @return String
     *
     */
    public  String getClassType() { 
    	return classType;
    }

    /**
     * Method  setClassType
     *
     * @param classType
     */
    public void setClassType(String classType) {
	    // Same order as the other setters; the change is logged under key 5.
	    this.getHelper().setAttribute(ATTRIBUTE.CLASSTYPE.ordinal(), classType);
	    	    this.classType = classType;
    }

    /**
     * A null field matches only null, the other fields are compared with String.equals one by one,
     * and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
        	return false;
        } else if (getClass() != obj.getClass()) {
        	return false;
        }

        CongestionAvoidance rhs = (CongestionAvoidance) obj;

        if (que1Limit == null) {
            if (rhs.que1Limit != null) {
                return false;
            }
        } else if (!que1Limit.equals(rhs.que1Limit)){
            return false;
        }
        if (que2Limit == null) {
            if (rhs.que2Limit != null) {
                return false;
            }
        } else if (!que2Limit.equals(rhs.que2Limit)){
            return false;
        }
        if (que3Limit == null) {
            if (rhs.que3Limit != null) {
                return false;
            }
        } else if (!que3Limit.equals(rhs.que3Limit)){
            return false;
        }
        if (que2Value == null) {
            if (rhs.que2Value != null) {
                return false;
            }
        } else if (!que2Value.equals(rhs.que2Value)){
            return false;
        }
        if (que3Value == null) {
            if (rhs.que3Value != null) {
                return false;
            }
        } else if (!que3Value.equals(rhs.que3Value)){
            return false;
        }
        if (classType == null) {
            if (rhs.classType != null) {
                return false;
            }
        } else if (!classType.equals(rhs.classType)){
            return false;
        }
        // Even with all six fields equal, the hash codes must agree, so the inherited hash taken
        // in hashCode also decides the result.
        return hashCode() == obj.hashCode();
    }
    
    /**
     * Folds each field in as result = 31 * result + fieldHash, with null counting as 0. With an
     * inherited hash of 1 and all fields null, that gives 31^6 = 887503681.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((que1Limit == null) ? 0 : que1Limit.hashCode());        result = PRIME * result + ((que2Limit == null) ? 0 : que2Limit.hashCode());        result = PRIME * result + ((que3Limit == null) ? 0 : que3Limit.hashCode());        result = PRIME * result + ((que2Value == null) ? 0 : que2Value.hashCode());        result = PRIME * result + ((que3Value == null) ? 0 : que3Value.hashCode());        result = PRIME * result + ((classType == null) ? 0 : classType.hashCode());        return result;
    }

	/**
	 * Clearing is left to the inherited implementation.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
    /**
     * Builds the helper once by loading its class by name and calling the constructor that takes a
     * CongestionAvoidance, passing this object; later calls return the cached instance.
     */
    private CounterPointObjectHelper getHelper() {
		if (CongestionAvoidanceHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.qos.datamodel.CongestionAvoidanceHelper";
            Object obj = null;
            // A reflective failure caught below leaves obj null, so the check after the catches
            // turns it into a RuntimeException.
            try {
                obj = Class.forName(helperName)
                .getConstructor(CongestionAvoidance.class).newInstance(this);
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
            // Also rejects a loaded object that is not a CounterPointObjectHelper, so the cast
            // cannot fail.
            if (!(obj instanceof CounterPointObjectHelper)) {
            	throw new RuntimeException("Could not find class " + helperName);
            } else {
            	CongestionAvoidanceHelper = (CounterPointObjectHelper) obj;
            }
		}
		return CongestionAvoidanceHelper;
    }
}
