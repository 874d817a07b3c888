package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.logger.CPLogger;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * UI service that writes cellular modem settings through ServiceAccessInterface as one-command
 * batches, each inside a transaction it starts and either stops or rolls back.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");
    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

	public Object activateModemUsingOMADM(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    CDMACellularModem cdmaCellModem = null;
	    boolean  newModem = false;
	    cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
	    
	    if(cdmaCellModem == null) { 
	    	cdmaCellModem = new CDMACellularModem();
	    	newModem = true;
		}

	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}	    
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}					
	    // The flag is only ever set here, never cleared, so an existing true value survives a
	    // false bean value.
	    if (cellInterfaceUIBean.isOmadmActivation()) {
	    	cdmaCellModem.setOmadmActivation(true);
	    }
	    
	    cdmaCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(cdmaCellModem);

	    // CREATE when no modem is stored under the bean's OID, otherwise UPDATE of the loaded one.
	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	    try { 
		    result = serviceInterface.persist(commands);
		    // The persist result is replaced by the boolean status, so the caller always receives
		    // a Boolean.
		    result = getModemStatus(cellInterfaceUIBean.getPortLocation(), cellInterfaceUIBean.getCellModemType());
		    serviceInterface.stopTransaction();
	    	return result;
	    	
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.activateModemUsingOMADM: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        String modemAcvtivationErrorMsg = featureLocale.getI18NStringWithArgs("CELL_WAN_61_MODEM_ACTIVATION", featureLocale.getI18NArgs1(e.getMessage()));
	        throw new CPException(modemAcvtivationErrorMsg);
	    	
		} catch (Exception e) {
	    
			cpLogger.error("ERROR: CelularModemService.activateModemUsingOMADM: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_61_MODEM_ACTIVATION", featureLocale.getI18NArgs1(e.getMessage())));
	   }
	}

	public boolean getModemStatus(String cellIfStr, String cellModemType) throws CPException {

		try {	
	
	    	// Blocks the calling thread for 30 s before the modem is read back, so
	    	// activateModemUsingOMADM takes at least 30 s to return.
	    	Thread.sleep(30000); 
	    	
	    	serviceInterface.startTransaction();
		    List modemList = getCellularModemFromDB(cellIfStr);
		    CellularModem cellModem = null;
		    
		    // Exactly one modem must match the port; zero or several matches fail with
		    // CELL_WAN_62.
		    if (modemList != null && modemList.size() == 1) { 
		    	cellModem = (CellularModem) modemList.get(0);
		    }
		    else {
		    	throw new CPException(featureLocale.getI18NString("CELL_WAN_62_UNABLE_TO"));
		    }
		    
		    CDMACellularModem cdmaCellModem = null;
		    
		    serviceInterface.refreshManagedResource(cellModem);
		    
		    // A null cellModemType throws here and ends in the generic branch, which rolls back. A
		    // type containing "CDMA" requires the stored record to be a CDMACellularModem.
		    if (cellModemType.contains("CDMA")) {
		    	cdmaCellModem = (CDMACellularModem) cellModem;
		    }
		    
		    if (cdmaCellModem != null) {
		    	return readOMADMInfo(cdmaCellModem);
		    }
		    else {
		    	serviceInterface.stopTransaction();
		    	return false;
		    }
		 
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	        
	    }catch (Exception ex) {	    
	  	    serviceInterface.rollbackTransaction();
	        throw new CPException(ex.getMessage());
	    }
	  
	}

	/**
	 * Returns true only when modemActivated is "YES", the last result is "Success" and the state
	 * is "Session not active". Every other outcome throws, so this never returns false.
	 */
	private boolean readOMADMInfo(CDMACellularModem cdmaCellModem) throws CPException {
		 boolean isModemActivated = false;
		
		try {
			
			if (cdmaCellModem.getModemActivated() != null) {
				 String modemActivated = cdmaCellModem.getModemActivated();
				 		
				 if (modemActivated != null && modemActivated.equals("YES")) {
					 // Any of these fields being null makes the comparisons below throw, which the
					 // generic catch turns into a rollback.
					 String dmLastSessionState = cdmaCellModem.getDmSessionState();
					 String dmLastSessionType = cdmaCellModem.getDmLastSessionType();
					 String dmLastSessionResult = cdmaCellModem.getDmLastSessionResult();
					
					 if (dmLastSessionResult.equals("Success") && dmLastSessionState.equals("Session not active")) {
						 isModemActivated = true; 
				     }	 		
					 else {
					 	 // Both branches throw the same CELL_WAN_63 message carrying the last
					 	 // session result.
					 	 if (dmLastSessionType.equals("Device Configuration") && dmLastSessionResult.contains("Failed")) {
						 	 isModemActivated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_63_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 } 
					 	 else {
						 	 isModemActivated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_63_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 }
					 }
				 }
			}
	 
		} catch (CPException e) {
		    	cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		} catch (Exception ex) {	    
		  	    serviceInterface.rollbackTransaction();
		  	    throw new CPException(ex.getMessage());
		}
		
		// A null or non-"YES" activation flag reaches this throw. It sits outside the try, so no
		// rollback happens for it.
		if (!isModemActivated) {
            String activationErrorMsg = featureLocale.getI18NString("CELL_WAN_79_MODEM_ACTIVATION");
            throw new CPException(activationErrorMsg);		
		}
		return isModemActivated;
	}
	    
	public Object updatePRLVersion(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    CDMACellularModem cdmaCellModem = null;
	    boolean  newModem = false;
	    cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
	    
	    if(cdmaCellModem == null) { 
	    	cdmaCellModem = new CDMACellularModem();
	    	newModem = true;
		}

	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}	    
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}			
	    
	    // Requesting a PRL update also clears omadmActivation, so the persisted record does not
	    // ask for an activation at the same time.
	    if (cellInterfaceUIBean.isUpdatePRL()) {
	    	cdmaCellModem.setUpdatePRL(true);
	    	cdmaCellModem.setOmadmActivation(false);
	    }
	    	
	    cdmaCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(cdmaCellModem);

	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	   	try {
	   		
			// Sleeping inside the try means an interrupt is rolled back and reported as
			// CELL_WAN_64. With the 30 s wait in getPRLUpdateStatus, this call takes at least 40
			// s.
			Thread.sleep(10000);
		    result = serviceInterface.persist(commands);
		    result = getPRLUpdateStatus(cellInterfaceUIBean.getPortLocation(), cellInterfaceUIBean.getCellModemType());
		    serviceInterface.stopTransaction();
	     	return result;  
	   	    
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.updatePRLVersion: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_64_PRL_UPDATED", featureLocale.getI18NArgs1(e.getMessage())));
	    	
		} catch (Exception e) {
	    
			cpLogger.error("ERROR: CelularModemService.updatePRLVersion: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_64_PRL_UPDATED", featureLocale.getI18NArgs1(e.getMessage())));
	   }
	    
	}
	
	public boolean getPRLUpdateStatus(String cellIfStr, String cellModemType) throws CPException {
		
		try {	
	
	    	Thread.sleep(30000); 
	    	
	    	serviceInterface.startTransaction();
		    List modemList = getCellularModemFromDB(cellIfStr);
		    CellularModem cellModem = null;
		    
		    if (modemList != null && modemList.size() == 1) { 
		    	cellModem = (CellularModem) modemList.get(0);
		    }
		    else {
		    	throw new CPException(featureLocale.getI18NString("CELL_WAN_62_UNABLE_TO"));
		    }
		    
		    CDMACellularModem cdmaCellModem = null;
		    
		    serviceInterface.refreshManagedResource(cellModem);
		    
		    if (cellModemType.contains("CDMA")) {
		    	cdmaCellModem = (CDMACellularModem) cellModem;
		    }
		    
		    if (cdmaCellModem != null) {
		    	return readPRLUpdateInfo(cdmaCellModem);
		    }
		    else {
		    	serviceInterface.stopTransaction();
		    	return false;
		    }
		 
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	        
	    }catch (Exception e) {	    
	    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
	  	    serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	    }
	}
	
	/**
	 * Unlike readOMADMInfo, a modem that is not marked activated yields false instead of an
	 * exception. Any session result other than "Success" with an inactive session still throws.
	 */
	private boolean readPRLUpdateInfo(CDMACellularModem cdmaCellModem) throws CPException {
		boolean isPRLUpdated = false;
		try {
			 
			if (cdmaCellModem.getModemActivated() != null) {
				 String modemActivated = cdmaCellModem.getModemActivated();
				 
				 if (modemActivated != null && modemActivated.equals("YES")) {
					 String dmLastSessionState = cdmaCellModem.getDmSessionState();
					 String dmLastSessionType = cdmaCellModem.getDmLastSessionType();
					 String dmLastSessionResult  = cdmaCellModem.getDmLastSessionResult();
					
					 if (dmLastSessionResult.equals("Success") && dmLastSessionState.equals("Session not active")) {
						 isPRLUpdated = true; 
				     }	 		
					 else {
					 	 if (dmLastSessionType.equals("PRL Update") && dmLastSessionResult.contains("Failed")) {
						 	 isPRLUpdated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_65_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 } 
					 	 else {
						 	 isPRLUpdated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_65_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 }
					 }
				 }
			}	     
			return isPRLUpdated;
	 
		} catch (CPException e) {
		    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		} catch (Exception e) {	    
		  	    cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		}
  
	}

	public Object activateGSMModem(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    GSMCellularModem gsmCellModem = null;	    
	    GSMProfile gsmProfile = null;  
	    boolean  newModem = false;
	    gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
	    
	    if(gsmCellModem == null) { 
	    	gsmCellModem = new GSMCellularModem();
	    	newModem = true;
		}

	    // reuse the existing profile with id "1", if there is one
	    if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
	    	Set gsmProfilesSet = gsmCellModem.getProfiles();
	    	Iterator it = gsmProfilesSet.iterator();
	    	while (it.hasNext()) {
	    		GSMProfile gProfile = (GSMProfile)it.next();
	    		String gsmProfileID = gProfile.getProfileId();
	    		if ("1".equals(gsmProfileID)) 
	    		{
	    			gsmProfile = gProfile;
	    			break;
	    		}
	    	}
	    }
	    	
	    // A new profile is attached to the modem before it is filled, so it is persisted with the
	    // modem.
	    if (gsmProfile == null) { 
	    	gsmProfile = new GSMProfile();
	    	gsmCellModem.associateProfiles(gsmProfile);
		}
	    
	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	gsmCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	gsmCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}					

	    if (cellInterfaceUIBean.getGsmAccAPN() != null) {
	    	gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}

	    // These four fields are always overwritten, even with null, while APN, port and type keep
	    // their stored values when the bean's value is null.
	    gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
	    gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());	    	
	    gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
	    gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());	
	    gsmProfile.setProfileId("1");
	    
	    gsmCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(gsmCellModem);

	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	    try { 
	    	result = serviceInterface.persist(commands);
	    	serviceInterface.stopTransaction();
	    	return result;
	    } catch (Exception e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.activateGSMModem: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION"));
	    }
	}

    private Command[] createChatScript(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
	 
    	ChatScript chatScript = null;
	    Command chatDeleteCommand = null;
	    List queryList = null;

	    String cellPort = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
	    String dialerScript = getDialerScriptAssociatedWithModemLine(cellPort);
	    String chatScriptName = getChatScriptName(cellInterfaceUIBean);
	    
	    // The script already tied to the modem line takes precedence over the name derived from
	    // the modem type.
	    if (dialerScript != null) {
	    	queryList = getChatScriptFromDB(dialerScript);
	    }
	    else {
	    	queryList = getChatScriptFromDB(chatScriptName);
	    }
		    
	    if (queryList != null) {
	        for (int i=0; i<queryList.size(); i++) {
	        	chatScript = (ChatScript) queryList.get(i);
	        	
	        	if (chatScript.getName() != null) {
	        			String cName = chatScript.getName();
	        			// If several scripts match, each call replaces the previous command, so
	        			// only the last match is deleted.
	        			if (cName.equals(dialerScript) || cName.equals(chatScriptName)) {
	        				chatDeleteCommand = deleteChatScript(chatScript, cpdevice);
	        			}	        			
	        	}
	        }
	    }
	    
	    chatScript = new ChatScript();
	    chatScript.setName(chatScriptName);
	    chatScript.setTimeOut("60");	    		
	    String chatScriptStr = getChatScriptString(cellInterfaceUIBean);
	    chatScript.setScript(chatScriptStr);
	    chatScript.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(chatScript);
	    cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);	
	    
	    Command[] commands = null;
	    
	    // The delete goes first so the old script is removed before a new one with the same name
	    // is created.
	    if (chatDeleteCommand != null) {
		    commands = new Command[2];
		    commands[0] = chatDeleteCommand;
	    	commands[1] = cmdOne;
	    }
	    else {
		    commands = new Command[1];
		    commands[0] = cmdOne;
	    }
	    
	    return commands;
    }
    
    private String getChatScriptString(CellularInterfaceUIBean cellInterfaceUIBean) {
    	String chatScriptStr = null;
    	String modemType = cellInterfaceUIBean.getCellModemType();
    	
    	// "HSPA+R7" must be tested before the plain "HSPA" check, because it also contains "HSPA"
    	// and would otherwise get the ATDT dial string.
    	if (modemType.contains("HSPA+R7")) {    	 
    		chatScriptStr = " \"\" \"AT!SCACT=1,1\" TIMEOUT 60 \"OK\"";
    	}
    	else if (modemType.contains("GSM") || modemType.contains("HSPA")) {
    		chatScriptStr = " \"\" \"ATDT*98*1#\" TIMEOUT 60 \"CONNECT\"";
	    }
    	else if (modemType.contains("LTE")) {
    		// LTE waits 20 s for the reply; the other scripts wait 60 s.
    		chatScriptStr = " \"\" \"AT!CALL1\" TIMEOUT 20 \"OK\"";
    	}
    	else { 
    		chatScriptStr = " \"\" \"ATDT#777\" TIMEOUT 60 \"CONNECT\"";    	 
    	}
    	
    	return chatScriptStr;
    }

	private Command deleteChatScript(ChatScript chatScript, CPNetworkEntity cpdevice) throws CPException {
	   
		// Mutates the passed script so the delete command targets the given device.
		chatScript.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(chatScript);
	    cmdOne.setOperationType(Command.OPERATION_TYPE.DELETE);	
	    
	    Command[] commands = new Command[1];
	    commands[0] = cmdOne;
	    
	    return cmdOne;
    }

    private String getChatScriptName(CellularInterfaceUIBean cellInterfaceUIBean) {
    	String chatScriptName = null;
    	String cellModemType = cellInterfaceUIBean.getCellModemType();
    	
		// Returns null for a null type or one matching none of CDMA, GSM, HSPA or LTE. CDMA is
		// tested first, so a type containing both CDMA and LTE is named "cdma".
		if (null != cellModemType) {       
	        if (cellModemType.contains("CDMA")) {
	            chatScriptName = "cdma";
	        } else if (cellModemType.contains("GSM") || cellModemType.contains("HSPA")) {
	            chatScriptName = "gsm";
	        } else if (cellModemType.contains("LTE")) {
	            chatScriptName = "lte";
	        }   
		}    	
    	return chatScriptName;
    }

    private String getCellInfName(String cellInterfaceName) {
    	// Removes only the first space, e.g. "ab 0/1" becomes "ab0/1" and "a b c" becomes "ab c".
    	// A name without a space throws ArrayIndexOutOfBoundsException at params[1].
    	String[] params = cellInterfaceName.split(" ", 2);
		String param1 = params[0];
		String param2 = params[1];		
		String cellInfName = param1 + param2;
        return cellInfName;
     }
}
