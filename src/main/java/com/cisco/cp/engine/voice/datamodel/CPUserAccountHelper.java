/*
 * Turns changes on a CPUserAccount into changeset entries appended to the changeset of a bridge
 * wrapping that account. Attribute ids are CPUserAccount.ATTRIBUTE ordinals: PHONE and LINES give
 * collection ADD/DELETE entries, PHONEPIN and PASSWORD give simple old/new entries, and other ids
 * are ignored. The account calls in before storing the new value, which setAttribute relies on to
 * read the old one. Field access goes through FieldHandler-aware accessors like the account's.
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

/**
 * Helper Class of CPUserAccount
 * Do NOT directly access instance level fields. 
 * Always use getter/setter method, including accessing fields from within the class methods.
 *
 */
public class CPUserAccountHelper extends CounterPointObjectHelper implements FieldHandled {
	private CPUserAccount cPUserAccount;
	private BridgeCounterPointObject bridge;
	
	/**
	 * The bridge is created once here; every entry this helper records later goes into its
	 * changeset.
	 */
	public CPUserAccountHelper (CPUserAccount model) {	
		this.$javassist_write_cPUserAccount(model);
		this.$javassist_write_bridge(new BridgeCounterPointObject (model));
	}

	@Override
	public void addToCollection(int attribute, CounterPointObject atr) {
		Changeset changeset = null;
		// atr is cast by attribute id, so passing a PHONE id with a non-Phone object throws
		// ClassCastException.
		if (CPUserAccount.ATTRIBUTE.PHONE.ordinal() == attribute) {			
			// Forces the phone's template and SIP permission to load now, so the object held in
			// the entry carries loaded data.
			Hibernate.initialize(((Phone)atr).getTemplate());
			Hibernate.initialize(((Phone)atr).getCorPermissionForSIP());
			
			// An ADD entry holds null as old value and the phone as new; removeFromCollection
			// mirrors this with the object as old and null as new.
			changeset = new CollectionChangeset(attribute, null,  atr, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
		}
		else if (CPUserAccount.ATTRIBUTE.LINES.ordinal() == attribute) {
			// Loads the line's extensions and user account before the line is placed in the entry.
			Hibernate.initialize(((ExtensionLine)atr).getExtensions());
			Hibernate.initialize(((ExtensionLine)atr).getUserAccount());
			
			changeset = new CollectionChangeset(attribute, null, atr, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject atr, Changeset[] changesets) {
	}

	public boolean equals(CounterPointObject atr1, CounterPointObject atr2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attribute, CounterPointObject atr) {
		Changeset changeset = null;
		if (CPUserAccount.ATTRIBUTE.PHONE.ordinal() == attribute) {			
			Hibernate.initialize(((Phone)atr).getTemplate());
			Hibernate.initialize(((Phone)atr).getCorPermissionForSIP());
			
			// A DELETE entry holds the removed phone as old value and null as new.
			changeset = new CollectionChangeset(attribute, atr, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
		}
		else if (CPUserAccount.ATTRIBUTE.LINES.ordinal() == attribute) {
			Hibernate.initialize(((ExtensionLine)atr).getExtensions());
			Hibernate.initialize(((ExtensionLine)atr).getUserAccount());
			
			changeset = new CollectionChangeset(attribute, atr, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
		}
	}

	public void setAttribute(int attribute, Object newAtr) {
		Changeset changeset = null;
		Object oldObj = null;
		Object newObj = null;
		// The old value comes from the account, which still holds it because the account writes
		// only after this call; an entry is added only when isEquals reports old and new as
		// different.
		if (CPUserAccount.ATTRIBUTE.PHONEPIN.ordinal() == attribute) {			
			newObj = newAtr;
			oldObj = this.$javassist_read_cPUserAccount().getPhonePin();
			if (!DatamodelHelperUtil.isEquals(newObj, oldObj)) {
				changeset = new SimpleChangeset(attribute, oldObj, newObj);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
			}
		}
		else if (CPUserAccount.ATTRIBUTE.PASSWORD.ordinal() == attribute) {			
			// Same rule for the password: an unchanged value records nothing.
			newObj = newAtr;
			oldObj = this.$javassist_read_cPUserAccount().getPassword();
			if (!DatamodelHelperUtil.isEquals(newObj, oldObj)) {
				changeset = new SimpleChangeset(attribute, oldObj, newObj);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), changeset);
			}
		}
	}
	
	/*method generated START*/
	
	private transient FieldHandler fieldHandler;
	
	
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
	
	
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}
	
	/**
	 * Returns the raw field without a handler, otherwise the handler's readObject result for the
	 * field name and current value.
	 */
	public CPUserAccount $javassist_read_cPUserAccount() {
		CPUserAccount cPUserAccount = this.cPUserAccount;
		if (this.getFieldHandler() == null) return cPUserAccount;
		return (CPUserAccount)this.getFieldHandler().readObject(this, "cPUserAccount", cPUserAccount);
	}
	
	public void $javassist_write_cPUserAccount(CPUserAccount cPUserAccount) {
		if (this.getFieldHandler() == null) {
			this.cPUserAccount = cPUserAccount;
			return;
		}
		this.cPUserAccount = (CPUserAccount)this.getFieldHandler().writeObject(this, "cPUserAccount", this.cPUserAccount, cPUserAccount);
	}
	
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null) return bridge;
		return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge);
	}
	
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}

	
/*method generated END*/
}
