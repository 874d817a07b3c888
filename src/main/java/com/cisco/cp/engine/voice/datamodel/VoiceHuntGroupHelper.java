/*
 * Change-tracking helper for VoiceHuntGroup that turns timeout updates into changeset entries.
 * VoiceHuntGroup.setTimeout calls setAttribute before the new value is stored, so reading the
 * owner's timeout here yields the old value. When old and new differ, a SimpleChangeset is added
 * to the changeset of a BridgeCounterPointObject that the constructor builds around the owner. The
 * other helper operations do nothing, and the two-argument equals returns false for any pair.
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

public class VoiceHuntGroupHelper extends CounterPointObjectHelper implements FieldHandled {

	private VoiceHuntGroup voiceHuntGroup;
	private BridgeCounterPointObject bridge;

    /**
     * Reflective entry point for VoiceHuntGroup.getHelper; fieldHandler is still null, so both
     * writes set the fields directly.
     */
    public VoiceHuntGroupHelper(VoiceHuntGroup voiceHuntGroup) {
        $javassist_write_voiceHuntGroup(voiceHuntGroup);
        $javassist_write_bridge(new BridgeCounterPointObject(voiceHuntGroup));
	}

	@Override
	public void addToCollection(int AttributeId, CounterPointObject child) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObjPloneChild, Changeset[] logs) {
	}

    @Override
    public boolean equals(final CounterPointObject cpObject1, final CounterPointObject cpObject2) {
    	return false;
    }

	@Override
	public void removeFromCollection(int AttributeId, CounterPointObject child) {
	}

	@Override
    public void setAttribute(int attributeId, Object value) {
        // Only TIMEOUT (ordinal 10) is tracked; any other id falls through and records nothing.
        if (VoiceHuntGroup.ATTRIBUTE.TIMEOUT.ordinal() == attributeId) {
            // Get old value
            Object oldTimeout = this.$javassist_read_voiceHuntGroup().getTimeout();
            // Get new value
            Object newTimeout = value;
            // Compare old value and new value
            if (!DatamodelHelperUtil.isEquals(newTimeout, oldTimeout)) {
                SimpleChangeset timeoutChangeset = new SimpleChangeset(attributeId, oldTimeout, newTimeout);
                // The entry goes into the changeset of the bridge that the constructor built
                // around this hunt group.
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), timeoutChangeset);
            }
        }
    }

	/**
	 * Null until a handler is installed; while it is null, the accessors use the raw fields.
	 */
	private transient FieldHandler fieldHandler;

    /**
     * {@inheritDoc}
     *
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     * @category FieldHandled
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     *
     * @param handler
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     * @category FieldHandled
     */
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

	public VoiceHuntGroup $javassist_read_voiceHuntGroup() {
        VoiceHuntGroup voiceHuntGroupObj = this.voiceHuntGroup;
        if (this.getFieldHandler() == null)
            return voiceHuntGroupObj;
        return (VoiceHuntGroup) this.getFieldHandler().readObject(this, "voiceHuntGroup", voiceHuntGroupObj);
    }

    public void $javassist_write_voiceHuntGroup(VoiceHuntGroup voiceHuntGroup) {
        if (this.getFieldHandler() == null) {
            this.voiceHuntGroup = voiceHuntGroup;
            return;
        }
        // With a handler set, the handler's return value, not the argument, is what gets stored.
        this.voiceHuntGroup = (VoiceHuntGroup) this.getFieldHandler().writeObject(this, "voiceHuntGroup", this.voiceHuntGroup, voiceHuntGroup);
    }

	public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridgeObj = this.bridge;
        if (this.getFieldHandler() == null)
            return bridgeObj;
        return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", bridgeObj);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (this.getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

}
