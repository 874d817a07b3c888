/*
 * Pairs a template id with two raw lists, the extensions available and those selected, and keeps
 * the lists exactly as passed. The three-argument constructor sets all three values, while the
 * no-arg constructor leaves templateId 0 and both lists null.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class TemplateExtensionBean extends CPUIBean implements Serializable{
    int templateId;
    /**
     * list of com.cisco.cp.gui.voice.beans.TemplatePhoneUIBeans of available extensions
     */ 
    List availableExtensionsList = null;
    /**
     * list of com.cisco.cp.gui.voice.beans.TemplatePhoneUIBeans of selected extensions
     */
    List selectedExtensionsList = null;
    
    boolean restart = false;
    
    /**
     * Keeps the caller's list objects rather than copies, so later changes the caller makes to
     * them show through the getters.
     */
    public TemplateExtensionBean(int templateId, List availableExtensionsList, List selectedExtensionsList) {
        this.templateId = templateId;
        this.availableExtensionsList = availableExtensionsList;
        this.selectedExtensionsList = selectedExtensionsList;
        
    }

    public TemplateExtensionBean() {
       
    }	 

    public List getAvailableExtensionsList() {
        return availableExtensionsList;
    }
    public void setAvailableExtensionsList(List availableExtensionsList) {
        this.availableExtensionsList = availableExtensionsList;
    }
    
    public List getSelectedExtensionsList() {
        return selectedExtensionsList;
    }
    public void setSelectedExtensionsList(List selectedExtensionsList) {
        this.selectedExtensionsList = selectedExtensionsList;
    }
    
    public int getTemplateId() {
        return templateId;
    }
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
