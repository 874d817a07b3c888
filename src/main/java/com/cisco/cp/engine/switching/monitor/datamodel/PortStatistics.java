/*
 * Holds one port's traffic and error statistics as text values: overview rates and usage, transmit
 * counters and receive counters, plus a link to the Port they describe. Every setter first passes
 * the new value to a lazily built helper, keyed by the ordinal of the matching ATTRIBUTE constant,
 * and only then stores it in its own field, while getters read the field alone. The helper is
 * looked up by class name and constructed reflectively with this object, so the first setter or
 * port call throws a RuntimeException if it cannot be built. Equality and hashing cover the
 * twenty-six statistic strings plus the superclass hash, but not the port.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.switching.port.datamodel.Port;

import java.lang.reflect.InvocationTargetException;

/**
 * Extends ManagedResource, whose hashCode seeds this class's hash and whose clearAllChangeset is
 * reused unchanged; the helper built in getHelper is a CounterPointObjectHelper bound to this
 * instance.
 */
public class PortStatistics
    extends ManagedResource {

    /**
     * Property-name strings, one per statistic field, each equal to its field's name letter for
     * letter, including the recieve and Bandwith spellings; no method in this class reads them, so
     * a renamed field should keep its constant in step.
     */
    public static final String PORTDESCRIPTION = "portDescription";
    public static final String OVERVIEWTXRATEMBPS = "overviewTxRateMbps";
    public static final String OVERVIEWRXRATEMBPS = "overviewRxRateMbps";

    /**
     * The transmit side is spelled Bandwith and the receive side Bandwidth, and that spelling is
     * repeated in the field, getter, setter and enum constant of each side, so all four must stay
     * matched.
     */
    public static final String OVERVIEWTXBANDWITHUSAGE = "overviewTxBandwithUsage";
    public static final String OVERVIEWRXBANDWIDTHUSAGE = "overviewRxBandwidthUsage";

    public static final String OVERVIEWTXRATEPPS = "overviewTxRatePps";
    public static final String OVERVIEWRXRATEPPS = "overviewRxRatePps";
    public static final String OVERVIEWTXMULTICASTBROADCASTRATEPPS =
        "overviewTxMulticastBroadcastRatePps";
    public static final String OVERVIEWRXMULTICASTBROADCASTRATEPPS =
        "overviewRxMulticastBroadcastRatePps";
    public static final String OVERVIEWDISCARDEDPACKETS = "overviewDiscardedPackets";
    public static final String OVERVIEWERROREDPACKETS = "overviewErroredPackets";

    public static final String TRANSMITUNICAST = "transmitUnicast";
    public static final String TRANSMITMULTICAST = "transmitMulticast";
    public static final String TRANSMITBROADCAST = "transmitBroadcast";
    public static final String TRANSMITTOTALCOLLISIONS = "transmitTotalCollisions";
    public static final String TRANSMITEXCESSIVECOLLISIONS = "transmitExcessiveCollisions";
    public static final String TRANSMITLATECOLLISIONS = "transmitLateCollisions";

    public static final String RECIEVEUNICAST = "recieveUnicast";
    public static final String RECIEVEMULTICAST = "recieveMulticast";
    public static final String RECIEVEBROADCAST = "recieveBroadcast";
    public static final String RECIEVEDISCARDED = "recieveDiscarded";
    public static final String RECIEVEALIGNMENTERRORS = "recieveAlignmentErrors";
    public static final String RECIEVEFCSERRORS = "recieveFcsErrors";
    public static final String RECIEVECOLLISIONFRAGMENTS = "recieveCollisionFragments";
    public static final String RECIEVEUNDERSIZED = "recieveUndersized";
    public static final String RECIEVEOVERSIZED = "recieveOversized";

    /**
     * Names the association with a Port rather than a statistic; its enum twin is used as a
     * collection index, not as an attribute index.
     */
    public static final String PORT = "port";

    /**
     * Local copies of the values last passed to the setters; they start null, and null is a legal
     * value that equals treats as matching only another null and hashCode folds in as 0.
     */
    private String portDescription;
    private String overviewTxRateMbps;
    private String overviewRxRateMbps;

    private String overviewTxBandwithUsage;
    private String overviewRxBandwidthUsage;

    private String overviewTxRatePps;
    private String overviewRxRatePps;
    private String overviewTxMulticastBroadcastRatePps;
    private String overviewRxMulticastBroadcastRatePps;
    private String overviewDiscardedPackets;
    private String overviewErroredPackets;

    private String transmitUnicast;
    private String transmitMulticast;
    private String transmitBroadcast;
    private String transmitTotalCollisions;
    private String transmitExcessiveCollisions;
    private String transmitLateCollisions;

    private String recieveUnicast;
    private String recieveMulticast;
    private String recieveBroadcast;
    private String recieveDiscarded;
    private String recieveAlignmentErrors;
    private String recieveFcsErrors;
    private String recieveCollisionFragments;
    private String recieveUndersized;
    private String recieveOversized;

    /**
     * Set only through associatePort and cleared only by dissociatePort; it holds at most one port
     * even though the helper tracks it as a member of a collection.
     */
    private Port port;

    /**
     * Getters read only the local field; they never consult the helper and never cause it to be
     * created.
     */
    public String getPortDescription() {
        return portDescription;
    }

    /**
     * Every setter follows this order: record the value in the helper under the enum ordinal, then
     * assign the field. If the helper cannot be created, the RuntimeException from getHelper
     * leaves the field untouched, so the field never holds a value the helper was not given.
     */
    public void setPortDescription(String portDescription) {
        // The ordinal is the constant's position in ATTRIBUTE, 0 for PORTDESCRIPTION; reordering
        // the enum changes the index every setter sends.
        getHelper().setAttribute(ATTRIBUTE.PORTDESCRIPTION.ordinal(), portDescription);
        this.portDescription = portDescription;
    }

    public String getOverviewTxRateMbps() {
        return overviewTxRateMbps;
    }

    public void setOverviewTxRateMbps(String overviewTxRateMbps) {
        // The overview values occupy ordinals 1 to 10, from OVERVIEWTXRATEMBPS at 1 to
        // OVERVIEWERROREDPACKETS at 10.
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWTXRATEMBPS.ordinal(), overviewTxRateMbps);
        this.overviewTxRateMbps = overviewTxRateMbps;
    }

    public String getOverviewRxRateMbps() {
        return overviewRxRateMbps;
    }

    public void setOverviewRxRateMbps(String overviewRxRateMbps) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWRXRATEMBPS.ordinal(), overviewRxRateMbps);
        this.overviewRxRateMbps = overviewRxRateMbps;
    }

    public String getOverviewTxBandwithUsage() {
        return overviewTxBandwithUsage;
    }

    public void setOverviewTxBandwithUsage(String overviewTxBandwithUsage) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWTXBANDWITHUSAGE.ordinal(), overviewTxBandwithUsage);
        this.overviewTxBandwithUsage = overviewTxBandwithUsage;
    }

    public String getOverviewRxBandwidthUsage() {
        return overviewRxBandwidthUsage;
    }

    public void setOverviewRxBandwidthUsage(String overviewRxBandwidthUsage) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWRXBANDWIDTHUSAGE.ordinal(), overviewRxBandwidthUsage);
        this.overviewRxBandwidthUsage = overviewRxBandwidthUsage;
    }

    public String getOverviewTxRatePps() {
        return overviewTxRatePps;
    }

    public void setOverviewTxRatePps(String overviewTxRatePps) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWTXRATEPPS.ordinal(), overviewTxRatePps);
        this.overviewTxRatePps = overviewTxRatePps;
    }

    public String getOverviewRxRatePps() {
        return overviewRxRatePps;
    }

    public void setOverviewRxRatePps(String overviewRxRatePps) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWRXRATEPPS.ordinal(), overviewRxRatePps);
        this.overviewRxRatePps = overviewRxRatePps;
    }

    public String getOverviewTxMulticastBroadcastRatePps() {
        return overviewTxMulticastBroadcastRatePps;
    }

    public void setOverviewTxMulticastBroadcastRatePps(String overviewTxMulticastBroadcastRatePps) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWTXMULTICASTBROADCASTRATEPPS.ordinal(), overviewTxMulticastBroadcastRatePps);
        this.overviewTxMulticastBroadcastRatePps = overviewTxMulticastBroadcastRatePps;
    }

    public String getOverviewRxMulticastBroadcastRatePps() {
        return overviewRxMulticastBroadcastRatePps;
    }

    public void setOverviewRxMulticastBroadcastRatePps(String overviewRxMulticastBroadcastRatePps) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWRXMULTICASTBROADCASTRATEPPS.ordinal(), overviewRxMulticastBroadcastRatePps);
        this.overviewRxMulticastBroadcastRatePps = overviewRxMulticastBroadcastRatePps;
    }

    public String getOverviewDiscardedPackets() {
        return overviewDiscardedPackets;
    }

    public void setOverviewDiscardedPackets(String overviewDiscardedPackets) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWDISCARDEDPACKETS.ordinal(), overviewDiscardedPackets);
        this.overviewDiscardedPackets = overviewDiscardedPackets;
    }

    public String getOverviewErroredPackets() {
        return overviewErroredPackets;
    }

    public void setOverviewErroredPackets(String overviewErroredPackets) {
        getHelper().setAttribute(ATTRIBUTE.OVERVIEWERROREDPACKETS.ordinal(), overviewErroredPackets);
        this.overviewErroredPackets = overviewErroredPackets;
    }

    public String getTransmitUnicast() {
        return transmitUnicast;
    }

    /**
     * TRANSMITUNICAST sits at ordinal 11, the first of the six transmit counters, which run from
     * 11 to 16.
     */
    public void setTransmitUnicast(String transmitUnicast) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITUNICAST.ordinal(), transmitUnicast);
        this.transmitUnicast = transmitUnicast;
    }

    public String getTransmitMulticast() {
        return transmitMulticast;
    }

    public void setTransmitMulticast(String transmitMulticast) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITMULTICAST.ordinal(), transmitMulticast);
        this.transmitMulticast = transmitMulticast;
    }

    public String getTransmitBroadcast() {
        return transmitBroadcast;
    }

    public void setTransmitBroadcast(String transmitBroadcast) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITBROADCAST.ordinal(), transmitBroadcast);
        this.transmitBroadcast = transmitBroadcast;
    }

    public String getTransmitTotalCollisions() {
        return transmitTotalCollisions;
    }

    public void setTransmitTotalCollisions(String transmitTotalCollisions) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITTOTALCOLLISIONS.ordinal(), transmitTotalCollisions);
        this.transmitTotalCollisions = transmitTotalCollisions;
    }

    public String getTransmitExcessiveCollisions() {
        return transmitExcessiveCollisions;
    }

    public void setTransmitExcessiveCollisions(String transmitExcessiveCollisions) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITEXCESSIVECOLLISIONS.ordinal(), transmitExcessiveCollisions);
        this.transmitExcessiveCollisions = transmitExcessiveCollisions;
    }

    public String getTransmitLateCollisions() {
        return transmitLateCollisions;
    }

    public void setTransmitLateCollisions(String transmitLateCollisions) {
        getHelper().setAttribute(ATTRIBUTE.TRANSMITLATECOLLISIONS.ordinal(), transmitLateCollisions);
        this.transmitLateCollisions = transmitLateCollisions;
    }

    public String getRecieveUnicast() {
        return recieveUnicast;
    }

    /**
     * RECIEVEUNICAST sits at ordinal 17, the first of the nine receive counters, which run from 17
     * to 25.
     */
    public void setRecieveUnicast(String recieveUnicast) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEUNICAST.ordinal(), recieveUnicast);
        this.recieveUnicast = recieveUnicast;
    }

    public String getRecieveMulticast() {
        return recieveMulticast;
    }

    public void setRecieveMulticast(String recieveMulticast) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEMULTICAST.ordinal(), recieveMulticast);
        this.recieveMulticast = recieveMulticast;
    }

    public String getRecieveBroadcast() {
        return recieveBroadcast;
    }

    public void setRecieveBroadcast(String recieveBroadcast) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEBROADCAST.ordinal(), recieveBroadcast);
        this.recieveBroadcast = recieveBroadcast;
    }

    public String getRecieveDiscarded() {
        return recieveDiscarded;
    }

    public void setRecieveDiscarded(String recieveDiscarded) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEDISCARDED.ordinal(), recieveDiscarded);
        this.recieveDiscarded = recieveDiscarded;
    }

    public String getRecieveAlignmentErrors() {
        return recieveAlignmentErrors;
    }

    public void setRecieveAlignmentErrors(String recieveAlignmentErrors) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEALIGNMENTERRORS.ordinal(), recieveAlignmentErrors);
        this.recieveAlignmentErrors = recieveAlignmentErrors;
    }

    public String getRecieveFcsErrors() {
        return recieveFcsErrors;
    }

    public void setRecieveFcsErrors(String recieveFcsErrors) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEFCSERRORS.ordinal(), recieveFcsErrors);
        this.recieveFcsErrors = recieveFcsErrors;
    }

    public String getRecieveCollisionFragments() {
        return recieveCollisionFragments;
    }

    public void setRecieveCollisionFragments(String recieveCollisionFragments) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVECOLLISIONFRAGMENTS.ordinal(), recieveCollisionFragments);
        this.recieveCollisionFragments = recieveCollisionFragments;
    }

    public String getRecieveUndersized() {
        return recieveUndersized;
    }

    public void setRecieveUndersized(String recieveUndersized) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEUNDERSIZED.ordinal(), recieveUndersized);
        this.recieveUndersized = recieveUndersized;
    }

    public String getRecieveOversized() {
        return recieveOversized;
    }

    public void setRecieveOversized(String recieveOversized) {
        getHelper().setAttribute(ATTRIBUTE.RECIEVEOVERSIZED.ordinal(), recieveOversized);
        this.recieveOversized = recieveOversized;
    }

    /**
     * Returns null until associatePort has been called with a non-null port, and again after
     * dissociatePort.
     */
    public Port getPort() {
        return port;
    }

    /**
     * A null argument is ignored, so an existing association stays in place. A non-null port is
     * added to the helper collection under the PORT ordinal, 26, and then stored; a second call
     * with another port adds that port too and replaces the field, and this method does not remove
     * the first one from the collection.
     */
    public void associatePort(Port port) {
        if (port != null) {
            // The helper is updated before the field, so if getHelper throws, the port is not
            // stored.
            getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
            this.port = port;
        }
    }

    /**
     * Removes only the port currently held in the field, then clears the field. With no port held
     * it does nothing, not even creating the helper, so calling it twice has no further effect.
     */
    public void dissociatePort() {
        if (port != null) {
            getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), port);
            this.port = null;
        }
    }

    /**
     * Two objects are equal only when they have the same runtime class, every statistic string
     * matches, and their hash codes agree. The last step brings in ManagedResource's hashCode, so
     * identical statistics on resources with different superclass hashes compare unequal, and the
     * associated port is never compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so objects of different runtime classes are never
        // equal, even when one extends the other.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PortStatistics rhs = (PortStatistics)obj;

        // Each block checks for null before calling String.equals, so a null field matches only a
        // null on the other side, and a non-null field compared with a null returns false through
        // String.equals.
        if (portDescription == null) {
            if (rhs.portDescription != null) {
                return false;
            }
        } else {
            if (!portDescription.equals(rhs.portDescription))
                return false;
        }
        if (overviewTxRateMbps == null) {
            if (rhs.overviewTxRateMbps != null) {
                return false;
            }
        } else {
            if (!overviewTxRateMbps.equals(rhs.overviewTxRateMbps))
                return false;
        }
        if (overviewRxRateMbps == null) {
            if (rhs.overviewRxRateMbps != null) {
                return false;
            }
        } else {
            if (!overviewRxRateMbps.equals(rhs.overviewRxRateMbps))
                return false;
        }

        if (overviewTxBandwithUsage == null) {
            if (rhs.overviewTxBandwithUsage != null) {
                return false;
            }
        } else {
            if (!overviewTxBandwithUsage.equals(rhs.overviewTxBandwithUsage))
                return false;
        }

        if (overviewRxBandwidthUsage == null) {
            if (rhs.overviewRxBandwidthUsage != null) {
                return false;
            }
        } else {
            if (!overviewRxBandwidthUsage.equals(rhs.overviewRxBandwidthUsage))
                return false;
        }

        if (overviewTxRatePps == null) {
            if (rhs.overviewTxRatePps != null) {
                return false;
            }
        } else {
            if (!overviewTxRatePps.equals(rhs.overviewTxRatePps))
                return false;
        }
        if (overviewRxRatePps == null) {
            if (rhs.overviewRxRatePps != null) {
                return false;
            }
        } else {
            if (!overviewRxRatePps.equals(rhs.overviewRxRatePps))
                return false;
        }
        if (overviewTxMulticastBroadcastRatePps == null) {
            if (rhs.overviewTxMulticastBroadcastRatePps != null) {
                return false;
            }
        } else {
            if (!overviewTxMulticastBroadcastRatePps.equals(rhs.overviewTxMulticastBroadcastRatePps))
                return false;
        }
        if (overviewRxMulticastBroadcastRatePps == null) {
            if (rhs.overviewRxMulticastBroadcastRatePps != null) {
                return false;
            }
        } else {
            if (!overviewRxMulticastBroadcastRatePps.equals(rhs.overviewRxMulticastBroadcastRatePps))
                return false;
        }
        if (overviewDiscardedPackets == null) {
            if (rhs.overviewDiscardedPackets != null) {
                return false;
            }
        } else {
            if (!overviewDiscardedPackets.equals(rhs.overviewDiscardedPackets))
                return false;
        }
        if (overviewErroredPackets == null) {
            if (rhs.overviewErroredPackets != null) {
                return false;
            }
        } else {
            if (!overviewErroredPackets.equals(rhs.overviewErroredPackets))
                return false;
        }

        if (transmitUnicast == null) {
            if (rhs.transmitUnicast != null) {
                return false;
            }
        } else {
            if (!transmitUnicast.equals(rhs.transmitUnicast))
                return false;
        }

        if (transmitMulticast == null) {
            if (rhs.transmitMulticast != null) {
                return false;
            }
        } else {
            if (!transmitMulticast.equals(rhs.transmitMulticast))
                return false;
        }

        if (transmitBroadcast == null) {
            if (rhs.transmitBroadcast != null) {
                return false;
            }
        } else {
            if (!transmitBroadcast.equals(rhs.transmitBroadcast))
                return false;
        }

        if (transmitTotalCollisions == null) {
            if (rhs.transmitTotalCollisions != null) {
                return false;
            }
        } else {
            if (!transmitTotalCollisions.equals(rhs.transmitTotalCollisions))
                return false;
        }

        if (transmitExcessiveCollisions == null) {
            if (rhs.transmitExcessiveCollisions != null) {
                return false;
            }
        } else {
            if (!transmitExcessiveCollisions.equals(rhs.transmitExcessiveCollisions))
                return false;
        }

        if (transmitLateCollisions == null) {
            if (rhs.transmitLateCollisions != null) {
                return false;
            }
        } else {
            if (!transmitLateCollisions.equals(rhs.transmitLateCollisions))
                return false;
        }

        if (recieveUnicast == null) {
            if (rhs.recieveUnicast != null) {
                return false;
            }
        } else {
            if (!recieveUnicast.equals(rhs.recieveUnicast))
                return false;
        }
        if (recieveMulticast == null) {
            if (rhs.recieveMulticast != null) {
                return false;
            }
        } else {
            if (!recieveMulticast.equals(rhs.recieveMulticast))
                return false;
        }
        if (recieveBroadcast == null) {
            if (rhs.recieveBroadcast != null) {
                return false;
            }
        } else {
            if (!recieveBroadcast.equals(rhs.recieveBroadcast))
                return false;
        }
        if (recieveDiscarded == null) {
            if (rhs.recieveDiscarded != null) {
                return false;
            }
        } else {
            if (!recieveDiscarded.equals(rhs.recieveDiscarded))
                return false;
        }

        if (recieveAlignmentErrors == null) {
            if (rhs.recieveAlignmentErrors != null) {
                return false;
            }
        } else {
            if (!recieveAlignmentErrors.equals(rhs.recieveAlignmentErrors))
                return false;
        }

        if (recieveFcsErrors == null) {
            if (rhs.recieveFcsErrors != null) {
                return false;
            }
        } else {
            if (!recieveFcsErrors.equals(rhs.recieveFcsErrors))
                return false;
        }

        if (recieveCollisionFragments == null) {
            if (rhs.recieveCollisionFragments != null) {
                return false;
            }
        } else {
            if (!recieveCollisionFragments.equals(rhs.recieveCollisionFragments))
                return false;
        }

        if (recieveUndersized == null) {
            if (rhs.recieveUndersized != null) {
                return false;
            }
        } else {
            if (!recieveUndersized.equals(rhs.recieveUndersized))
                return false;
        }

        if (recieveOversized == null) {
            if (rhs.recieveOversized != null) {
                return false;
            }
        } else {
            if (!recieveOversized.equals(rhs.recieveOversized))
                return false;
        }

        // Reached only after all twenty-six strings match; since those same strings feed hashCode,
        // a different hash here can only come from super.hashCode() or from an override of
        // hashCode.
        return hashCode() == obj.hashCode();
    }

    /**
     * Starts from super.hashCode() and folds in the twenty-six statistic strings in field order
     * with the multiply-by-31 step, where a null contributes 0 and int overflow wraps. For a
     * superclass hash h, with portDescription "a" (hash 97) and every other field null, the result
     * is (31*h + 97) multiplied by 31 twenty-five more times.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Seeding with the superclass hash ties the value to ManagedResource state, so two objects
        // with identical statistics can still hash differently, which equals relies on in its
        // final step.
        int result = super.hashCode();
        result = PRIME * result + ((portDescription == null) ? 0 : portDescription.hashCode());
        result = PRIME * result + ((overviewTxRateMbps == null) ? 0 : overviewTxRateMbps.hashCode());
        result = PRIME * result + ((overviewRxRateMbps == null) ? 0 : overviewRxRateMbps.hashCode());

        result = PRIME * result + ((overviewTxBandwithUsage == null) ? 0 : overviewTxBandwithUsage.hashCode());
        result = PRIME * result + ((overviewRxBandwidthUsage == null) ? 0 : overviewRxBandwidthUsage.hashCode());

        result = PRIME * result + ((overviewTxRatePps == null) ? 0 : overviewTxRatePps.hashCode());
        result = PRIME * result + ((overviewRxRatePps == null) ? 0 : overviewRxRatePps.hashCode());
        result = PRIME * result + ((overviewTxMulticastBroadcastRatePps == null) ? 0 : overviewTxMulticastBroadcastRatePps.hashCode());
        result = PRIME * result + ((overviewRxMulticastBroadcastRatePps == null) ? 0 : overviewRxMulticastBroadcastRatePps.hashCode());
        result = PRIME * result + ((overviewDiscardedPackets == null) ? 0 : overviewDiscardedPackets.hashCode());
        result = PRIME * result + ((overviewErroredPackets == null) ? 0 : overviewErroredPackets.hashCode());
        result = PRIME * result + ((transmitUnicast == null) ? 0 : transmitUnicast.hashCode());
        result = PRIME * result + ((transmitMulticast == null) ? 0 : transmitMulticast.hashCode());
        result = PRIME * result + ((transmitBroadcast == null) ? 0 : transmitBroadcast.hashCode());
        result = PRIME * result + ((transmitTotalCollisions == null) ? 0 : transmitTotalCollisions.hashCode());
        result = PRIME * result + ((transmitExcessiveCollisions == null) ? 0 : transmitExcessiveCollisions.hashCode());
        result = PRIME * result + ((transmitLateCollisions == null) ? 0 : transmitLateCollisions.hashCode());
        result = PRIME * result + ((recieveUnicast == null) ? 0 : recieveUnicast.hashCode());
        result = PRIME * result + ((recieveMulticast == null) ? 0 : recieveMulticast.hashCode());
        result = PRIME * result + ((recieveBroadcast == null) ? 0 : recieveBroadcast.hashCode());
        result = PRIME * result + ((recieveDiscarded == null) ? 0 : recieveDiscarded.hashCode());
        result = PRIME * result + ((recieveAlignmentErrors == null) ? 0 : recieveAlignmentErrors.hashCode());
        result = PRIME * result + ((recieveFcsErrors == null) ? 0 : recieveFcsErrors.hashCode());
        result = PRIME * result + ((recieveCollisionFragments == null) ? 0 : recieveCollisionFragments.hashCode());
        result = PRIME * result + ((recieveUndersized == null) ? 0 : recieveUndersized.hashCode());
        result = PRIME * result + ((recieveOversized == null) ? 0 : recieveOversized.hashCode());

        return result;
    }

    /**
     * Delegates to ManagedResource's implementation; none of the statistic fields or the port is
     * reset here, so they keep their values.
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Index table for the helper: each constant's ordinal, 0 to 26, identifies one attribute in
     * the same order as the fields and string constants, with PORT last as the collection index
     * used by associatePort and dissociatePort. Inserting or moving a constant shifts the ordinal
     * of every constant after it.
     */
    public enum ATTRIBUTE {
        PORTDESCRIPTION, OVERVIEWTXRATEMBPS,
        OVERVIEWRXRATEMBPS,
        OVERVIEWTXBANDWITHUSAGE,
        OVERVIEWRXBANDWIDTHUSAGE,
        OVERVIEWTXRATEPPS,
        OVERVIEWRXRATEPPS,
        OVERVIEWTXMULTICASTBROADCASTRATEPPS,
        OVERVIEWRXMULTICASTBROADCASTRATEPPS,
        OVERVIEWDISCARDEDPACKETS,
        OVERVIEWERROREDPACKETS,
        TRANSMITUNICAST,
        TRANSMITMULTICAST,
        TRANSMITBROADCAST,
        TRANSMITTOTALCOLLISIONS,
        TRANSMITEXCESSIVECOLLISIONS,
        TRANSMITLATECOLLISIONS,
        RECIEVEUNICAST,
        RECIEVEMULTICAST,
        RECIEVEBROADCAST,
        RECIEVEDISCARDED,
        RECIEVEALIGNMENTERRORS,
        RECIEVEFCSERRORS,
        RECIEVECOLLISIONFRAGMENTS,
        RECIEVEUNDERSIZED,
        RECIEVEOVERSIZED,
        PORT }
    /**
     * Being transient, it is left out of Java serialization, so a deserialized object starts with
     * it null and getHelper builds a fresh helper on first use.
     */
    private transient CounterPointObjectHelper PortStatisticsHelper;

    /**
     * Builds the helper on the first call and returns the cached instance afterwards; every setter
     * goes through here, and so do associatePort and dissociatePort whenever they have a port to
     * record.
     */
    private CounterPointObjectHelper getHelper() {
        if (PortStatisticsHelper == null) {
            // The class is found by its fully qualified name at run time, so renaming or moving it
            // raises no compile error and fails only here; getConstructor finds only a public
            // constructor taking a PortStatistics.
            final String helperName =
                "com.cisco.cp.engine.switching.monitor.datamodel.PortStatisticsHelper";
            Object obj = null;
            // When any of the caught exceptions occurs, obj stays null. The first three kinds are
            // dropped without output and the other four print their stack trace, and the
            // instanceof check below then turns every case into the same RuntimeException.
            try {
                // Passes this to the constructor, so the helper is bound to this particular
                // object.
                obj =
                        Class.forName(helperName).getConstructor(PortStatistics.class).newInstance(this);
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            } catch (ClassNotFoundException ex) {

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (SecurityException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            // instanceof is false for null, so this throws both when construction failed and when
            // the class exists but is not a CounterPointObjectHelper. The field stays null in that
            // case, so the next call repeats the lookup.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            } else {
                PortStatisticsHelper = (CounterPointObjectHelper)obj;
            }
        }
        // Non-null on every return, because each failure path throws before reaching this line.
        return PortStatisticsHelper;
    }


}
