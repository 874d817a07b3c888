/*
 * Parses an uploaded comma-separated bulk user file into BulkUserDataRecord beans and checks each
 * one. All the work happens in the constructor. It loads the header row number from a properties
 * resource and the per-version column lists from an XML resource via getBulkRules, then reads the
 * stream line by line. Row 1 picks the column list, and each data row is split by getStringTokens,
 * mapped into a bean by processToken and checked by validateRecord. Every data row, passing or
 * failing, ends up in the list that getRecords returns, with its outcome in the record status.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.gui.voice.view.beans.BulkImportColumns;
import com.cisco.cp.gui.voice.view.beans.BulkImportField;
import com.cisco.cp.gui.voice.view.beans.BulkImportFields;
import com.cisco.cp.gui.voice.view.beans.BulkImportUserDataFields;
import com.cisco.cp.gui.voice.view.beans.BulkImportVersion;
import com.cisco.cp.gui.voice.view.beans.BulkUserDataRecord;
import com.cisco.cp.logger.CPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.digester.Digester;

/**
 * Each instance handles exactly one input stream. Construct it with the stream, then read the
 * results through getRecords.
 */
public class BulkUserParser {
    
    private static CPNELocaleModule featureLocale =
        new CPNELocaleModule("VoiceBulkUser");    
    
    private static final CPLogger cpLogger = new CPLogger
    ("com.cisco.cp.gui.voice.model.service.BulkUserParser");

    /**
     * Wraps the caller's stream. It is read to the end by the constructor and is not closed here.
     */
    private BufferedReader reader;
    /**
     * Counts every physical line read, including blank, comment and header lines, so it matches
     * the line number in the file and becomes each bean's record number.
     */
    private int rowNumber = 0;
    /**
     * Holds the column-list key taken from row 1. It stays "1_0" until a version token is found in
     * the rules table.
     */
    private String version = "1_0";
        
    private static final String VERSION_1_1 = "1_1";
    private static final String COMMENT_CHARACTER = "*";
    private static final String COMMA_SEPARATOR = ",";
    private static final String BULK_VALIDATION_FILE = "bulk_import_columns.xml";
    /**
     * These messages are read from the locale bundle once, when the class loads. INVALID_PROTOCOL
     * and INVALID_LINE_MODE are expected to contain "%%", which validateRecord replaces with the
     * offending value.
     */
    private static final String FILE_INVALID = featureLocale.getI18NString("BULK_3_CORRUPT_FILE_CANNOT");

    private static final String VERSION_INVALID_1 = featureLocale.getI18NString("BULK_4_FILE_VERSION");
    private static final String VERSION_INVALID_2 =  featureLocale.getI18NString("BULK_5_IS_NOT_SUPPORTED");
                
    private static final String FILE_FORMAT_INVALID = featureLocale.getI18NString( "BULK_6_FILE_FORMAT_IS");
    private static final String INVALID_TOKEN_COUNT = featureLocale.getI18NString("BULK_7_RECORD_INVALID_NUMBER");
    /**
     * Public so callers can recognise a record's outcome. A failing record's status starts with
     * FAILURE, followed by the appended reasons.
     */
    public static final String SUCCESS = featureLocale.getI18NString("BULK_8_IMPORTED");
    public static final String FAILURE = featureLocale.getI18NString("BULK_9_NOT_IMPORTED");
    private static final String INVALID_USERID_MANDATORY = featureLocale.getI18NString( "BULK_10_INVALID_MANDATORY_FIELD");
    private static final String INVALID_PASSWORD_MANDATORY = featureLocale.getI18NString( "BULK_36_INVALID_MANDATORY_FIELD");
    private static final String INVALID_PRIMARY_EXTENSION_MANDATORY = featureLocale.getI18NString( "BULK_11_INVALID_MANDATORY_FIELD");
    private static final String INVALID_MAC_ADDRESS_MANDATORY = featureLocale.getI18NString("BULK_12_INVALID_MANDATORY_FIELD");
    private static final String INVALID_PHONE_TYPE_MANDATORY = featureLocale.getI18NString("BULK_13_INVALID_MANDATORY_FIELD");
    private static final String INVALID_MAC_FORMAT = featureLocale.getI18NString("BULK_14_MAC_ADDRESS_FORMAT");
    private static final String INVALID_PROTOCOL = featureLocale.getI18NString("BULK_35_PROTOCOL_NOT_SUPPORTED");

