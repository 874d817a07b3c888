package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModuleSmartPortGlobalService gets the SmartPortBean populated within the smartport Configuration
 * page
 * 
 */

public class SwitchModuleSmartPortGlobalService extends SmartPortGlobalService {

    /**
     * Constructor.
     */
    public SwitchModuleSmartPortGlobalService() {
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
        // Re-reads the selection on each call so the page follows the current module. With no
        // module the parent is skipped and a new empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null) {
            return super.getAllItems(itms);
        }
        return new ArrayList();
    }

    /**
     * Gets the SmartPortBean.
     * 
     * @return the subclass of SmartPortBean
     */
    protected SmartPortBean getBean() {
        return new SwitchModuleSmartPortBean();
    }

}
