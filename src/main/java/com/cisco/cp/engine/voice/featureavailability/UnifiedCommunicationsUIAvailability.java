/*
 * Works out which UI navigation nodes to hide for one device and returns them as
 * FeatureAvailabilityInfo entries. It first hides switch or telepresence nodes based on the device
 * kind, using the device-type attribute and a walk of the hardware component tree. It then loads
 * the device's non-deleted UnifiedCommunicationsFeatures record. Per-feature helper methods turn
 * the configured UC feature ids (1 to 6) into a sorted set of node ids, adding ids to hide or
 * removing ids to show them. Several helpers read the configuredFeatures field, so it must be
 * assigned before they run, and all three fields persist on the instance between calls.
 */
package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.common.util.DeviceNameUtil;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.router.base.HWCompConfig;
import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class UnifiedCommunicationsUIAvailability implements FeatureAvailabilityChecker {

    /**
     * Shared by every instance, and used only for entry and exit trace messages.
     */
    public static final CPLogger cpLogger = new CPLogger(
            UnifiedCommunicationsUIAvailability.class.getName());

    /**
     * The device whose left nav/feature availability is being checked
     */
    public CPNetworkEntity device = null;
    /**
     * This varable will hold the UC features configured on the device
     */
    List<Integer> configuredFeatures = null;
    /**
     * True when the device name type is 1 or 2
     */
    boolean fredoORsteeler = false;

    /**
     * Node ids passed to FeatureAvailabilityInfo; each id placed in the result hides that node
     * unless it is built with another NODESTATE.
     */
    public static final int TELEPHONY_SETTINGS   = 148;
    public static final int ADV_TELEPHONY        = 475;
    public static final int USERS_PHONES         = 150;
    public static final int DIALING_RES          = 160;
    public static final int TELEPHONY_FEATURES   = 166;
    public static final int VOICEMAIL            = 178;
    public static final int DSP_RESOURCES        = 186;
    public static final int PHONE_LOAD           = 185;
    public static final int SRST_SETTINGS        = 147;

    public static final int SRST_REROUTING       = 165;
    public static final int GATEWAY_MODE         = 149;
    public static final int TRUNKS               = 155;
    public static final int DIAL_PLANS           = 159;
    public static final int ANALOG_TRUNKS        = 156;
    public static final int DIGITAL_TRUNKS       = 157;
    public static final int SIP_TRUNKS           = 465;

    public static final int DIRECTORY_SERVICES   = 171;

    /**
     * These and the switching ids below are only ever emitted as hidden entries.
     */
    public static final int CME_AS_SRST_SETTINGS = 232;
    public static final int VOIP_PARAMETERS = 223;
    public static final int VOICE_SECURITY_AUDIT = 235;
    public static final int SWITCH = 467;
    public static final int SWITCHING = 400;
    public static final int PORTS = 471;
    public static final int PORT_SECURITY = 411;
    public static final int PORT_SECURITY_802 = 413;
    public static final int ACL = 412;
    public static final int IPADDRESS = 502;
    public static final int SWITCHING_MONITOR = 479;
    public static int SOFTWARE_UPGRADE = 517;
    public static int SECURITY_WIZARD = 520;

    /**
     * UC_FOLDER is the only id this class ever emits with NODESTATE.ENABLE, and only from
     * getUCFolders.
     */
    public static final int UC_FOLDER = 145;
    public static final int UC_FEATURES = 146;
    public static final int TELEPRESENCE_ID  = 506;  // to be use for telepresence id
    public static final int CUBEForIPBX_ID  = 540;

    /**
     * This Method Will be filter the left nav for UC application based on the device and its configured UC features.
     */
    @Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.checkFeatureAvailability");
        // Ordered result list; device-level nodes go in first and UC nodes are appended, and as a
        // list it can hold the same id twice.
        List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();

        CPNetworkEntity cpne = deviceConfig.getDevice();
        UnifiedCommunicationsFeatures ucFeature = null;
        List<FeatureAvailabilityInfo> list = null;
        // A TreeSet drops duplicate ids added by overlapping helpers and iterates in ascending
        // numeric order.
        Set<Integer> leftNavSet = new TreeSet<Integer>();

        // Any exception inside the try, from the attribute checks, the query or a null set, ends
        // in the catch, which returns only the entries added up to that point.
        try {
            // non-switch devices hide the switching nodes
            if(!isSwitchDevice(deviceConfig.getDevice())) {
            	// getDeviceName returns an int device type; only the values 1 and 2 affect the
            	// result here.
            	DeviceNameUtil d = new DeviceNameUtil();
            	device = deviceConfig.getDevice();
            	int deviceType = d.getDeviceName(device);
                // A non-switch device hides every switching-related node, including
                // SOFTWARE_UPGRADE and SECURITY_WIZARD.
                nodeDetails.add(getFeatureAvailableInstance(SWITCH));
                nodeDetails.add(getFeatureAvailableInstance(SWITCHING));
                nodeDetails.add(getFeatureAvailableInstance(PORT_SECURITY_802));
                nodeDetails.add(getFeatureAvailableInstance(PORT_SECURITY));
                nodeDetails.add(getFeatureAvailableInstance(ACL));
                nodeDetails.add(getFeatureAvailableInstance(IPADDRESS));
                nodeDetails.add(getFeatureAvailableInstance(SWITCHING_MONITOR));
                nodeDetails.add(getFeatureAvailableInstance(SOFTWARE_UPGRADE));
                nodeDetails.add(getFeatureAvailableInstance(SECURITY_WIZARD));
                if(deviceType==1 || deviceType==2){
                	fredoORsteeler = true;
                }
               
                // Exactly one of two nodes is hidden: TELEPRESENCE_ID for matching hardware or
                // device types 1/2, otherwise PORTS.
                if((isSkyhawkorPanDevice(deviceConfig.getDevice())) || fredoORsteeler) {
                	nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
                }else{
                	nodeDetails.add(getFeatureAvailableInstance(PORTS));
                }

            }else{
            	// On a switch the switching monitor is hidden only in offline or demo mode, and
            	// telepresence is always hidden.
            	if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode){
            		nodeDetails.add(getFeatureAvailableInstance(SWITCHING_MONITOR));
            	}
            	nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
            }

            // A null result means no non-deleted feature record exists for this device.
            ucFeature = getDataModel(cpne);
            if(null == ucFeature){
                // With no record, the UC folder is enabled and every UC child node is hidden.
                nodeDetails = getUCFolders(nodeDetails);
                return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
            }
            configuredFeatures = ucFeature.getConfiguredFeatures();

            // An empty feature list is treated the same as a missing record.
            if(configuredFeatures.size() == 0){
                nodeDetails = getUCFolders(nodeDetails);
                return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
            }else if(configuredFeatures.size() == 1){
                // With a single feature, its helper result is used directly; the gateway and media
                // resource adjustment at the end of the else branch does not run.
                leftNavSet = getUCFeatureNodes(configuredFeatures.get(0),leftNavSet);
            }else{
                // When CUBE (1) is present it decides the base set, and 2 is ignored. 3 then shows
                // SRST_SETTINGS, and 4 shows TELEPHONY_SETTINGS and CME_AS_SRST_SETTINGS. Example:
                // [1,3] gives the CUBE set of 11 ids minus 147, so 10 ids are hidden.
                if(configuredFeatures.contains(1)){
                    leftNavSet = getUCFeatureNodes(1,leftNavSet);
                    if(configuredFeatures.contains(3)){
                        leftNavSet.remove(SRST_SETTINGS);
                    }
                    if(configuredFeatures.contains(4)){
                        leftNavSet.remove(TELEPHONY_SETTINGS);
                        leftNavSet.remove(CME_AS_SRST_SETTINGS);
                    }
                }else{
                    // 2 runs first, on a still-empty set, so its removals find nothing; 4 and 3
                    // only add ids, so their order has no effect on the final set.
                    if(configuredFeatures.contains(2)){
                        leftNavSet = getUCFeatureNodes(2,leftNavSet);
                    }
                    if(configuredFeatures.contains(4)){
                        leftNavSet = getUCFeatureNodes(4,leftNavSet);
                    }
                    if(configuredFeatures.contains(3)){
                        leftNavSet = getUCFeatureNodes(3,leftNavSet);
                    }
                }
                // Shows GATEWAY_MODE when 5 is configured and DSP_RESOURCES when 6 is configured,
                // by taking them out of the hide set.
                leftNavSet = getGatewayAndMediaResourceNodes(leftNavSet);
            }

            // nodes for setups with only gateway or media resources configured
            leftNavSet = getOnlyGatewatOrMediaResourcesNodes(leftNavSet);

            // Each remaining id becomes a hidden entry, in ascending id order because the set is a
            // TreeSet.
            list = new ArrayList<FeatureAvailabilityInfo>();
            Iterator<Integer> itr = leftNavSet.iterator();
            while(itr.hasNext())  {
                list.add(getFeatureAvailableInstance(itr.next()));
            }

            // list was just assigned, so this check always passes.
            if(null != list) {
                nodeDetails.addAll(list);
            }

        }catch (Exception e) {
            // The exception is only logged at debug level and is not rethrown.
            cpLogger.debug("X.<-ERROR:UnifiedCommunicationsUIAvailability.checkFeatureAvailability" + e);
            return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
        }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.checkFeatureAvailability");
        return nodeDetails.toArray(new FeatureAvailabilityInfo[0]);
    }

    /**
     * Every node built through this helper is hidden; callers needing another state construct
     * FeatureAvailabilityInfo directly.
     */
    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId){
        return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
    }

    /**
     * @param cpNetworkEntity
     * @return true if the device type is one of the switch models
     */
    private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity) {
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.isSwitchDevice");
        // Expected to be a String; if the attribute is missing, startsWith throws and
        // checkFeatureAvailability's catch returns an empty result.
        String deviceType = (String)cpNetworkEntity.getAttribute(
                "_cpcd._ATTR_DEVICE_TYPE");

        // Prefix match, so any model string beginning with one of these four prefixes counts as a
        // switch.
        if (!(deviceType.startsWith("CGS-2520") || deviceType.startsWith("IE-3100")
                || deviceType.startsWith("IE-3000") || deviceType.startsWith("ME-3400"))) {
            cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.isSwitchDevice");
            return false;
        }
        return true;
    }

    /**
     * This method checks the hardware component keys for Skyhawk and Pan part numbers
     * @parameter CPNetworkEntity
     * @return boolean
     */
    private boolean isSkyhawkorPanDevice(CPNetworkEntity cpNetworkEntity) {

        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.isSkyhawkorPanDevice");
        // Prefixes compared with startsWith against every collected component key; one match
        // anywhere in the tree is enough.
        String[] partNumber = {"800-24193","800-15156","800-25965","800-24194","800-25964","GIG-800-15156","73-8474","73-8475","800-16147","74-7105","74-7180","74-7181","74-7195"};
        HWConfig hwConfig = null;
        String key = null;
        List<String> component = new ArrayList<String>();
        List<String> subComponentKeys = new ArrayList<String>();
        // Hardware tree stored on the entity; each node's _components vector holds its children.
        hwConfig = (HWConfig)cpNetworkEntity.getAttribute(
                "DiscoveryUtil._ATTR_HW_CONFIG");

        // For each top-level component, the keys of its whole subtree are collected before its own
        // key; the order of keys does not affect the result.
        Vector<HWConfig> _components = hwConfig._components;
        for(int i=0;i<_components.size();i++){

            HWCompConfig comp = (HWCompConfig) _components.elementAt(i);
            Vector<HWConfig> subComponents = comp._components;
            // Components with no children contribute only their own key.
            if(subComponents.size()>0){
                subComponentKeys = getComponents(subComponents);

                for(int j=0;j<subComponentKeys.size();j++){
                    component.add(subComponentKeys.get(j));
                }
                key = comp.getKey();
                component.add(key);

            }else{
                key = comp.getKey();
                component.add(key);
            }
        }
        // Returns on the first key matching any prefix, so the exit log line below is written only
        // when nothing matches.
        for(int i=0;i<component.size();i++){
            String getkey= component.get(i);
            for(int j=0;j<partNumber.length;j++){
                if(getkey.startsWith(partNumber[j])){
                    return true;
                }
            }
        }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.isSkyhawkorPanDevice");
        return false;
    }

    /**
     * Collects the keys of all nodes below the given level: first every key at this level, then,
     * by recursion, each child's descendants. An empty vector gives an empty list.
     */
    private List getComponents(Vector<HWConfig> comp){
        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.getComponents");
        String key=null;
        List<String> keyList = new ArrayList<String>();
        if(comp.size()>0){

            for(int i=0;i<comp.size();i++){
                HWCompConfig subComponents= (HWCompConfig)comp.elementAt(i);
                key = subComponents.getKey();
                keyList.add(key);
            }
            // The second pass descends only into children that have their own sub-components.
            for(int i=0;i<comp.size();i++){
                HWCompConfig subComponents= (HWCompConfig)comp.elementAt(i);

                Vector subCompElement=subComponents._components;

                if(subCompElement.size()>0){
                    keyList.addAll(getComponents(subCompElement));
                }
            }
        }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getComponents");
        return keyList;
    }

    /**
     * Maps feature id 1 (CUBE), 2 (CME), 3 (SRST), 4 (CME as SRST), 5 (gateways) and 6 (media
     * resources) to their helper, which updates and returns the same set. Any other id returns
     * null instead of the set.
     */
    public Set<Integer> getUCFeatureNodes(int featureId,Set<Integer> list){
       cpLogger.debug(".->UnifiedCommunicationsUIAvailability.getUCFeatureNodes");
        switch(featureId){
            case 1 : // cube case
                list = getCUBENodeDetails(list);
                break;
            case 2 : // CME case
                list = getCMENodeDetails(list);
                break;
            case 3 : //SRST Case
                list = getSRSTNodeDetails(list);
                break;
            case 4 : //CME as SRST Case
                list = getCMEAsSRSTNodeDetails(list);
                break;
            case 5 : //Gateways Case
                list = getTDMGatewayNodeDetails(list);
                break;

            case 6 : //Media Resources Case
                list = getMediaResorucesNodeDetails(list);
                break;
            default :
                list = null;
       }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getUCFeatureNodes");
        return list;
    }


    /**
     * Starts by un-hiding TELEPHONY_SETTINGS, then adds the nodes to hide for CME; in
     * checkFeatureAvailability it is called on an empty set.
     */
    private Set<Integer> getCMENodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.getCMENodeDetails");
        if(leftNavSet.contains(TELEPHONY_SETTINGS)){
            leftNavSet.remove(TELEPHONY_SETTINGS);
        }

        if(leftNavSet.contains(TELEPHONY_FEATURES)){
            if(!configuredFeatures.contains(1)){
                leftNavSet.remove(getFeatureAvailableInstance(TELEPHONY_SETTINGS));
            }
        }
        // The SRST, gateway mode, SRST rerouting and CME-as-SRST nodes are hidden for CME,
        // together with telepresence and CUBE for IPBX.
        leftNavSet.add(SRST_SETTINGS);
        leftNavSet.add(GATEWAY_MODE);
        leftNavSet.add(SRST_REROUTING);
        leftNavSet.add(CME_AS_SRST_SETTINGS);
        // Phone load and DSP resources are hidden only in offline or demo mode; otherwise they
        // stay visible for CME.
        if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode){
        	leftNavSet.add(PHONE_LOAD);
        	leftNavSet.add(DSP_RESOURCES);
        }
        leftNavSet.add(TELEPRESENCE_ID);
        leftNavSet.add(CUBEForIPBX_ID);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getCMENodeDetails");
        return leftNavSet;
    }

    /**
     * Unlike the CME helper, this one always hides PHONE_LOAD and also hides VOICE_SECURITY_AUDIT;
     * DSP resources are hidden only in offline or demo mode.
     */
    private Set<Integer> getCMEAsSRSTNodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.getCMEAsSRSTNodeDetails");
        leftNavSet.add(SRST_SETTINGS);
        leftNavSet.add(GATEWAY_MODE);
        leftNavSet.add(SRST_REROUTING);
        leftNavSet.add(PHONE_LOAD);
        leftNavSet.add(VOICE_SECURITY_AUDIT);
        if(CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode){
        	leftNavSet.add(DSP_RESOURCES);
        }
        leftNavSet.add(TELEPRESENCE_ID);
        leftNavSet.add(CUBEForIPBX_ID);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getCMEAsSRSTNodeDetails");
        return leftNavSet;
    }

    /**
     * Runs only on the multi-feature path; removing an id from the hide set makes that node
     * visible.
     */
    private Set<Integer> getGatewayAndMediaResourceNodes(Set<Integer> leftNavSet){
        cpLogger.debug(".->UnifiedCommunicationsUIAvailability.getGatewayAndMediaResourceNodes");
        if(configuredFeatures.contains(5)){
            if(leftNavSet.contains(GATEWAY_MODE)){
                leftNavSet.remove(GATEWAY_MODE);
            }
        }
        /**
         * Media resources configured: the DSP resources node id 186 is not hidden
         */
        if(configuredFeatures.contains(6)){
            if(leftNavSet.contains(DSP_RESOURCES)){
                leftNavSet.remove(DSP_RESOURCES);
            }
        }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getGatewayAndMediaResourceNodes");
        return leftNavSet;
    }

    /**
     * Applies only when none of features 1 to 4 is configured, which is when gateways (5) or media
     * resources (6) stand alone.
     */
    private Set<Integer> getOnlyGatewatOrMediaResourcesNodes(Set<Integer> leftNavSet){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getOnlyGatewatOrMediaResourcesNodes");
        // Gateway-only block: GATEWAY_MODE is taken out and 12 ids are hidden. Example [5,6]: the
        // set is empty at this point and ends with those 12 ids; the second block adds nothing
        // new, so GATEWAY_MODE, DIAL_PLANS and DSP_RESOURCES stay visible.
        if(!configuredFeatures.contains(1) && !configuredFeatures.contains(2)
                && !configuredFeatures.contains(3)
                && !configuredFeatures.contains(4)
                && configuredFeatures.contains(5)){

            if(leftNavSet.contains(GATEWAY_MODE)){
                leftNavSet.remove(GATEWAY_MODE);
            }
            leftNavSet.add(TELEPHONY_SETTINGS);
            leftNavSet.add(USERS_PHONES);
            leftNavSet.add(TELEPHONY_FEATURES);
            leftNavSet.add(VOICEMAIL);
            leftNavSet.add(PHONE_LOAD);
            leftNavSet.add(CME_AS_SRST_SETTINGS);
            leftNavSet.add(VOICE_SECURITY_AUDIT);
            leftNavSet.add(SRST_REROUTING);
            leftNavSet.add(DIALING_RES);
            leftNavSet.add(SRST_SETTINGS);
            leftNavSet.add(TELEPRESENCE_ID);
            leftNavSet.add(CUBEForIPBX_ID);
        }

        if(!configuredFeatures.contains(1) && !configuredFeatures.contains(2)
                && !configuredFeatures.contains(3)
                && !configuredFeatures.contains(4)
                && configuredFeatures.contains(6)){

            leftNavSet.add(TELEPHONY_SETTINGS);
            leftNavSet.add(SRST_SETTINGS);
            // GATEWAY_MODE and DIAL_PLANS are hidden only when gateways are not also configured,
            // so a 5-and-6 setup keeps both visible.
            if(!configuredFeatures.contains(5)){
                leftNavSet.add(GATEWAY_MODE);
            }
            leftNavSet.add(USERS_PHONES);
            leftNavSet.add(TELEPHONY_FEATURES);
            leftNavSet.add(VOICEMAIL);
            leftNavSet.add(PHONE_LOAD);
            leftNavSet.add(SRST_REROUTING);
            leftNavSet.add(CME_AS_SRST_SETTINGS);
            leftNavSet.add(DIALING_RES);
            leftNavSet.add(VOICE_SECURITY_AUDIT);
            if(!configuredFeatures.contains(5)){
                leftNavSet.add(DIAL_PLANS);
            }
            leftNavSet.add(TELEPRESENCE_ID);
        }
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getOnlyGatewatOrMediaResourcesNodes");
        return leftNavSet;
    }


    /**
     * Hides the phone-side and SRST nodes for CUBE; DIALING_RES is added twice, and the set keeps
     * one copy.
     */
    private Set<Integer> getCUBENodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getCUBENodeDetails");
        leftNavSet.add(TELEPHONY_SETTINGS);
        leftNavSet.add(SRST_SETTINGS);
        leftNavSet.add(GATEWAY_MODE);
        leftNavSet.add(USERS_PHONES);
        leftNavSet.add(TELEPHONY_FEATURES);
        leftNavSet.add(VOICEMAIL);
        leftNavSet.add(PHONE_LOAD);
        leftNavSet.add(SRST_REROUTING);
        leftNavSet.add(CME_AS_SRST_SETTINGS);
        leftNavSet.add(DIALING_RES);
        leftNavSet.add(VOICE_SECURITY_AUDIT);
        leftNavSet.add(DIALING_RES);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getCUBENodeDetails");
        return leftNavSet;
    }


    /**
     * Leaves SRST_SETTINGS, SRST_REROUTING and VOICEMAIL out of the hide set, so those nodes stay
     * visible for SRST.
     */
    private Set<Integer> getSRSTNodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getSRSTNodeDetails");
        leftNavSet.add(TELEPHONY_SETTINGS);
        leftNavSet.add(USERS_PHONES);
        leftNavSet.add(TELEPHONY_FEATURES);
        leftNavSet.add(GATEWAY_MODE);
        leftNavSet.add(PHONE_LOAD);
        leftNavSet.add(CME_AS_SRST_SETTINGS);
        leftNavSet.add(DIALING_RES);
        leftNavSet.add(VOICE_SECURITY_AUDIT);
        leftNavSet.add(TELEPRESENCE_ID);
        leftNavSet.add(CUBEForIPBX_ID);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getSRSTNodeDetails");
        return leftNavSet;
    }

    /**
     * Leaves GATEWAY_MODE and DIAL_PLANS out of the hide set for the gateway feature.
     */
    private Set<Integer> getTDMGatewayNodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getTDMGatewayNodeDetails");
        leftNavSet.add(TELEPHONY_SETTINGS);
        leftNavSet.add(USERS_PHONES);
        leftNavSet.add(TELEPHONY_FEATURES);
        leftNavSet.add(VOICEMAIL);
        leftNavSet.add(PHONE_LOAD);
        leftNavSet.add(CME_AS_SRST_SETTINGS);
        leftNavSet.add(VOICE_SECURITY_AUDIT);
        leftNavSet.add(SRST_REROUTING);
        leftNavSet.add(DIALING_RES);
        leftNavSet.add(SRST_SETTINGS);
        leftNavSet.add(TELEPRESENCE_ID);
        leftNavSet.add(CUBEForIPBX_ID);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getTDMGatewayNodeDetails");
        return leftNavSet;
    }

    /**
     * Hides 15 nodes but not DSP_RESOURCES, so the DSP node stays visible for media resources.
     */
    private Set<Integer> getMediaResorucesNodeDetails(Set<Integer> leftNavSet){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getMediaResorucesNodeDetails");
        leftNavSet.add(TELEPHONY_SETTINGS);
        leftNavSet.add(SRST_SETTINGS);
        leftNavSet.add(GATEWAY_MODE);
        leftNavSet.add(USERS_PHONES);
        leftNavSet.add(TELEPHONY_FEATURES);
        leftNavSet.add(VOICEMAIL);
        leftNavSet.add(PHONE_LOAD);
        leftNavSet.add(SRST_REROUTING);
        leftNavSet.add(CME_AS_SRST_SETTINGS);
        leftNavSet.add(DIALING_RES);
        leftNavSet.add(VOICE_SECURITY_AUDIT);
        leftNavSet.add(DIAL_PLANS);
        leftNavSet.add(VOIP_PARAMETERS);
        leftNavSet.add(TELEPRESENCE_ID);
        leftNavSet.add(CUBEForIPBX_ID);
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getMediaResorucesNodeDetails");
        return leftNavSet;
    }


    /**
     * Appends to the existing list, so TELEPRESENCE_ID can appear twice if the device branch
     * already hid it; 15 child nodes are hidden while the folder itself is enabled.
     */
    private List<FeatureAvailabilityInfo> getUCFolders(List<FeatureAvailabilityInfo> nodeDetails){
        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getUCFolders");
        nodeDetails.add(new FeatureAvailabilityInfo(UC_FOLDER,NODESTATE.ENABLE));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_FEATURES));
        nodeDetails.add(getFeatureAvailableInstance(USERS_PHONES));
        nodeDetails.add(getFeatureAvailableInstance(TELEPHONY_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(SRST_REROUTING));
        nodeDetails.add(getFeatureAvailableInstance(SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(GATEWAY_MODE));
        nodeDetails.add(getFeatureAvailableInstance(CME_AS_SRST_SETTINGS));
        nodeDetails.add(getFeatureAvailableInstance(DIAL_PLANS));
        nodeDetails.add(getFeatureAvailableInstance(TELEPRESENCE_ID));
        nodeDetails.add(getFeatureAvailableInstance(VOICE_SECURITY_AUDIT));
        nodeDetails.add(getFeatureAvailableInstance(PHONE_LOAD));
        nodeDetails.add(getFeatureAvailableInstance(VOICEMAIL));
        nodeDetails.add(getFeatureAvailableInstance(SIP_TRUNKS));
        nodeDetails.add(getFeatureAvailableInstance(VOIP_PARAMETERS));
        nodeDetails.add(getFeatureAvailableInstance(CUBEForIPBX_ID));

        cpLogger.debug(".<-UnifiedCommunicationsUIAvailability.getUCFolders");
        return nodeDetails;
    }

    /**
     * Returns the first non-deleted feature record for the device, or null when none exists; query
     * exceptions propagate to the caller's catch.
     */
    private UnifiedCommunicationsFeatures getDataModel(CPNetworkEntity cpne) throws Exception{
        UnifiedCommunicationsFeatures ucFeature = null;
        // The device OID is concatenated into the query text; if several rows match, only the
        // first is used.
        List ucFeatureList = ServiceAccessInterface.getInstance().Query("from "+UnifiedCommunicationsFeatures.class.getName()+" as ucFeature where ucFeature.device="+cpne.getOID()+" and ucFeature.isDeleted=false");
        if(null != ucFeatureList && ucFeatureList.size() > 0){
            ucFeature =(UnifiedCommunicationsFeatures) ucFeatureList.get(0);
        }
        return ucFeature;
    }
}
