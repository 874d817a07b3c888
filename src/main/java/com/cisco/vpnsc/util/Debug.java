/*
 * Global debug switch: x prints a line to the chosen stream only while enabled.
 */
package com.cisco.vpnsc.util;

import java.io.PrintStream;

//-----------------------------------------------------------------------------
// Debug: prints debug messages to a configurable stream when enabled.
//-----------------------------------------------------------------------------
public class Debug {

    Debug() {
    }
  
    static boolean enabled = false;
    static PrintStream ps = System.out;
  
    /**
     * Prints the banner on the current stream whether enabling or disabling.
     */
    public static synchronized void setEnabled(boolean flag) {
	enabled = flag;
	ps.println("DEBUGGING ENABLED");
    }
  
    public static synchronized void setPrintStream(PrintStream printstream) {
	ps = printstream;
    }
  
    /**
     * Always returns true, so a call inside a boolean expression never changes its outcome.
     */
    public static boolean x(String s) {
	if (enabled)
	    ps.println(s);
	return true;
    }
}
