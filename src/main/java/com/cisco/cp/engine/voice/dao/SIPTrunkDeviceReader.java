/*
 * Turns a device's parsed running configuration into SIP trunk commands. getManagedResources reads
 * the first sip-ua block for the SIP server, retry counts, connect timer, registrar and
 * credentials. It then adds the top-level call-threshold, domain-name and name-server settings,
 * and the outbound proxy from the VoIP parameters stored in the database, and returns them as a
 * CREATE command. getManagedResourcesFromStream reads only the top-level settings. Inside a
 * service transaction, it copies the domain name and DNS server onto the trunk already stored for
 * the device and returns that trunk as an UPDATE. The nested filter classes pick top-level
 * commands by exact name for ConfigValues.getCmds.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.SIPCredentialDetails;
import com.cisco.cp.engine.voice.datamodel.SIPRegistrarDetails;
import com.cisco.cp.engine.voice.datamodel.SIPTrunk;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.List;

import org.hibernate.Hibernate;

/**
 * Holds no instance fields, only the static logger, so one instance can serve any number of
 * devices.
 */
public class SIPTrunkDeviceReader implements DeviceReader, ConfigStreamReader {
    protected static final CPLogger CP_LOGGER = new CPLogger(SIPTrunkDeviceReader.class.getName());

    /**
     * Builds a CREATE command for the SIP trunk read from the device configuration
     * 
     * @param  deviceConfig device together with its parsed configuration
     * @throws DataAccessException if the configuration cannot be read
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        CP_LOGGER.debug("SIPTrunkDeviceReader.getManagedResources:->");

        try {
            // Missing input is raised as a plain Exception so that the generic catch below turns
            // it into a DataAccessException carrying the localized sip-ua parsing message.
            if (deviceConfig == null 
                    || deviceConfig.getDevice() == null
                    || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            ConfigValues sipUaConfigValues = deviceConfig.getConfigValues().getCmds(SIPUAFilter.sipUaFilter);
            // The array has one slot per sip-ua block found, or one slot when the filter returns
            // null; for example, two sip-ua blocks give a length of 2.
            int cmdSize = sipUaConfigValues == null ? 1 : sipUaConfigValues.numCmds();

            Command[] cmd = new Command[cmdSize];

            // Only the first sip-ua block is parsed; with no block the trunk starts empty and
            // still receives the top-level settings below.
            SIPTrunk sipTrunk = getSIPTrunk(deviceConfig.getDevice(), sipUaConfigValues);

            // Call-threshold, domain-name and name-server commands sit outside sip-ua, so they are
            // read from the whole device configuration rather than from the block.
            populateSIPGlobalDetails(sipTrunk, deviceConfig);

            /**
             * Set the outboundProxy from voip params
             */
            populateOutBoundProxy(sipTrunk, deviceConfig.getDevice());

            // The outbound-proxy lookup above runs a query in the current database session, so one
            // must be open when this method is called.
            sipTrunk.setDevice(deviceConfig.getDevice());

