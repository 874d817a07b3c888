package com.cisco.nm.dice;

/**
 * Stand-in for the DICE library's switches (not in the repository): createUI tells whether DICE may
 * open dialogs to ask the user for missing device credentials.
 */
public class Env {
    public static boolean createUI = true;
}
