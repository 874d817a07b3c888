/*
 * Wraps the service lifecycle inherited from CPServiceState for the database loader: load marks
 * the service loaded, unload disables it and enable enables it, each with start/stop or abort
 * logging. enable then starts the system post-start step whether or not enabling succeeded.
 * waitForReady blocks the caller until the inherited ready state becomes true, checking every 500
 * ms.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.state.CPServiceState;
import com.cisco.cp.logger.CPPLogger;

/**
 * The CPSDBManager is responsible for bootstrapping the database loader loadup. Once enabled it
 * triggers the system post start.
 * 
 */
public class CPSDBManager extends CPServiceState {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSDBManager");

    private static String _serviceName = "CPSDBManager";

    private static CPSDBManager _SINGLETON = null;

    private CPSDBManager()
    {
        // The fixed service name identifies this service to the base state class.
        super(_serviceName);
    }

    public static CPSDBManager getInstance()
    {
        if (_SINGLETON == null)
        {
            _SINGLETON = new CPSDBManager();
        }
        return _SINGLETON;
    }

    public boolean load()
    {

        _cpLogger.start("CPSDBManager.load");

        // Exceptions are logged only at debug level, and the caller sees them only as a false
        // return.
        boolean exceptionFound = false;
        try
        {
            super.loaded();
        }
        catch (Exception exp)
        {
            String stackTrace = ExceptionUtil.exGetStackTrace(exp);

            _cpLogger.debug(stackTrace);

            exceptionFound = true;
        }

        if (exceptionFound)
        {
            _cpLogger.abort("CPSDBManager.load");

            return false;
        }

        _cpLogger.stop("CPSDBManager.load");

        return true;
    }

    public boolean unload()
    {
        _cpLogger.start("CPSDBManager.unload");

        boolean exceptionFound = false;
        try
        {
            // Unloading disables the service through the base class.
            super.disable();
        }
        catch (Exception exp)
        {
            String stackTrace = ExceptionUtil.exGetStackTrace(exp);

            _cpLogger.debug(stackTrace);

            exceptionFound = true;
        }

        if (exceptionFound)
        {
            _cpLogger.abort("CPSDBManager.unload");

            return false;
        }

        _cpLogger.stop("CPSDBManager.unload");

        return true;
    }

    @Override
    public void enable()
    {
        _cpLogger.start("CPSDBManager.enable");

        boolean exceptionFound = false;
        try
        {
            super.enable();
        }
        catch (Exception exp)
        {
            String stackTrace = ExceptionUtil.exGetStackTrace(exp);

            _cpLogger.debug(stackTrace);

            exceptionFound = true;
        }

        if (exceptionFound)
        {
            _cpLogger.abort("CPSDBManager.enable");
        }
        else
        {
            _cpLogger.stop("CPSDBManager.enable");
        }

        // Post-start runs even when super.enable threw, so system startup continues after an
        // enable failure.
        CPSystem.poststart();

    }

    @Override
    public boolean isReady()
    {
        boolean serviceReady = super.isReady();

        _cpLogger.debug("-. CPSDBManager.isReady=" + serviceReady);

        return serviceReady;
    }

    /**
     * Polls readiness every 500 ms with no time limit, so it returns only once the service is
     * ready; it always returns true.
     */
    public boolean waitForReady() throws Exception
    {
        _cpLogger.start("CPSDBManager.waitForReady");

        boolean serviceReady = super.isReady();
        while (!serviceReady)
        {
            try
            {
                // An interrupt during the sleep, or a failure inside isReady, is logged, aborts
                // the timer and is rethrown to the caller.
                Thread.sleep(500);

                serviceReady = super.isReady();
            }
            catch (Exception exp)
            {
                _cpLogger.debug("-X CPSDBManager.waitForReady.exp=" + ExceptionUtil.exGetStackTrace(exp));

                _cpLogger.abort("CPSDBManager.waitForReady");

                throw exp;
            }
        }

        _cpLogger.debug("-. CPSDBManager.waitForReady=" + serviceReady);

        _cpLogger.stop("CPSDBManager.waitForReady");

        return serviceReady;
    }
}
