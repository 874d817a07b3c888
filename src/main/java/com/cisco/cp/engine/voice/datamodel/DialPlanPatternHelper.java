/*
 * Records edits made to a DialPlanPattern as changeset entries on a BridgeCounterPointObject that
 * wraps that pattern. For the tag, pattern, extension length, extension pattern and no-reg keys,
 * setAttribute reads the pattern's current value and compares it with the incoming one through
 * DatamodelHelperUtil.isEquals. Only a differing value produces a SimpleChangeset holding the key,
 * the old value and the new value. Adds to and removals from the telephony collection become
 * CollectionChangeset entries. The pattern and the bridge are read and written through accessors
 * that defer to a Hibernate FieldHandler once one is installed.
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

public class DialPlanPatternHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * Stores the owning pattern and wraps it in a new bridge, so every changeset entry built here
	 * lands on that pattern's bridge.
	 */
	public DialPlanPatternHelper(DialPlanPattern dialPlanPattern) {
		super();
		
		this.$javassist_write_dialPlanPattern(dialPlanPattern);
		this.$javassist_write_bridge(new BridgeCounterPointObject(dialPlanPattern));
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
		if (DialPlanPattern.ATTRIBUTE.TELEPHONY.ordinal() == attrKey) {
			// A deletion is recorded with the removed object as the old value and null as the new
			// value, the mirror of the ADD entry in addToCollection.
			CollectionChangeset change = new CollectionChangeset(
					attrKey, (Object)value, (Object)null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * The old value is read from the pattern itself, so this must run before the pattern stores
	 * the new value. If it runs after, both values compare equal and nothing is recorded.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (DialPlanPattern.ATTRIBUTE.TAG.ordinal() == attrKey) {
			Object newTag = value;
			Object oldTag = this.$javassist_read_dialPlanPattern().getTag();
			// Example: a tag changing from "a" to "b" adds SimpleChangeset(TAG ordinal, "a", "b"),
			// while setting "a" again adds nothing, so repeated identical sets leave no entries.
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (DialPlanPattern.ATTRIBUTE.PATTERN.ordinal() == attrKey) {
			Object newPattern = value;
			Object oldPattern = this.$javassist_read_dialPlanPattern().getPattern();
			if (!DatamodelHelperUtil.isEquals(newPattern, oldPattern))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPattern, newPattern);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (DialPlanPattern.ATTRIBUTE.EXTLENGTH.ordinal() == attrKey) {
			Object newExtLength = value;
			Object oldExtLength = this.$javassist_read_dialPlanPattern().getExtLength();
			if (!DatamodelHelperUtil.isEquals(newExtLength, oldExtLength))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldExtLength, newExtLength);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (DialPlanPattern.ATTRIBUTE.EXTPATTERN.ordinal() == attrKey) {
			Object newExtPattern = value;
			Object oldExtPattern = this.$javassist_read_dialPlanPattern().getExtPattern();
			if (!DatamodelHelperUtil.isEquals(newExtPattern, oldExtPattern))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldExtPattern, newExtPattern);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  else if (DialPlanPattern.ATTRIBUTE.NOREG.ordinal() == attrKey) {
			Object newNoReg = value;
			Object oldNoReg = this.$javassist_read_dialPlanPattern().isNoReg();
			if (!DatamodelHelperUtil.isEquals(newNoReg, oldNoReg))  {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNoReg, newNoReg);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}  
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (DialPlanPattern.ATTRIBUTE.TELEPHONY.ordinal() == attrKey) {
			// An addition carries null as the old value and the added object as the new value.
			// Keys other than TELEPHONY are ignored.
			CollectionChangeset change = new CollectionChangeset(
					attrKey, (Object)null, (Object)value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}


	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;		
	}

	/**
	 * Transient, so the handler does not travel with a serialized helper. Until one is set, the
	 * accessors below use the plain fields.
	 */
	private transient FieldHandler fieldHandler;
	private DialPlanPattern dialPlanPattern;

	/**
	 * With no handler the stored field is returned. Otherwise the handler's readObject decides the
	 * result and receives the stored value as its current value.
	 */
	public DialPlanPattern $javassist_read_dialPlanPattern() {
		DialPlanPattern dialPlanPattern = this.dialPlanPattern;
		if (this.getFieldHandler() == null) {
			return dialPlanPattern;
		}
		return (DialPlanPattern) this.getFieldHandler().readObject(this, "dialPlanPattern", dialPlanPattern);
	}

	/**
	 * With a handler, the value the handler's writeObject returns is what gets stored, which is
	 * not necessarily the argument passed in.
	 */
	public void $javassist_write_dialPlanPattern(DialPlanPattern dialPlanPattern) {
		if (this.getFieldHandler() == null) {
			this.dialPlanPattern = dialPlanPattern;
		} else {
			this.dialPlanPattern = (DialPlanPattern) this.getFieldHandler().writeObject(this, "dialPlanPattern", this.dialPlanPattern, dialPlanPattern);
		}
	}

	private BridgeCounterPointObject bridge;

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
		} else {
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
		}
	}
}
