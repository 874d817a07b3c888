/*
 * Works out which voice features a router has configured by combining its parsed configuration
 * with inventory rows queried through ServiceAccessInterface, and records the outcome on a
 * UnifiedCommunicationsFeatures object as boolean flags plus a list of integer feature codes.
 * getInstance must be called before each run because it replaces the shared static map that
 * carries max-ephones and max-dn findings from the CME pass to the CUBE pass.
 * setUnifiedCommunicationsFeatures settles hardware support first, then runs the CME, SRST, CUBE,
 * gateway and media-resource checks in a fixed order, because later checks skip their code when
 * code 2 is already in the list. Static helpers find command blocks, phone definitions, trunks and
 * PVDM cards, and isMgcpActive separately asks the live device for its MGCP state.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.router.base.InterfaceUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.VoIPParametersReader;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPSNEDMManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This UCFeaturesReaderUtil is the class which holds all methods to calculate the
 * configured features for UnifiedCommunicationsFeatures class .
 */
public class UCFeaturesReaderUtil{
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.util.UnifiedCommunicationsFeaturesUtil");
    
    /**
     * Command keywords passed to ConfigValues.getCmds; VOICE_CMD together with REGISTER_CMD
     * selects the voice register global block.
     */
    private static String TELEPHONY_CMD = "telephony-service";
    
    private static String VOICE_CMD = "voice";
    
    private static String REGISTER_CMD = "global";
    
    private static String EPHONES_CMD = "ephone";
    
    private static String EPHONES_DN_CMD = "ephone-dn";
    
    /**
     * Exact signalling type values that let an FXO port count toward MGCP support.
     */
    private static String LOOP_START = "loopStart";
    
    private static String GROUND_START = "groundStart";
    
    /**
     * Substrings looked for in a voice port's trunk type; BRI alone is enough for MGCP support,
     * while FXO also needs loop start or ground start signalling.
     */
    private static String FXO_CARD = "FXO";
    
    private static String BRI_CARD = "BRI";
    
    /**
     * Keys into _configuration; only their presence is tested, and the stored value is always
     * true.
     */
    private static final String _MAX_EPHONE_KEY = "_max_ephone_configured";
    
    private static final String _TRUNKS_HW_KEY = "_trunks_hw_present";
    
    private static final String _MAX_DN_KEY = "_max_dn_configured";    
    
    /**
     * Created lazily by getInstance; the instance has no fields of its own, so all run state lives
     * in the static map.
     */
    private static UCFeaturesReaderUtil _SINGLETON = null;
    
    /**
     * Text that isMgcpActive searches for in the output of show mgcp.
     */
    private static final String MGCP_STATE = "MGCP Admin State ACTIVE";
    
    /**
     *  This Map keeps track of all configurations which available in telephon and voice register configs.
     */
    private static Map<String, Boolean> _configuration = null;

    /**
     * Get Singleton for UCFeaturesReaderUtil 
     */
    public static UCFeaturesReaderUtil getInstance(){
        if(null == _SINGLETON){
            _SINGLETON = new UCFeaturesReaderUtil();
        }
            // Runs on every call, not only the first, so each caller starts with an empty map and
            // findings left from an earlier device are dropped; all callers share this one static
            // map.
            _configuration = new HashMap<String, Boolean>();

        return _SINGLETON;
    }
    
