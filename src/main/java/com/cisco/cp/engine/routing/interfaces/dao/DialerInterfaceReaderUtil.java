/*
 * Reads a dialer interface's parsed CLI sub-commands into a DialerInterface model through one
 * static method. The method walks the mode commands in order and applies shutdown, encapsulation
 * and PPP CHAP, PAP and IPCP DNS settings straight onto the interface. Dialer pool, in-band and
 * parity settings are first gathered in local variables. After the loop, if a dialer command left
 * the dialer flagged, the method gets or creates the interface's DialerDialerConfig, fills it, and
 * passes it to DialerConfigReaderUtil.readDialerConfig.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class DialerInterfaceReaderUtil {

    
    /**
     * Commands are applied in list order, so a later command overrides an earlier one. A "no" form
     * clears the matching fields by passing null to the setters.
     */
    public static void readDialerIntfInfo(DialerInterface dIntf, CmdValues cmdVal) {
        String encapType = null;
        String poolNumber = null;
        String dnsOption = null;
        String hostName = null;
        String chapPwd = null;
        String encryptType = null;
        String papUserName = null;
        String papPwd = null;
        String papEncryptType = null;
        // Stays "no-parity" unless an in-band command carries a parity keyword. It is written to
        // the dialer config even when in-band is off.
        String ddrParity = "no-parity";
        //If dialer-group or Dialer pool command is configured, then we
        //would need to read and add dialerConfig.
        boolean isDialerConfigured = false;
        boolean isDialerInBandConfigured = false;
        ConfigValues subCmds = cmdVal.getModeCmdsValues();
        // With no sub-commands the loop is skipped and both flags stay false, so no dialer config
        // is touched.
        if(null != subCmds) {
            for(int i = 0; i < subCmds.numCmds(); i++) {
                CmdValues cmd = subCmds.getCmdValues(i);
                String cmdName = cmd.getCmdName();
                if(cmdName.equals("shutdown")) {
                    if(cmd.isNoCmd()){
                        dIntf.setShutdown(false);
                    } else{
                        dIntf.setShutdown(true);
                    }
                } else if(cmdName.equals("encapsulation")) {
                    if(cmd.isNoCmd()) {
                        encapType = null;
                    } else {
                        encapType = cmd.getValue("encapType");
                    }
                    dIntf.setEncapsulationType(encapType);
                } else if(cmdName.equals("ppp")) {
                    // Hostname and password arrive as separate chap commands. A chap command with
                    // neither keyword changes nothing.
                    if(cmd.containsKey("chap")) {
                        if(cmd.containsKey("hostname")) {
                            if(cmd.isNoCmd()) {
                                hostName = null;
                            }  else {
                                hostName = cmd.getValue("hostName");
                            }
                            dIntf.setPppChapHostname(hostName);
                        } else if(cmd.containsKey("password")) {
                            if(cmd.isNoCmd()) {
                                chapPwd = null;
                                encryptType = null;
                            }  else {
                                chapPwd = cmd.getValue("chapPasswd");
                                // Reset on each password command, so a password without
                                // chapEncryptionType does not keep a type from an earlier command.
                                encryptType = null;
                                if(cmd.containsKey("chapEncryptionType")) {
                                    encryptType = cmd.getValue("chapEncryptionType");
                                }
                            }
                            dIntf.setPppChapEncryptionType(encryptType);
                            dIntf.setPppChapPassword(chapPwd);
                        }
                    }  else if(cmd.containsKey("pap") &&
                            cmd.containsKey("sent-username")) {
                        if(cmd.isNoCmd()) {
                            papUserName = null;
                            papPwd = null;
                            papEncryptType = null;
                        }  else {
                            papUserName = cmd.getValue("sentUserName");
                            papPwd = cmd.getValue("papPasswd");
                            papEncryptType = cmd.getValue("papEncryptionType");
                        }
                        dIntf.setPapUserName(papUserName);
                        dIntf.setPapPassword(papPwd);
                        dIntf.setPapEncryptionType(papEncryptType);
                    } else if(cmd.containsKey("ipcp") &&
                            cmd.containsKey("dns")) {
                        if(cmd.isNoCmd()) {
                            dnsOption = null;
                        }  else {
                            dnsOption = cmd.getValue("dnsOption");
                            // When there is no dnsOption value, the ipAddress value is used as the
                            // DNS option instead.
                            if(dnsOption == null) {
                                dnsOption = cmd.getValue("ipAddress");    
                            }
                        }
                        dIntf.setIpcpDnsOption(dnsOption);
                    }
                } else if(cmdName.equals("dialer") &&
                        cmd.containsKey("POOL")) {
                    if(cmd.isNoCmd()) {
                        // The config is detached right away, but a later pool, in-band or
                        // dialer-group command in the list sets the flag again. In that case the
                        // block after the loop creates a fresh config.
                        isDialerConfigured = false;
                        poolNumber = null;
                        dIntf.dissociateDialerConfig();
                    } else {
                        isDialerConfigured = true;
                        poolNumber = cmd.getValue("POOL");
                    }
                } else if(cmdName.equals("dialer") &&
                        cmd.containsKey("in-band")) {
                    if(cmd.isNoCmd()) {
                        isDialerConfigured = false;
                        // The "no" in-band form resets parity but not poolNumber, so a pool read
                        // earlier is still applied if the flag is set again.
                        isDialerInBandConfigured = false;
                        ddrParity = "no-parity";
                        dIntf.dissociateDialerConfig();
                    } else {
                        isDialerConfigured = true;
                        isDialerInBandConfigured = true;
                        if(cmd.containsKey("parity")) {
                            ddrParity = cmd.getValue("parity");
                        }
                    }
                //dialer-group command also triggers presence of dialer
                } else if(cmdName.equals("dialer-group")) {
                    // Only marks the dialer as present. The pool, in-band and parity values are
                    // left unchanged.
                    isDialerConfigured = true;
                }
            }
        }
        if(isDialerConfigured) {
            DialerDialerConfig dialer = dIntf.getDialerConfig();
            // An existing config is reused, so values already on it survive unless they are
            // overwritten below.
            if(null == dialer) {
                dialer = new DialerDialerConfig();
                dIntf.associateDialerConfig(dialer);
            }
            dialer.setInBandConfig(isDialerInBandConfigured);
            dialer.setDdrParity(ddrParity);

            if(null != poolNumber) {
                // Only set when a pool command supplied a value. For example, "1" becomes 1, while
                // a non-numeric value makes parseInt throw NumberFormatException.
                dialer.setPoolNumber(Integer.parseInt(poolNumber));
            }
            // Receives the whole interface command, not the sub-command list, and reads the
            // remaining dialer settings from it.
            DialerConfigReaderUtil.readDialerConfig(dialer, cmdVal);
        }
    }
    
}
