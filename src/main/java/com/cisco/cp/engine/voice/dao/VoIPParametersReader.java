package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.List;

/**
 * A class that implements the <code>DeviceReader</code>.  It
 * obtains the device configuration, from which (using the 
 * xms command parser) it retrieves the corresponding VoIPParameters
 * and returns them to the engine.
 */
public class VoIPParametersReader implements DeviceReader
{
    /**
     * Logger
     */    
    private static final CPLogger CP_LOGGER = 
        new CPLogger(VoIPParametersReader.class.getName());

    /**
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources
     *(com.cisco.cp.engine.util.DeviceConfig)
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) 
        throws DataAccessException
    {
        CP_LOGGER.trace("VoIPParametersReader.getManagedResources:->");
        
        try
        {
            // Each of the three inputs must be present. If any is missing, the result is an empty
            // array and nothing is thrown, so callers see "no resources" rather than an error.
            if (deviceConfig == null || deviceConfig.getDevice() == null
                || deviceConfig.getConfigValues() == null)
            {
                CP_LOGGER.error("Config values or device is null");
                return new Command[0];
            }
            
            CPNetworkEntity device = deviceConfig.getDevice();
            ConfigValues configValues = deviceConfig.getConfigValues();
            
            // Extract possible VoIP parameters related commands
            ConfigValues voipParametersConfigValues = 
                parseVoIPParametersConfigValues(configValues);
            
            // Exactly one "voice service voip" command is expected;
            // otherwise no VoIP parameters are returned
            VoIPParameters voipParameters = 
                getVoIPParameters(voipParametersConfigValues, device);
            
            CP_LOGGER.debug("VoIP parameters found = " +
                ((voipParameters == null) ? "false" : "true"));
            
            return toCommands(voipParameters, device);
            
        } catch (Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            
            String errMsg = ExceptionHandlerUtil.getL10NMessage(
                            "DataAccess_ErrorMessages",
                            "cliparsingfailed", 
                            new Object[]{ "voice service voip" });
            
            // Every exception from parsing or from the interface lookup, runtime ones included, is
            // logged and rethrown as one DataAccessException with a localised parsing message that
            // names "voice service voip".
            throw new DataAccessException(errMsg, e);
            
        }
        finally
        {
            // This runs on a normal return, on the early empty return and on a throw, so entry and
            // exit traces always pair up here.
            CP_LOGGER.trace("VoIPParametersReader.getManagedResources:<-");
        }
    }
    
    /**
     * A helper method which parses the configuration values and
     * return a <code>VoIPParameters</code> based on these values
     *
     * @param voipParametersConfigValues A <code>ConfigValues</code> which 
     * contains VoIP parameters related commands
     * @param device A <code>CPNetworkEntity</code> specifying which
     * device the VoIP parameters belongs to     
     * @return A <code>VoIPParameters</code> which is constructed based on
     * the configuration values
     * @throws CPException if errors happen
     */
    public static VoIPParameters getVoIPParameters(
        ConfigValues voipParametersConfigValues, CPNetworkEntity device)
        throws CPException
    {
        CP_LOGGER.trace("VoIPParametersReader.getVoIPParameters:->");
            
        try {
            // Verify there is only one "voice service voip" command
            int numOfVoIPParametersCmds = 
                (voipParametersConfigValues == null) ? 
                    0 : voipParametersConfigValues.numCmds();
            // Zero matches (including a null input) and more than one match are treated the same
            // way: the method returns null, so the caller produces an empty command array rather
            // than picking one of several blocks.
            if (numOfVoIPParametersCmds != 1)
            {
                // No VoIP parameters command
                return null;
            }
            
            // Index 0 is the only entry, because the count was checked to be exactly one.
            CmdValues voipParametersCmdValues = 
                voipParametersConfigValues.getCmdValues(0);
            // Need to do a last check to make sure the command is indeed 
            // "voice service voip" 
            if (!VoIPParametersConfigValueFilter.isVoiceServiceVoIPCmdValues(
                voipParametersCmdValues))
            {
                return null;
            }
            
            VoIPParameters voipParameters = new VoIPParameters();
            
            // Get attributes from mode commands
            setVoIPParametersAttributes(voipParameters, 
                voipParametersCmdValues.getModeCmdsValues(), device);
            
            return voipParameters;
        } finally 
        {
            CP_LOGGER.trace("VoIPParametersReader.getVoIPParameters:<-");
        }
    }
    
