package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * The SmartPortInt bean associates a port interface with its
 * smartport role.
 */

public class SmartPortIntBean extends CPUIBean {

    // Interface name of the port.
    private String interfaceName = null;

    // Name of the role associated to the port.
    private SmartPortBean role = null;
    
    // list of interfaces which are to be deployed for any smartport role.
    private List multipleBeans = null;

    /* Constructor
     *    
     */    
    public SmartPortIntBean() {
    }

    /**
     * Returns the interface name of the port.
     *
     * @return interfaceName Interface name of the port.
     */
    public String getInterfaceName() {
        // Unlike its sibling beans, this class does not implement Serializable.
        return interfaceName;
    }

    /**
     * Returns the bean representing the role associated to the port.
     *
     * @return role Role associated to the port.
     */
    public SmartPortBean getRole() {
        // Holds the whole SmartPortBean, not only its name. It is null until set.
        return role;
    }

    /**
     * Sets the Interface name of the port.
     *
     * @param interfaceName Interface name to set.
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * Sets the Bean role associated to the port.
     *
     * @param role The bean role of the port.
     */
    public void setRole(SmartPortBean role) {
        this.role = role;
    }
    
    /**
     * Returns the List of interfaces.
     * @return List interfaces
     */
    public List getMultipleBeans() {
        // This is a raw List stored by reference, so changes made through it are visible to every
        // holder. It is null until set.
        return multipleBeans;
    }

    /**
     * Sets the List of interfaces in multipleBeans.
     * @param multipleBeans list to be set.
     */
    public void setMultipleBeans(List multipleBeans) {
        this.multipleBeans = multipleBeans;
    }
}
