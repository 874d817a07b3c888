/*
 * Holds the values for a CME-as-SRST screen: mode, line mode, description and CME version strings,
 * plus telephony, softkey-template, extension-template and router-mode beans and two lists of
 * available templates. The class extends CPUIBean, and each accessor only reads or replaces one
 * field. The bean does no validation and keeps no link between the chosen extension template and
 * the template list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * CME As SRST in UCOne UI Java Bean
 * 
 *
 */
public class CMEasSRSTUIBean extends CPUIBean { 
	private String srstMode;
	private String srstLineMode;
	private String srstDescription;
	private String cmeVersion;
	private TelephonySystemBean telephonySettings;
	private SCCPTemplateUIBean phoneSoftkeyTemplate;
	private ExtensionTemplateBean extensionTemplate;
	private RouterModeBean routerMode;
	/**
	 * Raw List with no element type, so nothing here constrains its contents and readers must cast
	 * the elements. It starts null, so callers must check for null before iterating.
	 */
	private List extensionTemplateList = null;
	/**
	 * Also raw and initially null, and it is kept independently of the selected
	 * phoneSoftkeyTemplate.
	 */
	private List phoneTemplateList = null;
	
	/**
	 * Leaves every field null, so the bean is filled entirely through its setters.
	 */
	public CMEasSRSTUIBean() {
		
	}

    public String getSrstMode() {
    	return srstMode;
    }

    public void setSrstMode(String srstMode) {
    	this.srstMode = srstMode;
    }

    public String getSrstLineMode() {
    	return srstLineMode;
    }

    public void setSrstLineMode(String srstLineMode) {
    	this.srstLineMode = srstLineMode;
    }

    public String getSrstDescription() {
    	return srstDescription;
    }

    public void setSrstDescription(String srstDescription) {
    	this.srstDescription = srstDescription;
    }

    public String getCmeVersion() {
    	return cmeVersion;
    }

    public void setCmeVersion(String cmeVersion) {
    	this.cmeVersion = cmeVersion;
    }

    public TelephonySystemBean getTelephonySettings() {
    	return telephonySettings;
    }

    public void setTelephonySettings(TelephonySystemBean telephonySettings) {
    	this.telephonySettings = telephonySettings;
    }

    public SCCPTemplateUIBean getPhoneSoftkeyTemplate() {
    	return phoneSoftkeyTemplate;
    }

    public void setPhoneSoftkeyTemplate(
            SCCPTemplateUIBean phoneSoftkeyTemplate) {
    	this.phoneSoftkeyTemplate = phoneSoftkeyTemplate;
    }

    public ExtensionTemplateBean getExtensionTemplate() {
    	return extensionTemplate;
    }

    public void setExtensionTemplate(ExtensionTemplateBean extensionTemplate) {
    	this.extensionTemplate = extensionTemplate;
    }

    public RouterModeBean getRouterMode() {
    	return routerMode;
    }

    public void setRouterMode(RouterModeBean routerMode) {
    	this.routerMode = routerMode;
    }
    
    public List getExtensionTemplateList() {
    	return extensionTemplateList;
    }
    
    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setExtensionTemplateList(List extensionTemplateList) {
    	this.extensionTemplateList = extensionTemplateList;
    }
    
    
    public List getPhoneTemplateList() {
        return phoneTemplateList;
    }
        
    public void setPhoneTemplateList(List phoneTemplateList) {
        this.phoneTemplateList = phoneTemplateList;
    }
 
}
