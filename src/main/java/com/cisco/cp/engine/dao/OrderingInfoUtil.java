package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.util.DeviceDAOInfo;
import com.cisco.cp.frwk.dynamic.CPInstanceNotFoundException;
import com.cisco.cp.frwk.feature.CPFeatureItemEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Represents OrderingInfo implementation
 *
 */
public class OrderingInfoUtil {

    /**
     * Private to prevent instantiation of helper class
     */
    private OrderingInfoUtil() {
    }

    /**
     * The name for the device dao ordering XML file
     */
    private static final String DEVICEDAOORDERFILE = "MROrder.xml";

    /**
     * List of all datamodel classes in the order listed in the ordering file.
     */
    private static List<Class> datamodelList;

    /**
     * Hashtable with threadgroup number as the key and the corresponding list
     * of datamodel classes belonging to the thread group as value.
     */
    private static Hashtable<Integer, List<Class>> datamodelThreadGroupTable;

    /**
     * Flag to identify whether the tag generator object is telephony dependent
     * true - telephony dependent
     * false - non telephony dependent
     */
    private static final String TELEPHONY_FLAG="true";

    /**
     * Attribute names for voice and video features
     */
    private static final String VOICE_FEATURE="voicefeature";
    private static final String VIDEO_FEATURE="videofeature";

    /**
     * Flag to check if the attribute is true;
     */
    private static final String TRUE_FLAG="true";
    /**
     * Prefix applied to attribute keys when looking them up on the device.
     */
    private static final String _ATTRIBUTE_PREFIX = "_cpcir._ATTR_";
    /**
     * All the telephony feature datamodel classes list
     */
    private static List<Class> telephonyDatamodelList;

    /**
     * All the non telephony feature datamodel classes list
     */
    private static List<Class> nonTelephonyDatamodelList;

    /**
     * The single list of all DeviceWriter names. This provides a
     * convenience by which we can iterate through the names of the DeviceWriter
     * class.
     */
    private static List<String> deviceWriterList;

    /**
     * The single list of all TagGenerator classes.
     */
    private static List<Class> tagGeneratorsList;

    /**
     * All the telephony feature TagGenerator classes.
     */
    private static List<Class> telephonyTagGeneratorList;

    /**
     * All the non telephony feature TagGenerator classes.
     */
    private static List<Class> nonTelephonyTagGeneratorList;

    /**
     * Hashtable with DeviceWriter name as the key and the corresponding datamodel
     * class as value.
     */
    private static Hashtable<String, Class> deviceWriterDatamodelTable
            = new Hashtable<String, Class>();

    /**
     * Hashtable with datamodel name as the key and the corresponding TagGenerator
     * as value.
     */
    private static Hashtable<String, List<Class>> tagGeneratorDatamodelTable
            = new Hashtable<String, List<Class>> ();

    /**
     * Hashtable with telephony feature datamodel name as the key and the
     * corresponding TagGenerator as value.
     */
    private static Hashtable<String, List<Class>> telephonyTagGeneratorDatamodelTable
            = new Hashtable<String, List<Class>> ();

    /**
     * Datamodel class name mapped to a single shared update reader instance. A datamodel whose
     * reader failed to instantiate has no entry.
     */
    private static Hashtable<String, Object> updateReaderClassMap
            = new Hashtable<String, Object>();

    /**
     * Datamodel class name mapped to its 1-based position in the ordering file. Entries whose
     * class failed to load are included.
     */
    private static Hashtable<String, Integer> mrPositionTable
            = new Hashtable<String, Integer>();

    /**
     * Datamodel class name mapped to a single shared module refresh reader instance.
     */
    private static Hashtable<String, Object> moduleRefreshReaderClassMap
            = new Hashtable<String, Object>();

    /**
     * Hashtable deviceDAOinfo table (mapper table) for datamodel classes and
     * corresponding device dao name.
     */
    private static Hashtable<Class, List<String>> datamodelDeviceWriterTable
            = new Hashtable<Class, List<String>>();

    /**
     * Hashtable deviceDAOinfo table (mapper table) for datamodel classes and
     * corresponding device readerdao name (one dataodel might have multiple device reader daos)
     */
    private static Hashtable<Class, List<String>> datamodelDeviceReaderTable
            = new Hashtable<Class, List<String>>();

    /**
     * Datamodel class mapped to its feature availability checker class names, in file order.
     */
    private static Hashtable<Class,List<String>> datamodelFeatureAvailablityTable
    = new Hashtable<Class, List<String>>();

    private static List<String> featureAvailabilityData = new ArrayList<String>();

    /**
     * Datamodel class mapped to its pre-feature-discovery reader class names, in file order.
     */
    private static Hashtable<Class,List<String>> preFeatureDiscoveryReaderTable
            = new Hashtable<Class, List<String>>();

    private static List<String> preFeatureDiscoveryData
            = new ArrayList<String>();

    /**
     * Hashtable deviceDAOinfo table (mapper table) for datamodel classes and
     * corresponding device defaults dao name.
     */
    private static Hashtable<Class, List<String>> datamodelDeviceDefaultsTable
            = new Hashtable<Class, List<String>>();

    /**
     * Datamodel class mapped to the attribute map declared for it in the ordering file. This is
     * read by isSpecifiedFeature and discoveryCheck.
     */
    private static Hashtable<Class, HashMap<String, String>> datamodelAttributeTable
                = new Hashtable<Class, HashMap<String, String>>();

