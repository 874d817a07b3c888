/*
 * Removes FXODisconnectSupervisorySettings from the database when an FXOTrunkDefaults update
 * deletes them from its collection. runBusinessLogic gets the changesets of the managed resource
 * and filters them by the SUPERVISORYDISCONNETSETTINGS ordinal and the DELETE operation. For each
 * match it deletes the removed child, preferring the session instance returned by reAcquire. It
 * then updates the defaults object, and neither write goes through object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.FXODisconnectSupervisorySettings;
import com.cisco.cp.engine.voice.datamodel.FXOTrunkDefaults;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class FXOTrunkDefaultsDissociateFXODisconnectSupervisorySettingsUpdateRuleGen extends BusinessLogicTask
{
	private AbstractCommand fXOTrunkDefaultsCommand = null;
	
	/**
	 * This rule should be executed if the request command is FXOTrunkDefaultsCommand
	 * @param fXOTrunkDefaultsCommand,request command
	 * @throws BusinessLogicException
	 */
	public FXOTrunkDefaultsDissociateFXODisconnectSupervisorySettingsUpdateRuleGen(AbstractCommand fXOTrunkDefaultsCommand) 
	throws BusinessLogicException
	{
		this.fXOTrunkDefaultsCommand = fXOTrunkDefaultsCommand;
	}
	/**
	 * This rule deletes FXODisconnectSupervisorySettings from FXOTrunkDefaults
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		FXOTrunkDefaults fXOTrunkDefaults = (FXOTrunkDefaults)(fXOTrunkDefaultsCommand.getManagedResource());
		// Every changeset in this array carries an attribute id that is compared with
		// FXOTrunkDefaults.ATTRIBUTE ordinals.
		Changeset changes[] = ChangesetUtil.getChangeset(fXOTrunkDefaults);
		/*
		 * checking for DELETE operation. On delete, delete the child
		 * object
		 */
		for ( Changeset change : changes) {
			if (FXOTrunkDefaults.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == change.getAttrId()) {
				// Changes on this attribute are cast to CollectionChangeset so their add or delete
				// operation can be read.
				CollectionChangeset collectionChange = (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					FXODisconnectSupervisorySettings supervisorydisconnetsettings=(FXODisconnectSupervisorySettings)(change.getOldValue());
					// reAcquire gives null when no session copy exists, and the old value from the
					// changeset is then used unchanged.
					FXODisconnectSupervisorySettings supervisorydisconnetsettingsInSession=(FXODisconnectSupervisorySettings)CounterPointDBDAO.reAcquire(supervisorydisconnetsettings);
					if(supervisorydisconnetsettingsInSession !=null)
					{
						supervisorydisconnetsettings=supervisorydisconnetsettingsInSession;
					}
					// Each DELETE change deletes one child and then updates the parent, so three
					// removals produce three updates of the same defaults object.
					CounterPointDBDAO.deleteWithoutObjectTracking(supervisorydisconnetsettings);
					CounterPointDBDAO.updateWithoutObjectTracking(fXOTrunkDefaults);			
				}
			}
		}	
	}
}
