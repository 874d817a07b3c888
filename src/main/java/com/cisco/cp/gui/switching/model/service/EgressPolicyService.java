/*
 * Serves the switching GUI's egress QoS policy screens. It reads flat (EgressPolicy) and
 * hierarchical (HierarchicalEgressPolicy) policies for the current device from the service access
 * layer and turns them into EgressBean rows. It also turns EgressBean input back into engine
 * models wrapped in CREATE, UPDATE or DELETE commands. The create, edit and delete paths each end
 * in the same choice: preview the commands through sInterface or persist them. The bean's policy
 * type string picks which model class an operation reads or builds. The device field is shared
 * state: the query helpers read it and the two class-policy lookups reassign it, so later queries
 * use whichever device was set last.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionEgrss;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionAvoidance;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionManagement;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionEgressBean;
import com.cisco.cp.gui.switching.view.beans.ClassPolicyBean;
import com.cisco.cp.gui.switching.view.beans.EgressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each public entry point casts the incoming item to EgressBean, or collects items into an array,
 * before handing off to a private builder.
 */
public class EgressPolicyService implements  UIPreviewServiceInterface, ExtendedUIServiceInterface{

    
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.switching.model.service.EgressPolicyService");

    /**
     * Device whose policies are queried and which is stamped onto new commands. It is set once per
     * instance from UIUtils, then replaced by getAllAvailableClassPolicy and
     * getAllAvailableClassPolicyForSwitchModule.
     */
    protected CPNetworkEntity device = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface;
    {
        // The service interface used for preview and persist is captured once at construction,
        // while the query helpers call ServiceAccessInterface.getInstance() or sai instead.
        sInterface = UIUtils.getSALInf();
    }
    
    
    /**
     * Zero-length command array that deleteQoSPolicyBeans returns for no beans, so no preview or
     * persist call is made.
     */
    private static final com.cisco.cp.frwk.common.salcmd.Command[] EMPTY_COMMAND = new Command[0];
    com.cisco.cp.frwk.common.salcmd.AbstractCommand [] commands = null;

    /**
     * These display strings double as keys: bean policy types and action class types are compared
     * against them with equals, so the UI must send exactly these spellings.
     */
    private final String SHAPING            = "Class Based Shaping";
    private final String CBWQ               = "Class Based Weighted Queuing";
    private final String PRIORITY           = "Priority Queuing";
    private final String FLAT               = "Flat";
    private final String NONE               = "None";
    private final String HIERARCHICAL       = "Hierarchical";
    private final String CLASS_DEFAULT      = "Class-Default";
    /**
     * Class type stored on an edited class action when the bean gives no action class type; no
     * congestion management is attached in that case.
     */
    private final int MINUS                 = -1;


