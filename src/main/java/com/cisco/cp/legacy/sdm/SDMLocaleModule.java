/*
 * Wraps the framework locale module for SDM and passes the message module name to its parent.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.logger.CPPLogger;

public class SDMLocaleModule extends CPNELocaleModule {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.legacy.sdm.SDMLocaleModule");

    private String _sdmMsgModuleName = null;

    public SDMLocaleModule(String msgModuleName)
    {
        super(msgModuleName);
        // Keeps its own copy of the same name that was handed to the superclass.
        _sdmMsgModuleName = new String(msgModuleName);
    }
}
