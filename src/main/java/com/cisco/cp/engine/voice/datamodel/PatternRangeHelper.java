/*
 * Tracks edits to a PatternRange as changesets held in a bridge object, without modifying the
 * range itself. The constructor wraps the range in a new BridgeCounterPointObject. setAttribute
 * compares an incoming value with the range's current value and appends an old/new SimpleChangeset
 * to the bridge's changeset only when the two differ. Only the PATTERN attribute is handled. Field
 * reads and writes go through accessor methods that defer to a Hibernate FieldHandler once one has
 * been installed.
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

public class PatternRangeHelper extends CounterPointObjectHelper implements FieldHandled {

	private PatternRange patternRange;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The range is stored first and the bridge is then built over that same range. No handler is
	 * set at construction time, so both writes assign the fields directly.
	 */
	public PatternRangeHelper(PatternRange patternRange) {
	    $javassist_write_patternRange(patternRange);
	    $javassist_write_bridge(new BridgeCounterPointObject (patternRange));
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

	public void setAttribute(int attrKey, Object value) {
	    // Attribute keys are enum ordinals, so reordering the PatternRange.ATTRIBUTE constants
	    // changes which integer selects this branch. Any other key records nothing.
	    if (PatternRange.ATTRIBUTE.PATTERN.ordinal() == attrKey) {
				Object newPattern = value;
				Object oldPattern = $javassist_read_patternRange().getPattern();
				// An equal value adds no changeset. For example, setting the pattern to its
				// current value leaves the bridge's changeset untouched.
				if (!DatamodelHelperUtil.isEquals(newPattern, oldPattern)) {
				    SimpleChangeset change = new SimpleChangeset(attrKey, 
										 oldPattern,
										 newPattern);
				    // The change is queued on the bridge's changeset; the pattern stored in the
				    // range keeps its old value here.
				    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
				}
			    
	    }
	}

	public FieldHandler getFieldHandler() {
	    return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
	    $JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors routed through the Hibernate field handler when one is set.
	public PatternRange $javassist_read_patternRange() {
	    PatternRange patternRange = this.patternRange;
	    if (getFieldHandler() == null) {
	        return patternRange;
	    }
	    // With a handler installed, the handler's return value is what callers see, not
	    // necessarily the stored field.
	    return (PatternRange) getFieldHandler().readObject(this, "patternRange", patternRange);
	}

	public void $javassist_write_patternRange(PatternRange patternRange) {
	    if (getFieldHandler() == null) {
	        this.patternRange = patternRange;
	        return;
	    }
	    // The handler receives both the old and new values, and its result is what actually gets
	    // stored.
	    this.patternRange = (PatternRange) getFieldHandler()
	            .writeObject(this, "patternRange", this.patternRange, patternRange);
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
