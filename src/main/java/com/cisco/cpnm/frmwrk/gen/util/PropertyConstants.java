/*
 * Shared string constants for the property store: key names under which settings are saved, and
 * default text for many of them. Numbers and booleans are kept as text too, because the property
 * manager casts every stored value to String. PropertyMgr implements this interface, so it can use
 * these names without qualifying them.
 */
package com.cisco.cpnm.frmwrk.gen.util;

public interface PropertyConstants {

  public static final String CONFIG_FILE = "configfile";

  /**
   * Numeric defaults are decimal text, so a caller must parse them, e.g. Integer.parseInt("30"),
   * before doing arithmetic with them.
   */
  public static final String CLUSTERPOLLING_DEFAULT = "30";
  public static final String LEDPOLLING_DEFAULT = "10";
  public static final String VIEWPOLLING_INTERVAL_DEFAULT = "5";
  public static final String GRAPHPOLLING_INTERVAL_DEFAULT = "5";
  public static final String STARTUP_FP_DEFAULT = "false";
  public static final String STARTUP_TOPO_DEFAULT = "true";
  public static final String SHUTDOWN_PORTS_DEFAULT = "false";

  public static final String CISCO_PKG_SEARCH_INTERVAL_DEFAULT = "Monthly";
  /**
   * These are stored values rather than key names; the four proxy address and port entries default
   * to empty strings.
   */
  public static final String ENABLE_PROXY_SERVERS = "false";
  public static final String USE_PROXY_SERVERS = "false";
  public static final String HTTP_PROXY_ADDRESS = "";
  public static final String HTTP_PROXY_PORT = "";
  public static final String HTTPS_PROXY_ADDRESS = "";
  public static final String HTTPS_PROXY_PORT = "";
  public static final String APPLICATION_UPDATES_AUTO_LAUNCH_DEFAULT = "On";

  // defaults for frontpanel device tree
  public static final String FRONTPANEL_DEVICETREEWIDTH_DEFAULT = "150";
  /**
   * Sizes are text like the other defaults and need parsing before use.
   */
  public static final String FRONTPANEL_DEVICETREEHEIGHT_DEFAULT =  "100";

  // defaults for topology device tree
  public static final String TOPOLOGY_DEVICETREEWIDTH_DEFAULT =  "150";
  public static final String TOPOLOGY_DEVICETREEHEIGHT_DEFAULT =  "100";

  /**
   * Every health check defaults to "true"; each has a matching key in the health section further
   * down.
   */
  public static final String HEALTH_BANDWIDTH_UTIL_DEFAULT = "true";
  public static final String HEALTH_PKT_ERRORS_DEFAULT = "true";
  public static final String HEALTH_POE_UTIL_DEFAULT = "true";
  public static final String HEALTH_CPU_UTIL_DEFAULT = "true";
  public static final String HEALTH_MEM_UTIL_DEFAULT = "true";
  public static final String HEALTH_TEMP_DEFAULT = "true";
  public static final String HEALTH_TCAM_UTIL_DEFAULT = "true";

  // Cluster property keys
  public static final String CLUSTERDATA_PROPNAME = "clusterdata";
  /**
   * Keys are matched case-sensitively by the Hashtable lookups in PropertyMgr, so "clusterLED" and
   * "clusterled" would be separate entries.
   */
  public static final String CLUSTERPOLLING_PROPNAME = "clusterdatapolling";
  public static final String LEDDATA_PROPNAME = "clusterLED";
  public static final String LEDPOLLING_PROPNAME = "leddatapolling";

  // Polling interval property keys
  public static final String VIEWPOLLING_INTERVAL_PROPNAME = "ViewPollingInterval";
  public static final String GRAPHPOLLING_INTERVAL_PROPNAME = "GraphPollingInterval";

  // Startup and Shutdown Property keys
  public static final String STARTUP_FP_PROPNAME = "StartupFP";
  public static final String STARTUP_TOPO_PROPNAME = "StartupTopo";
  public static final String SHUTDOWN_PORTS_PROPNAME = "AdminShutdownPorts";

  //Front Panel support
  public static final String FRONTPANEL_ENABLED_DEVS = "frontpanelenabled_devs";
  public static final String FRONTPANEL_DEV_ORDER = "frontpaneldevorder";

  // Check for Cisco application updates
  public static final String CISCO_PKG_SEARCH_INTERVAL = "CiscoPkgSearchInterval";

  public static final String CISCO_PKG_SEARCH_LAST_POLL = "CiscoPkgSearchLastInterval";

  /**
   * The value is plain text such as the "On" default above, not a boolean.
   */
  public static final String APPLICATION_UPDATES_AUTO_LAUNCH = "ApplicationUpdatesAutoLaunch";

  // Front Panel width/height
  public static final String FRONTPANEL_DEVICETREE_WIDTH = "devicetreewidth";
  public static final String FRONTPANEL_DEVICETREE_HEIGHT =  "devicetreeheight";

  // Internal TFTP server default directory
  public static final String INTERNAL_TFTP_PATH_PROPERTY = "InternalTFTPDefaultPath";
  /**
   * Not a compile-time constant: it is read from the JVM's user.home when the interface is
   * initialized, so it is not inlined into other classes. With user.home "/home/u" and "/" as
   * separator, the backup location below becomes "/home/u/.networkassistant/backups" and the
   * settings location "/home/u/.networkassistant".
   */
  public static final String INTERNAL_TFTP_PATH_DEFAULT = System.getProperty("user.home");

  // Directory for config backup & restore
  public static final String BACKUP_RESTORE_LOCATION = INTERNAL_TFTP_PATH_DEFAULT + System.getProperty("file.separator") + ".networkassistant" + System.getProperty("file.separator") + "backups";

  // User settings directory
  public static final String USER_SETTINGS_LOCATION = INTERNAL_TFTP_PATH_DEFAULT + System.getProperty("file.separator") + ".networkassistant";

  public static final String CONFIG_AUTO_SAVE = "true";

  // Topology View Property keys
  public static final String TOPOLOGY_DEVICETREE_WIDTH = "tpvdevicetreewidth";
  public static final String TOPOLOGY_DEVICETREE_HEIGHT =  "tpvdevicetreeheight";
  /**
   * The device order is stored as a single string value like every other entry.
   */
  public static final String TOPOLOGY_TREE_DEV_ORDER = "topologytreedevorder";

  // ----------------------- System Health-related properties --------------------

  public static final String HEALTH_BANDWIDTH_UTIL = "healthbandwidthutil";
  public static final String HEALTH_PKT_ERRORS = "healthpkterrors";
  public static final String HEALTH_POE_UTIL = "healthpoeutil";
  public static final String HEALTH_CPU_UTIL = "healthcpuutil";
  public static final String HEALTH_MEM_UTIL = "healthmemutil";
  public static final String HEALTH_TEMP = "healthtemp";
  public static final String HEALTH_TCAM_UTIL = "healthtcamutil";

}
