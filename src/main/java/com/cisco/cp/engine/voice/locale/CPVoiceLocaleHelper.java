/*
 * Lazily builds one voice locale module from the voice feature resource prefix, then returns that
 * same cached instance to every later caller of getLocaleModule.
 */
package com.cisco.cp.engine.voice.locale;

import com.cisco.cp.logger.CPPLogger;

/**
 * Class CPVoiceLocaleHelper
 */
public class CPVoiceLocaleHelper
{
   //
   // Fields
   //

   private final static CPPLogger _cpLogger = 
      new CPPLogger("com.cisco.cp.engine.voice.locale.CPVoiceLocaleHelper");

   /**
    * This prefix is read only when the module is first created, so changing it afterwards has no
    * effect on the cached module.
    */
   public static String _CP_VOICE_FEATURE_RESOURCE_FILE_PREFIX = 
      "CP_Voice_Feature";

   private static CPVoiceLocaleModule _cpVoiceLocaleModule = null;
  
   //
   // Methods
   //

   public static CPVoiceLocaleModule getLocaleModule()
   {
      if (null == _cpVoiceLocaleModule)
         _cpVoiceLocaleModule = 
            new CPVoiceLocaleModule(_CP_VOICE_FEATURE_RESOURCE_FILE_PREFIX);
      return _cpVoiceLocaleModule;
   }

}
