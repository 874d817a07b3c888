/*
 * Rejects an extension template whose template id is already used by a non-deleted template on the
 * same device. runBusinessLogic reads the template from the stored command and runs one query
 * through the service access layer. If that query returns any row, it throws a localized business
 * logic exception that carries the id.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class ExtensionTemplateId extends BusinessLogicTask {
	/**
	 * Request command set in the constructor; its managed resource must be an ExtensionTemplate,
	 * because runBusinessLogic casts it without a check.
	 */
	private AbstractCommand extensionTemplateCmd;
	
	/**
	 * This is a rule to check uniqueness of template id's for the 'extension numbers' in
	 * an extension template 
	 * @param cmd,request command
	 * @throws BusinessLogicException
	 */
	public ExtensionTemplateId(AbstractCommand cmd) throws BusinessLogicException { 
		extensionTemplateCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();
		ExtensionTemplate extensionTemplate = (ExtensionTemplate) extensionTemplateCmd
				.getManagedResource();
		// The template id and the device OID are joined into the query text, and soft-deleted rows
		// are filtered out, so a single matching row is enough to reject the request.
		List list = sInterface.Query("from " + ExtensionTemplate.class.getName()+" as template where template.templateId=" + extensionTemplate.getTemplateId() 
				+ " and isDeleted = false and template.device="+extensionTemplate.getDevice().getOID());
		// if template id is found in db, an error is thrown
		if (list.size() > 0) {

			if (logger.isDebugEnabled()) {
				logger.error("Extension Template is already existing with id: "+extensionTemplate.getTemplateId());
			}
			// The id is converted through intValue to a plain decimal string, so an id of 12 fills
			// the templateidalreadyexisting message as "12".
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "templateidalreadyexisting",new Object[]{Integer.toString(extensionTemplate.getTemplateId().intValue())});
			throw createBusinessLogicException(errorMessage,
					extensionTemplateCmd, null);
		}		
	}
}
