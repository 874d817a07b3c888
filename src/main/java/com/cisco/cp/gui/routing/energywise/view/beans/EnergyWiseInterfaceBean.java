package com.cisco.cp.gui.routing.energywise.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/*
 * Class defines the EnergyWise interface level values
 *
 * @see java.io.Serializable
 */
public class EnergyWiseInterfaceBean extends CPUIBean implements Serializable {

    /**
     * Keep this value fixed while the field set stays compatible. Changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

// variables
    public String usage= null;
    public String description = null;
    public String  EWname= null;
    /**
     * Defaults for a new interface are importance 1, level 10, enabled and settable, with no
     * activity check. Unlike the module bean, enabled starts true here.
     */
    public int EWimportance = 1;
    public String EWrole = null;
    public String EWkeywords = null;
    public int level = 10;
    /**
     * The boolean accessors below use the get prefix rather than is. JavaBeans introspection
     * accepts both for boolean properties, so the property names stay enabled, allowSet and
     * activityCheck.
     */
    public boolean enabled = true;
    public boolean allowSet = true;
    public boolean activityCheck = false;
    /**
     * Starts null, not empty, so callers must check for null before iterating.
     */
    public  List<EnergyWiseScheduleBean> scheduleBeanList = null;

    /**
     * @return usage.
     **/
    public String getUsage()
    {
	return usage;
    }

    /**
     * @param usage -The String value to set
     **/
    public void setUsage(String usage)
    {
	this.usage = usage;
    }

    /**
     * @return description.
     **/
    public String getDescription() 
    {
	return description;
    }

    /**
     * @param description -The String value to set
     **/
    public void setDescription(String description) 
    {
	this.description = description;
    }

    /**
     * @return EWname.
     **/
    public String getEWname() 
    {
	return EWname;
    }

    /**
     * @param EWname -The String value to set
     **/
    public void setEWname(String EWname) 
    {
	this.EWname = EWname;
    }

    /**
     * @return EWrole.
     **/
    public String getEWrole() 
    {
	return EWrole;
    }

    /**
     * @param EWrole -The String value to set
     **/
    public void setEWrole(String EWrole) 
    {
	this.EWrole = EWrole;
    }

    /**
     * @return EWkeywords String.
     **/
    public String getEWkeywords() 
    {
	return EWkeywords;
    }

    /**
     * @param EWkeywords -The String value to set
     **/
    public void setEWkeywords(String EWkeywords) 
    {
	this.EWkeywords = EWkeywords;
    }

    /**
     * @return level.
     **/
    public int getLevel() 
    {
	return level;
    }

    /**
     * @param level -The int value to set
     **/
    public void setLevel(int level) 
    {
	this.level = level;
    }

    /**
     * @return EWimportance.
     **/
    public int getEWimportance() 
    {
	return EWimportance;
    }

    /**
     * @param EWimportance -The int value to set
     **/
    public void setEWimportance(int EWimportance) 
    {
	this.EWimportance = EWimportance;
    }

    /**
     * @param beanList -The list value to set
     **/
    public void setScheduleBeanList(List<EnergyWiseScheduleBean> beanList) 
    {
        this.scheduleBeanList = beanList;
    }

    /**
     * @return scheduleBeanList.
     **/
    public List<EnergyWiseScheduleBean> getScheduleBeanList()
    {
		return scheduleBeanList;
    }


    /**
     * @return boolean.
     **/
    public boolean getEnabled() 
    {
		return enabled;
    }

    /**
     * @param enabled -The boolean value to set
     **/
    public void setEnabled(boolean enabled) 
    {
		this.enabled = enabled;
    }



    /**
     * @return boolean.
     **/
    public boolean getAllowSet() 
    {
		return allowSet;
    }

    /**
     * @param allowSet -The boolean value to set
     **/
    public void setAllowSet(boolean allowSet) 
    {
		this.allowSet = allowSet;
    }



    /**
     * @return activitycheck boolean.
     **/
    public boolean getActivityCheck() 
    {
		return activityCheck;
    }

    /**
     * @param activityCheck -The boolean value to set
     **/
    public void setActivityCheck(boolean activityCheck) 
    {
		this.activityCheck = activityCheck;
    }
}
