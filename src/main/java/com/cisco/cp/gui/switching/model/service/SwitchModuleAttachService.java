package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AttachBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleAttachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleAttachService
 * is the Module specific instance of AttachService.
 *
 */
public class SwitchModuleAttachService extends AttachService
{
    /**
     * CTOR
     */
    public SwitchModuleAttachService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.AttachService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on each call, so the list follows the module chosen now rather
        // than at construction. With no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.AttachService#getBean()
     */
    @Override
    protected AttachBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleAttachBean();
    }
}
