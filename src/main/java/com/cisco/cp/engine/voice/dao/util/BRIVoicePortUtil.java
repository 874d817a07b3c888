/*
 * Turns a BRI voice port model into a tree of CLI commands, built from CmdValues entries added to
 * a ConfigValues. UpdateBRIVoicePort reads changesets and emits commands only for changed
 * attributes. getDefaultBRIConfiguration emits the full set of values. Interface-level commands go
 * into a sub-config that is attached as the mode commands of an "interface" command, while the
 * day-0 switch type and compand type go at the top level. The order of commands in the sub-config
 * matters: checkOrderOfProtocolEmulation decides whether layer1 and protocol emulation come before
 * or after the switch-type change. Switch-type and layer1 changes are each bracketed by shutdown
 * commands.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * The utility class for the BRI VoicePort Device configuration updation
 */

public class BRIVoicePortUtil {


    /**
     * This method updates the BRI voice port config
     *
     * @param voiceport VoicePort object
     * @param confValues ConfigValues object the commands are added to
     *
     * @return ConfigValues object
     */

    public static ConfigValues UpdateBRIVoicePort(VoicePort voiceport, ConfigValues confValues) {

        // Collects the interface sub-mode commands; they reach confValues only through the
        // interface command that is built below when location and physical config are both
        // present.
        ConfigValues subCfg = new ConfigValues();
        boolean flag = false ;
        // Holds the result of checkOrderOfProtocolEmulation, which decides where the protocol
        // commands go relative to the switch-type commands.
        boolean isProtocolChanged = false ;
        // Set once layer1 and protocol commands have been emitted ahead of the switch type, so the
        // later pass does not emit them a second time.
        boolean valueChanged = false ;
        try {
            // The cast assumes the port's physical config is a BRIPhysicalPortConfig; any other
            // type throws ClassCastException.
            BRIPhysicalPortConfig physicalPortConfig = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

            // Updation of Voice Port Configuration
            if ((null != voiceport.getLocation()) && (physicalPortConfig != null)) {

                // The global isdn switch-type command is added to confValues itself, not to
                // subCfg, and only for a "BRI" trunk on day-0 config. Its keys differ from those
                // in setSwitchType: here "isdnSwitchType" carries the literal and
                // "isdnSwitchValue" the value.
                if("BRI".equals(voiceport.getTrunkType())
                        && voiceport.isIsday0config()) {
                    CmdValues chSwitch = new CmdValues("isdn");
                    chSwitch.addValue("isdnSwitchType","switch-type");
                    chSwitch.addValue("isdnSwitchValue",physicalPortConfig.getSwitchType());
                    chSwitch.setAction(1);

                    confValues.addCmdValues(chSwitch);
                }

                CmdValues cmd = new CmdValues("interface");
                // A location containing a colon, such as "0/0/1:15", gives the interface name
                // "Serial"; one without, such as "0/0/1", gives "bri".
                if(voiceport.getLocation().contains(":")) {
                    cmd.addValue("interfacename", "Serial");
                }
                else {
                    cmd.addValue("interfacename", "bri");
                }
                // EM4 ports address the interface by getEm4BRILocation instead of the plain
                // location.
                if (voiceport.isIsEM4BRI()) {
                    cmd.addValue("briLocation", voiceport.getEm4BRILocation());
                }
                else {
                    cmd.addValue("briLocation", voiceport.getLocation());
                }
                cmd.setAction(3);


                confValues.addCmdValues(cmd);
                // subCfg is attached after the interface command is added, but it is the same
                // object, so every command later added to subCfg still appears under this
                // interface.
                cmd.setModeCmdsValues(subCfg);

            }

            // Only the port's own SHUTDOWNFLAG and NAME changes are turned into commands here;
            // other port attributes are handled by VoicePortDeviceDAOUtil at the end.
            Changeset[] changes = ChangesetUtil.getChangeset(voiceport);

            for (Changeset change : changes) {
                if (VoicePort.ATTRIBUTE.SHUTDOWNFLAG.ordinal() == change.getAttrId()) {
                    // A true shutdown flag gives a shutdown command with action 1, and a false
                    // flag gives action 2.
                    if (voiceport.isShutDownFlag()) {
                        CmdValues cmdVal = new CmdValues("shutdown");
                        cmdVal.addValue("shutDownTag", "");
                        cmdVal.setAction(1);
                        subCfg.addCmdValues(cmdVal);
                    } else {
                        CmdValues cmdVal = new CmdValues("shutdown");
                        cmdVal.addValue("shutDownTag", "");
                        cmdVal.setAction(2);
                        subCfg.addCmdValues(cmdVal);
                    }
                }
                // A name change is sent as the interface description, using the current name.
                if (VoicePort.ATTRIBUTE.NAME.ordinal() == change.getAttrId()) {
                    CmdValues cmdVal = new CmdValues("description");
                    cmdVal.addValue("briLabel", voiceport.getName());
                    cmdVal.setAction(3);
                    subCfg.addCmdValues(cmdVal);
                }
            }
            BRITrunkConfiguration briTrunkConfig = (BRITrunkConfiguration) voiceport.getVoicePortConfiguration();

            //BRI Switch type Updation Logic
            BRIPhysicalPortConfig briPhysicalPort = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
            Changeset[] briChange = ChangesetUtil.getChangeset(briPhysicalPort);
            isProtocolChanged = checkOrderOfProtocolEmulation(voiceport);
            // When the order check is true, layer1 (BRI trunk only) and protocol commands are
            // placed in subCfg before the switch-type commands added in the loop below.
            if(isProtocolChanged) {
                if("BRI".equals(voiceport.getTrunkType())) {
                    UpdateLayer1Emulation(voiceport, briTrunkConfig, subCfg);
                }
                UpdateProtocolMode(briTrunkConfig, subCfg);
                valueChanged = true ;
            }

            // Each SWITCHTYPE entry in the physical port changeset adds a shutdown-bracketed
            // switch-type command.
            for (Changeset change : briChange) {
                if (BRIPhysicalPortConfig.ATTRIBUTE.SWITCHTYPE.ordinal() == change.getAttrId()) {
                    UpdateSwitchType(voiceport, physicalPortConfig, subCfg);
                }
            }

            // In the usual case, layer1 and protocol commands follow the switch-type commands.
            // Each one is still emitted only if its own attribute changed.
            if(!valueChanged) {
                //BRI layer1-emulation Updation Logic
                if ("BRI".equals(voiceport.getTrunkType())) {
                    UpdateLayer1Emulation(voiceport, briTrunkConfig ,subCfg);
                }
                // BRI protocol mode updation Logic
                UpdateProtocolMode(briTrunkConfig, subCfg);
            }

            // Compand type is written to confValues under its own voice-port command, not into the
            // interface sub-config.
            UpdateCompandingType(voiceport, confValues);
            // Setting for Overlap Receiving
            flag = isOverlapRevSupported(physicalPortConfig.getSwitchType(),voiceport.getTrunkType());
            if (flag) {
                OverlapReceiving overlapReceiv = briTrunkConfig.getOverlapReceiving();
                UpdateOverlapReceiving(overlapReceiv, subCfg);
            }
            // The shared voice port update appends its own commands and returns the object that
            // this method then returns.
            confValues = VoicePortDeviceDAOUtil.UpdateVoicePort(voiceport, confValues);
        } catch (ChangesetProcessException e) {
            // ChangesetProcessException is checked, so it is wrapped in an unchecked exception for
            // callers.
            throw new RuntimeException(e);
        }
        return confValues;
    }