    /**
     * Default logger object to print debugging messages.
     */
    private static final CPLogger cpLogger =new CPLogger("com.cisco.cp.frwk");

    private static final boolean readFromCPNEOnly = false;

    /**
     * table that holds the relationship between the device operation objects
     * and the corresponding feature.
     */
    private static Hashtable<String, String> featureReaderTable
            = new Hashtable<String, String>();


    /**
     * Initial capacity of the set built by getFeatureNameList.
     */
    private static final int FEATURE_COUNT = 20;
    /**
     * Denotes number of Thread Groups in MRorder.XML file.
     * Thread Group Number assumed to be starting from 1
     */
    private static int maxThreadGroups = 0;
    /**
     * static initialization block, that reads the ordering file and
     * builds the lookup tables for each listed datamodel class.
     */
    static
    {
        // Every table below is filled once, here, while the class is being initialized. The
        // getters only read them afterwards.
        DeviceDAOInfoPraser parser = new DeviceDAOInfoPraser ();

        List<DeviceDAOInfo> orderList
                = parser.getDeviceDAOsInOrder(DEVICEDAOORDERFILE);

        deviceWriterList = new ArrayList<String> ();
        datamodelList = new ArrayList<Class> ();
        tagGeneratorsList = new ArrayList<Class> ();
        telephonyDatamodelList = new ArrayList<Class> ();
        telephonyTagGeneratorList = new ArrayList<Class> ();
        nonTelephonyDatamodelList = new ArrayList<Class> ();
        nonTelephonyTagGeneratorList = new ArrayList<Class> ();
        datamodelThreadGroupTable = new Hashtable<Integer,List<Class>> ();

        // Positions are 1-based and count every entry that names a datamodel class, in file order.
        int position = 1;
        for (DeviceDAOInfo datamodelInfo : orderList) {
            String datamodelClassName = datamodelInfo.getDatamodelClass();
            // An entry with no datamodel class only adds its feature availability class to
            // featureAvailabilityData. It takes no position and appears in no other table.
            if(null == datamodelClassName){
                cpLogger.debug("OrderingInfoUtil: Datamodel class name is null");
                cpLogger.debug("OrderingInfoUtil: populate feature availability entry");
                populateFeatureAvailListWithoutDAO(datamodelInfo.getFeatureAvailabilityClass());
                continue;
            }
            cpLogger.debug("OrderingInfoUtil: Now processing "+datamodelClassName);
            // The position is assigned before the class is loaded, so an entry whose class fails
            // to load still uses up a number. For example, with entries A, B and C where only B
            // fails to load, A gets 1 and C gets 3, even though datamodelList holds only two
            // classes.
            mrPositionTable.put(datamodelClassName, position);
            position++;
            Class datamodelClass = null;
            try {
                datamodelClass = getDataModelClass(datamodelClassName);
                datamodelList.add(datamodelClass);
                //record the datamodel under its thread group
                addToDatamodelThreadGroupHashtable(datamodelInfo.getThreadGroup(),
                        datamodelClass);
            } catch (DataAccessException ex) {
                // A class that fails to load is dropped from every table except mrPositionTable.
                // Its writers, readers, defaults, tag generators and feature name are not
                // registered.
                cpLogger.debug("OrderingInfoUtil: Skipping entry for "+datamodelClassName);
                continue;
            }

            String deviceWriterClass = datamodelInfo.getDeviceWriterClass();
            // A writer name listed under two datamodels maps here to the later one, while
            // deviceWriterList keeps both occurrences.
            if ( null != deviceWriterClass) {
                deviceWriterList.add(deviceWriterClass);
                deviceWriterDatamodelTable.put(deviceWriterClass,datamodelClass);
            }

            String telephonyFeatureFlag=datamodelInfo.getTelephonyFeatureFlag();
            // Only the exact, case-sensitive string "true" marks a telephony datamodel. A null,
            // empty or any other value, such as "TRUE", puts it in the non-telephony list.
            if (telephonyFeatureFlag==null || telephonyFeatureFlag.length()<=0 ){
                nonTelephonyDatamodelList.add(datamodelClass);
            }else if(TELEPHONY_FLAG.equals(telephonyFeatureFlag)){
                telephonyDatamodelList.add(datamodelClass);
            }else{
                nonTelephonyDatamodelList.add(datamodelClass);
            }
            /*
             * To store attributes defined under a data model class
             */
            populateAttributeInfo(datamodelClass, datamodelInfo.getAttributeMap(), datamodelAttributeTable);

            // This receives the same flag as the branch above, so each tag generator is filed as
            // telephony or non-telephony by the same rule as its datamodel.
            populateTagGeneratorInfo(datamodelInfo, datamodelClassName, datamodelClass,telephonyFeatureFlag);

            // Each of these calls appends to a per-datamodel list. Repeated entries for one
            // datamodel therefore gather their DAO names in file order, and a null name is
            // skipped.
            populateDatamodelDeviceDAOTable(datamodelClass, deviceWriterClass, datamodelDeviceWriterTable);

            populateDatamodelDeviceDAOTable(datamodelClass, datamodelInfo.getDeviceReaderClass(), datamodelDeviceReaderTable);
            populateDatamodelDeviceDAOTable(datamodelClass, datamodelInfo.getDeviceDefaultsClass(), datamodelDeviceDefaultsTable);
            populateDatamodelDeviceDAOTable(datamodelClass,datamodelInfo.getFeatureAvailabilityClass(),datamodelFeatureAvailablityTable);
            populateDatamodelDeviceDAOTable(datamodelClass,datamodelInfo.getPreFeatureDiscoveryReaderClass(),preFeatureDiscoveryReaderTable);

            // Reader names and datamodel names share featureReaderTable as keys. If a reader name
            // equals a datamodel name, the later put wins.
            populateFeatureReaderMapping(datamodelInfo.getDeviceReaderClass(), datamodelInfo.getFeatureName());
            populateFeatureDataModelMapping(datamodelClassName, datamodelInfo.getFeatureName());

            // Update and module refresh readers are instantiated once, here, and the same instance
            // is handed to every caller.
            if (null !=datamodelInfo.getUpdateReaderClass()) {
                populateUpdateReaderMapping(datamodelClassName, datamodelInfo.getUpdateReaderClass());
            }
            if (null !=datamodelInfo.getModuleRefreshReaderClass()) {
                populateModuleRefreshReaderMapping(datamodelClassName, datamodelInfo.getModuleRefreshReaderClass());
            }


        }


    }

