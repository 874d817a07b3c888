package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.BridgeParameterBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleBridgeParameterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleBridgeParameterService
 * is the Module specific instance of BridgeParameterService.
 *
 */
public class SwitchModuleBridgeParameterService extends BridgeParameterService
{
    /**
     * CTOR
     */
    public SwitchModuleBridgeParameterService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.BridgeParameterService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on each call, so the list follows the current module. With no
        // module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.BridgeParameterService#getBean()
     */
    @Override
    protected BridgeParameterBean getBean() {
        // Supplies the module bean type.
        return new SwitchModuleBridgeParameterBean();
    }
}
