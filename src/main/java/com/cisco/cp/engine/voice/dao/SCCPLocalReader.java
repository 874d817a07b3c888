/*
 * Builds an SCCPLocal resource from the sccp local line of a device configuration and wraps it in
 * a single CREATE command. getSCCPLocal takes the interface name from an sccp local entry and
 * looks it up among the device's non-deleted InterfaceAddress records through
 * ServiceAccessInterface. It then runs show sccp on the device to set the enable flag. Parser
 * failures become a DataAccessException; a missing line or an unknown interface yields no command.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 *
 * Reads the Sccp Local configuration from the given Device Configuration.
 */
public class SCCPLocalReader implements DeviceReader {

    /**
     * An exec command sent to the device; its live output, not the stored configuration, decides
     * the enable flag.
     */
    private static final String SH_SCCP_CMD = "show sccp";
    private static final CPLogger cpLogger =  new CPLogger(SCCPLocalReader.class.getName());

    @Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
    	// Starts empty, so when no SCCPLocal is found the result is a zero-length array.
    	Command[] commands = new Command[0];

		cpLogger.debug("-> SCCPLocalReader.getManagedResources");
		SCCPLocal sccpLocal = getSCCPLocal(deviceConfig);
		if (null != sccpLocal) {
			commands = new Command[1];
			commands[0] = new Command();
			// The device is attached here, so the resource points at the device whose
			// configuration was read.
			sccpLocal.setDevice(deviceConfig.getDevice());
			commands[0].setManagedResource(sccpLocal);
			commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		}

		return commands;

	}

    /**
     * Populate and returns SCCP local.
     * @param deviceConfig
     * @return SCCP Local
     */
    private SCCPLocal getSCCPLocal(DeviceConfig deviceConfig) throws DataAccessException {
	    // A null config or null values is treated like an absent sccp local line.
	    if (deviceConfig == null || deviceConfig.getConfigValues() == null) {
	    	return null;
	    }
	    ConfigValues configValues = deviceConfig.getConfigValues();
	    CPNetworkEntity device = deviceConfig.getDevice();
	
	    try {
	    	// Matches sccp commands with any argument after local.
	    	ConfigValues sccpConfigs = configValues.getCmds(SCCPKeys.SCCP_KEY, SCCPKeys.LOCAL_KEY, ".*", false);
	        if (sccpConfigs == null) {
	            return null;
	        }
	
	        for (int i = 0; i < sccpConfigs.numCmds(); i++) {
	            CmdValues subCmdValues = sccpConfigs.getCmdValues(i);
	            // Entries that are not named sccp are skipped.
	            if (subCmdValues == null || subCmdValues.getCmdName() == null
	                    || !subCmdValues.getCmdName().equals(SCCPKeys.SCCP_KEY))
	                continue;
	            // Only entries carrying the local keyword are used; other sccp entries are passed
	            // over.
	            if (subCmdValues.containsKey(SCCPKeys.LOCAL_KEY)) {
	            	String interfaceName = subCmdValues.getValue(SCCPKeys.LOCAL_VALUE);
	
			        ServiceAccessInterface sAI = ServiceAccessInterface.getInstance();
					// The query filters on the device OID and isDeleted=false, so interfaces of
					// other devices and deleted interfaces are excluded.
					List interfaceList = sAI.Query("from InterfaceAddress"
							+ " where isDeleted=false and device = " + device.getOID());
					// Matching is by exact equality between the CLI interface name and each
					// address's interface type.
					InterfaceAddress interfaceAddress = findInterfaceAddress(interfaceList, interfaceName);
					if (interfaceAddress != null) {
						SCCPLocal sccpLocal = new SCCPLocal();
						sccpLocal.associateInterfaceAddress(interfaceAddress);
						// The device is contacted only after an interface matched.
						String shSCCPStr = getSCCPEnableConfig(configValues, device);
						// Enable is set only when the output contains the exact text "SCCP Admin
						// State: UP"; any other output, or none, leaves the flag at its default.
						if (shSCCPStr != null && shSCCPStr.contains("SCCP Admin State: UP")) {
							sccpLocal.setEnable(true);
						}
						// Returns at the first entry whose interface resolves; an unknown
						// interface only logs, and the loop tries the next sccp entry.
						return sccpLocal;
					}else
					    cpLogger.debug("No interface found with name " + interfaceName);
					} 
	        }
	
	    } catch (CliGPBException exception) {
	        // The error is logged only when debug is enabled, but the exception is rethrown either
	        // way.
	        if (cpLogger.isDebugEnabled()) {
	            cpLogger.error(" SCCPLocalReader - Error in reading sccp local CLI from the device "+ exception.getMessage());
	        }
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	    			"DataAccess_ErrorMessages", "cliparsingfailed", new Object[] {"sccp local"});
	    	throw new DataAccessException(errorMessage, exception);
	    }
	    // Reached when no sccp local entry resolved to a known interface.
	    return null;
    }

    /**
     * Returns the first interface address whose interface type matches the given name.
     * @param interfaceList interface addresses of the device
     * @param interfaceName interface name
     * @return matching interface address, or null if none
     */
    private static InterfaceAddress findInterfaceAddress(List interfaceList, String interfaceName) {
        if (interfaceList == null || interfaceName == null) {
            return null;
        }
        for (Object entry : interfaceList) {
            InterfaceAddress address = (InterfaceAddress) entry;
            // Null entries are skipped, and the first address whose interface type equals the name
            // wins.
            if (address != null && interfaceName.equals(address.getInterfaceType())) {
                return address;
            }
        }
        return null;
    }

    /**
     * Runs "show sccp" on the device and returns its output.
     * @param configValues configuration values
     * @param cpne device object
     * @return command output, or null if nothing was received
     */
    private String getSCCPEnableConfig(ConfigValues configValues, CPNetworkEntity cpne) throws DataAccessException {
    	String sccpCmds = null;
        // The configlet holds just the one show command, which CPTransportUtil pushes as an exec
        // command.
        DeviceConfiglet config = new CLIDeviceConfiglet(cpne, new String[]{SH_SCCP_CMD});
        TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(cpne, config);
        if (transResult != null) {
        	TransportContent content = transResult.getReturnedTransportContent();
        	if (content != null && content.getRecvData() != null) {
        		// The received data is turned into text with toString; a null result, content or
        		// payload leaves the return value null.
        		sccpCmds = content.getRecvData().toString();
        	}
        }
    
        return sccpCmds;
    }
}
