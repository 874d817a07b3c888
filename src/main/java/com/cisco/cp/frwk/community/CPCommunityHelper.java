package com.cisco.cp.frwk.community;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionError;
import com.cisco.cp.common.execution.CPExecutionFailure;
import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPExecutionResult;
import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.execution.CPExecutionWarning;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNEIPList;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.state.CPDBState;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.frwk.state.CPNEStateException;
import com.cisco.cp.logger.CPPLogger;

import java.util.LinkedList;

/**
 * <p>
 * Description:
 * 	CPCommunityHelper wraps the common community operations.
 * 
 */
public class CPCommunityHelper {

    /** Private reference to the logger */
    private static final CPPLogger _cpLogger= new CPPLogger ("com.cisco.cp.frwk.device.CPCommunityHelper");
    
	/** Private reference to the class singleton */
	private static CPCommunityHelper _SINGLETON = null;
	
	/** DiscoveryStateChangeIPList contains the IP Address of all the device in the community with state change */
	private CPNEIPList _dirtyDiscoveryStateChangeIPList = null;
	
	/** LastDiscoveryStateChangeTimeInMS specifies the time when the last state change happened in the community */
	private volatile long _lastDiscoveryStateChangeTime = 0;
	
	/** Debug/Logging purpose for the ActiveMembersSummary */
	private int _activeMembersSummaryCount = 0;
	
	/** The minimum period to wait for changes */
	private static int _MINIMUM_WAIT_FOR_CHANGE_INTERVAL = 1000;
	
	/** The default period to wait for changes */
   private static int _DEFAULT_WAIT_FOR_CHANGE_INTERVAL = 3*1000;
   
   /** Default wait for change interval */
   private int _defaultWaitForChangeInterval = _DEFAULT_WAIT_FOR_CHANGE_INTERVAL;
	
	/** Operation presenters towards the _dirtyDiscoveryStateChangeIPList */
	private static final int _OPERATION_ADD_TO_LIST = 1;
	/**
	 * These codes are only interpreted by doChangeListOperation, and each selects one private
	 * helper that runs under that method's lock.
	 */
	private static final int _OPERATION_GET_CURRENT_LIST = 2;
	private static final int _OPERATION_GET_CLONED_LIST = 3;
	private static final int _OPERATION_GET_AND_RESET_LIST = 4;
	
	/**
	 * Default constructor.
	 * Do not allow the helper to be instantiated directly.
	 */
	private CPCommunityHelper ()
	{
	}
	
	/**
	 * Get the singleton instance of the community helper.
	 * @return CPCommunityHelper Class Instance.
	 */
	public static synchronized CPCommunityHelper getInstance ()
	{
		// The instance is created lazily on the first call, and the same instance is returned
		// afterwards.
		if (_SINGLETON == null)
		{
			_SINGLETON = new CPCommunityHelper ();
		}
		
		return _SINGLETON;
	}
	
	/**
	 * Helper method to add the ipaddress to the _dirtyDiscoveryStateChangeIPList.
	 * @param ipAddress the ipAddress to add
	 */
	private void _doAddDiscoveryStateChangeIP (String ipAddress)
	{
		if (null == ipAddress)
		{
			return;
		}
		
		// The timestamp is refreshed on every non-null add, even when the address is already in
		// the list.
		_lastDiscoveryStateChangeTime = System.currentTimeMillis ();
		
		if (null == _dirtyDiscoveryStateChangeIPList)
		{
			_dirtyDiscoveryStateChangeIPList = new CPNEIPList ();
		}
		
		// Keeps at most one entry per address, so repeated state changes of one device are
		// reported once until the next reset.
		if (!_dirtyDiscoveryStateChangeIPList.contains (ipAddress))
		{
			_dirtyDiscoveryStateChangeIPList.add (ipAddress);
		}
		
		_cpLogger.debug ("-. _doAddDiscoveryStateChangeIP._lastDiscoveryStateChangeTime=" + _lastDiscoveryStateChangeTime);
		_cpLogger.debug ("-. _doAddDiscoveryStateChangeIP._dirtyDiscoveryStateChangeIPList=" + _dirtyDiscoveryStateChangeIPList);
	}
	
