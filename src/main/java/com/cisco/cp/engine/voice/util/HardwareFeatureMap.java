/*
 * Holds platform models grouped by component name, built once when the class loads. The static
 * initializer loads Digester rules from PlatformFeatureConfigRules.xml and parses
 * PlatformFeatures.xml with them. The object the parse returns becomes the single instance.
 * addPlatformInfo files each non-null model under its component, and getAllPlatforms and
 * getPlatformData read those lists. Any read or parse failure is thrown from class initialization,
 * which leaves the class unusable for the rest of the run.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * This class holds the platform models per component. Singleton class.
 * Always use getInstance() to obtain the instance of this class.
 */
public class HardwareFeatureMap {
    private static final String HARDWARE_DATA_FILE = "PlatformFeatures.xml";
    private static final String CONFIG_RULES_FILE = "PlatformFeatureConfigRules.xml";
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.util.HardwareFeatureMap");
   
    private static HardwareFeatureMap instance;
    
    
    /**
     * Keys are component names; values are ArrayLists of PlatformModel in the order they were
     * added.
     */
    private HashMap platformInformation = new HashMap (2); 
    
    static {
        URL url = HardwareFeatureMap.class.getClassLoader().getResource(CONFIG_RULES_FILE);
        // The rules file decides what object the parse returns; the cast below requires a
        // HardwareFeatureMap at the root.
        Digester digester = DigesterLoader.createDigester(url);
        InputStream fileStream= HardwareFeatureMap.class.getClassLoader().getResourceAsStream(HARDWARE_DATA_FILE);
        // A missing data file ends class initialization with an unchecked exception instead of
        // leaving the instance unset.
        if(fileStream == null) {
            if(cpLogger.isDebugEnabled()) {
                cpLogger.debug("Failed to read " + HARDWARE_DATA_FILE);
            }
            throw new RuntimeException("Failed to read " + HARDWARE_DATA_FILE);
        }
        
        try {
        	instance = (HardwareFeatureMap) digester.parse(fileStream);
        } catch (SAXException se) {
            if(cpLogger.isDebugEnabled()) {
                cpLogger.debug("SAXException while parsing" + HARDWARE_DATA_FILE);
            }
            throw new RuntimeException(se);
        } catch (IOException ie){
            if(cpLogger.isDebugEnabled()) {
                cpLogger.debug("IOException while parsing" + HARDWARE_DATA_FILE);
            }
            throw new RuntimeException(ie);
        } finally {
            try{
                // fileStream cannot be null here, because the null case already threw before the
                // try.
                fileStream.close();
            }catch(IOException io) {
                if(cpLogger.isDebugEnabled()) {
                    cpLogger.debug("Failed to close input stream for" + HARDWARE_DATA_FILE);
                }
            }
        }
    }
    
    /**
     * No lazy creation: the instance is fixed by the static initializer, or the class fails to
     * load.
     */
    public static HardwareFeatureMap getInstance(){
    	return instance;
    }
    
    /**
     * Adds the platform models of a <code>PlatformInfo</code> to this instance.
     * @param platformInfo <code>PlatformInfo</code> to add to this instance.
     */
    public void addPlatformInfo(PlatformInfo platformInfo) {
		// Incomplete input is ignored silently; null entries inside the list are skipped one by
		// one below.
		if (platformInfo == null || platformInfo.getPlatforms() == null || platformInfo.getComponent() == null)
			return;
		
		String component = platformInfo.getComponent();
		List platforms = platformInfo.getPlatforms();
		
		for (int i = 0; i < platforms.size(); i++) {
			PlatformModel platformModel = (PlatformModel) platforms.get(i);
			if (platformModel == null)
				continue;
			
			addToMap (component, platformModel);
		}
	}
    
    private void addToMap(String component, PlatformModel platform){
    	// The first model for a component creates its list; later models for the same component
    	// are appended to that list.
    	if (!platformInformation.containsKey(component)){
    		ArrayList platformMap = new ArrayList();
    		platformMap.add (platform);
    		platformInformation.put(component,platformMap);
    	} else {
    		ArrayList platformMap = (ArrayList) (platformInformation.get (component));
    		if (platformMap == null) {
    			platformMap = new ArrayList();
    		}
    		platformMap.add(platform);
    		
    	}
    }
    
    	
	/**
	 * Package-private. An unknown component gives an empty array rather than null; otherwise the
	 * model names come back in insertion order.
	 */
	String[] getAllPlatforms(String component) {
    	List platformModelList = (ArrayList) platformInformation.get (component);
		if (platformModelList == null) {
			String[] platformsArray = new String[0];
			return platformsArray;
		}
		
		String[] platformsArray = new String [platformModelList.size()];
		Iterator iterator = platformModelList.iterator();
		int count = 0;
		while (iterator.hasNext()){
			PlatformModel pModel = (PlatformModel) iterator.next();
			if (pModel == null) {
                continue;
            }
			platformsArray[count] = pModel.getModel();
			count++;
		}
		
		return platformsArray;
		
	}
		
	/**
	 * Returns the first model whose name equals modelNumber exactly; throws a RuntimeException if
	 * the component has no models or none matches.
	 */
	public PlatformModel getPlatformData(String component, String modelNumber){
		List platformModelList = (ArrayList) platformInformation.get (component);
		if (platformModelList == null || platformModelList.size() <= 0 ) {
			if(cpLogger.isDebugEnabled()) {
	            cpLogger.debug("Error retrieving PlatformModel with modelNumber" + modelNumber);
	        }
			throw new RuntimeException ("Error retrieving PlatformModel with modelNumber" + modelNumber);		
		}
		
		Iterator iterator = platformModelList.iterator();
		boolean found = false;
		PlatformModel pModel = null;
		while (iterator.hasNext() ) {
			pModel = (PlatformModel) iterator.next();
			if (pModel == null)
				continue;
			String model = pModel.getModel();
			// The non-empty check means a null or empty modelNumber never matches anything.
			if (model != null && model.length() > 0 && model.equals (modelNumber)) {
				found = true;
				break;
			}
		}
		
		// Needed because pModel still holds the last element visited even when no match was found.
		if (found == false) {
			if(cpLogger.isDebugEnabled()) {
	            cpLogger.debug("Error retrieving PlatformModel with modelNumber" + modelNumber);
	        }
			throw new RuntimeException ("Error retrieving PlatformModel with modelNumber" + modelNumber);		
		}
		return pModel;
	}

    /**
     * Component keys used for lookups, as in the main method below.
     */
    public static final String CCME = "CCME";
    public static final String SRST = "SRST";
    private static final int DEFAULT_NUMBER_OF_SYSTEMS = 2;	
	
    /**
     * Prints every platform model registered under the CCME component.
     */
    public static void main(String[] args) {
        HardwareFeatureMap featureMap = getInstance();
        String[] pfs = featureMap.getAllPlatforms(CCME);
        for (int i = 0; i<pfs.length; i++) {
        	System.out.println("Plaform is : " + pfs[i]);
        }
    }
    
}
