/*
 * Tracks a persistence lifecycle as integer codes 201 to 207 and permits only changes listed in a
 * fixed transition table. Both constructors pass not-persisted as the second argument to the base
 * class. setState asks supported, which range-checks the code and then looks up the pair of
 * current and new state in a table built once and shared by every instance. A rejected move, or
 * any failure in the base setter, reaches the caller as CPNEStateException.
 */
package com.cisco.cp.frwk.state;

public class CPDBState extends CPNEState
{

	/**
	 * Codes lie strictly between this base and _CP_DB_STATE_END, apart from the 101 to 109
	 * discovery codes and the 301 to 303 feature codes.
	 */
	private static final int _CP_DB_STATE_BASE                     =   200;
   public static final int _CP_DB_STATE_NOT_PERSISTED             = _CP_DB_STATE_BASE + 1;
   public static final int _CP_DB_STATE_PERSISTING                = _CP_DB_STATE_BASE + 2;
   public static final int _CP_DB_STATE_PERSISTED                 = _CP_DB_STATE_BASE + 3;
   public static final int _CP_DB_STATE_PERSISTED_WITH_WARNINGS   = _CP_DB_STATE_BASE + 4;
   public static final int _CP_DB_STATE_PERSISTENCE_FAILED        = _CP_DB_STATE_BASE + 5;
   public static final int _CP_DB_STATE_ERROR_DETECTED            = _CP_DB_STATE_BASE + 6;
   public static final int _CP_DB_STATE_PERSISTENCE_CANCELLED        = _CP_DB_STATE_BASE + 7;
   private static final int _CP_DB_STATE_END                      = _CP_DB_STATE_BASE + 8;

   private static final String _CACHE_PREFIX = "_cpdbstate._CACHE";
   public static final String _CACHE_CP_DB_STATE = _CACHE_PREFIX + "_CP_DB_STATE";  

   private static final String _stateName = "CP DB";
	
	/**
	 * Static, so all instances share one table; it stays null until getValidStatesList first runs.
	 */
	private static CPNEStateList _validStatesList = null;

	public CPDBState()
	{
		super(_CP_DB_STATE_NOT_PERSISTED, _CP_DB_STATE_NOT_PERSISTED);
		setName(_stateName);
	}

	public CPDBState(int newState)
	{
		// The given code is stored without a transition check, so any int can become the starting
		// state.
		super(newState, _CP_DB_STATE_NOT_PERSISTED);
		setName(_stateName);
	}

	/**
	 * Synchronized so that concurrent first callers build the table only once. Nothing leads back
	 * to not-persisted except staying there, and a persisted entity must pass through
	 * error-detected before persisting again.
	 */
	private static synchronized CPNEStateList getValidStatesList()
	{
		if (null != _validStatesList)
			return _validStatesList;

		_validStatesList = new CPNEStateList(_stateName);
		_validStatesList.add(_CP_DB_STATE_NOT_PERSISTED, _CP_DB_STATE_NOT_PERSISTED);
		_validStatesList.add(_CP_DB_STATE_NOT_PERSISTED, _CP_DB_STATE_PERSISTING);
		_validStatesList.add(_CP_DB_STATE_PERSISTING, _CP_DB_STATE_PERSISTED);
		_validStatesList.add(_CP_DB_STATE_PERSISTING, _CP_DB_STATE_PERSISTED_WITH_WARNINGS);
		_validStatesList.add(_CP_DB_STATE_PERSISTING, _CP_DB_STATE_PERSISTENCE_FAILED);
		_validStatesList.add(_CP_DB_STATE_PERSISTING, _CP_DB_STATE_PERSISTENCE_CANCELLED);
		_validStatesList.add(_CP_DB_STATE_PERSISTED, _CP_DB_STATE_ERROR_DETECTED);
		_validStatesList.add(_CP_DB_STATE_PERSISTED_WITH_WARNINGS, _CP_DB_STATE_ERROR_DETECTED);
		_validStatesList.add(_CP_DB_STATE_PERSISTENCE_FAILED, _CP_DB_STATE_PERSISTING);
		_validStatesList.add(_CP_DB_STATE_ERROR_DETECTED, _CP_DB_STATE_PERSISTING);
		_validStatesList.add(_CP_DB_STATE_PERSISTENCE_CANCELLED, _CP_DB_STATE_PERSISTING);

		return _validStatesList;
	}

	public boolean supported(int newState)
	{
		// Example: 200 and 208 are rejected here, while 201 to 207 go on to the table lookup.
		if ((newState <= CPDBState._CP_DB_STATE_BASE) || (newState >= CPDBState._CP_DB_STATE_END))
			return false;

		CPNEStateList validStatesList = CPDBState.getValidStatesList();
		if (null == validStatesList)
			return false;

		// Example: from 202 (persisting) to 203 is listed and passes, but from 201 to 203 is not,
		// because persisting must come first.
		return validStatesList.contains(getState(), newState);
	}

	public void setState(int newState)
		throws CPNEStateException
	{
		// The check runs before the base update, so a rejected move leaves the state unchanged.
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
}
