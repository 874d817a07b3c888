package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.CurrentRootsTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleCurrentRootsTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleCurrentRootsService
 * is the Module specific instance of CurrentRootsService.
 *
 */
public class SwitchModuleCurrentRootsService extends CurrentRootsService
{
    /**
     * CTOR
     */
    public SwitchModuleCurrentRootsService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.CurrentRootsService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on each call, so the roots shown follow the current module.
        // With no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.CurrentRootsService#getBean()
     */
    @Override
    protected CurrentRootsTableBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleCurrentRootsTableBean();
    }
}
