package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.REPGlobalBean;
import com.cisco.cp.gui.switching.view.beans.REPSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleREPGlobalBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleREPSummaryTableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * REP summary service bound to the selected module. Both the table bean and the global bean are
 * module subclasses.
 */
public class SwitchModuleREPSummaryTableService extends REPSummaryTableService {

    /**
     * Constructor.
     */
    public SwitchModuleREPSummaryTableService() {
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
        // Re-reads the selection on each call. With no module the parent is skipped and a new
        // empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null) {
            return super.getAllItems(itms);
        }
        return new ArrayList();
    }

    /**
	 * Gets the item selected
	 * 
	 * @param itm
	 *            the item to change
	 * @return the information object give by the SAL
	 * @throws Exception
	 *             the Exception
	 */
	public Object getItem(Map itm) throws Exception {
		// Checks the device left by construction or by the last getAllItems, without re-reading
		// the selection. An empty list stands in for the item when none is set.
		if (device == null) {
			return new ArrayList();
		}
		return super.getItem(itm);
	}
    
    /**
     * Gets the REPSummaryTableBean bean.
     * 
     * @return the subclass of REPSummaryTableBean
     */ 
    protected REPSummaryTableBean getBean() {
        return new SwitchModuleREPSummaryTableBean();
    }
    
    /** This method will return the REPGlobalBean in this service
     * @return the REPGlobalBean for all the fields of the REP
     */    
    
    protected REPGlobalBean getREPGlobalBean() {
        // Overrides the parent's global bean with the module subclass, alongside getBean.
        return new SwitchModuleREPGlobalBean();
    }

}
