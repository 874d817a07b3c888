/*
 * Carries one set of audio values: echo cancellation on or off with its trail length, an impedance
 * string, input gain, attenuation and a non-linear flag. The six-argument constructor fills every
 * field at once. The empty one leaves the booleans false, the ints 0 and impedance null for the
 * setters to fill. No setter checks a range.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class AudioSettingsBean extends CPUIBean implements Serializable{

	/**
	 * Fields have package access, so classes in this package can read or change them without the
	 * accessors.
	 */
	boolean echoCancel = false;
	int echoTrail;
	String impedance = null;
	int inputGain;
	int attenuation;
	boolean nonLinear = false;
		
	public AudioSettingsBean(boolean echoCancel, int echoTrail, String impedance, int inputGain, int attenuation, boolean nonLinear){			
		this.echoCancel = echoCancel;
		this.echoTrail = echoTrail;
		this.impedance = impedance;
		this.inputGain = inputGain;
		this.attenuation = attenuation;
		this.nonLinear = nonLinear;
	}

	public AudioSettingsBean() {
	}
	
	public boolean getEchoCancel()
	{
		return echoCancel;
	}

	public void setEchoCancel(boolean echo)
	{
		echoCancel = echo;
	}

	public int getEchoTrail()
	{
		return echoTrail;
	}

	public void setEchoTrail(int trail)
	{
		echoTrail = trail;
	}

	public String getImpedance()
	{
		return impedance;
	}

	public void setImpedance(String impedance)
	{
		this.impedance = impedance;
	}	
	
	public int getInputGain()
	{
		return inputGain;
	}

	public void setInputGain(int inputgain)
	{
		this.inputGain = inputgain;
	}

	public int getAttenuation()
	{
		return attenuation;
	}

	public void setAttenuation(int attenuation)
	{
		this.attenuation = attenuation;
	}
	
	public boolean getNonLinear()
	{
		return nonLinear;
	}

	public void setNonLinear(boolean nonLinear)
	{
		this.nonLinear = nonLinear;
	}
}
