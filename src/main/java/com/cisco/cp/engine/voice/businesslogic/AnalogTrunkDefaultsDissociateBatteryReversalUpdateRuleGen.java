/*
 * Deletes from the database each BatteryReversal that a pending change has removed from the
 * battery reversal settings of an AnalogTrunkDefaults. runBusinessLogic reads the defaults from
 * the constructor's command and scans the changesets. On each collection DELETE for
 * BATTERYREVERSALSETTINGS it deletes the old child before updating the parent, repeating both
 * steps per removed child.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AnalogTrunkDefaults;
import com.cisco.cp.engine.voice.datamodel.BatteryReversal;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class AnalogTrunkDefaultsDissociateBatteryReversalUpdateRuleGen extends BusinessLogicTask
{

	private AbstractCommand analogTrunkDefaultsCommand = null;

	public AnalogTrunkDefaultsDissociateBatteryReversalUpdateRuleGen( AbstractCommand analogTrunkDefaultsCommand ) throws BusinessLogicException 
	{
		this.analogTrunkDefaultsCommand = analogTrunkDefaultsCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		AnalogTrunkDefaults analogTrunkDefaults = (AnalogTrunkDefaults)analogTrunkDefaultsCommand.getManagedResource();

		Changeset[] changes = ChangesetUtil.getChangeset(analogTrunkDefaults);
		
		for(Changeset change : changes)
		{
			if(AnalogTrunkDefaults.ATTRIBUTE.BATTERYREVERSALSETTINGS.ordinal() == change.getAttrId())
			{
				// A change on this attribute must be a CollectionChangeset; another changeset type
				// would make this cast throw ClassCastException.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				// Only removals are handled; operations other than DELETE on this attribute pass
				// through untouched.
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
				{
					BatteryReversal batteryreversalsettings = (BatteryReversal)change.getOldValue();
					
					// reAcquire's result is used when non-null; a null result leaves the
					// changeset's old value as the object to delete.
					BatteryReversal batteryreversalsettingsInSession = (BatteryReversal) CounterPointDBDAO.reAcquire(batteryreversalsettings);
					if(batteryreversalsettingsInSession != null)
						batteryreversalsettings = batteryreversalsettingsInSession;

					//Delete the removed child from database
					CounterPointDBDAO.deleteWithoutObjectTracking(batteryreversalsettings);
					
					//Update the parent object in database.
					CounterPointDBDAO.updateWithoutObjectTracking(analogTrunkDefaults);
								
				}
			}
		}
		
	}


}
