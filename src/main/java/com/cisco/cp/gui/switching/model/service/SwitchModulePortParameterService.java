/*
 * Adapts the inherited port parameter service to the currently selected module, targeting that
 * module's device and supplying a module-specific bean.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortParameterBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortParameterBean;

import java.util.ArrayList;
import java.util.List;

public class SwitchModulePortParameterService extends PortParameterService {
    	
	public SwitchModulePortParameterService() {
		device = UIUtils.getSelectedModuleCPNE();
    }

	public List getAllItems(List itms) throws Exception {
		// The selection is re-read on each fetch, since it may have changed after construction;
		// with no module selected the parent is skipped and a new empty list is returned.
		device = UIUtils.getSelectedModuleCPNE();
		if(device != null)
			return super.getAllItems(itms);
		else
			return new ArrayList();
	}  

	protected PortParameterBean getBean() {
		return new SwitchModulePortParameterBean();
    }
}
