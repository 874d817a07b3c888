package com.cisco.cpnm.legacy.util.cmdrecorder;

/**
 * Implemented by a CLI engine that records the commands sent by given threads: each registered
 * thread's commands go to its ICommandRecord.
 */
public interface ICommandRecorder {

	public ICommandRecord getRecord(Thread cmdThread) throws CommandRecorderException;

	public void removeRecord(Thread cmdThread[]) throws CommandRecorderException;

	public int getRecordCount();

	public void addRecord(Thread cmdThread[], ICommandRecord cr) throws CommandRecorderException;

	public void removeAll();
}
