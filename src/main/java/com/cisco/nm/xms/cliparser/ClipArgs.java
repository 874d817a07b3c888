package com.cisco.nm.xms.cliparser;

/**
 * Options for CliBuilder.getClis(ConfigValues, ClipArgs) and getCliContainers.
 */
public class ClipArgs
{
    /** Build the "no" commands before the others. */
    public boolean noCmdsFirst = true;
    /** Mask passwords in the generated lines. */
    public boolean encryptData = false;
    /** Order the lines by grammar priority. */
    public boolean sortClis = false;
}
