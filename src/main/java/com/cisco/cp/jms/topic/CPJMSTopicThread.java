package com.cisco.cp.jms.topic;

import com.cisco.cp.logger.CPPLogger;

import javax.jms.Message;
import javax.jms.TopicSubscriber;

/**
 * A thread that listens on a JMS Topic, dispatches received messages to the
 * topic session and optionally sends keep-alive messages at a fixed interval.
 */
public class CPJMSTopicThread extends Thread
{

  /**
   * Loop timing below is measured in iterations: each iteration sleeps _yieldTime ms, so
   * keep-alive intervals are iteration counts, not milliseconds.
   */
  private static final CPPLogger _cpLogger =
      new CPPLogger("com.cisco.cp.jms.topic.CPJMSTopicThread");
  private String _topicName = null;
  private String _threadName = null;
  private volatile boolean _okToRun = true;

  // yields every 1000 msec
  private int _yieldTime = 1000;
  private String _keepAliveMsg = null;
  /**
   * 60 iterations at the 1000 ms yield gives a keep-alive roughly every 60 seconds, plus whatever
   * time message dispatch takes.
   */
  private static int _DEFAULT_KEEP_ALIVE_INTERVAL = 60; // 60 x1000 msec
  private int _keepAliveInterval = _DEFAULT_KEEP_ALIVE_INTERVAL;
  private int _keepAliveSequence = 0;

  /**
   * Constructs <code> CPJMSTopicThread </code> given a Topic name.
   */
  public CPJMSTopicThread(String topicName)
  {
    super("CPJMSTopicThread." + topicName);

    _topicName = new String(topicName);
    _threadName = new String("CPJMSTopicThread." + topicName);
  }

  /**
   * Set the keepAliveMsg for the JMS Topic.
   */
  public void setKeepAliveMsg(String keepAliveMsg)
  {
    if (null == keepAliveMsg)
    {
      _keepAliveMsg = null;
    } else
    {
      _keepAliveMsg = new String(keepAliveMsg);
    }
  }

  /**
   * Set the keepAlive interval for the JMS Topic by calling this method!
   */
  public void setKeepAliveInterval(int keepAliveInterval)
  {
    // The value is in loop iterations. At the 1000 ms yield, 30 gives about 30 s. Any value of 1
    // or less fires on every iteration, because ++elapsed is at least 1.
    _keepAliveInterval = keepAliveInterval;
  }

  /**
   * Reset KeepAlive Interval back to default by calling this method!
   */
  public void resetKeepAliveInterval()
  {
    _keepAliveInterval = _DEFAULT_KEEP_ALIVE_INTERVAL;
  }

  /**
   * Set the keepAlive sequence enable the keepAlive to become a Heart-beat.
   */
  public void setKeepAliveSequence(int keepAliveSequence)
  {
    // A positive value is attached to each keep-alive and then incremented, so 5 produces 5, 6, 7
    // and so on. Zero or a negative value sends keep-alives without a sequence.
    _keepAliveSequence = keepAliveSequence;
  }

  /**
   * Get CPJMSTopicSession for this Topic
   */
  public CPJMSTopicSession getTopicSession() throws Exception
  {
    return CPJMSTopicHelper.getInstance().getCPJMSTopicSession(_topicName);
  }

  /**
   * Calling this method will initialize CPJMSTopicHelper for this Topic.
   */
  public void initTopic() throws Exception
  {
    //Initialize just this Topic
    getTopicSession();
  }

  /**
   * notify the thread to terminate by the next yield interval...
   */
  public void abort()
  {
    // The flag is read only at the top of the loop, so the thread stops after the current sleep
    // and drain finish: up to one yield time plus dispatch.
    _okToRun = false;
  }

  /**
   * Sends a TextMessage on Topic upon request.
   */
  public void sendTextMessage(CPJMSTopicSession topicSession, String textMsg,
      int seqNumber)
  {
    try
    {
      // Only positive numbers use the sequenced send. Send errors are logged and not rethrown.
      if (seqNumber > 0)
      {
        topicSession.sendTextMessage(textMsg, seqNumber);
      } else
      {
        topicSession.sendTextMessage(textMsg);
      }
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X CPJMSTopicThread.sendTextMessage.exp=" + exp);
    }
  }

  /**
   * This methods is used in the thread!!
   * 
   * 
   */
  private void sendTextMessage(CPJMSTopicSession topicSession, String textMsg)
  {
    try
    {
      if (_keepAliveSequence > 0)
      {
        topicSession.sendTextMessage(textMsg, _keepAliveSequence);
        // The counter advances only after a send that did not throw, so a failed send reuses the
        // same number next time.
        _keepAliveSequence++;
      } else
      {
        topicSession.sendTextMessage(textMsg);
      }
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X CPJMSTopicThread.sendTextMessage.exp=" + exp);
    }
  }

  /**
   * CPJMSTopicThread run()
   */
  @Override
  public void run()
  {
    // This renames whichever thread executes run(). That is this thread only when the method is
    // entered through start().
    Thread.currentThread().setName(_threadName);
    _cpLogger.start(_threadName);

    CPJMSTopicSession topicSession = null;
    TopicSubscriber topicSubscriber = null;
    try
    {
      topicSession = getTopicSession();
      topicSubscriber = topicSession.getSubscriber();

      // The ready announcement also consumes a keep-alive sequence number when one is set.
      sendTextMessage(topicSession, _threadName + "_READY");
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X CPJMSTopicThread.run.exp=" + exp);
      _cpLogger.abort(_threadName);

      return;
    }

    if (null == topicSubscriber)
    {
      _cpLogger.error("-X CPJMSTopicThread.topicSubscriber=null");
      _cpLogger.abort(_threadName);

      return;
    }

    int elapsed = 0;
    int keepAliveCount = 0;
    while (_okToRun)
    {
      try
      {
        // elapsed resets even when no keep-alive message is set, so the "." marker prints at the
        // same cadence.
        if (++elapsed >= _keepAliveInterval)
        {
          if (null != _keepAliveMsg)
          {
            sendTextMessage(topicSession, _keepAliveMsg);

            System.out.print("+" + ++keepAliveCount);
          } else
          {
            System.out.print(".");
          }

          elapsed = 0;
        }

        // receiveNoWait returns null when nothing is pending, so the inner loop drains every
        // queued message before sleeping.
        Message message = topicSubscriber.receiveNoWait();
        while (null != message)
        {
          topicSession.onMessage(message);
          System.out.print("*");

          message = topicSubscriber.receiveNoWait();
        }

        CPJMSTopicThread.sleep(_yieldTime);
      }
      catch (Exception exp)
      {
        _cpLogger.error("-X CPJMSTopicThread.run.exp=" + exp);
        // A failing session would otherwise be retried at once, without the yield.
        try
        {
          CPJMSTopicThread.sleep(_yieldTime);
        }
        catch (InterruptedException ie)
        {
        }
      }
    }

    _cpLogger.stop(_threadName);
  } // run

  /** Returns a String representation for <code> CPJMSTopicThread </code>. */
  @Override
  public String toString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("CPJMSTopicThread -");
    stringBuffer.append("\n _topicName=" + _topicName);
    stringBuffer.append("\n _threadName=" + _threadName);
    stringBuffer.append("\n _okToRun=" + _okToRun);
    stringBuffer.append("\n _yieldTime=" + _yieldTime);

    stringBuffer.append("\n _keepAliveMsg=" + _keepAliveMsg);
    stringBuffer.append("\n _keepAliveInterval=" + _keepAliveInterval);

    return stringBuffer.toString();
  } // toString
} // CPJMSTopicThread
