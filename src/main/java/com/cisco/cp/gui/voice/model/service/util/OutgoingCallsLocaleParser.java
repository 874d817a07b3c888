package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleParameterBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean;
import com.cisco.cp.logger.CPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * The class OutgoingCallsLocaleParser is responsible for parsing and 
 * application of data provided by a location file.  The location file is 
 * processed and a list of OutgoingCallsLocaleDialPlanBean records are 
 * returned to the client application.
 * 
 */
public class OutgoingCallsLocaleParser 
{
	private static final CPLogger LOGGER = new CPLogger(
		"com.cisco.cp.gui.voice.model.service.util.OutgoingCallsLocaleParser");
	
	private static final String COMMA_SEPARATOR = ",";
	private static final String COMMENT_CHARACTER = "*";	
	private static final String NEWLINE_CHARACTER = "\n";	
	
	/**
	 * Row numbers are 1-based and count every physical line, blank ones included, so the version
	 * must be on the first line and the PSTN access digit on the second.
	 */
	private static final int VERSION_ROW = 1;
	private static final int PSTN_ACCESS_DIGIT_ROW = 2;
	private static final int HEADER_ROW = 3;	
	
	private static final String VERSION_HEADER = "Version";
	private static final String VERSION_NUMBER = "1_1";
	private static final String PSTN_ACCESS_DIGIT_HEADER = "PSTN Access Digit";
	/**
	 * A data row may hold at most five fields, empty ones counted; MANDATORY_COUNT requires at
	 * least one non-empty field.
	 */
	private static final int FIELD_COUNT = 5;
	private static final int MANDATORY_COUNT = 1;
	private static final String CALL_TYPE_COLUMN_HEADER = "Call Type";
	private static final String DESCRIPTION_COLUMN_HEADER = "Description";
	private static final String ACCESS_DIGIT_COLUMN_HEADER = "Access Digit";
	private static final String NUMBER_PREFIX_COLUMN_HEADER = "Number / Prefix";
	private static final String NUMBER_LENGTH_COLUMN_HEADER = 
		"Number Length (\"variable\" if not fixed) *";
	private static final int CALL_TYPE_COLUMN_INDEX = 1;
	private static final int DESCRIPTION_COLUMN_INDEX = 2;
	private static final int ACCESS_DIGIT_COLUMN_INDEX = 3;
	private static final int NUMBER_PREFIX_COLUMN_INDEX = 4;
	private static final int NUMBER_LENGTH_COLUMN_INDEX = 5;	
	public static final String VARIABLE_NUMBER_LENGTH_STRING = "variable";
	/**
	 * Number length is stored as a count, as -1 for "variable", or as -2 when missing or
	 * unreadable.
	 */
	private static final int VARIABLE_NUMBER_LENGTH_VALUE = -1;
	private static final int INVALID_NUMBER_LENGTH_VALUE = -2;	
	
	private static final String CALL_TYPE_REGEX = "^\\S*$";
	/**
	 * Accepts digits, bracketed digit sets or single-digit ranges, and dots, in any mix, e.g.
	 * "9[2-9]......"; letters and spaces fail.
	 */
	private static final String NUMBER_PREFIX_REGEX = "^(\\d|\\[(\\d|\\d\\-\\d)+\\]|\\.)*$";
	private static final String PSTN_ACCESS_DIGIT_REGEX = "^\\d$";
	private static final String ALL_DIGIT_REGEX = "^\\d+$";		
	
	private static final int MAX_ACCESS_DIGIT_LENGTH = 5;
	private static final int MAX_DESCRIPTION_LENGTH = 64;	
	
	private static final String FILE_FORMAT_INVALID = "Invalid file format.";
	private static final String INVALID_FILE_VERSION = "Dial plan file invalid version ";
	private static final String INVALID_TOKEN_COUNT = 
		"Record invalid, number of fields is not correct.";
	private static final String INVALID_PSTN_ACCESS_DIGIT = "Invalid PSTN access digit.";			
	private static final String INVALID_CALL_TYPE = "Call type is invalid.";	
	private static final String INVALID_ACCESS_DIGIT = "Access digit is invalid.";
	private static final String INVALID_NUMBER_PREFIX = "Number prefix is invalid.";
	private static final String INVALID_NUMBER_LENGTH = "Number length is invalid.";	
	
