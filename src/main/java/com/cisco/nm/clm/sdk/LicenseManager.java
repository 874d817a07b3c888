/*
 * Client-side facade that reaches a license manager server over Java RMI and forwards almost every
 * call to the remote stub unchanged. Construction picks a callback port and sets cajo's Remote to
 * it. login looks up the stub in the server's registry, checks that the server accepts this SDK
 * version, gets a UserToken and starts a background checker. Each async method binds its listener
 * with cajo's ItemServer, sends the listener URL to the server and stores the listener in
 * m_cb_table under the returned request id. StatusChecker later polls each stored id, calls the
 * listener once and drops the entry. Most methods need a successful login first, since they use
 * m_lm_stub and m_cb_table directly.
 */
package com.cisco.nm.clm.sdk;

import com.cisco.nm.clm.common.AuditTrail;
import com.cisco.nm.clm.common.ClmJob;
import com.cisco.nm.clm.common.ClmJobStatus;
import com.cisco.nm.clm.common.ClmUtils;
import com.cisco.nm.clm.common.Device;
import com.cisco.nm.clm.common.DeviceFilter;
import com.cisco.nm.clm.common.DeviceStatus;
import com.cisco.nm.clm.common.DiscoveryAuthInfo;
import com.cisco.nm.clm.common.DiscoverySchedule;
import com.cisco.nm.clm.common.DiscoverySetting;
import com.cisco.nm.clm.common.EulaInfo;
import com.cisco.nm.clm.common.ExpiredLicense;
import com.cisco.nm.clm.common.ExpiringLicenseStatus;
import com.cisco.nm.clm.common.GroupStatus;
import com.cisco.nm.clm.common.IDStatus;
import com.cisco.nm.clm.common.IDStatusListener;
import com.cisco.nm.clm.common.LicLineStatus;
import com.cisco.nm.clm.common.License;
import com.cisco.nm.clm.common.LicenseLine;
import com.cisco.nm.clm.common.LicenseManagerInterface;
import com.cisco.nm.clm.common.LicenseRequest;
import com.cisco.nm.clm.common.LicenseStatus;
import com.cisco.nm.clm.common.Notification;
import com.cisco.nm.clm.common.NotificationListener;
import com.cisco.nm.clm.common.PAK;
import com.cisco.nm.clm.common.PAKStatus;
import com.cisco.nm.clm.common.Policy;
import com.cisco.nm.clm.common.PolicyStatus;
import com.cisco.nm.clm.common.ProgressStatus;
import com.cisco.nm.clm.common.RehostInfoStatus;
import com.cisco.nm.clm.common.RehostRequest;
import com.cisco.nm.clm.common.RehostableSKUStatus;
import com.cisco.nm.clm.common.ReportStatus;
import com.cisco.nm.clm.common.SKU;
import com.cisco.nm.clm.common.SKUFilter;
import com.cisco.nm.clm.common.SKUIdentifier;
import com.cisco.nm.clm.common.Schedule;
import com.cisco.nm.clm.common.Status;
import com.cisco.nm.clm.common.StatusListener;
import com.cisco.nm.clm.common.UserInfo;
import com.cisco.nm.clm.common.UserToken;
import com.cisco.nm.clm.common.Version;

import gnu.cajo.invoke.Remote;
import gnu.cajo.utils.ItemServer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

public class LicenseManager {
	/**
	 * First port of the range the no-argument constructor probes; ConfigureCallbackPort tries it
	 * and the next 99 ports, so 1198 through 1297.
	 */
	public static final int DEFAULT_CALLBACK_PORT = 1198;
	/**
	 * Start of the fallback range of 100 ports (40001 through 40100), tried only when no port in
	 * the first range can be bound.
	 */
	public static final int USER_CALLBACK_PORT_START = 40001;
	/**
	 * Shared by every instance; each constructor adds another NullAppender to it.
	 */
	static Logger m_logger = Logger.getLogger(LicenseManager.class);
    /**
     * StatusChecker runs on this single thread, so listener callbacks from polling happen on it
     * and not on the caller's thread.
     */
    final ScheduledExecutorService m_scheduler = Executors
            .newSingleThreadScheduledExecutor();
    /**
     * Key under which registerServerStatusListener stores its listener in m_cb_table, and the id
     * passed to that listener when a poll fails remotely; because it sits in the table,
     * StatusChecker also iterates over it like a request id.
     */
    private static final String REQ_ID_SERVER_PING = "reqId-ping-server";

	/**
	 * Remote stub; null until connectServer succeeds, and cleared by each login before it
	 * reconnects.
	 */
	private LicenseManagerInterface m_lm_stub = null;
	/**
	 * Token from the latest login; StatusChecker uses it for every status poll, so polling acts as
	 * the most recently logged-in user.
	 */
	private UserToken m_user_token = null;
	/**
	 * Last port ConfigureCallbackPort tried; after a successful probe it is the port cajo was set
	 * to, and later it appears only in log messages.
	 */
	private int m_callback_port;
	/**
	 * Handle of the scheduled StatusChecker, kept so StopTimerTask can cancel it on logout.
	 */
	private ScheduledFuture<?> m_time_handle;
	/**
	 * Maps a server request id to the listener waiting for its result; login replaces it with an
	 * empty table, so listeners pending from an earlier session are forgotten.
	 */
	private Hashtable<String, Object> m_cb_table;
	/**
	 * Receives a Status with error code 1010 whenever a poll in StatusChecker throws
	 * RemoteException; null means such failures are only logged.
	 */
	private StatusListener m_server_status_listener = null;

