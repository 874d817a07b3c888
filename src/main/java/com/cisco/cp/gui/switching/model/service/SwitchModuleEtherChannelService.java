package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.EtherChannelBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleEtherChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleEtherChannelService
 * is the Module specific instance of EtherChannelService.
 */
public class SwitchModuleEtherChannelService extends EtherChannelService {

	/**
	 * CTOR
	 */
	public SwitchModuleEtherChannelService() {
		// Targets the selected module. It stays null when none is selected.
		device = UIUtils.getSelectedModuleCPNE();
	}

	/**
	 * Overridden to implement check as to whether to proceed or not.
	 * 
	 * @param itms
	 * @return
	 * @see com.cisco.cp.gui.switching.model.service.EtherChannelService#getAllItems(java.util.List)
	 */
	@SuppressWarnings( { "unchecked", "deprecation" })
	@Override
	public List getAllItems(List itms) throws Exception {
		// Reads the selection again on each call. With no module, the result is an empty list.
		device = UIUtils.getSelectedModuleCPNE();
		if (device != null)
			return super.getAllItems(itms);
		return new ArrayList();
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.gui.switching.model.service.EtherChannelService#getBean()
	 */
	protected EtherChannelBean getBean() {
		// Supplies the module bean type.
		return new SwitchModuleEtherChannelBean();
	}
}
