/*
 * Maps between a DSP farm profile and the sdspfarm lines under telephony-service. readSDSPFarm
 * scans the parsed telephony-service mode for the first sdspfarm entry whose profile name equals
 * the profile's, and returns an SCCPDSPFarm with only its tag set. processSDSPFarmConfiguration
 * builds the reverse direction: it appends a telephony-service mode holding one sdspfarm command,
 * which populateDSPFarmTag fills from the profile's SCCP DSP farm tag.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class SCCPDSPFarmUtil {

    /**
     * Finds the sdspfarm entry under telephony-service that belongs to the given profile.
     */
    static SCCPDSPFarm readSDSPFarm(DeviceConfig deviceConfig, DSPFarmProfile dspFarmProfile) throws DataAccessException {
        ConfigValues cfgVals = deviceConfig.getConfigValues();
        // Null when the configuration has no telephony-service mode; no farm is reported then.
        ConfigValues telphony = CallConferenceUtil.getTelephonyConfig(cfgVals);
        if (telphony == null)
            return null;
        SCCPDSPFarm sccpDSPFarm = null;
        for (int i = 0; i < telphony.numCmds(); i++) {
            CmdValues cval = telphony.getCmdValues(i);
            if (cval != null && cval.getCmdName() != null && cval.getCmdName().equals("sdspfarm")) {
                String sdspTag = null;
                // The keyword is stored under tag and its number under tagValue, so the number is
                // read only when the keyword is present.
                if (cval.containsKey("tag"))
                    sdspTag = cval.getValue("tagValue");
                if (cval.containsKey("profileName")) {
                    String profName = cval.getValue("profileName");
                    // The profile names are compared exactly and case-sensitively, and the loop
                    // breaks at the first match, so later duplicate entries are ignored.
                    if (profName.equals(dspFarmProfile.getProfileName())) {
                        sccpDSPFarm = new SCCPDSPFarm();
                        // The tag text is parsed as a decimal integer, e.g. "4" gives 4; text that
                        // is not a number makes the constructor throw NumberFormatException.
                        sccpDSPFarm.setTag(new Integer(sdspTag));
                        break;
                    }
                }
            }
        }
        return sccpDSPFarm;
    }

    /**
     * Adds the sdspfarm tag command for the profile under telephony-service.
     */
    static void processSDSPFarmConfiguration(ConfigValues configValues, DSPFarmProfile prof) {
        CmdValues telephonyServiceMode = new CmdValues("telephony-service");
        telephonyServiceMode.setAction(3);
        // The mode is appended to the caller's configValues, and the sdspfarm command is nested
        // under it through a fresh ConfigValues set as its mode commands.
        configValues.addCmdValues(telephonyServiceMode);
        ConfigValues cmValues = new ConfigValues();
        telephonyServiceMode.setModeCmdsValues(cmValues);
        CmdValues sdspfarmTag = populateDSPFarmTag(prof);
        cmValues.addCmdValues(sdspfarmTag);
    }

    /**
     * Populates Hardware conference mode command
     * @return CmdValues object
     */
    private static final CmdValues enableHardwareConference() {
        CmdValues conference = new CmdValues("conference");
        conference.addValue("hardware", "hardware");
        conference.setAction(3);
        return conference;
    }

    /**
     * Populates all the attributes of DSPFarmTag command
     * @param prof DSP Farm Profile
     * @return Populated DSPFarm Tag command
     */
    private static final CmdValues populateDSPFarmTag(DSPFarmProfile prof) {
        CmdValues sdspFarmTag = new CmdValues("sdspfarm");
        sdspFarmTag.addValue("tag", "tag");
        // Needs the profile to carry an SCCP DSP farm with a tag; the tag is written as its
        // decimal text, e.g. 5 becomes "5", which is the form readSDSPFarm parses back.
        sdspFarmTag.addValue("tagValue", prof.getSccpDspFarm().getTag().toString());
        sdspFarmTag.addValue("profileName", prof.getProfileName());
        sdspFarmTag.setAction(3);
        return sdspFarmTag;
    }

}
