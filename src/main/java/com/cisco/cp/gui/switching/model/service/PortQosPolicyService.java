/*
 * Backs a UI screen for per-interface QoS policy assignments on the current device. getAllItems
 * loads PortQosPolicy rows not flagged isDeleted and maps each to a bean with interface name,
 * ingress policy, egress policy and OID. getItem builds a bean holding only the choice lists,
 * collecting policy names from four policy tables. updateItem copies the edited names onto the
 * stored row and returns one UPDATE command. The device and service access interface are captured
 * at construction; createItem, the delete methods and the three-argument updateItem return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PortQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortQosPolicyBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortQosPolicyService implements UIServiceInterfaceEx {
    private static final CPLogger cpLogger = new CPLogger(PortQosPolicyService.class.getName());
    protected CPNetworkEntity device = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    /**
     * Holds the result of the most recent updateItem call and is shared by all calls on this
     * instance.
     */
    AbstractCommand[] commands = null;

    protected PortQosPolicyBean getBean() {
        return new PortQosPolicyBean();
    }

    public List getAllItems(List itms) throws Exception {
        List<PortQosPolicy> dataModelList = this.getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    private List assembleUIBeansFromEngineModels(List<PortQosPolicy> dataModelList) {

        List<PortQosPolicyBean> summaryBeans = new ArrayList<PortQosPolicyBean>();

        // A null query result is returned as null rather than as an empty list.
        if (dataModelList == null) {
            return null;
        }

        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();

            if (element instanceof PortQosPolicy) {
                PortQosPolicy policy = (PortQosPolicy) element;
                PortQosPolicyBean uiBean = getBean();

                uiBean.setInterfaceName(policy.getInterfaceName());
                uiBean.setIngressPolicy(policy.getIngressPolicy());
                uiBean.setEgressPolicy(policy.getEgressPolicy());
                // When the entity has no OID the bean's oid is left at its default.
                if (policy.getOID() != null) {
                    uiBean.setOid(policy.getOID());

                }
                summaryBeans.add(uiBean);
            }
        }
        return summaryBeans;
    }

    private List<PortQosPolicy> getAllItemsFromEngine() throws DatabaseException {

        // Filters out rows flagged isDeleted and restricts to the device captured at construction.
        String query = "from  PortQosPolicy where isDeleted=false and deviceID = " + device.getOID() + " ";

        // Returned unfiltered, so getAllItems yields null when this query returns null.
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        return queryResult;

    }

    public Object getItem(Map id) throws Exception {
        PortQosPolicyBean uiBean = null;

        // Null or empty returns null; otherwise the map's entries are never read and every call
        // builds the same bean.
        if (id == null || id.isEmpty()) {
            return uiBean;
        }

        List queryResult = null;
        List policyResult = null;
        List egrHierQueryResult = null;
        List egressQueryResult = null;

        uiBean = getBean();

        // Both ingress queries add to this one list, so two QosPolicy rows and one
        // HierarchicalQosPolicy row give three names, flat policies first.
        List policyList = new ArrayList();
        List egressPolicyList = new ArrayList();
        String query = "from  " + QosPolicy.class.getName() + " where isDeleted=false and deviceID = " + device.getOID()
                + " ";

        String policyQuery = "from  " + HierarchicalQosPolicy.class.getName()
                + " where isDeleted=false and deviceID = " + device.getOID() + " ";

        String egressQuery = "from  " + EgressPolicy.class.getName() + " where isDeleted=false and deviceID = "
                + device.getOID() + " ";

        String egrHierQuery = "from  " + HierarchicalEgressPolicy.class.getName()
                + " where isDeleted=false and deviceID = " + device.getOID() + " ";

        // All four queries run before any result is read.
        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);

        policyResult = CounterPointDBDAO.executeQueryInCurrentSession(policyQuery);

        egrHierQueryResult = CounterPointDBDAO.executeQueryInCurrentSession(egrHierQuery);

        egressQueryResult = CounterPointDBDAO.executeQueryInCurrentSession(egressQuery);

        if (queryResult != null) {
            for (Iterator qosIt = queryResult.iterator(); qosIt.hasNext();) {
                QosPolicy qosObj = (QosPolicy) qosIt.next();
                policyList.add(qosObj.getPolicyName());
            }
            // The same list object is set again after the hierarchical block; if both ingress
            // queries return null the bean's ingress list is never set.
            uiBean.setIngressPolicyList(policyList);
        }
        if (policyResult != null) {
            for (Iterator qosIt = policyResult.iterator(); qosIt.hasNext();) {
                HierarchicalQosPolicy qosObj = (HierarchicalQosPolicy) qosIt.next();
                policyList.add(qosObj.getPolicyName());
            }
            uiBean.setIngressPolicyList(policyList);
        }
        if (egressQueryResult != null) {
            for (Iterator qosIt = egressQueryResult.iterator(); qosIt.hasNext();) {
                EgressPolicy qosObj = (EgressPolicy) qosIt.next();
                egressPolicyList.add(qosObj.getPolicyName());
            }
            uiBean.setEgressPolicyList(egressPolicyList);
        }
        if (egrHierQueryResult != null) {
            for (Iterator qosIt = egrHierQueryResult.iterator(); qosIt.hasNext();) {
                HierarchicalEgressPolicy qosObj = (HierarchicalEgressPolicy) qosIt.next();
                // Hierarchical egress entries contribute getName, while the other three tables
                // contribute getPolicyName.
                egressPolicyList.add(qosObj.getName());
            }
            uiBean.setEgressPolicyList(egressPolicyList);
        }

        // Interface name, selected policies and oid are left unset on this bean; only the choice
        // lists are filled.
        return uiBean;
    }

    public AbstractCommand[] updateItem(Object itm) throws Exception {
        cpLogger.debug("PortQosPolicyService.updateItem:-> ");
        // Cleared first so that a call finding no row returns null instead of the previous call's
        // command.
        commands = null;
        try {
            PortQosPolicyBean bean = (PortQosPolicyBean) itm;
            // A null bean fails here with NullPointerException from bean.getOid().
            PortQosPolicy module = (PortQosPolicy) sInterface.findByIDandType(bean.getOid(), PortQosPolicy.class
                    .getName());
            // When no row matches the oid, nothing is built and null is returned.
            if (module != null) {
                // Only the interface name and both policy names are copied; other stored fields
                // keep their values.
                module.setInterfaceName(bean.getInterfaceName());
                module.setIngressPolicy(bean.getIngressPolicy());
                module.setEgressPolicy(bean.getEgressPolicy());

                Command qosCmd = new Command();
                qosCmd.setManagedResource(module);
                qosCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                commands = new Command[1];
                commands[0] = qosCmd;
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
        return commands;
    }

    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        cpLogger.debug("PortQosPolicyService.updateItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("PortQosPolicyService.deleteItem:-> ");
        return null;
    }

    public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("PortQosPolicyService.createItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("PortQosPolicyService.deleteItems:-> ");
        return null;
    }
}
