/*
 * Builds a VoicePort's BRI data models from parsed CLI commands. populateBRIDataModels first finds
 * the interface command whose trimmed location equals the voice-port location, falling back to a
 * mapped EM-4BRI location. It then creates fresh model objects and fills them from two sources:
 * the interface's isdn subcommands and the voice-port's own subcommands. Finally it attaches the
 * models to the VoicePort. Model state lives in instance fields that each call replaces, so they
 * reflect only the latest call. The init methods must run before the populate methods.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.router.base.InterfaceUtil;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 * Writes to briPhysicalPortConfig and briVoicePortConfig, which are not declared here and so come
 * from VoicePortReaderUtil.
 */
public class BRIPortReaderUtil extends VoicePortReaderUtil {

    /**
     * Replaced with a new object by initializeBRICounterPointObjects on every call, then filled by
     * populateOverlapReceiving.
     */
    private OverlapReceiving overLapReceive = null;
    
    /**
     * Reset per call, then replaced by the result of voicePortUtil.populateAudioTuning.
     */
    private AudioTuningConfiguration audioTuningConfig = null;
    public static final CPLogger cpLogger = new CPLogger(
        "com.cisco.cp.engine.voice.dao.util.BRIPortReaderUtil"  );
    
    
    
    /**
     * A separate instance that fills the voice models common to all port types, rather than the
     * inherited state of this object.
     */
    VoicePortReaderUtil voicePortUtil = new VoicePortReaderUtil();
   

    /**
     * Returns the filled voiceport, or a new empty VoicePort when no interface command matches
     * either location.
     */
    public VoicePort populateBRIDataModels(VoicePort voiceport, CmdValues cmdValues, List<CmdValues> confValues,
            CPNetworkEntity device,boolean logicalPort) {
        
        String vpLocation = cmdValues.getValue(BRICLIKeys.VOICE_PORT_TAG);
        boolean flag = false;
        boolean isEVM = false;
        String briLocation =null;
        CmdValues briCmdValues = null;
        String evmLocation = null;
        // There is no break, so if several interfaces match, the last one wins.
        for(int i=0;i<confValues.size();i++){
            
            briLocation = confValues.get(i).getValue(BRICLIKeys.INTERFACE);
            if(logicalPort){
                // Drops six leading characters. On a nine-character value, characters 6 to 8
                // remain.
                briLocation = briLocation.substring(6,briLocation.length());//as  logical port config will be like (isdn bri no) portlocation
            }else{
                // Drops three leading characters; for example, "BRI0/1/0" becomes "0/1/0".
                briLocation = briLocation.substring(3,briLocation.length());//as phty port config will be like (isdn bri portlocation)
            }
            if(null != briLocation || null != vpLocation){
                if(briLocation.equals(vpLocation)){
                    flag = true; 
                    briCmdValues = confValues.get(i);
                }
            }
        }
        
        // No interface matched directly, so the voice-port may sit on an EM-4BRI module whose
        // interface uses a mapped location.
        if(!flag){
            evmLocation = constructEVMLocation(evmLocation,vpLocation);
            if(null != evmLocation){
                isEVM= InterfaceUtil.isPortInEM_4BRI(device, vpLocation);
            }
            if(isEVM){
                voiceport.setIsEM4BRI(true);
                voiceport.setLocation(vpLocation); // set which is associated VIC4BRI's location
                voiceport.setEm4BRILocation(evmLocation);
                // Looks up the interface under the mapped location; that lookup always trims three
                // characters.
                briCmdValues = getBRICmdValue(evmLocation,confValues);
                
            }    
        }
        
        // Runs before the null check below, so the fields are reset even when the method returns
        // early.
        initializeBRICounterPointObjects();
        //initialize common of Voice
        voicePortUtil.initializeCounterPointObjects();
        initializeManagedResources(voiceport.getTrunkType());
        
        // On this path the given voiceport is not returned, and no device is set on the models.
        if(null ==  briCmdValues){
            return new VoicePort();
        }
        
        // Runs before createBRIMRFromType sets the switch type, so a missing switch-type
        // subcommand falls back to the freshly created physical config.
        populateBRICounterPointDataModel(briCmdValues);
        //populate common Voice DMs.
        audioTuningConfig = voicePortUtil.populateAudioTuning(cmdValues,audioTuningConfig);
        
        // Without an "output" subcommand, attenuation is set to 0 whatever populateAudioTuning
        // produced.
        if(!isAttenuatoinConfiguration(cmdValues)){
            audioTuningConfig.getVoiceLevelSettings().setOutputAttenuationValue(0);
        }
        // Reads the voice-port command, not the interface command.
        populateCompandingType(cmdValues);
        briVoicePortConfig.associateOverlapReceiving(overLapReceive);
        briVoicePortConfig.associateAudioTuningConfiguration(audioTuningConfig);
        // Fills name, shutdown flag, switch type, layer-1 emulation and protocol mode from the
        // interface command.
        voiceport = createBRIMRFromType(briCmdValues,voiceport);
        briVoicePortConfig.setDevice(device);
        briPhysicalPortConfig.setDevice(device);
        voiceport.associatePhysicalPortConfiguration(briPhysicalPortConfig);
        voiceport.associateVoicePortConfiguration(briVoicePortConfig);
        
        
        return voiceport;
    }
    
