/*
 * Deletes from the database each TimeoutsConfiguration that a pending change has removed from an
 * AnalogVoicePortConfig's timeouts configuration collection. runBusinessLogic takes the config
 * from the constructor's command and walks its changesets. For each DELETE on
 * TIMEOUTSCONFIGURATION it deletes the removed child first and then writes the parent, once for
 * every removed child.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AnalogVoicePortConfig;
import com.cisco.cp.engine.voice.datamodel.TimeoutsConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class AnalogVoicePortConfigDissociateTimeoutsConfigurationUpdateRuleGen extends BusinessLogicTask
{

	private AbstractCommand analogVoicePortConfigCommand = null;

	public AnalogVoicePortConfigDissociateTimeoutsConfigurationUpdateRuleGen( AbstractCommand analogVoicePortConfigCommand ) throws BusinessLogicException 
	{
		this.analogVoicePortConfigCommand = analogVoicePortConfigCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		AnalogVoicePortConfig analogVoicePortConfig = (AnalogVoicePortConfig)analogVoicePortConfigCommand.getManagedResource();

		Changeset[] changes = ChangesetUtil.getChangeset(analogVoicePortConfig);
		
		for(Changeset change : changes)
		{
			// The ordinal check lets through only timeouts configuration changes; with no
			// changesets the loop does nothing.
			if(AnalogVoicePortConfig.ATTRIBUTE.TIMEOUTSCONFIGURATION.ordinal() == change.getAttrId())
			{
				// The cast assumes changes on this attribute are CollectionChangeset instances;
				// anything else raises ClassCastException.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
				{
					TimeoutsConfiguration timeoutsconfiguration = (TimeoutsConfiguration)change.getOldValue();
					
					// Where reAcquire returns a copy it becomes the object deleted; a null return
					// keeps the old value from the changeset.
					TimeoutsConfiguration timeoutsconfigurationInSession = (TimeoutsConfiguration) CounterPointDBDAO.reAcquire(timeoutsconfiguration);
					if(timeoutsconfigurationInSession != null)
						timeoutsconfiguration = timeoutsconfigurationInSession;

					//Delete the removed child from database
					CounterPointDBDAO.deleteWithoutObjectTracking(timeoutsconfiguration);
					
					//Update the parent object in database.
					CounterPointDBDAO.updateWithoutObjectTracking(analogVoicePortConfig);
								
				}
			}
		}
		
	}


}
