/*
 * A thread pool that times each task. beforeExecute stamps the start in a per-thread slot,
 * afterExecute computes the elapsed milliseconds and adds them to shared atomic totals, and
 * terminated logs the average once the pool stops. The plain startTime, endTime and elapsedTime
 * fields hold whatever the last task on any worker thread wrote.
 */
package com.cisco.cp.common.thread;

import com.cisco.cp.logger.CPPLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class is responsible for Capturing each Thread Execution Time
 **/
public class CPThreadPoolExecutor extends ThreadPoolExecutor {

    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.thread.CPThreadPoolExecutor");

    private final AtomicLong numTasks = new AtomicLong();
    private final AtomicLong totalTime = new AtomicLong();

    /**
     * Kept per worker thread, so tasks running at the same time on different threads do not
     * overwrite each other's start.
     */
    private final ThreadLocal<Long> taskStartTime = new ThreadLocal<Long>();

    private long startTime = 0;

    private long endTime = 0;

    private long elapsedTime = 0;

    public CPThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue) {

        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        _cpLogger.debug(String.format("Thread %s: Thread name %s", t, t.getName()));

        // Start each thread execution time
        long start = System.currentTimeMillis();
        taskStartTime.set(start);
        startTime = start;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        try {
            long end = System.currentTimeMillis();
            endTime = end;
            long start = taskStartTime.get();
            // Removed once read, which leaves the worker thread's slot empty between tasks.
            taskStartTime.remove();

            // Calculate the Thread Execution time
            long elapsed = (end - start);
            elapsedTime = elapsed;
            numTasks.incrementAndGet();
            totalTime.addAndGet(elapsed);

            _cpLogger.debug(String.format("Exception %s: endTime %s, TotalThreadTimeInMilliSeconds=%d ms",
                    t, end, elapsed));
        } finally {
            // Placed in finally so the superclass hook runs even if the timing or logging above
            // throws.
            super.afterExecute(r, t);
        }
    }

    @Override
    protected void terminated() {
        try {
            long tasks = numTasks.get();
            _cpLogger.debug(String.format("Terminated: avg time=%dns",
                    tasks == 0 ? 0L : totalTime.get() / tasks));
        } finally {
            super.terminated();
        }
    }

    //
    // Getter
    //

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
