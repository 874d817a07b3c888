/*
 * Backs the QoS policy screens: it reads the flat and hierarchical QoS policies of a device, turns
 * them into summary beans for the UI, and turns edited beans back into data-model objects wrapped
 * in create, update or delete commands. Every change goes through the service access interface,
 * which either previews or persists the commands, chosen by an isPreview flag passed from the
 * public item methods down to the private builders. Codes are mapped both ways: action types 0 and
 * 1, traffic types 1, 2 and 3, and -1 for an empty rate or burst field. The mutable device field
 * scopes the summary queries and the name lookups, so the device it holds when a call starts
 * decides which rows are found. Hierarchical policies own VLAN class rows, and each command list
 * places the class commands ahead of the policy command.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionType;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PolicySet;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionTypeBean;
import com.cisco.cp.gui.switching.view.beans.ClassPolicyBean;
import com.cisco.cp.gui.switching.view.beans.QosPolicySummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.TrafficBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Service implementation lets UI access and Manage QoSPolicy Specific Information.
 */
public class QoSPolicyService implements UIPreviewServiceInterface, ExtendedUIServiceInterface
{
    /**
     * Logger for entry and exit trace lines, and for errors when a query or lookup comes back
     * empty.
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.QoSPolicyService");

    /**
     * Device whose OID goes into the where clause of the summary queries and name lookups. It is
     * also handed to getCommand for resources that have no device. getAllAvailableVlanClassPolicy
     * and getAllAvailableVlanClassPolicyForSwitchModule reassign it, so later calls on the same
     * instance query that device.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();
    /**
     * Obtained once at construction and used for the preview and persist calls and for the reload
     * in editQoSpolicyBean; the query helpers call ServiceAccessInterface.getInstance() each time
     * instead.
     */
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * Zero-length array that deleteQoSPolicyBeans returns when it gets no beans, so callers get an
     * empty array instead of null.
     */
    private final static Command[] EMPTY_COMMAND = new Command[] {};

    AbstractCommand commands[] = null;
    /**
     * Traffic colour labels shown in TrafficBean. getQoSPolicy and updateQoSPolicy compare a
     * bean's action value against them to pick PolicySet type 1, 3 or 2; any other label maps to
     * 0.
     */
    private final String GREEN_TRAFFIC = "Green Traffic";
    private final String RED_TRAFFIC = "Red Traffic";
    private final String YELLOW_TRAFFIC = "Yellow Traffic";
    private final String CONFORM_ACTION = "Conform";
    /**
     * Summary labels joined with commas into a class action's action text, one label per green,
     * red or yellow traffic entry, in the order the entries are iterated.
     */
    private final String VIOLATE_ACTION = "Violate";
    private final String EXCEED_ACTION = "Exceed";
    /**
     * Serves both as an action type label and as summary text. The bean's action type string is
     * compared with MARKING and POLICING to set action type 1 or 0.
     */
    private final String MARKING = "Unconditional Marking";
    private final String POLICING = "Policing";
    /**
     * Policy type strings stored as both the current type and the old type of each summary bean;
     * the pair decides which branch editQoSpolicyBean and updateQoSPolicy take.
     */
    private final String FLAT = "Flat";
    /**
     * Added to the VLAN class name list of every ClassPolicyBean, whether or not a class of that
     * name exists on the device.
     */
    private final String CLASS_DEFAULT = "class-default";
    private final String HIERARCHICAL = "Hierarchical";
    /**
     * Stored for an empty bc, be, cir or pir field and turned back into an empty string when beans
     * are built, so -1 means no value in both directions.
     */
    private final int MINUS = -1;
    /**
     * Values returned by isSurge.
     */
    public static final int SURGE = 0;
    public static final int WANAPUM = 5;

    /**
     * Factory for the summary row bean, called once per policy in assembleUIBeansFromEngineModels;
     * an override in a subclass changes the bean type of every row.
     */
    protected QosPolicySummaryTableBean getBean()
    {
        return new QosPolicySummaryTableBean();
    }

    /**
     * Ignores its argument. Returns summary beans for every non-deleted flat policy of the device
     * field's device, followed by every hierarchical one.
     */
    @Override
    public List getAllItems(List itms) throws Exception
    {

        List dataModelList = this.getAllItemsFromEngine();

        List<HierarchicalQosPolicy> hierarchicalPolicyList =
                this.getAllHierarchicalPolicies();
        Iterator policyIterator = hierarchicalPolicyList.iterator();

        while (policyIterator.hasNext())
        {
            HierarchicalQosPolicy policy =
                    (HierarchicalQosPolicy) policyIterator.next();
            // Hierarchical policies go into the same raw list as the flat ones;
            // assembleUIBeansFromEngineModels tells them apart with instanceof, so the list's
            // declared QosPolicy element type is not what it holds at runtime.
            dataModelList.add(policy);
        }

        return assembleUIBeansFromEngineModels(dataModelList);

    }

    /*
     * Method : getAllItemsFromEngine Returns the list of flat QoS policies of the current device
     */

    private List<QosPolicy> getAllItemsFromEngine() throws DatabaseException
    {
        // The device OID is concatenated into the query string, and rows marked deleted are
        // excluded.
        List queryResult =
                ServiceAccessInterface
                        .getInstance()
                        .Query(
                                "from " + QosPolicy.class.getName() + " where device = " + this.device.getOID() +
                                        " and isDeleted = false");

        if (null != queryResult)
            return queryResult;
        else
            cpLogger.error("QoSPolicyService.getAllItemsFromEngine " + "---> Port DB query returns null");
        return null;
    }

    /**
     * Same query for hierarchical policies; deleteQoSPolicyBeans also uses it to find which
     * hierarchical policies use a flat policy as a child.
     */
    private List<HierarchicalQosPolicy> getAllHierarchicalPolicies() throws DatabaseException
    {
        List queryResult =
                ServiceAccessInterface
                        .getInstance()
                        .Query(
                                "from " + HierarchicalQosPolicy.class.getName() + " where device = " +
                                        this.device.getOID() + " and isdeleted = false");

        if (null != queryResult)
            return queryResult;
        else
            cpLogger.error("QoSPolicyService.getAllHierarchicalPolicies " + "---> " + "Port DB query returns null");
        return null;
    }

