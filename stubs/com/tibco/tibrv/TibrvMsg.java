/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

import java.util.ArrayList;
import java.util.List;

/** A message: a send subject and an ordered list of named fields. */
public class TibrvMsg {

    private String sendSubject = null;
    private final List<TibrvMsgField> fields = new ArrayList<TibrvMsgField>();

    public void setSendSubject(String subject) throws TibrvException {
        sendSubject = subject;
    }

    public String getSendSubject() {
        return sendSubject;
    }

    public void add(String name, Object data) throws TibrvException {
        fields.add(new TibrvMsgField(name, data, (short) 0));
    }

    /** Replaces the data of the first field of that name, or adds the field. */
    public void update(String name, Object data, short type) throws TibrvException {
        TibrvMsgField field = getField(name);
        if (field == null) {
            fields.add(new TibrvMsgField(name, data, type));
        } else {
            field.data = data;
            field.type = type;
        }
    }

    public int getNumFields() {
        return fields.size();
    }

    public TibrvMsgField getFieldByIndex(int index) throws TibrvException {
        if (index < 0 || index >= fields.size()) {
            throw new TibrvException("No field at index " + index);
        }
        return fields.get(index);
    }

    /** The first field of that name, or null. */
    public TibrvMsgField getField(String name) throws TibrvException {
        for (TibrvMsgField field : fields) {
            if (field.name.equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** The data of the first field of that name, or null. */
    public Object get(String name) throws TibrvException {
        TibrvMsgField field = getField(name);
        return (field == null) ? null : field.data;
    }
}
