/*
 * Exception type thrown by the state classes' setState; its four constructors forward message and
 * cause to CPCommonStateException.
 */
package com.cisco.cp.frwk.state;

import com.cisco.cp.common.state.CPCommonStateException;

public class CPNEStateException extends CPCommonStateException
{
	public CPNEStateException()
	{
		super();
	}

	public CPNEStateException(String message)
	{
		super(message);
	}

	public CPNEStateException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CPNEStateException(Throwable cause)
	{
		super(cause);
	}

}
