package com.cisco.cpnm.frmwrk.gen.jobq;

/**
 * Implemented by an object that owns a job queue and assits the queue
 * to create a handler.
 * 
 *
 */
public interface JobOwner
{
	/**
	 * Creates a handler for the queue.
	 * @param queue is the queue.
	 * @return the job handler.
	 */
	public abstract JobHandler createHandler(JobQueue queue);
}
