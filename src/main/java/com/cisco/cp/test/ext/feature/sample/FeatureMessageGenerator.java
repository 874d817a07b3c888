package com.cisco.cp.test.ext.feature.sample;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;

/**
 * <p>
 * This class generates a sample message as per the <code>FeatureView</code> schema.
 */
public class FeatureMessageGenerator {
	/**
	 * Generate sample feature view message and print the message to
	 * standard output.
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		FeatureMessageGenerator msgGenerator = new FeatureMessageGenerator();
        String msg = msgGenerator.generateMessage();
        System.out.println(msg);
	}
	
	/**
	 * Generate sample feature view message and return to the caller.
	 * 
	 * @return generated message
	 */
	String generateMessage() {
		XMLDocumentBuilder docBuilder = new XMLDocumentBuilder();
		try {
			docBuilder.startDocument();
			// The attribute is added before startElement so that it goes on the devices element,
			// the same way buildDeviceSection adds its attributes before starting each device.
			docBuilder.addAttribute("menuID", "com.cisco.cp.voice.configureNetworkVoiceExtension");
			docBuilder.startElement("devices");
			buildDeviceSection(docBuilder, "Router1", "10.1.1.1", "../extensionConfig", "standard"); 
			buildDeviceSection(docBuilder, "Router2", "10.1.1.2", "../extensionConfig", "withCme");
			docBuilder.endElement("devices");			
			docBuilder.endDocument();
		} catch (CPXmlDocumentBuilderException ce) {
			// On a builder failure the stack trace is printed and whatever was built so far is
			// still returned, so the message may be incomplete.
			ce.printStackTrace();
		}
		return docBuilder.getDocument();
	}
	
	/**
	 * Build new XML device section as per <code>FeatureView</code> schema
	 * using the given <code>XMLDocumentBuilder</code> object. 
	 * 
	 * @param docBuilder document builder to write to
	 * @param hostName host name
	 * @param ipAddress ip address
	 * @param swfFile swf file
	 * @param swfState swf status
	 */
	private void buildDeviceSection(XMLDocumentBuilder docBuilder, String hostName, String ipAddress, 
									String swfFile, String swfState) {
		// Reset first so that attributes added earlier, such as menuID or the previous device's,
		// are not carried onto this device element.
		docBuilder.resetAttributeCache();
		docBuilder.addAttribute("hostName", hostName); 
		docBuilder.addAttribute("ipAddress", ipAddress); 
		docBuilder.addAttribute("swf", swfFile); 
		docBuilder.addAttribute("state", swfState);
		docBuilder.startElement("device");
		docBuilder.endElement("device");
	}
}
