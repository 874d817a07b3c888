package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Translation Profile UIBean
 * 
 *  
 */

public class TranslationProfileBean extends CPUIBean implements Serializable {
	
    /**
     * Fixed at 0L, so Java serialization uses this value instead of a computed class hash. Adding
     * fields keeps older serialized forms readable, but changing this value makes them fail to
     * load.
     */
    private static final long serialVersionUID = 0L;
    
	/**
	 * profile name
	 */
	private String profileName  = null;
	/**
	 * calling number translation rules
	 */
	private TranslationRuleUIBean callingNumRule = null;
	/**
	 * called number translation rules
	 */
	private TranslationRuleUIBean calledNumRule = null;
	/**
	 * redirect target number translation rules
	 */
	private TranslationRuleUIBean redirectTargetNumRule = null;
	/**
	 * redirect called number translation rules
	 */
	private TranslationRuleUIBean redirectCalledNumRule = null;
	
	
	/**
     * cme version
     */
    private String cmeVersion;
	
	
	/**
	 * @return the profileName
	 */
	public String getProfileName() {
		return profileName;
	}
	/**
	 * @param profileName the profileName to set
	 */
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	/**
	 * @return the callingNumRule
	 */
	public TranslationRuleUIBean getCallingNumRule() {
		// Each of the four rule fields starts null and is set independently. A profile may
		// therefore carry any subset of calling, called, redirect target and redirect called
		// rules.
		return callingNumRule;
	}
	/**
	 * @param callingNumRule the callingNumRule to set
	 */
	public void setCallingNumRule(TranslationRuleUIBean callingNumRule) {
		// Stores the given reference, so one TranslationRuleUIBean may end up shared between
		// profiles.
		this.callingNumRule = callingNumRule;
	}
	/**
	 * @return the calledNumRule
	 */
	public TranslationRuleUIBean getCalledNumRule() {
		return calledNumRule;
	}
	/**
	 * @param calledNumRule the calledNumRule to set
	 */
	public void setCalledNumRule(TranslationRuleUIBean calledNumRule) {
		this.calledNumRule = calledNumRule;
	}
	/**
	 * @return the redirectTargetNumRule
	 */
	public TranslationRuleUIBean getRedirectTargetNumRule() {
		return redirectTargetNumRule;
	}
	/**
	 * @param redirectTargetNumRule the redirectTargetNumRule to set
	 */
	public void setRedirectTargetNumRule(
			TranslationRuleUIBean redirectTargetNumRule) {
		this.redirectTargetNumRule = redirectTargetNumRule;
	}
	/**
	 * @return the redirectCalledNumRule
	 */
	public TranslationRuleUIBean getRedirectCalledNumRule() {
		return redirectCalledNumRule;
	}
	/**
	 * @param redirectCalledNumRule the redirectCalledNumRule to set
	 */
	public void setRedirectCalledNumRule(
			TranslationRuleUIBean redirectCalledNumRule) {
		this.redirectCalledNumRule = redirectCalledNumRule;
	}
    /**
     * @return the cmeVersion
     */
    public String getCmeVersion() {
        // Null until set. Like the cmeVersion in TelephonySystemBean, it is kept as a string.
        return cmeVersion;
    }
    /**
     * @param cmeVersion the cmeVersion to set
     */
    public void setCmeVersion(String cmeVersion) {
        this.cmeVersion = cmeVersion;
    }
}
