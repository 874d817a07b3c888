/*
 * Deletes extension numbers that were removed from a regular extension's SECONDARYEXTENSIONNUMBER
 * collection. It scans the extension's changesets, and for each DELETE on that attribute it
 * deletes the old ExtensionNumber and then updates the extension, both without object tracking.
 * Additions and other attributes pass untouched.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class RegularExtensionDissociateExtensionNumberUpdateRuleGen extends BusinessLogicTask {
	private AbstractCommand regularExtensionCommand = null;
	public RegularExtensionDissociateExtensionNumberUpdateRuleGen(AbstractCommand regularExtensionCommand) throws BusinessLogicException {
		this.regularExtensionCommand = regularExtensionCommand;
    }

    protected void runBusinessLogic() throws CPException {
		RegularExtension regularExtension = (RegularExtension) regularExtensionCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(regularExtension);
		for (Changeset change : changes) {
			if (RegularExtension.ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal() == change.getAttrId()) {
				// Changesets on this attribute are assumed to be collection changesets; any other
				// kind fails the cast with a ClassCastException.
				CollectionChangeset collectionChange= (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
		    		ExtensionNumber secondaryextensionnumber = (ExtensionNumber)change.getOldValue();
		    		// If reAcquire returns an object, that object is deleted instead of the
		    		// changeset's old value. A null result falls back to the old value.
		    		ExtensionNumber secondaryextensionnumberInSession = (ExtensionNumber) CounterPointDBDAO.reAcquire(secondaryextensionnumber);
		    		if (secondaryextensionnumberInSession != null) secondaryextensionnumber = secondaryextensionnumberInSession; 
		    		CounterPointDBDAO.deleteWithoutObjectTracking(secondaryextensionnumber);
		    		// This runs after each delete, so the extension is saved once per removed
		    		// number.
		    		CounterPointDBDAO.updateWithoutObjectTracking(regularExtension);
				}
			}
		}
    }
}