    /**
     * Service access instance used only by the name-based EgressPolicy lookup.
     */
    ServiceAccessInterface sai =
                        ServiceAccessInterface.getInstance();


/**
 * Builds the full summary list with flat policies first, then hierarchical ones appended in query
 * order, all converted to EgressBean rows. The itms argument is not read.
 */
public List getAllItems(List itms) throws Exception {      
    List dataModelList = getAllItemsFromEngine();
    List<HierarchicalEgressPolicy> hierarchicalPolicyList = getAllHierarchicalPolicies();
    
    // Appending into the list returned by the flat query lets one converter handle both model
    // types by instanceof.
    Iterator iter = hierarchicalPolicyList.iterator();
    while( iter.hasNext() ){
        HierarchicalEgressPolicy policy = (HierarchicalEgressPolicy)iter.next();
        dataModelList.add( policy );
    }    
    return assembleUIBeansFromEngineModels( dataModelList );
}

//
// Get EgressPolicy from the DB
//
private List<EgressPolicy> getAllItemsFromEngine() throws DatabaseException {

    // Filters by the current device OID and skips soft-deleted rows; the OID is concatenated into
    // the query text.
    List toplevelIntfs = ServiceAccessInterface.getInstance().Query(
            "from "
                    + EgressPolicy.class.getName()
                    + " where device = "
                    + device.getOID() + " and isDeleted = false");
        if (toplevelIntfs != null) {
            return toplevelIntfs;
        } else {
            cpLogger
                    .error("EgressPolicyService.getAllItemsFromEngine ---> EgressPolicy DB query returns null");
            return null;
        }
}

//
// Get hierarchicalEgressPolicy from the DB
//
private List<HierarchicalEgressPolicy> getAllHierarchicalPolicies() throws DatabaseException{
    // Uses the same device and soft-delete filter as the flat query, against the hierarchical
    // type. deleteQoSPolicyBeans also scans this list to find the parents of a flat policy.
    List hiePolicies = ServiceAccessInterface.getInstance().Query(
            "from " + HierarchicalEgressPolicy.class.getName() + " where device = "
                    + device.getOID() + " and isdeleted = false");
    if (hiePolicies != null) {
        return hiePolicies;
    } else {
        cpLogger.error("QoSPolicyService.getAllHierarchicalPolicies "
                + "---> Port DB query returns null");
        return null;
    }
}
//
// @param device
// @return ClassPolicyBean
// @throws DatabaseException
//
private ClassPolicyBean getAllAvailableClassPolicies( CPNetworkEntity device) throws DatabaseException {
    // Queries with the device argument rather than the field, though both public callers pass the
    // field right after reassigning it.
    ClassPolicyBean bean = new ClassPolicyBean();
    // Keeps only classes with at least one non-empty match value among dscpValue, ipPrecedence,
    // vlan8q or qosGroupValue, excluding soft-deleted ones.
    List ClassList = ServiceAccessInterface.getInstance().Query(
            "from "
                    + QoSClass.class.getName()
                    + " where device = "
                    + device.getOID()
                    + " and ( (dscpValue is not null and dscpValue != '')  "
                    + "or (ipPrecedence is not null and ipPrecedence != '') "
                    + "or (vlan8q is not null and vlan8q != '') "
                    + "or (qosGroupValue is not null and qosGroupValue != '') ) and isDeleted = false");
    List policyList = ServiceAccessInterface.getInstance().Query(
            "from " + EgressPolicy.class.getName()
            + " where device = " + device.getOID()
            + " and isDeleted = false" );
    List policyCollection = new ArrayList();
    List classCollection = new ArrayList();

    // Only names are kept: the bean carries two string lists, flat policy names for child
    // selection and class names.
    Iterator iter = policyList.iterator();
    while (iter.hasNext()) {
        EgressPolicy policy = (EgressPolicy) iter.next();
        policyCollection.add( policy.getPolicyName());
    }

    Iterator iter2 = ClassList.iterator();
    while ( iter2.hasNext() ) {
        QoSClass qosClass = (QoSClass) iter2.next();
        classCollection.add( qosClass.getName() );
    }

    bean.setChildPolicies( policyCollection );
    bean.setQosClasses( classCollection );
    return bean;
}

//
// @return ClassPolicyBean
// @throws DatabaseException
//
public ClassPolicyBean getAllAvailableClassPolicy() throws DatabaseException{
    // Refreshes the shared device field from UIUtils before querying, so later calls on this
    // instance also use that device.
    device = UIUtils.getDevice();
    return getAllAvailableClassPolicies( device );
}

//
// @return ClassPolicyBean
// @throws DatabaseException
//
public ClassPolicyBean getAllAvailableClassPolicyForSwitchModule() throws DatabaseException{
    cpLogger.debug( "SwitchModuleEgressPolicyService.getAllAvailableClassPolicyForSwitchModule:-> "  );
    // Switches the shared device field to the selected module's entity. When none is selected the
    // field becomes null and the method returns null instead of a bean.
    device = UIUtils.getSelectedModuleCPNE();
    if( device != null)
        return getAllAvailableClassPolicies( device );
    else
        return null;
}

/**
 * Converts engine models to EgressBean rows and silently skips objects of any other type. A flat
 * policy gets one ClassActionEgressBean per class action. A hierarchical policy gets its shape
 * rate, the fixed class name Class-Default and its child policy's name.
 */
private List assembleUIBeansFromEngineModels(List dataModelList) {
    List<EgressBean> summaryBeans = new ArrayList<EgressBean>();
    
    Iterator it = dataModelList.iterator();
    while (it.hasNext()) {
        Object qosPolicyVal  = it.next();
        if( qosPolicyVal instanceof EgressPolicy ){
        EgressPolicy qosPolicy = (EgressPolicy) qosPolicyVal;
             EgressBean policyBean = getBean();
            policyBean.setOid( qosPolicy.getOID() );
            policyBean.setQosPolicyName( qosPolicy.getPolicyName() );
            policyBean.setDescription( qosPolicy.getDescription() );
            policyBean.setPolicyType( FLAT );
            List<ClassActionEgrss> classActionList = new ArrayList<ClassActionEgrss>();
            List<ClassActionEgressBean> classActionCollection = new ArrayList<ClassActionEgressBean>();
            // Copies the model's class-action collection into a list before iterating it.
            classActionList = new ArrayList( qosPolicy.getClassAction() );
            Iterator classActionIterator = classActionList.iterator();
            while ( classActionIterator.hasNext() ) {
                ClassActionEgrss classAction = (ClassActionEgrss) classActionIterator.next();
                ClassActionEgressBean classActionBean = new ClassActionEgressBean();
                
                CongestionManagement congestionManagement = null;
                CongestionAvoidance congestionAvoidance = null;
                if( classAction.getQosClass() != null )
                        classActionBean.setClassNameString( classAction.getQosClass().getName() );
                // Maps the numeric class type to display text: 0 is Priority Queuing and 1 is
                // Class Based Weighted Queuing. Any other value shows as Class Based Shaping,
                // including the -1 that updateQoSPolicy can store.
                if( classAction.getClassType() == 0 )
                    classActionBean.setActionClassType( PRIORITY );
                else if( classAction.getClassType() == 1 )
                    classActionBean.setActionClassType( CBWQ );
                else
                    classActionBean.setActionClassType( SHAPING );
                // Rate fields are copied only when a CongestionManagement is attached, and queue
                // fields only when a CongestionAvoidance is attached; otherwise the bean keeps its
                // defaults.
                congestionManagement  = classAction.getCongestionManagement();
                congestionAvoidance = classAction.getCongestionAvoidance();
                
                if( congestionManagement != null ){                
                classActionBean.setAbsoluteRate ( congestionManagement.getAbsoluteRate() );
                classActionBean.setPercentageRate (congestionManagement.getPercentageRate() );
                classActionBean.setPercentageRemaining( congestionManagement.getPercentageRemaining() );
                classActionBean.setPolicer (congestionManagement.getPolicer() );
                classActionBean.setRateShaping( congestionManagement.getRateShaping() );
                }
                if( congestionAvoidance != null ){
                classActionBean.setClassType( congestionAvoidance.getClassType() );
                classActionBean.setQue1Limit( congestionAvoidance.getQue1Limit() );
                classActionBean.setQue2Limit( congestionAvoidance.getQue2Limit() );
                classActionBean.setQue3Limit( congestionAvoidance.getQue3Limit() );
                classActionBean.setQue2Value( congestionAvoidance.getQue2Value() );
                classActionBean.setQue3Value( congestionAvoidance.getQue3Value() );
                } 
                classActionCollection.add(  classActionBean );
            }
            policyBean.setClassAction( classActionCollection );
            summaryBeans.add( policyBean );
        }else if ( qosPolicyVal instanceof HierarchicalEgressPolicy ){
            HierarchicalEgressPolicy policy = (HierarchicalEgressPolicy) qosPolicyVal;
            EgressBean policyBean = getBean();
            policyBean.setQosPolicyName( policy.getName() );
            policyBean.setDescription( policy.getDescription());
            policyBean.setOid( policy.getOID() );
            policyBean.setPolicyType( HIERARCHICAL );
            policyBean.setShapeRate( policy.getShapeRate() );
            policyBean.setQosClass( CLASS_DEFAULT );
            // Reads the child's name through getQosPolicy(), so this expects every hierarchical
            // policy to have a child associated.
            policyBean.setChildPolicy( policy.getQosPolicy().getPolicyName() );
            summaryBeans.add( policyBean );
        }
    }
    return summaryBeans;
}

/**
 * Factory hook that lets a subclass supply its own EgressBean subtype; every row the converter
 * builds comes from here.
 */
protected EgressBean getBean(){
    return new EgressBean();
}




//////
//// Delete Block Starts
/////

private Object deleteQoSPolicyBeans(Object[] beans, boolean isPreview) throws CPException {
    cpLogger.trace("EgressQoSPolicyService.deleteQoSPolicyBeans:->");
    // Null or empty input returns before any lookup.
    if (beans == null || beans.length == 0) {
        return EMPTY_COMMAND ;
    }

    List<com.cisco.cp.frwk.common.salcmd.Command> commandsDelete 
    = new ArrayList<com.cisco.cp.frwk.common.salcmd.Command>();

    EgressPolicy qosPolicy = null;
    HierarchicalEgressPolicy hierarchicalqosPolicy = null;

    EgressBean qosPolicyBean = null;
    for (int i = 0; i < beans.length; i++) {
        // Each bean is looked up fresh by OID. Its type string picks the table, and anything other
        // than Flat is treated as hierarchical.
        qosPolicyBean = (EgressBean) beans[i];
        if( qosPolicyBean.getPolicyType().equals( FLAT ) ){
            qosPolicy = getQoSPolicyFromDB(qosPolicyBean.getOid());
            if (qosPolicy == null) {
                cpLogger.error("EgressQospolicy " + qosPolicyBean.getClassName()
                        + " cannot be found.");
                // A missing record aborts the whole batch with the generic error, so nothing is
                // previewed or persisted for the other beans either.
                throw getGenericUIException( null );
            }
            // A policy still used as child of a hierarchical policy cannot be deleted
            List<HierarchicalEgressPolicy> hierarchicalPolicyCollection = getAllHierarchicalPolicies();
            // Matching is by policy name and is re-queried for each flat bean. For example,
            // deleting flat policy P while hierarchical policy H has child P raises a CPException
            // naming both P and H.
            Iterator listHierPolicy = hierarchicalPolicyCollection.iterator();
            String qosPolicyName = qosPolicy.getPolicyName();

            while( listHierPolicy.hasNext() ){
                HierarchicalEgressPolicy hierEgressPolicy = (HierarchicalEgressPolicy)listHierPolicy.next();
                EgressPolicy policy = hierEgressPolicy.getQosPolicy();
                String policyName = null;
                if( policy != null )
                    policyName = policy.getPolicyName();
                if( policyName != null && policyName.equals( qosPolicyName )){
                    throw new CPException("Can't delete child policy " + policyName + ", Please delete Hierarchical Policy "
                            + hierEgressPolicy.getName() + " first" );                        
                }
            }
            // Commands are collected in bean order and sent together as one array.
            commandsDelete.add(getCommand(qosPolicy,
                    Command.OPERATION_TYPE.DELETE, device));
          }
          else{
              hierarchicalqosPolicy = getHierarchicalQoSPolicyFromDB(qosPolicyBean.getOid());
              if (hierarchicalqosPolicy == null) {
                  cpLogger.error("HierarchicalEgressQosPolicy " + qosPolicyBean.getClassName()
                          + " cannot be found.");
                  throw getGenericUIException( null );
              }
              commandsDelete.add(getCommand(hierarchicalqosPolicy,
                    Command.OPERATION_TYPE.DELETE, device));
          }
        
    }

    cpLogger.trace("EgressqoSpolicyservice.deleteQoSPolicyBeans:<-");
    // Preview and persist receive the same command array; only the call differs.
    if (isPreview) {
        return sInterface.preview(commandsDelete
                .toArray(new Command[commandsDelete.size()]));
    } else {
        return sInterface.persist(commandsDelete
                .toArray(new Command[commandsDelete.size()]));
    }
}

/**
 * Wraps a model in a command of the given operation type and returns null for a null model or
 * device. The model's device is filled in only when unset, so an existing owner is kept.
 */
private Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type,
        CPNetworkEntity device) throws CPException {
    if (mrInstance == null || device == null) {
        return null;
    }
    if (mrInstance.getDevice() == null) {
        mrInstance.setDevice(device);
    }
    Command cmd = new Command();
    cmd.setManagedResource(mrInstance);
    cmd.setOperationType(type);
    return cmd;
}

