/*
 * Turns attribute changes of one CueRestrictionTablePattern into changeset entries, added to the
 * changeset of a BridgeCounterPointObject built around that pattern. setAttribute dispatches on an
 * ATTRIBUTE ordinal and reads the current value through the pattern's getter. It adds a
 * SimpleChangeset of old and new values when DatamodelHelperUtil.isEquals reports them unequal.
 * addToCollection and removeFromCollection add ADD or DELETE CollectionChangesets, but only for
 * the RESTRICTIONTABLE key. Keys that match no branch are ignored.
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

public class CueRestrictionTablePatternHelper extends CounterPointObjectHelper  implements FieldHandled {
	private CueRestrictionTablePattern cueRestrictionTablePattern;
    private BridgeCounterPointObject bridge;
	/**
	 * The pattern is stored before the bridge is built around it. The bridge's changeset collects
	 * every entry this helper creates.
	 */
	public CueRestrictionTablePatternHelper(CueRestrictionTablePattern cueRestrictionTablePattern){
		$javassist_write_cueRestrictionTablePattern(cueRestrictionTablePattern);
		$javassist_write_bridge(new BridgeCounterPointObject(cueRestrictionTablePattern));
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject cpObject) {
		// Any other key leaves the changeset untouched.
		if (CueRestrictionTablePattern.ATTRIBUTE.RESTRICTIONTABLE.ordinal() == attrKey)
		{
			// For an ADD the old value is null and the new value is the added object.
			CollectionChangeset change
				= new CollectionChangeset(attrKey, null, cpObject, CollectionChangeset.OPERATION.ADD);

			DatamodelHelperUtil.addToChangeSet(
                  $javassist_read_bridge().getChangeset(), change);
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
	public void removeFromCollection(int attrKey, CounterPointObject cpObject) {

		if (CueRestrictionTablePattern.ATTRIBUTE.RESTRICTIONTABLE.ordinal() == attrKey)
		{
				// For a DELETE the removed object is the old value and the new value is null, the
				// mirror of the ADD entry.
				CollectionChangeset change
				= new CollectionChangeset(attrKey, cpObject, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset()
					, change);
		}		
	}


	@Override
	public void setAttribute(int attrKey, Object attrValue) {
		// Keys are compared with enum ordinals, so reordering the ATTRIBUTE constants changes
		// which branch a given key selects.
		if (CueRestrictionTablePattern.ATTRIBUTE.CALLPATTERN.ordinal() == attrKey)
		{		
			Object newCallPattern = attrValue;
			// This reads the value still held by the pattern, which is the old value only because
			// the pattern's setters call setAttribute before writing.
			Object oldCallPattern = $javassist_read_cueRestrictionTablePattern().getCallPattern();
			if(!DatamodelHelperUtil.isEquals(newCallPattern, oldCallPattern)){
				SimpleChangeset change
				= new SimpleChangeset(attrKey, oldCallPattern, newCallPattern);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset()
						, change);
			}
		} else if (CueRestrictionTablePattern.ATTRIBUTE.PREFERENCE.ordinal() == attrKey)
		{		
			Object newPreference = attrValue;
			// The int getter result is boxed to an Integer. With old 1 and new 2, isEquals decides
			// whether SimpleChangeset(key, 1, 2) is added.
			Object oldPreference = $javassist_read_cueRestrictionTablePattern().getPreference();
			if(!DatamodelHelperUtil.isEquals(newPreference, oldPreference)){
				SimpleChangeset change
				= new SimpleChangeset(attrKey, oldPreference, newPreference);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset()
						, change);
			}
		} else if (CueRestrictionTablePattern.ATTRIBUTE.ALLOWED.ordinal() == attrKey)
		{		
			Object newAllowed = attrValue;
			// The boolean is boxed to a Boolean before the comparison, matching the Boolean that
			// setAllowed passes in.
			Object oldAllowed = $javassist_read_cueRestrictionTablePattern().isAllowed();
			if(!DatamodelHelperUtil.isEquals(newAllowed, oldAllowed)){
				SimpleChangeset change
				= new SimpleChangeset(attrKey, oldAllowed, newAllowed);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset()
						, change);
			}
		} 		
	}


	/**
	 * Field handler used to intercept field reads and writes.
	 */
	private transient FieldHandler fieldHandler;

	public FieldHandler getFieldHandler()
	{
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler fieldHandler)
	{
		this.fieldHandler = fieldHandler;
	}

	/**
	 * Reads cueRestrictionTablePattern, through the field handler when one is set.
	 */
	public CueRestrictionTablePattern $javassist_read_cueRestrictionTablePattern() {
		// The pattern reference is read raw and then offered to the handler, which may substitute
		// it.
		CueRestrictionTablePattern retValue = this.cueRestrictionTablePattern;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return (CueRestrictionTablePattern) this.getFieldHandler().readObject(this, "cueRestrictionTablePattern", retValue);
	}


	/**
	 * Writes cueRestrictionTablePattern, through the field handler when one is set.
	 */
	public void $javassist_write_cueRestrictionTablePattern(CueRestrictionTablePattern cueRestrictionTablePattern) {
		if (this.getFieldHandler()== null)
			this.cueRestrictionTablePattern = cueRestrictionTablePattern;
		else
			this.cueRestrictionTablePattern = (CueRestrictionTablePattern) this.getFieldHandler().writeObject(this, "cueRestrictionTablePattern", this.cueRestrictionTablePattern, cueRestrictionTablePattern);
	}

	/**
	 * Reads bridge, through the field handler when one is set.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		// Each changeset call above fetches the bridge through this accessor, so a set handler
		// sees every access.
		BridgeCounterPointObject retValue = this.bridge;
		if (this.getFieldHandler()== null)
			return retValue;
		else
			return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", retValue);
	}


	/**
	 * Writes bridge, through the field handler when one is set.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler()== null)
			this.bridge = bridge;
		else
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}
}
