/*
 * For each call forward removed from an extension template's CALLFORWARD collection, deletes that
 * call forward from the database and then updates the template there, both through the DAO calls
 * without object tracking. Changes to other attributes and additions to the collection are
 * ignored.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * This rule will be run during dissociating callforward from ExtensionTemplate.
 *
 **/


public class ExtensionTemplateDissociateCallForwardUpdateRuleGen extends BusinessLogicTask
{

    private AbstractCommand extensionTemplateCommand = null;

    public ExtensionTemplateDissociateCallForwardUpdateRuleGen(
            AbstractCommand extensionTemplateCommand)
            throws BusinessLogicException
    {
        this.extensionTemplateCommand = extensionTemplateCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException
    {
        ExtensionTemplate extensionTemplate = (ExtensionTemplate) extensionTemplateCommand
                .getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(extensionTemplate);
        // The template is updated once per removed call forward, each time after that call
        // forward's delete.
        for (Changeset change : changes) {
            if (ExtensionTemplate.ATTRIBUTE.CALLFORWARD.ordinal() == change
                    .getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    // Delete the callforward and update ExtensionTemplate
                    CallForward callforward = (CallForward) change.getOldValue();
                    // The instance reacquired in the current session is preferred; if none is
                    // returned, the old value itself is deleted.
                    CallForward callforwardInSession = (CallForward)CounterPointDBDAO.reAcquire(callforward);
                    if(callforwardInSession != null){
                        callforward = callforwardInSession;
                    }
                    CounterPointDBDAO.deleteWithoutObjectTracking(callforward);
                    CounterPointDBDAO.updateWithoutObjectTracking(extensionTemplate);
                }
            }

        }
    }


}
