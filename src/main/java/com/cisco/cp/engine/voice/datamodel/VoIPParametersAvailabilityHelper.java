/*
 * Wraps a VoIPParametersAvailability object and turns requested attribute updates into change
 * records instead of writing them into that object. setAttribute maps an integer attribute id to
 * one of the object's availability getters and compares the current value with the requested one.
 * When they differ, it appends a SimpleChangeset of id, old value and new value to the changeset
 * of a BridgeCounterPointObject built around the same object. Both fields are read and written
 * only through paired accessors, which route through Hibernate's FieldHandler once setFieldHandler
 * has installed one, so the handler can intercept every access.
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

public class VoIPParametersAvailabilityHelper extends CounterPointObjectHelper implements FieldHandled {
	/**
	 * The wrapped model object. setAttribute reads old values from it but never writes to it, so
	 * its values stay as they were after any number of calls.
	 */
	private VoIPParametersAvailability voIPParametersAvailability;
	/**
	 * Owns the changeset that setAttribute appends to; it is created once, in the constructor,
	 * around the same object stored in voIPParametersAvailability.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * Hibernate interception handler, null until setFieldHandler is called. Being transient, it is
	 * skipped by Java serialization, so a deserialized helper falls back to direct field access
	 * until a handler is set again.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * No handler can have been installed yet, so both writes below store directly into the fields.
	 * The bridge is built from the same instance that becomes voIPParametersAvailability, which
	 * ties the changes recorded later to that object.
	 */
	public VoIPParametersAvailabilityHelper(VoIPParametersAvailability voIPParametersAvailability) {
		$javassist_write_voIPParametersAvailability(voIPParametersAvailability);
		$javassist_write_bridge(new BridgeCounterPointObject(voIPParametersAvailability));
	}

	public void addToCollection(int attrId, CounterPointObject simpleCounterPointObject) {
	}

	public void mergeChangeset(CounterPointObject dmObject, Changeset[] bridgedChanges) {	
	}

	public boolean equals(CounterPointObject dmObject1, CounterPointObject dmObject2) {
		return false;
	}

	public void removeFromCollection(int i, CounterPointObject cpObject) {
	}

	/**
	 * Compares id with the ordinal of each of the 21 ATTRIBUTE constants in turn; the first match
	 * wins, and an id matching none of them is ignored without error. Because ids are enum
	 * ordinals, reordering or inserting ATTRIBUTE constants silently changes which id reaches
	 * which branch. obj is not type-checked and goes into the changeset as given.
	 */
	public void setAttribute(int id, Object obj) {

		// Example: if id equals H45012AVAILABLE's ordinal, obj is Boolean.TRUE and
		// isH45012Available() yields false, isEquals reports a difference and a
		// SimpleChangeset(id, false, true) is added to the bridge's changeset, while the wrapped
		// object keeps false.
		if(VoIPParametersAvailability.ATTRIBUTE.H45012AVAILABLE.ordinal() == id){
			Object newH45012Available = obj;
			// Reads through the accessor rather than the field, so an installed handler sees this
			// read and may supply the object the old value comes from.
			Object oldH45012Available = $javassist_read_voIPParametersAvailability().isH45012Available();
			// When isEquals treats new and old as equal, nothing is recorded, so repeating the
			// current value produces no change entry.
			if (!DatamodelHelperUtil.isEquals(newH45012Available, oldH45012Available)) {
				Changeset change = new SimpleChangeset(id, oldH45012Available,
						newH45012Available);
				// The changeset is fetched from the bridge on every call rather than cached, so it
				// is whatever the bridge holds at that moment.
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.H4502AVAILABLE.ordinal() == id){
			// Same pattern as the branch above; only the attribute id and the getter used for the
			// old value differ.
			Object newH4502Available = obj;
			Object oldH4502Available = $javassist_read_voIPParametersAvailability().isH4502Available();
			if (!DatamodelHelperUtil.isEquals(newH4502Available, oldH4502Available)) {
				Changeset change = new SimpleChangeset(id, oldH4502Available,
						newH4502Available);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.H4503AVAILABLE.ordinal() == id){
			Object newH4503Available = obj;
			Object oldH4503Available = $javassist_read_voIPParametersAvailability().isH4503Available();
			if (!DatamodelHelperUtil.isEquals(newH4503Available, oldH4503Available)) {
				Changeset change = new SimpleChangeset(id, oldH4503Available,
						newH4503Available);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.H4507AVAILABLE.ordinal() == id){
			Object newH4507Available = obj;
			Object oldH4507Available = $javassist_read_voIPParametersAvailability().isH4507Available();
			if (!DatamodelHelperUtil.isEquals(newH4507Available, oldH4507Available)) {
				Changeset change = new SimpleChangeset(id, oldH4507Available,
						newH4507Available);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.SIPREFERAVAILABLE.ordinal() == id){
			Object newSipReferAvailable = obj;
			Object oldSipReferAvailable = $javassist_read_voIPParametersAvailability().isSipReferAvailable();
			if (!DatamodelHelperUtil.isEquals(newSipReferAvailable, oldSipReferAvailable)) {
				Changeset change = new SimpleChangeset(id, oldSipReferAvailable,
						newSipReferAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.SIPMOVEDTEMPORARILYAVAILABLE.ordinal() == id){
			Object newSipMovedTemporarilyAvailable = obj;
			Object oldSipMovedTemporarilyAvailable = $javassist_read_voIPParametersAvailability().isSipMovedTemporarilyAvailable();
			if (!DatamodelHelperUtil.isEquals(newSipMovedTemporarilyAvailable, oldSipMovedTemporarilyAvailable)) {
				Changeset change = new SimpleChangeset(id, oldSipMovedTemporarilyAvailable,
						newSipMovedTemporarilyAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.ADDRESSHIDINGAVAILABLE.ordinal() == id){
			Object newAddressHidingAvailable = obj;
			// Since the old value always comes from the unmodified wrapped object, two calls with
			// different new values are each compared against the original value, not against the
			// earlier request.
			Object oldAddressHidingAvailable = $javassist_read_voIPParametersAvailability().isAddressHidingAvailable();
			if (!DatamodelHelperUtil.isEquals(newAddressHidingAvailable, oldAddressHidingAvailable)) {
				Changeset change = new SimpleChangeset(id, oldAddressHidingAvailable,
						newAddressHidingAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.MEDIAFLOWAROUNDAVAILABLE.ordinal() == id){
			Object newMediaFlowAroundAvailable = obj;
			Object oldMediaFlowAroundAvailable = $javassist_read_voIPParametersAvailability().isMediaFlowAroundAvailable();
			if (!DatamodelHelperUtil.isEquals(newMediaFlowAroundAvailable, oldMediaFlowAroundAvailable)) {
				Changeset change = new SimpleChangeset(id, oldMediaFlowAroundAvailable,
						newMediaFlowAroundAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.RTPSSRCAVAILABLE.ordinal() == id){
			Object newRtpSsrcAvailable = obj;
			Object oldRtpSsrcAvailable = $javassist_read_voIPParametersAvailability().isRtpSsrcAvailable();
			if (!DatamodelHelperUtil.isEquals(newRtpSsrcAvailable, oldRtpSsrcAvailable)) {
				Changeset change = new SimpleChangeset(id, oldRtpSsrcAvailable,
						newRtpSsrcAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.SESSIONAVAILABLE.ordinal() == id){
			Object newSessionAvailable = obj;
			Object oldSessionAvailable = $javassist_read_voIPParametersAvailability().isSessionAvailable();
			if (!DatamodelHelperUtil.isEquals(newSessionAvailable, oldSessionAvailable)) {
				Changeset change = new SimpleChangeset(id, oldSessionAvailable,
						newSessionAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.BINDAVAILABLE.ordinal() == id){
			Object newBindAvailable = obj;
			Object oldBindAvailable = $javassist_read_voIPParametersAvailability().isBindAvailable();
			if (!DatamodelHelperUtil.isEquals(newBindAvailable, oldBindAvailable)) {
				Changeset change = new SimpleChangeset(id, oldBindAvailable,
						newBindAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.EARLYOFFERFORCEDAVAILABLE.ordinal() == id){
			Object newEarlyOfferForcedAvailable = obj;
			Object oldEarlyOfferForcedAvailable = $javassist_read_voIPParametersAvailability().isEarlyOfferForcedAvailable();
			if (!DatamodelHelperUtil.isEquals(newEarlyOfferForcedAvailable, oldEarlyOfferForcedAvailable)) {
				Changeset change = new SimpleChangeset(id, oldEarlyOfferForcedAvailable,
						newEarlyOfferForcedAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.MIDCALLSIGNALINGPASSTHRUAVAILABLE.ordinal() == id){
			Object newMidCallSignalingPassthruAvailable = obj;
			// Each branch builds its own Changeset, so the entry records the id that was passed
			// in, which equals this constant's ordinal.
			Object oldMidCallSignalingPassthruAvailable = $javassist_read_voIPParametersAvailability().isMidCallSignalingPassthruAvailable();
			if (!DatamodelHelperUtil.isEquals(newMidCallSignalingPassthruAvailable, oldMidCallSignalingPassthruAvailable)) {
				Changeset change = new SimpleChangeset(id, oldMidCallSignalingPassthruAvailable,
						newMidCallSignalingPassthruAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.HEADERPASSINGERRORPASSTHRUAVAILABLE.ordinal() == id){
			Object newHeaderPassingErrorPassthruAvailable = obj;
			Object oldHeaderPassingErrorPassthruAvailable = $javassist_read_voIPParametersAvailability().isHeaderPassingErrorPassthruAvailable();
			if (!DatamodelHelperUtil.isEquals(newHeaderPassingErrorPassthruAvailable, oldHeaderPassingErrorPassthruAvailable)) {
				Changeset change = new SimpleChangeset(id, oldHeaderPassingErrorPassthruAvailable,
						newHeaderPassingErrorPassthruAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.PRIVACYPOLICYPASSTHRUAVAILABLE.ordinal() == id){
			Object newPrivacyPolicyPassthruAvailable = obj;
			Object oldPrivacyPolicyPassthruAvailable = $javassist_read_voIPParametersAvailability().isPrivacyPolicyPassthruAvailable();
			if (!DatamodelHelperUtil.isEquals(newPrivacyPolicyPassthruAvailable, oldPrivacyPolicyPassthruAvailable)) {
				Changeset change = new SimpleChangeset(id, oldPrivacyPolicyPassthruAvailable,
						newPrivacyPolicyPassthruAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.G729ANNEXBALLAVAILABLE.ordinal() == id){
			Object newG729AnnexbAllAvailable = obj;
			Object oldG729AnnexbAllAvailable = $javassist_read_voIPParametersAvailability().isG729AnnexbAllAvailable();
			if (!DatamodelHelperUtil.isEquals(newG729AnnexbAllAvailable, oldG729AnnexbAllAvailable)) {
				Changeset change = new SimpleChangeset(id, oldG729AnnexbAllAvailable,
						newG729AnnexbAllAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.ASSERTEDIDAVAILABLE.ordinal() == id){
			Object newAssertedIdAvailable = obj;
			Object oldAssertedIdAvailable = $javassist_read_voIPParametersAvailability().isAssertedIdAvailable();
			if (!DatamodelHelperUtil.isEquals(newAssertedIdAvailable, oldAssertedIdAvailable)) {
				Changeset change = new SimpleChangeset(id, oldAssertedIdAvailable,
						newAssertedIdAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.PASSTHRUAVAILABLE.ordinal() == id){
			Object newPassthruAvailable = obj;
			Object oldPassthruAvailable = $javassist_read_voIPParametersAvailability().isPassthruAvailable();
			if (!DatamodelHelperUtil.isEquals(newPassthruAvailable, oldPassthruAvailable)) {
				Changeset change = new SimpleChangeset(id, oldPassthruAvailable,
						newPassthruAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.REL1XXAVAILABLE.ordinal() == id){
			Object newRel1xxAvailable = obj;
			Object oldRel1xxAvailable = $javassist_read_voIPParametersAvailability().isRel1xxAvailable();
			if (!DatamodelHelperUtil.isEquals(newRel1xxAvailable, oldRel1xxAvailable)) {
				Changeset change = new SimpleChangeset(id, oldRel1xxAvailable,
						newRel1xxAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.REGISTRARAVAILABLE.ordinal() == id){
			Object newRegistrarAvailable = obj;
			Object oldRegistrarAvailable = $javassist_read_voIPParametersAvailability().isRegistrarAvailable();
			if (!DatamodelHelperUtil.isEquals(newRegistrarAvailable, oldRegistrarAvailable)) {
				Changeset change = new SimpleChangeset(id, oldRegistrarAvailable,
						newRegistrarAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}
		else if(VoIPParametersAvailability.ATTRIBUTE.ERRORPASSTHRUAVAILABLE.ordinal() == id){
			// Last branch; an id that reaches past it, such as a negative number or one at or
			// beyond the enum size, leaves the changeset untouched.
			Object newErrorPassthruAvailable = obj;
			Object oldErrorPassthruAvailable = $javassist_read_voIPParametersAvailability().isErrorPassthruAvailable();
			if (!DatamodelHelperUtil.isEquals(newErrorPassthruAvailable, oldErrorPassthruAvailable)) {
				Changeset change = new SimpleChangeset(id, oldErrorPassthruAvailable,
						newErrorPassthruAvailable);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}



	}

	/**
	 * Returns the handler as stored; every accessor below calls this, so a null result means
	 * direct field access.
	 */
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Replacing the handler takes effect on the next accessor call, including the reads
	 * setAttribute makes. Passing null restores direct field access.
	 */
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the field handler when one is set.
	public VoIPParametersAvailability $javassist_read_voIPParametersAvailability() {
		// The current field value is captured first so the handler receives it as the value it may
		// pass through or replace.
		VoIPParametersAvailability current = this.voIPParametersAvailability;
		if (getFieldHandler() == null) {
			return current;
		}
		// The handler's return value is what callers get, even if it differs from the stored
		// field; a handler returning another type causes a ClassCastException here. The string
		// must match the field name for the handler to identify it.
		return (VoIPParametersAvailability) getFieldHandler().readObject(this, "voIPParametersAvailability", current);
	}

	/**
	 * Used by the constructor; with no handler the argument is stored as is.
	 */
	public void $javassist_write_voIPParametersAvailability(VoIPParametersAvailability voIPParametersAvailability) {
		if (getFieldHandler() == null) {
			this.voIPParametersAvailability = voIPParametersAvailability;
			return;
		}
		// Stores whatever the handler returns, which need not be the argument, after giving the
		// handler both the old and the new value.
		this.voIPParametersAvailability = (VoIPParametersAvailability) getFieldHandler().writeObject(this,
				"voIPParametersAvailability", this.voIPParametersAvailability, voIPParametersAvailability);
	}

	/**
	 * Same read contract as the accessor above, applied to the bridge whose changeset setAttribute
	 * appends to.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject current = this.bridge;
		if (getFieldHandler() == null) {
			return current;
		}
		// The handler may substitute the bridge, in which case setAttribute records into the
		// substitute's changeset.
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", current);
	}

	/**
	 * Only the constructor calls this in the code shown, so after construction the bridge field
	 * changes only if a caller invokes this accessor directly.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		// As with the other write accessor, the field ends up holding the handler's result, and
		// "bridge" must match the field name.
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

}
