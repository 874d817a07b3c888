package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

/**
 * This is BusinessLogic class to check is there is any Telephony settings configured on the NE.
 * If a managed resource is submitted without having Telephony Settings
 * configured, then it will throw an exception.
 */
public class TelephonyExistenceCheck extends BusinessLogicTask {

    private AbstractCommand abstractCmd;

    /**
     * Constructor for the <code>TelephonyExistenceCheck</code>.
     *
     * @param cmd <code>AbstractCommand</code>.
     *
     * @throws BusinessLogicException when any exception occurs.
     */
    public TelephonyExistenceCheck(AbstractCommand cmd)
            throws BusinessLogicException {
        super();
        this.abstractCmd = cmd;
    }

    /**
     * Run the business rule. Throw the exception if the validation fails.
     *
     * @throws CPException exception if the business rule failed.
     */
    @Override
    protected void runBusinessLogic() throws CPException {

        ManagedResource mr = abstractCmd.getManagedResource();

        // In READING mode the check is skipped and never throws.
        if (CPSettings.getInstance().getCPMode(mr.getDevice()).equals(CPSettings.CPMODE.READING))
            return;

        TelephonySystem telephony = null;
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        List list = sInterface.Query("from " + TelephonySystem.class.getName()
                + " where isDeleted = false and device=" + mr.getDevice().getOID());
        // Only the first non-deleted TelephonySystem of the device is examined; a null list, empty
        // list or null first entry falls through to the error.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            // For these two types the telephony system only has to exist; its settings are not
            // checked.
            if (mr instanceof PhoneTemplate || mr instanceof CMESRST) {
                // For Phone Templates and CMESRST, an existing telephony system is enough
                return;
            }
            // Pick up the first telephony system object
            telephony = (TelephonySystem)list.get(0);
            // All other resources need a source IP address plus nonzero max extensions and max
            // phones; a null or zero value falls through to the error.
            if (telephony.getSourceIPAddress() != null && telephony.getMaxExtensions() != 0 &&
                    telephony.getMaxPhones() != 0)
                return; // This is a valid condition
        }

        if (logger.isDebugEnabled())
            logger.debug("Telephony Settings is not configured.");

        // Reached whenever no usable telephony system was found.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "telephonynotconfigured", null);

        throw createBusinessLogicException(errorMessage, abstractCmd, null);
    }
}
