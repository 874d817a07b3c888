package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the ClassActionEgressBean for the Egress function of the QoS
 * application. 
 */
public class ClassActionEgressBean extends CPUIBean implements Serializable
{
	/**
	 * Every field is a String that starts as null. Rates, limits and queue values are kept as
	 * text, not parsed or checked here. No toString is defined, so logging uses the inherited one.
	 */
	private String actionClassType;
	private String classNameString;
	private String policer;
	/**
	 * percentageRate, absoluteRate and percentageRemaining are separate fields. The bean does not
	 * stop more than one from being set at once, so a reader has to decide which one applies.
	 */
	private String percentageRate;
	private String absoluteRate;
	private String percentageRemaining;
	private String rateShaping;
	/**
	 * Queue limits exist for queues 1 to 3, but queue values exist only for queues 2 and 3.
	 */
	private String que1Limit;
	private String que2Limit;
	private String que3Limit;
	private String que2Value;
	private String que3Value;
	/**
	 * classType is separate from actionClassType. Setting one does not change the other.
	 */
	private String classType;

	/**
	 * Default constructor
	 */
	public ClassActionEgressBean() {
	}

	/**
	 * Returns the Absolute Rate
	 * @return the absoluteRate
	 */
	public String getAbsoluteRate() {
		return this.absoluteRate;
	}

	/**
	 * Sets the Absolute Rate
	 * @param absoluteRate to set
	 */
	public void setAbsoluteRate(String absoluteRate) {
		this.absoluteRate = absoluteRate;
	}

	/**
	 * Returns the ActionClassType
	 * @return the actionClassType
	 */	
	public String getActionClassType() {
		return this.actionClassType;
	}

	/**
	 * Sets the ActionClassType
	 * @param actionClassType to set
	 */
	public void setActionClassType(String actionClassType) {
		this.actionClassType = actionClassType;
	}

	/**
	 * Returns the ClassNameString name
	 * @return the classNameString
	 */	
	public String getClassNameString() {
		return this.classNameString;
	}

	/**
	 * Sets the classNameString 
	 * @param className to set
	 */
	public void setClassNameString(String className) {
		// The parameter is named className, but it sets classNameString, which getClassNameString
		// returns.
		this.classNameString = className;
	}

        /**
         * Returns the Class Type
         * @return the classType
         */

        public String getClassType() {
                return this.classType;
        }

        /**
         * Sets the classType
         * @param classType to set
         */
        public void setClassType(String classType) {
                this.classType = classType;
        }

	/**
	 * Returns percentageRate
         * @return the percentageRate
	 */
	public String getPercentageRate() {
		return this.percentageRate;
	}

	/**
	 * Sets the percentageRate
	 * @param percentageRate for the percentage of the available bandwidth
	 */
	public void setPercentageRate(String percentageRate) {
		// Stored as given. Nothing here limits the text to a number from 0 to 100.
		this.percentageRate = percentageRate;
	}

	/**
	 * Returns the PercentageRemainingRate
	 * @return the percentageRemaining
	 */	
	public String getPercentageRemaining() {
		return this.percentageRemaining;
	}

	/** 
	 * Sets the Remaining Rate
	 * @param percentageRemaining to set
	 */
	public void setPercentageRemaining(String percentageRemaining) {
		this.percentageRemaining = percentageRemaining;
	}

	/**
	 * Returns the Policer
	 * @return the policer
	 */	
	public String getPolicer() {
		return this.policer;
	}

	/** 
	 * Sets the Policer
	 * @param policer to set
	 */
	public void setPolicer(String policer) {
		this.policer = policer;
	}
	
	/**
	 * Returns the que1Limit
	 * @return the que1Limit
	 */
	public String getQue1Limit() {
		return this.que1Limit;
	}

	/** 
	 * Sets the que1Limit
	 * @param que1Limit to set
	 */
	public void setQue1Limit(String que1Limit) {
		this.que1Limit = que1Limit;
	}

	/**
	 * Returns the que2Limit
	 * @return the que2Limit
	 */
	public String getQue2Limit() {
		return this.que2Limit;
	}

	/** 
	 * Sets the que2Limit
	 * @param que2Limit to set
	 */
	public void setQue2Limit(String que2Limit) {
		this.que2Limit = que2Limit;
	}

	/**
	 * Returns the que2Value
	 * @return the que2Value
	 */
	public String getQue2Value() {
		return this.que2Value;
	}

	/** 
	 * Sets the que2Value
	 * @param que2Value to set
	 */
	public void setQue2Value(String que2Value) {
		this.que2Value = que2Value;
	}

	/**
	 * Returns the que3Limit
	 * @return the que3Limit
	 */
	public String getQue3Limit() {
		return this.que3Limit;
	}

	/** 
	 * Sets the que3Limit
	 * @param que3Limit to set
	 */
	public void setQue3Limit(String que3Limit) {
		this.que3Limit = que3Limit;
	}

	/**
	 * Returns the que3Value
	 * @return the que3Value
	 */
	public String getQue3Value() {
		return this.que3Value;
	}

	/** 
	 * Sets the que3Value
	 * @param que3Value to set
	 */
	public void setQue3Value(String que3Value) {
		this.que3Value = que3Value;
	}

        /**
         * Returns the rateShaping
         * @return the rateShaping
         */
        public String getRateShaping() {
                return this.rateShaping;
        }

        /**
         * Sets the rateShaping
         * @param rateShaping to set
         */
        public void setRateShaping(String rateShaping) {
                this.rateShaping = rateShaping;
        }

}
