package com.cisco.ipce.common.transport;

import com.cisco.ipce.common.transport.command.Command;

/**
 * DeviceCommunicator is the basic interface for device communication.
 * This interface defines the methods in which commands are executed.
 */

public interface DeviceCommunicator {
    /**
     * Get the unique identifier that is assigned to the underlying
     * Communicator.
     * @return String The unique identifier.
     */
    public String getId();

	/**
	 * Get the device access path for this communicator.
	 * @return The device access path.
     */
    public DeviceAccessPath getDeviceAccessPath();
    /**
     * Run the <code>Command</code> on the device.
     * @param command the <code>Command</code> to be run
     * @return the <code>AppliedResult</code> instance
     */
    public AppliedResult run(Command command) throws TransportException;

    /**
     * Run the <code>Command</code> on the device in quick mode.
     * @param command the <code>Command</code> to be run
     * @return the <code>AppliedResult</code> instance
     */
    public AppliedResult quickRun(Command command) throws TransportException;

    /**
     * Connect to the backend <code>Device</code>
     * @throws TransportException if the connection fails
     */
    public void connect() throws TransportException;

    /**
     * Disconnect from backend <code>Device</code>
     */
    public void disconnect() throws TransportException;
    
    /**
     * CommunicatorType does not override equals, so compare results by getType() value.
     */
    public CommunicatorType getType();
}
