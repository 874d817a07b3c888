/*
 * Limits how many unicast phones may share one paging extension on a device. It takes the phone
 * from the command and, unless the device is in READING mode, queries non-deleted phones with
 * unicast=1, the same extension tag, the same phone type and the paging extension's device. It
 * fails when more than ten phones match. Database errors from the query are rewrapped as business
 * logic exceptions carrying the command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class PhoneUnicastPagingCount extends BusinessLogicTask {
    private AbstractCommand cmd;

    public PhoneUnicastPagingCount(AbstractCommand phoneCommand) throws BusinessLogicException {
        cmd = phoneCommand;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        if(logger.isDebugEnabled()) logger.debug("runBusinessLogic: for "+cmd.getManagedResource().getClass().getCanonicalName());
        Phone phone = (Phone)cmd.getManagedResource();

        // In READING mode the check is skipped entirely, so no query runs.
        if(CPSettings.getInstance().getCPMode(phone.getDevice()).equals(CPSettings.CPMODE.READING)) {
            return;
        }

        try {
            PagingExtension pExt = phone.getPagingExtension();
            ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();

            // The device OID comes from the paging extension rather than the phone, and tag and
            // type are inlined as literals. The phone must have a paging extension, or this line
            // throws.
            String hqlQuery = "from "+ Phone.class.getName() + " where isDeleted=false and device="+pExt.getDevice().getOID()+" and unicast=1 and pagingExtension.tag="+pExt.getTag()+" and type = "+phone.getType();
            List queryResultList = serviceAccessObject.Query(hqlQuery);
            if(logger.isDebugEnabled()) logger.debug("HQL Query '"+hqlQuery+"' result - "+ queryResultList);
            if(queryResultList != null) {
                int resultSize = queryResultList.size();
                // Eleven or more matches fail, while exactly ten pass. A null result list is
                // treated as no matches.
                if(resultSize > 10) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "uincastpagingextphonecount", null);
                    if(logger.isDebugEnabled()) logger.debug("Exception - " + errorMessage);
                    throw createBusinessLogicException(errorMessage, cmd, null);
                }
            }
        } catch (DatabaseException ex) {
            if(logger.isDebugEnabled()) logger.debug("Exception - "+ ex);
            throw createBusinessLogicException("Error in accessing DB for existing Unicast Pages.", cmd, ex);
        }
    }

}
