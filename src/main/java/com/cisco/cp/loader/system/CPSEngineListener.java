/*
 * Runs as its own thread named CPSEngineListener; it tells the resource manager once that the
 * engine is ready, logging start and stop around that call, and then ends.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.logger.CPPLogger;

public class CPSEngineListener extends Thread 
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSEngineListener");
    
    private static final String _threadName = "CPSEngineListener";

    /**
     * run
     */
    @Override
    public void run()
    {   
        Thread.currentThread().setName(_threadName);

        _cpLogger.start("CPSEngineListener.run");
        CPResourceManager.getInstance().notifyEngineReady();

        _cpLogger.stop("CPSEngineListener.run");
    }
}
