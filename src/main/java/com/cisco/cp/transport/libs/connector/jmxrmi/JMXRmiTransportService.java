package com.cisco.cp.transport.libs.connector.jmxrmi;

import com.cisco.aesop.ipce.mgmt.xfer.CUEApplication;
import com.cisco.aesop.ipce.mgmt.xfer.CUEGroup;
import com.cisco.aesop.ipce.mgmt.xfer.CUEMailbox;
import com.cisco.aesop.ipce.mgmt.xfer.CUENTPServer;
import com.cisco.aesop.ipce.mgmt.xfer.CUESecurityDefaults;
import com.cisco.aesop.ipce.mgmt.xfer.CUETrigger;
import com.cisco.aesop.ipce.mgmt.xfer.CUETriggerSubsys;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUser;
import com.cisco.aesop.ipce.mgmt.xfer.CUEVoicemailDefaults;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.JMXTransportContent;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.transport.libs.connector.cuemgmt.CUEMgmtClient;

import javax.management.remote.JMXConnector;

/*
 * @brief A JMXRmi Transport Service class.
 */
public class JMXRmiTransportService {
	private JMXRmiCUEMgmtClient _cueMgmtClient = null;
	private JMXConnector _jmxConnector = null;

	/**
	 * @brief connect to Cisco Unity Express management via JMXRmi
	 * @param protocol
	 *            - protocol in String
	 * @param serverHost
	 *            - Management Server Host in String
	 * @param namingHost
	 *            - Naming Server Host in String
	 * @param username
	 *            - Username in String
	 * @param password
	 *            - Password in String
	 * @return this object pointer
	 */
	public JMXRmiTransportService connect(String protocol, String serverHost,
			String namingHost, String username, String password)
			throws Exception {
		// Any open connector is closed first. A new client is made on every call and stored before
		// connecting, so if connect throws, _cueMgmtClient is set while _jmxConnector stays null.
		close();
		_cueMgmtClient = new JMXRmiCUEMgmtClient();
		_jmxConnector = _cueMgmtClient.connect(protocol, serverHost, namingHost,
				username, password);
		return this;
	}

	/**
	 * @brief send a message; only checks that a connection is open
	 * @param transportContent
	 *            - message container of <code>TransportContent</code> type
	 * @return result container of <code>TransportResult</code> type
	 */
	public TransportResult send(TransportContent transportContent) {
		// Only the presence of a connector is checked; the content argument is not read.
		if (_jmxConnector == null) {
			return new TransportResult(2);
		}

		return new TransportResult(0);
	}

	/**
	 * @brief receive a message; only checks that a connection is open
	 * @param transportContent
	 *            - message container of <code>TransportContent</code> type
	 * @return result container of <code>TransportResult</code> type
	 */
	public TransportResult receive(TransportContent transportContent) {
		if (_jmxConnector == null) {
			return new TransportResult(2);
		}

		return new TransportResult(0);
	}

	/**
	 * @brief disconnect from the server.
	 * @return result container of <code>TransportResult</code> type
	 */
	public TransportResult close() {
		// Status codes in this class: 2 means no connector is open, 1 that closing it
		// threw, and 0 success.
		if (_jmxConnector == null) {
			return new TransportResult(2);
		}

		try {
			_jmxConnector.close();
		} catch (Exception exp) {
			// Any failure while closing is reduced to code 1, and the exception itself is dropped.
			return new TransportResult(1);
		} finally {
			_jmxConnector = null;
		}

		return new TransportResult(0);
	}

	/**
	 * @brief get all users in the server.
	 * @return user list info in String
	 */
	public String getCUEUsers() {
		// Precondition: connect must have run at least far enough to create the client. Before
		// that _cueMgmtClient is null and every getCUE* method throws NullPointerException.
		CUEUser[] cueUsers = _cueMgmtClient.getCUEUsers();
		return _cueMgmtClient.getCUEUsersInfo(cueUsers);
	}

	public String getCUEGroups() {
		CUEGroup[] cueGroups = _cueMgmtClient.getCUEGroups();
		return _cueMgmtClient.getCUEGroupsInfo(cueGroups);
	}

	public String getCUEMailboxes() {
		CUEMailbox[] cueMailboxes = _cueMgmtClient.getCUEMailboxes();
		return _cueMgmtClient.getCUEMailboxesInfo(cueMailboxes);
	}

