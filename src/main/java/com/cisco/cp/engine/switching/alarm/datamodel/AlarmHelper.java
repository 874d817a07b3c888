/*
 * Turns changes made to one Alarm into changeset entries, all added to the changeset of a bridge
 * over that Alarm. addToCollection and removeFromCollection turn the seven link keys into ADD or
 * DELETE collection entries. setAttribute turns the two flag keys into an entry holding the old
 * and new values. Alarm calls these methods before updating its own fields, so the getters read
 * here still return the value being replaced.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/** 
 * @Title:  AlarmHelper.java 
 * @Package com.cisco.cp.engine.switching.alarm.datamodel 
 */
public class AlarmHelper extends CounterPointObjectHelper {

	/**
	 * Source of the old values in setAttribute.
	 */
	private Alarm alarm;
	/**
	 * Wraps the same Alarm; every entry built below is added to this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;

	
	public AlarmHelper(Alarm alarm) 
	{
		this.alarm = alarm;
		this.bridge = new BridgeCounterPointObject(alarm);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Each of the seven link keys, ordinals 2 to 8, gets the same entry: no old value, the
		// linked object as the new value, and operation ADD. Any other key, including the flag
		// keys 0 and 1, matches no branch and adds nothing.
		if (Alarm.ATTRIBUTE.PRIMARYTEMP.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.SECONDARYTEMP.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.POWERSUPPLY.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_1.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_2.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_3.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_4.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
	}
	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Mirrors addToCollection: the removed object is the old value, the new value is null and
		// the operation is DELETE. Unknown keys add nothing.
		if (Alarm.ATTRIBUTE.PRIMARYTEMP.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.SECONDARYTEMP.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.POWERSUPPLY.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_1.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_2.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_3.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
		else if (Alarm.ATTRIBUTE.PORTPINOUT_4.ordinal() == attrKey) {

			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
					change);
		}
	}
	
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Only keys 0 and 1 are handled here. Alarm's setter passes the new value as an autoboxed
		// Boolean, and Boolean.valueOf boxes the current field as the old value.
		if (Alarm.ATTRIBUTE.ENABLESECONDARYTEMP.ordinal() == attrKey) {
			Object newEnableSecondaryTemp = value;
			Object oldEnableSecondaryTemp = Boolean
					.valueOf(this.alarm.isEnableSecondaryTemp());
			// An entry is added only when DatamodelHelperUtil.isEquals reports the two values
			// unequal. The entry keeps the attribute key with the old and new values.
			if (!(DatamodelHelperUtil.isEquals(newEnableSecondaryTemp,
					oldEnableSecondaryTemp))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEnableSecondaryTemp, newEnableSecondaryTemp);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
		else if (Alarm.ATTRIBUTE.ENABLEPOWERSUPPLY.ordinal() == attrKey) {
			// Key 1 works the same way. For example, starting from the default true,
			// setEnablePowerSupply(false) compares FALSE with TRUE and, when they are reported
			// unequal, adds an entry with key 1, old value TRUE and new value FALSE.
			Object newEnablePowerSupply = value;
			Object oldEnablePowerSupply = Boolean
					.valueOf(this.alarm.isEnablePowerSupply());
			if (!(DatamodelHelperUtil.isEquals(newEnablePowerSupply,
					oldEnablePowerSupply))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEnablePowerSupply, newEnablePowerSupply);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
	}
	
	@Override
	public void mergeChangeset(CounterPointObject fromCounterPointObject,
			Changeset[] changeset) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
}
