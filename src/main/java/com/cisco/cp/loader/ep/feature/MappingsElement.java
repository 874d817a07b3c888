/*
 * Represents a mappings element that links a feature to engine data and to UI menu settings. The
 * builder sets the attributes, then the config element, then adds MappingItemsElement children.
 * registerFeatureMappings later writes the collected data into the target entity. Engine mappings
 * go into the temp cache entry ATTR_ENGINE_FEATURE_MAP, keyed by data model class, and UI settings
 * go into the ATTR_UI_FEATURE_MAP attribute, keyed by menu item ID. consolidateSettings lets
 * several mappings elements be merged into one collector before registration.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPFeatureItemEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

class MappingsElement extends AbstractExtensionElementObject {
	
	private static final String ELEM_ATTR_UI_COMP = "swf";
	
	private static final String ELEM_ATTR_UI_STATE = "uiState";
	
	private static final String ELEM_ATTR_MENU_ITEM_ID = "menuItemID";
	
	private static final String ELEM_ATTR_DATA_MODEL_CLASS = "dataModelClass";
	
	private String uiComp;
	
	private String uiState;
	
	private String menuItemID;
	
	private String dataModelClass;
	
	/**
	 * Built in setConfigElement from the source element and the data model class; null when no
	 * data model class is defined.
	 */
	private CPFeatureItemEntity dataModelClassFeatureItem;
	
	private IConfigurationElement configElem;
	
	private List<MappingItemsElement> mappingItems; 
	
	public MappingsElement() {
		
		mappingItems = new ArrayList<MappingItemsElement>();
	}
	
	/**
	 * Copies each non-null setting of this element over the collector's, so a later call overrides
	 * an earlier one, and appends all mapping items. The data model class and its feature item are
	 * copied together so they stay consistent.
	 */
	public void consolidateSettings(MappingsElement settingCollector) {
		
		if (uiComp != null)
			settingCollector.uiComp = uiComp;
		
		if (uiState != null)
			settingCollector.uiState = uiState;
		
		if (menuItemID != null)
			settingCollector.menuItemID = menuItemID;
		
		if (dataModelClass != null)	{
			settingCollector.dataModelClass = dataModelClass;
		
			settingCollector.dataModelClassFeatureItem = dataModelClassFeatureItem;
		}
		
		settingCollector.mappingItems.addAll(mappingItems);
	}
	
	/**
	 * Register the mappings to the device entity. If the mappings define a data model
	 * class, the feature item entities are stored into the target object keyed by
	 * that class; if they define a menu item, the UI settings are stored as well.
	 * 
	 * @param target CPNetworkEntity
	 */
	@SuppressWarnings("unchecked")	
	public void registerFeatureMappings(CPNetworkEntity target)	{
		
		registerEngineFeatureMappings(target);
		
		registerFlexUIFeatureMappings(target);

	}
	
	@SuppressWarnings("unchecked")
	private void registerEngineFeatureMappings(CPNetworkEntity target)	{
		
		// Engine registration is skipped entirely when no data model class is set.
		if (dataModelClass == null) return;
		
		Map<String,Map<String,List<CPFeatureItemEntity>>> engineFeatureMap =
					(Map<String,Map<String,List<CPFeatureItemEntity>>>)
					target.getTempCache("ATTR_ENGINE_FEATURE_MAP");
		if (engineFeatureMap == null)	{
			engineFeatureMap = new HashMap<String,Map<String,List<CPFeatureItemEntity>>>();
			target.addTempCache("ATTR_ENGINE_FEATURE_MAP", engineFeatureMap);
		}
		
		// A new value map replaces any earlier entry for the same data model class.
		Map<String,List<CPFeatureItemEntity>> engineFeatureValueMap = new HashMap<String,List<CPFeatureItemEntity>>();
		
		Iterator<MappingItemsElement> iter = mappingItems.iterator();
		while (iter.hasNext()) {
			MappingItemsElement itemsElem = iter.next();
			itemsElem.registerToMap(engineFeatureValueMap);
		}
		
		List<CPFeatureItemEntity> dataModelClassValueList = new ArrayList<CPFeatureItemEntity>();
		dataModelClassValueList.add(dataModelClassFeatureItem);
		
		// The data model class feature item is added under a fixed key, next to the attribute
		// lists produced by the mapping items.
		engineFeatureValueMap.put("ATTR_DATA_MODEL_FEATURE_ITEM", dataModelClassValueList);
		
		engineFeatureMap.put(dataModelClass, engineFeatureValueMap);
		
		return;
	}
	
	@SuppressWarnings("unchecked")
	private void registerFlexUIFeatureMappings(CPNetworkEntity target)	{
		
		// UI registration runs only when a menu item ID is set.
		if (menuItemID == null) return;	
		
		Map<String,Map<String,String>> uiFeatureMap = 
				(Map<String,Map<String,String>>)target.getAttribute("ATTR_UI_FEATURE_MAP");
		if (uiFeatureMap == null)	{
			uiFeatureMap = new HashMap<String,Map<String,String>>();
			target.addAttribute("ATTR_UI_FEATURE_MAP", uiFeatureMap);
		}

		// Without a UI component the menu item is still registered, mapped to an immutable empty
		// map; the UI state is recorded only together with a UI component.
		Map<String,String> uiFeatureValueMap = Collections.emptyMap();
		if (uiComp != null)	{
			uiFeatureValueMap = new HashMap<String,String>();
			uiFeatureValueMap.put("ATTR_UI_COMP", uiComp);
			if (uiState != null)
				uiFeatureValueMap.put("ATTR_UI_STATE", uiState);
		}
		
		uiFeatureMap.put(menuItemID, uiFeatureValueMap); 
		
		return;
	}

	@Override
	public void setAttributes(Map<String, String> attributes) {
		
		uiComp = attributes.get(ELEM_ATTR_UI_COMP);
		uiState = attributes.get(ELEM_ATTR_UI_STATE);
		menuItemID = attributes.get(ELEM_ATTR_MENU_ITEM_ID);
		dataModelClass = attributes.get(ELEM_ATTR_DATA_MODEL_CLASS);
		
		return;
	}
	
	public void setConfigElement(IConfigurationElement configElem) {
		
		this.configElem = configElem;
		
		// Reads dataModelClass, so setAttributes must have run first.
		if (dataModelClass != null)	{
			dataModelClassFeatureItem = new BundleFeatureItemEntity(configElem, 
				ELEM_ATTR_DATA_MODEL_CLASS, dataModelClass);
		}
		
	}
	
	@Override
	public void setChild(ExtensionElement aChild) {
		
		// Only mapping items children are kept; others are ignored.
		if (aChild instanceof MappingItemsElement) {
			mappingItems.add((MappingItemsElement)aChild);
		}
	}
	
	@Override
	public String toString()	{
		
		return uiComp + " " + menuItemID + " " + dataModelClass;
	}
	
}
