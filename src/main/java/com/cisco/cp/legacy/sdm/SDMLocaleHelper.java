/*
 * Hands out one shared locale module for the legacy SDM messages, built from the resource prefix
 * below.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.logger.CPPLogger;

public class SDMLocaleHelper {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.legacy.sdm.SDMLocaleHelper");
   
    /**
     * Read only when the module is first built, so changing it after the first getLocaleModule
     * call has no effect.
     */
    public static String _SDM_LEGACY_RESOURCE_FILE_PREFIX = "CP_SDM_Legacy";
   
    private static SDMLocaleModule _sdmLocaleModule = null;
      
    public SDMLocaleHelper()
    {
    }
    
    public static SDMLocaleModule getLocaleModule(){
        // The first call creates the module, and every later call returns that same instance.
        if( null == _sdmLocaleModule ){
            _sdmLocaleModule = new SDMLocaleModule( _SDM_LEGACY_RESOURCE_FILE_PREFIX );
        }
        return _sdmLocaleModule;
    }
}
