/*
 * Stops a regular extension from being renumbered or deleted while a mailbox is still attached to
 * it. runBusinessLogic compares the primary number in the command's RegularExtension with the
 * number stored for the same OID. When an UPDATE changes that number, or on any DELETE, it calls
 * checkDoesNumberhaveMailbox. That method queries for mailboxes whose mbExtension is this
 * extension and returns a buffer that holds the owning user's ID. A non-null result makes
 * runBusinessLogic throw a localized business logic exception that names the stored number and
 * that buffer.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;
import java.util.Set;

/**
 * This Rule is associated with a RegularExtension. 
 *        checks if the requested inputs for updating the MailBox Extension are 
 *        associated to any mailbox extensions.
 */

public class MailboxRegularExtensionRule extends
		BusinessLogicTask {
	
	private AbstractCommand cmd = null;
	private Integer deviceOID = null;
	/**
	 * The service access singleton is captured when the rule is constructed and used for both the
	 * lookup by ID and the mailbox query.
	 */
	private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
	/**
	 * Constructor.
	 * @param regExtensionCommand 
	 * @throws BusinessLogicException
	 */
	public MailboxRegularExtensionRule(AbstractCommand regExtensionCommand) throws BusinessLogicException {
		
		 cmd = regExtensionCommand;
	}
	
	/**
	 * Check to see if the requested updates corresponds to any associated mailboxes
	 * 
	 * @throws CPException
	 */
	@SuppressWarnings("unchecked")
	protected void runBusinessLogic() throws CPException {
		
		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for " + cmd.getManagedResource().getClass().getCanonicalName());
		}
		
		RegularExtension regExtension = (RegularExtension) cmd.getManagedResource();
		
		// deviceOID is overwritten from the extension's device on every run.
		deviceOID = regExtension.getDevice().getOID();
		
		StringBuffer mbStrbffr = null;
		String cPNumber = null;
		String oPNumber = null;
		cPNumber = regExtension.getPrimaryExtensionNumber().getNumber();
		// The stored copy, loaded by OID, gives the number before the change; the command's
		// resource holds the requested one.
		RegularExtension regExt = (RegularExtension) sInterface.findByIDandType(regExtension.getOID(),RegularExtension.class.getName());
		oPNumber = regExt.getPrimaryExtensionNumber().getNumber();
		
				
		if (cmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
			// If an UPDATE keeps the same primary number, mbStrbffr stays null and no mailbox
			// check is made.
			if (!cPNumber.equals(oPNumber)){
				mbStrbffr = checkDoesNumberhaveMailbox(regExt, oPNumber);
			}
		} else if (cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
				// DELETE is checked no matter what, since removing the extension would leave any
				// mailbox pointing at it.
				mbStrbffr = checkDoesNumberhaveMailbox(regExt, oPNumber);		
		}
		
		// Any non-null buffer means at least one mailbox refers to the extension, even if no user
		// ID could be appended to it.
		if (mbStrbffr != null) {			
			String errorMessage ="";
			String errorMessageLog = "";
			// UPDATE and DELETE use different message keys but the same arguments: the stored
			// primary number and the user ID text.
			if (cmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {	
				errorMessage =  ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessruleregularextensionwithmailboxupdate",
						new Object[]{regExt.getPrimaryExtensionNumber().getNumber(),mbStrbffr.toString()});
				errorMessageLog =  ExceptionHandlerUtil.getLoggingMessage(
						"BusinessLogic_ErrorMessages",
						"businessruleregularextensionwithmailboxupdate",
						new Object[]{regExt.getPrimaryExtensionNumber().getNumber(),mbStrbffr.toString()});
			} else if (cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
				
				errorMessage =  ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessruleregularextensionwithmailboxdelete",
						new Object[]{regExt.getPrimaryExtensionNumber().getNumber(),mbStrbffr.toString()});
				errorMessageLog =  ExceptionHandlerUtil.getLoggingMessage(
						"BusinessLogic_ErrorMessages",
						"businessruleregularextensionwithmailboxdelete",
						new Object[]{regExt.getPrimaryExtensionNumber().getNumber(),mbStrbffr.toString()});
			}
			// The log text is written at error level, but only when debug logging is enabled.
			if (logger.isDebugEnabled()) {
				logger.error("Exception - " + errorMessageLog);
			}
			throw createBusinessLogicException(errorMessage, cmd, null);
		}
	}	
	@SuppressWarnings("unchecked")
	private StringBuffer checkDoesNumberhaveMailbox(RegularExtension regExt, String pNumber) throws CPException {
		
		StringBuffer strbffr = null;
		
		// The query matches mb.mbExtension against the extension's OID, so it finds mailboxes by
		// their link to this extension, not by the pNumber argument.
		String queryString = "from "+ MailBox.class.getName() + " mb where mb.mbExtension="+ regExt.getOID();
		
		List mailboxList = sInterface.Query(queryString);
			
		if (!mailboxList.isEmpty()) {
			
			MailBox mb = (MailBox) mailboxList.get(0);
		

			// The buffer is created as soon as one mailbox is found, so the caller sees a conflict
			// even when the account lookup below fails.
			strbffr = new StringBuffer();
	
			Set lines = regExt.getLines();
			
			//Extension Numbers cannot shared across different Line Groups.
			//Only Single line is associated with extension line.
			if (lines != null && !lines.isEmpty()) {
				
				// The first element of the line set is used; the three error branches only log,
				// and they leave the buffer empty but non-null.
				ExtensionLine extLine = (ExtensionLine) regExt.getLines().toArray()[0];
			
				if (extLine != null) {
					
					CPUserAccount cpAcct = extLine.getUserAccount();			
					if (cpAcct != null) {
						strbffr.append(cpAcct.getUserId());
					} else {
						logger.error("Unexpected error : UserAccount is null for extension" + regExt.getPrimaryExtensionNumber().getNumber());
					}
				} else {
					logger.error("Unexpected error : ExtensionLine is null for extension" + regExt.getPrimaryExtensionNumber().getNumber());
				}
			} else {
				logger.error("Unexpected error : ExtensionLine is null for extension" + regExt.getPrimaryExtensionNumber().getNumber());
			}
		}		
			
		// Null means no mailbox refers to the extension.
		return strbffr;
	}
}
