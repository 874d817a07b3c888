/*
 * Groups mapping item children under a key. When registered, it writes their feature item entities
 * into a map under an attribute name derived from that key, creating new entities on every
 * registerToMap call.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPFeatureItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MappingItemsElement extends AbstractExtensionElementObject {
	
	private static final String ELEMENT_ATTR_KEY = "key";
	
	/**
	 * Shared by all instances, it caches the attribute name derived from each key.
	 */
	private static Map<String,String> keyAttributes;
	
	private String key;
	
	private List<MappingItemElement> mappingItemElems;
	
	static {
		
		keyAttributes = new HashMap<String,String>();
	}
	
	public MappingItemsElement() {
		
		mappingItemElems = new ArrayList<MappingItemElement>();
	}
	
	@Override
	public void setChild(ExtensionElement aChild) {
		
		// Children of other types are ignored.
		if (aChild instanceof MappingItemElement) {
			mappingItemElems.add((MappingItemElement)aChild);
		}
	}

	@Override
	public void setAttributes(Map<String, String> attributes) {
		
		key = attributes.get(ELEMENT_ATTR_KEY);
		
		return;
	}
	
	public void registerToMap(Map<String,List<CPFeatureItemEntity>> aMap) {
		
		List<CPFeatureItemEntity> itemValues = new ArrayList<CPFeatureItemEntity>();
		
		Iterator<MappingItemElement> iter = mappingItemElems.iterator();
		while (iter.hasNext()) {
			MappingItemElement itemElem = iter.next();
			CPFeatureItemEntity itemEntity = itemElem.createFeatureItemEntity();
			itemValues.add(itemEntity);
		}
		
		// For example, key voice becomes ATTR_voice; an existing entry under that name in aMap is
		// replaced.
		String neAttribute = getResourceAttributeName(key);
		if (neAttribute != null) {
			aMap.put(neAttribute, itemValues);
		}
	}
	
	private String getResourceAttributeName(String aType) {
		
		String attr = keyAttributes.get(aType);
		if (attr != null) return attr;
		
		attr = "ATTR_" + aType;
		
		keyAttributes.put(aType, attr);		
		
		return attr;
	}
}
