package com.cisco.cp.engine.video.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.regex.Pattern;

public class PanoPostInstallValidation extends BusinessLogicTask {
	private AbstractCommand command = null;
	
	private static final int HOSTNAME_MIN_LENGTH = 2;
	private static final int HOSTNAME_MAX_LENGTH = 51;
	private static final int ADMIN_USERNAME_MIN_LENGTH = 2;
	private static final int ADMIN_USERNAME_MAX_LENGTH = 31;
	private static final int ADMIN_PASSWORD_MIN_LENGTH = 4;
	private static final int ADMIN_PASSWORD_MAX_LENGTH = 32;
	private static final String DEFAULT_USERNAME_CISCO = "cisco";
	private static final String ZERO_IP_ADDRSS = "0.0.0.0";
	private static final String END_IP_ADDRSS = "255.255.255.255";

	public PanoPostInstallValidation(AbstractCommand initCommand) throws BusinessLogicException {
		command = initCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		PanoPostInstall piModel = (PanoPostInstall) command.getManagedResource();
		// Reading mode returns before any validation, including the admin checks.
		if (CPSettings.getInstance().getCPMode(piModel.getDevice()).equals(CPSettings.CPMODE.READING)) {
			return;
		}
		logger.debug("Validating the Pano Post install module");
		// Only perform Post Install validation when it has been requested
		if (piModel.isActionValidatePostInstallConfig()) {
	
			//Validate host and domain names.
			String hostName = piModel.getHostName();
			if (hostName != null && !hostName.trim().equals("")){
				//Validate that the host name is between 2 and 51 characters in length
				if(hostName.length() < HOSTNAME_MIN_LENGTH || hostName.length() > HOSTNAME_MAX_LENGTH
						){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"modulehostnameincorrectlength", null);
					throw createBusinessLogicException(errorMessage, command, null);
				}
				
				// The length check guarantees this index exists.
				char firstChar = hostName.charAt(0);
				// Validate that the host name begins with a letter.
				if (!Character.isLetter(firstChar)){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"invalidhostnamemodulehostname", null);
					throw createBusinessLogicException(errorMessage, command, null);
				}
			}
			
