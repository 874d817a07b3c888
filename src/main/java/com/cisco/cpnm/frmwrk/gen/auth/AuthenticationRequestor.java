package com.cisco.cpnm.frmwrk.gen.auth;

/**
 * Identifies the source of an authentication request by protocol, host and port.
 * Requestors are compared by host only.
 */
public class AuthenticationRequestor {
    private String protocol;
    private String host;
    private int port;

    /**
     * Creates an AuthenticationRequestor object with the given protocol (may be null),
     * host (cannot be null), and port.
     */
    public AuthenticationRequestor(String protocol, String host, int port) {
	// host is never null, so equals, hashCode and isSshOrTelnet callers can rely on it.
	if (host == null) {
	    throw new IllegalArgumentException("host cannot be null.");
	}

	this.protocol = protocol;
	this.host = host;
	this.port = port;
    }

    /**
     * Returns the protocol associated with this AuthenticationRequestor. It may be null.
     */
    String getProtocol() {
	return protocol;
    }

    /**
     * Returns the host associated with this AuthenticationRequestor.
     */
    public String getHost() {
	return host;
    }

    /**
     * Returns whether the protocol is SSH or Telnet. Such requestors are not prompted
     * for credentials by their AuthenticationGroup.
     */
    public boolean isSshOrTelnet() {
		if (protocol == null) {
			return false;
		}
		else {
			// Case-insensitive. Any other protocol, including null, gets prompted by its group.
			return (protocol.equalsIgnoreCase("ssh") || protocol.equalsIgnoreCase("telnet"));
		}
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object arg) {
		AuthenticationRequestor that;
	
		if (arg == null) {
			return false;
		}

		try {
			that = (AuthenticationRequestor)arg;
		}
		catch (ClassCastException e) {
			return false;
		}
	
		// Protocol and port are ignored, so http and https on the same host share group membership
		// and cached credentials.
		if (!this.host.equals(that.host)) {
			return false;
		}

		return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
		// Hashes the host only, consistent with equals.
		return host.hashCode();
    }

    /**
     * Returns a string form of this AuthenticationRequestor in the form
     * [proto]://[host]:[port]. Protocol may be null if it is not known.
     */
    public String toString() {
		// A null protocol prints as "null"; the port is -1 when created from a URL without one.
		return (protocol + "://" + host + ":" + port);
    }
}
