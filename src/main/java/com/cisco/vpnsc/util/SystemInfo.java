package com.cisco.vpnsc.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemInfo {
    /**
     * Seconds, passed to vmstat as its reporting delay and also used to work out the sleep between
     * runs.
     */
    private static final int PROCESSOR_REFRESH_INTERVAL = 1;

    private static ProcessorProfilerThread processorProfiler; 

    /**
     * This method gets the system load, giving an indication
     * of processor utilization.
     * 
     * @return the system load percentage (00 - 100).
     */
    public static synchronized int getProcessorLoad() {
        // The profiler starts on the first call. Until vmstat yields a numeric line, the load
        // reads 0.
        if(processorProfiler == null) {
            processorProfiler = new ProcessorProfilerThread();
            processorProfiler.start();
        }
        
        return processorProfiler.getLoad();
    }
    
    /**
     * This thread does the actual work of retrieving the processor load.
     */
    private static class ProcessorProfilerThread extends Thread {
        private int load;
        private Process vmstat;
        private boolean shutdown;
        private Throwable exception;

        public ProcessorProfilerThread() {
            setName("Processor Profiler");
            
            // Flag the thread as a daemon thread so that it doesn't prevent
            // the VM from exiting gracefully.
            setDaemon(true);
        }
        
        public int getLoad() {
            // Once run has failed, the thread has ended and exception is never cleared, so every
            // later call throws.
            if(exception != null)
                throw new RuntimeExceptionEx("Exception in the processor profiler thread.", exception);
            
            return load;
        }

        public void run() {
            try {
                // When a shutdown is detected, destroy the executing 'vmstat' process (if any).
                Runtime.getRuntime().addShutdownHook(new Thread() {
                    public void run() {
                        shutdown = true;
                        destroyVmstat();
                    }
                });
    
                while(!shutdown) {
                    // Shares the monitor with destroyVmstat, so the shutdown hook and this loop
                    // never act on vmstat at the same time.
                    BufferedReader in;
                    synchronized(this) {
                        vmstat = Runtime.getRuntime().exec("vmstat " + PROCESSOR_REFRESH_INTERVAL); 
                        in = new BufferedReader(new InputStreamReader(vmstat.getInputStream()));
                    }
                    
                    try {
                        String line = in.readLine();
                        
                        while(line != null) {
                            try {
                                // The last column of a vmstat line is the idle percentage.
                                load = 100 - Integer.parseInt(line.substring(line.lastIndexOf(" ") + 1));
                                exception = null;
                            } catch (NumberFormatException nfe) { /* ignore */ }
                            
                            line = in.readLine();
                        }
                    } catch(IOException io) {
                        // Ignore.  
                        
                    } finally {
                        // Destroying the process before sleeping means each pass starts a fresh
                        // vmstat.
                        destroyVmstat();
    
                        // Wait longer than the refresh interval, just in case of process filing or resource locking problems.
                        Thread.currentThread().sleep((PROCESSOR_REFRESH_INTERVAL * 1000 * (PROCESSOR_REFRESH_INTERVAL + 2)));
                    }             
                }
            } catch(Throwable t) {
                // Any failure, such as exec being unable to start vmstat, is kept for getLoad, and
                // the thread ends.
                exception = t;
            }
        }
        
        private void destroyVmstat() {
            synchronized(this) {
                if(vmstat != null) {
                    vmstat.destroy();
                    vmstat = null;
                }
            }
        }
    }
    
    public static void main(String[] args) {
        try {
            while(true) {
                System.out.println(getProcessorLoad());
    
                // Prints the load once a second until the process is stopped.
                Thread.currentThread().sleep(1000);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
