/*
 * Connects to a remote JMX MBean server over RMI or SOAP with a username and password, then reads
 * and writes CUE configuration through proxies of the CUE user, group, mailbox, application and
 * system manager MBeans. connect must run first: it builds the service URL, opens the connector
 * and stores the MBeanServerConnection that getMbean uses for every proxy. Each get method fetches
 * data, prints a report built by its matching Info method and returns the data or null. Each set
 * method prints the value, sends it and reports whether no exception occurred. Failures are kept
 * in lastStackTrace for getLastError, and close ends the session.
 */
package com.cisco.cp.transport.libs.connector.cuemgmt;

import com.cisco.aesop.ipce.mgmt.impl.CUEAppMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEGroupMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEMailboxMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUESystemMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEUserMgrMBean;
import com.cisco.aesop.ipce.mgmt.xfer.CUEAppParameter;
import com.cisco.aesop.ipce.mgmt.xfer.CUEApplication;
import com.cisco.aesop.ipce.mgmt.xfer.CUEGroup;
import com.cisco.aesop.ipce.mgmt.xfer.CUEMailbox;
import com.cisco.aesop.ipce.mgmt.xfer.CUENTPServer;
import com.cisco.aesop.ipce.mgmt.xfer.CUESecurityDefaults;
import com.cisco.aesop.ipce.mgmt.xfer.CUETrigger;
import com.cisco.aesop.ipce.mgmt.xfer.CUETriggerSubsys;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUser;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUserBase;
import com.cisco.aesop.ipce.mgmt.xfer.CUEVoicemailDefaults;
import com.cisco.cp.common.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerDelegateMBean;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Holds the state of one session in instance fields, with no synchronization; each connect call
 * replaces the URL, connector, connection and delegate proxy left by the previous call.
 */
public class CUEMgmtClient {

  /**
   * Protocol selector compared with equals in connect, so the match is case-sensitive; the field
   * is public and not final, so connect compares against whatever it holds at call time.
   */
  public static String SOAP_PROTOCOL = "soap";

  /**
   * Selects the RMI registry URL form in connect; any other string falls through to the SOAP
   * check.
   */
  public static String RMI_PROTOCOL = "rmi";

  /**
   * URL chosen by the latest connect call; it is left as it was when connect receives a protocol
   * matching neither constant.
   */
  private JMXServiceURL jmxServiceURL = null;

  /**
   * Connector opened by connect and closed by close; close does not reset it to null.
   */
  private JMXConnector connector = null;

  /**
   * Remote MBean server reference that every proxy from getMbean sends its calls through; it stays
   * null until connect has obtained it.
   */
  private MBeanServerConnection connection = null;

  /**
   * Name of the standard MBeanServerDelegate, used only by the connectivity check in connect.
   */
  private ObjectName delegateName = null;

  /**
   * Untyped proxy returned by the JMX invocation handler; delegate is the same object cast to its
   * interface.
   */
  private Object proxy = null;

  /**
   * Typed view of the delegate proxy, read once in connect to fetch the vendor string.
   */
  private MBeanServerDelegateMBean delegate = null;

  /**
   * Stack trace text of the most recent caught exception; every failing operation overwrites it
   * and success never clears it, so it can describe an earlier failure.
   */
  private String lastStackTrace = null;

  public CUEMgmtClient() {
  }

  /**
   * Returns the stored trace, or null when nothing has failed on this instance yet.
   */
  public String getLastError() {
    return lastStackTrace;
  }

  /**
   * JMX RMI client side service url
   */
  public JMXServiceURL getJMXRmiServiceURL(String serverHost, String namingHost) throws Exception {

    int namingPort = 2099; //rmiregistry port number
    // JNDI name the connector is looked up under in the registry at namingHost.
    String jndiPath = "/jmxconnector";

    JMXServiceURL jmxServiceURL = new JMXServiceURL("service:jmx:rmi://" + serverHost
        + "/jndi/rmi://" + namingHost + ':' + namingPort + jndiPath);

    return jmxServiceURL;
  }

  /**
   * JMX SOAP client side service url
   */
  public JMXServiceURL getJMXSoapServiceURL(String serverHost) throws Exception {
    // Protocol name used in the JMX service URL; it matches the SOAP_PROTOCOL value.
    String protocol = "soap";
    int port = 80;
    String axisPath = "/axis/services/jmxconnector";

    JMXServiceURL jmxServiceURL = new JMXServiceURL(protocol, serverHost, port, axisPath);

    return jmxServiceURL;
  }

