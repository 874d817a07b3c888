/*
 * Builds the device configuration for an update of a WaasRegistration. The resource's changeset is
 * walked attribute by attribute: some changes add structured CLI values to one shared
 * ConfigValues, some become interactive configlets of prompt and reply pairs, and some run on the
 * device at once. After the loop, logging and registration may also run on the device, and a
 * failed registration is written back to the database. The collected values are then turned into
 * text commands by the CliBuilder, which generateConfiguration selects per device, so update must
 * only run after that setup.
 */
package com.cisco.cp.engine.waasexpress.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.waasexpress.datamodel.WaasRegistration;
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

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class WaasExpressRegistrationWriter implements DeviceWriter {
	private static final CPLogger _cpLogger = new CPLogger(
			"com.cisco.cp.engine.waasexpress.dao.WaasExpressRegistrationWriter");
	/**
	 * Chosen for the device on each generateConfiguration call and read later by buildCli, so it
	 * always reflects the most recent command's device.
	 */
	private CliBuilder _cliBuilder = null;
	/**
	 * Holds the resource of the most recent command; update receives the same object as a
	 * parameter.
	 */
	WaasRegistration waasreg;

	/**
	 * Method for generating the CLI for WaasExpressRegistration update
	 * operations
	 *
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		waasreg = (WaasRegistration) command.getManagedResource();
		// Must be set before update runs, because buildCli at the end of update relies on this
		// builder.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		// Only UPDATE produces configlets; any other operation returns the one-element array,
		// whose single slot is null.
		switch (command.getOperationType()) {
		case UPDATE:
			config = update(waasreg, device);
			break;
		default:
			break;
		}

		return config;
	}

	private DeviceConfiglet[] update(WaasRegistration waasreg, CPNetworkEntity device)
			throws CommandGenerationException, CPTransportException, DatabaseException {
		Changeset[] changes = null;
		int commandCount = 0;
		// Interactive configlets fill the slots from index 0 through commandCount, in changeset
		// order. The CLI configlet takes the next free slot, and any slots left over stay null.
		DeviceConfiglet[] deviceConfigs = new DeviceConfiglet[4];
		try {
			// The changeset lists which attributes changed. A processing failure is rethrown as a
			// CommandGenerationException with a localized message.
			changes = ChangesetUtil.getChangeset(waasreg);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] { "WaasRegistration", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		_cpLogger.debug("Update waasexpress https");
		ConfigValues configValues = new ConfigValues();
		for (Changeset change : changes) {

			// Each changed attribute is matched by comparing its id with the enum constant's
			// ordinal, so the ids depend on the declaration order of WaasRegistration.ATTRIBUTE.
			if (WaasRegistration.ATTRIBUTE.ISHTTPSENABLED.ordinal() == change.getAttrId()) {
				CmdValues cmd = new CmdValues("ip");
				cmd.addValue("http", "http");
				cmd.addValue("secure-server", "secure-server");
				cmd.setAction(1);
				configValues.addCmdValues(cmd);
			} else if (WaasRegistration.ATTRIBUTE.DOMAINNAME.ordinal() == change.getAttrId()) {
				CmdValues cmd = new CmdValues("ip");
				cmd.addValue("domain", "domain");
				cmd.addValue("name", "name");
				cmd.addValue("ipDomainName", waasreg.getDomainName());
				cmd.setAction(1);
				configValues.addCmdValues(cmd);
				// Flag that this configuration exists in SDM
				CPEngineUtil.setConfigForSDMExists(true);

			} else if (WaasRegistration.ATTRIBUTE.EVALUATIONLICENSE.ordinal() == change.getAttrId()) {

				// This branch runs the command directly on the device and adds nothing to the
				// returned configlets.
				InteractiveCommandValues command = null;

				String cmds = "waas cm-register http://10.10.10.1:8443/wcm/register";

				String EXEC_PROMPT[] = { "[yes/no]" };

				command = new InteractiveCommandValues();

				command.setCommand(cmds);
				command.setMaxWaitingTime(10);
				// Answers the [yes/no] prompt with "yes", waiting at most 10 for the device.
				command.setReplyPair(EXEC_PROMPT, "yes", 1);

				WaasExpressRegistrationUtil.processCmds(command, device);

			} else if (WaasRegistration.ATTRIBUTE.WCMCERTIFICATE.ordinal() == change.getAttrId()) {
				String wcmCertString = null;
				List certlist = waasreg.getWcmcertificate();
				// The loop leaves wcmCertString holding the last certificate in the list.
				for (Iterator iterator = certlist.iterator(); iterator.hasNext();) {
					wcmCertString = (String) iterator.next();
				}
				InteractiveCommandValues commands = new InteractiveCommandValues();
				commands.setCommand("config t");
				// Each reply pair answers the listed prompt with the given text. The order follows
				// the device's modes: into the trustpoint submode, back to config, then into
				// authenticate, where the certificate is pasted.
				commands.setReplyPair(new String[] { "(config)" },
						"crypto pki trustpoint " + waasreg.getCatrustpointname(), 1);
				commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "revocation-check none", 1);
				commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "enrollment terminal pem", 1);
				commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "exit", 1);
				commands.setReplyPair(new String[] { "(config)" },
						"crypto pki authenticate " + waasreg.getCatrustpointname(), 1);
				commands.setReplyPair(new String[] { "on a line by itself" },
						wcmCertString + "\n" + "quit", 1);
				commands.setReplyPair(new String[] { "[yes/no]" }, "yes", 1);
				commands.setReplyPair(new String[] { "(config)" }, "exit", 1);
				DeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
				((InteractiveDeviceConfiglet) deviceConfiguration).setInteractiveCommand(commands);
				deviceConfigs[commandCount] = deviceConfiguration;
				commandCount++;
			} else if (WaasRegistration.ATTRIBUTE.CREATESELFSIGNED.ordinal() == change.getAttrId()) {
				// A self-signed trustpoint is created only when a new certificate is requested,
				// but the secure-trustpoint commands below are added either way.
				if(waasreg.isCreateNewCertificate()){
					InteractiveCommandValues commands = new InteractiveCommandValues();
					commands.setCommand("config t");
					commands.setReplyPair(new String[] { "(config)" },
							"crypto pki trustpoint " + waasreg.getCreateSelfSigned(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "Enrollment selfsigned", 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"subject-alt-name " + waasreg.getHostName() + "." + waasreg.getDomainName(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "revocation-check none", 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"rsakeypair self-signed-rsa " + waasreg.getKeySize(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"crypto pki enroll " + waasreg.getCreateSelfSigned(), 1);
					// Enrollment asks these questions in turn; each reply pair answers one so the
					// dialog can run without a person.
					commands.setReplyPair(new String[] { "% Include the router serial number in the subject name? [yes/no]:" }, "no", 1);
					commands.setReplyPair(new String[] { "% Include an IP address in the subject name? [no]:" }, "no", 1);
					commands.setReplyPair(new String[] { "Generate Self Signed Router Certificate? [yes/no]:" }, "yes", 1);
					commands.setReplyPair(new String[] { "(config)" }, "exit", 1);
					DeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
					((InteractiveDeviceConfiglet) deviceConfiguration).setInteractiveCommand(commands);
					deviceConfigs[commandCount] = deviceConfiguration;
					commandCount++;
				}
				// Two commands are added, one for the secure server and one for the HTTP client,
				// both naming the same trustpoint.
				CmdValues cmd = new CmdValues("ip");
				cmd.addValue("http", "http");
				cmd.addValue("secure-trustpoint", "secure-trustpoint");
				cmd.addValue("ssTrustpointName", waasreg.getCreateSelfSigned());
				configValues.addCmdValues(cmd);

				cmd = new CmdValues("ip");
				cmd.addValue("http", "http");
				cmd.addValue("client", "client");
				cmd.addValue("secure-trustpoint", "secure-trustpoint");
				cmd.addValue("ssTrustpointName", waasreg.getCreateSelfSigned());
				configValues.addCmdValues(cmd);
				// Flag that this configuration exists in SDM
				CPEngineUtil.setConfigForSDMExists(true);

			} else if (WaasRegistration.ATTRIBUTE.MODIFYSELFSIGNED.ordinal() == change.getAttrId()) {
				// Same sequence as the create branch, but it names the trustpoint from
				// getModifySelfSigned.
				if(waasreg.isCreateNewCertificate()){
					InteractiveCommandValues commands = new InteractiveCommandValues();
					commands.setCommand("config t");
					commands.setReplyPair(new String[] { "(config)" },
							"crypto pki trustpoint " + waasreg.getModifySelfSigned(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "Enrollment selfsigned", 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"subject-alt-name " + waasreg.getHostName() + "." + waasreg.getDomainName(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" }, "revocation-check none", 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"rsakeypair self-signed-rsa " + waasreg.getKeySize(), 1);
					commands.setReplyPair(new String[] { "(ca-trustpoint)" },
							"crypto pki enroll " + waasreg.getModifySelfSigned(), 1);
					// This extra reply answers the prompt about generating a new self-signed
					// certificate.
					commands.setReplyPair(new String[] { "Do you want to continue generating a new Self Signed Certificate? [yes/no]:" }, "yes", 1);
					commands.setReplyPair(new String[] { "% Include the router serial number in the subject name? [yes/no]:" }, "no", 1);
					commands.setReplyPair(new String[] { "% Include an IP address in the subject name? [no]:" }, "no", 1);
					commands.setReplyPair(new String[] { "Generate Self Signed Router Certificate? [yes/no]:" }, "yes", 1);
					commands.setReplyPair(new String[] { "(config)" }, "exit", 1);
					DeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
					((InteractiveDeviceConfiglet) deviceConfiguration).setInteractiveCommand(commands);
					deviceConfigs[commandCount] = deviceConfiguration;
					commandCount++;
				}
				
				CmdValues cmd = new CmdValues("ip");
				cmd.addValue("http", "http");
				cmd.addValue("secure-trustpoint", "secure-trustpoint");
				cmd.addValue("ssTrustpointName", waasreg.getModifySelfSigned());
				configValues.addCmdValues(cmd);

				cmd = new CmdValues("ip");
				cmd.addValue("http", "http");
				cmd.addValue("client", "client");
				cmd.addValue("secure-trustpoint", "secure-trustpoint");
				cmd.addValue("ssTrustpointName", waasreg.getModifySelfSigned());
				configValues.addCmdValues(cmd);

			} else if (WaasRegistration.ATTRIBUTE.SELECTEDAUTHENTICATION.ordinal() == change.getAttrId()) {
				// Both names are required. If either is null, this change adds nothing.
				if (waasreg.getSelectedAuthentication() != null && waasreg.getSelectedAuthorization() != null) {
					CmdValues cmd = new CmdValues("ip");
					cmd.addValue("http", "http");
					cmd.addValue("authentication", "authentication");
					cmd.addValue("aaa", "aaa");
					cmd.addValue("login-authentication", "login-authentication");
					cmd.addValue("authenticationName", waasreg.getSelectedAuthentication());
					configValues.addCmdValues(cmd);

					cmd = new CmdValues("ip");
					cmd.addValue("http", "http");
					cmd.addValue("authentication", "authentication");
					cmd.addValue("aaa", "aaa");
					cmd.addValue("exec-authorization", "exec-authorization");
					cmd.addValue("authorizationName", waasreg.getSelectedAuthorization());
					configValues.addCmdValues(cmd);
				}

			} else if (WaasRegistration.ATTRIBUTE.USERNAME.ordinal() == change.getAttrId()) {
				if (waasreg.getUserName() != null && waasreg.getPassword() != null) {

					// The local user line is added only when both values are non-blank after
					// trimming. Local HTTP authentication is added whenever both are non-null,
					// even if blank.
					if (waasreg.getUserName().trim().length() > 0
							&& waasreg.getPassword().trim().length() > 0) {

						CmdValues cmd = new CmdValues("username");
						cmd.addValue("name", waasreg.getUserName());
						cmd.addValue("priv", "15");
						cmd.addValue("password", "password");
						cmd.addValue("encr", "0");
						cmd.addValue("pwd", waasreg.getPassword());
						configValues.addCmdValues(cmd);
					}
					CmdValues cmd = new CmdValues("ip");
					cmd.addValue("http", "http");
					cmd.addValue("authentication", "authentication");
					cmd.addValue("local", "local");
					configValues.addCmdValues(cmd);
					// Flag that this configuration exists in SDM
					CPEngineUtil.setConfigForSDMExists(true);
				}

			} else if (WaasRegistration.ATTRIBUTE.WCMIPADDRESS.ordinal() == change.getAttrId()) {
				/* ACL */

				if (waasreg.getAccessNumber() != null && waasreg.getAccessNumber().trim().length() > 0) {
					// The remark and the permit entry share the ACL number. Nothing is added when
					// the access number is null or blank.
					CmdValues cmd = new CmdValues("access-list");
					cmd.addValue("ACLNumber", waasreg.getAccessNumber());
					cmd.addValue("remark", "remark");
					cmd.addValue("Remark", waasreg.getWcmIPaddress());
					configValues.addCmdValues(cmd);

					cmd = new CmdValues("access-list");
					cmd.addValue("ACLNumber", waasreg.getAccessNumber());
					cmd.addValue("ACLAction", "permit");
					cmd.addValue("SOURCE-ADDRESS", waasreg.getWcmIPaddress());
					configValues.addCmdValues(cmd);

				}
			}
		}

		// Buffered logging is turned on right away, before any registration attempt, if the
		// resource says it is not enabled yet.
		if (!waasreg.isLoggingBufferEnabled()) {
			String[] loggingCmd = new String[1];
			loggingCmd[0] = "logging buffered";

			CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, loggingCmd);
		}

		if (waasreg.isRegisterWaasExp() && waasreg.getWcmIPaddress() != null && waasreg.getWcmIPaddress().length() > 0) {

			String registerCmd = "waas cm-register https://" + waasreg.getWcmIPaddress() + ":8443/wcm/register";

			String output = WaasExpressRegistrationUtil.readShowCommandOutput(device, registerCmd);

			// Requiring '%' at an index above 0 keeps the substring valid. The reason is the text
			// after the first '%', e.g. "Registration Failed % timeout" gives " timeout".
			if (output.contains("Registration Failed") && output.indexOf("%") > 0) {

				String failureOutput = output.substring(output.indexOf("%") + 1, output.length());

				waasreg.setRegistrationStatus("FAILURE");
				waasreg.setRegFailureReason(failureOutput);
				waasreg.setCheckShowLogging(false);
				// The failure status and reason are saved to the database now, while the
				// configlets are still being built.
				CounterPointDBDAO.updateWithoutObjectTracking(waasreg);
				// The logging buffer switched on before registration is switched off again here
				// when it was not enabled beforehand.
				if (!waasreg.isLoggingBufferEnabled()) {
					String[] loggingCmd = new String[1];
					loggingCmd[0] = "no logging buffered";
					CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, loggingCmd);
				}

			}
		}
		String[] commands = null;
		try {
			// All CmdValues gathered during the loop become one ordered command list. A builder
			// failure is wrapped in a CommandGenerationException.
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "WaasRegistration", "Creation" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		// The config values may carry the local user's password, so they are not logged
		_cpLogger.debug("Config values for WaasExp Registration Https generated");
		// This CLI configlet is always added, even when no CLI values were collected.
		deviceConfigs[commandCount] = new CLIDeviceConfiglet(device, commands);
		commandCount++;
		return deviceConfigs;
	}

	/**
	 * @param configValues
	 * @return String[]
	 * @throws CliGPBException
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {

		// Uses the builder set in generateConfiguration and copies the returned Vector into a
		// String array, keeping its order.
		Vector clis = _cliBuilder.getClis(configValues);
		String[] commands = (String[]) clis.toArray(new String[0]);

		return commands;
	}

}
