/*
 * Serves the Argus SNMP screen. getItem reads the device's SNMP settings into an ArgusSNMPBean,
 * and updateItem(Object) merges an edited bean back into the stored ArgusSNMP model and returns
 * one UPDATE command for it. Both methods get the current device and the service access interface
 * from UIUtils. Reading returns null early when no device is set or when the Argus module is
 * missing or offline. Updating runs four helpers in turn over the same model: scalar fields and
 * trap thresholds, read-only communities, read-write communities, then trap destinations. Each
 * helper adds or removes associations so the model matches the bean. Create, both deletes and the
 * three-argument update change nothing and return an empty command array.
 */
package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.video.datamodel.ArgusSNMP;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRO;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRW;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPTrap;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.video.view.beans.ArgusSNMPBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ArgusSNMPService: 
 * This class provides the Service layer interface for the Argus SNMP screen.
 * It can query and update the SNMP settings of the device.
 */
public class ArgusSNMPService implements UIServiceInterfaceEx {

	
	/** logger object */
	private static final CPLogger cpLogger = new CPLogger(ArgusSNMPService.class.getName());	
	
	/**
	 * Platform line separator, so the bean dump in logBeanObject prints one field per line.
	 */
	private static final String LINE_SEPERATOR =  System.getProperty("line.separator");
	/**
	 * Prefix written before each field line of the bean dump.
	 */
	private static final String TAB_SEPERATOR = "\t-- ";
	
	/**
	 * Shared zero-length result returned by every unsupported command operation, so callers get an
	 * empty array rather than null.
	 */
	private final static Command[] EMPTY_COMMAND = new Command[0];
	
	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getAllItems(java.util.List)
	 */
	public List getAllItems(List filters) throws Exception {
		// Nothing is built here: null is returned whatever the filters.
		return null;
	}

