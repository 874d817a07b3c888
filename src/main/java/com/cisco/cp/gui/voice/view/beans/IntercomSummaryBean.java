package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Summary row for one intercom: its type plus a display name, phone type and phone button for each
 * of the two users.
 */
public class IntercomSummaryBean extends CPUIBean implements Serializable{
    
    String intercomType = null;
    String user1DisplayName = null;
    String user1PhoneType = null;
    String user1PhoneButton = null;
    String user2DisplayName = null;
    String user2PhoneType = null;
    String user2PhoneButton = null;
    /**
     * Not set by the seven-argument constructor. It stays false until setPhoneRestartRequired is
     * called.
     */
    boolean phoneRestartRequired = false;
    
    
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
    
    /**
     * Leaves every string null and phoneRestartRequired false.
     */
    public IntercomSummaryBean() {
        super();
    }
    
    /**
     * @param intercomType
     * @param user1DisplayName
     * @param user2DisplayName
     * @param user1PhoneType
     * @param user2PhoneType
     * @param user1PhoneButton
     * @param user2PhoneButton
     */
    public IntercomSummaryBean(String intercomType, String user1DisplayName,
            String user2DisplayName, String user1PhoneType, String user2PhoneType,
            String user1PhoneButton, String user2PhoneButton) {
        // Parameters are grouped by kind, not by user: both display names, then both phone types,
        // then both buttons. This differs from the field order. All are String, so swapped
        // arguments still compile.
        this.intercomType = intercomType;
        this.user1DisplayName = user1DisplayName;
        this.user2DisplayName = user2DisplayName;
        this.user1PhoneType = user1PhoneType;
        this.user2PhoneType = user2PhoneType;
        this.user1PhoneButton = user1PhoneButton;
        this.user2PhoneButton = user2PhoneButton;
        
    }

    /**
     * @return Returns the intercomType.
     */
    public String getIntercomType() {
        return intercomType;
    }
    /**
     * @param intercomType The intercomType to set.
     */
    public void setIntercomType(String intercomType) {
        this.intercomType = intercomType;
    }
    /**
     * @return Returns the user1DisplayName.
     */
    public String getUser1DisplayName() {
        return user1DisplayName;
    }
    /**
     * @param user1DisplayName The user1DisplayName to set.
     */
    public void setUser1DisplayName(String user1DisplayName) {
        this.user1DisplayName = user1DisplayName;
    }
    /**
     * @return Returns the user1PhoneButton.
     */
    public String getUser1PhoneButton() {
        return user1PhoneButton;
    }
    /**
     * @param user1PhoneButton The user1PhoneButton to set.
     */
    public void setUser1PhoneButton(String user1PhoneButton) {
        this.user1PhoneButton = user1PhoneButton;
    }
    /**
     * @return Returns the user1PhoneType.
     */
    public String getUser1PhoneType() {
        return user1PhoneType;
    }
    /**
     * @param user1PhoneType The user1PhoneType to set.
     */
    public void setUser1PhoneType(String user1PhoneType) {
        this.user1PhoneType = user1PhoneType;
    }
    /**
     * @return Returns the user2DisplayName.
     */
    public String getUser2DisplayName() {
        return user2DisplayName;
    }
    /**
     * @param user2DisplayName The user2DisplayName to set.
     */
    public void setUser2DisplayName(String user2DisplayName) {
        this.user2DisplayName = user2DisplayName;
    }
    /**
     * @return Returns the user2PhoneButton.
     */
    public String getUser2PhoneButton() {
        return user2PhoneButton;
    }
    /**
     * @param user2PhoneButton The user2PhoneButton to set.
     */
    public void setUser2PhoneButton(String user2PhoneButton) {
        this.user2PhoneButton = user2PhoneButton;
    }
    /**
     * @return Returns the user2PhoneType.
     */
    public String getUser2PhoneType() {
        return user2PhoneType;
    }
    /**
     * @param user2PhoneType The user2PhoneType to set.
     */
    public void setUser2PhoneType(String user2PhoneType) {
        this.user2PhoneType = user2PhoneType;
    }
    

}
