package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.video.view.beans.ISSModuleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ISS 
 * This class provides the Service layer implementation of UIPreviewServiceInterface
 * UIServiceInterface and its methods.
 * ISS Screen Service class is primarily responsible for getting the initial ISS screen
 * where it provides the IP address of ISS and whether the module is online.
 * 
 */

public class ISSModuleService 
									implements UIServiceInterface, UIPreviewServiceInterface
{
	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.lang.Object)
	 */
	public Object createItem(Object itm) throws Exception
	{
		return null;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
	 */
	public boolean deleteItem(Object itm) throws Exception
	{
		return false;
	}

	/**
	 * @param filters Filters used to retrieve a subset of items
	 * @return an empty list
	 * @throws Exception
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java.util.List)
	 */
	public List getAllItems(List filters) throws Exception {
	    // A new, empty, modifiable list is returned on every call.
	    List<ISSModuleBean> initList = new ArrayList<ISSModuleBean>();
	    
	    return initList;
	}

	/**
	 * @param id a Map of ids used to retrieve the item
	 * @return Object ISSModuleBean
	 * @throws Exception
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java.util.Map)
	 */
    public Object getItem(Map id) throws Exception {
        List PanoModuleList = null;
        ISSModule PanoModule = null;                    
        //Obtain the Service accessinterface from UIutils.
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        //Get the device from the UI utils class.
        CPNetworkEntity dev = UIUtils.getDevice(); 
        
        /* Get the ISS modules of the device from the database.*/
        // Only the first object is used.

        PanoModuleList = sIface.Query("from " + ISSModule.class.getName() + " where device = " + dev.getOID() + " and isDeleted != 1");
               
        // Throws DataAccessException rather than returning null when the device has no active ISS
        // module.
        if(PanoModuleList == null || PanoModuleList.isEmpty() || PanoModuleList.get(0) == null)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage)  ;
        }
        ISSModuleBean bean = new ISSModuleBean();
        // The bean takes the device's OID, not the OID of the module.
        bean.setOid(dev.getOID());

        PanoModule = (ISSModule)PanoModuleList.get(0);
        // The module must have a service engine, because its IP address is read without a null
        // check.
        ServiceEngine seEngine = PanoModule.getServiceEngine();
        bean.setISSIPAddress(seEngine.getModuleIPAddress());
        bean.setInitialized(PanoModule.isOnline());
        return bean;
    }

	/**
	 * @param itm
	 * @return boolean
	 * @throws Exception
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
	 */
	public boolean updateItem(Object itm) throws Exception {
	    // Always false, and nothing is changed.
	    return false;
	}
	
    /**
     * Updating is not supported; nothing is changed.
     * @param newItm An Object containing the updated item properties
     * @param oldItm An Object containing the existing item properties
     * @param changes A list of the properties that have been changed
     * @return always false
     * @throws Exception when error is encountered during this operation
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(
     * Object, Object, List)
     */
    public boolean updateItem(Object newItm,Object oldItm, List changes) throws Exception {
        return false;
    }
    
    /**
     * Preview is not supported.
     * @param cmds editCommands
     * @return always null
     * @throws Exception when an error is encountered
     */
    public Object preview(CommandBean[] cmds) throws Exception{
          return null;
    }
}
