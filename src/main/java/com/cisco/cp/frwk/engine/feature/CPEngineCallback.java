/*
 * Records, for each datamodel key on a network entity, which reader, writer and defaults classes
 * apply to it. The class names come from a map stored as an entity attribute under that datamodel
 * key. registerEngineCallbacks copies the names into entity mappings, and preloadEngineCallbacks
 * loads them as Class objects into entity instances; both store them under the datamodel key
 * followed by a fixed suffix. registerIfSupported only checks that the entity carries the expected
 * temp-cache entry and callbacks-list attribute. unitTest builds an entity seeded with three
 * datamodel entries and runs that check, with main as its driver.
 */
package com.cisco.cp.frwk.engine.feature;

import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * CPEngineCallback handles datamodel engine callback classes
 *
 */
public class CPEngineCallback implements CPNEFeature {

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.engine.feature.CPEngineCallback");
    
    /**
     * Attribute key whose value must be present, as a LinkedList, for registerIfSupported to
     * return true.
     */
    public static final String _KEY_EngineCallbacksList = "_cpec_EngineCallbacksList";
    /**
     * The reader, writer and defaults keys have two roles: they are entry keys inside a
     * datamodel's feature map and suffixes appended to the datamodel key. For example, a key
     * ending in "Phone" yields a mapping key ending in "Phone_cpec_DeviceWriter".
     */
    public static final String _KEY_DeviceWriter = "_cpec_DeviceWriter";
    public static final String _KEY_DeviceReader = "_cpec_DeviceReader";
    public static final String _KEY_DeviceDefaults = "_cpec_DeviceDefaults";
    
    public static final String _KEY_CustomValidation = "_cpec_CustomValidation";
    public static final String _KEY_CustomDataIntegrity = "_cpec_CustomDataIntegrity";
    
    public static final String _KEY_FrameworkRuleFiles = "_cpec_FrameworkRuleFiles";
    public static final String _KEY_FeatureRuleFiles = "_cpec_FeatureRuleFiles";
    


    public CPEngineCallback() {
        super();
    }

    /**
     * Always reports true; no entity state is consulted.
     */
    public boolean isShareable() {
        return true;
    }
    

    /**
     * Returns true only when the device is non-null, its temp cache holds an
     * "_EXTENSION_ATTRIBUTES_MAP" entry, and it has a callbacks-list attribute; any missing piece
     * logs the reason and returns false. Beyond these checks nothing is stored on the entity.
     */
    public boolean registerIfSupported(CPNetworkEntity device){
        _cpLogger.debug("-> registerIfSupported");

        if (null == device) {
            _cpLogger.debug("-X registerIfSupported.device=null");
            return false;
        }
        
        Object cacheObj = device.getTempCache("_EXTENSION_ATTRIBUTES_MAP");
        if(null == cacheObj){
            _cpLogger.debug("-X registerIfSupported._EXTENSION_ATTRIBUTES_MAP=null");
            return false;
        }

        // Throws ClassCastException if the cached value is not a Map, and the same applies to the
        // LinkedList cast below.
        final Map pluginsAttributeMap = (Map) cacheObj;

        
        Object keyObj = device.getAttribute(_KEY_EngineCallbacksList);
        if(null == keyObj){
            _cpLogger.debug("-X registerIfSupported._KEY_EngineCallbacksList=null");
            return false;
        }
        
        LinkedList engineCallbacksList = (LinkedList) keyObj;
       
        _cpLogger.debug("<- registerIfSupported");

        return true;
    }

    /**
     * Looks up the instance stored under the bare reader suffix, not under a datamodel-prefixed
     * key. The cast throws ClassCastException if that instance is not a Class, and a null device
     * throws NullPointerException.
     */
    public static Class getDeviceReader(CPNetworkEntity device){
        Object instanceObj = device.getInstance(_KEY_DeviceReader);
        return  (Class) instanceObj;
    }
    
    public static Class getDeviceWriter(CPNetworkEntity device){
        Object instanceObj = device.getInstance(_KEY_DeviceWriter);
        return  (Class) instanceObj;
    }
    