    /**
     * A private helper method which parses mode configuration values and
     * set related attributes of the VoIPParameters object
     * 
     * @param voipParameters A <code>VoIPParameters</code> object whose
     * attributes to be set
     * @param voipParametersModeConfigValues A <code>ConfigValues</code> which 
     * contains VoIP parameters mode commands
     * @param device A <code>CPNetworkEntity</code> specifying which
     * device the VoIP parameters belongs to   
     * @throws CPException 
     */
    private static void setVoIPParametersAttributes(
        VoIPParameters voipParameters,
        ConfigValues voipParametersModeConfigValues, CPNetworkEntity device)
        throws CPException
    {
        CP_LOGGER.trace("VoIPParametersReader.setVoIPParametersAttributes:->");
        
        // With no mode commands, the caller still returns a VoIPParameters object holding only its
        // defaults, not null.
        if (voipParametersModeConfigValues == 
            null || voipParametersModeConfigValues.numCmds() == 0)
        {
            CP_LOGGER.info("Mode config values for VoIP parameters is null.");
            // This early return skips the exit trace below.
            return;
        }
        
        CmdValues subCmdValues = null;
        // The count is read once, and getCmdValues(i) is called only for indices below it.
        int numCmds = voipParametersModeConfigValues.numCmds();
        for (int i = 0; i < numCmds; i++)
        {
            subCmdValues = voipParametersModeConfigValues.getCmdValues(i);
            
            // Subcommands are applied in configuration order, so when the same command appears
            // twice, the later occurrence overwrites what the earlier one set. Names not listed
            // here are ignored.
            if (subCmdValues.getCmdName().equals(
                "allow-connections"))
            {
                setVoIPParametersAllowConnection(
                    voipParameters, subCmdValues);
            }
            else if (subCmdValues.getCmdName().equals(
                "supplementary-service"))
            {
                setVoIPParametersSupplementaryService(
                    voipParameters, subCmdValues);
            }
            else if (subCmdValues.getCmdName().equals(
                "address-hiding"))
            {
                setVoIPParametersAddressHiding(voipParameters, subCmdValues);
            }
            else if (subCmdValues.getCmdName().equals(
                "media"))
            {
                setVoIPParametersMediaFlow(voipParameters, subCmdValues);
            }
            else if (subCmdValues.getCmdName().equals(
                "rtp-ssrc"))
            {
                setVoIPParametersRtpSsrc(voipParameters, subCmdValues);
            }
            else if (subCmdValues.getCmdName().equals(
                "sip"))
            {
                ConfigValues sipConfigValues = subCmdValues.getModeCmdsValues();
                setVoIPParametersSipAttributes(
                    voipParameters, sipConfigValues, device);
            }
            
            
        }
        
        CP_LOGGER.trace("VoIPParametersReader.setVoIPParametersAttributes:<-");
    }
    
    /**
     * A private helper method which handles the "allow-connections"
     * command of the VoIP parameters and updates the specified 
     * <code>VoIPRpameters</code> with execution result.
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param cmdValues A <code>CmdValues</code> which contains information
     * of the keywords in the CLI
     */
    private static void setVoIPParametersAllowConnection(
        VoIPParameters voipParameters, CmdValues cmdValues)
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersAllowConnection:->");
        
        // Null and empty values count as missing, so a half-specified allow-connections line
        // changes nothing.
        String fromProtocol = 
            cmdValues.getValue("fromProtocolType");
        String toProtocol = 
            cmdValues.getValue("toProtocolType");
        
        if (fromProtocol == null || toProtocol == null 
            || "".equals(fromProtocol) || "".equals(toProtocol))
        {
            CP_LOGGER.info("Value for from or to protocol is empty.");
            return;
        }
        
