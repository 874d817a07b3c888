/*
 * Copies the sub-commands of a parsed cellular interface block onto a CellularInterface model.
 * Each sub-command is matched by name and keyword, and its no form sets null or false, so later
 * lines override earlier ones. Dialer in-band settings are only gathered during the loop. They are
 * applied afterwards, where the dialer config is created if needed and handed to
 * DialerConfigReaderUtil.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import static com.cisco.cp.engine.routing.interfaces.dao.CellularInterfaceKeys.*;
import static com.cisco.cp.engine.routing.interfaces.dao.DialerConfigKeys.*;

import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class CellularInterfaceReaderUtil {

	public static void readCellularInfo(InterfaceBase intf, CmdValues cmdVal) {
		String encapType = null;
		String hostName = null;
		String chapPwd = null;
		String encryptType = null;
		String papUserName = null;
		String papPwd = null;
		String papEncryptType = null;
		String modeType = null;
		String dnsOption = null;
		// Stays no-parity unless an in-band line gives one; a later in-band line without parity
		// keeps the earlier value.
		String ddrParity = NO_PARITY_STR;
		boolean isDialerInBandConfigured = false;
		
		// The interface must be a CellularInterface, or the cast throws ClassCastException.
		CellularInterface cIntf = (CellularInterface)intf;
		
		ConfigValues subCmds = cmdVal.getModeCmdsValues();
		// A block with no sub-commands leaves the interface and its dialer config untouched.
		if(null != subCmds) {
			for(int i=0;i<subCmds.numCmds();i++) {
				CmdValues cmd = subCmds.getCmdValues(i);
				String cmdName = cmd.getCmdName();
				if (cmdName.equals("shutdown")){
					if(cmd.isNoCmd())
						cIntf.setShutdown(false);
					else
						cIntf.setShutdown(true);
				}
				else if (cmdName.equals(ENCAPSULATION_CMD)) {
					if(cmd.isNoCmd())
						encapType = null;
					else
						encapType = cmd.getValue(ENCAPSULATION_TYPE);
					cIntf.setEncapsulationType(encapType);
				}
				else if(cmdName.equals(PPP_STR)){
					// CHAP lines carry either a hostname or a password; the encryption type is
					// cleared first, so a password without one stores null rather than a stale
					// type.
					if(cmd.containsKey(CHAP_STR)){
						if(cmd.containsKey(HOSTNAME_STR)){
							if(cmd.isNoCmd())
								hostName = null;
							else
								hostName = cmd.getValue(HOSTNAME_KEY); 
							cIntf.setPppChapHostname(hostName);
						}
						else if(cmd.containsKey(PASSWORD_STR)){
							if(cmd.isNoCmd()) {
								chapPwd = null;
								encryptType = null;
							}
							else {
								chapPwd = cmd.getValue(CHAP_PWD_KEY);
								encryptType = null;
								if(cmd.containsKey(CHAP_ENCRYPT_TYPE_KEY))
									encryptType = cmd.getValue(CHAP_ENCRYPT_TYPE_KEY);
							}
							cIntf.setPppChapEncryptionType(encryptType);
							cIntf.setPppChapPassword(chapPwd);
						}
					}
					else if ((cmd.containsKey(PAP_STR)) && cmd.containsKey(SENT_USERNAME_STR)){
						if(cmd.isNoCmd()) {
							papUserName = null;
							papPwd = null;
							papEncryptType = null;
						}
						else {
							papUserName = cmd.getValue(SENT_USERNAME_VALUE_KEY);
							papPwd = cmd.getValue(PAP_PWD_KEY);
							papEncryptType = cmd.getValue(PAP_ENCRYPT_TYPE_KEY);
						}
						cIntf.setPapUserName(papUserName);
						cIntf.setPapPassword(papPwd);
						cIntf.setPapEncryptionType(papEncryptType);
					} else if((cmd.containsKey(IPCP_STR)) && cmd.containsKey(DNS_STR)) {
						if(cmd.isNoCmd())
							dnsOption = null;
						else {
							dnsOption = cmd.getValue(DNS_OPTION_KEY);
							if(dnsOption == null)
								dnsOption = cmd.getValue(DNS_OTHER_CONFIG_KEY); // IP address
						}
						cIntf.setIpcpDnsOption(dnsOption);
					}
				}
				else if (cmdName.equals(ASYNC_CMD) && cmd.containsKey(MODE_STR)) {
					if(cmd.isNoCmd())
						modeType = null;
					else
						modeType = cmd.getValue(MODE_TYPE_KEY);
					cIntf.setAsyncMode(modeType);
				}
				else if (cmdName.equals("dialer") && (cmd.containsKey("in-band"))){
					// The no form removes the dialer config at once, and unless a later in-band
					// line turns it back on, no dialer settings are read.
					if(cmd.isNoCmd()) {
						isDialerInBandConfigured = false;
						ddrParity = NO_PARITY_STR;
						cIntf.dissociateDialerConfig();
					} else {
						isDialerInBandConfigured = true;
						if(cmd.containsKey("parity"))
							ddrParity = cmd.getValue("parity");
					}
				}
			}
		}
		if(isDialerInBandConfigured) {
			CellularDialerConfig dialer = cIntf.getDialerConfig();
			if(null == dialer) {
				dialer = new CellularDialerConfig();
				cIntf.associateDialerConfig(dialer);
			}
			dialer.setInBandConfig(isDialerInBandConfigured);
			dialer.setDdrParity(ddrParity);
			// Walks the same sub-commands again for the remaining dialer settings.
			DialerConfigReaderUtil.readDialerConfig(dialer, cmdVal);
		}
	}
}
