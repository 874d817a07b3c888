/*
 * Holds the process arguments in a static list; setArgs must run before getArgValue or isArg,
 * since the list is null until then.
 */
package com.cisco.vpnsc.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandLine {

    private static List _argsList ;

    public static void setArgs(String [] args) {
      _argsList = new ArrayList(Arrays.asList(args));
    }

    /**
     * Returns the element after the first match, so ["-f","x"] gives "x" for "-f"; returns null
     * when the argument is absent or last.
     */
    public static String getArgValue(String arg) {
      String value = null;
      int idx = _argsList.indexOf(arg);
      if (idx >= 0 && idx + 1 < _argsList.size()) {
        value = (String) _argsList.get(idx +1);
      }
      return value;
    }

    public static boolean isArg(String arg) {
      return (_argsList.indexOf(arg) >= 0);
    }

}
