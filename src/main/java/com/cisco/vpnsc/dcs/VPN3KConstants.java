/*
 * Defines the state numbers and text patterns used when talking to a VPN3K device, plus the XML
 * request strings sent to it. The login and prompt patterns carry ^ and $ anchors for use as match
 * expressions. The tag constants are literal XML fragments that are sent as they stand or wrapped
 * around a value.
 */
package com.cisco.vpnsc.dcs;

/**
 * DCS - VPN3K Constants Interface
 *
 */

public interface VPN3KConstants {


    // State Related Constants
    public static final int VPN3K_INITIAL_STATE       = 0;

    public static final int VPN3K_VTY_LOGIN_STATE     = 1;

    /**
     * Console login shares state number 1 with VTY login, so the two can't be told apart by state
     * alone.
     */
    public static final int VPN3K_CONSOLE_LOGIN_STATE = VPN3K_VTY_LOGIN_STATE;

    public static final int VPN3K_USER_MODE_STATE     = 2;

    public static final int VPN3K_XML_MODE_STATE      = 3;


    // Various VPN3K Device Expressions

    public static final String PERMISSION_DENIED     = "^Permission denied, please try again.$";

    /**
     * Anchored at the line end, so the text must end with "password: ", including the trailing
     * space.
     */
    public static final String PASSWORD_EXPRESSION   = "password: $";

    /**
     * Two spaces follow "Username:" here and must be matched exactly.
     */
    public static final String USERNAME_TIMEOUT_EXPIRED = "^% Username:  timeout expired!";

    public static final String PASSWORD_TIMEOUT_EXPIRED = "^% Password:  timeout expired!";

    public static final String LOGIN_INVALID         = "^% Login invalid";

    public static final String BAD_PASSWORDS         = "^% Bad passwords";

    public static final String PASSWORD_OK         = "^Password OK";

    public static final String USER_MODE_PROMPT      = "^Main -> ";

    public static final String XML_PROMPT            = "version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"";

    /**
     * The only request in this file that ends in \r\n; the others carry no line terminator.
     */
    public static final String UPLOAD_CONFIG_COMMAND = "<Configuration><Export/></Configuration>\r\n";

    public static final String CONFIGURATION_END_TAG = "</Configuration>";

    public static final String ADMINISTRATION_END_TAG = "</Administration>";

    public static final String ERROR_BEGIN_TAG       = "<Error>";

    public static final String ERROR_END_TAG         = "</Error>";

    /**
     * A ping request is PING_TAG_BEGIN, then the hostname, then PING_TAG_END.
     */
    public static final String PING_TAG_BEGIN        = "<Administration><Ping><hostname>";

    public static final String PING_TAG_END          = "</hostname></Ping></Administration>";

    public static final String GET_VERSION_COMMAND   = "<Monitoring><SystemStatus><Get/></SystemStatus></Monitoring>";

    public static final String RELOAD_NOW_COMMAND    = "<Administration><Reboot><reboot_action>reboot</reboot_action></Reboot></Administration>";

    public static final String RELOAD_SAVE_COMMAND   = "<Administration><Reboot><reboot_action>reboot</reboot_action><config_action>save</config_action></Reboot></Administration>";

    /**
     * Same text as RELOAD_NOW_COMMAND; only RELOAD_SAVE_COMMAND adds the save config_action.
     */
    public static final String RELOAD_NO_SAVE_COMMAND = "<Administration><Reboot><reboot_action>reboot</reboot_action></Reboot></Administration>";

}
