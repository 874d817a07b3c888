/*
 * Turns a hunt-group model object into router CLI lines for create, update and delete commands.
 * generateConfiguration takes the CliBuilder for the command's device, stores it in _cliBuilder
 * and dispatches on the operation type. Each branch builds a ConfigValues tree: a top "voice"
 * CmdValues for the hunt group, whose submode ConfigValues holds pilot, list, preference, timeout
 * and final entries. buildCli then renders the tree through the stored builder. Update reads the
 * object's changeset so that only changed entries are emitted, and each populate helper builds one
 * CmdValues from the model.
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
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Set;
import java.util.Vector;

public class VoiceHuntGroupWriter implements DeviceWriter {

	private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk");

	/**
	 * Reassigned on every generateConfiguration call before any branch runs, and read by buildCli,
	 * so the private builders depend on that order and an instance holds one device's builder at a
	 * time.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
	 */
	@Override
	public final DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// The managed resource itself is the hunt group, so a command carrying any other resource
		// type fails here with a ClassCastException.
		VoiceHuntGroup huntGrp = (VoiceHuntGroup)command.getManagedResource();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Each operation yields exactly one configlet, so the array always has one slot.
		DeviceConfiglet config[] = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(huntGrp, device);
			break;
		case DELETE:
			config[0] = delete(huntGrp, device);
			break;
		case UPDATE:
			config[0] = update(huntGrp, device);
			break;
		// Any operation other than create, delete or update is logged and aborts with an unchecked
		// exception instead of returning a configlet.
		default:
			_cpLogger.error("Unhandled operation type " + command.getOperationType()
					.toString() + "in HuntGroupWriter");
			throw new RuntimeException("DeviceDAO - unhandled operation type");
		}
		return config;

	}

	/**
	 * Create VoiceHuntGroup operation 
	 * 
	 * @param huntGrp
	 * @param device
	 * @throws CommandGenerationException 
	 */
	private DeviceConfiglet create(VoiceHuntGroup huntGrp, CPNetworkEntity device)
	throws CommandGenerationException {

		// Create a Form data (collection of Cmdvalues) for
		// our required CLI.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateVoiceHunt(huntGrp);
		// In create, the top command and every sub-entry get action 1.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		// add hunt-group pilot number
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		// The pilot entry is always added; the entries after it are added only when the model has
		// a value for them.
		CmdValues subCmd = populatePilotNumber(huntGrp);
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
		//set 'list' value
		StringBuffer strbffr = new StringBuffer();
		// Both helpers prefix every number with a comma, so the buffer holds a leading comma
		// whenever it is non-empty.
		if (huntGrp.getHuntGroupRegularExtensionAssoc() != null)
			strbffr.append(getExtensionNumbers(huntGrp));

		if (huntGrp.getNonExtensionNumbers() != null)
			strbffr.append(getOtherNumbers(huntGrp));

		// Example: extensions 201 and 202 plus the outside number 9000 build ",201,202,9000",
		// which is trimmed to "201,202,9000"; an empty buffer adds no list entry.
		if (strbffr.length() > 1) {
			subCmd = populateList(strbffr.deleteCharAt(0).toString());//delete the starting ','
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		// Preference, timeout and final are optional, and a null value leaves its line out
		// entirely.
		if (huntGrp.getPreference() != null) {
			subCmd = populatePreference(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getTimeout() != null) {
			subCmd = populateMaxTimeout(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (huntGrp.getFinalNumber() != null) {
			subCmd = populateFinal(huntGrp);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		String[] commands = null;
		try {
			// Build the CLI based on the configuration
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			// Builder failures are turned into a localized CommandGenerationException that keeps
			// the parser exception as its cause.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"HuntGroup", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * Update VoiceHuntGroup operation
	 */
	private DeviceConfiglet update(VoiceHuntGroup huntGrp, CPNetworkEntity device)
	throws DataAccessException {
		//get the changeset
		Changeset[] changes = null;
		try {
			// A changeset that cannot be read aborts the update, and its message is passed into
			// the localized error text.
			changes = ChangesetUtil.getChangeset(huntGrp);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] {
							"HuntGroup", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		// Pilot, preference and list changes only set flags here and are emitted once after the
		// loop, so a change to both the primary and the secondary attribute still produces a
		// single entry.
		boolean isCLIChanged = false;
		boolean isPilotNumberChanged = false;
		boolean isPreferenceChanged = false;
		boolean isOtherNumbersListModifed = false;
		boolean isExtensionNumbersListModifed = false;
		String preferenceOldValue = null;

		// Create a Form data (collection of Cmdvalues) for
		// our required CLI.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateVoiceHunt(huntGrp);
		// The top command uses action 3, the same action given to changed sub-entries that still
		// have a value.
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;

		// Timeout and final are written inside the loop, one entry per matching change, while the
		// other attributes wait for the flags.
		for (Changeset change : changes) {
			if (VoiceHuntGroup.ATTRIBUTE.PILOTNUMBER.ordinal() == change.getAttrId()) 
				isPilotNumberChanged = true;
			else if (VoiceHuntGroup.ATTRIBUTE.SECONDARYPILOTNUMBER.ordinal() == change.getAttrId()) 
				isPilotNumberChanged = true;
			else if (VoiceHuntGroup.ATTRIBUTE.PREFERENCE.ordinal() == change.getAttrId()) {
				isPreferenceChanged = true;
				// The old preference is kept because a removal line must name the value that was
				// configured before.
				Integer oldPrefValue = (Integer) change.getOldValue();
				if(oldPrefValue != null)
					preferenceOldValue = oldPrefValue.toString();
			}
			else if (VoiceHuntGroup.ATTRIBUTE.SECONDARYPREFERENCE.ordinal() == change.getAttrId()) 
				isPreferenceChanged = true;
			else if (VoiceHuntGroup.ATTRIBUTE.TIMEOUT.ordinal() == change.getAttrId()) {
				subCmd = populateMaxTimeout(huntGrp);
				// Removing the timeout gives a "timeout" entry with action 2 and no value.
				if(huntGrp.getTimeout() != null)
					subCmd.setAction(3);
				else
					subCmd.setAction(2);
				subCfg.addCmdValues(subCmd);
			}
			else if (VoiceHuntGroup.ATTRIBUTE.FINALNUMBER.ordinal() == change.getAttrId()) {
				subCmd = populateFinal(huntGrp);
				if(huntGrp.getFinalNumber() != null)
					subCmd.setAction(3);
				else{
					// When the final number was cleared, the model has no value left, so the
					// previous number is taken from the changeset for the removal entry.
					subCmd.addValue("final", (String)change.getOldValue());
					subCmd.setAction(2);
				}
				subCfg.addCmdValues(subCmd);
			} else if (VoiceHuntGroup.ATTRIBUTE.NONEXTENSIONNUMBERS.ordinal() == change.getAttrId()) {
				isOtherNumbersListModifed = true;
			} else if (VoiceHuntGroup.ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal() == change.getAttrId()) {
				isExtensionNumbersListModifed = true;
			}
			// Every changeset entry sets this flag, including one that matches none of the
			// branches above, which then yields only the top hunt-group line.
			isCLIChanged = true;
		}

		// With no changes at all, a configlet with null commands is returned and the builder is
		// never called.
		if (!isCLIChanged)
			return new CLIDeviceConfiglet(device, null);

		if (isPilotNumberChanged) {
			// A pilot entry without values is added with action 2, and the current pilots follow
			// with action 3, so the removal comes before the new pilot in the submode.
			subCmd = populatePilotNumber(null);
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
			subCmd = populatePilotNumber(huntGrp);
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
		if (isPreferenceChanged) {
			subCmd = populatePreference(huntGrp);
			// For a removal, populatePreference added no value, so the old primary preference
			// captured in the loop is supplied instead.
			if(huntGrp.getPreference() != null)
				subCmd.setAction(3);
			else{
				subCmd.addValue("preferenceNumber", preferenceOldValue);
				subCmd.setAction(2);
			}
			subCfg.addCmdValues(subCmd);
		}

		// The list is rebuilt from the whole current membership, not from what was added or
		// removed.
		if (isOtherNumbersListModifed || isExtensionNumbersListModifed) {
			boolean removeList = false;
			Set<HuntGroupRegularExtensionAssociation> tempSet = huntGrp.getHuntGroupRegularExtensionAssoc();
			List<String> tempList = huntGrp.getNonExtensionNumbers();
			// When both the extensions and the outside numbers are null or empty, the list is
			// removed with action 2 and an empty value.
			if ((tempSet == null || tempSet.isEmpty()) && (tempList == null || tempList.isEmpty()))
				removeList = true;			

			if (removeList) { 
				subCmd = populateList("");//empty string for list attribute
				subCmd.setAction(2);
				subCfg.addCmdValues(subCmd);
			} else {
				StringBuffer listMembersStringBuffer = new StringBuffer();
				listMembersStringBuffer.append(getExtensionNumbers(huntGrp));
				// Both helpers return an empty buffer for null or empty input, so these calls need
				// no null checks.
				listMembersStringBuffer.append(getOtherNumbers(huntGrp));

				if (listMembersStringBuffer.length() > 0) {					
					// Example: ",201,9000" becomes "201,9000" after the leading comma is dropped,
					// and it is written with action 1.
					subCmd = populateList(listMembersStringBuffer.deleteCharAt(0).toString());
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
			}	
		}

		String[] commands = null;
		try {
			// Build the CLI based on the configuration
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"HuntGroup", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * Delete VoiceHuntGroup operation 
	 */
	private DeviceConfiglet delete(VoiceHuntGroup huntGrp, CPNetworkEntity device)
	throws DataAccessException {
		// Create a Form data (collection of Cmdvalues) for
		// our required CLI.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateVoiceHunt(huntGrp);
		// Delete emits only the top hunt-group command with action 2 and no submode entries.
		cmd.setAction(2);
		configValues.addCmdValues(cmd);

		String[] commands = null;
		try {
			// Build the CLI based on the configuration
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"HuntGroup", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Build the CLIs for all CmdValues
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException{
		// Build the CLI based on the configuration
		Vector clis = _cliBuilder.getClis(configValues);
		// The builder returns a raw Vector, which is copied into a String array for the configlet.
		String commands[] = (String[]) clis.toArray(new String[0]);
		return commands;
	}

	/**
	 * Get the local phone extension numbers of the Set<HuntGroupRegularExtensionAssociation> 
	 * in StringBuffer
	 * and separate them by ','
	 */
	private StringBuffer getExtensionNumbers(VoiceHuntGroup huntGrp){
		// Example: a primary association for extension 201 and a secondary one for 305 give
		// ",201,305", in whatever order the Set iterates.
		StringBuffer huntGroupExtns = new StringBuffer();
		Set<HuntGroupRegularExtensionAssociation> hgreaSet = huntGrp.getHuntGroupRegularExtensionAssoc();
		if(!(hgreaSet == null || hgreaSet.isEmpty())){
			RegularExtension re = null;
			for(HuntGroupRegularExtensionAssociation obj : hgreaSet){	
				re = obj.getRegularExtension();
				// The association's flag decides whether the primary or the secondary number of
				// the extension is listed.
				if(obj.isNumberPrimary())					
					huntGroupExtns.append("," + re.getPrimaryExtensionNumber().getNumber());
				else
					huntGroupExtns.append("," + re.getSecondaryExtensionNumber().getNumber());
			}
		}
		return huntGroupExtns;
	}

	/**
	 * Return the list of all non extension numbers
	 * separated by ','
	 */
	private StringBuffer getOtherNumbers(VoiceHuntGroup huntGrp){  
		StringBuffer strbffr = new StringBuffer();
		List<String> otherNumberList = huntGrp.getNonExtensionNumbers();
		// Each outside number is appended as given, in list order and with a comma before it.
		if(!(otherNumberList == null || otherNumberList.isEmpty())){
			for(String obj :otherNumberList )
				strbffr.append("," + obj);
		}
		return strbffr;
	}

	private CmdValues populateList(String listStr){
		CmdValues cmd = new CmdValues("list");
		cmd.addValue("list", listStr);
		return cmd;
	}

	private CmdValues populatePilotNumber(VoiceHuntGroup huntGrp){
		CmdValues cmd = new CmdValues("pilot");
		// A null hunt group yields a bare "pilot" entry, which update uses as the removal line.
		if(huntGrp != null){
			cmd.addValue("primaryPilotNumber", huntGrp.getPilotNumber());
			if (huntGrp.getSecondaryPilotNumber() != null) {
				cmd.addValue("secondary", "secondary");
				cmd.addValue("secondaryPilotNumber",
						huntGrp.getSecondaryPilotNumber());
			}
		}
		return cmd;
	}

	private CmdValues populatePreference(VoiceHuntGroup huntGrp){
		CmdValues cmd = new CmdValues("preference");
		// A secondary preference is written only alongside a primary one; with no primary the
		// entry stays empty, and update fills it in for removal.
		if (huntGrp.getPreference() != null) {
			cmd.addValue("preferenceNumber", huntGrp.getPreference().toString());
			if (huntGrp.getSecondaryPreference() != null) {
				cmd.addValue("secondary",
						"secondary");
				cmd.addValue("secondaryPreferenceNumber", huntGrp
						.getSecondaryPreference().toString());
			}
		}
		return cmd;
	}

	private CmdValues populateMaxTimeout(VoiceHuntGroup huntGrp){
		CmdValues cmd = new CmdValues("timeout");
		if (huntGrp.getTimeout() != null) {
			cmd.addValue("timeout", huntGrp.getTimeout()	.toString());
		}
		return cmd;
	}

	private CmdValues populateFinal(VoiceHuntGroup huntGrp){
		CmdValues cmd = new CmdValues("final");
		if(huntGrp.getFinalNumber() != null )
			cmd.addValue("final", huntGrp.getFinalNumber());
		return cmd;
	}

	private CmdValues populateVoiceHunt(VoiceHuntGroup huntGroup){
		CmdValues cmd = new CmdValues("voice");
		cmd.addValue("huntgroup", "hunt-group");
		// The tag is always written, and the type value only adds "parallel" for type 3.
		cmd.addValue("voiceHuntTag", huntGroup.getTag().toString());
		// hunt group type 3 is a parallel hunt group
		if (huntGroup.getHuntGroupType().intValue() == 3)
			cmd.addValue("voiceHuntType", "parallel");
		return cmd;
	}

}
