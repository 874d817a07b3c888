/*
 * Records changes to a ToneFrequencies instance's two frequencies in the changeset of a bridge
 * object wrapping that instance. setAttribute must run while the target still holds the old value,
 * and the setters ensure this by calling it before they assign.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ToneFrequenciesHelper extends CounterPointObjectHelper {

    private ToneFrequencies toneFrequencies;

    private BridgeCounterPointObject bridge;



    public ToneFrequenciesHelper(ToneFrequencies toneFrequencies){
        this.toneFrequencies = toneFrequencies;
        // One bridge per helper, and the owner caches its helper, so all changes to one owner
        // collect in one changeset.
        this.bridge = new BridgeCounterPointObject (toneFrequencies);
    }
    
    @Override
    public void setAttribute(int attrKey, Object value) {

        Object oldValue = null;
        Object newValue = null;

        // Keys are enum ordinals, and a key matching neither frequency is ignored without
        // recording anything.
        if (ToneFrequencies.ATTRIBUTE.FREQUENCY1.ordinal() == attrKey) {

            newValue = value;
            // The int from the getter is boxed to Integer, just as the caller's value was, so both
            // sides are compared as objects.
            oldValue = toneFrequencies.getFrequency1();

            // An entry holding key, old value and new value is added only when isEquals reports a
            // difference, so setting the same frequency again records nothing.
            if (!((DatamodelHelperUtil.isEquals(newValue, oldValue)))) {
                SimpleChangeset change = new SimpleChangeset (attrKey, oldValue,
                                                              newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }
        } else if (ToneFrequencies.ATTRIBUTE.FREQUENCY2.ordinal() == attrKey) {

            newValue = value;
            oldValue = toneFrequencies.getFrequency2();

            if (!((DatamodelHelperUtil.isEquals(newValue, oldValue)))) {
                SimpleChangeset change = new SimpleChangeset (attrKey, oldValue,
                                                              newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }
        }
    }

    /**
     * The collection and merge operations do nothing here, and equals returns false for any pair.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }


}
