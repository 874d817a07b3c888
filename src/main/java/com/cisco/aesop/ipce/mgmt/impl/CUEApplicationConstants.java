/*
 * Holds the path and key strings for application, trigger and trigger-subsystem configuration.
 * Each *_DIR path is a parent node, and the matching *_BASE repeats it with a trailing slash so
 * that a child name can be appended directly. The fields are package-private compile-time
 * constants, so classes in this package copy their values when they are compiled and must be
 * rebuilt after any change here.
 */
package com.cisco.aesop.ipce.mgmt.impl;

public class CUEApplicationConstants
{
  static final String APPLICATION_DIR = "/sw/apps/wf/ccnapps/applications/craAesop/applications";
  static final String APPLICATION_BASE = "/sw/apps/wf/ccnapps/applications/craAesop/applications/";
  static final String NODE_APP_DIR = "aeApplicationDir";
  static final String ATTR_ADD = "add";
  static final String ATTR_DEL = "del";
  static final String NODE_APP = "app";
  static final String NODE_PARAMS = "cfgVars";
  static final String ATTR_END = "aeEnd";
  static final String ATTR_DESCRIPTION = "description";
  static final String ATTR_SCRIPTNAME = "script";
  static final String ATTR_MAX_SESS = "maxSessions";
  static final String ATTR_ENABLED = "enabled";
  /**
   * Unlike APPLICATION_DIR, the trigger paths start with no slash; whenever either string of a
   * pair is edited, keep each *_BASE equal to its *_DIR plus one trailing slash.
   */
  static final String SIP_TRIGGER_DIR = "sw/apps/wf/ccnapps/configurations/craAesop/ccnwfapp/triggers/sip";
  static final String SIP_TRIGGER_BASE = "sw/apps/wf/ccnapps/configurations/craAesop/ccnwfapp/triggers/sip/";
  static final String JTAPI_TRIGGER_DIR = "sw/apps/wf/ccnapps/configurations/craAesop/ccnwfapp/triggers/jtapi";
  static final String JTAPI_TRIGGER_BASE = "sw/apps/wf/ccnapps/configurations/craAesop/ccnwfapp/triggers/jtapi/";
  static final String NODE_SIP_DIR = "aeSipTrgDir";
  static final String NODE_JTAPI_DIR = "aeJtapiTrgDir";
  static final String NODE_SIP_TRIGGER = "sTrigger";
  static final String NODE_JTAPI_TRIGGER = "jTrigger";
  /**
   * Spelled maxSession, one letter shorter than the maxSessions value of ATTR_MAX_SESS, so the
   * trigger key and the application key are not interchangeable.
   */
  static final String ATTR_TRIG_MAX_SESS = "maxSession";
  static final String ATTR_TRIG_APPNAME = "applicationName";
  /**
   * The common prefix of both trigger paths; the subsystem node names below contain no slash, so a
   * separator has to be added when they are joined to it.
   */
  static final String SUBSYSTEM_BASE = "sw/apps/wf/ccnapps/configurations/craAesop/ccnwfapp";
  static final String NODE_SIP_SUBSYSTEM = "wfsip";
  static final String ATTR_SIP_HOSTNAME = "providerHostname";
  static final String ATTR_SIP_PORTNUM = "providerPortnumber";
  static final String ATTR_SIP_TRANSFER = "sipTransferMethod";
  static final String ATTR_SIP_DTMF_RELAY = "sipDtmfRelayMethod";
  static final String ATTR_SIP_MWI = "sipMWIMethod";
  static final String NODE_JTAPI_SUBSYSTEM = "wfjtapi";
  static final String ATTR_JTAPI_HOSTNAME = "ciscoccnatcallmanager";
  static final String ATTR_JTAPI_USERNAME = "ciscoccnatusername";
  static final String ATTR_JTAPI_PASSWORD = "ciscoccnatpassword";
}
