package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Serializable. The severity field holds a syslog level and is converted to X.733 only when read.
 */
public class Notification implements Serializable {

    private String		dev_id;
    private String		dev_name;
    private String		dev_type;
    private String		dev_model;
    private int			severity;
    private String[]		group;
    private Operation		operation;
    private String		licline_id;
    private String		storeName;
    private long		storeIndex;
    private String		comment;
    private String		fname;
    private String		message;
    private Date		time_stamp;

    /**
     * Values follow X.733 ordering, most severe first. getValue returns the number in parentheses,
     * not the syslog level stored in the notification.
     */
    public static enum X733Severity {
	CRITICAL  (0), // Syslog emergencies & alerts
	MAJOR     (1), // Syslog criticals
	MINOR     (2), // Syslog errors
	WARNING   (3), // Syslog warnings
	INFO      (4), // Syslog notices and informationals
	INDETERMINATE (5); // Syslog debugs and unknown levels

	private int data;
	X733Severity(int value) {
	    data = value;
	}
	public int getValue() {
	    return data;
	}
    }

    /**
     * Serialized by name, so renaming or removing a constant breaks receivers built against the
     * old set.
     */
    public static enum Operation {
	/**
	 * LICENSE OPERATIONS:
	 */
	CORRUPT,		// When License getting corrupt
	CORRUPT_RECOVERED,	// When it may get recover automatically on subsequesnt sync
	CORRUPT_NOT_RECOVERED,	// When it may get recover automatically on subsequesnt sync but for MANY attempts; Report to user
	INSTALL,		// When license get installed in device
	CLEAR,			// When we clear a/many license(s)
	REVOKE,			// When even getting revoked on the live licensing server
	ANNOTATE,		// When we annotate a license
	LOADEXHAUSTED,		// Usage Count exhausted or license purged from device
	EULAACCEPTED,		// When EULA gets accepted

	/**
         * ALARM OPERATIONS:
	 */
	EXPIRING,		// When license(s) tend to expire
	EXPIRED,		// When license(s) are expired
	MISSING,		// When no license features are present in device
	NOT_ENFORCED,		// When license is present for device but is not enforced.


	/**
	 * DEVICE STATE OPERATIONS:
	 */
	AGENT_STATE,		// When Agent on the device is restarted or enabled.
	AGENTOFF,		// When Agent on device is disabled
	EXPIRE,			// When Trustpoint/PKI entries expires.
	DISCONNECTED,		// When we are disconnected to device
	CONNECTED,		// When we get connected to device

	/**
	 * BASIC DEVICE MGMT OPERATIONS:
	 */
	DEVICE_ADD,		// When new device in created in CLM and added in DB
	DEVICE_DELETE,		// When a device is deleted from the DB

	/**
	 * JOB CANCELLATION/FAILED_RECOVERABLE OPERATIONS:
	 */
	JOB_CANCELLED, 		// When a license management job (install, active etc...) is CANCELLED by user
	JOB_FAILED, 		// When a license management job (install, active etc...) FAILED due to recoverable condition (e.g. - CFS)

	/**
	 * LIVE/INVENTORY CONNECTIVITY RECOVERY:
	 */
	CONNECTION_RECOVERED, 		// Device connectivity is recovered automatically
	CONNECTION_RECOVERED_WITH_SWITCH,		// Device connectivity is recovered automatically with transport switch
	CONNECTION_NOT_RECOVERED 		// Device connectivity is not recovered automatically
    }

    /**
     * Maps the stored syslog level to X.733: 0 and 1 give CRITICAL, 2 MAJOR, 3 MINOR, 4 WARNING,
     * and 5 and 6 INFO. Seven, negatives or any other value give INDETERMINATE.
     */
    private X733Severity convertSevSyslogToX733() {

	if (severity == 0 || severity == 1)  {
	    return X733Severity.CRITICAL;
	} else if (severity == 2) {
	    return X733Severity.MAJOR;
	} else if (severity == 3) {
	    return X733Severity.MINOR;
	} else if (severity == 4) {
	    return X733Severity.WARNING;
	} else if (severity == 5 || severity == 6) {
	    return X733Severity.INFO;
	} else {
	    return X733Severity.INDETERMINATE;
	}
    }

