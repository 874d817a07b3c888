/*
 * Runs license management for the device selected in the GUI against a CLM server on localhost,
 * and packs the results into licensing view beans. State is shared through a per-device map that
 * initCLMServer places in the device's temp cache under getCLMKey(). connectToServer logs in,
 * registers the router and, when one is found, a CUE module, then stores the manager, user token,
 * devices and status flags in that map for the later PAK, license, deploy, refresh and reload
 * methods to read back. The server must therefore be started (isCLMServerRunning or initCLMServer)
 * and connectToServer must succeed before the other operations run. Asynchronous manager calls get
 * this object as their listener: device polls are awaited by re-reading the job record in
 * isJobDone, while PAK downloads, license obtains and deploys are awaited by spinning on the flag
 * that onStatus sets.
 */
package com.cisco.cp.gui.licensing.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.licensing.view.beans.CPLicenseListBean;
import com.cisco.cp.gui.licensing.view.beans.CPLicensePAKBean;
import com.cisco.cp.gui.licensing.view.beans.CPLicensingBean;
import com.cisco.cp.gui.licensing.view.beans.CPPAKDetailsBean;
import com.cisco.nm.clm.common.ClmJob;
import com.cisco.nm.clm.common.Device;
import com.cisco.nm.clm.common.DeviceStatus;
import com.cisco.nm.clm.common.DeviceStatusItem;
import com.cisco.nm.clm.common.DiscoveryAuthInfo;
import com.cisco.nm.clm.common.EulaInfo;
import com.cisco.nm.clm.common.FeatureInfo;
import com.cisco.nm.clm.common.IDStatus;
import com.cisco.nm.clm.common.IDStatusItem;
import com.cisco.nm.clm.common.IDStatusListener;
import com.cisco.nm.clm.common.LicenseLineInfo;
import com.cisco.nm.clm.common.LicenseRequest;
import com.cisco.nm.clm.common.PAK;
import com.cisco.nm.clm.common.PAKStatus;
import com.cisco.nm.clm.common.PAKStatusItem;
import com.cisco.nm.clm.common.ProgressStatus;
import com.cisco.nm.clm.common.SKU;
import com.cisco.nm.clm.common.UserPwd;
import com.cisco.nm.clm.common.UserToken;
import com.cisco.nm.clm.sdk.LicenseManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements IDStatusListener so each async manager call can pass this as its listener. The
 * completion flag and error message below are instance fields, so the waiting methods of one
 * instance share them and can track only one pending job at a time.
 */
public class CPLicenseService extends CPLicensingHelper implements IDStatusListener {
	/**
	 * Set to true by getLicenseList and getLicenseListForModules once a device read has finished.
	 */
	boolean jobDone = false;

	/**
	 * Completion flag for async jobs. The onStatus callback sets it to true, and each waiting
	 * method first clears it if it is still true from an earlier job, then loops until it becomes
	 * true again.
	 */
	private boolean onStatus = false;

	/**
	 * Message of the first failing status item from the latest onStatus callback. Waiting methods
	 * clear it together with the flag and throw it as a CPCommonException once the wait ends.
	 */
	private String errorMessage = null;

	/**
	 * This function checks whether a CLM server is already running for this device. If no, then initialize a CLM server instance.
	 */
	public boolean isCLMServerRunning() throws Exception {
		// The result comes from one of three paths: true when the cached map already carries the
		// running marker; initCLMServer's result when no map is cached yet, which is false even
		// after a successful launch; and false when a map exists without the marker. Any exception
		// is rethrown as a CPCommonException whose message is the full stack trace.
		boolean flag = false;
		try {
			cpLogger.audit("-> isCLMServerRunning.");

			Map clmMap = getCLMMapFromCache();

			if (null == clmMap) {
				flag = initCLMServer();
				return flag;
			}
			// The key and the value both begin with a space and must match character for character
			// what initCLMServer writes into the map.
			String clm_instance = (String) clmMap.get(" _CLM_SERVER_INSTANCE");
			if (" _CLM_SERVER_ALREADY_RUNNING".equals(clm_instance)) {
				return true;
			}
			cpLogger.audit("<-. isCLMServerRunning.");
		} catch (Exception e) {
			cpLogger.audit("<-X isCLMServerRunning.");
			String error = ExceptionUtil.exGetStackTrace(e);
			throw new CPCommonException(error);
		}
		return flag;
	}

