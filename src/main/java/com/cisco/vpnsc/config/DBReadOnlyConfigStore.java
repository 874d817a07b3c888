/*
 * Reads a host's configuration properties and refuses every write operation by throwing
 * UnsupportedOperationException. init resolves the local host name, parses that host's properties
 * out of the boot config and hands them to the init listeners. The first readConfigForHost call
 * for the local host returns those boot properties. Later calls log in and go through
 * getActualConfig, getHost, getHostProperties, buildProperties and loadProperties to parse the
 * property text stored for the host in the repository. Only the local host is served; any other
 * name raises reason code 200.
 */
package com.cisco.vpnsc.config;

import com.cisco.vpnsc.common.VpnscInetAddress;
import com.cisco.vpnsc.conf.ConfigStore;
import com.cisco.vpnsc.conf.ConfigStoreException;
import com.cisco.vpnsc.repository.RepException;
import com.cisco.vpnsc.repository.Repository;
import com.cisco.vpnsc.repository.devices.VPNSCHost;
import com.cisco.vpnsc.repository.devices.VPNSCHostManager;
import com.cisco.vpnsc.repository.devices.VPNSCHostProperties;
import com.cisco.vpnsc.repository.rbac.RbacManager;
import com.cisco.vpnsc.repository.rbac.RbacPasswdUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public class DBReadOnlyConfigStore extends ConfigStore
{
  /**
   * Resolved in init and used only to select the boot-config properties.
   */
  private String mLocalHostName;
  /**
   * Boot-time properties, kept until the first local-host readConfigForHost call takes them and
   * sets this to null.
   */
  private Properties mProperties;

  /**
   * Reason codes become the message of the UnsupportedOperationException: 100 for the write
   * methods, 200 for a host other than the local one.
   */
  private static final int READ_WRITE_OP = 100;
  private static final int NON_LOCAL_HOST = 200;

  public DBReadOnlyConfigStore() {
  }

  /**
   * Holds the inherited INIT_LOCK so that concurrent init calls run one after another.
   */
  public void init() throws ConfigStoreException {
    synchronized (INIT_LOCK) {
        // Read the bootConfig file
      ConfigStore.readBootConfig();
      // Cleared before loading, so if the host name cannot be resolved the store stays marked as
      // not initialized.
      mInited = false;
      try {
            // Obtain local host name
          mLocalHostName = VpnscInetAddress.getLocalHost().getHostName();

            // Read bootup configuration
          mProperties = getPropertiesDirect(mLocalHostName);
      } catch (UnknownHostException ex) {
          throw new ConfigStoreException("Cannot resolve local host", 
            500);
      }
      mInited = true;
      // Listeners receive the same Properties object that the first local-host readConfigForHost
      // call later returns.
      informInitListeners(mProperties);
    }
  }

  /**
   * For example, right after init, a call for the local host returns the boot properties and
   * clears mProperties, so a second call for that host reads from the repository.
   */
  public synchronized Properties readConfigForHost(
      String hostName,
      String version
    ) throws ConfigStoreException
  {
    if ((mProperties != null) && ConfigStore.isLocalHost(hostName)) {
      Properties ret = mProperties;
      mProperties = null;
      return ret;
    }
    else {
      // Every exception except ConfigStoreException is wrapped, including the
      // UnsupportedOperationException from getActualConfig for a non-local host. Logout runs in
      // finally even on failure.
      loginToDB();
      try{
        Properties actualConfig = getActualConfig(version, hostName);
        return actualConfig;
      }
      catch(Exception exc){
        exc.printStackTrace();
        if(exc instanceof ConfigStoreException){
          throw (ConfigStoreException)exc;
        }
        else{
          throw new ConfigStoreException("Failed to init ConfigStore", exc);
        }
      }
      finally{
        logoutOfDB();
      }
    }
  }

  public String createVersion(String hostName, Properties cfg)
    throws ConfigStoreException
  {
    // Always throws, so the return statement is never reached. The same holds for each write
    // method below.
    throwUnsupportedException(READ_WRITE_OP);
    return null;
  }

  public String setCurrentVersion(String hostName, String olderVersion)
    throws ConfigStoreException
  {
    throwUnsupportedException(READ_WRITE_OP);
    return null;
  }

  public String saveConfigForHost(String hostName, Properties cfg, String version) 
  throws ConfigStoreException
  {
    throwUnsupportedException(READ_WRITE_OP);
    return null;
  }

  public void saveConfigsForHosts(Map map) 
    throws ConfigStoreException
  {
    throwUnsupportedException(READ_WRITE_OP);
  }

  public String[] getVersions(String hostName) throws ConfigStoreException
  {
    throwUnsupportedException(READ_WRITE_OP);
    return null;
  }

  protected Properties getActualConfig(
      String version,
      String hostName
    ) throws ConfigStoreException
  {
    // Only this check uses hostName; getHost(null) below looks up the local host on its own.
    if (!ConfigStore.isLocalHost(hostName)) {
      throwUnsupportedException(NON_LOCAL_HOST);
    }


    VPNSCHost host = getHost(null);

    // A null or empty version selects the latest stored properties.
    VPNSCHostProperties hprops = getHostProperties(host, version);
    return buildProperties(hprops);

  }

  /**
   * Reads the host properties directly from the boot configuration,
   * without the caching layer.
   */
  protected Properties getPropertiesDirect(String hostName) 
    throws ConfigStoreException 
  {
    if (!ConfigStore.isLocalHost(hostName)) {
      throwUnsupportedException(NON_LOCAL_HOST);
    }


    // The boot config text is read again here, and the properties string for the host is parsed by
    // loadProperties.
    ConfHostProperties chp = 
      new ConfHostProperties(hostName, ConfigStore.readBootConfig());
    Properties initCfg =  loadProperties(chp.getPropertiesStr());
    return initCfg;
  }

  
  /**
   * A null name stands for the local host. The name must match exactly one repository row: zero
   * rows raise code 500 and more than one raises 600.
   */
  protected VPNSCHost getHost(String hostName) throws ConfigStoreException
  {
    try {
      if (hostName == null) {
        hostName = VpnscInetAddress.getLocalHost().getHostName();
      }
    }
    catch (UnknownHostException ex) {
      throw new ConfigStoreException("Cannot obtain hostname", 
        500);
    }

    // Obtain the database access object to read the host properties
    Repository repository = new Repository();
    VPNSCHostManager hostMgr = repository.getVPNSCHostManager();


    // Quotes are doubled so the host name stays inside the SQL literal
    Collection coll = hostMgr.getVPNSCHosts("HOST_NAME = '" + hostName.replace("'", "''") + "'");
    if ((coll == null) || (coll.size() == 0)) {
      throw new ConfigStoreException(
        "No VPNSCHost entry in the database for " + 
        hostName, 500);
    }

    if (coll.size() > 1) {
      throw new ConfigStoreException(
        "Too many VPNSCHost entries for " + hostName, 
        600);
   }

    VPNSCHost vpnschost;
    // The checks above guarantee that the collection holds exactly one element.
    vpnschost = (VPNSCHost)(coll.iterator().next());

    return vpnschost;
  }

  protected VPNSCHostProperties getHostProperties(
      VPNSCHost host,
      String version
    ) throws ConfigStoreException
  {
    VPNSCHostProperties hprops = null;

    // An empty version string is treated the same as null and selects the latest properties.
    if ((version != null) && !version.equals("")) {
      hprops = host.getVPNSCHostProperties(version);
    }
    else {
      hprops = host.getLatestVPNSCHostProperties();
    }

    if (hprops == null) {
      throw new ConfigStoreException("No VPNSCHost properties", 
        600);
    }
    return hprops;
  }

  protected Properties buildProperties(VPNSCHostProperties hprops)
    throws ConfigStoreException
  {
    String propertiesStr = hprops.getDcplPropertyFile();
    // Text that is only whitespace counts as empty and is rejected with code 600.
    if ((propertiesStr == null) || (propertiesStr.trim()).equals("")) {
      throw new ConfigStoreException("VPNSCHost properties data is empty",
        600);
    }

    return loadProperties(propertiesStr);
  }

  protected Properties loadProperties(String propertiesStr)
    throws ConfigStoreException
  {
    Properties actualConfig = new Properties();

    try {
      // The text is read as characters, so no charset conversion takes place.
      actualConfig.load(
        new StringReader(propertiesStr)
      );
    }
    catch (IOException ioe) {
      throw new ConfigStoreException(
        "Could not load properties from the database", ioe);
    }

    return actualConfig;
  }

  /**
   * Never returns normally, which is why callers still follow it with a return statement.
   */
  private void throwUnsupportedException(int reason) {
    throw new UnsupportedOperationException(reason + "");
  }


  /**
   * Logs in with the backend user name and password from RbacPasswdUtil. A RepException is turned
   * into an unchecked RuntimeException that keeps it as the cause.
   */
  protected void loginToDB(){
	    try{
      RbacManager.instance().login(RbacPasswdUtil.getInstance().getBackendUserName(), 
			                                     RbacPasswdUtil.getInstance().getBackendUserPasswd());
	    }
	    catch(RepException repex){
        repex.printStackTrace();
        RuntimeException re = new RuntimeException("Invalid credentials...", repex);
        throw re;
      }
  }

  /**
   * Callers pair this with loginToDB in a finally block; in this class it has no effect.
   */
  protected void logoutOfDB(){
      //Do nothing
  }
}
