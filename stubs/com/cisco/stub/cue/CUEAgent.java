/*
 * Answers the voicemail module's management calls from users, groups, mailboxes, applications,
 * triggers and settings held only in this process's maps and lists, which the constructor fills
 * with one fixed profile, so every change is lost when the agent stops. The five managers are
 * inner classes over that one shared store, and register makes each of their operations take the
 * agent's lock, so no two calls interleave. Properties are copied by reflection in merge, which
 * skips null values, so no update method can clear a stored property back to null.
 */
package com.cisco.stub.cue;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectExistsException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEObjectNotFoundException;
import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUESysdbException;
import com.cisco.aesop.ipce.mgmt.impl.CUEAppMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEGroupMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEMailboxMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUESystemMgrMBean;
import com.cisco.aesop.ipce.mgmt.impl.CUEUserMgrMBean;
import com.cisco.aesop.ipce.mgmt.xfer.CUEAppParameter;
import com.cisco.aesop.ipce.mgmt.xfer.CUEApplication;
import com.cisco.aesop.ipce.mgmt.xfer.CUEGroup;
import com.cisco.aesop.ipce.mgmt.xfer.CUEMailbox;
import com.cisco.aesop.ipce.mgmt.xfer.CUENTPServer;
import com.cisco.aesop.ipce.mgmt.xfer.CUESecurityDefaults;
import com.cisco.aesop.ipce.mgmt.xfer.CUETrigger;
import com.cisco.aesop.ipce.mgmt.xfer.CUETriggerSubsys;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUser;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUserBase;
import com.cisco.aesop.ipce.mgmt.xfer.CUEVoicemailDefaults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.StandardMBean;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

/**
 * Stand-in for the voicemail module's JMX management agent (the module is a device and is not
 * rebuilt). An MBeanServer with a JMX RMI connector on 127.0.0.1 at
 * service:jmx:rmi://127.0.0.1/jndi/rmi://127.0.0.1:&lt;naming.port&gt;/jmxconnector, the address
 * CUEMgmtClient builds (naming port 2099), with the MBeans Ipce:name=CUEUserMgr, CUEGroupMgr,
 * CUEMailboxMgr, CUEAppMgr and CUESystemMgr on the aesop interfaces. They work on users, groups,
 * mailboxes, applications with their triggers, trigger subsystems and system settings held in
 * memory, which start as the stand-in router's "cue" profile (user admin in group Administrators,
 * admin's mailbox, application voicemail with SIP trigger 5000). A client logs in with the
 * JMXConnector.CREDENTIALS String[]{user, password}. The SOAP connector is not served.
 * <p>
 * Start: {@code java -cp <classes>:<libs> com.cisco.stub.cue.CUEAgent [file.properties] [key=value ...]}
 * with the keys naming.port (default 2099), username and password (default admin, admin).
 */
public class CUEAgent {

	public static final String JNDI_PATH = "/jmxconnector";

	final Properties settings = new Properties();
	final Map<String, CUEUser> users = new LinkedHashMap<>();
	final Map<String, CUEGroup> groups = new LinkedHashMap<>();
	final List<CUEMailbox> mailboxes = new ArrayList<>();
	final Map<String, CUEApplication> apps = new LinkedHashMap<>();
	/** Triggers by the name of the application they start. */
	final Map<String, List<CUETrigger>> triggers = new LinkedHashMap<>();
	final Map<Integer, CUETriggerSubsys> subsystems = new HashMap<>();
	final List<CUENTPServer> ntpServers = new ArrayList<>();
	final CUEVoicemailDefaults vmDefaults = new CUEVoicemailDefaults();
	final CUESecurityDefaults securityDefaults = new CUESecurityDefaults();
	String timezone = "UTC";
	/** The store as of the last saveConfig (the startup configuration). */
	byte[] savedConfig;
	private int mailboxIds;
	private Registry registry;
	private JMXConnectorServer connectorServer;

