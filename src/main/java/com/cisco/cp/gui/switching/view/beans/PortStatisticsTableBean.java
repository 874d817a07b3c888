/*
 * Holds one row of per-port traffic figures for a statistics table: an interface name and
 * description, overview rates and usage, separate transmit and receive counters, and the Port
 * object the row refers to. Every figure is kept as a String, so values arrive already formatted
 * and the bean does no parsing, arithmetic or validation. Callers fill it through the setters and
 * read it back through the getters. Each accessor pair is independent, so setting one field never
 * changes another.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PortStatisticsTableBean
    extends CPUIBean implements Serializable{
    /**
     * The first ten String fields are set to null explicitly and the rest are left uninitialized,
     * but both kinds start as null. Any getter called before its setter therefore returns null,
     * which callers need to handle.
     */
    private String interfaceName = null;
    private String portDescription = null;
    private String overviewTxRateMbps = null;
    private String overviewRxRateMbps = null;
    private String overviewTxBandwithUsage = null;
    private String overviewRxBandwidthUsage = null;
    private String overviewTxRatePps = null;
    private String overviewRxRatePps = null;
    private String overviewTxMulticastBroadcastRatePps = null;
    private String overviewRxMulticastBroadcastRatePps = null;
    private String overviewDiscardedPackets;
    private String overviewErroredPackets;
    /**
     * Transmit counters come first and the recieve counters follow. Each is a separate String, so
     * no total is derived from them and nothing checks that they add up.
     */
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
     * Unlike the text fields, port starts as a new Port built by its no-argument constructor.
     * getPort therefore returns a non-null object until setPort replaces it.
     */
    private Port port = new Port();

    /**
     * Does no work; a new bean holds only the values set by the field initializers.
     */
    public PortStatisticsTableBean() {
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getPortDescription() {
        return portDescription;
    }

    public void setPortDescription(String portDescription) {
        this.portDescription = portDescription;
    }

    public String getOverviewTxRateMbps() {
        return overviewTxRateMbps;
    }

    public void setOverviewTxRateMbps(String overviewTxRateMbps) {
        this.overviewTxRateMbps = overviewTxRateMbps;
    }

    public String getOverviewRxRateMbps() {
        return overviewRxRateMbps;
    }

    public void setOverviewRxRateMbps(String overviewRxRateMbps) {
        this.overviewRxRateMbps = overviewRxRateMbps;
    }

    /**
     * Both bandwidth accessors are spelled Bandwith, and JavaBeans introspection names a property
     * after its accessors. Expression or reflection lookups must therefore ask for
     * overviewTxBandwithUsage and overviewRxBandwithUsage.
     */
    public String getOverviewTxBandwithUsage() {
        return overviewTxBandwithUsage;
    }

    public void setOverviewTxBandwithUsage(String overviewTxBandwithUsage) {
        this.overviewTxBandwithUsage = overviewTxBandwithUsage;
    }

    /**
     * Reads the field overviewRxBandwidthUsage even though the accessor says Bandwith. Renaming
     * only the accessors changes the exposed property name; renaming only the field changes
     * nothing callers see.
     */
    public String getOverviewRxBandwithUsage() {
        return overviewRxBandwidthUsage;
    }

    public void setOverviewRxBandwithUsage(String overviewRxBandwidthUsage) {
        this.overviewRxBandwidthUsage = overviewRxBandwidthUsage;
    }

    public String getOverviewTxRatePps() {
        return overviewTxRatePps;
    }

    public void setOverviewTxRatePps(String overviewTxRatePps) {
        this.overviewTxRatePps = overviewTxRatePps;
    }

    public String getOverviewRxRatePps() {
        return overviewRxRatePps;
    }

    public void setOverviewRxRatePps(String overviewRxRatePps) {
        this.overviewRxRatePps = overviewRxRatePps;
    }

    public String getOverviewTxMulticastBroadcastRatePps() {
        return overviewTxMulticastBroadcastRatePps;
    }

    /**
     * The parameter shadows the field, so the this qualifier is what makes the assignment reach
     * the field rather than the argument.
     */
    public void setOverviewTxMulticastBroadcastRatePps(String
        overviewTxMulticastBroadcastRatePps) {
        this.overviewTxMulticastBroadcastRatePps =
            overviewTxMulticastBroadcastRatePps;
    }

    public String getOverviewRxMulticastBroadcastRatePps() {
        return overviewRxMulticastBroadcastRatePps;
    }

    public void setOverviewRxMulticastBroadcastRatePps(String
        overviewRxMulticastBroadcastRatePps) {
        this.overviewRxMulticastBroadcastRatePps =
            overviewRxMulticastBroadcastRatePps;
    }

    public String getOverviewDiscardedPackets() {
        return overviewDiscardedPackets;
    }

    public void setOverviewDiscardedPackets(String overviewDiscardedPackets) {
        this.overviewDiscardedPackets = overviewDiscardedPackets;
    }

    public String getOverviewErroredPackets() {
        return overviewErroredPackets;
    }

    public void setOverviewErroredPackets(String overviewErroredPackets) {
        this.overviewErroredPackets = overviewErroredPackets;
    }

    public String getTransmitUnicast() {
        return transmitUnicast;
    }

    public void setTransmitUnicast(String transmitUnicast) {
        this.transmitUnicast = transmitUnicast;
    }

    public String getTransmitMulticast() {
        return transmitMulticast;
    }

    public void setTransmitMulticast(String transmitMulticast) {
        this.transmitMulticast = transmitMulticast;
    }

    public String getTransmitBroadcast() {
        return transmitBroadcast;
    }

    public void setTransmitBroadcast(String transmitBroadcast) {
        this.transmitBroadcast = transmitBroadcast;
    }

    public String getTransmitTotalCollisions() {
        return transmitTotalCollisions;
    }

    public void setTransmitTotalCollisions(String transmitTotalCollisions) {
        this.transmitTotalCollisions = transmitTotalCollisions;
    }

    public String getTransmitExcessiveCollisions() {
        return transmitExcessiveCollisions;
    }

    public void setTransmitExcessiveCollisions(String transmitExcessiveCollisions) {
        this.transmitExcessiveCollisions = transmitExcessiveCollisions;
    }

    public String getTransmitLateCollisions() {
        return transmitLateCollisions;
    }

    public void setTransmitLateCollisions(String transmitLateCollisions) {
        this.transmitLateCollisions = transmitLateCollisions;
    }

    public String getRecieveUnicast() {
        return recieveUnicast;
    }

    public void setRecieveUnicast(String recieveUnicast) {
        this.recieveUnicast = recieveUnicast;
    }

    public String getRecieveMulticast() {
        return recieveMulticast;
    }

    public void setRecieveMulticast(String recieveMulticast) {
        this.recieveMulticast = recieveMulticast;
    }

    public String getRecieveBroadcast() {
        return recieveBroadcast;
    }

    public void setRecieveBroadcast(String recieveBroadcast) {
        this.recieveBroadcast = recieveBroadcast;
    }

    public String getRecieveDiscarded() {
        return recieveDiscarded;
    }

    public void setRecieveDiscarded(String recieveDiscarded) {
        this.recieveDiscarded = recieveDiscarded;
    }

    public String getRecieveAlignmentErrors() {
        return recieveAlignmentErrors;
    }

    public void setRecieveAlignmentErrors(String recieveAlignmentErrors) {
        this.recieveAlignmentErrors = recieveAlignmentErrors;
    }

    public String getRecieveFcsErrors() {
        return recieveFcsErrors;
    }

    public void setRecieveFcsErrors(String recieveFcsErrors) {
        this.recieveFcsErrors = recieveFcsErrors;
    }

    public String getRecieveCollisionFragments() {
        return recieveCollisionFragments;
    }

    public void setRecieveCollisionFragments(String recieveCollisionFragments) {
        this.recieveCollisionFragments = recieveCollisionFragments;
    }

    public String getRecieveUndersized() {
        return recieveUndersized;
    }

    public void setRecieveUndersized(String recieveUndersized) {
        this.recieveUndersized = recieveUndersized;
    }

    public String getRecieveOversized() {
        return recieveOversized;
    }

    public void setRecieveOversized(String recieveOversized) {
        this.recieveOversized = recieveOversized;
    }

    /**
     * Returns the held Port reference itself, so changes made through it show up in this bean.
     */
    public Port getPort() {
        return port;
    }

    /**
     * A null argument is stored as given, after which getPort returns null.
     */
    public void setPort(Port port) {
        this.port = port;
    }

	/**
	 * Builds a one-line summary holding only the object id and the interface name; none of the
	 * statistics fields appear. Parts are appended back to back with no separator. For example,
	 * oid 7 and name port1 give Port OID: 7Interface Name: port1End of Port Statistics.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// oid is not declared in this class, so it comes from the CPUIBean hierarchy.
		buff.append("Port OID: " + oid);
		buff.append("Interface Name: " + interfaceName);
		buff.append("End of Port Statistics");
		return buff.toString();
	}
}
