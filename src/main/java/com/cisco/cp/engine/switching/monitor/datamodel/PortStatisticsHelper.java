/*
 * Turns edits of one PortStatistics object into changeset entries instead of applying them. Every
 * scalar attribute change reads the current value through the object's getter and compares it with
 * the incoming value. Only when the two differ does it append a SimpleChangeset holding the key,
 * the old value and the new value. Additions to and removals from the PORT collection become
 * CollectionChangeset entries with ADD or DELETE. All entries go into the changeset list of a
 * BridgeCounterPointObject that wraps the same object, and this helper never writes to
 * PortStatistics itself.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortStatisticsHelper extends CounterPointObjectHelper
{

    /**
     * Keeps obj for reading current values and wraps the same obj in a new
     * BridgeCounterPointObject. All entries recorded by this helper land in that single bridge's
     * changeset, so one helper serves exactly one PortStatistics instance.
     */
    public PortStatisticsHelper(PortStatistics obj)
    {
        portStatistics = obj;
        bridge = new BridgeCounterPointObject(obj);
    }

    /**
     * Records an addition to the PORT collection; any other attribute key falls through and
     * records nothing. Nothing here checks whether obj was already added, so repeated calls each
     * append an entry.
     */
    public void addToCollection(int attributeKey, CounterPointObject obj)
    {
        // Keys are compared by ordinal, so callers and this helper must share the same
        // PortStatistics.ATTRIBUTE ordering; inserting a constant earlier in that enum shifts
        // every later key.
        if(PortStatistics.ATTRIBUTE.PORT.ordinal() == attributeKey)
        {
            // The old value is null and the new value is obj, the reverse of the DELETE entry
            // built in removeFromCollection, so a reader of the changeset can tell which element
            // arrived.
            CollectionChangeset cs = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                attributeKey, null, obj, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            return;
        }
    }

    public void mergeChangeset(CounterPointObject obj, Changeset newCSArray[])
    {
    }

    public boolean equals(CounterPointObject obj, CounterPointObject anotherObj)
    {
		return false;
    }

    /**
     * Mirrors addToCollection for removal: only the PORT key is handled, and the entry carries obj
     * as the old value and null as the new one, so the removed element stays identifiable in the
     * changeset.
     */
    public void removeFromCollection(int attributeKey, CounterPointObject obj)
    {
        if(PortStatistics.ATTRIBUTE.PORT.ordinal() == attributeKey)
        {
            CollectionChangeset cs = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                attributeKey, obj, null, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
        }
    }

    /**
     * Dispatches on attributeKey through one branch per scalar attribute, and every branch takes
     * the same three steps. First, read the current value from portStatistics. Second, compare it
     * with obj through DatamodelHelperUtil.isEquals. Third, append a SimpleChangeset of key, old
     * and new only if they differ. PORT has no branch here because it is a collection, so passing
     * its key does nothing.
     */
    public void setAttribute(int attributeKey, Object obj)
    {
        if(PortStatistics.ATTRIBUTE.PORTDESCRIPTION.ordinal() == attributeKey)
        {
            // obj is stored as given with no conversion, so the changeset holds whatever type the
            // caller boxed.
            Object newPortDescription = obj;
            // The old value must be read before the object's field is overwritten; if the new
            // value were stored first, this getter would return obj and the comparison would be of
            // obj with itself.
            Object oldPortDescription = portStatistics.getPortDescription();
            if(!DatamodelHelperUtil.isEquals(newPortDescription, oldPortDescription))
            {
                // Example: a current description "Gi1" and a new description "uplink" yield
                // SimpleChangeset(PORTDESCRIPTION ordinal, "Gi1", "uplink"); when isEquals reports
                // a match, no entry is added.
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldPortDescription, newPortDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWTXRATEMBPS.ordinal() == attributeKey)
        {
            // The overview rate, usage and packet branches from here to the errored-packets branch
            // follow the same read, compare and append pattern as the description branch.
            Object newOverviewTxRateMbps = obj;
            Object oldOverviewTxRateMbps = portStatistics.getOverviewTxRateMbps();
            if(!DatamodelHelperUtil.isEquals(newOverviewTxRateMbps, oldOverviewTxRateMbps))
            {
                // Example: a current value of 80 and obj of 95 give an entry of
                // (OVERVIEWTXRATEMBPS ordinal, 80, 95); both values travel together, so the entry
                // alone describes the change.
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewTxRateMbps, newOverviewTxRateMbps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWRXRATEMBPS.ordinal() == attributeKey)
        {
            Object newOverviewRxRateMbps = obj;
            Object oldOverviewRxRateMbps = portStatistics.getOverviewRxRateMbps();
            if(!DatamodelHelperUtil.isEquals(newOverviewRxRateMbps, oldOverviewRxRateMbps))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewRxRateMbps, newOverviewRxRateMbps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWTXBANDWITHUSAGE.ordinal() == attributeKey)
        {
            Object newOverviewTxBandwithUsage = obj;
            Object oldOverviewTxBandwithUsage = portStatistics.getOverviewTxBandwithUsage();
            if(!DatamodelHelperUtil.isEquals(newOverviewTxBandwithUsage, oldOverviewTxBandwithUsage))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewTxBandwithUsage, newOverviewTxBandwithUsage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWRXBANDWIDTHUSAGE.ordinal() == attributeKey)
        {
            Object newOverviewRxBandwidthUsage = obj;
            Object oldOverviewRxBandwidthUsage = portStatistics.getOverviewRxBandwidthUsage();
            if(!DatamodelHelperUtil.isEquals(newOverviewRxBandwidthUsage, oldOverviewRxBandwidthUsage))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewRxBandwidthUsage, newOverviewRxBandwidthUsage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWTXRATEPPS.ordinal() == attributeKey)
        {
            // Packet-per-second rates are diffed separately from the Mbps rates above, so one
            // refresh that changes both appends two entries.
            Object newOverviewTxRatePps = obj;
            Object oldOverviewTxRatePps = portStatistics.getOverviewTxRatePps();
            if(!DatamodelHelperUtil.isEquals(newOverviewTxRatePps, oldOverviewTxRatePps))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewTxRatePps, newOverviewTxRatePps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWRXRATEPPS.ordinal() == attributeKey)
        {
            Object newOverviewRxRatePps = obj;
            Object oldOverviewRxRatePps = portStatistics.getOverviewRxRatePps();
            if(!DatamodelHelperUtil.isEquals(newOverviewRxRatePps, oldOverviewRxRatePps))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewRxRatePps, newOverviewRxRatePps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWTXMULTICASTBROADCASTRATEPPS.ordinal() == attributeKey)
        {
            Object newOverviewTxMulticastBroadcastRatePps = obj;
            Object oldOverviewTxMulticastBroadcastRatePps = portStatistics.getOverviewTxMulticastBroadcastRatePps();
            if(!DatamodelHelperUtil.isEquals(newOverviewTxMulticastBroadcastRatePps, oldOverviewTxMulticastBroadcastRatePps))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewTxMulticastBroadcastRatePps, newOverviewTxMulticastBroadcastRatePps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWRXMULTICASTBROADCASTRATEPPS.ordinal() == attributeKey)
        {
            Object newOverviewRxMulticastBroadcastRatePps = obj;
            Object oldOverviewRxMulticastBroadcastRatePps = portStatistics.getOverviewRxMulticastBroadcastRatePps();
            if(!DatamodelHelperUtil.isEquals(newOverviewRxMulticastBroadcastRatePps, oldOverviewRxMulticastBroadcastRatePps))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewRxMulticastBroadcastRatePps, newOverviewRxMulticastBroadcastRatePps);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWDISCARDEDPACKETS.ordinal() == attributeKey)
        {
            // The discarded and errored overview counters close the overview group; after them
            // come the per-direction counters.
            Object newOverviewDiscardedPackets = obj;
            Object oldOverviewDiscardedPackets = portStatistics.getOverviewDiscardedPackets();
            if(!DatamodelHelperUtil.isEquals(newOverviewDiscardedPackets, oldOverviewDiscardedPackets))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewDiscardedPackets, newOverviewDiscardedPackets);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.OVERVIEWERROREDPACKETS.ordinal() == attributeKey)
        {
            Object newOverviewErroredPackets = obj;
            Object oldOverviewErroredPackets = portStatistics.getOverviewErroredPackets();
            if(!DatamodelHelperUtil.isEquals(newOverviewErroredPackets, oldOverviewErroredPackets))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldOverviewErroredPackets, newOverviewErroredPackets);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITUNICAST.ordinal() == attributeKey)
        {
            // Transmit counters start here. Each counter is diffed on its own, so a refresh that
            // changes three of them appends three separate SimpleChangeset entries to the same
            // bridge changeset.
            Object newTransmitUnicast = obj;
            Object oldTransmitUnicast = portStatistics.getTransmitUnicast();
            if(!DatamodelHelperUtil.isEquals(newTransmitUnicast, oldTransmitUnicast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitUnicast, newTransmitUnicast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITMULTICAST.ordinal() == attributeKey)
        {
            Object newTransmitMulticast = obj;
            Object oldTransmitMulticast = portStatistics.getTransmitMulticast();
            if(!DatamodelHelperUtil.isEquals(newTransmitMulticast, oldTransmitMulticast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitMulticast, newTransmitMulticast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITBROADCAST.ordinal() == attributeKey)
        {
            Object newTransmitBroadcast = obj;
            Object oldTransmitBroadcast = portStatistics.getTransmitBroadcast();
            if(!DatamodelHelperUtil.isEquals(newTransmitBroadcast, oldTransmitBroadcast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitBroadcast, newTransmitBroadcast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITTOTALCOLLISIONS.ordinal() == attributeKey)
        {
            // The three collision counters are independent keys; a change to the total does not
            // imply any entry for the excessive or late counts.
            Object newTransmitTotalCollisions = obj;
            Object oldTransmitTotalCollisions = portStatistics.getTransmitTotalCollisions();
            if(!DatamodelHelperUtil.isEquals(newTransmitTotalCollisions, oldTransmitTotalCollisions))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitTotalCollisions, newTransmitTotalCollisions);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITEXCESSIVECOLLISIONS.ordinal() == attributeKey)
        {
            Object newTransmitExcessiveCollisions = obj;
            Object oldTransmitExcessiveCollisions = portStatistics.getTransmitExcessiveCollisions();
            if(!DatamodelHelperUtil.isEquals(newTransmitExcessiveCollisions, oldTransmitExcessiveCollisions))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitExcessiveCollisions, newTransmitExcessiveCollisions);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.TRANSMITLATECOLLISIONS.ordinal() == attributeKey)
        {
            Object newTransmitLateCollisions = obj;
            Object oldTransmitLateCollisions = portStatistics.getTransmitLateCollisions();
            if(!DatamodelHelperUtil.isEquals(newTransmitLateCollisions, oldTransmitLateCollisions))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldTransmitLateCollisions, newTransmitLateCollisions);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEUNICAST.ordinal() == attributeKey)
        {
            // Receive counters use the same getter-then-compare order as the transmit block, with
            // each getter paired to its own attribute key.
            Object newRecieveUnicast = obj;
            Object oldRecieveUnicast = portStatistics.getRecieveUnicast();
            if(!DatamodelHelperUtil.isEquals(newRecieveUnicast, oldRecieveUnicast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveUnicast, newRecieveUnicast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEMULTICAST.ordinal() == attributeKey)
        {
            Object newRecieveMulticast = obj;
            Object oldRecieveMulticast = portStatistics.getRecieveMulticast();
            if(!DatamodelHelperUtil.isEquals(newRecieveMulticast, oldRecieveMulticast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveMulticast, newRecieveMulticast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEBROADCAST.ordinal() == attributeKey)
        {
            Object newRecieveBroadcast = obj;
            Object oldRecieveBroadcast = portStatistics.getRecieveBroadcast();
            if(!DatamodelHelperUtil.isEquals(newRecieveBroadcast, oldRecieveBroadcast))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveBroadcast, newRecieveBroadcast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEDISCARDED.ordinal() == attributeKey)
        {
            Object newRecieveDiscarded = obj;
            Object oldRecieveDiscarded = portStatistics.getRecieveDiscarded();
            if(!DatamodelHelperUtil.isEquals(newRecieveDiscarded, oldRecieveDiscarded))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveDiscarded, newRecieveDiscarded);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEALIGNMENTERRORS.ordinal() == attributeKey)
        {
            // The alignment, FCS, fragment, undersized and oversized error counters below also
            // record an entry only when their values actually change.
            Object newRecieveAlignmentErrors = obj;
            Object oldRecieveAlignmentErrors = portStatistics.getRecieveAlignmentErrors();
            if(!DatamodelHelperUtil.isEquals(newRecieveAlignmentErrors, oldRecieveAlignmentErrors))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveAlignmentErrors, newRecieveAlignmentErrors);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEFCSERRORS.ordinal() == attributeKey)
        {
            Object newRecieveFcsErrors = obj;
            Object oldRecieveFcsErrors = portStatistics.getRecieveFcsErrors();
            if(!DatamodelHelperUtil.isEquals(newRecieveFcsErrors, oldRecieveFcsErrors))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveFcsErrors, newRecieveFcsErrors);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVECOLLISIONFRAGMENTS.ordinal() == attributeKey)
        {
            Object newRecieveCollisionFragments = obj;
            Object oldRecieveCollisionFragments = portStatistics.getRecieveCollisionFragments();
            if(!DatamodelHelperUtil.isEquals(newRecieveCollisionFragments, oldRecieveCollisionFragments))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveCollisionFragments, newRecieveCollisionFragments);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEUNDERSIZED.ordinal() == attributeKey)
        {
            Object newRecieveUndersized = obj;
            Object oldRecieveUndersized = portStatistics.getRecieveUndersized();
            if(!DatamodelHelperUtil.isEquals(newRecieveUndersized, oldRecieveUndersized))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveUndersized, newRecieveUndersized);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        } else
        if(PortStatistics.ATTRIBUTE.RECIEVEOVERSIZED.ordinal() == attributeKey)
        {
            // This is the last branch. Any key not matched by the chain, including one beyond the
            // enum's range, falls off the end with no entry and no exception.
            Object newRecieveOversized = obj;
            Object oldRecieveOversized = portStatistics.getRecieveOversized();
            if(!DatamodelHelperUtil.isEquals(newRecieveOversized, oldRecieveOversized))
            {
                SimpleChangeset cs = new SimpleChangeset(attributeKey, oldRecieveOversized, newRecieveOversized);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), cs);
            }
        }
    }

    /**
     * This is the object whose getters supply old values; it is only read here, never written.
     */
    private PortStatistics portStatistics;
    /**
     * Holds the changeset list that every entry is appended to; the list is looked up through
     * getChangeset() on each append rather than cached in a field.
     */
    private BridgeCounterPointObject bridge;
}
