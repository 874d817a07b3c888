/*
 * Defines numeric error codes and their message texts as pairs of public static final String
 * fields, one named *_CODE (or *_C0DE) and one named *_DESC. Each code adds a small offset to int
 * bases: 10000 for the engine, 20000 for the GUI, plus a layer offset such as 1000 for the data
 * model or 2000 for transport. String.valueOf then turns the sum into a decimal string, so the
 * leading digits show the band. The class has no methods and no mutable state, and its values are
 * fixed once the class is initialized. Nothing ties a code to its text except the shared name
 * prefix.
 */
package com.cisco.ipce.exception;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Since every member is
 * static, an instance would carry no data, and the constants can be read through the class name.
 */
public class ExceptionConstants {
	/**
	 * Base of every code from here down to UNDEFINED_ERROR_CODE, from 10000 itself for
	 * NULL_VALUE_NOT_ALLOWED_CODE up to 10000 + 9999 = 19999. As a compile-time int constant it is
	 * copied into any class compiled against it, so a change here reaches such a class only when
	 * that class is recompiled.
	 */
	public static final int IPCE_ENGINE = 10000;
	/**
	 * Layer offset that lifts data-model codes into their own band: offsets 1 to 240 give 11001 to
	 * 11240. The engine-level offsets used further down stop at 244, apart from 9999, so those
	 * codes (10000 to 10244) stay below 11001 and the two bands do not overlap.
	 */
	public static final int DATAMODEL = 1000;
    /**
     * Transport layer offset: 10000 + 2000 plus offsets 1 to 24 gives codes 12001 to 12024, above
     * the whole data-model band.
     */
    public static final int TRANSPORT = 2000;
    /**
     * Another int offset of the same kind. 10000 + 5000 = 15000 would fall clear of the 10000 to
     * 12024 ranges the codes in this class occupy, and below 19999.
     */
    public static final int SAL       = 5000;
    /**
     * A smaller sub-offset than the layer values: 10000 + 100 = 10100 lies inside the engine band,
     * next to UNIQUE_CONSTRAINT_VIOLATED_CODE (10101) and DATABASE_OPERATION_ERROR_CODE (10102).
     */
    public static final int CUE_DAO   = 100;
    public static final int CUE_DATA  = 200;

    /**
     * 10000 + 1000 + 1 = 11001, held as the string "11001". String.valueOf is a method call, so
     * this field is not a compile-time constant: its value is computed when the class is
     * initialized and, unlike the int bases, is not copied into other classes at compile time.
     */
    public static final String INVALID_DEFAULTS_TYPE_CODE
            = String.valueOf(IPCE_ENGINE + DATAMODEL + 1);
    /**
     * A complete phrase with no trailing separator, so it reads on its own without a value after
     * it. Its code is 11001.
     */
    public static final String INVALID_DEFAULTS_TYPE_ERROR_DESC
            = "Invalid Defaults Type";

