package com.cisco.cp.common.thread;

import com.cisco.cp.logger.CPPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for managing Threads Using CPThreadPoolExecutor
 */
public class CPThreadPoolManager {

    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.thread.CPThreadPoolManager");

    /**
     * Core size of the Threadpool
     */
    private int poolSize = 5;

    /**
     * Max size of the pool size
     */
    private int maxPoolSize = 5;

    /**
     * This value indicate that threads idle for more than keepAliveTime
     * are terminated
     */
    private long keepAliveTime = 10;

    /**
     * Size of the queue
     */
    private int queueSize = 100;

    /**
     * Queue holds the runnable task before they are executed
     * This queue holds only runnable tasks submitted by execute method
     */
    private ArrayBlockingQueue<Runnable> queue = null;

    /**
     * This is custom implementation of Executor Service to capture Thread Execution Time
     */
    private CPThreadPoolExecutor threadPoolExecutor = null;

    /**
     * This completion service decouples the process of submitting
     * Callable tasks and getting the results of completed tasks
     */
    private CompletionService<Object> completionService = null;

    public CPThreadPoolManager(String poolPropertyFileName) {

        initializeThreadPool(poolPropertyFileName);
    }

    /**
     * Any failure while loading is logged and swallowed, including a missing resource or a
     * non-numeric value. The pool is then still created with the defaults (5 threads, queue 100).
     * A value parsed before the failure is kept.
     */
    private void initializeThreadPool(String poolPropertyFileName) {
        // Reads initial values from property file and updates
        // variables
        Properties properties = null;
        InputStream poolProperty = null;

        try {
            poolProperty = getClass().getClassLoader().getResourceAsStream(poolPropertyFileName);

            properties = new Properties();

            properties.load(poolProperty);

            if (properties != null) {
                String temp = null;

                if ((temp = properties.getProperty("poolSize")) != null) {
                    _cpLogger.debug("core pool size :" + temp);
                    poolSize = Integer.parseInt(temp);
                    // Max is forced equal to core, so the pool never grows beyond poolSize. With a
                    // bounded queue, the default ThreadPoolExecutor policy then rejects tasks once
                    // all threads are busy and queueSize tasks are waiting.
                    maxPoolSize = poolSize;
                }

                if ((temp = properties.getProperty("queueSize")) != null) {
                    _cpLogger.debug("Queue size :" + temp);
                    queueSize = Integer.parseInt(temp);
                }
            }
        } catch (Exception e) {
            _cpLogger.error("-> CPThreadPoolManager constructor error while reading file : " + poolPropertyFileName + " : " + e);
        } finally {
            if (poolProperty != null) {
                try {
                    poolProperty.close();
                } catch (IOException e) {
                    _cpLogger.error("-> CPThreadPoolManager error while closing file : " + poolPropertyFileName + " : " + e);
                }
            }
        }

        // Create thread pool executor using property values
        createThreadPoolExecutor();
    }

    private void createThreadPoolExecutor() {

        // Bounded queue. queueSize must be at least 1 or ArrayBlockingQueue throws
        // IllegalArgumentException.
        queue = new ArrayBlockingQueue<Runnable>(queueSize);

        // keepAliveTime is in seconds. With core == max it only affects threads if core timeout is
        // enabled elsewhere.
        threadPoolExecutor = new CPThreadPoolExecutor(poolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, queue);

        completionService = new ExecutorCompletionService<Object>(threadPoolExecutor);
    }

    /**
     * Returns report
     */
    public String getReport() {

        // Counts from ThreadPoolExecutor are approximate while tasks are running.
        String lineSeparator = System.getProperty("line.separator");

        StringBuffer report = new StringBuffer("Thread pool report : " + lineSeparator);

        report.append("Total task count in Threadpool : " + threadPoolExecutor.getTaskCount() + lineSeparator);
        report.append("Active thread count : " + threadPoolExecutor.getActiveCount() + lineSeparator);
        report.append("Completed task count : " + threadPoolExecutor.getCompletedTaskCount() + lineSeparator);
        report.append("Number of elements in Queue : " + queue.size() + lineSeparator);
        report.append("Queue remaining capacity : " + queue.remainingCapacity());

        return report.toString();
    }

    /**
     * Shutdown threads using shutdownNow method
     */
    public void shutdonwAllThreads() {

        // shutdownNow interrupts running tasks and drops queued ones. Submissions after this are
        // rejected.
        threadPoolExecutor.shutdownNow();
    }

    // Getter
    /**
     * @return the keepAliveTime
     */
    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    /**
     * @return the maxPoolSize
     */
    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    /**
     * @return the poolSize
     */
    public int getPoolSize() {
        return poolSize;
    }

    /**
     * @return the queue
     */
    public ArrayBlockingQueue<Runnable> getQueue() {
        return queue;
    }

    /**
     * @return the threadPoolExecutor
     */
    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    /**
     * @return the completionService
     */
    public CompletionService<Object> getCompletionService() {
        return completionService;
    }
}