private EgressPolicy getQoSPolicyFromDB(int oid) throws CPException {
    ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    // Looks up by OID and the canonical class name; the cast expects the layer to return that type
    // or null.
    return (EgressPolicy) sal.findByIDandType(oid, EgressPolicy.class
            .getCanonicalName());

}

private HierarchicalEgressPolicy getHierarchicalQoSPolicyFromDB(int oid) throws CPException {
    ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    return (HierarchicalEgressPolicy) sal.findByIDandType(oid, HierarchicalEgressPolicy.class
            .getCanonicalName());

}


/**
 * Builds a CPException with the message found under key genericguierror in CP_GUI_ErrorMessages,
 * attaching the cause only when one is given.
 */
private CPException getGenericUIException(Exception e) {
    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
            "CP_GUI_ErrorMessages", "genericguierror", null);

    if (e == null) {
        return new CPException(errorMessage);
    }
    return new CPException(errorMessage, e);
}

/////
//// Delete Block Ends
///////

private Object createQoSPolicyBean( EgressBean qosPolicyBean, boolean isPreview) throws Exception {
    cpLogger.trace("Egressqospolicyservice.createQoSPolicyBean:->");
    // Builds a single command: Flat creates a new EgressPolicy and any other type a
    // HierarchicalEgressPolicy, each with CREATE.
    String policyType = qosPolicyBean.getPolicyType();
    List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
    Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
    if( policyType.equals( FLAT ) ){
        EgressPolicy qosPolicy = getQoSPolicy(qosPolicyBean, device);
        cmds.add(getCommand(qosPolicy, cmdOp, device));
    }else{
        HierarchicalEgressPolicy qosPolicy = getHierarchicalQoSPolicy(qosPolicyBean, device);
        cmds.add(getCommand(qosPolicy, cmdOp, device));
    }    
    if (isPreview) {
       // Preview returns without persisting; the persist call below runs only when isPreview is
       // false.
       return sInterface.preview(cmds
                    .toArray(new AbstractCommand[cmds.size()]));
    }
        return sInterface.persist(cmds
                .toArray(new AbstractCommand[cmds.size()]));

}

