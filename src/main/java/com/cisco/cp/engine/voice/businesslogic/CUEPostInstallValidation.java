package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks the CUE post-install parameters and throws a business logic exception at the first value
 * that fails.
 */
public class CUEPostInstallValidation extends BusinessLogicTask {

    /**
     * The command created by ChangeSet processor
     */
    private AbstractCommand command = null;

    /**
     * Host name must be 2 to 51 characters long. Admin username, after trimming, must be 2 to 31.
     */
    private static final int HOSTNAME_MIN_LENGTH = 2;
    private static final int HOSTNAME_MAX_LENGTH = 51;
    private static final int ADMIN_USERNAME_MIN_LENGTH = 2;
    private static final int ADMIN_USERNAME_MAX_LENGTH = 31;
    
    /**
     * The minimum password length depends on the CUE version. The maximum is 32 for all versions.
     */
    private static final int ADMIN_PASSWORD_MIN_LENGTH_2_X = 3;
    private static final int ADMIN_PASSWORD_MIN_LENGTH_3_X = 4;
    private static final int ADMIN_PASSWORD_MAX_LENGTH = 32;    

    /**Default CUE user name defined in AS.*/
    private static final String DEFAULT_USERNAME_CISCO = "cisco";
    
    /**IP address which can never be configured.*/
    private static final String ZERO_IP_ADDRSS = "0.0.0.0";
    
    /**IP address which can never be configured.*/
    private static final String END_IP_ADDRSS = "255.255.255.255";

    /**
     * The class constructor.
     * 
     * @param initCommand The command being initialized.
     */
    public CUEPostInstallValidation(AbstractCommand initCommand) 
    throws BusinessLogicException 
    {
        this.command = initCommand;
    }

