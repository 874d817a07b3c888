/*
 * Loads, edits and deletes the MODBus records of the device current when the service is built, and
 * turns them into ModBusBean objects for the UI. Reads go through the service access layer by OID
 * or by a device-scoped lookup, and each record's status, TCP port and connection count is copied
 * onto a fresh bean. Writes wrap a MODBus record in one or more SAL Command objects with a CREATE,
 * UPDATE or DELETE operation type. A preview flag decides whether they are handed to preview or
 * persist. preview(CommandBean[]) routes UI command beans by their numeric operation type to the
 * create, update or delete methods with preview switched on.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.modbus.datamodel.MODBus;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.ModBusBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Service class for MODBus related operations
 */
public class ModBusService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    /**
     * Passed to toArray only to give the result the Command[] type; because it has length zero,
     * toArray allocates a new array sized to the list.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];
    //interface to CounterPoint Service Access Layer
    private ServiceAccessInterface sInterface = UIUtils.getSALInf();
    /** The CPNetworkEntity object */
    protected CPNetworkEntity device = UIUtils.getDevice();
    /**
     * cpLogger instance
     */
    private static final CPLogger cpLogger =
                new CPLogger("com.cisco.cp.gui.voice.model.service.ModBusService");

    /**
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface
     *      #getAllItems(java.util.List)
     */
    @Override
    public List getAllItems(List args) throws Exception {
        cpLogger.debug("ModBusService.getAllItems: " + args);
        try {            
            // The first argument must be a ModBusBean, but only its type is checked; a null, empty
            // or wrongly typed list fails with CPException before any lookup.
            if (args == null || args.size() == 0 || !(args.get(0) instanceof ModBusBean)) {
                throw new CPException("Invalid arguments to getAllItems");
            }
          	// Uses the device field captured at construction, not a device taken from args.
          	return getAllModBusBeans(device);
        } catch (CPException e) {
            throw e;
        } 
    }
    /**
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface
     *      #getItem(java.util.Map)
     */
    @Override
    public Object getItem(Map id) throws CPException {        
    	cpLogger.info("Inside ModBusService.getItem(Map id)" + id);  
        try {
            // A value under "oid" that is not an Integer, or a null map, raises a non-CPException
            // that the catch below logs and wraps in RuntimeException.
            Integer oid = (Integer)id.get("oid");
            if (oid == null) {
                throw new CPException("OID is null in the map passed to getItem");
            }
            return getModBusBean(oid);
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: ACLService.getItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    
    }
    /**
     * Throws instead of returning null when no record has this oid. The oid, status, port and
     * connections are copied onto the bean.
     */
    private ModBusBean getModBusBean(Integer oid) throws CPException {
    	ModBusBean modbusBean=null;
    	// A null result from the lookup becomes a CPException in the else branch, so callers get a
    	// bean or an exception.
    	MODBus modbus = getModBusFromDB(oid);
    	if (modbus != null)
    	{
    		modbusBean=getBean();
    		modbusBean.setOid(modbus.getOID());
    		modbusBean.setModbus(modbus.isModBusStatus());
    		modbusBean.setPort(modbus.getTcpPort());
    		modbusBean.setConnections(modbus.getConnection());
    	} 
    	else {
            throw new CPException("MODBus with oid " + oid + " does not exist!");
        
    	}
    	return modbusBean;
    }
    private MODBus getModBusFromDB(Integer oid) throws CPException {    
      	// The lookup key is the class's canonical name; the untyped result is cast to MODBus.
      	MODBus modbus = (MODBus)sInterface.findByIDandType(oid, MODBus.class.getCanonicalName());
        return modbus;
    }
    private List getAllModBusBeans(CPNetworkEntity device) throws CPException {
    	List modbusBeans = new ArrayList();        
    	List queryList = getAllModbusFromDB();
        // A null or empty result yields an empty list rather than null, so callers can iterate
        // without a null check.
        if (queryList == null || queryList.size() == 0) {
        	return modbusBeans;
        }
        int details = 0;
        MODBus modbus = null;
        ModBusBean modbusBean = null;
        details = queryList.size();
        // One bean per record, in query order, with the same four fields that getModBusBean
        // copies.
        for (int j = 0; j < details; j++) {
        	modbus = (MODBus)queryList.get(j);
        	modbusBean = getBean();
            modbusBean.setOid(modbus.getOID());
        	modbusBean.setModbus(modbus.isModBusStatus());
        	modbusBean.setPort(modbus.getTcpPort());         
        	modbusBean.setConnections(modbus.getConnection());
            modbusBeans.add(modbusBean);
        }
       return modbusBeans;
    }
    private List getAllModbusFromDB() throws CPException {
    	// A MODBus with only its device set is passed to getAllObjects, so the lookup is scoped to
    	// the service's device.
    	MODBus modbus= new MODBus();
        modbus.setDevice(device);
        return sInterface.getAllObjects(modbus);
    }
    private MODBus getModbusFromDB(Integer oid) throws CPException {    
      	MODBus modbus = (MODBus)sInterface.findByIDandType(oid, 
                MODBus.class.getCanonicalName());
        return modbus;
    }   
	   
    @Override
    public boolean updateItem(Object itm) throws CPException {
    	// The command result from the preview-aware overload is discarded; this version returns
    	// true unless an exception is thrown.
    	updateItem(itm,false);
    	return true;
    }
    public Object updateItem(Object itm,boolean isPreview) throws CPException {
        cpLogger.info("Inside ModBusService.updateItem(Object itm)");
        try {
            if (!(itm instanceof ModBusBean)) {
                throw new CPException("ERROR: Invalid object to updateItem " + itm);
            } 
            ModBusBean modbusBean = (ModBusBean) itm;
            // A null itm fails the instanceof test above and ends up as CPException.
            return editModbus(modbusBean,isPreview); 
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: ModBusService.updateItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }  
      
    }
    public Object editModbus(ModBusBean modbusBean,boolean isPreview) throws CPException {
    	ServiceAccessInterface serviceInterface =UIUtils.getSALInf();
        // Uses a freshly fetched SAL handle and the class's binary name; an OID with no stored
        // record sends the method down the create path.
        MODBus modbus = (MODBus) serviceInterface.findByIDandType(modbusBean.getOid(),
                                                                  MODBus.class.getName());
        Command[] commands = new Command[1];
        Command cmdPort = new Command();
        // No record exists: a new MODBus is filled from every bean field and the command is a
        // CREATE.
        if (modbus == null) {
        	modbus = new MODBus();
        	modbus.setModBusStatus(modbusBean.getModbus());
	        modbus.setTcpPort(modbusBean.getPort());    
	        modbus.setConnection(modbusBean.getConnections());	
	        cmdPort.setOperationType(Command.OPERATION_TYPE.CREATE);
        } 
        else {
        	// For an existing record the status is always overwritten; the bean's status then
        	// picks the operation: true gives UPDATE with port and connections synced, false gives
        	// DELETE. Example: bean modbus=false for an existing record yields one DELETE command
        	// carrying that record with its status set to false.
        	modbus.setModBusStatus(modbusBean.getModbus());
            if(modbusBean.getModbus())
            {
            // Port and connection count are set only when they differ from the stored values.
            if (modbus.getTcpPort() != modbusBean.getPort()) { 
            	modbus.setTcpPort(modbusBean.getPort());
            }
            if (modbus.getConnection() != modbusBean.getConnections()) { 
            	modbus.setConnection(modbusBean.getConnections());
            }
            cmdPort.setOperationType(Command.OPERATION_TYPE.UPDATE);
            }
            else if(!modbusBean.getModbus())
           	{
            	cmdPort.setOperationType(Command.OPERATION_TYPE.DELETE);
           	}
        }
        // The device is attached on both the create and the existing-record paths before the
        // command is built.
        modbus.setDevice(device);
        cmdPort.setManagedResource(modbus);           
        commands[0] = cmdPort;
        // Preview returns the result of the SAL preview call; otherwise the single command is
        // persisted and the persist result is returned.
        if (isPreview) {
            return serviceInterface.preview(commands);
        } else {
            return serviceInterface.persist(commands);
        }
       }
    
    /**
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface
     *      #createItem(java.lang.Object)
     */
    @Override
    public Object createItem(Object itm) throws CPException {
    	cpLogger.info("Inside ModbusService.createItem(Object itm)");
        // Builds no command and returns the argument unchanged; a preview with operation type 1
        // therefore returns the bean itself.
        return itm;
    }
    public Object createItem(Object itm,boolean isPreview) throws CPException {
    	cpLogger.info("Inside ModBusService.createItem(Object itm)");
        return itm;
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface
     *      #updateItem(java.lang.Object, java.lang.Object, java.util.List)
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes)
                                        throws CPException {
        cpLogger.info("Inside ModbusService.updateItem(Object newItm, Object oldItm, List changes)");
        // Always returns false without touching data.
        return false;
    }

    /**
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface
     *      #deleteItem(java.lang.Object)
     */
    @Override
    public boolean deleteItem(Object itm) throws CPException {
    	// Result discarded; returns true unless an exception is thrown.
    	deleteItem(itm, false);
    	return true;
    }
    public Object deleteItem(Object itm,boolean isPreview) throws CPException {
       
    	boolean flag = true;
        cpLogger.info("Inside ModBusService.deleteItem(Object itm)");
        try {
            if (!(itm instanceof ModBusBean)) {
                throw new CPException("ERROR: Invalid object to deleteItem " + itm);
            } 
            ModBusBean modbusBean = (ModBusBean) itm;                    
            if (null != modbusBean) {                
                // The record is looked up by the bean's OID; when none exists no command is sent.
                MODBus modbus = getModbusFromDB(modbusBean.getOid());
                if (null != modbus) {
                    Command netCommand = new Command();
                    netCommand.setManagedResource(modbus);
                    netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);                   
                    if (isPreview) {
                        return sInterface.preview(new Command[]{netCommand});
            		} else {
            			return sInterface.persist(new Command[]{netCommand});
            		}
                }
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: ACLService.deleteItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        // Reached only when no matching record was found, in which case true is returned instead
        // of a SAL result.
        return flag;       
    }
    @Override
    public boolean deleteItems(List itemList) throws Exception { 
    	deleteItems(itemList,false);
    	return true;
    }
    public Object deleteItems(List itemList,boolean isPreview) throws CPException {
        // A null list returns false, an empty list returns null, and any other list returns the
        // SAL preview or persist result.
        if (itemList == null) {
        	return false;
        }   	
        
        cpLogger.debug("inside deleteItems.");
        if (!itemList.isEmpty()) {
            List<Command> commands = new ArrayList<Command>();
            Iterator itemIter = itemList.iterator();
            while (itemIter.hasNext()) {
                // Each element is cast to ModBusBean; null elements are skipped.
                ModBusBean modbusBean = (ModBusBean) itemIter.next();
                if (null != modbusBean) {
                    //find the MODBus in the database
                	MODBus modbus = getModBusFromDB(modbusBean.getOid());
                    // Beans whose OID has no stored record are skipped, so a list where none exist
                    // still sends an empty command array to the SAL.
                    if (null != modbus) {
                        Command aclCommand = new Command();
                        aclCommand.setManagedResource(modbus);
                        aclCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
                       commands.add(aclCommand);
                    }
                }
            }
            if (isPreview) {
                return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
			} else {
				return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
			}
        } 
        return null;      
    }    
    private Object persistManagedResource(ManagedResource mrInstance,
    		Command.OPERATION_TYPE type, boolean isPreview)
            throws CPException {
		// Wraps one managed resource in a single command of the given type and either previews or
		// persists it, mirroring the single-command paths above.
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		// create a command object and pass it to persist
		if (isPreview) {
			return sInterface.preview(commands);
		} else {
			return sInterface.persist(commands);
		}

	}
    @Override
    public Object preview(CommandBean[] commands) throws Exception {

        if (null != commands) {
            // With several command beans only those of operation type 3 are collected, and they
            // are previewed together as one delete batch; other types in the batch are ignored.
            if (commands.length > 1) {
                List objects = new ArrayList();
                for (CommandBean command : commands) {
                    if (null != command) {
                        int opType = command.getOperationType();                       
                        // 3 = delete
                        if (opType == 3) {
                            objects.add(command.getBeanObj());
                       }
                    }
                }
                // If the batch holds no deletes, control falls through and null is returned.
                if (!objects.isEmpty()) {
                    return deleteItems(objects, true);
                }
            } else if (commands.length == 1) {
                // A single command bean is dispatched by its operation type; a null bean, a null
                // bean object or an unknown type gives null.
                for (CommandBean command : commands) {
                    if ((null != command) && (null != command.getBeanObj())) {
                        int opType = command.getOperationType();
                        // 1 = create, 2 = update, 3 = delete
                        if (opType == 1) {
                            return createItem(command.getBeanObj(), true);
                        } else if (opType == 2) {
                            return updateItem(command.getBeanObj(), true);
                        } else if (opType == 3) {
                            return deleteItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        }
        // Also returned for a null or empty commands array.
        return null;
    }    
    /**
     * Factory for the beans filled by the read methods; a subclass can override it to return a
     * different ModBusBean type.
     */
    protected ModBusBean getBean() {
        return new ModBusBean();
    }
}
