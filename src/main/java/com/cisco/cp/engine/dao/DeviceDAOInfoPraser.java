/*
 * Reads an XML classpath resource with Commons Digester and builds a list of DeviceDAOInfo in
 * document order. Each devicedao element creates a DeviceDAOInfo and copies its XML attributes
 * onto matching properties. Text in its child elements goes to the named setters. The object is
 * then appended to this parser's list through addDeviceDAOInfo. IO and SAX errors are rethrown
 * wrapped in RuntimeException.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.util.DeviceDAOInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * Simple Praser class for DeviceDAOsInfo file
 */

public class DeviceDAOInfoPraser {
	
	/**
	 * Lives on the instance: a second parse with the same parser appends to the entries already
	 * here.
	 */
	private List<DeviceDAOInfo> deviceDAOInfoList = new ArrayList<DeviceDAOInfo>();
	
	/**
	 * Digester finds this by name through addSetNext, so it must stay public with this signature.
	 */
	public void addDeviceDAOInfo(DeviceDAOInfo deviceDAOInfo)
	{
		deviceDAOInfoList.add(deviceDAOInfo);
	}
	
	public List<DeviceDAOInfo> getDeviceDAOsInOrder(String filename)
	{
		Digester digester = new Digester();
		// With the parser at the bottom of the stack, each new DeviceDAOInfo sits above it, and
		// addSetNext hands the finished object to it.
		digester.push(this);
		digester.addObjectCreate("devicedaos/devicedao", DeviceDAOInfo.class);
		digester.addSetProperties("devicedaos/devicedao");
		digester.addSetNext("devicedaos/devicedao", "addDeviceDAOInfo");
		
		// A parameter count of 0 passes the element's body text as the sole argument.
		digester.addCallMethod("devicedaos/devicedao/featurename", "setFeatureName", 0);
		digester.addCallMethod("devicedaos/devicedao/description", "setDescription", 0);
		
		digester.addCallMethod("devicedaos/devicedao/taggenerator", "setTagGeneratorClass", 0);
		digester.addCallMethod("devicedaos/devicedao/devicewriter", "setDeviceWriterClass", 0);
		digester.addCallMethod("devicedaos/devicedao/devicereader", "setDeviceReaderClass", 0);
		digester.addCallMethod("devicedaos/devicedao/featureavailability", "setFeatureAvailabilityClass", 0);
		digester.addCallMethod("devicedaos/devicedao/deviceupdater", "setUpdateReaderClass", 0);
		digester.addCallMethod("devicedaos/devicedao/modulerefreshreader", "setModuleRefreshReaderClass", 0);
		
		digester.addCallMethod("devicedaos/devicedao/threadGroup", "setThreadGroup", 0);

		digester.addCallMethod("devicedaos/devicedao/devicedefaults", "setDeviceDefaultsClass", 0);
		
		digester.addCallMethod("devicedaos/devicedao/datamodelclass", "setDatamodelClass", 0);
		// Takes two arguments from attributes: <supportattribute name="a" value="b"/> calls
		// addToAttributeMap("a", "b").
		digester.addCallMethod("devicedaos/devicedao/supportattribute", "addToAttributeMap", 2);
		digester.addCallParam("devicedaos/devicedao/supportattribute", 0, "name");
		digester.addCallParam("devicedaos/devicedao/supportattribute", 1, "value");
		
		digester.addCallMethod("devicedaos/devicedao/telephonyfeature", "setTelephonyFeatureFlag", 0);
		digester.addCallMethod("devicedaos/devicedao/preFeatureDiscoveryReader", "setPreFeatureDiscoveryReaderClass", 0);
	
		InputStream _is = null;
		try {
			// The filename is a resource path resolved by this class's class loader, not a file
			// system path.
			_is =  this.getClass().getClassLoader().getResourceAsStream(filename);
			digester.parse(_is);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} finally {
			// The stream is closed on success or failure; a failure while closing is ignored.
			if (_is != null) {
				try {
					_is.close();
				} catch (IOException e) {
					// Nothing more can be done if closing fails.
				}
			}
		}

		// Returns the field itself, not a copy.
		return deviceDAOInfoList;
	}
}
