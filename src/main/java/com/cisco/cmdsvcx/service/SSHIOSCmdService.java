/*
 * Runs IOS commands over one SSHIO session. connect logs in, learns the exec and config prompts
 * from replies to comment lines, enables to privilege 15 if needed and turns paging off. exec and
 * config first probe the link with checkConnect, reconnecting if the exec prompt does not come
 * back, then pass each command to execute, which reads until the expected prompt appears. The
 * session and the learned prompts are shared by all calls, so connect must run first. connect,
 * close, exec and config are synchronized, so only one of them uses the session at a time.
 */
package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdServiceBase;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.PromptHandlerIf;
import com.cisco.cmdsvcx.util.StringUtils;
import com.cisco.nm.cmf.ssh.SSHIO;
import com.cisco.nm.cmf.ssh.SshPasswdException;
import com.cisco.nm.util.sgz.SgzApplet;

import java.net.Socket;

public class SSHIOSCmdService extends IOSCmdServiceBase
{
	/**
	 * When set, receive prints every raw read, and each new SSHIO session also gets debugging
	 * switched on.
	 */
	private boolean _DEBUG = false;

	public static final int DEFAULT_SSH_PORT = 22;
	public static final int DEFAULT_TIMEOUT = 120000;
	/**
	 * Used only while checkConnect probes the link, so a dead session is noticed after 10 seconds
	 * instead of 120.
	 */
	public static final int CHECK_TIMEOUT = 10000;

	// Note: cmd responses may contain: [confirm], etc etc
	static final String[] PROMPTS =
	{
		">", "#", "assw", ":", "(enable)", "%", "?", "]"
	};

	/**
	 * Both prompts are set by learnPrompts during connect; execute stops reading at the first
	 * trailing line that contains the prompt it is given.
	 */
	private String _execPrompt;
	private String _configPrompt;
	private int _timeout = DEFAULT_TIMEOUT;
	private SSHIO _session = null;

