/*
 * Records collection edits on an AfterHours object as changesets. An add or remove on one of four
 * collection attributes (weekly schedule table, yearly schedule table, pattern list, phone login)
 * builds a CollectionChangeset and appends it to the changeset of a BridgeCounterPointObject that
 * wraps the same AfterHours and is created once in the constructor. Reads and writes of the
 * afterHours and bridge fields go through accessor methods that defer to a Hibernate FieldHandler
 * when one is installed and use the plain field otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AfterHoursHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * The AfterHours object this helper tracks, set by the constructor.
	 */
	private AfterHours afterHours;

	/**
	 * Holds the changeset that every collection edit recorded here is appended to.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Transient, so Java serialization skips it; while it is null the accessors below read and
	 * write the fields directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public AfterHoursHelper(AfterHours afterHours) {
		// The bridge is built around the constructor argument itself, not the value read back
		// through the accessor.
		$javassist_write_afterHours(afterHours);
		$javassist_write_bridge(new BridgeCounterPointObject(afterHours));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys are matched against AfterHours.ATTRIBUTE ordinals, so the order of that enum
		// defines the keys. A key matching none of the four branches is ignored and nothing is
		// recorded.
		if (AfterHours.ATTRIBUTE.WEEKLYSCHEDULETABLE.ordinal() == attrKey) {
			// For ADD the old-value slot is null and the added object is the new value:
			// addToCollection(WEEKLYSCHEDULETABLE.ordinal(), s) records (key, null, s, ADD).
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			// The bridge is fetched through its accessor, so a value supplied by the field handler
			// is used when one is set.
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.YEARLYSCHEDULETABLE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.PATTERNLIST.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.PHONELOGIN.ordinal() == attrKey) {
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
		if (AfterHours.ATTRIBUTE.WEEKLYSCHEDULETABLE.ordinal() == attrKey) {
			// For DELETE the slots are swapped: the removed object goes in the old-value position
			// and the new value is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.YEARLYSCHEDULETABLE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.PATTERNLIST.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (AfterHours.ATTRIBUTE.PHONELOGIN.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}			
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.$JAVASSIST_READ_WRITE_HANDLER = fieldHandler;
	}

	// Field access goes through the Hibernate field handler when one is set.
	public AfterHours $javassist_read_afterHours() {
		AfterHours rc = this.afterHours;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		// The handler receives the current field value, and its result is returned in place of it.
		rc = (AfterHours) this.getFieldHandler().readObject(this, "afterHours", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_afterHours(AfterHours afterHours) {
		if (this.getFieldHandler() == null) {
			this.afterHours = afterHours;
			return;
		}
		// The handler gets both the old and the new value, and its return value is what gets
		// stored.
		this.afterHours = (AfterHours) this.getFieldHandler().writeObject(this, "afterHours", this.afterHours, afterHours);
		
	}
	
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject rc = this.bridge;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		rc = (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
		
	}
	

}
