/*
 * Holds the settings of one BRI port: label, caller ID number, ISDN switch type, shutdown flag,
 * clock type, overlap receive, a 302 timeout, companding type, and echo, gain, attenuation and
 * non-linear processing values. Every field is public and also has accessors. The
 * thirteen-argument constructor sets all of them at once, and the empty one leaves strings null,
 * ints 0 and booleans false.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class BRISettingsBean extends CPUIBean implements Serializable{

			public String  label = null;
   			public String  callerIdNumber = null;
			public boolean shutdownFlag = false;
			public String  isdnSwitch = null;
			/**
			 * Clock type, the 302 timeout and companding type are plain ints; no mapping of their
			 * values is defined here and no setter checks a range.
			 */
			public int     clockType;
			public boolean overLapReceive = false;
			public int     timeOut302;
            public int     compandingType;
			public boolean echoCancel = false;
			public int     echoTrail;
			public int     inputGain;
			public int	   outputAttenuation;
			public boolean nonLinearProcess = false;
            
            // Default Constructor
            public BRISettingsBean()
            {}
            
            // Selective Constructor 
			public BRISettingsBean(String  pLabel,
		   			String  pCallerNumber,
					String  pISDNSwitch,
					boolean pShutDownFlag,
					int     pClockType,
					boolean pOverLap,
					int     pTimeOut,
		            int     pCompandingType,
					boolean pEchoCancel,
					int     pEchoTrail,
					int     pInputGain,
					int	    pOutputAttenuation,
					boolean pNonLinearProcess)
            {
            	// Parameter order differs from field order: pISDNSwitch is third and pShutDownFlag
            	// fourth, while the fields put shutdownFlag before isdnSwitch. The ten ints and
            	// booleans after them must also be passed strictly in parameter order, because
            	// arguments of the same type in the wrong place still compile.
            	this.label = pLabel;
   			    this.callerIdNumber = pCallerNumber;
				this.shutdownFlag = pShutDownFlag;
				this.isdnSwitch = pISDNSwitch;
				this.clockType = pClockType;
			 	this.overLapReceive = pOverLap;
			 	this.timeOut302 = pTimeOut;
	            this.compandingType = pCompandingType;
				this.echoCancel = pEchoCancel;
				this.echoTrail = pEchoTrail;
				this.inputGain = pInputGain;
				this.outputAttenuation = pOutputAttenuation;
				this.nonLinearProcess = pNonLinearProcess;
            }

			public String getCallerIdNumber() {
				return callerIdNumber;
			}

			public void setCallerIdNumber(String callerIdNumber) {
				this.callerIdNumber = callerIdNumber;
			}

			public int getClockType() {
				return clockType;
			}

			public void setClockType(int clockType) {
				this.clockType = clockType;
			}

			public int getCompandingType() {
				return compandingType;
			}

			public void setCompandingType(int compandingType) {
				this.compandingType = compandingType;
			}

			/**
			 * Boolean accessors here use the is prefix, while AudioSettingsBean uses getEchoCancel
			 * and getNonLinear for the same kind of values.
			 */
			public boolean isEchoCancel() {
				return echoCancel;
			}

			public void setEchoCancel(boolean echoCancel) {
				this.echoCancel = echoCancel;
			}

			public int getEchoTrail() {
				return echoTrail;
			}

			public void setEchoTrail(int echoTrail) {
				this.echoTrail = echoTrail;
			}

			public int getInputGain() {
				return inputGain;
			}

			public void setInputGain(int inputGain) {
				this.inputGain = inputGain;
			}

			public String getIsdnSwitch() {
				return isdnSwitch;
			}

			public void setIsdnSwitch(String isdnSwitch) {
				this.isdnSwitch = isdnSwitch;
			}

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public boolean isNonLinearProcess() {
				return nonLinearProcess;
			}

			public void setNonLinearProcess(boolean nonLinearProcess) {
				this.nonLinearProcess = nonLinearProcess;
			}

			public int getOutputAttenuation() {
				return outputAttenuation;
			}

			public void setOutputAttenuation(int outputAttenuation) {
				this.outputAttenuation = outputAttenuation;
			}

			public boolean isOverLapReceive() {
				return overLapReceive;
			}

			public void setOverLapReceive(boolean overLapReceive) {
				this.overLapReceive = overLapReceive;
			}

			public boolean isShutdownFlag() {
				return shutdownFlag;
			}

			public void setShutdownFlag(boolean shutdownFlag) {
				this.shutdownFlag = shutdownFlag;
			}

			public int getTimeOut302() {
				return timeOut302;
			}

			public void setTimeOut302(int timeOut302) {
				this.timeOut302 = timeOut302;
			}
           	
}
