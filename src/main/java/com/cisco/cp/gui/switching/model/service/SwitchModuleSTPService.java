package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.STPStatusBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSTPStatusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STP service bound to the selected module.
 */
public class SwitchModuleSTPService extends STPService {

	/**
     * Constructor.
     */ 
    public SwitchModuleSTPService() {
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
		// Does not re-read the selection. It relies on the value from construction or the last
		// getAllItems, and returns an empty list when none is set.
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
     * Gets the STPStatusBean bean.
     * 
     * @return the subclass of STPStatusBean
     */
    protected STPStatusBean getBean() {
        return new SwitchModuleSTPStatusBean();
    }

}
