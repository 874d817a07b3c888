/*
 * Loads the SetFrontWindow native library and passes the text to the native stringMethod on a
 * fresh instance.
 */
package com.cisco.cp.gui.sdm.util;

public class SetFrontWindow {
        public native String stringMethod(String text);
        
        public void setFront(String text)
        {
                // This load must come before stringMethod is called, or the JVM cannot link it.
                System.loadLibrary("SetFrontWindow");
                SetFrontWindow sm = new SetFrontWindow();
                sm.stringMethod(text);
                System.out.println(text);
      }
}
