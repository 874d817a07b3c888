/*
 * Holds the CLI command names and the value keys under which CmdValues entries are stored and
 * read, shared by the profile reader and the translation-rule writer. Changing a string here
 * changes what both sides look for.
 */
package com.cisco.cp.engine.voice.dao;

public class VoiceTranslationRuleCLIKeys {

	/**
	 * Both the reader, when it finds profiles, and the writer, when it builds rule commands, use
	 * 'voice' as the top-level command name.
	 */
	public static final String VOICE_TRANSLATION_MODE_COMMAND = "voice";

	public static final String VOICE_TRANSLATION_RULE_KEYWORD = "translation-rule";
	public static final String VOICE_TRANSLATION_SUBRULE_SUBCOMMAND = "rule";
	public static final String[] SUPPORTED_VOICE_TRANSLATION_RULE_SUBCMDS = { VOICE_TRANSLATION_SUBRULE_SUBCOMMAND };

	public static final String VOICE_TRANSLATION_RULE_KEY = "translation-rule";
	public static final String VOICE_TRANSLATION_RULE_TAG_KEY = "voiceTranslationRuleTag";

	public static final String VOICE_TRANSLATION_SUBRULE_TAG_KEY = "ruleTag";
	public static final String VOICE_TRANSLATION_SUBRULE_MATCHING_PATTERN_KEY = "incomingPattern";
	public static final String VOICE_TRANSLATION_SUBRULE_REPLACEMENT_PATTERN_KEY = "outgoingPattern";

	/**
	 * The reject key and the reject string share the text 'reject'. The first is the key, and the
	 * second is the literal value stored under that key.
	 */
	public static final String VOICE_TRANSLATION_SUBRULE_REJECT_KEY = "reject";
	public static final String VOICE_TRANSLATION_SUBRULE_REJECT_STR = "reject";
	public static final String VOICE_TRANSLATION_SUBRULE_REJECT_PATTERN_KEY = "rejectPattern";

}
