/*
 * Validates a CallParking resource by its park type. The type must be "general" or "directed",
 * compared case-insensitively. A general park needs a from range and a directed park needs a park
 * slot number. A slot count above zero must be at most 10. Each failed check throws a localized
 * business logic exception built from the command, with "Creation" and "CallParking" as message
 * arguments.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * CallParkTypeRule
 *  
 * This Business Rule checks validity of different combination of attributes
 * in the CallPark Model, based upon CallParking type.
 * 
 */
public class CallParkTypeRule extends BusinessLogicTask {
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
    public CallParkTypeRule(AbstractCommand cmd)
            throws BusinessLogicException {
        // The stored command supplies the CallParking that runBusinessLogic checks.
        this.command = cmd;
    }

    /**
     * This Business Rule checks validity of different combination of attributes in 
     * CallPark Model, based upon CallPark Type.
     * 
     */
    @Override
    protected void runBusinessLogic() throws CPException {

        logger
                .debug("ParkSlotCreationRule:runBusinessLogic: for managed resource "
                        + command.getManagedResource().getClass()
                                .getCanonicalName());
        CallParking cpark = (CallParking) command.getManagedResource();
        
        // Any other type value is rejected before the per-type checks.
        if (!cpark.getCallparktype().equalsIgnoreCase("general")
         && !cpark.getCallparktype().equalsIgnoreCase("directed")) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                    "businessruleinvalidcallparktype",
                    new String[] {"Creation","CallParking"});
            throw createBusinessLogicException(errorMessage, command, null);
        }
        
        // Because the type is already known to be one of the two, the else branch handles only
        // "directed".
        if(cpark.getCallparktype().equalsIgnoreCase("general"))
        {
            if( null == cpark.getFromRange())
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessrulefromrangenotdefined",
                        new String[] {"Creation","CallParking"});
                throw createBusinessLogicException(errorMessage, command, null);
            }

            
        }
        else
        {
            if(null == cpark.getParkSlotNumber() )
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessruleparkslotnumbernotdefined",
                        new String[] {"Creation","CallParking"});
                throw createBusinessLogicException(errorMessage, command, null);
            }
        }
        
        // A count of zero or less is treated as not set and skips the range check; for example 5
        // passes and 11 is rejected.
        if(cpark.getNoOfSlots() > 0)
        {
            if(cpark.getNoOfSlots() < 1 || cpark.getNoOfSlots() > 10)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessrulenumberofslotsrange",
                        new String[] {"Creation","CallParking"});
                throw createBusinessLogicException(errorMessage, command, null);
            }
            
        }
    }



}
