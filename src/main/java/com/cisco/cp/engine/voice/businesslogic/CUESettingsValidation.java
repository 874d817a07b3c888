package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates the domain name, DNS servers and NTP servers of CUE settings, but only for attributes
 * present in the changeset.
 */
public class CUESettingsValidation extends BusinessLogicTask {

    /**
     * The extension after the last period needs at least 2 letters. The part before it needs at
     * least 1 character.
     */
    private static final int MIN_EXTENSION_LENGTH = 2;
    private static final int MIN_DOMAIN_NAME_LENGTH = 1;
    
    /** Maximum length of the whole domain name. */
    private static final int MAX_DOMAIN_NAME_LENGTH = 63;

    /** Period. */
    private static final char PERIOD = '.';

    /**
     * The command created by ChangeSet processor
     */
    private AbstractCommand command = null;

    /**
     * The class constructor.
     * 
     * @param initCommand The command being initialized.
     */
    public CUESettingsValidation(AbstractCommand initCommand) 
    throws BusinessLogicException 
    {
        this.command = initCommand;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    protected void runBusinessLogic() throws CPException {

        CUESettings settings = (CUESettings)command.getManagedResource();
        Changeset[]  changes = null;;
        
        try {
            // A failure to read the changeset is reported as a command generation error, not a
            // business logic error.
            changes = ChangesetUtil.getChangeset(settings);
        } catch(ChangesetProcessException e) {
           String errorMessage =
              ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages", "clicomgenfaileddueto",
                new Object[] {settings.getClass().getName(),
                              "updation", e.getMessage()});
           throw new CommandGenerationException(errorMessage, e);
        }
        for(Changeset change : changes) {
           if(change.getAttrId() == CUESettings.ATTRIBUTE.DOMAINNAME.ordinal()) {
              // do validation for the domain name.
              String domainName = settings.getDomainName();
              logger.debug("Cisco Unity Express domain name configured : " + domainName);
              // A null domain name is skipped, and the remaining changes are still checked.
              if(domainName == null) {
                 continue;
              }
              if(!isValidateCUEDomainName(domainName)) {
                  String errorMessage =
                      ExceptionHandlerUtil.getL10NMessage(
                          "BusinessLogic_ErrorMessages", "cueinvaliddomainname", null);
                  throw createBusinessLogicException(errorMessage, command, null);
              }
           } else if (change.getAttrId() == CUESettings.ATTRIBUTE.DNSSERVERS.ordinal()) {
               // Only the first octet of each address is checked here.
               isFirstOctetValid("DNS server", settings.getDnsServers());
           } else if (change.getAttrId() == CUESettings.ATTRIBUTE.NTPSERVERS.ordinal()) {
               isFirstOctetValid("NTP server", settings.getNtpServers());
           }
        }
    }

    /**
     * Validates the IP address of the first octet.
     * @param whatIPAddress Name of the IP address used in the error message.
     * @param ipAddressList IP address to be validated.
     */
    private void isFirstOctetValid(String whatIPAddress, List ipAddressList) throws CPException {
        // A null or empty server list is accepted.
        if(ipAddressList == null || ipAddressList.isEmpty()) {
            return;
        }
        for(Object obj : ipAddressList) {
            String ipAddress = (String)obj;
            // Blank entries and entries without a period are skipped. A non-numeric first part
            // is reported as an invalid first octet.
            if(ipAddress != null && !ipAddress.trim().equals("") && 
                    ipAddress.indexOf(".") > -1) {
                String firstOctet = ipAddress.substring(0, ipAddress.indexOf("."));
                int octet;
                try {
                    octet = Integer.parseInt(firstOctet);
                } catch(NumberFormatException e) {
                    octet = 0;
                }
                if(octet == 0 || octet > 223) {
                    String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage(
                                "BusinessLogic_ErrorMessages", 
                                "ipfirstoctetinvalid", new String[]{whatIPAddress, ipAddress});
                    throw createBusinessLogicException(errorMessage, command, null);
                }
            }
        }
    }
    
    /**
     * Validates the domain name.
     * @param domainName domain name
     * @return true if valid, false otherwise
     */
    public static boolean isValidateCUEDomainName(String domainName) {
        
        // domainName must not be null; both callers check this. A period is required and must not
        // be the first character, so "localhost" and ".com" fail.
        if(domainName.indexOf(PERIOD) <= 0) {
            return false;
        }
        
        // The 63-character limit applies to the whole string, extension included.
        if(domainName.length() > MAX_DOMAIN_NAME_LENGTH) {
            return false;
        }
        
        //No .. are allowed
        if(domainName.indexOf("..") > -1){
            return false;
        }
        
        if(!isValidExtension(domainName)) {
            return false;
        }
        
        // The name is everything before the last period, e.g. "mail.corp.example" gives
        // "mail.corp".
        String name = domainName.substring(0, domainName.lastIndexOf(PERIOD));
        if(name == null || name.trim().equals("") || 
                name.length() < MIN_DOMAIN_NAME_LENGTH || 
                name.startsWith(Character.toString(PERIOD)) || 
                name.endsWith(Character.toString(PERIOD))) {
            return false;
        }
        //split the domain name into its labels
        List<String> domainLabels = 
            new ArrayList<String>(MIN_DOMAIN_NAME_LENGTH);
        if(name.indexOf(PERIOD) > -1){
            // The full domain name is split here, so the extension is checked as a label too. Each
            // label must be non-blank and contain no spaces.
            String[] splitLabel = domainName.split("\\.");
            for(String s : splitLabel) {
                domainLabels.add(s);
            }
        } else {
            domainLabels.add(name);
        }

        //now check if the domain labels are valid
        //labels must not be empty and must not contain spaces
        for(String label : domainLabels) {
            if(label == null || label.trim().equals("")) {
                return false;
            }
            if(label.trim().indexOf(" ") > -1){
                return false;
            }
        }//end of for
        
        return true;
    }

    /**
     * Checks if the extension is valid.
     * @param domainName domain name.
     * @return True if the extension is valid, false otherwise.
     */
    private static boolean isValidExtension(String domainName) {
        // The extension must be at least two characters and contain only uppercase or lowercase
        // letters. "co1" fails, and so does a letter from a script without letter case.
        String extension =domainName.substring(domainName.lastIndexOf(PERIOD)+1);
        if(extension == null || extension.trim().equals("") || 
                extension.length() < MIN_EXTENSION_LENGTH) {
            return false;
        }
        //extension is made of letters
        for(char c : extension.toCharArray()) {
            int charType = Character.getType(c);
            if(charType != Character.LOWERCASE_LETTER && 
                    charType != Character.UPPERCASE_LETTER) {
                return false;
            }
        }
        return true;
    }

}// end of CUESettingsValidation
