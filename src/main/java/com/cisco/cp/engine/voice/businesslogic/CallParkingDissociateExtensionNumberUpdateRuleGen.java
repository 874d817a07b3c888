/*
 * When an update to a CallParking removes park slot numbers, each removed ExtensionNumber is
 * deleted and the CallParking is written again directly through the DAO, without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class CallParkingDissociateExtensionNumberUpdateRuleGen extends BusinessLogicTask {
    
    private AbstractCommand callParkingCommand = null;

    public CallParkingDissociateExtensionNumberUpdateRuleGen(AbstractCommand callParkingCommand)
            throws BusinessLogicException {
        this.callParkingCommand = callParkingCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        
        CallParking callParking = (CallParking) callParkingCommand.getManagedResource();

        // The changeset lists this update's attribute changes, including collection removals.
        Changeset[] changes = ChangesetUtil.getChangeset(callParking);

        for (Changeset change : changes) {
            
            if (CallParking.ATTRIBUTE.PARKSLOTNUMBER.ordinal() == change.getAttrId()) {
        
        CollectionChangeset collectionChange = (CollectionChangeset) change;
                // Only removals are acted on; park slot numbers added by the update are left
                // alone.
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {

                    ExtensionNumber parkslotnumber = (ExtensionNumber) change.getOldValue();
                    // The session's copy of the removed number is deleted when there is one;
                    // otherwise the old value from the changeset is used.
                    ExtensionNumber parkslotnumberInSession = (ExtensionNumber) CounterPointDBDAO.reAcquire(parkslotnumber);
            if (parkslotnumberInSession != null) {
                parkslotnumber = parkslotnumberInSession;
            }
            CounterPointDBDAO.deleteWithoutObjectTracking(parkslotnumber);
            // The CallParking is written again after each removed slot number.
            CounterPointDBDAO.updateWithoutObjectTracking(callParking);
        }
    }
        }
    }
}
