package com.cisco.cp.common.xmlutil;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * Thrown when XMLDocumentBuilder cannot write a part of the document.
 */
@SuppressWarnings("serial")
public class CPXmlDocumentBuilderException extends CPCommonException {

  public CPXmlDocumentBuilderException(String message, Throwable cause) {
    super(message, cause);
  }
}
