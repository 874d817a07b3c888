/*
 * Holds one codec name and its optional preference, each set separately through plain accessors,
 * and joins them with the inherited oid into one line of text.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceClassCodecMemberInfoBean extends CPUIBean implements Serializable 
{
    private static final long serialVersionUID = 13737455767L;

    /**
     * Class member: codec
     */
    private String codec;
    
    /**
     * Class member: preference
     */
    private Integer preference;
    
    /**
     * Return codec
     */
    public String getCodec()
    {
        return codec ;
    }
    
    /**
     * Set codec
     * @param codec
     */
    public void setCodec(String codec)
    {
        this.codec = codec;
    }
    
    /**
     * Return preference
     */
    public Integer getPreference()
    {
        return preference ;
    }
    
    /**
     * Set preference
     * @param preference
     */
    public void setPreference(Integer preference)
    {
        this.preference = preference;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
    	// Builds "Voice class codec member info OID: <oid>, codec: <codec>, preference:
    	// <preference>". A null codec prints as "null" through string concatenation, but a null
    	// preference prints as "None", so an entry with codec "g711" and no preference ends in
    	// "codec: g711, preference: None".
    	StringBuffer buff = new StringBuffer();
    	buff.append("Voice class codec member info OID: " + oid);
    	buff.append(", codec: " + codec);
    	buff.append(", preference: " + (preference == null ? "None" : preference));
    	
    	return buff.toString();
    }
}
