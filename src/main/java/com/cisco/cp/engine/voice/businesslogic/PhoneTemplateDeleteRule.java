/*
 * Blocks deleting an SCCP phone template while the device's SRST setting still points at it. It
 * queries the CMESRST records not marked deleted for the template's device, checks only the first
 * one, and throws a localized business logic exception when that record's phone template ID equals
 * the template's ID. No record, or a record with a null template ID, lets the deletion proceed.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

/**
 * Business rule that rejects deleting a phone template which is configured for SRST service.  
 */
public class PhoneTemplateDeleteRule extends BusinessLogicTask {

	private AbstractCommand ephoneTemplateCmd  = null;
	
	public PhoneTemplateDeleteRule(AbstractCommand cmd) throws BusinessLogicException {		
		this.ephoneTemplateCmd  = cmd;
	}	
		
	protected void runBusinessLogic() throws CPException {				
		SCCPPhoneTemplate phoneTemplate = (SCCPPhoneTemplate) ephoneTemplateCmd .getManagedResource();
		// The device OID is concatenated into the query text; isDeleted = false skips records
		// marked as deleted.
		List list = ServiceAccessInterface.getInstance().Query(" from "+CMESRST.class.getName()+" where isDeleted = false and device = "+ phoneTemplate.getDevice().getOID());
		if (null != list && list.size() > 0 ){
			// Only the first record returned is checked.
			CMESRST cmesrst = (CMESRST) list.get(0);
			// The null check guards the unboxing; a template ID of 3 matching a stored 3 blocks
			// the delete.
			if( null != cmesrst.getPhoneTemplateID() && phoneTemplate.getTemplateId() == cmesrst.getPhoneTemplateID().intValue() ) {
				logger.error("Phone Template is used for SRST service on the CME" + phoneTemplate.getTemplateId());
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","businessrulecmesrstphonetemplatedelete",new Object[] {Integer.toString(phoneTemplate.getTemplateId())});
				throw createBusinessLogicException(errorMessage,ephoneTemplateCmd, null);
			}		
		}		
	}
}
