package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.expect.TelnetProtocol;
import com.cisco.nm.lib.expect.TelnetSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

/**
 * Stand-in for the command-service library (its core is not in the repository): a command-line
 * session on a device over telnet (the repository's nm.lib.expect telnet classes) or SSH protocol 2
 * (the ganymed-ssh2 library). It reads the device output in pieces (carriage returns removed, each
 * piece within the read timeout or SocketTimeoutException), learns the device prompt and sends
 * commands, returning their output up to the next prompt. With capture on, all output read is kept
 * in _buffer.
 */
public class Session {

    /** the byte stream under the session */
    interface Link {
        String read(int timeout) throws IOException;
        void write(String s) throws IOException;
        void close();
    }

    /** how long a prompt-like line other than the learned prompt must stand before it is taken (ms) */
    private static final int QUIET = 500;

    /** the line end the device expects */
    public final String NL;
    /** output read while capture is on */
    public StringBuffer _buffer = new StringBuffer();
    /** the learned device prompt, or null */
    public String _prompt = null;

    private final Link link;
    private int timeout;
    private boolean capture = false;
    private SessionWriter writer = new BlockWriter();
    private Pattern promptPattern = null;

    Session(Link link, String nl, int timeout) {
        this.link = link;
        this.NL = nl;
        this.timeout = timeout;
    }

    static Session telnet(InetAddress ip, int port, int timeout) throws IOException {
        final Socket sock = new Socket();
        sock.connect(new InetSocketAddress(ip, port), timeout);
        TelnetSocket ts = new TelnetSocket(sock);
        final TelnetProtocol tp = new TelnetProtocol(ts);
        if (!ts.isReady()) {
            sock.close();
            throw new IOException("telnet negotiation with " + ip + " failed");
        }
        return new Session(new Link() {
            public String read(int t) throws IOException {
                sock.setSoTimeout(t);
                return tp.readText();
            }

            public void write(String s) throws IOException {
                tp.writeString(s);
            }

            public void close() {
                try {
                    tp.close();
                } catch (IOException e) {
                }
            }
        }, "\r\n", timeout);
    }

