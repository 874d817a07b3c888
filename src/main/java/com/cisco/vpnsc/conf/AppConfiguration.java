/*
 * Answers configuration lookups through one ConfigProvider, created lazily and shared by all
 * callers. The first lookup picks FileConfigProvider when the system property named by
 * FileConfigProvider.EXTERNAL_PROPERTY_FILE is set and non-empty, else DCSConfigProvider, and
 * every getter then delegates to it. When building the provider throws IOException, the error is
 * logged and the field stays null. Each getter then returns the caller's default, or an empty map,
 * and the next lookup tries to build the provider again.
 */
package com.cisco.vpnsc.conf;

import com.cisco.vpnsc.dcs.DCSConfigProvider;
import com.cisco.vpnsc.dcs.DCSLogger;

import java.util.Collections;
import java.util.Map;

/**
 * Static access to the application configuration. The properties come from the file named by the
 * system property properties.filepath (FileConfigProvider) when it is set, else from DCS.properties
 * (DCSConfigProvider), where a missing file leaves every lookup at its default.
 */
public class AppConfiguration {

    private static ConfigProvider provider = null;

    /**
     * Synchronized so that concurrent first lookups build only one provider; a path of "" counts
     * as unset, so DCSConfigProvider is chosen.
     */
    private static synchronized ConfigProvider getProvider() {
        if (provider == null) {
            String path = System.getProperty(FileConfigProvider.EXTERNAL_PROPERTY_FILE);
            try {
                if (path != null && path.length() != 0) {
                    provider = new FileConfigProvider();
                } else {
                    provider = new DCSConfigProvider();
                }
            } catch (java.io.IOException e) {
                DCSLogger.error("AppConfiguration: " + e);
            }
        }
        return provider;
    }

    public static String getProperty(String propertyPath) {
        return getProperty(propertyPath, null);
    }

    public static String getProperty(String propertyPath, String defaultValue) {
        ConfigProvider p = getProvider();
        return p == null ? defaultValue : p.getProperty(propertyPath, defaultValue);
    }

    public static int getIntProperty(String propertyPath, int defaultValue) {
        ConfigProvider p = getProvider();
        return p == null ? defaultValue : p.getIntProperty(propertyPath, defaultValue);
    }

    public static boolean getBooleanProperty(String propertyPath, boolean defaultValue) {
        ConfigProvider p = getProvider();
        return p == null ? defaultValue : p.getBooleanProperty(propertyPath, defaultValue);
    }

    public static String[] getProperties(String propertyPath, String[] defaultValue, String delimiters) {
        ConfigProvider p = getProvider();
        return p == null ? defaultValue : p.getProperties(propertyPath, defaultValue, delimiters);
    }

    /**
     * With no provider the shared immutable empty map is returned, so callers must not add to it.
     */
    public static Map getPropertyMap(String componentPath, boolean recurse) {
        ConfigProvider p = getProvider();
        return p == null ? Collections.EMPTY_MAP : p.getPropertyMap(componentPath, recurse);
    }
}
