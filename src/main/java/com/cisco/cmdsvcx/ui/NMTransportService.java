/*
 * Drives command sessions against a remote device and measures them. The setters fix protocol and
 * port. setCredential builds a credential repository, closes any open session and asks the factory
 * for a new one. The doExecCommands and doConfigCommands families then run command arrays over
 * that session a given number of times, print each run's sent+received character counts, and print
 * the accumulated NMTransportStats. The test methods chain these calls, optionally closing between
 * steps. Session, protocol, port and stats are instance fields shared by every call on one
 * instance.
 */
package com.cisco.cmdsvcx.ui;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.service.IOSCmdServiceFactory;
import com.cisco.cmdsvcx.service.TelnetIOSCmdService;
import com.cisco.cmdsvcx.util.CMDLogger;

public class NMTransportService {
	private String _protocol = null;
	/**
	 * Stays -1 until setSecure picks 22 or 23; setProtocol alone leaves it unchanged, so connect
	 * before any setSecure passes -1 to the factory.
	 */
	private int _port = -1;
	private boolean _isSecure = false;
	private CredentialRepository _credentialRepository = null;
	/**
	 * The one session this instance holds; setCredential replaces it and close clears it. Its
	 * declared type is the telnet service, so the factory result is cast to it.
	 */
	private TelnetIOSCmdService _telnetIOSCmdService = null;

	/**
	 * Created once per instance and never reset, so its totals accumulate across every doExec and
	 * doConfig call.
	 */
	private NMTransportStats stats = null;

	public NMTransportService() {

		stats = new NMTransportStats();
	}

	/**
	 * Any protocol other than exactly "telnet" (case-sensitive) marks the transport secure; the
	 * port is not touched. A null protocol throws NullPointerException.
	 */
	public void setProtocol(String protocol) {
		_protocol = protocol;

		if (protocol.equals("telnet")) {
			_isSecure = false;
		} else {
			_isSecure = true;
		}
	}

	/**
	 * Sets protocol and default port together: true gives ssh on 22, false gives telnet on 23. The
	 * overloads taking isSecure call this first and then read _port and _protocol back.
	 */
	public void setSecure(boolean isSecure) {
		_isSecure = isSecure;

		if (isSecure) {
			_protocol = new String("ssh");
			_port = 22;
		} else {
			_protocol = new String("telnet");
			_port = 23;
		}
	}

	public void setCredential(String username, String password,
			String enablePassword, String ipaddress, int port, String protocol)
			throws Exception {

		try {
			// Protocol is recorded before anything can fail, so it stays changed even if creating
			// the session throws.
			setProtocol(protocol);
			_credentialRepository = new CredentialRepository(username, password);

			// Closing first releases the previous session before the field is overwritten; if
			// close throws, no new session is created.
			close();
			_telnetIOSCmdService = (TelnetIOSCmdService) IOSCmdServiceFactory
					.create(protocol, ipaddress, port, _credentialRepository);
		} catch (Exception exp) {
			// Failures are logged with a stack trace and rethrown unchanged, so callers still see
			// the original exception.
			CMDLogger
					.errorln("Exception in NMTransportService.setCredential "
							+ exp);
			exp.printStackTrace();
			throw exp;
		}
	}

	public void setCredential(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure)
			throws Exception {
		setSecure(isSecure);
		setCredential(username, password, enablePassword, ipaddress, _port,
				_protocol);
	}

	/**
	 * Uses whatever _port an earlier setSecure left, or -1 if there was none, and returns this so
	 * calls can be chained.
	 */
	public NMTransportService connect(String protocol, String serverHost,
			String username, String password, String enablePassword)
			throws Exception {
		setCredential(username, password, enablePassword, serverHost, _port,
				protocol);

		return this;
	}

	/**
	 * Does nothing when no session is open, so repeated calls have no effect. The field is nulled
	 * only after a successful close; if close throws, the old reference stays.
	 */
	public void close() throws Exception {
		try {
			if (_telnetIOSCmdService != null) {
				_telnetIOSCmdService.close();

				_telnetIOSCmdService = null;
			}
		} catch (Exception exp) {
			CMDLogger
					.errorln("Exception in NMTransportService.close "
							+ exp);
			exp.printStackTrace();
			throw exp;
		}
	}

