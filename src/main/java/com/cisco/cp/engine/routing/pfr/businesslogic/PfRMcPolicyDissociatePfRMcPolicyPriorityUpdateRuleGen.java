/*
 * Deletes the PfRMcPolicyPriority entries removed from a PfRMcPolicy's POLPRI collection when that
 * policy is updated. runBusinessLogic takes the stored command's managed resource, walks its
 * changesets, and for each DELETE on POLPRI removes the old entry from the database, then writes
 * the policy. With no matching changeset, nothing is written.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriority;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * when PfRMcPolicy is update,if attrId of Changeset is Polpri and operate
 * is remove ,and delete the old value
 * <code>com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyPriority</code>.
 */
public class PfRMcPolicyDissociatePfRMcPolicyPriorityUpdateRuleGen extends BusinessLogicTask {

    /**
     * Command whose managed resource must be a PfRMcPolicy, otherwise the cast in runBusinessLogic
     * throws ClassCastException.
     */
    private AbstractCommand pfRMcPolicyCommand = null;

    /**
     *   Constructor
     */
    public PfRMcPolicyDissociatePfRMcPolicyPriorityUpdateRuleGen(AbstractCommand pfRMcPolicyCommand)
    throws BusinessLogicException {
        // No null check, so a null command fails with a NullPointerException at
        // getManagedResource.
        this.pfRMcPolicyCommand = pfRMcPolicyCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        PfRMcPolicy pfRMcPolicy =
            (PfRMcPolicy) pfRMcPolicyCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(pfRMcPolicy);
        CollectionChangeset collectionChange = null;
        for (Changeset change : changes) {
            // Attribute ids are plain ints compared with the POLPRI ordinal, so only
            // priority-collection changes pass.
            if (PfRMcPolicy.ATTRIBUTE.POLPRI.ordinal() == change.getAttrId()) {
                // The cast runs before the DELETE test, so a non-collection changeset on POLPRI
                // throws ClassCastException.
                collectionChange = (CollectionChangeset)change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    PfRMcPolicyPriority polpri = (PfRMcPolicyPriority) change.getOldValue();

                    // A non-null reAcquire result replaces the changeset's old value as the object
                    // to delete.
                    PfRMcPolicyPriority polpriInSession = (PfRMcPolicyPriority) CounterPointDBDAO.reAcquire(polpri);
                    if (polpriInSession != null) {
                        polpri = polpriInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(polpri);
                    // Runs after each deletion, so n removed entries give n deletes and n policy
                    // updates.
                    CounterPointDBDAO.updateWithoutObjectTracking(pfRMcPolicy);

                }
            }
        }
    }
}