    private static final String INVALID_PHONE_TYPE = featureLocale.getI18NString("BULK_15_PHONE_TYPE_NOT");
    private static final String INVALID_LINE_MODE = featureLocale.getI18NString("BULK_16_LINE_MODE_NOT");

    private static final String INVALID_PRIMARY_EXTENSION = featureLocale.getI18NString("BULK_17_PRIMARY_EXTENSION_MUST");
    private static final String INVALID_SECONDARY_EXTENSION = featureLocale.getI18NString("BULK_18_SECONDARY_EXTENSION_MUST");

    private static final String INVALID_CFB = featureLocale.getI18NString("BULK_19_CALL_FORWARD_BUSY");
    private static final String INVALID_CFNA = featureLocale.getI18NString("BULK_20_CALL_FORWARD_NO");
    private static final String INVALID_CFNA_TIMEOUT = featureLocale.getI18NString("BULK_21_CALL_FORWARD_NO");

    /**
     * Each of these patterns is used with matches(), so the whole value must fit it.
     * NUMERIC_PATTERN accepts "20" but not "20s". EXTENSION_PATTERN accepts digits plus the
     * letters A to D in either case, e.g. "12a4". MAC_PATTERN requires three dot-separated groups
     * of four hex digits, e.g. "0011.22aa.BBCC".
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("([0-9]+)");
    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{4}\\.){2}[0-9A-Fa-f]{4}$");
    private static final Pattern EXTENSION_PATTERN = Pattern.compile("([0-9A-Da-d]+)");
    private static final String[] lineModes = {"DUAL", "SINGLE", "OCTO"};
    private static final String[] protocols = {"SCCP", "SIP"};
    /**
     * Default header row number. The constructor replaces it with the HEADER_ROW value from the
     * report properties.
     */
    private int HEADER_ROW = 2;
    private static final String REPORT_PROPERTIES = "bulk_report_properties.properties";

    private static final int MANDATORY_COUNT = 3;
    
    private ArrayList records = null;
    /**
     * Static, so every new parser overwrites the table shared by all instances with the one it
     * just loaded.
     */
    private static Hashtable rulesHash = null;
    /**
     * Ordered column names for the file's version. Position i names the field held by the i-th
     * comma-separated token.
     */
    private Vector colVec = null;
    
