package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.frmwrk.gen.jobq.JobOwner;
import com.cisco.cpnm.frmwrk.gen.jobq.JobQueue;

import java.util.ArrayList;

/**
 * This class is the batch queue specialization of the JobQueue.  Allows us to differentiate
 * the parent list for each queue type, so that we can repond to notifications for ALL batch
 * command driven activity
 */
public class BatchQueue extends JobQueue
{
    
    private ArrayList parentList;
    
    public BatchQueue(JobOwner owner, int maxHandlers)
    {
        super(owner, maxHandlers);
        // parentList is set only for a BatchingRegistry owner, so removeFromParentList needs such
        // an owner to have a list to lock.
        if(owner instanceof BatchingRegistry)
        {
            BatchingRegistry bRegistry = (BatchingRegistry)owner;
            // share the registry's queue list so it can wait for this queue to complete
            this.parentList = bRegistry.batchQueueList;
        }
        
    }
    
    /**
     * We're doing this so the registry doesn't have to *test* constantly.
     * @return true if this queue was removed from the parent list
     */
    public boolean removeFromParentList()
    {
        boolean ret;
        // Locks the same list the registry waits on; notifyAll runs only on a real removal, waking
        // the registry to recheck whether the list is empty.
        synchronized(parentList)
        {
            ret=parentList.remove(this);
            if(ret == true)
            {
                parentList.notifyAll();
            }
        }
        return ret;
    }

}
