/*
 * Turns attribute writes on one DialPeerCodecsAvailability into change records. It is built with
 * its owner and wraps that owner in a BridgeCounterPointObject, whose changeset collects
 * SimpleChangeset entries. setAttribute matches the key against the owner's ATTRIBUTE ordinals,
 * reads the owner's current value as the old value, and appends an entry only when
 * DatamodelHelperUtil.isEquals reports a difference. The owner must therefore call it before
 * storing the new value. Its own two fields use the same handler-aware accessors as the owner.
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

public class DialPeerCodecsAvailabilityHelper extends CounterPointObjectHelper
		implements FieldHandled {

	private DialPeerCodecsAvailability dialPeerCodecsAvailability;

	private BridgeCounterPointObject bridge;

	/**
	 * Creates one bridge per helper. Because the owner caches its helper, the changes for an owner
	 * collect in a single changeset until the helper is rebuilt.
	 */
	public DialPeerCodecsAvailabilityHelper(
			DialPeerCodecsAvailability dialPeerCodecsAvailability) {
		super();
		$javassist_write_dialPeerCodecsAvailability(dialPeerCodecsAvailability);
		$javassist_write_bridge(new BridgeCounterPointObject(dialPeerCodecsAvailability));
	}

	@Override
	public void addToCollection(int attributeKey, CounterPointObject object) {
		
	}

	@Override
	public void mergeChangeset(CounterPointObject attribute, Changeset[] changeSet) {
		
	}

	@Override
	public boolean equals(CounterPointObject object1, CounterPointObject object2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attributeKey,
			CounterPointObject object) {
		
	}

	/**
	 * Keys that match no ATTRIBUTE ordinal are ignored. Example: changing supportedCodecs from an
	 * empty list to a one-codec list appends SimpleChangeset(0, [], [codec]). Setting an equal
	 * list again appends nothing if isEquals reports the two lists equal.
	 */
	public void setAttribute(int attributeKey, Object newValue) 
	{
	    if(DialPeerCodecsAvailability.ATTRIBUTE.SUPPORTEDCODECS.ordinal()==attributeKey)
	    {
		  Object newSupportedCodecs = newValue;
		  // This reads through the owner's public getter, so it sees the pre-write value only
		  // because the owner's setter calls in before writing.
		  Object oldSupportedCodecs = $javassist_read_dialPeerCodecsAvailability().getSupportedCodecs();
		  if(!DatamodelHelperUtil.isEquals(newSupportedCodecs,oldSupportedCodecs))
		  {
			  SimpleChangeset change = new SimpleChangeset(
						attributeKey, oldSupportedCodecs, newSupportedCodecs);
				// Changes are appended to the bridge's changeset; this class keeps no collection
				// of its own.
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
		  }
	    }
	    else if(DialPeerCodecsAvailability.ATTRIBUTE.MAXPARTICIPANTSAVAILABLE.ordinal()==attributeKey)
	    {
		  Object newMaxParticipantsAvailable = newValue;
		  // The primitive getter result is autoboxed to Boolean here, matching the Boolean the
		  // owner passes as newValue.
		  Object oldMaxParticipantsAvailable = $javassist_read_dialPeerCodecsAvailability().isMaxParticipantsAvailable();
		  if(!DatamodelHelperUtil.isEquals(newMaxParticipantsAvailable,oldMaxParticipantsAvailable))
		  {
			  SimpleChangeset change = new SimpleChangeset(
						attributeKey, oldMaxParticipantsAvailable, newMaxParticipantsAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
		  }
	    }
	    else if(DialPeerCodecsAvailability.ATTRIBUTE.SUPPORTEDDTMFRELAYTYPES.ordinal()==attributeKey)
	    {
		  Object newSupportedDtmfRelayTypes = newValue;
		  Object oldSupportedDtmfRelayTypes = $javassist_read_dialPeerCodecsAvailability().getSupportedDtmfRelayTypes();
		  if(!DatamodelHelperUtil.isEquals(newSupportedDtmfRelayTypes,oldSupportedDtmfRelayTypes))
		  {
			  SimpleChangeset change = new SimpleChangeset(
						attributeKey, oldSupportedDtmfRelayTypes, newSupportedDtmfRelayTypes);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
		  }
	    }
	    else if(DialPeerCodecsAvailability.ATTRIBUTE.SUPPORTEDFEATURESTABLE.ordinal()==attributeKey)
	    {
		  Object newSupportedFeaturesTable = newValue;
		  Object oldSupportedFeaturesTable = $javassist_read_dialPeerCodecsAvailability().getSupportedFeaturesTable();
		  if(!DatamodelHelperUtil.isEquals(newSupportedFeaturesTable,oldSupportedFeaturesTable))
		  {
			  SimpleChangeset change = new SimpleChangeset(
						attributeKey, oldSupportedFeaturesTable, newSupportedFeaturesTable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
		  }
	    }
	    else if(DialPeerCodecsAvailability.ATTRIBUTE.DIALPEERTAGMAXLIMIT.ordinal()==attributeKey)
	    {
		  Object newDialPeerTagMaxLimit = newValue;
		  // The old value may be null if a null Integer was set earlier; isEquals receives it as
		  // is.
		  Object oldDialPeerTagMaxLimit = $javassist_read_dialPeerCodecsAvailability().getDialPeerTagMaxLimit();
		  if(!DatamodelHelperUtil.isEquals(newDialPeerTagMaxLimit,oldDialPeerTagMaxLimit))
		  {
			  SimpleChangeset change = new SimpleChangeset(
						attributeKey, oldDialPeerTagMaxLimit, newDialPeerTagMaxLimit);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
		  }
	    }
	}

	/**
	 * When set, the accessors below delegate reads and writes of the owner and bridge fields to
	 * this handler.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public DialPeerCodecsAvailability $javassist_read_dialPeerCodecsAvailability() {
		return getFieldHandler() == null ? this.dialPeerCodecsAvailability
				: (DialPeerCodecsAvailability) getFieldHandler()
						.readObject(this, "dialPeerCodecsAvailability",
								this.dialPeerCodecsAvailability);
	}

	public void $javassist_write_dialPeerCodecsAvailability(
			DialPeerCodecsAvailability addedFile) {
		if (getFieldHandler() == null) {
			this.dialPeerCodecsAvailability = addedFile;
			return;
		}
		this.dialPeerCodecsAvailability = (DialPeerCodecsAvailability) getFieldHandler()
				.writeObject(this, "dialPeerCodecsAvailability",
						this.dialPeerCodecsAvailability, addedFile);
	}

	/**
	 * Supplies the bridge whose changeset every setAttribute branch appends to.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		return getFieldHandler() == null ? this.bridge
				: (BridgeCounterPointObject) getFieldHandler()
						.readObject(this, "bridge", this.bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject addedFile) {
		if (getFieldHandler() == null) {
			this.bridge = addedFile;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler()
				.writeObject(this, "bridge", this.bridge, addedFile);
	}

}
