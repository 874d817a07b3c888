package com.cisco.stub.router;

import java.io.IOException;
import java.net.InetAddress;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the HTTPS port of a WAAS central manager: it completes the TLS handshake of each
 * connection with its certificate (the self-signed one of WebExec), which is all the code reads
 * from it before registering a router with it.
 */
public class CentralManager implements AutoCloseable {

	private final SSLServerSocket server;

	public CentralManager(int port) throws Exception {
		server = (SSLServerSocket) WebExec.sslContext().getServerSocketFactory().createServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (SSLSocket s = (SSLSocket) server.accept()) {
					s.startHandshake();
				} catch (IOException e) {
					// a connection that ends in the handshake ends only itself
				}
			}
		}, "central-manager");
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
