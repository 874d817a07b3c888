/*
 * Loads system resources declared by extensions of the systemResources extension point into a map
 * from resource key to a list of resource entities. processExtensions walks each extension, finds
 * its extensionBlocks element, and recursively turns that element tree into element objects
 * through one shared builder. The builder's plugin ID is set for each extension, and its finished
 * structure is read back afterwards. collect then asks each resulting blocks element to add its
 * resources to the holder, and loadSystemResources runs process and logs what was gathered.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.logger.CPLogger;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class SystemResourceExtensionHandler
{
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.feature.FeatureExtensionHandler");
	
	private static final String RESOURCE_EXTENSION_POINT_ID = "com.cisco.cpp.loader.ep.feature.systemResources";
	private static final String BASE_ELEMENT_NAME = "extensionBlocks";
	
	/**
	 * Shared across all extensions; for each extension processExtensions calls setPluginID, then
	 * walks the tree, then reads getElementObjectStructure, in that order.
	 */
	private ResourceExtensionObjectBuilder builder;
	
	public SystemResourceExtensionHandler()
	{
		builder = new ResourceExtensionObjectBuilder();
	}
	
	/**
	 * Returns the first top-level configuration element named extensionBlocks, or null if there is
	 * none; any other top-level elements are ignored.
	 */
	private IConfigurationElement getBaseElement(IExtension extension) 
	{
		IConfigurationElement result = null;
		IConfigurationElement[] elements = extension.getConfigurationElements();
		
		for(int i=0; i<elements.length; i++)
		{
			IConfigurationElement elem = elements[i];
			String name = elem.getName();
			
			if(name.equals(BASE_ELEMENT_NAME))
			{
				result = elem;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Depth-first: the element's attributes are copied into a map, an object is created for the
	 * element under parentObject, and then each child is handled with that new object as its
	 * parent. The root is passed a null parent.
	 */
	private void handleElementTree(IConfigurationElement element, ExtensionElement parentObject)
	{		
		// before anything, deal with attributes of current element
		// first put into a map.
		String[] attrNames = element.getAttributeNames();
		Map<String, String> attrMap = new HashMap<String, String>();
		for(int i=0; i<attrNames.length; i++)
		{
			String attrName = attrNames[i];
			String attrValue = element.getAttribute(attrName);
			attrMap.put(attrName, attrValue);
		}
		
		// first, create the appropriate element object
		ExtensionElement elemObject = builder.createElementObject(element, attrMap, parentObject);
		
		// next create sub-element objects
		IConfigurationElement[] children = element.getChildren();		
		// A leaf element ends the recursion here.
		if(children.length == 0)
			return;
				
		for(int i=0; i<children.length; i++)
		{
			IConfigurationElement child = children[i];
			handleElementTree(child, elemObject);							
		}				
	}
	
	/**
	 * Does nothing when given null, which happens when the extension point is absent, or when
	 * given an empty map.
	 */
	private void collect(Map<String, ResourceExtBlocksElement> extBlocksElems, Map<String, List<CPResourceEntity>> resourceHolder) 
	{
		if(extBlocksElems == null || extBlocksElems.isEmpty())
		{
			_cpLogger.debug("No system resource extension defined");
			return;
		}
		
		// These are HashMap values, so the blocks add their resources in no fixed order.
		Iterator<ResourceExtBlocksElement> iter = extBlocksElems.values().iterator();
		while(iter.hasNext())
		{
			ResourceExtBlocksElement extBlocksElem = iter.next();
			extBlocksElem.collectSystemResource(resourceHolder);
		}
	}
	
	/**
	 * Returns null when the extension point is absent, otherwise a map keyed by extension unique
	 * ID (or a per-extension key when it has none). A later extension with the same key replaces
	 * the earlier one.
	 */
	private Map<String, ResourceExtBlocksElement> processExtensions()
	{
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(RESOURCE_EXTENSION_POINT_ID);
		if(extensionPoint == null)
		{
			_cpLogger.debug("The system resource extension point ID not found in the registry:" + 
						    RESOURCE_EXTENSION_POINT_ID);
			
			return null;
		}
		
		Map<String, ResourceExtBlocksElement> extensionBlocksElem = new HashMap<String, ResourceExtBlocksElement>();
		
		IExtension[] extensions = extensionPoint.getExtensions();
		for(int i=0; i<extensions.length; i++)
		{
			IExtension extension = extensions[i];
			IConfigurationElement baseElement = getBaseElement(extension);
			if(baseElement == null)
			{
				_cpLogger.debug("The extension:" + extension.getExtensionPointUniqueIdentifier() +
							    " is not well-formed.");
				
				continue;
			}
			
			String pluginID = extension.getNamespaceIdentifier();
			builder.setPluginID(pluginID);			
			// processing all the elements & create element objects in the XML extension.
			handleElementTree(baseElement, null);
			
			ResourceExtBlocksElement extBlocksElem = 
				 builder.getElementObjectStructure();
			
			// Falls back to the plugin ID plus the loop index, so a third extension (i = 2) from
			// plugin "a.b" with no ID gets the key "a.b#2".
			String extensionKey = extension.getUniqueIdentifier();
			if(extensionKey == null)
				extensionKey = pluginID + "#" + i;
			extensionBlocksElem.put(extensionKey, extBlocksElem);
		}
	
		return extensionBlocksElem;
	}

	/**
	 * A null holder is replaced by a new HashMap. A given holder is filled in place and then
	 * returned, so the caller gets back the same object.
	 */
	public Map<String, List<CPResourceEntity>> process(Map<String, List<CPResourceEntity>> resourceHolder)	
	{
		if(resourceHolder == null)
			resourceHolder = new HashMap<String, List<CPResourceEntity>>();
		
		Map valueMap =  processExtensions();
		collect(valueMap, resourceHolder);
		return resourceHolder;
	}
	
	/**
	 * Logs each resource key and its list, then the URL of each entity in that list, logging a
	 * note instead for any entity whose URL is null.
	 */
	private void dumpSystemResources(Map<String, List<CPResourceEntity>> resourceHolder)
	{
		Set keySet = resourceHolder.keySet();
		Iterator<String> keyIter = keySet.iterator();
		
		while(keyIter.hasNext())
		{
			String resourceKey = keyIter.next();
			_cpLogger.debug("+++ for resource type:" + resourceKey);
			
			List<CPResourceEntity> resourceList = resourceHolder.get(resourceKey);
			_cpLogger.debug("System Resource List with Key:" + resourceKey + " " + resourceList);
			
			Iterator<CPResourceEntity> iter = resourceList.iterator();
			while(iter.hasNext())
			{
				CPResourceEntity rEntity = iter.next();
				URL url = rEntity.getResourceURL();
				
				if(url == null)
				{
					_cpLogger.debug("URL is null for:" + rEntity);
					continue;
				}
				
				_cpLogger.debug("++++++++++++++ URL:" + url);
			}
		}
	}
	
	/**
	 * Collects the system resources from the registered extensions into the given holder
	 * and logs them.
	 */
	public static Map<String, List<CPResourceEntity>> loadSystemResources(Map<String, List<CPResourceEntity>> resourceHolder)
	{
		SystemResourceExtensionHandler handler = new SystemResourceExtensionHandler();
		Map<String, List<CPResourceEntity>> resources = handler.process(resourceHolder);
		// Logging runs on the map that process returned, which is the new map when the caller
		// passed null.
		handler.dumpSystemResources(resources);
		
		return resources;
	}

}
