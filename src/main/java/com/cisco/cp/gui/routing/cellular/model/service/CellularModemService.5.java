package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CellularModemService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {

    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
    
	private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");
	
	/**
	 * Interface name for routes on persistent connections. When null, backup routes fall back to
	 * the Cellular port name.
	 */
	public String dIntfName = null;	
	
	private static String quoteHqlLiteral(String value) {
		// Doubling single quotes keeps the name inside the quoted HQL literal, e.g. Dialer'1
		// becomes Dialer''1. null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	
	private Command[] createBackupRouteForInterface(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity dev,String routeIntfName, boolean isPreview) throws Exception {
		List routeList = null;
		String defIPAddr = "0.0.0.0";
		String intfName = null;
		// With a persistent connection the route uses the given name, here dIntfName from
		// updateCellularInterfaceConfig. When that is null, or the connection is not persistent,
		// it falls back to the port name, e.g. port 0/0/0 gives Cellular0/0/0.
		if(cellInterfaceUIBean.isPerstentConnection() && routeIntfName !=null) {
			intfName = routeIntfName;
		}
		else {
    		intfName = "Cellular" + cellInterfaceUIBean.getPortLocation();
        }
		try {
			routeList = serviceInterface.Query("from " + StaticRoute.class.getName() + " where isDeleted = false and destPrefix='" + defIPAddr + "' and destMask ='" + 
			        defIPAddr + "' and nextHopIntf = '" + quoteHqlLiteral(intfName) + "' and device = " + dev.getOID());
		}
		catch(Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip route for cellular interface from db: " + ex.getMessage());
			throw ex;
		}
		Command routeCmd = null;
		StaticRoute route = null;
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
		if(null != routeList && !routeList.isEmpty()){
			Iterator it = routeList.iterator();
			while(it.hasNext()) {
				route = (StaticRoute)it.next();
				// An untracked default route with distance 253 already exists for this interface,
				// so the loop stops and keeps it. Because route stays non-null, no new route is
				// created below. Routes later in the list are not visited, so they are neither
				// kept nor deleted.
				if(!route.isTrackFlag() && route.getAdminDistance() == 253)
					break;
				routeCmd = new Command();
	            routeCmd.setManagedResource(route);
	            routeCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
	            commands.add(routeCmd);
	            // Clearing route after queuing its delete means that, if every match is deleted,
	            // the check below creates a fresh floating default route.
	            route = null;				
			}
		}
		if(route == null) {
			route = new StaticRoute();
			route.setDestPrefix(defIPAddr);
			route.setDestMask(defIPAddr);
			route.setNextHopIntf(intfName);
            route.setAdminDistance(253);
			route.setDevice(dev);
			routeCmd = new Command();
            routeCmd.setManagedResource(route);
            routeCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            commands.add(routeCmd);
		}
		
		StaticRoute staticRoute = null;
		String cellInterfaceName = "Cellular" + cellInterfaceUIBean.getPortLocation();
		getDialerInterfaceName();
    	Command ipRouteDeleteCommand1 = null;
    	Command ipRouteDeleteCommand2 = null;	
    		List queryList = getStaticIPRouteFromDB();
    		if (queryList != null) {
    			for (int i = 0; i < queryList.size(); i++) {
    				StaticRoute stRoute = (StaticRoute) queryList.get(i); 
    				if(stRoute.getNextHopIntf() != null) {
    				    // For a persistent connection, static routes whose next hop is the
    				    // Cellular port name are deleted in the same batch.
    				    if(cellInterfaceUIBean.isPerstentConnection() && stRoute.getNextHopIntf().equals(cellInterfaceName)) {					
							ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute,dev);							
							commands.add(ipRouteDeleteCommand1);
						}
					}
					}						
			}
    	
        // Returns null rather than an empty array when nothing needs to change; the caller checks
        // for null.
        Command[] cmds = null;
        if(commands.size() > 0)
        	cmds = (Command[])commands.toArray(new Command[commands.size()]);
		
		return cmds;
	}
	
    @Override
	public boolean updateItem(Object itm) throws Exception {
		
		// The result of the update is discarded. This returns true unless an exception is thrown.
		this.updateItem(itm, false);
		return true;
	}
	
	/**
	*  updateItem: removes the cellular interface configuration, updates the modem
	*  activation parameters (GSM/HSPA, CDMA Verizon, BSNL, Sprint) or PRL / network alerts
	*  from the account page, or configures the cellular interface.
	*/
	
	
	public Object updateItem(Object itm, boolean isPreview ) throws Exception{
		cpLogger.info("Inside CelularModemService.updateItem(Object itm)");
		boolean flag = false;
		Command[] commands = null;
		PreviewResult result = null;
		CellularInterface cellularInterface = null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		
		try {
			if (itm instanceof CellularInterfaceBean) {
				CellularInterfaceBean cellInterfaceBean = (CellularInterfaceBean)itm;
				if(cellInterfaceBean != null)
                {  		
                    cellularInterface = this.getCellularInterfaceFromDB(Integer.valueOf(cellInterfaceBean.getOid()));
                }
			    CPNetworkEntity cpdevice = UIUtils.getDevice();
				List<Command> commandList = new ArrayList<Command>();
				Command command = null;
				
				//Remove the Chat Script from the Cellular Interface Bean
				Command[] commandArr = this.unConfigureChatScript(cellularInterface,cpdevice);
				if(commandArr != null)
				{
					for(int i=0;i<commandArr.length;i++){
						commandList.add(commandArr[i]);
					}
				}
				
				//Remove the Dialer List from the Cellular Interface Bean
				command = this.unConfigureDialerList(cellularInterface,cpdevice);
				if(command != null)
				{
				    commandList.add(command);	
				}
				
				Command[] commandSet = this.unConfigureDialerInterface(cellularInterface,cpdevice);
				if(commandSet != null)
				{
					for(int i=0;i<commandSet.length;i++){
					    commandList.add(commandSet[i]);	
					}
				}
				
				//Remove the Cell-If from the Cellular Interface Bean
				command = this.unConfigureCellIf(cellularInterface,cpdevice);
				if(command !=null)
				{
				    commandList.add(command);
				}
				command = this.unConfigureModemLine(cellularInterface,cpdevice);
				if(command !=null)
                {
                    commandList.add(command);
                }
				command = this.unConfigureStaticIPRoute(cellularInterface,null,cpdevice);
                if(command != null)
                {
                  commandList.add(command);
                }
				
				commands = new Command[commandList.size()];
				commands = commandList.toArray(commands);
				// Having nothing to remove is reported as an error, not as a silent success.
				if(commands.length == 0){
					throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR") );
				}

				if(isPreview){
					result = sIface.preview(commands);
	        		flag = true;
				}else{
	        		sIface.persist(commands);
	        		flag = true;
				}
			} else if(!(itm instanceof CellularInterfaceUIBean)){
				flag = true; 
			}else{
                CellularInterfaceUIBean cellInterfaceUIBean = (CellularInterfaceUIBean)itm;
                CPNetworkEntity cpdevice = UIUtils.getDevice();

                String editPageID = cellInterfaceUIBean.getEditPageID();
                if(editPageID==null){	/*Model Create-Update Operation */
                	return updateCellularInterfaceConfig(cellInterfaceUIBean,cpdevice,isPreview);
                }
                else if(editPageID.equals("Account")){/*ModemActivation */
                	commands = new Command[1];
                	String cellModemType = cellInterfaceUIBean.getCellModemType();
                	String serviceProvider = cellInterfaceUIBean.getServiceProvider();
                	
                	// The modem type must not be null here, since contains is called on it. The
                	// provider must not be null for CDMA types. GSM/HSPA is checked first, so the
                	// provider is ignored for those modems.
                	if(cellModemType.contains("GSM")||cellModemType.contains("HSPA")){	                
                		commands[0] = updateGSMModemActivation(cellInterfaceUIBean,cpdevice);
                		if(isPreview){
                		    result = sIface.preview(commands);
                            flag = true;
                		}else{
                		    sIface.persist(commands);
                		    flag = true;
                		}
                	}
                	else if(cellModemType.contains("CDMA") && serviceProvider.contains("Verizon")){  
                		commands[0] = updateCDMAVerizonModemActivation(cellInterfaceUIBean,cpdevice);
                		if(isPreview){
                    		result = sIface.preview(commands);
                            flag = true;
                		}else{
                            sIface.persist(commands);
                            flag = true;
                        }
                	}
                	else if(cellModemType.contains("CDMA") && serviceProvider.contains("BSNL")) {  
                	    commands[0] = updateCDMABSNLModemActivation(cellInterfaceUIBean,cpdevice);
                	    if(isPreview){
                		    result = sIface.preview(commands);
                            flag = true;
                	    }else{
                	        sIface.persist(commands);
                	        flag = true;
                	    }
                	}
					else if(cellModemType.contains("CDMA") && serviceProvider.contains("Sprint")) {  
				        // Priority is PRL update, then allow network alerts, then deny network
				        // alerts, then plain activation. Only one command is sent.
				        if(cellInterfaceUIBean.isUpdatePRL())
				        {
				        	commands[0] = updateOMADMPRL(cellInterfaceUIBean,cpdevice);
				        }
				        else if(cellInterfaceUIBean.isAllowNIA())
				        {
				        	commands[0] = manageNetworkAlerts(cellInterfaceUIBean,cpdevice);	
				        }
				        else if(cellInterfaceUIBean.isDenyNIA()) {
				            commands[0] = manageNetworkAlerts(cellInterfaceUIBean,cpdevice);  
				        }
						else {
                             commands[0] = updateCellularModemActivation(cellInterfaceUIBean,cpdevice);
						}
				        if(isPreview){
				    		result = sIface.preview(commands);
				            flag = true;
				        }
					     else {
					    	 // The status checks below run only when the hardware version is set
					    	 // and matches a supported Sprint modem. Otherwise the command is just
					    	 // persisted.
					    	 if(cellInterfaceUIBean.getCellModemHWVersion() != null)
					    	 {
					        String userModemHWVer = cellInterfaceUIBean.getCellModemHWVersion();
							boolean modemHWSupported = getModemHWVersion(userModemHWVer);
							if(modemHWSupported){
				        				boolean omadmResult =  sIface.persist(commands);
				        				
				        		//Show PRLUpdate Message Status		  
					           if(cellInterfaceUIBean.isUpdatePRL())
					           {
					        	   omadmResult = getPRLUpdateStatus(cellInterfaceUIBean.getPortLocation(),cellInterfaceUIBean.getCellModemType());
					        	   
					           }
					        	   
					           if(cellInterfaceUIBean.isAllowNIA() || cellInterfaceUIBean.isDenyNIA()) {
							     // For network-alert changes the persist result is returned. For
							     // other actions the modem status read afterwards is returned
							     // instead.
							     return omadmResult;	
							   }
					           else {
							     omadmResult = getModemStatus(cellInterfaceUIBean.getPortLocation(),cellInterfaceUIBean.getCellModemType());
							     return omadmResult;
					           }
					        	   
							}
							else
							{
								sIface.persist(commands);
								flag = true;
							}
					    	 }
					    	 else {
					    			sIface.persist(commands);
						            flag = true; 
					    		 }
							 
					      }	
				            
                	}
				else if(cellModemType.contains("CDMA") && serviceProvider.length() <= 0){
            		commands[0] = updateCDMABSNLModemActivation(cellInterfaceUIBean,cpdevice);
                	if(isPreview){
                		result = sIface.preview(commands);
                        flag = true;
                	}else{
	                	sIface.persist(commands);
	                	flag = true;
                	}
            	}else{
                    flag = true;                	
                }
            }else{
                flag = true;                     
            }//else-if editpage
        }//else-if             
        }//try
		catch (Exception e) {
			cpLogger.error("ERROR: CelularModemService.updateItem: " + e.getMessage(), e);
			throw e;
		}
		finally{
			cpLogger.debug("CellularModemService.updateItem <-");
		}
		// Preview mode returns a PreviewResult, which stays null if no branch previewed. Otherwise
		// a Boolean is returned.
		if(isPreview)
            return result;
        else
            return flag;
	}


	/* getModemHWVersion: checks whether the modem hardware version contains one of the
	 * supported CDMA Sprint modems (MC5727 or MC5728).
	 * @param userModemHWVer
	 * @return true if the modem hardware version is supported, false otherwise
	 */
    private boolean getModemHWVersion(String userModemHWVer)
    {
    	boolean hwSupported = false;
		
		for(int i = 0; i < cdmaSprintModemsList.length; i++) {
			// This is a substring match, so any version string containing MC5727 or MC5728 counts
			// as supported. null is never supported.
			if(userModemHWVer != null && userModemHWVer.contains(cdmaSprintModemsList[i]))
				hwSupported = true;
		}
		return hwSupported;
	}


    private String[] cdmaSprintModemsList =
	{
		"MC5727",
     	"MC5728"	
	};
    
    
    public Object updateCellularInterfaceConfig(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice,boolean isPreview) throws CPException {
        boolean flag = false;
        Command command = null;
        Command[] commands = null;
        Command[] cmds = null;
        PreviewResult result = null;
        PreviewResult pResult1 = null;
        PreviewResult pResult2 = null;
        Command[] ipRouteArr = null; 
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List<Command> commandSet = new ArrayList<Command>();
        List<Command> cmdSet = new ArrayList<Command>();
        boolean primaryWANPersist = false;
        try {			
            //Adding ChatScript into the Cellular Interface bean
            Command[] tempCommandArray = null;
            tempCommandArray = this.updateChatScript(cellInterfaceUIBean,cpdevice);                  
            // Null entries from the chat script step are dropped, so the batch holds only real
            // commands.
            if(tempCommandArray != null && tempCommandArray.length > 0)
            {
                for(int i=0;i<tempCommandArray.length;i++){
                    if(tempCommandArray[i] != null) {
                    commandSet.add(tempCommandArray[i]);
                    }
                } 
            }
            
           // The four blocks below pair persistent or non-persistent connection with the primary
           // or backup role. A bean flagged both primary and backup runs both matching blocks.
           if(!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface())
           {
        	   command = this.updateDialerList(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);  
               
               command = this.updateCellularInterface(cellInterfaceUIBean,cpdevice);
               commandSet.add(command);

               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
                
               Command[] commandIpRouteArr = this.createStaticIPRoute(cellInterfaceUIBean,cpdevice,null,false);
               if(commandIpRouteArr != null)
               {
                   for(int i=0;i<commandIpRouteArr.length;i++)
                   {
                       commandSet.add(commandIpRouteArr[i]);   
                   }
               }
           }
           
           if(cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface())
           {	   
        	   primaryWANPersist = true;
               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               command = this.updateIpNegoWithCellularInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               command = this.updateDialerInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);            
               
               ipRouteArr = this.createStaticIPRoute(cellInterfaceUIBean,cpdevice,dIntfName,false);
               if(ipRouteArr != null)
               {
                   for(int i=0;i<ipRouteArr.length;i++)
                   {
                	    // Route commands join the main batch only for preview; when persisting
                	    // they are sent separately, after commands, below.
                	    if(isPreview)  
                	    {
                	    	commandSet.add(ipRouteArr[i]);
                	    }
                   }
               }
           }
          
           if(!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface())
           {
               command = this.updateDialerList(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);  
               
               command = this.updateCellularInterface(cellInterfaceUIBean,cpdevice);
               commandSet.add(command);

               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);
               
               BackupConfigUtil util = new BackupConfigUtil();
               BackupConfigBean backupBean = util.populateBackupBean(cellInterfaceUIBean);
               pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
               pResult2 = createBackupRoute(cellInterfaceUIBean,cpdevice,null,isPreview);
           }
           
           if(cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()){
               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               command = this.updateIpNegoWithCellularInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               command = this.updateDialerInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               BackupConfigUtil util = new BackupConfigUtil();
               BackupConfigBean backupBean = util.populateBackupBean(cellInterfaceUIBean);
               pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
               
               // Route changes for the backup interface are kept in cmdSet. They are previewed or
               // persisted after the main batch.
               Command[] commandArr = this.createBackupRouteForInterface(cellInterfaceUIBean,cpdevice,dIntfName,isPreview);
               if(commandArr != null)
               {
                   for(int i=0;i<commandArr.length;i++)
                   {
                       cmdSet.add(commandArr[i]);   
                   }
               }
           }
  
           // The NAT and modem line updates are added for every role and connection type.
           command = this.updateNATwithCellularInterface(cellInterfaceUIBean,cpdevice);  
           if(command != null)
           commandSet.add(command);
                      
           command = this.updateModemLine(cellInterfaceUIBean,cpdevice);
           if(command != null)
           commandSet.add(command);

           commands = new Command[commandSet.size()];
           commands = commandSet.toArray(commands);

           if(cmdSet.size() > 0)
           {
               cmds = new Command[cmdSet.size()];
               cmds = cmdSet.toArray(cmds);
           }
           
           // An empty batch is an error, so at least one step above must produce a command.
           if(commands.length == 0){
               throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR"));
			} 
           if(isPreview){
                result = sIface.preview(commands);
                if(cmds != null)
                    pResult2 = sIface.preview(cmds);
                // Results are merged only when a backup step produced a preview. Otherwise the
                // main preview is returned alone.
                if(pResult1 != null || pResult2 != null)
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult1,pResult2});
                
           }else{
                flag = sIface.persist(commands);
                // In persist mode the routes from createStaticIPRoute go in a second call after
                // the main batch, and that call's result is returned at once, so anything in cmds
                // is not persisted on this path.
                if(primaryWANPersist && ipRouteArr != null) {
        	   	    flag = sIface.persist(ipRouteArr);	
        	   	    return flag;
                }
                if(cmds != null)
                	flag = sIface.persist(cmds);
           }            
        }  //try 
        catch (CPException e) {
            cpLogger.error("ERROR: CelularModemService.updateCellularInterfaceConfig: " + e.getMessage(), e);
            throw e;
        }
	    catch (Exception e) {
            cpLogger.error("ERROR: CelularModemService.updateCellularInterfaceConfig: " + e.getMessage(), e);
			// Failures other than CPException are replaced by a localized message. The original
			// cause is only logged.
			throw new CPException(featureLocale.getI18NString("CELL_WAN_10_CELLULAR_INTERFACE") );
        }
        finally{
            cpLogger.debug("CellularModemService.updateCellularInterfaceConfig <-");
        }
	    if(isPreview)
            return result; 
	       else
    	   return flag;
   }
    

    
    public Object activateCellularModem(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {
        serviceInterface.startTransaction();
        CPNetworkEntity cpdevice = UIUtils.getDevice();
        CDMACellularModem cdmaCellModem = null;
        boolean newModem = false;
		// If no stored modem has this OID, a new one is created (CREATE). Otherwise the stored one
		// is updated.
		cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
        if (cdmaCellModem == null)
        {
        	cdmaCellModem = new CDMACellularModem();
        	newModem = true;
        }
        // Only non-null bean fields overwrite the stored modem. Null fields keep their earlier
        // values.
        if (cellInterfaceUIBean.getPortLocation() != null)
            cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());

        if (cellInterfaceUIBean.getCellModemType() != null)
            cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
        if (cellInterfaceUIBean.getActivationNumber() != null)
        {
            cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
        }
        
        try {
            // SID and NID come from getAccountInfo for this port, not from the bean.
            CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
            cdmaCellModem.setSid(cdmaModem.getSid());
            cdmaCellModem.setNid(cdmaModem.getNid());
        }catch (Exception e) {
            serviceInterface.rollbackTransaction();
            e.printStackTrace();
        }
                        
        if (cellInterfaceUIBean.getMdn() != null)
            cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
        if (cellInterfaceUIBean.getMsid() != null)
            cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
        if (cellInterfaceUIBean.getMsl() != null)
            cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
        
        cdmaCellModem.setDevice(cpdevice);
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cdmaCellModem);

        if(newModem)
        	cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
        else
            cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
        
        
        Command[] commands = new Command[1];
        commands[0] = cmdOne;
        Object result = false;
        try {
            // If persisting fails, the transaction is rolled back and a localized CPException
            // replaces the original.
            result = serviceInterface.persist(commands);
            serviceInterface.stopTransaction();
        } catch (CPException e) {
            cpLogger.error("ERROR: CelularModemService.activateCellularModem: " + e.getMessage(), e);
            serviceInterface.rollbackTransaction();
            throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION") );
        }
        return result;
    }

	
}// class