    /**
     * Get the calculated UnifiedCommunicationsFeatures .
     * @throws DataAccessException 
     */
    public UnifiedCommunicationsFeatures setUnifiedCommunicationsFeatures(UnifiedCommunicationsFeatures ucFeatures, DeviceConfig deviceConfig) 
    throws DataAccessException {
        cpLogger.debug(".->UCFeaturesReaderUtil.setUnifiedCommunicationsFeatures");
        // Raw list of Integer codes filled by the setters below: 1 CUBE, 2 CUCME, 3 SRST, 4 CUCME
        // as SRST, 5 TDM gateway, 6 media resources.
        List _configuredFeatures  = new ArrayList();
        ConfigValues configValues  = deviceConfig.getConfigValues();
        // Must come first, because the isCmeSupported value it settles decides whether the CME
        // pass runs at all.
        updateHwSupport(ucFeatures);
        // Attached before the setters run, since each of them fetches this same list through
        // getConfiguredFeatures and appends to it.
        ucFeatures.setConfiguredFeatures(_configuredFeatures);
        // When CME is unsupported, codes 2 and 4 are never added and _MAX_DN_KEY stays unset in a
        // run started by getInstance, so a call-manager-fallback block always yields code 3 and
        // the fallback CUBE rule cannot fire.
        if(ucFeatures.isIsCmeSupported()){
		setCUCMEOrCUCMEAsSRST(configValues, ucFeatures);
	}
        // Order matters: SRST, CUBE and gateway checks read codes already placed by the CME pass,
        // and the CUBE fallback reads _MAX_DN_KEY written by it.
        setSRSTConfiguration(configValues, ucFeatures);
        setCUBEConfiguration(configValues, ucFeatures);
        setGateWayConfiguration(configValues, ucFeatures);
        setMediaResourcesConfiguration(configValues, ucFeatures);
        cpLogger.debug(".<-UCFeaturesReaderUtil.setUnifiedCommunicationsFeatures");
        return ucFeatures;
    }
    
