/*
 * Builds a SQL query that sums dOctets per source address over a time window for the current
 * device's router IP, largest first. The start and end dates are millisecond strings converted to
 * whole seconds, and topCount adds a limit clause when it parses as a long.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class TrafficVolIPBean extends CPUIBean implements Serializable
{

	private String startDate;

	private String endDate;
	private String topCount = "";

	public String constructQuery()
	{
		// Long.parseLong throws NumberFormatException on a null or non-numeric date, so both dates
		// must be set first; 1500 ms becomes 1 s.
		long lstSecs = Long.parseLong(startDate) / 1000;
		long lendSecs = Long.parseLong(endDate) / 1000;
		String basicQuery = "select SrcAddr,SUM(dOctets) from Raw_V1 WHERE Secs >=" +
		lstSecs + " and Secs <= " + lendSecs + " and RouterIP='" + UIUtils.getDevice().getHostIPAddress() + "'  group by SrcAddr  order by SUM(dOctets) desc ";
		// Any parse failure, including the default empty string, leaves -1 and so no limit; a
		// topCount of -1 also gives no limit.
		long lTopCount=-1;
		try	{
			lTopCount=Long.parseLong(topCount);
		}catch(Exception e){
			lTopCount=-1;
		}
		if(lTopCount!=-1)
		{
			basicQuery = basicQuery + " limit "+topCount;
		}
		return basicQuery;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getTopCount() {
		return topCount;
	}

	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}

	
	
}
