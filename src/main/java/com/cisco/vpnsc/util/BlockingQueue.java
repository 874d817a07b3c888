/*
 * FIFO queue guarded by the object's monitor: put appends and wakes waiting takers, get blocks
 * until an element exists, and tryGet returns null at once when empty.
 */
package com.cisco.vpnsc.util;

import java.util.LinkedList;

//-------------------------------------------------------
// BlockingQueue -- a thread-safe FIFO queue whose get()
// waits until an element is available
//-------------------------------------------------------

public class BlockingQueue {

    public BlockingQueue() {
	this(0,true);
    }

    public BlockingQueue(int maxSize,boolean discardOldest) {
	mMaxSize = maxSize;
	mDiscardOldest = discardOldest;
	mList = new LinkedList();
    }

    public synchronized void put(Object obj){
	boolean shdAdd = true;
	int     size = mList.size();
	
	// A maxSize of 0 or less means unbounded. When the queue is full and discardOldest is set,
	// head elements are dropped until there is room, so max 3 with [a,b,c] and put d gives
	// [b,c,d]; otherwise the new element is silently dropped.
	if ((mMaxSize > 0) && (size >= mMaxSize)) {
	    if (mDiscardOldest) {
		while (mList.size() >= mMaxSize) mList.removeFirst();
	    } else {
		shdAdd = false;
	    }
	}
	
	if (shdAdd) {
	    mList.add(obj);
	    notifyAll();
	}
    }

    public synchronized void setMaxSize(int maxSize) {
	mMaxSize = maxSize;
    }
    
    public synchronized Object tryGet(){
	if (mList.size() > 0) {
	    return mList.removeFirst();
	}
	else {
	    return null;
	}
    }

    public synchronized Object get() {
	if (mList.size() > 0) {
	    return mList.removeFirst();
	}
	// notifyAll wakes every taker but only one gets the element, so each waiter rechecks in a
	// loop; an interrupt is swallowed and waiting resumes.
	while (mList.size() == 0) {
	    try {
		wait();
	    } catch (Exception e) {}
	}
	return mList.removeFirst();
    }
    private LinkedList mList;
    private int        mMaxSize;
    private boolean    mDiscardOldest;
}
