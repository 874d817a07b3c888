package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.TibrvException;

/**
 * The CNSExecCommandEventUtil class implements methods to send and recieve execCmd messages to/from CNS.
 *
 * <p>
 *
 * This class abstracts out the details of the TIBCO API so that the rest
 * of the code doesn't have to deal with the details of TIBCO.
 *
 */
public class CNSExecCommandEventUtil
{

    /**
     * Rewritten by every call to sendExecCommandEvent and receiveExecCommandResultEvent to match
     * that call's software version. They hold the prefixes of the latest call.
     */
    public static String CFG_EVENT_SUBJECT_PREFIX = "";
    public static String EXEC_CMD_EVENT_SUBJECT_PREFIX = "";
    private static String mydefault;
    private static String mydefault2;

    /**
     * Sends a exec command to CNS.
     *
     * @param deviceId The ID of the device to push the configuration to.
     * @param identifier The execCmd identifier.
     * @param configContent The configuration to push.
     * @param softwareVersion the CSN software version
     * @return boolean value indicating if the exec command was sent.
     */
    public static boolean sendExecCommandEvent (
        String deviceId, String identifier, String configContent,String softwareVersion)
    {
        DCSLogger.debug(
            "CNSExecCommandEventUtil:Entering CNSExecCommandEventUtil.sendExecCommandEvent");
            
	mydefault = "1.3.2";
	mydefault2 = "1.4";
	
	// Only the exact strings "1.3.2" and "1.4" select the cisco.mgmt.cns subject tree; every other
	// version selects cisco.cns. softwareVersion must be non-null because it is compared before
	// any other check.
	String prefix;
	if((softwareVersion.equals(mydefault)) || (softwareVersion.equals(mydefault2)) )
	{
		DCSLogger.debug ("CNSExecCommandEventUtil: CNS software version is: "+softwareVersion);
		CFG_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.config.load.";
		EXEC_CMD_EVENT_SUBJECT_PREFIX = prefix = "cisco.mgmt.cns.exec.cmd.";
	}
	else
	{
		DCSLogger.debug ("CNSExecCommandEventUtil: CNS software version is: "+softwareVersion);
		CFG_EVENT_SUBJECT_PREFIX = "cisco.cns.config.load.";
		EXEC_CMD_EVENT_SUBJECT_PREFIX = prefix = "cisco.cns.exec.cmd.";
	
	}
        // A null deviceId returns false without building or sending anything. By this point the
        // prefixes have already been updated.
        if (deviceId == null) {
            DCSLogger.debug(
                "CNSExecCommandEventUtil:Exiting CNSExecCommandEventUtil.sendExecCommandEvent");
            return false;
        }

        String eventData =
            CNSEventParser.createExecCommandEventXML(deviceId, configContent, identifier,softwareVersion);
        // When the XML builder returns null, nothing is sent and the caller gets false.
        if (eventData == null) {
            DCSLogger.debug(
                "CNSExecCommandEventUtil:Exiting CNSExecCommandEventUtil.sendExecCommandEvent");
            return false;
        }

        // Example: version "1.4" and device "r1" give the subject "cisco.mgmt.cns.exec.cmd.r1".
        String subject = prefix + deviceId;
        DCSLogger.debug ("CNSExecCommandEventUtil: subject is: " + subject);

        try {
            DCSLogger.debug("CNSExecCommandEventUtil: Sending event :");
            DCSLogger.debug(eventData);

            // Each call uses a new sender and runs connect, send, disconnect in that order. Any
            // exception from these steps makes the method return false.
            TibEventSender sender = new TibEventSender();
            sender.connect();
            try {
                sender.send(subject, eventData);
            } finally {
                sender.disconnect();
            }
        }
        catch (Exception e) {
            DCSLogger.debug("CNSExecCommandEventUtil:Exception while sending event:");
            e.printStackTrace();
            DCSLogger.debug(
                "CNSExecCommandEventUtil:Exiting CNSExecCommandEventUtil.sendExecCommandEvent");
            return false;
        }

        DCSLogger.debug(
            "CNSExecCommandEventUtil:Exiting CNSExecCommandEventUtil.sendExecCommandEvent");
        return true;
    }

    /**
     * This method blocks until CNS responds with a execCommand response message and returns that response or null if no message has been received in the given
     * timeout.
     *
     * @param phoneName The ID of the device.
     * @param identifier The execCmd identifier.
     * @param timeout The timeout within which to wait for a response.
     * @param softwareVersion the CNS software version
     * @return the exec command response
     */
    public static CNSExecCommandResponse receiveExecCommandResultEvent (
        String phoneName, String identifier, double timeout,String softwareVersion)
    {
        DCSLogger.debug(
            "Entering CNSExecCommandEventUtil.receiveExecCommandResultEvent");
            
	// This is the same version switch as in sendExecCommandEvent. The prefixes are updated before
	// the receiver is built.
	mydefault = "1.3.2";
	mydefault2 = "1.4";
	
	if((softwareVersion.equals(mydefault)) || (softwareVersion.equals(mydefault2)) )
	{
	
		CFG_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.config.load.";
		EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.cmd.";
	}
	else
	{
	
		CFG_EVENT_SUBJECT_PREFIX = "cisco.cns.config.load.";
		EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.cns.exec.cmd.";
	
	}
        CNSExecCommandEventReceiver receiver =
            new CNSExecCommandEventReceiver(phoneName, identifier,softwareVersion);

        // Stays null if connect or receive throws a TibrvException. Other exception types are not
        // caught here.
        CNSExecCommandResponse result = null;
        try {
            receiver.connect();
            try {
                result = receiver.receiveExecCommandResultEvent(timeout,softwareVersion);
            } finally {
                receiver.disconnect();
            }
        }
        catch (TibrvException e) {
            DCSLogger.debug("Error while receiving exec command result event:");
            e.printStackTrace();
        }

        DCSLogger.debug("Exiting CNSConfigEventUtil.receiveExecCommandResultEvent");
        return result;
    }
}
