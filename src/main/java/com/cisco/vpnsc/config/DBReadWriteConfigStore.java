/*
 * Adds versioned writes and a per-host cache on top of the read-only store. Each write logs in,
 * builds a "host_version" key, and holds that key's lock while it reads the host, commits a
 * VPNSCHostProperties row in a Transaction and updates the host's DBCSCacheEntry. mCache maps each
 * host name to an entry built from the latest stored properties on first use; getActualConfig
 * serves configurations from that entry and fills it on a miss. Locks are taken per host
 * (mHostLockMap) and per host and version (mHostVerLockMap), and each one is released in a finally
 * block. New version strings come from nextVersion, which keeps a single counter shared by all
 * instances.
 */
package com.cisco.vpnsc.config;

import com.cisco.vpnsc.conf.ConfigStoreException;
import com.cisco.vpnsc.conf.LockMap;
import com.cisco.vpnsc.repository.RepException;
import com.cisco.vpnsc.repository.dbaccess.Transaction;
import com.cisco.vpnsc.repository.devices.VPNSCHost;
import com.cisco.vpnsc.repository.devices.VPNSCHostProperties;
import com.cisco.vpnsc.repository.rbac.RbacManager;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DBReadWriteConfigStore extends DBReadOnlyConfigStore {

    /**
     * Maps a host name to its DBCSCacheEntry. The map makes single get and put calls atomic, while
     * the check-then-put in getCacheEntry runs under the per-host lock.
     */
    private Map mCache;
    private LockMap mHostLockMap;
    private LockMap mHostVerLockMap;
    /**
     * Last version number issued. It is static, so numbers stay unique across every instance in
     * the JVM, and it is guarded by the class lock in nextVersion.
     */
    private static long sLastVersion;
    
    public DBReadWriteConfigStore() {
        super();

        mCache = Collections.synchronizedMap(new HashMap());
        mHostLockMap = new LockMap();
        mHostVerLockMap = new LockMap();
    }

    public String createVersion(String hostName, Properties cfg) 
        throws ConfigStoreException {
        loginToDB();
        try{
        VPNSCHost host = null;
        VPNSCHostProperties hprops = null;
        String newVersion = null;

        // The key uses the latest version from before the new row is added, so concurrent writes
        // to a host's latest version serialize on it.
        String key = getKey(hostName, null);
        try{
        synchronized (mHostVerLockMap.getLock(key)) {
        host = getHost(hostName);
        if (cfg == null) {
            cfg = getActualConfig(null, hostName);
            // Cloned so that the new version's cache entry does not share the Properties object
            // already cached for the previous latest version.
            cfg = (Properties) cfg.clone();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        cfg.save(baos, "");
        String propData = baos.toString();

        // The new version string is the current time in milliseconds, moved forward when needed
        // so that each version string is unique.
        newVersion = nextVersion();
       
        // A new row is committed in its own transaction before the cache is touched, so a failed
        // commit leaves the cache unchanged.
        hprops = host.newVPNSCHostProperties();
        hprops.setDcplPropertyFile(propData);
        hprops.setDcplVersion(newVersion);
       
        Transaction trans = new Transaction();
        trans.start();
        trans.add(hprops);
        trans.commit();
       
        DBCSCacheEntry dbcse = getCacheEntry(hostName);
        // Passes false because this method has already logged in.
        String[] versions = getVersions(hostName, false);
        dbcse.add(hprops, cfg, versions); 
        
        return newVersion;
	   }
        
    } catch (RepException rex) {
        throw new ConfigStoreException(
                "Failed save", rex
                );
    } finally {
        // The lock is released only after the synchronized block has been left.
        mHostVerLockMap.releaseLock(key);
    }
    }finally{
        	logoutOfDB();
   	  }
    }

    /**
     * Moves an existing row to a new version string instead of copying it. For example, the row
     * stored as "5000" is relabeled with the next value from nextVersion and can no longer be
     * found under "5000".
     */
    public String setCurrentVersion(String hostName, String olderVersion) 
        throws ConfigStoreException {
        loginToDB();		
        try{
        VPNSCHost host = null;
        VPNSCHostProperties hprops = null;
        String newVersion = null;

        String key = getKey(hostName, olderVersion);
        try{
        synchronized (mHostVerLockMap.getLock(key)) {
        host = getHost(hostName);
        // The configuration is read and cached under the old version before the row is relabeled.
        Properties cfg = getActualConfig(olderVersion, hostName);
       
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        cfg.save(baos, "");
        String propData = baos.toString();
       
        newVersion = nextVersion();
       
        hprops = host.getVPNSCHostProperties(olderVersion);
        hprops.setDcplVersion(newVersion);
     
        Transaction trans = new Transaction();
        trans.start();
        trans.add(hprops);
        trans.commit();
       
        DBCSCacheEntry dbcse = getCacheEntry(hostName);
        String[] versions = getVersions(hostName, false);
        dbcse.add(hprops, cfg, versions); 
        return newVersion;
       
    }
      
    } catch (RepException rex) {
        throw new ConfigStoreException(
                "Failed save", rex
                );
    } finally {
        mHostVerLockMap.releaseLock(key);
    }
   }finally{
        logoutOfDB();
   }
    }

    /**
     * Overwrites the property text of an existing row in place and creates no new version. A null
     * or empty version targets the latest row, and the method returns the version of the row it
     * changed.
     */
    public String saveConfigForHost(
        String hostName,
        Properties cfg,
        String version) throws ConfigStoreException {
      loginToDB();  
      try{
      String key = getKey(hostName, version);
        try {
            synchronized (mHostVerLockMap.getLock(key)) {
                VPNSCHost host = getHost(hostName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                cfg.save(baos, "");
                String propData = baos.toString();

                VPNSCHostProperties prop = null;
                if ((version != null) && !version.equals("")) {
                    prop = host.getVPNSCHostProperties(version);
                }
                else {
                    prop = host.getLatestVPNSCHostProperties();
                }
                prop.setDcplPropertyFile(propData);
                
                Transaction trans = new Transaction();
                trans.start();
                trans.add(prop);
                trans.commit();
                // A clone is cached so that later changes the caller makes to cfg do not alter the
                // cached copy.
                getCacheEntry(hostName).add(prop, (Properties) cfg.clone());
                
                return prop.getDcplVersion();
            }
		
        } catch (RepException rex) {
            throw new ConfigStoreException(
                "Failed save", rex
            );
        } finally {
            mHostVerLockMap.releaseLock(key);
        }
      }finally{
        logoutOfDB();
      }
    }

    /**
     * Each entry is saved into the latest version of its host. Processing stops at the first
     * failure, and entries saved before it stay committed.
     */
    public void saveConfigsForHosts(Map map) 
            throws ConfigStoreException {
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String hostName = (String) entry.getKey();
            Properties cfg = (Properties) entry.getValue();
            saveConfigForHost(hostName, cfg, null);
        }
    }

    public String[] getVersions(String hostName) 
            throws ConfigStoreException {
        return getVersions(hostName, true);
    }

    public String[] getVersions(String hostName, boolean shdLogin) 
            throws ConfigStoreException {
        
        // Callers that are already logged in pass false so that they do not log in or out again.
        if(shdLogin)
            loginToDB();
        try{
	        System.out.println("TOKEN SOURCE " + shdLogin);

        VPNSCHost host = getHost(hostName);
       
        String[] versions = host.getVPNSCHostPropertiesVersions();
				
        return versions;
        }catch(Throwable t){
					t.printStackTrace();
					if (t instanceof ConfigStoreException) throw (ConfigStoreException) t;
					if (t instanceof RepException) throw new ConfigStoreException("Failed to get versions", (RepException) t);
					if (t instanceof RuntimeException) throw (RuntimeException) t;
					if (t instanceof Error) throw (Error) t;
					return new String[0];
		}
        finally{
        if(shdLogin)
            logoutOfDB();
        }
    }

    /**
     * Unlike the parent, this override does no local-host check. It serves the cached copy of the
     * requested version and, on a miss, loads that version and adds it to the cache entry.
     */
    protected Properties getActualConfig(
        String version,
        String hostName) throws ConfigStoreException {
        String key = getKey(hostName, version);
        try {
            synchronized (mHostVerLockMap.getLock(key)) {
                DBCSCacheEntry dbcse = getCacheEntry(hostName);
                Properties actualConfig = dbcse.getProperties(version);
                if (actualConfig == null) {
                    VPNSCHost host = dbcse.getHost();
                    VPNSCHostProperties hprops = getHostProperties(host, version);
                    actualConfig = buildProperties(hprops);
                    dbcse.add(hprops, actualConfig);
                }
                return actualConfig;
            }
        } finally {
            mHostVerLockMap.releaseLock(key);
        }
    }            

    /**
     * On the first call for a host, this builds the entry from its latest properties. It uses
     * getHost with checkCache set to false because the cache has no entry for that host yet.
     */
    private DBCSCacheEntry getCacheEntry(String hostName) 
        throws ConfigStoreException{
        Object lock = mHostLockMap.getLock(hostName);
        try {
            synchronized (lock) {
                DBCSCacheEntry dbcse = 
                    (DBCSCacheEntry) mCache.get(hostName);
                if (dbcse == null) {
                    VPNSCHost host = getHost(hostName, false);
                    VPNSCHostProperties hprops = getHostProperties(host, null);
                    Properties props = buildProperties(hprops);
                    dbcse = new DBCSCacheEntry(host, hprops, props);
                    mCache.put(hostName, dbcse);
                }
                return dbcse;
            }
        } finally {
            mHostLockMap.releaseLock(hostName);
        }
    }

    /**
     * If sLastVersion is 1000 and the clock reads 1000, the result is "1001"; if the clock reads
     * 1005, the result is "1005".
     */
    private static synchronized String nextVersion() {
        long now = System.currentTimeMillis();
        sLastVersion = (now > sLastVersion) ? now : sLastVersion + 1;
        return Long.toString(sLastVersion);
    }

    /**
     * Resolves a null or blank version to the host's latest cached version. For example, host "h1"
     * whose latest version is "5000" gives the key "h1_5000".
     */
    private String getKey(String hostName, String version) 
        throws ConfigStoreException {
        if ((version == null) || version.trim().equals("")) {
            Object lock = mHostLockMap.getLock(hostName);
            try {
                synchronized (lock) {
                    DBCSCacheEntry dbcse = getCacheEntry(hostName);
                    version = dbcse.getLatestVersion();
                }
            } finally {
                mHostLockMap.releaseLock(hostName);
            }
        }
        return hostName + "_" + version;
    }

    /**
     * Routes the parent's host lookups through the cache.
     */
    protected VPNSCHost getHost(String hostName) throws ConfigStoreException {
        return getHost(hostName, true);
    }
    
    /**
     * When checkCache is true, a host already in mCache is returned without querying the
     * repository; otherwise the parent's query is used.
     */
    private VPNSCHost getHost(String hostName, boolean checkCache) 
            throws ConfigStoreException {
        mHostLockMap.getLock(hostName);
        try {
            if (checkCache) {
                DBCSCacheEntry dbcse = 
                        (DBCSCacheEntry) mCache.get(hostName);
                if (dbcse != null) {
                    VPNSCHost host = dbcse.getHost();
                    return host;
                }
            }

            return super.getHost(hostName);
        } finally {
            mHostLockMap.releaseLock(hostName);
        }
    }
}
