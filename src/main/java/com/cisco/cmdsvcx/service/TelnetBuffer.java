package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.util.StringUtils;
import com.cisco.nm.lib.expect.TelnetProtocol;

import java.io.IOException;

// -------------------------------------------------------------------
// TelnetBuffer
//
// This class buffers data read from the telnet protocol link.
// Completed lines are collected separately from the current,
// unterminated line; a carriage return moves the cursor back to
// the start of the current line so that later characters overwrite it.
// -------------------------------------------------------------------

class TelnetBuffer
{
	private TelnetProtocol _tp;    // handle to telnet protocol connection
	private int _crsX;             // position of the cursor
	private int _lineCount;
	private StringBuffer _bufferedLines;
	private StringBuffer _currLine;

	TelnetBuffer(TelnetProtocol tp)
	{
		this._tp = tp;
		this._bufferedLines = new StringBuffer();
		this._currLine = new StringBuffer();
	}

	/**
	 * After '\r' the current line is overwritten in place, so "abc\rX" leaves "Xbc".
	 */
	private void putCharIntoBuffer(char ch)
	{
		switch (ch)
		{
			case '\n':
				_bufferedLines.append(_currLine);
				_bufferedLines.append("\n");
				_currLine.setLength(0);
				// Counts every '\n' read and is never reset. readln watches this count.
				_lineCount++;
				break;
			case '\r':
				_crsX = 0;
				break;
			default:
				if (_crsX >= _currLine.length())
				{
					_currLine.setLength(_crsX + 1);
				}
				_currLine.setCharAt(_crsX, ch);
				_crsX++;
		}
	}

	//
	// used by TelnetIOSCmdService to take a single character from
	// telnet line to buffer
	//
	char readChar() throws IOException
	{
		char ch = (char) _tp.readByte();
		putCharIntoBuffer(ch);
		return ch;
	}

	//
	// used by TelnetIOSCmdService to buffer
	// chunks of data until getBufferedLines() is called
	//
	void read() throws IOException
	{
		String s = _tp.readText();
		int n = s.length();
		for (int i = 0; i < n; i++)
		{
			char ch = s.charAt(i);
			putCharIntoBuffer(ch);
		}
	}

	//
	// used by TelnetIOSCmdService to buffer
	// chunks of text up through the next newline
	//
	void readln() throws IOException
	{
		// Reads whole chunks until the line count grows, so text after that newline is buffered
		// too.
		int lc = _lineCount;
		do
		{
			read();
		} while (lc == _lineCount);
	}

	//
	// used by TelnetIOSCmdService to get
	// the current, unterminated line
	//
	String getCurrLine()
	{
		return _currLine.toString();
	}

	//
	// used by prompt handler
	//
	String[] getAllLines()
	{
		return new String[]
		{
			_bufferedLines.toString(), _currLine.toString()
		};
	}

	//
	// used by TelnetIOSCmdService to get
	// buffered lines after prompt
	//
	String getBufferedLines()
	{
		// Drains the completed lines. The current line, which holds any prompt, is kept.
		String s = _bufferedLines.toString();
		_bufferedLines.setLength(0);
		return s;
	}

	//
	// used by TelnetIOSCmdService during login
	// to end the current line and set cursor position to 0
	//
	void newLine()
	{
		// Unlike a '\n' in the stream, this does not raise _lineCount, so it does not count for
		// readln.
		_bufferedLines.append(_currLine);
		_bufferedLines.append("\n");
		_crsX = 0;
		_currLine.setLength(0);
	}

	//
	// used by TelnetIOSCmdService before sending a new
	// command to the device.
	//
	void clear()
	{
		_crsX = 0;
		_currLine.setLength(0);
		_bufferedLines.setLength(0);
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("--------------------------------------------------\n");
		sb.append("|" + _lineCount + ": " + StringUtils.quoted(_bufferedLines.toString()) + "\n");
		sb.append("|" + _crsX + "> " + StringUtils.quoted(_currLine.toString()) + "\n");
		sb.append("--------------------------------------------------\n");
		return sb.toString();
	}

	void print()
	{
		System.out.println(this.toString());
		System.out.println();
	}
}
