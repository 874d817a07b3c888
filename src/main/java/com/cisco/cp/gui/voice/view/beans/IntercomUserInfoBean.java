package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * One intercom participant: user name, display name, phone type, the available buttons, the
 * selected button and the extension number.
 */
public class IntercomUserInfoBean extends CPUIBean implements Serializable{
    
    String userName = null;
    String displayName = null;
    String phoneType = null;
    /**
     * Null until set. Stored by reference, so the caller's list is shared, not copied.
     */
    List buttonList = null;
    /**
     * No initializer, so it is 0 by default. Neither the constructor nor the setter checks it
     * against buttonList.
     */
    int selectedButton;
    String extensionNumber = null;
    boolean userSingleLine = false;
    
    public IntercomUserInfoBean() {
        super();
    }


    /**
     * @param displayName
     * @param phoneType
     * @param buttonList
     * @param selectedButton
     * @param extensionNumber
     */
    public IntercomUserInfoBean(String displayName, String phoneType, List buttonList,
            int selectedButton, String extensionNumber) {
        // userName and userSingleLine are not set here, so they stay null and false.
        this.displayName = displayName;
        this.phoneType = phoneType;
        this.buttonList = buttonList;
        this.selectedButton = selectedButton;
        this.extensionNumber = extensionNumber;
    }
    /**
     * @return Returns the buttonList.
     */
    public List getButtonList() {
        return buttonList;
    }
    /**
     * @param buttonList The buttonList to set.
     */
    public void setButtonList(List buttonList) {
        this.buttonList = buttonList;
    }
    /**
     * @return Returns the displayName.
     */
    public String getDisplayName() {
        return displayName;
    }
    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    /**
     * @return Returns the phoneType.
     */
    public String getPhoneType() {
        return phoneType;
    }
    /**
     * @param phoneType The phoneType to set.
     */
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
    /**
     * @return Returns the selectedButton.
     */
    public int getSelectedButton() {
        return selectedButton;
    }
    /**
     * @param selectedButton The selectedButton to set.
     */
    public void setSelectedButton(int selectedButton) {
        this.selectedButton = selectedButton;
    }
    /**
     * @return Returns the extensionNumber.
     */
    public String getExtensionNumber() {
        return extensionNumber;
    }
    /**
     * @param extensionNumber The extensionNumber to set.
     */
    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }


    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName;
    }
    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * @return Returns the userSingleLine.
     */
    public boolean isUserSingleLine() {
        return userSingleLine;
    }
    /**
     * @param userSingleLine The userSingleLine to set.
     */
    public void setUserSingleLine(boolean userSingleLine) {
        this.userSingleLine = userSingleLine;
    }

}
