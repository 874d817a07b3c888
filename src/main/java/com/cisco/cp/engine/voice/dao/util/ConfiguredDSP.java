/*
 * Holds one table row parsed from the device's "sh dspfarm all" output by CallConferenceUtil.
 */
package com.cisco.cp.engine.voice.dao.util;

import java.io.Serializable;

public class ConfiguredDSP implements Serializable {

	private static final long serialVersionUID = -1398667196538625843L;
	
	public String slotNo;
	public Integer dspNumber;
	public String version;
	/**
	 * True only when the row's status column reads UP, ignoring case.
	 */
	public Boolean status;
	/**
	 * Seventh column of the row; a value of "conf" counts the DSP toward conference capacity.
	 */
	public String type;
	
	
}
