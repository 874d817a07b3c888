/*
 * Deletes the PfRMcPolicySet entries removed from a PfRMcPolicy's POLSET collection when that
 * policy is updated. The constructor keeps the command, and runBusinessLogic scans its managed
 * resource's changesets. Each DELETE on POLSET deletes the old entry, after which the policy is
 * written. Other attributes and other operations cause no database call.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySet;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * when PfRMcPolicy is update,if attrId of Changeset is Polset and operate
 * is remove ,and delete the old value
 * <code>com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySet</code>.
 */
public class PfRMcPolicyDissociatePfRMcPolicySetUpdateRuleGen extends BusinessLogicTask {

    /**
     * Set by the constructor and read only in runBusinessLogic; its resource must be a
     * PfRMcPolicy.
     */
    private AbstractCommand pfRMcPolicyCommand = null;

    /**
     *   Constructor
     */
    public PfRMcPolicyDissociatePfRMcPolicySetUpdateRuleGen(AbstractCommand pfRMcPolicyCommand)
    throws BusinessLogicException {
        // Stored without a check; a null command fails only in runBusinessLogic, with a
        // NullPointerException.
        this.pfRMcPolicyCommand = pfRMcPolicyCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        PfRMcPolicy pfRMcPolicy =
            (PfRMcPolicy) pfRMcPolicyCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(pfRMcPolicy);
        CollectionChangeset collectionChange = null;
        for (Changeset change : changes) {
            // Only changesets whose attribute id equals the POLSET ordinal are handled.
            if (PfRMcPolicy.ATTRIBUTE.POLSET.ordinal() == change.getAttrId()) {
                // Changesets on POLSET must be CollectionChangeset instances, because the cast
                // comes before the operation test.
                collectionChange = (CollectionChangeset)change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    PfRMcPolicySet polset = (PfRMcPolicySet) change.getOldValue();

                    // When reAcquire returns non-null, that object is deleted; on null the old
                    // value from the changeset is used.
                    PfRMcPolicySet polsetInSession = (PfRMcPolicySet) CounterPointDBDAO.reAcquire(polset);
                    if (polsetInSession != null) {
                        polset = polsetInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(polset);
                    // The policy is written once for each deleted entry, always after that entry's
                    // delete.
                    CounterPointDBDAO.updateWithoutObjectTracking(pfRMcPolicy);

                }
            }
        }
    }
}
