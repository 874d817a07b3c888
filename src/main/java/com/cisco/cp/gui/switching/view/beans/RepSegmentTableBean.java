package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The RepSegmentTable bean is used to specify the Rep Segment information. The bean is used to specify the following:
 * <ul>
 * <li> Bridge Name               -- The Bridge Name.
 * <li> Port Name                 -- The Port Name.
 * <li> Segment Id                -- The Segment Id.
 * <li> Edge                      -- Value indicating if the port is an edge.
 * <li> Role                      -- The Role of the Port.
 * This is part of the Rep Summary Table Bean.
 */

public class RepSegmentTableBean extends CPUIBean implements Serializable{

    // Bridge Name.
    private String bridgeName = null;

    // Port Name.
    private String portName = null;

    // Segment Id.
    private int segmentId = 0;

    // Edge
    private int edge = 0;

    // Role.
    private int role = 0;

    /**
     * Returns  Bridge Name.
     *
     * @return String Bridge Name.
     */
    public String getBridgeName() {
        return bridgeName;
    }


    /**
     * Sets  Bridge Name.
     *
     * @param bridgeName The Bridge Name.
     */
    public void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }


    /**
     * Returns  Port Name.
     *
     * @return String Port Name.
     */
    public String getPortName() {
        return portName;
    }


    /**
     * Sets  Port Name.
     *
     * @param portName The Port Name.
     */
    public void setPortName(String portName) {
        this.portName = portName;
    }


    /**
     * Returns  Segment Id.
     *
     * @return int Segment Id.
     */
    public int getSegmentId() {
        // Stays 0 until set, and the bean cannot tell an unset id from a real 0.
        return segmentId;
    }


    /**
     * Sets  Segment Id.
     *
     * @param segId The Segment Id.
     */
    public void setSegmentId(int segId) {
        this.segmentId = segId;
    }


    /**
     * Returns Edge
     *
     * @return int Edge
     */
    public int getEdge() {
        // Edge is an int, not a boolean. It is stored as passed, with no range check, and defaults
        // to 0.
        return edge;
    }


    /**
     * Sets Edge
     *
     * @param edge The Edge
     */
    public void setEdge(int edge) {
        this.edge = edge;
    }


    /**
     * Returns  Role.
     *
     * @return int Role.
     */
    public int getRole() {
        // Role is a plain int with no check on its range. It defaults to 0 until set.
        return role;
    }


    /**
     * Sets  Role.
     *
     * @param role The Role.
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Labels are appended with no separator between fields, so the whole bean prints as one
     * unbroken line. oid comes from CPUIBean. A null bridge or port name prints as "null".
     */
    @Override
    public String toString() {
        // Local buffer only; it never escapes the method, so StringBuffer's locking has no effect
        // here.
        StringBuffer buff = new StringBuffer();
        buff.append("Port OID: " + oid);
        buff.append("Bridge Name: " + bridgeName);
        buff.append("Port Name: " + portName);
        buff.append("Segment Id: " + segmentId);
        buff.append("Edge: " + edge);
        buff.append("Role : " + role);
        buff.append("End of REP Segment");
        return buff.toString();
    }


}
