/*
 * Adds three optional Unix command settings to DeviceHelper: a prompt string, a response match
 * string and a response timeout in milliseconds. All start unset and are included in toString.
 */
package com.cisco.vpnsc.dcs;

import java.io.Serializable;

/**
 * Title: UnixDeviceHelper
 * Description: Extends DeviceHelper with the custom prompt, match string and timeout
 * settings used by the UnixDevice class.
 */


public class UnixDeviceHelper extends DeviceHelper implements Serializable {

    private String customPromptString = null;
    private String customCommandRespMatch = null;
    /**
     * -1 marks that no custom response timeout was given.
     */
    private int customCommandRespTimeout = -1;

    /**
     * Creates UnixDeviceHelper.
     */
    public UnixDeviceHelper() {
        // Sets the target device type code at construction, so every instance carries it without
        // further setup.
        super.setTargetDeviceType(5);
    }

    public String getCustomPromptString() {
        return customPromptString;
    }

    public void setCustomPromptString(String promptString) {
        customPromptString = promptString;
    }

    public String getCustomCommandResponseMatchString() {
        return customCommandRespMatch;
    }

    public void setCustomCommandResponseMatchString(String matchString) {
        customCommandRespMatch = matchString;
    }

    public int getCustomCommandResponseTimeOut() {
        return customCommandRespTimeout;
    }

    public void setCustomCommandResposeTimeOut(int timeOutInMilliSec) {
        customCommandRespTimeout = timeOutInMilliSec;
    }

    /**
     * Adds each custom field on its own line after the superclass state; a string that was never
     * set prints as "null".
     */
    public String toString() {

        StringBuffer objState = new StringBuffer(super.toString());
        objState.append("\nCustom Prompt:"+customPromptString);
        objState.append("\nCustom Match String:"+customCommandRespMatch);
        objState.append("\nCustom Command Response Time Out:"+customCommandRespTimeout);

        return  objState.toString();
    }
}
