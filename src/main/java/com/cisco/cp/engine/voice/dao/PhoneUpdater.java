/*
 * Records on a phone's device the highest speed-dial tag it accepts, as the attribute
 * _ATTR_SPEED_DIAL_TAG_LIMIT. In offline or demo mode the default "33" is used without contacting
 * the device. Otherwise it enters the phone's ephone mode and reads the upper bound of the "<1-N>"
 * range from the speed-dial CLI help, falling back to "33" when that cannot be parsed.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Map;

/**
 * Sets the speed-dial tag limit of a phone's device.
 */
public class PhoneUpdater implements UpdateReader {
    public static final CPLogger cpLogger = new CPLogger(PhoneUpdater.class.getName());
    /**
     * The default is kept as a String because the device attribute is set to the text, not a
     * number.
     */
    public static final String DEF_SPEED_DIAL_TAG_MAX_VAL = "33";

    /**
     * to set the 'speed-dial tag max value' value  as attribute "_ATTR_SPEED_DIAL_TAG_LIMIT" on the device of the given phone
     * @param mr the managedResource needs to be updated
     */
    @Override
    public void updateManagedResource(ManagedResource mr) throws DataAccessException {
        // Resources that are not phones are ignored without error.
        if (mr instanceof Phone) {
            Phone phone = (Phone) mr;
            String maxTag = null;
            CPNetworkEntity device = phone.getDevice();

            try {
                CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
                // Both modes skip the CLI query entirely.
                if (currentMode == CPSettings.CPMODE.OFFLINE || currentMode == CPSettings.CPMODE.DEMO) {
                    cpLogger.debug("Since device is in demo or offline mode, using default speed-dial tag max value of " + DEF_SPEED_DIAL_TAG_MAX_VAL);
                    maxTag = DEF_SPEED_DIAL_TAG_MAX_VAL;
                } else {
                    maxTag = getSpeedDialTagRange(phone, device);
                }

                // The limit is stored on the device, not on the phone, so every phone updated on
                // that device overwrites the same attribute.
                device.addAttribute("_ATTR_SPEED_DIAL_TAG_LIMIT", maxTag);
            } catch (ImproperInputException e) {
                // When the mode lookup fails, the attribute is left unchanged.
                cpLogger.error("Failed to retrieve device mode.", e);
            }
        }
    }

    /**
     * Retrieve the speed-dial tag max range value
     * 
     * @param phone phone managed resource
     * @param device CPNetworkEntity
     * @return String speed-dial tag max range
     */
    private String getSpeedDialTagRange(Phone phone, CPNetworkEntity device) {
        String tagMaxValue = null;

        //CLI command def
        String tag = phone.getTag().toString();
        // The first command switches into the phone's ephone mode by tag, so the help request that
        // follows applies to that phone.
        String[] commands = new String[2];
        commands[0] = "ephone " + tag;
        commands[1] = "speed-dial ?";

        boolean isFound = false;
        Map outputMap = CPDeviceHelper.getInstance().getCLICommandRawOutput((CPCommonDevice) device, commands, false);
        if (outputMap != null) {
            // The raw output is keyed by command text, so the help reply is read under "speed-dial
            // ?".
            String cliResponse = (String) outputMap.get(commands[1]);
            cpLogger.debug(commands[1] + " CLI output= " + cliResponse);
            if (cliResponse != null) {
                //trim CLI response to remove any \t chars etc
                cliResponse = cliResponse.trim();

                // Takes the text between "<1-" and "Speed-dial string". For example, "<1-33>
                // Speed-dial string" yields "33>", and dropping the trailing '>' gives "33". The
                // number itself is not checked beyond that.
                int startIndex = cliResponse.indexOf("<1-");
                int endIndex = cliResponse.indexOf("Speed-dial string");
                if (startIndex != -1 && endIndex != -1) {
                    String str = cliResponse.substring(startIndex + 3, endIndex).trim();
                    if (str.endsWith(">")) {
                        tagMaxValue = str.substring(0, str.length() - 1);
                        isFound = true;
                    }
                }
            }
        }

        // A null output map, a missing reply or a reply without the expected markers all fall back
        // to the default.
        if (!isFound) {
            cpLogger.error("Failed to retrieve speed-dial tag range value. Using default value of " + DEF_SPEED_DIAL_TAG_MAX_VAL);
            tagMaxValue = DEF_SPEED_DIAL_TAG_MAX_VAL;
        }

        return tagMaxValue;
    }
}
