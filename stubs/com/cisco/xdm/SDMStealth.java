/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm;

import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.xdm.data.Device;
import com.cisco.xdm.data.aaa.MethList;
import com.cisco.xdm.data.base.SDMNetworkModule;
import com.cisco.xdm.data.systemproperties.User;
import com.cisco.xdm.data.vpn.pki.Trustpoint;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The engine: holds one network module per device address the bridge adds and answers from
 * them. Adding a device online reads its running config and version once over the device's HTTP
 * exec interface into the module's device model (local users, PKI trustpoints, AAA method lists,
 * IOS version and model) and ends its discovery; otherwise, or when it cannot be read, the module
 * stays empty. Logins are not checked, and nothing else is read from a device.
 */
public class SDMStealth {
	public static final String END_SDM_DISCOVERY = "END_SDM_DISCOVERY";
	public static final String ONLINE_MODE_TRANSITION_SUCCESSFUL = "ONLINE_MODE_TRANSITION_SUCCESSFUL";

	private static SDMStealth _instance = null;

	private final Hashtable<String, SDMNetworkModule> _nwEntries = new Hashtable<String, SDMNetworkModule>();
	/** The login parameters last given per host (keys as in addDevice). */
	private final Hashtable<String, Hashtable> _logins = new Hashtable<String, Hashtable>();
	/** The cached command outputs given with each device (key 3 of addDevice). */
	private final Hashtable<String, HashMap> _caches = new Hashtable<String, HashMap>();
	private final Vector<SDMErrorListener> _errorListeners = new Vector<SDMErrorListener>();
	private final Vector<CPEngineConfigListener> _engineListeners = new Vector<CPEngineConfigListener>();
	private final Properties _preferences = new Properties();
	private SDMNetworkModule _current = null;
	private boolean _curDeviceModified = false;
	private int _jmsPort = 0;
	private boolean _started = false;

	private SDMStealth() {
	}

	public static synchronized SDMStealth getInstance() {
		if (null == _instance) {
			_instance = new SDMStealth();
		}
		return _instance;
	}

	public void addSDMErrorListener(SDMErrorListener listener) {
		_errorListeners.addElement(listener);
	}

	public void addCpEngineListener(CPEngineConfigListener listener) {
		_engineListeners.addElement(listener);
	}

	public void set_dynamic_jms_port(int port) {
		_jmsPort = port;
	}

	public void start_server() {
		_started = true;
	}

	public void start_sdm() {
		start_server();
	}

	/**
	 * Keeps the login parameters (0 host, 1 user name, 2 password, 4 protocol, 5 port) for the
	 * host. No login is tried, so none fails.
	 */
	public boolean authenticateDevice(Hashtable params) {
		_logins.put((String) params.get(0), params);
		return true;
	}

	/**
	 * The reason the last login to the host failed; null, as this engine refuses none.
	 */
	public String getAuthenticationFailureMessage(String hostIPAddress) {
		return null;
	}

	/**
	 * Registers a module for the host (key 0) with the login parameters and the cached command
	 * outputs (key 3), then tells the listeners that its discovery has ended.
	 */
	public void addDevice(Hashtable params) {
		String host = (String) params.get(0);
		_logins.put(host, params);
		if (params.get(3) != null) {
			_caches.put(host, (HashMap) params.get(3));
		}
		SDMNetworkModule module = new SDMNetworkModule(host);
		if (Integer.valueOf(1).equals(params.get(7))) {
			readModel(module.get_device(), params);
		}
		_nwEntries.put(host, module);
		for (CPEngineConfigListener listener : new Vector<CPEngineConfigListener>(_engineListeners)) {
			listener.processTextMsgFromSDMEngine(host, END_SDM_DISCOVERY);
		}
	}

	/** AAA method list kinds ("authentication login" ...) to the type codes getListsByType takes. */
	private static final String[][] METHOD_LIST_TYPES = { { "authentication login", "2" }, { "authentication dot1x", "5" },
			{ "authorization exec", "512" }, { "authorization auth-proxy", "1024" }, { "accounting dot1x", "524288" } };

