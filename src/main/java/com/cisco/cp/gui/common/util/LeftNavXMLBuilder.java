package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/** 
 * This utility class uses JDom to process the Navigation pane XML. The utility takes 
 * resource properties file and a on screen or web module name to process XML and
 * returns as stream.
 * 
 */
public class LeftNavXMLBuilder {
    
	private File xmlFilePath;
	private String communityName;
	private String ipAddress;
	private Document document;
	private Map<Integer, FeatureAvailabilityInfo> featureAvailability = null;
	/**
	 * Maps each parent to its children marked for hiding. LinkedHashMap keeps the removal order
	 * the same as the walk order.
	 */
	private LinkedHashMap<Element,List<Element>> deleteElements = new LinkedHashMap<Element, List<Element>>(); 
	private String xmlFileName;
	private boolean processFeatureAvailability;
	/**
	 * When false, nodes are filtered by feature availability; when true, only labels and
	 * breadcrumbs are applied.
	 */
	private boolean applyNodeDetails;
	
	private static final CPPLogger _cpLogger = new CPPLogger(LeftNavXMLBuilder.class.getName());
	
	public final static String LEFT_NAV_MASTER_FILENAME = "MasterNavPaneTree.xml";
	public final static String LABEL = "label";	 
	public final static String RESID = "resId";
	public final static String BREADCRUMB = "breadCrumbRedId";
	public final static String BREADCRUMTITLE = "breadCrumbTitle";
	public final static String RESOURCEBUNDLENAME = "LeftNav_LabelMessages";
	public final static String BREADCRUMBRESNAME = "BreadCrumb_LabelMessages";
	public final static String XMLEXTENSION = ".xml";
	public final static String REMOVE = "remove";
	public final static String ENABLED = "enabled";
	public final static String FEATUREID = "featureId";
	public final static String DEVICEIP = "deviceIp";
	
	/**
     * Constructor for LeftNavXMLBuilder.
     * Takes in XML file path, community name and IP address 
     * 
     * @param xmlFilePath
     * @param communityName
     * @param ipAddress
     */
	public LeftNavXMLBuilder(File xmlFilePath, String communityName, String ipAddress) {
		this.xmlFilePath = xmlFilePath;
		this.communityName = communityName;
		this.ipAddress = ipAddress;
		// By default there is no availability refresh, and node details are applied without
		// filtering.
		processFeatureAvailability = false;
		applyNodeDetails = true;
	}
	
	 /**
     * Constructor for LeftNavXMLBuilder.
     * Takes in XML file path, community name and IP address
     * also indicates processing feature availability
     * 
     * @param xmlFilePath
     * @param communityName
     * @param ipAddress
     * @param startFeatureAvailabilityCheck
     */
	public LeftNavXMLBuilder(File xmlFilePath, String communityName, String ipAddress, boolean startFeatureAvailabilityCheck) {
		this(xmlFilePath, communityName, ipAddress);
		processFeatureAvailability = startFeatureAvailabilityCheck; 
	}
	
	private SAXBuilder getBuilder() {
		return new SAXBuilder();
	}

	private File getLeftNavFile() throws FileNotFoundException {
		File leftNavXmlFile = new File(getLeftNavFileName());
		if (!leftNavXmlFile.exists()) {
			_cpLogger.debug("File not found "+leftNavXmlFile.getName());
			throw new FileNotFoundException();
		}
		return leftNavXmlFile;
	}
	
