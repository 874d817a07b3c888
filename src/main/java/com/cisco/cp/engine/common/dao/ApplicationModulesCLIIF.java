/*
 * Holds CLI command strings and ordered command lists for application modules; the general and
 * WAAS lists start with TERM_LENGTH_0, which turns off output paging before the later commands
 * run.
 */
package com.cisco.cp.engine.common.dao;

public interface ApplicationModulesCLIIF {
    String TERM_LENGTH_0 = "terminal length 0";
    String SHOW_RUN      = "show run";
    String SHOW_LICENSE  = "show license";
    String AXP_SHOW_RUN  = "show run |";

    public static  final String[] CMD_LIST = new String[]{TERM_LENGTH_0, SHOW_RUN};

    public static final String[] AXP_CMD_LIST = new String[]{"show resource limits |", AXP_SHOW_RUN, "show interfaces |", "show software versions detail |", "show app-service state |", "show license detail AXP-GP-LIC"};

    public static final String[] WAAS_CMD_LIST = new String[]{TERM_LENGTH_0, SHOW_RUN, SHOW_LICENSE};
}
