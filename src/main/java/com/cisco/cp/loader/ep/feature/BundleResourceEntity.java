package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * 
 * This class used to represent the resource element of the extension point XML.
 * The resource element would be the IMAGE based resource or the TEXT based
 * resources. 
 * 
 * This class is not thread-safe.
 * 
 */
public class BundleResourceEntity implements CPResourceEntity {
    private String pluginID;
    private String resourceName;
    private String resourceType;

    public BundleResourceEntity(String pluginID, String resourceName) {
        this.pluginID = pluginID;
        this.resourceName = resourceName;
        // The two-argument form stores an empty type instead of null.
        this.resourceType = "";
    }

    public BundleResourceEntity(String pluginID, String resourceName, String resourceType) {
        this.pluginID = pluginID;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
    }

    /**
     * getResourceURL() will return the java.net.URL which corresponds to the resourceName. It
     * returns null if the plugin can't be found from the pluginID.
     * 
     * @return java.net.URL of the resource.
     */
    public URL getResourceURL() {
        // The bundle is looked up on every call. The result is null if no bundle has this ID, or
        // if the bundle has no such resource.
        Bundle aBundle = Platform.getBundle(pluginID);
        if (aBundle == null) {
            return null;
        }

        return aBundle.getResource(resourceName);
    }

    /**
     * getResourceType() is used to determine what kind of the resource is this one. E.g. it could
     * be an "IMAGE" (for the images) or "TEXT" (for the xml file). This is optional. 
     */
    public String getResourceType() {
        return resourceType;
    }

    /**
     * getResourceName() is the relative path within the plugin of the resource. E.g
     * "icon/small/image.gif"
     * 
     * @return the resource name.
     */
    public String getResourceName() {
        return resourceName;
    }

    /* 
     * Two BundleResources are equal when both of them refer to the same plugin and the same resource 
     *  
     * @param obj 
     * @return 
     */         

    public boolean equals(Object obj){
        if (obj==null){
            return false;
        }

        if (!(obj instanceof BundleResourceEntity)){
            return false;
        }

        BundleResourceEntity target = (BundleResourceEntity) obj;

        // comparing plugin id
        if (!this.pluginID.equals(target.pluginID)){
            return false;
        }

        // comparing resource name
        if (!this.resourceName.equals(target.resourceName)){
            return false;
        }

        return true;
    }

    public int hashCode(){
        int hash = 0;

        // Summed hashes are scaled as in the item entity. For example, hashes 10 and 5 give
        // (10+5)*17+32 = 287.
        hash = hash+this.pluginID.hashCode();
        hash = hash+this.resourceName.hashCode();
        hash = hash*17 + 32;
        return hash;
    }

    public String toString(){
        return "pluginID: " + pluginID + " resource name:" + resourceName; 
    }
}
