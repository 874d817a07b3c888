/*
 * Checks the CUCM and TFTP server addresses set on a gateway before its command goes ahead, and
 * for VoIP gateways also checks the primary CUCM preference. runBusinessLogic skips every check in
 * READING mode. Otherwise it passes each address to validateIpAddr, which accepts a value if
 * IPUtil takes it as an IP address or validateDomainName takes it as a host name. The first failed
 * check throws a localized BusinessLogicException through throwBLException, so later fields are
 * not examined.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayIpAddressRule extends BusinessLogicTask {
	
	private AbstractCommand command = null;
	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
	private static final String PRIMARY_CUCM = "Primary CUCM";
    private static final String SECONDARY_CUCM = "Secondary CUCM";
    private static final String TERTIARY_CUCM = "Tertiary CUCM";
    private static final String TFTP = "TFTP";
    
    
    static final String IP_REGEX="([0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+(:[0-9]+)?)";
    static final String DNS = ".*";
	static final String DOMAIN_PATTERN = "^[a-zA-Z][-a-zA-Z0-9]*[a-zA-Z0-9](\\.\\-[a-zA-Z][-a-zA-Z0-9]*[a-zA-Z0-9])*$";
	
	static final int MINRANGE = 0;
    static final int MAXRANGE = 256;
    static final String PERIOD = ".";

    /**
     * One host-name label: either a single alphanumeric character, or alphanumerics at both ends
     * with alphanumerics or hyphens between. For example "a-b" matches, but "-ab" and "ab-" do
     * not.
     */
    static final String domainIdentifier = "((\\p{Alnum})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
    /**
     * One or more labels joined by single dots. For example "cucm1.lab" matches, while
     * "cucm1..lab" and "cucm1." do not.
     */
    static final String domainNameRule =   "(" + domainIdentifier + ")((\\.)(" + domainIdentifier + "))*";
	static final String oneAlpha =   "(.)*((\\p{Alpha})|[-])(.)*";





    /**
     * Constructor of this class.
     */
    public GatewayIpAddressRule(AbstractCommand cmd) throws BusinessLogicException {
        this.command = cmd;
    }
	
	@Override
	protected void runBusinessLogic() throws CPException {
		
		 logger.debug("GatewayModeIpAddessCheck:runBusinessLogic: " + "for managed resource " +
                this.command.getManagedResource().getClass().getCanonicalName());
		 
		 // Returns before any check, including the VoIP preference rules, when the device's CP
		 // mode is READING.
		 if (CPSettings.getInstance().getCPMode(this.command.getManagedResource().getDevice()).equals(CPSettings.CPMODE.READING))
		 {
			 return;
		 }		
		 
		 Gateway gw = (Gateway)this.command.getManagedResource();
		 if (null != gw) {
			 String primaryIpAdd = gw.getPrimaryCUCMIPAddress();
			 // Only the primary address is mandatory, so a null or empty value here throws.
			 // Secondary and tertiary values that are null or empty are skipped without error.
			 validateIpAddr(primaryIpAdd, PRIMARY_CUCM, true);
			  
			 String secIpAdd = gw.getSecondaryCUCMIPAddress();
			 validateIpAddr(secIpAdd, SECONDARY_CUCM, false);
			 
			 String tertiaryIpAdd = gw.getTertiaryCUCMIPAddress();	
			 validateIpAddr(tertiaryIpAdd, TERTIARY_CUCM, false);
		 } 
		 
		 if (this.command.getManagedResource() instanceof MGCPGateway)
		 {
			 MGCPGateway mgcpGateway = (MGCPGateway)this.command.getManagedResource();
	         if (null != mgcpGateway ) 
	         {
	        	 String tftpIpAdd = mgcpGateway.getTftpIPAddress();				 
				 // For MGCP gateways the TFTP address is mandatory, in the same way as the primary
				 // CUCM address.
				 validateIpAddr(tftpIpAdd, TFTP, true);	        	 				 
	         }
		 }
		 else if (this.command.getManagedResource() instanceof VoIPGateway)
		 {
			 VoIPGateway voipGateway = (VoIPGateway)this.command.getManagedResource();
	         if (null != voipGateway ) 
	         {
	        	 Integer preference = voipGateway.getPrimaryCUCMPreference();
	        	 // The accepted range is 0 to 10 inclusive. For example, 11 or -1 throws
	        	 // invalidprimarypreference with the value as its only argument.
	        	 if (preference.intValue() < 0 || preference.intValue() > 10)
	        	 {
	        		 logger.error("Primary CUCM Preference : should contain a Valid value");
					throwBLException("invalidprimarypreference", new String[]{"" + preference});	
	        	 }
	        	 
	        	 //Validation for the primary CUCM preference against the configured secondary and tertiary ip
	        	 String secondaryCucmIp = voipGateway.getSecondaryCUCMIPAddress();
	        	 if ((10 == preference.intValue()) && (null != secondaryCucmIp) && (!"".equals(secondaryCucmIp)) )
	        	 {
	        		 //If primary pref is 10 and secondary Ip is not empty then secondary should be top pref
	        		 	logger.error("Primary CUCM Preference : should contain a Valid value");
	   					throwBLException("invalidprimarypreference", new String[]{"" + preference});	
	        	 }
	        	 String tertiaryCucmIp = voipGateway.getTertiaryCUCMIPAddress();
	        	 // Preference 9 is rejected only while a non-empty tertiary address is set, which
	        	 // mirrors the rule for 10 and the secondary address.
	        	 if ((9 == preference.intValue()) && (null != tertiaryCucmIp) && (!"".equals(tertiaryCucmIp)) )
	        	 {
	        		 //If primary pref is 9 and tertiary Ip is not empty then tertiary should be top pref
	        		 	logger.error("Primary CUCM Preference : should contain a Valid value");
	   					throwBLException("invalidprimarypreference", new String[]{"" + preference});	
	        	 }
	         }
		 }
		 
		
	}

	 /**
	  * A mandatory address fails when null or empty, and the null value then appears in the
	  * message arguments. An optional null or empty address returns at once. Any other value fails
	  * only when it is neither an IP address nor a host name.
	  */
	 private void validateIpAddr(String ipAddr, String key, boolean ipMandatory) throws CPException {
		boolean isValidIp = true;
		if (ipMandatory && (null == ipAddr || "".equals(ipAddr))) {
			logger.error(key + " IpAddress or hostname " + ipAddr + " is not valid");
			isValidIp = false;
		} else {
            if (!ipMandatory && (null == ipAddr || ipAddr.length() <= 0)) {
                return;
            }
			// A string that IPUtil rejects can still pass as a host name. For example
			// "cucm-pub.lab" passes validateDomainName, while a digits-only string fails it
			// because of oneAlpha.
			if (!IPUtil.getInstance().isValidIPAddress(ipAddr) && !validateDomainName(ipAddr))
			{
				logger.error(key + " IpAddress or hostname " + ipAddr + " is not valid");
				isValidIp = false;
			}
        }
		if (!isValidIp) {
            throwBLException("invalidipaddressorhostname", new String[]{key, ipAddr});
        }
	}
	 
	/**
     * To throw a BusinessLogicException with error message l10N'd.
     * 
     * @param exceptionKey Error Key.
     * @param values Error values.
     * 
     * @throws BusinessLogicException
     */
	private void throwBLException(String exceptionKey, String[] values) throws BusinessLogicException {
        // Looks up the exceptionKey text in the BusinessLogic_ErrorMessages bundle and fills in
        // values. The method always throws, so no caller continues past it.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
        throw createBusinessLogicException(errorMessage, this.command, null);
    }
	
	 /**
	  * Returns false for null or for more than 63 characters in total. Otherwise both patterns
	  * must match, so "cucm1" gives true and "12345" gives false.
	  */
	 private static boolean validateDomainName(String str)
	    {
	        boolean status = true;
	        if (str != null && str.length() <= 63) {
	            status = str.matches(domainNameRule) 
	                     && str.matches(oneAlpha);
	        } else {
	            status = false;
	        }
	        return status;
	    }
	 
	    /**
	     * Returns true only when str neither starts nor ends with a dot, has four dot-separated
	     * integer tokens each in 0 to 255, and regexPattern then finds a match in it.
	     */
	    private static boolean matchPattern(String regexPattern, String str) 
	    {
	        if (str == null || regexPattern == null) 
	        {        
	            return false;
	        } 
	        else if (str.endsWith(PERIOD))
	        {
	            return false;
	        } 
	        else if (str.startsWith(PERIOD))
	        {
	            return false;
	        } 
	        else
	        {
	            // StringTokenizer treats runs of dots as one separator. So "1..2.3.4" still yields
	            // four tokens and passes the count check.
	            StringTokenizer st = new StringTokenizer(str, PERIOD);
	            if (st.countTokens() != 4)
	            {
	                return false;
	            }
	            else
	            {
	                // The counter only makes the loop run four times, once per token. Any token
	                // that is not an integer, or is out of range, returns false.
	                for (int i = 3; i >= 0; i--)
	                {
	                    try 
	                    {
	                        int id = Integer.parseInt(st.nextToken());
	                        if (id > 255 || id < 0)
	                        {
	                             return false;
	                        }
	                    } 
	                    catch (NumberFormatException x)
	                    {
	                        return false;
	                    }
	                }
	                Pattern pattern = Pattern.compile(regexPattern);
	                Matcher matcher = pattern.matcher(str);
	                return matcher.find();
	            }
	        }
	    }
    
}
