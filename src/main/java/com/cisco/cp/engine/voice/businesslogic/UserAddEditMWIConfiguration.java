/*
 * Sets the MWI type to "sip" on a user's regular extensions that have none. This happens only when
 * the user's command creates or updates the account, a CUE module for the user's device is online,
 * and the device's first MWI server has ephone-dn configuration enabled. Extensions that already
 * sit in a pending command are edited inside that command. The others get new UPDATE commands,
 * which are handed over in one batch together with the user command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.dao.CUEUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UserAddEditMWIConfiguration extends BusinessLogicTask {
	/**
	 * Command whose managed resource is the CPUserAccount being handled; both methods read the
	 * user from it.
	 */
	private AbstractCommand userAccountCmd = null;

	public UserAddEditMWIConfiguration(AbstractCommand templateCommand)
			throws BusinessLogicException {
		this.userAccountCmd = templateCommand;
		logger.debug("UserAddEditMWIConfiguration instance created");
	}

	protected void runBusinessLogic() throws CPException {
		CPUserAccount userAccnt = (CPUserAccount) this.userAccountCmd
				.getManagedResource();
		if (CPSettings.getInstance().getCPMode(
				userAccnt.getDevice()).equals(CPSettings.CPMODE.READING)) {
			// Nothing to validate in reading mode
			return;
		}

		// Other operation types leave MWI settings untouched; only CREATE and UPDATE go on.
		if (userAccountCmd.getOperationType() == com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.CREATE
				|| userAccountCmd.getOperationType() == com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.UPDATE) {
			// Update MWI configuration
			userAddEditMWIconf();
		}
	}

	/**
	 * Sets the MWI type of the user's regular extensions to "sip" where none
	 * is set, if the MWI server is configured for ephone-dns.
	 * 
	 * @throws CPException
	 */
	protected void userAddEditMWIconf() throws CPException {
		CPUserAccount userAccount = (CPUserAccount) this.userAccountCmd
				.getManagedResource();
		if (userAccount == null) {
			return;
		}
		logger.debug("lines "+userAccount.getLines());
		CUEModule cue;
		try {
			// A lookup failure is handled like a missing or offline CUE: the method returns
			// without changes instead of failing the user command.
			cue = CUEUtil.getCUEModel(userAccount.getDevice());
			if (cue == null || !cue.isOnline()) {
				logger.debug("UserAddEditMWIConfiguration check is deferred as CUE is not available or not online ");
				return;
			}
		} catch (CPException cpe) {
			logger.debug("UserAddEditMWIConfiguration check is deferred as CUE is not available or not online ");
			return;
		}
		
		MWIServer mwiServer = new MWIServer();
		mwiServer.setDevice(userAccount.getDevice());
		List mwiList = ServiceAccessInterface.getInstance().getAllObjects(mwiServer);
		// Only the first MWI server returned is used; a null or empty result, or a null first
		// element, means nothing is changed.
		if (mwiList == null || mwiList.size() == 0 || mwiList.get(0) == null) {
			return;
		}
		mwiServer = (MWIServer)mwiList.get(0);
		
		// if MWI configuration is set to false then we will return from here
		if (!mwiServer.isConfigureEphoneDN()) {
			return;
		}
		ExtensionLine extensionLine = null;
		Set extensionLinesSet = userAccount.getLines();
		if (extensionLinesSet == null || extensionLinesSet.isEmpty()) {
			return;
		}
		Iterator iterator = extensionLinesSet.iterator();
		RegularExtension extensionToProcess = null;
		List<AbstractCommand> managedResourceList = new ArrayList<AbstractCommand>();
		while (iterator.hasNext()) {
			extensionLine = (ExtensionLine) iterator.next();
			Set extensionSet = extensionLine.getExtensions();
			Iterator itr = extensionSet.iterator();
			while (itr.hasNext()) {
				Object extn = itr.next();
				if (!(extn instanceof RegularExtension)) {
					continue;
				}
				RegularExtension existingExtension = (RegularExtension) extn;
				// If a command for this extension is already pending, its managed resource is
				// edited so that the pending command carries the new MWI type, and no second
				// command is made. Otherwise the extension from the user's line is used, and a new
				// UPDATE command is queued for it.
				AbstractCommand command = getCommandOfManagedResourceAlreadyPresentInRuleList(existingExtension);
				extensionToProcess = null;
				boolean addToList = false;
				if (command != null) {
					extensionToProcess = (RegularExtension) command
							.getManagedResource();
				} else {
					extensionToProcess = existingExtension;
					addToList = true;
				}
				// An MWI type that is already set is kept; both null and "" count as unset.
				String extnMWItype = extensionToProcess.getMwiType();
				if (extnMWItype != null && !extnMWItype.equals("")) {
					continue;
				}
				extensionToProcess.setMwiType("sip");
				if (addToList) {
					Command cmd = new Command();
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					cmd.setManagedResource(extensionToProcess);
					managedResourceList.add(cmd);
				}
			}
		}
		// Commands are passed on only if at least one new one was created; extensions edited
		// inside existing commands need no further call.
		if (managedResourceList.size() > 0) {
			assertOrModifyCommands(managedResourceList, this.userAccountCmd);
		}
	}
}
