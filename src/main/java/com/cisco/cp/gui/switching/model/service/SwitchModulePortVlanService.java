package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortVlanTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortVlanTableBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class SwitchModulePortVlanService gets the Vlan Table populated 
 * with all the fields
 */

public class SwitchModulePortVlanService extends PortVlanService {

    /**
     * Constructor.
     */
    public SwitchModulePortVlanService() {
        // Records the module selected at creation. Both public methods read it again before use.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets all the items from the vlan table. Also does the populating of all
     * the fields.
     * 
     * @param itms
     *            the vector for items
     * @return the vector of items added
     * @throws Exception
     *             the Exception
     */
    public List getAllItems(List itms) throws Exception {
        // With no module selected the table is empty and the parent is not called.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        else
            return new ArrayList();
    }

    /**
     * Gets the PortVlanTable bean.
     * 
     * @return the subclass of PortVlanTableBean
     */
    protected PortVlanTableBean getBean() {
        return new SwitchModulePortVlanTableBean();
    }

    /**
     * get the bag correspondent to the item selected.
     *
     * @param id
     *            item selected
     *
	 * @return the configuration bag
	 *
	 * @throws Exception
	 *             the exception*/
	public Object getItem(Map id) throws Exception {
        // Re-reads the selection so the item comes from the module chosen now.
        device = UIUtils.getSelectedModuleCPNE();
        // Returns null when no module is selected, unlike getAllItems, which returns an empty
        // list.
        if (device != null)
            return super.getItem(id);
        else
            return null;
    }

}
