/*
 * Base status record holding an error code and message, plus two services its subclasses share.
 * One splits the message text for the error code into fault, cause and suggestion lines. The other
 * gives uniform access to a subclass's item array. The constructor tags each instance with an
 * integer type code taken from its runtime class. getItemCount and getStatusItem switch on that
 * code, cast the self-reference to the concrete subclass and read its item array, so a caller can
 * loop count-then-index without knowing the subclass.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * This is the base status object that all status objects in CLM are derived from.
 */

public class Status implements Serializable {
    /**
     * Points back to this object once init runs; the item accessors cast it to reach the subclass
     * getters.
     */
    private Status _status = null;
    
    
    /**
     * Private type codes stored in type; only init assigns them and only the two item accessors
     * read them.
     */
    private static final int STATUS = 0;
    private static final int CLMJOBSTATUS = 1;
    private static final int DEVICESTATUS = 2;
    private static final int GROUPSTATUS = 3;
    private static final int IDSTATUS = 4;
    private static final int LICLINESTATUS = 5;
    private static final int LICENSESTATUS = 6;
    private static final int PAKSTATUS = 7;
    private static final int POLICYSTATUS = 8;
    private static final int PROGRESSSTATUS = 9;
    private static final int REHOSTINFOSTATUS = 10;
    private static final int REPORTSTATUS = 11;
    private static final int SCHEDULESTATUS = 12;
    
    /**
     * Stays -1 when the runtime class matches none of init's checks, which makes getItemCount
     * return 0 and getStatusItem return null.
     */
    private int type = -1;

    /**
     * Key passed to ClmUtils.getErrMsg by getFault, getCause and getSuggestion.
     */
    private int m_error_code;
    private String m_error_message;

    public Status() {
        init();
    }
    
    /**
     * Runs inside the base constructor, where getClass() and instanceof already see the subclass
     * being built, so the tag reflects the final type. The checks run in order and the first match
     * wins. An exact Status gets STATUS; a class that is none of the listed types keeps -1.
     */
    private void init()
    {
        _status = this;
        if(_status instanceof IDStatus) {
            type = IDSTATUS;
        } else if(_status.getClass() == Status.class){
            type = STATUS;
        } else if(_status instanceof ClmJobStatus){
            type = CLMJOBSTATUS;
        } else if(_status instanceof DeviceStatus){
            type = DEVICESTATUS;
        } else if(_status instanceof GroupStatus){
            type = GROUPSTATUS;
        } else if(_status instanceof LicLineStatus){
            type = LICLINESTATUS;
        } else if(_status instanceof LicenseStatus){
            type = LICENSESTATUS;
        } else if(_status instanceof PAKStatus){
            type = PAKSTATUS;
        } else if(_status instanceof PolicyStatus){
            type = POLICYSTATUS;
        } else if(_status instanceof ProgressStatus){
            type = PROGRESSSTATUS;            
        } else if(_status instanceof RehostInfoStatus){
            type = REHOSTINFOSTATUS;            
        } else if(_status instanceof ReportStatus){
            type = REPORTSTATUS;
        } else if(_status instanceof ScheduleStatus){
            type = SCHEDULESTATUS;            
        }
        
    }

    /**
     * Gets the error return code
     *
     * @return the error return code
     */
    public int getErrorCode() {
        return m_error_code;
    }

    /**
     * Sets the error code for this object
     *
     * @param m_error_code the error code for this object
     */
    public void setErrorCode(int m_error_code) {
        this.m_error_code = m_error_code;
    }

    /**
     * Gets the text description of the error code
     *
     * @return the text description of the error code
     */
    public String getErrorMessage() {
        return m_error_message;
    }

    /**
     * Sets the text description of the error return code
     *
     * @param m_error_message the text description of the error return code
     */
    public void setErrorMessage(String m_error_message) {
        this.m_error_message = m_error_message;
    }

    /**
     * Get Fault string
     *
     * @return Fault string
     */
    public String getFault() {
        String retValue  = null;
        int index = 0;
        String faultSug = ClmUtils.getErrMsg(getErrorCode());
        if (faultSug !=null && faultSug.trim().length()>0) {
            // Limit 3 keeps at most three parts, the last holding all remaining lines. Text with
            // lines F, C, S1 and S2 splits into F, C, and S1 and S2 still joined by their newline.
            // getFault takes part 0; a null or blank message, or a blank part, gives null.
            String[] subFauSug = faultSug.split("\\n", 3);
            if ((subFauSug!=null) && (subFauSug.length>=(index + 1))) {
                if (subFauSug[index] !=null && subFauSug[index].trim().length()>0) {
                    // trim also strips a trailing carriage return left behind when lines end with
                    // CR LF.
                    retValue = (subFauSug[index]).trim();
                }
            }
        }
        return retValue;
    }
    /**
     * Get Cause string
     *
     * @return Cause string
     */
    public  String getCause() {
        String retValue  = null;
        // Same parsing as getFault but takes part 1, the second line; a message with no newline
        // has only one part and yields null.
        int index = 1;
        String faultSug = ClmUtils.getErrMsg(getErrorCode());
        if (faultSug!=null && faultSug.trim().length()>0) {
            String[] subFauSug = faultSug.split("\\n", 3);
            if ((subFauSug!=null) && (subFauSug.length>=(index + 1))) {
                if (subFauSug[index] != null && subFauSug[index].trim().length()>0) {
                    retValue = (subFauSug[index]).trim(); 
                }
            }
        }
        return retValue;
    }
    /**
     * Get Suggestion string
     *
     * @return Suggestion string
     */
    public String getSuggestion() {
        String retValue  = null;
        // Takes part 2, which after the limit-3 split is everything from the third line on, so a
        // multi-line suggestion comes back whole, trimmed only at its ends.
        int index = 2;
        String faultSug = ClmUtils.getErrMsg(getErrorCode());
        if (faultSug !=null && faultSug.trim().length()>0) {
            String[] subFauSug = faultSug.split("\\n", 3);
            if ((subFauSug!=null) && (subFauSug.length>=(index + 1))) {
                if (subFauSug[index] !=null && subFauSug[index].trim().length()>0) {
                    retValue = subFauSug[index].trim();
                }
            }
        }
        return retValue;
    }
    