    // Determines whether the protocol emulation has to be updated before the switch type
    private static boolean checkOrderOfProtocolEmulation(VoicePort voiceport)
            throws ChangesetProcessException{
        boolean flag = false ;
        // Starts as the switch type before this change, taken from the changeset; it stays null
        // when the switch type did not change.
        String oldSwitchType = null;

        BRITrunkConfiguration briTrunk = (BRITrunkConfiguration) voiceport.getVoicePortConfiguration();
        BRIPhysicalPortConfig briPhysicalPort = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

        Changeset[] briTrunkChange = ChangesetUtil.getChangeset(briTrunk);
        Changeset[] briChange = ChangesetUtil.getChangeset(briPhysicalPort);

        for (Changeset change : briChange) {
            if (BRIPhysicalPortConfig.ATTRIBUTE.SWITCHTYPE.ordinal() == change.getAttrId()) {
                oldSwitchType = (String)change.getOldValue() ;
            }
        }

        // With no switch-type change, the current value serves as the old one.
        if(null == oldSwitchType) {
            oldSwitchType = briPhysicalPort.getSwitchType() ;
        }

        // Returns true in two cases: protocol mode went from user to network while the old switch
        // type supported overlap receiving, or it went from network to user while the new switch
        // type does not. Because && binds tighter than ||, the last isOverlapRevSupported test
        // belongs only to the second case. Example: old mode 1 ("user"), new mode 2 ("network"),
        // old switch "basic-net3" on a "BRI" trunk gives true.
        for (Changeset change : briTrunkChange) {
            if (BRITrunkConfiguration.ATTRIBUTE.PROTOCOLMODE.ordinal() == change.getAttrId() && null != briTrunk) {
                String oldNetWorkOrUser =getCLIString((Integer) change.getOldValue()) ;
                String networkOrUser = getCLIString(briTrunk.getProtocolMode()) ;

                if ((("user".equals(oldNetWorkOrUser)) && ("network".equals(networkOrUser)) && isOverlapRevSupported(oldSwitchType,voiceport.getTrunkType()))
                        || ("user".equals(networkOrUser) && "network".equals(oldNetWorkOrUser)) && !isOverlapRevSupported(briPhysicalPort.getSwitchType(),voiceport.getTrunkType())) {
                    flag = true ;
                }
            }
        }
        return flag ;
    }


