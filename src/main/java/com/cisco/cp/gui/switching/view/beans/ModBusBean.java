/*
 * Stores a boolean flag, a port number and a connection count for one configuration record. Each
 * has plain accessors, and toString lists them after the inherited oid.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ModBusBean extends CPUIBean implements Serializable{
	
	private int port;
	private int connections;
	/**
	 * Defaults to false, and port and connections default to 0, until the setters run; neither
	 * number is checked against any range.
	 */
	private boolean modbus;

	public boolean getModbus()
	{
		return modbus;
	}

	public void setModbus(boolean modbus)
	{
		this.modbus = modbus;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public int getConnections()
	{
		return connections;
	}

	public void setConnections(int connections)
	{
		this.connections = connections;
	}

    public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("ModBus OID: "+oid);
		buff.append("ModBus: "+ modbus);
		buff.append("Port: "+ port);
		buff.append("Connections: "+ connections);
		buff.append("End of ModBus");
		return buff.toString();
	}
}