	private static final String RESULT_SUCCESS = "Success";
	private static final String RESULT_FAILURE = "Failure";

	
	/**
	 * Parses an input file provided by a client application.
	 * The data is processed, validated, and returned in an
	 * ArrayList of OutgoingCallsLocaleDialPlanBeans.
	 *    
	 * @param fileInputStream the stream of the input file.
	 * @return an ArrayList of the results from the processed data.
	 * @throws Exception on error.
	 */
	public ArrayList parseFile(InputStream fileInputStream) throws Exception 
	{
		LOGGER.debug("OutgoingCallsLocaleParser.parseFile:->");
		BufferedReader reader = new BufferedReader(
			new InputStreamReader(fileInputStream));
		ArrayList records = new ArrayList();
		String line = null;	
		StringTokenizer strTok = null;
		OutgoingCallsLocaleDialPlanBean bean = null;
		
		int fieldCount = FIELD_COUNT;
		int rowNumber = 0;
		String pstnAccessDigit = null;
		
		while ((line = reader.readLine()) != null) 
		{
			rowNumber++;
			
			if (line == null || line.trim().length() == 0) 
			{
				continue;
			}
			
			line = line.trim();						
			
			// Any non-blank line without a comma aborts the whole parse, except a comment line
			// after the header row.
			if (line.length() > 0 && line.indexOf(COMMA_SEPARATOR) == -1
				&& (rowNumber <= HEADER_ROW || !line.startsWith(COMMENT_CHARACTER))) 
			{
				throw new IOException(FILE_FORMAT_INVALID);	
			}
			
			// Need to handle the use case where an empty field exists.
			// Case 1: 64, 
			// Case 2: 64, ext					
			String[] record = getStringTokens(line, COMMA_SEPARATOR);
			// StringTokenizer skips empty fields, so strTok reads the fixed rows and the minimum
			// field count, while record keeps the positions of empty fields.
			strTok = new StringTokenizer(line, COMMA_SEPARATOR);			
			
			if (rowNumber == VERSION_ROW) 
			{				
				// Tokens are not trimmed: "Version,1_1" passes, but "Version, 1_1" fails because
				// the version token is " 1_1".
				if (strTok.countTokens() < 2) 
				{
					throw new IOException(FILE_FORMAT_INVALID);
				}

				strTok.nextToken();
				String version = strTok.nextToken();

				if (!VERSION_NUMBER.equals(version)) 
				{
					throw new IOException(INVALID_FILE_VERSION + version);
				}
												
				continue;				
			}			
			else if (rowNumber == PSTN_ACCESS_DIGIT_ROW) 
			{			
				if (strTok.countTokens() < 1) 
				{
					throw new IOException(FILE_FORMAT_INVALID);
				}	
				
				// Skips the row label; the digit, if present, is the second field and must be a
				// single digit.
				strTok.nextToken();		

				if (strTok.hasMoreTokens())
				{
					pstnAccessDigit = strTok.nextToken();
					
					if (pstnAccessDigit.length() == 0) 
					{
						pstnAccessDigit = null;
					}
						
					if (!Pattern.matches(PSTN_ACCESS_DIGIT_REGEX, 
						pstnAccessDigit)) 
					{						
						throw new IOException(INVALID_PSTN_ACCESS_DIGIT);
					}					
				}
				
				// After row 2 the digit is never null, so every bean gets "" when the file gives
				// none.
				if (pstnAccessDigit == null)
				{
					pstnAccessDigit = "";
				}
												
				continue;					
			}				
			else if (rowNumber == HEADER_ROW) 
			{
				// The column header row is skipped without checking its contents.
				continue;
			}
			else if (line.length() == 0 || line.startsWith(COMMENT_CHARACTER)) 
			{
				continue;
			}
			
			bean = new OutgoingCallsLocaleDialPlanBean();
			bean.setOid(0);
			bean.setRecordNumber(rowNumber);
			bean.setDefaultAccessDigits(pstnAccessDigit);
			// Starts invalid so that a row without a length field fails validation with a length
			// error.
			bean.setNumberLength(INVALID_NUMBER_LENGTH_VALUE);
			
			int tokenCount = strTok.countTokens();
			
			// Rejects a row with no non-empty field or more than five fields, e.g. "a,b,c,d,e,"
			// has six; the failed bean is still returned so the client sees every row.
			if (tokenCount < MANDATORY_COUNT || record.length > fieldCount) 
			{
				bean.setRecordResult(RESULT_FAILURE + " - " + INVALID_TOKEN_COUNT);
				records.add(bean);				
				continue;
			}			
			
			String token = null;
			
			// Columns are 1-based to match the *_COLUMN_INDEX constants; a row with fewer than
			// five fields leaves the later bean fields unset.
			for (int i = 1; i <= record.length; i++)
			{
				token = record[i - 1];
				
				if (token != null)
				{
					processToken(i, token.trim(), bean);
				}								
			}
				
			boolean validate = validateRecord(bean);
						
			if (validate) 			
			{
				bean.setRecordResult(RESULT_SUCCESS);				
			}			
			else
			{
				// Error texts from appendRecordResult start with a space, so the result reads e.g.
				// "Failure Call type is invalid. Number length is invalid."
				if (bean.getRecordResult().indexOf(RESULT_SUCCESS) == -1)	
				{					
					String result = RESULT_FAILURE + bean.getRecordResult();
					bean.setRecordResult(result);					
				}				
			}
			
			records.add(bean);
		}
		
		OutgoingCallsLocaleParameterBean parameterBean = 
			new OutgoingCallsLocaleParameterBean();		
		parameterBean.setOid(0);
		// Null only when the file ends before its second row.
		parameterBean.setPstnAccessDigit(pstnAccessDigit);
		parameterBean.setRecordNumber(PSTN_ACCESS_DIGIT_ROW);
		parameterBean.setRecordResult(RESULT_SUCCESS);		
		// The PSTN parameter bean always goes first, with record number 2, so dial plan records
		// start at index 1.
		records.add(0, parameterBean);
			
		LOGGER.info("End of parsing outgoing calls locale data file.");		
		return records;
	}
	
