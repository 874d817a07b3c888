package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Form state for an intercom between two users, with a parallel field for each user. Fields
 * without a modifier are package-private, so classes in this package can change them without going
 * through the accessors.
 */
public class IntercomConfigurationInfoBean extends CPUIBean implements Serializable{
    
    /**
     * All lists start null and are stored by reference. Readers must check for null before
     * iterating.
     */
    List intercomUser1InfoBeanList = null;
    List intercomUser2InfoBeanList = null;
    List intercomWIUserList = null;
    List intercomUserInfoBeanList = null;
    /**
     * Null until set. Each is a separate IntercomUserInfoBean, one per side of the intercom.
     */
    IntercomUserInfoBean user1IntercomUserInfoBean = null;
    IntercomUserInfoBean user2IntercomUserInfoBean = null;
    /**
     * No initializer, so both labels start null.
     */
    String user1IntercomLabel;
    String user2IntercomLabel;
    /**
     * Auto answer, mute and speed dial start true for both users. Barge-in and whisper start
     * false.
     */
    boolean user1AutoAnswer = true;
    boolean user2AutoAnswer = true;
    /**
     * No initializer, so Java sets these to false.
     */
    boolean user1BargeIn;
    boolean user2BargeIn;
    boolean user1Mute = true;
    boolean user2Mute = true;
    /**
     * Starts false, and only setPhoneRestartRequired changes it in this class.
     */
    boolean phoneRestartRequired = false;
    
    /**
     * The only private field here, so outside code can reach it only through getCmeVersion and
     * setCmeVersion.
     */
    private String cmeVersion = null;
    
    boolean whisperSelected = false;
    boolean user1SpeedDial = true;
    boolean user2SpeedDial = true;
    
    /**
     * @return Returns the intercomUserInfoBeanList.
     */
    public List getIntercomUserInfoBeanList() {
        return intercomUserInfoBeanList;
    }

    /**
     * @param intercomUserInfoBeanList The intercomUserInfoBeanList to set.
     */
    public void setIntercomUserInfoBeanList(List intercomUserInfoBeanList) {
        this.intercomUserInfoBeanList = intercomUserInfoBeanList;
    }

    /**
     * @return Returns the user1AutoAnswer.
     */
    public boolean isUser1AutoAnswer() {
        return user1AutoAnswer;
    }

    /**
     * @param user1AutoAnswer The user1AutoAnswer to set.
     */
    public void setUser1AutoAnswer(boolean user1AutoAnswer) {
        this.user1AutoAnswer = user1AutoAnswer;
    }

