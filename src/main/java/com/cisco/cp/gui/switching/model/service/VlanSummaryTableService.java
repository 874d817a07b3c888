/*
 * Serves the VLAN summary table by loading a device's non-deleted VLANSettings rows into
 * VlanSummaryTableBean objects and turning edited beans into create, update and delete commands.
 * Each write either persists its commands through the service access interface or, in preview
 * mode, returns the PreviewResult instead, and preview(CommandBean[]) routes by operation code to
 * the matching method with preview on. Deletes funnel into deleteVlan, which refuses VLANs used as
 * a REP admin VLAN, moves each VLAN's port configurations onto VLAN 1, then issues the
 * default-VLAN updates ahead of the deletes.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.REPGlobal;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service for reading, creating, updating and deleting VLANs of the device
 * for the VLAN summary table.
 */

public class VlanSummaryTableService
    implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    private static final CPLogger cpLogger = new CPLogger(VlanSummaryTableService.class.getName());
    /**
     * Captured at construction and used by getAllItemsFromEngine, createItem and
     * getVlanFromEngine, while getAllVlans, getAllVlansforModule and isSurge look up the device or
     * selected module at call time.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();    
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    private static final int DEFAULT_NATIVE_VLAN = 1;    
    /**
     * isSurge returns one of these two codes.
     */
    public static final int SURGE = 0;
    public static final int WANAPUM = 5;

    AbstractCommand[] commands = null;

    private static final Command[] EMPTY_COMMAND = null;

    /**
     * Returns a list of Beans of type VlanSummaryTableBean populated with data
     * from database.
     *  
     */
    public List getAllItems(List itms) throws Exception {
        // The query result passes straight to the assembler, so a null query result becomes a null
        // list rather than an empty one.
        List<VLANSettings> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * Protected factory so subclasses can supply their own bean type; every bean this service
     * builds comes from here.
     */
    protected VlanSummaryTableBean getBean() {
        return new VlanSummaryTableBean();
    }
    
    /**
     * Assembles UI beans for the given engine models
     * 
     * @param dataModelList
     * @return list
     */
    private List assembleUIBeansFromEngineModels(List<VLANSettings> dataModelList) {
        List<VlanSummaryTableBean> summaryBeans = new ArrayList<VlanSummaryTableBean>();
        // Null input gives null and empty input an empty list; elements that are not VLANSettings
        // are skipped.
        if (dataModelList == null) {
            return null;
        }
        VLANSettings vlan;
        VlanSummaryTableBean uiBean;
        
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof VLANSettings) {
                vlan = (VLANSettings) element;
                uiBean = getBean();
                uiBean.setVlanId(vlan.getVlanId());
                uiBean.setName(vlan.getName());
                uiBean.setStatus(vlan.getStatus());
                uiBean.setType(vlan.isType());
                uiBean.setDeviceType(vlan.getDeviceType());
                uiBean.setVtpMode(vlan.getVtpMode());
                uiBean.setOid(vlan.getOID());
                summaryBeans.add(uiBean);
            }
        } 
       
        return summaryBeans;
    }

    /**
     * Returns a list of VLAN items after retrieving them from engine
     * 
     * @return list
     * @throws DatabaseException
     */
    private List<VLANSettings> getAllItemsFromEngine() throws DatabaseException {
        List<VLANSettings> dataModelList = null;
        // Reads only rows not marked deleted for the device field's OID, through the DB DAO's
        // current session rather than the service access interface.
        String query =  "from  VLANSettings where isDeleted=false and deviceID = " + device.getOID()
        + " ";

        List queryResult =  CounterPointDBDAO.executeQueryInCurrentSession(query);

        if (queryResult != null) {
            dataModelList = queryResult;
            return dataModelList;
        } else {
            cpLogger.error("VlanSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
        }
        return null;
    }

    /**
     * Updates one item in the persistent store without preview; always returns true
     * 
     * @param itm
     * @return boolean
     * @throws Exception
     */
    public boolean updateItem(Object itm) throws Exception {
    	// The persist or preview result of the two-argument call is discarded, so callers see true
    	// whenever no exception is thrown.
    	updateItem(itm, false);
    	return true;
    }

    public Object updateItem(Object itm, boolean isPreview) throws Exception {
    	try{
    	Command vlanCmd;
        Command[] cmdArray = new Command[1];      
        
        PreviewResult result = null;
        
        VlanSummaryTableBean bean = (VlanSummaryTableBean) itm;
        // The row is looked up by the bean's OID; VLAN ID, name and type are copied from the bean
        // while status keeps its stored value.
        VLANSettings module = (VLANSettings) (sInterface.findByIDandType(bean.getOid(),VLANSettings.class.getName()));
        if (module != null) {
        	module.setVlanId(bean.getVlanId());
        	module.setName(bean.getName());
        	module.setType(bean.isType());
        	vlanCmd= new Command();
		    vlanCmd.setManagedResource(module);
		    vlanCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    cmdArray[0] = vlanCmd;
		    
		    if (!isPreview) {
            	return sInterface.persist(cmdArray);
            } else {
                // A null PreviewResult falls through to the final true, as does a bean whose OID
                // matches no row.
                result = sInterface.preview(cmdArray);      
                
                if (result != null){
                	return result;
                }
            }
        }
     
        }catch(CPException e){
            // Both catch blocks rethrow the same exception, so failures reach the caller
            // unchanged.
            throw e;
        }catch(Exception e){
            throw e;
        }  
        return true;
	}

    /**
     * Returns the Item with the corresponding id
     * 
     * @param id
     * @return the item
     * @throws Exception
     */
    public Object getItem(Map id) throws Exception {
        VLANSettings vlan;
        VlanSummaryTableBean uiBean = null;
        
        // A null or empty map returns null; otherwise each key is cast to Integer and looked up as
        // a VLANSettings OID, and since the bean is rebuilt per entry only the entry iterated last
        // survives, left empty when its OID is unknown.
        if (id != null && !id.isEmpty()) {
        	Set entries = id.entrySet();
        	// Obtain an Iterator for the entries Set
        	Iterator entryIter = entries.iterator();
        	while(entryIter.hasNext()) {
        		Map.Entry entry = (Map.Entry)entryIter.next();
        		vlan = (VLANSettings) (sInterface.findByIDandType((Integer)entry.getKey(), VLANSettings.class.getName()));
        		uiBean = getBean();
        		if (vlan != null) {
        			uiBean.setVlanId(vlan.getVlanId());
                    uiBean.setName(vlan.getName());
                    uiBean.setStatus(vlan.getStatus());
                    uiBean.setType(vlan.isType());
        		}
        	}
        	return uiBean;
        } else {
        	return uiBean;
        }
        
    }

    /**
     * Not supported; always returns false
     * 
     * @param newItm
     * @param oldItm
     * @param changes
     */
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        cpLogger.debug("VlanSummaryTableService.updateItem:-> ");
        return false;
    }

    /**
     * Creates the VLAN without preview
     * 
     * @throws Exception
     *  
     */
    public Object createItem(Object itm) throws Exception {
    	return  createItem(itm, false);   
    }
    /**
     * Creates the VLAN
     * 
     * @throws Exception
     *  
     */
    public Object createItem(Object itm, boolean isPreview) throws Exception {
        cpLogger.debug("VlanSummaryTableService.createItem:-> ");
        VLANSettings vlan;
        Command vlanCmd;
        
        try{
        	PreviewResult result = null;
        	Command[] cmdArray = new Command[1];              
         
        	VlanSummaryTableBean bean = (VlanSummaryTableBean)itm;                 
        	vlan = new VLANSettings();
        	
        	// A null bean skips command building and returns true; otherwise the new VLAN is bound
        	// to the device field before the CREATE command is built, with no status set.
        	if (bean != null){
        		vlan.setVlanId(bean.getVlanId());
        		vlan.setName(bean.getName());
        		vlan.setType(bean.isType());
        		vlan.setDevice(device);
        
        		vlanCmd= new Command();
        		vlanCmd.setManagedResource(vlan);
        		vlanCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        		cmdArray[0] = vlanCmd;
        		
        		// Non-preview returns whatever persist gives back; preview returns the
        		// PreviewResult, or true below when it is null.
        		if (!isPreview) {
            		return sInterface.persist(cmdArray);
            	} else {
                	result = sInterface.preview(cmdArray);
                	if (result != null){
                		return result;
                	}              			
            	}
        	}       
        }catch(Exception e){
            throw e;
        }
        return  true;   
   		
    }
    /**
     * Deletes the VLAN without preview
     */
    public boolean deleteItem(Object itm) throws Exception {
        
    	// The two-argument call returns Boolean or PreviewResult on every path and never null, so
    	// a delete that completes without exception reports true.
    	if (null == deleteItem(itm, false)) {
			return false;
		} else {
			return true;
		}    		    	
    }
    
