/*
 * Holds one feature's settings as strings, each stored and returned unchanged by a getter/setter
 * pair with no checks. Two members differ from the rest. The tag-generator entries build up in a
 * list, one entry for each setter call. The extra attributes go into a key/value map that is
 * created on first use.
 */
package com.cisco.cp.engine.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceDAOInfo {
	
    private String featureName;
	
	private String description;
	
	/**
	 * Starts empty and is never reassigned; entries are only appended, in call order.
	 */
	private List<String> tagGeneratorClass = new ArrayList<String>();
	
	private String deviceWriterClass; 
	
	private String deviceReaderClass; 
	
	private String deviceDefaultsClass;
	
	private String datamodelClass;
	
	private String telephonyFeatureFlag;
	
	private String threadGroup;
	
	private String updateReaderClass;
	
	private String featureAvailabilityClass;
	
	private String preFeatureDiscoveryReaderClass;
	
	private String moduleRefreshReaderClass;

	/**
	 * Additional attributes a feature registers, stored as key/value pairs.
	 * Created lazily on the first addition.
	 */
	private HashMap<String, String> attributeMap;
	public String getDeviceWriterClass() {
		return deviceWriterClass;
	}

	public void setDeviceWriterClass(String deviceWriterClass) {
		this.deviceWriterClass = deviceWriterClass;
	}

	public String getDeviceReaderClass() {
		return deviceReaderClass;
	}

	public void setDeviceReaderClass(String deviceReaderClass) {
		this.deviceReaderClass = deviceReaderClass;
	}

	public String getThreadGroup() {
		return threadGroup;
	}

	public void setThreadGroup(String threadGroup) {
		this.threadGroup = threadGroup;
	}

	public String getDeviceDefaultsClass() {
		return deviceDefaultsClass;
	}

	public void setDeviceDefaultsClass(String deviceDefaultsClass) {
		this.deviceDefaultsClass = deviceDefaultsClass;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	

	public String getDatamodelClass() {
		return datamodelClass;
	}

	public void setDatamodelClass(String datamodelClass) {
		this.datamodelClass = datamodelClass;
	}
	
	/**
	 * Returns the live list, not a copy, so a caller's edits change this object's contents.
	 */
	public List<String> getTagGeneratorClass() {
        if(null != tagGeneratorClass) {
        	return tagGeneratorClass;	
        }
        return null;
    }

    /**
     * Despite the set- prefix, each call appends rather than replaces. The same name given twice
     * is stored twice, and a null argument is added as an element.
     */
    public void setTagGeneratorClass(String tagGeneratorClass) {
    	this.tagGeneratorClass.add(tagGeneratorClass);
    }

	public String getTelephonyFeatureFlag() {
		return telephonyFeatureFlag;
	}

	public void setTelephonyFeatureFlag(String telephonyFeatureFlag) {
		this.telephonyFeatureFlag = telephonyFeatureFlag;
	}
	
	/**
	 * The map is created on the first call even when the key or value is null, so after any call
	 * getAttributeMap is non-null. Pairs with a null key or value are dropped without notice, and
	 * a repeated key overwrites the earlier value.
	 */
	public void addToAttributeMap(String key, String value) {
		if(null == this.attributeMap) {
			this.attributeMap = new HashMap<String, String>();
		}
		if(null != key && null != value) {
			this.attributeMap.put(key, value);
		}
	}

	/**
	 * Null until addToAttributeMap has run at least once; the live map itself is returned.
	 */
	public HashMap<String, String> getAttributeMap() {
		return attributeMap;
	}

	public String getUpdateReaderClass() {
		return updateReaderClass;
	}

	public void setUpdateReaderClass(String updateReaderClass) {
		this.updateReaderClass = updateReaderClass;
	}

	public String getFeatureAvailabilityClass() {
		return featureAvailabilityClass;
	}

	public void setFeatureAvailabilityClass(String featureAvailabilityClass) {
		this.featureAvailabilityClass = featureAvailabilityClass;
	}

	public String getPreFeatureDiscoveryReaderClass() {
		return preFeatureDiscoveryReaderClass;
	}

	public void setPreFeatureDiscoveryReaderClass(
			String preFeatureDiscoveryReaderClass) {
		this.preFeatureDiscoveryReaderClass = preFeatureDiscoveryReaderClass;
	}

	public void setModuleRefreshReaderClass(String moduleRefreshReaderClass) {
		this.moduleRefreshReaderClass = moduleRefreshReaderClass ;	
	}
	
	public String getModuleRefreshReaderClass() {
		return this.moduleRefreshReaderClass ;	
	}

}
