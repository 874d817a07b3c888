/*
 * Serves the UI screens that manage one device's service modules. It reads licence and syslog
 * settings, users, user groups, permissions, privileges, VMs and roles from the database and turns
 * them into view beans, and it turns edited beans back into single-element Command arrays of
 * CREATE, UPDATE or DELETE. Every query is an HQL string filtered by the current device's OID, the
 * module interface name and isDeleted = false, with text values passed through escapeQueryValue.
 * Each write comes as a pair: the one-argument form calls the two-argument form with isPreview
 * false. A preview goes through sal.preview and is rolled back, while a commit goes through
 * sal.persist and stops the transaction. getEulaContent and the commit path for user commands
 * instead talk to the module directly over interactive CLI.
 */
package com.cisco.cp.gui.srev.model.service;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.srev.datamodel.GalacticaPermission;
import com.cisco.cp.engine.srev.datamodel.GalacticaPrivilege;
import com.cisco.cp.engine.srev.datamodel.GalacticaRole;
import com.cisco.cp.engine.srev.datamodel.GalacticaUser;
import com.cisco.cp.engine.srev.datamodel.GalacticaUserGroup;
import com.cisco.cp.engine.srev.datamodel.GalacticaVM;
import com.cisco.cp.engine.srev.datamodel.GalaticaLicenseSyslog;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.srev.view.beans.GalacticaPermissionBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaPrivilegeBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaRoleBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaUserGroupBean;
import com.cisco.cp.gui.srev.view.beans.GalaticaLicenseSyslogBean;
import com.cisco.cp.gui.srev.view.beans.GalaticaUserBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class GalacticaUIService {

	/**
	 * Logger named after this class; used for debug and error traces, and it never changes control
	 * flow.
	 */
	private final CPLogger logger = new CPLogger(
			"com.cisco.cp.gui.srev.model.service.GalacticaUIService");

	/**
	 * Device whose records are queried. It is set at construction and reassigned from
	 * UIUtils.getDevice() at the start of each read method, so reads follow the device selected
	 * when they are called; write methods use their own local variable instead.
	 */
	private CPNetworkEntity device;

	/**
	 * ServiceAccessInterface instance used for every query, transaction, preview and persist in
	 * this class. Some methods start a transaction on it that a later method ends, as updateUser
	 * does with commitUserCommands.
	 */
	private ServiceAccessInterface sal;

	/**
	 * Detail texts shown beside permission rows: a plain user, a group followed by its
	 * comma-separated member names, or a group with no members.
	 */
	private static String permDetailsUser = "User";

	private static String permDetailsUserGroup = "User group containing users - ";

	private static String permDetailsUserGroup_Nousers = "User group";

	/**
	 * Only captures the UI's current device and the service access instance; no database work
	 * happens until a method is called.
	 */
	public GalacticaUIService() {

		this.device = UIUtils.getDevice();
		this.sal = ServiceAccessInterface.getInstance();

	}

	// Doubles single quotes so a value can be embedded in an HQL string literal
	private static String escapeQueryValue(String value) {
		// Example: O'Brien becomes O''Brien, so the quote no longer ends the literal; a null input
		// returns null.
		return value == null ? null : value.replace("'", "''");
	}

	// ***********************Licensing-Syslog STARTS*********************************************

	public List getLicenseSyslogConfig(String moduleIntf) throws Exception {

		// The result holds at most one bean, built from the first matching record; a null
		// interface name or no match gives an empty list, never null.
		List licSyslogList = new ArrayList();
		// Refreshes the shared device field so the query uses the device currently selected in the
		// UI.
		device = UIUtils.getDevice();

		if (moduleIntf == null)
			return licSyslogList;

		// Example: device OID 42 and interface abc give "... where device = 42 and isDeleted =
		// false and moduleIntfName = 'abc'".
		String query = "from " + GalaticaLicenseSyslog.class.getName()
				+ " where device = " + device.getOID()
				+ " and isDeleted = false and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "'";
		List<GalaticaLicenseSyslog> list = sal.Query(query);
		if (list == null || list.isEmpty()) {
			logger.debug("=============>GalaticaLicenseSyslogService : No Configuration available");
			return licSyslogList;
		}
		// Only the first record is used; any further matches for the same device and interface are
		// ignored.
		GalaticaLicenseSyslog tempLicSys = list.get(0);
		GalaticaLicenseSyslogBean licenseSyslogBean = new GalaticaLicenseSyslogBean();
		licenseSyslogBean.setOid(tempLicSys.getOID());
		licenseSyslogBean.setSyslogServerIP(tempLicSys.getSyslogServerIP());
		licenseSyslogBean.setEulaContent(tempLicSys.getEulaContent());
		licenseSyslogBean.setChkLicenseStatus(tempLicSys.getChkLicenseStatus());
		licenseSyslogBean.setEnableEvaluationLic(tempLicSys
				.isEnableEvaluationLic());
		licenseSyslogBean.setLicFeatureName(tempLicSys.getLicFeatureName());
		// The interface name comes from the argument rather than from the stored record.
		licenseSyslogBean.setModuleIntfName(moduleIntf);
		licenseSyslogBean.setLiecenseStatus(tempLicSys.getLiecenseStatus());
		licSyslogList.add(licenseSyslogBean);
		return licSyslogList;
	}

	public Object configureSyslogConfig(Object beanObject) throws CPException {
		// Commits immediately; use the two-argument form to preview.
		return configureSyslogConfig(beanObject, false);
	}

	/**
	 * Loads the stored licence/syslog record for the bean's interface, copies only the edited
	 * syslog server IP onto it, and sends that record as one UPDATE command for preview or
	 * persist.
	 */
	public Object configureSyslogConfig(Object bean, boolean isPreview)
			throws CPException {

		Command[] cmds;
		GalaticaLicenseSyslogBean licenseLogBean = (GalaticaLicenseSyslogBean) bean;

		String moduleInterfaceName = licenseLogBean.getModuleIntfName();

		CPNetworkEntity device = UIUtils.getDevice();
		String query = "from " + GalaticaLicenseSyslog.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleInterfaceName)
				+ "' and isDeleted = false";

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		// The lookup and the IP change happen between startTransaction and stopTransaction;
		// preview or persist is called only after this transaction has been stopped.
		sal.startTransaction();
		List<GalaticaLicenseSyslog> list = sal.Query(query);
		if (list == null || list.isEmpty()) {
			logger.debug("=============>GalaticaLicenseSyslogService : No Configuration available");
			// Returns null rather than an empty result when no record exists, so callers must
			// handle null.
			sal.stopTransaction();
			return null;
		} else {
			GalaticaLicenseSyslog syslogData = list.get(0);
			syslogData.setSyslogServerIP(licenseLogBean.getSyslogServerIP());
		}
		sal.stopTransaction();

		cmds = new Command[1];
		Command updateCmd = new Command();
		updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		// list.get(0) is the same record edited above, so the command carries the new syslog
		// server IP.
		updateCmd.setManagedResource(list.get(0));
		cmds[0] = updateCmd;
		// A preview returns the PreviewResult from sal.preview; a commit returns whatever
		// sal.persist returns.
		if (isPreview)
			return sal.preview(cmds);

		return sal.persist(cmds);
	}

	/**
	 * Finds the module whose cached interface name equals seIntfName and sends it an interactive
	 * CLI command. It answers n at the [y/n] prompt, then cuts the evaluation licence text out of
	 * the output. It returns an empty string when no module matches, the transport fails or that
	 * text is absent.
	 */
	public String getEulaContent(String seIntfName) {
		CPNetworkEntity dev = UIUtils.getDevice();
		List<CPCommonModule> commonModuleList = CPModuleHelper
				.getAllModules((CPCommonDevice) dev);
		CPCommonModule commonModule;
		CPCommonModule module = null;
		String moduleIntf = null;
		// With no modules on the device there is nothing to ask, so the result is an empty string.
		if (commonModuleList == null || commonModuleList.isEmpty()) {
			return "";
		}

		// Linear search in which the first module whose cached interface-name attribute equals
		// seIntfName wins.
		for (Iterator iterator = commonModuleList.iterator(); iterator
				.hasNext();) {
			commonModule = (CPCommonModule) iterator.next();
			moduleIntf = (String) commonModule
					.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
			// seIntfName must not be null; a null attribute value on a module simply fails to
			// match.
			if (seIntfName.equals(moduleIntf)) {
				module = commonModule;
				break;
			}
		}
		if (module == null) {
			return "";
		}
		InteractiveCommandValues command = new InteractiveCommandValues();
		// Caps the wait for the interactive exchange at 10 and sets up two reply pairs, one sent
		// in order after the other.
		command.setMaxWaitingTime(10);
		// At any module prompt the activation command is sent; at the [y/n] question that follows,
		// n is sent, so the prompt is declined after its text has been printed.
		command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,
				"license activate sreVHost", 1);
		command.setReplyPair(new String[] { "[y/n]" }, "n", 1);
		InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
		invCommands[0] = command;
		TransportResult trpResult = null;
		InteractiveCommandResults[] invResult = null;
		String licContent = null;
		String output = null;

		trpResult = CPModuleHelper.getInstance(module)
				.sendCLIInteractiveCommands(module, invCommands);
		// A missing result or any non-zero result code counts as failure and yields an empty
		// string.
		if (trpResult == null || (trpResult.getResultCode() != 0)) {
			return "";
		}
		// Check for the Result Set.
		invResult = trpResult.getInteractiveCommandResult();
		if (invResult == null || invResult.length <= 0 || invResult[0] == null) {
			return "";
		}
		// Example: for output "...Evaluation licenses apply to X... [y/n]" the result runs from
		// "Evaluation licenses" up to, but not including, "[y/n]"; without "[y/n]" it runs to the
		// end of the output.
		output = invResult[0].getCommandOutput("license activate sreVHost");
		if (output.indexOf("Evaluation licenses") >= 0) {
			int endIndex = output.indexOf("[y/n]");
			if (endIndex == -1) {
				endIndex = output.length();
			}
			return output.substring(output.indexOf("Evaluation licenses"),
					endIndex);
		} else {
			return "";
		}
	}

	/**
	 * Commits immediately; use the two-argument form to preview.
	 */
	public Object activateLicense(Object beanObject) throws CPException {
		return activateLicense(beanObject, false);
	}

	/**
	 * Marks the stored record for the bean's interface as evaluation-licence enabled with status
	 * INSTALLED and sends it as one UPDATE command. Apart from the interface name, the bean's
	 * fields are not read.
	 */
	public Object activateLicense(Object bean, boolean isPreview)
			throws CPException {

		Command[] cmds;
		GalaticaLicenseSyslogBean licenseLogBean = (GalaticaLicenseSyslogBean) bean;

		String moduleInterfaceName = licenseLogBean.getModuleIntfName();

		CPNetworkEntity device = UIUtils.getDevice();
		String query = "from " + GalaticaLicenseSyslog.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleInterfaceName)
				+ "' and isDeleted = false";

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		sal.startTransaction();
		List<GalaticaLicenseSyslog> list = sal.Query(query);
		if (list == null || list.isEmpty()) {
			logger.debug("=============>GalaticaLicenseSyslogService : No Configuration available");
			sal.stopTransaction();
			// Returns null with the transaction stopped when no record exists for the interface.
			return null;
		} else {
			GalaticaLicenseSyslog syslogData = list.get(0);
			// Both fields change on the loaded record inside the transaction, before the command
			// that carries it is built.
			syslogData.setEnableEvaluationLic(true);
			syslogData.setLiecenseStatus("INSTALLED");
		}
		sal.stopTransaction();

		cmds = new Command[1];
		Command updateCmd = new Command();
		updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		updateCmd.setManagedResource(list.get(0));
		cmds[0] = updateCmd;
		if (isPreview)
			return sal.preview(cmds);

		return sal.persist(cmds);
	}

	// ***********************Licensing-Syslog ENDS****************************************************

	// ***********************Users STARTS*************************************************************
	public List getUsers(String moduleIntf) {

		// Builds one bean per stored user of the interface, with group membership reduced to a
		// list of group names; a null interface or no users gives an empty list.
		List beanList = new ArrayList();

		if (moduleIntf == null)
			return beanList;

		// The transaction spans the whole walk over users and their group sets and is stopped on
		// both the empty path and the normal path.
		sal.startTransaction();
		device = UIUtils.getDevice();

		List<GalacticaUser> userList = getUsersFromDB(moduleIntf, device);
		if (userList == null || userList.size() == 0) {
			sal.stopTransaction();
			return beanList;
		}
		for (GalacticaUser user : userList) {
			GalaticaUserBean userBean = new GalaticaUserBean();
			userBean.setUsername(user.getUsername());
			// The stored password is never copied into the bean; a fixed mask is shown instead.
			userBean.setPassword("*******");
			userBean.setFullName(user.getFullName());
			userBean.setModuleIntfName(user.getModuleIntfName());
			List grps = new ArrayList();
			if (user.getGroups() != null && user.getGroups().size() > 0) {
				GalacticaUserGroup grp = null;
				for (Iterator iter = user.getGroups().iterator(); iter
						.hasNext();) {
					grp = (GalacticaUserGroup) iter.next();
					grps.add(grp.getGroupName());
				}
			}
			beanList.add(userBean);
			userBean.setGroups(grps);
		}
		sal.stopTransaction();
		return beanList;
	}

	/**
	 * Method to handle the preview logic for User related commands; passwords
	 * in previewed CLIs are masked.
	 */
	private Object commitUserCommands(Command[] cmds, boolean isPreview)
			throws BusinessLogicException {

		// Previews the commands first to learn their configlets. With no configlets it returns the
		// preview or persists. With an interactive configlet, a preview masks password values in
		// the CLI lines, while a commit sends the configlet's commands straight to the module. The
		// finally block ends the transaction for every path, including the early returns.
		sal.startTransaction();
		Object retObject = null;
		boolean anyExp = false;
		try {
			PreviewResult preview = sal.preview(cmds);
			List<Configlet[]> configs = preview.getConfiglets();

			// These early returns still pass through finally: the persist path stops the
			// transaction and the preview path rolls it back.
			if (configs == null || configs.size() == 0) {
				if (isPreview) {
					return preview;
				}
				return sal.persist(cmds);
			}

			// Only the first configlet of the first array is inspected.
			Configlet[] configlet = configs.get(0);

			if (configlet == null || configlet.length == 0) {
				if (isPreview) {
					return preview;
				}
				return sal.persist(cmds);
			}

			Configlet configInArray = configlet[0];

			// A configlet of any other type skips both branches; retObject stays null, so null is
			// returned and only the finally block acts.
			if (configInArray instanceof InteractiveDeviceConfiglet) {
				if (isPreview) {
					// Masking edits the command lists obtained from the configlet; the preview
					// object itself is then returned as is.
					ArrayList<InteractiveCommandValues> commandList = ((InteractiveDeviceConfiglet) configInArray).getCommandList();
					if (commandList != null && commandList.size() > 0) {
						int iCount = 0;
						String cmd = null;
						List<String> subCmds = null;
						for (iCount = 0; iCount < commandList.size(); iCount++) {
							InteractiveCommandValues cmdValue = commandList.get(iCount);

							if (null != cmdValue) {
								subCmds = cmdValue.getCliToExecuted();
								if (null != subCmds) {
									for (int j = 0; j < subCmds.size(); j++) {
										cmd = subCmds.get(j);
										// Only lines containing " password " with spaces on both
										// sides are rewritten. Example: "username bob password
										// secret" becomes "username bob password ******* " because
										// the token after password is skipped and every token is
										// followed by a space.
										if (cmd.indexOf(" password ") != -1) {
											// Removing and reinserting at the same index keeps the
											// list size and the position, so j still points at the
											// rewritten line when the loop goes on.
											subCmds.remove(j);
											StringTokenizer st = new StringTokenizer(cmd);
											StringBuffer cmdBuf = new StringBuffer();
											String token = null;
											while (st.hasMoreTokens()) {
												token = st.nextToken();
												cmdBuf.append(token);
												if (token.equals("password")) {
													cmdBuf.append(" *******");
													st.nextToken();
												}
												cmdBuf.append(" ");
											}
											subCmds.add(j, cmdBuf.toString());
										}
									}
								}
							}
						}
					}
					retObject = preview;
				} else {
					// On a commit the commands are sent to the module over interactive CLI rather
					// than through sal.persist; the database side ends with stopTransaction in the
					// finally block.
					InteractiveDeviceConfiglet invConf = (InteractiveDeviceConfiglet) configInArray;
					CPCommonModule cpCommonModule = invConf.getModule();
					// getCommands must return an InteractiveCommandValues array; any other type
					// raises ClassCastException, which the generic catch turns into
					// BusinessLogicException.
					InteractiveCommandValues[] command = (InteractiveCommandValues[]) invConf
							.getCommands();
					TransportResult trpResult = CPModuleHelper.getInstance(
							cpCommonModule).sendCLIInteractiveCommands(
							cpCommonModule, command);

					// A null result or a non-zero code sets anyExp, so finally rolls back, but
					// nothing is thrown and null is returned.
					if (trpResult != null) {
						if (trpResult.getResultCode() == 0) {

							// Check whether the result has the data from the
							// module
							InteractiveCommandResults[] invResult = trpResult
									.getInteractiveCommandResult();
							if (invResult != null && invResult.length > 0
									&& invResult[0] != null) {
								String output = invResult[0]
										.getRawCommandOutput();

								// The check is case-insensitive: a raw reply containing "Invalid
								// Password!" becomes "invalid password!" and matches.
								if (output != null
										&& output.trim().toLowerCase()
												.indexOf("invalid password") != -1) {
									throw new BusinessLogicException(
											"Invalid password. Please read the password policy and enter a valid password.");
								}
							}
						} else {
							// The result code was an error, so mark the
							// transaction as failed.
							anyExp = true;
						}
					} else {
						// Return result is null, so mark the transaction as
						// failed.
						anyExp = true;
					}
				}
			}
		} catch (BusinessLogicException be) {
			anyExp = true;
			// Rethrown unchanged so its message reaches the caller; anyExp makes finally roll
			// back.
			throw be;
		} catch (Exception e) {
			anyExp = true;
			logger.error("Exception:" + e);
			// Any other exception is logged and rethrown as BusinessLogicException carrying its
			// text.
			throw new BusinessLogicException("Exception:" + e);
		} finally {
			// A preview never keeps its effects; a commit keeps them only when no failure was
			// flagged.
			if (isPreview || anyExp) {
				sal.rollbackTransaction();
			} else {
				sal.stopTransaction();
			}
		}

		return retObject;
	}

	/**
	 * Commits immediately; use the two-argument form to preview.
	 */
	public Object createUser(Object beanObject) throws CPException {
		return createUser(beanObject, false);
	}

	/**
	 * Builds a new user from the bean, links the named groups found in the database for the same
	 * interface, and hands one CREATE command to commitUserCommands, which decides between preview
	 * and commit.
	 */
	public Object createUser(Object beanObject, boolean isPreview)
			throws CPException {

		GalaticaUserBean userBean = (GalaticaUserBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];
		Command createCmd = new Command();
		GalacticaUser user = new GalacticaUser(userBean.getModuleIntfName(),
				userBean.getUsername(), userBean.getPassword());
		user.setFullName(userBean.getFullName());
		// Groups are looked up only when the bean names at least one; the lookup has its own short
		// transaction, which ends before commitUserCommands starts.
		if (userBean.getGroups() != null && userBean.getGroups().size() > 0) {
			sal.startTransaction();
			GalacticaUserGroup grp;
			List<GalacticaUserGroup> grpList = getUserGroupsFromDB(userBean
					.getModuleIntfName(), device);
			if (grpList == null || grpList.size() == 0) {
				logger.debug("No user groups found, cannot associate");
			} else {
				for (String grpName : (List<String>) userBean.getGroups()) {
					grp = getGroupFromList(grpName, grpList);
					user.associateGroups(grp);
				}
			}
			sal.stopTransaction();
		}
		user.setDevice(device);
		createCmd.setManagedResource(user);
		createCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		cmds[0] = createCmd;		
		return commitUserCommands(cmds, isPreview);		
	}

	/**
	 * Exact, case-sensitive match on group name in which the first match wins; returns null for an
	 * empty list or when no name matches.
	 */
	private GalacticaUserGroup getGroupFromList(String grpName,
			List<GalacticaUserGroup> list) {
		if (list == null || list.size() == 0)
			return null;

		for (GalacticaUserGroup grp : list) {
			if (grp.getGroupName().equals(grpName))
				return grp;
		}
		return null;
	}

	public Object updateUser(Object beanObject) throws CPException {
		return updateUser(beanObject, false);
	}

	/**
	 * Loads the stored user by interface and username and replaces the password and full name.
	 * Stored groups missing from the bean are dissociated, then every named group is associated,
	 * before one UPDATE goes to commitUserCommands.
	 */
	public Object updateUser(Object beanObject, boolean isPreview)
			throws CPException {

		GalaticaUserBean userBean = (GalaticaUserBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];
		// When no such user exists, the transaction is stopped and null is returned.
		sal.startTransaction();
		List<GalacticaUser> userList = getUsersFromDB(userBean
				.getModuleIntfName(), userBean.getUsername(), device);
		if (userList == null || userList.size() == 0) {
			logger.error("No user found, returning");
			sal.stopTransaction();
			return null;
		}
		GalacticaUser user = userList.get(0);
		user.setPassword(userBean.getPassword());
		user.setFullName(userBean.getFullName());
		// A user with no group set gets an empty TreeSet, so the dissociation loop does nothing.
		Set currentGrps = user.getGroups();
		if (currentGrps == null) {
			currentGrps = new TreeSet();
		}
		List<String> newGrps = userBean.getGroups();
		GalacticaUserGroup grp = null;
		// Example: stored groups {admin, ops} and bean groups [ops, dev] → admin is dissociated,
		// ops is kept, then ops and dev are both passed to associateGroups.
		for (Iterator iter = currentGrps.iterator(); iter.hasNext();) {
			grp = (GalacticaUserGroup) iter.next();
			// A null group list in the bean dissociates every stored group.
			if (newGrps != null && newGrps.contains(grp.getGroupName()))
				continue;

			user.dissociateGroups(grp);
		}
		if (newGrps != null && newGrps.size() > 0) {
			List<GalacticaUserGroup> grpList = getUserGroupsFromDB(userBean
					.getModuleIntfName(), device);
			if (grpList == null || grpList.size() == 0) {
				logger.debug("No user groups found, cannot associate");
			} else {
				for (String grpName : newGrps) {
					grp = getGroupFromList(grpName,
							grpList);
					user.associateGroups(grp);
				}
			}
		}
		// The lookup's transaction goes on into commitUserCommands, which ends it, so the edits reach
		// the database only with the commands (and never from a preview).
		user.setDevice(device);
		Command updateCmd = new Command();
		updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		updateCmd.setManagedResource(user);
		cmds[0] = updateCmd;
		
		return commitUserCommands(cmds, isPreview);		
	}

	public Object deleteUser(Object beanObject) throws CPException {
		return deleteUser(beanObject, false);
	}

	/**
	 * Looks up the stored user and wraps it in one DELETE; a preview returns the preview result
	 * and rolls back, while a commit persists and stops the transaction.
	 */
	public Object deleteUser(Object beanObject, boolean isPreview)
			throws CPException {

		GalaticaUserBean userBean = (GalaticaUserBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];
		sal.startTransaction();
		List<GalacticaUser> userList = getUsersFromDB(userBean
				.getModuleIntfName(), userBean.getUsername(), device);
		if (userList == null || userList.size() == 0) {
			logger.error("No user found, returning");
			sal.stopTransaction();
			return null;
		}

		Command deleteCmd = new Command();
		deleteCmd.setManagedResource(userList.get(0));
		deleteCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		cmds[0] = deleteCmd;
		Object retObj = null;
		try {
			if (isPreview) {
				retObj = sal.preview(cmds);
				sal.rollbackTransaction();
			} else {
				retObj = sal.persist(cmds);
				sal.stopTransaction();
			}
		} catch (Exception e) {
			// A failure in preview or persist is logged at debug level and rolled back, and null
			// is returned instead of an exception.
			logger.debug("Exception:" + e);
			sal.rollbackTransaction();
			return null;
		}

		return retObj;
	}

	/**
	 * Passing null for the group name skips that filter, so all groups of the interface are
	 * returned.
	 */
	private List<GalacticaUserGroup> getUserGroupsFromDB(String moduleIntf,
			CPNetworkEntity device) {

		return getUserGroupsFromDB(moduleIntf, null, device);
	}

	private List<GalacticaUserGroup> getUserGroupsFromDB(String moduleIntf,
			String grpName, CPNetworkEntity device) {

		// Example: interface abc and group o'ps give "... moduleIntfName = 'abc' and isDeleted =
		// false and groupName = 'o''ps'"; an empty or null name adds no groupName clause.
		String query = "from " + GalacticaUserGroup.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		if (grpName != null && grpName.length() > 0)
			query += " and groupName = '" + escapeQueryValue(grpName) + "'";

		List<GalacticaUserGroup> grpList = null;
		// A DatabaseException gives null rather than an empty list, so callers test for both.
		try {
			grpList = sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica user groups:" + e);
			return null;
		}
		return grpList;
	}

	/**
	 * Passing null for the username skips that filter, so all users of the interface are returned.
	 */
	private List<GalacticaUser> getUsersFromDB(String moduleIntf,
			CPNetworkEntity device) {
		return getUsersFromDB(moduleIntf, null, device);
	}

	private List<GalacticaUser> getUsersFromDB(String moduleIntf,
			String username, CPNetworkEntity device) {
		// The username clause is appended only for a non-empty name; a DatabaseException gives
		// null, as in the group lookup.
		String query = "from " + GalacticaUser.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		if (username != null && username.length() > 0)
			query += " and username = '" + escapeQueryValue(username) + "'";

		List<GalacticaUser> userList = null;
		try {
			userList = sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica users:" + e);
			return null;
		}
		return userList;
	}

	// ***********************Users Ends*************************************************************

	/***************************************************************************
	 * *********************** UserGroups Starts*************************
	 **************************************************************************/
	public List getUserGroups(String moduleIntf) {

		// One bean per stored group, carrying the member usernames; the bean's interface name
		// comes from the argument, and a null interface or no groups gives an empty list.
		List beanList = new ArrayList();

		if (moduleIntf == null)
			return beanList;

		sal.startTransaction();
		device = UIUtils.getDevice();

		List<GalacticaUserGroup> grpList = getUserGroupsFromDB(moduleIntf,
				device);
		if (grpList == null || grpList.size() == 0) {
			sal.stopTransaction();
			return beanList;
		}
		for (GalacticaUserGroup group : grpList) {
			GalacticaUserGroupBean groupBean = new GalacticaUserGroupBean();
			groupBean.setGroupName(group.getGroupName());
			groupBean.setModuleIntfName(moduleIntf);
			List users = new ArrayList();
			if (group.getUsers() != null && group.getUsers().size() > 0) {
				GalacticaUser user = null;
				for (Iterator iter = group.getUsers().iterator(); iter
						.hasNext();) {
					user = (GalacticaUser) iter.next();
					users.add(user.getUsername());
				}
			}
			groupBean.setUsers(users);
			beanList.add(groupBean);
		}
		sal.stopTransaction();
		return beanList;
	}

	public Object createUserGroup(Object beanObject) throws CPException {
		return createUserGroup(beanObject, false);
	}

	/**
	 * Builds a new group, links the named users found in the database, then previews or persists
	 * one CREATE command. The user lookup and the preview or persist run in two separate
	 * transactions.
	 */
	public Object createUserGroup(Object beanObject, boolean isPreview)
			throws CPException {

		GalacticaUserGroupBean groupBean = (GalacticaUserGroupBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];
		Command createCmd = new Command();
		GalacticaUserGroup group = new GalacticaUserGroup(groupBean
				.getModuleIntfName(), groupBean.getGroupName());
		if (groupBean.getUsers() != null && groupBean.getUsers().size() > 0) {
			sal.startTransaction();
			GalacticaUser member;
			List<GalacticaUser> userList = getUsersFromDB(groupBean
					.getModuleIntfName(), device);
			if (userList == null || userList.size() == 0) {
				logger.debug("No users found, cannot associate");
			} else {
				for (String user : (List<String>) groupBean.getUsers()) {
					member = getUserFromList(user, userList);
					group.associateUsers(member);
				}
			}
			sal.stopTransaction();
		}
		group.setDevice(device);
		createCmd.setManagedResource(group);
		createCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		cmds[0] = createCmd;
		Object returnObj = null;
		// Failures in preview or persist are logged and rolled back; the method then returns null
		// instead of throwing.
		sal.startTransaction();
		try {
			if (isPreview) {
				returnObj = sal.preview(cmds);
				sal.rollbackTransaction();
			} else {
				returnObj = sal.persist(cmds);
				sal.stopTransaction();
			}
		} catch (Exception e) {
			logger.error("Exception:" + e);
			sal.rollbackTransaction();
		}
		return returnObj;
	}

	/**
	 * Exact, case-sensitive match on username in which the first match wins; returns null for an
	 * empty list or when no name matches.
	 */
	private GalacticaUser getUserFromList(String userName,
			List<GalacticaUser> list) {
		if (list == null || list.size() == 0)
			return null;

		for (GalacticaUser user : list) {
			if (user.getUsername().equals(userName))
				return user;
		}
		return null;
	}

	public Object updateUsergroup(Object beanObject) throws CPException {
		return updateUsergroup(beanObject, false);
	}

	/**
	 * Mirrors updateUser for groups but previews or persists itself. Stored members absent from
	 * the bean are dissociated, then every named user is associated, and one UPDATE is sent.
	 */
	public Object updateUsergroup(Object beanObject, boolean isPreview)
			throws CPException {

		Object retObject = null;
		boolean anyExp = false;
		try {
			GalacticaUserGroupBean groupBean = (GalacticaUserGroupBean) beanObject;

			CPNetworkEntity device = UIUtils.getDevice();
			Command[] cmds = new Command[1];
			sal.startTransaction();
			List<GalacticaUserGroup> groupList = getUserGroupsFromDB(groupBean
					.getModuleIntfName(), groupBean.getGroupName(), device);
			// Returning here still runs finally, which stops the transaction on a commit or rolls
			// it back on a preview.
			if (groupList == null || groupList.size() == 0) {
				logger.error("No user group found, returning");
				return null;
			}
			GalacticaUserGroup group = groupList.get(0);
			Set currentUsers = group.getUsers();
			if (currentUsers == null) {
				currentUsers = new TreeSet();
			}
			List<String> newUsers = groupBean.getUsers();
			GalacticaUser user = null;
			for (Iterator iter = currentUsers.iterator(); iter.hasNext();) {
				user = (GalacticaUser) iter.next();
				if (newUsers != null && newUsers.contains(user.getUsername()))
					continue;

				group.dissociateUsers(user);
			}
			if (newUsers != null && newUsers.size() > 0) {
				List<GalacticaUser> userList = getUsersFromDB(groupBean
						.getModuleIntfName(), device);
				if (userList == null || userList.size() == 0) {
					logger.debug("No users found, cannot associate");
				} else {
					for (String username : newUsers) {
						user = getUserFromList(username, userList);
						group.associateUsers(user);
					}
				}
			}
			group.setDevice(device);
			Command updateCmd = new Command();
			updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			updateCmd.setManagedResource(group);
			cmds[0] = updateCmd;
			if (isPreview) {
				retObject = sal.preview(cmds);
			} else {
				retObject = sal.persist(cmds);
			}
		} catch (Exception e) {
			// Exceptions are logged, anyExp makes finally roll back, and null is returned instead
			// of an exception.
			anyExp = true;
			logger.error("Exception :" + e);

		} finally {
			if (isPreview || anyExp) {
				sal.rollbackTransaction();
			} else {
				sal.stopTransaction();
			}
		}
		return retObject;
	}

	public Object deleteUserGroup(Object beanObject) throws CPException {
		return deleteUserGroup(beanObject, false);
	}

	/**
	 * Same flow as deleteUser but for the group named in the bean; failures are logged at error
	 * level and rolled back without being rethrown.
	 */
	public Object deleteUserGroup(Object beanObject, boolean isPreview)
			throws CPException {

		GalacticaUserGroupBean groupBean = (GalacticaUserGroupBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];
		sal.startTransaction();
		List<GalacticaUserGroup> grpList = getUserGroupsFromDB(groupBean
				.getModuleIntfName(), groupBean.getGroupName(), device);
		if (grpList == null || grpList.size() == 0) {
			logger.error("No user found, returning");
			sal.stopTransaction();
			return null;
		}
		Command deleteCmd = new Command();
		deleteCmd.setManagedResource(grpList.get(0));
		deleteCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		cmds[0] = deleteCmd;
		Object retObj = null;
		try {
			if (isPreview) {
				retObj = sal.preview(cmds);
				sal.rollbackTransaction();
			} else {
				retObj = sal.persist(cmds);
				sal.stopTransaction();
			}
		} catch (Exception e) {
			logger.error("Exception:" + e);
			sal.rollbackTransaction();
		}
		return retObj;
	}

	/***************************************************************************
	 * *********************** UserGroups Ends*************************
	 **************************************************************************/

	/***************************************************************************
	 * *********************** Permissions Starts*************************
	 **************************************************************************/

	public List getPermissions(String moduleIntf) {

		// Returns one bean per stored permission. It then adds a default bean for each user and
		// each group of the interface that no permission matched, so every user and group is
		// listed.
		List beanList = new ArrayList();

		if (moduleIntf == null)
			return beanList;

		sal.startTransaction();
		device = UIUtils.getDevice();
		List<GalacticaPermission> permList = null;
		String query = "from " + GalacticaPermission.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		try {
			// A query failure ends the transaction and gives an empty list.
			permList = (List<GalacticaPermission>) sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica permissions:" + e);
			sal.stopTransaction();
			return beanList;
		}
		if (permList == null || permList.size() == 0) {
			logger.debug("No permissions configured");
			sal.stopTransaction();
			return beanList;
		}
		GalacticaPermissionBean bean = null;
		List<GalacticaUserGroup> grpList = getUserGroupsFromDB(moduleIntf,
				device);
		// Both lists are fetched once; each permission removes its matched user or group, leaving
		// only those without a permission for the default beans below.
		List<GalacticaUser> userList = getUsersFromDB(moduleIntf, device);
		for (GalacticaPermission perm : permList) {
			bean = new GalacticaPermissionBean();
			bean.setUserOrGroup(perm.getUserOrGroupName());
			bean.setModuleIntfName(perm.getModuleIntfName());
			bean.setUserType(perm.getUserType());
			bean.setRolename(perm.getRole());
			bean.setPropogate(perm.isPropogate());
			bean.setVirtualMachine(perm.getVirtualMachine());
			// Any non-zero userType goes down the group branch.
			if (perm.getUserType() == 0) {// 0 means user
				bean.setDetails(permDetailsUser);
				GalacticaUser user = getUserFromList(
						perm.getUserOrGroupName(), userList);
				if (user != null)
					userList.remove(user);
			} else {
				String details = null;
				GalacticaUserGroup group = getGroupFromList(perm
						.getUserOrGroupName(), grpList);
				if (group != null && group.getUsers() != null
						&& group.getUsers().size() > 0) {
					// Example: a group whose users are alice and bob gives "User group containing
					// users - alice,bob"; lastIndexOf drops the trailing comma, and names follow
					// the set's iteration order.
					details = permDetailsUserGroup;
					GalacticaUser user = null;
					for (Iterator iter = group.getUsers().iterator(); iter
							.hasNext();) {
						user = (GalacticaUser) iter.next();
						// Comma separated list of the group's users
						details += user.getUsername() + ",";
					}
					details = details.substring(0,
							details.lastIndexOf(","));
				} else {
					details = permDetailsUserGroup_Nousers;
				}
				bean.setDetails(details);
				if (group != null)
					grpList.remove(group);
			}
			beanList.add(bean);
		}

		// Users left over get a bean with no role and no VM, propagate true and userType 0.
		for (GalacticaUser user : userList) {
			bean = new GalacticaPermissionBean();
			bean.setUserOrGroup(user.getUsername());
			bean.setModuleIntfName(moduleIntf);
			bean.setUserType(0); // user
			bean.setRolename(null);
			bean.setPropogate(true);
			bean.setVirtualMachine(null);
			bean.setDetails(permDetailsUser);
			beanList.add(bean);
		}

		// Groups left over get the same default bean with userType 1 and details built as above.
		for (GalacticaUserGroup group : grpList) {
			bean = new GalacticaPermissionBean();
			bean.setUserOrGroup(group.getGroupName());
			bean.setModuleIntfName(moduleIntf);
			bean.setUserType(1); // group
			bean.setRolename(null);
			bean.setPropogate(true);
			bean.setVirtualMachine(null);
			String details = permDetailsUserGroup_Nousers;
			if (group.getUsers() != null && group.getUsers().size() > 0) {
				details = permDetailsUserGroup;
				GalacticaUser user = null;
				for (Iterator iter = group.getUsers().iterator(); iter
						.hasNext();) {
					user = (GalacticaUser) iter.next();
					// Comma separated list of the group's users
					details += user.getUsername() + ",";
				}
				details = details.substring(0, details
						.lastIndexOf(","));
			}
			bean.setDetails(details);
			beanList.add(bean);
		}
		sal.stopTransaction();
		return beanList;
	}

	public Object updatePermission(Object beanObject) throws CPException {
		return updatePermission(beanObject, false);
	}

	/**
	 * Picks the operation from what is stored and whether the bean has a role. With no stored
	 * permission and no role nothing happens and null is returned; with no stored permission but a
	 * role it sends CREATE. A stored permission with a role is an UPDATE of role, VM and
	 * propagate, and a stored permission without a role is a DELETE.
	 */
	public Object updatePermission(Object beanObject, boolean isPreview)
			throws CPException {

		Object retObject = null;
		boolean anyExp = false;
		try {
			GalacticaPermissionBean permBean = (GalacticaPermissionBean) beanObject;

			CPNetworkEntity device = UIUtils.getDevice();
			Command[] cmds = new Command[1];
			Command updateCmd = new Command();

			GalacticaPermission permission = null;

			sal.startTransaction();
			List<GalacticaPermission> permList = getPermissionsFromDB(permBean
					.getModuleIntfName(), permBean.getUserOrGroup(), device,
					permBean.getUserType());
			// The role counts as blank when null or only whitespace, so "  " behaves like no role.
			if (permList == null || permList.size() == 0) {
				// Permissions not found, this should be Create otherwise
				// ignore it
				if (permBean.getRolename() == null
						|| permBean.getRolename().trim().length() == 0) {
					logger
							.debug("Permission not found and role name is not set, so just exit no clis to generate");
					sal.stopTransaction();
					return null;
				} else {
					logger.debug("Permission not found, so this is Create operation");
				}
				updateCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				permission = new GalacticaPermission(permBean.getModuleIntfName(),
						permBean.getRolename(), permBean.getUserOrGroup());
				permission.setUserType(permBean.getUserType());
				permission.setDevice(device);
				permission.setVirtualMachine(permBean.getVirtualMachine());
				permission.setPropogate(permBean.isPropogate());
			} else {
				permission = permList.get(0);
				if (permBean.getRolename() != null
						&& permBean.getRolename().trim().length() != 0) {
					updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					permission.setRole(permBean.getRolename());
					permission.setVirtualMachine(permBean.getVirtualMachine());
					permission.setPropogate(permBean.isPropogate());
				} else {
					logger
							.debug("Permission found and role name is set, so this is delete operation");
					// A blank role on an existing permission removes that permission.
					updateCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				}
			}

			updateCmd.setManagedResource(permission);
			cmds[0] = updateCmd;
			if (isPreview) {
				retObject = sal.preview(cmds);
			} else {
				retObject = sal.persist(cmds);
			}
		} catch (Exception e) {
			// Exceptions are logged and rolled back in finally, and null is returned instead of an
			// exception.
			anyExp = true;
			logger.error("Exception :" + e);
		} finally {
			if (isPreview || anyExp) {
				sal.rollbackTransaction();
			} else {
				sal.stopTransaction();
			}
		}
		return retObject;
	}

	/**
	 * The name and userType clauses are added together, and only when a name is given; with no
	 * name userType is ignored. Example: "bob" with type 0 appends "and userOrGroupName = 'bob'
	 * and userType = 0".
	 */
	private List<GalacticaPermission> getPermissionsFromDB(String moduleIntf,
			String userOrGroup, CPNetworkEntity device, int userType) {

		String query = "from " + GalacticaPermission.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		if (userOrGroup != null && userOrGroup.length() > 0)
			query += " and userOrGroupName = '" + escapeQueryValue(userOrGroup) + "' and userType = "
					+ userType;

		List<GalacticaPermission> permList = null;
		try {
			permList = (List<GalacticaPermission>) sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica permission:" + e);
			return null;
		}
		return permList;
	}

	/***************************************************************************
	 * *********************** Permissions ends*************************
	 **************************************************************************/

	/***************************************************************************
	 * ********************* Common methods to retrieve privileges STARTS
	 **************************************************************************/

	public List getAllPrivilegesAndVms(String moduleIntf) {

		// Returns a one-element list whose bean holds the privilege tree as an XML fragment and,
		// when a VM record exists, the VM list of the first such record.
		List beanList = new ArrayList();

		if (moduleIntf == null)
			return beanList;

		StringBuffer xmlStr = new StringBuffer();
		sal.startTransaction();
		device = UIUtils.getDevice();
		List<GalacticaPrivilege> privList = null;
		// Only privileges with parentPrivilege = -1 start the tree; addNodesForList fetches the
		// children of each node by its privilege id.
		String query = "from " + GalacticaPrivilege.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false and parentPrivilege = -1";
		try {
			privList = sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica privileges:" + e);
			// A failed root query leaves the list null, which produces an empty tree string rather
			// than an error.
			privList = null;
		}
		// This transaction is stopped before the recursion because addNodesForList starts and
		// stops its own transaction for each node.
		sal.stopTransaction();
		xmlStr.append(addNodesForList(privList, moduleIntf, device));
		GalacticaPrivilegeBean bean = new GalacticaPrivilegeBean();
		bean.setPrivilegesAsXmlString(xmlStr.toString());

		sal.startTransaction();
		query = "from " + GalacticaVM.class.getName() + " where device = "
				+ device.getOID() + " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		List<GalacticaVM> vmList = null;
		try {
			vmList = sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica VM:" + e);
			vmList = null;
		}
		// Only the first VM record is used; with none, the bean's VM list is left unset.
		if (vmList != null && vmList.size() > 0) {
			GalacticaVM vm = vmList.get(0);
			bean.setVmList(vm.getVmList());
		}
		beanList.add(bean);
		sal.stopTransaction();
		return beanList;
	}

	// Builds the privilege tree as nested <node> elements, recursing into child privileges
	private String addNodesForList(List<GalacticaPrivilege> privList,
			String moduleIntf, CPNetworkEntity device) {

		GalacticaPrivilege priv = null;
		StringBuffer returnStr = new StringBuffer();
		if (privList == null || privList.size() <= 0)
			return returnStr.toString();

		for (Iterator iter = privList.iterator(); iter.hasNext();) {
			priv = (GalacticaPrivilege) iter.next();
			// Example: root "Admin" with id 5 and child "Read" with id 7 gives <node label="Admin"
			// id="5" checked="false" ><node label="Read" id="7" checked="false" ></node></node>.
			returnStr.append("<node label=\"");
			returnStr.append(priv.getName()).append("\" id=\"");
			returnStr.append(priv.getPrivilegeId()).append(
					"\" checked=\"false\" >");
			// Each privilege costs one child query in its own transaction; the recursion stops at
			// a node whose children are none or whose query failed.
			sal.startTransaction();
			// The device parameter is replaced by the UI's current device before each child query.
			device = UIUtils.getDevice();
			List<GalacticaPrivilege> childList = null;
			String query = "from " + GalacticaPrivilege.class.getName()
					+ " where device = " + device.getOID()
					+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
					+ "' and isDeleted = false and parentPrivilege = "
					+ priv.getPrivilegeId();
			try {
				childList = sal.Query(query);
			} catch (DatabaseException e) {
				logger.error("Error getting Galactica privileges:" + e);
				childList = null;
			}
			sal.stopTransaction();
			returnStr.append(addNodesForList(childList, moduleIntf, device));
			returnStr.append("</node>");
		}
		return returnStr.toString();
	}

	/***************************************************************************
	 * ********************* Common methods to retrieve privileges ENDS
	 **************************************************************************/

	// ***********************Roles STARTS*************************************************************

	private List<GalacticaRole> getRolesFromDB(String moduleIntf,
			CPNetworkEntity device) {
		return getRolesFromDB(moduleIntf, null, device);
	}

	/**
	 * The roleName clause is added only for a non-empty name; a DatabaseException gives null
	 * rather than an empty list.
	 */
	private List<GalacticaRole> getRolesFromDB(String moduleIntf,
			String rolename, CPNetworkEntity device) {
		String query = "from " + GalacticaRole.class.getName()
				+ " where device = " + device.getOID()
				+ " and moduleIntfName = '" + escapeQueryValue(moduleIntf)
				+ "' and isDeleted = false";
		if (rolename != null && rolename.length() > 0)
			query += " and roleName = '" + escapeQueryValue(rolename) + "'";

		List<GalacticaRole> roleList = null;
		try {
			roleList = sal.Query(query);
		} catch (DatabaseException e) {
			logger.error("Error getting Galactica users:" + e);
			return null;
		}
		return roleList;
	}

	/**
	 * One bean per stored role; a null interface, a failed query or no roles gives an empty list.
	 */
	public List getRoles(String moduleIntf) {

		List beanList = new ArrayList();

		if (moduleIntf == null)
			return beanList;

		sal.startTransaction();
		device = UIUtils.getDevice();
		List<GalacticaRole> roleList = getRolesFromDB(moduleIntf, null, device);
		if (roleList == null || roleList.size() == 0) {
			logger.debug("No roles configured");
			sal.stopTransaction();
			return beanList;
		}

		for (GalacticaRole role : roleList) {
			GalacticaRoleBean bean = new GalacticaRoleBean();
			bean.setRoleName(role.getRoleName());
			// The stored privileges become the bean's new privilege list; the old list is left
			// unset here.
			bean.setNewPrivilegeList(role.getPrivileges());
			bean.setModuleIntfName(role.getModuleIntfName());
			beanList.add(bean);
		}
		sal.stopTransaction();
		return beanList;
	}

	public Object createRole(Object beanObject) throws CPException {
		return createRole(beanObject, false);
	}

	/**
	 * Builds the role entirely from the bean, with no lookup, and sends one CREATE. A preview
	 * rolls back, a commit stops the transaction, and failures are logged and return null.
	 */
	public Object createRole(Object beanObject, boolean isPreview)
			throws CPException {

		GalacticaRoleBean roleBean = (GalacticaRoleBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];

		Command createCmd = new Command();
		GalacticaRole role = new GalacticaRole(roleBean.getModuleIntfName(),
				roleBean.getRoleName());
		role.setPrivileges(roleBean.getNewPrivilegeList());
		role.setDevice(device);

		createCmd.setManagedResource(role);
		createCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		cmds[0] = createCmd;
		Object retObj = null;
		sal.startTransaction();
		try {
			if (isPreview) {
				retObj = sal.preview(cmds);
				sal.rollbackTransaction();
			} else {
				retObj = sal.persist(cmds);
				sal.stopTransaction();
			}
		} catch (Exception e) {
			logger.error("Exception:" + e);
			sal.rollbackTransaction();
		}
		return retObj;
	}

	public Object updateRole(Object beanObject) throws CPException {
		return updateRole(beanObject, false);
	}

	/**
	 * Loads the stored role by name, sets both the old and the new privilege lists from the bean,
	 * and sends one UPDATE. Previews and failures roll back in finally.
	 */
	public Object updateRole(Object beanObject, boolean isPreview)
			throws CPException {

		Object retObject = null;
		boolean anyExp = false;
		try {
			GalacticaRoleBean roleBean = (GalacticaRoleBean) beanObject;

			CPNetworkEntity device = UIUtils.getDevice();
			Command[] cmds = new Command[1];

			sal.startTransaction();
			List<GalacticaRole> roleList = getRolesFromDB(roleBean
					.getModuleIntfName(), roleBean.getRoleName(), device);
			if (roleList == null || roleList.size() == 0) {
				logger.error("No role found, returning");
				// Returning here still runs finally, which stops the transaction on a commit or
				// rolls it back on a preview.
				return null;
			}
			GalacticaRole role = roleList.get(0);
			role.setOldPrivilegeList(roleBean.getOldPrivilegeList());
			role.setPrivileges(roleBean.getNewPrivilegeList());
			role.setDevice(device);

			Command updateCmd = new Command();
			updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			updateCmd.setManagedResource(role);
			cmds[0] = updateCmd;
			if (isPreview) {
				retObject = sal.preview(cmds);
			} else {
				retObject = sal.persist(cmds);
			}
		} catch (Exception e) {
			anyExp = true;
			logger.error("Exception :" + e);

		} finally {
			if (isPreview || anyExp) {
				sal.rollbackTransaction();
			} else {
				sal.stopTransaction();
			}
		}
		return retObject;
	}

	public Object deleteRole(Object beanObject) throws CPException {
		return deleteRole(beanObject, false);
	}

	/**
	 * Looks up the stored role and wraps it in one DELETE. A preview rolls back, a commit stops
	 * the transaction, and failures are logged, rolled back and not rethrown.
	 */
	public Object deleteRole(Object beanObject, boolean isPreview)
			throws CPException {

		GalacticaRoleBean roleBean = (GalacticaRoleBean) beanObject;

		CPNetworkEntity device = UIUtils.getDevice();
		Command[] cmds = new Command[1];

		sal.startTransaction();
		List<GalacticaRole> roleList = getRolesFromDB(roleBean
				.getModuleIntfName(), roleBean.getRoleName(), device);
		if (roleList == null || roleList.size() == 0) {
			logger.error("No role found, returning");
			sal.stopTransaction();
			return null;
		}
		GalacticaRole role = roleList.get(0);

		Command deleteCmd = new Command();
		deleteCmd.setManagedResource(role);
		deleteCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		cmds[0] = deleteCmd;
		Object retObj = null;
		try {
			if (isPreview) {
				retObj = sal.preview(cmds);
				sal.rollbackTransaction();
			} else {
				retObj = sal.persist(cmds);
				sal.stopTransaction();
			}
		} catch (Exception e) {
			logger.error("Exception:" + e);
			sal.rollbackTransaction();
		}
		return retObj;
	}
}
