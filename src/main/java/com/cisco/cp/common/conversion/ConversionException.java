package com.cisco.cp.common.conversion;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * Thrown when a CLI conversion plug-in fails to load, convert or dispose.
 */
@SuppressWarnings("serial")
public class ConversionException extends CPCommonException {

  public ConversionException(String message) {
    super(message);
  }

  public ConversionException(Throwable cause) {
    super(cause);
  }
}
