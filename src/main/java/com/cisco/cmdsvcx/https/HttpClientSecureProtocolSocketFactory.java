package com.cisco.cmdsvcx.https;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ControllerThreadSocketFactory;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Secure socket factory for http connections. It uses a single trust store
 * that is used for all hosts the application communicates with.
 * 
 *
 */
public class HttpClientSecureProtocolSocketFactory implements SecureProtocolSocketFactory {
	
	private boolean _isHostTrusted = false;
	
	public HttpClientSecureProtocolSocketFactory(String securedKeyStorePath){
		this(securedKeyStorePath, false);
	}
	
	public HttpClientSecureProtocolSocketFactory(String securedKeyStorePath, boolean isTrustedHost) {
		SSLContextManager.setSecureKeyStorePath(securedKeyStorePath);
		_isHostTrusted = isTrustedHost;
	}
	
	public void setHostTrusted(boolean isTrusted){
		_isHostTrusted = isTrusted;
	}
	
	/**
	 * Create an {@link Socket} instance that is equivalent to this default SSL protocol socket factory. 
	 */
	public Socket createSocket (Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
		SSLContext sslContext = SSLContextManager.getSharedContextForHost(host, _isHostTrusted);
		Socket s = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// make sure SSLv2Hello enabled
		enableProtocols(s);
		return s;
	}

	/**
	 * create a socket connection for the specified host name, port, local host name, local port
	 */
	public Socket createSocket (String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		SSLContext sslContext = SSLContextManager.getSharedContextForHost(host, _isHostTrusted);
		Socket s = sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
		// make sure SSLv2Hello enabled
		enableProtocols(s);
		return s;
	}

	/**
	 * Create a the socket for specified name, port, local host name, local port, connection parameters.
	 */
	public Socket createSocket (String host, int port, InetAddress localHost, int localPort, HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException{
		if (params == null) {
			throw new IllegalArgumentException("Parameters may not be null");
		}

		int timeout = params.getConnectionTimeout();
		if (timeout == 0) {
			Socket s = createSocket(host, port, localHost, localPort);
			// make sure SSLv2Hello enabled
			enableProtocols(s);
			return s;
		} 
		
		Socket s = ControllerThreadSocketFactory.createSocket(this, host, port, localHost, localPort, timeout);
		// make sure SSLv2Hello enabled
		enableProtocols(s);
		return s;
	}

	/**
	 * create the socket for the specified host name and port.
	 */
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		 SSLContext sslContext = SSLContextManager.getSharedContextForHost(host);
		 Socket s = sslContext.getSocketFactory().createSocket(host, port);
		 // make sure SSLv2Hello enabled
		 enableProtocols(s);
		 return s;
	}

	/**
	 * Keeps the platform's enabled protocols and adds SSLv2Hello where supported.
	 */
	private static void enableProtocols(Socket s) {
		if (!(s instanceof SSLSocket)) {
			return;
		}
		SSLSocket sslSocket = (SSLSocket)s;
		List enabled = new ArrayList(Arrays.asList(sslSocket.getEnabledProtocols()));
		List supported = Arrays.asList(sslSocket.getSupportedProtocols());
		String[] legacy = new String[]{"SSLv2Hello"};
		for (int i = 0; i < legacy.length; i++) {
			if (supported.contains(legacy[i]) && !enabled.contains(legacy[i])) {
				enabled.add(legacy[i]);
			}
		}
		sslSocket.setEnabledProtocols((String[])enabled.toArray(new String[enabled.size()]));
	}

}