    static Session ssh2(InetAddress ip, int port, String user, final String password, int timeout)
        throws IOException, AuthException {
        final ch.ethz.ssh2.Connection conn = new ch.ethz.ssh2.Connection(ip.getHostAddress(), port);
        conn.connect(null, timeout, timeout);
        boolean ok;
        if (conn.isAuthMethodAvailable(user, "password"))
            ok = conn.authenticateWithPassword(user, password);
        else
            ok = conn.authenticateWithKeyboardInteractive(user, new ch.ethz.ssh2.InteractiveCallback() {
                public String[] replyToChallenge(String name, String instruction, int numPrompts,
                                                 String[] prompt, boolean[] echo) {
                    String[] r = new String[numPrompts];
                    for (int i = 0; i < numPrompts; i++)
                        r[i] = password;
                    return r;
                }
            });
        if (!ok) {
            conn.close();
            throw new AuthException("Failed credentials: Unable to login to " + ip.getHostAddress());
        }
        final ch.ethz.ssh2.Session shell = conn.openSession();
        shell.requestPTY("vt100", 132, 24, 0, 0, null);
        shell.startShell();
        final InputStream in = shell.getStdout();
        final OutputStream out = shell.getStdin();
        return new Session(new Link() {
            public String read(int t) throws IOException {
                if (in.available() == 0) {
                    int cond = shell.waitForCondition(ch.ethz.ssh2.ChannelCondition.STDOUT_DATA
                        | ch.ethz.ssh2.ChannelCondition.EOF | ch.ethz.ssh2.ChannelCondition.CLOSED, t);
                    if ((cond & ch.ethz.ssh2.ChannelCondition.STDOUT_DATA) == 0) {
                        if ((cond & ch.ethz.ssh2.ChannelCondition.TIMEOUT) != 0)
                            throw new SocketTimeoutException("Read timed out");
                        throw new IOException("Connection closed by the device");
                    }
                }
                byte[] buf = new byte[Math.max(1, in.available())];
                int n = in.read(buf);
                if (n < 0)
                    throw new IOException("Connection closed by the device");
                return new String(buf, 0, n, "ISO-8859-1");
            }

            public void write(String s) throws IOException {
                out.write(s.getBytes("ISO-8859-1"));
                out.flush();
            }

            public void close() {
                shell.close();
                conn.close();
            }
        }, "\n", timeout);
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    int getTimeout() {
        return timeout;
    }

    /** starts (clearing _buffer) or stops keeping the output read */
    public void setCapture(boolean on) {
        if (on)
            _buffer.setLength(0);
        capture = on;
    }

    /** the next piece of output */
    public String read() throws IOException {
        return read(timeout);
    }

    String read(int t) throws IOException {
        String s = link.read(t).replace("\r", "");
        if (capture)
            _buffer.append(s);
        return s;
    }

    /** writes the text as is */
    public void rawWrite(String s) throws IOException {
        link.write(s);
    }

    /** writes the text through the session writer, without waiting for the echo */
    public void write(String s) throws IOException, CmdSvcException {
        writer.write(this, s, false);
    }

    void close() {
        link.close();
    }

    /** sends the command and returns its output up to the next prompt */
    public Response send(String cmd) throws IOException, CmdSvcException {
        return send(cmd, null, timeout);
    }

    Response send(String cmd, PromptHandler handler, int t) throws IOException, CmdSvcException {
        writer.write(this, cmd + NL, true);
        StringBuffer acc = new StringBuffer();
        try {
            while (true) {
                String piece = read(t);
                acc.append(piece);
                if (handler != null && !handler.done()) {
                    PromptHandlerAction a = handler.handle(piece);
                    if (a != null) {
                        rawWrite(a._reply + (a._sendNewline ? NL : ""));
                        continue;
                    }
                }
                if (atPrompt(acc.toString()))
                    break;
                if (isPromptLike(lastLine(acc.toString()))) {
                    // another prompt (e.g. after a hostname change) counts once the device stays quiet
                    try {
                        acc.append(read(QUIET));
                    } catch (SocketTimeoutException e) {
                        setPrompt(lastLine(acc.toString()));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new CmdSvcException(e);
        }
        String data = acc.toString();
        if (data.startsWith("\n"))
            data = data.substring(1);
        return new Response(cmd, trimPrompt(data));
    }

    /** learns the prompt again by sending an empty line; _prompt is null if none is seen */
    public void tune() throws CmdSvcException {
        try {
            rawWrite(NL);
            StringBuffer acc = new StringBuffer();
            do {
                acc.append(read());
            } while (!isPromptLike(lastLine(acc.toString())));
            setPrompt(lastLine(acc.toString()));
        } catch (SocketTimeoutException e) {
            setPrompt(null);
        } catch (IOException e) {
            throw new CmdSvcException(e);
        }
    }

    /** the text without a prompt on its last line */
    public String trimPrompt(String s) {
        if (atPrompt(s))
            return s.substring(0, s.lastIndexOf('\n') + 1);
        return s;
    }

    void setPrompt(String prompt) {
        if (prompt == null) {
            _prompt = null;
            promptPattern = null;
            return;
        }
        _prompt = rtrim(prompt);
        // any mode of the same host matches, e.g. "R1>", "R1#" and "R1(config-if)#"
        String base = _prompt.substring(0, _prompt.length() - 1);
        if (base.endsWith(")") && base.indexOf('(') > 0)
            base = base.substring(0, base.lastIndexOf('('));
        promptPattern = Pattern.compile(Pattern.quote(base) + "(\\([^)]*\\))?[#>$%]");
    }

    /** true if the last line of the text is the device prompt (any prompt-like line if none is learned) */
    boolean atPrompt(String s) {
        String last = rtrim(lastLine(s));
        if (promptPattern == null)
            return isPromptLike(last);
        return promptPattern.matcher(last).matches();
    }

    static String lastLine(String s) {
        return s.substring(s.lastIndexOf('\n') + 1);
    }

    static boolean isPromptLike(String line) {
        String l = rtrim(line);
        return l.length() > 0 && "#>$%".indexOf(l.charAt(l.length() - 1)) >= 0
            && l.indexOf(' ') < 0 && l.indexOf('\t') < 0;
    }

    static String rtrim(String s) {
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1)))
            end--;
        return s.substring(0, end);
    }
}