	/**
	 * Reads "show running-config" and "show version" from the device into the model (its IOS
	 * version and model from the latter); a device that cannot be read leaves it empty.
	 */
	private void readModel(Device device, Hashtable params) {
		String config;
		String version;
		try {
			config = exec(params, "show/running-config");
			version = exec(params, "show/version");
		} catch (Exception e) {
			return;
		}
		// "..., Version 15.2(4)M3, ..." and "cisco CISCO2951/K9 (...) with ... memory."
		device.getDevInfoBase().setIOSVersion(version.replaceFirst("(?s).*?, Version ([^ ,]+).*", "$1"));
		device.getDevInfoBase().setModel(version.replaceFirst("(?is).*\\ncisco (\\S+?)(/\\S*)? .*", "$1"));
		String trustpoint = null;
		for (String line : config.split("\r?\n")) {
			String[] w = line.trim().split(" ");
			if (!line.startsWith(" ")) {
				trustpoint = line.startsWith("crypto pki trustpoint ") && w.length > 3 ? w[3] : null;
			}
			if (line.startsWith("username ") && w.length > 1) {
				String priv = line.replaceFirst(".* privilege (\\d+).*", "$1"), view = line.replaceFirst(".* view (\\S+).*", "$1");
				device.getSystemProp().getUsers().addElement(new User(w[1], priv.equals(line) ? 1 : Integer.parseInt(priv),
						view.equals(line) ? null : view));
			} else if (trustpoint != null && (line.startsWith("crypto pki trustpoint ") || line.startsWith(" rsakeypair "))) {
				device.getCrypto().getPKI().getTrustpoints().put(trustpoint, new Trustpoint(trustpoint, line.startsWith(" ") ? w[1] : null));
			} else if (line.startsWith("aaa ") && w.length > 3) {
				for (String[] t : METHOD_LIST_TYPES) {
					if (t[0].equals(w[1] + " " + w[2])) device.getAAA().getMethodLists().addElement(new MethList(w[3], Integer.parseInt(t[1])));
				}
			}
		}
	}

	/**
	 * The output of the exec command (words separated by '/') through the exec URL of the
	 * device's HTTP port with the login (keys 5, 1 and 2 of addDevice).
	 */
	private static String exec(Hashtable params, String command) throws Exception {
		Object port = ((Hashtable) params.get(5)).get("http");
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + params.get(0) + ":" + port
				+ "/level/15/exec/-/" + command + "/CR").openConnection();
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
				(params.get(1) + ":" + params.get(2)).getBytes(StandardCharsets.ISO_8859_1)));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).replaceAll("<[^>]*>", "").replace("&#60;", "<")
					.replace("&#62;", ">").replace("&#34;", "\"").replace("&#38;", "&");
		}
	}

	public void removeDevice(String hostIPAddress) {
		_nwEntries.remove(hostIPAddress);
		_logins.remove(hostIPAddress);
		_caches.remove(hostIPAddress);
	}

	/**
	 * Told once the bridge has stored the host's module. The engine keeps its module until the device
	 * is removed, so it answers from the model of the device the client selects.
	 */
	public void removeSDMMemoryInstance(String hostIPAddress) {
	}

	/**
	 * The live table of held modules by host address.
	 */
	public Hashtable<String, SDMNetworkModule> get_nw_entiries() {
		return _nwEntries;
	}

	/**
	 * Makes the module the engine's current device.
	 */
	public synchronized void sendUpdate(SDMNetworkModule module) {
		_current = module;
	}

	/**
	 * Adds the CLIs to the held module of the address; a change to the current device marks it
	 * modified. An address not held has no model here to update, so its CLIs are left to the device.
	 */
	public synchronized void sendUpdate(ConfigVO config) {
		SDMNetworkModule module = _nwEntries.get(config.getIpAddress());
		if (null == module) {
			return;
		}
		module.addConfig(config.getClis());
		if (module == _current) {
			_curDeviceModified = true;
		}
	}

	public synchronized boolean isCurDeviceModified() {
		return _curDeviceModified;
	}

	public synchronized void setCurDeviceModified(boolean modified) {
		_curDeviceModified = modified;
	}

	/**
	 * Mode 0 is offline: the listeners get the device's cached command outputs. Mode 1 is online:
	 * they are told the transition succeeded.
	 */
	public void changeDeviceWorkingMode(String hostIPAddress, int mode) throws Exception {
		if (!_nwEntries.containsKey(hostIPAddress)) {
			throw new Exception("No device is held for " + hostIPAddress);
		}
		for (CPEngineConfigListener listener : new Vector<CPEngineConfigListener>(_engineListeners)) {
			if (mode == 0) {
				HashMap cache = _caches.get(hostIPAddress);
				listener.receiveCachedResponses(hostIPAddress, cache == null ? new HashMap() : cache);
			} else {
				listener.processTextMsgFromSDMEngine(hostIPAddress, ONLINE_MODE_TRANSITION_SUCCESSFUL);
			}
		}
	}

	public void setPreference(String name, String value) {
		_preferences.setProperty(name, value);
	}

	/**
	 * The pass-through ACL entries a GET VPN key server needs through the device's firewall. This
	 * engine holds no firewall model, so there are none: null.
	 */
	public String getKeyServerPT(String hostIPAddress) {
		return null;
	}

	/**
	 * As getKeyServerPT, for a GET VPN group member: null.
	 */
	public String getGroupMemberPT(String hostIPAddress) {
		return null;
	}

	/**
	 * The device model of the held module for the address, or null.
	 */
	public Device getDeviceFromIp(String hostIPAddress) {
		SDMNetworkModule module = _nwEntries.get(hostIPAddress);
		return (null == module) ? null : module.get_device();
	}

	/**
	 * The parser of the current device, or null without one.
	 */
	public synchronized ConfigParser getParser() {
		return (null == _current) ? null : _current.get_device().getDevInfoBase().getParser();
	}
}
