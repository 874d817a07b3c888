/*
 * Serializable result bean describing what was learned about a device. It records reachability,
 * whether a prompt is available, whether it is a switch, SSH and AAA flags, a vty flag, a serial
 * port name, a list of interface names and an error message. All flags start false and change only
 * through their setters.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceDetailsBean extends CPUIBean implements Serializable{
    boolean reachable = false;
    boolean promptAvailable = false;
    boolean switchDevice = false;
    boolean sshEnabled = false;
    boolean aaaEnabled = false;
    boolean vty515Present = false;
    /**
     * Starts as an empty string rather than null, as does errorMsg, though a setter can still
     * store null in either.
     */
    String serialPortName = "";
    /**
     * Null until setInterfaces is called.
     */
    ArrayList<String> interfaces;
    String errorMsg = "";
    
    public DeviceDetailsBean(){

    }
    
    

    public String getErrorMsg() {
		return errorMsg;
	}



	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}



	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this bean's state;
	 * setInterfaces likewise keeps the caller's list without copying.
	 */
	public ArrayList<String> getInterfaces() {
		return interfaces;
	}



	public void setInterfaces(ArrayList<String> interfaces) {
		this.interfaces = interfaces;
	}

    public boolean isPromptAvailable() {
        return promptAvailable;
    }

    public void setPromptAvailable(boolean isPromptAvailable) {
        this.promptAvailable = isPromptAvailable;
    }

    public boolean isReachable() {
        return reachable;
    }

    public void setReachable(boolean isReachable) {
        this.reachable = isReachable;
    }

    public boolean isSwitchDevice() {
        return switchDevice;
    }

    public void setSwitchDevice(boolean isSwitch) {
        this.switchDevice = isSwitch;
    }    
    
    public boolean isAaaEnabled() {
        return aaaEnabled;
    }
    public void setAaaEnabled(boolean enabled) {
        this.aaaEnabled = enabled;
    }
    public boolean isSshEnabled() {
        return sshEnabled;
    }
    public void setSshEnabled(boolean enabled) {
        this.sshEnabled = enabled;
    }
    public String getSerialPortName() {
        return serialPortName;
    }
    public void setSerialPortName(String serialPortName) {
        this.serialPortName = serialPortName;
    }

    public boolean isVty515Present() {
        return vty515Present;
    }

    public void setVty515Present(boolean vty515Present) {
        this.vty515Present = vty515Present;
    }


}
