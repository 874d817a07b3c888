/*
 * Thin subclass of CPCommonState whose constructors only forward their arguments unchanged.
 */
package com.cisco.cp.frwk.state;

import com.cisco.cp.common.state.CPCommonState;

public class CPNEState extends CPCommonState
{

	public CPNEState()
	{
		super();
	}

	public CPNEState(int newState)
	{
		super(newState);
	}

	public CPNEState(int newState, int oldState)
	{
		super(newState, oldState);
	}

}
