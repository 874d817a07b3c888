/*
 * Reads the "sccp ccm group" entries from a device's parsed configuration and turns each into a
 * CallManagerServerGroup wrapped in a CREATE command. getManagedResources calls
 * getAllCallManagerServerGroups, which walks the parsed sccp ccm commands. For each "associate
 * ccm" sub-command it looks up the stored CallManagerServer with that tag on the same device
 * through ServiceAccessInterface. A group can therefore link only to servers already persisted for
 * that device. Parser failures and lookup failures both reach the caller as DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class CallManagerServerGroupReader implements DeviceReader {

    private static final CPLogger cpLogger = 
        new CPLogger(CallManagerServerGroupReader.class.getName());

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
                                                throws DataAccessException {
        // Groups come back fully built, with their CCM associations; here each is stamped with the
        // device and wrapped as a CREATE command, one per group, in parse order.
        CallManagerServerGroup[] callMgrGroups = getAllCallManagerServerGroups(deviceConfig);
        List<Command> commandList = new ArrayList<Command> ();
        Command[] commands = new Command[0];
        for(int i=0; i < callMgrGroups.length; i++) {	
            Command command = new Command();
            callMgrGroups[i].setDevice(deviceConfig.getDevice());
            command.setManagedResource( callMgrGroups[i] );
            command.setOperationType(Command.OPERATION_TYPE.CREATE);
            commandList.add(command);
        }		 
        // toArray with a zero-length array allocates one of the right size, so a configuration
        // without groups yields an empty array, never null.
        commands = commandList.toArray(commands);
        return commands;
    }
    
    private CallManagerServerGroup[] getAllCallManagerServerGroups
        (DeviceConfig deviceConfig) throws DataAccessException {
        CallManagerServerGroup[] retVal = new CallManagerServerGroup[0];

        ConfigValues configValues = deviceConfig.getConfigValues();
        ConfigValues sccpConfigs = null;
        try {
            sccpConfigs = 
                 configValues.getCmds("sccp", 
                                      "ccm", 
                                      ".*", false);
        } catch (CliGPBException exception) {
            // The parse error is logged only when debug is enabled, though at error level; the
            // wrapping DataAccessException is thrown in every case.
            if(cpLogger.isDebugEnabled()) {
                cpLogger.error(" CallManagerServerReader - Error in reading sccp ccm CLI from the device " + exception.getMessage());
            }
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"CallManagerServerReader"});  
           throw new DataAccessException(errorMessage,exception);
        }
        // No matching commands yields an empty array rather than null.
        if(null == sccpConfigs) {
            return retVal;
        }
        List<CallManagerServerGroup> callMgrGroups = new ArrayList<CallManagerServerGroup>();
        for(int i = 0; i < sccpConfigs.numCmds(); i++) {
            CmdValues subCmdValues = sccpConfigs.getCmdValues(i);
            // Plain "sccp ccm <id>" server definitions share the same prefix; requiring both a
            // "group" key and a "tagValue" keeps only group entries (CallManagerServerReader picks
            // the servers out by identifierKey instead).
            if((subCmdValues != null) && (subCmdValues.getCmdName() != null) && (subCmdValues.getCmdName().equals("sccp")) && (subCmdValues.containsKey("group")) && (subCmdValues.containsKey("tagValue"))) {
                CallManagerServerGroup callManagerServerGroup = new CallManagerServerGroup();
                // A non-numeric tag raises NumberFormatException, which is not wrapped into
                // DataAccessException.
                int grpTag = Integer.valueOf(subCmdValues.getValue("tagValue"));
                callManagerServerGroup.setTag(grpTag);
                // The associate lines under the group are held as the mode sub-commands of the
                // group entry.
                ConfigValues modeConfigValues = subCmdValues.getModeCmdsValues();
                for(int j = 0; j < modeConfigValues.numCmds(); j++){
                    CmdValues modeCmdValue = modeConfigValues.getCmdValues(j);
                    // Only sub-commands whose "ccm" key holds the literal "ccm" are taken as
                    // associations; any other line in the group mode is ignored.
                    if(null != modeCmdValue && modeCmdValue.getValue("ccm") != null 
                       && modeCmdValue.getValue("ccm").equals("ccm")) {
                        int identifier = Integer.valueOf(modeCmdValue.getValue("ccmIdentifier"));
                        CallManagerServer ccmServer = null;
                        try {
                            // getCallManagerServer turns a DatabaseException into
                            // IllegalStateException; it is converted back here so callers see only
                            // DataAccessException.
                            ccmServer = getCallManagerServer(deviceConfig.getDevice(), identifier);
                        } catch (IllegalStateException e) {
                            throw new DataAccessException(e.getMessage(), e);
                        }
                        // An identifier with no stored server is dropped without error, so the
                        // group is still created with fewer associations.
                        if(null != ccmServer) {
                            // When the line has no priority, setPriority is never called; -1 is
                            // only the local default and never reaches the association.
                            int priority = -1;
                            CCMAssociation ccmAssoc = new CCMAssociation();
                            ccmAssoc.associateCallManagerServer(ccmServer);
                            if(modeCmdValue.containsKey("priorityValue")) {
                                priority = Integer.valueOf(modeCmdValue.getValue("priorityValue"));
                                ccmAssoc.setPriority( priority );
                            }
                            callManagerServerGroup.associateCcmAssociations( ccmAssoc );
                        }
                    }
                }
                // A group is added even when none of its associations resolved.
                callMgrGroups.add(callManagerServerGroup);
            }
        }
        retVal = callMgrGroups.toArray(retVal);

        return retVal;
    }

    /**
     * Returns the first stored server matching tag and device. It returns null when none matches;
     * a DatabaseException is logged and rethrown wrapped in an IllegalStateException.
     */
    private CallManagerServer getCallManagerServer(CPNetworkEntity device,int tag) {

        // The query string is concatenated from the int tag and the device OID, and only the first
        // row is used, so several stored servers with one tag on one device resolve to whichever
        // the query lists first.
        ServiceAccessInterface sAI = ServiceAccessInterface.getInstance();
        List interfaceList = null;
        try {
            interfaceList = sAI.Query("from CallManagerServer where tag = " + tag + " and device = " + device.getOID());
            if((interfaceList != null) && (interfaceList.size() > 0)) {
                return (CallManagerServer)interfaceList.get(0);
            } else {
                return null;
            }
        } catch (DatabaseException e) {
            cpLogger.error("Exception caught ", e);
            throw new IllegalStateException("CallManagerServer lookup failed", e);
        }
    }
}
