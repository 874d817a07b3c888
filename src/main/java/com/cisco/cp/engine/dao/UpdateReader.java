/*
 * A DAO that updates a single ManagedResource and can throw DataAccessException.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;

public interface UpdateReader extends DAO {
	public void updateManagedResource(ManagedResource managedResource) throws DataAccessException;
}
