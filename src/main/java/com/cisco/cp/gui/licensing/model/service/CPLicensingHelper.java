/*
 * Backs a licensing screen by tying the selected network device to a license manager SDK session.
 * The session objects (manager, user token, device entries and EULA info) sit in a map held in the
 * selected entity's temporary cache under "CLM-" plus the selected device. Most methods read the
 * manager and token from that map, call the SDK to read or write PAKs, license lines, devices or
 * user info, and turn nonzero status codes into CPCommonException. Other methods query the
 * service-engine data model for module addresses, read or push the router's domain-lookup CLI,
 * build license requests from chosen SKU features, format remaining usage time and map feature
 * names to descriptions.
 */
package com.cisco.cp.gui.licensing.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.licensing.view.beans.CPLicenseListBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.clm.common.Device;
import com.cisco.nm.clm.common.DeviceStatus;
import com.cisco.nm.clm.common.DeviceStatusItem;
import com.cisco.nm.clm.common.EulaInfo;
import com.cisco.nm.clm.common.IDStatus;
import com.cisco.nm.clm.common.IDStatusItem;
import com.cisco.nm.clm.common.LicLineStatus;
import com.cisco.nm.clm.common.LicLineStatusItem;
import com.cisco.nm.clm.common.LicenseLine;
import com.cisco.nm.clm.common.LicenseRequest;
import com.cisco.nm.clm.common.PAK;
import com.cisco.nm.clm.common.PAKStatus;
import com.cisco.nm.clm.common.PAKStatusItem;
import com.cisco.nm.clm.common.SKU;
import com.cisco.nm.clm.common.Status;
import com.cisco.nm.clm.common.UserInfo;
import com.cisco.nm.clm.common.UserToken;
import com.cisco.nm.clm.sdk.LicenseManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each instance builds its own supported-platform list and feature-description map in the
 * constructor; apart from these and the static logger the methods keep no state between calls.
 */
public class CPLicensingHelper {

	public static final String LICENSE_TYPE = "PERMANENT";
	public static final String CLM_MAP = "_CLM_MAP";
	public static final String SERVER_INSTANCE = " _CLM_SERVER_INSTANCE";
	public static final String SERVER_RUNNING = " _CLM_SERVER_ALREADY_RUNNING";
	/**
	 * Keys into the cached session map; the methods below read USERTOKEN, MANAGER, DEVICE, EULA
	 * and CUE_DEVICE.
	 */
	public static final String CLM_MAP_USERTOKEN = "USERTOKEN";
	public static final String CLM_MAP_DEVICE = "DEVICE";
	public static final String CLM_DB_DELETE = "DB_DELETE";
	public static final String CLM_MAP_MANAGER = "MANAGER";
	public static final String CLM_MAP_DISCOVERY = "DISCOVERY";
	public static final String CLM_MAP_EULA = "EULA";
	public static final String CLM_CUE_MANAGER = "CUE_MANAGER";
	public static final String CLM_CUE_USERTOKEN = "CUE_USERTOKEN";
	public static final String CLM_ISR_CUE = "ISR_CUE";
	public static final String CLM_CUE_DEVICE = "CUE_DEVICE";
	public static final String CLM_CUE_UDI = "CUE_UDI";
	public static final String CLM_CUE_LOCATION = "CUE_LOCATION";
	public static final String CLM_MAP_DISCOVERY_DONE = "DISCOVERY_DONE";
	public static final String CLM_LAUNCH_SUCCESS = "Successfully";
	public static final int LOOP_ITERATION = 20;
	/**
	 * Keys looked up through getValueFromResourceFile to build the launcher URL, the login port
	 * and the EULA file path.
	 */
	public static final String CLM_PORT = "CCP_CLM_Server_Port";
	public static final String CCP_PORT = "CCP_IE_Tomcat_Port";
	public static final String CCP_HOSTNAME = "CCP_JMS_Server_Host";
	public static final String CCP_CLM_ROOT = "CLM_Server_Root_Path";
	public static final String CLM_EULA_FILE = "clm_EULA.txt";
	public static final String CLM_SERVER_RUNNING = "true";
	/**
	 * Prefix joined with the selected device to form the cache key read by getEULAValueFromCache.
	 */
	public static final String CLM_EULA_MAP_KEY = "CLMEULA-";
	public static final String CLM_EULA_MAP_VALUE = "EULA_DIALOG_SHOWN";
	public static final String LICENSE_DEPLOYED = "DEPLOYED";
	public static final String EVALUATION_LICENSE = "EVALUATION";
	public static final String RELOAD_ONLY_MODULE = "RELOAD_MODULE";
	public static final String RELOAD_MODULE_AND_DEVICE = "RELOAD_MODULE_AND_DEVICE";
	public static final String RELOAD_ONLY_DEVICE = "RELOAD_ONLY_DEVICE";

