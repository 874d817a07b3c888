/*
 * Records changes to a PfRMcPolicyProbe as change sets on a BridgeCounterPointObject built around
 * that probe. The probe's setters call setAttribute before writing the field, so setAttribute
 * reads the old value through the probe's getters. It adds a SimpleChangeset holding old and new
 * only when DatamodelHelperUtil.isEquals reports a difference. Adds and removals on the POL key
 * become CollectionChangeset entries. A key that matches no branch records nothing, and
 * mergeChangeset does nothing.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/*
 * Helper for PfRMcPolicyProbe: records attribute and collection changes
 * as change sets on the object's bridge.
 */

public class PfRMcPolicyProbeHelper extends CounterPointObjectHelper
{
    /**
     * ClassName: PfRMcPolicyProbeHelper -- Constructor
     * 
     * @param pfRMcPolicyProbe
     *          This constructor will be passed with the cpobject value
     */
    public PfRMcPolicyProbeHelper(PfRMcPolicyProbe pfRMcPolicyProbe)
    {
        // The probe is kept so the current value can be read through its getters before each
        // setter assigns.
        this.pfRMcPolicyProbe = pfRMcPolicyProbe;
        // Each helper makes its own bridge, so change sets go to one bridge for as long as the
        // probe keeps its cached helper.
        bridge = new BridgeCounterPointObject(pfRMcPolicyProbe);
    }
    
    private PfRMcPolicyProbe pfRMcPolicyProbe;
    private BridgeCounterPointObject bridge;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {

        // Only the POL key (ordinal 3) is handled as a collection; any other key is dropped
        // without a change set.
        if (PfRMcPolicyProbe.ATTRIBUTE.POL.ordinal() == attrKey) {
            // change request is for add
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                CollectionChangeset.OPERATION.ADD);
            // An ADD entry carries null as the old value and the added object as the new one.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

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

        if (PfRMcPolicyProbe.ATTRIBUTE.POL.ordinal() == attrKey) {
            // change request is for delete
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                CollectionChangeset.OPERATION.DELETE);
            // A DELETE entry puts the removed object in the old slot and null in the new slot, the
            // mirror of addToCollection.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {
        // The keys are tested in turn; a key such as 5 matches no branch and records nothing.
        if (PfRMcPolicyProbe.ATTRIBUTE.RESPONDERIP.ordinal() == attrKey) {
            Object newResponderIP = value;

            Object oldResponderIP = pfRMcPolicyProbe.getResponderIP();

            // A value equal to the current one adds nothing. On a fresh probe, setResponderIP("a")
            // records null to "a"; a second setResponderIP("a") sees "a" on both sides and records
            // nothing.
            if (!DatamodelHelperUtil.isEquals(newResponderIP, oldResponderIP)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldResponderIP, newResponderIP);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }
        else {
            if (PfRMcPolicyProbe.ATTRIBUTE.CODEC.ordinal() == attrKey) {
                Object newCodec = value;

                Object oldCodec = pfRMcPolicyProbe.getCodec();

                if (!DatamodelHelperUtil.isEquals(newCodec, oldCodec)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldCodec, newCodec);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }

            }
            else {
                if (PfRMcPolicyProbe.ATTRIBUTE.TGTPORT.ordinal() == attrKey) {
                    Object newTgtPort = value;

                    // getTgtPort's long is autoboxed to a Long, and the setter's argument arrived
                    // boxed as a Long too, so both sides have the same wrapper type. A fresh
                    // probe's old value is the default 2000, so setTgtPort(2000) records nothing.
                    Object oldTgtPort = pfRMcPolicyProbe.getTgtPort();

                    if (!DatamodelHelperUtil.isEquals(newTgtPort, oldTgtPort)) {
                        SimpleChangeset change = new SimpleChangeset(attrKey, oldTgtPort, newTgtPort);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                    }

                }
            }
        }
    }

}
