/*
 * Converts CPUserAccount data-model objects into summary and detail UI beans for the user screens,
 * and copies edited UI fields back onto an account. Summary assembly fills names, phone model,
 * MAC, tag and a comma-joined extension string. Detail assembly adds extension bean lists, phone
 * display data, supported endpoints from the device's TelephonySystem, register authentication
 * from VoiceRegisterGlobal, sorted line beans and mailbox data. Both collection overloads skip
 * null accounts and append to the collection passed in. Database lookups filter by the current
 * device's OID and non-deleted rows and take the first match.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobal;
import com.cisco.cp.engine.voice.util.PhoneModelInfoUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.ExtensionLineUIUtil;
import com.cisco.cp.gui.voice.model.service.util.ExtensionUIUtil;
import com.cisco.cp.gui.voice.model.service.util.PhoneUIUtil;
import com.cisco.cp.gui.voice.view.beans.MailBoxUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class assembles the user summary and details and also assemble related
 * ui beans
 * 
 *  
 */
public class UserUIAssembler {

    /**
     * This method assembles the CPUserAccount datamodel bean to
     * UserSummaryUIBean
     * 
     * @param datamodelBean  The CPUserAccount to be converted
     * @param uiBean A UserSummaryUIBean object
     * @return UserSummaryUIBean's assembled from datamodelBeans
     */
    public UserSummaryUIBean assembleSummaryUIBean(CPUserAccount datamodelBean,
            UserSummaryUIBean uiBean) {

        uiBean.setOid(datamodelBean.getOID());
        uiBean.setUserId(datamodelBean.getUserId());
        uiBean.setFirstName(datamodelBean.getFirstName());
        uiBean.setLastName(datamodelBean.getLastName());
        uiBean.setDisplayName(datamodelBean.getDisplayName());
        // phone type 0 is an SCCP phone
        if (datamodelBean.getPhone() != null)
            uiBean.setPhoneTypeString((datamodelBean.getPhone().getType() == 0) ? "SCCP"
                    : "SIP");
        
        // Yields text such as "1001,1002" built from the user's sorted, non-Xpansion lines; it is
        // empty when the user has no lines.
        String extensions = getUserExtensions(datamodelBean);
        uiBean.setUserExtensions(extensions);
        
       
        PhoneUIBean phoneUIBean = new PhoneUIBean();
        PhoneUIAssembler phoneAssembler = new PhoneUIAssembler();
        Phone phone = datamodelBean.getPhone();
        if (phone != null) {
            // A missing, empty or "unknown" model, in any letter case, is shown as "Other".
            if (phone.getPhoneModel() == null || phone.getPhoneModel().isEmpty() || phone.getPhoneModel().equalsIgnoreCase("unknown")) {
            	uiBean.setPhoneType("Other");
            }else {
            	uiBean.setPhoneType(phone.getPhoneModel());
            }
            
            uiBean.setMacAddress(phone.getMacAddress());
        	uiBean.setTag(phone.getTag());
        	// The phone's UI bean is built into a fresh PhoneUIBean rather than one already held
        	// by the summary.
        	uiBean.setPhoneBean(phoneAssembler.assembleUIBean(phone,
        			phoneUIBean));
        }
        // Without a mailbox the summary keeps its default mailbox flag.
        if(datamodelBean.getMailbox() != null)
            uiBean.setMailbox(datamodelBean.getMailbox().isMailboxEnable());
        return uiBean;
    }

    /**
     * uiBeans must be non-null and accept additions; a null input collection returns uiBeans
     * unchanged.
     */
    public Collection assembleSummaryUIBean(Collection datamodelBeans,
            Collection uiBeans) {
        if (datamodelBeans != null) {
            Iterator iter = datamodelBeans.iterator();
            CPUserAccount user = null;
            while (iter.hasNext()) {
                user = (CPUserAccount) iter.next();
                if (user != null) {
                    uiBeans.add(assembleSummaryUIBean(user,
                            new UserSummaryUIBean()));
                }
            }
        }
        return uiBeans;
    }    
    
    /**
     * This method assembles the CPUserAccount datamodel bean to UserUIBean
     * 
     * @param datamodelBean  The CPUserAccount to be converted
     * @param uiBean uiBean A UserUIBean object 
     * @return UserUIBean's assembled from datamodelBeans
     * @throws DatabaseException 
     */