    /**
     * Reads the feature map stored as an attribute under datamodelKey and copies each class-name
     * string it finds into the entity's mappings. Entries that are absent are skipped. Returns
     * false only for a null key or a missing map, so true does not mean any mapping was added.
     * There is no null check on device.
     */
    public boolean registerEngineCallbacks(CPNetworkEntity device, String datamodelKey) {
        if(null == datamodelKey){
            _cpLogger.debug("-X registerEngineCallbacks.datamodelKey=null");
            return false;
        }
        
        Object mapObj = device.getAttribute(datamodelKey);
        if(null == mapObj){
            _cpLogger.debug("-X registerEngineCallbacks.featureMap=null");
            return false;
        }
        
        Map featureMap = (Map) mapObj;
        _cpLogger.debug("-. registerEngineCallbacks.featureMap=" + featureMap);
        
        Object attrObj = featureMap.get(_KEY_DeviceReader);
        if(null != attrObj){
            String  deviceReaderStr = (String) attrObj;
            // For example, a datamodelKey ending in "CallPark" produces the mapping key
            // "...CallPark_cpec_DeviceReader" with the reader class name as its value.
            device.addMapping(datamodelKey+_KEY_DeviceReader, deviceReaderStr);
        }

        attrObj = featureMap.get(_KEY_DeviceWriter);
        if(null != attrObj){
            String  deviceWriterStr = (String) attrObj;
            device.addMapping(datamodelKey+_KEY_DeviceWriter, deviceWriterStr);
        }
        
        attrObj = featureMap.get(_KEY_DeviceDefaults);
        if(null != attrObj){
            String  deviceDefaultsStr = (String) attrObj;
            device.addMapping(datamodelKey+_KEY_DeviceDefaults, deviceDefaultsStr);
        }
        
        return true;
    }
    
    
    /**
     * Follows the same lookup as registerEngineCallbacks, but resolves each name with
     * Class.forName and stores the resulting Class object through addInstance. A name that fails
     * to load is logged and skipped, and the method still returns true.
     */
    public boolean preloadEngineCallbacks(CPNetworkEntity device, String datamodelKey) {
        if(null == datamodelKey){
            _cpLogger.debug("-X preloadEngineCallbacks.datamodelKey=null");
            return false;
        }
        
        Object mapObj = device.getAttribute(datamodelKey);
        if(null == mapObj){
            _cpLogger.debug("-X preloadEngineCallbacks.featureMap=null");
            return false;
        }
        
        Map featureMap = (Map) mapObj;
        _cpLogger.debug("-. preloadEngineCallbacks.featureMap=" + featureMap);
        
        Object attrObj = featureMap.get(_KEY_DeviceReader);
        if(null != attrObj){
            String  deviceReaderStr = (String) attrObj; 
            Class readerInstance = null;
            // Class.forName initializes the class, so its static initializers run here. Only
            // Exception subtypes are caught; an Error such as ExceptionInInitializerError
            // propagates to the caller.
            try {
				readerInstance =  Class.forName(deviceReaderStr);
			} catch (Exception exp) {
				_cpLogger.debug("-. device.readerInstance=null");
			}
            
            if(null != readerInstance){
            	device.addInstance(datamodelKey+_KEY_DeviceReader, readerInstance);
            	// The stored instance is read back only so it can be logged.
            	Object instanceObj = device.getInstance(datamodelKey+_KEY_DeviceReader);
            	_cpLogger.debug("-. device.deviceWriter="+instanceObj);
			}
        }

        attrObj = featureMap.get(_KEY_DeviceWriter);
        if(null != attrObj){
            String  deviceWriterStr = (String) attrObj; 
            Class writerInstance = null;
            try {
				writerInstance =  Class.forName(deviceWriterStr);
			} catch (Exception exp) {
				_cpLogger.debug("-. device.writerInstance=null");
			}
            
            if(null != writerInstance){
            	device.addInstance(datamodelKey+_KEY_DeviceWriter, writerInstance);
            	Object instanceObj = device.getInstance(datamodelKey+_KEY_DeviceWriter);
            	_cpLogger.debug("-. device.deviceWriter="+instanceObj);
			}
        }
        
        attrObj = featureMap.get(_KEY_DeviceDefaults);
        if(null != attrObj){
            String  deviceDefaultsStr = (String) attrObj; 
            Class defaultsInstance = null;
            try {
				defaultsInstance =  Class.forName(deviceDefaultsStr);
			} catch (Exception exp) {
				_cpLogger.debug("-. device.writerInstance=null");
			}
            
            if(null != defaultsInstance){
            	device.addInstance(datamodelKey+_KEY_DeviceDefaults, defaultsInstance);
            	Object instanceObj = device.getInstance(datamodelKey+_KEY_DeviceDefaults);
            	_cpLogger.debug("-. device.deviceDefaults="+instanceObj);
			}
        }
        
        return true;
    }
    

