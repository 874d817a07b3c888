/*
 * Accumulates transport metrics for NMTransportService. The add methods sum values across calls,
 * the setMax methods keep the largest value seen, and toString formats all seven fields for the
 * printed report.
 */
package com.cisco.cmdsvcx.ui;

public class NMTransportStats {

	/**
	 * Every counter starts at zero, and no method resets one, so an instance covers its whole
	 * lifetime.
	 */
	private long _totalBytesSent = 0;
	private long _totalBytesReceived = 0;
	private long _totalElapsedTime = 0;
	private long _maxCommandsNumber = 0;
	private long _maxLengthSent = 0;
	private long _maxLengthReceived = 0;
	private long _maxElapsedTime = 0;

	public NMTransportStats() {

	}

	public void addTotalBytesSent(long totalBytesSent) {
		_totalBytesSent += totalBytesSent;
	}

	public void addTotalBytesReceived(long totalBytesReceived) {
		_totalBytesReceived += totalBytesReceived;
	}

	public void addTotalElapsedTime(long elapsedTime) {
		_totalElapsedTime += elapsedTime;
	}

	public void setMaxCommandsNumber(long commandsNumber) {
		// A strict less-than comparison means equal values leave the field unchanged and negative
		// inputs never replace the starting zero; the other setMax methods follow the same rule.
		if (_maxCommandsNumber < commandsNumber) {
			_maxCommandsNumber = commandsNumber;
		}
	}

	public void setMaxLengthSent(long lengthSent) {
		if (_maxLengthSent < lengthSent) {
			_maxLengthSent = lengthSent;
		}
	}

	public void setMaxLengthReceived(long lengthReceived) {
		if (_maxLengthReceived < lengthReceived) {
			_maxLengthReceived = lengthReceived;
		}
	}

	public void setMaxElapsedTime(long elapsedTime) {
		if (_maxElapsedTime < elapsedTime) {
			_maxElapsedTime = elapsedTime;
		}
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n -. _totalBytesSent=" + _totalBytesSent);
		stringBuffer.append("\n -. _totalBytesReceived=" + _totalBytesReceived);
		stringBuffer.append("\n -. _totalElapsedTime(ms)=" + _totalElapsedTime);
		stringBuffer.append("\n -. _maxCommandsNumber=" + _maxCommandsNumber);
		stringBuffer.append("\n -. _maxLengthSent=" + _maxLengthSent);
		stringBuffer.append("\n -. _maxLengthReceived=" + _maxLengthReceived);
		stringBuffer.append("\n -. _maxElapsedTime(ms)=" + _maxElapsedTime);

		return stringBuffer.toString();
	}
}
