/*
 * Writes either a plain text log or an HTML report of bulk user import results into a given
 * directory. The two-argument constructor with type REPORT targets the HTML file and creates the
 * buffers and the success and failure record lists; any other type, null included, opens the text
 * log as the one-argument constructor does. Callers add records, then call generateReport, which
 * loads HTML fragments from a classpath properties file, assembles header, body and footer, writes
 * failures before successes and closes the writer. log writes one line to whichever file is open.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.gui.voice.view.beans.BulkUserDataRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

/**
 * This class logs messages on the server side for the Bulk User add feature.
 *
 */
public class BulkImportReport {
	/**
	 * Locale bundle used for the localized static messages below.
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceBulkUser");

    /**
     * Target file; its name is chosen by the constructor and type.
     */
    private File logFile;
	/**
	 * Opened with auto-flush, so each println reaches the file at once; opening truncates any
	 * earlier content.
	 */
	private PrintWriter writer;
	private static final String REPORT_PROPERTIES = "bulk_report_properties.properties";
	private static final String LOG_FILE_NAME = "bulk_import_log.txt";
	private static final String REPORT_FILE_NAME = "bulk_import_report.html";
	
	public static final String LOG = "log";
	public static final String REPORT = "report";

	
	public static final String INVALID_LOG_LOCATION = featureLocale.getI18NString("BULK_1_INVALID_LOG_FILE");
	public static final String NO_RECORDS_PROCESSED = featureLocale.getI18NString("BULK_23_NO_RECORDS_PROCESSED");
	
	/**
	 * Non-null only after construction with type REPORT; filled by createReportSkeleton.
	 */
	private StringBuffer reportHeader = null;
	private StringBuffer reportBody = null;
	private StringBuffer reportFooter = null;
	
	/**
	 * Created only for type REPORT, so the add methods depend on that constructor.
	 */
	private ArrayList successRecords = null;
	private ArrayList failRecords = null;
			
	/**
	 * Alternating row colours; generateReport overwrites both with bgcolor1 and bgcolor2 from the
	 * properties.
	 */
	private String bgcolor1 = "#FFFF99";
	private String bgcolor2 = "#FFFFCC";
						
	/**
	 * Throws IllegalArgumentException with a localized message when location is null or does not
	 * exist; otherwise opens the text log.
	 */
	public BulkImportReport(File location) throws FileNotFoundException {				
		if (location == null || (location != null && !location.exists()))
			throw new IllegalArgumentException(this.INVALID_LOG_LOCATION);
		logFile = new File(location, LOG_FILE_NAME);
		writer = new PrintWriter(new FileOutputStream(logFile), true);
	}
	
	public BulkImportReport(File location, String type) throws FileNotFoundException, Exception {				
		if (location == null || (location != null && !location.exists()))
			throw new IllegalArgumentException(this.INVALID_LOG_LOCATION);
		
		// Matching is case-sensitive, so "Report" falls through to the text log.
		if (type != null & (this.LOG.equals(type))) {
			logFile = new File(location, LOG_FILE_NAME);
		} else if (type != null & (this.REPORT.equals(type))) {
			logFile = new File(location, REPORT_FILE_NAME);
			reportHeader = new StringBuffer();
			reportBody = new StringBuffer();
			reportFooter = new StringBuffer();
			successRecords = new ArrayList();
			failRecords = new ArrayList();
		} else {
			logFile = new File(location, LOG_FILE_NAME);
		}
		writer = new PrintWriter(new FileOutputStream(logFile), true);
	}
	
