/*
 * Converts the selected switch module's ingress QoS policies between stored models and UI table
 * beans, and turns create, edit and delete requests into Command batches. Two kinds of policy
 * exist: flat policies made of class actions with rate values and traffic sets, and hierarchical
 * policies whose VLAN classes each point at a child flat policy by association. Reads query by the
 * module's OID and isDeleted = false, then turn both kinds into summary beans. Writes rebuild
 * model objects from the beans, wrap each one in a CREATE, UPDATE or DELETE Command, and pass the
 * commands to the service access interface for preview or persist, as the isPreview flag chooses.
 * Most methods first reload the shared device field from the selected module, so each call acts on
 * whatever module is selected at that moment.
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
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionTypeBean;
import com.cisco.cp.gui.switching.view.beans.ClassPolicyBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleIngressPolicySummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.TrafficBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The public entry points are createItem, updateItem, deleteItem, deleteItems and preview. Each
 * write entry point has a boolean isPreview overload, and the preview(CommandBean[]) dispatcher
 * calls those overloads with true.
 */
public class SwitchModuleIngressPolicyService implements UIPreviewServiceInterface, ExtendedUIServiceInterface
{

    /**
     * Shared by all instances; methods use it for entry, exit and error messages.
     */
    private static final CPLogger cpLogger = new CPLogger(SwitchModuleIngressPolicyService.class.getName());

    /**
     * Shared mutable state: the field is set when the service is built, and almost every method
     * sets it again from the selected module before it queries or builds commands.
     */
    protected CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();

