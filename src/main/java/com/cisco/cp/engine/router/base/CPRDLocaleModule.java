/*
 * Locale module for router discovery messages; it passes the module name to the framework base
 * class and keeps its own copy.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.frwk.nedm.CPNEDMLocaleModule;
import com.cisco.cp.logger.CPPLogger;

public class CPRDLocaleModule extends CPNEDMLocaleModule{
	
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.router.base.CPRDLocaleModule");
	
	private String _cprdMsgModuleName=null;
	
	public CPRDLocaleModule(String msgModuleName) {
		super(msgModuleName);
		_cprdMsgModuleName=new String(msgModuleName);
	}

}