/**
 * Builds a new, unsaved EgressPolicy from the bean with one ClassActionEgrss per class-action
 * bean. The device argument is not read; class names are resolved against the device field.
 */
private EgressPolicy getQoSPolicy(EgressBean qosPolicyBean, CPNetworkEntity device ) throws Exception {
    if (qosPolicyBean == null) {
        return null;
    }
    EgressPolicy qosPolicy = new EgressPolicy();
    qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
    qosPolicy.setDescription(qosPolicyBean.getDescription());
    List<ClassActionEgressBean>    classList = new ArrayList<ClassActionEgressBean>();
    classList = qosPolicyBean.getClassAction();

    Iterator it = classList.iterator();
    while (it.hasNext()) {
        ClassActionEgrss classAction = new ClassActionEgrss();
        ClassActionEgressBean classBean = (ClassActionEgressBean) it.next();
        // As written, classType holds the QoS class name and classNameVal holds the action class
        // type text.
        String classType = classBean.getClassNameString();
        String classNameVal = classBean.getActionClassType();
        List<QoSClass> classCollection = getQoSClassFromDB( classType );
        QoSClass qosClass = null;
        // If several classes share the name, the loop keeps the last one returned; if none match,
        // null is associated.
        Iterator iterator = classCollection.iterator();
        while( iterator.hasNext() ){
            qosClass = (QoSClass) iterator.next();
        }

        classAction.associateQosClass(qosClass);
        // Reverses the display mapping: Priority Queuing stores 0, Class Based Weighted Queuing 1,
        // and anything else 2.
        if( classNameVal.equals( PRIORITY ) )
            classAction.setClassType( 0 );
        else if( classNameVal.equals( CBWQ ) )
            classAction.setClassType( 1 );
        else
            classAction.setClassType( 2 );

        // A CongestionManagement is attached whenever a class name was given, even if all its rate
        // fields are empty.
        if (classType != null) {
            CongestionManagement management = new CongestionManagement();
            management.setPolicer( classBean.getPolicer() );
            management.setAbsoluteRate( classBean.getAbsoluteRate() );
            management.setPercentageRate( classBean.getPercentageRate() );
            management.setPercentageRemaining( classBean.getPercentageRemaining() );
            management.setRateShaping( classBean.getRateShaping() );
            classAction.associateCongestionManagement( management );

        }
        // Attaches congestion avoidance when the class type is not None or a non-empty queue 1
        // limit is given. For example, class type None with queue 1 limit 64 stores only the class
        // type and the queue 1 limit. Any other class type also stores the queue 2 and 3 limits
        // and values. equals is called on getClassType() directly, so it must be non-null here.
        if( (!classBean.getClassType().equals( NONE )) ||
                ( (classBean.getQue1Limit() != null) && (!classBean.getQue1Limit().equals( "" )) ) ){
            CongestionAvoidance avoidance = new CongestionAvoidance();
            avoidance.setClassType(classBean.getClassType());
            avoidance.setQue1Limit(classBean.getQue1Limit());
            if( !(classBean.getClassType().equals( NONE )) ){
                avoidance.setQue2Limit(classBean.getQue2Limit());
                avoidance.setQue3Limit(classBean.getQue3Limit());
                avoidance.setQue2Value(classBean.getQue2Value());
                avoidance.setQue3Value(classBean.getQue3Value());
            }
            classAction.associateCongestionAvoidance(avoidance);
       }
       qosPolicy.associateClassAction( classAction );
    }
    return qosPolicy;
}

