/*
 * Persists the removal of intercom extension numbers from an intercom extension. It reads the
 * changeset of the command's managed intercom extension, and for each number removed from the
 * number collection it deletes that number and saves the intercom extension, both without object
 * tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class IntercomExtensionDissociateExtensionNumberUpdateRuleGen extends BusinessLogicTask {

	private AbstractCommand intercomExtensionCommand = null;

	public IntercomExtensionDissociateExtensionNumberUpdateRuleGen(AbstractCommand cmd)
			throws BusinessLogicException {
		this.intercomExtensionCommand = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		// The managed resource is assumed to be an IntercomExtension; any other type fails the
		// cast.
		IntercomExtension intercomExtension = (IntercomExtension) intercomExtensionCommand
				.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(intercomExtension);

		for (Changeset change : changes) {  
			// Only changes to the intercom extension number collection matter, and of those only
			// DELETE operations, so added numbers are left alone.
			if (IntercomExtension.ATTRIBUTE.INTERCOMEXTENSIONNUMBER.ordinal() == change.getAttrId()) {
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					// For a DELETE the removed element is in the old value; no new value applies.
					ExtensionNumber intercomextensionnumber = (ExtensionNumber) change.getOldValue();

					// use the instance held by the current session, if any
					ExtensionNumber intercomextensionnumberInSession = (ExtensionNumber)CounterPointDBDAO.reAcquire(intercomextensionnumber);
					// If reAcquire finds no session copy, the detached old value is deleted as it
					// is. The intercom extension update below runs once per deleted number, so
					// removing two numbers saves it twice.
					if(intercomextensionnumberInSession != null)
						intercomextensionnumber = intercomextensionnumberInSession;
					
					//delete intercom extn number
					CounterPointDBDAO.deleteWithoutObjectTracking(intercomextensionnumber);
					
					//update the intercom extension itself
					CounterPointDBDAO.updateWithoutObjectTracking(intercomExtension);
								

				}

			}

		}
	}

}
