/*
 * Builds one CREATE command for each voicemail application found on a device. It does this by
 * loading the stored CUEModule and, when that module is online, running show commands and parsing
 * their line-based output into VoicemailApplication objects. Message notification is always
 * queried, while live reply, fax and non-subscriber are queried only when the application version
 * does not start with "2.3". A restriction table name found in the output is resolved by a query
 * for a stored CueRestrictionTable on the same device. That query reads the device field that
 * getManagedResources sets, so the helpers depend on that call coming first, and calls on one
 * instance share the field.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.VoicemailApplication;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class VoicemailApplicationReader implements DeviceReader {

	public static final CPLogger logger = new CPLogger(VoicemailApplicationReader.class.getName());

	private static final Command[] EMPTY_ARRAY = new Command[0];

	private static final String NEW_LINE_PATTERN = "\n";
	private static final String EMPTY_STRING = "";
	private static final String FROM = "from ";
	private static final String WHERE_DEVICE_EQUALS = " where device = ";
	private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
	private static final String AND_TABLE_NAME_EQUALS = " and tableName  = ";
	private static final String SINGLE_QUOTE = "'";

	private static final String CUE_VERSION_2_3 = "2.3";

	/**
	 * Set at the start of each getManagedResources call and read by findRestrictionTableFromDB to
	 * limit the table query to this device.
	 */
	private CPNetworkEntity device = null;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		device = deviceConfig.getDevice();

		// Get the CUE Model from the DataModel
		CUEModule init = new CUEModule();
		init.setDevice(device);
		// Reads the stored CUE modules of this device; only the first entry is used.
		List cueList = getDataModel(init);

		// With no stored module there is nothing to read, so no device commands are run and an
		// empty result is returned.
		if (cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
			return EMPTY_ARRAY;
		}

		CUEModule cueModel = (CUEModule) cueList.get(0);
		List applList = null;

		// Check if the CUE is initialized
		if (cueModel.isOnline()) {
			logger.debug("CUE Is initialized and available. Sending sh voicemail ...command to check voicemail applications");

			String cueVersion = cueModel.getApplicationVersion();

			applList = getVoicemailApplications(cueVersion, cueModel);
		}

		// Get the command array to be returned.
		Command[] cmd = null;

		if (applList != null && applList.size() > 0) {
			cmd = new Command[applList.size()];

			VoicemailApplication appl = null;

			for (int i = 0; i < applList.size(); i++) {
				appl = (VoicemailApplication) applList.get(i);
				// Ties each parsed application to the device before it is wrapped, so the CREATE
				// command carries its owner.
				appl.setDevice(device);

				cmd[i] = new Command();
				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[i].setManagedResource(appl);
			}
		}

		if (cmd == null) {
			cmd = new Command[0];
		}

		return cmd;
	}

	private List getDataModel(ManagedResource resource) throws DataAccessException {
		List list = null;
		try {
			// An ImproperInputException is replaced by a localized DataAccessException without the
			// cause; other runtime errors pass through unchanged.
			list = ServiceAccessInterface.getInstance().getAllObjects(resource);
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cuemodelmodelretrivefailed", new Object[] { null });
			throw new DataAccessException(errorMessage);
		}
		return list;
	}

	private String executeCueCommand(CUEModule cueModel, String command) {

		CPCommonModule cpCommonModel = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());

		// The output is fetched through the module helper of the current CUE module of this
		// device, not directly from cueModel.
		String resultDescription = CPModuleHelper.getInstance(cpCommonModel).getCachedCLICommandOutput(cpCommonModel,
				command);

		return resultDescription;
	}

	private List getVoicemailApplications(String cueVersion, CUEModule cueModel) throws DataAccessException {
		List applList = new ArrayList();

		VoicemailApplication msgNotification = getVoicemailMsgNotificationDetails(cueModel);
		if (msgNotification != null) {
			applList.add(msgNotification);
		}

		// A version such as "2.3.1" yields at most the message notification entry, while "3.0" can
		// yield all four applications; a null version would fail here.
		if (!cueVersion.startsWith(CUE_VERSION_2_3)) {
			VoicemailApplication liveReply = getVoicemailLiveReplyDetails(cueModel);
			if (liveReply != null) {
				applList.add(liveReply);
			}

			VoicemailApplication fax = getVoicemailFaxDetails(cueModel);
			if (fax != null) {
				applList.add(fax);
			}

			VoicemailApplication nonSubscriber = getVoicemailNonSubscriberDetails(cueModel);
			if (nonSubscriber != null) {
				applList.add(nonSubscriber);
			}
		}

		return applList;
	}

	private VoicemailApplication getVoicemailLiveReplyDetails(CUEModule cueModel) throws DataAccessException {

		VoicemailApplication liveReply = null;

		String cmdOutput = executeCueCommand(cueModel, VoicemailApplicationCliKeys.SHOW_VOICEMAIL_LIVE_REPLY_CMD);

		// Output that is null or only whitespace means the application is absent, so null is
		// returned and the caller skips it.
		if (cmdOutput != null && cmdOutput.trim().length() > 0) {
			liveReply = new VoicemailApplication();

			liveReply.setName("VOICEMAIL_LIVE_REPLY");

			parseVoicemailApplicationDetails(cmdOutput, liveReply);
		}

		return liveReply;

	}

	private void parseVoicemailApplicationDetails(String cmdOutput, VoicemailApplication appl)
			throws DataAccessException {

		// Each non-empty line is checked on its own; a line with the status label is handled only
		// as status because of the continue below.
		StringTokenizer st = new StringTokenizer(cmdOutput, NEW_LINE_PATTERN);
		String line = null;
		String result = null;
		int resultLength = 0;
		while (st.hasMoreTokens()) {
			line = st.nextToken();

			if (line == null || line.length() == 0) {
				continue;
			}

			int index = 0;

			// Read Application Status
			index = line.indexOf(VoicemailApplicationCliKeys.READ_APPL_STATUS);
			if (index > -1) {
				String status = (line.substring(index + VoicemailApplicationCliKeys.READ_APPL_STATUS.length(),
						line.length())).trim();
				// For example, "Voicemail live-reply status: disabled" gives "disabled" and sets
				// enabled to false; "status: enabled" sets it to true.
				if (status.equals(VoicemailApplicationCliKeys.READ_STATUS_DISABLED)) {
					appl.setEnabled(false);
				} else {
					appl.setEnabled(true);
				}

				continue;
			}

			// Read Application Restriction Table
			index = line.indexOf(VoicemailApplicationCliKeys.READ_RESTRICTION_TABLE);
			if (index > -1) {
				result = (line.substring(index + VoicemailApplicationCliKeys.READ_RESTRICTION_TABLE.length(),
						line.length())).trim();
				resultLength = result.length();
				// A label with no name after it is skipped, so no query is made for an empty table
				// name.
				if (resultLength > 0) {
					String tableName = result;
					// If several lines carry a table name, each one is looked up and associated in
					// turn.
					findRestrictionTableFromDB(tableName, appl);
				}
			}
		}
	}

	private void findRestrictionTableFromDB(String tableName, VoicemailApplication appl) throws DataAccessException {

		CueRestrictionTable table = null;

		// Blank names never reach the query.
		if (tableName != null && !tableName.equals(EMPTY_STRING)) {

			try {
				ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

				// quotes in the table name are doubled so it stays inside the string literal
				List tableList = sIface.Query(FROM + CueRestrictionTable.class.getName() + WHERE_DEVICE_EQUALS
						+ device.getOID() + AND_IS_DELETED_EQUALS_FALSE + AND_TABLE_NAME_EQUALS + SINGLE_QUOTE
						+ tableName.replace(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE) + SINGLE_QUOTE);

				// Only the first match is associated; no match leaves the application without a
				// table and raises no error.
				if (tableList != null && tableList.size() > 0) {
					table = (CueRestrictionTable) tableList.get(0);

					appl.associateRestrictionTable(table);
				}
			} catch (DatabaseException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"cuemodelmodelretrivefailed", new Object[] { null });
				throw new DataAccessException(errorMessage);
			}
		}
	}

	private VoicemailApplication getVoicemailFaxDetails(CUEModule cueModel) throws DataAccessException {

		VoicemailApplication fax = null;

		String cmdOutput = executeCueCommand(cueModel,
				VoicemailApplicationCliKeys.SHOW_VOICEMAIL_FAX_RESTRICTION_TABLE_CMD);

		if (cmdOutput != null && cmdOutput.trim().length() > 0) {
			fax = new VoicemailApplication();

			fax.setName("VOICEMAIL_FAX");

			parseRestrictionTableName(cmdOutput, fax);
			// Fax is marked enabled whenever its show command returns any output, whether or not a
			// stored table was found.
			fax.setEnabled(true);
		}

		return fax;

	}

	/**
	 * Works like the restriction table branch of parseVoicemailApplicationDetails, but without
	 * reading a status, so callers set enabled themselves.
	 */
	private void parseRestrictionTableName(String cmdOutput, VoicemailApplication appl) throws DataAccessException {

		StringTokenizer st = new StringTokenizer(cmdOutput, NEW_LINE_PATTERN);
		String line = null;
		String result = null;
		int resultLength = 0;
		while (st.hasMoreTokens()) {
			line = st.nextToken();

			if (line == null || line.length() == 0) {
				continue;
			}

			int index = 0;

			// Read Application Restriction Table
			index = line.indexOf(VoicemailApplicationCliKeys.READ_RESTRICTION_TABLE);
			if (index > -1) {
				result = (line.substring(index + VoicemailApplicationCliKeys.READ_RESTRICTION_TABLE.length(),
						line.length())).trim();
				resultLength = result.length();
				if (resultLength > 0) {
					String tableName = result;
					findRestrictionTableFromDB(tableName, appl);
				}
			}
		}
	}

	private VoicemailApplication getVoicemailMsgNotificationDetails(CUEModule cueModel) throws DataAccessException {

		VoicemailApplication msgNotify = null;

		String cmdOutput = executeCueCommand(cueModel, VoicemailApplicationCliKeys.SHOW_VOICEMAIL_NOTIFICATION_CMD);

		if (cmdOutput != null && cmdOutput.trim().length() > 0) {
			msgNotify = new VoicemailApplication();

			msgNotify.setName("VOICEMAIL_MSG_NOTIFICATION");

			// Status is parsed from the first command before the second command adds the
			// restriction table, so a missing table output still leaves a notification entry with
			// its status.
			parseVoicemailMsgNotificationDetails(cmdOutput, msgNotify);

			// Get Restriction Table for MSG Notification
			cmdOutput = executeCueCommand(cueModel,
					VoicemailApplicationCliKeys.SHOW_VOICEMAIL_NOTIFICATION_RESTRICTION_TABLE_CMD);

			if (cmdOutput != null && cmdOutput.trim().length() > 0) {
				parseRestrictionTableName(cmdOutput, msgNotify);
			}

		}

		return msgNotify;

	}

	/**
	 * Reads the message notification status from the command output.
	 * 
	 * @param cmdOutput
	 * @param msgNotify
	 */
	private void parseVoicemailMsgNotificationDetails(String cmdOutput, VoicemailApplication msgNotify) {

		StringTokenizer st = new StringTokenizer(cmdOutput, NEW_LINE_PATTERN);
		String line = null;

		while (st.hasMoreTokens()) {
			line = st.nextToken();

			if (line == null || line.length() == 0) {
				continue;
			}

			int index = 0;

			// Read Msg Notification Status
			index = line.indexOf(VoicemailApplicationCliKeys.READ_MSG_NOTIFICATION_STATUS);
			if (index > -1) {
				String status = (line.substring(
						index + VoicemailApplicationCliKeys.READ_MSG_NOTIFICATION_STATUS.length(),
						line.length()))
						.trim();

				// For example, "Message Notification: disabled" gives "disabled" and sets enabled
				// to false; any other trimmed value sets it to true.
				if (status.equals(VoicemailApplicationCliKeys.READ_STATUS_DISABLED)) {
					msgNotify.setEnabled(false);
				} else {
					msgNotify.setEnabled(true);
				}
			}
		}
	}

	private VoicemailApplication getVoicemailNonSubscriberDetails(CUEModule cueModel) throws DataAccessException {

		VoicemailApplication nonSubscriber = null;

		String cmdOutput = executeCueCommand(cueModel,
				VoicemailApplicationCliKeys.SHOW_VOICEMAIL_NON_SUBSCRIBER_RESTRICTION_TABLE_CMD);

		if (cmdOutput != null && cmdOutput.trim().length() > 0) {
			nonSubscriber = new VoicemailApplication();

			nonSubscriber.setName("VOICEMAIL_NON_SUBSCRIBER");

			parseRestrictionTableName(cmdOutput, nonSubscriber);
			// As with fax, any output at all marks the non-subscriber application as enabled.
			nonSubscriber.setEnabled(true);
		}

		return nonSubscriber;

	}

}