	/**
	 * Run through CPDeviceHelper by isNoIpBootCLIConfigured; it returns only the running-config
	 * section about domain lookup.
	 */
	private static final String _IP_CLI = " show run | sec ip domain lookup";
	/**
	 * Login arguments used by refreshUserToken; the folder name is also the PAK folder and device
	 * group listed by other methods.
	 */
	public static final String CLM_DB_DEFAULT_USERNAME = "admin";
	public static final String CLM_DB_DEFAULT_PASSWORD = "admin123";
	public static final String CLM_DB_DEFAULT_FOLDER = "Default";
	public static final String CLM_DB_DEFAULT_HOSTNAME = "localhost";
	/**
	 * Ends in a query parameter, so getCLMServletUrl only has to append a number.
	 */
	public static final String CLM_SERVLET_PATH = "/clm/CLMLauncher?random=";
	public static final String CLM_HTTP_CONST = "http://";
	public static final String CP_LOG = "com.cisco.cp.gui.license.model.service.CPLicenseService";
	public static final int CLM_SLEEP_TIME = 10000; // 10 seconds
	public static final int CLM_POLL_SLEEP = 200;
	public static final int CLM_INITIAL_SLEEP_TIME = 5000;
	/**
	 * The two config commands pushDoIpBootCLIOnDevice chooses between, selected by its boolean
	 * flag.
	 */
	public static final String NO_IP_CLI = "no ip domain lookup";
	public static final String IP_CLI = "ip domain lookup";
	public static final String RELOAD_CMD = "reload";
	public static final String RELOAD_QUESTION = "?";
	public static final String SERVICE_MODULE = "service-module";
	public static final String RELOAD_CONFIG_SAVE_PATTERN = "[yes/no]";
	public static final String RELOAD_CONFIG_SAVE_ANS = "yes";
	public static final String RELOAD_CONFIG_SAVE_ANS_NO = "no";

	public static final String RELOAD_CONFIRM_PATTERN = "[confirm]";
	public static final String RELOAD_CONFIRM_ANS = "\n";
	public static final String[] REPLY_PAIR = { "#" };
	public static final String EXPIARY_DATE_FORMAT = "MM/dd/yyyy";
	public static final String CUE_APPLICATION = "Cisco Unity Express";
	public static final String CUE = "CUE";
	public static final String DEFAULT_MODULE_USERNAME = "admin";
	public static final String DEFAULT_MODULE_PASSWORD = "cisco";

	
	/**
	 * Exact device-type strings matched by isDeviceISR; the match is case-sensitive and has no
	 * wildcards.
	 */
	private List<String> licenseSupportedPlatform = null;
	/**
	 * Maps a feature name to its display text; keys are case-sensitive, so "LI" and "li" are
	 * different entries.
	 */
	private Map<String, String> _descriptionMap = null;
	
	/**
	 * Returned by formatUsageLeft for the special values -1 and -2.
	 */
	protected static final String EXPIRY_LIFE_TIME = "";
	protected static final String EXPIRY_UNKNOWN = "Unknown";

	protected static final CPLogger cpLogger = new CPLogger(CP_LOG);
	protected static final String EVAL_ERROR = "One or more selected license(s) are alaredy deployed.\nPlease select only Undeployed licenses.";
	
	/**
	 * The description constants are declared lower down, but they are compile-time constant
	 * strings, so the map gets their text and not null.
	 */
	public CPLicensingHelper (){
		licenseSupportedPlatform = new ArrayList<String>();
		licenseSupportedPlatform.add("CISCO1941/K9");
		licenseSupportedPlatform.add("CISCO1941W-A/K9");
		licenseSupportedPlatform.add("CISCO2901/K9");
		licenseSupportedPlatform.add("CISCO2911/K9");
		licenseSupportedPlatform.add("CISCO2921/K9");
		licenseSupportedPlatform.add("CISCO2951/K9");
		licenseSupportedPlatform.add("CISCO1921/K9");
		licenseSupportedPlatform.add("CGR-2010/K9");
		licenseSupportedPlatform.add("CISCO3925-CHASSIS");
		licenseSupportedPlatform.add("CISCO3945-CHASSIS");
		licenseSupportedPlatform.add("CISCO3945E");
		
		_descriptionMap = new HashMap<String, String>();
		_descriptionMap.put("datak9", DATAK9_DESC);
		_descriptionMap.put("securityk9", SECURITYK9_DESC);
		_descriptionMap.put("uck9", UCK9_DESC);
		_descriptionMap.put("ipbasek9", IPBASE_DESC);
		_descriptionMap.put("securityk9_npe", SECURITYNPE_DESC);
		_descriptionMap.put("LI", LI_DESC);
		_descriptionMap.put("SNASw", SNASW_DESC);
		_descriptionMap.put("gatekeeper", GATEKEEPER_DESC);
		_descriptionMap.put("SSL_VPN", SSLVPN_DESC);
		_descriptionMap.put("ios-ips-update", IOS_IPS_DESC);
		_descriptionMap.put("VMIVR-PORT", VMIVR_PORT_DESC);
		_descriptionMap.put("VMIVR-IVR-SESS", VMIVR_SESS_DESC);
		_descriptionMap.put("TCV-USER", TCV_USER_DESC);
		_descriptionMap.put("VMIVR-VM-MBX", VMIVR_MAILBOX_DESC);
		_descriptionMap.put("CUEIVR", CUE_IVR_DESC);
	}