public Object deleteItem(Object itm, boolean isPreview) throws CPException, Exception {
    	
    	cpLogger.debug("VlanSummaryTableService.deleteItem:-> ");    	
		PreviewResult result = null;
		
		VlanSummaryTableBean bean = (VlanSummaryTableBean) itm;
	    Command[] cmdArray = new Command[0];
	    List<VlanSummaryTableBean> beanlist = new ArrayList<VlanSummaryTableBean>();
	    // The single bean is wrapped in a list so single and batch deletes share deleteVlan.
	    beanlist.add(bean);
	    
	    Object obj = deleteVlan(beanlist, isPreview);
	    
		// deleteVlan returns null only in preview mode when no command was built, for example when
		// the bean's OID matches no row; that case is reported as false.
		if (null == obj) {
			return false;
		} else if (obj instanceof PreviewResult) {
			return (PreviewResult) obj;
		} else {
			return true;
		}
		    	
    	
    }
 

    /**
     * Deletes the VLANs without preview
     */
    public boolean deleteItems(List itemList) throws Exception {
    	
		// The null check only sees a returned object, and every path of the two-argument call
		// returns Boolean, PreviewResult or an array, so a completed call yields true.
		if (null == deleteItems(itemList, false)) {
			return false;
		} else {
			return true;
		}
    	    	
    }
    
    /**
     * Method to delete VLANs
     * @param items
     * @return boolean
     */
    public Object deleteItems(List items, boolean isPreview) throws Exception {
    	
    	cpLogger.debug("VlanSummaryTableService.deleteItems:-> ");
    	Command[] cmdArray = new Command[0];
    	PreviewResult result = null;
        // A null or empty list returns an empty Command array; one item goes through deleteItem,
        // and larger lists go straight to deleteVlan with the same null, PreviewResult and true
        // mapping.
        if (items != null && items.size() != 0) {
        	if(items.size() == 1) {
        		return deleteItem(items.get(0), isPreview);
        	} else {
        		VlanSummaryTableBean vlanBean = null;        	
        		List<VlanSummaryTableBean> vlanList = new ArrayList<VlanSummaryTableBean>();
        		List<String> deletableList = new ArrayList<String>();
        		
        		Object obj = deleteVlan(items, isPreview);
        		
        		if (null == obj) {
        			return false;
        		} else if (obj instanceof PreviewResult) {
        			return (PreviewResult) obj;
        		} else {        		
        			cpLogger.trace("VlanSummaryTableService.deleteItems:<-");
        			return true;
        		}
        	}        	
        }else {
        	return cmdArray;
        }        
    }    
    
    /**
     * The given VLANSettings is changed in place: its device is set before it is wrapped in the
     * command.
     */
    public Command getCommand(VLANSettings vlan, Command.OPERATION_TYPE oper_type, CPNetworkEntity device){
    	vlan.setDevice(device);
    	Command vlanCmd = new Command();
    	vlanCmd.setManagedResource(vlan);                        
		vlanCmd.setOperationType(oper_type);
		return vlanCmd;
    }
    
    /**
     * Reads the default VLAN (VLAN 1) of the device from the DB
     * @return list
     * @throws DatabaseException
     */
    private List<VLANSettings> getVlanFromEngine() throws DatabaseException {
    	// Reads the device's VLAN 1 rows; deleteVlan takes the first returned row as the target
    	// for moved port configurations.
    	List<VLANSettings> moduleList = sInterface.Query(" from VLANSettings where vlanId=1and isDeleted=false and deviceID ="
    		+ device.getOID());
    	if (moduleList != null) {
    		return moduleList;
    	}
    	return null;
    }
    
    /**
     * Moves the port configurations of each VLAN to the default VLAN and
     * deletes the VLANs; the commands are either previewed or persisted.
     * @param vlanBeanList
     * @param isPreview
     * @return Object PreviewResult on preview, otherwise true
     */
    private Object deleteVlan(List<VlanSummaryTableBean> vlanBeanList, boolean isPreview) throws Exception {
    	List<VLANSettings> vlanSettingsList = new ArrayList<VLANSettings>();
    	VLANSettings vlanMod = null;
    	List<Command> cmdArray = new ArrayList<Command>();
    	List<Command> delCmdArray = new ArrayList<Command>();
    	Iterator it = vlanBeanList.iterator();
    	while (it.hasNext()) {
    		Command cmdns = null;
    		Command delCmds = null;
    		VlanSummaryTableBean vlanBean = (VlanSummaryTableBean) it.next();
    		// A bean whose OID has no row is logged and skipped, so the other VLANs in the list
    		// are still handled.
    		vlanMod = (VLANSettings) sInterface.findByIDandType(vlanBean.getOid(), VLANSettings.class.getName());
    		if (vlanMod == null) {
    			cpLogger.error("Vlan " + vlanBean.getVlanId() + " cannot be found.");
    			continue;
    		}
    		// Throws CPException for a REP admin VLAN; because nothing is previewed or persisted
    		// until after the loop, one such VLAN aborts the whole batch.
    		checkForREPAdminVLAN(vlanMod);
    		PortVlanConfiguration portConf = null;
    		VLANSettings vlanModel = null;
    		// Queried again for every VLAN in the list, but only read when the VLAN has port
    		// configurations.
    		List<VLANSettings> vlanList = getVlanFromEngine();
    		if (!vlanMod.portVlanConfigurations.isEmpty()) {
    			List<PortVlanConfiguration> pvcList = new ArrayList<PortVlanConfiguration>();
    			Set portConfSet = vlanMod.getPortVlanConfigurations();
    			vlanModel = vlanList.get(0);
    			// The set is copied into pvcList first so the next loop walks that copy while
    			// entries are dissociated from vlanMod.
    			Iterator iter = portConfSet.iterator();
    			while (iter.hasNext()) {
    				portConf = (PortVlanConfiguration) iter.next();
    				pvcList.add(portConf);
    			}
    			// copy each port configuration onto the default VLAN
    			Iterator iter1 = pvcList.iterator();
    			while (iter1.hasNext()) {
    				portConf = (PortVlanConfiguration) iter1.next();
    				Port port = portConf.getPort();
    				// The fresh configuration for the same port copies access VLAN, trunk VLAN,
    				// operating mode and both encapsulation settings, and the old one is detached
    				// from the VLAN being deleted.
    				PortVlanConfiguration newPvc = new PortVlanConfiguration();
    				newPvc.associatePort(port);
    				newPvc.setAccessVlan(portConf.getAccessVlan());
    				newPvc.setTrunkVlan(portConf.getTrunkVlan());
    				newPvc.setAdmEncapsulation(portConf.getAdmEncapsulation());
    				newPvc.setOperatingMode(portConf.getOperatingMode());
    				newPvc.setOperEncapsulation(portConf.getOperEncapsulation());
    				vlanMod.dissociatePortVlanConfigurations(portConf);
    				vlanModel.associatePortVlanConfigurations(newPvc);
    			}
    			// One UPDATE of the default VLAN is built per deleted VLAN that had port
    			// configurations; VLANs without them produce only a DELETE.
    			cmdns = new Command();
    			cmdns.setManagedResource(vlanModel);
    			cmdns.setOperationType(Command.OPERATION_TYPE.UPDATE);
    		}
    		delCmds = new Command();
    		delCmds.setManagedResource(vlanMod);
    		delCmds.setOperationType(Command.OPERATION_TYPE.DELETE);
    		if (null != cmdns && delCmds == null) {
    			cmdArray.add(cmdns);
    			continue;
    		}
    		// When both commands exist, the delete and the default-VLAN update go to separate
    		// lists; otherwise only the delete is queued below.
    		if (null != delCmds && null != cmdns) {
    			delCmdArray.add(delCmds);
    			cmdArray.add(cmdns);
    			continue;
    		}
    		if (null != delCmds) {
    			delCmdArray.add(delCmds);
    		}
    	}
    	if (isPreview) {
    		PreviewResult pResult = null;
    		PreviewResult addUpdPreResult = null;
    		PreviewResult delPreResult = null;
    		// With both lists filled, updates and deletes are previewed separately and merged by
    		// PreviewResultUtil.combineResults; when both are empty pResult stays null, which the
    		// callers report as false.
    		if (cmdArray.size() > 0 && delCmdArray.size() > 0) {
    			addUpdPreResult = sInterface.preview(cmdArray.toArray(new Command[0]));
    			delPreResult = sInterface.preview(delCmdArray.toArray(new Command[0]));
    			pResult = PreviewResultUtil.combineResults(new PreviewResult[]{addUpdPreResult, delPreResult});
    		} else if (cmdArray.size() > 0) {
    			pResult = sInterface.preview(cmdArray.toArray(new Command[0]));
    		} else if (delCmdArray.size() > 0) {
    			pResult = sInterface.preview(delCmdArray.toArray(new Command[0]));
    		}
    		return pResult;
    	}
    	// updates of the default VLAN are persisted before the deletes
    	if (cmdArray.size() > 0 && delCmdArray.size() > 0) {
    		// This order stores the moved port configurations on the default VLAN before the VLANs
    		// that held them are deleted.
    		sInterface.persist(cmdArray.toArray(new Command[0]));
    		sInterface.persist(delCmdArray.toArray(new Command[0]));
    	} else if (cmdArray.size() > 0) {
    		sInterface.persist(cmdArray.toArray(new Command[0]));
    	} else if (delCmdArray.size() > 0) {
    		sInterface.persist(delCmdArray.toArray(new Command[0]));
    	}
    	return true;
    }
    
    @Override
	/**
	 * Method for Preview implementation. The CommandBean is unwrapped and then create, 
	 * update or delete is called on it.
	 * @param commands
	 * @return Object If the Operation is successfull, will return a PreviewResult Object or will 
	 * return an Exception if the operation is unsuccesssful
	 * @throws Exception
	 */
    public Object preview(CommandBean[] commands) throws Exception {		
		
		// Operation codes used here are 1 create, 2 update and 3 delete; with several commands
		// only code-3 beans are gathered and previewed together as one delete, other codes in such
		// a batch are ignored, and a batch with no deletes returns null.
		if (null != commands) {
			int opType;
			if(commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command : commands) {
					if (null != command) {
						opType = command.getOperationType();
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
								
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
				
			} else if (commands.length == 1) {
				// A single command is dispatched by its code; a null command, a null bean or any
				// other code returns null.
				for (CommandBean command : commands) {
					if (null != command && null != command.getBeanObj()) {
						opType = command.getOperationType();
					
						if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						}
						if (opType == 1) {							
							return createItem(command.getBeanObj(), true);
						}
						if (opType == 3) {
							return deleteItem(command.getBeanObj(), true);
						}
					}		
					
				}
    		}
		}
		return null;
	}

	

    /***
     * Read all the System Defined as well as User Defined VLANs 
     * from the DB
     * 
     * @return
     * @throws Exception
     */
   
    public List getAllVlans() throws Exception{
        // Unlike getAllItems, reads through the singleton access interface for the device looked
        // up at call time; a null result is logged and gives null.
        List<VLANSettings> dataModelList = ServiceAccessInterface.getInstance()
            .Query(
                "from  VLANSettings where deviceID = " + UIUtils.getDevice().getOID()
                    + " and isdeleted = false ");
        
        if (dataModelList != null) {        
            return assembleUIBeansFromEngineModels(dataModelList);
        } else {
            cpLogger.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
        }
        
        return null;
    }
    
    
    /**
     * Read all the System Defined as well as User Defined VLANs 
     * of the selected module from the DB
     * 
     * @return
     * @throws Exception
     */   
    public List getAllVlansforModule() throws Exception{
        // Filters deviceID by the selected module's OID instead of the device.
        List<VLANSettings> dataModelList = ServiceAccessInterface.getInstance()
            .Query(
                "from  VLANSettings where deviceID = " + UIUtils.getSelectedModuleCPNE().getOID()
                    + " and isdeleted = false ");
        
        if (dataModelList != null) {        
            return assembleUIBeansFromEngineModels(dataModelList);
        } else {
            cpLogger.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
        }
        
        return null;
    }
    
    
    /**
	 * check if the deleting VLAN is configured as REP admin
	 * if yes show error message and won't allow deleting the VLAN
	 */
    private void checkForREPAdminVLAN(VLANSettings vlanSettings) throws DatabaseException, CPException {
    	int vlanID = vlanSettings.getVlanId();
    	// Every REPGlobal of the VLAN's device is checked; for example deleting VLAN 20 while a
    	// REPGlobal's admin VLAN is 20 throws CPException, and with no REPGlobal rows the check
    	// passes.
    	String hqlQuery = "from " + REPGlobal.class.getName() + " where device = " +
    	 vlanSettings.getDevice().getOID();
    	List<REPGlobal> listRep = sInterface.Query(hqlQuery);
    	if (listRep.size()!=0){
	    	Iterator itRep = listRep.iterator();
	    	while(itRep.hasNext())
	    	{
	    		REPGlobal repGlobal = (REPGlobal)itRep.next();
	    		int repVlanId=repGlobal.getAdminVlan().getVlanId();
	    		if(vlanID == repVlanId)
	    		{
	    			String errorMsg = "You can not delete VLAN " + vlanID +" which is used as Admin Vlan of REPGlobal.";
		                throw new CPException(errorMsg);
	    		}
	    	}
    	}
    }
    
	/**
	 * @return WANAPUM if the selected module is a WIC module, otherwise SURGE
	 */
	public int isSurge() {
		// Checks the selected module at call time rather than the device field: a
		// CPCommonWICModule gives WANAPUM, anything else SURGE.
		CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();		
 	   	int switchType = this.SURGE;
 	   	if(device instanceof CPCommonWICModule){
 		   switchType = this.WANAPUM;
 	   	}
 	   	return switchType;
	}
}
