/*
 * Turns a device's parsed configuration into one TelephonySystem resource and reads telephony
 * license details from a live device. getManagedResources builds a TelephonySystem from the
 * telephony-service mode subcommands through getTelephony and processTelephonyValue. It then
 * passes that object to getVoice, which merges in settings from the voice "global" mode block
 * through processVoiceSubCommands, or creates a new object when there is no telephony-service
 * section. The result is wrapped in a single CREATE Command. readTelephonyLicense scans "show
 * telephony-service license" output for license labels, and getTelephonyLicense uses an
 * interactive configuration session to capture license text and then backs the change out.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.DialPlanPattern;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.TransferPattern;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * This is the class to extract telephony device configurations from the device output.
 * 
 */

public class TelephonySystemReader implements DeviceReader {

	/** CPLogger instance */
	public static final CPLogger cpLogger = new CPLogger(TelephonySystemReader.class.getName());

	/**
	 * Exec command sent by readTelephonyLicense; its output is split into lines and searched for
	 * fixed license labels.
	 */
	public static final String _EXEC_SHOW_TELEPHONY_SERVICE_LICENSE = "show telephony-service license";

	public static final String[] MODULE_PROMPTS = { ">", "#" };

	/** Constructor for TelephonySystemReader */
	public TelephonySystemReader() {
	}

	/**
	 * This method returns array of created Telephony System. The return type is an array of Command and
	 * each command contains one managed resource as TelephonySystem.
	 * 
	 * @param deviceConfig The device configuration of a device.
	 * 
	 * @return commands The commands to create TelephonySystem at Cisco Prime Engine.
	 * 
	 * @exception DataAccessException
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		// Get Telephony Service settings.
		TelephonySystem telephonyService = getTelephony(deviceConfig.getConfigValues());

		// Merge voice service settings into the telephony service settings
		TelephonySystem telephonySys = getVoice(telephonyService, deviceConfig.getConfigValues());

		// The result holds zero or one command. An empty array, not null, is returned when neither
		// the telephony-service nor the voice global configuration yields a TelephonySystem.
		Command[] cmds = null;
		if (telephonySys == null) {
			cmds = new Command[0];
		} else {
			cmds = new Command[1];
			cmds[0] = new Command();
			// The device is attached only on this path, so a returned resource always carries its
			// owning device.
			telephonySys.setDevice(deviceConfig.getDevice());
			cmds[0].setManagedResource(telephonySys);
			cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmds;
	}

	/** 
	 * This function gets Voice service commands from telephony service commands and parses it.
	 */
	private TelephonySystem getVoice(TelephonySystem telephony, ConfigValues configValues)
	        throws DataAccessException {
        ConfigValues telephonyConfig = null;
        TelephonySystem voiceTelephony = null;
           try {
              // Selects the voice "global" mode block. A parser failure is logged at debug level
              // and rethrown as a DataAccessException carrying a localized message.
              telephonyConfig = configValues.getCmds("voice", "global", ".*", false);

          } catch (CliGPBException exception) {
              if (cpLogger.isDebugEnabled()) {
                  cpLogger.debug("Error in reading Telephony Service configuration from device.");
              }
              String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                      new Object[] { "telephony-service" });
              throw new DataAccessException(errorMessage, exception);
          }

