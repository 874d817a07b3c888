/*
 * Builds a SQL query that totals dOctets grouped by destination port and protocol over a time
 * window for the current device's router IP, largest first. Address, port and interface filters
 * can narrow it. A filter field is skipped while it holds "Any" in any letter case. The remaining
 * fields become conditions joined by or when matchany is true and by and otherwise, all wrapped in
 * one parenthesised group. Interface names are turned into numeric indexes by running a CLI
 * command on the device through CPDeviceHelper, and topCount adds a limit clause when it parses as
 * a long.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficVolProtBean extends CPUIBean implements Serializable
{

	private String startDate;

	private String endDate;

	private boolean filter;

	/**
	 * The filter fields default to "Any", which constructQuery treats as no condition; a null
	 * value would throw NullPointerException on equalsIgnoreCase.
	 */
	private String sourceIpaddress = "Any";

	private String destinationIpaddress = "Any";

	private String incomingInterface = "Any";

	private String outgoingInterface = "Any";

	private String sourcePort = "Any";

	private String destinationPort = "Any";

	private String protocolClassifier = "default";
	
	/**
	 * Defaults to true, so filters are combined with or unless this is set false.
	 */
	private boolean matchany = true;
	/**
	 * Empty by default, which fails to parse and so adds no limit.
	 */
	private String topCount = "";

	public TrafficVolProtBean()
	{

	}

	/**
	 * Sets every field except matchany and topCount, which keep their defaults.
	 */
	public TrafficVolProtBean(String startDate, String endDate, boolean filter, String sourceIpaddress,
			String destinationIpaddress, String incomingInterface, String outgoingInterface, String sourcePort,
			String destinationPort, String protocolClassifier)
	{
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.filter = filter;
		this.sourceIpaddress = sourceIpaddress;
		this.destinationIpaddress = destinationIpaddress;
		this.incomingInterface = incomingInterface;
		this.outgoingInterface = outgoingInterface;
		this.sourcePort = sourcePort;
		this.destinationPort = destinationPort;
		this.protocolClassifier = protocolClassifier;

	}

	public String constructQuery()
	{
		// Integer division drops the sub-second part, so 1999 ms becomes 1 s; a null or
		// non-numeric date throws NumberFormatException.
		long lstSecs = Long.parseLong(startDate) / 1000;
		long lendSecs = Long.parseLong(endDate) / 1000;
		String basicQuery = "select Prot,SUM(dOctets),DstPort from Raw_V1 WHERE Secs >=" +
		lstSecs + " and Secs <= " + lendSecs + " and RouterIP='" + UIUtils.getDevice().getHostIPAddress() + "'";
		Vector whereClause = new Vector();
		if (!sourceIpaddress.equalsIgnoreCase("Any"))
		{
			whereClause.add("SrcAddr in (" + toQuotedList(sourceIpaddress) + ")");
		}
		if (!destinationIpaddress.equalsIgnoreCase("Any"))
		{
			whereClause.add("DstAddr in (" + toQuotedList(destinationIpaddress) + ")");
		}
		if (!sourcePort.equalsIgnoreCase("Any"))
		{
			// Ports go through toNumberList, so a non-numeric item throws NumberFormatException
			// out of constructQuery.
			whereClause.add("SrcPort in (" + toNumberList(sourcePort) + ")");
		}
		if (!destinationPort.equalsIgnoreCase("Any"))
		{
			whereClause.add("DstPort in (" + toNumberList(destinationPort) + ")");
		}
		if (!incomingInterface.equalsIgnoreCase("Any"))
		{
			// getInterfaceID returns "0" when the lookup fails, so the condition is still built
			// but compares against index 0.
			whereClause.add("Input=" + getInterfaceID(incomingInterface));
		}
		if (!outgoingInterface.equalsIgnoreCase("Any"))
		{
			whereClause.add("Output=" + getInterfaceID(outgoingInterface));
		}
		String comparision="and";
		if(matchany){
			comparision="or";
		}
		
		// The group opens only when there is at least one condition; source port 80 and
		// destination port 443 with matchany give "and (  SrcPort in (80) or DstPort in (443))".
		if(whereClause.size()>0)
		basicQuery = basicQuery + "and (";
		
		for (int i = 0; i < whereClause.size(); i++)
		{
			String param = (String) whereClause.elementAt(i);
			if (i == 0)
			{
				basicQuery = basicQuery + "  " + param;
			} else
			{
				basicQuery = basicQuery + " " + comparision +" " + param;
			}
		}
		if(whereClause.size()>0)
			basicQuery = basicQuery+")";
		
		// Grouping by DstPort and Prot matches the non-aggregate columns that are selected.
		basicQuery = basicQuery + " group by DstPort,Prot order by SUM(dOctets) desc ";
		// Same topCount rule as the IP query: anything unparseable, or -1, leaves the result
		// unbounded.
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

	/**
	 * Splitting with limit -1 keeps trailing empty items, so "a," yields two values, the second
	 * being ''. Each item is trimmed, and its backslashes and single quotes are doubled before it
	 * is quoted.
	 */
	private static String toQuotedList(String values)
	{
		String[] items = values.split(",", -1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++)
		{
			if (i > 0) sb.append(",");
			sb.append("'").append(items[i].trim().replace("\\", "\\\\").replace("'", "''")).append("'");
		}
		return sb.toString();
	}

	/**
	 * Each item is trimmed and parsed as a long, so " 80 , 443 " gives 80,443, while an empty
	 * item, such as one from a trailing comma, throws NumberFormatException.
	 */
	private static String toNumberList(String values)
	{
		String[] items = values.split(",", -1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++)
		{
			if (i > 0) sb.append(",");
			sb.append(Long.parseLong(items[i].trim()));
		}
		return sb.toString();
	}

	public String getDestinationIpaddress()
	{
		return destinationIpaddress;
	}

	public void setDestinationIpaddress(String destinationIpaddress)
	{
		this.destinationIpaddress = destinationIpaddress;
	}

	public String getDestinationPort()
	{
		return destinationPort;
	}

	public void setDestinationPort(String destinationPort)
	{
		this.destinationPort = destinationPort;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public boolean isFilter()
	{
		return filter;
	}

	public void setFilter(boolean filter)
	{
		this.filter = filter;
	}

	public String getIncomingInterface()
	{
		return incomingInterface;
	}

	public void setIncomingInterface(String incomingInterface)
	{
		this.incomingInterface = incomingInterface;
	}

	public String getOutgoingInterface()
	{
		return outgoingInterface;
	}

	public void setOutgoingInterface(String outgoingInterface)
	{
		this.outgoingInterface = outgoingInterface;
	}

	public String getProtocolClassifier()
	{
		return protocolClassifier;
	}

	public void setProtocolClassifier(String protocolClassifier)
	{
		this.protocolClassifier = protocolClassifier;
	}

	public String getSourceIpaddress()
	{
		return sourceIpaddress;
	}

	public void setSourceIpaddress(String sourceIpaddress)
	{
		this.sourceIpaddress = sourceIpaddress;
	}

	public String getSourcePort()
	{
		return sourcePort;
	}

	public void setSourcePort(String sourcePort)
	{
		this.sourcePort = sourcePort;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * Looks up the SNMP ifIndex of the named interface on the device; "0" if
	 * it cannot be determined.
	 */
	private String getInterfaceID(String intfName)
	{
		CPDeviceHelper devHelper = CPDeviceHelper.getInstance();
		try
		{
			// Runs the ifIndex CLI filtered on the name followed by a colon; output with no '='
			// counts as not found.
			String strRes = devHelper.getCLICommandFreshOutput(
					UIUtils.getDevice(), "sh snmp mib ifmib ifindex | include "
							+ intfName + ":");
			if (strRes == null || strRes.indexOf('=') < 0) return "0";
			// the filter also lists the interfaces whose names hold this one: the line of this one
			Matcher m = Pattern.compile("(?m)^\\s*" + Pattern.quote(intfName) + ":[^:=\\r\\n]*=\\s*(\\d+)").matcher(strRes);
			// The regex requires the exact quoted name at the start of a line and takes the digits
			// after '=', so a line "name: text = 3" yields "3".
			return m.find() ? m.group(1) : "0";
		}catch (TransportException te)
		{
			// A transport failure is printed and falls through to "0", the same result as a
			// missing match.
			te.printStackTrace();
		}
		return "0";
	}

	public boolean getMatchany() {
		return matchany;
	}

	public void setMatchany(boolean matchany) {
		this.matchany = matchany;
	}

	public String getTopCount() {
		return topCount;
	}

	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}
	
	
}
