/*
 * Builds feature definitions contributed through an Eclipse extension point and applies them to a
 * network entity. process reads the entity's pluggability identifier and looks in the nested
 * repository for results already built for it. If none are found, it calls processExtensions,
 * which walks each matching extensionBlocks element (following referenceExtensionID indirections)
 * and lets the shared builder turn it into an object tree. Each resulting FeatureExtBlocksElement
 * is then evaluated against the entity. The repository and the reference cache belong to one
 * handler instance, so results are reused only by later calls on the same handler.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * This class performs the job for processing feature extension definitions.
 * 
 */
public class FeatureExtensionHandler {
	
	/**
	 * Extension point whose contributions are scanned in processExtensions.
	 */
	private static final String FEATURE_EXTENSION_POINT_ID = "com.cisco.cpp.loader.ep.feature.features";
	
	/**
	 * Attribute read from the target entity; an extensionBlocks element is used only when its
	 * nePluggabilityIdentifier attribute equals this value.
	 */
	private static final String NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE = "ATTR_PLUGGABILITY_IDENTIFIER";
	
	private static final String BASE_ELEMENT_NAME = "extensionBlocks";
	
	private static final String EXTENSION_BLOCKS_PLUGGABILITY_IDENTIFIER_ATTRIBUTE = "nePluggabilityIdentifier";
	
	private static final String REFERENCE_EXTENSION_ID_ATTRIBUTE = "referenceExtensionID";
	
	private static final CPLogger _cpLogger = new CPLogger(FeatureExtensionHandler.class.getName());
	
	private FeatureExtensionsRepository repository;
	
	private FeatureExtensionObjectBuilder builder; 
	
	/**
	 * Keyed by referenced extension ID and element name, so a resolved base element is looked up
	 * in the registry only once per handler.
	 */
	private Map<String,IConfigurationElement> cachedReferenceExtensions;
	
	public FeatureExtensionHandler() {
		
		repository = new FeatureExtensionsRepository();
		builder = new FeatureExtensionObjectBuilder();
		cachedReferenceExtensions = new HashMap<String,IConfigurationElement>();
	}
	
	/**
	 * This API evaluates the extensions definitions on the platform for the target object. 
	 * 
	 * @param target CPNetworkEntity
	 */
	public void process(CPNetworkEntity target)	{		
		
		// The cast expects the attribute to be stored as a String; if the attribute is absent,
		// processing ends without touching the entity.
		String nePluggabilityIdentifier = (String) target.getAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE);
		if (nePluggabilityIdentifier == null)	{
			_cpLogger.debug("Error: the feature identifier not found from the target.");
			return;
		}
		
		// A cached map, even an empty one, skips the registry scan; only a null result triggers
		// processExtensions.
		Map<String,FeatureExtBlocksElement> valueMap = repository.getRecords(nePluggabilityIdentifier);
		
		if (valueMap == null) {
			// This can still be null when the registry or extension point is missing; evaluate
			// handles that, and nothing is cached, so the next call scans again.
			valueMap = processExtensions(nePluggabilityIdentifier);
		}
		
		evaluate(target, valueMap);
		
