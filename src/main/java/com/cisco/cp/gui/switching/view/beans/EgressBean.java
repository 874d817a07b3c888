package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the EgressBean for the Egress function of the QoS
 * application. 
 */
public class EgressBean extends CPUIBean implements Serializable
{
	/**
	 * These Strings start as null and are stored as given. shapeRate is text, not a parsed rate.
	 */
	private String qosPolicyName;
	private String description;
	private String policyType;
	/**
	 * childPolicy and qosClass hold names as text, not references to other beans.
	 */
	private String childPolicy;
	private String qosClass;
	/**
	 * oldType is stored separately. setPolicyType does not touch it.
	 */
	private String oldType;
	private String shapeRate;

        /** List object for the ClassActionEgressBean */
        private List<ClassActionEgressBean> classAction =new ArrayList<>();

	/**
	 * Returns the Egress Bean ClassAction List
	 * @return the classAction
	 */
	public List<ClassActionEgressBean> getClassAction() {
		// Returns the live list, which starts empty rather than null. Entries added by callers
		// become part of this bean.
		return this.classAction;
	}

	/**
	 * Sets the Egress Bean ClassAction List
	 * @param classAction to set
	 */
	public void setClassAction(List<ClassActionEgressBean> classAction) {
		// Keeps the given reference. A null argument makes getClassAction return null, and later
		// edits to the caller's list show up here.
		this.classAction = classAction;
	}

	/**
	 * Returns the Description
	 * @return the description
	 */	
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the Description to the Bean
	 * @param description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the Old Type
	 * @return the oldType
	 */	
	public String getOldType() {
		return this.oldType;
	}

	/**
	 * Sets the Old Type
	 * @param oldType to set
	 */
	public void setOldType(String oldType) {
		this.oldType = oldType;
	}

	/**
	 * Returns the Policy Type
	 * @return the policyType
	 */	
	public String getPolicyType() {
		return this.policyType;
	}

	/**
	 * Sets the Policy Type
	 * @param policyType to set
	 */
	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	/**
	 * Returns the qosPolicyName 
	 * @return the qosPolicyName 
	 */	
	public String getQosPolicyName() {
		return this.qosPolicyName;
	}

	/**
	 * Sets the QosPolicy Name
	 * @param qosPolicyName to set
	 */
	public void setQosPolicyName(String qosPolicyName) {
		this.qosPolicyName = qosPolicyName;
	}

	/**
	 * Returns the childPolicy
	 * @return the childPolicy
	 */
	public String getChildPolicy(){
	    	return this.childPolicy;
        }

	/**
	 * Sets the childPolicy for EgressBean
	 * @param childPolicy to set
	 */
	public void setChildPolicy(String childPolicy){
		this.childPolicy = childPolicy;
	 }

        /**
         * Returns the qosClass
         * @return the qosClass
         */
        public String getQosClass(){
                return this.qosClass;
        }

        /**
         * Sets the qosClass
         * @param qosClass to set
         */
        public void setQosClass(String qosClass){
                this.qosClass = qosClass;
         }
	
	/**
         * Returns the shapeRate
         * @return the shapeRate
         */
        public String getShapeRate(){
                return this.shapeRate;
        }

        /**
         * Sets the shapeRate
         * @param shapeRate to set
         */
        public void setShapeRate(String shapeRate){
                this.shapeRate = shapeRate;
         }

}