    /**
     * this method returns the list of all datamodels in the order as
     * listed in the ordering file
     */
    public static List<Class> getDatamodelOrder () {
        // This returns the live list, so a caller that modifies it changes the order seen by every
        // other caller.
        return (datamodelList);
    }

    /**
     * this method returns the list of all datamodels in the order as
     * listed in the ordering file for the input thread group number
     */
    public static List<Class> getDatamodelOrder (int groupNumber) {
        // This returns null for a group number that no entry used.
        return (datamodelThreadGroupTable.get( new Integer(groupNumber) ) );
    }

    /**
     * this method returns number of thread groups
     * @return the highest thread group number found
     */
    public static int getMaxThreadGroupNumber()
    {
        // Group 0, used for a missing or unparseable group, never raises this value. Group numbers
        // are not checked for gaps: with groups "1" and "3", this returns 3, and
        // getDatamodelOrder(2) returns null.
        return maxThreadGroups;
    }
    /**
     * this method returns the list of all devicewriters for the input
     * datamodel class.
     */
    public static final List<DeviceWriter> getDeviceWriters (
            Class datamodelClass, CPNetworkEntity device)
            throws DataAccessException {
        List<DeviceWriter> writerList = new ArrayList<DeviceWriter>();
        boolean foundInDevice = false;
        try {
            // The operations cached on the device take precedence over the ordering file.
            List<CPFeatureItemEntity> deviceWriterClassNames=getDeviceOperationClassNameList(datamodelClass, device, "ATTR_DEVICE_WRITERS");
            if (deviceWriterClassNames != null) {
                for (int i = 0; i < deviceWriterClassNames.size(); i++) {
                    CPFeatureItemEntity itemEntity=deviceWriterClassNames.get(i);
                    Object deviceWriterObject = getDeviceOperationObject(device,itemEntity);
                    if (deviceWriterObject != null && deviceWriterObject instanceof DeviceWriter) {
                        writerList.add((DeviceWriter) deviceWriterObject);
                        foundInDevice = true;
                        cpLogger.debug("OrderingInfoUtil: DeviceWriter mapping found in device for  "+datamodelClass.getName());
                    }
                }
            }
        } catch (CPInstanceNotFoundException cpE) {
            cpLogger.debug("OrderingInfoUtil: No DeviceWriter mapping found in device for  "+datamodelClass.getName());
        }
        // If even one cached entry produced a DeviceWriter, the ordering file is not consulted at
        // all. Cached entries that produced something else are silently skipped.
        if (foundInDevice) {
            return writerList;
        } else {
            cpLogger.debug("OrderingInfoUtil: Trying to find DeviceWriter from mapping file for  "+datamodelClass.getName());
            List<String> writerNameList =
                    datamodelDeviceWriterTable.get(datamodelClass);
            if(writerNameList != null)
            {
	        DeviceWriter writer = null;
            
	            for(String writerName : writerNameList )
	            {
	                // getDeviceWriter returns null for a class that is not a DeviceWriter, and
	                // that null is added as is. Each call creates new instances.
	                writer = getDeviceWriter(writerName);
	                writerList.add(writer);
	            }
            }
        }
        return (writerList);
    }

    // get feature availabilty list from mapper table.
	public static final List<FeatureAvailabilityChecker> getFeatureAvailabilityDiscovery(
			Class datamodelClass) throws DataAccessException {

		List<FeatureAvailabilityChecker> featuresAvailability = new ArrayList<FeatureAvailabilityChecker>();

		// Unlike the writer and reader lookups, this uses only the ordering file and never the
		// device cache.
		List<String> featureNameList = datamodelFeatureAvailablityTable
				.get(datamodelClass);

		if (featureNameList != null) {
			FeatureAvailabilityChecker featureAvailable = null;

			for (String featureAvailableName : featureNameList) {
				// A new checker is created on each call. Classes that are not
				// FeatureAvailabilityChecker are left out rather than added as null.
				featureAvailable = getFeatureAvailability(featureAvailableName);
				if (featureAvailable != null) {
					featuresAvailability.add(featureAvailable);
				}
			}
		}
		return featuresAvailability;
	}


