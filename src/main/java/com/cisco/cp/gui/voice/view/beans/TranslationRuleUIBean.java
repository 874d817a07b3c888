package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * Translation Rule UIBean
 * 
 *  
 */

public class TranslationRuleUIBean extends CPUIBean {
      
    /**
     * The tag is an int and stays zero until set.
     */
    private int tag;
    
    /**
     * This is a raw list and stays null until set.
     */
    private List subRules;

    /**
     * This tells how many rules are there that are being ignored.
     */
    private int totalSkippedRules;
    
    /**
     * @param tag the tag to set
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * @return the tag
     */
    public int getTag() {
        return tag;
    }
    
    /**
     * @return the subRules
     */
    public List getSubRules() {
        return subRules;
    }

    /**
     * @param subRules the subRules to set
     */
    public void setSubRules(List subRules) {
        this.subRules = subRules;
    }

    /**
     * @param totalSkippedRules the totalSkippedRules to set
     */
    public void setTotalSkippedRules(int totalSkippedRules) {
        // Only a count is stored. Nothing here checks it against the size of subRules.
        this.totalSkippedRules = totalSkippedRules;
    }

    /**
     * @return the totalSkippedRules
     */
    public int getTotalSkippedRules() {
        return totalSkippedRules;
    }
}
