package com.cisco.cp.transport.libs.connector.jmxsoap;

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
 * @brief A JMXSoap Transport Service class.
 */
public class JMXSoapTransportService {
	private JMXSoapCUEMgmtClient _cueMgmtClient = null;
	private JMXConnector _jmxConnector = null;

	/**
	 * @brief connect to Cisco Unity Express management via JMXSoap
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
	public JMXSoapTransportService connect(String protocol, String serverHost,
			String namingHost, String username, String password)
			throws Exception {
		// Any open connector is closed first. A new client is made on every call and stored before
		// connecting, so if connect throws, _cueMgmtClient is set while _jmxConnector stays null.
		close();
		_cueMgmtClient = new JMXSoapCUEMgmtClient();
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
		Object ret = _cueMgmtClient.getCUEUsers();
		// A null result gives an empty string, so getCUEAllConfig just leaves this section out and
		// the Info method is never handed null. The result is held as Object and cast only after
		// this check; a result of any other type throws ClassCastException at the cast.
		if (ret == null) {
			return "";
		}
		CUEUser[] cueUsers = (CUEUser[]) ret;
		return _cueMgmtClient.getCUEUsersInfo(cueUsers);
	}

	public String getCUEGroups() {
		Object ret = _cueMgmtClient.getCUEGroups();
		if (ret == null) {
			return "";
		}
		CUEGroup[] cueGroups = (CUEGroup[]) ret;
		return _cueMgmtClient.getCUEGroupsInfo(cueGroups);
	}

	public String getCUEMailboxes() {
		Object ret = _cueMgmtClient.getCUEMailboxes();
		if (ret == null) {
			return "";
		}
		CUEMailbox[] cueMailboxes = (CUEMailbox[]) ret;
		return _cueMgmtClient.getCUEMailboxesInfo(cueMailboxes);
	}

	public String getCUEApplications() {
		Object ret = _cueMgmtClient.getCUEApplications();
		if (ret == null) {
			return "";
		}
		CUEApplication[] cueApplications = (CUEApplication[]) ret;
		return _cueMgmtClient.getCUEApplicationsInfo(cueApplications);
	}

	public String getCUETriggers() {
		Object ret = _cueMgmtClient.getCUETriggers();
		if (ret == null) {
			return "";
		}
		CUETrigger[] cueTriggers = (CUETrigger[]) ret;
		return _cueMgmtClient.getCUETriggersInfo(cueTriggers);
	}

	public String getCUESipTrigger() {
		Object ret = _cueMgmtClient.getCUESipTrigger();
		if (ret == null) {
			return "";
		}
		CUETriggerSubsys cueSipTrigger = (CUETriggerSubsys) ret;
		return _cueMgmtClient.getCUESipTriggerInfo(cueSipTrigger);
	}

	public String getCUEVoicemailDefaults() {
		Object ret = _cueMgmtClient.getCUEVoicemailDefaults();
		if (ret == null) {
			return "";
		}
		CUEVoicemailDefaults cueVoicemailDefaults = (CUEVoicemailDefaults) ret;
		return _cueMgmtClient.getCUEVoicemailDefaultsInfo(cueVoicemailDefaults);
	}

	public String getCUETimezone() {
		Object ret = _cueMgmtClient.getCUETimezone();
		if (ret == null) {
			return "";
		}
		String cueTimezone = (String) ret;
		return _cueMgmtClient.getCUETimezoneInfo(cueTimezone);
	}

	public String getCUENTPServers() {
		Object ret = _cueMgmtClient.getCUENTPServers();
		if (ret == null) {
			return "";
		}
		CUENTPServer[] cueNTPServers = (CUENTPServer[]) ret;
		return _cueMgmtClient.getCUENTPServersInfo(cueNTPServers);
	}

	public String getCUESecurityDefaults() {
		Object ret = _cueMgmtClient.getCUESecurityDefaults();
		if (ret == null) {
			return "";
		}
		CUESecurityDefaults cueSecurityDefaults = (CUESecurityDefaults) ret;
		return _cueMgmtClient.getCUESecurityDefaultsInfo(cueSecurityDefaults);
	}

	/**
	 * @brief collect the info of all configuration parts into one result
	 */
	public TransportResult getCUEAllConfig() {
		StringBuffer stringBuffer = new StringBuffer();

		// Sections are appended in this fixed order with no separator between them. A section
		// whose client result is null adds nothing, and an exception from any getter propagates
		// with no partial result.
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
		String protocol = CUEMgmtClient.SOAP_PROTOCOL;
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
		System.out.println("JMXSoapTransportService.start");

		JMXSoapTransportService jmxSoapTransportService = new JMXSoapTransportService();
		jmxSoapTransportService.doPerformaceTest();

		System.out.println("JMXSoapTransportService.end");
	}
}
