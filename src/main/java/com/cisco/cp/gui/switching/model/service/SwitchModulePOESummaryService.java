package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PoeSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePoeSummaryTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModulePOESummaryService gets the Summary Table populated within the POE Configuration
 */

public class SwitchModulePOESummaryService extends POESummaryService {

	/**
	 * Constructor.
	 */
	public SwitchModulePOESummaryService() {
		// Records the module selected when the service is created. getAllItems reads it again
		// before each use.
		device = UIUtils.getSelectedModuleCPNE();
	}

	/**
	 * Gets all the items from the summary table. Also does the populating of all the fields.
	 * 
	 * @param itms
	 *            the vector for items
	 * @return the vector of items added
	 * @throws Exception
	 *             the Exception
	 */
	public List getAllItems(List itms) throws Exception {
		// Re-reads the selection on each call. With no module selected the parent is not called,
		// the passed list is left untouched, and a fresh empty list is returned.
		device = UIUtils.getSelectedModuleCPNE();
		if (device != null) {
			return super.getAllItems(itms);
		}
		return new ArrayList();
	}

	/**
	 * Gets the PoeSummaryTable bean.
	 * 
	 * @return the subclass of PoeSummaryTableBean
	 */
	protected PoeSummaryTableBean getBean() {
		return new SwitchModulePoeSummaryTableBean();
	}

}
