/*
 * Holds port access settings (deployment mode, authentication profile, host mode, violation
 * handling, four VLAN numbers, three authWithWoL ints and three strings) plus one associated Port,
 * and mirrors every change into a helper object. Each setter and both port methods pass the value
 * to a CounterPointObjectHelper, keyed by the ordinal of the matching ATTRIBUTE constant, before
 * updating the field. The helper is constructed reflectively from a fixed class name on first use
 * and cached. equals and hashCode cover all fourteen settings but not the port.
 */
package com.cisco.cp.engine.switching.security.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.switching.port.datamodel.Port;

import java.lang.reflect.InvocationTargetException;

public class PortSecurity802 extends ManagedResource
{
	/**
	 * Deployment mode, authentication profile and host mode codes start at 1, except
	 * HOST_NO_CHANGE at 0; since the int fields start at 0, a fresh object has a deployment mode
	 * and authentication profile matching none of these constants and a host mode equal to
	 * HOST_NO_CHANGE.
	 */
	public static final int DEPLOYMENT_MODE_MONITOR = 1;
	public static final int DEPLOYMENT_MODE_LOW_IMPACT = 2;
	public static final int DEPLOYMENT_MODE_HIGH_SECURITY = 3;
	public static final int AUTHENICATION_802 = 1;
	public static final int AUTHENICATION_802_MAC = 2;
	public static final int AUTHENICATION_802_MAC_WEB = 3;
	public static final int HOST_SINGLE = 1;
	public static final int HOST_MULTIPLE_AUTH = 2;
	public static final int HOST_MULTIPLE_HOST = 3;
	public static final int HOST_NO_CHANGE = 0;
	/**
	 * These violation codes are numbered differently from PortSecurity's VIOLATION_ACTION values:
	 * shutdown is 0 in both, but here NO_CHANGE takes 1, so restrict is 2 and protect 3 instead of
	 * 1 and 2. Moving a value between the two classes needs a mapping, not a copy of the int. A
	 * fresh object's securityViolation of 0 equals SECURITY_SHUTDOWN.
	 */
	public static final int SECURITY_NO_CHANGE = 1;
	public static final int SECURITY_SHUTDOWN = 0;
	public static final int SECURITY_RESTRICT = 2;
	public static final int SECURITY_PROTECT = 3;
    /**
     * Names match the field names and follow the same order as the ATTRIBUTE enum.
     */
    public static final String DEPLOYMENTMODE = "deploymentMode";
    public static final String AUTHENTICATIONPROFILE = "authenticationProfile";
    public static final String HOSTMODE = "hostMode";
    public static final String SECURITYVIOLATION = "securityViolation";
    public static final String DEFAULTACCESSVLAN = "defaultAccessVlan";
    public static final String AUTHFAILVLAN = "authFailVlan";
    public static final String GUESTVLAN = "guestVlan";
    public static final String CRITICALVLAN = "criticalVlan";
    public static final String AUTHWITHWOL = "authWithWoL";
    public static final String AUTHWITHWOLBOTH = "authWithWoLBoth";
    public static final String AUTHWITHWOLIN = "authWithWoLIn";
    public static final String RULE = "rule";
    public static final String PROFILENAME = "profileName";
    public static final String POLICY = "policy";
    public static final String PORT = "port";
    /**
     * No initializers: ints start at 0 and strings at null, and these defaults never reach the
     * helper, because only the setters call it.
     */
    private int deploymentMode;
    private int authenticationProfile;
    private int hostMode;
    private int securityViolation;
    private int defaultAccessVlan;
    private int authFailVlan;
    private int guestVlan;
    private int criticalVlan;
    private int authWithWoL;
    private int authWithWoLBoth;
    private int authWithWoLIn;
    private String rule;
    private String profileName;
    private String policy;
    private Port port;
    /**
     * Transient, so after deserialization this is null and getHelper builds a new helper on the
     * next setter call.
     */
    private transient CounterPointObjectHelper PortSecurity802Helper;
    


	/**
	 * Only ordinal() is used, so entry order fixes the index sent to the helper: DEPLOYMENTMODE is
	 * 0, RULE 11, PROFILENAME 12, POLICY 13 and PORT 14. Reordering or inserting entries changes
	 * these indices.
	 */
	public static enum ATTRIBUTE
    {
        DEPLOYMENTMODE, AUTHENTICATIONPROFILE, HOSTMODE, SECURITYVIOLATION, DEFAULTACCESSVLAN, AUTHFAILVLAN, GUESTVLAN, CRITICALVLAN, AUTHWITHWOL, AUTHWITHWOLBOTH, AUTHWITHWOLIN, RULE, PROFILENAME, POLICY, PORT
    }

    
    public int getDeploymentMode() {
		return deploymentMode;
	}