    /**
     *        This method will set the BRI default configuration
     *
     * @param voiceport VoicePort object
     * @param confValues ConfigValues object the commands are added to
     *
     * @return ConfigValues object
     */

    public static ConfigValues getDefaultBRIConfiguration(VoicePort voiceport, ConfigValues confValues) {

        // Every default interface command is gathered here and linked under the interface command.
        ConfigValues subCfg = new ConfigValues();
        boolean flag = false ;

        // Updation of Voice Port Configuration
        BRIPhysicalPortConfig physicalPortConfig = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        if ((null != voiceport.getLocation()) && (physicalPortConfig != null)) {

            CmdValues cmd = new CmdValues("interface");
            cmd.addValue("interfacename", "bri");
            cmd.addValue("briLocation", voiceport.getLocation());
            // The default path always uses the "bri" interface name and the plain location. It
            // uses neither the Serial nor the EM4 choices made in UpdateBRIVoicePort.
            cmd.setAction(1);

            confValues.addCmdValues(cmd);
            cmd.setModeCmdsValues(subCfg);

        }
        //BRI Switch type Updation Logic
        BRITrunkConfiguration briTrunkConfig = (BRITrunkConfiguration) voiceport.getVoicePortConfiguration();
        // Default commands are added in a fixed order: switch type, then layer1 emulation, then
        // protocol mode, then overlap receiving. None of them set an action.
        setSwitchType(physicalPortConfig, subCfg);
        //BRI layer1-emulation Updation Logic
        setLayer1Emulation(briTrunkConfig, subCfg);

        // BRI protocol mode updation Logic
        setProtocolMode(briTrunkConfig, subCfg);

        // Setting for Overlap Receiving
        flag = isOverlapRevSupported(physicalPortConfig.getSwitchType(),voiceport.getTrunkType());
        if (flag) {
            OverlapReceiving overlapReceiv = briTrunkConfig.getOverlapReceiving();
            setOverlapReceiving(overlapReceiv, subCfg);
        }

        // No compand-type or shared voice port commands are produced on this default path.
        return confValues;
    }

