/*
 * Reads the device's parsed running configuration and turns each qualifying policy-map into a
 * HierarchicalEgressPolicy, wrapped in a CREATE Command for the engine. getManagedResources drives
 * the flow: getHierarchicalQosPolicy walks every policy-map, processSubCommands walks its
 * description and class lines, and processSubCommandsClass decides per class whether a policy is
 * built. A policy is built only when a class has a shape line followed by a service-policy line
 * whose child EgressPolicy is found in the database. The class must also be Class-Default or not
 * be stored as a QoSClass. The two lookup methods query the persistence layer through
 * ServiceAccessInterface using the device OID and an escaped name.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for reading the hierarchical QoS policy from a device
 */
public class HierarchicalEgressPolicyReader implements DeviceReader {

    protected static final CPLogger CP_LOGGER = new CPLogger(HierarchicalEgressPolicyReader.class.getName());

    private int ZERO = 0;
    private String SPACE = " ";
    private int MINUS = -1;
    private String QUESTION_MARK = "?";
    private String CLASS_DEFAULT = "Class-Default";

    /**
     * The returned array has one slot per parsed policy, so its length equals the list size; a
     * null list entry leaves a null slot rather than shrinking the array. Each policy is bound to
     * the device before being wrapped. Any failure other than DataAccessException, including the
     * null-input check, is logged and rethrown as a localized DataAccessException.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("HierarchicalEgressPolicyReader.getManagedResources:->");
        try {
            // A plain Exception is thrown here on purpose so the generic catch below converts it
            // into the localized DataAccessException.
            if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            CPNetworkEntity device = deviceConfig.getDevice();
            List<HierarchicalEgressPolicy> vlanclasses = getHierarchicalQosPolicy(deviceConfig.getConfigValues(), device);
            int numOfclasses = ((vlanclasses == null) ? 0 : vlanclasses.size());
            Command[] cmd = new Command[numOfclasses];
            for(int i=0; i< numOfclasses; i++) {
                HierarchicalEgressPolicy vlanqosClass = vlanclasses.get(i);
                if(vlanqosClass != null) {
                    vlanqosClass.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(vlanqosClass);
                }
            }
            CP_LOGGER.debug("HierarchicalQosPolicyReader.getManagedResources:<-");
            return cmd;

        } catch(DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch(Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"HierarchicalQosPolicy"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Returns the first non-deleted QoSClass on this device whose name matches the escaped class
     * name, or null when the query returns nothing.
     */
    public QoSClass getVlanQoSClass(CPNetworkEntity device, String classname, String policyName) throws DatabaseException {
        List queryResult = ServiceAccessInterface.getInstance().Query(
            "from " + QoSClass.class.getName() + " where device = " + device.getOID() + " AND name = '" + escapeQueryValue(classname) + "' and isDeleted = false");

        QoSClass qosClass = null;
        if (queryResult != null && queryResult.size() > 0) {
            qosClass = (QoSClass)queryResult.get(0);
        }
        return qosClass;
    }

    /**
     * Looks up the child EgressPolicy by device OID and escaped policy name, skipping soft-deleted
     * rows; returns the first match or null.
     */
    public EgressPolicy getChildPolicy(CPNetworkEntity device, String policyName) throws DatabaseException {
        List queryResult = ServiceAccessInterface.getInstance().Query(
            "from " + EgressPolicy.class.getName() + " where device = " + device.getOID() + " AND policyName = '" + escapeQueryValue(policyName) + "' and isDeleted = false");
        EgressPolicy qosPolicy = null;
        if (queryResult != null && queryResult.size() > 0) {
            qosPolicy = (EgressPolicy)queryResult.get(0);
        }
        return qosPolicy;
    }

