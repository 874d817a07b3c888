/*
 * Accumulates transfer statistics for one transport service. The totals add up each call's bytes
 * and elapsed milliseconds, the max fields keep the largest value seen, and the last elapsed time
 * is overwritten on every call. Nothing resets the values, so they cover the object's whole
 * lifetime, and toString renders them as indented log lines.
 */
package com.cisco.ipce.ui;

public class DCSXTransportStats 
{
	private long	_totalBytesSent = 0;
	private long	_totalBytesReceived = 0;
	private long	_totalElapsedTime = 0;

	private long	_maxCommandsNumber = 0;	
	private long	_maxLengthSent = 0;		
	private long	_maxLengthReceived = 0;	
	private long	_maxElapsedTime = 0;	
	private long	_lastElapsedTime = 0;

	public void addTotalBytesSent(long totalBytesSent)
	{
		_totalBytesSent += totalBytesSent;
	}

	public void addTotalBytesReceived(long totalBytesReceived)
	{
		_totalBytesReceived += totalBytesReceived;
	}

	public void addTotalElapsedTime(long elapsedTime)
	{
		_totalElapsedTime += elapsedTime;
	}

	/**
	 * Keeps the larger of the stored and given values, so a smaller value leaves the field
	 * unchanged; for example, 3 followed by 2 leaves 3.
	 */
	public void setMaxCommandsNumber(long commandsNumber)
	{
		if ( _maxCommandsNumber < commandsNumber )
			_maxCommandsNumber = commandsNumber;
	}

	public void setMaxLengthSent(long lengthSent)
	{
		if ( _maxLengthSent < lengthSent )
			_maxLengthSent = lengthSent;
	}

	public void setMaxLengthReceived(long lengthReceived)
	{
		if ( _maxLengthReceived < lengthReceived )
			_maxLengthReceived = lengthReceived;
	}

	/**
	 * Unlike the other max setters, this also records the latest value unconditionally, so a 50 ms
	 * call after a 200 ms one leaves the max at 200 and the last at 50.
	 */
	public void setMaxElapsedTime(long elapsedTime)
	{
		if ( _maxElapsedTime < elapsedTime )
			_maxElapsedTime = elapsedTime;
		_lastElapsedTime = elapsedTime;
	}

	public String toString() 
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n -. _totalBytesSent="+_totalBytesSent);
		stringBuffer.append("\n -. _totalBytesReceived="+_totalBytesReceived);
		stringBuffer.append("\n -. _totalElapsedTime(ms)="+_totalElapsedTime);
		stringBuffer.append("\n -. _maxCommandsNumber="+_maxCommandsNumber);
		stringBuffer.append("\n -. _maxLengthSent="+_maxLengthSent);
		stringBuffer.append("\n -. _maxLengthReceived="+_maxLengthReceived);
		stringBuffer.append("\n -. _maxElapsedTime(ms)="+_maxElapsedTime);
		stringBuffer.append("\n -. _lastElapsedTime(ms)="+_lastElapsedTime);
		return stringBuffer.toString();
   }
}
