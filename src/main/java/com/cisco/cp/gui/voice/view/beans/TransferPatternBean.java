/*
 * Carries one call transfer pattern and its blind-transfer flag. Equality and hashing use only the
 * pattern text, so two beans with the same pattern but different blindTransfer values are equal,
 * and a HashSet keeps only one of them.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A call transfer pattern of the telephony settings. Equal when the patterns match (the oid is not compared).
 */
public class TransferPatternBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pattern = null;
    private boolean blindTransfer;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isBlindTransfer() {
        return blindTransfer;
    }

    public void setBlindTransfer(boolean blindTransfer) {
        this.blindTransfer = blindTransfer;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TransferPatternBean && Objects.equals(pattern, ((TransferPatternBean) obj).getPattern());
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null pattern, which matches equals treating two null
        // patterns as equal.
        return Objects.hashCode(pattern);
    }
}
