package com.cisco.cp.engine.voice.dao;

/**
 * Constants for B-ACD prompt and script files: the language prefixes a prompt file
 * name starts with (e.g. en_bacd_welcome.au) with their display names at the same
 * index, and the month names of the router's flash listing.
 */
public interface BACDPromptsAndScriptsIF {
    String LOCALS[] = { "en", "de", "es", "fr", "it", "ja", "nl", "pt", "zh" };

    String LOCALS_NAMES[] = { "English", "German", "Spanish", "French", "Italian", "Japanese", "Dutch",
            "Portuguese", "Chinese" };

    String MONTHS[] = { "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December" };

    String MONTHS_3_CHAR[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
