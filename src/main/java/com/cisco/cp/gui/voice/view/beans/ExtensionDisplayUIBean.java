/*
 * Carries one extension row between client and server. Every setter stores its value unchecked,
 * and the bean only holds the number and the user side by side, with no check that they belong
 * together.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * An extension as shown with a user: number, user, line mode, watch mode, the index of its incoming COR permission and the action the client asks for ("associate" ...).
 */
public class ExtensionDisplayUIBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String number = null;
    private String userName = null;
    /**
     * lineMode is an int code whose values are not defined here. It reads 0 until set.
     */
    private int lineMode;
    private boolean watchMode;
    /**
     * This is an Integer rather than an int, so it stays null when never set, whereas the int
     * lineMode reads 0. Callers that unbox it must check for null first.
     */
    private Integer currentPermissionIndex = null;
    /**
     * action is free text, and the bean does not restrict it to known values.
     */
    private String action = null;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public boolean isWatchMode() {
        return watchMode;
    }

    public void setWatchMode(boolean watchMode) {
        this.watchMode = watchMode;
    }

    public Integer getCurrentPermissionIndex() {
        return currentPermissionIndex;
    }

    public void setCurrentPermissionIndex(Integer currentPermissionIndex) {
        this.currentPermissionIndex = currentPermissionIndex;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
