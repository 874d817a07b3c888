/*
 * Looks up the module record for the current device through the service access query interface and
 * turns it into an ArgusModuleBean for the view layer. Both lookup paths build a query string,
 * then hand the result list to getBeanFromList, which reads only the first element. They differ on
 * no match: the slot lookup returns an empty list, while getItem lets getBeanFromList throw.
 */
package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.video.view.beans.ArgusModuleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgusModuleService implements UIServiceInterface, UIPreviewServiceInterface{

	public Object createItem(Object itm) throws Exception {
		return null;

	}

	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	/*
	 * Returns a list holding at most one bean, for the module in the given slot
	 */
	public List getArgusBeanFromSlotNumber(String slotNumber) throws Exception {

		List beanList = new ArrayList();
		// A null slot returns the empty list without building or running any query.
		if (slotNumber == null) {
			return beanList;
		}
		CPNetworkEntity device= UIUtils.getDevice();
		
		// quotes are doubled so the slot number stays inside the string literal
		String query = "from " + ArgusModule.class.getName() +
	    " where device = " + device.getOID() +
	    " and serviceEngine.slotNumber = '" + slotNumber.replace("'", "''") + "'" +
	    " and isDeleted = false";
		
		List<ArgusModule> argusList = UIUtils.getSALInf().Query(query);
		// The emptiness check is needed here because getBeanFromList throws on an empty list, and
		// this method reports "no module in that slot" as an empty list instead.
		if (argusList != null && argusList.size() > 0) {
			beanList.add(getBeanFromList(argusList));
		}
		return beanList;
	}
	
	/**
	 * Uses only element 0 and ignores any further matches. The bean's oid is the device OID, not
	 * the module's. The IP address comes from the module's service engine and the initialized flag
	 * from isOnline. A null or empty list, or a null first element, raises a DataAccessException
	 * with a localized message.
	 */
	private ArgusModuleBean getBeanFromList(List argusModuleList) throws Exception{
		if(argusModuleList != null && !argusModuleList.isEmpty() && argusModuleList.get(0) != null ){
			CPNetworkEntity dev= UIUtils.getDevice();
			ArgusModuleBean bean = new ArgusModuleBean();
			bean.setOid(dev.getOID());
			ArgusModule argusModule = (ArgusModule) argusModuleList.get(0);
			ServiceEngine seEngine = argusModule.getServiceEngine();
			bean.setArgusIPAddress(seEngine.getModuleIPAddress());
			bean.setInitialized(argusModule.isOnline());
			return bean;
		}
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			"DataAccess_ErrorMessages",
			"cuemodelmodelretrivefailed",
					null);
		throw new DataAccessException(errorMessage);
	}


	public List getAllItems(List args) throws Exception {
		List<ArgusModuleBean> initList = new ArrayList<ArgusModuleBean>();
		return initList;
	}

	public Object getItem(Map id) throws Exception {
		//get list of Argus Modules for this device
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity dev= UIUtils.getDevice();
		// Matches every non-deleted module of the device with no slot filter, so with several
		// modules the bean reflects whichever the query returns first.
		List ArgusModuleList = sIface.Query("from " + ArgusModule.class.getName() +
				" where device = " + dev.getOID() + " and isDeleted != 1");
		
		return getBeanFromList(ArgusModuleList);
	}

	public boolean updateItem(Object itm) throws Exception {
		return false;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	public Object preview(CommandBean[] commands) throws Exception {
		return null;
	}

}
