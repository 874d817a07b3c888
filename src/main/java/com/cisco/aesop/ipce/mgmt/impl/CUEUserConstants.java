/*
 * Holds the path, node names and attribute keys for local user entries, covering names, preferred
 * language, password and PIN, and telephone numbers, as well as the AddUser and DeleteUser command
 * nodes. USER_BASE is USER_NODE with a trailing slash for appending a child name, and the class is
 * package-private.
 */
package com.cisco.aesop.ipce.mgmt.impl;

class CUEUserConstants
{
  static final String USER_NODE = "/sw/local/users";
  static final String USER_BASE = "/sw/local/users/";
  static final String NODE_NAME = "Name";
  static final String ATTR_GIVEN_NAME = "givenName";
  static final String ATTR_SURNAME = "surname";
  static final String ATTR_DISPLAY_NAME = "displayName";
  static final String NODE_LANGUAGE = "Language";
  static final String ATTR_PREFERRED_LANG = "preferredLanguage";
  static final String NODE_PASSWORD = "Password";
  /**
   * Password and PIN each have a plain key and a separate Gen key, so the two are distinct
   * attributes.
   */
  static final String ATTR_PASSWORD = "userPassword";
  static final String ATTR_PASSWORD_GEN = "userPasswordGen";
  static final String ATTR_PIN = "userPin";
  static final String ATTR_PIN_GEN = "userPinGen";
  static final String NODE_PHONENUMBERS = "TelephoneNumbers";
  static final String ATTR_NUMBER = "primaryExtension";
  static final String ATTR_E164_NUMBER = "primaryE164Number";
  static final String NODE_ADDUSER = "AddUser";
  static final String ATTR_UID = "uid";
  static final String NODE_DELETEUSER = "DeleteUser";
}
