package com.cisco.cpnm.frmwrk.gen.jobq;

final class JobThread extends Thread
{
	private JobQueue queue;
	private JobHandler handler;
	
	JobThread(JobQueue queue, JobHandler handler)
	{
		this.queue = queue;
		this.handler = handler;
	}
	
	public final void run()
	{
		Job job = null;
		
		while (true)
		{
			synchronized (queue)
			{
				// The job is marked complete under the queue lock before the next fetch, so a
				// waiting submit wakes and sees it done.
				if (job != null)
				{
					job.setCompleted();
					// Notifies all threads waiting
					// for the job completion signal.
					queue.notifyAll();
				}	
					
				job = queue.fetch();
				
				if (job == null)
				{
					// The handler count is released under the queue lock, so a job submitted
					// after the empty fetch either sees this thread gone or is fetched by it.
					queue.handlerEnding(this);
					break;
				}
			}
			
		    // A failing job is printed and skipped. The thread goes on to the next job.
		    try
		    {
		        handler.process(job.getData(), job.isWaitForCompletion());
		    }
		    
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		}
	}
}
