/*
 * Records display-name changes of a CorUserPermission as SimpleChangeset entries on a
 * BridgeCounterPointObject that wraps it. Only setAttribute acts, and only for the DISPLAYNAME
 * key. The collection and merge methods do nothing, and the two-argument equals returns false. The
 * permission and bridge fields are reached through accessors that defer to a Hibernate
 * FieldHandler once one is set.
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

public class CorUserPermissionHelper extends CounterPointObjectHelper implements FieldHandled{
	private CorUserPermission corUserPermission;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler fieldHandler;
	
	/**
	 * CorUserPermission.getHelper finds this constructor by reflection through its single
	 * CorUserPermission parameter, so changing that signature makes the lookup fail.
	 */
	public CorUserPermissionHelper(CorUserPermission corUserPermission) {
		$javassist_write_corUserPermission(corUserPermission);
		$javassist_write_bridge(new BridgeCounterPointObject(corUserPermission));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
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
		
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		 if (CorUserPermission.ATTRIBUTE.DISPLAYNAME.ordinal() == attrKey) {
	            Object newDisplayName = value; 
	            // CorUserPermission.setDisplayName calls this before storing the value, so the
	            // getter still returns the old name. Changing "Sales" to "Support" records (2,
	            // "Sales", "Support"), and setting "Sales" again records nothing.
	            Object oldDisplayName = $javassist_read_corUserPermission().getDisplayName();
	            if (!DatamodelHelperUtil.isEquals(newDisplayName, oldDisplayName)) {
	                SimpleChangeset change = new SimpleChangeset(attrKey, oldDisplayName, newDisplayName);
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

public CorUserPermission $javassist_read_corUserPermission() {
    if (getFieldHandler() == null) {
        return this.corUserPermission;
    }
    // Returns the handler's readObject result when a handler is set, and the raw field otherwise.
    return (CorUserPermission) getFieldHandler().readObject(this, "corUserPermission", this.corUserPermission);
}

public void $javassist_write_corUserPermission(CorUserPermission corUserPermission) {
    if (getFieldHandler() == null) {
        this.corUserPermission = corUserPermission;
        return;
    }
    this.corUserPermission = (CorUserPermission) getFieldHandler().writeObject(this, "corUserPermission",
            this.corUserPermission, corUserPermission);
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
    // Stores the handler's writeObject result, given the old bridge and the new one.
    this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
}

}
