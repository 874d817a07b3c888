/*
 * Change-tracking helper for VoiceConfiguration that holds its owner and a
 * BridgeCounterPointObject wrapped around it. Every CounterPointObjectHelper operation here is a
 * no-op, and the two-argument equals returns false for any pair. As a result, attribute changes on
 * a voice configuration add nothing to a changeset through this class. Its two fields are read and
 * written through accessors that defer to a Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceConfigurationHelper extends CounterPointObjectHelper implements FieldHandled {

	private VoiceConfiguration voiceConfiguration;
	private BridgeCounterPointObject bridge;

	/**
	 * Called reflectively by VoiceConfiguration.getHelper, which needs exactly this public
	 * one-argument constructor; fieldHandler is still null here, so both writes set the fields
	 * directly.
	 */
	public VoiceConfigurationHelper(VoiceConfiguration voiceConfiguration) {
		$javassist_write_voiceConfiguration(voiceConfiguration);
        // The bridge wraps the same owner this helper tracks.
        $javassist_write_bridge(new BridgeCounterPointObject(voiceConfiguration));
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
	public void setAttribute(int AttributeId, Object AttributeVal) {
	}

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

	/**
	 * Returns the owner, or whatever a set FieldHandler supplies in its place.
	 */
	public VoiceConfiguration $javassist_read_voiceConfiguration() {
        VoiceConfiguration voiceConfigurationObj = this.voiceConfiguration;
        if (this.getFieldHandler() == null)
            return voiceConfigurationObj;
        return (VoiceConfiguration) this.getFieldHandler().readObject(this, "voiceConfiguration", voiceConfigurationObj);
    }

    public void $javassist_write_voiceConfiguration(VoiceConfiguration voiceConfiguration) {
        if (this.getFieldHandler() == null) {
            this.voiceConfiguration = voiceConfiguration;
            return;
        }
        // The handler's return value, not the argument, is what gets stored.
        this.voiceConfiguration = (VoiceConfiguration) this.getFieldHandler().writeObject(this, "voiceConfiguration", this.voiceConfiguration, voiceConfiguration);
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
        // Same pattern as the owner field: with a handler set, the stored bridge is whatever the
        // handler returns.
        this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

}