	/**
	 * Parses once and caches the result. On any failure it logs and returns null, and the next
	 * call tries again.
	 */
	private Document getDocument() {
		try {
			if (document == null) {
				document = getBuilder().build(getLeftNavFile());
			}
		} catch (Exception exp) {
			_cpLogger.error(
					"Unable to load the file " + xmlFileName, exp);
		}	
		return document;
	}	

	
	/**
     * Function to identify if the community file exists take the file name 
     * or go with default file name
     * 
     * Parse through left nav xml and take out the resource id and replace 
     * label tag
     * 
     */
	public void processLeftNavXML() throws CPException{
		_cpLogger.debug("LeftNavXMLBuilder.processLeftNavXML starting for the device " + ipAddress);
	
		// Without an IP, the UI's selected device is used. This must happen before the document
		// loads, because the IP picks the file.
		if (ipAddress == null || ipAddress.length() == 0) {
			ipAddress = UIUtils.getSelectedDevice();
			_cpLogger.debug("LeftNavXMLBuilder.processLeftNavXML UIUtils selected IP is " + ipAddress);
		}
    
		try {			
			// Refreshes availability only if requested and an IP exists; a transport failure
			// becomes a CPException carrying a GUI message.
			if (processFeatureAvailability && ipAddress != null && ipAddress.length() > 0) {
				CPUICommunityUtils.processFeatureAvailability(ipAddress);
			}
		} catch (TransportException te) {
				_cpLogger.error(te.getMessage(), te);
				String msg = ExceptionHandlerUtil.createGUIExceptionMessage(te);
				throw new CPException(msg);			
		}
		
		// The same condition guards the filtering walk below, which reads this map.
		if (!applyNodeDetails && ipAddress != null && ipAddress.length() > 0) {
			featureAvailability  = CPUICommunityUtils.getFeatureIdMap(ipAddress);
		}      	

		if (getDocument() == null) {
			throw new CPException("Unable to load the file " + xmlFileName);
		}
		List<Element> elements = getDocument().getRootElement().getChildren();
		// The root always gets deviceIp, set to an empty string when there is no IP.
		getDocument().getRootElement().setAttribute(getIPAttrubute(ipAddress));
		
		for (Element element : elements) {
			// Top-level elements get only their label; breadcrumbs and availability apply from the
			// next level down.
			replaceResIDAttribute(element);
			if (!applyNodeDetails && ipAddress != null && ipAddress.length() != 0) {
				_cpLogger.debug("LeftNavXMLBuilder.processLeftNavXML invoking interateAllWithFeatureAvailability");
				interateAllWithFeatureAvailability(element, element.getChildren());
			} else {
				_cpLogger.debug("LeftNavXMLBuilder.processLeftNavXML invoking iterateAllChildNodes");
				iterateAllChildNodes(element, element.getChildren());
			}
		}
		// Removal runs after the walk because the walk iterates JDOM's live child lists. Hidden
		// nodes are only renamed while the walk is running.
		removeHideStateNodes();
	}
	
	 
    private Attribute getIPAttrubute(String ipAddress) {
		if (ipAddress == null || ipAddress.length() == 0 )	
		    return new Attribute(DEVICEIP, "");
		return new Attribute(DEVICEIP,ipAddress);
	}

	/**
	 * Removes the first child named "remove" from each recorded parent, once per recorded child.
	 */
	private void removeHideStateNodes() {    	
    	Set<Element> keys = deleteElements.keySet();    	
    	List<Element> childElements = null;
    	for (Element parent : keys) {    		
    		childElements = deleteElements.get(parent);
    		for (Element child : childElements) {
    			parent.removeChild(REMOVE);
    		}
    	}    	
    }

	public void iterateAllChildNodes(Element parent, List<Element> elements) {
		for (Element element : elements) {
			replaceResIDAttribute(element);
			replaceBreadCrumbAttribute(element);
			if (element.getChildren().size() > 0) {
				iterateAllChildNodes(element, element.getChildren());
			}
		}
	}

	/**
	 * Returns true when the feature is HIDE, after renaming the child and recording it for
	 * removal. A null featureInfo changes nothing and returns false.
	 */
	private boolean applyFeatureAvailInfo(
			FeatureAvailabilityInfo featureInfo, Element parent, Element child) {
		boolean isHide = false;
		if (featureInfo != null) {
			if (featureInfo.getNodevalue() == NODESTATE.HIDE) {				
				child.setName(REMOVE);
				List<Element> elements = null;
				if (deleteElements.get(parent) != null) {
					elements = deleteElements.get(parent);
					elements.add(child);
				} else {
					elements = new ArrayList<Element>();
					elements.add(child);
					deleteElements.put(child.getParentElement(), elements);
				}
				isHide = true;
			} else {
				/*
				 * Enabled attribute not available for all the nodes in the XML
				 * so do not set the enabled attribute to true, just leave it and
				 * any processing if required on the feature id need to be done here
				 */
				Attribute enabledAtrr = child.getAttribute(ENABLED);
				// Only nodes that already have an enabled value other than "false" are updated, so
				// a node disabled in the XML stays disabled.
				if ( enabledAtrr != null && enabledAtrr.getValue() != null && !enabledAtrr.getValue().equals("false")) {				
					child.setAttribute(getAttributeByNameValue(
							ENABLED, featureInfo.getNodevalue()
									.getBooleanValue().toString()));
				} else {
					_cpLogger.debug("LeftNavXMLBuilder.applyFeatureAvailInfo skipping enabled attirbute settings enabledAtrr" + enabledAtrr);
				}
			}
		}
		return isHide;
	}

