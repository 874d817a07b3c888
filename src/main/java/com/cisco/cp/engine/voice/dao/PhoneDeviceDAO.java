package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.SpeedDial;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class PhoneDeviceDAO implements
		DeviceWriter {

	private static final int DELETE_DELAY = 550;	// delay applied to the ephone removal configlet on delete

	/**
	 * This is reassigned from the target device on every generateConfiguration call. create,
	 * update and delete read it, so they depend on that call having set it first.
	 */
	private CliBuilder _cliBuilder = null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)	throws DataAccessException 
	{
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        // Supported operations are create, update and delete. The particular operation for
        // which to generate the configurations is obtained from the command
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        // Action codes passed to setAction throughout this class are 1 for create, 2 for delete
        // and 3 for update. An operation type not listed here returns the one-entry array with its
        // entry still null.
        switch (command.getOperationType())
        	{
        	case CREATE		: config[0] = create((Phone) command.getManagedResource(), device);
        						break;
        	
        	case DELETE	: config = delete((Phone) command.getManagedResource(), device); 
        						break;
        	
        	case UPDATE		: config[0] = update((Phone) command.getManagedResource(), device); 
        						break;
        	}	
   
		return config;
	}
	
	private DeviceConfiglet create(Phone phone, CPNetworkEntity device) throws DataAccessException 
	{
		ConfigValues configValues = new ConfigValues();

		CmdValues cmd = null; 
		CmdValues subCmd = null;

		// Obtain the root CLI structure of 'voice register pool' or 'ephone' as a CmdValues
		cmd = populatePhoneCmd(phone);
		// Enable the flag for creation operation in the root CLI.
		cmd.setAction(1);
		// Add root CLI values to the top level configValues list
		configValues.addCmdValues(cmd);
		
		// Obtain the subcommands CLI structure of modes of the root CLI in a configValues structure
		ConfigValues subCfg = new ConfigValues();
		// Add the subCfg list as the modeCmdValues list of the root CLI
		cmd.setModeCmdsValues(subCfg);
	
		// Populate the 'mac-address' CLI structure
		subCmd = populateMacAddressCmd(phone);
		// Add the 'mac-address' CLI to the subcommands list
		subCfg.addCmdValues(subCmd);

		// Get the phone model attribute of the phone
		String phModel = phone.getPhoneModel();
		if ((null != phModel) && !"".equals(phModel))
		{
			String basicPhoneModel = null;
			//Modify values of phone models before setting this value into CLI
			if(phModel.equalsIgnoreCase("ATA")) {
				phModel = "ata";
			} else if (phModel.equalsIgnoreCase("IP Communicator")) {
				phModel = "CIPC";
			} else if (phModel.equalsIgnoreCase("Analog")) {
				phModel = "anl";
			} 
			// Check for the add on type
			if (phModel.indexOf("/14") != -1) {
				subCmd = new CmdValues("type");
				int endIndex = phModel.indexOf("/14");
				basicPhoneModel = phModel.substring(0, endIndex);
				subCmd.addValue("phoneModel",basicPhoneModel);
				String addOnValStr = phModel.substring(endIndex);
				if(addOnValStr.equalsIgnoreCase("/14")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7914");
				} else if (addOnValStr.equalsIgnoreCase("/14x2")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7914");
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", "7914");
				}
			} else if(phModel.indexOf("/15-12") != -1) {
				subCmd = new CmdValues("type");
				int endIndex = phModel.indexOf("/15-12");
				basicPhoneModel = phModel.substring(0, endIndex);
				subCmd.addValue("phoneModel",basicPhoneModel);
				String addOnValStr = phModel.substring(endIndex);
				if(addOnValStr.equalsIgnoreCase("/15-12")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7915-12");
				} else if (addOnValStr.equalsIgnoreCase("/15-12x2")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7915-12");
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", "7915-12");
				}
			} else if(phModel.indexOf("/16-12") != -1) {
				subCmd = new CmdValues("type");
				int endIndex = phModel.indexOf("/16-12");
				basicPhoneModel = phModel.substring(0, endIndex);
				subCmd.addValue("phoneModel",basicPhoneModel);
				String addOnValStr = phModel.substring(endIndex);
				if(addOnValStr.equalsIgnoreCase("/16-12")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7916-12");
				} else if (addOnValStr.equalsIgnoreCase("/16-12x2")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7916-12");
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", "7916-12");
				}
			} else if(phModel.indexOf("/15-24") != -1) {
				subCmd = new CmdValues("type");
				int endIndex = phModel.indexOf("/15-24");
				basicPhoneModel = phModel.substring(0, endIndex);
				subCmd.addValue("phoneModel",basicPhoneModel);
				String addOnValStr = phModel.substring(endIndex);
				if(addOnValStr.equalsIgnoreCase("/15-24")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7915-24");
				} else if (addOnValStr.equalsIgnoreCase("/15-24x2")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7915-24");
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", "7915-24");
				}
			} else if(phModel.indexOf("/16-24") != -1) {
				subCmd = new CmdValues("type");
				int endIndex = phModel.indexOf("/16-24");
				basicPhoneModel = phModel.substring(0, endIndex);
				subCmd.addValue("phoneModel",basicPhoneModel);
				String addOnValStr = phModel.substring(endIndex);
				if(addOnValStr.equalsIgnoreCase("/16-24")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7916-24");
				} else if (addOnValStr.equalsIgnoreCase("/16-24x2")) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1",PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1","7916-24");
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", "7916-24");
				}
			} else {
				subCmd = new CmdValues("type");
				subCmd.addValue("phoneModel", phModel);
			}
			subCfg.addCmdValues(subCmd);
		}
		
		// paging-dn is generated only for CME phones
		if(phone.getType() == 0) {
			// Generate paging configuration.
			PagingExtension pagingExtension = phone.getPagingExtension();
			if (pagingExtension != null)
			{
				subCmd = new CmdValues("paging-dn");
				subCmd.addValue("pagingExtension",pagingExtension.getTag().toString());
				if (phone.isUnicast())
				{
					subCmd.addValue("pagingMethod","unicast");
				}
				else
				{
					subCmd.addValue("pagingMethod","multicast");
				}
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
		}
		
		// Retrieve the codec information of Phone and give configuration to CME device
		if (phone.getCodecType() != 0)
			// Codec type 0 needs no codec configuration on creation
			populateCodecConfig(subCfg, phone,1);	
		
		// 'mtp' is generated only for CME
		if ((phone.isMtp()) && (phone.getType() == 0))
		{
			subCmd = new CmdValues("mtp");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}

		// 'multicast-moh' is generated only for CME
		if ((!phone.isMulticastMOH()) && (phone.getType() == 0))
		{
			subCmd = new CmdValues("multicast-moh");
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}

		if(phone.isAfterHoursExempt()) {
			// The plural keyword is used only for phone type 0 on a device whose CME major version
			// is 7 or higher. Phone type 1 always gets "after-hour".
			if(isCMESupportsAfterHoursCLI(device) && phone.getType() == 0) {
				subCmd = new CmdValues("after-hours");
			} else {
				subCmd = new CmdValues("after-hour");
			}
			subCmd.addValue("exempt","exempt");
			subCfg.addCmdValues(subCmd);
		}

		// 'transfer-pattern block' is generated only for CME
		if(phone.isTransferpatternBlocked() && phone.getType() == 0) {
			subCmd = new CmdValues("transfer-pattern");
			subCmd.addValue("blocked", "blocked");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		
		// Generate Video CLI
		if(phone.isVideo() && phone.getType() == 0) {
			// 'video' CLI comes up only for CME. It is not generated when we set the flag to false
			subCmd = new CmdValues("video");
			subCfg.addCmdValues(subCmd);
		}

		// Populate the Auto line configuration. Only CME.
		populateAutoLine(subCfg, phone);
		
		// Populate the restart and reset attribute
		populateRestart(subCfg, phone);
		populateReset(subCfg, phone);
		
		// Generate the commands using the configValues.
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", 
					new Object[]{"Phone","creation"});
			throw new CommandGenerationException(errorMessage, e);
		}

        String[] commands = (String[]) clis.toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Phone type 1 uses 'id mac' followed by the address, and others use 'mac-address' followed by
	 * the address.
	 */
	private CmdValues populateMacAddressCmd(Phone phone) {
		CmdValues subCmd;
		if (phone.getType() == 1) {
			subCmd = new CmdValues("id");
			subCmd.addValue("mac", "mac");
		} else {
			subCmd = new CmdValues("mac-address");
		}
		subCmd.addValue("macAddress", phone.getMacAddress());
		return subCmd;
	}

	private CmdValues populateTypeCmd(String phModel) {
		CmdValues subCmd = new CmdValues("type");
		for (String addOn : new String[] {"/14", "/15-12", "/16-12", "/15-24", "/16-24"}) {
			int endIndex = phModel.indexOf(addOn);
			if (endIndex != -1) {
				subCmd.addValue("phoneModel", phModel.substring(0, endIndex));
				String addOnValStr = phModel.substring(endIndex);
				String moduleType = "79" + addOn.substring(1);
				boolean twoModules = addOnValStr.equalsIgnoreCase(addOn + "x2");
				if (twoModules || addOnValStr.equalsIgnoreCase(addOn)) {
					subCmd.addValue("addon", "addon");
					subCmd.addValue("moduleNumber1", PhoneCLIKeys.ADDON_MODULE_ONE.toString());
					subCmd.addValue("moduleType1", moduleType);
				}
				if (twoModules) {
					subCmd.addValue("moduleNumber2", PhoneCLIKeys.ADDON_MODULE_TWO.toString());
					subCmd.addValue("moduleType2", moduleType);
				}
				return subCmd;
			}
		}
		subCmd.addValue("phoneModel", phModel);
		return subCmd;
	}

	private CmdValues populatePhoneCmd(Phone phone)
	{
		CmdValues cmd = null;
		
		// Phone type 1 is configured through 'voice register pool', others through 'ephone'
		if (phone.getType() == 1)
		{
			cmd = new CmdValues("voice");
			cmd.addValue("register","register");
			cmd.addValue("pool","pool");
		}
		else
		{
			cmd = new CmdValues("ephone");
		}
		
		// Set the phone's tag as the ephone tag value.
		cmd.addValue("ephoneTag",phone.getTag().toString());
		
		return cmd;
	}
	
	/**
	 * Phone type 1 gets no auto-line. An auto line value of 0 gives "auto-line" and 1 gives
	 * "auto-line incoming". Any other value removes auto-line.
	 */
	private void populateAutoLine(ConfigValues subCfg, Phone phone) {
		
		if(phone.getType() == 1) {
			return;
		}
		
		CmdValues subCmd = null;
		int autoLine = phone.getAutoLine();
		subCmd = new CmdValues("auto-line");
		if(autoLine == 0) {
			subCmd.setAction(3);
		} else if(autoLine == 1) {
			//incoming
			subCmd.addValue("incomingOnly", "incoming");
			subCmd.setAction(3);
		} else {
			subCmd.setAction(2);
		}
		subCfg.addCmdValues(subCmd);
		
	}
	
	private void populateReset(ConfigValues subCfg, Phone phone) {
		
		CmdValues subCmd = null;
		if(phone.isReset()) {
			subCmd = new CmdValues("reset");
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
	}
	
	private void populateRestart(ConfigValues subCfg, Phone phone) {
		
		CmdValues subCmd = null;
		if(phone.isRestart()) {
			subCmd = new CmdValues("restart");
			subCmd.setAction(3);
			subCfg.addCmdValues(subCmd);
		}
	}
	
	private DeviceConfiglet update(Phone phone, CPNetworkEntity device) throws DataAccessException 
	{
		ConfigValues configValues = new ConfigValues();
		boolean isPagingChanged = false;
		List	modifiedSpeedDialList = new ArrayList();

		CmdValues cmd = null; 
		CmdValues subCmd = null;
		
		// Obtain the root CLI structure of 'voice register pool' or 'ephone' as a CmdValues
		cmd = populatePhoneCmd(phone);
		// Enable the flag for update operation in the root CLI.
		cmd.setAction(3);

		// Obtain the subcommands CLI structure of modes of the root CLI in a configValues structure
		ConfigValues subCfg = new ConfigValues();
		// Add the subCfg list as the modeCmdValues list of the root CLI
		cmd.setModeCmdsValues(subCfg);
		
		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(phone);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[]{"Phone","updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		
		// Paging-extension and unicast changes only set a flag here. That way paging-dn is written
		// once after the loop, even when both attributes changed.
		for (Changeset change : changes)
		{
			// If the auto registered state changed, configure the mac-address and the phone model.
			if (Phone.ATTRIBUTE.AUTOREGISTERED.ordinal() == change.getAttrId())
			{
				subCmd = populateMacAddressCmd(phone);
				subCfg.addCmdValues(subCmd);
				
				String phModel = phone.getPhoneModel();
				if (null != phModel && !"".equals(phModel)) {
					//Modify values of phone models before setting this value into CLI
					if(phModel.equalsIgnoreCase("ATA")) {
						phModel = "ata";
					} else if (phModel.equalsIgnoreCase("IP Communicator")) {
						phModel = "CIPC";
					} else if (phModel.equalsIgnoreCase("Analog")) {
						phModel = "anl";
					} 
					subCmd = populateTypeCmd(phModel);
					subCfg.addCmdValues(subCmd);
				}
			}
			
			// If the paging extension has been updated then configure paging-dn only once below
			else if ((Phone.ATTRIBUTE.PAGINGEXTENSION.ordinal() == change.getAttrId()) || 
					(Phone.ATTRIBUTE.UNICAST.ordinal() == change.getAttrId()))
			{
				// Paging extension should be created/updated depending upon a paging extension is NULL or not.
				isPagingChanged = true;
			}
			else
				// If codec configuration is changed, then generate commands.
				if (Phone.ATTRIBUTE.CODECTYPE.ordinal() == change.getAttrId())
				{
					populateCodecConfig(subCfg, phone, 3);
				}
				// If mtp feature is changed, then generate commands.
				else if ((Phone.ATTRIBUTE.MTP.ordinal() == change.getAttrId()) && 
						(phone.getType() == 0))
				{
					subCmd = new CmdValues("mtp");
					if (phone.isMtp())
					{
						subCmd.setAction(3);	// Update operation
					}
					else
					{
						subCmd.setAction(2);	// Delete operation
					}
					subCfg.addCmdValues(subCmd);
				}
				
				// If multicast moh feature is changed, then generate commands.
				else if ((Phone.ATTRIBUTE.MULTICASTMOH.ordinal() == change.getAttrId()) && 
						(phone.getType() == 0))
				{
					subCmd = new CmdValues("multicast-moh");
					if (phone.isMulticastMOH())
					{
						subCmd.setAction(3);	// Update operation
					}
					else
					{
						subCmd.setAction(2);	// Delete operation
					}
					subCfg.addCmdValues(subCmd);
				}
				
				// If after-hours feature is changed, then generate commands.
				else if ((Phone.ATTRIBUTE.AFTERHOURSEXEMPT.ordinal() == change.getAttrId())) {
					if(isCMESupportsAfterHoursCLI(device) && phone.getType() == 0) {
						subCmd = new CmdValues("after-hours");
					} else {
						subCmd = new CmdValues("after-hour");
					}
					if(phone.isAfterHoursExempt()) {
						subCmd.addValue("exempt", "exempt");
						subCfg.addCmdValues(subCmd);						
					} else {
						// The removal still carries the "exempt" keyword, so the delete names the
						// same command that the create added.
						subCmd.addValue("exempt", "exempt");
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				}

				// If transfer-pattern block feature is changed, then generate commands.
				else if ((Phone.ATTRIBUTE.TRANSFERPATTERNBLOCKED.ordinal() == change.getAttrId()) && 
						(phone.getType() == 0))
				{
					if(phone.isTransferpatternBlocked()) {
						subCmd = new CmdValues("transfer-pattern");
						subCmd.addValue("blocked", "blocked");
						subCmd.setAction(3);
						subCfg.addCmdValues(subCmd);
					}
					else {
						subCmd = new CmdValues("transfer-pattern");
						subCmd.addValue("blocked", "blocked");
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);						
					}
				}
				
				// If video flag is changed, then generate commands. Only for CME.
				else if ((Phone.ATTRIBUTE.VIDEO.ordinal() == change.getAttrId()) && (phone.getType() == 0))
				{
					subCmd = new CmdValues("video");
					if (phone.isVideo())
					{
						subCmd.setAction(3);	// Update operation
					}
					else
					{
						subCmd.setAction(2);	// Delete operation
					}
					subCfg.addCmdValues(subCmd);
				}
				
				// If auto line feature is changed, then generate commands.
				else if ((Phone.ATTRIBUTE.AUTOLINE.ordinal() == change.getAttrId()) && 
						(phone.getType() == 0))
				{
					populateAutoLine(subCfg, phone);
				}
				
				// If speed dial is updated, update speed dial configuration
				else if (Phone.ATTRIBUTE.SPEEDDIALS.ordinal() == change.getAttrId()) {
					
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					SpeedDial sd = null;
					
					// A removed entry is only readable through its old value and is emitted as a
					// delete. Added or modified entries use the new value and are emitted as an
					// update.
					if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
						sd = (SpeedDial) collectionChange.getOldValue();
						subCmd =  populateSpeedDialCmd(sd, 2);
					} else {
						sd = (SpeedDial) collectionChange.getNewValue();
						subCmd =  populateSpeedDialCmd(sd, 3);
					}
					
					// A null command means the speed dial had no number. Such an entry is neither
					// recorded nor emitted, so processSpeedDial will still look at it.
					if(null != subCmd) {
						modifiedSpeedDialList.add(sd.getSpeedDialNumber());
						subCfg.addCmdValues(subCmd);
					}
				}
		}
		
		// This must run after the loop, because it relies on modifiedSpeedDialList being complete.
		processSpeedDial(phone.getSpeedDials(), modifiedSpeedDialList, subCfg);
		
		// If the Paging extension has been updated then configure paging-dn once.
		if ((isPagingChanged) && (phone.getType() == 0))
		{
			subCmd = new CmdValues("paging-dn");
			// A null paging extension turns the change into a removal of paging-dn.
			if(phone.getPagingExtension() != null) {
				subCmd.addValue("pagingExtension",phone.getPagingExtension().getTag().toString());
				if (phone.isUnicast())
				{
					subCmd.addValue("pagingMethod","unicast");
				}
				else
				{
					subCmd.addValue("pagingMethod","multicast");
				}
				subCmd.setAction(3);
			} else {
				subCmd.setAction(2);
			}
			subCfg.addCmdValues(subCmd);
		}
		
		populateRestart(subCfg, phone);
		populateReset(subCfg, phone);
		
		// The root command is only generated if there are sub commands to apply.
		if(!(subCfg.isEmpty())) {
			configValues.addCmdValues(cmd);
		}

		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", 
					new Object[]{"Phone","Updation"});
			throw new CommandGenerationException(errorMessage, e);
		}

        String[] commands = (String[]) clis.toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * Returns two configlets that must be applied in order. The first enters the root mode,
	 * re-sends the MAC address, resets the phone and then removes the MAC. The second removes the
	 * root command and carries the DELETE_DELAY.
	 */
	private DeviceConfiglet[] delete(Phone phone, CPNetworkEntity device) throws DataAccessException 
	{
		ConfigValues configValues = new ConfigValues();
		ConfigValues subCfg;	// 2nd level config mode values list (eg. ephone, voice)
		CmdValues cmd = null; 	// root CLI structure corresponding to the first level (eg. voice register pool, ephone)
		CmdValues subCmd;		// 2nd level configs
		CmdValues macDelCmd;
		CmdValues resetCmd;
		
		// First provide 'mac-address', 'reset' and 'no mac-address' under the 'ephone' or 'voice register pool' root command.
		
		// Obtain the root CLI structure as a CmdValues
		cmd = populateEphoneTag(phone, 3);

		// Obtain the subcommands CLI structure of modes of the root CLI in a configValues structure
		subCfg = new ConfigValues();
		// Add the subCfg list as the modeCmdValues list of the root CLI
		cmd.setModeCmdsValues(subCfg);
	
		// Populate the 'mac-address' CLI structure
		subCmd = populateMacAddressCmd(phone);
		// Add the 'mac-address' CLI to the subcommands list
		subCfg.addCmdValues(subCmd);
		
		resetCmd = new CmdValues("reset");
		subCfg.addCmdValues(resetCmd);
		
		// This is built without a MAC value, so the delete names only the command.
		macDelCmd = populateMacCmd(phone);
		macDelCmd.setAction(2);
		subCfg.addCmdValues(macDelCmd);

		configValues.addCmdValues(cmd);
		
		// Then remove the root command itself
		ConfigValues ephoneDelConfigValues = new ConfigValues();
		// Action 2 removes the whole 'ephone' or 'voice register pool' entry for this tag.
		CmdValues ephoneDelCmd = populateEphoneTag(phone, 2);
		ephoneDelConfigValues.addCmdValues(ephoneDelCmd);

		// Generate the commands using the configValues.
		Vector ephoneClis = null;
		Vector ephoneDelClis = null;
		DeviceConfiglet[] config = null;
		try {
			ephoneClis = _cliBuilder.getClis(configValues, false);
			ephoneDelClis = _cliBuilder.getClis(ephoneDelConfigValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", 
					new Object[]{"Phone","Deletion"});
			throw new CommandGenerationException(errorMessage, e);
		}

        String[] ephoneCommands = (String[]) ephoneClis.toArray(new String[0]);
        String[] ephoneDelCommands = (String[]) ephoneDelClis.toArray(new String[0]);
        // The array has two entries, replacing the one-entry array that generateConfiguration
        // created for the other operations.
        config = new DeviceConfiglet[2];
        config[0] = new CLIDeviceConfiglet(device, ephoneCommands);
		// The removal of the root command is applied with a delay
		CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, ephoneDelCommands);
		cliConfig.setDelay(DELETE_DELAY);
		config[1] = cliConfig;
		return config;
	}
	
	
	private CmdValues populateMacCmd(Phone phone)
	{
		CmdValues cmd = null;
		
		// Phone type 1 uses 'id mac', others use 'mac-address'
		if (phone.getType() == 1)
		{
			cmd = new CmdValues("id");
			cmd.addValue("mac","mac");
		}
		else
		{
			cmd = new CmdValues("mac-address");
		}
		return cmd;
	}
	
	private CmdValues populateEphoneTag(Phone phone, int action)
	{
		CmdValues cmd = null;
		
		// Phone type 1 is configured through 'voice register pool', others through 'ephone'
		if (phone.getType() == 1)
		{
			cmd = new CmdValues("voice");
			cmd.addValue("register","register");
			cmd.addValue("pool","pool");
		}
		else
		{
			cmd = new CmdValues("ephone");
		}
		
		// Set CmdValues with key ephoneTag and value as the phone's tag.
		cmd.addValue("ephoneTag",phone.getTag().toString());
		cmd.setAction(action);
		
		return cmd;
	}
	
	/**
	 * Codec types 0 to 3 map to g711ulaw, g729r8, g722-64 and ilbc. dspfarm-assist is added only
	 * for phone type 0 and never with g711ulaw. Any other codec type removes the codec, whatever
	 * action was passed in.
	 */
	private void populateCodecConfig(ConfigValues subCfg, Phone phone, int action)
	{
		int codecType = phone.getCodecType();
		CmdValues subCmd = new CmdValues("codec");
		
		if (codecType == 0)
		{
			subCmd.addValue("codecType","g711ulaw");
			subCmd.setAction(action);	
		}
		else if (codecType == 1)
		{
			subCmd.addValue("codecType","g729r8");
			
			// If DSP farm assist feature has been applied to this phone then create appropriate command.
			if ((phone.isDspFarmAssist()) && (phone.getType() == 0))
			{
				subCmd.addValue("dspFarm","dspfarm-assist");
			}
			subCmd.setAction(action);
		}
		else if (codecType == 2)
		{
			subCmd.addValue("codecType","g722-64");
			
			// If DSP farm assist feature has been applied to this phone then create appropriate command.
			if ((phone.isDspFarmAssist()) && (phone.getType() == 0))
			{
				subCmd.addValue("dspFarm","dspfarm-assist");
			}
			subCmd.setAction(action);
		}
		else if(codecType == 3) {
			
			subCmd.addValue("codecType", "ilbc");
			
			if ((phone.isDspFarmAssist()) && (phone.getType() == 0))
			{
				subCmd.addValue("dspFarm","dspfarm-assist");
			}
			subCmd.setAction(action);
		}
		else 
		{
			// Default case
			subCmd.setAction(2);
		}
		
		subCfg.addCmdValues(subCmd);
	}

	
	/**
	 * The format is the line number, then one suffix character, then the extension tags separated
	 * by commas. The suffix is b, f, m or o, or ':' when no ring option is set. For example, line
	 * 2 with a beep ring and extensions 10 and 11 gives "2b10,11". A line with no extensions gives
	 * an empty string.
	 */
	private String getCLIRepresentationofLine(ExtensionLine line)
	{
		// Generate CLI string of a single ephone-dn line: the line number, a ring suffix and the extension tags
		boolean firstDn = true;
		StringBuffer buf = new StringBuffer();
		buf.append(line.getNumber());
		
		// Append number followed by the suffix character.
		if (line.isBeepRing())
			buf.append("b");
		else if (line.isFeatureRing())
			buf.append("f");
		else if (line.isMonitorLine())
			buf.append("m");
		else if (line.isOverlay())
			buf.append("o");
		else	
			buf.append(":");
		
		for (Object extnObj : line.getExtensions())
		{
			if (!firstDn)
				buf.append(",");
			Extension extn = (Extension) extnObj;
			buf.append(extn.getTag());
			firstDn = false;
		}
		
		// If there are no extensions in the line, no CLI is generated for it
		if (firstDn)
			return "";
		
		return buf.toString();
	}
	
	/**
	 * generateConfiguration casts the managed resource to this type.
	 */
	public Class getSupportedDatamodel() {		
		return Phone.class;
	}
	
	/**
	 * A null or empty version counts as not supported. Otherwise only the digits before the first
	 * dot are compared, so "7.1" gives true and "4.3" gives false. A non-empty version must
	 * contain a dot with a number before it.
	 */
	private boolean isCMESupportsAfterHoursCLI(CPNetworkEntity device) {

		String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if(cmeVersion == null || cmeVersion.length()== 0) {
			return false;
		}
		int dotIndex = cmeVersion.indexOf(".");
		int cmeMainVersion = Integer.parseInt(cmeVersion.substring(0, dotIndex));
		
		return (cmeMainVersion >= 7);
	}
	
	/**
	 * Returns null when the number is null. A delete (action 2) carries only the number. Otherwise
	 * the phone number is added, plus a quoted label when the label is not blank. For example, a
	 * label of Front Desk becomes "Front Desk" with the quotes included.
	 */
	private CmdValues populateSpeedDialCmd(SpeedDial sd, int action) {
		
		CmdValues cmd = null;			 
		Integer sdNumber = sd.getSpeedDialNumber();
		
		if(null != sdNumber) {
			cmd = new CmdValues("speed-dial");
			cmd.setAction(action);
			cmd.addValue("speedDialNumber", sdNumber.toString());
			if(action == 2) {
				return cmd;
			}
			cmd.addValue("phoneNumber", sd.getPhoneNumber());
			String label = sd.getLabel();
			if(label != null && label.trim().length() > 0) {
				label = "\"" + label + "\"";
				cmd.addValue("label", "label");
				cmd.addValue("speedDialLabel", label);
			}
		}
		return cmd;
	}

	/**
	 * Picks up speed dials that changed in place, without an add or remove in the phone's
	 * collection. Numbers already handled by a collection change are skipped, so no number is
	 * emitted twice. A null set emits nothing.
	 */
	private void processSpeedDial(Set<SpeedDial> speedDialSet, List modifiedSpeedDials, ConfigValues subCfg)
		throws CommandGenerationException {
		
		if(null != speedDialSet) {
			for(SpeedDial sd: speedDialSet) {
				if(modifiedSpeedDials.contains(sd.getSpeedDialNumber())) {
					continue;
				} else {
					Changeset[] changes = null;
					CmdValues cmd = null;
					
					try {
						changes = ChangesetUtil.getChangeset(sd);
					} catch (ChangesetProcessException e) {
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
								new Object[]{"speed dial","configuration", e.getMessage()});
						throw new CommandGenerationException(errorMessage, e);
					}

					for (Changeset change : changes)
					{
						// One changed phone number or label is enough. The loop stops at the first
						// match, so each speed dial yields at most one command.
						if (SpeedDial.ATTRIBUTE.PHONENUMBER.ordinal() == change.getAttrId() || 
								SpeedDial.ATTRIBUTE.LABEL.ordinal() == change.getAttrId()) {
							cmd = populateSpeedDialCmd(sd, 3);
							break;							
						}
					}
					
					if(cmd != null) {
						subCfg.addCmdValues(cmd);
					}
				}
			}
		}
	}	
}
