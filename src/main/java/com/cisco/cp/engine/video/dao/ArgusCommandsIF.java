/*
 * Holds the fixed list of Argus CLI commands, currently one SNMP query.
 */
package com.cisco.cp.engine.video.dao;

public interface ArgusCommandsIF {
	String [] CMD_LIST =new String[]{
			"show snmp configuration"
	};
}