    // Method to set the Switch Type value for BRI
    private static void setSwitchType(BRIPhysicalPortConfig briCfg, ConfigValues subCfg) {

        // Uses the same keys as UpdateSwitchType, but leaves the action unset and adds no shutdown
        // bracket.
        CmdValues cmd = new CmdValues("isdn");
        cmd.addValue("switchTypeTag", "switch-type");
        cmd.addValue("isdnSwitchType", briCfg.getSwitchType());
        subCfg.addCmdValues(cmd);

    }

    // Method to Update the Switch Type value for BRI
    private static void UpdateSwitchType(VoicePort voiceport,
                                         BRIPhysicalPortConfig briCfg, ConfigValues subCfg) {

        // Unless the port is configured as shut down, the switch-type change is wrapped in a
        // shutdown (action 1) before it and a shutdown (action 2) after it.
        if (!voiceport.isShutDownFlag()) {
            CmdValues cmdVal = new CmdValues("shutdown");
            cmdVal.addValue("shutDownTag", "");
            cmdVal.setAction(1);
            subCfg.addCmdValues(cmdVal);
        }

        CmdValues chSwitch = new CmdValues("isdn");
        chSwitch.addValue("switchTypeTag", "switch-type");
        chSwitch.addValue("isdnSwitchType", briCfg.getSwitchType());
        chSwitch.setAction(3);

        subCfg.addCmdValues(chSwitch);
        if (!voiceport.isShutDownFlag()) {
            CmdValues cmdVal = new CmdValues("shutdown");
            cmdVal.addValue("shutDownTag", "");
            cmdVal.setAction(2);
            subCfg.addCmdValues(cmdVal);
        }
    }


