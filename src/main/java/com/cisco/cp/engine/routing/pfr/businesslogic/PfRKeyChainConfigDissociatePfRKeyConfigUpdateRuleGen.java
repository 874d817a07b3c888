/*
 * Deletes the PfRKeyConfig entries removed from a PfRKeyChainConfig's KEYCFG collection when that
 * config is updated. The constructor only stores the command, and runBusinessLogic later reads its
 * managed resource and walks that resource's changesets. For each DELETE on KEYCFG it removes the
 * old entry from the database and then writes the parent config. When no changeset matches, no
 * database call is made.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRKeyChainConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRKeyConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * when PfRKeyChainConfig is update,if attrId of Changeset is KeyCfg and operate
 * is remove ,and delete the old value
 * <code>com.cisco.cp.engine.routing.pfr.datamodel.PfRKeyConfig</code>.
 */
public class PfRKeyChainConfigDissociatePfRKeyConfigUpdateRuleGen extends BusinessLogicTask {

    /**
     * Command whose managed resource must be a PfRKeyChainConfig, or the cast in runBusinessLogic
     * throws ClassCastException.
     */
    private AbstractCommand pfRKeyChainConfigCommand = null;

    /**
     *   Constructor
     */
    public PfRKeyChainConfigDissociatePfRKeyConfigUpdateRuleGen(AbstractCommand pfRKeyChainConfigCommand)
    throws BusinessLogicException {
        // No check is made here, so a null command only fails, with a NullPointerException, when
        // runBusinessLogic calls getManagedResource.
        this.pfRKeyChainConfigCommand = pfRKeyChainConfigCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        PfRKeyChainConfig pfRKeyChainConfig =
            (PfRKeyChainConfig) pfRKeyChainConfigCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(pfRKeyChainConfig);
        CollectionChangeset collectionChange = null;
        for (Changeset change : changes) {
            // Attribute ids are compared with the enum ordinal, so only changes to KEYCFG pass
            // this test.
            if (PfRKeyChainConfig.ATTRIBUTE.KEYCFG.ordinal() == change.getAttrId()) {
                // The cast comes before the operation test, so every changeset on KEYCFG must be a
                // CollectionChangeset.
                collectionChange = (CollectionChangeset)change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    PfRKeyConfig keycfg = (PfRKeyConfig) change.getOldValue();

                    // A non-null result from reAcquire is deleted in place of the changeset's old
                    // value; on null the old value itself is deleted.
                    PfRKeyConfig keycfgInSession = (PfRKeyConfig) CounterPointDBDAO.reAcquire(keycfg);
                    if (keycfgInSession != null) {
                        keycfg = keycfgInSession;
                    }

                    CounterPointDBDAO.deleteWithoutObjectTracking(keycfg);
                    // Runs after each deletion, so two removed entries give two deletes and two
                    // updates of the parent.
                    CounterPointDBDAO.updateWithoutObjectTracking(pfRKeyChainConfig);

                }
            }
        }
    }
}
