/*
 * Validates every dial plan pattern newly added to a TelephonySystem's pattern list, skipping
 * devices in READING mode. Changesets of the system are read and only ADD entries of the
 * pattern-list attribute reach validatePattern. Removed entries are not checked. validatePattern
 * checks the pattern's characters, that it compiles as a regex once a leading + or * and each %
 * are translated, and then lines up trailing '.' wildcards with the extension length or extension
 * pattern. Every rejection goes through throwException, which raises a localized
 * BusinessLogicException tied to the telephony command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.DialPlanPattern;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * DialPlanPatternValidation, Business Rule validates dial plan pattern and extension pattern
 * 
 *
 */
public class DialPlanPatternValidation extends BusinessLogicTask{
	
	private AbstractCommand telephonyCmd;
	
	/**
	 * Allows [ ] ^ digits , A-F # * . ? + % ( ) - (the final '-' and a '^' not first in the class
	 * are literal), then an optional T and an optional $.
	 */
	private static final String DP_PATTERN_REGEX = "^[\\]\\[^0-9,A-F#*.?+%()-]*T?(\\$)?$";
	/**
	 * Digits, A-D, # * . + and an optional trailing T; for example "5..." matches but "5E.." does
	 * not.
	 */
	private static final String EXT_PATTERN_REGEX = "^[0-9A-D#*.+]*T?$"; 
	
	public DialPlanPatternValidation(AbstractCommand cmd) throws BusinessLogicException {
			super();
			this.telephonyCmd = cmd;
	   }
	
