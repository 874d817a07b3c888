/*
 * Runs IOS commands over telnet, feeding everything the device sends into a TelnetBuffer and
 * deciding what to do from its current, unterminated line. connect opens the socket, answers the
 * user name and password prompts, learns the exec and config prompts and turns paging off. exec
 * and config probe the link with checkConnect, reconnecting on failure, and pass each command to
 * execute. execute clears the buffer after sending and reads until the prompt appears. Timeouts
 * are the socket's read timeout.
 */
package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdServiceBase;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.PromptHandlerIf;
import com.cisco.cmdsvcx.util.StringUtils;
import com.cisco.nm.lib.expect.TelnetProtocol;
import com.cisco.nm.lib.expect.TelnetSocket;
import com.cisco.nm.util.sgz.SgzApplet;

import java.io.IOException;
import java.net.Socket;

public class TelnetIOSCmdService extends IOSCmdServiceBase
{
	private static final boolean DEBUG = false;

	public static final int DEFAULT_TELNET_PORT = 23;
	public static final String CRLF = "\r\n"; // end of telnet lines
	public static final int MAX_LOGIN_CYCLE = 10;

	/**
	 * All four are rebuilt by each connect; reads go through _tb, which wraps _tp.
	 */
	private Socket _sock;
	private TelnetSocket _ts;
	private TelnetProtocol _tp;
	private TelnetBuffer _tb;

	static final String[] PROMPTS =
	{
		">", "#", "assw", ":", "(enable)", "%", "?", "]"
	};

	private String _execPrompt;
	private String _configPrompt;

