/*
 * Message keys for router discovery, each one made of CPRD_, a sequence number and a readable
 * suffix.
 */
package com.cisco.cp.engine.router.base;

public class CPRDLocaleMsg {
	static public String _IOS_VERSION_WAS_NOT_CHECKED =  "CPRD_1_IOS_VERSION_WAS_NOT_CHECKED";
	static public String _DEVICE_IOS_VERSION_NOT_SUPPORTED = "CPRD_2_DEVICE_IOS_VERSION_NOT_SUPPORTED";
	static public String _DEVICE_IOS_VERSION  = "CPRD_3_DEVICE_IOS_VERSION";
}
