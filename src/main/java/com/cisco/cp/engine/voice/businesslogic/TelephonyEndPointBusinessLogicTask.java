/*
 * Enforces voice-domain rules when a telephony command is processed, choosing the checks by the
 * command's managed resource. A TelephonySystem has its unified-communications flags adjusted and
 * its supported-endpoints change validated, while type-1 phones and extensions are checked against
 * the device's stored VoIP parameters. Each rule reports failure by throwing the exception built
 * by createBusinessLogicException, and follow-up changes are queued as UPDATE commands. The static
 * device field is assigned at the start of runBusinessLogic and then read by the validation and
 * deletion helpers, so they depend on that assignment happening first. Changing the supported
 * endpoints from 2 to 0 collects the device's type-1 users, phones and extensions, and deletes
 * them only when the device's version attribute parses above 8.0, after first removing those
 * extensions from hunt groups and renumbering the members that remain.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This task implements the business rules for the Telephony Endpoints in Voice Domain
 */
public class TelephonyEndPointBusinessLogicTask extends BusinessLogicTask {
    /**
     * The command under evaluation; runBusinessLogic reads its managed resource, and it is passed
     * to createBusinessLogicException when a rule fails.
     */
    private AbstractCommand telephonyCmd = null;
    private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    /**
     * Static, so one value is shared by every instance; runBusinessLogic assigns it before any
     * helper runs, and the VoIP checks query parameters by its OID.
     */
    private static CPNetworkEntity device = null;

    /**
     * @param telephonyCmd
     * @throws BusinessLogicException
     */
    public TelephonyEndPointBusinessLogicTask(AbstractCommand telephonyCmd) throws BusinessLogicException {
        // Stores the command whose managed resource runBusinessLogic inspects.
        this.telephonyCmd = telephonyCmd;
    }

	/**
	 * constructor
	 * @param logger
	 * @throws BusinessLogicException
	 */	
    public TelephonyEndPointBusinessLogicTask(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }
    