	/**
	 * Builds the contents of an outgoing calls file based on the
	 * OutgoingDialPlanTableBean List contents and writes them to
	 * the given OutputStream.
	 * 
	 * @param outputStream the outputStream where the data is stored.
	 * @param parameterBean the PSTN access digit file data.
	 * @param outgoingDialPlanTableBeanRecords a List of OutgoingDialPlanTableBeans
	 * representing the dial plan details.
	 * @return the output file length.
	 * @throws Exception thrown on error.
	 */
	public int buildFile(OutputStream outputStream, 
		OutgoingParameterBean parameterBean, List outgoingDialPlanTableBeanRecords)
		throws Exception
	{				
		int fileLength = 0;		
		
		// The three header rows match what parseFile expects in rows 1 to 3, so a built file can
		// be parsed back.
		String outputString = VERSION_HEADER + COMMA_SEPARATOR + VERSION_NUMBER + NEWLINE_CHARACTER;	
		outputString += PSTN_ACCESS_DIGIT_HEADER + COMMA_SEPARATOR + 
			((parameterBean != null && parameterBean.getPstnAccessDigit() != null) 
				? parameterBean.getPstnAccessDigit() : "") + NEWLINE_CHARACTER;	
		outputString += CALL_TYPE_COLUMN_HEADER + COMMA_SEPARATOR + 
			DESCRIPTION_COLUMN_HEADER + COMMA_SEPARATOR + 
			ACCESS_DIGIT_COLUMN_HEADER + COMMA_SEPARATOR + 
			NUMBER_PREFIX_COLUMN_HEADER + COMMA_SEPARATOR + 
			NUMBER_LENGTH_COLUMN_HEADER + NEWLINE_CHARACTER;	
		
		// getBytes uses the platform default charset, and fileLength counts those bytes, not
		// characters.
		byte[] outputBuffer = outputString.getBytes();				
		outputStream.write(outputBuffer);		
		
		fileLength += outputBuffer.length;
		
		// Flushed here so the header rows are written even when no records follow.
		outputStream.flush();	
		
		if (outgoingDialPlanTableBeanRecords == null || outgoingDialPlanTableBeanRecords.size() == 0)		
		{
			return fileLength;
		}
		
		OutgoingDialPlanTableBean outgoingDialPlanTableBean = null;
		
		for (int i = 0; i < outgoingDialPlanTableBeanRecords.size(); i++)
		{
			outgoingDialPlanTableBean = (OutgoingDialPlanTableBean) outgoingDialPlanTableBeanRecords.get(i);			
			outputString = 
					(outgoingDialPlanTableBean.getCallType() == null) ? "" : 
					outgoingDialPlanTableBean.getCallType();
			outputString += COMMA_SEPARATOR;
			outputString += 
				(outgoingDialPlanTableBean.getDescription() == null) ? "" : 
					outgoingDialPlanTableBean.getDescription();
			outputString += COMMA_SEPARATOR;
			outputString += 
				(outgoingDialPlanTableBean.getAccessDigits() == null 
					|| outgoingDialPlanTableBean.getAccessDigits().length() == 0) ? "" : 
					 outgoingDialPlanTableBean.getAccessDigits();		
			outputString += COMMA_SEPARATOR;
			outputString += 
				(outgoingDialPlanTableBean.getNumberPrefix() == null) ? "" : 
					outgoingDialPlanTableBean.getNumberPrefix();
			outputString += COMMA_SEPARATOR;
			outputString += 
				(outgoingDialPlanTableBean.getNumberLength() == null) ? "" : 
					outgoingDialPlanTableBean.getNumberLength();										
			outputString += NEWLINE_CHARACTER;													
				
			outputBuffer = outputString.getBytes();				
			outputStream.write(outputBuffer);
			
			fileLength += outputBuffer.length;				
		}
		
		outputStream.flush();				
			
		return fileLength;	
	}		
	
