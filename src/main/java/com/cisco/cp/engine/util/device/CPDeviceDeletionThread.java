package com.cisco.cp.engine.util.device;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPPLogger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The one engine thread that deletes devices queued by IP address, one after another, each
 * through a CPDeviceUtilThread clean-up run in this thread. Once started it keeps waiting for
 * the next address.
 */
public class CPDeviceDeletionThread extends Thread
    {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.util.device.CPDeviceDeletionThread");
    private static final String _threadName = "CPDeviceDeletionThread";

    /**
     * True once the thread has been started.
     */
    public static volatile boolean isRunning = false;

    private static CPDeviceDeletionThread _instance = null;

    private final LinkedBlockingQueue<String> _ipAddresses = new LinkedBlockingQueue<String>();

    /**
     * The address being deleted now, null between deletions.
     */
    private String _current = null;

    private CPDeviceDeletionThread()
        {
        super(_threadName);
        setDaemon(true);
        }

    public static synchronized CPDeviceDeletionThread getInstance()
        {
        if (null == _instance)
            {
            _instance = new CPDeviceDeletionThread();
            }
        return _instance;
        }

    /**
     * Queues the device; an address already waiting is not queued twice.
     */
    public synchronized void addDeviceForDeletion(String ipAddress)
        {
        if (!_ipAddresses.contains(ipAddress))
            {
            _ipAddresses.add(ipAddress);
            notifyAll();
            }
        }

    /**
     * Waits until the device is no longer queued nor being deleted.
     */
    public synchronized void waitForDeletion(String ipAddress) throws InterruptedException
        {
        while (_ipAddresses.contains(ipAddress) || ipAddress.equals(_current))
            {
            wait();
            }
        }

    @Override
    public synchronized void start()
        {
        isRunning = true;
        super.start();
        }

    @Override
    public void run()
        {
        while (true)
            {
            String ipAddress;
            synchronized (this)
                {
                try
                    {
                    while (_ipAddresses.isEmpty())
                        {
                        wait();
                        }
                    }
                catch (InterruptedException exp)
                    {
                    isRunning = false;
                    return;
                    }
                ipAddress = _ipAddresses.poll();
                _current = ipAddress;
                }
            try
                {
                new CPDeviceUtilThread(ipAddress).run();
                }
            catch (Exception exp)
                {
                _cpLogger.error("-X " + _threadName + ".run.exp=" + ExceptionUtil.exGetStackTrace(exp));
                }
            finally
                {
                synchronized (this)
                    {
                    _current = null;
                    notifyAll();
                    }
                }
            }
        }
    }
