package com.cisco.vpnsc.dcs;

/**
 * The <code>CLIConstants</code> class defines system constants for DCS.
 * It is part of the DCS package which provides common
 * classes, interfaces and associated behavior
 * that are shared with other packages.
 */
public interface CLIConstants
{
    public static final char NULL_CHAR = (char) 0x00;
    public static final char NEWLINE_CHAR = (char) 0x0A;
    public static final char CARRIAGE_RETURN_CHAR = (char) 0x0D;
    public static final char SPACE_BAR_CHAR = (char) 0x20;
    public static final char POUND_CHAR = (char) 0x23;
    public static final char GREATER_THAN_CHAR = (char) 0x3E;
    public static final char PERCENT_CHAR = (char) 0x25;
    public static final char BANG_CHAR = (char) 0x21;

    public static final String NULL_STRING = "" + NULL_CHAR;
    public static final String SPACE = "" + SPACE_BAR_CHAR;
    public static final String NL_STRING = "" + NEWLINE_CHAR;
    public static final String CR_STRING = "" + CARRIAGE_RETURN_CHAR;
    public static final String CR_NL_STRING = CR_STRING +NL_STRING;
    public static final String CNTRL_C_STRING = "\u0003";      // Cntrl-C
    public static final String CNTRL_H_STRING = "\u0008";      // Cntrl-H
}