	/**
	 * constructor
	 * @param cpLog
	 * @param cmdList
	 * @param cpRuleEngine
	 */	
    public TelephonyEndPointBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLog, cmdList, cpRuleEngine);
    }

    /**
     * This method will run the business rules for the telephonyCmd.
     * If there is any failure, this will throw BusinessLogicException.
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
        ManagedResource mr = telephonyCmd.getManagedResource();
        // Devices in READING mode are skipped entirely, so no validation runs and no commands are
        // queued for them.
        if (CPSettings.getInstance().getCPMode(mr.getDevice()).equals(CPSettings.CPMODE.READING)) {
            return;
        }
        // Must come before the dispatch below, because validateVoipSettingsForPhone and
        // validateVoipSettingsForExtension read the static device instead of taking it as a
        // parameter.
        device = mr.getDevice();
        if (logger.isDebugEnabled()) {
            logger.debug("runBusinessLogic: for " + telephonyCmd.getManagedResource().getClass().getCanonicalName());
        }
        if(mr instanceof TelephonySystem) {
        	//execute the business rules here
            TelephonySystem telephonyEndpoint = (TelephonySystem)telephonyCmd.getManagedResource();
            // Runs before validation and only adds its UPDATE command to cmdList; that command is
            // submitted at the end, and only if validation did not throw.
            removeSRSTConfig(telephonyEndpoint.getDevice(), cmdList);
            validateTelephonyEndpoints(telephonyEndpoint);            
        }else if(mr instanceof Phone) {
        	Phone phone = (Phone)telephonyCmd.getManagedResource();
        	// Only phones of type 1 get the VoIP check; other types pass without any query.
        	if(phone.getType() == 1) {
        		validateVoipSettingsForPhone();
        	}
        }else if(mr instanceof Extension) {
            Extension extension = (Extension)telephonyCmd.getManagedResource();
            if(extension.getType() == 1) {
            	validateVoipSettingsForExtension();
            }
        }
        // Non-empty only in the TelephonySystem branch, where removeSRSTConfig may have queued a
        // command.
        if (cmdList.size() > 0) {
            assertOrModifyCommands(cmdList, telephonyCmd);
        }
    }
    
    private void validateTelephonyEndpoints(TelephonySystem telephonyEndpoint) throws CPException {
    	Changeset[] changes = null;
    	String errormsg = null;    	
		// Each changeset describes one pending attribute change on this resource, with its
		// attribute id and its old and new values.
		changes = ChangesetUtil.getChangeset(telephonyEndpoint);
		Integer oldEndpoint = new Integer(0);
		Integer newEndpoint = new Integer(0);
		// Stays 0 when no MAXPHONES change is present, and the checks below treat that as a
		// previous value of zero.
		Integer oldMaxphone = new Integer(0);
		boolean isUCFeatureUpdateRequired = false;
		boolean flag = false;
		device = telephonyEndpoint.getDevice();
		for (Changeset change : changes) {
            // Only the supported-endpoints changeset drives the rules; the MAXPHONES change is
            // looked up from inside this branch.
            if (TelephonySystem.ATTRIBUTE.SUPPORTEDENDPOINTS.ordinal() == change.getAttrId()) {
            	oldEndpoint = (Integer)change.getOldValue();
            	newEndpoint = (Integer) change.getNewValue();
            	// If the supported endpoints are changed, check for enabling VOIP Settings
            	if((null != oldEndpoint && null != newEndpoint) && (oldEndpoint.intValue() != newEndpoint.intValue())) {
            		// Moving to 1 or 2 requires stored VoIP parameters with SIP-to-SIP allowed and
            		// a registrar enabled; example: old 0, new 2 with allowSipToSip false yields
            		// the incomplete-settings message.
            		if((newEndpoint.intValue() == 1) || (newEndpoint.intValue() == 2)) {
            			isUCFeatureUpdateRequired = true;
            			// Only the first row returned is examined.
            			List voipList = CounterPointDBDAO.executeQueryInCurrentSession("from "+VoIPParameters.class.getName()+" where deviceID = "+device.getOID());
            			if(voipList.size() > 0 ) {
            				VoIPParameters voip = (VoIPParameters)voipList.get(0);

            				boolean	allowSip = voip.isAllowSipToSip();
            				VoIPSIPParameters sipParamaters = voip.getSipParameters();

            				boolean	registrarServer = false;

            				if(sipParamaters != null && sipParamaters.isEnableRegistrarServer()){  
            					registrarServer = true;
            				}

            				if(!allowSip || !registrarServer){
            					errormsg = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessruleincompletevoipsettings", null);
            					// Leaves the outer changeset loop, so the exception is thrown
            					// right after it with this message.
            					break;
            				}
            			} else {
            				errormsg = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessrulenovoipsettings", null);
            				break;
            			}
            		}        		
            	}
            	// A change from 2 to 1 skips both cases below; 2 to 0 deletes the type-1 data, and
            	// 1 to 0 fails.
            	if(null != oldEndpoint && null != newEndpoint && !(oldEndpoint.intValue() == 2 && newEndpoint.intValue() == 1)) {
                    if(oldEndpoint.intValue() == 2 && newEndpoint.intValue() == 0) {
                        //when old is SIP and new is NONE deleting old SP of type SIP.
                        deleteSIPType(telephonyEndpoint);
                    }else {
                        if(oldEndpoint.intValue() == 1 && newEndpoint.intValue() == 0) {
                            //Transition from SCCP to NONE is rejected with an error
                            errormsg = "Cisco Unified Call Manager Express supporting SIP endpoints cannot be changed to support SCCP endpoints";
                            break;
                        }
                    }
            	}
            	//For Max Phone Count, there should be a check.
            	for(Changeset phoneChange : changes) {
            		// Scans all changesets again for a MAXPHONES change in the same command; its
            		// old value drives both the check below and the flag update.
            		if (TelephonySystem.ATTRIBUTE.MAXPHONES.ordinal() == phoneChange.getAttrId()){
                		oldMaxphone = (Integer)phoneChange.getOldValue();
                		flag = true;
            		}
            	}
            	// Example: old 0, new 1, no MAXPHONES change and a current max-phones value of 10
            	// gives an error. When a MAXPHONES change is present this check is skipped and the
            	// later one tests its old value instead.
            	if(!flag && null != oldEndpoint && null != newEndpoint && oldEndpoint.intValue() == 0 && newEndpoint.intValue() == 1){
                	if(telephonyEndpoint.getMaxPhones() != 0){
                		errormsg = "Cisco Unified Call Manager Express supporting SCCP endpoints cannot be changed to support SIP endpoints";
                		break;
                	}
                }
        		
            	//Update UC Feature table entry isVoiceRegisterGlobalConfigured
            	if(isUCFeatureUpdateRequired){
		            UCFeaturesUtil.getInstance();
					// Loaded from the database for the current device; when absent, the flag write
					// is skipped but the check below still runs.
					UnifiedCommunicationsFeatures ucFeature = UCFeaturesUtil.getUCFeaturesFromDB(device);
		            if(ucFeature != null){
		            	// Example: MAXPHONES changing from 0, or not changing at all, sets the
		            	// voice-register-global flag; a nonzero old value leaves the flag as it
		            	// is.
		            	if(oldMaxphone.intValue() == 0) {
		            		ucFeature.setIsVoiceRegisterGlobalConfigured(true);
		            	}
		            	// Written without object tracking, and before the check below, so this
		            	// call is issued even when that check then fails.
		            	CounterPointDBDAO.updateWithoutObjectTracking(ucFeature);	
		            }
		    		// Example: old 0, new 1 with MAXPHONES changing from 24 gives the error;
		    		// changing from 0 passes.
		    		if(oldEndpoint.intValue() == 0 && newEndpoint.intValue() == 1){
			    		if(oldMaxphone.intValue() != 0){
			        		errormsg = "Cisco Unified Call Manager Express supporting SCCP endpoints cannot be changed to support SIP endpoints";
			        		break;
			        	}
		        	}
            	}
            }         
		}
		
        // Each message is followed by a break, so the loop ends at the first failure; a loop that
        // finishes without one throws nothing.
        if (errormsg != null) {
        	throw createBusinessLogicException(errormsg, telephonyCmd, null);
		}  
    }
    /**
    *This Method is used to delete the SP of type SCCP
    */
    private void deleteSCCPType(TelephonySystem telephonyEndpoint)throws CPException {
        CPUserAccount           userConf = null;
        device = telephonyEndpoint.getDevice();
        List                    userConfList = new ArrayList();
        List nsList = new ArrayList();
        List usrPhoneList = new ArrayList();
        List usrList = new ArrayList();
        List phList = new ArrayList();
        // Gathers type-0 extensions, users whose phone is type 0, and all type-0 phones of this
        // device, excluding rows marked deleted.
        List extensionList = CounterPointDBDAO.executeQueryInCurrentSession("from "+Extension.class.getName()+" as extension where isDeleted=false and deviceID = " +device.getOID()+" and extension.type = "+0);
        // Joining two entities makes each result an Object[] holding a user account and its phone,
        // which is why the loop below tests each element's type.
        List userList = CounterPointDBDAO.executeQueryInCurrentSession("from "+CPUserAccount.class.getName()+" as user,"+Phone.class.getName()+" as phone where isDeleted=false and deviceID = " +device.getOID()+" and user.phone = phone.OID and phone.type = "+0);
        phList = CounterPointDBDAO.executeQueryInCurrentSession("from "+Phone.class.getName()+" as phone where isDeleted=false and deviceID = " +device.getOID() + " and phone.type = " + 0);
        Iterator userIter = userList.iterator();
        while (userIter.hasNext()) {
        	Object[] listuser =(Object[]) userIter.next();
        	for(int i = 0;i<listuser.length; i++){
        		Object user = listuser[i];
        		if(user instanceof CPUserAccount){
        			userConf = (CPUserAccount)user;
        			Phone phone = userConf.getPhone();
        			if(phone != null){
        				// The phone is detached from its user before the user is deleted, and kept
        				// so it can be deleted later.
        				phone.dissociateUserAccount();
        				usrPhoneList.add(phone);
        			}
        			if(userConf != null){
        				usrList.add(userConf);
        			}
        		}        		
        	}
        }
        DeviceConfigReaderUtil dcrUtil = new DeviceConfigReaderUtil(); 
        // Users are deleted first, before the phones they referred to.
        dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,usrList); 
        
        //Removing the duplicate Phones
        Iterator it = phList.iterator();
        Phone phone;
        while(it.hasNext()){
        	phone = (Phone)it.next();
        	// contains relies on Phone equality, so phones already collected through a user are
        	// not added twice; example: phones A and B, where A belongs to a user, give the list
        	// [A, B].
        	if(!usrPhoneList.contains(phone)){
        		usrPhoneList.add(phone);
        	}       	
        }
        Iterator itr1 = extensionList.iterator();
        NightServiceExtension nse;
        Extension extn;
        while(itr1.hasNext()){
        	extn = (Extension)itr1.next();
        	// Only the first night-service record that refers to each extension is collected.
        	List list = CounterPointDBDAO.executeQueryInCurrentSession("from NightServiceExtension as nse where nse.nightServiceExtension.id = " + extn.getOID());
           	if(list != null && list.size()>0){
           		nse = (NightServiceExtension)list.get(0);
           		nsList.add(nse);
           	}
        }
        // Night-service records are deleted before the extensions they point to, then phones, then
        // the extensions themselves.
        if(nsList != null && nsList.size()>0){
        	dcrUtil = new DeviceConfigReaderUtil();
        	dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,nsList);
        }
        dcrUtil = new DeviceConfigReaderUtil(); 
        dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,usrPhoneList); 
        dcrUtil = new DeviceConfigReaderUtil(); 
        dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,extensionList);
    }

    /**
    *This Method is used to delete the SP of type SIP
    */
	private void deleteSIPType(TelephonySystem telephonyEndpoint)throws CPException {
        CPUserAccount           userConf = null;
        device = telephonyEndpoint.getDevice();
		List                    userConfList = new ArrayList();
        List usrPhoneList = new ArrayList();
        List usrList = new ArrayList();
        List phList = new ArrayList();
		// Same gathering as the type-0 deletion but for type 1, with no night-service step.
		List extensionList = CounterPointDBDAO.executeQueryInCurrentSession("from "+Extension.class.getName()+" as extension where isDeleted=false and deviceID = " +device.getOID()+" and extension.type = "+1);
		List userList = CounterPointDBDAO.executeQueryInCurrentSession("from "+CPUserAccount.class.getName()+" as user,"+Phone.class.getName()+" as phone where isDeleted=false and deviceID = " +device.getOID()+" and user.phone = phone.OID and phone.type = "+1);
        phList = CounterPointDBDAO.executeQueryInCurrentSession("from "+Phone.class.getName()+" as phone where isDeleted=false and deviceID = " +device.getOID() + " and phone.type = " + 1);
        Iterator userIter = userList.iterator();
        while (userIter.hasNext()) {
        	Object[] listuser =(Object[]) userIter.next();
        	for(int i = 0;i<listuser.length; i++){
        		Object user = listuser[i];
        		if(user instanceof CPUserAccount){
        			userConf = (CPUserAccount)user;
        			Phone phone = userConf.getPhone();
        			if(phone != null){
        				// These dissociations happen in memory before the version check below, so
        				// they occur even when no deletion follows.
        				phone.dissociateUserAccount();
        				usrPhoneList.add(phone);
        			}
        			if(userConf != null){
        				usrList.add(userConf);
        			}
        		}        		
        	}
        }
        //Removing the duplicate Phones
        Iterator it = phList.iterator();
        Phone phone;
        while(it.hasNext()){
        	phone = (Phone)it.next();
        	if(!usrPhoneList.contains(phone)){
        		usrPhoneList.add(phone);
        	}       	
        }
        String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
        // Only the first three characters are parsed; example: a value starting "8.6" gives 8.6
        // and enables the deletions, while one starting "8.0" gives 8.0 and skips them. A null,
        // shorter or non-numeric value makes this throw a runtime exception.
        if (Double.parseDouble(cmeVersion.substring(0, 3)) > 8.0){
	    	Iterator itr1 = extensionList.iterator();
	    	Extension extn;
	    	while(itr1.hasNext()){
	    		extn = (Extension)itr1.next();
	    		if(extn instanceof RegularExtension){
	    			// Each type-1 regular extension is removed from its hunt groups before the
	    			// extensions themselves are deleted.
	    			checkNumbersInHGList((RegularExtension)extn);
	    		}    	
	    	}
	    	DeviceConfigReaderUtil dcrUtil = new DeviceConfigReaderUtil(); 
	    	// Deleted in order: users, then phones, then extensions.
	    	dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,usrList);
	    	dcrUtil = new DeviceConfigReaderUtil();
	    	dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,usrPhoneList);
	    	dcrUtil = new DeviceConfigReaderUtil();
	    	dcrUtil.deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,extensionList);  

	    }
	}
	
	private void validateVoipSettingsForPhone() throws CPException {
    	String errormsg = null;
        // Uses the static device, so runBusinessLogic must have set it; only the first
        // VoIPParameters row counts.
        List voipList = CounterPointDBDAO.executeQueryInCurrentSession("from "+VoIPParameters.class.getName()+" where deviceID = "+device.getOID());
        if(voipList.size() > 0){
            VoIPParameters voip = (VoIPParameters)voipList.get(0);
            boolean	allowSip = voip.isAllowSipToSip();
            // Passes only when SIP-to-SIP is allowed; a missing row gives a slightly different
            // message.
            if(!allowSip){
                errormsg = "Some of the SIP related configuration is missing that will allow SIP phones to work. \n ";
            	errormsg += "Configure SIP to SIP Connection from VOIP Settings.";
            }    
        }else{
        	errormsg = "SIP related configuration is missing that will allow SIP phones to work. \n";
        	errormsg += "Configure SIP to SIP Connection from VOIP Settings.";
               	
        }        
        if (errormsg != null) {
        	throw createBusinessLogicException(errormsg, telephonyCmd, null);
		}   		
	}

	private void validateVoipSettingsForExtension() throws CPException {
    	String errormsg = null;
		List voipList = CounterPointDBDAO.executeQueryInCurrentSession("from "+VoIPParameters.class.getName()+" where deviceID = "+device.getOID());
        if(voipList.size() > 0){
            VoIPParameters voip = (VoIPParameters)voipList.get(0);

            VoIPSIPParameters sipParamaters = voip.getSipParameters();

            boolean	registrarServer = false;

            // A missing SIP parameter object counts the same as a disabled registrar.
            if(sipParamaters != null && sipParamaters.isEnableRegistrarServer()){  
                registrarServer = true;
            }

            if(!registrarServer){
                errormsg =  "Some of the SIP related configuration is missing that will enable SIP extensions to work. \n"; 
            	errormsg += "Configure Local SIP Registrar from VOIP Settings.";
            }
        }else{
        	errormsg = "SIP related configuration is missing that will enable SIP extensions to work.";
        	errormsg +="Configure Local SIP Registrar from VOIP Settings.";
        }  
        if (errormsg != null) {
        	throw createBusinessLogicException(errormsg, telephonyCmd, null);
		}   		
	}

	private void removeSRSTConfig(CPNetworkEntity cpne,  List cmdList) throws CPException {
        UCFeaturesUtil.getInstance();
		// No stored features row means nothing to adjust and no command is queued.
		UnifiedCommunicationsFeatures ucFeatures = UCFeaturesUtil.getUCFeaturesFromDB(cpne);
        if(null == ucFeatures) {
                return;
        }
        Changeset[] changes = ChangesetUtil.getChangeset(ucFeatures) ;
        
        // Any pending change on the features row makes this method leave the row alone, so edits
        // already made in the same command are not overwritten.
        if(changes.length > 0) {
               // If any new value has been set for this 
               // method should not be executed
               return;
        }
        // Call-manager fallback is cleared only when the voice-register-global flag is also set.
        if(ucFeatures.isIsVoiceRegisterGlobalConfigured() && ucFeatures.isIsCallManagerFallBackConfigured()) {
			ucFeatures.setIsCallManagerFallBackConfigured(false);
        }
        if(! ucFeatures.isIsTelephonyServiceConfigured() ) {
                ucFeatures.setIsTelephonyServiceConfigured(true);
        }
        // The UPDATE command is queued even when neither flag changed; runBusinessLogic submits it
        // through assertOrModifyCommands.
        AbstractCommand internalCmd = new Command();
        internalCmd.setManagedResource(ucFeatures);
        internalCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        cmdList.add(internalCmd);
	}
  
    private  void checkNumbersInHGList(RegularExtension regExtension) throws CPException {
        String rePrimaryNumber = null;
        String reSecondaryNumber = null;
        
        // Only the primary extension number is matched; without one the method returns at once.
        if(regExtension.getPrimaryExtensionNumber() != null) {
            rePrimaryNumber = regExtension.getPrimaryExtensionNumber().getNumber();
        }
        
        StringBuilder  number = null;
        
       
        if(rePrimaryNumber != null) {
            number = new StringBuilder();
            // Single quotes are doubled so the number forms one quoted literal in the query;
            // example: 12'3 becomes '12''3'.
            number.append("'"+rePrimaryNumber.replace("'", "''")+"'");
        }
        
        if(number == null) {
           return;
        }
        
        List<HuntGroupRegularExtensionAssociation> hgreaList = null;
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        // Finds type-1 associations in which this number is the primary member; this query has no
        // device filter, and the hunt-group query below adds one.
        hgreaList = sInterface.Query("from " + HuntGroupRegularExtensionAssociation.class.getName()+ " as hgrea" +
                                     " where hgrea.numberPrimary=true and hgrea.regularExtension.primaryExtensionNumber.number in ("+ number.toString() + ") " + 
                                     "and hgrea.regularExtension.type =" + 1);
                
        //if no Hunt Group Extension Association(s) with numbers same as RegularExtension,do nothing.
        if(hgreaList == null || hgreaList.isEmpty()) {
           return;
        }
        
        StringBuilder strbffer = new StringBuilder();
        for(HuntGroupRegularExtensionAssociation obj : hgreaList) {
             strbffer.append(","+obj.getOID());
        }
         
        // Drops the leading comma; example: OIDs 5 and 9 give ",5,9" and then "5,9". The list is
        // known to be non-empty here, so a first character exists.
        strbffer.deleteCharAt(0);        
        // The join can return a hunt group once per matching association, hence the set below.
        List<HuntGroup> queryHGPNumberList = sInterface.Query("select hg from " + HuntGroup.class.getName()  + " as hg, " + HuntGroupRegularExtensionAssociation.class.getName()  + " as hgrea where hg.isDeleted=false and hg.device=" + regExtension.getDevice().getOID() + " and hgrea in elements(hg.huntGroupRegularExtensionAssoc) and hgrea.OID in (" + strbffer.toString() + ")");
        
        //HuntGroup List for queried HuntGroupRegularExtensionAssociation(s)
        //Removing duplicates from the HuntGroup List
        Set<HuntGroup> queryHGPNumbertSet = new HashSet<HuntGroup>();
        queryHGPNumbertSet.addAll(queryHGPNumberList);
        queryHGPNumberList = new ArrayList<HuntGroup>();
        queryHGPNumberList.addAll(queryHGPNumbertSet);
        
        //Read HGREAssociation for each HG.
        if(queryHGPNumberList.isEmpty()) {//if no Hunt Groups, do nothing.
                return;
       }
               
        boolean isVoiceHuntGroup = false;
        
        List<String> cmds = new ArrayList<String>();
        HashMap<Integer,HuntGroupRegularExtensionAssociation> poitionAndHGREAObjMap = null;
        for (HuntGroup hgObject : queryHGPNumberList) {                   
            // Type 3 takes the member-count branch further down; other types have their hops
            // adjusted instead.
            if(hgObject.getHuntGroupType().intValue() == 3) {
                isVoiceHuntGroup = true;
            } else {
               isVoiceHuntGroup = false;
            } 
                        
            int extensionsRemoved =0;
            int originalExtensionCount=0;
            poitionAndHGREAObjMap = new HashMap<Integer,HuntGroupRegularExtensionAssociation>();
            Set<HuntGroupRegularExtensionAssociation> tempSet = hgObject.getHuntGroupRegularExtensionAssoc();

            Set<Integer> tempMap = new HashSet<Integer>();
          
            // Records the OIDs currently in the group and how many there are, before anything is
            // removed.
            for(HuntGroupRegularExtensionAssociation hgreaObject : tempSet) {
                tempMap.add(hgreaObject.getOID());
                originalExtensionCount++;
            }
            
            for(HuntGroupRegularExtensionAssociation hgreaObject : hgreaList) {
                // Each association from the query that belongs to this group is removed, and the
                // removals are counted.
                if(tempMap.contains(hgreaObject.getOID())) {
                    hgObject.dissociateHuntGroupRegularExtensionAssoc(hgreaObject);
                    extensionsRemoved++;
                }
            }
            
            if(!isVoiceHuntGroup && hgObject.getHops() != null) {
                int hops = hgObject.getHops();
                // Hops are capped at the number of remaining members; example: 5 members, hops 4
                // and 2 removed gives hops 3; with all 5 removed the count is 0, so hops becomes
                // null.
                if(originalExtensionCount - extensionsRemoved < hops) {
                   hops = originalExtensionCount - extensionsRemoved;
                   if(hops > 0) {
                      hgObject.setHops(hops);
                   } else {
                      hgObject.setHops(null);
                   }
                }
            }
            // Read after the removals, so it holds the members that remain.
            Set<HuntGroupRegularExtensionAssociation> hgreaSet = hgObject.getHuntGroupRegularExtensionAssoc();
                  
            if(isVoiceHuntGroup) {
                boolean hasExtensionNumberInList  = false;
                boolean hasNonExtensionNumberInList = false;
                int listMemberCount = 0;
                // A non-null set marks extensions as present even when it is empty.
                if(hgreaSet != null) {
                   listMemberCount = hgreaSet.size();
                   hasExtensionNumberInList = true;
                }
                // Non-extension numbers are counted only when at most one extension remains.
                if(listMemberCount <=1) {
                List<String> tempList = hgObject.getNonExtensionNumbers();
                if(tempList != null) {
                    listMemberCount +=tempList.size();
                  hasNonExtensionNumberInList = true;
                }
               }

               // A group left with one member in total is emptied; example: one extension and no
               // non-extension numbers removes that extension, while no extensions and one
               // non-extension number replaces that list with an empty one.
               if(listMemberCount == 1) {
                 if(hasExtensionNumberInList) {
                   for(HuntGroupRegularExtensionAssociation obj :hgreaSet) {
                     hgObject.dissociateHuntGroupRegularExtensionAssoc(obj);
                   }
                   // Null here skips the renumbering below.
                   hgreaSet = null;
               }

               if(hasNonExtensionNumberInList) {
                 hgObject.setNonExtensionNumbers(new ArrayList<String>());
               }
              }
           }

            if( hgreaSet!= null && !hgreaSet.isEmpty()) {
                for(HuntGroupRegularExtensionAssociation obj :hgreaSet) {
                     poitionAndHGREAObjMap.put(obj.getPositionInHGList(), obj);
                }

                // Compacts positions 0 to 19: for each empty slot, every member keyed above it
                // moves down one, and since the map keys never change, a member moves once per gap
                // below it. Example: positions 1 and 3 become 0 and 1.
                for(int i = 0;i<20; i++){
                        if(poitionAndHGREAObjMap.get(i) == null) {
                            for(int j = (i+1);j<20; j++) {
                                 HuntGroupRegularExtensionAssociation hgrea = poitionAndHGREAObjMap.get(j);
                                 if(hgrea != null) {
                                    hgrea.setPositionInHGList(hgrea.getPositionInHGList()-1);
                                 }
                            }
                        }
                }
             }  
            
            // Each matching hunt group gets its own UPDATE command, queued through
            // assertOrModifyCommand.
            Command cmd = new Command();
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            cmd.setManagedResource(hgObject);
            assertOrModifyCommand(cmd,null);
        }

        
    }
}
