package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1DetailConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * Business rule to delete the orphan T1E1DetailConfiguration if dissociated from T1E1Controller.
 */
public class T1E1ControllerDissociateT1E1DetailConfigurationUpdateRuleGen extends BusinessLogicTask {
    /**
     * Set only by the constructor; runBusinessLogic requires its managed resource to be a
     * T1E1Controller.
     */
    private AbstractCommand t1E1ControllerCommand = null;


    /**
     * This is the constructor for T1E1ControllerDissociateT1E1DetailConfigurationUpdateRuleGen.
     *
     * @param t1E1ControllerCommand This is the command that will be processed by T1E1ControllerDissociateT1E1DetailConfigurationUpdateRuleGen.
     * @throws com.cisco.cp.engine.exception.BusinessLogicException If failed to initialize.
     */
    public T1E1ControllerDissociateT1E1DetailConfigurationUpdateRuleGen(AbstractCommand t1E1ControllerCommand)
            throws BusinessLogicException {
        this.t1E1ControllerCommand = t1E1ControllerCommand;
    }


    /**
     * Run the business logic task
     *
     * @throws com.cisco.cp.engine.exception.CPException If failed to run business logic task.
     */
    @Override
    protected void runBusinessLogic()
            throws CPException {

        T1E1Controller t1E1Controller = (T1E1Controller) t1E1ControllerCommand.getManagedResource();
        Changeset[] changes = ChangesetUtil.getChangeset(t1E1Controller);
        //find changes for T1E1Controller attributes
        for (Changeset change : changes) {
            //find T1E1DetailConfiguration attribute
            if (T1E1Controller.ATTRIBUTE.DETAILCONFIGURATION.ordinal() == change.getAttrId()) {
                // Changes to the detail configuration attribute are cast to CollectionChangeset.
                // The attribute id is matched against the enum ordinal, so the match depends on
                // the constant's position in T1E1Controller.ATTRIBUTE.
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                //if dissociate detected
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    //get the oldValue , i.e. which one is disassociated, get it and delete it from DB
                    T1E1DetailConfiguration detailconfiguration =
                            (T1E1DetailConfiguration) change.getOldValue();

                    //This detailconfiguration may come from another session, so use the instance of the current session if there is one
                    T1E1DetailConfiguration detailconfigurationInSession = (T1E1DetailConfiguration)
                            CounterPointDBDAO.reAcquire(detailconfiguration);
                    // With no session instance, the object taken from the changeset is deleted as
                    // it is.
                    if (detailconfigurationInSession != null) {
                        detailconfiguration = detailconfigurationInSession;
                    }

                    // One delete per removed configuration; the controller update below also runs
                    // once for each.
                    CounterPointDBDAO.deleteWithoutObjectTracking(detailconfiguration);

                    //to avoid modifying the object in this engine session.
                    CounterPointDBDAO.updateWithoutObjectTracking(t1E1Controller);
                }
            }
        }
    }
}
