package com.cisco.cmdsvcx;

public interface PromptHandlerIf {
	public static final String CRLF = "\r\n";
	
	/**
	 * Allows interactive commands to be handled
	 * @param commands an array of strings that indicates commands to be executed on the router
	 * @return the reply to send for the prompt
	 */
	String handle(String commands[]); 
}
