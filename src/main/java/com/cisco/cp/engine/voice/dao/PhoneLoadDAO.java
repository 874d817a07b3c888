package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * Generates the CLI for IPPhone Load. For CREATE, UPDATE and DELETE it
 * configures the IPPhone Load and then creates the CNF files (telephony-service)
 * or upgrades and creates the profile (voice register global).
 * On UPDATE it can also reset the phones using this load.
 *
 */
public class PhoneLoadDAO implements DeviceWriter {

	/**
	 * Set on every generateConfiguration call and read by the private builders, so create, update
	 * and delete must only run after that call has assigned it.
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * Device of the current command; used as the configlet target, for the CME version lookup and
	 * in the phone queries.
	 */
	private CPNetworkEntity device = null;

	/**
	 * This method makes the network entity and the CLI builder available
	 * to all internal methods and generates the configlet for the command
	 * 
	 * @param command
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		DeviceConfiglet config[] = null;

		// Must be assigned before the CLI builder is looked up, because the builder is chosen per
		// device.
		device = command.getManagedResource().getDevice();

		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		// Each operation yields exactly one configlet holding all generated lines.
		config = new DeviceConfiglet[1];

		// The managed resource must be a PhoneLoad; any other type fails here with a
		// ClassCastException.
		PhoneLoad load = (PhoneLoad) command.getManagedResource();
		
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(load);
			break;
		case DELETE:
			config[0] = delete(load);
			break;
		case UPDATE:
			config[0] = update(load);
			break;
		// Operation types other than CREATE, DELETE and UPDATE produce no configlet and are
		// reported as an error.
		default:
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "unhandleddaooperation", null);
			throw new DataAccessException(errorMessage);
		}
		return config;
	}

	// returns the PhoneLoad datamodel handled by this writer
	public Class getSupportedDatamodel() {
		return PhoneLoad.class;
	}

	/**
	 * 
	 * Generates the CLI to create the internal phone load. If firmwareType is 0
	 * then CLI looks into telephony-service, otherwise it looks into
	 * voice-register-global
	 * 
	 * @param load
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(PhoneLoad load) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = null;
		// Firmware type 0 selects telephony-service; every other value, not only 1, selects voice
		// register global.
		if (load.getFirmwareType() == 0) {
			cmd = new CmdValues("telephony-service");
		} else {
			cmd = new CmdValues("voice");
			cmd.addValue("register", "register");
			cmd.addValue("global", "global");
		}
		cmd.setAction(3);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;

		// Action passed to the load line: create uses 1, update 3, delete 2.
		subCmd = populateLoadCmd(load, 1);
		subCfg.addCmdValues(subCmd);
		
		// The regeneration step is added after the load line. Telephony-service needs only create
		// cnf-files, while voice register global needs upgrade followed by create profile.
		if (load.getFirmwareType() == 0) {
			subCmd = populateCreateCNF();
			subCfg.addCmdValues(subCmd);
		} else {
			subCmd = new CmdValues("upgrade");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
			subCmd = new CmdValues("create");
			subCmd.addValue("profile", "profile");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		configValues.addCmdValues(cmd);

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "Phone Load", "creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}
	
	/**
	 * 
	 * Generates the load command for the phone load with the given action
	 * 
	 * @param load
	 * @param action
	 * @return CmdValues
	 */

	private CmdValues populateLoadCmd(PhoneLoad load, int action) {

		CmdValues cmd = new CmdValues("load");
		
		cmd.addValue("phoneType", load.getPhoneType());
		cmd.addValue("fileName", load.getLoadName());
		cmd.setAction(action);
		return cmd;
	}

