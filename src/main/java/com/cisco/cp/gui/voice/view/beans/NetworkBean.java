package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.engine.datamodel.CounterPointObject;

import java.io.Serializable;

/*
 *File Name : NetworkBean.java 
 *Purpose : hold all the ntp  and vlan parameters 
 */
public class NetworkBean extends CounterPointObject implements Serializable {	
	
	/**
	 * All three fields are null after the no-argument constructor. Getters return them as they
	 * are, with no default.
	 */
	VLANParameters voice = null;
	VLANParameters data = null;
	NTPServer ntp = null;

	/**
	 * The voice and data arguments have the same type, so passing them in swapped order compiles
	 * without error. References are stored, not copied.
	 */
	public NetworkBean(VLANParameters voice, VLANParameters data,NTPServer ntp) {
		this.voice = voice;
		this.data = data;
		this.ntp=ntp;
	}
	public NetworkBean() {
	}
	/**
	 * @return the data
	 */
	public VLANParameters getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(VLANParameters data) {
		this.data = data;
	}
	/**
	 * @return the ntp
	 */
	public NTPServer getNtp() {
		return ntp;
	}
	/**
	 * @param ntp the ntp to set
	 */
	public void setNtp(NTPServer ntp) {
		this.ntp = ntp;
	}
	/**
	 * @return the voice
	 */
	public VLANParameters getVoice() {
		return voice;
	}
	/**
	 * @param voice the voice to set
	 */
	public void setVoice(VLANParameters voice) {
		this.voice = voice;
	}	
}
