package com.cisco.cpnm.legacy.util.cmdrecorder;

/**
 * Collects the CLI commands sent to a device on behalf of the threads it is registered for.
 */
public interface ICommandRecord {

	public void record(String command);
}
