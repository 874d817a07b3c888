package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class implements the DeviceWriter to provide to persist Paging Extension
 * in the device.
 */

public class PagingExtensionDAO implements DeviceWriter {

	/**
	 * Replaced on each generateConfiguration call with the builder for that command's device.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * Implementation of the
	 * com.cisco.cp.engine.dao.DeviceWriter.generateConfiguration method.It will generate
	 * the configuration on the basis of command type.
	 */

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {		
		
		CPNetworkEntity device = command.getManagedResource().getDevice();

		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1]; 

		// Action codes used below: 1 creates a line, 2 emits its "no" form, 3 modifies it.
		PagingExtension pagingExtension = (PagingExtension)command.getManagedResource();
		
		switch(command.getOperationType()) {
			case CREATE: config[0] = create(pagingExtension,device);break;
			case DELETE: config[0] = delete(pagingExtension,device);break;
			// Any other operation leaves the single slot null.
			case UPDATE: config[0] = update(pagingExtension,device);break;
			default: break;
		}	
		return config;
	}

	/**
	 * creates entry for paging-dn in the config-file. CLI generated:
	 * 1. 'ephone-dn <tag>' under 'configure terminal' mode 2. 'number
	 * <number>' under 'ephone-dn' mode 3. 'name <DisPlayName>' under
	 * 'ephone-dn' mode 4 'description <description>' under 'ephone-dn' mode
	 * (optional) 5. 'paging ip <multicastip> port <port>' under 'ephone-dn' mode
	 * (optional) 6. 'paging group <groupmember(ephone-dn tags of the group)>' under
	 * 'ephone-dn' mode (optional)
	 */
	private DeviceConfiglet create(PagingExtension pagingExtension,CPNetworkEntity device) 
	throws DataAccessException
	{		
		//build the commands from the properties of the object
		com.cisco.nm.xms.cliparser.ConfigValues configValues = new com.cisco.nm.xms.cliparser.ConfigValues();

		com.cisco.nm.xms.cliparser.CmdValues cmd = new com.cisco.nm.xms.cliparser.CmdValues("ephone-dn"); 
		cmd.addValue("ephoneDNTag",pagingExtension.getTag().toString()); 
		cmd.setAction(1); 
		configValues.addCmdValues(cmd);

		com.cisco.nm.xms.cliparser.ConfigValues subCfg = new com.cisco.nm.xms.cliparser.ConfigValues(); 
		// Sub-commands attached through subCfg are generated inside the ephone-dn mode, under this
		// tag.
		cmd.setModeCmdsValues(subCfg);

		com.cisco.nm.xms.cliparser.CmdValues subCmd = new com.cisco.nm.xms.cliparser.CmdValues("number"); 
		// The paging extension must have a number; there is no null check here.
		subCmd.addValue("primaryNumber",pagingExtension.getPagingExtensionNumber().getNumber().toString()); 
		subCmd.setAction(1); 
		subCfg.addCmdValues(subCmd);
		
		subCmd = new com.cisco.nm.xms.cliparser.CmdValues("name"); 
		subCmd.addValue("userName",pagingExtension.getDisplayName());
		subCmd.setAction(1); 	
		subCfg.addCmdValues(subCmd); 
		
		if (pagingExtension.getDescription() != null) {
			subCmd = new com.cisco.nm.xms.cliparser.CmdValues("description"); 
			subCmd.addValue("description",pagingExtension.getDescription());
			subCmd.setAction(1); 	
			subCfg.addCmdValues(subCmd); 
		}
		
		subCmd = new com.cisco.nm.xms.cliparser.CmdValues("paging"); 
		// The ip and port options go out only together: a non-empty multicast IP and a UDP port
		// are both required.
		if ((pagingExtension.getMulticastIP() != null) && !pagingExtension.getMulticastIP().equals("")&& (pagingExtension.getUdpPort() != null)) {
			subCmd.addValue("ipOption", "ip");
			subCmd.addValue("pagingMacAddress", pagingExtension.getMulticastIP());
			subCmd.addValue("port", "port");
			subCmd.addValue("portNumber", pagingExtension.getUdpPort().toString());
			subCmd.setAction(1);
		}
		
		subCfg.addCmdValues(subCmd); 
		
		if (pagingExtension.getGroupMembers() != null) {
			subCmd = new com.cisco.nm.xms.cliparser.CmdValues("paging"); 
			subCmd.addValue("group", "group");
			subCmd.addValue("pagingDNs", pagingExtension.getGroupMembers());
			subCmd.setAction(1); 	
			subCfg.addCmdValues(subCmd);
		}
		
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		}
		catch(CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", //NOI18N
					"clicomgenfailed", //NOI18N
					new Object[]{"PagingExtension", "Creation"}); //NOI18N
			throw new CommandGenerationException(errorMessage,e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);		
	}

	/**
	 * update entry for paging-dn in the config-file. CLI generated:
	 * 
	 * 1. 'ephone-dn <tag>' under 'configure terminal' mode 
	 * 2. 'paging group <groupmember(ephone-dn tags of the group)>' under
	 * 'ephone-dn' mode (optional) 
	 * 3. 'description <description>' under 'ephone-dn' mode (optional) 
	 * 4. 'paging ip <multicastip> port <port>' under 'ephone-dn'
	 * mode (optional)
	 */
		
	private  DeviceConfiglet update(PagingExtension pagingExtension,CPNetworkEntity device) 
	throws DataAccessException
	{		
		
		boolean isIPorPORTChanged = false;
		boolean isCLIChanged = false;
		//build the commands from the properties of the object
		com.cisco.nm.xms.cliparser.ConfigValues configValues = new com.cisco.nm.xms.cliparser.ConfigValues();

		com.cisco.nm.xms.cliparser.CmdValues cmd = new com.cisco.nm.xms.cliparser.CmdValues("ephone-dn"); 
		cmd.addValue("ephoneDNTag",pagingExtension.getTag().toString()); 
		// The parent ephone-dn is marked as modified, so only the changed sub-commands below are
		// generated under this tag.
		cmd.setAction(3); 
		configValues.addCmdValues(cmd);

		com.cisco.nm.xms.cliparser.ConfigValues subCfg = new com.cisco.nm.xms.cliparser.ConfigValues(); 
		cmd.setModeCmdsValues(subCfg);
		
		com.cisco.nm.xms.cliparser.CmdValues subCmd = null;

		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(pagingExtension);	
		}
		catch(ChangesetProcessException e) {
			// The two literals join into the key "clicomgenfaileddueto"; the changeset error text
			// is passed in as a message argument.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddue"+ //NOI18N
					"to", new Object[]{"PagingExtension", "Updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage,e);
		}		
		
	
		// Only multicast IP, UDP port, group members and description are mapped; changes to any
		// other attribute produce no CLI here.
		for (Changeset change : changes) {	
		 
			if (PagingExtension.ATTRIBUTE.MULTICASTIP.ordinal() == change.getAttrId() || PagingExtension.ATTRIBUTE.UDPPORT.ordinal() == change.getAttrId()) { 
				// IP and port share one CLI line, so the command is only flagged here and built
				// once after the loop, even when both changed.
				isIPorPORTChanged = true;
				isCLIChanged = true;
			}
			
			else if (PagingExtension.ATTRIBUTE.GROUPMEMBERS.ordinal() == change.getAttrId()) {
				subCmd = new com.cisco.nm.xms.cliparser.CmdValues("paging");
				subCmd.addValue("group","group"); 
				// The old group list is removed first; when members remain, the new list is added
				// after it, so the removal must stay ahead of the re-add.
				subCmd.setAction(2); 	
				subCfg.addCmdValues(subCmd);
				String tagSet = pagingExtension.getGroupMembers();
				if (tagSet != null) {
					subCmd = new com.cisco.nm.xms.cliparser.CmdValues("paging");
					subCmd.addValue("group","group"); 
					subCmd.addValue("pagingDNs",tagSet);
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd); 
				}
				isCLIChanged = true;
			}
			else if (PagingExtension.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
				subCmd = new com.cisco.nm.xms.cliparser.CmdValues("description"); 
				if (pagingExtension.getDescription() != null) {
					subCmd.addValue("description",pagingExtension.getDescription());
					subCmd.setAction(3);
				}
				else {
					// A description cleared to null is removed from the device with the "no" form.
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
				isCLIChanged = true;
			}
		}
		
		if (isIPorPORTChanged) {
			subCmd = new com.cisco.nm.xms.cliparser.CmdValues("paging"); 
			if ((pagingExtension.getMulticastIP() != null) && !pagingExtension.getMulticastIP().equals("")&& (pagingExtension.getUdpPort() != null)) {
				subCmd.addValue("ipOption", "ip");
				subCmd.addValue("pagingMacAddress", pagingExtension.getMulticastIP());
				subCmd.addValue("port", "port");
				subCmd.addValue("portNumber", pagingExtension.getUdpPort().toString());
			}
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
		
		// Returns before the builder runs, so an update without mapped changes sends nothing to
		// the device.
		if (!isCLIChanged) { //no change is generated for this class so return a configlet without commands
			return new CLIDeviceConfiglet(device,null);
		}
		
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		}
		catch(CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", //NOI18N
					"clicomgenfailed", //NOI18N
					new Object[]{"PagingExtension", "Updation"}); //NOI18N
			throw new CommandGenerationException(errorMessage,e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);		
	}

	/**
	 * deletes entry for paging dn in the config-file. CLI generated:
	 * 1. 'no ephone-dn <tag>' under 'configure terminal' mode 
	 */
	
	private DeviceConfiglet delete(PagingExtension pagingExtension,CPNetworkEntity device) throws DataAccessException
	{		
		//build the delete command from the properties of the object
		com.cisco.nm.xms.cliparser.ConfigValues configValues = new com.cisco.nm.xms.cliparser.ConfigValues();

		com.cisco.nm.xms.cliparser.CmdValues cmd = new com.cisco.nm.xms.cliparser.CmdValues("ephone-dn");  
		cmd.addValue("ephoneDNTag",pagingExtension.getTag().toString());
		// Removing the ephone-dn needs only its tag; no sub-commands are built for a delete.
		cmd.setAction(2); 	
		configValues.addCmdValues(cmd);	

		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		}
		catch(CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", //NOI18N
					"clicomgenfailed", //NOI18N
					new Object[]{"PagingExtension", "Deletion"}); //NOI18N
			throw new CommandGenerationException(errorMessage,e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);	
		return new CLIDeviceConfiglet(device, commands);		
	}

	public Class getSupportedDatamodel(){
		return PagingExtension.class;
	}
}
