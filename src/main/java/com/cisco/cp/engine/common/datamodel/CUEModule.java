package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * The CUEModule objects represents a CUE service engine module.
 */
public class CUEModule extends ServiceEngineModule {
    /** The Constant MODULE_SW_INFO_XML. */
    public static final String MODULE_SW_INFO_XML = "CUEModuleSoftwareInformation.xml"; //$NON-NLS-1$

    /**
     * The Enum ATTRIBUTE.
     */
    public enum ATTRIBUTE {
        
        /** The DISAPLYNAME. */
        DISAPLYNAME, 
 /** The APPLICATIONNAME. */
 APPLICATIONNAME, 
 /** The APPLICATIONOTHERNAME. */
 APPLICATIONOTHERNAME, 
 /** The APPLICATIONVERSION. */
 APPLICATIONVERSION, 
 /** The STEADYSTATE. */
 STEADYSTATE, 
 /** The ERRORMESSAGE. */
 ERRORMESSAGE, 
 /** The ONLINE. */
 ONLINE, 
 /** The PERFORMRELOAD. */
 PERFORMRELOAD, 
 /** The SAVECONFIG. */
 SAVECONFIG, 
 /** The ROUTEADDRESS. */
 ROUTEADDRESS, 
 /** The DNSIPADDRESS. */
 DNSIPADDRESS, 
 /** The CURRENTSTATUSCODE. */
 CURRENTSTATUSCODE, 
 /** The PERFORMRESET. */
 PERFORMRESET, 
 /** The STATUSDETAILS. */
 STATUSDETAILS, 
 /** The SERVICEENGINE. */
 SERVICEENGINE, 
 /** The TIMEZONE. */
 TIMEZONE, 
 /** The CONFIGURECUEMWI. */
 CONFIGURECUEMWI, 
 /** The SRSVENABLED. */
 SRSVENABLED
}

    /** The Constant TIMEZONE. */
    public static final String TIMEZONE = "timeZone"; //$NON-NLS-1$
    
    /** The Constant CONFIGURECUEMWI. */
    public static final String CONFIGURECUEMWI = "configureCUEMWI"; //$NON-NLS-1$
    
    /** The Constant SRSVENABLED. */
    public static final String SRSVENABLED = "srsvEnabled"; //$NON-NLS-1$

    /** The time zone. */
    private String timeZone;

    /** The configure cuemwi. */
    private boolean configureCUEMWI;

    /** The srsv enabled. */
    private boolean srsvEnabled = false;

    /**
     * Instantiates a new cUE module.
     */
    public CUEModule() {
        super();

    }

    /**
     * Gets the time zone.
     * 
     * @return the timeZone
     */
    public String getTimeZone() {
        return this.timeZone;
    }

    /**
     * Sets the time zone.
     * 
     * @param timeZone
     *            the timeZone to set
     */
    public void setTimeZone(String timeZone) {
        // The change is recorded before the field is assigned because the helper reads the current
        // time zone through getTimeZone() as the old value. The key is the ordinal of TIMEZONE,
        // 15; inserting or reordering ATTRIBUTE constants changes it.
        getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timeZone);
        this.timeZone = timeZone;
    }

    /**
     * Checks if is configure cuemwi.
     * 
     * @return configureCUEMWI
     */
    public boolean isConfigureCUEMWI() {
        return configureCUEMWI;
    }

    /**
     * Sets the configure cuemwi.
     * 
     * @param configureCUEMWI
     *            the configureCUEMWI to set
     */
    public void setConfigureCUEMWI(boolean configureCUEMWI) {
        // The key is ordinal 16. The boolean is boxed for the helper, and the change is recorded
        // before the field is overwritten.
        getHelper().setAttribute(ATTRIBUTE.CONFIGURECUEMWI.ordinal(), configureCUEMWI);
        this.configureCUEMWI = configureCUEMWI;
    }

    /**
     * Checks if is srsv enabled.
     * 
     * @return srsvEnabled
     */
    public boolean isSrsvEnabled() {
        return srsvEnabled;
    }

    /**
     * Sets the srsv enabled.
     * 
     * @param srsvEnabled
     *            the srsvEnabled to set
     */
    public void setSrsvEnabled(boolean srsvEnabled) {
        // The key is ordinal 17. The change is recorded against the current value before the
        // assignment, as in the other setters.
        getHelper().setAttribute(ATTRIBUTE.SRSVENABLED.ordinal(), srsvEnabled);
        this.srsvEnabled = srsvEnabled;
    }

    /**
     * (non-Javadoc).
     * 
     * @param obj
     *            the obj
     * @return true, if successful
     * @see com.cisco.cp.engine.common.datamodel.ServiceEngineModule#equals(java.lang.Object)
     */
    @SuppressWarnings("unused")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CUEModule rhs = (CUEModule) obj;
        // Null time zones match only each other.
        if (timeZone == null) {
            if (rhs.timeZone != null) {
                return false;
            }
        } else if (!timeZone.equals(rhs.timeZone)) {
            return false;
        }
        if (configureCUEMWI != rhs.configureCUEMWI) {
            return false;
        }
        if (srsvEnabled != rhs.srsvEnabled) {
            return false;
        }

        // All fields of this class agree by this point. Superclass state is compared
        // through super.equals().
        return super.equals(obj);

    }

    /**
     * (non-Javadoc).
     * 
     * @return the int
     * @see com.cisco.cp.engine.common.datamodel.ServiceEngineModule#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Each step is result = 31 * result + h, with 0 for a null time zone and 1231 or 1237 for
        // a true or false flag. Example: a super hash of 0, a null time zone and both flags false
        // give (0 * 31 + 1237) * 31 + 1237 = 39584.
        int result = super.hashCode();
        result = PRIME * result + ((timeZone == null) ? 0 : timeZone.hashCode());
        result = PRIME * result + (this.configureCUEMWI ? 1231 : 1237);
        result = PRIME * result + (this.srsvEnabled ? 1231 : 1237);
        return result;
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cisco.cp.engine.common.datamodel.ServiceEngineModule#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;

        // Only the superclass clearing runs; this class clears nothing of its own.
        super.clearAllChangeset();

    }

    /** The CUE module helper. */
    private transient CounterPointObjectHelper CUEModuleHelper;

    /**
     * Gets the helper.
     * 
     * @return the helper
     */
    private CounterPointObjectHelper getHelper() {

        // The transient helper is null after deserialization and is rebuilt here on next use.
        // Otherwise one helper is created per instance and reused.
        if (CUEModuleHelper == null) {
            String helperName = "com.cisco.cp.engine.common.datamodel.CUEModuleHelper";
            Object obj = null;
            try {
                // CUEModuleHelper must have a public constructor taking a CUEModule, which
                // receives this module.
                obj = Class.forName(helperName).getConstructor(CUEModule.class).newInstance(this);
            } catch (InstantiationException e) {

            } catch (IllegalAccessException e) {

            } catch (ClassNotFoundException e) {

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Every failure in the reflection call leaves obj null, so it surfaces here as a
            // RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            CUEModuleHelper = (CounterPointObjectHelper) obj;
        }

        return CUEModuleHelper;

    }

}
