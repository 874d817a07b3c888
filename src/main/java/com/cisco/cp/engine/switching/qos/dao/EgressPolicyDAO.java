/*
 * Turns an egress QoS policy model into device CLI lines for create, update and delete operations.
 * generateConfiguration picks a CLI builder for the command's device, dispatches on the operation
 * type and, for module devices, wraps the first configlet in session commands. Create and update
 * both build a policy-map command whose sub-mode gets the description and, through
 * createClassList, one class block per class action with its priority, bandwidth, shape and
 * queue-limit lines. Update also reads the model's changeset, keeping deleted class actions in
 * classMap so that createClassList can emit removal lines for their old queue-limits. The builder
 * and classMap are instance fields reset on each call.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionEgrss;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionAvoidance;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionManagement;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PolicySet;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class EgressPolicyDAO implements DeviceWriter {

    /**
     * Set at the start of each generateConfiguration call from that call's device; create, update
     * and delete all read it, so they rely on generateConfiguration having set it first.
     */
    private CliBuilder _cliBuilder = null;
    private static final CPLogger CP_LOGGER = new CPLogger(QosPolicyDAO.class.getName());
    /**
     * Congestion-avoidance class type value for which no per-class-type queue-limit lines are
     * emitted.
     */
    private final String NONE = "None";
    /**
     * CREATE and UPDATE are passed to createClassList as its operationType; only UPDATE changes
     * its output.
     */
    private final String CREATE = "create";
    private final String UPDATE = "update";
    /**
     * Filled only by update() with class actions from DELETE changes, keyed by class name. Read
     * by update() and by createClassList in update mode. It is cleared at the start of each
     * update.
     */
    private HashMap classMap = new HashMap();
    PolicySet policyTraffic = new PolicySet();

    /**
     * This method generates the configuration commands for the specified
     * Egress QoS Policy Configuration command object.
     *
     * @param command
     *            The {@link Command} containing the Configuration command
     *            information for which the configuration commands are to be
     *            generated.
     * @return The array of {@link DeviceConfiglet} containing the configuration
     *         commands.
     * @throws DataAccessException
     *             throws the specified {@link DataAccessException}
     *             if some problem occurred while generating the configuration
     *             commands list.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Create and update fill only index 0 and leave index 1 null; delete replaces the whole
        // array with a one-element array. An operation type outside the three cases leaves both
        // slots null.
        DeviceConfiglet[] config = new DeviceConfiglet[2];

        // The managed resource must be an EgressPolicy, or this cast throws ClassCastException
        // before any command is built.
        EgressPolicy qosPolicy = (EgressPolicy) command.getManagedResource();
        switch (command.getOperationType()) {
        case CREATE:
            config[0] = create(qosPolicy, device);
            break;
        case DELETE:
            config = delete(qosPolicy, device);
            break;
        case UPDATE:
            config[0] = update(qosPolicy, device);
            break;
        }

        // The session wrapping needs a produced configlet and a CPCommonWICModule device: the
        // first configlet's CLI lines go to createSessionCommands with the root network element,
        // and the result replaces that configlet.
        if ((config[0] != null) && (device instanceof CPCommonWICModule)) {
            config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(), config[0].getCLICommands());
        }

        return config;
    }

    /**
     * Builds a policy-map named after the policy, whose sub-mode holds an optional description and
     * every class block, then has the CLI builder render it. A rendering failure becomes a
     * CommandGenerationException with a localized message.
     */
    private DeviceConfiglet create(final EgressPolicy qosPolicy, final CPNetworkEntity device) throws DataAccessException {
        String operationType = CREATE;
        ConfigValues configValues = new ConfigValues();
        String policyName = qosPolicy.getPolicyName();
        String description = qosPolicy.getDescription();
        CmdValues cmd = new CmdValues("policy-map");
        cmd.addValue("policyMapTag", policyName);
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg1 = new ConfigValues();
        cmd.setModeCmdsValues(subCfg1);

        // A null or empty description emits no description line at all.
        if ((description != null) && !description.equals("")) {
            CmdValues cmd1 = new CmdValues("description");
            cmd1.addValue("descriptionvalue", description);
            cmd1.setAction(1);
            subCfg1.addCmdValues(cmd1);
        }
        createClassList(subCfg1, qosPolicy, operationType);


        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                    "EgressQosPolicy", "Creation" });
            throw new CommandGenerationException(errorMessage, e);
        }
        // The builder returns a Vector of CLI strings, which is copied into an array in the
        // builder's order.
        String[] commands = (String[]) clis.toArray(new String[0]);

        return new CLIDeviceConfiglet(device, commands);
    }

     /**
      * Builds one policy-map command for the existing policy and fills its sub-mode from the
      * changeset and from the full current class list. Changeset or rendering failures become
      * CommandGenerationException.
      */
     private DeviceConfiglet update(final EgressPolicy qosPolicy, final CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        String operationType = UPDATE;
        Changeset changes[] = null;
        try {
            changes = ChangesetUtil.getChangeset(qosPolicy);
        }
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] { "EgressqoSPolicy", "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

        String policyName = qosPolicy.getPolicyName();

        CmdValues cmdValues = new CmdValues("policy-map");
        cmdValues.addValue("policyMapTag", policyName);

        // Update enters the policy-map with action 3, while create uses 1 and delete uses 2.
        cmdValues.setAction(3);
        configValues.addCmdValues(cmdValues);

        ConfigValues subCfg1 = new ConfigValues();
        cmdValues.setModeCmdsValues(subCfg1);

        // Cleared so that deleted class actions seen by an earlier update on this instance do not
        // add removal lines to this one.
        classMap.clear();
        for (Changeset change : changes) {
             // A non-empty new description is emitted with action 1. If the new one is null or
             // empty but an old value exists, the old text is emitted with action 2. Example:
             // "uplink" changed to "" gives a description line carrying "uplink" with action 2.
             if (QosPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
                String description = qosPolicy.getDescription();
                if ((description != null) && !description.equals("")) {
                    CmdValues cmd1 = new CmdValues("description");
                    cmd1.addValue("descriptionvalue", description);
                    cmd1.setAction(1);
                    subCfg1.addCmdValues(cmd1);
               } else if (change.getOldValue() != null) {
                    CmdValues cmd1 = new CmdValues("description");
                    cmd1.addValue("descriptionvalue", String.valueOf(change.getOldValue()));
                    cmd1.setAction(2);
                    subCfg1.addCmdValues(cmd1);
               }
            }
           // Class-action changes are cast to CollectionChangeset. Only DELETE operations with an
           // old value are read here; additions and edits need no entry because createClassList
           // regenerates every current class anyway.
           if (QosPolicy.ATTRIBUTE.CLASSACTION.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if ((collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) && ((change.getOldValue()) != null)) {
                    ClassActionEgrss classAction = (ClassActionEgrss) change.getOldValue();
                    String className = classAction.getQosClass().getName();
                    // Keyed by class name, so a later deletion for the same name replaces the
                    // earlier entry.
                    classMap.put(className, classAction);
                }
            }
       }
       // A deleted class whose name is still among the current class actions, such as one removed
       // and re-added, gets no class removal line. It is regenerated with its old queue-limits
       // removed instead. Example: classMap holding A and B with current classes [A, C] removes
       // only class B.
       for (Object removedName : classMap.keySet()) {
           boolean stillPresent = false;
           for (Object current : qosPolicy.getClassAction()) {
               if (((ClassActionEgrss) current).getQosClass().getName().equals(removedName)) {
                   stillPresent = true;
               }
           }
           if (!stillPresent) {
               CmdValues cmdRemove = new CmdValues("class");
               cmdRemove.addValue("classname", (String) removedName);
               cmdRemove.setAction(2);
               subCfg1.addCmdValues(cmdRemove);
           }
       }
       // All current class actions are regenerated, not only the changed ones. The changeset
       // affects only the description, the removed classes and the removed queue-limits.
       createClassList(subCfg1, qosPolicy, operationType);
       Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                    "EgressqoSPolicy", "Updation" });
            throw new CommandGenerationException(errorMessage, e);
        }
        String[] commands = (String[]) clis.toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Emits a single policy-map command with action 2 and no sub-mode, so no class or description
     * lines are listed. Each failure is logged; a DataAccessException is rethrown as is, and any
     * other exception is wrapped in a DataAccessException with a localized message. Trace lines
     * mark entry and exit.
     */
    private DeviceConfiglet[] delete(final EgressPolicy qosPolicy, final CPNetworkEntity device) throws DataAccessException {
        CP_LOGGER.trace("EgressQosPolicyDAO.delete:->");

        try {

            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = new CmdValues("policy-map");
            cmdValues.addValue("policyMapTag", qosPolicy.getPolicyName());
            cmdValues.setAction(2);
            configValues.addCmdValues(cmdValues);

            Vector clis = null;
            try {
                clis = _cliBuilder.getClis(configValues);
            } catch (CliGPBException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                        "egressQosPolicy", "Deletion" });
                throw new CommandGenerationException(errorMessage, e);
            }
            String[] commands = (String[]) clis.toArray(new String[0]);
            CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);

            // Delete returns a one-element array, unlike the two-slot array the other operations
            // fill.
            DeviceConfiglet[] config = new DeviceConfiglet[1];
            config[0] = cliConfig;

            return config;

        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
                    "EgressQosPolicy", "deletion" });
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("EgressQosPolicyDAO.delete:<-");
        }
    }

    /**
     * Appends one class block per class action to subCfg1. Each block holds the type-specific
     * management line, then in update mode the removal queue-limits taken from classMap, then the
     * current queue-limits. Blocks follow the reordered classList order.
     */
    private void createClassList(ConfigValues subCfg1, final EgressPolicy qosPolicy, final String operationType) {
        List<ClassActionEgrss> classList = new ArrayList<ClassActionEgrss>();
        List<ClassActionEgrss> classPriority = new ArrayList<ClassActionEgrss>();

        // With zero or one class action the model's order is kept; reordering happens only for two
        // or more.
        if (qosPolicy.getClassAction().size() > 1) {

            Iterator classIterator = qosPolicy.getClassAction().iterator();

            // the priority classes (type 0) are moved to the front of the list
            while (classIterator.hasNext()) {
                ClassActionEgrss classAction = (ClassActionEgrss) classIterator.next();
                // classPriority holds every type-0 class, in input order. Type-0 classes are kept
                // out of classList so they can be placed first.
                if (classAction.getClassType() == 0) {
                    classPriority.add(classAction);
                    continue;
                }
                classList.add(classAction);
            }

            // Example: classes [P(type 0), B, C, D] leave classList as [B, C, D], and the swap
            // gives [P, C, D, B]. The priority classes go first, but the first other class moves
            // to the end, so input order is not kept. classList.remove(0) needs at least one class
            // that is not type 0.
            if (!classPriority.isEmpty() && classList.isEmpty()) {
                // When every class is type 0, the result is just the priority classes in input
                // order.
                classList.addAll(classPriority);
            } else if (!classPriority.isEmpty()) {
                ClassActionEgrss classFirst = classList.remove(0);
                classList.add(classFirst);
                classList.addAll(0, classPriority);
            }

        } else {
            // A new list is built from the model's class actions.
            classList = new ArrayList<ClassActionEgrss>(qosPolicy.getClassAction());
        }

        Iterator classIteratorList = classList.iterator();
        while (classIteratorList.hasNext()) {
            ClassActionEgrss classAction = (ClassActionEgrss) classIteratorList.next();
            int classType = classAction.getClassType();
            String className = classAction.getQosClass().getName();
            CmdValues cmd2 = new CmdValues("class");
            cmd2.addValue("classname", className);
            cmd2.setAction(1);
            ConfigValues subCfg2 = new ConfigValues();
            cmd2.setModeCmdsValues(subCfg2);

            CongestionManagement management = classAction.getCongestionManagement();
            CongestionAvoidance avoidance = classAction.getCongestionAvoidance();

            // Type 0 emits a priority line, plus a police cir line when the policer is non-empty.
            if (classType == 0) {
                String policer = management.getPolicer();
                CmdValues cmd3 = new CmdValues("priority");
                cmd3.setAction(1);
                subCfg2.addCmdValues(cmd3);

                if ((policer != null) && !policer.equals("")) {
                    CmdValues cmd4 = new CmdValues("police");
                    cmd4.addValue("str1", "cir");
                    cmd4.addValue("str1val", policer);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                }
            } else if (classType == 1) {
                String absoluteRate = management.getAbsoluteRate();
                String parcentRate = management.getPercentageRate();
                String remainingRate = management.getPercentageRemaining();

                if ((absoluteRate != null) && !absoluteRate.equals("")) {
                    CmdValues cmd4 = new CmdValues("bandwidth");
                    cmd4.addValue("remaining", absoluteRate);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                } else if ((parcentRate != null) && !parcentRate.equals("")) {
                    CmdValues cmd4 = new CmdValues("bandwidth");
                    cmd4.addValue("remaining", "percent");
                    cmd4.addValue("percent", parcentRate);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                } else if ((remainingRate != null) && !remainingRate.equals("")) {
                    CmdValues cmd4 = new CmdValues("bandwidth");
                    cmd4.addValue("remaining", "remaining");
                    cmd4.addValue("percent", "percent");
                    cmd4.addValue("bandwidthString", remainingRate);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                }

            } else if (classType == 2) {
                String rateShaping = management.getRateShaping();

                if ((rateShaping != null) && !rateShaping.equals("")) {
                    CmdValues cmd4 = new CmdValues("shape");
                    cmd4.addValue("average", "average");
                    cmd4.addValue("shapeavgString", rateShaping);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                }
            }
         
            // In update mode a class deleted in this changeset under the same name has its old
            // queue-limits emitted with action 2. They come before the current ones with action 1,
            // inside the same class block. Classes not in classMap skip this step.
            if (operationType.equals(UPDATE)) {
                ClassActionEgrss actionClass = (ClassActionEgrss) classMap.get(className);
                CongestionAvoidance congestionAvoidance = (actionClass != null) ? actionClass.getCongestionAvoidance() : null;
                if (congestionAvoidance != null) {
                    String queue1Limit = congestionAvoidance.getQue1Limit();
                    if ((queue1Limit != null) && !queue1Limit.equals("")) {
                        CmdValues cmd4 = new CmdValues("queue-limit");
                        cmd4.addValue("queLimitString", queue1Limit);
                        cmd4.setAction(2);
                        subCfg2.addCmdValues(cmd4);
                    }

                    // Old per-class-type limits need a class type other than "None". Queue 2 and
                    // queue 3 are each removed only when their own value is non-empty.
                    if ((congestionAvoidance.getClassType() != null) && !congestionAvoidance.getClassType().equals(NONE)) {
                        String classTypeName = congestionAvoidance.getClassType();
                        String queue2Limit = congestionAvoidance.getQue2Limit();
                        String queue3Limit = congestionAvoidance.getQue3Limit();
                        String queue2Value = congestionAvoidance.getQue2Value();
                        String queue3Value = congestionAvoidance.getQue3Value();

                        if ((queue2Value != null) && !queue2Value.equals("")) {
                            CmdValues cmd5 = new CmdValues("queue-limit");
                            cmd5.addValue("queLimitString", classTypeName);
                            cmd5.addValue("limitVal", queue2Value);
                            cmd5.addValue("limit", queue2Limit);
                            cmd5.setAction(2);
                            subCfg2.addCmdValues(cmd5);
                        }

                        if ((queue3Value != null) && !queue3Value.equals("")) {
                            CmdValues cmd5 = new CmdValues("queue-limit");
                            cmd5.addValue("queLimitString", classTypeName);
                            cmd5.addValue("limitVal", queue3Value);
                            cmd5.addValue("limit", queue3Limit);
                            cmd5.setAction(2);
                            subCfg2.addCmdValues(cmd5);
                        }

                    }
                }
            }

            // Current queue-limits, emitted for create and update alike. Queue 1 is emitted only
            // when its limit is non-empty.
            if (avoidance != null) {
                String que1Limit = avoidance.getQue1Limit();
                String classNameVal = avoidance.getClassType();
                String que2value = avoidance.getQue2Value();
                String que2Limit = avoidance.getQue2Limit();
                String que3value = avoidance.getQue3Value();
                String que3Limit = avoidance.getQue3Limit();

                if ((que1Limit != null) && !que1Limit.equals("")) {
                    CmdValues cmd4 = new CmdValues("queue-limit");
                    cmd4.addValue("queLimitString", que1Limit);
                    cmd4.setAction(1);
                    subCfg2.addCmdValues(cmd4);
                }

                // Here the queue 2 line is emitted whenever the class type is not "None", whatever
                // its value. The queue 3 line also needs a non-empty value. Example: type "x" with
                // queue 2 value "" still gives a queue 2 line, while queue 3 value "" gives none.
                if ((classNameVal != null) && !classNameVal.equals(NONE)) {
                    CmdValues cmd5 = new CmdValues("queue-limit");
                    cmd5.addValue("queLimitString", classNameVal);
                    cmd5.addValue("limitVal", que2value);
                    cmd5.addValue("limit", que2Limit);
                    cmd5.setAction(1);
                    subCfg2.addCmdValues(cmd5);

                    if ((que3value != null) && !que3value.equals("")) {
                        CmdValues cmd6 = new CmdValues("queue-limit");
                        cmd6.addValue("queLimitString", classNameVal);
                        cmd6.addValue("limitVal", que3value);
                        cmd6.addValue("limit", que3Limit);
                        cmd6.setAction(1);
                        subCfg2.addCmdValues(cmd6);
                    }
                }
            }
            // The class block is added only after its sub-mode is filled, so blocks appear in the
            // policy-map in classList order.
            subCfg1.addCmdValues(cmd2);
        }
    }

    /**
     * This method returns supported DataModel class.
     *
     *@return the supported data model class.
     */

    public Class getSupportedDatamodel() {
        // Reports QosPolicy as the model type, while generateConfiguration casts each resource to
        // EgressPolicy.
        return QosPolicy.class;
    }

}
