/*
 * Locale module for the system loader; it passes its module name to the NEDM base class and keeps
 * its own copy.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.frwk.nedm.CPNEDMLocaleModule;
import com.cisco.cp.logger.CPPLogger;

public class CPSystemLocaleModule extends CPNEDMLocaleModule 
{
  @SuppressWarnings("unused")
  private static final CPPLogger _cpLogger = new CPPLogger(CPSystemLocaleModule.class.getName());

  @SuppressWarnings("unused")
  private String _cpSystemMsgModuleName = null;
  
  public CPSystemLocaleModule(String msgModuleName)
  {
    super(msgModuleName);
    // new String makes a distinct copy of the name, which is never read again in this class.
    _cpSystemMsgModuleName = new String(msgModuleName);
  }
}
