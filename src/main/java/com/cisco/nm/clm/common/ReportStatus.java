package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result of reading a report, with the report text in the requested output format.
 */
public class ReportStatus extends Status implements Serializable {
    private String m_report;

    public String getReport() {
        return m_report;
    }

    public void setReport(String report) {
        m_report = report;
    }
}
