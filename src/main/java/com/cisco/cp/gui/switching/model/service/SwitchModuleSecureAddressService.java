package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.SecureAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSecureAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Secure address service bound to the selected module.
 */
public class SwitchModuleSecureAddressService extends SecureAddressService {

    /**
     * Constructor.
     */
    public SwitchModuleSecureAddressService() {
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
     * Gets the SecureAddressBean bean.
     * 
     * @return the subclass of SecureAddressBean
     */
    protected SecureAddressBean getBean() {
        return new SwitchModuleSecureAddressBean();
    }

}
