/*
 * Provides the locale module for the voice feature: it passes its message module name to the base
 * locale module and keeps its own copy of that name.
 */
package com.cisco.cp.engine.voice.locale;

import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.logger.CPPLogger;

/**
 * Class CPVoiceLocaleModule
 */
public class CPVoiceLocaleModule extends CPNELocaleModule
{
   //
   // Fields
   //

   private final static CPPLogger _cpLogger = 
      new CPPLogger("com.cisco.cp.engine.voice.locale.CPVoiceLocaleModule");

   private String _cpVoiceMsgModuleName = null;
  
   //
   // Constructors
   //
   public CPVoiceLocaleModule (
      String msgModuleName)
   {
      super(msgModuleName);
      _cpVoiceMsgModuleName = new String(msgModuleName);
   }

}