	/**
    * Helper method to return the current _dirtyDiscoveryStateChangeIPList.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   private CPNEIPList _doGetCurrentDiscoveryStateChangeIPList ()
   {
   		// This is the live list, or null before the first add and after each reset. Later adds
   		// change it in place.
   		return _dirtyDiscoveryStateChangeIPList;
   }
   
   /**
    * Helper method to return a cloned _dirtyDiscoveryStateChangeIPList.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   private CPNEIPList _doGetClonedDiscoveryStateChangeIPList ()
   {
   		if (null == _dirtyDiscoveryStateChangeIPList)
   		{
   			return null;
   		}
   		
   		// Returns clone() of the list rather than the list itself, taken under the same lock as
   		// adds and resets.
   		return (CPNEIPList)_dirtyDiscoveryStateChangeIPList.clone();
   }
   
   /**
    * Helper method to return the current _dirtyDiscoveryStateChangeIPList and reset it.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   private CPNEIPList _doGetAndResetDiscoveryStateChangeIPList ()
   {
   		CPNEIPList ipList = _dirtyDiscoveryStateChangeIPList;
   		// After a reset the field is null. The next add creates a new list, so a list returned
   		// here never receives later additions.
   		_dirtyDiscoveryStateChangeIPList = null;
   		
   		return ipList;
   }
	
	/**
	 * Helper common procedure for adding/getting operations to the _dirtyDiscoveryStateChangeIPList.
	 * @param operation integer to capture the requested operation type.
	 * @param arg1 Object first argument.
	 * @return CPNEIPList that containing the IP address of all device with state changes
	 */
	private synchronized CPNEIPList doChangeListOperation (int operation, Object arg1)
	{
		// Logs every call, including the clone reads made once per sleep interval by the wait
		// loop.
		_cpLogger.notify ("-. CPCommunityHelper.doChangeListOperation.operation=" + operation + ".arg1=" + arg1);
		
		if (_OPERATION_ADD_TO_LIST == operation)
		{
			if (null == arg1)
			{
				// A null address leaves both the list and the timestamp untouched.
				return null;
			}
			
			_doAddDiscoveryStateChangeIP ((String)arg1);
			
			return _doGetCurrentDiscoveryStateChangeIPList ();
		}
		if (_OPERATION_GET_CURRENT_LIST == operation)
		{
			return _doGetCurrentDiscoveryStateChangeIPList ();
		}
		if (_OPERATION_GET_CLONED_LIST == operation)
		{
			return _doGetClonedDiscoveryStateChangeIPList ();
		}
      if (_OPERATION_GET_AND_RESET_LIST == operation)
      {
         return _doGetAndResetDiscoveryStateChangeIPList ();
      }
		
		// Any operation code other than the four defined ones returns null.
		return null;		
	}
	
	/**
    * Add the ipAddress to the _dirtyDiscoveryStateChangeIPList.
    * @param ipAddress the ipAddress to add.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   public CPNEIPList addDiscoveryStateChangeIP (String ipAddress)
   {
   		return doChangeListOperation (_OPERATION_ADD_TO_LIST, ipAddress);
   }
   
   /**
    * Get the current _dirtyDiscoveryStateChangeIPList.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   public CPNEIPList getCurrentDiscoveryStateChangeIPList ()
   {
   		return doChangeListOperation (_OPERATION_GET_CURRENT_LIST, null);
   }
   
   /**
    * Get a clone of the _dirtyDiscoveryStateChangeIPList.
    * @return CPNEIPList clone of the list that containing the IP address of all device with state changes.
    */
   public CPNEIPList getClonedDiscoveryStateChangeIPList ()
   {
   		return doChangeListOperation (_OPERATION_GET_CLONED_LIST, null);
   }
   
   /**
    * Check if the community members had any state changes.
    * @return true if there any state changes, else false.
    */
   public boolean hasDiscoveryStateChanges ()
   {
   		// A null list and an empty list both mean no pending changes.
   		CPNEIPList ipList = getClonedDiscoveryStateChangeIPList ();
   		if (null == ipList)
   		{
   			return false;
   		}
   		
   		if (ipList.size () <= 0)
   		{
   			return false;
   		}   	
   		
   		return true;
   }
   
   /**
    * Check if the community members had any state changes within the elapsed time.
    * @param elapsedTime max elapsed time in milliseconds to check with.
    * @return true if there any state changes, else false.
    */
   public boolean hasDiscoveryStateChangesWithinElapsedTime (long elapsedTime)
   {
   		// Both values are wall-clock milliseconds. For example, a last change at 10,000 and now at
   		// 12,500 gives 2,500, which is within an elapsedTime of 3,000, so the result is true.
   		// Before any change the stored time is 0, so the difference is the whole epoch offset and
   		// the result is false for any realistic elapsedTime. A reset of the list does not clear
   		// the stored time.
   		long lastElapsed = System.currentTimeMillis () - _lastDiscoveryStateChangeTime;
   		if (lastElapsed > elapsedTime)
   		{
   			return false;
   		}
   		
   		return true;   	
   }
   
   /**
    * Set the default wait interval for checking for state changes.
    * @param defaultWaitForChangeInterval default wait interval for state changes in milliseconds.
    */
   public void setDefaultWaitForChangeInterval (int defaultWaitForChangeInterval)
   {
   		// The value is not checked against the minimum. It is used whenever a caller passes an
   		// interval under 1000 ms.
   		_defaultWaitForChangeInterval = defaultWaitForChangeInterval;
   		_cpLogger.debug ("-. setDefaultWaitForChangeInterval.defaultWaitForChangeInterval=" + defaultWaitForChangeInterval);
   }
   
   /**
    * Blocking wait for some state change in community members.
    * @param waitInterval the time to wait for between state change checks in milliseconds.
    */
   public void waitUntilDiscoveryStateChanges (int waitInterval)
   {
   		_cpLogger.start ("CPCommunityHelper.waitUntilDiscoveryStateChanges");
   		
   		int sleepInterval = waitInterval;
   		// Any interval under the 1000 ms minimum falls back to the configurable default, not to
   		// the minimum. For example, 500 or 0 gives 3000 ms unless setDefaultWaitForChangeInterval
   		// changed it.
   		if (sleepInterval < _MINIMUM_WAIT_FOR_CHANGE_INTERVAL)
   		{
   			sleepInterval = _defaultWaitForChangeInterval;
   		}
   		
   		// Returns at once if changes are already pending. This loop only reads a clone of the list
   		// and never resets it, so several waiters can all see the same changes.
   		while (!hasDiscoveryStateChanges ())
   		{
   			try
   			{
   				// An interrupt restores the thread's interrupt flag and ends the wait. Any other
   				// exception from sleep is caught, and the loop goes on to the next check.
   				Thread.sleep (sleepInterval);
   			} catch (InterruptedException exp) {
   				Thread.currentThread ().interrupt ();
   				break;
   			} catch (Exception exp) {}   			
   		}
   		
   		_cpLogger.stop ("CPCommunityHelper.waitUntilDiscoveryStateChanges");   		
   }
   
