/*
 * Blocks a change to the telephony system's HLog setting while any undeleted phone template on the
 * same device still has the HLog soft key. runBusinessLogic reads the TelephonySystem's changeset
 * and goes on only if an ENABLEHLOG change appears in it; the new value itself is not inspected.
 * It then queries the device's phone templates and scans each one's connected, idle and seized key
 * lists, throwing on the first template that holds "HLog".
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

public class HlogKeyCheck extends BusinessLogicTask {
	
	private AbstractCommand telephonyCmd;
	
	public HlogKeyCheck(AbstractCommand cmd) throws BusinessLogicException {
		telephonyCmd = cmd;
    }

	@Override
	protected void runBusinessLogic() throws CPException {
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		
		TelephonySystem telephony = (TelephonySystem)telephonyCmd.getManagedResource();
		
		Changeset[] changes = null;		
		
		// get changeset of the telephony object
		try 
		{
			changes = ChangesetUtil.getChangeset(telephony);
		}
		catch( ChangesetProcessException e ) 
		{
			// A changeset failure is turned into a CommandGenerationException whose message names
			// Telephony, updation and the cause's text, and which keeps the original exception as
			// its cause.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", 
					new Object[]{ "Telephony", "updation", e.getMessage() });			
			throw new CommandGenerationException(errorMessage, e); 
		}
		
		boolean isHlogAttrChanged = false;
		
		for (Changeset change: changes) 
		{
			// Changeset attribute ids are compared with the enum ordinal, so a match depends on
			// ENABLEHLOG's position in the ATTRIBUTE declaration order.
			if (TelephonySystem.ATTRIBUTE.ENABLEHLOG.ordinal() == change.getAttrId()) 
			{
				isHlogAttrChanged = true;
				break;
			}
		}
		
		if (isHlogAttrChanged)
		{			
			// Limits the search to templates not marked deleted on the telephony system's own
			// device. No templates means there is nothing that could conflict.
			List list = sInterface.Query("from " + PhoneTemplate.class.getName()+" where isDeleted = false and device=" + telephony.getDevice().getOID());
			if( list == null || list.size() == 0 ){
				return;
			}			
			
			Iterator it = list.iterator();
			
			boolean flag = false;
			
			while( it.hasNext() ){
				SCCPPhoneTemplate template = (SCCPPhoneTemplate) it.next();
				
				if(template == null)
					continue;

				List connectedList = template.getConnectedList();
				List idlelist = template.getIdleList();
				List seizedList = template.getSeizedList();
				
				// A template with all three key lists null cannot hold the key, so the loop moves
				// on to the next one.
				if(connectedList == null && idlelist == null && seizedList == null)
					continue;							
				
				// List.contains uses equals, so only the exact string "HLog" counts; "hlog" would
				// not match. The first hit ends the scan.
				if((connectedList != null && connectedList.contains("HLog")) || (idlelist != null && idlelist.contains("HLog"))
						|| (seizedList != null && seizedList.contains("HLog"))){
					flag = true;
					break;
				}
			}
			
			if( flag ){
				if (logger.isDebugEnabled()) 
					logger.error("Cannot diable Hlog, template contains Hlog Key ");
				// The hlogkeyinuse message takes no arguments, so null is passed as its values.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "hlogkeyinuse",null);
				throw createBusinessLogicException(errorMessage, telephonyCmd, null);
			}
		}
	}

}
