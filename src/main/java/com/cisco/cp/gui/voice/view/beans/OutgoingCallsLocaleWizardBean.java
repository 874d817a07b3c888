package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/*
 * File Name: OutgoingCallsLocaleWizardBean.java 
 * This bean will be used during the
 * wizard to pass parameter bean and dialplan bean through all the steps before
 * it is to be persisted to the database
 */

public class OutgoingCallsLocaleWizardBean extends CPUIBean implements
		Serializable {

	/**
	 * Serializing this bean also serializes parameterBean and the dial plan list. The List
	 * implementation and every element in it must be Serializable, or writing the bean fails.
	 */
	private static final long serialVersionUID = 28374237482L;

	// flag to inidcate what IOS mode is enabled in the router
	private boolean cmeMode = false;

	// parameter objec used for selecting locales
	private OutgoingCallsLocaleParameterBean parameterBean = null;

	// get the list of dialoplans that are created or to be created
	// each entry of this list will be of type OutgoingCallsLocaleDialPlanBean
	private List outgoingDialPlans = null;

	// indicates whether deletion is required for an existing translation rules
	// config
	private boolean deleteExistingConfig = false;

	/**
	 * parameterBean and outgoingDialPlans start null, and both flags start false.
	 */
	public OutgoingCallsLocaleWizardBean() {
	}

	/**
	 * @return the cmeMode
	 */
	public boolean isCmeMode() {
		return cmeMode;
	}

	/**
	 * @param cmeMode
	 *            the cmeMode to set
	 */
	public void setCmeMode(boolean cmeMode) {
		this.cmeMode = cmeMode;
	}

	/**
	 * @return parameterBean
	 */
	public OutgoingCallsLocaleParameterBean getParameterBean() {
		return parameterBean;
	}

	/**
	 * @param parameterBean
	 *            the parameterBean to set
	 */
	public void setParameterBean(OutgoingCallsLocaleParameterBean parameterBean) {
		this.parameterBean = parameterBean;
	}

	/**
	 * @return outgoingDialPlans
	 */
	public List getOutgoingDialPlans() {
		// This returns the stored list itself, so every caller that holds it shares one list with
		// this bean.
		return outgoingDialPlans;
	}

	/**
	 * @param outgoingDialPlans
	 *            the outgoingDialPlans to set
	 */
	public void setOutgoingDialPlans(List outgoingDialPlans) {
		// The reference is stored, not copied, and null is accepted.
		this.outgoingDialPlans = outgoingDialPlans;
	}

	/**
	 * @return the deleteExistingConfig
	 */
	public boolean isDeleteExistingConfig() {
		return deleteExistingConfig;
	}

	/**
	 * @param deleteExistingConfig
	 *            the deleteExistingConfig to set
	 */
	public void setDeleteExistingConfig(boolean deleteExistingConfig) {
		this.deleteExistingConfig = deleteExistingConfig;
	}

}
