/*
 * Turns a command on a REPPort resource into device CLI lines for a create, delete or update.
 * generateConfiguration checks the command, stores a CLI builder for the device in a field, and
 * branches on the operation type. Each branch resets the segment flag, builds a ConfigValues tree
 * of one interface command holding "rep" sub-commands, and renders that tree to strings through
 * getCLICommands. Update reads the resource's changeset and emits sub-commands only for changed
 * attributes, while create emits the full set. On a WIC module device the single resulting
 * configlet is wrapped in session commands.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.REPPort;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Instances keep the builder and the segment flag between the public call and its private helpers,
 * so a helper sees valid state only when reached through generateConfiguration.
 */
public class REPPortWriter implements DeviceWriter {
	private static final CPLogger CP_LOGGER = new CPLogger(REPPortWriter.class.getName());
	/**
	 * Both values are passed as operationType to the STCN helpers; UPDATE_OPERATION (0) is also
	 * used as the index of the only configlet slot.
	 */
	private static final int UPDATE_OPERATION = 0;
	private static final int CREATE_OPERATION = 1;
	/**
	 * Set from the device on every generateConfiguration call before any branch runs; create,
	 * delete and update read it when rendering.
	 */
	private CliBuilder cliBuilder = null;
	/**
	 * Set true by generateSegmentCLI and reset at the start of each create, update and delete.
	 * Within one update the segment line is therefore added once, even when several segment
	 * attributes changed.
	 */
	private boolean segmentCLIGenerated = false;
	
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CP_LOGGER.debug("REPPortWriter.generateConfiguration:->");
		DeviceConfiglet[] config = null;
		CPNetworkEntity device = null;
		
		try {
			// Checked before any cast or lookup; these failures throw a plain Exception, which the
			// handler below turns into a localized DataAccessException.
			if( command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null ) {
				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}
			device = command.getManagedResource().getDevice();
			
			if(!(command.getManagedResource() instanceof REPPort)) {
				CP_LOGGER.error("Managed resource is not of type REPPort");
				throw new Exception("Managed resource is not of type REPPort");
			}
			
			REPPort port = (REPPort) command.getManagedResource();
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);
			// One slot is enough because every branch yields one configlet, which can be null.
			config = new DeviceConfiglet[1];
					
			switch( command.getOperationType() ) {
			case CREATE:
				config[UPDATE_OPERATION] = this.create(port, device);
				break;
			case DELETE:
				config[UPDATE_OPERATION] = this.delete(port, device);
				break;
			case UPDATE:
				config[UPDATE_OPERATION] = this.update(port, device);
				break;
			default:
				CP_LOGGER.debug("Unknown command operation type");
				throw new Exception("Unknown command operation type");
			}
			
