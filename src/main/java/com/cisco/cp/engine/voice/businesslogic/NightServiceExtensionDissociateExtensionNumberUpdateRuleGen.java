/*
 * Deletes a call forward number that has been removed from a night service extension, then saves
 * the extension. runBusinessLogic walks the extension's changesets and acts only on delete
 * operations for the CALLFORWARDNUMBER attribute. For each one, it swaps the removed
 * ExtensionNumber for the copy CounterPointDBDAO.reAcquire returns, when that is not null. Both
 * writes go through the DAO without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * This class generates the update rule to execute for NightServiceExtension when extensionnumber
 * is disassociated from it
 *
 */
public class NightServiceExtensionDissociateExtensionNumberUpdateRuleGen extends BusinessLogicTask
{
    private AbstractCommand nightServiceExtensionCommand = null;

    public NightServiceExtensionDissociateExtensionNumberUpdateRuleGen(AbstractCommand nightServiceExtensionCommand) throws BusinessLogicException
    {
        this.nightServiceExtensionCommand = nightServiceExtensionCommand;
    }


    @Override
    protected void runBusinessLogic() throws CPException
    {
        NightServiceExtension nightServiceExtension = (NightServiceExtension)nightServiceExtensionCommand.getManagedResource();

        Changeset[] changes = ChangesetUtil.getChangeset(nightServiceExtension);
        for(Changeset change : changes)
        {
            // Attributes are matched by comparing the enum constant's ordinal with the changeset's
            // attribute id.
            if (NightServiceExtension.ATTRIBUTE.CALLFORWARDNUMBER.ordinal() == change.getAttrId())
            {
                CollectionChangeset collectionChange = (CollectionChangeset)change;

                // Additions to the collection are ignored; only removals lead to a delete.
                if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
                {
                    ExtensionNumber callforwardnumber = (ExtensionNumber)change.getOldValue(); //will be single object in set field
                    // When reAcquire returns null, the old value from the changeset is deleted as
                    // it is.
                    ExtensionNumber callforwardnumberInSession = (ExtensionNumber)CounterPointDBDAO.reAcquire(callforwardnumber);
                    if(callforwardnumberInSession != null)
                    {
                        callforwardnumber = callforwardnumberInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(callforwardnumber);
                    // The extension is saved after each deleted number, once per delete changeset.
                    CounterPointDBDAO.updateWithoutObjectTracking(nightServiceExtension);
                }
            }
        }
    }
}
