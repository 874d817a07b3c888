/*
 * Extends RangeBean with one number kept as text, stored with no numeric check, so "12a" passes
 * through.
 */
package com.cisco.cp.gui.voice.view.beans;

/**
 * A single number.
 */
public class SingleNumberRangeBean extends RangeBean {

    private static final long serialVersionUID = 1L;

    private String number = null;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
