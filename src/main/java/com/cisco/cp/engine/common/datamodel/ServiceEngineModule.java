/*
 * Holds the state of one service engine module as a ManagedResource whose setters also record
 * changes: names, version, status flags, network settings, a status code and its linked
 * ServiceEngine. Each setter first passes the attribute key and new value to a helper, which is
 * built lazily from its class name. The helper compares that value with the field's current value
 * and logs a changeset entry, and only then is the field assigned. The ATTRIBUTE enum's ordinals
 * are the keys this class and its helper share. Equality and hashing cover the scalar and array
 * fields but not the linked ServiceEngine.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

//------------------------------------------------------------------------------
// ServiceEngineModule is the DataModel
//------------------------------------------------------------------------------

public class ServiceEngineModule extends ManagedResource {

	public static final String CUE_APPLICATION = "Cisco Unity Express";
	public static final String SRSV_CUE_APPLICATION = "Survivable Remote Site Voicemail";
	public static final String ARGUS_APPLICATION = "Video Management and Storage System";
	public static final String PANO_APPLICATION = "Cisco IPVS";
	public static final String AXP_APPLICATION = "Application eXtension Platform";
	public static final String WAAS_APPLICATION = "Cisco Wide Area Application Services";
	public static final String ISS_APPLICATION = "Integrated Storage System";
	public static final String SREV_APPLICATION = "Cisco SRE-V Software";

	/**
	 * Status codes 0 to 8 for currentStatusCode; the int field starts at 0, the value of
	 * CODE_STEADY_STATE, until setCurrentStatusCode is called.
	 */
	public static final int CODE_STEADY_STATE = 0 ;
	public static final int CODE_NOT_IN_STEADY_STATE = 1 ;
	public static final int CODE_ONLINE = 2 ;
	public static final int CODE_POST_INSTALL = 3 ;
    public static final int CODE_RELOADING = 4 ;

    public static final int CODE_OFFLINE = 5 ;
    public static final int CODE_SOFTWARE_ERROR = 6 ;
    public static final int POWER_OFF= 7 ;
    public static final int CODE_SHUTDOWN= 8 ;
    

	/**
	 * Property names, each spelled exactly as the field it names; they list the same fifteen
	 * attributes in the same order as the ATTRIBUTE constants.
	 */
	public static final String DISAPLYNAME = "disaplyName";
	public static final String APPLICATIONNAME = "applicationName";
	public static final String APPLICATIONOTHERNAME = "applicationOtherName";
	public static final String APPLICATIONVERSION = "applicationVersion";
	public static final String STEADYSTATE = "steadyState";
	public static final String ERRORMESSAGE = "errorMessage";
	public static final String ONLINE = "online";
	public static final String PERFORMRELOAD = "performReload";
	public static final String SAVECONFIG = "saveConfig";
	public static final String ROUTEADDRESS = "routeAddress";
	public static final String DNSIPADDRESS = "dnsIPAddress";
	public static final String CURRENTSTATUSCODE = "currentStatusCode";
	public static final String PERFORMRESET = "performReset";
	public static final String STATUSDETAILS = "statusDetails";
	public static final String SERVICEENGINE = "serviceEngine";

    private java.lang.String disaplyName;
    private java.lang.String applicationName;
    private java.lang.String applicationOtherName;
    private java.lang.String applicationVersion;
    private boolean steadyState;
    private java.lang.String errorMessage;
    private boolean  online;
    private boolean  performReload;
    private boolean saveConfig = false ;
    private java.lang.String routeAddress;
    /**
     * Starts as an empty array rather than null, so the getter returns a zero-length array before
     * any set. The setter stores the caller's array and the getter returns that same array, so
     * changing its elements bypasses change tracking.
     */
    private java.lang.String[] dnsIPAddress = new String[0];
    private int currentStatusCode ;
    private boolean  performReset;
    /**
     * Starts as an empty string rather than null.
     */
    private java.lang.String statusDetails = new String("");
    
	/**
	 * Set only through associateServiceEngine and cleared by dissociateServiceEngine; left out of
	 * equals and hashCode.
	 */
	private com.cisco.cp.engine.common.datamodel.ServiceEngine serviceEngine;

	/**
	 * Built on first use by getHelper; transient, so it is not serialized and is rebuilt on first
	 * use after deserialization.
	 */
	private transient CounterPointObjectHelper ServiceEngineModuleHelper; 
	
	/**
	 * Ordinals are the attribute keys handed to the helper, from DISAPLYNAME at 0 to SERVICEENGINE
	 * at 14; the helper matches these same ordinals, so reordering or inserting constants changes
	 * every key in use.
	 */
	public enum ATTRIBUTE {
		DISAPLYNAME,
		APPLICATIONNAME,
		APPLICATIONOTHERNAME,
		APPLICATIONVERSION,
		STEADYSTATE,
		ERRORMESSAGE,
		ONLINE,
		PERFORMRELOAD,
		SAVECONFIG,
		ROUTEADDRESS,
		DNSIPADDRESS,
		CURRENTSTATUSCODE,
		PERFORMRESET,
		STATUSDETAILS,
		SERVICEENGINE,
	}

    public java.lang.String getDisaplyName() {
        return disaplyName;
    }

    /**
     * The helper is called before the field is assigned because it reads the old value back
     * through the getter; with the two lines swapped, old and new would be the same and no change
     * would be logged.
     */
    public void  setDisaplyName(java.lang.String disaplyName) {
    	// With the field holding "A", setDisaplyName("B") logs key 0 with old "A" and new "B".
    	getHelper().setAttribute(ATTRIBUTE.DISAPLYNAME.ordinal(), disaplyName);
		this.disaplyName = disaplyName;
    }

    public java.lang.String getApplicationName() {
        return applicationName;
    }

    public void  setApplicationName(java.lang.String applicationName) {
    	getHelper().setAttribute(ATTRIBUTE.APPLICATIONNAME.ordinal(), applicationName);
		this.applicationName = applicationName;
    }

    public java.lang.String getApplicationOtherName() {
        return applicationOtherName;
    }

    public void  setApplicationOtherName(java.lang.String applicationOtherName) {
    	getHelper().setAttribute(ATTRIBUTE.APPLICATIONOTHERNAME.ordinal(), applicationOtherName);
		this.applicationOtherName = applicationOtherName;
    }

    public java.lang.String getApplicationVersion() {
        return applicationVersion;
    }

    public void  setApplicationVersion(java.lang.String applicationVersion) {
    	getHelper().setAttribute(ATTRIBUTE.APPLICATIONVERSION.ordinal(), applicationVersion);
		this.applicationVersion = applicationVersion;
    }

    public boolean isSteadyState() {
        return steadyState;
    }

    /**
     * The boolean is boxed to pass as Object; the helper boxes the old value from isSteadyState
     * the same way before comparing.
     */
    public void  setSteadyState(boolean steadyState) {
    	getHelper().setAttribute(ATTRIBUTE.STEADYSTATE.ordinal(), steadyState);
		this.steadyState = steadyState;
    }

    public java.lang.String getErrorMessage() {
        return errorMessage;
    }

    public void  setErrorMessage(java.lang.String errorMessage) {
    	getHelper().setAttribute(ATTRIBUTE.ERRORMESSAGE.ordinal(), errorMessage);
		this.errorMessage = errorMessage;
    }

    public boolean isOnline() {
        return online;
    }

    public void  setOnline(boolean online) {
    	getHelper().setAttribute(ATTRIBUTE.ONLINE.ordinal(), online);
		this.online = online;
    }

    public boolean isPerformReload() {
        return performReload;
    }

    public void  setPerformReload(boolean performReload) {
    	getHelper().setAttribute(ATTRIBUTE.PERFORMRELOAD.ordinal(), performReload);
		this.performReload = performReload;
    }
    
    public boolean isSaveConfig() {
        return saveConfig;
    }

    public void  setSaveConfig(boolean saveConfig) {
    	getHelper().setAttribute(ATTRIBUTE.SAVECONFIG.ordinal(), saveConfig);
		this.saveConfig = saveConfig;
    }    

    public java.lang.String getRouteAddress() {
        return routeAddress;
    }

    public void  setRouteAddress(java.lang.String routeAddress) {
    	getHelper().setAttribute(ATTRIBUTE.ROUTEADDRESS.ordinal(), routeAddress);
		this.routeAddress = routeAddress;
    }

    public java.lang.String[] getDnsIPAddress() {
        return dnsIPAddress;
    }

    public void  setDnsIPAddress(java.lang.String[] dnsIPAddress) {
    	getHelper().setAttribute(ATTRIBUTE.DNSIPADDRESS.ordinal(), dnsIPAddress);
		this.dnsIPAddress = dnsIPAddress;
    }

    public int getCurrentStatusCode() {
        return currentStatusCode;
    }

    /**
     * Any int is accepted, including values outside the 0 to 8 codes above.
     */
    public void  setCurrentStatusCode(int currentStatusCode) {
    	getHelper().setAttribute(ATTRIBUTE.CURRENTSTATUSCODE.ordinal(), currentStatusCode);
		this.currentStatusCode = currentStatusCode;
    }

    public boolean isPerformReset() {
        return performReset;
    }

    public void  setPerformReset(boolean performReset) {
    	getHelper().setAttribute(ATTRIBUTE.PERFORMRESET.ordinal(), performReset);
		this.performReset = performReset;
    }

    public java.lang.String getStatusDetails() {
        return statusDetails;
    }

    public void  setStatusDetails(java.lang.String statusDetails) {
    	getHelper().setAttribute(ATTRIBUTE.STATUSDETAILS.ordinal(), statusDetails);
		this.statusDetails = statusDetails;
    }

    public com.cisco.cp.engine.common.datamodel.ServiceEngine getServiceEngine() {
        return serviceEngine;
    }

    /**
     * A null engine is ignored. Otherwise an ADD entry is logged before the reference is stored;
     * calling again replaces the stored engine and logs only an ADD for the new one.
     */
    public void associateServiceEngine(ServiceEngine serviceEngine) {
    	if (serviceEngine != null) {
			getHelper().addToCollection(ATTRIBUTE.SERVICEENGINE.ordinal(), serviceEngine);
	        this.serviceEngine = serviceEngine;
    	}
    }

    /**
     * No-op when nothing is associated; the DELETE entry is logged with the engine still held, and
     * only then is the field cleared.
     */
    public void dissociateServiceEngine() {
    	if (this.serviceEngine != null) {
			getHelper().removeFromCollection(ATTRIBUTE.SERVICEENGINE.ordinal(), this.serviceEngine);
    		this.serviceEngine = null;
    	}
    }


	/**
	 * Compares every field except serviceEngine, with null-aware checks for strings and the array;
	 * dnsIPAddress goes through Arrays.equals, so arrays with equal elements match.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// getClass instead of instanceof, so a SwitchingModule never equals a ServiceEngineModule
		// with the same fields.
		if (this.getClass() != obj.getClass())
			return false;

		final ServiceEngineModule rhs = (ServiceEngineModule) obj;

		if (disaplyName == null) {
			if (rhs.disaplyName != null)
				return false;
		} else if (!disaplyName.equals(rhs.disaplyName))
			return false;

		if (applicationName == null) {
			if (rhs.applicationName != null)
				return false;
		} else if (!applicationName.equals(rhs.applicationName))
			return false;

		if (applicationOtherName == null) {
			if (rhs.applicationOtherName != null)
				return false;
		} else if (!applicationOtherName.equals(rhs.applicationOtherName))
			return false;

		if (applicationVersion == null) {
			if (rhs.applicationVersion != null)
				return false;
		} else if (!applicationVersion.equals(rhs.applicationVersion))
			return false;

		if (steadyState != rhs.steadyState)
			return false;

		if (errorMessage == null) {
			if (rhs.errorMessage != null)
				return false;
		} else if (!errorMessage.equals(rhs.errorMessage))
			return false;

		if (online != rhs.online)
			return false;

		if (performReload != rhs.performReload)
			return false;

		if (saveConfig != rhs.saveConfig)
			return false;

		if (routeAddress == null) {
			if (rhs.routeAddress != null)
				return false;
		} else if (!routeAddress.equals(rhs.routeAddress))
			return false;

		if (dnsIPAddress == null) {
			if (rhs.dnsIPAddress != null)
				return false;
		} else if (!Arrays.equals(dnsIPAddress, rhs.dnsIPAddress))
			return false;

		if (currentStatusCode != rhs.currentStatusCode)
			return false;

		if (performReset != rhs.performReset)
			return false;

		if (statusDetails == null) {
			if (rhs.statusDetails != null)
				return false;
		} else if (!statusDetails.equals(rhs.statusDetails))
			return false;

		
		// Once all fields match, equal hash codes are still required; these include
		// super.hashCode(), so the state ManagedResource hashes must match too.
		return hashCode() == obj.hashCode();
		
	}

	/**
	 * Folds each field into the superclass hash with multiplier 31. A null field adds 0, a boolean
	 * adds 1231 for true and 1237 for false, and the array adds its Arrays.hashCode; from a
	 * running value r, a true steadyState gives 31 * r + 1231.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((disaplyName == null) ? 0 : disaplyName.hashCode());
		result = PRIME * result + ((applicationName == null) ? 0 : applicationName.hashCode());
		result = PRIME * result + ((applicationOtherName == null) ? 0 : applicationOtherName.hashCode());
		result = PRIME * result + ((applicationVersion == null) ? 0 : applicationVersion.hashCode());
		result = PRIME * result + (steadyState ? 1231 : 1237);
		result = PRIME * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
		result = PRIME * result + (online ? 1231 : 1237);
		result = PRIME * result + (performReload ? 1231 : 1237);
		result = PRIME * result + (saveConfig ? 1231 : 1237);
		result = PRIME * result + ((routeAddress == null) ? 0 : routeAddress.hashCode());
		result = PRIME * result + ((dnsIPAddress == null) ? 0 : Arrays.hashCode(dnsIPAddress));
		result = PRIME * result + currentStatusCode;
		result = PRIME * result + (performReset ? 1231 : 1237);
		result = PRIME * result + ((statusDetails == null) ? 0 : statusDetails.hashCode());
		return result;		
	}

	/**
	 * Adds no behaviour of its own; the clearing is done by ManagedResource.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}


	/**
	 * Creates the helper once per instance by reflection, through its public constructor taking a
	 * ServiceEngineModule, and passes this object so the helper can read current values. It is
	 * private, so setters inherited by subclasses also land here. Any reflective exception is kept
	 * as the cause, and the failure ends in a RuntimeException, so setters throw rather than skip
	 * change tracking.
	 */
	private CounterPointObjectHelper getHelper() {
		if (ServiceEngineModuleHelper == null) {
			// The helper is loaded reflectively by class name
			String helperName = "com.cisco.cp.engine.common.datamodel.ServiceEngineModuleHelper";
			Object obj = null;
			Throwable cause = null;
			try { 
				obj = Class.forName(helperName).getConstructor(ServiceEngineModule.class).newInstance(this);
			} catch(InstantiationException ee){
				cause = ee;
			} catch(IllegalAccessException ee){
				cause = ee;
			} catch(ClassNotFoundException ee){
				cause = ee;
			} catch (IllegalArgumentException e) {
				cause = e;
				e.printStackTrace();
			} catch (SecurityException e) {
				cause = e;
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				cause = e;
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				cause = e;
				e.printStackTrace();
			}
			// A null obj, left after a caught exception, also fails this check.
			if (!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not create helper " + helperName, cause);
			}
			ServiceEngineModuleHelper = (CounterPointObjectHelper) obj;
		}
		return ServiceEngineModuleHelper;
	}

}