    /**
     * @return Returns the user1IntercomUserInfoBean.
     */
    public IntercomUserInfoBean getUser1IntercomUserInfoBean() {
        return user1IntercomUserInfoBean;
    }
    /**
     * @param user1IntercomUserInfoBean The user1IntercomUserInfoBean to set.
     */
    public void setUser1IntercomUserInfoBean(IntercomUserInfoBean user1IntercomUserInfoBean) {
        this.user1IntercomUserInfoBean = user1IntercomUserInfoBean;
    }
    /**
     * @return Returns the user2IntercomUserInfoBean.
     */
    public IntercomUserInfoBean getUser2IntercomUserInfoBean() {
        return user2IntercomUserInfoBean;
    }
    /**
     * @param user2IntercomUserInfoBean The user2IntercomUserInfoBean to set.
     */
    public void setUser2IntercomUserInfoBean(IntercomUserInfoBean user2IntercomUserInfoBean) {
        this.user2IntercomUserInfoBean = user2IntercomUserInfoBean;
    }
    /**
     * @return Returns the user1Mute.
     */
    public boolean isUser1Mute() {
        return user1Mute;
    }
    /**
     * @param user1Mute The user1Mute to set.
     */
    public void setUser1Mute(boolean user1Mute) {
        this.user1Mute = user1Mute;
    }
    /**
     * @return Returns the user2AutoAnswer.
     */
    public boolean isUser2AutoAnswer() {
        return user2AutoAnswer;
    }
    /**
     * @param user2AutoAnswer The user2AutoAnswer to set.
     */
    public void setUser2AutoAnswer(boolean user2AutoAnswer) {
        this.user2AutoAnswer = user2AutoAnswer;
    }
    /**
     * @return Returns the user2Mute.
     */
    public boolean isUser2Mute() {
        return user2Mute;
    }
    /**
     * @param user2Mute The user2Mute to set.
     */
    public void setUser2Mute(boolean user2Mute) {
        this.user2Mute = user2Mute;
    }
    /**
     * @return Returns the intercomUser1InfoBeanList.
     */
    public List getIntercomUser1InfoBeanList() {
        return intercomUser1InfoBeanList;
    }
    /**
     * @param intercomUser1InfoBeanList The intercomUser1InfoBeanList to set.
     */
    public void setIntercomUser1InfoBeanList(List intercomUser1InfoBeanList) {
        this.intercomUser1InfoBeanList = intercomUser1InfoBeanList;
    }
    /**
     * @return Returns the intercomUser2InfoBeanList.
     */
    public List getIntercomUser2InfoBeanList() {
        return intercomUser2InfoBeanList;
    }
    /**
     * @param intercomUser2InfoBeanList The intercomUser2InfoBeanList to set.
     */
    public void setIntercomUser2InfoBeanList(List intercomUser2InfoBeanList) {
        this.intercomUser2InfoBeanList = intercomUser2InfoBeanList;
    }
    /**
     * @return Returns the intercomWIUserList.
     */
    public List getIntercomWIUserList() {
        return intercomWIUserList;
    }
    /**
     * @param intercomWIUserList The intercomWIUserList to set.
     */
    public void setIntercomWIUserList(List intercomWIUserList) {
        this.intercomWIUserList = intercomWIUserList;
    }
    /**
     * @return Returns the phoneRestartRequired.
     */
    public boolean isPhoneRestartRequired() {
        return phoneRestartRequired;
    }
    /**
     * @param phoneRestartRequired The phoneRestartRequired to set.
     */
    public void setPhoneRestartRequired(boolean phoneRestartRequired) {
        this.phoneRestartRequired = phoneRestartRequired;
    }
    /**
     * @return Returns the cmeVersion.
     */
    public String getCmeVersion() {
        return cmeVersion;
    }
    /**
     * @param cme The cmeVersion to set.
     */
    public void setCmeVersion(String cme) {
        this.cmeVersion = cme;
    }
    /**
     * @return Returns the whisperSelected.
     */
    public boolean isWhisperSelected() {
        return whisperSelected;
    }
    /**
     * @param whisperSelected The whisperSelected to set.
     */
    public void setWhisperSelected(boolean whisperSelected) {
        this.whisperSelected = whisperSelected;
    }
    /**
     * @return Returns the user1SpeedDial.
     */
    public boolean isUser1SpeedDial() {
        return user1SpeedDial;
    }
    /**
     * @param user1SpeedDial The user1SpeedDial to set.
     */
    public void setUser1SpeedDial(boolean user1SpeedDial) {
        this.user1SpeedDial = user1SpeedDial;
    }
    /**
     * @return Returns the user2SpeedDial.
     */
    public boolean isUser2SpeedDial() {
        return user2SpeedDial;
    }
    /**
     * @param user2SpeedDial The user2SpeedDial to set.
     */
    public void setUser2SpeedDial(boolean user2SpeedDial) {
        this.user2SpeedDial = user2SpeedDial;
    }
	/**
	 * Barge-in accessors. Unlike auto answer, mute and speed dial, these flags default to false.
	 */
	public boolean isUser1BargeIn() {
		return user1BargeIn;
	}
	public void setUser1BargeIn(boolean user1BargeIn) {
		this.user1BargeIn = user1BargeIn;
	}
	/**
	 * @return Returns the user1IntercomLabel.
	 */
	public String getUser1IntercomLabel() {
		return user1IntercomLabel;
	}
	/**
	 * @param user1IntercomLabel The user1IntercomLabel to set.
	 */
	public void setUser1IntercomLabel(String user1IntercomLabel) {
		this.user1IntercomLabel = user1IntercomLabel;
	}
	
	public boolean isUser2BargeIn() {
		return user2BargeIn;
	}
	public void setUser2BargeIn(boolean user2BargeIn) {
		this.user2BargeIn = user2BargeIn;
	}
	/**
	 * @return Returns the user2IntercomLabel.
	 */
	public String getUser2IntercomLabel() {
		return user2IntercomLabel;
	}
	/**
	 * @param user2IntercomLabel The user2IntercomLabel to set.
	 */
	public void setUser2IntercomLabel(String user2IntercomLabel) {
		this.user2IntercomLabel = user2IntercomLabel;
	}
}
