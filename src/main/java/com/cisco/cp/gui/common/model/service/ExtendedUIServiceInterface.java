package com.cisco.cp.gui.common.model.service;

import java.util.List;

/**
 * A UIServiceInterface that can also delete several items at once.
 */
public interface ExtendedUIServiceInterface extends UIServiceInterface {

	public boolean deleteItems(List itemList) throws Exception;
}