    /**
     * Parses and validates the whole file before returning. A bad format or an unknown version
     * aborts with an IOException carrying a localised message. Row-level problems only mark the
     * row's bean as failed.
     */
    public BulkUserParser(InputStream fileStream) throws Exception, IOException {

        Properties props = new Properties();
        InputStream propsStream =
            this.getClass().getClassLoader().getResourceAsStream(REPORT_PROPERTIES);
        
        try {
            props.load(propsStream);
        } finally {
            propsStream.close();
        }
        // The HEADER_ROW property must hold an integer string. It decides which row is skipped as
        // column headings.
        if (props != null)
            HEADER_ROW =  (new Integer(props.getProperty("HEADER_ROW"))).intValue();
            
        Hashtable rules = getBulkRules();
        rulesHash = rules;
        
        colVec = new Vector();
        reader = new BufferedReader(new InputStreamReader(fileStream));
        records = new ArrayList();
        String line = null;
        String[] record = null;
        StringTokenizer strTok = null;
        BulkUserDataRecord bean = null;
        int fieldsCount = 0;
        
        cpLogger.info("Checking bulk data file format...");
        
        while ((line = reader.readLine()) != null) {        
            rowNumber++;       
            if (line != null) {
                line = line.trim();
                // Any non-empty line without a comma is rejected as a bad file format, and this
                // covers comment lines too. Empty lines pass through here and are skipped further
                // down.
                if (line.length() > 0 && line.indexOf(COMMA_SEPARATOR) == -1) {
                    throw new IOException(FILE_FORMAT_INVALID);
                }
                // Two splits of the same line are kept. record keeps empty fields so that
                // positions line up with colVec. strTok skips empty fields, so its count is the
                // number of non-empty values.
                record = getStringTokens(line, COMMA_SEPARATOR);
                strTok = new StringTokenizer(line, COMMA_SEPARATOR);
                // Row 1 is checked before the header row, so it is always treated as the version
                // row, even if HEADER_ROW is configured as 1.
                if (rowNumber == 1) {
                    if (strTok.countTokens() < 2)
                        throw new IOException(FILE_INVALID);
                    
                    // first token is skipped, the second one is the file version
                    strTok.nextToken();
                    String version = strTok.nextToken();
                    // Looks up the version token in the rules table. For a line like
                    // "Version,1_1", the key is "1_1", and its column list sets how many fields a
                    // data row may have.
                    colVec = (Vector)(rules.get(version));
                    if (colVec != null) {                        
                        this.version = version;
                        fieldsCount = colVec.size();
                    }
                    else {
                        throw new IOException(VERSION_INVALID_1 +
                                              " '" + version + "' " +
                                              VERSION_INVALID_2);   
                    }
                }
                else if (rowNumber == HEADER_ROW) {             
                    continue;
                                        
                }
                else if (line.length() == 0) {
                    continue;
                }
                else if (!line.startsWith(COMMENT_CHARACTER)) {
                    if (version.equals(VERSION_1_1) && (rowNumber == 3 || rowNumber == 4)) {
                        // rows 3 and 4 of a version 1_1 file hold no user data
                    }
                    else {
                        bean = new BulkUserDataRecord();                 
                        bean.setRecordNumber(rowNumber);
                        int tokenCount = strTok.countTokens();
                        int minCount = fieldsCount-1;
                        // A row needs at least three non-empty values and no more fields than the
                        // version defines. With 16 columns, "u1,,,0011.2233.4455" has only two
                        // non-empty values and fails the count. A 17-field row also fails. Both
                        // are still recorded with the token-count message.
                        if (tokenCount >= 3 && record.length <= fieldsCount) {
                            String token = null;                    
                            int colIdx = 0;
                                                                                    
                            // colIdx stays below record.length, which is at most colVec.size(), so
                            // processToken never asks for a column past the list.
                            for (colIdx = 0; colIdx < record.length; colIdx++) {
                                token = record[colIdx];
                                if (token != null)
                                    bean = processToken(colIdx, token.trim(), bean);  
                            }
                                               
                            boolean b_validate = validateRecord(bean); 
                            if (b_validate) {
                                bean.setRecordStatus(SUCCESS);
                            }
                            else {
                                // validateRecord only appends reasons. FAILURE is put in front
                                // unless the status already contains it, so "X required" becomes
                                // FAILURE + "X required".
                                if (bean.getRecordStatus().indexOf(FAILURE) == -1) {
                                    String status = FAILURE + bean.getRecordStatus();
                                    bean.setRecordStatus(status);
                                }                        
                            }
                            
                            records.add(bean);
                        }
                        else {
                            bean.setRecordStatus(FAILURE + " - " + INVALID_TOKEN_COUNT);
                            records.add(bean);
                        }
                    
                    }
                }
                
            }            
        }    
        // This is logged only after every line has been read without an exception.
        cpLogger.info("Valid bulk data file format.");

    }
    
