/*
 * Keeps one background thread that turns queued device addresses into discovery tasks and lets
 * callers collect or cancel them. discoverDevice adds addresses to incomingDeviceList without
 * duplicates and marks each member with state 102; every 1.5 seconds run() drains the list and
 * startDeviceDiscovery submits a CPDiscoveryCall per address to the pool's completion service,
 * recording its future in the result monitor under the address. Stop methods either drop a
 * still-queued address or remove its task from the monitor, then set state 109. Results come back
 * as the non-null entities the futures produced. Adds, removals and drains of the queue all
 * synchronize on the list itself.
 */
package com.cisco.cp.engine.util.discovery;

import com.cisco.cp.common.thread.CPThreadPoolManager;
import com.cisco.cp.common.thread.CPThreadResultMonitor;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.jms.util.CPJMSUtil;
import com.cisco.cp.logger.CPPLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Future;

public class CPDiscoveryThreadManager extends Thread
{
	private final static CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.util.discovery.CPDiscoveryThreadManager");
	/**
	 * Addresses waiting to be submitted, in arrival order; each appears at most once because every
	 * add first checks contains under the list's lock.
	 */
	private LinkedList<String> incomingDeviceList = new LinkedList<String>();
	/**
	 * Pause between queue drains in milliseconds, so a newly queued address waits up to about 1.5
	 * seconds before its task is submitted.
	 */
	private final static int SLEEP_TIME = 1500; //1.5 seconds
	/**
	 * Created lazily by getInstance; the constructor is private, so no other instance can be made.
	 */
	private static CPDiscoveryThreadManager _SINGLETON = null;
	CPThreadPoolManager threadPool = null;
	/**
	 * Holds the futures of submitted tasks keyed by device address; its start() is called in the
	 * constructor, before the manager's own loop runs.
	 */
	CPThreadResultMonitor threadResultMonitor = null;
	private final static String THREAD_POOL_FILE = "discoverypool.properties";
	
	/**
	 * Builds the pool and starts the monitor; the manager thread itself is started by getInstance,
	 * not here.
	 */
	private CPDiscoveryThreadManager() 
	{
		threadPool = new CPThreadPoolManager(THREAD_POOL_FILE);
		threadResultMonitor = new CPThreadResultMonitor();
		threadResultMonitor.start();
	}
	
	/**
	 * The first call builds the instance and starts its run() loop; later calls return the same
	 * object.
	 */
	public static CPDiscoveryThreadManager getInstance()
	{
		if(_SINGLETON == null)
		{
			_SINGLETON = new CPDiscoveryThreadManager();
			_SINGLETON.start();
		}
		
		return _SINGLETON ;
	}
	
	/**
	 * Discovery counts as complete only when no address is waiting in the queue and the monitor
	 * reports no in-progress task keys.
	 */
	public boolean discoveryComplete()
	{
		if((incomingDeviceList.size() <= 0) && (threadResultMonitor.getInprogressTaskKeys().length <= 0))
			return true;
		return false;
	}
	
	/**
	 * Takes whatever map getAllThreadExecutionResults returns and unwraps it through
	 * getDeviceResultList.
	 */
	public List<CPNetworkEntity> pollThreadExecutionResult()
	{
		_cpLogger.start("CPDiscoveryThreadManager.pollThreadExecutionResult");
		
		List<CPNetworkEntity> resultList = null;
		Map<Object,Future<Object>> resultMap = threadResultMonitor.getAllThreadExecutionResults();
		
		resultList = getDeviceResultList(resultMap);
		
		_cpLogger.stop("CPDiscoveryThreadManager.pollThreadExecutionResult");
		
		return resultList;
	}
	
	/**
	 * Same path as pollThreadExecutionResult, but the map comes from
	 * waitForAllThreadExecutionResults.
	 */
	public List<CPNetworkEntity> getThreadExecutionResult()
	{
		_cpLogger.start("CPDiscoveryThreadManager.getThreadExecutionResult");
		
		List<CPNetworkEntity> resultList = null;
		
		Map<Object,Future<Object>> resultMap = threadResultMonitor.waitForAllThreadExecutionResults();
		
		resultList = getDeviceResultList(resultMap);
		
		_cpLogger.stop("CPDiscoveryThreadManager.getThreadExecutionResult");
		
		return resultList;
	}

