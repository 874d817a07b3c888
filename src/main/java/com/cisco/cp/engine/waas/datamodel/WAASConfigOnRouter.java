/*
 * Holds a router's WAAS configuration (version, two WCCP flags, DNS, domain name, host name, time
 * zone) as a ManagedResource and records every attribute change. Each setter hands the new value
 * to a helper, keyed by the attribute's ATTRIBUTE ordinal, while the field still holds the old
 * value, and only then stores it. The helper is loaded by class name on first use and cached in a
 * transient field. equals and hashCode cover all seven attributes plus the superclass hash.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class WAASConfigOnRouter
extends ManagedResource
{

    /**
     * These constants spell the property names of the seven attributes; the setters do not use
     * them, and they key changes by ATTRIBUTE ordinal instead.
     */
    public final static String VERSION = "version";
    public final static String WCCP61ENABLED = "wccp61Enabled";
    public final static String WCCP62ENABLED = "wccp62Enabled";
    public final static String DNS = "dns";
    public final static String DOMAINNAME = "domainName";
    public final static String HOSTNAME = "hostName";
    public final static String TIMEZONE = "timeZone";

    public WAASConfigOnRouter()
    {
        super();
    }

    /** Enumeration for all the attributes of the WAASConfigOnRouter class
     */
    public enum ATTRIBUTE
    {
        /**
         * The ordinals 0 to 6 are the integer keys passed to the helper's setAttribute and stored
         * in each recorded change, so inserting or reordering constants shifts the key of every
         * attribute after the change.
         */
        VERSION,// 0
        WCCP61ENABLED,// 1
        WCCP62ENABLED,// 2
        DNS,// 3
        DOMAINNAME,// 4
        HOSTNAME,// 5
        TIMEZONE;// 6
    }

    private String version;

    public String getVersion()
    {
        return version;
    }

    /**
     * The helper call must come before the assignment: the helper reads the current value through
     * getVersion as the old side of the change, so swapping the two lines would compare the value
     * with itself and record nothing.
     */
    public void setVersion(String version)
    {
        this.getHelper().setAttribute(ATTRIBUTE.VERSION.ordinal(), version);
        this.version = version;
    }
    private boolean wccp61Enabled;

    public boolean isWccp61Enabled()
    {
        return wccp61Enabled;
    }

    /**
     * The primitive is autoboxed to Boolean for setAttribute, and the helper boxes the old value
     * the same way before comparing.
     */
    public void setWccp61Enabled(boolean wccp61Enabled)
    {
        this.getHelper().setAttribute(ATTRIBUTE.WCCP61ENABLED.ordinal(), wccp61Enabled);
        this.wccp61Enabled = wccp61Enabled;
    }
    private boolean wccp62Enabled;

    public boolean isWccp62Enabled()
    {
        return wccp62Enabled;
    }

    public void setWccp62Enabled(boolean wccp62Enabled)
    {
        this.getHelper().setAttribute(ATTRIBUTE.WCCP62ENABLED.ordinal(), wccp62Enabled);
        this.wccp62Enabled = wccp62Enabled;
    }
    private String dns;

    public String getDns()
    {
        return dns;
    }

    public void setDns(String dns)
    {
        this.getHelper().setAttribute(ATTRIBUTE.DNS.ordinal(), dns);
        this.dns = dns;
    }
    private String domainName;

    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
        this.domainName = domainName;
    }
    private String hostName;

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
        this.hostName = hostName;
    }
    private String timeZone;

    public String getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(String timeZone)
    {
        this.getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timeZone);
        this.timeZone = timeZone;
    }

    /**
     * Attributes are compared null-safely and the booleans with ==, but a final hashCode check is
     * also required, which folds in super.hashCode(), so matching attributes alone do not make two
     * objects equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            {
            return true;
            }
        if (obj == null)
            {
            return false;
            }
        if (getClass() != obj.getClass())
            {
            return false;
            }
        final WAASConfigOnRouter rhs = (WAASConfigOnRouter) obj;
        if (version == null)
            {
            if (rhs.version != null)
                {
                return false;
                }
            }
        else
            if (!version.equals(rhs.version))
                {
                return false;
                }
        if (wccp61Enabled != rhs.wccp61Enabled)
            {
            return false;
            }
        if (wccp62Enabled != rhs.wccp62Enabled)
            {
            return false;
            }
        if (dns == null)
            {
            if (rhs.dns != null)
                {
                return false;
                }
            }
        else
            if (!dns.equals(rhs.dns))
                {
                return false;
                }
        if (domainName == null)
            {
            if (rhs.domainName != null)
                {
                return false;
                }
            }
        else
            if (!domainName.equals(rhs.domainName))
                {
                return false;
                }
        if (hostName == null)
            {
            if (rhs.hostName != null)
                {
                return false;
                }
            }
        else
            if (!hostName.equals(rhs.hostName))
                {
                return false;
                }
        if (timeZone == null)
            {
            if (rhs.timeZone != null)
                {
                return false;
                }
            }
        else
            if (!timeZone.equals(rhs.timeZone))
                {
                return false;
                }
        return hashCode() == obj.hashCode();
    }

    /**
     * Starts from the superclass hash, then for each attribute multiplies by 31 and adds its hash,
     * with 0 for null and 1231 or 1237 for true or false. For example, with a superclass hash of 0
     * and a null version the result stays 0, and a true wccp61Enabled then gives 31*0+1231 = 1231.
     */
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((version == null) ? 0 : version.hashCode());
        result = PRIME * result + (wccp61Enabled ? 1231 : 1237);
        result = PRIME * result + (wccp62Enabled ? 1231 : 1237);
        result = PRIME * result + ((dns == null) ? 0 : dns.hashCode());
        result = PRIME * result + ((domainName == null) ? 0 : domainName.hashCode());
        result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());
        result = PRIME * result + ((timeZone == null) ? 0 : timeZone.hashCode());
        return result;
    }

    /**
     * All clearing is done by ManagedResource.clearAllChangeset; this override adds nothing of its
     * own.
     */
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Because the field is transient, it is not serialized, so after deserialization it is null
     * and getHelper rebuilds it on the next setter call.
     */
    transient private CounterPointObjectHelper WAASConfigOnRouterHelper;

    /* Lazily creates the helper by reflection, for internal use only
     */
    private CounterPointObjectHelper getHelper()
    {
        if (WAASConfigOnRouterHelper == null)
            {
            // The helper must sit at this exact class name and offer a public constructor taking a
            // WAASConfigOnRouter, or the lookup below fails.
            String helperName = "com.cisco.cp.engine.waas.datamodel.WAASConfigOnRouterHelper";
            Object obj = null;
            try
                {
                // Every caught exception leaves obj null; some are ignored silently and others
                // print a stack trace, but all reach the check below, so a missing helper shows up
                // as a RuntimeException at the first setter call, not at construction.
                obj = Class.forName(helperName).getConstructor(new Class[] {WAASConfigOnRouter.class})
                        .newInstance(new Object[] {this});
                }
            catch (InstantiationException e)
                {
                }
            catch (IllegalAccessException e)
                {
                }
            catch (ClassNotFoundException e)
                {
                }
            catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            catch (NoSuchMethodException e)
                {
                    e.printStackTrace();
                }
            // instanceof is false for null as well, so this one check covers both a failed
            // creation and a class that is not a CounterPointObjectHelper.
            if (obj instanceof CounterPointObjectHelper)
                WAASConfigOnRouterHelper = (CounterPointObjectHelper) obj;
            else
                throw new RuntimeException("Could not find class " + helperName);
        }
        return WAASConfigOnRouterHelper;
    }
}