	/**
	 * Needs a session from setCredential first. Example: commands {"show ver"} (8 chars) run 3
	 * times, each returning 500 chars of output, log "...8+500" three times and add 24 sent and
	 * 1500 received.
	 */
	public String doExecCommands(String[] commands, int executions)
			throws Exception {
		StringBuffer outBuffer = new StringBuffer();
		String returnStr = null;

		IOSCmdResponse[] responses = null;

		long startTimeInMS = System.currentTimeMillis();
		int commandsNumber = commands.length;
		// Recorded before the try, so the largest command count is kept even if execution fails.
		stats.setMaxCommandsNumber(commandsNumber);
		int commandsLength = 0;
		for (int index = 0; index < commandsNumber; index++) {
			// "Sent" counts characters of the command strings, not bytes on the wire; a null entry
			// throws here.
			commandsLength += commands[index].length();
		}

		try {
			int totalSent = 0;
			int totalReceived = 0;

			for (int index = 0; index < executions; index++) {
				// Each run replaces responses, so only the last run's concatenated output is
				// returned.
				responses = _telnetIOSCmdService.exec(commands);

				StringBuffer returnStringBuffer = new StringBuffer();
				for (int rindex = 0; rindex < responses.length; rindex++) {
					returnStringBuffer.append(responses[rindex].getOutput()
							.toString());
				}

				returnStr = returnStringBuffer.toString();

				int subTotalSent = commandsLength;
				int subTotalReceived = returnStr.length();
				outBuffer.append("..." + subTotalSent + "+"
						+ subTotalReceived);

				totalSent += subTotalSent;
				totalReceived += subTotalReceived;
			}

			// One elapsed time covers all runs together, not each run separately.
			long elapsedTimeInMS = System.currentTimeMillis() - startTimeInMS;

			outBuffer.append("\n -+ protocol=" + _protocol);
			outBuffer.append("\n -+ execution count=" + executions);

			for (int commandIndex = 0; commandIndex < commandsNumber; commandIndex++) {
				outBuffer.append("\n -+ commands[" + commandIndex + "]="
						+ commands[commandIndex]);
			}

			stats.addTotalBytesSent(totalSent);
			stats.addTotalBytesReceived(totalReceived);
			stats.addTotalElapsedTime(elapsedTimeInMS);

			// The max values compare whole-call totals across calls, not single runs.
			stats.setMaxLengthSent(totalSent);
			stats.setMaxLengthReceived(totalReceived);
			stats.setMaxElapsedTime(elapsedTimeInMS);
		} catch (Exception exp) {
			// On failure nothing is added to stats and nothing is printed; the exception is
			// rethrown.
			CMDLogger.errorln("Exception in NMTransportService.doExecCommands "
					+ exp);
			throw exp;
		}

		// Appends the cumulative stats, then prints the whole report to standard output.
		outBuffer.append(stats.toString());

		System.out.println(outBuffer);

		// Null when executions is 0 or less, since the loop never runs.
		return returnStr;
	}

	/**
	 * Opens a fresh session from the given parameters, replacing any open one, then runs the
	 * commands over it; the session stays open afterwards.
	 */
	public String doExecCommands(String username, String password,
			String enablePassword, String ipaddress, int port, String protocol,
			String[] commands, int executions) throws Exception {
		CMDLogger.setDebugLevel(4);
		CMDLogger.setDebugLevel(1);

		String responses = null;

		try {
			setCredential(username, password, enablePassword, ipaddress, port,
					protocol);

			responses = doExecCommands(commands, executions);
		} catch (Exception exp) {
			CMDLogger.errorln("Exception in NMTransportService.doExecCommands "
					+ exp);
			throw exp;
		}

		return responses;
	}

	public String doExecCommands(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			String[] commands, int executions) throws Exception {
		// setSecure fixes port and protocol, overriding earlier values, before both are passed to
		// the full overload.
		setSecure(isSecure);

		return doExecCommands(username, password, enablePassword, ipaddress,
				_port, _protocol, commands, executions);
	}

