/*
 * Constants for the command names and parameter keys that CallParkingDeviceDAO uses when filling
 * CmdValues; as interface fields they are implicitly public static final. Some constants name
 * commands ("ephone-dn", "number", "huntstop", "preference"); the rest key parameters of those
 * commands.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * This interface stores the String Keys used for generating the CLI for
 * CallParking.
 * 
 */
public interface CallParkingKeys {
    public String EPHONE_DN_CMD = "ephone-dn";

    public String EPHONE_DN_TAG = "ephoneDNTag";

    public String EPHONE_DN_LINETYPE = "lineType";

    public String EPHONE_DN_NUMBER_CMD = "number";

    public String EPHONE_DN_PRIMARYNUMBER = "primaryNumber";

    public String EPHONE_DN_SECONDARY = "secondary";

    public String EPHONE_DN_SECONDARYNUMBER = "secondaryNumber";

    public String PARK_SLOT_CMD = "park-slot";

    public String RESERVED_FOR = "reservedfor";

    public String RESERVED_FOR_EXTENSION_VALUE = "extensionNumber";

    /**
     * Keyword parameters such as TIMEOUT, LIMIT, RECALL and RETRY are added with the constant as
     * both key and value, so the word itself is emitted.
     */
    public String TIMEOUT = "timeout";

    public String TIMEOUT_VALUE = "timeoutValue";

    /**
     * This key is used both for the park-slot limit keyword and for the keyword before the retry
     * limit.
     */
    public String LIMIT = "limit";

    public String RECALL = "recall";

    public String ALTERNATE = "alternate";

    public String ALTERNATE_NUMBER = "alternateNumber";

    public String RETRY = "retry";

    public String RETRY_TIMEOUT = "retryTimeout";

    public String RETRY_LIMIT = "retryLimit";

    public String TRANSFER = "transfer";

    public String TRANSFER_NUMBER = "transferNumber";

    public String LIMIT_VALUE = "limitValue";

    public String NOTIFY = "notify";

    public String NOTIFY_NUMBER = "notifyNumber";

    /**
     * Used as the key with ONLY as its value, added after the notify number when the parker is not
     * notified.
     */
    public String ONLY_NOTIFY = "onlyNotify";

    public String ONLY = "only";

    public String HUNTSTOP_CMD = "huntstop";

    public String PREFERENCE_CMD = "preference";

    public String PREFERENCE_NUMBER = "preferenceNumber";

}
