/*
 * Sends config events to one device and waits for its result over TIBCO Rendezvous, using static
 * calls with no instance state. Each method first sets the shared static prefixes from the
 * software version, choosing cisco.mgmt for "1.3.2" or "1.4" and cisco.cns otherwise. The two send
 * methods build XML through CNSEventParser and publish it on the config-load prefix plus device
 * id. Each send opens a new TibEventSender and closes it again. They return false for a null
 * device id, null XML or any exception. receiveConfigResultEvent delegates to
 * CNSConfigEventReceiver and disconnects it after the wait.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.TibrvException;

public class CNSConfigEventUtil
{
	//Subject prefixes depend on the CNS software version and are set on each call

	public static String CFG_EVENT_SUBJECT_PREFIX = "";
	/**
	 * Shared by all callers and overwritten on every call, so they reflect the most recent version
	 * passed to any method.
	 */
	public static String EXEC_CMD_EVENT_SUBJECT_PREFIX = "";

	private static String mydefault;
	private static String mydefault2;
	
	/**
	 * readOrWriteOrPersist and noSyntaxCheck are passed unchanged into the push XML. The result
	 * reports only whether the send completed without an exception.
	 */
	public static boolean sendConfigPushEvent(
		String deviceId,
		String identifier,
		String configContent,
		String readOrWriteOrPersist,
		boolean noSyntaxCheck, String softwareVersion)
	{
		DCSLogger.debug("CNSConfigEventUtil:Entering CNSConfigEventUtil.sendConfigPushEvent");

		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
				
		String prefix;
		// The version is compared before deviceId is checked, so a null softwareVersion throws
		// NullPointerException even when deviceId is null.
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			DCSLogger.debug("CNS software version is 1.3 or 1.3.1.");

			CFG_EVENT_SUBJECT_PREFIX = prefix = "cisco.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.cns.exec.cmd.";
		}
		else
		{
			DCSLogger.debug("CNS software version is " + softwareVersion);
		
			CFG_EVENT_SUBJECT_PREFIX = prefix = "cisco.mgmt.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.cmd.";
		}
	  	
		if (deviceId == null)
		{
			DCSLogger.debug("CNSConfigEventUtil:Exiting CNSConfigEventUtil.sendConfigPushEvent");
			return false;
		}
				
		// A null result from the parser is treated as a failed send, and nothing is published.
		String eventData =
			CNSEventParser.createPushEventXML(
				deviceId,
				configContent,
				identifier,
				readOrWriteOrPersist,
				noSyntaxCheck);
		if (eventData == null)
		{
			DCSLogger.debug("CNSConfigEventUtil:Exiting CNSConfigEventUtil.sendConfigPushEvent");
			return false;
		}
		// The local prefix chosen in this call is used instead of rereading the shared static.
		// Version "1.4" with device "R1" gives "cisco.mgmt.cns.config.load.R1".
		String subject = prefix + deviceId;
		try
		{
			DCSLogger.debug("CNSConfigEventUtil: Sending event :");
			DCSLogger.debug(eventData);
			TibEventSender sender = new TibEventSender();
			sender.connect();
			try
			{
				// The finally block disconnects even when send throws. A failed connect skips the
				// inner try, so disconnect is not called.
				sender.send(subject, eventData);
			} finally
			{
				sender.disconnect();
			}
		} catch(Exception e)
		{
			// Any Exception here, from the constructor, connect, send or disconnect, becomes a
			// false return rather than propagating.
			DCSLogger.debug("CNSConfigEventUtil:Exception while sending event:");
			e.printStackTrace();
			DCSLogger.debug("CNSConfigEventUtil:Exiting CNSConfigEventUtil.sendConfigPushEvent");
			return false;
		}
		DCSLogger.debug("CNSConfigEventUtil:Exiting CNSConfigEventUtil.sendConfigPushEvent");
		return true;
	}

	/**
	 * Uses the same config-load subject as the push event. The device id appears only in the
	 * subject, not in the XML.
	 */
	public static boolean sendConfigApplyEvent(
		String deviceId,
		String identifier,
		String action, String softwareVersion)
	{
		DCSLogger.debug("Entering CNSConfigEventUtil.sendConfigApplyEvent"); 
		
		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
				
		String prefix;
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			CFG_EVENT_SUBJECT_PREFIX = prefix = "cisco.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.cns.exec.cmd.";
		}
		else
		{		
			CFG_EVENT_SUBJECT_PREFIX = prefix = "cisco.mgmt.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.cmd.";
		}
  	
		if (deviceId == null)
		{
			DCSLogger.debug("Exiting CNSConfigEventUtil.sendConfigApplyEvent"); 
			return false;
		}
				
		// The apply XML carries only the identifier and the action.
		String eventData = CNSEventParser.createApplyEventXML(identifier, action);
		if (eventData == null)
		{
			DCSLogger.debug("Exiting CNSConfigEventUtil.sendConfigApplyEvent"); 
			return false;
		}
		String subject = prefix + deviceId;
		try 
		{
			DCSLogger.debug("Sending event :");
			DCSLogger.debug(eventData);
			TibEventSender sender = new TibEventSender();
			sender.connect();
			try
			{
				sender.send(subject, eventData);
			} finally
			{
				sender.disconnect();
			}
		} catch(Exception e)
		{
			DCSLogger.debug("Exception while sending event:"); 
			e.printStackTrace();
			DCSLogger.debug("Exiting CNSConfigEventUtil.sendConfigApplyEvent"); 
			return false;
		}
		DCSLogger.debug("Exiting CNSConfigEventUtil.sendConfigApplyEvent"); 
		return true;
	}

	/**
	 * Returns the response whose identifier matches, or null on timeout or TibrvException.
	 */
	public static CNSResponse receiveConfigResultEvent(
		String deviceId,
		String identifier,
		double timeout, String softwareVersion)
	{
		DCSLogger.debug("Entering CNSConfigEventUtil.receiveConfigResultEvent"); 

		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
				
		// Only the config-load and exec prefixes are set here. The result subjects come from the
		// receiver's own constructor.
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			CFG_EVENT_SUBJECT_PREFIX = "cisco.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.cns.exec.cmd.";
		}
		else
		{	
			CFG_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.config.load.";
			EXEC_CMD_EVENT_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.cmd.";
		}


		CNSConfigEventReceiver receiver = new CNSConfigEventReceiver(deviceId, identifier, softwareVersion);
		CNSResponse result = null;
		try
		{
			receiver.connect();
			try
			{
				result = receiver.receiveConfigResultEvent(timeout, softwareVersion);
			} finally
			{
				// Skipped when connect throws.
				receiver.disconnect();
			}
		} catch(TibrvException e)
		{
			DCSLogger.debug("Error while receiving config result event:");
			e.printStackTrace();
		}
		DCSLogger.debug("Exiting CNSConfigEventUtil.receiveConfigResultEvent");
		// Still null when connect or receiveConfigResultEvent threw, because the catch only logs.
		return result;

	}


}
