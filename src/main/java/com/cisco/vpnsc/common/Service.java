package com.cisco.vpnsc.common;

/**
 * A Service is a runnable program that successively calls the method where the main logic of the program is executed.
 * A service is requested to start/stop via <code>start()</code>, and <code>stop()</code>
 * methods respectively. Current status of the service
 * can be retrieved from <code>getStatus()</code> method.
 */
public interface Service {

	/**
	 * Starts the service. It will return if
	 * the service started successfully.
	 * If the service is already running, it
	 * returns immediately.
	 * 
	 * @param args the arguments to use for the service.
	 * @throws Exception if an error occurs during the launch of the service thread
	 */
	public abstract void start(String[] args) throws Exception;
	
	/**
	 * Retrieves the status of the service.
	 * 
	 * @return the service status
	 */
	public abstract ServiceStatus getStatus();

	/**
	 * Stops the service.
	 * 
	 * @return true if the service stopped, false if the service was not running when the method was called.
	 */
	public abstract boolean stop();

	/**
	 * Registers a ServiceListener with the Service. Upon hitting various 
	 * important code locations, the Service calls a method on each 
	 * registered ServiceListener.
	 *
	 * @param listener a ServiceListener
	 */
	public void setListener(ServiceListener listener);
}
