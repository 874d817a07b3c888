/*
 * Carries a list of intercoms to delete together with a flag for whether a phone restart is
 * required. Both fields are package-private, so other classes in this package can reach them
 * without the accessors.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class IntercomDeletionListBean extends CPUIBean implements Serializable{
    
    /**
     * Stored as the caller's reference; null until setIntercomDeletionList is called.
     */
    List intercomDeletionList = null;
    boolean phoneRestartRequired = false;

    public List getIntercomDeletionList() {
        return intercomDeletionList;
    }

    /**
     * @param intercomDeletionList The intercomDeletionList to set.
     */
    public void setIntercomDeletionList(List intercomDeletionList) {
        this.intercomDeletionList = intercomDeletionList;
    }

    /**
     * @return Returns the phoneRestartRequired.
     */
    public boolean isPhoneRestartRequired() {
        return phoneRestartRequired;
    }
    /**
     * @param phoneRestartRequired The phoneRestartRequired to set.
     */
    public void setPhoneRestartRequired(boolean phoneRestartRequired) {
        this.phoneRestartRequired = phoneRestartRequired;
    }
}
