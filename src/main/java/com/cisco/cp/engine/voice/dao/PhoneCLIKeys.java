/*
 * Constant strings for phone configuration commands, the keys under which the CLI parser stores
 * their arguments, and a few fixed argument values. Names ending in _CMD hold command words; most
 * others hold parameter keys or literal values. PagingExtensionReader reads EPHONETAG, NUMBER_CMD
 * and USERNAME from here.
 */
package com.cisco.cp.engine.voice.dao;

/*
 * Phone related configuration command constants.
 */
public interface PhoneCLIKeys {

    /**
     * Command words that open the ephone, voice register and pool configuration modes.
     */
    public static final String EPHONE_CMD = "ephone";
    public static final String VOICE_CMD = "voice";
    public static final String REGISTER_CMD = "register";
    public static final String POOL_CMD = "pool";

    /**
     * Key under which a parsed ephone-dn command holds its tag; PagingExtensionReader skips
     * entries that lack it.
     */
    public static final String EPHONETAG = "ephoneTag";

    //CLI for MacAddress
    public static final String MACADDRESS = "macAddress";
    /**
     * Command words for MAC address input; MACADDRESS above is the key of the parsed value.
     */
    public static final String MACADDRESS_CMD = "mac-address";
    public static final String ID_CMD = "id";
    public static final String MAC_CMD = "mac";

    //CLI for Phone model
    public static final String TYPE_CMD = "type";
    public static final String PHONEMODEL = "phoneModel";

    //CLI for UserName & Password
    public static final String USERNAME_CMD = "username";
    /**
     * Key of the value parsed from a name sub-command; getUserName reads it and replaces each '?'
     * with a space.
     */
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "password";
    public static final String USERPASSWORD = "userPassword";

    //CLI for Phone PIN
    public static final String PIN_CMD = "pin";
    public static final String PINNUMBER = "pinNumber";

    //CLI for button mapping
    public static final String BUTTON_CMD = "button";
    public static final String BUTTONASSIGNMENT = "buttonAssignment";

    // CLI for Number
    public static final String NUMBER_CMD = "number";
    /**
     * Key for the number argument of a button or number command; DN_CMD and NUMBERASSIGNMENT below
     * cover the dn form.
     */
    public static final String BUTTONNUMBER = "buttonNumber";

    public static final String DN_CMD = "dn";
    public static final String NUMBERASSIGNMENT = "numberAssignment";

    //CLI for Template
    public static final String VOICE_TEMPLATE_CMD = "template";
    public static final String EPHONE_TEMPLATE_CMD = "ephone-template";
    public static final String TEMPLATE_NUMBER = "templateNumber";

    //CLI For Add-on Module
    public static final String ADDON_CMD = "addon";
    /**
     * Keys of the parsed add-on module type arguments for the first and second module.
     */
    public static final String ADDON_MODULE_7914_TYPE = "moduleType1";
    public static final String ADDON_MODULE_TYPE_2 = "moduleType2";
    public static final String ADDON_MODULE_7914 = "7914";
    public static final String ADDON_MODULE_7915_12_LINES = "7915-12";
    public static final String ADDON_MODULE_7915_24_LINES = "7915-24";
    public static final String ADDON_MODULE_7916_12_LINES = "7916-12";
    public static final String ADDON_MODULE_7916_24_LINES = "7916-24";
    public static final String ADDON_MODULE_NUMBER_ONE = "moduleNumber1";
    /**
     * Module positions as Integer values, used alongside the moduleNumber keys.
     */
    public static final Integer ADDON_MODULE_ONE = 1;
    public static final String ADDON_MODULE_NUMBER_TWO = "moduleNumber2";
    public static final Integer ADDON_MODULE_TWO = 2;

