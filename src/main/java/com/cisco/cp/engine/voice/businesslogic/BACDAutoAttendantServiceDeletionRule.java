/*
 * Cleans up records tied to a BACD Auto Attendant service that is being deleted by queuing UPDATE
 * or DELETE commands through assertOrModifyCommand(s). If a UnifiedCommunicationsFeatures command
 * is pending on the same device, runBusinessLogic may clear the dial peer's service and then
 * stops. Otherwise it takes the device's first queue service, turns off statistics on hunt groups
 * the queue links to this service, and clears the dial peer's service. It then either deletes the
 * queue when this is the device's last Auto Attendant service, or removes this service's hunt
 * options from the queue and updates it. Nothing happens while the device is in READING mode.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BACDAutoAttendantServiceDeletionRule extends BusinessLogicTask {

	/**
	 * Delete command for the Auto Attendant service; the loop in runBusinessLogic declares a local
	 * of the same name, so inside that loop command means the pending command being inspected.
	 */
	private AbstractCommand command = null;
	
	/**
	 * Fragments shared by the HQL queries below, which restrict results to one device's
	 * non-deleted rows.
	 */
	private static final String FROM = "from ";
	private static final String WHERE_DEVICE_EQUALS = " where device = ";
	private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";

	/**
	 * @param cmd
	 *            command
	 */
	public BACDAutoAttendantServiceDeletionRule(AbstractCommand cmd)
			throws BusinessLogicException {
		this.command = cmd;
	}

	/**
	 * Cleans up the dial peer, hunt groups and queue service associated with
	 * the Auto Attendant service being deleted.
	 * 
	 * @throws CPException
	 */
	@Override
	protected void runBusinessLogic() throws CPException {

		BACDAutoAttendantService aa = (BACDAutoAttendantService) this.command
				.getManagedResource();

		if (!CPSettings.getInstance().getCPMode(aa.getDevice()).equals(
				CPSettings.CPMODE.READING)) {
			// Pending commands for the same device are scanned to detect a features change being
			// applied alongside this deletion.
			List<AbstractCommand> commands = getAllCommands(aa.getDevice());
			if (null != commands && !commands.isEmpty()) {

				for (AbstractCommand command : commands) {
					if (command.getManagedResource().getClass()
							.equals(UnifiedCommunicationsFeatures.class)) {

						UnifiedCommunicationsFeatures rm = (UnifiedCommunicationsFeatures) command.getManagedResource();

						Changeset[] changes = ChangesetUtil.getChangeset(rm);

						// With no recorded changes, the rule ends here without any cleanup.
						if (null == changes || changes.length == 0) {
							
							return;
						}

						List<Integer> oldValue = null, newValue = null;
						for (Changeset change : changes) {

							// Only the CONFIGUREDFEATURES attribute matters; if several changesets
							// carry it, the last one wins.
							if (change.getAttrId() == UnifiedCommunicationsFeatures.ATTRIBUTE.CONFIGUREDFEATURES
									.ordinal()) {
								oldValue = (List<Integer>) change.getOldValue();
								newValue = (List<Integer>) change.getNewValue();
							}
						}

						if (null != oldValue && null != newValue) {
							// The dial peer's service is cleared only when the value 5 is in both
							// the old and new feature lists; in every case the method then returns
							// without touching hunt groups or the queue.
							if ((oldValue.contains(5)) && (newValue.contains(5))) {
								removeServiceCmdFromAssociatedDP(aa);
							}
						}

						logger.debug("Bypassing rest of the rule as this is triggered as part of router mode change which will delete all BACD Datamodels.");
						return;
					}
				}
				
			}

			// The queue is read once and handed to the statistics cleanup before any hunt option
			// is removed below, because that cleanup finds hunt groups through this service's hunt
			// options; dissociating first would leave it nothing to match.
			BACDQueueService queue = findBacdQueueService(aa.getDevice());
			// remove Queue Stats from HG
			removeStatisticsCmdFromAssociatedHGs(aa, queue);
			// remove Queue Service from Dial Peer
			removeServiceCmdFromAssociatedDP(aa);

			// if last BACD service, delete Queue Service.
			if (lastBACDService(aa) && queue != null) {
				// Reached when lastBACDService finds at most one non-deleted service on the device
				// and a queue exists, so the queue is deleted outright; with a null queue the else
				// branch runs instead and finds nothing to change.
				AbstractCommand queueCmd = new Command();
				queueCmd.setManagedResource(queue);
				queueCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				assertOrModifyCommand(queueCmd, null);
			}

			// otherwise, dissociate this AA service in all HG options in Queue
			// Service.
			else {
				// A null name matches no hunt option, so there is nothing to dissociate.
				String serviceName = aa.getAaServiceName();
				if (serviceName == null) {
					return;
				}

				boolean queueModified = false;

				if (queue != null) {
					// Matches are gathered first and dissociated in a second loop, which keeps the
					// iteration over getHuntOptions apart from the changes.
					List<BACDHuntOption> disassociateHuntOptionList = new ArrayList<BACDHuntOption>(
							3);
					Set<BACDHuntOption> huntOptionSet = queue
							.getHuntOptions();
					if (huntOptionSet != null && !huntOptionSet.isEmpty()) {
						for (BACDHuntOption huntOption : huntOptionSet) {
							if (serviceName.equalsIgnoreCase(huntOption
									.getAaServiceName())) {
								disassociateHuntOptionList.add(huntOption);
							}
						}
					}

					if (!disassociateHuntOptionList.isEmpty()) {
						// disassociate this auto attendant service
						for (BACDHuntOption huntOption : disassociateHuntOptionList) {
							queue.dissociateHuntOptions(huntOption);
						}
						// The count is recomputed from the remaining options; for example, three
						// options with one matching this service leave 2, and a null set gives 0.
						queue.setNumOfHuntGroups((queue.getHuntOptions() != null ? queue
								.getHuntOptions().size() : 0));
						queueModified = true;
					}
				}

				if (queueModified) {
					AbstractCommand queueCmd = new Command();
					queueCmd.setManagedResource(queue);
					queueCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					assertOrModifyCommand(queueCmd, null);
				}
			}
		}
	}

	/**
	 * Clears the service of the dial peer associated with this auto attendant
	 * service.
	 * 
	 * @param aa
	 * @throws CPException
	 */
	private void removeServiceCmdFromAssociatedDP(BACDAutoAttendantService aa)
			throws CPException {

		DialPeer dp = aa.getDialPeer();

		if (dp != null) {
			// The service field is cleared on the dial peer object before an UPDATE command for it
			// is asserted.
			dp.setService(null);

			Command cmd = new Command();
			cmd.setManagedResource(dp);
			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

			assertOrModifyCommand(cmd, null);
		}
	}

	/**
	 * Disassociate queue statistics from hunt group associated with this auto
	 * attendant service.
	 * 
	 * @param aa
	 * @param queue
	 * @throws CPException
	 */
	private void removeStatisticsCmdFromAssociatedHGs(
			BACDAutoAttendantService aa, BACDQueueService queue)
			throws CPException {
		String serviceName = aa.getAaServiceName();
		if (serviceName == null || queue == null) {
			return;
		}
		
		// Collects the pilot numbers of every hunt option in the queue that names this service,
		// ignoring case.
		List<String> numbers = new ArrayList<String>(3);
		Set<BACDHuntOption> huntOptionSet = queue
				.getHuntOptions();
		if (huntOptionSet != null && !huntOptionSet.isEmpty()) {
			for (BACDHuntOption huntOption : huntOptionSet) {
				if (serviceName.equalsIgnoreCase(huntOption
						.getAaServiceName())) {
					numbers.add(huntOption.getPilotNumber());
				}
			}
		}

		if (numbers.isEmpty()) {
			return;
		}

		// Builds a quoted, comma-separated list; for example, 1001 and 1002 give '1001','1002'.
		// The non-empty check above guarantees a trailing comma to remove.
		StringBuilder strbldr = new StringBuilder();
		for (String number : numbers) {
			strbldr.append("'"+String.valueOf(number).replace("'", "''")+"',");
		}
		strbldr.deleteCharAt(strbldr.length() - 1);

		List<EphoneHuntGroup> hgList = ServiceAccessInterface
				.getInstance().Query(
						FROM + EphoneHuntGroup.class.getName()
								+ WHERE_DEVICE_EQUALS + aa.getDevice().getOID()
								+ AND_IS_DELETED_EQUALS_FALSE
								+ " and lower(pilotNumber) in ("
								+ strbldr.toString() + ")");

		if (hgList.isEmpty()) {
			return;
		}

		List<AbstractCommand> modifiedCommands = new ArrayList<AbstractCommand>(3);
		// Only hunt groups that currently collect statistics get an UPDATE, and all of them are
		// asserted together in one call.
		for (EphoneHuntGroup hg : hgList) {
			if (hg.isCollectStatistics()) {
				hg.setCollectStatistics(false);
				AbstractCommand cmd = new Command();
				cmd.setManagedResource(hg);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

				modifiedCommands.add(cmd);
			}
		}
		if(!modifiedCommands.isEmpty())
			assertOrModifyCommands(modifiedCommands, null);
	}

	/**
	 * @param aa
	 * @return true if the device has at most one Auto Attendant service.
	 * @throws CPException
	 */
	private boolean lastBACDService(BACDAutoAttendantService aa)
			throws CPException {
		// Counts every non-deleted service on the device, not only those with this name, so a null
		// or single-element list yields true and two or more yield false.
		List<BACDAutoAttendantService> aaList = findBacdAAServices(aa);

		if (aaList != null && aaList.size() > 1) {
			return false;
		} else {

			return true;
		}
	}

	/**
	 * This method returns all Auto Attendant services of the device from
	 * database.
	 * 
	 * @return list of Auto Attendant services.
	 * @throws CPException
	 */
	private List<BACDAutoAttendantService> findBacdAAServices(
			BACDAutoAttendantService bacd) throws CPException {

		List<BACDAutoAttendantService> bacdAAList = null;
		try {
			bacdAAList = ServiceAccessInterface
					.getInstance().Query(
							FROM + BACDAutoAttendantService.class.getName()
									+ WHERE_DEVICE_EQUALS
									+ bacd.getDevice().getOID()
									+ AND_IS_DELETED_EQUALS_FALSE);

		} catch (Exception ex) {
			logger.error("error while fetching BACD Auto Attendant services",
					ex);
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulebacderrorwhilefetchingaa", null);
			throw createBusinessLogicException(errorMessage, command, null);
		}

		return bacdAAList;
	}

	/**
	 * @param device
	 * @return the first queue service of the device, or null if there is none.
	 * @throws BusinessLogicException
	 */
	private BACDQueueService findBacdQueueService(CPNetworkEntity device)
			throws BusinessLogicException {
		List<BACDQueueService> queueList = null;
		BACDQueueService queue = null;

		try {
			queueList = ServiceAccessInterface
					.getInstance().Query(
							FROM + BACDQueueService.class.getName()
									+ WHERE_DEVICE_EQUALS + device.getOID()
									+ AND_IS_DELETED_EQUALS_FALSE);

		} catch (Exception ex) {
			logger.error("error while fetching BACD Queue services");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"businessrulebacderrorwhilefetchingqueue",
					new Object[] { ex });
			throw createBusinessLogicException(errorMessage, command, null);
		}

		// Only the first non-deleted queue of the device is used; an empty or null result gives
		// null, which the callers check.
		if (queueList != null && queueList.size() > 0) {
			queue = queueList.get(0);
		}

		return queue;
	}
}
