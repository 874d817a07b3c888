/*
 * Deletes from the database each AfterHoursTollbarCallingRestrictions child that a pending
 * AfterHours change has removed from its pattern list. runBusinessLogic takes the AfterHours held
 * by the command passed to the constructor and walks its changesets. For each DELETE on the
 * PATTERNLIST attribute it deletes the removed child and then writes the parent, so two removals
 * in one change mean two deletes and two parent updates.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictions;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class AfterHoursDissociateAfterHoursTollbarCallingRestrictionsUpdateRuleGen extends BusinessLogicTask
{

	private AbstractCommand afterHoursCommand = null;

	public AfterHoursDissociateAfterHoursTollbarCallingRestrictionsUpdateRuleGen( AbstractCommand afterHoursCommand ) throws BusinessLogicException 
	{
		this.afterHoursCommand = afterHoursCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		AfterHours afterHours = (AfterHours)afterHoursCommand.getManagedResource();

		Changeset[] changes = ChangesetUtil.getChangeset(afterHours);
		
		for(Changeset change : changes)
		{
			// Only pattern list changes pass this ordinal check; changes to other attributes, and
			// an empty changeset array, leave the database untouched.
			if(AfterHours.ATTRIBUTE.PATTERNLIST.ordinal() == change.getAttrId())
			{
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
				{
					AfterHoursTollbarCallingRestrictions patternlist = (AfterHoursTollbarCallingRestrictions)change.getOldValue();
					
					// The copy returned by reAcquire is used when it is non-null; otherwise the
					// old value taken from the changeset is deleted as it is.
					AfterHoursTollbarCallingRestrictions patternlistInSession = (AfterHoursTollbarCallingRestrictions) CounterPointDBDAO.reAcquire(patternlist);
					if(patternlistInSession != null)
						patternlist = patternlistInSession;

					//Delete the removed child from database
					CounterPointDBDAO.deleteWithoutObjectTracking(patternlist);
					
					//Update the parent object in database.
					CounterPointDBDAO.updateWithoutObjectTracking(afterHours);
								
				}
			}
		}
		
	}


}
