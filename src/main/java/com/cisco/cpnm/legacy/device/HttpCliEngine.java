/*
 * Runs device CLI commands over HTTP by forwarding them to a CLIEngine built from the code base,
 * optionally scoped to a device path given as esn. The constructor turns esn into a path relative
 * to the code base. The executeCLI methods add the esn unless the command already begins with it.
 * Form requests get the base URL and an encoded full URL, are submitted, and have their reader
 * wrapped in a CLIReader without header skipping. The record methods and connection setters only
 * forward to the delegate.
 */
package com.cisco.cpnm.legacy.device;

import com.cisco.cpnm.common.logging.CPNMLogger;
import com.cisco.cpnm.frmwrk.gen.app.AppMode;
import com.cisco.cpnm.frmwrk.gen.command.CommandContext;
import com.cisco.cpnm.frmwrk.gen.dynamic.GlobalData;
import com.cisco.cpnm.frmwrk.gen.util.CMSException;
import com.cisco.cpnm.frmwrk.gen.util.Form;
import com.cisco.cp.frwk.util.str.StrLib;
import com.cisco.cpnm.frmwrk.net.ne.NEAware;
import com.cisco.cpnm.frmwrk.net.ne.NetworkEntity;
import com.cisco.cpnm.legacy.util.cmdrecorder.CommandRecorderException;
import com.cisco.cpnm.legacy.util.cmdrecorder.ICommandRecord;
import com.cisco.cpnm.legacy.util.cmdrecorder.ICommandRecorder;

import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

/**
 * HttpCliEngine
 * Provides CLI over HTTP
 * 
 */
public class HttpCliEngine implements ICommandRecorder, NEAware {

	/**
	 * Null or empty means no device prefix, and baseUrl is then the code base itself.
	 */
	private String esn = null;

	private NetworkEntity ne = null;

	private URL baseUrl;

	private CLIEngine delegate = null;

	public HttpCliEngine(URL codeBase, String esn) {
		CPNMLogger.println("-> HttpCliEngine.codeBase=" + codeBase
				+ ", esn=" + esn);
		
		delegate = new CLIEngine(codeBase);

		this.esn = esn;

		// Collapses repeated slashes and drops a leading one so the path resolves against
		// codeBase's directory rather than its root. For example, "//a//b" becomes "a/b".
		if (esn != null && !esn.equals("")) {
			String prefix = esn;
			while (prefix.indexOf("//") >= 0) {
				prefix = StrLib.replaceString(prefix, "//", "/");
			}
			if (prefix.startsWith("/"))
				prefix = prefix.substring(1);
			try {
				baseUrl = new URL(codeBase, prefix);
			} catch (MalformedURLException mURLE) {
				// A malformed result is only printed, leaving baseUrl null.
				mURLE.printStackTrace();
			}
		} else {
			baseUrl = codeBase;
		}
		
		CPNMLogger.println("<- HttpCliEngine");
	}

	/**
	 * Leaves esn null, so executeCLI always uses the delegate's unprefixed call.
	 */
	public HttpCliEngine(URL codeBase) {
		CPNMLogger.println("-> HttpCliEngine.codeBase=" + codeBase);
		delegate = new CLIEngine(codeBase);
		baseUrl = codeBase;
		CPNMLogger.println("<- HttpCliEngine.codeBase");
	}

	public URL getURL() {
		return baseUrl;
	}

	public void setHostName(String newHostName) {
		if (delegate != null)
			delegate.setHostName(newHostName);
	}

	public void setPort(int newPort) {
		if (delegate != null)
			delegate.setPort(newPort);
	}

	public void setProtocol(String newProtocol) {
		if (delegate != null)
			delegate.setProtocol(newProtocol);
	}

	public String[] executeCLI(String command) {
		CPNMLogger.println("-> HttpCliEngine.executeCLI.command="
				+ command);
		int esnIndex = -1;
		String[] responses = null;

		// Sends the command unchanged when no esn is set or the command has it at index 0 or 1,
		// which allows one leading character. For example, with esn "dev1", "/dev1/show" is sent
		// as is; an empty esn also matches at index 0.
		if (esn == null || ((esnIndex = command.indexOf(esn)) >= 0 && esnIndex <= 1))
			responses = delegate.executeCLI(command);
		else
			responses = delegate.executeCLI(esn, command);

		CPNMLogger.println("<- HttpCliEngine.executeCLI");
		return responses;
	}

	/**
	 * single command single device, returns an array of lines
	 */
	public String[] executeCLI(Object commandObject,
			CommandContext context, NetworkEntity device) {
		CPNMLogger.println("-> HttpCliEngine.executeCLI.c+c+d, d="
				+ device);
		
		// Without a context, the command object's text goes through the string form above.
		if (context == null)
			return executeCLI(commandObject.toString());

		String[] responses = null;
		int esnIndex = -1;

		if (esn == null || ((esnIndex = commandObject.toString().indexOf(esn)) >= 0 && esnIndex <= 1))
			responses = delegate.executeCLI(commandObject, context, device);
		else {
			// In network mode the delegate gets the context and device even when the command lacks
			// the esn prefix.
			AppMode appMode = (AppMode) GlobalData.getData(AppMode.class);
			if (appMode != null && appMode.getMode() == AppMode.NETWORK) {
				return delegate.executeCLI(commandObject, context, device);
			} else {
				responses = delegate.executeCLI(esn, commandObject.toString());
			}
		}

		CPNMLogger.println("<- HttpCliEngine.executeCLI");
		return responses;
	}

