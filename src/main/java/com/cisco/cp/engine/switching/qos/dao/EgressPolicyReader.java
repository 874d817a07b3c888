/*
 * Turns parsed device configuration into CREATE commands for egress QoS policies.
 * getManagedResources asks getQoSPolicies for policies, and getQoSPolicies walks each policy-map
 * command. For each one, processSubCommands copies the description and, for each class
 * sub-command, looks the class up in the database and passes its body to processClasses, which
 * builds a class action and attaches it to the policy. processClasses also writes the instance
 * field ishirerchical, which getQoSPolicies reads after each policy to decide, with the count of
 * non-empty classes, whether to keep it. The flag is not reset between policies or calls.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionEgrss;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionAvoidance;
import com.cisco.cp.engine.switching.qos.datamodel.CongestionManagement;
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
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

public class EgressPolicyReader implements DeviceReader {

    protected final static CPLogger CP_LOGGER = new CPLogger(EgressPolicyReader.class.getName());
    private final int   THREE          = 3;
    /**
     * These three constants serve only the description handling: each question mark in a parsed
     * description becomes a space, and MINUS is the indexOf result meaning not found.
     */
    private String      SPACE          = " ";
    private int         MINUS          = -1;
    private String      QUESTION_MARK  = "?";
    
    /**
     * Written by processClasses for priority, police, bandwidth, shape, service-policy and
     * queue-limit commands, and read by getQoSPolicies. It starts true, so until some class sets
     * it false, policies are dropped.
     */
    private boolean ishirerchical = true;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        // Builds one CREATE command per kept policy and stamps the device on each policy. An empty
        // policy list gives an empty array rather than null. Any failure other than
        // DataAccessException, including the null-input check below, is logged and rethrown as a
        // DataAccessException with a localized parsing-failure message.
        CP_LOGGER.debug("EgressPolicyReader.getManagedResources:->");
        try {
            // if Device Config values is null or device or config values is null then raise exception.
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            CPNetworkEntity device = deviceConfig.getDevice();
            List<EgressPolicy> qosPolicies = getQoSPolicies(deviceConfig.getConfigValues(), device);
            int numOfclasses = qosPolicies == null ? 0 : qosPolicies.size();
            Command[] cmd = new Command[numOfclasses];
            for (int i = 0; i < numOfclasses; i++) {
                EgressPolicy qosPolicy = qosPolicies.get(i);
                // getQoSPolicies adds only newly built policies, so no entry is null here; a null
                // entry would leave its slot in the array null.
                if (qosPolicy != null) {
                    qosPolicy.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(qosPolicy);
                }
            }
            CP_LOGGER.debug("EgressPolicyReader.getManagedResources:<-");
            return cmd;
        }
        catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "EgressPolicy" });
            throw new DataAccessException(errorMessage, e);
        }
    }
    
    
    /**
     * This method retrieves list of qos policy objects from CLI cmd values
     * 
     * @param configValues
     * @return List of QosPolicy
     * @throws Exception
     */
    private List<EgressPolicy> getQoSPolicies(ConfigValues configValues, CPNetworkEntity device) throws Exception {
        // Keeps a policy only when, right after its sub-commands are processed, ishirerchical is
        // false and at least one class was non-empty. Example: a policy whose only class holds
        // priority leaves the flag false with count 1, so it is kept. A policy whose last class
        // holds service-policy sets the flag true and is dropped, even when earlier classes were
        // non-empty.
        List<EgressPolicy> qosPolicies = new ArrayList<EgressPolicy>();
        ConfigValues qosCmdValues = configValues.getCmds("policy-map", ".*", ".*", false);
        // A null result from getCmds is treated as zero policy-map commands.
        int numCmds = qosCmdValues == null ? 0 : qosCmdValues.numCmds();
        CmdValues cmdValues = null;

        for (int i = 0; i < numCmds; i++) {
            cmdValues = qosCmdValues.getCmdValues(i);
            if (cmdValues != null) {
                EgressPolicy qosPolicy = new EgressPolicy();
                String policyName = cmdValues.getValue("policyMapTag");
                qosPolicy.setPolicyName(policyName);
                
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                
                // Class actions are attached to qosPolicy as a side effect, even for policies that
                // end up dropped below.
                int processReturnValue = processSubCommands(policyName, modeConfigValues, device, qosPolicy);
                if(!ishirerchical && processReturnValue > 0){                                    
                    qosPolicies.add(qosPolicy);                    
                }
                
            }
        }
        return qosPolicies;
    }
    
    private int processSubCommands(String policyName, ConfigValues modeConfigValues, CPNetworkEntity device, EgressPolicy qosPolicy) throws DatabaseException{
        
        // Returns how many class sub-commands held at least one of priority, bandwidth, shape,
        // service-policy or queue-limit. If the policy name, the mode config or the policy is
        // null, commands stays zero, nothing is read and 0 is returned.
        int commands = 0;
        int numclasses = 0;
        
        if (policyName != null && modeConfigValues != null && qosPolicy != null) {
            commands = modeConfigValues.numCmds();
        }
        
        
        String description = "";
        String className = "";
        
        for (int i = 0; i < commands; i++) {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            // A null sub-command ends the scan early: the count seen so far is returned and later
            // sub-commands are skipped.
            if (subCmdValues == null) {
                if (CP_LOGGER.isDebugEnabled()){
                    // The message uses error level but is written only when debug logging is
                    // enabled.
                    CP_LOGGER.error("subCmdValues is null");
                }
                return numclasses;
            }
            if (subCmdValues.getCmdName().equals("description")) {
                description = subCmdValues.getValue("descriptionvalue");
                // Example: the description uplink?queue is stored as uplink queue.
                if (description.indexOf(QUESTION_MARK) != MINUS) {
                    description = description.replace(QUESTION_MARK, SPACE);
                }
                qosPolicy.setDescription(description);                
            } else if (subCmdValues.getCmdName().equals("class")){
                
                className = subCmdValues.getValue("classname");
                // Looks up stored, non-deleted classes with this name on the same device. A null
                // result is iterated as an empty list, leaving qosClass null for processClasses.
                List<QoSClass> qosclassList = getAllQoSClassFromDB(className, device);
                QoSClass qosClass = null;
                
                // the last matching class wins
                for(Iterator iterator = (qosclassList == null ? new ArrayList<QoSClass>() : qosclassList).iterator(); iterator.hasNext();){
                    qosClass = (QoSClass) iterator.next();
                }
                
                // processClasses returns true for an empty class, so only classes with a counted
                // action raise numclasses.
                if(processClasses(subCmdValues.getModeCmdsValues(), qosPolicy, className, qosClass) == false){
                    numclasses = numclasses + 1;                    
                }
            }
        } // for loop
        return numclasses;
    }

    private boolean processClasses(ConfigValues cmdValues, EgressPolicy qosPolicy, String className, QoSClass qosClass) throws DatabaseException {
        // Builds one class action from the class body and fills a congestion-management and a
        // congestion-avoidance object. It attaches both, plus the looked-up QoSClass (possibly
        // null), to the policy even when the class is empty. Returns true only when no priority,
        // bandwidth, shape, service-policy or queue-limit appears; police alone still counts as
        // empty. The class type comes from the last of priority (0), bandwidth (1) or shape (2)
        // seen.
        ClassActionEgrss classAction = new ClassActionEgrss();
        classAction.associateQosClass(qosClass);
        boolean isPriority = false;
        int counter=0;
        boolean inEmptyClass = true;
        boolean isQueue1Set = false;
        CongestionManagement congestionManagement = new CongestionManagement();
        CongestionAvoidance congestionAvoidance = new CongestionAvoidance();
        
        // A null cmdValues throws NullPointerException here.
        for (int i=0; i<cmdValues.numCmds();i++){            
            CmdValues subCmdValues = cmdValues.getCmdValues(i);
            
            if (subCmdValues.getCmdName().equals("priority")){
                ishirerchical = false;
                classAction.setClassType(0);
                isPriority = true;
                inEmptyClass = false;
            } else if(subCmdValues.getCmdName().equals("police")){
                String policeVal = subCmdValues.getValue("str1val");
                // Order matters. police after priority in the same class keeps the flag false,
                // while police before any priority sets it true until a later command clears it.
                if(isPriority){
                    ishirerchical = false;
                }else{
                    ishirerchical = true;
                }
                congestionManagement.setPolicer(policeVal);                
            } else if(subCmdValues.getCmdName().equals("bandwidth")){
                ishirerchical = false;
                inEmptyClass = false;
                classAction.setClassType(1);
                String remainingString = subCmdValues.getValue("remaining");
                String percentString = subCmdValues.getValue("percent");
                String bandwidthVal = subCmdValues.getValue("bandwidthString");
                // The parsed remaining value picks the rate kind. The literal remaining stores
                // bandwidthString as a remaining percentage, and the literal percent stores the
                // percent value. Any other value is itself stored as the absolute rate, so a value
                // of 2000 becomes absolute rate 2000.
                if (remainingString.equals("remaining")){
                    congestionManagement.setPercentageRemaining(bandwidthVal);
                } else if (remainingString.equals("percent")){
                    congestionManagement.setPercentageRate(percentString);
                } else {
                    congestionManagement.setAbsoluteRate(remainingString);
                }                
                
            } else if (subCmdValues.getCmdName().equals("shape")) {
                ishirerchical = false;
                inEmptyClass = false;
                classAction.setClassType(2);                    
                String shapeString = subCmdValues.getValue("shapeavgString");
                congestionManagement.setRateShaping(shapeString);                    
            }  else if (subCmdValues.getCmdName().equals("service-policy")) {
                ishirerchical = true;
                inEmptyClass = false;
            }  else if (subCmdValues.getCmdName().equals("queue-limit")) {
                ishirerchical = false;
                inEmptyClass = false;
                // Counts queue-limit commands in this class only, and decides below which queue a
                // complete command fills.
                counter++;
                String str1 = subCmdValues.getValue("queLimitString");
                String str2 = subCmdValues.getValue("limitVal");
                String str3 = subCmdValues.getValue("limit");
                
                // A command lacking queLimitString or limitVal sets the queue-1 limit; the others
                // fill queue 2 then queue 3 by position, shifted by one once queue 1 was set.
                // Example: incomplete, complete, complete gives queue 1, then counter 2 to queue
                // 2, then counter 3 to queue 3. Without a queue-1 command, counters 1 and 2 fill
                // queues 2 and 3. A fourth complete command fills no queue.
                if ((str1 == null || str1.equals("")) || (str2 == null || str2.equals(""))){
                    isQueue1Set = true;
                    congestionAvoidance.setQue1Limit(str1);
                } else {
                    if ((counter == 2 && isQueue1Set) || (counter == 1 && !isQueue1Set)){
                        congestionAvoidance.setQue2Value(str2);
                        congestionAvoidance.setQue2Limit(str3);
                    } else if ((counter == 3 && isQueue1Set) || (counter == 2 && !isQueue1Set)){
                        congestionAvoidance.setQue3Value(str2);
                        congestionAvoidance.setQue3Limit(str3);
                    }
                    // Set for every complete queue-limit command, so the last one wins, including
                    // ones past the third.
                    congestionAvoidance.setClassType(str1);
                }
            }         
            
        } 
        classAction.associateCongestionManagement(congestionManagement);
        classAction.associateCongestionAvoidance(congestionAvoidance);
        classAction.associateQosClass(qosClass);
        qosPolicy.associateClassAction(classAction);
        return inEmptyClass;
    }
    
    
    private List<QoSClass> getAllQoSClassFromDB(String className, CPNetworkEntity device) throws DatabaseException{
        // quotes in the class name are doubled so they stay inside the string literal
        String escapedClassName = className == null ? null : className.replace("'", "''");
        // The query is built by concatenating the device OID and the escaped name and excludes
        // rows marked deleted. For example, the class name voice's becomes name = 'voice''s'.
        List queryResult = ServiceAccessInterface.getInstance().Query("from " + QoSClass.class.getName() + " where device = "
                + device.getOID() + " AND name = '" + escapedClassName + "' and isDeleted = false");
        // The raw untyped list is returned as is. A null result is logged and returned as null,
        // which processSubCommands treats as no matching class.
        if (queryResult != null){
            return  queryResult;
        }
        CP_LOGGER.error("EgressqosPolicyReader.getAllQoSClassFromDB ---> QoSClass DB query returns null");
        return null;
    }
}
