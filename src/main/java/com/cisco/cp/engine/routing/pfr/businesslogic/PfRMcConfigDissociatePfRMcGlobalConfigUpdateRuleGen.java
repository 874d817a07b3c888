/*
 * Deletes the PfRMcGlobalConfig entries removed from a PfRMcConfig's GLOBALSET collection when
 * that config is updated. The constructor keeps the command, and runBusinessLogic reads its
 * managed resource and walks every changeset on it. For each DELETE on GLOBALSET the old value is
 * deleted, and after that the PfRMcConfig is written. Adds and changes to other attributes cause
 * no database call.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * when PfRMcConfig is update,if attrId of Changeset is Globalset and operate
 * is remove ,and delete the old value
 * <code>com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfig</code>.
 */
public class PfRMcConfigDissociatePfRMcGlobalConfigUpdateRuleGen extends BusinessLogicTask {

    /**
     * Command carrying the updated PfRMcConfig; a resource of another type fails the cast in
     * runBusinessLogic.
     */
    private AbstractCommand pfRMcConfigCommand = null;

    /**
     *   Constructor
     */
    public PfRMcConfigDissociatePfRMcGlobalConfigUpdateRuleGen(AbstractCommand pfRMcConfigCommand)
    throws BusinessLogicException {
        // Stored without a check; a null command fails with a NullPointerException only when
        // runBusinessLogic runs.
        this.pfRMcConfigCommand = pfRMcConfigCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        PfRMcConfig pfRMcConfig =
            (PfRMcConfig) pfRMcConfigCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(pfRMcConfig);
        CollectionChangeset collectionChange = null;
        for (Changeset change : changes) {
            // Only changesets whose attribute id equals the GLOBALSET ordinal are handled; all
            // others are skipped.
            if (PfRMcConfig.ATTRIBUTE.GLOBALSET.ordinal() == change.getAttrId()) {
                // Assumes changesets on GLOBALSET are CollectionChangeset instances, since the
                // cast precedes the operation test.
                collectionChange = (CollectionChangeset)change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    PfRMcGlobalConfig globalset = (PfRMcGlobalConfig) change.getOldValue();

                    // A non-null reAcquire result is the object deleted; on null the changeset's
                    // old value is deleted.
                    PfRMcGlobalConfig globalsetInSession = (PfRMcGlobalConfig) CounterPointDBDAO.reAcquire(globalset);
                    if (globalsetInSession != null) {
                        globalset = globalsetInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(globalset);
                    // Called after each deletion, so the parent is written once per removed entry.
                    CounterPointDBDAO.updateWithoutObjectTracking(pfRMcConfig);

                }
            }
        }
    }
}