    // method to determine whether Overlap Receiving is supported: for BRI the switch
    // type must be basic-net3, basic-qsig or basic-ni, otherwise primary-net5 or primary-qsig.
    private static boolean isOverlapRevSupported(String switchType,String trunkType) {
        boolean flag = false;
        // The matching is case-insensitive, so "BASIC-NI" on a "BRI" trunk is supported. Any trunk
        // type other than exactly "BRI", including null, is checked against the primary list, so
        // "basic-ni" with "PRI" is not supported.
        String[] supportedSwitch = {"basic-net3", "basic-qsig", "basic-ni"};
        String[] supportedDigitalSwitch = {"primary-net5", "primary-qsig"};
        if ("BRI".equals(trunkType)) {
            for (int i = 0; i < supportedSwitch.length; i++) {

                if (switchType.equalsIgnoreCase(supportedSwitch[i])) {
                    flag = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < supportedDigitalSwitch.length; i++) {
                if (switchType.equalsIgnoreCase(supportedDigitalSwitch[i])) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    //Method to set the ISDN Layer1 Emulation for BRI
    private static void setLayer1Emulation(BRITrunkConfiguration briCfg, ConfigValues confValues) {

        // A null trunk config adds nothing. A layer1 value other than 1 or 2 maps to null, and
        // that null is stored in the command.
        if (null != briCfg) {
            String networkOrUser = getCLIString(briCfg.getLayer1Emulation());
            CmdValues cmd = new CmdValues("isdn");
            cmd.addValue("layer1Tag", "layer1-emulate");
            cmd.addValue("isdnLayer1Emu", networkOrUser);
            confValues.addCmdValues(cmd);

        }
    }

    //Method to Update ISDN Layer1 Emulation for BRI
    private static void UpdateLayer1Emulation(VoicePort voiceport, BRITrunkConfiguration briCfg, ConfigValues confValues) {

        Changeset[] changes = null;

        try {
            // Reads the trunk config's changeset and reacts only to LAYER1EMULATION entries. It
            // writes the current value, not the old one.
            changes = ChangesetUtil.getChangeset(briCfg);

            for (Changeset change : changes) {
                if (BRITrunkConfiguration.ATTRIBUTE.LAYER1EMULATION.ordinal() == change.getAttrId() && null != briCfg) {
                    String networkOrUser = getCLIString(briCfg.getLayer1Emulation());

                    // Uses the same shutdown bracketing as UpdateSwitchType, and for the same
                    // configured-shutdown condition.
                    if (!voiceport.isShutDownFlag()) {
                        CmdValues cmdVal = new CmdValues("shutdown");
                        cmdVal.addValue("shutDownTag", "");
                        cmdVal.setAction(1);
                        confValues.addCmdValues(cmdVal);
                    }

                    CmdValues cmd = new CmdValues("isdn");
                    cmd.addValue("layer1Tag", "layer1-emulate");
                    cmd.addValue("isdnLayer1Emu", networkOrUser);
                    cmd.setAction(3);

                    confValues.addCmdValues(cmd);

                    if (!voiceport.isShutDownFlag()) {
                        CmdValues cmdVal1 = new CmdValues("shutdown");
                        cmdVal1.addValue("shutDownTag", "");
                        cmdVal1.setAction(2);
                        confValues.addCmdValues(cmdVal1);
                    }
                }
            }
        } catch (ChangesetProcessException e) {
            throw new RuntimeException(e);
        }
    }

    // Maps the mode value to its CLI keyword: 1 is "user", 2 is "network"
    private static String getCLIString(int mode) {
        // Any value other than 1 or 2, including 0, returns null.
        String cliString = null;
        if (mode == 1) {
            cliString = "user";
        } else if (mode == 2) {
            cliString = "network";
        }
        return cliString;
    }

    //  Method to Set the Protocol Emulate mode for BRI
    private static void setProtocolMode(BRITrunkConfiguration briCfg, ConfigValues confValues) {

        // A null trunk config adds nothing; the mode is written with no action set.
        if (null != briCfg) {
            String networkOrUser = getCLIString(briCfg.getProtocolMode());
            CmdValues cmd = new CmdValues("isdn");
            cmd.addValue("protocolModeTag", "protocol-emulate");
            cmd.addValue("isdnProtocolEmu", networkOrUser);
            confValues.addCmdValues(cmd);
        }
    }

    //  Method to Update the Protocol Emulate mode for BRI
    private static void UpdateProtocolMode(BRITrunkConfiguration briCfg, ConfigValues confValues) {

        Changeset[] changes = null;

        try {

            changes = ChangesetUtil.getChangeset(briCfg);

            for (Changeset change : changes) {
                // Protocol mode changes are written with action 3 and, unlike layer1 changes, are
                // not wrapped in shutdown commands.
                if (BRITrunkConfiguration.ATTRIBUTE.PROTOCOLMODE.ordinal() == change.getAttrId() && null != briCfg) {

                    String networkOrUser = getCLIString(briCfg.getProtocolMode());

                    CmdValues cmd = new CmdValues("isdn");
                    cmd.addValue("protocolModeTag", "protocol-emulate");
                    cmd.addValue("isdnProtocolEmu", networkOrUser);
                    cmd.setAction(3);

                    confValues.addCmdValues(cmd);
                }
            }
        } catch (ChangesetProcessException e) {
            throw new RuntimeException(e);
        }
    }

    // Method to update the properties of Overlap Receiving for ISDN interface
    private static void UpdateOverlapReceiving(OverlapReceiving overLapReceiv, ConfigValues confValues) {

        Changeset[] changes = null;

        try {

            changes = ChangesetUtil.getChangeset(overLapReceiv);

            for (Changeset change : changes) {
                // An ENABLED change gives an overlap-receiving command with action 2 when it is
                // now disabled, and action 1 when it is now enabled.
                if (OverlapReceiving.ATTRIBUTE.ENABLED.ordinal() == change.getAttrId()) {
                    if (!overLapReceiv.isEnabled()) {
                        CmdValues cmd = new CmdValues("isdn");
                        cmd.addValue("isdnOverlapReceiving", "overlap-receiving");
                        cmd.setAction(2);
                        confValues.addCmdValues(cmd);
                    } else {
                        CmdValues cmd = new CmdValues("isdn");
                        cmd.addValue("isdnOverlapReceiving", "overlap-receiving");
                        cmd.setAction(1);
                        confValues.addCmdValues(cmd);
                    }
                }

                // A T302 timer change is emitted only while overlap receiving is enabled; the
                // command carries the timer value and no action. If both attributes changed, both
                // commands are added in changeset order.
                if (OverlapReceiving.ATTRIBUTE.T302TIMER.ordinal() == change.getAttrId()) {
                    if (overLapReceiv.isEnabled()) {
                        CmdValues cmd = new CmdValues("isdn");
                        cmd.addValue("isdnOverlapReceiving", "overlap-receiving");
                        cmd.addValue("isdnT302", "T302");
                        cmd.addValue("isdnT302Timer", Integer.toString(overLapReceiv.getT302Timer()));
                        confValues.addCmdValues(cmd);
                    }
                }
            }
        } catch (ChangesetProcessException e) {
            throw new RuntimeException(e);
        }
    }

    // Method to set the properties of Overlap Receiving for ISDN interface
    private static void setOverlapReceiving(OverlapReceiving overLapReceiv, ConfigValues confValues) {

        // When enabled, the T302 timer goes in the same command, for example a timer of 10 gives
        // "T302" with value "10". When disabled, only the overlap-receiving keyword is sent, with
        // action 2.
        if (overLapReceiv.isEnabled()) {
            CmdValues cmd = new CmdValues("isdn");
            cmd.addValue("isdnOverlapReceiving", "overlap-receiving");
            cmd.addValue("isdnT302", "T302");
            cmd.addValue("isdnT302Timer", Integer.toString(overLapReceiv.getT302Timer()));
            confValues.addCmdValues(cmd);
        } else {
            CmdValues cmd = new CmdValues("isdn");
            cmd.addValue("isdnOverlapReceiving", "overlap-receiving");
            cmd.setAction(2);
            confValues.addCmdValues(cmd);
        }
    }

    //compand-type Configuration for BRI type
    private static void UpdateCompandingType(VoicePort voiceport, ConfigValues confValues) {
        BRIPhysicalPortConfig briPhysicalPort = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        try {
            // Each COMPANDTYPE entry creates its own voice-port command, addressed by the port
            // location, with a one-entry sub-config holding compand-type.
            Changeset[] changes = ChangesetUtil.getChangeset(briPhysicalPort);
            for (Changeset change : changes) {

                if (BRIPhysicalPortConfig.ATTRIBUTE.COMPANDTYPE.ordinal() == change.getAttrId()) {
                    // An index outside the available companding types gives null, which goes into
                    // the command as is.
                    String compandingType = getComandingType(briPhysicalPort.getCompandType());

                    CmdValues cmd = new CmdValues("voice-port");
                    cmd.addValue("voicePortLocation", voiceport.getLocation());
                    cmd.setAction(1);
                    confValues.addCmdValues(cmd);

                    ConfigValues subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);

                    CmdValues subCmd = null;

                    subCmd = new CmdValues("compand-type");
                    subCmd.addValue("briCompandType", compandingType);
                    subCmd.setAction(3);
                    subCfg.addCmdValues(subCmd);
                }
            }
        } catch (Exception e) {
            // Catches every exception, runtime ones included, and rethrows it wrapped with an
            // empty message.
            throw new RuntimeException("", e);
        }

    }

    private static String getComandingType(int type) {
        String compandingName = null;
        // Accepts only a valid array index: a type of -1, or one equal to the array length,
        // returns null.
        if ((type > -1) && (type < BRIPhysicalPortConfig.AVAILABLE_COMPANDING_TYPES.length)) {
            compandingName = BRIPhysicalPortConfig.AVAILABLE_COMPANDING_TYPES[type];
        }

        return compandingName;
    }


}