    /*
     * (non-Javadoc)The main run method for this business logic task. Validates 
     * the CUE post install parameters. 
     * 
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    protected void runBusinessLogic() throws CPException {

        // Don't validate if the mode is READING
        CUEPostInstall piModel = (CUEPostInstall)command.getManagedResource();
        // No validation takes place while the device is in READING mode.
        if ((CPSettings.getInstance().getCPMode(piModel.getDevice())).equals(
                CPSettings.CPMODE.READING)) {
           return;
        }
        logger.debug("Validating the CUE Post install module");
        // The rest runs only when the post-install validation action is requested.
        if(!piModel.isActionValidatePostInstallConfig()) {
            return;
        }
        
        //validate host name
        String hostName = piModel.getHostName();
        // A null or blank host name is not checked. The length is counted on the untrimmed string.
        if(hostName != null && !hostName.trim().equals("")){
            if(hostName.length() < HOSTNAME_MIN_LENGTH || 
                    hostName.length() > HOSTNAME_MAX_LENGTH) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "cuehostnameincorrectlength", null);
                throw createBusinessLogicException(errorMessage, command, null);
            }
            char firstChar = hostName.charAt(0);
            // Character.isLetter accepts any Unicode letter, not only ASCII.
            if(!Character.isLetter(firstChar)){
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "invalidhostnamecuehostname", null);
                throw createBusinessLogicException(errorMessage, command, null);
            }
        }
        
        //validate domain name
        String domainName = piModel.getDomainName();
        // A domain name is optional. When given, it follows the same rules as the CUE settings
        // domain name.
        if(domainName != null && !domainName.trim().equals("")){
            if(!isValidDomainName(domainName)){
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "cueinvaliddomainname", null);
                throw createBusinessLogicException(errorMessage, command, null);
            }
        }
        
        //Validate DNS Servers (there is only one in CUE PostInstall page)
        String dnsServer = piModel.getDnsServer();
        if(dnsServer != null && !dnsServer.trim().equals("")){
            // The pattern check must come first: it guarantees the first octet is digits before
            // isCorectIPAddress parses it. A false result gives the generic invalid-address
            // message, while a bad first octet throws its own message.
            if(!isValidIPAddress(dnsServer) || !isCorectIPAddress("DNS server", dnsServer)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", 
                            "businessruleinvalidipaddress", new Object[] {"Primary DNS Server"});
                throw createBusinessLogicException(errorMessage, command, null);
            }
            //since cue allows only one dns
            List<String> dnsServerList = new ArrayList<String>();
            dnsServerList.add(dnsServer);
        }
        
        //Validate NTP Servers (there is one to two in CUE PostInstall page)
        //If NTP is mandatory then for sure CUE should respect and should have 
        //one primary NTP 
        //otherwise both NTPs (NTP-1,NTP-2) should be optional
        if(piModel.isNtpOnSync()){
            // When NTP sync is on, a primary server is mandatory. Null is tested before the
            // pattern, and an empty string fails the pattern.
            String primaryNTPIP = piModel.getPrimaryNTPServer();
            if(primaryNTPIP == null || !isValidIPAddress(primaryNTPIP) || 
                    !isCorectIPAddress("Primary NTP server", primaryNTPIP)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", 
                            "businessruleinvalidipaddress", new Object[] {"Primary NTP Server"});
                throw createBusinessLogicException(errorMessage, command, null);
            }
            
            String secondaryNTPIP = piModel.getSecondaryNTPServer();
            if(secondaryNTPIP != null && !secondaryNTPIP.trim().equals("")) {
                if(!isValidIPAddress(secondaryNTPIP) || 
                        !isCorectIPAddress("Secondary NTP server", secondaryNTPIP)) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", 
                                "businessruleinvalidipaddress", new Object[] {"Secondary NTP Server"});
                    throw createBusinessLogicException(errorMessage, command, null);
                }
                //primary and secondary should not be same
                if(primaryNTPIP.equals(secondaryNTPIP)){
                    String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage(
                                "BusinessLogic_ErrorMessages", "primaryntpsecondaryntpsame", null);
                    throw createBusinessLogicException(errorMessage, command, null);
                }
            }
        }
        
        //validate admin username
        String piAdmin = piModel.getAdminUsername();
        // Null, blank, or a trimmed length outside 2 to 31 is rejected.
        if(piAdmin == null || piAdmin.trim().equals("") || 
                (piAdmin.trim().length() < ADMIN_USERNAME_MIN_LENGTH || 
                        piAdmin.trim().length() > ADMIN_USERNAME_MAX_LENGTH)) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "cueinvalidadminusername", null);
            throw createBusinessLogicException(errorMessage, command, null);
        }
        //cisco is reserved as an  username in AS
        piAdmin = piAdmin.toLowerCase();
        // The comparison runs on the lower-cased value, so "Cisco" and "CISCO" are rejected too.
        if(piAdmin.equals(DEFAULT_USERNAME_CISCO)) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "ciscoasadminusername", null);
            throw createBusinessLogicException(errorMessage, command, null);
        }
        
        // This check and the next use the untrimmed value, so a leading or trailing space fails
        // here.
        if(!Character.isLetterOrDigit(piAdmin.charAt(0))){
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "cueadminuserincorrectpattern", null);
            throw createBusinessLogicException(errorMessage, command, null);
        }
        
        if(!Character.isLetterOrDigit(piAdmin.charAt(piAdmin.length()-1))) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "cueadminuserincorrectpattern", null);
            throw createBusinessLogicException(errorMessage, command, null);
        }
        
        //validate admin password
        piAdmin = piModel.getAdminPassword();
        int minPasswordLength = -1;
        // For example, version "2.1" gives a minimum of 3 and "3.0" gives 4.
        if(piModel.getCueVersion().startsWith("2.")){
            minPasswordLength = ADMIN_PASSWORD_MIN_LENGTH_2_X;
        } else {
            minPasswordLength = ADMIN_PASSWORD_MIN_LENGTH_3_X;
        }
        // The minimum in force is passed into the error message.
        if(piAdmin == null || piAdmin.trim().equals("") || 
                (piAdmin.trim().length() < minPasswordLength || 
                        piAdmin.trim().length() > ADMIN_PASSWORD_MAX_LENGTH)) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", 
                                "cueinvalidadminpassword", new String []{(minPasswordLength+"")});
            throw createBusinessLogicException(errorMessage, command, null);
        }
        //cisco is not allowed as the admin password
        piAdmin = piAdmin.toLowerCase();
        // Rejected in any letter case, e.g. "CISCO".
        if(piAdmin.equals(DEFAULT_USERNAME_CISCO)) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "ciscoasadminpassword", null);
            throw createBusinessLogicException(errorMessage, command, null);
        }
    }
    
    /**
     * Validates the IP address.
     * @param ipAddress IP address to be validated.
     * @return true if the pattern matches, false otherwise.
     */
    private boolean isValidIPAddress(String ipAddress){
        return Pattern.matches("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\." +
                "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$", ipAddress);
    }
    
    /**
     * validates the IP address
     *
     * @param whatIPAddress Name of the IP address used in the error message.
     * @param ipAddress IP address.
     * @return False for 0.0.0.0 and 255.255.255.255, true otherwise.
     * @throws BusinessLogicException if the first octet is 0 or above 223.
     */
    private boolean isCorectIPAddress(String whatIPAddress, String ipAddress) 
    throws BusinessLogicException {
        if(ZERO_IP_ADDRSS.equals(ipAddress)||END_IP_ADDRSS.equals(ipAddress)){
            return false;
        }
        if(ipAddress != null && !ipAddress.trim().equals("") && 
                ipAddress.indexOf(".") > -1) {
            String firstOctet = ipAddress.substring(0, ipAddress.indexOf("."));
            // parseInt relies on the caller having already matched the address pattern.
            int octet  = Integer.parseInt(firstOctet);
            if(octet == 0 || octet > 223) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", 
                            "ipfirstoctetinvalid", new String[]{whatIPAddress, ipAddress});
                throw createBusinessLogicException(errorMessage, command, null);
            }
        }
        return true;
    }
    
    /**
     * Validates the doamin name.
     * @param domainName Domain name to be validated
     * @return True if the domain name is valid, false otherwise.
     */
    private boolean isValidDomainName(String domainName) {
        // Shares the rules used for CUE settings, so both screens accept the same domain names.
        return CUESettingsValidation.isValidateCUEDomainName(domainName);
    }
    
}// end of CUEPostInstallValidation class
