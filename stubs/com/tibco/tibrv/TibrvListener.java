/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

/** Receives the messages sent on one subject, through a queue, until destroyed. */
public class TibrvListener {

    private final TibrvQueue queue;
    private final TibrvMsgCallback callback;
    private final TibrvTransport transport;
    private final String subject;
    private final Object closure;

    public TibrvListener(TibrvQueue queue, TibrvMsgCallback callback, TibrvTransport transport,
            String subject, Object closure) throws TibrvException {
        if (queue == null || callback == null || transport == null || subject == null) {
            throw new TibrvException("Listener needs a queue, a callback, a transport and a subject");
        }
        this.queue = queue;
        this.callback = callback;
        this.transport = transport;
        this.subject = subject;
        this.closure = closure;
        synchronized (TibrvTransport.listeners) {
            TibrvTransport.listeners.add(this);
        }
    }

    public String getSubject() {
        return subject;
    }

    public TibrvTransport getTransport() {
        return transport;
    }

    public TibrvQueue getQueue() {
        return queue;
    }

    public Object getClosure() {
        return closure;
    }

    TibrvMsgCallback getCallback() {
        return callback;
    }

    public void destroy() {
        synchronized (TibrvTransport.listeners) {
            TibrvTransport.listeners.remove(this);
        }
    }
}
