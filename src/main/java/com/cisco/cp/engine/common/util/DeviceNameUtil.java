/*
 * Sorts a device into one of four integer codes, 0 to 3, by testing its type string against fixed
 * model names. The entity is cast to CPCommonDevice and its type is tested against groups in
 * order. The first group is matched by whole string, ignoring case, and gives 0. The next two are
 * matched by case-sensitive prefix and give 1 and 2. Anything else gives 3. Each result is also
 * written to the shared static switchType before being returned.
 */
package com.cisco.cp.engine.common.util;

import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class DeviceNameUtil {

	
	/**
	 * The constants from here through the ME-3400E pair are compared as whole strings ignoring
	 * case; the later ones are used as case-sensitive prefixes.
	 */
	private static final String _SWITCH_CGS_2520_24TC = "CGS-2520-24TC";
	private static final String _SWITCH_CGS_2520_16S_8PC ="CGS-2520-16S-8PC";
	private static final String _SWITCH_IE_3100_24TC = "IE-3100-24TC";
	private static final String _SWITCH_IE_3100_16S_8PC ="IE-3100-16S-8PC";
	private static final String _SWITCH_IE_3000_4TC ="IE-3000-4TC";
	private static final String _SWITCH_IE_3000_8TC ="IE-3000-8TC";
	private static final String _SWITCH_ME_3400E_24TS_M ="ME-3400E-24TS-M"; 
	private static final String _SWITCH_ME_3400E_24TS_M_P3 ="ME-3400E-24TS-M-P3";
	private static final String _SWITCH_FREDO_167 ="C1861";
	/**
	 * A plain prefix test is not enough for 887 and 881: "887VA-V" and "881-V" are excluded. So
	 * "887W" gives 2, but "887VA-V" and "881-V-K9" fall through to 3.
	 */
	private static final String _SWITCH_STEELERS_886 ="886";
	private static final String _SWITCH_STEELERS_887 ="887";
	private static final String _SWITCH_STEELERS_887VA ="887VA-V";
	private static final String _SWITCH_STEELERS_867 ="867";
	private static final String _SWITCH_STEELERS_890 ="890";
	private static final String _SWITCH_STEELERS_881 ="881";
	private static final String _SWITCH_STEELERS_881V ="881-V";
	private static final String _SWITCH_STEELERS_888 ="888";
	private static final String _SWITCH_C881G ="C881G";
	private static final String _SWITCH_C819H ="C819H";
	private static final String _SWITCH_C812G ="C812G";
	private static final String _SWITCH_C819G ="C819G";
	private static final String _SWITCH_McLAREN2_C887VA ="C887VA";
	private static final String _SWITCH_McLAREN2_C881GW ="C881GW";
	private static final String _SWITCH_McLAREN2_C881WD ="C881WD";
	private static final String _SWITCH_INCEPTION_C892FSP ="C892FSP";
	private static final String _SWITCH_INCEPTION_C898EA ="C898EA";
	private static final String _SWITCH_INCEPTION_C897V ="C897V";
	private static final String _SWITCH_INCEPTION_C896V ="C896V";
	private static final String _SWITCH_PONDERSO_CISCO866VAE = "C866VAE";
	private static final String _SWITCH_PONDERSO_CISCO867VAE = "C867VAE";
	/**
	 * Holds the result of the latest getDeviceName call; every caller shares it, since it is
	 * public and static.
	 */
	public static int switchType=0;
	
	
	/**
	 * Static synchronized locks on the class, so no other call of this method can change
	 * switchType between its write and the return.
	 */
	public static synchronized int getDeviceName(CPNetworkEntity device){
		
		// Throws ClassCastException if device is not a CPCommonDevice; a null type throws
		// NullPointerException at the first equalsIgnoreCase.
		String deviceType = ((CPCommonDevice) device).getDeviceType();
		// Whole-string match only: "ie-3000-4tc" gives 0, but "IE-3000-4TC-E" misses here and,
		// matching no later prefix, ends at 3.
		if((deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_24TC) )|| (deviceType.equalsIgnoreCase(_SWITCH_CGS_2520_16S_8PC))
				|| (deviceType.equalsIgnoreCase(_SWITCH_IE_3100_24TC) )|| (deviceType.equalsIgnoreCase(_SWITCH_IE_3100_16S_8PC))
				|| (deviceType.equalsIgnoreCase(_SWITCH_IE_3000_4TC))|| (deviceType.equalsIgnoreCase(_SWITCH_IE_3000_8TC))
				|| (deviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M))|| (deviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M_P3))){
		
			 switchType=0;
		}
		

		else if(deviceType.startsWith(_SWITCH_FREDO_167)){
			
			// Case-sensitive prefix: "C1861-UC-2BRI-K9" gives 1, while "c1861" gives 3.
			switchType=1;
		}
		
		else if(deviceType.startsWith(_SWITCH_STEELERS_886) || (deviceType.startsWith(_SWITCH_STEELERS_887) && (!(deviceType.startsWith(_SWITCH_STEELERS_887VA)))) || (deviceType.startsWith(_SWITCH_STEELERS_867)) || (deviceType.startsWith(_SWITCH_STEELERS_890)) || (deviceType.startsWith(_SWITCH_STEELERS_881) && (!(deviceType.startsWith(_SWITCH_STEELERS_881V)))) || (deviceType.startsWith(_SWITCH_STEELERS_888))  || (deviceType.startsWith(_SWITCH_C881G))
				|| (deviceType.startsWith(_SWITCH_C819H)) || (deviceType.startsWith(_SWITCH_C812G)) || (deviceType.startsWith(_SWITCH_C819G)) || (deviceType.startsWith(_SWITCH_McLAREN2_C887VA)) || (deviceType.startsWith(_SWITCH_McLAREN2_C881GW))
				 || (deviceType.startsWith(_SWITCH_McLAREN2_C881WD)) || (deviceType.startsWith(_SWITCH_INCEPTION_C892FSP))
				 || (deviceType.startsWith(_SWITCH_INCEPTION_C898EA)) || (deviceType.startsWith(_SWITCH_INCEPTION_C897V)) || (deviceType.startsWith(_SWITCH_INCEPTION_C896V))
				 || (deviceType.startsWith(_SWITCH_PONDERSO_CISCO866VAE)) || (deviceType.startsWith(_SWITCH_PONDERSO_CISCO867VAE)))	{ 
			
			switchType=2;
		}
		
		else{
			
			switchType=3;
		}
	// Returns the value just stored, read under the same lock.
	return switchType;
	}
}