	/**
	 * Probes callback ports starting at DEFAULT_CALLBACK_PORT; construction does not fail even
	 * when ConfigureCallbackPort finds no usable port, in which case later async calls get null
	 * from bindListenerFunction.
	 */
	public LicenseManager() {
        m_logger.addAppender( new NullAppender());
		ConfigureCallbackPort(DEFAULT_CALLBACK_PORT);
	}

	/**
	 * Same as the default constructor but starts probing at the caller's port; the fallback range
	 * from USER_CALLBACK_PORT_START is still tried after the first 100 ports.
	 */
	public LicenseManager(int callback_port) {
        m_logger.addAppender(new NullAppender());
		ConfigureCallbackPort(callback_port);
	}

	/**
	 * Order matters: connect, check the SDK version, log in remotely, start the checker, then
	 * store the token and a fresh callback table. A failure before the remote login leaves the
	 * previous token and table untouched, while m_lm_stub stays null or holds the new stub.
	 */
	public UserToken login(String username, String password,
			String server_host, int port, int idle_timeout, EulaInfo eula)
			throws RemoteException {

		UserToken token = null;

        // Clearing the stub forces a fresh registry lookup, so a login to a different host or port
        // never reuses the old connection.
        m_lm_stub = null; // reset

		if (m_lm_stub == null) {
			m_lm_stub = connectServer(username, server_host, port);
		}
		// connectServer returns null for a non-positive port or for any registry or lookup
		// failure; both are reported as a RemoteException carrying the message for code 1009.
		if (m_lm_stub == null) {
			throw new RemoteException(ClmUtils
					.getErrMsg(1009));
        }

        try {
            // A false answer and a ServerException (an exception raised inside the server call)
            // both become a RemoteException with the message for code 1011; any other
            // RemoteException passes through unchanged.
            boolean supported_ver = m_lm_stub
                    .isSDKVersionSupported("002.002");
            if (!supported_ver) {
                throw new RemoteException(
                        ClmUtils
                                .getErrMsg(1011));
            }
        } catch (ServerException e) {
            throw new RemoteException(
                    ClmUtils
                            .getErrMsg(1011));
        }

        // Exceptions from the remote login propagate, and in that case no checker is started.
        token = m_lm_stub.login(username, password, server_host, port,
                idle_timeout, eula);
		// A null token means no polling starts, yet the token is still stored and the callback
		// table is still replaced below.
		if (token != null)
			StartTimerTask();
        m_user_token = token;
        m_cb_table = new Hashtable<String, Object>();

		return token;
	}

	/**
	 * Can be used before login: it connects only when no stub exists and keeps the stub it makes,
	 * though the next login clears it and reconnects anyway.
	 */
	public EulaInfo checkUserEULAStatus(String username, String server_host,
			int port) throws RemoteException {
		if (m_lm_stub == null) {
			m_lm_stub = connectServer(username, server_host, port);
		}
		if (m_lm_stub == null) {
			throw new RemoteException(ClmUtils
					.getErrMsg(1009));
        }
		return m_lm_stub.checkUserEULAStatus(username);
	}

	/**
	 * The remote logout runs first; if it throws, StopTimerTask is skipped and polling continues.
	 */
	public void logout(UserToken token) throws RemoteException {
		m_lm_stub.logout(token);
		StopTimerTask();
	}

