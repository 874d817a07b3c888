/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

/** Opening and closing of the library; counts the opens. */
public class Tibrv {

    private static int opens = 0;

    public static synchronized void open(int implementation) throws TibrvException {
        opens++;
    }

    public static synchronized void close() throws TibrvException {
        if (opens > 0) {
            opens--;
        }
    }
}
