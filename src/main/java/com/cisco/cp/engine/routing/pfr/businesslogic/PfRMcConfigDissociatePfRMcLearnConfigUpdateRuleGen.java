/*
 * Deletes the PfRMcLearnConfig entries removed from a PfRMcConfig's LEARN collection when that
 * config is updated. runBusinessLogic reads the stored command's managed resource, scans its
 * changesets, and for each DELETE on LEARN removes the old entry, then writes the PfRMcConfig. If
 * nothing matches, the database is not touched.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * when PfRMcConfig is update,if attrId of Changeset is Learn and operate
 * is remove ,and delete the old value
 * <code>com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfig</code>.
 */
public class PfRMcConfigDissociatePfRMcLearnConfigUpdateRuleGen extends BusinessLogicTask {

    /**
     * Its managed resource must be a PfRMcConfig, or runBusinessLogic throws ClassCastException on
     * the first cast.
     */
    private AbstractCommand pfRMcConfigCommand = null;

    /**
     *   Constructor
     */
    public PfRMcConfigDissociatePfRMcLearnConfigUpdateRuleGen(AbstractCommand pfRMcConfigCommand)
    throws BusinessLogicException {
        // No validation; a null command only surfaces as a NullPointerException in
        // runBusinessLogic.
        this.pfRMcConfigCommand = pfRMcConfigCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        PfRMcConfig pfRMcConfig =
            (PfRMcConfig) pfRMcConfigCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(pfRMcConfig);
        CollectionChangeset collectionChange = null;
        // With an empty changeset array the loop body never runs and no database call is made.
        for (Changeset change : changes) {
            if (PfRMcConfig.ATTRIBUTE.LEARN.ordinal() == change.getAttrId()) {
                // The cast precedes the operation check, so a non-collection changeset on LEARN
                // throws ClassCastException.
                collectionChange = (CollectionChangeset)change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    PfRMcLearnConfig learn = (PfRMcLearnConfig) change.getOldValue();

                    // A non-null result from reAcquire is deleted in place of the changeset's old
                    // value; null keeps the old value.
                    PfRMcLearnConfig learnInSession = (PfRMcLearnConfig) CounterPointDBDAO.reAcquire(learn);
                    if (learnInSession != null) {
                        learn = learnInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(learn);
                    // Written after each delete, so three removed entries mean three deletes and
                    // three updates.
                    CounterPointDBDAO.updateWithoutObjectTracking(pfRMcConfig);

                }
            }
        }
    }
}
