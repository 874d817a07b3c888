/*
 * Turns edits on an AfterHoursTollbarBlockedPattern into changesets. setAttribute compares the
 * proposed value with what the pattern's getter currently returns, and only when
 * DatamodelHelperUtil.isEquals reports them different does it append a SimpleChangeset(old, new)
 * to the bridge's changeset. Collection adds and removes on the callingRestrictions key append
 * CollectionChangesets in the same way. The pattern and a BridgeCounterPointObject wrapping it are
 * stored at construction, and field access goes through accessors that defer to a Hibernate
 * FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AfterHoursTollbarBlockedPatternHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * The pattern whose getters supply the old values for setAttribute.
	 */
	private AfterHoursTollbarBlockedPattern afterHoursTollbarBlockedPattern;

	/**
	 * Collects every changeset this helper records; it wraps the same pattern.
	 */
	private BridgeCounterPointObject bridge;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public AfterHoursTollbarBlockedPatternHelper(
			AfterHoursTollbarBlockedPattern afterHoursTollbarBlockedPattern) {		
		$javassist_write_afterHoursTollbarBlockedPattern(afterHoursTollbarBlockedPattern);
		$javassist_write_bridge(new BridgeCounterPointObject(afterHoursTollbarBlockedPattern));
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// CALLINGRESTRICTIONS (ordinal 3) is the only collection key handled here; any other key
		// is ignored.
		if (AfterHoursTollbarBlockedPattern.ATTRIBUTE.CALLINGRESTRICTIONS.ordinal() == attrKey) {
			// ADD records null as the old value and the added object as the new one.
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
		if (AfterHoursTollbarBlockedPattern.ATTRIBUTE.CALLINGRESTRICTIONS.ordinal() == attrKey) {
			// DELETE records the removed object as the old value and null as the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}			
	}

	// Records a simple changeset when the new value differs from the current one.
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are ordinals of the pattern's ATTRIBUTE enum; a key matching none of the three
		// branches records nothing.
		if (AfterHoursTollbarBlockedPattern.ATTRIBUTE.PATTERNSTRING.ordinal() == attrKey) {  
			Object newPatternString = value;		
			// Read through the public getter, so the pattern must not have stored the new value
			// yet. Example: current "A", setPatternString("B") records (0, "A", "B"), while
			// setPatternString("A") finds them equal and records nothing.
			Object oldPatternString = $javassist_read_afterHoursTollbarBlockedPattern().getPatternString();
			if (!DatamodelHelperUtil.isEquals(newPatternString, oldPatternString)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldPatternString, newPatternString);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge()
						.getChangeset(), change);
			}

		} else if (AfterHoursTollbarBlockedPattern.ATTRIBUTE.ALWAYSON.ordinal() == attrKey) {  
			Object newAlwaysOn = value;		
			// isAlwaysOn returns a primitive that is boxed here, so when the setter passes a
			// boolean both sides are Boolean objects and compare by value.
			Object oldAlwaysOn = $javassist_read_afterHoursTollbarBlockedPattern().isAlwaysOn();
			if (!DatamodelHelperUtil.isEquals(newAlwaysOn, oldAlwaysOn)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldAlwaysOn, newAlwaysOn);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge()
						.getChangeset(), change);
			}

		} else if (AfterHoursTollbarBlockedPattern.ATTRIBUTE.TAG.ordinal() == attrKey) {  
			Object newTag = value;		
			// Example: tag currently -1; setTag(5) records (2, -1, 5), and setTag(-1) records
			// nothing.
			Object oldTag = $javassist_read_afterHoursTollbarBlockedPattern().getTag();
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldTag, newTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge()
						.getChangeset(), change);
			}
		}
		
	}
	
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.$JAVASSIST_READ_WRITE_HANDLER = fieldHandler;
	}

	public AfterHoursTollbarBlockedPattern $javassist_read_afterHoursTollbarBlockedPattern() {
		AfterHoursTollbarBlockedPattern rc = this.afterHoursTollbarBlockedPattern;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		// Same handler routing as the bridge accessors below: readObject may return a value other
		// than the stored field.
		rc = (AfterHoursTollbarBlockedPattern) this.getFieldHandler().readObject(this, "afterHoursTollbarBlockedPattern", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_afterHoursTollbarBlockedPattern(AfterHoursTollbarBlockedPattern afterHoursTollbarBlockedPattern) {
		if (this.getFieldHandler() == null) {
			this.afterHoursTollbarBlockedPattern = afterHoursTollbarBlockedPattern;
			return;
		}
		this.afterHoursTollbarBlockedPattern = (AfterHoursTollbarBlockedPattern) this.getFieldHandler().writeObject(this, "afterHoursTollbarBlockedPattern", this.afterHoursTollbarBlockedPattern, afterHoursTollbarBlockedPattern);
		
	}
	
	
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject rc = this.bridge;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		// The bridge returned here is the one whose changeset every record above is appended to.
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
