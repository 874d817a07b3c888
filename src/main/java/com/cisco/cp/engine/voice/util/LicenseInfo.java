package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a collection of licenses 
 * for one component.
 */
public class LicenseInfo {

    /**
     * Name of component this instance is for e.g. CallManager or 
     * VoiceMail
     */
    private String component;
    
    /**
     * List of License objects associated with this LicenseInfo
     * object
     */
    private List licenses = new ArrayList();
    
    /**
     * Set the name of the component this license is for
     * @param componentName name of the component
     */
    public void setComponent(String componentName) {
        component = componentName;
    }
    
    /**
     * Get the name of the component this license is for
     * @return name of component e.g. CallManager
     */
    public String getComponent() {
        return component;
    }
    
    /**
     * Adds a License to this collection. 
     * @param license
     */
    public void addLicense(License license) {
        // Keeps insertion order and accepts nulls and duplicates.
        licenses.add(license);
    }
    
    /**
     * Gets the list of Licenses
     * @return <code>List</code> of <code>License</code> objects
     */
    public List getLicenses() {
        // The live list of License objects is returned, so changes by callers alter this object.
        return licenses;
    }
}
