package com.cisco.vpnsc.time;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * This interface defines remote methods available for the Watchdog.
 *  
 */
public interface TimeService extends Remote {
    
    /**
     * Get the current server time.
     * @return Current time.
     */
    public Calendar getTime() throws RemoteException;
}
