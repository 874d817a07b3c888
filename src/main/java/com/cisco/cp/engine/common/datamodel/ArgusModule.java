package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * The ArgusModule objects represents an Argus service engine module.
 */
public class ArgusModule extends ServiceEngineModule {
    /** The Constant MODULE_SW_INFO_XML. */
    public static final String MODULE_SW_INFO_XML = "ArgusModuleSoftwareInformation.xml"; //$NON-NLS-1$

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
 SERVICEENGINE
}

    /**
     * Instantiates a new argus module.
     */
    public ArgusModule() {
        super();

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
        final ArgusModule rhs = (ArgusModule) obj;

        // Past the type check, equality rests on the superclass equality,
        // because this class adds no fields.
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
        // With no fields of its own, the result is exactly super.hashCode().
        return super.hashCode();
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

    /** The Argus module helper. */
    private transient CounterPointObjectHelper ArgusModuleHelper;

    /**
     * Gets the helper.
     * 
     * @return the helper
     */
    private CounterPointObjectHelper getHelper() {

        // The transient helper is null after deserialization and is rebuilt here.
        // ArgusModuleHelper needs a public constructor taking an ArgusModule.
        if (ArgusModuleHelper == null) {
            String helperName = "com.cisco.cp.engine.common.datamodel.ArgusModuleHelper";
            Object obj = null;
            try {
                // The new helper receives this module, and its bridge wraps the same instance.
                obj = Class.forName(helperName).getConstructor(ArgusModule.class).newInstance(this);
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

            // Any reflection failure leaves obj null and ends in this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            ArgusModuleHelper = (CounterPointObjectHelper) obj;
        }

        return ArgusModuleHelper;

    }

}
