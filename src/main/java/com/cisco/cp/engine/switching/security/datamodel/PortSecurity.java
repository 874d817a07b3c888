/*
 * Holds a port's security settings as seven integer codes plus one associated Port, and mirrors
 * each change into a helper object. Every setter, and both port methods, first passes the new
 * value to a CounterPointObjectHelper, keyed by the ordinal of the matching ATTRIBUTE constant,
 * and only then updates the local field. The helper is built reflectively on first need and
 * cached. equals and hashCode cover the seven integer settings but not the port.
 */
package com.cisco.cp.engine.switching.security.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.switching.port.datamodel.Port;

import java.lang.reflect.InvocationTargetException;

public class PortSecurity extends ManagedResource
{
	/**
	 * For the two status flags and sticky behavior, 0 means enabled and 1 disabled, so the field
	 * defaults of 1 below leave security, sticky behavior and aging switched off.
	 */
	public static final int SECURITY_STATUS_ENABLED = 0;
	public static final int SECURITY_STATUS_DISABLED = 1;
	public static final int STICKY_BEHAVIOR_ENABLED = 0;
	public static final int STICKY_BEHAVIOR_DISABLED = 1;
	public static final int VIOLATION_ACTION_SHUTDOWN = 0;
	public static final int VIOLATION_ACTION_RESTRICT = 1;
	public static final int VIOLATION_ACTION_PROTECT = 2;
	public static final int AGING_STATUS_ENABLED = 0;
	public static final int AGING_STATUS_DISABLED = 1;
	public static final int AGING_TYPE_ABSOLUTE = 0;
	public static final int AGING_TYPE_INACTIVE = 1;
    /**
     * These names match the field names and follow the same order as the ATTRIBUTE enum, whose
     * ordinals are what the helper actually receives.
     */
    public static final String SECURITYSTATUS = "securityStatus";
    public static final String STICKYBEHAVIOR = "stickyBehavior";
    public static final String VIOLATIONACTION = "violationAction";
    public static final String MAXIMUMADDRESSCOUNT = "maximumAddressCount";
    public static final String AGINGSTATUS = "agingStatus";
    public static final String AGINGTIME = "agingTime";
    public static final String AGINGTYPE = "agingType";
    public static final String PORT = "port";
    /**
     * Initializers assign directly without calling getHelper, so these defaults are not sent to
     * the helper: security disabled, sticky disabled, shutdown on violation, one address, aging
     * disabled with time 0 and absolute type.
     */
    private int securityStatus = 1;
    private int stickyBehavior = 1;
    private int violationAction = 0;
    private int maximumAddressCount = 1;
    private int agingStatus = 1;
    private int agingTime = 0;
    private int agingType = 0;
    private Port port;
    /**
     * Transient, so after deserialization this is null and getHelper rebuilds it on the next
     * setter call.
     */
    private transient CounterPointObjectHelper PortSecurityHelper;
    


	/**
	 * Only ordinal() of these constants is used; inserting or reordering an entry shifts the index
	 * every setter hands to the helper.
	 */
	public static enum ATTRIBUTE
    {
        SECURITYSTATUS, STICKYBEHAVIOR, VIOLATIONACTION, MAXIMUMADDRESSCOUNT, AGINGSTATUS, AGINGTIME, AGINGTYPE, PORT
    }

    
    public int getSecurityStatus() {
		return securityStatus;
	}


	/**
	 * The helper is told before the field is assigned, so if getHelper throws, the field keeps its
	 * old value; every setter below follows this order.
	 */
	public void setSecurityStatus(int securityStatus) {
		getHelper().setAttribute(ATTRIBUTE.SECURITYSTATUS.ordinal(), securityStatus);
		this.securityStatus = securityStatus;
	}
	

    public int getStickyBehavior() {
		return stickyBehavior;
	}