    // build the Record Bean
    private BulkUserDataRecord processToken(int idx, String token, BulkUserDataRecord bean) {
               
        if (colVec != null) {                
            String column = (String)(colVec.get(idx));
            if (column != null) {
                if ("USER_ID".equals(column)) {
                    bean.setUserId(token);
                }
                else if ("FIRST_NAME".equals(column)) {
                    bean.setFirstName(token);
                }
                else if ("LAST_NAME".equals(column)) {
                    bean.setLastName(token);
                }
                else if ("MAC_ADDRESS".equals(column)) {
                    bean.setMacAddress(token);
                }
                else if ("PHONE_TYPE".equals(column)) {
                    bean.setPhoneType(token);
                }
                else if ("PROTOCOL".equals(column)) {
                    bean.setProtocol(token);
                }
                else if ("PASSWORD".equals(column)) {
                    bean.setPassword(token);
                }
                else if ("PRIMARY_EXTENSION".equals(column)) {
                    bean.setPrimaryExtension(token);                   
                }
                else if ("SECONDARY_EXTENSION".equals(column)) {
                    bean.setSecondaryExtension(token);
                }
                else if ("LINE_MODE".equals(column)) {
                    bean.setLineMode(token);
                }
                else if ("EXTENSION_LABEL".equals(column)) {
                    bean.setExtensionLabel(token);
                }           
                else if ("MAILBOX".equals(column)) {
                    // Only yes/y and no/n are understood, in any case. Any other value leaves the
                    // mailbox flag as the bean created it.
                    if (token.equalsIgnoreCase("yes") || token.equalsIgnoreCase("y"))
                        bean.setMailbox(true);
                    else if (token.equalsIgnoreCase("no") || token.equalsIgnoreCase("n"))
                        bean.setMailbox(false);
                }
                else if ("CFB".equals(column)) {
                    bean.setCallForwardingBusy(token);
                }
                else if ("CFNA".equals(column)) {
                    bean.setCallForwardNoAnswer(token);
                }
                else if ("CFNA_TIMEOUT".equals(column)) {
                    bean.setCallForwardNoAnswerTimeout(token);
                }
            }
        }
        return bean;
    }
    
    /**
     * Builds the version table from the bulk_import_columns.xml classpath resource with Commons
     * Digester. Each ccp_version element becomes a BulkImportVersion, and each field/column body
     * becomes a BulkImportField name. The addSetNext rules link each child to its parent when the
     * child's element closes. Any exception is logged and null is returned, because the return
     * sits in finally.
     */
    public Hashtable getBulkRules() {
        Hashtable bulkHash = null;
        try {          
            Digester digester = new Digester();
            
            digester.setValidating(false);
            
            digester.addObjectCreate("bulk_import_columns", BulkImportColumns.class);
            digester.addObjectCreate("bulk_import_columns/ccp_version", BulkImportVersion.class);
            digester.addBeanPropertySetter("bulk_import_columns/ccp_version/version_number", "versionNumber");
            digester.addObjectCreate("bulk_import_columns/ccp_version/user_data", BulkImportUserDataFields.class);
            digester.addObjectCreate("bulk_import_columns/ccp_version/user_data/fields", BulkImportFields.class);
            digester.addObjectCreate("bulk_import_columns/ccp_version/user_data/fields/field", BulkImportField.class);
            digester.addBeanPropertySetter("bulk_import_columns/ccp_version/user_data/fields/field/column", "fieldName");
            
            // addSetNext calls the named method on the object beneath the top of the stack,
            // passing the top one. Columns are therefore added in document order, which sets the
            // token positions.
            digester.addSetNext("bulk_import_columns/ccp_version/user_data/fields/field", "addColumn");                    
            digester.addSetNext("bulk_import_columns/ccp_version/user_data/fields", "setFields");   
            digester.addSetNext("bulk_import_columns/ccp_version/user_data", "setUserDataFields");
            digester.addSetNext("bulk_import_columns/ccp_version", "addVersion"); 
            InputStream rulesStream =
            this.getClass().getClassLoader().getResourceAsStream(BULK_VALIDATION_FILE);
            BulkImportColumns columns = (BulkImportColumns)(digester.parse(rulesStream));            
            // The constructor treats this map as keyed by version string, with each value being a
            // Vector of column names.
            if (columns != null && columns.getVersionHash() != null)
                bulkHash = columns.getVersionHash();

            cpLogger.info(columns.toString());
        }
        catch(Exception exc) {
            cpLogger.error(exc.getStackTrace());
            exc.printStackTrace();
        }
        
        finally {
            return bulkHash;
        }
    }
    
    /**
     * Holds every parsed data row in file order, valid and invalid. It is filled by the
     * constructor, so it is complete as soon as construction returns.
     */
    public ArrayList getRecords() {
        return records;    
    }
    
