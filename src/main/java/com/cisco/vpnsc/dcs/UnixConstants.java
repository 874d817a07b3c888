/*
 * Holds the session state codes, plus the texts and regular expressions used to recognize Unix
 * login, password, user and root prompts.
 */
package com.cisco.vpnsc.dcs;

/**
 *
 * Interface UnixConstants
 *
 * Description:
 *
 * Defines the Constants for the Unix Devices
 *
 **/

public interface UnixConstants extends DCSConstants {

    //Configuration states

    public static final int UNIX_INITIAL_STATE           = 0;

    /**
     * States count up in login order, from initial through login to user mode and then root mode.
     */
    public static final int UNIX_VTY_LOGIN_STATE         = 1;

    public static final int UNIX_USER_MODE_STATE         = 2;

    public static final int UNIX_ROOT_MODE_STATE         = 3;

    //Response strings expected from the unix device

    public static final String LOGIN_PROMPT_EXPRESSION = "login:";
    public static final String PASSWORD_PROMPT_EXPRESSION = "Password:";
    /**
     * The leading caret anchors the match at the start of the input, or of a line when multiline
     * matching is used.
     */
    public static final String LOGIN_INVALID = "^Login incorrect";
    public static final String BAD_PASSWORDS = "^% Bad passwords";
    public static final String LAST_LOGIN = "Last login:";

    public static final String USER_MODE_PROMPT = ">";
    /**
     * Matches a '>' at the end of the input, with or without one trailing space; for example,
     * "host> " matches but ">foo" does not.
     */
    public static final String USER_MODE_PROMPT_EXPRESSION = "((\\>$)|(\\> $))";
    /**
     * The dollar sign is escaped, so it matches a literal '$' rather than the end of the input.
     */
    public static final String USER_MODE_DOLLAR_PROMPT = "\\$";
    public static final String USER_MODE_PERCENT_PROMPT = "%";
    public static final String ROOT_MODE_PROMPT = "#";
    public static final String ROOT_MODE_PROMPT_EXPRESSION = "((\\#$)|(\\# $))";

}
