/*
 * Records changes to one Line's number as change entries in a bridge changeset. Line.setNumber
 * calls setAttribute before writing its field, so the old value comes from getNumber, and only a
 * differing value produces a SimpleChangeset. The Line and bridge references go through accessors
 * that defer to a FieldHandler when one is set.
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

/**
 *	This class holds the delta changes for Line.
 */

public class LineHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * Built reflectively by Line.getHelper with the owning Line as the argument.
	 */
	public LineHelper(Line line) {
		super();
		$javassist_write_line(line);
		// The bridge wraps the same Line and holds the changeset that setAttribute appends to.
		$javassist_write_bridge(new BridgeCounterPointObject(line));
	}

	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	/* Records a change for the given attribute when its value differs from the current one. */
	public void setAttribute(int attrKey, Object value) {
		// Only key 0 (NUMBER's ordinal) is handled. Any other key records nothing.
		if (Line.ATTRIBUTE.NUMBER.ordinal() == attrKey) {
			Object newNumber = value;
			// getNumber still returns the previous value, because the setter has not written the
			// field yet.
			Object oldNumber = $javassist_read_line().getNumber();
			// If the number changes from 3 to 7, an entry with key 0, old 3 and new 7 is added.
			// Setting 3 over 3 adds nothing.
			if (!DatamodelHelperUtil.isEquals(newNumber, oldNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,	oldNumber,  newNumber);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}
	private Line line;

	private BridgeCounterPointObject bridge;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/* Field accessors that go through the field handler when one is set. */

	public Line $javassist_read_line() {
		Line line = this.line;
		if (getFieldHandler() == null) {
			return line;
		}
		// The handler receives the raw field and returns the Line that callers see.
		return (Line) getFieldHandler().readObject(this, "line", line);
	}

	public void $javassist_write_line(Line line) {
		if (getFieldHandler() == null) {
			this.line = line;
			return;
		}
		// The stored reference is the handler's return value.
		this.line = (Line) getFieldHandler().writeObject(this, "line", this.line, line);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler()
				.writeObject(this, "bridge", this.bridge, bridge);
	}
}
