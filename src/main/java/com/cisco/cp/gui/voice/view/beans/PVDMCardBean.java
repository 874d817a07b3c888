/*
 * Describes one PVDM by its own slot and the slot of the voice card holding it. Slot numbers are
 * text, while the channel is an int, and all values are stored unchecked.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A PVDM of a voice card: its slot, the voice card slot, channel and description.
 */
public class PVDMCardBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pvdmSlotNumber = null;
    private String voiceCardSlotNumber = null;
    /**
     * channel reads 0 until set, so an unset bean cannot be told apart from one on channel 0.
     */
    private int channel;
    private String description = null;

    public String getPvdmSlotNumber() {
        return pvdmSlotNumber;
    }

    public void setPvdmSlotNumber(String pvdmSlotNumber) {
        this.pvdmSlotNumber = pvdmSlotNumber;
    }

    public String getVoiceCardSlotNumber() {
        return voiceCardSlotNumber;
    }

    public void setVoiceCardSlotNumber(String voiceCardSlotNumber) {
        this.voiceCardSlotNumber = voiceCardSlotNumber;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