	public CUEAgent(Properties given) throws Exception {
		settings.putAll(given);
		CUEUser admin = new CUEUser();
		admin.setId("admin");
		users.put("admin", admin);
		CUEGroup administrators = new CUEGroup("Administrators");
		administrators.setPrivileges(new ArrayList<>(Arrays.asList("superuser")));
		administrators.setMembers(accounts(Arrays.asList("admin")));
		administrators.setOwners(new ArrayList<>());
		groups.put("Administrators", administrators);
		CUEMailbox mailbox = new CUEMailbox("admin");
		mailbox.setMailBoxSize(3000);
		mailbox.setMailBoxEnable(true);
		mailbox.setMbxInternalId(String.valueOf(++mailboxIds));
		mailboxes.add(mailbox);
		CUEApplication voicemail = new CUEApplication();
		voicemail.setAppName("voicemail");
		voicemail.setDescription("Cisco Voicemail");
		voicemail.setScriptName("voicebrowser.aef");
		voicemail.setMaxSessions(8);
		voicemail.setEnable(true);
		voicemail.setParameters(new ArrayList<>(Arrays.asList(
				parameter("logoutUri", "http://localhost/voicemail/vxmlscripts/mbxLogout.jsp"),
				parameter("uri", "http://localhost/voicemail/vxmlscripts/login.vxml"))));
		apps.put("voicemail", voicemail);
		CUETrigger trigger = new CUETrigger();
		trigger.setType(CUETrigger.TYPE_SIP);
		trigger.setPhoneNumber("5000");
		trigger.setMaxSessions(8);
		trigger.setEnable(true);
		triggers.put("voicemail", new ArrayList<>(Arrays.asList(trigger)));
		for (int type : new int[] { CUETriggerSubsys.TYPE_SIP, CUETriggerSubsys.TYPE_JTAPI }) {
			CUETriggerSubsys subsystem = new CUETriggerSubsys();
			subsystem.setType(type);
			subsystems.put(type, subsystem);
		}
		subsystems.get(CUETriggerSubsys.TYPE_SIP).setHostname("10.10.10.1");
		subsystems.get(CUETriggerSubsys.TYPE_SIP).setPortNumber(5060);
		CUENTPServer ntp = new CUENTPServer();
		ntp.setServerAddress("10.10.10.1");
		ntpServers.add(ntp);
		vmDefaults.setMailboxSize(3000);
		vmDefaults.setMessageSize(60);
		vmDefaults.setMaxRecordingLength(900);
		vmDefaults.setExpiryTime(30);
		vmDefaults.setLanguageId("en_US");
		vmDefaults.setOperatorNumber("0");
		vmDefaults.setTotalMsgTime(6000);
		vmDefaults.setBroadcastExpiryTime(30);
		vmDefaults.setMaxBroadcastLength(300);
		vmDefaults.setBroadcastMwi(false);
		vmDefaults.setPlayCallerId(false);
		securityDefaults.setMaxPasswordLength(16);
		securityDefaults.setMinPasswordLength(4);
		securityDefaults.setPasswordExpiryEnable(false);
		securityDefaults.setPasswordExpiryTime(15);
		securityDefaults.setMaxPinLength(16);
		securityDefaults.setMinPinLength(6);
		securityDefaults.setPinExpiryEnable(false);
		securityDefaults.setPinExpiryTime(15);
	}

