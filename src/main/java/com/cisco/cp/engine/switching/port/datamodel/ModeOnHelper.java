/*
 * Records changes to a ModeOn object's ONVALUE attribute. The helper keeps the ModeOn it was built
 * for plus a BridgeCounterPointObject around it. setAttribute reacts only to the ONVALUE ordinal:
 * it reads the current value with isOnvalue and, when the two values differ, appends a
 * SimpleChangeset of key, old value and new value to the bridge's changeset. Other keys and the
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
 * Helper Class for {@link ModeOn}
 */
public class ModeOnHelper extends CounterPointObjectHelper{
    private ModeOn modeOn;
    private BridgeCounterPointObject bridge;

    public ModeOnHelper(ModeOn modeOn){
        this.modeOn = modeOn;
        this.bridge = new BridgeCounterPointObject(modeOn);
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
    if (ModeOn.ATTRIBUTE.ONVALUE.ordinal() == attrKey) {
            Object newOnvalue = value;
            // This is the old value only if the caller invokes setAttribute before changing the
            // field, as the other entity setters in this package do.
            Object oldOnvalue = modeOn.isOnvalue();
            if(!DatamodelHelperUtil.isEquals(newOnvalue, oldOnvalue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldOnvalue, newOnvalue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    }
    }
}
