package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.EgressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleEgressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchModuleEgressPolicyService
 * is the Module specific instance of EgressPolicyService.
 *
 */
public class SwitchModuleEgressPolicyService extends EgressPolicyService {
	private final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.SwitchModuleEgressPolicyService");
    /**
     * CTOR
     */
    public SwitchModuleEgressPolicyService()
    {
        // Targets the selected module. It stays null when none is selected.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itms
     * @return 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#getAllItems(java.util.List)
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public List getAllItems( List itms ) throws Exception
    {
    	cpLogger.debug("SwitchModuleEgressClassService.getAllItems:-> ");
        // Reads the selection again on each call. With no module, the result is an empty list.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.getAllItems( itms );
        return new ArrayList();
    }
    
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#createItem(java.lang.Object)
     */
    @Override
    public Object createItem(Object itm) throws Exception
    {
        cpLogger.debug("SwitchModuleEgressPolicyService.createItem:-> ");
        // Every read and write method here reads the selection again before delegating, so the
        // change applies to the module selected now. With no module, create returns an empty list
        // and the base class is not called.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.createItem( itm );
        return new ArrayList();
    }   
    
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @param isPreview
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#createItem(java.lang.Object, boolean)
     */
    @Override
    public Object createItem(Object itm,boolean isPreview) throws Exception
    {
        cpLogger.debug("SwitchModuleEgressPolicyService.createItem with Preview:-> ");
        // With no module, the result is an empty list, as in createItem(Object).
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.createItem( itm,isPreview );
        return new ArrayList();
    }
    
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#updateItem(
     *     java.lang.Object)
     */
    @Override
    public boolean updateItem(Object itm) throws Exception
    {
    	cpLogger.debug("SwitchModuleEgresspolicyService.updateItem:-> ");
        // With no module, the result is false and the base class is not called.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.updateItem(itm);
        return false;
    }
    
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @param isPreview
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#updateItem(
     *     java.lang.Object, boolean)
     */
    @Override
    public Object updateItem(Object itm,boolean isPreview) throws Exception
    {
    	cpLogger.debug("EgressQospolicyService.updateItem--with Preview:-> ");
        device = UIUtils.getSelectedModuleCPNE();
        // With no module, the result is Boolean false, boxed in the Object result.
        if( device != null )
            return super.updateItem(itm, isPreview);
        return false;
    }

	/**
     * Overridden to implement check as to whether to proceed or not.
     * @param items
     * @return
     * @throws Exception 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#deleteItems(java.util.List)
     */
    @Override
    public boolean deleteItems( List items ) throws Exception
    {
    	cpLogger.debug("SwitchModuleEgresspolicyService.deleteItems:-> ");
        // With no module, the result is false and nothing is delegated.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.deleteItems( items );
        return false;
    }
    
    /**
     * Overridden to implement check as to whether to proceed or not.
     * @param itm
     * @param isPreview
     * @return Object
     * @throws CPException 
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#deleteItems(java.util.List, boolean)
     */
    
    @Override
    public Object deleteItems( List itm ,boolean isPreview) throws CPException
    {
    	cpLogger.debug("SwitchModuleEgresspolicyService.deleteItems==with Preview:-> ");
        // With no module, the result is null. The other methods give an empty list or false here.
        device = UIUtils.getSelectedModuleCPNE();
        if( device != null )
            return super.deleteItems( itm,isPreview );
       return null; 
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.gui.switching.model.service.EgressPolicyService#getBean()
     */
    @Override
    protected EgressBean getBean()
    {
        // Supplies the module bean type.
        return new SwitchModuleEgressBean();
    }
}
