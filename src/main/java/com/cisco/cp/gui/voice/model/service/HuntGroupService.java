/*
 * Moves hunt groups on the current device between stored entities and the HuntGroupBean used by
 * the voice screens, in both directions. A read (getItem) first looks an OID up as an
 * EphoneHuntGroup and, if the device's CME version allows it, as a VoiceHuntGroup. It then copies
 * shared, type-specific and member data into the bean. A write (createItem, updateItem, preview)
 * picks a read*HGFields method by hunt group type, copies bean values onto a new or loaded entity
 * and reconciles members. The entity then goes into one create or update Command, which is either
 * persisted or only previewed.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.HuntGroupBean;
import com.cisco.cp.gui.voice.view.beans.HuntGroupMembersInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as both the plain service and the preview service. One private createItem and one private
 * updateItem handle both, switched by an isPreview flag. The two member list fields are instance
 * state and are overwritten on every read.
 */
public class HuntGroupService implements UIServiceInterface, UIPreviewServiceInterface
{

    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.HuntGroupService");
    /**
     * Sentinels the bean uses for "not set": 0 for timeouts and hops, and -1 for pilot number
     * preferences, so a preference of 0 still counts as a real value. Writing turns each sentinel
     * into null on the entity, and reading turns a null preference into -1.
     */
    private static final int VALUE_NOT_SET = 0, PREF_VALUE_NOT_SET = -1;
    /**
     * Action codes passed to the read*HGFields methods. Only CREATE copies the bean's hunt group
     * type onto the entity, so an edit keeps the stored type.
     */
    private static final int CREATE = 0, EDIT = 1;

    /**
     * The service access layer and the target device are taken from UIUtils once, when the
     * instance is created. Queries, lookups, setDevice and commands all go through them.
     */
    private ServiceAccessInterface sInterface = UIUtils.getSALInf();
    private CPNetworkEntity device = UIUtils.getDevice();
    /**
     * Filled by processHGMemberExtensions and then copied into the bean by
     * populateCommonHuntGroupAttributes. Each read replaces both lists with new ones.
     */
    private List<HuntGroupMembersInfoBean> availableExtensionList = null,
                                    selectedExtensionList = null;