     // get preFeatureDiscovery list from mapper table.
	public static final List<DeviceReader> getPrefeatureDiscoveryReaders(
			Class datamodelClass) throws DataAccessException {

		List<DeviceReader> preFeatureReaderList = new ArrayList<DeviceReader>();

		List<String> featureNameList = preFeatureDiscoveryReaderTable
				.get(datamodelClass);

		if (featureNameList != null) {
			DeviceReader deviceReader = null;
			for (String featureName : featureNameList) {
				// A new reader is created on each call. Classes that are not DeviceReader are left
				// out.
				deviceReader = getPreDiscoveryReaderFeature(featureName);
				if (deviceReader != null) {
					preFeatureReaderList.add(deviceReader);
				}
			}
		}
		return preFeatureReaderList;
	}

    /**
     * this method returns the list of all device readers for the input
     * datamodel class.
     */
    public static final List<DeviceReader> getDeviceReaders (Class datamodelClass, CPNetworkEntity device)
            throws DataAccessException {
        List<DeviceReader> readerObjectList = new ArrayList<DeviceReader>();
        boolean foundInDevice = false;
        try {
            // This follows the same precedence as getDeviceWriters: device cache first, ordering
            // file only when nothing usable was cached.
            List<CPFeatureItemEntity> deviceReaderClassNames=getDeviceOperationClassNameList(datamodelClass, device, "ATTR_DEVICE_READERS");
            if (deviceReaderClassNames != null) {
                for (int i = 0; i < deviceReaderClassNames.size(); i++) {
                    CPFeatureItemEntity itemEntity = deviceReaderClassNames.get(i);
                    Object deviceReaderObject = getDeviceOperationObject(device,itemEntity);
                    if (deviceReaderObject != null && deviceReaderObject instanceof DeviceReader) {
                        readerObjectList.add((DeviceReader) deviceReaderObject);
                        foundInDevice = true;
                        cpLogger.debug("OrderingInfoUtil: DeviceReader mapping found in device for  "+datamodelClass.getName());
                    }
                }
            }
        } catch (CPInstanceNotFoundException cpE) {
            cpLogger.debug("OrderingInfoUtil: No DeviceReader mapping found in device for  "+datamodelClass.getName());
        }
        if (foundInDevice) {
            return readerObjectList;
        } else {
            cpLogger.debug("OrderingInfoUtil: Trying to find DeviceReader from mapping file for  "+datamodelClass.getName());
            List<String> readerNameList = datamodelDeviceReaderTable.get(datamodelClass);
            if(readerNameList != null)
            {
            	DeviceReader deviceReader = null;
                for (String readerName : readerNameList) {
                    // As with writers, a class that is not a DeviceReader is added to the list as
                    // null.
                    deviceReader = getDeviceReader(readerName);
                    readerObjectList.add(deviceReader);
                }
            }
        }
        return readerObjectList;
    }


    /**
     * this method returns the list of all device defaults for the input
     * datamodel class.
     */
    public static final List<DeviceDefaults> getDeviceDefaults(Class datamodelClass, CPNetworkEntity device)
            throws DataAccessException {
        List<DeviceDefaults> deviceDefaultList = new ArrayList<DeviceDefaults>();
        boolean foundInDevice = false;
        try {
            // This follows the same precedence as getDeviceWriters: device cache first, ordering
            // file only when nothing usable was cached.
            List<CPFeatureItemEntity> deviceDefaultClassNames= getDeviceOperationClassNameList(datamodelClass, device, "ATTR_DEVICE_DEFAULTS");
            if (deviceDefaultClassNames != null) {
                for (int i = 0; i < deviceDefaultClassNames.size(); i++) {
                    CPFeatureItemEntity itemEntity = deviceDefaultClassNames.get(i);
                    Object deviceDefaultObject = getDeviceOperationObject( device, itemEntity);
                    if (deviceDefaultObject != null && deviceDefaultObject instanceof DeviceDefaults) {
                        deviceDefaultList.add((DeviceDefaults) deviceDefaultObject);
                        foundInDevice = true;
                        cpLogger.debug("OrderingInfoUtil: DeviceDefault mapping found in device for  "+datamodelClass.getName());
                    }
                }
            }
        } catch (CPInstanceNotFoundException cpE) {
            cpLogger.debug("OrderingInfoUtil: No DeviceDefaults mapping found in device for  "+datamodelClass.getName());
        }
        if (foundInDevice) {
            return deviceDefaultList;
        } else {
            cpLogger.debug("OrderingInfoUtil: Trying to find DeviceDefaults from mapping file for  "+datamodelClass.getName());
            List<String> deviceDefaulltNameList =
                    datamodelDeviceDefaultsTable.get(datamodelClass);
            if(deviceDefaulltNameList != null) {
            	DeviceDefaults deviceDefault = null;
            	for (String defaultName : deviceDefaulltNameList) {
            		deviceDefault = getDeviceDefaults(defaultName);
            		deviceDefaultList.add(deviceDefault);
            	}
            }
        }
        return deviceDefaultList;
    }


