package com.cisco.stub.router;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.kex.KeyExchangeFactory;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * Stand-in for an IOS router or switch reached over the network: it plays one device on
 * 127.0.0.1, with telnet, SSH-2 (Apache MINA SSHD), HTTP and HTTPS (/ios_web_exec/commandset and
 * the exec URL) in front of one shared device state (see Device and Shell).
 * <p>
 * Start: {@code java -cp <classes>:<libs> com.cisco.stub.router.StubRouter [file.properties] [key=value ...]}
 * with the keys profiles (folder of profiles, default stubs/com/cisco/stub/router/profiles), profile
 * (c2911 or c3560), telnet.port, ssh.port, http.port, https.port (0 leaves one off), console.port (off
 * unless set: a TCP port playing the console line, its shell at the prompt with no login), username,
 * password, enable and flash.dir. Credentials default to the profile's login.* settings.
 */
public class StubRouter {

	final Properties settings = new Properties();
	final Device device;
	final String user, password, enable;
	final FlowExport flows;
	private final List<AutoCloseable> servers = new ArrayList<>();

	public StubRouter(Properties given) throws IOException {
		settings.putAll(given);
		String profile = settings.getProperty("profile", "c2911");
		Path flash = Paths.get(settings.getProperty("flash.dir",
				Paths.get(System.getProperty("java.io.tmpdir"), "stub-router-" + profile + "-flash").toString()));
		device = new Device(Paths.get(settings.getProperty("profiles", "stubs/com/cisco/stub/router/profiles")), profile, flash);
		user = settings.getProperty("username", device.prop("login.username", "admin"));
		password = settings.getProperty("password", device.prop("login.password", "admin"));
		enable = settings.getProperty("enable", device.prop("enable.password", password));
		flows = new FlowExport(device);
	}

	int port(String key, int def) {
		return Integer.parseInt(settings.getProperty(key, String.valueOf(def)));
	}

	Shell shell(Shell.Term term) {
		return new Shell(device, term, user, password, enable);
	}

