/*
 * Binds one message module name and fetches messages for it through CPLocaleHelper, using system
 * bundles for L10N lookups and logging bundles for logging lookups. Any exception from a lookup,
 * such as an unknown key or a bad pattern, is caught and logged. The caller then receives the
 * fallback text "locale problem - <module>" instead, so these lookups do not pass exceptions on.
 * The getI18NArgs helpers build the argument arrays that fill the {0}, {1} placeholders.
 * Constructing an instance with a null module name throws NullPointerException from the copy.
 */
package com.cisco.cp.common.locale;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPPLogger;

/**
 * Module level wrapper for CP Locale.
 * It provides wrappers for utility functions for localizing,
 * i18n'zing strings.
 */
public class CPLocaleModule
{
	/**
	 * Static logger shared by every instance; it records the stack trace of each caught lookup
	 * failure.
	 */
	private final static CPPLogger _cpLogger = new CPPLogger(CPLocaleModule.class.getName());

	/**
	* Private references
	*/
	private String _cpMsgModuleName = null;
	
	/**
	* Constructor.
	*/
	public CPLocaleModule(String msgModuleName)
	{
		// copy module name.
		_cpMsgModuleName = new String(msgModuleName);
	}

	/**
	* Method to get L10N message from CP Locale Repository
	* @param msgKey String message key
	* @param msgArguments Object[] array of arguments to insert into message pattern
	* @return String message localized
	*/
	public String getL10NMessage(String msgKey, Object[] msgArguments)
	{
		String retMessage = null;
		
		// The helper goes through the manager's cached system bundle for this module, which is
		// loaded on first use with the manager's system locale.
		try
		{
			//TODO: CPLocaleHelper.getL10NMessage(...) must not throw 
			//Exception. Always check result for null and return message
			retMessage = CPLocaleHelper.getL10NMessage(_cpMsgModuleName, msgKey, msgArguments);
		}
		catch(Exception exp)
		{
			_cpLogger.error("-X CPLocaleModule.exp=" +ExceptionUtil.exGetStackTrace(exp));
		}
		
		// The helper either throws or returns a non-null string, so null here means an exception
		// was caught; e.g. a missing key in module "m" yields "locale problem - m".
		if(null == retMessage)
		{
			return getLocaleProblemMessage();
		}
		
		return retMessage;
	}
	
	public String getLoggingMessage(String msgKey, Object[] msgArguments)
	{
		String retMessage = null;
		
		// Uses the logging bundle and logging locale, which are cached apart from the system
		// bundles, so the same key can resolve differently than in getL10NMessage.
		try
		{
			//TODO: CPLocaleHelper.getLoggingMessage(...) must not throw 
			//Exception. Always check result for null and return message
			retMessage = CPLocaleHelper.getLoggingMessage(_cpMsgModuleName, msgKey, msgArguments);
		}
		catch(Exception exp)
		{
			_cpLogger.error("-X CPLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
		}
		
		if(null == retMessage)
		{
			return getLocaleProblemMessage();
		}
		
		return retMessage;
	}
	
	public String getLocaleProblemMessage()
	{
		// Same text both lookup methods fall back to; no bundle is consulted.
		return CPLocaleHelper.getLocaleProblemMessage(_cpMsgModuleName);
	}

	public String getLoggingMessage(String msgKey)
	{
		return getLoggingMessage(msgKey, null);
	}
	/**
	 * Each getI18NArgsN returns a new array of length N with argument k at index k, matching
	 * placeholder {k}; e.g. getI18NArgs2("a", 5) turns "{0}={1}" into "a=5".
	 */
	public Object[] getI18NArgs1(Object arg0)
	{
		Object[] msgArguments = new Object[1];
		msgArguments[0] = arg0;
		return msgArguments;
	}

	public Object[] getI18NArgs2(Object arg0, Object arg1)
	{
		Object[] msgArguments = new Object[2];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		return msgArguments;
	}

	public Object[] getI18NArgs3(Object arg0, Object arg1, Object arg2)
	{
		Object[] msgArguments = new Object[3];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		return msgArguments;
	}

	public Object[] getI18NArgs4(Object arg0, Object arg1, Object arg2, Object arg3)
	{
		Object[] msgArguments = new Object[4];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		return msgArguments;
	}

	public Object[] getI18NArgs5(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4)
	{
		Object[] msgArguments = new Object[5];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		return msgArguments;
	}

	public Object[] getI18NArgs6(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
	{
		Object[] msgArguments = new Object[6];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		msgArguments[5] = arg5;
		return msgArguments;
	}

	public Object[] getI18NArgs7(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
	{
		Object[] msgArguments = new Object[7];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		msgArguments[5] = arg5;
		msgArguments[6] = arg6;
		return msgArguments;
	}

	public Object[] getI18NArgs8(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
	{
		Object[] msgArguments = new Object[8];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		msgArguments[5] = arg5;
		msgArguments[6] = arg6;
		msgArguments[7] = arg7;
		return msgArguments;
	}

	public Object[] getI18NArgs9(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8)
	{
		Object[] msgArguments = new Object[9];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		msgArguments[5] = arg5;
		msgArguments[6] = arg6;
		msgArguments[7] = arg7;
		msgArguments[8] = arg8;
		return msgArguments;
	}

	public Object[] getI18NArgs10(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
	{
		Object[] msgArguments = new Object[10];
		msgArguments[0] = arg0;
		msgArguments[1] = arg1;
		msgArguments[2] = arg2;
		msgArguments[3] = arg3;
		msgArguments[4] = arg4;
		msgArguments[5] = arg5;
		msgArguments[6] = arg6;
		msgArguments[7] = arg7;
		msgArguments[8] = arg8;
		msgArguments[9] = arg9;
		return msgArguments;
	}

	public String getI18NStringWithArgs(String msgKey, Object[] msgArguments)
	{
		// Alias of getL10NMessage with the same fallback behaviour.
		return getL10NMessage(msgKey, msgArguments);
	}

	public String getL10NMessage(String msgKey)
	{
		return getL10NMessage(msgKey, null);
	}

	public String getI18NString(String msgKey)
	{
		// Same as getL10NMessage(msgKey); no MessageFormat step runs, so placeholders such as {0}
		// stay in the returned text.
		return getL10NMessage(msgKey, null);
	}

	public String cpJavaLocalize(String msgKey) {
		// Returns the key unchanged; no bundle lookup or fallback happens.
		return msgKey;

	}

}
