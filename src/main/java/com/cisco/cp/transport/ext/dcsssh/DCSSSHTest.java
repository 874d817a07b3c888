/*
 * Runs SSH transport tests by sending fixed groups of IOS exec and configuration commands to one
 * device through DCSSSHService. Every test method shares the static _transportConnector: it
 * connects lazily when that field is null and reuses it otherwise. It then closes the connection
 * and nulls the field only when an exception occurs or the caller passes closeFirst. Later tests
 * therefore run on whatever session an earlier test left open. unitTest builds the
 * TransportConfigs from a system property and fixed credentials, then runs the tests enabled by
 * its local flags; main calls it and exits the JVM.
 */
package com.cisco.cp.transport.ext.dcsssh;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.DCSConfigParams;

import java.util.LinkedList;

/**
 * Test class to test SSH protocol
 *
 */
public class DCSSSHTest {
	static private final CPPLogger  _cpLogger = new CPPLogger("com.cisco.cp.transport.ext.dcsssh.DCSSSHTest");
	static private String[] _showVerCommands = {
		"show diag",
		"show ver"
	};
	/**
	 * Holds a single command, so clearDialPlans can read the whole running configuration from
	 * response index 0.
	 */
	static private String[] _showRunCommands = {
		"show run"
	};
	/**
	 * The first entry uses "do" to run an exec command from configuration mode. Each later line
	 * maps a flash file to a TFTP alias equal to its own file name.
	 */
	static private String[] _tftpServerConfigCommands = {
		"do terminal width 512",
	    "tftp-server flash:CP7902080001SCCP051117A.sbin alias CP7902080001SCCP051117A.sbin",
	    "tftp-server flash:CP7905080001SCCP051117A.sbin alias CP7905080001SCCP051117A.sbin",
	    "tftp-server flash:CP7905080001SCCP051117A.zup alias CP7905080001SCCP051117A.zup",
	    "tftp-server flash:CP7912080001SCCP051117A.sbin alias CP7912080001SCCP051117A.sbin",
	    "tftp-server flash:cmterm_7920.4.0-02-00.bin alias cmterm_7920.4.0-02-00.bin",
	    "tftp-server flash:P0030702T023.loads alias P0030702T023.loads",
	    "tftp-server flash:P0030702T023.sb2 alias P0030702T023.sb2",
	    "tftp-server flash:P0030702T023.sbn alias P0030702T023.sbn",
	    "tftp-server flash:P0030702T023.bin alias P0030702T023.bin",
	    "tftp-server flash:TERM70.7-0-3-0S.loads alias TERM70.7-0-3-0S.loads",
	    "tftp-server flash:term70.default.loads alias term70.default.loads",
	    "tftp-server flash:term71.default.loads alias term71.default.loads",
	    "tftp-server flash:CVM70.2-0-2-26.sbn alias CVM70.2-0-2-26.sbn",
	    "tftp-server flash:cnu70.2-7-6-26.sbn alias cnu70.2-7-6-26.sbn",
	    "tftp-server flash:Jar70.2-9-2-26.sbn alias Jar70.2-9-2-26.sbn",
	};
	/**
	 * Disables paging first, enables the DSP farm and an unlimited conference profile, then
	 * defines ad-hoc conference directory numbers. ephone-dn 6 to 9 share number A002 and 10 to 13
	 * share A003. In each group the last entry has preference 3 and no "no huntstop" line, while
	 * the others use preference 1.
	 */
	static private String[] _adHocConferenceConfigCommands = {
		"do terminal length 0",
		"voice-card 0",
        " dsp services dspfarm",
        " exit",
        "dspfarm profile 1 conference",
        " no maximum sessions",
        " exit",
		"ephone-dn 6 dual-line",
		" no huntstop",
		" number A002",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 7 dual-line",
		" no huntstop",
		" number A002",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 8 dual-line",
		" no huntstop",
		" number A002",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 9 dual-line",
		" number A002",
		" conference ad-hoc",
		" preference 3",
		" exit",
		"ephone-dn 10 dual-line",
		" no huntstop",
		" number A003",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 11 dual-line",
		" no huntstop",
		" number A003",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 12 dual-line",
		" no huntstop",
		" number A003",
		" conference ad-hoc",
		" preference 1",
		" exit",
		"ephone-dn 13 dual-line",
		" number A003",
		" conference ad-hoc",
		" preference 3",
		" exit",
	};
    /**
     * First creates translation rules 1 and 2, their profiles and dial-peers 6 and 7, then removes
     * them with "no" lines. It then builds rules 3 to 5 with profiles mewr_Called_3 to 5, bound to
     * dial-peers 11 to 13 on port 0/0/0 and 8 to 10 on port 0/0/1. For example, "rule 1 /200/
     * /311/" rewrites called number 200 to 311, and "incoming called-number 20." matches 200
     * through 209.
     */
    private static String[] _dialPlanConfigCommands = {
        "voice translation-rule 1",
    
        " rule 1 /200/ /311/",
        " rule 2 /201/ /312/",
        " rule 3 /202/ /313/",
        " rule 4 /203/ /314/",
        " rule 5 /204/ /315/",
        " rule 6 /205/ /316/",
        " rule 7 /206/ /317/",
        " rule 8 /207/ /318/",
        " rule 9 /208/ /319/",
        " rule 10 /209/ /320/",

        " exit",

        "voice translation-rule 2",

        " rule 1 /210/ /321/",
        " rule 2 /211/ /322/",
        " rule 3 /212/ /323/",
        " rule 4 /213/ /324/",
        " rule 5 /214/ /325/",
        " rule 6 /215/ /326/",
        " rule 7 /216/ /327/",
        " rule 8 /217/ /328/",

        " exit",

        "voice translation-profile mewr_Called_1",
        " translate called 1",

        " exit",

        "voice translation-profile mewr_Called_2",
        " translate called 2",

        " exit",

        "dial-peer voice 6 pots",
        " description mewr",
        " incoming called-number 20.",
        " translation-profile incoming mewr_Called_1",
        " port 0/0/0",

        " exit",

        "dial-peer voice 7 pots",
        " description mewr",
        " incoming called-number 21[0-7]",
        " translation-profile incoming mewr_Called_2",
        " port 0/0/0",

        " exit",
        
        "no dial-peer voice 6 pots",
        "no dial-peer voice 7 pots",

        "no voice translation-profile mewr_Called_1",
        "no voice translation-profile mewr_Called_2",

        "no voice translation-rule 1",
        "no voice translation-rule 2",

        "voice translation-rule 3",
    
        " rule 1 /195/ /311/",
        " rule 2 /196/ /312/",
        " rule 3 /197/ /313/",
        " rule 4 /198/ /314/",
        " rule 5 /199/ /315/",

        " exit",

        "voice translation-rule 4",
    
        " rule 1 /200/ /316/",
        " rule 2 /201/ /317/",
        " rule 3 /202/ /318/",
        " rule 4 /203/ /319/",
        " rule 5 /204/ /320/",
        " rule 6 /205/ /321/",
        " rule 7 /206/ /322/",
        " rule 8 /207/ /323/",
        " rule 9 /208/ /324/",
        " rule 10 /209/ /325/",

        " exit",

        "voice translation-rule 5",

        " rule 1 /210/ /326/",
        " rule 2 /211/ /327/",
        " rule 3 /212/ /328/",
        " rule 4 /213/ /329/",
        " rule 5 /214/ /330/",
        " rule 6 /215/ /331/",
        " rule 7 /216/ /332/",
        " rule 8 /217/ /333/",

        " exit",

        "voice translation-profile mewr_Called_3",
        " translate called 3",

        " exit",

        "voice translation-profile mewr_Called_4",
        " translate called 4",

        " exit",

        "voice translation-profile mewr_Called_5",
        " translate called 5",

        " exit",

        "dial-peer voice 11 pots",
        " description mewr",
        " incoming called-number 19[5-9]",
        " translation-profile incoming mewr_Called_3",
        " port 0/0/0",

        " exit",
        "dial-peer voice 12 pots",
        " description mewr",
        " incoming called-number 20.",
        " translation-profile incoming mewr_Called_4",
        " port 0/0/0",

        " exit",
        "dial-peer voice 13 pots",
        " description mewr",
        " incoming called-number 21[0-7]",
        " translation-profile incoming mewr_Called_5",
        " port 0/0/0",

        " exit",

        "dial-peer voice 8 pots",
        " description mewr",
        " incoming called-number 19[5-9]",
        " translation-profile incoming mewr_Called_3",
        " port 0/0/1",

        " exit",

        "dial-peer voice 9 pots",
        " description mewr",
        " incoming called-number 20.",
        " translation-profile incoming mewr_Called_4",
        " port 0/0/1",

        " exit",

        "dial-peer voice 10 pots",
        " description mewr",
        " incoming called-number 21[0-7]",
        " translation-profile incoming mewr_Called_5",
        " port 0/0/1",

        " exit",
	};
    /**
     * Each prefix ends in a space, so it matches only a whole keyword followed by its argument,
     * anywhere inside a trimmed configuration line.
     */
    private static String[] _dialPeerConfigPrefixes = {
    		"dial-peer voice ",
	        "voice translation-profile ",
	        "voice translation-rule ",
	};
    /**
     * Most entries end in "?" to request device help text. Entries with embedded newlines enter a
     * sub-mode, ask for help, and exit as one command string. The final entry removes the ezvpn
     * client that an earlier entry created.
     */
    static private String[] _helpCommands = {
    		"do term length 0",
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
    		"crypto ipsec transform-set try-it ?",
    		"line 0\ntransport output ?\nexit",
    		"ip sla 2147483647\nicmp-echo 6.6.6.1 source-interface ?\nexit",
    		"crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\nusername test_username_created_for_sdm ?\nexit",
			"no crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\n",
    };
    