	/**
	 * Same flow and accounting as doExecCommands, but sends the array through the service's config
	 * call.
	 */
	public String doConfigCommands(String[] commands, int executions)
			throws Exception {
		StringBuffer outBuffer = new StringBuffer();
		String returnStr = null;

		IOSCmdResponse[] responses = null;

		long startTimeInMS = System.currentTimeMillis();
		int commandsNumber = commands.length;
		stats.setMaxCommandsNumber(commandsNumber);
		int commandsLength = 0;
		for (int index = 0; index < commandsNumber; index++) {
			commandsLength += commands[index].length();
		}

		try {
			int totalSent = 0;
			int totalReceived = 0;

			for (int index = 0; index < executions; index++) {
				responses = _telnetIOSCmdService.config(commands);

				StringBuffer returnStringBuffer = new StringBuffer();
				for (int rindex = 0; rindex < responses.length; rindex++) {
					returnStringBuffer.append(responses[rindex].getOutput()
							.toString());
				}

				returnStr = returnStringBuffer.toString();

				int subTotalSent = commandsLength;
				int subTotalReceived = returnStr.length();
				outBuffer.append("..." + subTotalSent + "+"
						+ subTotalReceived);

				totalSent += subTotalSent;
				totalReceived += subTotalReceived;
			}

			long elapsedTimeInMS = System.currentTimeMillis() - startTimeInMS;

			outBuffer.append("\n -+ protocol=" + _protocol);
			outBuffer.append("\n -+ execution count=" + executions);

			for (int commandIndex = 0; commandIndex < commandsNumber; commandIndex++) {
				outBuffer.append("\n -+ commands[" + commandIndex + "]="
						+ commands[commandIndex]);
			}

			stats.addTotalBytesSent(totalSent);
			stats.addTotalBytesReceived(totalReceived);
			stats.addTotalElapsedTime(elapsedTimeInMS);

			stats.setMaxLengthSent(totalSent);
			stats.setMaxLengthReceived(totalReceived);
			stats.setMaxElapsedTime(elapsedTimeInMS);
		} catch (Exception exp) {
			CMDLogger
					.errorln("Exception in NMTransportService.doConfigCommands "
							+ exp);
			throw exp;
		}

		outBuffer.append(stats.toString());

		System.out.println(outBuffer);

		return returnStr;
	}

	/**
	 * Like the exec variant: it sets up a new session and then runs config commands, leaving the
	 * session open.
	 */
	public String doConfigCommands(String username, String password,
			String enablePassword, String ipaddress, int port, String protocol,
			String[] commands, int executions) throws Exception {
		CMDLogger.setDebugLevel(4);

		String responses = null;

		try {
			setCredential(username, password, enablePassword, ipaddress, port,
					protocol);

			responses = doConfigCommands(commands, executions);
		} catch (Exception exp) {
			CMDLogger
					.errorln("Exception in NMTransportService.doConfigCommands "
							+ exp);
			throw exp;
		}

		return responses;
	}

	public String doConfigCommands(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			String[] commands, int executions) throws Exception {
		setSecure(isSecure);

		return doConfigCommands(username, password, enablePassword, ipaddress,
				_port, _protocol, commands, executions);
	}

	/**
	 * Runs the config commands once, then executions more times unless executions is 1, then the
	 * show commands once; only the show output is returned. Each step builds a new session through
	 * setCredential, which already closes the old one, so closeFirst only adds explicit closes.
	 * Example: executions 3 gives 1 + 3 = 4 config runs; executions 0 gives 1.
	 */
	public String doConfigTest(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			String[] configCommands, String[] showConfigCommands,
			int executions, boolean closeFirst) throws Exception {
		String responses = null;

		if (closeFirst) {
			close();
		}

		responses = doConfigCommands(username, password, enablePassword,
				ipaddress, isSecure, configCommands, 1);

		if (executions != 1) {
			if (closeFirst) {
				close();
			}

			responses = doConfigCommands(username, password, enablePassword,
					ipaddress, isSecure, configCommands, executions);
		}

		if (closeFirst) {
			close();
		}

		responses = doExecCommands(username, password, enablePassword,
				ipaddress, isSecure, showConfigCommands, 1);

		return responses;
	}

