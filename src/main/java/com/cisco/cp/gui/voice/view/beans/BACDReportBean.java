/*
 * Holds report settings: a periodic report URL with its suffix and interval, a forced report URL,
 * and a flag that turns periodic reporting on.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class BACDReportBean extends CPUIBean implements Serializable{
	private String periodicReportURL = null;
	private String suffix = null;
	private String interval = null;
	private String forcedReportURL = null;
	/**
	 * Starts true, so a bean made by the empty constructor has periodic reporting enabled until
	 * setEnablePeriodicReport(false).
	 */
	private boolean enablePeriodicReport = true;
	
	public BACDReportBean()
	{
	}
	
	/**
	 * url1 becomes the periodic URL and url2 the forced URL; both are strings, so swapping the two
	 * arguments compiles and silently exchanges them.
	 */
	public BACDReportBean (String url1,
 			String suff,
 			String intrvl,
 			String url2,
 			boolean report1){
		this.periodicReportURL = url1;
		this.suffix = suff;
		this.interval = intrvl;
		this.forcedReportURL = url2;
		this.enablePeriodicReport = report1;
	}
	

	public String getPeriodicReportURL ()
	{
		return periodicReportURL;
	}

	public void setPeriodicReportURL (String choice)
	{
		this.periodicReportURL = choice;
	}
	
	public String getSuffix ()
	{
		return suffix;
	}

	public void setSuffix (String choice)
	{
		this.suffix = choice;
	}
	
	public String getInterval ()
	{
		return interval;
	}

	public void setInterval (String choice)
	{
		this.interval = choice;
	}
	
	public String getForcedReportURL ()
	{
		return forcedReportURL;
	}

	public void setForcedReportURL (String choice)
	{
		this.forcedReportURL = choice;
	}
	
	public boolean getEnablePeriodicReport ()
	{
		return enablePeriodicReport;
	}

	public void setEnablePeriodicReport (boolean choice)
	{
		this.enablePeriodicReport = choice;
	}
}
