package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.FastEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.GigEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortSummaryTableService implements UIServiceInterfaceEx {
	
	/** Logger for this class*/
    private static final CPLogger cpLogger = new CPLogger(PortSummaryTableService.class.getName());
    
    /**
     * The device is captured once, when the service is created, and getAllItems queries that
     * device. getAllPorts and the module methods look up the device again on every call.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();
    
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf(); 
    List<String> portNameCollection = Arrays.asList("Fa0/17","Fa0/18","Fa0/19","Fa0/20","Fa0/21",
            "Fa0/22","Fa0/23","Fa0/24","Gi0/1","Gi0/2");
    /**
     * Each updateItem call replaces this array, so an instance keeps the commands from its latest
     * update.
     */
    AbstractCommand[] commands = null;
    /**
     * Default Constructor.
     */
    public PortSummaryTableService() {
    }

    @Override
    public List getAllItems(List itms) throws Exception {
        //Get list of dataModel objects
        List<Port> dataModelList = getAllItemsFromEngine();

        // Assemble list of UI Beans from a List of data models
        List<PortSummaryTableBean> uiBeanList = assembleUIBeansFromEngineModels(dataModelList);
        //return uiBeanList
        return uiBeanList;
    }

	protected PortSummaryTableBean getBean() {
        return new PortSummaryTableBean();
    }

    /**
     * This method takes a list of engine backend port models and convert\assemble them into ui beans.
     *
     * @param dataModelList list of data mode elements
     * @return List of uiBeans
     */
    private List assembleUIBeansFromEngineModels(List<Port> dataModelList) {
        List<PortSummaryTableBean> summaryBeans = new ArrayList<PortSummaryTableBean>();
        // A null list means the query failed and is passed on as null. An empty list gives an
        // empty bean list.
        if(dataModelList == null) //Handling model fetch failure
            return null; 
        // Beans keep the order of the query result, which is sorted by orderIndex.
        for (Iterator it = dataModelList.iterator(); it.hasNext(); ) {
            Object element = it.next();
            Port port = (Port) element;
            PortSummaryTableBean uiBean = getBean();
            uiBean.setOid(port.getOID());
            uiBean.setDuplex(port.getDuplex());
            uiBean.setDescription(port.getDescription());
            uiBean.setInterfaceName(port.getInterfaceName());
            uiBean.setSpeed(port.getSpeed());
            uiBean.setAutoMDIXEnabled(port.isAutoMDIXEnabled());
            uiBean.setAutoMDIXSupported(port.isAutoMDIXSupported());
            uiBean.setFlowControl(port.getFlowControl());
            uiBean.setStatusEnabled(port.isStatusEnabled());
            uiBean.setPortFast(port.getPortFast());
            uiBean.setGroupNo(port.getGroupNo());
            setSFPPort(uiBean);

            // Only Gigabit ports carry a media type, so Fast Ethernet beans keep the bean's
            // default.
            if (element instanceof GigEthernetPort) {
                GigEthernetPort gePort = (GigEthernetPort) element;
                uiBean.setMediaType(gePort.getMediaType());
                }
            summaryBeans.add(uiBean);
        }
        //Return the list of ui beans
        return summaryBeans;
    }

    private void setSFPPort(PortSummaryTableBean uiBean) {		
		boolean sfpPort = false;
		// On a Surge model every interface whose name is not in portNameCollection is marked SFP,
		// so "Gi0/3" gives true and "Gi0/2" gives false. The match is exact and case-sensitive,
		// and on other models the flag is always false.
		if(UIUtils.isSurgeModel() && !(portNameCollection.contains(uiBean.getInterfaceName()))){
			sfpPort = true;
		}
		uiBean.setSfpPort(sfpPort);
	}

	/**
     * Fetches ALL items corresponding to this entity from the Engine DB.
     *
     * @return dataModelList an entire list of Model objects.
     * @throws DatabaseException
     */
    private List<Port> getAllItemsFromEngine()
            throws DatabaseException {
        // Fetch all ports of this device
        String hqlQry = "from " + Port.class.getName() + " where device = " + device.getOID() + " order by orderIndex";
        // Returns the device's ports ordered by orderIndex, or null when the query yields nothing
        // usable.
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(hqlQry);
        if (queryResult != null) {
            return (List<Port>) queryResult;
        } else {
            //Something went wrong - log it and return null
            cpLogger.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
    }

    /**
     * Updates the ui bean in the engine and returns the updated command
     *
     * @param itm
     * @return commands
     * @throws CPException
     * @throws Exception
     */
    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {
    	PortSummaryTableBean bean = null;
    	 if(null!=itm && itm instanceof PortSummaryTableBean ){
    		 bean = (PortSummaryTableBean)itm;
    	 }    	
    	 if(bean.getMultipleEditList() == null){
    		 try {
    			 Port port = setInfo(bean);
    			 Command cmd = new Command();
    			 cmd.setManagedResource(port);
    			 cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    			 commands = new Command[1];
    			 commands[0] = cmd;
    		 }catch (CPException e) {
    			 throw e;
    		 } catch (Exception e) {
    			 throw e;
    		 }  
    	 }else {
    		 // One UPDATE command is built per entry of the multiple-edit list, in list order. The
    		 // outer bean is not turned into a command unless it also appears in that list.
    		 commands = new Command[bean.getMultipleEditList().size()];
    		 for(int i=0; i<bean.getMultipleEditList().size(); i++){
            	 // Every entry of the multiple-edit list must be a PortSummaryTableBean, or this
            	 // cast throws.
            	 PortSummaryTableBean _bean = (PortSummaryTableBean)bean.getMultipleEditList().get(i);            	 
            	 try {
            		 Port port = setInfo(_bean);
            		 Command cmd = new Command();
            		 cmd.setManagedResource(port);
            		 cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            		 commands[i] = cmd;
            	 } catch (CPException e) {
            		 throw e;
            	 } catch (Exception e) {
            		 throw e;
            	 }  
             }
    	 }    	
    	return commands;     
    }

    private Port setInfo(PortSummaryTableBean bean) throws Exception{
    	try{
    		Port port = (Port)sInterface.findByIDandType(bean.getOid(),Port.class.getName());
    		// If the OID matches no port, this returns null, and the caller still wraps that null
    		// in an UPDATE command.
    		if(port == null){
    			return null;
    		}
    		// Description, status, flow control and PortFast are applied to every port type before
    		// the type-specific fields.
    		port.setDescription(bean.getDescription());
    		port.setStatusEnabled(bean.isStatusEnabled());
    		port.setFlowControl(bean.getFlowControl());
    		port.setPortFast(bean.getPortFast());

    		if(port instanceof FastEthernetPort){
    			FastEthernetPort fePort = (FastEthernetPort)port;
    			fePort.setAutoMDIXEnabled(bean.isAutoMDIXEnabled());
    			fePort.setDuplex(bean.getDuplex());
    			fePort.setSpeed(bean.getSpeed());
    		}else if(port instanceof GigEthernetPort){
    			GigEthernetPort gePort = (GigEthernetPort)port;
    			gePort.setMediaType(bean.getMediaType());
    			// Speed, duplex and MDIX are copied from the bean only when the media type is 1.
    			// Any other media type forces duplex and speed to 0 and leaves MDIX unchanged.
    			if(bean.getMediaType()==1){
    				gePort.setAutoMDIXEnabled(bean.isAutoMDIXEnabled());
    				gePort.setDuplex(bean.getDuplex());
    				gePort.setSpeed(bean.getSpeed());
    			}else{
    				gePort.setDuplex(0);
    				gePort.setSpeed(0);
    			}
    		}
    		return port;
    	} catch (CPException e) {
    		throw e;
    	} catch (Exception e) {
    		throw e;
    	}
    }

    /**
     * Builds a ui bean for the port whose id is a key of the given map.
     *
     * @param id - Map containing keyName and keyValue Pairs.
     * @return the ui bean of the last port looked up, or null.
     * @throws Exception when it occurs.
     */
    @Override
    public Object getItem(Map id) throws Exception {
    	PortSummaryTableBean uiBean = null;
    	// A null or empty map returns null without touching the service.
    	if(null == id || id.isEmpty()){
    		return uiBean;
    	}
    	Set entries = id.entrySet();
		Iterator entryIter = entries.iterator();
		// Each key overwrites uiBean, so only the last key's port is returned. If that port is not
		// found, the result is an empty bean rather than null.
		while(entryIter.hasNext()){
			Map.Entry entry = (Map.Entry)entryIter.next();
			// Only the map keys are used, and each key must be an Integer. The values are ignored.
			Port port = (Port)sInterface.findByIDandType((Integer)entry.getKey(),Port.class.getName());
			uiBean = getBean();
			if(port != null){
				uiBean.setOid(port.getOID());
				uiBean.setInterfaceName(port.getInterfaceName());
				uiBean.setDescription(port.getDescription());
				uiBean.setStatusEnabled(port.isStatusEnabled());
				uiBean.setFlowControl(port.getFlowControl());
				uiBean.setPortFast(port.getPortFast());
				uiBean.setDuplex(port.getDuplex());
				uiBean.setSpeed(port.getSpeed());
				uiBean.setAutoMDIXEnabled(port.isAutoMDIXEnabled());
			
				// A port whose name starts with "Gi" must be a GigEthernetPort, or the cast in
				// setGigEthernetProperties throws.
				if(port.getInterfaceName().startsWith("Gi")){
					setGigEthernetProperties(uiBean,port);
				}
			}
		}
		return uiBean;
	}

	private void setGigEthernetProperties(PortSummaryTableBean uiBean,Port port) {
		GigEthernetPort giPort = (GigEthernetPort)port;
		uiBean.setMediaType(giPort.getMediaType());
	}

	/**
     * Not supported by this service; only logs the call.
     *
     * @param newItm The new UI item.
     * @param oldItm the old ui itm which is being unedited.
     * @param changes the changes made in UI.
     * @return always null.
     * @throws Exception when it occurs.
     */
    @Override
    public AbstractCommand[] updateItem(Object newItm,
                                        Object oldItm,
                                        List changes)
            throws Exception {
        // Logs a message naming another service, so search logs for that text when tracing calls
        // here.
        cpLogger.debug("PowerManagementService.updateItem:-> ");
        return null;
    }

    /**
     * Not supported by this service; only logs the call.
     *
     * @param itm the item.
     * @return always null.
     * @throws CPException when it occurs.
     */
    @Override
    public AbstractCommand[] deleteItem(Object itm)
            throws CPException {
        cpLogger.debug("PowerManagementService.deleteItem:-> ");
        return null;
    }

    /**
     * Not supported by this service; only logs the call.
     *
     * @param itm the item.
     * @return always null.
     * @throws CPException when it occurs.
     */
    @Override
    public AbstractCommand[] createItem(Object itm)
            throws CPException {
        cpLogger.debug("PowerManagementService.createItem:-> ");
        return null;
    }

    /**
     * Not supported by this service; only logs the call.
     *
     * @param items the items.
     * @return always null.
     * @throws Exception when it occurs.
     */
    @Override
    public AbstractCommand[] deleteItems(Object[] items)
            throws Exception {
        cpLogger.debug("PowerManagementService.deleteItems:-> ");
        return null;
    }
    
    public List getAllPorts() throws Exception {
		List<Port> dataModelList;
		
		CPNetworkEntity currentDevice=UIUtils.getDevice();
		ServiceAccessInterface serviceAccessInterface=new ServiceAccessInterface();
		// Unlike getAllItemsFromEngine, this query skips ports with administrative mode 3 and
		// ports flagged as deleted. Rows come back ordered by orderIndex.
		dataModelList=(List<Port>)serviceAccessInterface.Query("from  Port where deviceID = "+
				currentDevice.getOID()+" and administrativemode != "+3+" and isdeleted = false order by orderIndex");
	
		if(dataModelList!=null) {
            return assembleUIBeansFromEngineModels(dataModelList);
	    } else {
            //Something went wrong - log it and return null
            cpLogger.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
	}
	
	
	/**
	 * Returns true as soon as one named interface has at least one PortAssociation row. An empty
	 * argList returns false.
	 */
	public boolean getEtherchannelPorts(ArrayList<SmartPortIntBean> argList) throws Exception {
		
		List<Port> dataModelList = null;
		List<PortAssociation> queryPortAssociation=null;
		CPNetworkEntity currentDevice=UIUtils.getDevice();
		
		for(int i=0;i<argList.size();i++){
			String interfaceName=argList.get(i).getInterfaceName();
			ServiceAccessInterface serviceAccessInterface=new ServiceAccessInterface();
			dataModelList=(List<Port>)serviceAccessInterface.getInstance().Query("from  Port where deviceID = "+currentDevice.getOID()+" and interfacename = '"+escapeQueryLiteral(interfaceName)+"' and isdeleted = false ");
			// Only the first matching port is checked for associations.
			if(dataModelList!=null && dataModelList.size()>0){
				ServiceAccessInterface serviceAccessInterface2=new ServiceAccessInterface();
				queryPortAssociation=(List<PortAssociation>)serviceAccessInterface2.getInstance().Query("from  PortAssociation where port = "+dataModelList.get(0).getOID());
			}
		
		if(queryPortAssociation!=null && queryPortAssociation.size()>0) return true;	
		}	
		return false;
		
	}
	
	public List getAllPortsForModule() throws Exception {
		List<Port> dataModelList;
		
		// Queries the module selected in the UI, not the main device.
		CPNetworkEntity currentDevice=UIUtils.getSelectedModuleCPNE();
		ServiceAccessInterface serviceAccessInterface=new ServiceAccessInterface();
		dataModelList=(List<Port>)serviceAccessInterface.Query("from  Port where deviceID = "+
				currentDevice.getOID()+" and administrativemode != "+3+" and isdeleted = false order by orderIndex");
	
		if(dataModelList!=null) {
            return assembleUIBeansFromEngineModelsForModule(dataModelList);
	    } else {
            //Something went wrong - log it and return null
            cpLogger.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
	}
	
	
	public boolean getEtherchannelPortsForModule(ArrayList<SmartPortIntBean> argList) throws Exception {
		
		List<Port> dataModelList = null;
		List<PortAssociation> queryPortAssociation=null;
		CPNetworkEntity currentDevice=UIUtils.getSelectedModuleCPNE();
		
		for(int i=0;i<argList.size();i++){
			String interfaceName=argList.get(i).getInterfaceName();
			ServiceAccessInterface serviceAccessInterface=new ServiceAccessInterface();
			dataModelList=(List<Port>)serviceAccessInterface.getInstance().Query("from  Port where deviceID = "+currentDevice.getOID()+" and interfacename = '"+escapeQueryLiteral(interfaceName)+"' and isdeleted = false ");
			if(dataModelList!=null && dataModelList.size()>0){
				ServiceAccessInterface serviceAccessInterface2=new ServiceAccessInterface();
				queryPortAssociation=(List<PortAssociation>)serviceAccessInterface2.getInstance().Query("from  PortAssociation where port = "+dataModelList.get(0).getOID());
			}
		
		if(queryPortAssociation!=null && queryPortAssociation.size()>0) return true;	
		}	
		return false;
		
	}

	// Doubles single quotes so a value can be placed inside a quoted query literal.
	private static String escapeQueryLiteral(String value) {
		// Doubles each single quote, so "a'b" becomes "a''b" and cannot end the quoted literal
		// early.
		return value == null ? null : value.replace("'", "''");
	}
	
	private List assembleUIBeansFromEngineModelsForModule(List<Port> dataModelList) {
		List<PortSummaryTableBean> summaryBeans = new ArrayList<PortSummaryTableBean>();
		if(dataModelList == null) //Handling model fetch failure
		return null; 
		for (Iterator it = dataModelList.iterator(); it.hasNext(); ) {
			Object element = it.next();
			Port port = (Port) element;
			// Builds the module-specific bean subtype. Every field is filled the same way as in
			// assembleUIBeansFromEngineModels.
			PortSummaryTableBean uiBean = new SwitchModulePortSummaryTableBean();
			uiBean.setOid(port.getOID());
			uiBean.setDuplex(port.getDuplex());
			uiBean.setDescription(port.getDescription());
			uiBean.setInterfaceName(port.getInterfaceName());
			uiBean.setSpeed(port.getSpeed());
			uiBean.setAutoMDIXEnabled(port.isAutoMDIXEnabled());
			uiBean.setAutoMDIXSupported(port.isAutoMDIXSupported());
			uiBean.setFlowControl(port.getFlowControl());
			uiBean.setStatusEnabled(port.isStatusEnabled());
			uiBean.setPortFast(port.getPortFast());
			uiBean.setGroupNo(port.getGroupNo());
			setSFPPort(uiBean);
	
			if (element instanceof GigEthernetPort) {
				GigEthernetPort gePort = (GigEthernetPort) element;
				uiBean.setMediaType(gePort.getMediaType());
				}
			summaryBeans.add(uiBean);
		}
		//Return the list of ui beans
		return summaryBeans;
	}
	
	public boolean isSwitchDevice() {
        cpLogger.debug(".<-PortSummaryTableService.isSwitchDevice");
        String deviceType=(String)UIUtils.getDevice().getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        // Matches by model-name prefix, so "IE-3000-8TC" counts as a switch. The comparison is
        // case-sensitive.
        if(deviceType.startsWith("CGS-2520") || deviceType.startsWith("IE-3100") || 
        		deviceType.startsWith("IE-3000") ||
        		deviceType.startsWith("ME-3400") || deviceType.startsWith("CGS-1000")) {
        	return true;
        } 
        cpLogger.debug(".<-PortSummaryTableService.isSwitchDevice");
        return false;
    }
}
