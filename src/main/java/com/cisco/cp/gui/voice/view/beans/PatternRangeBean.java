/*
 * Extends RangeBean with one pattern string, stored as given with no check of its syntax.
 */
package com.cisco.cp.gui.voice.view.beans;

/**
 * A number pattern.
 */
public class PatternRangeBean extends RangeBean {

    private static final long serialVersionUID = 1L;

    private String pattern = null;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