/**
 * Builds a new HierarchicalEgressPolicy whose child is found by name among the device's flat
 * policies; an unknown name raises CPException.
 */
private HierarchicalEgressPolicy getHierarchicalQoSPolicy(EgressBean qosPolicyBean, CPNetworkEntity device )  throws Exception {
    if (qosPolicyBean == null) {
        return null;
    }

    HierarchicalEgressPolicy qosPolicy = new HierarchicalEgressPolicy();
    qosPolicy.setName(qosPolicyBean.getQosPolicyName());
    qosPolicy.setDescription(qosPolicyBean.getDescription());
    
    List<EgressPolicy> qosPolicyList = getQoSPolicyFromDB( qosPolicyBean.getChildPolicy() );
    if( qosPolicyList == null ){
        throw new CPException( "Child policy " + qosPolicyBean.getChildPolicy() + " cannot be found." );
    }
    EgressPolicy egressPolicy = new EgressPolicy();
    // When several flat policies share the name, the last in query order becomes the child.
    Iterator plicyIterator = qosPolicyList.iterator();
    while( plicyIterator.hasNext() ){
    egressPolicy = (EgressPolicy) plicyIterator.next();
    }
    qosPolicy.associateQosPolicy( egressPolicy );
    qosPolicy.setShapeRate( qosPolicyBean.getShapeRate() );        
    return qosPolicy;
}

