/*
 * Validates QoS policy commands before they run against a device. It queries stored records
 * through the service access singleton and throws a localized business logic exception when a rule
 * fails. For update or delete, it refuses the change while a port still uses the policy as its
 * ingress or egress policy, or while a hierarchical egress policy still wraps an egress policy.
 * For create, it refuses a name already used by any of four policy types on the same device. Each
 * check reads a where-clause fragment from a field that runBusinessLogic fills just before the
 * call, and devices in READING mode are skipped.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PortQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QoSIngressPolicyBusinessLogicTask extends BusinessLogicTask {

	/**
	 * Command whose managed resource is checked; only the single-command constructor stores it,
	 * and runBusinessLogic and throwBLException both read it.
	 */
	private AbstractCommand qosCmd = null;
	private ServiceAccessInterface sInterface = ServiceAccessInterface
			.getInstance();
	/**
	 * Where-clause fragment (not deleted, device OID, ingress or egress policy name) read by
	 * checkInterfaceNameForPolicy; it is reassigned before each check call.
	 */
	private String isDelnDevQuery = null;
	/**
	 * Where-clause fragment (not deleted, device OID) to which validatePolicyName appends one name
	 * condition per policy type.
	 */
	private String isDelnDevQueryForName = null;

	/**
	 * Constructor
	 * 
	 * @param qoCmd
	 * @throws BusinessLogicException
	 */
	public QoSIngressPolicyBusinessLogicTask(AbstractCommand qoCmd)
			throws BusinessLogicException {
		// Only this constructor stores the command; the base class is built through its
		// no-argument constructor.
		qosCmd = qoCmd;
	}

	@SuppressWarnings("unused")
	public QoSIngressPolicyBusinessLogicTask(CPLogger logger)
			throws BusinessLogicException {
		super(logger);

	}

	public QoSIngressPolicyBusinessLogicTask(CPLogger cpLog,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, cmdList, cpRuleEngine);

	}

	/**
	 * Actual implementation for QoS policies
	 */
	@Override
	protected void runBusinessLogic() throws CPException {

		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ qosCmd.getManagedResource().getClass().getCanonicalName());
		}
		
		// Update and delete share the in-use checks, CREATE is handled by the later block, and any
		// other operation type passes with no check.
		if (qosCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE || qosCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {

			if (qosCmd.getManagedResource() instanceof HierarchicalQosPolicy) {
				HierarchicalQosPolicy hQoSPolicy = (HierarchicalQosPolicy) qosCmd
						.getManagedResource();
				String qosPolicyName = hQoSPolicy.getPolicyName();
				// Checks run only when the device is not in READING mode; otherwise the command
				// passes unchecked.
				if (!CPSettings
						.getInstance()
						.getCPMode(hQoSPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					// Matches live PortQosPolicy rows on the same device whose ingressPolicy
					// equals the name; for a policy named gold on device 7 the fragment is
					// isDeleted=false and device= 7 and ingressPolicy = 'gold'.
					isDelnDevQuery = "isDeleted=false and device= "
							+ hQoSPolicy.getDevice().getOID()
							+ " and ingressPolicy = " + "'" + escapeHql(qosPolicyName)
							+ "'";

					// Throws if any such port row exists, so a policy still applied to a port
					// cannot be changed or removed.
					checkInterfaceNameForPolicy(qosPolicyName);
				}
			}

			if (qosCmd.getManagedResource() instanceof VlanQoSClass) {
				VlanQoSClass vQoSPolicy = (VlanQoSClass) qosCmd
						.getManagedResource();
				String qosPolicyName = vQoSPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(vQoSPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					isDelnDevQuery = "isDeleted=false and device= "
							+ vQoSPolicy.getDevice().getOID()
							+ " and ingressPolicy = " + "'" + escapeHql(qosPolicyName)
							+ "'";

					checkInterfaceNameForPolicy(qosPolicyName);

				}
			}

			if (qosCmd.getManagedResource() instanceof QosPolicy) {
				QosPolicy qosPolicy = (QosPolicy) qosCmd.getManagedResource();
				String qosPolicyName = qosPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(qosPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					isDelnDevQuery = "isDeleted=false and device= "
							+ qosPolicy.getDevice().getOID()
							+ " and ingressPolicy = " + "'" + escapeHql(qosPolicyName)
							+ "'";

					checkInterfaceNameForPolicy(qosPolicyName);
				}

			}

			// For a hierarchical egress policy, two names are checked against port egress
			// assignments: the name of its nested QoS policy and its own name.
			if (qosCmd.getManagedResource() instanceof HierarchicalEgressPolicy) {

				HierarchicalEgressPolicy hEgressPolicy = (HierarchicalEgressPolicy) qosCmd
						.getManagedResource();
				String qosName = hEgressPolicy.getName();
				String qosPolicyName = hEgressPolicy.getQosPolicy()
						.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(hEgressPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					// Used only by the first check inside each branch below; both branches then
					// reassign the field to the hierarchical policy's own name.
					isDelnDevQuery = "isDeleted=false and device= "
							+ hEgressPolicy.getDevice().getOID()
							+ " and egressPolicy = " + "'" + escapeHql(qosPolicyName)
							+ "'";

					// The UPDATE and DELETE branches run the same two checks; the first failing
					// one throws, so the second runs only if no port uses the nested policy name.
					if (qosCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
						checkInterfaceNameForPolicy(qosPolicyName);
						isDelnDevQuery = "isDeleted=false and device= "
								+ hEgressPolicy.getDevice().getOID()
								+ " and egressPolicy = " + "'" + escapeHql(qosName) + "'";

						checkInterfaceNameForPolicy(qosName);
					}
					// Check for the case where
					// hierqos added with egress
					// policy to an interface
					// and if we want to delete
					// this hier qos none of the
					// hier should be added to a
					// port
					if (qosCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
						checkInterfaceNameForPolicy(qosPolicyName);
						isDelnDevQuery = "isDeleted=false and device= "
								+ hEgressPolicy.getDevice().getOID()
								+ " and egressPolicy = " + "'" + escapeHql(qosName) + "'";

						checkInterfaceNameForPolicy(qosName);
					}

				}
			}

			if (qosCmd.getManagedResource() instanceof EgressPolicy) {

				EgressPolicy egressPolicy = (EgressPolicy) qosCmd
						.getManagedResource();
				String qosPolicyName = egressPolicy.getPolicyName();

				if (!CPSettings
						.getInstance()
						.getCPMode(egressPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					isDelnDevQuery = "isDeleted=false and device= "
							+ egressPolicy.getDevice().getOID()
							+ " and egressPolicy = " + "'" + escapeHql(qosPolicyName)
							+ "'";

					// Device-only filter, because the hierarchical check compares nested policy
					// names in Java rather than in the query.
					String isDelnDevQuery1 = "isDeleted=false and device= "
							+ egressPolicy.getDevice().getOID();
					checkInterfaceNameForPolicy(qosPolicyName);
					// Second check: any hierarchical egress policy on the device that wraps a
					// policy with this name blocks the change, even when no port uses the policy
					// directly.
					checkInterfaceNameInHierarchicalPolicy(qosPolicyName,
							isDelnDevQuery1);

				}
			}
		}// End IF of Check in case of UPDATE or DELETE

		// check in case of creation of objects
		if (qosCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {

			if (qosCmd.getManagedResource() instanceof HierarchicalQosPolicy) {
				HierarchicalQosPolicy hQoSPolicy = (HierarchicalQosPolicy) qosCmd
						.getManagedResource();
				String qosPolicyName = hQoSPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(hQoSPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					// Device-only filter; validatePolicyName adds the name condition for each of
					// the four policy tables.
					isDelnDevQueryForName = "isDeleted=false and device= "
							+ hQoSPolicy.getDevice().getOID();

					validatePolicyName(qosPolicyName);
				}
			}

			if (qosCmd.getManagedResource() instanceof VlanQoSClass) {
				VlanQoSClass vQoSPolicy = (VlanQoSClass) qosCmd
						.getManagedResource();
				String qosPolicyName = vQoSPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(vQoSPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					isDelnDevQueryForName = "isDeleted=false and device= "
							+ vQoSPolicy.getDevice().getOID();

					validatePolicyName(qosPolicyName);

				}
			}

			if (qosCmd.getManagedResource() instanceof QosPolicy) {
				QosPolicy qosPolicy = (QosPolicy) qosCmd.getManagedResource();
				String qosPolicyName = qosPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(qosPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
					isDelnDevQueryForName = "isDeleted=false and device= "
							+ qosPolicy.getDevice().getOID();
				
					validatePolicyName(qosPolicyName);

				}

			}

			if (qosCmd.getManagedResource() instanceof HierarchicalEgressPolicy) {
				HierarchicalEgressPolicy hEgressPolicy = (HierarchicalEgressPolicy) qosCmd
						.getManagedResource();
				// The uniqueness check uses the hierarchical policy's own name, unlike the update
				// and delete path, which also checks its nested QoS policy name.
				String qosPolicyName = hEgressPolicy.getName();
				if (!CPSettings
						.getInstance()
						.getCPMode(hEgressPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {

					isDelnDevQueryForName = "isDeleted=false and device= "
							+ hEgressPolicy.getDevice().getOID();

					validatePolicyName(qosPolicyName);

				}
			}

			if (qosCmd.getManagedResource() instanceof EgressPolicy) {
				EgressPolicy egressPolicy = (EgressPolicy) qosCmd
						.getManagedResource();
				String qosPolicyName = egressPolicy.getPolicyName();
				if (!CPSettings
						.getInstance()
						.getCPMode(egressPolicy.getDevice())
						.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {

				isDelnDevQueryForName = "isDeleted=false and device= "
							+ egressPolicy.getDevice().getOID();
				
						validatePolicyName(qosPolicyName);

				}
			}
		}

	}

	/**
	 * This method is to check interface name for the policy..
	 * 
	 * @param qosPolicyName
	 *            (policy)
	 * @throws com.cisco.cp.engine.exception.DatabaseException
	 * @throws com.cisco.cp.engine.exception.BusinessLogicException
	 */
	private void checkInterfaceNameForPolicy(String qosPolicyName)
			throws DatabaseException, BusinessLogicException {

		// Precondition: isDelnDevQuery must already hold the device and policy filter, because
		// this method only prefixes the PortQosPolicy entity.
		String hqlQuery = "from " + PortQosPolicy.class.getName() + " where "
				+ isDelnDevQuery;
		// Query into the table
		@SuppressWarnings("unchecked")
		List<PortQosPolicy> portQosList = sInterface.Query(hqlQuery);
		Iterator listPortQos = portQosList.iterator();
		List<String> interfaceNameList = new ArrayList<String>();

		// An empty result means the policy is not in use, and the method returns normally.
		if (portQosList.size() > 0) {
			while (listPortQos.hasNext()) {
				PortQosPolicy portQoSPolicy = (PortQosPolicy) listPortQos
						.next();
				String interfacename = portQoSPolicy.getInterfaceName();
				interfaceNameList.add(interfacename);

			}
			
			// Each name is prefixed with a comma, so ports Gi1/0/1 and Gi1/0/2 give
			// ,Gi1/0/1,Gi1/0/2 as the first message argument, with the policy name as the second.
			String errorStr = "";
			for (int i = 0; i < interfaceNameList.size(); i++) {
				errorStr = errorStr + ","
						+ interfaceNameList.get(i);
			}
			throwBLException("businessruleqospolicyinterfaces", new Object[] {errorStr,qosPolicyName});

		}
	}

	/**
	 * This method is for checking if any of the hierarchical qos are added to
	 * interrface when a seondary service policy is being modified
	 * 
	 * @param qosPolicyName
	 * @param isDelnDevQuery1
	 * @throws DatabaseException
	 * @throws BusinessLogicException
	 */
	private void checkInterfaceNameInHierarchicalPolicy(String qosPolicyName,
			String isDelnDevQuery1) throws DatabaseException,
			BusinessLogicException {

		// Loads every live hierarchical egress policy on the device; the name match is done in the
		// loop below.
		String hqlQuery = "from " + HierarchicalEgressPolicy.class.getName()
				+ " where " + isDelnDevQuery1;
		// Query into the table
		@SuppressWarnings("unchecked")
		List<HierarchicalEgressPolicy> hierList = sInterface.Query(hqlQuery);
		Iterator listHierPolicy = hierList.iterator();
		int flag = 0;
		String errorStr = "";

		while (listHierPolicy.hasNext()) {
			HierarchicalEgressPolicy hierEgressPolicy = (HierarchicalEgressPolicy) listHierPolicy
					.next();
			String policyName = hierEgressPolicy.getQosPolicy().getPolicyName();
			// Calling equals on the stored name means each row's nested policy and its name must
			// be non-null.
			if (policyName.equals(qosPolicyName)) {
				// flag records that at least one wrapper was found, and errorStr collects their
				// names, each led by a comma, e.g. ,H1,H2 for two wrappers.
				flag = 1;
				errorStr = errorStr + "," + hierEgressPolicy.getName();

			}

		}
		if (flag == 1) {

			throwBLException("businessruleqospolicyegress", new Object[] {errorStr,qosPolicyName });
		}

	}

	/**
	 * This is a common method for validating against name if name can be
	 * created for a particular device (invoked when any of the objects are
	 * created)
	 * 
	 * @param qosPolicyName
	 * @throws DatabaseException
	 * @throws BusinessLogicException
	 */
	private void validatePolicyName(String qosPolicyName)
			throws DatabaseException, BusinessLogicException {

		// Four separate lookups, one per policy type, because the name must be unique across all
		// of them on the device. Hierarchical egress policies keep it in name; the others keep it
		// in policyName.
		String queryHierQos = "from " + HierarchicalQosPolicy.class.getName()
				+ " where " + isDelnDevQueryForName + " and policyName = "
				+ "'" + escapeHql(qosPolicyName) + "'";

		String queryQOs = "from " + QosPolicy.class.getName() + " where "
				+ isDelnDevQueryForName + " and policyName = " + "'"
				+ escapeHql(qosPolicyName) + "'";

		String queryHierEgress = "from "
				+ HierarchicalEgressPolicy.class.getName() + " where "
				+ isDelnDevQueryForName + " and name = " + "'" + escapeHql(qosPolicyName)
				+ "'";

		String querEgress = "from " + EgressPolicy.class.getName() + " where "
				+ isDelnDevQueryForName + " and policyName = " + "'"
				+ escapeHql(qosPolicyName) + "'";

		@SuppressWarnings("unchecked")
		List<HierarchicalQosPolicy> listHierQos = sInterface
				.Query(queryHierQos);
		@SuppressWarnings("unchecked")
		List<QosPolicy> listQos = sInterface.Query(queryQOs);

		@SuppressWarnings("unchecked")
		List<HierarchicalEgressPolicy> listHierEgress = sInterface
				.Query(queryHierEgress);
		@SuppressWarnings("unchecked")
		List<EgressPolicy> listEgress = sInterface.Query(querEgress);

		// A hit in any table rejects the create; the message takes no arguments, so it does not
		// say which type holds the name.
		if (listHierQos.size() > 0 || listQos.size() > 0
				|| listHierEgress.size() > 0 || listEgress.size() > 0) {
			throwBLException("businessruleqospolicyname", null);

		}

	}

	/**
	 * Escapes single quotes so a name can be placed inside a quoted HQL literal
	 * 
	 * @param value
	 * @return the escaped value, or null if value is null
	 */
	private static String escapeHql(String value) {
		// Doubling single quotes keeps the name inside its HQL literal: O'Neil becomes O''Neil. A
		// null input returns null, which string concatenation then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Throws an exception
	 * 
	 * @param exceptionKey
	 * @param values
	 * @throws BusinessLogicException
	 */
	private void throwBLException(String exceptionKey, Object[] values)
			throws BusinessLogicException {
		// Looks up the localized text by key in the BusinessLogic_ErrorMessages bundle, logs it,
		// then throws an exception tied to qosCmd.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"BusinessLogic_ErrorMessages", exceptionKey, values);
		logger.error(errorMessage);
		throw createBusinessLogicException(errorMessage, qosCmd, null);

	}

}