    /**
     * Seeds three datamodel keys, each with a writer and a reader name but no defaults entry, so
     * each registration adds two mappings. addAttribute must come before registerEngineCallbacks,
     * because registration reads the map back from the entity attribute.
     */
    private void addDefaultEngineCallbackAttributes(CPNetworkEntity device) {
        
        HashMap engineCallbackMap = null;
        String  datamodelKey = null;
        
        // A new HashMap for each datamodel keeps the three attribute values independent.
        engineCallbackMap = new HashMap();
        datamodelKey = "com.cisco.cp.engine.voice.datamodel.CallPark";
        engineCallbackMap.put(_KEY_DeviceWriter, "com.cisco.cp.engine.voice.dao.CallParkingDeviceDAO");
        engineCallbackMap.put(_KEY_DeviceReader, "com.cisco.cp.engine.voice.dao.CallParkingReader");
        device.addAttribute(datamodelKey, engineCallbackMap);
        registerEngineCallbacks(device, datamodelKey);
        
        engineCallbackMap = new HashMap();
        datamodelKey = "com.cisco.cp.engine.voice.datamodel.Phone";
        engineCallbackMap.put(_KEY_DeviceWriter, "com.cisco.cp.engine.voice.dao.PhoneDeviceDAO");
        engineCallbackMap.put(_KEY_DeviceReader, "com.cisco.cp.engine.voice.dao.PhoneReader");
        device.addAttribute(datamodelKey, engineCallbackMap);
        registerEngineCallbacks(device, datamodelKey);
        
        engineCallbackMap = new HashMap();
        datamodelKey = "com.cisco.cp.engine.transopt.datamodel.CA_Device_Config";
        engineCallbackMap.put(_KEY_DeviceWriter, "com.cisco.cp.engine.transopt.dao.TransoptModuleDeviceDao");
        engineCallbackMap.put(_KEY_DeviceReader, "com.cisco.cp.engine.voice.dao.CallParkingReader");
        device.addAttribute(datamodelKey, engineCallbackMap);
        registerEngineCallbacks(device, datamodelKey);
        
    }

     //UNIT TEST
    public void unitTest() {
        _cpLogger.debug("-> CPEngineCallback.unitTest");
        // The entity is built empty apart from the seeded attributes. The boolean from
        // registerIfSupported is discarded, so only the log output shows the outcome.
        CPNetworkEntity device = new CPNetworkEntity();
        addDefaultEngineCallbackAttributes(device);

        registerIfSupported(device);
        _cpLogger.debug("-. device="+device.toString());
        _cpLogger.debug("<- CPEngineCallback.unitTest");
    }

     //UNIT TEST DRIVER
    public static void main(String[] args) {       
        // Command-line entry that runs unitTest on a fresh instance.
        _cpLogger.debug("CPEngineCallback.start");
        CPEngineCallback cpEngineCallback = new CPEngineCallback();
        cpEngineCallback.unitTest();

        _cpLogger.debug("CPEngineCallback.end");
    }


}