	/**
	 * Same pattern as doConfigTest without the verification step: one run, then executions more
	 * runs unless executions is 1, returning the last output.
	 */
	public String doExecTest(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			String[] execCommands, int executions, boolean closeFirst)
			throws Exception {
		String responses = null;

		if (closeFirst) {
			close();
		}

		responses = doExecCommands(username, password, enablePassword,
				ipaddress, isSecure, execCommands, 1);

		if (executions != 1) {
			if (closeFirst) {
				close();
			}

			responses = doExecCommands(username, password, enablePassword,
					ipaddress, isSecure, execCommands, executions);
		}

		return responses;
	}

	/**
	 * Runs the config commands once and prints either the result or the exception, rethrowing the
	 * exception.
	 */
	public String doConfigErrorTest(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			String[] configCommands, String[] showConfigCommands,
			int executions, boolean closeFirst) throws Exception {
		String responses = null;

		if (closeFirst) {
			close();
		}

		try {
			responses = doConfigCommands(username, password, enablePassword,
					ipaddress, isSecure, configCommands, 1);
		} catch (Exception exp) {
			System.out.println("-. doConfigErrorTest.exception=" + exp);
			throw exp;
		}

		System.out.println("-. doConfigErrorTest.responses=" + responses);

		return responses;
	}

	/**
	 * All four steps share this instance, so stats accumulate and each printed report includes the
	 * earlier steps.
	 */
	public String doPerformanceTest(String username, String password,
			String enablePassword, String ipaddress, boolean isSecure,
			int executions, boolean closeFirst) throws Exception {
		String responses = null;

		try {
		String[] configCommands = { "hostname counterpoint" };
		String[] showConfigCommands = { "show run | include hostname" };
		responses = doConfigTest(username, password, enablePassword, ipaddress,
				isSecure, configCommands, showConfigCommands, executions,
				closeFirst);

		String[] showVerCommands = { "show ver" };
		responses = doExecTest(username, password, enablePassword, ipaddress,
				isSecure, showVerCommands, executions, closeFirst);

		String[] showRunCommands = { "show run" };
		responses = doExecTest(username, password, enablePassword, ipaddress,
				isSecure, showRunCommands, executions, closeFirst);

		// Returns the response of this last step. The final close runs even if an earlier step
		// throws.
		String[] configErrorCommands = { "ephone 120", "type 7960"   };
		responses = doConfigErrorTest(username, password, enablePassword,
				ipaddress, isSecure, configErrorCommands, null, 1, closeFirst);

		} finally {
			close();
		}

		return responses;
	}

	/**
	 * Reports connection state, including the string forms of the repository and session objects.
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("_protocol=" + _protocol);
		stringBuffer.append("\n _port=" + _port);
		stringBuffer.append("\n _isSecure=" + _isSecure);

		stringBuffer.append("\n _credentialRepository="
				+ _credentialRepository);
		stringBuffer.append("\n _telnetIOSCmdService=" + _telnetIOSCmdService);

		return stringBuffer.toString();
	}

	public static void main(String[] args) {
		System.out.println("NMTransportService start...");

		String responses = null;
		boolean showResponse = false;

		String host = System.getProperty("cp.device.host", "127.0.0.1");

		String username = new String("admin");
		String password = new String("cisco");
		String enablePassword = new String("cisco");
		boolean isSecure = false;

		int executions = 1;
		boolean closeFirst = false;

		try {
			NMTransportService nmTransportService = new NMTransportService();

			responses = nmTransportService.doPerformanceTest(username, password, enablePassword, host,
					isSecure, executions, closeFirst);
		} catch (Exception exp) {
			System.out.println("-. NMTransportService.exception=" + exp);
		}

		// showResponse is fixed to false, so the response is never printed as written.
		if (showResponse && responses != null) {
			System.out.println("-. NMTransportService.testRun.responses="
					+ responses);
		}

		System.out.println("NMTransportService end");

		// Exits with status 0 even after a caught failure.
		System.exit(0);
	}
}