    /**
     * Splits on every separator and keeps empty fields, trimming each one. For example, "a, ,b"
     * gives ["a", "", "b"], and "a," gives ["a", ""]. A line with no separator gives a
     * single-element array.
     */
    private String[] getStringTokens(String line, String separator) {
        String token = null;
        int index = 0;
        ArrayList tokens = new ArrayList();
        while (line != null) {
           index = line.indexOf(separator);
           if (index == -1) {
               tokens.add(line.trim());
               break;
           }
           token = line.substring(0, index).trim();
           tokens.add(token);
           // Once the remainder is a single character, there is nothing after the separator to
           // substring, so the loop ends by setting line to null.
           if (line.length() > 1) {
              line = line.substring(index+1);         
           }
           else 
              line = null;
        }
        return (String[])(tokens.toArray(new String[0]));
    }
    
    /**
     * Runs all field checks and appends a localised reason for each failure to the record status,
     * which is set to "" first so the appends have something to extend. Returns true only if every
     * check passed.
     */
    private boolean validateRecord(BulkUserDataRecord record) {
        boolean b_validate = true;
        boolean b_mandatoryOK = true;
        String errorMsg = "";
        if (record.getRecordStatus() == null) {
            record.setRecordStatus("");
        }
        // If a mandatory field is missing, the protocol, MAC, line mode and primary extension
        // checks are skipped, which avoids a second message about an empty value. The secondary
        // extension and call-forward checks still run.
        if (!validateMandatoryFields(record)) {
            b_validate = false;
            b_mandatoryOK = false;
        }
        
        if (b_mandatoryOK && !validateProtocol(record)) {
            b_validate = false;
            if (record.getProtocol() != null) {
                // Puts the bad value into the message's "%%" placeholder. A null protocol
                // substitutes an empty string.
                errorMsg = INVALID_PROTOCOL.replace("%%", record.getProtocol());
            }
            else {
                errorMsg = INVALID_PROTOCOL.replace("%%", "");            
            }
            record.appendRecordStatus(errorMsg);        
        }
        if (b_mandatoryOK && !validateMACAddress(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_MAC_FORMAT);        
        }
        if (b_mandatoryOK && !validateLineMode(record)) {
            b_validate = false;
            if (record.getLineMode() != null) {
                errorMsg = INVALID_LINE_MODE.replace("%%", record.getLineMode());
            }
            else {
                errorMsg = INVALID_LINE_MODE.replace("%%", "");            
            }
            record.appendRecordStatus(errorMsg);         
        }
        if (b_mandatoryOK && !validatePrimaryExtension(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_PRIMARY_EXTENSION);
        }
        if (!validateSecondaryExtension(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_SECONDARY_EXTENSION);
        }
        if (!validateCFB(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_CFB);
        }
        if (!validateCFNA(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_CFNA);
        }
        if (!validateCFNATimeout(record)) {
            b_validate = false;
            record.appendRecordStatus(INVALID_CFNA_TIMEOUT);
        }
        return b_validate;
    }
    
    /**
     * Check for a valid Call Forward No Answer timeout.
     * @param record
     * @return boolean - true if the timeout is empty or numeric.
     */
    private boolean validateCFNATimeout(BulkUserDataRecord record) {
        String token = record.getCallForwardNoAnswerTimeout();
        if (token != null && !token.equals("")) {
            Matcher matcher = NUMERIC_PATTERN.matcher(token);
            return matcher.matches();
        }
        else 
            return true;
    }
    /**
     * Same rule as the timeout check: an empty or null call-forward-no-answer number passes, and
     * any other value must be digits only.
     */
    private boolean validateCFNA(BulkUserDataRecord record) {
        String token = record.getCallForwardNoAnswer();
        if (token != null && !token.equals("")) {
            Matcher matcher = NUMERIC_PATTERN.matcher(token);
            return matcher.matches();
        }
        else
            return true;
    }
    
    /**
     * An empty or null call-forward-busy number passes. Otherwise the whole value must be digits.
     */
    private boolean validateCFB(BulkUserDataRecord record) {
        String token = record.getCallForwardingBusy();
        if (token != null && !token.equals("")) {
            Matcher matcher = NUMERIC_PATTERN.matcher(token);
            return matcher.matches();
        }
        else
            return true;
    }
    
