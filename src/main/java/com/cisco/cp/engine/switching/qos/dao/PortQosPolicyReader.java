/*
 * Reads the interface blocks of a device configuration and records, for FastEthernet and
 * GigabitEthernet ports, the input and output service-policy names that match a stored policy.
 * Each port is returned as a CREATE command. getManagedResources stores the device in a field
 * before getPortPolicy runs, because processSubCommands reads that field to build its queries.
 * Ingress names are checked against QosPolicy and then HierarchicalQosPolicy, and egress names
 * against HierarchicalEgressPolicy and then EgressPolicy; names with no match are left unset.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PortQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Populates the port QOSPolicy Datamodel by parsing the CLI
 */
public class PortQosPolicyReader implements DeviceReader
{

	private static final CPLogger CP_LOGGER = new CPLogger(PortQosPolicyReader.class.getName());
	/**
	 * Set by getManagedResources and read by processSubCommands for the device OID in its queries.
	 */
	CPNetworkEntity device = null;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
	{
		CP_LOGGER.debug("PortQosPolicyReader.getManagedResources:->");
		try
		{
			// The null check throws a plain Exception so that the second catch wraps it in a
			// DataAccessException with the localized cliparsingfailed message, as it does for
			// query and parsing failures.
			if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null)
			{
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			device = deviceConfig.getDevice();
			List<PortQosPolicy> portPolicyList = getPortPolicy(deviceConfig.getConfigValues(), device);
			int numOfPolicy = portPolicyList == null ? 0 : portPolicyList.size();
			// One CREATE command per port, at the same index, with the device set on the policy
			// first.
			Command[] cmd = new Command[numOfPolicy];

			for (int i = 0; i < numOfPolicy; i++)
			{
				PortQosPolicy portPolicyDetail = portPolicyList.get(i);
				if (portPolicyDetail != null)
				{
					portPolicyDetail.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(portPolicyDetail);
				}
			}
			CP_LOGGER.debug("PortQosPolicyReader.getManagedResources:<-");
			return cmd;
		}
		catch (DataAccessException e)
		{
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "PortQosPolicy" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * Parse the configValues to find the policy name for the user specified port and its related information
	 */
	private List<PortQosPolicy> getPortPolicy(ConfigValues configValues, CPNetworkEntity device) throws Exception
	{
		// Each matching command is one interface block; interfacename holds the port name and the
		// mode commands hold its sub-commands.
		final ConfigValues policyCmdValues = configValues.getCmds(PortPolicyCLIKeys.INTERFACE_CMD, ".*", false);
		List<PortQosPolicy> policyList = new ArrayList<PortQosPolicy>();
		int numCmds = (policyCmdValues == null) ? 0 : policyCmdValues.numCmds();
		CmdValues cmdValues = null;

		for (int i = 0; i < numCmds; i++)
		{
			cmdValues = policyCmdValues.getCmdValues(i);
			if (cmdValues != null)
			{
				PortQosPolicy portpolicy = null;
				// A missing interface name fails with a NullPointerException, which
				// getManagedResources wraps into a DataAccessException.
				final String interfaceName = cmdValues.getValue(PortPolicyCLIKeys.INTERFACE_NAME_KEY);
				// only physical port will be processed not the other interface like null0, loopback etc
				if (interfaceName.startsWith("FastEthernet") || interfaceName.startsWith("GigabitEthernet"))
				{
					portpolicy = new PortQosPolicy();
					portpolicy.setInterfaceName(interfaceName);
				}
				final ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
				// For other interfaces portpolicy stays null, processSubCommands does nothing and
				// the interface is skipped; a matched port is added even when no policy name was
				// set on it.
				processSubCommands(portpolicy, modeConfigValues);
				if (portpolicy != null)
					policyList.add(portpolicy);
			}
		}
		return policyList;
	}

	/**
	 * Doubles single quotes so the value can be used inside a quoted query literal
	 */
	private static String escapeQuotes(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Parse the configValues to find the ingress-policy and egress policy name for the user specified port
	 */

	private void processSubCommands(PortQosPolicy portpolicy, final ConfigValues modeConfigValues) throws Exception
	{
    List policyResult = new ArrayList();
    List egressQueryResult = new ArrayList();

    if(portpolicy != null) {
		// Sub-commands are read in order; a null one stops the scan and keeps whatever names were
		// already set.
		for(int i = 0 ; i < modeConfigValues.numCmds(); i++) {
			final CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
			if (subCmdValues == null) {
          if (CP_LOGGER.isDebugEnabled()){
  					CP_LOGGER.error("subCmdValues is null");
  				}
				return;
			}
			if (subCmdValues.getCmdName().equals(PortPolicyCLIKeys.SERVICE_POLICY_SUB_CMD)) {
				// A service-policy line with an input value is treated as ingress; only when it
				// has none is a line with an output value treated as egress.
				if (subCmdValues.getValue(PortPolicyCLIKeys.SERVICE_POLICY_INPUT_CMD) != null) {
          String ingressPolicy = subCmdValues.getValue(PortPolicyCLIKeys.INPUT_POLICY_NAME_KEY);
          String query = "from  " + QosPolicy.class.getName() + " where isDeleted=false and deviceID = "
              + device.getOID() + " and policyName= '" + escapeQuotes(ingressPolicy) + "' ";
          String policyQuery = "from  " + HierarchicalQosPolicy.class.getName()
              + " where isDeleted=false and deviceID = " + device.getOID() + " and policyName= '" + escapeQuotes(ingressPolicy)
              + "' ";

          // The hierarchical table is only queried when no plain QosPolicy of that name exists on
          // the device, and either match sets the ingress name. Example: an ingress name P stored
          // only as a HierarchicalQosPolicy gives an empty first result and a non-empty second
          // one, and the port gets P.
          List queryResult = CounterPointDBDAO.executeQueryInCurrentSession (query);

          if (queryResult.isEmpty()) {
            policyResult = CounterPointDBDAO.executeQueryInCurrentSession(policyQuery);
                    }
          if (!queryResult.isEmpty() || !policyResult.isEmpty()) {
           portpolicy.setIngressPolicy(ingressPolicy);
            }
          	} else if (subCmdValues.getValue(PortPolicyCLIKeys.SERVICE_POLICY_OUTPUT_CMD) != null) {
          String egressPolicy = subCmdValues.getValue(PortPolicyCLIKeys.OUTPUT_POLICY_NAME_KEY);
          String egressQuery = "from  " + EgressPolicy.class.getName() + " where isDeleted=false and deviceID = "
              + device.getOID() + " and policyName= '" + escapeQuotes(egressPolicy) + "'";
          String egrHierQuery = "from  " + HierarchicalEgressPolicy.class.getName()
              + " where isDeleted=false and deviceID = " + device.getOID() + " and name= '" + escapeQuotes(egressPolicy) + "' ";

          // Egress checks the other way round: the hierarchical table, matched on its name column,
          // comes first, and EgressPolicy is only queried by policyName when that result is empty.
          List egrHierQueryResult = CounterPointDBDAO.executeQueryInCurrentSession (egrHierQuery);
          if (egrHierQueryResult.isEmpty()) {
            egressQueryResult  = CounterPointDBDAO.executeQueryInCurrentSession (egressQuery);
            }

					if (!egrHierQueryResult.isEmpty() || !egressQueryResult.isEmpty()){
   							portpolicy.setEgressPolicy(egressPolicy);
   						}
					}
				}
			}
		}
	}


}
