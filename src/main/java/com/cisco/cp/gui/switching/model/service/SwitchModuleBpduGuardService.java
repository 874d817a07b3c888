/*
 * Scopes BpduGuardService to the currently selected switch module: the device is set to the
 * module's entity when the service is built and looked up again before each getAllItems. If no
 * module is selected, both read methods return an empty list instead of calling the base class,
 * and getBean supplies the module-specific bean.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.BpduGuardBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleBpduGuardBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SwitchModuleBpduGuardService
 * is the Module specific instance of BpduGuardService.
 *
 */
public class SwitchModuleBpduGuardService extends BpduGuardService
{
    /**
     * CTOR
     */
    public SwitchModuleBpduGuardService()
    {
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.BpduGuardService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public List getAllItems( List itms ) throws Exception
    {
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    
    @Override
    public Object getItem( Map itm ) throws CPException
    {
        // The device is not looked up again here, so this check uses the value from construction
        // or from the most recent getAllItems call.
        if( device == null )
            return new ArrayList();
        return super.getItem( itm );
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.BpduGuardService#getBean()
     */
    @Override
    protected BpduGuardBean getBean()
    {
        return new SwitchModuleBpduGuardBean();
    }

}
