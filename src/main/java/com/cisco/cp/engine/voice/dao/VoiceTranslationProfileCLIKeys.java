/*
 * CLI command names, keywords and value keys used when building or reading voice translation
 * profile commands. VOICE_TRANSLATION_MODE_COMMAND is also the parent command name for the voice
 * register global writer, which adds "register" and "global" as values under it.
 */
package com.cisco.cp.engine.voice.dao;

public class VoiceTranslationProfileCLIKeys {
    public static final String TRANSLATE_CALLED_KEYWORD = "called";
    public static final String TRANSLATE_CALLING_KEYWORD = "calling";
    public static final String TRANSLATE_REDIRECT_CALLED_KEYWORD = "redirect-called";
    public static final String TRANSLATE_REDIRECT_TARGET_KEYWORD = "redirect-target";
    public static final String VOICE_TRANSLATION_MODE_COMMAND = "voice";
    public static final String VOICE_TRANSLATION_PROFILE_KEY = "translation-profile";
    public static final String VOICE_TRANSLATION_PROFILE_KEYWORD = "translation-profile";
    public static final String VOICE_TRANSLATION_PROFILE_NAME_KEY = "profileName";
    public static final String VOICE_TRANSLATION_PROFILE_TRANSLATE_RULE_TAG_KEY = "voiceRuleTag";
    public static final String VOICE_TRANSLATION_PROFILE_TRANSLATE_TYPE_KEY = "outgoingType";
    public static final String VOICE_TRANSLATE_SUBCOMMAND = "translate";
    /**
     * The supported sub-command list holds only the translate sub-command.
     */
    public static final String[] SUPPORTED_VOICE_TRANSLATION_PROFILE_SUBCMDS = {VOICE_TRANSLATE_SUBCOMMAND};
}
