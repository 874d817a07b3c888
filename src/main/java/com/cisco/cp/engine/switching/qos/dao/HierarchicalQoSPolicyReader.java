/*
 * Turns the parsed policy-map blocks of a device configuration into CREATE commands for
 * HierarchicalQosPolicy resources. getManagedResources checks its input, getHierarchicalQosPolicy
 * walks each policy-map, processSubCommands walks its description and class lines, and
 * processSubCommandsClass looks up the stored VlanQoSClass for every class holding a
 * service-policy. One policy object is passed through the classes of a block, so classes found
 * earlier accumulate on it. A policy-map whose classes carry no service-policy yields no resource,
 * and one whose service-policy class has no stored VlanQoSClass is dropped whole.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class HierarchicalQoSPolicyReader implements DeviceReader {
    
    protected static final CPLogger CP_LOGGER = new CPLogger(HierarchicalQoSPolicyReader.class.getName());
	/**
	 * Constants for the sub-command parsers: MINUS is the not-found result of indexOf, and every
	 * QUESTION_MARK in a description is replaced by SPACE.
	 */
	private int ZERO = 0;
	private String QUESTION_MARK = "?";
	private int MINUS = -1;
	private String SPACE = " ";
    
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("QoSClassReader.getManagedResources:->");
        // The null check throws a plain Exception so that the second catch logs it and wraps it in
        // a DataAccessException with the localized cliparsingfailed message, as it does for
        // parsing and DatabaseException failures; a DataAccessException is rethrown unchanged.
        try {
        	if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues()== null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            CPNetworkEntity device = deviceConfig.getDevice();
            List<HierarchicalQosPolicy> vlanclasses = getHierarchicalQosPolicy(deviceConfig.getConfigValues(), device);
            int numOfclasses= (vlanclasses==null)?0:vlanclasses.size();
            // The array is sized to the list, so each parsed policy gets one CREATE command at its
            // own index, with the device set on it first; a null entry leaves its slot null.
            Command[] cmd = new Command[numOfclasses];
            for (int i=0; i < numOfclasses; i++) {
                HierarchicalQosPolicy vlanqosClass = vlanclasses.get(i);
                if (vlanqosClass != null) {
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
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
            		"cliparsingfailed",new Object[]{"HierarchicalQosPolicy"});
            throw new DataAccessException(errorMessage, e);
        }
	}
	
    /**
	 * Returns the Active VLAN QoS Class
	 * @param device
	 * @param classname
	 * @param policyName
	 * @return VlanQoSClass
	 * @throws DatabaseException 
	 */
	public VlanQoSClass getVlanQoSClass(CPNetworkEntity device, String classname, String policyName) throws DatabaseException 
	{
		// Queries the non-deleted VlanQoSClass rows of this device that match both class name and
		// policy name, with quotes doubled by escapeQuotes; the first match is returned, or null
		// when there is none.
		List queryResult = ServiceAccessInterface.getInstance().Query("from "+ VlanQoSClass.class.getName() +
				" where device = " + device.getOID() + " AND name = '" + escapeQuotes(classname) +  "' and policyName = '" +
				escapeQuotes(policyName) + "' and isDeleted = false");
		
		VlanQoSClass qosClass = null;
		if (queryResult != null && queryResult.size() > 0) {
			qosClass = (VlanQoSClass)queryResult.get(0);
		}
		
		return qosClass;
	}

	/**
	 * Retrieve the child policy
	 * @param device
	 * @param policyName
	 * @return QosPolicy
	 * @throws DatabaseException 
	 */
	public QosPolicy getChildPolicy(CPNetworkEntity device, String policyName) throws DatabaseException 
	{
		// Same pattern keyed on policy name alone: the first non-deleted QosPolicy of the device,
		// or null.
		List queryResult = ServiceAccessInterface.getInstance().Query("from "+ QosPolicy.class.getName() + 
				" where device = " + device.getOID() + " AND policyName = '" + escapeQuotes(policyName) + 
				"' and isDeleted = false");
		
		QosPolicy qosPolicy = null;
		if (queryResult != null && queryResult.size() > 0) {
			qosPolicy = (QosPolicy)queryResult.get(0);
		}
		
		return qosPolicy;
	}

	/**
	 * Doubles single quotes so the value can be used inside a quoted query literal
	 */
	private static String escapeQuotes(String value)
	{
		// Example: a'b becomes a''b; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Tells whether the class sub-commands hold a service-policy
	 */
	private static boolean hasServicePolicy(final ConfigValues configValues)
	{
		// A null block counts as zero commands, so it reports false; the first service-policy line
		// ends the scan.
		final int commands = (configValues == null) ? 0 : configValues.numCmds();
		for (int i = 0; i < commands; i++) {
			if (configValues.getCmdValues(i).getCmdName().equals("service-policy")) {
				return true;
			}
		}
		return false;
	}
    
    /**
	 * Parse the configValues to find the policy and its related information
	 *
	 * @param configValues
	 * @param device
	 * @return The list containing the valid policies
	 * @throws Exception
	 */

	private List<HierarchicalQosPolicy> getHierarchicalQosPolicy(ConfigValues configValues, CPNetworkEntity device) throws Exception
	{

		List<HierarchicalQosPolicy> hierarchicalPolicies = new ArrayList<HierarchicalQosPolicy>();

		// Each matching command is one policy-map block; its policyMapTag is the policy name and
		// its mode commands are the description and class lines.
		final ConfigValues qosCmdValues = configValues.getCmds("policy-map",
			".*", ".*", false);
		final int numCmds = (qosCmdValues == null) ? 0 : qosCmdValues.numCmds();
		CmdValues cmdValues = null;

		for(int i = 0; i < numCmds; i++)
		{
			cmdValues = qosCmdValues.getCmdValues(i);
			if(cmdValues != null)
			{
				HierarchicalQosPolicy hierarchicalPolicy = null;
				final String policyName = cmdValues.getValue("policyMapTag");
				final ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
				hierarchicalPolicy = processSubCommands(modeConfigValues, device, policyName);
				// Blocks that produce null are left out, so every listed policy has at least one
				// associated VlanQoSClass.
				if(hierarchicalPolicy != null) {
					hierarchicalPolicies.add(hierarchicalPolicy);
				}
			}
		}
		return hierarchicalPolicies;
	}

	private HierarchicalQosPolicy processSubCommands(final ConfigValues modeConfigValues, 
			final CPNetworkEntity device, final String policyName) throws Exception {

		int commands = ZERO;
		if( modeConfigValues !=null)
			commands = modeConfigValues.numCmds();
		
		// The description is only copied into a policy when a class line creates it, so a
		// description line must come before that class line to be kept.
		String description = "";
		String className = "";
		HierarchicalQosPolicy hierarchicalPolicy = null;
		
		// Trace for a block named P with the lines description x, class C1 without service-policy,
		// then class C2 with service-policy: C1 returns the still-null policy and hasServicePolicy
		// is false, so nothing changes. C2 then creates the policy with description x and name P
		// and associates the VlanQoSClass stored for C2 and P. If no such class is stored, the
		// whole block returns null.
		for(int i = 0 ; i < commands; i++) {
			final CmdValues subCmdValues = modeConfigValues.getCmdValues(i);

			if (subCmdValues.getCmdName().equals("description")) {
				description = subCmdValues.getValue("descriptionvalue");
				// Example: a description a?b is stored as a b.
				if (description.indexOf(QUESTION_MARK) != MINUS) {
					description = description.replace(QUESTION_MARK, SPACE);
				}
			}
			else if(subCmdValues.getCmdName().equals("class")) {
				className = subCmdValues.getValue("classname");
		        // The policy built by earlier classes is passed in, and the returned value
		        // replaces it. A class with a service-policy that yields null rejects the whole block.
		        final HierarchicalQosPolicy classPolicy = processSubCommandsClass(subCmdValues.getModeCmdsValues(), device, 
		        		hierarchicalPolicy, description, className, policyName);
		        if (classPolicy == null && hasServicePolicy(subCmdValues.getModeCmdsValues())) {
		        	return null;
		        }
		        hierarchicalPolicy = classPolicy;
			}
		}

		return hierarchicalPolicy;
	}

	/**
	 * Process the subcommand of class from the top mode of the policy
	 */
	
	private HierarchicalQosPolicy processSubCommandsClass(final ConfigValues configValues, 
			final CPNetworkEntity device, HierarchicalQosPolicy qosPolicy, String description, 
			String className, String policyName) throws Exception
	{
		String childPolicyName = "";
		int commands = ZERO;
		if(configValues!=null)
			commands = configValues.numCmds();

		for(int i = 0 ; i < commands; i++) {
			final CmdValues subCmdValues = configValues.getCmdValues(i);

			if(subCmdValues.getCmdName().equals("service-policy")) {
				// The first service-policy in the block creates the policy; later ones reuse the
				// passed-in object.
				if (qosPolicy == null) {
					qosPolicy = new HierarchicalQosPolicy();
					qosPolicy.setDescription(description);	
					qosPolicy.setPolicyName(policyName);
				}
				VlanQoSClass qosClass = getVlanQoSClass(device, className, policyName);
				// A missing class returns null, which also discards classes already associated by
				// earlier classes of the block.
				if (qosClass == null) {
					qosPolicy = null;
					return qosPolicy;
				}
				qosPolicy.associateQosClass(qosClass);
			}
		}
		return qosPolicy;
	}
}
