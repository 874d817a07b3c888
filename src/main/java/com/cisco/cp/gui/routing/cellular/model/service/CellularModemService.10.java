package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.Modem;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.gui.routing.cellular.view.beans.ModemBean;
import com.cisco.cp.logger.CPLogger;
import java.util.List;

public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface
{
    private static final CPLogger  cpLogger              = new CPLogger(CellularModemService.class.getName());
            
    private String INTERFACE_UP                            = featureLocale.getI18NString("CELL_WAN_24_UP");
    private String INTERFACE_DOWN                          = featureLocale.getI18NString("CELL_WAN_25_DOWN");
    
    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
    
    private CDMACellularModem getAccountInfo(String cellIf) throws Exception
    {
         List queryList = getAllModemInfoFromDB(cellIf);
         CellularModem cellModem = null;
         CDMACellularModem cdmaCellModem = null;
         if(queryList != null)
         {
             for(int i = 0; i < queryList.size(); i++)
             {
                 cellModem =  (CellularModem)queryList.get(i);
                 cdmaCellModem = new CDMACellularModem();
                 String modemClassName = cellModem.getClass().getName();
                 if(modemClassName.equals(cdmaCellModem.getClass().getName()))
                 {
                     cdmaCellModem =  (CDMACellularModem) cellModem;                    
                 }
                 
                 if (cdmaCellModem != null)
                 {
                     return cdmaCellModem;
                 }
             }
         }
         
        return cdmaCellModem;      
    }
       
    public Long getAvailableFlashSpace() throws CPException 
    {
     CPNetworkEntity cpDevice = UIUtils.getDevice();
     CPFlashHelper flashHelper = new CPFlashHelper(cpDevice);
     Long size;
     try {
                size = flashHelper.getFreeSpace(false);
            } catch (TransportException te) {
                throw new CPTransportException(te.getMessage(), te);
            }
 
        if (size == -1L) 
        {
             String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "errorinreadingflashspace", null);
             String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "errorinreadingflashspace", null);
             if (cpLogger.isDebugEnabled()) 
             {
                 cpLogger.error(errorMessageLog);
             }
             throw new CPException(errorMessage);
        }
         
        return size;
    }
        
    
    /**
     *     This method gets the Cellular Interface Status
     * @param cellIfStr
     * @return
     * @throws cp exception 
     */
    public String getCellIfStatus(String cellIfStr) throws CPException 
    {
        String cellIfStatus = null;
        List cellularIntfList = getCellularInterfaceFromDB(cellIfStr);
        CellularInterface cellIntf = null;
        if(cellularIntfList != null)
        {
            for(int i = 0; i < cellularIntfList.size(); i++)
            {
                CellularInterface cellIntface = (CellularInterface)cellularIntfList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if(cellInfname.equals(getCellInfName(cellIfStr)))
                {
                    cellIntf = cellIntface;
                    break;
                }
            }
        }
        
        if (cellIntf != null)
        {
            boolean interfaceShutDown = cellIntf.isShutdown();
            if (interfaceShutDown == true)
            {
                cellIfStatus = INTERFACE_DOWN;
            }
            else
            {
                cellIfStatus = INTERFACE_UP;
            }
    	}
		
        return cellIfStatus;
    }
	

    public String getCurrentFWversion(String cellIfStr) throws Exception 
    {
        try 
        {
            // Wait 30 seconds before reading the modem again
            Thread.sleep(30000);
            serviceInterface.startTransaction();
            
            List modemList = getCellularModemFromDB(parseCellInterface(cellIfStr));
            CellularModem modem = null;
            if (modemList == null || modemList.size() != 1)
            {
                throw new CPException("Unable to retrieve modem object from the database.");
            }
             modem = (CellularModem) modemList.get(0);
            
             serviceInterface.refreshManagedResource(modem);       
             
            serviceInterface.stopTransaction();
            return modem.getFirmwareVersion();
        } 
        catch (Exception ex) 
        {
            serviceInterface.rollbackTransaction();
            throw ex;
        }
    }
     
    /**
     *     This method validates the host name provided by the user on GUI
     * @param hostAddr
     * @return
     * @throws cp exception 
     */
     public boolean validateHostName(String hostAddr) throws CPTransportException
     {
        CPNetworkEntity cpDevice = UIUtils.getDevice();		
		
        if (hostAddr != null) 
        {
            if (!isSingleCliToken(hostAddr))
            {
                cpLogger.error("Unable to lookup " + hostAddr);
                return false;
            }
            String cliResponse = null;
            try {
                       cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) cpDevice, "ping " + hostAddr);
                    } catch (TransportException te) {
                        throw new CPTransportException(te.getMessage(), te);
                    }
            if (cliResponse != null) 
            {
                if (cliResponse.indexOf("%") >= 0) 
                {
                    cpLogger.error("Unable to lookup " + hostAddr);
                    return false;
                } 
            }
        }
	return true;	
    }
	  
    /**
     *     This gets all the cellular interfaces from the database
     * @return List of cellular interfaces available in the database.
     * @throws CPException
     */
    private List getAllCellularModemInterfacesFromDB() throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List cellInterfaceList = serviceInterface.Query("from " + CellularInterface.class.getName()
        		+ " where device=" + deviceId + " and isDeleted=false");
        return cellInterfaceList;
    }
    
    /**
     *     This gets all the interfaces from the database except those of types 1007, 5 and 6
     * @return List of interfaces available in the database.
     * @throws CPException
     */
    private List getAllInterfacesFromDB() throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List interfaceList = serviceInterface.Query("from " + MainInterface.class.getName()
        		+ " where device=" + deviceId + " and isDeleted=false and ifID.type NOT IN (" + 1007 + "," + 5 + "," + 6 + ")");
        return interfaceList;
    }
    

    /**
     * This method fetches all the modem entries from db corresponding to a
     * particular cellular interface
     * 
     * @param cellIfStr
     * @return
     * @throws cp
     *             exception
     */
    private List getAllModemInfoFromDB(String cellIfStr) throws CPException 
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + Modem.class.getName()
                + " where device=" + deviceId + " and isDeleted=false"
                + " and portLocation=" +"'"+ cellIfStr+"'");
        return modems;
    }
    
    /**
     *     This gets the cellular modems at a particular port location from the database
     * @param cellIfStr
     * @return cellular modems at the port location.
     * @throws CPException
     */
    private List getCellularModemFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + CellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    private List getCDMACellularModemFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + CDMACellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    
     private List getGSMCellularModemFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + GSMCellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    
    /**
     *     This gets all the cellular interfaces of the device from the database
     * @param cellIfStr
     * @return cellular interfaces of the device.
     * @throws CPException
     */
    private List getCellularInterfaceFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List cellInterfaces = serviceInterface.Query("from " + CellularInterface.class.getName()
				+ " where device=" + deviceId + " and isDeleted=false");
        return cellInterfaces;
    }
    
    /**
     *     This gets the cellular interface with the given name from the database
     * @param cellIfStr
     * @return the first matching cellular interface, or null if none.
     * @throws CPException
     */
    private CellularInterface getCellIntf(String cellIfStr) throws CPException
    {
        CellularInterface intf = null;
        CPNetworkEntity dev = UIUtils.getDevice();
        List cellInterfaces = serviceInterface.Query("from " + CellularInterface.class.getName()
        		+ " where intfName = '"+cellIfStr+"'" + " and device=" + dev.getOID() + " and isDeleted=false");
        if(null != cellInterfaces && !cellInterfaces.isEmpty()){
        	intf =(CellularInterface)cellInterfaces.get(0); 
        }
        return intf;
    }
    
    private DialerInterface getMatchingDialerIntf(String poolNumStr) throws CPException
    {
    	DialerInterface intf = null;
    	CPNetworkEntity dev = UIUtils.getDevice();
        List dIntflist = serviceInterface.Query("from " + DialerInterface.class.getName()
        		+ " where dialerConfig.poolNumber in (" + poolNumStr + ") and dialerConfig.isPersistent = true and isDeleted = false and device ="+dev.getOID());
        if(null != dIntflist && !dIntflist.isEmpty()){
        	intf =(DialerInterface)dIntflist.get(0); 
        }
        return intf;
    }
    
    
    /**
     * This method gets the chat scripts with the given name from the ChatScript table
     * @param
     *            chatScriptName
     * @return specific ChatScripts for the chat script name
     * @throws CPException
     */
    private List getChatScriptFromDB(String chatScriptName) throws CPException 
    {
        int deviceId = UIUtils.getDevice().getOID();
        List chatScripts = serviceInterface.Query("from "
                + ChatScript.class.getName() + " where device=" + deviceId
                + " and isDeleted=false" + " and name=" + "'" + chatScriptName + "'");

        return chatScripts;
    }

    /**
     *     This gets all the dialer interfaces of the device from the database
     * @return dialer interfaces of the device.
     * @throws CPException
     */
    private List getDialerInterfaceFromDB() throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List dialerInterfaces = serviceInterface.Query("from " + DialerInterface.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false");
        return dialerInterfaces;
    }
    
    
    private CDMACellularModem getCDMACellularModemFromDB(Integer oid) throws CPException
    {
      return (CDMACellularModem) serviceInterface.findByIDandType(oid, CDMACellularModem.class.getCanonicalName());  
    }
    
    private CellularModem getCellularModemFromDB(Integer oid) throws CPException
    {
      return (CellularModem) serviceInterface.findByIDandType(oid, CellularModem.class.getCanonicalName());  
    }
    
    
    private GSMCellularModem getGSMCellularModemFromDB(Integer oid) throws CPException
    {
      return (GSMCellularModem) serviceInterface.findByIDandType(oid, GSMCellularModem.class.getCanonicalName());  
    }
    
    private ChatScript getChatScriptFromDB(Integer oid) throws CPException
    {
      return (ChatScript) serviceInterface.findByIDandType(oid, ChatScript.class.getCanonicalName());  
    }
    
    private CellularInterface getCellularInterfaceFromDB(Integer oid) throws CPException
    {
      return (CellularInterface) serviceInterface.findByIDandType(oid, CellularInterface.class.getCanonicalName());  
    }
    
    private DialerInterface getDialerInterfaceFromDB(Integer oid) throws CPException
    {
      return (DialerInterface) serviceInterface.findByIDandType(oid, DialerInterface.class.getCanonicalName());  
    }
    

    /**
     * This method fetches all the static routes from db.
     * 
     * @return
     * @throws cp
     *             exception
     */
    private List getStaticIPRouteFromDB() throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List staticRoutes = serviceInterface.Query("from "
                + StaticRoute.class.getName() + " where device=" + deviceId
                + " and isDeleted=false");
        return staticRoutes;
    }
    
    
    
    private List getStaticIPRouteFromDB(String defIPAddr, String intfName) throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List routeList = serviceInterface.Query("from "
                + StaticRoute.class.getName() + " where destPrefix="
                + "'" + defIPAddr + "'  and destMask ="
                + "'" + defIPAddr + "' and nextHopIntf = '"+intfName+"' and isDeleted = false and device = "+deviceId);
        return routeList;
    }

    private List getDialerListFromDB() throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List dialerLists = serviceInterface.Query("from "
                + DialerList.class.getName() + " where device=" + deviceId
                + " and isDeleted=false");
        return dialerLists;
    }
    
    private List getDialerListFromDB(String dialerGroupNumber) throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List dialerLists = serviceInterface.Query("from "
                + DialerList.class.getName() + " where device=" + deviceId
                + " and groupNumber="+"'"+dialerGroupNumber+"'"
                + " and isDeleted=false");
        return dialerLists;
    }

    private List getModemLineFromDB(String slotStr) throws CPException 
    {
        
        int deviceId = UIUtils.getDevice().getOID();
        List modemLineList = serviceInterface.Query("from " + ModemLine.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and slotStr="
                            +"'"+ slotStr+"'");
        return modemLineList;
    }
    
    private Command persistManagedResource(ManagedResource mrInstance,Command.OPERATION_TYPE type)
   {
	Command cmdOne = new Command();
	cmdOne.setManagedResource(mrInstance);
	cmdOne.setOperationType(type);
        return cmdOne;	
   }
    
    private boolean isModemConfigurable(CellularInterfaceUIBean bean){
    	
    	if(bean.getCellModemType() != null && bean.getCellModemType().trim().length() != 0){
    		return true;
    	}else{
    		return false;
    	}
    	
    }
    
    private String getChatScriptNameFromPortLocation(ModemBean modemBean) throws Exception 
    {
        String chatScriptName = null;
        ModemLine modemLine = new ModemLine();
        String slotStr = "";
        String devType = UIUtils.getDevice().getDeviceType();
        if (devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) {
            if (devType.contains("G")) {
                slotStr = "3";
            } else {
            	slotStr = modemBean.getPortLocation();
            }
        } else {
            slotStr = modemBean.getPortLocation();
        }

        int deviceId = UIUtils.getDevice().getOID();
        List modemLines = serviceInterface.Query("from " + ModemLine.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and slotStr="
                            +"'"+ slotStr+"'");
        
        
        if(modemLines.size() > 0) {
                modemLine = (ModemLine) modemLines.get(0);
            }
        chatScriptName = modemLine.getDialerScript();
     
        return chatScriptName;
    }
    
    
   @Override
   public Object preview(CommandBean[] commands) throws Exception {
        
         if (null != commands && commands.length == 1) 
         {
            for (CommandBean command : commands) 
            {
                if ((null != command) && (null!=command.getBeanObj())) 
                {
                        int opType = command.getOperationType();
                        if (opType == 1) {
                        return createItem(command.getBeanObj(), true);
                        }                
                        else if (opType == 2) 
                        {
                        return updateItem(command.getBeanObj(), true);
                        }    
                        else if (opType == 3) 
                        {
                       // Delete operation preview is not handled.
                         return null;
                        }    
                }      
            }
            
         }
         return null;
    }

   @Override
   public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
    return false;
   }    
   
   
    public boolean testCellularConnection(String externalIP, String cellIfPortLocation) throws CPTransportException, CPException{
       
       boolean pingSuccess = false;
       CPNetworkEntity cpDevice = UIUtils.getDevice();
       int firstIndex = 0;
       int lastIndex = 0;
       String InterfaceType = null;
       
       if (externalIP != null) 
        {
          if (!isSingleCliToken(externalIP))
          {
              return false;
          }
          InterfaceType = CheckSourceInterfaceType(cellIfPortLocation); 
            
          String pingCmd = "ping " + externalIP + " source " + InterfaceType ;

            String cliResponse = null;
            try {
                    cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) cpDevice, pingCmd);
                    } catch (TransportException te) {
                        throw new CPTransportException(te.getMessage(), te);
                    }
            if (cliResponse != null) 
            {
                String resultStr = null;
                
                if (cliResponse.indexOf("Success rate is") >= 0) 
                {
                    firstIndex = cliResponse.indexOf("Success rate is", lastIndex);
                    if(firstIndex == -1){
                        return false;
                    }
                    lastIndex = cliResponse.indexOf("percent", firstIndex);
                    resultStr = cliResponse.substring(firstIndex, lastIndex);
                    String newResultStr = resultStr.trim(); 
                    if(newResultStr.endsWith("100"))
                    {
                    pingSuccess = true;
                    }
                }
             
         }
       
        }
             
         return pingSuccess;

    }
    
    private static boolean isSingleCliToken(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c))
            {
                return false;
            }
        }
        return true;
    }
    
    private String CheckSourceInterfaceType(String cellIfPortLocation) throws CPException{
        String cellInterfaceName = "Cellular" + cellIfPortLocation;
        String interfaceType = null;
        
        try 
        {
            List queryList = getStaticIPRouteFromDB();
           
            if(queryList != null)
            {
                for(int i = 0; i < queryList.size(); i++)
                {
                    StaticRoute stRoute =  (StaticRoute)queryList.get(i);
                    if (stRoute.getNextHopIntf() != null)
                    {
                    interfaceType = stRoute.getNextHopIntf();

                    if(stRoute.getNextHopIntf().equals(cellInterfaceName) && stRoute.getAdminDistance() == 1)
                      {
                        interfaceType = cellInterfaceName;
                        break;
                      }
                    
                     if(stRoute.getNextHopIntf().contains("Dialer") && stRoute.getAdminDistance() == 1)
                      {      
                        String dialerInfName = stRoute.getNextHopIntf();
                        interfaceType = dialerInfName;
                        break;
                      }
                     
                    }                 
                }
                
            }
                  
         }
        
         catch (Exception e) 
         {
             throw new CPException (e.getMessage());
         }
         return interfaceType;
    }
    
    
}
