/*
 * Backs a UI screen for spanning-tree port parameters of the current device. getAllItems queries
 * the stored PortParameter rows for that device and copies each into a PortParameterBean.
 * updateItem checks the edited bean's path cost, copies its fields onto the stored entity and
 * wraps it in one UPDATE command for the caller. readPortParameterInfo and
 * readPortParameterInfoForModule fetch VLAN info through PortParameterReader for the device or the
 * selected module and return beans carrying only each VLAN ID. getItem, createItem, the delete
 * methods and the three-argument updateItem return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.stpconfiguration.dao.PortParameterReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.PortParameter;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.VlanInfo;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortParameterBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleVlanInfoBean;
import com.cisco.cp.gui.switching.view.beans.VlanInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortParameterService implements UIServiceInterfaceEx {

    private final static CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.switching.model.service.PortParameterService");

    /**
     * Read once when the service is constructed, so queries and updates use the device that was
     * current at that moment, not at call time.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    AbstractCommand[] commands = null;

    public PortParameterService() {
    }

    /*
     * Methods for UI interface
     */

    public List getAllItems(List itms) throws Exception {
        List<PortParameter> dataModelList = this.getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * A null list from the engine is passed on as null rather than as an empty list, so callers of
     * getAllItems must handle null.
     */
    private List assembleUIBeansFromEngineModels(List<PortParameter> dataModelList) {

        List<PortParameterBean> summaryBeans = new ArrayList<PortParameterBean>();

        if (dataModelList == null) {
            return null;
        }

        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            // Elements that are not PortParameter instances are skipped without a log entry, so
            // the result can be shorter than the query result.
            if (element instanceof PortParameter) {

                PortParameter portParameter = (PortParameter) element;
                // Goes through getBean so that a subclass overriding it changes the bean type
                // produced here.
                PortParameterBean uiBean = getBean();

                uiBean.setOid(portParameter.getOID());
                uiBean.setVlanID(portParameter.getVlanID());
                uiBean.setPort(portParameter.getPort());
                uiBean.setState(portParameter.getState());
                uiBean.setPathCost(portParameter.getPathCost());
                uiBean.setPortFast(portParameter.getPortFast());
                uiBean.setPriority(portParameter.getPriority());
                uiBean.setGuard(portParameter.getGuard());
                uiBean.setLinkType(portParameter.getLinkType());
                uiBean.setUdld(portParameter.isUdld());

                summaryBeans.add(uiBean);
            }
        }
        return summaryBeans;
    }

    private List<PortParameter> getAllItemsFromEngine() throws DatabaseException {
        // Selects every PortParameter row whose device matches the OID of the device captured at
        // construction.
        List queryResult = sInterface.Query("from " + PortParameter.class.getName() + " where device = "
                + device.getOID());
        if (queryResult != null) {
            // The cast is unchecked; assembleUIBeansFromEngineModels filters elements by type
            // afterwards.
            return (List<PortParameter>) queryResult;
        } else {
            cpLogger.error("PortParameterService.getAllItemsFromEngine ---> STP PortParameter DB query returns null");
            return null;
        }
    }

    public Object getItem(Map id) throws Exception {
        return null;
    }

    public AbstractCommand[] updateItem(Object item) throws Exception {

        // Delegates with isPreview set to false.
        return updateItem(item, false);
    }

    public AbstractCommand[] updateItem(Object item, boolean isPreview) throws CPException {

        PortParameterBean uiBean = ((PortParameterBean) item);

        // A null bean or an oid of zero or below yields null, meaning no command; a
        // non-PortParameterBean argument fails with ClassCastException on the cast above.
        if (uiBean != null && uiBean.getOid() > 0) {

            PortParameter portParameter = (PortParameter) sInterface.findByIDandType(uiBean.getOid(), PortParameter.class
                    .getName());
            if (portParameter == null) {
                // A stale oid with no stored row surfaces as a NullPointerException carrying that
                // oid.
                throw new NullPointerException("No PortParameter exists corresponding to the oid: " + uiBean.getOid());
            }
            Command cmdPortParameter = new Command();
            Command[] command = null;
            command = new Command[1];

            String pathCost = uiBean.getPathCost();
            if (pathCost != null && !pathCost.equals("")) {
                // Non-numeric text, or a number beyond int range such as "3000000000", makes
                // Integer.parseInt throw NumberFormatException before the range check.
                int pathCostInt = Integer.parseInt(pathCost);
                // Accepted range is 1 to 200000000 inclusive: "1" and "200000000" pass, while "0"
                // or "250000000" raise the range CPException.
                if (pathCostInt >= 1 && pathCostInt <= 200000000) {
                    // Each editable field, including port and VLAN ID, overwrites the loaded
                    // entity, and the device is reset to this service's device.
                    portParameter.setState(uiBean.getState());
                    portParameter.setPort(uiBean.getPort());
                    portParameter.setPathCost(uiBean.getPathCost());
                    portParameter.setPortFast(uiBean.getPortFast());
                    portParameter.setPriority(uiBean.getPriority());
                    portParameter.setVlanID(uiBean.getVlanID());
                    portParameter.setGuard(uiBean.getGuard());
                    portParameter.setLinkType(uiBean.getLinkType());
                    portParameter.setUdld(uiBean.isUdld());
                    portParameter.setDevice(device);
                    cmdPortParameter.setManagedResource(portParameter);
                    cmdPortParameter.setOperationType(Command.OPERATION_TYPE.UPDATE);
                    command[0] = cmdPortParameter;
                    // The single UPDATE command is returned without being submitted here.
                    return command;
                } else {
                    throw new CPException("Invalid range for Path Cost");
                }
            } else {
                throw new CPException("Value can't be empty for Path Cost");
            }
        } else {
            return null;
        }

    }

    /**
     * Like createItem and the delete methods below, this produces no command and returns null.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        return null;

    }

    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("PortParameterService.deleteItem:-> ");
        return null;
    }

    public AbstractCommand[] createItem(Object itm) throws CPException {

        cpLogger.debug("PortParameterService.createItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("PortParameterService.deleteItems:-> ");
        return null;
    }

    /*
     * Methods for assembling the VLAN info beans from the data model objects
     */

    private List getPortParameterBean(List<VlanInfo> dataModelList) throws Exception {
        // A null list returns null; otherwise each VlanInfo becomes a plain VlanInfoBean holding
        // only its VLAN ID, and other element types are skipped.
        List<VlanInfoBean> summaryBeans = new ArrayList<VlanInfoBean>();
        if (dataModelList == null) {
            return null;
        }
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof VlanInfo) {
                VlanInfo vlanInfo = (VlanInfo) element;
                VlanInfoBean uiBean = new VlanInfoBean();
                uiBean.setVlanID(vlanInfo.getVlanID());
                summaryBeans.add(uiBean);

            }
        }
        return (List) summaryBeans;
    }

    //Builds the VLAN info beans for a switch module
    private List getPortParameterBeanforModule(List<VlanInfo> dataModelList) throws Exception {
        List<VlanInfoBean> summaryBeans = new ArrayList<VlanInfoBean>();
        if (dataModelList == null) {
            return null;
        }
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof VlanInfo) {
                VlanInfo vlanInfo = (VlanInfo) element;
                // Uses the module-specific bean subtype, stored in a list typed as VlanInfoBean.
                SwitchModuleVlanInfoBean uiBean = new SwitchModuleVlanInfoBean();
                uiBean.setVlanID(vlanInfo.getVlanID());
                summaryBeans.add(uiBean);

            }
        }
        return (List) summaryBeans;
    }

    public List<VlanInfoBean> readPortParameterInfo() throws Exception {
        // Reads the device at call time rather than using the device field.
        CPNetworkEntity dev = UIUtils.getDevice();
        PortParameterReader portParameterReader = new PortParameterReader();
        List<VlanInfo> vlanList = portParameterReader.getVlanInfo(dev);
        return getPortParameterBean(vlanList);

    }

    //Reads the VLAN info of the selected switch module
    public List<VlanInfoBean> readPortParameterInfoForModule() throws Exception {
        CPNetworkEntity dev = UIUtils.getSelectedModuleCPNE();
        // With no selected module an empty list is returned, whereas a null VLAN list from the
        // reader still leads to a null result.
        if (dev == null) {
            return new ArrayList<VlanInfoBean>();
        }
        PortParameterReader portParameterReader = new PortParameterReader();
        List<VlanInfo> vlanList = portParameterReader.getVlanInfo(dev);
        return getPortParameterBeanforModule(vlanList);

    }

    /**
     * Returns a fresh bean per call; subclasses can override it to supply another
     * PortParameterBean type.
     */
    protected PortParameterBean getBean() {
        return new PortParameterBean();
    }
}
