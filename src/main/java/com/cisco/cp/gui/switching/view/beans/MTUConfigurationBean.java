/*
 * Holds two integer MTU settings that start at zero and change only through their setters, which
 * accept any int with no range check.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class MTUConfigurationBean extends CPUIBean implements Serializable {
	private int mtu;
	private int mtuJumbo;

	/**
	 * Sets both values to zero explicitly, the same value the int default would give.
	 */
	public MTUConfigurationBean() {
		mtu = 0;
		mtuJumbo = 0;
	}

	public int getMtu() {
		return mtu;
	}

	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	public int getMtuJumbo() {
		return mtuJumbo;
	}

	public void setMtuJumbo(int mtuJumbo) {
		this.mtuJumbo = mtuJumbo;
	}
}
