/*
 * Declares CMD_LIST, a constant array of six show commands, shared through this interface.
 */
package com.cisco.cp.engine.voice.dao;

public interface CUECommandsIF {
    final String CMD_LIST[] = { "sh ccn subsystem sip", "show ccn application", "show ccn trigger", "show voicemail limits",
            "show voicemail usage", "show system language installed" };
}
