/*
 * Polls one named queue roughly once a second on its own thread and passes each received message
 * to the shared session's onMessage. run gets the session through CPJMSQueueHelper, which also
 * attaches a sender and receiver and starts the connection. It then loops until abort clears the
 * run flag.
 */
package com.cisco.cp.jms.queue;

import com.cisco.cp.logger.CPPLogger;

import javax.jms.Message;
import javax.jms.QueueReceiver;

public class CPJMSQueueThread extends Thread {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.jms.queue.CPJMSQueueThread");
	private String _queueName = null;
	private String _threadName = null;
	private int _yieldTime = 1000; // in milli seconds
	/**
	 * Volatile so that abort, called from another thread, is seen by the loop; the current
	 * one-second sleep may still finish first.
	 */
	private volatile boolean _okToRun = true;

	public CPJMSQueueThread(final String queueName) {
		super("CPJMSQueueThread." + queueName);
		_queueName = new String(queueName);
		_threadName = new String("CPJMSQueueThread." + queueName);
	}

	public CPJMSQueueSession getQueueSession() throws Exception {
		return CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_queueName);
	}

	/**
	 * Used for its side effect of creating the session and starting its connection; the returned
	 * session is discarded.
	 */
	public void initQueue() throws Exception {
		CPJMSQueueSession queueSession = getQueueSession();
	}

	public void abort() {
		_okToRun = false;
	}

	public void run() {
		_cpLogger.start(_threadName);

		CPJMSQueueSession queueSession = null;
		QueueReceiver queueReceiver = null;

		try {
			queueSession = getQueueSession();
			queueReceiver = queueSession.getReceiver();
		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueThread.run.exp=" + exp);
			_cpLogger.abort(_threadName);
			return;
		}

		if (null == queueReceiver) {
			_cpLogger.error("-X CPJMSQueueThread.queueReceiver=null");
			_cpLogger.abort(_threadName);
			return;
		}

		int elapsed = 0;
		while (_okToRun) {
			elapsed++;
			
			try {
				// receiveNoWait returns null when the queue is empty, so each pass handles at most
				// one message.
				Message message = queueReceiver.receiveNoWait();
				if (null != message) {
					queueSession.onMessage(message);
					System.out.print("*");
				}
				Thread.sleep(_yieldTime);
			} catch (Exception exp) {
				_cpLogger.error("-X CPJMSQueueThread.run.exp=" + exp);
				try {
					Thread.sleep(_yieldTime);
				} catch (InterruptedException ie) {
				}
			}

			// elapsed counts passes; when it reaches 11 a dot is printed and the count resets,
			// roughly every 11 seconds.
			if (elapsed > 10) {
				elapsed = 0;
				System.out.print(".");
			}
		}
		

		_cpLogger.stop(_threadName);
	}
}
