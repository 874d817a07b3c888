package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One speed dial of a phone: its speed dial number (as text), the number dialled and the label. Equal when these three match (the oid is not compared); ordered by speed dial number.
 */
public class SpeedDialInfoBean extends CPUIBean implements Serializable, Comparable<SpeedDialInfoBean> {

    private static final long serialVersionUID = 1L;

    private String speedDialNum = null;
    private String phoneNum = null;
    private String label = null;

    public String getSpeedDialNum() {
        return speedDialNum;
    }

    public void setSpeedDialNum(String speedDialNum) {
        this.speedDialNum = speedDialNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SpeedDialInfoBean)) {
            return false;
        }
        SpeedDialInfoBean other = (SpeedDialInfoBean) obj;
        return Objects.equals(speedDialNum, other.getSpeedDialNum())
                && Objects.equals(phoneNum, other.getPhoneNum())
                && Objects.equals(label, other.getLabel());
    }

    @Override
    public int hashCode() {
        return Objects.hash(speedDialNum, phoneNum, label);
    }

    /**
     * Orders by the speed dial number, which must be numeric.
     */
    public int compareTo(SpeedDialInfoBean other) {
        return Integer.compare(Integer.parseInt(speedDialNum), Integer.parseInt(other.getSpeedDialNum()));
    }
}
