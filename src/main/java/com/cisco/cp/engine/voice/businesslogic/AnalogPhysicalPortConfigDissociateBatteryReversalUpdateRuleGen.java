/*
 * Deletes from the database each BatteryReversal that a pending change has removed from an
 * AnalogPhysicalPortConfig's battery reversal collection. runBusinessLogic reads the config held
 * by the constructor's command and scans its changesets. For every DELETE on BATTERYREVERSAL it
 * first deletes the removed child and then writes the parent config, so the parent is written once
 * per removed child.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BatteryReversal;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class AnalogPhysicalPortConfigDissociateBatteryReversalUpdateRuleGen extends BusinessLogicTask
{

	private AbstractCommand analogPhysicalPortConfigCommand = null;

	public AnalogPhysicalPortConfigDissociateBatteryReversalUpdateRuleGen( AbstractCommand analogPhysicalPortConfigCommand ) throws BusinessLogicException 
	{
		this.analogPhysicalPortConfigCommand = analogPhysicalPortConfigCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		AnalogPhysicalPortConfig analogPhysicalPortConfig = (AnalogPhysicalPortConfig)analogPhysicalPortConfigCommand.getManagedResource();

		Changeset[] changes = ChangesetUtil.getChangeset(analogPhysicalPortConfig);
		
		for(Changeset change : changes)
		{
			// Comparing the enum ordinal with getAttrId filters out every other attribute; an
			// empty changeset array therefore changes nothing.
			if(AnalogPhysicalPortConfig.ATTRIBUTE.BATTERYREVERSAL.ordinal() == change.getAttrId())
			{
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				// Operations other than DELETE on this collection are ignored, so only removals
				// reach the database here.
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
				{
					BatteryReversal batteryreversal = (BatteryReversal)change.getOldValue();
					
					// The reacquired instance replaces the old value only when non-null, so the
					// delete works on that copy if there is one and on the changeset's value
					// otherwise.
					BatteryReversal batteryreversalInSession = (BatteryReversal) CounterPointDBDAO.reAcquire(batteryreversal);
					if(batteryreversalInSession != null)
						batteryreversal = batteryreversalInSession;

					//Delete the removed child from database
					CounterPointDBDAO.deleteWithoutObjectTracking(batteryreversal);
					
					//Update the parent object in database.
					CounterPointDBDAO.updateWithoutObjectTracking(analogPhysicalPortConfig);
								
				}
			}
		}
		
	}


}
