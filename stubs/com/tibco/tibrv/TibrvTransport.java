/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

import java.util.ArrayList;
import java.util.List;

/** Sends messages to the listeners of this process on the same service. */
public abstract class TibrvTransport {

    /** Every listener not yet destroyed */
    static final List<TibrvListener> listeners = new ArrayList<TibrvListener>();

    private boolean valid = true;

    /** Transports with equal keys reach each other's listeners. */
    abstract String getServiceKey();

    public void send(TibrvMsg msg) throws TibrvException {
        if (!valid) {
            throw new TibrvException("Transport destroyed");
        }
        if (msg.getSendSubject() == null) {
            throw new TibrvException("Message has no send subject");
        }
        List<TibrvListener> targets = new ArrayList<TibrvListener>();
        synchronized (listeners) {
            for (TibrvListener l : listeners) {
                if (l.getSubject().equals(msg.getSendSubject())
                        && l.getTransport().getServiceKey().equals(getServiceKey())) {
                    targets.add(l);
                }
            }
        }
        for (TibrvListener l : targets) {
            l.getQueue().post(l, msg);
        }
    }

    public void destroy() {
        valid = false;
    }
}
