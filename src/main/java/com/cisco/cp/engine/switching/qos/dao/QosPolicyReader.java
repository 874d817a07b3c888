package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionType;
import com.cisco.cp.engine.switching.qos.datamodel.PolicySet;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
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
 * QosPolicyReader- Implements all the parsing operations for parsing Policy Map
 * configuration.
 */
public class QosPolicyReader implements DeviceReader {

    /** creates a CPLogger instance for QosPolicyReader */
    protected static final CPLogger CP_LOGGER = new CPLogger(QosPolicyReader.class.getName());
    private String QUESTION_MARK = "?";
    /**
     * cir, pir, bc and be live on the reader instance and are reset at the start of each police
     * command, so a rate that a police command omits is stored as -1.
     */
    private String cir = "", pir = "", bc = "", be = "";
    private int MINUS = -1;
    private int ONE = 1;
    private String SPACE = " ";

    /*
     * Flag ishirerchical, its value is set to true when hierarchical policy set is
     * applied VALUES OF THE FLAG: true: if hierarchical commands are applied false:
     * if hierarchical commands are not applied
     */
    private boolean ishirerchical = true;

    /**
     * Builds one CREATE command per policy that passes the filter in getQoSPolicies. Any failure
     * other than DataAccessException, including the null check below and number parse errors, is
     * rethrown as DataAccessException with the localized cliparsingfailed message.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
	CP_LOGGER.debug("QosPolicyReader.getManagedResources:->");

	try {
	    if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
		CP_LOGGER.error("Device config or device or config values is null");
		// Thrown only so that the generic catch below wraps it in DataAccessException.
		throw new Exception("Device config or device or config values is null");
	    }

	    CPNetworkEntity device = deviceConfig.getDevice();

	    List<QosPolicy> qosPolicies = getQoSPolicies(deviceConfig.getConfigValues(), device);

	    int numOfclasses = qosPolicies == null ? 0 : qosPolicies.size();

	    Command[] cmd = new Command[numOfclasses];
	    for (int i = 0; i < numOfclasses; i++) {
		QosPolicy qosPolicy = qosPolicies.get(i);

		if (qosPolicy != null) {

		    qosPolicy.setDevice(device);
		    cmd[i] = new Command();
		    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		    cmd[i].setManagedResource(qosPolicy);
		}
	    }

	    CP_LOGGER.debug("QosPolicyReader.getManagedResources:<-");
	    return cmd;

	} catch (DataAccessException e) {
	    CP_LOGGER.error(e.getMessage(), e);
	    throw e;

	} catch (Exception e) {

	    CP_LOGGER.error(e.getMessage(), e);
	    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
		    new Object[] { "QosPolicy" });

	    throw new DataAccessException(errorMessage, e);
	}

    }

    /**
     * @param configValues
     * @param device
     * @return List<QosPolicy>
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private List<QosPolicy> getQoSPolicies(ConfigValues configValues, CPNetworkEntity device) throws Exception {

	List<QosPolicy> qosPolicies = new ArrayList<QosPolicy>();
	QosPolicy qosPolicy;
	CmdValues cmdValues = null;

	ConfigValues qosCmdValues = configValues.getCmds("policy-map", ".*", ".*", false);
	int numCmds = (qosCmdValues == null ? 0 : qosCmdValues.numCmds());

	for (int i = 0; i < numCmds; i++) {
	    // The flag is reset for each policy-map. Its class commands then flip it, and whichever
	    // flips it last decides. For example, class A with police followed by class B with
	    // service-policy leaves it true, so the policy is dropped.
	    ishirerchical = true;
	    cmdValues = qosCmdValues.getCmdValues(i);
	    if (cmdValues != null) {
		qosPolicy = new QosPolicy();

		String policyName = cmdValues.getValue("policyMapTag");

		qosPolicy.setPolicyName(policyName);
		ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
		processSubCommands(policyName, modeConfigValues, device, qosPolicy);

		// Only policies whose flag ends false and that hold at least one class action are
		// returned. Hierarchical parents are left out.
		if (!ishirerchical) {
		    if ((qosPolicy.getClassAction() != null) && (qosPolicy.getClassAction().size() > 0))
			qosPolicies.add(qosPolicy);
		}
	    }
	}

	return qosPolicies;
    }

    /**
     * This method process the submodes/classmodes sub commands under policy-map
     * mode.
     * 
     */
    @SuppressWarnings("unchecked")
    private void processSubCommands(String policyName, ConfigValues modeConfigValues, CPNetworkEntity device,
	    QosPolicy qosPolicy) throws DatabaseException {

	int commands = 0;

	// With a null name, mode values or policy, no subcommands are read and the policy keeps its
	// defaults.
	if ((policyName != null) && (modeConfigValues != null) && (qosPolicy != null))
	    commands = modeConfigValues.numCmds();

	int counter = 0;
	String description = "";
	String className = "";

	for (int i = 0; i < commands; i++) {

	    CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
	    if (subCmdValues == null) {
		// The error is logged only when debug is enabled. Returning here skips the remaining
		// commands of this policy without failing it.
		if (CP_LOGGER.isDebugEnabled())
		    CP_LOGGER.error("subCmdValues is null");
		return;
	    }
	    // Reading command under policy mapmode
	    // setting the corresponding values in Qospolicy object
	    if (subCmdValues.getCmdName().equals("description")) {
		description = subCmdValues.getValue("descriptionvalue");

		// Every question mark becomes a space, so "voice?data" is stored as "voice data".
		if (description.indexOf(QUESTION_MARK) != MINUS)
		    description = description.replace(QUESTION_MARK, SPACE);

		qosPolicy.setDescription(description);

	    } else if (subCmdValues.getCmdName().equals("class")) {
		className = subCmdValues.getValue("classname");

		// A null query result makes the loop below throw NullPointerException, which surfaces as
		// DataAccessException. An empty result leaves qosClass null, and the action is still
		// created with no class.
		List<QoSClass> qosclassList = getAllQoSClassFromDB(className, device);

		QoSClass qosClass = null;

		// the last matching class from the database is used
		for (Iterator iterator = qosclassList.iterator(); iterator.hasNext();) {
		    qosClass = (QoSClass) iterator.next();
		}

		// Invoking processClasses method
		processClasses(subCmdValues.getModeCmdsValues(), qosPolicy, className, qosClass);
	    }

	}

    }

