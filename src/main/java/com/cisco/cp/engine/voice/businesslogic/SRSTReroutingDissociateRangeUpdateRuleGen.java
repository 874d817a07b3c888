/*
 * When a destination number Range is removed from an SRST rerouting policy's collection, this task
 * deletes that Range from the database and then updates the policy. Each DELETE entry for the
 * destination number attribute in the policy's changeset is handled in turn. Both writes go
 * through the data access layer without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class SRSTReroutingDissociateRangeUpdateRuleGen extends BusinessLogicTask {
	private AbstractCommand sRSTReroutingCommand = null;

	/**
	 * 
	 * @param sRSTReroutingCommand contains the SRSTRerouting parent policy from which a deleted {@link Range} needs to be dissociated.
	 * @throws BusinessLogicException
	 */
	public SRSTReroutingDissociateRangeUpdateRuleGen(
			AbstractCommand sRSTReroutingCommand) throws BusinessLogicException {
		this.sRSTReroutingCommand = sRSTReroutingCommand;
	}
	
	@Override
	protected void runBusinessLogic() throws CPException {
		SRSTRerouting sRSTRerouting =
			(SRSTRerouting)sRSTReroutingCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(sRSTRerouting);
		for (Changeset change : changes) {
			if(SRSTRerouting.ATTRIBUTE.DESTINATIONNUMBER.ordinal() == change.getAttrId() ){
				// Changes to the destination number attribute are cast to CollectionChangeset,
				// since only its operation tells an add from a delete; adds and other operations
				// are ignored.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					Range destinationnumber = (Range) change.getOldValue();
					// Uses the copy of the Range held in the current session when one is found,
					// falling back to the old value from the changeset.
					Range destinationnumberInSession = (Range) CounterPointDBDAO.reAcquire(destinationnumber);
					if(null != destinationnumberInSession){
						destinationnumber = destinationnumberInSession;
					}
					// The Range is deleted before the policy is updated, and the update repeats
					// for each deleted Range in the changeset.
					CounterPointDBDAO.deleteWithoutObjectTracking (destinationnumber);					
					//Associate the SRSTRerouting now without Range
					CounterPointDBDAO.updateWithoutObjectTracking (sRSTRerouting);
				}
			}
		}
	}

}
