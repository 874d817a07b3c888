/*
 * Blocks deletion of an extension template that the device's CME SRST configuration refers to. It
 * queries the non-deleted CMESRST records for the template's device and compares the first one's
 * extension template ID with the template's ID. On a match it logs an error and throws a localized
 * business exception; otherwise the delete proceeds.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

/*
 * This rule checks if template is being configured for SRST CME. if yes throws business exception.
 */

public class ExtensionTemplateDeleteRule extends BusinessLogicTask
{

    private AbstractCommand ephoneDNTemplateCmd = null;

    public ExtensionTemplateDeleteRule (AbstractCommand cmd) throws BusinessLogicException
    {
        this.ephoneDNTemplateCmd = cmd;
    }

    @Override
    protected void runBusinessLogic () throws CPException
    {
        ExtensionTemplate extensionTemplate = (ExtensionTemplate)ephoneDNTemplateCmd.getManagedResource();
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        // The device OID is concatenated into the query string; if the device has no CMESRST
        // record, there is nothing to check.
        List list = serviceInterface.Query(" from " + CMESRST.class.getName() + " where isDeleted = false and device = " + extensionTemplate.getDevice().getOID());
        if (null != list && list.size()> 0) {
            // Only the first returned record is compared.
            CMESRST cmesrst = (CMESRST)list.get(0);
            if (extensionTemplate.getTemplateId().equals(cmesrst.getExtensionTemplateID())) {
                logger.error("Extension Template is used for SRST service on the CME" + extensionTemplate.getTemplateId());
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessrulecmesrstextensiontemplatedelete", new Object[] {Integer.toString(extensionTemplate.getTemplateId())});
                throw createBusinessLogicException(errorMessage, ephoneDNTemplateCmd, null);
            }
        }
    }

}
