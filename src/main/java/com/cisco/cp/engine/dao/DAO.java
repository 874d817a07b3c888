package com.cisco.cp.engine.dao;

/**
 * Interface DAO is used for specifying base method for Data Access Object
 * API.
 * 
 * All the D.A.O.classes of applications shall implement this interface.
 */
public interface DAO {

	/**
	 * The data model class this D.A.O. reads or writes; null where it has no single one
	 * (implementations that serve one data model override this).
	 */
	default Class getSupportedDatamodel() {
		return null;
	}
}
