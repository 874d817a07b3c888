package com.cisco.cp.common.credentials;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * Thrown when a credential account, profile or asset is invalid.
 */
@SuppressWarnings("serial")
public class CredentialException extends CPCommonException {

  public CredentialException() {
    super();
  }
}
