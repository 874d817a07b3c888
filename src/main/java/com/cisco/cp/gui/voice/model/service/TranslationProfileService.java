package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.TranslationProfileBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TranslationProfileService implements ExtendedUIServiceInterface, UIPreviewServiceInterface
{
    private static final CPLogger LOGGER = new CPLogger(TranslationProfileService.class.getName());

    TranslationProfileManager uiManager = new TranslationProfileManager();

    private static final Command[] EMPTY_COMMAND = null;

    /**
     * Implemented for deleting multiple TranslationProfileBean.
     * 
     * @param itemList
     *            Collection of UI bean objects
     * @throws Exception
     *             the exception
     */
    @Override
    public boolean deleteItems(List itemList)
    throws Exception
    {
        // True whenever the manager returns a non-null result. Failures reach the caller only as
        // exceptions.
        if(null != deleteItems(itemList, false))
            return true;
        else
            return false;
    }

    /**
     * With isPreview true the manager builds a preview instead of applying the deletes.
     */
    public Object deleteItems(List itemList, boolean isPreview)
    throws Exception
    {
        return uiManager.deleteItems(itemList, isPreview);
    }

    /**
     * Implemented for creating new TranslationProfileBean.
     * 
     * @param itm
     *            UI bean object
     * @throws Exception
     *             the exception
     */
    @Override
    public Object createItem(Object itm)
    throws Exception
    {
        return createItem(itm, false);
    }

    public Object createItem(Object itm, boolean isPreview)
    throws Exception
    {
        TranslationProfileBean uiBean = (TranslationProfileBean) itm;
        return uiManager.create(uiBean, isPreview);
    }

    /**
     * Implemented for deleting TranslationProfileBean.
     * 
     * @param itm
     *            UI bean object
     * @throws Exception
     *             the exception
     */
    @Override
    public boolean deleteItem(Object itm)
    throws Exception
    {
        // True whenever the manager returns a non-null result for the single delete.
        if(null != deleteItem(itm, false))
            return true;
        else
            return false;
    }

    public Object deleteItem(Object itm, boolean isPreview)
    throws Exception
    {
        TranslationProfileBean uiBean = (TranslationProfileBean) itm;
        return uiManager.delete(uiBean, isPreview);
    }

    /**
     * Implemented for retrieving all TranslationProfileBean.
     * 
     * @param args
     *            not used
     * @throws Exception
     *             the exception
     */
    @Override
    public List getAllItems(List args)
    throws Exception
    {
        return uiManager.getAllTranslationProfiles();
    }

    /**
     * 
     * This method invoked when a user attempts to view TranslationProfile details.
     * 
     * @param id
     * @throws Exception
     */
    @Override
    public Object getItem(Map id)
    throws Exception
    {
        Object value = null;

        // A null or empty map yields null rather than an exception.
        if(id == null || id.isEmpty())
        {
            return value;
        }

        Iterator iter = id.keySet().iterator();
        Object key = null;
        // Only the first key the map's iterator yields is used. Its value is parsed through
        // toString as an Integer OID, so a non-numeric value throws NumberFormatException. A null
        // first key raises the generic UI exception.
        if(iter.hasNext() && (key = iter.next()) != null)
        {
            value = uiManager.get(new Integer(id.get(key).toString()));
        }
        else
        {
            LOGGER.debug("TranslationProfileService.getItem: Oid of the object to be retrieved cannot be null.");
            throw UISALUtil.getGenericUIException(null);
        }

        return value;
    }

    /**
     * This method invoked when a user attempts to update TranslationProfile details.
     * 
     * @param itm
     *            UI bean object
     * @throws Exception
     *             the exception
     */
    @Override
    public boolean updateItem(Object itm)
    throws Exception
    {
        // True whenever the manager returns a non-null update result.
        if(null != updateItem(itm, false))
            return true;
        else
            return false;
    }

    /**
     * This method invoked when a user attempts to update TranslationProfile details.
     * 
     * @param itm
     *            UI bean object
     * @param isPreview
     *            generate preview or execute the command.
     * @return Preview or Response
     * @throws Exception
     *             Command Exception
     */
    public Object updateItem(Object itm, boolean isPreview)
    throws Exception
    {
        TranslationProfileBean uiBean = (TranslationProfileBean) itm;
        return uiManager.update(uiBean, isPreview);
    }

    /**
     * Changes & oldItm parameters are not used for translationProfile.
     * Always returns false.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm,
            List changes) throws Exception {
        //nothing to do here
        return false;
    }
    
    
    @Override
    public Object preview(CommandBean commandBeans[])
        throws Exception
    {
        if(commandBeans == null || commandBeans.length == 0)
        {
            return null;
        }
        else
        {
            //check the command type
            /**
             * if multiple objects, the delete operations among them are previewed as a multiple delete
             * if single object then operation type can be create, update or delete
             */
            if(commandBeans.length > 1)
            {
                // With several commands, only those of operation type 3 are collected and
                // previewed together as one multiple delete. Other types are ignored, and if none
                // is type 3 the method ends up returning null.
                List<CPUIBean> beans = new ArrayList<CPUIBean>();
                for(CommandBean command : commandBeans)
                {
                    if(null != command && command.getOperationType() == 3)
                    {
                        beans.add(command.getBeanObj());
                    }
                }
                if(!beans.isEmpty())
                {
                    return deleteItems(beans, true);
                }
            }
            else if(commandBeans.length == 1)
            {
                CommandBean command = commandBeans[0];
                // A single command is routed by its type: 1 goes to create, 2 to update and 3 to
                // delete. Any other type, or a null bean, gives null.
                if(null != command && null != command.getBeanObj())
                { 
                    int opType = command.getOperationType();
                    if(opType == 1)
                    {
                        return createItem(command.getBeanObj(), true);
                    }
                    else if(opType == 2)
                    {
                        return updateItem(command.getBeanObj(), true);
                    }
                    else if(opType == 3)
                    {
                        return deleteItem(command.getBeanObj(), true);
                    }
                }
            }
        }
        
        return null;
    }

	
    /**
	 * Retrieves all translation profiles of the current device
	 * directly through the SAL interface.
	 * 
	 * @return list of TranslationProfileBean, or null if none exist
	 * @throws Exception
	 */    
    public List getAllProfiles() throws Exception {
    	final ServiceAccessInterface sIface =
	    		 ServiceAccessInterface.getInstance();

    	sIface.startTransaction();
    	try {
    	LOGGER.debug("TranslationProfileBean.getAllTranslationProfiles: -->");
		// The query keeps only profiles not flagged as deleted and bound to the current device's
		// OID.
		List list = sIface.Query(" from "+VoiceTranslationProfile.class.getName()+
					   " where isDeleted = false and device = "+UIUtils.getDevice().getOID());

		 // When no profile matches, the result is null rather than an empty list.
		 if (null != list && list.size() > 0) {
		            List<TranslationProfileBean> translationProfileSummary = new ArrayList<TranslationProfileBean>();
		            Iterator itr = list.iterator();
		            while (itr.hasNext()) {
		                VoiceTranslationProfile translationProfile = (VoiceTranslationProfile) itr.next();
		                TranslationProfileBean uiBean = new TranslationProfileBean();
		                // The manager copies each data-model profile into a fresh bean, and beans
		                // keep the query's order.
		                uiManager.getTranslationProfileBean(translationProfile, uiBean);
		                translationProfileSummary.add(uiBean);
		            }

		            LOGGER.debug("TranslationProfileBean.getAllTranslationProfiles: <--");
		            return translationProfileSummary;

		        }
		return null;
    	} finally {
    		sIface.stopTransaction();
    	}

	}


}