	/**
	 * The helper is called first, so if getHelper throws, the field keeps its old value; all
	 * setters below follow the same order.
	 */
	public void setDeploymentMode(int deploymentMode) {
		getHelper().setAttribute(ATTRIBUTE.DEPLOYMENTMODE.ordinal(), deploymentMode);
		this.deploymentMode = deploymentMode;
	}
	

    public int getAuthenticationProfile() {
		return authenticationProfile;
	}


	public void setAuthenticationProfile(int authenticationProfile) {
		getHelper().setAttribute(ATTRIBUTE.AUTHENTICATIONPROFILE.ordinal(), authenticationProfile);
		this.authenticationProfile = authenticationProfile;
	}
	

    public int getHostMode() {
		return hostMode;
	}


	public void setHostMode(int hostMode) {
		getHelper().setAttribute(ATTRIBUTE.HOSTMODE.ordinal(), hostMode);
		this.hostMode = hostMode;
	}
	

    public int getSecurityViolation() {
		return securityViolation;
	}


	public void setSecurityViolation(int securityViolation) {
		getHelper().setAttribute(ATTRIBUTE.SECURITYVIOLATION.ordinal(), securityViolation);
		this.securityViolation = securityViolation;
	}
	

    public int getDefaultAccessVlan() {
		return defaultAccessVlan;
	}


	/**
	 * VLAN numbers are stored and forwarded exactly as given; no range is checked here or in the
	 * other VLAN setters.
	 */
	public void setDefaultAccessVlan(int defaultAccessVlan) {
		getHelper().setAttribute(ATTRIBUTE.DEFAULTACCESSVLAN.ordinal(), defaultAccessVlan);
		this.defaultAccessVlan = defaultAccessVlan;
	}
	

    public int getAuthFailVlan() {
		return authFailVlan;
	}


	public void setAuthFailVlan(int authFailVlan) {
		getHelper().setAttribute(ATTRIBUTE.AUTHFAILVLAN.ordinal(), authFailVlan);
		this.authFailVlan = authFailVlan;
	}
	

    public int getGuestVlan() {
		return guestVlan;
	}


	public void setGuestVlan(int guestVlan) {
		getHelper().setAttribute(ATTRIBUTE.GUESTVLAN.ordinal(), guestVlan);
		this.guestVlan = guestVlan;
	}
	

    public int getCriticalVlan() {
		return criticalVlan;
	}


	public void setCriticalVlan(int criticalVlan) {
		getHelper().setAttribute(ATTRIBUTE.CRITICALVLAN.ordinal(), criticalVlan);
		this.criticalVlan = criticalVlan;
	}
	

    public int getAuthWithWoL() {
		return authWithWoL;
	}


	public void setAuthWithWoL(int authWithWoL) {
		getHelper().setAttribute(ATTRIBUTE.AUTHWITHWOL.ordinal(), authWithWoL);
		this.authWithWoL = authWithWoL;
	}
	

    public int getAuthWithWoLBoth() {
		return authWithWoLBoth;
	}


	public void setAuthWithWoLBoth(int authWithWoLBoth) {
		getHelper().setAttribute(ATTRIBUTE.AUTHWITHWOLBOTH.ordinal(), authWithWoLBoth);
		this.authWithWoLBoth = authWithWoLBoth;
	}
	

    public int getAuthWithWoLIn() {
		return authWithWoLIn;
	}


	public void setAuthWithWoLIn(int authWithWoLIn) {
		getHelper().setAttribute(ATTRIBUTE.AUTHWITHWOLIN.ordinal(), authWithWoLIn);
		this.authWithWoLIn = authWithWoLIn;
	}
	

    public String getRule() {
		return rule;
	}


	/**
	 * A null rule is accepted and passed to the helper as is. equals treats two nulls as equal,
	 * and hashCode counts null as 0; profileName and policy behave the same way.
	 */
	public void setRule(String rule) {
		getHelper().setAttribute(ATTRIBUTE.RULE.ordinal(), rule);
		this.rule = rule;
	}
	

    public String getProfileName() {
		return profileName;
	}


	public void setProfileName(String profileName) {
		getHelper().setAttribute(ATTRIBUTE.PROFILENAME.ordinal(), profileName);
		this.profileName = profileName;
	}
	

    public String getPolicy() {
		return policy;
	}


	public void setPolicy(String policy) {
		getHelper().setAttribute(ATTRIBUTE.POLICY.ordinal(), policy);
		this.policy = policy;
	}
	

    
    public Port getPort() {
		return port;
	}


