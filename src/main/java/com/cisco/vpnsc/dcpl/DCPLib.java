package com.cisco.vpnsc.dcpl;

import com.cisco.vpnsc.conf.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Static access to the properties of the components, by "component.property" path. The values come
 * from AppConfiguration, which does not change while the program runs, so the callbacks
 * registered here are kept but never called.
 */
public class DCPLib {

    private static final Map components = new HashMap();

    /** Registers cb for changes of the properties under componentPath. */
    public static synchronized void registerComponent(String componentPath, DCPCallback cb) {
        DCPComponent comp = (DCPComponent) components.get(componentPath);
        if (comp == null) {
            components.put(componentPath, new DCPComponent(componentPath, cb));
        } else {
            comp.addCallback(cb);
        }
    }

    /** The value of the property, or null. */
    public static String getProperty(String propertyPath) {
        return AppConfiguration.getProperty(propertyPath);
    }

    public static String getProperty(String propertyPath, String defaultValue) {
        return AppConfiguration.getProperty(propertyPath, defaultValue);
    }

    /** The value of the property as an int; NoSuchProperty when it has none. */
    public static int getIntProperty(String propertyPath) throws NoSuchProperty {
        String value = AppConfiguration.getProperty(propertyPath);
        if (value == null) {
            throw new NoSuchProperty(propertyPath);
        }
        return Integer.parseInt(value.trim());
    }

    /** The properties under componentPath, and with recurse those of its sub-components. */
    public static Map getPropertyMap(String componentPath, boolean recurse) {
        return AppConfiguration.getPropertyMap(componentPath, recurse);
    }
}
