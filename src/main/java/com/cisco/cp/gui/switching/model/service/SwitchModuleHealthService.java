package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.HealthTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleHealthTableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SwitchModuleHealthService
 * is the Module specific instance of HealthService.
 *
 */
public class SwitchModuleHealthService extends HealthService
{
    /**
     * CTOR
     */
    public SwitchModuleHealthService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.HealthService#getItem(java.util.Map)
     */
    public Object getItem( Map itm ) throws CPException
    {
        // Does not reread the selection; it relies on the constructor or the last getAllItems.
        // With no module, an empty list stands in for the item.
        if( device == null )
            return new ArrayList();
        return super.getItem( itm );
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.HealthService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on each call, so health data follows the current module. With
        // no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.HealthService#getBean()
     */
    @Override
    protected HealthTableBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleHealthTableBean();
    }
}