	/**
	 * A null argument is ignored and keeps any current port. A non-null port replaces the field
	 * without the old one being passed to removeFromCollection; only dissociatePort does that.
	 */
	public void associatePort(Port port) {
		if (port != null) {
			getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
			this.port = port;
		}
	}
	

	/**
	 * With no port held this makes no helper call, so a repeated call does nothing.
	 */
	public void dissociatePort() {
		if (port != null) {
			getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), port);
			port = null;
		}
	}

	 @Override
	    public boolean equals(Object obj)
	    {
	        if (this == obj) return true;
	        if (obj == null) return false;

	        // Exact class match, so a subclass instance never equals a plain PortSecurity802.
	        if (getClass() != obj.getClass()) {
				return false;
			}
	        PortSecurity802 rhs = (PortSecurity802)obj;
            if (deploymentMode != rhs.deploymentMode) return false;
            if (authenticationProfile != rhs.authenticationProfile) return false;
            if (hostMode != rhs.hostMode) return false;
            if (securityViolation != rhs.securityViolation) return false;
            if (defaultAccessVlan != rhs.defaultAccessVlan) return false;
            if (authFailVlan != rhs.authFailVlan) return false;
            if (guestVlan != rhs.guestVlan) return false;
            if (criticalVlan != rhs.criticalVlan) return false;
            if (authWithWoL != rhs.authWithWoL) return false;
            if (authWithWoLBoth != rhs.authWithWoLBoth) return false;
            if (authWithWoLIn != rhs.authWithWoLIn) return false;
            // Each string is compared with equals after a null check: both null counts as a match,
            // and null on one side only is a mismatch.
            if (rule == null)
            {
                if (rhs.rule != null) return false;
            }
            else if (!rule.equals(rhs.rule)) return false;
            if (profileName == null)
            {
                if (rhs.profileName != null) return false;
            }
            else if (!profileName.equals(rhs.profileName)) return false;
            if (policy == null)
            {
                if (rhs.policy != null) return false;
            }
            else if (!policy.equals(rhs.policy)) return false;
	        // Reached only after all fourteen settings match, so this check can differ from them
	        // only through super.hashCode(), which brings the base class into equality.
	        if (this.hashCode() != obj.hashCode()) {
                return false;
            }

	        return true;
	    }

	    @Override
	    public int hashCode()
	    {
	        final int PRIME = 31;
	        // Worked case with a base hash of 0, every int 0 and only policy set to "a": each step
	        // before the last stays 0, and the last adds "a".hashCode(), 97, so the result is 97.
	        // Other values wrap around in int arithmetic.
	        int result = super.hashCode();
            result = PRIME * result + deploymentMode;
            result = PRIME * result + authenticationProfile;
            result = PRIME * result + hostMode;
            result = PRIME * result + securityViolation;
            result = PRIME * result + defaultAccessVlan;
            result = PRIME * result + authFailVlan;
            result = PRIME * result + guestVlan;
            result = PRIME * result + criticalVlan;
            result = PRIME * result + authWithWoL;
            result = PRIME * result + authWithWoLBoth;
            result = PRIME * result + authWithWoLIn;
            result = PRIME * result + (rule == null ? 0 : rule.hashCode());
            result = PRIME * result + (profileName == null ? 0 : profileName.hashCode());
            result = PRIME * result + (policy == null ? 0 : policy.hashCode());
	        return result;
	    }

    /**
     * Leaves this class's fields and the cached helper unchanged and defers entirely to the base
     * implementation.
     */
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    
    
    // The helper class is loaded by name and created lazily on first use.
    private CounterPointObjectHelper getHelper()
    {
        // Any reflective failure leaves obj null; the first three are dropped without output and
        // the others print a stack trace. Either way the instanceof check fails and a
        // RuntimeException naming the class is thrown, and the same happens if the loaded class is
        // not a CounterPointObjectHelper.
        if (PortSecurity802Helper == null)
        {
            String helperName = "com.cisco.cp.engine.switching.security.datamodel.PortSecurity802Helper";
            Object obj = null;
            
            try
            {
                // getConstructor finds only public constructors, so the helper class needs a
                // public constructor taking a PortSecurity802; it receives this instance.
                obj = Class.forName(helperName).getConstructor(PortSecurity802.class).newInstance(this);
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
            if (obj instanceof CounterPointObjectHelper)
            {
                PortSecurity802Helper = (CounterPointObjectHelper)obj;
            }
            else
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return PortSecurity802Helper;
    }
    
}
