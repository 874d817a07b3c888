/*
 * Holds one time zone mapping record: string fields for the zone names, the CCME and CUE time
 * values, the DST start and end and the GMT offset, plus the offset in minutes as an Integer.
 * CPTimezoneMappingParser creates one of these for each TIME_ZONE element and fills each field
 * from the body text of the matching child element through these setters. Every field starts null,
 * so an element missing from the XML leaves its getter returning null.
 */
package com.cisco.cp.engine.voice.util;

public class CPTimezoneMappingInfo {

    private String zoneName = null;
    private String pcZoneName = null;
    private String ccmeTime = null;
    private String ccmeTimeID = null;
    private String cueTime = null;
    private String dstStartTime = null;
    private String dstEndTime = null;
    /**
     * Has no initializer but, as an object field, is still null until set; the parser converts
     * GMT_OFFSET_MIN text to an Integer before it calls the setter.
     */
    private Integer gmtOffsetMin;
    private String gmtOffset = null;

    public String getCcmeTime() { return ccmeTime; }
    public void setCcmeTime(String ccmetime) { this.ccmeTime = ccmetime; }

    public String getCcmeTimeID() { return ccmeTimeID; }
    public void setCcmeTimeID(String ccmetimeid) { this.ccmeTimeID = ccmetimeid; }

    public String getCueTime() { return cueTime; }
    public void setCueTime(String cuetime) { this.cueTime = cuetime; }

    public String getDstEndTime() { return dstEndTime; }
    public void setDstEndTime(String dstendtime) { this.dstEndTime = dstendtime; }

    public String getDstStartTime() { return dstStartTime; }
    public void setDstStartTime(String dststarttime) { this.dstStartTime = dststarttime; }

    public String getGmtOffset() { return gmtOffset; }
    public void setGmtOffset(String gmtoffset) { this.gmtOffset = gmtoffset; }

    public String getPcZoneName() { return pcZoneName; }
    public void setPcZoneName(String pczonename) { this.pcZoneName = pczonename; }

    public String getZoneName() { return zoneName; }
    public void setZoneName(String zonename) { this.zoneName = zonename; }

    public Integer getGmtOffsetMin() { return gmtOffsetMin; }
    public void setGmtOffsetMin(Integer gmtoffsetmin) { this.gmtOffsetMin = gmtoffsetmin; }
}
