/*
 * Runs license-related show commands on a device and parses their text into license host and
 * license info objects. Commands go either straight to the transport layer or through a per-device
 * CLI output cache. Callers fetch raw output first, then pass the strings to the parsers.
 * parseShLicDetail splits 'show license detail' output into one LicenseInfo per index block, and
 * parselicensefeature maps feature names to yes/no flags. The UDI and version parsers set the
 * product ID and serial number. populateRouterLicHost joins the detail and feature results, flags
 * technology-package licenses found through boot-module queries, and adds evaluation entries for
 * features that have no detail record.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.license.datamodel.LicenseInfo;
import com.cisco.cp.engine.license.datamodel.ModuleLicenseHost;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is to parse the output of 'show' commands related to license to get the string associated with the 'license' element
 */
public class LicenseUtil {

	/**
	 * Shared logger: readShowCommandOutput logs raw output at debug level, and parselicensefeature
	 * warns when the first line has no Enabled heading.
	 */
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.license.dao.LicenseUtil");

	public static final int DEVICETYPE_ROUTER=1;
	public static final int DEVICETYPE_MODULE=2;

	/**
	 * Headings and values matched in 'show license feature' output; _evaluationLicense is also the
	 * license type given to synthesized default entries.
	 */
	public static final String _permanentLicense="Permanent";
	public static final String _evaluationLicense="Evaluation";
	public static final String _featurename="Feature name";
	public static final String _enabled="Enabled";
	/**
	 * Lower-case flags that parselicensefeature stores as map values; populateRouterLicHost
	 * compares them ignoring case.
	 */
	public static final String _yes="yes";
	public static final String _no="no";


	/**
	 * Obtained once when the class loads; parseModuleLicense uses it to read stored LicenseHost
	 * records.
	 */
	static ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();



	/**
	 * Method that runs the given command on the device and reads its output.
	 * 
	 * @param device
	 * @param cmd
	 * @return
	 * @throws CPTransportException
	 */
	public static String readShowCommandOutput(CPNetworkEntity device, String cmd)throws CPTransportException {

		TransportResult result = null;
		DeviceConfiglet devConf = null;
		TransportContent transContent = null;
		String recData = null;

		// run the command on the device
		devConf = generateCli(device, cmd);
		// Pushes the one-command configlet as an exec command. A null transport result leaves
		// recData null, so callers get null back.
		result = CPTransportUtil.pushExecConfigToDevice(device, devConf);

		if (result != null) {
			transContent = result.getReturnedTransportContent();
			// The received data is cast to String, so the output is handled as plain text.
			recData = (String) transContent.getRecvData();
			cpLogger.debug("License Feature Cmd Output Status" + recData);
		}
		return recData;
	}
	/**
	 * Get raw outputs for show commands with the help of cache
	 * 
	 * @param device
	 * @param clis
	 * @param isExec
	 * @param getFresh
	 * @return
	 */
	public static Map getRawOutput(CPCommonDevice device, String[] clis, boolean isExec, boolean getFresh) {
		// Step 1: get all entries from the cache
		Map cachedCmds = CPDeviceHelper.getInstance().getCLICommandCache(device);
		// Step 2: create a vector of the CLIs that are not in the cache
		Map response = new HashMap();
		Vector clisNotInCache = new Vector();
		for(String cli : clis){
			// Cached output is reused only when getFresh is false. With getFresh true, every
			// command goes to clisNotInCache and the cache is bypassed.
			if(!getFresh && cachedCmds.containsKey(cli)){
				response.put(cli, cachedCmds.get(cli));
			} else {
				clisNotInCache.add(cli);
			}
		}
		// Step 3: get all CLI outputs not in cache & add them to the response
		// in real time
		if (clisNotInCache.size() > 0) {
			String[] clisAsStringArray = new String[clisNotInCache.size()];
			// copyInto fills an array that is already sized, because the helper takes the commands
			// as an array.
			clisNotInCache.copyInto(clisAsStringArray);
			Map outputOfCLIsNotInCache = CPDeviceHelper.getInstance()
			.getCLICommandRawOutput(device, clisAsStringArray, isExec);
			// If the helper returns null, the response holds only the cached entries, so callers
			// may find some commands missing from the map.
			if (outputOfCLIsNotInCache != null) {
				response.putAll(outputOfCLIsNotInCache);
			}
		}
		return response;
	}
	/**
	 * Cache-first variant with getFresh false: any command already cached is answered without
	 * contacting the device.
	 */
	public static Map getRawOutputFromCache(CPCommonDevice device, String[] clis, boolean isExec) {
		return getRawOutput(device, clis, isExec, false);
	}

