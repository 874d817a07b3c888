/*
 * Per-host cache of property versions that maps a version string to the stored host-properties
 * record together with its parsed Properties, and tracks the latest version. Lookups with a null
 * or empty version fall back to the latest. updateVersions drops cached versions missing from a
 * given list, and the add methods insert new ones. All non-private methods synchronize on the
 * entry, and the map itself is a synchronized wrapper.
 */
package com.cisco.vpnsc.config;

import com.cisco.vpnsc.conf.ConfigStoreException;
import com.cisco.vpnsc.repository.devices.VPNSCHost;
import com.cisco.vpnsc.repository.devices.VPNSCHostProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class DBCSCacheEntry
{
  /**
   * Pairs one host-properties record with its parsed Properties.
   */
  static private class RHS
  {
    VPNSCHostProperties hostProps;
    Properties props;
    
    RHS(VPNSCHostProperties hProps, Properties props)
    {
      this.hostProps = hProps;
      this.props = props;
    }
    
    void update(Properties props)
    {
      this.props = props;
    }
    
    Properties getProperties()
    {
      return this.props;
    }
    
    VPNSCHostProperties getHostProperties()
    {
        return this.hostProps;
    }
  }
  
  private VPNSCHost mVpnscHost;
  private String mLatestVersion;
  private Map mMap;
  
  DBCSCacheEntry( VPNSCHost host, VPNSCHostProperties hprops, Properties props)
          throws ConfigStoreException
  {
    mMap = Collections.synchronizedMap(new HashMap());
    mLatestVersion = hprops.getDcplVersion();
    mVpnscHost = host;
    mMap.put(mLatestVersion, new RHS(hprops, props));
  }
  
  VPNSCHost getHost()
  {
    return mVpnscHost;
  }
  
  private synchronized RHS getRHS( String version)
  {
    // Null or empty means the latest version; an unknown version gives null.
    if ((version == null) || version.equals(""))
    {
      version = mLatestVersion;
    }
    return (RHS) mMap.get(version);
  }

  synchronized String getLatestVersion()
  {
    return mLatestVersion;
  }
  
  synchronized VPNSCHostProperties getHostProperties( String version)
  {
    RHS val = getRHS(version);
    if (val != null)
    {
      return val.getHostProperties();
    }
    return null;
  }

  synchronized Properties getProperties( String version)
  {
    RHS val = getRHS(version);
    if (val != null)
    {
      return val.getProperties();
    }
    return null;
  }

  /**
   * Keeps only the cached versions that appear in versions, setting each matched array slot to
   * null in the caller's array. Example: cached {a, b, c} with versions [a, c] removes b and
   * leaves the array [null, null].
   */
  synchronized void updateVersions( String latestVersion, String[] versions)

  {
    mLatestVersion = latestVersion;
    Iterator iter = mMap.keySet().iterator();
    ArrayList al = new ArrayList();
    while ( iter.hasNext())
    {
      String ver = ( String) iter.next();
      boolean notFound = true;
      for (int i = 0; i < versions.length; i++)
      {
        if (versions[i] != null)
        {
          if (ver.equals(versions[i]))
          {
            versions[i] = null;
            notFound = false;
            break;
          }
        }
      }
      if ( notFound)
      {
        al.add( ver);
      }
    }
    // Removals are collected first and done after iteration, because removing during keySet
    // iteration would throw ConcurrentModificationException.
    for (int i = 0; i < al.size(); i++)
    {
      mMap.remove(al.get(i));
    }
  }
  
  /**
   * Adds or replaces a version without changing the latest one.
   */
  synchronized void add( VPNSCHostProperties hProps, Properties props)
  {
    RHS value = new RHS(hProps, props);
    mMap.put( hProps.getDcplVersion(), value);
  }
  
  synchronized void add( VPNSCHostProperties hProps, Properties props, String[] versions)
  {
    // The new version becomes the latest, and versions must contain it, or updateVersions removes
    // the entry just added.
    mLatestVersion = hProps.getDcplVersion();
    RHS value = new RHS(hProps, props);
    mMap.put(mLatestVersion, value);
    updateVersions( mLatestVersion, versions);
  }
}