	/**
	 * Evaluates the token value and stores the correctly parsed value
	 * in the outgoing calls locale bean object.
	 *  
	 * @param columnIndex the column index that determines application.
	 * @param token the actual token and value string.
	 * @param bean the outgoing calls locale bean to apply the value.
	 */
	private void processToken(int columnIndex, String token, 
		OutgoingCallsLocaleDialPlanBean bean)
	{
		if (columnIndex == CALL_TYPE_COLUMN_INDEX)
		{
			bean.setCallType(token);
		}
		else if (columnIndex == DESCRIPTION_COLUMN_INDEX)
		{
			bean.setDescription(token);
		}
		else if (columnIndex == ACCESS_DIGIT_COLUMN_INDEX)
		{
			bean.setAccessDigits(token);			
		}
		else if (columnIndex == NUMBER_PREFIX_COLUMN_INDEX)
		{
			bean.setNumberPrefix(token);
		}
		else if (columnIndex == NUMBER_LENGTH_COLUMN_INDEX)
		{					
			// Never null when called from parseFile, which trims each non-null field first.
			if (token == null)
			{
				bean.setNumberLength(INVALID_NUMBER_LENGTH_VALUE);	
			}
			else if (token.toLowerCase().equals(
				VARIABLE_NUMBER_LENGTH_STRING))
			{
				bean.setNumberLength(VARIABLE_NUMBER_LENGTH_VALUE);
			}					
			else if (Pattern.matches(ALL_DIGIT_REGEX, token)) 
			{
				// A digit string beyond the int range is stored as invalid.
				try
				{
					bean.setNumberLength(Integer.parseInt(token));
				}
				catch (NumberFormatException e)
				{
					bean.setNumberLength(INVALID_NUMBER_LENGTH_VALUE);
				}
			}
			else
			{
				bean.setNumberLength(INVALID_NUMBER_LENGTH_VALUE);	
			}											
		}	
	}	
	
	/**
	 * Validates the outgoing calls locale bean fields of a imported record.
	 * 
	 * @param bean the bean to be validated.
	 * @return true if the validation is successful (no errors exist)
	 * false otherwise.  If false, check the outgoing calls locale bean 
	 * for error details.
	 */
	private boolean validateRecord(OutgoingCallsLocaleDialPlanBean bean)
	{				
		boolean result = true;
		
		// Each validator is called before the && result test, so all of them run and every error
		// is appended, not just the first.
		result = validateCallType(bean) && result;
		result = validateDescription(bean) && result;
		result = validateAccessDigit(bean) && result;
		result = validateNumberPrefix(bean) && result;
		result = validateNumberLength(bean) && result;				
		
		return result;
	}	
	
	/**
	 * Validates the call type field of the holding outgoing calls bean.
	 * Results of the validation are stored in the outgoing calls bean
	 * object if validation errors occur.
	 * 
	 * @param bean the bean to be validated.
	 * @return true if the validation is successful (no errors exist)
	 * false otherwise.  If false, check the outgoing calls locale bean 
	 * for error details.
	 */
	private boolean validateCallType(OutgoingCallsLocaleDialPlanBean bean)
	{
		// An empty or absent call type passes; otherwise it must contain no whitespace.
		if (bean.getCallType() != null
			&& bean.getCallType().length() > 0
			&& !Pattern.matches(CALL_TYPE_REGEX, 
				bean.getCallType())) 
		{
			appendRecordResult(bean, INVALID_CALL_TYPE);			
			return false;												
		}
		
		return true;
	}
	
	/**
	 * Sanitizes the description field of the holding outgoing calls bean
	 * by replacing '?' characters and truncating overlong values.
	 * 
	 * @param bean the bean to be validated.
	 * @return always true.
	 */
	private boolean validateDescription(OutgoingCallsLocaleDialPlanBean bean)
	{		
		String description = bean.getDescription();
		
		if (description != null)				
		{
			// A description longer than 64 characters is cut to its first 64.
			description = description.replace('?', '_');			
			
			if (description.length() > MAX_DESCRIPTION_LENGTH) 
			{
				description = description.substring(0, MAX_DESCRIPTION_LENGTH);				
			}
			
			bean.setDescription(description);
		}
		
		return true;
	}		
		
