package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * The SecWizACL bean is used to hold the Acl information in secwiz.
 *
 */

public class SecWizACLBean extends CPUIBean implements Serializable {

    /**
     * All list fields are raw Lists, so element types are not checked. Every list is null until
     * its setter is called, and callers must handle that.
     */
    private List destinationIPAddressList = null;
    private List sourceIPAddressList = null;

    private String destIPAddress = null;
    /**
     * This is the only String field here that defaults to "" instead of null, so an unset
     * destination interface reads as empty.
     */
    private String destinationInterface = "";
    private List sourceSubnetMaskList = null;
    private String destinationSubnetMask = null;

    private List sourceInterfaceList = null;
    private List protocolsList = null;
    private List sourceSelectedInterfaceList = null;

    /**
     * Constructor for the bean
     */
    public SecWizACLBean() {

    }

    /* getters and Setters for the each property
     *
     **/

    public List getSourceSelectedInterfaceList() {
        return sourceSelectedInterfaceList;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes by the caller show
     * through the getter.
     */
    public void setSourceSelectedInterfaceList(List sourceList) {
        sourceSelectedInterfaceList = sourceList;
    }

    /**
     * Returns the stored instance itself, or null if none was set.
     */
    public List getSourceInterfaceList() {
        return sourceInterfaceList;
    }

    public void setSourceInterfaceList(List interfaceList) {
        sourceInterfaceList = interfaceList;
    }

    public List getDestinationIPAddressList() {
        return destinationIPAddressList;
    }

    public void setDestinationIPAddressList(List destinationIPAddressList) {
        this.destinationIPAddressList = destinationIPAddressList;
    }

    public List getSourceIPAddressList() {
        return sourceIPAddressList;
    }

    public void setSourceIPAddressList(List sourceIPAddressList) {
        this.sourceIPAddressList = sourceIPAddressList;
    }

    public List getSourceSubnetMaskList() {
        return sourceSubnetMaskList;
    }

    public void setSourceSubnetMaskList(List sourceSubnetMaskList) {
        this.sourceSubnetMaskList = sourceSubnetMaskList;
    }

    /**
     * Returns the destination interface to which the <code>acl<code> is applied.
     * @return destination interface name;
     */
    public String getDestinationInterface() {
        return destinationInterface;
    }

    /**
     * Sets the destination interface to which the <code>acl<code> is to be applied.
     * @param interfaceName interface name.
     */
    public void setDestinationInterface(String interfaceName) {
        // A null argument replaces the "" default with null.
        destinationInterface = interfaceName;
    }

    /**
     * Returns the destination ip address.
     * @return destination ip address
     */
    public String getDestIPAddress() {
        return destIPAddress;
    }

    /**
     * Sets the destination ip address.
     * @param destIPAddress the destination ip address.
     */
    public void setDestIPAddress(String destIPAddress) {
        this.destIPAddress = destIPAddress;
    }

    /**
     * Returns the destination subnet mask.
     * @return destinationSubnetMask
     */
    public String getDestinationSubnetMask() {
        return destinationSubnetMask;
    }

    /**
     * Sets the destinationSubnetMask.
     * @param destinationSubnetMask the destination subnet mask.
     */
    public void setDestinationSubnetMask(String destinationSubnetMask) {
        this.destinationSubnetMask = destinationSubnetMask;
    }

    /**
     * The bean does not override toString, so nothing here formats its lists.
     */
    public List getProtocolsList() {
        return protocolsList;
    }

    public void setProtocolsList(List protocolsList) {
        this.protocolsList = protocolsList;
    }

}
