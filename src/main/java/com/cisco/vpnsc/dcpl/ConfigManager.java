package com.cisco.vpnsc.dcpl;

import com.cisco.vpnsc.common.VpnscInetAddress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Utility class that reads the boot.properties file.
 */
public final class ConfigManager {
    /**
     * Checks if the file can be accessed.
     * @param fileName file whose access is to be checked
     * @return true if the file exists and can be read,
     *         false if the file does not exist or cannot be read.
     */
    public static boolean canAccess(String fileName) {
        // Null or blank names are rejected before any File is created.
        if (fileName == null || fileName.trim().equals("")) return false;
        File file = new File(fileName);
        if (file.exists() == true && file.canRead() == true) return true;
        return false;
    }
    /**
     * Gets the host name of the machine.
     * @return the host name of the machine. returns "localhost" if the
     *         host name could not be determined.
     */
    public static String getHostName() {
        String hostName = null;
        try {
            hostName = VpnscInetAddress.getLocalHost().getHostName(); 
        }
        catch(Exception ex) {
            // nothing to do
        }
        if (hostName == null) return "localhost";
        // Only the part before the first dot is kept. For example, "alpha.corp.local" becomes
        // "alpha".
        int dot = hostName.indexOf('.');
        if (dot != -1) return hostName.substring(0,dot);
        return hostName;
    }
    /**
     * Get the boot-time properties.
     *
     * @return the boot-time properties. Null if the properties can't be
     *         obtained.
     */
    public static Properties getBootProperties() {
        String bootFileLocation 
            = System.getProperty("vpnsc.boot.file");
        // Lookup order: the vpnsc.boot.file property if readable, then
        // <bootdir>/<host>_boot.properties, then <bootdir>/boot.properties. Without vpnsc.bootdir,
        // an unreadable or unset boot file leads to null.
        if (bootFileLocation == null || canAccess(bootFileLocation) == false) {
            String bootDir = System.getProperty("vpnsc.bootdir");
            if (bootDir != null) {
                bootFileLocation = bootDir + File.separator + getHostName() + "_boot.properties";
                if (canAccess(bootFileLocation) == false) {
                    bootFileLocation = bootDir + File.separator + "boot.properties";
                }
            }
        }
        Properties bootProps = null;
        if (canAccess(bootFileLocation) == true) {
            File bootFile = new File(bootFileLocation);
            bootProps = new Properties();
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(bootFile));
                bootProps.load(in);
            }
            catch (IOException ex) {
                // A read error gives null rather than a partly loaded set.
                bootProps  = null;
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (IOException ex) {
                        // nothing to do
                    }
                }
            }
        }
        return bootProps;
    }
}
