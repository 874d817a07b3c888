package com.cisco.cpnm.frmwrk.gen.main;

import com.cisco.cpnm.frmwrk.gen.util.MultiDecimalNumber;

/**
 * This interface defines a feature apps that either
 * requires to kick off in a certain preset order or
 * needs to start during the main system boot up.
 * 
 *
 */
public interface MainAppService extends Runnable
{
	/**
	 * Returns the order of the feature. 
     * @return the order of the feature.
	 */
	public abstract MultiDecimalNumber getOrder();
	
	/**
	 * Initializes the feature.
	 */
	public abstract void init();
	
	/**
	 * Start running the feature. 
	 */
	public abstract void run();
	
	/**
	 * Stops the feature.
	 */
	public abstract void stop();
	
	/**
	 * Destroys/Cleans up the feature.
	 */
    public abstract void destroy();
    
    /**
     * Returns the name of the feature.
     * @return the name of the feature.
     */
    public abstract String toString();
}