	/** 
	 * @param id
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws CPException {
		Object returnObject = null; 								
		// The map's contents are never read; it only has to be non-null and non-empty for the
		// query to go ahead.
		if(id == null || id.isEmpty()){
		    cpLogger.debug("The MAP object received may be null or empty. returning null object");
		    return returnObject; 
		}
		if(cpLogger.isDebugEnabled()) cpLogger.debug("getItem start ");
		//Obtain the Service accessinterface from UIutils.
		ServiceAccessInterface sInterface = UIUtils.getSALInf();
        List argusTmpList;
        ArgusModule argusModel;
        
        //Get the device from the UI utils class.
        CPCommonDevice device = UIUtils.getDevice(); 
        
        // Without a selected device there is nothing to query, so the method returns null instead
        // of a bean.
        if (device == null) {
        	cpLogger.debug("No Device set.");
        	return null;
        }
        cpLogger.debug("ArgusSNMP Query from the device " + device.getHostIPAddress());
        
        //Get the Argus module of the device; nothing is returned while it is offline
        argusModel = new ArgusModule();
        argusModel.setDevice(UIUtils.getDevice());
        argusTmpList = sInterface.getAllObjects(argusModel);
        
        // A null list, an empty list or a null first element all mean no module, and each case
        // returns null.
        if (argusTmpList!= null && !argusTmpList.isEmpty() && argusTmpList.get(0) != null) {
            argusModel = (ArgusModule) argusTmpList.get(0);
            // An offline module also yields null, so SNMP settings are read only when the module
            // reports itself online.
            if (!argusModel.isOnline()) {
                return returnObject;   
            }
        } else {
            return returnObject;
        }
        
		// The SNMP model is fetched the same way, with a template bound to the device, and only
		// the first result is used.
		ArgusSNMP argusSNMPtmp = new ArgusSNMP();
        argusSNMPtmp.setDevice(UIUtils.getDevice());
        List tmpList = sInterface.getAllObjects(argusSNMPtmp);
        ArgusSNMP argusSNMP = null;
        if ((tmpList != null) && (tmpList.size() != 0)){
	        argusSNMP = (ArgusSNMP)tmpList.get(0);
            if (argusSNMP != null) {
            	ArgusSNMPBean bean = new ArgusSNMPBean();
            	// When the configuration read failed, the bean carries only the failure flag and
            	// the model's error message. No other field is filled.
            	if (!argusSNMP.isConfigReadSuccess()) {
		           	cpLogger.debug("Config read was not successful. Error message:" +
		            								argusSNMP.getErrorMessage());
		           	bean.setConfigReadSuccess(false);
		           	bean.setErrorMessage(argusSNMP.getErrorMessage());
		           	return bean;
            	} else {
            		bean.setConfigReadSuccess(true);
            	}
            	// All four lists are created even when the model's sets are null or empty, so the
            	// returned bean always holds non-null lists. logBeanObject and the update helpers
            	// call size() on them without a null check.
            	List<String> CommunityStringROList = new ArrayList<String>();
            	List<String> CommunityStringRWList = new ArrayList<String>();
               	List<String> TrapDestinationList = new ArrayList<String>();
            	List<String> TrapCommunityStrList = new ArrayList<String>();
            	Set<ArgusSNMPCommunityRO> communityROSet = argusSNMP.getCommunityRO();
            	Set<ArgusSNMPCommunityRW> communityRWSet = argusSNMP.getCommunityRW();
            	Set<ArgusSNMPTrap>		  trapSet = argusSNMP.getTrap();
            	bean.setOid(argusSNMP.getOID());
            	bean.setAdminContact(argusSNMP.getAdminContact().toString());
            	bean.setDeviceLocation(argusSNMP.getDeviceLocation().toString());
            	if (communityROSet != null && !communityROSet.isEmpty()) {
            		for (ArgusSNMPCommunityRO obj : communityROSet) {
            			CommunityStringROList.add(obj.getCommunityString());
            		}
            	}
            	if (communityRWSet != null && !communityRWSet.isEmpty()) {    	           		            	
            		for (ArgusSNMPCommunityRW obj : communityRWSet) {
            			CommunityStringRWList.add(obj.getCommunityString());
            		}
            	}
            	bean.setCommunityStringROList(CommunityStringROList);
            	bean.setCommunityStringRWList(CommunityStringRWList);
            	bean.setTrapsEnabled(argusSNMP.isTrapsEnabled());
            	if(trapSet != null && !trapSet.isEmpty()){
            		// Destination and community are added in the same pass, so index i in both
            		// lists describes the same trap. updateTrap and trapDestinationExists rely on
            		// this pairing.
            		for (ArgusSNMPTrap obj : trapSet){
            			TrapDestinationList.add(obj.getTrapDestination());
            			TrapCommunityStrList.add(obj.getTrapCommunityStr());
            		}
            	}
            	bean.setTrapDestinationList(TrapDestinationList);
            	bean.setTrapCommunityStrList(TrapCommunityStrList);
          	   	bean.setCpuTrapEnabled(argusSNMP.isCpuTrapEnabled());
           	    // A threshold is copied only when its trap is enabled. Otherwise the bean keeps
           	    // whatever value it had when it was constructed. The memory and disk thresholds
           	    // below follow the same rule.
           	    if (argusSNMP.isCpuTrapEnabled()) {
        	   	   bean.setCPUThreshold(argusSNMP.getCpuTrapThreshold());
        	    }
            	bean.setMemoryTrapEnabled(argusSNMP.isMemoryTrapEnabled());
            	if (argusSNMP.isMemoryTrapEnabled()) {
            	   bean.setMemoryThreshold((argusSNMP.getMemoryTrapThreshold()));
 	           	}
                bean.setDiskTrapEnabled(argusSNMP.isDiskTrapEnabled());
                if(argusSNMP.isDiskTrapEnabled()) {
                   bean.setDiskThreshold((argusSNMP.getDiskTrapThreshold()));                       
                }
   	            logBeanObject(bean);
            	return bean;
            }
        }
        // Reached when the SNMP query returns nothing or its first element is null.
        cpLogger.debug("Error in Argus SNMP Service get Item, Argus SNMP Datamodel could not be found");
        return null;  
	}

	/**
	 * Copies each scalar field from the bean onto the model only when the two values differ. A
	 * threshold is written only while the bean has that trap enabled. Example: the bean has the
	 * CPU trap disabled with threshold 90, and the model has it enabled with 70. The model's flag
	 * becomes false and its threshold stays 70.
	 */
	private void updateMiscInfo(ArgusSNMP model, ArgusSNMPBean bean) {
		if (!model.getAdminContact().equals(bean.getAdminContact())) {
	   		model.setAdminContact(bean.getAdminContact());
	   	}
	   	if (!model.getDeviceLocation().equals(bean.getDeviceLocation())) {
	   		model.setDeviceLocation(bean.getDeviceLocation());
	   	}
	   	if (model.isTrapsEnabled() !=  bean.getTrapsEnabled()) {
	   		model.setTrapsEnabled(bean.getTrapsEnabled());
	   	}
   		if (model.isCpuTrapEnabled() != bean.getCpuTrapEnabled()) {
   			model.setCpuTrapEnabled(bean.getCpuTrapEnabled());
   		}
   		// Disabling a trap leaves the model's stored threshold untouched. Only an enabled trap
   		// with a changed value overwrites it.
   		if ((bean.getCpuTrapEnabled() == true)
   				  					&& (model.getCpuTrapThreshold() != bean.getCPUThreshold())) {
   			 model.setCpuTrapThreshold(bean.getCPUThreshold());
   		}
   		if(model.isMemoryTrapEnabled() != bean.getMemoryTrapEnabled()){
   			model.setMemoryTrapEnabled(bean.getMemoryTrapEnabled());
   		}
   		if ((bean.getMemoryTrapEnabled() == true)
   				&& (model.getMemoryTrapThreshold() != bean.getMemoryThreshold())) {
   			model.setMemoryTrapThreshold((bean.getMemoryThreshold()));
   		}             				            		
   		if(model.isDiskTrapEnabled() != bean.getDiskTrapEnabled()){
   			model.setDiskTrapEnabled(bean.getDiskTrapEnabled());
   		}
   		if ((bean.getDiskTrapEnabled() == true) 
   				&& (model.getDiskTrapThreshold() != bean.getDiskThreshold())){
   			model.setDiskTrapThreshold(bean.getDiskThreshold());	
   		}
	}
	
