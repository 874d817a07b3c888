package com.cisco.cpnm.frmwrk.gen.jobq;

/**
 * A handler of a job in a job queue.
 * 
 *
 */
public interface JobHandler
{
	/**
	 * Process a job retrieved from a job queue.
	 * @param data is the job data.
	 * @param waitingNotificationNeeded specifies an indication to the handler of whether
	 * to call notifyAll() to the monitor associated with waitForCompletion() method of the
	 * JobQueue.
	 * 
	 */
	public abstract void process(Object data, boolean waitingNotificationNeeded);
}