			//Launch error message if domain name is specified, but does not satisfy validation rules:
			String domainName = piModel.getDomainName();
			if (domainName != null && !domainName.trim().equals("")){
				if (!isValidDomainName(domainName)){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"moduleinvaliddomainname", null);
					throw createBusinessLogicException(errorMessage, command, null);
				}
			}	
			
		    //Validate DNS server IP address if it exists
			String dnsServer = piModel.getDnsServer();
			if (dnsServer != null && !dnsServer.trim().equals("")){
				if (!isValidIPAddress(dnsServer) || !isCorectIPAddress(dnsServer)){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessruleinvalidipaddress", new Object[] {"Primary DNS Server"});
					throw createBusinessLogicException(errorMessage, command, null);
				}
			}
			
			//NTP servers
			if (piModel.isNtpOnSync()) {
				
				//Check primary NTP server
				String primaryNTPIP =  piModel.getPrimaryNTPServer();
				// The primary NTP server is required when sync is on. The null test precedes
				// Pattern.matches, which would throw on null.
				if (primaryNTPIP == null || !isValidIPAddress(primaryNTPIP) || !isCorectIPAddress(primaryNTPIP)){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessruleinvalidipaddress", new Object[] {"Primary NTP Server"});
					throw createBusinessLogicException(errorMessage, command, null);
				}
				
				//Check secondary NTP server
				String secondaryNTPIP =  piModel.getSecondaryNTPServer();
				if (secondaryNTPIP != null && !secondaryNTPIP.trim().equals("")){
					if (!isValidIPAddress(secondaryNTPIP) || !isCorectIPAddress(secondaryNTPIP)){
						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"businessruleinvalidipaddress", new Object[] {"Secondary NTP Server"});
						throw createBusinessLogicException(errorMessage, command, null);
					}
					
					//Validate IP uniqueness
					if(primaryNTPIP.equals(secondaryNTPIP)) { 
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "primaryntpsecondaryntpsame", null);
						throw createBusinessLogicException(errorMessage, command, null);
					}
				}
			}
			
		    //Verifying the Admin user name minimum lengths and maximum lengths
			String piAdmin = piModel.getAdminUserName();
			// Length is measured on the trimmed name, 2 to 31 characters. The checks below still
			// use the untrimmed value, so leading or trailing spaces fail the letter-or-digit
			// tests.
			if (piAdmin == null || piAdmin.trim().equals("") || piAdmin.trim().length() < ADMIN_USERNAME_MIN_LENGTH || piAdmin.trim().length() > ADMIN_USERNAME_MAX_LENGTH) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "cueinvalidadminusername", null);
				throw createBusinessLogicException(errorMessage, command, null);
			}
			
			// verifying the default user names 
			piAdmin = piAdmin.toLowerCase();
			if(piAdmin.equals(DEFAULT_USERNAME_CISCO)){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "ciscoasadminusername", null);
				throw createBusinessLogicException(errorMessage, command, null);
			}
			
			//Verifying the admin username starts with a letter or digit
			if (!Character.isLetterOrDigit(piAdmin.charAt(0))) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "cueadminuserincorrectpattern", null);
				throw createBusinessLogicException(errorMessage, command, null);
			}
			
			//Verifying the admin username ends with a letter or digit
			if (!Character.isLetterOrDigit(piAdmin.charAt(piAdmin.length()-1))) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "cueadminuserincorrectpattern", null);
				throw createBusinessLogicException(errorMessage, command, null);
			}
			
			//Verifying the Admin password minimum lengths and maximum lengths 
			piAdmin = piModel.getAdminPassword();
			// The password length is measured after trimming, 4 to 32 characters. A null or blank
			// password is always rejected.
			if (piAdmin == null || piAdmin.trim().equals("") || piAdmin.trim().length() < ADMIN_PASSWORD_MIN_LENGTH || piAdmin.trim().length() > ADMIN_PASSWORD_MAX_LENGTH) {
				// Only the minimum length is passed to the message, as the text "4".
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "cueinvalidadminpassword", 
						new String[]{ADMIN_PASSWORD_MIN_LENGTH + ""});
				throw createBusinessLogicException(errorMessage, command, null);
			}
			
			// verifying the default passwords . 
			piAdmin = piAdmin.toLowerCase();
			if(piAdmin.equals(DEFAULT_USERNAME_CISCO)){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "ciscoasadminpassword", null);
				throw createBusinessLogicException(errorMessage, command, null);
			}
		}
	}

	/**
	 * Validate IP address format
	 * @param ipAddress
	 * @return true if ip address is valid. false, if not.
	 */
	private boolean isValidIPAddress(String ipAddress ){
		 boolean valid= Pattern.matches(
		"^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$", ipAddress);
		 return valid;
	}
	
	/**
	 * Validate that the IP address is usable
	 * @param ipAddress
	 * @return false if ip address is 0.0.0.0 or 255.255.255.255. true, if not.
	 */
	private boolean isCorectIPAddress(String ipAddress ){
		 boolean valid= true;
		 // Only these two exact strings are refused.
		 if (   (ZERO_IP_ADDRSS.equals(ipAddress) 
				 || (END_IP_ADDRSS.equals(ipAddress))  
				   )) {
			 	valid= false;
		 }
		 return valid;
	}
	
	/**
	 * Validate domain name specification pattern.
	 * @param domainName
	 * @return true if domain name is valid. false, if not.
	 */
	private boolean isValidDomainName(String domainName ){
		 // Labels each end in a dot, followed by a 2 to 6 letter suffix. For example,
		 // "example.net" matches and "example" does not.
		 boolean valid = Pattern.matches("^([-0-9a-zA-Z]+[.])+[a-zA-Z]{2,6}$", domainName);
		 return valid;
	}

}