    /**
     * Doubles single quotes so a device-supplied value cannot break out of a quoted query literal.
     */
    private static String escapeQueryValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private List<HierarchicalEgressPolicy> getHierarchicalQosPolicy(ConfigValues configValues, CPNetworkEntity device)
        throws Exception
    {
        List<HierarchicalEgressPolicy> hierarchicalPolicies = new ArrayList<HierarchicalEgressPolicy>();
        ConfigValues qosCmdValues = configValues.getCmds("policy-map", ".*", ".*", false);
        // A null result from getCmds is treated as zero policy-maps, so the method returns an
        // empty list rather than null.
        int numCmds = (qosCmdValues == null ? 0 : qosCmdValues.numCmds());

        CmdValues cmdValues = null;
        for(int i = 0; i < numCmds; i++) {
            cmdValues = qosCmdValues.getCmdValues(i);
            if (cmdValues != null) {
                HierarchicalEgressPolicy hierarchicalPolicy = null;
                String policyName = cmdValues.getValue("policyMapTag");
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                // Each policy-map's nested mode commands are processed independently; a null
                // result means no class in that map qualified, and nothing is added.
                hierarchicalPolicy = processSubCommands(modeConfigValues, device, policyName);
                if (hierarchicalPolicy != null) {
                    hierarchicalPolicies.add(hierarchicalPolicy);
                }
            }
        }
        return hierarchicalPolicies;
    }

    /**
     * The description is held in a local that each later class line reads, so only a description
     * that appears before a class line reaches the policy built for that class. The result of each
     * class line replaces the previous one, so the last class that produces or clears a policy
     * decides the return value.
     */
    private HierarchicalEgressPolicy processSubCommands(ConfigValues modeConfigValues, CPNetworkEntity device, String policyName)
        throws Exception
    {
        int commands = ZERO;
        if (modeConfigValues != null) {
            commands = modeConfigValues.numCmds();
        }
        String description = "";
        String className = "";
        HierarchicalEgressPolicy hierarchicalPolicy = null;
        for (int i = 0; i < commands; i++)  {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            if (subCmdValues.getCmdName().equals("description"))        {
                description = subCmdValues.getValue("descriptionvalue");
                // Every question mark in the description becomes a space, for example
                // "uplink?shaper" becomes "uplink shaper".
                if (description.indexOf(QUESTION_MARK) != MINUS) {
                    description = description.replace(QUESTION_MARK, SPACE);
                }
            } else if (subCmdValues.getCmdName().equals("class"))  {
                className = subCmdValues.getValue("classname");
                hierarchicalPolicy = processSubCommandsClass(subCmdValues.getModeCmdsValues(), device, hierarchicalPolicy, description, className, policyName);
            }
        }
        return hierarchicalPolicy;
    }

    /**
     * The incoming qosPolicy is returned unchanged if this class has no service-policy line, so an
     * earlier class's result survives. The shape value must already be set when service-policy is
     * seen; otherwise the result is cleared. For example, "shape average 10000000" then
     * "service-policy child" with child found and class "class-default" yields a policy with shape
     * rate "10000000" and name policyName.
     */
    private HierarchicalEgressPolicy processSubCommandsClass(ConfigValues configValues, CPNetworkEntity device, HierarchicalEgressPolicy qosPolicy,
                                                             String description, String className, String policyName)
        throws Exception
    {
        int commands  = ZERO;
        String shape = "";
        if(configValues != null) {
            commands = configValues.numCmds();
        }
        QoSClass qosClass = null;
        for (int i = 0; i < commands; i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
            if (subCmdValues.getCmdName().equals("shape")) {
                shape = subCmdValues.getValue("shapeavgString");
            }
            if (subCmdValues.getCmdName().equals("service-policy")) {
                if(!(shape.equals(""))) {
                    String policyNameEgress = subCmdValues.getValue("srvpolicyname");
                    EgressPolicy egress = getChildPolicy(device, policyNameEgress);
                    qosClass = getVlanQoSClass(device, className, policyName);
                    String classNameString = null;
                    if (qosClass != null) {
                        classNameString = qosClass.getName();
                    }
                    // The Class-Default comparison ignores case. A class found in the database
                    // under any other name clears the result; a class that is not found falls
                    // through to the child-policy check.
                    if (classNameString != null && !(classNameString.equalsIgnoreCase(CLASS_DEFAULT))) {
                        qosPolicy = null;
                    } else if (egress != null) {
                        qosPolicy = new HierarchicalEgressPolicy();
                        qosPolicy.associateQosPolicy(egress);
                        qosPolicy.setDescription(description);
                        qosPolicy.setName(policyName);
                        qosPolicy.setShapeRate(shape);
                    } else {
                        qosPolicy = null;
                    }
                } else {
                    qosPolicy = null;
                }
            }
        }
        return qosPolicy;
    }
}
