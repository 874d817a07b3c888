/*
 * Extends RangeBean with a start and an end number kept as text. Nothing checks that both are
 * numeric or that the start is not above the end, so a range from "900" to "100" is stored as
 * given.
 */
package com.cisco.cp.gui.voice.view.beans;

/**
 * A range of numbers from startNumber to endNumber.
 */
public class NumberRangeBean extends RangeBean {

    private static final long serialVersionUID = 1L;

    private String startNumber = null;
    private String endNumber = null;

    public String getStartNumber() {
        return startNumber;
    }

    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }

    public String getEndNumber() {
        return endNumber;
    }

    public void setEndNumber(String endNumber) {
        this.endNumber = endNumber;
    }
}
