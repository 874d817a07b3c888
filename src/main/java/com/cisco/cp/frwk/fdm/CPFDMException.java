package com.cisco.cp.frwk.fdm;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;

/**
 * <p>Title: CPFDMException.java</p>
 * <p>Description: Exception raised by a feature discovery module</p>
 * 
 */
public class CPFDMException extends CPCommonException {

	/**
	 *  internal fdm problem
	 */
	private static final String _INTERNAL_FEATURE_DISCOVERY_MODULE_PROBLEM = "feature discovery module problem ";

    /**
     * Constructs the exception.
     */
    public CPFDMException() {
		// Carries only the fixed prefix message.
		super(_INTERNAL_FEATURE_DISCOVERY_MODULE_PROBLEM);
    }

    /**
     * Constructs the exception, with parameterized error message.
     */
    public CPFDMException(String message) {
		super(message);
    }

    /**
     * Constructs the exception, with parameterized error message.
     */
    public CPFDMException(String message, Throwable cause) {
		super(message, cause);
    }

    /**
     * Constructs the exception, with parameterized throwable.
     */
    public CPFDMException(Throwable cause) {
		// The message is the fixed prefix followed by the cause's message. The prefix ends in a
		// space so the two read as one sentence.
		super(_INTERNAL_FEATURE_DISCOVERY_MODULE_PROBLEM + ExceptionUtil.exGetMessage(cause), cause);
    }
}