	/**
	 * Reconciles the model's read-only community associations with the bean's list of strings.
	 * There are three cases: the model has entries and the bean has none, so all are removed; both
	 * have entries, so they are diffed; the model has none, so all bean strings are added.
	 * Example: model {a, b} and bean [b, c]. Then a is dissociated, b is dropped from the list,
	 * and c is associated as a new entry.
	 */
	private void updateCommunityRO(ArgusSNMP model, ArgusSNMPBean bean) {
		Set<ArgusSNMPCommunityRO> oldCommunityROSet = model.getCommunityRO();
		ArrayList<ArgusSNMPCommunityRO> deleteCommunityROList = new ArrayList<ArgusSNMPCommunityRO>();
		List<String> newCommunityStringROList = bean.getCommunityStringROList();
		
		if (oldCommunityROSet != null && !oldCommunityROSet.isEmpty()) {
			// An empty bean list means every existing read-only community is dissociated.
			if (newCommunityStringROList.size() == 0) {
				/* the user has deleted all the Community RO strings. delete all from the ME*/
				for (ArgusSNMPCommunityRO obj : oldCommunityROSet ){
					deleteCommunityROList.add(obj);
				}
				if (!deleteCommunityROList.isEmpty()) {
					for (ArgusSNMPCommunityRO obj : deleteCommunityROList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Community String RO from the Database" );
						model.dissociateCommunityRO(obj);
					}
				}	
			} else {
				// Strings found in the model are removed from the list taken from the bean,
				// leaving only the strings to add. List.remove(Object) drops only the first match.
				// A bean list [a, a] against model {a} therefore leaves one a, which is then added
				// as a second association.
				for (ArgusSNMPCommunityRO obj : oldCommunityROSet) {
					if (!newCommunityStringROList.contains(obj.getCommunityString())) {
						//delete the original ones from the Model
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Community String RO from the Database" );
						deleteCommunityROList.add(obj);
					} else {
						//remove the existing entries from the new list
						newCommunityStringROList.remove(obj.getCommunityString());
					}
				}
				// Entries are gathered first and dissociated after the loop, so no association
				// changes while the model's set is being iterated.
				if (!deleteCommunityROList.isEmpty()) {
					for (ArgusSNMPCommunityRO obj : deleteCommunityROList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Community String RO from the Database" );
						model.dissociateCommunityRO(obj);
					}
				}
				// At this point the list holds only strings with no existing association.
				for (String obj : newCommunityStringROList) {
					//create the new Community RO string and associate the same to the model.
					ArgusSNMPCommunityRO communityRO = new ArgusSNMPCommunityRO();
					communityRO.setCommunityString(obj);
					// Each new association is bound to the currently selected device.
					communityRO.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Community String RO to the Database" );
					model.associateCommunityRO(communityRO);
				}
			}
		} else {
			// With no existing set, every bean string becomes a new association. An empty bean
			// list leaves the model unchanged.
			if (newCommunityStringROList.size() != 0) {
				for (String communityStrRO : newCommunityStringROList) {
					//create the new Community RO string and associate the same to the model.
					ArgusSNMPCommunityRO communityRO = new ArgusSNMPCommunityRO();
					communityRO.setCommunityString(communityStrRO);
					communityRO.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Community String RO to the Database" );
					model.associateCommunityRO(communityRO);
				}
			}			
		}				
	}		
	
