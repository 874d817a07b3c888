/*
 * Reads voice class codec definitions out of a device's parsed CLI configuration and returns each
 * one as a CREATE command. getManagedResources narrows the config values to "voice" commands
 * carrying both "class" and "codec" keys. It then binds every found tag in the device's tag
 * generator, builds one VoiceClassCodec per tagged command from its mode sub-commands, and wraps
 * each codec in a Command. The nested filter serves both as the parser's selection rule and as the
 * source of static helpers that pull out tags, preferences and codec names. Any exception is
 * logged and rethrown as a DataAccessException with a localized message.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo;
import com.cisco.cp.engine.voice.taggen.VoiceClassCodecTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;

/**
 * This reader returns the voice class codec objects.
 * @see DeviceReader
 */
public class VoiceClassCodecReader implements DeviceReader {

   /**
    * logger instance.
    */
    private static final CPLogger CP_LOGGER = new CPLogger(VoiceClassCodecReader.class.getName());
    
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.trace("VoiceClassCodecReader.getManagedResources:->");
        try {
             // Missing input yields an empty array rather than an exception, so callers see zero
             // commands for a device without parsed configuration.
             if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
                 CP_LOGGER.error("Config values or device is null");
                 return new Command[0];
             }

             CPNetworkEntity device = deviceConfig.getDevice();
             ConfigValues configValues = deviceConfig.getConfigValues();
             
             // Tags are bound before codec objects are built, and both passes walk the same
             // filtered list. A command skipped for a missing tag is therefore skipped in both
             // passes.
             ConfigValues voiceClassCodecConfigValues = parseVoiceClassCodecConfigValues(configValues);
             bindVoiceClassCodecTags(voiceClassCodecConfigValues, device);
             
             List<VoiceClassCodec> voiceClassCodecs = getVoiceClassCodecs(voiceClassCodecConfigValues);
             CP_LOGGER.debug("Number of voice class codecs found = " + (voiceClassCodecs == null ? 0 : voiceClassCodecs.size()));
                         
