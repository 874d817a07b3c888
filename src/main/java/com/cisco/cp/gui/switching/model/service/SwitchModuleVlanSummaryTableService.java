package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleVlanSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModuleVlanSummaryTableService gets the Vlan Summary Table populated with
 * all the different Vlan names and types
 */

public class SwitchModuleVlanSummaryTableService extends VlanSummaryTableService {

    /**
     * Constructor.
     */
    public SwitchModuleVlanSummaryTableService() {
        // Records the module selected when the service is created.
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
        // Re-reads the selection on each call so the VLAN list follows the current module. With no
        // module the parent is skipped and a new empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        else
            return new ArrayList();
    }

    /**
     * Gets the VlanSummaryTable bean.
     * 
     * @return the subclass of VlanSummaryTableBean
     */
    protected VlanSummaryTableBean getBean() {
        return new SwitchModuleVlanSummaryTableBean();
    }

}
