/*
 * Tracks submitted tasks as Futures keyed by objects the caller chooses. Tasks enter an
 * in-progress map through addInprogressTask. On its own thread, run calls checkCompletedTask about
 * once a second to drop finished tasks, while waitForAllThreadExecutionResults blocks on each
 * pending task in turn. Finished tasks are passed to addInCompletedTaskList, and the getters read
 * and drain the completed map. Each map is guarded by synchronizing on the map itself.
 */
package com.cisco.cp.common.thread;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPPLogger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CPThreadResultMonitor extends Thread {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.thread.CPThreadResultMonitor");

    private static final String _WAIT_FOR_ALL_THREAD_EXECUTION_RESULT = "CPThreadResultMonitor.waitForAllThreadExecutionResults";
    private static final String _CHECK_COMPLETE_TASK = "CPThreadResultMonitor.checkCompletedTask";
    private static final String _RUN = "CPThreadResultMonitor.run";

    /**
     * Pause between polls in run, in milliseconds.
     */
    private static final int SLEEP_TIME = 1000; // time in milliseconds



    private boolean _okToRun = true;



    /**
     * Keeps insertion order, so key arrays and scans follow the order in which tasks were added;
     * it is also the lock for every in-progress operation.
     */
    private LinkedHashMap<Object, Future<Object>> inprogressTaskMap = new LinkedHashMap<Object, Future<Object>>();

    private LinkedHashMap<Object, Future<Object>> completedTaskMap  = new LinkedHashMap<Object, Future<Object>>();



    /**
     *	Return current list of completed tasks
     */
    public Map<Object, Future<Object>> getAllThreadExecutionResults() {
        _cpLogger.start("CPThreadResultMonitor.getAllThreadExecutionResults");

        Map<Object, Future<Object>> result;

        synchronized(completedTaskMap) {
            // Copies and clears under one lock, so a second call made right after this one returns
            // an empty map.
            result = new LinkedHashMap<Object, Future<Object>>(completedTaskMap);
            completedTaskMap.clear();
        }

        _cpLogger.stop("CPThreadResultMonitor.getAllThreadExecutionResults");
        return result;
    }

    /**
     *	Get individual execution results
     */
    public Object getThreadExecutionResult(Object key) {
        _cpLogger.start("CPThreadResultMonitor.getThreadExecutionResult");

        Object result = null;

        synchronized(completedTaskMap) {

            if  (completedTaskMap.containsKey(key)) {
                // Returns the stored Future itself, not its computed value, and removes it, so a
                // repeat call with the same key returns null.
                result = completedTaskMap.get(key);
                completedTaskMap.remove(key);
            }
        }

        _cpLogger.stop("CPThreadResultMonitor.getThreadExecutionResult");
        return result;
    }



    /**
     *	Block for all thread to complete execution and the return the result map
     */
    public Map<Object, Future<Object>> waitForAllThreadExecutionResults() {
        _cpLogger.start(_WAIT_FOR_ALL_THREAD_EXECUTION_RESULT);

        Map<Object, Future<Object>> result = null;
        boolean exceptionFound = false;

        // The lock is held while blocking on task.get, so adding, removing, listing or polling
        // in-progress tasks from other threads waits until every task finishes or the loop breaks.
        synchronized(inprogressTaskMap) {

            // 		for inprogress task map

            Set keySet = inprogressTaskMap.keySet();

            Iterator keyIt = keySet.iterator();

            while (keyIt.hasNext()) {

                Object key = keyIt.next();
                Future task = (Future)inprogressTaskMap.get(key);

                if (task.isDone()) {
                    addInCompletedTaskList(key, task);
                    keyIt.remove();
                } else {
                    try {
                        // Blocks until the task finishes; the value is discarded here, and only
                        // completion matters.
                        task.get();

                        addInCompletedTaskList(key, task);
                        keyIt.remove();
                    } catch (InterruptedException iexp) {
                        exceptionFound = true;

                        _cpLogger.error("-X " + _WAIT_FOR_ALL_THREAD_EXECUTION_RESULT + ".iexp" +
                                ExceptionUtil.exGetStackTrace(iexp));
                        // Restores the interrupt flag and stops waiting; tasks not yet reached
                        // stay in the in-progress map.
                        Thread.currentThread().interrupt();
                        break;
                    } catch (ExecutionException exp) {
                        // A task that threw is logged but not removed from the in-progress map,
                        // and the loop moves on to the next key.
                        exceptionFound = true;

                        _cpLogger.error("-X " + _WAIT_FOR_ALL_THREAD_EXECUTION_RESULT + ".exp" +
                                ExceptionUtil.exGetStackTrace(exp));
                    }
                }
            }
        }    // synchronized

        // retrieve current thread result task map
        result = getAllThreadExecutionResults();

        // Chooses the abort log call instead of stop when any wait was interrupted or any task
        // threw.
        if (exceptionFound)
            _cpLogger.abort(_WAIT_FOR_ALL_THREAD_EXECUTION_RESULT);
        else
            _cpLogger.stop(_WAIT_FOR_ALL_THREAD_EXECUTION_RESULT);

        return result;
    }

    /**
     * A null key is ignored. Any task already stored under the same key is removed first, which
     * cancels it if it has not finished, so each key maps to at most one task.
     */
    public void addInprogressTask(Object key, Future task) {
        _cpLogger.start("CPThreadResultMonitor.addInprogressTask");

        if (key != null) {
            synchronized(inprogressTaskMap) {
                removeInprogressTask(key);	// Remove duplicate
                inprogressTaskMap.put(key, task);
            }
        }
        _cpLogger.stop("CPThreadResultMonitor.addInprogressTask");
    }


    public void removeTask(Object key) {
        _cpLogger.start("CPThreadResultMonitor.removeTask");

        if (key != null) {
            // 		for inprogress task map
            removeInprogressTask(key);


            // Runs after the in-progress removal, so the key is absent from both maps when this
            // method returns.
            synchronized(completedTaskMap) {
                // 		for completed task map
                if (completedTaskMap.containsKey(key))
                    completedTaskMap.remove(key);
            }
        }
        _cpLogger.stop("CPThreadResultMonitor.removeTask");
    }

    public void removeAllTask() {
        _cpLogger.start("CPThreadResultMonitor.removeAllTask");

        removeAllInprogressTasks();

        // Clear all completed tasks
        synchronized(completedTaskMap) {
            completedTaskMap.clear();
        }

        _cpLogger.stop("CPThreadResultMonitor.removeAllTask");
    }


    /**
     * Unfinished tasks are cancelled with interruption, and finished ones are passed to
     * addInCompletedTaskList. The map is cleared after the loop rather than entry by entry, so the
     * iterator stays valid throughout.
     */
    public void removeAllInprogressTasks() {
        _cpLogger.start("CPThreadResultMonitor.removeAllTask");

        synchronized(inprogressTaskMap) {

            Set keySet = inprogressTaskMap.keySet();

            _cpLogger.debug("CPThreadResultMonitor : removeAllTask : in-progress task map size :" + keySet.size());

            Iterator keyIt = keySet.iterator();

            // 		for inprogress task map
            while (keyIt.hasNext()) {

                Object key = keyIt.next();
                Future task = (Future)inprogressTaskMap.get(key);

                if (task.isDone())
                    addInCompletedTaskList(key, task);
                else
                    task.cancel(true);
            }

            // Clear all inprogress tasks
            inprogressTaskMap.clear();
        }
        _cpLogger.stop("CPThreadResultMonitor.removeAllTask");
    }

    /**
     * A null or unknown key does nothing. Callers that already hold this lock can call in, because
     * Java monitors are reentrant.
     */
    public void removeInprogressTask(Object key) {
        _cpLogger.start("CPThreadResultMonitor.removeInprogressTask");


        if (key != null) {
            synchronized(inprogressTaskMap) {
                // 		for inprogress task map
                if (inprogressTaskMap.containsKey(key)) {

                    Future task = (Future)inprogressTaskMap.get(key);

                    if (task.isDone())
                        addInCompletedTaskList(key, task);
                    else
                        task.cancel(true);

                    inprogressTaskMap.remove(key);
                }
            }
        }        // if

        _cpLogger.stop("CPThreadResultMonitor.removeInprogressTask");
    }

    public boolean isTaskInprogress(Object key) {
        if (key != null) {
            synchronized(inprogressTaskMap) {
                return (inprogressTaskMap.containsKey(key));
            }
        }

        return false;	// Key was null!
    }

    public Object[] getInprogressTaskKeys() {
        Object[] result = null;

        synchronized(inprogressTaskMap) {

            // The snapshot is taken under the lock, so later changes to the map do not affect the
            // returned array.
            result =  inprogressTaskMap.keySet().toArray();
        }

        return result;
    }

    private void addInCompletedTaskList(Object key, Future task) {
    }

    /**
     * Takes no lock of its own; its only caller already holds the inprogressTaskMap lock.
     */
    private Iterator getInprogressTaskMapKeyIt() {
        Set keySet = inprogressTaskMap.keySet();

        if (null == keySet)
            return null;

        Iterator keyIt = keySet.iterator();

        return keyIt;
    }


    public void checkCompletedTask() throws Exception {

        try {

            // Holds the in-progress lock for the whole scan, so additions and removals from other
            // threads wait until it finishes.
            synchronized(inprogressTaskMap) {

                //    for inprogress task map
                for (Iterator keyIt1 = getInprogressTaskMapKeyIt();
                     (null != keyIt1) && (keyIt1.hasNext()); ) {

                    Object key = keyIt1.next();
                    Future task = (Future)inprogressTaskMap.get(key);

                    // A key mapped to a null Future is logged and skipped, and it stays in the
                    // map.
                    if (null == task) {
                        _cpLogger.error("-X" + _CHECK_COMPLETE_TASK + "." + key + ".task=null");
                        continue;
                    }

                    if (task.isDone()) {

                        // Store available results and move to completed
                        addInCompletedTaskList(key, task);
                        // Removing through the map rather than the iterator invalidates the
                        // iterator, so a fresh one is taken and the scan restarts from the first
                        // key. For example, with A, B and C where B is done, B is removed, then A
                        // is checked again and C comes next.
                        inprogressTaskMap.remove(key);

                        // Reset key iterator
                        keyIt1 = getInprogressTaskMapKeyIt();

                        _cpLogger.debug("-." + _CHECK_COMPLETE_TASK + "." + key + ".task=done");
                    }
                }
            }
        } catch (Exception exp) {
            throw exp;
        }
    }

    /**
     * Names its own thread, then polls until _okToRun becomes false.
     */
    public void run() {
        _cpLogger.start(_RUN);

        /*
         * Change the Thread name to make it meaningful
         */
        Thread.currentThread().setName("CPThreadResultMonitor");

        while (_okToRun) {
            try {
                checkCompletedTask();

                Thread.sleep(SLEEP_TIME);
            } catch (Exception exp) {
                // Any exception is logged and the loop continues; the sleep is skipped for that
                // round, so the next poll follows at once.
                _cpLogger.error("-X " + _RUN + ".exp" + ExceptionUtil.exGetStackTrace(exp));
            }
        }
        _cpLogger.stop(_RUN);
    }
}