	/** Opens every configured listener on 127.0.0.1. */
	public void start() throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		int telnet = port("telnet.port", 2323), ssh = port("ssh.port", 2222);
		if (telnet > 0) {
			ServerSocket ss = new ServerSocket(telnet, 50, lo);
			servers.add(ss);
			Thread t = new Thread(() -> acceptTelnet(ss, true), "stub-telnet");
			t.setDaemon(true);
			t.start();
		}
		int console = port("console.port", 0);
		if (console > 0) {
			ServerSocket cs = new ServerSocket(console, 50, lo);
			servers.add(cs);
			Thread t = new Thread(() -> acceptTelnet(cs, false), "stub-console");
			t.setDaemon(true);
			t.start();
		}
		if (ssh > 0) {
			SshServer sshd = SshServer.setUpDefaultServer();
			sshd.setHost("127.0.0.1");
			sshd.setPort(ssh);
			SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(
					Paths.get(System.getProperty("java.io.tmpdir"), "stub-router-hostkey.ser"));
			keys.setAlgorithm("RSA");
			keys.setKeySize(2048);
			sshd.setKeyPairProvider(keys);
			// Older clients know only the SHA-1 key exchanges and the ssh-rsa signature.
			List<KeyExchangeFactory> kex = new ArrayList<>(sshd.getKeyExchangeFactories());
			for (BuiltinDHFactories dh : new BuiltinDHFactories[] {BuiltinDHFactories.dhgex, BuiltinDHFactories.dhg14,
					BuiltinDHFactories.dhg1}) {
				kex.add(ServerBuilder.DH2KEX.apply(dh));
			}
			sshd.setKeyExchangeFactories(kex);
			if (!sshd.getSignatureFactoriesNames().contains("ssh-rsa")) {
				List<org.apache.sshd.common.NamedFactory<org.apache.sshd.common.signature.Signature>> sig =
						new ArrayList<>(sshd.getSignatureFactories());
				sig.add(BuiltinSignatures.rsa);
				sshd.setSignatureFactories(sig);
			}
			Map<String, Boolean> privileged = new ConcurrentHashMap<>();
			sshd.setPasswordAuthenticator((u, p, session) -> {
				Shell s = shell(null);
				boolean ok = s.checkLogin(u, p);
				if (ok) privileged.put(u, s.priv);
				return ok;
			});
			sshd.setShellFactory(channel -> new SshShell(privileged));
			sshd.start();
			servers.add(sshd);
		}
		WebExec.start(this, port("http.port", 8080), port("https.port", 8443), servers);
		System.out.println("stub router " + device.hostname() + " (" + device.profileName + ") on 127.0.0.1: telnet " + telnet
				+ ", ssh " + ssh + ", http " + port("http.port", 8080) + ", https " + port("https.port", 8443));
	}

	public void stop() throws Exception {
		for (AutoCloseable c : servers) c.close();
	}

	/** Serves telnet sessions, or with telnet false console sessions (raw bytes, no login). */
	void acceptTelnet(ServerSocket ss, boolean telnet) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				Thread t = new Thread(() -> {
					FlowExport.Counts counts = new FlowExport.Counts();
					try (Socket sock = s) {
						OutputStream out = counts.out(sock.getOutputStream());
						if (telnet) out.write(new byte[] {(byte) 255, (byte) 251, 1, (byte) 255, (byte) 251, 3}); // WILL ECHO, WILL SGA
						StreamTerm term = new StreamTerm(counts.in(sock.getInputStream()), out, telnet);
						Shell sh = shell(term);
						if (!telnet || sh.login()) sh.loop(true);
						// The console line outlives its exec sessions: after an exit it waits for Return.
						while (!telnet && sh.closed) {
							term.write("\r\n" + device.hostname() + " con0 is now available\r\n\r\nPress RETURN to get started.\r\n");
							if (term.readLine(false) == null) break;
							sh = shell(term);
							sh.loop(true);
						}
					} catch (IOException e) {
						// the client went away
					}
					if (telnet) flows.ended(counts, s);
				}, "stub-telnet-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** A terminal over a byte stream: echo, line editing, telnet option bytes dropped. */
	static class StreamTerm implements Shell.Term {
		final InputStream in;
		final OutputStream out;
		final boolean telnet;
		boolean lastCR, escPending;

		StreamTerm(InputStream in, OutputStream out, boolean telnet) {
			this.in = in;
			this.out = out;
			this.telnet = telnet;
		}

		public boolean interactive() {
			return true;
		}

		public void write(String text) throws IOException {
			out.write(text.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}

		public String readLine(boolean echo) throws IOException {
			StringBuilder sb = new StringBuilder();
			while (true) {
				int c = in.read();
				if (c < 0) return null;
				if (telnet && c == 255) {
					int cmd = in.read();
					if (cmd >= 251 && cmd <= 254) in.read();
					if (cmd == 250) {
						while ((c = in.read()) >= 0 && !(c == 255 && in.read() == 240)) { /* skip sub-negotiation */ }
					}
					if (cmd != 255) continue;
				}
				if (c == '\n' && lastCR || c == 0) {
					lastCR = false;
					continue;
				}
				lastCR = c == '\r';
				if (c == '\r' || c == '\n') {
					write("\r\n");
					return sb.toString();
				}
				if (c == 0x1e) {
					escPending = true;
					continue;
				}
				if (escPending && (c == 'x' || c == 'X')) {
					escPending = false;
					return ESCAPE;
				}
				escPending = false;
				if (c == 0x15) {
					sb.setLength(0);
				} else if (c == 8 || c == 127) {
					if (sb.length() > 0) {
						sb.setLength(sb.length() - 1);
						if (echo) write("\b \b");
					}
				} else if (c == 0x1a) {
					write("^Z\r\n");
					return "\u001a";
				} else if (c >= 32) {
					sb.append((char) c);
					if (echo) write(String.valueOf((char) c));
				}
			}
		}
	}

	/** The SSH shell channel: the same shell, logged in by SSH password authentication. */
	class SshShell implements Command {
		final Map<String, Boolean> privileged;
		InputStream in;
		OutputStream out;
		ExitCallback exit;
		Thread thread;

		SshShell(Map<String, Boolean> privileged) {
			this.privileged = privileged;
		}

		public void setInputStream(InputStream in) {
			this.in = in;
		}

		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		public void setErrorStream(OutputStream err) {
		}

		public void setExitCallback(ExitCallback callback) {
			exit = callback;
		}

		public void start(ChannelSession channel, Environment env) {
			Shell sh = shell(new StreamTerm(in, out, false));
			sh.priv = privileged.getOrDefault(channel.getSession().getUsername(), false);
			thread = new Thread(() -> {
				try {
					sh.loop(true);
				} catch (IOException e) {
					// the client went away
				}
				exit.onExit(0);
			}, "stub-ssh-session");
			thread.setDaemon(true);
			thread.start();
		}

		public void destroy(ChannelSession channel) {
			if (thread != null) thread.interrupt();
		}
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		for (String a : args) {
			if (a.endsWith(".properties")) {
				try (InputStream in = Files.newInputStream(Paths.get(a))) {
					p.load(in);
				}
			} else if (a.contains("=")) {
				p.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
			}
		}
		new StubRouter(p).start();
		Thread.currentThread().join();
	}
}