        // Allow flags are only ever set to true here. A protocol pair outside the four listed
        // combinations leaves every flag unchanged.
        if (fromProtocol.equals(
            "sip")
            && toProtocol.equals("sip"))
        {
            // sip to sip
            voipParameters.setAllowSipToSip(true);
        } else if (fromProtocol.equals("sip")
            && toProtocol.equals(
                    "h323"))
        {
            // sip to h323
            voipParameters.setAllowSipToH323(true);
        } else if (fromProtocol.equals(
            "h323")
            && toProtocol.equals("sip"))
        {
            // h323 to sip
            voipParameters.setAllowH323ToSip(true);
        } else if (fromProtocol.equals(
            "h323")
            && toProtocol.equals(
                    "h323"))
        {
            // h323 to h323
            voipParameters.setAllowH323ToH323(true);
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersAllowConnection:<-");
    }
    
    /**
     * A private helper method which handles the "supplementary-service"
     * command of the VoIP parameters and updates the sepcified 
     * <code>VoIPRpameters</code> with execution result.
     *
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param cmdValues A <code>CmdValues</code> which contains information
     * of the keywords in the CLI
     */
    private static void setVoIPParametersSupplementaryService(
        VoIPParameters voipParameters, CmdValues cmdValues)
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersSupplementaryService:->");
        
        // When both keys are present, the H.323 branch takes precedence and the SIP branch is
        // never read.
        if (cmdValues.getValue("h323ServiceName")
            != null)
        {
            String serviceName = 
                cmdValues.getValue(
                    "h323ServiceName");
            
            if ("h450.2".equals(serviceName))
            {
                // Every action value except 2 turns the feature on, and action 2 turns it off, so
                // the same subcommand can set or clear a flag. The other supplementary services
                // below follow the same rule.
                voipParameters.setEnableH4502((cmdValues.getAction() != 
                    2));
            } else if ("h450.3".equals(serviceName))
            {
                voipParameters.setEnableH4503((cmdValues.getAction() != 
                    2));
            } else if ("h450.7".equals(serviceName))
            {
                voipParameters.setEnableH4507((cmdValues.getAction() != 
                    2));
            } else if ("h450.12".equals(serviceName))
            {
                voipParameters.setEnableH45012((cmdValues.getAction() != 
                    2));
            }
        }
        else if (cmdValues.getValue("sipServiceName")
            != null)
        {
            String serviceName = cmdValues.getValue(
                "sipServiceOption");
            
            // This return skips the exit trace, so trace output shows an entry with no matching
            // exit.
            if (serviceName == null)
            {
                return;
            }
            
            if ("moved-temporarily".equals(
                serviceName))
            {
                voipParameters.setEnableSipMovedTemporarily((
                    cmdValues.getAction() != 2));
            }
            else if ("refer".equals(serviceName))
            {
                voipParameters.setEnableSipRefer(
                    (cmdValues.getAction() != 2));
            }
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersSupplementaryService:<-");
    }
    
    /**
     * A private helper method which handles the "address-hiding"
     * command of the VoIP parameters and updates the specified 
     * <code>VoIPRpameters</code> with execution result.
     *
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param cmdValues A <code>CmdValues</code> which contains information
     * of the keywords in the CLI
     */
    private static void setVoIPParametersAddressHiding(
        VoIPParameters voipParameters, CmdValues cmdValues)
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersAddressHiding:->");
        
