package com.cisco.vpnsc.dcpl;

/**
 * Helpers of the DCPL property user interface.
 */
public class DCPLUI {

    /** Indentation for nesting depth indent: two spaces a level. */
    public static String getSpaces(int indent) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            sb.append("  ");
        }
        return sb.toString();
    }
}
