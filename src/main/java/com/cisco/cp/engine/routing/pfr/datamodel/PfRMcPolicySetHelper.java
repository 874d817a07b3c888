/*
 * Records changes to a PfRMcPolicySet as SimpleChangeset entries on a BridgeCounterPointObject
 * that wraps that set. setAttribute compares the integer key with the nine ATTRIBUTE ordinals in
 * turn and reads the current value through the matching getter. It records old and new only when
 * DatamodelHelperUtil.isEquals reports them different. The set's setters call it before they
 * assign the field, which is why the getter still returns the old value. The collection add and
 * remove methods and mergeChangeset record nothing, and the ATTRIBUTE enum lists no collection
 * key.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/*
 * Helper for PfRMcPolicySet: records attribute changes as change sets
 * on the object's bridge.
 */

public class PfRMcPolicySetHelper extends CounterPointObjectHelper
{
    /**
     * ClassName: PfRMcPolicySetHelper -- Constructor
     * 
     * @param pfRMcPolicySet
     *          This constructor will be passed with the cpobject value
     */
    public PfRMcPolicySetHelper(PfRMcPolicySet pfRMcPolicySet)
    {
        // The set is kept so each branch can read the field's current value before the setter
        // overwrites it.
        this.pfRMcPolicySet = pfRMcPolicySet;
        // Each helper builds its own bridge, and every recorded change goes to that bridge's
        // change set.
        bridge = new BridgeCounterPointObject(pfRMcPolicySet);
    }
    
    private PfRMcPolicySet pfRMcPolicySet;
    private BridgeCounterPointObject bridge;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {
        // The keys run from 0 (MOSTHRESHOLD) to 8 (UNREACHTHRESHOLDVALUE), in enum order. A key
        // outside 0 to 8, such as 9 or -1, falls through every branch and records nothing.
        if (PfRMcPolicySet.ATTRIBUTE.MOSTHRESHOLD.ordinal() == attrKey) {
            Object newMosThreshold = value;

            // mosThreshold is the only reference-typed attribute, so it is the only one whose old
            // value can be null; a fresh set records null to the new string on its first change.
            Object oldMosThreshold = pfRMcPolicySet.getMosThreshold();

            // Equal values add nothing, so setting a field to the value it already holds leaves
            // the change set as it was.
            if (!DatamodelHelperUtil.isEquals(newMosThreshold, oldMosThreshold)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMosThreshold, newMosThreshold);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }
        else {
            if (PfRMcPolicySet.ATTRIBUTE.MOSPERCENTAGE.ordinal() == attrKey) {
                Object newMosPercentage = value;

                // The int from getMosPercentage is autoboxed to an Integer, matching the Integer
                // the setter's argument became. On a fresh set, setMosPercentage(0) compares 0
                // with the default 0 and records nothing, even though the field was never set
                // before.
                Object oldMosPercentage = pfRMcPolicySet.getMosPercentage();

                if (!DatamodelHelperUtil.isEquals(newMosPercentage, oldMosPercentage)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldMosPercentage, newMosPercentage);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }

            }
            else {
                if (PfRMcPolicySet.ATTRIBUTE.DELAYTHRESHOLDTYPE.ordinal() == attrKey) {
                    Object newDelayThresholdType = value;

                    // The long getters below box to Long, and the long setters box their argument
                    // the same way, so each comparison pairs matching wrapper types.
                    Object oldDelayThresholdType = pfRMcPolicySet.getDelayThresholdType();

                    if (!DatamodelHelperUtil.isEquals(newDelayThresholdType, oldDelayThresholdType)) {
                        SimpleChangeset change = new SimpleChangeset(attrKey, oldDelayThresholdType, newDelayThresholdType);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                    }

                }
                else {
                    // This branch handles key 3; changing a threshold's value records a separate
                    // entry from changing its type (key 2).
                    if (PfRMcPolicySet.ATTRIBUTE.DELAYTHRESHOLDVALUE.ordinal() == attrKey) {
                        Object newDelayThresholdValue = value;

                        Object oldDelayThresholdValue = pfRMcPolicySet.getDelayThresholdValue();

                        if (!DatamodelHelperUtil.isEquals(newDelayThresholdValue, oldDelayThresholdValue)) {
                            SimpleChangeset change = new SimpleChangeset(attrKey, oldDelayThresholdValue, newDelayThresholdValue);
                            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }

                    }
                    else {
                        if (PfRMcPolicySet.ATTRIBUTE.PROBEFREQ.ordinal() == attrKey) {
                            Object newProbeFreq = value;

                            // On a fresh set, setProbeFreq(30) reads the default 0 and records the
                            // change (4, 0, 30). Calling setProbeFreq(30) again sees 30 on both
                            // sides and records nothing.
                            Object oldProbeFreq = pfRMcPolicySet.getProbeFreq();

                            if (!DatamodelHelperUtil.isEquals(newProbeFreq, oldProbeFreq)) {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldProbeFreq, newProbeFreq);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                            }

                        }
                        else {
                            if (PfRMcPolicySet.ATTRIBUTE.MODEMONITOR.ordinal() == attrKey) {
                                Object newModeMonitor = value;

                                // The two mode attributes are ints like mosPercentage, so both
                                // sides of the comparison are Integers.
                                Object oldModeMonitor = pfRMcPolicySet.getModeMonitor();

                                if (!DatamodelHelperUtil.isEquals(newModeMonitor, oldModeMonitor)) {
                                    SimpleChangeset change = new SimpleChangeset(attrKey, oldModeMonitor, newModeMonitor);
                                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                                }

                            }
                            else {
                                if (PfRMcPolicySet.ATTRIBUTE.MODEROUTE.ordinal() == attrKey) {
                                    Object newModeRoute = value;

                                    // MODEROUTE is key 6.
                                    Object oldModeRoute = pfRMcPolicySet.getModeRoute();

                                    if (!DatamodelHelperUtil.isEquals(newModeRoute, oldModeRoute)) {
                                        SimpleChangeset change = new SimpleChangeset(attrKey, oldModeRoute, newModeRoute);
                                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                                    }

                                }
                                else {
                                    // The last two branches follow the same pattern for the
                                    // unreachable threshold type (key 7) and value (key 8).
                                    if (PfRMcPolicySet.ATTRIBUTE.UNREACHTHRESHOLDTYPE.ordinal() == attrKey) {
                                        Object newUnreachThresholdType = value;

                                        Object oldUnreachThresholdType = pfRMcPolicySet.getUnreachThresholdType();

                                        if (!DatamodelHelperUtil.isEquals(newUnreachThresholdType, oldUnreachThresholdType)) {
                                            // The change stores the key with the old value first
                                            // and the new value second, the same order as every
                                            // other branch.
                                            SimpleChangeset change = new SimpleChangeset(attrKey, oldUnreachThresholdType,
                                                newUnreachThresholdType);
                                            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                                        }

                                    }
                                    else {
                                        if (PfRMcPolicySet.ATTRIBUTE.UNREACHTHRESHOLDVALUE.ordinal() == attrKey) {
                                            Object newUnreachThresholdValue = value;

                                            Object oldUnreachThresholdValue = pfRMcPolicySet.getUnreachThresholdValue();

                                            // This is the last test in the chain; a key that fails
                                            // it, and every test before it, leaves the bridge's
                                            // change set as it was.
                                            if (!DatamodelHelperUtil.isEquals(newUnreachThresholdValue, oldUnreachThresholdValue)) {
                                                SimpleChangeset change = new SimpleChangeset(attrKey, oldUnreachThresholdValue,
                                                    newUnreachThresholdValue);
                                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
