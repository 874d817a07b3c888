/*
 * When a speed-dial number is removed from a whisper-intercom extension, deletes that number's
 * record and saves the extension, both directly through the DAO. The extension is read from the
 * command, and its changesets are walked; only a collection DELETE on the SPEEDDIALNUMBER
 * attribute leads to any action.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class WhisperIntercomExtensionDissociateExtensionNumberUpdateRuleGen extends BusinessLogicTask {
    private AbstractCommand whisperIntercomExtensionCommand = null;

    public WhisperIntercomExtensionDissociateExtensionNumberUpdateRuleGen(AbstractCommand whisperIntercomExtensionCommand)
        throws BusinessLogicException {
        this.whisperIntercomExtensionCommand = whisperIntercomExtensionCommand;
    }


    @Override
    protected void runBusinessLogic() throws CPException {

        //Get the whisper intercom extension
        WhisperIntercomExtension whisperIntercomExtension = (WhisperIntercomExtension)
            this.whisperIntercomExtensionCommand.getManagedResource();

        // Each changeset's attribute id is compared with the enum ordinal to pick out speed-dial
        // number changes.
        Changeset[] changes = ChangesetUtil.getChangeset(whisperIntercomExtension);
        for (Changeset change : changes) {
            if(WhisperIntercomExtension.ATTRIBUTE.SPEEDDIALNUMBER.ordinal() == change.getAttrId()) {
                // The cast relies on the speed-dial attribute's changes being collection
                // changesets.
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    //the speeddial number was dissociated, so delete it
                    ExtensionNumber speeddialnumber = (ExtensionNumber)change.getOldValue();

                    // reAcquire gives the copy of the removed number held in the current session;
                    // if it returns null, the old value from the changeset is deleted as it is.
                    ExtensionNumber speeddialnumberInSession =
                        (ExtensionNumber)CounterPointDBDAO.reAcquire(speeddialnumber);
                    if(speeddialnumberInSession != null) {
                        speeddialnumber = speeddialnumberInSession;
                    }

                    // Both writes bypass object tracking; the extension is updated once for each
                    // removed number, so two removals update it twice.
                    CounterPointDBDAO.deleteWithoutObjectTracking(speeddialnumber);
                    //Update the whisperInterCom Extension.
                    CounterPointDBDAO.updateWithoutObjectTracking(whisperIntercomExtension);
                }

            }
        }

    }
}