  /**
   * JMX close connection
   */
  public void close() {

    // Skipped when connect never created a connector; a failure while closing is recorded rather
    // than thrown, so callers such as a finally block never see it.
    if (connector != null) {
      try {
        connector.close();
      } catch (Exception exp) {
        lastStackTrace = ExceptionUtil.exGetStackTrace(exp);
      }
    }
  }

  /**
   * JMX connect to the server
   */
  public JMXConnector connect(
      String protocol, String serverHost, String namingHost, String username, String password)
      throws Exception {

    // Picks the URL form; with any other protocol value the field keeps what an earlier call
    // stored, which is null on a fresh client.
    if (RMI_PROTOCOL.equals(protocol)) {
      jmxServiceURL = getJMXRmiServiceURL(serverHost, namingHost);
    } else if (SOAP_PROTOCOL.equals(protocol)) {
      jmxServiceURL = getJMXSoapServiceURL(serverHost);
    }

    //We need to pass in userid and password as credentials
    String[] credentials = new String[2];
    // new String on a null username or password throws NullPointerException here, before any
    // network activity; element 0 carries the user and element 1 the password, the pair layout JMX
    // credential checks read.
    credentials[0] = new String(username);
    credentials[1] = new String(password);

    // Raw map because the only entry is the credentials array under the standard
    // JMXConnector.CREDENTIALS key.
    Map environment = new HashMap();
    environment.put(JMXConnector.CREDENTIALS, credentials);

    // It passes credentials all the way to MBeanServer so it can authenticate.
    connector = JMXConnectorFactory.connect(jmxServiceURL, environment);

    // connection is a remote reference used to call the management MBeans
    connection = connector.getMBeanServerConnection();

    // This code here tests out the proxy mechanism to call a normal JMX MBeanServer
    delegateName = ObjectName.getInstance("JMImplementation:type=MBeanServerDelegate");
    // Building the proxy does not contact the server; true makes it also implement
    // NotificationBroadcaster, unlike the proxies from getMbean.
    proxy = MBeanServerInvocationHandler.newProxyInstance(
        connection, delegateName, MBeanServerDelegateMBean.class, true);

    delegate = (MBeanServerDelegateMBean) proxy;

    // First remote call through the new connection, so bad credentials or an unreachable server
    // surface here and propagate out of connect after connector and connection are already
    // assigned.
    System.out.println("-+ CUEMgmtClient.delegate=" + delegate.getImplementationVendor());
    // Null name and null query match every registered MBean, so the printed set lists the whole
    // server.
    Set mBeanSet = connection.queryMBeans(null, null);
    System.out.println("-+ CUEMgmtClient.MBeans=" + mBeanSet.toString());

    return connector;
  }

  /**
   * Builds a typed proxy for the MBean named mgmtName on the current connection; callers cast the
   * result to mbeanClass. connect must have succeeded first, since proxy calls go through
   * connection. The proxy is lazy, so a missing MBean or dropped link shows up only when a method
   * is invoked on it, inside the caller's own try block.
   */
  private Object getMbean(String mgmtName, Class mbeanClass) throws Exception {

    ObjectName groupObjectName = null;
    Object groupObjProxy = null;

    try {
      // A malformed name throws here; the trace is recorded and printed, then rethrown, so the
      // caller's catch records it again.
      groupObjectName = ObjectName.getInstance(mgmtName);

      // False means the proxy does not expose notification methods, only those of mbeanClass.
      groupObjProxy = MBeanServerInvocationHandler.newProxyInstance(
          this.connection, groupObjectName, mbeanClass, false);

      return groupObjProxy;
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      throw exp;
    }
  }

  /**
   * Builds the indented name lines for one user: null input gives null, and each name line appears
   * only when that name is non-null, so a user with neither name yields an empty string.
   */
  public String getCUEUserInfo(CUEUser user) {
    StringBuffer stringBuffer = new StringBuffer();

    if (user == null) {
      return null;
    }

    String firstName = user.getFirstName();

    if (firstName != null) {
      stringBuffer.append("\n  -+ firstname=" + firstName);
    }

    String lastName = user.getLastName();

    if (lastName != null) {
      stringBuffer.append("\n  -+ lastname=" + lastName);
    }

    return stringBuffer.toString();
  }