	/**
	 * Keeps only non-null entities: a future that is null, throws on get or yields null, as
	 * CPDiscoveryCall does on failure, is skipped. For example, three futures yielding a device,
	 * null and an exception give a one-element list.
	 */
	private List<CPNetworkEntity> getDeviceResultList(Map<Object, Future<Object>> resultMap)
	{
		List<CPNetworkEntity> resultList = new ArrayList<CPNetworkEntity>();
		
		Set cpNEResultSet = resultMap.entrySet();
	    Iterator resultIterator = cpNEResultSet.iterator();
	    
	    while(resultIterator.hasNext())
	    {
	    	Object cpneObject = null;
	    	try
	    	{
	    		Future future = (Future)((Map.Entry)resultIterator.next()).getValue();
	    		// get() blocks until that task finishes, so this loop can wait on tasks that are
	    		// still running.
	    		cpneObject = (future != null) ? future.get() : null;
	    	}
	    	catch(Exception exp)
	    	{
	    		// Logged and skipped, so one failed or cancelled task does not keep the others
	    		// from being collected.
	    		_cpLogger.error("CPDiscoveryThreadManager.getDeviceResultList.exp "+exp);
	    	}
	    	if(cpneObject != null)
	    	{
	    		resultList.add((CPNetworkEntity)cpneObject);
	    	}
	    }
		
		return resultList;
	}
	
	/**
	 * Queues one address unless it is already waiting and marks its member with state 102; unlike
	 * the list overload it sends no UI notification.
	 */
	public void discoverDevice(String deviceIPAddress)
	{
		_cpLogger.start("CPDiscoveryThreadManager.discoverDevice");
		
		synchronized (incomingDeviceList)
		{
			if(incomingDeviceList.contains(deviceIPAddress) == false)
			{
				incomingDeviceList.add(deviceIPAddress);
				_cpLogger.debug("CPDiscoveryThreadManager.discoverDevice : deviceIPAddress : "+deviceIPAddress);
				
				// A failure to set the state is only logged; the address stays queued and will
				// still be submitted.
				try
				{
					CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 102);
				}
				catch(Exception exp)
				{
					_cpLogger.error("CPDiscoveryThreadManager.discoverDevice.exp "+exp);
				}
			}
		}

