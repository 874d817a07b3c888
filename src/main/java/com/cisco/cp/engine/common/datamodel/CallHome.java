/*
 * Holds call-home settings as a bean in which each setter records a change entry before it stores
 * the value. Each setter passes the attribute's ATTRIBUTE ordinal and the new value to a
 * per-object helper, loaded by reflection on first use. The helper can still read the old value
 * through the getters, and only then is the field assigned. equals compares all eight fields and
 * then the hash codes, and hashCode folds those fields onto super.hashCode(). If the helper is
 * missing or cannot be built, the first setter call throws a RuntimeException.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * CallHome java bean class corresponds to the CallHome
 */
public class CallHome extends ManagedResource
{
    /**
     * Attribute names, each spelled exactly as the field it names; the ATTRIBUTE enum below lists
     * the same eight attributes in the same order.
     */
    public static final String CALLHOMESTATUS = "callHomeStatus";

    public static final String EMAIL = "email";

    public static final String PROXY = "proxy";

    public static final String PROFILE = "profile";

    public static final String PORTNO = "portNo";

    public static final String ANONYMOUS = "anonymous";

    public static final String REGISTERED = "registered";

    public static final String TRANSPORTMETHOD = "transportMethod";

    /**
     * Unset state: booleans start false, portNo starts at 0 and the four String fields start null,
     * which equals and hashCode accept as a value.
     */
    private boolean callHomeStatus = false;

    private String email;

    private String proxy;

    private String profile;

    private int portNo = 0;

    private boolean anonymous = false;

    private boolean registered = false;

    private String transportMethod;

    // Declare Dmxml helper corrsponding to the bean
    private transient CounterPointObjectHelper CallHomeHelper;

    /**
     * Ordinals are the integer keys the helper matches on, from CALLHOMESTATUS at 0 to
     * TRANSPORTMETHOD at 7; reordering or inserting constants changes the key of every recorded
     * change.
     */
    public enum ATTRIBUTE {
        CALLHOMESTATUS, EMAIL, PROXY, PROFILE, PORTNO, ANONYMOUS, REGISTERED, TRANSPORTMETHOD
    };

    /**
     * @return the callHomeStatus
     */
    public boolean isCallHomeStatus()
    {
        return callHomeStatus;
    }

    /**
     * @param callHomeStatus
     *            the callHomeStatus to set
     */
    public void setCallHomeStatus(boolean callHomeStatus)
    {
        // Must run before the assignment below, because the helper reads the current value through
        // isCallHomeStatus() as the old side of the change; the boolean reaches it autoboxed as a
        // Boolean.
        getHelper().setAttribute(ATTRIBUTE.CALLHOMESTATUS.ordinal(), callHomeStatus);
        this.callHomeStatus = callHomeStatus;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email)
    {
        getHelper().setAttribute(ATTRIBUTE.EMAIL.ordinal(), email);
        this.email = email;
    }

    /**
     * @return the proxy
     */
    public String getProxy()
    {
        return proxy;
    }

    /**
     * @param proxy
     *            the proxy to set
     */
    public void setProxy(String proxy)
    {
        getHelper().setAttribute(ATTRIBUTE.PROXY.ordinal(), proxy);
        this.proxy = proxy;
    }

    /**
     * @return the profile
     */
    public String getProfile()
    {
        return profile;
    }

    /**
     * @param profile
     *            the profile to set
     */
    public void setProfile(String profile)
    {
        getHelper().setAttribute(ATTRIBUTE.PROFILE.ordinal(), profile);

        this.profile = profile;
    }

    /**
     * @return the portNo
     */
    public int getPortNo()
    {
        return portNo;
    }

    /**
     * @param portNo
     *            the portNo to set
     */
    public void setPortNo(int portNo)
    {
        // The int is autoboxed to Integer before the helper sees it, and the helper boxes the old
        // getPortNo() value the same way.
        getHelper().setAttribute(ATTRIBUTE.PORTNO.ordinal(), portNo);
        this.portNo = portNo;
    }

    /**
     * @return the anonymous
     */
    public boolean isAnonymous()
    {
        return anonymous;
    }