  /**
   * Lists users as a header line plus, per element, an Id line and its name lines; for one user
   * "u1" named Ann this gives the header, "\n -+ CUEUser[0].Id=u1" and "\n  -+ firstname=Ann".
   * Every element must be non-null, since getId is called before the helper's own null check.
   */
  public String getCUEUsersInfo(CUEUser[] users) {
    StringBuffer stringBuffer = new StringBuffer();

    if (users == null) {
      stringBuffer.append("\n-. CUEUser not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUEUsers...");

    for (int index = 0; index < users.length; index++) {
      stringBuffer.append("\n -+ CUEUser[" + index + "].Id=" + users[index].getId());
      stringBuffer.append(getCUEUserInfo(users[index]));
    }

    return stringBuffer.toString();
  }

  /**
   * Fetches all users from the user manager MBean; any failure in lookup or retrieval returns
   * null, and the report is printed only on success.
   */
  public CUEUser[] getCUEUsers() {

    String mgmtName = "Ipce:name=CUEUserMgr";
    CUEUserMgrMBean userMbean = null;
    CUEUser[] users = null;

    try {
      userMbean = (CUEUserMgrMBean) getMbean(mgmtName, CUEUserMgrMBean.class);

      users = userMbean.retrieveAllUsers();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUEUsersInfo(users));

    return users;
  }

  /**
   * Prints the user, then sends it whole to the user manager's updateUser; returns true only when
   * lookup and update both complete without an exception. A null user prints the text null before
   * the call is attempted.
   */
  public boolean setCUEUsers(CUEUser user) {

    System.out.println(getCUEUserInfo(user));

    String mgmtName = "Ipce:name=CUEUserMgr";
    CUEUserMgrMBean userMbean = null;

    try {
      userMbean = (CUEUserMgrMBean) getMbean(mgmtName, CUEUserMgrMBean.class);

      userMbean.updateUser(user);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUEUsers(CUEUser user) {
    return false;
  }

  /**
   * Builds group details: description when present, then one line per privilege, owner id and
   * member id; null input gives null and null lists add nothing.
   */
  public String getCUEGroupInfo(CUEGroup group) {
    if (group == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();

    String description = group.getDescription();
    if (description != null) {
      stringBuffer.append("\n  -+ description=" + description);
    }

    // The cast requires getPrivileges to return an ArrayList or null; any other List
    // implementation throws ClassCastException, and the same holds for owners and members below.
    ArrayList privileges = (ArrayList) group.getPrivileges();
    if (privileges != null) {
      for (Iterator privilegeIter = privileges.iterator();
           privilegeIter.hasNext(); ) {
        // Each privilege entry must be a String, or the cast throws ClassCastException.
        String privilege = (String) privilegeIter.next();
        stringBuffer.append("\n  -+ Privilege=" + privilege);
      }
    }

    ArrayList owners = (ArrayList) group.getOwners();
    if (owners != null) {
      for (Iterator iter = owners.iterator(); iter.hasNext(); ) {
        // Owners and members are read as CUEUserBase, and only their ids are printed.
        CUEUserBase owner = (CUEUserBase) iter.next();
        stringBuffer.append("\n  -+ owner=" + owner.getId());
      }
    }

    ArrayList members = (ArrayList) group.getMembers();
    if (members != null) {
      for (Iterator iter = members.iterator(); iter.hasNext(); ) {
        CUEUserBase member = (CUEUserBase) iter.next();
        stringBuffer.append("\n  -+ member=" + member.getId());
      }
    }

    return stringBuffer.toString();
  }

  /**
   * Same layout as the user list: header, then an Id line and the detail lines per group; elements
   * must be non-null because getId is called on each.
   */
  public String getCUEGroupsInfo(CUEGroup[] groups) {
    StringBuffer stringBuffer = new StringBuffer();

    if (groups == null) {
      stringBuffer.append("\n-. CUEGroup not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUEGroups...");

    for (int index = 0; index < groups.length; index++) {
      stringBuffer.append("\n -+ CUEGroup[" + index + "].Id=" + groups[index].getId());

      stringBuffer.append(getCUEGroupInfo(groups[index]));
    }

    return stringBuffer.toString();
  }

  /**
   * Reads every group from the group manager MBean; null on any failure, report printed only on
   * success.
   */
  public CUEGroup[] getCUEGroups() {

    String mgmtName = "Ipce:name=CUEGroupMgr";
    CUEGroupMgrMBean groupMbean = null;
    CUEGroup[] groups = null;

    try {
      groupMbean = (CUEGroupMgrMBean) getMbean(mgmtName, CUEGroupMgrMBean.class);

      groups = groupMbean.retrieveAllGroups();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUEGroupsInfo(groups));

    return groups;
  }

  /**
   * Prints the group, then passes it to updateGroup; false if building the proxy or the update
   * throws.
   */
  public boolean setCUEGroup(CUEGroup group) {
    System.out.println(getCUEGroupInfo(group));

    String mgmtName = "Ipce:name=CUEGroupMgr";
    CUEGroupMgrMBean groupMbean = null;

    try {
      groupMbean = (CUEGroupMgrMBean) getMbean(mgmtName, CUEGroupMgrMBean.class);

      groupMbean.updateGroup(group);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUEGroup(CUEGroup group) {
    return false;
  }

  /**
   * Always emits exactly two lines, owner id and mailbox size; a null value is concatenated as the
   * text null rather than skipped.
   */
  public String getCUEMailboxInfo(CUEMailbox mailbox) {
    if (mailbox == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n  -+ owner=" + mailbox.getOwnerId());

    stringBuffer.append("\n  -+ size=" + mailbox.getMailBoxSize());

    return stringBuffer.toString();
  }

  /**
   * Mailboxes are numbered by array position only, since the per-item lines already carry the
   * owner id.
   */
  public String getCUEMailboxesInfo(CUEMailbox[] mailboxes) {
    StringBuffer stringBuffer = new StringBuffer();

    if (mailboxes == null) {
      stringBuffer.append("\n-. CUEMailbox not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUEMailboxes...");

    for (int index = 0; index < mailboxes.length; index++) {
      stringBuffer.append("\n -+ CUEMailbox[" + index + "]");

      stringBuffer.append(getCUEMailboxInfo(mailboxes[index]));
    }

    return stringBuffer.toString();
  }

  /**
   * Fetches all mailboxes through the mailbox manager MBean; null on any failure.
   */
  public CUEMailbox[] getCUEMailboxes() {

    String mgmtName = "Ipce:name=CUEMailboxMgr";
    CUEMailboxMgrMBean mailboxMbean = null;
    CUEMailbox[] mailboxes = null;

    try {
      mailboxMbean = (CUEMailboxMgrMBean) getMbean(mgmtName, CUEMailboxMgrMBean.class);

      mailboxes = mailboxMbean.retrieveAllMailboxes();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUEMailboxesInfo(mailboxes));

    return mailboxes;
  }

  /**
   * Prints the mailbox, sends it to updateMailbox and reports whether no exception occurred.
   */
  public boolean setCUEMailbox(CUEMailbox mailbox) {
    System.out.println(getCUEMailboxInfo(mailbox));

    String mgmtName = "Ipce:name=CUEMailboxMgr";
    CUEMailboxMgrMBean mailboxMbean = null;

    try {
      mailboxMbean = (CUEMailboxMgrMBean) getMbean(mgmtName, CUEMailboxMgrMBean.class);

      mailboxMbean.updateMailbox(mailbox);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUEMailbox(CUEMailbox mailbox) {
    return false;
  }

  /**
   * Prints name, description, script, session limit, enabled flag and each parameter's name and
   * value; getMaxSessions and getEnable must be non-null because toString is called on them.
   */
  public String getCUEApplicationInfo(CUEApplication application) {
    if (application == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n  -+ name=" + application.getAppName());

    stringBuffer.append("\n  -+ description=" + application.getDescription());

    stringBuffer.append("\n  -+ script=" + application.getScriptName());

    stringBuffer.append("\n  -+ maxSession=" + application.getMaxSessions().toString());

    stringBuffer.append("\n  -+ enabled=" + application.getEnable().toString());

    // Parameters must come back as an ArrayList of CUEAppParameter or null, as with the group
    // lists.
    ArrayList parameters = (ArrayList) application.getParameters();
    if (parameters != null) {
      for (Iterator paramIter = parameters.iterator();
           paramIter.hasNext(); ) {
        CUEAppParameter parameter = (CUEAppParameter) paramIter.next();
        stringBuffer.append("\n   -+ parameter name=" + parameter.getParamName());

        stringBuffer.append("\n   -+ parameter value=" + parameter.getParamValue());
      }
    }

    return stringBuffer.toString();
  }

  /**
   * Header plus an indexed line and detail block per application; a null element yields the text
   * null from the helper.
   */
  public String getCUEApplicationsInfo(CUEApplication[] applications) {
    StringBuffer stringBuffer = new StringBuffer();

    if (applications == null) {
      stringBuffer.append("\n-. CUEApplication not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUEApplications...");

    for (int index = 0; index < applications.length; index++) {
      stringBuffer.append("\n -+ CUEApplication[" + index + "]");

      stringBuffer.append(getCUEApplicationInfo(applications[index]));
    }

    return stringBuffer.toString();
  }

  /**
   * Reads all applications from the application manager MBean, which the trigger methods below
   * also use.
   */
  public CUEApplication[] getCUEApplications() {

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;
    CUEApplication[] applications = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);

      applications = appMgrMbean.retrieveAllApps();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUEApplicationsInfo(applications));

    return applications;
  }

  /**
   * Prints the application, then calls updateApp with it; true only when nothing threw.
   */
  public boolean setCUEApplication(CUEApplication application) {
    System.out.println(getCUEApplicationInfo(application));

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);

      appMgrMbean.updateApp(application);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUEApplication(CUEApplication application) {
    return false;
  }

  /**
   * Four fixed lines per trigger; getMaxSessions and getEnable are dereferenced, so both must be
   * non-null.
   */
  public String getCUETriggerInfo(CUETrigger trigger) {
    if (trigger == null) {
      return null;
    }

    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append("\n  -+ number=" + trigger.getPhoneNumber());

    stringBuffer.append("\n  -+ type=" + trigger.getType());

    stringBuffer.append("\n  -+ maxSession=" + trigger.getMaxSessions().toString());

    stringBuffer.append("\n  -+ enabled=" + trigger.getEnable().toString());

    return stringBuffer.toString();
  }

  /**
   * Header plus one indexed block per trigger; a null array gives the not-found line instead.
   */
  public String getCUETriggersInfo(CUETrigger[] triggers) {
    StringBuffer stringBuffer = new StringBuffer();

    if (triggers == null) {
      stringBuffer.append("\n-. CUETrigger not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUETriggers...");

    for (int index = 0; index < triggers.length; index++) {
      stringBuffer.append("\n -+ CUETrigger[" + index + "]");

      stringBuffer.append(getCUETriggerInfo(triggers[index]));
    }

    return stringBuffer.toString();
  }

  /**
   * Triggers are read through the application manager, and only those of the application named
   * voicemail are requested.
   */
  public CUETrigger[] getCUETriggers() {

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;
    CUETrigger[] triggers = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);

      triggers = appMgrMbean.retrieveAppTriggers("voicemail");
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUETriggersInfo(triggers));

    return triggers;
  }

  public boolean setCUETrigger(CUETrigger trigger) {
    System.out.println(getCUETriggerInfo(trigger));

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUETrigger(CUETrigger trigger) {
    return false;
  }

  /**
   * Unlike the single-item helpers above, a null subsystem returns a not-found line instead of
   * null; getPortNumber must be non-null for its toString call.
   */
  public String getCUESipTriggerInfo(CUETriggerSubsys subsystem) {
    StringBuffer stringBuffer = new StringBuffer();

    if (subsystem == null) {
      stringBuffer.append("\n-. CUETriggerSubsys not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUETriggerSubsys...");

    stringBuffer.append("\n -+ CUESipTrigger...");

    stringBuffer.append("\n  -+ hostname=" + subsystem.getHostname());
    stringBuffer.append("\n  -+ port number=" + subsystem.getPortNumber().toString());
    stringBuffer.append("\n  -+ transfer method=" + subsystem.getSipTransfer());
    stringBuffer.append("\n  -+ dtmf relay method=" + subsystem.getSipDtmfRelay());
    stringBuffer.append("\n  -+ mwi method=" + subsystem.getSipMwi());

    return stringBuffer.toString();
  }

  /**
   * Reads one trigger subsystem from the application manager, chosen by the argument 1, and prints
   * its hostname, port and method settings.
   */
  public CUETriggerSubsys getCUESipTrigger() {

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;
    CUETriggerSubsys subsystem = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);

      subsystem = appMgrMbean.retrieveTriggerSubsystem(1);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUESipTriggerInfo(subsystem));

    return subsystem;
  }

  /**
   * Prints the subsystem, then sends it to updateTriggerSubsystem; false on any exception.
   */
  public boolean setCUESipTrigger(CUETriggerSubsys subsystem) {
    System.out.println(getCUESipTriggerInfo(subsystem));

    String mgmtName = "Ipce:name=CUEAppMgr";
    CUEAppMgrMBean appMgrMbean = null;

    try {
      appMgrMbean = (CUEAppMgrMBean) getMbean(mgmtName, CUEAppMgrMBean.class);

      appMgrMbean.updateTriggerSubsystem(subsystem);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUESipTrigger(CUETriggerSubsys subsystem) {
    return false;
  }

  /**
   * Null input gives a not-found line; every wrapper value read with toString must be non-null,
   * while language id and operator number are concatenated and may be null.
   */
  public String getCUEVoicemailDefaultsInfo(CUEVoicemailDefaults vmDefaults) {
    StringBuffer stringBuffer = new StringBuffer();

    if (vmDefaults == null) {
      stringBuffer.append("\n-. CUEVoicemailDefaults not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUEVoicemailDefaults...");

    stringBuffer.append("\n  -+ mailbox size=" + vmDefaults.getMailboxSize().toString());

    stringBuffer.append("\n  -+ message size=" + vmDefaults.getMessageSize().toString());

    stringBuffer.append("\n  -+ max recording length=" + vmDefaults.getMaxRecordingLength().toString());

    stringBuffer.append("\n  -+ expiry time=" + vmDefaults.getExpiryTime().toString());

    stringBuffer.append("\n  -+ language id=" + vmDefaults.getLanguageId());

    stringBuffer.append("\n  -+ operator number=" + vmDefaults.getOperatorNumber());

    stringBuffer.append("\n  -+ total message time=" + vmDefaults.getTotalMsgTime().toString());

    stringBuffer.append("\n  -+ broadcast expiry time=" + vmDefaults.getBroadcastExpiryTime().toString());

    stringBuffer.append("\n  -+ max broadcast length=" + vmDefaults.getMaxBroadcastLength().toString());

    stringBuffer.append("\n  -+ broadcast mwi=" + vmDefaults.getBroadcastMwi().toString());

    stringBuffer.append("\n  -+ play callerId=" + vmDefaults.getPlayCallerId().toString());

    return stringBuffer.toString();
  }

  /**
   * Voicemail defaults come from the system manager MBean, shared with the timezone, NTP and
   * security methods.
   */
  public CUEVoicemailDefaults getCUEVoicemailDefaults() {

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;
    CUEVoicemailDefaults vmDefaults = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      vmDefaults = systemMgrMbean.retrieveVoiceMailDefaults();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUEVoicemailDefaultsInfo(vmDefaults));

    return vmDefaults;
  }

  /**
   * Prints the defaults, then calls updateVoiceMailDefaults; true only when no exception occurred.
   */
  public boolean setCUEVoicemailDefaults(CUEVoicemailDefaults vmDefaults) {
    System.out.println(getCUEVoicemailDefaultsInfo(vmDefaults));

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      systemMgrMbean.updateVoiceMailDefaults(vmDefaults);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUEVoicemailDefaults(CUEVoicemailDefaults vmDefaults) {
    return false;
  }

  /**
   * Wraps the timezone string in a two-line report, or a not-found line when it is null.
   */
  public String getCUETimezoneInfo(String timezone) {
    StringBuffer stringBuffer = new StringBuffer();

    if (timezone == null) {
      stringBuffer.append("\n-. CUETimeZone not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUETimeZone...");

    stringBuffer.append("\n  -+ timezone=" + timezone);

    return stringBuffer.toString();
  }

  /**
   * Reads the timezone string from the system manager; null both on failure and when the server
   * returns none.
   */
  public String getCUETimezone() {

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;
    String timezone = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      timezone = systemMgrMbean.retrieveTimezone();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUETimezoneInfo(timezone));

    return timezone;
  }

  /**
   * Prints the timezone, then calls updateTimezone with it unchanged; false on any exception.
   */
  public boolean setCUETimezone(String timezone) {
    System.out.println(getCUETimezoneInfo(timezone));

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      systemMgrMbean.updateTimezone(timezone);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  /**
   * Servers are numbered from 1 in the report, unlike the zero-based lists above.
   */
  public String getCUENTPServersInfo(CUENTPServer[] servers) {
    StringBuffer stringBuffer = new StringBuffer();

    if (servers == null) {
      stringBuffer.append("\n-. CUENTPServer not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUENTPServers...");

    if (servers != null) {
      for (int index = 0; index < servers.length; index++) {
        // For two servers the lines read "Server[1]=" and "Server[2]=" followed by each address;
        // elements must be non-null.
        stringBuffer.append("\n  =+ Server[" + (index + 1) + "]=" + servers[index].getServerAddress());
      }
    }

    return stringBuffer.toString();
  }

  /**
   * Fetches every NTP server entry from the system manager; null on failure.
   */
  public CUENTPServer[] getCUENTPServers() {

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;
    CUENTPServer[] servers = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      servers = systemMgrMbean.retrieveAllNTPServers();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUENTPServersInfo(servers));

    return servers;
  }

  public boolean setCUENTPServers(CUENTPServer[] servers) {
    System.out.println(getCUENTPServersInfo(servers));

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  public boolean testCUENTPServers(CUENTPServer server) {
    return false;
  }

  /**
   * Null input gives a not-found line; all eight wrapper values must be non-null because toString
   * is called on each.
   */
  public String getCUESecurityDefaultsInfo(CUESecurityDefaults seDefaults) {
    StringBuffer stringBuffer = new StringBuffer();

    if (seDefaults == null) {
      stringBuffer.append("\n-. CUESecurityDefaults not found.");

      return stringBuffer.toString();
    }

    stringBuffer.append("\n-+ CUESecurityDefaults...");

    stringBuffer.append("\n -+ Max Password length=" + seDefaults.getMaxPasswordLength().toString());
    stringBuffer.append("\n -+ Max Min Password length=" + seDefaults.getMinPasswordLength().toString());
    stringBuffer.append("\n -+ Max Max Pin length=" + seDefaults.getMaxPinLength().toString());
    stringBuffer.append("\n -+ Max Min Pin length=" + seDefaults.getMinPinLength().toString());
    stringBuffer.append("\n -+ Max Password expiry enable=" + seDefaults.getPasswordExpiryEnable().toString());
    stringBuffer.append("\n -+ Max Password expiry time=" + seDefaults.getPasswordExpiryTime().toString());
    stringBuffer.append("\n -+ Max Pin expiry enable=" + seDefaults.getPinExpiryEnable().toString());
    stringBuffer.append("\n -+ Max Pin expiry time=" + seDefaults.getPinExpiryTime().toString());

    return stringBuffer.toString();
  }

  /**
   * Reads the password and PIN policy from the system manager and prints it on success.
   */
  public CUESecurityDefaults getCUESecurityDefaults() {

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;
    CUESecurityDefaults seDefaults = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      seDefaults = systemMgrMbean.retrieveSecurityDefaults();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return null;
    }

    System.out.println(getCUESecurityDefaultsInfo(seDefaults));

    return seDefaults;
  }

  /**
   * Prints the policy, then calls updateSecurityDefaults; false on any exception.
   */
  public boolean setCUESecurityDefaults(CUESecurityDefaults seDefaults) {
    System.out.println(getCUESecurityDefaultsInfo(seDefaults));

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      systemMgrMbean.updateSecurityDefaults(seDefaults);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    return true;
  }

  /**
   * Sends the caller's defaults first and returns false only if that send fails. It then sends
   * three fixed policies in turn, whose failures are recorded and printed but do not change the
   * result, so once the first update succeeds the method returns true.
   */
  public boolean testCUESecurityDefaults(CUESecurityDefaults seDefaults) {

    String mgmtName = "Ipce:name=CUESystemMgr";
    CUESystemMgrMBean systemMgrMbean = null;

    try {
      systemMgrMbean = (CUESystemMgrMBean) getMbean(mgmtName, CUESystemMgrMBean.class);

      systemMgrMbean.updateSecurityDefaults(seDefaults);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);

      return false;
    }

    // Password-only policy: lengths 4 to 16, expiry enabled after 15; the PIN fields are left as a
    // fresh object leaves them.
    CUESecurityDefaults seDefaults1 = new CUESecurityDefaults();
    seDefaults1.setMaxPasswordLength(new Integer(16));
    seDefaults1.setMinPasswordLength(new Integer(4));
    seDefaults1.setPasswordExpiryEnable(new Boolean(true));
    seDefaults1.setPasswordExpiryTime(new Integer(15));

    try {
      systemMgrMbean.updateSecurityDefaults(seDefaults1);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);
    }

    // Same password values, but the four PIN fields are set to null explicitly, so the server sees
    // explicit nulls rather than untouched fields.
    seDefaults1 = new CUESecurityDefaults();
    seDefaults1.setMaxPasswordLength(new Integer(16));
    seDefaults1.setMinPasswordLength(new Integer(4));
    seDefaults1.setPasswordExpiryEnable(new Boolean(true));
    seDefaults1.setPasswordExpiryTime(new Integer(15));
    seDefaults1.setMaxPinLength(null);
    seDefaults1.setMinPinLength(null);
    seDefaults1.setPinExpiryEnable(null);
    seDefaults1.setPinExpiryTime(null);

    try {
      systemMgrMbean.updateSecurityDefaults(seDefaults1);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);
    }

    // PIN-only policy: lengths 6 to 16, expiry enabled after 15, with the password fields left
    // unset.
    seDefaults1 = new CUESecurityDefaults();
    seDefaults1.setMaxPinLength(new Integer(16));
    seDefaults1.setMinPinLength(new Integer(6));
    seDefaults1.setPinExpiryEnable(new Boolean(true));
    seDefaults1.setPinExpiryTime(new Integer(15));

    try {
      systemMgrMbean.updateSecurityDefaults(seDefaults1);
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);
    }

    return true;
  }

  /**
   * Runs every getter in a fixed order, so each prints its own report to standard output; the
   * returned text is the string form of each result, and a failed getter adds the text null.
   */
  public String getCUEAllConfig() {
    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append(getCUEUsers());

    stringBuffer.append(getCUEGroups());

    stringBuffer.append(getCUEMailboxes());

    stringBuffer.append(getCUEApplications());

    stringBuffer.append(getCUETriggers());

    stringBuffer.append(getCUESipTrigger());

    stringBuffer.append(getCUEVoicemailDefaults());

    stringBuffer.append(getCUETimezone());

    stringBuffer.append(getCUENTPServers());

    stringBuffer.append(getCUESecurityDefaults());

    return stringBuffer.toString();
  }

  /**
   * Connects with the given protocol, reads the whole configuration once and always closes in the
   * finally block; connection or read failures are recorded and printed, not thrown.
   */
  public void doPerformaceTest(String protocol) {
    System.out.println("-> JMXRmiTransportService.doPerformaceTest.protocol=" + protocol);

    // Both hosts come from the same system property and default to the loopback address, so the
    // registry and server are assumed to share a host.
    String serverHost = System.getProperty("cp.device.host", "127.0.0.1");
    String namingHost = System.getProperty("cp.device.host", "127.0.0.1");
    String username = "demo-user";
    String password = "PASSWORD_PLACEHOLDER";

    try {
      // If connect throws, getCUEAllConfig is skipped and control goes straight to the catch
      // block.
      connect(protocol, serverHost, namingHost, username, password);

      getCUEAllConfig();
    } catch (Exception exp) {
      lastStackTrace = ExceptionUtil.exGetStackTrace(exp);

      System.out.println(lastStackTrace);
    } finally {
      // Runs even when connect failed; close checks connector for null, so a fresh client has
      // nothing to close.
      close();
    }

    System.out.println("<- JMXRmiTransportService.doPerformaceTest.protocol=" + protocol);
  }

  /**
   * Runs the SOAP pass and then the RMI pass on one client, so the second connect replaces the
   * fields set by the first.
   */
  public static void main(String[] args) throws Exception {
    System.out.println("JMXRmiTransportService.start");

    CUEMgmtClient cueMgmtClient = new CUEMgmtClient();

    //soap
    cueMgmtClient.doPerformaceTest(CUEMgmtClient.SOAP_PROTOCOL);

    //rmi
    cueMgmtClient.doPerformaceTest(CUEMgmtClient.RMI_PROTOCOL);

    System.out.println("JMXRmiTransportService.end");
  }
}
