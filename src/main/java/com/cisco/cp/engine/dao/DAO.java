package com.cisco.cp.engine.dao;

/**
 * Interface DAO is used for specifying base method for Data Access Object
 * API.
 * 
 * All the D.A.O.classes of applications shall implement this interface.
 */
public interface DAO {

}
