/*
 * Checked exception for locale lookups; its no-argument and cause-only constructors use the fixed
 * message "locale problem ", without the cause's own message.
 */
package com.cisco.cp.common.locale;

/**
 * Exception encapsulation class for CPLocale.
 */
public class CPLocaleException extends Exception
{
	private final static String _INTERNAL_LOCALE_PROBLEM = "locale problem ";

	public CPLocaleException() { super(_INTERNAL_LOCALE_PROBLEM); }

	public CPLocaleException(String message) { super(message); }

	public CPLocaleException(String message, Throwable cause) { super(message, cause); }

	public CPLocaleException(Throwable cause) { super(_INTERNAL_LOCALE_PROBLEM, cause); }
}
