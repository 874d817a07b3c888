package com.cisco.stub.router;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the IOS HTTP/HTTPS server's command interfaces: POST /ios_web_exec/commandset (the
 * "! COMMANDSET" text format, exec or config mode) and GET of the exec URL (/exec/show/version,
 * /level/15/exec/-/show/version/CR, commands separated by '*'), both behind HTTP Basic auth.
 */
class WebExec {

	/** A terminal that collects output and takes the default answer to every question. */
	static class Collect implements Shell.Term {
		final StringBuilder out = new StringBuilder();

		public String readLine(boolean echo) {
			return "";
		}

		public void write(String text) {
			out.append(text);
		}

		public boolean interactive() {
			return false;
		}
	}

	static void start(StubRouter router, int httpPort, int httpsPort, List<AutoCloseable> servers) throws Exception {
		if (httpPort > 0) {
			// Both servers listen only on the loopback address, so unlike a router's own web
			// server they cannot be reached from another host.
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
			s.createContext("/", ex -> serve(router, ex)).getFilters().add(router.flows.http());
			s.start();
			servers.add(() -> s.stop(0));
		}
		if (httpsPort > 0) {
			HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			s.createContext("/", ex -> serve(router, ex)).getFilters().add(router.flows.http());
			s.start();
			servers.add(() -> s.stop(0));
		}
	}

	/** A self-signed certificate made once with the JDK's keytool. */
	static SSLContext sslContext() throws Exception {
		File ks = Paths.get(System.getProperty("java.io.tmpdir"), "stub-router-https.p12").toFile();
		char[] pass = "stubstore".toCharArray();
		if (!ks.exists()) {
			Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
					"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "3650",
					"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "stubstore", "-keypass", "stubstore")
					.inheritIO().start();
			if (p.waitFor() != 0) throw new IOException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new java.io.FileInputStream(ks)) {
			store.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static void serve(StubRouter router, HttpExchange ex) throws IOException {
		try {
			Collect term = new Collect();
			Shell shell = router.shell(term);
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String[] up = auth != null && auth.startsWith("Basic ")
					? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1).split(":", 2) : null;
			if (up == null || up.length < 2 || !shell.checkLogin(up[0], up[1])) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"level_15_access\"");
				reply(ex, 401, "text/html", "<HTML><BODY>401 Unauthorized</BODY></HTML>\r\n");
				return;
			}
			shell.priv = true;
			String path = ex.getRequestURI().getRawPath();
			if (path.equals("/ios_web_exec/commandset") && ex.getRequestMethod().equals("POST")) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
				reply(ex, 200, "text/plain", commandset(router, shell, term, body));
				return;
			}
			String cmds = path.replaceFirst("^/level/\\d+", "").replaceFirst("^/exec/(-/)?", "");
			if (cmds.equals(path) || !path.contains("/exec")) {
				reply(ex, 404, "text/html", "<HTML><BODY>404 Not Found</BODY></HTML>\r\n");
				return;
			}
			StringBuilder page = new StringBuilder();
			for (String c : cmds.split("\\*")) {
				String cmd = URLDecoder.decode(c.replaceFirst("/CR$", "").replace('/', ' '), "ISO-8859-1").trim();
				term.out.setLength(0);
				synchronized (router.device) {
					shell.handle(cmd);
				}
				page.append("<HTML><HEAD><TITLE>").append(router.device.hostname()).append(" ").append(html(cmd))
						.append("</TITLE></HEAD><BODY><H1>").append(router.device.hostname()).append("</H1><PRE><HR>\r\n")
						.append("<FORM METHOD=POST ACTION=\"").append(path).append("\">\r\n").append(html(term.out.toString()))
						.append("</FORM><HR></PRE></BODY></HTML>\r\n");
			}
			reply(ex, 200, "text/html", page.toString());
		} catch (RuntimeException e) {
			reply(ex, 500, "text/plain", e.toString());
		}
	}

	static String html(String s) {
		return s.replace("&", "&#38;").replace("\"", "&#34;").replace("<", "&#60;").replace(">", "&#62;");
	}

	/** Runs the commands of a "! COMMANDSET" body in exec (MODE="0") or config (MODE="1") mode. */
	static String commandset(StubRouter router, Shell shell, Collect term, String body) throws IOException {
		boolean config = body.contains("MODE=\"1\""), stopOnFailure = !body.contains("ACTION_ON_FAILURE=\"0\"");
		StringBuilder sb = new StringBuilder("! COMMANDSET VERSION=\"1.0\" STATUS=\"0\"\r\n");
		boolean inCommands = false;
		synchronized (router.device) {
			if (config) shell.handle("configure terminal");
			for (String line : body.split("\r?\n")) {
				if (line.startsWith("! OPTIONS END")) {
					inCommands = true;
					continue;
				}
				if (!inCommands) continue;
				if (line.startsWith("! END") || line.startsWith("! COMMANDSET END")) break;
				term.out.setLength(0);
				shell.handle(line);
				String out = term.out.toString();
				if (config && out.startsWith("Enter configuration commands")) out = "";
				int error = out.contains("% Invalid input") || out.contains("% Unrecognized") ? 2
						: out.contains("% Incomplete") ? 4 : 0;
				sb.append("! COMMAND_OUTPUT BEGIN\r\n! COMMAND BEGIN\r\n").append(line).append("\r\n! COMMAND END\r\n")
						.append("! OUTPUT BEGIN\r\n").append(out).append(out.isEmpty() || out.endsWith("\n") ? "" : "\r\n")
						.append("! OUTPUT END\r\n! STATUS BEGIN\r\nPARSE_ERROR=\"").append(error)
						.append("\"\r\n! STATUS END\r\n! COMMAND_OUTPUT END\r\n");
				if (error != 0 && stopOnFailure) break;
			}
			shell.ctx.clear();
			shell.modes.clear();
		}
		return sb.append("! COMMANDSET END\r\n").toString();
	}

	static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
