/*
 * Deletes CallForward entries that were removed from a regular extension's CALLFORWARD collection.
 * Each DELETE changeset on that attribute deletes its old element and then updates the extension,
 * both without object tracking. Other attributes and operations are ignored.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class RegularExtensionDissociateCallForwardUpdateRuleGen extends BusinessLogicTask {
	private AbstractCommand regularExtensionCommand = null;
	public RegularExtensionDissociateCallForwardUpdateRuleGen(AbstractCommand regularExtensionCommand) throws BusinessLogicException {
		this.regularExtensionCommand = regularExtensionCommand;
    }

    protected void runBusinessLogic() throws CPException {
		RegularExtension regularExtension = (RegularExtension) regularExtensionCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(regularExtension);
		for (Changeset change : changes) {
			// Matching relies on getAttrId using the ordinals of the ATTRIBUTE enum.
			if (RegularExtension.ATTRIBUTE.CALLFORWARD.ordinal() == change.getAttrId()) {
				CollectionChangeset collectionChange= (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
		    		CallForward callforward = (CallForward)change.getOldValue();
		    		// A non-null reAcquire result replaces the changeset's old value as the object
		    		// to delete.
		    		CallForward callforwardInSession = (CallForward) CounterPointDBDAO.reAcquire(callforward);
		    		if (callforwardInSession != null) callforward = callforwardInSession; 
		    		CounterPointDBDAO.deleteWithoutObjectTracking(callforward);
		    		// The extension is updated once per deleted entry, so removing three forwards
		    		// updates it three times.
		    		CounterPointDBDAO.updateWithoutObjectTracking(regularExtension);
				}
			}
		}
    }
}
