/*
 * Error definition for this package that passes its code, name, format and severity to VnmErrDef
 * and formats messages with one substituted string through toStringOneObj.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmErrDef;

/**
 * Vnm_s_Error for xml messages
 */
final class Vnm_s_Error extends VnmErrDef {

    public Vnm_s_Error(int a_errCode, String a_errCodeStr,
                       String a_format, short a_severity) {
        super(a_errCode, a_errCodeStr, a_format, a_severity);
    }

    public String toString(String a_err_class, String a_s1) {
        return toStringOneObj(a_err_class, a_s1);
    }

} // class Vnm_s_Error
