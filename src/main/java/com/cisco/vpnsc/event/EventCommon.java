/*
 * Base for events that carry a subject and an optional MsgCommon payload. The subject is stored
 * with the event prefix, and toTibrvMsg falls back to a MsgCommon(0) message when no payload is
 * set.
 */
package com.cisco.vpnsc.event;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;

public abstract class EventCommon
{
  private String mSubject;

  private MsgCommon mMsgCommon;

 public EventCommon() {
    mSubject = new String();
 }

 public EventCommon(String subject) {
   setSubject(subject);
 }

 public TibrvMsg toTibrvMsg()
   throws TibrvException {
   TibrvMsg msg = null;
   // With no payload set, a new MsgCommon(0) is built and converted on each call.
   if (mMsgCommon == null){
     return  new MsgCommon(0).toTibrvMsg();
   }else
   return mMsgCommon.toTibrvMsg();
 }

 public String getSubject() {
   return mSubject;
 }

 public void setSubject(String subject) {
   // ensure that the subject has the
   // event prefix on it.
  if (subject.indexOf(EventUtils.getSubjectPrefix())!= -1)
    mSubject = subject;
  else
    mSubject = EventUtils.addSubjectPrefix(subject);
 }

 public MsgCommon getMsgCommon(){
    return  mMsgCommon;
  }

  public void setMsgCommon(MsgCommon msgCommon){
     mMsgCommon = msgCommon;
  }

};
