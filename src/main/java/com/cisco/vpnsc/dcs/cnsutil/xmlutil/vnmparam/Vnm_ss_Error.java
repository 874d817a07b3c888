/*
 * Defines an error whose message takes two strings, which are packed in order into an array for
 * VnmErrDef's array formatter.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception.VnmErrDef;

/**
 * package private class
 */

final class Vnm_ss_Error extends VnmErrDef
{

    public Vnm_ss_Error(int		a_errCode,
	  String a_errCodeStr,
	  String 	a_format,
	  short 	a_severity)
	{
		super(a_errCode, a_errCodeStr, a_format, a_severity);
	}
	
	
    public String toString(String		a_err_class,
			 String		a_s1,
			 String 	a_s2)
	{
    	// Array order sets which string fills the first and which fills the second slot of the
    	// message format.
    	Object[] objs= new Object[2];
    	objs[0]= a_s1;
    	objs[1]= a_s2;
    	
    	return toStringObjArr(a_err_class,objs);
	}
}
