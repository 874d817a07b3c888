/*
 * Implements the logger contract by writing each message straight to standard error, whatever its
 * level, with no filtering, formatting or stored state. Parameter arguments are dropped, so only
 * the message text is printed, and only the severe overload that takes a Throwable adds anything
 * to it. The prefix methods keep nothing: a prefix set by a caller never appears in output, and
 * reading it back gives an empty string. The constructor does nothing, so this class can stand in
 * for any other LoggerInterface without setup.
 */
package com.cisco.vpnsc.util.logging;

public class DefaultLogger implements LoggerInterface {
	public DefaultLogger() {}
	
	public void severe(String msg) {
		System.err.println(msg);
	}
	
	public void severe(String msg, Throwable thrown) {
		// String concatenation appends the throwable's toString with no separator. For example,
		// msg "Failed: " with an IOException whose message is "disk full" prints "Failed:
		// java.io.IOException: disk full", and a null throwable prints the word null. No stack
		// trace is written.
		System.err.println(msg + thrown);
	}
	
	public void severe(String msg, Object param) {
		// The parameter is ignored, and any placeholders in msg are printed as written rather than
		// filled in; the same holds for every parameter overload below.
		System.err.println(msg);
	}
	
	public void severe(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void severe(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void severe(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void warning(String msg) {
		System.err.println(msg);
	}
	
	public void warning(String msg, Throwable thrown) {
		// Unlike severe, this overload and every lower-level one with a Throwable discard it, so
		// the exception never reaches the output.
		System.err.println(msg);
	}
	
	public void warning(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void warning(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void warning(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void warning(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void info(String msg) {
		System.err.println(msg);
	}
	
	public void info(String msg, Throwable thrown) {
		System.err.println(msg);
	}
	
	public void info(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void info(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void info(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void info(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void config(String msg) {
		System.err.println(msg);
	}
	
	public void config(String msg, Throwable thrown) {
		System.err.println(msg);
	}
	
	public void config(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void config(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void config(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void config(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void fine(String msg) {
		System.err.println(msg);
	}
	
	public void fine(String msg, Throwable thrown) {
		System.err.println(msg);
	}
	
	public void fine(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void fine(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void fine(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void fine(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void finer(String msg) {
		System.err.println(msg);
	}
	
	public void finer(String msg, Throwable thrown) {
		System.err.println(msg);
	}
	
	public void finer(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void finer(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void finer(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void finer(String msg, Object[] params) {
		System.err.println(msg);
	}
	
	public void finest(String msg) {
		System.err.println(msg);
	}
	
	public void finest(String msg, Throwable thrown) {
		System.err.println(msg);
	}
	
	public void finest(String msg, Object param) {
		System.err.println(msg);
	}
	
	public void finest(String msg, Object param1, Object param2) {
		System.err.println(msg);
	}
	
	public void finest(String msg, Object param1, Object param2, Object param3) {
		System.err.println(msg);
	}
	
	public void finest(String msg, Object[] params) {
		System.err.println(msg);
	}
	
    /**
     * The argument is discarded because there is no field to keep it, so getMsgPrefix cannot
     * return it.
     */
    public void setMsgPrefix(String msgPrefix) {}
    
    /**
     * Always empty, whatever was passed to setMsgPrefix before.
     */
    public String getMsgPrefix() {
    	return "";
    }
}
