package com.cisco.nm.cmf.ssh;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.InteractiveCallback;
import ch.ethz.ssh2.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/*
 * An interactive shell session on a device over SSH: log in with a user name and password, then
 * send text and read what the device prints. The SSH transport is the ganymed-ssh2 library (SSH
 * protocol 2); it opens its own connection to the address and port of the socket it is given.
 */
public class SSHIO {

public static boolean _Debug = false;

private int timeout = 0; // in ms, 0 = wait forever
private Connection conn;
private Session session;
private InputStream in;
private OutputStream out;

public void setDebug(boolean flag)
{
 _Debug = flag;
}

public void setTimeout(int msecs)
{
 timeout = msecs;
}

/* throws SshPasswdException when the device refuses the user name and password */
public void connect(Socket sock, String user, final String password) throws Exception
{
 String host = sock.getInetAddress().getHostAddress();
 int port = sock.getPort();
 sock.close();
 if(_Debug) System.out.println("SSHIO: connecting to " + host + ":" + port);
 conn = new Connection(host, port);
 conn.connect(null, timeout, timeout);
 boolean ok;
 if (conn.isAuthMethodAvailable(user, "password"))
   ok = conn.authenticateWithPassword(user, password);
 else
   ok = conn.authenticateWithKeyboardInteractive(user, new InteractiveCallback() {
     public String[] replyToChallenge(String name, String instruction, int numPrompts,
         String[] prompt, boolean[] echo) {
       String[] r = new String[numPrompts];
       for (int i = 0; i < numPrompts; i++)
         r[i] = password;
       return r;
     }
   });
 if (!ok)
 {
   conn.close();
   throw new SshPasswdException("Authentication failed for user " + user);
 }
 session = conn.openSession();
 session.requestPTY("vt100", 80, 24, 0, 0, null);
 session.startShell();
 in = session.getStdout();
 out = session.getStdin();
 if(_Debug) System.out.println("SSHIO: shell started");
}

public void send(String s)
{
 try {
   out.write(s.getBytes("ISO-8859-1"));
   out.flush();
 } catch (IOException e) {
   if(_Debug) e.printStackTrace();
   throw new RuntimeException("SSHIO: send failed", e);
 }
}

/* waits up to the timeout for output and returns what has arrived, without carriage returns */
public String read() throws Exception
{
 if (in.available() == 0)
 {
   int cond = session.waitForCondition(ChannelCondition.STDOUT_DATA | ChannelCondition.EOF
       | ChannelCondition.CLOSED, timeout);
   if ((cond & ChannelCondition.STDOUT_DATA) == 0)
   {
     if ((cond & ChannelCondition.TIMEOUT) != 0)
       throw new SshException("Timed out waiting for data");
     throw new SshException("Connection closed");
   }
 }
 byte[] buf = new byte[Math.max(1, in.available())];
 int n = in.read(buf);
 if (n < 0)
   throw new SshException("Connection closed");
 String s = new String(buf, 0, n, "ISO-8859-1");
 if(_Debug) System.out.println("SSHIO: read " + n + " bytes");
 return s.replace("\r", "");
}

public void close()
{
 if (session != null) session.close();
 if (conn != null) conn.close();
}

}
