package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortSummaryTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModulePortSummaryTableService gets the Port Summary Table populated
 * with all the fields 
 */

public class SwitchModulePortSummaryTableService extends
        PortSummaryTableService {

    /**
     * Constructor.
     */
    public SwitchModulePortSummaryTableService() {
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
        // Re-reads the selection on each call so the summary follows the current module. With no
        // module the parent is skipped and a new empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        else
            return new ArrayList();
    }

    /**
     * Gets the PortSummaryTable bean.
     * 
     * @return the subclass of PortSummaryTableBean
     */
    protected PortSummaryTableBean getBean() {
        return new SwitchModulePortSummaryTableBean();
    }

}