    /**
     * @param anonymous
     *            the anonymous to set
     */
    public void setAnonymous(boolean anonymous)
    {
        getHelper().setAttribute(ATTRIBUTE.ANONYMOUS.ordinal(), anonymous);
        this.anonymous = anonymous;
    }

    /**
     * @return the registered
     */
    public boolean isRegistered()
    {
        return registered;
    }

    /**
     * @param registered
     *            the registered to set
     */
    public void setRegistered(boolean registered)
    {
        getHelper().setAttribute(ATTRIBUTE.REGISTERED.ordinal(), registered);
        this.registered = registered;
    }

    /**
     * @return the transportMethod
     */
    public String getTransportMethod()
    {
        return transportMethod;
    }

    /**
     * @param transportMethod
     *            the transportMethod to set
     */
    public void setTransportMethod(String transportMethod)
    {
        getHelper().setAttribute(ATTRIBUTE.TRANSPORTMETHOD.ordinal(), transportMethod);
        this.transportMethod = transportMethod;
    }

    @Override public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires an exact class match, so a subclass instance never equals a CallHome even when
        // its fields are identical.
        if (getClass() != obj.getClass()) return false;

        CallHome rhs = (CallHome) obj;

        if (this.callHomeStatus != rhs.callHomeStatus) return false;
        // Null-safe string comparison: two nulls match, and null against a non-null value does
        // not.
        if (this.email == null)
        {
            if (rhs.email != null) return false;
        }
        else if (!this.email.equals(rhs.email)) return false;
        if (this.proxy == null)
        {
            if (rhs.proxy != null) return false;
        }
        else if (!this.proxy.equals(rhs.proxy)) return false;
        if (this.profile == null)
        {
            if (rhs.profile != null) return false;
        }
        else if (!this.profile.equals(rhs.profile)) return false;
        if (this.portNo != rhs.portNo) return false;
        if (this.anonymous != rhs.anonymous) return false;
        if (this.registered != rhs.registered) return false;
        if (this.transportMethod == null)
        {
            if (rhs.transportMethod != null) return false;
        }
        else if (!this.transportMethod.equals(rhs.transportMethod)) return false;
        // Once all eight fields match, the hash codes must match too; because hashCode starts from
        // super.hashCode(), whatever the superclass hashes also decides equality.
        return (hashCode() == obj.hashCode());
    }

    @Override public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does; with a
        // superclass hash h and callHomeStatus true, the result here is 31*h + 1231.
        result = PRIME * result + (this.callHomeStatus ? 1231 : 1237);
        result = PRIME * result
                + ((this.email == null) ? 0 : this.email.hashCode());
        result = PRIME * result
                + ((this.proxy == null) ? 0 : this.proxy.hashCode());
        result = PRIME * result
                + ((this.profile == null) ? 0 : this.profile.hashCode());
        result = PRIME * result + this.portNo;
        result = PRIME * result + (this.anonymous ? 1231 : 1237);
        result = PRIME * result + (this.registered ? 1231 : 1237);
        result = PRIME * result
                + ((this.transportMethod == null) ? 0 : this.transportMethod
                        .hashCode());
        return result;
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
     * @return the CallHomeHelper object
     */
    private CounterPointObjectHelper getHelper()
    {
        // Builds the helper on the first setter call and reuses it afterwards; because the field
        // is transient, Java serialization skips it, and it is rebuilt on next use.
        if (CallHomeHelper == null)
        {
            String helperName = "com.cisco.cp.engine.common.datamodel.CallHomeHelper";
            Object obj = null;
            try
            {
                // Looks up the helper's public constructor that takes exactly one CallHome and
                // passes this object, so the helper reads this bean's getters.
                obj = Class.forName(helperName).getConstructor(CallHome.class).newInstance(this);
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

            // instanceof is also false for null, so this single check covers every exception
            // caught above as well as a loaded class of the wrong type.
            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            CallHomeHelper = (CounterPointObjectHelper) obj;
        }
        return CallHomeHelper;
    }

}
