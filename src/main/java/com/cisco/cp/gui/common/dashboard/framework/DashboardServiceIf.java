package com.cisco.cp.gui.common.dashboard.framework;

/**
 * 
 * This must be implemented by all services requesting data for display in the dashboard. The implementations of this interface are instantiated for each 
 * HTTP Request so the device data can be dynamically constructed on a per request basis
 *
 */
public interface DashboardServiceIf {

	/**
	 * This method will be called to retrieve data from the service to be inserted into the dashboard. If for some reason an error
	 * occurs it is the responsibility of this implementation to provide an XML response which will convey the error to the user. 
	 * The XML document should contain a <status> element as a child of the <content> element. If a value other than "ok" exists in the XML
	 * document to be dislpayed. A sample xml file is given below
	 * 
	 * @return xml doc in a string to be inserted into dashboard
	 * <?xml version="1.0" encoding="UTF-8" ?> 
	 * <content> 
	 *  <status>ok</status>  
	 *  <sensor_temp>89</sensor_temp> 
	 * </content>
	 */

	public String getDataAsXML();
}