	/**
	 * Same reconciliation as updateCommunityRO, applied to the read-write community set and the
	 * bean's read-write list.
	 */
	private void updateCommunityRW(ArgusSNMP model, ArgusSNMPBean bean) {
		Set<ArgusSNMPCommunityRW> oldCommunityRWSet = model.getCommunityRW();
		ArrayList<ArgusSNMPCommunityRW> deleteCommunityRWList = new ArrayList<ArgusSNMPCommunityRW>();
		List<String> newCommunityStringRWList = bean.getCommunityStringRWList();
		
		if (oldCommunityRWSet != null && !oldCommunityRWSet.isEmpty()) {
			if (newCommunityStringRWList.size() == 0) {
				/* the user has deleted all the Community RW strings. delete all from the ME*/
				for (ArgusSNMPCommunityRW obj: oldCommunityRWSet ){
					deleteCommunityRWList.add(obj);
				}
				if (!deleteCommunityRWList.isEmpty()) {
					for (ArgusSNMPCommunityRW obj : deleteCommunityRWList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Community String RW from the Database" );
						model.dissociateCommunityRW(obj);
					}
				}	
			} else {
				// Matched strings are dropped from the bean's list, and unmatched model entries
				// are queued for dissociation after the loop.
				for (ArgusSNMPCommunityRW obj : oldCommunityRWSet) {
					if (!newCommunityStringRWList.contains(obj.getCommunityString())) {
						//delete the original ones from the Model
						deleteCommunityRWList.add(obj);
					} else {
						//remove the existing entries from the new list
						newCommunityStringRWList.remove(obj.getCommunityString());
					}
				}
				if (!deleteCommunityRWList.isEmpty()) {
					for (ArgusSNMPCommunityRW obj : deleteCommunityRWList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Community String RW from the Database" );
						model.dissociateCommunityRW(obj);
					}
				}
				for (String obj : newCommunityStringRWList) {
					//create the new Community RW string and associate the same to the model.
					ArgusSNMPCommunityRW communityRW = new ArgusSNMPCommunityRW();
					communityRW.setCommunityString(obj);
					communityRW.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Community String RW to the Database" );
					model.associateCommunityRW(communityRW);
				}
			}
		} else {
			if (newCommunityStringRWList.size() != 0) {
				for (String communityStrRW : newCommunityStringRWList) {
					//create the new Community RW string and associate the same to the model.
					ArgusSNMPCommunityRW communityRW = new ArgusSNMPCommunityRW();
					communityRW.setCommunityString(communityStrRW);
					communityRW.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Community String RW to the Database" );
					model.associateCommunityRW(communityRW);
				}
			}			
		}				
	}
	