	/**
	 * Appends fragments by key in a fixed order that differs from their numbering: header uses
	 * row1 to row11 and row16, body row12 and row15, footer row13 and row14. Header and body both
	 * end with tableRow1 to tableRow17, so the success section opens with the same block as the
	 * failure section. Appending means a second call would duplicate everything. A null props does
	 * nothing.
	 */
	private void createReportSkeleton(Properties props) throws Exception {
		if (props != null) {
			bgcolor1 = props.getProperty("bgcolor1");
			bgcolor2 = props.getProperty("bgcolor2");
			
			reportHeader.append(props.getProperty("row1"));
			reportHeader.append(props.getProperty("row2"));
			reportHeader.append(props.getProperty("row3"));
			reportHeader.append(props.getProperty("row4"));
			reportHeader.append(props.getProperty("row5"));
			reportHeader.append(props.getProperty("row6"));
			reportHeader.append(props.getProperty("row7"));
			reportHeader.append(props.getProperty("row8"));
			reportHeader.append(props.getProperty("row9"));
			reportHeader.append(props.getProperty("row10"));
			reportHeader.append(props.getProperty("row11"));
			reportHeader.append(props.getProperty("row16"));
			reportHeader.append(props.getProperty("tableRow1"));
			reportHeader.append(props.getProperty("tableRow2"));
			reportHeader.append(props.getProperty("tableRow3"));
			reportHeader.append(props.getProperty("tableRow4"));
			reportHeader.append(props.getProperty("tableRow5"));
			reportHeader.append(props.getProperty("tableRow6"));
			reportHeader.append(props.getProperty("tableRow7"));
			reportHeader.append(props.getProperty("tableRow8"));
			reportHeader.append(props.getProperty("tableRow9"));
			reportHeader.append(props.getProperty("tableRow10"));
			reportHeader.append(props.getProperty("tableRow11"));
			reportHeader.append(props.getProperty("tableRow12"));
			reportHeader.append(props.getProperty("tableRow13"));
			reportHeader.append(props.getProperty("tableRow14"));
			reportHeader.append(props.getProperty("tableRow15"));
			reportHeader.append(props.getProperty("tableRow16"));
			reportHeader.append(props.getProperty("tableRow17"));
			
			reportBody.append(props.getProperty("tableRow18"));
			reportBody.append(props.getProperty("tableRow19"));
			reportBody.append(props.getProperty("tableRow20"));
			reportBody.append(props.getProperty("tableRow21"));
			reportBody.append(props.getProperty("row12"));
			reportBody.append(props.getProperty("row15"));
						
			reportBody.append(props.getProperty("tableRow1"));
			reportBody.append(props.getProperty("tableRow2"));
			reportBody.append(props.getProperty("tableRow3"));
			reportBody.append(props.getProperty("tableRow4"));
			reportBody.append(props.getProperty("tableRow5"));
			reportBody.append(props.getProperty("tableRow6"));
			reportBody.append(props.getProperty("tableRow7"));
			reportBody.append(props.getProperty("tableRow8"));
			reportBody.append(props.getProperty("tableRow9"));
			reportBody.append(props.getProperty("tableRow10"));
			reportBody.append(props.getProperty("tableRow11"));
			reportBody.append(props.getProperty("tableRow12"));
			reportBody.append(props.getProperty("tableRow13"));
			reportBody.append(props.getProperty("tableRow14"));
			reportBody.append(props.getProperty("tableRow15"));
			reportBody.append(props.getProperty("tableRow16"));
			reportBody.append(props.getProperty("tableRow17"));
			
			reportFooter.append(props.getProperty("tableRow21"));
			reportFooter.append(props.getProperty("row13"));
			reportFooter.append(props.getProperty("row14"));
		}
	}
		
	/**
	 * Needs the REPORT constructor, since it uses the buffers and lists created there. Output
	 * order is header, failure rows, body, success rows, footer; closing the writer at the end
	 * means the report is written once.
	 */
	public void generateReport() throws Exception {

		Properties props = new Properties();
		
		// Looked up from the classpath root through the class loader.
		InputStream inputStream = getClass().getClassLoader().getResourceAsStream(REPORT_PROPERTIES);
		try {
			props.load(inputStream);
		} finally {
			if (inputStream != null)
				inputStream.close();
		}
		createReportSkeleton(props);
		
		writer.println(this.reportHeader.toString());
		logRecords(props, this.failRecords);
		writer.println(this.reportBody.toString());
		logRecords(props, this.successRecords);		
		writer.println(this.reportFooter.toString());

		finalize();
	}
	
