package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * GalaticaModule java bean class corresponds to the GalaticaModule
 */
public class GalaticaModule extends ServiceEngineModule
{

    public static final String MODULE_SW_INFO_XML = "GalaticaModuleSoftwareInformation.xml";

    // Declare Dmxml helper corrsponding to the bean
    private transient CounterPointObjectHelper GalaticaModuleHelper;

    /**
     * The ordinals are attribute keys. These fifteen constants are the same, in the same order, as
     * the first fifteen of ISSModule.ATTRIBUTE. GalaticaModuleHelper.setAttribute handles none of
     * them.
     */
    public enum ATTRIBUTE {
        DISAPLYNAME, APPLICATIONNAME, APPLICATIONOTHERNAME, APPLICATIONVERSION, STEADYSTATE, ERRORMESSAGE, ONLINE, PERFORMRELOAD, SAVECONFIG, ROUTEADDRESS, DNSIPADDRESS, CURRENTSTATUSCODE, PERFORMRESET, STATUSDETAILS, SERVICEENGINE
    };

    @Override public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        GalaticaModule rhs = (GalaticaModule) obj;

        // This class has no fields of its own, so equality is decided by the superclass.
        return super.equals(obj);
    }

    @Override public int hashCode()
    {
        final int PRIME = 31;
        return super.hashCode();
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
     * @return the GalaticaModuleHelper object
     */
    private CounterPointObjectHelper getHelper()
    {
        // The helper is built by reflection on first call and cached. The field is transient, so
        // it is rebuilt after deserialization. Any failure to load or construct
        // GalaticaModuleHelper ends in the RuntimeException below.
        if (GalaticaModuleHelper == null)
        {
            String helperName = "com.cisco.cp.engine.common.datamodel.GalaticaModuleHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(GalaticaModule.class).newInstance(this);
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
            GalaticaModuleHelper = (CounterPointObjectHelper) obj;
        }
        return GalaticaModuleHelper;
    }

}
