/*
 * Records edits to a CorPermissionForSIP as changeset entries on a BridgeCounterPointObject that
 * the constructor builds around it. setAttribute compares the incoming value with the permission's
 * current getter result and appends a SimpleChangeset of old and new value only when the two
 * differ. addToCollection and removeFromCollection append ADD or DELETE entries for the PHONE
 * attribute. Each read and write of the two reference fields goes through an accessor pair that
 * hands off to a Hibernate FieldHandler once one is set and uses the plain field otherwise.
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

public class CorPermissionForSIPHelper extends CounterPointObjectHelper implements FieldHandled{
	/**
	 * Its current values serve as the old side of each recorded change.
	 */
	private CorPermissionForSIP corPermissionForSIP;
	/**
	 * Holds the changeset that every change method here appends to, and wraps the same permission.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * Transient, so it is not serialized; while it is null the accessors fall back to the raw
	 * fields.
	 */
	private transient FieldHandler fieldHandler;
	
	public CorPermissionForSIPHelper(CorPermissionForSIP corPermissionForSIP) {
		$javassist_write_corPermissionForSIP(corPermissionForSIP);
		$javassist_write_bridge(new BridgeCounterPointObject(corPermissionForSIP));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the PHONE key is handled and other keys are ignored; a value that is not a Phone
		// fails on the cast with ClassCastException.
		if(CorPermissionForSIP.ATTRIBUTE.PHONE.ordinal() == attrKey){
			// Loads the phone's template and COR-for-SIP associations now, so they are already
			// initialized when the phone is placed in the changeset.
			Hibernate.initialize(((Phone)value).getTemplate());
			Hibernate.initialize(((Phone)value).getCorPermissionForSIP());
			// An addition records null as the old value and the phone as the new value;
			// removeFromCollection reverses this, with the phone as the old value and null as the
			// new value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if(CorPermissionForSIP.ATTRIBUTE.PHONE.ordinal() == attrKey){
			Hibernate.initialize(((Phone)value).getTemplate());
			Hibernate.initialize(((Phone)value).getCorPermissionForSIP());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are enum ordinals, so reordering CorPermissionForSIP.ATTRIBUTE changes which branch
		// a key selects. The old value is whatever the getter returns at call time, so this must
		// run before the field is updated. For example, a STARTINGNUMBER change from "1000" to
		// "2000" records (key, "1000", "2000"), and setting "1000" again records nothing.
		if(CorPermissionForSIP.ATTRIBUTE.NAME.ordinal() == attrKey){
			Object newName = value;
			Object oldName = $javassist_read_corPermissionForSIP().getName();
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		// This starts a separate if instead of continuing the NAME chain; each key is a single
		// ordinal, so at most one branch records.
		if(CorPermissionForSIP.ATTRIBUTE.CORLISTTAG.ordinal() == attrKey){
			Object newCorListTag = value;
			Object oldCorListTag = $javassist_read_corPermissionForSIP().getCorListTag();
			if (!DatamodelHelperUtil.isEquals(newCorListTag, oldCorListTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCorListTag, newCorListTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(CorPermissionForSIP.ATTRIBUTE.STARTINGNUMBER.ordinal() == attrKey){
			Object newStartingNumber = value;
			Object oldStartingNumber = $javassist_read_corPermissionForSIP().getStartingNumber();
			if (!DatamodelHelperUtil.isEquals(newStartingNumber, oldStartingNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStartingNumber, newStartingNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if(CorPermissionForSIP.ATTRIBUTE.ENDINGNUMBER.ordinal() == attrKey){
			Object newEndingNumber = value;
			Object oldEndingNumber = $javassist_read_corPermissionForSIP().getEndingNumber();
			if (!DatamodelHelperUtil.isEquals(newEndingNumber, oldEndingNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEndingNumber, newEndingNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(CorPermissionForSIP.ATTRIBUTE.CORDEFAULT.ordinal() == attrKey){
			Object newCorDefault = value;
			Object oldCorDefault = $javassist_read_corPermissionForSIP().isCorDefault();
			if (!DatamodelHelperUtil.isEquals(newCorDefault, oldCorDefault)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCorDefault, newCorDefault);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(CorPermissionForSIP.ATTRIBUTE.CORDIRECTION.ordinal() == attrKey){
			Object newCorDirection = value;
			Object oldCorDirection = $javassist_read_corPermissionForSIP().getCorDirection();
			if (!DatamodelHelperUtil.isEquals(newCorDirection, oldCorDirection)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCorDirection, newCorDirection);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(CorPermissionForSIP.ATTRIBUTE.PHONETAG.ordinal() == attrKey){
			Object newPhoneTag = value;
			Object oldPhoneTag = $javassist_read_corPermissionForSIP().getPhoneTag();
			if (!DatamodelHelperUtil.isEquals(newPhoneTag, oldPhoneTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPhoneTag, newPhoneTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		
	}

	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Without a handler this returns the raw field; otherwise it returns the result of the
	 * handler's readObject, which receives the current field value, and the field itself is not
	 * rewritten.
	 */
	public CorPermissionForSIP $javassist_read_corPermissionForSIP() {
		if (getFieldHandler() == null) {
			return this.corPermissionForSIP;
		}
		return (CorPermissionForSIP) getFieldHandler().readObject(this, "corPermissionForSIP",
				this.corPermissionForSIP);
	}

	public void $javassist_write_corPermissionForSIP(CorPermissionForSIP corPermissionForSIP) {
		if (getFieldHandler() == null) {
			this.corPermissionForSIP = corPermissionForSIP;
			return;
		}
		// Stores whatever the handler's writeObject returns, given both the old field value and
		// the new argument.
		this.corPermissionForSIP = (CorPermissionForSIP) getFieldHandler().writeObject(this, "corPermissionForSIP",
				this.corPermissionForSIP, corPermissionForSIP);
	}

	/**
	 * Same pattern for the bridge; every change method above reaches the changeset through this
	 * reader.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		if (getFieldHandler() == null) {
			return this.bridge;
		}
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", this.bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}
}
