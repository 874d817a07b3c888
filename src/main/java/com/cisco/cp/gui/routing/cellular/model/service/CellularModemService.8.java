package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularGSMProfileTableBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * UI service that turns cellular interface bean values into persisted modem, GSM profile and chat
 * script changes. Each update reloads the stored object, applies only the bean fields that are
 * set, binds the device and returns one UPDATE or CREATE command.
 */
public class CellularModemService implements ExtendedUIServiceInterface,UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());
	
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");
	private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

	/**
	 * Gets feature supported flags from the dictionary.
	 *
	 * @param newIf the new interface
	 * @return array of int elements to represent feature supported flags
	 */
	private static int[] getFeatureSupportedFlagsFromDict(InterfaceBase newIf) {
		HWDictionary dict = HWDictionary.GetInstance();
		IfType iftype = dict.getif(newIf.getIfID().getType());
		// All 27 flags stay 0 unless the dictionary knows this interface type and it has
		// attributes. In that case only indices 0 to 6, 18 and 19 become 1.
		int[] featureSupport = new int[27];
		if (null != iftype) {
			Hashtable attrs = iftype.getAttrs();
			if (null != attrs) {
				featureSupport[0]= 1;
				featureSupport[1]= 1;
				featureSupport[4]= 1;
				featureSupport[2]= 1;
				featureSupport[3]= 1;
				featureSupport[5]= 1;
				featureSupport[6]= 1;
				featureSupport[18]= 1;
				featureSupport[19]= 1;
			}
		}
		return featureSupport;
	}
	
	
	/**This command updates the GSM Modem Activation feature where the change operation
	 * can be "Create" for new profile,"Edit" for existing profile modification or "Delete" to remove profiles mentioned.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateGSMModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		try {
			// Operation names match exactly and are case-sensitive. Any other value returns a null
			// command.
			if (cellInterfaceUIBean.getOperationType().equals("Create")) {
				command = createGSMProfile(cellInterfaceUIBean, cpdevice);
			}else if(cellInterfaceUIBean.getOperationType().equals("Edit")) {
				command = editGSMProfile(cellInterfaceUIBean, cpdevice);
			}else if (cellInterfaceUIBean.getOperationType().equals("Delete")) {
				command = deleteGSMProfile(cellInterfaceUIBean, cpdevice);
			}
		} catch (CPException e) {
			cpLogger.error("ERROR: CelularModemService.updateGSMModemActivation: " + e.getMessage(), e);
			throw e;
		}catch (Exception e) {
			cpLogger.error("ERROR: CelularModemService.updateGSMModemActivation: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION"));
		}
		return command;
	}
	
	/**This method will create a new GSM Profile and associate it to the modem
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command createGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = new GSMProfile();
		if(cellInterfaceUIBean.getGsmProfileNumber()!= null){
			gsmProfile.setProfileId(cellInterfaceUIBean.getGsmProfileNumber());
		}
		if(cellInterfaceUIBean.getGsmAccAPN() != null){
			gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}
		if(cellInterfaceUIBean.getGsmAuthentication() != null){
			gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());
		}
		if(cellInterfaceUIBean.getGsmPDPType() != null){
			gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
		}
		// Username and password are set only when non-empty, while other fields accept an empty
		// string. Edit applies any non-null value, so it can store an empty username or password.
		if(cellInterfaceUIBean.getGsmAccUsername()!= null && !cellInterfaceUIBean.getGsmAccUsername().isEmpty()){
			gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
		}
		if(cellInterfaceUIBean.getGsmAccPassword()!= null && !cellInterfaceUIBean.getGsmAccPassword().isEmpty() ){
			gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());
		}
		gsmCellModem.associateProfiles(gsmProfile);
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		
		return command;
	}
	
	/**This method will edit the existing profile
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command editGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;

		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = null;
		if(gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
			Set profiles = gsmCellModem.getProfiles();
			for(Iterator it = profiles.iterator(); it.hasNext();) {
				gsmProfile = (GSMProfile) it.next();
				int gsmProfileOID = gsmProfile.getOID();
				// The profile is matched by the bean's OID, and only the first match is changed.
				// If nothing matches, the modem is still persisted with its profiles unchanged.
				if(gsmProfileOID == cellInterfaceUIBean.getOid()) {
					if(cellInterfaceUIBean.getGsmProfileNumber()!= null){
						setProfileNoIfChanged(cellInterfaceUIBean, gsmCellModem, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccAPN() != null){
						setAPNIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAuthentication() != null){
						setAuthenticationIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmPDPType() != null){
						setPDPTypeIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccUsername()!= null){
						setUserNameIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccPassword()!= null){
						setPasswordIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					break;
				}
			}
		}
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		
		return command;
	}
	/**This method will remove the selected profiles from the modem.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command deleteGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;

		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = null;
		List profilesToDelete = cellInterfaceUIBean.getGsmProfilesToRemove();
		for (Iterator itemIter = profilesToDelete.iterator(); itemIter
		.hasNext();) {
			CellularGSMProfileTableBean cellularGSMProfileTableBean = (CellularGSMProfileTableBean) itemIter.next();
			int profileOID = cellularGSMProfileTableBean.getOid(); 
			if(gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
				Set profiles = gsmCellModem.getProfiles();
				for(Iterator it = profiles.iterator(); it.hasNext();) {
					gsmProfile = (GSMProfile) it.next();
					int gsmProfileOID = gsmProfile.getOID();
					// A requested profile that the modem does not hold is skipped without error.
					if(gsmProfileOID == profileOID) {
						//this removes the referred profile association to the modem
						gsmCellModem.dissociateProfiles(gsmProfile);
						// Breaking right after dissociateProfiles means the set that call may
						// change is not iterated again.
						break;
					}
				}
			}
		}
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}


	private void setProfileNoIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMCellularModem gsmCellModem, GSMProfile gsmProfile) {
		String newGsmProfileNumber = cellInterfaceUIBean.getGsmProfileNumber();
		String oldGSMProfileNumber = gsmProfile.getProfileId();
		// Callers ensure the new value is non-null. A null stored value never equals it, so the
		// field is then always set.
		if (!newGsmProfileNumber.equals(oldGSMProfileNumber)) {
			gsmProfile.setProfileId(cellInterfaceUIBean.getGsmProfileNumber());
		}
	}

	private void setAPNIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmAPN = cellInterfaceUIBean.getGsmAccAPN();
		String oldGSMApn = gsmProfile.getApn();
		if (!newGsmAPN.equals(oldGSMApn)) {
			gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}
	}

	private void setAuthenticationIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmAuthentication = cellInterfaceUIBean.getGsmAuthentication();
		String oldGsmAuthentication = gsmProfile.getAuthentication();
		if (!newGsmAuthentication.equals(oldGsmAuthentication)) {
			gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());
		}
	}

	private void setPDPTypeIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmPDPType = cellInterfaceUIBean.getGsmPDPType();
		String oldGsmPDPType = gsmProfile.getPdpType();
		if (!newGsmPDPType.equals(oldGsmPDPType)) {
			gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
		}
	}

	private void setUserNameIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmUsername = cellInterfaceUIBean.getGsmAccUsername();
		String oldGsmUsername = gsmProfile.getUsername();
		if (!newGsmUsername.equals(oldGsmUsername)) {
			gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
		}
	}

	private void setPasswordIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmPassword = cellInterfaceUIBean.getGsmAccPassword();
		String oldGsmPassword = gsmProfile.getPassword();
		if (!newGsmPassword.equals(oldGsmPassword)) {
			gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());
		}
	}
	
	/**Updates cellular modem by setting activation number, account info
	 * and OMA DM activation flags.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateCellularModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		// CDMA modems are looked up by the bean's OID. GSM paths use the separate GSM modem OID.
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		if(cellInterfaceUIBean.getActivationNumber() != null){
			cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
		}
		// SID and NID come from the account info for this port location. Any failure there is only
		// printed, and the save goes on with the previous SID and NID.
		try{
			CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
			cdmaCellModem.setSid(cdmaModem.getSid());
			cdmaCellModem.setNid(cdmaModem.getNid());
		}catch(Exception e){
			e.printStackTrace();
		} 
		//Assigning MDN/MSID/MSL into DB
		if(cellInterfaceUIBean.getMdn() != null){
			cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
		}
		if(cellInterfaceUIBean.getMsid() != null){
			cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
		}
		if(cellInterfaceUIBean.getMsl() != null){
			cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
		}
		// Turning OMA DM activation on or off always clears the PRL update flag. Turning it off
		// also clears both NI alert flags.
		if (cellInterfaceUIBean.isOmadmActivation()) {
			cdmaCellModem.setOmadmActivation(true);
			cdmaCellModem.setUpdatePRL(false);
		} else {
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
			cdmaCellModem.setNiAlert(false);
			cdmaCellModem.setDenyNIAlert(false);
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	
	/**This method updates the CDMACellularModem's portLocation,modemType with activation number.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateCDMAVerizonModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		if(cellInterfaceUIBean.getActivationNumber() != null){
			cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	

	private Command updateCDMABSNLModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		try{
			CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
			cdmaCellModem.setSid(cdmaModem.getSid());
			cdmaCellModem.setNid(cdmaModem.getNid());
		}catch(Exception e){
			e.printStackTrace();
		} 
		//Assigning MDN/MSID/MSL into DB
		if(cellInterfaceUIBean.getMdn() != null){
			cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
		}
		if(cellInterfaceUIBean.getMsid() != null){
			cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
		}
		if(cellInterfaceUIBean.getMsl() != null){
			cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	
	/**This command sets the update prl flag on the modem when requested
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateOMADMPRL(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}

		//OMA DM PRL UPGRADE
		if(cellInterfaceUIBean.isUpdatePRL()){
			cdmaCellModem.setUpdatePRL(true);
			cdmaCellModem.setOmadmActivation(false);
		} 
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);		
		return command;
	}
	/**This method sets the flags for allow ni alerts / deny  ni alerts
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command manageNetworkAlerts(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;

		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			// In this path the modem type from the bean is written to the hardware name.
			cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}

		// Allow and deny are applied in turn. If both are set, deny wins because it runs last. If
		// neither is set, the alert flags are left unchanged.
		if (cellInterfaceUIBean.isAllowNIA()) {
			cdmaCellModem.setNiAlert(true);
			cdmaCellModem.setDenyNIAlert(false);
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
		} 

		if (cellInterfaceUIBean.isDenyNIA()) {
			cdmaCellModem.setNiAlert(false);
			cdmaCellModem.setDenyNIAlert(true);
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
		} 
				
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);		
		return command;
	}
	
	/**Reloads the CDMAModem to get the ni alerts fields
	 * @param cellInterfaceUIBean
	 * @return
	 * @throws CPException
	 */
	public List getNetworkAlerts(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {
		List niAlertsList = new ArrayList();
		List queryList = null;
		CDMACellularModem cdmaCellModem = null;
		try{
			// Blocks the calling thread for 10 seconds (10000 ms) before the read transaction
			// starts.
			Thread.sleep(10000);
			serviceInterface.startTransaction();
			 queryList = getCDMACellularModemFromDB(cellInterfaceUIBean.getPortLocation());
			 if(queryList != null){
				 // Only the first row for the port location is used. An empty result fails here
				 // and is rethrown as a CPException after rollback.
				 cdmaCellModem = (CDMACellularModem) queryList.get(0);
			 }
			// The modem is refreshed from the store so the NI alert fields show current values,
			// not cached ones.
			serviceInterface.refreshManagedResource(cdmaCellModem);
			String niaState = cdmaCellModem.getNiaState();
			String niSessionType = cdmaCellModem.getNiSessionType();
			// The result order is fixed: index 0 is the NIA state and index 1 is the NI session
			// type.
			niAlertsList.add(niaState);
			niAlertsList.add(niSessionType);
		}catch (CPException e) {
			cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
			serviceInterface.rollbackTransaction();
			throw new CPException(e.getMessage());
		}catch (Exception ex) {
			serviceInterface.rollbackTransaction();
			throw new CPException(ex.getMessage());
		}
		return niAlertsList;
	}
	/**This method stores the chat script into database and also removes the previous script
	 * and the script associated with the modem line
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command[] updateChatScript(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException{
		ChatScript chatScript = null;
		String chatScriptName = null;
		String chatScriptTimeoutVal = null;
		Command command = null;
		Command chatDeleteCommand =null;
		// Sized for up to two delete commands followed by one create command. Deletes fill the
		// lowest slots, the create goes in the next slot, and any unused slot stays null.
		Command[] commands = new Command[3]; 
		int commandPos = 0;

		if (cellInterfaceUIBean.getChatScriptName() != null){
			chatScriptName = cellInterfaceUIBean.getChatScriptName();
		}
		if (cellInterfaceUIBean.getChatScriptTimeoutVal() != null){
			chatScriptTimeoutVal = cellInterfaceUIBean.getChatScriptTimeoutVal();
		}
		//get cellular port number
		String cellPort = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
		//get relevant dialer script
		String dialerScript = getDialerScriptAssociatedWithModemLine(cellPort);
		List queryList = new ArrayList();
		//if dialer script associated is not the one from GUI(existing or previously defined)
		if(dialerScript != null && !dialerScript.equals(chatScriptName)){
			queryList = getChatScriptFromDB(dialerScript);
		}
		//list will contain both dialerscript(db current) and chatscriptname(gui)
		queryList.addAll(getChatScriptFromDB(chatScriptName));
		if(queryList != null){
			for(int i=0;i<queryList.size();i++){
				//deleting the previous chat script if already existing
				chatScript = (ChatScript) queryList.get(i);
				if(chatScript.getName() != null){
					String cName = chatScript.getName();
					// Only scripts whose name is the line's current script or the new name are
					// deleted. Other rows in the result are ignored.
					if(cName.equals(dialerScript) || cName.equals(chatScriptName)){
						chatDeleteCommand = deleteChatScript(chatScript, cpdevice);
						commands[commandPos] = chatDeleteCommand;
						commandPos++;
					}
				}
			}
		}
		//Creates New Chatscript in to the DB
		chatScript = new ChatScript();
		chatScript.setName(chatScriptName);
		chatScript.setTimeOut(chatScriptTimeoutVal);
		String chatScriptStr = null;
		String modemType = cellInterfaceUIBean.getCellModemType();
		//for umts modem chatscript is different
		if(modemType.contains("HSPA+R7")){
			 // The script is alternating expect/send strings: expect nothing, send the AT command,
			 // then wait up to the timeout for the reply. For example, with timeout "30" a GSM
			 // modem gets  "" "ATDT*98*1#" TIMEOUT 30 "CONNECT".
			 chatScriptStr = " \"\" \"AT!SCACT=1,1\" TIMEOUT "+chatScriptTimeoutVal+" \"OK\"";
		}else if(modemType.contains("GSM") || modemType.contains("HSPA")){
			 chatScriptStr = " \"\" \"ATDT*98*1#\" TIMEOUT "+chatScriptTimeoutVal+" \"CONNECT\"";
		}//for lte modem
		else if(modemType.contains("LTE")) {
			chatScriptStr = " \"\" \"AT!CALL1\" TIMEOUT "+chatScriptTimeoutVal+" \"OK\"";
		}else{
			 chatScriptStr = " \"\" \"ATDT#777\" TIMEOUT "+chatScriptTimeoutVal+" \"CONNECT\"";
		}
		chatScript.setScript(chatScriptStr);		
		chatScript.setDevice(cpdevice);
		command = persistManagedResource(chatScript, Command.OPERATION_TYPE.CREATE);
		commands[commandPos] = command;
		return commands;
	}
}
