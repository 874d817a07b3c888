/*
 * Serves the DSP farm pages of the UI for the current device. It reads voice cards, PVDM cards,
 * DSP farm profiles, SCCP settings, call manager servers and call manager server groups, and turns
 * them into view beans. It also turns edited beans back into create, update and delete Command
 * objects. The public interface methods pick a private worker by bean class or by a className key.
 * Each worker gets the device from UIUtils, loads data through ServiceAccessInterface and hands
 * its commands to a UISALUtil built with the caller's preview flag, so preview and real calls run
 * the same code. The only shared state is the static logger.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConferenceAvailability;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscode;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscodeAvailability;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.DSPAssociationBean;
import com.cisco.cp.gui.voice.view.beans.DSPAssociationTableBean;
import com.cisco.cp.gui.voice.view.beans.DSPCallManagerInfoBean;
import com.cisco.cp.gui.voice.view.beans.DSPInfoBean;
import com.cisco.cp.gui.voice.view.beans.DSPProfileBean;
import com.cisco.cp.gui.voice.view.beans.DSPProfileInfoBean;
import com.cisco.cp.gui.voice.view.beans.DSPProfileTableBean;
import com.cisco.cp.gui.voice.view.beans.DSPSCCPAssociationBean;
import com.cisco.cp.gui.voice.view.beans.DSPSCCPBean;
import com.cisco.cp.gui.voice.view.beans.PVDMCardBean;
import com.cisco.cp.gui.voice.view.beans.VoiceCardBean;
import com.cisco.cp.gui.voice.view.beans.VoiceCardsBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle updates from DSP Farm pages
 */
