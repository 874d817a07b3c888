/*
 * Records changes to a StandardACE in its changeset, which it reaches through a bridge. Scalar
 * attributes go through setAttribute, which stores a SimpleChangeset only when the new value
 * differs from the current one. The parent and source address links go through addToCollection and
 * removeFromCollection, which store a CollectionChangeset with an ADD or DELETE operation. Keys
 * that neither path handles are ignored.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class StandardACEHelper extends CounterPointObjectHelper {

	private StandardACE standardACE;

	private BridgeCounterPointObject bridge;

	public StandardACEHelper(StandardACE standardACE) {
		this.standardACE = standardACE;
		this.bridge = new BridgeCounterPointObject(standardACE);
	}

	
	/**
	 * For PARENT (5) or SOURCEADDRESS (6), records an ADD with no old value and the added object
	 * as the new value. Unlike setAttribute, it makes no comparison, so each call appends a
	 * record.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		CollectionChangeset change = null;
		if (StandardACE.ATTRIBUTE.PARENT.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
		if (StandardACE.ATTRIBUTE.SOURCEADDRESS.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
	}

	
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	
	/**
	 * Mirrors addToCollection: the removed object is the old value, the new value is null, and the
	 * operation is DELETE.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		CollectionChangeset change = null;
		if (StandardACE.ATTRIBUTE.PARENT.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
		if (StandardACE.ATTRIBUTE.SOURCEADDRESS.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}

	}

	
	/**
	 * Handles BGRANT, BLOG, STRREMARK, ACETYPE and INDEX. The old value comes from the entry's
	 * getter, so callers must invoke this before they write the field. Booleans and ints are
	 * compared boxed: setIndex(3) on an entry at index 0 records SimpleChangeset(4, 0, 3), while
	 * setIndex(0) records nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		if (StandardACE.ATTRIBUTE.BGRANT.ordinal() == attrKey) {
			Object newBGrant = value;
			Object oldBGrant = standardACE.isBGrant();
			if (!DatamodelHelperUtil.isEquals(newBGrant, oldBGrant)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldBGrant, newBGrant);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
			return;
		}
		if (StandardACE.ATTRIBUTE.BLOG.ordinal() == attrKey) {
			Object newBLog = value;
			Object oldBLog = standardACE.isBLog();
			if (!DatamodelHelperUtil.isEquals(newBLog, oldBLog)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBLog,
						newBLog);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
			return;
		}
		if (StandardACE.ATTRIBUTE.STRREMARK.ordinal() == attrKey) {
			Object newStrRemark = value;
			Object oldStrRemark = standardACE.getStrRemark();
			if (!DatamodelHelperUtil.isEquals(newStrRemark, oldStrRemark)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldStrRemark, newStrRemark);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
			return;
		}
		if (StandardACE.ATTRIBUTE.ACETYPE.ordinal() == attrKey) {
			Object newAceType = value;
			Object oldAceType = standardACE.getAceType();
			if (!DatamodelHelperUtil.isEquals(newAceType, oldAceType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldAceType, newAceType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
			return;
		}
		if (StandardACE.ATTRIBUTE.INDEX.ordinal() == attrKey) {
			Object newIndex = value;
			Object oldIndex = standardACE.getIndex();
			if (!DatamodelHelperUtil.isEquals(newIndex, oldIndex)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIndex,
						newIndex);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
			return;
		}
	}

}
