/*
 * Loads the StdlibJNI native library when the class initializes and declares three static native
 * methods plus signal-number constants, whose implementations live in that library.
 */
package com.cisco.vpnsc.util;

public class UnixStdlib {

      static {
        System.loadLibrary("StdlibJNI");
      }

      public final static int SIGTERM = 15;
      public final static int SIGUSR1 = 16;
      public final static int SIGUSR2 = 17;

      public static native int waitForSignal( int[] siglist );
	  public static native void nativeKill(long lPid);
    public static native long getProcessID(String message);
}
