/*
 * Moves the MWI server address to the new CUE module IP after a service engine's module IP
 * changes. It acts only outside READING mode, only for a CUE module service engine and only while
 * the CUE module is online. The first MWI server object of the device is logged and, if MWI
 * configuration is allowed and enabled and the address differs, updated. Its changeset is then
 * attached to the service engine's changeset as an association instead of being saved here.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPCommonDevice;

import java.util.List;

/**
 * Business Logic Task used to perform
 * - update the MWI IP configuration when CUE IP address is modified.
 * 
 * 
 */
public class MWIIPConfiguration extends BusinessLogicTask {
	
	/**
	 * Each logged field after the first starts on a new line indented by two tabs and "--- ".
	 */
	private static final String NEWLINE_PATTEREN = System.getProperty("line.separator") + "\t\t--- ";
	private AbstractCommand command = null;
	
	/**
	 * @param initCommand
	 * @throws BusinessLogicException
	 */
	public MWIIPConfiguration(AbstractCommand initCommand)
			throws BusinessLogicException {
		this.command = initCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		
		// The managed resource is assumed to be a ServiceEngine.
		ServiceEngine seEngine = (ServiceEngine)command.getManagedResource();
		
		if (CPSettings.getInstance().getCPMode(seEngine.getDevice())
                .equals(CPSettings.CPMODE.READING))
                return;
		
		// Service engines that are not CUE modules are ignored.
		if (!ServiceEngineUtil.isCUEModuleServiceEngineObject(seEngine))
		{
			return;
		}

		if (!CUEInitializationUtil.isCUEModuleOnline(seEngine.getDevice())) {
			return;
		}
		boolean isCUEIPAddChanged = false;
		// The loop stops at the first module IP change. Any other attribute changes leave
		// isCUEIPAddChanged false, and the task returns.
		Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
		for (Changeset change : changes) 
		{
			if (ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId())
			{
				isCUEIPAddChanged = true;
				break;
			}
		}
		if (!isCUEIPAddChanged)
		{
			return;
		}
		
		MWIServer mwiServer = new MWIServer();
		mwiServer.setDevice(seEngine.getDevice());
		// The device is used as a template to find its MWI server objects; only the first one is
		// used.
		List mwiList = ServiceAccessInterface.getInstance().getAllObjects(mwiServer);
		if (mwiList.isEmpty())
		{
			return;
		}
		
		mwiServer = (MWIServer)mwiList.get(0);
		logDataModel(mwiServer);
		if(mwiServer.isAllowMWIConfiguration() 
				&& mwiServer.isConfigureMWI() && !mwiServer.getServerIPAddress().equals(seEngine.getModuleIPAddress()))
		{
			// The default gateway and the server IP both take the module IP.
			mwiServer.setDefaultGateway(seEngine.getModuleIPAddress());	
			mwiServer.setServerIPAddress(seEngine.getModuleIPAddress());
			// The changeset now holds the two attributes that were set here. An empty or null
			// changeset adds no association.
			Changeset[] newChangeset = ChangesetUtil.getChangeset(mwiServer);
			if (newChangeset!=null && newChangeset.length != 0) {
				// The association records the MWI server's OID and class name. That lets its
				// changes be processed together with the service engine's own changeset.
				Association association = new Association();
				association.setChangeset(newChangeset);
				association.setReferrerOID(mwiServer.getOID());
				association
						.setReferrerClassName(mwiServer.getClass().getName());
				
				ChangesetUtil.addAssociation(seEngine, association);
			}
		}
		else{
			logger.debug("Not updating the MWI Server Object for IP Address change  as the isAllowMWIConfiguration flag set to false.");
		}
	}
	
	/**
	 * Builds one multi-line debug message from the MWI server's device host IP and MWI settings.
	 * The device is cast to CPCommonDevice, so a device of another type fails here.
	 */
	public void logDataModel(MWIServer mwiServer)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("######## MWI Configuration :: Logging datamodel from IP Change rule"+NEWLINE_PATTEREN);
		buffer.append("Device IP = "+((CPCommonDevice)mwiServer.getDevice()).getHostIPAddress()+NEWLINE_PATTEREN);
		buffer.append("MWI Server IP Address = "+mwiServer.getServerIPAddress()+NEWLINE_PATTEREN);
		buffer.append("MWI Server Port = "+mwiServer.getPort()+NEWLINE_PATTEREN);
		buffer.append("MWI Server Expires Timer = "+mwiServer.getExpiresTimer()+NEWLINE_PATTEREN);
		buffer.append("MWI Server Transport Protocol = "+mwiServer.getTransport()+NEWLINE_PATTEREN);
		buffer.append("Is MWI Server Configuerd on CME = "+mwiServer.isCmeConfigured()+NEWLINE_PATTEREN);
		buffer.append("Unsolicited Configuration on CME = "+mwiServer.isCmeUnsolicited()+NEWLINE_PATTEREN);
		buffer.append("MWI Notification type on CUE = "+mwiServer.getCueNotificationType()+NEWLINE_PATTEREN);
		buffer.append("Default Gateway on CUE = "+mwiServer.getDefaultGateway()+NEWLINE_PATTEREN);
		buffer.append("Is MWI Server Configuerd on CUE = "+mwiServer.isCueConfigured()+NEWLINE_PATTEREN);
		buffer.append("Is Configure EPhone DN = "+mwiServer.isConfigureEphoneDN()+NEWLINE_PATTEREN);
		buffer.append("Is Allow MWI Configuration = "+mwiServer.isAllowMWIConfiguration()+NEWLINE_PATTEREN);
		buffer.append("Is Configure MWI = "+mwiServer.isConfigureMWI()+NEWLINE_PATTEREN);
		buffer.append("Is Delete MWI = "+mwiServer.isDeleteMWI());
		logger.debug(buffer.toString());
	}

}