/**
 * Loads the stored policy, rewrites it from the bean, then wraps it in one UPDATE command. A type
 * string other than Flat or Hierarchical adds no command but still calls preview or persist.
 */
private Object editQoSpolicyBean(EgressBean qosPolicyBean, boolean isPreview) throws Exception {
    cpLogger.trace("EgressQoSpolicyService.editQoSpolicyBean:->");

    List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

    cpLogger.trace("EgressQoSpolicyService.editQoSpolicyBean:<-");
    Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.UPDATE;
    // updateQoSPolicy receives cmds but does not add to it; the command is added here after the
    // model is rebuilt.
    Object  qosPolicy = updateQoSPolicy( qosPolicyBean, device, cmds );
    if( qosPolicyBean.getPolicyType().equals( FLAT ) ){
        cmds.add(getCommand(  (EgressPolicy) qosPolicy, Command.OPERATION_TYPE.UPDATE, device));
    }else if( qosPolicyBean.getPolicyType().equals( HIERARCHICAL ) ){
        cmds.add(getCommand( (HierarchicalEgressPolicy) qosPolicy, Command.OPERATION_TYPE.UPDATE, device));
    }
    if (isPreview) {
        return sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
    } else {
        return sInterface.persist( cmds.toArray( new AbstractCommand[cmds.size()] ) );
    }

}

/**
 * Returns the stored model updated in place. For a flat policy, every existing class action is
 * dissociated and rebuilt from the beans. For a hierarchical one, the child link, name,
 * description and shape rate are replaced. Any exception is printed and rethrown.
 */
