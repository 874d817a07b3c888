/*
 * This rule keeps a crypto map set's transform set collection in step with the ordered transform
 * set name lists of its ISAKMP crypto map entries; entries of other types are ignored. First, each
 * name used by an entry but missing from the collection is looked up in the database for the same
 * device and added. If no undeleted match exists, a business logic exception is thrown. Then each
 * transform set in the collection that no entry names is removed. The command is re-asserted in
 * the transaction only when either pass changed the collection, and nothing runs in reading mode.
 */
package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CryptoMapSetSyncTSOrderRule 
	extends BusinessLogicTask {

	private AbstractCommand cmapSetCmd;
	
	public CryptoMapSetSyncTSOrderRule(AbstractCommand cmd)
	throws BusinessLogicException {
		this.cmapSetCmd = cmd;
	}
	
	protected void runBusinessLogic() throws CPException {
		if ((cmapSetCmd == null) || (cmapSetCmd.getManagedResource() == null)) {
			throw new CPException("Invalid command");
		}

		AbstractCryptoMapSet cmapSet = (AbstractCryptoMapSet)cmapSetCmd.getManagedResource();
		CPNetworkEntity device = cmapSet.getDevice();
		if (CPSettings.getInstance().getCPMode(device).
			equals(CPSettings.CPMODE.READING)) {
				logger.debug("CryptoMapSetValidationRule.runBusinessLogic: " +
					"Skipping the rule, since in reading mode.");
				return;
		}

		boolean modified = false;
		Set referenceTSList = null;
		Object cmapEntryObj = null;
		
		// synchronize the TransformSet's that is in the cmapEntries with those in the global TS list.
		for (Iterator cmapIter = cmapSet.getCryptoMapEntries().values().iterator(); cmapIter.hasNext(); ) {
			cmapEntryObj = cmapIter.next();
			if (!(cmapEntryObj instanceof ISAKMPCryptoMapEntry))
				continue;

			List orderedTSList = ((ISAKMPCryptoMapEntry)cmapEntryObj).getOrderedTSList();
			// The collection is re-read for each entry, so a set added for an earlier entry is
			// found when a later entry names it too.
			referenceTSList = cmapSet.getTransformSetList();

			for (int i = 0; i < orderedTSList.size(); i++) {
				String tsetName = (String)orderedTSList.get(i);
				if (!contains(referenceTSList, tsetName)) {
					// escape quotes so the name cannot alter the query
					String escapedName = tsetName == null ? null : tsetName.replace("'", "''");
					// The query matches undeleted transform sets by device OID and exact name. If
					// several match, the first one returned is used.
					List tsList = ServiceAccessInterface.getInstance().Query("from TransformSet" +
						" where device = " + device.getOID() +
						" and isDeleted = false" +
						" and strName = '" + escapedName + "'");
					// throwBLException always throws, so get(0) below runs only on a non-empty
					// result.
					if (tsList == null || tsList.size() == 0) {
						throwBLException("The transform set " + tsetName + " is not present in database. " +
							"Please use cmapEntry.getParent().associateTransformSet() to associate the new TransformSet " +
							"that has been added in UI");
					}
					cmapSet.associateTransformSetList((TransformSet)tsList.get(0));
					modified = true;
				}
			}
		}
		
		// synchronize the global TS list based on CryptoMapEntries.
		referenceTSList = cmapSet.getTransformSetList();
		for (Iterator tsIter = referenceTSList.iterator(); tsIter.hasNext(); ) {
			TransformSet tSet = (TransformSet)tsIter.next();

			// find if the TransformSet is referenced by any of the cmapEntries
			boolean tSetPresent = false;
			for (Iterator cmapIter = cmapSet.getCryptoMapEntries().values().iterator(); cmapIter.hasNext(); ) {
				cmapEntryObj = cmapIter.next();
				if (!(cmapEntryObj instanceof ISAKMPCryptoMapEntry))
					continue;
	
				List orderedTSList = ((ISAKMPCryptoMapEntry)cmapEntryObj).getOrderedTSList();

				// A transform set stays if any ISAKMP entry names it. A null ordered list counts
				// as naming none.
				if (orderedTSList != null && orderedTSList.contains(tSet.getStrName())) {
					tSetPresent = true;
					break;
				}
			}
			
			// if the TransformSet is not referenced by any of the crypto map entry
			// then dissociate it from the global TS list on CryptoMapSet
			if (!tSetPresent) {
				cmapSet.dissociateTransformSetList(tSet);
				modified = true;
			}
		}

		// If modifications were made add the command to the transaction
		if (modified) {
			// This runs only when something was added or removed, so an already consistent set
			// leaves the transaction untouched.
			assertOrModifyCommand(cmapSetCmd, null);
		}
	}
	
	/**
	 * Compares by transform set name with equals, so a null name never matches. A null set returns
	 * false, which makes every name look missing.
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
	 * Always throws. The BusinessLogicException is built against this rule's command, with the
	 * given text as its message.
	 */
	private void throwBLException(String errorMessage)
		throws BusinessLogicException {
		throw createBusinessLogicException(errorMessage, cmapSetCmd, null);
	}
}