      /**
     * API for getting the device operation entries (device readers, device
     * writers or device defaults) cached on the device for a datamodel class.
     */
    private static List<CPFeatureItemEntity> getDeviceOperationClassNameList(Class datamodelClass,
            CPNetworkEntity device, String operation) {

        List<CPFeatureItemEntity> deviceOperationClassNameList = null;
        // The expected layout is a Map from datamodel canonical name to a Map from operation key
        // (such as "ATTR_DEVICE_READERS") to a List of CPFeatureItemEntity. A missing level at any
        // point yields null.
        Object datamodelObject=device.getTempCache("ATTR_ENGINE_FEATURE_MAP");
        if(null==datamodelObject){
             cpLogger.debug("OrderingInfoUtil: datamodel map is null.");
        }else{
           Map datamodelMap = (Map)datamodelObject;
           // The key is the canonical name, while the log messages use getName. The two differ for
           // nested classes.
           Object datamodelInfoObject=datamodelMap.get(datamodelClass.getCanonicalName());
           if(null==datamodelInfoObject){
               cpLogger.debug("OrderingInfoUtil: datamodel info map is null for "+datamodelClass.getName());
           }else{
               Map datamodelInfoMap = (Map)datamodelInfoObject;
               Object deviceOperationClassNameObject = datamodelInfoMap.get(operation);
               if(null==deviceOperationClassNameObject){
                   cpLogger.debug("OrderingInfoUtil: "+operation+" class names are null for "+datamodelClass.getName());
               }else {
                   // An empty list is returned as is, not turned into null, so callers see zero
                   // entries and fall back to the ordering file.
                   deviceOperationClassNameList = (List<CPFeatureItemEntity>) deviceOperationClassNameObject;
                   if(deviceOperationClassNameList.size()==0){
                       cpLogger.debug("OrderingInfoUtil: "+operation+" class names are of size 0 for "+datamodelClass.getName());
                   }else{
                       cpLogger.debug("OrderingInfoUtil: "+operation+" found for "+datamodelClass.getName()+": "+deviceOperationClassNameList);
                   }
               }
           }
        }
        return deviceOperationClassNameList;
    }

    /**
     * This returns the instance already registered on the device under the item name. Otherwise it
     * registers the item's own instance, so later lookups on the same device reuse it.
     */
    private static Object getDeviceOperationObject(
             CPNetworkEntity device,CPFeatureItemEntity itemEntity ) {
           cpLogger.debug("OrderingInfoUtil: device operations found for ItemName " + itemEntity.getItemName());
           Object deviceOperationObject = null;
           try {
               // Any failure here is logged and treated as "not registered yet".
               deviceOperationObject = device.getInstance(itemEntity.getItemName());
           }catch(Exception e) {
               cpLogger.error("OrderingInfoUtil: Error while getting instance : " + e);
           }
           if(deviceOperationObject == null) {
               deviceOperationObject = itemEntity.getItemInstance();
               device.addInstance(itemEntity.getItemName(), deviceOperationObject);
           }
           return deviceOperationObject;
    }
        
    /*
     * Adds Datamodel to DatamodelThreadGroup Hashtable
     *
     * @param group number
     * @param Datamodel Class Obj
     *
     */
    private static void addToDatamodelThreadGroupHashtable(String group,
            Class datamodelClass)
    {
        // A missing or unparseable group number falls back to group 0.
        Integer groupNumber = new Integer(0);

        if(group != null) {
            try {
                groupNumber = new Integer( Integer.parseInt(group) );
            } catch (NumberFormatException nfe) {
                cpLogger.error(
                        "Unable to parser Thread Group number in MR Order " +
                        nfe.getStackTrace());
            }
        }

        //Assumes the groups number starting from "1"
        if (groupNumber.intValue() > maxThreadGroups) {
            // The maximum only grows, and the table is filled only during class initialization.
            maxThreadGroups = groupNumber.intValue();
        }
        List<Class> listAtThisGroup =
                datamodelThreadGroupTable.get(groupNumber);

        if (listAtThisGroup == null) {
            listAtThisGroup = new ArrayList<Class> ();
            datamodelThreadGroupTable.put(groupNumber,
                    listAtThisGroup);
        }
        listAtThisGroup.add(datamodelClass);

    }

    /**
     * This method will return List of Tag Generator classes.
     *
     * @param dataModelClassName
     * @return List
     */
    public static final List<Class> getTagGeneratorClass(String dataModelClassName){
        // A null or empty name returns null, and so does a name with no tag generators.
        if(dataModelClassName != null && dataModelClassName.length() >0){
            return tagGeneratorDatamodelTable.get(dataModelClassName);
        }else{
            return null;
        }

    }

    /**
     * This method will return list of all Tag Generator classes
     *
     * @return List
     */
    public static final List getAllTagGeneratorClasses(){
        return tagGeneratorsList;
    }

    /**
     * This method will return List of telephony Tag Generator classes.
     *
     * @param dataModelClassName
     * @return List
     */
    public static final List<Class> getTelephonyFeatureTagGeneratorClass(
            String dataModelClassName){
        if(dataModelClassName != null && dataModelClassName.length() >0){
            // Only datamodels flagged with the exact string "true" have entries here.
            return telephonyTagGeneratorDatamodelTable.get(dataModelClassName);
        }else{
            return null;
        }

    }

    /**
     * This method will return list of all Telephony Tag Generator classes
     *
     * @return List
     */
    public static final List getAllTelephonyFeaturesTagGeneratorClasses(){
        return telephonyTagGeneratorList;
    }