	/**
	 * Shared async pattern: bind the listener, send its URL to the server, keep the listener under
	 * the returned request id. When binding fails (null listener, no callback host, or a bind
	 * error) it returns null without contacting the server. Example: server returns "r1", so
	 * m_cb_table holds r1 → listener until StatusChecker delivers r1's status once and removes it.
	 */
	public String asyncDiscoverDevices(UserToken token, String subnet,
            String subnet_mask, String group,
            DiscoveryAuthInfo dev_auth_info,
            Device.TransportMethod[] transport_methods, String[] policy_ids,
            IDStatusListener listener) throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncDiscoverDevices(token, subnet,
				subnet_mask, group, dev_auth_info, transport_methods,
				policy_ids, listener_url);
        // Storing the listener is what lets StatusChecker find it; without this line the result
        // for req_id would never reach the caller.
        m_cb_table.put(req_id, listener);
		return req_id;
	}

	/**
	 * Polling alternative to listener callbacks; the second overload also passes a line count to
	 * the server.
	 */
	public ProgressStatus getAsyncOperationStatus(UserToken token,
            String task_id) throws RemoteException {
		return m_lm_stub.getAsyncOperationStatus(token, task_id);
	}

	public ProgressStatus getAsyncOperationStatus(UserToken token,
            String job_id, int number_of_lines) throws RemoteException {
		return m_lm_stub.getAsyncOperationStatus(token, job_id,
				number_of_lines);
	}

	/**
	 * Forwards to the server only; any listener stored for this job stays in m_cb_table until a
	 * poll returns a negative error code or a status.
	 */
	public Status killAsyncOperation(UserToken token, String job_id)
			throws RemoteException {
		return m_lm_stub.killAsyncOperation(token, job_id);
	}

	/**
	 * Like most methods below, a direct pass-through: the result and any RemoteException come
	 * straight from the remote stub, with no local caching.
	 */
	public String[] listAllDevicesInGroup(UserToken token, String group)
			throws RemoteException {
		return m_lm_stub.listAllDevicesInGroup(token, group);
	}

	public IDStatus deleteAsyncOperationJobRecords(UserToken token,
            String[] job_ids) throws RemoteException {
		return m_lm_stub.deleteAsyncOperationJobRecords(token, job_ids);
	}

	public ClmJob getAsyncOperationJobRecord(UserToken token, String job_id)
			throws RemoteException {
		return m_lm_stub.getAsyncOperationJobRecord(token, job_id);
	}

	public ClmJobStatus listAllAsyncOperationJobRecords(UserToken token,
            boolean include_all_users) throws RemoteException {
		return m_lm_stub.listAllAsyncOperationJobRecords(token,
				include_all_users);
	}

	public ClmJobStatus listRunningAsyncOperationJobRecords(UserToken token,
            boolean include_all_users) throws RemoteException {
		return m_lm_stub.listRunningAsyncOperationJobRecords(token,
				include_all_users);
	}

	public Status setAsyncOperationJobComment(UserToken token, String job_id,
            String comment) throws RemoteException {
		return m_lm_stub.setAsyncOperationJobComment(token, job_id, comment);
	}

	public String[] listAllGroupsByDevice(UserToken token, String dev_id)
			throws RemoteException {
		return m_lm_stub.listAllGroupsByDevice(token, dev_id);
	}

	/**
	 * Same bind, send and store sequence as asyncDiscoverDevices, for polling license info from
	 * the given devices.
	 */
	public String asyncPollDeviceLicenseInfo(UserToken token,
            String[] dev_ids, IDStatusListener listener)
            throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncPollDeviceLicenseInfo(token, dev_ids,
				listener_url);
        m_cb_table.put(req_id, listener);
		return req_id;
	}

	/**
	 * Synchronous counterpart of discovery for a single address; no listener or callback table
	 * entry is involved.
	 */
	public DeviceStatus createDeviceByIPAddr(UserToken token, String ip,
			String group, DiscoveryAuthInfo dev_auth_info,
			Device.TransportMethod[] transports) throws RemoteException {
		return m_lm_stub.createDeviceByIPAddr(token, ip, group, dev_auth_info,
				transports);
	}

	/**
	 * Two overloads; the second also passes a group name to the server.
	 */
	public DeviceStatus createDevicesByUDI(UserToken token, String[] udis)
			throws RemoteException {
		return m_lm_stub.createDevicesByUDI(token, udis);
	}

	public DeviceStatus createDevicesByUDI(UserToken token, String[] udis,
			String group) throws RemoteException {
		return m_lm_stub.createDevicesByUDI(token, udis, group);
	}

	public DeviceStatus readDevices(UserToken token, String[] dev_ids)
			throws RemoteException {
		return m_lm_stub.readDevices(token, dev_ids);
	}

	public IDStatus writeDevices(UserToken token, Device[] devices)
			throws RemoteException {
		return m_lm_stub.writeDevices(token, devices);
	}

	public IDStatus deleteDevices(UserToken token, String[] dev_ids)
			throws RemoteException {
		return m_lm_stub.deleteDevices(token, dev_ids);
	}

	/**
	 * The filter arguments are forwarded as given; how null or empty values are treated is decided
	 * by the server.
	 */
	public String[] listDeviceIdsByFilter(UserToken token, String device_type,
            String device_model, String[] features) throws RemoteException {
		return m_lm_stub.listDeviceIdsByFilter(token, device_type,
				device_model, features);
	}

	public Device.TransportMethod[] getTransportMethodByDevicePlatform(
            UserToken token, Device.DevicePlatform platform)
            throws RemoteException {
		return m_lm_stub.getTransportMethodByDevicePlatform(token, platform);
	}

	public Device.LicenseOperation[] getAllowedOperationByDevicePlatform(
            UserToken token, Device.DevicePlatform platform)
            throws RemoteException {
		return m_lm_stub.getAllowedOperationByDevicePlatform(token, platform);
	}

	public Device[] listApplicableDevicesBySKU(UserToken token, SKU sku,
			String group) throws RemoteException {
		return m_lm_stub.listApplicableDevicesBySKU(token, sku, group);
	}

	public Device.TransportMethod[] getDiscoveryTransports(UserToken token)
			throws RemoteException {
		return m_lm_stub.getDiscoveryTransports(token);
	}

	public DiscoveryAuthInfo getDiscoveryAuthInfo(UserToken token)
			throws RemoteException {
		return m_lm_stub.getDiscoveryAuthInfo(token);
	}

	public Status createDeviceGroup(UserToken token, String group)
			throws RemoteException {
		return m_lm_stub.createDeviceGroup(token, group);
	}

	public Status renameDeviceGroup(UserToken token, String group,
			String new_name) throws RemoteException {
		return m_lm_stub.renameDeviceGroup(token, group, new_name);
	}

	public Status deleteDeviceGroup(UserToken token, String group)
			throws RemoteException {
		return m_lm_stub.deleteDeviceGroup(token, group);
	}

	public String[] listAllGroups(UserToken token) throws RemoteException {
		return m_lm_stub.listAllGroups(token);
	}

	public IDStatus addDevicesToGroup(UserToken token, String[] dev_ids,
			String group) throws RemoteException {
		return m_lm_stub.addDevicesToGroup(token, dev_ids, group);
	}

	public IDStatus removeDevicesFromGroup(UserToken token, String[] dev_ids,
			String group) throws RemoteException {
		return m_lm_stub.removeDevicesFromGroup(token, dev_ids, group);
	}

	public String[] listAllPAKsInFolder(UserToken token, String folder)
			throws RemoteException {
		return m_lm_stub.listAllPAKsInFolder(token, folder);
	}

	public String[] listAllFoldersByPAK(UserToken token, String pak_id)
			throws RemoteException {
		return m_lm_stub.listAllFoldersByPAK(token, pak_id);
	}

    /**
     * Same listener pattern as the other async calls; the request id is the only link between the
     * server result and this listener.
     */
    public String asyncDownloadPAKInfo(UserToken token,
            String[] pak_ids, IDStatusListener listener)
            throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncDownloadPAKInfo(token, pak_ids,
				listener_url);
		m_cb_table.put(req_id, listener);
		return req_id;
	}

	/**
	 * Four overloads, by id strings or PAK objects, each with or without a folder; all forward
	 * directly to the stub.
	 */
	public PAKStatus createPAKs(UserToken token, String[] pak_ids)
			throws RemoteException {
		return m_lm_stub.createPAKs(token, pak_ids);
	}

	public PAKStatus createPAKs(UserToken token, String[] pak_ids, String folder)
			throws RemoteException {
		return m_lm_stub.createPAKs(token, pak_ids, folder);
	}

	public PAKStatus createPAKs(UserToken token, PAK[] paks)
			throws RemoteException {
		return m_lm_stub.createPAKs(token, paks);
	}

	public PAKStatus createPAKs(UserToken token, PAK[] paks, String folder)
			throws RemoteException {
		return m_lm_stub.createPAKs(token, paks, folder);
	}

	public PAKStatus readPAKs(UserToken token, String[] pak_ids)
			throws RemoteException {
		return m_lm_stub.readPAKs(token, pak_ids);
	}

	public IDStatus writePAKs(UserToken token, PAK[] paks)
			throws RemoteException {
		return m_lm_stub.writePAKs(token, paks);
	}

	public IDStatus deletePAKs(UserToken token, String[] pak_ids)
			throws RemoteException {
		return m_lm_stub.deletePAKs(token, pak_ids);
	}

	public String[] listPAKContainFeatures(UserToken token, String[] features)
			throws RemoteException {
		return m_lm_stub.listPAKContainFeatures(token, features);
	}

	public String[] listAllLicensesInPAK(UserToken token, String pak_id)
			throws RemoteException {
		return m_lm_stub.listAllLicensesInPAK(token, pak_id);
	}

	/**
	 * The deploy flag is forwarded with the requests; the single result for the whole batch
	 * reaches the listener through the stored request id.
	 */
	public String asyncObtainLicense(UserToken token, LicenseRequest[] lic_req,
			boolean deploy, IDStatusListener listener) throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncObtainLicense(token, lic_req, deploy,
				listener_url);
		m_cb_table.put(req_id, listener);
		return req_id;
	}

	public LicenseStatus createLicenses(UserToken token, String[] lic_ids)
			throws RemoteException {
		return m_lm_stub.createLicenses(token, lic_ids);
	}

	public LicenseStatus readLicenses(UserToken token, String[] lic_ids)
			throws RemoteException {
		return m_lm_stub.readLicenses(token, lic_ids);
	}

	public IDStatus writeLicenses(UserToken token, License[] lics)
			throws RemoteException {
		return m_lm_stub.writeLicenses(token, lics);
	}

	public IDStatus deleteLicenses(UserToken token, String[] lic_ids)
			throws RemoteException {
		return m_lm_stub.deleteLicenses(token, lic_ids);
	}

	public LicenseStatus getLicensesOnDevice(UserToken token, String dev_id)
			throws RemoteException {
		return m_lm_stub.getLicensesOnDevice(token, dev_id);
	}

	/**
	 * Follows the async listener pattern; returns null, and sends nothing to the server, when the
	 * listener cannot be bound.
	 */
	public String asyncDeployLicenses(UserToken token, String[] lic_ids,
			IDStatusListener listener) throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncDeployLicenses(token, lic_ids,
				listener_url);
        m_cb_table.put(req_id, listener);
		return req_id;
	}

	public Status rehostLicense(UserToken token, RehostRequest rehost_req)
			throws RemoteException {
		return m_lm_stub.rehostLicense(token, rehost_req);
	}

    public Status resendLicense(UserToken token, String dev_id)
            throws RemoteException {
        return m_lm_stub.resendLicense(token, dev_id);
    }

    public IDStatus reObtainLicense(UserToken token, String dev_id)
            throws RemoteException {
        return m_lm_stub.reObtainLicense(token, dev_id);
    }

	/**
	 * The annotation array is forwarded alongside lic_ids unchanged; any matching of the two
	 * arrays is left to the server.
	 */
	public String asyncAnnotateLicenses(UserToken token, String[] lic_ids,
			String[] annotation, IDStatusListener listener)
			throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncAnnotateLicenses(token, lic_ids,
				annotation, listener_url);
		m_cb_table.put(req_id, listener);
		return req_id;
	}

    /**
     * Rehost steps are exposed as separate calls; this layer forwards each without tracking
     * progress between them.
     */
    public Status initRehostLicense(UserToken token, RehostRequest rehost_req)
            throws RemoteException {
        return m_lm_stub.initRehostLicense(token, rehost_req);
    }

    public Status revokeLicenseForRehost(UserToken token,
            RehostRequest rehost_req) throws RemoteException {
        return m_lm_stub.revokeLicenseForRehost(token, rehost_req);
    }

    public IDStatus obtainLicenseForRehost(UserToken token,
            RehostRequest rehost_req) throws RemoteException {
        return m_lm_stub.obtainLicenseForRehost(token, rehost_req);
    }

    public RehostInfoStatus getRehostInfo(UserToken token, String[] dev_ids)
            throws RemoteException {
        return m_lm_stub.getRehostInfo(token, dev_ids);
    }

    public RehostableSKUStatus getRehostableSKUsByDevice(UserToken token,
            String dev_id) throws RemoteException {
        return m_lm_stub.getRehostableSKUsByDevice(token, dev_id);
    }

    public LicLineStatus createLicenseLines(UserToken token,
            String[] licline_ids) throws RemoteException {
        return m_lm_stub.createLicenseLines(token, licline_ids);
    }

    public LicLineStatus readLicenseLines(UserToken token, String[] licline_ids)
            throws RemoteException {
        return m_lm_stub.readLicenseLines(token, licline_ids);
    }

    public IDStatus writeLicenseLines(UserToken token, LicenseLine[] liclines)
            throws RemoteException {
        return m_lm_stub.writeLicenseLines(token, liclines);
    }

    public IDStatus deleteLicenseLines(UserToken token, String[] licline_ids)
            throws RemoteException {
        return m_lm_stub.deleteLicenseLines(token, licline_ids);
    }

    public LicLineStatus getLicenseLinesByLicense(UserToken token, String lic_id)
            throws RemoteException {
        return m_lm_stub.getLicenseLinesByLicense(token, lic_id);
    }

    public LicLineStatus getLicenseLinesOnDevice(UserToken token, String dev_id)
            throws RemoteException {
        return m_lm_stub.getLicenseLinesOnDevice(token, dev_id);
    }

    /**
     * License-line counterpart of asyncDeployLicenses, with the same bind, send and store
     * sequence.
     */
    public String asyncDeployLicenseLines(UserToken token,
            String[] licline_ids, IDStatusListener listener)
            throws RemoteException {
        String listener_url = bindListenerFunction(listener);
        if (listener_url == null)
            return null;
        String req_id = m_lm_stub.asyncDeployLicenseLines(token, licline_ids,
                listener_url);
        m_cb_table.put(req_id, listener);
        return req_id;
    }

    /**
     * License-line counterpart of asyncAnnotateLicenses; a null return means the listener could
     * not be bound.
     */
    public String asyncAnnotateLicenseLines(UserToken token,
            String[] licline_ids, String[] annotation, IDStatusListener listener)
            throws RemoteException {
        String listener_url = bindListenerFunction(listener);
        if (listener_url == null)
            return null;
        String req_id = m_lm_stub.asyncAnnotateLicenseLines(token, licline_ids,
                annotation, listener_url);
        m_cb_table.put(req_id, listener);
        return req_id;
    }

    public HashSet<ExpiredLicense> listExpiredLicenseLines(UserToken token)
            throws RemoteException {
        return m_lm_stub.listExpiredLicenseLines(token);
    }

    /**
     * days_to_expire is forwarded as given; this layer does not check its range.
     */
    public ExpiringLicenseStatus listExpiringLicenses(UserToken token,
            int days_to_expire) throws RemoteException {
        return m_lm_stub.listExpiringLicenses(token, days_to_expire);
    }

	public Status createFolder(UserToken token, String folder)
			throws RemoteException {
		return m_lm_stub.createFolder(token, folder);
	}

	public Status renameFolder(UserToken token, String folder, String new_name)
			throws RemoteException {
		return m_lm_stub.renameFolder(token, folder, new_name);
	}

	public Status deleteFolder(UserToken token, String folder)
			throws RemoteException {
		return m_lm_stub.deleteFolder(token, folder);
	}

	public String[] listAllFolders(UserToken token) throws RemoteException {
		return m_lm_stub.listAllFolders(token);
	}

	public IDStatus addPAKsToFolder(UserToken token, String[] pak_ids,
			String folder) throws RemoteException {
		return m_lm_stub.addPAKsToFolder(token, pak_ids, folder);
	}

	public IDStatus removePAKsFromFolder(UserToken token, String[] pak_ids,
			String folder) throws RemoteException {
		return m_lm_stub.removePAKsFromFolder(token, pak_ids, folder);
	}

	/**
	 * Generation and reading are separate calls; readReport fetches, for a subject, output in the
	 * requested format.
	 */
	public Status generateReport(UserToken token, LicenseManagerInterface.ReportSubject subject,
			DeviceFilter filter) throws RemoteException {
		return m_lm_stub.generateReport(token, subject, filter);
	}

	public ReportStatus readReport(UserToken token, LicenseManagerInterface.ReportSubject subject,
			LicenseManagerInterface.OutputFormat output_format) throws RemoteException {
		return m_lm_stub.readReport(token, subject, output_format);
	}

    /**
     * Two overloads; the second also passes a role for the new user.
     */
    public UserInfo createUser(UserToken token, String username, String password)
            throws RemoteException {
        return m_lm_stub.createUser(token, username, password);
    }

    // role-based user interface
    public UserInfo createUser(UserToken token, String usr, String pw,
            UserInfo.Role role) throws RemoteException {
        return m_lm_stub.createUser(token, usr, pw, role);
    }

	public boolean deleteUser(UserToken token, String username)
			throws RemoteException {
		return m_lm_stub.deleteUser(token, username);
    }

    public String[] listAllUsers(UserToken token) throws RemoteException {
        return m_lm_stub.listAllUsers(token);
    }

    public UserInfo readUserInfo(UserToken token) throws RemoteException {
        return m_lm_stub.readUserInfo(token);
    }

    public UserInfo readUserInfo(UserToken token, String username)
            throws RemoteException {
        return m_lm_stub.readUserInfo(token, username);
    }

	public boolean writeUserInfo(UserToken token, UserInfo user)
			throws RemoteException {
		return m_lm_stub.writeUserInfo(token, user);
    }

    public String[] getAssociatedActions(UserToken token, String username)
            throws RemoteException {
        return m_lm_stub.getAssociatedActions(token, username);
    }

    public String[] getUserAccessListFromDevice(UserToken token, String dev_id)
            throws RemoteException {
        return m_lm_stub.getUserAccessListFromDevice(token, dev_id);
    }

    public String[] getUserAccessListFromPAK(UserToken token, String pak_id)
            throws RemoteException {
        return m_lm_stub.getUserAccessListFromPAK(token, pak_id);
    }

    public String[] getUserAccessListFromGroup(UserToken token, String group)
            throws RemoteException {
        return m_lm_stub.getUserAccessListFromGroup(token, group);
    }

    public PAKStatus addUserToPAKAccessList(UserToken token, String pak,
            String[] usr_ids) throws RemoteException {
        return m_lm_stub.addUserToPAKAccessList(token, pak, usr_ids);
    }

    public PAKStatus removeUserFromPAKAccessList(UserToken token, String pak,
            String[] usr_ids) throws RemoteException {
        return m_lm_stub.removeUserFromPAKAccessList(token, pak, usr_ids);
    }

    public Status removeAccessListFromGroup(UserToken token, String group_id)
            throws RemoteException {
        return m_lm_stub.removeAccessListFromGroup(token, group_id);
    }

    public Status removeAccessListFromDevice(UserToken token, String dev_id)
            throws RemoteException {
        return m_lm_stub.removeAccessListFromDevice(token, dev_id);
    }

    public GroupStatus addUserToGroupAccessList(UserToken token,
            String group, String[] usr_ids) throws RemoteException {
        return m_lm_stub.addUserToGroupAccessList(token, group, usr_ids);
    }

    public GroupStatus removeUserFromGroupAccessList(UserToken token,
            String group, String[] usr_ids) throws RemoteException {
        return m_lm_stub.removeUserFromGroupAccessList(token, group, usr_ids);
    }

    public DeviceStatus addUserToDeviceAccessList(UserToken token,
            String dev_id, String[] usr_ids) throws RemoteException {
        return m_lm_stub.addUserToDeviceAccessList(token, dev_id, usr_ids);
    }

    public DeviceStatus removeUserFromDeviceAccessList(UserToken token,
            String dev_id, String[] usr_ids) throws RemoteException {
        return m_lm_stub.removeUserFromDeviceAccessList(token, dev_id, usr_ids);
    }

    /**
     * The listener is bound and its URL is sent to the server, but it is not stored in m_cb_table,
     * so StatusChecker never polls for it; it is reached only through the bound URL.
     */
    public boolean registerNotificationListener(UserToken token,
            NotificationListener listener) throws RemoteException {
        String listener_url = bindListenerFunction(listener);
        if (listener_url == null)
            return false;
        return m_lm_stub.registerNotificationListener(token, listener_url);
    }

    /**
     * No-op listener that, in this class, ConfigureCallbackPort binds only to test whether a
     * callback port works.
     */
    protected class DummyListener implements NotificationListener {
        @Override
        public void onNotification(Notification notif) {
        }
    };

    /**
     * Nothing is unbound locally: the URL is rebuilt from the listener's hashCode and cajo's
     * current host and port, so it matches the registered URL only for the same listener instance
     * and an unchanged callback port.
     */
    public boolean deregisterNotificationListener(UserToken token,
            NotificationListener listener) throws RemoteException {
        String listener_url = getListenerURL(listener);
        if (listener_url == null)
            return false;
        return m_lm_stub.deregisterNotificationListener(token, listener_url);
    }

    public boolean enableNotificationByEmail(UserToken token)
            throws RemoteException {
        return m_lm_stub.enableNotificationByEmail(token);
    }

    public boolean disableNotificationByEmail(UserToken token)
            throws RemoteException {
        return m_lm_stub.disableNotificationByEmail(token);
    }

    /**
     * numRecords is forwarded as given; how many records come back is decided by the server.
     */
    public AuditTrail[] readAuditTrailRecords(UserToken token, int numRecords)
            throws RemoteException {
        return m_lm_stub.readAuditTrailRecords(token, numRecords);
    }

    public Status purgeAuditTrailRecords(UserToken token, int numToKeep)
            throws RemoteException {
        return m_lm_stub.purgeAuditTrailRecords(token, numToKeep);
    }

    public PolicyStatus createPolicy(UserToken token, String policy_name,
            SKUFilter sku_filter, DeviceFilter dev_filter)
            throws RemoteException {
        return m_lm_stub.createPolicy(token, policy_name, sku_filter,
                dev_filter);
    }

    public PolicyStatus readPolicy(UserToken token, String policy_id)
            throws RemoteException {
        return m_lm_stub.readPolicy(token, policy_id);
    }

    public Status writePolicy(UserToken token, Policy policy)
            throws RemoteException {
        return m_lm_stub.writePolicy(token, policy);
    }

    public Status deletePolicy(UserToken token, String policy_id)
            throws RemoteException {
        return m_lm_stub.deletePolicy(token, policy_id);
    }

    public String[] listAllPolicies(UserToken token) throws RemoteException {
        return m_lm_stub.listAllPolicies(token);
    }

	public String[] listFilteredDevices(UserToken token,
            DeviceFilter dev_filter) throws RemoteException {
		return m_lm_stub.listFilteredDevices(token, dev_filter);
	}

	public SKUIdentifier[] listFilteredSKUs(UserToken token,
            SKUFilter sku_filter) throws RemoteException {
		return m_lm_stub.listFilteredSKUs(token, sku_filter);
	}

	/**
	 * Same listener pattern as the other async calls, with one extra guard before storing.
	 */
	public String asyncExecutePolicy(UserToken token, String policy_id,
            IDStatusListener listener) throws RemoteException {
		String listener_url = bindListenerFunction(listener);
		if (listener_url == null)
			return null;
		String req_id = m_lm_stub.asyncExecutePolicy(token, policy_id,
				listener_url);
		// Hashtable rejects null keys with NullPointerException, so the listener is stored only
		// when the server returned an id; a null id is returned to the caller as is.
		if (req_id != null)
			m_cb_table.put(req_id, listener);
		return req_id;
	}

    public String[] enumerateDeviceFilterAttribute(UserToken token,
            Policy.DeviceAttribute attrib) throws RemoteException {
		return m_lm_stub.enumerateDeviceFilterAttribute(token, attrib);
	}

	public String[] enumerateSKUFilterAttribute(UserToken token,
			Policy.SKUAttribute attrib) throws RemoteException {
		return m_lm_stub.enumerateSKUFilterAttribute(token, attrib);
	}

	public Status checkCiscoPortalConnection(UserToken user)
			throws RemoteException {
		return m_lm_stub.checkCiscoPortalConnection(user);
	}

	public Status checkDeviceConnection(UserToken token, String dev_id)
			throws RemoteException {
		return m_lm_stub.checkDeviceConnection(token, dev_id);
    }

    /**
     * Always passes false as the final argument to the stub; the overload taking a
     * DiscoverySchedule calls a different stub method.
     */
    public Status registerScheduler(UserToken token,
            Schedule.ClmTask taskName, Schedule sched) throws RemoteException {
        return m_lm_stub.registerScheduler(token, taskName, sched, false);
    }

    public Status unregisterScheduler(UserToken token,
            Schedule.ClmTask taskName) throws RemoteException {
        return m_lm_stub.unregisterScheduler(token, taskName);
    }

    public Schedule[] listScheduler(UserToken token) throws RemoteException {
        return m_lm_stub.listScheduler(token);
    }

    /**
     * No server call is made and the token is unused; the listener is kept locally and also put in
     * m_cb_table under REQ_ID_SERVER_PING, so it must be called after login has created the table,
     * and it always returns true.
     */
    public boolean registerServerStatusListener(UserToken token,
            StatusListener listener) throws RemoteException {
        m_server_status_listener = listener;
        m_cb_table.put(REQ_ID_SERVER_PING, listener);
        return true;
	}

    public Version getVersion(UserToken token) throws RemoteException {
        return m_lm_stub.getVersion(token);
    }

    public DiscoverySetting[] getDiscoverySettings(UserToken token)
            throws RemoteException {
        return m_lm_stub.getDiscoverySettings(token);
    }

    public Status transferRMADeviceLicenses(UserToken token, String source_dev_udi,
            String dest_dev_udi, boolean deploy) throws RemoteException {
        return m_lm_stub.transferRMADeviceLicenses(token, source_dev_udi, dest_dev_udi, deploy);
    }

    public DeviceStatus getActiveRMADevices(UserToken token) throws RemoteException {
        return m_lm_stub.getActiveRMADevices(token);
    }

    public Status registerScheduler(UserToken token,
            DiscoverySchedule sched) throws RemoteException {
        return m_lm_stub.registerScheduler(token, sched);
    }

    public Status unregisterDiscoveryScheduler(UserToken token) throws RemoteException {
        return m_lm_stub.unregisterDiscoveryScheduler(token);
    }

    public IDStatus getDeviceIdsWithUnDeployedLicenses(UserToken token, String group) throws RemoteException{
        return m_lm_stub.getDeviceIdsWithUnDeployedLicenses(token, group);
    }

    public IDStatus getPAKIdsWithUnDeployedLicenses(UserToken token, String group) throws RemoteException{
        return m_lm_stub.getPAKIdsWithUnDeployedLicenses(token, group);
    }

    /**
     * Sets the RMI host name properties for the whole JVM, then walks up to 100 ports from
     * start_port. For each port it sets cajo's Remote to that port and tries to bind a
     * DummyListener, stopping at the first success. Example: start 1198 tries 1198 through 1297,
     * then 40001 through 40100. If all 200 fail it returns false, and m_callback_port keeps the
     * last port tried.
     */
    private boolean ConfigureCallbackPort(int start_port) {
		// init client call back
		System.setProperty("java.rmi.server.useLocalHostname", "true");
		try {
			// Exported callback references carry this host name, so the server can only reach the
			// listeners if the name resolves from the server side; on failure the property is left
			// as it was.
			System.setProperty("java.rmi.server.hostname", InetAddress
					.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			m_logger.debug("cannot get host name of client");
		}

		boolean done = false;
		String listener_url = null;
        DummyListener listener = new DummyListener();

		for (int i = 0; i < 100; i++) {
			this.m_callback_port = start_port + i;
			try {
				// An exception from here or from binding skips to the next port;
				// bindListenerFunction returning null without throwing also moves on.
				Remote.config(null, m_callback_port, null, 0); // default host
				listener_url = bindListenerFunction(listener);
				if (listener_url != null) {
					m_logger.debug("client callback port available: "
                            + m_callback_port);
					done = true;
					break;
				}
			} catch (Exception x) {
				m_logger.debug("client callback port not available: "
                        + m_callback_port);
			}
		}

		if (done) {
			return true;
		}

		// if can't get default port, take user-specific range
		for (int i = 0; i < 100; i++) {
			this.m_callback_port = USER_CALLBACK_PORT_START + i;
			try {
				Remote.config(null, m_callback_port, null, 0); // default host
				listener_url = bindListenerFunction(listener);
				if (listener_url != null) {
					m_logger.debug("client callback port available: "
                            + m_callback_port);
					done = true;
					break;
				}
			} catch (Exception x) {
				m_logger.debug("client callback port not available: "
                        + m_callback_port);
			}
		}

		return done;
	}

	/**
	 * Runs every 60 seconds after a 30 second delay. For each stored id it fetches the status:
	 * null keeps the entry for the next run, a negative error code drops it without a callback,
	 * anything else calls the listener once and drops it. A RemoteException keeps the entry and
	 * alerts the server status listener; other exceptions are only logged.
	 */
	class StatusChecker implements Runnable {
		public void run() {
			m_logger.debug("Performing timer status check...");
			// Without a stub there is nothing to poll; the run ends and the next run tries again.
			if (m_lm_stub == null)
				return;

			Enumeration<String> e = m_cb_table.keys();
			while (e.hasMoreElements()) {
				String req_id = (String) e.nextElement();
				if (req_id == null)
					continue;
				try {
					IDStatus st = m_lm_stub.fetchRequestIDStatus(m_user_token,
                            req_id);
					if (st == null)
						continue;
					// A negative code is taken to mean the server no longer has the request, so
					// the entry is dropped and the listener is never called.
					if (st.getErrorCode() < 0) { // no more record
						m_cb_table.remove(req_id);
						continue;
					}

					// The cast assumes async entries hold IDStatusListener objects; a failure here
					// lands in the generic catch below and the entry stays.
					IDStatusListener listener = (IDStatusListener) m_cb_table
							.get(req_id);
					if (listener != null) {
						listener.onStatus(req_id, st);
						m_cb_table.remove(req_id); // req_id is one time used
						m_logger.debug("Timer status check invoked callback for " + req_id);
					}
				} catch (RemoteException ex) {
					m_logger.error(ex);

					// Each failing request id in one run triggers its own call, so several pending
					// ids can yield several 1010 notifications per run.
					if (m_server_status_listener != null) {
						Status status = new Status();
						status
								.setErrorCode(1010);
						m_server_status_listener.onStatus(REQ_ID_SERVER_PING,
								status);
						m_logger.debug("Server status listener invoked.");
					}
				} catch (Exception ex) {
					m_logger.error(ex);
				}
			}
		}
    }

	/**
	 * Fixed-rate scheduling: the first check runs 30 seconds after login, then every 60 seconds on
	 * m_scheduler's single thread.
	 */
	private void StartTimerTask() {
		StatusChecker st_checker = new StatusChecker();
		ScheduledFuture<?> time_handle = m_scheduler.scheduleAtFixedRate(
				st_checker, 30, 60, TimeUnit.SECONDS);
		m_time_handle = time_handle;
	}

	/**
	 * cancel(false) lets a check already running finish; with no handle (no successful login) it
	 * does nothing.
	 */
	private void StopTimerTask() {
		if (m_time_handle != null)
			m_time_handle.cancel(false);
	}

    /**
     * Same object gives the same name, e.g. hashCode 12345 gives "listener12345";
     * deregisterNotificationListener depends on this to rebuild the URL.
     */
    private String getListenerName(Object listener) {
        if (listener == null) {
            return null;
        }
        return "listener" + listener.hashCode();
    }

    /**
     * Builds the URL from cajo's current client host and port, e.g. host "hostA", port 1198 and
     * name "listener12345" give "//hostA:1198/listener12345"; any exception is printed and yields
     * null.
     */
    private String getListenerURL(Object listener) {
        String listener_url = null;
        String listener_name = getListenerName(listener);
        if (listener_name == null) {
            return null;
        }
        try {
            String addr = Remote.getClientHost();
            int port = Remote.getClientPort();
            listener_url = "//" + addr + ":" + port + "/" + listener_name;
        } catch (Exception x) {
            x.printStackTrace();
            return null;
        }
        return listener_url;
    }

	/**
	 * The URL is formed before binding, so nothing is bound when no URL can be built.
	 * ItemServer.bind then exports the listener under its name, and any bind failure returns null,
	 * which async callers treat as a reason to skip the server call.
	 */
	private String bindListenerFunction(Object listener) {
		if (listener == null)
			return null;
        String listener_name = getListenerName(listener);
        if (listener_name == null) {
            return null;
        }
        String listener_url = getListenerURL(listener);
        if (listener_url == null) {
            return null;
        }

		try {
            ItemServer.bind(listener, listener_name);
		} catch (Exception x) {
			m_logger.debug("cannot bind client callback on port: "
                    + m_callback_port);
			return null;
		}
		return listener_url;
	}

	/**
	 * Looks the stub up in the server's RMI registry under a fixed name. A port of zero or less is
	 * rejected before any network access, and a RemoteException or NotBoundException is logged and
	 * turned into null, which login and checkUserEULAStatus report with code 1009.
	 */
	private LicenseManagerInterface connectServer(String username,
            String server_host, int port) {
		Registry registry;
		LicenseManagerInterface lm_stub;

		if (port <= 0) {
			m_logger.error("invalid port " + port);
			return null;
		}

		try {
			registry = LocateRegistry.getRegistry(server_host, port);
			lm_stub = (LicenseManagerInterface) registry
					.lookup("CiscoLicenseManager");
			return lm_stub;
		} catch (RemoteException e) {
			m_logger.error(e);
			return null;
		} catch (NotBoundException e) {
			m_logger.error(e);
			return null;
		}
	}

}
