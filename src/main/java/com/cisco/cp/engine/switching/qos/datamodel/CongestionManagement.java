/*
 * Holds five string settings for a congestion-management entry (policer, two rates, remaining
 * percentage and shaping) and reports each setter call to a lazily created helper, which records
 * an old-to-new change when the value differs. Every setter passes the new value to the helper
 * before assigning the field, so the helper still sees the old value through the getter. The
 * helper is loaded by class name through reflection, built around this object and cached in a
 * transient field. Equality and hashing cover all five fields, and hashing starts from the
 * inherited hash.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class CongestionManagement extends CounterPointObject {

    /**
     * Each name constant spells its matching field, e.g. ABSOLUTERATE is "absoluteRate".
     */
    public static final String POLICER = "policer";
    public static final String PERCENTAGERATE = "percentageRate";
    public static final String ABSOLUTERATE = "absoluteRate";
    public static final String PERCENTAGEREMAINING = "percentageRemaining";
    public static final String RATESHAPING = "rateShaping";
    
    /**
     * The ordinals are the helper's attribute keys, from POLICER at 0 through RATESHAPING at 4;
     * reordering them changes the keys in recorded changes.
     */
    public enum ATTRIBUTE { POLICER, PERCENTAGERATE, ABSOLUTERATE, PERCENTAGEREMAINING, RATESHAPING };
    
    /**
     * These fields are public, so writing them directly bypasses the setters and records no
     * change.
     */
    public String policer;
    public String percentageRate;
    public String absoluteRate;
    public String percentageRemaining;
    public String rateShaping;

    /**
     * Set by getHelper on first use. Because it is transient, Java serialization skips it, and the
     * next setter call rebuilds it.
     */
    private transient CounterPointObjectHelper CongestionManagementHelper;

    /**
     * Method  getPolicer
     *
     *
     * @return String
     *
     */
    public  String getPolicer() { 
    	return policer;
    }

    /**
     * Method  setPolicer
     *
     * @param policer
     */
    public void setPolicer(String policer) {
	    // Helper first, field second: with policer "a", setPolicer("b") records key 0 going from
	    // "a" to "b", and only then stores "b".
	    this.getHelper().setAttribute(ATTRIBUTE.POLICER.ordinal(), policer);
	    	    this.policer = policer;
    }

    /**
     * Method  getPercentageRate
     *
     *
     * @return String
     *
     */
    public  String getPercentageRate() { 
    	return percentageRate;
    }

    /**
     * Method  setPercentageRate
     *
     * @param percentageRate
     */
    public void setPercentageRate(String percentageRate) {
	    this.getHelper().setAttribute(ATTRIBUTE.PERCENTAGERATE.ordinal(), percentageRate);
	    	    this.percentageRate = percentageRate;
    }

    /**
     * Method  getAbsoluteRate
     *
     *
     * @return String
     *
     */
    public  String getAbsoluteRate() { 
    	return absoluteRate;
    }

    /**
     * Method  setAbsoluteRate
     *
     * @param absoluteRate
     */
    public void setAbsoluteRate(String absoluteRate) {
	    this.getHelper().setAttribute(ATTRIBUTE.ABSOLUTERATE.ordinal(), absoluteRate);
	    	    this.absoluteRate = absoluteRate;
    }

    /**
     * Method  getPercentageRemaining
     *
     *
     * @return String
     *
     */
    public  String getPercentageRemaining() { 
    	return percentageRemaining;
    }

    /**
     * Method  setPercentageRemaining
     *
     * @param percentageRemaining
     */
    public void setPercentageRemaining(String percentageRemaining) {
	    this.getHelper().setAttribute(ATTRIBUTE.PERCENTAGEREMAINING.ordinal(), percentageRemaining);
	    	    this.percentageRemaining = percentageRemaining;
    }

    /**
     * Method  getRateShaping
     *
     *
     * @return String
     *
     */
    public  String getRateShaping() { 
    	return rateShaping;
    }

    /**
     * Method  setRateShaping
     *
     * @param rateShaping
     */
    public void setRateShaping(String rateShaping) {
	    // Logged under key 4 before the field changes, like the other setters.
	    this.getHelper().setAttribute(ATTRIBUTE.RATESHAPING.ordinal(), rateShaping);
	    	    this.rateShaping = rateShaping;
    }

    /**
     * Null matches only null, the other fields are compared with String.equals, and the first
     * mismatch returns false.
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

        CongestionManagement rhs = (CongestionManagement) obj;

        if (policer == null) {
            if (rhs.policer != null) {
                return false;
            }
        } else if (!policer.equals(rhs.policer)){
            return false;
        }
        if (percentageRate == null) {
            if (rhs.percentageRate != null) {
                return false;
            }
        } else if (!percentageRate.equals(rhs.percentageRate)){
            return false;
        }
        if (absoluteRate == null) {
            if (rhs.absoluteRate != null) {
                return false;
            }
        } else if (!absoluteRate.equals(rhs.absoluteRate)){
            return false;
        }
        if (percentageRemaining == null) {
            if (rhs.percentageRemaining != null) {
                return false;
            }
        } else if (!percentageRemaining.equals(rhs.percentageRemaining)){
            return false;
        }
        if (rateShaping == null) {
            if (rhs.rateShaping != null) {
                return false;
            }
        } else if (!rateShaping.equals(rhs.rateShaping)){
            return false;
        }
        // All five fields being equal is not enough: the hash codes, which include the inherited
        // hash, must also match.
        return hashCode() == obj.hashCode();
    }
    
    /**
     * Folds each field in as result = 31 * result + fieldHash, with null counting as 0. With an
     * inherited hash of 1 and all fields null, the result is 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((policer == null) ? 0 : policer.hashCode());        result = PRIME * result + ((percentageRate == null) ? 0 : percentageRate.hashCode());        result = PRIME * result + ((absoluteRate == null) ? 0 : absoluteRate.hashCode());        result = PRIME * result + ((percentageRemaining == null) ? 0 : percentageRemaining.hashCode());        result = PRIME * result + ((rateShaping == null) ? 0 : rateShaping.hashCode());        return result;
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
     * Builds the helper once by loading its class by name and invoking its CongestionManagement
     * constructor with this object; later calls return the cached one.
     */
    private CounterPointObjectHelper getHelper() {
		if (CongestionManagementHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.qos.datamodel.CongestionManagementHelper";
            Object obj = null;
            // Any failure caught below leaves obj null, and the check after the catches then
            // throws a RuntimeException naming the class.
            try {
                obj = Class.forName(helperName)
                .getConstructor(CongestionManagement.class).newInstance(this);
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
            // Also rejects an object of the wrong type, so the cast below cannot fail.
            if (!(obj instanceof CounterPointObjectHelper)) {
            	throw new RuntimeException("Could not find class " + helperName);
            } else {
            	CongestionManagementHelper = (CounterPointObjectHelper) obj;
            }
		}
		return CongestionManagementHelper;
    }
}
