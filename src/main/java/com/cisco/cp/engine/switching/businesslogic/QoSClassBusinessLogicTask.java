/*
 * Blocks deletion of a QoS class that is still referenced on the same device. runBusinessLogic
 * acts only on DELETE commands for devices outside READING mode; it fills the shared
 * isDelnDevQuery filter with the device's OID and then calls checkForClassInPolicy with the class
 * name. That method loads hierarchical QoS, QoS, hierarchical egress and egress policies plus
 * VlanQoSClass rows, and compares class names in that order. The first match throws a localized
 * businessruleqosclassattached error that names the policy.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionEgrss;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionType;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The Class QoSClassBusinessLogicTask.
 */
public class QoSClassBusinessLogicTask extends BusinessLogicTask {

    /** The qos cmd. */
    private AbstractCommand qosCmd = null;
    
    /** The s interface. */
    private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    
    /** The is del n dev query. */
    private String isDelnDevQuery = null;

    /**
     * Instantiates a new qo s class business logic task.
     *
     * @param qoCmd the qo cmd
     * @throws BusinessLogicException the business logic exception
     */
    public QoSClassBusinessLogicTask(AbstractCommand qoCmd)
            throws BusinessLogicException {
        // Only this constructor stores the command that runBusinessLogic casts to QoSClass and
        // that error reports are tied to.
        this.qosCmd = qoCmd;
    }

    /**
     * Instantiates a new qo s class business logic task.
     *
     * @param logger the logger
     * @throws BusinessLogicException the business logic exception
     */
    public QoSClassBusinessLogicTask(CPLogger logger)
            throws BusinessLogicException {
        super(logger);
    }

