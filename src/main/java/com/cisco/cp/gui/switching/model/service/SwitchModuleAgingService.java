package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AgingBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleAgingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SwitchModuleAgingService is the Module specific instance of AgingService.
 *
 */
public class SwitchModuleAgingService extends AgingService
{
    /**
     * CTOR
     */
    public SwitchModuleAgingService()
    {
        // Targets the selected module rather than the main device. It stays null when no module is
        // selected.
        device = UIUtils.getSelectedModuleCPNE();
    }
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.AgingService#getItem(java.util.Map)
     */
    public Object getItem( Map itm ) throws CPException
    {
        // Uses the device from construction or from the last getAllItems call. With no module, an
        // empty list is returned in place of the item.
        if( device == null )
            return new ArrayList();
        return super.getItem( itm );
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.AgingService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    public List getAllItems( List itms ) throws Exception
    {
        // Reads the selection again on every call, so the list follows a module chosen after this
        // service was built. With no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.AgingService#getBean()
     */
    @Override
    protected AgingBean getBean()
    {
        // Supplies the module bean type in place of the base bean.
        return new SwitchModuleAgingBean();
    }
}
