package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortStatisticsTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortStatisticsTableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class SwitchModulePortStatisticsTableService represents a service to fetch
 * information for the table in the Port Statistics Configuration page for the
 * Switch Module
 * 
 */
public class SwitchModulePortStatisticsTableService extends PortStatisticsTableService {

    /**
     * Constructor.
     */
    public SwitchModulePortStatisticsTableService() {
        // Records the module at construction. getItem below uses this value or the one left by the
        // last getAllItems.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets all the items from the port statistics table. Also does the populating of all the fields.
     * 
     * @param itms
     *            the vector for items
     * @return the vector of items added
     * @throws Exception
     *             the Exception
     */
    public List getAllItems(List itms) throws Exception {
        // Refreshes the selection before filling the table. An empty list is returned when no
        // module is chosen.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null) {
            return super.getAllItems(itms);
        }
        return new ArrayList();
    }

    /**
     * Gets the PortStatisticsTable bean.
     * 
     * @return the subclass of PortStatisticsTableBean
     */
    protected PortStatisticsTableBean getBean() {
        return new SwitchModulePortStatisticsTableBean();
    }
    
    /**
	 * Gets the item selected
	 * 
	 * @param itm
	 *            the item to change
	 * @return the information object give by the SAL
	 * @throws CPException
	 *             the CPException
	 */
	public Object getItem(Map itm) throws CPException {
		// Does not re-read the selection. When no module is set an empty list comes back in place
		// of an item, so callers receive a List rather than null.
		if (device == null) {
			return new ArrayList();
		}
		return super.getItem(itm);
	}

}