    /**
     * Builds one summary bean per element, in list order. A flat policy turns each ClassActionType
     * into a ClassActionTypeBean with rates, traffic entries and composed action text. A
     * hierarchical policy turns each VlanQoSClass into a bean holding only the class name and the
     * child policy name. Elements of any other type are skipped.
     */
    private List assembleUIBeansFromEngineModels(List<QosPolicy> dataModelList)
    {
        List<QosPolicySummaryTableBean> summaryBeans = new ArrayList<QosPolicySummaryTableBean>();
        QosPolicySummaryTableBean policyBean;
        Iterator it = dataModelList.iterator();

        while (it.hasNext())
        {
            Object qosPolicyVal = it.next();
            if (qosPolicyVal instanceof QosPolicy)
            {
                QosPolicy qosPolicy = (QosPolicy) qosPolicyVal;
                policyBean = getBean();
                policyBean.setOid(qosPolicy.getOID());
                policyBean.setQosPolicyName(qosPolicy.getPolicyName());
                policyBean.setDescription(qosPolicy.getDescription());
                policyBean.setPolicyType(FLAT);
                policyBean.setOldType(FLAT);
                List<ClassActionType> caL =
                        new ArrayList<ClassActionType>();
                List<ClassActionTypeBean> caColl =
                        new ArrayList<ClassActionTypeBean>();
                // The class actions are copied into a list before iteration, and their order is
                // whatever the model's collection yields.
                caL = new ArrayList<ClassActionType>(qosPolicy.getClassAction());

                Iterator caI = caL.iterator();
                ClassActionType ca = null;
                String action = "";
                String actionString = "";
                while (caI.hasNext())
                {
                    ca = (ClassActionType) caI.next();
                    // Reset for each class action, so one action's summary text never carries
                    // labels from the previous one.
                    actionString = "";
                    ClassActionTypeBean caBean = new ClassActionTypeBean();

                    if (ca.getQosClass() != null)
                        caBean.setClassNameVal(ca.getQosClass().getName());

                    // action type 1 = unconditional marking, 0 = policing
                    if (ca.getActionType() == 1)
                    {
                        // For marking, the label is set as the action and as the start of
                        // actionString. setAction is called again after the traffic loop with the
                        // full string, so that later value is the one kept. Example: a marking
                        // action with one type 1 entry ends as "Unconditional Marking,Conform".
                        caBean.setActionType(MARKING);
                        caBean.setAction(MARKING);
                        actionString = MARKING;
                    }
                    else if (ca.getActionType() == 0)
                        caBean.setActionType(POLICING);
                    // Each of bc, be, cir and pir shows -1 as an empty field and any other value
                    // as its decimal text, e.g. a cir of 64000 becomes "64000" and -1 becomes "".
                    if (ca.getBcValue() == MINUS)
                    {
                        caBean.setBc("");
                    }
                    else caBean.setBc(ca.getBcValue() + "");
                    if (ca.getBeValue() == MINUS)
                    {
                        caBean.setBe("");
                    }
                    else caBean.setBe(ca.getBeValue() + "");

                    if (ca.getCirValue() == MINUS)
                    {
                        caBean.setCir("");
                    }
                    else caBean.setCir(ca.getCirValue() + "");
                    if (ca.getPirValue() == MINUS)
                    {
                        caBean.setPir("");
                    }
                    else caBean.setPir(ca.getPirValue() + "");

                    // Each PolicySet becomes one TrafficBean, and its type picks both the colour
                    // label and the word appended to the action text.
                    List<PolicySet> psL = new ArrayList<PolicySet>(ca.getTraffic());

                    Iterator psI = psL.iterator();
                    PolicySet ps = null;
                    List<TrafficBean> tbL =
                            new ArrayList<TrafficBean>();
                    while (psI.hasNext())
                    {
                        ps = (PolicySet) psI.next();
                        TrafficBean tb = new TrafficBean();
                        tb.setCosVal(ps.getCosVal());
                        tb.setDrop(ps.isDropval());
                        tb.setDscpVal(ps.getDcspVal());
                        tb.setPrecVal(ps.getPrecedenceVal());
                        tb.setQosVal(ps.getQosVal());
                        tb.setTransmit(ps.isTransmit());
                        // traffic type 1 = green, 3 = red, 2 = yellow
                        if (ps.getType() == 1)
                        {
                            tb.setActionVal(GREEN_TRAFFIC);
                            // A label is appended after a comma unless the string is still empty.
                            // Example: a policing action with traffic types 1 then 3 gives
                            // "Conform,Violate"; types 3, 2, 1 give "Violate,Exceed,Conform".
                            if (actionString.equals(""))
                            {
                                actionString = CONFORM_ACTION;
                            }
                            else actionString = actionString + "," + CONFORM_ACTION;
                        }
                        else if (ps.getType() == 3)
                        {
                            tb.setActionVal(RED_TRAFFIC);
                            if (actionString.equals(""))
                                actionString = VIOLATE_ACTION;
                            else actionString = actionString + "," + VIOLATE_ACTION;
                        }
                        else if (ps.getType() == 2)
                        {
                            tb.setActionVal(YELLOW_TRAFFIC);
                            if (actionString.equals(""))
                                actionString = EXCEED_ACTION;
                            else actionString = actionString + "," + EXCEED_ACTION;
                        }
                        else tb.setActionVal(MARKING);
                        // Each entry is added whatever its type; a type other than 1, 2 or 3 was
                        // labelled as marking just above and leaves actionString unchanged.
                        tbL.add(tb);
                    }

                    caBean.setTrafficList(tbL);
                    caBean.setAction(actionString);
                    caColl.add(caBean);
                }
                policyBean.setClassAction(caColl);

                summaryBeans.add(policyBean);
            }
            else if (qosPolicyVal instanceof HierarchicalQosPolicy)
            {
                // Hierarchical rows carry no rates or traffic, only one bean per VLAN class with
                // its name and, when there is one, the child flat policy name.
                HierarchicalQosPolicy policy = (HierarchicalQosPolicy) qosPolicyVal;
                policyBean = getBean();
                policyBean.setQosPolicyName(policy.getPolicyName());
                policyBean.setDescription(policy.getDescription());
                policyBean.setOid(policy.getOID());
                policyBean.setPolicyType(HIERARCHICAL);
                policyBean.setOldType(HIERARCHICAL);
                List<VlanQoSClass> caL =
                        new ArrayList<VlanQoSClass>(policy.getQosClass());

                VlanQoSClass ca = null;

                List<ClassActionTypeBean> caColl =
                        new ArrayList<ClassActionTypeBean>();
                Iterator caI = caL.iterator();

                while (caI.hasNext())
                {
                    ca = (VlanQoSClass) caI.next();
                    ClassActionTypeBean caBean = new ClassActionTypeBean();
                    caBean.setClassNameVal(ca.getName());
                    // A class with no child policy leaves the bean's child policy unset.
                    if (ca.getQosPolicy() != null)
                        caBean.setChildPolicy(ca.getQosPolicy().getPolicyName());
                    caColl.add(caBean);
                }
                policyBean.setClassAction(caColl);

                summaryBeans.add(policyBean);
            }
        }
        return summaryBeans;
    }

