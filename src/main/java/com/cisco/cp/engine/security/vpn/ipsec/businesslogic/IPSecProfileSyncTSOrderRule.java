/*
 * This rule applies the same two-pass sync to a single IPSec profile. Names in the profile's
 * ordered transform set list that are absent from its transform set collection are loaded from the
 * database for the device and added. Then any collection member whose name is not in the ordered
 * list is removed. A name with no undeleted match on the device raises a business logic exception.
 * The command is re-asserted only when the collection changed, and reading mode skips the rule.
 */
package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IPSecProfileSyncTSOrderRule
	extends BusinessLogicTask {

	private AbstractCommand profileCmd;
	
	public IPSecProfileSyncTSOrderRule(AbstractCommand cmd)
	throws BusinessLogicException {
		this.profileCmd = cmd;
	}
	
	protected void runBusinessLogic() throws CPException {
		if ((profileCmd == null) || (profileCmd.getManagedResource() == null)) {
			throw new CPException("Invalid command");
		}

		boolean modified = false;

		IPSecProfile profile = (IPSecProfile)profileCmd.getManagedResource();
		CPNetworkEntity device = profile.getDevice();
		if (CPSettings.getInstance().getCPMode(device).
			equals(CPSettings.CPMODE.READING)) {
				logger.debug("IPSecProfileValidationRule.runBusinessLogic: " +
					"Skipping the rule, since in reading mode.");
				return;
		}
		
		List orderedTSList = profile.getOrderedTSList();
		Set referenceTSList = profile.getTransformSetList();

		// check if all the transform set in the ordered TS list are present in the main global TS List
		for (int i = 0; i < orderedTSList.size(); i++) {
			String tsetName = (String)orderedTSList.get(i);
			if (!contains(referenceTSList, tsetName)) {
				// escape quotes so the name cannot alter the query
				String escapedName = tsetName == null ? null : tsetName.replace("'", "''");
				// The query matches undeleted transform sets of this device by exact name, and the
				// first result is taken.
				List tsList = ServiceAccessInterface.getInstance().Query("from TransformSet" +
					" where device = " + device.getOID() +
					" and isDeleted = false" +
					" and strName = '" + escapedName + "'");
				// throwBLException always throws, so get(0) below is reached only when the query
				// found a set.
				if (tsList == null || tsList.size() == 0) {
					throwBLException("The transform set " + tsetName + " is not present in database. " +
						"Please use profile.associateTransformSet() to associate the new TransformSet " +
						"that has been added in UI");
				}
				profile.associateTransformSetList((TransformSet)tsList.get(0));
				modified = true;
			}
		}
		
		// check if all the transform set in the main global TS List are present in the IPSecProfile's ordered TS list
		for (Iterator tsIter = referenceTSList.iterator(); tsIter.hasNext(); ) {
			TransformSet tSet = (TransformSet)tsIter.next();
			// Membership is tested by exact name string, so a collection member whose name differs
			// only in case is removed.
			if (orderedTSList != null && orderedTSList.contains(tSet.getStrName()))
				continue;
			profile.dissociateTransformSetList(tSet);
			modified = true;
		}

		// If modifications were made add the command to the transaction
		if (modified) {
			assertOrModifyCommand(profileCmd, null);
		}
	}
	
	/**
	 * Matches on transform set name with equals. A null collection returns false, so every ordered
	 * name is treated as missing.
	 */
	private boolean contains(Set tsList, String name) {
		if (tsList == null) {
			return false;
		}
		Object obj = null;
		TransformSet tSet = null;
		for (Iterator iter = tsList.iterator(); iter.hasNext(); ) {
			obj = iter.next();
			tSet = (TransformSet)obj;
			if (tSet.getStrName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Always throws. The exception is built from the given text against the profile command.
	 */
	private void throwBLException(String errorMessage)
		throws BusinessLogicException {
		throw createBusinessLogicException(errorMessage, profileCmd, null);
	}
}
