/*
 * Holds the path segments, node names and attribute keys for group entries under /sw/local/groups,
 * together with the command node names for adding and removing groups, owners, members and
 * privileges. The class and its constants are package-private, so only code in this package can
 * read them.
 */
package com.cisco.aesop.ipce.mgmt.impl;

class CUEGroupConstants
{
  static final String GROUP_NODE = "/sw/local/groups";
  static final String GROUP_BASE = "/sw/local/groups/";
  static final String NODE_NAME = "Name";
  static final String ATTR_COMMON_NAME = "commonName";
  static final String ATTR_DESCRIPTION = "description";
  static final String NODE_PHONENUMBERS = "TelephoneNumbers";
  static final String ATTR_NUMBER = "primaryExtension";
  static final String ATTR_E164_NUMBER = "primaryE164Number";
  /**
   * These four segments begin and end with a slash, so each joins a group path to an id with no
   * extra separator; owners and members are each split into a user subtree and a group subtree.
   */
  static final String NODE_OWNERS_LOCAL_USERS = "/owners/local/users/";
  static final String NODE_OWNERS_LOCAL_GROUPS = "/owners/local/groups/";
  static final String NODE_MEMBERS_LOCAL_USERS = "/members/local/users/";
  static final String NODE_MEMBERS_LOCAL_GROUPS = "/members/local/groups/";
  static final String NODE_PRIVILEGES = "privileges";
  static final String NODE_ADDGROUP = "AddGroup";
  static final String ATTR_UID = "uid";
  static final String NODE_DELETEGROUP = "DeleteGroup";
  static final String NODE_ADDOWNER = "AddOwner";
  static final String NODE_DELETEOWNER = "DeleteOwner";
  static final String NODE_ADDMEMBER = "AddMember";
  static final String NODE_DELETEMEMBER = "DeleteMember";
  static final String NODE_ADDPRIVILEGE = "AddPrivilege";
  static final String NODE_DELETEPRIVILEGE = "DeletePrivilege";
  static final String ATTR_PRIVILEGEID = "privilegeid";
}
