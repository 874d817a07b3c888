/*
 * Holds one REP segment row: a segment id and, for each of two ports, a matching set of fields for
 * object id, name, type, STCN settings and four edge-port flags, plus interface and interface-type
 * lists. The first and second groups are parallel but fully separate, so any change to one side
 * has to be mirrored by hand on the other. The bean computes nothing; it only stores values set by
 * callers and returns them, and toString gives a flat text dump.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Collection;

public class REPSummaryTableBean
    extends CPUIBean implements Serializable{
    /**
     * segmentID, the port OIDs and names, and the STCN interfaces are ints that start at 0. An
     * unfilled row therefore looks like segment 0 with ports 0, not like an empty row.
     */
    private int segmentID;
    private int firstPortOID;
    /**
     * Port names are held as ints, not Strings, so the caller must supply a numeric form.
     */
    private int firstPortName;
    private String firstPortType = null;
    private boolean firstStcnSTPEnabled;
    private int firstStcnInterface;
    private String firstStcnSegments = null;
    /**
     * The four flags per port start false and are set independently. Nothing here stops a port
     * from being marked primary edge without edge, so the combinations are whatever the caller
     * stores.
     */
    private boolean firstEdgePort;
    private boolean firstPrimaryEdgePort;
    private boolean firstNoNeighborEdgePort;
    private boolean firstPreferredAlternatePort;
    private int secondPortOID;
    private int secondPortName;
    private String secondPortType = null;
    private boolean secondStcnSTPEnabled;
    private int secondStcnInterface;
    private String secondStcnSegments = null;
    private boolean secondEdgePort;
    private boolean secondPrimaryEdgePort;
    private boolean secondNoNeighborEdgePort;
    private boolean secondPreferredAlternatePort;
    /**
     * These lists start null and are kept by reference through their setters; none of them appears
     * in toString.
     */
    private Collection<String> interfaceList;
    private Collection<String> interfaceListWithNone;
    private Collection<String> interfaceTypeList;

	/**
	 * Writes the segment id, then every first-port field, then every second-port field, each label
	 * fused to the next value with no separator. Within each port the preferred flag comes before
	 * the no-neighbor flag, the reverse of declaration order, under the label Preferred Port. With
	 * segmentID 3 and everything else unset, the text after the oid part begins SegmentID: 3First
	 * Port OID: 0First Port Name: 0First Port Type: null.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("REP OID: " + oid);
		buff.append("SegmentID: " + segmentID);
		buff.append("First Port OID: " + firstPortOID);
		buff.append("First Port Name: " + firstPortName);
		buff.append("First Port Type: " + firstPortType);
		buff.append("First Port STCN STP Enabled: " + firstStcnSTPEnabled);
		buff.append("First Port STCN Interface: " + firstStcnInterface);
		buff.append("First Port STCN Segments: " + firstStcnSegments);
		buff.append("Is First Edge Port: " + firstEdgePort);
		buff.append("Is First Primary Edge Port: " + firstPrimaryEdgePort);
		buff.append("Is First Preferred Port: " + firstPreferredAlternatePort);
		buff.append("Is First No-neighbor Edge Port: " + firstNoNeighborEdgePort);
		buff.append("Second Port OID: " + secondPortOID);
		buff.append("Second Port Name: " + secondPortName);
		buff.append("Second Port Type: " + secondPortType);
		buff.append("Second Port STCN STP Enabled: " + secondStcnSTPEnabled);
		buff.append("Second Port STCN Interface: " + secondStcnInterface);
		buff.append("Second Port STCN Segments: " + secondStcnSegments);
		buff.append("Is Second Edge Port: " + secondEdgePort);
		buff.append("Is Second Primary Edge Port: " + secondPrimaryEdgePort);
		buff.append("Is Second Preferred Port: " + secondPreferredAlternatePort);
		buff.append("Is Second No-neighbor Edge Port: " + secondNoNeighborEdgePort);
		buff.append("End of Port");
		return buff.toString();
	}

    public int getFirstPortName() {
        return firstPortName;
    }

    public void setFirstPortName(int firstPortName) {
        this.firstPortName = firstPortName;
    }

    public String getFirstPortType() {
        return firstPortType;
    }

    public void setFirstPortType(String firstPortType) {
        this.firstPortType = firstPortType;
    }

    public int getFirstStcnInterface() {
        return firstStcnInterface;
    }

    public void setFirstStcnInterface(int firstStcnInterface) {
        this.firstStcnInterface = firstStcnInterface;
    }

    public String getFirstStcnSegments() {
        return firstStcnSegments;
    }

    public void setFirstStcnSegments(String firstStcnSegments) {
        this.firstStcnSegments = firstStcnSegments;
    }

    public boolean isFirstStcnSTPEnabled() {
        return firstStcnSTPEnabled;
    }

    public void setFirstStcnSTPEnabled(boolean firstStcnSTPEnabled) {
        this.firstStcnSTPEnabled = firstStcnSTPEnabled;
    }

    public boolean isFirstEdgePort() {
        return firstEdgePort;
    }

    /**
     * Boolean properties use is getters, so JavaBeans introspection names this one firstEdgePort.
     * The parameter is called isFirstEdgePort but writes the same field, and this pattern repeats
     * for every flag on both ports.
     */
    public void setFirstEdgePort(boolean isFirstEdgePort) {
        this.firstEdgePort = isFirstEdgePort;
    }

    public boolean isFirstNoNeighborEdgePort() {
        return firstNoNeighborEdgePort;
    }

    public void setFirstNoNeighborEdgePort(boolean isFirstNoNeighborEdgePort) {
        this.firstNoNeighborEdgePort = isFirstNoNeighborEdgePort;
    }

    public boolean isFirstPreferredAlternatePort() {
        return firstPreferredAlternatePort;
    }

    public void setFirstPreferredAlternatePort(boolean
        isFirstPreferredAlternatePort) {
        this.firstPreferredAlternatePort = isFirstPreferredAlternatePort;
    }

    public boolean isFirstPrimaryEdgePort() {
        return firstPrimaryEdgePort;
    }

    public void setFirstPrimaryEdgePort(boolean isFirstPrimaryEdgePort) {
        this.firstPrimaryEdgePort = isFirstPrimaryEdgePort;
    }

    public boolean isSecondEdgePort() {
        return secondEdgePort;
    }

    public void setSecondEdgePort(boolean isSecondEdgePort) {
        this.secondEdgePort = isSecondEdgePort;
    }

    public boolean isSecondNoNeighborEdgePort() {
        return secondNoNeighborEdgePort;
    }

    public void setSecondNoNeighborEdgePort(boolean isSecondNoNeighborEdgePort) {
        this.secondNoNeighborEdgePort = isSecondNoNeighborEdgePort;
    }

    public boolean isSecondPreferredAlternatePort() {
        return secondPreferredAlternatePort;
    }

    public void setSecondPreferredAlternatePort(boolean
        isSecondPreferredAlternatePort) {
        this.secondPreferredAlternatePort = isSecondPreferredAlternatePort;
    }

    public boolean isSecondPrimaryEdgePort() {
        return secondPrimaryEdgePort;
    }

    public void setSecondPrimaryEdgePort(boolean isSecondPrimaryEdgePort) {
        this.secondPrimaryEdgePort = isSecondPrimaryEdgePort;
    }

    public int getSecondPortName() {
        return secondPortName;
    }

    public void setSecondPortName(int secondPortName) {
        this.secondPortName = secondPortName;
    }

    public String getSecondPortType() {
        return secondPortType;
    }

    public void setSecondPortType(String secondPortType) {
        this.secondPortType = secondPortType;
    }

    public int getSecondStcnInterface() {
        return secondStcnInterface;
    }

    public void setSecondStcnInterface(int secondStcnInterface) {
        this.secondStcnInterface = secondStcnInterface;
    }

    public String getSecondStcnSegments() {
        return secondStcnSegments;
    }

    public void setSecondStcnSegments(String secondStcnSegments) {
        this.secondStcnSegments = secondStcnSegments;
    }

    public boolean isSecondStcnSTPEnabled() {
        return secondStcnSTPEnabled;
    }

    public void setSecondStcnSTPEnabled(boolean secondStcnSTPEnabled) {
        this.secondStcnSTPEnabled = secondStcnSTPEnabled;
    }

    public int getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(int segmentID) {
        this.segmentID = segmentID;
    }

    /**
     * Declared among the accessors rather than first, it does nothing and leaves every field at
     * its default.
     */
    public REPSummaryTableBean() {
    }

    public int getSecondPortOID() {
        // Port OIDs are primitive ints, so they have no null state and read 0 before being set.
        return secondPortOID;
    }

    public void setSecondPortOID(int secondPortOID) {
        this.secondPortOID = secondPortOID;
    }

    public int getFirstPortOID() {
        return firstPortOID;
    }

    public void setFirstPortOID(int firstPortOID) {
        this.firstPortOID = firstPortOID;
    }

    public Collection<String> getInterfaceList() {
        return interfaceList;
    }

    public void setInterfaceList(Collection<String> interfaceList) {
        this.interfaceList = interfaceList;
    }

    public Collection<String> getInterfaceListWithNone() {
        return interfaceListWithNone;
    }

    /**
     * Stores the caller's collection itself, like the other list setters, so later changes to it
     * show here.
     */
    public void setInterfaceListWithNone(Collection<String>
        interfaceListWithNone) {
        this.interfaceListWithNone = interfaceListWithNone;
    }

    public Collection<String> getInterfaceTypeList() {
        return interfaceTypeList;
    }

    public void setInterfaceTypeList(Collection<String> interfaceTypeList) {
        this.interfaceTypeList = interfaceTypeList;
    }
}