	/** Opens the naming registry and the connector, both on 127.0.0.1 only. */
	public void start() throws Exception {
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		RMIServerSocketFactory loopback = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
		int port = Integer.parseInt(settings.getProperty("naming.port", "2099"));
		registry = LocateRegistry.createRegistry(port, null, loopback);
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		register(server, "CUEUserMgr", new CUEUserMgr(), CUEUserMgrMBean.class);
		register(server, "CUEGroupMgr", new CUEGroupMgr(), CUEGroupMgrMBean.class);
		register(server, "CUEMailboxMgr", new CUEMailboxMgr(), CUEMailboxMgrMBean.class);
		register(server, "CUEAppMgr", new CUEAppMgr(), CUEAppMgrMBean.class);
		register(server, "CUESystemMgr", new CUESystemMgr(), CUESystemMgrMBean.class);
		String user = settings.getProperty("username", "admin");
		String password = settings.getProperty("password", "admin");
		Map<String, Object> env = new HashMap<>();
		// A login is checked only against the one username and password from the settings;
		// accounts added with createUser give no login here.
		env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
			if (credentials instanceof String[] && Arrays.equals((String[]) credentials, new String[] { user, password }))
				return new Subject();
			throw new SecurityException("Authentication failed");
		});
		env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
		env.put("jmx.remote.default.class.loader", CUEAgent.class.getClassLoader());
		connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi://127.0.0.1/jndi/rmi://127.0.0.1:" + port + JNDI_PATH), env, server);
		connectorServer.start();
	}

	public void stop() throws Exception {
		connectorServer.stop();
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/** Registers one manager; its calls run one at a time over the whole store. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void register(MBeanServer server, String name, Object manager, Class type) throws Exception {
		server.registerMBean(new StandardMBean(manager, type) {
			public Object invoke(String op, Object[] params, String[] signature) throws MBeanException, ReflectionException {
				synchronized (CUEAgent.this) {
					return super.invoke(op, params, signature);
				}
			}
		}, new ObjectName("Ipce:name=" + name));
	}

	private static CUEAppParameter parameter(String name, String value) {
		CUEAppParameter p = new CUEAppParameter();
		p.setParamName(name);
		p.setParamValue(value);
		return p;
	}

	/** Copies every non-null property of the update onto the stored object: null leaves a value as it is. */
	static <T> T merge(T update, T stored) throws IpceCUEInvalidInputException {
		if (update == null)
			throw new IpceCUEInvalidInputException("No value given");
		for (Method get : update.getClass().getMethods()) {
			if (!get.getName().startsWith("get") || get.getParameterCount() > 0 || get.getDeclaringClass() == Object.class)
				continue;
			try {
				Object value = get.invoke(update);
				if (value != null)
					stored.getClass().getMethod("s" + get.getName().substring(1), get.getReturnType()).invoke(stored, value);
			} catch (InvocationTargetException e) {
				throw new IpceCUEInvalidInputException(String.valueOf(e.getCause().getMessage()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return stored;
	}

	static <T, E extends Exception> T find(Map<?, T> map, Object key, E unknown) throws E {
		T value = map.get(key);
		if (value == null)
			throw unknown;
		return value;
	}

	static String id(Object account) {
		return account instanceof CUEUserBase ? ((CUEUserBase) account).getId() : String.valueOf(account);
	}

	/** The users or groups with the given ids (id strings or accounts), as accounts. */
	ArrayList<CUEUserBase> accounts(Collection<?> ids) throws IpceCUEObjectNotFoundException {
		ArrayList<CUEUserBase> list = new ArrayList<>();
		if (ids != null)
			for (Object o : ids) {
				String id = id(o);
				if (users.containsKey(id))
					list.add(new CUEUserBase(id, CUEUser.CUE_USER));
				else if (groups.containsKey(id))
					list.add(new CUEUserBase(id, CUEGroup.CUE_USER_GROUP));
				else
					throw new IpceCUEObjectNotFoundException("No user or group " + id);
			}
		return list;
	}

	static void checkId(String id) throws IpceCUEInvalidInputException {
		if (id == null || id.isEmpty())
			throw new IpceCUEInvalidInputException("No id given");
	}

	CUEMailbox mailbox(String id) throws IpceCUEInvalidInputException {
		for (CUEMailbox m : mailboxes)
			if (id != null && (id.equals(m.getMbxInternalId()) || id.equals(m.getOwnerId())))
				return m;
		throw new IpceCUEInvalidInputException("No mailbox " + id);
	}

	public class CUEUserMgr implements CUEUserMgrMBean {
		public void createUser(CUEUser user) throws IpceCUEInvalidInputException, IpceCUEObjectExistsException {
			checkId(user == null ? null : user.getId());
			if (users.containsKey(user.getId()) || groups.containsKey(user.getId()))
				throw new IpceCUEObjectExistsException("User " + user.getId() + " exists");
			users.put(user.getId(), user);
		}

		public void deleteUser(String userId) throws IpceCUEObjectNotFoundException {
			if (users.remove(userId) == null)
				throw new IpceCUEObjectNotFoundException("No user " + userId);
			for (CUEGroup g : groups.values()) {
				g.getMembers().removeIf(a -> id(a).equals(userId));
				g.getOwners().removeIf(a -> id(a).equals(userId));
			}
		}

		public void updateUser(CUEUser user) throws IpceCUEInvalidInputException {
			merge(user, find(users, user == null ? null : user.getId(), new IpceCUEInvalidInputException("No user " + (user == null ? null : user.getId()))));
		}

		public CUEUser[] retrieveAllUsers() {
			return users.values().toArray(new CUEUser[0]);
		}

		public CUEUser retrieveUser(String userId) throws IpceCUEInvalidInputException {
			return find(users, userId, new IpceCUEInvalidInputException("No user " + userId));
		}
	}

	public class CUEGroupMgr implements CUEGroupMgrMBean {
		private CUEGroup group(String groupId) throws IpceCUEObjectNotFoundException {
			return find(groups, groupId, new IpceCUEObjectNotFoundException("No group " + groupId));
		}

		public void createGroup(CUEGroup group) throws IpceCUEInvalidInputException, IpceCUEObjectNotFoundException, IpceCUEObjectExistsException {
			checkId(group == null ? null : group.getId());
			if (users.containsKey(group.getId()) || groups.containsKey(group.getId()))
				throw new IpceCUEObjectExistsException("Group " + group.getId() + " exists");
			group.setMembers(accounts(group.getMembers()));
			group.setOwners(accounts(group.getOwners()));
			group.setPrivileges(new ArrayList<>(group.getPrivileges() == null ? List.of() : group.getPrivileges()));
			groups.put(group.getId(), group);
		}

		public void deleteGroup(String groupId) throws IpceCUEObjectNotFoundException {
			group(groupId);
			groups.remove(groupId);
			for (CUEGroup g : groups.values()) {
				g.getMembers().removeIf(a -> id(a).equals(groupId));
				g.getOwners().removeIf(a -> id(a).equals(groupId));
			}
		}

		public void updateGroup(CUEGroup group) throws IpceCUEInvalidInputException {
			CUEGroup stored = find(groups, group == null ? null : group.getId(), new IpceCUEInvalidInputException("No group " + (group == null ? null : group.getId())));
			try {
				ArrayList<CUEUserBase> members = group.getMembers() == null ? null : accounts(group.getMembers());
				ArrayList<CUEUserBase> owners = group.getOwners() == null ? null : accounts(group.getOwners());
				merge(group, stored);
				if (members != null)
					stored.setMembers(members);
				if (owners != null)
					stored.setOwners(owners);
				if (group.getPrivileges() != null)
					stored.setPrivileges(new ArrayList<>(group.getPrivileges()));
			} catch (IpceCUEObjectNotFoundException e) {
				throw new IpceCUEInvalidInputException(e.getMessage());
			}
		}

		@SuppressWarnings("unchecked")
		public void addPrivilege(String groupId, String privilegeId) throws IpceCUEInvalidInputException {
			checkId(privilegeId);
			Collection<Object> privileges = find(groups, groupId, new IpceCUEInvalidInputException("No group " + groupId)).getPrivileges();
			if (!privileges.contains(privilegeId))
				privileges.add(privilegeId);
		}

		public void removePrivilege(String groupId, String privilegeId) throws IpceCUEObjectNotFoundException {
			if (!group(groupId).getPrivileges().remove(privilegeId))
				throw new IpceCUEObjectNotFoundException("Group " + groupId + " has no privilege " + privilegeId);
		}

		@SuppressWarnings("unchecked")
		private void add(Collection<Object> list, String groupId, String id) throws IpceCUEObjectNotFoundException, IpceCUEObjectExistsException {
			if (list.stream().anyMatch(a -> id(a).equals(id)))
				throw new IpceCUEObjectExistsException(id + " is already in group " + groupId);
			list.addAll(accounts(List.of(id)));
		}

		private void remove(Collection<?> list, String groupId, String id) throws IpceCUEObjectNotFoundException {
			if (!list.removeIf(a -> id(a).equals(id)))
				throw new IpceCUEObjectNotFoundException(id + " is not in group " + groupId);
		}

		@SuppressWarnings("unchecked")
		public void addMember(String groupId, String memberId) throws IpceCUEObjectNotFoundException, IpceCUEObjectExistsException {
			add(group(groupId).getMembers(), groupId, memberId);
		}

		public void removeMember(String groupId, String memberId) throws IpceCUEObjectNotFoundException {
			remove(group(groupId).getMembers(), groupId, memberId);
		}

		@SuppressWarnings("unchecked")
		public void addOwner(String groupId, String ownerId) throws IpceCUEObjectNotFoundException, IpceCUEObjectExistsException {
			add(group(groupId).getOwners(), groupId, ownerId);
		}

		public void removeOwner(String groupId, String ownerId) throws IpceCUEObjectNotFoundException {
			remove(group(groupId).getOwners(), groupId, ownerId);
		}

		public CUEGroup[] retrieveAllGroups() {
			return groups.values().toArray(new CUEGroup[0]);
		}

		public CUEGroup retrieveGroup(String groupId) throws IpceCUEInvalidInputException {
			return find(groups, groupId, new IpceCUEInvalidInputException("No group " + groupId));
		}
	}

	public class CUEMailboxMgr implements CUEMailboxMgrMBean {
		public CUEMailbox createMailbox(CUEMailbox mailbox) throws IpceCUEInvalidInputException {
			String owner = mailbox == null ? null : mailbox.getOwnerId();
			checkId(owner);
			if (!users.containsKey(owner) && !groups.containsKey(owner))
				throw new IpceCUEInvalidInputException("No user or group " + owner);
			for (CUEMailbox m : mailboxes)
				if (owner.equals(m.getOwnerId()))
					throw new IpceCUEInvalidInputException(owner + " has a mailbox");
			mailbox.setMbxInternalId(String.valueOf(++mailboxIds));
			mailboxes.add(mailbox);
			return mailbox;
		}

		public void deleteMailbox(String mailboxId) throws IpceCUEInvalidInputException {
			mailboxes.remove(mailbox(mailboxId));
		}

		public void updateMailbox(CUEMailbox mailbox) throws IpceCUEInvalidInputException {
			if (mailbox == null)
				throw new IpceCUEInvalidInputException("No mailbox given");
			CUEMailbox stored = mailbox(mailbox.getMbxInternalId() != null ? mailbox.getMbxInternalId() : mailbox.getOwnerId());
			String internalId = stored.getMbxInternalId();
			merge(mailbox, stored).setMbxInternalId(internalId);
		}

		public CUEMailbox[] retrieveAllMailboxes() {
			return mailboxes.toArray(new CUEMailbox[0]);
		}

		public CUEMailbox retrieveMailbox(String mailboxId) throws IpceCUEInvalidInputException {
			return mailbox(mailboxId);
		}
	}

	public class CUEAppMgr implements CUEAppMgrMBean {
		private CUEApplication app(String appName) throws IpceCUEInvalidInputException {
			return find(apps, appName, new IpceCUEInvalidInputException("No application " + appName));
		}

		public void createApp(CUEApplication application) throws IpceCUEInvalidInputException {
			checkId(application == null ? null : application.getAppName());
			if (apps.containsKey(application.getAppName()))
				throw new IpceCUEInvalidInputException("Application " + application.getAppName() + " exists");
			if (application.getParameters() != null)
				application.setParameters(new ArrayList<>(application.getParameters()));
			apps.put(application.getAppName(), application);
			triggers.put(application.getAppName(), new ArrayList<>());
		}

		public void deleteApp(String appName) throws IpceCUEInvalidInputException {
			app(appName);
			apps.remove(appName);
			triggers.remove(appName);
		}

		public void updateApp(CUEApplication application) throws IpceCUEInvalidInputException {
			CUEApplication stored = app(application == null ? null : application.getAppName());
			merge(application, stored);
			if (application.getParameters() != null)
				stored.setParameters(new ArrayList<>(application.getParameters()));
		}

		public void updateTriggerSubsystem(CUETriggerSubsys subsystem) throws IpceCUEInvalidInputException {
			merge(subsystem, retrieveTriggerSubsystem(subsystem == null ? 0 : subsystem.getType()));
		}

		public CUETriggerSubsys retrieveTriggerSubsystem(int subsystemType) throws IpceCUEInvalidInputException {
			return find(subsystems, subsystemType, new IpceCUEInvalidInputException("No trigger subsystem " + subsystemType));
		}

		public void addAppTrigger(String appName, CUETrigger trigger) throws IpceCUEInvalidInputException {
			app(appName);
			checkId(trigger == null ? null : trigger.getPhoneNumber());
			if (appWith(trigger) != null)
				throw new IpceCUEInvalidInputException("Trigger " + trigger.getPhoneNumber() + " exists");
			triggers.get(appName).add(trigger);
		}

		/** The name of the application the trigger of that type and number starts, or null. */
		private String appWith(CUETrigger trigger) {
			for (Map.Entry<String, List<CUETrigger>> e : triggers.entrySet())
				for (CUETrigger t : e.getValue())
					if (t.getType() == trigger.getType() && t.getPhoneNumber().equals(trigger.getPhoneNumber()))
						return e.getKey();
			return null;
		}

		public void removeAppTrigger(CUETrigger trigger) throws IpceCUEInvalidInputException {
			String appName = trigger == null || trigger.getPhoneNumber() == null ? null : appWith(trigger);
			if (appName == null)
				throw new IpceCUEInvalidInputException("No such trigger");
			triggers.get(appName).removeIf(t -> t.getType() == trigger.getType() && t.getPhoneNumber().equals(trigger.getPhoneNumber()));
		}

		public CUETrigger[] retrieveAppTriggers(String appName) throws IpceCUEInvalidInputException {
			app(appName);
			return triggers.get(appName).toArray(new CUETrigger[0]);
		}

		public CUEApplication retrieveApplication(String appName) throws IpceCUEInvalidInputException {
			return app(appName);
		}

		public CUEApplication[] retrieveAllApps() {
			return apps.values().toArray(new CUEApplication[0]);
		}
	}

	public class CUESystemMgr implements CUESystemMgrMBean {
		/** The module keeps at most three NTP servers. */
		static final int MAX_NTP_SERVERS = 3;

		public void updateVoiceMailDefaults(CUEVoicemailDefaults defaults) throws IpceCUEInvalidInputException {
			merge(defaults, vmDefaults);
		}

		public CUEVoicemailDefaults retrieveVoiceMailDefaults() {
			return vmDefaults;
		}

		public void updateTimezone(String zone) throws IpceCUEInvalidInputException {
			if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(zone))
				throw new IpceCUEInvalidInputException("Unknown time zone " + zone);
			timezone = zone;
		}

		public String retrieveTimezone() {
			return timezone;
		}

		private CUENTPServer ntp(CUENTPServer server) {
			for (CUENTPServer s : ntpServers)
				if (s.getServerAddress().equals(server.getServerAddress()))
					return s;
			return null;
		}

		public void addNTPServer(CUENTPServer server) throws IpceCUEInvalidInputException {
			checkId(server == null ? null : server.getServerAddress());
			if (ntp(server) != null)
				throw new IpceCUEInvalidInputException("NTP server " + server.getServerAddress() + " exists");
			if (ntpServers.size() >= MAX_NTP_SERVERS)
				throw new IpceCUEInvalidInputException("At most " + MAX_NTP_SERVERS + " NTP servers");
			ntpServers.add(server);
		}

		public void removeNTPServer(CUENTPServer server) throws IpceCUEInvalidInputException {
			if (server == null || !ntpServers.remove(ntp(server)))
				throw new IpceCUEInvalidInputException("No such NTP server");
		}

		public CUENTPServer[] retrieveAllNTPServers() {
			return ntpServers.toArray(new CUENTPServer[0]);
		}

		public void updateSecurityDefaults(CUESecurityDefaults defaults) throws IpceCUEInvalidInputException {
			merge(defaults, securityDefaults);
		}

		public CUESecurityDefaults retrieveSecurityDefaults() {
			return securityDefaults;
		}

		/** Keeps the running store as the startup configuration. */
		public void saveConfig() throws IpceCUESysdbException {
			// The snapshot stays in the savedConfig field of this process: nothing writes it to
			// disk or reads it back at start, so unlike a module's startup configuration it does
			// not survive a restart of the agent.
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(new Object[] { new ArrayList<>(users.values()), new ArrayList<>(groups.values()), new ArrayList<>(mailboxes),
							new ArrayList<>(apps.values()), new HashMap<>(triggers), new HashMap<>(subsystems), new ArrayList<>(ntpServers),
							vmDefaults, securityDefaults, timezone });
				}
				savedConfig = bytes.toByteArray();
			} catch (IOException e) {
				throw new IpceCUESysdbException(e.toString());
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		for (String a : args) {
			if (a.endsWith(".properties")) {
				try (InputStream in = Files.newInputStream(Paths.get(a))) {
					p.load(in);
				}
			} else if (a.contains("=")) {
				p.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
			}
		}
		new CUEAgent(p).start();
		Thread.currentThread().join();
	}
}
