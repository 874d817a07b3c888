/*
 * Lazily creates a single shared CPSystemLocaleModule for the system loader prefix and returns
 * that same module on every later call.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.frwk.nedm.CPNEDMLocaleHelper;
import com.cisco.cp.logger.CPPLogger;

public class CPSystemLocaleHelper extends CPNEDMLocaleHelper
{
  @SuppressWarnings("unused")
  private static final CPPLogger _cpLogger = new CPPLogger(CPSystemLocaleHelper.class.getName());

  /**
   * Public and non-final; a change made after the first getLocaleModule call does not affect the
   * cached module.
   */
  public static String _SYSTEM_LOADER_FILE_PREFIX = "CP_System_Loader";

  private static CPSystemLocaleModule _cpSystemLocaleModule = null; 

  public static CPSystemLocaleModule getLocaleModule()
  {
    if (null == _cpSystemLocaleModule )
      _cpSystemLocaleModule = new CPSystemLocaleModule(_SYSTEM_LOADER_FILE_PREFIX);
    return _cpSystemLocaleModule;
  }
}
