/*
 * Turns attribute writes on an MGF into changeset entries. MGF calls setAttribute before it stores
 * the new value, so the getter here still returns the old one. When old and new differ, a
 * SimpleChangeset holding the key, the old value and the new value is appended to the changeset of
 * a BridgeCounterPointObject built around the same MGF. Collection adds and removes under the
 * SERVICEENGINE key become CollectionChangeset entries on that same changeset.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class MGFHelper extends CounterPointObjectHelper {

    /**
     * Old values are read from this object. The bridge created in the constructor wraps the same
     * object and supplies the changeset that every entry is appended to.
     */
    private MGF mGF;
    private BridgeCounterPointObject bridge;

    public MGFHelper(final MGF mGF)
    {
        this.mGF = mGF;
        this.bridge = new BridgeCounterPointObject(mGF);
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Keys are MGF.ATTRIBUTE ordinals; any other key, SERVICEENGINE included, records nothing.
     * Example: with IPAddress "a", setIPAddress("b") adds SimpleChangeset(0, "a", "b"), while
     * setIPAddress("a") adds nothing because isEquals sees no change.
     */
    @Override
    public void setAttribute(final int attrKey, final Object value)
    {
        if (MGF.ATTRIBUTE.IPADDRESS.ordinal() == attrKey)
        {
            Object newIPAddress = value;
            Object oldIPAddress = mGF.getIPAddress();
            if (!DatamodelHelperUtil.isEquals(newIPAddress, oldIPAddress))
            {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldIPAddress, newIPAddress);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        } else if(MGF.ATTRIBUTE.DEFAULTGATEWAYIP.ordinal() == attrKey) {
            Object newDefaultGatewayIP = value;
            Object oldDefaultGatewayIP = mGF.getDefaultGatewayIP();
            if (!DatamodelHelperUtil.isEquals(newDefaultGatewayIP, oldDefaultGatewayIP))
            {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldDefaultGatewayIP, newDefaultGatewayIP);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        } else if(MGF.ATTRIBUTE.ASSOCIATEDVLANID.ordinal() == attrKey) {
            Object newAssociatedVlanId = value;
            Object oldAssociatedVlanId = mGF.getAssociatedVlanId();
            if (!DatamodelHelperUtil.isEquals(newAssociatedVlanId, oldAssociatedVlanId))
            {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldAssociatedVlanId, newAssociatedVlanId);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        } else if(MGF.ATTRIBUTE.SUBNETMASK.ordinal() == attrKey) {
            Object newSubnetMask = value;
            Object oldSubnetMask = mGF.getSubnetMask();
            if (!DatamodelHelperUtil.isEquals(newSubnetMask, oldSubnetMask))
            {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetMask, newSubnetMask);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
    }

    /**
     * Records an ADD with null as the old value and the object as the new value; other keys are
     * ignored.
     */
    @Override
    public void addToCollection(final int attrKey, final CounterPointObject value)
    {
        if (MGF.ATTRIBUTE.SERVICEENGINE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
        }
    }

    /**
     * Mirrors the add: a DELETE keeps the removed object as the old value and null as the new
     * value.
     */
    @Override
    public void removeFromCollection(final int attrKey, final CounterPointObject value)
    {
        if (MGF.ATTRIBUTE.SERVICEENGINE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey,value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
        }
    }


    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

}
