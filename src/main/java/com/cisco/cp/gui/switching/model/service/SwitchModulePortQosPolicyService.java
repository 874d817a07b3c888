package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortQosPolicyBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortQosPolicyBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class SwitchModulePortQosPolicyService represents a service to fetch
 * information for the table in the Port Qos Policy Configuration page for the
 * Switch Module
 * 
 */
public class SwitchModulePortQosPolicyService extends PortQosPolicyService {

    /** The cpLogger. */
    private final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.switching.model.service.SwitchModulePortQosPolicyService");

    /** The Constant EMPTY_COMMANDS. */
    private static final Command[] EMPTY_COMMANDS = new Command[0];

    /**
     * Instantiates a new Module PortQosPolicy Service.
     */
    public SwitchModulePortQosPolicyService() {
        // Records the module selected at creation. Every public method below reads it again before
        // use.
        device = UIUtils.getSelectedModuleCPNE();
    }

    /**
     * Gets the all the items in the PortQosPolicy Table
     * 
     * @param itms
     *            the list of items created until now
     * @return the populated list
     * @throws Exception
     *             the Exception
     */
    public List getAllItems(List itms) throws Exception {
        // Logs entry before the selection is read, so every call is traced even when no module is
        // selected.
        cpLogger.debug("SwitchModulePortQosPolicyService.getAllItems:-> ");
        // Re-reading the selection in each entry point means reads and updates always target the
        // module chosen at the time of the call.
        device = UIUtils.getSelectedModuleCPNE();
        if (device != null)
            return super.getAllItems(itms);
        else
            return new ArrayList();
    }

    /**
     * Gets an item of the PortQosPolicy Table.
     * 
     * @param id
     *            the id of the item
     * @return the information object give by the SAL
     * @throws Exception
     *             the Exception
     */
    public Object getItem(Map id) throws Exception {
        cpLogger.debug("SwitchModulePortQosPolicyService.getItem:-> ");
        device = UIUtils.getSelectedModuleCPNE();
        // With no module selected this returns null, while getAllItems returns an empty list.
        // Callers must check for null.
        if (device != null)
            return super.getItem(id);
        else
            return null;
    }

    /**
     * updates an item in the Qos Table.
     * 
     * @param itm
     *            the item to change
     * @return the information object give by the SAL
     * @throws Exception
     *             the Exception
     */
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        cpLogger.debug("SwitchModulePortQosPolicyService.updateItem:-> ");
        device = UIUtils.getSelectedModuleCPNE();
        // With no module selected no commands are built. The shared zero-length array is returned,
        // which is never null and has nothing to alter.
        if (device != null)
            return super.updateItem(itm);
        else
            return EMPTY_COMMANDS;
    }

    /**
     * Gets the qos policy bean.
     * 
     * @return the subclass of PortQosPolicyBean
     */
    protected PortQosPolicyBean getBean() {
        return new SwitchModulePortQosPolicyBean();
    }

}