	/**
	 * 
	 * Generates the CLI to reset the phones which use this phone
	 * load. This operation is performed only when reset is true 
	 * 
	 * @param load
	 * @return List<CmdValues>
	 * @throws DataAccessException
	 */
	private List<CmdValues> populatePhonesReset(PhoneLoad load)
			throws DataAccessException {

		List<CmdValues> cmdArray = null;
		// Returns null when reset is not requested or no phone matches the model. It returns an
		// empty list when phones match but none has the load's firmware type, so callers must
		// handle both.
		if (load.isReset()) {
			ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
			List<Phone> tmpList = null;

			String phoneType = load.getPhoneType();
			// The combined 7960-7940 load also covers slash-suffixed model variants, but CME
			// versions below 7.1 only get the four base variants.
			if ("7960-7940".equals(phoneType)) {
				String cmeVersion = (String) device
						.getAttribute("_cpcir._ATTR_CME_VERSION");
				// Only the first three characters of the CME version are compared; e.g. "7.0.1"
				// gives 7.0, which is below 7.1, so the short list is queried. The attribute must
				// be present and start with a number.
				if (Double.parseDouble(cmeVersion.substring(0, 3)) < 7.1) {
					tmpList = sIface.Query("from " + Phone.class.getName()
							+ " where device = " + device.getOID()
							+ " and isDeleted = false and phoneModel in ("
							+ "'7960','7940', '7960/14', '7960/14x2')");
				} else {
					tmpList = sIface.Query("from " + Phone.class.getName()
							+ " where device = "
							+ device.getOID()
							+ " and isDeleted = false and phoneModel in ("
							+ "'7960','7940', '7960/14', '7960/14x2','7960/15-12','7960/15-12*2','7960/15-24','7960/15-24*2','7960/16-12','7960/16-12*2','7960/16-24','7960/16-24*2','7940/14','7940/14*2','7940/15-12','7940/15-12*2','7940/15-24','7940/15-24*2','7940/16-12','7940/16-12*2','7940/16-24','7940/16-24*2')");
				}
			} else if ("7914".equals(phoneType)) {
				// These loads match any model containing the slash suffix, e.g. '%/14%' matches
				// both 7960/14 and 7940/14*2.
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '%/14%'");
			} else if ("7915-12".equals(phoneType)) {
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '%/15-12%'");
			} else if ("7915-24".equals(phoneType)) {
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '%/15-24%'");
			} else if ("7916-12".equals(phoneType)) {
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '%/16-12%'");
			} else if ("7916-24".equals(phoneType)) {
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '%/16-24%'");
			} else {
				// Other types match by model prefix. The type is escaped because it sits inside a
				// quoted literal.
				tmpList = sIface.Query("from " + Phone.class.getName()
						+ " where device = " + device.getOID()
						+ " and isDeleted = false and phoneModel LIKE '"
						+ escapeQueryLiteral(phoneType) + "%'");
			}

			// Returns null rather than an empty list when the query finds nothing.
			if ((tmpList == null) || (tmpList.size() <= 0)) {
				return cmdArray;
			} else {

				CmdValues cmd = null;
				cmdArray = new ArrayList<CmdValues>();
				for (Phone phone : tmpList) {
					// Only phones whose type equals the load's firmware type are reset, so a
					// telephony-service load never resets voice register pools, and the reverse
					// also holds.
					if (phone.getType() == load.getFirmwareType()) {
						// Type 1 phones are addressed as voice register pool and all others as
						// ephone; both use the phone tag as identifier.
						if (phone.getType() == 1) {
							cmd = new CmdValues("voice");
							cmd.addValue("register", "register");
							cmd.addValue("pool", "pool");
						} else {
							cmd = new CmdValues("ephone");
						}
						cmd.addValue("ephoneTag", phone.getTag().toString());
						cmd.setAction(3);

						ConfigValues subCfg = new ConfigValues();
						cmd.setModeCmdsValues(subCfg);

						// Each matching phone gets its own mode block containing a single reset
						// line.
						CmdValues subCmd = new CmdValues("reset");
						subCmd.setAction(3);

						subCfg.addCmdValues(subCmd);

						cmdArray.add(cmd);

					}
				}
			}
		}
		return cmdArray;
	}