	/**
	 * Returns true only after connectToServer has stored DISCOVERY_DONE for the device. A missing
	 * entry or any other value gives false.
	 */
	public boolean checkDiscovery() throws Exception {
		boolean flag = false;
		String discovery = (String) getValueFromCLMMap("DISCOVERY");
		if ("DISCOVERY_DONE".equals(discovery)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * EULA accept dialog will get displayed only once for CLM wizards.If accepted then on reopening the wizard for same device EULA dialog wil not appear.
	 */
	public void setEULAAccepted() throws Exception {
		CPNetworkEntity cpne = UIUtils.getDevice();
		cpne.addTempCache("CLMEULA-" + UIUtils.getSelectedDevice(), "EULA_DIALOG_SHOWN");

	}

	/**
	 * True only when the cached value is exactly the EULA_DIALOG_SHOWN marker written by
	 * setEULAAccepted; null or any other value yields false.
	 */
	public boolean isEULAAccepted() throws Exception {
		boolean flag = false;
		String eulaValue = getEULAValueFromCache();
		if (null != eulaValue) {
			if ("EULA_DIALOG_SHOWN".equals(eulaValue)) {
				flag = true;
			}
		}
		return flag;

	}

	/**
	 * Asks the CLM servlet to start a CLM server instance and caches the server state for the device.
	 */
	public boolean initCLMServer() throws Exception {
		boolean flag = false;
		String output = null;
		CPNetworkEntity cpne = UIUtils.getDevice();
		String url = null;
		String serverLaunched = null;
		Map _clmMap = new HashMap();
		try {
			url = getCLMServletUrl();
			cpLogger.audit(" CLM URL = " + url);
			URL servlet = new URL(url);
			URLConnection conn = servlet.openConnection();
			conn.setDoOutput(true);

			InputStreamReader isr = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(isr);

			// Only the first line of the servlet's reply is examined. An empty reply makes
			// readLine return null, and the trim call then throws, which ends up wrapped as a
			// CPCommonException.
			output = br.readLine();
			cpLogger.audit(output);
			// A reply that mentions DELETE records DB_DELETE in the new map, and connectToServer
			// then removes every device in the "Default" group after logging in. This check runs
			// before the success test, so a reply can carry both words.
			if (output.trim().contains("DELETE")) {
				cpLogger.audit("Delete CLM DB flag set");
				_clmMap.put("DB_DELETE", "DB_DELETE");
			}
			// Any first line without "Successfully" counts as a failed launch, and nothing is
			// cached in that case.
			if (!output.trim().contains("Successfully")) {
				cpLogger.audit("ERROR while launching CLM Server");
				throw new CPCommonException("Error while launching CLM Server");
			}
			// The new map holds only the running marker and possibly DB_DELETE. connectToServer
			// adds the session entries to it later.
			_clmMap.put(" _CLM_SERVER_INSTANCE", " _CLM_SERVER_ALREADY_RUNNING");
			cpne.addTempCache(getCLMKey(), _clmMap);
			// Blocks the calling thread for 10 seconds after the map is cached. connectToServer
			// additionally retries its login up to 20 times.
			Thread.sleep(10000);
			cpLogger.audit(" <- initCLMServer.");
		} catch (Exception e) {
			String error = ExceptionUtil.exGetStackTrace(e);
			cpLogger.error("Error occured while launching CLM server" + error);
			throw new CPCommonException(error);
		}

		cpLogger.audit("<- initCLMServer");
		// flag is never set in this method, so it returns false on success, and failures surface
		// only as a CPCommonException.
		return flag;
	}

	/**
	 * Reads the job record once. Progress error code 0 means done: the per-item ID status is
	 * passed through isIDStatusContainErrors, and the method returns true. Any other code returns
	 * false, so the caller's loop asks again. Exceptions are rethrown carrying only their message.
	 */
	private boolean isJobDone(String jobId, LicenseManager manager, UserToken userToken, Device device) throws Exception {
		boolean jobDone = false;
		try {
			ClmJob record = manager.getAsyncOperationJobRecord(userToken, jobId);
			IDStatus idStatus = record.getIdStatus();
			ProgressStatus status = record.getProgressStatus();
			if (status.getErrorCode() == 0) {
				isIDStatusContainErrors(idStatus);
				jobDone = true;
				cpLogger.audit("<- isJobDone");
			}
		} catch (Exception any) {
			cpLogger.audit("X<- isJobDone");
			cpLogger.audit("Error getting job info: " + any.toString());
			throw new CPCommonException(any.getMessage());
		}
		return jobDone;
	}

	/**
	 * Same job-record check as isJobDone, but the per-item ID status is not inspected; only a
	 * progress error code of 0 counts as done.
	 */
	private boolean isPAKJobDone(String jobId, LicenseManager manager, UserToken userToken, Device device) throws Exception {
		boolean jobDone = false;
		try {
			ClmJob record = manager.getAsyncOperationJobRecord(userToken, jobId);
			ProgressStatus status = record.getProgressStatus();
			if (status.getErrorCode() == 0) {
				jobDone = true;
			}
		} catch (Exception any) {
			cpLogger.audit("Error getting job info: " + any.toString());
			throw new CPCommonException(any.getMessage());
		}
		return jobDone;
	}

	/**
	 * This function will pul the license information from device.
	 */
	public List<CPLicenseListBean> pollLicenseOnDevice() throws Exception {
		String jobId;
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		cpLogger.audit(" -> CPLicenseService.pollLicenseOnDevice");
		try {

			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			Device device = (Device) getValueFromCLMMap("DEVICE");
			String[] deviceIds = new String[1];
			deviceIds[0] = device.getDeviceID();
			jobId = null;
			// The token read from the map is replaced by a refreshed one before the poll starts.
			userToken = refreshUserToken(manager);
			jobId = manager.asyncPollDeviceLicenseInfo(userToken, deviceIds, this);

			// Each pass re-reads the job record. The loop exits only when isJobDone returns true
			// or throws.
			while (!isJobDone(jobId, manager, userToken, device)) {
				// busy-wait until the poll job finishes
			}

			list = getLicenseList(manager, userToken, device);
		} catch (Exception e) {
			cpLogger.error("Error on  pollLicenseOnDevice" + e);
			throw new CPCommonException(e.getMessage());
		}
		cpLogger.audit(" <- CPLicenseService.pollLicenseOnDevice");
		return list;

	}

	/**
	 * Get the updated license list information on router by reading the device from the license database.
	 * 
	 * @return list of license lines in router
	 */
	private List<CPLicenseListBean> getLicenseList(LicenseManager manager, UserToken userToken, Device device) throws Exception {
		cpLogger.audit("-> getLicenseList");

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();

		List<CPLicensingBean> evalList = new ArrayList<CPLicensingBean>();
		List<CPLicensingBean> permanentList = new ArrayList<CPLicensingBean>();

		CPLicensingBean bean = null;
		CPLicenseListBean listBean = null;

		try {
			String[] deviceIds = new String[1];
			deviceIds[0] = device.getDeviceID();
			DeviceStatus status = manager.readDevices(userToken, deviceIds);
			DeviceStatusItem[] items = status.getDeviceStatusItems();

			// When the device read returns no items, the returned list is empty rather than
			// holding an empty CPLicenseListBean.
			if (null != items && items.length != 0) {
				Device updatedDevice = items[0].getDevice();
				listBean = new CPLicenseListBean();
				// The ISR flag is taken from the device selected in the GUI, not from the device
				// record read from the license database.
				if (isDeviceISR(UIUtils.getDevice())) {
					listBean.setDeviceISR(true);
				}
				FeatureInfo[] featureInfoList = updatedDevice.getFeatureInfo();
				for (int x = 0; x < featureInfoList.length; x++) {
					FeatureInfo infoList = featureInfoList[x];
					LinkedList<LicenseLineInfo> lineList = infoList.getLicLineInfoList();
					Iterator<LicenseLineInfo> iter = lineList.iterator();
					while (iter.hasNext()) {
						bean = new CPLicensingBean();
						// ISR_CUE is present only when connectToServer found CUE addresses on an
						// ISR. In that case the location shown is CUE_LOCATION, which stays null
						// if only one address was found; otherwise it is the device's host name.
						Object obj = getValueFromCLMMap("ISR_CUE");
						if (null != obj) {
							bean.setLocation((String) getValueFromCLMMap("CUE_LOCATION"));
						} else {
							bean.setLocation(updatedDevice.getHostName());
						}

						bean.setFeature(infoList.getFeatureName());
						// Feature names starting with VM or TC mark the line as CUE-enabled.
						// onDeploy uses the same prefixes to send such lines to depoyCUELicenses.
						if (infoList.getFeatureName().startsWith("VM") || infoList.getFeatureName().startsWith("TC")) {
							bean.setCUEEnabled(true);
						}
						LicenseLineInfo info = iter.next();

						bean.setLicenseLineId(info.getLicLineId());
						bean.setState(info.getState().toString());
						bean.setDeployStatus(info.getDeployStatus().toString());

						if (null != info.getUsageInfo()) {
							String usageLeft = formatUsageLeft(info.getUsageInfo().getUsageLeft());
							bean.setExpiryDate(usageLeft);
						}
						bean.setLicenseType(info.getLicenseType().toString());
						// The PAK name is looked up through the manager once for every license
						// line.
						bean.setPakName(getPAKKeyFromLicenseLine(info.getLicLineId(), manager, userToken));

						// Only the exact type string PERMANENT goes to the permanent list; every
						// other type, for example EVALUATION, lands in the evaluation list.
						if (bean.getLicenseType().equals("PERMANENT")) {
							permanentList.add(bean);
						} else {
							evalList.add(bean);
						}
					}
				}
				listBean.setEvalLicenseList(evalList);
				listBean.setPermLicenseList(permanentList);
				// The returned list therefore holds at most one CPLicenseListBean, which later
				// methods reach with get(0).
				list.add(listBean);
			}

			jobDone = true;
		} catch (Exception any) {
			cpLogger.audit("X <- getLicenseList");
			cpLogger.audit("Error getting device info: " + any.toString());
			throw new CPCommonException(any.getMessage());
		}
		cpLogger.audit("<- getLicenseList");
		return list;
	}

	/**
	 * Merges the license lines of a second device, the CUE module, into the lists of the first
	 * bean in beanList and returns that same list. beanList must hold at least one bean. Every
	 * added line is flagged CUE-enabled whatever its feature name, and the bean is marked as
	 * having CUE installed when the read returns items.
	 */
	private List<CPLicenseListBean> getLicenseListForModules(Device device, List<CPLicenseListBean> beanList) throws Exception {
		cpLogger.audit("-> getLicenseListForModules");
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

		CPLicenseListBean listBean = (CPLicenseListBean) beanList.get(0);
		List<CPLicensingBean> evalList = listBean.getEvalLicenseList();
		List<CPLicensingBean> permanentList = listBean.getPermLicenseList();

		CPLicensingBean bean = null;
		UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
		LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
		// The token refresh runs outside the try block, so a failure here propagates without being
		// wrapped.
		userToken = refreshUserToken(manager);
		try {
			String[] deviceIds = new String[1];
			deviceIds[0] = device.getDeviceID();
			DeviceStatus status = manager.readDevices(userToken, deviceIds);
			DeviceStatusItem[] items = status.getDeviceStatusItems();

			if (null != items && items.length != 0) {
				Device updatedDevice = items[0].getDevice();
				FeatureInfo[] featureInfoList = updatedDevice.getFeatureInfo();
				for (int x = 0; x < featureInfoList.length; x++) {
					FeatureInfo infoList = featureInfoList[x];
					LinkedList<LicenseLineInfo> lineList = infoList.getLicLineInfoList();
					Iterator<LicenseLineInfo> iter = lineList.iterator();
					while (iter.hasNext()) {
						bean = new CPLicensingBean();
						// The module's lines show CUE_LOCATION when connectToServer stored one,
						// and the module's host name otherwise.
						if (null != getValueFromCLMMap("CUE_LOCATION")) {
							bean.setLocation((String) getValueFromCLMMap("CUE_LOCATION"));
						} else {
							bean.setLocation(updatedDevice.getHostName());
						}
						bean.setFeature(infoList.getFeatureName());

						LicenseLineInfo info = iter.next();
						bean.setLicenseLineId(info.getLicLineId());
						bean.setState(info.getState().toString());
						bean.setDeployStatus(info.getDeployStatus().toString());
						if (null != info.getUsageInfo()) {
							String usageLeft = formatUsageLeft(info.getUsageInfo().getUsageLeft());
							bean.setExpiryDate(usageLeft);
						}
						bean.setLicenseType(info.getLicenseType().toString());
						bean.setPakName(getPAKKeyFromLicenseLine(info.getLicLineId(), manager, userToken));
						bean.setCUEEnabled(true);
						if (bean.getLicenseType().equals("PERMANENT")) {
							permanentList.add(bean);
						} else {
							evalList.add(bean);
						}
					}
				}
				listBean.setEvalLicenseList(evalList);
				listBean.setPermLicenseList(permanentList);
				listBean.setCUEInstalled(true);
			}

			jobDone = true;
		} catch (Exception any) {
			cpLogger.audit("X <- getLicenseListForModules");
			cpLogger.audit("Error getting device info: " + any.toString());
			throw new CPCommonException(any.getMessage());
		}
		cpLogger.audit("<- getLicenseListForModules");
		return beanList;
	}

	/**
	 * This method connect to router from CLM server using the CLM APIs
	 */
	public List<CPLicenseListBean> connectToServer() throws Exception {
		// For a non-ISR device this selected-device string is itself used as the address to
		// register.
		String cpne = UIUtils.getSelectedDevice();
		String deviceIpAddress = null;
		String cueLocation = null;
		CPNetworkEntity ne = UIUtils.getDevice();
		TransportConfigs tConfigs = CPNEHelper.getFirstTransportConfigs(ne);
		List<CPLicenseListBean> beans = new ArrayList<CPLicenseListBean>();
		List<String> cueIpAddress = new ArrayList<String>();
		boolean ipBootCliConfigured = false;
		try {
			cpLogger.audit("-> connectToServer");
			// The map must already exist, created by initCLMServer; the later put calls rely on
			// it.
			Map<String, Object> _clmMap = getCLMMapFromCache();
			EulaInfo eula = new EulaInfo();
			Device device = null;
			Device cueDevice = null;
			UserToken userToken = null;
			eula.setEulaAccepted(true);
			// A fresh manager is created on every call and stored under MANAGER further down,
			// replacing any earlier session's manager for this device.
			LicenseManager manager = new LicenseManager();
			// The server port comes from the resource file; a missing or non-numeric value fails
			// the parse and aborts the connection.
			int serverPort = Integer.parseInt(getValueFromResourceFile("CCP_CLM_Server_Port"));
			int connectionStatus = 0;
			// Login is retried until it succeeds or has failed 20 times, with a 5-second wait
			// after each failure, so the loop can take about 100 seconds.
			while (connectionStatus != 20 && null == userToken) {
				try {
					userToken = manager.login("admin", "<CLM_SERVER_PASSWORD>", "localhost", serverPort, 0, eula);
				} catch (Exception e) {
					connectionStatus++;
					cpLogger.audit(" X-> connectToServer :: (Don't treat it as error till 20th itertion connectionStatus " + connectionStatus);
					cpLogger.audit("Message = " + e.getLocalizedMessage());
					Thread.sleep(5000);
				}
			}
			// DB_DELETE comes from initCLMServer. When it is set, every device in the "Default"
			// group is removed before the current device is registered again.
			if (null != (String) getValueFromCLMMap("DB_DELETE")) {
				String[] devices = manager.listAllDevicesInGroup(userToken, "Default");
				if (null != devices) {
					manager.deleteDevices(userToken, devices);
				}
			}

			// When this check is true, pushNoIpBootCLIOnDevice is called with true before
			// discovery, and again with false just before the method returns its beans.
			ipBootCliConfigured = isNoIpBootCLIConfigured(ne);
			if (ipBootCliConfigured) {
				pushNoIpBootCLIOnDevice(ne, true);
			}
			// For an ISR, the first address from getDeviceIPAddress becomes the target, and
			// ISR_CUE is stored only when at least one address was found.
			if (isDeviceISR(ne)) {
				cueIpAddress = getDeviceIPAddress(ne);
				if (null != cueIpAddress && cueIpAddress.size() > 0) {
					deviceIpAddress = cueIpAddress.get(0);
					_clmMap.put("ISR_CUE", true);
				}

			} else {
				deviceIpAddress = cpne;
			}
			UserPwd[] userpwds = new UserPwd[1];
			userpwds[0] = new UserPwd(tConfigs.getUsername(), tConfigs.getPassword());
			String[] enable = new String[0];
			DiscoveryAuthInfo d_info = new DiscoveryAuthInfo(userpwds, enable);
			Device.TransportMethod[] trans = new Device.TransportMethod[1];

			// Transport choice: SSH when the transport config is secure; otherwise HTTP when CUE
			// addresses were gathered on the ISR path; otherwise TELNET. For example, an ISR
			// reached without a secure transport and with one address is registered over HTTP.
			if (tConfigs.getIsSecure()) {
				trans[0] = Device.TransportMethod.SSH;
			} else if (cueIpAddress.size() > 0) {
				trans[0] = Device.TransportMethod.HTTP;
			} else {
				trans[0] = Device.TransportMethod.TELNET;
			}

			// Registers the device in the "Default" group with the device's single username and
			// password pair and an empty list of enable passwords. The status is checked both per
			// item and overall before the device record is used.
			DeviceStatus status = manager.createDeviceByIPAddr(userToken, deviceIpAddress, "Default", d_info, trans);
			isDeviceStatusContainErrors(status);
			if (status.getErrorCode() != 0) {
				cpLogger.error("Error on connectToServer" + status.getErrorMessage());
				throw new CPCommonException(status.getErrorMessage());
			}
			DeviceStatusItem[] items = status.getDeviceStatusItems();
			device = items[0].getDevice();
			String jobId = null;
			String[] deviceIds = new String[1];
			deviceIds[0] = device.getDeviceID();
			// Starts a license poll for the new device and waits on the job record before reading
			// any lines.
			jobId = manager.asyncPollDeviceLicenseInfo(userToken, deviceIds, this);
			while (!isJobDone(jobId, manager, userToken, device)) {
				// busy-wait until the poll job finishes
			}
			// A second address, when present, becomes the CUE location. For example, addresses [a,
			// b] register a as the device and show b as the location of its lines; reloadModule
			// also puts this value into its command.
			if (null != cueIpAddress && cueIpAddress.size() > 1) {
				cueLocation = cueIpAddress.get(1);
				_clmMap.put("CUE_LOCATION", cueIpAddress.get(1));
			}
			beans = getLicenseList(manager, userToken, device);

			// These entries are stored only after the first license read succeeds. createCUEDevice
			// and every later operation read MANAGER and USERTOKEN back from the map, so these
			// puts must stay before the createCUEDevice call below.
			_clmMap.put("EULA", eula);
			_clmMap.put("DEVICE", device);
			_clmMap.put("MANAGER", manager);
			_clmMap.put("USERTOKEN", userToken);
			// For a non-ISR device with at least two addresses, the first address is registered as
			// a separate CUE device over HTTP, the second becomes its location, and the module's
			// lines are merged into the beans.
			if (!isDeviceISR(ne)) {
				cueIpAddress = getDeviceIPAddress(ne);
				if (null != cueIpAddress && cueIpAddress.size() > 1) {
					cueLocation = cueIpAddress.get(1);
					_clmMap.put("CUE_LOCATION", cueIpAddress.get(1));
					cueDevice = createCUEDevice(ne, _clmMap, (String) cueIpAddress.get(0));
					beans = getLicenseListForModules(cueDevice, beans);
				}

			}

			// Marks discovery complete; checkDiscovery and isLicneseDiscoveryRequired read this
			// value.
			_clmMap.put("DISCOVERY", "DISCOVERY_DONE");
			if (null != beans) {
				// Attaches the PAK rows from the license database to the first bean before the
				// list is returned.
				beans = readPAKFromDB(beans);
				if (ipBootCliConfigured) {
					pushNoIpBootCLIOnDevice(ne, false);
				}
				return beans;
			}
		} catch (Exception any) {
			cpLogger.audit("X<- connectToServer");
			cpLogger.audit("Error connecting to server: " + any.toString());
			throw new CPCommonException(any.getLocalizedMessage());
		}
		cpLogger.audit("<- connectToServer");
		return null;
	}

	/**
	 * Logs in again for its own token, which is not stored, then registers the given address over
	 * HTTP in the "Default" group and waits for its license poll. It stores the resulting device
	 * and its UDI under CUE_DEVICE and CUE_UDI, which depoyCUELicenses and getCUEDevice-based
	 * merges rely on. It needs MANAGER already in the map.
	 */
	private Device createCUEDevice(CPNetworkEntity ne, Map _clmMap, String ipAddress) throws Exception {
		cpLogger.audit("-> createCUEDevice");
		try {
			TransportConfigs tConfigs = CPNEHelper.getFirstTransportConfigs(ne);
			Device cue = null;
			EulaInfo eula = new EulaInfo();
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			eula.setEulaAccepted(true);
			UserPwd[] userpwds = new UserPwd[1];
			userpwds[0] = new UserPwd(tConfigs.getUsername(), tConfigs.getPassword());
			String[] enable = new String[0];
			DiscoveryAuthInfo d_info = new DiscoveryAuthInfo(userpwds, enable);
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			int serverPort = Integer.parseInt(getValueFromResourceFile("CCP_CLM_Server_Port"));
			// A single login attempt without retries; a failure here aborts module registration.
			userToken = manager.login("admin", "<CLM_SERVER_PASSWORD>", "localhost", serverPort, 0, eula);

			Device.TransportMethod[] trans = new Device.TransportMethod[1];
			trans[0] = Device.TransportMethod.HTTP;
			DeviceStatus status = manager.createDeviceByIPAddr(userToken, ipAddress, "Default", d_info, trans);
			isDeviceStatusContainErrors(status);
			if (status.getErrorCode() != 0) {
				cpLogger.error("Error on connectToServer" + status.getErrorMessage());
				throw new CPCommonException(status.getErrorMessage());
			}
			DeviceStatusItem[] items = status.getDeviceStatusItems();
			cue = items[0].getDevice();
			String jobId = null;
			String[] deviceIds = new String[1];
			deviceIds[0] = cue.getDeviceID();
			jobId = manager.asyncPollDeviceLicenseInfo(userToken, deviceIds, this);
			while (!isJobDone(jobId, manager, userToken, cue)) {
				// busy-wait until the poll job finishes
			}
			_clmMap.put("CUE_DEVICE", cue);
			_clmMap.put("CUE_UDI", cue.getUDI());
			cpLogger.audit("<- createCUEDevice");
			return cue;
		} catch (Exception e) {
			cpLogger.audit("X <- createCUEDevice");
			throw new CPCommonException(e.getMessage());
		}
	}

	/**
	 * This function reads the PAKs from database and get the SKU details from each PAK.
	 */
	public List<CPLicenseListBean> readPAKFromDB(List<CPLicenseListBean> beans) throws Exception {
		cpLogger.audit("-> readPAKFromDB");
		List<CPLicensePAKBean> list = new ArrayList<CPLicensePAKBean>();

		SKU[] skuList = null;
		CPLicenseListBean listBean = null;
		try {
			// A null argument yields a new list holding one empty bean, as refreshPAKFromPortal
			// and writePAKToDB request.
			if (null == beans) {
				beans = new ArrayList<CPLicenseListBean>();
				listBean = new CPLicenseListBean();
				beans.add(listBean);
			}
			listBean = (CPLicenseListBean) beans.get(0);
			PAK pak = null;
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			Device device = (Device) getValueFromCLMMap("DEVICE");

			userToken = refreshUserToken(manager);
			// When the "Default" folder holds no PAKs, the beans are returned as they came and no
			// PAK list is set on them.
			String[] pakList = manager.listAllPAKsInFolder(userToken, "Default");
			if (pakList == null || pakList.length == 0) {
				return beans;
			}
			PAKStatus pakStatus = manager.readPAKs(userToken, pakList);
			isPAKStatusContainErrors(pakStatus);

			listBean.setPakList(list);
			PAKStatusItem[] statusItems = pakStatus.getPAKStatusItems();

			// Builds one row per SKU, or a single name-only row for a PAK without SKUs. For
			// example, a PAK with two SKUs gives two rows that share the same PAK name, each with
			// its own available and ordered quantities. Only the first feature of each SKU is
			// shown, so every SKU must list at least one feature.
			for (int index = 0; index < statusItems.length; index++) {
				PAKStatusItem item = statusItems[index];
				pak = item.getPAK();
				skuList = pak.getSkuList();

				if (null == skuList || skuList.length == 0) {
					CPLicensePAKBean pakBean = new CPLicensePAKBean();
					pakBean.setPakId(pak.getPakName());
					list.add(pakBean);
				} else {
					for (int i = 0; i < skuList.length; i++) {
						CPLicensePAKBean pakBean = new CPLicensePAKBean();
						pakBean.setPakId(pak.getPakName());
						SKU sku = skuList[i];
						pakBean.setAvailable(String.valueOf(sku.getAvailableQty()));
						pakBean.setOrdered(String.valueOf(sku.getOrderedQty()));
						String[] features = sku.getFeatures();
						pakBean.setFeatureName(features[0]);

						list.add(pakBean);
					}
					item = null;
					skuList = null;
				}

			}
			listBean.setPakList(list);
		} catch (Exception e) {
			e.printStackTrace();
			cpLogger.audit("X <- readPAKFromDB");
			cpLogger.audit(" Error on readPAKFromDB = " + e.getLocalizedMessage());
			throw new CPCommonException(e.getLocalizedMessage());
		}
		cpLogger.audit("<- readPAKFromDB");
		return beans;
	}

	/**
	 * Turns the PAK display names from the selected beans into internal IDs, asks the server to
	 * download their PAK information, waits for the onStatus callback, and then rebuilds the PAK
	 * rows from the database into a new one-bean list.
	 */
	public List<CPLicenseListBean> refreshPAKFromPortal(List<CPLicensePAKBean> pakBeans) throws Exception {
		cpLogger.audit("-> refreshPAKFromPortal");
		List<String> refreshIds = new ArrayList<String>();
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		String[] ids = null;
		try {
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");

			userToken = refreshUserToken(manager);
			if (null != pakBeans || pakBeans.size() > 0) {
				Iterator<CPLicensePAKBean> itr = pakBeans.iterator();
				while (itr.hasNext()) {
					CPLicensePAKBean bean = (CPLicensePAKBean) itr.next();
					refreshIds.add(bean.getPakId());
				}
				String[] refreshList = (String[]) refreshIds.toArray(new String[0]);
				if (null != refreshList || refreshList.length > 0) {
					ids = convertPAKDispalyNametoInternalId(refreshList, userToken, manager);
				}
			}
			if (null != ids || ids.length > 0) {
				manager.asyncDownloadPAKInfo(userToken, ids, this);
			}
			// The flag is cleared only if it is still true from an earlier job, and this happens
			// after the download has started. The loop below then spins until onStatus sets the
			// flag again.
			if (onStatus) {
				errorMessage = null;
				onStatus = false;
			}

			while (!onStatus) {

			}
			// A failing status item ends the method with that item's message, and the PAK rows are
			// not re-read.
			if (null != errorMessage) {
				throw new CPCommonException(errorMessage);
			}
			list = readPAKFromDB(null);
		} catch (Exception e) {
			e.printStackTrace();
			cpLogger.audit("X <- refreshPAKFromPortal");
			cpLogger.audit(" Error on refreshPAKFromPortal = " + e.getLocalizedMessage());
			throw new CPCommonException(e.getLocalizedMessage());

		}

		cpLogger.audit("<- refreshPAKFromPortal");
		return list;
	}

	/**
	 * Add the PAK to license database.
	 * 
	 * @param pakString
	 *            PAK ID
	 * @param flag
	 *            true if pak is added in LicenseMgt window and false if through license feature window
	 * @param bean
	 *            CPLicenseListBean consisting user information.
	 * @return PAK details list bean
	 */
	public List<CPLicenseListBean> writePAKToDB(String pakString, boolean flag, CPLicenseListBean bean) throws Exception {
		List<CPLicenseListBean> list = null;
		List<String> pakids = new ArrayList<String>();
		UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
		LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
		pakids.add(pakString);
		userToken = refreshUserToken(manager);
		// User info is written for the token and the portal credentials are checked before any PAK
		// is created.
		writeUserInfo(userToken, bean);
		checkPortalCredentials(userToken);
		String[] pakList = manager.listAllPAKsInFolder(userToken, "Default");
		List<String> pakFromDB = getPAKIdListFromDB(pakList, userToken, manager);
		// The comparison uses PAK display names from the database. If the given PAK is already
		// present, nothing is created or downloaded and the method returns null.
		if (!(pakFromDB.contains(pakids.get(0)))) {
			PAKStatus pakStatus = manager.createPAKs(userToken, (String[]) pakids.toArray(new String[0]));
			isPAKStatusContainErrors(pakStatus);

			String pakStatusItm = null;
			PAKStatusItem[] statusItms = pakStatus.getPAKStatusItems();
			// Keeps the internal ID of the last status item; with the single PAK requested here,
			// that is the new PAK's ID, which the download below then uses.
			for (int index = 0; index < statusItms.length; index++) {
				PAKStatusItem item = statusItms[index];
				PAK pak = item.getPAK();
				pakStatusItm = pak.getPakID();
			}
			pakids = null;
			pakids = new ArrayList<String>();
			pakids.add(pakStatusItm);

			// This check comes after the status items have been read. A failing create is thrown
			// as a RuntimeException, and since this method has no catch block it reaches the
			// caller unwrapped.
			if (pakStatus.getErrorCode() != 0) {
				throw new RuntimeException(pakStatus.getErrorMessage());
			}
			manager.asyncDownloadPAKInfo(userToken, (String[]) pakids.toArray(new String[0]), this);

			if (onStatus) {
				errorMessage = null;
				onStatus = false;
			}

			while (!onStatus) {

			}
			// The PAK rows are re-read only for the license-management window (flag true).
			// Otherwise the method returns null even on success. A callback error is thrown after
			// the re-read and discards the list.
			if (flag) {
				list = readPAKFromDB(null);
			}
			if (null != errorMessage) {
				throw new CPCommonException(errorMessage);
			}

		}

		return list;
	}

	/**
	 * Method to read features from PAK. At first the PAK is created in database if it is not present.If PAK is already present in database then only get the PAK ID for that PAK display name.
	 * 
	 * @param pakString
	 *            PAK ID
	 * @param bean
	 *            CPLicenseListBean consisting user information.
	 * @return List<CPLicenseListBean> consisting PAK details bean
	 * @throws Exception
	 */
	public List<CPLicenseListBean> getFeaturesList(String pakString, CPLicenseListBean bean) throws Exception {
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		List<String> pakids = new ArrayList<String>();
		List<CPPAKDetailsBean> pakDetailsList = new ArrayList<CPPAKDetailsBean>();
		cpLogger.audit(" -> . getFeaturesList");
		try {

			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");

			pakids.add(pakString);
			userToken = refreshUserToken(manager);
			writeUserInfo(userToken, bean);
			checkPortalCredentials(userToken);
			PAKStatus pakStatus = null;
			String pakInternalId = null;
			String pakStatusItm = null;
			String[] pakList = manager.listAllPAKsInFolder(userToken, "Default");
			List<String> pakFromDB = getPAKIdListFromDB(pakList, userToken, manager);
			// The internal ID is needed by getFeaturesFromPAK. A new PAK takes it from the create
			// status; an existing one takes it from the folder entry whose display name equals
			// pakString.
			if (!(pakFromDB.contains(pakids.get(0)))) {
				pakStatus = manager.createPAKs(userToken, (String[]) pakids.toArray(new String[0]));
				isPAKStatusContainErrors(pakStatus);

				PAKStatusItem[] statusItms = pakStatus.getPAKStatusItems();
				for (int index = 0; index < statusItms.length; index++) {
					PAKStatusItem item = statusItms[index];
					PAK pak = item.getPAK();
					pakStatusItm = pak.getPakID();
				}
				pakids = null;
				pakids = new ArrayList<String>();
				pakids.add(pakStatusItm);
				pakInternalId = pakStatusItm;

			} else {
				String[] pakIds = manager.listAllPAKsInFolder(userToken, "Default");
				if (null != pakIds && pakIds.length > 0) {
					for (int index = 0; index < pakIds.length; index++) {
						// When several entries match, the last one wins; when none matches, the
						// internal ID stays null.
						if (pakString.equals(getPAKDisplayName(pakIds[index])))
							pakInternalId = pakIds[index];
					}
				}

				userToken = refreshUserToken(manager);
				pakStatus = manager.readPAKs(userToken, new String[] { pakInternalId });

				isPAKStatusContainErrors(pakStatus);

				PAKStatusItem[] statusItms = pakStatus.getPAKStatusItems();
				for (int index = 0; index < statusItms.length; index++) {

					PAKStatusItem item = statusItms[index];
					PAK pak = item.getPAK();
					pakStatusItm = pak.getPakID();
				}
				pakids = null;
				pakids = new ArrayList<String>();
				pakids.add(pakStatusItm);

			}
			userToken = refreshUserToken(manager);
			// The download runs for either branch, so features of an existing PAK are fetched
			// again from the portal before they are read.
			manager.asyncDownloadPAKInfo(userToken, (String[]) pakids.toArray(new String[0]), this);
			if (onStatus) {
				errorMessage = null;
				onStatus = false;
			}

			while (!onStatus) {

			}
			if (null != errorMessage) {
				throw new CPCommonException(errorMessage);
			}

			// The feature rows are stored on the caller's bean, and that same bean is the only
			// element of the returned list.
			pakDetailsList = getFeaturesFromPAK(pakInternalId);
			bean.setPakDetailsList(pakDetailsList);

			list.add(bean);

		} catch (Exception e) {
			cpLogger.audit("X <- . getFeaturesList" + e);
			throw new CPCommonException(e.getMessage());
		}
		cpLogger.audit(" <- . getFeaturesList");
		return list;
	}

	/**
	 * Returns the List containing PAK features.
	 * 
	 * @param pakId
	 *            PAK ID
	 * @return List<CPPAKDetailsBean> consisting features of PAK
	 * @throws Exception
	 */
	private List<CPPAKDetailsBean> getFeaturesFromPAK(String pakId) throws Exception {
		List<CPPAKDetailsBean> detailsList = new ArrayList<CPPAKDetailsBean>();
		List<String> pakIdList = new ArrayList<String>();
		pakIdList.add(pakId);
		PAK pak = null;
		SKU[] skuList = null;
		cpLogger.audit(" .-> getFeaturesFromPAK");
		try {
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");

			userToken = refreshUserToken(manager);
			// Each row starts unselected. getLicenseFromFeature later collects the selected rows'
			// feature names and their shared PAK name.
			PAKStatus pakStatus = manager.readPAKs(userToken, new String[] { pakId });

			isPAKStatusContainErrors(pakStatus);

			PAKStatusItem[] statusItems = pakStatus.getPAKStatusItems();
			for (int index = 0; index < statusItems.length; index++) {
				PAKStatusItem item = statusItems[index];
				pak = item.getPAK();
				skuList = pak.getSkuList();
				if (null == skuList || skuList.length == 0) {
					CPPAKDetailsBean pakBean = new CPPAKDetailsBean();
					pakBean.setPakId(pak.getPakName());
					detailsList.add(pakBean);
				} else {
					for (int i = 0; i < skuList.length; i++) {
						CPPAKDetailsBean pakBean = new CPPAKDetailsBean();
						pakBean.setPakId(pak.getPakName());
						SKU sku = skuList[i];
						pakBean.setAvailable(String.valueOf(sku.getAvailableQty()));
						pakBean.setOrdered(String.valueOf(sku.getOrderedQty()));
						String[] features = sku.getFeatures();
						pakBean.setFeatureName(features[0]);
						pakBean.setDescription(getFeatureDescription(features[0]));
						pakBean.setFeatureSelected(false);
						detailsList.add(pakBean);
					}
					item = null;
					skuList = null;
				}
			}
			cpLogger.audit("<-. getFeaturesFromPAK");
			return detailsList;
		} catch (Exception e) {
			cpLogger.audit("X <-. getFeaturesFromPAK" + e);
			throw new CPCommonException(e.getMessage());
		}

	}

	/**
	 * This function check whether license discovery for the device is done or not.
	 * 
	 * @return true if discovery is not done .False otherwise
	 */
	public boolean isLicneseDiscoveryRequired() throws Exception {
		boolean flag = false;
		cpLogger.audit("-> isLicneseDiscoveryRequired");
		try {
			String flagValue = (String) getValueFromCLMMap("DISCOVERY");
			if (flagValue == null) {
				return true;
			}
			if ("DISCOVERY_DONE".equals(flagValue)) {
				return false;
			}
		} catch (Exception e) {
			cpLogger.error("Error on isLicneseDiscoveryRequired " + e);
			throw new CPCommonException("Error" + e);
		}
		cpLogger.audit("<- isLicneseDiscoveryRequired");
		return flag;
	}

	/**
	 * Reads license lines from the license database without polling the device, then merges the
	 * module's lines when getCUEDevice returns a device.
	 */
	public List<CPLicenseListBean> getLicenseFromDB() throws Exception {
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		try {

			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			UserToken token = (UserToken) getValueFromCLMMap("USERTOKEN");
			Device device = (Device) getValueFromCLMMap("DEVICE");

			token = refreshUserToken(manager);
			list = getLicenseList(manager, token, device);
			Device cue = getCUEDevice();
			if (null != cue) {
				list = getLicenseListForModules(cue, list);
			}
		} catch (Exception e) {
			cpLogger.error("Exception in getLicenseFromDB = " + e);
			throw new CPCommonException(e.getMessage());
		}

		return list;
	}

	/**
	 * This function performs the license get-licenses API call from CLM api. Depending on the PAK selected,the SKU list is selected.
	 * 
	 * @param beanList
	 *            PAK feature beans, the selected ones are requested
	 * @param deploy
	 *            whether the obtained licenses are deployed
	 * @return true if a license request was made for the PAK, false otherwise.
	 * @throws Exception
	 */
	public boolean getLicenseFromFeature(List<CPPAKDetailsBean> beanList, boolean deploy) throws Exception {
		boolean flag = false;
		PAK pak = null;
		String pakId = null;
		List<String> selectedSKU = new ArrayList<String>();
		try {
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			Device device = (Device) getValueFromCLMMap("DEVICE");

			userToken = refreshUserToken(manager);
			// Gives false without any request when the "Default" folder holds no PAKs.
			String[] paks = manager.listAllPAKsInFolder(userToken, "Default");
			// Check whether PAK is present in database or not.

			if (null != paks && paks.length != 0) {
				if (null != beanList && beanList.size() > 0) {
					// pakId ends as the PAK name of the last bean, and these beans all come from
					// one PAK through getFeaturesFromPAK. For example, rows [A/f1 selected, A/f2
					// unselected] give pakId A and the selected features [f1].
					for (int index = 0; index < beanList.size(); index++) {
						CPPAKDetailsBean bean = (CPPAKDetailsBean) beanList.get(index);
						pakId = bean.getPakId();
						if (bean.isFeatureSelected()) {
							selectedSKU.add(bean.getFeatureName());
						}
					}
				}
			} else {
				return false;
			}
			// All PAKs are read, and only the first whose name equals pakId gets a license request
			// for the stored device and the selected features, followed by a wait on onStatus.
			// break stops the scan there.
			PAKStatus pakStatus = manager.readPAKs(userToken, paks);
			PAKStatusItem[] statusItems = pakStatus.getPAKStatusItems();
			for (int index = 0; index < statusItems.length; index++) {
				PAKStatusItem item = statusItems[index];
				pak = item.getPAK();
				if (null != pak && pak.getPakName().equals(pakId)) {
					LicenseRequest[] licReq = createLicenseRequestFromPAK(pak, device, selectedSKU);
					manager.asyncObtainLicense(userToken, licReq, deploy, this);
					if (onStatus) {
						errorMessage = null;
						onStatus = false;
					}
					while (!onStatus) {

					}
					flag = true;
					if (null != errorMessage) {
						throw new CPCommonException(errorMessage);
					}

					break;
				}
			}
			// When deploying, RELOAD_MODULE is set if the last PAK examined has CUE licenses, so
			// that reloadRouter reloads the service module.
			if (deploy) {
				if (null != pak && skuListHasCUELicenses(pak.getSkuList())) {
					Map _clmMap = getCLMMapFromCache();
					_clmMap.put("RELOAD_MODULE", true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cpLogger.audit(" .X <- CPLicenseService.getLicenseFromPAK ");
			throw new CPCommonException(e.getLocalizedMessage());
		}
		cpLogger.audit(" . <- CPLicenseService.getLicenseFromPAK ");
		return flag;

	}

	/**
	 * Callback for every async manager call that received this object, including the device polls
	 * started with it, and jobId is not checked. With an overall error code of 0, the first
	 * failing item's message goes to errorMessage and the flag is set; otherwise the flag is set
	 * with the message left as the caller cleared it. A nonzero overall code changes neither
	 * field.
	 */
	public void onStatus(String jobId, IDStatus status) {
		if (status.getErrorCode() == 0) {
			IDStatusItem[] items = status.getIDStatusItems();
			if (null != items) {
				for (int index = 0; index < items.length; index++) {

					int item_err_code = items[index].getErrorCode();
					if (item_err_code != 0) {
						errorMessage = items[index].getErrorMessage();
						cpLogger.audit("X<-  onStatus");
						onStatus = true;
						return;
					}
				}
			}
			onStatus = true;
		}

		cpLogger.audit("<-  onStatus");
	}

	/**
	 * Function to implement the deploy functionality. From the selected Licenselines fetch the unique lincese line IDs. Then deploy it.Get the recent poll license information from
	 * the device.
	 * 
	 * @param licenselines
	 *            Licenseline information list
	 * @return List<CPLicenseListBean>
	 * @throws Exception
	 */
	public List<CPLicenseListBean> onDeploy(List<CPLicensingBean> licenselines) throws Exception {
		List<String> licenseIds = new ArrayList<String>();
		List<String> cueLicenseIds = new ArrayList<String>();
		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		String deployStatus;
		cpLogger.audit("- -> CPLicenseService.onDeploy");
		// A null list fails at once with the generic message Error.
		if (null == licenselines) {
			cpLogger.error(" License Lines from GUI are null for deploy");
			throw new CPCommonException("Error");
		}
		try {
			for (int index = 0; index < licenselines.size(); index++) {
				CPLicensingBean tempBean = licenselines.get(index);
				// Lines whose feature starts with VM or TC go to the CUE list, the rest to the
				// router list. In both groups, an evaluation line that is already deployed aborts
				// the whole deploy before any manager call. The comparison ignores case, so a line
				// with type Evaluation and status Deployed also aborts.
				if (tempBean.getFeature().startsWith("VM") || tempBean.getFeature().startsWith("TC")) {
					if ("EVALUATION".equals(tempBean.getLicenseType().toUpperCase()) && "DEPLOYED".equals(tempBean.getDeployStatus().toUpperCase())) {
						throw new CPCommonException("One or more selected license(s) are alaredy deployed.\nPlease select only Undeployed licenses.");
					}
					cueLicenseIds.add(tempBean.getLicenseLineId());
				} else {
					if ("EVALUATION".equals(tempBean.getLicenseType().toUpperCase()) && "DEPLOYED".equals(tempBean.getDeployStatus().toUpperCase())) {
						throw new CPCommonException("One or more selected license(s) are alaredy deployed.\nPlease select only Undeployed licenses.");
					}
					licenseIds.add(tempBean.getLicenseLineId());
				}
			}

			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			Device device = (Device) getValueFromCLMMap("DEVICE");
			deployStatus = null;

			userToken = refreshUserToken(manager);
			// The router lines are deployed and waited for only when some were selected.
			if (licenseIds.size() > 0) {
				deployStatus = manager.asyncDeployLicenseLines(userToken, (String[]) licenseIds.toArray(new String[0]), this);
				if (onStatus) {
					errorMessage = null;
					onStatus = false;
				}

				while (!onStatus) {

				}
				if (null != errorMessage) {
					throw new CPCommonException(errorMessage);
				}
			}
			// The router lines are re-read after the router deploy but before the CUE deploy; the
			// CUE lines are merged in afterwards by getLicenseListForModules.
			list = getLicenseList(manager, userToken, device);
			if (null != cueLicenseIds && cueLicenseIds.size() > 0) {
				depoyCUELicenses(cueLicenseIds);
			}

			Device cue = getCUEDevice();
			if (null != cue) {
				list = getLicenseListForModules(cue, list);
			}
			Map _clmMap = getCLMMapFromCache();

			// Reload flags for reloadRouter: both kinds of line give RELOAD_MODULE_AND_DEVICE,
			// only CUE lines give RELOAD_MODULE, and only router lines give RELOAD_ONLY_DEVICE. An
			// empty selection sets none of them.
			if (cueLicenseIds.size() > 0 && licenseIds.size() > 0) {
				_clmMap.put("RELOAD_MODULE_AND_DEVICE", true);
			} else if (cueLicenseIds.size() > 0 && licenseIds.size() == 0) {
				_clmMap.put("RELOAD_MODULE", true);
			} else if (cueLicenseIds.size() == 0 && licenseIds.size() > 0) {
				_clmMap.put("RELOAD_ONLY_DEVICE", true);
			}

		} catch (Exception e) {
			cpLogger.audit(" X<-- CPLicenseService.onDeploy");
			throw new CPCommonException(e.getMessage());
		}

		cpLogger.audit(" <-- CPLicenseService.onDeploy");
		return list;
	}

	/**
	 * Deploys the given CUE license lines through the session manager with a refreshed token,
	 * waits on onStatus, and rethrows any failing item's message.
	 */
	private void depoyCUELicenses(List<String> licenseIds) throws Exception {
		String deployStatus;
		UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
		LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
		Device device = (Device) getValueFromCLMMap("CUE_DEVICE");
		LicenseManager deviceManager = (LicenseManager) getValueFromCLMMap("MANAGER");
		deployStatus = null;

		userToken = refreshUserToken(manager);
		deployStatus = manager.asyncDeployLicenseLines(userToken, (String[]) licenseIds.toArray(new String[0]), this);
		if (onStatus) {
			errorMessage = null;
			onStatus = false;
		}

		while (!onStatus) {

		}
		if (null != errorMessage) {
			throw new CPCommonException(errorMessage);
		}
	}

	/**
	 * A null bean returns an empty list without contacting the server. Otherwise it stores the
	 * user info, checks the portal credentials, re-obtains the licenses of the stored device,
	 * polls the device until the job record reports code 0, and returns the router lines with any
	 * module lines merged in.
	 */
	public List<CPLicenseListBean> onRefresh(CPLicenseListBean bean) throws Exception {
		cpLogger.audit(" - . CPLicensingService.onRefresh");

		List<CPLicenseListBean> list = new ArrayList<CPLicenseListBean>();
		if (null == bean) {
			return list;
		}
		try {
			UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
			LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");
			Device device = (Device) getValueFromCLMMap("DEVICE");

			userToken = refreshUserToken(manager);
			writeUserInfo(userToken, bean);
			String[] deviceIds = new String[1];
			deviceIds[0] = device.getDeviceID();

			checkPortalCredentials(userToken);

			IDStatus stat = manager.reObtainLicense(userToken, deviceIds[0]);
			isIDStatusContainErrors(stat);
			// isIDStatusContainErrors checks the items first; a nonzero overall code then aborts
			// the refresh with the status message.
			if (stat.getErrorCode() != 0) {
				throw new CPCommonException(stat.getErrorMessage());
			}
			String jobId = manager.asyncPollDeviceLicenseInfo(userToken, deviceIds, this);
			while (!isJobDone(jobId, manager, userToken, device)) {
				// busy-wait until the poll job finishes
			}

			list = getLicenseList(manager, userToken, device);
			Device cue = getCUEDevice();
			if (null != cue) {
				list = getLicenseListForModules(cue, list);
			}

		} catch (Exception any) {
			cpLogger.audit(" X -> CPLicenseService.onRefresh ");
			any.printStackTrace();
			throw new CPCommonException(any.getMessage());
		}

		cpLogger.audit(" <- CPLicenseService.onRefresh ");
		return list;
	}

	/**
	 * Has the same behavior as getFeaturesList, which creates or finds the PAK and returns its
	 * feature rows on the given bean.
	 */
	public List<CPLicenseListBean> getLicenseFromPAK(String pakId, CPLicenseListBean bean) throws Exception {
		return getFeaturesList(pakId, bean);
	}

	/**
	 * Converts the PAK display names from the beans into internal IDs and deletes those PAKs,
	 * returning true once the delete status has passed isIDStatusContainErrors. There is no catch
	 * block, so exceptions reach the caller unwrapped.
	 */
	public boolean deletePAK(List<CPLicensePAKBean> pakBeans) throws Exception {
		boolean flag = false;
		cpLogger.audit("-> deletePAK");
		List<String> deletePakIds = new ArrayList<String>();
		String[] ids = null;

		UserToken userToken = (UserToken) getValueFromCLMMap("USERTOKEN");
		LicenseManager manager = (LicenseManager) getValueFromCLMMap("MANAGER");

		userToken = refreshUserToken(manager);
		if (null != pakBeans || pakBeans.size() > 0) {
			Iterator<CPLicensePAKBean> itr = pakBeans.iterator();
			while (itr.hasNext()) {
				CPLicensePAKBean bean = (CPLicensePAKBean) itr.next();
				deletePakIds.add(bean.getPakId());
			}
			String[] deleteIds = (String[]) deletePakIds.toArray(new String[0]);
			if (null != deleteIds || deleteIds.length > 0) {
				ids = convertPAKDispalyNametoInternalId(deleteIds, userToken, manager);
			}
			if (null != ids || ids.length > 0) {
				IDStatus idStatus = manager.deletePAKs(userToken, ids);
				isIDStatusContainErrors(idStatus);
				flag = true;
				cpLogger.audit("<- deletePAK");
			}
		}
		return flag;
	}

	/**
	 * After licensing is finished, reloads the service module and/or the router depending on the deployed licenses.
	 * 
	 * @return false
	 */
	public boolean reloadRouter() throws Exception {

		boolean isSuccess = false;
		CPNetworkEntity cpne = UIUtils.getDevice();

		boolean reloadModuleOnly = false;
		boolean reloadBoth = false;

		try {
			// A present RELOAD_MODULE_AND_DEVICE entry decides alone: true reloads the module and
			// then the device, and false reloads nothing. Otherwise a present RELOAD_MODULE entry
			// reloads only the module when true. With neither entry present, for example after a
			// deploy that set only RELOAD_ONLY_DEVICE, the device is reloaded.
			Object objBoth = (Boolean) getValueFromCLMMap("RELOAD_MODULE_AND_DEVICE");
			Object objModule = (Boolean) getValueFromCLMMap("RELOAD_MODULE");
			if (null != objBoth) {
				if ((Boolean) objBoth) {
					reloadModule();
					reloadDevice();
				}
			} else {
				if (null != objModule) {
					if ((Boolean) objModule) {
						reloadModule();
					}
				} else {
					reloadDevice();
				}
			}

			new CPDiscoveryUtil();
			// After the reload commands, the selected device is marked as not discovered so that
			// its data is collected again.
			CPDiscoveryUtil.resetMemberToNotDiscovered(UIUtils.getSelectedDevice());/* resets the discovered flag so the device gets refreshed */

		} catch (Exception e) {
			cpLogger.error("Error while reloading router from license feature = " + e);
			throw new CPCommonException(e.getMessage());
		}

		return isSuccess;
	}

	private void reloadModule() throws Exception {
		CPNetworkEntity cpne = UIUtils.getDevice();
		InteractiveCommandValues cmdValues = new InteractiveCommandValues();
		// The command names the module by CUE_LOCATION, which connectToServer takes as the second
		// value from getDeviceIPAddress.
		cmdValues.setCommand("service-module " + ((String) getValueFromCLMMap("CUE_LOCATION")) + " " + "reload");
		InteractiveDeviceConfiglet reloadConf = new InteractiveDeviceConfiglet(cpne);
		// Scripted replies answer a "?" prompt with Enter and a [yes/no] prompt with yes. Only the
		// first transport result is logged.
		cmdValues.setReplyPair(new String[] { "?" }, "\n", 1);
		cmdValues.setReplyPair(new String[] { "[yes/no]" }, "yes", 1);
		reloadConf.setInteractiveCommand(cmdValues);
		TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice) cpne, new DeviceConfiglet[] { reloadConf }, true, false);
		if (result != null && result.length > 0) {
			if (result[0] != null) {
				String resultDesc = result[0].getResultDescription();
				cpLogger.debug("after reloading from licensing config prompt = " + resultDesc);
			}
		}
	}

	private void reloadDevice() throws Exception {
		CPNetworkEntity cpne = UIUtils.getDevice();
		String deviceType = (String) cpne.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		InteractiveCommandValues cmdValues = new InteractiveCommandValues();
		cmdValues.setCommand("reload");

		InteractiveDeviceConfiglet reloadConf = new InteractiveDeviceConfiglet(cpne);
		// Device types containing W or w, for example a type string such as abcW, answer the first
		// [yes/no] prompt with no and the next with yes. Other types answer a "?" prompt with
		// Enter first. Both branches confirm with Enter.
		if (deviceType.contains("W") || deviceType.contains("w")) {
			cmdValues.setReplyPair(new String[] { "[yes/no]" }, "no", 1);
			cmdValues.setReplyPair(new String[] { "[yes/no]" }, "yes", 1);
			cmdValues.setReplyPair(new String[] { "[confirm]" }, "\n", 1);
			reloadConf.setInteractiveCommand(cmdValues);
		} else {
			cmdValues.setReplyPair(new String[] { "?" }, "\n", 1);
			cmdValues.setReplyPair(new String[] { "[yes/no]" }, "yes", 1);
			cmdValues.setReplyPair(new String[] { "[confirm]" }, "\n", 1);
			reloadConf.setInteractiveCommand(cmdValues);
		}
		// The scripted command is passed to logCommand before it is pushed to the device.
		logCommand(cpne, cmdValues);
		TransportResult[] result = CPTransportUtil.pushConfigToDevice((CPCommonDevice) cpne, new DeviceConfiglet[] { reloadConf }, true, false);
		if (result != null && result.length > 0) {
			if (result[0] != null) {
				String resultDesc = result[0].getResultDescription();
				cpLogger.debug("after reloading from licensing config prompt = " + resultDesc);
			}
		}
	}

}
