/*
 * Redirects System.out and System.err into one file and later puts back the streams that were
 * current when the singleton was built. getInstance lazily creates the single instance.
 * logConsoleOutErr opens the file and swaps both streams. restoreConsoleOutErr swaps them back and
 * closes the file.
 */
package com.cisco.cp.logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class CPConsoleLogger {
	private static final CPPLogger _cpLogger = new CPPLogger(
												"com.cisco.cp.logger.CPConsoleLogger");

	public static final String _DEFAULT_CONSOLE_LOG_NAME = "_cpconsole.log";

	private String _consoleLogName = _DEFAULT_CONSOLE_LOG_NAME;
	private File _consoleLogFile = null;

	/**
	 * These are captured at construction rather than at redirection, so a restore returns to
	 * whatever streams were installed when getInstance first ran.
	 */
	private PrintStream _oldOut = System.out;
	private PrintStream _oldErr = System.err;
	private PrintStream _printStream = null;

	private static CPConsoleLogger _SINGLETON = null;

	private CPConsoleLogger() { }
	public static CPConsoleLogger getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new CPConsoleLogger();
		}
		return _SINGLETON;
	}

	public String getConsoleLogName() {
		return _consoleLogName;
	}
	/**
	 * A new name only takes effect on the next redirection after a restore, because an already
	 * open stream is reused.
	 */
	public void setConsoleLogName(String consoleLogName) {
		if (null != consoleLogName) {
			this._consoleLogName = consoleLogName;
		}
	}

	public boolean logConsoleOutErr() {
		boolean status = true;

		_cpLogger.start("CPConsoleLogger.logConsoleOutErr");

		try {	
			if (null == this._consoleLogFile) {
				this._consoleLogFile = new File(this._consoleLogName);
			}

			// While already redirected, this block is skipped and the call returns true without
			// reopening. FileOutputStream truncates an existing file.
			if (null == this._printStream) {
				this._printStream = new PrintStream(
					new BufferedOutputStream(
					new FileOutputStream
							(this._consoleLogName)), true);
			
				// Flushing first makes text still buffered in the old stream come out before the
				// switch.
				System.out.flush();
				System.setOut(this._printStream);
			
				System.err.flush();
				System.setErr(this._printStream);
			}
		}
		catch (Exception exp) {
			status = false;
			_cpLogger.error("-X logConsoleOutErr.exp=" + exp);
			_cpLogger.abort("CPConsoleLogger.logConsoleOutErr");
			return status;
		}

		_cpLogger.stop("CPConsoleLogger.logConsoleOutErr");
		return status;
	}

	public boolean restoreConsoleOutErr() {
		boolean status = true;

		_cpLogger.start("CPConsoleLogger.restoreConsoleOutErr");
			
		try {
			System.setOut(this._oldOut);
			System.setErr(this._oldErr);
		}
		catch (Exception exp) {
			status = false;
			_cpLogger.error("-X restoreConsoleOutErr.exp=" + exp);
			_cpLogger.abort("CPConsoleLogger.restoreConsoleOutErr");
			return status;
		}
		finally {
			// This also runs after the catch returns, so the file is closed and both fields
			// cleared, letting the next redirection open a fresh file.
			if (null != this._printStream) {
				try {
					this._printStream.close();
				}
				catch (Exception exp) {} // ignore
				finally {
					this._printStream =null;
					this._consoleLogFile = null;
				}
			}
		}

		_cpLogger.stop("CPConsoleLogger.restoreConsoleOutErr");
		return status;
	}
}
