/*
 * Wraps TIBCO Rendezvous messaging for subclasses that receive messages through TibrvMsgCallback.
 * subscribe registers this object as a listener on a prefixed subject. publish turns an
 * EventCommon into a TibrvMsg stamped with the local hostname and sends it on the default
 * transport for that subject. validateSource lets a receiver reject messages whose hostname field
 * differs from this host.
 */
package com.cisco.vpnsc.event;

import com.cisco.vpnsc.common.VpnscInetAddress;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgCallback;
import com.tibco.tibrv.TibrvMsgField;

import java.net.UnknownHostException;

public abstract class EventAdapter implements TibrvMsgCallback
{
  public static final String HOSTNAME_FIELD = "hostname"; // Field carrying the source hostname in events

  /**
  * Default constructor
  */
  public EventAdapter() {
  }


  /**
  * Subscribes to an event subject
  */
  public void subscribe(String subject) {
    
    // The prefix counts as present if it appears anywhere in the subject, not only at its start;
    // otherwise it is prepended.
    String subjectWithPrefix = null;
    if (subject.indexOf(EventUtils.getSubjectPrefix())!= -1) 
      subjectWithPrefix = subject;
    else
      subjectWithPrefix = EventUtils.addSubjectPrefix (subject);
    try {
      // The return value is unused; a TibrvException here stops the call before any listener is
      // created and surfaces as a RuntimeException.
      EventUtils.getDefaultTransport(subjectWithPrefix);
      EventUtils.newListener(this,subjectWithPrefix);
    } catch (TibrvException e) {
      throw new RuntimeException("Unable to subscribe to " + subjectWithPrefix, e);
    }
  }

  /**
  * Publishes an event
  */
  public void publish(EventCommon e) {
    try {
      String subject = e.getSubject();
      TibrvMsg msg = e.toTibrvMsg();

      // A null or empty subject sends nothing and returns silently, so an event built with the
      // no-argument EventCommon constructor and never given a subject is dropped here.
      if ((subject == null) || (subject.length() == 0)) return;

      msg.setSendSubject(subject);

      // Include the source hostname in the event
      try {
        // If the hostname lookup fails, the error is printed and the message is still sent, only
        // without the hostname field.
        msg.add(HOSTNAME_FIELD, VpnscInetAddress.getLocalHost().getHostName());
      } catch (SecurityException se) {
        System.out.println ("Error getting hostName in EventAdapter::publish" + se);
      } catch (UnknownHostException unhe) {
        System.out.println ("Error getting hostName in EventAdapter::publish" + unhe);
      }

      EventUtils.getDefaultTransport(subject).send(msg);
    } catch (TibrvException ex) {
      System.out.println ("\nCaught TibrvException exception " + ex);
    }
  }

  /**
   * Checks whether the event originated from the local host
   */
  public void validateSource(TibrvMsg msg)
    throws Exception {
    try {
      TibrvMsgField hostnameField = msg.getField(HOSTNAME_FIELD);
      String hostname = (String)hostnameField.data;
      if (!hostname.equalsIgnoreCase(VpnscInetAddress.getLocalHost().getHostName()))
        throw new Exception("HostName does not match the source");
    } catch (com.tibco.tibrv.TibrvException ex) {
      System.out.println ("Caught exception in EventAdapter::validateSource " + ex);
      throw ex;
    } catch (java.lang.SecurityException ex) {
      System.out.println ("Caught exception in EventAdapter::validateSource " + ex);
      throw ex;
    }
  }

}
