/*
 * Data model for a WAAS service-engine module that adds admin credentials and a
 * discovery-completed flag to the inherited ServiceEngineModule state. Each setter first hands the
 * new value to a helper, which is created lazily by reflection, so the helper can compare it with
 * the still-unchanged field and record a change. Only after that does the setter store the value.
 * Attribute keys are ordinals of the nested ATTRIBUTE enum, and equals and hashCode fold the three
 * fields into the superclass results.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class WAASModule extends ServiceEngineModule {
	public static final String MODULE_SW_INFO_XML = "WAASModuleSoftwareInformation.xml";
	public static final String DEFAULT_ADMIN_USERNAME = "admin";
    public static final String DEFAULT_ADMIN_PASSWORD = "default";
    public static final String MIN_WAAS_SW_VERSION = "4.1.6";
	/**
	 * Property-name strings, each spelled like the field it names.
	 */
	public static final String ADMINUSERNAME = "adminUsername";
	public static final String ADMINPASSWORD = "adminPassword";
	public static final String DISCOVERYCOMPLETED = "discoveryCompleted";
	
	private String adminUsername;
	private String adminPassword;
	private boolean discoveryCompleted;
	/**
	 * Transient, so it is left out of Java serialization; getHelper rebuilds it whenever it is
	 * null.
	 */
	private transient CounterPointObjectHelper WAASModuleHelper;
	/**
	 * Ordinal positions are the attribute keys the helper matches: ADMINUSERNAME is 15,
	 * ADMINPASSWORD 16 and DISCOVERYCOMPLETED 17. Inserting or reordering constants changes those
	 * keys.
	 */
	public enum ATTRIBUTE {
		DISAPLYNAME, APPLICATIONNAME, APPLICATIONOTHERNAME, APPLICATIONVERSION, STEADYSTATE, 
		ERRORMESSAGE, ONLINE, PERFORMRELOAD, SAVECONFIG, ROUTEADDRESS, DNSIPADDRESS, 
		CURRENTSTATUSCODE, PERFORMRESET, STATUSDETAILS, SERVICEENGINE, ADMINUSERNAME, ADMINPASSWORD, DISCOVERYCOMPLETED;
	}
	
	public WAASModule() {
		super();
	}

	public String getAdminUsername() {
		return adminUsername;
	}

	public void setAdminUsername(String adminUsername) {
		// The helper must run before the assignment because it reads the old value through the
		// getter; assigning first would make old and new match, and no change would be recorded.
		getHelper().setAttribute(ATTRIBUTE.ADMINUSERNAME.ordinal(), adminUsername);
		this.adminUsername = adminUsername;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		getHelper().setAttribute(ATTRIBUTE.ADMINPASSWORD.ordinal(),adminPassword);
		this.adminPassword = adminPassword;
	}

	public boolean isDiscoveryCompleted() {
		return discoveryCompleted;
	}

	public void setDiscoveryCompleted(boolean discoveryCompleted) {
		getHelper().setAttribute(ATTRIBUTE.DISCOVERYCOMPLETED.ordinal(),discoveryCompleted);
		this.discoveryCompleted = discoveryCompleted;
	}

	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a plain WAASModule
        // even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final WAASModule rhs = (WAASModule) obj;
        if (adminUsername == null) {
            if (rhs.adminUsername != null) {
                return false;
            }
        } else if (!adminUsername.equals(rhs.adminUsername)) {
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
         
        // Two modules that match on all three fields are still unequal when their inherited
        // state differs.
        return super.equals(obj);
    }
	
	public int hashCode() {
        int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((adminUsername == null) ? 0 : adminUsername.hashCode());
        result = PRIME * result + ((adminPassword == null) ? 0 : adminPassword.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false. Example: with
        // super.hashCode() 0, both strings null and the flag true, result stays 0 through both
        // string steps and ends as 31*0+1231 = 1231.
        result = PRIME * result + (discoveryCompleted ? 1231 : 1237);
        return result;
    }

	
	/**
     * resets the changeset list
     */
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();

    }
    

private CounterPointObjectHelper getHelper() {
        
        if (this.WAASModuleHelper == null) {
            // The helper class is looked up by name in this class's own package and must offer a
            // public constructor taking a WAASModule.
            String helperName = WAASModule.class.getPackage().getName() + "." + "WAASModuleHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(WAASModule.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (java.lang.ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any caught exception leaves obj null, which fails instanceof, so every failed lookup
            // ends in this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.WAASModuleHelper = (CounterPointObjectHelper) obj;
            
        }
 
        return this.WAASModuleHelper;
    }
}
