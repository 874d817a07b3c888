/*
 * Holds a code, a protocol and a description given at construction, exposing the first two through
 * getters.
 */
package com.cisco.cp.gui.routing.waaspoc.util;

public class Protocol
{
	String code,protocol,desc;
	public Protocol(String acode,String aprotocol,String adesc)
	{
		code=acode;
		protocol=aprotocol;
		desc=adesc;
	}
	public String getProtocol()
	{
		return protocol;
	}
	public String getCode()
	{
		return code;
	}
}