public class DSPResourceService implements ExtendedUIServiceInterface,
                                           UIPreviewServiceInterface {

    /**
     * Shared by the static and instance methods alike; trace messages use "->" on entry and "<-"
     * on exit so nested calls can be matched in the log.
     */
    private static final CPLogger CP_LOGGER = new CPLogger(DSPResourceService.class.getName());

    /**
     * Holds no per-instance state, so every instance behaves the same and the private workers can
     * be static.
     */
    public DSPResourceService() {
    }
    
    /*
     * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface#preview(com.cisco.cp.gui.common.view.beans.CommandBean[])
     */
    @SuppressWarnings("unchecked")
    public Object preview(CommandBean[] commandBeans) throws Exception {
        // Returns whatever the matching private helper returns when called with preview set to
        // true. A request with several beans is treated as a bulk delete: only operation type 3 is
        // kept, and add or edit beans in the same request are dropped. A single bean is routed by
        // its operation type.
        CP_LOGGER.trace("DSPResourceService.preview:");
        
        // Make sure the bean array is not null or empty
        if(null == commandBeans || commandBeans.length == 0) {
            // A null or empty request yields null, which callers get as "nothing to preview".
            return null;
        }

        // Process each bean (operation types: 1-add, 2-edit, 3-delete)
        if(commandBeans.length > 1) {
            // Collects only the bean objects of delete operations and skips null command beans.
            // Example: three beans with operation types 3, 2, 3 give a list of two bean objects.
            // deleteItems then routes the whole list by the class of its first element.
            List beans = new ArrayList();
            for(CommandBean commandBean : commandBeans) {
                if (null != commandBean && commandBean.getOperationType() == 3) {
                    beans.add(commandBean.getBeanObj());
                }
            }
            
            // If no delete beans were found, control falls through to the final null return.
            if(!beans.isEmpty()) {
                return deleteItems(beans, true);
            }
        } else if(commandBeans.length == 1) {
            CommandBean commandBean = commandBeans[0];
            // A command bean without a bean object is ignored the same way as a null command bean.
            if (null != commandBean && null != commandBean.getBeanObj()) {
                int operation = commandBean.getOperationType();
                if(operation == 1) {
                    // Adding is never previewed here; new profiles and associations arrive as
                    // edits with an oid of 0 or less.
                    return null;            //Not used
                } else if(operation == 2) {
                    return updateItem(commandBean.getBeanObj(), true);
                } else if(operation == 3) {
                    return deleteItem(commandBean.getBeanObj(), true);
                }
            }
        }
        
        // If we got this far, just return null
        return null;
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java.util.List)
     */
    public List getAllItems(List keys) throws Exception {
        // The list must hold exactly one DSPProfileTableBean. It serves only as a type marker, and
        // its contents are never read. A CPException is logged and rethrown unchanged; any other
        // exception is logged and wrapped by UISALUtil.getGenericUIException. The other public
        // dispatchers follow the same pattern.
        CP_LOGGER.trace("DSPResourceService.getAllItems:->");
        try {
            if(null == keys || keys.size() != 1 || !(keys.get(0) instanceof DSPProfileTableBean)) {
                CP_LOGGER.error("Invalid argument to getAllItems in DSPResourceService");
                throw UISALUtil.getGenericUIException(null);
            }
            
            return getDSPProfileTableBeans();
        } catch (CPException cpe) {
            CP_LOGGER.error(cpe.getMessage(), cpe);
            throw cpe;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("DSPResourceService.getAllItems:<-");
        }
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java.util.Map)
     */
    public Object getItem(Map keys) throws Exception {
        CP_LOGGER.trace("DSPResourceService.getItem:->");
        
        try {
            // The map must carry an Integer under "oid" and a String under "className". Other
            // value types raise ClassCastException, and a null map raises NullPointerException;
            // both are wrapped as a generic UI exception by the catch block below.
            Integer oid = (Integer)keys.get("oid");
            String className = (String)keys.get("className");
            // Negative oids are rejected here, so the branches below only need to tell 0 (a new
            // item) from a positive oid (an existing item).
            if (null == oid || oid.intValue() < 0 || className == null) {
                CP_LOGGER.error("OID or bean value is invalid in the map passed to getItem");
                throw UISALUtil.getGenericUIException(null);
            }
            
            // Matching uses endsWith, so a fully qualified name or a simple name both work. None
            // of the checked simple names is a suffix of another, so the order of the checks does
            // not change the result.
            if (className.endsWith(DSPInfoBean.class.getSimpleName())) {
                return getDSPInfoBean();
            } else if (className.endsWith(VoiceCardsBean.class.getSimpleName())) {
                return getAllVoiceCardsBean();
            } else if (className.endsWith(DSPProfileBean.class.getSimpleName())) {
                // Oid 0 gives a blank profile bean with a free tag; a positive oid loads the
                // stored profile with that oid.
                return oid.intValue() == 0 ? getNewDSPProfileBean() : getDSPProfileBean(oid);
            } else if (className.endsWith(DSPSCCPAssociationBean.class.getSimpleName())) {
                return getDSPSCCPAssociationBean();
            } else if (className.endsWith(DSPAssociationBean.class.getSimpleName())) {
                // Oid 0 gives a blank association bean; a positive oid is read as the OID of a
                // call manager server group.
                return oid.intValue() == 0 ? getNewDSPAssociationBean() : getDSPAssociationBean(oid);
            } else {
                CP_LOGGER.error("Invalid bean " + className + "for getItem");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException cpe) {
            CP_LOGGER.error(cpe.getMessage(), cpe);
            throw cpe;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {     
            CP_LOGGER.trace("DSPResourceService.getItem:<-");
        }
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItems(java.util.List)
     */
    public boolean deleteItems(List keys) throws Exception {
        // Reports success when the helper returns non-null. A null or empty list makes the helper
        // return null, so this method returns false for it.
        return null != deleteItems(keys, false);
    }

    /*
     * deleteItems helper
     */
    @SuppressWarnings("unchecked")
    private Object deleteItems(List keys, boolean preview) throws Exception {
        CP_LOGGER.trace("DSPResourceService.deleteItems:->");
        
        try {
            // An empty request is not an error; it returns null so the boolean wrapper reports
            // false.
            if(null == keys || keys.size() == 0) {
                return null;
            }
            
            // Only the first element decides the target type, and every element is then cast to
            // that type by the chosen worker.
            if(keys.get(0) instanceof DSPProfileTableBean) {
                return deleteDSPProfileTableBeans(keys, preview);
            } else if(keys.get(0) instanceof DSPAssociationTableBean) {
                return deleteDSPAssociationTableBeans(keys, preview);
            } else {
                CP_LOGGER.error("Invalid argument to deleteItem in DSPResourceService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException cpe) {
            CP_LOGGER.error(cpe.getMessage(), cpe);
            throw cpe;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("DSPResourceService.deleteItems:<-");
        }
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
     */
    public boolean deleteItem(Object key) throws Exception {
        // Same contract as deleteItems: true exactly when the helper produces a non-null result.
        return null != deleteItem(key, false);
    }

    /*
     * deleteItem helper
     */
    private Object deleteItem(Object key, boolean preview) throws Exception {
        CP_LOGGER.trace("DSPResourceService.deleteItem:->");
        
        try {
            // A null key returns null instead of throwing.
            if(null == key) {
                return null;
            }
            
            if(key instanceof DSPProfileTableBean) {
                return deleteDSPProfileTableBean((DSPProfileTableBean)key, preview);
            } else if(key instanceof DSPAssociationTableBean) {
                return deleteDSPAssociationTableBean((DSPAssociationTableBean)key, preview);
            } else {
                CP_LOGGER.error("Invalid argument to deleteItem in DSPResourceService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException cpe) {
            CP_LOGGER.error(cpe.getMessage(), cpe);
            throw cpe;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("DSPResourceService.deleteItem:<-");
        }
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.lang.Object)
     */
    public Object createItem(Object newBean) throws Exception {
        // Always returns null; profiles and associations are created through updateItem when the
        // bean's oid is 0 or less.
        return null;
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
     */
    public boolean updateItem(Object beanObj) throws Exception {
        // True when the helper returns non-null; a null bean gives false.
        return null != updateItem(beanObj, false);
    }

    /*
     * updateItem helper
     */
    private Object updateItem(Object beanObj, boolean preview) throws Exception {
        CP_LOGGER.trace("DSPResourceService.updateItem:->");
        
        try {
            if(null == beanObj) {
                return null;
            }
            
            // Each supported bean class goes to its own worker, and any other class raises a
            // generic UI exception.
            if(beanObj instanceof VoiceCardsBean) {
                return editVoiceCardsBean((VoiceCardsBean)beanObj, preview);
            } else if(beanObj instanceof DSPProfileBean) {
                DSPProfileBean profileBean = (DSPProfileBean)beanObj;
                // An oid of 0 or less marks a bean that is not yet stored, so it is created; a
                // positive oid edits the stored profile.
                return profileBean.getOid() <= 0
                       ? createDSPProfileBean(profileBean, preview)
                       : editDSPProfileBean(profileBean, preview);
            } else if(beanObj instanceof DSPSCCPAssociationBean) {
                return editDSPSCCPAssociationBean((DSPSCCPAssociationBean)beanObj, preview);
            } else if(beanObj instanceof DSPAssociationBean) {
                DSPAssociationBean associationBean = (DSPAssociationBean)beanObj;
                // The same oid rule as for profiles: 0 or less creates a call manager server
                // group, a positive oid edits an existing one.
                return associationBean.getOid() <= 0
                       ? createDSPAssociationBean(associationBean, preview)
                       : editDSPAssociationBean(associationBean, preview);
            } else {
                CP_LOGGER.error("Invalid argument to updateItem in DSPResourceService");
                throw UISALUtil.getGenericUIException(null);
            }
        } catch (CPException cpe) {
            CP_LOGGER.error(cpe.getMessage(), cpe);
            throw cpe;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("DSPResourceService.updateItem:<-");
        }
    }

    /*
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object, java.lang.Object, java.util.List)
     */
    public boolean updateItem(Object newBean, Object oldBean, List updatedProps) throws Exception {
        // Always returns false; changes go through the single-bean updateItem instead.
        return false;
    }
    
    // DSP Info
    @SuppressWarnings("unchecked")
    private static DSPInfoBean getDSPInfoBean() throws CPException {
        // Builds the summary block of the DSP pages from four separate database reads. The oid is
        // fixed at 0 because the summary is not tied to a stored object.
        CP_LOGGER.trace("DSPResourceService.getDSPInfoBean:->");
        
        CPNetworkEntity device = getDevice();
        
        DSPInfoBean dspInfoBean = new DSPInfoBean();
        dspInfoBean.setOid(0);
        
        // True when at least one PVDM card sits in a voice card slot whose DSP farm flag is on;
        // see the join query in isDSPFarmServiceEnabledFromDB.
        dspInfoBean.setDspFarmServiceEnabled(isDSPFarmServiceEnabledFromDB(device));
 
        // Counts call manager servers on the device that are not marked deleted.
        dspInfoBean.setNumberOfCallManagers(getNumberOfCallManagerServersFromDB(device));

        // Counts every profile on the device that is not marked deleted, whether or not it is
        // linked to a group.
        dspInfoBean.setNumberOfDSPProfiles(getNumberOfDSPFarmProfilesFromDB(device));

        // Available profiles are those not referenced by any call manager server group. Only the
        // size of that list is used here.
        List dspProfileInfoBeans = getAvailableDSPProfileInfoBeans(device);
        // A null list would count as zero available profiles.
        dspInfoBean.setNumberOfAvailableDSPProfiles(dspProfileInfoBeans == null ? 0 : dspProfileInfoBeans.size());
        
        CP_LOGGER.trace("DSPResourceService.getDSPInfoBean:<-");
        
        return dspInfoBean;
    }
        
    // Voice Cards page
    /*
     * Voice card tree with PVDM card children
     */
    @SuppressWarnings("unchecked")
    private VoiceCardsBean getAllVoiceCardsBean() throws CPException {
        // Builds a two-level tree of voice cards, each with its PVDM cards. When the voice card
        // list comes back null, the bean is returned without a voice card list set.
        CP_LOGGER.trace("DSPResourceService.getAllVoiceCardsBean:->");

        VoiceCardsBean cardsBean = new VoiceCardsBean();
        cardsBean.setOid(0);
        
        // Get all voice cards
        CPNetworkEntity device = getDevice();
        List voiceCards = getVoiceCardsFromDB(device);
        if(voiceCards == null) {
            return cardsBean;
        }
        
        // Build voice card tree
        VoiceCard voiceCard = null;
        VoiceCardBean voiceCardBean = null;
        List voiceCardBeans = new ArrayList();
        PVDMCard pvdmCard = null;
        PVDMCardBean pvdmCardBean = null;
        List pvdmCardBeans = null;
        // PVDM cards are grouped by voice card slot once, so each voice card below finds its
        // children with one map lookup instead of a scan of all PVDM cards.
        Map pvdmCardMap = getPVDMCardMap(getPVDMCardsFromDB(device));
        List pvdmCards = null;
        int i = 0;
        int j = 0;
        for(i = 0; i < voiceCards.size(); i++) {
            // Create voice card bean for voice card
            voiceCard = (VoiceCard)voiceCards.get(i);
            // Copies the oid, slot and DSP farm flag. The slot number is what editVoiceCardsBean
            // later uses to match the bean back to the stored card.
            voiceCardBean = new VoiceCardBean();
            voiceCardBean.setOid(voiceCard.getOID());
            voiceCardBean.setSlotNumber(voiceCard.getSlotNumber());
            voiceCardBean.setDspServiceDspFarmEnabled(voiceCard.isDspServiceDspFarmEnabled());
            
            // Create PVDM card bean for each PVDM card belonging to the voice card
            pvdmCards = (List)pvdmCardMap.get(voiceCard.getSlotNumber());
            // A voice card with no PVDM cards in its slot keeps its PVDM list unset rather than
            // getting an empty list.
            if(pvdmCards != null && pvdmCards.size() > 0) {
                // A fresh list for each voice card, so cards never share a child list.
                pvdmCardBeans = new ArrayList();
                for(j = 0; j < pvdmCards.size(); j++) {
                    // Create bean for PVDM card
                    pvdmCard = (PVDMCard)pvdmCards.get(j);
                    pvdmCardBean = new PVDMCardBean();
                    pvdmCardBean.setOid(pvdmCard.getOID());
                    pvdmCardBean.setPvdmSlotNumber(pvdmCard.getPvdmSlotNumber());
                    pvdmCardBean.setVoiceCardSlotNumber(pvdmCard.getVoiceCardSlotNumber());
                    pvdmCardBean.setChannel(pvdmCard.getChannel());
                    pvdmCardBean.setDescription(pvdmCard.getDescription());
                    pvdmCardBeans.add(pvdmCardBean);
                }
                voiceCardBean.setPvdmCardBeans(pvdmCardBeans);
            }
            
            // Add voice card bean to the list
            voiceCardBeans.add(voiceCardBean);
        }
        // Voice cards keep the order in which the database returned them.
        cardsBean.setVoiceCardBeans(voiceCardBeans);
        
        CP_LOGGER.trace("DSPResourceService.getAllVoiceCardsBean:<-");
        
        return cardsBean;
    }
    
    /*
     * Updates DSP enabled status on DSP voice cards
     */
    @SuppressWarnings("unchecked")
    private Object editVoiceCardsBean(VoiceCardsBean cardsBean, boolean preview) throws CPException {
        // Writes the DSP farm flag of each voice card, and switches off enabled profiles first
        // when every card is being turned off.
        CP_LOGGER.trace("DSPResourceService.editVoiceCardsBean:->");
        // Created before the input checks, so even the early returns hand back a UISALUtil result,
        // one that received no commands.
        UISALUtil salUtil = new UISALUtil(preview);        
        if(cardsBean == null) {
            return salUtil.getResult();
        }
        
        // Check input
        List voiceCardBeans = cardsBean.getVoiceCardBeans();
        // An empty card list has nothing to change. This check also keeps an empty list from
        // counting as "all cards disabled" below.
        if(cardsBean.getVoiceCardBeans() == null || cardsBean.getVoiceCardBeans().size() == 0) {
            return salUtil.getResult();
        }
        
        List commands = new ArrayList();
        CPNetworkEntity device = getDevice();
        VoiceCardBean voiceCardBean = null;
        
        // Check if DSP farm service enabled status on cards is being modified to false for all cards
        int i = 0;
        // Stays true only if no bean has the flag on. Example: beans [off, on] set it to false at
        // the second bean and stop the scan.
        boolean allCardsDSPServiceDSPFarmDisabled = true;
        for(i = 0; i < voiceCardBeans.size(); i++) {
            voiceCardBean = (VoiceCardBean)voiceCardBeans.get(i);
            if(voiceCardBean.isDspServiceDspFarmEnabled()) {
                allCardsDSPServiceDSPFarmDisabled = false;
                break;
            }
        }
        
        // If DSP enabled is being set to false on all cards, DSP farm profile enabled status must be reset
        if(allCardsDSPServiceDSPFarmDisabled) {
            // When every card is being switched off, each enabled profile is first marked disabled
            // and sent as an UPDATE.
            List enabledProfiles = getEnabledDSPFarmProfilesFromDB(device);
            if(enabledProfiles != null) {
                DSPFarmProfile profile = null;
                for(i = 0; i < enabledProfiles.size(); i++) {
                    profile = (DSPFarmProfile)enabledProfiles.get(i);
                    profile.setEnableDSPfarmProfile(false);
                    commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, device));
                }
                
                // Persist updates to disable all DSP farm profiles
                salUtil.previewOrPersist(commands);
                // The profile batch is handed to salUtil on its own, ahead of the card updates.
                // Clearing the list keeps the card batch from sending those profile commands
                // again.
                commands.clear();
            }
        }
        
        // Update commands for each voice card
        Map voiceCardMap = getVoiceCardMap(getVoiceCardsFromDB(device));
        VoiceCard voiceCard = null;
        for(i = 0; i < voiceCardBeans.size(); i++) {
            voiceCardBean = (VoiceCardBean)voiceCardBeans.get(i);
            voiceCard = (VoiceCard)voiceCardMap.get(voiceCardBean.getSlotNumber());            
            // A bean whose slot is not in the database stops the whole call with a generic UI
            // exception. By then the profile-disable batch, if any, has already been handed to
            // salUtil.
            if(voiceCard == null) {
                CP_LOGGER.error("Could not find voice card in DB with slot number " + voiceCardBean.getSlotNumber());
                throw UISALUtil.getGenericUIException(null);
            }
            
            // Only cards whose flag actually changes produce an UPDATE; unchanged cards send
            // nothing.
            if(voiceCardBean.isDspServiceDspFarmEnabled() != voiceCard.isDspServiceDspFarmEnabled()) {
                voiceCard.setDspServiceDspFarmEnabled(voiceCardBean.isDspServiceDspFarmEnabled());
                commands.add(UISALUtil.getCommand(voiceCard, Command.OPERATION_TYPE.UPDATE, device));
            }
        }
        
        // Persist updates for voice cards
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.editVoiceCardsBean:<-");
        return salUtil.getResult();
    }
    
    // DSP Service pages    
    /*
     * Returns a collection of DSP service table beans to be displayed in a table
     * Note: A DSP service table bean represents a DSP farm profile
     */
    @SuppressWarnings("unchecked")
    private List<DSPProfileTableBean> getDSPProfileTableBeans() throws CPException {
        // Turns each stored profile into a row bean for the profile table. The list is returned
        // empty rather than null when there are no profiles.
        CP_LOGGER.trace("DSPResourceService.getDSPProfileTableBeans:->");

        List<DSPProfileTableBean> profileTableBeans = new ArrayList<DSPProfileTableBean>();
        
        // Get profiles from database
        List profiles = getDSPFarmProfilesFromDB(getDevice());
        // Logs how many rows were retrieved, counting a null result as 0.
        CP_LOGGER.debug((profiles == null ? 0 : profiles.size()) + " DSP farm profiles retrieved.");
        if(profiles == null || profiles.size() == 0) {
            return profileTableBeans;
        }

        // Build profile table bean
        DSPProfileTableBean profileTableBean = null;
        DSPFarmProfile profile = null;        
        for(int i = 0; i < profiles.size(); i++) {
            profile = (DSPFarmProfile)profiles.get(i);
            profileTableBean = new DSPProfileTableBean();
            
            // Skips profiles with no OID or with a type of 0 or less. The bean created just above
            // is then discarded unused.
            if (profile.getOID() == null || profile.getType() <= 0) {
                continue;
            }
            
            profileTableBean.setOid(profile.getOID());
            profileTableBean.setServiceType(profile.getType());
            profileTableBean.setSecure(profile.isSecurity());
            
            if(profile instanceof DSPFarmProfileTranscode) {
                // Only transcode profiles carry the universal flag; other rows keep the bean's
                // default.
                profileTableBean.setUniversal(((DSPFarmProfileTranscode)profile).isUniversal());
            }
            
            if(profile.getTag() != null) {
                // A null tag leaves the bean's tag at its default instead of unboxing null.
                profileTableBean.setTag(profile.getTag().intValue());
            }
            
            profileTableBean.setDescription(profile.getDescription());
            // A null max-session count is shown as 0.
            profileTableBean.setMaxSessions(profile.getMaxSessions() == null ? 0 : profile.getMaxSessions().intValue());            
            // Non-conference rows get -1 for max participants, so the table can tell "not
            // applicable" apart from a real count.
            profileTableBean.setMaxParticipants(profile instanceof DSPFarmProfileConference
                                                ? ((DSPFarmProfileConference)profile).getMaxConferenceParticipants() : -1);            
            // Status is encoded as 1 for enabled and 0 for disabled, the same encoding the edit
            // pages use.
            profileTableBean.setStatus(profile.isEnableDSPfarmProfile() ? 1 : 0);            

            // Add bean to list
            profileTableBeans.add(profileTableBean);
        }
        
        CP_LOGGER.trace("DSPResourceService.getDSPProfileTableBeans:<-");
        
        return profileTableBeans;
    }
    
    /*
     * Deletes DSP farm profiles
     */
    @SuppressWarnings("unchecked")
    private static Object deleteDSPProfileTableBeans(List profileTableBeans, boolean preview) throws CPException {
        // Every row is reloaded by oid before anything is sent. A missing profile throws before
        // salUtil sees any command, so the batch is dropped as a whole.
        CP_LOGGER.trace("DSPResourceService.deleteDSPProfileTableBeans:->");
        UISALUtil salUtil = new UISALUtil(preview);        
        if(profileTableBeans == null || profileTableBeans.size() == 0) {
            return salUtil.getResult();
        }
        
        CPNetworkEntity device = getDevice();
        
        // Build delete commands
        List commands = new ArrayList();
        DSPFarmProfile profile = null;
        DSPProfileTableBean profileTableBean = null;
        for(int i = 0; i < profileTableBeans.size(); i++) {
            profileTableBean = (DSPProfileTableBean)profileTableBeans.get(i);            
            // Get profile from DB by unique id 
            profile = getDSPFarmProfileFromDB(profileTableBean.getOid());
            if(profile == null) {
                CP_LOGGER.error("DSP farm profile " + profileTableBean.getTag() + " cannot be found.");
                throw UISALUtil.getGenericUIException(null);
            }
            // The DELETE is built from the stored profile and not from the row bean, so the
            // command carries the stored state.
            commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.DELETE, device));
        }

        // Persist delete commands
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.deleteDSPProfileTableBeans:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Deletes a single DSP farm profile
     */
    private static Object deleteDSPProfileTableBean(DSPProfileTableBean profileTableBean, boolean preview) throws CPException {
        // Single-row form of the bulk delete. The caller has already rejected a null bean.
        CP_LOGGER.trace("DSPResourceService.deleteDSPProfileTableBean:->");
        UISALUtil salUtil = new UISALUtil(preview);        
        CPNetworkEntity device = getDevice();
        
        // Get profile from DB
        DSPFarmProfile profile = getDSPFarmProfileFromDB(profileTableBean.getOid());        
        // A profile that is no longer stored raises a generic UI exception, and no command is
        // built.
        if(profile == null) {
            CP_LOGGER.error("DSP farm profile " + profileTableBean.getTag() + " cannot be found.");
            throw UISALUtil.getGenericUIException(null);
        }

        // Persist delete command
        salUtil.previewOrPersist(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.DELETE, device));
        
        CP_LOGGER.trace("DSPResourceService.deleteDSPProfileTableBean:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Returns a new DSP service bean for new DSP service creation
     */
    private DSPProfileBean getNewDSPProfileBean() throws CPException {
        // Prepares the form for a new profile: oid 0, the lowest free tag, every used tag for
        // validation, and the codec choices the device offers.
        CP_LOGGER.trace("DSPResourceService.getNewDSPProfileBean:->");
        
        CPNetworkEntity device = getDevice();        
        DSPProfileBean profileBean = new DSPProfileBean();
        
        // Compute new profile tag        
        profileBean.setOid(0);        
        // The tag query does not filter on isDeleted, so tags of profiles marked deleted also
        // count as used. The same array gives the free tag and the validation list.
        Integer[] usedTags = getDSPFarmProfileTagsFromDB(device);
        // Example: used tags {1, 2, 4} give 3, and no used tags give 1.
        profileBean.setTag(getDSPFarmProfileFreeTag(usedTags));
        
        // Pass all used tags for validating a new tag
        profileBean.setAssociatedTags(usedTags);
        
        // Get available codecs for conferencing profiles and transcoding profiles
        profileBean.setServiceType(1);
        // The form defaults to service type 1, which createDSPProfileBean turns into a conference
        // profile. The availability is read from the database first and refreshed from the device
        // if it is missing.
        DSPFarmProfileConferenceAvailability confAvail = getDSPFarmProfileConferenceAvailability(device);
        // In offline mode the availability can stay null; the codec lists then stay unset.
        if(confAvail != null) {
            profileBean.setAvailableConferenceCodecs(confAvail.getSupportedCodecs());
            profileBean.setMaxParticipantsAvailable(confAvail.isMaxParticipantsAvailable());
        }
        // The transcode codec list is filled on its own, so a null conference availability does
        // not block it.
        DSPFarmProfileTranscodeAvailability transAvail = getDSPFarmProfileTranscodeAvailability(device);
        if(transAvail != null) {
            profileBean.setAvailableTranscodeCodecs(transAvail.getSupportedCodecs());
        }
        
        // No codecs selected by default
        profileBean.setAssociatedCodecs(new ArrayList());
        
        CP_LOGGER.trace("DSPResourceService.getNewDSPProfileBean:<-");
        
        return profileBean;
    }
    
    /*
     * Returns a DSP farm profile bean view of a DSP farm profile in the database
     */
    private DSPProfileBean getDSPProfileBean(Integer profileOid) throws CPException {
        // Loads one stored profile by oid and fills the edit form. It throws a generic UI
        // exception when the oid does not resolve.
        CP_LOGGER.trace("DSPResourceService.getDSPProfileBean:->");
        
        CPNetworkEntity device = getDevice();
        
        // Get profile from DB by unique id
        DSPFarmProfile profile = getDSPFarmProfileFromDB(profileOid);        
        if(profile == null) {
            CP_LOGGER.error("DSP farm profile " + profileOid + " cannot be found.");
            throw UISALUtil.getGenericUIException(null);
        }

        // Populate profile bean values
        DSPProfileBean profileBean = new DSPProfileBean();
        profileBean.setOid(profile.getOID());
        profileBean.setTag(profile.getTag());
        // The tag list includes this profile's own tag, so the page needs to allow the unchanged
        // tag.
        profileBean.setAssociatedTags(getDSPFarmProfileTagsFromDB(device));
        // Type and description are copied unchanged, but editDSPProfileBean writes back only the
        // description, not the type or tag.
        profileBean.setDescription(profile.getDescription());
        profileBean.setServiceType(profile.getType());
        
        // Get available codecs
        DSPFarmProfileConferenceAvailability confAvail = getDSPFarmProfileConferenceAvailability(device);
        // Codec choices come from the device-wide availability, not from the profile; the
        // profile's own codecs are added as associated codecs afterwards.
        if(confAvail != null) {
            profileBean.setAvailableConferenceCodecs(confAvail.getSupportedCodecs());
            profileBean.setMaxParticipantsAvailable(confAvail.isMaxParticipantsAvailable());
        }
        DSPFarmProfileTranscodeAvailability transAvail = getDSPFarmProfileTranscodeAvailability(device);
        if(transAvail != null) {
            profileBean.setAvailableTranscodeCodecs(transAvail.getSupportedCodecs());
        }
        
        // Get codecs associated with profile
        profileBean.setAssociatedCodecs(toArrayList(profile.getCodecType()));
        
        // Set max sessions
        profileBean.setMaxSessions(profile.getMaxSessions() == null ? 0 : profile.getMaxSessions().intValue());
        
        // Set max participants for conference profile
        if (profile instanceof DSPFarmProfileConference) {
            DSPFarmProfileConference confProfile = (DSPFarmProfileConference) profile;
            // A negative max-participant count is not copied, and the bean keeps its default.
            if (confProfile.getMaxConferenceParticipants() >= 0) {
                profileBean.setMaxParticipants(confProfile.getMaxConferenceParticipants());
            }
        }
        
        // Set status (1-enabled, 0-disabled)
        profileBean.setStatus(profile.isEnableDSPfarmProfile() ? 1 : 0);
        
        CP_LOGGER.trace("DSPResourceService.getDSPProfileBean:<-");
        
        return profileBean;
    }
    
    /*
     * Creates a new DSP farm profile
     */
    private static Object createDSPProfileBean(DSPProfileBean profileBean, boolean preview) throws CPException {
        // Builds a new profile from the form. Type 1 gives a conference profile and any other type
        // a transcode profile. This UISALUtil is built with two extra arguments that the other
        // workers do not pass.
        CP_LOGGER.trace("DSPResourceService.createDSPProfileBean:->");
        CPCommonDevice device = getDevice();
        UISALUtil salUtil = new UISALUtil(preview, true, device);

        // Create new profile and set main field values
        DSPFarmProfile profile = profileBean.getServiceType() == 1
                                 ? (DSPFarmProfile)new DSPFarmProfileConference()
                                 : (DSPFarmProfile)new DSPFarmProfileTranscode();
        // Tag, type and description come straight from the form; the tag's uniqueness is checked
        // on the page against the associated tags.
        profile.setTag(profileBean.getTag());
        profile.setType(profileBean.getServiceType());
        profile.setDescription(profileBean.getDescription());
        
        // Set codecs
        Set codecs = new HashSet();
        List associatedCodecs = profileBean.getAssociatedCodecs();
        // Duplicate codecs from the page collapse in the set. When the list is empty, the
        // profile's codec set is never set and stays as the new object holds it.
        if(associatedCodecs != null && associatedCodecs.size() > 0) {
            for(int i = 0; i < associatedCodecs.size(); i++) {
                codecs.add(associatedCodecs.get(i));
            }
            profile.setCodecType(codecs);
        }
        
        // Set max sessions
        profile.setMaxSessions(profileBean.getMaxSessions() == 0 ? null : Integer.valueOf(profileBean.getMaxSessions()));

        // Set max participant for conference profile
        if (profile instanceof DSPFarmProfileConference
            && profileBean.isMaxParticipantsAvailable()
            && profileBean.getMaxParticipants() >= 0) {
            ((DSPFarmProfileConference)profile).setMaxConferenceParticipants(profileBean.getMaxParticipants());
        }

        // Set enabled status
        profile.setEnableDSPfarmProfile(profileBean.getStatus() == 1 ? true : false);
        
        // Persist create command
        profile.setActivateSCCPApplication(true);
        // A form value of 0 max sessions is stored as null, the reverse of the read side, which
        // shows null as 0. Max participants is set only for conference profiles with availability
        // reported and a value of 0 or more. Status 1 means enabled. The SCCP application flag is
        // set before the CREATE command is built.
        salUtil.previewOrPersist(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.CREATE, device));
        
        CP_LOGGER.trace("DSPResourceService.createDSPProfileBean:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Modifies an existing DSP farm profile
     */
    private static Object editDSPProfileBean(DSPProfileBean profileBean, boolean preview) throws CPException {
        // Applies the form to the stored profile. Description, codecs, max sessions, max
        // participants and status are written; tag and type from the form are ignored.
        CP_LOGGER.trace("DSPResourceService.editDSPProfileBean:->");
        CPCommonDevice device = getDevice();
        UISALUtil salUtil = new UISALUtil(preview, true, device);
        
        // Get existing profile from database
        DSPFarmProfile profile = getDSPFarmProfileFromDB(profileBean.getOid());        
        // The oid must still resolve to a stored profile, or a generic UI exception is raised and
        // nothing is sent.
        if(profile == null) {
            CP_LOGGER.error("DSP farm profile " + profileBean.getTag() + " cannot be found.");
            throw UISALUtil.getGenericUIException(null);
        }        
        profile.setDescription(profileBean.getDescription());
        
        // Set codecs
        Set newCodecs = null;
        // An empty or null codec list from the page becomes a null set, the same as a profile with
        // no codecs.
        List associatedCodecs = profileBean.getAssociatedCodecs();
        if(associatedCodecs != null && associatedCodecs.size() > 0) {
            newCodecs = new HashSet();
            for(int i = 0; i < associatedCodecs.size(); i++) {
                newCodecs.add(associatedCodecs.get(i));
            }
        }
        // The set is replaced only when the two differ: one side null and the other not, or
        // elements missing on either side. Example: stored {A,B} and form {B,A} leave it alone;
        // stored {A} and an empty form set it to null; both null leave it alone.
        if((newCodecs == null || profile.getCodecType() == null
                   || !newCodecs.containsAll(profile.getCodecType())
                   || !profile.getCodecType().containsAll(newCodecs))
               && (newCodecs != null || profile.getCodecType() != null)) {
            profile.setCodecType(newCodecs);
        }
        
        // Set max sessions
        profile.setMaxSessions(profileBean.getMaxSessions() == 0 ? null : Integer.valueOf(profileBean.getMaxSessions()));

        // Set max participant for conference profile
        if (profile instanceof DSPFarmProfileConference
            && profileBean.isMaxParticipantsAvailable()
            && profileBean.getMaxParticipants() >= 0) {
            ((DSPFarmProfileConference)profile).setMaxConferenceParticipants(profileBean.getMaxParticipants());
        }

        // Set enabled status
        profile.setEnableDSPfarmProfile(profileBean.getStatus() == 1 ? true : false);
        
        // Persist update commands
        profile.setActivateSCCPApplication(true);
        // One UPDATE carries every change to this profile, built after the SCCP application flag
        // is set as in the create path.
        salUtil.previewOrPersist(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, device));
        
        CP_LOGGER.trace("DSPResourceService.editDSPProfileBean:<-");
        
        return salUtil.getResult();
    }
    
    // Association pages
    @SuppressWarnings("unchecked")
    private static DSPSCCPAssociationBean getDSPSCCPAssociationBean() throws CPException {
        // Builds the combined SCCP and association page: SCCP settings, every interface type on
        // the device, unlinked call managers, one row per non-empty call manager server group, and
        // the summary block.
        CP_LOGGER.trace("DSPResourceService.getDSPSCCPAssociationBean:->");
        
        CPNetworkEntity device = getDevice();
        
        List interfaceAddresses = getInterfaceAddressesFromDB(device);
        List callManagerServerGroups = getCallManagerServerGroupsFromDB(device);
        SCCPLocal sccpLocal = getSCCPLocalFromDB(device);
        
        DSPSCCPAssociationBean associationBean = new DSPSCCPAssociationBean();
        associationBean.setOid(0);
        
        DSPSCCPBean sccpBean = new DSPSCCPBean();
        sccpBean.setOid(0);
        // With no stored SCCPLocal, the SCCP bean keeps its defaults, and the page shows SCCP as
        // not set up.
        if(sccpLocal != null) {
            sccpBean.setSccpEnabled(sccpLocal.isEnable());    
            // Only the interface type is passed to the page; editDSPSCCPAssociationBean later
            // looks the address up again by that type.
            if (sccpLocal.getInterfaceAddress() != null) {
                sccpBean.setSccpInterface(sccpLocal.getInterfaceAddress().getInterfaceType());
            }
        }
        List interfaces = new ArrayList();
        InterfaceAddress interfaceAddress = null;
        // The null check sits in the loop condition, so a null address list gives an empty
        // interface list.
        for(int i = 0; interfaceAddresses != null && i < interfaceAddresses.size(); i++) {
            interfaceAddress = (InterfaceAddress)interfaceAddresses.get(i);
            interfaces.add(interfaceAddress.getInterfaceType());
        }
        sccpBean.setAvailableInterfaces(interfaces);
        // Passing null associations means no server is excluded, so every call manager server on
        // the device is listed.
        sccpBean.setCallManagerInfos(getAvailableDSPCallManagerInfoBeans(null, device));
        associationBean.setDspSCCPBean(sccpBean);
        
        List<DSPAssociationTableBean> associationTableBeans = new ArrayList<DSPAssociationTableBean>();
        CallManagerServerGroup callManagerServerGroup = null;
        for(int i = 0; callManagerServerGroups != null && i < callManagerServerGroups.size(); i++) {
            callManagerServerGroup = (CallManagerServerGroup)callManagerServerGroups.get(i);
            // A group with neither call manager associations nor profiles is left out of the
            // table.
            if((callManagerServerGroup.getCcmAssociations() != null && callManagerServerGroup.getCcmAssociations().size() != 0)
               || (callManagerServerGroup.getDspFarmProfile() != null && callManagerServerGroup.getDspFarmProfile().size() != 0)) {
                // The row holds the group's OID and tag, its call managers sorted by priority, and
                // its profiles.
                associationTableBeans.add(new DSPAssociationTableBean(
                        callManagerServerGroup.getOID().intValue(),
                        callManagerServerGroup.getTag(),
                        getDSPCallManagerInfoBeans(callManagerServerGroup.getCcmAssociations()),
                        getDSPProfileInfoBeans(callManagerServerGroup.getDspFarmProfile())));
            }
        }
        associationBean.setDspAssociationTableBeans(associationTableBeans);
        
        // The nested summary runs its own set of queries, separate from the ones above.
        associationBean.setDspInfoBean(getDSPInfoBean());
        
        CP_LOGGER.trace("DSPResourceService.getDSPSCCPAssociationBean:<-");
        
        return associationBean;
    }
    
    @SuppressWarnings("unchecked")
    private static Object editDSPSCCPAssociationBean(DSPSCCPAssociationBean associationBean, boolean preview) throws CPException {
        // Saves the SCCP page: SCCP enable state and interface, plus the device's set of call
        // manager servers. All commands go out in one batch.
        CP_LOGGER.trace("DSPResourceService.editDSPSCCPAssociationBean:->");
        UISALUtil salUtil = new UISALUtil(preview);
        CPNetworkEntity device = getDevice();
        
        SCCPLocal sccpLocal = getSCCPLocalFromDB(device);        
        List callManagerServers = getCallManagerServersFromDB(device);
        
        DSPSCCPBean sccpBean = associationBean.getDspSCCPBean();
        List callManagerInfoBeans = sccpBean.getCallManagerInfos();
        
        List commands = new ArrayList();
        // With nothing stored, a new SCCPLocal is filled in. Its null OID makes the command below
        // a CREATE instead of an UPDATE.
        if(sccpLocal == null) {
            sccpLocal = new SCCPLocal();
        }
        
        // Update SCCP values
        boolean sccpLocalChanged = false;
        // The enable flag is written only when it differs from the stored value.
        if(sccpBean.isSccpEnabled() != sccpLocal.isEnable()) {
            sccpLocalChanged = true;
            sccpLocal.setEnable(sccpBean.isSccpEnabled());
        }
        // The interface counts as changed in three cases: it was cleared, it was newly chosen, or
        // both sides are set but name different interface types.
        if(sccpBean.getSccpInterface() == null && sccpLocal.getInterfaceAddress() != null 
           || sccpBean.getSccpInterface() != null && sccpLocal.getInterfaceAddress() == null
           || sccpBean.getSccpInterface() != null && sccpLocal.getInterfaceAddress() != null
              && !sccpBean.getSccpInterface().equals(sccpLocal.getInterfaceAddress().getInterfaceType())) {
            sccpLocalChanged = true;
            if(sccpBean.getSccpInterface() == null) {
                sccpLocal.dissociateInterfaceAddress();
            } else {
                // The lookup returns null unless exactly one undeleted address of that type exists
                // on the device.
                sccpLocal.associateInterfaceAddress(getInterfaceAddressFromDB(sccpBean.getSccpInterface(), device));
            }
        }
        if(sccpLocalChanged) {
            // One command covers both SCCP changes, and none is sent when nothing changed.
            commands.add(UISALUtil.getCommand(sccpLocal,
                                             sccpLocal.getOID() == null ? Command.OPERATION_TYPE.CREATE : Command.OPERATION_TYPE.UPDATE,
                                             device));
        }
        
        // Update call manager servers
        List uiCallManagers = new ArrayList();
        DSPCallManagerInfoBean callManagerInfoBean = null;
        CallManagerServer callManagerServer = null;
        int i = 0;
        // Collects every IP address the page lists. Beans without a stored server oid (less than
        // 1) become new servers created from their IP address.
        for(i = 0; callManagerInfoBeans != null && i < callManagerInfoBeans.size(); i++) {
            callManagerInfoBean = (DSPCallManagerInfoBean)callManagerInfoBeans.get(i);
            uiCallManagers.add(callManagerInfoBean.getIpAddress());
            
            // Add call manager server if it is coming from the UI but does not currently exist in the database
            if(callManagerInfoBean.getCallManagerServerOid() < 1) {
                callManagerServer = new CallManagerServer();
                callManagerServer.setIpAddress(callManagerInfoBean.getIpAddress());
                commands.add(UISALUtil.getCommand(callManagerServer, Command.OPERATION_TYPE.CREATE, device));
            }
        }
        // Stored servers are matched to the page by IP address, not by oid. Example: stored X and
        // Y, page lists X plus a new Z; Z is created and Y is deleted.
        for(i = 0; callManagerServers != null && i < callManagerServers.size(); i++) {
            callManagerServer = (CallManagerServer)callManagerServers.get(i);
            
            // Delete call manager server if it is in the database but cannot be found in the call manager server list from the UI
            if(!uiCallManagers.contains(callManagerServer.getIpAddress())) {
                commands.add(UISALUtil.getCommand(callManagerServer, Command.OPERATION_TYPE.DELETE, device));
            }
        }
        
        // Persist commands
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.editDSPSCCPAssociationBean:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Deletes DSPAssociation table beans
     */
    @SuppressWarnings("unchecked")
    private static Object deleteDSPAssociationTableBeans(List associationTableBeans, boolean preview) throws CPException {
        // Deletes whole call manager server groups by oid. Every oid is resolved before any
        // command is handed over, so one missing group drops the whole batch.
        CP_LOGGER.trace("DSPResourceService.deleteDSPAssociationTableBeans:->");
        UISALUtil salUtil = new UISALUtil(preview);              
        if(associationTableBeans == null || associationTableBeans.size() == 0) {
            return salUtil.getResult();
        }
        
        CPNetworkEntity device = getDevice();
        
        // Build delete commands
        List commands = new ArrayList();
        CallManagerServerGroup callManagerServerGroup = null;
        DSPAssociationTableBean associationTableBean = null;
        for(int i = 0; i < associationTableBeans.size(); i++) {
            associationTableBean = (DSPAssociationTableBean)associationTableBeans.get(i);       
            // The bean's oid is read as a call manager server group OID, matching how
            // getDSPSCCPAssociationBean built the rows.
            callManagerServerGroup = getCallManagerServerGroupFromDB(associationTableBean.getOid());
            if(callManagerServerGroup == null) {
                CP_LOGGER.error("Call manager server group " + associationTableBean.getOid() + " cannot be found.");
                throw UISALUtil.getGenericUIException(null);
            }
            commands.add(UISALUtil.getCommand(callManagerServerGroup, Command.OPERATION_TYPE.DELETE, device));
        }

        // Persist delete commands
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.deleteDSPAssociationTableBeans:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Deletes a single DSPAssociation table beans
     */
    private static Object deleteDSPAssociationTableBean(DSPAssociationTableBean associationTableBean, boolean preview) throws CPException {
        // Single-row form of the bulk delete; a missing group raises a generic UI exception.
        CP_LOGGER.trace("DSPResourceService.deleteDSPAssociationTableBean:->");
        UISALUtil salUtil = new UISALUtil(preview);              
        CPNetworkEntity device = getDevice();
        
        // Delete call manager server group
        CallManagerServerGroup callManagerServerGroup = getCallManagerServerGroupFromDB(associationTableBean.getOid());
        if(callManagerServerGroup == null) {
            CP_LOGGER.error("Call manager server group " + associationTableBean.getOid() + " cannot be found.");
            throw UISALUtil.getGenericUIException(null);
        }

        // Persist delete command
        salUtil.previewOrPersist(UISALUtil.getCommand(callManagerServerGroup, Command.OPERATION_TYPE.DELETE, device));
        
        CP_LOGGER.trace("DSPResourceService.deleteDSPAssociationTableBean:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Returns a new DSP association bean for new DSP association creation
     */
    private DSPAssociationBean getNewDSPAssociationBean() throws CPException {
        // A new association starts with nothing linked. Every call manager server and every
        // profile not yet in any group is offered.
        CP_LOGGER.trace("DSPResourceService.getNewDSPAssociationBean:->");
        
        CPNetworkEntity device = getDevice();
        DSPAssociationBean associationBean = new DSPAssociationBean();
        associationBean.setOid(0);
        associationBean.setAvailableCallManagerInfos(getAvailableDSPCallManagerInfoBeans(null, device));
        associationBean.setAssociatedCallManagerInfos(new ArrayList());
        associationBean.setAvailableDSPProfileInfos(getAvailableDSPProfileInfoBeans(device));
        associationBean.setAssociatedDSPProfileInfos(new ArrayList());
        
        CP_LOGGER.trace("DSPResourceService.getNewDSPAssociationBean:<-");
        
        return associationBean;
    }
    
    /*
     * Returns a DSP association bean view of a DSP association in the database
     */
    private DSPAssociationBean getDSPAssociationBean(Integer cmServerGroupOid) throws CPException {
        CP_LOGGER.trace("DSPResourceService.getDSPAssociationBean:->");
        
        CPNetworkEntity device = getDevice();
        // The oid is read as a call manager server group OID, the same key getItem receives for an
        // existing association.
        CallManagerServerGroup callManagerServerGroup = getCallManagerServerGroupFromDB(cmServerGroupOid);
        
        DSPAssociationBean associationBean = new DSPAssociationBean();
        associationBean.setOid(cmServerGroupOid);
        associationBean.setTag(callManagerServerGroup.getTag());
        associationBean.setAssociatedCallManagerInfos(getDSPCallManagerInfoBeans(callManagerServerGroup.getCcmAssociations()));
        // Only servers not already in this group are offered, and each comes with oid 0 and
        // priority -1.
        associationBean.setAvailableCallManagerInfos(getAvailableDSPCallManagerInfoBeans(callManagerServerGroup.getCcmAssociations(), device));
        associationBean.setAssociatedDSPProfileInfos(getDSPProfileInfoBeans(callManagerServerGroup.getDspFarmProfile()));
        // Available profiles are device-wide free profiles. Profiles already in this group appear
        // only in the associated list.
        associationBean.setAvailableDSPProfileInfos(getAvailableDSPProfileInfoBeans(device));
        
        CP_LOGGER.trace("DSPResourceService.getDSPAssociationBean:<-");
        
        return associationBean;
    }
    
    @SuppressWarnings("unchecked")
    private static Object createDSPAssociationBean(DSPAssociationBean associationBean, boolean preview) throws CPException {
        // Runs in two phases. The group and its call manager associations are created first; the
        // group is then reloaded, and the chosen profiles are linked to it in a second batch.
        CP_LOGGER.trace("DSPResourceService.createDSPAssociationBean:->");
        UISALUtil salUtil = new UISALUtil(preview);
        List commands = new ArrayList();
        CPNetworkEntity device = getDevice();
        
        // Create association with call manager servers
        CallManagerServerGroup callManagerServerGroup = new CallManagerServerGroup();
        // Priorities are normalized first, so the associations get increasing priorities; see
        // getPrioritizeDSPCallManagerInfoBeans.
        List<DSPCallManagerInfoBean> callManagerInfoBeans = getPrioritizeDSPCallManagerInfoBeans(associationBean.getAssociatedCallManagerInfos());
        int numOfCallManagerInfoBeans = callManagerInfoBeans == null ? 0 : callManagerInfoBeans.size();
        for(int i = 0; i < numOfCallManagerInfoBeans; i++) {
            // Each association is built from the bean's server oid. A server that cannot be found
            // raises a generic UI exception before anything is sent.
            callManagerServerGroup.associateCcmAssociations(getCCMAssociation(callManagerInfoBeans.get(i)));
        }
        
        // Persist create callmanagerServerGroup command with the associated call manager servers
        commands.add(UISALUtil.getCommand(callManagerServerGroup, Command.OPERATION_TYPE.CREATE, device));
        salUtil.previewOrPersist(commands);
        // Cleared so the profile batch does not repeat the group's CREATE.
        commands.clear();
        
        // Reload association from database with a valid unique id        
        callManagerServerGroup = getCallManagerServerGroupFromDB(callManagerServerGroup.getOID());

        // Associate selected DSP farm profiles with the call manager server group
        List profileInfoBeans = associationBean.getAssociatedDSPProfileInfos();
        int numOfProfileInfoBeans = profileInfoBeans == null ? 0 : profileInfoBeans.size();
        DSPFarmProfile profile = null;
        for(int i = 0; i < numOfProfileInfoBeans; i++) {
            // Each chosen profile is reloaded by its DSP farm profile oid. Its registration key is
            // stored as the profile name, and one UPDATE per profile links it to the group.
            profile = getDSPFarmProfile((DSPProfileInfoBean)profileInfoBeans.get(i));
            profile.setProfileName(((DSPProfileInfoBean)profileInfoBeans.get(i)).getRegistrationKey());
            profile.associateCallManagerServerGroup(callManagerServerGroup);
            commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, device));
        }
        
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.createDSPAssociationBean:<-");
        
        return salUtil.getResult();
    }
    
    /*
     * Modifies an existing DSP association
     */
    @SuppressWarnings("unchecked")
    private static Object editDSPAssociationBean(DSPAssociationBean associationBean, boolean preview) throws CPException {
        // Brings a stored group in line with the page. Call manager changes are made on the
        // in-memory group and saved with one group UPDATE; profile changes each produce their own
        // UPDATE commands.
        CP_LOGGER.trace("DSPResourceService.editDSPAssociationBean:->");
        UISALUtil salUtil = new UISALUtil(preview);
        List commands = new ArrayList();
        CPNetworkEntity device = getDevice();
        // Each step below is combined as helper() || isChanged, so every helper runs even after an
        // earlier one reported a change; the reverse order would skip the later helpers.
        boolean isChanged = false;
        
        // Get call manager server group from database
        CallManagerServerGroup callManagerServerGroup = getCallManagerServerGroupFromDB(associationBean.getOid());
        // A missing group raises a generic UI exception before any change is made in memory.
        if(callManagerServerGroup == null) {
            CP_LOGGER.error("Call manager server group " + associationBean.getOid() + " cannot be found.");
            throw UISALUtil.getGenericUIException(null);
        }
        
        // Get sorted list of call manager server info beans
        List<DSPCallManagerInfoBean> callManagerInfoBeans = getPrioritizeDSPCallManagerInfoBeans(associationBean.getAssociatedCallManagerInfos());
        
        // Associate new call managers
        isChanged = updateAddedDSPCallManagerInfos(callManagerInfoBeans, callManagerServerGroup) || isChanged;
        
        // Edit any updated call managers
        isChanged = updateEditedDSPCallManagerInfos(callManagerInfoBeans, callManagerServerGroup) || isChanged;
        
        // Dissociate removed call managers
        isChanged = updateRemovedDSPCallManagerInfos(associationBean.getAvailableCallManagerInfos(), callManagerServerGroup) || isChanged;
        
        // Associate new DSP farm profiles
        List profileCommands = null;
        // Profile beans with oid below 1 on the associated side are new links. Beans with oid 1 or
        // more may carry a changed registration key. Beans with oid 1 or more on the available
        // side are links the page removed.
        commands.addAll(updateAddedDSPProfileInfos(associationBean.getAssociatedDSPProfileInfos(), callManagerServerGroup));
        
        // Edit any updated DSP farm profiles
        profileCommands = updateEditedDSPProfileInfos(associationBean.getAssociatedDSPProfileInfos(), callManagerServerGroup);
        commands.addAll(profileCommands);
        
        // Dissociate removed DSP farm profiles
        profileCommands = updateRemovedDSPProfileInfos(associationBean.getAvailableDSPProfileInfos(), callManagerServerGroup);
        commands.addAll(profileCommands);
        
        // If call managers have changed, add update call manager server group command to list of commands
        if(isChanged) {
            // The group UPDATE is added after the profile commands, and only when at least one
            // call manager was added, reprioritized or removed.
            commands.add(UISALUtil.getCommand(callManagerServerGroup, Command.OPERATION_TYPE.UPDATE, device));
        }

        // Persist all create/update/delete commands
        salUtil.previewOrPersist(commands);
        
        CP_LOGGER.trace("DSPResourceService.editDSPAssociationBean:<-");
        
        return salUtil.getResult();
    }
    
    // Helpers
    @SuppressWarnings("unchecked")
    private static List<DSPCallManagerInfoBean> getDSPCallManagerInfoBeans(Set ccmAssociations) {
        // Builds beans from a group's associations, sorted by priority with an insertion sort. The
        // bean arguments are the association OID, server tag, server IP, association priority and
        // server OID.
        List<DSPCallManagerInfoBean> callManagerInfoBeans = new ArrayList<DSPCallManagerInfoBean>();
        if(ccmAssociations == null || ccmAssociations.size() == 0) {
            return callManagerInfoBeans;
        }
        
        CCMAssociation ccmAssociation = null;
        CallManagerServer callManagerServer = null;
        DSPCallManagerInfoBean callManagerInfoBean = null;
        DSPCallManagerInfoBean tempCallManagerInfoBean = null;
        int i = 0;
        
        // Build and sort DSP call manager info beans
        Iterator ccmAssociationIter = ccmAssociations.iterator();
        while(ccmAssociationIter.hasNext()) {
            ccmAssociation = (CCMAssociation)ccmAssociationIter.next();
            callManagerServer = ccmAssociation.getCallManagerServer();
            // An association with no server is skipped, so it never shows on the page.
            if(callManagerServer == null) {
                continue;
            }
            callManagerInfoBean = new DSPCallManagerInfoBean(ccmAssociation.getOID().intValue(), callManagerServer.getTag(), callManagerServer.getIpAddress(), ccmAssociation.getPriority(), callManagerServer.getOID().intValue());
            
            // Sort
            for(i = 0; i < callManagerInfoBeans.size(); i++) {
                tempCallManagerInfoBean = callManagerInfoBeans.get(i);
                if(tempCallManagerInfoBean.getPriority() > callManagerInfoBean.getPriority()) {
                    callManagerInfoBeans.add(i, callManagerInfoBean);
                    break;
                }
            }
            // After a break, i is below the list size and the bean is already placed. Only a scan
            // that finds no higher priority appends it at the end.
            if(callManagerInfoBeans.size() == 0 || i >= callManagerInfoBeans.size()) {
                callManagerInfoBeans.add(callManagerInfoBean);
            }
        }
        
        return callManagerInfoBeans;
    }
    
    @SuppressWarnings("unchecked")
    private static List<DSPCallManagerInfoBean> getAvailableDSPCallManagerInfoBeans(Set ccmAssociations, CPNetworkEntity device) throws CPException {
        // Lists the device's servers that are not already in the given associations; null
        // associations exclude nothing.
        List<DSPCallManagerInfoBean> callManagerInfoBeans = new ArrayList<DSPCallManagerInfoBean>();
        
        List callManagerServers = getCallManagerServersFromDB(device);
        if(callManagerServers == null || callManagerServers.isEmpty()) {
            return callManagerInfoBeans;
        }
        
        CallManagerServer callManagerServer = null;
        // Holds the server OIDs of the given associations, compared with contains on the boxed
        // OID.
        List associatedCallManagerOids = new ArrayList();
        if(ccmAssociations != null) {
            Iterator ccmAssociationIter = ccmAssociations.iterator();
            CCMAssociation ccmAssociation = null;
            while(ccmAssociationIter.hasNext()) {
                ccmAssociation = (CCMAssociation)ccmAssociationIter.next();
                // List of call manager OIDs already associated
                callManagerServer = ccmAssociation.getCallManagerServer();
                associatedCallManagerOids.add(callManagerServer.getOID());
            }
        }
        for(int i = 0; i < callManagerServers.size(); i++) {
            callManagerServer = (CallManagerServer)callManagerServers.get(i);
            if(!associatedCallManagerOids.contains(callManagerServer.getOID())) {
                // Oid 0 marks the bean as not yet associated, and priority -1 lets
                // getPrioritizeDSPCallManagerInfoBeans give it the next free priority.
                callManagerInfoBeans.add(new DSPCallManagerInfoBean(0, callManagerServer.getTag(), callManagerServer.getIpAddress(), -1, callManagerServer.getOID().intValue()));
            }
        }
        
        return callManagerInfoBeans;
    }
    
    /**
     * Copies the list, then rewrites the priorities of the shared bean objects so they increase
     * strictly along the list. The caller's beans are therefore changed too.
     */
    private static List<DSPCallManagerInfoBean> getPrioritizeDSPCallManagerInfoBeans(List oldCallManagerInfoBeans) {
        List<DSPCallManagerInfoBean> callManagerInfoBeans = new ArrayList<DSPCallManagerInfoBean>();
        if(oldCallManagerInfoBeans == null || oldCallManagerInfoBeans.size() == 0) {
            return callManagerInfoBeans;
        }
        
        for(int i = 0; i < oldCallManagerInfoBeans.size(); i++) {
            callManagerInfoBeans.add((DSPCallManagerInfoBean)oldCallManagerInfoBeans.get(i));
        }
        
        DSPCallManagerInfoBean callManagerInfoBean = null;
        int lastPriority = 0;
        int currentPriority = -1;
        // A priority below 1, or one not above the previous priority, becomes previous+1; a higher
        // priority is kept. When the previous priority is 4, the earlier beans are compacted
        // first. Example: [3, -1, 2] becomes [3, 4, ...], then is compacted to [1, 2] and ends as
        // [1, 2, 3].
        for(int i = 0; i < callManagerInfoBeans.size(); i++) {
            if(lastPriority == 4) {
                lastPriority = shiftDSPCallManagerInfoBeanPreferences(callManagerInfoBeans, i - 1);
            }
            callManagerInfoBean = callManagerInfoBeans.get(i);
            currentPriority = callManagerInfoBean.getPriority() < 1 ? -1 : callManagerInfoBean.getPriority();
            if(currentPriority < 1 || currentPriority <= lastPriority) {
                callManagerInfoBean.setPriority(++lastPriority);
            } else {
                lastPriority = currentPriority;
            }
        }
        
        return callManagerInfoBeans;
    }
    
    /**
     * Walks back from endIndex to the nearest gap, a priority more than one above its predecessor,
     * and renumbers from that gap up to endIndex as consecutive numbers after the predecessor.
     * With no gap, it renumbers from 1. Returns the new priority at endIndex.
     */
    private static int shiftDSPCallManagerInfoBeanPreferences(List<DSPCallManagerInfoBean> callManagerInfoBeans, int endIndex) {
        DSPCallManagerInfoBean callManagerInfoBean = null;
        int i = endIndex;
        for(i = endIndex; i >= 0; i--) {
            callManagerInfoBean = callManagerInfoBeans.get(i);
            // Reaching the first bean means no gap was found, so positions 0 to endIndex become 1
            // to endIndex+1. Example: [3, 4] becomes [1, 2].
            if(i == 0) {
                int j = 0;
                for(j = i; j <= endIndex; j++) {
                    callManagerInfoBeans.get(j).setPriority(j + 1);
                }
                break;
            } else if(callManagerInfoBean.getPriority() <= callManagerInfoBeans.get(i - 1).getPriority() + 1) {
                //Not needed to be shifted
                continue;
            } else {
                // Closes the gap from i onward. Example: [2, 4] with endIndex 1 becomes [2, 3],
                // and 3 is returned.
                int j = 0;
                for(j = i; j <= endIndex; j++) {
                    callManagerInfoBeans.get(j).setPriority(callManagerInfoBeans.get(j - 1).getPriority() + 1);
                }
                break;
            }
        }
        
        return callManagerInfoBeans.get(endIndex).getPriority();
    }
    
    /**
     * Beans with oid below 1 are call managers the page newly linked. Each gets a new association
     * for its server and priority, and the method returns true if any was added.
     */
    private static boolean updateAddedDSPCallManagerInfos(List<DSPCallManagerInfoBean> associatedCallManagerInfoBeans,
                                                          CallManagerServerGroup callManagerServerGroup) throws CPException {
        boolean isChanged = false;
        
        if(associatedCallManagerInfoBeans == null || associatedCallManagerInfoBeans.size() == 0) {
            return isChanged;
        }
        
        DSPCallManagerInfoBean callManagerInfoBean = null;
        CCMAssociation ccmAssociation = null;
        int numOfAssociatedMembers = associatedCallManagerInfoBeans.size();
        for(int i = 0; i < numOfAssociatedMembers; i++) {
            callManagerInfoBean = associatedCallManagerInfoBeans.get(i);

            // Associate the new call manager
            if(callManagerInfoBean.getOid() < 1) {
                ccmAssociation = getCCMAssociation(callManagerInfoBean);
                if(ccmAssociation != null) {
                    isChanged = true;
                    callManagerServerGroup.associateCcmAssociations(ccmAssociation);
                }
            }
        }    
        return isChanged;
    }
    
    /**
     * Beans with oid 1 or more are matched to this group's associations by association OID. Only a
     * changed priority is written, and the method returns true if any changed.
     */
    private static boolean updateEditedDSPCallManagerInfos(List<DSPCallManagerInfoBean> associatedCallManagerInfoBeans,
                                                           CallManagerServerGroup callManagerServerGroup) throws CPException {
        boolean isChanged = false;
        
        if(associatedCallManagerInfoBeans == null || associatedCallManagerInfoBeans.size() == 0) {
            return isChanged;
        }
        
        DSPCallManagerInfoBean callManagerInfoBean = null;
        CCMAssociation ccmAssociation = null;
        int numOfAssociatedMembers = associatedCallManagerInfoBeans.size();
        for(int i = 0; i < numOfAssociatedMembers; i++) {
            callManagerInfoBean = associatedCallManagerInfoBeans.get(i);

            // Edit call manager
            if(callManagerInfoBean.getOid() >= 1) {
                ccmAssociation = getCCMAssociation(callManagerInfoBean, callManagerServerGroup);
                if(ccmAssociation != null) {
                    int oldPriority = ccmAssociation.getPriority();
                    int newPriority = callManagerInfoBean.getPriority();
                    if(oldPriority != newPriority) {
                        isChanged = true;
                        ccmAssociation.setPriority(newPriority);
                    }
                }
            }
        }    
        return isChanged;
    }

    /**
     * Reads the available list: beans there with oid 1 or more are associations the page moved out
     * of the group, and each is dissociated. Beans with oid 0 were never linked and are ignored.
     */
    private static boolean updateRemovedDSPCallManagerInfos(List availableCallManagerInfoBeans,
                                                            CallManagerServerGroup callManagerServerGroup) throws CPException {
        boolean isChanged = false;
        
        if(availableCallManagerInfoBeans == null || availableCallManagerInfoBeans.size() == 0) {
            return isChanged;
        }
        
        DSPCallManagerInfoBean callManagerInfoBean = null;
        CCMAssociation ccmAssociation = null;
        int numOfAvailableMembers = availableCallManagerInfoBeans.size();
        for(int i = 0; i < numOfAvailableMembers; i++) {
            callManagerInfoBean = (DSPCallManagerInfoBean)availableCallManagerInfoBeans.get(i);

            // Remove deleted call managers
            if(callManagerInfoBean.getOid() >= 1) {
                ccmAssociation = getCCMAssociation(callManagerInfoBean, callManagerServerGroup);
                if(ccmAssociation != null) {
                    isChanged = true;
                    callManagerServerGroup.dissociateCcmAssociations(ccmAssociation);
                }
            }
        }
        
        return isChanged;
    }
    
    /**
     * Builds a new association for the bean's server. A server oid of 0 or less, or one that does
     * not resolve, raises a generic UI exception; a priority of 0 or less is not set on it.
     */
    private static CCMAssociation getCCMAssociation(DSPCallManagerInfoBean callManagerInfoBean) throws CPException {
        CallManagerServer ccm = null;
        if(callManagerInfoBean.getCallManagerServerOid() > 0) {
            ccm = getCallManagerServerFromDB(callManagerInfoBean.getCallManagerServerOid());
        }
        if(ccm == null) {
            CP_LOGGER.error("Cannot find call manager server associated with oid " + callManagerInfoBean.getCallManagerServerOid());
            throw UISALUtil.getGenericUIException(null);
        }
        CCMAssociation ccmAssociation = new CCMAssociation();
        ccmAssociation.associateCallManagerServer(ccm);
        if(callManagerInfoBean.getPriority() > 0) {
            ccmAssociation.setPriority(callManagerInfoBean.getPriority());
        }
        return ccmAssociation;
    }
    
    /**
     * Finds the group's association whose OID equals the bean's oid. It returns null when the
     * group has none or none match, and associations without an OID are skipped.
     */
    private static CCMAssociation getCCMAssociation(DSPCallManagerInfoBean callManagerInfoBean, CallManagerServerGroup callManagerServerGroup) throws CPException {
        Set ccmAssociations = callManagerServerGroup.getCcmAssociations();
        if(ccmAssociations == null || ccmAssociations.size() == 0) {
            return null;
        }
        
        Iterator ccmAssociationIter = ccmAssociations.iterator();
        CCMAssociation ccmAssociation = null;
        while(ccmAssociationIter.hasNext()) {
            ccmAssociation = (CCMAssociation)ccmAssociationIter.next();
            if(ccmAssociation.getOID() != null && ccmAssociation.getOID().intValue() == callManagerInfoBean.getOid()) {
                return ccmAssociation;
            }
        }
        return null;
    }
            
    /**
     * Builds beans for a group's profiles. The bean oid and the DSP farm profile oid are both the
     * profile's OID, so the oid of 1 or more marks the profile as already associated, and the
     * profile name becomes the registration key.
     */
    private static List<DSPProfileInfoBean> getDSPProfileInfoBeans(Set dspFarmProfiles) {
        List<DSPProfileInfoBean> profileInfoBeans = new ArrayList<DSPProfileInfoBean>();
        if(dspFarmProfiles == null || dspFarmProfiles.size() == 0) {
            return profileInfoBeans;
        }

        DSPFarmProfile dspFarmProfile = null;        
        Iterator dspProfileIter = dspFarmProfiles.iterator();
        while(dspProfileIter.hasNext()) {
            dspFarmProfile = (DSPFarmProfile)dspProfileIter.next();
            profileInfoBeans.add(new DSPProfileInfoBean(dspFarmProfile.getOID().intValue(),
                                                        dspFarmProfile.getTag().intValue(),
                                                        dspFarmProfile.getType(),
                                                        dspFarmProfile.getMaxSessions() == null ? 0 : dspFarmProfile.getMaxSessions().intValue(),
                                                        dspFarmProfile.getProfileName(),
                                                        dspFarmProfile.getOID().intValue()));
        }
        
        return profileInfoBeans;
    }
    
    /**
     * Resolves a stored profile by the bean's DSP farm profile oid. A non-positive oid, or one
     * that does not resolve, raises a generic UI exception instead of returning null.
     */
    private static DSPFarmProfile getDSPFarmProfile(DSPProfileInfoBean profileInfoBean) throws CPException {
        DSPFarmProfile profile = null;
        if(profileInfoBean.getDspFarmProfileOid() > 0) {
            profile = getDSPFarmProfileFromDB(profileInfoBean.getDspFarmProfileOid());
        }
        if(profile == null) {
            CP_LOGGER.error("Cannot find DSP farm profile associated with oid " + profileInfoBean.getDspFarmProfileOid());
            throw UISALUtil.getGenericUIException(null);
        }
        return profile;
    }
    
    /**
     * Searches only this group's profiles by DSP farm profile oid, so a profile linked to another
     * group is not found and gives null.
     */
    private static DSPFarmProfile getDSPFarmProfile(DSPProfileInfoBean profileInfoBean, CallManagerServerGroup callManagerServerGroup) throws CPException {
        Set profiles = callManagerServerGroup.getDspFarmProfile();
        if(profiles == null || profiles.size() == 0) {
            return null;
        }
        
        Iterator ccmAssociationIter = profiles.iterator();
        DSPFarmProfile profile = null;
        while(ccmAssociationIter.hasNext()) {
            profile = (DSPFarmProfile)ccmAssociationIter.next();
            if(profile.getOID() != null && profile.getOID().intValue() == profileInfoBean.getDspFarmProfileOid()) {
                return profile;
            }
        }
        return null;
    }
    
    @SuppressWarnings("unchecked")
    private static List<DSPProfileInfoBean> getAvailableDSPProfileInfoBeans(CPNetworkEntity device) throws CPException {
        List<DSPProfileInfoBean> profileInfoBeans = new ArrayList<DSPProfileInfoBean>();
        
        List dspFarmProfiles = getDSPFarmProfilesFromDB(device);
        if(dspFarmProfiles == null || dspFarmProfiles.size() == 0) {
            return profileInfoBeans;
        }
        
        List callManagerServerGroups = getCallManagerServerGroupsFromDB(device);
        DSPFarmProfile dspFarmProfile = null;
        CallManagerServerGroup callManagerServerGroup = null;
        Iterator memberDSPFarmProfileIter = null;
        DSPFarmProfile memberDSPFarmProfile = null;
        boolean dspFarmProfileUsed = false;
        for(int i = 0; i < dspFarmProfiles.size(); i++) {
            dspFarmProfileUsed = false;
            dspFarmProfile = (DSPFarmProfile)dspFarmProfiles.get(i);
            for(int j = 0; !dspFarmProfileUsed && j < callManagerServerGroups.size(); j++) {
                callManagerServerGroup = (CallManagerServerGroup)callManagerServerGroups.get(j);
                if(callManagerServerGroup.getDspFarmProfile() == null || callManagerServerGroup.getDspFarmProfile().size() == 0) {
                    continue;
                }
                memberDSPFarmProfileIter = callManagerServerGroup.getDspFarmProfile().iterator();
                while(memberDSPFarmProfileIter.hasNext()) {
                    memberDSPFarmProfile = (DSPFarmProfile)memberDSPFarmProfileIter.next();
                    if(memberDSPFarmProfile.getOID().intValue() == dspFarmProfile.getOID().intValue()) {
                        dspFarmProfileUsed = true;
                        break;
                    }
                }
            }
            if(!dspFarmProfileUsed) {
                // Oid 0 and a null registration key mark the bean as unlinked, so
                // updateAddedDSPProfileInfos treats it as a new link once the page moves it to the
                // associated side.
                profileInfoBeans.add(new DSPProfileInfoBean(0,
                                                            dspFarmProfile.getTag().intValue(),
                                                            dspFarmProfile.getType(),
                                                            dspFarmProfile.getMaxSessions() == null ? 0 : dspFarmProfile.getMaxSessions().intValue(),
                                                            null,
                                                            dspFarmProfile.getOID().intValue()));
            }
        }
        
        return profileInfoBeans;
    }
    
    /**
     * Loads each newly associated profile (bean oid below 1), links it to the group, stores the
     * registration key as its name and returns one UPDATE per profile. Nothing is handed to
     * salUtil here.
     */
    @SuppressWarnings("unchecked")
    private static List updateAddedDSPProfileInfos(List associatedProfileInfoBeans,
                                                   CallManagerServerGroup callManagerServerGroup) throws CPException {
        List commands = new ArrayList();
        
        if(associatedProfileInfoBeans == null || associatedProfileInfoBeans.size() == 0) {
            return commands;
        }
        
        DSPProfileInfoBean profileInfoBean = null;
        DSPFarmProfile profile = null;        
        int numOfAssociatedMembers = associatedProfileInfoBeans.size();
        for(int i = 0; i < numOfAssociatedMembers; i++) {
            profileInfoBean = (DSPProfileInfoBean)associatedProfileInfoBeans.get(i);

            // Add new DSP farm profiles
            if(profileInfoBean.getOid() < 1) {
                profile = getDSPFarmProfile(profileInfoBean);
                if(profile != null) {
                    profile.associateCallManagerServerGroup(callManagerServerGroup);
                    profile.setProfileName(profileInfoBean.getRegistrationKey());
                    commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, getDevice()));
                }
            }
        }    
        return commands;
    }
    
    /**
     * For profiles already in the group, compares registration keys with null handling. It writes
     * and returns an UPDATE only on a real change: old null and new set, or old set and different.
     * Both null gives no command.
     */
    @SuppressWarnings("unchecked")
    private static List updateEditedDSPProfileInfos(List associatedProfileInfoBeans,
                                                    CallManagerServerGroup callManagerServerGroup) throws CPException {
        List commands = new ArrayList();
        
        if(associatedProfileInfoBeans == null || associatedProfileInfoBeans.size() == 0) {
            return commands;
        }
        
        DSPProfileInfoBean profileInfoBean = null;
        DSPFarmProfile profile = null;        
        int numOfAssociatedMembers = associatedProfileInfoBeans.size();
        for(int i = 0; i < numOfAssociatedMembers; i++) {
            profileInfoBean = (DSPProfileInfoBean)associatedProfileInfoBeans.get(i);

            // Update registration key of already associated DSP farm profiles
            if(profileInfoBean.getOid() >= 1) {
                profile = getDSPFarmProfile(profileInfoBean, callManagerServerGroup);
                if(profile != null) {
                    String oldRegKey = profile.getProfileName();
                    String newRegKey = profileInfoBean.getRegistrationKey();
                    if((oldRegKey != null && !oldRegKey.equals(newRegKey))
                       || (oldRegKey == null && newRegKey != null)) {
                        profile.setProfileName(newRegKey);
                        commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, getDevice()));
                    }
                }
            }
        }
        return commands;
    }
    
    /**
     * Unlinks the profiles the page moved back to available, and returns an UPDATE for each one it
     * finds in this group.
     */
    @SuppressWarnings("unchecked")
    private static List updateRemovedDSPProfileInfos(List availableProfileInfoBeans,
                                                     CallManagerServerGroup callManagerServerGroup) throws CPException {
        List commands = new ArrayList();
        
        if(availableProfileInfoBeans == null || availableProfileInfoBeans.size() == 0) {
            return commands;
        }
        
        DSPProfileInfoBean profileInfoBean = null;
        DSPFarmProfile profile = null;
        int numOfAvailableMembers = availableProfileInfoBeans.size();
        for(int i = 0; i < numOfAvailableMembers; i++) {
            profileInfoBean = (DSPProfileInfoBean)availableProfileInfoBeans.get(i);

            // Dissociate removed DSP farm profiles
            if(profileInfoBean.getOid() >= 1) {
                profile = getDSPFarmProfile(profileInfoBean, callManagerServerGroup);
                if(profile != null) {
                    profile.dissociateCallManagerServerGroup();
                    commands.add(UISALUtil.getCommand(profile, Command.OPERATION_TYPE.UPDATE, getDevice()));
                }
            }
        }
        return commands;
    }
    
    @SuppressWarnings("unchecked")
    private static Map<String, VoiceCard> getVoiceCardMap(List voiceCards) {
        Map<String, VoiceCard> voiceCardMap = new HashMap<String, VoiceCard>();
        if(voiceCards == null || voiceCards.size() == 0) {
            return voiceCardMap;
        }
        
        VoiceCard voiceCard = null;
        for(int i = 0; i < voiceCards.size(); i++) {
            voiceCard = (VoiceCard)voiceCards.get(i);
            voiceCardMap.put(voiceCard.getSlotNumber(), voiceCard);
        }
        
        return voiceCardMap;
    }
    
    @SuppressWarnings("unchecked")
    private static Map<String, List<PVDMCard>> getPVDMCardMap(List pvdmCards) {
        Map<String, List<PVDMCard>> pvdmCardMap = new HashMap<String, List<PVDMCard>>();
        if(pvdmCards == null || pvdmCards.size() == 0) {
            return pvdmCardMap;
        }
        
        List<PVDMCard> pvdmCardList = null;
        PVDMCard pvdmCard = null;
        for(int i = 0; i < pvdmCards.size(); i++) {
            pvdmCard = (PVDMCard)pvdmCards.get(i);            
            pvdmCardList = pvdmCardMap.get(pvdmCard.getVoiceCardSlotNumber());
            if(pvdmCardList == null) {
                pvdmCardList = new ArrayList<PVDMCard>();
                pvdmCardMap.put(pvdmCard.getVoiceCardSlotNumber(), pvdmCardList);
            }
            pvdmCardList.add(pvdmCard);
        }
        
        return pvdmCardMap;
    }
    
    /**
     * Query by example: an object with only the device set is passed to getAllObjects and asks for
     * all voice cards of that device.
     */
    private static List getVoiceCardsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        VoiceCard voiceCard = new VoiceCard();
        voiceCard.setDevice(device);
        return sal.getAllObjects(voiceCard);
    }
    
    @SuppressWarnings("unchecked")
    private static boolean isDSPFarmServiceEnabledFromDB(CPNetworkEntity device) throws CPException {
        StringBuilder hql = new StringBuilder();
        hql.append("SELECT pc.OID FROM ");
        hql.append(VoiceCard.class.getSimpleName());
        hql.append(" vc, ");
        hql.append(PVDMCard.class.getSimpleName());
        hql.append(" pc ");
        hql.append("WHERE vc.device=");
        hql.append(device.getOID());
        hql.append(" AND pc.device=");
        hql.append(device.getOID());
        hql.append(" AND vc.isDeleted=false AND pc.isDeleted=false");
        hql.append(" AND vc.slotNumber=pc.voiceCardSlotNumber");
        hql.append(" AND vc.dspServiceDspFarmEnabled=true");
        
        List queryResult = ServiceAccessInterface.getInstance().Query(hql.toString());
        return queryResult != null && queryResult.size() > 0;
    }
    
    private static List getPVDMCardsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        PVDMCard pvdmCard = new PVDMCard();
        pvdmCard.setDevice(device);
        return sal.getAllObjects(pvdmCard);
    }
    
    private static List getDSPFarmProfilesFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        DSPFarmProfile profile = new DSPFarmProfile();
        profile.setDevice(device);
        return sal.getAllObjects(profile);
    }
    
    /**
     * Returns the undeleted profiles of the device whose enabled flag is set; editVoiceCardsBean
     * disables them.
     */
    private static List getEnabledDSPFarmProfilesFromDB(CPNetworkEntity device) throws CPException {
        StringBuilder hql = new StringBuilder();
        hql.append("FROM ");
        hql.append(DSPFarmProfile.class.getSimpleName());
        hql.append(" as prof WHERE DEVICEID=");
        hql.append(device.getOID());
        hql.append(" AND prof.isDeleted=false AND prof.enableDSPfarmProfile=true");
        
        return ServiceAccessInterface.getInstance().Query(hql.toString());
    }
    
    /**
     * Looks a profile up by id and type; callers treat a null return as "not found".
     */
    private static DSPFarmProfile getDSPFarmProfileFromDB(int oid) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (DSPFarmProfile)sal.findByIDandType(oid, DSPFarmProfile.class.getCanonicalName());
    }
    
    @SuppressWarnings("unchecked")
    private static int getNumberOfDSPFarmProfilesFromDB(CPNetworkEntity device) throws CPException {
        StringBuilder hql = new StringBuilder();
        hql.append("SELECT OID FROM ");
        hql.append(DSPFarmProfile.class.getSimpleName());
        hql.append(" as prof WHERE DEVICEID=");
        hql.append(device.getOID());
        hql.append(" AND prof.isDeleted=false");
        
        List queryResult = ServiceAccessInterface.getInstance().Query(hql.toString());
        return queryResult == null ? 0 : queryResult.size();
    }
    
    @SuppressWarnings("unchecked")
    private static Integer[] getDSPFarmProfileTagsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        // Returns the tags of all profiles on the device
        StringBuilder hql = new StringBuilder();
        hql.append("SELECT tag FROM ");
        hql.append(DSPFarmProfile.class.getSimpleName());
        hql.append(" WHERE DEVICEID=");
        hql.append(device.getOID());
        List queryResult = sal.Query(hql.toString());
        if(queryResult == null || queryResult.size() == 0) {
            return null;
        }
        
        Integer[] tags = new Integer[queryResult.size()];
        for(int i = 0; i < queryResult.size(); i++) {
            tags[i] = (Integer)queryResult.get(i);
        }
        return tags;
    }
    
    /*
     * Returns an unused DSP farm profile tag to be set on a new profile
     */
    private int getDSPFarmProfileFreeTag(Integer[] usedTags) {
        int tag = 1;
        if(usedTags == null || usedTags.length == 0) {
            return tag;
        }
        
        // Iterate over all tags until an unused tag is found
        boolean found = false;
        while(!found) {
            int i = 0;
            for(i = 0; i < usedTags.length; i++) {
                if(usedTags[i] != null && usedTags[i].intValue() == tag) {
                    tag++;
                    break;
                }
            }
            if(i >= usedTags.length) {
                found = true;
            }
        }
        
        return tag;
    }
    
    /**
     * Prefers the stored availability. If none is stored and the device is not in offline mode,
     * the record is refreshed from the device and read again; it can still be null afterwards.
     */
    private static DSPFarmProfileConferenceAvailability getDSPFarmProfileConferenceAvailability(CPNetworkEntity device)
           throws CPException {
           
        DSPFarmProfileConferenceAvailability avail = getDSPFarmProfileConferenceAvailabilityFromDB(device);
        
        if (avail == null) {
            if (CPSettings.CPMODE.OFFLINE != CPSettings.getInstance().getCPMode(device)) {
                avail = new DSPFarmProfileConferenceAvailability();
                avail.setDevice(device);
                ServiceAccessInterface.getInstance().refreshManagedResource(avail);
                
                avail = getDSPFarmProfileConferenceAvailabilityFromDB(device);
            }
        }
        return avail;
    }

    /**
     * Same read-refresh-reread steps as the conference variant, for transcode codecs.
     */
    private static DSPFarmProfileTranscodeAvailability getDSPFarmProfileTranscodeAvailability(CPNetworkEntity device)
           throws CPException {
           
        DSPFarmProfileTranscodeAvailability avail = getDSPFarmProfileTranscodeAvailabilityFromDB(device);
        
        if (avail == null) {
            if (CPSettings.CPMODE.OFFLINE != CPSettings.getInstance().getCPMode(device)) {
                avail = new DSPFarmProfileTranscodeAvailability();
                avail.setDevice(device);
                ServiceAccessInterface.getInstance().refreshManagedResource(avail);
                
                avail = getDSPFarmProfileTranscodeAvailabilityFromDB(device);
            }
        }
        return avail;
    }
    
    /**
     * Only the first stored record is used; none gives null.
     */
    @SuppressWarnings("unchecked")
    private static DSPFarmProfileConferenceAvailability getDSPFarmProfileConferenceAvailabilityFromDB(CPNetworkEntity device)
           throws CPException {
           
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        DSPFarmProfileConferenceAvailability avail = new DSPFarmProfileConferenceAvailability();
        avail.setDevice(device);
        List queryList = sal.getAllObjects(avail);
        return queryList == null || queryList.size() == 0 ? null : (DSPFarmProfileConferenceAvailability)queryList.get(0);
    }
    
    @SuppressWarnings("unchecked")
    private static DSPFarmProfileTranscodeAvailability getDSPFarmProfileTranscodeAvailabilityFromDB(CPNetworkEntity device)
           throws CPException {
           
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        DSPFarmProfileTranscodeAvailability avail = new DSPFarmProfileTranscodeAvailability();
        avail.setDevice(device);
        List queryList = sal.getAllObjects(avail);
        return queryList == null || queryList.size() == 0 ? null : (DSPFarmProfileTranscodeAvailability)queryList.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List getInterfaceAddressesFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        InterfaceAddress interAddr = new InterfaceAddress();
        interAddr.setDevice(device);        
        return sal.getAllObjects(interAddr);
    }
    
    @SuppressWarnings("unchecked")
    private static InterfaceAddress getInterfaceAddressFromDB(String interfaceAddress, CPNetworkEntity device)
            throws CPException {
        StringBuilder hql = new StringBuilder();
        hql.append("FROM ");
        hql.append(InterfaceAddress.class.getName());
        hql.append(" WHERE device=");
        hql.append(device.getOID());
        hql.append(" AND isDeleted=false AND ");
        hql.append("interfaceType='");
        // Escape quotes so the value stays inside the string literal
        hql.append(interfaceAddress == null ? null : interfaceAddress.replace("'", "''"));
        hql.append("'");
        
        List queryResult = ServiceAccessInterface.getInstance().Query(hql.toString());
        // Zero matches or more than one match both give null.
        return queryResult == null || queryResult.size() != 1 ? null : (InterfaceAddress)queryResult.get(0);
    }
    
    @SuppressWarnings("unchecked")
    private static SCCPLocal getSCCPLocalFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        SCCPLocal sccpLocal = new SCCPLocal();
        sccpLocal.setDevice(device);
        List queryList = sal.getAllObjects(sccpLocal);
        return queryList == null || queryList.size() == 0 ? null : (SCCPLocal)queryList.get(0);
    }
    
    @SuppressWarnings("unchecked")
    private static List getCallManagerServersFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CallManagerServer ccmServer = new CallManagerServer();
        ccmServer.setDevice(device);
        return sal.getAllObjects(ccmServer);
    }

    /**
     * Looks a server up by id and type; getCCMAssociation treats null as an error.
     */
    private static CallManagerServer getCallManagerServerFromDB(int oid) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (CallManagerServer)sal.findByIDandType(oid, CallManagerServer.class.getCanonicalName());
    }
    
    @SuppressWarnings("unchecked")
    private static int getNumberOfCallManagerServersFromDB(CPNetworkEntity device) throws CPException {
        StringBuilder hql = new StringBuilder();
        hql.append("SELECT OID FROM ");
        hql.append(CallManagerServer.class.getSimpleName());
        hql.append(" as cms WHERE DEVICEID=");
        hql.append(device.getOID());
        hql.append(" AND cms.isDeleted=false");
        
        List queryResult = ServiceAccessInterface.getInstance().Query(hql.toString());
        return queryResult == null ? 0 : queryResult.size();
    }
    
    @SuppressWarnings("unchecked")
    private static List getCallManagerServerGroupsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CallManagerServerGroup ccmServerGroup = new CallManagerServerGroup();
        ccmServerGroup.setDevice(device);
        return sal.getAllObjects(ccmServerGroup);
    }
    
    /**
     * Looks a group up by id and type; callers check for null or rely on the id having come from
     * stored data.
     */
    private static CallManagerServerGroup getCallManagerServerGroupFromDB(int oid)
            throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        return (CallManagerServerGroup)sal.findByIDandType(oid, CallManagerServerGroup.class.getCanonicalName());
    }

    @SuppressWarnings("unchecked")
    private static ArrayList toArrayList(Set set) {
        ArrayList arr = new ArrayList();
        if (set != null && set.size() > 0) {
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                arr.add(iter.next());
            }
        }
        return arr;
    }
    
    /**
     * Every worker reads the device once through UIUtils; the profile update helpers read it again
     * for each command they build.
     */
    private static CPCommonDevice getDevice() {
        return UIUtils.getDevice();
    }
}