    /**
     * Stamps the current time; the message stays null until set.
     */
    public Notification() {
	setMessage(null);
	setTimeStamp(Calendar.getInstance().getTime());
    }

    public Notification(String msg, Date time) {
	setMessage(msg);
	setTimeStamp(time);
    }

    /**
     * Argument order differs from the other 14-argument constructor: here message and time come
     * first, model precedes type, and fname precedes storeName. The two differ in where the Date
     * sits, which is what keeps the overloads distinct.
     */
    public Notification(String msg, Date time,
			String deviceid, String dev_name,
			String dev_model, String dev_type,
			int severity, String[] group,
			Operation operation, String licline_id, 
			String fname, String storeName, long storeIndex,
			String comment) {

        this.message = msg;
        this.time_stamp = time;
        this.dev_id = deviceid;
        this.dev_name = dev_name;
        this.dev_model = dev_model;
	this.severity = severity;
	this.group = group;
	this.operation = operation;
	this.licline_id = licline_id;
	this.fname = fname;
	this.storeName = storeName;
	this.storeIndex = storeIndex;
	this.comment = comment;
	this.dev_type = dev_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getTimeStamp() {
        return time_stamp;
    }

    public void setTimeStamp(Date time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeviceId() {
        return dev_id;
    }

    public void setDeviceId(String deviceid) {
        this.dev_id = deviceid;
    }

    public String getDeviceModel() {
        return dev_model;
    }

    public void setDeviceModel(String deviceModel) {
        this.dev_model = deviceModel;
    }

    public String getDeviceName() {
        return dev_name;
    }

    public void setDeviceName(String deviceName) {
        this.dev_name = deviceName;
    }

    public String getDeviceType() {
        return dev_type;
    }

    public void setDeviceType(String dev_type) {
        this.dev_type = dev_type;
    }

    public String getFeatureName() {
        return fname;
    }

    public void setFeatureName(String fname) {
        this.fname = fname;
    }

    /**
     * Returns the stored array itself, so changes by the caller show in this notification.
     */
    public String[] getGroup() {
        return group;
    }

    public void setGroup(String[] group) {
        this.group = group;
    }

    public String getLiclineId() {
        return licline_id;
    }

    public void setLiclineId(String licline_id) {
        this.licline_id = licline_id;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * Severity is not symmetric: setSeverity stores a syslog level, and this returns the converted
     * X.733 value. For example, setSeverity(3) gives MINOR, whose getValue is 2.
     */
    public X733Severity getSeverity() {
	return convertSevSyslogToX733();
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public long getStoreIndex() {
        return storeIndex;
    }

    public void setStoreIndex(long storeIndex) {
        this.storeIndex = storeIndex;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Takes type before model and places message and time last. A call that mixes up the orders of
     * the two constructors still compiles when only String arguments are swapped.
     */
    public Notification(String dev_id, String dev_name,
                        String dev_type, String dev_model,
                        int severity, String[] group,
                        Operation operation, String licline_id,
                        String storeName, long storeIndex,
                        String comment, String fname,
                        String message, Date time_stamp) {
	
    this.dev_id = dev_id;
    this.dev_name = dev_name;
    this.dev_type = dev_type;
    this.dev_model=dev_model;
    this.severity=severity;
    this.group=group;
    this.operation=operation;
    this.licline_id=licline_id;
    this.storeName=storeName;
    this.storeIndex=storeIndex;
    this.comment=comment;
    this.fname=fname;
    this.message=message;
    this.time_stamp=time_stamp;

}    
}
