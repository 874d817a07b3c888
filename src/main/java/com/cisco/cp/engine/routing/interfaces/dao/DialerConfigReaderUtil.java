/*
 * Reads dialer settings from a parsed interface block into an InterfaceDialerConfig.
 * readDialerConfig walks the sub-commands in order, handling the idle-timeout, string, pool-member
 * and persistent forms of the dialer command plus dialer-group. Each no form clears or removes
 * what its plain form sets. Dialer strings and pool members are kept as sets on the config, and
 * the two private finders locate an existing entry so a repeated line updates it instead of adding
 * another.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import static com.cisco.cp.engine.routing.interfaces.dao.DialerConfigKeys.*;

import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceDialerConfig;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;

public class DialerConfigReaderUtil {

	/**
	 * There is no null check on the sub-command list here; the cellular reader calls this only
	 * after finding a dialer in-band sub-command, so the list exists there.
	 */
	public static void readDialerConfig(InterfaceDialerConfig dialer, CmdValues cmdVal) {
		
		ConfigValues subCmds = cmdVal.getModeCmdsValues();
		int timeout = 0;
		int poolMemNumber = 0;
		String resetOption = null;
		String dialerString = null;
		String dialStringExtraConfig = null;
		String poolMemPriority = null;
		String groupNum = null;
		String persistentExtraConfig = null;
		DialerStringConfig dialerStr = null;
		DialerPoolMember poolMember = null;
		boolean isPersistent = false;

		for(int i=0;i<subCmds.numCmds();i++) {
			CmdValues cmd = subCmds.getCmdValues(i);
			String cmdName = cmd.getCmdName();
			if (cmdName.equals(DIALER_CMD)) {
				if (cmd.containsKey(IDLE_TIMEOUT_STR)) {
					if(cmd.isNoCmd()) {
						timeout = 0;
						resetOption = null;
					} else {
						// Integer.parseInt throws NumberFormatException on a non-numeric value;
						// "300" is stored as 300, with a null reset option unless one is given.
						timeout = Integer.parseInt(cmd.getValue(IDLE_VALUE_KEY));
						resetOption = null;
						if (cmd.containsKey(RESET_OPTION_KEY)) { 
							resetOption = cmd.getValue(RESET_OPTION_KEY);
						}
					}
					dialer.setIdleTimeout(timeout);
					dialer.setTimeoutResetOption(resetOption);
				}
				else if (cmd.containsKey(STRING_STR)) {
					// Reset per line so an earlier string's extra config cannot carry over.
					dialStringExtraConfig = null;
					dialerString = cmd.getValue(DIAL_STR_KEY);
					// Entries are found by dial string, so a no form removes only the matching
					// string and a repeated string updates a single entry.
					dialerStr = getDialerStringConfig(dialerString, dialer);
					if(cmd.isNoCmd()) {
						if(null != dialerStr)
							dialer.dissociateDialerStrConfig(dialerStr);
					} else {
						if (cmd.containsKey(DIAL_STR_EXTRA_CONFIG_KEY))
							dialStringExtraConfig = cmd.getValue(DIAL_STR_EXTRA_CONFIG_KEY); 
						if(null == dialerStr) {
							dialerStr = new DialerStringConfig();
							dialer.associateDialerStrConfig(dialerStr);
						}
						dialerStr.setDialerString(dialerString);
						dialerStr.setDialerStringConfig(dialStringExtraConfig);
					}					
				}
				else if (cmd.containsKey(POOL_MEMBER_STR)) {
					poolMemPriority = null;
					poolMemNumber = Integer.valueOf(cmd.getValue(POOL_MEMBER_NUM_KEY)).intValue();
					// Pool members require a CellularDialerConfig, or the cast throws
					// ClassCastException; entries are matched by member number.
					poolMember = getPoolMemberConfig(poolMemNumber, ((CellularDialerConfig)dialer));
					if(cmd.isNoCmd()) {
						if(null != poolMember)
							((CellularDialerConfig)dialer).dissociatePoolMemberConfig(poolMember);
					} else {
						if (cmd.containsKey(PRIORITY_STR))
							poolMemPriority = cmd.getValue(POOL_MEMBER_PRIORITY_KEY); /* get the string on priority*/
						if(null == poolMember) {
							poolMember = new DialerPoolMember();
							((CellularDialerConfig)dialer).associatePoolMemberConfig(poolMember);
						}
						poolMember.setNumber(poolMemNumber);
						poolMember.setPriority(poolMemPriority);
					}
				}
				else if (cmd.containsKey(PERSISTENT_STR)) {
					// Persistent settings require a DialerDialerConfig, or the casts below throw
					// ClassCastException.
					if(cmd.isNoCmd()) {
						isPersistent = false;
						persistentExtraConfig =  null;
					} else {
						isPersistent = true;
						persistentExtraConfig = null;
						if(cmd.containsKey(PERSISTENT_EXTRA_CONFIG_KEY))
							persistentExtraConfig = cmd.getValue(PERSISTENT_EXTRA_CONFIG_KEY);
					}
					((DialerDialerConfig)dialer).setIsPersistent(isPersistent);
					((DialerDialerConfig)dialer).setPersistentConfig(persistentExtraConfig);					
				}
			} else if(cmdName.equals(DIALER_GROUP_CMD)) {
				// dialer-group is its own command, not a dialer keyword; its no form stores null.
				if(cmd.isNoCmd())
					groupNum = null;
				else
					groupNum = cmd.getValue(GROUP_NUM_KEY);
				dialer.setDialerGroup(groupNum);
			}
		}
	}
	
	/**
	 * Linear search returning the first entry whose stored dial string equals str, or null for a
	 * null dialer, an empty set or no match.
	 */
	private static DialerStringConfig getDialerStringConfig(String str, InterfaceDialerConfig dialer) {
		DialerStringConfig dialerStrCfg = null;
		if(null != dialer) {
			Set dialerStrSet = dialer.getDialerStrConfig();
			if(dialerStrSet != null && dialerStrSet.size() > 0) {
				Iterator it = dialerStrSet.iterator();
				while(it.hasNext()) {
					dialerStrCfg = (DialerStringConfig)it.next();
					if(dialerStrCfg.getDialerString().equals(str)) {
						return dialerStrCfg;
					}
				}
			}			
		}			
		return null;
	}
	
	/**
	 * Same search as getDialerStringConfig, but comparing each member's Integer number to
	 * poolMemNumber by value.
	 */
	private static DialerPoolMember getPoolMemberConfig(int poolMemNumber, CellularDialerConfig dialer) {
		DialerPoolMember poolMember = null;
		if(null != dialer) {
			Set poolMemberSet = dialer.getPoolMemberConfig();
			if(poolMemberSet != null && poolMemberSet.size() > 0) {
				Iterator it = poolMemberSet.iterator();
				while(it.hasNext()) {
					poolMember = (DialerPoolMember)it.next();
					if(poolMember.getNumber().intValue() == poolMemNumber)
						return poolMember;
				}
			}			
		}		
		return null;
	}
}
