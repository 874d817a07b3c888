package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The VlanInfo bean is used to specify the Vlan Information associated with
 * the ports. Used to specify the following:
 * <ul>
 * <li> Vlan Id It specifies the Vlan Id associated with
 * the Port or interface.
 * </ul>
 */
public class VlanInfoBean extends CPUIBean
        implements Serializable{

    /**
     * vlanID is a String here, while the other beans hold VLAN ids as int. It is null until set.
     */
    private String vlanID = null;

   /**
    * Returns the <code>vlan id<code>.
    * @return String vlanID
    */
    public String getVlanID() {
        return vlanID;
    }

    /**
     * Sets the vlan id.
     * @param id The <code>vlan id<code> to set.
     */
    public void setVlanID(String id) {
        // The id is stored as given, without parsing or validation.
        vlanID = id;
    }
}
