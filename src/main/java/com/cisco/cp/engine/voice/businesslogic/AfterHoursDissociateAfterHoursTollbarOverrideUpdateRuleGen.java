/*
 * Deletes from the database each AfterHoursTollbarOverride child that a pending AfterHours change
 * has removed from its PHONELOGIN collection. runBusinessLogic takes the AfterHours held by the
 * constructor's command and scans every changeset. For each collection DELETE on that attribute it
 * deletes the old child first and then writes the parent, once per removed child.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarOverride;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class AfterHoursDissociateAfterHoursTollbarOverrideUpdateRuleGen extends BusinessLogicTask
{

	private AbstractCommand afterHoursCommand = null;

	public AfterHoursDissociateAfterHoursTollbarOverrideUpdateRuleGen( AbstractCommand afterHoursCommand ) throws BusinessLogicException 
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
			if(AfterHours.ATTRIBUTE.PHONELOGIN.ordinal() == change.getAttrId())
			{
				// The cast relies on changes to this attribute being CollectionChangeset
				// instances; any other changeset type here would raise ClassCastException.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
				{
					AfterHoursTollbarOverride phonelogin = (AfterHoursTollbarOverride)change.getOldValue();
					
					// When reAcquire finds a copy it replaces the changeset's old value for the
					// delete; a null result falls back to the old value itself.
					AfterHoursTollbarOverride phoneloginInSession = (AfterHoursTollbarOverride) CounterPointDBDAO.reAcquire(phonelogin);
					if(phoneloginInSession != null)
						phonelogin = phoneloginInSession;

					//Delete the removed child from database
					CounterPointDBDAO.deleteWithoutObjectTracking(phonelogin);
					
					//Update the parent object in database.
					CounterPointDBDAO.updateWithoutObjectTracking(afterHours);
								
				}
			}
		}
		
	}


}
