package com.cisco.vpnsc.event;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgField;
import com.tibco.tibrv.TibrvTimer;
import com.tibco.tibrv.TibrvTransport;

/**
 * The IdleInhibitor will actively prevent the auto idling of
 * all processes on a given subject.
 */
public class IdleInhibitor extends IdleCommon
{ //--------------------------------------------------------------------------
  static final double MAX_INHIBITOR_TIMEOUT_PERIOD = 3600d; // 60 minutes

  double mInhibitPeriod = MAX_INHIBITOR_TIMEOUT_PERIOD;  // Time used to interval inhibitor messages

  private boolean mActive = false;  // If true, then actively sending events
  private TibrvMsg mMsg = null;     // Interested message to send only once

  /**
   * Use this constuctor when you have multiple IdleInhibitor's
   * of different subjects, i.e. "ServiceDeployment"
   *
   * @param sharedTransport is the shared transport object to use
   * @param subject is the subject of the inhibitor (override)
   */
  public IdleInhibitor(TibrvTransport sharedTransport, String subject)
    throws TibrvException
  {
    super(sharedTransport, subject, MAX_INHIBITOR_TIMEOUT_PERIOD);

    // Randomize our initial inhibit period
    setInhibitPeriod();

    // Begin sending messages
    sendInterested();
  }

  /**
   * Constructor is used for when you have only one IdleInhibitor
   * of a given subject, i.e. "ServiceManager"
   */
  public IdleInhibitor(String subject)
    throws TibrvException
  {
    this(EventUtils.getDefaultTransport(subject), subject);
  }


  // Overridden method from TibrvMsgCallback
  public void onMsg(TibrvListener listener, TibrvMsg msg)
  {
    if (mActive)
    { try
      { // Get the data, and handle based on the message type
        TibrvMsgField field = msg.getFieldByIndex(0);
        if (field.name.equals("created"))
        { checkTimeoutPeriod(field.data);

          // Resets the inner-timeout to prevent a storm of inhibitor-messages
          // from going off all at the same time.
          synchronized (msRandom)
          { double quickTimeoutPeriod = 2 + (msRandom.nextDouble() * 8);
            mTimer.resetInterval(quickTimeoutPeriod);
          }
        }
        else if (field.name.equals("ack") || field.name.equals("activated"))
        { checkTimeoutPeriod(field.data); }
        else if (field.name.equals("interested"))
        { mTimer.resetInterval(mTimeoutPeriod); } // Reset to the full timeout period
        else if (field.name.equals("idled"))
        { sendInterested(); }

      } catch (TibrvException rve) {} 
    }
  }

  private void checkTimeoutPeriod(Object data)
  { double autoIdlerPeriod = ((Double)data).doubleValue();
    if (autoIdlerPeriod < mTimeoutPeriod)
    { mTimeoutPeriod = autoIdlerPeriod;
      setInhibitPeriod();
    }

    try { mTimer.resetInterval(mInhibitPeriod); } catch (TibrvException rve) {}
  }


  // Overridden method from TibrvTimer
  public void onTimer(TibrvTimer invoker)
  { sendInterested(); }


  public void deactivate()
  { if (mActive)
    { mActive = false; }
  }

  public void activate()
  { if (!mActive)
    { mActive = true;
      sendInterested();
    }
  }

  private void setInhibitPeriod()
  { synchronized (msRandom)
    { double r = msRandom.nextDouble();
      mInhibitPeriod = mTimeoutPeriod * (0.5 + r/4);
      try { mTimer.resetInterval(mInhibitPeriod); } catch (TibrvException rve) {}
    }
  }

  private void sendInterested()
  { if (mActive)
    { try {
        if (mMsg == null)
        { mMsg = new TibrvMsg();
          mMsg.add("interested",  true);
          mMsg.setSendSubject(mSubject);
        }

        mTransport.send(mMsg);
      } catch (TibrvException rve) {}
    }
  }
}
