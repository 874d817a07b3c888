/*
 * Rejects a night service code that is not a single asterisk followed by 1 to 15 digits. It throws
 * a BusinessLogicException whose localized message includes the code. A null code is not checked.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.NightServiceCode;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NightServiceCodeValidation extends BusinessLogicTask {
	
	private static final CPLogger cpLogger = new CPLogger(NightServiceCodeValidation.class.getName());
	private AbstractCommand nightServiceCmd;
	AbstractCommand cmd = null;
	AbstractCommand[] commands = null;
	
 	public NightServiceCodeValidation(AbstractCommand templateCommand) throws BusinessLogicException{
		this.nightServiceCmd = templateCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		NightServiceCode nightServiceCode = (NightServiceCode)nightServiceCmd.getManagedResource();
		validateNightServiceCode(nightServiceCode);	
		
	}
	private void validateNightServiceCode(NightServiceCode nightServiceCode) throws CPException{
		if(nightServiceCode.getCode() != null)
		{
			boolean validNightServiceCode = isValidNum(nightServiceCode.getCode());
			if(!validNightServiceCode){
				// The localized message uses the key invalidnightservicecode, with the code as its
				// one argument.
				logger.error("Night Service Code : "+nightServiceCode.getCode()+" should be Numeric starting with a *");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
			    		"invalidnightservicecode", new Object[] {nightServiceCode.getCode()});
				// The exception carries the template command, which ties the failure to this night
				// service code.
				throw createBusinessLogicException(errorMessage, nightServiceCmd, null);
			}
		}
	}	
	private boolean isValidNum(String number){
		// The pattern is anchored at both ends, so find() must match the whole string. "*1234"
		// passes, while "1234", "**12", "*12a" and an asterisk followed by 16 digits fail.
		Pattern p = Pattern.compile("^\\*{1}[0-9]{1,15}$");
		Matcher m = p.matcher(number);
		return m.find();
	}
	
}
