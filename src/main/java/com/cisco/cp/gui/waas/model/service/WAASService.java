/*
 * Backs the WAAS module screens. getAllItems builds a bean for each non-deleted module setup on
 * the current device whose slot holds an online module, adding a central manager URL where CMS is
 * on. getItem loads one setup by OID into a setup bean. updateItem copies bean edits into the
 * stored setup, adds update commands for interfaces whose WCCP 61/62 inbound redirect settings
 * changed, and persists everything. preview runs the same path through preview instead. The access
 * interface is static and the device is captured per instance. createItem, deleteItem and the
 * three-argument updateItem do nothing and return null or false.
 */
package com.cisco.cp.gui.waas.model.service;

import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.waas.view.beans.InterfaceBean;
import com.cisco.cp.gui.waas.view.beans.WAASBean;
import com.cisco.cp.gui.waas.view.beans.WAASSetupBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WAASService implements UIServiceInterface, UIPreviewServiceInterface{

	private final CPLogger logger = new CPLogger("com.cisco.cp.gui.voice.model.service.WAASService");
	
	public static final String HTTPS = "https://"; 
	public static final String CM_PORT = "8443";	
	
	/**
	 * Static, so it is fetched once when the class loads and is shared by every instance.
	 */
	private static ServiceAccessInterface sInterface = UIUtils.getSALInf();
	/**
	 * Fetched once per instance. getAllItems returns an empty list when it is null.
	 */
	private CPNetworkEntity device = UIUtils.getDevice();
	
	/**
	 * args is not used. The method returns an empty list, not null, when no device is set or no
	 * module is online.
	 */
	@Override
	public List getAllItems(List args) throws CPException {
		List<WAASBean> waasModuleList = new ArrayList<WAASBean>();
		if (device == null) {
			logger.error("Device is null.");
			return waasModuleList;
		}
		List<String> slots = getOnlineWaasModulesSlots();
		if (slots == null || slots.isEmpty()) {
			return waasModuleList;
		}
		// The HQL is built by concatenating the device OID, and deleted setups are left out.
		List<WAASModuleSetup> waasSetupList = sInterface
				.Query("from " + WAASModuleSetup.class.getName() + " where device="+ device.getOID() + " and isDeleted=false");
		if(!waasSetupList.isEmpty()){
			WAASBean bean = null;
			for (WAASModuleSetup waasSetup : waasSetupList) {
				// Slots are compared as strings, so a setup's slot text must equal an online
				// module's slot text exactly.
				if (!slots.contains(waasSetup.getSlotNumber())) {
					logger.debug("WAAS module in slot ("+waasSetup.getSlotNumber()+") is excluded from Select module list as module is not in steady state.");
					continue;
				}
				bean = new WAASBean();
				bean.setOid(waasSetup.getOID());
				bean.setModuleName(waasSetup.getModuleName());
				bean.setModuleSlot(waasSetup.getSlotNumber());
				// Login is required only for setups that were not discovered.
				bean.setLoginReqd(!waasSetup.isDiscovered());
				if (waasSetup.isCmsEnable()) {
					String cm = waasSetup.getCentralManager();
					// With CMS disabled or no manager name, the URL is left unset on the bean.
					if (cm != null) {
						bean.setCentralManagerURL(new StringBuilder().append(HTTPS).append(cm).append(":").append(CM_PORT).toString());
					}
				}
				waasModuleList.add(bean);
			}
		}
		return waasModuleList;
	}
	
    /**
     * Lists slot numbers of non-deleted, online modules on the current device. A query failure is
     * logged and yields an empty list, which makes getAllItems return no beans.
     */
    private List<String> getOnlineWaasModulesSlots() {
        List<String> moduleSlot = new ArrayList<String>(2);
        List<WAASModule> waasModuleList = null;
        try {
            // Reads the device and the access interface afresh here instead of using the instance
            // fields.
            waasModuleList = ServiceAccessInterface.getInstance().Query("from " + WAASModule.class.getName() + " where device=" + UIUtils.getDevice().getOID() + " and isDeleted=false and online=true");
        } catch (CPException e) {
            logger.error("Unable to get list of WAAS modules from DB:", e);
            return moduleSlot;
        }
        if (waasModuleList != null && !waasModuleList.isEmpty()) {
            for (WAASModule waasModule : waasModuleList) {
                moduleSlot.add(waasModule.getServiceEngine().getSlotNumber());
            }
        }
        return moduleSlot;
    }
	
	@Override
	public Object createItem(Object itm) throws CPException {
		return null;
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException {
		return false;
	}

	/**
	 * Only the first key from the map's iterator is used, and its value must be an Integer OID or
	 * the cast fails. Returns null for a null or empty map or an unknown OID.
	 */
	@Override
	public Object getItem(Map id) throws CPException {
		WAASSetupBean bean = null;
		if(id == null || id.isEmpty()){
			logger.error("The MAP object received may be null or empty returning null object");
			return bean;
		}
		Set keys = id.keySet();
		Iterator iter = keys.iterator();
		if(iter.hasNext()){
			Object key = iter.next();
			WAASModuleSetup waasSetup = (WAASModuleSetup)sInterface.findByIDandType((Integer)id.get(key),WAASModuleSetup.class.getName());
			//Convert the data to bean and return it.
			if(waasSetup != null){
				bean = new WAASSetupBean();
				WAASServiceUtil.assembleBeanFromDataModel(bean, waasSetup);
			}
		}
		
		return bean;
	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws CPException {
		return false;
	}

	@Override
	public boolean updateItem(Object itm) throws CPException {
		// Reports false when the private overload returns null, such as for a null bean or
		// unknown OID.
		return updateItem(itm,false) != null;
	}

	/**
	 * Returns the result of preview or persist. Returns null for a null bean or an OID with no
	 * setup. A non-WAASSetupBean argument fails the cast.
	 */
	private Object updateItem(Object itm, boolean isPreview) throws CPException {
		if(itm == null){
			logger.error("Bean is null. Update cannot proceed.");
			return null;
		}
		WAASSetupBean bean = (WAASSetupBean)itm;
		WAASModuleSetup waasSetup = (WAASModuleSetup)sInterface.findByIDandType(bean.getOid(),WAASModuleSetup.class.getName());
		if(waasSetup == null){
			logger.error("Invalid MR OID.");
			return null;
		}
		// Edits are copied onto the loaded setup first, so the setup command built below carries
		// the new values.
		WAASServiceUtil.assembleDataModelFromBean(waasSetup, bean);
    	List<InterfaceBase> modifiedInterfaceList = new ArrayList<InterfaceBase>();
        // Interface WCCP changes are gathered only when the interception method is 0; otherwise
        // only the setup is updated.
        if(bean.getInterceptionMethod() == 0){
        	List<InterfaceBase> changedInterfaces = getModifiedInterfaceList(bean);
        	if(changedInterfaces != null){
        		modifiedInterfaceList.addAll(changedInterfaces);
        	}
        }
    	Command command = null;
    	List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
    	if(!modifiedInterfaceList.isEmpty()){
    		for(InterfaceBase iBase : modifiedInterfaceList){
    			command = new Command();
    			command.setManagedResource(iBase);
    			command.setOperationType(Command.OPERATION_TYPE.UPDATE);
    			internalCmds.add(command);
    		}
    	}
		// The setup command goes last in the array, after one update command per changed
		// interface.
		command = new Command();
		command.setManagedResource(waasSetup);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		internalCmds.add(command);
		Command[] commands = internalCmds.toArray(new Command[0]);
		Object result = null;
		// Preview errors propagate unchanged; only persist errors are mapped to localized
		// messages.
		if(isPreview){
			result=sInterface.preview(commands);
		}else{
			try{
				result=sInterface.persist(commands);
			}catch(CPException cpe){
				throw exceptionHandler(waasSetup, cpe);
			}
		}
		return result;
	}
	
	/**
	 * Logs the error, then walks the cause chain, skipping the top exception itself. The first
	 * cause that is a CPTransportException whose text contains cms enable or registration yields
	 * the waascmsenablefailed message naming the central manager. If no cause matches, the
	 * waasgenericerror message is used.
	 */
	private CPException exceptionHandler(WAASModuleSetup waasSetup, Throwable t) {
      logger.error("Error in WAAS config.", t);
		while(t.getCause() != null){
			t = t.getCause();
			if(t == null) break;
			if(t instanceof CPTransportException){
				String message = t.toString();
				if(message != null && (message.indexOf("cms enable")!= -1 || message.indexOf("registration")!= -1)){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "waascmsenablefailed",
							new Object[] { waasSetup.getCentralManager() });
					return new CPException(errorMessage);
				}
			}
		}
	    String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "waasgenericerror",
                null);
		return new CPException(errorMessage); 
	}

	/**
	 * Returns null when the bean lists no interfaces. Otherwise it matches each bean to the
	 * device's non-deleted interfaces by OID and writes the bean's 61 and 62 settings into each
	 * interface that differs. It returns only those interfaces, so unchanged ones get no update
	 * command.
	 */
	private List<InterfaceBase> getModifiedInterfaceList(WAASSetupBean bean) throws CPException{
    	List<InterfaceBean> modifiedIBeanList = bean.getWccpINInterfaces();
    	if(modifiedIBeanList == null || modifiedIBeanList.isEmpty())
    		return null;
		String hqlQuery = "from "+InterfaceBase.class.getName()+" where device.OID="+device.getOID()+" and isDeleted=false";
		List<InterfaceBase> intfBaseList = sInterface.Query(hqlQuery);
		List<InterfaceBase> modifiedIBaseList = new ArrayList<InterfaceBase>();
		if(!intfBaseList.isEmpty()){
			for(InterfaceBean iBean : modifiedIBeanList){
				for(InterfaceBase iBase : intfBaseList){
					// The Integer OID is unboxed to compare with the bean's int OID.
					if((iBean.getOid() == iBase.getOID().intValue()) && isIBaseModified(iBean, iBase)){
						updateIBaseWCCPConfig(iBean,iBase);
						modifiedIBaseList.add(iBase);
					}
				}
			}
		}
    	return modifiedIBaseList;
    }
    
	//Consider these condition
	//1. if IBase 61 was enable and IBean 61 is not selected then modifed
	//2. if IBase 61 was disabled and IBean 61 is selected then modifed
	//3. if IBase 62 was enable and IBean 62 is not selected then modified
	//4. if IBase 62 was disbale and IBean 62 is selected then modified
	private boolean isIBaseModified(InterfaceBean bean, InterfaceBase base){
		// Only a stored value of 1 counts as enabled. With bean 61 on and stored 0, it reports a
		// change; with bean 61 off and stored 2, it does not.
		if(bean.isWccp61INEnabled()&& base.getWccpRedirect61In()!=1 || 
		   !bean.isWccp61INEnabled()&& base.getWccpRedirect61In()==1){
			return true;
		}
		if(bean.isWccp62INEnabled()&& base.getWccpRedirect62In()!=1 || 
		   !bean.isWccp62INEnabled()&& base.getWccpRedirect62In()==1){
			return true;
		}
		return false;
	}
    
	private void updateIBaseWCCPConfig(InterfaceBean bean, InterfaceBase base){
			// Writes both flags as 1 or 0, even if only one of them differed.
			base.setWccpRedirect61In(bean.isWccp61INEnabled()?1:0);
			base.setWccpRedirect62In(bean.isWccp62INEnabled()?1:0);
	}	
	
	/**
	 * Accepts exactly one command. Only operation type 2 with a non-null bean is handled, and it
	 * runs the update path without persisting. Any other input returns null.
	 */
	@Override
	public Object preview(CommandBean[] commands) throws CPException {
		if(	null ==commands || commands.length !=1 ){
			return null;
		}
		for (CommandBean command : commands) {
			if(null !=command && null != command.getBeanObj()){
				int opType = command.getOperationType();
				switch(opType){
					case 2:
						return updateItem(command.getBeanObj(),true);
				}
			}
		}
		return null;
	}
}