	/**
	 * The cache key is the same one getCLMKey builds. Returns null when nothing is cached under
	 * it; the cast is unchecked, so a wrong value type only fails later, when an entry is used.
	 */
	public Map<String, Object> getCLMMapFromCache() throws Exception {
		Map<String, Object> clmMap = null;
		CPNetworkEntity cpne = UIUtils.getDevice();
		String key = "CLM-" +UIUtils.getSelectedDevice(); 
		Object obj = cpne.getTempCache(key);
			clmMap = (Map<String, Object>) obj;
		return clmMap;
	}
	
	/**
	 * Builds the path as the resource root, then "/conf/", then the file name. Each line is
	 * followed by the platform line separator, so the text also ends with one. On any IOException,
	 * including a missing file, the stack trace is printed and whatever was read so far is
	 * returned, which may be the empty string.
	 */
	public String readEULATextFile() throws Exception {
		String root = getValueFromResourceFile(CCP_CLM_ROOT);
		String filePath = root + "/conf/" + CLM_EULA_FILE;
		BufferedReader input = null;
		StringBuilder fileText = new StringBuilder();
		try {
			input = new BufferedReader(new FileReader(filePath));
			// The inner finally closes the reader even when readLine throws; the outer catch then
			// handles that failure.
			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					fileText.append(line);
					fileText.append(System.getProperty("line.separator"));
				}
			} finally {
				input.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return fileText.toString();

	}

	/**
	 * The cast fails with ClassCastException if the resource is not a String, and the result is
	 * null when the key is absent.
	 */
	public String getValueFromResourceFile(String key) {
		String value = null;
		CPResourceManager resourceMgr = CPResourceManager.getInstance();
		value = (String) resourceMgr.getSystemResource(key);
		return value;
	}
		
	/**
	 * Returns null in two cases: no map is cached for the selected device, or the map has no entry
	 * for the key.
	 */
	public Object getValueFromCLMMap(String key) throws Exception {
		Object obj = null;
		Map<String, Object> clmMap = getCLMMapFromCache();
		if (null == clmMap) {
			return obj;
		}
		obj = clmMap.get(key);
		return obj;
	}

	public Object isDeviceHasCUE(String key) throws Exception {
		Object flag = false;
		Map<String, Object> clmMap = getCLMMapFromCache();
		if (null == clmMap) {
			return flag;
		}
		return flag;
	}
	
	public String getCLMServletUrl() throws Exception {
		String url = null;
		Random generator = new Random();
		try {
			url = CLM_HTTP_CONST + getValueFromResourceFile(CCP_HOSTNAME)
					+ ":" + getValueFromResourceFile(CCP_PORT)
					+ CLM_SERVLET_PATH + generator.nextInt();
		} catch (Exception e) {
			String errorMessage = ExceptionUtil.exGetStackTrace(e);
			throw new CPCommonException(errorMessage);
		}
		return url;
	}
	
	/**
	 * Logs in again with the default credentials, the host and the port from resources, together
	 * with the cached EULA info. Integer.parseInt throws if the port resource is missing or not
	 * numeric. The new token is only returned to the caller and is not written back into the map.
	 */
	public UserToken refreshUserToken(LicenseManager manager) throws Exception {
		EulaInfo eula = (EulaInfo) getValueFromCLMMap(CLM_MAP_EULA);
		UserToken userToken = manager.login(CLM_DB_DEFAULT_USERNAME,
				CLM_DB_DEFAULT_PASSWORD, CLM_DB_DEFAULT_HOSTNAME,
				Integer.parseInt(getValueFromResourceFile((CLM_PORT))), 0, eula);
		return userToken;
	}

	/**
	 * Returns normally only when the overall code is 0 and every item's code is 0. Otherwise it
	 * throws with the message of the first failing item, or with the overall message.
	 */
	public void isIDStatusContainErrors(IDStatus status) throws Exception {
		if (null != status && status.getErrorCode() == 0) {
			IDStatusItem[] items = status.getIDStatusItems();
			for (int index = 0; index < items.length; index++) {
				IDStatusItem item = items[index];
				if (item.getErrorCode() != 0) {
					throw new CPCommonException(item.getErrorMessage());
				}
			}
			return;
		}
		throw new CPCommonException(status.getErrorMessage());
	}
	
