/*
 * Waits on a TIBCO Rendezvous connection for the result of a config operation on one device,
 * identified by a correlation string. The constructor picks a subject namespace from the CNS
 * software version and builds four subjects by appending the device id. receiveConfigResultEvent
 * passes those subjects to the inherited receiveEvent, and onMsg parses each delivered message
 * into `response`. It signals exit only when the parsed identifier matches. Callers must call
 * connect before receiveConfigResultEvent. The public static prefixes are shared by every instance
 * and rewritten on each constructor and receive call.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;

public class CNSConfigEventReceiver extends TibEventReceiver
{
	private String deviceId = null;
	/**
	 * Correlation key: only a parsed response whose identifier equals this value ends the wait in
	 * onMsg.
	 */
	private String identifier = null;
	/**
	 * Set by onMsg for every delivered message, matching or not. It stays null until the first
	 * message arrives.
	 */
	private CNSResponse response = null;
	/**
	 * Built once in the constructor as prefix plus device id, so later rewrites of the static
	 * prefixes do not change what this instance listens on.
	 */
	private String successSubject = null;
	private String syncSuccessSubject = null;
	private String warningSubject = null;
	private String failureSubject = null;

	//Subject prefixes depend on the CNS software version and are set on each call
	
	public static String SUCCESS_SUBJECT_PREFIX = "";
	/**
	 * Shared across all instances; the value left here is whichever version the most recent
	 * constructor or receive call saw.
	 */
	public static String SYNC_SUCCESS_SUBJECT_PREFIX = "";
	public static String WARNING_SUBJECT_PREFIX = "";
	public static String FAILURE_SUBJECT_PREFIX = "";

	/**
	 * The two version strings that select the cisco.mgmt namespace, reassigned before each
	 * comparison.
	 */
	private static String mydefault;
	private static String mydefault2;

	public CNSConfigEventReceiver(String deviceId, String identifier, String softwareVersion)
	{
		DCSLogger.debug("CNSConfigEventReceiver: Entering CNSConfigEventReceiver constructor");
		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
		
		// Any version other than exactly "1.3.2" or "1.4" takes the older cisco.cns namespace, so
		// "1.3.1" or an unknown string lands here. A null version throws NullPointerException at
		// equals.
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			DCSLogger.debug("CNSConfigEventReceiver: CNS software version is 1.3 or 1.3.1");
			SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
		}
		else
		{
			DCSLogger.debug("CNSConfigEventReceiver: CNS software version is " + softwareVersion);
		
			SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";		
		}	
				
		this.deviceId = deviceId;
		this.identifier = identifier;
		// For version "1.4" and device "R1" this gives "cisco.mgmt.cns.config.complete.R1".
		this.successSubject = SUCCESS_SUBJECT_PREFIX + deviceId;
		this.syncSuccessSubject = SYNC_SUCCESS_SUBJECT_PREFIX + deviceId;
		this.warningSubject = WARNING_SUBJECT_PREFIX + deviceId;
		this.failureSubject = FAILURE_SUBJECT_PREFIX + deviceId;
		DCSLogger.debug("CNSConfigEventReceiver: Exiting CNSConfigEventReceiver constructor");		
	}
	
	/**
	 * Returns the last parsed response when receiveEvent reports true, or null when it reports
	 * false.
	 */
	public CNSResponse receiveConfigResultEvent(double timeout, String softwareVersion) throws TibrvException
	{
		DCSLogger.debug("CNSConfigEventReceiver: Entering CNSConfigEventReceiver.receiveConfigResultEvent");

		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
				
		// The subjects used below were fixed at construction, so this branch only updates the
		// shared static prefixes.
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
		}
		else
		{	
			SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
		}

		// One listen covers all four outcomes: success, sync success, warning and failure.
		String[] subjects = new String[4];
		subjects[0] = this.successSubject;
		subjects[1] = this.syncSuccessSubject;
		subjects[2] = this.warningSubject;
		subjects[3] = this.failureSubject;
		boolean result = this.receiveEvent(subjects, timeout);
		if(!result)
		{
			DCSLogger.debug("CNSConfigEventReceiver: Exiting CNSConfigEventReceiver.receiveConfigResultEvent");
			return null;
		}
		DCSLogger.debug("CNSConfigEventReceiver: Exiting CNSConfigEventReceiver.receiveConfigResultEvent");
		return this.response;
	}
	
	/**
	 * Runs for each message on any of the four subjects.
	 */
	@Override
	public void onMsg(TibrvListener listener, TibrvMsg msg)
	{
		DCSLogger.debug("CNSConfigEventReceiver: Entering CNSConfigEventReceiver.onMsg");
		this.response = CNSEventParser.process(msg);
		// A message for another operation on the same device still overwrites `response`. Only a
		// matching identifier calls setExit(true).
		if(this.response.getIdentifier().equals(this.identifier))
		{
			setExit(true);
		}
		DCSLogger.debug("CNSConfigEventReceiver : Exiting CNSConfigEventReceiver.onMsg");

	}
	
	/**
	 * Command-line check that expects device id, identifier and software version as args[0] to
	 * args[2]. Fewer arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args)
	{
		String deviceId = args[0];
		String identifier = args[1];
		String softwareVersion = args[2];
		
		// The value is handed unchanged to receiveEvent, which decides how it is used.
		double timeout = 60.0;
		
		//CNS 1.3.2 and 1.4 use the cisco.mgmt subject namespace
		mydefault = "1.3.2";
		mydefault2 = "1.4";
				
		if(!softwareVersion.equals(mydefault) && !softwareVersion.equals(mydefault2))
		{
			SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
		}
		else
		{	
			SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
			SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
			WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
			FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
		}

		CNSConfigEventReceiver receiver = new CNSConfigEventReceiver(deviceId, identifier, softwareVersion);
		try
		{
			receiver.connect();
			CNSResponse result = receiver.receiveConfigResultEvent(timeout, softwareVersion);
			if(result != null)
			{
				// Flag 0 is logged as success and 2 as warning. Every other value, 1 included,
				// falls to the failure branch.
				if(result.getResultFlag() == 0)
				{
					DCSLogger.debug("CNSConfigEventReceiver: Got success event");
				}
				else if(result.getResultFlag() == 2)
				{
					DCSLogger.debug("CNSConfigEventReceiver: Got warning event");
				}
				else
				{
					DCSLogger.debug("CNSConfigEventReceiver : Got failure event");
				}
			}
			else
			{
				DCSLogger.debug("CNSConfigEventReceiver : event timed out");
			}
		}
		catch(TibrvException e)
		{
			DCSLogger.debug("CNSConfigEventReceiver : Error while disconnecting:");
			e.printStackTrace();
		}
	}
}
