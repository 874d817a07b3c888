/*
 * Defines a crypto map entry that adds no fields of its own, so construction, equality and hashing
 * all defer to CryptoMapEntry. The ATTRIBUTE enum lists the keys whose ordinals the sibling
 * classes pass to their helper's setAttribute. On the first getHelper call, a
 * ManualCryptoMapEntryHelper bound to this instance is created by reflection and cached in a
 * transient field, so the cached helper is not serialized with the entry.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ManualCryptoMapEntry extends CryptoMapEntry {

    public ManualCryptoMapEntry() {
    }

    public ManualCryptoMapEntry(String name, int sequenceNo) {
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
        ManualCryptoMapEntry rhs = (ManualCryptoMapEntry )obj;
        // Once the class check passes, the result rests only on matching hashCode, which here is
        // the superclass hash.
        return (hashCode() == obj.hashCode());
    }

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
     * Ordinal order matters because keys travel as ordinal(): inserting or reordering a constant
     * shifts every later key. These ten names match the first ten of
     * StaticCryptoMapEntry.ATTRIBUTE in the same order.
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
        ORDEREDTSLIST;
    }

    private transient CounterPointObjectHelper ManualCryptoMapEntryHelper;
    private CounterPointObjectHelper getHelper() {
        // The reflective lookup needs a public constructor taking exactly one
        // ManualCryptoMapEntry, and it is given this instance.
        if (ManualCryptoMapEntryHelper == null) {
            Object obj = null;
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapEntryHelper";
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { ManualCryptoMapEntry.class }).
                        newInstance(new Object[] { this });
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
            // Every failure path leaves obj null, so a missing class, a failing constructor or a
            // helper that does not extend CounterPointObjectHelper all end in this
            // RuntimeException; the first three catch blocks print nothing first.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached, so later calls reuse the same helper and its bridge.
            ManualCryptoMapEntryHelper = (CounterPointObjectHelper )obj;
        }
        return ManualCryptoMapEntryHelper;
    }
}
