/*
 * Stops network object groups from being deleted while another stored group still names them as a
 * nested group. The rule collects every DELETE command on a NetworkObjectGroup from the device's
 * command list. It checks each one against all groups stored for the device. If any match, it
 * throws one BusinessLogicException that lists the names. In reading mode the check is skipped.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.NetworkGroups;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ACLNetworkObjGrpDeleteRule extends BusinessLogicTask {
	/**
	 * Shared by all instances; it supplies the localized message for the in-use error.
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"SecurityACLObjectGroupFeature");

	private AbstractCommand nwObjGrpCommand = null;

	public ACLNetworkObjGrpDeleteRule(AbstractCommand cmd)
			throws BusinessLogicException {
		nwObjGrpCommand = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		if (nwObjGrpCommand == null || nwObjGrpCommand.getManagedResource() == null) 
			throw new CPException("Invalid command");

		NetworkObjectGroup nwGroup = (NetworkObjectGroup) nwObjGrpCommand
				.getManagedResource();
		CPNetworkEntity device = nwGroup.getDevice();
		// List of existing network object groups
		List queryList = getAllNetworkObjectGroupsFromDB();

		/* Check for the access mode */
		if (CPSettings.getInstance().getCPMode(device).equals(
				CPSettings.CPMODE.READING)) {
			logger.debug("ACLNetworkObjGrpDeleteRule.runBusinessLogic: "
					+ "Skipping the rule, since in reading mode.");
			return;
		}

		// Scans the device's whole command list, not only this rule's command. That way a single
		// run checks every group whose deletion is pending.
		commandList = getAllCommands(device);
		List associatedGroupsList = new ArrayList();
		List updatedNetworkObjectGroups = new ArrayList();
		if (commandList != null) {
			ManagedResource managedResource = null;
			AbstractCommand command = null;
			for (int j = 0; j < commandList.size(); j++) {

				command = commandList.get(j);
				managedResource = command.getManagedResource();
				if (managedResource instanceof NetworkObjectGroup) {
					NetworkObjectGroup nwObjGroupToDelete = (NetworkObjectGroup) managedResource;					
					/* Check for the delete Operation */
					if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {						
						updatedNetworkObjectGroups.add(nwObjGroupToDelete);
					}
				}
			}
		}
		
		for (int i = 0; i < updatedNetworkObjectGroups.size(); i++) {
			NetworkObjectGroup nwObjGroupToDelete = (NetworkObjectGroup) updatedNetworkObjectGroups
					.get(i);		
			// True means some stored group still nests this one, so it is blocked.
			boolean isAssociated = deleteNetworkObjectGroups(nwObjGroupToDelete, device,
					queryList);
			if( isAssociated ) {
				associatedGroupsList.add(nwObjGroupToDelete);
			}
		}
		
		if (associatedGroupsList != null) {
			String associatedNWGroups = null;
			for (int j = 0; j < associatedGroupsList.size(); j++) {
				NetworkObjectGroup associatedNWObjGrp = (NetworkObjectGroup) associatedGroupsList
						.get(j);
				// Builds a quoted, comma-separated list; for example, groups A and B give 'A',
				// 'B'.
				if (associatedNWGroups == null) {
					associatedNWGroups = "'" + associatedNWObjGrp.getGroupName()
											+ "'";
				} else {
					associatedNWGroups += ", '" + associatedNWObjGrp.getGroupName()
											+"'";
				}					
			}
			// Still null only when no blocked group was found, in which case the rule passes
			// silently.
			if (associatedNWGroups != null) {
				logger.error("The selected NetworkObjectGroup " + associatedNWGroups + "is in use and it can not be deleted");
				String errorMessage = featureLocale.getI18NStringWithArgs(
						"ACLOG_1_THE_FOLLOWING_NETWORK", featureLocale
								.getI18NArgs1(associatedNWGroups));			
				throw createBusinessLogicException(errorMessage,
						nwObjGrpCommand, null);	
			}
		}
	}

	/**
	 * Deletes nothing; it only reports a reference. It walks the NetworkGroups entries of every
	 * stored group and returns true when any entry's nested group equals this group's name. The
	 * loop keeps going after a match.
	 */
	private boolean deleteNetworkObjectGroups(NetworkObjectGroup nwGroup,
			CPNetworkEntity device, List queryList) throws CPException {
		boolean foundAssociation = false;
		if (queryList != null) {
			NetworkObjectGroup networkObjectGroup = null;			
			int noOfNetObjGroups = queryList.size();
			for (int i = 0; i < noOfNetObjGroups; i++) {
				networkObjectGroup = (NetworkObjectGroup) queryList.get(i);
				
				if (networkObjectGroup.getNetworkGroupObject() != null) {
					Set networkGroupsSet = networkObjectGroup.getNetworkGroupObject();
					Iterator it =networkGroupsSet.iterator();
					while(it.hasNext()) {
						NetworkGroups networkGroups = (NetworkGroups)it.next();
						String nestedGroup = networkGroups.getNestedNetGroup();
						// The comparison is exact and case-sensitive. The deleted group's name
						// must be non-null, while a null nested name simply fails to match.
						if (nwGroup.getGroupName().equals(nestedGroup)) {
							foundAssociation = true;
						}						
					}
				}
			}						
		}
		return foundAssociation;
	}

	/**
	 * Queries the stored NetworkObjectGroup objects of this command's device, using a fresh instance
	 * holding only that device as the template.
	 */
	private List getAllNetworkObjectGroupsFromDB() throws CPException {
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		NetworkObjectGroup networkObjectGroup = new NetworkObjectGroup();
		networkObjectGroup.setDevice(((NetworkObjectGroup) nwObjGrpCommand.getManagedResource()).getDevice());
		
		return sInterface.getAllObjects(networkObjectGroup);
	}
}