    /**
     * The extension format is enforced only when the protocol is not exactly "SIP". A SIP
     * secondary extension, or an empty one, passes whatever it contains.
     */
    private boolean validateSecondaryExtension(BulkUserDataRecord record) {
        String token = record.getSecondaryExtension();
        if (token != null && !token.equals("") && (record.getProtocol() == null || !("SIP".equals(record.getProtocol())))) {
            Matcher matcher = EXTENSION_PATTERN.matcher(token);
            return matcher.matches();
        }
        else
            return true;
    }
    /**
     * Unlike the secondary check, this applies regardless of protocol. An empty value passes here
     * because validateMandatoryFields already reports it.
     */
    private boolean validatePrimaryExtension(BulkUserDataRecord record) {
        
        String token = record.getPrimaryExtension();
        if (token != null && !token.equals("")) {
            Matcher matcher = EXTENSION_PATTERN.matcher(token);
            return matcher.matches();
        }
        else
            return true;
    }
    
    /**
     * For non-SIP records, a non-empty line mode must be DUAL, SINGLE or OCTO, ignoring case, so
     * "single" passes. SIP records and empty values pass.
     */
    private boolean validateLineMode(BulkUserDataRecord record) {
        String token = record.getLineMode();
        String protocol = record.getProtocol();
        if (token != null && !token.equals("") && (protocol == null || !("SIP".equals(protocol)))) {
            for (int x=0; x < lineModes.length; x++) {
                if ((lineModes[x].equalsIgnoreCase(token))) {
                    return true;
                }
            }
            return false;
        }
        else 
            return true;
    }
    /**
     * The comparison is case-sensitive, so "sip" fails while "SIP" and "SCCP" pass. Null or empty
     * passes.
     */
    private boolean validateProtocol(BulkUserDataRecord record) {
        String token = record.getProtocol();
        if (null != token && !"".equals(token)) {
            if (null != token && (token.equals("SCCP") || token.equals("SIP")))
                return true;
            else
                return false;
        }
        else 
            return true; // an empty protocol is accepted
    }
    
    /**
     * Null passes. An empty string would fail the pattern, but validateRecord only calls this
     * after the mandatory check has confirmed a non-blank MAC.
     */
    private boolean validateMACAddress(BulkUserDataRecord record) {
        String token = record.getMacAddress();
        if (token != null) {
            Matcher matcher = MAC_PATTERN.matcher(token);
            return matcher.matches();
        }
        else
            return true;
    }
    
    /**
     * Appends one message per missing field instead of stopping at the first, so a row missing
     * both user ID and MAC gets both reasons. A value is missing when it is null or blank after
     * trimming.
     */
    private boolean validateMandatoryFields(BulkUserDataRecord record) {
        boolean b_mandatory = true;
        String protocol = record.getProtocol();
        if (record.getUserId() == null || (record.getUserId() != null && record.getUserId().trim().equals(""))) {
            b_mandatory = false;
            record.appendRecordStatus(INVALID_USERID_MANDATORY);
        }
        // A password is required only when the protocol is exactly "SIP". It is checked only while
        // b_mandatory is still true, so a missing user ID suppresses the password message.
        if (null != protocol && "SIP".equals(protocol) && b_mandatory && (record.getPassword() == null || (record.getPassword() != null && record.getPassword().trim().equals("")))) {
            b_mandatory = false;
            record.appendRecordStatus(INVALID_PASSWORD_MANDATORY);
        }
        if (record.getPrimaryExtension() == null || (record.getPrimaryExtension() != null && record.getPrimaryExtension().trim().equals(""))) {
            b_mandatory = false;
            record.appendRecordStatus(INVALID_PRIMARY_EXTENSION_MANDATORY);
        }
        if (record.getMacAddress() == null || (record.getMacAddress() != null && record.getMacAddress().trim().equals(""))) {
            b_mandatory = false;
            record.appendRecordStatus(INVALID_MAC_ADDRESS_MANDATORY);
        }
        return b_mandatory;
    }
}//end BulkUserParser class