    /**
     * This method will return list of all Non-Telephony Tag Generator classes
     *
     * @return List
     */
    public static final List getAllNonTelephonyFeaturesTagGeneratorClasses(){
        return nonTelephonyTagGeneratorList;
    }

    /**
     * This method will return list of all Telephony DataModel classes
     *
     * @return List
     */
    public static final List getAllTelephonyFeaturesDataModelClasses(){
        return telephonyDatamodelList;
    }

    /**
     * This method will return list of all Non-Telephony DataModel classes
     *
     * @return List
     */
    public static final List getAllNonTelephonyFeaturesDataModelClasses() {
        return nonTelephonyDatamodelList;
    }

    /**
     * Checks whether the named datamodel class is a telephony feature.
     *
     * @param dataModelClassName
     * @return boolean
     */
    public static final boolean isTelephonyFeature(String dataModelClassName)
        throws DataAccessException{
        if(dataModelClassName != null && dataModelClassName.length() >0){
            // The name is loaded as a class first, so a name that cannot be loaded throws
            // DataAccessException instead of returning false.
            return (telephonyDatamodelList.contains(getDataModelClass(dataModelClassName)));
        }else{
            return false;
        }
    }

    /**
     * Checks the attribute for voice feature. If the flag is true then return
     * true else return false.
     *
     * @param datamodel
     * @return boolean
     */
    public static final boolean isVoiceFeature(Class datamodel){
        return isSpecifiedFeature(datamodel, VOICE_FEATURE);
    }

    /**
     * Checks the attribute for video feature. If the flag is true then return true
     * else return false.
     *
     * @param datamodel
     * @return boolean
     */
    public static final boolean isVideoFeature(Class datamodel){
        return isSpecifiedFeature(datamodel, VIDEO_FEATURE);
    }

