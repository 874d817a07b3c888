package com.cisco.nm.clm.common;

/**
 * Receives notifications sent by the license manager server.
 */
public interface NotificationListener {
    void onNotification(Notification notif);
}
