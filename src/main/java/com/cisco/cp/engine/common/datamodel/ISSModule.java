/*
 * Adds a time-zone attribute to a service-engine module bean, tracked the same way as the other
 * beans. setTimeZone passes its key and the new value to a reflectively loaded ISSModuleHelper
 * before storing the field, so the helper can record the old value. equals and hashCode layer
 * timeZone on top of the superclass's own equality and hash.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * ISSModule java bean class corresponds to the ISSModule
 */
public class ISSModule extends ServiceEngineModule
{
    public static final String TIMEZONE = "timeZone";

    public static final String MODULE_SW_INFO_XML = "ISSModuleSoftwareInformation.xml";

    private String timeZone;

    // Declare Dmxml helper corrsponding to the bean
    private transient CounterPointObjectHelper ISSModuleHelper;

    /**
     * TIMEZONE is the last constant, giving it key 15, the only key ISSModuleHelper matches;
     * inserting constants before it would change the key it carries.
     */
    public enum ATTRIBUTE {
        DISAPLYNAME, APPLICATIONNAME, APPLICATIONOTHERNAME, APPLICATIONVERSION, STEADYSTATE, ERRORMESSAGE, ONLINE, PERFORMRELOAD, SAVECONFIG, ROUTEADDRESS, DNSIPADDRESS, CURRENTSTATUSCODE, PERFORMRESET, STATUSDETAILS, SERVICEENGINE, TIMEZONE
    };

    /**
     * @return the timeZone
     */
    public String getTimeZone()
    {
        return timeZone;
    }

    /**
     * @param timeZone
     *            the timeZone to set
     */
    public void setTimeZone(String timeZone)
    {
        // Runs before the assignment so that the helper still sees the previous time zone through
        // getTimeZone().
        getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timeZone);
        this.timeZone = timeZone;
    }

    @Override public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        ISSModule rhs = (ISSModule) obj;

        // Null-safe: two null time zones match, and null against a value does not.
        if (this.timeZone == null)
        {
            if (rhs.timeZone != null) return false;
        }
        else if (!this.timeZone.equals(rhs.timeZone)) return false;
        // Superclass state must also match, not only the time zone.
        return super.equals(obj);
    }

    @Override public int hashCode()
    {
        final int PRIME = 31;
        // Folds timeZone onto the superclass hash, with null counting as 0; with a superclass hash
        // h and no time zone, the result is 31*h.
        int result = super.hashCode();
        result = PRIME * result
                + ((this.timeZone == null) ? 0 : this.timeZone.hashCode());
        return result;
    }

    /**
     * This method will clear all the changesets that have been made. This also
     * references the same call in the super class.
     */
    @Override protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * @return the ISSModuleHelper object
     */
    private CounterPointObjectHelper getHelper()
    {
        // Built on the first setTimeZone call through the ISSModuleHelper(ISSModule) constructor;
        // any reflection failure leaves obj null, and the instanceof test below then throws.
        if (ISSModuleHelper == null)
        {
            String helperName = "com.cisco.cp.engine.common.datamodel.ISSModuleHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(ISSModule.class)
                        .newInstance(this);
            }
            // the failure is reported below, since obj stays null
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

            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            ISSModuleHelper = (CounterPointObjectHelper) obj;
        }
        return ISSModuleHelper;
    }

}
