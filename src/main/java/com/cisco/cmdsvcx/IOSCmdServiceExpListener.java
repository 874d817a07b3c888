/*
 * Callback that receives each IOSCmdServiceException a command service reports.
 */
package com.cisco.cmdsvcx;

public interface IOSCmdServiceExpListener {
	public void exceptionOccurred(IOSCmdServiceException e);
}
