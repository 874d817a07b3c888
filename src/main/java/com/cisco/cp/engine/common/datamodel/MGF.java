/*
 * Holds four string network attributes and records each change to them through a helper that is
 * loaded by reflection. Each setter first hands the new value to the helper, keyed by the ordinal
 * of its ATTRIBUTE constant, and only then stores it. Because of that order the helper can still
 * read the old value through the getter and log the old/new pair. The helper is built lazily on
 * the first setter call and kept in a transient field. Equality and hashing cover the four fields
 * plus the superclass hash.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class MGF extends CounterPointObject
{
    /* ----   ATTRIBUTE ---- */
    public static final String                IPADDRESS           = "IPAddress";
    public static final String                DEFAULTGATEWAYIP    = "defaultGatewayIP";
    public static final String                ASSOCIATEDVLANID    = "associatedVlanId";
    public static final String                SUBNETMASK          = "subnetMask";

    /**
     * Attribute keys are these constants' ordinals, from IPADDRESS 0 to SERVICEENGINE 4, so
     * reordering or inserting constants changes the keys the helper matches on. SERVICEENGINE has
     * no field here; it is the key MGFHelper accepts for collection changes.
     */
    public enum ATTRIBUTE {
    	IPADDRESS,
    	DEFAULTGATEWAYIP,
    	ASSOCIATEDVLANID,
    	SUBNETMASK,
    	SERVICEENGINE
    };

    /* ----   MEMBER ATTRIBUTES ----- */
            public String IPAddress;
            public String defaultGatewayIP;
            public String associatedVlanId;
            public String subnetMask;

    public String getIPAddress() {
        return this.IPAddress;
    }

    /**
     * The helper call must come before the assignment. MGFHelper compares the incoming value with
     * getIPAddress(), so assigning first would make the two equal and no change would be recorded.
     * The other three setters keep the same order.
     */
    public void setIPAddress(String IPAddress) {
        getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(),IPAddress);
        this.IPAddress = IPAddress;
    }

    public String getDefaultGatewayIP() {
        return this.defaultGatewayIP;
    }

    public void setDefaultGatewayIP(String defaultGatewayIP) {
        getHelper().setAttribute(ATTRIBUTE.DEFAULTGATEWAYIP.ordinal(),defaultGatewayIP);
        this.defaultGatewayIP = defaultGatewayIP;
    }

    public String getAssociatedVlanId() {
        return this.associatedVlanId;
    }

    public void setAssociatedVlanId(String associatedVlanId) {
        getHelper().setAttribute(ATTRIBUTE.ASSOCIATEDVLANID.ordinal(),associatedVlanId);
        this.associatedVlanId = associatedVlanId;
    }

    public String getSubnetMask() {
        return this.subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        getHelper().setAttribute(ATTRIBUTE.SUBNETMASK.ordinal(),subnetMask);
        this.subnetMask = subnetMask;
    }

    /**
     * Returns false unless both objects are exactly MGF, so a subclass instance never matches, and
     * all four fields match, with two nulls counting as a match. The final hash comparison then
     * also requires equal super.hashCode() values.
     */
    public boolean equals(final Object obj)  {
    	if (this == obj) return true;
    	if (obj == null) return false;
    	if (getClass() != obj.getClass()) return false;

        final MGF rhs = (MGF) obj;

        //  IPAddress == null
        if (this.IPAddress == null) {
        	// this check is needed to avoid NPE
        	if (rhs.IPAddress != null) return false;
        } else {
        	if (!this.IPAddress.equals(rhs.IPAddress)) return false;
        }

        //  defaultGatewayIP == null
        if (this.defaultGatewayIP == null) {
        	// this check is needed to avoid NPE
        	if (rhs.defaultGatewayIP != null) return false;
        } else {
        	if (!this.defaultGatewayIP.equals(rhs.defaultGatewayIP)) return false;
        }

        //  associatedVlanId == null
        if (this.associatedVlanId == null) {
        	// this check is needed to avoid NPE
        	if (rhs.associatedVlanId != null) return false;
        } else {
        	if (!this.associatedVlanId.equals(rhs.associatedVlanId)) return false;
        }

        //  subnetMask == null
        if (this.subnetMask == null) {
        	// this check is needed to avoid NPE
        	if (rhs.subnetMask != null) return false;
        } else {
        	if (!this.subnetMask.equals(rhs.subnetMask)) return false;
        }

        // compare hash codes
        if (this.hashCode() !=	 obj.hashCode()) return false;
        return true;
    }

    /**
     * Starts from super.hashCode() and folds in each field as result = 31 * result + h, in the
     * same order as equals, using 0 for null. Example: changing only subnetMask shifts the result
     * by exactly the difference of the two string hashes, since subnetMask is folded last.
     */
    public int hashCode()  {
    	final int PRIME = 31;
    	int result = super.hashCode();
    	result = PRIME * result + ((this.IPAddress == null) ? 0 : this.IPAddress.hashCode());
    	result = PRIME * result + ((this.defaultGatewayIP == null) ? 0 : this.defaultGatewayIP.hashCode());
    	result = PRIME * result + ((this.associatedVlanId == null) ? 0 : this.associatedVlanId.hashCode());
    	result = PRIME * result + ((this.subnetMask == null) ? 0 : this.subnetMask.hashCode());
    	return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /* ----   ATTRIBUTE ---- */
    public static final String    SERVICEENGINE                       = "serviceEngine";

    /* ---- ASSOCIATION HELPER CLASS ---- */
    private transient CounterPointObjectHelper MGFHelper;

 
    /**
     * Creates the helper on first use by loading MGFHelper by name and calling its MGF-taking
     * constructor with this object. If any reflection step fails, obj stays null, so the
     * instanceof check throws a RuntimeException instead of returning null. After deserialization
     * the transient field is null again, and the helper is rebuilt here.
     */
    private CounterPointObjectHelper getHelper()
    {
        if ( MGFHelper == null)
        {
            final String helperName = "com.cisco.cp.engine.common.datamodel.MGFHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(new Class[] { MGF.class }).newInstance(new Object[] { this });
            } catch (final InstantiationException e)
            {
            } catch (final IllegalAccessException e)
            {
            } catch (final ClassNotFoundException e)
            {
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (SecurityException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.MGFHelper = (CounterPointObjectHelper) obj;
        }
        return MGFHelper;
    }


}
