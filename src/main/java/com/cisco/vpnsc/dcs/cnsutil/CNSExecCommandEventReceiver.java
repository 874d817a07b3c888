/*
 * Waits for the reply to an exec command sent to one device over Rendezvous. The constructor picks
 * the subject prefix family from the CNS software version and writes it into static fields that
 * every instance shares. It then builds the device's five subjects from those prefixes once.
 * receiveExecCommandResultEvent listens on those subjects through the inherited receiveEvent.
 * onMsg, called when a message arrives, parses it with CNSEventParser.processExec into the
 * response field and sets the exit flag, and the wait then returns that response; main calls
 * connect before waiting.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;

/**
 * This class is responsible for receiving the response to an Exec command
 * event. Each instance listens for the config result subjects of its device
 * and for the exec response on the subject
 * <p><EXEC_CMD_RESP_SUBJECT_PREFIX><deviceId>.<deviceId>
 */
public class CNSExecCommandEventReceiver extends TibEventReceiver {

  // deviceId and unique identifier used for this event
  private String deviceId = null;
  private String identifier = null;
  /**
   * Written by onMsg and returned by receiveExecCommandResultEvent; it stays null until a message
   * has been handled.
   */
  private CNSExecCommandResponse response = null;

  /**
   * These full subjects for this device are fixed at construction from the prefixes current at
   * that moment, so later writes to the static prefixes do not change them.
   */
  private String successSubject = null;
  private String syncSuccessSubject = null;
  private String warningSubject = null;
  private String failureSubject = null;
  private String execCmdRespSubject = null;

  /**
   * These prefixes are static and public, so every instance and any other reader sees the last
   * values written by a constructor, by main or by receiveExecCommandResultEvent; the initial
   * values are the cisco.mgmt family.
   */
  public static String SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
  public static String SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
  public static String WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
  public static String FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
  public static String EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.rsp.";
  /**
   * These hold the two version strings that select the cisco.mgmt prefixes and are reassigned
   * before each comparison.
   */
  private static String mydefault;
  private static String mydefault2;

  public CNSExecCommandEventReceiver(String deviceId,
                                   String identifier,
				     String softwareVersion) {
    DCSLogger.debug("CNSExecCommandEventReceiver: Entering CNSExecCommandEventReceiver constructor");
    mydefault = "1.3.2";
      mydefault2 = "1.4";
    // Versions 1.3.2 and 1.4 use the cisco.mgmt.cns family and any other value uses cisco.cns;
    // equals is called on softwareVersion, so a null version throws NullPointerException.
    if (softwareVersion.equals(mydefault) || softwareVersion.equals(mydefault2))
      {
        DCSLogger.debug("CNSExecCommandEventReceiver: CNS software version is "+softwareVersion);
        SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.rsp.";
      }
    else
      {
	DCSLogger.debug("CNSExecCommandEventReceiver: CNS software version is "+softwareVersion);
        SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.cns.exec.rsp.";
      }

    this.deviceId = deviceId;
    this.identifier = identifier;
    // With version 2.0 and device r1 this yields cisco.cns.config.complete.r1, and the next three
    // subjects follow the same pattern.
    this.successSubject =
      SUCCESS_SUBJECT_PREFIX + deviceId;
    this.syncSuccessSubject = SYNC_SUCCESS_SUBJECT_PREFIX + deviceId;
    this.warningSubject = WARNING_SUBJECT_PREFIX + deviceId;
    this.failureSubject = FAILURE_SUBJECT_PREFIX + deviceId;
    // The device id appears twice, so device r1 on version 2.0 gives cisco.cns.exec.rsp.r1.r1.
    this.execCmdRespSubject = EXEC_CMD_RESP_SUBJECT_PREFIX + deviceId + "." +
      deviceId;

    DCSLogger.debug("CNSExecCommandEventReceiver: Exiting CNSExecCommandEventReceiver constructor");
  }

