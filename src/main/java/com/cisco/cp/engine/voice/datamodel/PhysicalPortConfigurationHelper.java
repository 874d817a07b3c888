/*
 * Records changes to a port configuration's three scalar attributes in the changeset of a bridge
 * object that wraps that configuration. The configuration's setters call setAttribute before they
 * assign. setAttribute reads the current field as the old value and adds a SimpleChangeset(key,
 * old, new) only when DatamodelHelperUtil.isEquals reports a difference. The collection and merge
 * methods have empty bodies, and equals always returns false.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * This is PhysicalPortConfigurationHelper. It only maintains the changeset
 * for the attributes of the PhysicalPortConfiguration object.
 * 
 */
public class PhysicalPortConfigurationHelper extends
		com.cisco.cp.engine.datamodel.CounterPointObjectHelper
{

	private PhysicalPortConfiguration physicalPortConfiguration;

	private BridgeCounterPointObject bridge;

	public PhysicalPortConfigurationHelper(
			PhysicalPortConfiguration physicalPortConfiguration)
	{
		this.physicalPortConfiguration = physicalPortConfiguration;
		// One bridge per helper, and the configuration's getHelper keeps a single helper, so all
		// of that object's changes gather in one changeset.
		this.bridge = new BridgeCounterPointObject(physicalPortConfiguration);
	}

	/**
	 * Not used; there are no collections to track.
	 */
	public void addToCollection(int attrKey, CounterPointObject value)
	{
	}

	/**
	 * Not used.
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	{
	}

	public boolean equals(CounterPointObject ob1, CounterPointObject ob2)
	{
		// no use
		return false;
	}

	/**
	 * Not used; there are no collections to track.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value)
	{
		// not using it
	}

	/**
	 * attrKey is an ATTRIBUTE ordinal; any other key records nothing. Example:
	 * setNeedDefault(false) on a new port finds old true and new false and adds (1, true, false);
	 * a second identical call finds old false and adds nothing.
	 */
	public void setAttribute(int attrKey, Object value)
	{
		Changeset change = null;
		Object oldValue = null;
		Object newValue = value;
		if (PhysicalPortConfiguration.ATTRIBUTE.INTERFACENUMBER.ordinal() == attrKey)
		{
			oldValue = this.physicalPortConfiguration.getInterfaceNumber();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				change = new SimpleChangeset(attrKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}else if (PhysicalPortConfiguration.ATTRIBUTE.NEEDDEFAULT.ordinal() == attrKey)
		{
			// The primitive is boxed to Boolean so it can be passed to isEquals and
			// SimpleChangeset as an Object, like the boxed new value.
			oldValue = this.physicalPortConfiguration.isNeedDefault();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				change = new SimpleChangeset(attrKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}else if (PhysicalPortConfiguration.ATTRIBUTE.DEFAULTCHANGEDBYUSER.ordinal() == attrKey)
		{
			oldValue = this.physicalPortConfiguration.isDefaultChangedByUser();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				change = new SimpleChangeset(attrKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
						change);
			}
		}
	}

}