             return toCommands(voiceClassCodecs, device);
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "voice class codec" });
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecReader.getManagedResources:<-");
        }
    }
    
    /**
     * Registers each codec tag with the generator instance for this device. Commands without a tag
     * are logged and skipped, and a null or empty list returns before the generator is fetched.
     */
    private static void bindVoiceClassCodecTags(ConfigValues voiceClassCodecConfigValues, CPNetworkEntity device) throws CPException {
        int numVoiceClassCodecCmds = voiceClassCodecConfigValues == null ? 0 : voiceClassCodecConfigValues.numCmds();
        
        if(numVoiceClassCodecCmds == 0) {
            return;
        }
        
        CmdValues voiceClassCodecCmdValues = null;
        Integer tag = null;
        VoiceClassCodecTagGenerator tagGenerator = VoiceClassCodecTagGenerator.getInstance(device);
        for(int i = 0; i < numVoiceClassCodecCmds; i++) {
            voiceClassCodecCmdValues = voiceClassCodecConfigValues.getCmdValues(i);
            // The filter passed to getCmds already applied this same rule, so every command here
            // is expected to pass it.
            if(VoiceClassCodecConfigValueFilter.isVoiceClassCodecCmdValues(voiceClassCodecCmdValues)) {
                tag = VoiceClassCodecConfigValueFilter.getVoiceClassCodecTag(voiceClassCodecCmdValues);
                
                if(tag == null) {
                    CP_LOGGER.error("Voice class codec tag is null or empty.");
                    continue;
                }
                
                tagGenerator.bind(tag);
            }
        }
    }
    
    /**
     * Builds one VoiceClassCodec per matching command, in config order, with no merging of
     * repeated tags. For example, a command with tag 10 and two codec sub-commands of preference 1
     * and 2 gives one codec with tag 10 and two member infos.
     */
    private static List<VoiceClassCodec> getVoiceClassCodecs(ConfigValues voiceClassCodecConfigValues) throws Exception {
        CP_LOGGER.trace("VoiceClassCodecReader.getVoiceClassCodecs:->");
        try {
            List<VoiceClassCodec> voiceClassCodecs = new ArrayList<VoiceClassCodec>();
            
            int numVoiceClassCodecCmds = voiceClassCodecConfigValues == null ? 0 : voiceClassCodecConfigValues.numCmds();
            if(numVoiceClassCodecCmds == 0) {
                return voiceClassCodecs;
            }
            
            CmdValues voiceClassCodecCmdValues = null;
            ConfigValues voiceClassCodecSubConfigValues = null;
            Integer tag = null;
            VoiceClassCodec voiceClassCodec = null;
            VoiceClassCodecMemberInfo codecMemberInfo = null;
            for(int i = 0; i < numVoiceClassCodecCmds; i++) {
                voiceClassCodecCmdValues = voiceClassCodecConfigValues.getCmdValues(i);
                if(VoiceClassCodecConfigValueFilter.isVoiceClassCodecCmdValues(voiceClassCodecCmdValues)) {
                    tag = VoiceClassCodecConfigValueFilter.getVoiceClassCodecTag(voiceClassCodecCmdValues);
                    
                    if(tag == null) {
                        CP_LOGGER.error("Voice class codec tag is null or empty.");
                        continue;
                    }
                    
                    CP_LOGGER.debug("Reading voice class codec with tag " + tag);
                    
                    voiceClassCodec = new VoiceClassCodec();
                    voiceClassCodec.setTag(tag);
                    
                    // Sub-commands come from the command's mode. If there are none, the codec is
                    // still added, with no members.
                    voiceClassCodecSubConfigValues = voiceClassCodecCmdValues.getModeCmdsValues();
                    int numOfVoiceClassCodecSubCmds = voiceClassCodecSubConfigValues == null ? 0 : voiceClassCodecSubConfigValues.numCmds();
                    for(int j = 0; j < numOfVoiceClassCodecSubCmds; j++) {
                        codecMemberInfo = getVoiceClassCodecMemberInfo(voiceClassCodecSubConfigValues.getCmdValues(j));
                        // A sub-command that is not a valid codec entry comes back as null and is
                        // dropped, without affecting the other members of the same codec.
                        if(codecMemberInfo != null) {
                            voiceClassCodec.associateVoiceClassCodecMemberInfos(codecMemberInfo);
                        }
                    }
                    
                    voiceClassCodecs.add(voiceClassCodec);
                }
            }
          
            return voiceClassCodecs;
        } finally {
            CP_LOGGER.trace("VoiceClassCodecReader.getVoiceClassCodecs:<-");
        }
    }
    
    /**
     * Returns null, rather than throwing, for a sub-command that is not a "codec" command with a
     * "preference" key, or that has a blank preference or a blank codec name. A non-numeric
     * preference still throws NumberFormatException.
     */
    private static VoiceClassCodecMemberInfo getVoiceClassCodecMemberInfo(CmdValues voiceClassCodecSubCmdValues) throws Exception {
        if(!VoiceClassCodecConfigValueFilter.isCodecSubCmdValues(voiceClassCodecSubCmdValues)) {
            return null;
        }

        Integer preference = VoiceClassCodecConfigValueFilter.getCodecPreference(voiceClassCodecSubCmdValues);
        
        if(preference == null) {
            CP_LOGGER.error("Voice class codec preference is null or empty.");
            return null;
        }
        
        String codec = VoiceClassCodecConfigValueFilter.getCodecName(voiceClassCodecSubCmdValues);
        
        // A name that is only whitespace is rejected. An accepted name is stored exactly as
        // returned, without trimming.
        if(codec == null || "".equals(codec.trim())) {
            CP_LOGGER.error("Voice class codec name is null or empty.");
            return null;
        }
        
        VoiceClassCodecMemberInfo codecMemberInfo = new VoiceClassCodecMemberInfo();
        codecMemberInfo.setCodec(codec);
        codecMemberInfo.setPreference(preference);
        
        return codecMemberInfo;
    }
    
    /**
     * The array is sized to the list, and each slot is filled in order. Each codec is mutated to
     * carry the device before it is wrapped. A null list gives an empty array.
     */
    private static Command[] toCommands(List<VoiceClassCodec> voiceClassCodecs, CPNetworkEntity device) {
        int numOfManagedResources = voiceClassCodecs == null ? 0 : voiceClassCodecs.size();
        Command[] commands = new Command[numOfManagedResources];
        VoiceClassCodec voiceClassCodec = null;
        
        // The null check is repeated in the loop condition, so a null list skips the loop instead
        // of failing on size().
        for(int i = 0; voiceClassCodecs != null && i < voiceClassCodecs.size(); i++) {
            voiceClassCodec = voiceClassCodecs.get(i);
            voiceClassCodec.setDevice(device);
            
            commands[i] = new Command();
            commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            commands[i].setManagedResource(voiceClassCodec);
        }
        
        return commands;
    }
    
    private static ConfigValues parseVoiceClassCodecConfigValues(ConfigValues configValues) throws Exception {
        CP_LOGGER.trace("VoiceClassCodecReader.parseVoiceClassCodecConfigValues:->");
        ConfigValues voiceClassCodecConfigValues = null;
        if(configValues != null) {
            // getCmds keeps only the commands the filter accepts. The result may be null, which
            // every later step treats as zero commands.
            voiceClassCodecConfigValues = configValues.getCmds(new VoiceClassCodecConfigValueFilter());
            CP_LOGGER.debug("Number of voice class codec related commands = " + (voiceClassCodecConfigValues == null ? 0 : voiceClassCodecConfigValues.numCmds()));
        }
        CP_LOGGER.trace("VoiceClassCodecReader.parseVoiceClassCodecConfigValues:<-");
        return voiceClassCodecConfigValues;
    }
    
    /**
     * Rules to filter voice class codec related config values:
     * command name = "voice" 
     * subcommand name = "class <voice_class_tag> codec"
     */
    private static class VoiceClassCodecConfigValueFilter implements FilterIf {
        /**
         * Delegates to the static check, so the parser and the later passes apply one selection
         * rule.
         */
        public boolean accept(CmdValues cmdValues) {
            return isVoiceClassCodecCmdValues(cmdValues);
        }
        
        public static boolean isVoiceClassCodecCmdValues(CmdValues cmdValues) {
            // The command name must equal "voice" exactly (case-sensitive), and both keys must be
            // present. Their values are not checked here.
            return cmdValues != null 
                && "voice".equals(cmdValues.getCmdName())
                && cmdValues.containsKey("class") && cmdValues.containsKey("codec");
        }
        
        public static Integer getVoiceClassCodecTag(CmdValues cmdValues) {
            String tag = cmdValues == null ? null : cmdValues.getValue("voiceClassTag");
            // A missing or blank tag maps to null. Trimming is used only for the blank check, so
            // "5" gives 5, while " 5" or "abc" makes Integer.valueOf throw NumberFormatException.
            return (tag == null || "".equals(tag.trim())) ? null : Integer.valueOf(tag);
        }
        
        public static boolean isCodecSubCmdValues(CmdValues cmdValues) {
            // Only the presence of the "preference" key is tested here. The value itself is read
            // later from the "codecPreference" key.
            return cmdValues != null 
            && "codec".equals(cmdValues.getCmdName())
            && cmdValues.containsKey("preference");
        }
        
        public static Integer getCodecPreference(CmdValues cmdValues) {
            String preference = cmdValues == null ? null : cmdValues.getValue("codecPreference");
            // Follows the same rules as the tag: blank gives null, and a non-numeric or
            // space-padded value throws NumberFormatException.
            return (preference == null || "".equals(preference.trim())) ? null : Integer.valueOf(preference);
        }
        
        public static String getCodecName(CmdValues cmdValues) {
           // May return null or a blank string. The caller rejects both.
           return cmdValues == null ? null : cmdValues.getValue("codecName");
        }
    }
}