	/**
	 * Validates the access digit field of the holding outgoing calls bean.
	 * Results of the validation are stored in the outgoing calls bean
	 * object if validation errors occur.
	 * 
	 * @param bean the bean to be validated.
	 * @return true if the validation is successful (no errors exist)
	 * false otherwise.  If false, check the outgoing calls locale bean 
	 * for error details.
	 */
	private boolean validateAccessDigit(OutgoingCallsLocaleDialPlanBean bean)
	{
		String accessDigits = bean.getAccessDigits();
		
		// Empty passes; otherwise 1 to 5 digits, so "123456" or "9a" fails.
		if (accessDigits != null
			&& accessDigits.length() > 0
			&& (!Pattern.matches(ALL_DIGIT_REGEX, accessDigits) 
				|| accessDigits.length() > MAX_ACCESS_DIGIT_LENGTH))
		{
			appendRecordResult(bean, INVALID_ACCESS_DIGIT);
			return false;
		}		
		
		return true;
	}
									
	/**
	 * Validates the number prefix field of the holding outgoing calls bean.
	 * Results of the validation are stored in the outgoing calls bean
	 * object if validation errors occur.
	 * 
	 * @param bean the bean to be validated.
	 * @return true if the validation is successful (no errors exist)
	 * false otherwise.  If false, check the outgoing calls locale bean 
	 * for error details.
	 */
	private boolean validateNumberPrefix(OutgoingCallsLocaleDialPlanBean bean)
	{
		String numberPrefix = bean.getNumberPrefix();					
		
		if (numberPrefix != null
			&& numberPrefix.length() > 0
			&& !Pattern.matches(NUMBER_PREFIX_REGEX, numberPrefix))
		{
			appendRecordResult(bean, INVALID_NUMBER_PREFIX);
			
			return false;
		}								
		
		return true;
	}
	
	/**
	 * Validates the number length field of the holding outgoing calls bean.
	 * Results of the validation are stored in the outgoing calls bean
	 * object if validation errors occur.
	 * 
	 * @param bean the bean to be validated.
	 * @return true if the validation is successful (no errors exist)
	 * false otherwise.  If false, check the outgoing calls locale bean 
	 * for error details.
	 */
	private boolean validateNumberLength(OutgoingCallsLocaleDialPlanBean bean)
	{		
		// Only -2 and below fail, so -1 (variable) and any non-negative length, 0 included, pass.
		if (bean.getNumberLength() <= INVALID_NUMBER_LENGTH_VALUE)			
		{
			appendRecordResult(bean, INVALID_NUMBER_LENGTH);
			return false;
		}		
		
		return true;
	}
		
	/**
	 * Utility method used to append an error message into the outgoing calls
	 * bean object
	 * 
	 * @param bean the bean the error is being added to.
	 * @param recordResult the error text that is added to the outgoing
	 * calls bean object.
	 */
	private void appendRecordResult(OutgoingCallsLocaleDialPlanBean bean, 
		String recordResult)
	{
		String result = bean.getRecordResult();
		
		if (result == null)
		{
			result = "";
		}		
		
		// Each message is prefixed by a space, so repeated calls build " msg1 msg2".
		bean.setRecordResult(result.concat(" " + recordResult));
	}
	
	/** 
	 * Returns a list of string tokens for a given string and delimiter.
	 * Unlike StringTokenizer, empty fields are returned as empty strings.
	 * 
	 * @param line the line to be tokenized.
	 * @param separator the separator that is used to tokenize the line.
	 * @return a String[] of tokens.
	 */
	private String[] getStringTokens(String line, String separator)
	{
		ArrayList tokens = new ArrayList();
		int index = -1;
		
		// Splits at each separator and trims every field, keeping empty ones: "64," gives ["64",
		// ""] and "64, ext" gives ["64", "ext"].
		while (line != null)
		{
			index = line.indexOf(separator);
			
			if (index == -1) 
			{
				tokens.add(line.trim());
				break;
			}
			
        	tokens.add(line.substring(0, index).trim());

        	// Stops when the remainder is one character, so a lone "," yields [""] rather than two
        	// empty fields.
        	if (line.length() <= 1)
        	{
        		break;
        	}
        	
        	line = line.substring(index + 1);
		}		
		
		return (String[]) tokens.toArray(new String[0]);
	}	
}
