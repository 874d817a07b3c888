/*
 * Reads EtherChannel, Switching and Port records for the current device through
 * ServiceAccessInterface queries and turns them into EtherChannelBean and PortDataBean objects for
 * the UI. It also turns edited beans back into Command objects for create, update and delete. On
 * the read path, getAllItems loads the channels and the device's Switching rows, then
 * assembleUIBeansFromEngineModels builds one bean per channel and attaches one shared list of
 * ports that belong to no channel. On the write path, createItem, updateItem, deleteItem and
 * deleteItems build or load model objects and wrap them through getCommand, returning the commands
 * rather than executing them. The device field is taken from UIUtils when the service is
 * constructed, and etherPortList is replaced by both the read path and
 * getAllAvailabePortsForDevice.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.datamodel.Switching;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.ModeLACP;
import com.cisco.cp.engine.switching.port.datamodel.ModeOn;
import com.cisco.cp.engine.switching.port.datamodel.ModePAgp;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.EtherChannelBean;
import com.cisco.cp.gui.switching.view.beans.PortDataBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EtherChannelService implements UIServiceInterfaceEx
{
	private static final CPLogger cpLogger = new CPLogger(EtherChannelService.class.getName());
	
	// Initialize Device Info
	protected CPNetworkEntity device=UIUtils.getDevice();

	// empty commands
	private static final Command[] EMPTY_COMMAND = new Command[0];
	/**
	 * Holds the most recently loaded channel list; it is overwritten in
	 * assembleUIBeansFromEngineModels and in getAllAvailabePortsForDevice, which iterates it right
	 * after assigning it.
	 */
	private List<EtherChannel> etherPortList = new ArrayList<EtherChannel>();
	AbstractCommand[] commands =null;

	/**
	 * Get all Etherchannel items and assemble UI beans from Engine Models
	 * 
	 * @param List<itms> list of beans containing search criterias
	 * @return List of assembled UI Bean Models for the data
	 * @throws Exception when Etherchannel Models are not found
	 */
	@Override
	public List getAllItems(List itms) throws Exception
	{
		// A null query result flows on as null, and assembleUIBeansFromEngineModels then returns
		// null without querying ports.
		List<EtherChannel> dataModelList = getAllItemsFromEngine();
		// getSwitchFromDB throws DatabaseException instead of returning null, so a null Switching
		// query stops the call here.
		List<Switching> switchinglist = getSwitchFromDB();
		// Only the first Switching row is consulted, and its load balance value is copied onto
		// every channel bean.
		Switching stch=switchinglist.get(0);
		UIUtils.getSelectedMemberIPAddress();
		
		return assembleUIBeansFromEngineModels(dataModelList,stch.getLoadBalance());
	}

	/**
	 * Return UI EtherChannel bean
	 * @return EtherChannelBean
	 */
	protected EtherChannelBean getBean()
	{
		// Overridable factory; assembleUIBeansFromEngineModels obtains every channel bean through
		// this method.
		EtherChannelBean bean = new EtherChannelBean();
		return bean;
	}	
	
	/**
	 * Assemble UI beans from engine models
	 * 
	 * @param List<Etherchannel>
	 *            List containing FrwBeans
	 * @return List of assembled UI model beans for the data
	 * @throws Exception
	 */
	private List assembleUIBeansFromEngineModels(List<EtherChannel> dataModelList, int loadBalance) throws Exception
	{
		List<EtherChannelBean> summaryBeans=new ArrayList<EtherChannelBean>();	
		List<PortDataBean> dataport=null;
	      // A null model list yields null rather than an empty list and skips the available-port
	      // query.
	      if(dataModelList==null)
	    	  return null;

	    Iterator it = dataModelList.iterator();
	    // Stores the loaded channels in the etherPortList field.
	    etherPortList=dataModelList;
	    // Accumulates full interface names across all channels; the list is handed to the
	    // available-port query once the loop ends.
	    List<String> allPortListData=new ArrayList<String>();
		while (it.hasNext())
		{
			
	    	Object element = it.next();
	    	EtherChannel etherchannel= (EtherChannel) element;
			
	      	// create ui beans
	      	EtherChannelBean uiBean = getBean();
	      	uiBean.setOid(etherchannel.getOID());
	      	uiBean.setLayer(etherchannel.getLayer());
	      	uiBean.setStatus(etherchannel.getStatus());
	      	uiBean.setGroupNo(etherchannel.getGroupNo());
	      	// Copies the association collection into a new list, so the iteration walks a
	      	// snapshot.
	      	List <PortAssociation> portList= new ArrayList <PortAssociation> (etherchannel.getPortAssociation());
	      	Iterator itPortList=portList.iterator();
	      	
	        List <PortDataBean> portListData =new ArrayList <PortDataBean> ();;
	      	// Built as comma-joined interface names; for example, ports named A and B give "A,B".
	      	String portListSummary="";
	      	
	      	while (itPortList.hasNext())
	    	{
	    		PortDataBean portDataBean=new PortDataBean();
	    		PortAssociation portAssociation= (PortAssociation) itPortList.next();
	    		
	    		// The emptiness test decides whether a separator is needed, so an interface name
	    		// that is itself empty leaves no comma before the next port.
	    		if (portListSummary.equals(""))
	    		{
	    			portListSummary+=portAssociation.getPort().getInterfaceName();
	    		}
	    		else
	    		{
	    			portListSummary+=","+portAssociation.getPort().getInterfaceName();
	    		}
	    		
	    		portDataBean.setOid(portAssociation.getOID());
	    		// Each port bean takes the group number already copied into its channel bean.
	    		portDataBean.setGroup(uiBean.getGroupNo());
	    		portDataBean.setPortType(portAssociation.getPort().getPortType());
	    		
	    		Object elementMode = portAssociation.getMode();
	    		// Mode translation: ModeLACP values 0 or 4 become 4 and 1 or 5 become 5, while any
	    		// other LACP value leaves the bean's mode unset. ModePAgp mode and priority pass
	    		// through unchanged, and ModeOn sets both to -1. If the mode is none of these
	    		// types, neither field is set.
	    		if ( elementMode instanceof ModeLACP)
	    		{
	    			// The LACP priority is cast to int before it is stored.
	    			portDataBean.setPriority((int)((ModeLACP)portAssociation.getMode()).getLACPPortPriority());
	    			int modeValue= ((ModeLACP)portAssociation.getMode()).getLACPModevalue();
	    			if(modeValue == 0 || modeValue==4)
	    			{
	    				portDataBean.setMode(4); // active to TM
	    				
	    			} else if (modeValue == 1 || modeValue == 5)
	    			{
	    				portDataBean.setMode(5); // passive to TM;
	    				
	    			}
	    		}
	    		else if (elementMode instanceof ModePAgp)
	    		{
	    			
	    			portDataBean.setPriority( ((ModePAgp)portAssociation.getMode()).getPagpPortPriority());
	    			portDataBean.setMode(((ModePAgp)portAssociation.getMode()).getPagpModevalue());
	    		}
	    		else if (elementMode instanceof ModeOn)
	    		{
	    			portDataBean.setPriority(-1);
	    			portDataBean.setMode(-1);
	    		}
	    		portDataBean.setPortName(portAssociation.getPort().getInterfaceName());
	    		// Port rows of the field device with this exact interface name supply the runtime
	    		// status; with several matches the last one wins, and with none the status stays
	    		// unset.
	    		List  portCollection = getPortStatusFromDB(portAssociation.getPort().getInterfaceName());
	    		Iterator itportIt= portCollection.iterator();
				while(itportIt.hasNext())
				{
					Port portVal=(Port)itportIt.next();
					portDataBean.setStatus(portVal.getRuntimeStatus());
					
				}
	    		portListData.add(portDataBean);
	    		// Adds the unshortened name, which must match the Port interface names compared in
	    		// getAllAvailablePortsFromEngine.
	    		allPortListData.add(portDataBean.getPortName());
	    		
	    	}
	      	uiBean.setPortList(portListSummary);
	      	uiBean.setPortDataList(portListData);
	      	// Every channel bean receives the same load balance value passed in from getAllItems.
	      	uiBean.setLoadBalance(loadBalance);
	      	
	      	
	      	summaryBeans.add(uiBean);
		}  	
	      	try
	      	{
	      		// allPortListData now holds the ports of every channel, so one query serves all
	      		// channels and leaves out every port already in use.
	      		dataport= getAllAvailablePortsFromEngine(allPortListData);
	      	}catch (Exception e)
	      	{
	      		throw e;
	      	}
	      	// Every bean receives the same list instance, which is null if the port query returned
	      	// null.
	      	for (EtherChannelBean summaryBean : summaryBeans)
	      	{
	      		summaryBean.setAvailablePortList(dataport);
	      	}
	    return summaryBeans;
	  }
	
	/**
	 * Gets collection of EtherChannel from engine
	 * @return List containing EtherChannel Models
	 */
	private List<EtherChannel> getAllItemsFromEngine() throws DatabaseException{

   	 //HQL to return all EtherChannel Objects
   	 final String hqlEtherChannel = "from " + EtherChannel.class.getName() + " where device = "+device.getOID()
   	 + " and isdeleted = false ";
   	 // Get the Service Access Interface  
   	 List queryResult = ServiceAccessInterface.getInstance().Query(hqlEtherChannel);
   	 
	 // A null query result is logged and returned as null, while an empty list is returned as it
	 // is.
	 if (queryResult != null) {
		 return queryResult;
	 }
	 else
	 {
		 cpLogger.debug("EtherChannelService.getAllItemsFromEngine ---> EtherChannel DB query returns null");
		 return null;
	 }
	}
	
	/**
	 * Gets collection of Switching  from eng manager's database
	 * @return List containing Switching 
	 */
	protected List<Switching> getSwitchFromDB() throws DatabaseException{
		
	  	 //HQL to return all Switching Objects
	   	 final String hqlSwitching = "from " + Switching.class.getName() + " where device = "+device.getOID()
	   	 + " and isdeleted = false ";
	   	 // Get the Service Access Interface  
	   	 List queryResult = ServiceAccessInterface.getInstance().Query(hqlSwitching);
	   	 
		 // Unlike the other lookups, a null result here is an error: it is logged and raised as
		 // DatabaseException, while an empty list is returned normally.
		 if (queryResult != null) {
			 return queryResult;
		 }
		 else
		 {
			
			 cpLogger.error("EtherChannelService.getSwitchFromDB ---> EtherChannel DB query returns null");
			 throw new DatabaseException("LoadBalance option is null");
		 }
			
		}
	
	/**
	 * Find a command for the input manged resource instance.
	 * 
	 * @exception CPException
	 */
	private Command getCommand(
			final ManagedResource mrInstance, 
			Command.OPERATION_TYPE type, CPNetworkEntity device) 
	throws CPException
	{
		// Returns null instead of a command when either the resource or the device is null.
		if (mrInstance == null || device == null)
		{
			return null;
		}
		// A device already set on the resource is kept, and only a missing one is filled in from
		// the argument.
		if (mrInstance.getDevice() == null)
		{
			mrInstance.setDevice(device);
		}
		// The command only records the resource and the operation type; nothing is executed here.
		final Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);
		return cmd;
	}
	
	/**
	 * Get a particular item
	 */
	@Override
	public Object getItem(Map id) throws Exception
    {
        // Always returns null.
        return null;
    }
	
	
	/**
	 * Return all  ports that are not part of etherchannel from eng manager's database
	 * @param usedPorts names of the ports already used by etherchannels
	 */
	private List<PortDataBean> getAllAvailablePortsFromEngine(List usedPorts) throws DatabaseException{
		
		
	  	 //HQL to return all Port Objects
	   	 final String hqlPort = "from " + Port.class.getName() + " where device = "+device.getOID()
	   	 + " and isdeleted = false order by orderIndex";
	   	 // Get the Service Access Interface  
	   	 List queryResult = ServiceAccessInterface.getInstance().Query(hqlPort);

		 // Ports arrive ordered by orderIndex; usedPorts is compared against the full interface
		 // name before any shortening.
		 if (queryResult != null) {
			 Iterator it = queryResult.iterator();
			 List<PortDataBean> availablePortList=new ArrayList<PortDataBean>();
			 while (it.hasNext())
			 {
				 Port portdata= (Port)it.next();
				 String port = portdata.getInterfaceName();
				 PortDataBean portbean = new PortDataBean();
				
					if (!usedPorts.contains(port))
					{
						portbean.setOid (portdata.getOID());
						// The value -100 is written into group, mode and priority of every
						// available port bean. This differs from the -1 used for ModeOn ports in
						// channel beans.
						portbean.setGroup(-100);
						portbean.setMode(-100);
						// Only the leading "FastEthernet" is shortened, so "FastEthernet0/1"
						// becomes "Fa0/1" and every other name keeps its full form.
						if (port.startsWith("FastEthernet"))
						{
							port = port.replaceFirst("FastEthernet", "Fa");
						}
						
						portbean.setPortName(port);
						
						
						portbean.setPriority(-100);
						availablePortList.add(portbean);
					}
			 }
			return availablePortList;
		 }
		 else
		 {
				
			 // A null result is logged and returned as null, and the caller then sets null as
			 // every bean's available list.
			 cpLogger.debug("EtherChannelService.getAllAvailablePortsFromEngine ---> Port DB query returns null");
			 return null; 
		 }
	}
	
	/**
	 * Uses the device returned by UIUtils at call time, not the device field captured at
	 * construction.
	 */
	public List <PortDataBean> getAllAvailablePorts() throws DatabaseException{
		CPNetworkEntity cpne = UIUtils.getDevice();
		
		return getAllAvailabePortsForDevice(cpne);
	}
	
	/**
	 * Same computation as getAllAvailablePorts, but for the entity of the selected module.
	 */
	public List <PortDataBean> getAllAvailablePortsForModule() throws DatabaseException{
		CPNetworkEntity cpne = UIUtils.getSelectedModuleCPNE();
		
		return getAllAvailabePortsForDevice(cpne);
	}
	

	protected List<PortDataBean> getAllAvailabePortsForDevice(CPNetworkEntity cpne) throws DatabaseException {
		ServiceAccessInterface sai=ServiceAccessInterface.getInstance();
		List<PortDataBean> availablePortList=new ArrayList<PortDataBean>();

		try {

			// A null entity returns an empty list before any transaction is started.
			if(cpne==null){
				return new ArrayList<PortDataBean>();
			}
		    
		    // Both queries and the switching lookup run inside this transaction. Each normal
		    // return stops it, and any exception rolls it back.
		    sai.startTransaction();
		  	 //HQL to return all Port Objects
		   	 final String hqlPort = "from " + Port.class.getName() + " where device = "+cpne.getOID()+ " and isdeleted = false order by orderIndex";
		   	 //HQL to return all EtherChannel Objects
		   	 final String hqlEtherChannel = "from " + EtherChannel.class.getName() + " where device = "+cpne.getOID()
		   	 + " and isdeleted = false ";
		   	 
		   	 List queryResult = ServiceAccessInterface.getInstance().Query(hqlPort);
		   	 // Replaces the etherPortList field with this device's channels.
		   	 etherPortList =ServiceAccessInterface.getInstance().Query(hqlEtherChannel);
		     Iterator it = etherPortList.iterator();
		     List<String> PortList = new ArrayList<String>();
		     // The load balance is read before the empty check, so it can still be returned when
		     // the device has no ports.
		     String switching = getSwitchingInfo(cpne);
		     
		     // With zero ports, a single placeholder bean is returned that carries only the load
		     // balance string.
		     if (queryResult != null && queryResult.size() == 0)
		     {
		     	PortDataBean portbean=new PortDataBean();
		     	
		  		
		  		portbean.setLoadBalance(switching);
		  		
		  		availablePortList.add(portbean);
		  		sai.stopTransaction();
		  		return availablePortList;
		     }
		// Collects the interface names of every port that belongs to any channel of the device.
		while (it.hasNext())
		{
			EtherChannel etherChannel=(EtherChannel)it.next();
			List <PortAssociation> portAssociationList= new ArrayList <PortAssociation> (etherChannel.getPortAssociation());
      	 	Iterator it1=portAssociationList.iterator();
      	 	while (it1.hasNext())
      	 	{
      	 		PortAssociation portAssociation=(PortAssociation) it1.next();
      	 		String portName=portAssociation.getPort().getInterfaceName();
      	 		PortList.add(portName);
      	 	}
      	 	
		}
			 Iterator portIterator = queryResult.iterator();
			 // Counts available ports, so that only the first one receives the load balance.
			 int count =0;
			 
			 while (portIterator.hasNext())
			 {
				 Port port=(Port)portIterator.next();
				
					// Ports outside every channel become available beans. Unlike
					// getAllAvailablePortsFromEngine, names stay unshortened and status and port
					// type are filled in.
					if (!PortList.contains(port.getInterfaceName()))
					{
						count++;
						PortDataBean portbean=new PortDataBean();
						portbean.setOid(port.getOID());
						
						
						// only the first available port carries the load balance setting
						if(count == 1)
						{
							portbean.setLoadBalance(switching);
						}
						portbean.setGroup(-100);
						portbean.setMode(-100);
						
						portbean.setPortName(port.getInterfaceName());
						
						
						portbean.setPriority(-100);
						portbean.setStatus(port.getRuntimeStatus());
						portbean.setPortType(port.getPortType());
						availablePortList.add(portbean);;
					}
			 }
		 
		sai.stopTransaction();
		} catch (Exception e) {
			// Any exception, including a DatabaseException from the queries, ends here. After the
			// rollback the beans built so far are returned, and nothing is rethrown.
			sai.rollbackTransaction();
	    }
		return availablePortList;
	}

	/**
	 * Returns the load balance of the last Switching row found as a decimal string, or "0" when
	 * there is none; for example, a row holding 2 yields "2".
	 */
	private String getSwitchingInfo(CPNetworkEntity cpne) throws DatabaseException
	{
		
		final String hqlSwitching = "from " + Switching.class.getName() + " where device = "+cpne.getOID()
	   	 + " and isdeleted = false ";
	   	 // Get the Service Access Interface  
	   	 List queryResult = ServiceAccessInterface.getInstance().Query(hqlSwitching);
		 Iterator it=queryResult.iterator();
		
		int loadBalance=0;
		while (it.hasNext())
		 {
			 Switching switching=(Switching)it.next();
			 loadBalance=switching.getLoadBalance();
		 }
		return loadBalance+"";
	}
	
	/**
	 * Gets collection of Port from eng manager's database
	 * 
	 */
	private List <Port> getPortStatusFromDB(String className) throws DatabaseException
	{
		
		List <Port> classList=new ArrayList<Port>();
		
		// The parameter className is matched against the interface name of ports on the field
		// device.
		classList=ServiceAccessInterface.getInstance().Query("from " + Port.class.getName() + " where device = "+device.getOID()
	    		+ " and INTERFACENAME  ='" +className+"'" + " and isdeleted = false ");      
		
		return classList;
	}
	
	
	
	/**
	 * Update an Item in the database.
	 * @param Object
	 *            Item to be updated
	 * @type Command.OPERATION_TYPE
	 *            UPDATE
	 * @return  AbstractCommand[]
	 * @exception Exception
	 *                throws Exception
	 */
	@Override
	public AbstractCommand[] updateItem(Object itm) throws Exception {
	  
		cpLogger.debug("EtherChannelService.updateItem:-> ");
		try{
	 		// The item must be an EtherChannelBean; any other type raises ClassCastException,
	 		// which the catch rethrows unchanged.
	 		EtherChannelBean etherChannelBean = (EtherChannelBean)itm;
	 		return editEtherChannelBean(etherChannelBean);
		}
		catch(Exception e){
		    throw e;
		}
	}
	
	
	
	
	/**
	 * Create commands for creating EtherChannel
	 */
	
	private AbstractCommand[] createEtherChannelBean(EtherChannelBean etherChannelBean) throws Exception{
		
		cpLogger.trace("EtherChannelService.createEtherChannelBean:->");
		
		List<AbstractCommand> cmds=new ArrayList<AbstractCommand>();
		
		// A bean with a port data list creates a new EtherChannel. A bean without one is treated
		// as a load balance change on the device's Switching row.
		if (etherChannelBean.getPortDataList()!=null)
		{
			EtherChannel etherChannel=getEtherChannel(etherChannelBean, device);
			final Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
			cmds.add(getCommand(etherChannel, cmdOp, device));
		}else
		{
			Switching switching=new Switching();
			List<Switching> switchingList=getSwitchFromDB();
			Command.OPERATION_TYPE cmdSwitching=Command.OPERATION_TYPE.CREATE;
			// getSwitchFromDB never returns null, so this branch covers an empty result, where a
			// new Switching is created. Otherwise the first row is edited in place and an UPDATE
			// is issued.
			if(switchingList == null || switchingList.isEmpty())
			{
				
				switching.setLoadBalance(etherChannelBean.getLoadBalance());
				
			}else
			{
				switching=switchingList.get(0);
				switching.setLoadBalance(etherChannelBean.getLoadBalance());
				cmdSwitching = Command.OPERATION_TYPE.UPDATE;
			}
			
			cmds.add(getCommand(switching, cmdSwitching, device));
		}
		
		cpLogger.trace("EtherChannelService.createEtherChannelBean:<-");
		// cmds is non-null and holds exactly one entry at this point, so a one-element array is
		// returned.
		return (cmds != null && cmds.size() != 0)? cmds.toArray(new AbstractCommand[cmds.size()]):EMPTY_COMMAND;
	}
	
	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
			throws Exception
	{
		cpLogger.debug("EtherChannelService.updateItem:-> ");
		
		// Always returns null; this three-argument form builds no commands.
		return null;
	}
	
	
	/**
	 * Build a new etherChannel
	 * @param etherChannelBean
	 *            EtherChannel UI diagram element bean containing the attributes
	 * @param device
	 *            CPNE to which etherchannel element belongs
	 * @return EtherChannel
	 * new etherChannel model object
	 * @throws Exception
	 */
	private EtherChannel getEtherChannel(EtherChannelBean etherChannelBean, CPNetworkEntity device) throws Exception	
	{
		
		if(etherChannelBean == null)
			return null;
		
		// Builds a new EtherChannel in memory for the given device; its status is set to 0 after
		// the ports are attached.
		EtherChannel etherChannel=new EtherChannel();
		etherChannel.setDevice(device);
		etherChannel.setGroupNo(etherChannelBean.getGroupNo());
		etherChannel.setLayer(etherChannelBean.getLayer());		
		
		List <PortDataBean> portList = etherChannelBean.getPortDataList();
		Iterator it = portList.iterator();
		
		// Rejects a group number already used by a non-deleted channel on the same device, before
		// any port is processed.
		final String query = "from  EtherChannel where isDeleted=false and deviceID = "
            + device.getOID() + " and groupNo = " + etherChannelBean.getGroupNo();
    	   
    	final List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
    	
    	if(queryResult.size()>0)
    		throw new CPException("EtherChannel Number with value " + etherChannelBean.getGroupNo() + " already exists");
    	
		while (it.hasNext())
		{
			PortDataBean portDataBean=(PortDataBean)it.next();
			PortAssociation portAssociation=new PortAssociation();
			
			
			String portName=portDataBean.getPortName();
			if(portName.startsWith("FastEthernet"))
			{
			
				portName.replaceFirst("FastEthernet", "Fa");
			}else if (portName.startsWith("GigabitEthernet"))
			{
				portName.replaceFirst("GigabitEthernet", "Gi");
			
			}
			
			// Every Port row with a matching name on the device is associated. With no match
			// associatePort is never called, yet the association is still added to the channel.
			List<Port> portListVal=getAllPortsFromDB (portName, device);
			Iterator it1=portListVal.iterator();
			while (it1.hasNext())
			{
				Port port=(Port)it1.next();
				portAssociation.associatePort(port);
				portAssociation.setStatus(0);
				
			}
			
			// Mirrors the read-path mapping: 0 to 3 build a ModePAgp with the bean's priority, 4
			// and 5 a ModeLACP, and -1 a ModeOn. Any other value, such as -100, leaves the
			// association without a mode.
			int mode=portDataBean.getMode();
			
			if(mode==0 || mode==1 || mode==2 || mode==3)
			{
				ModePAgp modePagp=new ModePAgp();
				modePagp.setPagpModevalue(mode);
				modePagp.setPagpPortPriority(portDataBean.getPriority());
				portAssociation.associateMode(modePagp);
				
			}
			
			if (mode==4 || mode==5)
			{
				ModeLACP modeLacp=new ModeLACP();
				if(mode==4)
				{
        			modeLacp.setLACPModevalue(0);
        		}
        		else if(mode ==5)
        		{
        			modeLacp.setLACPModevalue(1);
        		}
				modeLacp.setLACPModevalue(mode);
				modeLacp.setLACPPortPriority(portDataBean.getPriority());
				portAssociation.associateMode(modeLacp);
			}
			
			if(mode==-1)
			{
				ModeOn modeOn=new ModeOn();
				modeOn.setOnvalue(true);
				portAssociation.associateMode(modeOn);
			}
			
			etherChannel.associatePortAssociation(portAssociation);
			
		}
		etherChannel.setStatus(0);
		
		return etherChannel;
				
	}
	
	private EtherChannel updateEtherChannel(EtherChannelBean etherChannelBean, CPNetworkEntity device) throws Exception	
	{
		
		if(etherChannelBean == null)
			return null;
		
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		// Loads the stored channel by the bean's oid, and a missing channel raises
		// NullPointerException naming that oid.
		EtherChannel etherChannel = (EtherChannel)serviceInterface.findByIDandType(etherChannelBean.getOid(),EtherChannel.class.getName());
		
		if(etherChannel==null)
			throw new NullPointerException("No EtherChannel exists corresponding to the oid: "+etherChannelBean.getOid()); 
		
		// The duplicate-number check runs only when the group number changes, so keeping the same
		// number never matches the channel itself.
		if(etherChannel.getGroupNo()!=etherChannelBean.getGroupNo())
		{
			final String query = "from  EtherChannel where isDeleted=false and deviceID = "
            + device.getOID() + " and groupNo = " + etherChannelBean.getGroupNo();
	    	   
	    	final List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
	    	
	    	if(queryResult.size()>0)
	    		throw new CPException("EtherChannel Number with value " + etherChannelBean.getGroupNo() + " already exists");
		}
		
		

		// Copying the associations first lets the loop below dissociate each one without iterating
		// the collection it modifies.
		List <PortAssociation> associatePortList= new ArrayList <PortAssociation> (etherChannel.getPortAssociation());
		Iterator it1=associatePortList.iterator();
		
		String portString=etherChannelBean.getPortList();
		List<String> portCollection = new ArrayList<String>();
		String allLines[] = portString.split(",");
		for (int i=0;i<allLines.length;i++)
		 {
			 portCollection.add(allLines [i]);
		 }
		
		
		
		// Every existing association is detached, so the bean's port data list fully replaces the
		// channel's membership.
		while (it1.hasNext())
		{
			PortAssociation portAssociation=(PortAssociation)it1.next();
			
			etherChannel.dissociatePortAssociation(portAssociation);
			
		}
		
		etherChannel.setDevice(device);
		etherChannel.setGroupNo(etherChannelBean.getGroupNo());
		etherChannel.setLayer(etherChannelBean.getLayer());		
		
		
		
		// getPortDataList must be non-null here; updateEtherChannel has no branch for a missing
		// port list.
		List <PortDataBean> portList = etherChannelBean.getPortDataList();
		 
		Iterator it = portList.iterator();
		int mode;
		while (it.hasNext())
		{
			PortDataBean portDataBean=(PortDataBean)it.next();
			PortAssociation portAssociation=new PortAssociation();
			
			
			String portName=portDataBean.getPortName();
			if(portName.startsWith("FastEthernet"))
			{
				portName.replaceFirst("FastEthernet", "Fa");
			}else if (portName.startsWith("GigabitEthernet"))
			{
				portName.replaceFirst("GigabitEthernet", "Gi");
			}
			
			List<Port> portListVal=getAllPortsFromDB (portName, device);
			Iterator it2 = portListVal.iterator();
			while (it2.hasNext())
			{
				Port port=(Port)it2.next();
				portAssociation.associatePort(port);
				portAssociation.setStatus(0);
			}
			
			// Same mapping as getEtherChannel, except that a 4 or 5 is stored in ModeLACP
			// unchanged.
			mode=portDataBean.getMode();
			if(mode==0 || mode==1 || mode==2 || mode==3)
			{
				ModePAgp modePagp=new ModePAgp();
				modePagp.setPagpModevalue(mode);
				modePagp.setPagpPortPriority(portDataBean.getPriority());
				portAssociation.associateMode(modePagp);
				
			}
			
			if (mode==4 || mode==5)
			{
				ModeLACP modeLacp=new ModeLACP();
        		modeLacp.setLACPModevalue(mode);
				
				modeLacp.setLACPPortPriority(portDataBean.getPriority());
				portAssociation.associateMode(modeLacp);
			}
			
			if(mode==-1)
			{
				ModeOn modeOn=new ModeOn();
				modeOn.setOnvalue(true);
				portAssociation.associateMode(modeOn);
			}
			
			etherChannel.associatePortAssociation(portAssociation);
			
		}
		
		// The loaded channel object is returned modified in place and is wrapped in an UPDATE
		// command by editEtherChannelBean.
		etherChannel.setStatus(0);
		
		return etherChannel;
				
	}

	
	/**
	 * Deletes etherChannel.
	 * 
	 * @param Object
	 *            [] The etherChannel to be deleted.
	 * @throws CPException 
	 */
	private AbstractCommand[] deleteEtherChannelBeans(Object[] beans) throws CPException {
	  
		cpLogger.trace("EtherChannelService.deleteEtherChannelBeans:->");
		// A null or empty array yields EMPTY_COMMAND without any lookup.
		if (beans == null || beans.length == 0) {
			return EMPTY_COMMAND;
		} else {
			final List<Command> commands = new ArrayList<Command>();
			EtherChannel etherChannel = null;
	        EtherChannelBean etherChannelBean = null;
			for (int i = 0; i < beans.length; i++) {
				etherChannelBean = (EtherChannelBean)beans[i];
				// lookup etherChannel and create a delete command for it
				etherChannel = getEtherChannelFromDB(etherChannelBean.getOid());
				if (etherChannel == null) {
					cpLogger.error("etherChannel " + etherChannelBean.getGroupNo() + " cannot be found.");
					throw getGenericUIException(null);
				}
				commands.add(getCommand(etherChannel, Command.OPERATION_TYPE.DELETE, device));
			}
			cpLogger.trace("EtherChannelService.deleteEtherChannelBeans:<-");
			// Returns one DELETE command per bean, in input order.
			return commands.toArray(new Command[commands.size()]);
		}
	}
	
	/**
	 * Modify an existing etherChannel bean
	 * @param etherChannelBean
	 *            EtherChannel UI diagram element bean
	 * @return AbstractCommand[]
	 *            array of commands to change any remaining modified or related etherChannel elements
	 * @throws Exception
	 */
	private AbstractCommand[] editEtherChannelBean(EtherChannelBean etherChannelBean) throws Exception
	{
		
		cpLogger.trace("EtherChannelService.editEtherChannelBean:->");
		
		List<AbstractCommand> cmds=new ArrayList<AbstractCommand>();

		// Update EtherChannels for model object created
		EtherChannel etherChannel = updateEtherChannel(etherChannelBean, device);
		// Produces exactly one UPDATE command for the modified channel; errors from
		// updateEtherChannel propagate unchanged.
		cmds.add(getCommand(etherChannel, Command.OPERATION_TYPE.UPDATE, device));
		cpLogger.trace("EtherChannelService.editEtherChannelBean:<-");
		// return commands if not null, otherwise  EMPTY_COMMAND
		return (cmds != null && cmds.size() != 0)? cmds.toArray(new AbstractCommand[cmds.size()]):EMPTY_COMMAND;	

	}
	
	/**
	 * Retrieve persistent etherChannel object
	 * @param oid
	 *            ID of etherChannel object in DB to retrieve
	 * @return EtherChannel
	 *            persistent etherChannel object
	 * @throws CPException
	 *            if etherChannel cannot be found
	 */
	private EtherChannel getEtherChannelFromDB(int oid) throws CPException {
		final ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		return (EtherChannel)sal.findByIDandType(oid, EtherChannel.class.getCanonicalName());
	}
	
	/**
	 * Creates a generic UI exception with the localized error message
	 */
	private CPException getGenericUIException(Exception e) {
	    // The message is taken from the CP_GUI_ErrorMessages bundle under the key genericguierror,
	    // and a non-null cause is chained into the exception.
	    final String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
	    return e == null?
	        new CPException(errorMessage) :
	        new CPException(errorMessage, e);
	}
	
	  
	/**
	 * Delete an Item from the database.
	 * @param Object
	 *            The Item to be deleted.
	 * @type Command.OPERATION_TYPE
	 *            DELETE
	 * @return  AbstractCommand[]
	 * @exception Exception
	 * @exception CPException      
	 *                throws Exception
	 */
	@Override
	public AbstractCommand[] deleteItem(Object itm) throws CPException {
	  
	    cpLogger.debug("EtherChannelService.deleteItem:-> ");
	    try{
	        // A null item gives an empty array; otherwise it is wrapped in a one-element array for
	        // deleteEtherChannelBeans.
	        if(itm == null) {
	            return EMPTY_COMMAND;
	        }
	        final Object[] items = new Object[1];
	        items[0] = itm;
	        return deleteEtherChannelBeans(items);
	      } 
	      catch(CPException e){
	        cpLogger.error(e.getMessage(), e);
	        throw e;
	      } 
	      catch(Exception e){
	        cpLogger.error(e.getMessage(), e);
	          throw getGenericUIException(e);
	      }
	      finally {
	        cpLogger.trace("etherChannelService.deleteItems:<-");
	      }
	}

	  

	
	/**
	 * Create a new Item.
	 * 
	 * @param Object
	 *            Item to be created
	 * @type Command.OPERATION_TYPE
	 *            CREATE
	 * @exception Exception
	 * @exception CPException
	 * 
	 * @return Object[AbstractCommand] Object array
	 */
	@Override
	public AbstractCommand[] createItem(Object itm)
	throws Exception, CPException {
	  
		cpLogger.debug("EtherChannelService.createItem:-> ");
		try{
			// The item must be an EtherChannelBean, and exceptions from createEtherChannelBean are
			// rethrown unchanged.
			EtherChannelBean etherChannelBean = (EtherChannelBean)itm;
			return createEtherChannelBean(etherChannelBean);
			}
		catch(Exception e){
		    throw e;
		}
	}


	/**
	 * Matches the exact interface name on the given device. Single quotes are doubled before the
	 * name is put into the query, so a'b becomes a''b.
	 */
	private List<Port> getAllPortsFromDB(String interfaceName, CPNetworkEntity device) throws DatabaseException {

	  	//HQL to return all Port Objects
	   	final String hqlPort = "from " + Port.class.getName() + " where device = "+device.getOID()
	   	+ " AND interfaceName = '"+interfaceName.replace("'", "''")+ "'" + " and isdeleted = false ";
	   	// Get the Service Access Interface  
	   	List queryResult = ServiceAccessInterface.getInstance().Query(hqlPort);

	   	// A null result is logged at error level and returned as null.
	   	if (queryResult != null) {
	   		return queryResult;
	   	} else {
	   		cpLogger.error("EtherChannelService.getAllPortsFromDB ---> Port DB query returns null");
	   		return null;
	   	}
	}
	
	  
	/**
	 * Create a new Item in preview mode; not supported.
	 * @param Object
	 *            Item to be created
	 * @return  null
	 * @exception CPException
	 */
	public Object createItem(Object itm, boolean isPreview) throws CPException {
	  
		// Always returns null; preview creation builds nothing.
		return null;
	}
	  
	/**
	 * Delete Items from the database.
	 * @param Object
	 *            [] The Items to be deleted.
	 * @type Command.OPERATION_TYPE
	 *            DELETE
	 * @return  AbstractCommand[]
	 * @exception Exception
	 * @exception CPException      
	 *                throws Exception
	 */
	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
	  
		cpLogger.debug("PowerManagementService.deleteItems:-> ");
	    
	    try{
	      if(items == null) {
	        return EMPTY_COMMAND;
	      }
	      // A single item goes through deleteItem, which logs and wraps errors the same way.
	      // Larger arrays go straight to deleteEtherChannelBeans, and an empty array gets
	      // EMPTY_COMMAND from it.
	      if (items.length == 1) {
	        return deleteItem(items[0]);
	      }
	      return deleteEtherChannelBeans(items);
	    } 
	    catch(CPException e){
	      cpLogger.error(e.getMessage(), e);
	      throw e;
	    } 
	    catch (Exception e){
	      // Non-CPException failures are logged and replaced by the generic CPException, which
	      // keeps the original as its cause.
	      cpLogger.error(e.getMessage(), e);
	        throw getGenericUIException(e);
	    }
	    finally {
	      cpLogger.trace("etherChannelService.deleteItems:<-");
	    }
	  }
}