	/**
	 * Follows the same rule as isIDStatusContainErrors, applied to PAK status items.
	 */
	public void isPAKStatusContainErrors(PAKStatus status) throws Exception {
		if (null != status && status.getErrorCode() == 0) {
			PAKStatusItem[] items = status.getPAKStatusItems();
			for (int index = 0; index < items.length; index++) {
				PAKStatusItem item = items[index];
				if (item.getErrorCode() != 0) {
					throw new CPCommonException(item.getErrorMessage());
				}
			}
			return;
		}
		throw new CPCommonException(status.getErrorMessage());
	}

	/**
	 * Accepts code 4003 as well as 0, both overall and per item. For example, items with codes 0
	 * and 4003 pass, while an item with code 5 throws its own message.
	 */
	public void isDeviceStatusContainErrors(DeviceStatus status) throws Exception {
		if (null != status && (status.getErrorCode() == 0 || status.getErrorCode() == 4003)) {
			DeviceStatusItem[] items = status.getDeviceStatusItems();
			for (int index = 0; index < items.length; index++) {
				DeviceStatusItem item = items[index];
				if (item.getErrorCode() != 0 && item.getErrorCode() != 4003) {
					throw new CPCommonException(item.getErrorMessage());
				}
			}
			return;
		}
		throw new CPCommonException(status.getErrorMessage());
	}



	/**
	 * Uses the cached token without refreshing it and returns PAK names in the order the SDK
	 * returns them. The result is empty when the input is null or empty, or when the read status
	 * is nonzero.
	 */
	public String[] getPAKNameByInternalId(String[] id) throws Exception {
		List<String> internalId = new ArrayList<String>();
		if (null != id && id.length > 0) {
			UserToken userToken = (UserToken) getValueFromCLMMap(CLM_MAP_USERTOKEN);
			LicenseManager manager = (LicenseManager) getValueFromCLMMap(CLM_MAP_MANAGER);
			PAKStatus pakStatus = manager.readPAKs(userToken, id);
			if (pakStatus.getErrorCode() == 0) {
				PAKStatusItem[] items = pakStatus.getPAKStatusItems();
				for (int index = 0; index < items.length; index++) {
					PAK pak = items[index].getPAK();
					internalId.add(pak.getPakName());
				}
			}
		}
		return internalId.toArray(new String[0]);
	}

	/**
	 * Reads the current user info, replaces the portal username and password from the bean, and
	 * writes the whole record back. Email is enabled only when the bean's email is non-null; an
	 * empty string still enables it.
	 */
	public void writeUserInfo(UserToken userToken, CPLicenseListBean bean) throws Exception {
		LicenseManager manager = (LicenseManager) getValueFromCLMMap(CLM_MAP_MANAGER);
		UserInfo userInfo = manager.readUserInfo(userToken);
		userInfo.setCCOUsername(bean.getCcoUserName());
		userInfo.setCCOPassword(bean.getCcoPassword());
		if (null != bean.getEmail()) {
			userInfo.setEmailEnabled(true);
			userInfo.setEmailAddress(bean.getEmail());
		}
		manager.writeUserInfo(userToken, userInfo);
	}

	/**
	 * Maps display names back to IDs by reading every PAK in the default folder. Output order
	 * follows the folder, not the input. Names with no match are dropped, and a repeated input
	 * name repeats the ID: {"A","A"} with PAK A of ID 7 gives {"7","7"}.
	 */
	public String[] convertPAKDispalyNametoInternalId(String[] id, UserToken userToken,LicenseManager manager)
			throws Exception {
		List<String> internalId = new ArrayList<String>();
		Arrays.asList(id);
		if (null != id && id.length > 0) {
			String[] ids = manager.listAllPAKsInFolder(userToken,
					CLM_DB_DEFAULT_FOLDER);
			PAKStatus pakStatus = manager.readPAKs(userToken, ids);
			if (pakStatus.getErrorCode() == 0) {
				PAKStatusItem[] items = pakStatus.getPAKStatusItems();
				for (int index = 0; index < items.length; index++) {
					PAK pak = items[index].getPAK();
					if (null != pak) {
						for (int i = 0; i < id.length; i++) {
							String olderId = id[i];
							if (olderId.equals(pak.getPakName())) {
								internalId.add(pak.getPakID());
							}
						}
					}
				}
			}
		}
		return internalId.toArray(new String[0]);
	}

