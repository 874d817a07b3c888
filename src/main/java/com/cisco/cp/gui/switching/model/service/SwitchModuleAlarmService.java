package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AlarmBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleAlarmBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SwitchModuleAlarmService
 * is the Module specific instance of AlarmService.
 *
 */
public class SwitchModuleAlarmService extends AlarmService
{
    /**
     * CTOR
     */
    public SwitchModuleAlarmService()
    {
        // Targets the selected module rather than the main device. It stays null when no module is
        // selected.
        device = UIUtils.getSelectedModuleCPNE();
    }
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param id
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.AlarmService#getItem(java.util.Map)
     */
    public Object getItem( Map id ) throws CPException
    {
        // Does not reread the selection; it relies on the constructor or the last getAllItems.
        // With no module, an empty list stands in for the item.
        if( device == null )
            return new ArrayList();
        return super.getItem( id );
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.AlarmService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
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
     * @see com.cisco.cp.gui.switching.model.service.AlarmService#getBean()
     */
    @Override
    protected AlarmBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleAlarmBean();
    }

}
