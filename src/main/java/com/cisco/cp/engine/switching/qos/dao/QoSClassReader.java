package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the qos classes (class-map) configured on a device.
 */
public class QoSClassReader implements DeviceReader {
	protected static final CPLogger CP_LOGGER = new CPLogger(
			QoSClassReader.class.getName());
	private String QUESTION_MARK = "?";
	private int ZERO = 0;
	private int ONE = 1;
	private int TWO = 2;
	private int THREE = 3;
	private int FOUR = 4;
	private int FIVE = 5;
	private int SIX = 6;
	private int SEVEN = 7;
	private int MINUS = -1;
	private String SPACE = " ";
	private String BLANK = "";

	private String CLASS_DEFAULT = "class-default";

	@Override

	/**
	 * builds CREATE commands for the qos classes found in the device
	 * configuration
	 * 
	 * @param deviceconfig
	 *            contains the device and its parsed configuration
	 * @return Array of Commands contains list of managed objects
	 * @throws DataAccessException
	 */
	public Command[] getManagedResources(final DeviceConfig deviceConfig)
			throws DataAccessException {
		CP_LOGGER.debug("QoSClassReader.getManagedResources:->");

		try {
			if ((deviceConfig == null) || (deviceConfig.getDevice() == null)
					|| (deviceConfig.getConfigValues() == null)) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception(
						"Device config or device or config values is null");
			}

			final CPNetworkEntity device = deviceConfig.getDevice();
			final List<QoSClass> qosclasses = getQoSClasses(
					deviceConfig.getConfigValues(), device);
			final int numOfclasses = qosclasses == null ? 0 : qosclasses.size();
			final Command cmd[] = new Command[numOfclasses];

			for (int i = 0; i < numOfclasses; i++) {
				final QoSClass qosClass = qosclasses.get(i);
				if (qosClass != null) {
					qosClass.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(qosClass);
				}
			}
			CP_LOGGER.debug("QoSClassReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			final String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed",
					new Object[] { "QoSClass" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	/**
	 * method to carry base line discovery of qos classes
	 * 
	 * @param configValues
	 *            holds parsed commands specific to qos classes
	 * @param device
	 *            the selected switch
	 * @return qos classes objects present on the switch
	 * @throws Exception
	 */
	private List<QoSClass> getQoSClasses(final ConfigValues configValues,
			final CPNetworkEntity device) throws Exception {

		final List<QoSClass> qosClasses = new ArrayList<QoSClass>();

		final ConfigValues qosCmdValues = configValues.getCmds("class-map",
				".*", ".*", false);
		final int numCmds = qosCmdValues == null ? 0 : qosCmdValues.numCmds();
		CmdValues cmdValues = null;
		for (int i = 0; i < numCmds; i++) {
			cmdValues = qosCmdValues.getCmdValues(i);
			if (cmdValues != null) {
				final QoSClass qosClass = new QoSClass();
				final String className = cmdValues.getValue("classname");
				qosClass.setName(className);

				final ConfigValues modeConfigValues = cmdValues
						.getModeCmdsValues();

				processSubCommands(qosClass, modeConfigValues, device);

				if (qosClass != null) {
					qosClasses.add(qosClass);
				}
			}
		}
		/**
		 * add this as class-default does not have parser Summary: add
		 * "class-default" class to qosClasses list
		 */
		QoSClass qosClass = new QoSClass();
		qosClass.setName(CLASS_DEFAULT);
		qosClasses.add(qosClass);
		return qosClasses;
	}

	/**
	 * method to discover all the fields related to qos class
	 * 
	 * @param qosClass
	 *            qos class data holder
	 * @param modeConfigValues
	 *            config value object for the qos class sub commands
	 * @param device
	 *            currently seleceted qos class switch
	 * @throws DatabaseException
	 */
	private void processSubCommands(QoSClass qosClass,
			ConfigValues modeConfigValues, CPNetworkEntity device)
			throws DatabaseException {
		int commands = 0;
		if (qosClass != null && modeConfigValues != null) {
			commands = modeConfigValues.numCmds();
		}

		if (commands == 0) {
			qosClass.setAclValue(BLANK);
			qosClass.setDescription(BLANK);
			qosClass.setDscpValue(BLANK);
			qosClass.setIpPrecedence(BLANK);
			qosClass.setVlanval(BLANK);
			qosClass.setVlan8q(BLANK);
		} else {
			int counter = 0;

			for (int i = 0; i <= 1 && i < modeConfigValues.numCmds(); i++) {

				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				if (subCmdValues == null) {
					if (CP_LOGGER.isDebugEnabled()) {
						CP_LOGGER.error("subCmdValues is null");
					}

					return;
				}
				if (subCmdValues.getCmdName().equals("match")) {
					if (counter == ZERO) {
						counter++;
					}
					String dcspval = subCmdValues.getValue("dcspval");
					String aclval = subCmdValues.getValue("accessval");
					String precedenceval = subCmdValues
							.getValue("precedenceval");
					String vlanval = subCmdValues.getValue("vlanval");
					String vlan802qVal = subCmdValues.getValue("cosvalue");
					String qosGroupVal = subCmdValues.getValue("groupvalue");
					if (dcspval != null) {
						if (dcspval.indexOf(QUESTION_MARK) != MINUS) {
							dcspval = dcspval
									.replace(QUESTION_MARK, SPACE);
						}

						qosClass.setDscpValue( dcspval);
						qosClass.setMatchType(ZERO);

					}
					if (aclval != null) {
						qosClass.setAclValue(aclval);

						final int aclVal = getACLType(aclval, device);
						qosClass.setAclValue(aclval + BLANK);
						if (aclVal == ZERO) {
							qosClass.setMatchType(TWO);

						} else if (aclVal == ONE) {

							qosClass.setMatchType(THREE);

						} else if (aclVal == TWO) {

							qosClass.setMatchType(FOUR);
						}

					}
					if (precedenceval != null) {
						if (precedenceval.indexOf(QUESTION_MARK) != MINUS) {
							precedenceval = precedenceval
									.replace(QUESTION_MARK, SPACE);
						}
						qosClass
								.setIpPrecedence( precedenceval);
						qosClass.setMatchType(ONE);

					}
					if (vlanval != null) {
						if (vlanval.indexOf(QUESTION_MARK) != MINUS) {
							vlanval = vlanval.replace(QUESTION_MARK,
									SPACE);
						}
						qosClass.setVlanval(vlanval);

						qosClass.setMatchType(SIX);

					}
					if (vlan802qVal != null) {
						if (vlan802qVal.indexOf(QUESTION_MARK) != MINUS) {
							vlan802qVal = vlan802qVal.replace(QUESTION_MARK,
									SPACE);
						}
						qosClass.setVlan8q(vlan802qVal);
						qosClass.setMatchType(FIVE);

					}
					if (qosGroupVal != null) {
						qosClass.setQosGroupValue(qosGroupVal);
						qosClass.setMatchType(SEVEN);

					}
					if (qosClass.getDescription() == null) {
						qosClass.setDescription( BLANK);
					}

					if (counter == ONE) {
						return;
					}
				} else if (subCmdValues.getCmdName().equals("description")) {
					counter++;
					String description = subCmdValues
							.getValue("descriptionvalue");
					if (description.indexOf(QUESTION_MARK) != MINUS) {
						description = description.replace(QUESTION_MARK,
								SPACE);
					}
					qosClass.setDescription(description);
				}
			}
		}
	}

	/**
	 * looks up the type of the acl with the given name or number on the
	 * device
	 * 
	 * @param aclVAlue
	 *            acl name or number
	 * @param device
	 *            currently select switch in managed tree
	 * @return the acl type, or -1 if no acl was found
	 * @throws DatabaseException
	 */
	public int getACLType(final String aclVAlue, final CPNetworkEntity device)
			throws DatabaseException {
		// escape quotes so the value stays inside the query literal
		final String escapedAclValue = aclVAlue == null ? null : aclVAlue
				.replace("'", "''");
		final List queryResult = CounterPointDBDAO
				.executeQueryInCurrentSession("from "
						+ ACL.class.getName()
						+ " where device = "
						+ device.getOID()
						+ " AND STRNAMEORNUMBER = '"
						+ escapedAclValue
						+ "'");
		int aclValue = -1;
		if (queryResult != null) {
			final Iterator it = queryResult.iterator();
			if (it.hasNext()) {
				final ACL acl = (ACL) it.next();
				aclValue = acl.getAclType();
				return aclValue;
			}
			return aclValue;
		} else {
			CP_LOGGER
					.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
		}
		return -1;
	}
}
