/*
 * Mirrors TemplateExtensionBean for phones: a template id, raw lists of available and selected
 * phones, and a restart flag with is/set accessors. The four-argument constructor sets every
 * field, while the no-arg one leaves the id 0, both lists null and restart false.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class TemplatePhoneBean extends CPUIBean implements Serializable{

    int templateId;
    /**
     * list of com.cisco.cp.gui.voice.beans.TemplatePhoneUIBeans of available phones
     */ 
    List availablePhonesList = null;
    /**
     * list of com.cisco.cp.gui.voice.beans.TemplatePhoneUIBeans of selected phones
     */
    List selectedPhonesList = null;
    
    boolean restart = false;
    
    /**
     * Stores the lists by reference, so this bean and the caller share them and edits on either
     * side are visible to both.
     */
    public TemplatePhoneBean(int templateId, List availablePhonesList, List selectedPhonesList, boolean restart) {
        this.templateId = templateId;
        this.availablePhonesList = availablePhonesList;
        this.selectedPhonesList = selectedPhonesList;
        this.restart = restart;
    }
    
    public TemplatePhoneBean() {
       
    }
    
    public List getAvailablePhonesList() {
        return availablePhonesList;
    }
    public void setAvailablePhonesList(List availablePhonesList) {
        this.availablePhonesList = availablePhonesList;
    }
    public List getSelectedPhonesList() {
        return selectedPhonesList;
    }
    public void setSelectedPhonesList(List selectedPhonesList) {
        this.selectedPhonesList = selectedPhonesList;
    }
    public int getTemplateId() {
        return templateId;
    }
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
  
    public boolean isRestart() {
        return restart;
    }
    public void setRestart(boolean restart) {
        this.restart = restart;
    }
    
}
