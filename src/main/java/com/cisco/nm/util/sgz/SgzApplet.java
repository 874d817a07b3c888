/*
 * Routes platform operations (sockets, URL streams, files, images, frames, printing, processes,
 * system properties and JavaScript calls) either to the standard Java calls or to the EnvIf stored
 * in the static _Env field. Most methods fall back to the plain library call when _Env is null;
 * the rest delegate to _Env unconditionally. Package-level static fields hold the shared state,
 * and subclasses supply the four lifecycle methods.
 */
package com.cisco.nm.util.sgz;

import java.applet.Applet;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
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
import java.net.FileNameMap;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;

public abstract class SgzApplet
{
	/**
	 * Subclasses implement these lifecycle methods; this class does not extend Applet, and the
	 * Applet instance is held separately in _OuterApplet.
	 */
	public abstract void init();
	public abstract void start();
	public abstract void stop();
	public abstract void destroy();

	// Drawing hooks; they do nothing unless overridden
	public void paint(Graphics g) { }
	public void repaint() { }
	public void repaint(long tm) { }
	public void repaint(int x, int y, int width, int height) { }
	public void repaint(long tm, int x, int y, int width, int height) { }
	public void update(Graphics g) { }

	public static Applet getEffectiveApplet()
	{
		// Returns whatever package code stored in _OuterApplet, which is null until it is
		// assigned.
		return _OuterApplet;
	}

	public static String getCacheDir()
	{
		return _CacheDir;
	}

	public static Exception getCacheException()
	{
		return _CacheException;
	}

	public static void exit(int status)
	{
		// With no environment installed, this terminates the JVM directly; otherwise the
		// environment handles the exit.
		if (_Env == null)
			System.exit(status);
		else
			_Env.exit(status);
	}

	public static InputStream getInputStreamFromURLConnection(URLConnection conn) throws IOException
	{
		if (_Env == null)
			return conn.getInputStream();

		return _Env.getInputStreamFromURLConnection(conn);
	}

	public static OutputStream getOutputStreamFromURLConnection(URLConnection conn) throws IOException
	{
		if (_Env == null)
			return conn.getOutputStream();

		return _Env.getOutputStreamFromURLConnection(conn);
	}

	public static Socket createSocket(String host, int port) throws IOException
	{
		if (_Env == null)
			return new Socket(InetAddress.getByName(host), port);

		return _Env.createSocket(host, port);
	}

	public static Socket socketAccept(ServerSocket socket) throws IOException
	{
		if (_Env == null)
			return socket.accept();

		return _Env.socketAccept(socket);
	}

	public static InetAddress getLocalHost() throws UnknownHostException
	{
		if (_Env == null)
			return InetAddress.getLocalHost();

		return _Env.getLocalHost();
	}

	public static Image loadImage(Class clazz, String name)
	{
		if (_Env == null)
			return Toolkit.getDefaultToolkit().getImage(clazz.getResource(name));

		// relative names are resolved against the class's package directory
		if (name.charAt(0) != '/')
		{
			String dir = clazz.getName().replace('.', '/');
			int p = dir.lastIndexOf('/');
			if (p > -1)
				name = dir.substring(0, p+1) + name;
		}

		return _Env.loadImage(name);
	}
	
	public static Frame createFrame()
	{
		// There is no null fallback here, nor in createDialog, fileExists, the file stream
		// factories, getBrowserAppName or callJavaScript, so _Env must be installed before any of
		// them is called.
		return _Env.createFrame();
	}
	
	public static Dialog createDialog(Frame parent)
	{
		return _Env.createDialog(parent);
	}

	public static boolean fileExists(File f)
	{
		return _Env.fileExists(f);
	}

	public static String[] fileList(File f)
	{
		if (_Env == null)
			return f.list();

		return _Env.fileList(f);
	}

	public static boolean fileDelete(File f)
	{
		if (_Env == null)
			return f.delete();

		return _Env.fileDelete(f);
	}

	public static boolean fileMkdirs(File f)
	{
		if (_Env == null)
			return f.mkdirs();

		return _Env.fileMkdirs(f);
	}

	public static FileInputStream createFileInputStream(File f) throws FileNotFoundException
	{
		return _Env.createFileInputStream(f);
	}

	public static FileOutputStream createFileOutputStream(File f) throws IOException
	{
		return _Env.createFileOutputStream(f);
	}

	public static String getSystemProperty(String key)
	{
		if (_Env == null)
			return System.getProperty(key);

		return _Env.getSystemProperty(key);
	}

	public static String getBrowserAppName()
	{
		return _Env.getBrowserAppName();
	}

	public static Object callJavaScript(String method, Object[] params)
	{
		return _Env.callJavaScript(method, params);
	}

	public static PrintJob getPrintJob(Toolkit toolkit, Frame frame, String jobtitle, Properties props)
	{
		if (_Env == null)
			return toolkit.getPrintJob(frame, jobtitle, props);

		return _Env.getPrintJob(toolkit, frame, jobtitle, props);
	}
	
	public static Process exec(String[] cmdarray, String[] envp) throws IOException
	{
		if (_Env == null)
			return Runtime.getRuntime().exec(cmdarray, envp);
	
		return _Env.exec(cmdarray, envp);
	}
	
	public static FileNameMap registerJavaScriptCallHandler(FileNameMap h)
	{
		// Swaps in the new handler and returns the previous one so a caller can restore it later;
		// a null argument is stored as given.
		FileNameMap oh = _JavaScriptCallHandler;
		_JavaScriptCallHandler = h;
		return oh;
	}

	/**
	 * These are package-private statics shared by all callers of this class; within this class
	 * only _JavaScriptCallHandler is ever assigned.
	 */
	static Applet _OuterApplet;
	static String _CacheDir;
	static Exception _CacheException;
	/**
	 * A null value selects the standard-library path in every method that checks it.
	 */
	static EnvIf _Env;
	static FileNameMap _JavaScriptCallHandler;
}
