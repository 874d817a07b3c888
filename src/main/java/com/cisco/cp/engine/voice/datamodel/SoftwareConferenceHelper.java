/*
 * Records changes to a SoftwareConference's attributes as changesets held on a
 * BridgeCounterPointObject built around that conference. SoftwareConference.getHelper creates one
 * instance per conference by reflection, passing itself, and each setter calls setAttribute before
 * writing its field, so the old value read here is still the current one. Collection, merge and
 * equality operations are empty stubs. Every field access goes through read/write methods that
 * defer to a FieldHandler once one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Helper that holds the changeset of the SoftwareConference object.
 */
public class SoftwareConferenceHelper
        extends CounterPointObjectHelper
        implements FieldHandled
{

    /**
     * Data members
     */

    /** The handle to the class that own this helper. */
    private SoftwareConference softwareConference;

    /**
     * The BridgeCounterPointObject to hold the given SoftwareConference object.
     */
    private BridgeCounterPointObject bridge;

    /**
     * CounterPointObjectHelper Constructor.
     * 
     * @param softwareConference
     *            the SoftwareConference that this helper belongs to.
     */
    public SoftwareConferenceHelper(SoftwareConference softwareConference)
    {
        $javassist_write_softwareConference(softwareConference);
        // The bridge wraps the same conference passed in, so recorded changes belong to the owning
        // object.
        $javassist_write_bridge(new BridgeCounterPointObject(softwareConference));
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // SoftwareConference's ATTRIBUTE enum has only MAXCONFERENCE and GAIN, neither a
        // collection, so there is nothing to add.
        return;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
        return;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        // Returns false for any pair, including the same object twice.
        return false;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        return;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    public void setAttribute(int attrKey, Object value)
    {
        // The key is matched against ATTRIBUTE ordinals (MAXCONFERENCE 0, GAIN 1); any other key
        // falls through both branches and records nothing.
        if (SoftwareConference.ATTRIBUTE.MAXCONFERENCE.ordinal() == attrKey)
        {
            Object newMaxConference = value;
            // Reads the pre-change value through the getter; this relies on setMaxConference
            // calling setAttribute before it writes the field, otherwise old and new would match
            // and no change would be recorded.
            Object oldMaxConference = $javassist_read_softwareConference().getMaxConference();
            if (!DatamodelHelperUtil.isEquals(newMaxConference, oldMaxConference))
            {
                // The changeset keeps the key with both values, old before new.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxConference, newMaxConference);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (SoftwareConference.ATTRIBUTE.GAIN.ordinal() == attrKey)
        {
            Object newGain = value;
            // getGain returns an int, so it is boxed here and compared as an object with the boxed
            // value from setGain.
            Object oldGain = $javassist_read_softwareConference().getGain();
            // Example: gain at its default -6 set to -10 records a change (1, -6, -10); setting -6
            // again records nothing.
            if (!DatamodelHelperUtil.isEquals(newGain, oldGain))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldGain, newGain);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    /** @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler() */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler()
    {
        return fieldHandler;
    }

    /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler(FieldHandler handler)
    {
        fieldHandler = handler;
    }

    /**
     * With no FieldHandler the raw field is returned; otherwise the handler receives the current
     * value and its result is returned instead.
     */
    public SoftwareConference $javassist_read_softwareConference()
    {
        SoftwareConference ret = softwareConference;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (SoftwareConference) getFieldHandler().readObject(this, "softwareConference", ret);
    }

    /**
     * With a FieldHandler set, the field receives whatever the handler returns for the old and new
     * values, which may differ from newValue.
     */
    public void $javassist_write_softwareConference(SoftwareConference newValue)
    {
        if (getFieldHandler() == null)
        {
            softwareConference = newValue;
            return;
        }
        softwareConference = (SoftwareConference) getFieldHandler().writeObject(this, "softwareConference", softwareConference, newValue);
    }

    /**
     * Same pattern as the conference accessor; the bridge is read here each time a change is
     * recorded.
     */
    public BridgeCounterPointObject $javassist_read_bridge()
    {
        BridgeCounterPointObject ret = bridge;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", ret);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject newValue)
    {
        if (getFieldHandler() == null)
        {
            bridge = newValue;
            return;
        }
        bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", bridge, newValue);
    }
}