    @Override
    public List getAllItems(List itms) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.getAllItems(List itms)");
        return null;
    }

    /**
     * Only the first key of the id map is used, and its value must be an Integer OID. A null or
     * empty map gives null. Otherwise a bean is returned even when no hunt group matches; it then
     * carries only the CME version and every device extension as available.
     */
    @Override
    public Object getItem(Map id) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.getItem(Map id)");

        HuntGroupBean hgBean = null;
        if ((id == null) || (id.isEmpty())) {
            return hgBean;
        }

        Set keys = id.keySet();

        Iterator iter = keys.iterator();
        if (iter.hasNext())
        {
            Object key = iter.next();
            hgBean = new HuntGroupBean();

            // First try if this device has EphoneHuntGroup
            HuntGroup huntgroup = (HuntGroup) sInterface.findByIDandType((Integer) (id.get(key)), EphoneHuntGroup.class.getName());
            // The VoiceHuntGroup lookup runs only when no EphoneHuntGroup has this OID and the
            // device's CME version is 4.3 or later. For example, "4.2" skips it and leaves
            // huntgroup null.
            if (huntgroup == null && isCMEVersionSupportsVoiceHG(device))
            {
                // Try whether this device has VoiceHuntGroup
                huntgroup = (HuntGroup) sInterface.findByIDandType((Integer) (id.get(key)), VoiceHuntGroup.class.getName());
                if (huntgroup != null) {
                    // This flag is the only record of the kind. updateItem later uses it to choose
                    // which entity class to reload.
                    hgBean.setVoiceHuntGroup(true);
                }                
            } 

            // Called even when huntgroup is null, so the bean still gets the version and the
            // member lists.
            populateCommonHuntGroupAttributes(huntgroup, hgBean);
            // Based on the type of hunt group call populateAttribute function
            if (huntgroup instanceof EphoneHuntGroup) {
                populateEphoneHuntGroupAttributes((EphoneHuntGroup) huntgroup, hgBean);
            } else if (huntgroup instanceof VoiceHuntGroup) {
                populateVoiceHuntGroupAttributes((VoiceHuntGroup) huntgroup, hgBean);
            }          
        }

        return hgBean;
    }

    /**
     * Copies the fields both kinds share. A missing preference becomes PREF_VALUE_NOT_SET (-1).
     * The secondary preference is set to -1 whenever there is no secondary pilot number, even if a
     * preference is stored.
     */
    private void populateCommonHuntGroupAttributes(HuntGroup huntgroup, HuntGroupBean hgBean) throws CPException{

        hgBean.setCmeVersion(getCMEVersion(UIUtils.getDevice()));
        
        //Extract necessary details from huntgroup
        if (huntgroup != null) {
            hgBean.setOid(huntgroup.getOID());
            hgBean.setHuntGroupType(huntgroup.getHuntGroupType());
            hgBean.setPilotNumber(huntgroup.getPilotNumber());

            // If not set, then return constant PREF_VALUE_NOT_SET
            Integer pPref = huntgroup.getPreference();
            if (pPref != null) {
                hgBean.setPilotNumberPrefernce(pPref);
            } else {
                hgBean.setPilotNumberPrefernce(PREF_VALUE_NOT_SET);
            }                    

            // Get the second pilot number and its preference value. If not set, then return constant PREF_VALUE_NOT_SET
            String secPilotNo = huntgroup.getSecondaryPilotNumber();
            if (secPilotNo != null) {
                hgBean.setSecondaryPilotNumber(huntgroup.getSecondaryPilotNumber());
                Integer sPref = huntgroup.getSecondaryPreference();
                if (sPref != null) {
                    hgBean.setSecondaryPilotNumberPreference(sPref);
                } else {
                    hgBean.setSecondaryPilotNumberPreference(PREF_VALUE_NOT_SET);
                }
            } else {
                hgBean.setSecondaryPilotNumberPreference(PREF_VALUE_NOT_SET);
            }            

            hgBean.setFinalNumber(huntgroup.getFinalNumber());

        }          
        
        // Process Hunt Group members
        processHGMemberExtensions(huntgroup);
        
        // Now fill the hgBean
        hgBean.setAllExtensionsList(availableExtensionList);
        hgBean.setSelectedExtensionsList(selectedExtensionList);

    }

    /**
     * A voice hunt group stores its timeout under getTimeout. It is shown in the same bean
     * maxTimeout field that ephone groups use.
     */
    private void populateVoiceHuntGroupAttributes(VoiceHuntGroup huntgroup, HuntGroupBean hgBean){

        hgBean.setMaxTimeout(huntgroup.getTimeout());
    }

    private void populateEphoneHuntGroupAttributes(EphoneHuntGroup huntgroup, HuntGroupBean hgBean){

        // Process Timeout, Hops/Fromring, and Description from huntgroup as per the type of hunt group.
        hgBean.setMaxTimeout(huntgroup.getMaxTimeout());
        // Type 1 (peer) shows hops, and type 2 (longest idle) shows hops and from-ring. Type 0
        // (sequential) leaves both at the bean's defaults.
        Integer hgType = huntgroup.getHuntGroupType();
        if (hgType.intValue() == 1)
        {
            hgBean.setMaxHops(huntgroup.getHops());
        } else if (hgType.intValue() == 2) {
            hgBean.setMaxHops(huntgroup.getHops());
            hgBean.setFromRing(huntgroup.isFromRing());
        }
        
        hgBean.setDescription(huntgroup.getDescription());
        hgBean.setLogoutMessage(huntgroup.getDisplayLogout());

        // A stored 1 stays 1 and any other non-null value shows as 2, so a stored 3 would display
        // as 2. Null leaves the bean's value untouched.
        Integer callFwdType = huntgroup.getForwardFinalNumber();
        if (callFwdType != null ) {
            if (callFwdType.intValue() == 1) {
                hgBean.setCallFwdType(1);
            } else {
                hgBean.setCallFwdType(2);
            }
        }

        // Same mapping as the call forward type: 1 stays 1, any other non-null value becomes 2,
        // and null leaves the bean alone.
        Integer presentCall = huntgroup.getPresentCall();
        if (presentCall != null) {
            if (presentCall.intValue() == 1) {
                hgBean.setPresentCall(1);
            } else {
                hgBean.setPresentCall(2);
            }
        }

    }

    /**
     * Takes the non-preview path, which persists the create command, and returns the same bean
     * object that was passed in.
     */
    @Override
    public HuntGroupBean createItem(Object itm) throws CPException
    {
        createItem(itm, false);
    	return (HuntGroupBean)itm;
    }


    /**
     * Dispatches on the bean's type. Types 0 (sequential), 1 (peer) and 2 (longest idle) build an
     * EphoneHuntGroup, and type 3 (parallel) builds a VoiceHuntGroup. Any other value throws
     * CPException before anything is built. Passing null as the entity makes each reader create a
     * new one.
     */
    private Object createItem(Object itm, boolean isPreview) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.createItem(Object itm)");
        HuntGroupBean hgBean = (HuntGroupBean) itm;
        HuntGroup huntgroup = null;

        // Check type of HG to create
        if (hgBean.getHuntGroupType().intValue() == 0) {
            huntgroup = readSequentailHGFields(hgBean, null, CREATE);
        } else if (hgBean.getHuntGroupType().intValue() == 1) {
            huntgroup = readPeerHGFields(hgBean, null, CREATE);
        } else if (hgBean.getHuntGroupType().intValue() == 2) {
            huntgroup = readLongestIdleHGFields(hgBean, null, CREATE);
        } else if (hgBean.getHuntGroupType().intValue() == 3) {
            huntgroup = readParallelHGFields(hgBean, null, CREATE);
        } else {
            cpLogger.error("Unkown Hunt Group type found.");
            throw new CPException("Unkown Hunt Group type");
        }

        // The new entity is tied to this instance's device before the command is built.
        huntgroup.setDevice(device);
        
        // Finally commit everything
        AbstractCommand[] commands = new Command[1];
        commands[0] = new Command();
        commands[0].setManagedResource(huntgroup);
        commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);

        // A preview returns whatever the service layer's preview gives for the command and
        // persists nothing. Otherwise the command is persisted and the bean is returned.
        if (isPreview) {
            return sInterface.preview(commands);
        } else {
            sInterface.persist(commands);
            return hgBean;
        }

    }


    /**
     * Yields false only when the inner call returns Boolean.FALSE, which happens when the bean is
     * null or no entity has its OID. Any other persist result, null included, yields true.
     */
    @Override
    public boolean updateItem(Object itm) throws CPException
    {
        return !Boolean.FALSE.equals(updateItem(itm, false));
    }

    private Object updateItem(Object itm, boolean isPreview) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.updateItem(Object itm)");

        HuntGroupBean hgBean = (HuntGroupBean) itm;
        HuntGroup huntgroup = null;
        
        if (hgBean != null) {
            // The voice flag set by getItem decides which entity class is reloaded by OID.
            boolean isVoiceHG = hgBean.isVoiceHuntGroup();
            
            //Get the required handler to the hunt group
            if(isVoiceHG){
                huntgroup = (VoiceHuntGroup) sInterface.findByIDandType(hgBean.getOid(),VoiceHuntGroup.class.getName());
            }else{
                huntgroup = (EphoneHuntGroup) sInterface.findByIDandType(hgBean.getOid(),EphoneHuntGroup.class.getName());
            }
            
            
            if (huntgroup != null)
            {
                //Read values from hgBean and fill these values into huntgroup object
                if (huntgroup.getHuntGroupType().intValue() == 0) {
                    huntgroup = readSequentailHGFields(hgBean, (EphoneHuntGroup) huntgroup, EDIT);
                } else if (huntgroup.getHuntGroupType().intValue() == 1) {
                    huntgroup = readPeerHGFields(hgBean, (EphoneHuntGroup) huntgroup, EDIT);
                } else if (huntgroup.getHuntGroupType().intValue() == 2) {
                    huntgroup = readLongestIdleHGFields(hgBean, (EphoneHuntGroup) huntgroup, EDIT);
                } else if (huntgroup.getHuntGroupType().intValue() == 3) {
                    huntgroup = readParallelHGFields(hgBean, (VoiceHuntGroup) huntgroup, EDIT);
                } else {
                    cpLogger.error("Unkown Hunt Group type found.");
                    throw new CPException("Unkown Hunt Group type");
                }

                //Finally commit everything
                AbstractCommand[] commands = new Command[1];
                commands[0] = new Command();
                commands[0].setManagedResource(huntgroup);
                commands[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
                
                // A preview returns the preview result. Otherwise the persist result goes back for
                // the public updateItem to judge.
                if (isPreview) {
                    return sInterface.preview(commands);
                } else {
                    return sInterface.persist(commands);
                }
            }
        }
        
        // Reached when the bean is null or the lookup finds nothing.
        return false;
    }

    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.updateItem(Object newItm, Object oldItm, List changes)");
        return false;
    }

    @Override
    public boolean deleteItem(Object itm) throws CPException
    {
        cpLogger.info("Inside HuntGroupService.deleteItem(Object itm)");
        return false;
    }


    /**
     * Builds the two member lists shown in the editor. Members go into selectedExtensionList in
     * their stored position order, followed by the non-extension numbers. Every other primary or
     * secondary number of the device's non-deleted extensions goes into availableExtensionList.
     * With a null huntgroup, every number is available.
     */
    private void processHGMemberExtensions(HuntGroup huntgroup) throws CPException{

        HuntGroupMembersInfoBean bean = null;
        // Holds numbers already placed, so a number stays out of the available list once it is a
        // member or has already been offered.
        List<String> excludeExtNo = new ArrayList<String>();
        final boolean IS_PRIMARY = true;
        String extNo = null;
        
        //Initialize the selectedExtensionList and availableExtensionList
        selectedExtensionList = new ArrayList<HuntGroupMembersInfoBean>();
        availableExtensionList = new ArrayList<HuntGroupMembersInfoBean>();

        //Determine the values for selectedExtensionList and availableExtensionList
        List<RegularExtension> extList = sInterface.Query("from " + RegularExtension.class.getName() + " where device="+device.getOID()+" and isDeleted=false");

        //Extract the extensions and non-extension numbers that are members of the hunt group
        if (huntgroup != null) {

            Set<HuntGroupRegularExtensionAssociation> hgMemberExtsSet = huntgroup.getHuntGroupRegularExtensionAssoc();
            HashMap<Integer, HuntGroupMembersInfoBean> memberPositionInHGListHashMap = new HashMap<Integer, HuntGroupMembersInfoBean>();
            if (hgMemberExtsSet != null && !hgMemberExtsSet.isEmpty()) {

                RegularExtension rExt = null;
                for (HuntGroupRegularExtensionAssociation obj : hgMemberExtsSet) {
                    rExt = obj.getRegularExtension();
                    // Create the bean for this ext and put in appropriate list
                    bean = new HuntGroupMembersInfoBean();
                    bean.setOid(rExt.getOID());
                    // The association records whether the member dials the extension's primary or
                    // secondary number. That choice sets both the number shown and the flag kept
                    // for saving.
                    if (obj.isNumberPrimary() == true) {
                        extNo = rExt.getPrimaryExtensionNumber().getNumber();
                        bean.setNumberIsPrimary(IS_PRIMARY);
                    } else {
                        extNo = rExt.getSecondaryExtensionNumber().getNumber();
                        bean.setNumberIsPrimary(!IS_PRIMARY); //Set to secondary
                    }
                    bean.setNumber(extNo);
                    bean.setTimeout(obj.getTimeout());
                    excludeExtNo.add(extNo);
                    // Keyed by stored position, so members taken from the set can be read back in
                    // hunt order.
                    memberPositionInHGListHashMap.put(obj.getPositionInHGList(), bean);
                }
                // Looks positions up from 0 to size minus one. For example, members A at 2, B at 0
                // and C at 1 come out as B, C, A. Positions are expected to run from 0 without
                // gaps, as updateListExtensionMembers assigns them.
                for(int i=0;i<hgMemberExtsSet.size();i++)
                    selectedExtensionList.add(memberPositionInHGListHashMap.get(i));
            }

            //Add non-extension numbers to the selectedExtensionList
            List<String> nonExtNumbers = huntgroup.getNonExtensionNumbers();
            if (nonExtNumbers != null && !nonExtNumbers.isEmpty()) {
                // Numbering starts after 100, so two non-extension numbers get 101 and 102 in list
                // order.
                int i = 100;
                for (String number : nonExtNumbers) {
                    bean = new HuntGroupMembersInfoBean();
                    bean.setOid(++i);//Non-extension numbers get OIDs counting up from 101
                    // This false flag makes updateListMembers route the entry to the non-extension
                    // list on save.
                    bean.setExtensionNumber(false);
                    bean.setNumber(number);
                    selectedExtensionList.add(bean);
                }
            }
        }


        //Find out non-member extensions and add to availableExtensionList
        for (RegularExtension obj : extList) {
            // Each extension can offer two entries, primary and secondary, both carrying the
            // extension's OID; the primary flag tells them apart. Adding the number to
            // excludeExtNo also stops the same number from being offered twice.
            extNo = obj.getPrimaryExtensionNumber().getNumber();
            if (!excludeExtNo.contains(extNo)) {
                excludeExtNo.add(extNo);

                bean = new HuntGroupMembersInfoBean();
                bean.setOid(obj.getOID());
                bean.setNumber(extNo);
                bean.setNumberIsPrimary(IS_PRIMARY);
                // New candidates start with a timeout of 180, inside the 3 to 60000 range that
                // updateListExtensionMembers keeps.
                bean.setTimeout(180);
                bean.setExtensionType(obj.getType());
                availableExtensionList.add(bean);
            }

            // The secondary number is optional and is offered only when present.
            if (obj.getSecondaryExtensionNumber() != null) {
                extNo = obj.getSecondaryExtensionNumber().getNumber();
                if (!excludeExtNo.contains(extNo)) {
                    excludeExtNo.add(extNo);
                    bean = new HuntGroupMembersInfoBean();
                    bean.setOid(obj.getOID());
                    bean.setNumber(extNo);
                    bean.setNumberIsPrimary(!IS_PRIMARY);
                    bean.setTimeout(180);
                    bean.setExtensionType(obj.getType());
                    availableExtensionList.add(bean);
                }
            }
        }
    }



    /**
     * Copies the fields common to the ephone types onto a new or loaded EphoneHuntGroup, then
     * reconciles members. Blank description, final number and logout message are stored as null,
     * and sentinel numbers become null. The object passed in is returned, or a new one when null
     * was given.
     */
    private EphoneHuntGroup readCommonEphoneHGFields(HuntGroupBean hgBean, EphoneHuntGroup huntgroup, int Action) throws CPException{

        // If huntgroup is null then create a new EphoneHuntGroup object for this group
        if (huntgroup == null) {
            huntgroup = new EphoneHuntGroup();
        }
        
        // Set type on creation only.
        if(Action==CREATE) {
            huntgroup.setHuntGroupType(hgBean.getHuntGroupType());
        }

        //Set the properties of HuntGroup - Primary pilot number, description, final number (call-forward),
        //timeout, pilot number preferences, secondary pilot number, logout, present call and members
        huntgroup.setPilotNumber(hgBean.getPilotNumber());
        
        // A description made only of spaces counts as empty, so "  " clears the stored value.
        if (hgBean.getDescription() != null && !hgBean.getDescription().trim().equals("")) {
            huntgroup.setDescription(hgBean.getDescription());
        } else {
            huntgroup.setDescription(null);
        }

        //Process the call-forward type
        if (hgBean.getCallFwdType().intValue() == 2) {
            huntgroup.setForwardFinalNumber(2);
        } else if (hgBean.getCallFwdType().intValue() == 1) {
            huntgroup.setForwardFinalNumber(1);
        } else {
            huntgroup.setForwardFinalNumber(null);
        }

        if(hgBean.getFinalNumber() != null && !hgBean.getFinalNumber().trim().equals("")){
            huntgroup.setFinalNumber(hgBean.getFinalNumber());
        } else {
            huntgroup.setFinalNumber(null);
        }
        
        // VALUE_NOT_SET (0) means no timeout, so a bean value of 0 clears it rather than storing
        // zero.
        int maxTimeout = hgBean.getMaxTimeout();
        if (maxTimeout != VALUE_NOT_SET) {
            huntgroup.setMaxTimeout(maxTimeout);
        } else {
            huntgroup.setMaxTimeout(null);
        }

        //Primary pilot number preference
        if (hgBean.getPilotNumberPrefernce() != PREF_VALUE_NOT_SET) {
            huntgroup.setPreference(hgBean.getPilotNumberPrefernce());
        } else {
            huntgroup.setPreference(null);
        }

        //Secondary pilot number preference
        if (hgBean.getSecondaryPilotNumberPreference() != PREF_VALUE_NOT_SET) {
            huntgroup.setSecondaryPreference(hgBean.getSecondaryPilotNumberPreference());
        } else {
            huntgroup.setSecondaryPreference(null);
        }

        if (hgBean.getSecondaryPilotNumber() != null) {
            huntgroup.setSecondaryPilotNumber(hgBean.getSecondaryPilotNumber());
        } else {
            huntgroup.setSecondaryPilotNumber(null);
        }


        if (hgBean.getLogoutMessage() != null && !hgBean.getLogoutMessage().trim().equals("")) {
            huntgroup.setDisplayLogout(hgBean.getLogoutMessage());
        } else {
            huntgroup.setDisplayLogout(null);
        }

        // Only 1 and 2 are kept; anything else clears present call.
        if (hgBean.getPresentCall().intValue() == 1) {
            huntgroup.setPresentCall(1);
        } else if (hgBean.getPresentCall().intValue() == 2) {
            huntgroup.setPresentCall(2);
        } else {
            huntgroup.setPresentCall(null);
        }
        
        // Members are reconciled last, after all the scalar fields are set.
        updateListMembers(hgBean, huntgroup);
        
        return huntgroup;
    }

    /**
     * A sequential group needs only the common ephone fields.
     */
    private EphoneHuntGroup readSequentailHGFields(HuntGroupBean hgBean, EphoneHuntGroup huntgroup, int Action) throws CPException{

        EphoneHuntGroup hgGroup = readCommonEphoneHGFields(hgBean, huntgroup, Action);

        return hgGroup;
    }

    /**
     * A peer group adds the hop count. A bean value of 0 clears hops on the entity.
     */
    private EphoneHuntGroup readPeerHGFields(HuntGroupBean hgBean, EphoneHuntGroup huntgroup, int Action) throws CPException{

        EphoneHuntGroup hgGroup = readCommonEphoneHGFields(hgBean, huntgroup, Action);

        Integer maxHops = hgBean.getMaxHops();
        if (maxHops != VALUE_NOT_SET) {// Set maximum hops
            hgGroup.setHops(maxHops);
        } else {
            hgGroup.setHops(null);
        }

        return hgGroup;
    }

    /**
     * A longest idle group adds hops, where 0 clears them, and also the from-ring flag.
     */
    private EphoneHuntGroup readLongestIdleHGFields(HuntGroupBean hgBean, EphoneHuntGroup huntgroup, int Action) throws CPException{

        EphoneHuntGroup hgGroup = readCommonEphoneHGFields(hgBean, huntgroup, Action);
        Integer maxHops = hgBean.getMaxHops();
        if(maxHops != VALUE_NOT_SET){
            hgGroup.setHops(maxHops);
        } else {
            hgGroup.setHops(null);
        }
      
        if(hgGroup instanceof EphoneHuntGroup){
            hgGroup.setFromRing(hgBean.isFromRing());
        }
        return hgGroup;
    }

    /**
     * Voice counterpart of readCommonEphoneHGFields. It handles type, pilot number, final number,
     * preferences, secondary pilot number and members the same way. It has no description, call
     * forward, logout or present call, and the bean's maxTimeout goes to the entity's timeout.
     */
    private VoiceHuntGroup readCommonVoiceHGFields(HuntGroupBean hgBean, VoiceHuntGroup huntgroup, int Action) throws CPException{

         // If huntgroup is null then create a new VoiceHuntGroup object for this group
        if (huntgroup == null) {
            huntgroup = new VoiceHuntGroup();
        }

        // Set type on creation only.
        if(Action==CREATE){
           huntgroup.setHuntGroupType(hgBean.getHuntGroupType());
        }
        
        //Set the properties of HuntGroup - Primary pilot number, final number (call-forward), timeout,
        //pilot number preferences, secondary pilot number and members
        huntgroup.setPilotNumber(hgBean.getPilotNumber());
        if(hgBean.getFinalNumber() != null && !hgBean.getFinalNumber().trim().equals("")){
            huntgroup.setFinalNumber(hgBean.getFinalNumber());
        } else {
            huntgroup.setFinalNumber(null);
        }
        
        
        int maxTimeout = hgBean.getMaxTimeout();
        if(maxTimeout != VALUE_NOT_SET){
            huntgroup.setTimeout(maxTimeout);
        }else{
            huntgroup.setTimeout(null);
        }

        //Primary pilot number preference
        if(hgBean.getPilotNumberPrefernce() != PREF_VALUE_NOT_SET){
            huntgroup.setPreference(hgBean.getPilotNumberPrefernce());
        }else{
            huntgroup.setPreference(null);
        }

        //Secondary pilot number preference
        if(hgBean.getSecondaryPilotNumberPreference()!= PREF_VALUE_NOT_SET){
           huntgroup.setSecondaryPreference(hgBean.getSecondaryPilotNumberPreference());
        }else{
            huntgroup.setSecondaryPreference(null);
        }

        if(hgBean.getSecondaryPilotNumber() != null){
            huntgroup.setSecondaryPilotNumber(hgBean.getSecondaryPilotNumber());
        }else{
            huntgroup.setSecondaryPilotNumber(null);
        }

        updateListMembers(hgBean,huntgroup);
        
        return huntgroup;
    }

    /**
     * A parallel (type 3) group needs only the common voice fields.
     */
    private VoiceHuntGroup readParallelHGFields(HuntGroupBean hgBean, VoiceHuntGroup huntgroup, int Action) throws CPException{

        VoiceHuntGroup hgGroup = readCommonVoiceHGFields(hgBean, huntgroup, Action);

        return hgGroup;
    }

    /**
     * Splits the bean's selected list by its isExtensionNumber flag, keeping each part in its
     * original order. Non-extension numbers are reconciled before extension associations.
     */
    private void updateListMembers(HuntGroupBean hgBean,HuntGroup huntgroup) throws CPException{

        //Split the selected members into two lists - Extensions and Non-extensions
        List<HuntGroupMembersInfoBean> selectedMemberList = hgBean.getSelectedExtensionsList();
        List<HuntGroupMembersInfoBean> extensionNumberList = new ArrayList<HuntGroupMembersInfoBean>(),
                            nonExtensionNumberList = new ArrayList<HuntGroupMembersInfoBean>();
        
        for(HuntGroupMembersInfoBean obj :selectedMemberList){
            if(obj.isExtensionNumber())
                extensionNumberList.add(obj);
            else
                nonExtensionNumberList.add(obj);
        }
        
        updateListNonExtensionMembers(nonExtensionNumberList,huntgroup);
        updateListExtensionMembers(extensionNumberList,huntgroup);   
    }
    
    /**
     * Replaces the stored non-extension numbers only when they differ. An empty selection clears a
     * non-empty stored list with a new empty list and leaves a null or empty one alone. A change
     * in count always replaces the list.
     */
    private void updateListNonExtensionMembers(List<HuntGroupMembersInfoBean> memberExtsList, HuntGroup huntgroup) throws CPException{
        
        List<String> oldExtensionsSet = huntgroup.getNonExtensionNumbers();

        //Case 1 : When there are no non-extension-members in the list
        if (memberExtsList == null || memberExtsList.size() == 0) {
            if (oldExtensionsSet == null || oldExtensionsSet.size() == 0) {
                return;
            } else {
                huntgroup.setNonExtensionNumbers(new ArrayList<String>());
                return;
            }
        }

        //Case 2 : Add numbers to the new list of non-extension-members.
        List<String> numberList = new ArrayList<String>();
        for(HuntGroupMembersInfoBean object : memberExtsList){
            numberList.add(object.getNumber());
        }

        //Compare memberExtsList with oldExtensionsSet
        if (oldExtensionsSet == null || oldExtensionsSet.size() == 0) {
            huntgroup.setNonExtensionNumbers(numberList);
            return;
        } else if (memberExtsList.size() == oldExtensionsSet.size()) {
            boolean isNumberInListChanged = false;
            //Check whether any old value or the order changed; if so, replace the non-extension numbers
            for (String object : oldExtensionsSet) {
                if (!numberList.contains(object)) {
                    isNumberInListChanged = true;
                    break;
                }
            }
            if (isNumberInListChanged == true || !numberList.equals(oldExtensionsSet)) {
                huntgroup.setNonExtensionNumbers(numberList);
            }
            return;

        } else {
            huntgroup.setNonExtensionNumbers(numberList);
            return;
        }

    }
    
    /**
     * Reconciles the extension associations with the selected list in place. Positions follow list
     * order from 0, and timeouts that are null or outside 3 to 60000 are stored as null. Old and
     * new members are matched by dialed number.
     */
    private void updateListExtensionMembers(List<HuntGroupMembersInfoBean> memberExtsList, HuntGroup huntgroup) throws CPException{

        final boolean IS_NOT_PRIMARY = false;
        Set<HuntGroupRegularExtensionAssociation> oldExtensionsSet = huntgroup.getHuntGroupRegularExtensionAssoc();

        //Case 1 : When there are no extension-members in the list
        if (memberExtsList == null || memberExtsList.size() ==0) {
            if (oldExtensionsSet == null || oldExtensionsSet.size()==0) {
                return;
            } else {
                //Remove all extension-members from the Hunt-Group, delete them all
                ArrayList<HuntGroupRegularExtensionAssociation> deleteListMembersList = new ArrayList<HuntGroupRegularExtensionAssociation>();
                for(HuntGroupRegularExtensionAssociation obj : oldExtensionsSet)
                    deleteListMembersList.add(obj);
                
                for(HuntGroupRegularExtensionAssociation obj : deleteListMembersList)
                    huntgroup.dissociateHuntGroupRegularExtensionAssoc(obj);

                return;
            }
        }
        
        //Case 2 : Add extensions to the new list of extension-members.
        int position = 0;
        // With no existing associations, each selected member becomes a new association in list
        // order. For example, selections X and Y get positions 0 and 1.
        if (oldExtensionsSet == null || oldExtensionsSet.size()==0) {
            HuntGroupRegularExtensionAssociation newhgRExtAssoc = null;
            //Get the RegularExtension object to set in the new Association object
            RegularExtension rExt = null;
            for (HuntGroupMembersInfoBean obj : memberExtsList) {
                //Create new Association Object
                rExt = (RegularExtension)sInterface.findByIDandType(obj.getOid(), RegularExtension.class.getName());
                newhgRExtAssoc = new HuntGroupRegularExtensionAssociation();
                newhgRExtAssoc.associateRegularExtension(rExt);
                Integer timeout = obj.getTimeout();
                // A timeout of 2 or 60001 stores null, while 3 and 60000 are kept.
                if (timeout != null && timeout >= 3 
                            && timeout <= 60000){
                    newhgRExtAssoc.setTimeout(timeout);
                } else {
                    newhgRExtAssoc.setTimeout(null);
                }
                
                newhgRExtAssoc.setNumberPrimary(obj.isNumberIsPrimary());
                newhgRExtAssoc.setPositionInHGList(position++);
                huntgroup.associateHuntGroupRegularExtensionAssoc(newhgRExtAssoc);
            }
        } else {

            HuntGroupRegularExtensionAssociation newhgRExtAssoc = null;
            // Keyed by number. If two selected entries share a number, the later one's data and
            // position win.
            HashMap<String, ListMemberDataHandler> newListNumberDataMap = new HashMap<String, ListMemberDataHandler>();
            HashMap<String, Integer> newPositionInHGListMap = new HashMap<String, Integer>();
            ListMemberDataHandler temp = null;
            for (HuntGroupMembersInfoBean obj : memberExtsList) {
                temp = new ListMemberDataHandler();
                temp._isPrimary = obj.isNumberIsPrimary();
                temp._oid = obj.getOid();
                // Get the timeout value
                Integer timeout = obj.getTimeout();
                    if (timeout != null && timeout >= 3 
                            && timeout <= 60000){
                        temp._timeout = timeout;
                    } else {
                        temp._timeout = null;
                    }
                newListNumberDataMap.put(obj.getNumber(), temp);
                newPositionInHGListMap.put(obj.getNumber(), position++);
            }

            //Get the RegularExtension object to set in the new Association object
            RegularExtension rExt = null;
            String number = null;
            //Check whether the old numbers are still in the new list; update kept members, collect removed ones
            ArrayList<HuntGroupRegularExtensionAssociation> deleteListMembersList = new ArrayList<HuntGroupRegularExtensionAssociation>();
            // An old association whose number is still selected gets the new timeout and position
            // and is removed from the map, so the map ends up holding only numbers that need new
            // associations. For example, old A at 0 and B at 1 with new list C, A: A moves to 1, B
            // is marked for removal, and C is left to be created at 0.
            for (HuntGroupRegularExtensionAssociation obj : oldExtensionsSet) {
                if (obj.isNumberPrimary() == true) {
                    number = obj.getRegularExtension().getPrimaryExtensionNumber().getNumber();
                } else {
                    number = obj.getRegularExtension().getSecondaryExtensionNumber().getNumber();
                }

                if (!newListNumberDataMap.containsKey(number)) {
                    //Number no longer in the list, so dissociate it from huntgroup
                    deleteListMembersList.add(obj);
                } else {
                    obj.setTimeout(newListNumberDataMap.get(number)._timeout);
                    obj.setPositionInHGList(newPositionInHGListMap.get(number));
                    newListNumberDataMap.remove(number);
                }
            }

            // Dissociation waits until iteration over the old set has finished.
            if(deleteListMembersList.isEmpty() == false){
                for(HuntGroupRegularExtensionAssociation obj : deleteListMembersList)
                    huntgroup.dissociateHuntGroupRegularExtensionAssoc(obj);
            }
            
            //Create a new Association object with new numbers and associate with huntgroup
            if (newListNumberDataMap.size() != 0) {
                Collection<ListMemberDataHandler> oldListMembersCol = newListNumberDataMap.values();
                for (ListMemberDataHandler obj : oldListMembersCol) {
                    rExt = (RegularExtension) sInterface.findByIDandType(obj._oid, RegularExtension.class.getName());
                    newhgRExtAssoc = new HuntGroupRegularExtensionAssociation();
                    newhgRExtAssoc.associateRegularExtension(rExt);
                    newhgRExtAssoc.setTimeout(obj._timeout);

                    // The position is looked up through the reloaded extension's own primary or
                    // secondary number, chosen by the stored flag.
                    if (obj._isPrimary == IS_NOT_PRIMARY) {
                        newhgRExtAssoc.setNumberPrimary(IS_NOT_PRIMARY); //Set to Not Primary
                        newhgRExtAssoc.setPositionInHGList(newPositionInHGListMap.get(rExt.getSecondaryExtensionNumber().getNumber()));
                    } else {
                        newhgRExtAssoc.setPositionInHGList(newPositionInHGListMap.get(rExt.getPrimaryExtensionNumber().getNumber()));
                    }

                    huntgroup.associateHuntGroupRegularExtensionAssoc(newhgRExtAssoc);
                }
            }
        }
    }

    /**
     * Per-number data kept while reconciling: the timeout after the range check (null when out of
     * range), the extension OID to reload, and whether the primary number is the one dialed.
     */
    class ListMemberDataHandler {
                
        Integer _timeout = null, _oid = null;
        boolean _isPrimary = false;

    }
    
    /**
     * Accepts exactly one command. Operation type 1 previews a create and type 2 previews an
     * update. A null command, a null bean or any other type gives null, and nothing is persisted
     * on this path.
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception
    {
        if (null == commands || commands.length > 1 || commands.length != 1)
        {
            //only a single create or edit command is supported
            return null;
        }

        for (CommandBean command : commands)
        {
            if (null != command && null != command.getBeanObj())
            {
                int opType = command.getOperationType();
                if (opType == 1)
                {
                	return createItem(command.getBeanObj(), true);
                }
                else if (opType == 2)
                {
                    return updateItem(command.getBeanObj(), true);
                }
            }
        }

    	return null;
    }


    /**
     * Reads the CME version attribute from the given device. A null value is logged and returned
     * as is.
     */
    private String getCMEVersion(CPNetworkEntity device){
        
        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");

        if(cmeVersion == null){
            cpLogger.error("Error while retrieving CME Version");
        }

        return cmeVersion;
    }
    
    /**
     * True for major version 4 with a sub version of 3 or more, or for any major version above 4.
     * For example, "4.3" gives true, "4.2" gives false and "12.1" gives true. A null or empty
     * version is logged and gives false.
     */
    private boolean isCMEVersionSupportsVoiceHG(CPNetworkEntity device){
        
        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
        
        if(cmeVersion == null || cmeVersion.length() == 0){
            cpLogger.error("Error while retrieving CME Version");
            return false;
        }

        int dotIndex = cmeVersion.indexOf(".");
        int cmeMainVersion = Integer.parseInt(cmeVersion.substring(0, dotIndex));
        if(cmeMainVersion == 4){
            // Single digit right after the dot is the sub version
            int cmeSubVersion = Integer.parseInt(cmeVersion.substring(dotIndex + 1, dotIndex + 2));
            if(cmeSubVersion >= 3)
                return true;
        }

        if(cmeMainVersion > 4)
            return true;
        
        return false;
        
    }
}
