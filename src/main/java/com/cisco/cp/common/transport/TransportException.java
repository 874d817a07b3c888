package com.cisco.cp.common.transport;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * Thrown when a transport plug-in fails to reach or talk to a device.
 */
@SuppressWarnings("serial")
public class TransportException extends CPCommonException {

  public TransportException(String message) {
    super(message);
  }

  /** The message names the cause, as callers read the transport failure from it. */
  public TransportException(Throwable cause) {
    super(cause.toString(), cause);
  }

  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }
}
