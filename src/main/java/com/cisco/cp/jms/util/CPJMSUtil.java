/*
 * Sends text notifications on two topics, "FlexTopic" and "FlexKeepAliveTopic", by getting a
 * session from the topic helper singleton on each call and reporting the outcome as a boolean
 * instead of throwing. Both notify methods follow the same path: a failed lookup is logged and
 * leaves the session null, which returns false, and a failed send is logged and also returns
 * false.
 */
package com.cisco.cp.jms.util;

import com.cisco.cp.jms.topic.CPJMSTopicHelper;
import com.cisco.cp.jms.topic.CPJMSTopicSession;
import com.cisco.cp.logger.CPPLogger;

/**
 * Class to send notifications to the UI via JMS.
 */
public class CPJMSUtil
{

  /**
   * Text that notifyUIForDiscoveryStateChange passes to notifyUI, along with the device IP
   * address.
   */
  public static final String DEVICE_DISCOVERY_STATE_CHANGE =
      "DEVICE_DISCOVERY_STATE_CHANGE";

  private static final CPPLogger cpLogger =
      new CPPLogger("com.cisco.cp.common.jms.util.CPJMSUtil");

  /**
   * notify FlexTopic with DEVICE_DISCOVERY_STATE_CHANGE.
   */
  public static boolean notifyUIForDiscoveryStateChange(String ipAddress)
  {
    return CPJMSUtil.notifyUI(DEVICE_DISCOVERY_STATE_CHANGE, ipAddress);
  }

  /**
   * notify FlexTopic with textMsg.
   */
  public static boolean notifyUI(String textMsg, String ipAddress)
  {
    CPJMSTopicSession flexTopicSession = null;
    try
    {
      flexTopicSession =
          CPJMSTopicHelper.getInstance().getCPJMSTopicSession("FlexTopic");
    }
    catch (Exception exp)
    {
      cpLogger.error("-X CPJMSUtil.notifyUI.exp=" + exp);
    }

    // Reached both when the lookup threw and when it returned null; in either case nothing is
    // sent.
    if (null == flexTopicSession)
    {
      cpLogger.error("-X CPJMSUtil.notifyUI.flexTopicSession=null");

      return false;
    }

    boolean notifyOK = true;
    try
    {
      // The IP address goes to the session's two-argument send, and the debug line is logged only
      // if that send did not throw.
      flexTopicSession.sendTextMessage(textMsg, ipAddress);
      cpLogger.debug("-. CPJMSUtil.notifyUI=" + textMsg +
          " IPAddress : " + ipAddress);
    }
    catch (Exception exp)
    {
      notifyOK = false;
      cpLogger.error("-X CPJMSUtil.notifyUI.exp=" + exp);
    }

    return notifyOK;
  }

  /**
   * notify FlexKeepAliveTopic with textMsg.
   */
  public static boolean notifyFlexKeepAlive(String textMsg)
  {
    CPJMSTopicSession flexTopicSession = null;
    try
    {
      flexTopicSession =
          CPJMSTopicHelper.getInstance().getCPJMSTopicSession(
              "FlexKeepAliveTopic");

    }
    catch (Exception exp)
    {
      cpLogger.error("-X CPJMSUtil.notifyFlexKeepAlive.exp=" + exp);
    }

    if (null == flexTopicSession)
    {
      cpLogger.error("-X CPJMSUtil.notifyFlexKeepAlive.flexTopicSession=null");

      return false;
    }

    boolean notifyOK = true;
    try
    {
      // Unlike notifyUI, only the text is sent, through the one-argument send.
      flexTopicSession.sendTextMessage(textMsg);
      cpLogger.debug("-. CPJMSUtil.notifyFlexKeepAlive=" + textMsg);
    }
    catch (Exception exp)
    {
      notifyOK = false;
      cpLogger.error("-X CPJMSUtil.notifyFlexKeepAlive.exp=" + exp);
    }

    return notifyOK;
  }
}
