/*
 * Declares one method per operation that reaches outside the program: exiting, URL streams,
 * sockets, local host lookup, images, AWT windows, files, system properties, page scripts,
 * printing and processes. An installed implementation can then carry out each one its own way. The
 * interface holds no state and needs no order of calls.
 */
package com.cisco.nm.util.sgz;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * The environment SgzApplet delegates to when one is installed (for example a browser sandbox):
 * sockets, files, images, windows, printing, processes and page scripting.
 */
interface EnvIf
{
	void exit(int status);
	InputStream getInputStreamFromURLConnection(URLConnection conn) throws IOException;
	OutputStream getOutputStreamFromURLConnection(URLConnection conn) throws IOException;
	Socket createSocket(String host, int port) throws IOException;
	/**
	 * Takes the server socket rather than a connected socket, so the implementation itself
	 * performs the accept.
	 */
	Socket socketAccept(ServerSocket socket) throws IOException;
	InetAddress getLocalHost() throws UnknownHostException;
	Image loadImage(String name);
	Frame createFrame();
	Dialog createDialog(Frame parent);
	boolean fileExists(File f);
	String[] fileList(File f);
	boolean fileDelete(File f);
	boolean fileMkdirs(File f);
	FileInputStream createFileInputStream(File f) throws FileNotFoundException;
	FileOutputStream createFileOutputStream(File f) throws IOException;
	String getSystemProperty(String key);
	String getBrowserAppName();
	Object callJavaScript(String method, Object[] params);
	/**
	 * Parameters follow Toolkit.getPrintJob(Frame, String, Properties), with the toolkit to call
	 * it on passed first.
	 */
	PrintJob getPrintJob(Toolkit toolkit, Frame frame, String jobtitle, Properties props);
	/**
	 * Parameters follow Runtime.exec(String[], String[]): the command and its arguments, then the
	 * environment.
	 */
	Process exec(String[] cmdarray, String[] envp) throws IOException;
}
