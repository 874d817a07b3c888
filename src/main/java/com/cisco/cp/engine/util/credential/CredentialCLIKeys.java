/*
 * Constants for credential handling: device CLI commands that filter the running configuration
 * down to username entries, keyword pieces for building username commands, and key strings;
 * implementing classes use them unqualified.
 */
package com.cisco.cp.engine.util.credential;

/**
 * Holds CLI command Strings for different credential handling operations.
 * 
 */
public interface CredentialCLIKeys
{

    public static final String SHOW_RUN_CMD                     = "show run";

    /**
     * The ^ anchors the include filter to lines that begin with username, so only user entries are
     * returned.
     */
    public static final String SHOW_RUN_INC_USERNAME_CMD        = "show run | inc ^username";

    public static final String SHOW_RUN_INC_DEFAULT_USERNAME_CMD = "show run | inc ^username cisco privilege 15";

    public static final String USERNAME_CMD                     = "username";

    public final static String USERNAME                         = "userName";

    public final static String PRIVILEGE                        = "privilege";

    public final static String PRIVILEGELEVEL                   = "privilegeLevel";

    public final static String SECRET                           = "secret";

    public final static String SECRETLEVEL                      = "secretLevel";

    public final static String USERPASSWORD                     = "userPassword";
    
    /**
     * Joined after USERNAME_CMD with one space to form the entry that is searched for and removed.
     */
    public final static String DEFAULT_USERNAME                 = "cisco";

}
