/*
 * Holds the voicemail configuration paths and attribute keys for creating, deleting and describing
 * mailboxes. MAILBOX_BASE and MAILBOX_USER each spell out MAILBOX_NODE plus one child segment, so
 * moving the voicemail root means editing all three strings together.
 */
package com.cisco.aesop.ipce.mgmt.impl;

public class CUEMailboxConstants
{
  static final String MAILBOX_NODE = "/sw/apps/Voicemail";
  static final String NODE_CREATEMBX = "createMbx";
  static final String NODE_DELETEMBX = "deleteMbx";
  static final String ATTR_OWNERDN = "ownerDn";
  static final String MAILBOX_BASE = "/sw/apps/Voicemail/mailboxes";
  static final String MAILBOX_USER = "/sw/apps/Voicemail/mbxSubs";
  static final String ATTR_PERSONAL_MBX = "personalMbx";
  static final String ATTR_MBXDESC = "mailboxDesc";
  static final String ATTR_MBXSIZE = "mailboxSize";
  static final String ATTR_MSGSIZE = "messageSize";
  static final String ATTR_GREET = "greetType";
  static final String ATTR_EXPIRY = "expiryTime";
  static final String ATTR_ZERO_OUT = "zeroOutNumber";
  static final String ATTR_TUTORIAL = "playTutorial";
  static final String ATTR_ENABLE = "enabled";
  static final String GREET_ALT = "alternate";
  static final String GREET_STANDARD = "standard";
}
