/*
 * Decides which numbered nodes to disable or hide for a device, based on that device's feature
 * availability flags. checkFeatureAvailability sends switch-type devices straight to a fixed list
 * of HIDE entries. For any other device it fetches a map from feature ID to Boolean, keyed by the
 * device's host IP. For each feature that is false or absent in that map, it adds DISABLE entries
 * for the node IDs tied to it, some of them through grouped arrays. Two private helpers read a
 * single flag and expand a node group, and the result is returned as an array, or null when
 * nothing needs changing.
 */
package com.cisco.cp.engine.security.featureavailability;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecurityFeatureAvailability implements FeatureAvailabilityChecker {

    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.security.featureavailability.SecurityFeatureAvailability");

    /**
     * Values 0 to 19 serve only as keys into the feature map; every constant from ADR_QOS onward
     * is used only as a node ID in the returned entries.
     */
    public static final int L3_DOT1X              = 0;
    public static final int QOS                   = 1;
    public static final int TOPTALKERS            = 2;
    public static final int PAM                   = 3;
    public static final int DDNS                  = 4;
    public static final int TTI                   = 5;
    public static final int CBAC                  = 6; // Context-Based Access Control
    public static final int CRYPTO                = 7;
    public static final int ISAKMP                = 8; // Internet Security Association and Key Management Protocol
    public static final int DMVPN                 = 9; // Dynamic Multipoint VPN
    public static final int WEBVPN                = 10; // Web Virtual Private Network
    public static final int CASERVER              = 11; // Certificate Authority Server
    public static final int TOKENS                = 12;
    public static final int VPN_KEY_ENCR          = 13; // VPN Key Encryption
    public static final int IPS                   = 14; // Intrusion Prevention System
    public static final int POLICY_FW             = 15; // Policy Firewall
    public static final int IDS_MODULE            = 16; // IDS or IPS Module
    public static final int NAC                   = 17; // Network Admission Control
    public static final int ZONE_FW               = 18; // Zone-based firewall
    public static final int URL_FILTER            = 19;
    public static final int ADR_QOS               = 26;
    public static final int ADR_NETFLOW           = 27; // ADR NetFlow
    public static final int ADR_DDNS              = 28; // ADR Dynamic DNS
    public static final int ADR_SDP               = 31;
    public static final int SEC_VPN_ROOT          = 55; // Security VPN root node ID
    public static final int SEC_VPN_SERVER        = 59; // Remote Access VPN root node ID
    public static final int SEC_VPN_DMVPN         = 60; // Dynamic Multipoint VPN
    public static final int SEC_VPN_WEBVPN_ROOT   = 61; // WebVPN root node ID
    public static final int SEC_VPNCOMP_CA_ROOT          = 83;
    public static final int SEC_VPNCOMP_USBTOKENS        = 89; // USB Tokens
    public static final int SEC_VPNCOMP_VPNENCR          = 90; // VPN Encryption
    public static final int SEC_PKI                      = 82;
    public static final int SEC_URLF                     = 107;

    public static final int SEC_IPS                      = 108;
    public static final int SEC_NAC_ROOT                 = 109;
    public static final int SEC_C3PL_ROOT                = 114;
    public static final int SEC_C3PL_POLICYMAPS_ROOT     = 115;
    public static final int SEC_C3PL_POLICYMAPS_QOS      = 116;
    public static final int SEC_C3PL_POLICYMAPS_PROTOCOL = 117;
    public static final int SEC_C3PL_APP_ROOT            = 118;
    public static final int SEC_C3PL_CLASSMAPS_ROOT      = 126;
    public static final int SEC_C3PL_CLASSMAPS_QOS       = 127;
    public static final int SEC_C3PL_CLASSMAPS_PROTOCOL  = 128;
    public static final int SEC_C3PL_DEEP_ROOT           = 129;
    public static final int SEC_C3PL_PARAMETERMAP_ROOT   = 137;
    public static final int SEC_8021X                    = 141;
    public static final int SEC_PAM                      = 142;

    public static final int MON_QOS = 209;
    public static final int MON_FWS = 212;
    public static final int MON_VPN_ROOT = 213;
    public static final int MON_WEBVPN = 218;
    public static final int MON_IPS = 219;
    public static final int MON_NAC = 220;
    public static final int MON_DOT1X = 221;
    public static final int SEC_FIREWALL_COMP            = 269;

    /**
     * Router and platform node IDs used only by the switch hide list; 4, 6, 15 and 16 repeat the
     * values of DDNS, CBAC, POLICY_FW and IDS_MODULE, but the two sets never meet because these
     * are never looked up in the feature map.
     */
    public static final int INTERFACE                    = 4;
    public static final int ROUTER                       = 6;
    public static final int ROUTER_MGMT_ACCESS           = 15;
    public static final int ACCESS_SSH                   = 16;
    public static final int STATIC_DYNAMIC_ROUTING       = 21;
    public static final int NAT                          = 22;
    public static final int SEC_AUDIT                    = 39;
    public static final int AUTH_POLICY_NAC              = 100;
    public static final int FIREWALL                     = 106;

    public static final int MON_ROUTER = 199;
    public static final int MON_SECURITY = 211;

    public static final int DEFAULT_RULES = 247;
    public static final int PORTS = 471;
    public static final int SWITCHING_MODULE = 472;

    public static final int MON_TRAFFIC_MONITORING = 3000;

    /**
     * Node groups that are disabled together when a single flag is off: QOS disables qosNodes,
     * CRYPTO or ISAKMP disables vpnNodes, NAC disables nacNodes, and ZONE_FW disables
     * firewallNodes. c3plNodes is disabled only when QOS and ZONE_FW are both off.
     */
    private static int[] qosNodes = new int[] {ADR_QOS, SEC_C3PL_POLICYMAPS_QOS, SEC_C3PL_CLASSMAPS_QOS, MON_QOS};
    private static int[] vpnNodes  = new int[] {SEC_VPN_ROOT, MON_VPN_ROOT};
    private static int[] nacNodes = new int[] {SEC_NAC_ROOT, MON_NAC};
    private static int[] c3plNodes = new int[] {SEC_C3PL_ROOT, SEC_C3PL_POLICYMAPS_ROOT, SEC_C3PL_CLASSMAPS_ROOT};
    private static int[] firewallNodes = new int[] {SEC_C3PL_POLICYMAPS_PROTOCOL, SEC_C3PL_APP_ROOT, SEC_C3PL_CLASSMAPS_PROTOCOL,
                                                    SEC_C3PL_DEEP_ROOT, SEC_C3PL_PARAMETERMAP_ROOT, SEC_FIREWALL_COMP};

    public SecurityFeatureAvailability() {
        super();
    }

    /**
     * Returns null for a null config, the fixed hide list for switches, and otherwise the DISABLE
     * entries gathered from the feature map. A missing key counts as false, so an empty map
     * disables every group, while a null map yields no entries and therefore null.
     */
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
        cpLogger.debug("SecurityFeatureAvailability.checkFeatureAvailability");
        if (deviceConfig == null) {
            return null;
        } else {
            // The switch check comes before the map lookup, so switches get only HIDE entries and
            // none of the DISABLE rules below.
            if (isSwitchDevice(deviceConfig.getDevice()))
                return updateFeatureInfoListForSwitchSupport();

            List<FeatureAvailabilityInfo> featureInfoList = new ArrayList<FeatureAvailabilityInfo>();
            // The device must be a CPCommonDevice, because its host IP address is the key used to
            // fetch the feature map.
            String hostName = ((CPCommonDevice)deviceConfig.getDevice()).getHostIPAddress();
            HashMap featureMap =
                    CPEngineUtil.getCPConfigSendListener().getFeatureAvailabiltyInfo(hostName);

            if (featureMap != null) {
                cpLogger.debug("SecurityFeatureAvailability.checkFeatureAvailability: Got feature map for device "+hostName);
                if (!getBooleanValueFromFeatureMap(featureMap, QOS)) {
                    featureInfoList.addAll(getFeatureAvailabilityInfoList(qosNodes, NODESTATE.DISABLE));

                    // This is nested under the QOS check, so with QOS true and ZONE_FW false,
                    // c3plNodes stays enabled while firewallNodes is still disabled further down.
                    if (!getBooleanValueFromFeatureMap(featureMap, ZONE_FW))
                        featureInfoList.addAll(getFeatureAvailabilityInfoList(c3plNodes, NODESTATE.DISABLE));
                }

                if (!getBooleanValueFromFeatureMap(featureMap, TOPTALKERS))
                    featureInfoList.add(new FeatureAvailabilityInfo(ADR_NETFLOW, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, URL_FILTER))
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_URLF, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, DDNS))
                    featureInfoList.add(new FeatureAvailabilityInfo(ADR_DDNS, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, TTI))
                    featureInfoList.add(new FeatureAvailabilityInfo(ADR_SDP, NODESTATE.DISABLE));

                // VPN rules form a chain. With CRYPTO off, the VPN roots and PKI are disabled.
                // With CRYPTO on but ISAKMP off, only the VPN roots are disabled and PKI stays.
                // DMVPN and WEBVPN are checked on their own only when both CRYPTO and ISAKMP are
                // on.
                if (!getBooleanValueFromFeatureMap(featureMap, CRYPTO)) {
                    featureInfoList.addAll(getFeatureAvailabilityInfoList(vpnNodes, NODESTATE.DISABLE));
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_PKI, NODESTATE.DISABLE));
                }
                else if (!getBooleanValueFromFeatureMap(featureMap, ISAKMP)) {
                    featureInfoList.addAll(getFeatureAvailabilityInfoList(vpnNodes, NODESTATE.DISABLE));
                }
                else {
                    if (!getBooleanValueFromFeatureMap(featureMap, DMVPN))
                        featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPN_DMVPN, NODESTATE.DISABLE));

                    if(!getBooleanValueFromFeatureMap(featureMap, WEBVPN)) {
                        featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPN_WEBVPN_ROOT, NODESTATE.DISABLE));
                        featureInfoList.add(new FeatureAvailabilityInfo(MON_WEBVPN, NODESTATE.DISABLE));
                    }
                }

                // The CA, token and key-encryption nodes are checked on their own flags, whatever
                // the outcome of the VPN chain above.
                if (!getBooleanValueFromFeatureMap(featureMap, CASERVER))
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPNCOMP_CA_ROOT, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, TOKENS))
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPNCOMP_USBTOKENS, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, VPN_KEY_ENCR))
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPNCOMP_VPNENCR, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, IPS)) {
                    // Disable the IPS node only if no IDS/IPS module is available either.
                    if (!getBooleanValueFromFeatureMap(featureMap, IDS_MODULE))
                        featureInfoList.add(new FeatureAvailabilityInfo(SEC_IPS, NODESTATE.DISABLE));

                    // The IPS monitor node is disabled whenever IPS is off, even if an IDS module
                    // is present. For example, IPS false with IDS_MODULE true adds only MON_IPS.
                    featureInfoList.add(new FeatureAvailabilityInfo(MON_IPS, NODESTATE.DISABLE));
                }

                if (!getBooleanValueFromFeatureMap(featureMap, NAC))
                    featureInfoList.addAll(getFeatureAvailabilityInfoList(nacNodes, NODESTATE.DISABLE));

                // ZONE_FW is read a second time here, so the firewall nodes are disabled whatever
                // the QOS result.
                if (!getBooleanValueFromFeatureMap(featureMap, ZONE_FW))
                    featureInfoList.addAll(getFeatureAvailabilityInfoList(firewallNodes, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, PAM))
                    featureInfoList.add(new FeatureAvailabilityInfo(SEC_PAM, NODESTATE.DISABLE));

                if (!getBooleanValueFromFeatureMap(featureMap, L3_DOT1X))
                    featureInfoList.add(new FeatureAvailabilityInfo(MON_DOT1X, NODESTATE.DISABLE));

                // The firewall monitor node is disabled only when both CBAC and POLICY_FW are off;
                // either one being on keeps it enabled.
                if (!getBooleanValueFromFeatureMap(featureMap, CBAC) && !getBooleanValueFromFeatureMap(featureMap, POLICY_FW))
                    featureInfoList.add(new FeatureAvailabilityInfo(MON_FWS, NODESTATE.DISABLE));
            }

            // An empty list becomes null rather than an empty array, so callers get null for a
            // missing map and for a device where all features are available.
            if (featureInfoList.size() > 0) {
                return featureInfoList.toArray(new FeatureAvailabilityInfo[featureInfoList.size()]);
            }

            return null;
        }
    }

    /**
     * Builds a new list with one entry per node ID, in array order, all sharing the given state.
     */
    private List<FeatureAvailabilityInfo> getFeatureAvailabilityInfoList(int[] nodes, NODESTATE state) {
        List<FeatureAvailabilityInfo> featureInfoList = new ArrayList<FeatureAvailabilityInfo>();
        for (int nodeID : nodes) {
            featureInfoList.add(new FeatureAvailabilityInfo(nodeID, state));
        }

        return featureInfoList;
    }

    /**
     * An absent key reads as false, so an unreported feature is treated as unavailable. A value
     * that is present must be a non-null Boolean, or the cast or the unboxing throws.
     */
    private boolean getBooleanValueFromFeatureMap(HashMap featureMap, int featureID) {
        if ((featureMap != null) && (featureMap.containsKey(new Integer(featureID))))
            return ((Boolean)featureMap.get(new Integer(featureID))).booleanValue();
        else
            return false;
    }

    /**
     * Builds 23 HIDE entries covering monitoring, router, security, switching-module and
     * traffic-monitoring nodes. The feature map is never consulted, so every switch gets the same
     * list.
     */
    private FeatureAvailabilityInfo[] updateFeatureInfoListForSwitchSupport() {
        List<FeatureAvailabilityInfo> featureInfoList = new ArrayList<FeatureAvailabilityInfo>();

        // hide monitoring nodes
        featureInfoList.add(new FeatureAvailabilityInfo(MON_SECURITY, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(PORTS, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(MON_ROUTER, NODESTATE.HIDE));

        // hide router related nodes
        featureInfoList.add(new FeatureAvailabilityInfo(ROUTER, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(ACCESS_SSH, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(AUTH_POLICY_NAC, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(DEFAULT_RULES, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(INTERFACE, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(ROUTER_MGMT_ACCESS, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(STATIC_DYNAMIC_ROUTING, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(NAT, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_URLF, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_IPS, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_NAC_ROOT, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_C3PL_ROOT, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_8021X, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_PAM, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_VPN_ROOT, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_PKI, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(SEC_AUDIT, NODESTATE.HIDE));
        featureInfoList.add(new FeatureAvailabilityInfo(FIREWALL, NODESTATE.HIDE));

        // hide switching modules
        featureInfoList.add(new FeatureAvailabilityInfo(SWITCHING_MODULE, NODESTATE.HIDE));
        // hide traffic monitoring
        featureInfoList.add(new FeatureAvailabilityInfo(MON_TRAFFIC_MONITORING, NODESTATE.HIDE));

        return featureInfoList.toArray(new FeatureAvailabilityInfo[featureInfoList.size()]);
    }

    /**
     * Matches the device type attribute against four fixed model prefixes, so any type string that
     * begins with one of them counts as a switch. The attribute must be a non-null String, or
     * startsWith throws.
     */
    private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity) {
        String deviceType = (String)cpNetworkEntity.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        if (deviceType.startsWith("CGS-2520") || deviceType.startsWith("IE-3100") ||
              deviceType.startsWith("IE-3000") || deviceType.startsWith("ME-3400"))
            return true;
        return false;
    }
}