	public void interateAllWithFeatureAvailability(Element parent, List<Element> elements) {
		for (Element element : elements) {
			replaceResIDAttribute(element);			
			replaceBreadCrumbAttribute(element);
			// Every element below the top level needs a numeric featureId; a missing or
			// non-numeric value makes parseInt throw NumberFormatException.
			int featureId = Integer.parseInt(element.getAttributeValue(FEATUREID));
			FeatureAvailabilityInfo featureInfo = featureAvailability.get(featureId);
			
			boolean isHide = applyFeatureAvailInfo(featureInfo, parent, element);
			// A hidden node's subtree is not visited.
			if (!isHide && element.getChildren().size() > 0) {
				interateAllWithFeatureAvailability(element, element.getChildren());
			}
		}
	}	
	
	/** 
	 * Method to get the localized string for a resource id
	 * from the given resource bundle
	 * @param resBundleName 
         *            resource bundle name
	 * @param resourceID 
         *            resource id
	 * @return l18n string
	 */
	private String getL18NString(String resBundleName, String resourceID) {		
		return ExceptionHandlerUtil.getL10NMessage(resBundleName, resourceID, null);							
	}
	
	/**
	 * Method to return an attribute with the given name and value
	 * 
	 * @return attibute object
	 */
	private Attribute getAttributeByNameValue(String attriName, String attriValue) {		
		return new Attribute(attriName, attriValue);				
	}
	
	/**
	 * Method to return the attribute of the enabled
	 * 
	 * @return attibute object
	 */
	private Attribute getEnabledAttribute(NODESTATE nodeState) {		
		return new Attribute(ENABLED, nodeState.getBooleanValue().toString());				
	}
	
	/**
	 * resId is always removed. The localized label goes first among the attributes, but an
	 * existing label is kept.
	 */
	private void replaceResIDAttribute(Element element) {
		String l18nLabel = getL18NString(RESOURCEBUNDLENAME, element.getAttributeValue(RESID));
    	element.removeAttribute(RESID);
    	if (element.getAttribute(LABEL) == null) {
    		element.getAttributes().add(0, getAttributeByNameValue(LABEL, l18nLabel));
    	}
	}
	
	private void replaceBreadCrumbAttribute(Element element) {
		// Only leaves get a breadcrumb title; parents keep their breadcrumb id attribute.
		if (element.getChildren().size() == 0) {
			String l18nLabel = getL18NString(BREADCRUMBRESNAME, element.getAttributeValue(BREADCRUMB));
			element.removeAttribute(BREADCRUMB);
			if (element.getAttribute(BREADCRUMTITLE) == null) {
				element.getAttributes().add(0, getAttributeByNameValue(BREADCRUMTITLE, l18nLabel));
			}
		}
	}
	
	/** 
	 * Method to get the XML as stream to the caller
	 * @param out
	 * @throws Exception 
	 */
	public void getXMLAsStream(Writer out) throws Exception {			
		     XMLOutputter outputter = new XMLOutputter();
		     // Writes the cached document, so processLeftNavXML must have loaded it first.
		     outputter.output(document, out);
	}
	
    private String getLeftNavFileName() {
		if (ipAddress == null || ipAddress.length() == 0) {
            xmlFileName = xmlFilePath.getAbsolutePath() + "/" + LEFT_NAV_MASTER_FILENAME;			
			
			_cpLogger.debug(" Left Nav XML" + xmlFileName);
			return xmlFileName;
		}
			
        xmlFileName = xmlFilePath.getAbsolutePath() + "/" + CPUICommunityUtils.getActiveCommunity() + "_" + getIPAddressAsFileFormat() + XMLEXTENSION;
		File xmlFile = new File(xmlFileName);
		if (!xmlFile.exists()) {
			_cpLogger.debug("File "+ xmlFileName +" not found fall back to master XML file");
            xmlFileName = xmlFilePath.getAbsolutePath() + "/" + LEFT_NAV_MASTER_FILENAME;
		}
		
		_cpLogger.debug(" Left Nav XML" + xmlFileName);
		return xmlFileName;	
	}	
    
    /**
     * Uses the constructor's community name rather than the active community, and needs a non-null
     * IP.
     */
    public String getLeftNavFileNameForUserProfile() {
		return communityName + "_" + getIPAddressAsFileFormat() + XMLEXTENSION;	
	}
	
	private String getIPAddressAsFileFormat() {
		return ipAddress.replace(".", "_");
	}

	public boolean isStartFeatureAvailabilityCheck() {
		return processFeatureAvailability;
	}

	public void setStartFeatureAvailabilityCheck(
			boolean startFeatureAvailabilityCheck) {		
		this.processFeatureAvailability = startFeatureAvailabilityCheck;
	}

	public boolean isApplyFeatureAvailability() {
		return applyNodeDetails;
	}

	/**
	 * Passing false switches processLeftNavXML to the availability-filtering walk.
	 */
	public void setApplyFeatureAvailability(boolean applyFeatureAvailability) {
		this.applyNodeDetails = applyFeatureAvailability;
	}
}
