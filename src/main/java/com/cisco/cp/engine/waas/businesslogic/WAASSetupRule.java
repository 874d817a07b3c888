/*
 * Validates a WAAS module setup and keeps WCCP redirection on its router in step with it.
 * runBusinessLogic does nothing in reading mode. Otherwise it checks each address field, then
 * turns WCCP on when the module has a WCCP config and off when it has none, using two handlers
 * that load router and interface records through HQL queries on the shared ServiceAccessInterface.
 * The handlers return only records whose flags they changed. Each of those records is wrapped in
 * an UPDATE command and handed to assertOrModifyCommands. The constructor must supply the command
 * first, because every step reads its managed resource.
 */
package com.cisco.cp.engine.waas.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.waas.datamodel.WAASConfigOnRouter;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WAASSetupRule extends BusinessLogicTask {
    
	/**
	 * Single access point shared by all four query helpers below.
	 */
	private final ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    
    /** Updated command object **/
    private AbstractCommand command = null; 
       
    /** IP addresses **/
    private static final String ZERO_IP_ADDRSS = "0.0.0.0";
    /**
     * isValidIPAddress rejects these two addresses even though the pattern matches them.
     */
    private static final String END_IP_ADDRSS = "255.255.255.255";
    
    /** WCCP configuration **/
    private static final int NOT_CHANGED = -1;
    /**
     * UPDATE and DELETE are the status codes passed to both WCCP handlers and to
     * modifyWCCPOnRouter; any other value reaches a default branch that only logs.
     */
    private static final int UPDATE = 1;
    private static final int DELETE = 2;
    
    public WAASSetupRule(AbstractCommand initCommand) throws BusinessLogicException { 
    	// The command's managed resource must be a WAASModuleSetup, because runBusinessLogic casts
    	// it without checking.
    	command = initCommand;
    }
     
	@Override
	protected void runBusinessLogic() throws CPException {
		
		WAASModuleSetup waasModel = (WAASModuleSetup) command.getManagedResource();

        // In reading mode the rule returns before any validation, so nothing is checked and no
        // command is issued.
        if(CPSettings.getInstance().getCPMode(waasModel.getDevice()).equals(CPSettings.CPMODE.READING)) {  
        	return;
        }
		
		String data = waasModel.getDns();
		
		// A null field is skipped, so an unset address passes. The first invalid field throws and
		// ends the rule before any WCCP record is touched; the checks below follow the same
		// pattern.
		if(data != null && !isValidIPAddress(data)) {
			logger.error("Invalid DNS ip: " + data);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvaliddns", new Object[] {data}); 
            throw createBusinessLogicException(errorMessage, command, null);
		}
		
		data = waasModel.getNtp();
		
		if(data != null && !isValidIPAddress(data)) {
			logger.error("Invalid NTP ip: " + data);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvalidntp", new Object[] {data}); 
            throw createBusinessLogicException(errorMessage, command, null);
		}
		
		data = waasModel.getCentralManager();
		
		if(data != null && !isValidIPAddress(data)) {
			logger.error("Invalid Central Manager ip: " + data);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvalidcm", new Object[] {data}); 
            throw createBusinessLogicException(errorMessage, command, null);
		}
		
		// The gateway and external interface addresses are checked only when the management
		// interface value is 1.
		if(waasModel.getMgmtInterface() == 1){
			
			data = waasModel.getExternalInterfaceGateway();
			
			if(data != null && !isValidIPAddress(data)) {
				logger.error("Invalid Gateway ip: " + data);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvalidgateway", new Object[] {data}); 
	            throw createBusinessLogicException(errorMessage, command, null);
			}
			
			data = waasModel.getExternalInterfaceIP();
			
			if(data != null && !isValidIPAddress(data)) {
				logger.error("Invalid External Interface ip: " + data);
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvalidinterfaceip", new Object[] {data}); 
	            throw createBusinessLogicException(errorMessage, command, null);
			}
		}

        // Collects every record the handlers changed, so they can be committed together as one
        // batch.
        List<ManagedResource> modifiedMRList = new ArrayList<ManagedResource>();
        
		if(waasModel.getWccpConfig() != null){

			List<String> routerIPList = waasModel.getWccpConfig().getRouterList();
			
			// Router addresses are checked only on the enable path. One bad entry throws; the
			// localized message gets no arguments, so only the log line names the address.
			if (routerIPList != null && !routerIPList.isEmpty()){ 
				for(String ip : routerIPList){
					if(!isValidIPAddress(ip)){
						logger.error("Invalid Router ip (in WCCP's router list): " + ip);                   
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "waasinvalidipinwccprouterlist", new Object[] {}); 
			            throw createBusinessLogicException(errorMessage, command, null);
					}
				}
			}
			
			/** Handle WCCP enable **/
	        modifiedMRList.addAll(handleModuleSpecificWCCPConfig(waasModel, UPDATE));
	          
	        // The module's own interface is handled first, then the router-wide WCCP settings.
	        modifiedMRList.addAll(handleCommonWCCPConfig(waasModel, UPDATE));
	          
		} else {  
             
            /** Handle WCCP disable **/
	        modifiedMRList.addAll(handleModuleSpecificWCCPConfig(waasModel, DELETE));
              
	        modifiedMRList.addAll(handleCommonWCCPConfig(waasModel, DELETE));
              
        }
		        
        // An empty list means no flag changed, so no commands are issued. Disabled records are
        // also sent as UPDATE, because the handlers clear their flags rather than removing them.
        if (!modifiedMRList.isEmpty()) {
            Command cmd = null;
            List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>(modifiedMRList.size());
            for (ManagedResource mr : modifiedMRList) {
                cmd = new Command();
                cmd.setManagedResource(mr);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                internalCmds.add(cmd);
            }
            assertOrModifyCommands(internalCmds, null);
        }

	}
	
	 /**
     * This methods validates the given IP address
     * validates IP address
     */
    private boolean isValidIPAddress(String ipAddress) { 
        if(Pattern.matches("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$", ipAddress) && !ZERO_IP_ADDRSS.equals(ipAddress) && !END_IP_ADDRSS.equals(ipAddress)) {
                return true;
        }

        return false;
    }
    
    /**
     * Handles WCCP enabled specific config 
     * 
     * @param waasModel
     * @param status
     * @throws CPException
     */ 
    private List<ManagedResource> handleModuleSpecificWCCPConfig(WAASModuleSetup waasModel, int status) throws CPException {
        
    	List<ManagedResource> modifiedMRList = new ArrayList<ManagedResource>(); 
    	
        /** Get interface where WAE is attached */
        InterfaceBase moduleISEInterface = getModuleISEInterface(waasModel);
        
		// The redirect flag is written only when it differs from the target, so an unchanged
		// interface is not recommitted. If the interface is not found, the list stays empty.
		switch (status) {
		case UPDATE:
			/** Avoid modifying main interface if WCCP flag is already on */
			if (moduleISEInterface != null && moduleISEInterface.getWccpRedirectOn()!= 1) { 
				moduleISEInterface.setWccpRedirectOn(1);
				modifiedMRList.add(moduleISEInterface);
			}
			break;
		case DELETE:
			/** Avoid modifying main interface if WCCP flag is already off */
            if(moduleISEInterface != null && moduleISEInterface.getWccpRedirectOn() == 1){
                 moduleISEInterface.setWccpRedirectOn(0);
                 modifiedMRList.add(moduleISEInterface);
             }
            break;
		default:
            logger.debug("Invalid operation type found handing module specific WCCP config.");
            break; 
        }
		
		return modifiedMRList;
    }

	/**
     * Handles common WCCP config of the all modules on router
     * 
     * @param waasModel
     * @param status
     * @throws CPException
     */
    private List<ManagedResource> handleCommonWCCPConfig(WAASModuleSetup waasModel, int status) throws CPException { 
        
    	List<ManagedResource> modifiedMRList = new ArrayList<ManagedResource>();
        
        /** WCCP config on router */
        WAASConfigOnRouter waasRouterConfig = getWCCPConfigOnRouter(waasModel);
        
        switch (status) {
		case UPDATE:
			/** If WCCP config on router doesn't modified avoid adding again while commit as it adds duplicate commands on device */
			if (waasRouterConfig != null && modifyWCCPOnRouter(waasRouterConfig, UPDATE)) {
				waasRouterConfig.setWccp61Enabled(true);
				waasRouterConfig.setWccp62Enabled(true);
				waasRouterConfig.setVersion("2");
				modifiedMRList.add(waasRouterConfig);
			}
			break;
		case DELETE:
			/**
			 * To check if any other module which requires WCCP configuration on
			 * router
			 */
			if (!isModuleWithWCCPExists(waasModel)) { 
                 
                // The interface sweep below still runs when the router record is missing or
                // already off.
                if(waasRouterConfig != null && modifyWCCPOnRouter(waasRouterConfig, DELETE)) {
                	waasRouterConfig.setWccp61Enabled(false);
                	waasRouterConfig.setWccp62Enabled(false);
                	waasRouterConfig.setVersion(null);
                    modifiedMRList.add(waasRouterConfig);  
                }
                    
                /** To check and disable any interface where WCCP is enabled */
                modifiedMRList.addAll(getModifiedInterfaceList(waasModel.getDevice()));
                 
            } 
			break;
		default:
            logger.debug("Invalid operation type found handing common WCCP config.");
            break; 
        }
        
        return modifiedMRList;  
    }

	private WAASConfigOnRouter getWCCPConfigOnRouter(WAASModuleSetup waasModel) throws CPException {
		
		// Uses the first non-deleted router record for the device. The handlers skip router
		// changes when this returns null.
		String hqlQuery = "from "+WAASConfigOnRouter.class.getName()+" where device="+waasModel.getDevice().getOID()+" and isDeleted=false";
		List <WAASConfigOnRouter> waasList = (List<WAASConfigOnRouter>)sInterface.Query(hqlQuery);
		
		if (!waasList.isEmpty()){
			return waasList.get(0);
		} else {
			logger.error("WCCP Router configurations not found.");
		}
		return null; 
        
	}
	
	private InterfaceBase getModuleISEInterface(WAASModuleSetup waasModel) throws CPException {
		
		// Matches on device OID and the module's interface name, and the first row found is used.
		String hqlQuery = "from " + InterfaceBase.class.getName() + " where device.OID=" + waasModel.getDevice().getOID() + " and isDeleted=false"
							+ " and intfName='" + quoteLiteral(waasModel.getInterfaceName()) + "'";
		
		List<InterfaceBase> interfaceList = (List<InterfaceBase>) sInterface.Query(hqlQuery);
		
		InterfaceBase iseInterface = null;
		
		if (!interfaceList.isEmpty()){
			iseInterface = interfaceList.get(0);
		} else {
			logger.error("Unable to find in DB: " + waasModel.getInterfaceName());
		}
		
		return iseInterface;
	}

	private static String quoteLiteral(String value) {
		// Doubles single quotes for the HQL string literal, for example a'b becomes a''b; null
		// passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	private boolean modifyWCCPOnRouter(WAASConfigOnRouter waasRouterConfig, int opType) {

		if (opType == UPDATE) {  
			// For UPDATE, any service that is off or any version other than "2" means a change is
			// needed. For example, 61 on, 62 on and version "1" gives true, while both on with "2"
			// gives false.
			if (!(waasRouterConfig.isWccp61Enabled()) || !(waasRouterConfig.isWccp62Enabled()) 
					|| waasRouterConfig.getVersion() == null || !"2".equals(waasRouterConfig.getVersion())){
				
				return true;
			}
		} else if (opType == DELETE) {
			// Because && binds tighter than ||, this is true when either service is on or the
			// version is "2". Both services off with version null gives false.
			if (waasRouterConfig.isWccp61Enabled() || waasRouterConfig.isWccp62Enabled()
					 || waasRouterConfig.getVersion() != null && "2".equals(waasRouterConfig.getVersion())){
					
					return true;
				} 
		}
		return false;
		
	}

	private boolean isModuleWithWCCPExists(WAASModuleSetup waasModel) throws CPException {
		
		// The module itself is excluded by OID, so a module being disabled does not count itself.
		// Concatenating null yields the literal text "null" in the query.
		String hqlQuery = "from " + WAASModuleSetup.class.getName() + " where device=" + waasModel.getDevice().getOID() + " and isDeleted=false"
				+ " and OID!=" + waasModel.getOID() + " and wccpConfig!=" + null;
		
		List<WAASModuleSetup> waasList = (List<WAASModuleSetup>) sInterface.Query(hqlQuery);
		
		if (!waasList.isEmpty()) {
			return true;
		} else {
			logger.debug("None modules requires WCCP configurations.");
		}
		
		return false;
	}
	
	/**
     * To check and disable any interface where WCCP is enabled
     */
	private List<ManagedResource> getModifiedInterfaceList(CPNetworkEntity device) throws CPException {
		
		String hqlQuery = "from " + InterfaceBase.class.getName() + " where device.OID=" + device.getOID() + " and isDeleted=false";
		
		List<InterfaceBase> intfBaseList = (List<InterfaceBase>) sInterface.Query(hqlQuery);
		List<ManagedResource> modifiedIBaseList = new ArrayList<ManagedResource>();

		if (!intfBaseList.isEmpty()) {
			for (InterfaceBase iBase : intfBaseList) {
				// Only interfaces with inbound redirection for service 61 or 62 are cleared and
				// returned; the others are left untouched.
				if (iBase.getWccpRedirect61In() == 1 || iBase.getWccpRedirect62In() == 1) {
					removeIBaseWCCPConfig(iBase);
					modifiedIBaseList.add(iBase);
				}
			}
		} else {
			logger.debug("None main interface found.");
		}
		
		return modifiedIBaseList;
	}
	
	/**
	 * Clears only the two inbound redirect flags; wccpRedirectOn is not changed here.
	 */
	private void removeIBaseWCCPConfig(InterfaceBase base) {
		base.setWccpRedirect61In(0);
		base.setWccpRedirect62In(0);
	}
}//end class WAASSetupRule
