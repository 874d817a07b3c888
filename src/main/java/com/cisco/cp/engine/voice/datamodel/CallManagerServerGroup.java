/*
 * Models a call manager server group with a numeric tag and two sets of linked objects,
 * CCMAssociation and DSPFarmProfile. Field access goes through an optional Hibernate field
 * handler. Setters and associate/dissociate methods report each change to a
 * CallManagerServerGroupHelper before touching the field. That helper is found by class name,
 * built on first use, and reads the old tag to record the difference as a changeset. Equality and
 * hashing rest on the tag and the inherited hash, and set contents play no part.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CallManagerServerGroup extends ManagedResource implements FieldHandled {
    /**
     * The ordinals are the keys the helper switches on: TAG is 0, CCMASSOCIATIONS is 1 and
     * DSPFARMPROFILE is 2. Reordering them changes the keys stored in recorded changesets.
     */
    public enum ATTRIBUTE implements FieldHandled {
        TAG, CCMASSOCIATIONS, DSPFARMPROFILE;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    public static final String TAG = "tag";
    public static final String CCMASSOCIATIONS = "ccmAssociations";
    public static final String DSPFARMPROFILE = "dspFarmProfile";

    private int tag;

    /**
     * The default constructor sets this to an empty TreeSet.
     */
    private Set ccmAssociations;

    /**
     * Unlike ccmAssociations, this stays null until associateDspFarmProfile first creates it.
     */
    private Set dspFarmProfile;

    private transient CounterPointObjectHelper CallManagerServerGroupHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    // Default Constructor
    public CallManagerServerGroup() {
        // Initial values are written without going through the helper, so a new group carries no
        // recorded change.
        $javassist_write_tag(-1);
        $javassist_write_ccmAssociations(new TreeSet());
    }

    public int getTag() {
        return $javassist_read_tag();
    }

    /**
     * The helper must run first because its setAttribute reads getTag for the old value; if the
     * field were written first, old and new would match and nothing would be recorded. Example:
     * changing the tag from -1 to 5 records -1 to 5, and setting 5 again records nothing.
     */
    public void setTag(int tag) {
        getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
        $javassist_write_tag(tag);
    }

    public Set getCcmAssociations() {
        return $javassist_read_ccmAssociations();
    }

    /**
     * Recreates the set if it is null and skips null arguments and elements already present, so
     * the helper records an ADD only for a real addition. Membership follows TreeSet compareTo
     * order.
     */
    public void associateCcmAssociations(CCMAssociation ccmAssociations) {
        if ($javassist_read_ccmAssociations() == null) {
            $javassist_write_ccmAssociations(new TreeSet());
        }
        if (ccmAssociations != null && !$javassist_read_ccmAssociations().contains(ccmAssociations)) {
            getHelper().addToCollection(ATTRIBUTE.CCMASSOCIATIONS.ordinal(), ccmAssociations);
            $javassist_read_ccmAssociations().add(ccmAssociations);
        }
    }

    /**
     * Removes only a non-null element that is present in an existing set, and the helper records
     * the DELETE before the element leaves the set.
     */
    public void dissociateCcmAssociations(CCMAssociation ccmAssociations) {
        if ($javassist_read_ccmAssociations() != null && ccmAssociations != null
                && $javassist_read_ccmAssociations().contains(ccmAssociations)) {
            getHelper().removeFromCollection(ATTRIBUTE.CCMASSOCIATIONS.ordinal(), ccmAssociations);
            $javassist_read_ccmAssociations().remove(ccmAssociations);
        }
    }

    public Set getDspFarmProfile() {
        return $javassist_read_dspFarmProfile();
    }

    /**
     * Creates the set on the first call. The helper loads the profile's group and DSP farm
     * references and records an ADD before the element is stored.
     */
    public void associateDspFarmProfile(DSPFarmProfile dspFarmProfile) {
        if ($javassist_read_dspFarmProfile() == null) {
            $javassist_write_dspFarmProfile(new TreeSet());
        }
        if (dspFarmProfile != null && !$javassist_read_dspFarmProfile().contains(dspFarmProfile)) {
            getHelper().addToCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), dspFarmProfile);
            $javassist_read_dspFarmProfile().add(dspFarmProfile);
        }
    }

    /**
     * Same guards as dissociateCcmAssociations, so an absent or null profile records nothing.
     */
    public void dissociateDspFarmProfile(DSPFarmProfile dspFarmProfile) {
        if ($javassist_read_dspFarmProfile() != null && dspFarmProfile != null
                && $javassist_read_dspFarmProfile().contains(dspFarmProfile)) {
            getHelper().removeFromCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), dspFarmProfile);
            $javassist_read_dspFarmProfile().remove(dspFarmProfile);
        }
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Only the tag is compared directly. Since the hash is 31*inherited+tag and 31 is odd, two
        // groups with equal tags have equal hashes exactly when their inherited hashes match.
        final CallManagerServerGroup rhs = (CallManagerServerGroup) obj;
        if ($javassist_read_tag() != rhs.$javassist_read_tag())
            return false;
        if(hashCode() == obj.hashCode()) {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Example: super.hashCode() 10 and tag -1 give 31*10-1 = 309.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_tag();
        return result;
    }

    /**
     * Clears this object's changeset, then clears each CounterPointObject in ccmAssociations
     * through a bridge wrapper. Only that set is walked, and null elements are skipped.
     */
    protected void clearAllChangeset() {
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if (getCcmAssociations() != null) { 
            for (final Object cpObj: getCcmAssociations()) { 
                if (cpObj != null && cpObj instanceof CounterPointObject) { 
                    bridge = new BridgeCounterPointObject((CounterPointObject)cpObj); 
                    bridge.clearAllChangeset(); 
                } 
            } 
        }
    }

    /**
     * Get the entity helper object.
     * @return The helper object
     */
    private CounterPointObjectHelper getHelper() {
        // Built once per instance by reflection, through the helper's public constructor that
        // takes this group.
        if ($javassist_read_CallManagerServerGroupHelper() == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.CallManagerServerGroupHelper";
            Object obj = null;
            // Each caught failure leaves obj null, so any of them leads to the RuntimeException
            // below, though only some are printed.
            try {
                obj = Class.forName(helperName).getConstructor(CallManagerServerGroup.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e1) {
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (SecurityException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            } catch (NoSuchMethodException e5) {
                e5.printStackTrace();
            }
            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            $javassist_write_CallManagerServerGroupHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_CallManagerServerGroupHelper();
    }

    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field reads and writes go through the Hibernate field handler when one is set.
    public int $javassist_read_tag() {
        // With a handler set, the stored value is offered to readInt and its return value is used
        // instead.
        int tag = this.tag;
        if (getFieldHandler() == null) {
            return tag;
        }
        return getFieldHandler().readInt(this, "tag", tag);
    }

    /**
     * With a handler, old and new values are both passed, and the field keeps whatever writeInt
     * returns.
     */
    public void $javassist_write_tag(int tag) {
        if (getFieldHandler() == null) {
            this.tag = tag;
            return;
        }
        this.tag = getFieldHandler().writeInt(this, "tag", this.tag, tag);
    }

    public Set $javassist_read_ccmAssociations() {
        Set ccmAssociations = this.ccmAssociations;
        if (getFieldHandler() == null) {
            return ccmAssociations;
        }
        return (Set) getFieldHandler().readObject(this, "ccmAssociations", ccmAssociations);
    }

    /**
     * The field takes the handler's return value, which may not be the same instance the caller
     * passed in.
     */
    public void $javassist_write_ccmAssociations(Set ccmAssociations) {
        if (getFieldHandler() == null) {
            this.ccmAssociations = ccmAssociations;
            return;
        }
        this.ccmAssociations = (Set) getFieldHandler()
                .writeObject(this, "ccmAssociations", this.ccmAssociations, ccmAssociations);
    }

    public Set $javassist_read_dspFarmProfile() {
        Set dspFarmProfile = this.dspFarmProfile;
        if (getFieldHandler() == null) {
            return dspFarmProfile;
        }
        return (Set) getFieldHandler().readObject(this, "dspFarmProfile", dspFarmProfile);
    }

    public void $javassist_write_dspFarmProfile(Set dspFarmProfile) {
        if (getFieldHandler() == null) {
            this.dspFarmProfile = dspFarmProfile;
            return;
        }
        this.dspFarmProfile = (Set) getFieldHandler()
                .writeObject(this, "dspFarmProfile", this.dspFarmProfile, dspFarmProfile);
    }

    /**
     * Returns the cached helper, or null before getHelper has built it.
     */
    public CounterPointObjectHelper $javassist_read_CallManagerServerGroupHelper() {
        CounterPointObjectHelper helper = CallManagerServerGroupHelper;
        if (getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) getFieldHandler()
                .readObject(this, "CallManagerServerGroupHelper", helper);
    }

    public void $javassist_write_CallManagerServerGroupHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            CallManagerServerGroupHelper = helper;
            return;
        }
        CallManagerServerGroupHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "CallManagerServerGroupHelper", CallManagerServerGroupHelper, helper);
    }
}
