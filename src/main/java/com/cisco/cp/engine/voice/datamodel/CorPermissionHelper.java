/*
 * Records edits to a CorPermission as changeset entries on a BridgeCounterPointObject that wraps
 * it. setAttribute handles only the NAME key and appends a SimpleChangeset of old and new name
 * when they differ. The collection methods append ADD or DELETE entries only for the CORCUSTOMS
 * key, and other keys are ignored. Field reads and writes go through accessors that defer to a
 * Hibernate FieldHandler once one is set.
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

public class CorPermissionHelper extends CounterPointObjectHelper implements FieldHandled{
	private CorPermission corPermission;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler fieldHandler;
	
	public CorPermissionHelper(CorPermission corPermission) {
		$javassist_write_corPermission(corPermission);
		$javassist_write_bridge(new BridgeCounterPointObject(corPermission));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// The value must be a CorCustom; its corPermissions collection is initialized before the
		// CorCustom goes into the changeset.
		if(CorPermission.ATTRIBUTE.CORCUSTOMS.ordinal() == attrKey){
			Hibernate.initialize(((CorCustom)value).getCorPermissions());
			// ADD entries carry null as the old value and the CorCustom as the new value; the
			// DELETE entry in removeFromCollection swaps them.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for every pair, including the same object passed twice.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if(CorPermission.ATTRIBUTE.CORCUSTOMS.ordinal() == attrKey){
			Hibernate.initialize(((CorCustom)value).getCorPermissions());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// The old name comes from the getter at call time, so a call made after the name is stored
		// finds equal values and records nothing; changing "A" to "B" records (key, "A", "B").
		if(CorPermission.ATTRIBUTE.NAME.ordinal() == attrKey){
			Object newName = value;
			Object oldName = $javassist_read_corPermission().getName();
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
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

public CorPermission $javassist_read_corPermission() {
    if (getFieldHandler() == null) {
        return this.corPermission;
    }
    // With a handler set, its readObject result is returned in place of the raw field, and the
    // field is left unchanged.
    return (CorPermission) getFieldHandler().readObject(this, "corPermission", this.corPermission);
}

public void $javassist_write_corPermission(CorPermission corPermission) {
    if (getFieldHandler() == null) {
        this.corPermission = corPermission;
        return;
    }
    // Stores whatever writeObject returns for the old field value and the new argument.
    this.corPermission = (CorPermission) getFieldHandler().writeObject(this, "corPermission", this.corPermission,
            corPermission);
}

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
