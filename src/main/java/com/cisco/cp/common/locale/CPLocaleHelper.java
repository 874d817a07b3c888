package com.cisco.cp.common.locale;

import java.text.MessageFormat;
import java.util.ResourceBundle;

// helper class for software developers to use methods avaialble in this class to access
// locale information from the error catalog, log files.
public class CPLocaleHelper
{
	/**
	 * Never throws. For module "errors" it returns "locale problem - errors"; a null module gives
	 * "locale problem - null".
	 */
	public static String getLocaleProblemMessage(String msgModuleName)
	{
		//TODO: Get localized version of RESOURCE_BUNDLE_PROBLEM
		return CPLocale._LOCALE_PROBLEM + " - " + msgModuleName;
	}
	
	/**
	* Method to get L10N message from CP Locale Repository
	* @param msgModuleName String module name
	* @param msgKey String message key
	* @param msgArguments Object[] array of arguments to insert into message pattern
	* @return String message localized
	* @exception Exception Exception exception happened
	*/
	public static String getL10NMessage(String msgModuleName, String msgKey, Object[] msgArguments)
																								throws Exception
	{
		// The bundle comes through the manager's system cache and uses the system locale, not a
		// per-call locale.
		ResourceBundle resourceBundle = CPLocaleManager.getInstance()
								.getSystemResourceBundle(msgModuleName);
		if(null == resourceBundle)
		{
			throw new CPLocaleException(CPLocale._RESOURCE_BUNDLE_PROBLEM);
		}

		// retrieve message
		String retMessage = resourceBundle.getString(msgKey);
		// Arguments are applied only when given. Without them the pattern text is returned
		// unformatted.
		if(null != msgArguments)
		{
			retMessage = MessageFormat.format(retMessage, msgArguments);
		}

		return retMessage;
	}

	/**
	* Method to get L10N message from CP Locale Repository
	* This method is to get a message without any arguments,
	* that is a message that does not have any tokens in its pattern.
	* @param msgModuleName String module name
	* @param msgKey String message key
	* @return String message localized
	* @exception Exception Exception exception happened
	*/
	public static String getL10NMessage(String msgModuleName, String msgKey)
																								throws Exception
	{
		return getL10NMessage(msgModuleName, msgKey, null);
	}
	
	/**
	 * Method to get the messages to be written for logging into logging resource bundle
	 * @param msgModuleName String module name
	* @param msgKey String message key
	* @param msgArguments Object[] array of arguments to insert into message pattern
	 * @return constructed message string
	 * @throws Exception
	 */
	public static String getLoggingMessage(String msgModuleName, String msgKey, Object[] msgArguments)
																								throws Exception
	{
		// Uses the logging locale and a separate cache, so the same module can resolve to another
		// language than getL10NMessage gives.
		ResourceBundle resourceBundle = CPLocaleManager.getInstance()
								.getLoggingResourceBundle(msgModuleName);
		if(null == resourceBundle)
		{
			throw new CPLocaleException(CPLocale._RESOURCE_BUNDLE_PROBLEM);
		}

		// retrieve message
		String retMessage = resourceBundle.getString(msgKey);
		if(null != msgArguments)
		{
			retMessage = MessageFormat.format(retMessage, msgArguments);
		}

		return retMessage;
	}
	/**
	 * Returns the unformatted logging pattern for the key.
	 */
	public static String getLoggingMessage(String msgModuleName, String msgKey)
	throws Exception
	{
		return getLoggingMessage(msgModuleName, msgKey, null);
	}	
}
