/*
 * Reads the device's application configuration and turns each service whose script URL contains
 * "app-b-acd-aa" into a BACDAutoAttendantService managed resource, each wrapped in a CREATE
 * command. getManagedResources stores the device in a field, extracts the application block with
 * getApplicationConfig and passes it to getAutoAttendantServices. That method builds each service
 * from its param and paramspace sub-commands and links a matching dial peer when one exists. The
 * database lookups build their query strings from the shared device field, so they work only after
 * getManagedResources has set it. CLI parsing and query failures are rethrown as
 * DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class BACDAutoAttendantServiceReader implements DeviceReader
{
    public static final CPLogger logger = new CPLogger( BACDAutoAttendantServiceReader.class.getName() );

    /**
     * Query fragments that are joined into strings such as "from <class> where device = <oid> and
     * isDeleted = false and ...", with quoted values having their single quotes doubled.
     */
    private static final String FROM = "from ";
    private static final String WHERE_DEVICE_EQUALS    = " where device = ";
    
    private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
    private static final String AND_QUEUE_SERVICE_NAME_EQUALS = " and queueServiceName=";
    private static final String AND = " and ";
    private static final String PARENTHESIS_OPEN = " ( ";
    private static final String PARENTHESIS_CLOSE = " ) ";
    private static final String OR  = " or ";
    private static final String SERVICE_NAME_EQUALS = " service = ";
    private static final String SHUTDOWN_IS_NULL = " shutdown is null ";
    private static final String SHUTDOWN_NOT_EQUALS_TRUE = " shutdown != 1 ";
    private static final String SINGLE_QUOTE = "'";
    
    /**
     * Set at the start of each getManagedResources call and read by every database lookup to limit
     * its query to this device's OID. It stays null until that first call, so a lookup made
     * earlier would fail when it builds its query.
     */
    private CPNetworkEntity device = null;

    /**
     * This is for reading all the managed resources from the device
     * (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException
    {
        // In offline or demo mode nothing is read from the device, and an empty array rather than
        // null is returned, so callers can iterate the result without a null check.
        if ((true == CPEngineUtil.isOffLineMode) || (true == CPEngineUtil.isDemoMode))
        {
            return new Command[0];
        }

        // Must be assigned before getAutoAttendantServices runs, because the dial-peer and
        // telephony lookups it triggers read this field.
        device = deviceConfig.getDevice();
        ConfigValues configValues = deviceConfig.getConfigValues();

        // May be null when the device has no application block; getAutoAttendantServices then
        // returns null, and the result falls through to the empty array below.
        ConfigValues applConfig = getApplicationConfig(configValues);
        
        List<BACDAutoAttendantService> applList = getAutoAttendantServices(applConfig);
        Command[] cmd = null;

        if (applList != null && applList.size() > 0)
        {
            // One command per auto attendant service, in the same order as the services appear in
            // the application block.
            cmd = new Command[applList.size()];

            for (int i = 0; i < applList.size(); i++)
            {
                BACDAutoAttendantService appl = applList.get(i);
                // The device is attached to each service before it is wrapped in its CREATE
                // command, so every resource returned is tied to the device being read.
                appl.setDevice(device);

                cmd[i] = new Command();
                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[i].setManagedResource(appl);
            }
        }
        
        // cmd is still null when the list was null or empty, so callers always receive a non-null
        // array.
        if (cmd == null)
        {
            cmd = new Command[0];
        }

        return cmd;
    }
    
    /**
     * This is used to get application services related configuration from the device
     * The following is the sample output. This method returns the "application" block
     *     
     *         application
                        service bacdApplAcdQueue flash:app-b-acd-q-1.1.0.0.tcl
                        paramspace english index 1
                        paramspace english language en
                        paramspace english location flash:/b-acd-q/en/
                        param queue-code 1 0 50
                        param agent-extension 1 0 60
                        param login-code 1 0 99
                        param keypress-wait-time 1 0 5
                        param agent-wrap-up-time 1 0 5
                        param http-security 1 0 2
                        param default-hunt-group 1 1 123456789
                        param style 0 0 3
                        param style 1 0 1
                        param style 5 0 6
                        param style 6 0 9
                        param media-pack audio flash:locale/b-acd-q/en/audio
                        param media-pack video flash:locale/b-acd-q/en/video
                        service bacdApplAcdAutoAttendant flash:app-b-acd-aa-1.1.0.0.tcl
                        paramspace english index 1
                        paramspace english language en
                        paramspace english location flash:/b-acd-aa/en/
                        secparamspace english index 4
                        secparamspace english language en
                        secparamspace english location flash:/b-acd-aa/en/
                        secparamspace english index 5
                        secparamspace english language en
                        secparamspace english location flash:/b-acd-aa/en/
                        param aa-pilot 1 0 9
                        param queue-service 1 1 bacd1
                        param max-time-vm-retry 1 0 2
                        param max-time-call-retry 1 0 6
                        param queue-service 2 1 bacd2
                        param voice-mail 2 0 9
                        param return-on-idle 1 0 YES
                        param return-on-bad-input 1 0 YES
                        param return-on-no-match 1 0 NO
                        param dial-by-extension-option 1 0 0
                        param welcome-prompt 1 0 5
                        param dial-by-extension-prompt 1 0 6
                        param goodbye-prompt 1 0 7
                        param fallback-prompt 1 0 8
                        param fallback-retry-prompt 1 0 9
                        param number-to-dial-prompt 1 0 10
                        param media-pack audio flash:locale/b-acd-aa/en/audio
                        param media-pack video flash:locale/b-acd-aa/en/video

     * @param configValues
     * @return
     * @throws DataAccessException
     */
     public static ConfigValues getApplicationConfig(ConfigValues configValues) throws DataAccessException
    {
        
        // Static, so it can be called without a reader instance. A null input gives null, as does
        // a missing level at any later step, so null means "no usable application block" rather
        // than an error.
        if(configValues == null)
        {
            return null;
        }
        
        ConfigValues applConfig = null;
        // Only a CliGPBException from the parser is turned into a DataAccessException, and the
        // parser exception is kept as its cause.
        try
        {
            /*
             * Get the application configurations. This is the alternative for CLI show application
             */
            applConfig = configValues.getCmds("application", ".*", false);

        }
        catch (CliGPBException exception)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Error in reading Telephony Service configuration from device.");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[] { "telephony-service" });
            throw new DataAccessException(errorMessage, exception);
        }
        if (applConfig == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Telephony Service configValues is null.");
            }
            return null;
        }
        // Only the first matching application command is used; its mode sub-commands, the service
        // lines and their params in the sample above, are what this method returns.
        CmdValues cmdValues = applConfig.getCmdValues(0);
        if (cmdValues == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Telephony Service cmdValues is null.");
            }
            return null;
        }
        ConfigValues applConfigValues = cmdValues.getModeCmdsValues();
        if (applConfigValues == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Application service ModeCmdsValues is null.");
            }
            return null;
        }
        
        return applConfigValues;
    }
    /**
     * This is used to get List of aa services defined in the application block
     * @param applSubModeConfigValues
     * @return
     */
    private List<BACDAutoAttendantService> getAutoAttendantServices(ConfigValues applSubModeConfigValues)throws DataAccessException
    {
        // A null input returns null rather than this empty list; getManagedResources treats both
        // outcomes the same way.
        List<BACDAutoAttendantService> aaList = new ArrayList<BACDAutoAttendantService>();
        if (applSubModeConfigValues == null)
        {
            return null;
        }
        BACDAutoAttendantService aa = null;

        // Each top-level command of the application block is checked, but only those named exactly
        // "service" are considered.
        for (int i = 0; i < applSubModeConfigValues.numCmds(); i++)
        {
            CmdValues subCmdValues = applSubModeConfigValues.getCmdValues(i);

            if (subCmdValues != null && subCmdValues.getCmdName() != null
                    && subCmdValues.getCmdName().equals("service"))
            {
                String urlStr = subCmdValues.getValue("urlValue");

                // The match is a substring test on the script URL. In the sample,
                // "flash:app-b-acd-aa-1.1.0.0.tcl" matches, while the queue service
                // "flash:app-b-acd-q-1.1.0.0.tcl" does not and is skipped.
                if (urlStr != null && urlStr.trim().contains("app-b-acd-aa"))
                {

                    aa = getBACDAutoAttendantService(subCmdValues);
                    // The whole URL, including the storage prefix, is kept as the script location.
                    aa.setScriptLocation(urlStr);
                    /*
                     * Associate with dial peer if any
                     */
                    DialPeer dialPeer = getDialPeerByServiceName(aa.getAaServiceName());
                    if (dialPeer != null)
                    {
                        aa.associateDialPeer(dialPeer);
                    }
                    // The service is added even when no dial peer was found.
                    aaList.add(aa);
                }
            }
        }
        return aaList;
    }
    /**
     * Builds an auto attendant service from a "service" command and its param/paramspace sub-commands
     * @param serviceConfigValues
     * @return
     * @throws DataAccessException
     */
    private BACDAutoAttendantService getBACDAutoAttendantService(CmdValues serviceConfigValues)throws DataAccessException
    {
        // The service's mode commands may be null; the loop condition then ends at once, and the
        // service carries only its name.
        ConfigValues svcCmdValues = serviceConfigValues.getModeCmdsValues();
        BACDAutoAttendantService aa = new BACDAutoAttendantService();
        String serviceName = serviceConfigValues.getValue("serviceName");
        aa.setAaServiceName(serviceName);
                
        for (int i = 0; svcCmdValues != null && i < svcCmdValues.numCmds(); i++)
        {
            CmdValues subCmdValues = svcCmdValues.getCmdValues(i);
            
            // Only sub-commands named exactly "param" or "paramspace" are copied; any other
            // command name is skipped.
            if(subCmdValues.getCmdName().equals("param"))
            {
                retreieveParamValues(subCmdValues,aa);
            }
            else if(subCmdValues.getCmdName().equals("paramspace"))
            {
                retreieveParamspaceValues(subCmdValues,aa);
            }            
        }
        
        // Checked after all params have been read, so the order of the param lines does not
        // matter. For example, a drop-through option of 3 with 1 hunt group sets drop-thru mode.
        // An option of 0 or 10, a hunt group count of 2, or a missing value leaves the flag at its
        // default.
        if(aa.getDropThruOptionMenuNumber() != null && 
                (aa.getDropThruOptionMenuNumber().intValue()>0 && aa.getDropThruOptionMenuNumber().intValue()<10) &&
                aa.getNumOfHuntGroups() != null && (aa.getNumOfHuntGroups().intValue() == 1))
        {
            //Its a drop-thru mode - When Drop thru menu option is configured and contains number between 1 and 9 and number of hunt groups = 1 
            aa.setDropThruMode(true);
        }
        
        return aa;
    }
    
    /**
     * Copies the value of a single "param" command into the auto attendant service
     * @param subCmdValues
     * @param aa
     * @throws DataAccessException
     */
    private void retreieveParamValues(CmdValues subCmdValues, BACDAutoAttendantService aa)throws DataAccessException
    {


        // Each param command sets at most one field. The branch is picked by the first key found,
        // in the order listed here. A null or blank value leaves the field unchanged, and when the
        // same param appears twice the later line wins.
        if (subCmdValues.containsKey("service-name"))
        {
            String queueServiceName = subCmdValues.getValue("queueServiceName");
            if (queueServiceName != null && queueServiceName.trim().length() > 0)
            {
                aa.setQueueServiceName(queueServiceName);
                
            }
        }
        else if (subCmdValues.containsKey("aa-pilot"))
        {
            String pilotNumber = subCmdValues.getValue("pilotNumber");
            if (pilotNumber != null && pilotNumber.trim().length() > 0)
            {
                aa.setPilotNumber(pilotNumber);
            }
        }
        else if (subCmdValues.containsKey("handoff-string"))
        {
            String serviceName = subCmdValues.getValue("serviceName");
            if (serviceName != null && serviceName.trim().length() > 0)
            {
                aa.setHandoffString(serviceName);
            }
        }
        else if (subCmdValues.containsKey("welcome-prompt"))
        {
            String welcomePrompt = subCmdValues.getValue("welcomePromptValue");
            if (welcomePrompt != null && welcomePrompt.trim().length() > 0)
            {
                aa.setWelcomePromptFileName(welcomePrompt);
            }
        }
        else if (subCmdValues.containsKey("number-of-hunt-grps"))
        {
            String numOfHuntGroups = subCmdValues.getValue("numberOfHuntGroups");
            if (numOfHuntGroups != null && numOfHuntGroups.trim().length() > 0)
            {
                // A non-numeric value makes Integer.parseInt throw NumberFormatException. This
                // method does not catch it, so it reaches the caller unwrapped rather than as a
                // DataAccessException; the same holds for the other numeric params below.
                aa.setNumOfHuntGroups(Integer.parseInt(numOfHuntGroups));
            }
        }
        else if (subCmdValues.containsKey("dial-by-extension-option"))
        {
            String dialByExtnMenuNum = subCmdValues.getValue("dialByExtensionOption");
            if (dialByExtnMenuNum != null && dialByExtnMenuNum.trim().length() > 0)
            {
                aa.setDialByExtnMenuNum(Integer.parseInt(dialByExtnMenuNum));
            }
        }
        else if (subCmdValues.containsKey("drop-through-option"))
        {
            String dropThruOptionMenuNumber = subCmdValues.getValue("dropThruOptionMenuNumber");
            if (dropThruOptionMenuNumber != null && dropThruOptionMenuNumber.trim().length() > 0)
            {
                aa.setDropThruOptionMenuNumber(Integer.parseInt(dropThruOptionMenuNumber));
            }
        }
        else if (subCmdValues.containsKey("drop-through-prompt"))
        {
            String dropThruPromptFileName = subCmdValues.getValue("dropThruPromptFilenameValue");
            if (dropThruPromptFileName != null && dropThruPromptFileName.trim().length() > 0)
            {
                aa.setDropThruPromptFileName(dropThruPromptFileName);
            }
        }
        else if(subCmdValues.containsKey("call-retry-timer"))
        {
            String callRetryTimer = subCmdValues.getValue("callRetryTimer");
            
            if(callRetryTimer!= null && callRetryTimer.trim().length()>0)
            {
                aa.setCallRetryTimer(Integer.parseInt(callRetryTimer));
            }
        }
        else if(subCmdValues.containsKey("max-time-call-retry"))
        {
            String maxTimeCallRetry = subCmdValues.getValue("maxTimeCallRetry");
            
            if(maxTimeCallRetry!= null && maxTimeCallRetry.trim().length()>0)
            {
                aa.setMaxTimeCallRetryTimer(Integer.parseInt(maxTimeCallRetry));
            }
        } 
        else if(subCmdValues.containsKey("max-time-vm-retry"))
        {
            String alternateDestinationRetryCount  = subCmdValues.getValue("maxTimeVmRetry");
            if(alternateDestinationRetryCount != null && alternateDestinationRetryCount.trim().length()>0)
            {
                // The max-time-vm-retry value is stored as the alternate destination retry count.
                aa.setAlternateDestinationRetryCount(Integer.parseInt(alternateDestinationRetryCount));
            }
        }
        else if(subCmdValues.containsKey("voice-mail"))
        {
            String alternateDestNumber  = subCmdValues.getValue("voiceMailNumber");
            if(alternateDestNumber != null && alternateDestNumber.trim().length()>0)
            {
                // The voice-mail number becomes the alternate destination. The check below then
                // compares it with the device's configured voicemail number.
                aa.setAlternateDestinationNumber(alternateDestNumber);
                
                /*
                 * Find whether a VM
                 */
                String voicemailNumber = null;

                // This runs one telephony-system query for each voice-mail param, and its
                // DataAccessException propagates out of the whole read.
                TelephonySystem telephony = getTelephonySystem();
                if (telephony != null)
                {
                    voicemailNumber = telephony.getVoicemailNumber();
                }
                
                // When there is no telephony system or it has no voicemail number, the VM flag is
                // left untouched. Otherwise an exact string comparison decides it: "9" against "9"
                // gives true, while "9" against "8" gives false.
                if (voicemailNumber != null)
                {
                    if (alternateDestNumber.equals(voicemailNumber))
                    {
                        aa.setAlternateDestinationVM(true);  
                    }
                    else
                    {
                        aa.setAlternateDestinationVM(false);
                    }
                }
            }
        }
    }

    /**
     * Private method to get the BACDQueueService  managed resource with the given queueServiceName
     * @param queueServiceName
     * @return
     * @throws DataAccessException
     */
    private BACDQueueService getQueueServiceByName(String queueServiceName)throws DataAccessException
    {           
        // Returns the first undeleted queue service on this device whose name matches, or null
        // when none matches.
        BACDQueueService queueService = null;
        try
        {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            // String.valueOf turns a null name into the literal text null. Single quotes are
            // doubled inside the quoted value, so bacd'1 becomes 'bacd''1'. Any exception,
            // including one from a null device field, is logged and wrapped.
            List queueServiceList = sIface.Query(FROM + BACDQueueService.class.getName() 
                    + WHERE_DEVICE_EQUALS + device.getOID() 
                    + AND_IS_DELETED_EQUALS_FALSE
                    + AND_QUEUE_SERVICE_NAME_EQUALS
                    + SINGLE_QUOTE
                    + String.valueOf(queueServiceName).replace(SINGLE_QUOTE, "''")
                    + SINGLE_QUOTE);

            if (queueServiceList != null && queueServiceList.size() > 0)
            {
                queueService = (BACDQueueService)queueServiceList.get(0);                    
            }
            
        } 
        catch (Exception ex)
        {
            logger.error("Error while checking  BACD Queue Service" + ex);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[] { ex});
            throw new DataAccessException(errorMessage, ex);
        }
        return queueService;
    }
    
    
    
  /**
   * Copies the language package settings of a "paramspace" command into the auto attendant service
   * @param subCmdValues
   * @param aa
   */
    private void retreieveParamspaceValues(CmdValues subCmdValues, BACDAutoAttendantService aa)
    {
        
        // Branch order matters: location is tested first, then index, then language. A command
        // that has languagePackage but none of those three keys changes nothing, and a later
        // paramspace line of the same kind overwrites the earlier value.
        if(subCmdValues.containsKey("languagePackage") && subCmdValues.containsKey("location"))
        {
            String languagePackLocationUrl = subCmdValues.getValue("languagePackLocationUrl");
            if(languagePackLocationUrl!= null && languagePackLocationUrl.trim().length()>0)
            {
                aa.setLanguagePackLocationUrl(languagePackLocationUrl);
            }
        }
        else if(subCmdValues.containsKey("languagePackage") && subCmdValues.containsKey("index"))
        {
            String languagePackIndexNum = subCmdValues.getValue("languagePackIndexNum");
            if(languagePackIndexNum!= null && languagePackIndexNum.trim().length()>0)
            {
                // A non-numeric index makes Integer.parseInt throw NumberFormatException, which is
                // not caught here.
                aa.setLanguagePackIndexNum(Integer.parseInt(languagePackIndexNum));
            }
        }
        else if(subCmdValues.containsKey("languagePackage") && subCmdValues.containsKey("language"))
        {
            String languagePackLanguageCode = subCmdValues.getValue("languagePackLanguageCode");
            if(languagePackLanguageCode!= null && languagePackLanguageCode.trim().length()>0)
            {
                aa.setLanguagePackLanguageCode(languagePackLanguageCode);
            }
        }
       
    }
    /**
     * private method to get the telephony system managed resource
     * @return
     * @throws DataAccessException
     */
    private TelephonySystem getTelephonySystem() throws DataAccessException
    {
        // Returns null when the device has no undeleted telephony system. Only the first result is
        // used.
        TelephonySystem telephony = null;

        try
        {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            /*
             * This code gets  all TelephonySystem objects for a device. It is
             * supposed to return 0 or 1
             */
            List telephonyList = sIface.Query(FROM + TelephonySystem.class.getName()
                    + WHERE_DEVICE_EQUALS + device.getOID() + AND_IS_DELETED_EQUALS_FALSE);

            if (telephonyList != null && telephonyList.size() > 0)
            {
                telephony = (TelephonySystem) telephonyList.get(0);
            }
        }
        catch (Exception ex)
        {
            logger.error("Error while checking  Telephony Systems" + ex);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[] { ex });
            throw new DataAccessException(errorMessage, ex);
        }
        return telephony;
    }   
    

    /**
     * private method to get the dial-peer with the given service name from the database
     * @param aaServiceName
     * @return
     */
    private DialPeer getDialPeerByServiceName(String aaServiceName)throws DataAccessException
    {
        List dialPeerList = null;

        String dpServiceName = null;

        // A null or empty service name skips the query entirely and returns null. Otherwise the
        // name is lowercased before matching, so a service named BACD_AA is looked up as bacd_aa.
        if (aaServiceName != null && aaServiceName.length() > 0)
        {
            dpServiceName = aaServiceName.toLowerCase();
        }

        if (dpServiceName != null)
        {
            try
            {
                // The query keeps only undeleted dial peers of this device whose shutdown is null
                // or not 1, and whose service equals the lowercased name with its single quotes
                // doubled.
                ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

                /*
                 * This code gets the dial-peer object for a device.
                 */
                dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS
                        + device.getOID() + AND_IS_DELETED_EQUALS_FALSE + AND 
                        + PARENTHESIS_OPEN + SHUTDOWN_IS_NULL + OR + SHUTDOWN_NOT_EQUALS_TRUE + PARENTHESIS_CLOSE
                        + AND + SERVICE_NAME_EQUALS + 
                        SINGLE_QUOTE + dpServiceName.replace(SINGLE_QUOTE, "''") + SINGLE_QUOTE);
                
            }
            catch (Exception ex)
            {
                logger.error("Error while checking  Dial-Peer" + ex);
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "cliparsingfailed", new Object[] { ex });
                throw new DataAccessException(errorMessage, ex);
            }
        }
        // When several dial peers match, the first one returned by the query is used.
        return (dialPeerList != null && dialPeerList.size()>0 ? (DialPeer) dialPeerList.get(0) : null);
    }
    
}
