package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception;

import java.io.Serializable;

/**
 * Definition of one error: its code, the name of the code, a message format whose %s places take
 * the arguments, and a severity. Subclasses format the message for their number of arguments.
 */
public class VnmErrDef implements Serializable {

    private final int errCode;
    private final String errCodeStr;
    private final String format;
    private final short severity;

    public VnmErrDef(int a_errCode, String a_errCodeStr, String a_format, short a_severity) {
        errCode = a_errCode;
        errCodeStr = a_errCodeStr;
        format = a_format;
        severity = a_severity;
    }

    public int getErrorCode() {
        return errCode;
    }

    public String getErrorCodeString() {
        return errCodeStr;
    }

    public short getSeverity() {
        return severity;
    }

    /** "class: CODE_NAME: message", with a_s1 in the message's %s. */
    protected String toStringOneObj(String a_err_class, String a_s1) {
        return toStringObjArr(a_err_class, new Object[] {a_s1});
    }

    /** "class: CODE_NAME: message", with the arguments in the message's %s places, in order. */
    protected String toStringObjArr(String a_err_class, Object[] a_objs) {
        return a_err_class + ": " + errCodeStr + ": " + String.format(format, a_objs);
    }
}
