/*
 * Carries one dial plan pattern and defines value equality over its five pattern fields, so two
 * beans with different oids but the same pattern data match. equals and hashCode use the same
 * fields, so the bean can serve as a key in hash-based sets and maps.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A dial plan pattern of the telephony settings; tag and extension length are numbers as text. Equal when all pattern fields match (the oid is not compared).
 */
public class DialPlanPatternBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tag = null;
    private String pattern = null;
    private String extLength = null;
    private String extPattern = null;
    private boolean noReg;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getExtLength() {
        return extLength;
    }

    public void setExtLength(String extLength) {
        this.extLength = extLength;
    }

    public String getExtPattern() {
        return extPattern;
    }

    public void setExtPattern(String extPattern) {
        this.extPattern = extPattern;
    }

    public boolean isNoReg() {
        return noReg;
    }

    public void setNoReg(boolean noReg) {
        this.noReg = noReg;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof DialPlanPatternBean)) {
            return false;
        }
        DialPlanPatternBean other = (DialPlanPatternBean) obj;
        // Objects.equals treats two null fields as equal, so two fresh beans with nothing set are
        // equal to each other.
        return Objects.equals(tag, other.getTag()) && Objects.equals(pattern, other.getPattern())
                && Objects.equals(extLength, other.getExtLength())
                && Objects.equals(extPattern, other.getExtPattern()) && noReg == other.isNoReg();
    }

    @Override
    public int hashCode() {
        // Hashing the same five fields as equals keeps equal beans in the same bucket. A bean
        // changed after being put into a HashSet may no longer be found there.
        return Objects.hash(tag, pattern, extLength, extPattern, noReg);
    }
}