    /**
     * Instantiates a new qo s class business logic task.
     *
     * @param cpLog the cp log
     * @param cmdList the cmd list
     * @param cpRuleEngine the cp rule engine
     */
    public QoSClassBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLog, cmdList, cpRuleEngine);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (logger.isDebugEnabled()) {
            logger.debug("runBusinessLogic: for " + qosCmd.getManagedResource().getClass().getCanonicalName());
        }
        QoSClass qosClass = (QoSClass) qosCmd.getManagedResource();
        String className = "";
        // Nothing is checked in READING mode or for operations other than DELETE, so creating or
        // editing a class always passes here.
        if (!CPSettings.getInstance().getCPMode(qosClass.getDevice()).equals(CPSettings.CPMODE.READING)) {
            if (qosCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                // The filter must be set before checkForClassInPolicy runs, because every query
                // there appends it; it limits results to non-deleted rows on the class's device.
                isDelnDevQuery = "isDeleted=false and device= " + qosClass.getDevice().getOID();
                className = qosClass.getName();

                checkForClassInPolicy(className);
            }
        }
    }

    /**
     * Check for class in policy.
     *
     * @param className the class name
     * @throws DatabaseException the database exception
     * @throws BusinessLogicException the business logic exception
     */
    private void checkForClassInPolicy(String className) throws DatabaseException, BusinessLogicException {
        // Quotes are doubled so the name stays inside the HQL string literal
        String safeClassName = className == null ? null : className.replace("'", "''");
        // Four policy queries use only the device filter and fetch every policy on the device;
        // only the VlanQoSClass query also narrows by name.
        String queryHierQos = "from " + HierarchicalQosPolicy.class.getName() + " where " + isDelnDevQuery;
        String queryQOs = "from " + QosPolicy.class.getName() + " where " + isDelnDevQuery;
        String queryHierEgress = "from " + HierarchicalEgressPolicy.class.getName() + " where " + isDelnDevQuery;
        String queryEgress = "from " + EgressPolicy.class.getName() + " where " + isDelnDevQuery;
        // For a class named a'b the literal becomes 'a''b', which matches the stored name a'b; the
        // Java comparisons below still use the unescaped className.
        String queryVlanQos = "from " + VlanQoSClass.class.getName() + " where " + isDelnDevQuery + " and name = '" + safeClassName + "'";

        // All five queries run before any scan, so every list is loaded even when the first loop
        // throws.
        List<HierarchicalQosPolicy> listHierQos = sInterface.Query(queryHierQos);
        List<QosPolicy> listQos = sInterface.Query(queryQOs);
        List<HierarchicalEgressPolicy> listHierEgress = sInterface.Query(queryHierEgress);
        List<EgressPolicy> listEgress = sInterface.Query(queryEgress);
        List<VlanQoSClass> listVlan = sInterface.Query(queryVlanQos);

        Iterator itHierQos = listHierQos.iterator();
        Iterator itQos = listQos.iterator();
        Iterator itHierEgress = listHierEgress.iterator();
        Iterator itEgress = listEgress.iterator();
        Iterator itVlan = listVlan.iterator();

        while (itHierQos.hasNext()) {
            HierarchicalQosPolicy hQoSPolicy = (HierarchicalQosPolicy) itHierQos.next();
            String policyName = hQoSPolicy.getPolicyName();
            Set setQosClass = hQoSPolicy.getQosClass();
            Iterator listQoSClass = setQosClass.iterator();

            while (listQoSClass.hasNext()) {
                // Hierarchical QoS policies hold their classes as VlanQoSClass entries; null
                // entries are skipped, and the rest are matched by exact, case-sensitive name.
                VlanQoSClass vQoSClass = (VlanQoSClass) listQoSClass.next();
                if (vQoSClass == null) {
                    continue;
                } else {
                    String hClassName = vQoSClass.getName();
                    if (hClassName.equals(className)) {
                        throwBLException("businessruleqosclassattached", new Object[] { policyName });
                    }
                }

            }
        }

        // QoS policies reference classes through class actions; the name compared is that of each
        // action's QoSClass.
        while (itQos.hasNext()) {
            QosPolicy qosPolicy = (QosPolicy) itQos.next();
            String policyName = qosPolicy.getPolicyName();
            Set setClassAction = qosPolicy.getClassAction();
            Iterator listClassAction = setClassAction.iterator();

            while (listClassAction.hasNext()) {
                ClassActionType classAction = (ClassActionType) listClassAction.next();
                if (classAction == null) {
                    continue;
                } else {
                    String qClassName = classAction.getQosClass().getName();
                    if (qClassName.equals(className)) {
                        throwBLException("businessruleqosclassattached", new Object[] { policyName });
                    }
                }

            }
        }

        // A hierarchical egress policy holds a single QoSClass, so there is no inner loop; a
        // policy without one is skipped.
        while (itHierEgress.hasNext()) {
            HierarchicalEgressPolicy hEgressPolicy = (HierarchicalEgressPolicy) itHierEgress.next();
            String policyName = hEgressPolicy.getName();
            QoSClass qosClass = hEgressPolicy.getQosClass();
            if (qosClass == null) {
                continue;
            } else {
                String heClassName = qosClass.getName();
                if (heClassName.equals(className)) {
                    throwBLException("businessruleqosclassattached", new Object[] { policyName });
                }
            }
        }

        // Egress policies are checked like QoS policies, through ClassActionEgrss entries and
        // their QoSClass names.
        while (itEgress.hasNext()) {
            EgressPolicy egressPolicy = (EgressPolicy) itEgress.next();
            String policyName = egressPolicy.getPolicyName();
            Set setClassAction = egressPolicy.getClassAction();
            Iterator listClassAction = setClassAction.iterator();

            while (listClassAction.hasNext()) {
                ClassActionEgrss classAction = (ClassActionEgrss) listClassAction.next();

                if (classAction == null) {
                    continue;
                } else {
                    String eClassName = classAction.getQosClass().getName();
                    if (eClassName.equals(className)) {
                        throwBLException("businessruleqosclassattached", new Object[] { policyName });
                    }
                }
            }
        }

        // Rows here were already filtered by name in the query, so any non-null row with an equal
        // name throws; the policy argument is an empty string because no policy name is read here.
        while (itVlan.hasNext()) {
            VlanQoSClass vQoSPolicy = (VlanQoSClass) itVlan.next();
            String policyName = "";
            if (vQoSPolicy == null) {
                continue;
            } else {
                String vClassName = vQoSPolicy.getName();
                if (vClassName.equals(className)) {
                    throwBLException("businessruleqosclassattached", new Object[] { policyName });
                }
            }

        }

    }

    /**
     * Throw a BL exception.
     *
     * @param exceptionKey the exception key
     * @param values the values
     * @throws BusinessLogicException the business logic exception
     */
    private void throwBLException(String exceptionKey, Object values[]) throws BusinessLogicException {
        // Looks up the key in BusinessLogic_ErrorMessages with the given values, logs the text at
        // error level and always throws, with the exception tied to qosCmd.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
        logger.error(errorMessage);
        throw createBusinessLogicException(errorMessage, qosCmd, null);
    }
}
