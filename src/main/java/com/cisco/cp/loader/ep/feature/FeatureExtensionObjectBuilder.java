/*
 * Turns Eclipse configuration elements into typed extension element objects for the feature
 * extension tree. createElementObject first lets the parent builder handle the element, then
 * dispatches on the element name to one of five factories. Each factory copies the attributes and
 * links the parent object; unknown names yield null. The builder also remembers the last
 * extensionBlocks object it created, which the handler reads through getElementObjectStructure, so
 * that call must follow one tree walk before the next one begins.
 */
package com.cisco.cp.loader.ep.feature;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * This class assists FeatureExtensionHandler in processing the elements of each 
 * feature extension configuration element. A new extension definition class needs
 * to be added in the builder if there is a new element being introduced in feature 
 * extensions definition.
 * 
 */
class FeatureExtensionObjectBuilder extends ExtensionObjectBuilder {
	
	private static final String EXT_BLOCKS = "extensionBlocks";
	
	private static final String EXT_BLOCK = "extensionBlock";
	
	private static final String MAPPINGS = "mappings";
	
	private static final String MAPPING_ITEMS = "mappingItems";
	
	private static final String MAPPING_ITEM = "mappingItem";
	
	/**
	 * Root of the most recently built tree; it stays null until an extensionBlocks element is seen
	 * and is replaced by each later one.
	 */
	private FeatureExtBlocksElement extBlocksElem;
	
	public FeatureExtensionObjectBuilder() {
		
		extBlocksElem = null;
	}
	
	@Override
	public ExtensionElement createElementObject(IConfigurationElement configElem, 
				Map<String,String> attributes, ExtensionElement parentElemObject) {
		
		String elementName = configElem.getName();
		
		// Elements that the base builder recognizes take precedence over the names checked below.
		ExtensionElement elem = super.createElementObject(configElem, attributes, parentElemObject);
		if (elem != null) return elem;
		
		if (elementName.equals(EXT_BLOCKS))
			return createExtBlocksElemObject(attributes, parentElemObject);
		
		if (elementName.equals(EXT_BLOCK))
			return createExtBlockElemObject(attributes, parentElemObject);
		
		if (elementName.equals(MAPPINGS))
			return createMappingsElemObject(configElem, attributes, parentElemObject);
		
		if (elementName.equals(MAPPING_ITEMS))
			return createMappingItemsElemObject(attributes, parentElemObject);
		
		if (elementName.equals(MAPPING_ITEM))
			return createMappingItemElemObject(configElem, attributes, parentElemObject);
		
		return null;
	}
	
	public FeatureExtBlocksElement getElementObjectStructure() {
		
		return extBlocksElem;
	}
	
	private ExtensionElement createExtBlocksElemObject(Map<String,String> attributes,
					ExtensionElement parentElemObject) {
		
		FeatureExtBlocksElement elem = new FeatureExtBlocksElement();
		elem.setAttributes(attributes);
		elem.setParent(parentElemObject);
		
		// Recorded so the handler can fetch the root afterwards, since the recursive walk returns
		// nothing.
		extBlocksElem = elem;
		return elem;
	}
	
	private ExtensionElement createExtBlockElemObject(Map<String,String> attributes,
			ExtensionElement parentElemObject) {
		
		FeatureExtBlockElement elem = new FeatureExtBlockElement();
		elem.setAttributes(attributes);
		elem.setParent(parentElemObject);
		
		return elem;
	}
	
	private ExtensionElement createMappingsElemObject(IConfigurationElement configElem,
			Map<String,String> attributes, ExtensionElement parentElemObject) {
		
		MappingsElement elem = new MappingsElement();
		elem.setAttributes(attributes);
		// Must follow setAttributes, because MappingsElement creates its data model feature item
		// only when dataModelClass is already set.
		elem.setConfigElement(configElem);
		elem.setParent(parentElemObject);
		
		return elem;
	}
	
	private ExtensionElement createMappingItemsElemObject(Map<String,String> attributes,
				ExtensionElement parentElemObject)	{
		
		MappingItemsElement elem = new MappingItemsElement();
		elem.setAttributes(attributes);
		elem.setParent(parentElemObject);
		
		return elem;
	}
	
	private ExtensionElement createMappingItemElemObject(IConfigurationElement configElem,
			Map<String,String> attributes, ExtensionElement parentElemObject)	{
		
		MappingItemElement elem = new MappingItemElement();
		elem.setAttributes(attributes);
		// The config element is kept so that the mapping item can later create its feature item
		// entity.
		elem.setConfigElement(configElem);
		elem.setParent(parentElemObject);
		
		return elem;
	}
}
