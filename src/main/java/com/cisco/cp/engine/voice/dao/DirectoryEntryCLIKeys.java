package com.cisco.cp.engine.voice.dao;

/**
 * <code>DirectoryEntryCLIKeys</code> interface declares all the constants used
 * for CLI commands under <code>directory</code>.
 * 
 */

public interface DirectoryEntryCLIKeys
{
    public static final String DIRECTORY_CMD = "directory";

    public static final String ENTRY_KWD = "entry";

    public static final String POSITION = "position";

    public static final String NUMBER = "number";

    public static final String NAME_KWD = "name";
    
    /**
     * Distinct from NAME_KWD: that one is "name", this one is "entryName"; do not interchange
     * them.
     */
    public static final String ENTRY_NAME = "entryName";
    
}