    /**
     * Preview and persist calls go through this instance, while lookups call
     * ServiceAccessInterface.getInstance() or UIUtils.getSALInf() again each time.
     */
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * Returned by deleteQoSPolicyBeans for null or empty input, so the caller gets a zero-length
     * array instead of a preview or persist result.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];

    AbstractCommand[] commands = null;

    /**
     * The three traffic labels are matched with equals against TrafficBean.actionVal. Green stands
     * for stored PolicySet type 1, red for type 3 and yellow for type 2; any other label is stored
     * as type 0.
     */
    private final String GREEN_TRAFFIC = "Green Traffic";

    private final String RED_TRAFFIC = "Red Traffic";

    private final String YELLOW_TRAFFIC = "Yellow Traffic";

    /**
     * Words joined by commas into a class action's summary text: Conform for traffic type 1,
     * Violate for type 3, Exceed for type 2.
     */
    private final String CONFORM_ACTION = "Conform";
    private final String VIOLATE_ACTION = "Violate";
    private final String EXCEED_ACTION = "Exceed";

    /**
     * MARKING and POLICING are the bean labels for ClassActionType action types 1 and 0. FLAT and
     * HIERARCHICAL are compared against the bean's policyType and oldType to choose a code path.
     */
    private final String MARKING="Unconditional Marking";
    private final String POLICING="Policing";
    private final String FLAT="Flat";
    /**
     * Added to the list of VLAN class choices on every call, even when no stored VLAN class
     * exists.
     */
    private final String CLASS_DEFAULT="class-default";
    private final String HIERARCHICAL="Hierarchical";

    /**
     * Marks an unset burst or rate value in the model: it is shown as an empty string, and an
     * empty input string is stored back as -1.
     */
    private final int MINUS=-1;

    /**
     * Every summary bean is built through this factory, so a subclass can override it to supply a
     * bean subtype.
     */
    protected SwitchModuleIngressPolicySummaryTableBean getBean()
    {
        return new SwitchModuleIngressPolicySummaryTableBean();
    }

    /**
     * The argument is not used. Flat policies come first, and hierarchical policies are added
     * after them, both in query order; the combined list is then converted into beans in that
     * order.
     */
    @Override
    public List getAllItems(List itms) throws Exception
    {
        // A raw List is returned here, so it can hold both flat and hierarchical models;
        // assembleUIBeansFromEngineModels sorts them out with instanceof.
        List dataModelList = getAllItemsFromEngine();
        List<HierarchicalQosPolicy> hierarchicalPolicyList=getAllHierarchicalPolicies();
        Iterator policyIterator=hierarchicalPolicyList.iterator();
        while(policyIterator.hasNext())
        {
          HierarchicalQosPolicy policy=(HierarchicalQosPolicy)policyIterator.next();
          dataModelList.add(policy);
        }
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * Builds the query string by joining the device OID, so the selected module must not be null
     * when this runs. The result list of the query is returned as is; a null result is logged and
     * passed on as null.
     */
    private List<QosPolicy> getAllItemsFromEngine() throws DatabaseException
    {

        device = UIUtils.getSelectedModuleCPNE();
        List queryResult= ServiceAccessInterface.getInstance().Query("from " + QosPolicy.class.getName() + " where"
                + " device = "+device.getOID()+" and isDeleted = false" );
        if(queryResult!=null)
            return queryResult;
        else
        {
            cpLogger.error("SwitchModuleIngressPolicyService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }

    }

    /**
     * Same lookup as getAllItemsFromEngine, but for hierarchical policies. deleteQoSPolicyBeans
     * also calls it to check whether a flat policy is still used as a child.
     */
    private List<HierarchicalQosPolicy> getAllHierarchicalPolicies() throws DatabaseException
    {
       device = UIUtils.getSelectedModuleCPNE();

        List queryResult= ServiceAccessInterface.getInstance()
                .Query("from " + HierarchicalQosPolicy.class.getName() + " where device = " + device.getOID()+" and isdeleted = false");
        if(queryResult!=null)
            return queryResult;
        else
        {
            cpLogger.error("SwitchModuleIngressPolicyService.getAllHierarchicalPolicies ---> Port DB query returns null");
            return null;
        }

    }

  /**
   * Despite the generic parameter type, the list mixes QosPolicy and HierarchicalQosPolicy
   * objects. Each element is checked with instanceof, and an element of any other type adds no
   * bean.
   */
  private List assembleUIBeansFromEngineModels(List<QosPolicy> dataModelList)
    {
        List<SwitchModuleIngressPolicySummaryTableBean> summaryBeans = new ArrayList<SwitchModuleIngressPolicySummaryTableBean>();

        Iterator it = dataModelList.iterator();

        while (it.hasNext())
        {
            Object qosPolicyVal = it.next();

            if(qosPolicyVal instanceof QosPolicy)
            {
                QosPolicy qosPolicy  = (QosPolicy)qosPolicyVal;
                SwitchModuleIngressPolicySummaryTableBean policyBean = getBean();
                // oldType is set equal to policyType here so that a later edit can compare the two
                // and tell whether the user changed the policy kind.
                policyBean.setOid(qosPolicy.getOID());
                policyBean.setQosPolicyName(qosPolicy.getPolicyName());
                policyBean.setDescription(qosPolicy.getDescription());
                policyBean.setPolicyType(FLAT);
                policyBean.setOldType(FLAT);
                List<ClassActionType> classActionList=new ArrayList<ClassActionType>();
                List<ClassActionTypeBean> classActionCollection=new ArrayList<ClassActionTypeBean>();
                // Copies the model's class actions into a new list, so building the beans reads
                // from this list and not from the model's own collection.
                classActionList=new ArrayList<ClassActionType>(qosPolicy.getClassAction());
                Iterator classActionIterator = classActionList.iterator();
                // actionString is reset for each class action, so each class-action bean's action
                // text holds only the entries of that class action.
                String action="";
                String actionString = "";
                while(classActionIterator.hasNext())
                {
                    actionString = "";
                    ClassActionType classAction=(ClassActionType)classActionIterator.next();
                    ClassActionTypeBean classActionBean=new ClassActionTypeBean();
                    // The class name is filled only when a QoS class is linked; otherwise the
                    // bean's class name stays at its default.
                    if(classAction.getQosClass() != null)
                    {
                        classActionBean.setClassNameVal(classAction.getQosClass().getName());
                    }
                   // Action type 1 becomes marking, and the summary text starts with the marking
                   // label. Type 0 becomes policing. For any other value the bean's action type is
                   // not set.
                   if(classAction.getActionType()==1)
                    {
                        classActionBean.setActionType(MARKING);
                        classActionBean.setAction(MARKING);
                        actionString=MARKING;
                    }
                    else if(classAction.getActionType()==0)
                        classActionBean.setActionType(POLICING);


                    // Each value is shown as decimal text unless it equals -1. For example, a CIR
                    // of 64000 is shown as "64000", and a stored -1 is shown as "".
                    if(classAction.getBcValue() == MINUS)
                        classActionBean.setBc("");
                    else
                        classActionBean.setBc(classAction.getBcValue()+"");

                    if(classAction.getBeValue() == MINUS)
                        classActionBean.setBe("");
                    else
                        classActionBean.setBe(classAction.getBeValue()+"");

                    if(classAction.getCirValue() == MINUS)
                        classActionBean.setCir("");
                    else
                        classActionBean.setCir(classAction.getCirValue()+"");

                    if(classAction.getPirValue() == MINUS)
                        classActionBean.setPir("");
                    else
                        classActionBean.setPir(classAction.getPirValue()+"");

                    // Each PolicySet becomes a TrafficBean, and its type decides both the color
                    // label and the word added to the summary text.
                    List<PolicySet> trafficList=new ArrayList<PolicySet>(classAction.getTraffic());
                    Iterator trafficIterator=trafficList.iterator();
                    List<TrafficBean> trafficCollection=new ArrayList<TrafficBean>();
                    while(trafficIterator.hasNext())
                    {
                       PolicySet traffic=(PolicySet)trafficIterator.next();
                       TrafficBean trafficBean=new TrafficBean();
                       trafficBean.setCosVal(traffic.getCosVal());
                       trafficBean.setDrop(traffic.isDropval());
                       trafficBean.setDscpVal(traffic.getDcspVal());
                       trafficBean.setPrecVal(traffic.getPrecedenceVal());
                       trafficBean.setQosVal(traffic.getQosVal());
                       trafficBean.setTransmit(traffic.isTransmit());

                       // Example: a policing action with traffic types 1 and then 2 gives the
                       // summary "Conform,Exceed". A marking action with one type 3 entry gives
                       // "Unconditional Marking,Violate".
                       if(traffic.getType()==1)
                       {
                           trafficBean.setActionVal(GREEN_TRAFFIC);
                           if(actionString.equals(""))
                              actionString=CONFORM_ACTION;
                          else
                              actionString=actionString+","+CONFORM_ACTION;
                       }
                       else if(traffic.getType()==3)
                       {
                           trafficBean.setActionVal(RED_TRAFFIC);
                           if(actionString.equals(""))
                              actionString=VIOLATE_ACTION;
                          else
                              actionString=actionString+","+VIOLATE_ACTION;
                       }
                       else if(traffic.getType()==2)
                       {
                           trafficBean.setActionVal(YELLOW_TRAFFIC);
                             if(actionString.equals(""))
                              actionString=EXCEED_ACTION;
                          else
                              actionString=actionString+","+EXCEED_ACTION;
                       }
                       else
                           trafficBean.setActionVal(MARKING);
                          // The else branch has no braces, so this add runs for every traffic
                          // entry, not only for the marking case.
                          trafficCollection.add(trafficBean);
                    }
                    classActionBean.setTrafficList(trafficCollection);
                    // This overwrites the setAction(MARKING) call made above. For a marking action
                    // the text still starts with the marking label, because actionString was set
                    // to it first.
                    classActionBean.setAction(actionString);
                    classActionCollection.add(classActionBean);
                }
               policyBean.setClassAction(classActionCollection);
               summaryBeans.add(policyBean);
            }
            else if(qosPolicyVal instanceof HierarchicalQosPolicy)
            {
                // A hierarchical policy gets one class-action bean per VLAN class, holding only
                // the class name and the child policy's name; rates and traffic stay empty.
                HierarchicalQosPolicy policy=(HierarchicalQosPolicy)qosPolicyVal;
                SwitchModuleIngressPolicySummaryTableBean policyBean = getBean();
                policyBean.setQosPolicyName(policy.getPolicyName());
                policyBean.setDescription(policy.getDescription());
                policyBean.setOid(policy.getOID());
                policyBean.setPolicyType(HIERARCHICAL);
                policyBean.setOldType(HIERARCHICAL);

                List<VlanQoSClass> vlanClassList=new ArrayList<VlanQoSClass>(policy.getQosClass());
                List<ClassActionTypeBean> classActionList=new ArrayList<ClassActionTypeBean>();
               
                Iterator classIterator=vlanClassList.iterator();
                while(classIterator.hasNext())
                {
                  VlanQoSClass vlanClass=(VlanQoSClass)classIterator.next();
                  ClassActionTypeBean classActionBean=new ClassActionTypeBean();
                  classActionBean.setClassNameVal(vlanClass.getName());
                  if(vlanClass.getQosPolicy() != null)
                  {
                     classActionBean.setChildPolicy(vlanClass.getQosPolicy().getPolicyName());
                  }
                  classActionList.add(classActionBean);
                }
               policyBean.setClassAction(classActionList);
               summaryBeans.add(policyBean);
            }
        }

        return summaryBeans;
    }

   /**
    * All beans are checked before any command is sent, so if one bean fails, none of the deletions
    * is previewed or persisted. Each bean adds its own DELETE commands, and the whole list goes
    * out in one preview or persist call.
    */
   private Object deleteQoSPolicyBeans(Object[] beans, boolean isPreview) throws CPException {
        cpLogger.trace("SwitchModuleIngressPolicyService.deleteQoSPolicyBeans:->");
        device = UIUtils.getSelectedModuleCPNE();

        if (beans == null || beans.length == 0) {
            return EMPTY_COMMAND;
        }

        List<Command> commandsDelete = new ArrayList<Command>();
        QosPolicy qosPolicy = null;
        HierarchicalQosPolicy hierarchicalqosPolicy=null;
        SwitchModuleIngressPolicySummaryTableBean qosPolicyBean = null;

        for (int i = 0; i < beans.length; i++) {

            qosPolicyBean = (SwitchModuleIngressPolicySummaryTableBean) beans[i];
            // Any policy type other than FLAT is handled as hierarchical.
            if(qosPolicyBean.getPolicyType().equals(FLAT))
            {
              // The bean's OID picks the stored policy; if none is found, the error is logged and
              // the generic GUI error is thrown.
              qosPolicy = getQoSPolicyFromDB( (qosPolicyBean).getOid());

              if (qosPolicy == null) {
                cpLogger.error("Qospolicy " + qosPolicyBean.getClassName() + " cannot be found.");
                throw getGenericUIException(null);
              }
              // a flat policy still used as a child of a hierarchical policy cannot be deleted
              List<HierarchicalQosPolicy> hierarchicalPolicyCollection=getAllHierarchicalPolicies();
              Iterator listHierPolicy=hierarchicalPolicyCollection.iterator();
              // Child use is matched by policy name, not by OID, across every hierarchical policy
              // of the module.
              String qosPolicyName=qosPolicy.getPolicyName();

              while(listHierPolicy.hasNext())
              {
                 HierarchicalQosPolicy hierEgressPolicy=(HierarchicalQosPolicy)listHierPolicy.next();
                 Set<VlanQoSClass> policyList=hierEgressPolicy.getQosClass();
                 Iterator policyIterator=policyList.iterator();
                 while(policyIterator.hasNext())
                 {
                    // A VLAN class with no child policy leaves childPolicyName null and never
                    // matches.
                    QosPolicy childPolicy=((VlanQoSClass)policyIterator.next()).getQosPolicy();
                    String childPolicyName=null;
                    if(childPolicy != null)
                     childPolicyName=childPolicy.getPolicyName();
                    if(childPolicyName !=null && childPolicyName.equals(qosPolicyName))
                      throw new CPException("Can't delete child policy " + childPolicyName + ", Please delete Hierarchical Policy " + hierEgressPolicy.getPolicyName() + " first");
                 }
              }

           commandsDelete.add(getCommand(qosPolicy, Command.OPERATION_TYPE.DELETE, device));
        }
        else
        {
            // For a hierarchical bean, the stored policy is loaded by OID; if none is found, the
            // same generic error is raised.
            hierarchicalqosPolicy=getHierarchicalQoSPolicyFromDB((qosPolicyBean).getOid());
            if (hierarchicalqosPolicy == null) {
                cpLogger.error("HierarchicalQosPolicy " + qosPolicyBean.getClassName() + " cannot be found.");
                throw getGenericUIException(null);
            }
            if(hierarchicalqosPolicy.getQosClass() != null)
            {
               Iterator classIterator=hierarchicalqosPolicy.getQosClass().iterator();
               // The VLAN classes are first copied into a list, so the dissociating loop below
               // does not walk the set that dissociateQosClass acts on.
               List<VlanQoSClass> classList=new ArrayList<VlanQoSClass>();
                while(classIterator.hasNext())
                {
                  VlanQoSClass qosclass=(VlanQoSClass)classIterator.next();
                  classList.add(qosclass);
                }
                Iterator vlanClassIterator=classList.iterator();
                while(vlanClassIterator.hasNext())
                {
                    VlanQoSClass vlanClass=(VlanQoSClass)vlanClassIterator.next();
                    hierarchicalqosPolicy.dissociateQosClass(vlanClass);
                    // Each VLAN class is unlinked from the policy and gets its own DELETE, and all
                    // of these are queued before the DELETE for the policy itself.
                    commandsDelete.add(getCommand(vlanClass, Command.OPERATION_TYPE.DELETE, device));
                }
            }
           commandsDelete.add(getCommand(hierarchicalqosPolicy, Command.OPERATION_TYPE.DELETE, device));
        }
      }

        cpLogger.trace("qoSpolicyservice.deleteQoSPolicyBeans:<-");
        // Previewing returns the preview result and changes nothing stored; otherwise the result
        // of persist is returned.
        if (isPreview) {
            return sInterface.preview(commandsDelete.toArray(new Command[commandsDelete.size()]));
        }
        else
        return sInterface.persist(commandsDelete.toArray(new Command[commandsDelete.size()]));
    }

    /**
     * Helper method to get a Command for a managed resource
     *
     * @param mrInstance ManagedResource
     * @param type type
     * @param device device
     * @return a command with OPERATION_TYPE, or null if there is no resource or no selected device
     * @throws CPException default exception handling
     */
    private Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException {

        
          // The device parameter is replaced by the currently selected module, so the value the
          // caller passes has no effect.
          device=UIUtils.getSelectedModuleCPNE();  

        // Returns null when there is no resource or no selected module; callers add that null to
        // their command lists without checking.
        if (mrInstance == null || device == null) {
            return null;
        }
        // A resource that already has a device keeps it; only new model objects, which have no
        // device, are bound to the selected module here.
        if (mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }

        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);

        return cmd;
    }

    /**
     * @param oid oid of the qospolicy
     * @return QosPolicy
     * @throws CPException
     */
    private QosPolicy getQoSPolicyFromDB(int oid) throws CPException {
        // Looks up a flat policy by OID through the shared service instance, using the class's
        // canonical name as the type key.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (QosPolicy) sal.findByIDandType(oid, QosPolicy.class.getCanonicalName());
    }

    /**
     * Same lookup as getQoSPolicyFromDB(int), for hierarchical policies.
     */
    private HierarchicalQosPolicy getHierarchicalQoSPolicyFromDB(int oid) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (HierarchicalQosPolicy) sal.findByIDandType(oid, HierarchicalQosPolicy.class.getCanonicalName());
    }

    /**
     * Builds a CPException with the generic GUI error message
     *
     * @param e nullable cause
     * @return CPException with the generic error message
     */
    private CPException getGenericUIException(Exception e) {
        // The text comes from the CP_GUI_ErrorMessages bundle under the genericguierror key; the
        // cause is attached only when one is given.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
        return e == null ? new CPException(errorMessage) : new CPException(errorMessage, e);
    }

    /**
     * A flat bean gives one CREATE. A hierarchical bean gives a CREATE for each VLAN class and
     * then one for the policy. The whole list is sent in one preview or persist call.
     */
    private Object createQoSPolicyBean(SwitchModuleIngressPolicySummaryTableBean qosPolicyBean,boolean isPreview) throws Exception
    {
        cpLogger.trace("qospolicyservice.createQoSPolicyBean:->");
        String policyType=qosPolicyBean.getPolicyType();
        device=UIUtils.getSelectedModuleCPNE();

        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;

        if(policyType.equals(FLAT))
        {
         // The new model has no device yet; getCommand binds it to the selected module.
         QosPolicy qosPolicy = getQoSPolicy(qosPolicyBean,device);
         cmds.add(getCommand(qosPolicy, cmdOp, device));
        }
        else
        {
            HierarchicalQosPolicy qosPolicy=getHierarchicalQoSPolicy(qosPolicyBean,device);
            Iterator classiterator=qosPolicy.getQosClass().iterator();
            while(classiterator.hasNext())
            {
              cmds.add(getCommand((VlanQoSClass)classiterator.next(), cmdOp, device));
            }
           cmds.add(getCommand(qosPolicy, cmdOp, device));
        }
        if (isPreview)
        {
           return sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
        }
        else
        return sInterface.persist(cmds.toArray(new AbstractCommand[cmds.size()]));
    }

    /**
     * Convert SwitchModuleIngressPolicySummaryTableBean to DataModel qosPolicy
     *
     * @param qosPolicyBean bean
     * @return qosPolicy entity
     * @throws Exception default
     */

    private QosPolicy getQoSPolicy(SwitchModuleIngressPolicySummaryTableBean qosPolicyBean,CPNetworkEntity device) throws Exception
    {
        if (qosPolicyBean == null)
        {
            return null;
        }
        // Builds a new, unsaved policy. Each class-action bean becomes one ClassActionType, with
        // its QoS classes and traffic sets attached.
        QosPolicy qosPolicy = new QosPolicy();
        qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
        qosPolicy.setDescription(qosPolicyBean.getDescription());
        List<ClassActionTypeBean> classActionBeanList=qosPolicyBean.getClassAction();
        Iterator it=classActionBeanList.iterator();
        while(it.hasNext())
        {
        ClassActionTypeBean classActionBean=(ClassActionTypeBean)it.next();
        ClassActionType classActionType=new ClassActionType();
        // For policing, blank or null rate text is stored as -1. Be, Bc and Pir are parsed with
        // Integer.parseInt, and Cir with Long.parseLong, so only CIR can go past the int range.
        // Text that is not numeric throws NumberFormatException to the caller. Example: Be "8000"
        // is stored as 8000, and Be "" as -1.
        if(classActionBean.getActionType().equals(POLICING))
        {
           classActionType.setActionType(0);
           if(classActionBean.getBe()!= null && !classActionBean.getBe().equals(""))
              classActionType.setBeValue(Integer.parseInt(classActionBean.getBe()));
           else
               classActionType.setBeValue(-1);
           
         if(classActionBean.getBc()!= null && !classActionBean.getBc().equals(""))
            classActionType.setBcValue(Integer.parseInt(classActionBean.getBc()));
         else
             classActionType.setBcValue(-1);

          if(classActionBean.getCir()!= null && !classActionBean.getCir().equals(""))
            classActionType.setCirValue(Long.parseLong(classActionBean.getCir()));
          else
              classActionType.setCirValue(-1L);

         if(classActionBean.getPir()!= null && !classActionBean.getPir().equals(""))
            classActionType.setPirValue(Integer.parseInt(classActionBean.getPir()));
        else
              classActionType.setPirValue(-1);
        }
        else if(classActionBean.getActionType().equals(MARKING))
        {
          classActionType.setActionType(1);
        }
        
          // Every QoS class on the module with this name is linked, so the action gets zero, one
          // or several classes.
          String className=classActionBean.getClassNameVal();
          List<QoSClass> classList=getQoSClassFromDB(className);
          Iterator classIterator=classList.iterator();
          while(classIterator.hasNext())
           {
             QoSClass qosClass=(QoSClass)classIterator.next();
             classActionType.associateQosClass(qosClass);
           }

          List<TrafficBean> trafficList=classActionBean.getTrafficList();
          Iterator trafficIterator=trafficList.iterator();
          while(trafficIterator.hasNext())
          {
            TrafficBean traffic=(TrafficBean)trafficIterator.next();
            PolicySet policySet=new PolicySet();
            // This reverses the label mapping used for display: green is 1, red is 3, yellow is 2,
            // and any other label, such as the marking label, is 0. So a stored type 0 shown as
            // marking returns as 0.
            if(traffic.getActionVal().equals(GREEN_TRAFFIC))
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
      * For each bean row, the QoS class and the child policy are looked up by name on the selected
      * module. A VlanQoSClass is built from the class's name, description and VLAN value and
      * linked to that child policy. The result is an unsaved policy; callers add its commands.
      */
     private HierarchicalQosPolicy getHierarchicalQoSPolicy(SwitchModuleIngressPolicySummaryTableBean qosPolicyBean,CPNetworkEntity device) throws Exception
    {
       if (qosPolicyBean == null)
        {
            return null;
        }
        HierarchicalQosPolicy qosPolicy = new HierarchicalQosPolicy();
        qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
        qosPolicy.setDescription(qosPolicyBean.getDescription());
        List classes=qosPolicyBean.getClassAction();
       Iterator classIterator=classes.iterator();
       while(classIterator.hasNext())
       {
         ClassActionTypeBean classBean=(ClassActionTypeBean)classIterator.next();
         List<QoSClass> qosClassList=getQoSClassFromDB(classBean.getClassNameVal());
         Iterator iterator1=qosClassList.iterator();
         QoSClass qosClass=null;
         QosPolicy policy=null;
         // the last matching class and child policy are used
         while(iterator1.hasNext())
         {
          qosClass=(QoSClass)iterator1.next();
         }
         // Looked up by name only, so when two stored policies share a name, the last row returned
         // is the one linked.
         List<QosPolicy> qosPolicyList=getQoSPolicyFromDB(classBean.getChildPolicy());
         VlanQoSClass vlanClass=new VlanQoSClass();
         Iterator plicyIterator=qosPolicyList.iterator();
         while(plicyIterator.hasNext())
         {
            policy=(QosPolicy)plicyIterator.next();
         }
        // When no class matches the name, the row is left out and no VLAN class is attached.
        if(qosClass!= null)
        {
          vlanClass.setName(qosClass.getName());
          vlanClass.setDescription(qosClass.getDescription());
          vlanClass.setVlanval(qosClass.getVlanval());
          // The VLAN class records the parent hierarchical policy's name, not the child's name.
          vlanClass.setPolicyName(qosPolicyBean.getQosPolicyName());
          // When no child policy matches the name, null is passed here.
          vlanClass.associateQosPolicy(policy);
          qosPolicy.associateQosClass(vlanClass);
        }
        }

         return qosPolicy;
    }

     /**
     * Gets all available QoS Classes and QoS Policies
     * for VLAN QoS Classes
     * 
      
      * @return
     * @throws Exception
     */
    public ClassPolicyBean getAllAvailableVlanClassPolicy() throws Exception
    {
         device=UIUtils.getSelectedModuleCPNE();

         List<QoSClass> classList=new ArrayList<QoSClass>();
         // This query finds classes with at least one non-empty DSCP, IP precedence, ACL or 802.1Q
         // value; they become the QoS class choices.
         classList=(List<QoSClass>)ServiceAccessInterface.getInstance()
                    .Query("from "+ QoSClass.class.getName() +
                    " where device = " + device.getOID() +  " and " +
                    "( (dscpValue is not null and dscpValue != '') or " +
                    "( ipPrecedence is not null and ipPrecedence != '') or " +
                    "( aclValue is not null and aclValue != '') or " +
                    "( vlan8q is not null and vlan8q != '')" +
                    ") and isDeleted = false");
        List<QoSClass> vlanclassList = new ArrayList<QoSClass>();
        String blank = "";
         // This query finds classes with a VLAN value that is not blank once trimmed; they become
         // the VLAN class choices.
         vlanclassList=(List<QoSClass>)ServiceAccessInterface.getInstance()
                    .Query("from "+ QoSClass.class.getName() +
                    " where device = " + device.getOID() +  " and " +
                    "vlanval is not  null and trim(vlanval) !=''" +
                    " and isdeleted = false");

          List<QosPolicy> PolicyList = new ArrayList<QosPolicy>();
          // Every flat policy of the module is offered as a possible child policy.
          PolicyList = (List<QosPolicy>)ServiceAccessInterface.getInstance()
                      .Query("from "+QosPolicy.class.getName()+
                      " where device = "+device.getOID()+" and isdeleted = false");


         List<String> policyCollection=new ArrayList<String>();
         List<String> classCollection=new ArrayList<String>();
         List<String> layer2ClassCollection=new ArrayList<String>();
         List<String> layer3ClassCollection=new ArrayList<String>();
         // A set, so two VLAN classes with the same name show up only once.
         Set<String> vlanClassCollection = new HashSet<String>();
         Iterator policyIterator = PolicyList.iterator();
         while(policyIterator.hasNext())
         {
             QosPolicy policy = (QosPolicy)policyIterator.next();
             policyCollection.add(policy.getPolicyName());
         }
          Iterator classIterator=classList.iterator();
          while(classIterator.hasNext())
          {
            QoSClass qosClass=(QoSClass)classIterator.next();
            classCollection.add(qosClass.getName());
            // Match types 5 and 4 go to the layer-2 list, and every other match type goes to the
            // layer-3 list; each class is also in the combined list.
            if(qosClass.getMatchType() ==5 ||
                   qosClass.getMatchType() ==4)
            {
                layer2ClassCollection.add(qosClass.getName());
            }
            else
            {
              layer3ClassCollection.add(qosClass.getName());
            }

          }
          Iterator vlanClassIterator = vlanclassList.iterator();
          while(vlanClassIterator.hasNext())
            {
                QoSClass vlanClass = (QoSClass)vlanClassIterator.next();
                vlanClassCollection.add(vlanClass.getName());
            }
           // class-default is always offered, and because this is a set it appears once even if a
           // stored class has that name.
           vlanClassCollection.add(CLASS_DEFAULT);
           ClassPolicyBean classPolicyBean = new ClassPolicyBean();
           classPolicyBean.setChildPolicies(policyCollection);
           classPolicyBean.setQosClasses(classCollection);
           // The list order follows HashSet iteration, not query order.
           classPolicyBean.setVlanClasses(new ArrayList (vlanClassCollection));
           classPolicyBean.setLayer2Classes(layer2ClassCollection);
           classPolicyBean.setLayer3Classes(layer3ClassCollection);
        return classPolicyBean;
    }

    public ClassPolicyBean getAllAvailableVlanClassPolicyForSwitchModule() throws Exception
    {
           cpLogger.debug("SwitchModule--->SwitchModuleIngressPolicyService.getAllItems:-> ");
           // Returns null, with no queries, when no module is selected.
           device=UIUtils.getSelectedModuleCPNE();
           if(device!=null)
              return getAllAvailableVlanClassPolicy();
           else
              return null;
    }

   /**
    * First updateQoSPolicy fills cmds and returns a model, then the branch depends on the new and
    * old policy types. Flat to flat is a single UPDATE. Hierarchical to hierarchical deletes the
    * stored policy with its VLAN classes and builds a new one. A change of kind deletes the old
    * model, then creates the returned one through one more CREATE. Persisting sends the commands
    * one at a time and returns true; previewing returns a combined PreviewResult.
    */
   private Object editQoSpolicyBean(SwitchModuleIngressPolicySummaryTableBean qosPolicyBean,boolean isPreview) throws Exception {
        cpLogger.trace("QoSpolicyService.editQoSpolicyBean:->");
        // This local variable hides the device field; all commands in this method use the selected
        // module anyway, because getCommand reads it again.
        CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();

        cpLogger.trace("QoSpolicyService.editQoSpolicyBean:<-");
       // Returns the new or changed model, or null when both types are hierarchical; in that case
       // cmds stays empty and the branch below builds its own commands.
       Object qosClass=updateQoSPolicy(qosPolicyBean,device,cmds);
       PreviewResult pResult = null;
       PreviewResult addUpdPreResult = null;
       PreviewResult delPreResult = null;
       AbstractCommand command = null;
       AbstractCommand[] absCommand = null;

       // For flat to flat, cmds holds one UPDATE, and command stays null, so the plain loop at the
       // end persists it.
       if(qosPolicyBean.getPolicyType().equals(FLAT) && qosPolicyBean.getOldType().equals(FLAT))
       {
           if(isPreview)
              pResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
        }
       else if(qosPolicyBean.getPolicyType().equals(HIERARCHICAL) && qosPolicyBean.getOldType().equals(HIERARCHICAL))
       {
           // The stored policy's VLAN classes are unlinked and deleted, then the policy is
           // deleted. After that a new policy is built from the bean rows, so an edit is a delete
           // followed by a create.
           HierarchicalQosPolicy policy=(HierarchicalQosPolicy)sInterface.findByIDandType(qosPolicyBean.getOid(),HierarchicalQosPolicy.class.getName());
           Iterator classIterator=policy.getQosClass().iterator();
           List<VlanQoSClass> classActionList=new ArrayList<VlanQoSClass>();
           while(classIterator.hasNext())
           {
             VlanQoSClass vlanQosClass=(VlanQoSClass)classIterator.next();
             classActionList.add(vlanQosClass);
           }
           Iterator vlanIterator=classActionList.iterator();
           while(vlanIterator.hasNext())
           {
              VlanQoSClass vlanClass=(VlanQoSClass)vlanIterator.next();
              policy.dissociateQosClass(vlanClass);
              cmds.add(getCommand(vlanClass, Command.OPERATION_TYPE.DELETE,device));
           }
            cmds.add(getCommand(policy, Command.OPERATION_TYPE.DELETE,device));
           HierarchicalQosPolicy hpolicy=new HierarchicalQosPolicy();
          Iterator iterator=qosPolicyBean.getClassAction().iterator();
          while(iterator.hasNext())
          {
             ClassActionTypeBean classBean=(ClassActionTypeBean)iterator.next();
             QoSClass qosClass1=null;
             QosPolicy childPolicy=null;
             // As in getHierarchicalQoSPolicy, the last class and the last child policy matching
             // each name are used, and a row with no matching class adds nothing.
             List<QoSClass> qosClassList=getQoSClassFromDB(classBean.getClassNameVal());
             Iterator qosClassIterator=qosClassList.iterator();
             while(qosClassIterator.hasNext())
               qosClass1=(QoSClass)qosClassIterator.next();

             List<QosPolicy> qosChildPolicyList=getQoSPolicyFromDB(classBean.getChildPolicy());
             Iterator qosPolicyIterator=qosChildPolicyList.iterator();
             
             while(qosPolicyIterator.hasNext())
                 childPolicy=(QosPolicy)qosPolicyIterator.next();

             if(qosClass1 != null)
             {
              VlanQoSClass vlanClass=new VlanQoSClass();
              vlanClass.setName(qosClass1.getName());
              vlanClass.setDescription(qosClass1.getDescription());
              // This path copies the device from the QoS class onto the VLAN class, so getCommand
              // keeps that device and does not use the selected one.
              vlanClass.setDevice(qosClass1.getDevice());
              vlanClass.setPolicyName(qosPolicyBean.getQosPolicyName());
              vlanClass.setVlanval(qosClass1.getVlanval());
              vlanClass.associateQosPolicy(childPolicy);
              hpolicy.associateQosClass(vlanClass);
              cmds.add(getCommand(vlanClass, Command.OPERATION_TYPE.CREATE,device));
             }
          }
          // The policy's name and description are set after its VLAN classes are attached, and its
          // CREATE is queued after theirs.
          hpolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
          hpolicy.setDescription(qosPolicyBean.getDescription());
          cmds.add(getCommand(hpolicy,Command.OPERATION_TYPE.CREATE,device));
          if (isPreview) {
              // each command is previewed on its own and the results are combined
              PreviewResult[] PreResult = new PreviewResult[cmds.size()];
                for (int i = 0; i < cmds.size(); i++) {
                    AbstractCommand[] commandsArray = new AbstractCommand[]{cmds.get(i)};
                    PreResult[i] = sInterface.preview(commandsArray);
                }
                pResult = PreviewResultUtil.combineResults(PreResult);
           }
       }
       else if(qosPolicyBean.getPolicyType().equals(FLAT) && qosPolicyBean.getOldType().equals(HIERARCHICAL))
       {
         // From hierarchical to flat: cmds already holds the DELETEs of the old VLAN classes and
         // policy, and the returned flat policy gets a CREATE that goes after them.
         if (isPreview) {
               addUpdPreResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
         }
          command=getCommand((QosPolicy)qosClass,Command.OPERATION_TYPE.CREATE,device);
          absCommand = new AbstractCommand[]{command};
         if (isPreview) {
               delPreResult = sInterface.preview(absCommand);
               pResult = PreviewResultUtil.combineResults(new PreviewResult[]{addUpdPreResult, delPreResult});
        }
      }
      else
      {
          if (isPreview) {
               addUpdPreResult = sInterface.preview(cmds.toArray(new AbstractCommand[cmds.size()]));
          }
          // Reached for flat to hierarchical: cmds holds the old flat policy's DELETE and the new
          // VLAN classes' CREATEs, and the returned hierarchical policy gets its own CREATE. Other
          // type pairs land here too, and updateQoSPolicy returns null for them.
          command=getCommand((HierarchicalQosPolicy)qosClass,Command.OPERATION_TYPE.CREATE,device);
          absCommand = new AbstractCommand[]{command};
         if (isPreview) {
                delPreResult = sInterface.preview(absCommand);
                pResult = PreviewResultUtil.combineResults(new PreviewResult[]{addUpdPreResult, delPreResult});
        }
      }
         // When previewing, only the preview result is returned; nothing is persisted.
         if (isPreview) {
                return pResult;
        }
        else if(command !=null)
        {
            Object[] commands = cmds.toArray();
                // Each command goes in its own persist call, in list order, so the deletions run
                // before the creations.
                for (int i = 0; i < commands.length; i++) {
                    AbstractCommand[] commandsArray = new AbstractCommand[]{(AbstractCommand) commands[i]};
                    sInterface.persist(commandsArray);
                }
                sInterface.persist(absCommand);
                      return true;
        }
        else
        {
            Object[] commands = cmds.toArray();
                for (int i = 0; i < commands.length; i++) {
                    AbstractCommand[] commandsArray = new AbstractCommand[]{(AbstractCommand) commands[i]};
                    sInterface.persist(commandsArray);
                }
                 return true;
        }
   }

    /**
     * The OID is looked up under the old type. Flat to flat: the policy is changed in place and an
     * UPDATE is queued. Hierarchical to flat: deletions are queued and a new flat policy is
     * returned. Flat to hierarchical: deletions and VLAN-class creations are queued and a new
     * hierarchical policy is returned. Any other pair returns null and adds nothing.
     */
    private Object updateQoSPolicy(SwitchModuleIngressPolicySummaryTableBean qosPolicyBean, CPNetworkEntity device, List<AbstractCommand> cmds) throws Exception {

      device=UIUtils.getSelectedModuleCPNE();

        if (qosPolicyBean == null) {
            return null;
        }
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        Object qosPolicyVal=null;

        if(qosPolicyBean.getOldType().equals(FLAT))
            qosPolicyVal=serviceInterface.findByIDandType(qosPolicyBean.getOid(),QosPolicy.class.getName());
        else
            qosPolicyVal=serviceInterface.findByIDandType(qosPolicyBean.getOid(), HierarchicalQosPolicy.class.getName());

        // A missing stored policy is reported as a NullPointerException with the OID in its
        // message.
        if (qosPolicyVal == null)
            throw new NullPointerException("No qospolicy exists corresponding to the oid: " + qosPolicyBean.getOid());

        if(qosPolicyVal instanceof QosPolicy && qosPolicyBean.getPolicyType().equals(FLAT))
        {
          // The policy is fetched again by OID, and the changes go onto that object, which the
          // UPDATE command carries.
          QosPolicy qosPolicy=(QosPolicy)serviceInterface.findByIDandType(qosPolicyBean.getOid(), QosPolicy.class.getName());
          qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
          qosPolicy.setDescription(qosPolicyBean.getDescription());

           // Every existing class action is unlinked, working from a copied list, before new ones
           // are built from the beans, so the beans fully replace the stored actions.
           List<ClassActionType> classActionList=new ArrayList<ClassActionType>(qosPolicy.getClassAction());
          Iterator classActionIterator = classActionList.iterator();
           while(classActionIterator.hasNext())
           {
             ClassActionType classAction=(ClassActionType)classActionIterator.next();
             qosPolicy.dissociateClassAction(classAction);
           }
          
          List<ClassActionTypeBean> classActionBeanList=qosPolicyBean.getClassAction();
          Iterator listIterator=classActionBeanList.iterator();


          while(listIterator.hasNext())
           {
              ClassActionTypeBean classActionTypeBean=(ClassActionTypeBean)listIterator.next();

             ClassActionType classActionType=new ClassActionType();
            // The same bean-to-model conversion as in getQoSPolicy: policing rate text is parsed
            // and blanks become -1, marking stores type 1, classes are linked by name, and traffic
            // labels map to types 1, 3, 2 or 0.
            if(classActionTypeBean.getActionType().equals(POLICING))
          {
           classActionType.setActionType(0);
           if(classActionTypeBean.getBe()!= null && !classActionTypeBean.getBe().equals(""))
              classActionType.setBeValue(Integer.parseInt(classActionTypeBean.getBe()));
           else
               classActionType.setBeValue(-1);
           
         if(classActionTypeBean.getBc()!= null && !classActionTypeBean.getBc().equals(""))
            classActionType.setBcValue(Integer.parseInt(classActionTypeBean.getBc()));
         else
             classActionType.setBcValue(-1);

          if(classActionTypeBean.getCir()!= null && !classActionTypeBean.getCir().equals(""))
            classActionType.setCirValue(Long.parseLong(classActionTypeBean.getCir()));
          else
              classActionType.setCirValue(-1L);

         if(classActionTypeBean.getPir()!= null && !classActionTypeBean.getPir().equals(""))
            classActionType.setPirValue(Integer.parseInt(classActionTypeBean.getPir()));
         else
            classActionType.setPirValue(-1);
        }

        else if(classActionTypeBean.getActionType().equals(MARKING))
        {
          classActionType.setActionType(1);
        }
        
          String className=classActionTypeBean.getClassNameVal();
          List<QoSClass> classList=getQoSClassFromDB(className);
          Iterator classIterator=classList.iterator();
          while(classIterator.hasNext())
           {
             QoSClass qosClass=(QoSClass)classIterator.next();
             classActionType.associateQosClass(qosClass);
           }

          Iterator trafficIterator=classActionTypeBean.getTrafficList().iterator();
          while(trafficIterator.hasNext())
           {
              TrafficBean trafficBean=(TrafficBean)trafficIterator.next();
              PolicySet policySet=new PolicySet();
              policySet.setCosVal(trafficBean.getCosVal());
              policySet.setDcspVal(trafficBean.getDscpVal());
              policySet.setDropval(trafficBean.isDrop());
              policySet.setTransmit(trafficBean.isTransmit());
              policySet.setPrecedenceVal(trafficBean.getPrecVal());
              policySet.setQosVal(trafficBean.getQosVal());
              if(trafficBean.getActionVal().equals(GREEN_TRAFFIC))
                   policySet.setType(1);
              else if(trafficBean.getActionVal().equals(RED_TRAFFIC))
                   policySet.setType(3);
              else if(trafficBean.getActionVal().equals(YELLOW_TRAFFIC))
                   policySet.setType(2);
              else
                 policySet.setType(0);

              classActionType.associateTraffic(policySet);
            }

            qosPolicy.associateClassAction(classActionType);
       }
           // A single UPDATE is queued for the changed policy; the caller previews or persists it.
           cmds.add(getCommand(qosPolicy, Command.OPERATION_TYPE.UPDATE, device));
           return qosPolicy;
         
        }

      else if(qosPolicyVal instanceof HierarchicalQosPolicy && qosPolicyBean.getPolicyType().equals(FLAT))
      {
         // A DELETE is queued for each VLAN class and then one for the hierarchical policy. These
         // VLAN classes are not unlinked first.
         HierarchicalQosPolicy hqosPolicy=(HierarchicalQosPolicy)serviceInterface.findByIDandType(qosPolicyBean.getOid(), HierarchicalQosPolicy.class.getName());
         Iterator classIterator1=hqosPolicy.getQosClass().iterator();
          while(classIterator1.hasNext())
          {
              cmds.add(getCommand((VlanQoSClass)classIterator1.next(), Command.OPERATION_TYPE.DELETE,device));
          }
          cmds.add(getCommand(hqosPolicy,Command.OPERATION_TYPE.DELETE,device));

            // The replacement flat policy is built exactly as in getQoSPolicy. No command is
            // queued for it here; editQoSpolicyBean adds its CREATE after the deletions.
            QosPolicy qosPolicy=new QosPolicy();
            qosPolicy.setPolicyName(qosPolicyBean.getQosPolicyName());
            qosPolicy.setDescription(qosPolicyBean.getDescription());
        List<ClassActionTypeBean> classActionBeanList=qosPolicyBean.getClassAction();
        Iterator it=classActionBeanList.iterator();
        while(it.hasNext())
        {
        ClassActionTypeBean classActionBean=(ClassActionTypeBean)it.next();
        ClassActionType classActionType=new ClassActionType();
        if(classActionBean.getActionType().equals(POLICING))
        {
           classActionType.setActionType(0);
           if(classActionBean.getBe()!= null && !classActionBean.getBe().equals(""))
              classActionType.setBeValue(Integer.parseInt(classActionBean.getBe()));
           else
               classActionType.setBeValue(-1);

         if(classActionBean.getBc()!= null && !classActionBean.getBc().equals(""))
            classActionType.setBcValue(Integer.parseInt(classActionBean.getBc()));
         else
             classActionType.setBcValue(-1);

          if(classActionBean.getCir()!= null && !classActionBean.getCir().equals(""))
            classActionType.setCirValue(Long.parseLong(classActionBean.getCir()));
          else
              classActionType.setCirValue(-1L);

         if(classActionBean.getPir()!= null && !classActionBean.getPir().equals(""))
            classActionType.setPirValue(Integer.parseInt(classActionBean.getPir()));
        else
              classActionType.setPirValue(-1);
        }
        else if(classActionBean.getActionType().equals(MARKING))
        {
          classActionType.setActionType(1);
        }

          String className=classActionBean.getClassNameVal();
          List<QoSClass> classList=getQoSClassFromDB(className);
          Iterator classIterator=classList.iterator();
          while(classIterator.hasNext())
           {
             QoSClass qosClass=(QoSClass)classIterator.next();
             classActionType.associateQosClass(qosClass);
           }

          List<TrafficBean> trafficList=classActionBean.getTrafficList();
          Iterator trafficIterator=trafficList.iterator();
          while(trafficIterator.hasNext())
          {
            TrafficBean traffic=(TrafficBean)trafficIterator.next();
            PolicySet policySet=new PolicySet();
            if(traffic.getActionVal().equals(GREEN_TRAFFIC))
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
      else if(qosPolicyVal instanceof QosPolicy && qosPolicyBean.getPolicyType().equals(HIERARCHICAL))
      {
          // The old flat policy's DELETE is queued first. Then the hierarchical policy is built
          // from the bean rows, and a CREATE is queued for each of its VLAN classes.
          QosPolicy qosPolicy=getQoSPolicyFromDB(qosPolicyBean.getOid());
          cmds.add(getCommand(qosPolicy,Command.OPERATION_TYPE.DELETE,device));
          HierarchicalQosPolicy hqosPolicy=getHierarchicalQoSPolicy(qosPolicyBean,device);

         Iterator classiterator=hqosPolicy.getQosClass().iterator();
          while(classiterator.hasNext())
          {
             cmds.add(getCommand((VlanQoSClass)classiterator.next(), Command.OPERATION_TYPE.CREATE,device));
          }
          // The policy's own CREATE is left to editQoSpolicyBean.
          return hqosPolicy;
       }
      else
      {
          // Reached when both types are hierarchical, or when the type strings match neither pair.
          return null;
      }
    }

    /**
     * Returns every non-deleted class of the selected module with exactly this name, or null if
     * the query gives null. Callers iterate the result without checking for null.
     */
    private List<QoSClass> getQoSClassFromDB(String className) throws DatabaseException
    {
        device = UIUtils.getSelectedModuleCPNE();

        // quotes are doubled so the name stays inside the query literal
        String safeClassName = className == null ? null : className.replace("'", "''");
        List<QoSClass> classList=new ArrayList<QoSClass>();
            classList=(List<QoSClass>)ServiceAccessInterface.getInstance()
                    .Query("from "+QoSClass.class.getName()+
                    " where device = "+device.getOID()+ " and name ='"+safeClassName+ "' and isDeleted = false");
            if(classList!= null)
             return classList;
            else
                return null;
    }

    /**
     * This overload takes a name, unlike the OID lookup above, and returns every matching flat
     * policy; callers keep the last one in the list.
     */
    private List<QosPolicy> getQoSPolicyFromDB(String policyName) throws DatabaseException
    {
        device = UIUtils.getSelectedModuleCPNE();

        // quotes are doubled so the name stays inside the query literal
        String safePolicyName = policyName == null ? null : policyName.replace("'", "''");
        List<QosPolicy> classList=new ArrayList<QosPolicy>();
            classList=(List<QosPolicy>)ServiceAccessInterface.getInstance()
                    .Query("from "+QosPolicy.class.getName()+
                    " where device = "+device.getOID()+ " and policyName ='"+safePolicyName+ "' and isDeleted = false");
            if(classList!= null)
             return classList;
            else
                return null;
    }

    private List<VlanQoSClass> getVlanQoSClassFromDB(int policyID ) throws DatabaseException
    {
        device = UIUtils.getSelectedModuleCPNE();

        List<VlanQoSClass> classList=new ArrayList<VlanQoSClass>();
            classList=(List<VlanQoSClass>)ServiceAccessInterface.getInstance()
                    .Query("from "+VlanQoSClass.class.getName()+
                    " where device = "+device.getOID()+ " and qosPolicy ="+policyID+" and isDeleted = false");
            if(classList!= null)
             return classList;
            else
                return null;
    }

    @Override
    public Object getItem(Map id) throws Exception
    {
        return null;
    }


    /**
     * Edits the QoS policy and persists the changes.
     *
     * @param itm Object
     * @return true when the changes have been persisted
     */
    @Override
    public boolean updateItem(Object itm) throws Exception
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.updateItem:-> ");
        try
        {
             editQoSpolicyBean((SwitchModuleIngressPolicySummaryTableBean) itm,false);
             return true;
        }
        catch (Exception e)
        {
            throw e;
        }
    }

   /**
     * Edits the QoS policy, either previewing or persisting the changes.
     *
     * @param itm Object
     * @param isPreview boolean
     * @return Object
     */
    public Object updateItem(Object itm, boolean isPreview) throws Exception
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.updateItem:-> ");
        try
        {
            return editQoSpolicyBean((SwitchModuleIngressPolicySummaryTableBean) itm, isPreview);
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.updateItem:-> ");
        return false;
    }

    @Override
    public boolean deleteItem(Object itm) throws CPException
    {
        return true;
    }


    /**
     * Wraps the single item in a one-element array, so a delete request takes the same checks as a
     * batch.
     */
    public Object deleteItem(Object itm, boolean isPreview) throws CPException
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.deleteItem:-> ");
        Object[] items=new Object[1];
        items[0]=itm;
        return deleteQoSPolicyBeans(items, isPreview);
        
    }

/**
 * Create Method
 * @param itm Object with Parameter Item
 * @return Object
 * @throws Exception Throws Exception
 */
    @Override
    public Object createItem(Object itm) throws Exception
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.createItem:-> ");

        return createItem(itm, false);
    }

    
/**
 *
 * @param itm Object
 * @param isPreview Boolean
 * @return Object
 * @throws Exception
 */
    public Object createItem(Object itm, boolean isPreview) throws Exception
    {

            return createQoSPolicyBean((SwitchModuleIngressPolicySummaryTableBean) itm, isPreview);
    }

     /**
     * Preview method called by the framework to preview the command
     *
     * @param commands commands array for the preview
     * @return objects associated with the commands
     * @throws Exception exception
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        boolean isdelete = false;
        List object = new ArrayList();
        for (CommandBean command : commands) {
            if (null != command && null != command.getBeanObj()) {
                int opType = command.getOperationType();
                if (opType == 1) {
                    return createItem(command.getBeanObj(), true);
                } else if (opType == 3) {
                    isdelete = true;
                    object.add(command.getBeanObj());
                } else if (opType == 2) {
                    return updateItem(command.getBeanObj(), true);
                }
            }
        }
        if (isdelete) {
            return deleteItems(object, true);
        }
        return null;
    }

     /**
     * Delete Method
     * @param itm List of objects
     * @param isPreview boolean
     * @return Object
     * @throws CPException
     */
    public Object deleteItems(List itm, boolean isPreview) throws CPException
    {
        // A null list returns Boolean false. Both size branches make the same call, so every list
        // is previewed or persisted as one batch; the trace message is written in the finally
        // block.
        try
        {
            if (itm == null)
            {
                return false;
            }
            if (itm.size() == 1)
            {
                return deleteQoSPolicyBeans(itm.toArray(), isPreview);
            }
            else
            {
                return deleteQoSPolicyBeans(itm.toArray(), isPreview);
            }
        }
        finally
        {
            cpLogger.trace("SwitchModuleIngressPolicyService.deleteItems:<-");
        }
    }

    @Override
    public boolean deleteItems(List items) throws Exception
    {
        cpLogger.debug("SwitchModuleIngressPolicyService.deleteItems:-> ");
        try
        {
            if (items == null)
            {
                return false;
            }
            deleteItems(items, false);
            return true;
        } finally
        {
            cpLogger.trace("SwitchModuleIngressPolicyService.deleteItems:<-");
        }
    }

}