    public UserUIBean assembleUIBean(CPUserAccount datamodelBean, UserUIBean uiBean)
    throws DatabaseException {

        uiBean.setOid(datamodelBean.getOID());
        uiBean.setUserId(datamodelBean.getUserId());
        uiBean.setFirstName(datamodelBean.getFirstName());
        uiBean.setLastName(datamodelBean.getLastName());
        uiBean.setDisplayName(datamodelBean.getDisplayName());
        uiBean.setPassword(datamodelBean.getPassword());
        uiBean.setPhonePin(datamodelBean.getPhonePin());

        // Extension lists are filled before the phone check, so they are set even for users with
        // no phone.
        uiBean.setUserExtensions(ExtensionUIUtil.getUserExtensionBeans(datamodelBean, uiBean));
        uiBean.setSccpExtnLines(ExtensionUIUtil.getSccpExtensionBeans(datamodelBean, uiBean));
        uiBean.setSipExtnLines(ExtensionUIUtil.getSipExtensionBeans(datamodelBean,uiBean));
        uiBean.setMailboxExtensions(ExtensionUIUtil.getMailboxExtensionBeans(datamodelBean, uiBean));
        
        Phone userPhone =  datamodelBean.getPhone();
        
        PhoneUIUtil.getAvailablePhoneBeans();
        
        if (userPhone != null) {
        	PhoneUIAssembler phoneAssembler = new PhoneUIAssembler();
            PhoneDisplayUIBean userPhoneBean = phoneAssembler
                    .assembleDisplayUIBean(userPhone, new PhoneDisplayUIBean());
            // The bean's current phone bean is handed over as the target for the phone's fields.
            uiBean.setPhoneBean(phoneAssembler.assembleUIBean(userPhone,
                    uiBean.getPhoneBean()));
            uiBean.setUserPhoneInfo(userPhoneBean.getDisplayName());
            // One-element array carrying the model and line count; the count may be replaced below
            // for unsupported models.
            PhoneDisplayUIBean[] phoneDisplayBean = new PhoneDisplayUIBean[1];
            phoneDisplayBean[0] = new PhoneDisplayUIBean();
            phoneDisplayBean[0].setPhoneModel(userPhone.getPhoneModel());
            phoneDisplayBean[0].setNumberOfLines(phoneAssembler
                    .getNumberOfLines(userPhone));
            
            // Only an empty type becomes "Other"; a null type is left as it is.
            if( "".equals(uiBean.getPhoneBean().getType())){
            	uiBean.getPhoneBean().setType("Other");
            }
            
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            // When no TelephonySystem row exists for the device, the endpoint field is left unset.
            List tmpList = sIface.Query("from "+TelephonySystem.class.getName()+" where device = "+UIUtils.getDevice().getOID()+" and isDeleted = false");
            
            TelephonySystem telephony = null;
            if (tmpList == null || tmpList.size() == 0 )
            	telephony = null;
            else
            	telephony = (TelephonySystem) tmpList.get(0);
            
            if(telephony != null)
            	uiBean.setEndPoint(telephony.getSupportedEndPoints());
            
            // When no VoiceRegisterGlobal row exists, the authentication flag is left unset.
            VoiceRegisterGlobal voiceRegister = getVoiceRegisterGlobal();
            if(voiceRegister != null)
            	uiBean.setAuthenticateRegister(voiceRegister.isAuthenticateRegister());
            
            
            
            Set extensionLines = ExtensionLineUIUtil
                    .sortExtensionLines(datamodelBean.getLines());
            if (extensionLines != null && !extensionLines.isEmpty()) {
            	ExtensionLineUIAssembler lineAssembler = new ExtensionLineUIAssembler();
            	// The same list object is passed to the extension-line, original-line and
            	// available-phone setters.
            	List lineBeans = (List) lineAssembler.assembleUIBean(
                        extensionLines, new ArrayList(extensionLines.size()));
                uiBean.setExtensionLines(lineBeans);
                uiBean.setOriginalExtnLines(lineBeans);
                uiBean.setAvailablePhones(lineBeans);
                
                PhoneModelInfoUtil phoneModelInfoUtil = new PhoneModelInfoUtil();

                // For a model PhoneModelInfoUtil does not support, the line count becomes the
                // number of line beans, for example 3 for three lines, or 1 if the list is empty.
                if(!phoneModelInfoUtil.isPhoneModelSupported(uiBean.getPhoneBean().getType())){
	            	if( lineBeans.size() > 0){
	            		phoneDisplayBean[0].setNumberOfLines(lineBeans.size());
	            	}else{
	            		phoneDisplayBean[0].setNumberOfLines(1);
	            	}
                }
             }else{
            	// With no lines both line lists become empty, and available phones are not set.
            	uiBean.setExtensionLines(new ArrayList());
            	uiBean.setOriginalExtnLines(new ArrayList());
            }
            
            uiBean.setUserPhone(phoneDisplayBean);
        }
        MailBox userMB = datamodelBean.getMailbox();
        if (userMB != null) {
        	MailBoxAssembler mbAssembler = new MailBoxAssembler();
        	MailBoxUIBean mbBean = new MailBoxUIBean();
            // The mailbox bean is assembled from the whole account, not from the MailBox object;
            // the bean created on the line above is replaced.
            mbBean = mbAssembler.assembleUIBean(datamodelBean, new MailBoxUIBean());
            uiBean.setMailBox(mbBean);
        }
        return uiBean;
    }
    
