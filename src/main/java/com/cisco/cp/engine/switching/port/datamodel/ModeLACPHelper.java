/*
 * Converts ModeLACP setter calls into changeset entries, which a BridgeCounterPointObject wrapped
 * around the same ModeLACP collects. setAttribute chooses the field from the key (0 for the mode
 * value, 1 for the port priority), reads that field's current value through its getter, and
 * appends a SimpleChangeset of key, old value and new value only when DatamodelHelperUtil.isEquals
 * reports a difference. Keys other than these two are ignored, and the remaining hooks have empty
 * bodies.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class for {@link ModeLACP}
 */
public class ModeLACPHelper extends CounterPointObjectHelper{
    /**
     * Its getters still return the pre-change values when setAttribute runs, because the ModeLACP
     * setters call this helper before assigning.
     */
    private ModeLACP modeLACP;
    private BridgeCounterPointObject bridge;

    public ModeLACPHelper(ModeLACP modeLACP){
        this.modeLACP = modeLACP;
        this.bridge = new BridgeCounterPointObject(modeLACP);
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
    if (ModeLACP.ATTRIBUTE.LACPMODEVALUE.ordinal() == attrKey) {
            Object newLACPModevalue = value;
            Object oldLACPModevalue = modeLACP.getLACPModevalue();
            if(!DatamodelHelperUtil.isEquals(newLACPModevalue, oldLACPModevalue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLACPModevalue, newLACPModevalue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    } else if (ModeLACP.ATTRIBUTE.LACPPORTPRIORITY.ordinal() == attrKey) {
            Object newLACPPortPriority = value;
            Object oldLACPPortPriority = modeLACP.getLACPPortPriority();
            // For example, moving the priority from 32768 to 100 appends (1, 32768, 100); calling
            // again with 100 appends nothing.
            if(!DatamodelHelperUtil.isEquals(newLACPPortPriority, oldLACPPortPriority)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLACPPortPriority, newLACPPortPriority);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);

            }
    }
    }
}
