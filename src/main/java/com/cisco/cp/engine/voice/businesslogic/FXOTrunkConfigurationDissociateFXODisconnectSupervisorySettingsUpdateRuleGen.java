/*
 * Applies the removal of FXODisconnectSupervisorySettings from an FXOTrunkConfiguration to the
 * database. The changesets of the command's managed resource are scanned for collection DELETE
 * operations on the SUPERVISORYDISCONNETSETTINGS attribute, matched by enum ordinal. Each removed
 * child is swapped for its session copy when reAcquire finds one and is then deleted. After that
 * the trunk configuration is updated, with both calls bypassing object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.FXODisconnectSupervisorySettings;
import com.cisco.cp.engine.voice.datamodel.FXOTrunkConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class FXOTrunkConfigurationDissociateFXODisconnectSupervisorySettingsUpdateRuleGen extends BusinessLogicTask
{
	private AbstractCommand fXOTrunkConfigurationCommand = null;
	
	/**
	 * This rule should be executed if the request command is FXOTrunkConfigurationCommand
	 * @param fXOTrunkConfigurationCommand,request command
	 * @throws BusinessLogicException
	 */
	public FXOTrunkConfigurationDissociateFXODisconnectSupervisorySettingsUpdateRuleGen(AbstractCommand fXOTrunkConfigurationCommand) 
	throws BusinessLogicException
	{
		this.fXOTrunkConfigurationCommand = fXOTrunkConfigurationCommand;
	}
	/**
	 * This rule deletes FXODisconnectSupervisorySettings from FXOTrunkConfiguration
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		FXOTrunkConfiguration fXOTrunkConfiguration = (FXOTrunkConfiguration)(fXOTrunkConfigurationCommand.getManagedResource());
		Changeset changes[] = ChangesetUtil.getChangeset(fXOTrunkConfiguration);
		/*
		 * checking for DELETE operation. On delete, delete the child
		 * object
		 */
		for ( Changeset change : changes) {
			// The match uses the ordinal of the SUPERVISORYDISCONNETSETTINGS constant as it is
			// spelled in the FXOTrunkConfiguration enum, so the attribute id must come from that
			// same enum.
			if (FXOTrunkConfiguration.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == change.getAttrId()) {
				// The cast assumes every change on this attribute is a CollectionChangeset; add
				// and other operations fall through the next check untouched.
				CollectionChangeset collectionChange = (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					FXODisconnectSupervisorySettings supervisorydisconnetsettings=(FXODisconnectSupervisorySettings)(change.getOldValue());
					// A non-null result from reAcquire replaces the detached old value, so the
					// delete runs on the object the session already holds.
					FXODisconnectSupervisorySettings supervisorydisconnetsettingsInSession=(FXODisconnectSupervisorySettings)CounterPointDBDAO.reAcquire(supervisorydisconnetsettings);
					if(supervisorydisconnetsettingsInSession !=null)
					{
						supervisorydisconnetsettings=supervisorydisconnetsettingsInSession;
					}
					// The child goes before the parent update, and this pair repeats once for
					// every matching DELETE change in the array.
					CounterPointDBDAO.deleteWithoutObjectTracking(supervisorydisconnetsettings);
					CounterPointDBDAO.updateWithoutObjectTracking(fXOTrunkConfiguration);			
				}
			}
		}	
	}
}
