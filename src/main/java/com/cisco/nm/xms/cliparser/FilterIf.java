package com.cisco.nm.xms.cliparser;

/**
 * Selects commands from a ConfigValues (ConfigValues.getCmds(FilterIf)) or receives each top
 * level command as ConfigParser parses it (ConfigParser.setListener).
 */
public interface FilterIf
{
    boolean accept(CmdValues cmdValues);
}