	/**
	 * The cached token is replaced by a fresh login before reading. If several items match the ID,
	 * the last one wins; the result is null when none match or the status is nonzero.
	 */
	public String getPAKDisplayName(String pakId) throws Exception {
		String pakName = null;
		String[] pakIds = { pakId };
		UserToken userToken = (UserToken) getValueFromCLMMap(CLM_MAP_USERTOKEN);
		LicenseManager manager = (LicenseManager) getValueFromCLMMap(CLM_MAP_MANAGER);
		userToken = refreshUserToken(manager);
		PAKStatus pakStatus = manager.readPAKs(userToken, pakIds);
		if (pakStatus.getErrorCode() == 0) {
			PAKStatusItem[] items = pakStatus.getPAKStatusItems();
			for (int index = 0; index < items.length; index++) {
				PAK pak = items[index].getPAK();
				if (pak.getPakID().equals(pakId)) {
					pakName = pak.getPakName();
				}
			}
		}
		return pakName;
	}
	
	public String getCLMKey() throws Exception {
		String key = null;
		String selectedIp = UIUtils.getSelectedDevice();
		key = "CLM-" + selectedIp;
		return key;
	}

	
	/**
	 * Returns null when no device entity is selected or nothing is cached under the EULA key.
	 */
	public String getEULAValueFromCache() throws Exception {
		String result = null;
		String key = CLM_EULA_MAP_KEY + UIUtils.getSelectedDevice();
		CPNetworkEntity cpne = UIUtils.getDevice();
		if (null != cpne) {
			result = (String) cpne.getTempCache(key);
		}
		return result;
	}

	/**
	 * Throws with the SDK's message whenever the portal connection check returns a nonzero code.
	 */
	public void checkPortalCredentials(UserToken userToken) throws Exception {
		LicenseManager manager = (LicenseManager) getValueFromCLMMap(CLM_MAP_MANAGER);
		Status status = manager.checkCiscoPortalConnection(userToken);
		if (status.getErrorCode() != 0) {
			throw new CPCommonException(status.getErrorMessage());
		}
	}

	/**
	 * Returns a flat list of address and interface-name pairs, for example [moduleIp,
	 * interfaceName]. Only engines with no private IP and an interface that is not shut down are
	 * considered. When the query finds no service engines at all, the list holds only the selected
	 * device address, with no interface name. When engines exist but none qualify, the list is
	 * empty.
	 */
	public List<String> getDeviceIPAddress(CPNetworkEntity cpne) throws Exception {
		List<String> ipAddress = new ArrayList<String>();
		List<ServiceEngineModule> appModules = new ArrayList<ServiceEngineModule>();
		boolean isServiceModuleXFormer = false;

		List<ServiceEngine> seList = (List<ServiceEngine>) getDataModel(cpne,
				"ServiceEngine");
		if (null != seList && !seList.isEmpty() && seList.size() > 0) {
			for (ServiceEngine service : seList) {
				ServiceEngine seObj = service;
				// An engine whose name contains CUE_APPLICATION or CUE and has a module IP adds
				// its pair here.
				if (seObj.getPrivateIPAddress() == null && !seObj.isInterfaceShutdown()) {
					if ((seObj.getServiceEngineName().contains(CUE_APPLICATION) || seObj.getServiceEngineName()
									.contains(CUE)) && null != seObj.getModuleIPAddress()) {
						ipAddress.add(seObj.getModuleIPAddress());
						ipAddress.add(seObj.getInterfaceName());
					}
					// A transformer engine can also add its pair through the CUEModule query
					// below. An engine that also passed the name test above is then listed twice.
					if (seObj.isTransformersServiceEngine()) {
						appModules = (List<ServiceEngineModule>) getDataModel(cpne,
								"CUEModule");
						if (null != appModules && appModules.size() > 0) {
							for (ServiceEngineModule module : appModules) {
								if (null != module
										&& module.getServiceEngine()
												.getInterfaceName()
												.equals(seObj.getInterfaceName())) {
									if ((module.getApplicationName().contains(
											CUE_APPLICATION) || module
											.getApplicationName().contains(CUE))) {
										ipAddress.add(seObj.getModuleIPAddress());
										ipAddress.add(seObj.getInterfaceName());
										// Only the first matching module on this interface adds
										// the pair, so one engine adds at most one pair in this
										// loop.
										break;
									}

								}
							}
						}
					}
				}
			}
		} else {
			ipAddress.add(UIUtils.getSelectedDevice());
		}
		return ipAddress;
	}
	
	/**
	 * Runs a query for rows of the named model that belong to this entity's OID and are not marked
	 * deleted. The empty list created first is always replaced by the query result.
	 */
	private List getDataModel(CPNetworkEntity ne, String dataModel) throws Exception {
		List list = new ArrayList();
		list = ServiceAccessInterface.getInstance().Query("from " + dataModel + " where device = " 
				+ ne.getOID() + " and isDeleted = false");
		return list;
	}
	
	/**
	 * Returns true when the device-type attribute is not one of the listed platforms, including
	 * when it is null. It returns false only for the listed models; getCUEDeviceId uses this to
	 * choose which device entry to read.
	 */
	public boolean isDeviceISR (CPNetworkEntity cpne) throws Exception {
		boolean flag = false;
		String deviceType = getDeviceType(cpne);
		if (!licenseSupportedPlatform.contains(deviceType)) {
			return true;
		}
		return flag;
	}