   /**
    * Get the current _dirtyDiscoveryStateChangeIPList and reset it.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   public CPNEIPList getAndResetDiscoveryStateChangeIPList ()
   {
   		return doChangeListOperation (_OPERATION_GET_AND_RESET_LIST, null);
   }
   
   /**
    * Blocking wait for some state change in community members.
    * After that the currentDiscoveryStateChangeList is returned and reset.
    * @param waitInterval the time to wait for between state change checks in milliseconds.
    * @return CPNEIPList that containing the IP address of all device with state changes.
    */
   public CPNEIPList waitAndResetDiscoveryStateChangeIPList (int waitInterval)
   {
   		_cpLogger.start ("CPCommunityHelper.waitAndResetDiscoveryStateChangeIPList");
   		
		// Waits first and resets second, outside a single lock. Addresses added between the two
		// calls are still in the returned list, because the reset takes whatever list exists at
		// that moment.
		waitUntilDiscoveryStateChanges (waitInterval);
		CPNEIPList ipList = getAndResetDiscoveryStateChangeIPList ();
		
   		_cpLogger.stop ("CPCommunityHelper.waitAndResetDiscoveryStateChangeIPList");
   		return ipList;
   }
   
   /**
    * Blocking wait for some state change in community members.
    * After that the currentDiscoveryStateChangeList is reset.
    * @param waitInterval the time to wait for between state change checks.
    */
   public void waitAndResetDiscoveryStateChanges (int waitInterval)
   {
   		waitAndResetDiscoveryStateChangeIPList (waitInterval);
   }
   
   /**
    * Blocking wait for some state change in community members.
    * After that the currentDiscoveryStateChangeList is reset.
    * The default wait interval is used between state change checks.
    */
   public void waitAndResetDiscoveryStateChanges ()
   {
   		// 0 is below the minimum, so the default wait interval applies.
   		waitAndResetDiscoveryStateChangeIPList (0);
   }
	
	/**
	 * Returns the list of active community members.
	 * @return CPNEList the list of active community members.
	 */
	public CPNEList getAllActiveMembersList ()
	{
		CPCommunityManager activeCommunity = CPCommunityDirector.getInstance ().getActiveCommunity ();
		if (null == activeCommunity)
		{
			return null;
		}
		
		// Null when there is no active community or it has no member list.
		CPNEList activeMembersList = activeCommunity.getAllMembers ();
		if (null == activeMembersList)
		{
			return null;
		}
		
		return activeMembersList;
	}
	
	/**
	 * Returns the list of active community ipaddresses.
	 * @return CPNEIPList the list of active community member ipaddresses.
	 */
	public CPNEIPList getAllActiveIPList ()
	{
		CPNEList activeMembersList = getAllActiveMembersList ();
		if (null == activeMembersList)
		{
			return null;
		}
		
		CPNEIPList ipList = new CPNEIPList ();
		int size = activeMembersList.size ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityMember member = (CPCommunityMember) activeMembersList.get (index);
			// new String throws NullPointerException if a member has a null host address.
			String ipAddress = new String (member.getHostIPAddress ());
			ipList.add (ipAddress);
		}
		