	public void setStickyBehavior(int stickyBehavior) {
		getHelper().setAttribute(ATTRIBUTE.STICKYBEHAVIOR.ordinal(), stickyBehavior);
		this.stickyBehavior = stickyBehavior;
	}
	

    public int getViolationAction() {
		return violationAction;
	}


	public void setViolationAction(int violationAction) {
		getHelper().setAttribute(ATTRIBUTE.VIOLATIONACTION.ordinal(), violationAction);
		this.violationAction = violationAction;
	}
	

    public int getMaximumAddressCount() {
		return maximumAddressCount;
	}


	public void setMaximumAddressCount(int maximumAddressCount) {
		getHelper().setAttribute(ATTRIBUTE.MAXIMUMADDRESSCOUNT.ordinal(), maximumAddressCount);
		this.maximumAddressCount = maximumAddressCount;
	}
	

    public int getAgingStatus() {
		return agingStatus;
	}


	public void setAgingStatus(int agingStatus) {
		getHelper().setAttribute(ATTRIBUTE.AGINGSTATUS.ordinal(), agingStatus);
		this.agingStatus = agingStatus;
	}
	

    public int getAgingTime() {
		return agingTime;
	}


	public void setAgingTime(int agingTime) {
		getHelper().setAttribute(ATTRIBUTE.AGINGTIME.ordinal(), agingTime);
		this.agingTime = agingTime;
	}
	

    public int getAgingType() {
		return agingType;
	}


	public void setAgingType(int agingType) {
		getHelper().setAttribute(ATTRIBUTE.AGINGTYPE.ordinal(), agingType);
		this.agingType = agingType;
	}
	

    
    public Port getPort() {
		return port;
	}


	/**
	 * A null argument is ignored and leaves any current port in place. A non-null port overwrites
	 * the field without the old one being passed to removeFromCollection; only dissociatePort does
	 * that.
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

	        // Exact class match rather than instanceof, so a subclass instance never equals a
	        // plain PortSecurity.
	        if (getClass() != obj.getClass()) {
				return false;
			}
	        PortSecurity rhs = (PortSecurity)obj;
            if (securityStatus != rhs.securityStatus) return false;
            if (stickyBehavior != rhs.stickyBehavior) return false;
            if (violationAction != rhs.violationAction) return false;
            if (maximumAddressCount != rhs.maximumAddressCount) return false;
            if (agingStatus != rhs.agingStatus) return false;
            if (agingTime != rhs.agingTime) return false;
            if (agingType != rhs.agingType) return false;
	        // Reached only when all seven settings match, so this check can differ from them only
	        // through super.hashCode(), which brings the base class into equality.
	        if (this.hashCode() != obj.hashCode()) {
                return false;
            }

	        return true;
	    }

	    @Override
	    public int hashCode()
	    {
	        final int PRIME = 31;
	        // Worked case with a base hash of 0 and the default settings: 1, 32, 992, 30753,
	        // 953344, 29553664, ending at 916163584; larger inputs wrap around in int arithmetic.
	        int result = super.hashCode();
            result = PRIME * result + securityStatus;
            result = PRIME * result + stickyBehavior;
            result = PRIME * result + violationAction;
            result = PRIME * result + maximumAddressCount;
            result = PRIME * result + agingStatus;
            result = PRIME * result + agingTime;
            result = PRIME * result + agingType;
	        return result;
	    }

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
        // the rest print a stack trace, but in every case the instanceof check fails and a
        // RuntimeException naming the class is thrown.
        if (PortSecurityHelper == null)
        {
            String helperName = "com.cisco.cp.engine.switching.security.datamodel.PortSecurityHelper";
            Object obj = null;
            
            try
            {
                // getConstructor finds only public constructors, so the helper class needs a
                // public constructor taking a PortSecurity; it receives this instance.
                obj = Class.forName(helperName).getConstructor(PortSecurity.class).newInstance(this);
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
                PortSecurityHelper = (CounterPointObjectHelper)obj;
            }
            else
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return PortSecurityHelper;
    }
    
}
