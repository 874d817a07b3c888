/*
 * Turns changes to a CorCustom into changeset entries held by a BridgeCounterPointObject that
 * wraps the same object. CorCustom calls it before updating its own field, so setAttribute can
 * read the old name from the object. Only the NAME and CORPERMISSIONS keys are acted on, and other
 * keys are ignored.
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

public class CorCustomHelper extends CounterPointObjectHelper {
	
	private CorCustom corCustom;

	/**
	 * Created once per helper; its changeset collects every entry recorded below.
	 */
	private BridgeCounterPointObject bridge;

	public CorCustomHelper(CorCustom corCustom) {

		this.corCustom = corCustom;
		this.bridge = new BridgeCounterPointObject(corCustom);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
		if (CorCustom.ATTRIBUTE.CORPERMISSIONS.ordinal() == attrKey) {

			// Loads the permission's lazily fetched corCustoms collection through Hibernate before
			// the permission is stored in the changeset.
			Hibernate.initialize(((CorPermission) value).getCorCustoms());

			// An ADD entry has no old value and the permission as its new value;
			// removeFromCollection mirrors this with DELETE, the permission as old value and null
			// as new.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);

			DatamodelHelperUtil
					.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (CorCustom.ATTRIBUTE.CORPERMISSIONS.ordinal() == attrKey) {

			Hibernate.initialize(((CorPermission) value).getCorCustoms());

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);

			DatamodelHelperUtil
					.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {

		SimpleChangeset change;
		Object newAttVal;
		Object oldAttVal;

		if (CorCustom.ATTRIBUTE.NAME.ordinal() == attrKey) {

			newAttVal = value;
			oldAttVal = corCustom.getName();

			// Records nothing when the name is unchanged, for example null to null.
			if (!DatamodelHelperUtil.isEquals(newAttVal, oldAttVal)) {
				change = new SimpleChangeset(attrKey, oldAttVal, newAttVal);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}
}
