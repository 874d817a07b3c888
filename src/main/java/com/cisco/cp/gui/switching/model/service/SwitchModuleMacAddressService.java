package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.MacAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleMacAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleMacAddressService
 * is the Module specific instance of MacAddressService.
 */
public class SwitchModuleMacAddressService extends MacAddressService
{
    /**
     * CTOR
     */
    public SwitchModuleMacAddressService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.MacAddressService#getAllItems(java.util.List)
     */
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on each call, so the address list follows the current module.
        // With no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.MacAddressService#getBean()
     */
    @Override
    protected MacAddressBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleMacAddressBean();
    }
}
