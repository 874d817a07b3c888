/*
 * Holds ISAKMP global settings as int and boolean fields, and records each change before the field
 * is written. Every setter first passes its attribute key (the ATTRIBUTE ordinal) and the new
 * value to a lazily built helper. The helper compares that value with the field's still-old value
 * and logs a change, and only then is the field overwritten. The helper is found by class name
 * through reflection on the first setter call and kept in a transient field. Equality and hashing
 * cover all seven fields.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class Isakmp extends ManagedResource
{
    /**
     * Codes for the identityType field; its setter accepts any int and does not check it against
     * these.
     */
    public static final int IDENTITY_DN = 0;
    public static final int IDENTITY_IPADDRESS = 1;
    public static final int IDENTITY_HOSTNAME = 2;
    
    /**
     * Codes for the sentDPDMessage field, which its setter likewise does not check.
     */
    public static final int SEND_DPD_MESSAGE_PERIODIC = 0;
    public static final int SEND_DPD_MESSAGE_ONDEMAND = 1;
    
    /**
     * Each string equals the name of the matching field.
     */
    public static final String KEEPALIVE = "keepAlive";
    public static final String RETRYINTERVAL = "retryInterval";
    public static final String XAUTHTIMEOUT = "xauthTimeout";
    public static final String ENABLED = "enabled";
    public static final String IDENTITYTYPE = "identityType";
    public static final String AGGRESSIVEMODEENABLED = "aggressiveModeEnabled";
    public static final String SENTDPDMESSAGE = "sentDPDMessage";
    /**
     * Attributes Enum.
     */
    public static enum ATTRIBUTE {
        /**
         * The ordinals are the attribute keys the helper matches on, from KEEPALIVE 0 through
         * SENTDPDMESSAGE 6; reordering or inserting entries changes the key of every later
         * constant.
         */
        KEEPALIVE,
        RETRYINTERVAL,
        XAUTHTIMEOUT,
        ENABLED,
        IDENTITYTYPE,
        AGGRESSIVEMODEENABLED,
        SENTDPDMESSAGE,
    }; 
    private int keepAlive;
    public int getKeepAlive() {
        return keepAlive;
    }
    public void setKeepAlive(int keepAlive) {
        // This must run before the assignment below, because the helper reads getKeepAlive() as
        // the old value. For example, moving from 10 to 30 records old 10 and new 30; if the two
        // lines were swapped, both would read 30 and no change would be logged.
        getHelper().setAttribute(ATTRIBUTE.KEEPALIVE.ordinal(), keepAlive);
        this.keepAlive = keepAlive;
    }
    private int retryInterval;
    public int getRetryInterval() {
        return retryInterval;
    }
    public void setRetryInterval(int retryInterval) {
        getHelper().setAttribute(ATTRIBUTE.RETRYINTERVAL.ordinal(), retryInterval);
        this.retryInterval = retryInterval;
    }
    private int xauthTimeout;
    public int getXauthTimeout() {
        return xauthTimeout;
    }
    public void setXauthTimeout(int xauthTimeout) {
        getHelper().setAttribute(ATTRIBUTE.XAUTHTIMEOUT.ordinal(), xauthTimeout);
        this.xauthTimeout = xauthTimeout;
    }
    private boolean enabled;
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        getHelper().setAttribute(ATTRIBUTE.ENABLED.ordinal(), enabled);
        this.enabled = enabled;
    }
    private int identityType;
    public int getIdentityType() {
        return identityType;
    }
    public void setIdentityType(int identityType) {
        getHelper().setAttribute(ATTRIBUTE.IDENTITYTYPE.ordinal(), identityType);
        this.identityType = identityType;
    }
    private boolean aggressiveModeEnabled;
    public boolean isAggressiveModeEnabled() {
        return aggressiveModeEnabled;
    }
    public void setAggressiveModeEnabled(boolean aggressiveModeEnabled) {
        getHelper().setAttribute(ATTRIBUTE.AGGRESSIVEMODEENABLED.ordinal(), aggressiveModeEnabled);
        this.aggressiveModeEnabled = aggressiveModeEnabled;
    }
    private int sentDPDMessage;
    public int getSentDPDMessage() {
        return sentDPDMessage;
    }
    public void setSentDPDMessage(int sentDPDMessage) {
        getHelper().setAttribute(ATTRIBUTE.SENTDPDMESSAGE.ordinal(), sentDPDMessage);
        this.sentDPDMessage = sentDPDMessage;
    }
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(getClass() != obj.getClass())
        {
            return false;
        }
        Isakmp rhs = (Isakmp) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if(this.keepAlive != rhs.keepAlive)
        {
            return false;
        }
        if(this.retryInterval != rhs.retryInterval)
        {
            return false;
        }
        if(this.xauthTimeout != rhs.xauthTimeout)
        {
            return false;
        }
        if(this.enabled != rhs.enabled)
        {
            return false;
        }
        if(this.identityType != rhs.identityType)
        {
            return false;
        }
        if(this.aggressiveModeEnabled != rhs.aggressiveModeEnabled)
        {
            return false;
        }
        if(this.sentDPDMessage != rhs.sentDPDMessage)
        {
            return false;
        }
        // All seven fields already match at this point, so the result rests on hashCode, which
        // also folds in super.hashCode().
        return this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode()
    {
        // Each field is folded in as result = 31*result + value, and int arithmetic wraps on
        // overflow. A boolean adds 1231 when true and 1237 when false, the same values
        // Boolean.hashCode uses.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + keepAlive;
        result = PRIME * result + retryInterval;
        result = PRIME * result + xauthTimeout;
        result = PRIME * result + (enabled ? 1231 : 1237);
        result = PRIME * result + identityType;
        result = PRIME * result + (aggressiveModeEnabled ? 1231 : 1237);
        result = PRIME * result + sentDPDMessage;
        return result;
    }
    /**
     * clear all change sets through the parent class
     */
    @Override 
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    


    //helper class object
    private transient CounterPointObjectHelper IsakmpHelper = null;

    /**
     * helper init.
     * @return CounterPointObjectHelper
     */
    private CounterPointObjectHelper getHelper() {
        // The helper is built once per object. Because the field is transient, it is null again
        // after deserialization and is rebuilt on the next setter call.
        if (IsakmpHelper == null) {
            String helperName =
                "com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpHelper";
            Object obj = null;
            try {
                // The helper needs a public constructor taking an Isakmp, and it is given this
                // instance so it can read old values through the getters.
                obj = Class.forName(helperName).getConstructor(Isakmp.class).
                                        newInstance(this);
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

            // Any failure above leaves obj null, so a failed lookup always ends here as a
            // RuntimeException, and the setter that asked never assigns its field.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "
                        + helperName);
            }
            IsakmpHelper = (CounterPointObjectHelper) obj;
        }

        return IsakmpHelper;
    }
}
