/*
 * Exposes the current device's voicemail mailbox defaults to the GUI as a MailboxDefaultsBean and
 * writes edits back. getAllItems returns nothing unless the device's CUE module exists and is
 * online; otherwise it copies the first MailboxDefaults row into a bean and adds MWI server flags.
 * Persisted updates and previews both go through the private updateItem, which reloads the
 * defaults by the bean's OID, applies the edited values and builds an update command, plus an MWI
 * command when MWI settings changed. preview routes only a single update command there, and
 * create, delete, getItem and the change-list update do nothing.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.MailboxDefaultsBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MailboxDefaultsService implements UIServiceInterface, UIPreviewServiceInterface{
    //Declare the logger object
    private static final CPLogger cpLogger = new CPLogger(MailboxDefaultsService.class
            .getName());

    /**
     * Zero-length array passed to Vector.toArray so the commands come back typed as Command[].
     */
    private static final Command[] EMPTY_COMMANDS = new Command[] {};
	
    public MailboxDefaultsService()
    {
    }

	@Override
	public List getAllItems(List itms) throws CPException
	{
		if (cpLogger.isDebugEnabled())
			cpLogger.debug("getAllItems start ");
		
		List plist = new ArrayList();
		
		try
		{
			ServiceAccessInterface sInterface = UIUtils.getSALInf();
            // With no current device an empty list is returned before any query is made.
            if(UIUtils.getDevice() == null) {
                cpLogger.debug("No Device set.");
                return plist;
            }
			cpLogger.debug("MailboxDefaults Query from the device " +
					UIUtils.getDevice().getHostIPAddress());
			/*Check for CUE Module online */
			CUEModule cueModel = new CUEModule();
			cueModel.setDevice(UIUtils.getDevice());
			List cueTmpList = sInterface.getAllObjects(cueModel);
			// A missing or offline CUE module yields an empty list, so the page shows no defaults
			// instead of failing.
			if(cueTmpList == null || cueTmpList.isEmpty() || cueTmpList.get(0) == null)
				return plist; 
			cueModel = (CUEModule)cueTmpList.get(0);
			if(!cueModel.isOnline())
				return plist;
			
			MailboxDefaults mailDef = new MailboxDefaults();
			mailDef.setDevice(UIUtils.getDevice());
			List tmpList = sInterface.getAllObjects(mailDef);
			MailboxDefaults mailboxDef = null;
			MailboxDefaultsBean bean = null;
			// Only the first MailboxDefaults row for the device is used; the bean is added to the
			// result before the MWI lookup fills its flags.
			if(tmpList != null && tmpList.size() != 0) {
				mailboxDef = (MailboxDefaults)tmpList.get(0);
				if(mailboxDef != null) {
					bean = new MailboxDefaultsBean();
					bean.setOid(mailboxDef.getOID());
					bean.setMaxGreetRecSize(mailboxDef.getMaxUserGreetingSize().toString());
					bean.setMailboxCapacity(mailboxDef.getMailboxCapacity().toString());
					bean.setPlayCallerID(mailboxDef.isPlayCallerId());
					bean.setVoiceMailboxSize(mailboxDef.getMaxMailboxSize().toString());
					bean.setMaxCallerMesSize(mailboxDef.getMaxCallerMessageSize().toString());
					bean.setVoiceMailMesExpire(mailboxDef.getMessageExpiryTime().toString());
					bean.setLicenseMailboxCapacity(mailboxDef.getLicenseMailboxCapacity().toString());
					// The total used size is a primitive int, so it is converted with
					// Integer.toString rather than toString on a wrapper.
					int totalusedSize = mailboxDef.getTotalUsedMailboxSize();
					String totalusedSizeStr = Integer.toString(totalusedSize);
					bean.setTotalUsedMailboxSize(totalusedSizeStr);
					bean.setVoicemailOperatorExtension(mailboxDef.getVoicemailOperatorExtension());
					bean.setTotalUsedGreetingsSize(mailboxDef.getTotalUsedGreetingsSize().toString());
					bean.setOrphanedMailboxes(mailboxDef.getOrphanMailboxes().toString());
					bean.setDefNumConfigurableMboxes(mailboxDef.getDefNumConfigurableMbox().toString());
					bean.setDefNumPersonalMboxes(mailboxDef.getDefNumPersonalMbox().toString());
					plist.add(bean);
					MWIServer mwiServer = new MWIServer();
					mwiServer.setDevice(UIUtils.getDevice());
					List tmpMWIList = sInterface.getAllObjects(mwiServer);
					// A null MWI list leaves both flags at the bean's own defaults; an empty list
					// or a null first entry means configuration is allowed but MWI is not
					// configured.
					if(tmpMWIList != null){
						if(!tmpMWIList.isEmpty() && tmpMWIList.get(0) != null){
							mwiServer = (MWIServer)tmpMWIList.get(0);
							bean.setAllowMWIConfiguration(mwiServer.isAllowMWIConfiguration());
							bean.setConfigureMWI(mwiServer.isConfigureMWI());
						}
						else{
							bean.setAllowMWIConfiguration(true);
							bean.setConfigureMWI(false);
						}
					}
				}
			}
		}
		catch (DataAccessException e)
		{
			// Only DataAccessException is logged here before being rethrown; other CPExceptions
			// pass up unlogged.
			cpLogger.fatal("Exception occured in Voice mail seeting update action", e);
			throw e;
		}
		if (cpLogger.isDebugEnabled())
			cpLogger.debug("getAllItems end ");
		
		return plist;
	}

	@Override
	public Object createItem(Object itm) throws CPException
	{
		cpLogger.debug("createItem is not supported for Mailbox Defaults");
		return null;
	}

	@Override
	public boolean updateItem(Object itm) throws CPException
	{
		// Returns the persist result, which is false when no defaults row matches the OID.
		return Boolean.TRUE.equals(updateItem(itm, false));
	}

	
	/**
	 * Returns the preview result object when isPreview is true, otherwise a Boolean persist
	 * result; it stays false when the bean is null or no defaults row matches its OID.
	 */
	private Object updateItem(Object itm, boolean isPreview) throws CPException
	{
		boolean flag = false;
		MailboxDefaultsBean bean = null;
        if (cpLogger.isDebugEnabled())
            cpLogger.debug(" updateItem start ");			
		try
		{
			bean = (MailboxDefaultsBean) itm;			
			if (bean != null) {
				MailboxDefaults mailboxDef = null;
				ServiceAccessInterface sInterface = UIUtils.getSALInf();
				// If no row matches the OID, no command is built and nothing reaches the device.
				mailboxDef = (MailboxDefaults)sInterface.findByIDandType(bean.getOid(), MailboxDefaults.class.getName());				
				if (mailboxDef != null) {
                    CPNetworkEntity dev = UIUtils.getDevice();
                    mailboxDef.setDevice(dev);
					// new Integer on the bean's strings throws NumberFormatException for
					// non-numeric text, which escapes the DataAccessException handler below.
					mailboxDef.setMaxUserGreetingSize(new Integer(bean.getMaxGreetRecSize()));
					mailboxDef.setMailboxCapacity(new Integer(bean.getMailboxCapacity()));
					mailboxDef.setPlayCallerId(bean.isPlayCallerID());
					mailboxDef.setMaxMailboxSize(new Integer(bean.getVoiceMailboxSize()));
					mailboxDef.setMaxCallerMessageSize(new Integer(bean.getMaxCallerMesSize()));
					mailboxDef.setMessageExpiryTime(new Integer(bean.getVoiceMailMesExpire()));
					mailboxDef.setVoicemailOperatorExtension(bean.getVoicemailOperatorExtension());
					// The defaults update is always the first command; an MWI command is appended
					// second only when the MWI states changed.
					Vector<Command> commandVector = new Vector<Command>();
					Command commands = new Command();
					commands.setManagedResource(mailboxDef);
					commands.setOperationType(Command.OPERATION_TYPE.UPDATE);
					commandVector.add(commands);
					commands = new Command();
					if(bean.isMwiStatesChanged()){
						MWIServer mwiServer = new MWIServer();
						mwiServer.setDevice(UIUtils.getDevice());
						List tmpMWIList = sInterface.getAllObjects(mwiServer);
						boolean isModelExists = false;
						if(tmpMWIList != null){
							if(!tmpMWIList.isEmpty() && tmpMWIList.get(0) != null){
								mwiServer = (MWIServer)tmpMWIList.get(0);
								isModelExists = true;
							}
						}
						// When no MWI server exists yet, the freshly built MWIServer with the
						// device set is the one configured.
						mwiServer.setConfigureMWI(bean.isConfigureMWI());
						mwiServer.setDeleteMWI(bean.isDeleteMWI());
						commands.setManagedResource(mwiServer);
						// Configuring MWI fills fixed values and the CUE module's IP address, then
						// uses UPDATE if a server was found and CREATE otherwise.
						if(mwiServer.isConfigureMWI()){
							/*Set default values */
							CUEModule cueModel = new CUEModule();
							cueModel.setDevice(mwiServer.getDevice());
							List cueList = ServiceAccessInterface.getInstance().getAllObjects(cueModel);
							// A missing CUE module aborts with a localized DataAccessException
							// before anything is previewed or persisted.
							if(cueList == null || cueList.isEmpty() || cueList.get(0) == null){
								String errorMessage = ExceptionHandlerUtil.getL10NMessage(
										"DataAccess_ErrorMessages","cuemodelmodelretrivefailed", null);
								throw new DataAccessException(errorMessage);
							}
							cueModel = (CUEModule)cueList.get(0);
							mwiServer.setServerIPAddress(cueModel.getServiceEngine().getModuleIPAddress());
							mwiServer.setTransport("udp");
							mwiServer.setExpiresTimer(3600);
							mwiServer.setPort(5060);
							mwiServer.setAllowMWIConfiguration(true);
							mwiServer.setConfigureEphoneDN(true);
							if(isModelExists)
								commands.setOperationType(Command.OPERATION_TYPE.UPDATE);
							else
								commands.setOperationType(Command.OPERATION_TYPE.CREATE);
						}
						// Checked after the configure branch, so DELETE replaces CREATE or UPDATE
						// when both flags are set.
						if(mwiServer.isDeleteMWI()){
							commands.setOperationType(Command.OPERATION_TYPE.DELETE);
						}
						commandVector.add(commands);
					}
					// In preview mode the commands are only previewed and never persisted.
					if (isPreview)
						return sInterface.preview(commandVector.toArray(EMPTY_COMMANDS));
					else
						flag = sInterface.persist(commandVector.toArray(EMPTY_COMMANDS));
				}
			}
		}
		catch (DataAccessException ex)
		{
			cpLogger.error("Error while updating mailboxDef-service.");
			throw ex;
		}

		return flag;
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException
	{
		cpLogger.debug("deleteItem is not supported for Mailbox Defaults");
		return false;
	}

	@Override
	public Object getItem(Map id) throws CPException
	{
		cpLogger.debug("getItem is not supported for Mailbox Defaults");
		return null;
	}

	@Override
	public boolean updateItem (Object newItm, Object oldItm, List changes) throws CPException    {
		cpLogger.debug("updateItem with change list is not supported for Mailbox Defaults");
		return false;
	}

    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        // Null input or more than one command gives null; only a single non-null command carrying
        // a bean with operation type 2 is previewed.
        if(null == commands || commands.length > 1) {
            return null;
        }else if(commands.length == 1) {
            for(CommandBean command : commands) {
                if(null != command) {
                    if(command.getBeanObj() != null) {
                        int opType = command.getOperationType();
                        // 2 is the update operation
                        if(opType == 2) {
                            return updateItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        
        }
        return null;
    }
}
