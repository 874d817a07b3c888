/*
 * Flags strings that contain any of four fixed words, so CPSecureEncode can decide which values to
 * encode.
 */
package com.cisco.cp.common.secure;

public class CPSecureFilter
{ public static final String _UNSECURE_STR_CRYPTO = "crypto";
public static final String _UNSECURE_STR_PASSWORD = "password";
public static final String _UNSECURE_STR_PRIVILEGE = "privilege";
public static final String _UNSECURE_STR_SECRET = "secret";

private static String[] _unsecureStrList =
{ _UNSECURE_STR_PASSWORD, _UNSECURE_STR_PRIVILEGE,
		_UNSECURE_STR_SECRET, _UNSECURE_STR_CRYPTO };

/**
 * True if the string contains any of the unsecure words (case sensitive).
 */

public static boolean isVeryUnsecure ( String str)
{ if ( null == str) return false;
	int size = _unsecureStrList.length;
	for ( int index = 0; index < size; index++)
	{ String unsecureStr = _unsecureStrList[index];
	  // A plain substring test: "db_secret_key" matches on "secret", but "Secret" does not; the
	  // first match ends the scan.
	  if ( str.indexOf ( unsecureStr) >= 0) return true;
	  }
	return false;
} // isVeryUnsecure
}