    /**
     * Offset 2 gives "11002". The data-model offsets rise one at a time from 1 to 56 before the
     * first gap.
     */
    public static final String ONLINE_MODE_REQUIRED_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 2);
    /**
     * A full sentence ending in a period, unlike the many descriptions below that end in ': ' so a
     * value can come after them.
     */
    public static final String ONLINE_MODE_REQUIRED_DESC =
    	"Need to be in Online mode.";
    
    /**
     * 10000 + 1000 + 3 = 11003, a port lookup that found nothing.
     */
    public static final String PORT_NOT_FOUND_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 3);
    public static final String PORT_NOT_FOUND_DESC =
    	"Port not found.";

    /**
     * 10000 + 1000 + 4 = 11004. Its description ends in ': ', so text concatenated onto it appears
     * after a colon and a space.
     */
    public static final String INVALID_EXT_DESCRIPTION_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 4);
    /**
     * The wording speaks of a Header Bar label while the field name says description. The string,
     * not the name, is the content of the message.
     */
    public static final String INVALID_EXT_DESCRIPTION_FORMAT_DESC =
    	"Invalid Header Bar label: incorrect format: ";
    	
    /**
     * 11005, paired with the text below only by the shared INVALID_EXT_LABEL_FORMAT prefix.
     */
    public static final String INVALID_EXT_LABEL_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 5);
    /**
     * Ends in a plain space with no colon, so an appended value follows the word format directly.
     */
    public static final String INVALID_EXT_LABEL_FORMAT_DESC =
    	"Invalid Extension label: incorrect format ";
    	
    /**
     * 11006 for a password in the wrong format. Length problems for the same field use a separate
     * code, INVALID_GUI_PWD_LENGTH_CODE (11037).
     */
    public static final String INVALID_GUI_PWD_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 6);
    public static final String INVALID_GUI_PWD_FORMAT_DESC =
    	"Invalid Password: incorrect format: ";
    	
    /**
     * 11007. The mailbox group spans offsets 7 to 10, that is 11007 to 11010.
     */
    public static final String INVALID_MBX_MSG_SZ_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 7);
    public static final String INVALID_MBX_MSG_SZ_DESC =
    	"Invalid mailbox message size: ";
    	
    /**
     * 10000 + 1000 + 8 = 11008 for a mailbox message expiration.
     */
    public static final String INVALID_MBX_MSG_EXPIR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 8);
    /**
     * Ends in ': ' like its neighbours in the mailbox group, so a value appended here follows the
     * colon.
     */
    public static final String INVALID_MBX_MSG_EXPIR_DESC =
    	"Invalid mailbox message expiration: ";
    
    /**
     * 10000 + 1000 + 9 = 11009 for a mailbox description.
     */
    public static final String INVALID_MBX_DESCR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 9);
    public static final String INVALID_MBX_DESCR_DESC =
    	"Invalid mailbox description: ";
    
    /**
     * 11010, the last of the mailbox offsets. Compare INVALID_VM_SIZE_CODE (11014), whose
     * description text is the same.
     */
    public static final String INVALID_MBX_SIZE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 10);
    public static final String INVALID_MBX_SIZE_DESC =
    	"Invalid mailbox size: ";
    
    /**
     * 11011. The text below says setting failed rather than naming a bad value, so it ends without
     * a separator.
     */
    public static final String NULL_VOICEMAIL_OPER_EXT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 11);
    /**
     * Covers a null operator extension. An operator number given in a bad form has its own code,
     * INVALID_VM_OPERATOR_EXTENSION_CODE (11033).
     */
    public static final String NULL_VOICEMAIL_OPER_EXT_DESC =
    	"Unable to set Voice Mail Operator Extension";
    
    /**
     * 11012. The voicemail group continues at 13 and 14, with further voicemail codes at 30, 31
     * and 33.
     */
    public static final String INVALID_VM_MAX_CALLER_MSG_SZ_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 12);
    public static final String INVALID_VM_MAX_CALLER_MSG_SZ_DESC =
    	"Invalid max caller message size: ";
    
    /**
     * 10000 + 1000 + 13 = 11013.
     */
    public static final String INVALID_VM_MSG_EXPIR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 13);
    /**
     * Unlike INVALID_MBX_MSG_EXPIR_DESC, this text has no trailing ': ', so anything appended
     * would run straight onto the word range.
     */
    public static final String INVALID_VM_MSG_EXPIR_DESC =
    	"Invalid message expiration range";
    	
    /**
     * 10000 + 1000 + 14 = 11014.
     */
    public static final String INVALID_VM_SIZE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 14);
    /**
     * Same text as INVALID_MBX_SIZE_DESC. Only the code, 11014 here against 11010 there, tells the
     * two cases apart.
     */
    public static final String INVALID_VM_SIZE_DESC =
    	"Invalid mailbox size: ";
    
    /**
     * 10000 + 1000 + 15 = 11015.
     */
    public static final String INVALID_O_DIALPLAN_CALLED_NUM_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 15);
    /**
     * A short fixed phrase. The field name speaks of a called number, while the text only says a
     * pattern range was expected.
     */
    public static final String INVALID_O_DIALPLAN_CALLED_NUM_DESC =
    	"Pattern range expected";

    /**
     * 10000 + 1000 + 16 = 11016 for a MAC address in the wrong form.
     */
    public static final String INVALID_PHONE_MAC_ADDR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 16);
    public static final String INVALID_PHONE_MAC_ADDR_DESC =
    	"Invalid MAC address format";
    	
    /**
     * 11017. This value differs from PHONE_OBJECT_NOT_FOUND_CODE (10132), though both report a
     * missing phone-related object.
     */
    public static final String PHONE_LINE_OBJECT_NOT_FOUND_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 17);
    public static final String PHONE_LINE_OBJECT_NOT_FOUND_DESC =
    	"Phone line not found";

    /**
     * 11018. The description below says not found although the field name says invalid; the text
     * is the message content.
     */
    public static final String INVALID_USER_ID_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 18);
    public static final String INVALID_USER_ID_DESC =
    	"User ID not found: ";
    	
    /**
     * 11019. The description names a class, RegularExtensionImpl, so renaming that class leaves
     * this text unchanged unless it is edited as well.
     */
    public static final String REG_EXT_IMPLEMENTATION_NOT_FOUND_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 19);
    public static final String REG_EXT_IMPLEMENTATION_NOT_FOUND_DESC =
    	"RegularExtensionImpl not found";


    /**
     * 11020. The blank lines above do not mark a gap: the offsets go on from 19 to 20.
     */
    public static final String INVALID_TUI_PIN_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 20);
    public static final String INVALID_TUI_PIN_FORMAT_DESC =
    	"Invalid PIN: incorrect format: ";
    
    /**
     * 11021. Its description is repeated word for word by DIAL_PLAN_LIMIT_EXCEEDED_DESC (11024).
     */
    public static final String DIAL_PLAN_UPDATE_ERROR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 21);
    public static final String DIAL_PLAN_UPDATE_ERROR_DESC =
    	"DialPlan Update error for plan: ";
    
    /**
     * 11022 for a dial plan that cannot be found. The next code, 11023, covers a null dial plan
     * object instead.
     */
    public static final String DIAL_PLAN_OBJECT_NOT_FOUND_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 22);
    public static final String DIAL_PLAN_OBJECT_NOT_FOUND_DESC =
    	"DialPlan object not found: ";
    
    /**
     * 10000 + 1000 + 23 = 11023.
     */
    public static final String DIAL_PLAN_OBJECT_NULL_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 23);
    public static final String DIAL_PLAN_OBJECT_NULL_DESC =
    	"DialPlan object is null";

    /**
     * 11024. Its text matches DIAL_PLAN_UPDATE_ERROR_DESC, so only code 11024 against 11021
     * separates a limit case from a plain update failure.
     */
    public static final String DIAL_PLAN_LIMIT_EXCEEDED_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 24);
    public static final String DIAL_PLAN_LIMIT_EXCEEDED_DESC =
        "DialPlan Update error for plan: ";

    /**
     * 11025. The call-forward codes are 25 and 27, with the hold-alert timeout at 26 between them.
     */
    public static final String INVALID_CALL_FORWARD_NO_ANSWER_TIMEOUT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 25);
    public static final String INVALID_CALL_FORWARD_NO_ANSWER_TIMEOUT_DESC =
    	"Invalid Call Forward No Answer Timeout: ";
    
    /**
     * 10000 + 1000 + 26 = 11026 for the on-hold alert timeout.
     */
    public static final String INVALID_HOLD_ALERT_TIMEOUT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 26);
    public static final String INVALID_HOLD_ALERT_TIMEOUT_DESC =
    	"Invalid On Hold Alert Timeout: ";

    /**
     * 10000 + 1000 + 27 = 11027. Its text ends in ': ' for the rejected forward number.
     */
    public static final String INVALID_CALL_FORWARD_NUMBER_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 27);
    public static final String INVALID_CALL_FORWARD_NUMBER_FORMAT_DESC =
    	"Invalid Call Forward Number: ";

    /**
     * 11028, the length rule for the header bar label and the companion of the format rule at
     * 11004.
     */
    public static final String INVALID_EXT_DESCRIPTION_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 28);
    /**
     * Ends in 'is ' with two spaces before it, so an appended length reads after the word is.
     */
    public static final String INVALID_EXT_DESCRIPTION_LENGTH_DESC =
    	"Invalid Header Bar Label: length is  ";

    /**
     * 11029, the length rule for the extension label and the companion of the format rule at
     * 11005.
     */
    public static final String INVALID_EXT_LABEL_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 29);
    public static final String INVALID_EXT_LABEL_LENGTH_DESC =
    	"Invalid Extension Label: length is ";

    /**
     * 10000 + 1000 + 30 = 11030 for a broadcast expiration.
     */
    public static final String INVALID_VM_BROADCAST_EXPIR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 30);
    public static final String INVALID_VM_BROADCAST_EXPIR_DESC =
    	"Invalid Broadcast expiration: ";
    
    /**
     * 10000 + 1000 + 31 = 11031 for greeting size. Its text ends in a bare space.
     */
    public static final String INVALID_VM_MAX_GREETING_SIZE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 31);
    public static final String INVALID_VM_MAX_GREETING_SIZE_DESC =
    	"Invalid Greeting size ";
    
    /**
     * 10000 + 1000 + 32 = 11032 for the maximum sessions value.
     */
    public static final String INVALID_APPLICATION_IN_CUE_MAX_SESSIONS_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 32);
    public static final String INVALID_APPLICATION_IN_CUE_MAX_SESSIONS_DESC =
    	"Invalid Maximum Sessions: ";
    
    /**
     * 11033 for a bad operator number. A null operator extension uses NULL_VOICEMAIL_OPER_EXT_CODE
     * (11011) instead.
     */
    public static final String INVALID_VM_OPERATOR_EXTENSION_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 33);
    public static final String INVALID_VM_OPERATOR_EXTENSION_DESC =
    	"Invalid Voicemail Operator Number: ";
    
    /**
     * 10000 + 1000 + 34 = 11034 for a CUE trigger phone number.
     */
    public static final String INVALID_CUE_APP_TRIG_PHONE_NUMBER_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 34);
    public static final String INVALID_CUE_APP_TRIG_PHONE_NUMBER_DESC =
    	"Invalid CUE Trigger Phone Number: ";
    
    /**
     * 10000 + 1000 + 35 = 11035 for a mailbox zero-out number.
     */
    public static final String INVALID_MBX_ZERO_OUT_NUMBER_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 35);
    public static final String INVALID_MBX_ZERO_OUT_NUMBER_DESC =
    	"Invalid Mailbox Zero Out Number: ";
    
    /**
     * 11036, the length counterpart of INVALID_TUI_PIN_FORMAT_CODE (11020).
     */
    public static final String INVALID_TUI_PIN_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 36);
    public static final String INVALID_TUI_PIN_LENGTH_DESC =
    	"Invalid PIN: length is ";
    
    /**
     * 11037, the length counterpart of INVALID_GUI_PWD_FORMAT_CODE (11006).
     */
    public static final String INVALID_GUI_PWD_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 37);
    public static final String INVALID_GUI_PWD_LENGTH_DESC =
    	"Invalid Password: length is ";
    
    /**
     * Offsets 38 to 40 form a triple: a general expiry (11038), then PIN (11039) and password
     * (11040). Offsets 41 to 43 repeat the same pattern for minimum length.
     */
    public static final String INVALID_CREDENTIALS_EXPIRY_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 38);
    public static final String INVALID_CREDENTIALS_EXPIRY_DESC =
    	"Invalid Expiration: out of range: ";
    
    public static final String INVALID_PIN_EXPIRY_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 39);
    public static final String INVALID_PIN_EXPIRY_DESC =
    	"Invalid PIN Expiration: out of range: ";
    
    public static final String INVALID_PASSWORD_EXPIRY_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 40);
    public static final String INVALID_PASSWORD_EXPIRY_DESC =
    	"Invalid Password Expiration: out of range: ";
    
    /**
     * 11041 for the general minimum length. The PIN and password versions follow at 11042 and
     * 11043.
     */
    public static final String INVALID_CREDENTIALS_MIN_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 41);
    public static final String INVALID_CREDENTIALS_MIN_LENGTH_DESC =
    	"Invalid Minimum Length: out of range: ";
    
    public static final String INVALID_PIN_MIN_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 42);
    public static final String INVALID_PIN_MIN_LENGTH_DESC =
    	"Invalid PIN Minimum Length: out of range: ";
    
    public static final String INVALID_PASSWORD_MIN_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 43);
    public static final String INVALID_PASSWORD_MIN_LENGTH_DESC =
    	"Invalid Password Minimum Length: out of range: ";
    
    /**
     * Offsets 44 to 47 cover the system default password and PIN, each with a length code and a
     * format code: 11044 to 11047.
     */
    public static final String INVALID_PASSWORD_CONFIG_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 44);
    public static final String INVALID_PASSWORD_CONFIG_LENGTH_DESC =
    	"Invalid System Default Password: length is ";
    
    public static final String INVALID_PASSWORD_CONFIG_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 45);
    public static final String INVALID_PASSWORD_CONFIG_FORMAT_DESC =
    	"Invalid System Default Password: incorrect format: ";
    
    public static final String INVALID_PIN_CONFIG_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 46);
    public static final String INVALID_PIN_CONFIG_LENGTH_DESC =
    	"Invalid System Default PIN: length is ";
    
    public static final String INVALID_PIN_CONFIG_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 47);
    public static final String INVALID_PIN_CONFIG_FORMAT_DESC =
    	"Invalid System Default PIN: incorrect format: ";
    
    /**
     * Offsets 48 to 51 are length codes for first name, last name, display name and user ID: 11048
     * to 11051.
     */
    public static final String INVALID_USER_FIRST_NAME_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 48);
    public static final String INVALID_USER_FIRST_NAME_LENGTH_DESC =
    	"Invalid User First Name: length is ";
    
    public static final String INVALID_USER_LAST_NAME_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 49);
    public static final String INVALID_USER_LAST_NAME_LENGTH_DESC =
    	"Invalid User Last Name: length is ";
    
    public static final String INVALID_USER_DISPLAY_NAME_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 50);
    public static final String INVALID_USER_DISPLAY_NAME_LENGTH_DESC =
    	"Invalid User Display Name: length is ";
    
    public static final String INVALID_USER_ID_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 51);
    public static final String INVALID_USER_ID_LENGTH_DESC =
    	"Invalid User ID: length is ";
    
    /**
     * 11052, the format rule for a user ID, separate from its length rule at 11051 and its null
     * rule at 11055.
     */
    public static final String INVALID_USER_ID_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 52);
    public static final String INVALID_USER_ID_FORMAT_DESC =
    	"Invalid User ID: incorrect format ";
    
    /**
     * 11053 and 11054 give group IDs the same length and format split that user IDs have.
     */
    public static final String INVALID_USER_GROUP_ID_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 53);
    public static final String INVALID_USER_GROUP_ID_LENGTH_DESC =
    	"Invalid Group ID: length is ";
    
    public static final String INVALID_USER_GROUP_ID_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 54);
    public static final String INVALID_USER_GROUP_ID_FORMAT_DESC =
    	"Invalid Group ID: incorrect format: ";

    /**
     * 11055. Together with 11056 below, null is rejected as its own case rather than folded into
     * the length or format codes.
     */
    public static final String INVALID_USER_ID_NULL_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 55);
    public static final String INVALID_USER_ID_NULL_DESC =
    	"Invalid User ID: null is not allowed.";

    /**
     * 11056, the last of the consecutive run from 1 to 56.
     */
    public static final String INVALID_USER_GROUP_ID_NULL_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 56);
    public static final String INVALID_USER_GROUP_ID_NULL_DESC =
    	"Invalid Group ID: null is not allowed.";

    /**
     * The offset jumps from 56 to 116, giving 11116. The engine band also uses offset 116, for
     * DIAL_PLAN_DIALED_NUM_ALREADY_EXISTS_CODE, but the added 1000 keeps the strings apart:
     * "11116" against "10116".
     */
    public static final String DIAL_PLAN_BRIDGE_OBJECT_NOT_FOUND_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 116);
    /**
     * Ends in ': ', so the dial plan can be appended after the colon.
     */
    public static final String DIAL_PLAN_BRIDGE_OBJECT_NOT_FOUND_DESC =
        "DialPlan Bridge object not found for Dial Plan: ";

    /**
     * 11138, and offsets 138 to 148 run one after another from here. PHONE_UPDATE_ERROR_CODE uses
     * 138 in the engine band and comes out as 10138.
     */
    public static final String INVALID_GROUP_DESC_LENGTH_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 138);
    public static final String INVALID_GROUP_DESC_LENGTH_DESC =
        "Invalid Group Description: length is ";

    /**
     * 10000 + 1000 + 139 = 11139 for the group display name length.
     */
    public static final String INVALID_GROUP_DISPLAY_NAME_LENGTH_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 139);
    public static final String INVALID_GROUP_DISPLAY_NAME_LENGTH_DESC =
        "Invalid Group Display Name: length is ";

    /**
     * 11140 for the primary number in local form. The next code, 11141, covers the secondary E.164
     * number.
     */
    public static final String INVALID_EXT_NUM_LOCAL_FORMAT_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 140);
    public static final String INVALID_EXT_NUM_LOCAL_FORMAT_DESC =
        "Invalid Primary Extension Number: ";

    public static final String INVALID_EXT_NUM_E164_FORMAT_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 141);
    public static final String INVALID_EXT_NUM_E164_FORMAT_DESC =
        "Invalid Secondary E.164 Number: ";

    /**
     * 11142. Other limits are reported by USER_LIMIT_EXCEEDED_CODE (11159) and
     * PHONE_LIMIT_EXCEEDED_CODE (10127).
     */
    public static final String REG_EXT_LIMIT_EXCEEDED_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 142);
    public static final String REG_EXT_LIMIT_EXCEEDED_DESC =
        "Extension Limit Reached";

    /**
     * 11143. The text ends in ': ' so the clashing ID can follow it.
     */
    public static final String REG_EXT_ALREADY_EXISTS_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 143);
    public static final String REG_EXT_ALREADY_EXISTS_DESC =
        "Extension already exists with ID: ";

    /**
     * 11144 for the format and 11145 for the length of an extension number.
     * INVALID_EXT_NUM_LOCAL_FORMAT_CODE (11140) separately covers the primary number.
     */
    public static final String INVALID_EXT_NUM_FORMAT_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 144);
    public static final String INVALID_EXT_NUM_FORMAT_DESC =
        "Invalid Extension Number format: ";

    public static final String INVALID_EXT_NUM_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 145);
    public static final String INVALID_EXT_NUM_LENGTH_DESC =
    	"Invalid Extension Number: length is ";

    /**
     * Offsets 146 to 148 cover speed-dial number length, speed-dial number format and speed-dial
     * name length: 11146 to 11148.
     */
    public static final String INVALID_SPEED_DIAL_NUM_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 146);
    /**
     * Ends in 'is: ' with a colon after is, as the speed-dial name text at 11148 does; most other
     * length texts end in 'length is '.
     */
    public static final String INVALID_SPEED_DIAL_NUM_LENGTH_DESC =
    	"Invalid Speed Dial Number: length is: ";

    public static final String INVALID_SPEED_DIAL_NUM_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 147);
    public static final String INVALID_SPEED_DIAL_NUM_FORMAT_DESC =
    	"Invalid Speed Dial Number format: ";

    public static final String INVALID_SPEED_DIAL_NAME_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 148);
    public static final String INVALID_SPEED_DIAL_NAME_LENGTH_DESC =
    	"Invalid Speed Dial Name: length is: ";

    /**
     * 11159. Offsets 149 to 158 are skipped in this band.
     */
    public static final String  USER_LIMIT_EXCEEDED_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 159);
    public static final String  USER_LIMIT_EXCEEDED_DESC =
        "User Limit Reached";


    /**
     * 11160, the last code before the next jump to 200. Its text ends in ': ' for the user ID.
     */
    public static final String  USER_CREATE_ERROR_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 160);
    public static final String  USER_CREATE_ERROR_DESC =
        "User Creation Error for User ID: ";

    /**
     * 11200. The text reports that input and translated numbers do not match, with nothing
     * appended.
     */
    public static final String DIGIT_MANIP_RANGE_MISMATCH_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 200);
    public static final String DIGIT_MANIP_RANGE_MISMATCH_DESC =
        "Digit Manipulation input and translated numbers do not match";

    /**
     * Offsets 200 to 240 are consecutive. This one is 11201, and the band ends at 11240.
     */
    public static final String INVALID_DIAL_PLAN_INPUT_PATTERN_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 201);
    public static final String INVALID_DIAL_PLAN_INPUT_PATTERN_DESC =
    	"Invalid Dial Plan input pattern: ";

    public static final String INVALID_DIAL_PLAN_TRANSLATE_PATTERN_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 202);
    public static final String INVALID_DIAL_PLAN_TRANSLATE_PATTERN_DESC =
    	"Invalid Dial Plan translation pattern: ";

    /**
     * 11203. The text says out of range and ends in ': ' for the offending preference.
     */
    public static final String INVALID_DIAL_PLAN_END_POINT_PREF_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 203);
    public static final String INVALID_DIAL_PLAN_END_POINT_PREF_DESC =
    	"Invalid Dial Plan End Point Preference: out of range: ";

    /**
     * 10000 + 1000 + 204 = 11204 for a dial plan name.
     */
    public static final String INVALID_DIAL_PLAN_NAME_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 204);
    public static final String INVALID_DIAL_PLAN_NAME_DESC =
    	"Invalid Dial Plan Name: ";

    public static final String INVALID_FXO_DESTINATION_NUM_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 205);
    public static final String INVALID_FXO_DESTINATION_NUM_DESC =
    	"Invalid FXO Destination Number: ";

    /**
     * 10000 + 1000 + 206 = 11206 for the T302 timer.
     */
    public static final String INVALID_T302_TIMER_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 206);
    public static final String INVALID_T302_TIMER_DESC =
    	"Invalid T302 Timer: ";

    /**
     * 10000 + 1000 + 207 = 11207. Its text has no separator, unlike the trunk group name text at
     * 11208.
     */
    public static final String INVALID_VOICE_PORT_NAME_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 207);
    public static final String INVALID_VOICE_PORT_NAME_DESC =
    	"Invalid voice port label format";

    public static final String INVALID_TRUNK_GROUP_NAME_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 208);
    public static final String INVALID_TRUNK_GROUP_NAME_DESC =
    	"Invalid trunk group name format: ";

    /**
     * 11209 for a preference that is missing. 11210 covers one that is given but invalid, and
     * 11211 one that is not available.
     */
    public static final String VOICE_PORT_PREFERENCE_REQUIRED_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 209);
    public static final String VOICE_PORT_PREFERENCE_REQUIRED_DESC =
    	"Voice port preference is required.";

    public static final String INVALID_VOICE_PORT_PREFERENCE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 210);
    public static final String INVALID_VOICE_PORT_PREFERENCE_DESC =
    	"Invalid voice port preference: ";

    public static final String VOICE_PORT_PREFERENCE_NOT_AVAILABLE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 211);
    public static final String VOICE_PORT_PREFERENCE_NOT_AVAILABLE_DESC =
    	"voice port preference is not available";

    /**
     * Offsets 212 to 216 are five timeout codes, 11212 to 11216. None of their descriptions ends
     * in a separator for an appended value.
     */
    public static final String INVALID_TIMEOUT_CALL_DISCONNECT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 212);
    public static final String INVALID_TIMEOUT_CALL_DISCONNECT_DESC =
    	"Invalid CallDisconnect";

    public static final String INVALID_TIMEOUT_INITIAL_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 213);
    public static final String INVALID_TIMEOUT_INITIAL_DESC =
    	"Invalid Timeout Initial";

    public static final String INVALID_TIMEOUT_INTERDIGIT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 214);
    public static final String INVALID_TIMEOUT_INTERDIGIT_DESC =
    	"Invalid Timeout Interdigit";

    public static final String INVALID_TIMEOUT_RINGING_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 215);
    public static final String INVALID_TIMEOUT_RINGING_DESC =
    	"Invalid Timeout Ringing";

    public static final String INVALID_TIMEOUT_WAIT_REL_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 216);
    public static final String INVALID_TIMEOUT_WAIT_REL_DESC =
    	"Invalid Timeout Wait Release";

    /**
     * 10000 + 1000 + 217 = 11217, the termination-number companion of the destination number at
     * 11205.
     */
    public static final String INVALID_FXO_TERMINATION_NUM_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 217);
    public static final String INVALID_FXO_TERMINATION_NUM_DESC =
    	"Invalid FXO Termination Number: ";

    /**
     * 10000 + 1000 + 218 = 11218.
     */
    public static final String MWI_APPLICATION_IN_CUE_NOT_FOUND_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 218);
    public static final String MWI_APPLICATION_IN_CUE_NOT_FOUND_DESC =
        "Could not find MWI Application In CUE";

    /**
     * 11219. The text says an attribute differs between CME and CUE, without naming which
     * attribute.
     */
    public static final String DATA_OUT_OF_SYNC_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 219);
    public static final String DATA_OUT_OF_SYNC_DESC =
        "Attribute value different on CME and CUE";


    /**
     * 11220. The two blank lines above do not open a gap: 219 is followed by 220.
     */
    public static final String INVALID_AUTO_SELECTION_TYPE_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 220);
    /**
     * The rule this text states, that a line number can be set only with Outgoing line selected,
     * is not checked in this class; the class only supplies the wording.
     */
    public static final String INVALID_AUTO_SELECTION_TYPE_DESC =
    	"Line number can be set only if Outgoing line is selected";


    /**
     * 11221 and 11222 split the match and replace patterns of a translation rule.
     * TRANSLATION_RULE_FORMAT_ERROR_CODE (10237) is a separate engine-band code.
     */
    public static final String INVALID_TRANSLATION_RULE_MATCH_PATTERN_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 221);
    public static final String INVALID_TRANSLATION_RULE_MATCH_PATTERN_DESC =
        "Invalid Translation Rule match pattern: ";

    public static final String INVALID_TRANSLATION_RULE_REPLACE_PATTERN_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 222);
    public static final String INVALID_TRANSLATION_RULE_REPLACE_PATTERN_DESC =
        "Invalid Translation Rule replace pattern: ";

    /**
     * 10000 + 1000 + 223 = 11223 for a dial peer number pattern.
     */
    public static final String INVALID_DIAL_PEER_NUMBER_PATTERN_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 223);
    public static final String INVALID_DIAL_PEER_NUMBER_PATTERN_DESC =
        "Invalid Dial Peer number pattern: ";

    /**
     * 10000 + 1000 + 224 = 11224 for the number of forwarded digits.
     */
    public static final String INVALID_DIAL_PLAN_FORWARDED_DIGITS_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 224);
    public static final String INVALID_DIAL_PLAN_FORWARDED_DIGITS_DESC =
        "Invalid Number of Digits Forwarded: ";
        
    /**
     * 10000 + 1000 + 225 = 11225. Its text has no separator.
     */
    public static final String RFRCOUNT_UPDATION_FAILED_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 225);
    public static final String RFRCOUNT_UPDATION_FAILED_DESC =
        "Updation of RFRCount failed";
        
    /**
     * Offsets 226 to 230 belong to DHCP pool checks, 11226 to 11230. Each description ends in a
     * space so a value can follow.
     */
    public static final String DHCPPOOL_INVALID_NAME_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 226);
    public static final String DHCPPOOL_INVALID_NAME_DESC =
    	"Invalid DHCP Pool name format ";

    /**
     * 11227 covers the network address and subnet mask taken together. The next code, 11228,
     * covers the mask format alone.
     */
    public static final String DHCPPOOL_INVALID_NETWORK_ADDR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 227);
    public static final String DHCPPOOL_INVALID_NETWORK_ADDR_DESC =
    	"Invalid Nework address and subnet mask combination ";

    public static final String DHCPPOOL_INVALID_NETWORK_SUBNET_MASK_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 228);
    public static final String DHCPPOOL_INVALID_NETWORK_SUBNET_MASK_DESC =
    	"Invalid Nework subnet mask format ";

    public static final String DHCPPOOL_INVALID_TFTP_ADDR_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 229);
    public static final String DHCPPOOL_INVALID_TFTP_ADDR_DESC =
    	"Invalid TFTP Server address format ";

    public static final String DHCPPOOL_INVALID_DEFAULT_ROUTER_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 230);
    public static final String DHCPPOOL_INVALID_DEFAULT_ROUTER_DESC =
    	"Invalid Default Router address format ";

    /**
     * 10000 + 1000 + 231 = 11231, alongside the trunk group name code at 11208.
     */
    public static final String INVALID_TRUNK_GROUP_DESC_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 231);
    public static final String INVALID_TRUNK_GROUP_DESC_DESC =
    	"Invalid trunk group description format: ";

    /**
     * 11232 for the NTP server and 11233 for a general IP address format.
     */
    public static final String INVALID_NTP_SERVER_ADDRESS_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 232);
    public static final String INVALID_NTP_SERVER_ADDRESS_DESC =
    	"Invalid NTP Server Address: ";

    public static final String INVALID_IP_ADDRESS_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 233);
    public static final String INVALID_IP_ADDRESS_DESC =
    	"Invalid IP Address format: ";

    
    /**
     * 11234 and 11235 cover the device login name and device password formats.
     */
    public static final String INVALID_DEVICE_LOGIN_NAME_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 234);
    public static final String INVALID_DEVICE_LOGIN_NAME_DESC =
    	"Invalid Device Login Name format ";

    public static final String INVALID_DEVICE_PASSWORD_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 235);
    public static final String INVALID_DEVICE_PASSWORD_DESC =
    	"Invalid Device Password format ";
    
    /**
     * 10000 + 1000 + 236 = 11236 for a numbering plan.
     */
    public static final String INVALID_NUMBERING_PLAN_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 236);
    public static final String INVALID_NUMBERING_PLAN_DESC =
        "Invalid Numbering Plan: ";
        
    /**
     * 11237 and 11238 cover the on and off numbers for the message waiting indicator.
     */
    public static final String INVALID_MWI_ON_EXT_PREFIX_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 237);
    public static final String INVALID_MWI_ON_EXT_PREFIX_DESC =
        "Invalid Message Waiting Indicator On Number: ";
        
    public static final String INVALID_MWI_OFF_EXT_PREFIX_CODE =
        String.valueOf(IPCE_ENGINE + DATAMODEL + 238);
    public static final String INVALID_MWI_OFF_EXT_PREFIX_DESC =
        "Invalid Message Waiting Indicator OFF Number: ";
    
    /**
     * 11239 for length and 11240 for format of the outgoing caller ID number. 11240 is the highest
     * data-model code in this class.
     */
    public static final String INVALID_OG_CALLER_ID_NUMBER_LENGTH_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 239);
    public static final String INVALID_OG_CALLER_ID_NUMBER_LENGTH_DESC =
    	"Invalid Outgoing Caller ID Number: length is ";

    public static final String INVALID_OG_CALLER_ID_NUMBER_FORMAT_CODE =
    	String.valueOf(IPCE_ENGINE + DATAMODEL + 240);
    public static final String INVALID_OG_CALLER_ID_NUMBER_FORMAT_DESC =
    	"Invalid Outgoing Caller ID Number format: ";

    /***************************************************
     * Transport Exceptions.
     * 
     ***************************************************/
    // COMM TYPE NULL
    public static final String TRANSPORT_COMM_TYPE_NULL_CODE =
    	String.valueOf(IPCE_ENGINE +  TRANSPORT + 1);
    /**
     * The code above is 10000 + 2000 + 1 = 12001. Transport codes run from 12001 to 12024 without
     * gaps.
     */
    public static final String TRANSPORT_COMM_TYPE_NULL_DESC =
    	"Communicator Type can not be NULL";

    // COMM TYPE UNKNOWN
    public static final String TRANSPORT_COMM_TYPE_UNKNOWN_CODE =
    	String.valueOf(IPCE_ENGINE +  TRANSPORT + 2);
    /**
     * Ends in ': ' so the unknown type can be appended. Its code is 12002.
     */
    public static final String TRANSPORT_COMM_TYPE_UNKNOWN_DESC =
    	"Unknown Communicator Type: ";

    // Device Access Path null
    
    public static final String TRANSPORT_DEV_ACCESS_PATH_NULL_CODE =
    	String.valueOf(IPCE_ENGINE +  TRANSPORT + 3);
    /**
     * 10000 + 2000 + 3 = 12003.
     */
    public static final String TRANSPORT_DEV_ACCESS_PATH_NULL_DESC =
    	"Device Access Path can not be NULL";
    
    public static final String TRANSPORT_DEV_ID_NULL_CODE =
    	String.valueOf(IPCE_ENGINE +  TRANSPORT + 4);
    /**
     * Code 12004. The text covers both null and empty, so one code stands for both cases.
     */
    public static final String TRANSPORT_DEV_ID_NULL_DESC =
    	"Device ID can not be NULL or empty.";

    public static final String TRANSPORT_NO_CREDENTIAL_CODE =
    	String.valueOf(IPCE_ENGINE +  TRANSPORT + 5);
    /**
     * 10000 + 2000 + 5 = 12005.
     */
    public static final String TRANSPORT_NO_CREDENTIAL_DESC =
    	"No Credential";

    // execute connect first
	public static final String TRANSPORT_NEED_EXECUTE_CONNECT_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 6);
	/**
	 * The text names an order, connect() before run(). This class does not enforce it; it only
	 * supplies code 12006 and the wording.
	 */
	public static final String TRANSPORT_NEED_EXECUTE_CONNECT_DESC =
		"execute connect() is required before performing run().";
		
	public static final String TRANSPORT_AUTHENTICATION_ERROR_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 7);
	/**
	 * Code 12007. The router and CUE authentication failures later in the band have their own
	 * codes, 12021 and 12024.
	 */
	public static final String TRANSPORT_AUTHENTICATION_ERROR_DESC =
		"Authentication Error";

	public static final String TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 8);
	/**
	 * 10000 + 2000 + 8 = 12008.
	 */
	public static final String TRANSPORT_THIRD_PARTY_CMDSVC_ERROR_DESC =
		"3rd party CmdSvc Error";

	public static final String TRANSPORT_UNKNOWN_DEVICE_TYPE_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 9);
	/**
	 * 10000 + 2000 + 9 = 12009.
	 */
	public static final String TRANSPORT_UNKNOWN_DEVICE_TYPE_DESC =
		"Unknown device type";

	public static final String TRANSPORT_UNKNOWN_SECURE_MODE_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 10);
	/**
	 * 10000 + 2000 + 10 = 12010.
	 */
	public static final String TRANSPORT_UNKNOWN_SECURE_MODE_DESC =
		"Unknown secure mode";

	public static final String TRANSPORT_UNSUPPORTED_ACCESS_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 11);
	public static final String TRANSPORT_UNSUPPORTED_ACCESS_DESC =
		"Unsupported access";

	public static final String TRANSPORT_CONNECTION_REFUSED_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 12);
	/**
	 * 10000 + 2000 + 12 = 12012.
	 */
	public static final String TRANSPORT_CONNECTION_REFUSED_DESC =
		"Connection refused";

	public static final String TRANSPORT_NO_SUCH_COMMUNICATOR_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 13);
	public static final String TRANSPORT_NO_SUCH_COMMUNICATOR_DESC =
		"No such communicator.";

	public static final String TRANSPORT_FILE_NOT_FOUND_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 14);
	/**
	 * 12014, distinct from BACKUP_FILE_NOT_FOUND_ERROR_CODE (10075),
	 * PROPERTIES_FILE_NOT_FOUND_ERROR_CODE (10076) and SQL_FILE_NOT_FOUND_ERROR_CODE (10044).
	 */
	public static final String TRANSPORT_FILE_NOT_FOUND_DESC =
		"File not found";

	public static final String TRANSPORT_ILLEGAL_ARGUMENT_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 15);
	public static final String TRANSPORT_ILLEGAL_ARGUMENT_DESC =
		"Illegal argument";

	/**
	 * 10000 + 2000 + 16 = 12016.
	 */
	public static final String TRANSPORT_UNKNOWN_HOST_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 16);
	public static final String TRANSPORT_UNKNOWN_HOST_DESC =
		"Unknown host";

	public static final String TRANSPORT_TIMEOUT_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 17);
	/**
	 * 12017, a single generic timeout. The timeout codes 11212 to 11216 belong to the data-model
	 * band.
	 */
	public static final String TRANSPORT_TIMEOUT_DESC =
		"Timeout";

	public static final String TRANSPORT_MULTI_HOP_NOT_SUPPORTED_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 18);
	/**
	 * 10000 + 2000 + 18 = 12018.
	 */
	public static final String TRANSPORT_MULTI_HOP_NOT_SUPPORTED_DESC =
		"Multi-hop is not supported.";
		
	public static final String TRANSPORT_UNKNOWN_CMD_TYPE_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 19);
	/**
	 * 12019, the last code before the CUE GUI group.
	 */
	public static final String TRANSPORT_UNKNOWN_CMD_TYPE_DESC =
		"Unknown Command Type.";
				
	//***** CUE GUI TRANSPORT ******//
	public static final String TRANSPORT_IMPROPER_CME_IP_ADDRESS_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 20);
	/**
	 * The group marked above as CUE GUI stays in the transport band, taking offsets 20 to 24; this
	 * one is 12020.
	 */
	public static final String TRANSPORT_IMPROPER_CME_IP_ADDRESS_DESC =
		"Improper Router IP address";
    
	public static final String TRANSPORT_IMPROPER_CME_AUTHENTICATION_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 21);
	/**
	 * 12021 for router authentication. A wrong enable password has its own code, 12022.
	 */
	public static final String TRANSPORT_IMPROPER_CME_AUTHENTICATION_DESC =
		"Router-CCME Authentication failed";
    
	public static final String TRANSPORT_IMPROPER_CME_ENABLE_PASSWORD_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 22);
	public static final String TRANSPORT_IMPROPER_CME_ENABLE_PASSWORD_DESC =
		"Router enable password incorrect";
    
	public static final String TRANSPORT_IMPROPER_CUE_IP_ADDRESS_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 23);
	/**
	 * 10000 + 2000 + 23 = 12023.
	 */
	public static final String TRANSPORT_IMPROPER_CUE_IP_ADDRESS_DESC =
		"Improper IP address for Voice Mail (CUE)";
    
	public static final String TRANSPORT_IMPROPER_CUE_AUTHENTICATION_CODE =
		String.valueOf(IPCE_ENGINE +  TRANSPORT + 24);
	/**
	 * 12024, the top of the transport band.
	 */
	public static final String TRANSPORT_IMPROPER_CUE_AUTHENTICATION_DESC =
		"Voice Mail (CUE) Authentication failed";

    /**
     * No layer offset is added: 10000 + 101 = 10101. It lands in the engine band although it comes
     * after the transport codes in the class.
     */
    public static final String UNIQUE_CONSTRAINT_VIOLATED_CODE =
        String.valueOf(IPCE_ENGINE + 101);
    public static final String UNIQUE_CONSTRAINT_VIOLATED_DESC =
        "Unable to create or update object due to unique constraint violation.";

    /**
     * 10000 + 102 = 10102. DATABASE_ERROR_CODE (10026) is a separate, more general engine code.
     */
    public static final String DATABASE_OPERATION_ERROR_CODE =
        String.valueOf(IPCE_ENGINE + 102);
    public static final String DATABASE_OPERATION_ERROR_DESC =
        "Unable to perform this database operation.";

    /*****************************************************************
     * IPCE Engine Exceptions
     *
     *****************************************************************/
     
     // Null object
    public static final String NULL_VALUE_NOT_ALLOWED_CODE 
    	= String.valueOf(IPCE_ENGINE + 0);
    /**
     * Its code, above, is 10000 + 0, the string "10000" and the lowest value in the class. Engine
     * offsets then rise one at a time up to 80.
     */
    public static final String NULL_VALUE_NOT_ALLOWED_DESC    = "Null Object not valid";

    /**
     * 10000 + 1 = 10001.
     */
    public static final String EXTENSION_OBJECT_NOT_FOUND_CODE 
    	= String.valueOf(IPCE_ENGINE + 1);
    public static final String EXTENSION_OBJECT_NOT_FOUND_DESC 
    	= "Extension Id invalid";

    /**
     * 10000 + 2 = 10002 for a button speed dial, and 10003 next for a personal one.
     */
    public static final String BUTTON_SPEED_DIAL_OBJECT_NOT_FOUND_CODE 
    	= String.valueOf(IPCE_ENGINE + 2);
    public static final String BUTTON_SPEED_DIAL_OBJECT_NOT_FOUND_DESC 
    	= "Button Speed Dial invalid";
    	
    public static final String PERSONAL_SPEED_DIAL_OBJECT_NOT_FOUND_CODE 
    	= String.valueOf(IPCE_ENGINE + 3);	
    public static final String PERSONAL_SPEED_DIAL_OBJECT_NOT_FOUND_DESC 
    	= "Personal Speed Dial invalid";

    /**
     * 10000 + 4 = 10004.
     */
    public static final String TRUNK_OBJECT_NOT_FOUND_CODE 
        = String.valueOf(IPCE_ENGINE + 4);	
    public static final String TRUNK_OBJECT_NOT_FOUND_DESC 
        = "Trunk element not found";

    /**
     * 10000 + 5 = 10005.
     */
    public static final String DIAL_PLAN_ENDPOINT_OBJECT_NOT_FOUND_CODE 
        = String.valueOf(IPCE_ENGINE + 5);	
    public static final String DIAL_PLAN_ENDPOINT_OBJECT_NOT_FOUND_DESC 
        = "DialPlanEndPoint is  not a valid object";

    /**
     * 10000 + 6 = 10006.
     */
    public static final String USER_ID_MISMATCH_CODE 
        = String.valueOf(IPCE_ENGINE + 6);	
    public static final String USER_ID_MISMATCH_DESC 
        = "User Id mismatch";

    /**
     * 10000 + 7 = 10007.
     */
    public static final String INVALID_OBJECT_CODE =
        String.valueOf(IPCE_ENGINE + 7);
    public static final String INVALID_OBJECT_DESC =
        "Object Invalid in IPCE";
    

    /**
     * 10000 + 8 = 10008.
     */
    public static final String OBJECT_UNRECOGNIZED_CODE =
        String.valueOf(IPCE_ENGINE + 8);
    public static final String OBJECT_UNRECOGNIZED_DESC =
        "Object not recognized";

    /**
     * 10000 + 9 = 10009.
     */
    public static final String IMPLEMENTATION_NOT_FOUND_CODE =
        String.valueOf(IPCE_ENGINE + 9);
    public static final String IMPLEMENTATION_NOT_FOUND_DESC =
        "Implementation not found";
    
    /**
     * 10010, a general limit, alongside specific ones such as PHONE_LIMIT_EXCEEDED_CODE (10127).
     */
    public static final String LIMIT_EXCEEDED_CODE =
        String.valueOf(IPCE_ENGINE + 10);
    public static final String LIMIT_EXCEEDED_DESC =
        "Max. limit reached";
        
    /**
     * 10000 + 11 = 10011 for a failed config command. The exec command failure is 10017.
     */
    public static final String CONFIG_COMMAND_FAILED_CODE 
		= String.valueOf(IPCE_ENGINE + 11);
	public static final String CONFIG_COMMAND_FAILED_DESC 
		= "Config Command Failed";

    /**
     * 10012 and 10013 cover a null config result and a null exec result.
     */
    public static final String NULL_CONFIG_RESULT_CODE 
    	= String.valueOf(IPCE_ENGINE + 12);
	public static final String NULL_CONFIG_RESULT_DESC   = "Null Config Result";
    
    public static final String NULL_EXEC_RESULT_CODE 
    	= String.valueOf(IPCE_ENGINE + 13);
	public static final String NULL_EXEC_RESULT_DESC   = "Null Exec Result";
	    
    /**
     * 10000 + 14 = 10014.
     */
    public static final String NULL_DEVICE_COMMUNICATOR_CODE 
    	= String.valueOf(IPCE_ENGINE + 14);
	public static final String NULL_DEVICE_COMMUNICATOR_DESC   
		= "Null Device Communicator";

    /**
     * 10015. It is written on one line but built the same way as the split declarations: 10000 +
     * 15.
     */
    public static final String TRANSPORT_FAILED_CODE = String.valueOf(IPCE_ENGINE + 15);
    public static final String TRANSPORT_FAILED_DESC = "Transport Component Failure";
     
    /**
     * 10000 + 16 = 10016.
     */
    public static final String TRANSPORT_NOT_INITIALIZED_CODE = String.valueOf(IPCE_ENGINE + 16);
    public static final String TRANSPORT_NOT_INITIALIZED_DESC = "Transport not initialized";
    
    public static final String EXEC_COMMAND_FAILED_CODE = String.valueOf(IPCE_ENGINE + 17);
    public static final String EXEC_COMMAND_FAILED_DESC = "Exec Command Failed";
	    		    	
    /**
     * 10018 and 10019 cover a missing command generator and a missing output processor.
     */
    public static final String COMMAND_GEN_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 18);
    public static final String COMMAND_GEN_NOT_FOUND_DESC = "Command Generator Not Found";
    
    public static final String OUTPUT_PROC_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 19);
    public static final String OUTPUT_PROC_NOT_FOUND_DESC = "Output Processor Not Found";
    
    /**
     * 10020 when the output processor returns a null result. The next code, 10021, is for
     * processing that fails.
     */
    public static final String NULL_PROCESSING_RESULT_CODE=String.valueOf(IPCE_ENGINE + 20);
	public static final String NULL_PROCESSING_RESULT_DESC= "Output Processor Result Null";
	
	public static final String PARSING_FAILED_CODE =	String.valueOf(IPCE_ENGINE + 21);
	public static final String PARSING_FAILED_DESC =	"Device Output Processing Failed";

	/**
	 * 10000 + 22 = 10022. Its description is COMMAND_GENERATION_FAILED_DESC on the next line.
	 */
	public static final String COMMAND_GENRATION_FAILED_CODE=	String.valueOf(IPCE_ENGINE + 22);
	public static final String COMMAND_GENERATION_FAILED_DESC= "Command Generation Failed";
		  	
    /**
     * 10000 + 23 = 10023.
     */
    public static final String INVALID_ATTRIBUTE_ID_CODE =
        String.valueOf(IPCE_ENGINE + 23);
    public static final String INVALID_ATTRIBUTE_ID_DESC =
        "Invalid attribute Id passed to update method";

    /**
     * 10000 + 24 = 10024.
     */
    public static final String INVALID_INPUT_PARAMETER_CODE =
        String.valueOf(IPCE_ENGINE + 24);
    public static final String INVALID_INPUT_PARAMETER_DESC =
        "Input Paramater Invalid";
        
    /**
     * 10025. PHONE_UNIQUE_TAG_ERROR_CODE (10130) reports the same kind of failure for a phone.
     */
    public static final String UNIQUE_TAG_GENERATION_ERROR_CODE =
    	String.valueOf(IPCE_ENGINE + 25);
    public static final String UNIQUE_TAG_GENERATION_ERROR_DESC =
    	"Unique Tag Generation Error";

    public static final String DATABASE_ERROR_CODE =
    	String.valueOf(IPCE_ENGINE + 26);
    public static final String DATABASE_ERROR_DESC =
    	"Database Error";

    /**
     * 10000 + 27 = 10027.
     */
    public static final String OBJECT_NOT_UNIQUE_CODE =
    	String.valueOf(IPCE_ENGINE + 27);
    public static final String OBJECT_NOT_UNIQUE_DESC =
    	"Object Not Unique";
    
    /**
     * 10000 + 28 = 10028.
     */
    public static final String MAX_SIZE_NOT_ALLOWED_CODE =
    	String.valueOf(IPCE_ENGINE + 28);
    public static final String MAX_SIZE_NOT_ALLOWED_DESC =
    	"Max Size Not Allowed";
    
    /**
     * 10029 and 10030 pair a number that is already available with one that is not; 10031 covers
     * one out of bounds.
     */
    public static final String NUMBER_ALREADY_AVAILABLE_CODE =
        String.valueOf(IPCE_ENGINE + 29);
    public static final String NUMBER_ALREADY_AVAILABLE_DESC =
        "Number Already Available";
        
    public static final String NUMBER_NOT_AVAILABLE_CODE =
        String.valueOf(IPCE_ENGINE + 30);
    public static final String NUMBER_NOT_AVAILABLE_DESC =
        "Number Not Available";
        
    public static final String NUMBER_OUT_OF_BOUND_CODE =
        String.valueOf(IPCE_ENGINE + 31);
    public static final String NUMBER_OUT_OF_BOUND_DESC =
        "Number Out of Bound";
    
    /**
     * 10000 + 32 = 10032.
     */
    public static final String INCONSISTENT_STATE_CODE =
        String.valueOf(IPCE_ENGINE + 32);
    public static final String INCONSISTENT_STATE_DESC =
        "System in inconsistent state";
 
    /**
     * 10000 + 33 = 10033.
     */
    public static final String INVALID_EXTENSION_TYPE_CODE =
        String.valueOf(IPCE_ENGINE + 33);
    public static final String INVALID_EXTENSION_TYPE_DESC =
        "Invalid Extension Type";
	    
    /**
     * 10000 + 34 = 10034.
     */
    public static final String MISMATCHED_FEATURE_KEY_CODE =
        String.valueOf(IPCE_ENGINE + 34);
    public static final String MISMATCHED_FEATURE_KEY_DESC =
        "Feature Key and Phone Feature do not match";

    /**
     * 10035. The text ends in ': ' so the phone model can follow, as
     * PHONE_MODEL_NOT_SUPPORTED_DESC at 10036 does too.
     */
    public static final String PHONE_FEATURE_NOT_SUPPORTED_CODE =
        String.valueOf(IPCE_ENGINE + 35);
    public static final String PHONE_FEATURE_NOT_SUPPORTED_DESC =
        "Feature not supported in phone model: ";
        
    public static final String PHONE_MODEL_NOT_SUPPORTED_CODE =
        String.valueOf(IPCE_ENGINE + 36);
    public static final String PHONE_MODEL_NOT_SUPPORTED_DESC =
        "Phone Model not supported: ";
	    
    /**
     * 10037 and 10038 cover a missing rule and a rule file that is not well-formed XML.
     */
    public static final String RULE_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 37);
	public static final String RULE_NOT_FOUND_DESC = "Rule not found";
	
	public static final String RULE_INVALID_FORMAT_CODE = String.valueOf(IPCE_ENGINE + 38); 
	public static final String RULE_INVALID_FORMAT_DESC = "Rule file is not in well-form XML format";
	    	
    /**
     * Offsets 39 to 42 cover handler class problems, 10039 to 10042: not found, instantiation,
     * illegal access and any other error.
     */
    public static final String HANDLER_CLASS_NOT_FOUND_CODE 
    	= String.valueOf(IPCE_ENGINE + 39);
   	public static final String HANDLER_CLASS_NOT_FOUND_DESC  = "Handler class not found";
   	
    public static final String HANDLER_INSTANTIATION_ERROR_CODE 
    	= String.valueOf(IPCE_ENGINE + 40);
   	public static final String HANDLER_INSTANTIATION_ERROR_DESC 
   		= "Handler class Instantiation Error";
   		
    public static final String HANDLER_ILLEGAL_ACCESS_CODE 
    	= String.valueOf(IPCE_ENGINE + 41);
   	public static final String HANDLER_ILLEGAL_ACCESS_DESC = "Handler class Illegal Access";
   	
 	/**
 	 * 10042, the catch-all for handler errors not covered by 10039 to 10041.
 	 */
 	public static final String HANDLER_OTHER_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 42);
   	public static final String HANDLER_OTHER_ERROR_DESC = "Other Handler class Error";

 	/**
 	 * 10000 + 43 = 10043.
 	 */
 	public static final String DEVICE_OUTPUT_PROCESSING_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 43);
   	public static final String DEVICE_OUTPUT_PROCESSING_ERROR_DESC = "Error in processing device output";

 	/**
 	 * 10000 + 44 = 10044.
 	 */
 	public static final String SQL_FILE_NOT_FOUND_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 44);
   	public static final String SQL_FILE_NOT_FOUND_ERROR_DESC = "SQL file not found";

 	/**
 	 * 10045 and 10046 cover an uninitialized template engine and a failed merge.
 	 * UTIL_VELOCITY_NOT_INITIALIZED_CODE (10186) is a separate code.
 	 */
 	public static final String TEMPLATE_ENGINE_UNINITIALIZED_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 45);
   	public static final String TEMPLATE_ENGINE_UNINITIALIZED_ERROR_DESC = "Template Engine Uninitialized";
   	
 	public static final String TEMPLATE_MERGE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 46);
   	public static final String TEMPLATE_MERGE_ERROR_DESC = "Template merge error";

 	/**
 	 * 10000 + 47 = 10047.
 	 */
 	public static final String TRANSITION_DETAIL_NOT_AVAILABLE_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 47);
   	public static final String TRANSITION_DETAIL_NOT_AVAILABLE_ERROR_DESC = "Transition Detail not available";

 	/**
 	 * 10048 and 10049 cover a device that is missing and one that already exists.
 	 */
 	public static final String DEVICE_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 48);
   	public static final String DEVICE_NOT_FOUND_ERROR_DESC = "Device not found";

 	public static final String DEVICE_ALREADY_EXIST_ERROR_CODE = String.valueOf(IPCE_ENGINE + 49);
   	public static final String DEVICE_ALREADY_EXIST_ERROR_DESC = "Device already exist.";

 	/**
 	 * 10000 + 50 = 10050.
 	 */
 	public static final String CUE_DEVICE_API_ERROR_CODE = String.valueOf(IPCE_ENGINE + 50);
   	public static final String CUE_DEVICE_API_ERROR_DESC = "CUE Device Management API exception";

	/**
	 * Offsets 51 to 65 cover CUE applications and their trigger subsystems, 10051 to 10065.
	 */
	public static final String CUE_APP_TRIGGER_EXISTS_CODE = String.valueOf(IPCE_ENGINE + 51);
	public static final String CUE_APP_TRIGGER_EXISTS_DESC = "CUEApplicationTrigger already exists";

	public static final String CUE_APP_EXISTS_CODE = String.valueOf(IPCE_ENGINE + 52);
	/**
	 * Ends in ': ' so the application name can follow. Its code is 10052.
	 */
	public static final String CUE_APP_EXISTS_DESC = "CUEApplication already exists with the application name: ";

	/**
	 * 10053. Its text says Database, while 10054 and 10055 below say CUE, so the three describe
	 * failures in different places.
	 */
	public static final String CUE_APP_TRIGGER_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 53);
	public static final String CUE_APP_TRIGGER_CREATE_FAILED_DESC = "Create CUEApplicationTriggerSubsystem in Database failed";
	
	public static final String CUE_APP_TRIGGER_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 54);
	public static final String CUE_APP_TRIGGER_UPDATE_FAILED_DESC = "Update CUEApplicationTriggerSubsystem in CUE failed";
	
	public static final String CUE_APP_TRIGGER_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 55);
	public static final String CUE_APP_TRIGGER_GET_FAILED_DESC = "Get CUEApplicationTriggerSubsystem from CUE failed";
	
	/**
	 * 10056 to 10061 run in order: create an application, then create, delete, get, get all and
	 * update of ApplicationInCUE. All six texts describe them as Database operations.
	 */
	public static final String CUE_APP_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 56);
	public static final String CUE_APP_CREATE_FAILED_DESC = "Error while creating application in Database";

	public static final String CUE_APP_CREATE_APP_IN_CUE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 57);
	public static final String CUE_APP_CREATE_APP_IN_CUE_FAILED_DESC = "Error while creating ApplicationInCUE in Database";

	public static final String CUE_APP_DELETE_APP_IN_CUE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 58);
	public static final String CUE_APP_DELETE_APP_IN_CUE_FAILED_DESC = "Error while deleting ApplicationInCUE in Database";

	public static final String CUE_APP_GET_APP_IN_CUE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 59);
	public static final String CUE_APP_GET_APP_IN_CUE_FAILED_DESC = "Error while getting ApplicationInCUE from Database";

	public static final String CUE_APP_GET_ALL_APP_IN_CUE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 60);
	public static final String CUE_APP_GET_ALL_APP_IN_CUE_FAILED_DESC = "Error while getting All ApplicationInCUEs from Database";

	public static final String CUE_APP_UPDATE_APP_IN_CUE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 61);
	public static final String CUE_APP_UPDATE_APP_IN_CUE_FAILED_DESC = "Error while updating ApplicationInCUE in Database";

	/**
	 * 10062 and 10063 cover getting and updating a trigger subsystem in the Database.
	 */
	public static final String CUE_APP_GET_TRIG_SUBSYS_FAILED_CODE = String.valueOf(IPCE_ENGINE + 62);
	public static final String CUE_APP_GET_TRIG_SUBSYS_FAILED_DESC = "Error while getting CUEApplicationTriggerSubsystem from Database";

	public static final String CUE_APP_UPDATE_TRIG_SUBSYS_FAILED_CODE = String.valueOf(IPCE_ENGINE + 63);
	public static final String CUE_APP_UPDATE_TRIG_SUBSYS_FAILED_DESC = "Error while updatong CUEApplicationTriggerSubsystem in Database";

	/**
	 * 10064 and 10065 report an invalid OID, for a trigger subsystem and for an ApplicationInCUE.
	 */
	public static final String INVALID_CUE_APP_TRIG_SUBSYS_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 64);
	public static final String INVALID_CUE_APP_TRIG_SUBSYS_OBJECT_DESC = "CUEApplicationTriggerSubsystem OID Invalid";

	public static final String INVALID_CUE_APP_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 65);
	public static final String INVALID_CUE_APP_OBJECT_DESC = "ApplicationInCUE OID Invalid";

	/**
	 * Offsets 66 to 72 cover CUE user groups, with one exception below.
	 */
	public static final String CUE_USER_GROUP_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 66);
	public static final String CUE_USER_GROUP_CREATE_FAILED_DESC = "Create CUEUserGroup in CUE failed";
	
	public static final String CUE_USER_GROUP_DELETE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 67);
	public static final String CUE_USER_GROUP_DELETE_FAILED_DESC = "Delete CUEUserGroup in CUE failed";
	
	public static final String CUE_USER_GROUP_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 68);
	/**
	 * Ends in ': ' for the group ID, as the get text at 10069 does.
	 */
	public static final String CUE_USER_GROUP_UPDATE_FAILED_DESC = "Update CUEUserGroup in CUE failed for group ID: ";
	
	public static final String CUE_USER_GROUP_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 69);
	public static final String CUE_USER_GROUP_GET_FAILED_DESC = "Get CUEUserGroup from CUE failed for group ID: ";
	
	/**
	 * Breaks the run: offset 117 gives 10117, placed between 10069 above and 10070 below. 117 is
	 * not taken elsewhere in the engine band, which later runs 105 to 116 and resumes at 119.
	 */
	public static final String CUE_USER_GROUP_GET_ALL_FAILED_CODE = String.valueOf(IPCE_ENGINE + 117);
	public static final String CUE_USER_GROUP_GET_ALL_FAILED_DESC = "Get All CUEUserGroup from CUE failed";
	
	public static final String CUE_USER_GROUP_GET_EXT_FAILED_CODE = String.valueOf(IPCE_ENGINE + 70);
	public static final String CUE_USER_GROUP_GET_EXT_FAILED_DESC = "get Extension for CUEUserGroup from CUE failed";

	public static final String CUE_USER_GROUP_IS_NULL_CODE = String.valueOf(IPCE_ENGINE + 71);
	public static final String CUE_USER_GROUP_IS_NULL_DESC = "CUEUserGroup is null";

	/**
	 * 10072, the last user-group code in the run from 66 to 72.
	 */
	public static final String CUE_USER_GROUP_GET_E164_FAILED_CODE = String.valueOf(IPCE_ENGINE + 72);
	public static final String CUE_USER_GROUP_GET_E164_FAILED_DESC = "get E.164 Extension for CUEUserGroup from CUE failed";
	
	/**
	 * 10073 and 10074 cover failed online and offline transitions.
	 */
	public static final String ONLINE_TRANSITION_ERROR_CODE = String.valueOf(IPCE_ENGINE + 73);
	public static final String ONLINE_TRANSITION_ERROR_DESC = "Online Transition Error.";
	
	public static final String OFFLINE_TRANSITION_ERROR_CODE = String.valueOf(IPCE_ENGINE + 74);
	public static final String OFFLINE_TRANSITION_ERROR_DESC = "Offline Transition Error.";
	
	/**
	 * Offsets 75 to 77 cover file problems: a backup file, a properties file and a file extension.
	 */
	public static final String BACKUP_FILE_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 75);
	public static final String BACKUP_FILE_NOT_FOUND_ERROR_DESC = "Backup file can not be found";

	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 76);
	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR_DESC = "Properties file can not be found";

	public static final String FILE_EXT_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 77);
	public static final String FILE_EXT_NOT_FOUND_ERROR_DESC = "File Extension can not be used.";

	/**
	 * 10000 + 78 = 10078.
	 */
	public static final String STD_CUE_APP_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 78);
	public static final String STD_CUE_APP_DELETE_ERROR_DESC = "Deletion of Standard CUE Application not allowed.";

    /**
     * 10000 + 79 = 10079.
     */
    public static final String METHOD_INVOCATION_ERROR_CODE = String.valueOf(IPCE_ENGINE + 79);
    public static final String METHOD_INVOCATION_ERROR_DESC = "Method Invocation Error";

    /**
     * 10080. After this, the engine offsets skip 81 to 104 and resume at 105.
     */
    public static final String OBJECT_TRACKING_PROCESSING_ERROR_CODE = String.valueOf(IPCE_ENGINE + 80);
    public static final String OBJECT_TRACKING_PROCESSING_ERROR_DESC = "Object Tracking Changeset Processing Error";

    /**
     * 10105. Offsets 105 to 116 cover dial plans.
     */
    public static final String DIAL_PLAN_REQ_ATTR_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 105);
    public static final String DIAL_PLAN_REQ_ATTR_NOT_FOUND_DESC = "DialPlan Name attribute missing in dial plan";

    public static final String DIAL_PLAN_CREATE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 106);
    public static final String DIAL_PLAN_CREATE_IMPLEM_NOT_FOUND_DESC = "DialPlan Creation DAO Implementation Not Found";

    public static final String DIAL_PLAN_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 107);
    /**
     * 10107. The text ends in ': ' so the plan can follow.
     */
    public static final String DIAL_PLAN_CREATE_FAILED_DESC = "DialPlan Creation Error for plan: ";

    public static final String DIAL_PLAN_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 108);
    public static final String DIAL_PLAN_GET_FAILED_DESC = "DialPlan Retrieval Error for plan: ";

    /**
     * 10109 for outgoing plans and 10110 for incoming plans.
     */
    public static final String DIAL_PLAN_GET_ALL_FAILED_CODE = String.valueOf(IPCE_ENGINE + 109);
    public static final String DIAL_PLAN_GET_ALL_FAILED_DESC = "DialPlan Retrieval Error for all outgoing plans";

    public static final String DIAL_PLAN_GET_INCOMING_FAILED_CODE = String.valueOf(IPCE_ENGINE + 110);
    public static final String DIAL_PLAN_GET_INCOMING_FAILED_DESC = "DialPlan retrieval error for all incoming plans";

    /**
     * 10000 + 111 = 10111.
     */
    public static final String DIAL_PLAN_DOES_NOT_EXIST_CODE = String.valueOf(IPCE_ENGINE + 111);
    public static final String DIAL_PLAN_DOES_NOT_EXIST_DESC = "DialPlan does not exist";

    /**
     * 10000 + 112 = 10112.
     */
    public static final String DIAL_PLAN_ALREADY_EXISTS_CODE = String.valueOf(IPCE_ENGINE + 112);
    public static final String DIAL_PLAN_ALREADY_EXISTS_DESC = "DialPlan already exists: ";

    public static final String DIAL_PLAN_UPDATE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 113);
    public static final String DIAL_PLAN_UPDATE_IMPLEM_NOT_FOUND_DESC = "DialPlan Update DAO Implementation Not Found";

    public static final String DIAL_PLAN_DELETE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 114);
    public static final String DIAL_PLAN_DELETE_IMPLEM_NOT_FOUND_DESC = "DialPlan Delete DAO Implementation Not Found";

    /**
     * 10000 + 115 = 10115.
     */
    public static final String DIAL_PLAN_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 115);
    public static final String DIAL_PLAN_DELETE_ERROR_DESC = "Dial Plan Deletion Error for Dial plan: ";

    /**
     * 10116 uses the same offset as DIAL_PLAN_BRIDGE_OBJECT_NOT_FOUND_CODE, which adds DATAMODEL
     * and comes out as 11116.
     */
    public static final String DIAL_PLAN_DIALED_NUM_ALREADY_EXISTS_CODE = String.valueOf(IPCE_ENGINE + 116);
    public static final String DIAL_PLAN_DIALED_NUM_ALREADY_EXISTS_DESC = "DialPlan with number already exists. ";

    /**
     * 10119. Offset 117 is the user-group code placed earlier, and 118 is not taken.
     */
    public static final String INVALID_USER_ACCT_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 119);
    public static final String INVALID_USER_ACCT_OBJECT_DESC = "UserAccount OID Invalid";

    /**
     * 10120 for a missing phone DAO. Phone codes proper start at 127.
     */
    public static final String PHONE_CREATE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 120);
    public static final String PHONE_CREATE_IMPLEM_NOT_FOUND_DESC = "Phone Creation DAO Implementation Not Found";

    /**
     * Offsets 121 to 126 cover user accounts, 10121 to 10126.
     */
    public static final String USER_ACCT_UPDATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 121);
    public static final String USER_ACCT_UPDATE_ERROR_DESC = "UserAccount Update Error for account: ";

    public static final String USER_ACCT_GET_ERROR_CODE = String.valueOf(IPCE_ENGINE + 122);
    public static final String USER_ACCT_GET_ERROR_DESC = "UserAccount Retrieval Error for User ID: ";

    public static final String USER_ACCT_GET_ALL_USER_IDS_ERROR_CODE = String.valueOf(IPCE_ENGINE + 123);
    public static final String USER_ACCT_GET_ALL_USER_IDS_ERROR_DESC = "UserAccount Retrieval Error for get All User Account IDs";

    public static final String USER_ACCT_GET_ALL_ERROR_CODE = String.valueOf(IPCE_ENGINE + 124);
    public static final String USER_ACCT_GET_ALL_ERROR_DESC = "UserAccount Retrieval Error for get All User Accounts";

    public static final String USER_ACCT_IS_NULL_CODE = String.valueOf(IPCE_ENGINE + 125);
    public static final String USER_ACCT_IS_NULL_DESC = "UserAccount object is null";

    public static final String USER_ACCT_DELETE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 126);
    /**
     * Same text as USER_ACCT_GET_ERROR_DESC. Only the code, 10126 against 10122, separates the
     * two.
     */
    public static final String USER_ACCT_DELETE_FAILED_DESC = "UserAccount Retrieval Error for User ID: ";

    /**
     * Offsets 127 to 141 cover phones, 10127 to 10141.
     */
    public static final String PHONE_LIMIT_EXCEEDED_CODE = String.valueOf(IPCE_ENGINE + 127);
    public static final String PHONE_LIMIT_EXCEEDED_DESC = "Phone Limit Reached";

    public static final String PHONE_MODEL_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 128);
    public static final String PHONE_MODEL_NOT_FOUND_DESC = "PhoneModel attribute missing in phone";

    public static final String PHONE_MAC_ADDR_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 129);
    public static final String PHONE_MAC_ADDR_NOT_FOUND_DESC = "MAC Address attribute missing in phone";

    /**
     * 10000 + 130 = 10130.
     */
    public static final String PHONE_UNIQUE_TAG_ERROR_CODE = String.valueOf(IPCE_ENGINE + 130);
    public static final String PHONE_UNIQUE_TAG_ERROR_DESC = "Unable to obtain a unique tag for this phone";

    public static final String PHONE_CREATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 131);
    public static final String PHONE_CREATE_ERROR_DESC = "Phone Creation Error for Phone: ";

    public static final String PHONE_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 132);
    public static final String PHONE_OBJECT_NOT_FOUND_DESC = "Phone object not found: ";

    public static final String PHONE_DELETE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 133);
    public static final String PHONE_DELETE_IMPLEM_NOT_FOUND_DESC = "Phone Delete DAO Implementation Not Found";

    public static final String PHONE_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 134);
    public static final String PHONE_DELETE_ERROR_DESC = "Phone Deletion Error for Phone: ";

    public static final String PHONE_GET_ERROR_CODE = String.valueOf(IPCE_ENGINE + 135);
    public static final String PHONE_GET_ERROR_DESC = "Phone Retrieval Error for Phone: ";

    public static final String PHONE_GET_ALL_ERROR_CODE = String.valueOf(IPCE_ENGINE + 136);
    public static final String PHONE_GET_ALL_ERROR_DESC = "Phone Retrieval Error for Get All Phones";

    /**
     * 10000 + 137 = 10137.
     */
    public static final String INVALID_PHONE_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 137);
    public static final String INVALID_PHONE_OBJECT_DESC = "Phone OID Invalid";

    /**
     * 10138 uses the same offset as INVALID_GROUP_DESC_LENGTH_CODE, which comes out as 11138
     * because DATAMODEL is added there.
     */
    public static final String PHONE_UPDATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 138);
    public static final String PHONE_UPDATE_ERROR_DESC = "Phone Update Error for Phone: ";

    public static final String PHONE_DB_ALREADY_EXISTS_CODE = String.valueOf(IPCE_ENGINE + 139);
    public static final String PHONE_DB_ALREADY_EXISTS_DESC = "Phone already exists with the Id: ";

    public static final String PHONE_DB_BRIDGE_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 140);
    public static final String PHONE_DB_BRIDGE_OBJECT_NOT_FOUND_DESC = "Bridge object not found when deleting phone: ";

    /**
     * 10141. Offsets 142 and 143 are not taken in this band, so extensions start at 144.
     */
    public static final String PHONE_DB_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 141);
    public static final String PHONE_DB_UPDATE_FAILED_DESC = "update Phone failed";

    /**
     * 10144. Offsets 144 to 157 cover extensions, each with REG_EXT in its name.
     */
    public static final String REG_EXT_INVALID_EXT_TYPE_CODE = String.valueOf(IPCE_ENGINE + 144);
    public static final String REG_EXT_INVALID_EXT_TYPE_DESC = "RegularExtension.REGULAR_EXTENSION expected";

    public static final String REG_EXT_CREATE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 145);
    public static final String REG_EXT_CREATE_IMPLEM_NOT_FOUND_DESC = "Extension Creation DAO Implementation Not Found";

    public static final String REG_EXT_CREATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 146);
    public static final String REG_EXT_CREATE_ERROR_DESC = "Extension Creation Error for extension: ";

    public static final String REG_EXT_GET_ERROR_CODE = String.valueOf(IPCE_ENGINE + 147);
    public static final String REG_EXT_GET_ERROR_DESC = "Extension Retrieval Error for Extension: ";

    public static final String REG_EXT_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 148);
    public static final String REG_EXT_OBJECT_NOT_FOUND_DESC = "Extension object not found: ";

    public static final String REG_EXT_DELETE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 149);
    public static final String REG_EXT_DELETE_IMPLEM_NOT_FOUND_DESC = "Extension Delete DAO Implementation Not Found";

    public static final String REG_EXT_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 150);
    public static final String REG_EXT_DELETE_ERROR_DESC = "Extension Deletion Error for Extension: ";

    public static final String INVALID_REG_EXT_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 151);
    public static final String INVALID_REG_EXT_OBJECT_DESC = "Extension OID Invalid: ";

    /**
     * 10000 + 152 = 10152.
     */
    public static final String REG_EXT_OBJECT_IS_NULL_CODE = String.valueOf(IPCE_ENGINE + 152);
    public static final String REG_EXT_OBJECT_IS_NULL_DESC = "Extension is null";

    public static final String REG_EXT_UPDATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 153);
    public static final String REG_EXT_UPDATE_ERROR_DESC = "Extension Update Error for extension: ";

    public static final String REG_EXT_GET_ALL_IDS_ERROR_CODE = String.valueOf(IPCE_ENGINE + 154);
    public static final String REG_EXT_GET_ALL_IDS_ERROR_DESC = "Extension retrieval error for Get All Extensions IDs";

    public static final String REG_EXT_GET_ALL_ERROR_CODE = String.valueOf(IPCE_ENGINE + 155);
    public static final String REG_EXT_GET_ALL_ERROR_DESC = "Extension retrieval error for Get All Extensions";

    public static final String REG_EXT_GET_BY_NUM_ERROR_CODE = String.valueOf(IPCE_ENGINE + 156);
    public static final String REG_EXT_GET_BY_NUM_ERROR_DESC = "Extension retrieval error for Get Extension by Number: ";

    /**
     * 10000 + 157 = 10157.
     */
    public static final String REG_EXT_UPDATE_USR_ACCT_ERROR_CODE = String.valueOf(IPCE_ENGINE + 157);
    public static final String REG_EXT_UPDATE_USR_ACCT_ERROR_DESC = "UserAccount update Error";

    /**
     * 10000 + 158 = 10158.
     */
    public static final String CUE_DEVICE_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 158);
    public static final String CUE_DEVICE_NOT_FOUND_ERROR_DESC = "CUE Device not present";

    /**
     * 10161. Offsets 159 and 160 are skipped here, while in the data-model band they hold
     * USER_LIMIT_EXCEEDED_CODE (11159) and USER_CREATE_ERROR_CODE (11160).
     */
    public static final String USER_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 161);
    public static final String USER_OBJECT_NOT_FOUND_DESC = "User object not found: ";

    public static final String USER_DELETE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 162);
    public static final String USER_DELETE_IMPLEM_NOT_FOUND_DESC = "User Delete DAO Implementation Not Found";

    public static final String USER_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 163);
    public static final String USER_DELETE_ERROR_DESC = "User Deletion Error for User ID: ";

    public static final String USER_GET_ERROR_CODE = String.valueOf(IPCE_ENGINE + 164);
    public static final String USER_GET_ERROR_DESC = "User Retrieval Error for User ID: ";

    public static final String USER_GET_ALL_ERROR_CODE = String.valueOf(IPCE_ENGINE + 165);
    public static final String USER_GET_ALL_ERROR_DESC = "User Retrieval Error for Get All Users";

    /**
     * 10000 + 166 = 10166.
     */
    public static final String INVALID_USER_OBJECT_CODE = String.valueOf(IPCE_ENGINE + 166);
    public static final String INVALID_USER_OBJECT_DESC = "User OID Invalid";

    public static final String USER_CREATE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 167);
    public static final String USER_CREATE_IMPLEM_NOT_FOUND_DESC = "User Creation DAO Implementation Not Found";

    /**
     * 10000 + 168 = 10168.
     */
    public static final String USER_UPDATE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 168);
    public static final String USER_UPDATE_ERROR_DESC = "User Update Error for User ID: ";

    /**
     * Offsets 169 to 171 report a null object given to a voicemail setter: mailbox defaults,
     * password configuration and PIN configuration.
     */
    public static final String VMAIL_SET_MBX_DEFAULTS_NULL_VALUE_CODE = String.valueOf(IPCE_ENGINE + 169);
    public static final String VMAIL_SET_MBX_DEFAULTS_NULL_VALUE_DESC = "Unable to set Mailbox Defaults (object = null)";

    public static final String VMAIL_SET_PWD_CFG_NULL_VALUE_CODE = String.valueOf(IPCE_ENGINE + 170);
    public static final String VMAIL_SET_PWD_CFG_NULL_VALUE_DESC = "Unable to set Password Configuration (object = null)";

    public static final String VMAIL_SET_PIN_CFG_NULL_VALUE_CODE = String.valueOf(IPCE_ENGINE + 171);
    public static final String VMAIL_SET_PIN_CFG_NULL_VALUE_DESC = "Unable to set PIN Configuration (object = null)";

    /**
     * 10172. The next code skips to 175.
     */
    public static final String DIGIT_MANIP_INPUT_NUM_NOT_SET_CODE = String.valueOf(IPCE_ENGINE + 172);
    public static final String DIGIT_MANIP_INPUT_NUM_NOT_SET_DESC = "Input Number not set";

    /**
     * 10000 + 175 = 10175.
     */
    public static final String IPCE_SETTINGS_INVALID_MODE_CODE = String.valueOf(IPCE_ENGINE + 175);
    public static final String IPCE_SETTINGS_INVALID_MODE_DESC = "Invalid IPCE Mode";

    /**
     * Offsets 176 to 179 cover user account lookups by phone or extension. Each text ends in ': '
     * for the ID or number.
     */
    public static final String IPCE_USR_ACCT_INVALID_PHONE_CODE = String.valueOf(IPCE_ENGINE + 176);
    public static final String IPCE_USR_ACCT_INVALID_PHONE_DESC = "Invalid Phone with ID: ";

    public static final String IPCE_USR_ACCT_INVALID_EXT_CODE = String.valueOf(IPCE_ENGINE + 177);
    public static final String IPCE_USR_ACCT_INVALID_EXT_DESC = "Invalid Extension with ID: ";

    public static final String IPCE_USR_ACCT_GET_PHONE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 178);
    public static final String IPCE_USR_ACCT_GET_PHONE_ERROR_DESC = "UserAccount Retrieval Error for Phone: ";

    public static final String IPCE_USR_ACCT_GET_EXT_ERROR_CODE = String.valueOf(IPCE_ENGINE + 179);
    public static final String IPCE_USR_ACCT_GET_EXT_ERROR_DESC = "UserAccount Retrieval Error for Extension: ";

    /**
     * 10000 + 180 = 10180.
     */
    public static final String NUM_RANGE_START_NUM_NOT_SET_CODE = String.valueOf(IPCE_ENGINE + 180);
    public static final String NUM_RANGE_START_NUM_NOT_SET_DESC = "Start Number not set";

    public static final String PICKUP_GRP_INVALID_GRP_NAME_FORMAT_CODE = String.valueOf(IPCE_ENGINE + 181);
    public static final String PICKUP_GRP_INVALID_GRP_NAME_FORMAT_DESC = "Invalid group name format";

    /**
     * 10000 + 182 = 10182.
     */
    public static final String HW_FEATURE_INVALID_PLATFORM_NUM_CODE = String.valueOf(IPCE_ENGINE + 182);
    public static final String HW_FEATURE_INVALID_PLATFORM_NUM_DESC = "Invalid Platform Model";

    /**
     * 10000 + 183 = 10183.
     */
    public static final String NW_MODULE_INVALID_PORT_NUM_CODE = String.valueOf(IPCE_ENGINE + 183);
    public static final String NW_MODULE_INVALID_PORT_NUM_DESC = "Invalid port number found: ";

    public static final String UTIL_PROPERTY_FILE_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 184);
    public static final String UTIL_PROPERTY_FILE_NOT_FOUND_DESC = "Property file not found: ";

    /**
     * 10185 for a failed start of Velocity and 10186 for use before it is started. The template
     * codes 10045 and 10046 are separate.
     */
    public static final String UTIL_VELOCITY_INIT_FAILED_CODE = String.valueOf(IPCE_ENGINE + 185);
    public static final String UTIL_VELOCITY_INIT_FAILED_DESC = "Failed to initialize Velocity";

    public static final String UTIL_VELOCITY_NOT_INITIALIZED_CODE = String.valueOf(IPCE_ENGINE + 186);
    public static final String UTIL_VELOCITY_NOT_INITIALIZED_DESC = "Velocity is not initialized";

    /**
     * Offsets 187 to 192 cover CUE end users, in order: create, delete, update, two extension
     * assignments and get.
     */
    public static final String END_USER_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 187);
    public static final String END_USER_CREATE_FAILED_DESC = "create EndUser in CUE failed";
    
    public static final String END_USER_DELETE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 188);
    public static final String END_USER_DELETE_FAILED_DESC = "delete User in CUE failed for user id: ";
    
    public static final String END_USER_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 189);
    public static final String END_USER_UPDATE_FAILED_DESC = "update User in CUE failed for user id: ";
    
    public static final String END_USER_ASSIGN_EXT_FAILED_CODE = String.valueOf(IPCE_ENGINE + 190);
    public static final String END_USER_ASSIGN_EXT_FAILED_DESC = "assign Extension to User failed for user: ";
    
    public static final String END_USER_ASSIGN_E164_EXT_FAILED_CODE = String.valueOf(IPCE_ENGINE + 191);
    public static final String END_USER_ASSIGN_E164_EXT_FAILED_DESC = "assign E.164 Extension to User failed for user: ";
    
    public static final String END_USER_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 192);
    public static final String END_USER_GET_FAILED_DESC = "get User from CUE failed for user id: ";

    /**
     * Offsets 193 to 198 cover mailboxes in CUE (193 to 196) and mailbox defaults (197 and 198).
     */
    public static final String MAILBOX_CUE_CREATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 193);
    public static final String MAILBOX_CUE_CREATE_FAILED_DESC = "create Mailbox in CUE failed";

    public static final String MAILBOX_CUE_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 194);
    public static final String MAILBOX_CUE_UPDATE_FAILED_DESC = "update Mailbox in CUE failed";

    public static final String MAILBOX_CUE_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 195);
    public static final String MAILBOX_CUE_GET_FAILED_DESC = "get Mailbox from CUE failed";

    public static final String MAILBOX_CUE_GET_ALL_FAILED_CODE = String.valueOf(IPCE_ENGINE + 196);
    public static final String MAILBOX_CUE_GET_ALL_FAILED_DESC = "get All Mailboxes from CUE failed";
    
    public static final String MAILBOX_DEFAULTS_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 197);
    public static final String MAILBOX_DEFAULTS_UPDATE_FAILED_DESC = "update MailboxDefaults in CUE failed";

    public static final String MAILBOX_DEFAULTS_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 198);
    public static final String MAILBOX_DEFAULTS_GET_FAILED_DESC = "get MailboxDefaults from CUE failed";
    
    /**
     * 10000 + 199 = 10199.
     */
    public static final String OUT_OF_RANGE_INPUT_CODE = String.valueOf(IPCE_ENGINE + 199);
    public static final String OUT_OF_RANGE_INPUT_DESC = "Value of Input Parameter is out of supported range";    
    
    /**
     * 10200. The description tells the user to create the user before the mailbox.
     */
    public static final String MAILBOX_USER_NOT_EXISTS_C0DE = String.valueOf(IPCE_ENGINE + 200);
    public static final String MAILBOX_USER_NOT_EXISTS_DESC = "Mailbox User does not exists in System. First create user and then mailbox.";
    
    public static final String MAILBOX_USER_ALREADY_EXISTS_C0DE = String.valueOf(IPCE_ENGINE + 201);
    public static final String MAILBOX_USER_ALREADY_EXISTS_DESC = "Mailbox with MailboxUser ExtensionNumber already exists.";
    
    public static final String MAILBOX_USER_EXTENSION_NUMBER_NOT_EXISTS_IN_USER_C0DE = String.valueOf(IPCE_ENGINE + 202);
    public static final String MAILBOX_USER_EXTENSION_NUMBER_NOT_EXISTS_IN_USER_DESC = "Mailbox User Extension is not valid extension associated with that user.";
    
    /**
     * 10203. The text refers to a null UserAccount although the field name speaks of a delete
     * error.
     */
    public static final String MAILBOX_USER_DELETE_ERROR_C0DE = String.valueOf(IPCE_ENGINE + 203);
    public static final String MAILBOX_USER_DELETE_ERROR_DESC = "UserAccount is null.";
    
    /**
     * 10000 + 204 = 10204.
     */
    public static final String DB_DAO_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 204);
    public static final String DB_DAO_OBJECT_NOT_FOUND_DESC = "Object not found in Database for update.";

    public static final String USER_GROUP_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 205);
    public static final String USER_GROUP_OBJECT_NOT_FOUND_DESC = "No Group exists in DB for Group Name: ";

    /**
     * 10206. The engine band then skips 207 to 220.
     */
    public static final String OFFLINE_MODE_REQUIRED_CODE = String.valueOf(IPCE_ENGINE + 206);
    public static final String OFFLINE_MODE_REQUIRED_DESC = "This operation can be performed only in Offline mode.";
    
    /**
     * Offsets 221 to 226 cover the telephony service, 10221 to 10226.
     */
    public static final String TELEPHONY_SERVICE_INITIALIZE_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 221);
    public static final String TELEPHONY_SERVICE_INITIALIZE_IMPLEM_NOT_FOUND_DESC = "Telephony Service Initialization DAO Implementation Not Found";

    public static final String TELEPHONY_SERVICE_INITIALIZE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 222);
    public static final String TELEPHONY_SERVICE_INITIALIZE_ERROR_DESC = "Telephony Service Initialization Error";

    public static final String TELEPHONY_SERVICE_DELETE_ERROR_CODE = String.valueOf(IPCE_ENGINE + 223);
    public static final String TELEPHONY_SERVICE_DELETE_ERROR_DESC = "Telephony Service Deletion Error";

    public static final String TELEPHONY_SERVICE_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 224);
    public static final String TELEPHONY_SERVICE_OBJECT_NOT_FOUND_DESC = "Telephony Service Object Not Found";

    public static final String TELEPHONY_SERVICE_GET_ERROR_CODE = String.valueOf(IPCE_ENGINE + 225);
    public static final String TELEPHONY_SERVICE_GET_ERROR_DESC = "Telephony Service Retrieval Error";
    
    public static final String TELEPHONY_SERVICE_DB_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 226);
    public static final String TELEPHONY_SERVICE_DB_UPDATE_FAILED_DESC = "update Telephony Service failed";
    
    public static final String TRUNK_GROUP_INVALID_ASSOCIATE_ISDN_CODE = String.valueOf(IPCE_ENGINE + 227);
    /**
     * 10227. The two literals are joined at compile time, and the space at the end of the first
     * keeps Group and that apart.
     */
    public static final String TRUNK_GROUP_INVALID_ASSOCIATE_ISDN_DESC = "Attempt to add ISDN Trunk into a Trunk Group " +
		"that contains Analog Trunk";

    public static final String TRUNK_GROUP_INVALID_ASSOCIATE_ANALOG_CODE = String.valueOf(IPCE_ENGINE + 228);
    /**
     * 10228, the mirror case of 10227 with Analog and ISDN swapped. The trailing space in the
     * first literal again separates the words.
     */
    public static final String TRUNK_GROUP_INVALID_ASSOCIATE_ANALOG_DESC = "Attempt to add Analog Trunk into a Trunk Group " +
	"that contains ISDN Trunk";
    
    /**
     * 10229 and 10230 cover a missing DHCP pool and a missing DHCP pool DAO.
     */
    public static final String DHCPPOOL_OBJECT_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 229);
    public static final String DHCPPOOL_OBJECT_NOT_FOUND_DESC = "DHCPPool object not found with name: ";

    public static final String DHCPPOOL_DAO_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 230);
    public static final String DHCPPOOL_DAO_IMPLEM_NOT_FOUND_DESC = "DHCPPool DAO Implementation Not Found";  
    
    /**
     * 10000 + 231 = 10231.
     */
    public static final String CANNOT_DELETE_DEFAULT_GROUP_CODE = String.valueOf(IPCE_ENGINE + 231);
    public static final String CANNOT_DELETE_DEFAULT_GROUP_DESC = "Can not delete default Group";
    
    /**
     * 10000 + 232 = 10232.
     */
    public static final String DEVICE_IP_NULL_CODE = String.valueOf(IPCE_ENGINE + 232);
    public static final String DEVICE_IP_NULL_DESC = "Null Device IP Address";

    /**
     * 10000 + 233 = 10233.
     */
    public static final String BACKUP_FILE_VERSION_NOT_MATCH_ERROR_CODE = String.valueOf(IPCE_ENGINE + 233);
    public static final String BACKUP_FILE_VERSION_NOT_MATCH_ERROR_DESC = "File version does not match current system";

    public static final String VOICE_PORT_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 234);
    public static final String VOICE_PORT_NOT_FOUND_ERROR_DESC = "Voice port not found";
    
    /**
     * 10000 + 235 = 10235.
     */
    public static final String TRUNK_DAO_NOT_FOUND_ERROR_CODE = String.valueOf(IPCE_ENGINE + 235);
    public static final String TRUNK_DAO_NOT_FOUND_ERROR_DESC = "Trunk DBDAO not found";
    
    public static final String INCOMING_NUMBER_FORMAT_ERROR_CODE = String.valueOf(IPCE_ENGINE + 236);
    public static final String INCOMING_NUMBER_FORMAT_ERROR_DESC = "Incoming Called Number Format Error";

    public static final String TRANSLATION_RULE_FORMAT_ERROR_CODE = String.valueOf(IPCE_ENGINE + 237);
    public static final String TRANSLATION_RULE_FORMAT_ERROR_DESC = "Translation Rule Format Error";

    public static final String PHONE_STATUS_IMPLEM_NOT_FOUND_CODE = String.valueOf(IPCE_ENGINE + 238);
    public static final String PHONE_STATUS_IMPLEM_NOT_FOUND_DESC = "Phone Status DAO Implementation Not Found";
    
    /**
     * 10239 and 10240 end in ': ' so the group, or the user or group, can follow.
     */
    public static final String EXT_PRESENT_WITH_GROUP_CODE = String.valueOf(IPCE_ENGINE + 239);
    public static final String EXT_PRESENT_WITH_GROUP_DESC = "Please provide a different extension, It is already associated with the Group: ";

    public static final String EXT_PRESENT_WITH_USER_CODE = String.valueOf(IPCE_ENGINE + 240);
    public static final String EXT_PRESENT_WITH_USER_DESC = "Please provide a different extension, It is already associated with the User/Group: ";
    
    /**
     * 10241. The text ends in 'User:' with no space, so an appended name would follow the colon
     * directly.
     */
    public static final String MAILBOX_ALREADY_ASSOCIATED_C0DE = String.valueOf(IPCE_ENGINE + 241);
    public static final String MAILBOX_ALREADY_ASSOCIATED_DESC = "Please select a different extension for Mailbox association,  OR Reset the mailbox associated with this extension for User:";
    
    public static final String EXTENSION_ALREADY_ASSOCIATED_C0DE = String.valueOf(IPCE_ENGINE + 242);
    public static final String EXTENSION_ALREADY_ASSOCIATED_DESC = "Extension already associated with user ";

    /**
     * 10243 and 10244 cover getting and updating security defaults. 10244 is the highest engine
     * offset apart from 9999.
     */
    public static final String SECURITY_DEFAULTS_GET_FAILED_CODE = String.valueOf(IPCE_ENGINE + 243);
    public static final String SECURITY_DEFAULTS_GET_FAILED_DESC = "Get SecurityDefaults from CUE failed";

    public static final String SECURITY_DEFAULTS_UPDATE_FAILED_CODE = String.valueOf(IPCE_ENGINE + 244);
    public static final String SECURITY_DEFAULTS_UPDATE_FAILED_DESC = "Update SecurityDefaults in CUE failed";
    
 	//**** Undefined Error ******//
 	public static final String UNDEFINED_ERROR_CODE
    	= String.valueOf(IPCE_ENGINE + 9999);
   	/**
   	 * Its code is 10000 + 9999 = "19999". That is above all the engine, data-model and transport
   	 * codes and below the GUI base of 20000.
   	 */
   	public static final String UNDEFINED_ERROR_DESC = "Internal error";

   	/**
   	 * Second base, for GUI-side codes. It starts where engine codes cannot reach, since the
   	 * highest engine code is 19999.
   	 */
   	public static final int IPCE_GUI = 20000;
   	
   	/**
   	 * Same value as DATAMODEL, but added to IPCE_GUI it gives 21000 rather than 11000.
   	 */
   	public static final int SERVICE = 1000;
   	/**
   	 * Sub-offsets of 100, 200 and 300 under SERVICE: 20000 + 1000 + 100 = 21100.
   	 */
   	public static final int SVC_HANDLER = 100;
   	public static final int SVC_ASSEMBLER = 200;
   	public static final int SVC_UTIL = 300;

	/**
	 * View layer offset: 20000 + 2000 = 22000, with VIEW_ACTION, VIEW_FORM and VIEW_UTIL as 100,
	 * 200 and 300 on top of that.
	 */
	public static final int VIEW = 2000;
	public static final int VIEW_ACTION = 100;
	public static final int VIEW_FORM = 200;
	public static final int VIEW_UTIL = 300;

	/**
	 * 20000 + 1000 + 1 = 21001. The GUI codes follow the same string-building pattern as the
	 * engine ones.
	 */
	public static final String DEFAULT_PASSWORD_TOO_SHORT_CODE =
		String.valueOf(IPCE_GUI + SERVICE + 1);
   	/**
   	 * A plain message with no trailing separator. INVALID_PASSWORD_CONFIG_LENGTH_CODE (11044) is
   	 * the data-model code for a default password length.
   	 */
   	public static final String DEFAULT_PASSWORD_TOO_SHORT_DESC = 
   		"Default password is too short";
   		
	/**
	 * 20000 + 1000 + 2 = 21002.
	 */
	public static final String DEFAULT_PIN_TOO_SHORT_CODE =
		String.valueOf(IPCE_GUI + SERVICE + 2);
   	/**
   	 * Compare INVALID_PIN_CONFIG_LENGTH_CODE (11046) in the data-model band.
   	 */
   	public static final String DEFAULT_PIN_TOO_SHORT_DESC = 
   		"Default pin is too short";
   		

 	//**** Undefined Error ******//
 	public static final String GUI_UNDEFINED_ERROR_CODE
    	= String.valueOf(IPCE_GUI + 9999);
   	/**
   	 * Its code is 20000 + 9999 = "29999", matching UNDEFINED_ERROR_CODE (19999) on the engine
   	 * side.
   	 */
   	public static final String GUI_UNDEFINED_ERROR_DESC = "Internal GUI error";
   	
}
