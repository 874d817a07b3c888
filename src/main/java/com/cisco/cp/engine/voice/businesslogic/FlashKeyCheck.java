/*
 * Blocks a telephony system update that changes the flash enable setting while a non-deleted phone
 * template on the same device has "Flash" in its connected keys. runBusinessLogic first reads the
 * changesets of the managed TelephonySystem. A ChangesetProcessException there is turned into a
 * CommandGenerationException. Only when some change carries the ENABLEFLASH attribute id are the
 * device's templates queried and checked in turn. The first template found with a Flash key throws
 * a localized business logic exception.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.List;

public class FlashKeyCheck extends BusinessLogicTask {
	private AbstractCommand telephonyCmd;

	/**
	 * This is a rule to check template for flash button existence while trying 
	 * to disable 'flash' option  
	 * @param cmd,request command
	 * @throws BusinessLogicException
	 */
	public FlashKeyCheck(AbstractCommand cmd) throws BusinessLogicException { 
		telephonyCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException { 
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		TelephonySystem telephony = (TelephonySystem) telephonyCmd.getManagedResource();
		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(telephony);
		} catch(ChangesetProcessException e){
			// The message arguments are the resource label "Telephony", the action word "updation"
			// and the original exception text; the cause is kept on the new exception.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "Telephony",
				"updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage , e);
		}
		// The flag is set by the first change on ENABLEFLASH, and the loop stops there, so the new
		// value itself is never read: any change to the attribute triggers the template scan.
		boolean isFlashAttrChanged = false;
		for (Changeset change : changes) {
			if (TelephonySystem.ATTRIBUTE.ENABLEFLASH.ordinal() == change
					.getAttrId()) { 
				isFlashAttrChanged = true;
				break;
			}
		}
		if (isFlashAttrChanged) {
			// Templates are matched by the telephony system's device OID, and soft-deleted ones
			// are excluded.
			List list = sInterface.Query("from " + PhoneTemplate.class.getName() + " where isDeleted = false and device="+telephony.getDevice().getOID());
			//check to see if there is any active resource
			if (list != null && list.size() != 0) {
				// Each returned PhoneTemplate is cast to SCCPPhoneTemplate to reach
				// getConnectedList; null entries and null key lists are skipped.
				for (Iterator it = list.iterator(); it.hasNext();) {
					// each element is cast to SCCPPhoneTemplate
					SCCPPhoneTemplate template = (SCCPPhoneTemplate) it.next();
					if (template != null) {
						//Get the list of connected keys
						List keysList = template.getConnectedList();
						//Check if Flash is present in the Keys list.
						if (keysList != null && keysList.contains("Flash")) { 
							if (logger.isDebugEnabled()) {
								logger.error("Cannot diable Flash, template contains Flash Key ");
							}
							String errorMessage = ExceptionHandlerUtil.getL10NMessage(
									"BusinessLogic_ErrorMessages",
									"flashkeyinuse", null);
							// Throwing ends the scan, so at most one error is raised even if
							// several templates hold a Flash key.
							throw createBusinessLogicException(errorMessage,
									telephonyCmd, null);
						}
					}// template != null
				}
			}// list != null
		}
	}
}