private Object updateQoSPolicy(EgressBean qosPolicyBean, CPNetworkEntity device, List<AbstractCommand> cmds ) throws Exception {
    try {
        if (qosPolicyBean == null) {
            return null;
        }
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        Object qosPolicyVal = null ;
        if(qosPolicyBean.getPolicyType().equals( FLAT )){
            qosPolicyVal = serviceInterface.findByIDandType(qosPolicyBean.getOid(),
                EgressPolicy.class.getName());
        }else{
            qosPolicyVal = serviceInterface.findByIDandType(qosPolicyBean.getOid(),
                    HierarchicalEgressPolicy.class.getName());
        }
        // An unknown OID raises a NullPointerException carrying the OID, not a CPException.
        if( qosPolicyVal == null ){
            throw new NullPointerException("No qospolicy exists corresponding to the oid: " + qosPolicyBean.getOid());
        }

        if( qosPolicyVal instanceof EgressPolicy ){

            EgressPolicy qosPolicy = (EgressPolicy) serviceInterface.findByIDandType(qosPolicyBean.getOid(),
                    EgressPolicy.class.getName());
            qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
            qosPolicy.setDescription(qosPolicyBean.getDescription());
            // Iterates a copy so that dissociateClassAction can change the model's collection
            // during the loop.
            List<ClassActionEgrss> classActionList = new ArrayList<ClassActionEgrss>(  qosPolicy.getClassAction() );
            Iterator classActionIterator = classActionList.iterator();
            while (classActionIterator.hasNext() ) {
                ClassActionEgrss classAction = (ClassActionEgrss) classActionIterator.next();
                qosPolicy.dissociateClassAction( classAction );
            }
            List<ClassActionEgressBean> classActionBeanList = qosPolicyBean.getClassAction();
            Iterator listIterator = classActionBeanList.iterator();
            while( listIterator.hasNext() ){
                ClassActionEgressBean classActionTypeBean = (ClassActionEgressBean) listIterator.next();
                ClassActionEgrss classActionType = new ClassActionEgrss();
                String classTypeString = classActionTypeBean.getClassNameString();
                String classNameVal = classActionTypeBean.getActionClassType();
                List<QoSClass> classCollection = getQoSClassFromDB(classTypeString);
                QoSClass qosClass = null;
                Iterator iterator = classCollection.iterator();
                while( iterator.hasNext() ){
                    qosClass = (QoSClass) iterator.next();
                }
                classActionType.associateQosClass(qosClass);

                // An empty or missing action class type stores -1 and attaches no congestion
                // management. Otherwise the type is mapped to 0, 1 or 2 as on create, and a
                // CongestionManagement is always attached.
                if( classNameVal == null || classNameVal.equals( "" ) ){
                    classActionType.setClassType( MINUS );
                }
                else{
                    if( classActionTypeBean.getActionClassType().equals( PRIORITY ) )
                        classActionType.setClassType( 0 );
                    else if( classActionTypeBean.getActionClassType().equals( CBWQ ) )
                        classActionType.setClassType( 1 );
                    else
                        classActionType.setClassType( 2 );
                    CongestionManagement management = new CongestionManagement();
                    management.setAbsoluteRate( classActionTypeBean.getAbsoluteRate() );
                    management.setPercentageRate( classActionTypeBean.getPercentageRate() );
                    management.setPercentageRemaining( classActionTypeBean.getPercentageRemaining() );
                    management.setRateShaping( classActionTypeBean.getRateShaping() );
                    management.setPolicer( classActionTypeBean.getPolicer() );
                    classActionType.associateCongestionManagement( management );
                }
                // By operator precedence this reads as (class type present and not None) or (queue
                // 1 limit non-blank after trim). Unlike create, all five queue fields are copied
                // whenever avoidance is attached, even for class type None.
                if( (classActionTypeBean.getClassType() != null) && ( !classActionTypeBean.getClassType().equals(NONE)) ||
                    ( (classActionTypeBean.getQue1Limit() != null) && ( !classActionTypeBean.getQue1Limit().trim().equals( "" ) )) ){
                    CongestionAvoidance avoidance = new CongestionAvoidance();
                    avoidance.setQue1Limit(classActionTypeBean.getQue1Limit());
                    avoidance.setQue2Limit(classActionTypeBean.getQue2Limit());
                    avoidance.setQue3Limit(classActionTypeBean.getQue3Limit());
                    avoidance.setQue2Value(classActionTypeBean.getQue2Value());
                    avoidance.setQue3Value(classActionTypeBean.getQue3Value());
                    avoidance.setClassType(classActionTypeBean.getClassType());
                    classActionType.associateCongestionAvoidance(avoidance);
                }
                qosPolicy.associateClassAction( classActionType );
            }
            return qosPolicy;
        }else if( qosPolicyVal instanceof HierarchicalEgressPolicy ){
            HierarchicalEgressPolicy hierarchicalPolicy = (HierarchicalEgressPolicy) qosPolicyVal;
            List<EgressPolicy> qosPolicyList = getQoSPolicyFromDB( qosPolicyBean.getChildPolicy() );
            if( qosPolicyList == null ){
                throw new CPException( "Child policy " + qosPolicyBean.getChildPolicy() + " cannot be found." );
            }
            EgressPolicy egressPolicy = new EgressPolicy();
            // Expects the current child to be set, since its class actions are loaded before the
            // link is dropped.
            CounterPointDBDAO.initializeLazyObject( hierarchicalPolicy.getQosPolicy().getClassAction() );
            hierarchicalPolicy.dissociateQosPolicy();
            Iterator plicyIterator = qosPolicyList.iterator();
            // Each matching policy is associated in turn.
            while( plicyIterator.hasNext() ){
            egressPolicy = (EgressPolicy) plicyIterator.next();
            hierarchicalPolicy.associateQosPolicy( egressPolicy );
            }
            hierarchicalPolicy.setName(qosPolicyBean.getQosPolicyName());
            hierarchicalPolicy.setDescription(qosPolicyBean.getDescription());
            hierarchicalPolicy.setShapeRate(qosPolicyBean.getShapeRate());
            return hierarchicalPolicy;
        }
    }catch( Exception e ){
        e.printStackTrace();
        throw e;
    }
        // Reached only when the loaded object is neither model type.
        return null;
}

// Doubles single quotes so the value can be embedded in a quoted query literal
private static String escapeQuotes( String value ) {
    // For example, O'Brien becomes O''Brien. Null stays null, which string concatenation then
    // writes as the text null inside the quotes.
    return value == null ? null : value.replace( "'", "''" );
}

private List<QoSClass> getQoSClassFromDB( String className ) throws DatabaseException {
    List<QoSClass>    classList = new ArrayList<QoSClass>();
    // Matches by exact name on the current device, excluding soft-deleted classes; callers iterate
    // the result and keep the last match.
    classList = ServiceAccessInterface.getInstance().Query(
                                     "from " + QoSClass.class.getName()
                                     + " where device = "
                                     + device.getOID()
                                     + " and name ='" + escapeQuotes( className )
                                     + "' and isDeleted = false"
                     );
    
    if( classList != null )
    return classList;
    else
        return null;
}

/**
 * Returns null when nothing matches; a failure is passed on to the caller. Only the first match
 * has its class actions initialized.
 */