   /**
     * Update the hw support of MGCP and CME.
     * @throws DatabaseException 
     */
    public void updateHwSupport(UnifiedCommunicationsFeatures ucFeatures) throws DatabaseException {
        cpLogger.debug(".->UCFeaturesReaderUtil.updateHwSupport");
        // Writes into _configuration when it sees a trunk port, so getInstance must have run
        // first; with a null map the put throws NullPointerException.
        updateMGCPSupport(ucFeatures);
        updateCMESupport(ucFeatures);        
        cpLogger.debug(".<-UCFeaturesReaderUtil.updateHwSupport");
    }
    
   
    /**
     * Update the hw support of CME 
     * @throws DatabaseException 
     */
    public static void updateCMESupport(UnifiedCommunicationsFeatures ucFeatures) throws DatabaseException {
        
        cpLogger.debug(".->UCFeaturesReaderUtil.updateCMESupport");
        CPNetworkEntity device = ucFeatures.getDevice();
        // A missing or empty device type returns early, leaving isCmeSupported as it was and
        // skipping the exit log.
        String deviceType = (String) device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        if (null != deviceType && deviceType.length() > 0) {
            // The unsupported-device flag is kept as a string in the device's temp cache and
            // compared without regard to case.
            String unsupportedFlag = (String)device.getTempCache("_cpcd._ATTR_UNSUPPORTED_DEVICE_FLAG");
            if (null != unsupportedFlag && unsupportedFlag.equalsIgnoreCase("true")) {
                String srstSupport = (String) device.getTempCache("_HWTYPE_SRST_ROUTER");
                boolean srst = false;
                // On a cache miss the SRST check is computed through InterfaceUtil and stored as
                // "true" or "false", so later calls for the same device reuse it instead of
                // recomputing.
                if (null == srstSupport) {
                    srst = InterfaceUtil.supported(device, "_HWTYPE_SRST_ROUTER");
                    srstSupport = srst ? "true" : "false";
                    device.addTempCache("_HWTYPE_SRST_ROUTER", srstSupport);
                } else {
                    srst = srstSupport.equalsIgnoreCase("true");
                }
                // Only on this path is CME support set in both directions: an SRST router gets
                // false, any other gets true.
                ucFeatures.setIsCmeSupported(!srst);
            } else {
                // For a known device type the flag is only ever cleared for an SRST router and
                // otherwise left at whatever value it already had.
                if (CPSNEDMManager.getInstance().supported(deviceType, "_HWTYPE_SRST_ROUTER")) {
                    ucFeatures.setIsCmeSupported(false);
                }
            }
        } else {
            return;
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.updateCMESupport");
    }
       
    
    /**
     * Update the hw support of MGCP 
     * @throws DatabaseException
     */
    public void updateMGCPSupport(UnifiedCommunicationsFeatures ucFeatures) throws DatabaseException {
        cpLogger.debug(".->UCFeaturesReaderUtil.updateMGCPSupport");
        ServiceAccessInterface sai = ServiceAccessInterface.getInstance();
        boolean isMGCPSupported = false;
        // Fetches every voice port row whose device matches this device's OID.
        List voicePorts = sai.Query("from " + VoicePort.class.getName() + " as vp where vp.device = " + ucFeatures.getDevice().getOID());
        for(int i=0; i < voicePorts.size(); i++){
	    	VoicePort voicePort = (VoicePort)voicePorts.get(i);
	    	String trunkType = voicePort.getTrunkType();
	        // Ports with a null or empty trunk type are skipped and leave no trace in
	        // _configuration.
	        if (trunkType != null && !"".equals(trunkType)) {
	            if(trunkType.contains(BRI_CARD)){
	            	isMGCPSupported = true;
	            	break;
	            }else if(trunkType.contains(FXO_CARD)){
	            	AnalogPhysicalPortConfig analogConfig = (AnalogPhysicalPortConfig)voicePort.getPhysicalPortConfiguration();
	            	String signalType = analogConfig.getSignallingType();
	            	if(signalType != null && !"".equals(signalType)){
		            	// The match is exact and case-sensitive against loopStart and groundStart.
		            	if(signalType.equals(LOOP_START) || signalType.equals(GROUND_START)){
		            		isMGCPSupported = true;
		            		break;
		            	}
	            	}
	            }
	            // Reached only for ports that did not break the loop; for example a first port of
	            // type "E&M" records the key, then a second port containing "BRI" sets support and
	            // breaks.
	            _configuration.put(_TRUNKS_HW_KEY, true);
	        }
        }   
        // Support is only ever set to true here; with no qualifying port the T1/E1 controller
        // query decides, and both early returns skip the exit log.
        if (isMGCPSupported) {
        	ucFeatures.setIsMgcpSupported(true);
        	return;
        } else if (isT1E1Supported(ucFeatures.getDevice())){
        	ucFeatures.setIsMgcpSupported(true);
        	return;
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.updateMGCPSupport");
    }

    /**
	 * Method to check for T1E1 controllers
	 * 
	 * @param device
	 * @return boolean
	 */
	public boolean isT1E1Supported(CPNetworkEntity device)
			throws DatabaseException {
		cpLogger.debug(".->UCFeaturesReaderUtil.isT1E1Supported");
		boolean isT1E1Supported = false;
		List t1e1Controller = ServiceAccessInterface.getInstance().Query(
				"from " + T1E1Controller.class.getName()
						+ " as controller where controller.device = "
						+ device.getOID());
		// Any controller row for the device means true; a null or empty result gives false.
		if (null != t1e1Controller && t1e1Controller.size() != 0) {
			isT1E1Supported = true;
			cpLogger.debug(".<-UCFeaturesReaderUtil.isT1E1Supported");
			return isT1E1Supported;
		}
		return isT1E1Supported;
	}

	/**
	 * Method to get Already Configured MGCP Gateway Object
	 *  
	 */
	public static MGCPGateway getMGCPGateway(CPNetworkEntity device)
			throws DataAccessException {
		cpLogger.debug(".->UCFeaturesReaderUtil.getMGCPGateway");
		MGCPGateway mgcpGw = null;
		// Matches on the device OID path; with several rows the first one returned wins, and with
		// none the method returns null.
		final List mgcpList = ServiceAccessInterface.getInstance().Query(
				" from MGCPGateway as mgcp where mgcp.device.OID = "
						+ device.getOID());
		if (mgcpList.size() > 0) {
			mgcpGw = (MGCPGateway) mgcpList.get(0);
		}
		cpLogger.debug(".<-UCFeaturesReaderUtil.getMGCPGateway");
		return mgcpGw;
	}
    
    
    /**
     * Method to check whether MGCP service is active or not
     * @throws CPTransportException 
     */
    
    public static final boolean isMgcpActive(CPNetworkEntity device) throws CPTransportException {
        cpLogger.debug(".->UCFeaturesReaderUtil.isMgcpActive");
        boolean isActive = false;
        String response = null;
        // Wraps the single exec command show mgcp for the device.
        CLIDeviceConfiglet deviceConfiguration = new CLIDeviceConfiglet(device, new String[] { "show mgcp" });
        // Transport failures propagate as CPTransportException rather than being turned into
        // false.
        TransportResult result = CPTransportUtil.pushExecConfigToDevice(device, deviceConfiguration);
        if (null != result) {
            TransportContent content = result.getReturnedTransportContent();
            if (null != content && null != content.getRecvData()) {
                response = content.getRecvData().toString();
            }
        }
        // No result, no content, no received data or an empty reply all return false early,
        // skipping the exit log.
        if (null == response || "".equals(response)) {
            return isActive;
        }
        // Plain case-sensitive substring test over the whole command output.
        if (response.contains(MGCP_STATE)) {
            isActive = true;
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.isMgcpActive");
        return isActive;
    }    
    
    
    /**
     * Set whether CME or CME As SRST is configured or not
     * @throws DataAccessException 
     */    
    private void setCUCMEOrCUCMEAsSRST(ConfigValues configValues, UnifiedCommunicationsFeatures ucFeatures) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.setCUCMEOrCUCMEAsSRST");
        ConfigValues telephonyConfig = null;
        ConfigValues cmesrstConfig = null;
        ConfigValues voiceRegisterGlobalConfig = null;
        boolean cmeMode = false;
        boolean srstMode = false;
        CmdValues subCmdValues = null;
        boolean isMaxEphonesConfigured = false;
        boolean isMaxEphonDnConfigured = false;
        List _configuredList = ucFeatures.getConfiguredFeatures();
        telephonyConfig = getConfigValuesByCommand(TELEPHONY_CMD, null, configValues);
        if(null != telephonyConfig){
            ucFeatures.setIsTelephonyServiceConfigured(true);
            // Only the first telephony-service block's submode commands are read.
            cmesrstConfig = telephonyConfig.getCmdValues(0).getModeCmdsValues();
            for ( int i = 0; i < cmesrstConfig.numCmds(); i++) {
                subCmdValues = cmesrstConfig.getCmdValues(i);
                if (subCmdValues != null && subCmdValues.getCmdName() != null) {
                    // Any submode line carrying the autoprovision key adds code 4; several such
                    // lines add it more than once.
                    if(subCmdValues.containsKey("autoprovision")){
                        _configuredList.add(Integer.valueOf(4));
                        ucFeatures.setIsCUCMEAsSRSTConfigured(true);
                    }
                    // max-ephones and max-dn must both be seen, here or in voice register global,
                    // for the final CUCME rule.
                    if(subCmdValues.getCmdName().equals("max-ephones")){                        
                        _configuration.put(_MAX_EPHONE_KEY, true);
                        isMaxEphonesConfigured = true;
                    }
                    if(subCmdValues.getCmdName().equals("max-dn")){
                        _configuration.put(_MAX_DN_KEY, true);
                        isMaxEphonDnConfigured = true;
                    }
                }
            }
        }
        voiceRegisterGlobalConfig = getConfigValuesByCommand(VOICE_CMD, REGISTER_CMD, configValues);
        if(null != voiceRegisterGlobalConfig){
            ucFeatures.setIsVoiceRegisterGlobalConfigured(true);
            // Only the first voice register global block is examined.
            ConfigValues modeConfigValues = voiceRegisterGlobalConfig.getCmdValues(0).getModeCmdsValues();
            for(int i=0; i < modeConfigValues.numCmds(); i++){
                subCmdValues = modeConfigValues.getCmdValues(i);
                if(subCmdValues != null && subCmdValues.getCmdName() != null){
                    if(subCmdValues.getCmdName().equals("mode")){
                        String cmeStr = subCmdValues.getValue("cme");
                        // Mode cme adds code 2 unless code 4 was already recorded, then returns at
                        // once, skipping later max-pool and max-dn lines and the final rule.
                        if(null != cmeStr && cmeStr.equals("cme")){
                            cmeMode = true;
                            // contains(4) autoboxes to Integer, so it matches the
                            // Integer.valueOf(4) entries added above.
                            if(!_configuredList.contains(4)){
                                ucFeatures.setIsCUCMEConfigured(true);
                                _configuredList.add(Integer.valueOf(2));                            
                            }
                            return;
                        }
                    }
                    if(subCmdValues.getCmdName().equals("mode")){
                        String srstStr = subCmdValues.getValue("srst");
                        // Mode srst adds code 4 only when neither code 2 nor code 4 is already
                        // present.
                        if(null != srstStr && srstStr.equals("srst") && !_configuredList.contains(2) && !_configuredList.contains(4) ){
                            _configuredList.add(Integer.valueOf(4));
                            ucFeatures.setIsCUCMEAsSRSTConfigured(true);
                            srstMode = true;
                        }
                    }
                    // max-pool is counted as the max-ephones setting for the final rule.
                    if(subCmdValues.getCmdName().equals("max-pool")){
                        _configuration.put(_MAX_EPHONE_KEY, true);
                        isMaxEphonesConfigured = true;
                    }
                    if(subCmdValues.getCmdName().equals("max-dn")){
                        _configuration.put(_MAX_DN_KEY, true);
                        isMaxEphonDnConfigured = true;
                    }
                }   
            }
            // A voice register global block with neither mode is treated as absent by the checks
            // below.
            if(!cmeMode && !srstMode){ 
                // reset config values of voice registry global
                voiceRegisterGlobalConfig = null;
            }
        }
        // Checks whether cme or cme as srst is configured or not
        if((null == telephonyConfig && null == voiceRegisterGlobalConfig)){            
            return;
        } else {
            // Example: telephony-service with max-ephones and max-dn lines, no autoprovision, and
            // one ephone block gives code 2; remove either max line and nothing is added.
            if(!_configuredList.contains(4) && 
                    ( null != telephonyConfig || null != voiceRegisterGlobalConfig) && isMaxEphonesConfigured && isMaxEphonDnConfigured  ){
                // Needs at least one ephone block or voice pool, or at least one ephone-dn block
                // or voice dn.
                if (isEphonesConfigured(configValues) || isEphonesDnConfigured(configValues)) {                    
	                _configuredList.add(Integer.valueOf(2));
	                ucFeatures.setIsCUCMEConfigured(true);
                }
            }
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.setCUCMEOrCUCMEAsSRST");
    }
    
    private void setSRSTConfiguration(ConfigValues configValues, UnifiedCommunicationsFeatures ucFeatures) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.setSRSTConfiguration");
        List featuresList = ucFeatures.getConfiguredFeatures();
        ConfigValues srstConfig = null;
        srstConfig = getConfigValuesByCommand("call-manager-fallback", null, configValues);
        if(null != srstConfig){
            ucFeatures.setIsCallManagerFallBackConfigured(true);
            // Code 2 suppresses code 3, but the call-manager-fallback flag is still set whenever
            // the block exists.
            if(!featuresList.contains(2)){
                featuresList.add(Integer.valueOf(3));
                ucFeatures.setIsSRSTConfigured(true);
            }
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.setSRSTConfiguration");
    }
    
    /**
     * Method to set the CUBE status
     * @throws DataAccessException
     */
    private void setCUBEConfiguration(ConfigValues configValues, UnifiedCommunicationsFeatures ucFeatures) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.setCUBEConfiguration");
        CPNetworkEntity cpne = ucFeatures.getDevice();
        ConfigValues voipParameters = null;
        boolean isVoIPParametersConfigured = false;
        CmdValues subCmdValues = null;
        ConfigValues modeConfigValues = null;
        List featuresList = ucFeatures.getConfiguredFeatures();
        // Presence of the CUBE version attribute alone decides; the method returns whether or not
        // code 1 was added, skipping every configuration check.
        if(null != cpne.getAttribute("_cpcir._ATTR_CUBE_VERSION") ){
            if(!featuresList.contains(2)){
                featuresList.add(Integer.valueOf(1));
                ucFeatures.setIsCUBEConfigured(true);
            }
            return;
        } else {
            try {
                // Any parse exception is rethrown as DataAccessException carrying only its
                // message.
                voipParameters = VoIPParametersReader.parseVoIPParametersConfigValues(configValues);               
            } catch(Exception e){
                throw new DataAccessException(e.getMessage());
            }
            if(null != voipParameters){
                isVoIPParametersConfigured = true;
                int numCmds = voipParameters.numCmds();
                for(int i=0; i < numCmds; i++){
                    subCmdValues = voipParameters.getCmdValues(i);
                    modeConfigValues = subCmdValues.getModeCmdsValues();
                    for(int index=0; index < modeConfigValues.numCmds(); index++ ){
                        CmdValues cmdValues = modeConfigValues.getCmdValues(index);
                        if(cmdValues.getCmdName().equals("mode")){
                            // A mode line with the borderElement key adds code 1 and returns; when
                            // code 2 is present it only breaks the inner loop and the outer loop
                            // goes on to the next block.
                            if(cmdValues.containsKey("borderElement")){
                                if(!featuresList.contains(2)){
                                    ucFeatures.setIsCUBEConfigured(true);
                                    featuresList.add(Integer.valueOf(1));
                                    return;        
                                }
                                break;
                            }
                        }                         
                    }
                }
            } 
        }
        // Fallback rule: a telephony service in CME mode, no ephones or voice pools, max-dn seen
        // earlier in this run, voip parameters present, and no code 2 together yield code 1.
        if(isTelephonySupported(configValues) && !isEphonesConfigured(configValues) && _configuration.containsKey(_MAX_DN_KEY)
                        && isVoIPParametersConfigured && !featuresList.contains(2)){
           // Code 1 cannot be added twice, since each earlier path that adds it returns straight
           // away.
           featuresList.add(Integer.valueOf(1));
           ucFeatures.setIsCUBEConfigured(true);
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.setCUBEConfiguration");
    }
    
    /**
     * Method to set the gateway configuration status
     * @throws DataAccessException
     */
    private void setGateWayConfiguration(ConfigValues confValues, UnifiedCommunicationsFeatures ucFeatures) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.setGateWayConfiguration");
        List ucFeaturesList = ucFeatures.getConfiguredFeatures();
        ConfigValues potsDialPeerConfig = null;
        boolean isPOTSDialPeerConfigured = false;
        // dial-peer blocks keyed by their tag; a null result means none are configured.
        potsDialPeerConfig = getConfigValuesByCommand("dial-peer", "dialPeerTag", confValues);
        // A null lookup gives zero iterations instead of dereferencing null.
        int numCmds = (null == potsDialPeerConfig)?0:potsDialPeerConfig.numCmds();
        CmdValues cmdValues = null;
        for(int i=0; i < numCmds; i++){
            cmdValues = potsDialPeerConfig.getCmdValues(i);
            if(null != cmdValues){
                String typeStr = cmdValues.getValue("dialPeerType");
                // The first dial-peer whose type is pots is enough.
                if(null != typeStr && typeStr.equals("pots")){
                    isPOTSDialPeerConfigured = true;
                    break;
                }                
            }
        }
        // The trunk hardware flag depends only on inventory; code 5 also needs a pots dial-peer,
        // and without trunks the method returns with both flags untouched.
        if(isTrunksPresent(ucFeatures.getDevice())){
            ucFeatures.setIsTrunksHWPresent(true);
            if(isPOTSDialPeerConfigured){
                ucFeaturesList.add(Integer.valueOf(5));
                ucFeatures.setIsTDMGateWayConfigured(true);
            }
        } else {
            return;
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.setGateWayConfiguration");
    }
    
    /**
     * Method to set the media configuration status
     * @throws DataAccessException
     */
    private void setMediaResourcesConfiguration(ConfigValues confValues, UnifiedCommunicationsFeatures ucFeatures) throws DataAccessException {
        cpLogger.debug(".->UCFeaturesReaderUtil.setMediaResourcesConfiguration");
        ConfigValues voiceCardConfigValues = null;
        List ucFeaturesList = ucFeatures.getConfiguredFeatures();
        // voice-card blocks keyed by slot; read only when the device has PVDM cards.
        voiceCardConfigValues = getConfigValuesByCommand("voice-card", "slot", confValues);
        int numCmds = (null == voiceCardConfigValues)?0:voiceCardConfigValues.numCmds();
        // With no non-deleted PVDM cards the voice-card configuration is ignored entirely.
        if (getNumberOfPVDMCards(ucFeatures.getDevice()) > 0) {
            ucFeatures.setIsPVDMHWPresent(true);
            CmdValues cmdValues = null;
            for (int i = 0; i < numCmds; i++) {
                cmdValues = voiceCardConfigValues.getCmdValues(i);
                if (null != cmdValues) {
                    ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                    if (null != modeConfigValues && modeConfigValues.numCmds() != 0) {
                        CmdValues subCmdValues = null;
                        for (int index = 0; index < modeConfigValues.numCmds(); index++) {
                            subCmdValues = modeConfigValues.getCmdValues(index);
                            // A dsp line with both the services and dspfarm keys adds code 6, and
                            // the first match returns.
                            if (subCmdValues.getCmdName().equals("dsp") && subCmdValues.containsKey("services")
                                    && subCmdValues.containsKey("dspfarm")) {
                                ucFeaturesList.add(Integer.valueOf(6));
                                ucFeatures.setIsMediaResourceConfigured(true);
                                return;
                            }
                        }
                    }
                }
            }
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.setMediaResourcesConfiguration");
    }
    
    /**
     * Method to check the availability of telephony service
     * @throws DataAccessException
     */
    private static boolean isTelephonySupported(ConfigValues configValues) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.isTelephonySupported");
        // Starts true and is cleared only when neither source below qualifies.
        boolean flag = true;
        ConfigValues telephonyConfig = null;
        ConfigValues voiceRegisterGlobalConfig = null;
        boolean cmeMode = false;
        CmdValues subCmdValues = null;
        // A telephony-service block alone is enough, whatever it contains.
        telephonyConfig = getConfigValuesByCommand(TELEPHONY_CMD, null, configValues);
        if(null == telephonyConfig){
            voiceRegisterGlobalConfig = getConfigValuesByCommand(VOICE_CMD, REGISTER_CMD, configValues);
            if(null != voiceRegisterGlobalConfig){
                ConfigValues modeConfigValues = voiceRegisterGlobalConfig.getCmdValues(0).getModeCmdsValues();
                for(int i=0; i<modeConfigValues.numCmds(); i++){
                    subCmdValues = modeConfigValues.getCmdValues(i);
                    if(subCmdValues != null && subCmdValues.getCmdName() != null){
                        // Only mode cme counts here, unlike the CME pass, where mode srst also
                        // keeps the block.
                        if(subCmdValues.getCmdName().equals("mode")){
                            String cmeStr = subCmdValues.getValue("cme");
                            if(null != cmeStr && cmeStr.equals("cme")){
                                cmeMode = true;
                                break;
                            }
                        }
                    }
                }
                if(!cmeMode){ 
                    // reset config values of voice registry global
                    voiceRegisterGlobalConfig = null;
                }
            }
        }
        if(null == telephonyConfig && null == voiceRegisterGlobalConfig){
            flag = false;
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.isTelephonySupported");
        return flag;
    }
    
    /**
     * Method to get the availability of ephones 
     * @throws DataAccessException
     */
    private static boolean isEphonesConfigured(ConfigValues confValues) throws DataAccessException {
        cpLogger.debug(".->UCFeaturesReaderUtil.isEphonesConfigured");
        boolean configured = false;
        ConfigValues ePhoneConfigs = null;
        ConfigValues sipPhones = null;
        ePhoneConfigs = getConfigValuesByCommand(EPHONES_CMD, null, confValues);
        if(null != ePhoneConfigs && ePhoneConfigs.numCmds() > 0){
            configured = true;
        }
        // Voice pools are consulted only when the ephone lookup returned null, not when it
        // returned a non-null result with no commands.
        if(null == ePhoneConfigs){
            sipPhones = getConfigValuesByCommand("voice", "pool", confValues);
            if(null != sipPhones && sipPhones.numCmds() > 0){
                configured = true;
            }
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.isEphonesConfigured");
        return configured;
    }    
    
    /**
     * Method to get the availability of ephones dn 
     * @throws DataAccessException
     */
    private static boolean isEphonesDnConfigured(ConfigValues confValues) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.isEphonesConfigured");
        boolean configured = false;
        ConfigValues ePhoneConfigs = null;
        ConfigValues sipPhones = null;
        ePhoneConfigs = getConfigValuesByCommand(EPHONES_DN_CMD, null, confValues);
        if(null != ePhoneConfigs && ePhoneConfigs.numCmds() > 0){
            configured = true;
        }
        // Same fallback rule as isEphonesConfigured, using voice dn blocks when the ephone-dn
        // lookup returned null.
        if(null == ePhoneConfigs){
            sipPhones = getConfigValuesByCommand("voice", "dn", confValues);
            if(null != sipPhones && sipPhones.numCmds()>0){
                configured = true;                
            }
        }       
        cpLogger.debug(".<-UCFeaturesReaderUtil.isEphonesConfigured");
        return configured;
    }
    
    /**
     * This Method is to get ConfigValues object based on command name. 
     */
    private static ConfigValues getConfigValuesByCommand(String cmdName, String cmdName2, ConfigValues confValues) throws DataAccessException {
        cpLogger.debug(".->UCFeaturesReaderUtil.getConfigValuesByCommand");
        ConfigValues configValues = null;
        try {
            // A null second keyword selects a one-word command lookup, otherwise a two-word one;
            // both use the ".*" pattern.
            if(null == cmdName2){
                configValues = confValues.getCmds(cmdName, ".*", false);
            } else {
                configValues = confValues.getCmds(cmdName, cmdName2, ".*", false);
            }
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[] { "Error in reading "+cmdName+"configuration from device" });
            throw new DataAccessException(errorMessage, e);
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.getConfigValuesByCommand");
        return configValues;
    }
    
    /**
     * Method to get the availability of trunks present
     * @throws DataAccessException
     */
    private static boolean isTrunksPresent(CPNetworkEntity cpne) throws DataAccessException{
        cpLogger.debug(".->UCFeaturesReaderUtil.isTrunksPresent");
        boolean flag = false;
        // Voice ports are checked first, and the T1/E1 controller query runs only when the device
        // has none.
        List voicePorts = ServiceAccessInterface.getInstance().Query(
                "from " + VoicePort.class.getName() + " as vp where vp.device = " + cpne.getOID());
        if(null != voicePorts && voicePorts.size() > 0 ){
            flag = true;
        } else {
            List controllers = ServiceAccessInterface.getInstance().Query(
                    "from " + T1E1Controller.class.getName() + " as vp where vp.device = " + cpne.getOID());
            if(null != controllers && controllers.size() > 0){
                flag = true;
            }
        }
        cpLogger.debug(".<-UCFeaturesReaderUtil.isTrunksPresent");
        return flag;
    }
    
    /**
	 * Method to get the number of PVDM cards on the device
	 * 
	 * @param device
	 * @return number of pVDM cards on the device
	 * @throws DataAccessException
	 */
	private static int getNumberOfPVDMCards(CPNetworkEntity device)
			throws DataAccessException {
		// Counts the device's PVDM card rows not flagged as deleted; a null query result counts as
		// 0.
		final List queryResult = ServiceAccessInterface.getInstance().Query(
				"SELECT OID FROM " + PVDMCard.class.getSimpleName()
						+ " as pvdm WHERE DEVICEID=" + device.getOID()
						+ " AND pvdm.isDeleted=false");
		return queryResult == null ? 0 : queryResult.size();
	}       
}