	/**
	 * Create the CLI object for the CPEngine to process.
	 */
	private static DeviceConfiglet generateCli(CPNetworkEntity device,
			String cli) {
		String[] commands = new String[1];

		commands[0] = cli;
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);

		return deviceConf;
	}


	/**
	 * Parse the 'show version' cli command output and populate the license host
	 * objects
	 */
	public static void parseShVersionOutput(String cmdOutput,
			LicenseHost lichost) {

		String pidnumber=null;
		String serialNo=null;
		HashMap hmap=new HashMap();


		// A tokenizer with a newline delimiter drops empty lines, so the header, dashed separator
		// and data row arrive as consecutive tokens.
		StringTokenizer token = new StringTokenizer(cmdOutput.trim(), "\n");

		while (token.hasMoreTokens()) {
			String nextToken = token.nextToken();
			// The first pass looks for a table header that starts with 'Device#' and ends with
			// 'SN', such as 'Device#   PID   SN'.
			if (nextToken.trim().startsWith("Device#")) {
				if(nextToken.trim().endsWith("SN")) {
					String line=token.nextToken().trim();
					// The line after the header must be a dashed separator; otherwise scanning
					// goes on from the following line.
					if(null==line || !line.startsWith("--") || !line.endsWith("--")) continue;
					String nextLine=token.nextToken().trim();
					// A data row must have exactly three whitespace-separated fields. For '*0  P1
					// S1' the PID is P1 and the serial is S1; rows of any other width are skipped.
					String[] result=nextLine.split("\\s+");
					if(result.length==3){
						pidnumber=result[1];
						serialNo=result[2];
						break;
					}
				}
			}
		}


		// The second pass resumes at the token where the first pass stopped, so it only sees lines
		// after the device table.
		while (token.hasMoreTokens()) {
			String nextToken = token.nextToken();
			if (nextToken.trim().startsWith("Technology") && (nextToken.trim().contains("Technology-package"))) {
				// After the technology header, one more header line is consumed before the dashed
				// separator is checked.
				String nextLine=token.nextToken().trim();//Technology    Technology-package
				String line=token.nextToken().trim();
				if(null==line || !line.startsWith("--") || !line.endsWith("--")) continue;
				while(token.hasMoreTokens()){
					String licLine=token.nextToken().trim();
					String[] result=licLine.split("\\s+");
					if(result.length>=3) {

						// Each row with three or more fields maps column 0 to column 2. Reading
						// continues until a 'Configuration register' line.
						hmap.put(result[0], result[2]);
					}
					if(licLine.startsWith("Configuration register")) break;
				}
			}
		}









		// Only the product ID and serial number reach the host. Both stay null when no matching
		// device table row was found.
		lichost.setProductId(pidnumber);
		lichost.setSerialNumber(serialNo);


	}


	/**
	 * To populate the license host object from the 'show license detail' output
	 * 
	 * @param cmdOutput
	 * @param lichost
	 * @param licfeatureMap
	 */
	public static void populateRouterLicHost(String cmdOutput,
			LicenseHost lichost, HashMap licfeatureMap) {

		// Detail records are parsed first so their feature names can be matched against the
		// feature map.
		Vector licinfolist = parseShLicDetail(cmdOutput);

		try {
			// Boot-module queries flag technology-package licenses on these records before they
			// are attached. A transport exception is printed, and the records are still attached
			// without that flag.
			findTechnologypkglicenses(licinfolist,lichost);
		} catch (CPTransportException e1) {
			e1.printStackTrace();
		}

		LicenseInfo licinfo;
		for (Enumeration e = licinfolist.elements(); e.hasMoreElements();) {
			licinfo = (LicenseInfo) e.nextElement();
			// A feature found in the map takes its enabled flag from it (a case-insensitive 'yes'
			// means enabled) and is marked as needing install. Other features keep their defaults.
			if(licfeatureMap.containsKey(licinfo.getFeatureName())){
				String isLicEnabled=(String)licfeatureMap.get(licinfo.getFeatureName());
				if(isLicEnabled.equalsIgnoreCase(LicenseUtil._yes))
					licinfo.setIsLicEnabled(true);
				else
					licinfo.setIsLicEnabled(false);
				licinfo.setInstallNeeded(true);
			}
			// Every detail record is attached, whether or not it appeared in the feature map.
			lichost.associateLicenseInfoCollection(licinfo);

		}

		//to populate the default license
		Set<String> keyset=licfeatureMap.keySet();

		// Second pass: each mapped feature with no detail record gets a synthetic evaluation
		// entry. For example, 'security' mapped to 'no' becomes key 'security-Evaluation-',
		// disabled, install needed.
		for(String featurename:keyset){
			boolean licpresent=false;
			for (Enumeration e = licinfolist.elements(); e.hasMoreElements();) {
				licinfo = (LicenseInfo) e.nextElement();
				// This is an exact, case-sensitive match, the same as the containsKey lookup
				// above.
				if(licinfo.getFeatureName().equals(featurename)){
					licpresent=true;
				}
			}

			if(!licpresent){
				String lictype=featurename+"-"+LicenseUtil._evaluationLicense+"-";
				LicenseInfo newlicinfo=new LicenseInfo(featurename,lictype);
				String isLicEnabled=(String)licfeatureMap.get(featurename);
				newlicinfo.setLicenseType(LicenseUtil._evaluationLicense);
				if(isLicEnabled.equalsIgnoreCase(LicenseUtil._yes))
					newlicinfo.setIsLicEnabled(true);
				else
					newlicinfo.setIsLicEnabled(false);
				newlicinfo.setInstallNeeded(true);
				lichost.associateLicenseInfoCollection(newlicinfo);
			}
		}



	}

	/**
	 * Learns the boot module name and its offered level or technology-package names from help
	 * output. It then flags matching detail records as technology licenses and stores the name
	 * list on the host, keyed by module name.
	 */
	private static void findTechnologypkglicenses(Vector licinfolist,LicenseHost lichost) throws  CPTransportException {

		HashMap techliclist=new HashMap();
		String modName=null;
		String levelCmd=null;
		String techpkgCmd=null;
		String[] line=null;
		Map outputAsMap=null;
		String response=null;

		try {
			// The trailing '?' asks the device to list boot modules; cached output is used when
			// present.
			outputAsMap = getRawOutputFromCache((CPCommonDevice) lichost.getDevice(),new String[]{"license boot module ?"},false);
		}catch(Exception e){

		}
		// An empty output map returns early, leaving the host name and license file map untouched.
		if(outputAsMap.isEmpty()) return;
		response = (String)outputAsMap.get("license boot module ?");
		// Unrecognized-command replies are ignored. Otherwise the second whitespace field becomes
		// the module name: ' modX  boot module' splits to ['', 'modX', 'boot', 'module'], giving
		// modX.
		if(response!=null && response.length()>0 && response.indexOf("% Unrecognized command")<0){
			line=response.split("\\s+");
			if(line.length>1 && response.contains("boot module")){
				modName=line[1];
			}
		}
		// The host name is set even when it is null. The follow-up commands are built before the
		// null check but are sent only when a name was found.
		lichost.setHostName(modName);
		levelCmd="license boot module "+modName+" level ?";
		techpkgCmd="license boot module "+modName+" technology-package ?";

		String[] tokens=  null;
		String levelCmdresp=null;
		String techpkgresp=null;

		if(modName!=null && modName.trim().length()>0)//then query the available level and technology-package licenses of the boot module
		{
			try {
				outputAsMap = getRawOutputFromCache((CPCommonDevice) lichost.getDevice(),new String[]{levelCmd,techpkgCmd},false);
			}catch(Exception e){
			}
			if(outputAsMap.isEmpty()) return;

			ArrayList licList=new ArrayList();

			levelCmdresp = (String)outputAsMap.get(levelCmd);
			techpkgresp = (String)outputAsMap.get(techpkgCmd);

			// A usable level reply marks the host as advanced. Each line containing 'level'
			// contributes its second whitespace field.
			if(levelCmdresp!=null && levelCmdresp.trim().length()>0 && levelCmdresp.indexOf("% Unrecognized command")<0 && !levelCmdresp.contains("Invalid input")){
				lichost.setIosimageAdvanced(true);
				tokens= levelCmdresp.split("\n");

				for (String token1 : tokens) {
					if(token1.contains("level")){
						line=token1.split("\\s+");
						if(line.length>1){
							licList.add(line[1].trim());
						}
					}
				}

			}

			// A usable technology-package reply sets the advanced flag back to false, so when both
			// commands answer, this reply decides the flag.
			if(techpkgresp!=null && techpkgresp.trim().length()>0 && techpkgresp.indexOf("% Unrecognized command")<0 && !techpkgresp.contains("Invalid input")){
				lichost.setIosimageAdvanced(false);
				tokens= techpkgresp.split("\n");

				for (String token1 : tokens) {
					if(token1.contains("technology")){
						line=token1.split("\\s+");
						if(line.length>1){
							licList.add(line[1].trim());
						}
					}
				}
			}

			if(!licList.isEmpty()){
				Enumeration e =  licinfolist.elements() ;
				LicenseInfo licinfo=null;
				Iterator i = null;
				techliclist.put(modName, licList);
				for (; e.hasMoreElements() ;) {
					licinfo=(LicenseInfo)e.nextElement();
					i = licList.iterator();
					while(i.hasNext()){
						String licname = (String)i.next();
						// A record is flagged when any collected name matches its feature name
						// ignoring case. A record named ipbasek9 is flagged whenever the list is
						// non-empty.
						if(licname.equalsIgnoreCase(licinfo.getFeatureName()) || licinfo.getFeatureName().equalsIgnoreCase("ipbasek9")){
							licinfo.setIsTechnologyLicense(true);
						}
					}
				}
			}
		}

		// The map is set on the host even when empty; it gets an entry only when at least one name
		// was collected.
		lichost.setLicenseFileinfo(techliclist);

	}

	/**
	 * Builds a module license host from the 'show license detail' and
	 * 'show license udi' outputs and associates it with the license host
	 * 
	 * @param _module
	 * @param lichost
	 * @param cliOutput
	 * @param moduleIntfname
	 */
	public synchronized static void populateModuleLicHost(
			CPCommonModule _module, LicenseHost lichost, HashMap cliOutput,String moduleIntfname) {

		Vector licinfolist = null;

		// The output map is keyed by command text; detail records come only from the 'show license
		// detail' entry.
		if (cliOutput.containsKey("show license detail")) {
			licinfolist = parseShLicDetail((String) cliOutput
					.get("show license detail"));
		}

		LicenseInfo licinfo;
		// The method is static synchronized, so callers lock LicenseUtil.class and attach module
		// hosts one at a time.
		ModuleLicenseHost modlichost = new ModuleLicenseHost();
		for (Enumeration e = licinfolist.elements(); e.hasMoreElements();) {
			licinfo = (LicenseInfo) e.nextElement();
			modlichost.associateLicenseinfocollection(licinfo);
		}

		modlichost.setModuledisplayname(_module.getDisplayName());
		modlichost.setModuleInterfacename(moduleIntfname);
		// The module interface name also serves as the module license key.
		modlichost.setModulelicensekey(moduleIntfname);

		// The serial number and PID are set only when 'show license udi' output is present.
		if (cliOutput.containsKey("show license udi")) {
			parseModuleShowUdi(modlichost, (String) cliOutput
					.get("show license udi"));
		}

		lichost.associateModulelicensecollection(modlichost);

	}

	private static void parseModuleShowUdi(ModuleLicenseHost modlichost,
			String output) {

		// Column index of PID taken from the header row; it stays 0 if no header names that
		// column.
		int pidposition = 0;
		String serialNum = null;
		String pid = null;

		String[] tokens = output.split("\n");
		for (String token1 : tokens) {

			// Header detection ignores case, and the column word itself must equal 'PID' ignoring
			// case.
			if (token1.toUpperCase().contains("PID")) {
				String[] line = token1.split("\\s+");

				for (int i = 0; i < line.length; i++) {
					if (line[i].equalsIgnoreCase("PID")) {
						pidposition = i;
					}
				}

			}

			// Data rows skip headers, dashed lines and lines containing '#'. With header 'Device#
			// PID SN', pidposition is 1, so row '*0  P1  S1' gives PID P1 and serial S1 from the
			// next column. The last such row wins.
			if (!(token1.contains("PID") || token1.startsWith("----") || token1
					.contains("#"))) {
				String[] line = token1.split("\\s+");
				if (line.length >= 3) {
					if (pidposition < line.length) {
						pid = line[pidposition];
						serialNum = line[pidposition + 1];
					}
				}
			}

		}

		modlichost.setModuleserialno(serialNum);
		modlichost.setModuleproductId(pid);
	}

	/**
	 * Parse the 'show license detail' CLI command output and get
	 * featurename,licensetype,state and udi info for that perticular feature
	 * 
	 * @param cmdOutput
	 */
	public static Vector parseShLicDetail(String cmdOutput) {
		Vector licinfolist = new Vector();

		// These values live outside the chunk loop, so a record missing a line inherits the
		// previous record's value. Once a feature name is set, every later chunk also produces a
		// record.
		String featureName = null;
		String licType = null;
		String licState = null;
		String licKey = null;
		boolean isLicCounted = false;
		String maxLicCount = null;
		String totalEvalPeriod = null;
		String evalPeriodLeft = null;
		boolean isEULAAccpeted = true;
		boolean isEvalExpired = false;
		String licenseStorage = null;
		// Need to change spliter. as both consolidatedlicenses and installed licenses have Index keyword in store index while displaying the licenses.
		String tempOutput = cmdOutput.replaceAll("Store Index", "StoreIdx");

		// Splitting on 'Index' makes each chunk one license record; chunk 0 is the text before the
		// first 'Index'.
		String[] outputarr = tempOutput.split("Index");

		for (int j = 0; j < outputarr.length; j++) {
			StringTokenizer token = new StringTokenizer(outputarr[j].trim(),
			"\n");

			while (token.hasMoreTokens()) {
				String nextToken = token.nextToken();
				if (nextToken.toUpperCase().contains("FEATURE")) {
					String[] result = nextToken.split("\\s+");
					for (int i=0;i<result.length;i++){
						// The feature name is the word after the first word containing 'Feature':
						// 'Feature: ipbasek9' gives ipbasek9.
						if (result[i].contains("Feature")){
							featureName = result[i+1].trim();
							break;
						}

					}				}

				if (nextToken.toUpperCase().contains("LICENSE TYPE")) {
					// Colon-split lines take the text after the labelled part, so 'License Type:
					// Permanent' gives Permanent.
					String[] result = nextToken.split(":");
					for (int i = 0; i < result.length; i++) {
						if (result[i].contains("License Type")) {
							licType = result[i + 1].trim();
							break;
						}
					}				}

				if (nextToken.toUpperCase().contains("LICENSE STATE")) {

					String[] result = nextToken.split(":");
					for (int i = 0; i < result.length; i++) {
						if (result[i].contains("License State")) {
							licState = result[i + 1].trim();
							break;
						}
					}				}

				if (nextToken.toUpperCase().contains("LICENSE COUNT")) {

					// 'Non-Counted' marks the license as uncounted. Otherwise the maximum is the
					// part before '/', so 'License Count: 5/0' gives 5.
					if (nextToken.contains("Non-Counted")) {
						isLicCounted = false;
						maxLicCount = "Non-Counted";
					} else {
						isLicCounted = true;
						String[] result = nextToken.split(":");
						for (int i = 0; i < result.length; i++) {
							if (result[i].contains("License Count")) {
								String[] count = result[i + 1].trim().split("/");
								for (int k = 0; k < count.length; k++) {
									if (k == 0) {
										maxLicCount = count[0].trim();
									}
								}
							}
						}					}
				}

				// Evaluation periods are read only after the type is known to be Evaluation or
				// EvalRightToUse, so the type line must come earlier in the record.
				if (licType != null && (licType.equals("Evaluation") 
						|| licType.equals("EvalRightToUse") ) ){

					if (nextToken.toUpperCase().contains(
					"EVALUATION TOTAL PERIOD")) {
						String[] result = nextToken.split(":");
						for (int i = 0; i < result.length; i++) {
							if (result[i].contains("Evaluation total period")) {
								totalEvalPeriod = result[i + 1].trim();
								break;
							}
						}					}

					if (nextToken.toUpperCase().contains(
					"EVALUATION PERIOD LEFT")) {
						String[] result = nextToken.split(":");
						for (int i = 0; i < result.length; i++) {
							if (result[i].contains("Evaluation period left")) {
								evalPeriodLeft = result[i + 1].trim();
								break;
							}
						}					}
				}

				if (nextToken.toUpperCase().contains("LICENSE STATE")) {
					// The EULA flag is reset on every state line: true unless the line says 'EULA
					// not accepted' in any case.
					if (nextToken.toUpperCase().contains("EULA NOT ACCEPTED")) {
						isEULAAccpeted = false;
					} else {
						isEULAAccpeted = true;
					}
				}

				if (nextToken.indexOf("Evaluation period left") != -1) {
					StringTokenizer licExpiredtoken = new StringTokenizer(
							nextToken.trim());
					while (licExpiredtoken.hasMoreTokens()) {
						String chktoken = licExpiredtoken.nextToken();
						// Reads the two numbers after the word containing 'left', skipping the
						// unit between them. In 'Evaluation period left: 0 weeks 0 days' the week
						// and day are both 0, so the license counts as expired.
						if (chktoken.contains("left")) {
							String _weekleft = licExpiredtoken.nextToken(); // week
							licExpiredtoken.nextToken();
							String _dayleft = licExpiredtoken.nextToken(); // day
							if (_weekleft.equals("0") && _dayleft.equals("0")) {
								isEvalExpired = true;
								continue;
							}
							isEvalExpired = false;
						}
					}				}

				if (nextToken.indexOf("Store Name") != -1) {

					String[] result = nextToken.split(":");
					for (int i = 0; i < result.length; i++) {
						if (result[i].contains("Store Name")) {
							licenseStorage = result[i + 1].trim();
							break;
						}
					}
				}
			}

			if (featureName != null) {
				// The key joins feature, type and chunk index, for example 'ipbasek9-Permanent-1',
				// so several records for one feature stay distinct.
				licKey = featureName + "-" + licType + "-"
				+ Integer.toString(j);

				LicenseInfo licinfo = new LicenseInfo(featureName, licKey);

				licinfo.setLicenseType(licType);
				licinfo.setLicenseState(licState);
				licinfo.setIsLicenseCounted(isLicCounted);
				licinfo.setMaxLicenseCount(maxLicCount);
				licinfo.setTotalEvalPeriod(totalEvalPeriod);
				licinfo.setEvalPeriodLeft(evalPeriodLeft);
				licinfo.setIsEulaAccepted(isEULAAccpeted);
				licinfo.setIeEvaluationExpired(isEvalExpired);
				licinfo.setLicenseStorage(licenseStorage);
				licinfolist.add(licinfo);
			}
		}
		return licinfolist;
	}


	/**
	 * Parse the 'show license feature' cli command output and get
	 * licensefeature names and its status
	 * 
	 * @param output
	 */
	public static HashMap parselicensefeature(String output){

		HashMap liccoll=new HashMap();
		output=output.trim();
		String[] tokens= output.split("\n");
		boolean flag=false; 


		int enableIndex = -1;
		String featurename=null;
		String enabled=null;
		String value=null;

		for (String token1 : tokens) {
			String token=token1.trim();
			// The first line fixes the column offset of 'Enabled'. If that line lacks the word, an
			// empty map is returned at once.
			if(enableIndex==-1){
				if(!token1.contains("Enabled")){
					cpLogger.warn("Not able to find whether feature is enabled or not");
					enabled = _no;
					return liccoll;
				}
				// The offset is measured on the untrimmed line so it lines up with data rows,
				// which are sliced the same way.
				enableIndex = token1.indexOf(_enabled);
			}
			if(flag){
				// Only lines after the header are read. A row qualifies when 'no' or 'yes' occurs
				// past position 0, and the feature is the text before the first space.
				if(token.indexOf(_no)>0 || token.indexOf(_yes)>0){
					featurename=(token.substring(0,token.indexOf(" "))).trim();

					if(enableIndex >= 0){
						// The text from the Enabled offset decides the flag. With header 'Feature
						// name   Enabled', the offset is 15, and row 'ipbasek9       yes' gives
						// yes. A value starting with neither keeps the previous row's flag.
						value = token1.substring(enableIndex);
						if(value!=null){
							if (value.startsWith(_yes)) {
								enabled = _yes;
							} else if (value.startsWith(_no)) {
								enabled = _no;
							}
						}
					}
					liccoll.put(featurename, enabled);
				}
			}
			// The header is recognised by containing the feature-name, evaluation and enabled
			// headings; flag turns on for the rows after it.
			if(token.indexOf(_featurename)>=0  && token.indexOf(_evaluationLicense)>=0 && token.indexOf(_enabled)>=0){
				flag=true;
			}
		}
		return liccoll;
	}

	/**
	 * Parse the 'show license feature' cli command output and get
	 * the list of feature information
	 * 
	 * @param shlicOutput
	 * @param licHost
	 */
	public static HashMap parseshLicFeatureOutput(String shlicOutput,LicenseHost licHost)
	{
		// Returns the feature-name to yes/no map built by parselicensefeature.
		HashMap  featuremap=parselicensefeature(shlicOutput);
		return featuremap;	
	}

	/**
	 * Parse the 'show license udi' CLI command output and populate licensehost
	 * data model object
	 * 
	 * @param output
	 * @param licHost
	 */
	public static void parseShLicUDI(String output, LicenseHost licHost) {

		String serialNum = null;
		String pid = null;

		String[] tokens = output.split("\n");
		for (String token1 : tokens) {

			// Each non-header, non-dashed row with three or more fields overwrites the result, so
			// the last row wins. Columns 1 and 2 are the PID and serial: '*0  P1  S1' gives P1 and
			// S1.
			if (!(token1.contains("PID") || token1.startsWith("----"))) {
				String[] line = token1.split("\\s+");
				if (line.length >= 3) {
					pid = line[1];
					serialNum = line[2];
				}
			}
		}
		licHost.setSerialNumber(serialNum);
		licHost.setProductId(pid);
	}

	/**
	 * 
	 * This will get the module associated with the given interface name
	 * 
	 * @param entity
	 * @param deviceIntfname
	 * @throws DataAccessException
	 */
	public static CPCommonModule getModuleusingIntfname(
			CPNetworkEntity entity, String deviceIntfname)
	throws DataAccessException {
		CPCommonModule module = null;

		List moduleList = CPModuleHelper.getAllModules((CPCommonDevice) entity);
		// A null or empty module list returns null, and so does a search with no match.
		if (null == moduleList) {
			return null;
		}
		int listSize = moduleList.size();
		if (0 == listSize) {
			return null;
		}

		for (int index = 0; index < listSize; index++) {
			CPCommonModule mod = (CPCommonModule) moduleList.get(index);
			// Each module's cached interface name attribute is compared ignoring case, and the
			// first match is returned.
			String modInterfaceName = mod
			.getAttribute(
					"_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME")
					.toString();

			if (modInterfaceName.equalsIgnoreCase(deviceIntfname)) {
				module = mod;
				break;
			}
		}
		return module;
	}

	public static void parseModuleLicense(ServiceEngineModule semodule,
			CPNetworkEntity device) {
		List lichostlist = null;

		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(device);
		try {
			// Loads every stored license host that matches this device; database and input errors
			// are logged.
			lichostlist = serviceInterface.getAllObjects(lichost);
		} catch (DatabaseException e) {
			cpLogger.error(e.getMessage());
		} catch (ImproperInputException e) {
			cpLogger.error(e.getMessage());
		}
		Iterator _regIte = lichostlist.iterator();
		while (_regIte.hasNext()) {
			lichost = (LicenseHost) _regIte.next();
			CPCommonModule module = null;
			// The service engine's module is resolved for each host. On failure the error is
			// logged and a null module is passed on.
			try {
				module = ModuleApplicationUtil.getCPCommonModuleObject(semodule
						.getServiceEngine());
			} catch (DataAccessException e) {
				cpLogger.error(e.getMessage());
			}

			LicenseModuleDiscoveryThread licthread = new LicenseModuleDiscoveryThread(
					module, lichost, device, semodule.getServiceEngine()
					.getInterfaceName());

			// run() is called directly, so discovery runs on the calling thread, one host after
			// another.
			licthread.run();

		}
	}
}
