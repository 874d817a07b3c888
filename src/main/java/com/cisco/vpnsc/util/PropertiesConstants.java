package com.cisco.vpnsc.util;

/**
 * This class defines all the keys for the VPN server resource
 * bundle. Each of the key constants <code>KKK</code> defined here
 * have a corresponding property in the respective resource bundle
 * that should look like
 * <code>KKK = <value></code>.
 *
 * A lookup with <code>KKK</code> will return the
 * <code><value></code> specified for the property above.
 */
public interface PropertiesConstants{
    
    /**
     * Defines the VPN SC installation directory.
     */
    public String VPNSC_HOME        = "SYSTEM.home";
    
    /**
     * Defines the sub-directory where all temporary files should go.
     */
    public String VPNSC_TMPDIR      = "SYSTEM.tmpdir";

    /**
     * Defines the sub-directory where all output files should go to.
     */
    public String VPNSC_OUTDIR      = "SYSTEM.outdir";

    /**
     * These strings are bundle keys. Renaming one breaks lookups in existing property files.
     */
    public String VPNSC_WATCHDOG = "SYSTEM.watchdog";
    
    /**
     * Interface fields are implicitly public static final, so these act as shared constants.
     */
    public String VPNSC_BROWSER = "SYSTEM.browser";

    /**
     * The value format for each key is set by the bundle and the code that reads it, not here.
     */
    public String VPNSC_CLEAN_TEMP_FILES = "SYSTEM.cleanTempFiles";
        
    /**
     * The boolean value to determine if we should (TRUE) publish
     * data to tibco, otherwise FALSE.
     */
    public String VPNSC_TIBCO = "SYSTEM.tibco";

    /**
     * Controls logger fro tibco events
     */
    public String VPNSC_EVENT = "SYSTEM.event";
}
