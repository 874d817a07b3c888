package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortIntBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModuleSmartPortIntService gets the SmartPortBean populated within the smartport interface
 * Configuration page
 * 
 */
public class SwitchModuleSmartPortIntService extends SmartPortIntService {

    /**
     * Constructor.
     */
    public SwitchModuleSmartPortIntService() {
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
        // Re-reads the selection on each call. With no module the parent is skipped and a new
        // empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        return new ArrayList();
    }

    /**
     * Gets the SmartPortInt bean.
     * 
     * @return the subclass of SmartPortIntBean
     */
    protected SmartPortIntBean getBean() {
        return new SwitchModuleSmartPortIntBean();
    }
    
    /**
     * Gets the SmartPort bean.
     * 
     * @return the subclass of SmartPortBean
     */
    protected SmartPortBean getSmartPortBean() {
        // Supplies the module subclass of SmartPortBean, alongside the interface bean from
        // getBean.
        return new SwitchModuleSmartPortBean();
    }

}
