package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 *  PfR Border Config
 * 
 *
 */


public class PfRBrConfig extends  ManagedResource {

    // The ordinals of this enum are used as the changeset attribute keys.
    public enum ATTRIBUTE
    {
        // localIfName field
        LOCALIFNAME ,
        // mcIPAddress field
        MCIPADDRESS ,
        // shutdown field
        SHUTDOWN ,
        // keyChainName field
        KEYCHAINNAME ,
        // invalidConfigDetected field
        INVALIDCONFIGDETECTED,
        
        
    };
    
    // Field names of the changeset attributes
    public static final String LOCALIFNAME ="localIfName";
    public static final String MCIPADDRESS ="mcIPAddress";
    public static final String SHUTDOWN ="shutdown";
    public static final String KEYCHAINNAME ="keyChainName";
    public static final String INVALIDCONFIGDETECTED ="invalidConfigDetected";
    
    

    //variables 
    

    
    public String localIfName;

    /**
     * mcIPAddress and localIfName are public, so assigning them directly skips the helper and
     * records no change; use the setters to have a change tracked.
     */
    public String mcIPAddress;

    private boolean shutdown = false;

    private String keyChainName;

    public boolean invalidConfigDetected=false;
    
    // GETTER SETTER for each variables
    ////////////////////////////////////

    public String getLocalIfName() {
        return localIfName;
    }

    public void setLocalIfName(String localIfName) {
        // The helper must see the old value to record the change, so it is called before assigning.
        getHelper().setAttribute(PfRBrConfig.ATTRIBUTE.LOCALIFNAME.ordinal(), localIfName);
        
        // finally assign the new value
        this.localIfName=localIfName;
    }
    

    public String getMcIPAddress() {
        return mcIPAddress;
    }

    public void setMcIPAddress(String mcIPAddress) {
        // The helper must see the old value to record the change, so it is called before assigning.
        getHelper().setAttribute(PfRBrConfig.ATTRIBUTE.MCIPADDRESS.ordinal(), mcIPAddress);
        
        // finally assign the new value
        this.mcIPAddress=mcIPAddress;
    }
    
    public boolean isShutdown()
    {
        return shutdown;
    }

    public void setShutdown(boolean shutdown)
    {
        // As in the other setters, the helper reads the current field for the old value, so this
        // call must stay before the assignment.
        getHelper().setAttribute(PfRBrConfig.ATTRIBUTE.SHUTDOWN.ordinal(), shutdown);
        this.shutdown = shutdown;
    }

    public String getKeyChainName()
    {
        return keyChainName;
    }

    public void setKeyChainName(String keyChainName)
    {
        // Record the change before assigning; the helper reads the old name through
        // getKeyChainName().
        getHelper().setAttribute(PfRBrConfig.ATTRIBUTE.KEYCHAINNAME.ordinal(), keyChainName);
        this.keyChainName = keyChainName;
    }
    
    public boolean isInvalidConfigDetected()
    {
        return invalidConfigDetected;
    }

    public void setInvalidConfigDetected(boolean invalidConfigDetected)
    {
        // Recorded first, while the field still holds the old flag.
        getHelper().setAttribute(PfRBrConfig.ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal(), invalidConfigDetected);
        this.invalidConfigDetected = invalidConfigDetected;
    }
    
    
    
    
    
    
    ////////// END NEW SETTER /GETTERS

    public PfRBrConfig() {

    }

    /**
     * Assigns the fields directly, so construction records no changeset entries; shutdown,
     * keyChainName and invalidConfigDetected keep their defaults.
     */
    public PfRBrConfig(String localIfName,String mcIPAddress)
    {
        this.localIfName = localIfName;
        this.mcIPAddress = mcIPAddress;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        PfRBrConfig rhs = (PfRBrConfig) obj;

        // Null-safe comparison: two null names are equal, a null and a non-null name are not.
        if (localIfName == null) {
            if (rhs.localIfName != null)
                return false;
        } else if (!localIfName.equals(rhs.localIfName))
            return false;
        
        if (mcIPAddress == null) {
            if (rhs.mcIPAddress != null)
                return false;
        } else if (!mcIPAddress.equals(rhs.mcIPAddress))
            return false;
        
        if(shutdown != rhs.shutdown)
            return false;
        
        if (keyChainName == null)
        {
            if (rhs.keyChainName != null)
                return false;
        }
        else if (!keyChainName.equals(rhs.keyChainName))
            return false;
        
        if(invalidConfigDetected != rhs.invalidConfigDetected)
            return false;
        
            
        if (hashCode() != obj.hashCode())
            return false;

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Seeded with the superclass hash before the five fields below are mixed in.
        int result = super.hashCode();

        // Each step multiplies by 31 and adds the next field; a null field adds 0, and int
        // overflow just wraps.
        result = PRIME * result + ((localIfName == null) ? 0 : localIfName.hashCode());
        result = PRIME * result + ((mcIPAddress == null) ? 0 : mcIPAddress.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = PRIME * result + (shutdown ? 1231 :  1237);
        result = PRIME * result + ((keyChainName == null) ? 0 : keyChainName.hashCode());
        result = PRIME * result + (invalidConfigDetected ? 1231 :  1237);
        
        
        return result;
    }

    
    /**
     * Clears the changesets of this object and of any associated model object.
     */

    @Override
    protected void clearAllChangeset() {
        // The superclass clears this object's own changeset; a border config has no associated
        // objects to cascade to.
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        
        
    }

    // Lazily created changeset helper
    private transient CounterPointObjectHelper PfRBrConfigHelper;

    /**
     * Created on first use and cached; the field is transient, so after deserialization it is null
     * and the helper is built again here.
     */
    private CounterPointObjectHelper getHelper() {

        // Use reflection to load the Helper class for this model object.
        // NOTE: the name of the helper class must be the concatenation
        // of the model object class name with String "Helper".

        if (PfRBrConfigHelper == null) {

            String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRBrConfigHelper";
            Object obj = null;

            try {
                // The helper class needs a public constructor taking exactly a PfRBrConfig, and
                // the new helper is bound to this instance.
                obj = Class.forName(helperName).getConstructor(PfRBrConfig.class).newInstance(this);
            } catch (InstantiationException e1) {
            } catch (IllegalAccessException e1) {
            } catch (ClassNotFoundException e1) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any failure above leaves obj null, so every failed lookup or construction ends in
            // this exception, some after a printed stack trace.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);

            PfRBrConfigHelper = (CounterPointObjectHelper) obj;
        }

        return PfRBrConfigHelper;
    }

}