	private void sendUncontrolled(String s) throws IOException
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("TelnetIOSCmdService: sending " + StringUtils.quoted(s));
		}
		_tp.writeString(s);
	}

	/**
	 * Writes one character at a time and reads from the buffer until that character is echoed, so
	 * echoes land in the buffer and each character waits for the previous one. For "ab" it writes
	 * 'a', reads until an 'a' arrives, then does the same for 'b'.
	 */
	private void sendControlled(String s) throws IOException
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("TelnetIOSCmdService: sending " + StringUtils.quoted(s));
		}
		int n = s.length();
		for (int i = 0; i < n; i++)
		{
			String chs = s.substring(i, i + 1);
			_tp.writeString(chs);
			char ch = chs.charAt(0);
			char rch;
			do
			{
				rch = _tb.readChar();
			} while (rch != ch);
		}
	}

	/**
	 * Reads until a read throws, which with the short timeout set here means msecs of silence. Any
	 * IOException ends the loop the same way, and the earlier timeout is then put back.
	 */
	private void receiveUntilQuiet(int msecs) throws IOException
	{
		// set a timeout and throw back last data
		int oTimeout = getTimeout();
		setTimeout(msecs);
		try
		{
			while (true)
			{
				_tb.read(); // this will time out eventually
			}
		}
		catch (IOException ex)
		{
			// expect timeout exception here
			setTimeout(oTimeout);
		}
	}

	/**
	 * Reads straight from the protocol object, bypassing the buffer, and drops chunks shorter than
	 * minLen.
	 */
	private String receive(int minLen) throws IOException
	{
		String s;
		do
		{
			s = _tp.readText();
		} while (s.length() < minLen);

		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("TelnetIOSCmdService: rcvd " + StringUtils.quoted(s));
		}
		return s;
	}

	/**
	 * Sends five line ends and counts how many replies contain each PROMPTS entry. The highest
	 * count wins and a tie goes to the earlier entry, so with nothing matched '>' is returned.
	 */
	private String learnPrompt() throws IOException, IOSCmdServiceException
	{
		// send newline and gather any prompts received to count them
		int pcount[] = new int[PROMPTS.length];
		for (int i = 0; i < 5; ++i)
		{
			sendControlled(CRLF);
			String r = receive(1).trim();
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
			System.out.println("TelnetIOSCmdService: learned prompt is " + StringUtils.quoted(PROMPTS[maxidx]));
		}
		return PROMPTS[maxidx];
	}

	private void learnPrompts() throws IOException
	{
		// get exec prompt
		this._execPrompt = learnPrompt();

		// get config prompt
		sendControlled("configure terminal" + CRLF);
		this._configPrompt = learnPrompt();
		sendControlled("exit" + CRLF);

		// go back to exec mode
		expect(this._execPrompt);
	}

	/**
	 * Returns and clears the completed lines once the current line contains s; the matched prompt
	 * stays in the current line.
	 */
	private String expect(String s) throws IOException
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("TelnetIOSCmdService: expecting " + StringUtils.quoted(s));
		}
		do
		{
			_tb.read();
		} while (_tb.getCurrLine().indexOf(s) <= -1);
		return _tb.getBufferedLines();
	}

	@Override
	public synchronized void connect(String protocol, String ipAddress, int port, CredentialRepository credRep)
			throws IOSCmdServiceException
	{
		this._protocol = protocol;
		this._ipAddress = ipAddress;
		this._port = (port < 0) ? DEFAULT_TELNET_PORT : port;
		this._credRep = credRep;
		connect();
	}

	private void connect() throws IOSCmdServiceException
	{
		// try connecting
		try
		{
			_sock = SgzApplet.createSocket(_ipAddress, _port);
			_ts = new TelnetSocket(_sock);
			_tp = new TelnetProtocol(_ts);
		}
		catch (Exception ex)
		{
			throw processIOSCmdServiceException(ex);
		}
		if (!_ts.isReady())
		{
			throw processIOSCmdServiceException("Telnet socket not ready");
		}

		// Credential 1 is the user name and 2 the password; both empty closes the link and is
		// reported as canceled.
		String username = _credRep.getCredential(1);
		String password = _credRep.getCredential(2);
		if (username.equals("") && password.equals(""))
		{
			closeQuietly();
			throw processIOSCmdServiceException("canceled");
		}

		// run the login sequence
		try
		{
			_tb = new TelnetBuffer(_tp);

			// Each pass waits for 100 ms of silence and acts on the lowercased current line.
			// "username" gets the user name, "assw" gets the password and ends the loop, and
			// anything else gets a line end to draw a prompt. A break on pass k leaves nCycles at
			// k; after ten passes without one, the failing test leaves it at 11, which the check
			// below catches.
			int nCycles = 0;
			while (nCycles++ < MAX_LOGIN_CYCLE)
			{
				receiveUntilQuiet(100); // max out on timeout

				String r = _tb.getCurrLine().toLowerCase();
				if (r.indexOf("username") > -1)
				{
					sendControlled(username + CRLF);
					_tb.newLine(); // clear trailing username
				}
				else if (r.indexOf("assw") > -1)
				{
					// written directly so the password is not traced
					_tp.writeString(password + CRLF);
					_tb.newLine();
					break;
				}
				else
				{
					sendControlled(CRLF);
				}

				Thread.sleep(100);
			}
			if (nCycles > MAX_LOGIN_CYCLE)
			{
				throw processIOSCmdServiceException("login sequence");
			}
			// Login output is dropped so prompt learning starts from an empty buffer.
			_tb.clear();

			// try disabling terminal pager
			learnPrompts();
			sendControlled("term length 0" + CRLF);
			expect(this._execPrompt);
		}
		catch (IOException ex)
		{
			// I/O failures anywhere in this block are reported only as a login sequence failure;
			// other exceptions keep their cause.
			closeQuietly();
			throw processIOSCmdServiceException("login sequence");
		}
		catch (Exception ex)
		{
			if (IOSCmdServiceFactory._Trace)
			{
				ex.printStackTrace();
			}
			closeQuietly();
			throw processIOSCmdServiceException(ex);
		}
	}

	private void closeQuietly()
	{
		if (_tp == null)
		{
			return;
		}
		try
		{
			_tp.close();
		}
		catch (IOException ex)
		{
			// ignored, the connection is being discarded
		}
	}

	/**
	 * Sends a line end and waits for the exec prompt under the socket's current timeout; on any
	 * failure the old link is closed and connect logs in again.
	 */
	private void checkConnect() throws IOSCmdServiceException
	{
		if (IOSCmdServiceFactory._Trace)
		{
			System.out.println("TelnetIOSCmdService: checkConnect");
		}
		// check whether connection is alive by sending
		// CRLF and waiting for the exec prompt
		try
		{
			sendControlled(CRLF);
			expect(_execPrompt);
		}
		catch (Exception ex)
		{
			// reinitialise the connection
			if (IOSCmdServiceFactory._Trace)
			{
				System.out.println("TelnetIOSCmdService: reconnecting");
			}
			closeQuietly();
			connect();
		}
	}

	@Override
	public synchronized void close() throws IOSCmdServiceException
	{
		try
		{
			_tp.close();
		}
		catch (IOException ex)
		{
			throw processIOSCmdServiceException(ex);
		}
	}

	@Override
	public boolean isSecure()
	{
		return false;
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
		checkConnect();
		try
		{
			// An empty list returns before entering configuration mode, though the probe has
			// already run.
			if (cmds.length < 1)
			{
				return new IOSCmdResponse[0];
			}
			// Each mode change waits for its prompt, so commands run in config mode and the method
			// returns in exec mode; replies to configure terminal and end are not returned.
			sendControlled("configure terminal" + CRLF);
			expect(_configPrompt);
			IOSCmdResponse[] responses = execute(cmds, _configPrompt, promptHandler);
			sendControlled("end" + CRLF);
			expect(_execPrompt);
			return responses;
		}
		catch (IOException ex)
		{
			throw processIOSCmdServiceException(ex);
		}
	}

	/**
	 * The buffer is cleared after each command is sent, which drops its echo, so the response is
	 * the completed lines read afterwards, with the prompt line left out. Null entries leave null
	 * in the result, and every response has code 0.
	 */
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
					// Without a line end the device answers with help and leaves the typed text on
					// the line, which is erased once the response is taken.
					if (endsWithQM)
					{
						sendControlled(cmd); // don't send the '\n'
					}
					else
					{
						sendControlled(cmd + CRLF);
					}

					// read until prompt
					_tb.clear();
					if (IOSCmdServiceFactory._Trace)
					{
						System.out.println("TelnetIOSCmdService: expecting " + StringUtils.quoted(prompt));
					}

					if (promptHandler != null)
					{
						// After an answer ending in a newline, the next line cannot be the prompt.
						// So readln reads until a newline is buffered, and one more read follows
						// before the handler is asked again.
						boolean bPreviousNewline = false;
						while (true)
						{
							// take next chunk of raw data
							// if previous command rcvd was a complete line
							// it can't have been a prompt
							if (bPreviousNewline)
							{
								if (IOSCmdServiceFactory._Trace)
								{
									System.out.println("TelnetIOSCmdService: seeking line of response");
								}
								_tb.readln();
								_tb.read();
							}
							else
							{
								if (IOSCmdServiceFactory._Trace)
								{
									System.out.println("TelnetIOSCmdService: seeking any response");
								}
								_tb.read();
							}

							// check if current line is prompt to respond to
							String x = promptHandler.handle(_tb.getAllLines());
							// The handler gets the completed lines and the current line and is
							// asked before the prompt test; its answer is sent without waiting for
							// an echo.
							if (x != null)
							{
								if (IOSCmdServiceFactory._Trace)
								{
									System.out.println("TelnetIOSCmdService: got interactive prompt "
											+ StringUtils.quoted(_tb.getCurrLine()));
								}
								sendUncontrolled(x);
								bPreviousNewline = x.endsWith("\n");
							}
							else if (_tb.getCurrLine().indexOf(prompt) > -1)
							{
								break;
							}
							else
							{
								bPreviousNewline = false;
							}
						}
					}
					else
					{
						// receive until prompt is matched
						do
						{
							_tb.read();
						} while (_tb.getCurrLine().indexOf(prompt) <= -1);
					}

					// get response text
					responses[i] = new IOSCmdResponse(cmd, _tb.getBufferedLines(), 0);
					if (endsWithQM)
					{
						sendUncontrolled("\025"); // Ctrl-U erases the typed line
					}
				}

				catch (IOException ex)
				{
					// The buffer dump shows what had been received when the read failed.
					throw processIOSCmdServiceException(ex.getMessage() + "\n" + _tb.toString());
				}

			} // end if cmd != null
		} // end for i < cmds.length
		return responses;
	}

	/**
	 * Works on the socket, so before connect it fails with a wrapped exception; a socket timeout
	 * of 0 means reads never time out.
	 */
	@Override
	public void setTimeout(int msecs) throws IOSCmdServiceException
	{
		try
		{
			_sock.setSoTimeout(msecs);
		}
		catch (Exception ex)
		{
			throw processIOSCmdServiceException(ex);
		}
	}

	@Override
	public int getTimeout() throws IOSCmdServiceException
	{
		try
		{
			return _sock.getSoTimeout();
		}
		catch (Exception ex)
		{
			throw processIOSCmdServiceException(ex);
		}
	}
}
