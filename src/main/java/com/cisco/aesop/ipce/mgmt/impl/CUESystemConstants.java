/*
 * Holds the paths and keys for system settings: voicemail defaults and broadcast limits, the NTP
 * clock and server addresses, saving the configuration, and password and PIN policy. VOICEMAIL
 * repeats the value of CUEMailboxConstants.MAILBOX_NODE, and CONFIG_SECURITY_POLICY repeats that
 * of CUEUserConstants.USER_NODE. A change to either root path therefore has to be made in both
 * classes.
 */
package com.cisco.aesop.ipce.mgmt.impl;

public class CUESystemConstants
{
  static final String VOICEMAIL = "/sw/apps/Voicemail";
  static final String NODE_VMDEFAULTS = "defaults";
  static final String NODE_VMBROADCAST = "broadcast";
  static final String ATTR_MWI = "mwi";
  /**
   * These two are the same key strings as ATTR_MBXSIZE and ATTR_MSGSIZE in CUEMailboxConstants.
   */
  static final String ATTR_MBX_SIZE = "mailboxSize";
  static final String ATTR_MSG_SIZE = "messageSize";
  static final String ATTR_MAX_RECORD_LEN = "maxRecordingLength";
  static final String ATTR_EXP_TIME = "expiryTime";
  static final String ATTR_LANG_ID = "langId";
  static final String ATTR_OPER_NUM = "operatorNumber";
  static final String ATTR_TOT_MSG_TIME = "totalMessageTime";
  static final String ATTR_BROAD_EXP_TIME = "broadcastExpiryTime";
  static final String ATTR_BROAD_LEN = "maxBroadcastLength";
  static final String ATTR_CALLERID = "playCallerId";
  static final String NTP_CONF_DIR = "/sw/proto/ntp/conf";
  static final String NODE_CLOCK = "clock";
  static final String ATTR_TIMEZONE = "timezone";
  static final String ATTR_ADDR = "addr";
  /**
   * The only non-string constant in these constant classes, with the value 3.
   */
  static final int MAX_NTP_SERVERS = 3;
  static final String CONFIG_SAVE = "/sw/apps/monitor";
  static final String NODE_CONFIG = "cnfg";
  static final String ATTR_SAVE = "save";
  static final String CONFIG_SECURITY_POLICY = "/sw/local/users";
  static final String NODE_PASSWORD = "PasswordPolicy";
  static final String NODE_PIN = "PinPolicy";
  static final String ATTR_PWD_EXPIRY = "passwordExpires";
  static final String ATTR_MAX_AGE = "maxAge";
  static final String ATTR_MIN_LEN = "minLength";
  static final String ATTR_MAX_LEN = "maxLength";
  static final String ATTR_PIN_EXPIRY = "pinExpires";
}