	/**
	 * A null or empty list writes one row spanning 14 columns with the localized message.
	 * Otherwise rows alternate colour by index: x=0 uses bgcolor1, x=1 bgcolor2, x=2 bgcolor1
	 * again. Null entries are skipped but still consume an index. Each record writes 14 cells
	 * (number, twelve fields, mailbox), then a status row of 2 plus 12 columns, matching the
	 * colspan.
	 */
	private void logRecords(Properties props, ArrayList list) {
		String bgcolor = bgcolor1;
		BulkUserDataRecord record = null;
		if (list == null || (list != null && list.size() == 0)) {
			writer.println("<TR bgcolor='" + bgcolor + "' align='center'>");
			writer.println("<TD colspan='14'><b>" + NO_RECORDS_PROCESSED + "</b></TD>");
			writer.println("</TR>");
			return;
		}
		
		for(int x = 0; x < list.size(); x++) {
			if(x % 2 == 0)
				bgcolor = this.bgcolor1;
			else
				bgcolor = this.bgcolor2;
			
			record = (BulkUserDataRecord) list.get(x);
			if (record != null) {
				String rec = "&nbsp;";
				writer.println("<TR bgcolor='" + bgcolor + "' align='center'>");
				writer.println("<TD><B>" + record.getRecordNumber() + "</B></TD>");
				
				// User text is HTML-escaped; null becomes &nbsp; so the cell is not collapsed.
				rec = record.getUserId() != null ? escapeHtml(record.getUserId()) : "&nbsp;"; 
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getFirstName() != null ? escapeHtml(record.getFirstName()) : "&nbsp;"; 
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getLastName() != null ? escapeHtml(record.getLastName()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getPrimaryExtension() != null ? escapeHtml(record.getPrimaryExtension()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getSecondaryExtension() != null ? escapeHtml(record.getSecondaryExtension()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getPhoneType() != null ? escapeHtml(record.getPhoneType()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getMacAddress() != null ? escapeHtml(record.getMacAddress()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getLineMode() != null ? escapeHtml(record.getLineMode()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getExtensionLabel() != null ? escapeHtml(record.getExtensionLabel()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getCallForwardingBusy() != null ? escapeHtml(record.getCallForwardingBusy()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getCallForwardNoAnswer() != null ? escapeHtml(record.getCallForwardNoAnswer()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				rec = record.getCallForwardNoAnswerTimeout() != null ? escapeHtml(record.getCallForwardNoAnswerTimeout()) : "&nbsp;";
				writer.println("<TD>" + rec + "</TD>");

				if(record.isMailbox())
					writer.println("<TD>Yes</TD>");
				else
					writer.println("<TD>No</TD>");

				writer.println("</TR>");
				writer.println("<TR bgcolor='" + bgcolor + "' >");
				writer.println("\t<TD colspan='2'><B>Status:</B></TD>");
				// A status equal to BulkUserParser.SUCCESS, ignoring case, is printed in
				// successTextColor; any other is escaped and its newlines become <br>, so "Bad
				// MAC\nDuplicate" shows on two lines in failureTextColor.
				if(record.getRecordStatus() != null && record.getRecordStatus().equalsIgnoreCase(BulkUserParser.SUCCESS))
					writer.println("\t<TD colspan='12'><font color='" + props.getProperty("successTextColor") + "'><b>" + record.getRecordStatus() + "</b></font></TD>");						
				else {
					String stat = record.getRecordStatus();
					if (stat != null)
						stat = escapeHtml(stat).replaceAll("\n", "<br>");
					writer.println("\t<TD colspan='12'><font color='" + props.getProperty("failureTextColor") + "'><b>" + stat + "</b></font></TD>");
				}

				writer.println("</TR>");
				// The tableRow18 to tableRow20 fragments follow every record.
				writer.println(props.getProperty("tableRow18"));
				writer.println(props.getProperty("tableRow19"));
				writer.println(props.getProperty("tableRow20"));
				

			}
		}
		}
				
	/**
	 * Escapes the five HTML-special characters, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 * The text must not be null.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Works for either type; with REPORT the line goes into the HTML file.
	 */
	public void log(String message) {
		writer.println(message);
	}
	
	public File getLogFile(){
		return this.logFile;
	}
	
	/**
	 * Closes the writer; generateReport also calls this directly.
	 */
	@Override
	protected void finalize() {
		if (writer != null)
			writer.close();
	}
	
	/**
	 * successRecords exists only for type REPORT; otherwise the call throws NullPointerException.
	 * Records must be added before generateReport.
	 */
	public void addReportSuccessRecord(BulkUserDataRecord record) {
		successRecords.add(record);
	}
	
	public void addReportFailureRecord(BulkUserDataRecord record) {
		failRecords.add(record);
	}
	
}
