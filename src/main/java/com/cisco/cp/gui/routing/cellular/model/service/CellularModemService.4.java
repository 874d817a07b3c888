package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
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
import java.util.Set;

/**
 * Builds the commands that add or remove cellular WAN configuration (chat scripts, dialer lists,
 * modem lines, default routes, backup) and previews or persists them in batches.
 */
public class CellularModemService
	implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	private static final CPLogger cpLogger =
		new CPLogger(CellularModemService.class.getName());

	private static CPNELocaleModule featureLocale =
		new CPNELocaleModule("3GCellularWANFeature");

	public String dIntfName = null;

	private ServiceAccessInterface serviceInterface =
		ServiceAccessInterface.getInstance();

	/**
	 * This method will be called when removing Cellular modem config.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param cpdevice the device.
	 * @return the chat script removal commands or null.
	 * @throws CPException
	 */

	public Command[] unConfigureChatScript(
		CellularInterface cellularInterface,
		CPNetworkEntity cpdevice) throws CPException
	
	{
		// Returns null when nothing is found to delete. On a CPException the transaction is rolled
		// back and a localized error is thrown in place of the original exception.
		String dialerScriptStr = null;
		List<Command> commandList = new ArrayList<Command>();

		Command command = null;
		Command[] commands = null;

		try {

			if (cellularInterface == null) {

				return null;
			}

			String slotStr = null;

			String devType = UIUtils.getDevice().getDeviceType();

			// These device families use slot "3" only when the type also contains "G". For
			// example, "C819G-4G" gives slot "3", while "C819" falls through to the parsed
			// interface name.
			if ((devType.startsWith("88") ||
				 devType.startsWith("C88") ||
				 devType.startsWith("C819") ||
				 devType.startsWith("C812")) &&
				devType.contains("G")) {

				slotStr = "3";
			} 
			else {

				slotStr = parseCellInterface1(cellularInterface.getIntfName());
			}

			if (cellularInterface.getDialerConfig() != null) {
				
				CellularDialerConfig cellDialerConfig =cellularInterface.getDialerConfig();
				
				// check whether dialer is attached or not

				Set dialerStringSet = cellDialerConfig.getDialerStrConfig();

				ChatScript chatScript = null;

				// When any dialer string is attached, the method returns as soon as this loop
				// ends. The modem line path below is then skipped, and the result is null if no
				// dialer string matched a chat script.
				if (dialerStringSet != null && dialerStringSet.size() > 0) {

					Iterator dialerStrIter = dialerStringSet.iterator();

					while (dialerStrIter.hasNext()) {

						DialerStringConfig dialerStringConfig =  (DialerStringConfig) dialerStrIter.next();
						String dialerString = dialerStringConfig.getDialerString();
						if (dialerString != null) {

							List chatScriptList1 =getChatScriptFromDB(dialerString);

							// Only the first chat script found for each dialer string is deleted.
							if (chatScriptList1.size() > 0) {

								chatScript = (ChatScript)chatScriptList1.get(0);

								chatScript.setDevice(cpdevice);

								command =persistManagedResource(chatScript,Command.OPERATION_TYPE.DELETE);

								if (command != null) {

									commandList.add(command);
								}
								// The array is rebuilt after every match, so it always holds every
								// command collected so far.
								commands = new Command[commandList.size()];
								commands = commandList.toArray(commands);
							}
						}

					}
					return commands;
				}
			}

			List queryList = getModemLineFromDB(slotStr);

			ModemLine modemLine = null;

			if (queryList != null) {

				// If several modem lines match the slot, the last one in the list is used.
				for (int i = 0; i < queryList.size(); i++) {

					modemLine = (ModemLine)queryList.get(i);
				}
			}

			// get dialerScript from ModemLine
			if (modemLine == null) {

				return null;

			}
			else {

				dialerScriptStr = modemLine.getDialerScript();

				if (dialerScriptStr == null) {

					return null;
				}
			}

			// get Chat Script entity from DB

			List chatScriptList =getChatScriptFromDB(dialerScriptStr);

			ChatScript chatScript = null;

			if (chatScriptList != null) {

				for (int i = 0; i < chatScriptList.size(); i++) {

					chatScript = (ChatScript)chatScriptList.get(i);

					// Chat scripts with a null name get no delete command.
					if (chatScript.getName() != null) {

							chatScript.setDevice(cpdevice);

							command =persistManagedResource(chatScript,Command.OPERATION_TYPE.DELETE);

							if (command != null) {

								commandList.add(command);
							}

							commands = new Command[commandList.size()];
							commands = commandList.toArray(commands);
					}
				}
			}
		}
		catch (CPException e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_4_ERROR_WHILE"));
		}

		return commands;
	}

	/**
	 * This method will be called when removing dialerlist config.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param cpdevice the device.
	 * @return the dialerlist field removal command or null.
	 * @throws CPException
	 */

	public Command unConfigureDialerList(
		CellularInterface cellularInterface,
		CPNetworkEntity cpdevice) throws CPException
	
	{

		 String dialerGroupNumber = null;

		 String dialerListGrpNumber = null;

		try {

			if (cellularInterface == null) {

				return null;
			}

			CellularDialerConfig dialerConfig =
				cellularInterface.getDialerConfig();

			if ((dialerConfig != null) &&
				(dialerConfig.getDialerGroup() != null)) {

				dialerGroupNumber = dialerConfig.getDialerGroup();
			}

			DialerList dialerList = null;

			 if (dialerGroupNumber != null) {

					List queryList = getDialerListFromDB(dialerGroupNumber);

					if (queryList != null) {

						// If several dialer lists match, the last one in the list is used.
						for (int i = 0; i < queryList.size(); i++) {

							dialerList = (DialerList)queryList.get(i);
						}
					}
			}

			if (dialerList == null) {

				return null;
			}
			else {

				if (dialerList.getGroupNumber() != null) {

					 dialerListGrpNumber = dialerList.getGroupNumber();
				}

				// Returns null unless the stored list's group number equals the interface's dialer
				// group.
				if ((dialerListGrpNumber == null) || (dialerGroupNumber == null) ||
					!dialerListGrpNumber.equals(dialerGroupNumber)) {

					return null;
				}
			}
			dialerList.setDevice(cpdevice);

			Command command =persistManagedResource(dialerList,Command.OPERATION_TYPE.DELETE);

			return command;
		}
		catch (CPException e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_5_ERROR_WHILE"));
		}
	}

	/**
	 * This method will be called when removing static route.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param dialerIfName the dialer interface.
	 * @param cpdevice the device.
	 * @return the static route removal command or null.
	 * @throws CPException
	 */

	public Command unConfigureStaticIPRoute(
		CellularInterface cellularInterface,
		String dialerIfName,
		CPNetworkEntity cpdevice) throws CPException
	{
		try {

			if (cellularInterface != null) {

				StaticRoute staticRoute = null;

				String defIPAddr = "0.0.0.0";

				String intfName = null;
				
      			// A given dialer interface name takes precedence over the cellular interface's own
      			// name.
      			if (dialerIfName != null) {
      			    
      				intfName = dialerIfName;
      				
      			} else {
      				
      				intfName = cellularInterface.getIntfName();
      			}

				List staticRouteList =getStaticIPRouteFromDB(defIPAddr, intfName);

				if ((staticRouteList != null) && (staticRouteList.size() > 0)) {

					// Only the first non-null matching route gets a delete command. Any further
					// matches are left in place.
					for (Iterator stRouteIter = staticRouteList.iterator();
											stRouteIter.hasNext();) {

						staticRoute = (StaticRoute)stRouteIter.next();

						if (staticRoute == null) {

							continue;
						}
						else {

							staticRoute.setDevice(cpdevice);

							Command command =persistManagedResource(staticRoute,Command.OPERATION_TYPE.DELETE);

							return command;
						}
					}
				}
			}
		}
		catch (Exception e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_6_ERROR_WHILE"));
		}
		return null;
	}


	/**
	 * Toggles the enable/disable state of the cellular interface.
	 * When enabled, the shutdown command is removed.
	 *
	 * @param itm CellularInterfaceBean
	 * @param isPreview Preview or update.
	 * @return PreviewResult on preview, otherwise the new state
	 * @throws CPException
	 */
	public Object disableCellIf(Object itm, boolean isPreview) throws CPException {
		cpLogger.info("Inside CellularModemService.disableCellIf(Object itm)");
		
		// Get service access interface to update the entries
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		// The transaction starts before the try block. Every path below then either stops it or
		// rolls it back.
		serviceInterface.startTransaction();
		// These defaults apply when the interface is not found. In that case "enabled" is returned
		// and no command is sent.
		String newState = "enabled";
		String newStateError = "enabling";
		
		try {
			if(!(itm instanceof CellularInterfaceBean)) {
				throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_7_ERROR_INVALID",featureLocale.getI18NArgs1(itm)));
			}

			CellularInterfaceBean cellularInterfaceBean = (CellularInterfaceBean)itm;
			if (cellularInterfaceBean != null) {

				CellularInterface cellularInterface = getCellularInterfaceFromDB(Integer.valueOf(cellularInterfaceBean.getOid()));
				if (cellularInterface != null) {
					// Toggle: a shut-down interface is enabled, and an active one is shut down.
					// newStateError records the action so the error message below can name it.
					if (cellularInterface.isShutdown()){
						cellularInterface.setShutdown(false);
						newState = "enabled";
						newStateError =  "enabling";
					} else {
						cellularInterface.setShutdown(true);
						newState = "disabled";
						newStateError = "disabling";
					}

					Command command = new Command();
					command.setManagedResource(cellularInterface);
					command.setOperationType(Command.OPERATION_TYPE.UPDATE);

					// Preview returns a PreviewResult. Update persists the command and returns the
					// new state string instead.
					if(isPreview){
						PreviewResult result = sIface.preview(new Command[]{command});
						serviceInterface.stopTransaction();
						return result;
					}
					else{
						sIface.persist(new Command[]{command});
					}
				}
			}
			
			serviceInterface.stopTransaction();
			return newState;
			
		} catch (CPException e) {
			serviceInterface.rollbackTransaction();
			throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_8_ERROR_WHILE",featureLocale.getI18NArgs1(newStateError)));
		} catch (Exception e) {
			serviceInterface.rollbackTransaction();
			cpLogger.error("ERROR: CellularModemService.disableCellIf: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_8_ERROR_WHILE",featureLocale.getI18NArgs1(newStateError)));
		}
	}
	
    
  /**
   * Create a new Cellular Interface instance and persist it.
   * @param itm CellularInterfaceUIBean.
   * @throws Exception
   */
  @Override
  public Object createItem(Object itm) throws Exception {

    // The one-argument form always persists and never previews.
    return createItem(itm, false);
  }
  /**
   * Create a new Cellular Interface instance and get the preview or persist it.
   * @param itm CellularInterfaceUIBean
   * @param isPreview preview or update.
   * @throws CPException
   */
	public Object createItem(Object itm, boolean isPreview) throws CPException
	{
		boolean flag = false;
		Command[] commands = null; 
		Command[] cmds = null; 
		PreviewResult result = null;
		PreviewResult pResult1 = null;
		PreviewResult pResult2 = null;
		
		boolean primaryWANPersist = false;
                Command[] ipRouteArr = null; 
		
		List<Command> commandList = new ArrayList<Command>();		
		List<Command> cmdList = new ArrayList<Command>();		

		// Get service access interface to be persisted
		ServiceAccessInterface sIface = UIUtils.getSALInf();

		try 
		{
			//  turn the object to the real type
			if(!(itm instanceof CellularInterfaceUIBean)) 
			{
				throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_9_ERROR_INVALID",featureLocale.getI18NArgs1(itm)));
			}
			CellularInterfaceUIBean cellInterfaceUIBean = (CellularInterfaceUIBean) itm;

			Command command = null;

			// Commands are built only for a new item (oid below 1). An existing item leaves the
			// batch empty, which raises the error further down.
			if (cellInterfaceUIBean.getOid() < 1) 
			{
				CPNetworkEntity cpdevice = UIUtils.getDevice();

				boolean isModemPresent = isModemConfigurable(cellInterfaceUIBean);

				if (isModemPresent) {
					
					Command[] commandArr = createChatScript(cellInterfaceUIBean,cpdevice);

					if (commandArr != null) {

						for (int i = 0; i < commandArr.length; i++) {

							commandList.add(commandArr[i]);
						}

					}
				}

			// Four branches are chosen by persistent connection × primary/backup role. Each branch
			// adds its commands to the same main batch.
			if (!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface()) {					
				
					command = createDialerList(cellInterfaceUIBean, cpdevice);

				if (command != null) {

					commandList.add(command);
				}


				command =
					createCellularInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) {

					commandList.add(command);
				}

				if (isModemPresent) {

					command =
						createModemLine(cellInterfaceUIBean, cpdevice);

						if (command != null) 
						{
							commandList.add(command);
						}
				}

				Command[] commandIpRouteArr =
					createStaticIPRoute(cellInterfaceUIBean, cpdevice,null,false);

				if (commandIpRouteArr != null) {

					for (int i = 0; i < commandIpRouteArr.length; i++) {

						commandList.add(commandIpRouteArr[i]);
					}
				}
			}

			if (cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface()) {
				primaryWANPersist = true;
				
				command =
					createCellularInterfaceForDialer(cellInterfaceUIBean,cpdevice);
					
				if (command != null) 
				{
					commandList.add(command);
				}
			
				//  create dialer interface for cellular with persistent connection selected 

				command =
					createDialerInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{
					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}
				
				// On a persistent primary connection the route is bound to dIntfName instead of
				// the cellular interface.
				ipRouteArr = createStaticIPRoute(cellInterfaceUIBean, cpdevice,dIntfName,false);

				if (ipRouteArr != null) 
				{

					for (int i = 0; i < ipRouteArr.length; i++) 
					{

						// The route commands join the main batch only for preview. On update they
						// are persisted in a separate call after the main batch.
						if(isPreview){

							commandList.add(ipRouteArr[i]);
						}
					}
				}
				
			}
			
			if (!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()) 
			{			

				command = createDialerList(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}
				command = createCellularInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{

					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}

				//	config backup and backup route
				BackupConfigUtil util =	new BackupConfigUtil();
				BackupConfigBean backupBean =	util.populateBackupBean(cellInterfaceUIBean);
				// Backup configuration and the backup route are previewed or persisted here by
				// their own calls, not through commandList. In preview mode their results are
				// merged with the main preview further down.
				pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
				pResult2 = createBackupRoute(cellInterfaceUIBean, cpdevice,null,isPreview);
			}
				
				
			if (cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()) 
			{
				
				command = createCellularInterfaceForDialer(cellInterfaceUIBean, cpdevice);
				
				if (command != null) 
				{
					commandList.add(command);
				}

				command = createDialerInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{

					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}
				
				BackupConfigUtil util =	new BackupConfigUtil();
				BackupConfigBean backupBean =	util.populateBackupBean(cellInterfaceUIBean);
				pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
				// Backup route commands go into cmdList, which is previewed or persisted after the
				// main batch.
				Command[] commandArr =	createBackupRouteForInterface(cellInterfaceUIBean, cpdevice,dIntfName,isPreview);
				
				if (commandArr != null) 
				{
					for (int i = 0; i < commandArr.length; i++) 
					{
						cmdList.add(commandArr[i]);
					}
				}
			}
		}
		

		commands = new Command[commandList.size()];

		commands = (Command[]) commandList.toArray(commands);

		if (cmdList.size() > 0) {
			
	  		cmds = new Command[cmdList.size()];
	
			cmds = (Command[]) cmdList.toArray(cmds);
		}

		// An empty main batch is reported as an error even when backup work was already done
		// above.
		if (commands.length == 0) {

			throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR"));
		}

		if(isPreview) {
			
			result = sIface.preview(commands);

			if(cmds != null){
				pResult2 = sIface.preview(cmds);
			}
			
			if(pResult1 != null || pResult2 != null) {
				// Combining runs only when a backup result exists. Otherwise the main preview is
				// returned as is.
				result = PreviewResultUtil.combineResults(new PreviewResult[] { result, pResult1,pResult2 });
			}
		} 
		else 
		{
			flag = sIface.persist(commands);
			// The returned flag comes from the last persist call. When a persistent primary route
			// exists, the method returns right after persisting it.
			if (primaryWANPersist && ipRouteArr != null){
				flag = sIface.persist(ipRouteArr);
				return flag;
			}
                        if(cmds != null){
                                flag = sIface.persist(cmds);
                        }
                }
			
		}
		catch (CPException e) {

			// A CPException passes through unchanged. Any other exception is logged and wrapped in
			// a localized CPException.
			throw e;
		}
		catch (Exception e) {

			cpLogger.error("ERROR: CelularModemService.createCellularWANIf: " + e.getMessage(), e);

			throw new CPException(featureLocale.getI18NString("CELL_WAN_10_CELLULAR_INTERFACE"));
		}
		if (isPreview) {
			return result;
		} else {
			return flag;
		}
	}
	/**
	 * Creates backup route instance.
	 *
	 * @param cellInterfaceUIBean cellular interface UI bean
	 * @param dev network entity instance
	 * @param routeIntfName interface name for the route on persistent connection
	 * @param isPreview preview or update
	 * @return Preview result
	 */
        private PreviewResult createBackupRoute(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity dev,String routeIntfName,boolean isPreview)throws Exception
        {
		// Makes sure one untracked default route with administrative distance 253 exists on the
		// cellular or dialer interface. Other conflicting routes are removed, and the commands are
		// previewed or persisted directly.
		PreviewResult result = null;
		List routeList = null;
		StaticRoute route = null;
		String defIPAddr  = "0.0.0.0";

		String intfName = null;
		// get the cellular Interface name
      	
		if (cellInterfaceUIBean.isPerstentConnection() && (routeIntfName!= null)) {	
			intfName = routeIntfName;
		} else {
			intfName = "Cellular" + cellInterfaceUIBean.getPortLocation();
		}
		
		try {
			routeList = serviceInterface.Query("from " + 
												StaticRoute.class.getName() + 
												" where isDeleted = false" + 
												" and destPrefix='" + defIPAddr + 
                                                "' and destMask ='" + defIPAddr +
												"' and nextHopIntf = '" + intfName + "'" + 
												" and device = " + dev.getOID());
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip route for cellular interface from db: " + ex.getMessage());
			throw ex;
		}
		
		Command routeCmd = null;
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();

        // Delete existing default routes until an untracked one with distance 253 is found

        if(null != routeList && !routeList.isEmpty()){
        	for( Iterator it = routeList.iterator(); it.hasNext(); ){
        		route = (StaticRoute) it.next(); 
        		// Deletes tracked routes and routes whose distance is not 253, stopping at the
        		// first untracked route with distance 253. Routes after that one are left
        		// untouched. Setting route to null ensures a new route is created when no match is
        		// kept.
        		if(route.isTrackFlag() || route.getAdminDistance() !=  253){
					routeCmd = new Command();
					routeCmd.setManagedResource(route);
					routeCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					commands.add(routeCmd);
					route = null;
				} else {
					break;
				}
        	}
        }
        
        // A new route is created only when no untracked distance-253 route remained.
        if(route == null){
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

 			String dialerIfName = getDialerInterfaceName();
			
			Command ipRouteDeleteCommand1 = null, ipRouteDeleteCommand2 = null;

			// Remove static routes via the dialer interface when the connection is not persistent
			List queryList = getStaticIPRouteFromDB();
			 			  
		 if (queryList != null) {

			for (int i = 0; i < queryList.size(); i++) {
				
				StaticRoute stRoute = (StaticRoute)queryList.get(i);
				
				if (stRoute.getNextHopIntf() != null) { 
					
					// For a non-persistent connection, every static route whose next hop is the
					// dialer interface gets a delete command.
					if (stRoute.getNextHopIntf() != null && !cellInterfaceUIBean.isPerstentConnection() &&  (dialerIfName != null) && (stRoute.getNextHopIntf().equals(dialerIfName))) {
						ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, dev);
						commands.add(ipRouteDeleteCommand2);
					}
				}
			}
		} 
        
        // With no commands nothing is sent, and null is returned.
        if (commands.size() > 0){
	        
        	// The list is typed as AbstractCommand, but every entry added here is a Command, so
        	// the array cast holds.
        	Command[] cmds = (Command[])commands.toArray( new Command[commands.size()] );
	        
	        if(isPreview){
	           result = serviceInterface.preview(cmds);
	        } else {
	           serviceInterface.persist(cmds);
	        }
        }

		return result;
	}
}