    /**
     * Session shared by every test method; null means no open connection, and the next test
     * connects again.
     */
    private static TransportConnector  _transportConnector = null;

	/**
	 * Sends all help commands in one getRawResponses call and prints the per-command response map.
	 * Returns the result's string form, or null when connecting or sending failed before a result
	 * was assigned.
	 */
	public static String doGetHelpTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService,
			TransportConfigs transportConfigs, 
			boolean         closeFirst) {
		_cpLogger.start("DCSSSHTest.doGetHelpTest");
		TransportResult  transportResult = null;
		CLITransportContent transportContent = null;
		boolean exceptionFound = false;
        try {
        	// Reuses a session left open by an earlier test; connects only when none is held.
        	if (null == _transportConnector) {
    			_transportConnector = dcsSSHService.connect(new TransportConfList(transportConfigs));
	        	_cpLogger.debug("-. doGetHelpTest.connect");
        	}
        	transportContent = new CLITransportContent(_helpCommands);
        	transportResult = dcsSSHService.getRawResponses(_transportConnector, transportContent, false);
        	_cpLogger.debug("-. "+transportResult);
        	CLITransportContent returnContent =
        		(CLITransportContent)transportResult.getReturnedTransportContent();
        	System.out.println("-. responseMap=" + returnContent.getResponsesMap());
        } catch(Exception exp) {
        	exceptionFound = true;
        	_cpLogger.error("-X doGetHelpTest.Exception="+exp);
        } finally {
        	try {
            	// An exception always drops the session, so the next test starts with a fresh
            	// connect instead of a broken connector.
            	if (exceptionFound || closeFirst) {
            		dcsSSHService.close(_transportConnector);
    				_transportConnector = null;
        			_cpLogger.debug("-. doGetHelpTest.close");
            	}
        	} catch(Exception exp) {
        		_cpLogger.error("-X doGetHelpTest.close.Exception="+exp);
        	}
        }
		_cpLogger.stop("DCSSSHTest.doGetHelpTest");
        if (null != transportResult) return transportResult.toString();
        return null;
    }
	
    /**
     * Scans running-configuration lines and collects those that start a dial-peer, translation
     * profile or translation rule. Sub-mode lines such as " description mewr" match no prefix and
     * are skipped. With prefixNoCommand, the trimmed line "dial-peer voice 6 pots" becomes "no
     * dial-peer voice 6 pots". Null lines are ignored, and an empty array yields an empty list.
     */
    private static LinkedList getDialPlansConfig(String[] config, boolean prefixNoCommand) {
		LinkedList      dialPlansList = new LinkedList();
		String          tmpCmd = null;
        int 			index = 0;
        int				mindex = 0;
        int				totalConfigLines = config.length;
        int				totalDialPeerConfigPrefixes = _dialPeerConfigPrefixes.length;
        for(index = 0; index < totalConfigLines; index++) {
           	tmpCmd = config[index];
        	// A line is tested against every prefix, so it is added once for each prefix it
        	// contains.
        	for(mindex = 0; mindex < totalDialPeerConfigPrefixes; mindex++) {
        		if (null != tmpCmd) {
        			// Trimming removes the leading indentation of sub-mode lines and any trailing
        			// carriage return left after splitting on newline.
        			tmpCmd = new String(tmpCmd.trim());
	            	if (tmpCmd.indexOf(_dialPeerConfigPrefixes[mindex]) >= 0) {
	            		if (prefixNoCommand) tmpCmd = "no "+tmpCmd;
		            	dialPlansList.add(new String(tmpCmd));
		            	_cpLogger.debug("-. getDialPlansConfig.added="+tmpCmd);
	            	}
        		}
        	}
        }
   	
    	return dialPlansList;
    }

    /**
     * Copies the list into an array in the same order; an empty list gives a zero-length array.
     */
    private static String[] getDialPlansCommands(LinkedList dialPlansList) {
    	String[] dialPlansCommands = null;
        int 	 index = 0;
        int      listSize = dialPlansList.size();
        dialPlansCommands = new String[listSize];
        for(index = 0; index < listSize; index++) {
           	dialPlansCommands[index] = (String)dialPlansList.get(index);
        }
        return dialPlansCommands;
    }
    /**
     * clears the dial plan's configuration
     *
     * @param dcsSSHService the ssh service object to be used
     * @param transportConfigs the transport configuration to be used for
     * executing show run command on device.
     * @param closeFirst should the connection be closed after reading
     * the &quot;show run&quot; output and at the end.
     */
    private static void clearDialPlans(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService,
			TransportConfigs transportConfigs,
    		boolean         closeFirst) {
    	_cpLogger.start("DCSSSHTest.clearDialPlans");
    	TransportResult        transportResult = null;
    	CLITransportContent   transportContent = null;
    	boolean exceptionFound = false;
    	try {
    		if (null == _transportConnector) {
    			_transportConnector = dcsSSHService.connect(new TransportConfList(transportConfigs));
    			_cpLogger.debug("-. clearDialPlans.connect");
    		} 
    		// Reads the running configuration with an exec command; the removal commands are sent
    		// later in configuration mode.
    		transportContent = new CLITransportContent(_showRunCommands);
    		transportResult = dcsSSHService.doExec(_transportConnector, transportContent);
    		_cpLogger.debug("-. "+transportResult);
			CLITransportContent returnedContent = (CLITransportContent)transportResult.getReturnedTransportContent();
			String []responses = returnedContent.getResponses();
    		// Splits the single show run response into lines and turns each dial-plan header into
    		// its "no" form. Removing a header also removes the sub-mode lines under it.
    		LinkedList dialPlansConfig = getDialPlansConfig(responses[0].split("\n"), true);
        	// With closeFirst, the session is closed between reading and configuring, and a second
        	// connect is made below only if something must be removed.
        	if (closeFirst) {
        		dcsSSHService.close(_transportConnector);
				_transportConnector = null;
    			_cpLogger.debug("-. clearDialPlans.close");
        	}
			// This size check guarantees the array built below is non-empty, so the access to its
			// last element at index size-1 cannot go out of range.
			if ((null != dialPlansConfig) && (dialPlansConfig.size() != 0)) {
				_cpLogger.debug("-. clearDialPlans.dialPlansConfig.size="+dialPlansConfig.size());
        		if (null == _transportConnector) {
        			_transportConnector = dcsSSHService.connect(new TransportConfList(transportConfigs));
        			_cpLogger.debug("-. clearDialPlans.connect2");
        		}
				String[] noDialPlansCommands = getDialPlansCommands(dialPlansConfig);
				int size = noDialPlansCommands.length;
    			_cpLogger.debug("-. clearDialPlans.noDialPlansCommands.size="+size);
    			_cpLogger.debug("-. clearDialPlans.noDialPlansCommands.noDialPlansCommands.last="+noDialPlansCommands[size-1]);
        		transportContent = new CLITransportContent(noDialPlansCommands);
				transportResult = dcsSSHService.doConfig(_transportConnector, transportContent);
        		_cpLogger.debug("-. dialPlansConfig.removed="+transportResult);
			} else {
	    		_cpLogger.debug("-. clearDialPlans.dialPlansConfig.size=0");
	    		// The finally block still runs on this return, but the closing stop log call below
	    		// is skipped.
	    		return;
			}
    	} catch(Exception exp) {
    		exceptionFound = true;
    		_cpLogger.error("-X clearDialPlans.Exception="+exp);
    	} finally {
    		try {
            	// Closes again after the removal when closeFirst is set. On the early-return path
            	// the earlier close has already nulled the field, so this closes a null connector.
            	if (exceptionFound || closeFirst) {
            		dcsSSHService.close(_transportConnector);
    				_transportConnector = null;
        			_cpLogger.debug("-. clearDialPlans.close");
            	}
    		} catch(Exception exp) {
    			_cpLogger.error("-X clearDialPlans.close.Exception="+exp);
    		}
    	}
    	_cpLogger.stop("DCSSSHTest.clearDialPlans");
    }

	/**
	 * does a generic performance test
	 *
     * @param dcsSSHService the ssh service object to be used
     * @param transportConfigs the transport configuration to be used for
     * executing commands on device.
     * @param closeFirst should the connection be closed after the
     * config commands are sent.
	 * @param configCommands the config commands to be fired on device
	 * @return the string containing the responses from device
	 */
	public static String doPerformanceTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService,
			TransportConfigs transportConfigs, 
			boolean         closeFirst, 
			String[]        configCommands) {
		_cpLogger.start("DCSSSHTest.doPerformanceTest");
		TransportResult        transportResult = null;
		CLITransportContent   transportContent = null;
		boolean exceptionFound = false;
        try {
    		// Connects only when no session is held, so repeated calls with closeFirst false send
    		// all their commands over one connection.
    		if (null == _transportConnector) {
    			_transportConnector = dcsSSHService.connect(new TransportConfList(transportConfigs));
    			_cpLogger.debug("-. doPerformanceTest.connect");
    		} 
    		transportContent = new CLITransportContent(configCommands);
            // The whole command array goes through one doConfig call. The batching mode set by the
            // callers governs how the device receives it.
            transportResult = dcsSSHService.doConfig(_transportConnector, transportContent);
            _cpLogger.debug("-. "+transportResult);
        } catch(Exception exp) {
        	exceptionFound = true;
        	_cpLogger.error("-X unitTest.Exception="+exp);
        } finally {
        	try {
            	// Keeps the session open for the next caller unless the caller asked to close or
            	// the send failed.
            	if (exceptionFound || closeFirst) {
            		dcsSSHService.close(_transportConnector);
    				_transportConnector = null;
        			_cpLogger.debug("-. doPerformanceTest.close");
            	}
        	} catch(Exception exp) {
        		_cpLogger.error("DCSSSHService.doPerformanceTest.close.Exception="+exp);
        	}
        }
		_cpLogger.stop("DCSSSHTest.doPerformanceTest");
        // Null means no result was assigned because connecting or sending threw an exception.
        if (null != transportResult) return transportResult.toString();
        return null;
    }
	
	/**
	 * Repeats the dial-plan configuration once for each cipher index from 0 to the supported total
	 * minus one. Each index is selected on the shared DCSConfigParams instance before the run.
	 */
	private static void doAllCiphersTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService, 
			TransportConfigs  transportConfigs, boolean  closeFirst) {
		_cpLogger.start("DCSSSHTest.doAllCiphersTest");
		String responses = null;
		int				index = 0;
		int     		cipherSupported = DCSConfigParams.getInstance().getTotalCiphersSupported();
		for(index = 0; index < cipherSupported; index++) {
			_cpLogger.debug("-. DCSSSHTest.doAllCiphersTest."+index);
			// The cipher is set before doPerformanceTest, which only opens a connection when no
			// session is currently held.
			DCSConfigParams.getInstance().setSSHEncryptionCipher(index);
			DCSConfigParams.getInstance().showConfig();
			responses = DCSSSHTest.doPerformanceTest(dcsSSHService, transportConfigs, closeFirst, _dialPlanConfigCommands);
	        if (responses != null) {
	        	_cpLogger.debug("-. doAllCiphersTest.responses="+responses);
	        }
		}
		_cpLogger.stop("DCSSSHTest.doAllCiphersTest");
	}
	
	/**
	 * Sets the batching mode, clears existing dial plans, applies the dial-plan commands, then
	 * clears again. Running the same test twice therefore starts from the same device state.
	 */
	private static void doDialPlanUnitTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService, 
			TransportConfigs  transportConfigs, boolean  closeFirst, boolean batchingMode) {
		_cpLogger.start("DCSSSHTest.doDialPlanUnitTest");
		String responses = null;
        
        // The mode is set on the configs for future connects and also on an already open
        // connector, because a reused session was created from earlier settings.
        transportConfigs.setBatchingConfigMode(batchingMode);
        if (null != _transportConnector) {
            _transportConnector.setBatchingConfigMode(batchingMode);
        }
		_cpLogger.debug("-. "+transportConfigs);
		clearDialPlans(dcsSSHService, transportConfigs, closeFirst);
		responses = doPerformanceTest(dcsSSHService, transportConfigs, closeFirst, _dialPlanConfigCommands);
        _cpLogger.debug("-. doDialPlanUnitTest.responses="+responses);
		clearDialPlans(dcsSSHService, transportConfigs, closeFirst);
		_cpLogger.stop("DCSSSHTest.doDialPlanUnitTest");
	}

	/**
	 * Sets the batching mode on the configs and on any open connector, then sends the ad-hoc
	 * conference commands. Nothing is cleared before or after.
	 */
	private static void doAdHocConferenceUnitTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService, 
			TransportConfigs  transportConfigs, boolean  closeFirst, boolean batchingMode) {
		_cpLogger.start("DCSSSHTest.doAdHocConferenceUnitTest");
		String responses = null;
        
        transportConfigs.setBatchingConfigMode(batchingMode);
        if (null != _transportConnector) {
            _transportConnector.setBatchingConfigMode(batchingMode);
        }
		_cpLogger.debug("-. "+transportConfigs);
		responses = doPerformanceTest(dcsSSHService, transportConfigs, closeFirst, _adHocConferenceConfigCommands);
        _cpLogger.debug("-. doAdHocConferenceUnitTest.responses="+responses);
		_cpLogger.stop("DCSSSHTest.doAdHocConferenceUnitTest");
	}

	/**
	 * Works like the ad-hoc conference test but sends the TFTP server alias commands.
	 */
	private static void doTftpServerUnitTest(com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService, 
			TransportConfigs  transportConfigs, boolean  closeFirst, boolean batchingMode) {
		_cpLogger.start("DCSSSHTest.doTftpServerUnitTest");
		String responses = null;
        
        transportConfigs.setBatchingConfigMode(batchingMode);
        if (null != _transportConnector) {
            _transportConnector.setBatchingConfigMode(batchingMode);
        }
		_cpLogger.debug("-. "+transportConfigs);
		responses = doPerformanceTest(dcsSSHService, transportConfigs, closeFirst, _tftpServerConfigCommands);
        _cpLogger.debug("-. doTftpServerUnitTest.responses="+responses);
		_cpLogger.stop("DCSSSHTest.doTftpServerUnitTest");
	}

	/**
	 * Each mustDo flag enables one test group; only the TFTP server test is enabled here. Its flag
	 * also replaces the username and passwords set just above.
	 */
	private static void unitTest() {
		_cpLogger.start("DCSSSHTest.unitTest");
        String responses = null;
        boolean showResponse = false;
        boolean mustDoHelpTest = false;
        boolean mustDoDialPlanTest = false;
        boolean mustDoAdHocConferenceTest = false;
        boolean mustDoTftpServerTest = true;
        // The host can be overridden with the cp.device.host system property without changing the
        // code.
        String host = System.getProperty("cp.device.host", "127.0.0.1");
        String username = "admin";
        String password = "PASSWORD_PLACEHOLDER";
        String enablePassword = "PASSWORD_PLACEHOLDER";
        if (mustDoTftpServerTest) {
        	host = System.getProperty("cp.device.host", "127.0.0.1");
            username = "testuser";
            password = "PASSWORD_PLACEHOLDER_2";
            enablePassword = "PASSWORD_PLACEHOLDER_2";
        }
        boolean closeFirst = false;
        boolean batchingMode = true;
		com.cisco.cp.transport.ext.dcsssh.DCSSSHService dcsSSHService = 
        	new com.cisco.cp.transport.ext.dcsssh.DCSSSHService();
	    // Port 22 is the standard SSH port, matching the "ssh" protocol argument.
	    TransportConfigs transportConfigs = new TransportConfigs(host, true, "ssh", 22, username, password, enablePassword);
	    transportConfigs.setBatchingExecMode(false);
        if (mustDoHelpTest) {
        	doGetHelpTest(dcsSSHService, transportConfigs, false);
        }
        if (mustDoDialPlanTest) {
        	doDialPlanUnitTest(dcsSSHService, transportConfigs, false, true);
        }
        if (mustDoAdHocConferenceTest) {
        	// The ad-hoc test runs three times on one shared session: batched, then unbatched,
        	// then batched with closeFirst. Only the third call closes the connection when it
        	// finishes.
        	doAdHocConferenceUnitTest(dcsSSHService, transportConfigs, false, true);
        	doAdHocConferenceUnitTest(dcsSSHService, transportConfigs, false, false);
        	doAdHocConferenceUnitTest(dcsSSHService, transportConfigs, true, true);
        }
        if (mustDoTftpServerTest) {
        	doTftpServerUnitTest(dcsSSHService, transportConfigs, false, true);
        }
		_cpLogger.stop("DCSSSHTest.unitTest");
	}
	
	public static void main(String[] args) {
		_cpLogger.start("DCSSSHTest.main");
		unitTest();
		_cpLogger.stop("DCSSSHTest.main");
		// Exits explicitly so that any non-daemon threads still running cannot keep the JVM alive
		// after the tests end.
		System.exit(0);
	}
}