	/**
	 * Returns the first index where both the destination and the community string equal the trap's
	 * values, or -1 if there is none. It reads the two lists in parallel, so the community list
	 * must be at least as long as the destination list. Example: destinations [h1, h2],
	 * communities [c1, c2] and trap (h2, c2) give 1. The trap (h2, c1) gives -1.
	 */
	private int trapDestinationExists(ArgusSNMPTrap obj, List<String> newTrapDestinationList, List<String> newCommunityStrList) {
		String dest = obj.getTrapDestination();
		String str = obj.getTrapCommunityStr();
		int retValue = -1;
		
		for (int i =0 ; i < newTrapDestinationList.size() ; i++) {
			if (((newTrapDestinationList.get(i)).equals(dest)) && ((newCommunityStrList.get(i)).equals(str))) {
				retValue = i;
				break;
			}				
		}
		return retValue;
	}		
			
	/**
	 * Reconciles trap associations the same way as the community helpers. A trap matches only when
	 * both its destination and its community string match, so changing just the community string
	 * replaces the trap.
	 */
	private void updateTrap(ArgusSNMP model, ArgusSNMPBean bean) {
		Set<ArgusSNMPTrap>  oldTrapSet = model.getTrap();
		ArrayList<ArgusSNMPTrap> deleteSNMPTrapList = new ArrayList<ArgusSNMPTrap>();
		List<String>		 newTrapDestinationList = bean.getTrapDestinationList();
		List<String>         newCommunityStrList = bean.getTrapCommunityStrList();
		
		if (oldTrapSet != null && !oldTrapSet.isEmpty()) {
			if (newTrapDestinationList.size() == 0) {
				/* the user has deleted all the TrapDestination strings. delete all from the ME*/
				for (ArgusSNMPTrap obj: oldTrapSet ){
					deleteSNMPTrapList.add(obj);
				}
				if (!deleteSNMPTrapList.isEmpty()) {
					for (ArgusSNMPTrap obj : deleteSNMPTrapList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Trap destination " + 
												obj.getTrapDestination() + " from the Database" );
						model.dissociateTrap(obj);
					}
				}	
			} else {
				for (ArgusSNMPTrap obj : oldTrapSet) {
					// A destination that appears with another community string counts as absent,
					// so the old trap is queued for removal.
					int i = trapDestinationExists(obj, newTrapDestinationList, newCommunityStrList); 
					if (i == -1) {
						//delete the original ones from the Model
						deleteSNMPTrapList.add(obj);
					} else {
						//remove the existing entries from the new list
						newTrapDestinationList.remove(i);
						newCommunityStrList.remove(i);
					}
				}
				if (!deleteSNMPTrapList.isEmpty()) {
					for (ArgusSNMPTrap obj : deleteSNMPTrapList) {
						cpLogger.debug("ArgusSNMpService:updateItem:Removing Trap destination " + 
								obj.getTrapDestination() + " from the Database" );
						model.dissociateTrap(obj);
					}
				}
				// The remaining index pairs are the traps to create. Each index reads one
				// destination and its community string.
				for (int i=0 ; i < newTrapDestinationList.size(); i++) {
					//create the new TrapDestination string and associate the same to the model.
					String trapDest = newTrapDestinationList.get(i);
					String trapCommunity = newCommunityStrList.get(i);
					ArgusSNMPTrap trap = new ArgusSNMPTrap();
					trap.setTrapDestination(trapDest);
					trap.setTrapCommunityStr(trapCommunity);
					trap.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Trap destination " + trapDest + 
							" to the Database" );
					model.associateTrap(trap);
				}
			}
		} else {
			int i;
			// With no existing traps, every destination/community pair from the bean is created.
			if (newTrapDestinationList.size() != 0) {
				for (i=0; i < newTrapDestinationList.size() ; i++) {
					//create the new Trap destination string and associate the same to the model.
					String trapDest = newTrapDestinationList.get(i);
					String trapCommunity = newCommunityStrList.get(i);
					ArgusSNMPTrap trap = new ArgusSNMPTrap();
					trap.setTrapDestination(trapDest);
					trap.setTrapCommunityStr(trapCommunity);
					trap.setDevice(UIUtils.getDevice());
					cpLogger.debug("ArgusSNMpService:updateItem:adding Trap destination " + trapDest + 
							" to the Database" );
					model.associateTrap(trap);
				}
			}			
		}				
	}
			
	/**
	 * @param itm
	 * @return 
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
	 */
	public AbstractCommand[] updateItem(Object itm) throws Exception {
		// The argument must be an ArgusSNMPBean; any other type fails this cast with
		// ClassCastException.
		ArgusSNMPBean bean = (ArgusSNMPBean) itm;
		cpLogger.debug("ArgusSNMPService updateItem invoked");
		logBeanObject(bean);
	   	ServiceAccessInterface sIface = UIUtils.getSALInf();
	   	CPNetworkEntity dev = UIUtils.getDevice();
	   	// The stored SNMP model is looked up by the device OID, and only the first result is used.
	   	List tmpList = sIface.Query("from " + ArgusSNMP.class.getName() + " where device = " + dev.getOID());
	   	// When no model is found, a localized CPException is thrown before anything is changed.
	   	if (tmpList == null || tmpList.isEmpty() || tmpList.get(0) == null) {
	           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
	                   "argusmodelmodelretrivefailed", null);
	           cpLogger.debug(errorMessage);
	           throw new CPException(errorMessage);

	   	}
	   	
	   	ArgusSNMP model = (ArgusSNMP) tmpList.get(0);   	
	   	
	   	// The four helpers each modify this same model instance. Scalar fields go first, then
	   	// read-only communities, read-write communities and traps.
	   	updateMiscInfo(model, bean); 
	   	updateCommunityRO(model, bean);
       	updateCommunityRW(model, bean);
      	updateTrap(model, bean);
      	// The caller receives a single UPDATE command whose managed resource is the modified
      	// model.
      	Command command = new Command();
        command.setManagedResource(model);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);
        Command[] commands = new Command[1];
        commands[0] = command;
        return commands;
	}

	/** 
	 * @param itm
	 * @return Command[]
	 *  @throws Exception					
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.lang.Object)
	 */
	public AbstractCommand[] createItem(Object itm) throws Exception {
		// Creation is not offered; the shared empty array is returned.
		cpLogger.debug("createItem is not supported for Argus SNMP");		
		return EMPTY_COMMAND;
	}

	/**
	 * @param itm
	 * @return Command[]
	 * @throws Exception					
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
	 */
	public AbstractCommand[] deleteItem(Object itm) throws Exception {
		// Single deletion is not offered; the shared empty array is returned.
		cpLogger.debug("deleteItem is not supported for Argus SNMP");		
		return EMPTY_COMMAND;
	}

	public AbstractCommand[] deleteItems(Object[] beans)
            throws Exception {
        // Bulk deletion is not offered; the beans are ignored and the shared empty array is
        // returned.
        cpLogger.debug("deleteItems is not supported for Argus SNMP");      
        return EMPTY_COMMAND;
    }


	/**
	 * @param newItm
	 * @param oldItm
	 * @param changes
	 * @return Command[]
	 * @throws CPException
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#updateItem(java.lang.Object, java.lang.Object, java.util.List)
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		// The diff-based update is not offered; all three arguments are ignored.
		cpLogger.debug("updateItem is not supported for Argus SNMP");		
		return EMPTY_COMMAND;		
	}

	/**
	 * Builds one multi-line debug message describing the bean. Community strings are never
	 * written, only their positions. The bean's three lists must be non-null, because size() is
	 * called on each of them.
	 */
	private void logBeanObject(ArgusSNMPBean bean) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Admin Contact = " + bean.getAdminContact() + LINE_SEPERATOR);	
		buffer.append(TAB_SEPERATOR + "Device Location = " + bean.getDeviceLocation() + LINE_SEPERATOR);
		List<String> commStrROList = bean.getCommunityStringROList();
		if (commStrROList.size() == 0) {
			buffer.append(TAB_SEPERATOR + "Community RO List is empty" + LINE_SEPERATOR);
		}
		// community strings are credentials and are masked in the log
		for (int i=0; i < commStrROList.size(); i++) {
			// Only the index is printed, followed by a fixed mask in place of the string.
			buffer.append(TAB_SEPERATOR + "Community " +  i + " RO: ****" + LINE_SEPERATOR);
		}
		List<String> commStrRWList = bean.getCommunityStringRWList();
		if (commStrRWList.size() == 0) {
			buffer.append(TAB_SEPERATOR + "Community RW List is empty" + LINE_SEPERATOR);
		}
		for (int i=0; i< commStrRWList.size(); i++) {
			buffer.append(TAB_SEPERATOR + "Community " + i + " RW: ****" + LINE_SEPERATOR);
		}
		buffer.append(TAB_SEPERATOR + "Traps Enabled = " + bean.getTrapsEnabled() + LINE_SEPERATOR);
		List<String> trapDestList = bean.getTrapDestinationList();
		if (trapDestList.size() == 0) {
			buffer.append(TAB_SEPERATOR + "Trap Destination List is empty" + LINE_SEPERATOR);
		}
		for (int i=0; i < trapDestList.size(); i++) {  
			// The trap destination is printed, but its community string is replaced by the mask.
			buffer.append(TAB_SEPERATOR + "Host Community " + i + " :" + trapDestList.get(i) + " ****" + LINE_SEPERATOR);
		}
		// Each threshold is printed only when its trap is enabled. Otherwise a disabled line is
		// written.
		if (bean.getCpuTrapEnabled() == true)
    	   buffer.append(TAB_SEPERATOR + "CPU Trap Threshold: " + bean.getCPUThreshold() + LINE_SEPERATOR);
		else 
	       buffer.append(TAB_SEPERATOR + "CPU Trap Disabled" + LINE_SEPERATOR);			
		if (bean.getMemoryTrapEnabled() == true)
	       buffer.append(TAB_SEPERATOR + "Memory Trap Threshold: " + bean.getMemoryThreshold() + LINE_SEPERATOR);
		else 
		   buffer.append(TAB_SEPERATOR + "Memory Trap Disabled" + LINE_SEPERATOR);
		if (bean.getDiskTrapEnabled() == true) 
		   buffer.append(TAB_SEPERATOR + "Disk Trap Threshold: " + bean.getDiskThreshold() + LINE_SEPERATOR);
		else 
		   buffer.append(TAB_SEPERATOR + "Disk Trap Disabled" + LINE_SEPERATOR);
		
		cpLogger.debug(buffer.toString());
	}
	
}
