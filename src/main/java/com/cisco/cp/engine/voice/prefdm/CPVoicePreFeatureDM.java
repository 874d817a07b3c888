/*
 * Works out a router's voice capabilities during the pre-discovery phase and records them as
 * attributes on the network entity. preDiscovery marks switch models and skips them, rejects
 * anything that is not an IOS router, and then runs setCMEVersion followed by setCUEVersion.
 * setCMEVersion first consults a license table from the entity's temp cache, then probes the
 * device over CLI, sometimes adding and later removing telephony-service or call-manager-fallback
 * configuration. If no CME version is found it falls back to CUBE and gateway probes, and it
 * writes the voice feature flag in a finally block. setCUEVersion finds a CUE-capable module and
 * its service-engine interface, reads the module status and attaches a CUE embedded app to that
 * module.
 */
package com.cisco.cp.engine.voice.prefdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPEmbeddedAppList;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class CPVoicePreFeatureDM implements CPFeatureDiscoveryModule
{

    /**
     * Each discovery hook brackets its work with start and stop (or abort) on this logger, using
     * the same method-name keys that the constructor registers as watches.
     */
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.voice.prefdm.CPVoicePreFeatureDM");
    /**
     * Per-instance handle to the shared monitor named "PreVoice Feature Discovery Performance",
     * which getReports also reads.
     */
    private CPPMonitor _prevoiceFeatureCPPMonitor = null;

    /**
     * The "| i ^Version" filter keeps only output lines that begin with "Version", which is why
     * the parsers below search for the upper-cased VERSION keyword.
     */
    private static final String SHOW_TELEPHONY_SERVICE_CMD = "show telephony-service | i ^Version";
    private static final String SHOW_CALL_MANAGER_FALLBACK_CMD = "show call-manager-fallback  | i ^Version";
    private static final String SHOW_CUBE_STATUS_CMD = "show cube status | i ^Version";
    /**
     * Used by isCUBESupported only as an error probe; what the section contains is never parsed.
     */
    private static final String SHOW_VOICE_SERVICE_VOIP_CMD = "show run | sec voice service voip";
  /**
   * Used by isGATEWAYSupported, where any response without an error marker counts as gateway
   * support.
   */
  private static final String SHOW_VOICE_DIAL_PEER_CMD = "show dial-peer voice | sec pots";

    /**
     * Sent through sendCLIConfigCommands: entering the mode and exiting it leaves the feature
     * configured, and the matching DISABLE array removes it again.
     */
    private static final String[] ENABLE_TELEPHONY_CONFIG_CMD = { "telephony-service", "exit" };
    private static final String[] ENABLE_CALLMANAGER_CONFIG_CMD = { "call-manager-fallback", "exit" };

    private static final String[] DISABLE_TELEPHONY_CONFIG_CMD = { "no telephony-service" };
    private static final String[] DISABLE_CALLMANAGER_CONFIG_CMD = { "no call-manager-fallback" };

    /**
     * All three patterns are upper case because every response is upper-cased before it is
     * searched.
     */
    private static final String VERSION_STR_PATTERN = "VERSION";
    private static final String INVALID_STR_PATTERN = "INVALID INPUT DETECTED AT";
    private static final String ROUTER_HAS_RETURNED_ERROR = "ROUTER HAS RETURNED AN ERROR";

    private static final String FALSE_FLAG_STR = "false";
    private static final String TRUE_FLAG_STR = "true";
    private static final String SRST_STR = "SRST";
    /**
     * Compared with exact equals against the device type in setCUEVersion; a match skips the whole
     * module scan, so no service-module command is sent.
     */
    public static final String[] UN_SUPPORTED_FERDDO = { "C1861-SRST-F/K9", "C1861-SRST-B/K9", "C1861E-SRST-F/K9","C1861E-SRST-B/K9" };
    /**
     * Module display names are compared with exact, case-sensitive equals in setCUEVersion.
     */
    public static final String _MODULE_TYPE_NM_CUE = "NM-CUE";
    public static final String _MODULE_TYPE_NME_CUE = "NME-CUE";
    public static final String _MODULE_TYPE_NM_CUE_EC = "NM-CUE-EC";
    public static final String _MODULE_TYPE_AIM_CUE = "AIM-CUE";

    /** Fixed voice router models whose module may carry CUE */
    public static final String[] SUPPORTED_FERDDO = { "C1861-UC-2BRI-K9", "C1861-UC-4FXO-K9",
            "C1861-SRST-C-B/K9", "C1861-SRST-C-F/K9", "C1861E-SRST-C-F/K9", "C1861E-UC-4FXO-K9","C1861E-UC-2BRI-K9",
            "C1861E-SRST-C-B/K9" };
    
    /** 
     * Keys used to look up the voice license in the device license table. The <b>uck9</b> entry is checked first,
     * then <b>uc</b>; if the value found is <b>no</b> the device is NOT allowed for CME discovery.
     */
    
     
     public static final String VOICE_LIC = "uc";
     public static final String VOICE_LIC_k9 = "uck9";
     public static final String NO = "no";


    /**
     * The field always starts null for a new instance, so every construction looks up the shared
     * monitor and registers the six watch names again.
     */
    public CPVoicePreFeatureDM()
    {
        if (null == _prevoiceFeatureCPPMonitor)
        {
            _prevoiceFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor(
                    "PreVoice Feature Discovery Performance");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.load");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.shutdown");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.preDiscovery");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.discoverFeature");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.postDiscovery");
            _prevoiceFeatureCPPMonitor.addWatch("CPVoicePreFeatureDM.invalidateDiscovery");
        }
    }

    /**
     * Returns the text report of the same named monitor that the constructor fills with watches.
     */
    private String getReports()
    {
        // return the performance report
        String prevoiceFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport(
                "PreVoice Feature Discovery Performance");
        return prevoiceFeaturePerformance;
    }

    /**
     * No connector is created; the method only logs start and stop and returns null.
     */
    @Override
    public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception
    {
        _cpLogger.start("CPVoicePreFeatureDM.load");
        _cpLogger.stop("CPVoicePreFeatureDM.load");

        return null;
    }

    /**
     * Nothing is released; the method always reports success.
     */
    @Override
    public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception
    {
        _cpLogger.start("CPVoicePreFeatureDM.shutdown");
        _cpLogger.stop("CPVoicePreFeatureDM.shutdown");

        return true;
    }

    /**
     * Discovers the CME and CUE versions of an IOS router before feature discovery.
     */
    @Override
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity ) throws CPFDMException
    {
        _cpLogger.start("CPVoicePreFeatureDM.preDiscovery");

        /*
         * Switches are only flagged as such, no voice discovery is done on them
         */
        if (null != cpNetworkEntity && isSwitchDevice(cpNetworkEntity))
        {
            cpNetworkEntity.addAttribute("_cpcir._ATTR_switchfeature", TRUE_FLAG_STR);
            return null;
        }

        // Reached only after the switch test, which itself runs only for a non-null entity.
        if (null == cpNetworkEntity)
        {
            _cpLogger.abort("CPVoicePreFeatureDM.preDiscovery");
            return null;
        }

        // Only IOS routers go on to probing, and both setters cast the entity to CPCommonDevice.
        if (!(cpNetworkEntity instanceof CPCommonIOSRouter))
        {
            _cpLogger.abort("CPVoicePreFeatureDM.preDiscovery");
            return null;
        }

        // setCMEVersion swallows its own exceptions, so only a TransportException from
        // setCUEVersion reaches this catch, where it is wrapped as CPFDMException without a stop
        // call.
        try
        {
            setCMEVersion(cpNetworkEntity);
            setCUEVersion(cpNetworkEntity);
        }
        catch (TransportException e)
        {
            throw new CPFDMException(e);
        }

        _cpLogger.stop("CPVoicePreFeatureDM.preDiscovery");
        return null;
    }

    /**
     * Sets the CME version in CPD
     * @param cpNetworkEntity
     */
    private void setCMEVersion(CPNetworkEntity cpNetworkEntity)
    {

    		// Starts as "false"; the finally block writes whatever value is held when the try
    		// ends, even after an early return or an exception.
    		String isVoiceSupported = FALSE_FLAG_STR;

		try {
			CPCommonDevice device = (CPCommonDevice) cpNetworkEntity;
		    String cmeVersion = null;
            // If there is no LicTable entry in the temp cache, the license gate is skipped and
            // probing proceeds.
            Object obj_licTable = cpNetworkEntity.getTempCache("LicTable");
            if (obj_licTable != null) {
                Hashtable lic_table = (Hashtable) obj_licTable;
                // Lookup order: "uck9" first, and "uc" only if that key is absent. For example,
                // {"uck9":"no"} blocks probing, while {"uc":"yes"} allows it.
                String uck9_lic = (String) lic_table.get(VOICE_LIC_k9);
                if ( uck9_lic == null )
                    uck9_lic = (String) lic_table.get(VOICE_LIC);
                
                // The comparison ignores case; a null value (neither key present) does not block
                // probing.
                if ( NO.equalsIgnoreCase(uck9_lic) ) {
                    cpNetworkEntity.addAttribute("_cpcir._ATTR_voicefeature", isVoiceSupported);
                    // The finally block still runs after this return and writes "false" once more.
                    return;
                }
            }
		    
			// Device types starting with "SRST" take the call-manager-fallback-first path; all
			// others start with telephony-service.
			if (device.getDeviceType().startsWith(SRST_STR)) {
				cmeVersion = discoverSRSTCMEVersion(device);
			} else {
				cmeVersion = discoverCMEVersion(device);
			}
			_cpLogger.debug("-> CPVoicePreFeatureDM.setCMEVersion : discovered CME version : " + cmeVersion);
			// An empty string (non-voice image or failed output) counts as no CME, just like null.
			// The CUBE probe then runs, and the gateway probe runs only if the CUBE probe returns
			// false.
			if (cmeVersion != null && cmeVersion.length() != 0) {
				isVoiceSupported = TRUE_FLAG_STR;
				cpNetworkEntity.addAttribute("_cpcir._ATTR_CME_VERSION", cmeVersion);
				CPEmbeddedApp embeddedApp = new CPEmbeddedApp("CME", cmeVersion);
				// Adds a CME entry to the router's own embedded app list; the CUE entry added
				// later goes onto the module instead.
				addEmbeddedAppToNE(cpNetworkEntity, embeddedApp);

			} else if (isCUBESupported(cpNetworkEntity)) {
				isVoiceSupported = TRUE_FLAG_STR;				
			} else if (isGATEWAYSupported(cpNetworkEntity)) {
				isVoiceSupported = TRUE_FLAG_STR;				

			}
			
		} catch (Exception e) {
			// Any exception, including a TransportException from the CUBE or gateway probe, is
			// logged and not rethrown; the flag keeps the value it had reached, for example
			// "false" if the first CLI call failed.
			_cpLogger.error("-> CPVoicePreFeatureDM.setCMEVersion : Exception during discovering and setting CME version" + e);
                } finally {
                  cpNetworkEntity.addAttribute("_cpcir._ATTR_voicefeature", isVoiceSupported);
        }
        return;
    }

    /**
     * Sets the CUE version in CPD
     * @param cpNetworkEntity
     * @throws TransportException
     */
    private void setCUEVersion(CPNetworkEntity cpNetworkEntity) throws TransportException
    {
        // The modules are scanned in list order, and only the first module whose display name
        // matches is examined.
        LinkedList moduleList = (LinkedList) CPNEHelper.getAllModules(cpNetworkEntity, null);
        Iterator modIterator = moduleList.iterator();
        String moduleLable = null;
        CPCommonModule cueModule = null;
        String CUEModuleDisplayName = null;

        CPCommonDevice cpDevice = (CPCommonDevice) cpNetworkEntity;
        String deviceType = cpDevice.getDeviceType();
        _cpLogger.debug("The device type = "+deviceType);
        // All UN_SUPPORTED_FERDDO entries are compared. For these types moduleLable
        // stays null, so no service-module command is sent.
        if((deviceType.equals(UN_SUPPORTED_FERDDO[0])) || (deviceType.equals(UN_SUPPORTED_FERDDO[1]))
                || (deviceType.equals(UN_SUPPORTED_FERDDO[2])) || (deviceType.equals(UN_SUPPORTED_FERDDO[3]))){
            _cpLogger.debug("CUE module on the device type "+deviceType+" is not supported");
        }else{
        // This loop runs only when the device type is none of the unsupported models.
        while (modIterator.hasNext())
        {
            CPCommonModule module = (CPCommonModule) modIterator.next();
            String moduleDisplayName = module.getDisplayName();

            _cpLogger.debug("-> CPVoicePreFeatureDM.setCUEVersion : Module Info : " + module);

            // The display name must equal a CUE module type or one of the fixed models in
            // SUPPORTED_FERDDO; the break at the end of this block ends the scan after the first
            // match, even if that module has no service-engine interface.
            if (_MODULE_TYPE_NM_CUE.equals(moduleDisplayName) || _MODULE_TYPE_NME_CUE.equals(moduleDisplayName)
                    || _MODULE_TYPE_AIM_CUE.equals(moduleDisplayName) || _MODULE_TYPE_NM_CUE_EC.equals(moduleDisplayName) || SUPPORTED_FERDDO[0].equals(moduleDisplayName) || SUPPORTED_FERDDO[1].equals(moduleDisplayName) || SUPPORTED_FERDDO[2].equals(moduleDisplayName) || SUPPORTED_FERDDO[3].equals(moduleDisplayName)
                    || SUPPORTED_FERDDO[4].equals(moduleDisplayName) || SUPPORTED_FERDDO[5].equals(moduleDisplayName) || SUPPORTED_FERDDO[6].equals(moduleDisplayName) || SUPPORTED_FERDDO[7].equals(moduleDisplayName))
            {
                cueModule = module;
                CUEModuleDisplayName = moduleDisplayName;

                LinkedList interfaceList = (LinkedList) CPNEHelper.getAllInterface(module, null);

                Iterator intIterator = interfaceList.iterator();
                while (intIterator.hasNext())
                {
                    CPCommonInterface cinterface = (CPCommonInterface) intIterator.next();

                    _cpLogger.debug("-> CPVoicePreFeatureDM.setCUEVersion : Interface Info : " + cinterface);

                    // Endpoint types are compared exactly; the first interface of either type
                    // supplies the label used in the status command.
                    if (cinterface.getEndpointType().equals(
                            "Service-Engine")
                            || cinterface.getEndpointType().equals(
                                    "Integrated-Service-Engine"))
                    {
                        moduleLable = cinterface.getEndpointLabel();
                        break;
                    }
                    // This line runs only for interfaces that did not match, so it always logs
                    // null here unless an earlier pass had set a label.
                    _cpLogger.debug("-> CPVoicePreFeatureDM.setCUEVersion : Module Lable : " + moduleLable);
                }
                break;
            }
        }
        }
        // A label is set only inside the matching-module branch, so whenever this is non-null
        // cueModule and CUEModuleDisplayName are set too.
        if (moduleLable != null)
        {
            // For a label L, the command sent is "service-module L status".
            String cliCommand = "service-module " + moduleLable + " status";
            String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) cpNetworkEntity,
                    cliCommand);

            String cueVersion = getCUEVersionFromCLIResponse(cliResponse);

            _cpLogger.debug("-> CPVoicePreFeatureDM.setCUEVersion : CUE Version : " + cueVersion
                    + " Module status CLI response : " + cliResponse);

            if (cueVersion != null)
            {
                // The module's device type attribute is overwritten with the matched display name,
                // and the CUE app is attached to the module rather than to the router.
                cueModule.addAttribute("_cpcd._ATTR_DEVICE_TYPE", CUEModuleDisplayName);
                CPEmbeddedApp embApp = new CPEmbeddedApp("CUE", cueVersion);// first
                // argument
                // is
                // the
                // app
                // name
                addEmbeddedAppToNE(cueModule, embApp);
            }
        }
    }

    /**
     * Adds an embedded application (CME or CUE) to a network entity
     * @param cpNetworkEntity
     * @param embeddedApp
     */
    private void addEmbeddedAppToNE(CPNetworkEntity cpNetworkEntity, CPEmbeddedApp embeddedApp)
    {
        // Reuses an existing list so CME and CUE entries accumulate on the same entity; nothing
        // checks for duplicates, so calling this again adds the app again.
        Object objNE = cpNetworkEntity.getAttribute("_cpcd._ATTR_EMBEDDED_APP");

        CPEmbeddedAppList appList = null;
        if (null != objNE)
        {
            appList = (CPEmbeddedAppList) objNE;
        }
        else
        {
            appList = new CPEmbeddedAppList();
        }

        _cpLogger.debug("-> CPVoicePreFeatureDM.addEmbeddedAppToNE : EmbeddedApp Name : " + embeddedApp.getName()
                + " Version :" + embeddedApp.getVersion());
        appList.add(embeddedApp);

        // Stores the list back, which is needed when the list was newly created above.
        cpNetworkEntity.addAttribute("_cpcd._ATTR_EMBEDDED_APP", appList);
    }

    /**
     * Extracts the CUE version number from the result of a "service-module ... status"
     * @param cliResponse
     * @return the CUE version, or null if none was found
     */
    private String getCUEVersionFromCLIResponse(String cliResponse)
    {

        String cueVersion = null;

        // The delimiter characters are those of the JVM's line separator, not of the device's
        // output; each token is treated as one line.
        StringTokenizer st = new StringTokenizer(cliResponse, System.getProperty("line.separator"));

        String line = null;
        int columnIndex = 0;

        while (st.hasMoreTokens())
        {

            line = st.nextElement().toString();
            String searchString = "cisco service engine ";
            // This first search is case-sensitive and keeps the whole rest of the line, including
            // any further words.
            columnIndex = line.indexOf(searchString);

            if (columnIndex != -1)
            {
                cueVersion = line.substring(columnIndex + searchString.length()).trim();
            }
            else
            {
                searchString = "CISCO UNITY EXPRESS ";
                // The fallback search upper-cases the line, so the stored version is upper case.
                // For example, "Cisco Unity Express 8.6" leaves "8.6" after the marker.
                line = line.toUpperCase();
                columnIndex = line.indexOf(searchString);

                if (columnIndex != -1)
                {
                    cueVersion = line.substring(columnIndex + searchString.length()).trim();
                }

                // Runs on every line that fails the first search once a version is held, keeping
                // only the last whitespace-separated word. A multi-word value from the first
                // search is therefore cut to its last word by any later line.
                if (cueVersion != null)
                {
                    // keep the last token of the version text
                    StringTokenizer st1 = new StringTokenizer(cueVersion);
                    while (st1.hasMoreTokens())
                    {
                        cueVersion = st1.nextElement().toString();
                    }
                }
            }

        }

        // Later matching lines overwrite earlier ones, so the last match in the output wins.
        return cueVersion;
    }

    /**
     * Extracts the CME version by executing a series of CLI commands
     * @param device
     * @return the CME version, an empty string for a non-voice image, or null
     * @throws TransportException
     */
    private String discoverCMEVersion(CPCommonDevice device) throws TransportException
    {

        String cmeVersion = null;
        String cliResponse = null;

        // Identify the Version using cli "sh telephony-service | i ^Version"
        cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_TELEPHONY_SERVICE_CMD);
        _cpLogger.debug("-> CPVoicePreFeatureDM.discoverCMEVersion : cli response of sh telephony : " + cliResponse);

        // There are three outcomes: null (no VERSION line), "" (error marker or null output) or
        // the version text.
        cmeVersion = getCMEVersionFromCLIResponse(cliResponse);

        TransportResult result = null;
        if (cmeVersion != null)
        {

            // empty version means a non-voice image, just return it
            if (cmeVersion.trim().equals(""))
            {
                return cmeVersion;
            }

            // Even when the version was read, telephony-service is configured on the device; the
            // version is returned only if that succeeds with result code 0, otherwise the result
            // is null.
            result = enableTelephonyConfig(device);
            if (result != null && result.getResultCode() == 0)
            {
                return cmeVersion;
            }
         
          // failed to enable telephony,
          return null;

        }
        else
        {

            // no version found, try "show call-manager-fallback" to get the CME
            // version
            cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_CALL_MANAGER_FALLBACK_CMD);
            _cpLogger.debug("-> CPVoicePreFeatureDM.discoverCMEVersion : cli response of sh call-manager-fallback : "
                    + cliResponse);

            cmeVersion = getCMEVersionFromCLIResponse(cliResponse);
            if (cmeVersion != null)
            {

                // empty version means a non-voice image, just return it
                if (cmeVersion.trim().equals(""))
                {
                    return cmeVersion;
                }
                // Unlike telephony-service, this enable is not retried, and a TransportException
                // from it propagates to the caller.
                result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, ENABLE_CALLMANAGER_CONFIG_CMD);
                if (result != null && result.getResultCode() == 0)
                {
                    return cmeVersion;
                }
              
              // failed to enable call manager,
              return null;
            }
            else
            {

                // no version found, enable telephony, get the version. Finally
                // disable telephony service
                result = enableTelephonyConfig(device);
                if (result != null && result.getResultCode() == 0)
                {

                    cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device,
                            SHOW_TELEPHONY_SERVICE_CMD);
                    cmeVersion = getCMEVersionFromCLIResponse(cliResponse);
                }
                else
                {
                    // failed to enable telephony
                    _cpLogger.error("-> CPVoicePreFeatureDM.discoverCMEVersion : Error while enabling telephony");
                }
                result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, DISABLE_TELEPHONY_CONFIG_CMD);
                if (result == null || result.getResultCode() != 0)
                {
                    // failed to disable telephony
                    _cpLogger.error("-> CPVoicePreFeatureDM.discoverCMEVersion : Error while disabling telephony");
                }
            }

        }
        // This can still be null, or "" if the fresh read returned an error or null output.
        return cmeVersion;
    }

    /**
     * Enables telephony-service, trying up to three times on exceptions.
     * @param device
     * @return the result of the last attempt, or null if all attempts failed
     */
    private TransportResult enableTelephonyConfig(CPCommonDevice device)
    {
        TransportResult result = null;
        // Allows three attempts. Only an exception triggers a retry; a returned result with a
        // non-zero code ends the loop and is returned as it is. For example, if the first two
        // attempts throw and the third returns, the third result is returned.
        int retryCount = 1;
        while (retryCount <= 3)
        {
            try
            {
                result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, ENABLE_TELEPHONY_CONFIG_CMD);
                _cpLogger.debug("-> CPVoicePreFeatureDM.enableTelephonyConfig : result :" + result);
            }
            catch (Exception e)
            {
                _cpLogger.error("-> CPVoicePreFeatureDM.enableTelephonyConfig : Error while enabling telephony, "
                        + "retry count " + retryCount + " Exception :" + ExceptionUtil.exGetStackTrace(e));
                // The count is incremented before the test, so the third exception sets the result
                // to null and the loop exits.
                if (++retryCount > 3)
                {
                    result = null;
                }
                continue;
            }
            break;
        }
        return result;
    }

    /**
     * Extracts the CME version of an SRST device by executing a series of CLI commands
     * @param device
     * @return the CME version, an empty string for a non-voice image, or null
     * @throws TransportException
     */
    private String discoverSRSTCMEVersion(CPCommonDevice device) throws TransportException
    {

        String cmeVersion = null;
        String cliResponse = null;
        cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_CALL_MANAGER_FALLBACK_CMD);
        _cpLogger.debug("-> CPVoicePreFeatureDM.discoverSRSTCMEVersion : cli response of sh call-manager-fallback : "
                + cliResponse);
        // On this path an empty result is not treated specially, so "" still leads to enabling
        // call-manager-fallback and "" is returned on success, which setCMEVersion treats as no
        // CME.
        cmeVersion = getCMEVersionFromCLIResponse(cliResponse);
        TransportResult result = null;
        if (cmeVersion != null)
        {
            // version found, return it once call manager is enabled
            result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, ENABLE_CALLMANAGER_CONFIG_CMD);
            if (result != null && result.getResultCode() == 0)
            {
                return cmeVersion;
            }
          
          // failed to enable call manager,
          return null;

        }
        else
        {
            // no version found, enable call manager, get the version. Finally
            // disable call manager

            result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, ENABLE_CALLMANAGER_CONFIG_CMD);
            if (result != null && result.getResultCode() == 0)
            {
                cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device,
                        SHOW_CALL_MANAGER_FALLBACK_CMD);
                cmeVersion = getCMEVersionFromCLIResponse(cliResponse);
            }
            else
            {

                // failed to enable callmanager, try telephony-service instead

                cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device,
                        SHOW_TELEPHONY_SERVICE_CMD);
                cmeVersion = getCMEVersionFromCLIResponse(cliResponse);
                if (null != cmeVersion && cmeVersion.length() > 0)
                {
                    CPNetworkEntity cpne = device;
                    cpne.addAttribute("_cpcir._ATTR_CME_VERSION", cmeVersion);
                    return cmeVersion;
                }

                _cpLogger.error("-> CPVoicePreFeatureDM.discoverSRSTCMEVersion : Error while enabling call-manager-fallback");
            }
            // Reached after a successful enable, or after a failed enable whose telephony query
            // gave no version.
            result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device, DISABLE_CALLMANAGER_CONFIG_CMD);
            if (result == null || result.getResultCode() != 0)
            {
                // failed to disable call-manager-fallback
                _cpLogger.error("-> CPVoicePreFeatureDM.discoverSRSTCMEVersion : Error while disabling call-manager-fallback");
            }
        }
        return cmeVersion;
    }

    /**
     * @param output
     * @return the CME version, an empty string on error or null output, or null if no version was found
     */
    private String getCMEVersionFromCLIResponse(String output)
    {
        // Example: "Version 9.5" is upper-cased to "VERSION 9.5"; the last VERSION is at index 0,
        // the first space follows it, and the trimmed remainder "9.5" is returned. "VERSION" with
        // no following space yields null.
        String cmeVersion = null;
        String cliResponse = output;

        if (cliResponse != null)
        {
            cliResponse = cliResponse.toUpperCase().trim();
            // Either error marker yields "" rather than null, which the discovery paths read as a
            // non-voice image.
            if (cliResponse.contains(ROUTER_HAS_RETURNED_ERROR)
                    || cliResponse.indexOf(INVALID_STR_PATTERN) != -1)
            {
                // No voice feature on non-voice IOS
                _cpLogger.debug("-> CPVoicePreFeatureDM.getCMEVersionFromCLIResponse : Device might be having non-voice IOS image");
                cmeVersion = "";
                return cmeVersion;
            }
            // lastIndexOf means that when several Version lines are present, the last one supplies
            // the value, together with everything after it.
            int versionStringIndex = cliResponse.lastIndexOf(VERSION_STR_PATTERN);
            if (versionStringIndex != -1)
            {
                cliResponse = cliResponse.substring(versionStringIndex);
                int beginIndex = cliResponse.indexOf(" ");
                if (beginIndex != -1)
                {
                    cmeVersion = cliResponse.substring(beginIndex).trim();
                }
            }
        }
        else
        {
            _cpLogger.error("-> CPVoicePreFeatureDM : Error while getting CLI output for CME version");
            // Null output is also reported as "", so callers cannot tell it apart from an error
            // response.
            cmeVersion = "";
        }
        return cmeVersion;
    }

    /**
     * No feature is discovered in this phase; it always returns null.
     */
    @Override
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity ) throws CPFDMException
    {
        _cpLogger.start("CPVoicePreFeatureDM.discoverFeature");

        CPNEFeature cpNEFeature = null;
        _cpLogger.stop("CPVoicePreFeatureDM.discoverFeature");
        return cpNEFeature;
    }

    /**
     * No post-discovery work is done; it always returns null.
     */
    @Override
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity ) throws CPFDMException
    {
        _cpLogger.start("CPVoicePreFeatureDM.postDiscovery");

        CPNEFeature cpNEFeature = null;
        _cpLogger.stop("CPVoicePreFeatureDM.postDiscovery");
        return cpNEFeature;
    }

    /**
     * Nothing is cached, so invalidation always reports success.
     */
    @Override
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity ) throws CPFDMException
    {
        _cpLogger.start("CPVoicePreFeatureDM.invalidateDiscovery");
        _cpLogger.stop("CPVoicePreFeatureDM.invalidateDiscovery");
        return true;
    }

    private boolean isSwitchDevice(CPNetworkEntity cpNetworkEntity){
		// Check for Switches with type starting with
		// CGS-2520/IE-3100/IE-3000/ME-3400
    	String deviceType = (String)cpNetworkEntity.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        // This is a prefix test on the device type attribute read as a String, so any model whose
        // type begins with one of these four strings is treated as a switch.
        if (deviceType.startsWith("CGS-2520") || deviceType.startsWith("IE-3100")
                || deviceType.startsWith("IE-3000") || deviceType.startsWith("ME-3400") ){
    		return true;
		}
    	return false;
	}
    
    /**
     * Runs two probes, and the second can override the first. For example, a clean "Version 10.0"
     * from show cube status stores "10.0" and sets the flag true, but an error from the voice
     * service voip section then returns false.
     */
    private boolean isCUBESupported(CPNetworkEntity cpne) throws TransportException {

    	_cpLogger.debug(" .-> CPVoicePreFeatureDM.isCUBESupported");
    	boolean flag = false;
        String cliResponse = null;
        String cubeVersion = null;
        CPCommonDevice device = (CPCommonDevice) cpne;
        cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_CUBE_STATUS_CMD);
        _cpLogger.debug("-> CPVoicePreFeatureDM.isCUBESupported : cli response of show cube status : " + cliResponse);
        
        if(null != cliResponse){
        	cliResponse = cliResponse.toUpperCase().trim();
        	if(cliResponse.contains(ROUTER_HAS_RETURNED_ERROR) || cliResponse.indexOf(INVALID_STR_PATTERN) != -1){
        		flag = false;
        	} else {
        		flag = true;
        	}   
            if (flag)
            {
                int versionStringIndex = cliResponse.lastIndexOf(VERSION_STR_PATTERN);
                if (versionStringIndex != -1)
                {
                    cliResponse = cliResponse.substring(versionStringIndex);
                    int beginIndex = cliResponse.indexOf(" ");
                    if (beginIndex != -1)
                    {
                        cubeVersion = cliResponse.substring(beginIndex).trim();
                    }
                }
                // Stored whenever cube status answered without an error marker; without a VERSION
                // line followed by a space, the stored value is null.
                cpne.addAttribute("_cpcir._ATTR_CUBE_VERSION", cubeVersion);

            }
         }
        cliResponse = null;
        // A non-empty response without error markers sets the flag true even if cube status
        // failed; an empty or null response leaves the flag as the first probe set it.
        cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_VOICE_SERVICE_VOIP_CMD);       
        if((null != cliResponse) && (cliResponse.length()  > 0)){
        	cliResponse = cliResponse.toUpperCase();
        	if((cliResponse.contains(ROUTER_HAS_RETURNED_ERROR) || cliResponse.indexOf(INVALID_STR_PATTERN) != -1)){
        		return false;
        	} else {
        		flag = true;
        	}
        }
        _cpLogger.debug(" .<- CPVoicePreFeatureDM.isCUBESupported");
        return flag;
    }
    

    /**				 
     * Check for voice gateway support by running on the device "show dial-peer voice | sec pots".
     * Supported when the device answers without an error.
     * @param cpne
     * @return
     * @throws TransportException
     */
    private boolean isGATEWAYSupported(CPNetworkEntity cpne) throws TransportException {
    	
        boolean flag = false;
        String cliResponse = null;
    	_cpLogger.debug(" .-> CPVoicePreFeatureDM.isGATEWAYSupported");
        CPCommonDevice device = (CPCommonDevice) cpne;

        // Any non-null response without an error marker counts as support, including an empty one;
        // only null output or an error gives false.
        cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, SHOW_VOICE_DIAL_PEER_CMD);
        _cpLogger.debug("-> CPVoicePreFeatureDM.isGATEWAYSupported : cli response of show dial-peer voice | sec pots : " + cliResponse);
        if(null != cliResponse){
        	cliResponse = cliResponse.toUpperCase().trim();
        	if(cliResponse.contains(ROUTER_HAS_RETURNED_ERROR) || cliResponse.indexOf(INVALID_STR_PATTERN) != -1){
        		return false;
        	} else {
        		flag = true;
        	}   
        }
        _cpLogger.debug(" .-> CPVoicePreFeatureDM.isGATEWAYSupported");
		return flag;    
    }

}