		_cpLogger.stop("CPDiscoveryThreadManager.discoverDevice");
	}
	
	/**
	 * Queues each address as the single overload does, so duplicates within the list or already
	 * waiting are skipped, then sends one UI notification with a null address for the batch; a
	 * null list does nothing, not even notify.
	 */
	public void discoverDevice(List<String> deviceIPAddresses)
	{
		_cpLogger.start("CPDiscoveryThreadManager.discoverDevice");
		
		if(deviceIPAddresses != null)
		{
			for(String deviceIPAddress : deviceIPAddresses)
			{
				// The lock is taken per address, so run() can drain the queue between entries of a
				// long list.
				synchronized (incomingDeviceList)
				{
					if(incomingDeviceList.contains(deviceIPAddress) == false)
					{
						incomingDeviceList.add(deviceIPAddress);
						_cpLogger.debug("CPDiscoveryThreadManager.discoverDevice : deviceIPAddress : "+deviceIPAddress);
						
						try
						{
							CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 102);
						}
						catch(Exception exp)
						{
							_cpLogger.error("CPDiscoveryThreadManager.discoverDevice.exp "+exp);
						}
					}
				}
			}
			
			CPJMSUtil.notifyUIForDiscoveryStateChange(null);
		}
		
		_cpLogger.stop("CPDiscoveryThreadManager.discoverDevice");
	}
	
	/**
	 * An address still waiting is only removed from the queue, since no task exists yet; otherwise
	 * its task is removed from the monitor. Either way the member is set to state 109 and the UI
	 * is told about this address.
	 */
	public void stopDeviceDiscovery(String deviceIPAddress)
	{
		_cpLogger.mstart(deviceIPAddress,"CPDiscoveryThreadManager.stopDeviceDiscovery");
		
		synchronized (incomingDeviceList)
		{
			if(incomingDeviceList.contains(deviceIPAddress))
			{
				incomingDeviceList.remove(deviceIPAddress);
			}
			else
			{
				threadResultMonitor.removeTask(deviceIPAddress);
			}
		}
		
		try
		{
			// Set outside the lock, once the queue or monitor no longer holds the address.
			CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 109);
		}
		catch(Exception exp)
		{
			_cpLogger.error("CPDiscoveryThreadManager.stopDeviceDiscovery.exp "+exp);
		}
		
		CPJMSUtil.notifyUIForDiscoveryStateChange(deviceIPAddress);
		
		_cpLogger.mstop(deviceIPAddress,"CPDiscoveryThreadManager.stopDeviceDiscovery");
	}
	
	/**
	 * Batch form of stopDeviceDiscovery; unlike the list form of discoverDevice, it notifies the
	 * UI once with null even when the list is null.
	 */
	public void stopDeviceDiscovery(List<String> deviceIPAddresses)
	{
		_cpLogger.start("CPDiscoveryThreadManager.stopDeviceDiscovery");
		
		if(deviceIPAddresses != null)
		{
			for(String deviceIPAddress : deviceIPAddresses)
			{
				synchronized (incomingDeviceList)
				{
					if(incomingDeviceList.contains(deviceIPAddress))
					{
						incomingDeviceList.remove(deviceIPAddress);
					}
					else
					{
						threadResultMonitor.removeTask(deviceIPAddress);
					}
				}
				
				try
				{
					CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 109);
				}
				catch(Exception exp)
				{
					_cpLogger.error("CPDiscoveryThreadManager.stopDeviceDiscovery.exp "+exp);
				}
			}
		}
		
		CPJMSUtil.notifyUIForDiscoveryStateChange(null);
		
		_cpLogger.stop("CPDiscoveryThreadManager.stopDeviceDiscovery");
	}

	/**
	 * Marks every queued address and then every address the monitor reports in progress with state
	 * 109, clears the monitor's in-progress tasks and sends one UI notification with null.
	 */
	public void stopAllDeviceDiscovery()
	{
		_cpLogger.start("CPDiscoveryThreadManager.stopAllDeviceDiscovery");
		
		// Draining under the lock keeps run() from submitting any of these addresses meanwhile.
		synchronized (incomingDeviceList)
		{
			while(!incomingDeviceList.isEmpty())
			{
				String deviceIPAddress = incomingDeviceList.poll();
				
				if(deviceIPAddress != null)
				{
					try
					{
						CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 109);
					}
					catch(Exception exp)
					{
						_cpLogger.error("CPDiscoveryThreadManager.stopAllDeviceDiscovery.exp "+exp);
					}
				}
			}
		}
		
		// Read after the queue is drained; the String cast below relies on startDeviceDiscovery
		// using the address as the task key.
		Object[] inprogressTaskArray = threadResultMonitor.getInprogressTaskKeys();
		
		if (inprogressTaskArray != null)
		{
			for(int i=0;i<inprogressTaskArray.length;i++)
			{
				String deviceIPAddress = (String)inprogressTaskArray[i];
				
				if(deviceIPAddress != null)
				{
					try
					{
						CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(deviceIPAddress, 109);
					}
					catch(Exception exp)
					{
						_cpLogger.error("CPDiscoveryThreadManager.stopAllDeviceDiscovery.exp "+exp);
					}
				}
			}
		}
		
		threadResultMonitor.removeAllInprogressTasks();
		
		CPJMSUtil.notifyUIForDiscoveryStateChange(null);
		
		_cpLogger.stop("CPDiscoveryThreadManager.stopAllDeviceDiscovery");
	}
	
	/**
	 * Submits a CPDiscoveryCall unless a task is already tracked for the address and its member's
	 * state is 103. A tracked task in any other state, or whose state lookup throws and leaves -1,
	 * is removed and replaced; for example, a tracked address whose member reads 104 is submitted
	 * again.
	 */
	private void startDeviceDiscovery(String deviceIPAddress)
	{
		_cpLogger.mstart(deviceIPAddress,"CPDiscoveryThreadManager.startDeviceDiscovery");
		
		if (deviceIPAddress != null)
		{
			if(threadResultMonitor.isTaskInprogress(deviceIPAddress))
			{
				int discoveryState = -1;
				
				try
				{
					discoveryState = CPCommunityHelper.getInstance().getActiveMemberDiscoveryState(deviceIPAddress);
				}
				catch(Exception exp)
				{
					_cpLogger.error("CPDiscoveryThreadManager.startDeviceDiscovery.exp "+exp);
				}
				
				if(discoveryState == 103)
				{
					_cpLogger.debug("CPDiscoveryThreadManager.startDeviceDiscovery discovery already inprogress for device : "+deviceIPAddress);
					
					_cpLogger.mstop(deviceIPAddress,"CPDiscoveryThreadManager.startDeviceDiscovery");
					
					return;
				}
				else
				{
					threadResultMonitor.removeInprogressTask(deviceIPAddress);
				}
			}
			
			CPDiscoveryCall call = new CPDiscoveryCall(deviceIPAddress);
	
			// The future is registered under the address so the stop methods and result collection
			// can find it.
			Future task = threadPool.getCompletionService().submit(call);
			
			threadResultMonitor.addInprogressTask(deviceIPAddress, task);
		}
		
		_cpLogger.mstop(deviceIPAddress,"CPDiscoveryThreadManager.startDeviceDiscovery");
	}
	
	/**
	 * Loops forever: drains the queue under its lock, submitting each address, then sleeps
	 * SLEEP_TIME before checking again.
	 */
	@Override
	public void run()
	{
		// Names the manager thread itself; pool workers are renamed per device inside
		// CPDiscoveryCall.
		Thread.currentThread().setName("CPDiscoveryThreadManager");
		
		_cpLogger.debug(threadPool.getReport());
		
		while(true)
		{
			// Holding the lock for the whole drain makes discoverDevice and the stop methods wait
			// until every queued address has been submitted.
			synchronized (incomingDeviceList)
			{
				while(!incomingDeviceList.isEmpty())
				{
					String deviceIPAddress = incomingDeviceList.poll();
					
					if(deviceIPAddress != null)
					{
						startDeviceDiscovery(deviceIPAddress);
						_cpLogger.debug(threadPool.getReport());
					}
				}
			}
			
			try
			{
				Thread.sleep(SLEEP_TIME);
			}
			catch(InterruptedException e)
			{
				_cpLogger.error("CPDiscoveryThreadManager : Sleep interrupted. "+e);
			}
		}
	}
	
	
	/**
	 * Loads device.properties from the class path, queues up to ten addresses read from it, then
	 * collects results through getThreadExecutionResult and logs each entity. If the resource is
	 * missing, load fails, the error is logged and the lists stay empty, so nothing is queued.
	 */
	public void unitTest()
	{
		_cpLogger.start("CPDiscoveryThreadManager.unitTest");
		
		List<String> ipAddressList = new ArrayList<String>();
		List<String> userList = new ArrayList<String>();
		List<String> passwordList = new ArrayList<String>();
		List<String> enablePasswordList = new ArrayList<String>();
		
		_cpLogger.debug("-> CPDiscoveryManager.unitTest");
		
		InputStream deviceProperty = null;
		try 
		{
			deviceProperty = this.getClass().getClassLoader().getResourceAsStream("device.properties");
			Properties properties = new Properties();
			properties.load(deviceProperty);
			
			readDeviceListFromFile(properties, ipAddressList, userList, passwordList,
					enablePasswordList);
			
		}
		catch (Exception e)
		{
			_cpLogger.error("-> CPDiscoveryManager.unitTest error while reading file. : "+e);
		}
		finally
		{
			// The stream is null when the resource is missing, so close is attempted only when it
			// was opened.
			if(deviceProperty != null)
			{
				try
				{
					deviceProperty.close();
				}
				catch(Exception closeExp)
				{
					_cpLogger.error("-> CPDiscoveryManager.unitTest error while closing file. : "+closeExp);
				}
			}
		}
		
		// Each address goes through the single-address overload, so no batch UI notification is
		// sent here.
		for(int i=0; i < ipAddressList.size() ;i++)
		{
			String deviceIP = ipAddressList.get(i);
			
			discoverDevice(deviceIP);
		}
		
		//wait for thread execution result
		List<CPNetworkEntity> deviceList = getThreadExecutionResult();
		
		_cpLogger.debug(threadPool.getReport());
		
		if(deviceList != null)
		{
			for(int i=0; i < deviceList.size();i++)
			{
				_cpLogger.debug("Device number : "+i + " : Device info :" +deviceList.get(i));
			}
		}
	}

	/**
	 * Fills the four lists in step from keys IPAddressN, UserN, PasswordN and EnablePasswordN for
	 * N from 1 to 10, stopping at the first missing IPAddressN. For example, with IPAddress1 and
	 * IPAddress2 set but IPAddress3 absent, two entries are added even if IPAddress4 exists.
	 */
	private void readDeviceListFromFile(Properties properties,
			List<String> ipAddressList, List<String> userList,
			List<String> passwordList, List<String> enablePasswordList) 
	{
		String ipAddress = "172.27.108.43";
		String user = "admin";
		String password = "cisco";
		String enablePassword = "cisco";

		_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile start");

		// Without IPAddress1 nothing is added and the lists stay empty.
		ipAddress = properties.getProperty("IPAddress1");

		if (ipAddress != null) 
		{

			// A missing user or password key adds null at this index, so the lists stay the same
			// length.
			user = properties.getProperty("User1");
			password = properties.getProperty("Password1");
			enablePassword = properties.getProperty("EnablePassword1");

			// Passwords are masked in the log line; only the address and user appear.
			_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 1 Info : "+ ipAddress + ":" + user + ":****:****");

			ipAddressList.add(ipAddress);
			userList.add(user);
			passwordList.add(password);
			enablePasswordList.add(enablePassword);
			
			ipAddress = properties.getProperty("IPAddress2");
			
			if(ipAddress != null)
			{
				user = properties.getProperty("User2");
				password = properties.getProperty("Password2");
				enablePassword = properties.getProperty("EnablePassword2");

				_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 2 Info : "+ ipAddress + ":" + user + ":****:****");
				
				ipAddressList.add(ipAddress);
				userList.add(user);
				passwordList.add(password);
				enablePasswordList.add(enablePassword);
				
				ipAddress = properties.getProperty("IPAddress3");
				
				if(ipAddress != null)
				{
					user = properties.getProperty("User3");
					password = properties.getProperty("Password3");
					enablePassword = properties.getProperty("EnablePassword3");
					
					_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 3 Info : "+ ipAddress + ":" + user + ":****:****");
					
					ipAddressList.add(ipAddress);
					userList.add(user);
					passwordList.add(password);
					enablePasswordList.add(enablePassword);
					
					ipAddress = properties.getProperty("IPAddress4");
					
					if(ipAddress != null)
					{
						user = properties.getProperty("User4");
						password = properties.getProperty("Password4");
						enablePassword = properties.getProperty("EnablePassword4");
						
						_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 4 Info : "+ ipAddress + ":" + user + ":****:****");
						
						ipAddressList.add(ipAddress);
						userList.add(user);
						passwordList.add(password);
						enablePasswordList.add(enablePassword);
						ipAddress = properties.getProperty("IPAddress5");
						
						if(ipAddress != null)
						{
							user = properties.getProperty("User5");
							password = properties.getProperty("Password5");
							enablePassword = properties.getProperty("EnablePassword5");
							
							_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 5 Info : "+ ipAddress + ":" + user + ":****:****");
							
							ipAddressList.add(ipAddress);
							userList.add(user);
							passwordList.add(password);
							enablePasswordList.add(enablePassword);
							ipAddress = properties.getProperty("IPAddress6");
							
							if(ipAddress != null)
							{
								user = properties.getProperty("User6");
								password = properties.getProperty("Password6");
								enablePassword = properties.getProperty("EnablePassword6");
								
								_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 6 Info : "+ ipAddress + ":" + user + ":****:****");
								
								ipAddressList.add(ipAddress);
								userList.add(user);
								passwordList.add(password);
								enablePasswordList.add(enablePassword);
								ipAddress = properties.getProperty("IPAddress7");
								
								if(ipAddress != null)
								{
									user = properties.getProperty("User7");
									password = properties.getProperty("Password7");
									enablePassword = properties.getProperty("EnablePassword7");
									
									_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 7 Info : "+ ipAddress + ":" + user + ":****:****");
									
									ipAddressList.add(ipAddress);
									userList.add(user);
									passwordList.add(password);
									enablePasswordList.add(enablePassword);
									ipAddress = properties.getProperty("IPAddress8");
									
									if(ipAddress != null)
									{
										user = properties.getProperty("User8");
										password = properties.getProperty("Password8");
										enablePassword = properties.getProperty("EnablePassword8");
										
										_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 8 Info : "+ ipAddress + ":" + user + ":****:****");
										
										ipAddressList.add(ipAddress);
										userList.add(user);
										passwordList.add(password);
										enablePasswordList.add(enablePassword);
										ipAddress = properties.getProperty("IPAddress9");

										if(ipAddress != null)
										{
											user = properties.getProperty("User9");
											password = properties.getProperty("Password9");
											enablePassword = properties.getProperty("EnablePassword9");
											
											_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 9 Info : "+ ipAddress + ":" + user + ":****:****");
											
											ipAddressList.add(ipAddress);
											userList.add(user);
											passwordList.add(password);
											enablePasswordList.add(enablePassword);
											// Ten is the last index read; any IPAddress11 or later
											// is ignored.
											ipAddress = properties.getProperty("IPAddress10");
											
											if(ipAddress != null)
											{
												user = properties.getProperty("User10");
												password = properties.getProperty("Password10");
												enablePassword = properties.getProperty("EnablePassword10");
												
												_cpLogger.debug("CPDiscoveryThreadManager : readDeviceListFromFile : Device 10 Info : "+ ipAddress + ":" + user + ":****:****");
												
												ipAddressList.add(ipAddress);
												userList.add(user);
												passwordList.add(password);
												enablePasswordList.add(enablePassword);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
