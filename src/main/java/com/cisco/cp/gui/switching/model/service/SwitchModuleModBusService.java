package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.ModBusBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleModBusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class SwitchModuleModBusService represents a service to fetch
 * information for the table in the Modbus Configuration page for the Switch
 * Module
 * 
 */
public class SwitchModuleModBusService extends ModBusService {

	/**
	 * Instantiates a new Module Modbus Service.
	 */
	public SwitchModuleModBusService() {
		// Records the module selected at construction. getItem keeps using this value until
		// getAllItems reads the selection again.
		device = UIUtils.getSelectedModuleCPNE();
	}

	@Override
	public Object getItem(Map id) throws CPException {
		// Uses the device as last set and does not re-read the selection. With no module it
		// returns an empty list in place of an item.
		if (device == null) {
			return new ArrayList();
		}
		return super.getItem(id);
	}
	
	/**
	 * Gets the all the items in the Modbus table.
	 * 
	 * @param itms
	 *            the list of items created until now
	 * @return the populated list
	 * @throws Exception
	 *             the Exception
	 */
	public List getAllItems(List itms) throws Exception {
		// Re-reads the selection on every call so the table follows the module chosen at that
		// moment.
		device = UIUtils.getSelectedModuleCPNE();
		if (device != null) {
			return super.getAllItems(itms);
		}
		return new ArrayList();
	}

	/**
	 * Gets the modbus bean.
	 * 
	 * @return the subclass of ModBusBean
	 */
	protected ModBusBean getBean() {
		return new SwitchModuleModBusBean();
	}

}
