/*
 * Deletes overlap-receiving entries removed from a BRI trunk defaults object. It scans the
 * defaults' changesets for DELETE operations on OVERLAPRECEIVING. For each one, it swaps in the
 * session-bound copy of the removed entry when the DAO can re-acquire it. It then deletes that
 * entry and updates the defaults object, both without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.BRITrunkDefaults;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * Update Business Logic file for the Rule .
 */
public class BRITrunkDefaultsDissociateOverlapReceivingUpdateRuleGen extends BusinessLogicTask {
	
	/**
	 * The command that manages the BRITrunkDefaults whose changesets are examined.
	 */
	private AbstractCommand bRITrunkDefaultsCommand = null;

	public BRITrunkDefaultsDissociateOverlapReceivingUpdateRuleGen(AbstractCommand bRITrunkDefaultsCommand)
			throws BusinessLogicException {
		this.bRITrunkDefaultsCommand = bRITrunkDefaultsCommand;
}
	@Override
	protected void runBusinessLogic() throws CPException {

		BRITrunkDefaults bRITrunkDefaults = (BRITrunkDefaults) bRITrunkDefaultsCommand
				.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(bRITrunkDefaults);

		for (Changeset change : changes) {
			/*START: Update rules Configuration*/
			if (BRITrunkDefaults.ATTRIBUTE.OVERLAPRECEIVING.ordinal() == change
					.getAttrId()) {
				// Each OVERLAPRECEIVING changeset is treated as a collection changeset, and the
				// cast fails otherwise.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				// Only removals trigger work. Added entries are left alone.
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					OverlapReceiving overlapreceiving = (OverlapReceiving) change
							.getOldValue();
					// reAcquire may return null, in which case the detached old value from the
					// changeset is passed to the delete call.
					OverlapReceiving overlapreceivingInSession = (OverlapReceiving) CounterPointDBDAO
							.reAcquire(overlapreceiving);
					if (overlapreceivingInSession != null) {
						overlapreceiving = overlapreceivingInSession;
					}
					// The delete and the parent update repeat for every removed entry, so several
					// removals update the defaults several times.
					CounterPointDBDAO
							.deleteWithoutObjectTracking(overlapreceiving);
					CounterPointDBDAO
							.updateWithoutObjectTracking(bRITrunkDefaults);
				}
				/*END: update rules Configuration*/
			}			
		}			
	}	
}