    /**
     * Builds one class action per class block. Marking wins: if any set command appears, the
     * action type becomes 1 and every police rate is overwritten with -1. Otherwise the type is 0.
     */
    private void processClasses(ConfigValues cmdValues, QosPolicy qosPolicy, String className, QoSClass qosClass)
	    throws DatabaseException {

	ClassActionType classAction = new ClassActionType();

	classAction.associateQosClass(qosClass);

	String setCosValue = "";
	String setQosValue = "";
	String setDSCPValue = "";
	String setPrecedenceValue = "";

	boolean isMarking = false;
	for (int i = 0; i < cmdValues.numCmds(); i++) {

	    CmdValues subCmdValues = cmdValues.getCmdValues(i);
	    if (subCmdValues.getCmdName().equals("set")) {

		isMarking = true;
		/**
		 * this flag is set to false, when a "set" command is encountered under the
		 * CLASS map mode under POLICY map mode
		 */
		ishirerchical = false;

		String setValue = subCmdValues.getValue("str1");

		// An unrecognised set keyword still counts as marking but stores no value. A later set of
		// the same kind overwrites an earlier one.
		if (setValue.equals("ip")) {

		    String setSubValue = subCmdValues.getValue("str2");
		    if (setSubValue.equals("dscp")) {
			setDSCPValue = subCmdValues.getValue("setval");
		    } else if (setSubValue.equals("precedence")) {
			setPrecedenceValue = subCmdValues.getValue("setval");
		    }

		} else if (setValue.equals("qos-group")) {
		    setQosValue = subCmdValues.getValue("str2");
		} else if (setValue.equals("cos")) {
		    setCosValue = subCmdValues.getValue("str2");

		}

	    } else if (subCmdValues.getCmdName().equals("police")) {
		/**
		 * this flag is set to false, when a "police" command is encountered under the
		 * CLASS map mode under POLICY map mode
		 */
		ishirerchical = false;

		cir = pir = bc = be = "";
		String str1 = subCmdValues.getValue("str1");
		String str1Value = subCmdValues.getValue("str1val");
		if (str1 != null) {
		    getAllValues(str1, str1Value);
		}
		String str2 = subCmdValues.getValue("str2");
		String str2Value = subCmdValues.getValue("str2val");
		if (str2 != null) {
		    getAllValues(str2, str2Value);
		}
		String str3 = subCmdValues.getValue("str3");
		String str3Value = subCmdValues.getValue("str3val");
		if (str3 != null) {
		    getAllValues(str3, str3Value);
		}
		
		String str4 = subCmdValues.getValue("str4");
		String str4Value = subCmdValues.getValue("str4val");
		if(str4 != null)
		{
		    getAllValues(str4, str4Value);
		}

		// An empty or null rate is stored as -1. cir is parsed as long and the others as int, so a
		// pir, bc or be above 2147483647, or any non-numeric text, throws NumberFormatException,
		// which surfaces as DataAccessException.
		if (cir != null && !cir.equals(""))
		    classAction.setCirValue(Long.parseLong(cir));
		else
		    classAction.setCirValue(MINUS);

		if (pir != null && !pir.equals(""))
		    classAction.setPirValue(Integer.parseInt(pir));
		else
		    classAction.setPirValue(MINUS);

		if (bc != null && !bc.equals(""))
		    classAction.setBcValue(Integer.parseInt(bc));
		else
		    classAction.setBcValue(-1);

		if (be != null && !be.equals(""))
		    classAction.setBeValue(Integer.parseInt(be));
		else
		    classAction.setBeValue(MINUS);

		processTraffic(subCmdValues.getModeCmdsValues(), classAction);
	    }
	    /**
	     * this flag is set to true, when a priority command or a nested service-policy
	     * command is encountered under the CLASS map mode under POLICY map mode; a
	     * priority command also stops reading the remaining commands of the class
	     */
	    else if (subCmdValues.getCmdName().equals("priority")) {
		ishirerchical = true;
		break;
	    }

	    else if (subCmdValues.getCmdName().equals("service-policy")) {
		ishirerchical = true;
	    }
	}

	// Traffic sets already attached by processTraffic stay on the action, and the marking set is
	// added alongside them.
	if (isMarking) {
	    classAction.setActionType(ONE);
	    classAction.setBeValue(MINUS);
	    classAction.setBcValue(MINUS);
	    classAction.setPirValue(MINUS);
	    classAction.setCirValue(MINUS);

	    PolicySet marking = new PolicySet();
	    // Type 0 is marking. processTraffic uses 1 for conform, 2 for exceed and 3 for violate.
	    marking.setType(0);

	    if (setCosValue != null && !setCosValue.equals(""))
		marking.setCosVal(setCosValue);
	    if (setQosValue != null && !setQosValue.equals(""))
		marking.setQosVal(setQosValue);
	    if (setDSCPValue != null && !setDSCPValue.equals(""))
		marking.setDcspVal(setDSCPValue);
	    if (setPrecedenceValue != null && !setPrecedenceValue.equals(""))
		marking.setPrecedenceVal(setPrecedenceValue);

	    classAction.associateTraffic(marking);
	}

	else if (!isMarking) {
	    classAction.setActionType(0);
	}

	qosPolicy.associateClassAction(classAction);
    }

