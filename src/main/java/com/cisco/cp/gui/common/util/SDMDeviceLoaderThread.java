package com.cisco.cp.gui.common.util;

import com.cisco.cp.legacy.sdm.SDMDeviceLoaderUtil;
import com.cisco.cp.logger.CPPLogger;

/**
 * SDM Device Loader Thread
 * This class runs in a thread and loads the CPDevice to IOS Applet
 */
public class SDMDeviceLoaderThread implements Runnable {	
	
	/** The CPPLogger helper Class for logging */
	private static final CPPLogger _cpLogger = new CPPLogger(
	"com.cisco.cp.gui.sdm.util.SDMDeviceLoaderThread");
	
		
	private SDMDeviceLoaderUtil loader = null;
	private String deviceIP = null;
	
	private static SDMDeviceLoaderThread _SINGLETON = null; 
	
	public static SDMDeviceLoaderThread getInstance()
	{
		if(_SINGLETON == null)
			_SINGLETON = new SDMDeviceLoaderThread();
		
		return _SINGLETON;
    }
	
	/**
	 * Private Constructor (for Singlton)
	 */
	private SDMDeviceLoaderThread() {
		_cpLogger.debug("SDMDeviceLoaderThread instanziated");
		loader = new SDMDeviceLoaderUtil();		
	}
	
	
	/**
	 * This methode starts a new Thread that loads the CPDevice the Applet 
	 */
	public void forwardSDMDevToApplet(final String ip) {	
		deviceIP = ip;		
		Thread loadDevice = new Thread(new Runnable() {
			public void run() {
				loadAndForward(ip);
			}
		});
		// start the thread to communicate with CP app.
		loadDevice.start();
		_cpLogger.debug("Thread to forward SDMDevice started");	
	}
	

	@Override
	 public void run() {
		loadAndForward(deviceIP);
	}

	private void loadAndForward(String ip) {
	
		try {
			_cpLogger.debug("Trying to load and forward SDMDevice from Flex UI for IP" + ip);
			loader.loadSDMNMFromDB(ip);
		}
		catch (Exception ex) {
			_cpLogger.error("Error when loading SDM Device From Flex UI" + ex);
		}
	
	}

 }
