/*
 * Turns edits on a DialerDialerConfig into changesets held by a bridge around that config.
 * setAttribute covers the persistence flag, persistent config and pool number, and records old and
 * new values only when they differ. The collection methods record ADD and DELETE entries for the
 * linked dialer interface. Keys are DialerDialerConfig.ATTRIBUTE ordinals, and other keys are
 * ignored.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DialerDialerConfigHelper extends CounterPointObjectHelper {

	private DialerDialerConfig dialerDialerConfig;
	private BridgeCounterPointObject bridge;
	
	public DialerDialerConfigHelper(DialerDialerConfig dialerDialerConfig)
	{
		this.dialerDialerConfig = dialerDialerConfig;
		// Every changeset this helper builds goes into this bridge's changeset.
		bridge = new BridgeCounterPointObject(dialerDialerConfig);
	}
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// INTF is the only collection key handled. ADD carries a null old value, and DELETE below
		// carries a null new value.
		if (DialerDialerConfig.ATTRIBUTE.INTF.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(
							attrKey, null,
							value,
							CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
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
		if(DialerDialerConfig.ATTRIBUTE.INTF.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(
							attrKey, value,
							null,
						    CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		if(DialerDialerConfig.ATTRIBUTE.ISPERSISTENT.ordinal() == attrKey)
		{
			Object newIsPersistent = value;
			// The primitive getter result is autoboxed, so a Boolean is compared with the Boolean
			// passed by setIsPersistent. The config must still hold the old value when this runs.
			Object oldIsPersistent = dialerDialerConfig.isIsPersistent();
			if(!DatamodelHelperUtil.isEquals(newIsPersistent, oldIsPersistent)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldIsPersistent,newIsPersistent);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(DialerDialerConfig.ATTRIBUTE.PERSISTENTCONFIG.ordinal() == attrKey)
		{
			Object newPersistentConfig = value;
			Object oldPersistentConfig = dialerDialerConfig.getPersistentConfig();
			if(!DatamodelHelperUtil.isEquals(newPersistentConfig, oldPersistentConfig)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPersistentConfig,newPersistentConfig);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(DialerDialerConfig.ATTRIBUTE.POOLNUMBER.ordinal() == attrKey)
		{
			Object newPoolNumber = value;
			// Example: a pool number of 0 (the field default) and a value of 3 yield a changeset
			// with old 0 and new 3. A value of 0 records nothing.
			Object oldPoolNumber = dialerDialerConfig.getPoolNumber();
			if(!DatamodelHelperUtil.isEquals(newPoolNumber, oldPoolNumber)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPoolNumber,newPoolNumber);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		
	}

}
