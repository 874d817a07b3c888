package com.cisco.cp.frwk.engine.service;

import com.cisco.cp.loader.system.CPSDBManager;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * This class extends Thread
 * 
 */
public class CPEngineDBRestoreThread extends Thread {
    /**
	 * CPPLogger
	 */
    private static final CPPLogger _cpLogger = new CPPLogger(
            "com.cisco.cp.frwk.engine.service.CPEngineDBRestoreThread");

    /**
     * thread name
     */
    private static final String _threadName = "CPEngineDBRestoreThread";

    /**
     * is_running flag
     */
    private boolean _isRunning = false;

    /**
     * finished restoring flag
     */
    private boolean _finishedRestoring = false;

    /**
     * While this is true the device step is skipped, so neither restoreAllDevices nor
     * removeAllDevices runs from this thread; only communities are restored.
     */
    private boolean _skipDeviceForOptimization = true;

    // default constructor
    public CPEngineDBRestoreThread() {
        // save audit point
        CPSPerformanceMonitor.getInstance().paudit(
                "_CP_PM_DB_RESTORE_THREAD_START." + _threadName);
    }

    public void run() {
        // set thread name
        Thread.currentThread().setName(_threadName);

        // skip if already running or already restored
        if ( _isRunning == true || _finishedRestoring == true ) {
            // A second run on the same instance does nothing once restoring has finished. After a
            // failure _finishedRestoring stays false, so a later run tries again.
            return;
        } else {
            _cpLogger.start(_threadName + ".run");
            _isRunning = true;
        }

        boolean exceptionFound = false;

        try {
            // restore
            Thread.sleep(100);

            // restore all communities
            CPEngineDBService.restoreAllCommunities();

            // restore all cached devices into device manager
            if(this._skipDeviceForOptimization == true){
                this._cpLogger.debug("-. CPEngineDBRestoreThread._skipDeviceForOptimization="+this._skipDeviceForOptimization);
            }else if (CPEngineFrwkService.getOfflineModeSupport()) {
                CPEngineDBService.restoreAllDevices();
            } else {
                CPEngineDBService.removeAllDevices();
            }

            /**enabling the database connection*/
            CPSDBManager.getInstance().enable();
        } catch (Exception exp) {

            // flag
            exceptionFound = true;
            _cpLogger.error("-X CPEngineDBRestoreThread.run failed", exp);

        }

        // Any exception from the restore steps ends up here. Because enable() is the last call in
        // the try, the database connection is then not enabled by this thread.
        if (exceptionFound == true) {
            // log
            _cpLogger.abort(_threadName + ".run");

        } else {

            // set flag
            _finishedRestoring = true;
            // log
            _cpLogger.stop(_threadName + ".run");
        }

        // Cleared on both the success path and the failure path.
        _isRunning = false;

        // save audit point
        CPSPerformanceMonitor.getInstance().paudit(
                "_CP_PM_DB_RESTORE_THREAD_END." + _threadName + ".run");
    }

}
