package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Address and mask held as plain strings. Nothing here checks their format or that both are set.
 */
public class NetworkAddressBean extends CPUIBean implements Serializable {

    public NetworkAddressBean() {
        super();
    }

    /**
     * Package-private, so classes in this package can change it without the setter.
     */
    String strIPAddress;

    String strNetMask;

    /**
     * @return String
     */
    public String getStrIPAddress() {
        return strIPAddress;
    }

    /**
     * @return String
     */
    public String getStrNetMask() {
        return strNetMask;
    }

    /**
     * Sets the strIPAddress.
     * 
     * @param strIPAddress
     *            The strIPAddress to set
     */
    public void setStrIPAddress(String strIPAddress) {
        this.strIPAddress = strIPAddress;
    }

    /**
     * Sets the strNetMask.
     * 
     * @param strNetMask
     *            The strNetMask to set
     */
    public void setStrNetMask(String strNetMask) {
        this.strNetMask = strNetMask;
    }

}