            //CREATE
            cmd[0] = new Command();
            cmd[0].setManagedResource(sipTrunk);
            cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);

            CP_LOGGER.debug("SIPTrunkDeviceReader.getManagedResources:<-");

            return cmd;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] {"sip-ua"});
            throw new DataAccessException(errorMessage, e);
        }
    }
    
    /**
     * Refreshes the stored trunk from a configuration stream, changing only its domain name and
     * DNS server; its sip-ua settings, call limit and outbound server stay as stored. Returns a
     * one-element array whose slot stays null when no trunk is stored for the device.
     */
    @Override
    public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException {
        
        SIPTrunk st = new SIPTrunk();
        try { 
            // Parsed into a scratch trunk that only supplies the two values copied onto the stored
            // trunk below.
            populateSIPGlobalDetails(st,config);
        } catch (Exception e){
            String msg = "Error in populate SIP Trunk from Stream";
            // The message is logged only when debug logging is on, but the failure is always
            // rethrown wrapped.
            if (CP_LOGGER.isDebugEnabled()) {
                CP_LOGGER.error(msg);
            }
            
            throw new DataAccessException(msg, e);
        }
        
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        // The lookup and reload in getSIPTrunkFromDB run inside this transaction. That method
        // catches its own exceptions, so stopTransaction is still reached after a failed lookup.
        serviceInterface.startTransaction();;
        
        SIPTrunk stDB = getSIPTrunkFromDB(config.getDevice());
        Command[] cmdArray = new Command[1];
        int i=0;
        if(null != stDB) {
            cmdArray[i] = new Command();
            stDB.setDevice(config.getDevice());
            cmdArray[i].setManagedResource(stDB);    
              
            /* Set the attributes to be updated after the property value is changed */
            String domainName = st.getDomainName();
            String dnsServer = st.getDnsServerAddress();
            
            // A null value from the stream keeps the stored value, so a missing ip domain name or
            // name-server command never clears it.
            if(null != domainName) {
                stDB.setDomainName(domainName);
            }
            if(null != dnsServer){
                stDB.setDnsServerAddress(dnsServer);
            }
            
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.UPDATE);
        }
        
        serviceInterface.stopTransaction();
        
        return cmdArray;     
    }
    /**
     * It is responsible for filtering cmds which starting from sip-ua at zero level
     */
    public static class SIPUAFilter implements FilterIf {
        /**
         * Stateless, so one shared instance serves every call; getManagedResources passes it to
         * ConfigValues.getCmds.
         */
        private static SIPUAFilter sipUaFilter = new SIPUAFilter();

        public boolean accept(CmdValues cmdVals) {
            // Null command values or names are rejected rather than throwing, and the name match
            // is case-sensitive.
            return (cmdVals != null && cmdVals.getCmdName() != null && cmdVals.getCmdName().equals("sip-ua"));
        }
    }
    
    /**
     * It is responsible for filtering cmds which start from call-threashold at
     * zero level
     */
    
    public static class CallThresholdFilter implements FilterIf {
        /**
         * Shared stateless instance used by populateSIPGlobalDetails.
         */
        private static CallThresholdFilter callThresholdFilter = new CallThresholdFilter();
        public boolean accept(CmdValues cmdVals) {
            // Matches every command named call, not only call threshold; populateSIPGlobalDetails
            // narrows the match by the global key and the total-calls value.
            return (cmdVals != null && cmdVals.getCmdName() != null && cmdVals.getCmdName().equals("call"));
        }
    }
    
    /**
     * Selects every top-level ip command; populateSIPGlobalDetails then keeps only the domain-name
     * and name-server forms, checked by key.
     */
    public static class ipDomainNameFilter implements FilterIf {
        private static ipDomainNameFilter ipFilter = new ipDomainNameFilter();
        public boolean accept(CmdValues cmdVals) {
            return (cmdVals != null && cmdVals.getCmdName() != null && cmdVals.getCmdName().equals("ip"));
        }
    }

    /**
     * Method getSIPTrunk: This method, gets the SIPTrunk object from the config value object
     * @param cpne
     *            Device network Entity
     * @param confValues
     *            This is for Run-Config value
     * @return SIPTrunk
     * @throws CPException
     *             <code>CPException Throws Exception</code>
     */
    private static SIPTrunk getSIPTrunk(CPNetworkEntity cpne, ConfigValues confValues) throws CPException {
        CP_LOGGER.debug(".-> SIPTrunkDeviceReader.getSIPTrunk");

        // A fresh trunk is returned even when there is no sip-ua block, so callers always receive
        // a non-null trunk.
        SIPTrunk sipTrunk = new SIPTrunk();
        
        if (null == confValues) {
            return sipTrunk;
        }
        
        CmdValues cmdValues = confValues.getCmdValues(0);
        
        if (null == cmdValues) {
            return sipTrunk;
        }

        // Each of the three passes walks all sub-commands of the block and sets different fields,
        // so their order does not change the result.
        populateSIPConfiguration(sipTrunk, cmdValues);
        populateSIPRegistrarDetails(sipTrunk, cmdValues);
        populateSIPCredentialDetails(sipTrunk, cmdValues);
        CP_LOGGER.debug(".<- SIPTrunkDeviceReader.getSIPTrunk");
        return sipTrunk;
    }

    /**
     * Method populateSIPConfiguration: This method, populates the SIPGlobalConfig Object
     * @param sipTrunk
     *            SIPTrunk object 
     * @param cmdValue
     *            This is the command Value
     * @throws CPException
     *             <code> CPException Throws Exception</code>
     */
    private static void populateSIPConfiguration(SIPTrunk sipTrunk, CmdValues cmdValue) throws CPException {
        CP_LOGGER.debug(".-> SIPTrunkDeviceReader.populateSIPConfiguration");
        ConfigValues subCmdValues = cmdValue.getModeCmdsValues();
        
        // A later line for the same setting overwrites an earlier one, so the last occurrence
        // wins.
        for (int index = 0; index < subCmdValues.numCmds(); index++) {
            CmdValues subCmd = subCmdValues.getCmdValues(index);
            
            if (subCmd.getCmdName().equals("sip-server")) {
                String sipServerValue = subCmd.getValue("sipServerStr");
                
                if (null != sipServerValue) {
                    int indexOf = sipServerValue.indexOf(":");

                    if (indexOf > 0) {
                        sipServerValue = sipServerValue.substring(indexOf + 1, sipServerValue.length());
                    }
                }
                
                sipTrunk.setSipServer(sipServerValue);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("invite")) {
                // Each retry branch calls equals on retryType, so a retry line without that tag
                // throws a NullPointerException. A non-numeric retryValue throws a
                // NumberFormatException; both end the whole parse.
                int retryOption = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryInvite(retryOption);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("options")) {
                int retryOption = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryOptions(retryOption);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("cancel")) {
                int retryCancel = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryCancel(retryCancel);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("bye")) {
                int retryBye = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryBye(retryBye);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("notify")) {
                int retryNotify = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryNotify(retryNotify);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("refer")) {
                int retryRefer = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryRefer(retryRefer);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("info")) {
                int retryInfo = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryInfo(retryInfo);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("keepalive")) {
                int retryKeepalive = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryKeepalive(retryKeepalive);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("prack")) {
                int retryPrack = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryPrack(retryPrack);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("register")) {
                int retryRegister = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryRegister(retryRegister);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("subscribe")) {
                int retrySubscribe = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetrySubscribe(retrySubscribe);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("update")) {
                int retryUpdate = Integer.parseInt(subCmd.getValue("retryValue"));
                sipTrunk.setRetryUpdate(retryUpdate);
            } else if (subCmd.getCmdName().equals("retry") && subCmd.getValue("retryType").equals("rel1xx")) {
                /**
                 * The rel1xx retry value is parsed but not stored
                 */
                Integer.parseInt(subCmd.getValue("retryValue"));
            } else if (subCmd.getCmdName().equals("timers") && subCmd.getValue("timersType").equals("connect")) {                
                // Only the connect timer is stored; a timers line of any other type matches no
                // branch and is skipped.
                int retryOption = Integer.parseInt(subCmd.getValue("timersValue"));
                sipTrunk.setTimersConnect(retryOption);
            } else if(subCmd.getCmdName().equals("remote-party-id")) {
                // True for the plain command and false for its no form, so an explicit no
                // remote-party-id is recorded as disabled.
                sipTrunk.setRemotePartyId(!subCmd.isNoCmd());
            } else if(subCmd.getCmdName().equals("host-registrar")) {
                sipTrunk.setHostRegistrar(!subCmd.isNoCmd());
            }
        }

        CP_LOGGER.debug(".<- SIPTrunkDeviceReader.populateSIPConfiguration");
    }

    /**
     * Method populateSIPRegistrarDetails: This method, populates SIPRegistrarDetailsSet Object
     * @param sipTrunk
     *            SIPGlobalConfig object for gettting SIPRegistrarDetails Object
     * @param cmdValues
     *            This is Command Values
     * @throws CPException
     *             <code>CPException Thors Exception</code>
     */
    private static void populateSIPRegistrarDetails(SIPTrunk sipTrunk, CmdValues cmdValues) throws CPException {
        CP_LOGGER.debug(".-> SIPTrunkDeviceReader.populateSIPRegistrarDetails");

        ConfigValues subCmdValues = cmdValues.getModeCmdsValues();
        // A single registrar details object collects all matching lines, and it is attached to the
        // trunk even when no line matches.
        SIPRegistrarDetails registrarDetails = new SIPRegistrarDetails();
        
        for (int index = 0; index < subCmdValues.numCmds(); index++) {
            CmdValues subCmd = subCmdValues.getCmdValues(index);

            if (subCmd.getCmdName().equals("authentication")) {
                // A later authentication line replaces all three values, setting null for any tag
                // that line lacks.
                registrarDetails.setAuthUserName(subCmd.getValue("authUsernameTag"));
                registrarDetails.setAuthPassword(subCmd.getValue("authPasswordTag"));
                registrarDetails.setAuthenticationRealm(subCmd.getValue("authRealmTag"));
            }
            
            if (subCmd.getCmdName().equals("registrar")) {
                if(null != subCmd.getValue("registrarStr")) {
                    String registrar = subCmd.getValue("registrarStr");
                    int indexOf = registrar.indexOf(":");        

                    if (indexOf > 0) {
                        registrar = registrar.substring(indexOf + 1, registrar.length());
                    }
                    
                    registrarDetails.setRegistrar(registrar);
                } 
            }
        }
        
        sipTrunk.associateRegistrarDetailsSet(registrarDetails);

        CP_LOGGER.debug(".<- SIPTrunkDeviceReader.populateSIPRegistrarDetails");
    }

    /**
     * Method populateSIPCredentialDetails: This method, updates SIPCredentialDetailsSet Object
     * @param sipTrunk
     *            SIPGlobalConfig object for getting SIPCredentialDetailsSet object
     * @param cmdValue
     *            This is the command Value
     * @throws CPException
     *             <code>CPException Throws Exception</code>
     */
    private static void populateSIPCredentialDetails(SIPTrunk sipTrunk, CmdValues cmdValue) throws CPException {
        CP_LOGGER.debug(".-> SIPTrunkDeviceReader.populateSIPCredentialDetails");

        ConfigValues subCmdValues = cmdValue.getModeCmdsValues();
        
        for (int index = 0; index < subCmdValues.numCmds(); index++) {
            CmdValues subCmd = subCmdValues.getCmdValues(index);

            if (subCmd.getCmdName().equals("credentials")) {
                // Unlike the registrar, each credentials line gets its own details object, so
                // three such lines attach three entries.
                SIPCredentialDetails credentialDetails = new SIPCredentialDetails();
                
                // A tag absent from the line leaves the matching field unset rather than setting
                // it to null.
                if (null != subCmd.getValue("credentialsPasswordTag")) {
                    credentialDetails.setCredentialPassword(subCmd.getValue("credentialsPasswordTag"));
                }
                
                if (null != subCmd.getValue("credetialsUsernameTag")) {
                    credentialDetails.setCredentialUsername(subCmd.getValue("credetialsUsernameTag"));
                }
                
                if (null != subCmd.getValue("credentialsRealmTag")) {
                    credentialDetails.setCredentialRealm(subCmd.getValue("credentialsRealmTag"));
                }

                sipTrunk.associateCredentialDetailsSet(credentialDetails);
            }
        }

        CP_LOGGER.debug(".<-  SIPTrunkDeviceReader.populateSIPCredentialDetails");
    }
    
    /**
     * Reads settings that sit at the top level of the configuration rather than under sip-ua. A
     * null ConfigValues makes this method throw, and both callers wrap that failure as a
     * DataAccessException.
     */
    private static void populateSIPGlobalDetails(SIPTrunk sipTrunk,DeviceConfig deviceConfig) throws CPException {
        CP_LOGGER.debug(".->  SIPTrunkDeviceReader.populateSIPGlobalDetails");
        String domainName = null;
        String nameServer = null;

        ConfigValues callThresholdConfig = deviceConfig.getConfigValues().getCmds(CallThresholdFilter.callThresholdFilter);

        // Read Total Calls Allowed and update SIP Trunk Object
        if(null != callThresholdConfig) { // device config may have no call threshold commands
            
            for (int index = 0; index < callThresholdConfig.numCmds(); index++) {
                CmdValues cmdValue = callThresholdConfig.getCmdValues(index);
                
                // To process command "call threshold global total-calls high <value> low <value>"
                if (cmdValue.getCmdName().equals("call") && cmdValue.containsKey("global")) {
                    
                    // Only the high value is stored, and the first global total-calls line ends
                    // the search. For example, call threshold global total-calls high 100 low 80
                    // allows 100 calls, and a non-numeric high value throws a
                    // NumberFormatException.
                    if ("total-calls".equals(cmdValue.getValue("callThreshold"))) {
                        sipTrunk.setTotalCallsAllowed(Integer.parseInt(cmdValue.getValue("highCallThresholdTag")));
                        break;
                    }
                }
                
            }
            
        }
        
        ConfigValues ipDomainName = deviceConfig.getConfigValues().getCmds(ipDomainNameFilter.ipFilter);

        if(null != ipDomainName) {
            for (int index = 0; index < ipDomainName.numCmds(); index++) {
                CmdValues ipCmdVal = ipDomainName.getCmdValues(index);
                // A line counts as the domain name only when both the domain and name keys are
                // present; a null ipDomainName leaves any earlier value in place.
                if (ipCmdVal.containsKey("domain") && ipCmdVal.containsKey("name")) {
                    domainName = ipCmdVal.getValue("ipDomainName");
                    if(null != domainName) {
                        sipTrunk.setDomainName(domainName);
                    }
                }
                // This is checked independently of the domain test; with several name-server
                // lines, the last non-null address wins.
                if (ipCmdVal.containsKey("name-server")) {
                    nameServer = ipCmdVal.getValue("nameServerIP");
                    if(null != nameServer) {
                        sipTrunk.setDnsServerAddress(nameServer);
                    }
                }
            }
        }
        
        CP_LOGGER.debug(".<-  SIPTrunkDeviceReader.populateSIPGlobalDetails");
    }

    private static VoIPParameters getVoIPParameters(SIPTrunk trunk, CPNetworkEntity cpne) throws Exception {
        VoIPParameters parameters = null;
        CP_LOGGER.debug(".-> SIPTrunkDeviceReader.getVoIPParameters");
        try {
            // The query text embeds the device OID directly, and only the first row is used when
            // several match.
            List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM "
                    + VoIPParameters.class.getSimpleName() + " WHERE DEVICEID=" + cpne.getOID());

            if (null != queryResult && queryResult.size() > 0) {
                parameters = (VoIPParameters) queryResult.get(0);
            }

        } catch (Exception e) {
            CP_LOGGER.debug(" X.<- SIPTrunkDeviceReader.getVoIPParameters");
            // Any failure becomes a DataAccessException that carries only the message; the
            // original exception is not chained as its cause.
            throw new DataAccessException(e.getMessage());
        }
        CP_LOGGER.debug(".<- SIPTrunkDeviceReader.getVoIPParameters");
        return parameters;
    }

    /**
     * Sets the outbound server of the trunk from the device's VoIP SIP parameters
     * @param sipTrunk
     * @param cpne
     */
    private static void populateOutBoundProxy(SIPTrunk sipTrunk, CPNetworkEntity cpne) throws Exception {
        String outBoundProxy = null;
        VoIPParameters param = getVoIPParameters(sipTrunk, cpne);

        if (null != param) {
            VoIPSIPParameters sipParameters = param.getSipParameters();

            // With no stored parameters or no outbound proxy, the trunk's outbound server is left
            // unchanged.
            if (null != sipParameters && null != sipParameters.getOutboundProxy()) {
                outBoundProxy = sipParameters.getOutboundProxy();
                sipTrunk.setOutboundServer(getIPOrFQDNValue(outBoundProxy));
            }
        }
    }

    private static String getIPOrFQDNValue(String val) throws Exception {
        int indexOf = val.indexOf(":");

        if (indexOf > 0) {
            val = val.substring(indexOf + 1, val.length());
        }

        return val;
    }

    private SIPTrunk getSIPTrunkFromDB(CPNetworkEntity device) throws DatabaseException {

        List sipTrunkList = null;
        // A probe trunk carrying only the device is passed to getAllObjects to find the trunks
        // stored for that device.
        SIPTrunk queryST = new SIPTrunk();
        queryST.setDevice(device);
        
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        
        try {
            sipTrunkList = serviceInterface.getAllObjects(queryST); 
        } catch(Exception e) {
            CP_LOGGER.error("Exception while looking up the stored SIP trunk", e);
            // A failed lookup is treated as no match, so the method returns null instead of
            // throwing.
            sipTrunkList = null ;
        }
        
        try {
            if (sipTrunkList == null || sipTrunkList.size() <= 0) {
                return null;
            }
            
            SIPTrunk mulSt = (SIPTrunk)sipTrunkList.get(0);
            if(mulSt == null){
                return null;
            }
            Integer stOID = mulSt.getOID();           
            // The first hit is fetched again by its OID through findByIDandType, and that instance
            // is the one returned.
            SIPTrunk retSt = (SIPTrunk) serviceInterface.findByIDandType(stOID, SIPTrunk.class.getName());
            // initialize the value of fileds to get those values
            Hibernate.initialize(retSt.getDomainName()); 
            // Hibernate.initialize forces lazy values to load now, while the caller's transaction
            // is open, so the later updates can read them.
            Hibernate.initialize(retSt.getDnsServerAddress());
            Hibernate.initialize(retSt);
            
            return retSt;
        } catch(Exception e) {
            // Any reload failure, including a null result from findByIDandType, is logged and
            // results in a null return.
            CP_LOGGER.error("Exception while reloading the stored SIP trunk", e);
        }
        
        return null;
    }
}
