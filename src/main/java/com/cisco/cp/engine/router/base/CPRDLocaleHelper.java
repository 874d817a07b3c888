/*
 * Lazily creates one CPRDLocaleModule from the router discovery prefix and returns that same
 * instance on every later call.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.logger.CPPLogger;

public class CPRDLocaleHelper {
	
	private static final CPPLogger _cpLogger =	new CPPLogger(
			"com.cisco.cp.engine.router.CPRDLocaleHelper");
	
	/**
	 * Public and non-final; a new value only takes effect if it is set before the first
	 * getLocaleModule call, because later calls return the cached module.
	 */
	public static String _ROUTER_DISCOVERY_FILE_PREFIX = "CP_Router_Discovery";
	private static CPRDLocaleModule _cprdLocaleModule=null;
	
	public static CPRDLocaleModule getLocaleModule(){
	
		if(null == _cprdLocaleModule){
			_cprdLocaleModule=new CPRDLocaleModule(_ROUTER_DISCOVERY_FILE_PREFIX);			
		}
		return _cprdLocaleModule;
		
	}
	
}
