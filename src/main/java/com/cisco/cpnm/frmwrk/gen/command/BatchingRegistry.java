package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.frmwrk.gen.app.AppMode;
import com.cisco.cpnm.frmwrk.gen.dynamic.GlobalData;
import com.cisco.cpnm.frmwrk.gen.jobq.JobHandler;
import com.cisco.cpnm.frmwrk.gen.jobq.JobOwner;
import com.cisco.cpnm.frmwrk.gen.jobq.JobQueue;
import com.cisco.cpnm.frmwrk.net.ne.NetworkEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * This class controls Batching of CLI Commands. The batched entries of a
 * CommandContext are submitted to one BatchQueue per network entity, and the
 * context is set to ready once all of those queues have completed.
 */

public class BatchingRegistry implements JobOwner
{
    protected ArrayList contextList = new ArrayList();
    private static AppMode appMode=null;
    protected ArrayList batchQueueList;
    protected Boolean supported;
    
    /**
     * Returns a new batching registry.
     */
    
    public BatchingRegistry getRegistry()
    {
        // Returns a fresh instance on every call, not a shared one.
        return new BatchingRegistry();
    }
    
    /* Determines from the application mode whether batching is supported */
    public BatchingRegistry()
    {
        // appMode is static, so each construction replaces it for all instances. While GlobalData
        // is unseeded, or the mode matches none of the checks, supported stays null and
        // isSupported returns false.
        this.appMode = (AppMode)GlobalData.getData(AppMode.class);
        if (appMode==null) //globaldata hasn't been seeded yet
        {
            //just leave this decision to people who ask.
            return;
        }
        // using a global data object allows us to plug a new AppMode discriminator to be used
        if (supported==null)
        {
            if (appMode.isCluster())      
                supported=Boolean.FALSE;
            else if (appMode.isCommunity() || appMode.isStandAlone())
                supported=Boolean.TRUE;
        }

    }

    /**
     * Allow anybody who cares to determine (dynamically) if Batching was supported or not.
     */
    public boolean isSupported()
    {
        if (supported==null)
            return false;
        else
            return supported.booleanValue();
    }

    /**
     * Used by CommandContext to register itself.
     * @param context the command context to register
     * @return always true
     */
    public boolean registerWithRegistry(CommandContext context)
    {
        this.contextList.add(context);
        return true;
    }

    /*
     * Create a job queue for each network entity and submit that device's batched entries to it.
     * Then wait until all batch queues created here are complete, and set the context to ready.
     */
    public boolean receiveEntriesToBatch(CommandContext context)
    {
        Hashtable batchTable = context.getBatchedEntries();
        if(batchTable.isEmpty())
        {
            // Nothing was batched, so the context is not set to ready here.
            return false;
        }
        //retrieve keys
        Set deviceSet = batchTable.keySet();
        Iterator iter = deviceSet.iterator();

        // This must be assigned before any BatchQueue is built, because each queue captures this
        // list in its constructor.
        this.batchQueueList = new ArrayList();
        
        // for each set of commands to be run on the same device, create a new queue.
        while(iter.hasNext())
        {
            NetworkEntity ne = (NetworkEntity)iter.next();
            
            // create a new queue
            BatchQueue bQueue = new BatchQueue(this, 0);
            // early add to queue list to ensure we don't miss (complete) a response and receive a false
            // "completed all batch queues" result
            synchronized(batchQueueList)
            {
                batchQueueList.add(bQueue);
            }
            // submit the set of batched commands for this device to its queue
            bQueue.submit((ArrayList)batchTable.get(ne), false);
        }
        
        // wait until all queues have completed ...
        synchronized(batchQueueList)
        {
            // The loop rechecks emptiness after each wake-up; handlers notify when they remove
            // their queue. An interrupt restores the interrupt status and returns false without
            // setting the context ready; other exceptions from wait are ignored and waiting resumes.
            while (!batchQueueList.isEmpty())
                try {
                    batchQueueList.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception ignored) {}
        }
        
        // Reached only after every queue created above has detached itself.
        context.setToReady();
        return true;
    }

    @Override
    public JobHandler createHandler(JobQueue queue)
    {
        // The handler receives its queue so it can remove that queue from the registry's list when
        // done.
        return new BatchJobHandler(queue);
    }
}
