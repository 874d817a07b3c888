/*
 * Turns CREATE, UPDATE and DELETE commands for an SCCPLocal resource into device configlets of CLI
 * text. generateConfiguration first stores a CliBuilder for the device in a field and then
 * dispatches on the operation. create, delete and setSCCPState each build one sccp command in a
 * fresh ConfigValues and render it through that builder, so they must run after the builder is
 * set. When SCCP is enabled, the sccp local line is wrapped in state changes: on create the enable
 * follows it, on delete the disable comes first, and on update an interface change is bracketed by
 * a stop and a start.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SCCPLocalWriter implements DeviceWriter {

    /**
     * Replaced on every generateConfiguration call and read by create, delete and setSCCPState.
     */
    private CliBuilder _cliBuilder = null;
    private static final CPLogger cpLogger = new CPLogger(SCCPLocalWriter.class.getName());

    /**
     * Generate the CLI
     *
     * @param command Command
     */
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> SCCPLocalWriter.generateConfiguration");
        }

        // The device comes from the managed resource, and every configlet below targets that same
        // device.
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[0];
        SCCPLocal sccpLocal = (SCCPLocal) command.getManagedResource();

        switch (command.getOperationType()) {
            case CREATE:
                // The array size follows the enable flag: 2 when enabled (sccp local, then
                // enable), otherwise 1.
                config = new DeviceConfiglet[sccpLocal.isEnable() ? 2 : 1];
                config[0] = create(sccpLocal, device);
                if (sccpLocal.isEnable()) {
                	config[1] = setSCCPState(true, device);
                }
                break;
            case UPDATE:
                config = update(sccpLocal);
                break;
            case DELETE:
                // When SCCP is enabled, the disable configlet goes at index 0 and the sccp local
                // removal at index 1; otherwise only the removal is emitted, at index 0.
                config = new DeviceConfiglet[sccpLocal.isEnable() ? 2 : 1];
                int configIndex = 0;
                if (sccpLocal.isEnable()) {
                	config[0] = setSCCPState(false, device);
                	configIndex = 1;
                }
                config[configIndex] = delete(sccpLocal, device);
                break;
            // Any other operation type returns the empty array.
            default:
                break;
        }

        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- SCCPLocalWriter.generateConfiguration");
        }

        return config;
    }

    private DeviceConfiglet create(SCCPLocal sccpLocal, CPNetworkEntity device) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> SCCPLocalWriter.create");
        }

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues(SCCPKeys.SCCP_KEY);
        cmd.addValue(SCCPKeys.LOCAL_KEY, SCCPKeys.LOCAL_KEY);
        // With an interface address, the command gets the interface type as its argument and
        // action 1; without one, it gets action 2, the same action that delete uses.
        if (sccpLocal.getInterfaceAddress() != null) {
            cmd.addValue(SCCPKeys.LOCAL_VALUE, sccpLocal.getInterfaceAddress().getInterfaceType());
            cmd.setAction(1);
        } else {
            cmd.setAction(2);
        }
        configValues.addCmdValues(cmd);
        Vector clis = null;

        try {
            // The builder renders the ConfigValues into CLI lines; a parser exception becomes a
            // CommandGenerationException with a localized message.
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	    			"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"SCCPLocal", "creation"});
            cpLogger.error("SCCPLocalWriter.create:Error in generating CLI."+ e.getMessage(), e);
            throw new CommandGenerationException(errorMessage, e);
        }

        // The builder's lines become the configlet's commands, in builder order.
        String[] commands = (String[])clis.toArray(new String[0]);

        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- SCCPLocalWriter.create");
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet delete(SCCPLocal sccpLocal, CPNetworkEntity device) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> SCCPLocalWriter.delete");
        }

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues(SCCPKeys.SCCP_KEY);
        cmd.addValue(SCCPKeys.LOCAL_KEY, SCCPKeys.LOCAL_KEY);
        // Without an interface address, the command carries no interface argument.
        if (sccpLocal.getInterfaceAddress() != null) {
            cmd.addValue(SCCPKeys.LOCAL_VALUE, sccpLocal.getInterfaceAddress().getInterfaceType());
        }

        // Action 2 is set whether or not an interface argument was added.
        cmd.setAction(2);
        configValues.addCmdValues(cmd);

        Vector clis = null;

        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	    			"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"SCCPLocal", "delete"});
            cpLogger.error("SCCPLocalWriter.delete:Error in generating CLI."+ e.getMessage(), e);
            throw new CommandGenerationException(errorMessage, e);
        }

        String[] commands = (String[])clis.toArray(new String[0]);

        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- SCCPLocalWriter.delete");
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet setSCCPState(boolean state, CPNetworkEntity device) throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("-> SCCPLocalWriter.setSCCPState");
        }

        // This word is used only in the error message.
        String operation = (state) ? "enable" : "disable";

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues(SCCPKeys.SCCP_KEY);
        // A bare sccp command with no arguments: true sets action 1 and false sets action 2, the
        // same pair used for sccp local create and delete.
        cmd.setAction((state) ? 1 : 2);
        configValues.addCmdValues(cmd);
        Vector clis = null;

        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	    			"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"SCCP", operation});
            cpLogger.error("SCCPLocalWriter.setSCCPState:Error in generating CLI."+ e.getMessage(), e);
            throw new CommandGenerationException(errorMessage, e);
        }

        String[] commands = (String[])clis.toArray(new String[0]);

        if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- SCCPLocalWriter.setSCCPState");
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Generates CLI for the updated objects.
     *
     * @param sccpLocal
     * @return
     * @throws DataAccessException
     */
    private DeviceConfiglet[] update(SCCPLocal sccpLocal) throws DataAccessException 
    {
    	// The zero-length array is passed to toArray to give a DeviceConfiglet[] result; when no
    	// relevant attribute changed, the result stays empty.
    	DeviceConfiglet[] retVal = new DeviceConfiglet[0];
    	List<DeviceConfiglet> configletList = new ArrayList<DeviceConfiglet>();
    	Changeset[] changes = null;
    	try {
    		boolean stateChanged = false;
    		changes = ChangesetUtil.getChangeset(sccpLocal);
        	DeviceConfiglet configlet = null;
        	for (Changeset change : changes) {
        		// Changeset attribute ids are compared with the ordinals of SCCPLocal.ATTRIBUTE.
        		if (SCCPLocal.ATTRIBUTE.INTERFACEADDRESS.ordinal() == change.getAttrId()) {
        			// Each interface-address change regenerates the sccp local line from the
        			// resource's current interface.
        			configlet = create(sccpLocal, sccpLocal.getDevice());
        			configletList.add(configlet);
        		}else if (SCCPLocal.ATTRIBUTE.ENABLE.ordinal() == change.getAttrId()) {
        			stateChanged = true;
        		}
        	}
        	// Example: the interface changed, enable is unchanged and true, giving [disable, sccp
        	// local, enable]; if enable is false, only the sccp local line is sent.
        	if (!configletList.isEmpty() && !stateChanged) {
	        	if (sccpLocal.isEnable()) {
	        		// stop and start sccp
	        		configlet = setSCCPState(false, sccpLocal.getDevice());
	        		configletList.add(0, configlet);
	        		configlet = setSCCPState(true, sccpLocal.getDevice());
	        		configletList.add(configlet);
	        	}
        	}else if (stateChanged) {
	        	if (sccpLocal.isEnable()) {
	        		configlet = setSCCPState(true, sccpLocal.getDevice());
	        		configletList.add(configlet);
	        	}else {
	        		configlet = setSCCPState(false, sccpLocal.getDevice());
	        		configletList.add(0, configlet);
	        	}
        	}
        	
        	retVal = configletList.toArray(retVal);
        } catch (ChangesetProcessException e) {
        	cpLogger.error("Error : " + e.getMessage(), e);
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
    			"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"sccp local", "update"});
            // Changeset processing failures are rewrapped with a localized "sccp local update"
            // message.
            throw new DataAccessException(errorMessage, e);
		}
        return retVal;
    }

}
