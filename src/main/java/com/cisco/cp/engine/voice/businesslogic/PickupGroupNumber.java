/*
 * Validates a pickup group's group number before it is stored. runBusinessLogic first rejects
 * numbers longer than 24 characters when the device reports CME version 4.3(0) or 7.0(0).
 * validatePickupGroupNumber then requires a non-empty number and compares it with every
 * non-deleted pickup group on the same device. A duplicate number, or one that is a prefix of
 * another in either direction, raises a localized business logic exception, and each failure is
 * also logged as an error.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.List;

public class PickupGroupNumber extends BusinessLogicTask {
    private AbstractCommand pickupGroupCmd;
    private ServiceAccessInterface sInterface = ServiceAccessInterface
	    .getInstance();
    /**
     * These exact strings are compared with the device's CME version attribute; any other version
     * skips the length limit.
     */
    private final String cmeVersion430="4.3(0)";
    private final String cmeVersion700="7.0(0)";

    public PickupGroupNumber(AbstractCommand templateCommand)
	    throws BusinessLogicException {
	pickupGroupCmd = templateCommand;
    }

    protected void runBusinessLogic() throws CPException {
    	PickupGroup pickupGrp = (PickupGroup) pickupGroupCmd.getManagedResource();

    	// Check- pickupGroupNumber length is less than 24, if attribute is present
    	// This check is done only for 4.3 and 7.0 versions
    	String cmeVersion = (String) pickupGrp.getDevice().getAttribute("_cpcir._ATTR_CME_VERSION");
        // A 25-character number on a 4.3(0) device fails, while 24 characters pass. An absent or
        // empty version skips this check.
        if (pickupGrp.getGroupNumber() != null && pickupGrp.getGroupNumber().length() > 24  && null != cmeVersion && !cmeVersion.equals("")) {
    		if(cmeVersion.equals(cmeVersion430) || cmeVersion.equals(cmeVersion700)){
    			// CME Version 4.3(0)/7.0(0) doesn't support pickup group number with length greater than 24
    			logger.error("CME version 4.3(0)/7.0(0) doesn't support Pickupgroup number with length more than 24");
    			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","pickupgrouplengthnotsupportedforthisversion",new String[]{pickupGrp.getGroupNumber()});
    			throw createBusinessLogicException(errorMessage, pickupGroupCmd, null);
    		}
        }
        validatePickupGroupNumber(pickupGrp);
    }

    @SuppressWarnings("static-access")
    private void validatePickupGroupNumber(PickupGroup pickupGrp)
            throws CPException {
        // A null or empty number goes to the else branch and always fails.
        if (pickupGrp.getGroupNumber() != null && !pickupGrp.getGroupNumber().equals("")) {
            // Loads all non-deleted pickup groups of the same device, and the numbers are then
            // compared in memory.
            List list = sInterface.Query("from " + PickupGroup.class.getName()
                    + " where isDeleted = false and device= "
                    + pickupGrp.getDevice().getOID());
            if (list.size() > 0) {
                // The first conflicting group ends the loop with an exception, so later groups are
                // not examined.
                for (Iterator iter = list.iterator(); iter.hasNext();) {
                    PickupGroup existingPickupGrps = (PickupGroup) iter.next();
                    String existingGrpName = existingPickupGrps.getGroupNumber();
                    String targetGrpName = pickupGrp.getGroupNumber();
                    // Equal numbers fail as duplicates before the prefix test is tried.
                    if (existingGrpName.equals(targetGrpName)) {
                            logger.error("PickupGroup with number: " + targetGrpName
                                    + " already exists. ");
                            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                    "BusinessLogic_ErrorMessages",
                                    "pickupgroupnumberalreadyexists",
                                    new Object[]{pickupGrp.getGroupNumber()});
                            throw createBusinessLogicException(errorMessage,pickupGroupCmd, null);
                    } else {
                            // indexOf returning 0 means one string starts with the other. With an
                            // existing 12, a new 123 fails, and a new 1 also fails; a new 13
                            // passes.
                            if ((existingGrpName.indexOf(targetGrpName) == 0)
                                || (targetGrpName.indexOf(existingGrpName) == 0)) {
                                logger.error("PickupGroup with number: " + targetGrpName
                                    + " should have unique leading digits."
                                    + " there is already a PickupGroup with number "
                                    + existingGrpName);
                                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                    "BusinessLogic_ErrorMessages",
                                    "pickupgroupnumberuniqueleadingdigits",
                                    new Object[]{pickupGrp.getGroupNumber()});
                                throw createBusinessLogicException(errorMessage,
                                    pickupGroupCmd, null);
                            }
                    }
                }
            }
        } else {
            logger.error("PickupGroup without number cannot be created");
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","pickupgroupemptygroupnumber",new Object[]{pickupGrp.getGroupNumber()});
            throw createBusinessLogicException(errorMessage,pickupGroupCmd, null);
        }
    }
}
