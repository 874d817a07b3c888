/*
 * Turns values into masked strings for output. getMustEncodedStr runs text through a shared,
 * lazily built Base64 codec and appends a marker suffix. getFilterEncodedStr and
 * getMaybeEncodedStr return text unchanged when CPSecureFilter finds no listed word or when
 * enforcement is off. The two static flags are process-wide and are read on each call.
 */
package com.cisco.cp.common.secure;

import org.apache.commons.codec.binary.Base64;

public class CPSecureEncode
{
/**
 * When true, every value given to getMustEncodedStr is replaced by the current time before
 * encoding.
 */
private static boolean _mustHideAll = false;
private static boolean _mustEnforceEncoding = true;

public static void setMustHideAll ( boolean mustHideAll)
{ _mustHideAll = mustHideAll;
 return;
}
public static void setMustEnforceEncoding ( boolean mustEnforceEncoding)
{ _mustEnforceEncoding = mustEnforceEncoding;
 return;
}

private static Base64 _codec = null;


public static Base64 getCodec ()
{ if ( null == _codec) _codec = new Base64();
	return _codec;
}

private static final String _MAGIC_POSTFIX = "***...";
private static final String _X1_POSTFIX = "*...";
private static final String _X2_POSTFIX = "**...";

public static  String getMustEncodedStr ( String str)	

{  // hidden or missing values are replaced by the current time
   if ( _mustHideAll || null == str)
   str = (new Long ( System.currentTimeMillis())).toString();

  byte[] bytes = str.getBytes(); //take the default charset
  byte[] encodedBytes = null;
   // If encoding throws or yields null, the result is the string's hash code with a suffix of one
   // or two asterisks, marking which case occurred.
   try { encodedBytes = getCodec().encode ( bytes);
    }
  catch ( Exception exp)
     { return str.hashCode() + _X1_POSTFIX;
       }
  if ( null == encodedBytes) 
     return str.hashCode() + _X2_POSTFIX;
  
  return new String ( encodedBytes + _MAGIC_POSTFIX);
}

public static String getMustEncodedStr(int value)
{ String str = (new Integer(value)).toString();
	return getMustEncodedStr (str);	
}

public static String getMustEncodedStr(long value)
{
 String str = (new Long (value)).toString();
	return getMustEncodedStr (str);	
}


/**
 * Only strings containing one of CPSecureFilter's words are encoded; others, including null, come
 * back as given.
 */
public static String getFilterEncodedStr ( String str)
{ if (!CPSecureFilter.isVeryUnsecure ( str) ) return str; 
 return getMustEncodedStr ( str);
}

/**
 * Same as getMustEncodedStr, unless encoding enforcement is switched off.
 */
public static String getMaybeEncodedStr ( String str)
{ if (!_mustEnforceEncoding)
	 return str;
  return getMustEncodedStr ( str);
  }

/**
 * Same as getMustEncodedStr, unless encoding enforcement is switched off.
 */
public static String getMaybeEncodedStr(int value)
{ String str = (new Integer(value)).toString();
return  getMaybeEncodedStr ( str);
}

/**
 * Same as getMustEncodedStr, unless encoding enforcement is switched off.
 */
public static String getMaybeEncodedStr(long value)
{ String str = (new Long(value)).toString();
return  getMaybeEncodedStr ( str);
}

}
