package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.view.beans.CommandBean;

/**
 * A UI service that can show the device commands for pending create, update and delete
 * operations without persisting them.
 */
public interface UIPreviewServiceInterface {

	public Object preview(CommandBean[] commands) throws Exception;
}