			CP_LOGGER.debug("REPPortWriter.generateConfiguration:<-");
		}
		catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "REPPort", ""} );
			throw new DataAccessException(errorMessage, e);
		}
		
		/*
         * For a WIC module, wrap the generated commands in session commands.
         */
        if (config[UPDATE_OPERATION] != null && device instanceof CPCommonWICModule){
            // Runs outside the try, so errors here are not wrapped by the handlers above; a null
            // configlet, from a builder that gave no lines, is left null and not wrapped.
            config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device, 
                    device.getRootNE(), config[0].getCLICommands() ); 
        }
        
		return config;
	}
	
	private DeviceConfiglet delete(REPPort port, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("REPPortWriter.delete:->");
		
		try {
			segmentCLIGenerated = false;
			ConfigValues configValues = populateDeleteREPPortCommand(port);
			String[] commands = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("REPPortWriter.delete:<-");
			
			// A null line list from the builder becomes a null configlet rather than an empty one.
			return (commands == null) ? null : new CLIDeviceConfiglet(device, commands);
		}
		catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "REPPort", "delete" });
			throw new DataAccessException(errorMessage, e);
		}
		
	}
	
	/**
	 * Builds the interface command with a single "rep segment" sub-command carrying action 2, the
	 * code the STCN helpers set when a value is absent on update; no STCN commands are emitted
	 * here.
	 */
	private ConfigValues populateDeleteREPPortCommand(REPPort repport) throws DataAccessException {
        try {
        	CP_LOGGER.debug("REPPortWriter.populateDeleteREPPortCommand:->");
        	ConfigValues configValues = new ConfigValues();
        	
        	Port port = repport.getRepPort();
        	// With no port there is no interface to enter, so an empty ConfigValues is returned.
        	if(port == null) {
        		return configValues;
        	}
        	
        	CmdValues cmd = null;
        	cmd = new CmdValues(SmartPortCLIKeys.INTERFACE_CMD);
        	cmd.addValue(SmartPortCLIKeys.INTERFACE_NAME, port.getInterfaceName());
        	cmd.setAction(3);
        	configValues.addCmdValues(cmd);
        	
        	ConfigValues subCfg = new ConfigValues();
        	cmd.setModeCmdsValues(subCfg);
        	
        	CmdValues subCmd = null;
        	subCmd = new CmdValues("rep");
        	subCmd.addValue("segment", "segment");
        	subCmd.setAction(2);
        	subCfg.addCmdValues(subCmd);
        	
        	CP_LOGGER.debug("REPPortWriter.populateDeleteREPPortCommand:<-");
        	
            return configValues;
        }
        catch(Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "REPPort", "deletion" });
			throw new DataAccessException(errorMessage, e); 
        }
	}
	
	private DeviceConfiglet create(REPPort port, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("REPPortWriter.create:->");
		
		try {
			segmentCLIGenerated = false;
			ConfigValues configValues = populateCreateREPPortCommand(port);
			String[] commands = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("REPPortWriter.create:<-");
			
			return (commands == null) ? null : new CLIDeviceConfiglet(device, commands);
		}
		catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "repport", "creation" });
			throw new DataAccessException(errorMessage, e);
		}		
	}

	/**
	 * Uses the same interface wrapper as delete, but populateSubConfig fills the sub-config with
	 * the port's full REP setting.
	 */
	private ConfigValues populateCreateREPPortCommand(REPPort repport) throws DataAccessException {
        try {
        	CP_LOGGER.debug("REPPortWriter.populateCreateREPPortCommand:->");
        	ConfigValues configValues = new ConfigValues();
        	
        	Port port = repport.getRepPort();
        	if(port == null) {
        		return configValues;
        	}
        	
        	CmdValues cmd = null;
        	cmd = new CmdValues(SmartPortCLIKeys.INTERFACE_CMD);
        	cmd.addValue(SmartPortCLIKeys.INTERFACE_NAME, port.getInterfaceName());
        	cmd.setAction(3);
        	configValues.addCmdValues(cmd);
        	
        	ConfigValues subCfg = new ConfigValues();
        	cmd.setModeCmdsValues(subCfg);
        	
        	CmdValues subCmd = null;
        	populateSubConfig(repport, subCfg);
        	
        	CP_LOGGER.debug("REPPortWriter.populateCreateREPPortCommand:<-");
            return configValues;
        }
        catch(DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        }
        catch(Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "repport", "creation" });
			throw new DataAccessException(errorMessage, e); 
        }
	}
	
	/**
	 * Adds sub-commands in a fixed order: the segment line always, then STCN STP, STCN interface
	 * and STCN segments, each only when its helper returns non-null. In create mode those helpers
	 * return null for disabled or empty settings, so a port with only a segment ID yields one
	 * sub-command.
	 */
	private void populateSubConfig(REPPort repport, ConfigValues subCfg) throws DataAccessException {
		try {
			CmdValues subCmd = null;
			subCmd = generateSegmentCLI(repport);
			subCfg.addCmdValues(subCmd);
			
			subCmd = populateSTCNSTP(repport, CREATE_OPERATION);
			if(subCmd != null) {
				subCfg.addCmdValues(subCmd);
			}
			
			subCmd = populateSTCNInterface(repport, CREATE_OPERATION);
			if(subCmd != null) {
				subCfg.addCmdValues(subCmd);
			}
			
			subCmd = populateSTCNSegments(repport, CREATE_OPERATION);
			if(subCmd != null) {
				subCfg.addCmdValues(subCmd);
			}
		}
		catch(DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        }
        catch(Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "repport", "populate subconfig" });
			throw new DataAccessException(errorMessage, e); 
        }
	}
	
	private DeviceConfiglet update(REPPort port, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("REPPortWriter.update:->");
		
		try {
			segmentCLIGenerated = false;
			ConfigValues configValues = populateUpdateREPPortCommand(port);
			String[] commands = getCLICommands(cliBuilder, configValues);
			CP_LOGGER.debug("REPPortWriter.update:<-");
			
			return (commands == null) ? null : new CLIDeviceConfiglet(device, commands);
		}
		catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e; 
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "port", "creation" });
			throw new DataAccessException(errorMessage, e); 
		}
	}
	
	/**
	 * Walks the resource's changeset and maps each changed attribute to sub-commands under the
	 * current port's interface. A change of the port itself is handled whole: the old port gets
	 * its segment removed, the new port gets the full create-style sub-config, and the loop stops
	 * there.
	 */
	private ConfigValues populateUpdateREPPortCommand(REPPort repport) throws DataAccessException {
        CP_LOGGER.debug("REPPortWriter.populateUpdateREPPortCommand:->");
        
        try {
        	ConfigValues configValues = new ConfigValues();
        	CmdValues subCmd = null;
        	ConfigValues subCfg = null;
        	Changeset[] changes = null;
        	Changeset change = null;
        	
        	CmdValues cmd = null;
			changes = ChangesetUtil.getChangeset(repport);
			
			// The wrapper exists only if something changed and a current port is set. It is added
			// to configValues after the loop, so a removal on the old port renders before it.
			if(changes.length > 0 && repport.getRepPort() != null) {
				cmd = new CmdValues(SmartPortCLIKeys.INTERFACE_CMD);
				cmd.addValue(SmartPortCLIKeys.INTERFACE_NAME, repport.getRepPort().getInterfaceName());
				cmd.setAction(3);
				subCfg = new ConfigValues();
	        	cmd.setModeCmdsValues(subCfg);
			}
        	
			for(int i=0; i < changes.length; i++) {
				change = changes[i];
				
				if(REPPort.ATTRIBUTE.REPPORT.ordinal() == change.getAttrId()) {
					// remove the segment from the previously configured port
					Port port = (Port)change.getOldValue();
					// A null old value means no port was configured before, so there is nothing to
					// remove.
					if(port != null) {
						CmdValues portCmd = new CmdValues(SmartPortCLIKeys.INTERFACE_CMD);
			        	portCmd.addValue(SmartPortCLIKeys.INTERFACE_NAME, port.getInterfaceName());
			        	portCmd.setAction(3);
			        	configValues.addCmdValues(portCmd);
			        	
			        	ConfigValues portSubCfg = new ConfigValues();
			        	portCmd.setModeCmdsValues(portSubCfg);
			        	
			        	subCmd = new CmdValues("rep");
			        	subCmd.addValue("segment", "segment");
			        	subCmd.setAction(2);
			        	portSubCfg.addCmdValues(subCmd);
					}
					// subCfg is null when the port was cleared; then only the removal is emitted.
					if(subCfg != null) {
						populateSubConfig(repport, subCfg);
					}
					// populateSubConfig has already emitted every sub-command, so later entries in
					// the array are not examined.
					break;
				}
				
				// Without a current port there is no interface to attach the sub-commands to.
				if(subCfg == null) {
					continue;
				}
				
				// All five attributes feed the one segment line, so the line is rebuilt from
				// current values. Example: if SEGMENTID and EDGEPORT both changed, the first
				// builds the line and the flag makes the second add nothing.
				if(REPPort.ATTRIBUTE.SEGMENTID.ordinal() == change.getAttrId() ||
				   REPPort.ATTRIBUTE.EDGEPORT.ordinal() == change.getAttrId() || 
				   REPPort.ATTRIBUTE.PRIMARYEDGEPORT.ordinal() == change.getAttrId() || 
				   REPPort.ATTRIBUTE.PREFERREDALTERNATEPORT.ordinal() == change.getAttrId() ||
				   REPPort.ATTRIBUTE.NONEIGHBOREDGEPORT.ordinal() == change.getAttrId()) {
					
					if(!segmentCLIGenerated) {
						subCmd = generateSegmentCLI(repport);
						subCfg.addCmdValues(subCmd);
					}
				}
				else if(REPPort.ATTRIBUTE.STCNSTPENABLED.ordinal() == change.getAttrId()) {
					// With UPDATE_OPERATION these helpers never return null, and a cleared value
					// yields a command with action 2.
					subCmd = populateSTCNSTP(repport, UPDATE_OPERATION);
					subCfg.addCmdValues(subCmd);
				}
				else if(REPPort.ATTRIBUTE.STCNINTERFACE.ordinal() == change.getAttrId()) {
					subCmd = populateSTCNInterface(repport, UPDATE_OPERATION);
					subCfg.addCmdValues(subCmd);
				}
				else if(REPPort.ATTRIBUTE.STCNSEGMENTS.ordinal() == change.getAttrId()) {
					subCmd = populateSTCNSegments(repport, UPDATE_OPERATION);
					subCfg.addCmdValues(subCmd);
				}
			}
				
        	CP_LOGGER.debug("REPPortWriter.populateUpdateREPPortCommand:<-");
        	
        	if(cmd != null) {
				configValues.addCmdValues(cmd);
			}

            return configValues;
        }
        catch(ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[] { "REPPort", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
        catch(DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        }
        catch(Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "REPPort", "updation" });
			throw new DataAccessException(errorMessage, e);    
        }
	}
	
	/**
	 * Builds "rep segment" with the segment ID plus role values from the flags. Under edge,
	 * no-neighbor comes first, then primary, then preferred, each added only when the one before
	 * holds. Without no-neighbor, primary takes edgeType and preferred becomes edgeSubType.
	 * Example: edge, primary and preferred without no-neighbor gives repPortType=edge,
	 * edgeType=primary, edgeSubType=preferred.
	 */
	private CmdValues generateSegmentCLI(REPPort port) throws DataAccessException {
		try {
			CmdValues cmd = new CmdValues("rep");
			cmd.addValue("segment", "segment");
			cmd.addValue("repSegmentID", Integer.toString(port.getSegmentID()));
			
			if(port.isEdgePort()) {
				cmd.addValue("repPortType", "edge");
				if(port.isNoNeighborEdgePort()) {
					cmd.addValue("edgeType", "no-neighbor");
					if(port.isPrimaryEdgePort()) {
						cmd.addValue("edgeSubType", "primary");
						if(port.isPreferredAlternatePort()) {
							cmd.addValue("edgePreferred", "preferred");
						}
					}
				}
				else if(port.isPrimaryEdgePort()) {	
					cmd.addValue("edgeType", "primary");
					if(port.isPreferredAlternatePort()) {
						cmd.addValue("edgeSubType", "preferred");
					}
				}
				else if(port.isPreferredAlternatePort()) {	
					cmd.addValue("edgeType", "preferred");
				}
			}
			else {
				// For a non-edge port the primary and no-neighbor flags are ignored and only
				// preferred can be added; with neither flag the line carries just the segment
				// keyword and ID.
				if(port.isPreferredAlternatePort()) {	
					cmd.addValue("repPortType", "preferred");
				}
			}
			
			// Recorded so populateUpdateREPPortCommand adds the line only once per call.
			segmentCLIGenerated = true;
			return cmd; 
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[] { "REPPort", "updation for segment cli", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
	}
	
	/**
	 * On create, an unset list (null or "") yields null, so nothing is sent. On update it yields
	 * the keyword command with action 2 and no list. A set list is sent with action 3 on either
	 * operation.
	 */
	private CmdValues populateSTCNSegments(REPPort port, int operationType) throws DataAccessException {
		try {
			CmdValues cmd = new CmdValues("rep");
			cmd.addValue("stcn", "stcn");
			cmd.addValue("segment", "segment");
			if(port.getStcnSegments() == null || port.getStcnSegments().equals("")) {
				if(operationType == UPDATE_OPERATION) {
					cmd.setAction(2);
				}
				else {
					return null;
				}
			}
			else {
				cmd.addValue("stcnSegments", port.getStcnSegments());
				cmd.setAction(3);
			}
			return cmd;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[] { "REPPort", "cli generation for stcn segment cli", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
	}
	
	private CmdValues populateSTCNInterface(REPPort port, int operationType) throws DataAccessException {
		try {
			CmdValues cmd = new CmdValues("rep");
			cmd.addValue("stcn", "stcn");
			cmd.addValue(SmartPortCLIKeys.INTERFACE_CMD, SmartPortCLIKeys.INTERFACE_CMD);
			// Follows the same pattern as populateSTCNSegments, keyed on whether an STCN interface
			// Port is set; that port's interface name becomes the value.
			if(port.getStcnInterface() == null) {
				if(operationType == UPDATE_OPERATION) {
					cmd.setAction(2);
				}
				else {
					return null;
				}
			}
			else {
				cmd.addValue(SmartPortCLIKeys.INTERFACE_NAME, port.getStcnInterface().getInterfaceName());
				cmd.setAction(3);
			}
			return cmd;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[] { "REPPort", "cli generation for stcn interface cli", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
	}
	
	/**
	 * Enabled gives action 1 on either operation; disabled gives action 2 on update and null on
	 * create.
	 */
	private CmdValues populateSTCNSTP(REPPort port, int operationType) throws DataAccessException {
		try {
			CmdValues cmd = new CmdValues("rep");
			cmd.addValue("stcn", "stcn");
			cmd.addValue("stp", "stp");
			if(port.isStcnSTPEnabled()) {
				cmd.setAction(1);
			}
			else if(operationType == UPDATE_OPERATION) {
				cmd.setAction(2);
			}
			else if(operationType == CREATE_OPERATION) {
				return null;
			}
			return cmd;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[] { "REPPort", "cli generation for stcn stp cli", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
	}
	
	/**
	 * Asks the builder to render the value tree into a Vector of lines; a null Vector gives null,
	 * so callers return no configlet.
	 */
	private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
		String[] commands = null;
		Vector clis = builder.getClis(configValues, false);
		if( clis != null ) {
			commands = (String[]) clis.toArray(new String[0]);
		}
		return commands;
	}
}
