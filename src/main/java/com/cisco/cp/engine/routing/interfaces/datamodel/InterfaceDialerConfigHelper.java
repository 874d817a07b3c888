/*
 * Turns change reports from an InterfaceDialerConfig into changeset entries on that object.
 * setAttribute handles five scalar attributes: it compares the reported value with the object's
 * current getter value and appends a SimpleChangeset when they differ. addToCollection and
 * removeFromCollection record ADD or DELETE entries for the dialer string collection. All entries
 * go into the changeset reached through one bridge built around the object at construction.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class InterfaceDialerConfigHelper extends CounterPointObjectHelper {

	private InterfaceDialerConfig interfaceDialerConfig;
	private BridgeCounterPointObject bridge;

	public InterfaceDialerConfigHelper(InterfaceDialerConfig interfaceDialerConfig)
	{
		this.interfaceDialerConfig = interfaceDialerConfig;
		// Built once. The config passed here is both the source of old values and the owner of the
		// changeset.
		bridge = new BridgeCounterPointObject(interfaceDialerConfig);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the DIALERSTRCONFIG key is recorded. The entry has null as its old value and the
		// added object as its new value.
		if (InterfaceDialerConfig.ATTRIBUTE.DIALERSTRCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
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
		if (InterfaceDialerConfig.ATTRIBUTE.DIALERSTRCONFIG.ordinal() == attrKey) {
			// The removed object fills the old slot and null fills the new slot, the reverse of
			// the ADD entry.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch must run before the caller stores the new value, because the old value is
		// read from the object here. If DatamodelHelperUtil.isEquals finds no difference, no entry
		// is written.
		if (InterfaceDialerConfig.ATTRIBUTE.DDRPARITY.ordinal() == attrKey) {
			Object newDdrParity = value;
			Object oldDdrParity = interfaceDialerConfig.getDdrParity();
            if (!DatamodelHelperUtil.isEquals(newDdrParity, oldDdrParity)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDdrParity, newDdrParity);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		} else if (InterfaceDialerConfig.ATTRIBUTE.IDLETIMEOUT.ordinal() == attrKey) {
			Object newIdleTimeout = value;
			// getIdleTimeout returns an int, autoboxed to Integer here, so when the caller passes
			// an int both sides of the comparison are Integer objects.
			Object oldIdleTimeout = interfaceDialerConfig.getIdleTimeout();
            if (!DatamodelHelperUtil.isEquals(newIdleTimeout, oldIdleTimeout)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleTimeout, newIdleTimeout);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		} else if (InterfaceDialerConfig.ATTRIBUTE.TIMEOUTRESETOPTION.ordinal() == attrKey) {
			Object newTimeoutResetOption = value;
			Object oldTimeoutResetOption = interfaceDialerConfig
					.getTimeoutResetOption();
            if (!DatamodelHelperUtil.isEquals(newTimeoutResetOption, oldTimeoutResetOption)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeoutResetOption, newTimeoutResetOption);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		} else if (InterfaceDialerConfig.ATTRIBUTE.DIALERGROUP.ordinal() == attrKey) {
			Object newDialerGroup = value;
			Object oldDialerGroup = interfaceDialerConfig.getDialerGroup();
            if (!DatamodelHelperUtil.isEquals(newDialerGroup, oldDialerGroup)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDialerGroup, newDialerGroup);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		} else if (InterfaceDialerConfig.ATTRIBUTE.INBANDCONFIG.ordinal() == attrKey) {
			Object newInBandConfig = value;
			Object oldInBandConfig = interfaceDialerConfig
					.isInBandConfig();
            if (!DatamodelHelperUtil.isEquals(newInBandConfig, oldInBandConfig)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInBandConfig, newInBandConfig);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
	}
}
