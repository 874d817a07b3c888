/*
 * Holds the extension-point identifier for framework functions and the attribute names "name",
 * "class" and "operations"; getCPFrwkEPName returns the identifier.
 */
package com.cisco.cp.common.frwk;

public class CPFrwkExtensionConstants
{
	public final static String _EXTENSION_POINT_CP_FRWK = "com.cisco.cpp.loader.ep.cpfrwk.cpfrwkfunctions";

	public final static String FUNCTION_NAME_ATTRIBUTE = "name";

	public final static String CLASS_ATTRIBUTE = "class";

	public final static String OPERATIONS_ATTRIBUTE = "operations";

	public static String getCPFrwkEPName() { return _EXTENSION_POINT_CP_FRWK; }
}
