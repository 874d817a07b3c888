/*
 * Holds string constants for cellular CLI generation. Some values are literal command words such
 * as interface, chat-script, dialer-list, line, gsm, lte and sim; others are camelCase names that
 * the comments call keys. Fields of an interface are implicitly public, static and final, so every
 * user shares one fixed set.
 */
package com.cisco.cp.engine.routing.cellular.dao;

public interface CellularCLIKeys {

    /*
     * Interface config command keys
     */
    public static final String INTERFACE_CMD = "interface";
    public static final String INTERFACE_NAME_KWD = "interfacename";
    /**
     * The value differs in wording from the constant name, and anything looking up this key sees
     * only the value "briLocation".
     */
    public static final String INTERFACE_LOCATION = "briLocation";

    /*
     * Chat-script command keys
     */
    public static final String CHAT_SCRIPT_CMD = "chat-script";
    /**
     * Holds the same value as SCRIPT_NAME below, so either constant yields the same key.
     */
    public static final String SCRIPT_NAME_KEY = "scriptName";
    public static final String SCRIPT_KEY = "script";

    /*
     * Dialer-list config command keys
     */
    public static final String DIALER_LIST_CMD = "dialer-list";
    public static final String GROUP_NUMBER = "groupNumber";
    public static final String PROTOCOL = "protocol";
    public static final String PROTOCOL_NAME = "protocolName";
    public static final String ACTION = "action";
    public static final String LIST = "list";
    public static final String LIST_KEY = "listValue";

    /*
     * Cellular KED config command keys
     */

    public static final String LINE_CMD = "line";
    public static final String MODEM_SLOT_STR = "modemSlotStr";
    public static final String LINE_NUMBER_STR = "lineNo";

    /**
     * Same text as SCRIPT_KEY, though it sits under a different heading.
     */
    public static final String SCRIPT_CMD = "script";
    public static final String DIALER_KWD = "dialer";
    public static final String SCRIPT_NAME = "scriptName";

    public static final String MODEM_CMD = "modem";
    public static final String INOUT_KWD = "InOut";

    public static final String TRANSPORT_CMD = "transport";
    public static final String INPUT_KWD = "input";
    public static final String INPUT_TYPE = "inputType";

    /**
     * A bare command word, while CONTROLLER_TYPE_KED and CONTROLLER_LOCATION below are camelCase
     * keys.
     */
    public static final String CONTROLLER = "controller";

    // Cell interface
    public static final String CELLULAR = "cellular";

    /**
     * A fixed numeric string rather than a key name.
     */
    public static final String PA_BAY = "0";

    public static final String CONTROLLER_TYPE_KED = "controllerType";
    public static final String CONTROLLER_LOCATION = "controllerLocation";

    public static final String ENCRYPTION_TYPE = "encryptionType";
    public static final String CHV1_CODE = "chv1Code";

    public static final String SIM_SLOT = "simSlot";
    public static final String PROFILE_NUMBER = "profileNo";
    public static final String FAILOVER_TIMEOUT = "failoverTimeout";

    /*
     * GSM Config Commands
     */
    public static final String GSM_CMD = "gsm";
    public static final String LTE_CMD = "lte";
    public static final String SIM_KEYWORD = "sim";
    public static final String AUTHENTICATE_KEYWORD = "authenticate";
    public static final String PRIMARY_KEYWORD = "primary";
    public static final String SIM_SLOT_KEYWORD = "slot";
    public static final String PROFILE_KEYWORD = "profile";
    public static final String FAILOVER_TIMER_KEYWORD = "failovertimer";

    /**
     * Same value as GSM_CMD; likewise SIM below matches SIM_KEYWORD.
     */
    public static final String GSM = "gsm";

    /*
     * GSM Exec Commands
     */
    public static final String SIM = "sim";
    /**
     * Exec-mode keywords that follow SIM, as opposed to the configuration keywords above.
     */
    public static final String LOCK = "lock";
    public static final String UNLOCK = "unlock";
    public static final String CHANGE_PIN = "change-pin";
    public static final String UNBLOCK = "unblock";
    public static final String MEP = "mep";
}
