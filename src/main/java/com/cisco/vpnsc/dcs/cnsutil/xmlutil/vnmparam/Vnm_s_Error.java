/*
 * Defines an error whose message takes one string argument, which is passed together with the
 * error class to VnmErrDef's single-object formatter.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmErrDef;

/**
 * package private class
 */

final class    Vnm_s_Error extends VnmErrDef
{
    public Vnm_s_Error(int		a_errCode,
	  String a_errCodeStr,
	  String 	a_format,
	  short 	a_severity)
	{
		super(a_errCode, a_errCodeStr, a_format, a_severity);
	}
	
    public String	toString(String		a_err_class,
			 String		a_s1)
	{
		return toStringOneObj(a_err_class, a_s1);
	}	
}
