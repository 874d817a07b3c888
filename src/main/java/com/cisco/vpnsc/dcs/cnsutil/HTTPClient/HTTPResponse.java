/*
 * Immutable holder of an answer's status code, reason phrase and body, built through its
 * package-private constructor by HTTPConnection.Post. getData returns the held array itself, not a
 * copy.
 */
package com.cisco.vpnsc.dcs.cnsutil.HTTPClient;

/**
 * Status line and body of an answer to an HTTPConnection request.
 */
public class HTTPResponse {

    private final int statusCode;
    private final String reasonLine;
    private final byte[] data;

    HTTPResponse(int statusCode, String reasonLine, byte[] data) {
        this.statusCode = statusCode;
        this.reasonLine = reasonLine;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonLine() {
        return reasonLine;
    }

    public byte[] getData() {
        return data;
    }
}
