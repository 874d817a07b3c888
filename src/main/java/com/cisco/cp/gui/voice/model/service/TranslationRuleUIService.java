package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.TranslationRuleUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * UI service for voice translation rules.
 */
public class TranslationRuleUIService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	private TranslationRuleUIManager uiManager = new TranslationRuleUIManager();
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.VoiceTranslationRuleSummaryService");
	
	/**
	 * Implemented for creating new TranslationRuleUIBean. 
	 * @param itm UI bean object
	 * @throws CPException 
	 */
	@Override
	public Object createItem(Object itm) throws CPException {
	    return createItem(itm, false);
	}
	
	
	public Object createItem(Object itm, boolean isPreview) throws CPException {
        return uiManager.create((TranslationRuleUIBean)itm, isPreview);
    }
	
	/**
	 * Implemented for deleting TranslationRuleUIBean.
	 * @param itm UI bean object
	 * @throws CPException
	 */
	@Override
	public boolean deleteItem(Object itm) throws CPException {

		// This always returns true. Failures surface only as exceptions.
		deleteItem(itm, false);
		return true;
    }
    
    public Object deleteItem(Object itm, boolean isPreview) throws CPException {
        TranslationRuleUIBean uiBean = (TranslationRuleUIBean) itm;
        return uiManager.delete( uiBean.getOid(), isPreview);
    }
    
    
    /**
     * Implemented for deleting multiple TranslationRuleUIBean.
     * @param itemList Collection of UI bean objects
     * @throws Exception
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
    	
    	// This always returns true, even when the manager returns Boolean false for a null list or
    	// null for an empty one.
    	deleteItems(itemList, false);
    	return true;
    }
    
    public Object deleteItems(List itemList, boolean isPreview) throws Exception {
    	return uiManager.deleteItems(itemList, isPreview);
    }
    
    
    /**
     * This method invoked when a user attempts to get summary
     * of all the VoiceTranslationRule.
     * 
     * @param args not used
     * @throws CPException
     */
    @Override
    public List getAllItems(List args) throws CPException {
        List<TranslationRuleUIBean> voiceTranslationRules = new ArrayList<TranslationRuleUIBean>();
        // Without a current device the result is an empty list, never null.
        if (UIUtils.getDevice() == null) {
        	cpLogger.debug("No Device set.");
            return voiceTranslationRules;
        } else {
            cpLogger.debug("VoiceTranslationRule Query from the device " + UIUtils.getDevice().getHostIPAddress());
            VoiceTranslationRule vtr = new VoiceTranslationRule();
            // The template rule carries the current device and is handed to getAllObjects.
            vtr.setDevice(UIUtils.getDevice());
            List list = UIUtils.getSALInf().getAllObjects(vtr);
            uiManager.assembleVTRSummary(voiceTranslationRules, list);
        }
        
        return voiceTranslationRules;
    }
    
    
    /**
	 * This method invoked when a user attempts to
	 * view VoiceTranslationRule details.
	 * 
	 * @param id
	 * @throws CPException
	 */
	@Override
    public Object getItem(Map id) throws CPException {
    	Object value = null;
		
		if(id == null || id.isEmpty()) {
			return value;
		}
		
		Iterator iter = id.keySet().iterator();		
		Object key = null;
		
		// Only the first key the map's iterator yields is used, and its value is parsed as an
		// Integer OID. A null first key raises the generic UI exception.
		if(iter.hasNext() && (key = iter.next()) != null) {
			value = get(new Integer(id.get(key).toString()));
		} else {
			cpLogger.debug("TranslationRuleUIService.getItem: Oid of the object to be retrieved cannot be null.");
	    	throw UISALUtil.getGenericUIException( null );
		}
		
		return value;
    }
    
    
    /**
     * This method invoked when a user attempts to update translationrule 
     * properties
     * @param itm UI bean to be updated
     */
    @Override
    public boolean updateItem(Object itm) throws CPException {
    	updateItem(itm, false);
   
    	return true;
    }

    
    /**
     * @param itm
     * @param isPreview
     * @return Object
     * @throws CPException
     */
    public Object updateItem(Object itm, boolean isPreview) throws CPException {
        TranslationRuleUIBean uiBean = (TranslationRuleUIBean) itm;
        Object result = null;
        
        if (uiBean != null) {
            // A positive OID is updated as an existing rule, while zero or a negative OID is
            // created instead.
            if (uiBean.getOid() > 0) {
                result = uiManager.update(uiBean, isPreview);
            } else {
                result = uiManager.create(uiBean, isPreview);
                // On the create path the manager's result is replaced by Boolean true, so the
                // caller gets true rather than the filled bean or preview result.
                result = (uiBean != null);
            }
            return result;
        }
        cpLogger.debug("TranslationRuleUIService.updateItem: TranslationRuleUIBean cannot be null.");
        throw UISALUtil.getGenericUIException( null );
    }

    /**
     * This API is used for edit existing object.
     * oldItm and changes are not used; the new item is simply updated.
     * 
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
        // The old item and the change list are ignored, so the same create-or-update choice on the
        // OID applies.
        return updateItem(newItm);
    }
    
	
	/**
	 * This method invoked when a user attempts to
	 * view VoiceTranslationRule details.
	 * 
	 * @param oid
	 * @throws CPException
	 */
	public TranslationRuleUIBean get(int oid) throws CPException {
		cpLogger.debug("inside get.");
	    ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
	    VoiceTranslationRule voiceTranslationRule = (VoiceTranslationRule)serviceInterface.findByIDandType(oid,VoiceTranslationRule.class.getName());
	    
	    if(voiceTranslationRule == null) {
	    	cpLogger.debug("TranslationRuleUIService.get: No voiceTranslationRule exists corresponding to the oid: " + oid);
	    	throw UISALUtil.getGenericUIException( null );
	    }
	    // A fresh bean is filled, with reject-pattern sub-rules counted rather than listed.
	    TranslationRuleUIBean uiBean = uiManager.assembleVTRule(voiceTranslationRule, new TranslationRuleUIBean());
	    return uiBean;
	}
	
	/**
	 * Invoked by the framework.
	 * @throws Exception 
	 */
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
	    
	    if(null != commands) {
            // With several commands, only type 3 deletes are collected and previewed as one batch.
            // Other types are ignored, and null is returned when none is found.
            if(commands.length > 1) {
                
                List objects = new ArrayList();
                
                for( CommandBean command: commands) {
                    if (null != command) {
                        int opType = command.getOperationType();

                        if (opType == 3) {
                            objects.add(command.getBeanObj());
                        } 
                    }
                }
                
                if (!objects.isEmpty()) {
                    return deleteItems(objects, true);
                }
            } else if(commands.length == 1) {
                // A single command is routed by type: 1 goes to create, 2 to update and 3 to
                // delete. Otherwise the result is null.
                for(CommandBean command: commands) {
                    if (null != command && null != command.getBeanObj()) {
                        int opType = command.getOperationType();

                        if (opType == 1) {
                            return createItem(command.getBeanObj(), true);
                        } else if (opType == 2) {
                            return updateItem(command.getBeanObj(), true);
                        } else if (opType == 3) {
                            return deleteItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
	    }
	    return null;
	}
	
	/**
	 * Retrieves all translation rules of the current device
	 * directly through the SAL interface.
	 * 
	 * @return All Translation Rules
	 * 
	 * @throws Exception
	 */	
	public List getAllTranslationRules() throws Exception {
		ServiceAccessInterface sIface =
			ServiceAccessInterface.getInstance();
		sIface.startTransaction();
		try {
	    
	    List<TranslationRuleUIBean> voiceTranslationRules = new ArrayList<TranslationRuleUIBean>();
        // Without a current device the result is an empty list, never null.
        if (UIUtils.getDevice() == null) {
        	cpLogger.debug("No Device set.");
            return voiceTranslationRules;
        } else {
            cpLogger.debug("VoiceTranslationRule Query from the device " + UIUtils.getDevice().getHostIPAddress());
            VoiceTranslationRule vtr = new VoiceTranslationRule();
            vtr.setDevice(UIUtils.getDevice());
            List list = UIUtils.getSALInf().getAllObjects(vtr);
            uiManager.assembleVTRSummary(voiceTranslationRules, list);
        }
        return voiceTranslationRules;
		} finally {
			sIface.stopTransaction();
		}
    }
}
