/*
 * Lists the ports of the device as AttachBean rows that show which IP and MAC access lists are
 * attached to each port, and turns edits or deletions of those rows into SAL commands. Reads start
 * from getAllPortsFromDB, which fetches every Port of the device. Each port's ACL names are then
 * checked against the device's non-deleted ACLs, which are fetched by HQL query. Writes look the
 * port up again, by interface name for edits and by OID for deletes. They wrap it in an UPDATE or
 * DELETE Command and pass the array to the SAL's preview or persist, chosen by the isPreview flag.
 * The one-argument update and delete methods call the flagged variants with false.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.AttachBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	
	/**
	 * A shared zero-length array passed to List.toArray so that the result is typed Command[].
	 * toArray allocates a correctly sized array whenever the list is not empty.
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[0];

	/**
	 * The SAL handle and the device are read from UIUtils once, when the instance is created.
	 * Every query and command this instance issues uses those values.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();
	
	protected CPNetworkEntity device = UIUtils.getDevice();
	private static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.gui.voice.model.service.AttachService");
	
	public List getAllItems(List args) throws Exception {
		
		cpLogger.debug("AttachService.getAllItems: " + args);
		
		try {
		
			// The first argument must be an AttachBean, but its contents are never read. The
			// result always covers every port of the device.
			if(args == null || args.size() == 0 || !(args.get(0) instanceof AttachBean)) {
				throw new CPException("Invalid arguments to getAllItems");
			}
			
			return getAllAttachBeans(device);
						
		} catch (CPException e) {
			// A CPException is rethrown unchanged, while any other exception is logged and wrapped
			// in a RuntimeException.
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: AttachService.getAllItems: " + e.getMessage() , e);
			throw new RuntimeException(e);
		}
		
	}
	
	public Object getItem(Map id) throws CPException {
		
		cpLogger.info("Inside AttachService.getItem(Map id)" + id); 
		
		try {
		
			// The map must hold an Integer under "oid". A value of any other type fails this cast
			// and reaches the caller as a RuntimeException.
			Integer oid = (Integer) id.get("oid");
	
			if(oid == null) {
				throw new CPException("OID is null in the map passed to getItem");
			}
			
			return getAttachBean(oid);
						
		} catch(CPException e) {
			throw e;
		} catch(Exception  e) {
			cpLogger.error("ERROR: ACLService.getItem: " + e.getMessage() , e);
			throw new RuntimeException(e);
		}
		
	}
	/**
	 * The returned bean carries only the port's OID. The interface name and ACL fields keep the
	 * defaults of a new AttachBean. A missing port raises a CPException.
	 */
	private AttachBean getAttachBean(Integer oid) throws CPException{
		
		AttachBean attachBean = null;
		Port port = getPortFromDB(oid);
		if(port != null){
			attachBean = getBean();
		    attachBean.setOid(port.getOID());
			return attachBean;
		}else{
			throw new CPException("ACL with oid " + oid + " does not exist!");
		}
	
		
	}
	/**
	 * Scans all of the device's ports in order and returns the first one whose interface name
	 * matches exactly, which is case-sensitive. It returns null when the name is null, when the
	 * port query returns null, or when nothing matches.
	 */
	private Port getPortFromDBase(String InterfaceName) throws CPException{
		// Look up the port of the current device with the given interface name
		List queryResult = getAllPortsFromDB();

		if(queryResult != null && InterfaceName != null){
			for(Object element : queryResult){
				if(element instanceof Port){
					Port port = (Port) element;
					if(InterfaceName.equals(port.getInterfaceName())){
						return port;
					}
				}
			}
		}
		return null;
		
	}
	private Port getPortFromDB(Integer oid) throws CPException{
		// The cast assumes the SAL returns either a Port or null for this id and type name.
		return (Port)sInterface.findByIDandType(oid,Port.class.getCanonicalName());
	}
	
	/**
	 * A subclass can override this factory to supply its own AttachBean subtype for every row this
	 * service builds.
	 */
	protected AttachBean getBean(){
			return new AttachBean();
		}
	/**
	 * Builds one bean per port, in query order, and returns an empty list when the device has no
	 * ports. An ACL name stored on a port is shown only if it still matches the name of an
	 * existing ACL on the device; otherwise the bean shows "none". For example, a port with
	 * inbound "101" while the device's ACLs are ["10", "101"] shows "101". Once "101" is gone, the
	 * same port shows "none".
	 */
	private List getAllAttachBeans(CPNetworkEntity device) throws CPException{
		List attachBeans = new ArrayList();
		
		List queryList = getAllPortsFromDB();

		if(queryList == null || queryList.size() == 0)
			return attachBeans;

		Port port = null;
		AttachBean attachBean = null;
		int noOfPorts =queryList.size();
 
		for(int j = 0; j < noOfPorts; j++) {
			// Every element of the port query is cast to Port.
			port = (Port) queryList.get(j);
			attachBean = getBean();
			attachBean.setOid(port.getOID());
			
			// Set the interface 
			attachBean.setInterfaceName(port.getInterfaceName());
			// Set the inbound ACL for interface, if exists.
			if(port.getInboundAcl() != "" && port.getInboundAcl() != null){
				// These names come from the device's IP ACLs (types 0 and 1). The match is exact
				// string equality.
				List value=  getAllAcl(device);
				int acls = value.size();
				boolean flag = true;
				for(int i=0;i<acls;i++){
					String name = (String) value.get(i);
					if(name.equals(port.getInboundAcl())){
						attachBean.setInboundAcl(port.getInboundAcl());
						flag = false;
							break;
					}
				}
					// The flag is still true only when no name matched, so a reference to a
					// vanished ACL is shown as "none".
					if(flag){
						attachBean.setInboundAcl("none");
					}
			}else{
				attachBean.setInboundAcl("none");
			}
			if(port.getMacinboundAcl() != "" && port.getMacinboundAcl() != null){
				// MAC ACL references are checked against the names of type-2 ACLs instead.
				List value=  getAllMacAcl(device);
				int macls = value.size();
				boolean flag = true;
				for(int z=0;z<macls;z++){
					String macname = (String) value.get(z);
					if(macname.equals(port.getMacinboundAcl())){
						attachBean.setMacinboundAcl(port.getMacinboundAcl());
						flag = false;
							break;
					}
				}
					if(flag){
						attachBean.setMacinboundAcl("none");
					}
			}else{
				attachBean.setMacinboundAcl("none");
			}
			
			// Mode 3 is the case the code labels "Routed" further down. Only such ports get an
			// outbound ACL value; every other port shows "N/A".
			if(port.getAdministrativeMode() == 3){
				if(port.getOutboundAcl() != "" && port.getOutboundAcl() != null){
					List values=  getAllAcl(device);
					int acls = values.size();
					boolean flag = true;
					for(int k=0;k<acls;k++){
						String names = (String) values.get(k);
						if(names.equals(port.getOutboundAcl())){
							attachBean.setOutboundAcl(port.getOutboundAcl());
							flag = false;
								break;
						}
					}
						if(flag){
							attachBean.setOutboundAcl("none");
						}
				}else{
					attachBean.setOutboundAcl("none");
				}
			}else{
				attachBean.setOutboundAcl("N/A");
			}
			
			
			if(port.getAdministrativeMode() == 3)
				attachBean.setPortType("Routed");
				else
				attachBean.setPortType("SwitchPort");
			
			attachBeans.add(attachBean);
		}	
		return attachBeans;
	}
	
	private List getAllMacAcl(CPNetworkEntity cpne) throws CPException{
		// The HQL query selects the device's non-deleted ACLs of type 2 and returns only their
		// names. It returns null if the query itself returns null.
		List dataModelList = new ServiceAccessInterface().Query("from  ACL " +
				 " where device = " + cpne.getOID() + " and ACLTYPE = " + 2 + " and isDeleted = false" );
		if(dataModelList != null ){
			return getMACACLNames(dataModelList);
		}else{
		 cpLogger.error("ACLService.getAllMacAclForCpne---> ACL DB query returns null");
		 return null;
		}
	}
	/**
	 * Collects getStrNameOrNumber from each ACL element and skips elements of any other type. A
	 * null input gives null, and an empty input gives an empty list.
	 */
	private List getMACACLNames(List dataModelList) {

		List summaryMacBeans = new ArrayList();

		if(dataModelList== null)
			return null;
		Iterator it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof ACL) {
				ACL acl = (ACL) element;
				summaryMacBeans.add(acl.getStrNameOrNumber());

			}
		}
		return summaryMacBeans;
	}
	
	private List getAllPortsFromDB() throws CPException{
		// The Port template has only its device set before it is passed to getAllObjects. That
		// call is the lookup this class uses for the device's ports.
		Port port = new Port();
		  port.setDevice(device);
		  return sInterface.getAllObjects(port);
	}
	/**
	 * Works the same way as getMACACLNames, but its callers feed it the IP ACL list.
	 */
	private List getACLNames(List dataModelList) {

		List summaryBeans = new ArrayList();
		
		if(dataModelList== null)
		   return null;
	    Iterator it = dataModelList.iterator();
	    while (it.hasNext()) {
		      Object element = it.next();
		      if(element instanceof ACL ){
			      ACL acl = (ACL)element;
			      summaryBeans.add(acl.getStrNameOrNumber());
			      
		      }  
	    }
	    return summaryBeans;
	}
 
	private List getAllAcl(CPNetworkEntity cpne) throws CPException{
		// This query selects non-deleted ACLs of type 0 or 1 on the device. Those names are
		// matched against inbound and outbound IP ACL references.
		List dataModelList = new ServiceAccessInterface().Query("from  ACL " +
				 " where device = " + cpne.getOID() + " and (ACLTYPE = " + 0 + " or ACLTYPE = "+ 1 +") and isDeleted = false" );
		if(dataModelList != null ){
			return getACLNames(dataModelList);
		}else{
		 cpLogger.error("ACLService.getAllAclForCpne---> ACL DB query returns null");
		 return null;
		}
	}


	//Update the item and persist the command.
    public boolean updateItem(Object itm) throws CPException {
            // The SAL result is discarded, so the method returns true whenever no exception is
            // thrown.
            this.updateItem(itm, false);
            return true;
    }
        //Handles Edit opertion
        // Preview thru the returned command
    public Object updateItem(Object itm, boolean isPreview) throws CPException {
            cpLogger.info("Inside AttachService.updateItem(Object itm)");
            
            try {
                    // Any object other than an AttachBean is rejected before a port lookup is
                    // made.
                    if(!(itm instanceof AttachBean)) {
                            throw new CPException("ERROR: Invalid object to updateItem " + itm);
                    }

                    AttachBean attachBean = (AttachBean) itm;
                    
                    return editInterface(attachBean,isPreview);

            } catch (CPException e) {
                    throw e;
            } catch (Exception e) {
                    cpLogger.error("ERROR: ACLService.updateItem: " + e.getMessage() , e);
                    throw new RuntimeException(e);
            }

    }
    /**
     * Finds the port by the bean's interface name, not its OID, and copies each bean field onto
     * it. A value of "none" clears the field to "", any other non-null value is copied, and null
     * leaves the port unchanged. For example, inbound "none" stores "", which getAllAttachBeans
     * later shows as "none" again. The MAC ACL is applied only to non-routed ports, and the
     * outbound ACL only to ports in mode 3.
     */
    public Object editInterface(AttachBean attachBean,boolean isPreview)
	throws CPException {
		
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		Port port = getPortFromDBase(attachBean.getInterfaceName());
		if(port != null){
			
				if(attachBean.getInboundAcl() != null && !(attachBean.getInboundAcl().equals("none"))){
					port.setInboundAcl(attachBean.getInboundAcl());
				}else if(attachBean.getInboundAcl() != null && attachBean.getInboundAcl().equals("none")){
					port.setInboundAcl("");
				}
				
				if(port.getAdministrativeMode() != 3){
					if(attachBean.getMacinboundAcl() != null && !(attachBean.getMacinboundAcl().equals("none"))){
						port.setMacinboundAcl(attachBean.getMacinboundAcl());
						} else  if(attachBean.getMacinboundAcl() != null && attachBean.getMacinboundAcl().equals("none")){
								// When the MAC ACL is cleared, the bean's MAC ACL name is also
								// copied onto the port.
								port.setMacinboundAcl("");
								port.setMacaclName(attachBean.getMacaclName());
								}
				}
				
				if(port.getAdministrativeMode() == 3){
					if(attachBean.getOutboundAcl() != null && !(attachBean.getOutboundAcl().equals("none"))){
							port.setOutboundAcl(attachBean.getOutboundAcl());
							}else if(attachBean.getOutboundAcl() != null &&attachBean.getOutboundAcl().equals("none")){
								port.setOutboundAcl("");
					}
				}
			}
			
		
		// An unknown interface name raises this exception before any command is built.
		if(port == null){
			throw new CPException("Port " + attachBean.getInterfaceName() + " does not exist!");
		}
		// A single UPDATE command carries the changed port. The SAL's preview or persist output is
		// returned as is.
		Command[] commands = new Command[1];
		Command cmdPort = new Command();
		cmdPort.setManagedResource(port);
		cmdPort.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[0] = cmdPort;
		if(isPreview){
			return serviceInterface.preview(commands);
		}

		return serviceInterface.persist(commands);
	
	}	

    //Handles Create operation; the item is returned unchanged.
    public Object createItem(Object itm) throws CPException{
      // No command is built here, so nothing is sent to the SAL.
      cpLogger.info("Inside ACLService.createItem(Object itm)");
      return itm;
    }


    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
            cpLogger.info("Inside AttachService.updateItem(Object newItm, Object " +
                            "oldItm, List changes)");
            // Always returns false without touching any port.
            return false;
    }
 //Handles Delete operation.
    public boolean deleteItem(Object itm) throws CPException {
            // Returns true even when no port matched the bean's OID.
            this.deleteItem(itm, false);
            return true;
    }

    // Preview thru the returned command.
    public Object deleteItem(Object itm, boolean isPreview) throws CPException {
            cpLogger.info("Inside AttachService.deleteItem(Object itm)");
            // Returned when the bean's port is not found, so the caller then gets Boolean true
            // instead of a SAL result.
            boolean flag = true;
            try {
                    if(!(itm instanceof AttachBean)) {
                            throw new CPException("ERROR: Invalid object to deleteItem " + itm);
                    }
                    //Let's delete the port behind the bean
                    AttachBean attachBean = (AttachBean)itm;
                    if(attachBean != null){
                    	// The port is located by the bean's OID. If it is missing, no command is
                    	// sent.
                    	Port port = getPortFromDB(attachBean.getOid());
                    	if(port != null){
                        	Command netCommand = new Command();
                    		netCommand.setManagedResource(port);
                        	netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                        	if(isPreview){
                                return sInterface.preview(new Command[]{netCommand});
                        	}
                        	return sInterface.persist(new Command[]{netCommand});
                    	}
                    }

            } catch (CPException e) {
                    throw e;
            } catch (Exception e) {
                    cpLogger.error("ERROR: ACLService.deleteItem: " + e.getMessage() , e);
                    throw new RuntimeException(e);
            }
            return flag;
    }

   //Handles Delete operation for a list of items.
    public boolean deleteItems(List itemList) throws Exception {
            this.deleteItems(itemList,false);
            return true;
    }
    
       // Preview through the returned command
    public Object deleteItems(List itemList,boolean isPreview) throws CPException {
          // A null list returns false, and an empty list returns null. Otherwise one DELETE
          // command is built for each non-null bean whose port still exists, and all of them go to
          // the SAL in one call. For example, three beans with one missing port produce two
          // commands. If no port is found, an empty array is still sent.
          if(itemList == null){
              return false;
          }
          cpLogger.debug("inside deleteItems.");
          if(!itemList.isEmpty()){
        	  List<Command> commands = new ArrayList<Command>();
        	  Iterator itemIter = itemList.iterator();
          
		      while(itemIter.hasNext()){
		    	  // Each element is cast to AttachBean, so an element of any other type throws
		    	  // ClassCastException.
		    	  AttachBean attachBean = (AttachBean) itemIter.next();
		    	  if(attachBean != null){
		    		  Port port = getPortFromDB(attachBean.getOid());
                      if(port != null){
                          Command aclCommand = new Command();
                          aclCommand.setManagedResource(port);
                          aclCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                          commands.add(aclCommand);
                      }
		    	  }
		      }
                      
		      if(isPreview){
		    	  return sInterface.preview(commands.toArray(EMPTY_COMMANDS)); 
		      }
                      
		      return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
          }
          
		return null;
    }
    /*
     * This function makes call to SAL interface 
     * to preview or persist the command.
     */
    private Object persistManagedResource(ManagedResource mrInstance,Command.OPERATION_TYPE type,boolean isPreview)throws CPException{
    	
    	// The caller chooses the operation type. The SAL's preview or persist return value is
    	// passed back unchanged.
    	Command cmdOne = new Command();
    	cmdOne.setManagedResource(mrInstance);
    	cmdOne.setOperationType(type);
        Command[] commands = new Command[1];				
		commands[0] = cmdOne;
		if(isPreview){
			return sInterface.preview(commands);
		}
		
		return sInterface.persist(commands);
    }
    
    /**
     * Only one case produces a result: a single CommandBean with operation type 2 and a non-null
     * bean. That bean is run through updateItem in preview mode and its result is returned. Every
     * other input, including a null array or several commands, returns null.
     */
    public Object preview(CommandBean[] commands) throws Exception {
        if(null != commands) {
            if(commands.length > 1) {
                List objects = new ArrayList();
                for(CommandBean command : commands) {
                    if(null != command) {
                        int opType = command.getOperationType();
                        if(opType == 3) {
                            objects.add(command.getBeanObj());
                        }
                    }
                }
            } else if (commands.length == 1) {
                for(CommandBean command : commands) {
                    if(null != command && null != command.getBeanObj()) {
                        int opType = command.getOperationType();
                        if(opType == 2) {
                            return updateItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        }
        return null;
    }
}
