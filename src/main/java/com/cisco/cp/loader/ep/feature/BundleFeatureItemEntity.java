package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPFeatureItemEntity;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * 
 * This class used to represent the entity element of the extension point XML.
 * It can make use of the configuration element to instantiate the plug-in class
 * instance(IConfigurationElement).
 * 
 */
public class BundleFeatureItemEntity implements CPFeatureItemEntity {
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.BundleFeatureItemEntity");
    
    private IConfigurationElement configElem;
    
    // The attribute name is the named attribute in the extension point xml.
    private String attributeName;

    // The attribute value is the attribute value of the attribute name.
    private String attributeValue;

    public BundleFeatureItemEntity(IConfigurationElement configElem, String attributeName,
            String attributeValue) {
        this.configElem = configElem;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }

    /**
     * getItemName() will return the attribute value.
     * 
     * @return String
     */
    public String getItemName() {
        return attributeValue;
    }

    /**
     * getItemInstance() will use the config element and attribute name
     * to create a executable extension object of the attribute name. If unable to instantiate
     * the executable extension the value returned will be null.
     * 
     * @return the instance of the the classes which implements the feature extension interfaces 
     *         respectively. 
     */
    public Object getItemInstance() {
        // Without a configuration element or attribute name there is nothing to instantiate, so no
        // call is made.
        if (configElem == null || attributeName == null) {
            return null;
        }

        try {
            // Each call asks the configuration element to create the extension object again.
            return configElem.createExecutableExtension(attributeName);
        } catch (CoreException e) {
        	// The failure is logged and swallowed, so callers must handle a null result.
        	_cpLogger.debug(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /** 
     * Two itemEntities are equal when both of them refer to the same IConfigurationElement 
     * and the same attributeName of that IConfigurationElement. 
     *  
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj){
        if (obj==null){
            return false;
        }

        if (!(obj instanceof BundleFeatureItemEntity)){
            return false;

        }

        BundleFeatureItemEntity target = (BundleFeatureItemEntity) obj;

        // comparing attribute name
        if (this.attributeName == null ? target.attributeName != null
                : !this.attributeName.equals(target.attributeName)){
            return false;
        }

        // Compare the config element object
        if (this.configElem != target.configElem){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode(){
        int hash = 0;
        
        // Null fields are hashed as if they were empty strings. Values built from the same
        // references give the same hash.
        hash = hash+(this.configElem == null ? "":this.configElem).hashCode();
        hash = hash+(this.attributeName == null ? "":this.attributeName).hashCode();
        // The two hashes are summed and then scaled. For example, hashes 3 and 4 give (3+4)*17+32
        // = 151. Int overflow wraps silently.
        hash = hash*17 + 32;
        return hash;
    }

    @Override
    public String toString(){
        return "IConfigurationElement: " + this.configElem + " value:" + this.attributeValue; 
    }
}
