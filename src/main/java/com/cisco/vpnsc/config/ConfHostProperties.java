/*
 * Fetches a host's most recently saved properties text directly over JDBC, taking the driver and
 * URL from the boot properties and the credentials from BootStrapHelper. The constructor resolves
 * the host name, opens a connection, looks up the host ID by name, then reads every properties row
 * for that ID and keeps the one with the newest SAVE_TIME. The connection is closed before the
 * constructor returns, and the text is then read through getPropertiesStr. Failures surface as
 * ConfigStoreException with code 500 for a missing host or properties, 700 for missing settings
 * and 800 for connection errors.
 */
package com.cisco.vpnsc.config;

import com.cisco.vpnsc.common.BootStrapHelper;
import com.cisco.vpnsc.common.VpnscInetAddress;
import com.cisco.vpnsc.conf.ConfigStoreException;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Properties;
import java.util.TreeMap;

public final class ConfHostProperties
{
  private static String VPNSC_HOST_TABLE = "VPNSC_HOST";
  private static String VPNSC_HOST_PROPS_TABLE = "VPNSC_HOST_PROPERTIES";
  private static String VPNSC_HOST_ID = "VPNSC_HOST_ID";
  private static String SAVE_TIME = "SAVE_TIME";
  
  private String mPropertiesStr;

  public ConfHostProperties(String hostName, Properties bootProps) throws ConfigStoreException
  {
    try
    {
      // A null host name means the local machine.
      if (hostName == null)
        hostName = VpnscInetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException ex)
    {
      throw new ConfigStoreException("Cannot obtain hostName", 500);
    }
    Connection conn = getConnection(bootProps);
    try {
      long hostID = getHostId(hostName, conn);

      mPropertiesStr = getHostProperties(hostID, hostName, conn);
    }
    finally {
      // The connection is closed whether or not the lookups succeed; a close error is printed, not
      // thrown.
      try {
        conn.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
  
  private long getHostId(String hostName, Connection conn) throws ConfigStoreException
  {
    try
    {
      PreparedStatement stmt;
      ResultSet rs;
      StringBuffer sql;
      sql = new StringBuffer(80);
      sql.append("select ").append("ID").append(" from ").append(VPNSC_HOST_TABLE)
          .append(" where ").append("HOST_NAME").append(" = ?");

      // The host name is bound as a parameter; if several rows match, the first row's ID is used.
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (rs.next() == false)
      {
        throw new ConfigStoreException(
            "No VPNSCHost entry in the database for " + hostName,
            500);
      }
      return rs.getLong(1);
    }
    catch (SQLException sqle)
    {
      throw new ConfigStoreException("Error in retrieving host info from the database", sqle);
    }
  }
  
  private String getHostProperties(long hostID, String hostName, Connection conn) throws ConfigStoreException
  {
    try
    {
      Statement stmt;
      ResultSet rs;
      StringBuffer sql;

      stmt = conn.createStatement();
      sql = new StringBuffer(160);
      sql.append("select ").append(SAVE_TIME).append(", ")
          .append("DCPL_PROPERTY_FILE").append(" from ")
          .append(VPNSC_HOST_PROPS_TABLE).append(" where ")
          .append(VPNSC_HOST_ID).append(" = ").append(hostID);
      rs = stmt.executeQuery(sql.toString());
      // newest save time first
      TreeMap tm = new TreeMap(new Comparator(){
        public int compare(Object o1, Object o2)
        {
          String t1 = (String)o1;
          String t2 = (String)o2;
          Timestamp ts1 = Timestamp.valueOf(t1);
          Timestamp ts2 = Timestamp.valueOf(t2);
          if (ts1.before(ts2))
            return 1;
          else if (ts1.equals(ts2))
            return 0;
          else
            return -1;
        }
        // Two comparators are equal only when they are the same object.
        public boolean equals(Object o)
        {
          return (this == o);
        }
      }
      );
      while (rs.next())
      {
        String t = rs.getString(1);
        String props = rs.getString(2);
        // Rows with equal save times compare as 0, so the later row's text replaces the earlier
        // one in the map.
        tm.put(t, props);
      }
      if (tm.size() > 0)
      {
        // The first key in this reversed order is the newest save time.
        String key = (String)tm.keySet().iterator().next();
        String props = (String)tm.get(key);
        return props;
      }
      else
      {
        throw new ConfigStoreException(
            "No VPNSCHost properties in the database for " + hostName,
            500);
      }
    }
    catch (SQLException sqle)
    {
      throw new ConfigStoreException("Error in retrieving properties from the database", sqle);
    }
  }

  public String getPropertiesStr()
  {
    return mPropertiesStr;
  }

  private Connection getConnection(Properties bootProps) throws ConfigStoreException
  {
      // A missing driver, URL, user name or password stops with code 700 before any connection
      // attempt.
      String driver = bootProps.getProperty("repository.persistence.driver");

      if (driver == null) {
          throw new ConfigStoreException(
              "Driver property not found",
              700);
      }
      String url = bootProps.getProperty("repository.persistence.url");
      if (url == null)
      {
        throw new ConfigStoreException(
            "URL property not found",
            700);
      }
      BootStrapHelper bsh = BootStrapHelper.getInstance();
      String userName = bsh.getRepositoryUid();
      String password = bsh.getRepositoryPasswd();
      
      if (userName == null)
      {
        throw new ConfigStoreException(
            "Username not found",
            700);
      }
      if (password == null)
      {
        throw new ConfigStoreException(
            "Password not found",
            700);
      }
      Connection conn = null;
      try
      {
        // Loads the driver class so DriverManager can find it; any failure here, including a
        // missing class, is wrapped with code 800.
        Class.forName(driver);
        conn = DriverManager.getConnection(url, userName, password);
        if (conn == null)
        {
          throw new ConfigStoreException(
              "Cannot open connection to the database to read configuration",
              800);
        }
        // The connection is returned with auto-commit turned off.
        conn.setAutoCommit(false);
        return conn;
      } catch (Exception e)
      {
        throw new ConfigStoreException(
            "Cannot open connection to the database to read configuration",
            800, e);
      }
  }
  
  /**
   * Manual check that loads boot properties from a fixed file and prints the local host's
   * properties text.
   */
  public static void main(String[] args) throws Exception
  {
    Properties p = new Properties();
    p.load(new FileInputStream("/vob/ntg/dev/etc/boot.properties"));
    ConfHostProperties chp = new ConfHostProperties(InetAddress.getLocalHost().getHostName(), p);
    System.out.println(chp.getPropertiesStr());
  }
}