    /**
     * Checks whether the voice-port configuration contains an output attenuation command.
     * @param cmdValue this is main cmdvalue for contains the subcmd
     * @return true if an output attenuation command is configured
     */
    private static boolean isAttenuatoinConfiguration(CmdValues cmdValue){
        
        boolean flag = false;
        ConfigValues modeConfig = cmdValue.getModeCmdsValues();
        // With no subcommands, the result is false. Only the command name is checked, so any
        // "output ..." subcommand counts.
        if(null != modeConfig ){
            for(int index = 0;index< modeConfig.numCmds();index++){
                
                CmdValues subCmdValues = modeConfig.getCmdValues(index);
                if(subCmdValues.getCmdName().equals(BRICLIKeys.OUTPUT)){
                    flag = true;
                    break;
                    
                }
            }
        }
       
        
        return flag;
    }
    
    /**
     * Returns the evmLocation argument unchanged when vpLocation is null or InterfaceUtil has no
     * mapping for it.
     */
    private String constructEVMLocation(String evmLocation,String vpLocation ){

        String _portMapping = null;
        String _subslotPort = null;
        Character _port = null;
        
        if(null != vpLocation){
            _port  = vpLocation.charAt(0);
            _subslotPort = vpLocation.substring(1,vpLocation.length());
            _portMapping = InterfaceUtil.getEVMLocation(_subslotPort);
            
            if(null != _portMapping){
                // Adding the Character to the String concatenates them. For "0/1/0", the result is
                // "0" followed by the mapping of "/1/0".
                evmLocation = _port + _portMapping;
            }
        }
        return evmLocation;
    }
    
    /**
     * Returns the first interface whose location, minus three leading characters, equals
     * briLocation, or null if none does.
     */
    private CmdValues getBRICmdValue(String briLocation,List<CmdValues> confValues){
        CmdValues cmdValue = null;
        String location = null;
        for(int i=0;i<confValues.size();i++){
            location = confValues.get(i).getValue(BRICLIKeys.INTERFACE);
            location = location.substring(3,location.length());
            
            if(location.equals(briLocation)){
                return confValues.get(i);
            }
        }
        
        return cmdValue;
    }
    
    /**
     * Gives each call fresh overlap and audio-tuning objects, so values from the previous port do
     * not carry over.
     */
    public void initializeBRICounterPointObjects()
    {
        overLapReceive = new OverlapReceiving();
        audioTuningConfig = new AudioTuningConfiguration();
        
    }
    
    /**
     * Replaces both BRI model objects with new ones; the type argument is not read.
     */
    public void initializeManagedResources( String type )
    {
        briPhysicalPortConfig =  new BRIPhysicalPortConfig();
        briVoicePortConfig = new BRITrunkConfiguration();
    }
    
