/*
 * Holds one immutable audit record of a user operation: who ran it, its start and end times,
 * whether it succeeded or failed, a message and a description of what it affected. The constructor
 * sets every field once and the class exposes only getters, so a record never changes after it is
 * built.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

public class AuditTrail implements Serializable {
    public enum OperationStatus {
        SUCCESS,
        FAILURE
    }
    
    public AuditTrail(String user, String operation, Date start, Date end, 
            OperationStatus status, String msg, String affected) {
        // The id is the current time in milliseconds, a dash and the user, for example
        // "1700000000000-admin"; two records for the same user made in the same millisecond get
        // the same id, and a null user yields a "-null" suffix.
        m_id = System.currentTimeMillis() + "-" + user;
        m_user = user;
        m_start_time = start;
        m_end_time = end;
        m_operation = operation;
        m_operation_status = status;
        m_msg = msg;
        m_affected = affected;
    }
    
    public String getID() {
        return m_id;
    }
    public String getUser() {
        return m_user;
    }
    public String getOperation() {
        return m_operation;
    }
    public Date getStartTime() {
        return m_start_time;
    }
    public Date getEndTime() {
        return m_end_time;
    }
    public OperationStatus getOperationStatus() {
        return m_operation_status;
    }
    public String getAffected() {
        return m_affected;
    }
    public String getMessage() {
        return m_msg;
    }
    
    private String m_id;
    private String m_user;
    private Date m_start_time;
    private Date m_end_time;
    private String m_operation;
    private OperationStatus m_operation_status;
    private String m_msg;
    private String m_affected;
}
