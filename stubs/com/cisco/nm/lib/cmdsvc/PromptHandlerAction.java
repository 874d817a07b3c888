package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): what a
 * PromptHandler answers to a device prompt; the reply text, followed by a newline if _sendNewline.
 */
public class PromptHandlerAction {
    public String _reply;
    public boolean _sendNewline = false;

    public PromptHandlerAction(String reply) {
        _reply = reply;
    }
}
