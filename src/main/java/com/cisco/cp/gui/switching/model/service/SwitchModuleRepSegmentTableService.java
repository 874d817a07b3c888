package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.RepSegmentTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleRepSegmentTableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * REP segment service bound to the selected module.
 */
public class SwitchModuleRepSegmentTableService extends RepSegmentTableService {

	/**
     * Constructor.
     */ 
    public SwitchModuleRepSegmentTableService() {
        device = UIUtils.getSelectedModuleCPNE();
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
		// Uses the device as last set and does not re-read the selection. With no module an empty
		// list is returned in place of an item.
		if (device == null) {
			return new ArrayList();
		}
		return super.getItem(itm);
	}
	
    /**
     * Gets all the items from the summary table. Also does the populating of all the fields.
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
     * Gets the RepSegmentTableBean bean.
     * 
     * @return the subclass of RepSegmentTableBean
     */
    protected RepSegmentTableBean getBean() {
        return new SwitchModuleRepSegmentTableBean();
    }

}
