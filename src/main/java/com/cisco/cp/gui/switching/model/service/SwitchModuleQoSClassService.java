package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.QosClassSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleQosClassSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * The Class SwitchModuleQoSClassService represents a service to fetch
 * information for the table in the QoS Class Configuration page for the
 * Switch Module
 * 
 */
public class SwitchModuleQoSClassService extends QoSClassService {

    /** The cpLogger. */
    private final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.SwitchModuleQoSClassService");

    /**
     * Instantiates a new Module QoSClass Service.
     */
    public SwitchModuleQoSClassService() {
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets the all the items in the QosClass Table
     * 
     * @param itms
     *            the list of items created until now
     * @return the populated list
     * @throws Exception
     *             the Exception
     */
    public List getAllItems(List itms) throws Exception {
        cpLogger.debug("SwitchModuleQoSClassService.getAllItems:-> ");

        // Waits for a module to become selected. It makes up to 20 tries one second apart, about
        // 20 seconds in all, and stops at the first non-null device.
        for(int i=0; i < 20; i++){
        	try {
	            // The sleep comes before each check, so even when a module is already selected the
	            // call takes at least one second.
	            Thread.sleep(1000);
	        }
	        catch(InterruptedException ie){
	            // An interrupt ends the wait at once and reaches the caller unchanged.
	            throw ie;
	        }
            device = UIUtils.getSelectedModuleCPNE();
            if(device != null){
            	break;
            }

        }

        if (device != null)
            return super.getAllItems(itms);
        else { 
			// Unlike the other module services, which show an empty table, this one throws after
			// the wait so the page can tell the user to retry.
			throw new CPException(
					"Unable to obtain information from the module. Try again by clicking on the feature link on the left navigation.");
		}
    }

    /**
     * creates an item in the Qos Table.
     * 
     * @param itm
     *            new Item to add
     * @return the information object give by the SAL
     * @throws CPException
     *
     */
	public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("SwitchModuleQoSClassService.createItem:-> ");
        // Create, update and delete re-read the selection once, without waiting. With no module
        // they return the inherited EMPTY_COMMAND and build no commands.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
			return super.createItem(itm);
			else
        return EMPTY_COMMAND;
    }

    /**
     * updates an item in the Qos Table.
     * 
     * @param itm
     *            the item to change
     * @return the information object give by the SAL
     *
     */
	public AbstractCommand[] updateItem(Object itm) throws Exception {
        cpLogger.debug("SwitchModuleQoSClassService.updateItem:-> ");
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
			return super.updateItem(itm);
			else
				return EMPTY_COMMAND;
    }

    /**
     * Delete a list of items in the Qos Table.
     * 
     * @param itms
     *            the items to delete
     * @return the information object give by the SAL
     * @throws Exception
     *
     */
	public AbstractCommand[] deleteItems(Object[] itms) throws Exception {
        cpLogger.debug("SwitchModuleQoSClassService.deleteItems:-> ");
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.deleteItems(itms);
        else
            return EMPTY_COMMAND;
    }

    /**
     * Gets the qos class bean.
     * 
     * @return the subclass of QosClassSummaryTableBean
     */
    protected QosClassSummaryTableBean getBean() {
        return new SwitchModuleQosClassSummaryTableBean();
    }

}
