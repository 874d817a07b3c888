/*
 * Holds one mapping item's value attribute and its source configuration element, and turns them
 * into a feature item entity on demand.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPFeatureItemEntity;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

class MappingItemElement extends AbstractExtensionElementObject {
	
	private static final String ELEMENT_ATTR_VALUE = "value";
	
	private String value;
	
	private IConfigurationElement configElem;
	
	public String getItemValue() {
		
		return value;
	}

	@Override
	public void setAttributes(Map<String, String> attributes) {

		// A missing value attribute leaves value null.
		value = attributes.get(ELEMENT_ATTR_VALUE);
	}
	
	public void setConfigElement(IConfigurationElement configElem) {
		
		this.configElem = configElem;
	}
	
	/**
	 * Create the corresponding CPFeatureItemEntity object for this mapping item.
	 *  
	 * @return CPFeatureItemEntity
	 */
	public CPFeatureItemEntity createFeatureItemEntity() {
		
		// A new entity is built on each call from the source element, the attribute name and its
		// value.
		return new BundleFeatureItemEntity(configElem, ELEMENT_ATTR_VALUE, value);
	}
}
