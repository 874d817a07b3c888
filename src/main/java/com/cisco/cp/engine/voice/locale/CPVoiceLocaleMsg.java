/*
 * Holds the keys that voice feature messages use to look up their entries in the resource file.
 */
package com.cisco.cp.engine.voice.locale;

/**
 * Class CPVoiceLocaleMsg
 */
public class CPVoiceLocaleMsg
{
   /**
    * Constants defined in resource file.
    */

   public static String _VOICE_FEATURE_READY = "CPVF_1_VOICE_FEATURE_READY";

   public static String _VOICE_FEATURE_DISABLED = "CPVF_2_VOICE_FEATURE_DISABLED";

   public static String _CME_VERSION_INFO;

   static
   {
      _CME_VERSION_INFO = "CPVF_3_CME_VERSION_INFO";

   }

}
