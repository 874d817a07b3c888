/*
 * Describes one ISAKMP policy as int codes plus one boolean, using the same record-then-assign
 * setters as Isakmp. Each setter passes its ATTRIBUTE ordinal and new value to a reflectively
 * loaded helper before overwriting the field, so the helper can still read the old value. The int
 * constants give codes for encryption, hash, authentication, Diffie-Hellman group and identity
 * choices, and each code has a display string with a matching name. Equality and hashing cover all
 * eight fields.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class IsakmpPolicy extends ManagedResource
{
	
    /**
     * The AES codes equal their bit counts, while the other codes are 1 through 14. No value
     * repeats across the two groups, so the codes never collide.
     */
    public static final int AES_128_BIT = 128;
    public static final int AES_192_BIT = 192;
    public static final int AES_256_BIT = 256;
    public static final int DES = 1;
    public static final int THREEDES = 3;
    public static final int SHA = 4;
    public static final int MD5 = 5;
    public static final int PRESHARE = 6;
    public static final int RSAENCR = 7;
    public static final int RSASIG = 8;
    public static final int GROUP1 = 9;
    public static final int GROUP2 = 10;
    public static final int GROUP5 = 11;
    public static final int DISTINGUISHED_NAME = 12;
    public static final int HOSTNAME = 13;
    public static final int IPADDRESS = 14;
    public static final int AES = 2;
    /**
     * Display labels that pair with the codes above by suffix, for example THREEDES 3 with "3DES";
     * nothing in this class converts between a code and its label.
     */
    public static final String STR_AES_128_BIT = "AES 128 Bit";
    public static final String STR_AES_192_BIT = "AES 192 Bit";
    public static final String STR_AES_256_BIT = "AES 256 Bit";
    public static final String STR_DES = "DES";
    public static final String STR_THREEDES = "3DES";
    public static final String STR_SHA = "SHA";
    public static final String STR_MD5 = "MD5";
    public static final String STR_PRESHARE = "Pre-Shared Key";
    public static final String STR_RSAENCR = "RSA Encryption";
    public static final String STR_RSASIG = "RSA Signature";
    public static final String STR_GROUP1 = "Group 1";
    public static final String STR_GROUP2 = "Group 2";
    public static final String STR_GROUP5 = "Group 5";
    public static final String STR_DISTINGUISHED_NAME = "Distinguished Name";
    public static final String STR_HOSTNAME = "Hostname";
    public static final String STR_IPADDRESS = "IP Address";
    public static final String STR_AES = "AES";
    /**
     * Each string equals the name of its field.
     */
    public static final String ENCRALGOTYPE = "encrAlgoType";
    public static final String HASHALGOTYPE = "hashAlgoType";
    public static final String LIFETIME = "lifeTime";
    public static final String TYPE = "type";
    public static final String AUTHMETHODTYPE = "authMethodType";
    public static final String DHGROUPTYPE = "dhGroupType";
    public static final String TRIGGEREASYVPNSERVERBUSINESSLOGIC =
            "triggerEasyVPNServerBusinessLogic";
    public static final String PRIORITY = "priority";
    /**
     * Attributes Enum.
     */
    public static enum ATTRIBUTE {
        /**
         * The ordinals are the helper's attribute keys: PRIORITY 0, ENCRALGOTYPE 1, through
         * TRIGGEREASYVPNSERVERBUSINESSLOGIC 7. This order differs from the order of the string
         * constants above, and reordering the enum shifts the keys.
         */
        PRIORITY, ENCRALGOTYPE, HASHALGOTYPE, LIFETIME, TYPE, AUTHMETHODTYPE, DHGROUPTYPE, TRIGGEREASYVPNSERVERBUSINESSLOGIC,
    }; 
    private int priority;

    /**
     * Leaves every int at 0 and the flag false, and builds no helper yet.
     */
    public IsakmpPolicy() {
        
    }
    
    public IsakmpPolicy(int priority) {
        // Assigns directly, bypassing the helper, so the starting priority is not recorded as a
        // change; a later setPriority compares against it.
        this.priority = priority;
    }
    
    public int getPriority()
    {
        return priority;
    }
    public void setPriority(int priority)
    {
        // Runs before the assignment so the helper sees the old priority. For example,
        // setPriority(10) on a policy built with new IsakmpPolicy(5) records a change from 5 to
        // 10.
        getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
        this.priority = priority;
    }
    private int encrAlgoType;
    public int getEncrAlgoType()
    {
        return encrAlgoType;
    }
    public void setEncrAlgoType(int encrAlgoType)
    {
        getHelper().setAttribute(ATTRIBUTE.ENCRALGOTYPE.ordinal(), encrAlgoType);
        this.encrAlgoType = encrAlgoType;
    }
    private int hashAlgoType;
    public int getHashAlgoType()
    {
        return hashAlgoType;
    }
    public void setHashAlgoType(int hashAlgoType)
    {
        getHelper().setAttribute(ATTRIBUTE.HASHALGOTYPE.ordinal(), hashAlgoType);
        this.hashAlgoType = hashAlgoType;
    }
    private int lifeTime;
    public int getLifeTime()
    {
        return lifeTime;
    }
    public void setLifeTime(int lifeTime)
    {
        getHelper().setAttribute(ATTRIBUTE.LIFETIME.ordinal(), lifeTime);
        this.lifeTime = lifeTime;
    }
    private int type;
    public int getType()
    {
        return type;
    }
    public void setType(int type)
    {
        getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
        this.type = type;
    }
    private int authMethodType;
    public int getAuthMethodType()
    {
        return authMethodType;
    }
    public void setAuthMethodType(int authMethodType)
    {
        getHelper().setAttribute(ATTRIBUTE.AUTHMETHODTYPE.ordinal(), authMethodType);
        this.authMethodType = authMethodType;
    }
    private int dhGroupType;
    public int getDhGroupType()
    {
        return dhGroupType;
    }
    public void setDhGroupType(int dhGroupType)
    {
        getHelper().setAttribute(ATTRIBUTE.DHGROUPTYPE.ordinal(), dhGroupType);
        this.dhGroupType = dhGroupType;
    }
    
    /**
     * Set explicitly to false, which is also Java's default for a boolean field.
     */
    private boolean triggerEasyVPNServerBusinessLogic = false;
    public boolean isTriggerEasyVPNServerBusinessLogic() {
        return triggerEasyVPNServerBusinessLogic;
    }
    public void setTriggerEasyVPNServerBusinessLogic(
            boolean triggerEasyVPNServerBusinessLogic) {
        // The helper call precedes the assignment here too, so the record holds the previous flag.
        getHelper().setAttribute(
                ATTRIBUTE.TRIGGEREASYVPNSERVERBUSINESSLOGIC.ordinal(),
                triggerEasyVPNServerBusinessLogic);
        
        this.triggerEasyVPNServerBusinessLogic =
                triggerEasyVPNServerBusinessLogic;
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
        IsakmpPolicy rhs = (IsakmpPolicy) obj;
        // Fields are compared in declaration order, and the first mismatch returns false. For
        // example, two policies that differ only in lifeTime, 86400 against 3600, pass the
        // priority, encryption and hash checks and stop at lifeTime.
        if(this.priority != rhs.priority)
        {
            return false;
        }
        if(this.encrAlgoType != rhs.encrAlgoType)
        {
            return false;
        }
        if(this.hashAlgoType != rhs.hashAlgoType)
        {
            return false;
        }
        if(this.lifeTime != rhs.lifeTime)
        {
            return false;
        }
        if(this.type != rhs.type)
        {
            return false;
        }
        if(this.authMethodType != rhs.authMethodType)
        {
            return false;
        }
        if(this.dhGroupType != rhs.dhGroupType)
        {
            return false;
        }
        if(this.triggerEasyVPNServerBusinessLogic != rhs.triggerEasyVPNServerBusinessLogic)
        {
            return false;
        }
        // After all eight fields match, the outcome still depends on hashCode, which includes
        // super.hashCode().
        return this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode()
    {
        // Starting from super.hashCode(), each field is folded in as result = 31*result + value,
        // and the flag adds 1231 or 1237. If super gave 0 with priority 1, the first step yields
        // 1, and an encrAlgoType of 3 then yields 31*1+3 = 34.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + priority;
        result = PRIME * result + encrAlgoType;
        result = PRIME * result + hashAlgoType;
        result = PRIME * result + lifeTime;
        result = PRIME * result + type;
        result = PRIME * result + authMethodType;
        result = PRIME * result + dhGroupType;
        result = PRIME * result + (triggerEasyVPNServerBusinessLogic ? 1231 : 1237);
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
    private transient CounterPointObjectHelper IsakmpPolicyHelper = null;

    /**
     * helper init.
     * @return CounterPointObjectHelper
     */
    private CounterPointObjectHelper getHelper() {
        // Created on the first setter call and cached. Because the field is transient, a
        // deserialized policy rebuilds it on demand.
        if (IsakmpPolicyHelper == null) {
            String helperName =
                "com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpPolicyHelper";
            Object obj = null;
            try {
                // Loads the helper by name and passes this policy to its single-argument
                // constructor, so the helper can read current field values.
                obj = Class.forName(helperName).getConstructor(IsakmpPolicy.class).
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

            // Every exception path above leaves obj null, so a helper that cannot be built
            // surfaces here as a RuntimeException naming the class, and the calling setter does
            // not assign its field.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "
                        + helperName);
            }
            IsakmpPolicyHelper = (CounterPointObjectHelper) obj;
        }

        return IsakmpPolicyHelper;
    }
}
