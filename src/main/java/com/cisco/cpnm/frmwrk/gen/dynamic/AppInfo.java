package com.cisco.cpnm.frmwrk.gen.dynamic;

/**
 * Provides the instance of application information.
 * 
 *
 */
public interface AppInfo
{
	/**
	 * Returns full name of the application.
	 * This is the localized string used for display. 
	 * 
	 * @return the full name of the application.
	 */
	public abstract String getFullName();
	
	/**
	 * Returns the short name of the application.
	 * This is the name used for internal purpose such as database access or 
	 * file/directory management.
	 * @return the short name of the application.
	 */
	public abstract String getShortName();
	
	/**
	 * Returns the version of the application.
	 * @return the version of the application.
	 */
	public abstract String getVersion();
	
	/**
	 * Returns the type of the application.
	 * @return the type of the application.
	 */
	public abstract String getType();	
	
	/**
	 * Returns the credit strings of the application.
	 * This may contain a new line characters to illustrate the contribution.
	 * @return the credit info of the application.
	 */
	public abstract String getCredits();
}