	@Override
	protected void runBusinessLogic() throws CPException {
		TelephonySystem telephony = (TelephonySystem)telephonyCmd.getManagedResource();
		CPNetworkEntity device = telephony.getDevice();
		
		// Not applicable for CPMODE READING
		if(!(CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING))){
			
			Changeset[] changes=null;
			try
			{
				changes=ChangesetUtil.getChangeset(telephony);
			}catch(ChangesetProcessException e){
				String errorMessage = ExceptionHandlerUtil
				.getL10NMessage("DataAccess_ErrorMessages",
						"clicomgenfaileddueto",new Object[]{"Telephony","updation",e.getMessage()});
				// A failure to compute the changesets is rethrown as a CommandGenerationException,
				// so no pattern is validated.
				throw new CommandGenerationException(errorMessage,e);
		
			}
			// If the dial plan pattern list changes in telephony, then get added pattern and validate against rules
			for (Changeset change : changes) {
				// Changesets are matched to the pattern list by the attribute enum's ordinal.
				if (TelephonySystem.ATTRIBUTE.DIALPLANPATTERNLIST.ordinal() == change.getAttrId()) {
					DialPlanPattern dpPattern = null;
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					
					// Validate pattern only if the dial plan pattern is newly added
					if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD){
						dpPattern = (DialPlanPattern) collectionChange.getNewValue();						
						validatePattern(dpPattern);						
						logger.debug("Valid dialplan pattern: "+dpPattern.getPattern());
					}					
				}
			}
			
		}
	}

	private void validatePattern(DialPlanPattern dpPattern) throws BusinessLogicException{

		String pattern = dpPattern.getPattern();
		// getTag must be non-null here, since it is converted to text for the error messages.
		String tag = dpPattern.getTag().toString();
		Pattern regEx = null;
		Matcher matcher = null;

		// validate format
		regEx = Pattern.compile(DP_PATTERN_REGEX);
		matcher = regEx.matcher(pattern);
		// The format regex also matches an empty string, so the length test is needed; it also
		// keeps charAt(0) below from failing.
		if(pattern.length() == 0 || !matcher.matches()){
			logger.error("Incorrect format for dialplan pattern: "+pattern);
			
			throwException("invaliddialplanpattern", new Object[]{pattern, tag});
		}

		//validate with regular expression
		String tempPattern = pattern;
		final int index = 0;
		if(pattern.charAt(index) == '+')
		{
			// A leading + or * becomes optional, e.g. "+91...." turns into "(\+)?91....".
			tempPattern = pattern.replaceFirst("\\+", "(\\\\+)?");
		}
		else if(pattern.charAt(index) == '*')
		{
			tempPattern = pattern.replaceFirst("\\*", "(\\\\*)?");
		}
		
		// Each % becomes a regex '*', i.e. zero or more of the preceding item, e.g. "91%" becomes
		// "91*".
		tempPattern = tempPattern.replaceAll("%", "*");

		//create regex pattern with bracet at start and end
		String regExPattern = "^(" + tempPattern + ")$"; 
		
		try{
			// Compiled only to catch syntax errors; the compiled pattern is not kept. For example
			// "9[0-9" fails with an "Unclosed character class" message and maps to the
			// unmatched-brackets key.
			Pattern.compile(regExPattern);
		}
		catch (PatternSyntaxException ex) {
			String message = ex.getMessage();
			logger.error("Dialplan pattern validation failed. Details:"+message);
			if(null != message && (message.contains("Unmatched") || message.contains("Unclosed")))
			{
				throwException("unmatchedbracketsindialplanpattern", new Object[]{tag});
			}
			// Reached only when the bracket case did not already throw, so just one of the two
			// messages is raised.
			throwException("invaliddialplanpattern", new Object[]{pattern, tag});
		}

		int dpLength = pattern.length();
		int extLength = dpPattern.getExtLength();
		String extPattern = dpPattern.getExtPattern();

		// Check number of wild cards if ExtPattern is blank
		if(null == extPattern || extPattern.length() == 0){
			
			// Counts trailing dots from the end and stops at the first non-dot or the pattern
			// start. The loop ends with i > extLength only when the last extLength characters are
			// all dots.
			int i = 0;
			for(i=1;i<=extLength;i++){
				int patternIndex = dpLength - i;
				if(patternIndex >= 0){
					if(pattern.charAt(patternIndex) != '.'){
						break;
					}
				}
				else{
					break;
				}
			}

			// If wildcards in dp pattern > 0, check if(length - number of wildcards) > extLength) 
			if(i > extLength){

				// Then the character just before those dots decides. Example: "91....." with
				// extLength 4 ends with i=5, charAt(2) is '.', so it is rejected; "9...." passes.
				// With extLength 0, any pattern ending in '.' is rejected.
				if(dpLength > extLength ){
					if(pattern.charAt(dpLength - i) == '.'){
						logger.error("Dialplan pattern has more wildcards than the extension length");
						throwException("invalidnumofwildcardsindialplanpattern", new Object[]{tag});
					}
				}
			}
			// With no extension pattern, the wildcard count is the last check; fewer trailing dots
			// than extLength pass.
			return;
		}

		//validate extension pattern
		int extPatternLength = extPattern.length();

		// check if extension pattern contains only numbers, A - D  and characters # * . +
		regEx = Pattern.compile(EXT_PATTERN_REGEX);
		matcher = regEx.matcher(extPattern);
		if(!matcher.matches()){
			// extPattern is non-empty here, so reading its last character is in range; the extra
			// log line adds nothing to the thrown error.
			if(extPattern.charAt(extPatternLength - 1) == 'T'){
				logger.error("Invalid extension pattern digit 'T'");
			}
			logger.error("Invalid character found in the extension pattern");
			throwException("invalidextensionpattern", new Object[]{extPattern, tag});
			
		}

		// check if length of extension pattern and extension length are same
		if(extPatternLength != extLength){			
			logger.error("Length of extension pattern should match the value of extension length");
			throwException("extpatternlenmismatch", new Object[]{tag});
			
		}

		// check if wild cards in extension pattern matches with dial plan pattern
		for(int  i=1; i<= extLength; i++){

			int patternIndex = dpLength - i;
			if(extPattern.charAt(extLength - i) == '.'){

				if(patternIndex < 0 || pattern.charAt(patternIndex) != '.'){
					logger.error("Extension pattern wildcards doesn't match dialplan-pattern");
					throwException("extpatternwildcardsmismatch", new Object[]{tag});
				}
			}
			else{
				if( patternIndex >= 0){
					if(pattern.charAt(patternIndex) == '.'){
						logger.error("Extension pattern wildcards doesn't match dialplan-pattern");
						throwException("extpatternwildcardsmismatch", new Object[]{tag});
					}
				}
			}
		}

	}

	/**
	 * Always throws, so no check after a call to it runs.
	 */
	private void throwException(String key, Object[] args) throws BusinessLogicException
	{
		String errorMessage = ExceptionHandlerUtil
		.getL10NMessage("BusinessLogic_ErrorMessages",
				key, args);
		throw createBusinessLogicException(errorMessage, telephonyCmd, null);
	}	
}
