package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.frmwrk.gen.jobq.JobHandler;
import com.cisco.cpnm.frmwrk.gen.jobq.JobQueue;

import java.util.ArrayList;

/*
 * This class is the BatchJobHandler
 * This is used by Batch Job Queue to process queue requests
*/
public class BatchJobHandler implements JobHandler
{

    public JobQueue queue=null;

    public BatchJobHandler(JobQueue queue)
    {
        this.queue=queue;
    }

    /**
     * This function _process_ the data for the Queue
     * @param data the list of command context entries to transmit
*/
    @Override
    public void process(Object data, boolean waitForCompletion)
    {
        // The queue's data must be an ArrayList of CommandContextEntry; anything else fails with
        // ClassCastException.
        ArrayList entries = (ArrayList)data;
        entries.iterator();

        BatchTransmitter transmitter = new BatchTransmitter(entries);
        transmitter.transmit();

        try
        {
            // On a reported error the message is printed; results are still parsed below, before
            // the queue is detached.
            transmitter.checkForErrors();
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
        }
        try
        {
            transmitter.parseResultsAndSetToReady();
        }
        finally
        {
            // Detached even when nothing came back to parse, so the registry never waits forever.
            if(queue instanceof BatchQueue)
            {
                BatchQueue bQueue = (BatchQueue)queue;
                bQueue.removeFromParentList();
            }
        }
    }
}
