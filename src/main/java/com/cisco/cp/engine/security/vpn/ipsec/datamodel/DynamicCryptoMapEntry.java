/*
 * Represents a dynamic crypto map entry built on ISAKMPCryptoMapEntry, declaring no fields of its
 * own. Its ATTRIBUTE enum repeats the key order of CryptoMapEntry and adds IPSECIKEATTRIBUTES. Its
 * helper is resolved by class name through reflection on first use and then cached in a transient
 * field.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DynamicCryptoMapEntry extends ISAKMPCryptoMapEntry {

    private transient CounterPointObjectHelper DynamicCryptoMapEntryHelper;
    
    /**
     * NAME through ORDEREDTSLIST keep the ordinals 0 to 9 that CryptoMapEntry uses, and
     * IPSECIKEATTRIBUTES is 10.
     */
    public enum ATTRIBUTE {
        NAME,
        SEQUENCENO,
        PARENT,
        CRYPTOACL,
        PEERLIST,
        DESCRIPTION,
        ENABLEQOS,
        REVERSEROUTE,
        ROUTEREMOTEPEER,
        ORDEREDTSLIST,
        IPSECIKEATTRIBUTES,
        
    }

    public DynamicCryptoMapEntry() {
        super();
    }

    public DynamicCryptoMapEntry(String name, int sequenceNo) {
        super(name, sequenceNo);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (obj == null)
        return false;
        if (getClass() != obj.getClass())
        return false;

        final DynamicCryptoMapEntry rhs = (DynamicCryptoMapEntry)obj;
        
                     
        return hashCode() == obj.hashCode();
    }
    
    /**
     * Returns the parent's hash unchanged, as this class adds no state to fold in.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    @Override
    protected void clearAllChangeset() {       
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Constructs the helper through its public constructor taking a DynamicCryptoMapEntry. A
     * failure leaves obj null and ends in a RuntimeException naming the class.
     */
    private CounterPointObjectHelper getHelper() { 
        if(DynamicCryptoMapEntryHelper == null) {
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapEntryHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName)
                        .getConstructor(new Class[] { DynamicCryptoMapEntry.class })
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
            DynamicCryptoMapEntryHelper = (CounterPointObjectHelper)obj;           
        }
        return DynamicCryptoMapEntryHelper;
    }
}
