/*
 * Loads, creates, updates and deletes the Call Home settings of the current device through the
 * service access layer, translating between CallHomeUIBean and the CallHome data model. Each write
 * path builds a Command with an operation type and either persists it or, in preview mode, returns
 * the layer's PreviewResult. The public methods run the persist path, while preview dispatches on
 * numeric operation codes to the private preview variants. The fields cmd and commands hold the
 * most recently built command and array and are overwritten by each write call on the instance.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CallHomeUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CallHome management service. It provides the interface used by the mxml
 * screen for loading and saving the Call Home configuration info.
 * 
 * 
 */
public class CallHomeService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	
	/**
	 * Set by updateItem, deleteItem and deleteItems; createItem uses a local Command of the same
	 * name instead.
	 */
	AbstractCommand cmd = null;
	/**
	 * Replaced with a fresh one-element array by callPersist and callPreview; deleteItems keeps
	 * its own local list.
	 */
	AbstractCommand[] commands = null;
	private static final CPLogger LOGGER = new CPLogger(CallHomeService.class.getName());
	public CallHomeService() {
	}
	
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		CallHomeUIBean callHomebean = null;
			callHomebean = (CallHomeUIBean) itm;
			CPNetworkEntity device = UIUtils.getDevice();
			
			// A new record tied to the device from UIUtils; no oid is copied from the bean.
			CallHome callHomeDataModel = new CallHome();
			callHomeDataModel.setDevice(device);
			callHomeDataModel.setCallHomeStatus(callHomebean.isCallHomeStatus());
			callHomeDataModel.setEmail(callHomebean.getEmail());
			callHomeDataModel.setAnonymous(callHomebean.isAnonymous());
			callHomeDataModel.setRegistered(callHomebean.isRegistered());
			callHomeDataModel.setProfile(callHomebean.getProfile());
			callHomeDataModel.setProxy(callHomebean.getProxy());
			callHomeDataModel.setPortNo(callHomebean.getPortNo());
			callHomeDataModel.setTransportMethod(callHomebean.getTransportMethod());
			
			Command cmd = new Command();
			cmd.setManagedResource(callHomeDataModel);
			cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		
		if (isPreview) {

			return callPreview(cmd);
		} else {
			callPersist(cmd);
		}
		// Outside preview the built command is returned after persisting; a persist failure throws
		// CPException instead.
		return cmd;
	}
	

	@SuppressWarnings("unchecked")
	public boolean updateItem(final Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}
	
	private Object updateItem(Object itm,boolean isPreview) throws CPException{
		boolean flag = false;
		CallHomeUIBean chBean = (CallHomeUIBean) itm;
		// The stored record is fetched by the bean's oid and changed in place, so it keeps
		// whatever device it was loaded with.
		CallHome cHomeUpdate = (CallHome)UIUtils.getSALInf().findByIDandType(chBean.getOid(), CallHome.class.getName());
		cHomeUpdate.setCallHomeStatus(chBean.isCallHomeStatus());
		cHomeUpdate.setEmail(chBean.getEmail());
		cHomeUpdate.setAnonymous(chBean.isAnonymous());
		cHomeUpdate.setRegistered(chBean.isRegistered());
		cHomeUpdate.setProfile(chBean.getProfile());
		cHomeUpdate.setProxy(chBean.getProxy());
		cHomeUpdate.setPortNo(chBean.getPortNo());
		cHomeUpdate.setTransportMethod(chBean.getTransportMethod());
		
		cmd = new Command();
		cmd.setManagedResource(cHomeUpdate);
		cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	
	if(isPreview){
		return callPreview(cmd);
	}else{
		callPersist(cmd);
		flag = true;
	}
		
		return flag;
		
	}
	@SuppressWarnings("unchecked")
	public boolean updateItem(final Object newItm, final Object oldItm, final List changes) throws CPException {	
		return true;
	}
	
	

	@SuppressWarnings("unchecked")
	public List getAllItems(List args) throws Exception {
		return null;

	}

	/**
	 * Get the active Call Home Configuration info for the current device.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public Object getItem(Map id) throws Exception {
		// Starts with a default bean so a device without Call Home settings still returns an
		// object, not null; the id map is not read.
		CallHomeUIBean cHomeUIBean = new CallHomeUIBean();
		try {
		
			UIUtils.getSALInf();
			CPNetworkEntity device = UIUtils.getDevice();
			CallHome callHomeCommand = getCallHomeFromDB(device);
			if (callHomeCommand != null) {
				cHomeUIBean.setEmail(callHomeCommand.getEmail());
				cHomeUIBean.setCallHomeStatus(callHomeCommand.isCallHomeStatus());
				cHomeUIBean.setAnonymous(callHomeCommand.isAnonymous());
				cHomeUIBean.setRegistered(callHomeCommand.isRegistered());
				cHomeUIBean.setProfile(callHomeCommand.getProfile());
				cHomeUIBean.setPortNo(callHomeCommand.getPortNo());
				cHomeUIBean.setProxy(callHomeCommand.getProxy());
				cHomeUIBean.setOid( callHomeCommand.getOID());
				cHomeUIBean.setTransportMethod(callHomeCommand.getTransportMethod());
			} 

		} catch (Exception e) {
			LOGGER.error("Error occurs while reading back from the device", e);
			// Any failure is logged and rethrown in the form UISALUtil.getGenericUIException
			// builds.
			throw UISALUtil.getGenericUIException(e);
		} finally {
			LOGGER.trace("callHomeService.getItem:<-");
		}
		return cHomeUIBean;
	}

	public static CallHome getCallHomeFromDB(CPNetworkEntity device) throws CPException{
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// A CallHome with only its device set is used as the query template and the first match is
		// returned; with two stored records for the device the second is ignored, and an empty or
		// null list gives null.
		CallHome callHomeDB = new CallHome();
		callHomeDB.setDevice(device);
		List callHomeList = sal.getAllObjects(callHomeDB);
		return (callHomeList != null && callHomeList.size() != 0) ? (CallHome)callHomeList.get(0) : null ;
	}
	
	private void callPersist(AbstractCommand cmd) throws CPException{
		commands = new Command[1];
		commands[0] = cmd;
		UIUtils.getSALInf().persist(commands);
	}

	
	private PreviewResult callPreview(AbstractCommand cmd) throws CPException{
		commands = new Command[1];
		commands[0] = cmd;
		return UIUtils.getSALInf().preview(commands);
	}
	
	/**
	 * Previews the given commands: several commands are previewed as a bulk delete,
	 * a single command as create (1), update (2) or delete (3).
	 */
	@SuppressWarnings("unchecked")
	public Object preview(CommandBean[] commands) throws Exception {
		// A null or empty array, or no command of a handled type, returns null.
		if (null != commands) {
			if (commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command : commands) {
					if (null != command) {
						int opType = command.getOperationType();
						// Only delete codes are gathered here: for [delete A, update B, delete C],
						// A and C are previewed together and B is dropped.
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if (commands.length == 1) {
				for (CommandBean command : commands) {
					if (null != command) {
						// A lone command with a null bean, or a code other than 1 to 3, falls
						// through to null.
						if (null != command.getBeanObj()) {
							int opType = command.getOperationType();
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
		}
		return null;
	}
	/**
	 * Saves the Call Home configuration entered by the user.
	 * 
	 * 
	 */
	public Object createItem(Object itm) throws Exception {
		createItem(itm, false);
		return true;
	}
	
	/**
	 * Removes the selected Call Home configuration.
	 * 
	 */
	public boolean deleteItem(final Object itm) throws CPException {
		// Returns true even when the private variant skipped a bean with oid 0.
		deleteItem(itm, false);
		return true;
	}
	
	private Object deleteItem(Object itm, boolean isPreview) throws CPException {
		boolean flag = false;
		CallHomeUIBean bean = null;
		bean = (CallHomeUIBean) itm;
		// A null bean or oid 0 skips the command and returns false, so nothing is persisted or
		// previewed.
		if (bean != null && bean.getOid() != 0) {
			CallHome chDelete = (CallHome)UIUtils.getSALInf().findByIDandType(bean.getOid(), CallHome.class.getName());
			cmd = new Command();
			cmd.setManagedResource(chDelete);
			cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
			
			if (isPreview) {
				return callPreview(cmd);
			} else {
				callPersist(cmd);
				flag = true;
			}
		}
		return flag;
	}
	
	@SuppressWarnings("unchecked")
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}
	
	@SuppressWarnings("unchecked")
	private Object deleteItems(List itemList, boolean isPreview) throws Exception {
		if (itemList == null) {
			return false;
		}
		CallHomeUIBean chDeletebean = null;
		List commands = new ArrayList();
		if (!itemList.isEmpty()) {
			Iterator itemIter = itemList.iterator();
			while (itemIter.hasNext()) {
				chDeletebean = (CallHomeUIBean) itemIter.next();
				// Null beans and those with oid 0 are skipped; the rest go out as one batch in a
				// single persist or preview call.
				if (chDeletebean != null && chDeletebean.getOid() != 0) {
					CallHome chDeleteValue = (CallHome) UIUtils.getSALInf().findByIDandType(chDeletebean.getOid(), CallHome.class.getName());
					cmd = new Command();
					cmd.setManagedResource(chDeleteValue);
					cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					commands.add(cmd);
				}
			}
			if (!commands.isEmpty()) {
				if (isPreview) {
					return UIUtils.getSALInf().preview((AbstractCommand[]) commands.toArray(new Command[0]));
				} else {
					UIUtils.getSALInf().persist((AbstractCommand[]) commands.toArray(new Command[0]));
				}
			}
		}
		// Also returned when every bean was skipped, including in preview mode, where no
		// PreviewResult is produced then.
		return true;
	}
}
