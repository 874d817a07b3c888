package com.cisco.cpnm.frmwrk.gen.jobq;

/**
 * One entry of a job queue: the job data, whether the submitter waits for it, and whether it has
 * been processed. The completion flag is read and set under the queue's monitor.
 */
final class Job
{
	private Object data;
	private boolean waitForCompletion;
	private boolean completed = false;

	Job(Object data, boolean waitForCompletion)
	{
		this.data = data;
		this.waitForCompletion = waitForCompletion;
	}

	Object getData()
	{
		return data;
	}

	boolean isWaitForCompletion()
	{
		return waitForCompletion;
	}

	boolean isCompleted()
	{
		return completed;
	}

	void setCompleted()
	{
		completed = true;
	}
}
