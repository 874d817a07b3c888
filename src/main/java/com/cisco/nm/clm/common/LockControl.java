/*
 * Keeps an in-memory, process-wide set of held keys for each of six lock types. acquireLock,
 * isLock and releaseLock choose the set by the lockType string. They are synchronized on the
 * single instance from getInstance, so each check-and-add is one atomic step. acquireLock never
 * waits.
 */
package com.cisco.nm.clm.common;

import java.util.HashSet;

public class LockControl {
    /**
     * The sets are static but filled only by the private constructor, so they stay null until
     * getInstance first runs.
     */
    private static HashSet<String> lockHash = null;
    private static HashSet<String> deviceHash = null;
    private static HashSet<String> licenseHash = null;
    private static HashSet<String> pakHash = null;
    private static HashSet<String> groupHash = null;
    private static HashSet<String> folderHash = null;

    private static LockControl m_ctl = null;
    private String module = "com.cisco.nm.clm.common";
    
    private LockControl() {
	
	lockHash = new HashSet<String>();
	deviceHash = new HashSet<String>();
	licenseHash = new HashSet<String>();
	pakHash = new HashSet<String>();
	groupHash = new HashSet<String>();
	folderHash = new HashSet<String>();
	
    }

    /**
     * Synchronized so racing first calls cannot each build an instance, which would replace the
     * static sets and drop held keys.
     */
    public static synchronized LockControl getInstance()
    {
	if ( m_ctl == null ) {
	    m_ctl = new LockControl();
	}
	return m_ctl;
    }

    public synchronized boolean isLock(String lockType, String key)
    throws ClmException
    {
        String func_name = "LockControl.isLock";

        // lockType must exactly match LOCK, DEVICE, LICENSE, PAK, GROUP or FOLDER,
        // case-sensitively. A null lockType throws NullPointerException; any other unknown value
        // throws ClmException 1004.
        if(lockType.equals("LOCK")) {
            return lockHash.contains(key);
        } else if(lockType.equals("DEVICE")) {
            return deviceHash.contains(key);
        } else if(lockType.equals("LICENSE")) {
            return licenseHash.contains(key);
        } else if(lockType.equals("PAK")) {
            return pakHash.contains(key);
        } else if(lockType.equals("GROUP")) {
            return groupHash.contains(key);
        } else if(lockType.equals("FOLDER")) {
            return folderHash.contains(key);
        } else {
            ClmException ex = new ClmException(module, func_name, 1004,
                        "Wrong lock type.", "");
            throw ex;
        }
    }

    /**
     * Returns true if the key was free and is now held, false if it was already held. For example,
     * acquireLock("DEVICE","d1") is true and then false until releaseLock("DEVICE","d1"). The same
     * key may be held under different types at once.
     */
    synchronized public boolean acquireLock(String lockType, String key)
    throws ClmException
    {
        String func_name = "LockControl.acquireLock";

        if(lockType.equals("LOCK")) {
            return lockHash.add(key);
        } else if(lockType.equals("DEVICE")) {
            return deviceHash.add(key);
        } else if(lockType.equals("LICENSE")) {
            return licenseHash.add(key);
        } else if(lockType.equals("PAK")) {
            return pakHash.add(key);
        } else if(lockType.equals("GROUP")) {
            return groupHash.add(key);
        } else if(lockType.equals("FOLDER")) {
            return folderHash.add(key);
        } else {
            ClmException ex = new ClmException(module, func_name, 1004,
                        "Wrong lock type.", "");
            throw ex;
        }
    }
    

    /**
     * Removing a key that is not held does nothing. An unknown type throws code 1005 here, not
     * 1004.
     */
    public synchronized void releaseLock(String lockType, String key)
    throws ClmException
    {
        
        String func_name = "LockControl.releaseLock";

        if(lockType.equals("LOCK")) {
            lockHash.remove(key);
        } else if(lockType.equals("DEVICE")) {
            deviceHash.remove(key);
        } else if(lockType.equals("LICENSE")) {
            licenseHash.remove(key);
        } else if(lockType.equals("PAK")) {
            pakHash.remove(key);
        } else if(lockType.equals("GROUP")) {
            groupHash.remove(key);
        } else if(lockType.equals("FOLDER")) {
            folderHash.remove(key);
        } else {
            ClmException ex = new ClmException(module, func_name, 1005,
                        "Wrong lock type.", "");
            throw ex;
        }
    }

}
