package com.cisco.cpnm.frmwrk.gen.auth;

/**
 * This exception is thrown when the user cancels the authentication dialog, or when
 * the user has already cancelled it for the same requestor.
 */
public class CredentialsCancelledException extends Exception {
}
