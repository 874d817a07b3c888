/*
 * Extends ISAKMPCryptoMapEntry with a profile name, the one field this class adds. setProfileName
 * asks a lazily built StaticCryptoMapEntryHelper to record the change before storing it, so the
 * helper sees the old and new names side by side. Equality needs the same concrete class and
 * profile name, then equal hash codes, which combine the superclass hash with the profile name's
 * hash.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class StaticCryptoMapEntry extends ISAKMPCryptoMapEntry {

    public static final String PROFILENAME = "profileName";
    private String profileName;

    public StaticCryptoMapEntry() {
    }

    /**
     * profileName starts null, and nothing is recorded as a change here.
     */
    public StaticCryptoMapEntry(String name, int sequenceNo) {
        super(name, sequenceNo);
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        // record the change while the old value is still in place
        this.getHelper().setAttribute(ATTRIBUTE.PROFILENAME.ordinal(), profileName);
        // Set only after the helper call returns; if the helper cannot be built, the
        // RuntimeException leaves the old name in place.
        this.profileName = profileName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StaticCryptoMapEntry rhs = (StaticCryptoMapEntry )obj;
        // Null-safe comparison: two null names match, while null against non-null does not.
        if (profileName == null) {
            if (rhs.profileName != null) {
                return false;
            }
        } else if (!profileName.equals(rhs.profileName)) {
            return false;
        }
        // Even with equal names, the result still needs equal hash codes, which bring in
        // super.hashCode().
        return (hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // With super.hashCode() = h, a null name gives 31h, and the name "x" (hash 120) gives 31h
        // + 120.
        result = PRIME * result + ((profileName == null) ? 0 : profileName.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * PROFILENAME has ordinal 11, the one key StaticCryptoMapEntryHelper checks. The first ten
     * constants match ManualCryptoMapEntry.ATTRIBUTE in order, with IPSECIKEATTRIBUTES at 10, so
     * inserting a constant earlier would change that key.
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
        PROFILENAME;
    }

    private transient CounterPointObjectHelper StaticCryptoMapEntryHelper;
    /**
     * The helper is looked up by fully qualified name and must have a public constructor taking
     * one StaticCryptoMapEntry; it is built once and cached in the transient field.
     */
    private CounterPointObjectHelper getHelper() {
        if (StaticCryptoMapEntryHelper == null) {
            Object obj = null;
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.StaticCryptoMapEntryHelper";
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { StaticCryptoMapEntry.class }).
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
            // Any failed lookup or construction leaves obj null and surfaces here as a
            // RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            StaticCryptoMapEntryHelper = (CounterPointObjectHelper )obj;
        }
        return StaticCryptoMapEntryHelper;
    }
}
