/*
 * Renders a parsed ArgusSNMP object as one multi-line debug log entry with community strings
 * masked, and checks an application version against the unsupported-version prefixes. The DAO
 * calls isSNMPUnSupported before reading the device and logArgusSNMP after a successful parse.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.engine.video.datamodel.ArgusSNMP;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRO;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRW;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPTrap;
import com.cisco.cp.logger.CPLogger;

import java.util.Set;

public class ArgusSNMPUtil {

	/**
	 * Created with ArgusSNMPDAO's class name, so entries from here appear under the same logger
	 * name as the DAO's.
	 */
	public static final CPLogger cpLogger = new CPLogger(ArgusSNMPDAO.class.getName());
	
	/** Placeholder written to the log instead of SNMP community strings. */
	private static final String MASKED_COMMUNITY = "******";
	
	/**
	 * This method is used to log ArgusSNMP object to the debug log.
	 * 
	 * 
	 * @param argusSNMP - ArgusSNMP object
	 * @param message - header text for the log entry
	 */
	public static final void logArgusSNMP(ArgusSNMP argusSNMP, String message)	{

	        
		// Numbers the entries within each set; it is reset to 1 before the RW communities and
		// before the traps, so each list starts at 1.
		int i = 1;
		StringBuffer buff = new StringBuffer();
		
	    
		buff.append(System.getProperty("line.separator"));
		buff.append("-------" + message + "------------" +
				System.getProperty("line.separator"));
	
		buff.append("Config read Successful: " + argusSNMP.isConfigReadSuccess() +
				System.getProperty("line.separator"));
	    
	    // On a failed read only the error message is written. The DAO sets success to true before
	    // calling, so it always takes the else path.
	    if(!argusSNMP.isConfigReadSuccess()){
	        buff.append("Error message: " + argusSNMP.getErrorMessage() +
	        		System.getProperty("line.separator"));
	    } else {
	    	buff.append("Contact: " + argusSNMP.getAdminContact() +
	    			System.getProperty("line.separator"));
	    	buff.append("Location: " + argusSNMP.getDeviceLocation() +
	    			System.getProperty("line.separator"));
	    	
	    	Set<ArgusSNMPCommunityRO> communitySetRO = argusSNMP.getCommunityRO();
	    	
	        if(communitySetRO!=null && !communitySetRO.isEmpty()) {
	        	for(ArgusSNMPCommunityRO obj : communitySetRO) {
	        		// Only the position is shown, never the value: two RO communities log
	        		// "Community 1 RO: ******" and "Community 2 RO: ******", numbered in the set's
	        		// iteration order.
	        		buff.append("Community " + (i++) + " RO: " + MASKED_COMMUNITY +
	        				System.getProperty("line.separator"));
	        	}
	        	
	        }
	        
	        i=1;
	    	Set<ArgusSNMPCommunityRW> communitySetRW = argusSNMP.getCommunityRW();
	    	
	        if(communitySetRW!=null && !communitySetRW.isEmpty()) {
	        	for(ArgusSNMPCommunityRW obj : communitySetRW) {
	        		buff.append("Community " + (i++) + " RW: " + MASKED_COMMUNITY +
	        				System.getProperty("line.separator"));
	        	}
	        	
	        }
	    	String trapEnabled = new String();
	    	if(argusSNMP.isTrapsEnabled()){
	    		trapEnabled = "Enabled";
	    	}else
	    		trapEnabled = "Disabled";
	    	buff.append("Traps: " + trapEnabled +
	    			System.getProperty("line.separator"));
	    	
	    	i=1;
	    	Set<ArgusSNMPTrap> trapSet = argusSNMP.getTrap();
	    	
	        if(trapSet!=null && !trapSet.isEmpty()) {
	        	for(ArgusSNMPTrap obj : trapSet) {
	        		// The trap host is logged as-is, while its community is masked.
	        		buff.append("Host Community " + (i++) + ": " + obj.getTrapDestination() + " "
	        				+ MASKED_COMMUNITY +
	        				System.getProperty("line.separator"));
	        	}
	        }
	        // A threshold is printed only when its enabled flag is true; otherwise a "Disabled"
	        // line takes its place.
	        if (argusSNMP.isCpuTrapEnabled()){
	        	buff.append("CPU Trap Threshold: " + argusSNMP.getCpuTrapThreshold() +
	        			System.getProperty("line.separator"));
	        } else {
	        	buff.append("CPU Trap Disabled" +
	        			System.getProperty("line.separator"));
	        }
	        if (argusSNMP.isMemoryTrapEnabled()){
	        	buff.append("Memory Trap Threshold: " + argusSNMP.getMemoryTrapThreshold() +
	        			System.getProperty("line.separator"));
	        } else {
	        	buff.append("Memory Trap Disabled" +
	        			System.getProperty("line.separator"));
	        }
	        if (argusSNMP.isDiskTrapEnabled()){
	        	buff.append("Disk Trap Threshold: " + argusSNMP.getDiskTrapThreshold() +
	        			System.getProperty("line.separator"));
	        } else {
	        	buff.append("Disk Trap Disabled" +
	        			System.getProperty("line.separator"));
	        }
	        
	    }
	    // The entry is built in full first, then written in a single debug call so its lines stay
	    // together.
	    cpLogger.debug(buff.toString());

	}	
	
	/**
	 * 
	 * @param argusVersion
	 * @return true if SNMP is Not supported else return false
	 */
	public static boolean isSNMPUnSupported(String argusVersion)
	{
		
		// Returns true on the first prefix match, for example "2.1.4" against "2.1", and false for
		// "3.0". A null version throws NullPointerException from startsWith.
		for(int iCount = 0; iCount < ArgusSNMPKey.ARGUS_SNMP_UNSUPPORTED_VERSION.length; iCount ++)
		{
			if(argusVersion.startsWith(ArgusSNMPKey.ARGUS_SNMP_UNSUPPORTED_VERSION[iCount])) {
				return true;
			}
		}
		return false;
	}
}
