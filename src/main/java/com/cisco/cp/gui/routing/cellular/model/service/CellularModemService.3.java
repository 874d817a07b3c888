package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.interfaces.dao.InterfaceCmdUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.gui.routing.cellular.view.beans.ModemBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Serves cellular WAN screens: loads modem, dialer, NAT and backup settings into UI beans, and
 * builds unconfigure commands for the dialer interface, cellular interface and modem line.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName()) ;
	private static CPNELocaleModule featureLocale =  new CPNELocaleModule("3GCellularWANFeature") ;
	private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

	public CellularInterfaceUIBean getCellularWANItems(ModemBean modemBean, CellularInterfaceUIBean cellularInterfaceUIBean) throws Exception {
		
		String portLoc  = modemBean.getPortLocation() ;
		// Interface name with a space, e.g. port "0" gives "Cellular 0".
		// getCellInterfaceBeanForNAT and the dialer lookups rely on this form being set as the
		// primary interface.
		String cellIfName = "Cellular "+portLoc ;
		
		String cellModemType = modemBean.getModemType() ;
		boolean pdpSupported = modemBean.isPdpSupported()  ;
		boolean pdpNewSupported = modemBean.isPdpNewSupported()  ;
		String cellModemHWVersion =  modemBean.getCellModemHWVersion() ;
		
		try {
			// modemBean is reassigned here, so the port, type, PDP and hardware fields are read
			// from the caller's bean first. The returned bean supplies the chat script OID and the
			// dialer interface OID.
			modemBean = getChatScriptOID(modemBean, cellIfName) ;
			
			int chatScriptOID = modemBean.getOid() ;
			Integer dialerIfOID = modemBean.getModemOID() ;
			
			cellularInterfaceUIBean.setPortLocation(portLoc);
			cellularInterfaceUIBean.setCellModemType(cellModemType) ;
			cellularInterfaceUIBean.setPdpSupported(pdpSupported) ;
			cellularInterfaceUIBean.setPdpNewSupported(pdpNewSupported) ;
			cellularInterfaceUIBean.setCellModemHWVersion(cellModemHWVersion) ;
			cellularInterfaceUIBean.setPrimaryInterface(cellIfName) ;

			// Order matters: the WAN step resets primary/backup flags first, NAT then reads the
			// primary interface set above, and the dialer step fills chat script and idle timeout
			// last.
			cellularInterfaceUIBean = getCellInterfaceBeanForWAN(cellularInterfaceUIBean);

			cellularInterfaceUIBean = getCellInterfaceBeanForNAT(cellularInterfaceUIBean);
			
			cellularInterfaceUIBean = getCellInterfaceBeanForDialer(chatScriptOID, dialerIfOID, cellIfName,cellularInterfaceUIBean);
			
		} catch (CPException ex) {
            UIUtils.sInterface.rollbackTransaction();
            cpLogger.error("ERROR: CellularModemService.getItem: " + ex.getMessage(), ex);
            throw ex ;
        } catch (Exception ex) {	
        		UIUtils.sInterface.rollbackTransaction();
                cpLogger.error("ERROR: CellularModemService.getItem: " + ex.getMessage(), ex);
        }
		
		return cellularInterfaceUIBean ;
	}
	
	/**
	 * Runs in one transaction. The chat script name and timeout stay on the bean only if a dialer
	 * string on the dialer interface equals the script name. When the connection is not
	 * persistent, a dialer string on the cellular interface must match as well. Any failure is
	 * rolled back and rethrown as a CPException carrying only the message text.
	 */
	public CellularInterfaceUIBean getCellInterfaceBean(Integer chatScriptOid, Integer dialerIfOid, String cellIfName, CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		ChatScript chatScript = null;
		DialerInterface dialerInterface = null;
		Set dialerStringConfig;

		boolean isPersistent = false;
		try {

			UIUtils.sInterface.startTransaction();

			chatScript = getChatScriptFromDB(chatScriptOid);
			if (chatScript != null) {
				cellularInterfaceUIBean.setChatScriptName(chatScript.getName());
				cellularInterfaceUIBean.setChatScriptTimeoutVal(chatScript.getTimeOut());
			}
			
			// check if the chat script is same in case of dialer 
			boolean isChatScriptSameInDialer = false;
			dialerInterface = getDialerInterfaceFromDB(dialerIfOid);
			// With no dialer interface or no dialer config, the chat script values set above are
			// kept unchanged.
			if (dialerInterface!= null && dialerInterface.getDialerConfig() != null) {
				DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
				
				dialerStringConfig= dialerConfig.getDialerStrConfig();
				isPersistent = dialerConfig.isIsPersistent();
				
				cellularInterfaceUIBean.setPerstentConnection(isPersistent);
				
				// check if the chat script is same in case of dialer
				if(chatScript!=null){
					String chatScriptName = chatScript.getName();
					DialerStringConfig dialerStr = null;
					Iterator itr = dialerStringConfig.iterator();
					while (itr.hasNext()) {
						dialerStr = (DialerStringConfig) itr.next();
						// One matching dialer string is enough; the loop still visits every entry.
						if (dialerStr.getDialerString().equals(chatScriptName)) {
							isChatScriptSameInDialer = true;
						}
					}
				}
				if (!isChatScriptSameInDialer) {
                    cellularInterfaceUIBean.setChatScriptName(null);
                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
                }
			}
			

			// fetch the cellular interface and retrieve the idle timeout value
			List queryList = getCellularInterfaceFromDB(cellIfName);
			CellularInterface cellIntf = null;
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					CellularInterface cellIntface = (CellularInterface) queryList
							.get(i);
					String cellInfname = cellIntface.getIntfName();
					
					// If several entries match, the last one in the list wins.
					if (cellInfname.equals(getCellInfName(cellIfName))) {
						cellIntf = cellIntface;
					}
				}
			}
			
			if (cellIntf.getDialerConfig()!= null) {
				CellularDialerConfig dialerConfig = cellIntf.getDialerConfig();
				
				// if persistent connection not enabled, check if the chat script is same
				// as in cellular interface
				if (!isPersistent) {
					dialerStringConfig= dialerConfig.getDialerStrConfig();
					
					boolean isChatScriptSameInCellular = false;
					// check if the chat script is same in case of cellular interface
					if(chatScript!=null) {
						String chatScriptName = chatScript.getName();
						DialerStringConfig dialerStr = null;
						Iterator itr = dialerStringConfig.iterator();
						while (itr.hasNext()) {
							dialerStr = (DialerStringConfig) itr.next();
							if (dialerStr.getDialerString().equals(chatScriptName)) {
								isChatScriptSameInCellular = true;
							}
						}
					}
					
					if (!isChatScriptSameInCellular) {
						cellularInterfaceUIBean.setChatScriptName(null);
	                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
	                }
				}
				
				int dialerIdleTimeOut = dialerConfig.getIdleTimeout();
				// The idle timeout is stored as text, e.g. 120 becomes "120".
				String idleTimeOut = (Integer.toString(dialerIdleTimeOut)).trim();
				
				cellularInterfaceUIBean.setDialerIdleTimeout(idleTimeOut);
				
			}

			UIUtils.sInterface.stopTransaction();
			
		} catch (Exception ex) {
			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw new CPException(ex.toString());
		}

		return cellularInterfaceUIBean;
		
	}

	/**
	 * This method retrieves NAT mode for cellular modem
	 */
	public CellularInterfaceUIBean getCellInterfaceBeanForNAT(CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		
		String cellIfName = cellularInterfaceUIBean.getPrimaryInterface();
		
		List queryList = getCellularInterfaceFromDB(cellIfName);
		CellularInterface cellIntf = null;
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList
						.get(i);
				String cellInfname = cellIntface.getIntfName();
				
				if (cellInfname.equals(getCellInfName(cellIfName))) {
					cellIntf = cellIntface;
				}
			}
		}
		
		if (cellIntf.getNat() == 2) {
			cellularInterfaceUIBean.setANAT(true) ;
		} else if (cellIntf.getNat() == 0) {
			cellularInterfaceUIBean.setANAT(false) ;
		}
			
		return cellularInterfaceUIBean;
		
	}
	
	/**
	 * Same steps and rules as getCellInterfaceBean: dialer and cellular dialer strings decide
	 * whether the chat script values survive, and the cellular dialer config supplies the idle
	 * timeout.
	 */
	public CellularInterfaceUIBean getCellInterfaceBeanForDialer(Integer chatScriptOid, Integer dialerIfOid, String cellIfName, CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		
		DialerInterface dialerInterface=null;
		ChatScript chatScript=null;
		Set dialerStringConfig;

		boolean isPersistent = false;
		try {
			UIUtils.sInterface.startTransaction();

			chatScript = getChatScriptFromDB(chatScriptOid);
			if (chatScript != null) {
				cellularInterfaceUIBean.setChatScriptName(chatScript.getName());
				cellularInterfaceUIBean.setChatScriptTimeoutVal(chatScript.getTimeOut());
			}
			
			// check if the chat script is same in case of dialer 
			boolean isChatScriptSameInDialer = false;
			dialerInterface = getDialerInterfaceFromDB(dialerIfOid);
			if (dialerInterface!= null && dialerInterface.getDialerConfig() != null) {
				DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
				
				dialerStringConfig= dialerConfig.getDialerStrConfig();
				isPersistent = dialerConfig.isIsPersistent();
				
				cellularInterfaceUIBean.setPerstentConnection(isPersistent);
				
				// check if the chat script is same in case of dialer
				if(chatScript!=null){
					String chatScriptName = chatScript.getName();
					DialerStringConfig dialerStr = null;
					Iterator itr = dialerStringConfig.iterator();
					while (itr.hasNext()) {
						dialerStr = (DialerStringConfig) itr.next();
						if (dialerStr.getDialerString().equals(chatScriptName)) {
							isChatScriptSameInDialer = true;
						}
					}
				}
				if (!isChatScriptSameInDialer) {
                    cellularInterfaceUIBean.setChatScriptName(null);
                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
                }
			}
			
			// fetch the cellular interface and retrieve the idle timeout value
			List queryList = getCellularInterfaceFromDB(cellIfName);
			CellularInterface cellIntf = null;
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					CellularInterface cellIntface = (CellularInterface) queryList
							.get(i);
					String cellInfname = cellIntface.getIntfName();
					
					if (cellInfname.equals(getCellInfName(cellIfName))) {
						cellIntf = cellIntface;
					}
				}
			}
			
			if (cellIntf.getDialerConfig()!= null) {
				CellularDialerConfig dialerConfig = cellIntf.getDialerConfig();
				
				// if persistent connection not enabled, check if the chat script is same
				// as in cellular interface
				if (!isPersistent) {
					dialerStringConfig= dialerConfig.getDialerStrConfig();
					
					boolean isChatScriptSameInCellular = false;
					// check if the chat script is same in case of cellular interface
					if(chatScript!=null) {
						String chatScriptName = chatScript.getName();
						DialerStringConfig dialerStr = null;
						Iterator itr = dialerStringConfig.iterator();
						while (itr.hasNext()) {
							dialerStr = (DialerStringConfig) itr.next();
							if (dialerStr.getDialerString().equals(chatScriptName)) {
								isChatScriptSameInCellular = true;
							}
						}
					}
					
					if (!isChatScriptSameInCellular) {
						cellularInterfaceUIBean.setChatScriptName(null);
	                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
	                }
				}
				
				int dialerIdleTimeOut = dialerConfig.getIdleTimeout();
				String idleTimeOut = (Integer.toString(dialerIdleTimeOut)).trim();
				
				cellularInterfaceUIBean.setDialerIdleTimeout(idleTimeOut);
				
			}

			UIUtils.sInterface.stopTransaction();
			
		} catch (Exception ex) {
			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw new CPException(ex.toString());
		}

		return cellularInterfaceUIBean;
		
	}

	/**
     * This method retrieves backup configuration for backup WAN
     */
	public CellularInterfaceUIBean getCellInterfaceBeanForWAN(
			CellularInterfaceUIBean cellularInterfaceUIBean) {
		// Primary WAN is the default; it is switched off only when a backup configuration is found
		// for the route interface.
		cellularInterfaceUIBean.setPrimaryWANInterface(true);
		try {
			UIUtils.sInterface.startTransaction();
			
			// No-space form, e.g. port "0" gives "Cellular0", used for this lookup and as the
			// default route interface name.
			String routeIntfName = "Cellular" + cellularInterfaceUIBean.getPortLocation();
			CellularInterface intf = getCellIntf(routeIntfName);
			if (null != intf) {
				CellularDialerConfig dialer = intf.getDialerConfig();
				if (null != dialer) {
					Set poolMemberSet = dialer.getPoolMemberConfig();
					if (poolMemberSet != null && !poolMemberSet.isEmpty()) {
						StringBuffer poolNumStr = new StringBuffer();
						Iterator it = poolMemberSet.iterator();
						while (it.hasNext()) {
							DialerPoolMember poolMem = (DialerPoolMember)it.next();
							// Pool numbers are joined with commas in set iteration order, e.g.
							// members 1 and 2 give "1,2". A dialer interface matching that list
							// replaces the cellular name as the route interface.
							if (poolNumStr.length() == 0) {
								poolNumStr.append(poolMem.getNumber());
							} else {
								poolNumStr.append(",").append(poolMem.getNumber());
							}
						}
						
						if (poolNumStr.length() != 0) {
							DialerInterface dIntf = getMatchingDialerIntf(poolNumStr.toString());
							if (dIntf != null) {
							   routeIntfName=dIntf.getIntfName();
							}				
						}
						
					}
				}

				// Check for mapped back up configurations
				CPNetworkEntity cpdevice = UIUtils.getDevice();
				BackupConfigUtil util = new BackupConfigUtil();
				BackupConfigBean backupBean = util.findBackupConfig(cpdevice,routeIntfName);
				// A backup mapping marks the interface as backup rather than primary and clears
				// the "do not configure now" flag.
				if(backupBean != null){
					cellularInterfaceUIBean.setBackupConfBean(backupBean);
					cellularInterfaceUIBean.setBackupWANInterface(true);
					cellularInterfaceUIBean.setPrimaryWANInterface(false);
					cellularInterfaceUIBean.setDoNotConfigureNow(false);
				}
				
			} else {
				cpLogger.debug("getItem: cellular interface is not found in db");
			}
			
			// Device type and the default values are set whether or not the cellular interface was
			// found.
			String devType =   UIUtils.getDevice().getDeviceType();
			cellularInterfaceUIBean.setDevType(devType) ;
			cellularInterfaceUIBean.setDefExternalIP("74.125.39.99") ;
			cellularInterfaceUIBean.setDefTimeout(5000) ;
			cellularInterfaceUIBean.setDefFreq(60) ;	

			
			
			UIUtils.sInterface.stopTransaction();
		} catch (CPException e) {
			UIUtils.sInterface.rollbackTransaction();
			throw null;
		} catch (Exception e) {
			cpLogger.error("ERROR: CellularModemService.getItem: "+ e.getMessage(), e);
			UIUtils.sInterface.rollbackTransaction();
			throw null;
		}
		
		return cellularInterfaceUIBean;
	}
	
	/**
	 * Returns null when the modem does not exist, has no profiles, or no profile OID equals
	 * selGsmProfileOid. selGsmProfileOid must not be null, since it is unboxed for each profile.
	 * If several profiles match, the last one visited fills the bean.
	 */
	public CellularInterfaceUIBean getGSMCellularInterfaceBean(Integer oid, Integer selGsmProfileOid) throws CPException {

		// The transaction is rolled back here only when the modem is not found.
		serviceInterface.startTransaction() ;
		// get the GSM Cellular modem for the associated OID
		CellularInterfaceUIBean cellularInterfaceUIBean = null ;
		
		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(oid);
		if (gsmCellModem != null) {
			
			// check profileID
			if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
				Set profiles = gsmCellModem.getProfiles();
				Iterator it = profiles.iterator();
				while (it.hasNext()) {

					GSMProfile gsmProfile = (GSMProfile) it.next();
					int gsmProfileOID = gsmProfile.getOID();
					
					if (gsmProfileOID == selGsmProfileOid.intValue()) {

						cellularInterfaceUIBean = new CellularInterfaceUIBean();
						
						cellularInterfaceUIBean.setOid(gsmProfile.getOID());
						cellularInterfaceUIBean.setGsmAccAPN(gsmProfile
								.getApn());
						cellularInterfaceUIBean.setGsmAccUsername(gsmProfile
								.getUsername());
						cellularInterfaceUIBean.setGsmAccPassword(gsmProfile
								.getPassword());
						cellularInterfaceUIBean.setGsmAuthentication(gsmProfile
								.getAuthentication());
						cellularInterfaceUIBean.setGsmPDPType(gsmProfile
								.getPdpType());

						cellularInterfaceUIBean.setGsmProfileNumber(gsmProfile
								.getProfileId());

					}
				}

			}

		} else {
			cpLogger.error("CellularInterface with oid " + oid + " does not exist!");
			serviceInterface.rollbackTransaction() ;
		}

		return cellularInterfaceUIBean;
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException {
		boolean flag = true;
        
		return flag;
	}

	@Override
	public boolean deleteItems(List itemList) throws Exception {
		boolean flag = true;
		
		return flag;
	}


    /**
     * Returns null, not an empty array, when no dialer interface is tied to the cellular
     * interface. Otherwise the dialer delete command comes before the static route removal, and
     * null commands are left out. Any failure becomes a localized CPException.
     */
    public Command[] unConfigureDialerInterface(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
    	
    	cpLogger.debug("inside unConfigureDialerInterface.");
    	List<Command> commandList = new ArrayList<Command>();
		Command command=null;
		Command[] commands=null;
		DialerInterface dialerInterface=null;
		
		// Dialer lookup uses the spaced form "Cellular " plus the parsed slot.
		String cellIfName="Cellular "+parseCellInterface1(cellularInterface.getIntfName());
		try {
			
			dialerInterface=getDialerInterfaceFromCellIntf(cellIfName);
			
			if(dialerInterface==null) { 
				return null;
			}
			String dialerIfName=dialerInterface.getIntfName();
			
			// unconfigure dialer interface.
			command =  persistManagedResource(dialerInterface, Command.OPERATION_TYPE.DELETE);
			if(command!=null){
				commandList.add(command);
			}
			
			
			command = unConfigureStaticIPRoute(cellularInterface, dialerIfName, cpdevice);
			if(command!=null){
				commandList.add(command);
			}
			
			commands=new Command[commandList.size()];
			commands=commandList.toArray(commands);
			
		}catch(Exception e){
			cpLogger.error("ERROR: CellularModemService.unConfigureDialerInterface: "	+ e.getMessage(), e);
			throw new CPException((featureLocale.getI18NString("CELL_WAN_2_ERROR_WHILE")));
		}
		return commands;
	
	}
    
    /**
     *  unconfigure cellular interface
     * 
     */
	public Command unConfigureCellIf(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
		
		cpLogger.debug("inside unConfigureCellIf.");
		new InterfaceCmdUtil();
		
		try{
			// unconfigure cellular interface
			if(cellularInterface==null){
				return null;
			}
			boolean isCellIf=InterfaceCmdUtil.prepareUnconfigure(cellularInterface);
			if(!isCellIf){
				return null;
			}
			cellularInterface.setDevice(cpdevice);
			return persistManagedResource(cellularInterface, Command.OPERATION_TYPE.UPDATE);
	    	
		}catch (Exception e)	{
			serviceInterface.rollbackTransaction();
			cpLogger.error("ERROR: CellularModemService.unConfigureCellIf: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NString("CELL_WAN_3_ERROR_WHILE"));
		}
		
	}
	
	/**
	 * unconfigure modem line
	 */
	public Command unConfigureModemLine(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
		try{
			if(cellularInterface==null){
				return null;
			}
			String slotStr = null;
			// getting device type
			String devType = UIUtils.getDevice().getDeviceType();
			//This should be done for 880 and C88 and C819 and C812
	    	if((devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) && devType.contains("G")){
	    		slotStr = "3";
	    	}else{
	    		slotStr = parseCellInterface1(cellularInterface.getIntfName());
	    	}
	    	
			List queryList = getModemLineFromDB(slotStr);
			ModemLine modemLine = null;
			
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					// Only the last modem line in the result is used.
					modemLine = (ModemLine) queryList.get(i);	
				}
			}
			
			
			if(modemLine==null){
				return null;
			}
			
			// nothing to unconfigure on the modem line
			if((modemLine.getDialerScript()==null) && !modemLine.isModemInOut() && (modemLine.getTransportInputType()==null)){
				return null;
			}

			modemLine.setDialerScript(null);
			modemLine.setModemInOut(false);
			modemLine.setTransportInputType(null);
			modemLine.setDevice(cpdevice);
	    	return persistManagedResource(modemLine, Command.OPERATION_TYPE.UPDATE);

		}catch (CPException e)	{
			serviceInterface.rollbackTransaction() ;
			throw new CPException(featureLocale.getI18NString("CELL_WAN_4_ERROR_WHILE"));
		}
		
	}
	
}
