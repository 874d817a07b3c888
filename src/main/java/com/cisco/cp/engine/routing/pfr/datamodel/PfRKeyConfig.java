package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 *  PfR Key Config class
 * 
 *
 */

public class PfRKeyConfig extends  CounterPointObject {

    // The ordinals of this enum are used as the changeset attribute keys.
    public enum ATTRIBUTE
    {
        // keyString field
        KEYSTRING ,
        // keyId field
        KEYID ,
    };
    
    // Field names of the changeset attributes
    public static final String KEYSTRING ="keyString";
    public static final String KEYID ="keyId";
    
    

    //variables 
    

    
    public String keyString;

    /**
     * Defaults to 1, so a new key has id 1 without setKeyId, and setKeyId(1) on it is not a
     * change.
     */
    public int keyId = 1;

    // GETTER SETTER for each variables
    ////////////////////////////////////

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        getHelper().setAttribute(PfRKeyConfig.ATTRIBUTE.KEYSTRING.ordinal(), keyString);
        this.keyString = keyString;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        // keyId is boxed to Integer here; the helper compares it with the current id, so this must
        // stay before the assignment.
        getHelper().setAttribute(PfRKeyConfig.ATTRIBUTE.KEYID.ordinal(), keyId);
        this.keyId = keyId;
    }


    ////////// END NEW SETTER /GETTERS

    public PfRKeyConfig() {

    }

    /**
     * Assigns keyString directly, recording no change; keyId keeps its default of 1.
     */
    public PfRKeyConfig(String keyString)
    {
        this.keyString = keyString;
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

        PfRKeyConfig rhs = (PfRKeyConfig) obj;

        if (keyString == null) {
            if (rhs.keyString != null)
                return false;
        } else if (!keyString.equals(rhs.keyString))
            return false;
        
        // Together with keyString, these are the fields hashed below.
        if (keyId != rhs.keyId)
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

        result = PRIME * result + ((keyString == null) ? 0 : keyString.hashCode());
        // keyId is added as is; for a null keyString and keyId 1, result = 31 * (31 * super + 0) +
        // 1.
        result = PRIME * result +  keyId;

        return result;
    }

    
    /**
     * Clears the changesets of this object.
     */

    @Override
    protected void clearAllChangeset() {
        // A key has no associated objects, so only its own changeset is cleared.
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        
        
    }

    // Lazily created changeset helper
    private transient CounterPointObjectHelper PfRKeyConfigHelper;

    /**
     * Same lazy, cached lookup as the other model classes; the helper needs a public constructor
     * taking a PfRKeyConfig, and any failure ends in a RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {

        // Use reflection to load the Helper class for this model object.
        // NOTE: the name of the helper class must be the concatenation
        // of the model object class name with String "Helper".

        if (PfRKeyConfigHelper == null) {

            String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRKeyConfigHelper";
            Object obj = null;

            try {
                obj = Class.forName(helperName).getConstructor(PfRKeyConfig.class).newInstance(this);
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

            PfRKeyConfigHelper = (CounterPointObjectHelper) obj;
        }

        return PfRKeyConfigHelper;
    }

}