private List<EgressPolicy> getQoSPolicyFromDB( String policyName ) throws DatabaseException {
    try
    {
        List<EgressPolicy>    classList = new ArrayList<EgressPolicy>();
        // Uses the sai field rather than getInstance(), with the same device and soft-delete
        // filter as the other queries.
        classList = sai.Query(
                                         "from " + EgressPolicy.class.getName()
                                         + " where device = "
                                         + device.getOID()
                                         + " and policyName ='" + escapeQuotes( policyName )
                                         + "' and isDeleted = false"
                         );

        if ( classList != null && classList.size() != 0 ) {
            EgressPolicy egressPolicy = classList.get(0);            
            CounterPointDBDAO.initializeLazyObject( egressPolicy.getClassAction() );
            return classList;
        }
        else
            return null;
    }catch( DatabaseException e ){
        throw e;
    }
}

/**
 * Single-item lookup is not supported and returns null.
 */
public Object getItem(Map id) throws Exception {

    return null;
}

/**
 * Persists the edit and reports true; any failure propagates as an exception rather than as false.
 */
public boolean updateItem(Object itm) throws Exception {
    cpLogger.debug("EgressQospolicyService.updateItem:-> ");
    try {
        editQoSpolicyBean((EgressBean) itm, false);
        return true;
    } catch (Exception e) {
        throw e;
    }
}

/**
 * Runs the same edit path and returns the preview or persist result.
 */
public Object updateItem(Object itm, boolean isPreview) throws Exception
{
    cpLogger.debug("EgressQospolicyService.updateItem:-> ");
    try
    {
        return editQoSpolicyBean((EgressBean) itm, isPreview);
    }
    catch (Exception e)
    {
        throw e;
    }
}

/**
 * Change-list update only logs and returns false.
 */
public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
    cpLogger.debug("EgressQospolicyService.updateItem:-> ");

    return false;
}

/**
 * Returns true without deleting anything; deletion happens through deleteItem(itm, isPreview) and
 * deleteItems.
 */
public boolean deleteItem(Object itm) throws CPException {
    return true;
}

/**
 * Wraps the single bean in a one-element array so it goes through the batch delete, child-policy
 * check included.
 */
public Object deleteItem(Object itm, boolean isPreview) throws CPException{
    cpLogger.debug("EgressQospolicyService.deleteItem:-> ");
    Object[] items = new Object[1];
    items[0] = itm;
    return deleteQoSPolicyBeans(items, isPreview);
}

public Object createItem( Object itm) throws Exception {
    cpLogger.debug("EgressQospolicyService.createItem:-> ");

    // Creation without preview persists immediately.
    return createItem( itm, false );
}
public Object createItem( Object itm, boolean isPreview ) throws Exception {

    // The cast requires an EgressBean.
    return createQoSPolicyBean((EgressBean) itm, isPreview);

}


/**
 * Scans commands in order. The first create or update bean is handled alone and its result
 * returned at once, so later commands are ignored. Deletes are gathered and previewed together
 * only if no create or update comes first. Null commands or beans are skipped, and an array with
 * nothing actionable yields null.
 */
public Object preview (CommandBean[] commands) throws Exception {
    
    int opType;
    boolean isdelete = false;
    List object  = new ArrayList();
    
    for( CommandBean command: commands){
        if (null != command && null != command.getBeanObj()) {
            opType = command.getOperationType();
            // 1 = create, 3 = delete, 2 = update
            if(opType == 1){
                return createItem( command.getBeanObj(), true);
            }
            else if(opType == 3){
                isdelete = true;
                object.add(command.getBeanObj());
            }
            else if(opType == 2){
                return updateItem(command.getBeanObj(), true);
            }                        
        }
    }
    if (isdelete){
        return deleteItems(object, true);
    }
    return null;
}


/**
 * A null list returns null. Otherwise every bean goes through deleteQoSPolicyBeans as one batch,
 * and the trace line is logged even when that throws.
 */
public Object deleteItems(List itm, boolean isPreview) throws CPException {
    try {
        if (itm == null) {
            return null;
        }

        if (itm.size() == 1) {
            return deleteQoSPolicyBeans(itm.toArray(), isPreview);
        }
        return deleteQoSPolicyBeans(itm.toArray(), isPreview);
    } finally {
        cpLogger.trace("EgressQospolicyService.deleteItems:<-");
    }
}

/**
 * Deletes the entities from the DB
 *
 * @param items
 * @return boolean
 */
public boolean deleteItems(List items) throws Exception {
    // Persists the deletion and returns true, or returns false for a null list; errors from the
    // batch delete propagate.
    cpLogger.debug("EgressQospolicyService.deleteItems:-> ");
    try {
        if (items == null) {
            return false;
        }
        deleteItems(items, false);
        return true;
    } finally {
        cpLogger.trace("EgressQospolicyService.deleteItems:<-");
    }
}

}
