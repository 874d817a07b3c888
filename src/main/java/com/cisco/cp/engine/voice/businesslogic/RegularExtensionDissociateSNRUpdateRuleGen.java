/*
 * Deletes SNR entries that were removed from a regular extension's SNR collection. For every
 * DELETE changeset on that attribute, it deletes the old SNR and then updates the extension, both
 * without object tracking. The object returned by reAcquire is deleted instead when it is
 * non-null.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.SNR;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class RegularExtensionDissociateSNRUpdateRuleGen extends BusinessLogicTask {
	private AbstractCommand regularExtensionCommand = null;
	public RegularExtensionDissociateSNRUpdateRuleGen(AbstractCommand regularExtensionCommand) throws BusinessLogicException {
		this.regularExtensionCommand = regularExtensionCommand;
    }

    protected void runBusinessLogic() throws CPException {
		RegularExtension regularExtension = (RegularExtension) regularExtensionCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(regularExtension);
		for (Changeset change : changes) {
			// Only changesets whose attribute id equals the SNR ordinal are handled; additions to
			// the collection are skipped by the operation check below.
			if (RegularExtension.ATTRIBUTE.SNR.ordinal() == change.getAttrId()) {
				CollectionChangeset collectionChange= (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
		    		SNR snr = (SNR)change.getOldValue();
		    		SNR snrInSession = (SNR) CounterPointDBDAO.reAcquire(snr);
		    		if (snrInSession != null) snr = snrInSession; 
		    		// In each pass of the loop, the delete comes before the extension update.
		    		CounterPointDBDAO.deleteWithoutObjectTracking(snr);
		    		CounterPointDBDAO.updateWithoutObjectTracking(regularExtension);
				}
			}
		}
    }
}