	public String getCUEApplications() {
		CUEApplication[] cueApplications = _cueMgmtClient.getCUEApplications();
		return _cueMgmtClient.getCUEApplicationsInfo(cueApplications);
	}

	public String getCUETriggers() {
		CUETrigger[] cueTriggers = _cueMgmtClient.getCUETriggers();
		return _cueMgmtClient.getCUETriggersInfo(cueTriggers);
	}

	public String getCUESipTrigger() {
		CUETriggerSubsys cueSipTrigger = _cueMgmtClient.getCUESipTrigger();
		return _cueMgmtClient.getCUESipTriggerInfo(cueSipTrigger);
	}

	public String getCUEVoicemailDefaults() {
		CUEVoicemailDefaults cueVoicemailDefaults = _cueMgmtClient
				.getCUEVoicemailDefaults();
		return _cueMgmtClient.getCUEVoicemailDefaultsInfo(cueVoicemailDefaults);
	}

	public String getCUETimezone() {
		String cueTimezone = _cueMgmtClient.getCUETimezone();
		return _cueMgmtClient.getCUETimezoneInfo(cueTimezone);
	}

	public String getCUENTPServers() {
		CUENTPServer[] cueNTPServers = _cueMgmtClient.getCUENTPServers();
		return _cueMgmtClient.getCUENTPServersInfo(cueNTPServers);
	}

	public String getCUESecurityDefaults() {
		CUESecurityDefaults cueSecurityDefaults = _cueMgmtClient
				.getCUESecurityDefaults();
		return _cueMgmtClient.getCUESecurityDefaultsInfo(cueSecurityDefaults);
	}

	/**
	 * @brief collect the info of all configuration parts into one result
	 */
	public TransportResult getCUEAllConfig() {
		StringBuffer stringBuffer = new StringBuffer();

		// Sections are appended in this fixed order with no separator between them. An exception
		// from any getter propagates, and no partial result is returned.
		stringBuffer.append(getCUEUsers());
		stringBuffer.append(getCUEGroups());
		stringBuffer.append(getCUEMailboxes());
		stringBuffer.append(getCUEApplications());
		stringBuffer.append(getCUETriggers());
		stringBuffer.append(getCUESipTrigger());
		stringBuffer.append(getCUEVoicemailDefaults());
		stringBuffer.append(getCUETimezone());
		stringBuffer.append(getCUENTPServers());
		stringBuffer.append(getCUESecurityDefaults());

		// Create and return the result
		JMXTransportContent returnedTransportContent = new JMXTransportContent(
				stringBuffer.toString());
		// Status 0 is returned whenever every getter completes. Unlike send, get or set, no
		// connector check is made here.
		return new TransportResult(0, "getCUEAllConfig",
				returnedTransportContent);
	}

	/**
	 * @brief get a message; only checks that a connection is open
	 * @param transportContent
	 *            - message container of <code>TransportContent</code> type
	 * @return result container of <code>TransportResult</code> type
	 */
	public TransportResult get(JMXTransportContent transportContent) {
		if (_jmxConnector == null) {
			return new TransportResult(2);
		}

		return new TransportResult(0);
	}

	/**
	 * @brief set a message; only checks that a connection is open
	 * @param transportContent
	 *            - message container of <code>TransportContent</code> type
	 * @return result container of <code>TransportResult</code> type
	 */
	public TransportResult set(JMXTransportContent transportContent) {
		if (_jmxConnector == null) {
			return new TransportResult(2);
		}

		return new TransportResult(0);
	}

	/**
	 * @brief doPerformaceTest
	 */
	public void doPerformaceTest() {
		String protocol = CUEMgmtClient.RMI_PROTOCOL;
		String serverHost = System.getProperty("cp.device.host", "127.0.0.1");
		String namingHost = System.getProperty("cp.device.host", "127.0.0.1");
		String username = "testuser";
		String password = "PASSWORD_PLACEHOLDER";
		try {
			// If connect throws, the stack trace is printed and the finally block still runs. On a
			// first attempt close then returns 2, because _jmxConnector was never assigned.
			connect(protocol, serverHost, namingHost, username, password);
			getCUEAllConfig();
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			System.out.println(stackTrace);
		} finally {
			close();
		}

	}

	/**
	 * @brief Entry Point
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("JMXRmiTransportService.start");

		JMXRmiTransportService jmxRmiTransportService = new JMXRmiTransportService();
		jmxRmiTransportService.doPerformaceTest();

		System.out.println("JMXRmiTransportService.end");
	}
}
