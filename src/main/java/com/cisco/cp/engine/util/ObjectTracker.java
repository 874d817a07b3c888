package com.cisco.cp.engine.util;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * Tracks an operation on a managed resource through its OID, runtime class name and device OID, so
 * the resource can be looked up again from the database by that pair.
 */
public class ObjectTracker {
    private Command.OPERATION_TYPE operationType;
    private com.cisco.cp.engine.datamodel.ManagedResource managedResource;
    private java.lang.Integer managedResourceOID;
    private java.lang.String managedResourceClassName;
    private java.lang.Integer deviceOID;
    private java.lang.Integer OID;

    /**
     * Gets the operationType value for this ObjectTracker.
     * 
     * @return operationType
     */
    public Command.OPERATION_TYPE getOperationType() {
        return operationType;
    }

    /**
     * Sets the operationType value for this ObjectTracker.
     * 
     * @param operation_type
     */
    public void setOperationType(Command.OPERATION_TYPE operation_type) {
        this.operationType = operation_type;
    }

    /**
     * Sets the managed resource for this ObjectTracker.
     * 
     * @param cpObject
     */
    public void setManagedResource(ManagedResource cpObject) {
        this.managedResource = cpObject;
        // Stores the runtime class name, not the declared type. getManagedResource passes it with
        // the OID to find the object by type, so both values must come from the same object.
        this.managedResourceClassName = cpObject.getClass().getName();
        this.managedResourceOID = this.managedResource.getOID();
        // The resource and its device must be non-null. The device OID is taken at this point, and
        // setDeviceOID can change it later without touching the other fields.
        this.deviceOID = this.managedResource.getDevice().getOID();
    }
    
    /**
     * Gets the managed resource for this ObjectTracker.
     * 
     * @return
     * @throws DatabaseException
     */
    public CounterPointObject getManagedResource()
             throws DatabaseException {
        
        // Each call creates a DAO and queries the database. The object given to setManagedResource
        // is never returned, so the result shows the stored state, not that instance.
        CounterPointDBDAO cpDBDao = new CounterPointDBDAO();
        return cpDBDao.findAllByIdAndType(managedResourceOID, getManagedResourceClassName());
    }

    /**
     * Gets the OID value for this ObjectTracker.
     * 
     * @return OID
     */
    public java.lang.Integer getOID() {
        return OID;
    }

    /**
     * Sets the OID value for this ObjectTracker.
     * 
     * @param OID
     */
    public void setOID(java.lang.Integer OID) {
        this.OID = OID;
    }

    public java.lang.Integer getDeviceOID() {
        return deviceOID;
    }
    
    public void setDeviceOID(java.lang.Integer deviceOID) {
        this.deviceOID = deviceOID;
    }
    
    /**
     * Gets the managedResourceOID value for this ObjectTracker.
     * 
     * @return managedResourceOID
     */
    public java.lang.Integer getManagedResourceOID() {
        return managedResourceOID;
    }

    /**
     * Sets the managedResourceOID value for this ObjectTracker.
     * 
     * @param oid
     */
    private void setManagedResourceOID(java.lang.Integer oid) {
        this.managedResourceOID = oid;
    }

    /**
     * Gets the managedResourceClassName value for this ObjectTracker.
     * 
     * @return managedResourceClassName
     */
    public java.lang.String getManagedResourceClassName() {
        return managedResourceClassName;
    }

    /**
     * Sets the managedResourceClassName value for this ObjectTracker.
     * 
     * @param name
     */
    private void setManagedResourceClassName(java.lang.String name) {
        this.managedResourceClassName = name;
    }
}
