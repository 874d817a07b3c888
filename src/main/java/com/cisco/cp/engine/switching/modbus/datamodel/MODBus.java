/*
 * Holds three settings as a managed resource: an on/off status flag, a TCP port (default 502) and
 * a connection value (default 1). Each setter passes the new value to a lazily built helper, keyed
 * by ATTRIBUTE ordinal, before assigning the field. The three-argument constructor assigns fields
 * directly and records no changes.
 */
package com.cisco.cp.engine.switching.modbus.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * @ingroup switching
 */
public class MODBus extends ManagedResource
{
	public static final String MODBUSSTATUS 	= "modBusStatus";
	public static final String TCPPORT 			= "tcpPort";
	public static final String CONNECTION 		= "connection";
	
	/** 
	 * Enable the MODBUS Engine
	 */
	private boolean modBusStatus 		= false;
	
	/** 
	 * Port # on which MODBUS Service Provider is listening
	 */
	private int tcpPort 				= 502;
	
	/** 
	 * MODBUS Connection Information
	 */
	private int connection 				= 1;
	
	/**
	 * Ordinals 0, 1 and 2 are the keys the helper matches, so reordering or inserting constants
	 * changes the keys recorded in changesets.
	 */
	public static enum ATTRIBUTE {
		MODBUSSTATUS,
		TCPPORT,
		CONNECTION,
	}
	
	public MODBus()
	{
		super();
	}
	
	public MODBus(boolean modBusStatus, int tcpPort, int connection)
	{
		this.modBusStatus = modBusStatus;
		this.tcpPort = tcpPort;
		this.connection = connection;
	}

	public boolean isModBusStatus() {
		return modBusStatus;
	}

	public void setModBusStatus(boolean modBusStatus) 
	{
		// Must run before the assignment: the helper reads the old value through the getter, so
		// assigning first would make old and new equal and nothing would be recorded.
		getHelper().setAttribute(ATTRIBUTE.MODBUSSTATUS.ordinal(), modBusStatus);
		this.modBusStatus = modBusStatus;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) 
	{
		this.getHelper().setAttribute(ATTRIBUTE.TCPPORT.ordinal(), tcpPort);
		this.tcpPort = tcpPort;
	}

	public int getConnection() {
		return connection;
	}

	public void setConnection(int connection) 
	{
		this.getHelper().setAttribute(ATTRIBUTE.CONNECTION.ordinal(), connection);
		this.connection = connection;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MODBus  rhs = (MODBus) obj;
        if (this.modBusStatus != rhs.modBusStatus)
        {
        	return false;
        }
        if (this.tcpPort != rhs.tcpPort)
        {
        	return false;
        }
        if (this.connection != rhs.connection)
        {
        	return false;
        }

        // Fields already match here, so the result rests on hashCode, which includes
        // super.hashCode(); equal fields still compare unequal if superclass hashes differ.
        if (this.hashCode() == obj.hashCode()) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
    

	/**
     * @return the Hash Code
     */
    public int hashCode() 
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // Example with a superclass hash of 0, status false, port 502 and connection 1: 1237, then
        // 31*1237+502 = 38849, then 31*38849+1 = 1204320.
        result = PRIME * result + (this.modBusStatus   ? 1231 : 1237);
        result = PRIME * result + this.tcpPort;
        result = PRIME * result + this.connection;
        return result;
    }


	protected void clearAllChangeset() 
	{

		BridgeCounterPointObject   bridge = null;

		super.clearAllChangeset();
	}

	/**
	 * Transient, so after deserialization it is null and getHelper rebuilds it on the next setter
	 * call.
	 */
	private transient CounterPointObjectHelper      MODBusHelper;

	/**
	 * Lazily creates the change-tracking helper by reflection.
	 */
	private CounterPointObjectHelper getHelper()
	{
		if (MODBusHelper == null)
		{
			Object obj                                  = null;
			String helperName                           = "com.cisco.cp.engine.switching.modbus.datamodel.MODBusHelper";

			try {
				Class<?> c = Class.forName(helperName);
				java.lang.reflect.Constructor<?> con = c.getConstructor(MODBus.class);
				obj = con.newInstance(MODBus.this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Any caught exception leaves obj null, so every failure to load or construct the
			// helper ends in the RuntimeException below; the first three exception types print no
			// stack trace.
			if (obj instanceof CounterPointObjectHelper)
			{
				MODBusHelper = (CounterPointObjectHelper)obj;
			}
			else
			{
				throw(new RuntimeException("Could not find class " + helperName));
			}
		}

		return MODBusHelper;
	}
}
