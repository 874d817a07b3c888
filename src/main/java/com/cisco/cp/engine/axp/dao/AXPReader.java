/*
 * Builds application-hosting module data models for a device by parsing cached CLI output of each
 * module into AXP objects. getManagedResources and refreshModuleDataModel match each online AXP
 * module to a common module by name and slot, then call getAXPData, which reads a fixed set of
 * show outputs and feeds them to parsers in a set order: global settings from show run, then the
 * application table, then resource limits, bindings and uids that annotate those applications,
 * then interfaces and, for module names containing "SRE", license state. updateManagedResource
 * reparses an existing AXP in place when its rediscover flag is set, otherwise rechecks only the
 * license. The hostname field is shared state: populateDataModel sets it and
 * populateAXPApplication uses it to find where the application table ends, so show run must be
 * parsed first.
 */
package com.cisco.cp.engine.axp.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.axp.datamodel.AXP;
import com.cisco.cp.engine.axp.datamodel.AXPApplication;
import com.cisco.cp.engine.axp.datamodel.AXPSubInterface;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Config Reader class for reading Application Hosting module configuration.
 */

public class AXPReader implements DeviceReader, UpdateReader,
		ModuleRefreshReader {
	
	/**
	 * logging variable.
	 */
	public final static CPLogger logger = new CPLogger(AXPReader.class
			.getName());

	/**
	 * New line pattern.
	 */
	private static final String NEW_LINE_PATTERN = "\r?\n";

	private final String CARRIAGE_RETURN = "\r";

	private static final String NOT_ACTIVE = "not active";

	/**
	 * Status values returned by checkLicenseStatus and stored with setLicenseStatus;
	 * populateAXPAPPLicense compares the result with LICENSE_NOTINSTALLED to decide whether to
	 * fetch evaluation EULA text.
	 */
	private static final String LICENSE_EXPIRED ="EXPIRED";
	
	private static final String LICENSE_NOTINSTALLED ="NOTINSTALLED";
	
	private static final String LICENSE_INSTALLED ="INSTALLED";
	
	private static final String LICENSE_PERMANENT ="PERMANENT";
	/**
	 * Empty Command Array object.
	 */

	private final Command[] EMPTY_CMD = new Command[0];
	
	/**
	 * Instance state written by populateDataModel from a "hostname" line and read by
	 * populateAXPApplication; it is never reset, so if a later show run has no hostname line, the
	 * value from an earlier parse stays in effect.
	 */
	private String hostname;
	
	/**
	 * Defaults for the syslog file-rotation and file-size settings, used when show run has no
	 * "syslog-server limit file-size" line or carries its "no" form.
	 */
	private String DEFAULT_FILE_ROT = "10";
	
	private String DEFAULT_FILE_SIZE = "500";

	/**
	 * Returns one CREATE command per online AXP module that has a matching common module; returns
	 * EMPTY_CMD when the config is null, when either module lookup is null or empty, or when no
	 * module produced an AXP.
	 */
	@Override
	public Command[] getManagedResources(final DeviceConfig deviceConfig)
			throws DataAccessException {
		if (deviceConfig == null) {
			return EMPTY_CMD;
		}
		CPNetworkEntity device = deviceConfig.getDevice();
		// The lookup template has only the device set, so the returned list is keyed to this
		// device alone.
		AXPModule axpModule = new AXPModule();
		axpModule.setDevice(device);
		List<AXPModule> axpModuleList = AXPModuleUtil.getDataModel(axpModule);
		if (axpModuleList == null || axpModuleList.isEmpty()) {
			return EMPTY_CMD;
		}
		List<CPCommonModule> axpCommonModuleList = AXPModuleUtil
				.getAllAXPModules((CPCommonDevice) device);
		if (axpCommonModuleList == null || axpCommonModuleList.isEmpty()) {
			return EMPTY_CMD;
		}
		List<AXP> wSetupDMList = new ArrayList<AXP>(axpModuleList.size());

		// Enumerate all AXP modules, read the data of each online one
		// and setup wSetupDMList
		for (AXPModule wModule : axpModuleList) {
			if (wModule.isOnline() == false) {
				// Skip modules that are offline
				continue;
			}
			ServiceEngine sEngine = wModule.getServiceEngine();
			String moduleDisplayName = sEngine.getServiceEngineName();
			String slotNumber = sEngine.getSlotNumber();
			String[] cModuleInfoArray = null;
			// A common module matches only when getInterfaceNameAndSlotNumber yields at least two
			// entries and both name and slot are equal; e.g. for engine name "SE" in slot "1",
			// {"SE","1"} matches but {"SE","2"} does not. The first match wins, and an online
			// module with no match adds nothing.
			for (CPCommonModule commonModule : axpCommonModuleList) {
				cModuleInfoArray = ApplicationModuleHelperUtil
						.getInterfaceNameAndSlotNumber(commonModule);
				if (cModuleInfoArray != null && cModuleInfoArray.length >= 2
						&& moduleDisplayName.equals(cModuleInfoArray[0])
						&& slotNumber.equals(cModuleInfoArray[1])) {
					AXP axp = getAXPData(device, wModule, commonModule);
					wSetupDMList.add(axp);
					break;
				}
			}
		}

		// Reached when every module was offline or unmatched.
		if (wSetupDMList.isEmpty()) {
			return EMPTY_CMD;
		}

		// Populate Command array with the
		// AXP data models and return it back.

		Command command = null;
		List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
		ArrayList axpapplist = new ArrayList();
		ArrayList axpsubintlist = new ArrayList();
		for (AXP axp : wSetupDMList) {
			command = new Command();
			command.setManagedResource(axp);
			if (axp.getApplicationList() != null
					&& axp.getApplicationList().size() > 0) {
				axpapplist.addAll(axp.getApplicationList());
			}
			if (axp.getSubinterfaceList() != null
					&& axp.getSubinterfaceList().size() > 0) {
				axpsubintlist.addAll(axp.getSubinterfaceList());
			}
			// Every AXP is reported as CREATE; getManagedResources does not compare it with any
			// stored model.
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			internalCmds.add(command);
		}

		return internalCmds.toArray(new Command[0]);
	}

	/**
	 * Returns the cached CLI output of a command run on the module.
	 * 
	 * @param waasCommondModule
	 * @param command
	 * @return
	 */
	private String executeWAASCommand(final CPCommonModule waasCommondModule,
			final String command) {
		// Reads the module's cached output instead of sending a new command; a null result is
		// treated by callers as no output and the matching parser is skipped.
		return CPModuleHelper.getInstance(waasCommondModule)
				.getCachedCLICommandOutput(waasCommondModule, command);

	}

	/**
	 * Builds the AXP data model from the CLI output of the module.
	 * 
	 * @param device
	 * @param axpModule
	 * @param commonModule
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private AXP getAXPData(final CPNetworkEntity device,
			final AXPModule axpModule, final CPCommonModule commonModule) {
		// Assembles one AXP from the module's cached CLI output; the caller owns the returned
		// object, and getAXPData neither stores nor persists it.
		AXP axp = new AXP();
		ServiceEngine sEngine = axpModule.getServiceEngine();
		String moduleDisplayName = sEngine.getServiceEngineName();
		String slotNumber = sEngine.getSlotNumber();
		axp.setDevice(device);
		axp.setModuleName(moduleDisplayName);
		axp.setSlotNumber(slotNumber);
		String cmdOutputApp = null;
		String cmdOutputSubInterface = null;
		String cmdOutputResLimt = null;
		String cmdOutput = null;
		String cmdBindinterfaceOutput = null;
		String cmdAppUIDDetails = null;
		String cmdShLicense =null;
		// All outputs are fetched before any parsing, so parsers only ever see text already cached
		// for this module.
		cmdOutputSubInterface = executeWAASCommand(commonModule,
				"show interfaces |");
		cmdOutput = executeWAASCommand(commonModule, "show run |");
		cmdOutputApp = executeWAASCommand(commonModule,
				"show app-service state |");
		cmdOutputResLimt = executeWAASCommand(commonModule,
				"show resource limits |");
		cmdBindinterfaceOutput = executeWAASCommand(commonModule,
				"show run |");
		cmdAppUIDDetails= executeWAASCommand(commonModule,
				"show software versions detail |");
		// The license output is requested only for module names containing "SRE"; for other
		// modules cmdShLicense stays null and the license step below is skipped.
		if(moduleDisplayName.contains("SRE")){
			cmdShLicense = executeWAASCommand(commonModule,
				"show license detail AXP-GP-LIC");
		
		}

				// show run must be parsed before the application table, because it sets hostname,
				// which populateAXPApplication uses to stop reading rows.
				if (cmdOutput != null) {
					populateDataModel(axp, cmdOutput);
				}
				if (cmdOutputApp != null && cmdOutputApp.length() > 0) {
					populateAXPApplication(axp, cmdOutputApp);
				}
				// Resource limits, bindings and uids only annotate AXPApplication objects already
				// in the list, so each step needs a non-empty list from the application table.
				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdOutputResLimt != null
						&& cmdOutputResLimt.length() > 0) {
					populateAXPAppResouceLimit(axp, cmdOutputResLimt);
				}

				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdBindinterfaceOutput != null
						&& cmdBindinterfaceOutput.length() > 0) {
					populateAXPAppBindinginterface(axp, cmdBindinterfaceOutput);

				}

				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdAppUIDDetails != null
						&& cmdAppUIDDetails.length() > 0) {
					populateAXPAppUid(axp, cmdAppUIDDetails);
				}

				if (cmdOutputSubInterface != null) {
					populateAXPSubInterfaces(axp, cmdOutputSubInterface);
				}
				// License handling runs last because populateAXPAPPLicense reads the application
				// list to pick the application whose context is entered for the EULA query.
				if(cmdShLicense !=null && cmdShLicense.length()>0){
					populateAXPAPPLicense(cmdShLicense,axp,commonModule);
				}
		

		return axp;
	}

	/**
	 * Populate Data model.
	 * 
	 * @param axp
	 * @param showRunOutput
	 * @return
	 */
	

	private boolean populateDataModel(AXP axp, String showRunOutput) {
			
			String ntpServer = null;
			String password=null;
			// Start from the defaults so that output without a limit line still yields a size and
			// rotation value.
			String filesize =DEFAULT_FILE_SIZE;
			String filerotation = DEFAULT_FILE_ROT;
			boolean sshenable = false;
			String	dnsserver = null;
			boolean isMD5= false;
			String passEncry=null;
			String domainName = null;
			String timezone = null;
			StringBuffer ntp = new StringBuffer();
			boolean parsed;
			boolean isNoForm;
			boolean syslogEnabled = false;
			
			// Splitting on an optional carriage return plus newline handles both CRLF and LF
			// output.
			String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);
			
			// character prefix to be identified in the CLI parsing
			// for each module config
			String[] configAttrArray = {
					"username",
					"ntp server",
					"ip ssh server",
					"ip domain-name",
					"ip name-server",
					"syslog-server",
					"hostname",
					"clock timezone"
			}; 
	
			for(String token : tokens){
				isNoForm = false;
				// A leading "no" is stripped and trimmed before matching, e.g. "no ip ssh server"
				// becomes "ip ssh server" with isNoForm true.
				if(token.startsWith("no")){
					isNoForm = true;
					token = token.substring(2).trim();
				}
				parsed = false;
			for (int i = 0; i < configAttrArray.length; i++) {
				if (configAttrArray[i] != null
						&& token.startsWith(configAttrArray[i])) {
					switch (i) {
					// For "username admin password 1 abc" the password is the last word "abc", and
					// passEncry is the text between "password " and the last space, "1"; any value
					// other than "0" sets isMD5. With several username lines the last one wins.
					case 0:
						parsed=true;
						if(isNoForm){
							break;
						}
						password = token.substring(
								token.lastIndexOf(" ") + 1, token.length());
						passEncry = token.substring(
								token.indexOf("password") +
								"password".length()+1,token.lastIndexOf(" "));
						System.out.println("passEncry  "+passEncry);
						isMD5 = !passEncry.equals("0");
						System.out.println("isMD5 "+isMD5);

						break;
	
					case 1:
						parsed=true;
						if(isNoForm){
							break;
						}
						if(token.indexOf("prefer")>0)
							ntpServer = token.substring(
									token.indexOf("ntp server") +
									"ntp server".length()+1, token.lastIndexOf(" "));
						else
							ntpServer = token.substring(
									token.indexOf("ntp server") + 
									"ntp server".length()+1, token.length()).trim();
						if(ntp.toString().trim().length()>0){
							ntp.append(", ");
							ntp.append(ntpServer);
						}else{
							ntp.append(ntpServer);
						}
						
						System.out.println("ntp  " + ntpServer);
						break;
						
					case 2:
						parsed=true;
						// The last "ip ssh server" line decides: the plain form enables SSH, the
						// "no" form disables it.
						sshenable = (isNoForm ? false:true);
						System.out.println("SSH Enable  " + sshenable);
						break;
						
					case 3:
						parsed=true;
						if(isNoForm){
							break;
						}
						// Takes everything after the prefix and one space, e.g. "ip domain-name
						// example.com" gives "example.com".
						domainName = token.substring(configAttrArray[i].length()+1);
						System.out.println("Domain Name  " + domainName);
						break;
						
					case 4:
						parsed=true;
						if(isNoForm){
							break;
						}
						String dns = token.substring(configAttrArray[i].length()+1);
						dnsserver = dns.trim().replaceAll(" ", ", ");
						System.out.println("DNS Server  " + dnsserver);
						break;
						
					case 5:	
						parsed=true;
						String limitStr="limit file-size";
						String fileRotStr="file-rotation";
						// For "syslog-server limit file-size 200 file-rotation 5" the size is the
						// text between the two keywords, "200", and the rotation is the text after
						// "file-rotation", "5"; the "no" form restores both defaults. A limit line
						// never changes syslogEnabled.
						if(token.indexOf(limitStr)!=-1){
							if(isNoForm){
								filesize = DEFAULT_FILE_SIZE;
								filerotation = DEFAULT_FILE_ROT;
								break;
							}
							filesize = token.substring(token.indexOf(limitStr) + limitStr.length()+1, token.indexOf(fileRotStr)).trim();
							System.out.println("File Size  " + filesize);
							
							filerotation  = token.substring(token.indexOf(fileRotStr) + fileRotStr.length()+1).trim();
								
							System.out.println("File Rotation  " + filerotation.trim());
							break;
						}else if(token.trim().equals(configAttrArray[i])){
							syslogEnabled = (isNoForm ? false:true);
						}
						break;

					case 6:
						parsed=true;
						if(isNoForm){
							break;
						}
						// Writes the shared hostname field that populateAXPApplication reads.
						hostname = token.substring(configAttrArray[i].length()+1).trim();
						System.out.println("Host Name  " + hostname);
						break;
						
					case 7:
						parsed=true;
						if(isNoForm){
							break;
						}
						timezone = token.substring(configAttrArray[i].length()+1).trim();
						break;
	
					default:
						break;
					}
				}
				
				// parsed is set only inside a matching case, so a line matching no prefix is
				// compared against all eight before moving on.
				if(parsed)
					break;
				}
			}
				
			// Every field is written even when nothing was found, so a reparse overwrites earlier
			// values with null or defaults; NTP is stored as the joined string, which is empty
			// when there were no servers.
			axp.setPassword(password);
			axp.setHashAlgorithmSupported(isMD5);
			ntpServer = ntp.toString();
			axp.setNtpServerIPAddress(ntpServer);
			axp.setDomainName(domainName);
			axp.setDnsServerIPAddress(dnsserver);
			axp.setEnableSSH(sshenable);
			axp.setFileRotationLimit(filerotation);
			axp.setLogfileSize(filesize);
			axp.setTimezone(timezone);
			axp.setSyslogEnabled(syslogEnabled);
			return true;	
	}

	/**
	 * Rows come after the header line that contains APPLICATION, STATE and HEALTH; the header
	 * itself is not parsed as a row because flag is set only after the row branch for that line
	 * has run.
	 */
	private ArrayList populateAXPApplication(final AXP axp,
			final String showRunOutput) {
		String appName = null;
		String status = null;
		String health = null;

		String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);
		String health_Running = "Running";
		String health_Not_Running = "Not Running";
		// split always returns at least one element, so the initial capacity is never negative.
		ArrayList<AXPApplication> appList = new ArrayList<AXPApplication>(
				tokens.length - 1);
		AXPApplication axpApplication;
		String[] value ;
		boolean flag = false;
		for (String token : tokens) {
			if (flag) {
				axpApplication = new AXPApplication();
				 value = token.trim().split("\\s+");
				// A row whose first word contains the hostname from show run ends the table, e.g.
				// with hostname "se1" a line starting "se1#" stops parsing.
				if(value!=null && value.length>0 && hostname!=null && value[0].indexOf(hostname)>-1){
					break;
				}
				// Blank lines split to a single empty word and are skipped, as are any other
				// one-word lines.
				if (value.length < 2) {
					continue;
				}
						axpApplication.setApplicationName(value[0]);
						
						// The second column is compared with "online": an exact match gives
						// "Running", anything else "Not Running".
						health = (value[1].equals("online"))?health_Running:health_Not_Running;
						axpApplication.setHealth(health);
						setApplicationId(axpApplication,axpApplication.getApplicationName());
						appList.add(axpApplication);
				
			}
			if (token.indexOf("APPLICATION") > -1
					&& token.indexOf("STATE") > -1
					&& token.indexOf("HEALTH") > -1) {
				flag = true;
			}

		}
		// The list is replaced wholesale, so a reparse drops earlier applications together with
		// their limits, bindings and uids.
		axp.setApplicationList(appList);
		return appList;
	}

	/**
	 * Fills cpu, memory and disk from rows after the header containing APPLICATION, CPU(INDEX),
	 * MEMORY and DISK, e.g. "myapp 10 256 1000" sets cpu "10", memory "256", disk "1000"; the
	 * "SYSTEM TOTAL" row ends the table, and rows for names not in the list are ignored.
	 */
	private ArrayList populateAXPAppResouceLimit(final AXP axp,
			final String showRunOutput) {
		AXPApplication axpapp = null;
		String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);
		ArrayList<AXPApplication> appList = axp.getApplicationList();
		String system = "SYSTEM";
		String total = "TOTAL";
		boolean flag = false;
		for (String token : tokens) {
			if (flag) {
				String[] value = token.trim().split("\\s+");
				if (value.length == 1) {
					continue;
				}
				if (value[0].equals(system) && value[1].equals(total)) {
					break;
				}
				axpapp = getAXPApplication(appList, value[0]);
				if (axpapp != null) {
					axpapp.setCpu(value[1]);
					axpapp.setMemory(value[2]);
					axpapp.setDisk(value[3]);
				}
			}
			if (token.indexOf("APPLICATION") > -1
					&& token.indexOf("CPU(INDEX)") > -1
					&& token.indexOf("MEMORY") > -1
					&& token.indexOf("DISK") > -1) {
				flag = true;
			}

		}
		axp.setApplicationList(appList);
		return appList;

	}

	/**
	 * For each application, the binding list is replaced by the bind lines found in show run;
	 * getBindAppInterface never returns null, so an application with no bind lines gets an empty
	 * list.
	 */
	private void populateAXPAppBindinginterface(final AXP axp,
			final String showRunOutput) {
		ArrayList<AXPApplication> appList = axp.getApplicationList();
		String appName = null;
		String bindedInterface = null;
		if (appList != null && appList.size() > 0) {
			for (AXPApplication axpapp : appList) {
				appName = axpapp.getApplicationName();
				ArrayList bindList = getBindAppInterface(appName,
						showRunOutput);
				if (bindList != null) {
					axpapp.setBindingInterfacelist(bindList);
				}

			}
		}

	}


	/**
	 * Sets the uid of each application from the software versions output; applications with no
	 * "id:" line keep their previous uid.
	 */
	private void populateAXPAppUid(final AXP axp, final String showRunOutput) {
		ArrayList<AXPApplication> appList = axp.getApplicationList();
		String appName = null;
		String uid = null;
		if (appList != null && appList.size() > 0) {
			for (AXPApplication axpapp : appList) {
				appName = axpapp.getApplicationName();
				uid = getAppUID(appName, showRunOutput);
				if (uid != null) {
					axpapp.setUid(uid);
				}

			}

		}

	}

	/**
	 * Looks for a line containing "Name: <app>" past its first character; the trailing space added
	 * to both sides keeps "Name: app1" from matching "Name: app10". From that line on, the first
	 * line whose first word is "id:" gives the uid, e.g. "  id: 1001" yields "1001"; null when
	 * none is found.
	 */
	private String getAppUID(final String appName, final String showRunOutput) {

		String uid = null;
		String[] value;
		String uid_Key = "id:";
		String app = "Name: "+appName;

		String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);
		boolean flag = false;
		for (String token : tokens) {
			if((token + " ").indexOf(app + " ") > 0){
				flag = true;
			}
			if (flag) {
				 value = token.trim().split("\\s+");
				if (value[0].equals(uid_Key)) {
					uid = value[1];
					flag = false;
					break;
				 }				
			}

		}
		return uid;
	}

	/**
	 * Collects the bind interfaces of one application from show run; the space appended to each
	 * line keeps "app-service app1" from matching "app-service app10".
	 */
	private ArrayList<String> getBindAppInterface(final String appName,
			final String showRunOutput) {
		boolean flag = false;
		String bindInt = null;
		ArrayList<String> bindList = new ArrayList<String>();

		String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);

		// "bind interface" lines directly following the app-service line
		for (String token : tokens) {
			 // A bind line must follow the app-service line or another bind line; any other line
			 // resets flag. The fixed offset 16 strips " bind interface ", so " bind interface
			 // eth0" yields "eth0".
			 if (flag && token.indexOf("bind interface") > 0) {
				bindInt = token.substring(16,token.length()).trim();
				bindList.add(bindInt);
			}else if((token + " ").indexOf("app-service "+appName+" ")==0){
					flag = true;
			}
			else{
				flag = false;
			}

		}
		System.out.println("bindInt" + bindInt);
		return bindList;

	}

	/**
	 * Linear search by exact application name; returns null when the list is null, empty, or has
	 * no such name.
	 */
	private AXPApplication getAXPApplication(
			final ArrayList<AXPApplication> appList, final String appname) {
		AXPApplication axpapp = null;
		if (appList != null && appList.size() > 0) {
			for (AXPApplication obj : appList) {
				axpapp = obj;
				if (axpapp.getApplicationName().equals(appname)) {
					return axpapp;
				}

			}

		}
		return null;
	}

	/**
	 * Builds the interface list from show interfaces: a line containing "line protocol" past its
	 * first character starts an interface, and only the line directly after it is checked for an
	 * address, because every other line clears flag.
	 */
	@SuppressWarnings("unchecked")
	private void populateAXPSubInterfaces(final AXP axp,
			final String showRunOutput) {
		String intName = null;
		String intval = null;
		boolean isVirtual = false;
		boolean isVlan = false;
		boolean statusFlag = false;

		boolean flag = false;
		String ipadd = null;
		String mask = null;
		String[] tokens = showRunOutput.split(NEW_LINE_PATTERN);

		ArrayList<AXPSubInterface> intList = new ArrayList<AXPSubInterface>();
		AXPSubInterface axpsubint;
		AXPSubInterface eth1Intf = null;
		for (String token : tokens) {
			if (flag && token.indexOf("Internet address is") > -1) {
				ipadd = token.substring(token.indexOf("is") + 3,
						token.indexOf("mask") - 1);
				mask = token.substring(token.indexOf("mask") + 5,
						token.indexOf("(") - 1);
				axpsubint = new AXPSubInterface();

				axpsubint.setInterfaceName(getInterfaceNameForCmd(intName));
				axpsubint.setIpaddress(ipadd);
				axpsubint.setSubnetmask(mask);
				if (isVirtual) {
					axpsubint.setInterfaceNumber(intval);
					axpsubint.setVirtualInterface(true);
				} else if (isVlan) {
					axpsubint.setVlanId(intval);
					axpsubint.setVlanInterface(true);
				}
				axpsubint.setStatus(statusFlag);
				intList.add(axpsubint);
				// eth1 with an address is already in the list
				if (axpsubint.getInterfaceName().equals("eth1")) {
					// An eth1 with an address is already in the list, so the placeholder is
					// dropped to avoid adding eth1 twice.
					eth1Intf = null;
				}
				flag = false;

			} else if (token.indexOf("line protocol") > 0) {
				isVirtual = false;
				isVlan = false;
				// The name is everything before the first "is"; e.g. "eth0:1 is up, line protocol
				// is up" gives "eth0:1", a virtual interface with number "1", and "eth0.10" gives
				// VLAN id "10".
				intName = token.substring(0, token.indexOf("is")).trim();
				if (intName.indexOf(':') > 0) {
					isVirtual = true;
				} else if (intName.indexOf('.') > 0) {
					isVlan = true;
				}
				if (isVirtual) {
					intval = intName.substring(intName.indexOf(':') + 1,
							intName.length());
				}
				if (isVlan) {
					intval = intName.substring(intName.indexOf('.') + 1,
							intName.length());
				}

				// Status is true only when the text contains "line protocol is up".
				if (token.indexOf("line protocol is up") > 0) {
					statusFlag = true;
				} else {
					statusFlag = false;
				}
				if ((!isVirtual) && (!isVlan)) {
					String intfName = getInterfaceNameForCmd(intName).trim();
					// A plain eth1 gets a placeholder entry without an address, so eth1 still
					// appears even if no address line follows it.
					if (intfName.equals("eth1")) {
						eth1Intf = new AXPSubInterface();
						eth1Intf.setInterfaceName(intfName);
						eth1Intf.setStatus(statusFlag);
						eth1Intf.setVirtualInterface(false);
						eth1Intf.setVlanInterface(false);
					}
				}
				flag = true;
			} else {
				flag = false;
			}
		}

		if (eth1Intf != null) {
			// An eth1 that had no address line is placed first in the list.
			intList.add(0, eth1Intf);
		}
		axp.setSubinterfaceList(intList);

	}

	/**
	 * Converts an "...Ethernet" name by skipping one character after "Ethernet", e.g.
	 * "FastEthernet 1" gives "eth1"; names containing "eth" later in the string are cut to start
	 * there, e.g. "x-eth0" gives "eth0"; other names are only trimmed.
	 */
	private String getInterfaceNameForCmd(final String intName) {
		String interfaceName = null;
		String finalIntefaceName = null;
		if (intName.indexOf("Ethernet") > -1) {
			interfaceName = "eth"
					+ intName.substring(
							intName.indexOf("Ethernet") + "Ethernet".length()
									+ 1, intName.length()).trim();
		}else{
			interfaceName = intName.trim();
		}

		if(!interfaceName.startsWith("eth") && interfaceName.indexOf("eth") >=0){
			finalIntefaceName = interfaceName.substring(interfaceName.indexOf("eth"), interfaceName.length());
		}else{
			finalIntefaceName = interfaceName;
		}
		 return finalIntefaceName;
	}

	/**
	 * Once a line contains "Name: <app>" past its first character, every later line whose first
	 * word is "id:" overwrites the uid, so the last such line wins.
	 */
	private void setApplicationId(final AXPApplication axpApp,final String cmdOutput) {
		if (cmdOutput != null && cmdOutput.length() > 0) {
			String[] tokens = cmdOutput.split(NEW_LINE_PATTERN);
			String[] value;
			String uid_Key = "id:";
			String appname = axpApp.getApplicationName();
			boolean flag = false;
			for (String token : tokens) {
				if(token.indexOf("Name: "+appname) > 0){
					flag = true;
				}
				if (flag) {
					 value = token.trim().split("\\s+");
					if (value[0].equals(uid_Key)) {
						axpApp.setUid(value[1]);
						System.out.println("no of param  " + value[0]);
						System.out.println("no of param  " + value[1]);
						
					 }				
				}
			}
		}
		
		
	}
	
   /**
    * Stores the license status and feature name, then may run an interactive session to read
    * evaluation EULA text. If the output does not contain "AXP-GP-LIC", the feature name is the
    * word after the first token containing "Feature:".
    */
   private void populateAXPAPPLicense(String cmdShLicense,AXP axp, CPCommonModule commonModule) {
       
	   String axpLic =checkLicenseStatus(cmdShLicense);
	   if(!cmdShLicense.contains("AXP-GP-LIC")){
       StringTokenizer token = new StringTokenizer(cmdShLicense.trim());
		   while (token.hasMoreTokens()) {
				   String nextToken = token.nextToken();
				   if (nextToken.contains("Feature:")) {
					   String licName = token.nextToken();
					   if (licName != null && licName.length() > 0) {
						   axp.setAxpFeatureLicName(licName.trim());
						   break;
					   }
				   }
		   }
	   }else{
		   axp.setAxpFeatureLicName("AXP-GP-LIC");
	   }
	   
	   axp.setLicenseStatus(axpLic);
	   // Fetch the evaluation EULA text once when the license is not installed
	   if (axpLic != null && axpLic.equals(LICENSE_NOTINSTALLED)
			   && axp.getApplicationList() != null
			   && axp.getApplicationList().size() > 0
			   && axp.getEulaContent().isEmpty()) {
		   // The first application with a non-empty name is used to enter its app-service context.
		   String appName = null;
		   ArrayList<AXPApplication> appList = axp.getApplicationList();
		   for (AXPApplication axpapp : appList) {
			   appName = axpapp.getApplicationName();
			   if (appName != null && appName.length() > 0) {
				   break;
			   }
		   }
		   InteractiveCommandValues command = new InteractiveCommandValues();
		   command.setMaxWaitingTime(10);
		   // The reply pairs run in order: at the module prompt enter the application context,
		   // request evaluation enablement for the feature, answer "n" at the y/n prompt, then
		   // exit.
		   command.setReplyPair(AXPModuleUtil.WAAS_PROMPT,
				   "app-service " + appName, 1);
		   command.setReplyPair(new String[] { appName },
				   "license evaluation enable "+ axp.getAxpFeatureLicName(), 1);
		   command.setReplyPair(new String[] { "[y/n]" }, "n", 1);
		   command.setReplyPair(new String[] { appName }, "exit", 1);
		   InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
		   invCommands[0] = command;
		   TransportResult trpResult = null;
		   String output = null;
		   trpResult = CPModuleHelper.getInstance(commonModule)
				   .sendCLIInteractiveCommands(commonModule, invCommands);
		   // Only a result code of 0 is treated as success; any other outcome leaves the EULA
		   // content unchanged.
		   if (trpResult != null
				   && trpResult.getResultCode() == 0) {
			   InteractiveCommandResults[] invResult = trpResult
					   .getInteractiveCommandResult();
			   if (invResult != null && invResult.length > 0
					   && invResult[0] != null) {
				   output =invResult[0].getCommandOutput("license evaluation enable "+axp.getAxpFeatureLicName());
				   String licContent =null;
				   // Keeps the text from the first "Evaluation licenses" onward; if that marker is
				   // missing nothing is stored, the EULA content stays empty, and the session runs
				   // again on the next call.
				   if(output.indexOf("Evaluation licenses") >= 0){
					   licContent = output.substring(output.indexOf("Evaluation licenses"),
							   output.length());
				   }
				   List<String> lic = new ArrayList<String>();
				   if(licContent !=null && licContent.length()>0){
					   lic.add(licContent);
					   axp.setEulaContent(lic);
				   }
			   }
		   }

	   }
   }

	
   /**
    * Checks in this order: "License Type: Permanent" anywhere gives PERMANENT; then, line by line,
    * a Permanent type line gives PERMANENT and "EULA not accepted" gives NOTINSTALLED. An
    * evaluation type followed by a "License State:" line without "EULA not accepted" marks the
    * license active. Unparsed output is logged and null is returned.
    */
   private String checkLicenseStatus(String licenseoutput){
      if(licenseoutput.contains("License Type: Permanent")){
         return LICENSE_PERMANENT;
      }
      
      boolean evaluationFlag = false;
      boolean licenseactiveFlag = false;
      
      // Splitting on newline alone keeps any carriage return at line ends, which the contains and
      // indexOf checks tolerate.
      StringTokenizer token = new StringTokenizer(licenseoutput.trim(),"\n");
      
         while (token.hasMoreTokens()) {
            String nextToken = token.nextToken();
            if(nextToken.indexOf("License Type") !=-1 && nextToken.contains("Permanent")){
                return LICENSE_PERMANENT;
            }
            if(nextToken.contains("EULA not accepted")){
            	return LICENSE_NOTINSTALLED;
            }
        if(nextToken.indexOf("License Type: Evaluation") !=-1){
            evaluationFlag = true;
        }
        if(evaluationFlag && nextToken.indexOf("License State:") !=-1
                && (nextToken.indexOf("EULA accepted") !=-1 || nextToken.indexOf("Active, In Use") !=-1
                || nextToken.indexOf("EULA not accepted") < 0)){
            evaluationFlag = false;
            licenseactiveFlag = true;
        }
        // For "Evaluation period left: 2 weeks 3 days" the word after the one containing "left" is
        // the week count "2", the next is skipped, and the one after that is the day count "3",
        // giving INSTALLED; "0 weeks 0 days" gives EXPIRED.
        if(licenseactiveFlag && nextToken.indexOf("Evaluation period left") !=-1 ){
               StringTokenizer licExpiredtoken = new StringTokenizer(nextToken.trim());
               while (licExpiredtoken.hasMoreTokens()) {
                  String chktoken = licExpiredtoken.nextToken();
                  if(chktoken.contains("left")){
                     String _weekleft = licExpiredtoken.nextToken();
                     licExpiredtoken.nextToken();
                     String _dayleft = licExpiredtoken.nextToken();
                     if(_weekleft.equals("0") && _dayleft.equals("0")){
                     return LICENSE_EXPIRED;
                     }
                     return LICENSE_INSTALLED;
                  }
               }
         }
      }
      logger.error("AXP License Status Parsing issue"+licenseoutput);
      return null;
   }
   
	/**
	 * This method is use to update Axp module data.
	 * 
	 * @param mr
	 * 
	 * @throws DataAccessException
	 */
	
	@Override
	public void updateManagedResource(ManagedResource mr)
			throws DataAccessException {

		// The resource must be an AXP; it is updated in place rather than replaced.
		AXP axp = (AXP) mr;
		CPNetworkEntity device = axp.getDevice();
		AXPModule axpModule = new AXPModule();
		axpModule.setDevice(device);
		List<AXPModule> axpModuleList = AXPModuleUtil.getDataModel(axpModule);
		if (axpModuleList == null || axpModuleList.isEmpty()) {
			return;
		}
		List<CPCommonModule> axpCommonModuleList = AXPModuleUtil
				.getAllAXPModules((CPCommonDevice) device);
		if (axpCommonModuleList == null || axpCommonModuleList.isEmpty()) {
			return;
		}
		String moduleDisplayName = axp.getModuleName();
		String slotNumber = axp.getSlotNumber();
		axpModule = null;
		// Updating the DataModel for the current instance
		for (AXPModule wModule : axpModuleList) {

			ServiceEngine sEngine = wModule.getServiceEngine();
			if (moduleDisplayName.equals(sEngine.getServiceEngineName())
					&& slotNumber.equals(sEngine.getSlotNumber())) {
				axpModule = wModule;
				break;
			}
		}
		// Both early returns exit before clearChangeset, so the changeset is cleared only when the
		// device has modules and a matching online module is found.
		if (axpModule == null || axpModule.isOnline() == false) {
			// Nothing to update for a missing or offline module.
			return;
		}
		String[] cModuleInfoArray = null;
		for (CPCommonModule commonModule : axpCommonModuleList) {
			cModuleInfoArray = ApplicationModuleHelperUtil
					.getInterfaceNameAndSlotNumber(commonModule);
			if (cModuleInfoArray != null && cModuleInfoArray.length >= 2
					&& moduleDisplayName.equals(cModuleInfoArray[0])
					&& slotNumber.equals(cModuleInfoArray[1])) {

				Changeset[] changes = null;
				String cmdShLicense = null;
				// With the rediscover flag set, the full parse runs after
				// executeModuleShowCommands for the module; otherwise only the license is
				// rechecked.
				if (axp.isAxpRediscover()) {
				AXPModuleUtil.executeModuleShowCommands(device, commonModule);
				String cmdOutputApp = null;
				String cmdOutputSubInterface = null;
				String cmdOutputResLimt = null;
				String cmdOutput = null;
				String cmdBindinterfaceOutput = null;
				String cmdAppUIDDetails = null;
				cmdOutputSubInterface = executeWAASCommand(commonModule,
						"show interfaces |");
				cmdOutput = executeWAASCommand(commonModule, "show run |");
				cmdOutputApp = executeWAASCommand(commonModule,
						"show app-service state |");
				cmdOutputResLimt = executeWAASCommand(commonModule,
						"show resource limits |");
				cmdBindinterfaceOutput = executeWAASCommand(commonModule,
						"show run |");
				cmdAppUIDDetails =  executeWAASCommand(commonModule,
						"show software versions detail |");
				

				if(moduleDisplayName.contains("SRE")){
					cmdShLicense = executeWAASCommand(commonModule,
						"show license detail AXP-GP-LIC");		
					if(axp.isChkLicenseStatus()){
						axp.setChkLicenseStatus(false);
					}
				}

				try {
					// The changeset is read before the parsers overwrite the model's fields; a
					// failure becomes a CommandGenerationException with a localized message.
					changes = ChangesetUtil.getChangeset(axp);

				} catch (ChangesetProcessException e) {
					logger.error("Error getting AXP setup changeset.", e);
					String[] messageKey = new String[] { "updateManagedResource",
							"AXP  Reader",
							"ChangesetProcessException" };
					String errorMessage = ExceptionHandlerUtil
							.getL10NMessage("DataAccess_ErrorMessages",
									"clicomgenfailed", messageKey);

					throw new CommandGenerationException(errorMessage, e);
				}

				// Same parse order as getAXPData, for the same reasons: show run first for
				// hostname, and application-dependent steps only when applications exist.
				if (cmdOutput != null) {
					populateDataModel(axp, cmdOutput);
				}
				if (cmdOutputApp != null && cmdOutputApp.length() > 0) {
					populateAXPApplication(axp, cmdOutputApp);
				}
				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdOutputResLimt != null
						&& cmdOutputResLimt.length() > 0) {
					populateAXPAppResouceLimit(axp, cmdOutputResLimt);
				}

				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdBindinterfaceOutput != null
						&& cmdBindinterfaceOutput.length() > 0) {
					populateAXPAppBindinginterface(axp,
							cmdBindinterfaceOutput);

				}

				if (axp.getApplicationList() != null
						&& axp.getApplicationList().size() > 0
						&& cmdAppUIDDetails != null
						&& cmdAppUIDDetails.length() > 0) {
					populateAXPAppUid(axp, cmdAppUIDDetails);
				}

				if (cmdOutputSubInterface != null) {
					populateAXPSubInterfaces(axp, cmdOutputSubInterface);
				}
				if(cmdShLicense !=null && cmdShLicense.length()>0){
					populateAXPAPPLicense(cmdShLicense,axp,commonModule);
				}
				// Clearing the flag keeps the next update from reparsing unless the flag is set
				// again.
				axp.setAxpRediscover(false);

				} else {
					if(moduleDisplayName.contains("SRE")){
						cmdShLicense = executeWAASCommand(commonModule,
							"show license detail AXP-GP-LIC");	
					}
					// The license-check request flag is cleared on this path whether or not the
					// module name contains "SRE".
					if(axp.isChkLicenseStatus()){
						axp.setChkLicenseStatus(false);
					}
					if(cmdShLicense !=null && cmdShLicense.length()>0){
						populateAXPAPPLicense(cmdShLicense,axp,commonModule);
					}
				}

				// Only the first matching common module is processed.
				break;
			}
		}
		
		try {
			// Runs even when no common module matched, as long as the earlier returns were not
			// taken; a failure is wrapped in a DataAccessException.
			ChangesetUtil.clearChangeset(axp);

		} catch (ChangesetProcessException cpe) {
			logger.error("Error while clearing WAAS Module Setup changeset ", cpe);
			throw new DataAccessException(cpe.getMessage(), cpe);

		}
	}

	/**
	 * This method is used to refresh the AXP Module data.
	 * 
	 * @param deviceConfig
	 * 
	 * @param serviceEngineInterfaceName
	 */

	@Override
	@SuppressWarnings("unchecked")
	public void refreshModuleDataModel(final DeviceConfig deviceConfig,
			final String serviceEngineInterfaceName) {

		// Replaces the stored AXP for one module inside a transaction: it deletes the stored
		// record, then rebuilds and creates a new one if the module is an online AXP module.
		// DatabaseException paths log, stop the transaction and return without rethrowing, while a
		// RuntimeException rolls back and is rethrown.
		if (deviceConfig == null) {
			return;
		}

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		CPNetworkEntity device = deviceConfig.getDevice();
		ServiceEngineModule seModule = null;
		try {
			seModule = ApplicationModuleInstanceFactory
					.getServiceEngineModuleInstance(device,
							serviceEngineInterfaceName);
		} catch (DatabaseException e1) {
			logger.error("Exception, could not refresh"
					+ e1.getMessage());
			sal.stopTransaction();
			return;
		}
		// No module for that interface name means nothing to refresh; the transaction is still
		// stopped.
		if (seModule == null) {
			sal.stopTransaction();
			return;
		}
		ServiceEngine sEngine = seModule.getServiceEngine();
		String moduleDisplayName = sEngine.getServiceEngineName();
		// Escape quotes so the name stays inside the query literal
		String safeModuleName = moduleDisplayName == null ? null
				: moduleDisplayName.replace("'", "''");

		// Selects non-deleted AXP records for this device and module name; only the first result
		// is used.
		String query = "from " + AXP.class.getName()
				+ " where device = " + device.getOID()
				+ " and isDeleted = false and moduleName = '"
				+ safeModuleName + "'";
		AXP axp = null;
		try {
			List<AXP> axpList = sal.Query(query);

			if (axpList != null && axpList.size() > 0) {
				axp = axpList.get(0);
			}
		} catch (DatabaseException e) {
			logger.error("Exception, could not refresh"
					+ e.getMessage());
			sal.stopTransaction();
			return;
		}
		try {
			if (axp != null) {
				// The old record is deleted before rebuilding, so if the module is offline or not
				// an AXP module, it ends up with no stored AXP.
				CounterPointDBDAO.deleteWithoutObjectTracking(axp);
			}
			if (seModule instanceof AXPModule && seModule.isOnline()) {
				CPCommonModule commonModule = ApplicationModuleHelperUtil
						.getCPCommonModule(seModule);
				axp = getAXPData(device, (AXPModule) seModule, commonModule);
				CounterPointDBDAO.createWithoutObjectTracking(axp);

				// Clears all changesets on the new object through the bridge wrapper after it is
				// created, so it holds no pending changes.
				BridgeCounterPointObject bridge = new BridgeCounterPointObject(
						axp);
				bridge.clearAllChangeset();
			}
		} catch (DatabaseException e) {
			logger.error("Exception, could not refresh"
					+ e.getMessage());
			sal.stopTransaction();
			return;
		} catch (RuntimeException e) {
			sal.rollbackTransaction();
			throw e;
		}

		sal.stopTransaction();

	}

}