    /**
     * Returns the length of the subclass's item array, or 0 when that array is null or the type
     * has no case here. Plain Status, PolicyStatus, ProgressStatus, ReportStatus and untagged
     * classes all give 0.
     */
    public int getItemCount() {
        int ct = 0;
        switch (type) {
        case CLMJOBSTATUS:
            ClmJobStatus u1 = (ClmJobStatus) _status;
            {
                ClmJobStatusItem uiArray[] = u1.getClmJobStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case DEVICESTATUS:
            DeviceStatus u2 = (DeviceStatus) _status;
            {
                DeviceStatusItem uiArray[] = u2.getDeviceStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case GROUPSTATUS:
            GroupStatus u3 = (GroupStatus) _status;
            {
                GroupStatusItem uiArray[] = u3.getGroupStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case IDSTATUS:
            IDStatus u4 = (IDStatus) _status;
            {
                IDStatusItem uiArray[] = u4.getIDStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case LICLINESTATUS:
            LicLineStatus u5 = (LicLineStatus) _status;
            {
                LicLineStatusItem uiArray[] = u5.getLicLineStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case LICENSESTATUS:
            LicenseStatus u6 = (LicenseStatus) _status;
            {
                LicenseStatusItem uiArray[] = u6.getLicenseStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case PAKSTATUS:
            PAKStatus u7 = (PAKStatus) _status;
            {
                PAKStatusItem uiArray[] = u7.getPAKStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        case REHOSTINFOSTATUS:
            RehostInfoStatus u10 = (RehostInfoStatus) _status;
            {
                RehostInfoStatusItem uiArray[] = u10.getRehostInfoStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
            break;
        // This case falls off the end of the switch, so a case added after it would need a break
        // here first.
        case SCHEDULESTATUS:
            ScheduleStatus u12 = (ScheduleStatus) _status;
            {
                ScheduleStatusItem uiArray[] = u12.getScheduleStatusItems();
                if(uiArray != null) ct = uiArray.length;
            }
        }
        return ct;
    }
    
    /**
     * Returns element index of the subclass's item array as a Status. index is not range-checked:
     * with a non-null array, a value below 0, or at or past getItemCount(), throws
     * ArrayIndexOutOfBoundsException.
     */
    public Status getStatusItem(int index) {
        
        switch (type) {
        case CLMJOBSTATUS:
            ClmJobStatus u1 = (ClmJobStatus) _status;
            {
                ClmJobStatusItem uiArray[] = u1.getClmJobStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case DEVICESTATUS:
            DeviceStatus u2 = (DeviceStatus) _status;
            {
                DeviceStatusItem uiArray[] = u2.getDeviceStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case GROUPSTATUS:
            GroupStatus u3 = (GroupStatus) _status;
            {
                GroupStatusItem uiArray[] = u3.getGroupStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case IDSTATUS:
            IDStatus u4 = (IDStatus) _status;
            {
                IDStatusItem uiArray[] = u4.getIDStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case LICLINESTATUS:
            LicLineStatus u5 = (LicLineStatus) _status;
            {
                LicLineStatusItem uiArray[] = u5.getLicLineStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case LICENSESTATUS:
            LicenseStatus u6 = (LicenseStatus) _status;
            {
                LicenseStatusItem uiArray[] = u6.getLicenseStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case PAKSTATUS:
            PAKStatus u7 = (PAKStatus) _status;
            {
                PAKStatusItem uiArray[] = u7.getPAKStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case REHOSTINFOSTATUS:
            RehostInfoStatus u10 = (RehostInfoStatus) _status;
            {
                RehostInfoStatusItem uiArray[] = u10.getRehostInfoStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
            break;
        case SCHEDULESTATUS:
            ScheduleStatus u12 = (ScheduleStatus) _status;
            {
                ScheduleStatusItem uiArray[] = u12.getScheduleStatusItems();
                if(uiArray != null) return (uiArray[index]);
            }
        }
        // Reached when the array is null or the type has no case, matching the 0 that getItemCount
        // gives for the same object.
        return null;
    }

    /**
     * Creates a text represented version of this object.  The string will contain errCode
     * and errMsg data members.
     *
     * @return a text represented version of this object. The string will contain errCode
     * and errMsg data members.
     */
    @Override
    public String toString() {
        String tmpStr = null;
        // Yields, for example, errCode=5, errMsg=null when no message has been set.
        tmpStr = new String("errCode=" + m_error_code);
        tmpStr += ", errMsg=" + m_error_message;

        return tmpStr;
    }

}
