package com.cisco.cp.engine.voice.dao;

/**
 * Key names and config line text used when parsing border element settings.
 */
public class UnifiedCommunicationsCLIKeys
{
    public static final String				MODE_KEY = "mode";
    public static final String				BORDER_ELEMENT_KEY = "borderElement";

    /** Config line for Unified Communications Border Element */
    public static final String BORDER_ELEMENT = "border-element";
}
