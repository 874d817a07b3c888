/*
 * Groups the settings for one trunk: a type string, a digital flag, and nested voice-port and
 * T1/E1 beans. The constructor creates both nested beans, so their getters return objects until a
 * setter replaces them.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This bean represents a configurable trunk in the UI.
 */

public class TrunksUIBean
extends CPUIBean
implements Serializable
{
	public String getTrunkType() {
		return trunkType;
	}

	public void setTrunkType(String string) {
		trunkType = string;
	}

	public VoicePortBean getVoicePortBean() {
		return voicePortBean;
	}

	public void setVoicePortBean(VoicePortBean bean) {
		voicePortBean = bean;
	}

	public T1E1UIBean getT1e1Bean() {
		return t1e1Bean;
	}

	public void setT1e1Bean(T1E1UIBean bean) {
		t1e1Bean = bean;
	}
	
	/**
	 * @return Returns the isDigital.
	 */
	public boolean isDigital() {
		return isDigital;
	}
	/**
	 * @param isDigital The isDigital to set.
	 */
	public void setDigital(boolean isDigital) {
		this.isDigital = isDigital;
	}

	/**
	 * These fields are public, so code can write them directly and skip the setters; both routes
	 * change the same state.
	 */
	public String trunkType ;
	/**
	 * The isDigital/setDigital pair exposes this field as the bean property "digital", not
	 * "isDigital".
	 */
	public boolean isDigital ;
	public VoicePortBean voicePortBean;
	public T1E1UIBean t1e1Bean;

	public TrunksUIBean() {
		  super();
		  voicePortBean = new VoicePortBean();
		  t1e1Bean = new T1E1UIBean();
	}


}
