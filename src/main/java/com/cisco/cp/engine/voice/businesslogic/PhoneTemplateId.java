/*
 * Rejects a phone template whose template id is already used by a non-deleted template on the same
 * device. The template comes from the command and supplies the id and the device OID, which are
 * concatenated into an HQL query. Any returned row raises a localized business logic exception
 * that names the id.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class PhoneTemplateId extends BusinessLogicTask {
     private AbstractCommand phoneTemplateCmd;
     
     public PhoneTemplateId (AbstractCommand cmd) throws BusinessLogicException {
           phoneTemplateCmd = cmd;
     }
     protected void runBusinessLogic() throws CPException {
           ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
           PhoneTemplate phoneTemplate = (PhoneTemplate) phoneTemplateCmd.getManagedResource();
	   // The template's device must be non-null here, or building the query throws before anything
	   // is checked.
	   List list = sInterface.Query("from " + PhoneTemplate.class.getName() + " as template where template.templateId" + "=" + phoneTemplate.getTemplateId()+ " and isDeleted = false and template.device"+
			"="+phoneTemplate.getDevice().getOID() );
  	    if(list.size()>0) {
				if(logger.isDebugEnabled())
		logger.error("Phone Template is already existing with id: " + phoneTemplate.getTemplateId());		
		// The id is passed as a string argument to the localized templateidalreadyexisting
		// message.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","templateidalreadyexisting",new Object[]{Integer.toString(phoneTemplate.getTemplateId())});
		throw createBusinessLogicException(errorMessage, phoneTemplateCmd, null);
	}
    }
}
