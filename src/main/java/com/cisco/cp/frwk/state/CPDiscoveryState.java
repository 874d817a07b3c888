/*
 * Tracks a discovery lifecycle as integer codes 101 to 109 and permits only changes listed in a
 * fixed transition table. Both constructors pass not-discovered as the second argument to the base
 * class. setState calls supported, which range-checks the code and then looks up the pair of
 * current and new state in a table built once and shared by every instance. A rejected move
 * surfaces as CPNEStateException. The query helpers at the end read the current code, and
 * discovered() treats three outcomes as success.
 */
package com.cisco.cp.frwk.state;

public class CPDiscoveryState extends CPNEState
{

	/**
	 * Codes lie strictly between this base and _CP_DISCOVERY_STATE_END, so 100 and 110 are both
	 * rejected.
	 */
	private static final int _CP_DISCOVERY_STATE_BASE                     =   100;
   public static final int _CP_DISCOVERY_STATE_NOT_DISCOVERED             = _CP_DISCOVERY_STATE_BASE + 1;
   public static final int _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED        = _CP_DISCOVERY_STATE_BASE + 2;
   public static final int _CP_DISCOVERY_STATE_DISCOVERING                = _CP_DISCOVERY_STATE_BASE + 3;
   public static final int _CP_DISCOVERY_STATE_DISCOVERED                 = _CP_DISCOVERY_STATE_BASE + 4;
   public static final int _CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS   = _CP_DISCOVERY_STATE_BASE + 5;
   public static final int _CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS     = _CP_DISCOVERY_STATE_BASE + 6;
   public static final int _CP_DISCOVERY_STATE_DISCOVERED_FAILED          = _CP_DISCOVERY_STATE_BASE + 7;
   public static final int _CP_DISCOVERY_STATE_ERROR_DETECTED             = _CP_DISCOVERY_STATE_BASE + 8;
   public static final int _CP_DISCOVERY_STATE_DISCOVERY_CANCELLED             = _CP_DISCOVERY_STATE_BASE + 9;
   private static final int _CP_DISCOVERY_STATE_END                       = _CP_DISCOVERY_STATE_BASE + 10;

   private static final String _CACHE_PREFIX = "_cpdiscoverystate._CACHE";
   public static final String _CACHE_CP_DISCOVERY_STATE = _CACHE_PREFIX + "_CP_DISCOVERY_STATE";  

   private static final String _stateName = "CP Discovery";
	
	/**
	 * Static and lazily filled, so every instance consults the same table.
	 */
	private static CPNEStateList _validStatesList = null;

	public CPDiscoveryState()
	{
		super(_CP_DISCOVERY_STATE_NOT_DISCOVERED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		setName(_stateName);
	}

	public CPDiscoveryState(int newState)
	{
		// Any int is accepted as the starting state without a transition check.
		super(newState, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		setName(_stateName);
	}

	/**
	 * Synchronized so that concurrent first callers build the table once; later calls return the
	 * cached list.
	 */
	private static synchronized CPNEStateList getValidStatesList()
	{
		if (null != _validStatesList)
			return _validStatesList;

		_validStatesList = new CPNEStateList(_stateName);
		// Not-discovered and scheduled may repeat themselves, so asking to schedule twice does not
		// throw.
		_validStatesList.add(_CP_DISCOVERY_STATE_NOT_DISCOVERED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_NOT_DISCOVERED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED, _CP_DISCOVERY_STATE_DISCOVERING);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED, _CP_DISCOVERY_STATE_DISCOVERY_CANCELLED);
		// Discovering is the only state that produces an outcome: discovered, with warnings, with
		// errors, failed or cancelled.
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERING, _CP_DISCOVERY_STATE_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERING, _CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERING, _CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERING, _CP_DISCOVERY_STATE_DISCOVERED_FAILED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERING, _CP_DISCOVERY_STATE_DISCOVERY_CANCELLED);
		// Only the three successful outcomes can move to error-detected; failed cannot.
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED, _CP_DISCOVERY_STATE_ERROR_DETECTED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS, _CP_DISCOVERY_STATE_ERROR_DETECTED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS, _CP_DISCOVERY_STATE_ERROR_DETECTED);
		// Every finished state (failed, error-detected, cancelled and the three successes) may be
		// rescheduled or reset to not-discovered; these are the only ways out of them.
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_FAILED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_ERROR_DETECTED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERY_CANCELLED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED, _CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_FAILED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_ERROR_DETECTED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERY_CANCELLED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS, _CP_DISCOVERY_STATE_NOT_DISCOVERED);
		_validStatesList.add(_CP_DISCOVERY_STATE_DISCOVERED, _CP_DISCOVERY_STATE_NOT_DISCOVERED);

		return _validStatesList;
	}

	public boolean supported(int newState)
	{
		// Example: from 103 (discovering) to 104 is listed and passes, but from 101 to 103 is
		// rejected because scheduling must come first.
		if ((newState <= CPDiscoveryState._CP_DISCOVERY_STATE_BASE) || (newState >= CPDiscoveryState._CP_DISCOVERY_STATE_END))
			return false;

		CPNEStateList validStatesList = CPDiscoveryState.getValidStatesList();
		if (null == validStatesList)
			return false;

		return validStatesList.contains(getState(), newState);
	}

	public void setState(int newState)
		throws CPNEStateException
	{
		// The check runs before the base update, so a rejected move leaves the current code
		// unchanged; the message shows both numeric codes.
		if (supported(newState) != true)
		{
			String errMsg = new String("invalid state transition from state " + getState() + " to state " + newState);
			throw new CPNEStateException(errMsg);
		}
		// Any exception from the base setter is rewrapped, so callers handle only
		// CPNEStateException.
		try
		{
			super.setState(newState);
		}
		catch (Exception exp)
		{
			throw new CPNEStateException(exp);
		}
	}

	/**
	 * Each helper compares the current code through the inherited equals overload.
	 */
	public boolean scheduled() { return super.equals(_CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED); }
	public boolean discovering() { return super.equals(_CP_DISCOVERY_STATE_DISCOVERING); }
	/**
	 * Failed (107) is excluded, so a failed discovery reports false here, as do error-detected and
	 * cancelled.
	 */
	public boolean discovered() { 
		return (super.equals(_CP_DISCOVERY_STATE_DISCOVERED) ||
		        super.equals(_CP_DISCOVERY_STATE_DISCOVERED_WITH_WARNINGS) ||
				  super.equals(_CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS));
	}
}
