/*
 * Reads a device's parsed telephony-service configuration and turns its SRST settings into at most
 * one CREATE command carrying a CMESRST resource. getManagedResources stores the device in a
 * static field, then getCMESRSTMode pulls out the telephony-service block. getCMESRSTConfig scans
 * that block's subcommands for mode, line mode, description and template IDs. Three query helpers
 * then fetch the stored phone template, extension template and router mode for the same device.
 * The static device field is read by the warning path and every query helper, so
 * getManagedResources must assign it before anything else runs.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CMEasSRSTReader implements DeviceReader {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.engine.voice.dao.CMEasSRSTReaderUtil");
	/**
	 * Device from the latest getManagedResources call; its OID scopes each stored-object query,
	 * and it is the target of the discovery warning.
	 */
	private static CPNetworkEntity cpne = null;

	// Constants that represent the corresponding value in the gpb file or some
	// special values
	private final static String MODE_ALL = "all";
	private final static String MODE_NONE = "none";
	private final static String MODE_DN = "dn";

	private final static String LINEMODE_SINGLE = "single";
	private final static String LINEMODE_DUAL = "dual";
	private final static String LINEMODE_OCTO = "octo";
	private final static String LINEMODE_DUALOCTO = "dual-octo";

	/*
	 * @see
	 * com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp
	 * .engine.util.DeviceConfig)
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		// Assigned first because getCMESRSTConfig and the query helpers it calls read cpne.
		cpne = deviceConfig.getDevice();
		Command[] cmds = null;

		CMESRST cmesrst = getCMESRSTMode(deviceConfig.getConfigValues());

		// A missing SRST mode gives an empty array, not null, so callers simply see zero commands.
		if (cmesrst == null) {
			cmds = new Command[0];
		} else {
			cmds = new Command[1];
			cmds[0] = new Command();
			cmesrst.setDevice(deviceConfig.getDevice());
			cmds[0].setManagedResource(cmesrst);
			cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmds;

	}

	/**
	 * Wraps a CLI parse failure in a DataAccessException whose localized message names
	 * telephony-service, and returns null when no telephony-service block is found.
	 */
	private static CMESRST getCMESRSTMode(ConfigValues configValues)
			throws DataAccessException {
		ConfigValues cmesrstConfig = null;
		try {
			cmesrstConfig = configValues.getCmds("telephony-service", ".*",
					false);
		} catch (CliGPBException exception) {

			cpLogger
					.debug("CMEasSRSTReader.getCMESRSTMode(): Error in reading Telephony Service configuration from device.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "telephony-service" });
			throw new DataAccessException(errorMessage, exception);

		}

		if (cmesrstConfig == null) {
			cpLogger
					.debug("CMEasSRSTReader.getCMESRSTMode(): Telephony Service srst mode configValues is null.");
			return null;
		}

		// Only the first matching telephony-service block is examined; its mode subcommands are
		// handed on for parsing.
		return getCMESRSTConfig(cmesrstConfig.getCmdValues(0)
				.getModeCmdsValues());
	}

	/**
	 * Each subcommand is tested for autoprovision, then linemode, then description, then template,
	 * so it only counts toward the first key it holds. A later subcommand of the same kind
	 * overwrites an earlier value.
	 */
	private static CMESRST getCMESRSTConfig(ConfigValues configValues)
			throws DataAccessException {
		CMESRST cmesrst = null;
		// 0 means no autoprovision subcommand was seen; recognised options map none to 1, dn to 2
		// and all to 3.
		int srstMode = 0;
		// Defaults to single (1) when no linemode subcommand appears; dual is 2, octo 3 and
		// dual-octo 4.
		int srstLineMode = 1;
		Integer ephoneTemplateID = null;
		Integer extnTemplateID = null;
		String srstDesc = null;
		CmdValues subCmdValues = null;

		// Parse & extract the CLI config values
		for (int i = 0; i < configValues.numCmds(); i++) {
			subCmdValues = configValues.getCmdValues(i);

			if (subCmdValues != null && subCmdValues.getCmdName() != null) {

				if (subCmdValues.containsKey("autoprovision")) {
					String srstModeOption = subCmdValues
							.getValue("srstmodeOption");
					// An unrecognised option leaves srstMode unchanged, so it can stay 0 and no
					// resource is built.
					if (MODE_ALL.equalsIgnoreCase(srstModeOption)) {
						srstMode = 3;
					} else if (MODE_DN.equalsIgnoreCase(srstModeOption)) {
						srstMode = 2;
					} else if (MODE_NONE.equalsIgnoreCase(srstModeOption)) {
						srstMode = 1;
					}
				}
				// retrieve line mode
				else if (subCmdValues.containsKey("linemode")) {
					String lineModeOption = subCmdValues
							.getValue("linemodeOption");
					// An unrecognised line mode option keeps the previous value, or the default of
					// 1.
					if (LINEMODE_SINGLE.equalsIgnoreCase(lineModeOption)) {
						srstLineMode = 1;
					} else if (LINEMODE_DUAL.equalsIgnoreCase(lineModeOption)) {
						srstLineMode = 2;
					} else if (LINEMODE_OCTO.equalsIgnoreCase(lineModeOption)) {
						srstLineMode = 3;
					} else if (LINEMODE_DUALOCTO
							.equalsIgnoreCase(lineModeOption)) {
						srstLineMode = 4;
					}
				}

				else if (subCmdValues.containsKey("description")) {
					srstDesc = subCmdValues
							.getValue("descStr");
					// srstDesc extraction: strip the appended timestamp suffix
					if (null != srstDesc && srstDesc.length() > 0)
					{
						// The suffix length is the length of the current time formatted with this
						// pattern, plus 3. Month abbreviations follow the default locale. In an
						// English locale the pattern yields 20 characters, so endIndex is 23, and
						// a 30-character description keeps its first 7 characters. A description
						// shorter than 23 characters is kept whole.
						DateFormat dateFormat = new SimpleDateFormat(
								"MMM dd yyyy HH:mm:ss");
						Date date = new Date();
						int endIndex = (dateFormat.format(date).toString())
								.length() + 3;
						if (srstDesc.length() >= endIndex) {
							srstDesc = srstDesc.substring(0, srstDesc.length()
									- endIndex);
						}
					}

				}

				else if (subCmdValues.containsKey("template")) {
					// A dn template sets the extension template ID and an ephone template sets the
					// phone template ID. Integer.parseInt throws NumberFormatException on a
					// non-numeric templateID, and nothing here catches it.
					if (subCmdValues.getValue("templatetype")
							.equalsIgnoreCase("dn")) {
						extnTemplateID = Integer.parseInt(subCmdValues
								.getValue("templateID"));
					} else if (subCmdValues.getValue(
							"templatetype").equalsIgnoreCase(
							"ephone")) {
						ephoneTemplateID = Integer.parseInt(subCmdValues
								.getValue("templateID"));
					}
				}

			}
		}

		// Corner case where templates are specified but srst-mode is not there
		if (srstMode == 0 && (null != extnTemplateID || null != ephoneTemplateID)) {
			// Templates without an SRST mode record a feature discovery warning against the device
			// and return no resource. The cast requires cpne to be a CPCommonDevice.
			String featureName = OrderingInfoUtil
					.getFeatureName(CMEasSRSTReader.class.getName());
			String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages", "oobcmesrstmandatoryclinotexisting",
					null);
			CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
					featureName, message, null);
			CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)cpne, cpWarning);
			return null;
		}

		// With no mode and no templates, null is returned without a warning.
		if (srstMode == 0) {
			return null;
		} else {
			cmesrst = new CMESRST();
			cmesrst.setSrstMode(srstMode);
			cmesrst.setSrstLineMode(srstLineMode);
			cmesrst.setSrstPhoneDescription(srstDesc);
			cmesrst.setExtensionTemplateID(extnTemplateID);
			cmesrst.setPhoneTemplateID(ephoneTemplateID);

			// Populate SRST Phone Template, Extension Template and Router Mode
			cmesrst.associatePhoneTemplate(getAssociatedEphoneTemplate(ephoneTemplateID));
			cmesrst.associateExtensionTemplate(getAssociatedEphoneDNTemplate(extnTemplateID));

			cmesrst.associateRouterMode(getRouterMode());
			return cmesrst;
		}
	}

	/**
	 * Builds a query for non-deleted phone templates on the current device that have the given
	 * template ID.
	 */
	private static SCCPPhoneTemplate getAssociatedEphoneTemplate(Integer ephoneTemplateID) throws DatabaseException
	{
		if (null == ephoneTemplateID)
		{
			return null;
		}
		ServiceAccessInterface ssAccessInstance = ServiceAccessInterface.getInstance();
		SCCPPhoneTemplate phoneTemplate;
		StringBuilder ePhoneTemplateQuery = new StringBuilder(" from ");
		ePhoneTemplateQuery.append(SCCPPhoneTemplate.class.getName());
		ePhoneTemplateQuery.append(" where device = ");
		ePhoneTemplateQuery.append(cpne.getOID());
		ePhoneTemplateQuery.append(" and isDeleted = false and templateId = ");
		ePhoneTemplateQuery.append(ephoneTemplateID.intValue());
		// If several rows match, the first one returned is used; an empty or null list yields
		// null.
		List list = ssAccessInstance.Query(ePhoneTemplateQuery.toString());
		if (null != list && list.size() > 0)
		{
			phoneTemplate = (SCCPPhoneTemplate) list.get(0);
		}
		else
		{
			phoneTemplate = null;
		}
		return phoneTemplate;

	}

	/**
	 * Mirrors the phone template lookup for extension templates, returning null for a null ID or
	 * when nothing matches.
	 */
	private static ExtensionTemplate getAssociatedEphoneDNTemplate(Integer ephoneDNTemplateID) throws DatabaseException
	{
		if (null == ephoneDNTemplateID)
		{
			return null;
		}
		ServiceAccessInterface ssAccessInstance = ServiceAccessInterface.getInstance();
		ExtensionTemplate extnTemplate;
		StringBuilder ePhoneDNTemplateQuery = new StringBuilder(" from ");
		ePhoneDNTemplateQuery.append(ExtensionTemplate.class.getName());
		ePhoneDNTemplateQuery.append(" where device = ");
		ePhoneDNTemplateQuery.append(cpne.getOID());
		ePhoneDNTemplateQuery.append(" and isDeleted = false and templateId = ");
		ePhoneDNTemplateQuery.append(ephoneDNTemplateID.intValue());
		List list = ssAccessInstance.Query(ePhoneDNTemplateQuery.toString());
		if (null != list && list.size() > 0)
		{
			extnTemplate = (ExtensionTemplate) list.get(0);
		}
		else
		{
			extnTemplate = null;
		}
		return extnTemplate;
	}

	/**
	 * Runs on every built resource whatever the template IDs, returning the first non-deleted
	 * router mode stored for the device, or null when none exists.
	 */
	private static RouterMode getRouterMode() throws DatabaseException {
		ServiceAccessInterface ssAccessInstance = ServiceAccessInterface
				.getInstance();
		RouterMode routerMode;
		// Query for Router Mode
		StringBuilder routerModeQuery = new StringBuilder();
		routerModeQuery.append(" from ");
		routerModeQuery.append(RouterMode.class.getName());
		routerModeQuery.append(" where device = ");
		routerModeQuery.append(cpne.getOID());
		routerModeQuery.append(" and isDeleted = false");
		List listForRouterMode = ssAccessInstance.Query(routerModeQuery
				.toString());

		if (null != listForRouterMode && listForRouterMode.size() > 0) {
			routerMode = (RouterMode) listForRouterMode.get(0);
		} else {
			routerMode = null;
		}
		return routerMode;
	}

}