        // Address hiding reads no keys, so any "address-hiding" line sets the flag from its action
        // alone.
        voipParameters.setEnableAddressHiding(
            (cmdValues.getAction() != 2));
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersAddressHiding:<-");
    }
    
    /**
     * A private helper method which handles the "media"
     * command of the VoIP parameters and updates the specified 
     * <code>VoIPRpameters</code> with execution result.
     *
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param cmdValues A <code>CmdValues</code> which contains information
     * of the keywords in the CLI
     */
    private static void setVoIPParametersMediaFlow(
        VoIPParameters voipParameters, CmdValues cmdValues)
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersMediaFlow:->");
        
        String mediaOption = cmdValues.getValue(
                "mediaOption");
        
        // Only "flow-around" (2) and "flow-through" (1) change the media flow. A null value
        // returns early and skips the exit trace, and any other option leaves the previous value.
        if (mediaOption == null)
        {
            return;
        }
        
        if (mediaOption.equals("flow-around"))
        {
            voipParameters.setMediaFlow(2);
        } else if (mediaOption.equals(
                "flow-through"))
        {
            voipParameters.setMediaFlow(1);
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersMediaFlow:<-");
    }

    /**
     * A private helper method which handles the "rtp-ssrc"
     * command of the VoIP parameters and updates the specified 
     * <code>VoIPRpameters</code> with execution result.
     *
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param cmdValues A <code>CmdValues</code> which contains information
     * of the keywords in the CLI
     */
    private static void setVoIPParametersRtpSsrc(
        VoIPParameters voipParameters, CmdValues cmdValues)
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersRtpSsrc:->");
        
        // If the multiplex keyword is missing, the flag is left as it was, even when the action is
        // 2.
        if (cmdValues.getValue("multiplex") != null)
        {
            voipParameters.setEnableRtpSsrcMultiplex((
                cmdValues.getAction() != 2));
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersRtpSsrc:<-");
    }
    
    /**
     * A private helper method which handles the VoIP paramters 'sip' command
     * and updates the specified <code>VoIPParameter</code> with 
     * execution result.
     *
     * @param voipParameters A <code>VoIPParameters</code> object which
     * needs to be updated
     * @param sipConfigValues A <code>ConfigValues</code> which contains
     * mode commands under the 'sip' command
     * @throws CPException 
     */
    private static void setVoIPParametersSipAttributes(
        VoIPParameters voipParameters, ConfigValues sipConfigValues, 
        CPNetworkEntity device) throws CPException
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersSipAttributes:->");
        
        VoIPSIPParameters sipParameters = new VoIPSIPParameters();        
        // The SIP object is attached before the empty check, so a bare "sip" mode with no
        // subcommands still leaves an empty VoIPSIPParameters on the result.
        voipParameters.associateSipParameters(sipParameters);
        
        if (sipConfigValues == 
            null || sipConfigValues.numCmds() == 0)
        {
            CP_LOGGER.info(
                "Mode config values for VoIP parameters SIP sub-command" +
                " is null.");
            // This early return skips the exit trace, but the empty SIP object stays attached to
            // voipParameters.
            return;
        }
        
        CmdValues subCmdValues = null;
        int numCmds = sipConfigValues.numCmds();
        
        // Within the SIP mode, later lines win as well. "header-passing error-passthru" and
        // "error-passthru" both write the same attribute, so whichever comes last decides its
        // value.
        for (int i = 0; i < numCmds; i++)
        {
            subCmdValues = sipConfigValues.getCmdValues(i);
            
            if (subCmdValues.getCmdName().equals(
                "bind"))
            {
                // From inteface
                String interAddr = 
                    subCmdValues.getValue(
                        "sourceInterfaceOption");
                // The store is queried only when the command names a source interface, so a bind
                // without one costs no lookup.
                InterfaceAddress interfaceAddr = (interAddr != null) ? 
                    getInterfaceAddressFromDB(interAddr, device) : null;
                
                // Purpose: control or media
                String bindOptionKey = 
                    subCmdValues.getValue("bindOption");
                
                // A bind whose interface is absent from the store, or matches more than once, is
                // dropped without logging, so neither source interface is set for it.
                if (interfaceAddr != null && bindOptionKey != null)
                {
                    if (bindOptionKey.equals(
                        "control"))
                    {
                        // control source interface
                        sipParameters.associateControlSourceInterface(interfaceAddr);
                    }
                    else if (bindOptionKey.equals(
                        "media"))
                    {
                        // media source interface
                        sipParameters.associateMediaSourceInterface(interfaceAddr);
                    }
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "session"))
            {
                // session transport
                String sessionTransportStr = 
                    subCmdValues.getValue(
                        "transportOption");
                
                // -1 marks an unrecognised transport, so only "udp" (1) and "tcp" (2) overwrite
                // the session transport. Any other value keeps what an earlier "session" line set.
                int sessionTransport = -1;
                if ("udp".equals(
                    sessionTransportStr))
                {
                    sessionTransport = 1;
                } else if ("tcp".equals(
                    sessionTransportStr))
                {                    
                    sessionTransport = 2;
                }
                
                if (sessionTransport != -1)
                {
                    sipParameters.setSessionTransport(sessionTransport);
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "early-offer"))
            {
                // early offer
                if (subCmdValues.getValue(
                    "forced") != null)
                {
                    sipParameters.setEnableEarlyOfferForced((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "midcall-signaling"))
            {
                // forwarding midcall
                if (subCmdValues.getValue(
                    "passthru") != null)
                {
                    sipParameters.setEnableMidCallSignalingPassthru((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "header-passing"))
            {
                // error passthru, command "header-passing"
                if (subCmdValues.getValue(
                    "error-passthru") != null)
                {
                    sipParameters.setEnableHeaderPassingErrorPassthru((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "error-passthru"))
            {
                // error passthru, command "error-passthru";
                // overwriting the same attribute
                sipParameters.setEnableHeaderPassingErrorPassthru((
                        subCmdValues.getAction() != 2));
            }
            else if (subCmdValues.getCmdName().equals(
                "privacy-policy"))
            {
                if (subCmdValues.getValue(
                    "passthru") != null)
                {
                    sipParameters.setEnablePrivacyPolicyPassthru((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "asserted-id"))
            {
                String assertedIDValue = 
                    subCmdValues.getValue(
                        "assertedIdOption");
                
                if (assertedIDValue == null || "".equals(assertedIDValue))
                {
                    // Continue moves on to the next subcommand only. An empty or missing option
                    // leaves any asserted-id set by an earlier line unchanged.
                    continue;
                }
                
                // "pai" maps to 1 and "ppi" maps to 2. Other values are ignored.
                if ("pai".equals(assertedIDValue))
                {                    
                    sipParameters.setAssertedId(
                        1);
                } else if ("ppi".equals(
                    assertedIDValue))
                {                    
                    sipParameters.setAssertedId(
                        2);
                }
                
            }
            else if (subCmdValues.getCmdName().equals(
                "g729"))
            {                                
                if (subCmdValues.getValue(
                    "annexb-all") != null)
                {
                    sipParameters.setEnableG729AnnexbAll((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "pass-thru"))
            {                                
                String passthruOption = 
                    subCmdValues.getValue(
                        "content");
                String passthruContentOption = 
                    subCmdValues.getValue("contentOption");
                
                if ("content".equals(
                    passthruOption) 
                    && "sdp".equals(
                        passthruContentOption))
                {
                    sipParameters.setEnablePassthruContentSdp((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "rel1xx"))
            {                                
                if (subCmdValues.getValue(
                    "disable") != null)
                {
                    sipParameters.setEnableRel1xxDisable((
                        subCmdValues.getAction() != 2));
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "localhost"))
            {  
                String localhost = 
                    subCmdValues.getValue(
                        "localHostValue");
                // Empty strings are ignored, so a blank value cannot replace a localhost set by an
                // earlier line. The outbound-proxy branch follows the same rule.
                if (localhost != null && !"".equals(localhost))
                {
                    sipParameters.setLocalhost(localhost);
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "outbound-proxy"))
            {  
                String outboundProxy = 
                    subCmdValues.getValue(
                        "outboundProxyValue");
                if (outboundProxy != null && !"".equals(outboundProxy))
                {
                    sipParameters.setOutboundProxy(outboundProxy);
                }
            }
            else if (subCmdValues.getCmdName().equals(
                "registrar"))
            {                                
                if (subCmdValues.getValue(
                    "server") != null)
                {
                    sipParameters.setEnableRegistrarServer((
                        subCmdValues.getAction() != 2));
                }
            }
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.setVoIPParametersSipAttributes:<-");
    }
    
    /**
     * A private helper method to retrieve a non-deleted interface address
     * of the given device by its interface type
     * 
     * @param interfaceAddress A <code>String</code> specify the address 
     *        like "Loopback 1"
     * @param device A <code>CPNetworkEntity</code> specifying which
     * device the interface belongs
     * @return <code>InterfaceAddress</code>, or null unless exactly one
     * matches
     * @throws CPException 
     */
    private static InterfaceAddress getInterfaceAddressFromDB(
        String interfaceAddress, CPNetworkEntity device)
        throws CPException
    {
        // Quotes are doubled so the value stays inside the string literal
        List queryResult = ServiceAccessInterface.getInstance().Query(
            "FROM " + InterfaceAddress.class.getName() 
            + " WHERE device=" + device.getOID() 
            + " AND isDeleted=false AND interfaceType='"
            + interfaceAddress.replace("'", "''") + "'");
        // Null comes back both when no interface matches and when several do; the caller cannot
        // tell these apart, and either way the bind is ignored.
        return (queryResult != null && queryResult.size() == 1) ? 
                (InterfaceAddress) queryResult.get(0) : null;
    }
    
    /**
     * Creates a create command from a given <code>VoIPParameters</code>
     * object, or no command if it is null.
     */
    private static Command[] toCommands(VoIPParameters voipParameters, CPNetworkEntity device)
    {
        // The array has length 0 when nothing was found and length 1 otherwise. Callers never
        // receive null.
        Command[] commands = new Command[(voipParameters == null) ? 0 : 1];
        if (voipParameters != null)
        {            
            // The device is set here and not during parsing, so getVoIPParameters called on its
            // own returns an object with no device set.
            voipParameters.setDevice(device);
            commands[0] = new Command();
            // The single command always uses the CREATE operation type.
            commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
            commands[0].setManagedResource(voipParameters);
        }
        
        return commands;
    }
    
    /**
     * Filter the original commands and extract the "voice service voip" 
     * command.  Further checks are done when parsing the command.
     *
     * @param configValues A <code>ConfigValues</code> the device 
     *        configuration.
     * @return A <code>ConfigValues</code> which contains the "voice service 
     * voip" commands only.  Returns null if the given configuration is null.
     * @throws Exception 
     */
    public static ConfigValues parseVoIPParametersConfigValues(
        ConfigValues configValues) throws Exception
    {
        CP_LOGGER.trace(
            "VoIPParametersReader.parseVoIPParametersConfigValues:->");
        
        ConfigValues voipParametersConfigValues = null;
        
        // A null configuration returns null, which getVoIPParameters treats the same as zero
        // matching commands.
        if (configValues != null)
        {
            // Extract VoIP parameters related commands
            voipParametersConfigValues = configValues.getCmds(
                    new VoIPParametersConfigValueFilter());
            
            // The count is logged before any check that there is exactly one, so a value above 1
            // here explains why no parameters are returned.
            CP_LOGGER.debug("Number of voice service voip related commands = " 
                + ((voipParametersConfigValues == null) ? 
                    0 : voipParametersConfigValues.numCmds()));
        }
        
        CP_LOGGER.trace(
            "VoIPParametersReader.parseVoIPParametersConfigValues:<-");
        
        return voipParametersConfigValues;
    }

    /**
     * An implementation of <code>FilterIf</code> interface that looks for a 
     * <code>CmdValues</code> with the command name 'voice', a 'service'
     * key and the service type 'voip'
     */
    private static class VoIPParametersConfigValueFilter implements FilterIf
    {
        /**
         * Return true if the <code>CmdValues</code object represents a 
         * "voice service voip" command.
         */
        public boolean accept(CmdValues cmdValues)
        {
            // The filter and the final check in getVoIPParameters share this test, so a command
            // that passes filtering also passes the later check.
            return isVoiceServiceVoIPCmdValues(cmdValues);
        }
        
        /**
         * Checks whether the given <code>CmdValues</code> is indeed is 
         * a "voice service voip" command.
         * 
         * @param cmdValues A <code>CmdValues</code> which represents a CLI
         * @return <code>true</code> if the given CLI is "voice service 
         * voip" and <code>false</code> otherwise
         */
        public static boolean isVoiceServiceVoIPCmdValues(
            CmdValues cmdValues)
        {
            // Both the "service" and "serviceType" keys must be present, but only the value of
            // "serviceType" is compared. A null CmdValues is rejected instead of throwing.
            return (cmdValues != null
                && "voice".equals(
                    cmdValues.getCmdName())
                && cmdValues.containsKey(
                    "service")
                && cmdValues.containsKey(
                    "serviceType")
                && "voip".equals(
                    cmdValues.getValue(
                        "serviceType")));
        }
    }

}
