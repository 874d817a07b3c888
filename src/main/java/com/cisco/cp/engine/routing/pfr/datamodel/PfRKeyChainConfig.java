package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 *  PfR KeyChain Config class
 * 
 *
 */

public class PfRKeyChainConfig extends  ManagedResource {

    // The ordinals of this enum are used as the changeset attribute keys.
    public enum ATTRIBUTE
    {
        // chainName field
        CHAINNAME ,

        // KEYCFG, for key for a chain
        KEYCFG ,
    };
    
    // Field names of the changeset attributes
    public static final String CHAINNAME ="chainName";
    public static final String KEYCFG ="keyCfg";
    
    

    //variables 
    

    
    public String chainName;

    /**
     * Holds at most one key; it is public, so direct assignment bypasses the ADD and DELETE
     * records made by associateKeyCfg and dissociateKeyCfg.
     */
    public PfRKeyConfig keyCfg;

    // GETTER SETTER for each variables
    ////////////////////////////////////

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        getHelper().setAttribute(PfRKeyChainConfig.ATTRIBUTE.CHAINNAME.ordinal(), chainName);
        this.chainName = chainName;
    }

    public  PfRKeyConfig getKeyCfg() {
        return keyCfg;
    }
    
 // Add associations
    public void associateKeyCfg(PfRKeyConfig keyCfg) {
        // A null key is ignored. An existing key is replaced without a DELETE record, so call
        // dissociateKeyCfg first when the removal must be tracked.
        if(keyCfg!=null)
        {
            getHelper().addToCollection(PfRKeyChainConfig.ATTRIBUTE.KEYCFG.ordinal(), keyCfg);
            this.keyCfg = keyCfg;
        }
    }

    public void dissociateKeyCfg() {
        // No-op when no key is associated, so calling it twice records a single DELETE.
        if(keyCfg!=null)
        {
            // The removal must be recorded while keyCfg still refers to the old key; clearing the
            // field first would pass null to the helper.
            getHelper().removeFromCollection(PfRKeyChainConfig.ATTRIBUTE.KEYCFG.ordinal(), keyCfg);
            this.keyCfg = null;
        }
    }

    ////////// END NEW SETTER /GETTERS

    public PfRKeyChainConfig() {

    }

    /**
     * Assigns directly, so no changeset entry is recorded; keyCfg starts null.
     */
    public PfRKeyChainConfig(String chainName)
    {
        this.chainName = chainName;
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

        PfRKeyChainConfig rhs = (PfRKeyChainConfig) obj;

        // Only chainName is compared; keyCfg is part of neither equality nor the hash, so chains
        // that differ only in their key are equal.
        if (chainName == null) {
            if (rhs.chainName != null)
                return false;
        } else if (!chainName.equals(rhs.chainName))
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
        int result = super.hashCode();

        result = PRIME * result + ((chainName == null) ? 0 : chainName.hashCode());
        
        return result;
    }

    
    /**
     * Clears the changesets of this object and of any associated model object.
     */

    @Override
    protected void clearAllChangeset() {
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        
        // Also clears the associated key's changeset, so after this call neither the chain nor its
        // key has pending changes.
        if(keyCfg!=null) {
            bridge = new BridgeCounterPointObject(keyCfg);
            bridge.clearAllChangeset();
        }
        
    }

    // Lazily created changeset helper
    private transient CounterPointObjectHelper PfRKeyChainConfigHelper;

    /**
     * Lazily created and cached, rebuilt after deserialization because the field is transient;
     * throws RuntimeException when the helper class cannot be loaded or built.
     */
    private CounterPointObjectHelper getHelper() {

        // Use reflection to load the Helper class for this model object.
        // NOTE: the name of the helper class must be the concatenation
        // of the model object class name with String "Helper".

        if (PfRKeyChainConfigHelper == null) {

            String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRKeyChainConfigHelper";
            Object obj = null;

            try {
                obj = Class.forName(helperName).getConstructor(PfRKeyChainConfig.class).newInstance(this);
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

            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);

            PfRKeyChainConfigHelper = (CounterPointObjectHelper) obj;
        }

        return PfRKeyChainConfigHelper;
    }

}
