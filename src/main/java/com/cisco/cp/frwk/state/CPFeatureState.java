/*
 * Base lifecycle for named features, with codes 301 to 303 for unavailable, ready and disabled.
 * The caller supplies the name, and the second constructor argument is always unavailable.
 * setState validates each move against a static table, and enable and disable are shorthands for
 * moving to ready or disabled.
 */
package com.cisco.cp.frwk.state;

public class CPFeatureState extends CPNEState
{

	private static final int _CP_FEATURE_STATE_BASE                     =   300;
   public static final int _CP_FEATURE_STATE_UNAVAILABLE         = _CP_FEATURE_STATE_BASE + 1;
   public static final int _CP_FEATURE_STATE_READY                = _CP_FEATURE_STATE_BASE + 2;
   public static final int _CP_FEATURE_STATE_DISABLED             = _CP_FEATURE_STATE_BASE + 3;
   private static final int _CP_FEATURE_STATE_END                     = _CP_FEATURE_STATE_BASE + 4;
	
	/**
	 * One static table is shared by this class and every subclass.
	 */
	private static CPNEStateList _validStatesList = null;

	public CPFeatureState(String stateName)
	{
		super(_CP_FEATURE_STATE_UNAVAILABLE, _CP_FEATURE_STATE_UNAVAILABLE);
		setName(stateName);
	}

	public CPFeatureState(String stateName, int newState)
	{
		// Any int is accepted as the starting state without a transition check.
		super(newState, _CP_FEATURE_STATE_UNAVAILABLE);
		setName(stateName);
	}

	/**
	 * The name is used only on the first call that builds the table; later calls return the same
	 * list whatever name they pass.
	 */
	private static synchronized CPNEStateList getValidStatesList(String name)
	{
		if (null != _validStatesList)
			return _validStatesList;

		_validStatesList = new CPNEStateList(name);
		_validStatesList.add(_CP_FEATURE_STATE_UNAVAILABLE, _CP_FEATURE_STATE_UNAVAILABLE);
		_validStatesList.add(_CP_FEATURE_STATE_UNAVAILABLE, _CP_FEATURE_STATE_READY);
		_validStatesList.add(_CP_FEATURE_STATE_UNAVAILABLE, _CP_FEATURE_STATE_DISABLED);
		_validStatesList.add(_CP_FEATURE_STATE_READY, _CP_FEATURE_STATE_UNAVAILABLE);
		_validStatesList.add(_CP_FEATURE_STATE_READY, _CP_FEATURE_STATE_READY);
		_validStatesList.add(_CP_FEATURE_STATE_READY, _CP_FEATURE_STATE_DISABLED);
		// Disabled may only stay disabled or return to unavailable; ready cannot be reached from
		// it directly.
		_validStatesList.add(_CP_FEATURE_STATE_DISABLED, _CP_FEATURE_STATE_DISABLED);
		_validStatesList.add(_CP_FEATURE_STATE_DISABLED, _CP_FEATURE_STATE_UNAVAILABLE);
		return _validStatesList;
	}

	public boolean supported(int newState)
	{
		// Example: 300 and 304 are rejected here, while 301 to 303 go on to the table.
		if ((newState <= CPFeatureState._CP_FEATURE_STATE_BASE) || (newState >= CPFeatureState._CP_FEATURE_STATE_END))
			return false;

		CPNEStateList validStatesList = getValidStatesList(getName());
		if (null == validStatesList)
			return false;

		return validStatesList.contains(getState(), newState);
	}

	/**
	 * A rejected move throws with both codes, and base-class failures are rewrapped as
	 * CPNEStateException.
	 */
	public void setState(int newState)
		throws CPNEStateException
	{
		if (supported(newState) != true)
		{
			String errMsg = new String("invalid state transition from state " + getState() + " to state " + newState);
			throw new CPNEStateException(errMsg);
		}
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
	 * Throws when the current state is disabled, because 303 to 302 is not in the table; the
	 * feature must pass through unavailable first.
	 */
	public void enable()
		throws CPNEStateException
	{
		setState(_CP_FEATURE_STATE_READY);
	}

	public void disable()
		throws CPNEStateException
	{
		setState(_CP_FEATURE_STATE_DISABLED);
	}

	public boolean isUnavailable() { return super.equals(_CP_FEATURE_STATE_UNAVAILABLE); }
	public boolean isReady() { return super.equals(_CP_FEATURE_STATE_READY); }
	public boolean isDisabled() { return super.equals(_CP_FEATURE_STATE_DISABLED); }
}
