/*
 * Turns a CMESRST resource into CLI lines for one device. generateConfiguration picks create,
 * update or delete from the command's operation type. Each of these builds one telephony-service
 * CmdValues whose mode sub-configuration holds the srst subcommands that the get helpers build
 * from the resource, each tagged with an action code. buildCli then renders the tree through the
 * CliBuilder field, which generateConfiguration sets for the command's device, so that call must
 * come first. Create and delete read the current model, while update walks the resource's
 * changeset and emits a subcommand only for each changed attribute.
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
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class CMEasSRSTDeviceDAO implements DeviceWriter {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.CMEasSRSTDeviceDAO");
	/**
	 * Replaced on every generateConfiguration call with the builder for that command's device and
	 * read later by buildCli.
	 */
	private CliBuilder _cliBuilder=null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		cpLogger
				.debug("CMEasSRSTDeviceDAO.generateConfiguration(): generating configlets....");
		CPNetworkEntity cpne = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(cpne);
		
		// Each handled operation fills exactly one configlet, so the array always has length one
		// when it is returned.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		// The managed resource is cast without a check, so a resource of any other type fails here
		// with a ClassCastException.
		CMESRST cmesrst = (CMESRST) command.getManagedResource();

		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(cmesrst, cpne);
			break;
		case DELETE:
			config[0] = delete(cmesrst, cpne);
			break;
		case UPDATE:
			config[0] = update(cmesrst, cpne);
			break;

		default:
			// Operation types other than CREATE, DELETE and UPDATE produce no configlet and fail
			// the whole call.
			throw new RuntimeException("DeviceDAO - unhandled operation type");

		}

		return config;
	}

	private DeviceConfiglet create(CMESRST cmesrst, CPNetworkEntity device)
			throws DataAccessException {
		// set batching config flag to false for the device
		cpLogger
				.debug("CMEasSRSTDeviceDAO.create: setting the batching mode to false.");
		// Batching is turned off for the device before the create configlet is built; update and
		// delete leave the batching mode as it is.
		CPDeviceHelper.getInstance().setBatchingConfigMode(
				(CPCommonDevice) device, false);	

		cpLogger.debug("CMEasSRSTDeviceDAO.create(): Creating configlet....");
		
		ConfigValues configValues = new ConfigValues();
		// create the command value object for telephony-service
		CmdValues cmd = new CmdValues(CMESRSTCLIKeys.TELEPHONY_SERVICE);
		// Create tags the enclosing telephony-service command and each subcommand with action 1,
		// whereas update and delete tag the enclosing command with 3.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		// create the command value object for contained commands
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		// getSrstModeCommand always returns an object, so this check never skips it; an srst mode
		// code outside 1 to 3 leaves the mode option null instead.
		CmdValues subCmd = getSrstModeCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
			
		// Null when the line-mode code is outside 1 to 4, and then no line-mode command is
		// emitted.
		subCmd = getSrstLineModeCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
			
        // getSrstDescriptionCommand never returns null on its own, so this test is what keeps a
        // null or empty description out of the create CLI.
        if((null != cmesrst.getSrstPhoneDescription())
                && (cmesrst.getSrstPhoneDescription().length() > 0))        
        {
            subCmd = getSrstDescriptionCommand(cmesrst);
			if (null != subCmd) {
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
		}

		// The extension (dn) template and phone (ephone) template commands are added only when
		// their IDs are set on the resource.
		subCmd = getSrstExtensionTemplateCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
			
		subCmd = getSrstPhoneTemplateCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
			
		
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			// A builder failure is rethrown as CommandGenerationException with a localized
			// message, and the cause is kept.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"CMESRST","Creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}

		DeviceConfiglet conf = new CLIDeviceConfiglet(device, commands);

		cpLogger.debug("CMEasSRSTDeviceDAO.update(): Creating configlet generated...");
		return conf;
	}

	private DeviceConfiglet update(CMESRST cmesrst, CPNetworkEntity device)
			throws DataAccessException {		
		cpLogger.debug("CMEasSRSTDeviceDAO.update(): Updating configlet....");

		ConfigValues configValues = new ConfigValues();
		// create the command value object for telephony-service
		CmdValues cmd = new CmdValues(CMESRSTCLIKeys.TELEPHONY_SERVICE);
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		// create the command value object for contained commands
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;
		Changeset[] changes;
		try {
			// Each Changeset entry gives an attribute id with its old and new values; only the
			// attributes matched below produce commands.
			changes = ChangesetUtil.getChangeset(cmesrst);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"CMESRST","updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}

		for (Changeset change : changes) {
			// Attributes are matched by comparing the ordinal of the CMESRST.ATTRIBUTE constant
			// with the changeset's attribute id.
			if (CMESRST.ATTRIBUTE.SRSTMODE.ordinal() == change.getAttrId()) {
				if (change.getNewValue() != change.getOldValue()) {
					subCmd = getSrstModeCommand(cmesrst);
					if (null != subCmd){
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					}
				}
			} else if (CMESRST.ATTRIBUTE.SRSTLINEMODE.ordinal() == change.getAttrId()) {
				// The command is built from the model's current value, so no command is emitted
				// when the current line-mode code is outside 1 to 4, even if the change is a
				// removal.
				subCmd = getSrstLineModeCommand(cmesrst);
				if (null != subCmd){
					// Action is chosen from the change: no old value gives 1 (add), old set and
					// new null gives 2 (remove), and any other change gives 3.
					if(null == change.getOldValue()){
						subCmd.setAction(1);
					} else if((null != change.getOldValue())&&(null == change.getNewValue())){
						subCmd.setAction(2);
					} else if(null != change.getOldValue()){
						subCmd.setAction(3);
					}
					subCfg.addCmdValues(subCmd);
				}
					
			} else if (CMESRST.ATTRIBUTE.SRSTPHONEDESCRIPTION.ordinal() == change
					.getAttrId()) {
                // Only a real change is emitted: a first non-empty value, or an old value that
                // differs from the new one. For example, old "Lobby" and new "" passes this test
                // and gets action 2 below, because an empty new value counts as removal.
                if (((null == change.getOldValue())&& (((String)change.getNewValue()).length() > 0)) 
                        || 
                        ((null != change.getOldValue())&& (!change.getOldValue().equals(change.getNewValue())))) 
                {
					subCmd = getSrstDescriptionCommand(cmesrst);
					if (null != subCmd) {
                        if(null == change.getOldValue())
    					{
    						subCmd.setAction(1);
    					} 
    					else if ((null != change.getOldValue()) 
                                 && ((null == change.getNewValue())|| (((String)change.getNewValue()).length() == 0)))
    					{
							subCmd.setAction(2);
						} else {
							subCmd.setAction(3);
						}
						subCfg.addCmdValues(subCmd);
					}
				}

			} else if (CMESRST.ATTRIBUTE.PHONETEMPLATEID.ordinal() == change.getAttrId()) {
				subCmd = getSrstPhoneTemplateCommand(cmesrst);
				// When the phone template ID has been cleared, the model yields no command, so one
				// is built from the old ID. For example, old 5 and new null gives an ephone
				// template 5 command tagged with action 2.
				if (null == subCmd && null != change.getOldValue() && null == change.getNewValue()) {
					subCmd = getTemplateCommand(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_EPHONE, change.getOldValue());
				}
				if (null != subCmd) {
					if(null == change.getOldValue()){
						subCmd.setAction(1);
					} else if((null != change.getOldValue())&&(null == change.getNewValue())){
						subCmd.setAction(2);
					} else{
						subCmd.setAction(3);
					}
					subCfg.addCmdValues(subCmd);
				}
				
			} else if(CMESRST.ATTRIBUTE.EXTENSIONTEMPLATEID.ordinal() == change.getAttrId()){
				subCmd = getSrstExtensionTemplateCommand(cmesrst);
				// Same recovery as for the phone template: a cleared extension template ID is
				// rebuilt from the old ID under the dn template type, so the removal names that
				// ID.
				if (null == subCmd && null != change.getOldValue() && null == change.getNewValue()) {
					subCmd = getTemplateCommand(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_DN, change.getOldValue());
				}
				if (null != subCmd) {
					if(null == change.getOldValue()){
						subCmd.setAction(1);
					} else if((null != change.getOldValue())&&(null == change.getNewValue())){
						subCmd.setAction(2);
					} else{
						subCmd.setAction(3);
					}
					subCfg.addCmdValues(subCmd);
				}				
			}

		}

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"CMESRST","Creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}

		DeviceConfiglet conf = new CLIDeviceConfiglet(device, commands);

		cpLogger.debug("CMEasSRSTDeviceDAO.update(): Updating configlet generated...");
		return conf;

	}

	/**
	 * Emits an srst removal (action 2) inside telephony-service for each subcommand the model
	 * currently yields, so settings that are absent in the model produce nothing.
	 */
	private DeviceConfiglet delete(CMESRST cmesrst, CPNetworkEntity device)
			throws DataAccessException {
		cpLogger.debug("CMEasSRSTDeviceDAO.delete(): Deleting configlet....");

		ConfigValues configValues = new ConfigValues();
		// create the command value object for telephony-service
		CmdValues cmd = new CmdValues(CMESRSTCLIKeys.TELEPHONY_SERVICE);
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		// create the command value object for contained commands
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = getSrstModeCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
			

		subCmd = getSrstLineModeCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
			

		// Unlike create, no test on the description is made here, so a description command is
		// always added even if the description is null or empty.
		subCmd = getSrstDescriptionCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
			

		subCmd = getSrstExtensionTemplateCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
			

		subCmd = getSrstPhoneTemplateCommand(cmesrst);
		if (null != subCmd){
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
			

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"CMESRST","Deletion"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		DeviceConfiglet conf = new CLIDeviceConfiglet(device, commands);

		cpLogger.debug("CMEasSRSTDeviceDAO.delete(): Deleting configlet generated....");
		return conf;
	}
	
	
	/**
	 * This method will prepare the command values object for mode command
	 * 
	 * @param cmesrst
	 * 
	 */
	private CmdValues getSrstModeCommand(CMESRST cmesrst) {
		// Always returns a command; the keyword values are fixed and only the mode option changes
		// with the model.
		CmdValues subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_MODE_CMD,
				CMESRSTCLIKeys.SRST_MODE_CMD);
		
		
		subCmd.addValue(CMESRSTCLIKeys.SRST_MODE_AUTOPROVISION,
				CMESRSTCLIKeys.SRST_MODE_AUTOPROVISION_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_MODE_OPTION,
				getSrstMode(cmesrst.getSrstMode()));
		return subCmd;
	}

	/**
	 * Maps the numeric mode 1, 2 or 3 to none, dn or all; any other value returns null.
	 */
	private static String getSrstMode(int srstMode) {
		String mode = null;
		if (srstMode == 1) {
			mode = CMESRSTCLIKeys.SRST_MODE_NONE;
		} else if (srstMode == 2) {
			mode = CMESRSTCLIKeys.SRST_MODE_DN;

		} else if (srstMode == 3) {
			mode = CMESRSTCLIKeys.SRST_MODE_ALL;
		}
		return mode;
	}

	/**
	 * This method will prepare the command values object for 'line-mode'
	 * command
	 * 
	 * @param cmesrst
	 * 
	 */
	private CmdValues getSrstLineModeCommand(CMESRST cmesrst) {
		CmdValues subCmd = null;
		// Returns null when the line-mode code has no keyword, and callers then leave the command
		// out.
		String lineMode = getSrstLineMode(cmesrst.getSrstLineMode());
		if (null != lineMode) {
			subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
			subCmd.addValue(CMESRSTCLIKeys.SRST_MODE_DN,
					CMESRSTCLIKeys.SRST_MODE_DN);
			subCmd.addValue(CMESRSTCLIKeys.SRST_LINEMODE,
					CMESRSTCLIKeys.SRST_LINEMODE_CMD);
			subCmd
					.addValue(CMESRSTCLIKeys.SRST_LINEMODE_OPTION, lineMode);
		}
		return subCmd;
	}

	/**
	 * Maps line-mode codes 1 to 4 to single, dual, octo and dual-octo; any other value returns
	 * null.
	 */
	private static String getSrstLineMode(int srstLineMode) {
		String lineMode = null;
		if (srstLineMode == 1) {
			lineMode = CMESRSTCLIKeys.SRST_LINEMODE_SINGLE;
		} else if (srstLineMode == 2) {
			lineMode = CMESRSTCLIKeys.SRST_LINEMODE_DUAL;
		} else if (srstLineMode == 3) {
			lineMode = CMESRSTCLIKeys.SRST_LINEMODE_OCTO;
		} else if (srstLineMode == 4) {
			lineMode = CMESRSTCLIKeys.SRST_LINEMODE_DUALOCTO;
		}
		return lineMode;
	}

	/**
	 * This method will prepare the command values object for 'description'
	 * command
	 * 
	 * @param cmesrst
	 * 
	 */
	private CmdValues getSrstDescriptionCommand(CMESRST cmesrst) {
		CmdValues subCmd = null;
		String desc = cmesrst.getSrstPhoneDescription();
		// The returned command is never null; the desc value may be null, and it is up to the
		// callers to decide whether to use it.
		subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_EPHONE,
				CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_EPHONE);
		subCmd.addValue(CMESRSTCLIKeys.SRST_DESCRIPTION_CMD,
				CMESRSTCLIKeys.SRST_DESCRIPTION_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_DESCRIPTION, desc);
		return subCmd;
	}

	/**
	 * This method will prepare the command values object for extension template
	 * commands
	 * 
	 * @param cmesrst
	 * 
	 */
	private CmdValues getSrstExtensionTemplateCommand(CMESRST cmesrst) {
		CmdValues subCmd = null;
		// A null extension template ID means there is no template, and the method returns null.
		Integer templateID = cmesrst.getExtensionTemplateID();
		if (null != templateID) {
			subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE,
					CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_DN);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_CMD,
					CMESRSTCLIKeys.SRST_TEMPLATE_CMD);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_ID, templateID
					.toString());

		}
		return subCmd;
	}

	/**
	 * This method will prepare the command values object for Phone template
	 * commands
	 * 
	 * @param cmesrst
	 * 
	 */
	private CmdValues getSrstPhoneTemplateCommand(CMESRST cmesrst) {
		CmdValues subCmd = null;
		// A null phone template ID means there is no template, and the method returns null.
		Integer templateID = cmesrst.getPhoneTemplateID();

		if (null != templateID) {
			subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE,
					CMESRSTCLIKeys.SRST_TEMPLATE_TYPE_EPHONE);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_CMD,
					CMESRSTCLIKeys.SRST_TEMPLATE_CMD);
			subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_ID, templateID
					.toString());
		}
		return subCmd;
	}

	/**
	 * Builds a template command of the given type for the given template id.
	 */
	private static CmdValues getTemplateCommand(String templateType, Object templateID) {
		// Builds the same shape as the two template helpers from an explicit type and ID, so
		// update can name a template ID the model no longer holds; templateID must not be null
		// because toString is called on it.
		CmdValues subCmd = new CmdValues(CMESRSTCLIKeys.SRST_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_TYPE, templateType);
		subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_CMD,
				CMESRSTCLIKeys.SRST_TEMPLATE_CMD);
		subCmd.addValue(CMESRSTCLIKeys.SRST_TEMPLATE_ID, templateID.toString());
		return subCmd;
	}

	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		String []cliArray = new String[0];
		Vector clis = null;
		// Uses the builder set by the latest generateConfiguration call, so it depends on that
		// call having come first for the same device.
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(cliArray);
	}
	
}
