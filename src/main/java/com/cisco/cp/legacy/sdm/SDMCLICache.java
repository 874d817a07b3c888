/*
 * Holds lists of CLI commands for a device. Only the exec list is run here, through
 * CPDeviceHelper, and the helper's per-device output cache is returned afterwards. The help lists
 * end in "?", so the device replies with the options it accepts instead of running a command.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.logger.CPPLogger;

import java.util.Map;

/**
* Pre-fetches the outputs of common CLI commands for a device.
*/
public class SDMCLICache {
	private static final CPPLogger _cpLogger = new CPPLogger(
			SDMCLICache.class.getName());
	private static boolean _allHelpCommandSupportReady = false;
	private static final String [] preCachedExecCommands = {"show version","show diag","show run"};
	private static final String [] preCachedExecHelpCommands = { "debug ip inspect protocol ?",
																"show running-config view ?",
																"show ip port-map ?",
																"show ip inspect interfaces ?",
																"show ip ddns update ?",
																"show crypto ?",
																"show ip sdee ?" 
																};
	/**
	 * "do term length 0" comes first so that the following help output is returned without paging.
	 */
	private static final String [] preCachedConfigHelpCommands = { "do term length 0",
																   "access-list 100 permit ?",
																   "access-list 100 permit udp any eq ?",
																   "access-list 100 permit tcp any eq ?",
																   "ip port-map test port tcp ?",
																   "ip nat translation dns-timeout ?",
																   "ip nat translation icmp-timeout ?",
																   "ip nat translation pptp-timeout ?",
																   "ip nat translation timeout ?",
																   "ip nat translation tcp-timeout ?",
																   "ip nat translation udp-timeout ?",
																   "ip inspect name test ?",
																   "rtr ?",
																   "ip sla monitor ?",
																   "password encryption ?",
																   "ip ips sdf location xyz a?",
																   "crypto ipsec transform-set try-it ?"
																   };
	/**
	 * Entries containing newlines are sequences: enter a submode, ask for help, then exit. The
	 * last entry removes the ezvpn configuration that the entry before it creates.
	 */
	private static final String [] preCachedConfigSubHelpCommands = { "do term length 0",
															  		  "line 0\ntransport output ?\nexit",
															  		  "ip sla 2147483647\nicmp-echo 203.0.113.1 source-interface ?\nexit",
															  		  "crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\nusername test_username_created_for_sdm ?\nexit",
															  		  "no crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\n",
															  };
	
	
	/**
	* Runs the pre-cached exec commands on the device and returns its CLI command cache.
	*/
	public static Map getPreCachedResponses(CPCommonIOSDevice cpDevice) {
		_cpLogger.start("SDMCLICache.getPreCachedResponses");
		boolean mustClose = false;
		try {
			CPDeviceHelper.getInstance().getCLICommandOutputs(cpDevice, preCachedExecCommands, mustClose);
		} catch (TransportException te) {
			_cpLogger.error(te.getMessage(), te);
		}
		// Returns the helper's whole cache for the device, not only the outputs of the three
		// commands above.
		Map cliCommandCache = CPDeviceHelper.getInstance().getCLICommandCache(cpDevice);
		_cpLogger.stop("SDMCLICache.getPreCachedResponses");
		return cliCommandCache;
	}

}
