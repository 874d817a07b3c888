/*
 * Handles deletion of a VLAN by resetting the ports that use it as their access VLAN to access
 * VLAN "1", and by refusing the delete when the VLAN carries the device's own host IP.
 * runBusinessLogic reads the VLANSettings held by vlanCmd and queries the matching port
 * configurations. For each match it queues UPDATE commands that detach the old configuration and
 * attach a copy. The queued commands go to assertOrModifyCommands with the original command, and
 * the IP check runs last.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VlanDeleteBusinessLogicTask extends BusinessLogicTask {
	
	/**
	 * Delete command whose managed resource is the VLANSettings being removed; only the
	 * single-argument constructor sets it, and runBusinessLogic reads it.
	 */
	private AbstractCommand vlanCmd = null;
	private ServiceAccessInterface sInterface=ServiceAccessInterface.getInstance();
	
	public VlanDeleteBusinessLogicTask(AbstractCommand vCmd) throws BusinessLogicException
	{
		vlanCmd = vCmd;
	}
	
	public VlanDeleteBusinessLogicTask(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}
	
	public VlanDeleteBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		
		super(cpLog,cmdList,cpRuleEngine);
	}
	
	protected void runBusinessLogic() throws CPException
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("runBusinessLogic: for " + vlanCmd.getManagedResource().getClass().getCanonicalName());
		}
		VLANSettings vlanConf = null;
		VLANSettings newVlan=null;
		PortVlanConfiguration portConf = null;
		List vlanCmdList = new ArrayList();
		VLANSettings vlanSettings = (VLANSettings)vlanCmd.getManagedResource();
		String ipAdd = vlanSettings.getIpAddress();
		int vlanId = vlanSettings.getVlanId();
		// Each row pairs a VLANSettings with a PortVlanConfiguration whose native VLAN is that
		// VLANSettings and whose access VLAN equals vlanId compared as text, so ID 10 matches
		// '10'.
		String query = "from " + VLANSettings.class.getName() + " as vlan, " + PortVlanConfiguration.class.getName() + " as port where port.nativeVlan = vlan.OID and port.accessVlan='" + vlanId +"'";
		List listVlan=sInterface.Query(query);
		Iterator VlanIter=listVlan.iterator();
		while(VlanIter.hasNext())
		{
			Object[] listPortVlan = (Object[])VlanIter.next();
			// Elements are told apart by type, not position, so alias order in the query does not
			// matter.
			for(int i=0;i<listPortVlan.length;i++)
			{
				Object vlan = listPortVlan[i];
				if(vlan instanceof VLANSettings)
				{ 
					vlanConf=(VLANSettings)vlan;
				}
				else if(vlan instanceof PortVlanConfiguration)
				{
					portConf=(PortVlanConfiguration)vlan; 
				}
			}
			vlanConf.dissociatePortVlanConfigurations(portConf);
			
            AbstractCommand newVlanCmd = new Command();
            newVlanCmd.setManagedResource(vlanConf);
            newVlanCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            vlanCmdList.add(newVlanCmd);
			// Reloads the same VLAN by ID and OID among rows not marked deleted; if none is found
			// the port gets no replacement configuration.
			List<VLANSettings> moduleList = (List<VLANSettings>)sInterface.Query(" from VLANSettings " + "where vlanId=" + vlanConf.getVlanId() + "and isDeleted=" + false + " and OID =" + vlanConf.getOID());
			if(moduleList.size()>0)
			{
				newVlan=moduleList.get(0);
				
				Port port=portConf.getPort();
				// The replacement copies port, encapsulations, operating mode and trunk VLAN from
				// the old configuration and changes only the access VLAN.
				PortVlanConfiguration newPortVlan=new PortVlanConfiguration();
				newPortVlan.associatePort(port);
				newPortVlan.setAdmEncapsulation(portConf.getAdmEncapsulation());
				newPortVlan.setOperatingMode(portConf.getOperatingMode());
				newPortVlan.setOperEncapsulation(portConf.getOperEncapsulation());
				newPortVlan.setTrunkVlan(portConf.getTrunkVlan());
				newPortVlan.setAccessVlan("1");
				newVlan.associatePortVlanConfigurations(newPortVlan);
				AbstractCommand newVlanAssCmd = new Command();
				newVlanAssCmd.setManagedResource(newVlan);
				newVlanAssCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		        vlanCmdList.add(newVlanAssCmd);	
			}
			
		}
		// With no matched ports the command list is empty and is not handed on.
		if(listVlan.size()>0)
		{
			assertOrModifyCommands(vlanCmdList, vlanCmd);
		}
		// In READING mode, or when the VLAN has no IP address, the host-IP check is skipped.
		if(!CPSettings.getInstance().getCPMode(vlanSettings.getDevice()).equals(CPSettings.CPMODE.READING) && ipAdd!=null)
		{
			CPNetworkEntity cpne = vlanCmd.getManagedResource().getDevice();
			if (cpne instanceof CPCommonDevice)
			{	
				String deviceIP=((CPCommonDevice)cpne).getHostIPAddress();
				if (ipAdd.equals(deviceIP))
				{
					throwBLException("businessrulevlandelete", null);
				}
			}
		}
	}
    /**
     * Looks up the localized text for exceptionKey in BusinessLogic_ErrorMessages, logs it, and
     * throws it as a BusinessLogicException tied to vlanCmd.
     */
    private void throwBLException(String exceptionKey, Object[] values) throws BusinessLogicException
    {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
        logger.error(errorMessage);
        throw createBusinessLogicException(errorMessage, vlanCmd, null);
    }
}
