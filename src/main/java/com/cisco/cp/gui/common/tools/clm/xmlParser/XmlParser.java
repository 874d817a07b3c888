package com.cisco.cp.gui.common.tools.clm.xmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.cisco.cp.logger.CPLogger;

/**
 * Reads the CLM Resource elements (<ClmResource Key="..." Value="..."/>) of the document
 * ClmResource.xml beside this class, which hold the registry names the cross launcher looks up.
 */
public class XmlParser
{
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.tools.clm.xmlParser.XmlParser");

	private static XmlParser _SINGLETON = null;

	private List<ClmResource> _resources = null;

	/** Returns the shared instance, creating it on first use. */
	public static synchronized XmlParser getInstance()
	{
		if (null == _SINGLETON) {
			_SINGLETON = new XmlParser();
		}
		return _SINGLETON;
	}

	/**
	 * Returns the Value of the CLM Resource whose Key is key, or null when there is none or the
	 * document is missing.
	 */
	public String runParser(String key)
	{
		if (_resources == null) {
			_resources = readResources();
		}
		for (ClmResource resource : _resources) {
			if (resource._Key != null && resource._Key.equals(key)) {
				return resource._Value;
			}
		}
		return null;
	}

	private List<ClmResource> readResources()
	{
		List<ClmResource> resources = new ArrayList<ClmResource>();
		InputStream in = XmlParser.class.getResourceAsStream("ClmResource.xml");
		if (in == null) {
			cpLogger.debug("No CLM resource document found");
			return resources;
		}
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("ClmResource");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				resources.add(new ClmResource(element.getAttribute("Key"), element.getAttribute("Value")));
			}
		} catch (Exception e) {
			cpLogger.error("Could not read the CLM resource document", e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				cpLogger.error("Could not close the CLM resource document", e);
			}
		}
		return resources;
	}
}