    /**
     * Checks the attribute for the specified feature. If the flag is true then return
     * true else return false.
     *
     * @param datamodel
     * @return boolean
     */
    public static final boolean isSpecifiedFeature(Class datamodel, String feature){
        // A datamodel with no attribute map, or an empty one, is never a feature of any kind.
        if (feature == null) return false;
        HashMap<String,String> attrMap = datamodelAttributeTable.get(datamodel);
        if (attrMap != null && !attrMap.isEmpty()){
            Iterator it = attrMap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry entry = (Map.Entry)it.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                // Both the attribute name and the value "true" are matched ignoring case, so
                // "VoiceFeature=TRUE" counts.
                if (feature.equalsIgnoreCase(key) && TRUE_FLAG.equalsIgnoreCase(value)){
                    return true;
                }
            }
        }else{
            return false;
        }
        return false;
    }
    /**
     * method to get all feature names. This will return an array of String objects
     * (each object corresponds to a feature name).
     *
     * @return array of feature names
     */
    public static final String[] getFeatureNameList()
    {
        Collection<String> keys = new LinkedHashSet<String>(FEATURE_COUNT);
        keys.addAll(featureReaderTable.values());
        // The array has exactly one slot per distinct feature name. A feature registered under
        // both a reader and a datamodel appears once.
        return keys.toArray(new String[keys.size()]);
    }


    /**
     * method to populate the mapping between the device operation objects
     * and the corresponding feature name. This initially populates the
     * feature names.
     * @param readerName
     * @param featureName
     */
    private static final void populateFeatureReaderMapping(String readerName, String featureName)
    {
        if(readerName == null || featureName == null)
        {
            return;
        }
        // Reader class names are the keys here. A second entry with the same reader overwrites the
        // feature name.
        featureReaderTable.put(readerName,featureName);
    }
    
    private static final void populateFeatureDataModelMapping(String dataModelName, String featureName)
    {
        if(dataModelName == null || featureName == null)
        {
            return;
        }
        // Datamodel class names share this table with reader names.
        featureReaderTable.put(dataModelName,featureName);
    }

    public static String getFeatureName(String readerOrDataModelName)
    {
        if (readerOrDataModelName == null)return null;
        // This accepts either a reader class name or a datamodel class name.
        return featureReaderTable.get(readerOrDataModelName);
    }

    /**
     * this method populates the datamodeldeviceDAO mapper table.
     */
    private static final void populateDatamodelDeviceDAOTable(Class datamodelClass,
            String deviceDAOClass, Hashtable<Class, List<String>> mapperTable)
    {
        if(null == datamodelClass || null == deviceDAOClass
                 || null == mapperTable) {
            cpLogger.debug("OrderingInfoUtil.populateDatamodelDeviceDAOTable: parameters cannot be null.");
            return;
        }
        // Lists are appended to and never de-duplicated, so the same DAO name listed twice is
        // instantiated twice.
        List<String> deviceDAOClasses = mapperTable.
                get(datamodelClass);

        if(deviceDAOClasses == null){
            deviceDAOClasses = new ArrayList<String>();
        }
        deviceDAOClasses.add(deviceDAOClass);
        mapperTable.put(datamodelClass, deviceDAOClasses);

    }

    
    private static final void populateFeatureAvailListWithoutDAO(String featureAvailClass)
    {
        if(null == featureAvailClass){
            cpLogger.debug("OrderingInfoUtil.populateFeatureAvailListWithoutDAO: featureAvailClass cannot be null.");
            return;
        }
        // Names are kept in file order, and duplicates are kept.
        featureAvailabilityData.add(featureAvailClass);
    }
    

    /**
     * This method populates the table with the attributes defined under a class.
     */
    private static final void populateAttributeInfo(Class datamodelClass, HashMap<String,String> map, Hashtable<Class, HashMap<String,String>> mapperTable)
    {
        if(null == datamodelClass || null == map || null == mapperTable) {
            cpLogger.debug("OrderingInfoUtil.populateAttributeInfo: parameters cannot be null.");
            return;
        }
        // A later entry for the same datamodel replaces the earlier attribute map rather than
        // merging with it.
        mapperTable.put(datamodelClass, map);
        return;
    }

    /*
     * This method will populate the tagGeneratorDatamodelTable table.
     * where, Key is the datamodel class name, and value is the list of
     * TagGenerator classes.
     *
     */
    private static final void populateTagGeneratorInfo(DeviceDAOInfo datamodelInfo, String datamodelClassName, Class datamodelClass , String telephonyFeatureFlag) {
        List<String> tagGenClassList = datamodelInfo.getTagGeneratorClass();
        // A null or empty generator list leaves the tag generator tables untouched for this
        // datamodel.
        if(null != tagGenClassList && tagGenClassList.size() != 0) {
            Class tagGenClass = null;
            List <Class> tagGenClasses = null;

            for(String tagGenClassName : tagGenClassList){
                tagGenClass = null;
                try {
                    tagGenClass = getDataModelClass(tagGenClassName);
                } catch (DataAccessException e) {
                    cpLogger.error("Could not get instance "+tagGenClassName);
                    // The first generator that fails to load ends processing for this datamodel.
                    // Generators after it are dropped, and those before it stay registered.
                    return;
                }
                if(null != tagGenClass ){
                    if(null != tagGenClasses) {
                        // A generator listed more than once for a datamodel, or shared across
                        // datamodels, is stored once in each list.
                        if(!tagGenClasses.contains(tagGenClass)) {
                            tagGenClasses.add(tagGenClass);
                        }
                    }else {
                        tagGenClasses = new ArrayList<Class>();
                        tagGenClasses.add(tagGenClass);
                    }
                    if(!tagGeneratorsList.contains(tagGenClass)) {
                        tagGeneratorsList.add(tagGenClass);
                    }
                    if(telephonyFeatureFlag==null || telephonyFeatureFlag.length()<=0 ){
                        if(!nonTelephonyTagGeneratorList.contains(tagGenClass)){
                            nonTelephonyTagGeneratorList.add(tagGenClass);
                        }
                    }else if (TELEPHONY_FLAG.equals(telephonyFeatureFlag)){
                        if(!telephonyTagGeneratorList.contains(tagGenClass)){
                            telephonyTagGeneratorList.add(tagGenClass);
                        }
                    }else{
                        if(!nonTelephonyTagGeneratorList.contains(tagGenClass)){
                            nonTelephonyTagGeneratorList.add(tagGenClass);
                        }
                    }
                }
                // The put happens on every pass with the same list object, so the table ends up
                // holding the full list. A null or empty flag adds nothing to the telephony table.
                if(null != tagGenClasses && tagGenClasses.size() > 0) {
                    if(telephonyFeatureFlag==null || telephonyFeatureFlag.length()<=0 ){
                    }else if (TELEPHONY_FLAG.equals(telephonyFeatureFlag)){
                        telephonyTagGeneratorDatamodelTable.put(datamodelClassName,tagGenClasses);
                    }
                    tagGeneratorDatamodelTable.put(datamodelClassName,tagGenClasses);
                }
            }
        }
    }


    /**
     * This method instantiates a deviceWriterDAO object.
     */
    private static final DeviceWriter getDeviceWriter(String deviceDAOClass)
            throws DataAccessException {
        // A null class name gives a null instance, and so does a class of the wrong type. Neither
        // case throws.
        Object obj=getClassInstance(deviceDAOClass);
        if (obj instanceof DeviceWriter)
           return ((DeviceWriter)obj);
        else
            return(null);
    }


    /**
     * This method instantiates a deviceReaderDAO object.
     */
    private static final DeviceReader getDeviceReader(String deviceDAOClass)
            throws DataAccessException {
        Object obj=getClassInstance(deviceDAOClass);
        if (obj instanceof DeviceReader)
           return ((DeviceReader)obj);
        else
            return(null);
    }


    /**
     * This method gets the feature availability discovery object used by
     * the feature availability implementation.
     */
    public static final FeatureAvailabilityChecker getFeatureAvailability(String featureAvailClass)
            throws DataAccessException {
        Object obj=getClassInstance(featureAvailClass);
        if (obj instanceof FeatureAvailabilityChecker)
        {
           return ((FeatureAvailabilityChecker)obj);
        }
        else
        {
            return(null);
        }

    }

    public static final DeviceReader getPreDiscoveryReaderFeature(String preFeature)
            throws DataAccessException {
        Object obj=getClassInstance(preFeature);
        if (obj instanceof DeviceReader)
        {
           return ((DeviceReader)obj);
        }
        else
        {
            return(null);
        }

    }
    /**
     * This method instantiate a deviceDefaultsDAO object.
     */
    private static final DeviceDefaults getDeviceDefaults(String deviceDAOClass)
            throws DataAccessException {
        Object obj=getClassInstance(deviceDAOClass);
        if (obj instanceof DeviceDefaults)
           return ((DeviceDefaults)obj);
        else
            return(null);
    }


        /**
     * This method wraps the class instantiation logic.
     *
     * @param className name of the class to instantiate
     * @return Object an instance of the class, or null if className is null
     */
    private static Object getClassInstance(String className)
            throws DataAccessException {
        Object obj = null;
        // A null name returns null without an error.
        if (className != null){
            try {
                Class classDef = Class.forName(className);
                // The class needs an accessible no-argument constructor. A new instance is created
                // on every call.
                obj = classDef.newInstance();
            } catch (Throwable t) {
                cpLogger.error("Could not instantiate " + className,t);
                String errorMessage= ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages","devicedaonotfound",
                     new Object[]{className});
                // Every failure, including errors thrown by a static initializer, is reported as
                // DataAccessException.
                throw new DataAccessException(errorMessage,new Exception(t));
            }
        }
        return obj;
    }


    /**
     * Store the mapping between datamodel and UpdateReader
     *
     */
    private static void populateUpdateReaderMapping(String dataModelName, String updateReaderClassName) {
        Object updateReaderInstance;
        try {
            // This goes through getDataModelClass only to load the class by name. A load or
            // construction failure is logged, and the datamodel is left without an update reader.
            Class updateReaderClass = getDataModelClass(updateReaderClassName);
            updateReaderInstance = updateReaderClass.newInstance();
        } catch (DataAccessException dae) {
            cpLogger.error("Could not get instance "+updateReaderClassName);
            return;
        } catch (Exception e) {
            cpLogger.error("Could not instantiate " + updateReaderClassName);
            return;
        }
        // getUpdateReaderInstance returns null for datamodels that have no entry here.
        updateReaderClassMap.put(dataModelName, updateReaderInstance);
    }

    /**
     * Store the mapping between datamodel and ModuleRefreshReader
     *
     */
    private static void populateModuleRefreshReaderMapping(String dataModelName, String moduleRefreshReaderClassName) {
        Object moduleRefreshReaderInstance;
        try {
            Class moduleRefreshReaderClass = getDataModelClass(moduleRefreshReaderClassName);
            moduleRefreshReaderInstance = moduleRefreshReaderClass.newInstance();
        } catch (DataAccessException dae) {
            cpLogger.error("Could not get instance " + moduleRefreshReaderClassName);
            return;
        } catch (Exception e) {
            cpLogger.error("Could not instantiate " + moduleRefreshReaderClassName);
            return;
        }
        moduleRefreshReaderClassMap.put(dataModelName, moduleRefreshReaderInstance);
    }

    /**
     * Return the UpdateReader associated with a given datamodel
     *
     */
    public static Object getUpdateReaderInstance (String dataModelClass) {
        Hashtable test = updateReaderClassMap;
        return updateReaderClassMap.get(dataModelClass);
    }

    /**
     * Return the ModuleRefreshReader associated with a given datamodel
     *
     */
    public static Object getModuleRefreshReaderInstance (String dataModelClass) {
        return moduleRefreshReaderClassMap.get(dataModelClass);
    }

    /**
     * Returns the 1-based position of the datamodel class in the ordering file.
     */
    public static int getMRPosition(String className) {
        // The name must be a datamodel listed in the ordering file. An unknown name gives null,
        // and unboxing it throws NullPointerException.
        return mrPositionTable.get(className).intValue();
    }

    /**
     * This method will load the datamodel class.
     *
     * @param dataModelClassName
     * @return Class
     * @throws DataAccessException
     */
    private static Class getDataModelClass(String dataModelClassName)
            throws DataAccessException {
        Class dataModelClass;
        try {
            // This only loads the class and does not instantiate it. It is also used for tag
            // generator and reader class names.
            dataModelClass = Class.forName(dataModelClassName);
            return dataModelClass;
        } catch (Throwable t) {
            cpLogger.error("Could not instantiate " + dataModelClassName, t);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "devicedaonotfound",
                    new Object[]{dataModelClassName});
            throw new DataAccessException(errorMessage, new Exception(t));
        }
    }

    /**
     * Check if the device contains an attribute that match the dataModel attributes list.
     * @param datamodel
     * @param device
     * return Boolean true if the device matches any attribute or the datamodel has no
     * attributes, otherwise false.
     *
     */
	public static boolean discoveryCheck(Class datamodel, CPNetworkEntity device) {
		HashMap<String, String> attrMap = datamodelAttributeTable.get(datamodel);
		if (attrMap != null && !attrMap.isEmpty()) {
			Iterator it = attrMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				// The device attribute is looked up under the prefixed key. For example, attribute
				// "foo" is read as "_cpcir._ATTR_foo".
				key = _ATTRIBUTE_PREFIX + key;
				String deviceAttrValue = (String) device.getAttribute(key);
				// A single matching attribute is enough, and values are compared ignoring case. An
				// attribute absent from the device does not match.
				if (value.equalsIgnoreCase(deviceAttrValue)) {
					return true;
				}
			}
		} else {
			// A datamodel with no attributes, or one missing from the table, always passes
			// discovery.
			return  true;
		}

		return false;
	}

        /*
         * Method to return the list of FeatureAvailabilityData
         *  without an associated datamodel.
         */

        public static List<String> getFeatureAvailData(){
            // This returns the live list of feature availability class names from entries that had
            // no datamodel class.
            return featureAvailabilityData;
        }
}
