package com.cisco.cp.engine.voice.dao;

/**
 * Defines keys used for configuration of voice card.
 */
public class VoiceCardCLIKeys {

    /**
     * constant of voice card CLI prefix.
     */
    public static final String VOICE_CARD_MODE_COMMAND = "voice-card";

    /**
     * constant of Slot number key.
     */
    public static final String VOICE_CARD_SLOT_NUMBER_KEY = "slot";

    /**
     * "dsp" sub command value.
     */
    public static final String DSP_SUBCOMMAND = "dsp";

    /**
     * "services" command name and key.
     */
    public static final String DSP_SERVICES_KEY = "services";

    /**
     * "services" keyword
     */
    public static final String DSP_SERVICES_KEYWORD = "services";

    /**
     * "services" keyword option key
     */
    public static final String DSP_SERVICES_DSPFARM_KEY = "dspfarm";
    
    /**
     * "services" keyword option value.
     */
    public static final String DSP_SERVICES_DSPFARM_KEYWORD = "dspfarm";
}
