package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (its core is not in the repository): answers
 * interactive prompts that a command raises. CmdSvc.send(cmd, handler) passes it each piece of
 * device output; a non-null action is sent back.
 */
public abstract class PromptHandler {
    public abstract PromptHandlerAction handle(String in) throws Exception;

    /** true once the handler expects no more prompts */
    public abstract boolean done() throws Exception;
}