  /**
   * Block until a response is received or the timeout expires.
   *
   * @param timeout time to wait for response
   * @param softwareVersion the CNS software version
   * @return CNSExecCommandResponse, or null if no event was received
   * @exception <code> TibrvException </code>
   */
  public CNSExecCommandResponse receiveExecCommandResultEvent(double timeout, String softwareVersion)
    throws TibrvException {
    DCSLogger.debug("CNSExecCommandEventReceiver: Entering CNSExecCommandEventReceiver.receiveExecCommandResultEvent");
    /* Re-initialize the subject prefixes for the software version */
      mydefault = "1.3.2";
      mydefault2 = "1.4";
    // Only the static prefixes are rewritten here; the subjects listened on below come from the
    // instance fields set in the constructor.
    if (softwareVersion.equals(mydefault) || softwareVersion.equals(mydefault2))
      {
        SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.rsp.";
      }
    else
      {
        SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.cns.exec.rsp.";
      }
    // onMsg sets the exit flag for a message on any subject, so whichever arrives first, a config
    // result or the exec reply, supplies the response.
    String[] subjects = new String[5];

    subjects[0] = this.successSubject;
    subjects[1] = this.syncSuccessSubject;
    subjects[2] = this.warningSubject;
    subjects[3] = this.failureSubject;
    subjects[4] = this.execCmdRespSubject;

    boolean result = receiveEvent(subjects, timeout);

    // A false result from receiveEvent yields null, which main reports as a timeout.
    if(!result) {
	DCSLogger.debug("CNSExecCommandEventReceiver: Exiting CNSExecCommandEventReceiver.receiveExecCommandResultEvent");
      return null;
    }

    DCSLogger.debug("CNSExecCommandEventReceiver: Exiting CNSCExecCommandEventReceiver.receiveExecCommandResultEvent");
    return response;
  }

  /* (non-Javadoc)
   * @see com.tibco.tibrv.TibrvMsgCallback#onMsg(com.tibco.tibrv.TibrvListener, com.tibco.tibrv.TibrvMsg)
   */
  @Override
  public void onMsg(TibrvListener tibListener, TibrvMsg msg) {
    DCSLogger.debug("CNSExecCommandEventReceiver: Entering CNSExecCommandEventReceiver.onMsg");
    // Parsing comes before setExit so that response is already assigned when the waiting call
    // returns it; processExec reports a parse failure as result flag 1 rather than throwing.
    response = CNSEventParser.processExec(msg);
    setExit(true);
    DCSLogger.debug("CNSExecCommandEventReceiver : Exiting CNSExecCommandEventReceiver.onMsg");
  }

  /**
   * Test driver main method.
   *
   * @param args command line arguments
   */
  public static void main(String[] args) {
    // The device id, identifier and software version are expected as the first three arguments;
    // with fewer, this throws ArrayIndexOutOfBoundsException.
    String deviceId = args[0];
    String identifier = args[1];
    String softwareVersion = args[2];
    CNSExecCommandEventReceiver receiver = null;
    double timeout = 60;
    mydefault = "1.3.2";
      mydefault2 = "1.4";
    // This sets the same prefixes that the constructor sets on the next step, so the constructor's
    // choice is the one that holds.
    if (softwareVersion.equals(mydefault) || softwareVersion.equals(mydefault2))
      {
        SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.mgmt.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.mgmt.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.mgmt.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.mgmt.cns.exec.rsp.";
      }
    else
      {
        SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.complete.";
        SYNC_SUCCESS_SUBJECT_PREFIX = "cisco.cns.config.sync-status.";
        WARNING_SUBJECT_PREFIX = "cisco.cns.config.warning.";
        FAILURE_SUBJECT_PREFIX = "cisco.cns.config.failure.";
        EXEC_CMD_RESP_SUBJECT_PREFIX = "cisco.cns.exec.rsp.";
      }
    receiver = new CNSExecCommandEventReceiver(deviceId, identifier, softwareVersion);

    try {
      receiver.connect();
      // The version is passed again because this method rewrites the static prefixes as well.
      CNSExecCommandResponse result = receiver.receiveExecCommandResultEvent(timeout, softwareVersion);
      if(result != null) {
        // Flag 0 comes from a complete or sync-status subject and 2 from a warning subject; any
        // other value, including 1, is logged as failure.
        if(result.getResultFlag() == 0) {
          DCSLogger.debug("CNSExecCommandEventReceiver: Got success event");
        } else if(result.getResultFlag() == 2) {
          DCSLogger.debug("CNSExecCommandEventReceiver: Got warning event");
        } else {
          DCSLogger.debug("CNSExecCommandEventReceiver : Got failure event");
        }
      } else {
        DCSLogger.debug("CNSExecCommandEventReceiver : event timed out");
      }
    } catch(TibrvException tibE) {
      DCSLogger.debug("CNSExecCommandEventReceiver : Error while disconnecting:");
      tibE.printStackTrace();
    }

  }
}
