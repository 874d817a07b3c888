package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *  Code bean for voice class codec
 */

public class VoiceClassCodecBean extends CPUIBean implements Serializable 
{
    /**
     * Changing this serial id stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 23268686847L;
    
    /**
     * Class member: tag
     */
    private Integer tag;
    
    /**
     * Class member: associatedTags
     */
    private Integer[] associatedTags = null;
    /**
     * Class member: maximumPreference
     */
    private Integer maximumPreference;
    
    /**
     * Class member: availableCodecMemberInfos 
     */
    private List availableCodecMemberInfos = null;
    
    /**
     * Class member: associatedCodecMemberInfos 
     */    
    private List associatedCodecMemberInfos = null;
    
    /**
     * Return tag
     */
    public Integer getTag()
    {
        // The tag is an Integer and stays null until setTag is called, so unboxing it without a
        // check can throw.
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
     * return associatedTags
     */
    public Integer[] getAssociatedTags()
    {
    	// This returns the stored array itself, so writing into it changes this bean's associated
    	// tags.
    	return associatedTags;
    }
    
    /**
     * set associatedTags
     * @param associatedTags
     */
    public void setAssociatedTags(Integer[] associatedTags)
    {
    	// The caller's array is kept without copying, and a null array is stored as given.
    	this.associatedTags = associatedTags;
    }
    
    /**
     * Return maximumPreference
     */
    public Integer getMaximumPreference()
    {
        // The value is null until set, so unboxing it without a check can throw.
        return maximumPreference;
    }
    
    /**
     * Set maximumPreference
     * @param maximumPreference
     */
    public void setMaximumPreference(Integer maximumPreference)
    {
        this.maximumPreference = maximumPreference;
    }
    
    /**
     * Return associatedCodecMemberInfos 
     */
    public List getAssociatedCodecMemberInfos()
    {
        // This is a raw list, so nothing here checks the element type; readers cast each element
        // themselves.
        return associatedCodecMemberInfos ;
    }
    
    /**
     * Set associatedCodecMemberInfos 
     * @param associatedCodecMemberInfos 
     */
    public void setAssociatedCodecMemberInfos(List associatedCodecMemberInfos)
    {
        this.associatedCodecMemberInfos = associatedCodecMemberInfos;
    }
    
    /**
     * Return availableCodecMemberInfos 
     */
    public List getAvailableCodecMemberInfos()
    {
        // This is also a raw list that is null until set, so readers check for null and cast each
        // element themselves.
        return availableCodecMemberInfos ;
    }
    
    /**
     * Set availableCodecMemberInfos 
     * @param availableCodecMemberInfos 
     */
    public void setAvailableCodecMemberInfos(List availableCodecMemberInfos)
    {
        this.availableCodecMemberInfos = availableCodecMemberInfos;
    }
}
