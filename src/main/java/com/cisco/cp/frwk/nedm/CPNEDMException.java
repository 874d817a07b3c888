package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;

/**
 * Raised for problems in the hardware discovery module. Every constructor passes its message, and
 * the cause if there is one, up to CPCommonException.
 */
public class CPNEDMException extends CPCommonException {

    private static final String _INTERNAL_HARDWARE_DISCOVERY_MODULE_PROBLEM = "hardware discovery module problem ";

    /** Default constructor for this class. */
    public CPNEDMException() {
        // No detail is given, so the fixed module prefix alone becomes the message.
        super(_INTERNAL_HARDWARE_DISCOVERY_MODULE_PROBLEM);
    }

    /**
     * Construct this Exception with a message. The message would be logged into the error log in case you forget to
     * handle this exception.
     *
     * @param msgKey a message describing this exception.
     */
    public CPNEDMException(String msgKey) {
        super(msgKey);
    }

    /**
     * Construct this Exception with a message and a Throwable. The message would be logged into the error log in case
     * you forget to handle this exception.
     *
     * @param msgKey a message describing this exception.
     * @param ex a Throwable that caused this exception. This value is set to the value returned by getCause.
     */
    public CPNEDMException(String msgKey, Throwable ex) {
        super(msgKey, ex);
    }

    /**
     * Construct this Exception with a message and a Throwable. The message would be logged into the error log in case
     * you forget to handle this exception.
     *
     * @param ex a Throwable that caused this exception. This value is set to the value returned by getCause.
     */
    public CPNEDMException(Throwable ex) {
        // The message is the module prefix followed by the cause's message as ExceptionUtil
        // reports it. The trailing space in the prefix separates the two. The cause itself is also
        // kept.
        super(_INTERNAL_HARDWARE_DISCOVERY_MODULE_PROBLEM + ExceptionUtil.exGetMessage(ex), ex);
    }

}