    /**
     * Overlap receiving is read only when the switch type is one of those accepted by
     * isOverlapRevSupported.
     */
    public void populateBRICounterPointDataModel(CmdValues cmdValues){
        boolean flag = false;
        String switchType = getSwitchTypeFromCmdValues(cmdValues);
        
        if(switchType == null){
            switchType = briPhysicalPortConfig.getSwitchType();
        }
        flag = isOverlapRevSupported(switchType);
        
        if(flag){
            populateOverlapReceiving(cmdValues);
        }
    }
    /**
     * Returns the switch type from the last isdn subcommand that has the switch-type marker, or
     * null if there is none.
     */
    private String getSwitchTypeFromCmdValues(CmdValues cmdValue){
        
        String type = null;
        ConfigValues modeCmd = cmdValue.getModeCmdsValues();
        
        for(int i=0;i<modeCmd.numCmds();i++){
            
            CmdValues subCmdValue = modeCmd.getCmdValues(i);
            if(subCmdValue.getCmdName().equals(BRICLIKeys.ISDN) && subCmdValue.containsKey(BRICLIKeys.BRI_SWITCH_TYPE)){
                type = subCmdValue.getValue(BRICLIKeys.SWITCH_TYPE_TAG);
            }
        }
        return type;
    }
    /**
     * Case-insensitive exact match against five names: "BASIC-NET3" gives true, and "basic-5ess"
     * gives false. A null switchType would throw.
     */
    public boolean isOverlapRevSupported(String switchType){
        
       boolean flag = false;
       String[] supportedSwitch = {"basic-net3","basic-qsig","basic-ni","primary-net5","primary-qsig"};
       for(int i=0;i< supportedSwitch.length;i++){
           if(switchType.equalsIgnoreCase(supportedSwitch[i])){
               flag = true;
               break;
           }
       }
       
       return flag;
    }
    /**
     * An isdn subcommand with the overlap key enables overlap receiving. A T302 key also sets the
     * timer, parsed from T302TIMER. Non-numeric timer text raises NumberFormatException, which is
     * logged and rethrown as a RuntimeException.
     */
    public void populateOverlapReceiving(CmdValues cmdValues ){

        
        try {
            
            
            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
           
            for (int i = 0; i < modeConfigValues.numCmds(); i++) {
               
             
                CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
                if (subCmdValues.getCmdName().equals(BRICLIKeys.ISDN)
                      
                        && subCmdValues.containsKey(BRICLIKeys.OVERLAP)) {
                    // Only ever set to true here. Its starting state comes from the new
                    // OverlapReceiving created per call.
                    overLapReceive.setEnabled(true);
                    if (subCmdValues.containsKey(BRICLIKeys.T302)) {
                        String timer = subCmdValues.getValue(BRICLIKeys.T302TIMER);
                        overLapReceive.setT302Timer(Integer.parseInt(timer));
                    }
                    
                }
            }
        } catch (Exception e) {
            cpLogger.error("Error while creating BRI MR from CLI", e);
            throw new RuntimeException(e);
        }
      
        
        
    }


    
    /**
     * Name and shutdown come from direct subcommands. The three helpers then walk the same
     * subcommands again for the isdn settings.
     */
    public VoicePort createBRIMRFromType( CmdValues cmdValues, VoicePort voiceport)
    {
     
      
        ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
        
        for (int i = 0; i < modeConfigValues.numCmds(); i++) { 
           
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            
            if (subCmdValues.getCmdName().equals(BRICLIKeys.DESCRIPTION)) {
                String description = subCmdValues.getValue(BRICLIKeys.BRI_DESCRIPTION);
                if(description !=null){
                    voiceport.setName(description);
                }
            }
            // The flag is only ever set, never cleared, so a VoicePort passed in already flagged
            // stays flagged.
            if (subCmdValues.getCmdName().equals("shutdown")) { 
                voiceport.setShutDownFlag(true);
            }
           
        }
        populateSwitchType(cmdValues);
        populateLayer1Emulation(cmdValues);
        populateProtocolMode(cmdValues);
        
        return voiceport;
       
    }
    /**
     * Each isdn subcommand that carries a switch-type value overwrites the previous one, so the
     * last one wins.
     */
    private void populateSwitchType(CmdValues cmdValues ) {
        // Logging does not stop execution. A null argument then fails on getModeCmdsValues inside
        // the try, and that exception is rethrown wrapped.
        if(cmdValues == null){
            cpLogger.error("CmdValues object is null");
        }
        try {
            
       
            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
           
            for (int i = 0; i < modeConfigValues.numCmds(); i++) { 
               
                 
                CmdValues subCmdValues = modeConfigValues.getCmdValues(i);  // isdn bri switch type
                if (subCmdValues.getCmdName().equals(BRICLIKeys.ISDN)) {
                    String switchType = subCmdValues.getValue(BRICLIKeys.SWITCH_TYPE_TAG);
                    if(switchType !=null)
                        briPhysicalPortConfig.setSwitchType(switchType);
                    
                }
            }
        
            
        } catch (Exception e) {
            cpLogger.error("Error while creating BRI MR from CLI", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The layer-1 marker is checked before the protocol-mode marker. A value other than "network"
     * or "user" leaves the emulation setting as it was.
     */
    private void populateLayer1Emulation(CmdValues cmdValues) {
            
            try {
                
           
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
               
                for (int i = 0; i < modeConfigValues.numCmds(); i++) { 
                   
                    
                    
                    
                    CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
                    if (subCmdValues.getCmdName().equals(BRICLIKeys.ISDN)) {
                        String layer = null;
                        if(subCmdValues.containsKey(BRICLIKeys.BRI_EMULATION)){
                            layer = subCmdValues.getValue(BRICLIKeys.EMULATION_TYPE);
                        }else if(subCmdValues.containsKey(BRICLIKeys.BRI_PROTOCOL)){
                            layer = subCmdValues.getValue(BRICLIKeys.PROTOCOL_TYPE);
                        }
                        
                        // 2 = network side, 1 = user side
                        if(layer !=null){
                            if("network".equals(layer)){
                                briVoicePortConfig.setLayer1Emulation(2);
                            }else if("user".equals(layer))   {
                                briVoicePortConfig.setLayer1Emulation(1);
                            }
                        }
                        
                    
                    }
                }
            } catch (Exception e) {
                cpLogger.error("Error while creating BRI MR from CLI", e);
                throw new RuntimeException(e); 
            }

        
    }
    /**
     * Reads PROTOCOL_TYPE from every isdn subcommand without checking a marker first, so the last
     * one with a value decides.
     */
    private void populateProtocolMode(CmdValues cmdValues) {
        if(cmdValues == null){
            cpLogger.error("CmdValues object is null");
        }
        try {
            
       
            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
           
            for (int i = 0; i < modeConfigValues.numCmds(); i++) { 
               
                 
                CmdValues subCmdValues = modeConfigValues.getCmdValues(i); 
                if (subCmdValues.getCmdName().equals(BRICLIKeys.ISDN)) {
                    String networkOrUser = subCmdValues.getValue(BRICLIKeys.PROTOCOL_TYPE);
                    // 2 = network side, 1 = user side
                    if(networkOrUser !=null){
                        if("network".equals(networkOrUser)){
                            briVoicePortConfig.setProtocolMode(2);
                        }else if("user".equals(networkOrUser)){
                            briVoicePortConfig.setProtocolMode(1);
                        }
                    }
                
                }
            }
        
            
        } catch (Exception e) {
            cpLogger.error("Error while creating BRI MR from CLI", e);
            throw new RuntimeException(e);
        }
    }
    /**
     * Only "u-law", "U-law", "a-law" and "A-law" are recognized. Any other spelling, such as
     * "U-LAW", leaves the compand type unset.
     */
    public void populateCompandingType( CmdValues cmdValues ){
        
        try {
            
       
            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
           
            for (int i = 0; i < modeConfigValues.numCmds(); i++) { 
               
                
                CmdValues subCmdValues = modeConfigValues.getCmdValues(i); 
                if (subCmdValues.getCmdName().equals(BRICLIKeys.COMPAND_TYPE)) {
                    String compandingType = subCmdValues.getValue(BRICLIKeys.COMPAMD_TYPE_TAG);
                    // 0 = u-law, 1 = a-law
                    if(compandingType !=null){
                        if("u-law".equals(compandingType) || "U-law".equals(compandingType)){
                            briPhysicalPortConfig.setCompandType(0);
                        }
                        else if("a-law".equals(compandingType) || "A-law".equals(compandingType)){
                            briPhysicalPortConfig.setCompandType(1);
                        }
                    }
                    
                }
            

            
            }
        } catch (Exception e) {
            // The exception is not passed to the logger here; it is carried only by the rethrown
            // RuntimeException.
            cpLogger.error("Error while creating MR from CLI");
            throw new RuntimeException(e); 
        }
        
        
    }


}
