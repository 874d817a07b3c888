/*
 * Builds arrays of FeatureAvailabilityInfo entries that mark GUI nodes as hidden for each router
 * voice mode (SRST, CME, gateway, the combined modes, and no voice). Each mode method appends its
 * node IDs to a list the caller supplies and returns the whole list as an array. Entries already
 * in the list are therefore returned too, and calling twice with the same list repeats entries.
 * The offline and demo flags in CPEngineUtil add extra hidden nodes. Two private helpers inspect a
 * network entity: one matches the device type prefix, and one walks the hardware component tree to
 * match part-number prefixes.
 */
package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.router.base.HWCompConfig;
import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class builds the lists of nodes to be hidden for the various router voice modes.
 */
public class RouterModeFeatureAvailability implements FeatureAvailabilityChecker{
    
    /**
     * One static logger, shared by every instance; checkFeatureAvailability writes a debug line to
     * it on each call.
     */
    public final static CPLogger cpLogger = new CPLogger(RouterModeFeatureAvailability.class.getName());
    
    public CPNetworkEntity device = null;
    
    boolean fredoORsteeler = false;
    /**
     * Logs the call only; no feature availability is computed here.
     * @param deviceConfig 
     * @return always null
     */
    @Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
        
        cpLogger.debug("RouterModeFeatureAvailability.checkFeatureAvailability");
        
