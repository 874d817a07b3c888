package com.cisco.cpnm.frmwrk.gen.jobq;

import java.util.LinkedList;
import java.util.List;

/**
 * Wraps a job queue.
 * 
 *
 */
public class JobQueue
{
	private List queue;
	private JobOwner owner;
	private int maxHandlers;
	/**
	 * Count of running JobThreads. It is changed only while holding this queue's monitor.
	 */
	private int numHandlers;
	
	/**
	 * Constructs an instance.
	 */
	public JobQueue(JobOwner owner, int maxHandlers)
	{
		this.queue = new LinkedList();
		this.owner = owner;
		this.maxHandlers = maxHandlers;
	}
	
	/**
	 * Submits a job to this queue.
	 * @param job is the job data.
	 * @param waitForCompletion is the indication of whether or not blocking 
	 * with waiting for completion needed.
	 */
	public synchronized void submit(Object job, boolean waitForCompletion)
	{
		Job j = new Job(job, waitForCompletion);
		queue.add(j);
		// Starts a thread only below the limit. Otherwise the job waits in the FIFO for a running
		// thread to fetch it.
		triggerHandler();
		
		if (!waitForCompletion)
			return;
			
		while (j.isCompleted() == false)
		{
			// Interrupts are swallowed, so the caller keeps waiting until its own job is marked
			// complete.
			try { this.wait(); }
			
			catch (InterruptedException ex) {}
		}
	}

    /**
     * Blocks to wait for all jobs in the queue to be completed. If there is no
     * job in the queue, this method returns right away.
     */
    public synchronized void waitForCompletion()
    {
        // Returns only when the queue is empty and no handler thread is still running.
        while ((queue.isEmpty() == false) || (numHandlers != 0))
        {
            try { this.wait(); }
            
            catch (InterruptedException ex) {}
        }
    }

	synchronized Job fetch()
	{
	    if (queue.isEmpty())
	        return null;
	    
	    Job j = (Job)queue.remove(0);
	        
	    return j;
	}
	
	synchronized void handlerEnding(JobThread handler)
	{
		numHandlers--;
		
		if (numHandlers == 0)
			this.notifyAll();
	}
	
	private synchronized void triggerHandler()
	{
		if (queue.isEmpty())
			return;
			
		// A maxHandlers of zero or less means no limit.
		if (maxHandlers > 0)
		{
			if (numHandlers >= maxHandlers)
				return;
		}
			
		try
		{
			JobHandler handler = owner.createHandler(this);
			JobThread thread = new JobThread(this, handler);
			// Counted only after the handler and thread were created. If createHandler throws, the
			// count is unchanged and the job stays queued.
			numHandlers++;
		    thread.start();		
		}
		
		catch(Exception e)
		{
		    e.printStackTrace();
		}
	}
}
