package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * One network interface with its name, IP address, subnet mask and shutdown flag. Fields are
 * package-private.
 */
public class InterfaceAddressBean extends CPUIBean implements Serializable{
    /**
     * Name, address and mask are kept as plain strings, and nothing here checks their format.
     */
    String interfaceName;
    String interfaceIP;
    boolean shutdown;
    String subnetMask;
    
    
    
    public InterfaceAddressBean() {
        super();
    }



    /**
     * @param interfaceName
     * @param interfaceIP
     */
    public InterfaceAddressBean(String interfaceName, String interfaceIP) {
        // Only name and address are taken. shutdown stays false and subnetMask stays null.
        this.interfaceName = interfaceName;
        this.interfaceIP = interfaceIP;
    }



    /**
     * @return Returns the interfaceIP.
     */
    public String getInterfaceIP() {
        return interfaceIP;
    }
    /**
     * @param interfaceIP The interfaceIP to set.
     */
    public void setInterfaceIP(String interfaceIP) {
        this.interfaceIP = interfaceIP;
    }
    /**
     * @return Returns the interfaceName.
     */
    public String getInterfaceName() {
        return interfaceName;
    }
    /**
     * @param interfaceName The interfaceName to set.
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
    /**
     * @return Returns the shutdown.
     */
    public boolean isShutdown() {
        return shutdown;
    }
    /**
     * @param shutdown The shutdown to set.
     */
    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }
    /**
     * @return Returns the subnetMask.
     */
    public String getSubnetMask() {
        return subnetMask;
    }
    /**
     * @param subnetMask The subnetMask to set.
     */
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

}
