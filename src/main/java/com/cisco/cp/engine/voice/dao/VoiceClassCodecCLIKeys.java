package com.cisco.cp.engine.voice.dao;

/**
 * VOICE_CLASS_CODEC_SUB_COMMAND and VOICE_CLASS_CODEC_KEYWORD both hold "codec", but they are
 * separate constants, so changing one leaves the other's text as it is.
 */
public class VoiceClassCodecCLIKeys {

    /*
     * Voice class codec mode command
     */
    public static final String VOICE_CLASS_MODE_COMMAND = "voice";

    /*
     * Voice class codec sub mode command (to check whether mode defined)
     */
    public static final String VOICE_CLASS_CODEC_SUB_COMMAND = "codec";

    /*
     * Voice class keyword
     */
    public static final String VOICE_CLASS_KEYWORD = "class";

    /*
     * Voice class codec keyword and key
     */
    public static final String VOICE_CLASS_CODEC_KEYWORD = "codec";
    public static final String VOICE_CLASS_CODEC_TAG_KEY = "voiceClassTag";

    /*
     * Voice class codec preference keyword and key
     */
    public static final String VOICE_CLASS_CODEC_PREFERENCE_KEYWORD = "preference";
    public static final String VOICE_CLASS_CODEC_PREFERENCE_KEY = "codecPreference";
    
    /*
     * Voice class codec name key
     */
    public static final String VOICE_CLASS_CODEC_NAME_KEY = "codecName";
}
