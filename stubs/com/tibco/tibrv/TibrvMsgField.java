/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

/** One named field of a message. */
public class TibrvMsgField {

    public String name;
    public Object data;
    public short type;

    public TibrvMsgField(String name, Object data, short type) {
        this.name = name;
        this.data = data;
        this.type = type;
    }
}
