/*
 * Contract for reading configuration values by property path as strings, string arrays, booleans
 * or ints. Most of these have an overload that takes a fallback value.
 */
package com.cisco.vpnsc.conf;

import java.util.Map;

public interface ConfigProvider {

    public Map getPropertyMap(String componentPath, boolean recurse);

    public String [] getProperties(String propertyPath);

    /**
     * The delimiters overloads split one stored value into several entries.
     */
    public String [] getProperties(String propertyPath, String delimiters);

    public String [] getProperties(String propertyPath, String [] defaultValue);

    /**
     * In FileConfigProvider, defaultValue is returned only when the property is missing or empty.
     */
    public String [] getProperties(String propertyPath,
                                   String [] defaultValue,
                                   String delimiters);

    public String getProperty(String propertyPath);

    public String getProperty(String propertyPath, String defaultValue);

    public boolean getBooleanProperty(String propertyPath);

    public boolean getBooleanProperty(String propertyPath, boolean defaultValue);

    public int getIntProperty(String propertyPath);

    public int getIntProperty(String propertyPath, int defaultValue);

}
