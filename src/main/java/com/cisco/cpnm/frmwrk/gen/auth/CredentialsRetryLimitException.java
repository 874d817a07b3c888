package com.cisco.cpnm.frmwrk.gen.auth;

/**
 * This exception is thrown instead of the CredentialsCancelledException when the user
 * has already been prompted the maximum number of times for a requestor.
 */
public class CredentialsRetryLimitException extends CredentialsCancelledException {
    /**
     * Constructor that initializes an instance of this exception.
     */
    public CredentialsRetryLimitException(AuthenticationRequestor requestor, String realm, int limit) {
    }

}
