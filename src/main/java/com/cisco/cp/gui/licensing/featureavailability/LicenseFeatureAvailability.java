/*
 * Decides whether three navigation nodes (license management, dashboard and PAK management) are
 * hidden for one device. checkFeatureAvailability runs its checks in a fixed order: a switch
 * prefix test, then the platform lists, then a scan of embedded applications, then the CP mode. A
 * switch, a device that passes neither support check, OFFLINE mode or any exception each yield
 * HIDE entries for all three ids. Any other mode returns the shared zero-length array, so no node
 * is hidden. The constructor fills the platform lists and the embedded-app version map, and later
 * calls only read them.
 */
package com.cisco.cp.gui.licensing.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPEmbeddedAppList;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LicenseFeatureAvailability implements FeatureAvailabilityChecker {
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.featureavailability.RouterModeFeatureAvailability");

    /**
     * Feature ids carried by each FeatureAvailabilityInfo this class builds; every hide result
     * holds all three of them.
     */
    public static final int LICENSE_MANAGEMENT = 228;
    public static final int DASHBOARD = 229;
    public static final int PAK_MANAGEMENT = 230;

    /**
     * Maps an embedded application name to its minimum version string; looked up by exact name in
     * isEmbeddedAppSupported, and holds only the single entry added in the constructor.
     */
    private HashMap<String,String> embeededAppMap = null ;
    /**
     * Matched with List.contains, so a device type must equal an entry exactly, case included; a
     * type that differs only by a suffix does not match.
     */
    private List<String> licenseSupportedPlatform = null; // Platform List
    /**
     * Types on this list count as supported only when the device's IOS version also reaches
     * minIOSVersionFor1861; membership alone is not enough.
     */
    private List<String> licenseSupportedPlatformFor1861 = null; // License not supported for 1861 platform if Version < 12.4(22)T
    private static final String minIOSVersionFor1861 = "12.4(22)T";

    /**
     * Zero-length result that means "hide nothing"; it is also passed to toArray in
     * hideLicenseNodes, which allocates a new array whenever the list is non-empty, so this shared
     * instance never receives elements.
     */
    private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];
    private static final FeatureAvailabilityInfo[] EMPTY_ARRAY = new FeatureAvailabilityInfo[0];

    /**
     * Builds the lookup tables once per instance; their order does not matter, because every check
     * only asks whether an entry is present.
     */
    public LicenseFeatureAvailability() {
        licenseSupportedPlatform = new ArrayList<String>();
        licenseSupportedPlatform.add("CISCO1941");
        licenseSupportedPlatform.add("CISCO1941/K9");
        licenseSupportedPlatform.add("CISCO1941W/K9");
        licenseSupportedPlatform.add("CISCO1941W-A/K9");
        licenseSupportedPlatform.add("CISCO1941W-C/K9");
        licenseSupportedPlatform.add("CISCO1941W-E/K9");
        licenseSupportedPlatform.add("CISCO1941W-P/K9");
        licenseSupportedPlatform.add("CISCO1941W-N/K9");
        licenseSupportedPlatform.add("CISCO1941W-T/K9");
        licenseSupportedPlatform.add("CISCO1941W-I/K9");
        licenseSupportedPlatform.add("CISCO1941W-F/K9");
        licenseSupportedPlatform.add("CISCO2901/K9");
        licenseSupportedPlatform.add("CISCO2911/K9");
        licenseSupportedPlatform.add("CISCO2921/K9");
        licenseSupportedPlatform.add("CISCO2951/K9");
        licenseSupportedPlatform.add("CISCO1921/K9");
        licenseSupportedPlatform.add("CGR-2010/K9");
        licenseSupportedPlatform.add("CISCO3925-CHASSIS");
        licenseSupportedPlatform.add("CISCO3945-CHASSIS");
        licenseSupportedPlatform.add("CISCO3925E");
        licenseSupportedPlatform.add("CISCO3945E");

        licenseSupportedPlatformFor1861 = new ArrayList<String>();
        licenseSupportedPlatformFor1861.add("C1861-SRST-F/K9");
        licenseSupportedPlatformFor1861.add("C1861-SRST-B/K9");
        licenseSupportedPlatformFor1861.add("C1861-SRST-C-F/K9");
        licenseSupportedPlatformFor1861.add("C1861-SRST-C-B/K9");
        licenseSupportedPlatformFor1861.add("C1861-UC-4FXO-K9");
        licenseSupportedPlatformFor1861.add("C1861-UC-2BRI-K9");
        licenseSupportedPlatformFor1861.add("C1861W-SRST-F/K9");
        licenseSupportedPlatformFor1861.add("C1861W-SRST-B/K9");
        licenseSupportedPlatformFor1861.add("C1861W-SRST-C-F/K9");
        licenseSupportedPlatformFor1861.add("C1861W-SRST-C-B/K9");
        licenseSupportedPlatformFor1861.add("C1861W-UC-4FXO-K9");
        licenseSupportedPlatformFor1861.add("C1861W-UC-2BRI-K9");



        // These entries go into the general list even though they are added after the 1861 list is
        // built, so they need no IOS version check.
        licenseSupportedPlatform.add("861");
        licenseSupportedPlatform.add("881");
        licenseSupportedPlatform.add("881G");
        licenseSupportedPlatform.add("SRST886");
        licenseSupportedPlatform.add("SRST887");
        licenseSupportedPlatform.add("887M");
        licenseSupportedPlatform.add("887");
        licenseSupportedPlatform.add("886");
        licenseSupportedPlatform.add("886G");
        licenseSupportedPlatform.add("867");
        licenseSupportedPlatform.add("887G");
        licenseSupportedPlatform.add("887VDSL2");
        licenseSupportedPlatform.add("891");
        licenseSupportedPlatform.add("892");
        licenseSupportedPlatform.add("888");
        licenseSupportedPlatform.add("888G");
        licenseSupportedPlatform.add("SRST881");
        licenseSupportedPlatform.add("SRST888");
        licenseSupportedPlatform.add("CISCO1905");
        licenseSupportedPlatform.add("CISCO1905/K9");
        licenseSupportedPlatform.add("CISCO1921");
        licenseSupportedPlatform.add("CISCO1921/K9");
        licenseSupportedPlatform.add("CISCO3925/K9");
        licenseSupportedPlatform.add("CISCO3925E/K9");
        licenseSupportedPlatform.add("CISCO3945/K9");
        licenseSupportedPlatform.add("CISCO3945E/K9");
        licenseSupportedPlatform.add("CISCO861-K9");
        licenseSupportedPlatform.add("CISCO861W-GN-A-K9");
        licenseSupportedPlatform.add("CISCO861W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO861W-GN-P-K9");
        licenseSupportedPlatform.add("CISCO867-K9");
        licenseSupportedPlatform.add("CISCO867W-GN-A-K9");
        licenseSupportedPlatform.add("CISCO867W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO881-K9");
        licenseSupportedPlatform.add("CISCO881W-GN-A-K9");
        licenseSupportedPlatform.add("CISCO881W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO881W-GN-P-K9");
        licenseSupportedPlatform.add("CISCO881G-G-K9");
        licenseSupportedPlatform.add("CISCO881GW-GN-A-K9");
        licenseSupportedPlatform.add("CISCO881GW-GN-E-K9");
        licenseSupportedPlatform.add("CISCO881G-S-K9");
        licenseSupportedPlatform.add("CISCO881G-V-K9");
        licenseSupportedPlatform.add("CISCO881G-A-K9");
        licenseSupportedPlatform.add("CISCO881SRST-K9");
        licenseSupportedPlatform.add("CISCO881SRSTW-GN-A-K9");
        licenseSupportedPlatform.add("CISCO881SRSTW-GN-E-K9");
        licenseSupportedPlatform.add("CISCO886-K9");
        licenseSupportedPlatform.add("CISCO886W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO886G-K9");
        licenseSupportedPlatform.add("CISCO886GW-GN-E-K9");
        licenseSupportedPlatform.add("CISCO887-K9");
        licenseSupportedPlatform.add("CISCO887W-GN-A-K9");
        licenseSupportedPlatform.add("CISCO887W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO887M-K9");
        licenseSupportedPlatform.add("CISCO887MW-GN-E-K9");
        licenseSupportedPlatform.add("CISCO887G-K9");
        licenseSupportedPlatform.add("CISCO887GW-GN-A-K9");
        licenseSupportedPlatform.add("CISCO887GW-GN-E-K9");
        licenseSupportedPlatform.add("CISCO887VG-K9");
        licenseSupportedPlatform.add("CISCO887VGW-GNA-K9");
        licenseSupportedPlatform.add("CISCO887VGW-GNE-K9");
        licenseSupportedPlatform.add("CISCO887VW-GNA-K9");
        licenseSupportedPlatform.add("CISCO887VW-GNE-K9");
        licenseSupportedPlatform.add("CISCO887VSRST-K9");
        licenseSupportedPlatform.add("CISCO887VSRSTW-GNA-K9");
        licenseSupportedPlatform.add("CISCO887VSRSTW-GNE-K9");
        licenseSupportedPlatform.add("CISCO888-K9");
        licenseSupportedPlatform.add("CISCO888W-GN-A-K9");
        licenseSupportedPlatform.add("CISCO888W-GN-E-K9");
        licenseSupportedPlatform.add("CISCO888G-K9");
        licenseSupportedPlatform.add("CISCO888GW-G-AN-K9");
        licenseSupportedPlatform.add("CISCO888GW-G-EN-K9");
        licenseSupportedPlatform.add("CISCO888SRST-K9");
        licenseSupportedPlatform.add("CISCO888GW-G-NA-K9");
        licenseSupportedPlatform.add("CISCO888GW-G-NE-K9");
        licenseSupportedPlatform.add("CISCO891-K9");
        licenseSupportedPlatform.add("CISCO891W-AGN-A-K9");
        licenseSupportedPlatform.add("CISCO891W-AGN-N-K9");
        licenseSupportedPlatform.add("CISCO892-K9");
        licenseSupportedPlatform.add("CISCO892W-AGN-E-K9");
        licenseSupportedPlatform.add("SRST888E");
        licenseSupportedPlatform.add("887VA-M");


        // An app named CUE qualifies at version 7.1 or higher under the comparison in
        // isEmbeddedAppVersionEqualOrHigher.
        embeededAppMap = new HashMap<String,String>();
        embeededAppMap.put("CUE","7.1");
    }

    /**
     * Every failure inside the try block, including a null deviceConfig or device, lands in the
     * catch block, so a device that cannot be checked gets all three nodes hidden rather than
     * shown.
     */
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        cpLogger.debug("LicenseFeatureAvailability.checkFeatureAvailability");
        List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
        try {
            /* If it is a switch device, then hide license management */
            if (isSwitchDevice(deviceConfig.getDevice())) {
                // A switch is hidden before any platform or embedded-app lookup; a null device
                // type makes isSwitchDevice throw, which also ends in the hide result from the
                // catch block.
                return hideLicenseNodes();
            } else {
                /* Node availability is based on device type or embedded application.
                 * If any one of these check returns true then show license management
                 */
                if (!checkDeviceTypeForLicenseSupport(deviceConfig.getDevice()) &&
                        !checkEmbeddedApplicationForLicenseSupport(deviceConfig.getDevice())) {
                    // Reached only when both checks fail; the device-type check runs first and,
                    // when it succeeds, short-circuits the embedded-app scan.
                    return hideLicenseNodes();
                } else {
                    /* Hide license management if CP mode is OFFLINE */
                    CPSettings settings = CPSettings.getInstance();
                    // The mode is looked up per device from the settings singleton, so devices in
                    // the same session can get different results.
                    CPSettings.CPMODE mode = settings.getCPMode(deviceConfig.getDevice());
                    // In any mode other than OFFLINE, nodeDetails stays empty and control falls
                    // through to the final return of the zero-length array.
                    if (!mode.equals(CPSettings.CPMODE.OFFLINE)) {
                        /* License is supported in live mode. so return no feature hide */
                    }
                    else {
                        // Offline devices get the same three HIDE entries that hideLicenseNodes
                        // would build, in the order license management, dashboard, PAK management.
                        nodeDetails.add(new FeatureAvailabilityInfo(
                            LicenseFeatureAvailability.LICENSE_MANAGEMENT,
                            NODESTATE.HIDE));
                        nodeDetails.add(new FeatureAvailabilityInfo(
                            LicenseFeatureAvailability.DASHBOARD,
                            NODESTATE.HIDE));
                        nodeDetails.add(new FeatureAvailabilityInfo(
                            LicenseFeatureAvailability.PAK_MANAGEMENT,
                            NODESTATE.HIDE));
                        return nodeDetails.toArray(EMPTY_ARRAY);

                    }

                }
            }
        } catch (Exception e) {
            // Exceptions from the casts, the version parsing or null attributes in the helper
            // methods all propagate here; the entries are then added in the order license
            // management, PAK management, dashboard.
            cpLogger.fatal("Cound not retrive the Trunks data model from db", e);
            nodeDetails.add(new FeatureAvailabilityInfo(
                    LicenseFeatureAvailability.LICENSE_MANAGEMENT,
                    NODESTATE.HIDE));
            nodeDetails.add(new FeatureAvailabilityInfo(
                    LicenseFeatureAvailability.PAK_MANAGEMENT,
                    NODESTATE.HIDE));
            nodeDetails.add(new FeatureAvailabilityInfo(
                LicenseFeatureAvailability.DASHBOARD,
                NODESTATE.HIDE));
            return nodeDetails.toArray(EMPTY_ARRAY);
        }
        // Only the non-OFFLINE path for a supported, non-switch device gets this far.
        cpLogger.debug("LicenseFeatureAvailability.checkFeatureAvailability License supported");
        /* If license is supported display it */
        return featureAvailabilityArray;
    }

    /*
    * Check for embeddded apps in device and their version.
    * if embedded apps exists and is supported then return true
    */
    private boolean checkEmbeddedApplicationForLicenseSupport(CPNetworkEntity device) throws Exception {
        // A null collection and an empty one both give false; with an empty collection the loop
        // simply never runs.
        Collection values = device.getAllEmbeddedNE();
        if (null == values) {
            /* No embeded NE */
            return false;
        }
        Object[] objList = values.toArray();
        int size = objList.length;
        for (int index= 0; index < size; index++) {
            // Every embedded entity is cast to a module; an entity of another type throws
            // ClassCastException, which reaches the caller's catch block and hides the nodes.
            CPCommonNMModule cpModuleNE = (CPCommonNMModule)objList[index];
            // Modules without the embedded-app attribute are skipped rather than treated as
            // unsupported.
            Object objNE = cpModuleNE.getAttribute("_cpcd._ATTR_EMBEDDED_APP");
            CPEmbeddedAppList appList = null;
            if (null != objNE) {
                appList = (CPEmbeddedAppList) objNE;
                /*Check if application list has supported embedded application */
                if (appList != null) {
                    Iterator appIterator = appList.iterator();
                    while(appIterator.hasNext()) {
                        CPEmbeddedApp embeddedApp = (CPEmbeddedApp)appIterator.next();
                        // The first supported app in any module ends the scan with true; later
                        // modules are not examined.
                        if (isEmbeddedAppSupported(embeddedApp)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /*
    * Check for specific type of application in the embedded application list.
    */
    private boolean isEmbeddedAppSupported(CPEmbeddedApp embeddedApp) throws Exception {
        cpLogger.debug("LicenseFeatureAvailability.isEmbeddedAppSupported : EmbeddedApp Name : " + embeddedApp.getName() + " Version :" + embeddedApp.getVersion());
        // Names absent from the map, including any differently cased name, give null and so false.
        Object value = embeededAppMap.get(embeddedApp.getName());
        if (value != null) {
            String minVersion = (String)value;
            // The map's minimum goes first and the app's reported version second, matching the
            // parameter order of the comparison.
            if (isEmbeddedAppVersionEqualOrHigher(minVersion,embeddedApp.getVersion())) {
                return true;
            }
        }
        return false;
    }

    /*
     * Check if embedded app version is equal or higher
     */
    private boolean isEmbeddedAppVersionEqualOrHigher(String minVersion,String currentVersion) throws Exception {
        // A prefix match accepts at once: with minimum "7.1", both "7.1" and "7.1.2" return true
        // here without any parsing.
        if (currentVersion.startsWith(minVersion)) {
            return true;
        }
        // A version with no dot is compared as an integer against the minimum's major part only;
        // for example "8" against "7.1" gives 8 >= 7, true, and "7" also passes because 7 >= 7. A
        // non-numeric value throws NumberFormatException here, outside the try block, so it
        // propagates to the caller.
        int currentVersionIndex = currentVersion.indexOf(".");
        if (currentVersionIndex == -1) {
            int currentVersionInt = Integer.parseInt(currentVersion);

            int minVersionIndex = minVersion.indexOf(".");
            int minVersionMajor = 0;
            if (minVersionIndex == -1) {
                minVersionMajor = Integer.parseInt(minVersion);
            }
            else {
                minVersionMajor =  Integer.parseInt(minVersion.substring(0, minVersionIndex));
            }
            if (currentVersionInt >= minVersionMajor) {
                return true;
            } else {
                return false;
            }
        }
        float currentFloatVersion = 0 ;
        float minFloatVersion = 0 ;


        // Everything from the second dot on is dropped, so "7.0.3" becomes "7.0", which parses to
        // 7.0 against 7.1 and fails, while "8.2.1" becomes 8.2 and passes.
        int indexOfSecondPeriod = currentVersion.indexOf(".", currentVersionIndex + 1) ;
        try {
            if (indexOfSecondPeriod == -1) {
                currentFloatVersion = Float.valueOf(currentVersion);
            }
            else {
                currentFloatVersion = Float.valueOf(currentVersion.substring(0, indexOfSecondPeriod));
            }
            // The minimum is parsed whole, so a minimum with two dots fails parsing and makes this
            // method return false.
            minFloatVersion = Float.valueOf(minVersion);

        }
        catch(NumberFormatException nfe) {
            // Parse failures in the float branch are logged and answered with false, unlike the
            // integer branch, whose errors propagate to the caller.
            cpLogger.error("LicenseFeatureAvailability.isEmbeddedAppVersionEqualOrHigher Could not convert version string to float for comparision", nfe);
            return false ;
        }

        // The minor part is read as a decimal fraction; for example "7.2" gives 7.2 minus 7.1,
        // which is positive, so the result is true. Zero and positive differences together make
        // the test "greater than or equal".
        float comp = currentFloatVersion - minFloatVersion ;
        if (comp == 0) {
                return true ;
        }
        else {
                return (comp > 0) ;
        }
    }

    /*
    * Hide the node.
    */
    private FeatureAvailabilityInfo[] hideLicenseNodes() throws Exception {
            // Every entry is built with NODESTATE.HIDE through getFeatureAvailableInstance, in the
            // order license management, dashboard, PAK management.
            List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
            nodeDetails.add(getFeatureAvailableInstance(LicenseFeatureAvailability.LICENSE_MANAGEMENT));
            nodeDetails.add(getFeatureAvailableInstance(LicenseFeatureAvailability.DASHBOARD));
            nodeDetails.add(getFeatureAvailableInstance(LicenseFeatureAvailability.PAK_MANAGEMENT));
            return nodeDetails.toArray(featureAvailabilityArray);
    }

    /*
    * Check for supported device type
    */
    private boolean checkDeviceTypeForLicenseSupport(CPNetworkEntity device) throws Exception {
        // By the time this runs, isSwitchDevice has already read the same attribute, so a null
        // type has thrown earlier and never reaches the list lookups.
        String deviceType = getDeviceType(device);
        // The cast runs before the list lookups, so a device that is not a CPCommonIOSDevice
        // throws ClassCastException even if its type is on a list, and the caller then hides the
        // nodes.
        CPCommonIOSDevice iosDevice = (CPCommonIOSDevice)device;
        if (licenseSupportedPlatform.contains(deviceType) ) {
                return true;
        }
        else if (licenseSupportedPlatformFor1861.contains(deviceType)) {
            // The 1861 types pass only when the device's IOS version is at or above 12.4(22)T; a
            // lower version falls through to false.
            if(isIOSVersionEqualOrHigher(minIOSVersionFor1861, iosDevice.getIOSVersion())) {
                return true;
            }
        }
        return false;
    }

   /*
    * Check if IOS version of device is greater than or equal to minversion
    */
    private boolean isIOSVersionEqualOrHigher(String minVersion, String deviceIOSVersion) throws Exception {
        // Both strings go through IOSVersion; a compareWith result of exactly 1 counts as newer,
        // and an equal version is accepted through the name prefix test instead.
        IOSVersion minIOSVersion = IOSVersion.getInstance(minVersion);
        IOSVersion currentIOSVersion = IOSVersion.getInstance(deviceIOSVersion);

        if (currentIOSVersion.getName().startsWith(minVersion) || (currentIOSVersion.compareWith(minIOSVersion) == 1)) {
            return true;
        }else{
            return false;
        }
    }

    /*
    * Get device type for device
    */
    private String getDeviceType(CPNetworkEntity device) {
        // The attribute is cast to String, so a value of another type throws ClassCastException
        // here.
        return (String)device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
    }


    /**
     * Builds a HIDE entry for any feature id; it is public, but within this class it is only
     * called by hideLicenseNodes.
     */
    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
        return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
    }

    private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity) throws Exception {
        String deviceType = (String)cpNetworkEntity.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        // Switches are recognized by four model prefixes, so any type starting with one of them,
        // with any suffix, counts as a switch.
        if (!deviceType.startsWith("CGS-2520") && !deviceType.startsWith("IE-3100") && !deviceType.startsWith("IE-3000") && !deviceType.startsWith("ME-3400")) {
            return false;
        }
        else {
            // device is a switch.
            return true;
        }
    }
}