          // When voice global configuration exists it is merged into the telephony result, or into
          // a new object if that result is null. Otherwise the telephony result passes through
          // unchanged, and it stays null when both sections are missing.
          if (telephonyConfig != null){
              voiceTelephony = processVoiceSubCommands(telephony, telephonyConfig);
          }else if(telephony != null){
        	  voiceTelephony = telephony;
          }
          return voiceTelephony;
	}

	/**
	 * This function will process over voice subcommands and extract set of values from the voice configuration.
	 */
	private TelephonySystem processVoiceSubCommands(TelephonySystem telephony, ConfigValues voiceConfigValues) {

		// A null argument means no telephony-service section was found, so the new object carries
		// only values from the voice global block.
		boolean isSipOnly = false;

		if (telephony == null) {
			// Must be an SIP only hybrid
			isSipOnly = true;
			telephony = new TelephonySystem();
		}

		if (voiceConfigValues != null) {
			// Only the mode subcommands of the first matched voice command are walked.
			ConfigValues configValues = voiceConfigValues.getCmdValues(0).getModeCmdsValues();

			for (int i = 0; i < configValues.numCmds(); i++) {
				CmdValues subCmdValues = configValues.getCmdValues(i);
				if (subCmdValues == null) {
					continue;
				}
				// Trace of supportedEndPoints. processTelephonyValue sets it to 0 only when
				// max-ephones is present. It becomes 2 only if it is still 0 and maxPhones is
				// nonzero, for example max-ephones 10 followed by max-pool here. For a SIP-only
				// object both branches give 1.
				if (subCmdValues.getCmdName().equals("max-pool")) {
					String maxPool = subCmdValues.getValue("maxPool");
					if (maxPool != null) {
						if (telephony.getSupportedEndPoints() == 0) {
							if (isSipOnly || telephony.getMaxPhones() == 0) {
								telephony.setSupportedEndPoints(1);
							} 
							else {
								telephony.setSupportedEndPoints(2);
							}
						} 
						else {
							telephony.setSupportedEndPoints(1);
						}
						
						// compare and save max of max-pool and max-ephone settings
						if (Integer.parseInt(maxPool) > telephony.getMaxPhones()) {
							telephony.setMaxPhones(Integer.parseInt(maxPool));
						}
					}
				} 
				else if (subCmdValues.getCmdName().equals("max-dn")) {
					String maxDn = subCmdValues.getValue("maxDn");
					// Same rule for extensions: the larger of the telephony-service and voice
					// max-dn values is kept.
					if (maxDn != null && Integer.parseInt(maxDn) > telephony.getMaxExtensions()) {
						telephony.setMaxExtensions(Integer.parseInt(maxDn));
					}
				} 
				else if (subCmdValues.getCmdName().equals("source-address")) {
					String sourceAddress = subCmdValues.getValue("sourceIP");
					// A source IP already taken from the telephony-service ip command wins. The
					// voice source-address fills the field only when it is empty.
					if (telephony.getSourceIPAddress() == null && sourceAddress != null) {
						telephony.setSourceIPAddress(sourceAddress);
					}
				} 
				else if (subCmdValues.getCmdName().equals("time-format")) {
					String timeFormat = subCmdValues.getValue("timeFormat");
					// Voice time-format acts only while the format still holds the telephony
					// default "12". Any value present then switches it to "24".
					if (timeFormat != null && telephony.getTimeFormat().equals("12")) {
						telephony.setTimeFormat("24");
					}
				} 
				else if (subCmdValues.getCmdName().equals("date-format")) {
					String dateFormat = subCmdValues.getValue("dateFormat");
					// Voice date-format replaces the value only while it is still the default
					// "mm-dd-yy". For example, "D/M/Y" maps to "dd-mm-yy", and a value not listed
					// leaves the field unchanged.
					if (dateFormat != null && telephony.getDateFormat().equals("mm-dd-yy")) {
						if (dateFormat.equals("D/M/Y")) {
							telephony.setDateFormat("dd-mm-yy");
						} 
						else if (dateFormat.equals("M/D/Y")) {
							telephony.setDateFormat("mm-dd-yy");
						} 
						else if (dateFormat.equals("Y/D/M")) {
							telephony.setDateFormat("yy-dd-mm");
						} 
						else if (dateFormat.equals("Y/M/D")) {
							telephony.setDateFormat("yy-mm-dd");
						}
					}
				} 
			}
		}

		return telephony;
	}

	/**
	 * This function gets Telephony service commands from the configuration.
	 */
	private TelephonySystem getTelephony(ConfigValues configValues) throws DataAccessException {

		ConfigValues telephonyConfig = null;

		try {
			// Matches the telephony-service mode block. A parse failure becomes a
			// DataAccessException with a localized message.
			telephonyConfig = configValues.getCmds("telephony-service", ".*", false);
		} catch (CliGPBException exception) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Error in reading Telephony Service configuration from device.");
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
			        new Object[] { "telephony-service" });
			throw new DataAccessException(errorMessage, exception);
		}

		// Each of the three null checks returns null, which getVoice treats as "no
		// telephony-service section".
		if (telephonyConfig == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Telephony Service configValues is null.");
			}
			return null;
		}

		CmdValues cmdValues = telephonyConfig.getCmdValues(0);
		if (cmdValues == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Telephony Service cmdValues is null.");
			}
			return null;
		}

		ConfigValues telephonyConfigValues = cmdValues.getModeCmdsValues();
		if (telephonyConfigValues == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Telephony service ModeCmdsValues is null.");
			}
			return null;
		}

		return processTelephonyValue(telephonyConfigValues);
	}

	/**
	 * This function will process over telephony subcommands and extract set of values.
	 */
	private TelephonySystem processTelephonyValue(ConfigValues configValues) {

		// Per-command accumulators are written to the TelephonySystem only after the loop. A later
		// command of the same name overwrites an earlier one, except transfer and dial-plan
		// patterns, which accumulate.
		String maxephones = null;
		String maxdn = null;
		String dateFormat = "mm-dd-yy";
		String timeFormat = "12";
		String sourceIPAddress = null;
		String mohMulticastIP = null;
		String preferenceOrder = null;
		String rehomeTimer = null;
		String noRegType = null;
		String portNumber = null;
		String secondaryIP = null;
		String matchType = null;

		Integer mohPort = null;
		Integer maxRedirect = null;
		Integer secondaryDialtone = null;
		// -1 is the sentinel for "sdspfarm units not configured" and is checked before the setter
		// is called.
		int sdspUnits = -1;

		boolean flash = false;
		boolean hlog = false;
		// Auto registration defaults to on and is turned off only by an auto-reg-ephone entry.
		boolean autoReg = true;
		boolean noReg = false;

		String sysMessage = null;
		String dirNamingSchema = null;
		String mohFileName = null;
		String defaultPIN = null;
		boolean pinOverride = false;
		String interDigitTimeout = null;
		String busyTimeout = null;
		String ringingTimeout = null;
		String authenticationURL = null;
		String directoriesURL = null;
		String informationURL = null;
		String messagesURL = null;
		String proxyServerURL = null;
		String servicesURL = null;
		String idleURL = null;
		String idleURLTimeout = null;
		String webSystemUser = null;
		String webCustomerUser = null;
		String webSystemPass = null;
		String webCustomerPass = null;
		String authURLUserName = null;
		String authURLPassword = null;
		String serviceURLName = null;

		TelephonySystem telephony = new TelephonySystem();
		// These defaults are stored whenever no time-zone or voicemail command is present.
		String timeZoneID = "21";
		String voicemailNumber = "INVALIDEXTN";

		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues subCmdValues = configValues.getCmdValues(i);
			// Entries without a command name are skipped, so the equals calls below never run on
			// null.
			if ((subCmdValues == null) || (subCmdValues.getCmdName() == null)) {
				continue;
			} 
			else if (subCmdValues.getCmdName().equals("max-ephones")) {
				maxephones = subCmdValues.getValue("telservMaxEphones");
			} 
			else if (subCmdValues.getCmdName().equals("max-dn")) {
				maxdn = subCmdValues.getValue("telservMaxDn");
				// Preference order and the no-reg type are read only as options of max-dn. The
				// type is kept only when no-reg itself is present.
				if (subCmdValues.containsKey("preferenceOrder")) {
					preferenceOrder = subCmdValues.getValue("preferenceOrder");
				}

				if (subCmdValues.containsKey("no-reg")) {
					noReg = true;
					if (subCmdValues.containsKey("registerNot")) {
						noRegType = subCmdValues.getValue("registerNot");
					}
				}
			} 
			else if (subCmdValues.getCmdName().equals("fxo")) {
				flash = true;
			} 	
			else if (subCmdValues.getCmdName().equals("hunt-group")) {
				// Hunt-group logging is enabled only when the logout option exists and its key
				// value is exactly "HLog". Without logout, only a debug message is written.
				if (!subCmdValues.containsKey("logout")) {
					if (cpLogger.isDebugEnabled()) {
						cpLogger.debug("logout is not configured for hunt-group command.");
					}
				} 
				else if ((subCmdValues.containsKey("key") && "HLog".equals(subCmdValues.getValue("key")))) {
					hlog = true;
				}
			}
			else if (subCmdValues.getCmdName().equals("date-format")) {
				dateFormat = subCmdValues.getValue("dateFormat");
			} 
			else if (subCmdValues.getCmdName().equals("time-format")) {
				timeFormat = subCmdValues.getValue("timeFormat");
			} 
			else if (subCmdValues.getCmdName().equals("ip")) {
				sourceIPAddress = subCmdValues.getValue("sourceIP");
				if (subCmdValues.containsKey("portNumber")) {
					portNumber = subCmdValues.getValue("portNumber");
				}

				if (subCmdValues.containsKey("secondaryIP")) {
					secondaryIP = subCmdValues.getValue("secondaryIP");
					if (subCmdValues.containsKey("rehomeTimer")) {
						rehomeTimer = subCmdValues.getValue("rehomeTimer");
					}
				}

				if (subCmdValues.containsKey("match")) {
					matchType = subCmdValues.getValue("match");
				}
			} 
			else if (subCmdValues.getCmdName().equals("auto-reg-ephone")) {
				autoReg = false;
			} 
			else if (subCmdValues.getCmdName().equals("multicast")) {
				mohMulticastIP = subCmdValues.getValue("ipOption");
				// The port is parsed directly, so a missing or non-numeric value throws
				// NumberFormatException out of the reader instead of defaulting to 0.
				mohPort = new Integer(subCmdValues.getValue("portNumber"));
			} 
			else if (subCmdValues.getCmdName().equals("max-redirect")) {
				maxRedirect = new Integer(subCmdValues.getValue("maxRedirect"));
			} 
			else if (subCmdValues.getCmdName().equals("voicemail")) {
				voicemailNumber = subCmdValues.getValue("voicemailNumberStr");
			} 
			else if (subCmdValues.getCmdName().equals("sdspfarm")) {
				if (subCmdValues.containsKey("units")) {
					// Units are recorded only when the "units" keyword is present, and the count
					// comes from unitValue.
					sdspUnits = new Integer(subCmdValues.getValue("unitValue"));
				}
			} 
			else if (subCmdValues.getCmdName().equals("time-zone")) {
				timeZoneID = subCmdValues.getValue("timezoneID");
			} 
			else if (subCmdValues.getCmdName().equals("transfer-pattern")) {
				// Each transfer-pattern entry adds its own TransferPattern. It is marked blind
				// when a "blind" value is present.
				TransferPattern pattern = new TransferPattern();
				String transferPattern = subCmdValues.getValue("patternStr");
				pattern.setPattern(transferPattern);

				if (subCmdValues.getValue("blind") != null) {
					pattern.setIsBlindTransfer(true);
				}
				telephony.associateTransferPatternList(pattern);
			} 
			else if (subCmdValues.getCmdName().equals("dialplan-pattern")) {
				DialPlanPattern dpPattern = new DialPlanPattern();
				String tag = subCmdValues.getValue("tag");
				// Tag and extension length are parsed with Integer.valueOf, so a missing or
				// non-numeric value throws NumberFormatException.
				dpPattern.setTag(Integer.valueOf(tag));

				dpPattern.setPattern(subCmdValues.getValue("patternValue"));
				String extLengthValue = subCmdValues.getValue("extLength");
				dpPattern.setExtLength(Integer.valueOf(extLengthValue));
				if (subCmdValues.containsKey("extension-pattern")) {
					dpPattern.setExtPattern(subCmdValues.getValue("extPatternValue"));
				}

				if (subCmdValues.containsKey("no-reg")) {
					dpPattern.setNoReg(true);
				}

				telephony.associateDialPlanPatternList(dpPattern); 
			} 
			else if (subCmdValues.getCmdName().equals("secondary-dialtone")) {
				secondaryDialtone = Integer.valueOf(subCmdValues.getValue("secondaryDialTone"));
			} 
			else if (subCmdValues.getCmdName().equals("web")) {
				// adminType decides whether the name goes to the customer or the system web
				// account, compared without regard to case. The password is captured only when the
				// "password" keyword is present.
				String adminType = subCmdValues.getValue("adminType");
				boolean isPlainPwdPresent = false;

				if (subCmdValues.containsKey("password")) {
					isPlainPwdPresent = true;
				}

				if ("customer".equalsIgnoreCase(adminType)) {
					webCustomerUser = subCmdValues.getValue("adminName");
					if (isPlainPwdPresent) {
						webCustomerPass = subCmdValues.getValue("adminPassword");
					}
				} else if ("system".equalsIgnoreCase(adminType)) {
					webSystemUser = subCmdValues.getValue("adminName");
					if (isPlainPwdPresent) {
						webSystemPass = subCmdValues.getValue("adminPassword");
					}

				}
			} 
			else if (subCmdValues.getCmdName().equals("system")) {
				if (subCmdValues.containsKey("sysMessage")) {
					sysMessage = subCmdValues.getValue("sysMessage");
				}
			} 
			else if (subCmdValues.getCmdName().equals("directory")) {
				if (subCmdValues.containsKey("namingSchema")) {
					dirNamingSchema = subCmdValues.getValue("namingSchema");
				}
			} 
			else if (subCmdValues.getCmdName().equals("moh")) {
				mohFileName = subCmdValues.getValue("mohFileName");
				if (null != mohFileName) {
					// Question marks in the music-on-hold file name are replaced by spaces before
					// storing.
					mohFileName = mohFileName.replace('?', ' ');
				}
			}
			else if (subCmdValues.getCmdName().equals("pin")) {
				defaultPIN = subCmdValues.getValue("defaultPIN");
				// The override flag is set only alongside a PIN value.
				if ((null != defaultPIN) && (subCmdValues.containsKey("override"))) {
					pinOverride = true;
				}
			} 
			else if (subCmdValues.getCmdName().equals("timeouts")) {
				// timeoutType routes the single timeoutValue to busy, interdigit or ringing. Other
				// types are ignored.
				String timeoutType = subCmdValues.getValue("timeoutType");
				if (timeoutType != null) {
					if ("busy".equalsIgnoreCase(timeoutType)) {
						busyTimeout = subCmdValues.getValue("timeoutValue");
					} else if ("interdigit".equalsIgnoreCase(timeoutType)) {
						interDigitTimeout = subCmdValues.getValue("timeoutValue");
					} else if ("ringing".equalsIgnoreCase(timeoutType)) {
						ringingTimeout = subCmdValues.getValue("timeoutValue");
					}
				}
			}
			else if (subCmdValues.getCmdName().equals("url")) {
				// Only the first matching URL kind in this order is read per entry. The auth user
				// name is read only when a URL exists, and the password only when a user name
				// exists.
				if (subCmdValues.containsKey("authentication")) {
					authenticationURL = subCmdValues.getValue("urlValue");
					if (null != authenticationURL) {
						authURLUserName = subCmdValues.getValue("authUserName");
						if (null != authURLUserName) {
							authURLPassword = subCmdValues.getValue("authPassword");
						}
					}
				} 
				else if (subCmdValues.containsKey("directories")) {
					directoriesURL = subCmdValues.getValue("urlValue");
				} 
				else if (subCmdValues.containsKey("idle")) {
					idleURL = subCmdValues.getValue("urlValue");
					idleURLTimeout = subCmdValues.getValue("timeoutVal");
				} 
				else if (subCmdValues.containsKey("information")) {
					informationURL = subCmdValues.getValue("urlValue");
				}
				else if (subCmdValues.containsKey("messages")) {
					messagesURL = subCmdValues.getValue("urlValue");
				} 
				else if (subCmdValues.containsKey("proxy-server")) {
					proxyServerURL = subCmdValues.getValue("urlValue");
				} 
				else if (subCmdValues.containsKey("services")) {
					servicesURL = subCmdValues.getValue("urlValue");
					if (null != servicesURL) {
						serviceURLName = subCmdValues.getValue("serviceName");
					}
				}
			} 
		}

		// getIntValue turns an absent max-dn or max-ephones into 0.
		telephony.setMaxExtensions(getIntValue(maxdn));
		telephony.setMaxPhones(getIntValue(maxephones));
		// 0 here marks that max-ephones was configured; processVoiceSubCommands reads this marker
		// when it sees max-pool.
		if (null != maxephones) {
			telephony.setSupportedEndPoints(0);
		}
		telephony.setEnableFlash(flash);
		telephony.setEnableHlog(hlog);
		telephony.setDateFormat(dateFormat);
		telephony.setTimeFormat(timeFormat);
		telephony.setSourceIPAddress(sourceIPAddress);
		telephony.setAutoRegEphone(autoReg);
		telephony.setVoicemailNumber(voicemailNumber);
		telephony.setNoReg(noReg);
		telephony.setNoRegType(noRegType);
		telephony.setSecondaryIP(secondaryIP);
		telephony.setMatchType(matchType);
		telephony.setTimezoneID(timeZoneID);
		telephony.setWebAdminUserName(webSystemUser);
		telephony.setWebAdminPassword(webSystemPass);
		telephony.setWebCustUserName(webCustomerUser);
		telephony.setWebCustPassword(webCustomerPass);
		telephony.setSystemMessage(sysMessage);
		// Fields guarded by null checks are set only when configured, so the TelephonySystem keeps
		// its own values otherwise.
		if (null != dirNamingSchema) {
			telephony.setDirNamingSchema(dirNamingSchema);
		}
		telephony.setMoh(mohFileName);	
		telephony.setDefaultPin(defaultPIN);
		telephony.setPinOverride(pinOverride);
		if (null != busyTimeout) {
			telephony.setTimeoutBusy(getIntValue(busyTimeout));
		}
		if (null != interDigitTimeout) {
			telephony.setTimeoutInterdigit(getIntValue(interDigitTimeout));
		}
		if (null != ringingTimeout) {
			telephony.setTimeoutRinging(getIntValue(ringingTimeout));
		}
		telephony.setAuthenticationURL(authenticationURL);
		telephony.setDirectoriesURL(directoriesURL);
		telephony.setIdleURL(idleURL);
		telephony.setMessagesURL(messagesURL);
		telephony.setInformationURL(informationURL);
		telephony.setProxyServerURL(proxyServerURL);
		telephony.setServicesURL(servicesURL);
		telephony.setServiceURLName(serviceURLName);
		// Authentication credentials are stored only as a pair, and only when the password
		// contains no '?'.
		if ((null != authURLUserName) &&  (null != authURLPassword)) {
			if (!authURLPassword.contains("?")) {
				telephony.setAuthUserName(authURLUserName);
				telephony.setAuthPassword(authURLPassword);
			}
		}
		if (null != idleURLTimeout) {
			telephony.setIdleURLTimeout(getIntValue(idleURLTimeout));
		}

		if (null != secondaryDialtone) {
			telephony.setSecondaryDialtone(secondaryDialtone);
		}

		if (preferenceOrder != null) {
			telephony.setPreferenceOrder(getIntValue(preferenceOrder));
		}

		if (portNumber != null) {
			telephony.setPortNumber(getIntValue(portNumber));
		}

		if (rehomeTimer != null) {
			telephony.setRehomeTimer(getIntValue(rehomeTimer));
		}

		// The multicast port is stored only together with its multicast IP.
		if (mohMulticastIP != null) {
			telephony.setMohMulticastIP(mohMulticastIP);
			telephony.setMohPort(mohPort);
		}

		if (maxRedirect != null) {
			telephony.setMaxRedirect(maxRedirect);
		}

		if (sdspUnits != -1) {
			telephony.setSdspfarmUnits(sdspUnits);
		}

		return telephony;
	}

	/**
	 * Parses a decimal string with Integer.parseInt and returns 0 on any failure, including null.
	 * For example, "30" gives 30, and null or "abc" gives 0 with a debug log.
	 */
	private int getIntValue(String str) {
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception ex) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("Failed to parse value. Default value 0 will be used.");
			}
		}
		return value;
	}

	/**
	 * Returns {CSL license count, extra user allowance, maximum user license}, each trimmed. A
	 * label that does not appear in the output leaves an empty string.
	 */
	public String[] readTelephonyLicense(CPCommonDevice dev)
 throws Exception {

		TelephonySystemReader tr = new TelephonySystemReader();
		String cliCommand = _EXEC_SHOW_TELEPHONY_SERVICE_LICENSE;
		String response = "";
		response = CPDeviceHelper.getInstance().getCLICommandOutput(dev, cliCommand);
		// Converts CRLF line endings to LF so the split on "\n" yields clean lines.
		response = response.replaceAll("\r\n", "\n");
		String csl_license_count = "";
				
		String allowance_license_count = "";
		String max_user_license = "";
		
		
		
		String[] license_array = new String[3];
		boolean flag = false;
		String[] allLines = response.split("\n"); 
		
		for (int i = 0; i< allLines.length; i++){
		String line = allLines[i];		
		// For each label, splitting on it leaves the value in element 1. If a label appears on
		// several lines, the last one wins.
		if(line.contains("CSL license count: ")){
		String[] csl_lic_array = line.split("CSL license count:");
		csl_license_count = csl_lic_array[1];
		csl_license_count = csl_license_count.trim();
			
		}
		if(line.contains("Allowance - Extra user license:")){
			String[]  allowance_lic_array= line.split("Allowance - Extra user license:");
			allowance_license_count = allowance_lic_array[1];
			allowance_license_count = allowance_license_count.trim();
		}
		if(line.contains("Maximum User License:")){
			String[] max_license_array = line.split("Maximum User License:");
			max_user_license = max_license_array[1];
			max_user_license = max_user_license.trim();			
		}		
	}
						
		license_array[0] = csl_license_count;
		license_array[1] = allowance_license_count;
		license_array[2] = max_user_license;
		
		return license_array;

	}

	/**
	 * This method is got the values of telephony licenses
	 */

	public String getTelephonyLicense(CPCommonDevice device) throws Exception {
		// Captures the license text that the device shows when telephony-service max-ephone is set
		// from configuration mode, then answers and undoes the change.
		InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		String license_text = "";
		try {
			// Enter into configuration mode
			InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
			invCommands[0] = commands;
			// Enters configuration mode, then the telephony-service submode, and sets max-ephone
			// 1. Each step waits for a prompt ending in ")#".
			commands.setCommand("conf t");
			commands.setReplyPair(new String[] { ")#" }, "telephony-service", 1);
			commands.setReplyPair(new String[] { ")#" }, "max-ephone 1", 1);
			deviceConfiguration.setInteractiveCommand(commands);
			TransportResult result = CPDeviceHelper.getInstance().sendCLIInteractiveConfigCommands(device, invCommands,
			        true);

			// Contents from the result object
			license_text = result.getResultDescription();

			// Revert back to original configuration
			commands.setReplyPair(new String[] { "ACCEPT? [yes/no]:" }, "no", 1);
			// These reply pairs answer the acceptance prompt with "no", remove max-ephone and exit
			// both configuration levels. They are then sent in a second session.
			commands.setReplyPair(new String[] { ")#" }, "no max-ephone", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			invCommands[0] = commands;

			CPDeviceHelper.getInstance().sendCLIInteractiveConfigCommands(device, invCommands, true);
			// Make some calculations on the output string to filter only license details
			int startOfString = license_text.indexOf("Feature Name:");
			int endOfString = license_text.indexOf("ACCEPT?");
			license_text = license_text.substring(startOfString, endOfString);
			license_text = license_text.replaceAll("\"", "\\\"");
		} catch (Exception e) {
			// Any failure in the block, whether from transport or text slicing, is reported as a
			// CPTransportException with a localized license-retrieval message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
			        "licenseRetrievalFailed", null);
			throw new CPTransportException(errorMessage);
		}
		cpLogger.info("LICENSE TEXT :" + license_text);
		return license_text;

	}

}
