package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One access list: its entries, its name or number, and its type.
 */
public class ACLBean extends CPUIBean implements Serializable
{
    /**
     * Starts as an empty list, not null. setAces keeps the caller's list itself, and getAces hands
     * back the same list, so edits through either reach this bean.
     */
    private List aces = new ArrayList();  // A list of ACE beans
    private String nameornumber;  // The acl name or number to associate to
    //an interface
    private String aclType;  // Type of the Access List

    public List getAces()
    {
        return aces;
    }

    public void setAces(List aces)
    {
        this.aces = aces;
    }

    public String getNameornumber()
    {
        return nameornumber;
    }

    public void setNameornumber(String nameornumber)
    {
        this.nameornumber = nameornumber;
    }

    public String getAclType()
    {
        return aclType;
    }

    public void setAclType(String aclType)
    {
        this.aclType = aclType;
    }

}
