package com.cisco.nm.lib.expect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 *    This class is responsible for just keeping the buffered InputStream and OutputStream.
 *
 *    It also has some convenience methods
 */
public class TelnetSocket {
    public TelnetSocket(Socket s) {
	_socket = s;
	try {
	    // Set Socket read timeout.
	    s.setSoTimeout(DEFAULT_TIMEOUT);
	    _in = new BufferedInputStream(_socket.getInputStream());
	    _out = new BufferedOutputStream(_socket.getOutputStream());
	}
	catch (Exception e) {
	    e.printStackTrace();
	    notReady();
	}
    }

    public void close() throws IOException {
	_socket.close();
    }

    public BufferedInputStream input() {
	return _in;
    }

    public BufferedOutputStream output() {
	return _out;
    }

    public boolean isReady() {
	return _isReady;
    }

    public void notReady() {
	_isReady = false;
    }

    private Socket _socket = null;
    private boolean _isReady = true;
    private BufferedInputStream _in = null;
    private BufferedOutputStream _out = null;
    
    public static int DEFAULT_TIMEOUT = 5000;
}