		return;
	}
	
	/**
	 * Evaluates each extension blocks element against the target.
	 * 
	 * @param target  CPNetworkEntity
	 * @param extBlocksElems  Map
	 */
	private void evaluate(CPNetworkEntity target, Map<String,FeatureExtBlocksElement> extBlocksElems)	{
		
		if (extBlocksElems == null || extBlocksElems.isEmpty()) {
			_cpLogger.debug("No feature extension defined for:" + target.getAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE));
			return;
		}
		
		// Elements are evaluated in HashMap iteration order, which is not tied to the order of
		// contribution.
		Iterator<FeatureExtBlocksElement> iter = extBlocksElems.values().iterator();
		while (iter.hasNext()) {
			FeatureExtBlocksElement extBlocksElem = iter.next();
			extBlocksElem.evaluate(target);
		}
		
		return;
	}

	/**
	 * Returns the first top-level configuration element of the extension whose name equals
	 * baseElementName, or null when there is none.
	 */
	private IConfigurationElement getBaseElement(IExtension extension, String baseElementName) {
		
		IConfigurationElement result = null;
		IConfigurationElement[] elements = extension.getConfigurationElements();
		for (int i=0;i<elements.length; i++) {
			IConfigurationElement elem = elements[i];
			String name = elem.getName();
			if (name.equals(baseElementName)) {
				result = elem; 
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Recursively converts a configuration element and its descendants into extension element
	 * objects, passing each new object as the parent of its children. An element carrying
	 * referenceExtensionID creates no object of its own. It is replaced by the first same-named
	 * top-level element of the referenced extension, which is processed under the original parent,
	 * and the referencing element's own children are not visited.
	 */
	private void handleElementTree(IConfigurationElement element, ExtensionElement parentObject) {
		
		String[] attrNames = element.getAttributeNames();
		// Attributes are copied into a map so that the builder and the reference check can read
		// them by name.
		Map<String,String> attrMap = new HashMap<String,String>();
		for (int i=0; i<attrNames.length; i++) {
			String attrName = attrNames[i];
			String attrValue = element.getAttribute(attrName);
			attrMap.put(attrName, attrValue);
		}
		
		String referenceExtensionID = attrMap.get(REFERENCE_EXTENSION_ID_ATTRIBUTE);
		if (referenceExtensionID != null) {
			IConfigurationElement refElement = getBaseElementFromReferenceExtension(referenceExtensionID, 
						element.getName());
			// A reference that cannot be resolved is dropped from the tree, and nothing is logged
			// at this point.
			if (refElement != null)
				handleElementTree(refElement, parentObject);
		} else {			
			ExtensionElement elemObject = builder.createElementObject(element, attrMap, parentObject);
					
			IConfigurationElement[] children = element.getChildren();
			if (children.length == 0) return;
			
			for(int i=0;i<children.length; i++) {
				IConfigurationElement child = children[i];	
				
				handleElementTree(child, elemObject);
			}
		}
	}
	
	/**
	 * Looks up the referenced extension in the platform registry and returns its first element
	 * named baseElementName. Results are cached under extensionID#baseElementName; for example,
	 * ext.a and mappings give the key ext.a#mappings.
	 */
	private IConfigurationElement getBaseElementFromReferenceExtension(String extensionID, String baseElementName)  {
		
		String cacheKey = extensionID + "#" + baseElementName;
		IConfigurationElement baseElement = cachedReferenceExtensions.get(cacheKey);
		if (baseElement != null) return baseElement;
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtension referenceExtension = registry.getExtension(extensionID);
		if (referenceExtension == null) {
			_cpLogger.debug("No extension definition found for:" + extensionID);									
			return null;
		}
		
		baseElement = getBaseElement(referenceExtension, baseElementName);
		cachedReferenceExtensions.put(cacheKey, baseElement);
		
		return baseElement;
	}
	
	/**
	 * Scans every extension of the feature extension point and builds an object tree for each one
	 * whose extensionBlocks element matches the identifier. The returned map is keyed by the
	 * extension's unique identifier and is stored in the repository, unless a map is already
	 * stored for this identifier. Returns null without caching anything if the registry or the
	 * extension point is unavailable.
	 */
	public Map<String,FeatureExtBlocksElement> processExtensions(String nePluggabilityIdentifier)	{
		 
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (null == registry)	{
			_cpLogger.debug("-X processExtensions.registry=null.");
			return null;
		}
		
		IExtensionPoint extensionPoint = registry.getExtensionPoint(FEATURE_EXTENSION_POINT_ID);
		if (extensionPoint == null)	{
			_cpLogger.debug("The feature extension point ID not found in the registry:" + FEATURE_EXTENSION_POINT_ID);
			return null;
		}		
		
		// Get the "extensionBlocks" elements
		Map<String,FeatureExtBlocksElement> valueMap = new HashMap<String,FeatureExtBlocksElement>();
		
		IExtension[] extensions = extensionPoint.getExtensions();
		for (int i=0; i<extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement baseElement = getBaseElement(extension, BASE_ELEMENT_NAME);
			if (baseElement == null) {
				_cpLogger.debug("The extension:" + extension.getExtensionPointUniqueIdentifier() + " is not well-formed.");
				continue;
			}
			
			// Only definitions targeting this identifier are built.
			if (!isPluggabilityIDMatched(baseElement, nePluggabilityIdentifier)) continue;
				
			// Passing null as the parent makes the extensionBlocks element the root; the builder
			// records it so the next line can fetch it.
			handleElementTree(baseElement, null);
			FeatureExtBlocksElement extBlocksElem = builder.getElementObjectStructure();
			String extensionKey = extension.getUniqueIdentifier();
			// Extensions without an ID get a key from their namespace and loop index; for example,
			// namespace a.b at index 3 gives a.b#3, which keeps keys distinct within one scan.
			if (extensionKey == null)
				extensionKey = extension.getNamespaceIdentifier() + "#" + i;
			valueMap.put(extensionKey, extBlocksElem);
		}
				
		repository.putRecords(nePluggabilityIdentifier, valueMap);
		
		return  valueMap;
	}	
	
	private boolean isPluggabilityIDMatched(IConfigurationElement baseElement, String featureIdentifier) {
		
		// The comparison is made from the non-null identifier side, so a missing attribute on the
		// element yields false.
		String pluggabilityIdentifierAttrValue = baseElement.getAttribute(EXTENSION_BLOCKS_PLUGGABILITY_IDENTIFIER_ATTRIBUTE);
		
		boolean result = false;
		if (featureIdentifier.equals(pluggabilityIdentifierAttrValue))	{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Per-handler cache that maps a pluggability identifier to the map of built extension blocks
	 * elements.
	 */
	static class FeatureExtensionsRepository {
		
		private Map<String,Map<String,FeatureExtBlocksElement>> repository;
		
		private FeatureExtensionsRepository() {
			
			repository = new HashMap<String,Map<String,FeatureExtBlocksElement>>();
		}
		
		private void putRecords(String pluggabilityID, Map<String,FeatureExtBlocksElement> records) {
			
			// The first map stored for an identifier is kept; later calls do not replace it.
			if (repository.containsKey(pluggabilityID)) return;
			repository.put(pluggabilityID, records);
		}
		
		private Map<String,FeatureExtBlocksElement> getRecords(String pluggabilityID) {
			
			return repository.get(pluggabilityID);
		}
	}
	
    /***************************For testing**********************************************************/
    /**
     * 
     * Processes feature information for the device using the information populated by the
     * feature extension definitions. 
     * 
     * @param cpNE CPNetworkEntity 
     */
    public static void loadFeaturesForDevice(CPNetworkEntity cpNE)	{
    	
    	// A fresh handler is created on each call, so no cached results carry over between calls.
    	FeatureExtensionHandler handler = new FeatureExtensionHandler();
    	handler.sampleTest(cpNE);
    }
    
    public void sampleTest(CPNetworkEntity cpNE)	{
    	
    	try	{
			
			// Overwrites any existing pluggability identifier with a fixed value before
			// processing.
			cpNE.addAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE, "com.cisco.cp.engine.voice");
			process(cpNE);
			
			dumpCPNEAttributes(cpNE);	
			
		} catch (Exception e) {
			// Failures are only logged by their message and are not rethrown.
			_cpLogger.debug(e.getMessage());	
		}
    }
    
	public void forUnitTest(CPNetworkEntity cpNE)	{
		
		try	{
			// Fills in device, embedded application and module attributes so that condition
			// elements have data to evaluate against.
			cpNE.addAttribute("_cpcid._ATTR_IOS_VERSION", "12.2"); 
			cpNE.addAttribute("_cpcd._ATTR_DEVICE_TYPE", "1821_32T");
			cpNE.addAttribute("MODULE", "1821_32T");
			cpNE.addAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE, "com.cisco.cp.engine.voice");
			new HashMap<String,String>();
			CPEmbeddedApp embApp = new CPEmbeddedApp("CME","4.5");
			List<CPEmbeddedApp> embApps = new ArrayList<CPEmbeddedApp>();
			embApps.add(embApp);
			cpNE.addAttribute("_cpcd._ATTR_EMBEDDED_APP", embApps);
			
			_cpLogger.debug("Begining the process");
			CPCommonModule module = new CPCommonModule("CUE");
			module.addAttribute("_cpcm._ATTR_FRU","CUE");
			module.addAttribute("_cpcid._ATTR_IOS_VERSION", "12.2");
			// The module is attached to the device through setParentNE before process runs.
			module.setParentNE(cpNE);
			
			process(cpNE);
			
			dumpCPNEAttributes(cpNE);	
			
		} catch (Exception e) {
			_cpLogger.debug(e.getMessage());	
		}
	}
	
	/**
	 * Logs the values that feature evaluation writes: the engine feature map is read from the temp
	 * cache and the UI feature map from the attributes, matching where MappingsElement stores
	 * them.
	 */
	private void dumpCPNEAttributes(CPNetworkEntity ne)	{
		
		_cpLogger.debug("_cpcd._ATTR_DEVICE_TYPE " + ne.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));
		_cpLogger.debug("_cpcid._ATTR_IOS_VERSION " + ne.getAttribute("_cpcid._ATTR_IOS_VERSION"));
		_cpLogger.debug("EmbeddedApp: " + ne.getAttribute("_cpcd._ATTR_EMBEDDED_APP"));
		
		_cpLogger.debug("ATTR_ENGINE_FEATURE_MAP " + ne.getTempCache("ATTR_ENGINE_FEATURE_MAP"));
		_cpLogger.debug("ATTR_UI_FEATURE_MAP " + ne.getAttribute("ATTR_UI_FEATURE_MAP"));
		_cpLogger.debug("ATTR_RULE_ENGINE_RESOURCES " + ne.getAttribute("ATTR_RULE_ENGINE_RESOURCES"));

		
	}

}
