/*
 * Framework exception whose no-argument and cause-only constructors fall back to the fixed text
 * "framework problem "; the cause-only form appends the cause's message taken through
 * ExceptionUtil.exGetMessage.
 */
package com.cisco.cp.common.frwk;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;

public class CPFrwkException extends CPCommonException
{
	private final static String _INTERNAL_FRWK_PROBLEM = "framework problem ";

	public CPFrwkException() { super(_INTERNAL_FRWK_PROBLEM); }

	public CPFrwkException(String message) { super(message); }

	public CPFrwkException(String message, Throwable cause) { super(message, cause); }

	public CPFrwkException(Throwable cause) { super(_INTERNAL_FRWK_PROBLEM + ExceptionUtil.exGetMessage(cause), cause); }
}
