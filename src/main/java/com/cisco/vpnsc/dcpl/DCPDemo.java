/*
 * Demonstrates reading configuration through DCPLib, either by registering for change callbacks or
 * by polling properties in a loop. The constructor registers the object under "SYSTEM" and, in
 * callback mode, also under "watchdog.server.scheduler", and handleChange echoes each name and
 * value it is given. In polling mode main calls run(), which re-reads the ResourceManager
 * properties into the fields on every pass and then walks through a simulated device lock and
 * allocation. The three log methods filter their output by those debug-level fields.
 */
package com.cisco.vpnsc.dcpl;

public class DCPDemo implements DCPCallback
{
    /*
    I am a demo component
    */

    private int mRmDebugLevel;
    private int mPoolSize;
    private int mLmDebugLevel;
    private int mLockTimeout;
    private int mTmDebugLevel;
    private String mTGSAlgorithm;

    /**
     * Prints the pair as "name --> value", e.g. "a.b --> 5", and always returns false.
     */
    public boolean handleChange(String name, String value)
    {
        System.out.println (name + " --> " + value);
        return (false);
    }

    /**
     * Chooses callback mode (true) or polling mode (false); set in the constructor and read by
     * run() and main().
     */
    private boolean rmWantCallbacks = true;

    public DCPDemo(String[] args)
    {
        try
        {
            DCPLib.registerComponent("SYSTEM", this);

            DCPLib.getProperty("SYSTEM.tibco.port",null);

            // Only the first argument counts: no arguments or exactly "true" (case-sensitive)
            // selects callbacks, while "false", "TRUE" or any other text selects polling.
            if ((args.length == 0) || (args[0].equals("true")))
            {
                rmWantCallbacks = true;
            }
            else
                rmWantCallbacks = false;

            if (rmWantCallbacks)
            {
                DCPLib.registerComponent("watchdog.server.scheduler", this);

                System.out.println("Done...");
            }
        }
        catch(EventChannelException e)
        {
            e.printStackTrace();
            System.out.println("Exception while initializing DCPLib: " + e);
            // Any EventChannelException from the registrations or the lookup ends the process with
            // status 1.
            System.exit(1);
        }
    }

    /**
     * Each property gets its own try block, so one missing key only puts that field on its
     * fallback and the later properties are still read.
     */
    private void setupRMProps()
    {
        try
        {
            mRmDebugLevel = DCPLib.getIntProperty("ResourceManager.debug-level");

            System.out.println("mRmDebugLevel: " + mRmDebugLevel);
        }
        catch(NoSuchProperty ex)
        {
            ex.printStackTrace();

            System.err.println("Property " + "ResourceManager.debug-level not found");

            System.err.println("Using default value 3 for ResourceManager.debug-level");

            mRmDebugLevel = 3;
        }

        try
        {
            mPoolSize = DCPLib.getIntProperty("ResourceManager.threadPoolSize");

            System.out.println("mPoolSize: " + mPoolSize);
        }
        catch(NoSuchProperty ex)
        {
            System.err.println("Property " + "ResourceManager.threadPoolSize not found");

            System.err.println("Using default value 20 for ResourceManager.threadPoolSize");

            mPoolSize = 20;
        }

        try
        {
            mLmDebugLevel = DCPLib.getIntProperty("ResourceManager.LockManager.debug-level");

            System.out.println("mLmDebugLevel: " + mLmDebugLevel);
        }
        catch(NoSuchProperty ex)
        {
            System.err.println("Property " + "ResourceManager.LockManager.debug-level not found");

            System.err.println("Using default value 3 for ResourceManager.LockManager.debug-level");

            mLmDebugLevel = 3;
        }

        try
        {
            mLockTimeout = DCPLib.getIntProperty("ResourceManager.LockManager.lockTimeout");

            System.out.println("mLockTimeout: " + mLockTimeout);
        }
        catch(NoSuchProperty ex)
        {
            System.err.println("Property " + "ResourceManager.LockManager.lockTimeout not found");

            System.err.println("Using default value 200 for ResourceManager.LockManager.lockTimeout");

            mLockTimeout = 20;
        }

        try
        {
            mTmDebugLevel = DCPLib.getIntProperty("ResourceManager.TGSManager.debug-level");

            System.out.println("mTmDebugLevel: " + mTmDebugLevel);
        }
        catch(NoSuchProperty ex)
        {
            System.err.println("Property " + "ResourceManager.TGSManager.debug-level not found");

            System.err.println("Using default value 3 for ResourceManager.TGSManager.debug-level");

            mTmDebugLevel = 3;
        }

        // Not guarded by a NoSuchProperty handler; the value is printed before the null check, so
        // a missing algorithm prints as "null" even though "round-robin" is then used.
        mTGSAlgorithm = DCPLib.getProperty("ResourceManager.TGSManager.tgsAlgorithm");

        System.out.println("mTGSAlgorithm: " + mTGSAlgorithm);

        if (mTGSAlgorithm == null)
            mTGSAlgorithm = "round-robin";
    }

