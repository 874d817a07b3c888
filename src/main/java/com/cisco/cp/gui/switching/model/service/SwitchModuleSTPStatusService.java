package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.STPStatusTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSTPStatusTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * STP status table service bound to the selected module.
 */
public class SwitchModuleSTPStatusService extends STPStatusService{

    /**
     * Instantiates a new Module STPStatus Table Service.
     */
    public SwitchModuleSTPStatusService() {
        device = UIUtils.getSelectedModuleCPNE();
    }
	
    /**
     * Gets the all the items in the STPStatus Table.
     * 
     * @param itms
     *            the list of items created until now
     * @return the populated list
     * @throws Exception
     *             the Exception
     */
	public List getAllItems(List itms) throws Exception {
        // Re-reads the selection on each call. With no module the parent is skipped and a new
        // empty list is returned.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        else
            return new ArrayList();
    } 

    /**
     * Gets the STPStatusTable bean.
     * 
     * @return the subclass of STPStatusTableBean
     */
    protected STPStatusTableBean getBean() {
        return new SwitchModuleSTPStatusTableBean();
    }

}