    /**
     * Unknown keywords are ignored. A null value is stored as is and later read as -1.
     */
    private void getAllValues(String str, String str1Value) {
	if (str.equals("cir")) {
	    cir = str1Value;
	} else if (str.equals("pir")) {
	    pir = str1Value;
	} else if (str.equals("bc")) {
	    bc = str1Value;
	} else if (str.equals("be")) {
	    be = str1Value;
	}
    }

    /**
     * Every police action ends up with three traffic sets. A missing conform defaults to transmit,
     * and a missing exceed or violate defaults to drop. The defaults also clear the flag, so any
     * police command leaves the policy non-hierarchical unless a later priority or service-policy
     * in the same policy sets it back.
     */
    private void processTraffic(ConfigValues cmdValues, ClassActionType classAction) {
	PolicySet greenPolicySet = new PolicySet();
	PolicySet redPolicySet = new PolicySet();
	PolicySet yellowPolicySet = new PolicySet();
	int numcommands = cmdValues.numCmds();

	boolean isGreenTrafficSet = false;
	boolean isRedTrafficSet = false;
	boolean isYellowTrafficSet = false;

	for (int i = 0; i < numcommands; i++) {
	    CmdValues subCmdValues = cmdValues.getCmdValues(i);
	    if (subCmdValues.getCmdName().equals("conform-action")) {
		/**
		 * this flag is set to false, when a conform-action command is encountered under
		 * the POLICE map mode under CLASS map mode under POLICY map mode
		 */
		ishirerchical = false;

		greenPolicySet.setType(1);

		String actionString = subCmdValues.getValue("caction-string");
		String actionValue = subCmdValues.getValue("cactionvalue");
		processPolicySet(greenPolicySet, actionString, actionValue);
		classAction.associateTraffic(greenPolicySet);
		isGreenTrafficSet = true;
	    } else if (subCmdValues.getCmdName().equals("exceed-action")) {
		/**
		 * this flag is set to false, when a exceed-action command is encountered under
		 * the POLICE map mode under CLASS map mode under POLICY map mode
		 */
		ishirerchical = false;

		yellowPolicySet.setType(2);

		String actionString = subCmdValues.getValue("eaction-string");
		String actionValue = subCmdValues.getValue("eactionvalue");
		processPolicySet(yellowPolicySet, actionString, actionValue);
		classAction.associateTraffic(yellowPolicySet);
		isYellowTrafficSet = true;
	    } else if (subCmdValues.getCmdName().equals("violate-action")) {
		/**
		 * this flag is set to false, when a violate-action command is encountered under
		 * the POLICE map mode under CLASS map mode under POLICY map mode
		 */
		ishirerchical = false;

		redPolicySet.setType(3);

		String actionString = subCmdValues.getValue("vaction-string");
		String actionValue = subCmdValues.getValue("vactionvalue");
		processPolicySet(redPolicySet, actionString, actionValue);
		classAction.associateTraffic(redPolicySet);
		isRedTrafficSet = true;
	    }
	}

	/**
	 * no conform-action command was given, hence the action- transmit is
	 * associated to green traffic to maintain the uniformity among the traffics
	 */
	if (!isGreenTrafficSet) {
	    /**
	     * this flag is set to false, if no conform-action command is present under
	     * the POLICE map mode
	     */
	    ishirerchical = false;
	    greenPolicySet.setType(1);
	    greenPolicySet.setTransmit(true);
	    classAction.associateTraffic(greenPolicySet);
	}

	/**
	 * no violate-action command was given, hence the action- drop is associated
	 * to red traffic to maintain the uniformity among the traffics
	 */
	if (!isRedTrafficSet) {
	    /**
	     * this flag is set to false, if no violate-action command is present under
	     * the POLICE map mode
	     */
	    ishirerchical = false;
	    redPolicySet.setType(3);
	    redPolicySet.setDropval(true);
	    classAction.associateTraffic(redPolicySet);
	}

	/**
	 * no exceed-action command was given, hence the action- drop is associated
	 * to yellow traffic to maintain the uniformity among the traffics
	 */
	if (!isYellowTrafficSet) {
	    /**
	     * this flag is set to false, if no exceed-action command is present under
	     * the POLICE map mode
	     */
	    ishirerchical = false;
	    yellowPolicySet.setType(2);
	    yellowPolicySet.setDropval(true);
	    classAction.associateTraffic(yellowPolicySet);
	}

    }

