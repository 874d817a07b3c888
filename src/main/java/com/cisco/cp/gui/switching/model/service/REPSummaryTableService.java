/*
 * Builds the REP summary table for the current device and turns table edits into engine commands.
 * getAllItems queries the device's REPPort rows and pairs ports that share a segment ID into one
 * row bean. Each port and STCN interface is stored as an index into the device's interface list,
 * ordered by orderIndex, with a trailing "None" entry. getItem builds a single REPGlobalBean
 * holding those lists and the admin VLAN index. updateItem, createItem, deleteItem and deleteItems
 * go the other way: they turn bean indexes back into names, look up Port and VLAN rows by query,
 * change REPPort or REPGlobal models and wrap each in a Command with CREATE, UPDATE or DELETE.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.REPGlobal;
import com.cisco.cp.engine.switching.port.datamodel.REPPort;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.REPGlobalBean;
import com.cisco.cp.gui.switching.view.beans.REPSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class REPSummaryTableService implements UIServiceInterfaceEx{

	/**
	 * Marks an unset port or STCN interface. It is appended after the real interface names, so its
	 * index is the list's last, and getPortName maps it back to an empty string.
	 */
	private static final String NONE = "None";
	/**
	 * Operation selectors passed to getCommandForFirstPort and getCommandForSecondPort; only
	 * getCommandForFirstPort branches on them, while the second port picks its operation from the
	 * bean's second port OID.
	 */
	private static final int UPDATE_OPERATION = 0;
	private static final int CREATE_OPERATION = 1;
	
	private static final CPLogger cpLogger =
		new CPLogger("com.cisco.cp.gui.switching.model.service.REPSummaryTableService");
	
	/**
	 * Zero-length array used as the type template for toArray and as the empty result of
	 * deleteItems and the three-argument updateItem.
	 */
	private static final AbstractCommand[] abstractCmd = new AbstractCommand[0];
	
	/**
	 * Device whose OID scopes every query in this class; it is read once, when the service is
	 * constructed.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	
	// Salsrv handle
	private final ServiceAccessInterface sInterface =
		UIUtils.getSALInf();

	/**
	 * Written on every deleteItem call and holds that call's result, which is null when the first
	 * port is not found.
	 */
	AbstractCommand[] commands = null;
	
	/**
	 * Ignores itms and returns one bean per REP segment, or null when the REPPort query returns
	 * null; CPException passes through and any other exception is wrapped in the generic GUI
	 * error.
	 */
	public List getAllItems(List itms) throws Exception {
		try {
			cpLogger.trace("REPSummaryTableService.getAllItems:->");
			List<REPPort> dataModelList = getAllItemsFromEngine();		
			return assembleUIBeansFromEngineModels(dataModelList);
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			throw getGenericUIException(e);
		} finally {
			cpLogger.trace("REPSummaryTableService.getAllItems:<-");	
		}
	}

	/**
	 * Pairs REP ports by segment ID. newSummaryBeans holds rows still waiting for a second port; a
	 * later port with the same segmentID fills that row's second half and moves it to
	 * summaryBeans. For example, ports A (segment 1), B (segment 2) and C (segment 1) give [{A,C},
	 * {B}]. Completed pairs come first, in order of completion, and unpaired rows follow. A third
	 * port of a segment whose row is already complete starts a new row.
	 */
	private List assembleUIBeansFromEngineModels(List<REPPort> dataModelList)
	throws DatabaseException {
		cpLogger.trace("REPSummaryTableService.assembleUIBeansFromEngineModels:->");
		List<REPSummaryTableBean> summaryBeans = new ArrayList<REPSummaryTableBean>();
		List<REPSummaryTableBean> newSummaryBeans = new ArrayList<REPSummaryTableBean>();
		int portIndex = -1;
		REPSummaryTableBean uiBean;

		// A null query result is passed straight through as null to getAllItems.
		if(dataModelList == null){
			return null;
		}
		// When the interface query returns null, portListWithNone stays empty, so every lookup
		// against it yields -1 and the index setters below are skipped.
		List<String> portList = getInterfaceListFromEngine();
		List<String> portListWithNone = new ArrayList<String>();
		if(portList != null){
			portListWithNone.addAll(portList);
			portListWithNone.add(NONE);
		}
		Iterator it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			REPPort port = (REPPort)element;			
			int segmentID = port.getSegmentID();
			boolean secondPortConfigured = false;
			// A second REP port of an already seen segment fills the second half of that segment's row
			if(newSummaryBeans.size() > 0){
			    Iterator beanIterator = newSummaryBeans.iterator();
			    REPSummaryTableBean bean;
			    while (beanIterator.hasNext()) {
			        bean = (REPSummaryTableBean)beanIterator.next();
			        if(bean.getSegmentID() == segmentID){
			            bean.setSecondPortOID(port.getOID());
			            Port tempPort = port.getRepPort();
			        	// The REP port itself is looked up with no "None" fallback, so an unknown
			        	// interface leaves the second port name unset and is only logged.
			        	portIndex = getPortIndexFromPort(tempPort, portList, null);
			        	if(portIndex != -1){
			                bean.setSecondPortName(portIndex);
			        	}else
			        		cpLogger.error("REPSummaryTableService.assembleUIBeansFromEngineModels ---> Unable to find Port Index for port"
			        				+ (tempPort == null ? null : tempPort.getInterfaceName()) + " in port list: " + portList);
			            bean.setSecondEdgePort(port.isEdgePort());
			            bean.setSecondNoNeighborEdgePort(port.isNoNeighborEdgePort());
			            bean.setSecondPreferredAlternatePort(port.isPreferredAlternatePort());                
			            bean.setSecondPrimaryEdgePort(port.isPrimaryEdgePort());
			            tempPort = port.getStcnInterface();
			            // The STCN interface falls back to the "None" index when it is absent or
			            // not in the list; with four interfaces, that index is 4.
			            portIndex = getPortIndexFromPort(tempPort, portList, portListWithNone);
			            if(portIndex != -1){
			                bean.setSecondStcnInterface(portIndex);
			            }			            
			            bean.setSecondStcnSegments(port.getStcnSegments());
			            bean.setSecondStcnSTPEnabled(port.isStcnSTPEnabled());
			            // The bean is removed during iteration, but the break right after means
			            // the iterator is never advanced on the changed list.
			            summaryBeans.add(bean);
			            secondPortConfigured = true;
			            newSummaryBeans.remove(bean);
			            break;			            
			        }
			    }
			}
			if(secondPortConfigured){
	            continue;
	        }

	        // First port of a segment not yet seen; its OID doubles as the row's OID.
	        uiBean = getBean();
	        uiBean.setOid(port.getOID());
	        uiBean.setSegmentID(segmentID);
	        uiBean.setFirstPortOID(port.getOID());
	        Port tempPort = port.getRepPort();
        	portIndex = getPortIndexFromPort(tempPort, portList, null);
        	if(portIndex != -1){
                uiBean.setFirstPortName(portIndex);
        	}else
        		cpLogger.error("REPSummaryTableService.assembleUIBeansFromEngineModels ---> Unable to find Port Index for port"
        				+ (tempPort == null ? null : tempPort.getInterfaceName()) + " in port list: " + portList);
	        uiBean.setFirstEdgePort(port.isEdgePort());
	        uiBean.setFirstNoNeighborEdgePort(port.isNoNeighborEdgePort());
	        uiBean.setFirstPreferredAlternatePort(port.isPreferredAlternatePort());                
	        uiBean.setFirstPrimaryEdgePort(port.isPrimaryEdgePort());
	        tempPort = port.getStcnInterface();
	        portIndex = getPortIndexFromPort(tempPort, portList, portListWithNone);
	        if(portIndex != -1){
	            uiBean.setFirstStcnInterface(portIndex);
	        }
			// Always true here. It pre-sets the second port name and second STCN to the "None"
			// index, so a single-port row shows None until a second port of the same segment fills
			// it.
			if(portListWithNone != null){
				portIndex= portListWithNone.indexOf(NONE);
		            if(portIndex != -1){
		            	uiBean.setSecondStcnInterface(portIndex);
		            	uiBean.setSecondPortName(portIndex);
		            }
			}        
	        uiBean.setFirstStcnSegments(port.getStcnSegments());
	        uiBean.setFirstStcnSTPEnabled(port.isStcnSTPEnabled());
	        newSummaryBeans.add(uiBean);
		}
		// Rows that never found a partner are appended after the completed pairs.
		if(newSummaryBeans.size() > 0){
			summaryBeans.addAll(newSummaryBeans);
		}
		cpLogger.trace("REPSummaryTableService.assembleUIBeansFromEngineModels:<-");
		return summaryBeans;
		
	}

	
	/**
	 * Returns null for a null, empty or "None" name. Otherwise it queries this device's Port by
	 * interface name, with single quotes doubled so the name stays inside the quoted literal, and
	 * takes the first row.
	 */
	private Port getChangedPort(String portName)
	throws DatabaseException{
		Port port = null;

		if(portName != null && !portName.equals(NONE) &&
				!portName.equals("")){
			List queryResult = new ServiceAccessInterface().Query("from "
					+ Port.class.getName() + " WHERE " +
		            "interfaceName='"+portName.replace("'", "''")+"' AND device = " + device.getOID()); 
					if (queryResult != null) {
						List<Port> ifList = (List<Port>)queryResult;
						port = ifList.get(0);
						}
		}
		return port;	
	}
	
	/**
	 * Turns a bean index back into an interface name. Index -1, a null list or the "None" entry
	 * all give "". For example, index 4 in [Gi1, Gi2, Gi3, Gi4, None] gives "".
	 */
	private String getPortName(int portIndex, List portList){
		String portName = "";
		if( portIndex != -1 && portList != null){
			portName = (String)portList.get(portIndex);
			if(portName.equals(NONE))
				portName = "";
		}
		return portName;
	}
	
	/**
	 * Looks up the port's interface name in portList. When the name is missing or the port is
	 * null, it returns the "None" index if portListWithNone is given, and -1 otherwise.
	 */
	private int getPortIndexFromPort(Port port, List portList, List portListWithNone){
		int portIndex = -1;
		if(port != null && portList != null){
			portIndex = portList.indexOf(port.getInterfaceName());
		}
		if(portIndex == -1 && portListWithNone != null){
			portIndex = portListWithNone.indexOf(NONE);
		}
		return portIndex;
	}
	
	/**
	 * Matches the VLAN ID as a decimal string against the string list built by getVlansFromEngine;
	 * returns -1 on a null VLAN, a null list or no match.
	 */
	private int getVlanIndexFromVlan(VLANSettings vlanObject, List vlanList){
		int vlanIndex = -1;
		if(vlanObject != null && vlanList != null){
			vlanIndex = vlanList.indexOf(Integer.toString(vlanObject.getVlanId()));
		}
		return vlanIndex;
	}
	
	/**
	 * The orderIndex ordering fixes the indexes that beans store, so reads and writes must rebuild
	 * the list the same way. It returns a fresh list, which callers extend with "None", or null
	 * when the query returns null.
	 */
	private List<String> getInterfaceListFromEngine()
	throws DatabaseException{		
		List<String> result = new ArrayList<String>();
		List queryResult = new ServiceAccessInterface().Query("from "
				+ Port.class.getName() + " where deviceID = " + device.getOID()
				+ " and isdeleted = false order by orderIndex");
		
		if (queryResult != null ) {			
			List<Port> ifList = (List<Port>)queryResult;
			Iterator it = ifList.iterator();
		    while (it.hasNext()) {
		      Port port = (Port) it.next();
		      if (port != null) {
		        result.add(port.getInterfaceName());
		      }
		    }
		} else {
			cpLogger.error("REPSummaryTableService.getInterfaceListFromEngine ---> Port DB query returns null");
			return null;
		}
	
		return result;
		
	}

	/**
	 * Returns the device's first non-deleted REPGlobal row, or null when there is none or the
	 * query returns null.
	 */
	private REPGlobal getREPGlobalFromEngine()
	throws DatabaseException{		
		REPGlobal repGlobal = null;
		List queryResult = ServiceAccessInterface.getInstance().Query("from "
				+ REPGlobal.class.getName() + " where deviceID = " + device.getOID()
				+ " and isdeleted = false ");
		
		if (queryResult != null ) {			
			List<REPGlobal> objList = (List<REPGlobal>)queryResult;
			Iterator it = objList.iterator();
		    if (it.hasNext()) {
		      repGlobal = (REPGlobal) it.next();
		    }
		} else {
			cpLogger.error("REPSummaryTableService.getREPGlobalFromEngine ---> REPGlobal DB query returns null");
		}
	
		return repGlobal;
		
	}	
	
	/**
	 * VLAN IDs as decimal strings, in query order; unlike the interface list, a null query gives
	 * an empty list, not null.
	 */
	private List<String> getVlansFromEngine()
	throws DatabaseException{
	
		List<String> result = new ArrayList<String>();
		List queryResult = ServiceAccessInterface.getInstance().Query("from "
				+ VLANSettings.class.getName() + " where deviceID = " + device.getOID()
				+ " and isdeleted = false ");
		
		if (queryResult != null ) {			
			List<VLANSettings> objList = (List<VLANSettings>)queryResult;
			Iterator it = objList.iterator();
		    while (it.hasNext()) {
		      VLANSettings vlan = (VLANSettings) it.next();
		      if (vlan != null) {
		        result.add(Integer.toString(vlan.getVlanId()));
		      }
		    }
		} else {
			cpLogger.error("REPSummaryTableService.getVlansFromEngine ---> VLANSettings DB query returns null");
		}
	
		return result;
	}
	
	/**
	 * Returns the raw query list unchecked as REPPort rows, or null when the query returns null.
	 */
	private List<REPPort> getAllItemsFromEngine()
			throws DatabaseException {
		List queryResult = new ServiceAccessInterface().Query("from "
				+ REPPort.class.getName() +
				" where device = " + device.getOID());
		
			
		if (queryResult != null ) {
			return queryResult;	
		} else {
			cpLogger.error("REPSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
			return null;
		}	
		
	}

	/**
	 * Handles two bean types. A REPSummaryTableBean yields commands for both of its ports. A
	 * REPGlobalBean yields one UPDATE when its selected admin VLAN ID differs from the stored one,
	 * and null when it is unchanged.
	 */
	public AbstractCommand[] updateItem(Object itm) throws Exception {	
		try {
			cpLogger.debug("REPSummaryTableService.updateItem:->");
			List<Command> cmd1 = null;
			if(itm instanceof REPSummaryTableBean){
				REPSummaryTableBean bean =
				(REPSummaryTableBean)itm;
				List<String> portList = getInterfaceListFromEngine();
				if(portList != null){
					// "None" is appended so that its index matches the one getAllItems gave the
					// beans, the position after the last interface.
					portList.add(NONE);
				}
				cmd1 = getCommandForFirstPort(bean, portList, UPDATE_OPERATION);
				cmd1.addAll(getCommandForSecondPort(bean, portList, UPDATE_OPERATION));
			}else if(itm instanceof REPGlobalBean){
				REPGlobalBean bean =(REPGlobalBean)itm;
				
				List<String> vlanList = (List<String>) bean.getVlanList();
				// The bean's admin VLAN index selects a string ID from the bean's own VLAN list,
				// the list getItem filled.
				String newVlanID = vlanList.get(bean.getAdminVlanIndex());
				REPGlobal repGlobalModel = getREPGlobalFromEngine();
				VLANSettings originalVlan = repGlobalModel.getAdminVlan();
				// No stored admin VLAN maps to "", which never equals a listed ID, so any
				// selection then counts as a change.
				String originalVlanID = originalVlan == null ? "" : Integer.toString(originalVlan.getVlanId());
				if(!originalVlanID.equals(newVlanID)){
					VLANSettings vlanObject = getVlanSettingsFromEngine(newVlanID);
					// When no VLAN row matches the new ID, the model keeps its old admin VLAN, but
					// an UPDATE command is still built below.
					if(vlanObject != null){
						repGlobalModel.associateAdminVlan(vlanObject);
					}

					Command cmd = new Command();
					repGlobalModel.setDevice(device);
					cmd.setManagedResource(repGlobalModel);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);					
					cmd1 = new ArrayList<Command>();
					cmd1.add(cmd);                            
                    }else if(originalVlanID.equals(newVlanID)){
                    	return null;
                    }						
			}

			return cmd1.toArray(abstractCmd);
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(),e);
			throw getGenericUIException(e);
		} finally {
			cpLogger.debug("REPSummaryTableService.updateItem:<-");		
		}
	}
	
	/**
	 * UPDATE loads the existing REPPort by the first port OID and CREATE starts a new one; a port
	 * not found gives an empty list. Flags are copied as they are. The REP port and STCN links are
	 * replaced only when the selected name differs from the current one. For example, STCN
	 * "Gi1/0/2" changed to None gives "", getChangedPort("") returns null, and the link is
	 * dissociated and then associated with null.
	 */
	private List<Command> getCommandForFirstPort(REPSummaryTableBean bean,
			List<String> portList, int operationType) throws ImproperInputException, DatabaseException {
		List<Command> cmdList = new ArrayList<Command>();
        Command repPortCmd = null;
        REPPort repPort = null;
        
        if(operationType == UPDATE_OPERATION){
        	repPort =
            (REPPort)sInterface.findByIDandType(bean.getFirstPortOID(), REPPort.class.getName());
        }else if(operationType == CREATE_OPERATION){
        	repPort = new REPPort();
        }
        if (repPort != null) {					
        	repPort.setSegmentID(bean.getSegmentID());
        	repPort.setEdgePort(bean.isFirstEdgePort());
        	repPort.setNoNeighborEdgePort(bean.isFirstNoNeighborEdgePort());                
        	repPort.setPreferredAlternatePort(bean.isFirstPreferredAlternatePort());
        	int portIndex = bean.getFirstPortName();
        	String originalPortName = repPort.getRepPort() == null ? "" :
            	repPort.getRepPort().getInterfaceName();
        	String portName = getPortName(portIndex, portList);
        	if(!portName.equals(originalPortName)){
        		Port firstPort = getChangedPort(portName);

        			// The old link is dropped before the new one is set; firstPort is null when
        			// None is selected.
        			repPort.dissociateRepPort();
    				repPort.associateRepPort(firstPort);
    		}
        	repPort.setPrimaryEdgePort(bean.isFirstPrimaryEdgePort());
        	portIndex = bean.getFirstStcnInterface();
        	originalPortName = repPort.getStcnInterface() == null ? "" :
        		repPort.getStcnInterface().getInterfaceName();
        	portName = getPortName(portIndex, portList);
    		if(!portName.equals(originalPortName)){
    		    Port firstStcnPort = getChangedPort(portName);
    		    repPort.dissociateStcnInterface();
    			repPort.associateStcnInterface(firstStcnPort);
    		}    		     		
    		// Writes segments when the bean has text or the model already has segments, so an
    		// empty bean value overwrites existing segments but is not set on a port that had
    		// none.
    		if((bean.getFirstStcnSegments() != null && !bean.getFirstStcnSegments().equals("")) 
    				|| repPort.getStcnSegments() != null){
    			repPort.setStcnSegments(bean.getFirstStcnSegments());
    		}
    		repPort.setStcnSTPEnabled(bean.isFirstStcnSTPEnabled());
    		repPortCmd = new Command();
    		// The device is attached before the model is wrapped, so the command carries it to the
    		// engine.
    		repPort.setDevice(device);
    		repPortCmd.setManagedResource(repPort);    		
    		if(operationType == CREATE_OPERATION)
    		    repPortCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
    		else
    			repPortCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        }
        if(repPortCmd != null)
        	cmdList.add(repPortCmd);
        return cmdList;
	
    }
	
	/**
	 * Decides the operation from the bean's second port OID and selection, not from operationType.
	 * OID 0 with a real port selected gives a new REPPort and CREATE. A positive OID with None
	 * selected keeps the old link and gives DELETE. Any other change gives UPDATE.
	 */
	private List<Command> getCommandForSecondPort(REPSummaryTableBean bean,
			List<String> portList, int operationType) throws ImproperInputException, DatabaseException {
		List<Command> cmdList = new ArrayList<Command>();
        Command repCmd = null;
        REPPort repPort = null; 
        boolean repPortChangedToNone = false;
        int portIndex = bean.getSecondPortName();
    	String portName = getPortName(portIndex, portList); 
        // A new REPPort is built only when no second port exists yet and a real interface is
        // chosen; every other case loads by the stored OID.
        if(bean.getSecondPortOID() <= 0 && !portName.equals("")){
        	repPort = new REPPort();        	
       	}else{
                repPort =
            (REPPort)sInterface.findByIDandType(bean.getSecondPortOID(), REPPort.class.getName());
       	}
        if (repPort != null) {            
            repPort.setSegmentID(bean.getSegmentID());
        	repPort.setEdgePort(bean.isSecondEdgePort());
        	repPort.setNoNeighborEdgePort(bean.isSecondNoNeighborEdgePort()); 
        	repPort.setPreferredAlternatePort(bean.isSecondPreferredAlternatePort());                
        	String originalPortName = repPort.getRepPort() == null ? "" :
            	repPort.getRepPort().getInterfaceName();
        	if(!portName.equals(originalPortName)){
        		Port secondPort = getChangedPort(portName);
        		// A None selection leaves the current association in place and marks the row for
        		// deletion instead of re-associating it.
        		if(secondPort != null){
        			repPort.dissociateRepPort();
        			repPort.associateRepPort(secondPort);    			
        		}else{        			
        			repPortChangedToNone = true;
        		}        		
            }        	
        	repPort.setPrimaryEdgePort(bean.isSecondPrimaryEdgePort());
        	portIndex = bean.getSecondStcnInterface();
        	originalPortName = repPort.getStcnInterface() == null ? "" :
        		repPort.getStcnInterface().getInterfaceName();
        	portName = getPortName(portIndex, portList); 
    		if(!portName.equals(originalPortName)){
    		    Port secondStcnPort = getChangedPort(portName);
    		    repPort.dissociateStcnInterface();
    			repPort.associateStcnInterface(secondStcnPort);
    		}    		     		
    		if((bean.getSecondStcnSegments()!= null && !bean.getSecondStcnSegments().equals("")) 
    				|| repPort.getStcnSegments() != null){
    			repPort.setStcnSegments(bean.getSecondStcnSegments());
    		}
    		repPort.setStcnSTPEnabled(bean.isSecondStcnSTPEnabled());
    		repCmd = new Command();
    		repPort.setDevice(device);
    		repCmd.setManagedResource(repPort);
    		// CREATE is checked before DELETE, so a port with no stored OID is never turned into a
    		// DELETE.
    		if(bean.getSecondPortOID() <= 0){
    				repCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
    		}else if(repPortChangedToNone){
    				repCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
    		}else
    			repCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        }
        if(repCmd != null)
        	cmdList.add(repCmd);
        return cmdList;		
	}

	/**
	 * Ignores id and builds the single global bean: interface lists with and without "None", the
	 * VLAN ID list and the index of the current admin VLAN within it.
	 */
	public Object getItem(Map id) throws Exception {
		
		try {
			cpLogger.debug("REPSummaryTableService.getItem:->");
			List<String> portList = getInterfaceListFromEngine();
			List<String> portListWithNone = new ArrayList<String>();
			if(portList != null ){
				portListWithNone.addAll(portList);
				portListWithNone.add(NONE);
			}			
			REPGlobalBean repGlobal = getREPGlobalBean();
			// Fixed OID 1, whatever the OID of the stored REPGlobal row.
			repGlobal.setOid(1);
			repGlobal.setInterfaceList(portList);
			repGlobal.setInterfaceListWithNone(portListWithNone);			
			REPGlobal repGlobalModel = getREPGlobalFromEngine();
			List<String> vlanList = getVlansFromEngine();
			int vlanIndex = getVlanIndexFromVlan(repGlobalModel == null ? null : repGlobalModel.getAdminVlan(), vlanList);
			// Falls back to the first VLAN in the list when there is no REPGlobal row, no admin
			// VLAN, or the admin VLAN is not in the list.
			if(vlanIndex == -1){
				vlanIndex = 0;
			}
			repGlobal.setAdminVlanIndex(vlanIndex);						
			repGlobal.setVlanList(vlanList);
			return repGlobal;
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(),e);
			throw getGenericUIException(e);		
		} finally {
			cpLogger.debug("REPSummaryTableService.getItem:<-");
		}

	}

	/**
	 * The three-argument update always returns an empty command array.
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		cpLogger.debug("REPSummaryTableService.updateItem: Not supported ");
		return abstractCmd;
	}
	
	/**
	 * Builds one DELETE per REP port found by its stored OID. The second command is returned only
	 * alongside the first, so the result has two elements, one element, or is null when the first
	 * port is not found.
	 */
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		try {
			cpLogger.debug("REPSummaryTableService.deleteItem:-> ");
			REPSummaryTableBean bean = (REPSummaryTableBean)itm;
			Command cmd1 = null;
			REPPort port1 =
				(REPPort) sInterface.findByIDandType(
					bean.getFirstPortOID(), REPPort.class.getName());
			if (port1 != null) {               
				cmd1 = new Command();
				cmd1.setManagedResource(port1);				
				cmd1.setOperationType(Command.OPERATION_TYPE.DELETE);
			}
			Command cmd2 = null;
			REPPort port2 =
				(REPPort) sInterface.findByIDandType(
					bean.getSecondPortOID(), REPPort.class.getName());
			if (port2 != null) {
				cmd2 = new Command();
				cmd2.setManagedResource(port2);
				cmd2.setOperationType(Command.OPERATION_TYPE.DELETE);
			}
			// Reset on each call so that a failed first-port lookup cannot return the previous
			// call's commands.
			commands = null;
			if (cmd1 != null) {
				if (cmd2 != null) {
					commands = new Command[2];
					commands[0] = cmd1;
					commands[1] = cmd2;
				} else {
					commands = new Command[1];
					commands[0] = cmd1;
				}
			}
	
			return commands;
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(),e);
			throw getGenericUIException(e);
		} finally {
			cpLogger.debug("REPSummaryTableService.deleteItem:<- ");
		}
	
	}

	/**
	 * Same path as the REPSummaryTableBean branch of updateItem, but the first port is always
	 * built new and the interface list gets "None" appended the same way.
	 */
	public AbstractCommand[] createItem(Object itm) throws CPException {
		try {
			cpLogger.debug("REPSummaryTableService.createItem:-> ");
			REPSummaryTableBean bean =
				(REPSummaryTableBean)itm;
			List<String> portList = getInterfaceListFromEngine();
			if(portList != null){
			    portList.add(NONE);
			}
			List<Command> cmd1 = getCommandForFirstPort(bean, portList, CREATE_OPERATION);
			cmd1.addAll(getCommandForSecondPort(bean, portList, CREATE_OPERATION));
			return cmd1.toArray(abstractCmd);
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(),e);
			throw getGenericUIException(e);
		} finally {
			cpLogger.debug("REPSummaryTableService.createItem:<- ");
		}
	}

	/**
	 * Concatenates the delete commands of every item in order; items whose deleteItem returns null
	 * add nothing.
	 */
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		try {
			cpLogger.debug("REPSummaryTableService.deleteItems:-> ");
			List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
			if (items == null)
			  return abstractCmd;
			cpLogger.debug("inside deleteItems.");
			for (int i = 0;((items != null) && (i < items.length));i++) {
			  AbstractCommand[] cmds = deleteItem(items[i]);
			  if (cmds != null) {
			    for (int j = 0;j < cmds.length;j++)
			      cmdList.add(cmds[j]);
			    }
			}
			return cmdList.toArray(new AbstractCommand[cmdList.size()]);
		} catch (CPException e) {
			cpLogger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(),e);
			throw getGenericUIException(e);
		} finally {
			cpLogger.debug("REPSummaryTableService.deleteItems:<- ");
		}
	}


	/**
	 * Puts vlanID into the query unquoted as a numeric comparison and returns the first match, or
	 * null when nothing matches.
	 */
	private VLANSettings getVlanSettingsFromEngine(String vlanID)
	throws DatabaseException{
	
		VLANSettings result = null;
		List queryResult = ServiceAccessInterface.getInstance().Query("from "
				+ VLANSettings.class.getName() + " where deviceID = " + device.getOID()
				+ " and vlanId = " + vlanID + " and isdeleted = false ");
		
		if (queryResult != null ) {			
			List<VLANSettings> objList = (List<VLANSettings>)queryResult;
			Iterator it = objList.iterator();
		    if (it.hasNext()) {
		      result = (VLANSettings) it.next();
              // Before returning, the VLAN's port-VLAN configurations are passed to
              // CounterPointDBDAO.initializeLazyObject.
              CounterPointDBDAO.initializeLazyObject(result.getPortVlanConfigurations());
		    }
		}
	
		return result;
	}

	/**
	 * Wraps the given exception in a CPException carrying the generic localized GUI error message.
	 * @param e the cause, may be null
	 * @return CPException
	 */
	private static CPException getGenericUIException(Exception e) {
	
		String errorMessage;
	
		errorMessage =
			ExceptionHandlerUtil.getL10NMessage(
				"CP_GUI_ErrorMessages",
				"genericguierror",
				null);
	
		return e == null ? new CPException(errorMessage) : new CPException(errorMessage, e); 
	}	

	/**
	 * Factory method for REPSummaryTableBean
	 */
	protected REPSummaryTableBean getBean(){
		return new REPSummaryTableBean();
	};

	/**
	 * Factory method for REPGlobalBean
	 */
	protected REPGlobalBean getREPGlobalBean(){
		return new REPGlobalBean();
	};

}
