/*
 * Holds one numbered rule of a voice translation rule as a serializable UI bean. Instances sort by
 * their integer tag, so sorting a list of them puts the rules in rule-number order.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * One rule of a voice translation rule: its tag (rule number), match pattern and replace pattern; ordered by tag.
 */
public class TranslationSubRuleUIBean extends CPUIBean implements Serializable, Comparable<TranslationSubRuleUIBean> {

    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive int, so an unset tag reads 0 and sorts before any positive tag.
     */
    private int tag;
    private String matchPattern = null;
    private String replacePattern = null;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getMatchPattern() {
        return matchPattern;
    }

    public void setMatchPattern(String matchPattern) {
        this.matchPattern = matchPattern;
    }

    public String getReplacePattern() {
        return replacePattern;
    }

    public void setReplacePattern(String replacePattern) {
        this.replacePattern = replacePattern;
    }

    /**
     * Integer.compare avoids the overflow that subtracting the two tags could cause. For tags 3
     * and 10 it returns a negative value. A null argument throws NullPointerException, because
     * getTag is called on it.
     */
    public int compareTo(TranslationSubRuleUIBean other) {
        return Integer.compare(tag, other.getTag());
    }
}