		return ipList;
	}
	
	/**
	 * Helper methos to get the active member by ipaddress.
	 * @param ipAddress member ip address to search for.
	 * @return CPCommunityMember member with the requested member ipaddress
	 */
	public CPCommunityMember getActiveMemberByIPAddress (String ipAddress)
	{
		if (null == ipAddress)
		{
			return null;
		}
		
		CPCommunityManager activeCommunity = CPCommunityDirector.getInstance ().getActiveCommunity ();
		if (null == activeCommunity)
		{
			return null;
		}
		
		return (CPCommunityMember)activeCommunity.getNEByIPAddress (ipAddress);
	}
	
	/**
	 * Retrieves the list of community members for each IPAddress in the ipList.
	 * @param ipList the IPAddress list.
	 * @return CPNEList, the list of community members for each IPAddress in the ipList.
	 */
	public CPNEList getActiveMembersByIPList (CPNEIPList ipList)
	{
		if (null == ipList)
		{
			return null;
		}
		
		int size = ipList.size ();
		// An empty input gives null, not an empty list, so callers see null for both the null and
		// the empty case.
		if (0 == size)
		{
			return null;
		}
		
		CPNEList memberList = new CPNEList ();
		
		for (int index=0; index<size; index++)
		{
			String ipAddress = (String)ipList.get (index);
			CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
			
			// An address with no active member adds a null entry, so the result keeps the size and
			// order of ipList.
			memberList.add (member);
		}
		
		return memberList;
	}
	
	/**
	 * Proxy method to set the discovery state cache.
	 * @param member the community member.
	 * @param discoveryState the discovery state to be saved.
	 */
	public void setDiscoveryStateCache (CPCommunityMember member, CPDiscoveryState discoveryState)
	{
		CPNEHelper.setDiscoveryStateCache (member, discoveryState);
	}
	
	/**
	 * Proxy method to return the cached discovery state.
	 * @param member the community member.
	 * @return CPDiscoveryState the cached discovery state
	 */
	public CPDiscoveryState getDiscoveryStateCache (CPCommunityMember member)
	{
		return CPNEHelper.getDiscoveryStateCache (member);
	}
	
	/**
	 * Helper method to set the DiscoveryState of the CommunityMember.
	 * In addition, the DiscoveryStateChangeIPList is also updated with the member IPAddress.
	 */
	public void setDiscoveryState (CPCommunityMember member, int newState) throws Exception
	{
		if (null == member)
		{
			return;
		}
		
		// The state is set before the address is recorded. If setting the state throws, the change
		// list is left unchanged.
		CPNEHelper.setDiscoveryState (member, newState);
		String ipAddress = member.getHostIPAddress ();
		
		// A member with a null host address is not recorded, because adds ignore null.
		addDiscoveryStateChangeIP (ipAddress);
	}
	
	/**
	 * Returns the discovery state of the community member.
	 * @param member the community member.
	 * @return int returns the current discovery state.
	 */
	public int getDiscoveryState (CPCommunityMember member)
	{
		return CPNEHelper.getDiscoveryState (member);
	}
	
	/**
	 * Helper methos to check if the specified community member is in scheduled discovery state.
	 * @param member the community member.
	 */
	public boolean scheduled (CPCommunityMember member)
	{
		return CPNEHelper.scheduled (member);
	}
	
	/**
	 * Helper methos to check if the specified community member is in discovering state.
	 * @param member the community member.
	 */
	public boolean discovering (CPCommunityMember member)
	{
		return CPNEHelper.discovering (member);
	}
	
	/**
	 * Helper methos to check if the specified community member is in discovered state.
	 * @param member the community member.
	 */
	public boolean discovered (CPCommunityMember member)
	{
		return CPNEHelper.discovered (member);
	}
	
	/**
   * Set the DiscoveryState of the active community member.
   * In addition, the DiscoveryStateChangeIPList is also updated with the member IPAddress.
   * @param deviceIPAddress the community member to be set.
   * @param newState the new state.
   */
  public void setActiveMemberDiscoveryState (String deviceIPAddress, int newState) throws Exception
  {
  		// A null or unknown address both lead to the CPNEStateException below.
  		CPCommunityMember member = getActiveMemberByIPAddress (deviceIPAddress);
  		
   	if (null == member)
   	{
   		String errMsg = new String ("The device with IPAddress :" + deviceIPAddress + " is not a member of active community.");
   		_cpLogger.error ("CPCommunityHelper.setActiveMemberDiscoveryState error : " + errMsg);
   		throw new CPNEStateException (errMsg);
  		}
  		
  		setDiscoveryState (member, newState);
  }
  
  /**
   * Get the DiscoveryState of the active community member.
   * @param deviceIPAddress the community member to be checked.
   * @return int the activr discovery state.
   */
   public int getActiveMemberDiscoveryState (String deviceIPAddress) throws Exception
   {
   	CPCommunityMember member = getActiveMemberByIPAddress (deviceIPAddress);
   	
   	if (null == member)
   	{
   		String errMsg = new String ("The device with IPAddress :" + deviceIPAddress + " is not a member of active community.");
   		_cpLogger.error ("CPCommunityHelper.getActiveMemberDiscoveryState error : " + errMsg);
   		throw new CPNEStateException (errMsg);
   	}
   		
   	return getDiscoveryState (member);
   }
   
   /**
    * Returns the list of active community ipaddresses that are in scheduled or dicovering discovery state.
    * @return CPNEIPList the list of active community member ipaddresses that are in scheduled or dicovering discovery state.
	*/
	public CPNEIPList getScheduledOrDiscoveringActiveIPList ()
	{
		CPNEList activeMembersList = getAllActiveMembersList ();
		if (null == activeMembersList)
		{
			return null;
		}
		
		CPNEIPList scheduledOrDiscoveringIPList = new CPNEIPList ();
		int size = activeMembersList.size ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityMember member = (CPCommunityMember) activeMembersList.get (index);
			
			// Members in either the scheduled or the discovering state are kept.
			if (scheduled (member) || (discovering (member)))
			{
				String ipAddress = new String (member.getHostIPAddress ());
				scheduledOrDiscoveringIPList.add (ipAddress);
			}
		}
		
		_cpLogger.debug ("-. getDiscoveredActiveIPList.scheduledOrDiscoveringIPList=" + scheduledOrDiscoveringIPList);
		// An empty result is returned as null. Callers never receive an empty list from this
		// method.
		if (scheduledOrDiscoveringIPList.size () <= 0)
		{
			return null;
		}	
		
		return scheduledOrDiscoveringIPList;
	}
	
	/**
	 * Returns the list of active community ipaddresses that are discovered.
	 * @return CPNEIPList the list of discovered active community member ipaddresses.
	 */
	public CPNEIPList getDiscoveredActiveIPList ()
	{
		CPNEList activeMembersList = getAllActiveMembersList ();
		if (null == activeMembersList)
		{
			return null;
		}
		
		CPNEIPList discoveredIPList = new CPNEIPList ();
		int size = activeMembersList.size ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityMember member = (CPCommunityMember) activeMembersList.get (index);
			
			if (discovered (member))
			{
				String ipAddress = new String (member.getHostIPAddress ());
				discoveredIPList.add (ipAddress);
			}
		}
		
		_cpLogger.debug ("-. getDiscoveredActiveIPList.discoveredIPList=" + discoveredIPList);
		if (discoveredIPList.size () <= 0)
		{
			return null;
		}	
		
		return discoveredIPList;
	}

	/**
	 * Proxy method to set the dbstate cache.
	 * @param member the community member.
	 * @param dbState the dbstate to be saved.
	 */
	public void setDBStateCache (CPCommunityMember member, CPDBState dbState)
	{
		CPNEHelper.setDBStateCache (member, dbState);
	}
	
	/**
	 * Proxy method to return the cached dbstate.
	 * @param member the community member.
	 * @return CPDBState the cached dbstate
	 */
	public CPDBState getDBStateCache (CPCommunityMember member)
	{
		return CPNEHelper.getDBStateCache (member);
	}
	
	/**
	 * Helper method to set the DBState of the CommunityMember.
	 */
	public void setDBState (CPCommunityMember member, int newState) throws Exception
	{
		CPNEHelper.setDBState (member, newState);
	}
	
	/**
	 * Returns the db state of the community member.
	 * @param member the community member.
	 * @return int returns the current db state.
	 */
	public int getDBState (CPCommunityMember member)
	{
		return CPNEHelper.getDBState (member);
	}
	
	/**
	 * Proxy method to CPFeatureHelper.
	 * Resynchs all the supported feature states between the specified devices.
	 * @param fromDevice the device from which to copy the states.
	 * @param toMember the CPCommunityMember.
	 */
	public void syncAllFeatureStates (CPCommonDevice fromDevice, CPCommunityMember toMember) throws Exception
	{
		CPFeatureHelper.syncAllFeatureStates (fromDevice, toMember);
	}
	
	/**
	 * Resynchs all the supported feature states between the device and the active member with the same ip address.
	 * @param fromDevice the device from which to copy the states.
	 */
	public void syncAllFeatureStates (CPCommonDevice fromDevice) throws Exception
	{
		// fromDevice must not be null. Only a null address or an address that is not an active
		// member is skipped silently.
		String ipAddress = fromDevice.getHostIPAddress ();
		if (null == ipAddress)
		{
			return;
		}
		
		CPCommunityMember toMember = getActiveMemberByIPAddress (ipAddress);
		if (null == toMember)
		{
			return;
		}
		
		syncAllFeatureStates (fromDevice, toMember);
	}
	
	/**
	 * Returns the list of active community ipaddresses whose security feature is ready.
	 * @param onlyDiscoveredOnes only choose from the discovered devices in the active community.
	 * @return CPNEIPList the list of active community members with ready security feature.
	 */
	private CPNEIPList getActiveSecurityReadyIPList (boolean onlyDiscoveredOnes)
	{
		CPNEList activeMembersList = null;
		
		if (onlyDiscoveredOnes)
		{
			// If no members are discovered, the discovered list is null, getActiveMembersByIPList
			// returns null, and so does this method. Discovered members are looked up again by
			// address to get member objects.
			activeMembersList = getActiveMembersByIPList (getDiscoveredActiveIPList ());
		}
		else
		{
			activeMembersList = getAllActiveMembersList ();
		}
		
		
		if (null == activeMembersList)
		{
			return null;
		}
		
		CPNEIPList securityReadyIPList = new CPNEIPList ();
		int size = activeMembersList.size ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityMember member = (CPCommunityMember) activeMembersList.get (index);
			
			if (CPFeatureHelper.securityFeatureReady (member))
			{
				String ipAddress = new String (member.getHostIPAddress ());
				securityReadyIPList.add (ipAddress);
			}
		}
		
		_cpLogger.debug ("-. getActiveSecurityReadyIPList.securityReadyIPList=" + securityReadyIPList);
		
		// Like the other filtered lists, an empty result is returned as null.
		if (securityReadyIPList.size () <= 0)
		{
			return null;
		}
		
		return securityReadyIPList;
	}
	
	/**
	 * Returns the list of active community ipaddresses whose security feature is ready.
	 * @return CPNEIPList the list of active community members with ready security feature.
	 */
	public CPNEIPList getAllActiveSecurityReadyIPList ()
	{
		return getActiveSecurityReadyIPList (false);
	}
	
	/**
	 * Same as getAllActiveSecurityReadyIPList, but limited to members in the discovered state.
	 */
	public CPNEIPList getDiscoveredActiveSecurityReadyIPList ()
	{
		return getActiveSecurityReadyIPList (true);
	}
	
	/**
	 * Returns the list of active community ipaddresses whose voice feature is ready.
	 * @param onlyDiscoveredOnes only choose from the discovered devices in the active community.
	 * @return CPNEIPList the list of active community members with ready voice feature.
	 */
	private CPNEIPList getActiveVoiceReadyIPList (boolean onlyDiscoveredOnes)
	{
		CPNEList activeMembersList = null;
		
		if (onlyDiscoveredOnes)
		{
			activeMembersList = getActiveMembersByIPList (getDiscoveredActiveIPList ());
		}
		else
		{
			activeMembersList = getAllActiveMembersList ();
		}
		
		
		if (null == activeMembersList)
		{
			return null;
		}
		
		CPNEIPList voiceReadyIPList = new CPNEIPList ();
		int size = activeMembersList.size ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityMember member = (CPCommunityMember) activeMembersList.get (index);
			
			if (CPFeatureHelper.voiceFeatureReady (member))
			{
				String ipAddress = new String (member.getHostIPAddress ());
				voiceReadyIPList.add (ipAddress);
			}
		}
		
		_cpLogger.debug ("-. getActiveVoiceReadyIPList.voiceReadyIPList=" + voiceReadyIPList);
		
		if (voiceReadyIPList.size () <= 0)
		{
			return null;
		}
		
		return voiceReadyIPList;
	}
	
	/**
	 * Returns the list of active community ipaddresses whose voice feature is ready.
	 * @return CPNEIPList the list of active community members with ready voice feature.
	 */
	public CPNEIPList getAllActiveVoiceReadyIPList ()
	{
		return getActiveVoiceReadyIPList (false);
	}
	
	/**
	 * Same as getAllActiveVoiceReadyIPList, but limited to members in the discovered state.
	 */
	public CPNEIPList getDiscoveredActiveVoiceReadyIPList ()
	{
		return getActiveVoiceReadyIPList (true);
	}
	
	/**
	 * Resets the executionResultList for the specified member.
	 * @param member the CPCommunityMember.
	 */
	public void resetExecutionResultList (CPCommunityMember member)
	{
		CPDeviceHelper.getInstance ().resetExecutionResultList (member);
	}
	
	/**
	 * Resets the executionResultList for the specified member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 */
	public void resetActiveExecutionResultList (String ipAddress)
	{
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			return;
		}
		
		// A null or unknown address is ignored, with nothing logged.
		CPDeviceHelper.getInstance ().resetExecutionResultList (member);
	}
	
	/**
	 * Set the executionResultList for the specified member.
	 * @param member the CPCommunityMember.
	 * @param cpExecutionResultList the Result List to add to the CPCommunityMember ResultList.
	 */
	public void setExecutionResultList (CPCommunityMember member, CPExecutionResultList cpExecutionResultList)
	{
		CPDeviceHelper.getInstance ().setExecutionResultList (member, cpExecutionResultList);
	}
	
	/**
	 * Return the cached executionResultList for the specified member.
	 * @param member the CPCommunityMember.
	 * @return executionResultList the CPCommunityMember ResultList.
	 */
	public CPExecutionResultList getExecutionResultList (CPCommunityMember member)
	{
		return CPDeviceHelper.getInstance ().getExecutionResultList (member);
	}
	
	/**
	 * Add an executionResult to the specified member resultList.
	 * @param member CPCommunityMember
	 * @param cpExecutionResult the result to add to the CPCommunityMember ResultList.
	 * @return true if the execution result is successfully added.
	 */
	public boolean addExecutionResult (CPCommunityMember member, CPExecutionResult cpExecutionResult)
	{
		return CPDeviceHelper.getInstance ().addExecutionResult (member, cpExecutionResult);		
	}
	
	/**
	 * Adds the executionResults in the executionResultList to the specified member
	 * @param executionResultList the ResultList to add to the CPCommunityMember ResultList.
	 * @param toMember the CPCommunityMember.
	 * @return true if the execution result is successfully merged.
	 */
	public boolean mergeExecutionResults (CPExecutionResultList executionResultList, CPCommunityMember  toMember)
	{
		return CPDeviceHelper.getInstance ().mergeExecutionResults (executionResultList, toMember);
	}
	
	/**
	 * Merge the execution results of the device into the member.
	 * @param fromDevice the device from which to copy the executionResultList.
	 * @param toMember the CPCommunityMember.
	 * @return true if the execution result is successfully merged.
	 */
	public boolean mergeExecutionResults (CPCommonDevice fromDevice, CPCommunityMember toMember)
	{
		return CPDeviceHelper.getInstance ().mergeExecutionResults (fromDevice, toMember);
	}
	
	public boolean mergeExecutionResults (CPCommonDevice fromDevice)
	{
		_cpLogger.start ("CPCommunityHelper.mergeExecutionResults"); 
		
		if (null == fromDevice)
		{
			_cpLogger.error ("-. CPCommunityHelper.mergeExecutionResults.fromDevice=null");
			// Failure paths end the log scope with abort; only the success path calls stop.
			_cpLogger.abort ("CPCommunityHelper.mergeExecutionResults");
			
			return false;
		}
		
		String ipAddress = fromDevice.getHostIPAddress ();
		if (null == ipAddress)
		{
			_cpLogger.error ("-. CPCommunityHelper.mergeExecutionResults.ipAddress=null");
			_cpLogger.abort ("CPCommunityHelper.mergeExecutionResults");
			
			return false;
		}
		
		CPCommunityManager activeCommunity = CPCommunityDirector.getInstance ().getActiveCommunity ();
		if (null == activeCommunity)
		{
			_cpLogger.error ("-. CPCommunityHelper.mergeExecutionResults.activeCommunity=null");
			_cpLogger.abort ("CPCommunityHelper.mergeExecutionResults");
			
			return false;
		}
		
		// Looks up the member directly in the community rather than through
		// getActiveMemberByIPAddress, so each missing step is logged with its own error and abort.
		CPCommunityMember member = activeCommunity.getMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.error ("-. CPCommunityHelper.mergeExecutionResults.member=null");
			_cpLogger.abort ("CPCommunityHelper.mergeExecutionResults");
			
			return false;
		}
		
		// The merge result is passed through unchanged.
		boolean retCode = CPDeviceHelper.getInstance ().mergeExecutionResults (fromDevice, member);
		_cpLogger.stop ("CPCommunityHelper.mergeExecutionResults"); 
		
		return retCode;
	}
	
	/**
	 * Proxy method to CPDeviceHelper.
	 * Returns the feature failures for this member.
	 * @return executionResultList the ResultList for the specified member.
	 */
	public CPExecutionResultList getFeatureFailures (CPCommunityMember member)
	{
		return CPDeviceHelper.getInstance ().getFeatureFailures (member);
	}
	
	/**
	 * Check for feature failures for this member.
	 * @return boolean return true if there is any execution failures.
	 */
	public boolean hasFeatureFailures (CPCommunityMember member)
	{
		CPExecutionResultList failureList = getFeatureFailures (member);
		// A null list and an empty list both count as no failures.
		if ((null == failureList) || (failureList.size () <= 0))
		{
			return false;
		}
		
		return true;		
	}
	
	/**
	 * Add the specified feature failure to this member.
	 * @param member the CPCommunityMember.
	 * @param cpFailure the failure to add to the CPCommunityMember ResultList.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addFeatureFailure (CPCommunityMember member, CPExecutionFailure cpFailure)
	{
		return CPDeviceHelper.getInstance ().addFeatureFailure (member, cpFailure);
	}
	
	/**
	 * Proxy method to CPDeviceHelper.
	 * Returns the feature failures for the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @return executionResultList the ResultList for the specified member.
	 */
	public CPExecutionResultList getActiveFeatureFailures (String ipAddress)
	{
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.getActiveFeatureFailures.member=null");
			return null;
		}
		
		return CPDeviceHelper.getInstance ().getFeatureFailures (member);
	}
	
	/**
	 * Check for feature failures for the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @return boolean return true if there is any execution failures or no such active member.
	 */
	public boolean hasActiveFeatureFailures (String ipAddress)
	{
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.hasActiveFeatureFailures.member=null");
			// An unknown address yields true here, while the add methods below return false for
			// the same case.
			return true;
		}
		
		return hasFeatureFailures (member);				
	}
	
	/**
	 * Add the specified feature failure to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param cpFailure the failure to add to the CPCommunityMember ResultList.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addActiveFeatureFailure (String ipAddress, CPExecutionFailure cpFailure)
	{
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveFeatureFailure.member=null");
			return false;
		}
		
		boolean retCode = addFeatureFailure (member, cpFailure);
		
		if (discovered (member))
		{
			try
			{
				// The state value 108 is set only when the member is currently discovered; members
				// in any other state keep their state. Going through setDiscoveryState also
				// records the member's address in the change list, so waiters wake up for this
				// failure.
				setDiscoveryState (member, 108);
			}
			catch (Exception exp)
			{
				_cpLogger.error ("-X CPCommunityHelper.addActiveFeatureFailure.exp=" + ExceptionUtil.exGetStackTrace (exp));
				// The failure was already added by this point, but the method still reports false
				// when the state change throws.
				return false;
			}
		}
		
		// Otherwise returns the result of adding the failure, whether or not the state was
		// changed.
		return retCode;
	}
	
	/**
	 * Add an execution failure to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param opType the execution failure type.
	 * @param executionMsg the execution failure message.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addActiveExecutionFailure (String ipAddress, int opType, String executionMsg)
	{
		// A null message is rejected before the member is looked up.
		if (null == executionMsg)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionFailure.executionMsg=null");
			return false;
		}
		
		CPExecutionFailure cpFailure = new CPExecutionFailure (opType, executionMsg);
		_cpLogger.debug ("-. CPCommunityHelper.addActiveExecutionFailure.cpFailure=" + cpFailure);
		
		// Failures go through addActiveFeatureFailure, so they can also move a discovered member
		// to state 108. Errors, warnings and infos below never change the discovery state.
		return addActiveFeatureFailure (ipAddress, cpFailure);
	}
	
	/**
	 * Add the specified execution error to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param opType the execution error type.
	 * @param executionMsg the execution error message.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addActiveExecutionError (String ipAddress, int opType, String executionMsg)
	{
		if (null == executionMsg)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionError.executionMsg=null");
			return false;
		}
		
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionError.member=null");
			return false;
		}
		
		CPExecutionError cpError = new CPExecutionError (opType, executionMsg);
		_cpLogger.debug ("-. CPCommunityHelper.addActiveExecutionError.cpError=" + cpError);
		
		// Only the result list is changed; the discovery state and the change list are not
		// touched.
		return CPDeviceHelper.getInstance ().addExecutionResult (member, cpError);
	}
	
	/**
	 * Add the specified execution warning to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param opType the execution warning type.
	 * @param executionMsg the execution warning message.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addActiveExecutionWarning (String ipAddress, int opType, String executionMsg)
	{
		if (null == executionMsg)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionWarning.executionMsg=null");
			return false;
		}
		
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionWarning.member=null");
			return false;
		}
		
		CPExecutionWarning cpWarning = new CPExecutionWarning (opType, executionMsg);
		_cpLogger.debug ("-. CPCommunityHelper.addActiveExecutionWarning.cpWarning=" + cpWarning);
		
		return CPDeviceHelper.getInstance ().addExecutionResult (member, cpWarning);
	}
	
	/**
	 * Add the specified execution info to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param opType the execution info type.
	 * @param executionMsg the execution info message.
	 * @return true if successfully added. false otherwise.
	 */
	public boolean addActiveExecutionInfo (String ipAddress, int opType, String executionMsg)
	{
		if (null == executionMsg)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionInfo.executionMsg=null");
			return false;
		}
		
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.addActiveExecutionInfo.member=null");
			return false;
		}
		
		CPExecutionInfo cpInfo = new CPExecutionInfo (opType, executionMsg);
		_cpLogger.debug ("-. CPCommunityHelper.addActiveExecutionInfo.cpInfo=" + cpInfo);
		
		return CPDeviceHelper.getInstance ().addExecutionResult (member, cpInfo);
	}

	/**
	 * Adds the executionResults in the executionResultList to the active member with the specified ipaddress.
	 * @param ipAddress member ip address.
	 * @param executionResultList the ResultList to add to the CPCommunityMember ResultList.
	 * @return true if the execution result have been merged successfully.
	 */
	public boolean mergeActiveExecutionResults (String ipAddress, CPExecutionResultList executionResultList)
	{
		CPCommunityMember member = getActiveMemberByIPAddress (ipAddress);
		if (null == member)
		{
			_cpLogger.debug ("-X CPCommunityHelper.mergeActiveExecutionResults.member=null");
			return false;
		}
		
		return CPDeviceHelper.getInstance ().mergeExecutionResults (executionResultList, member);
	}
	
	/**
	 * Returns the memberslist corresponding the specified hostipaddress.
	 * @param ipAddress the host ip address.
	 * @return CPNEList the memberslist corresponding the specified hostip address.
	 */
	public CPNEList getMembersListByIPAddress (String ipAddress)
	{
		// Searches every community, not only the active one.
		LinkedList allCommunityList = CPCommunityDirector.getInstance ().getAllCommunities ();
		if (null == allCommunityList)
		{
			return null;
		}
		
		int size = allCommunityList.size ();
		if (size <= 0)
		{
			return null;
		}
		
		int foundCount = 0;
		CPNEList memberList = new CPNEList ();
		
		for (int index=0; index<size; index++)
		{
			CPCommunityManager cpCommunity = (CPCommunityManager) allCommunityList.get (index); 
			// Each community contributes at most one member, so the result has one entry per
			// community that contains the address.
			CPCommunityMember cpMember = cpCommunity.getMemberByIPAddress (ipAddress);
			
			if (null == cpMember)
			{
				continue;
			}
			
			foundCount++;
			memberList.add (cpMember);
		}
		
		// foundCount always equals the list size here, so no match returns null and never an empty
		// list.
		if (foundCount <= 0)
		{
			return null;
		}
		
		return memberList;
	}
   
   /**
    * Checks if the specified host ip address is a member of any community.
    * @param ipAddress the host ip address.
    * @return boolean true if the ip address is a member, false otherwise.
    */
   public boolean memberExists (String ipAddress)
   {
      // Returns false both when there are no communities and when no community has the address.
      CPNEList memberList = getMembersListByIPAddress (ipAddress);
      if (null == memberList)
      {
         return false;
      }
      
      if (memberList.size () > 0)
      {
         return true;
      }
      
      return false;
   }
	
	/**
	 * Returns a text summary of the active community member lists.
	 * @return String the summary text.
	 */
	public String getActiveMembersSummary ()
	{
		// Numbers each summary so that consecutive log entries can be told apart.
		_activeMembersSummaryCount++;
		
		StringBuffer stringBuffer = new StringBuffer ();
		stringBuffer.append ("Community Members Summary #" + _activeMembersSummaryCount);
		
		stringBuffer.append ("\n AllActiveIPList=" + getAllActiveIPList ());
		// Reads the change list without resetting it, so building a summary leaves pending changes
		// for waiters. Lists that are null or empty print as null.
		stringBuffer.append ("\n DiscoveryStateChangeIPList=" + getClonedDiscoveryStateChangeIPList ());
		stringBuffer.append ("\n DiscoveredActiveIPList=" + getDiscoveredActiveIPList ());
		
		stringBuffer.append ("\n AllActiveSecurityReadyIPList=" + getAllActiveSecurityReadyIPList ());
		stringBuffer.append ("\n DiscoveredActiveSecurityReadyIPList=" + getDiscoveredActiveSecurityReadyIPList ());
		
      stringBuffer.append ("\n AllActiveVoiceReadyIPList=" + getAllActiveVoiceReadyIPList ());
      stringBuffer.append ("\n DiscoveredActiveVoiceReadyIPList=" + getDiscoveredActiveVoiceReadyIPList ());
      
		return stringBuffer.toString ();
	}	
}
