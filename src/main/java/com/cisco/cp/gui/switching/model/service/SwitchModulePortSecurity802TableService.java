package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSecurity802TableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortSecurity802TableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class SwitchModulePortSecurity802TableService gets the 802 Table populated
 * within the Secure Address Configuration 
 */

public class SwitchModulePortSecurity802TableService extends PortSecurity802TableService {

    /**
     * Constructor.
     */
    public SwitchModulePortSecurity802TableService() {
        // Records the module selected at creation. Both methods below read it again before use.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets all the items from the 802 table. Also does the populating of all the fields.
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
        return new ArrayList();
    }

    /**
     * Save the new and old settings in the bag object.
     * 
     * @param itm
     *            item to change
     * @return the configuration bag
     * @throws Exception
     *             the exception
     */
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        // Re-reads the selection so the update goes to the module chosen now.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.updateItem(itm);
        // Returns null rather than an empty array when no module is selected. Callers must check
        // for null before using the commands.
        return null;
    }

    /**
     * Gets the PortSecurity802Table bean.
     * 
     * @return the subclass of PortSecurity802TableBean
     */
    protected PortSecurity802TableBean getBean() {
        return new SwitchModulePortSecurity802TableBean();
    }

}
