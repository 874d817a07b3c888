/*
 * Holds one DSP profile as edited on a form: tag, description, service type, codec lists, session
 * and participant limits, and an enabled status. Service type and status are plain ints meant to
 * hold the constants declared below, but the setters store any int unchecked. A maintainer adding
 * a service code must therefore keep these constants in step with DSPProfileInfoBean, which uses
 * the same numbers 1 to 3.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class DSPProfileBean extends CPUIBean
{
    /**
     * Status codes for the status field; a new bean starts at STATUS_DISABLED, which is 0.
     */
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DISABLED = 0;
    
    /**
     * Service type codes; serviceType starts at SERVICE_CONFERENCE, which is 1.
     */
    public static final int SERVICE_CONFERENCE = 1;
    public static final int SERVICE_TRANSCODE = 2;
    public static final int SERVICE_MTP = 3;

    private int tag = -1;
    /**
     * Array held by reference: the getter returns the stored array itself, so changing its
     * elements changes this bean.
     */
    private Integer[] associatedTags = null;
    private String description = null;
    private int serviceType = SERVICE_CONFERENCE;
    /**
     * Conference and transcode codecs are kept as separate candidate lists, while associatedCodecs
     * is one list of chosen codecs whatever the service type.
     */
    private List availableConferenceCodecs = null;
    private List availableTranscodeCodecs = null;
    private List associatedCodecs = null;
    private int maxSessions = 0;
    private int maxParticipants = 0;
    /**
     * Kept apart from maxParticipants, whose default of 0 cannot by itself show whether a
     * participant limit applies.
     */
    private boolean maxParticipantsAvailable = false;
    private int status = STATUS_DISABLED;
    
    public int getTag()
    {
        return tag;
    }
    
    public void setTag(int tag)
    {
        this.tag = tag;
    }
    
    public Integer[] getAssociatedTags()
    {
        return associatedTags;
    }
    
    public void setAssociatedTags(Integer[] associatedTags)
    {
        this.associatedTags = associatedTags;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public int getServiceType()
    {
        return serviceType;
    }
    
    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }
    
    public List getAvailableConferenceCodecs()
    {
        return availableConferenceCodecs;
    }
    
    public void setAvailableConferenceCodecs(List availableConferenceCodecs)
    {
        this.availableConferenceCodecs = availableConferenceCodecs;
    }
    
    public List getAvailableTranscodeCodecs()
    {
        return availableTranscodeCodecs;
    }
    
    public void setAvailableTranscodeCodecs(List availableTranscodeCodecs)
    {
        this.availableTranscodeCodecs = availableTranscodeCodecs;
    }
    
    public List getAssociatedCodecs()
    {
        return associatedCodecs;
    }
    
    public void setAssociatedCodecs(List associatedCodecs)
    {
        this.associatedCodecs = associatedCodecs;
    }
    
    public int getMaxSessions()
    {
        return maxSessions;
    }
    
    public void setMaxSessions(int maxSessions)
    {
        this.maxSessions = maxSessions;
    }
    
    public int getMaxParticipants()
    {
        return maxParticipants;
    }
    
    public void setMaxParticipants(int maxParticipants)
    {
        this.maxParticipants = maxParticipants;
    }
    
    public boolean isMaxParticipantsAvailable()
    {
        return this.maxParticipantsAvailable;
    }
    
    public void setMaxParticipantsAvailable(boolean avail)
    {
        this.maxParticipantsAvailable = avail;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
       
}
