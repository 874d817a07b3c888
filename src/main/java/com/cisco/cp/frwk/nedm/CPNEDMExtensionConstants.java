/*
 * Holds the extension point identifier and the attribute names read from its entries, with a
 * static getter that returns that identifier.
 */
package com.cisco.cp.frwk.nedm;

public class CPNEDMExtensionConstants {
    public static final String _EXTENSION_POINT_CP_NEDM = "com.cisco.cpp.loader.ep.cpnedm.cpnedmfunctions";
    public static final String FUNCTION_NAME_ATTRIBUTE = "name";
    public static final String CLASS_ATTRIBUTE = "class";
    public static final String OPERATIONS_ATTRIBUTE = "operations";

    public static String getCPNEDMEPName() {
        return _EXTENSION_POINT_CP_NEDM;
    }

}
