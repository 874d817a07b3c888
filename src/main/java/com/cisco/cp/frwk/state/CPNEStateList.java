/*
 * Named transition table type; both constructors simply forward to CPCommonStateList.
 */
package com.cisco.cp.frwk.state;

import com.cisco.cp.common.state.CPCommonStateList;

public class CPNEStateList extends CPCommonStateList
{

	public CPNEStateList()
	{
		super();
	}

	public CPNEStateList(String name)
	{
		super(name);
	}
}
