/*
 * Links a crypto map sequence entry to a dynamic map, holding a discover flag, a dynamic map name
 * and a reference to a DynamicCryptoMapSet. Setters and the associate and dissociate calls first
 * report to a lazily built helper, keyed by ATTRIBUTE ordinals, and then change the field. The
 * helper can therefore read the previous state. equals and hashCode cover discover and dynamicMap
 * plus superclass state, but not the linked set.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DynamicCryptoMapAssociation extends AbstractCryptoMapEntry {

    public static final String DISCOVER = "discover";
    public static final String DYNAMICMAP = "dynamicMap";  
    public static final String DYNCMAP = "dynCMap";  
    
    private boolean discover;
    private String dynamicMap;
    /**
     * Changed only through associateDynCMap and dissociateDynCMap, and left out of equals and
     * hashCode. Two associations linked to different sets can therefore be equal.
     */
    private DynamicCryptoMapSet dynCMap;
    private transient CounterPointObjectHelper DynamicCryptoMapAssociationHelper;
    
    /**
     * Ordinals are the helper's keys: DISCOVER is 3, DYNAMICMAP is 4 and DYNCMAP is 5. Reordering
     * shifts the keys in recorded changes.
     */
    public enum ATTRIBUTE {
        NAME,
        SEQUENCENO,
        PARENT,
        DISCOVER,
        DYNAMICMAP,
        DYNCMAP
    }

    public DynamicCryptoMapAssociation() {
        super();
    }

    public DynamicCryptoMapAssociation(String name, int sequenceNo) {
        super(name, sequenceNo);
    }

    /**
     * @return Returns the discover.
     */
    public boolean isDiscover() {
        return discover;
    }

    /**
     * @param discover
     * The discover to set.
     */
    public void setDiscover(boolean discover) {
        // Reported before assignment so the helper's getter call still sees the old flag.
        getHelper().setAttribute(ATTRIBUTE.DISCOVER.ordinal(), discover);
        this.discover = discover;
    }

    /**
     * @return Returns the dynamicMap.
     */
    public String getDynamicMap() {
        return dynamicMap;
    }

    /**
     * @param dynamicMap
     * The dynamicMap to set.
     */
    public void setDynamicMap(String dynamicMap) {
        getHelper().setAttribute(ATTRIBUTE.DYNAMICMAP.ordinal(), dynamicMap);
        this.dynamicMap = dynamicMap;
    }
    
    /**
     * @return Returns the dynCMap.
     */
    public DynamicCryptoMapSet getDynCMap() {
        return dynCMap;
    }
        
    /**
     * Associate a Map to the container DynamicCryptoMapAssociation
     * 
     * @param dynCMap
     */
    public void associateDynCMap(DynamicCryptoMapSet dynCMap) {
        // A null argument is ignored entirely. A non-null set is recorded as an add and replaces
        // any set already linked, without a separate delete record for the old one.
        if (dynCMap != null) {
            getHelper().addToCollection(ATTRIBUTE.DYNCMAP.ordinal(), dynCMap);
            this.dynCMap = dynCMap;
        }
    }
    
    /**
     * Dissociation map from DynamicCryptoMapAssociation
     *
     */
    public void dissociateDynCMap() {
        // Does nothing when no set is linked. Otherwise the delete record carries the set being
        // removed, so it is reported before the field is cleared.
        if (dynCMap != null) {
            getHelper().removeFromCollection(ATTRIBUTE.DYNCMAP.ordinal(), dynCMap);
            this.dynCMap = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (obj == null)
        return false;
        // Exact class comparison, so a subclass instance is never equal to this class's instance.
        if (getClass() != obj.getClass())
        return false;
        
        final DynamicCryptoMapAssociation rhs = (DynamicCryptoMapAssociation)obj;
        if(this.discover != rhs.discover)
            return false;
        
        if (dynamicMap == null) {
            if (rhs.dynamicMap != null)
                return false;
        }
        else if (!dynamicMap.equals(rhs.dynamicMap))
        return false;
        
              
        // Superclass state is compared through super.equals().
        return super.equals(obj);
    }
    
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
         
        result = PRIME * result + (discover ? 1231 : 1237);
    
          result = PRIME * result + ((dynamicMap == null) ? 0 : dynamicMap.hashCode());
                   
        return result;
    }

    @Override
    protected void clearAllChangeset() {       
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Builds the helper once through its public constructor taking a DynamicCryptoMapAssociation.
     * If loading or construction fails, obj stays null and the RuntimeException stops the calling
     * setter before it changes any field.
     */
    private CounterPointObjectHelper getHelper() { 
        if(DynamicCryptoMapAssociationHelper == null) {
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapAssociationHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName)
                        .getConstructor(new Class[] { DynamicCryptoMapAssociation.class })
                        .newInstance(new Object[] { this });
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
            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            DynamicCryptoMapAssociationHelper = (CounterPointObjectHelper)obj;           
        }
        return DynamicCryptoMapAssociationHelper;
    }
}