        return null;
        
    }
    
    
    /**
     * Fetches the ServiceAccessInterface instance through getInstance on every call and keeps no
     * reference to it.
     */
    public ServiceAccessInterface getSAL() {
        return ServiceAccessInterface.getInstance();
    }
    
    /**
     * Appends to the caller's list, so nodeDetails must not be null. Starting from an empty list,
     * this returns 8 entries, or 9 when offline or demo mode adds DSP_RESOURCES.
     */
    public FeatureAvailabilityInfo[] getSRSTNodeDetails(List<FeatureAvailabilityInfo> nodeDetails) {
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(USERS_PHONES));
        nodeDetails.add(getFeatureAvailableInstance(DIALING_RES));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_FEATURES));
        nodeDetails.add(getFeatureAvailableInstance(VOICEMAIL));
        nodeDetails.add(getFeatureAvailableInstance(PHONE_FIRMWARE));
        nodeDetails.add(getFeatureAvailableInstance(CME_AS_SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        // In offline and demo mode the DSP resources node is hidden as well
        if ((CPEngineUtil.isOffLineMode) || (CPEngineUtil.isDemoMode)) {
            nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        }
        
        // Passing a zero-length array makes toArray allocate a new array sized to the list. Later
        // changes to the list do not change the returned array.
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * Starting from an empty list, this returns 5 entries, or 7 in offline or demo mode, since
     * that mode adds PHONE_FIRMWARE and DSP_RESOURCES.
     */
    public FeatureAvailabilityInfo[] getCMENodeDetails(List<FeatureAvailabilityInfo> nodeDetails) {
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(GATEWAY_MODE));
        nodeDetails.add(getFeatureAvailableInstance(SRST_REROUTING));
        nodeDetails.add(getFeatureAvailableInstance(CME_AS_SRST_SETTINGS));
        // In offline and demo mode the phone firmware and DSP resources nodes are hidden as well
        if ((CPEngineUtil.isOffLineMode) || (CPEngineUtil.isDemoMode)) {
            nodeDetails.add(getFeatureAvailableInstance(PHONE_FIRMWARE));
            nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        }
        // Added after the offline/demo block, so TELEPRESENCE_ID is always the last entry, at
        // index 4 or 6 for an empty starting list.
        nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
        
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * This list holds every voice node except GATEWAY_MODE and DSP_RESOURCES. Starting from an
     * empty list, it returns 10 entries, or 11 in offline or demo mode.
     */
    public FeatureAvailabilityInfo[] getGWNodeDetails(List<FeatureAvailabilityInfo> nodeDetails) {
        
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(USERS_PHONES));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_FEATURES));
        nodeDetails.add(getFeatureAvailableInstance(VOICEMAIL));
        nodeDetails.add(getFeatureAvailableInstance(PHONE_FIRMWARE));
        nodeDetails.add(getFeatureAvailableInstance(SRST_REROUTING));
        nodeDetails.add(getFeatureAvailableInstance(CME_AS_SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(DIALING_RES));
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        // In offline and demo mode the DSP resources node is hidden as well
        if ((CPEngineUtil.isOffLineMode) || (CPEngineUtil.isDemoMode)) {
            nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        }
        
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * This combined mode leaves the telephony, users and voicemail nodes visible. Starting from an
     * empty list, it returns 6 entries, or 7 in offline or demo mode.
     */
    public FeatureAvailabilityInfo[] getGWCMESRSTNodeDetails(List<FeatureAvailabilityInfo> nodeDetails) {
        
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(SRST_REROUTING));
        nodeDetails.add(getFeatureAvailableInstance(PHONE_FIRMWARE));
        nodeDetails.add(getFeatureAvailableInstance(DIRECTORY_SERVICES));
        
        nodeDetails.add(getFeatureAvailableInstance(DIALING_RES));
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        // In offline and demo mode the DSP resources node is hidden as well
        if ((CPEngineUtil.isOffLineMode) || (CPEngineUtil.isDemoMode)) {
            nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        }
        
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * Like the combined gateway mode, but GATEWAY_MODE and TELEPRESENCE_ID are hidden too.
     * Starting from an empty list, it returns 8 entries, or 9 in offline or demo mode, with
     * TELEPRESENCE_ID last.
     */
    public FeatureAvailabilityInfo[] getCMESRSTNodeDetails(List<FeatureAvailabilityInfo> nodeDetails) {
        
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(GATEWAY_MODE));
        nodeDetails.add(getFeatureAvailableInstance(DIALING_RES));
        nodeDetails.add(getFeatureAvailableInstance(SRST_REROUTING));
        nodeDetails.add(getFeatureAvailableInstance(PHONE_FIRMWARE));
        nodeDetails.add(getFeatureAvailableInstance(DIRECTORY_SERVICES));
        
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        // In offline and demo mode the DSP resources node is hidden as well
        if ((CPEngineUtil.isOffLineMode) || (CPEngineUtil.isDemoMode)) {
            nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        }
        
        nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * DSP_RESOURCES is added here whatever the mode flags, so an empty starting list always gives
     * exactly 15 entries.
     */
    public FeatureAvailabilityInfo[] getVoiceModeNone(List<FeatureAvailabilityInfo> nodeDetails){
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(GATEWAY_MODE));
        nodeDetails.add(getFeatureAvailableInstance(USERS_PHONES));
        nodeDetails.add(getFeatureAvailableInstance(TRUNKS));
        nodeDetails.add(getFeatureAvailableInstance(ANALOG_TRUNKS));
        nodeDetails.add(getFeatureAvailableInstance(DIGITAL_TRUNKS));
        nodeDetails.add(getFeatureAvailableInstance(DIAL_PLANS));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_FEATURES));
        nodeDetails.add(getFeatureAvailableInstance(VOICEMAIL));
        nodeDetails.add(getFeatureAvailableInstance(CME_AS_SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(DSP_RESOURCES));
        nodeDetails.add(getFeatureAvailableInstance(VOIP_PARAMETERS));
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        
        nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }
    
    /**
     * Each call makes a new entry whose state is HIDE. The SIP telephony checker uses DISABLE for
     * its own nodes instead.
     */
    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
        return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
    }
    
    /**
     * The device type attribute must be present and be a String. A null value makes startsWith
     * throw NullPointerException.
     */
    private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity) {
        /* Switch devices are recognised by the prefix of their device type */
        String devicetype =(String)cpNetworkEntity.getAttribute("_cpcd._ATTR_DEVICE_TYPE") ;
        
               
        // Matching is by prefix only, so a type string such as "ME-3400-24TS" counts as a switch.
        if(devicetype.startsWith("CGS-2520") ||
               devicetype.startsWith("IE-3100") ||
               devicetype.startsWith("IE-3000") ||
               devicetype.startsWith("ME-3400") ) {
                   return true;
               }
        return false;

    }
    
    private boolean isSkyhawkorPanDevice(CPNetworkEntity cpNetworkEntity) {
        
        // Each collected component key is tested with startsWith against these prefixes. The first
        // match returns true.
        String [] partNumber = {"800-24193","800-15156","800-25965","800-24194","800-25964","GIG-800-15156","73-8474","73-8475","800-16147",
            "74-7105","74-7180","74-7181","74-7195"};
        HWConfig hwConfig = null;
        String key = null;
        List component = new ArrayList();
        List subComponentKeys = new ArrayList();
        // The attribute is cast straight to HWConfig and its _components read with no null check,
        // so a device with no hardware config throws.
        hwConfig = (HWConfig)cpNetworkEntity.getAttribute("DiscoveryUtil._ATTR_HW_CONFIG");
        Vector<HWConfig> _components = hwConfig._components;
        for ( int i = 0 ; i < _components.size() ; i++ ) {
            // Every element is cast to HWCompConfig. A plain HWConfig element would throw
            // ClassCastException.
            HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
            Vector<HWConfig> subComponents = comp._components;
            // The subtree's keys are added before the component's own key. For a component K with
            // children A and B, where A has a child C, the keys gathered are A, B, C, then K.
            if(subComponents.size() > 0) {
                subComponentKeys =  getComponents(subComponents);
                for (int j=0;j<subComponentKeys.size(); j++){
                    component.add(subComponentKeys.get(j));
                }
                key = comp.getKey();
                component.add(key);
            }
            else{
                key = comp.getKey();
                component.add(key);
            }
        }
        // The outer loop is over the collected keys, so the result follows tree order. The
        // matching prefix's position in partNumber does not affect it.
        for(int i=0;i<component.size();i++){
            String getkey =(String)component.get(i);
            for(int j=0;j<partNumber.length;j++){
                if(getkey.startsWith(partNumber[j])){
                    return true;
                }
            }
        }
        return false;
    }
    
     /**
      * Works breadth-first within one level: it first adds every sibling key, then recurses into
      * each sibling's children in order. An empty vector gives an empty list.
      */
     private List getComponents(Vector<HWConfig> comp){
        String key = null;
        List keyList = new ArrayList();
        if(comp.size()>0) {
            for ( int i = 0 ; i < comp.size()  ; i++ ) {
                HWCompConfig subComponents = (HWCompConfig)comp.elementAt(i);
                key = subComponents.getKey();
                keyList.add(key);
            }
            // The second pass runs only after all keys at this level are in keyList. That is why
            // siblings come before any grandchild.
            for ( int i = 0 ; i < comp.size()  ; i++ ) {
                HWCompConfig subComponents = (HWCompConfig)comp.elementAt(i);
                Vector subCompElement = subComponents._components;
                if(subCompElement.size() > 0) {
                    keyList.addAll(getComponents(subCompElement));
                }
            }
        }
        
        return keyList;
    }
    
    /*
     * GUI node ID's 
     **/
    public static int TELEPHONY_SETTINGS = 148;
    /**
     * These IDs are public static but not final, so reassigning one changes what every mode method
     * hides from then on.
     */
    public static int ADV_TELEPHONY = 475;
    public static int USERS_PHONES = 150;
    public static int DIALING_RES = 160;
    public static int TELEPHONY_FEATURES = 166;
    public static int VOICEMAIL = 178;
    public static int DSP_RESOURCES = 186;
    public static int PHONE_FIRMWARE = 185;
    
    public static int SRST_SETTINGS = 147;
    public static int SRST_REROUTING = 165;
    public static int GATEWAY_MODE = 149;
    public static int TRUNKS = 155;
    public static int DIAL_PLANS = 159;
    public static int ANALOG_TRUNKS = 156;
    public static int DIGITAL_TRUNKS = 157;
    
    public static int DIRECTORY_SERVICES = 171;
    public static int CME_AS_SRST_SETTINGS = 232;
    public static int VOIP_PARAMETERS = 223;
    public static int VOICE_SECURITY_AUDIT = 235;
    
    public static int SWITCH = 467;
    public static int SWITCHING = 400;
    public static int PORTS = 471;
    public static int PORT_SECURITY = 411;
    public static int PORT_SECURITY_802  = 413;
    public static int ACL = 412;
    public static int IPADDRESS = 502;
    public static int SWITCHING_MONITOR = 479;
    public static int SOFTWARE_UPGRADE = 517;
    /**
     * This is the only node ID declared final, so it cannot be reassigned the way the others can.
     */
    public static final int TELEPRESENCE_ID = 506;
    
}
