package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This bean is the parent bean for different voice cards
 */
public class VoiceCardsBean extends CPUIBean implements Serializable
{

    private static final long serialVersionUID = 123123111298731L;
   
    /**
     * This list is null until set, and the setter keeps the caller's list itself, so edits to it
     * are shared.
     */
    private List<VoiceCardBean> voiceCardBeans = null;

    /**
     * @return the voiceCardBeans
     */
    public List<VoiceCardBean> getVoiceCardBeans()
    {
        return voiceCardBeans;
    }

    /**
     * @param voiceCardBeans
     *            the voiceCardBeans to set
     */
    public void setVoiceCardBeans(List<VoiceCardBean> voiceCardBeans)
    {
        this.voiceCardBeans = voiceCardBeans;
    }

}