    /**
     * Returns the first non-deleted VoiceRegisterGlobal of the current device, or null when there
     * is none.
     */
    public VoiceRegisterGlobal getVoiceRegisterGlobal() throws DatabaseException {
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		List tmpList = sIface.Query("from "
				+ VoiceRegisterGlobal.class.getName() + " where device = "
				+ UIUtils.getDevice().getOID() + " and isDeleted = false");
		if (tmpList != null && tmpList.size() > 0)
			return (VoiceRegisterGlobal) tmpList.get(0);
		else
			return null;
	}


    /**
     * Same contract as the summary overload: null accounts are skipped, and results are appended
     * to uiBeans.
     */
    public Collection assembleUIBean(Collection datamodelBeans, Collection uiBeans) throws DatabaseException {
        if (datamodelBeans != null) {
            Iterator iter = datamodelBeans.iterator();
            CPUserAccount user = null;
            while (iter.hasNext()) {
                user = (CPUserAccount) iter.next();
                if (user != null) {
                    uiBeans.add(assembleUIBean(user, new UserUIBean()));
                }
            }
        }
        return uiBeans;
    }

    /**
     * User id and display name are copied whenever non-null, even if blank, while first and last
     * names are copied only when they hold a non-space character.
     */
    public CPUserAccount assembleDatamodelBean(UserUIBean uiBean, CPUserAccount datamodelBean) {
        
        if (uiBean.getUserId() != null)
            datamodelBean.setUserId(uiBean.getUserId());

        if (uiBean.getFirstName() != null && uiBean.getFirstName().trim().length() > 0)
            datamodelBean.setFirstName(uiBean.getFirstName());

        if (uiBean.getLastName() != null && uiBean.getLastName().trim().length() > 0)
            datamodelBean.setLastName(uiBean.getLastName());

        if (uiBean.getDisplayName() != null)
            datamodelBean.setDisplayName(uiBean.getDisplayName());

		// A blank or null password clears the account's password to null instead of keeping the
		// old one.
		if (uiBean.getPassword() != null && uiBean.getPassword().trim().length() > 0)
			datamodelBean.setPassword(uiBean.getPassword());
		else
			datamodelBean.setPassword(null);

		// An empty UI pin overwrites only an existing account pin; a null account pin takes the UI
		// pin whatever it is; otherwise the UI pin is copied when it differs ignoring case. For
		// example, account "1234" with UI "1234" is unchanged, account "1234" with UI null becomes
		// null, and account null with UI "" stays null.
		if( null!= uiBean.getPhonePin() && uiBean.getPhonePin().equalsIgnoreCase("") ){
	        if(datamodelBean.getPhonePin() != null)
	        datamodelBean.setPhonePin(uiBean.getPhonePin());
		} else if ( datamodelBean.getPhonePin() == null ) {
			datamodelBean.setPhonePin(uiBean.getPhonePin());
		} else if (  !datamodelBean.getPhonePin().equalsIgnoreCase(uiBean.getPhonePin()) ) {
	        datamodelBean.setPhonePin(uiBean.getPhonePin());
		} 

		// The restart flag is copied on every call regardless of other fields.
		datamodelBean.setRestart(uiBean.isRestart());

        return datamodelBean;
    }

    /**
     * Regular extensions add their primary number, or an empty entry when none exists, each
     * followed by a comma; other extensions add their display name only when it is non-empty. For
     * example, a line holding regular extension 1001 and a named extension "Sales" gives
     * "1001,Sales".
     */
    private String getUserExtensions(CPUserAccount datamodelBean) {
        Set extensions = null;
        Extension extn = null;
        StringBuffer extensionString = new StringBuffer();
        Set extensionLines = ExtensionLineUIUtil
                .sortExtensionLines(datamodelBean.getLines());
        if (extensionLines != null && !extensionLines.isEmpty()) {
            Iterator iter = extensionLines.iterator();
            ExtensionLine extensionLine = null;
            while (iter.hasNext()) {
                extensionLine = (ExtensionLine) iter.next();
                if (extensionLine != null && !extensionLine.isXpansion()) {
                    extensions = extensionLine.getExtensions();
                    if (extensions != null && !extensions.isEmpty()) {
                        for (int i = 0; i < extensions.size(); i++) {

                            // Index i follows the set's iteration order, so output order matches
                            // that order within each line.
                            extn = (Extension) extensions.toArray()[i];
                            if (extn instanceof RegularExtension) {
                                RegularExtension regExt = (RegularExtension) extn;
                                extensionString
                                        .append(regExt
                                                .getPrimaryExtensionNumber() == null ? ""
                                                : regExt
                                                        .getPrimaryExtensionNumber()
                                                        .getNumber());
                                extensionString.append(",");
                            } else {
                                if (extn != null && extn.getDisplayName() != null
                                        && extn.getDisplayName().length() > 0) {
                                    extensionString.append(extn
                                            .getDisplayName());
                                    extensionString.append(",");
                                }
                            }
                        }
                    }
                }
            }   
        }
        // drop the trailing separator
        if (extensionString.lastIndexOf(",") > -1)
            extensionString.deleteCharAt(extensionString.length() - 1);
        
        // Every append ends with a comma, so removing the last character when any comma exists
        // drops exactly the trailing one.
        return extensionString.toString();
    }
    
}
