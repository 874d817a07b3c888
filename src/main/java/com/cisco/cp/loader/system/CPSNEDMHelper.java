/*
 * Builds CLI discovery jobs for a community member's host and runs commands on the device through
 * a single shared instance. getJob reads the member's transport configuration, asks
 * CPTransportManager for the best CLI configuration, creates the job and attaches the first
 * matching CLI transport functions through setCliTransportFunction. connectToDevice and
 * getCLICommandOutput reuse those functions and a connector stored on the job, connecting only
 * when none is stored, and command output is cached on the job per command. Failures are recorded
 * through the locale module against the host IP, and addActiveExecutionFailure turns an exception
 * chain into a message key.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.logger.CPPLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.auth.AuthenticationException;

public class CPSNEDMHelper {
	private final static CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.loader.system.CPSNEDMHelper");
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static CPSNEDMHelper _SINGLETON = null;

	private CPSNEDMHelper() {
	}

	public static CPSNEDMHelper getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new CPSNEDMHelper();
		}
		return _SINGLETON;
	}

	public boolean doPingTest(CPCommunityMember cpCommunityMember) {
		TransportConfList transportConfList = null;
		boolean pingOK = false;
		// Any exception from the configuration lookup or the ping is swallowed and leaves pingOK
		// false, so both cases record the same ping failure with the host IP as the only message
		// argument.
		try {
			transportConfList = CPNEHelper
					.getTransportConfList(cpCommunityMember);
			pingOK = CPTransportManager.getInstance().doPingTest(
					transportConfList);
		} catch (Exception exp) {
			// ignore the exceptions
		}
		if (!pingOK) {
			String hostIPAddress = cpCommunityMember.getHostIPAddress();

			Object[] msgArguments = new Object[1];
			msgArguments[0] = hostIPAddress;
			CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(
					hostIPAddress,
					102,
					CPSystemLocaleMsg._PING_FAILED,
					msgArguments);
		}
		return pingOK;
	}

	/**
	 * pingFirst and defaultCredentialExists are passed unchanged to
	 * getBestRunCLITransportConfList; the one-argument overload uses true and false.
	 */
	public CPNEDSJob getJob(CPCommunityMember cpCommunityMember,
			boolean pingFirst, boolean defaultCredentialExists)
			throws CPSystemException {
		TransportConfList transportConfList = null;
		TransportConfList bestTransportConfList = null;
		CPNEDSJob job = null;
		try {
			transportConfList = CPNEHelper
					.getTransportConfList(cpCommunityMember);
			if (null == transportConfList) {
				// exception
				throw new CPSystemException(CPSystemLocaleHelper.getLocaleModule()
						.getL10NMessage(CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE));
			}

			bestTransportConfList = CPTransportManager.getInstance()
					.getBestRunCLITransportConfList(transportConfList, pingFirst,
							defaultCredentialExists);
			if (null == bestTransportConfList) {
				// exception
				throw new CPSystemException(CPSystemLocaleHelper.getLocaleModule()
						.getL10NMessage(CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE));
			}

			_cpLogger.debug("-. getJob.transportConfList="
					+ transportConfList.getProtocolList());
			_cpLogger.debug("-. getJob.bestTransportConfList="
					+ bestTransportConfList.getProtocolList());

			// now start creating the job
			String cpHost = cpCommunityMember.getHostIPAddress();
			// The job is built with the chosen best configuration but then keeps the full list, so
			// setCliTransportFunction and later connections match against every configured
			// protocol.
			job = new CPNEDSJob(cpHost, bestTransportConfList);
			job.setTransportConfList(transportConfList); // which has
															// more than one
															// protocol
			setCliTransportFunction(job);
			return job;
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			_cpLogger.error(stackTrace);

			String hostIPAddress = cpCommunityMember.getHostIPAddress();
			String expMessage = null;
			// A null best list means the failure happened before or during selection, including
			// the null-configuration throw above, so a configuration issue is recorded; otherwise
			// the exception message is the connection-failure argument.
			if (null == bestTransportConfList) {
				expMessage = CPSystemLocaleHelper.getLocaleModule()
						.addActiveExecutionFailure(
								hostIPAddress,
								102,
								CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE);
			} else {
				Object[] msgArguments = new Object[1];
				msgArguments[0] = exp.getMessage();
				expMessage = CPSystemLocaleHelper
						.getLocaleModule()
						.addActiveExecutionFailure(
								hostIPAddress,
								102,
								CPSystemLocaleMsg._CONNECTION_FAILURE,
								msgArguments);
			}

			// A CPSystemException is rethrown as is, while any other exception is wrapped with the
			// message just recorded, so callers only ever see CPSystemException.
			if (exp instanceof CPSystemException) {
				throw (CPSystemException) exp;
			} else {
				throw new CPSystemException(expMessage, exp);
			}
		}
	}

	public CPNEDSJob getJob(CPCommunityMember cpCommunityMember)
			throws CPSystemException {
		return getJob(cpCommunityMember, true, false);
	}

	/**
	 * Throws when the job has no configuration list or no CLI transport functions match it; on
	 * success the functions are stored on the job, where getCliTransportFunction reads them back.
	 */
	public void setCliTransportFunction(CPNEDSJob job) throws Exception {
		TransportConfList transportConfList = job.getTransportConfList();
		if (null == transportConfList) {
			String expMessage = CPSystemLocaleHelper.getLocaleModule()
					.getL10NMessage(CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE);
			throw new CPSystemException(expMessage);
		} else {
			CLITransportFunctions cliTransportFunctions = CPTransportManager
					.getInstance().getFirstMatchedCLITransportFunctions(
							transportConfList);
			if (null == cliTransportFunctions) {
				_cpLogger.error("Missing CLI transport function.");
				String expMessage = CPSystemLocaleHelper.getLocaleModule()
						.getL10NMessage(
								CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE);
				throw new CPSystemException(expMessage);
			}
			job.setActiveTransportFunctions(cliTransportFunctions);
		}
	}

	public CLITransportFunctions getCliTransportFunction(CPNEDSJob job)
			throws Exception {
		// return the cached version
		CLITransportFunctions cliTransportFunctions = (CLITransportFunctions) job
				.getActiveTransportFunctions();
		// A job built without getJob may have no functions stored yet, so they are resolved once
		// here; if that fails, the exception propagates instead of null being returned.
		if (null == cliTransportFunctions) {
			// still could be not set the best of the credentials
			// try to set them now one more time before causing the exception
			setCliTransportFunction(job);
		}
		cliTransportFunctions = (CLITransportFunctions) job
				.getActiveTransportFunctions();
		_cpLogger.debug("-. getCliTransportFunction.cliTransportFunctions="
				+ cliTransportFunctions);
		return cliTransportFunctions;
	}

	public boolean connectToDevice(CPNEDSJob job) throws Exception {
		// Get the best CLI transport functionality
		CLITransportFunctions cliTransportFunctions = getCliTransportFunction(job);
		TransportConfList transportConfList = job.getTransportConfList();

		// An existing connector is reused as is, and a new one is stored on the job so later
		// commands share it.
		TransportConnector transportConnector = job
				.getActiveTransportConnector();
		// if the conn is null, try to create it again.
		if (null == transportConnector) {
			transportConnector = cliTransportFunctions.connect(transportConfList);
			job.setActiveTransportConnector(transportConnector);
		}
		// Returns true whenever no exception was thrown; a failed connection surfaces as an
		// exception from connect.
		return true;
	}

	/**
	 * This method executes a remote CLI command on the device.
	 * If the command output is not in the job.commandOutputCache
	 * the method will execute the command, get the result and return it.
	 */
	public String getCLICommandOutput(CPNEDSJob job, String command)
			throws Exception {
		_cpLogger.start("CPSNEDMHelper.getCLICommandOutput");
		// A null output means the command was not cached, so a command whose earlier run returned
		// no content is executed again on the next call.
		String commandOutput = job.getCommandOuput(command);
		if (null != commandOutput) {
			_cpLogger.stop("CPSNEDMHelper.getCLICommandOutput");
			return commandOutput;
		}

		CLITransportFunctions cliTransportFunctions = null;
		TransportConfList transportConfList = null;
		TransportConnector transportConnector = null;
		TransportResult transportResult = null;

		try {
			// get the CLI transport functions
			cliTransportFunctions = getCliTransportFunction(job);

			transportConfList = job.getTransportConfList();

			transportConnector = job.getActiveTransportConnector();
			// if the conn is null, try to create it again.
			if (null == transportConnector) {
				transportConnector = cliTransportFunctions.connect(transportConfList);
				job.setActiveTransportConnector(transportConnector);
			}

			// create the transport content
			CLITransportContent transportContent = new CLITransportContent(
					command);

			// execute the command
			transportResult = cliTransportFunctions.doExec(transportConnector,
					transportContent);

			CLITransportContent returnedTransportContent = (CLITransportContent) transportResult
					.getReturnedTransportContent();
			// Output is cached only when content came back; otherwise null is returned and nothing
			// is stored.
			if (null != returnedTransportContent) {
				commandOutput = returnedTransportContent.toString();
				job.setCommandOuput(command, commandOutput);
			}

		} catch (Exception exp) {
			_cpLogger.error("-X CPSNEDMHelper.getCLICommandOutput.exp=" + exp,
					exp);
			_cpLogger.abort("CPSNEDMHelper.getCLICommandOutput");
			
			// The timer is aborted before rethrowing, so the stop call below is reached only on
			// success.
			throw exp; // we want to know the exception exactly as in the stack
		}
		_cpLogger.stop("CPSNEDMHelper.getCLICommandOutput");
		return commandOutput;
	}

	/** 
	 * add the part of the messages that is exceptions specific for this stage to the Active Execution Failure object
	 */
	public void addActiveExecutionFailure(final String ip, final Exception exp) {
		// A null exception or one without a message skips both passes and falls through to the
		// generic discovery failure.
		String expMessage = exp == null ? null : exp.getMessage();
		String failureMessageKey = null;

		if (expMessage != null) {

			// extract http exceptions specific messages
			Throwable t = exp;
			String stackTrace = ExceptionUtil.exGetStackTrace(t);
			// Decides, from the stack trace text, whether a message-based match below reports a
			// telnet failure or a general connection failure.
			boolean isTeletException = stackTrace != null && stackTrace.contains("HybridPAITelnetService");			
			// The first pass walks the cause chain and maps only known IOException types; for
			// example, an UnknownHostException wrapped in a RuntimeException is skipped at the
			// wrapper and matched one level down as an unknown hostname.
			while (t != null) {

				if (t instanceof IOException) {

					if ((t instanceof ConnectException)
							|| (t instanceof NoRouteToHostException)
							|| (t instanceof ConnectTimeoutException)
							|| (t instanceof SocketException)) {
						failureMessageKey = CPSystemLocaleMsg._HTTP_CONNECTION_FAILURE;
						break;
					} else if (t instanceof AuthenticationException) {
						failureMessageKey = CPSystemLocaleMsg._AUTHENTICATION_FAILED;
						break;
					} else if (t instanceof UnknownHostException) {
						failureMessageKey = CPSystemLocaleMsg._HOSTNAME_UNKNOWN_FAILURE;
						break;
					} else if (t instanceof SSLHandshakeException) {
						failureMessageKey = CPSystemLocaleMsg._SECURITY_CERTIFICATE_REJECT;
						break;
					}
				}

				// Stops on a throwable that reports itself as its own cause, which would otherwise
				// loop forever.
				if (t.getCause() == t) {
					break;
				}
				t = t.getCause();
			}

			// extract common exceptions messages
			if (failureMessageKey == null) {
				// The second pass runs only when no type matched, and searches each message in the
				// chain for known device error phrases such as a refused connection.
				t = exp;
				while (t != null) {
					if ((t.getMessage() != null)
							&& (t.getMessage()
									.contains("Router enable password incorrect")
									|| t.getMessage().contains(
											"Connection refused")
									|| t.getMessage().contains(
											"Improper Router IP address") || t
									.getMessage().contains(
											"Peer closed connection"))) {
						failureMessageKey = isTeletException ? CPSystemLocaleMsg._TELNET_CONNECTION_FAILURE
                                : CPSystemLocaleMsg._CONNECTION_FAILURE;
						break;
					}

					if (t.getCause() == t) {
						break;
					}
					t = t.getCause();
				}
			}
		}

		if (failureMessageKey == null) {
			failureMessageKey = CPSystemLocaleMsg._DISCOVERY_GENERIC_FAILURE;
		}

		// Recorded with 101, unlike the 102 used by the other failures in this class.
		CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(ip,
				101,
				failureMessageKey);

	}
}
