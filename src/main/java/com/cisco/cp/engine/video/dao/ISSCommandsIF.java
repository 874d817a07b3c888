/*
 * Holds a fixed command list whose single entry is show run.
 */
package com.cisco.cp.engine.video.dao;

public interface ISSCommandsIF {
	public static final String CMD_LIST[] = { "show run"};
}
