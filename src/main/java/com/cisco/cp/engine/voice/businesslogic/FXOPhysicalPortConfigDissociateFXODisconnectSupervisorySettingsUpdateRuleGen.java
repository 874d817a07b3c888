/*
 * Deletes FXODisconnectSupervisorySettings children that were removed from an
 * FXOPhysicalPortConfig, then saves the parent. runBusinessLogic walks the changesets recorded on
 * the command's managed resource. It acts only on changes whose attribute id equals the
 * SUPERVISORYDISCONNECTSETTINGS ordinal and whose collection operation is DELETE. For each such
 * change it prefers the session-bound copy of the removed child and deletes it. It then updates
 * the port config, and both writes skip object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.FXODisconnectSupervisorySettings;
import com.cisco.cp.engine.voice.datamodel.FXOPhysicalPortConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class FXOPhysicalPortConfigDissociateFXODisconnectSupervisorySettingsUpdateRuleGen extends BusinessLogicTask
{
	private AbstractCommand fXOPhysicalPortConfigCommand = null;
	
	/**
	 * This rule should be executed if the request command is FXOPhysicalPortConfigCommand
	 * @param fXOPhysicalPortConfigCommand,request command
	 * @throws BusinessLogicException
	 */
	public FXOPhysicalPortConfigDissociateFXODisconnectSupervisorySettingsUpdateRuleGen(AbstractCommand fXOPhysicalPortConfigCommand) 
	throws BusinessLogicException
	{
		this.fXOPhysicalPortConfigCommand = fXOPhysicalPortConfigCommand;
	}
	/**
	 * This rule deletes FXODisconnectSupervisorySettings from FXOPhysicalPortConfig
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		FXOPhysicalPortConfig fXOPhysicalPortConfig = (FXOPhysicalPortConfig)(fXOPhysicalPortConfigCommand.getManagedResource());
		// Each changeset's attribute id is compared with an ATTRIBUTE enum ordinal, so reordering
		// that enum changes which changes match.
		Changeset changes[] = ChangesetUtil.getChangeset(fXOPhysicalPortConfig);
		/*
		 * checking for DELETE operation. On delete, delete the child
		 * object
		 */
		for ( Changeset change : changes) {
			if (FXOPhysicalPortConfig.ATTRIBUTE.SUPERVISORYDISCONNECTSETTINGS.ordinal() == change.getAttrId()) {
				// A change on this attribute is assumed always to be a CollectionChangeset; any
				// other type would fail this cast.
				CollectionChangeset collectionChange = (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					FXODisconnectSupervisorySettings supervisorydisconnectsettings=(FXODisconnectSupervisorySettings)(change.getOldValue());
					// reAcquire returns the instance held by the current session, or null when
					// there is none, in which case the old value from the changeset is deleted as
					// is.
					FXODisconnectSupervisorySettings supervisorydisconnectsettingsInSession=(FXODisconnectSupervisorySettings)CounterPointDBDAO.reAcquire(supervisorydisconnectsettings);
					if(supervisorydisconnectsettingsInSession !=null)
					{
						supervisorydisconnectsettings=supervisorydisconnectsettingsInSession;
					}
					// The child is deleted before the parent is updated, and each DELETE change on
					// this attribute gives its own delete-then-update pair, so two removed
					// children update the parent twice.
					CounterPointDBDAO.deleteWithoutObjectTracking(supervisorydisconnectsettings);
					CounterPointDBDAO.updateWithoutObjectTracking(fXOPhysicalPortConfig);			
				}
			}
		}	
	}
}