    /**
     * Collects delete commands for all beans and sends them in one preview or persist call, so
     * nothing is sent if any bean fails a check. Each bean must be a QosPolicySummaryTableBean; a
     * policy type of FLAT selects the flat path and any other value the hierarchical path. Returns
     * what preview or persist returns.
     */
    private Object deleteQoSPolicyBeans(Object[] beans, boolean isPreview) throws CPException
    {

        cpLogger.trace("QoSPolicyService.deleteQoSPolicyBeans" + ":->");

        // Null or empty input returns EMPTY_COMMAND without querying anything.
        if (null == beans || 0 == beans.length)
            return EMPTY_COMMAND;

        List<Command> commandsDelete = new ArrayList<Command>();

        QosPolicy qosPolicy = null;
        HierarchicalQosPolicy hierarchicalqosPolicy = null;
        QosPolicySummaryTableBean qosPolicyBean = null;

        for (int i = 0; i < beans.length; i++)
        {

            qosPolicyBean = (QosPolicySummaryTableBean) beans[i];

            if (qosPolicyBean.getPolicyType().equals(FLAT))
            {
                // The oid on the bean is looked up again, so a policy that no longer exists ends
                // in the generic error.
                qosPolicy = getQoSPolicyFromDB(qosPolicyBean.getOid());

                if (qosPolicy == null)
                {
                    cpLogger.error("Qospolicy " + qosPolicyBean.getClassName() + " cannot be found.");
                    throw getGenericUIException(null);
                }
                // Every hierarchical policy on the device is scanned, and the child policy of each
                // of its VLAN classes is compared by name. The first match throws a CPException
                // naming both policies, which refuses the whole batch.
                List<HierarchicalQosPolicy> hierarchicalPolicyCollection =
                        getAllHierarchicalPolicies();
                Iterator listHierPolicy = hierarchicalPolicyCollection.iterator();
                String qosPolicyName = qosPolicy.getPolicyName();
                while (listHierPolicy.hasNext())
                {
                    // A flat policy used as child of a hierarchical policy cannot be deleted
                    HierarchicalQosPolicy hierEgressPolicy = (HierarchicalQosPolicy) listHierPolicy.next();
                    Set<VlanQoSClass> policyList = hierEgressPolicy.getQosClass();
                    Iterator policyIterator = policyList.iterator();
                    while (policyIterator.hasNext())
                    {
                        QosPolicy childPolicy = ((VlanQoSClass) policyIterator.next()).getQosPolicy();
                        String childPolicyName = null;
                        if (childPolicy != null)
                            childPolicyName = childPolicy.getPolicyName();
                        if (childPolicyName != null && childPolicyName.equals(qosPolicyName))
                        {
                            throw new CPException("Can't delete child policy " + childPolicyName + ", Please delete Hierarchical Policy " +
                                    hierEgressPolicy.getPolicyName() + " first");
                        }
                    }
                }
                // Reached only when no hierarchical policy uses this flat policy as a child.
                commandsDelete.add(getCommand(qosPolicy, Command.OPERATION_TYPE.DELETE, device));
            }
            else
            {
                hierarchicalqosPolicy = getHierarchicalQoSPolicyFromDB(qosPolicyBean.getOid());
                if (hierarchicalqosPolicy == null)
                {
                    cpLogger.error("HierarchicalQosPolicy " + qosPolicyBean.getClassName() + " cannot be found.");
                    throw getGenericUIException(null);
                }

                // The classes are copied into a list before they are dissociated, so the set
                // returned by getQosClass is not iterated while dissociateQosClass changes the
                // policy's links.
                if (hierarchicalqosPolicy.getQosClass() != null)
                {
                    Iterator classIterator =
                            hierarchicalqosPolicy.getQosClass().iterator();

                    List<VlanQoSClass> classList =
                            new ArrayList<VlanQoSClass>();

                    while (classIterator.hasNext())
                    {
                        VlanQoSClass qosclass =
                                (VlanQoSClass) classIterator.next();
                        classList.add(qosclass);
                    }

                    Iterator vlanClassIterator = classList.iterator();

                    while (vlanClassIterator.hasNext())
                    {
                        VlanQoSClass vlanClass = (VlanQoSClass) vlanClassIterator.next();
                        hierarchicalqosPolicy.dissociateQosClass(vlanClass);
                        // Each class delete sits ahead of the policy delete in the command array.
                        commandsDelete.add(getCommand(vlanClass, Command.OPERATION_TYPE.DELETE, device));
                    }
                }
                commandsDelete.add(getCommand(hierarchicalqosPolicy, Command.OPERATION_TYPE.DELETE, device));

            }

        }
        cpLogger.trace("qoSpolicyservice.deleteQoSPolicyBeans" + ":<-");
        // isPreview decides only whether the collected array is previewed or persisted; the
        // commands are the same either way.
        if (isPreview)
        {
            return sInterface.preview(commandsDelete.toArray(new Command[commandsDelete.size()]));

        }
        else
        {
            return sInterface.persist(commandsDelete.toArray(new Command[commandsDelete.size()]));
        }

    }

