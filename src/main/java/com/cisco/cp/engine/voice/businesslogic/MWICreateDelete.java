/*
 * Keeps the MWI type of every regular extension on a device in step with the device's MWI server
 * object. On create, and on most updates, it sets each extension's type to "sip" and passes the
 * resulting update commands to assertOrModifyCommands. For any other operation it clears the type
 * and writes each extension straight to the database. Nothing happens while the device is in
 * READING mode.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Logic Task used to perform
 * - Update the regular extensions to send MWI request based on MWI SIP configuration 
 * others.
 * 
 */
public class MWICreateDelete extends BusinessLogicTask {

	/**
	 * Its managed resource must be an MWIServer; the operation type picks the create, update or
	 * delete path.
	 */
	private AbstractCommand command = null;

	/**
	 * Default constructor
	 * 
	 * @param initCommand
	 * @throws BusinessLogicException
	 */
	public MWICreateDelete(AbstractCommand initCommand) throws BusinessLogicException {
		this.command = initCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		MWIServer mwiServer = (MWIServer) command.getManagedResource();
		CPNetworkEntity device = mwiServer.getDevice();
		
		// In READING mode the extension state comes from the device itself, so it is not changed
		// here.
		if (CPSettings.getInstance().getCPMode(device)
                .equals(CPSettings.CPMODE.READING))
                return;
		
		// Creation flow logic implementation
		if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			// Every regular extension on the device gets type "sip". When the device has none, no
			// commands are asserted.
			List<AbstractCommand> regToBeUpdated = updateRegularExtensions(device, "sip");
			if (!regToBeUpdated.isEmpty()) {
				assertOrModifyCommands(regToBeUpdated, null);
			}
		}
		// Updation flow logic implementation
		else if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
			Changeset[] changes = null;

			// A failure to compute the changeset is rethrown as CommandGenerationException, with a
			// localized message naming MWI Server Configuration and updation.
			try {
				changes = ChangesetUtil.getChangeset(mwiServer);
			} catch (ChangesetProcessException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] {
								"MWI Server Configuration", "updation", e.getMessage()});
				throw new CommandGenerationException(errorMessage, e);
			}
			// Both flags are set from a single pass over all changed attributes.
			boolean isServerIPChanged = false;
			boolean isConfigureMWISelected = false;
			for (Changeset change : changes) {
				if (MWIServer.ATTRIBUTE.SERVERIPADDRESS.ordinal() == change
						.getAttrId()) {
					isServerIPChanged = true;
				}
				// This counts only when the configure-MWI attribute is among the changes and its
				// current value is true; turning it off leaves the flag false.
				if (MWIServer.ATTRIBUTE.CONFIGUREMWI.ordinal() == change.getAttrId()
						&& mwiServer.isConfigureMWI()) {
					isConfigureMWISelected = true;
				}
			}
			// Example: an IP address change alone returns here without touching extensions. The
			// same IP change made together with switching configure-MWI on falls through and
			// re-applies "sip". Any change without an IP change also falls through.
			if (isServerIPChanged && !isConfigureMWISelected) {
				return;
			}
			
			List<AbstractCommand> regToBeUpdated = updateRegularExtensions(device, "sip");
			if (!regToBeUpdated.isEmpty()) {
				assertOrModifyCommands(regToBeUpdated, null);
			}
		}
		// Deletion flow logic implementation
		else {
			// A null type clears MWI on each extension. Each change is then saved directly without
			// object tracking, not asserted as commands.
			List<AbstractCommand> regToBeUpdated = updateRegularExtensions(device, null);
			for (AbstractCommand cmd : regToBeUpdated) {
				CounterPointDBDAO.updateWithoutObjectTracking(cmd.getManagedResource());
			}
		}
	}

	/**
	 * Utility method to update the Regular extensions associated with CUE
	 * device with MWI configuration values.
	 * 
	 * @param device
	 * @param mwiType
	 * @return
	 * @throws DataAccessException
	 * @throws ImproperInputException
	 * @throws CPException
	 */
	private List<AbstractCommand> updateRegularExtensions(CPNetworkEntity device, String mwiType) 
			throws DataAccessException, ImproperInputException, CPException {
		// The template carries only the device, so getAllObjects returns the regular extensions of
		// that device.
		RegularExtension exts = new RegularExtension();
		exts.setDevice(device);
		List regExts = ServiceAccessInterface.getInstance().getAllObjects(exts);
		List<AbstractCommand> regToBeupdated = new ArrayList<AbstractCommand>(regExts.size());
		for (Object object : regExts) {
			RegularExtension regExtension = (RegularExtension) object;
			// The type is set on the loaded objects themselves; every returned command wraps one
			// of those modified instances.
			regExtension.setMwiType(mwiType);
			AbstractCommand cmd = new Command();
			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			cmd.setManagedResource(regExtension);
			regToBeupdated.add(cmd);
		}
		return regToBeupdated;
	}
}
