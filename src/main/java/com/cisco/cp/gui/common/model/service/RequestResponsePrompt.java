/*
 * Passes PromptData between two parties through two blocking queues that share one lock. Each
 * send-and-reply call puts its prompt on one queue and then waits for an item on the other. Each
 * add wakes every waiter on the lock, and each getter keeps waiting until its own queue has an
 * item or its timeout runs out.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.view.beans.PromptData;
import com.cisco.cp.logger.CPLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestResponsePrompt {
	
	private static final CPLogger cpLogger = new CPLogger(
		"com.cisco.cp.gui.common.model.service.RequestResponsePrompt");
	
	/**
	 * Filled by sendBackendPromptAndGetReplyPrompt and drained by sendUIPromptAndGetReplyPrompt.
	 */
	protected 	BlockingQueue<PromptData> backendQueue = new LinkedBlockingQueue<PromptData>();
	
	/**
	 * Filled by sendUIPromptAndGetReplyPrompt and sendUIPrompt, and drained by
	 * sendBackendPromptAndGetReplyPrompt and getUIResponsePrompt.
	 */
	protected  	BlockingQueue<PromptData> uiQueue = new LinkedBlockingQueue<PromptData>();
	
	protected   String featureName=""; 
	
	protected	Object lock = new Object();
	
	/**
	 * Wait limits are in milliseconds, so 60000 means a getter gives up after one minute with
	 * InterruptedException.
	 */
	protected 	int UITIMEOUT = 60000;
	
	protected   int BACKENDTIMEOUT = 60000;

	
	
	public PromptData sendUIPromptAndGetReplyPrompt(PromptData data)
	throws InterruptedException {
		PromptData responseData = null;
		
		// The prompt is queued before waiting, and an item already waiting on backendQueue is
		// returned at once as the reply.
		addItemOnUIQueue(data);
		
		responseData = getItemFromBackendQueue();
		
		return responseData;
	}

	public PromptData sendBackendPromptAndGetReplyPrompt(PromptData data)
	throws InterruptedException {
		PromptData responseData = null;
		
		addItemOnBackendQueue(data);
		
		responseData = getItemFromUIQueue();
		
		return responseData;
	}

	public PromptData getUIResponsePrompt()
	throws InterruptedException {
		PromptData responseData = null;
		
		responseData = getItemFromUIQueue();
		
		return responseData;
	}

	
	private PromptData getItemFromUIQueue()
	throws InterruptedException {
		PromptData data = null;
		
		// A notifyAll on the shared lock may be meant for the other queue, so the wait repeats
		// until an item arrives. A queue still empty when the timeout runs out is reported as an
		// InterruptedException. Every removal in this class happens under the lock, so take()
		// finds the item the size check saw.
		synchronized (lock) {
			long deadline = System.currentTimeMillis() + UITIMEOUT;
			while(uiQueue.size() == 0) {
				long remaining = deadline - System.currentTimeMillis();
				if(remaining <= 0) {
					throw new InterruptedException();
				}
				lock.wait(remaining);
			}
			data = uiQueue.take();
		}
		
		return data;
	}
	
	private PromptData getItemFromBackendQueue()
	throws InterruptedException {
		PromptData data = null;
		
		synchronized (lock) {
			long deadline = System.currentTimeMillis() + BACKENDTIMEOUT;
			while(backendQueue.size() == 0) {
				long remaining = deadline - System.currentTimeMillis();
				if(remaining <= 0) {
					throw new InterruptedException();
				}
				lock.wait(remaining);
			}
			data = backendQueue.take();
		}
		
		return data;
	}

	private void addItemOnUIQueue(PromptData data) {
		// The item is queued before notifyAll, and notifyAll needs the lock held, so a waiter
		// woken here finds it when it rechecks the queue size.
		uiQueue.add(data);
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	private void addItemOnBackendQueue(PromptData data) {
		backendQueue.add(data);
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void sendUIPrompt(PromptData data) {
		addItemOnUIQueue(data);
	}

	public String getStringFormat(PromptData data) {
		// Throws NullPointerException when getPromptData returns null.
		return " OP Code " + data.getOpState() + "  Data value"
				+ data.getPromptData().toString();
	}

}
