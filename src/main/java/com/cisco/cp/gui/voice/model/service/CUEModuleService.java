/*
 * Reads the CUE module of the device currently selected in the UI and presents it as a
 * CUEModuleBean. getItem is the only method that reads data; the other interface methods return
 * null, false or an empty list without any lookup. Both the query interface and the device come
 * from UIUtils, so a current device and service access layer must be in place before calling.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.CUEModuleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CUEModuleService implements UIServiceInterface,
		UIPreviewServiceInterface {

	public CUEModuleService() {

	}

	public Object createItem(Object itm) throws Exception {
		return null;
	}

	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	public List getAllItems(List args) throws Exception {

		List<CUEModuleBean> initList = new ArrayList<CUEModuleBean>();

		return initList;
	}

	public Object getItem(Map id) throws Exception {
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity dev = UIUtils.getDevice();
		// The query skips rows flagged as deleted and uses only the first match; the map argument
		// plays no part in the lookup.
		List cueModuleList = sIface
				.Query("from " + CUEModule.class.getName() + " where device = "
						+ dev.getOID() + " and isDeleted != 1");
		if (cueModuleList != null && !cueModuleList.isEmpty()
				&& cueModuleList.get(0) != null) {
			CUEModuleBean bean = new CUEModuleBean();
			// The bean's oid is the device OID, not the module's, so later lookups keyed on this
			// bean refer to the device.
			bean.setOid(dev.getOID());
			CUEModule cueModule = (CUEModule) cueModuleList.get(0);
			ServiceEngine seEngine = cueModule.getServiceEngine();
			bean.setCueIPAddress(seEngine.getModuleIPAddress());
			// The initialized flag mirrors whether the module reports itself online.
			bean.setInitialized(cueModule.isOnline());
			return bean;
		} else {
			// When no usable module is found, the method throws a localized DataAccessException
			// rather than returning null.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cuemodelmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}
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