    /**
     * Wraps a managed resource and an operation type into a Command. A null resource or null
     * device yields null. A resource without a device is given the passed device first, which is
     * how newly built policies and VLAN classes get one; a device already on the resource is kept.
     */
    private Command getCommand(ManagedResource mrInstance,
            Command.OPERATION_TYPE type,
            CPNetworkEntity device)
            throws CPException
    {
        if ((null == mrInstance) || (null == device))
            return null;

        if (null == mrInstance.getDevice())
            mrInstance.setDevice(device);

        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);
        return cmd;
    }

    /**
     * Loads one flat policy by oid and casts the result; deleteQoSPolicyBeans checks it for null
     * before use.
     */
    @SuppressWarnings("unchecked")
    private QosPolicy getQoSPolicyFromDB(int oid) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (QosPolicy) sal.findByIDandType(oid, QosPolicy.class.getCanonicalName());
    }

    @SuppressWarnings("unchecked")
    private HierarchicalQosPolicy getHierarchicalQoSPolicyFromDB(int oid) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (HierarchicalQosPolicy) sal
                .findByIDandType(oid,
                        HierarchicalQosPolicy.class.getCanonicalName());
    }

    /**
     * Builds a CPException carrying the localized generic GUI error text (bundle
     * CP_GUI_ErrorMessages, key genericguierror) and wraps e as the cause when one is given;
     * callers throw the returned exception.
     */
    private CPException getGenericUIException(Exception e)
    {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "CP_GUI_ErrorMessages", "genericguierror", null);
        return ((null == e) ? new CPException(errorMessage) : new CPException(errorMessage, e));
    }

    /**
     * Builds the model from the bean and sends CREATE commands. A flat bean gives one command. Any
     * other type is handled as hierarchical, with a CREATE for each VLAN class placed before the
     * policy's CREATE. All commands go in one preview or persist call, whose result is returned.
     */
    private Object createQoSPolicyBean(QosPolicySummaryTableBean qosPolicyBean, boolean isPreview)
            throws Exception
    {
        cpLogger.trace("qospolicyservice" + ".createQoSPolicyBean" + ":->");

        String policyType = qosPolicyBean.getPolicyType();
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;

        if (policyType.equals(FLAT))
        {
            QosPolicy qosPolicy = getQoSPolicy(qosPolicyBean, device);

            cmds.add(getCommand(qosPolicy, cmdOp, device));

        }
        else
        {

            HierarchicalQosPolicy qosPolicy = getHierarchicalQoSPolicy(qosPolicyBean, device);
            // getHierarchicalQoSPolicy adds only the classes it found by name, so a row naming a
            // missing class gets no command.
            Iterator classiterator = qosPolicy.getQosClass().iterator();
            while (classiterator.hasNext())
            {
                cmds.add(getCommand((VlanQoSClass) classiterator.next(), cmdOp, device));
            }

            cmds.add(getCommand(qosPolicy, cmdOp, device));
        }

        if (isPreview)
        {
            return sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
        }
        else
        {
            return sInterface.persist(cmds.toArray(new AbstractCommand[cmds.size()]));
        }
    }

    /**
     * Builds an unsaved QosPolicy from the bean. Each ClassActionTypeBean becomes a
     * ClassActionType holding its action type, rates, the QoSClass rows matched by name and one
     * PolicySet per traffic entry. A null bean gives null. The branches of updateQoSPolicy that
     * build flat policies repeat this same mapping, so changes must be made in both places.
     */
    private QosPolicy getQoSPolicy(QosPolicySummaryTableBean qosPolicyBean, CPNetworkEntity device)
            throws Exception
    {
        if (qosPolicyBean == null)
            return null;

        QosPolicy qosPolicy = new QosPolicy();
        qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
        qosPolicy.setDescription(qosPolicyBean.getDescription());

        List<ClassActionTypeBean> classActionBeanList =
                qosPolicyBean.getClassAction();
        Iterator it = classActionBeanList.iterator();
        while (it.hasNext())
        {
            ClassActionTypeBean classActionBean = (ClassActionTypeBean) it.next();
            ClassActionType classActionType =
                    new ClassActionType();

            // The action type string must not be null, since equals is called on it. A label that
            // is neither POLICING nor MARKING calls neither setter and leaves whatever the new
            // ClassActionType holds.
            if (classActionBean.getActionType().equals(POLICING))
            {
                classActionType.setActionType(0);

                // A null or empty field is stored as -1. Any other text must parse as a number, or
                // a NumberFormatException is thrown and no command is built. Example: "32000"
                // gives 32000 and "" gives -1.
                if (classActionBean.getBe() != null && !"".equals(classActionBean.getBe()))
                {
                    classActionType.setBeValue(Integer.parseInt(classActionBean
                            .getBe()));
                }
                else
                    classActionType.setBeValue(MINUS);

                if (classActionBean.getBc() != null && !"".equals(classActionBean.getBc()))
                {
                    classActionType.setBcValue(Integer.parseInt(classActionBean
                            .getBc()));
                }
                else
                    classActionType.setBcValue(MINUS);

                // Only cir is parsed as a long, so it accepts values above Integer.MAX_VALUE such
                // as "10000000000"; be, bc and pir must fit in an int.
                if (classActionBean.getCir() != null && !"".equals(classActionBean.getCir()))
                {
                    classActionType.setCirValue(Long.parseLong(classActionBean
                            .getCir()));
                }
                else
                    classActionType.setCirValue(MINUS);

                if (classActionBean.getPir() != null && !"".equals(classActionBean.getPir()))
                {
                    classActionType.setPirValue(Integer.parseInt(classActionBean
                            .getPir()));
                }
                else
                    classActionType.setPirValue(MINUS);

            }
            else if (classActionBean.getActionType().equals(MARKING))
            {
                classActionType
                        .setActionType(1);

            }

            // Every QoSClass row on the device with this name is associated, not only the first;
            // with no match the action has no class.
            String className = classActionBean.getClassNameVal();
            List<QoSClass> classList = getQoSClassFromDB(className);
            Iterator classIterator = classList.iterator();
            while (classIterator.hasNext())
            {
                QoSClass qosClass = (QoSClass) classIterator.next();
                classActionType.associateQosClass(qosClass);
            }
            List<TrafficBean> trafficList = classActionBean.getTrafficList();

            Iterator trafficIterator = trafficList.iterator();
            while (trafficIterator.hasNext())
            {
                TrafficBean traffic = (TrafficBean) trafficIterator.next();
                PolicySet policySet = new PolicySet();
                // Reverse of the mapping in assembleUIBeansFromEngineModels: green gives 1, red 3,
                // yellow 2 and anything else 0. Example: "Yellow Traffic" gives type 2. The action
                // value must not be null.
                if (traffic.getActionVal().equals(GREEN_TRAFFIC))
                    policySet.setType(1);
                else if (traffic.getActionVal().equals(RED_TRAFFIC))
                    policySet.setType(3);
                else if (traffic.getActionVal().equals(YELLOW_TRAFFIC))
                    policySet.setType(2);
                else
                    policySet.setType(0);

                policySet.setCosVal(traffic.getCosVal());
                policySet.setDcspVal(traffic.getDscpVal());
                policySet.setDropval(traffic.isDrop());
                policySet.setPrecedenceVal(traffic.getPrecVal());
                policySet.setQosVal(traffic.getQosVal());
                policySet.setTransmit(traffic.isTransmit());

                classActionType.associateTraffic(policySet);

            }
            qosPolicy.associateClassAction(classActionType);

        }

        return qosPolicy;

    }

    /**
     * Class and child policy are looked up by name, and when several rows match, the last one
     * iterated wins. With no matching class, the row is left out and no VlanQoSClass is added.
     * With no matching child, associateQosPolicy receives null.
     */
    private HierarchicalQosPolicy getHierarchicalQoSPolicy(QosPolicySummaryTableBean qosPolicyBean,
            final CPNetworkEntity device) throws Exception
    {
        if (qosPolicyBean == null)
            return null;

        HierarchicalQosPolicy qosPolicy =
                new HierarchicalQosPolicy();
        qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
        qosPolicy.setDescription(qosPolicyBean.getDescription());

        List classes = qosPolicyBean.getClassAction();
        Iterator classIterator = classes.iterator();
        while (classIterator.hasNext())
        {
            ClassActionTypeBean
                    classBean = (ClassActionTypeBean) classIterator
                    .next();
            List<QoSClass> qosClassList = getQoSClassFromDB(classBean.getClassNameVal());
            Iterator qosClassIterator = qosClassList.iterator();
            QoSClass qosClass = null;
            QosPolicy policy = null;
            while (qosClassIterator.hasNext())
                qosClass = (QoSClass) qosClassIterator.next();
            // String overload, so the child is found by policy name, not by oid.
            List<QosPolicy> qosPolicyList = getQoSPolicyFromDB(classBean.getChildPolicy());

            VlanQoSClass vlanClass =
                    new VlanQoSClass();
            Iterator childPolicyIterator = qosPolicyList.iterator();
            while (childPolicyIterator.hasNext())
                policy = (QosPolicy) childPolicyIterator.next();

            if (qosClass != null)
            {
                vlanClass.setName(qosClass.getName());

                vlanClass.setDescription(qosClass.getDescription());

                vlanClass.setVlanval(qosClass.getVlanval());
                // The VLAN class records the parent policy's name from the bean. No device is set
                // here, unlike the edit path, so getCommand supplies the service's device if the
                // object has none.
                vlanClass.setPolicyName(qosPolicyBean.getQosPolicyName());
                vlanClass.associateQosPolicy(policy);
                qosPolicy.associateQosClass(vlanClass);
            }
        }

        return qosPolicy;
    }

    /**
     * Gathers name lists for the policy editor from three queries on the given device: classes
     * with a DSCP, IP precedence, ACL or 8q value; classes with a non-blank VLAN value; and all
     * flat policies. The queries use the parameter, not the device field. The first class list is
     * also split by match type, e.g. a type 4 class goes into both the class list and the layer 2
     * list.
     */
    @SuppressWarnings("unchecked")
    public ClassPolicyBean getAllAvailableVlanClassPoliciesForDevice(CPNetworkEntity device) throws Exception
    {
        List<QoSClass> classList =
                new ArrayList<QoSClass>();
        classList = ServiceAccessInterface
                .getInstance().Query(
                        "from " + QoSClass.class.getName() + " where device = " +
                                device.getOID() +
                                " and " +
                                "( (dscpValue != null and dscpValue != '') " +
                                "or ( ipPrecedence != null and ipPrecedence != '') " +
                                "or ( aclValue != null and aclValue != '') " +
                                "or ( vlan8q != null and vlan8q != '')) and isDeleted = false");

        List<QoSClass> vlanclassList =
                new ArrayList<QoSClass>();
        String blank = "";
        // The VLAN value is trimmed in the query, so a value made only of spaces does not count.
        vlanclassList = ServiceAccessInterface
                .getInstance().Query(
                        "from " + QoSClass.class.getName() + " where device = " + device.getOID() +
                                " and vlanval is not  null and trim(vlanval) !='" + blank + "' and isdeleted = false");

        List<QosPolicy> PolicyList =
                new ArrayList<QosPolicy>();
        PolicyList = ServiceAccessInterface.getInstance()
                .Query("from " + QosPolicy.class.getName() + " where device = " +
                        device.getOID() + " and isdeleted = false");

        List<String> policyCollection =
                new ArrayList<String>();
        List<String> classCollection =
                new ArrayList<String>();
        // Layer 2 and Layer 3 classes
        List<String> layer2ClassCollection =
                new ArrayList<String>();
        List<String> layer3ClassCollection =
                new ArrayList<String>();
        // A set, so a name returned by several VLAN rows appears once; the list built from it at
        // the end follows no particular order.
        Set<String> vlanClassCollection =
                new HashSet<String>();

        Iterator policyIterator = PolicyList.iterator();

        while (policyIterator.hasNext())
        {
            QosPolicy policy =
                    (QosPolicy) policyIterator.next();

            policyCollection.add(policy.getPolicyName());
        }

        Iterator classIterator = classList.iterator();

        while (classIterator.hasNext())
        {
            QoSClass qosClass =
                    (QoSClass) classIterator.next();

            classCollection.add(qosClass.getName());
            // match types 4 and 5 are layer 2 classes
            if (qosClass.getMatchType() != 5 && qosClass.getMatchType() != 4)
                layer3ClassCollection.add(qosClass.getName());
            else
                layer2ClassCollection.add(qosClass.getName());
        }

        Iterator VlanClassIterator = vlanclassList.iterator();

        while (VlanClassIterator.hasNext())
        {
            QoSClass vlanClass = (QoSClass) VlanClassIterator.next();

            vlanClassCollection.add(vlanClass.getName());
        }

        // Added after the query results; if a class already has this name, the set keeps a single
        // entry.
        vlanClassCollection.add(CLASS_DEFAULT);

        ClassPolicyBean classPolicyBean =
                new ClassPolicyBean();
        classPolicyBean.setChildPolicies(policyCollection);
        classPolicyBean.setQosClasses(classCollection);
        classPolicyBean.setVlanClasses(new ArrayList<String>(vlanClassCollection));
        classPolicyBean.setLayer2Classes(layer2ClassCollection);
        classPolicyBean.setLayer3Classes(layer3ClassCollection);

        return classPolicyBean;
    }

    /**
     * Returns the same lists for the selected module, or null when no module is selected.
     */
    public ClassPolicyBean getAllAvailableVlanClassPolicyForSwitchModule() throws Exception
    {
        cpLogger.debug("SwitchModule--->QoSPolicyService.getAllItems" + ":-> ");

        // The field is assigned only when a module is selected; otherwise it keeps its previous
        // value for later calls on this service.
        CPNetworkEntity module = UIUtils.getSelectedModuleCPNE();
        if (module != null)
        {
            device = module;
            return getAllAvailableVlanClassPoliciesForDevice(device);
        }

        return null;
    }

    /**
     * Resets the device field to the current device before building the lists, which undoes any
     * earlier switch to a module.
     */
    public ClassPolicyBean getAllAvailableVlanClassPolicy() throws Exception
    {
        device = UIUtils.getDevice();
        return getAllAvailableVlanClassPoliciesForDevice(device);
    }

    /**
     * Applies an edited summary bean. updateQoSPolicy first fills cmds and returns the new or
     * changed model, then the pair of new and old types picks one of four paths. Flat to flat
     * sends the single UPDATE; hierarchical to hierarchical deletes the stored policy and its
     * classes and recreates them from the bean; a type change adds one CREATE for the returned
     * policy. With isPreview the PreviewResult is returned and nothing is persisted; otherwise the
     * result is Boolean.TRUE.
     */
    private Object editQoSpolicyBean(QosPolicySummaryTableBean qosPolicyBean, boolean isPreview)
            throws Exception
    {
        cpLogger.trace("QoSpolicyService" + ".editQoSpolicyBean" + ":->");
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        Object updatedPolicy = null;

        cpLogger.trace("QoSpolicyService" + ".editQoSpolicyBean" + ":<-");

        // For hierarchical to hierarchical, updateQoSPolicy matches none of its branches, adds
        // nothing and returns null, so that path builds all its commands below.
        updatedPolicy = updateQoSPolicy(qosPolicyBean, device, cmds);

        PreviewResult pResult = null;
        PreviewResult addUpdPreResult = null;
        PreviewResult delPreResult = null;
        AbstractCommand command = null;
        AbstractCommand[] absCommand = null;

        // Only the preview happens here; the UPDATE in cmds is persisted by the loop at the end.
        if (qosPolicyBean.getPolicyType().equals(FLAT) && qosPolicyBean.getOldType().equals(FLAT))
        {
            if (isPreview)
                pResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
        }
        else if (qosPolicyBean.getPolicyType().equals(HIERARCHICAL) && qosPolicyBean.getOldType().equals(HIERARCHICAL))
        {
            // Reloaded by oid. Its VLAN classes are copied to a list before they are dissociated,
            // as in deleteQoSPolicyBeans.
            HierarchicalQosPolicy policy = (HierarchicalQosPolicy) sInterface.findByIDandType(qosPolicyBean.getOid(),
                    HierarchicalQosPolicy.class.getName());

            Iterator classIterator = policy.getQosClass().iterator();

            List<VlanQoSClass> classActionList = new ArrayList<VlanQoSClass>();

            while (classIterator.hasNext())
            {
                VlanQoSClass vlanQosClass =
                        (VlanQoSClass) classIterator
                                .next();
                classActionList.add(vlanQosClass);
            }

            Iterator vlanIterator = classActionList.iterator();

            while (vlanIterator.hasNext())
            {
                VlanQoSClass vlanClass = (VlanQoSClass) vlanIterator.next();
                policy.dissociateQosClass(vlanClass);
                cmds.add(getCommand(vlanClass, Command.OPERATION_TYPE.DELETE, device));
            }

            cmds.add(getCommand(policy, Command.OPERATION_TYPE.DELETE, device));

            // A fresh policy object replaces the old one. Rows whose class name matches no class
            // on the device are left out here, as they are in getHierarchicalQoSPolicy.
            HierarchicalQosPolicy hpolicy = new HierarchicalQosPolicy();

            Iterator iterator = qosPolicyBean.getClassAction().iterator();
            while (iterator.hasNext())
            {
                ClassActionTypeBean
                        classBean = (ClassActionTypeBean) iterator
                        .next();
                QoSClass qosClass1 = null;
                QosPolicy childPolicy = null;

                List<QoSClass> qosClassList = getQoSClassFromDB(classBean.getClassNameVal());
                Iterator qosClassIterator = qosClassList.iterator();
                while (qosClassIterator.hasNext())
                    qosClass1 = (QoSClass) qosClassIterator.next();

                List<QosPolicy> qosChildPolicyList = getQoSPolicyFromDB(classBean.getChildPolicy());

                Iterator qosPolicyIterator = qosChildPolicyList.iterator();
                while (qosPolicyIterator.hasNext())
                    childPolicy = (QosPolicy) qosPolicyIterator.next();

                // The last class row found by name and the last child policy found by name are
                // used; a missing child passes null to associateQosPolicy, and a missing class
                // drops the row.
                if (qosClass1 != null)
                {
                    VlanQoSClass vlanClass =
                            new VlanQoSClass();
                    vlanClass.setName(qosClass1.getName());
                    vlanClass.setDescription(qosClass1.getDescription());
                    // Unlike getHierarchicalQoSPolicy, the device is copied from the QoSClass row,
                    // so getCommand keeps it when it is set.
                    vlanClass.setDevice(qosClass1.getDevice());
                    vlanClass.setPolicyName(qosPolicyBean.getQosPolicyName());
                    vlanClass.setVlanval(qosClass1.getVlanval());
                    vlanClass.associateQosPolicy(childPolicy);

                    hpolicy.associateQosClass(vlanClass);
                    cmds.add(getCommand(vlanClass, Command.OPERATION_TYPE.CREATE, device));
                }
            }

            // Name and description are set after the classes, and the new policy's CREATE goes
            // last, after every delete and every class create.
            hpolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
            hpolicy.setDescription(qosPolicyBean.getDescription());

            cmds.add(getCommand(hpolicy, Command.OPERATION_TYPE.CREATE, device));

            if (isPreview)
            {
                // Each command is previewed on its own and the results are merged with
                // PreviewResultUtil.combineResults. Example: two class deletes, the policy delete,
                // two class creates and the policy create give six previews combined into one.
                PreviewResult PreResult[] = new PreviewResult[cmds.size()];

                for (int i = 0; i < cmds.size(); i++)
                {
                    AbstractCommand commandsArray[] = new AbstractCommand[1];
                    commandsArray[0] = cmds.get(i);
                    PreResult[i] = sInterface.preview(commandsArray);

                }
                pResult = PreviewResultUtil.combineResults(PreResult);
            }
        }
        else if (qosPolicyBean.getPolicyType().equals(FLAT) && qosPolicyBean.getOldType().equals(HIERARCHICAL))
        {
            // Here cmds holds the deletes for the old hierarchical policy and its classes. The new
            // flat policy's CREATE is previewed separately, and the two results are combined.
            if (isPreview)
                addUpdPreResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));

            // The CREATE is built even when not previewing, because a non-null command selects the
            // persist path that sends it last.
            command = getCommand((QosPolicy) updatedPolicy, Command.OPERATION_TYPE.CREATE, device);

            absCommand = new AbstractCommand[1];
            absCommand[0] = command;

            if (isPreview)
            {
                delPreResult = sInterface.preview(absCommand);
                pResult = PreviewResultUtil.combineResults(new PreviewResult[] { addUpdPreResult, delPreResult });
            }

        }
        else
        {
            // Reached for flat to hierarchical, and for any type pair not matched above. cmds
            // holds the old flat policy's DELETE and the new VLAN class CREATEs, and the
            // hierarchical policy's CREATE follows as the separate command.
            if (isPreview)
                addUpdPreResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));

            command = getCommand((HierarchicalQosPolicy) updatedPolicy, Command.OPERATION_TYPE.CREATE, device);

            absCommand = new AbstractCommand[1];
            absCommand[0] = command;

            if (isPreview)
            {
                delPreResult = sInterface.preview(absCommand);
                pResult = PreviewResultUtil.combineResults(new PreviewResult[] { addUpdPreResult, delPreResult });
            }

        }

        // A preview returns before any persist call.
        if (isPreview)
            return pResult;

        // Each command in cmds is persisted in its own call, in list order, and the separate
        // CREATE comes last. Example: hierarchical to flat with two classes persists the two class
        // deletes, then the policy delete, then the flat CREATE.
        if (command != null)
        {
            Object[] commands = cmds.toArray();
            for (int i = 0; i < commands.length; i++)
            {
                AbstractCommand commandsArray[] = new AbstractCommand[1];
                commandsArray[0] = (AbstractCommand) commands[i];

                sInterface.persist(commandsArray);

            }

            sInterface.persist(absCommand);

            return Boolean.valueOf(true);
        }

        // The same one-at-a-time persist serves the two paths without a separate command: flat to
        // flat and hierarchical to hierarchical.
        Object[] commands = cmds.toArray();

        for (int i = 0; i < commands.length; i++)
        {

            AbstractCommand commandsArray[] = new AbstractCommand[1];
            commandsArray[0] = (AbstractCommand) commands[i];

            sInterface.persist(commandsArray);
        }
        return Boolean.valueOf(true);
    }

    /**
     * Loads the stored policy by oid using the old type, then prepares the change according to the
     * new type and appends commands to cmds. Returns the changed or newly built model, or null for
     * a null bean or when no branch matches. A missing stored row throws a NullPointerException
     * with the oid in its message.
     */
    private Object updateQoSPolicy(QosPolicySummaryTableBean qosPolicyBean, CPNetworkEntity device,
            List<AbstractCommand> cmds) throws Exception
    {

        if (qosPolicyBean == null)
            return null;

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        Object qosPolicyVal = null;

        if (qosPolicyBean.getOldType().equals(FLAT))
            qosPolicyVal =
                    serviceInterface.findByIDandType(qosPolicyBean.getOid(),
                            QosPolicy.class.getName());
        else
            qosPolicyVal =
                    serviceInterface
                            .findByIDandType(qosPolicyBean.getOid(), HierarchicalQosPolicy.class.getName());

        if (qosPolicyVal == null)
            throw new NullPointerException("No qospolicy exists corresponding to the oid: " + qosPolicyBean.getOid());

        // Flat to flat: the stored policy is edited in place, all of its class actions are removed
        // and rebuilt from the bean, and a single UPDATE is added.
        if (qosPolicyVal instanceof QosPolicy && qosPolicyBean.getPolicyType().equals(FLAT))
        {

            QosPolicy qosPolicy = (QosPolicy) serviceInterface.findByIDandType(qosPolicyBean.getOid(),
                    QosPolicy.class.getName());

            qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
            qosPolicy.setDescription(qosPolicyBean.getDescription());

            // The actions are copied into a list first, so dissociateClassAction does not run
            // while the model's own collection is being iterated.
            List<ClassActionType> classActionList =
                    new ArrayList<ClassActionType>(qosPolicy.getClassAction());

            Iterator classActionIterator = classActionList.iterator();

            while (classActionIterator.hasNext())
            {
                ClassActionType classAction =
                        (ClassActionType) classActionIterator
                                .next();
                qosPolicy.dissociateClassAction(classAction);
            }

            List<ClassActionTypeBean> classActionBeanList = qosPolicyBean.getClassAction();
            Iterator listIterator = classActionBeanList.iterator();
            while (listIterator.hasNext())
            {
                ClassActionTypeBean classActionTypeBean = (ClassActionTypeBean) listIterator.next();
                ClassActionType classActionType =
                        new ClassActionType();

                if (classActionTypeBean.getActionType().equals(POLICING))
                {
                    classActionType.setActionType(0);

                    if (classActionTypeBean.getBe() != null && !"".equals(classActionTypeBean.getBe()))
                    {
                        classActionType.setBeValue(Integer.parseInt(classActionTypeBean
                                .getBe()));
                    }
                    else
                        classActionType.setBeValue(MINUS);

                    if (classActionTypeBean.getBc() != null && !"".equals(classActionTypeBean.getBc()))
                    {
                        classActionType.setBcValue(Integer.parseInt(classActionTypeBean
                                .getBc()));
                    }
                    else
                        classActionType.setBcValue(MINUS);

                    if (classActionTypeBean.getCir() != null && !"".equals(classActionTypeBean.getCir()))
                    {
                        classActionType.setCirValue(Long.parseLong(classActionTypeBean
                                .getCir()));
                    }
                    else
                        classActionType.setCirValue(MINUS);

                    if (classActionTypeBean.getPir() != null && !"".equals(classActionTypeBean.getPir()))
                    {
                        classActionType.setPirValue(Integer.parseInt(classActionTypeBean
                                .getPir()));
                    }
                    else
                        classActionType.setPirValue(MINUS);

                }
                else if (classActionTypeBean.getActionType().equals(MARKING))
                {
                    classActionType
                            .setActionType(1);

                }

                // Every class row with this name is associated, as in getQoSPolicy.
                String className = classActionTypeBean.getClassNameVal();
                List<QoSClass> classList = getQoSClassFromDB(className);
                Iterator classIterator = classList.iterator();
                while (classIterator.hasNext())
                {
                    QoSClass qosClass = (QoSClass) classIterator.next();
                    classActionType.associateQosClass(qosClass);
                }

                Iterator trafficIterator = classActionTypeBean.getTrafficList().iterator();
                while (trafficIterator.hasNext())
                {
                    TrafficBean trafficBean = (TrafficBean) trafficIterator.next();
                    PolicySet policySet = new PolicySet();
                    policySet.setCosVal(trafficBean.getCosVal());
                    policySet.setDcspVal(trafficBean.getDscpVal());
                    policySet.setDropval(trafficBean.isDrop());
                    policySet.setTransmit(trafficBean.isTransmit());
                    policySet.setPrecedenceVal(trafficBean.getPrecVal());
                    policySet.setQosVal(trafficBean.getQosVal());
                    // Same colour-to-type mapping as getQoSPolicy: green 1, red 3, yellow 2,
                    // otherwise 0.
                    if (trafficBean.getActionVal().equals(GREEN_TRAFFIC))
                        policySet.setType(1);
                    else if (trafficBean.getActionVal().equals(RED_TRAFFIC))
                        policySet.setType(3);
                    else if (trafficBean.getActionVal().equals(YELLOW_TRAFFIC))
                        policySet.setType(2);
                    else
                        policySet.setType(0);
                    classActionType.associateTraffic(policySet);

                }

                qosPolicy.associateClassAction(classActionType);
            }

            // This UPDATE is the only command the branch adds; editQoSpolicyBean previews or
            // persists it.
            cmds.add(getCommand(qosPolicy, Command.OPERATION_TYPE.UPDATE, device));

            return qosPolicy;

        }
        else if (qosPolicyVal instanceof HierarchicalQosPolicy && qosPolicyBean.getPolicyType().equals(FLAT))
        {

            // Hierarchical to flat: DELETEs for each VLAN class and then for the stored policy go
            // into cmds, and a new flat QosPolicy is built with the same mapping as getQoSPolicy.
            // Its CREATE is added by editQoSpolicyBean, not here.
            HierarchicalQosPolicy hqosPolicy =
                    (HierarchicalQosPolicy) serviceInterface
                            .findByIDandType(qosPolicyBean.getOid(), HierarchicalQosPolicy.class.getName());
            Iterator hierClassIterator = hqosPolicy.getQosClass().iterator();
            while (hierClassIterator.hasNext())
                cmds.add(getCommand((VlanQoSClass) hierClassIterator.next(),
                        Command.OPERATION_TYPE.DELETE, device));
            cmds.add(getCommand(hqosPolicy, Command.OPERATION_TYPE.DELETE, device));

            QosPolicy qosPolicy = new QosPolicy();

            qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
            qosPolicy.setDescription(qosPolicyBean.getDescription());

            List<ClassActionTypeBean> classActionBeanList = qosPolicyBean.getClassAction();
            Iterator it = classActionBeanList.iterator();
            while (it.hasNext())
            {
                ClassActionTypeBean classActionBean = (ClassActionTypeBean) it.next();
                ClassActionType classActionType =
                        new ClassActionType();

                if (classActionBean.getActionType().equals(POLICING))
                {
                    classActionType.setActionType(0);

                    if (classActionBean.getBe() != null && !"".equals(classActionBean.getBe()))
                    {
                        classActionType.setBeValue(Integer.parseInt(classActionBean
                                .getBe()));
                    }
                    else
                        classActionType.setBeValue(MINUS);

                    if (classActionBean.getBc() != null && !"".equals(classActionBean.getBc()))
                    {
                        classActionType.setBcValue(Integer.parseInt(classActionBean
                                .getBc()));
                    }
                    else
                        classActionType.setBcValue(MINUS);

                    if (classActionBean.getCir() != null && !"".equals(classActionBean.getCir()))
                    {
                        classActionType.setCirValue(Long.parseLong(classActionBean
                                .getCir()));
                    }
                    else
                        classActionType.setCirValue(MINUS);

                    if (classActionBean.getPir() != null && !"".equals(classActionBean.getPir()))
                    {
                        classActionType.setPirValue(Integer.parseInt(classActionBean
                                .getPir()));
                    }
                    else
                        classActionType.setPirValue(MINUS);

                }
                else if (classActionBean.getActionType().equals(MARKING))
                {
                    classActionType
                            .setActionType(1);

                }

                String className = classActionBean.getClassNameVal();
                List<QoSClass> classList = getQoSClassFromDB(className);
                Iterator classIterator = classList.iterator();
                while (classIterator.hasNext())
                {
                    QoSClass qosClass = (QoSClass) classIterator.next();
                    classActionType.associateQosClass(qosClass);
                }
                List<TrafficBean> trafficList = classActionBean.getTrafficList();

                Iterator trafficIterator = trafficList.iterator();
                while (trafficIterator.hasNext())
                {
                    TrafficBean traffic = (TrafficBean) trafficIterator.next();
                    PolicySet policySet = new PolicySet();
                    if (traffic.getActionVal().equals(GREEN_TRAFFIC))
                        policySet.setType(1);
                    else if (traffic.getActionVal().equals(RED_TRAFFIC))
                        policySet.setType(3);
                    else if (traffic.getActionVal().equals(YELLOW_TRAFFIC))
                        policySet.setType(2);
                    else
                        policySet.setType(0);

                    policySet.setCosVal(traffic.getCosVal());
                    policySet.setDcspVal(traffic.getDscpVal());
                    policySet.setDropval(traffic.isDrop());
                    policySet.setPrecedenceVal(traffic.getPrecVal());
                    policySet.setQosVal(traffic.getQosVal());
                    policySet.setTransmit(traffic.isTransmit());
                    classActionType.associateTraffic(policySet);
                }
                qosPolicy.associateClassAction(classActionType);
            }

            return qosPolicy;
        }
        else if (qosPolicyVal instanceof QosPolicy && qosPolicyBean.getPolicyType().equals(HIERARCHICAL))
        {
            // Flat to hierarchical: the stored flat policy gets a DELETE, the new policy is built
            // by getHierarchicalQoSPolicy, and CREATEs for its VLAN classes follow. The policy's
            // own CREATE is added by the caller.
            QosPolicy qosPolicy = getQoSPolicyFromDB(qosPolicyBean.getOid());

            cmds.add(getCommand(qosPolicy, Command.OPERATION_TYPE.DELETE, device));

            HierarchicalQosPolicy hqosPolicy = getHierarchicalQoSPolicy(qosPolicyBean, device);

            Iterator classiterator = hqosPolicy.getQosClass().iterator();
            while (classiterator.hasNext())
            {
                cmds.add(getCommand((VlanQoSClass) classiterator.next(), Command.OPERATION_TYPE.CREATE,
                        device));
            }

            return hqosPolicy;
        }

        // Reached for hierarchical to hierarchical, among other pairs; no commands are added.
        return null;
    }

    /**
     * Finds non-deleted classes of the device field's device by exact name. Several rows may
     * match, and callers either use them all or keep the last one.
     */
    @SuppressWarnings("unchecked")
    private List<QoSClass> getQoSClassFromDB(String className) throws DatabaseException
    {
        // Single quotes are doubled so the name stays inside the query string literal
        String escapedName = className == null ? null : className.replace("'", "''");
        // Example of the escaping above: the name a'b is queried as name ='a''b'.
        List<QoSClass> classList =
                new ArrayList<QoSClass>();
        classList = ServiceAccessInterface
                .getInstance().Query(
                        "from " + QoSClass.class.getName() +
                                " where device = " + this.device.getOID() + " and name ='" + escapedName +
                                "' and isDeleted = false");

        if (null != classList)
            return classList;

        return null;
    }

    /**
     * Name lookup for flat policies on the device field's device; it overloads the oid lookup, and
     * callers keep the last match.
     */
    @SuppressWarnings("unchecked")
    private List<QosPolicy> getQoSPolicyFromDB(String policyName) throws DatabaseException
    {
        // Single quotes are doubled so the name stays inside the query string literal
        String escapedName = policyName == null ? null : policyName.replace("'", "''");
        List<QosPolicy> classList =
                new ArrayList<QosPolicy>();
        classList = ServiceAccessInterface
                .getInstance()
                .Query(
                        "from " + QosPolicy.class.getName() +
                                " where device = " + this.device.getOID() +
                                " and policyName ='" + escapedName + "' and isDeleted = false");

        if (null != classList)
            return classList;

        return null;
    }

    /**
     * Lists the non-deleted VLAN classes of the device field's device that link to the policy with
     * the given id.
     */
    @SuppressWarnings("unchecked")
    private List<VlanQoSClass> getVlanQoSClassFromDB(int policyID) throws DatabaseException
    {
        List<VlanQoSClass> classList =
                new ArrayList<VlanQoSClass>();
        classList = ServiceAccessInterface
                .getInstance().Query(
                        "from " + VlanQoSClass.class.getName() +
                                " where device = " + this.device.getOID() + " and qosPolicy =" + policyID +
                                " and isDeleted = false");

        if (null != classList)
            return classList;

        return null;
    }

    /**
     * Single-item lookup is not provided here; the method always returns null.
     */
    @Override
    public Object getItem(Map id) throws Exception
    {
        return null;
    }

    /**
     * Persists an edit without preview and returns true; any failure in editQoSpolicyBean
     * propagates as an exception.
     */
    @Override
    public boolean updateItem(Object itm) throws Exception
    {

        cpLogger.debug("QospolicyService.updateItem" + ":-> ");

        try
        {
            editQoSpolicyBean((QosPolicySummaryTableBean) itm, false);

            return true;
        }
        catch (final Exception e)
        {
            throw e;
        }
    }

    /**
     * Returns the preview result when isPreview is set, otherwise the Boolean.TRUE from
     * editQoSpolicyBean.
     */
    public Object updateItem(Object itm, boolean isPreview) throws Exception
    {

        cpLogger.debug("QospolicyService.updateItem" + ":-> ");

        try
        {
            return editQoSpolicyBean((QosPolicySummaryTableBean) itm, isPreview);
        }
        catch (final Exception e)
        {
            throw e;
        }
    }

    /**
     * Reports false and makes no change; edits go through the one- and two-argument forms.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception
    {
        cpLogger.debug("QospolicyService.updateItem" + ":-> ");
        return false;
    }

    @Override
    public boolean deleteItem(Object itm) throws CPException
    {

        return true;
    }

    /**
     * Wraps the single item in an array so it goes through the same checks and single preview or
     * persist call as a batch.
     */
    public Object deleteItem(Object itm, boolean isPreview) throws CPException
    {
        cpLogger.debug("QospolicyService.deleteItem" + ":-> ");
        Object items[] = new Object[1];
        items[0] = itm;
        return deleteQoSPolicyBeans(items, isPreview);
    }

    /**
     * Creates and persists; the result is whatever persist returns.
     */
    @Override
    public Object createItem(Object itm) throws Exception
    {
        cpLogger.debug("QospolicyService.createItem" + ":-> ");
        return createItem(itm, false);
    }

    /**
     * The item must be a QosPolicySummaryTableBean, or the cast throws a ClassCastException.
     */
    public Object createItem(Object itm, boolean isPreview) throws Exception
    {
        return createQoSPolicyBean((QosPolicySummaryTableBean) itm, isPreview);
    }

    /**
     * Previews a batch of command beans by operation type, skipping null entries and entries
     * without a bean. The first create or update returns its preview at once, so later entries are
     * not examined; deletes are collected and previewed together only when the loop finishes.
     * Example: delete A then delete B gives one combined preview, while delete A then update C
     * returns only C's preview. Returns null when nothing matched.
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception
    {
        boolean isdelete = false;
        java.util.List items = new ArrayList();
        for (CommandBean command : commands)
        {
            if (null == command || null == command.getBeanObj())
            {
                continue;
            }

            // operation type 1 = create, 3 = delete, 2 = update
            int opType = command.getOperationType();
            if (opType == 1)
            {
                return createItem(command.getBeanObj(), true);

            }
            else if (opType == 3)
            {
                isdelete = true;
                items.add(command.getBeanObj());
            }
            else if (opType == 2)
            {
                return updateItem(command.getBeanObj(), true);
            }
        }
        if (isdelete)
        {
            return deleteItems(items, true);
        }
        return null;
    }

    /**
     * A null list gives Boolean.FALSE. Otherwise both branches pass the list as an array to
     * deleteQoSPolicyBeans and return its result, so an empty list gives EMPTY_COMMAND. The trace
     * line is written in finally, so it is logged on exceptions too.
     */
    public Object deleteItems(java.util.List itm, boolean isPreview) throws CPException
    {
        try
        {
            if (itm == null)
                return Boolean.valueOf(false);

            if (itm.size() == 1)
            {
                return deleteQoSPolicyBeans(itm.toArray(), isPreview);

            }
            else
            {
                return deleteQoSPolicyBeans(itm.toArray(new Object[itm.size()]), isPreview);
            }

        }
        finally
        {
            cpLogger.trace("QospolicyService.deleteItems" + ":<-");
        }
    }

    /**
     * Persists deletes for every bean in the list and returns true; a null list returns false. A
     * refused delete, such as a flat policy still used as a child, surfaces as the thrown
     * CPException.
     */
    @Override
    public boolean deleteItems(java.util.List items) throws Exception
    {
        cpLogger.debug("QospolicyService.deleteItems" + ":-> ");
        try
        {
            if (items == null)
                return Boolean.valueOf(false);

            deleteItems(items, false);
            return true;

        }
        finally
        {
            cpLogger.trace("QospolicyService.deleteItems" + ":<-");
        }
    }

    // Returns WANAPUM (5) when the selected module is a CPCommonWICModule, otherwise SURGE (0)
    public int isSurge()
    {
        // This local variable shadows the device field, so the check never changes which device
        // the other methods query.
        CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
        int switchType = SURGE;

        if (device instanceof CPCommonWICModule)
        {
            switchType = WANAPUM;
        }

        return switchType;
    }
}