	/**
	 * Doubles the single quotes of a value placed inside a quoted query literal
	 * 
	 * @param value
	 * @return String
	 */
	private static String escapeQueryLiteral(String value) {
		// Null stays null; e.g. a'b becomes a''b so the quote does not end the literal.
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * 
	 * Generates the CLI to create CNF files. Used for all operations (CREATE, UPDATE, DELETE) on telephony-service phone loads.
	 * 
	 * @return CmdValues
	 */
	private CmdValues populateCreateCNF() {
		// The same line is used for create, update and delete, so the CNF files are rebuilt after
		// every load change.
		CmdValues cmd = new CmdValues("create");
		cmd.addValue("cnf-files", "cnf-files");
		cmd.setAction(3);
		return cmd;
	}

	/**
	 * 
	 * Generates the CLI to update the internal phone load. If firmwareType is 0
	 * then CLI looks into telephony-service, otherwise it looks into
	 * voice-register-global
	 * 
	 * @param load
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet update(PhoneLoad load) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = null;
		if (load.getFirmwareType() == 0) {
			cmd = new CmdValues("telephony-service");
		} else {
				cmd = new CmdValues("voice");
				cmd.addValue("register", "register");
				cmd.addValue("global","global");
		}
		cmd.setAction(3);
		
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;
		Changeset[] changes = null;
		
		try {
			// Only attributes recorded in the changeset drive the output. A failure reading it is
			// rethrown as CommandGenerationException.
			changes = ChangesetUtil.getChangeset(load);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfaileddueto",
					new Object[] { "Phone Load", "Updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage + e.getMessage(),
					e);
		}
			
		boolean resetPhones = false;

		// A LOADNAME change re-issues the load line with action 3, plus regeneration, inside the
		// mode block. A RESET change only sets a flag. With neither, the mode block is never added
		// and no mode line is emitted.
		for (Changeset change : changes) {
			subCmd = null;
			if (PhoneLoad.ATTRIBUTE.LOADNAME.ordinal() == change.getAttrId()) {
				subCmd = populateLoadCmd(load, 3);
				subCfg.addCmdValues(subCmd);
				if (load.getFirmwareType() == 0) {
					subCmd = populateCreateCNF();
					subCfg.addCmdValues(subCmd);
				} else {
					subCmd = new CmdValues("upgrade");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
					subCmd = new CmdValues("create");
					subCmd.addValue("profile", "profile");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
				configValues.addCmdValues(cmd);
			} else if (PhoneLoad.ATTRIBUTE.RESET.ordinal() == change.getAttrId()) {
				resetPhones = true;
			}
		}

		// Reset blocks are added at top level after the mode block, so they follow the load change
		// in the generated lines.
		if (resetPhones) {
			List<CmdValues> resetCmdArray = populatePhonesReset(load);
			// A null or empty result means there is no phone to reset.
			if ((null != resetCmdArray && resetCmdArray.size() > 0)) {
				for (CmdValues resetCmd : resetCmdArray) {
					configValues.addCmdValues(resetCmd);
				}
			}
		}

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] { "Phone Laod",
									"updation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * 
	 * Generates the CLI to delete the internal phone load. If firmwareType is 0
	 * then CLI looks into telephony-service, otherwise it looks into
	 * voice-register-global
	 * 
	 * @param load
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet delete(PhoneLoad load) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = null;
		if (load.getFirmwareType() == 0) {
			cmd = new CmdValues("telephony-service");
		} else {
			cmd = new CmdValues("voice");
			cmd.addValue("register", "register");
			cmd.addValue("global", "global");
		}
		cmd.setAction(3);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = null;
		// The load line is removed with action 2, yet the CNF files or the profile are still
		// regenerated afterwards.
		subCmd = populateLoadCmd(load, 2);
		subCfg.addCmdValues(subCmd);
		if (load.getFirmwareType() == 0) {
			subCmd = populateCreateCNF();
			subCfg.addCmdValues(subCmd);
		} else {
			subCmd = new CmdValues("upgrade");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
			subCmd = new CmdValues("create");
			subCmd.addValue("profile", "profile");
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		configValues.addCmdValues(cmd);

		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
					new Object[] { "Phone Load", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}

	/**
	 * 
	 * This Method builds the CLI lines from ConfigValues
	 * 
	 * @param configValues
	 * @return String[]
	 * @throws CliGPBException
	 */

	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		// The typed empty array makes toArray return a String[] sized to the vector.
		String[] cliArray = new String[0];
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(cliArray);
	}
}