    /**
     * Add-on suffix values come in pairs: the second value of each pair is the first with "x2"
     * appended, e.g. "/15-12" and "/15-12x2".
     */
    public static final String ADDON_MODULE_VALUE_ONE = "/14";
    public static final String ADDON_MODULE_VALUE_TWO = "/14x2";
    public static final String ADDON_MODULE_VALUE_ONE_7915_12_LINES = "/15-12";
    public static final String ADDON_MODULE_VALUE_TWO_7915_12_LINES = "/15-12x2";
    public static final String ADDON_MODULE_VALUE_ONE_7916_12_LINES = "/16-12";
    public static final String ADDON_MODULE_VALUE_TWO_7916_12_LINES = "/16-12x2";
    public static final String ADDON_MODULE_VALUE_ONE_7915_24_LINES = "/15-24";
    public static final String ADDON_MODULE_VALUE_TWO_7915_24_LINES = "/15-24x2";
    public static final String ADDON_MODULE_VALUE_ONE_7916_24_LINES = "/16-24";
    public static final String ADDON_MODULE_VALUE_TWO_7916_24_LINES = "/16-24x2";

    /**
     * Command word "paging-dn" together with the keys and literal values of its extension and
     * paging-method arguments.
     */
    public static final String PAGING_CMD = "paging-dn";
    public static final String PAGING_EXTENSION = "pagingExtension";
    public static final String PAGING_METHOD = "pagingMethod";
    public static final String PAGING_UNICAST = "unicast";
    public static final String PAGING_MULTICAST = "multicast";

    public static final String MTP_CMD = "mtp";
    public static final String MULTICAST_MOH_CMD = "multicast-moh";

    //CLI for Codec of SelectedCodecs on Phone.
    public static final String CODEC_CMD = "codec";
    public static final String CODEC_TYPE = "codecType";

    /**
     * Codec names accepted for the codecType key; G722_ALT is a second spelling of the G.722 name,
     * in upper case with a K suffix.
     */
    public static final String G711 = "g711ulaw";
    public static final String G729 = "g729r8";
    public static final String G722 = "g722-64";
    public static final String G722_ALT = "G722-64K";
    public static final String ILBC = "ilbc";

    //CLI for DSP Farm
    public static final String DSPFARM = "dspFarm";
    /**
     * Command word for DSP farm assist; DSPFARM is the key of its parsed value.
     */
    public static final String DSP_FARM_ASSIST = "dspfarm-assist";

    //CLI for Securly Exempt After Hours
    public static final String AFTERHOUR_EXEMPT_CMD = "after-hour";
    public static final String AFTERHOURS_EXEMPT_CMD = "after-hours";
    /**
     * The keyword constant and the string constant hold the same text "exempt".
     */
    public static final String AFTERHOUR_EXEMPT_KYD = "exempt";
    public static final String AFTERHOUR_EXEMPT_STR = "exempt";

    //CLI for Disable Redirection of Outside Calls
    public static final String TRANSFER_PATTERN_BLOCKED_CMD = "transfer-pattern";
    /**
     * As with after-hours exempt, the keyword and string forms are both "blocked".
     */
    public static final String TRANSFER_PATTERN_BLOCKED_KYD = "blocked";
    public static final String TRANSFER_PATTERN_BLOCKED_STR = "blocked";

    //CLI for Restart Phone
    public static final String RESTART_CMD = "restart";
    
    //CLI for Reset Phone
    public static final String RESET_CMD = "reset";

    //CLI for Video
    public static final String VIDEO_CMD = "video";
    

    //CLI For Auto Line Configuration (Outgoing Line) Command
    public static final String AUTO_LINE_CMD = "auto-line";
    /**
     * Keys for the auto-line arguments: the outgoing line, answer-incoming and incoming-only; the
     * _KYD constants hold the literal keywords.
     */
    public static final String OUTGOING_LINE_STR = "outgoingLine";
    public static final String ANSWER_INCOMING_STR = "answerIncoming";
    public static final String ANSWER_INCOMING_KYD = "answer-incoming";
    public static final String INCOMING_ONLY_STR = "incomingOnly";
    public static final String INCOMING_KYD = "incoming";


    //CLI For Speed Dial (Internal Speed Dial)
    public static final String SPEEDDIAL_CMD = "speed-dial";
    /**
     * Keys for the speed-dial tag, phone number and label; SPEEDDIAL_LABEL_STR is the literal
     * label keyword.
     */
    public static final String SPEEDDIAL_TAG_KWD = "speedDialNumber";
    public static final String SPEEDDIAL_PHONENUM_KWD = "phoneNumber";
    public static final String SPEEDDIAL_LABEL_STR = "label";
    public static final String SPEEDDIAL_LABEL_KWD = "speedDialLabel";

}
