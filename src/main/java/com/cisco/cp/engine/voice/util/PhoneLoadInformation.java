package com.cisco.cp.engine.voice.util;

import java.util.HashMap;

/**
 * 
 * <p>
 * This class serves as a client facing interface for the Phone Load Information classes.
 * It reads Phone Load information from an XML file, and assign the information into an
 * static Map.
 * </p>
 * 
 *  
 */
public class PhoneLoadInformation {
	
	/**
	 * A singleton instance of the of Data Structure.
	 */
	private static PhoneLoadInfoReader phoneLoadInfo = PhoneLoadInfoReader.getInstance();
	
	/**
	 * @return all loads keyed by load name.
	 */
	public static HashMap getAllLoads(){
		// The reader was fetched when this class was initialized, which also triggered the
		// reader's one-time XML parse and any failure from it.
		return phoneLoadInfo.getLoads();
	}
	
	/**
	 * Get info of a Load By Name 
	 * @param loadName
	 * @return PhoneLoadInfo
	 */
	
	public static PhoneLoadInfo getLoadByName(String loadName){
		return phoneLoadInfo.getLoadByName(loadName);
	}
}
