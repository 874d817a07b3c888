/*
 * Turns attribute changes on a CallConferenceExtension into changeset entries held by a
 * BridgeCounterPointObject that wraps that extension. Scalar updates become SimpleChangeset
 * entries carrying old and new values, written only when the new value differs from the one the
 * extension still holds. Collection updates become CollectionChangeset ADD or DELETE entries. Keys
 * are CallConferenceExtension.ATTRIBUTE ordinals, and keys a method does not handle are ignored
 * without error.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Helper class that implements the method related to handling collection and
 * other method to update the changeset.
 * 
 */
public class CallConferenceExtensionHelper extends CounterPointObjectHelper implements FieldHandled
{

    /**
     * Call Conference Logical object reference.
     */
	private CallConferenceExtension callConferenceExtension;
    /**
     * Bridge object that is associated with Call Conference Logical object and holds the change
     * set related on this object.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Parameterized constructor. Initializes bridge and call conference extension object.
     * @param callConferenceExtension
     */
    public CallConferenceExtensionHelper(CallConferenceExtension callConferenceExtension)
    {
        // Each helper owns one bridge around its extension, and every entry recorded below goes
        // into that bridge's changeset.
        $javassist_write_callConferenceExtension(callConferenceExtension);
        $javassist_write_bridge(new BridgeCounterPointObject(callConferenceExtension));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // Handles the NUMBER, PSTNNUMBER and HARDWARECONFERENCE keys the same way: an ADD entry
        // with null as the old value and the added object as the new one. Any other key records
        // nothing.
        if (CallConferenceExtension.ATTRIBUTE.NUMBER.ordinal() == attrKey)
        {
            CollectionChangeset change =
                    new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
        else if ( CallConferenceExtension.ATTRIBUTE.PSTNNUMBER.ordinal() == attrKey )
        {
        	CollectionChangeset change =
                    new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
        else if ( CallConferenceExtension.ATTRIBUTE.HARDWARECONFERENCE.ordinal() == attrKey )
        {
        	CollectionChangeset change =
                    new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        // Mirror of addToCollection: a DELETE entry with the removed object as the old value and
        // null as the new one, for the same three keys only.
        if (CallConferenceExtension.ATTRIBUTE.NUMBER.ordinal() == attrKey)
        {
            CollectionChangeset change =
                    new CollectionChangeset(attrKey, value, null,
                            CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
        else if ( CallConferenceExtension.ATTRIBUTE.PSTNNUMBER.ordinal() == attrKey )
        {
        	CollectionChangeset change =
                    new CollectionChangeset(attrKey, value, null,
                            CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        } 
        else if ( CallConferenceExtension.ATTRIBUTE.HARDWARECONFERENCE.ordinal() == attrKey )
        {
        	CollectionChangeset change =
                    new CollectionChangeset(attrKey, value, null,
                            CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    /**
     * Called by the extension's setters before they write. The getters still return the previous
     * value, which serves as the old side of each entry.
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {
        if (CallConferenceExtension.ATTRIBUTE.CONFERENCETYPE.ordinal() == attrKey )
        {
            Object newConferenceType = value;
            // The int getter result is autoboxed to Integer so it can be compared with the boxed
            // value passed in.
            Object oldConferenceType = $javassist_read_callConferenceExtension().getConferenceType();
            // No entry is added when isEquals reports the values alike, so repeating the current
            // value records nothing. Example: type 1 changed to 2 adds (key 0, old 1, new 2).
            if (!DatamodelHelperUtil.isEquals(newConferenceType, oldConferenceType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldConferenceType, newConferenceType);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (CallConferenceExtension.ATTRIBUTE.HUNTSTOP.ordinal() == attrKey)
        {
        	Object newHuntStop = value;
        	// Autoboxed to Boolean to match the boxed value that setHuntStop passes.
        	Object oldHuntStop = $javassist_read_callConferenceExtension().isHuntStop();
            if (!DatamodelHelperUtil.isEquals(newHuntStop, oldHuntStop))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHuntStop, newHuntStop);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (CallConferenceExtension.ATTRIBUTE.PREFERENCE.ordinal() == attrKey)
        {
        	Object newPreference = value;
            Object oldPreference = $javassist_read_callConferenceExtension().getPreference();
            if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPreference, newPreference);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (CallConferenceExtension.ATTRIBUTE.TAG.ordinal() == attrKey)
        {
        	Object newTag = value;
        	// Tag is already an Integer and may be null on either side, so isEquals receives the
        	// values unboxed-free and possibly null.
        	Object oldTag = $javassist_read_callConferenceExtension().getTag();
            if (!DatamodelHelperUtil.isEquals(newTag, oldTag))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (CallConferenceExtension.ATTRIBUTE.LINETYPE.ordinal() == attrKey)
        {
        	Object newLineType = value;
            // Boxed int line type. Only these five scalar keys are handled, and a NUMBER,
            // PSTNNUMBER or HARDWARECONFERENCE key passed here records nothing.
            Object oldLineType = $javassist_read_callConferenceExtension().getLineType();
            if (!DatamodelHelperUtil.isEquals(newLineType, oldLineType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLineType, newLineType);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        
    }

    /* Generated by Javassist */
    public FieldHandler getFieldHandler() {
       // While null, the accessors below read and write the helper's fields directly.
       return $JAVASSIST_READ_WRITE_HANDLER;
    }

    /* Generated by Javassist */
    public void setFieldHandler(FieldHandler handler) {
       $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /* Generated by Javassist */
    public CallConferenceExtension $javassist_read_callConferenceExtension() {
       // Returns the extension passed to the constructor unless an installed handler substitutes
       // another.
       CallConferenceExtension callConferenceExtension = this.callConferenceExtension;
       if (getFieldHandler() == null) {
          return callConferenceExtension;
       } else {
          return (CallConferenceExtension)getFieldHandler().readObject(this,"callConferenceExtension",callConferenceExtension);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_callConferenceExtension(CallConferenceExtension callConferenceExtension) {
       // Only the constructor calls this. Replacing the extension later would not rewrap the
       // bridge, which still wraps the original one.
       if (getFieldHandler() == null) {
          this.callConferenceExtension = callConferenceExtension;
       } else {
          this.callConferenceExtension = (CallConferenceExtension)getFieldHandler().writeObject(this,"callConferenceExtension",this.callConferenceExtension,callConferenceExtension);
       }
    }

    /* Generated by Javassist */
    public BridgeCounterPointObject $javassist_read_bridge() {
       // Every recording method reads the bridge through this accessor to reach its changeset.
       BridgeCounterPointObject bridge = this.bridge;
       if (getFieldHandler() == null) {
          return bridge;
       } else {
          return (BridgeCounterPointObject)getFieldHandler().readObject(this,"bridge",bridge);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
       // Set once in the constructor with a bridge wrapping the same extension.
       if (getFieldHandler() == null) {
          this.bridge = bridge;
       } else {
          this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this,"bridge",this.bridge,bridge);
       }
    }

    /**
     * Transient and null by default, which keeps the accessors on direct field access.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
}
