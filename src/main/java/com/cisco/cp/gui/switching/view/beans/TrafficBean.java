package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The Traffic bean is used to specify the traffic class marking (COS, QoS,
 * DSCP, precedence) and action values.
 */

public class TrafficBean extends CPUIBean
        implements Serializable {

    /**
     * The marking values are kept as Strings, so no numeric range is checked. They stay null until
     * set.
     */
    private String cosVal;
    /**
     * drop and transmit are independent flags. Nothing here stops both from being true or both
     * false.
     */
    private boolean drop = false;
    private boolean transmit = false;
    private String dscpVal;
    private String precVal;
    private String qosVal;
    /**
     * actionVal is stored apart from the drop and transmit flags and is not synchronised with
     * them.
     */
    private String actionVal;





    /**
     * Returns the COS value.
     *
     * @return the cosVal.
     */
    public String getCosVal() {
        return cosVal;
    }

    /**
     * Sets the COS value .
     *
     * @param cosVal the cosVal to set
     */
    public void setCosVal(String cosVal) {
        this.cosVal = cosVal;
    }

    /**
     * Returns the drop.
     *
     * @return the drop.
     */
    public boolean isDrop() {
        // Defaults to false.
        return drop;
    }

    /**
     * Sets the drop.
     *
     * @param drop the drop to set
     */
    public void setDrop(boolean drop) {
        this.drop = drop;
    }

    /**
     * Returns the DSCP value.
     *
     * @return the dscpVal.
     */
    public String getDscpVal() {
        return dscpVal;
    }

    /**
     * Sets the DSCP value .
     *
     * @param dscpVal the dscpVal to set
     */
    public void setDscpVal(String dscpVal) {
        this.dscpVal = dscpVal;
    }

    /**
     * Returns the PREC value.
     *
     * @return the precVal.
     */
    public String getPrecVal() {
        return precVal;
    }

    /**
     * Sets the PREC value .
     *
     * @param precVal the precVal to set
     */
    public void setPrecVal(String precVal) {
        this.precVal = precVal;
    }

    /**
     * Returns the qos.
     *
     * @return the qosVal.
     */
    public String getQosVal() {
        return qosVal;
    }

    /**
     * Sets the qos.
     *
     * @param qosVal the qosVal to set
     */
    public void setQosVal(String qosVal) {
        this.qosVal = qosVal;
    }

    /**
     * Returns the transmit.
     *
     * @return the transmit.
     */
    public boolean isTransmit() {
        // Defaults to false and is not cleared when drop is set.
        return transmit;
    }

    /**
     * Sets the transmit.
     *
     * @param transmit the transmit to set
     */
    public void setTransmit(boolean transmit) {
        this.transmit = transmit;
    }

    /**
     * @return the actionVal
     */
    public String getActionVal() {
        return actionVal;
    }

    /**
     * @param actionVal the actionVal to set.
     */
    public void setActionVal(String actionVal) {
        this.actionVal = actionVal;
    }




}
