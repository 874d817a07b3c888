/*
 * Decides which nodes of the switching-module tree a device shows, returning an array of node id
 * and state pairs. The single method first checks the device's CP mode, then queries the online
 * SwitchingModule rows of the device and maps each row's service-engine interface name to a module
 * of the device. The first row that maps to a module picks one of two fixed lists, chosen by
 * whether that module is a CPCommonWICModule. Offline mode, a CPException, an empty query result
 * and a result with no matching row each return a one-entry array that hides the folder.
 */
package com.cisco.cp.engine.switching.featureavailability;

import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchingModuleFeatureAvailability class provides the available nodes of the
 * switching module tree for a device.
 * 
 * When the device is offline, the switching module data cannot be read, or no
 * online switching module matches a module of the device, the switching module
 * folder is hidden. WIC modules get the full set of switching nodes, other
 * modules a reduced set.
 */
public class SwitchingModuleFeatureAvailability implements FeatureAvailabilityChecker{
	
	/**
	 * Static logger shared by every instance; its category string is written out here rather than
	 * taken from the class.
	 */
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice." +
	"featureavailability.SwitchingModuleFeatureAvailability");
	
	// folder id
	private static final int SWITCHING_MODULE_FOLDER_ID = 472;
	/**
	 * Node ids of the configuration tree; each is paired with ENABLE or HIDE in the lists below,
	 * and a node missing from the chosen list gets no entry from this checker.
	 */
	private static final int SWITCHING_MODULE_PORT = 402;
	private static final int SWITCHING_MODULE_ETHER_CHANNEL = 403;
	private static final int SWITCHING_MODULE_SMART_PORT = 530;
	private static final int SWITCHING_MODULE_VLAN_SETTINGS = 421;
	private static final int SWITCHING_MODULE_POE = 528;
	private static final int SWITCHING_MODULE_ALARM_FOLDER = 521;
	private static final int SWITCHING_MODULE_DEVICE_ALARM = 522;
	private static final int SWITCHING_MODULE_MODBUS = 529;
	private static final int SWITCHING_MODULE_QOS_FOLDER = 460;
	private static final int SWITCHING_MODULE_QOS_CLASSES = 537;
	private static final int SWITCHING_MODULE_QOS_POLICY = 538;
	private static final int SWITCHING_MODULE_STP_FOLDER = 523;
	private static final int SWITCHING_MODULE_MAC_ADDRESS = 432;
	private static final int SWITCHING_MODULE_SECURITY_FOLDER = 410;
	private static final int SWITCHING_MODULE_PORT_SECURITY = 527;
	/**
	 * Appears only in the non-WIC list, where it is hidden.
	 */
	private static final int SURGE_SWITCH_8021X = 413;
	private static final int SWITCHING_MODULE_8021X = 536;
	private static final int SWITCHING_MODULE_SECURITY_WIZARD = 520;
	private static final int SWITCHING_MODULE_ACL = 478;
	// monitor tree
	private static final int SWITCHING_MODULE_MONITOR_FOLDER_ID = 472;
	/**
	 * Monitor-tree node ids; the monitor nodes are reported only in the non-WIC list and never in
	 * the WIC list.
	 */
	private static final int SWITCHING_MODULE_PORT_STATISTICS = 531;
	private static final int SWITCHING_MODULE_REP_SEGMENT = 533;
	//QoS Report
	private static final int SWITCHING_MODULE_QOS_REPORT = 532;
	//Health
	private static final int SWITCHING_MODULE_MONITOR_HEALTH = 444;
	//empty array
	private static final FeatureAvailabilityInfo[] EMPTY_ARRAY = 
														new FeatureAvailabilityInfo[0];
	/**
	 * Return the feature availability of the switching module features
	 * @param deviceConfig device object
	 * @return FeatureAvailabilityInfo[]  array of FeatureAvailabilityInfo object
	 */
	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(
			DeviceConfig deviceConfig) {
        // The device serves both the mode check and the query, which uses its OID as the key.
        CPNetworkEntity device = deviceConfig.getDevice();
        // Declared outside the try so the query result can be read after it; each path that leaves
        // the try without assigning it returns first.
        List moduleList = null;
        try {
            // The mode check comes before the query, so no query runs for an offline device, whose
            // result is the single pair (folder, HIDE).
            if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.OFFLINE)) {
                // in case of offline hide the switching module folder
                List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
                // add switching_module_folder
                infoList.add(new FeatureAvailabilityInfo(
                        SWITCHING_MODULE_FOLDER_ID, NODESTATE.HIDE));
                // EMPTY_ARRAY only fixes the element type; being shorter than the list, it makes
                // toArray allocate a new array of the right size.
                return  infoList.toArray(EMPTY_ARRAY);
            }
            // The query string names SwitchingModule by its class name and keeps online rows of
            // this device; for an OID of 42 it ends in "where online=true  and device = 42", with
            // two spaces from the concatenation.
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            moduleList = sIface.Query( "from "+SwitchingModule.class.getName()+
                    " where online=true "+" and device = "+device.getOID());
        }catch(CPException e) {
            // Logged at fatal level but not rethrown, so the caller still receives an array, one
            // that hides the folder.
            cpLogger.fatal("Cound not retrive the SwitchingModule data model from db",e);
            List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
            // add switching_module_folder
            infoList.add(new FeatureAvailabilityInfo(
                    SWITCHING_MODULE_FOLDER_ID, NODESTATE.HIDE));
            return infoList.toArray(EMPTY_ARRAY);
        }
        // Only element 0 is tested for null; a list that passes this check goes to the loop, whose
        // rows are cast to SwitchingModule.
        if (moduleList != null && !moduleList.isEmpty() && moduleList.get(0) != null) {
            // the first switching module matching a module of the device decides
            for(Object obj: moduleList) {
                // get the switching module
                SwitchingModule switchingmod = (SwitchingModule)obj;
                // Maps the switching module to a module of the device through the interface name
                // of its service engine; a null result means no module has that name, and the loop
                // goes on to the next row.
                CPCommonModule mod = CPModuleHelperUtil.getModuleByInterfaceName(
                        (CPCommonDevice)device, switchingmod.getServiceEngine().getInterfaceName());
                // The first row that maps to a module returns from inside the loop, so the rows
                // after it are never examined.
                if (mod != null) {
                    // modules other than WIC modules get a reduced set of nodes
                    if (!(mod instanceof CPCommonWICModule)) {
                        // Reduced set: folder, port, EtherChannel, VLAN settings, MAC address
                        // table, security folder, ACL and health are enabled, and every other node
                        // in this list is hidden.
                        List<FeatureAvailabilityInfo> infoList = 
                            new ArrayList<FeatureAvailabilityInfo>();
                        // The folder id is added here and again after the 802.1x entry, both times
                        // ENABLE, so it occurs twice in the returned array.
                        infoList.add(new FeatureAvailabilityInfo(
                                SWITCHING_MODULE_FOLDER_ID, NODESTATE.ENABLE));
                        // add the port
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_PORT,
                                NODESTATE.ENABLE));
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ETHER_CHANNEL,
                                NODESTATE.ENABLE));
                        // smart port 
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_SMART_PORT,
                                NODESTATE.HIDE));
                        // VLAN Settings
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_VLAN_SETTINGS,
                                NODESTATE.ENABLE));
                        // POE
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_POE,
                                NODESTATE.HIDE));
                        // Alarm Settings
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ALARM_FOLDER,
                                NODESTATE.HIDE));
                        // Modbus configuration
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_MODBUS,
                                NODESTATE.HIDE));
                        //QoS Folder
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_QOS_FOLDER,
                                NODESTATE.HIDE));
                        // spanning tree folder
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_STP_FOLDER,
                                NODESTATE.HIDE));
                        // mac address table
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_MAC_ADDRESS,
                                NODESTATE.ENABLE));
                        // security table
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_SECURITY_FOLDER,
                                NODESTATE.ENABLE));
                        //port security
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_PORT_SECURITY,
                                NODESTATE.HIDE));
                        // surge 413 switch
                        infoList.add(new FeatureAvailabilityInfo(SURGE_SWITCH_8021X,
                                NODESTATE.HIDE));
                        
                        //security wizard
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_SECURITY_WIZARD,
                                NODESTATE.HIDE));
                        //ACL becomes enable
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ACL,
                                NODESTATE.ENABLE));
                        // 802.1x node
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_8021X,
                                NODESTATE.HIDE));
                        // need to show the switching node
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_FOLDER_ID,
                                NODESTATE.ENABLE));
                        // port statistics
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_PORT_STATISTICS,
                                NODESTATE.HIDE));
                        // The REP segment monitor node is hidden for non-WIC modules.
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_REP_SEGMENT,
                                NODESTATE.HIDE));
                        // Qos Report
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_QOS_REPORT,
                                NODESTATE.HIDE));
                        // health 
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_MONITOR_HEALTH,
                                NODESTATE.ENABLE));
                        // The returned array holds 22 entries in the order they were added.
                        FeatureAvailabilityInfo[] returnArray = infoList.toArray(EMPTY_ARRAY);
                        return returnArray;
                    }else { // for WIC modules.
                        // WIC set: besides the nodes the reduced set enables, this one enables
                        // smart port, PoE, Modbus, the QoS folder with classes and policy,
                        // spanning tree and 802.1x, while the alarm folder and device alarm are
                        // hidden.
                        List<FeatureAvailabilityInfo> infoList = 
                            new ArrayList<FeatureAvailabilityInfo>();
                        infoList.add(new FeatureAvailabilityInfo(
                                SWITCHING_MODULE_FOLDER_ID, NODESTATE.ENABLE));
                        // add the port
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_PORT,
                                NODESTATE.ENABLE));
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ETHER_CHANNEL,
                                NODESTATE.ENABLE));
                        // smart port 
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_SMART_PORT,
                                NODESTATE.ENABLE));
                        // VLAN Settings
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_VLAN_SETTINGS,
                                NODESTATE.ENABLE));
                        // POE
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_POE,
                                NODESTATE.ENABLE));
                        // Alarm Settings
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ALARM_FOLDER,
                                NODESTATE.HIDE));
                        // Device Alarm Settings
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_DEVICE_ALARM,
                                NODESTATE.HIDE));
                        // Modbus configuration
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_MODBUS,
                                NODESTATE.ENABLE));
                        //QoS Folder
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_QOS_FOLDER,
                                NODESTATE.ENABLE));
                        // QoS classes and QoS policy appear only in this WIC list.
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_QOS_CLASSES,
                                NODESTATE.ENABLE));
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_QOS_POLICY,
                                NODESTATE.ENABLE));
                        // spanning tree folder
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_STP_FOLDER,
                                NODESTATE.ENABLE));
                        // mac address table
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_MAC_ADDRESS,
                                NODESTATE.ENABLE));
                        // security table
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_SECURITY_FOLDER,
                                NODESTATE.ENABLE));
                        // ACL
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_ACL,
                                NODESTATE.ENABLE));
                        // 802.1x node
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_8021X,
                                NODESTATE.ENABLE));
                        // need to show the switching node
                        infoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE_FOLDER_ID,
                                NODESTATE.ENABLE));
                        // 18 entries; port security, the security wizard and the monitor nodes get
                        // none.
                        return infoList.toArray(EMPTY_ARRAY);
                    }
                }
            } 
            // no switching module matches a module of the device
            List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
            // add switching_module_folder
            infoList.add(new FeatureAvailabilityInfo(
                    SWITCHING_MODULE_FOLDER_ID, NODESTATE.HIDE));
            // Reached when no row mapped to a module of the device; the folder is hidden, as it is
            // offline.
            return infoList.toArray(EMPTY_ARRAY);
        }
        // Reached when the query returned null, an empty list or a null first row; logged at error
        // level, then the folder is hidden.
        cpLogger.error("SwitchingModule data model list is either null || empty || "+
            "element at 0 position is null");
        List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
        // add switching_module_folder
        infoList.add(new FeatureAvailabilityInfo(
                SWITCHING_MODULE_FOLDER_ID, NODESTATE.HIDE));
        return infoList.toArray(EMPTY_ARRAY);
    }
    
}
