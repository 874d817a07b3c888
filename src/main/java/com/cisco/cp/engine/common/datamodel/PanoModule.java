/*
 * A service engine module that adds a time zone to the attributes inherited from
 * ServiceEngineModule. setTimeZone first hands the new value to a helper, which records the old
 * and new values in a changeset, and only then stores it. The helper is created lazily by
 * reflection on first use and kept for the life of the instance. Equality and hash code extend the
 * inherited ones with the time zone.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Pano module.
 * 
 */
public class PanoModule extends ServiceEngineModule {
    public static final String MODULE_SW_INFO_XML = "PanoModuleSoftwareInformation.xml";
    /**
     * The ordinals of these constants are the integer attribute keys passed to the helper; for
     * example, TIMEZONE is 15. Inserting or reordering constants changes every key after that
     * point.
     */
    public enum ATTRIBUTE {        
        /**
         * Display name
         */
        DISAPLYNAME,
        /*
         * Application name 
         */
        APPLICATIONNAME,
        /*
         * APPLICATIONOTHERNAME 
         */
        APPLICATIONOTHERNAME,
        /*
         * application version 
         */
        APPLICATIONVERSION,
        /*
         * Steadystate 
         */
        STEADYSTATE,
        /*
         * error message of modules 
         */
        ERRORMESSAGE,
        /*
         * ONLINE 
         */
        ONLINE,
        /*
         * PerformReload 
         */
        PERFORMRELOAD,
        /*
         * save configuration 
         */
        SAVECONFIG,
        /*
         * Route address. 
         */
        ROUTEADDRESS,
        /*
         * DNSIPAddress 
         */
        DNSIPADDRESS,
        /*
         * Current status code 
         */
        CURRENTSTATUSCODE,
        /*
         * Perform reset 
         */
        PERFORMRESET,
        /*
         * status code details. 
         */
        STATUSDETAILS,
        /*
         * service engine 
         */
        SERVICEENGINE,
        /*
         * Time zone. 
         */
        TIMEZONE
    }
    
    public static final String TIMEZONE = "timeZone";
    
    private String timeZone;
    
    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
     * new one.
     */
    private transient CounterPointObjectHelper PanoModuleHelper;
    /**
     * Get the time zone.
     * @return time zone.
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Set time zone.
     * @param timeZone time zone.
     */
    public void setTimeZone(String timeZone) {
        // This call must come before the assignment. The helper reads getTimeZone() as the old
        // value, so swapping the two lines would make the old and new values equal, and nothing
        // would be recorded.
        getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timeZone);
        this.timeZone = timeZone;
    }



    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a PanoModule never equals an instance of a subclass or of
        // ServiceEngineModule.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PanoModule rhs = (PanoModule) obj;
        // Null-safe comparison: two null time zones count as equal.
        if (timeZone == null) {
            if (rhs.timeZone != null) {
                return false;
            }
        } else if (!timeZone.equals(rhs.timeZone)) {
            return false;
        }
        // Only reached when the time zones match; the inherited fields decide the rest.
        return super.equals(obj);
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Example: with an inherited hash of 7 and no time zone, the result is 31 * 7 + 0 = 217.
        result = PRIME * result + ((timeZone == null) ? 0 : timeZone.hashCode());
        return result;
    }
    
 
    
    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.common.datamodel.ServiceEngineModule#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        
        // Clearing is left entirely to ServiceEngineModule.
        super.clearAllChangeset();

    }

    private CounterPointObjectHelper getHelper() {

        if (this.PanoModuleHelper == null) {
            // Loaded by name and built through its constructor that takes a PanoModule, with this
            // instance passed in.
            final String helperName = "com.cisco.cp.engine.common.datamodel.PanoModuleHelper";
            Object obj = null;

            try {
                obj = Class.forName(helperName).getConstructor(PanoModule.class).newInstance(this);
            } catch (final InstantiationException e1) {
            } catch (final IllegalAccessException e1) {
            } catch (final ClassNotFoundException e1) {
            } catch (final IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (final SecurityException e1) {
                e1.printStackTrace();
            } catch (final InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (final NoSuchMethodException e1) {
                e1.printStackTrace();
            }

            // Every failure above leaves obj null, and null is not an instance of any type, so any
            // failed load ends in this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }

            // Cached, so the reflective lookup runs at most once per instance.
            this.PanoModuleHelper = (CounterPointObjectHelper) obj;
        }

        return this.PanoModuleHelper;

    }


}