	/**
	 * Traces the text in quotes before sending it, so text that must stay out of the trace has to
	 * bypass this method.
	 */
	private void send(String s)
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("SSHIOSCmdService: sending " + StringUtils.quoted(s));
		}
		_session.send(s);
	}

	private String receive() throws Exception
	{
		String s = _session.read();
		if (_DEBUG)
		{
			System.out.println("   reading " + StringUtils.quoted(s));
		}
		return s;
	}

	/**
	 * Sends the comment lines !0 to !4 and counts how many replies contain each PROMPTS entry. The
	 * highest count wins, and the strict comparison gives ties to the earlier entry. With '#' in
	 * all five replies and ':' in two, '#' is returned; if nothing matches, every count is 0 and
	 * '>' is returned.
	 */
	private String learnPrompt() throws Exception
	{
		// send comment lines and count the prompts received
		int pcount[] = new int[PROMPTS.length];
		for (int i = 0; i < 5; ++i)
		{
			send("!" + i + "\n");
			String r = receive().trim();
			for (int j = 0; j < PROMPTS.length; ++j)
			{
				if (r.indexOf(PROMPTS[j]) > -1)
				{
					pcount[j]++;
				}
			}
		}

		// pick prompt with max count
		int maxcount = -1;
		int maxidx = -1;
		for (int j = 0; j < PROMPTS.length; j++)
		{
			if (pcount[j] > maxcount)
			{
				maxcount = pcount[j];
				maxidx = j;
			}
		}
		if (maxidx < 0)
		{
			throw processIOSCmdServiceException("unable to learn prompt");
		}
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("SSHIOSCmdService: learned prompt is " + StringUtils.quoted(PROMPTS[maxidx]));
		}
		return PROMPTS[maxidx];
	}

	/**
	 * Enable is tried only when show privilege does not report 15, and the exec prompt is learned
	 * again afterwards since the privilege change may alter it. A level still below 15 raises an
	 * error naming the user.
	 */
	private void learnPrompts(CredentialRepository credRep) throws Exception
	{
		// get exec prompt
		this._execPrompt = learnPrompt();

		// verify that we're at priv level 15
		send("show privilege\n");
		String privStr = receive();

		// bit of hackery to get the priv level
		int p = privStr.lastIndexOf('\n');
		if (p > -1)
		{
			privStr = privStr.substring(0, p);
		}
		if (!privStr.endsWith("15"))
		{
			// attempt to get to priv 15
			send("enable\n");
			receive();
			// sent directly so the password is not traced
			_session.send(credRep.getCredential(2) + "\n");
			receive();

			// do it again
			send("show privilege\n");
			privStr = receive();
			p = privStr.lastIndexOf('\n');
			if (p > -1)
			{
				privStr = privStr.substring(0, p);
			}
			if (!privStr.endsWith("15"))
			{
				throw processIOSCmdServiceException("Insufficient privilege for user "
						+ credRep.getCredential(1));
			}
			this._execPrompt = learnPrompt();
		}

		// get config prompt
		send("configure terminal\n");
		receive();
		this._configPrompt = learnPrompt();
		send("exit\n");

		// go back to exec mode
		expect(this._execPrompt);
	}

	/**
	 * Appends every read to the result and stops once a single read contains s, returning all text
	 * up to and including that read.
	 */
	private String expect(String s) throws Exception
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("SSHIOSCmdService: expecting " + StringUtils.quoted(s));
		}

		StringBuffer sb = new StringBuffer();
		String cl;
		do
		{
			cl = receive();
			sb.append(cl);
		} while (cl.indexOf(s) <= -1);
		return sb.toString();
	}

	@Override
	public synchronized void connect(String protocol, String ipAddress, int port, CredentialRepository credRep)
			throws IOSCmdServiceException
	{
		this._protocol = protocol;
		this._ipAddress = ipAddress;
		this._port = (port < 0) ? DEFAULT_SSH_PORT : port;
		this._credRep = credRep;
		connect();
	}

	public void setDebug(boolean dflag)
	{
		this._DEBUG = dflag;
		if (_session != null)
		{
			_session.setDebug(_DEBUG);
		}
	}

	/**
	 * Any earlier session is closed before a new one is built. Credential 1 is the user name and 2
	 * the password. Both empty is reported as canceled and a password rejection as credentials,
	 * and the socket is closed on either failure.
	 */
	private void connect() throws IOSCmdServiceException
	{
		if (_session != null)
		{
			_session.close();
		}
		// no debugging of SSHIO by default
		_session = new SSHIO();
		_session.setDebug(_DEBUG);

		// set timeouts etc
		_session.setTimeout(DEFAULT_TIMEOUT);

		// try connecting
		Socket sock = null;
		try
		{
			sock = SgzApplet.createSocket(_ipAddress, _port);
			String username = _credRep.getCredential(1);
			String password = _credRep.getCredential(2);
			if (username.equals("") && password.equals(""))
			{
				throw processIOSCmdServiceException("canceled");
			}
			_session.connect(sock, username, password);
		}
		catch (SshPasswdException pwdEx)
		{
			closeSocket(sock);
			throw processIOSCmdServiceException("credentials");
		}
		catch (Exception ex)
		{
			closeSocket(sock);
			throw processIOSCmdServiceException(ex);
		}

		// learn prompts and disable paging
		try
		{
			learnPrompts(this._credRep);
			// This must follow learnPrompts: execute waits for _execPrompt.
			execute(new String[]
			{
				"term length 0"
			}, _execPrompt, null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw processIOSCmdServiceException(ex);
		}
	}

	private static void closeSocket(Socket sock)
	{
		if (sock != null)
		{
			try
			{
				sock.close();
			}
			catch (Exception e)
			{
				// ignore
			}
		}
	}

	/**
	 * Sends an empty line under CHECK_TIMEOUT and, if waiting for the exec prompt fails, builds a
	 * fresh session through connect. The caller's timeout is restored afterwards, so the short
	 * probe value does not apply to later commands.
	 */
	private void checkConnect() throws IOSCmdServiceException
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("SSHIOSCmdService: checkConnect");
		}
		int curTimeout = getTimeout();
		setTimeout(CHECK_TIMEOUT);

		// check whether connection is alive by sending an empty line
		try
		{
			send("\n");
			expect(this._execPrompt);
		}
		catch (Exception ex)
		{
			// reinitialise the connection
			if (_DEBUG)
			{
				ex.printStackTrace();
			}
			if (IOSCmdServiceFactory._Trace)
			{
				System.out.println("SSHIOSCmdService: reconnecting");
			}
			connect();
		}
		setTimeout(curTimeout);
	}

	@Override
	public synchronized void close()
	{
		_session.close();
	}

	@Override
	public boolean isSecure()
	{
		return true;
	}

	@Override
	public synchronized IOSCmdResponse[] exec(String[] cmds) throws IOSCmdServiceException
	{
		return exec(cmds, null);
	}

	@Override
	public synchronized IOSCmdResponse[] config(String[] cmds) throws IOSCmdServiceException
	{
		return config(cmds, null);
	}

	@Override
	public synchronized IOSCmdResponse[] exec(String[] cmds, PromptHandlerIf promptHandler)
			throws IOSCmdServiceException
	{
		checkConnect();
		return execute(cmds, _execPrompt, promptHandler);
	}

	@Override
	public synchronized IOSCmdResponse[] config(String[] cmds, PromptHandlerIf promptHandler)
			throws IOSCmdServiceException
	{
		// Enters configuration mode through exec, which probes the link once more, runs cmds
		// against the config prompt and leaves with end; only the responses for cmds are returned.
		checkConnect();

		exec(new String[]
		{
			"configure terminal"
		});
		IOSCmdResponse[] responses = this.execute(cmds, _configPrompt, promptHandler);
		exec(new String[]
		{
			"end"
		});
		return responses;
	}

	private IOSCmdResponse[] execute(String[] cmds, String prompt, PromptHandlerIf promptHandler)
			throws IOSCmdServiceException
	{
		IOSCmdResponse[] responses = new IOSCmdResponse[cmds.length];
		for (int i = 0; i < cmds.length; i++)
		{
			String cmd = cmds[i];
			if (cmd != null)
			{
				try
				{
					// check if command ends with '?'
					boolean endsWithQM = cmd.endsWith("?");
					// A trailing '?' asks for help, so the command goes out without a newline and
					// the device gets 500 ms to answer. Then one backspace per character before
					// the '?' is sent, followed by a newline: "show ?" gets five backspaces.
					if (endsWithQM)
					{
						send(cmd); // don't send the '\n'
						Thread.sleep(500);
						send(StringUtils.chrrep((char)8, cmd.length() - 1) + "\n");
					}
					else
					{
						send(cmd + "\n");
					}

					StringBuffer replySB = new StringBuffer();
					if (IOSCmdServiceFactory._Trace)
					{
						System.out.println("SSHIOSCmdService: expecting " + StringUtils.quoted(prompt));
					}

					if (promptHandler == null)
					{
						while (true)
						{
							String r = receive();
							// Only on the first read are the echoed command and its newline cut
							// off.
							if (replySB.length() == 0 && r.startsWith(cmd + "\n"))
							{
								r = r.substring(cmd.length() + 1);
							}

							String cl;
							// Completed lines are kept at once and only the text after the last
							// newline is tested: for "a\nb\nR#" with prompt "#", "a\nb\n" is kept
							// and "R#" ends the loop without being added.
							int p = r.lastIndexOf('\n');
							if (p > -1)
							{
								replySB.append(r.substring(0, p + 1));
								cl = r.substring(p + 1);
							}
							else
							{
								cl = r;
							}
							if (cl.indexOf(prompt) > -1)
							{
								break;
							}
							replySB.append(cl);
						}
					}
					else
					{
						while (true)
						{
							String r = receive();
							String cl;
							int p = r.lastIndexOf('\n');
							if (p > -1)
							{
								replySB.append(r.substring(0, p + 1));
								cl = r.substring(p + 1);
							}
							else
							{
								cl = r;
							}
							// The handler sees the whole read and its trailing partial line and is
							// asked before the prompt test. A non-null answer keeps the partial
							// line in the output and is sent once each '\r' after its first
							// character is cut out. The echoed command is not stripped on this
							// path.
							String x = promptHandler.handle(new String[]
							{
								r, cl
							});
							if (x != null)
							{
								replySB.append(cl);
								if (IOSCmdServiceFactory._Trace)
								{
									System.out.println("SSHIOSCmdService: got interactive prompt "
											+ StringUtils.quoted(cl));
								}
								while ((p = x.indexOf('\r')) > 0)
								{
									x = x.substring(0, p) + x.substring(p + 1);
								}
								send(x);
							}
							else if (cl.indexOf(prompt) > -1)
							{
								break;
							}
							else
							{
								replySB.append(cl);
							}
						}
					} // end else have prompt handler

					responses[i] = new IOSCmdResponse(cmd, replySB.toString(), 0);
					if (IOSCmdServiceFactory._Trace)
					{
						System.out.println("SSHIOSCmdService: rcvd "
								+ StringUtils.quoted(responses[i].getOutput()));
					}
				}
				catch (Exception ex)
				{
					throw processIOSCmdServiceException(ex);
				}

			} // end if cmd != null
		} // end for i < cmds.length
		return responses;
	}

	@Override
	public void setTimeout(int msecs)
	{
		this._timeout = msecs;
		if (_session != null)
		{
			_session.setTimeout(_timeout);
		}
	}

	@Override
	public int getTimeout()
	{
		return this._timeout;
	}
}
