/*
 * Parses a device's configuration into voice card resources. Each "voice-card" command with a slot
 * becomes a VoiceCard that holds that slot and records whether its mode contains "dsp services
 * dspfarm". getManagedResources checks its input, gets the parsed cards from getVoiceCards,
 * attaches the device to each card and wraps each one in a CREATE command. The command and key
 * names are the same ones VoiceCardDeviceDAO writes.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for VoiceCard
 */
public class VoiceCardReader implements DeviceReader {

    /*
     * Logger
     */
    protected static final CPLogger CP_LOGGER = new CPLogger(
            VoiceCardReader.class.getName());

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(@link DeviceConfig)
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        CP_LOGGER.debug("VoiceCardReader.getManagedResources:->");
        try {
            // A missing config, device or parsed config values throws a plain Exception, which is
            // wrapped below into a DataAccessException with the "cliparsingfailed" message for
            // "voice-card".
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception(
                        "Device config or device or config values is null");
            }

            /*
             * Create commands and set command values and operation type
             */
            CPNetworkEntity device = deviceConfig.getDevice();
            List<VoiceCard> voiceCards = getVoiceCards(deviceConfig
                    .getConfigValues());
            // When no cards are found, the result is an empty array rather than null.
            int numOfVoiceCards = (voiceCards == null) ? 0 : voiceCards.size();
            Command[] commands = new Command[numOfVoiceCards];
            VoiceCard voiceCard = null;
            for (int i = 0; i < numOfVoiceCards; i++) {
                voiceCard = voiceCards.get(i);
                /*
                 * Set device object in managed resource
                 */
                voiceCard.setDevice(device);

                // Each card gets its own Command marked CREATE, in the order the cards appear in
                // the parsed configuration.
                commands[i] = new Command();
                commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                commands[i].setManagedResource(voiceCard);
            }
            CP_LOGGER.debug("VoiceCardReader.getManagedResources:<-");
            return commands;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[] { "voice-card" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Get VoiceCard[List] using ConfigValues
     * 
     * @param configValues
     * @return VoiceCard list
     * @throws Exception
     */
    private static List<VoiceCard> getVoiceCards(ConfigValues configValues)
            throws Exception {
        CP_LOGGER.debug("VoiceCardReader.getVoiceCards:->");

        /*
         * Create list of voice cards
         */
        List<VoiceCard> voiceCards = new ArrayList<VoiceCard>();

        /*
         * Get VoiceCard cmds
         */
        ConfigValues voiceCardConfigValues = configValues.getCmds(
                "voice-card",
                "slot", ".*", false);

        // Selects "voice-card" commands whose "slot" value matches the regex ".*", that is, any
        // slot. A null result counts as zero commands.
        int numCmds = (voiceCardConfigValues == null) ? 0
                : voiceCardConfigValues.numCmds();
        CmdValues cmdValues = null;
        VoiceCard voiceCard = null;
        for (int i = 0; i < numCmds; i++) {
            cmdValues = voiceCardConfigValues.getCmdValues(i);
            // Null entries are skipped, so the returned list can be shorter than numCmds.
            if (cmdValues != null) {
                /*
                 * Get VoiceCard object
                 */
                voiceCard = new VoiceCard();
                
                /*
                 * Set VoiceCard slot number
                 */
                setVoiceCardSlotNumber(voiceCard, cmdValues);

                /*
                 * Set VoiceCard DSPFarmServiceEnabled value
                 */
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                // modeConfigValues holds the commands nested under the voice-card line and may be
                // null when the card has none.
                setVoiceCardDSPServiceValue(voiceCard, modeConfigValues);
                voiceCards.add(voiceCard);
            }
        }

        CP_LOGGER.debug("VoiceCardReader.getVoiceCards:<-");
        return voiceCards;
    }
    
    /**
     * Set VoiceCard slot number
     * 
     * @param voiceCard
     * @param cmdValues
     */
    private static void setVoiceCardSlotNumber(VoiceCard voiceCard, CmdValues cmdValues) {
        CP_LOGGER.debug("VoiceCardReader.setVoiceCardSlotNumber:->");
        
        /*
         * Get voice card slot value
         */
        String voiceCardSlotNumberStr = cmdValues
                .getValue("slot");
        
        // A missing slot value is logged and the slot is left unset, but the card is still added
        // to the result.
        if (voiceCardSlotNumberStr == null) {
            CP_LOGGER.error("Value for voice card slot number key is null.");
        } else {
            /*
             * Set VoiceCard slot number
             */
            voiceCard.setSlotNumber(voiceCardSlotNumberStr);
        }
        
        CP_LOGGER.debug("VoiceCardReader.setVoiceCardSlotNumber:<-");
    }
    
    /**
     * Set VoiceCard DSP Service value
     * 
     * @param voiceCard
     * @param modeConfigValues
     */
    private static void setVoiceCardDSPServiceValue(VoiceCard voiceCard, ConfigValues modeConfigValues) {
        CP_LOGGER.debug("VoiceCardReader.setVoiceCardDSPServiceValue:->");

        // The flag defaults to false, so a card with no mode commands, or with none that match,
        // reads as disabled.
        voiceCard.setDspServiceDspFarmEnabled(false);
        if (modeConfigValues != null && modeConfigValues.numCmds() != 0) {
            CmdValues subCmdValues = null;
            for (int i = 0; i < modeConfigValues.numCmds(); i++) {
                subCmdValues = modeConfigValues.getCmdValues(i);
                // A match needs the subcommand name "dsp" plus both the "services" and "dspfarm"
                // keys, and the first match sets true and stops the scan. Example: a "dsp"
                // subcommand with only "services" present leaves the flag false.
                if (subCmdValues.getCmdName().equals("dsp") &&
                        subCmdValues.containsKey("services") &&
                        subCmdValues.containsKey("dspfarm")) {
                    voiceCard.setDspServiceDspFarmEnabled(true);
                    break;
                }
            }
        }
        CP_LOGGER.debug("VoiceCardReader.setVoiceCardDSPServiceValue:<-");
    }
}
