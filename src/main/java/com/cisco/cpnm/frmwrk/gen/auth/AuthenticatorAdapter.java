/*
 * Bridges java.net.Authenticator to an AuthenticationManager. When the JDK asks for credentials,
 * the requesting protocol, host and port become an AuthenticationRequestor, and the request prompt
 * is passed as the realm. A cancellation, including the retry-limit subclass, becomes a null
 * result, which tells the JDK that no credentials are available.
 */
package com.cisco.cpnm.frmwrk.gen.auth;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class AuthenticatorAdapter extends Authenticator {
    private AuthenticationManager authManager;

    /**
     * Creates an AuthenticatorAdapter with the specified AuthenticationManager.
     */
    public AuthenticatorAdapter(AuthenticationManager authManager) {
		this.authManager = authManager;
    }

    /* (non-Javadoc)
     * @see java.net.Authenticator#getPasswordAuthentication()
     */
    protected PasswordAuthentication getPasswordAuthentication() {
		PasswordAuthentication passwordAuth;
		AuthenticationCredentials creds;
		AuthenticationRequestor requestor;

        passwordAuth = null;
        creds = null;

        // Requestors compare by host only, so requests to different ports or protocols on the same
        // host share one group and its cached credentials.
        requestor = new AuthenticationRequestor(this.getRequestingProtocol(),
												this.getRequestingHost(),
												this.getRequestingPort());
		try {
			creds = authManager.getAuthenticationCredentials(requestor, getRequestingPrompt());
		}
		catch (CredentialsCancelledException e) {
			creds = null;
		}
		if (creds == null) {
			passwordAuth = null;
		}
		else {
			passwordAuth = new PasswordAuthentication(creds.getUsername(), creds.getPassword());
		}

		return passwordAuth;
    }
}
