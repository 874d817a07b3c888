/*
 * Describes one access control entry for the view layer and serves as the base for richer entry
 * beans. An integer code from the constants below tags the kind of entry. It starts as
 * STANDARD_ACE and changes only through setAceType, so nothing ties it to the instance's class.
 * For example, a new MACExtendedBean reports 0 until setAceType(MAC_EXTENDED) sets 8.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class StandardACEBean extends CPUIBean implements Serializable {

    /**
     * Type codes run from 0 to 8 without gaps, and setAceType does not check that a value is one
     * of them.
     */
    public static final int STANDARD_ACE = 0;

    public static final int EXTENDED_ACE = 1;

    public static final int EXT_UDP_ACE = 2;

    public static final int EXT_TCP_ACE = 3;

    public static final int EXT_ICMP_ACE = 4;

    public static final int EXT_IGMP_ACE = 5;

    public static final int DYNAMIC_ACE = 6;

    public static final int REFLEX_EVALUATE_ACE = 7;

    public static final int MAC_EXTENDED = 8;
    
    /**
     * Protected, so subclasses read and write it directly. It is false until set.
     */
    protected boolean boolGrant;

    protected boolean boolLog;

    protected String strRemark;

    protected int aceType = STANDARD_ACE;

    /**
     * Zero until set. Nothing here keeps index values unique across entries.
     */
    private int index;

    protected ACEIPAddressBean sourceAddress;

    // Constructor
    public StandardACEBean() {
    }

    public int getAceType() {
        return aceType;
    }

    public void setAceType(int aceType) {
        this.aceType = aceType;
    }

    /**
     * @return boolean
     */
    public boolean isBoolGrant() {
        return boolGrant;
    }

    /**
     * @return boolean
     */
    public boolean isBoolLog() {
        return boolLog;
    }

    /**
     * @param b
     */
    public void setBoolGrant(boolean b) {
        boolGrant = b;
    }

    /**
     * @param b
     */
    public void setBoolLog(boolean b) {
        boolLog = b;
    }

    /**
     * @return Returns the index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index
     *            The index to set.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the sourceAddress.
     * 
     * @return ACEIPAddressBean
     */
    public ACEIPAddressBean getSourceAddress() {
        return sourceAddress;
    }

    /**
     * Sets the sourceAddress.
     * 
     * @param sourceAddress
     *            The sourceAddress to set
     */
    public void setSourceAddress(ACEIPAddressBean sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getStrRemark() {
        return strRemark;
    }

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }

}
