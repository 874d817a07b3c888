/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Holds received messages until a dispatch call hands each to its listener's callback. */
public class TibrvQueue {

    private final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
    private boolean valid = true;

    public TibrvQueue() throws TibrvException {
    }

    void post(TibrvListener listener, TibrvMsg msg) {
        if (valid) {
            events.add(new Object[] {listener, msg});
        }
    }

    /**
     * Dispatches one event, waiting up to timeout seconds for it (a negative timeout waits without
     * limit). Returns false when none came in time.
     */
    public boolean timedDispatch(double timeout) throws TibrvException, InterruptedException {
        if (!valid) {
            throw new TibrvException("Queue destroyed");
        }
        Object[] event = (timeout < 0) ? events.take()
                : events.poll((long) (timeout * 1000), TimeUnit.MILLISECONDS);
        if (event == null) {
            return false;
        }
        TibrvListener listener = (TibrvListener) event[0];
        listener.getCallback().onMsg(listener, (TibrvMsg) event[1]);
        return true;
    }

    public void destroy() {
        valid = false;
        events.clear();
    }
}