    /**
     * An action string outside the six handled here leaves the set with only its type.
     */
    private void processPolicySet(PolicySet policySet, String actionString, String actionValue) {

	if (actionString.equals("set-prec-transmit")) {
	    policySet.setPrecedenceVal(actionValue);
	}

	else if (actionString.equals("set-dscp-transmit")) {
	    policySet.setDcspVal(actionValue);
	}

	else if (actionString.equals("set-cos-transmit")) {
	    policySet.setCosVal(actionValue);
	}

	else if (actionString.equals("set-qos-transmit")) {
	    policySet.setQosVal(actionValue);

	}

	else if (actionString.equals("transmit")) {
	    policySet.setTransmit(true);
	}

	else if (actionString.equals("drop")) {
	    policySet.setDropval(true);
	}
    }

    private List<QoSClass> getAllQoSClassFromDB(String className, CPNetworkEntity device) throws DatabaseException {

	// A null class name is concatenated as the text null inside the quotes. The device OID is
	// inserted unquoted.
	String query = "from " + QoSClass.class.getName() + " where " + "device = " + device.getOID() + " AND "
		+ "name = '" + escapeQuotes(className) + "' and " + "isDeleted = false";
	ServiceAccessInterface serviceAccIntef = ServiceAccessInterface.getInstance();
	List queryResult = serviceAccIntef.Query(query);

	if (queryResult != null) {
	    return queryResult;
	}

	CP_LOGGER.error("qosPolicyReader.getAllQoSClassFromDB ---> QoSClass DB query returns null");
	return null;
    }

    /** Doubles single quotes so the value stays inside the quoted query literal. */
    private static String escapeQuotes(String value) {
	return value == null ? null : value.replace("'", "''");
    }
}