	private String getDeviceType(CPNetworkEntity device) {
		return (String)device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
	}
	
	/**
	 * Reads the single license line and throws if its status is nonzero. For each line that has a
	 * PAK ID, it reads that PAK, throws on PAK errors and replaces the ID with the PAK name. The
	 * last item processed decides the result. If a PAK read returns no PAK object, the raw PAK ID
	 * is kept, and the result is null when there are no items.
	 */
	protected String getPAKKeyFromLicenseLine(String licenseLineId,LicenseManager manager, UserToken token) throws Exception {
		String pak = null;
			String[] licIds = { licenseLineId };
			LicLineStatus status = manager.readLicenseLines(token, licIds);
			
			if (status.getErrorCode() != 0) {
				throw new CPCommonException(status.getErrorMessage());
			}

			LicLineStatusItem[] items = status.getLicLineStatusItems();
			if (null != items) {
				for (int index = 0; index < items.length; index++) {
					LicLineStatusItem item = items[index];
					if (null != item) {
						LicenseLine line = item.getLicLine();
						if (null != line) {
							pak = line.getPakID();
							if (null != pak) {
								PAKStatus pakStatus = manager.readPAKs(token,
										new String[] { pak });
								isPAKStatusContainErrors(pakStatus);
								if (pakStatus.getErrorCode() == 0) {
									PAKStatusItem[] pakItems = pakStatus.getPAKStatusItems();
									for (int i = 0; i < pakItems.length; i++) {
										PAK pakObj = pakItems[i].getPAK();
										if (null != pakObj) {
											pak = pakObj.getPakName();
										}
									}
								}
							}
						}
					}
				}
			}
		
		return pak;
	}
	
	/**
	 * Always builds one request. A SKU is selected when its first feature equals an entry in
	 * selectedSKU, and it is added once per matching entry, so duplicate selections duplicate the
	 * SKU. Any exception, such as one from a SKU with an empty feature array, is rethrown as
	 * CPCommonException carrying only its message.
	 */
	protected LicenseRequest[] createLicenseRequestFromPAK(PAK pak,
			Device device, List<String> selectedSKU) throws Exception{
		LicenseRequest[] licReqs = new LicenseRequest[1];
		licReqs[0] = new LicenseRequest();
		SKU[] skuList = pak.getSkuList();
		List<SKU> getSKU = new ArrayList<SKU>();
		try {
			cpLogger.audit(" . -> CPLicenseService.createLicenseRequestFromPAK ");
			for (int j = 0; j < skuList.length; j++) {
				SKU sku = skuList[j];
				String[] featureList = new String[1];
				featureList = sku.getFeatures();
				String featureName = featureList[0];
				Iterator<String> itr = selectedSKU.iterator();
				while (itr.hasNext()) {
					if (featureName.equals(itr.next())) {
						getSKU.add(sku);
					}
				}
			}
			licReqs[0].setSKUSelection(getSKU.toArray(new SKU[0]));
			// If any selected SKU has a CUE feature, the request targets the UDI from
			// getCUEDeviceId; otherwise it uses the passed device's ID.
			if (skuListHasCUELicenses(getSKU.toArray(new SKU[0]))) {
				licReqs[0].setDeviceID(getCUEDeviceId());
			} else {
				licReqs[0].setDeviceID(device.getDeviceID());
			}
			cpLogger.audit(" . <- CPLicenseService.createLicenseRequestFromPAK ");
			return licReqs;
		} catch (Exception e) {
			e.printStackTrace();
			cpLogger.audit(" .X <- CPLicenseService.createLicenseRequestFromPAK ");
			throw new CPCommonException(e.getLocalizedMessage());
		}
	}

	/**
	 * Reads the DEVICE entry when isDeviceISR is true and the CUE_DEVICE entry otherwise. It
	 * returns that entry's UDI, or null when the entry is absent.
	 */
	public String getCUEDeviceId() throws Exception {
		String deviceUDI = null;

		Device device = null;
		if (isDeviceISR(UIUtils.getDevice())) {
			device = (Device) getValueFromCLMMap(CLM_MAP_DEVICE);
		} else {
			device = (Device) getValueFromCLMMap(CLM_CUE_DEVICE);
		}

		if (null != device) {
			deviceUDI = device.getUDI();
		}
		return deviceUDI;
	}

