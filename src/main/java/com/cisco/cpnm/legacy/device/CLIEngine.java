package com.cisco.cpnm.legacy.device;

import com.cisco.cpnm.common.logging.CPNMLogger;
import com.cisco.cpnm.frmwrk.gen.command.CommandContext;
import com.cisco.cpnm.frmwrk.net.ne.NetworkEntity;
import com.cisco.cpnm.legacy.util.cmdrecorder.CommandRecorderException;
import com.cisco.cpnm.legacy.util.cmdrecorder.ICommandRecord;
import com.cisco.cpnm.legacy.util.cmdrecorder.ICommandRecorder;

import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * CLIEngine
 * Runs CLI commands over the device's HTTP exec interface. A command is given in its URL path form
 * (for example "exec/show/version/CR", several joined by '*'); it is fetched from the device URL,
 * optionally under an esn prefix, and the HTML-wrapped output is read through CLIReader.
 * The protocol, host and port of the code base can be overridden.
 */
public class CLIEngine implements ICommandRecorder {

	private URL codeBase;

	private String hostName;

	private int port;

	private String protocol;

	/**
	 * Record per registered thread; commands sent by such a thread are added to its record.
	 */
	private Hashtable records = new Hashtable();

	public CLIEngine(URL codeBase) {
		this.codeBase = codeBase;
		this.hostName = codeBase.getHost();
		this.port = codeBase.getPort();
		this.protocol = codeBase.getProtocol();
	}

	public void setHostName(String newHostName) {
		hostName = newHostName;
	}

	public void setPort(int newPort) {
		port = newPort;
	}

	public void setProtocol(String newProtocol) {
		protocol = newProtocol;
	}

	/**
	 * The URL of the command: the code base path with the protocol, host and port set here, then
	 * the esn (slashes collapsed) and the command.
	 */
	public URL getFullUrl(String esn, String command) throws MalformedURLException {
		String path = codeBase.getPath();
		if (!path.endsWith("/"))
			path = path + "/";
		if (esn != null && esn.length() > 0) {
			String prefix = esn;
			while (prefix.indexOf("//") >= 0)
				prefix = prefix.replace("//", "/");
			if (prefix.startsWith("/"))
				prefix = prefix.substring(1);
			if (prefix.length() > 0 && !prefix.endsWith("/"))
				prefix = prefix + "/";
			path = path + prefix;
		}
		if (command.startsWith("/"))
			command = command.substring(1);
		return new URL(protocol, hostName, port, path + command);
	}

	public CLIReader getCLIReader(String esn, String command) throws CLIException {
		record(command);
		try {
			return new CLIReader(getFullUrl(esn, command));
		} catch (IOException ioE) {
			throw new CLIException("Failed to execute the command " + command + ": " + ioE.getMessage());
		}
	}

	public Reader getReader(String esn, String command) throws CLIException {
		return getCLIReader(esn, command);
	}

	/**
	 * The output of the command, lines joined with '\n'; null if it could not be run.
	 */
	public String getRawCliOutput(String esn, String command) {
		String[][] pages = executeCLIs(esn, command, 1);
		if (pages == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pages[0].length; i++)
			sb.append(pages[0][i]).append('\n');
		return sb.toString();
	}

	public String[] executeCLI(String command) {
		return executeCLI(null, command);
	}

	/**
	 * The output lines of one command; null if it could not be run.
	 */
	public String[] executeCLI(String esn, String command) {
		String[][] pages = executeCLIs(esn, command, 1);
		return pages == null ? null : pages[0];
	}

	/**
	 * With a context, the first pass only adds the command to the context for batching (and
	 * returns null); once the context is ready its response is returned.
	 */
	public String[] executeCLI(Object commandObject, CommandContext context, NetworkEntity device) {
		if (context == null)
			return executeCLI(commandObject.toString());
		if (context.isReady())
			return context.getEntry(commandObject, device);
		context.add(device, commandObject.toString(), this);
		return null;
	}

	/**
	 * Runs the command URL and splits its output into count responses (one per page of output),
	 * each an array of lines. Null if the command could not be run.
	 */
	public String[][] executeCLIs(String esn, String command, int count) {
		CLIReader reader = null;
		try {
			reader = getCLIReader(esn, command);
			return readResponses(reader, count);
		} catch (Exception e) {
			CPNMLogger.println("CLIEngine: " + command + " failed: " + e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Like executeCLIs, with one response per '*'-separated command of the URL.
	 */
	public String[][] executeMultipleCLI(String esn, String command) {
		CLIReader reader = null;
		try {
			reader = getCLIReader(esn, command);
			return readResponses(reader, reader.getCommandsCount());
		} catch (Exception e) {
			CPNMLogger.println("CLIEngine: " + command + " failed: " + e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private String[][] readResponses(CLIReader reader, int count) throws IOException {
		String[][] responses = new String[count][];
		for (int i = 0; i < count; i++) {
			List lines = new ArrayList();
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
			responses[i] = (String[]) lines.toArray(new String[lines.size()]);
		}
		return responses;
	}

	private void record(String command) {
		ICommandRecord cr = (ICommandRecord) records.get(Thread.currentThread());
		if (cr != null)
			cr.record(command);
	}

	public ICommandRecord getRecord(Thread cmdThread) throws CommandRecorderException {
		if (cmdThread == null)
			throw new CommandRecorderException("No thread given");
		return (ICommandRecord) records.get(cmdThread);
	}

	public void removeRecord(Thread cmdThread[]) throws CommandRecorderException {
		if (cmdThread == null)
			throw new CommandRecorderException("No threads given");
		for (int i = 0; i < cmdThread.length; i++)
			records.remove(cmdThread[i]);
	}

	public int getRecordCount() {
		return records.size();
	}

	public void addRecord(Thread cmdThread[], ICommandRecord cr) throws CommandRecorderException {
		if (cmdThread == null || cr == null)
			throw new CommandRecorderException("No threads or record given");
		for (int i = 0; i < cmdThread.length; i++)
			records.put(cmdThread[i], cr);
	}

	public void removeAll() {
		records.clear();
	}
}
