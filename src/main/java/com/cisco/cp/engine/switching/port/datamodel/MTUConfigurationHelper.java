/*
 * Turns MTUConfiguration setter calls into changeset entries. MTUConfiguration.getHelper builds it
 * with the configuration itself, and it wraps that object in a BridgeCounterPointObject whose
 * changeset collects the entries. setAttribute picks the field by comparing the key with each
 * ATTRIBUTE ordinal, reads that field's current value as the old value, and appends a
 * SimpleChangeset only when the old and new values differ. The other hooks have empty bodies.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class for {@link MTUConfiguration}
 */
public class MTUConfigurationHelper extends CounterPointObjectHelper{
    /**
     * Read through its getters; because the setters call this helper before assigning, the getters
     * still return the pre-change value.
     */
    private MTUConfiguration mTUConfiguration;
    private BridgeCounterPointObject bridge;

    public MTUConfigurationHelper(MTUConfiguration mTUConfiguration){
        this.mTUConfiguration = mTUConfiguration;
        this.bridge = new BridgeCounterPointObject(mTUConfiguration);
    }
    @Override
	public void addToCollection(int attrKey, CounterPointObject value){

    }

    @Override
	public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] changes){

    }

    @Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
        return false;
    }

    @Override
	public void removeFromCollection(int attrKey, CounterPointObject value){

    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
     *      java.lang.Object)
     */
    @Override
	public void setAttribute(int attrKey, Object value){
    // Key 0 selects systemMtu and key 1 selects systemMtuJumbo; any other key is ignored.
    if (MTUConfiguration.ATTRIBUTE.SYSTEMMTU.ordinal() == attrKey) {
            Object newSystemMtu = value;
            // The int getter result is autoboxed to Integer, like the incoming value, so old 1500
            // against new 9216 yields an entry (0, 1500, 9216).
            Object oldSystemMtu = mTUConfiguration.getSystemMtu();
            if(!DatamodelHelperUtil.isEquals(newSystemMtu, oldSystemMtu)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemMtu, newSystemMtu);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    } else if (MTUConfiguration.ATTRIBUTE.SYSTEMMTUJUMBO.ordinal() == attrKey) {
            Object newSystemMtuJumbo = value;
            Object oldSystemMtuJumbo = mTUConfiguration.getSystemMtuJumbo();
            if(!DatamodelHelperUtil.isEquals(newSystemMtuJumbo, oldSystemMtuJumbo)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemMtuJumbo, newSystemMtuJumbo);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    }
    }
}
