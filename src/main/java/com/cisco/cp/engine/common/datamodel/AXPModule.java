package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * The AXPModule objects represents an Application Hosting object.
 */
public class AXPModule extends ServiceEngineModule {
    /** The Constant MODULE_SW_INFO_XML. */
    public static final String MODULE_SW_INFO_XML = "AXPModuleSoftwareInformation.xml"; //$NON-NLS-1$
    
    /** The DEFAUL t_ admi n_ username. */
    public static final String DEFAULT_ADMIN_USERNAME = "admin"; //$NON-NLS-1$
    
    /** The DEFAUL t_ admi n_ password. */
    public static final String DEFAULT_ADMIN_PASSWORD = "default"; //$NON-NLS-1$
    
    /** The MI n_ waa s_ s w_ version. */
    public static final String MIN_WAAS_SW_VERSION = "1.1.5"; //$NON-NLS-1$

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
 /** The ADMINUSERNAME. */
 ADMINUSERNAME, 
 /** The ADMINPASSWORD. */
 ADMINPASSWORD, 
 /** The DISCOVERYCOMPLETED. */
 DISCOVERYCOMPLETED
}

    /** The Constant ADMINUSERNAME. */
    public static final String ADMINUSERNAME = "adminUserName"; //$NON-NLS-1$
    
    /** The Constant ADMINPASSWORD. */
    public static final String ADMINPASSWORD = "adminPassword"; //$NON-NLS-1$
    
    /** The Constant DISCOVERYCOMPLETED. */
    public static final String DISCOVERYCOMPLETED = "discoveryCompleted"; //$NON-NLS-1$

    /** The admin user name. */
    private String adminUserName;
    
    /** The admin password. */
    private String adminPassword;
    
    /** The discovery completed. */
    private boolean discoveryCompleted;

    /**
     * Instantiates a new AXP module.
     */
    public AXPModule() {
        super();

    }

    /**
     * Gets the admin user name.
     * 
     * @return the adminUserName
     */
    public String getAdminUserName() {
        return this.adminUserName;
    }

    /**
     * Sets the admin user name.
     * 
     * @param adminUserName
     *            the adminUserName to set
     */
    public void setAdminUserName(String adminUserName) {
        // The helper is called before the field is assigned because it reads the current value
        // through getAdminUserName() as the old value. Assigning first would make old and new
        // match, and no change would be recorded. The key is the enum ordinal, 15 for
        // ADMINUSERNAME, so inserting or reordering ATTRIBUTE constants changes the key.
        getHelper().setAttribute(ATTRIBUTE.ADMINUSERNAME.ordinal(), adminUserName);
        this.adminUserName = adminUserName;
    }

    /**
     * Gets the admin password.
     * 
     * @return adminPassword
     */
    public String getAdminPassword() {
        return adminPassword;
    }

    /**
     * Sets the admin password.
     * 
     * @param adminPassword
     *            the adminPassword to set
     */
    public void setAdminPassword(String adminPassword) {
        // This follows the same order as setAdminUserName: the change is recorded against the old
        // password, then the field is stored. The key is ordinal 16.
        getHelper().setAttribute(ATTRIBUTE.ADMINPASSWORD.ordinal(), adminPassword);
        this.adminPassword = adminPassword;
    }

    /**
     * Gets the discovery completed.
     * 
     * @return discoveryCompleted
     */
    public boolean isDiscoveryCompleted() {
        return discoveryCompleted;
    }

    /**
     * Sets the discovery completed.
     * 
     * @param discoveryCompleted
     *            the discoveryCompleted to set
     */
    public void setDiscoveryCompleted(boolean discoveryCompleted) {
        // The boolean is boxed on its way to the helper. The key is ordinal 17, and the change is
        // recorded before the field is overwritten.
        getHelper().setAttribute(ATTRIBUTE.DISCOVERYCOMPLETED.ordinal(), discoveryCompleted);
        this.discoveryCompleted = discoveryCompleted;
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
        final AXPModule rhs = (AXPModule) obj;
        // Two null user names count as equal; a null and a non-null never do.
        if (adminUserName == null) {
            if (rhs.adminUserName != null) {
                return false;
            }
        } else if (!adminUserName.equals(rhs.adminUserName)) {
            return false;
        }
        if (adminPassword == null) {
            if (rhs.adminPassword != null) {
                return false;
            }
        } else if (!adminPassword.equals(rhs.adminPassword)) {
            return false;
        }
        if (discoveryCompleted != rhs.discoveryCompleted) {
            return false;
        }

        // This is reached only when every field of this class matches. Superclass state is
        // compared by super.equals(), so two modules with equal fields here but different
        // superclass state are unequal.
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
        // Each field is folded in as result = 31 * result + h. Null strings add 0, and booleans
        // add 1231 for true and 1237 for false, as Boolean.hashCode does. Example: a super hash of
        // 1, a null name, a null password and discovery completed give ((1 * 31 + 0) * 31 + 0) *
        // 31 + 1231 = 31022.
        int result = super.hashCode();
        result = PRIME * result + ((adminUserName == null) ? 0 : adminUserName.hashCode());
        result = PRIME * result + ((adminPassword == null) ? 0 : adminPassword.hashCode());
        result = PRIME * result + (this.discoveryCompleted ? 1231 : 1237);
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

    /** The AX p_ module_ helper. */
    private transient CounterPointObjectHelper AXPModuleHelper;

    /**
     * Gets the helper.
     * 
     * @return the helper
     */
    private CounterPointObjectHelper getHelper() {

        // The helper field is transient, so after deserialization it is null and is rebuilt here
        // on next use. Otherwise one helper is created per instance and reused.
        if (AXPModuleHelper == null) {
            String helperName = "com.cisco.cp.engine.common.datamodel.AXPModuleHelper";
            Object obj = null;
            try {
                // The helper class is loaded by name. It must have a public constructor taking an
                // AXPModule, which receives this module.
                obj = Class.forName(helperName).getConstructor(AXPModule.class).newInstance(this);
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

            // Every failure in the reflection call leaves obj null, so it ends here as a
            // RuntimeException instead of a null helper being returned.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            AXPModuleHelper = (CounterPointObjectHelper) obj;
        }

        return AXPModuleHelper;

    }

}
