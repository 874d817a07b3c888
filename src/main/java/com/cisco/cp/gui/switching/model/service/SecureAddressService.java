/*
 * Manages the port-security (secure) MAC addresses of a device for the UI. getAllItems shows what
 * the engine already stores, while readSecureAddress and readSecureAddressForModule read live
 * addresses from the device or selected module through SecureReader. Those read paths replace the
 * stored set in one transaction: every stored row for that device is deleted and the fresh list is
 * created. They then build beans from that same list. Module reads use
 * SwitchModuleSecureAddressBean and leave out the type information; all create, update, delete and
 * getItem methods return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.macaddress.dao.SecureReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.SecureAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.SecureAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSecureAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecureAddressService implements UIServiceInterfaceEx {
    
    private static final CPLogger cpLogger = new CPLogger(
    "com.cisco.cp.gui.switching.model.service.SecureAddressService");
    
    /**
     * Set in the constructor and used only by getAllItems; the read methods fetch their device at
     * call time.
     */
    protected CPNetworkEntity device;
    private final ServiceAccessInterface sInterface;
    private static final Command[] EMPTY_COMMAND=null;
    AbstractCommand[] commands=null;
    
    /**
     * Looks up the current device and the service access interface.
     */
    public SecureAddressService()
    {
        device=(CPNetworkEntity) UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();
    }
    
    public List getAllItems(List itms) throws Exception
    {
        
        // Reads only what the engine already stores and does not contact the device;
        // readSecureAddress refreshes that data.
        List<SecureAddress> dataModelList = getAllItemsFromEngine(device);
        return assembleUIBeansFromEngineModels(dataModelList);
    }
    
    private List<SecureAddress> getAllItemsFromEngine(CPNetworkEntity device) throws DatabaseException
    {
        // Only rows not flagged deleted are listed, unlike getAllSecureItemsFromEngine.
        List queryResult = sInterface.Query("from " + SecureAddress.class.getName() + " where device = " + device.getOID() + " and isDeleted=false");
        
        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger
            .error("SecureAddressService.getAllSecureItemsFromEngine ---> Secure Address DB query returns null");
            return null;
        }
    }
    
    private List assembleUIBeansFromEngineModels(List<SecureAddress> dataModelList)
    {
        List<SecureAddressBean> summaryBeans = new ArrayList<SecureAddressBean>();
        
        if (dataModelList == null)
            return null;
        
        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();
            if (element instanceof SecureAddress)
            {
                SecureAddress secureAddr = (SecureAddress) element;
                SecureAddressBean uiBean = getBean();
                uiBean.setSecureAddress(secureAddr.getSecureAddress());
                uiBean.setVlanID(secureAddr.getVlanId());
                uiBean.setoutputInterface(secureAddr.getOutputInterface());
                uiBean.setTypeInfo(secureAddr.getTypeInfo());
                // The OID is copied only when present, so beans for unsaved rows keep the bean's
                // default OID.
                if (secureAddr.getOID() != null)
                    uiBean.setOid(secureAddr.getOID());
                
                summaryBeans.add(uiBean);
            }
        }
        
        return summaryBeans;
    }
    
    protected SecureAddressBean getBean() {
        return new SecureAddressBean();
    }
    
    /**
     * This and the CRUD and getItem methods below only log and return null; both getItem overloads
     * are typed to return command arrays.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
	throws Exception
	{
    	cpLogger.debug("SecureAddressService.updateItem:-> ");	
    	return null;
	}
    
    public AbstractCommand[] deleteItem(Object item) throws CPException
    {
        cpLogger.debug("SecureAddressService.deleteItem:-> ");
        
        return null;
    }
    
    public AbstractCommand[] updateItem(Object item) throws Exception
    {
        return null;
    }
    
    public AbstractCommand[] createItem(Object itm) throws CPException
    {
        cpLogger.debug("SecureAddressService.createItem:-> ");
        
        return null;
    }
    
    public AbstractCommand[] getItem(Object itm) throws CPException
    {
        cpLogger.debug("SecureAddressService.getItem:-> ");
        
        return null;
    }
    
    public AbstractCommand[] getItem(Map itm) throws CPException
    {
        cpLogger.debug("SecureAddressService.getItem:-> ");
        
        return null;
    }
    
    public AbstractCommand[] deleteItems(Object[] items) throws Exception
    {
        cpLogger.debug("SecureAddressService.deleteItem:-> ");
        
        return null;
    }
    
    /**
     * This method will get the secure addresses from device,
     * save the information to the engine
     * and then return the bean objects representing the secure addresses to be displayed.
     * 
     * @throws Exception
     */
    public List<SecureAddressBean> readSecureAddress() throws Exception
    {
        // The current device is fetched at call time, not taken from the field.
        CPNetworkEntity device=(CPNetworkEntity) UIUtils.getDevice();
        
        return readSecureAddress(device);  
    }
    
    private List<SecureAddressBean> readSecureAddress(CPNetworkEntity device) throws Exception
    {
        SecureReader secureReader = new SecureReader();
        // SecureReader reads the addresses live from the device.
        List<SecureAddress> SecureAddressList = secureReader.getSecureAddresses(device);
        clearAndSaveSecureAddress(device,SecureAddressList);
        // Beans are built from the list that was just saved, without querying the engine again.
        return assembleUIBeansFromEngineModels(SecureAddressList);  	
        
    }
    
    private List<SecureAddress> getAllSecureItemsFromEngine(CPNetworkEntity device) throws DatabaseException
    {
        // This query has no isDeleted filter, so rows flagged deleted are also returned and
        // removed by the replace step.
        List queryResult = sInterface.Query("from " + SecureAddress.class.getName() + " where device = " + device.getOID());
        
        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger
            .error("SecureAddressService.getAllSecureItemsFromEngine ---> Secure Address DB query returns null");
            return null;
        }
    }
    
    
    /**
     * Clear all Secure Address objects associated with the current device object and save a fresh set into the engine.
     * 
     * @param device
     * @param secureAddressList
     */
    private void clearAndSaveSecureAddress(CPNetworkEntity device, List<SecureAddress> secureAddressList) {
        SecureAddress secureAddress;
        // Transactions run through the shared instance from getInstance, while the lookup below
        // goes through the field set by the constructor.
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        try {
            // Deleting and creating happen in one transaction. A DatabaseException rolls back,
            // which leaves the previous stored set, and is then passed on to the caller wrapped in
            // a RuntimeException. Other exceptions propagate without a rollback.
            sIface.startTransaction();
            
            // The rows to delete are fetched before anything is created, so only rows stored
            // before this call are removed.
            List<SecureAddress> dataModelList = getAllSecureItemsFromEngine(device);
            if(dataModelList != null){
                for (int i=0;i<dataModelList.size();i++){
                    secureAddress = dataModelList.get(i);
                    CounterPointDBDAO.deleteWithoutObjectTracking(secureAddress);
                }
            }
            
            // A null list from the reader means the old rows are deleted and none are created,
            // leaving the device with no stored addresses.
            if(secureAddressList != null){
                for (int i=0;i< secureAddressList.size();i++){
                    secureAddress = secureAddressList.get(i);
                    CounterPointDBDAO.createWithoutObjectTracking(secureAddress);
                }
            }
            
            sIface.stopTransaction();
        } catch (DatabaseException dE) {
            sIface.rollbackTransaction();
            throw new RuntimeException(dE);
        }
    }
    
    public List<SecureAddressBean> readSecureAddressForModule() throws Exception
    {
    	CPNetworkEntity device=(CPNetworkEntity) UIUtils.getSelectedModuleCPNE();
    	// With no selected module the result is an empty list; nothing is read or stored.
    	if(device == null)
    		return new ArrayList<SecureAddressBean>();
        
        SecureReader secureReader = new SecureReader();
        List<SecureAddress> SecureAddressList = secureReader.getSecureAddresses(device);
        clearAndSaveSecureAddress(device,SecureAddressList);
        return assembleUIBeansFromEngineModelsForModule(SecureAddressList);  	
        
    }
    /**
     * Differs from assembleUIBeansFromEngineModels: it creates SwitchModuleSecureAddressBean
     * directly, so overriding getBean has no effect here, and it does not copy the type
     * information.
     */
    private List assembleUIBeansFromEngineModelsForModule(List<SecureAddress> dataModelList)
    {
        List<SecureAddressBean> summaryBeans = new ArrayList<SecureAddressBean>();
        
        if (dataModelList == null)
            return null;
        
        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();
            if (element instanceof SecureAddress)
            {
                SecureAddress secureAddr = (SecureAddress) element;
                SecureAddressBean uiBean = new SwitchModuleSecureAddressBean();
                uiBean.setSecureAddress(secureAddr.getSecureAddress());
                uiBean.setVlanID(secureAddr.getVlanId());
                uiBean.setoutputInterface(secureAddr.getOutputInterface());
                if (secureAddr.getOID() != null)
                    uiBean.setOid(secureAddr.getOID());
                
                summaryBeans.add(uiBean);
            }
        }
        
        return summaryBeans;
    }
}