	/**
	 * Returns true at the first feature starting with "VM" or "TC", case-sensitively. "VMIVR-PORT"
	 * and "TCV-USER" match, "uck9" does not. A null list or null feature arrays give false.
	 */
	public boolean skuListHasCUELicenses(SKU[] list) {
		boolean flag = false;
		if (null != list) {
			for (int index = 0; index < list.length; index++) {
				SKU sku = list[index];
				String[] features = sku.getFeatures();
				if (null != features) {
					for (int i = 0; i < features.length; i++) {
						String feature = features[i];
						if (feature.startsWith("VM")
								|| feature.startsWith("TC")) {
							return true;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Returns PAK names, not IDs, in the SDK's order, and the list is empty for null or empty
	 * input. Any failure is rethrown with only the original message.
	 */
	protected List<String> getPAKIdListFromDB(String[] paks, UserToken userToken,LicenseManager manager) throws Exception {
		cpLogger.audit(" . -> CPLicenseService.getPAKIdListFromDB");
		try {
			List<String> pakIds = new ArrayList<String>();
			if (null == paks || paks.length == 0) {
				return pakIds;
			}

			PAKStatus pakStatus = manager.readPAKs(userToken, paks);
			PAKStatusItem[] items = pakStatus.getPAKStatusItems();
			for (int index = 0; index < items.length; index++) {
				PAK pak = items[index].getPAK();
				pakIds.add(pak.getPakName());
			}
			cpLogger.audit(" . <- CPLicenseService.getPAKIdListFromDB");
			return pakIds;
		} catch (Exception e) {
			cpLogger.audit(" .X <- CPLicenseService.getPAKIdListFromDB");
			throw new CPCommonException(e.getMessage());
		}
	}
	
	public Device getCUEDevice() throws Exception{
		Device cue = null;
		if (null !=  getValueFromCLMMap(CLM_CUE_DEVICE)) {
			cue = (Device)getValueFromCLMMap(CLM_CUE_DEVICE);
		}
		return cue;
	}
	
	/**
	 * Refreshes the token, lists the device IDs in the default group and returns true if any ID
	 * exactly equals the selected device string.
	 */
	public boolean isDeviceDiscoverd() throws Exception {
		boolean flag = false;
		UserToken userToken = (UserToken)getValueFromCLMMap(CLM_MAP_USERTOKEN);
		LicenseManager manager = (LicenseManager)getValueFromCLMMap(CLM_MAP_MANAGER);
		String selectedDevice = UIUtils.getSelectedDevice();
		userToken=refreshUserToken(manager);
		String[] deviceIds = manager.listAllDevicesInGroup(userToken, CLM_DB_DEFAULT_FOLDER);
		if (null != deviceIds && deviceIds.length > 0) {
			for(int index=0;index<deviceIds.length;index++) {
				if (deviceIds[index].equals(selectedDevice)) {
					flag = true;
				}
			}
		}
		return flag;
	}
	

	
	/**
	 * Input is in milliseconds, and any remainder under a minute is dropped. For 90,060,000 ms:
	 * minutes is 1501, hrs is 25 and days is 1, which leaves 1 hr and 1 min, so the result is "1
	 * days 1 hrs 1 mins". Negatives other than -1 and -2 are printed as the raw number, and 0
	 * gives "0 days".
	 */
	public static String formatUsageLeft(long usageLeft) {
		if (usageLeft == -2)
            return EXPIRY_UNKNOWN;
        if (usageLeft == -1)
            return EXPIRY_LIFE_TIME;
        if (usageLeft < 0)
            return Long.toString(usageLeft);
        long minutes = usageLeft / 1000 / 60;
        long hrs = minutes / 60;
        long days = hrs / 24;
        long minutes_left = minutes - (hrs * 60);
        long hrs_left = hrs - (days * 24);
        
        // Zero hours with nonzero minutes still prints the hours, as in "1 days 0 hrs 5 mins".
        if (hrs_left == 0 && minutes_left == 0)
            return days + " days";
        if (minutes_left == 0)
            return days + " days " + hrs_left + " hrs";
        return days + " days " + hrs_left + " hrs " + minutes_left + " mins";
	}
	
	/**
	 * The entity must be a CPCommonIOSRouter, or the cast throws. Returns false when the fresh
	 * output is null or when any trimmed line starts with "no". Otherwise it returns true,
	 * including for output with no lines of text.
	 */
	public boolean isNoIpBootCLIConfigured(CPNetworkEntity cpne) throws Exception {
		boolean flag = true;
		CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cpne;
		String showRunOutput = null;
		showRunOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(
				cpRouter, _IP_CLI);
		if (null == showRunOutput) {
			flag = false;
			return flag;
		}
		String[] lines = showRunOutput.split("\n");
		if (null != lines) {
			for (int index = 0; index < lines.length; index++) {
				if (lines[index].trim().startsWith("no")) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Sends exactly one config command: the "no" form when flag is true, the plain form when it is
	 * false.
	 */
	public void pushNoIpBootCLIOnDevice (CPNetworkEntity cpne, boolean flag) throws Exception {
		String noCli = null;
		if (flag) {
			noCli = NO_IP_CLI;
		} else {
			noCli = IP_CLI;
		}
		CPDeviceHelper.getInstance().sendCLIConfigCommands(
				(CPCommonDevice) cpne, new String[] { noCli });
	}
	
	/**
	 * Log the command being run on the device
	 * 
	 * @param device
	 *            Device
	 * @param icv
	 *            InteractiveCommandValues object
	 */
	public static final void logCommand(CPNetworkEntity device, InteractiveCommandValues icv) {
		String LINE_SEPERATOR = System.getProperty("line.separator");
		// The whole message is built only when debug logging is on and icv is non-null, so nothing
		// is logged otherwise. The device address comes from the host IP attribute.
		if (cpLogger.isDebugEnabled() && icv != null) {
			StringBuffer strBuf = new StringBuffer(LINE_SEPERATOR);
			strBuf.append("Device IP: "
					+ device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS")
					+ LINE_SEPERATOR);

			if (icv.getCommand() != null) {
				strBuf.append(LINE_SEPERATOR + "##### Command = "
						+ icv.getCommand() + LINE_SEPERATOR);
			}
			strBuf.append("##### Command Timeout = " + icv.getMaxWaitingTime()
					+ LINE_SEPERATOR);
			strBuf.append("##### Delay After Command Execution = "
					+ icv.getDelay() + LINE_SEPERATOR);

			ArrayList<InteractiveCommandValues.CommandReplyPair> list = icv.getExpectPairList();

			// Each expect pair is logged with its index, its reply strings shown as a list and its
			// response.
			for (int iCount = 0; iCount < list.size(); iCount++) {
				InteractiveCommandValues.CommandReplyPair pair = list.get(iCount);
				strBuf.append(iCount + "= Reload Reply    = "
						+ Arrays.asList(pair.getReply()) + LINE_SEPERATOR);
				strBuf.append(iCount + "= Reload Response = "
						+ pair.getRespond() + LINE_SEPERATOR);
			}
			cpLogger.debug(strBuf.toString());
		}
	}
	
	/**
	 * In each description, the text after the semicolon names the licenses that must already be
	 * present.
	 */
	private static final String DATAK9_DESC = "Data License";
	private static final String SECURITYK9_DESC = "Security License";
	private static final String UCK9_DESC = "Unified Communications License";
	private static final String IPBASE_DESC = "IP Base License";
	private static final String SECURITYNPE_DESC = "Security License with no Payload Encyrption";
	private static final String GATEKEEPER_DESC = "Gatekeeper Feature License;IPBase and UC License Pre-requisite";
	private static final String SNASW_DESC = "SNA Feature License ;IPBase and Data License Pre-requisite";
	private static final String SSLVPN_DESC = "SSL VPN License;IPBase and Security License Pre-requsite";
	private static final String SSLVPN_10_USERS_DESC = "Cisco SSL VPN  Client List Feature License - 10 users;IPBase and Security License Pre-requsite";
	private static final String SSLVPN_25_USERS_DESC = "Cisco SSL VPN  Client List Feature License - 25 users;IPBase and Security License Pre-requsite";
	private static final String SSLVPN_100_USERS_DESC = "Cisco SSL VPN  Client List Feature License - 100 users;IPBase and Security License Pre-requsite";
	private static final String IOS_IPS_DESC = "Intrusion Prevention Subscription License;IPBase and Secuirty License Pre-requisite";
	private static final String LI_DESC = "Lawful Intercept Feature License;IPBase,Security ,UC and Data License Pre-requite";
	private static final String VMIVR_PORT_DESC = "Cisco Unity Express 2 Port License;IPBase and UC License Pre-requisite";
	private static final String CUE_IVR_DESC = "Cisco Unity Express 2 IVR Session License;IPBase and UC License Pre-requisite";
	private static final String VMIVR_SESS_DESC = "Cisco Unity Express 2 IVR Session License;IPBase and UC License Pre-requisite";
	private static final String TCV_USER_DESC = "Cisco Unity Express 1 Time Card View User License;IPBase and UC License Pre-requsite";
	private static final String VMIVR_MAILBOX_DESC = "Cisco Unity Express 5 Mailbox License;IPBase and UC License Pre-requsite";
	private static final String SRSV_CUE_MAILBOX_DESC = "Survivable Remote Site Voicemail (SRSV-CUE) 5 Mailbox License;IPBase and UC License Pre-requisite";
	private static final String SRSV_CUE_PORT_DESC = "Survivable Remote Site Voicemail (SRSV-CUE) 2 Port License;IPBase and UC License Pre-requisite";
	
	
	/**
	 * Looks up the exact, case-sensitive feature name and returns null for any name not placed in
	 * the map by the constructor.
	 */
	public String getFeatureDescription(String featureName) throws Exception {
		String description = null;
		description = _descriptionMap.get(featureName);
		return description;
	}
}
