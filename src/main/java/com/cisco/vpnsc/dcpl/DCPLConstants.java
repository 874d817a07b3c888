/*
 * Shared constants: four ints that are distinct powers of two (2, 4, 8, 16), so any of them can be
 * OR-ed together without overlap, plus property type names and group names.
 */
package com.cisco.vpnsc.dcpl;

public interface DCPLConstants
{
    public static final int BASE = 2;
    public static final int COMPONENT = 4;
    public static final int PROPERTY = 8;
    public static final int RANGE = 16;

    public static final String INTEGER = "integer";
    public static final String STRING  = "string";
    public static final String BOOLEAN = "boolean";

    public static final String ALL = "All";
    public static final String MASTER = "Master";
    public static final String CS = "CS";
    public static final String PS = "PS";
    public static final String DB = "DB";
    public static final String GUI = "GUI";
}
