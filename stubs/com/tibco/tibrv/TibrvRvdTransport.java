/*
 * Stand-in for TIBCO Rendezvous (com.tibco.tibrv), which is not publicly available: a small
 * in-process message bus with the members this project calls. Messages go only to listeners in
 * the same JVM whose transport has the same service and whose subject is the send subject.
 */
package com.tibco.tibrv;

/** A transport named by service (port), network and daemon; only the service tells them apart. */
public class TibrvRvdTransport extends TibrvTransport {

    private final String service;

    public TibrvRvdTransport(String service, String network, String daemon) throws TibrvException {
        this.service = (service == null) ? "" : service;
    }

    String getServiceKey() {
        return service;
    }
}
