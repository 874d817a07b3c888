/*
 * Builds a fixed XML reply for the reference pod: a reply element with status OK that wraps a
 * content/items list of two key-value items, without reading any device state.
 */
package com.cisco.cp.gui.common.dashboard.pods;

import com.cisco.cp.gui.common.dashboard.framework.DashboardServiceIf;

public class ReferencePodService implements DashboardServiceIf {

	public String getDataAsXML() {
		
		StringBuffer dataBuffer = new StringBuffer();
		dataBuffer.append("<reply requester_id=\"reference_pod\"" +
						 " status=\"OK\">");
		dataBuffer.append("<content>");
		dataBuffer.append("<items>");
		dataBuffer.append("<item key=\"hostname\"> My Router Name</item>");
		dataBuffer.append("<item key=\"IOSImage\"> c871-advsecurityk9-mz.124-24.T1.bin</item>");
		dataBuffer.append("</items>");
		dataBuffer.append("</content>");
		dataBuffer.append("</reply>");
		
		return dataBuffer.toString();
	}

}
