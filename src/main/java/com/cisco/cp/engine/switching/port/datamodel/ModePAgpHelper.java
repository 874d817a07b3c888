/*
 * Turns ModePAgp setter calls into changeset entries, held by a BridgeCounterPointObject built
 * around the same ModePAgp. setAttribute matches the key against the two ATTRIBUTE ordinals, reads
 * the corresponding field through its getter, and appends a SimpleChangeset of key, old value and
 * new value only when DatamodelHelperUtil.isEquals finds them different. Unknown keys and the
 * other hooks do nothing.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class for {@link ModePAgp}
 */
public class ModePAgpHelper extends CounterPointObjectHelper{
    /**
     * Because ModePAgp's setters call setAttribute before assigning, its getters here still return
     * the values being replaced.
     */
    private ModePAgp modePAgp;
    private BridgeCounterPointObject bridge;

    public ModePAgpHelper(ModePAgp modePAgp){
        this.modePAgp = modePAgp;
        this.bridge = new BridgeCounterPointObject(modePAgp);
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
    if (ModePAgp.ATTRIBUTE.PAGPMODEVALUE.ordinal() == attrKey) {
            Object newPagpModevalue = value;
            // Mode example: moving from AUTO (0) to DESIRABLE_NON_SILENT (3) appends (0, 0, 3);
            // repeating the call appends nothing.
            Object oldPagpModevalue = modePAgp.getPagpModevalue();
            if(!DatamodelHelperUtil.isEquals(newPagpModevalue, oldPagpModevalue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPagpModevalue, newPagpModevalue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    } else if (ModePAgp.ATTRIBUTE.PAGPPORTPRIORITY.ordinal() == attrKey) {
            // Priority example: changing the default 128 to 200 appends (1, 128, 200), with both
            // values boxed as Integers.
            Object newPagpPortPriority = value;
            Object oldPagpPortPriority = modePAgp.getPagpPortPriority();
            if(!DatamodelHelperUtil.isEquals(newPagpPortPriority, oldPagpPortPriority)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPagpPortPriority, newPagpPortPriority);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    }
    }
}
