package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Hashtable;

/**
 * CallParkUpdateValidRule
 *  
 * This Business Rule checks validity of different combination of attributes
 * in the CallPark Model, during update transaction.
 * 
 */
public class CallParkUpdateValidRule extends BusinessLogicTask {
    /**
     * Local instance of the command object
     */
    private AbstractCommand command = null;

    /**
     * Constructor of this class
     * 
     * @param cmd
     *            AbstractCommand containing the CallParking object on which
     *            the request is received
     * @throws BusinessLogicException
     */
    public CallParkUpdateValidRule(AbstractCommand cmd)
            throws BusinessLogicException {
        this.command = cmd;
    }

    /**
     * This Business Rule checks validity of different combination of attributes in 
     * CallPark Model, during update transaction.
     * 
     */
    @Override
    protected void runBusinessLogic() throws CPException {

        logger
                .debug("ParkSlotCreationRule:runBusinessLogic: for managed resource "
                        + command.getManagedResource().getClass()
                                .getCanonicalName());
        CallParking cpark = (CallParking) command.getManagedResource();
        
        BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpark);
        // The changeset table is keyed by attribute ordinal, one entry per changed attribute.
        Hashtable htable = bridge.getChangeset();
        // With no changeset there is nothing to validate and the update passes.
        if(htable != null){
            // More than three changed attributes is always rejected, whatever they are.
            if( htable.size() > 3)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessruleonlynoofslotsallowedtochange",
                        new String[] {"Updation","CallParking"});
                throw createBusinessLogicException(errorMessage, command, null);
            }
            // only the number of slots, hunt stop and preference attributes may change
            else if (htable.size() == 1 || htable.size() == 2 || htable.size() == 3 ) {
                // With one to three changes, at least one of them must be the number of slots, hunt
                // stop or preference. For example, a lone change to any other attribute is
                // rejected.
                if (!htable.containsKey(CallParking.ATTRIBUTE.NOOFSLOTS.ordinal()) &&
                    !htable.containsKey(CallParking.ATTRIBUTE.HUNTSTOP.ordinal()) &&
                    !htable.containsKey(CallParking.ATTRIBUTE.PREFERENCE.ordinal())) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                            "businessruleonlynoofslotsallowedtochange",
                            new String[] {"Updation", "CallParking"});
                    throw createBusinessLogicException(errorMessage, command, null);
                }
            }
        }
    }



}
