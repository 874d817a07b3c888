package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSecurityTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortSecurityTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModulePortSecurityTableService gets the Security Table populated
 * within the Secure Address Configuration
 */

public class SwitchModulePortSecurityTableService extends PortSecurityTableService {

    /**
     * Constructor.
     */
    public SwitchModulePortSecurityTableService() {
        // Records the module selected when the service is created.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets all the items from the security table. Also does the populating of all
     * the fields.
     * 
     * @param itms
     *            the vector for items
     * @return the vector of items added
     * @throws Exception
     *             the Exception
     */
    public List getAllItems(List itms) throws Exception {
        // Re-reads the selection on each call, so a module change between page loads is picked up.
        // With none selected the parent is not called and a fresh empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null) {
            return super.getAllItems(itms);
        }
        return new ArrayList();
    }

    /**
     * Gets the PortSecurityTable bean.
     * 
     * @return the subclass of PortSecurityTableBean
     */
    protected PortSecurityTableBean getBean() {
        return new SwitchModulePortSecurityTableBean();
    }

}