    /**
     * Prints only when level is at or below the configured level; with level 3, a level-3 message
     * prints and a level-4 one is dropped. In callback mode setupRMProps never runs, so the field
     * stays 0 and the level 4 and 5 messages here print nothing.
     */
    public void logRmMessage(int level, String msg)
    {
        if (mRmDebugLevel >= level)
        {
            System.out.println(msg);
        }
    }

    public void logLmMessage(int level, String msg)
    {
        if (mLmDebugLevel >= level)
        {
            System.out.println(msg);
        }
    }

    public void logTmMessage(int level, String msg)
    {
        if (mTmDebugLevel >= level)
        {
            System.out.println(msg);
        }
    }

    /**
     * Uses the LockManager level: entry and exit log at 5 and the timeout at 4.
     */
    public void lockDevices()
    {
        logLmMessage(5, "LockManager: entering lockDevices");

        logLmMessage(4, "LockManager: using lockTimeout of " + mLockTimeout + " seconds");

        // circuitry for locking devices using lockTimeout would go here

        logLmMessage(5, "LockManager: exiting lockDevices");
    }

    public void allocateTGS()
    {
        logTmMessage(5, "TGSManager: entering allocateTGS");

        logTmMessage(4, "TGSManager: using tgsAlgorithm of " + mTGSAlgorithm);

        // circuitry for allocating TGS using tgsAlgorithm would go here

        logTmMessage(5, "TGSManager: exiting allocateTGS");
    }

    /**
     * Never returns; each pass sleeps about 4 seconds in total (3, then 1).
     */
    public void run()
    {
        logRmMessage(5, "ResourceManager: Entering run method");

        while (true)
        {
            // In polling mode the properties are re-read at the start of every pass, so a changed
            // value shows up within one cycle.
            if (rmWantCallbacks == false)
            {
                // pick up new property values now
                // if callbacks are not enabled
                setupRMProps();
            }

            try
            {
                logRmMessage(4, "ResourceManager: going to sleep 3 seconds");

                Thread.sleep(3 * 1000);

                logRmMessage(4, "ResourceManager: calling lockDevices");
                lockDevices();
                logRmMessage(4, "ResourceManager: returned from lockDevices");

                Thread.sleep(1 * 1000);

                logRmMessage(4, "ResourceManager: calling allocateTGS");
                allocateTGS();
                logRmMessage(4, "ResourceManager: returned from allocateTGS");
            }

            catch (InterruptedException ex)
            {
                // An interrupt only prints its trace; the rest of that pass after the interrupted
                // sleep is skipped and the loop starts again.
                ex.printStackTrace();
            }
        }
    }

    /**
     * With callbacks off, run() is called and never returns. Otherwise the main thread only
     * parks on the demo object's monitor and resumes only if something notifies that object.
     */
    public static void main(String[] args) throws Exception
    {
        DCPDemo  demo = new DCPDemo(args);

        if (demo.rmWantCallbacks == false)
            demo.run();

        synchronized(demo)
        {
            demo.wait();
        }
    }
}
