/*
 * Maps between router interface names and voice port locations by adding or stripping a "BRI" or
 * "Serial" prefix. getPossibleVoicePortLocation strips whichever prefix matches, and returns null
 * for null input or any other prefix. getInterfaceLocation chooses the prefix by whether the port
 * location contains a colon. For a BRI port flagged as EM4 it uses the EM4 BRI location instead.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.voice.datamodel.VoicePort;

/**
 * This class contains all static helper methods for dial-peer endpoint
 * manipulations.
 */
public class DialPlanEndPointUtil {
    private static final String BRI_INTERFACE_PREFIX = "BRI";
    private static final String PRI_INTERFACE_PREFIX = "Serial";
    /**
     * The prefix test is case-sensitive; e.g. "Serial0/0/0:23" gives "0/0/0:23" and "BRI0/1/0"
     * gives "0/1/0".
     */
    public static String getPossibleVoicePortLocation(String interfaceLocation) {
        String voicePortLocation = null;
        if (interfaceLocation == null) {
            return voicePortLocation;
        }
        if (interfaceLocation.startsWith(BRI_INTERFACE_PREFIX)) {
            voicePortLocation = interfaceLocation.substring(BRI_INTERFACE_PREFIX.length());
        } else if (interfaceLocation.startsWith(PRI_INTERFACE_PREFIX)) {
            voicePortLocation = interfaceLocation.substring(PRI_INTERFACE_PREFIX.length());
        }
        return voicePortLocation;
    }
    public static String getInterfaceLocation(VoicePort voicePort) {
        String interfaceLocation = null;

        // voicePort itself is not checked, so it must not be null.
        String voicePortLocation = voicePort.getLocation();
        if (voicePortLocation == null) {
            return interfaceLocation;
        }
        if (voicePortLocation.contains(":")) {
            // This means a PRI port
            interfaceLocation = PRI_INTERFACE_PREFIX + voicePortLocation;
        } else {
            // This is a BRI port
            interfaceLocation =
                    BRI_INTERFACE_PREFIX + (voicePort.isIsEM4BRI() ? voicePort.getEm4BRILocation() : voicePortLocation);
        }
        return interfaceLocation;
    }
}
