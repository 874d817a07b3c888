/*
 * Holds display data for one power management module: a description, a location, a numeric status,
 * a weekly summary, a consumption value and the list of weekly schedule entries. Each field has a
 * plain getter and setter with no checks or conversion. Location and status start at "-1" and -1
 * until they are set, and the other fields start as null.
 */
package com.cisco.cp.gui.routing.powermanagement.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/** 
 * Bean holding a power management module and its weekly schedule.
 */
public class PowerManagementModuleBean extends CPUIBean implements Serializable
{
    public String description = null;
    public String location =  "-1";
    public int status = -1;    
    public String weeklySummary = null;
    public String consumption = null;    
    /**
     * The setter stores the list it is given, so later changes made through the caller's reference
     * show up here too.
     */
    public List<PowerManagementWeeklyScheduleBean> weeklyScheduleBeanList = null;
    
    
    public String getConsumption() {
    	return consumption;
    }
    public void setConsumption(String _consumption) {
    	consumption = _consumption;
    }
    
    public void setWeeklyScheduleBeanList(List<PowerManagementWeeklyScheduleBean> beanList)
    {
    	weeklyScheduleBeanList = beanList;
    	    		
    }
    public List<PowerManagementWeeklyScheduleBean>getWeeklyScheduleBeanList()
    {
    	return weeklyScheduleBeanList;
    }
        
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String _description)
    {
        description = _description;
    }
    public String getLocation()
    {
        return location;
    }
    
    public void setLocation(String _location)
    {
        location = _location;
    }
    public int getStatus()
    {
        return status;
    }
    
    public void setStatus(int _status)
    {
        status = _status;
    }
    public String getWeeklySummary()
    {
        return weeklySummary;
    }
    
    public void setWeeklySummary(String _weeklySummary)
    {
		weeklySummary = _weeklySummary;
    }

}
