package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Pairs a tag with its member codecs, which are held as one string rather than a list.
 */
public class VoiceClassCodecTableBean extends CPUIBean implements Serializable
{
    private static final long serialVersionUID = 23237656847L;
    
    /**
     * Class member: tag
     */
    private Integer tag;
    
    /**
     * Class member: memberCodecs 
     */
    private String memberCodecs;
    
  
    /**
     * Return tag
     */
    public Integer getTag()
    {
        // The tag is null until set, so unboxing it without a check can throw.
        return tag;
    }
    
    /**
     * Set tag
     * @param tag
     */
    public void setTag(Integer tag)
    {
        this.tag = tag;
    }
    
    /**
     * Return member codecs
     */
    public String getMemberCodecs()
    {
        return memberCodecs;
    }
    
    /**
     * Set member codecs
     * @param memberCodecs
     */
    public void setMemberCodecs(String memberCodecs)
    {
        // The string is stored as given, and nothing here splits or checks it.
        this.memberCodecs = memberCodecs;
    }
}
