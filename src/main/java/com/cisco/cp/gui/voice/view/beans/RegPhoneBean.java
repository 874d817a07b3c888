/*
 * Holds two counts, total phones and registered phones, set either through the two-argument
 * constructor or through the setters.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Counts of total and registered phones
 */
public class RegPhoneBean extends CPUIBean implements Serializable {

	/**
	 * Takes the total first and the registered count second; the no-argument constructor leaves
	 * both at 0.
	 */
	public RegPhoneBean(int totalPhones, int regPhones) {
		this.totalPhones = totalPhones;
		this.regPhones = regPhones;
		}
	
	public RegPhoneBean(){}	
	int totalPhones = 0;
	int regPhones = 0;
	
	public int getRegPhones() {
		return regPhones;
	}

	public void setRegPhones(int regPhones) {
		this.regPhones = regPhones;
	}

	public int getTotalPhones() {
		return totalPhones;
	}

	public void setTotalPhones(int totalPhones) {
		this.totalPhones = totalPhones;
	}

}
