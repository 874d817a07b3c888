/*
 * Checks the format of a service engine's IP settings whenever one of its addressing attributes
 * has changed. It returns in READING mode, when the changeset is null or empty, or when none of
 * the listed attributes changed. Otherwise it validates the private IP if set, the module IP
 * always, and the external IP only when supported and non-blank. The default gateway is validated
 * unless it equals the configured unnumbered IP. Any exception from these checks is rethrown as a
 * BusinessLogicException carrying the original message.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.businesslogic.util.ServiceEngineIPValidationUtil;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class ServiceEngineIPAddressValidation extends
		BusinessLogicTask {
	private AbstractCommand command = null;
	IPUtil ipUtil = IPUtil.getInstance();
	public ServiceEngineIPAddressValidation(AbstractCommand initCommand) throws
			BusinessLogicException {
		command = initCommand;
	    logger.debug("Service Engine IP address validation rule instance created...");
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		ServiceEngine seEngine = (ServiceEngine) command.getManagedResource();
		if (CPSettings.getInstance().getCPMode(seEngine.getDevice()).equals(CPSettings.CPMODE.READING))
			return;
		boolean changed = false;		
		Changeset[] changes = ChangesetUtil.getChangeset(seEngine);		
		
		
		// A null or empty changeset means no validation at all.
		if(changes != null && changes.length != 0){
			
			for (Changeset change: changes){
				// Only addressing attributes trigger validation; a change to any other attribute
				// returns below without checks.
				if((ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId())||
						(ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == change.getAttrId()) ||
						(ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == change.getAttrId())){
					changed = true;
					break;
				}

			}
			if(!changed){
		    	return;
		    }
			String privateIPAddress = seEngine.getPrivateIPAddress();
			String moduleIPAddress = seEngine.getModuleIPAddress();
			// The external address stays null unless the engine supports external IP
			// configuration.
			String moduleExternalIPAddress = null;
			String moduleDefaultGateway = seEngine.getModuleDefaultGateway();
			boolean isSupportExternalIPConfig = ServiceEngineUtil.isExternalIPConfigurationSupported(seEngine);

			if (isSupportExternalIPConfig) {
				moduleExternalIPAddress = seEngine.getModuleExternalIPAddress();
			}
			
			try {
			
				//Validate private, module and module external(if available) IP addresses
				if(privateIPAddress != null){
					ServiceEngineIPValidationUtil.validateIPAddress(privateIPAddress, "Service engine interface");
				}
				ServiceEngineIPValidationUtil.validateIPAddress(moduleIPAddress, "Module");
				
				if(isSupportExternalIPConfig){
		            // A blank external address counts as not configured and is not validated.
		            if(moduleExternalIPAddress != null && (!moduleExternalIPAddress.trim().equals("")))
						ServiceEngineIPValidationUtil.validateIPAddress(moduleExternalIPAddress, "Module external");
				}
				
				//Validate Default gateway IP address
				if (seEngine.getUnnumberedIPAddress() != null &&
					seEngine.getUnnumberedIPAddress()     != null &&
					seEngine.getUnnumberedIPSubnetMask()  != null) {
					//Check if same IP address as of Unnumbered IP address if it is configured, then we don't need to validate the 
					//same IP address which configured as default gateway as well.
					if(!(seEngine.getUnnumberedIPAddress().equals(moduleDefaultGateway))) {
						ServiceEngineIPValidationUtil.validateIPAddress(moduleDefaultGateway, "Default gateway");
					}
				} else {
					ServiceEngineIPValidationUtil.validateIPAddress(moduleDefaultGateway, "Default gateway");
				}
			} catch(Exception e) {
				// Every failure, including runtime exceptions, is wrapped with its original
				// message, so callers only see a BusinessLogicException.
				throw createBusinessLogicException(e.getMessage(), command, null);
			}
		}

	}
}
