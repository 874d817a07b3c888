/*
 * A DAO that receives DAOErrorInfo and returns a boolean.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;

public interface DAOErrorHandler extends DAO {
	public boolean handleError(DAOErrorInfo errorInfo) throws DataAccessException;
}
