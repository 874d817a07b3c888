/*
 * Turns HardwareConference edits into changesets held by one BridgeCounterPointObject that wraps
 * the conference. setAttribute compares the incoming value for either of the two limits with the
 * conference's current getter result, and appends a SimpleChangeset with old and new values only
 * when they differ. addToCollection and removeFromCollection append ADD or DELETE
 * CollectionChangesets for the extension collection, after forcing the extension's number to load.
 * HardwareConference calls these methods before updating its own fields, which is why the old
 * value can still be read here.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class HardwareConferenceHelper extends CounterPointObjectHelper implements FieldHandled{
	
	/**
	 * The conference whose getters supply the old side of each change.
	 */
	private HardwareConference hardwareConference;
    /**
     * Wraps the conference; its changeset receives every entry this helper records.
     */
    private BridgeCounterPointObject bridge;
	
	/**
	 * This signature must stay a single HardwareConference parameter, because
	 * HardwareConference.getHelper looks up exactly that constructor by reflection.
	 */
	public HardwareConferenceHelper(HardwareConference hardwareConference) {
		this.$javassist_write_hardwareConference(hardwareConference);
		this.$javassist_write_bridge(new BridgeCounterPointObject(hardwareConference));
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the extension collection key is handled; other keys record nothing.
        if (HardwareConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal() == attrKey) {
        	// Hibernate.initialize forces the extension's number to load, and does nothing if it
        	// is already loaded. value must be a non-null CallConferenceExtension, or the cast or
        	// the call fails.
        	Hibernate.initialize(((CallConferenceExtension)value).getNumber());
			// ADD entry: the old side is null and the new side is the extension.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
	        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
    	if (HardwareConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal() == attrKey) {
        	// Same forced load as addToCollection; the entry below stores the removed extension as
        	// old and null as new.
        	Hibernate.initialize(((CallConferenceExtension)value).getNumber());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
	        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey, Object value) {
		/*
         * HardwareConference change triggers on some attribute updates. 
		 */
		if (HardwareConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal() == attrKey) {
			Object newMaxConferenceParticipants = value;
			// Example: changing the default 8 to 10 records SimpleChangeset(0, 8, 10), where 0 is
			// the ordinal of MAXCONFERENCEPARTICIPANTS; the int from the getter is boxed so both
			// sides are Objects.
			Object oldMaxConferenceParticipants = this.$javassist_read_hardwareConference().getMaxConferenceParticipants();
			// An entry is added only when isEquals judges the two values different.
			if (!DatamodelHelperUtil.isEquals(newMaxConferenceParticipants, oldMaxConferenceParticipants)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxConferenceParticipants, newMaxConferenceParticipants);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (HardwareConference.ATTRIBUTE.MAXIMUMSESSIONS.ordinal() == attrKey) {
			Object newMaximumSessions = value;
			// Same steps for maximumSessions, whose key is ordinal 1; the collection key, 2, is
			// ignored here.
			Object oldMaximumSessions = this.$javassist_read_hardwareConference().getMaximumSessions();
			if (!DatamodelHelperUtil.isEquals(newMaximumSessions, oldMaximumSessions)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaximumSessions, newMaximumSessions);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} 
		
		
	}

	/**
	 * javassist FieldHandler. 
	 */
	private transient FieldHandler fieldHandler;
	
		
	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
	 */
	public void setFieldHandler(FieldHandler handler) {
		// Once set, every $javassist accessor in this class routes through the handler.
		fieldHandler = handler;

	}


    /**
     * Without a handler the field is returned directly; otherwise readObject may substitute a
     * value.
     */
    public HardwareConference $javassist_read_hardwareConference() {
        HardwareConference hardwareConference = this.hardwareConference;
        if (getFieldHandler() == null) {
            return hardwareConference;
        }
        return (HardwareConference) getFieldHandler().readObject(this, "hardwareConference", hardwareConference);
    }

    /**
     * With a handler, the field takes the value writeObject returns.
     */
    public void $javassist_write_hardwareConference(HardwareConference hardwareConference) {
        if (getFieldHandler() == null) {
            this.hardwareConference = hardwareConference;
            return;
        }
        this.hardwareConference = (HardwareConference) getFieldHandler().writeObject(this, "hardwareConference",
                this.hardwareConference, hardwareConference);
    }


    /**
     * Read side of the bridge that every change above is added to.
     */
    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
    }

    /**
     * With a handler, the stored bridge is whatever writeObject returns.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge",
                this.bridge, bridge);
    }
	
	

}
