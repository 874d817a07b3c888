/*
 * String keys and literal values that ModBusWriter puts into CmdValues so that CliBuilder can
 * render the scada modbus tcp server commands.
 */
package com.cisco.cp.engine.switching.modbus.dao;

public class ModBusCLIKeys {


	public static final String START_SERVER =                  "scada";
	public static final String STOP_SERVER =                   "no";
	public static final String MODBUS =                        "modbus";
	public static final String TCP =                           "tcp";
	public static final String SERVER =						   "server";
	/**
	 * Key whose value, PORT or CONNECTION, picks the subcommand; CONN_PORT_VALUE then carries its
	 * number.
	 */
	public static final String PORT_CONN =                     "portconn";
	public static final String CONN_PORT_VALUE =			   "connportvalue";
	public static final String PORT =                          "port";
	public static final String CONNECTION =                    "connections";



}