	/**
	 * multiple commands multiple devices, returns an array (command-based
	 * sorting) of devices-based arrays of command responses
	 */
	public String[][] executeCLIs(String command, int count) {
		// These pass esn as is, including null; the prefix check exists only in executeCLI.
		return delegate.executeCLIs(esn, command, count);
	}

	public String[][] executeMultipleCLI(String command) {
		return delegate.executeMultipleCLI(esn, command);
	}

	public String getRawCliOutput(String command) {
		return delegate.getRawCliOutput(esn, command);
	}

	public CLIReader getCLIReader(String command) throws CLIException {
		return delegate.getCLIReader(esn, command);
	}

	public Reader getReader(String command) throws CLIException {
		return delegate.getReader(esn, command);
	}

	/**
	 * Header skipping is off for form output, but footer handling still applies.
	 */
	public CLIReader getCLIReader(Form form) throws CLIException,
			CMSException {
		Reader reader = getReader(form);
		if (reader == null) {
			throw new CLIException("Failed to execute the command "
					+ form.getAction());
		}
		try {
			return new CLIReader(reader, false);
		} catch (IOException ioE) {
			throw new CLIException(
					"Unable to read the output of the command  "
							+ form.getAction());
		}
	}

	public Reader getReader(Form form) throws CLIException,
			CMSException {
		form.setBaseUrl(baseUrl);
		try {
			// The no-charset URLEncoder.encode uses the platform default encoding. An IOException,
			// including MalformedURLException, is swallowed, so this call sets no full URL and
			// submit proceeds anyway.
			URL fullUrl = delegate.getFullUrl(esn, URLEncoder.encode(form
					.getAction()));
			form.setFullUrl(fullUrl);
		} catch (IOException e) {
		}
		return form.submit();
	}

	public ICommandRecord getRecord(Thread cmdThread)
			throws CommandRecorderException {
		return delegate.getRecord(cmdThread);
	}

	public void removeRecord(Thread cmdThread[])
			throws CommandRecorderException {
		delegate.removeRecord(cmdThread);
	}

	public int getRecordCount() {
		return delegate.getRecordCount();
	}

	public void addRecord(Thread cmdThread[], ICommandRecord cr)
			throws CommandRecorderException {
		delegate.addRecord(cmdThread, cr);
	}

	public void removeAll() {
		delegate.removeAll();
	}

	// Returns the given string with all unacceptable URL characters "escaped"
	public static String escape(String str) {
		// Delimiters are returned as tokens, so each special character arrives alone and is
		// swapped for its %-code. A '/' becomes "%5c" followed by the slash itself, so "a b/c"
		// yields "a%20b%5c/c".
		String output = "";
		StringTokenizer st = new StringTokenizer(str, "/<> #%{}|^~[]+`\"\\",
				true);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equals("/")) {
				output = output + "%5c/";
			} else if (token.equals("<")) {
				output = output + "%3c";
			} else if (token.equals(">")) {
				output = output + "%3e";
			} else if (token.equals(" ")) {
				output = output + "%20";
			} else if (token.equals("#")) {
				output = output + "%23";
			} else if (token.equals("%")) {
				output = output + "%25";
			} else if (token.equals("{")) {
				output = output + "%7b";
			} else if (token.equals("}")) {
				output = output + "%7d";
			} else if (token.equals("|")) {
				output = output + "%7c";
			} else if (token.equals("^")) {
				output = output + "%5e";
			} else if (token.equals("~")) {
				output = output + "%7e";
			} else if (token.equals("[")) {
				output = output + "%5b";
			} else if (token.equals("]")) {
				output = output + "%5d";
			} else if (token.equals("`")) {
				output = output + "%60";
			} else if (token.equals("\"")) {
				output = output + "%22";
			} else if (token.equals("\\")) {
				output = output + "%5c";
			} else if (token.equals("+")) {
				output = output + "%2b";
			} else {
				output = output + token;
			}
		}
		return output;
	}

	public boolean isInvalidInput(String[] cliResult) {
		boolean isInvalid = false;
		// Only the first line is checked; an empty array throws ArrayIndexOutOfBoundsException,
		// and a null first line throws NullPointerException.
		if (cliResult[0].indexOf("Invalid input detected") >= 0) {
			isInvalid = true;
		}
		return isInvalid;

	}

	/**
	 * Only stored; nothing in this class reads ne.
	 */
	public void setNE(NetworkEntity device) {
		this.ne = device;
	}

	public NetworkEntity getNE() {
		return ne;
	}

}
