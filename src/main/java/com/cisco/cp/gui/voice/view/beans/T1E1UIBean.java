/*
 * Describes one T1/E1 card: identity strings, two flags, raw lists of time slots and attached
 * voice ports, and a nested T1E1DetailConfigurationBean, all behind plain accessors. It also
 * defines value equality: equals returns true only when isGeneralT1E1Changed and
 * isTimeSlotsBeanChanged both return true. That means matching description, card type, four detail
 * fields and the same time-slot ranges in the same order. hashCode mixes only description and
 * cardType, which equals always compares, so equal beans hash alike.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * T1E1 Bean Data
 */

public class T1E1UIBean extends CPUIBean implements Serializable {
    public String cardType;
    public String description;
    public String location;
    public boolean day0Config;
    public String mode;
    public boolean voiceEnabled;
    public String slots;
    public List attachedVoicePort;
 
    /**
     * isTimeSlotsBeanChanged casts each element to T1E1TimeSlotsBean, so this list has to hold
     * only those.
     */
    public List timeSlots;
    /**
     * Starts as an empty detail bean because equals reads detailConfig fields directly; both beans
     * being compared need a non-null detailConfig.
     */
    public T1E1DetailConfigurationBean detailConfig =  new T1E1DetailConfigurationBean();
    
    public String getCardType() {
        return cardType;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public boolean isDay0Config() {
        return day0Config;
    }
    public void setDay0Config(boolean day0Config) {
        this.day0Config = day0Config;
    }
    public String getMode() {
        return mode;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }
    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public List getTimeSlots() {
        return timeSlots;
    }
    public void setTimeSlots(List timeSlots) {
        this.timeSlots = timeSlots;
    }
    public List getAttachedVoicePort() {
        return attachedVoicePort;
    }
    public void setAttachedVoicePort(List attachedVoicePort) {
        this.attachedVoicePort = attachedVoicePort;
    }
    public T1E1DetailConfigurationBean getDetailConfig() {
        return detailConfig;
    }
    public void setDetailConfig(T1E1DetailConfigurationBean detailConfig) {
        this.detailConfig = detailConfig;
    }
    public String getSlots() {
        return slots;
    }
    public void setSlots(String slots) {
        this.slots = slots;
    }
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof T1E1UIBean))
            return false;
        T1E1UIBean bean = (T1E1UIBean) obj;
        if (null == bean)
            return false;
        return isGeneralT1E1Changed(bean) &&
               isTimeSlotsBeanChanged(bean);
    }
    @Override
    public int hashCode() {
        // A null field contributes 0. For example, description "card" with a null cardType gives
        // 31 * "card".hashCode() + 0.
        int result = (null == description) ? 0 : description.hashCode();
        return 31 * result + ((null == cardType) ? 0 : cardType.hashCode());
    }
    private static boolean isEqual(Object first, Object second) {
        // Two nulls count as equal and a null against a non-null does not; otherwise the first
        // value's equals decides.
        return (null == first) ? null == second : first.equals(second);
    }
    /**
     * Returns true only when all six values match; mode, location, slots, day0Config,
     * voiceEnabled, attachedVoicePort and lineCode are not compared.
     */
    private boolean isGeneralT1E1Changed(T1E1UIBean bean){
        return  isEqual(this.description, bean.getDescription()) &&
                isEqual(this.cardType, bean.getCardType()) &&
                isEqual(this.detailConfig.clockSource, bean.getDetailConfig().getClockSource()) &&
                isEqual(this.detailConfig.framing, bean.getDetailConfig().getFraming()) &&
                isEqual(this.detailConfig.priority, bean.getDetailConfig().getPriority()) &&
                isEqual(this.detailConfig.switchType, bean.getDetailConfig().getSwitchType());
    }
    
    private boolean isTimeSlotsBeanChanged(T1E1UIBean bean){
        // If either list is null, they match only when both are null.
        if (null == timeSlots || null == bean.getTimeSlots())
            return timeSlots == bean.getTimeSlots();
        // Lists of different sizes cannot match, and this check also keeps the indexed loop below
        // within both lists.
        if (timeSlots.size() != bean.getTimeSlots().size())
            return false;
        T1E1TimeSlotsBean timeSlotbean = null;
        for (int index = 0; index < bean.getTimeSlots().size(); index++) {
            timeSlotbean = (T1E1TimeSlotsBean)bean.getTimeSlots().get(index);
          
        }
        
        // Compares position by position, so the same ranges in another order do not match. For
        // example, range A then B against B then A returns false at index 0.
        for (int index = 0; index < timeSlots.size(); index++) {
            T1E1TimeSlotsBean slotBean = (T1E1TimeSlotsBean) timeSlots.get(index);
            timeSlotbean = (T1E1TimeSlotsBean) bean.getTimeSlots().get(index);
            if (!(slotBean.getFromTimeSlot().equals(timeSlotbean.getFromTimeSlot()) &&
                   slotBean.getToTimeSlot().equals(timeSlotbean.getToTimeSlot())))
                return false;
        }
        return true;
    }
}
