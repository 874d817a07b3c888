/*
 * Removes PhoneMiscellaneous entries that were taken out of a phone template's collection, and
 * persists each removal directly. It reads the template from the command and walks its changesets.
 * For every DELETE on the PHONEMISCELLANEOUS attribute, it deletes the old element and then
 * updates the template, both without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.PhoneMiscellaneous;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class PhoneTemplateDissociatePhoneMiscellaneousUpdateRuleGen extends BusinessLogicTask {
	private AbstractCommand phoneTemplateCommand = null;
	public PhoneTemplateDissociatePhoneMiscellaneousUpdateRuleGen(AbstractCommand phoneTemplateCommand) throws BusinessLogicException {
		this.phoneTemplateCommand = phoneTemplateCommand;
    }

    protected void runBusinessLogic() throws CPException {
		PhoneTemplate phoneTemplate = (PhoneTemplate) phoneTemplateCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(phoneTemplate);
		for (Changeset change : changes) {
			// The match compares the ATTRIBUTE enum ordinal with getAttrId, so both must use the
			// same numbering.
			if (PhoneTemplate.ATTRIBUTE.PHONEMISCELLANEOUS.ordinal() == change.getAttrId()) {
				// Any changeset for this attribute is assumed to be a collection changeset;
				// another kind would fail this cast.
				CollectionChangeset collectionChange= (CollectionChangeset)change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
		    		PhoneMiscellaneous phonemiscellaneous = (PhoneMiscellaneous)change.getOldValue();
		    		// If reAcquire yields a non-null object, that object is deleted instead of the
		    		// changeset's old value.
		    		PhoneMiscellaneous phonemiscellaneousInSession = (PhoneMiscellaneous) CounterPointDBDAO.reAcquire(phonemiscellaneous);
		    		if (phonemiscellaneousInSession != null) phonemiscellaneous = phonemiscellaneousInSession; 
		    		CounterPointDBDAO.deleteWithoutObjectTracking(phonemiscellaneous);
		    		CounterPointDBDAO.updateWithoutObjectTracking(phoneTemplate);
				}
			}
		}
    }
}
