/*
 * Holds one row of a COR permission table: the inherited oid, a name, and the associated call
 * types flattened into a single string rather than the list that CorPermissionBean keeps.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * CorPermissionTableBean.java
 *
 * Bean for holding data for the CorPermissionTable element.
 *
 */
public class CorPermissionTableBean extends CPUIBean implements Serializable
{
    private static final long serialVersionUID = 23849783274L;

    private String name = null;
    private String associatedCallTypes = null;

    public CorPermissionTableBean()
    {
        ;
    }

    /**
     * Writes objID into the oid field inherited from CPUIBean. The no-argument constructor leaves
     * oid at whatever CPUIBean initializes it to.
     */
    public CorPermissionTableBean(int objID, 
                                  String nm, 
                                  String asCallTypes 
                                 )
    {
        oid = objID;
        name = nm;
        associatedCallTypes = asCallTypes;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAssociatedCallTypes()
    {
        return associatedCallTypes;
    }

    public void setAssociatedCallTypes(String asCallTypes)
    {
        this.associatedCallTypes = asCallTypes;
    }

}
