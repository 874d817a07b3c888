/*
 * Exposes meet-me conference create, update, delete, lookup and preview to the GUI layer by
 * handing MeetMeConferenceUIBean requests to one AdhocConferenceUIManager, and lists the current
 * device's MeetMeConference objects from the SAL interface as UI beans. Each boolean
 * create/update/delete overload calls its preview-aware overload with isPreview false and treats a
 * non-null result as success. getAllItems keeps only conferences whose DSP farm profile is present
 * and valid, while getIncompleteMeetMeConferenceBeans keeps every returned conference inside a SAL
 * transaction. Both use assembleMeetMeConference for the bean conversion, and preview dispatches
 * command beans by operation type.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeExtensionNumberBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class provide services for ad hoc or meet me conferencing
 * 
 */
public class MeetMeConferenceService implements ExtendedUIServiceInterface,
        UIPreviewServiceInterface {
    private static final CPLogger LOGGER = new CPLogger(MeetMeConferenceService.class.getName());

    /**
     * Used as a case-sensitive prefix test on profile codecs, so "g729abr8" or "g729r8" both mark
     * a conference as G729.
     */
    private static final String G729_CODEC_TYPE = "g729";

    private static final String G722_CODEC_TYPE = "g722";

    private static final String iLBC_CODEC_TYPE = "iLBC";

    private static final String[] G729_CODEC_TYPES = new String[] { "g729abr8", "g729ar8",
            "g729br8", "g729r8" };

    private static final String[] G711_CODEC_TYPES = new String[] { "g711ulaw", "g711alaw" };

    private static final String[] G722_CODEC_TYPES = new String[] { "g722-64" };

    private static final String[] ILBC_CODEC_TYPES = new String[] { "iLBC" };

    /**
     * Receives every create, update, delete and lookup call; one manager is built per service
     * instance.
     */
    private AdhocConferenceUIManager uiManager;

    public MeetMeConferenceService() {
        uiManager = new AdhocConferenceUIManager();
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(
     *      java.lang.Object)
     */
    public Object createItem(Object itm) throws CPException {
        return createItem(itm, false);
    }

    /**
     * A null item throws CPException; an item that is not a MeetMeConferenceUIBean fails on the
     * cast with ClassCastException.
     */
    public Object createItem(Object itm, boolean isPreview) throws CPException {
        Object item = null;

        if (itm != null) {
            MeetMeConferenceUIBean uiBean = (MeetMeConferenceUIBean) itm;
            item = uiManager.create(uiBean, isPreview);

            return item;
        } else {
            throw new CPException("In createItem: UIBean cannot be null.");
        }
    }

    /**
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
     */
    public boolean deleteItem(Object itm) throws Exception {
        // Success means the manager's preview-aware delete returned a non-null result.
        if (null != deleteItem(itm, false)) {
            return true;
        }
        return false;
    }

    public Object deleteItem(Object itm, boolean isPreview) throws Exception {

        // There is no null check here, so a null item reaches uiManager.delete as is.
        MeetMeConferenceUIBean uiBean = (MeetMeConferenceUIBean) itm;
        return uiManager.delete(uiBean, isPreview);
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems( java.util.List)
     */
    public List getAllItems(List args) throws Exception {
        List<MeetMeConferenceUIBean> meetMeConfList = new ArrayList<MeetMeConferenceUIBean>();
        // With no device selected an empty list is returned and no SAL query is made.
        if (UIUtils.getDevice() == null) {
            LOGGER.debug("No Device set.");
            return meetMeConfList;
        }
        LOGGER.debug("MeetMeConference Query from the device "
                + UIUtils.getDevice().getHostIPAddress());
        List<MeetMeConference> confList = new ArrayList<MeetMeConference>();
        // A conference carrying only the device serves as the query template, so getAllObjects
        // returns that device's meet-me conferences.
        MeetMeConference conf = new MeetMeConference();
        conf.setDevice(UIUtils.getDevice());
        List list = UIUtils.getSALInf().getAllObjects(conf);
        if (null != list && list.size() > 0) {
            for (Object obj : list) {
                conf = (MeetMeConference) obj;
                // Get only those meetme conferences with a bound hardware profile
                if (null != conf.getDspFarmProfileMeetme()
                        && CallConferenceUIUtil.isConferenceProfileValid(conf
                                .getDspFarmProfileMeetme())) {
                    confList.add(conf);
                }
            }

        }

        // When nothing passes the profile filter, assembleMeetMeConference adds nothing and the
        // caller gets an empty list.
        assembleMeetMeConference(meetMeConfList, confList);
        return meetMeConfList;
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem( java.util.Map)
     */
    public Object getItem(Map id) throws CPException {
        LOGGER.trace("MeetMeConferenceUIService.getItem:->");
        Object value = null;

        // A null or empty map returns null without a lookup; otherwise only the first key is used,
        // and its value's toString must parse as an integer, e.g. {"oid"=12} looks up conference
        // 12, while a non-numeric value throws NumberFormatException.
        if (id != null && !id.isEmpty()) {

            Iterator iter = id.keySet().iterator();
            Object key = null;
            if (iter.hasNext() && ((key = iter.next()) != null)) {

                value = uiManager.getMeetMeConference(new Integer(id.get(key).toString()));
                LOGGER.trace("MeetMeConferenceUIService.getItem:<-");

                return value;
            } else {
                // Reached only when the first key is null, since a non-empty map always has a next
                // key.
                throw UISALUtil.getGenericUIException(null);
            }
        } else {
            return value;
        }
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem( java.lang.Object)
     */
    public boolean updateItem(Object itm) throws CPException {
        // Returns false when the preview-aware update returns null, which includes a null item.
        if (null != updateItem(itm, false)) {
            return true;
        }
        return false;
    }

    /**
     * Inherits correct javadoc from parent
     * 
     */
    public Object updateItem(Object itm, boolean isPreview) throws CPException {
        Object result = null;

        // A null item returns null instead of throwing, unlike createItem.
        if (itm != null) {
            MeetMeConferenceUIBean uiBean = (MeetMeConferenceUIBean) itm;
            if (uiBean == null) {
                throw new CPException("In updateItem: UIBean cannot be null.");
            }
            result = uiManager.update(uiBean, isPreview);
        }
        return result;
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(
     *      java.lang.Object,java.lang.Object, java.util.List)
     */
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        return false;
    }

    /**
     * Inherits correct javadoc from parent
     * 
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItems( java.util.List)
     */
    public boolean deleteItems(List itemList) throws Exception {
        // True whenever the manager's bulk delete returns a non-null result.
        if (null != deleteItems(itemList, false)) {
            return true;
        }
        return false;

    }

    public Object deleteItems(List itemList, boolean isPreview) throws Exception {

        return uiManager.deleteItems(itemList, isPreview);
    }

    /**
     * This is a helping method to formulate the concerned meetme conference beans.
     * 
     * @param uiBean
     * @param confList
     * @throws Exception
     */
    private void assembleMeetMeConference(List<MeetMeConferenceUIBean> uiBean, List confList)
            throws Exception {
        // A null or empty list leaves the target list unchanged.
        if (null != confList && confList.size() > 0) {
            MeetMeExtensionNumberBean extns;
            CallConferenceExtension confextn;
            List meetmeExtnbeans;
            CPNetworkEntity dev = UIUtils.getDevice();
            // The CME version is read once per call and copied into every bean, so it may be null
            // when the device lacks the attribute.
            String cmeVersion = getCMEVersion(dev);

            for (int i = 0; i < confList.size(); i++) {
                MeetMeConference meetMeConf = (MeetMeConference) confList.get(i);
                if (null != meetMeConf) {
                    MeetMeConferenceUIBean bean = new MeetMeConferenceUIBean();
                    extns = new MeetMeExtensionNumberBean();
                    confextn = new CallConferenceExtension();
                    meetmeExtnbeans = new ArrayList();
                    // Set for every conference, including those from
                    // getIncompleteMeetMeConferenceBeans that skip the profile check.
                    bean.setHardwarePresent(true);
                    bean.setOid(meetMeConf.getOID());
                    bean.setMaxParticipants(meetMeConf.getMaxConferenceParticipants());
                    bean.setNoOfSessions(meetMeConf.getMaximumSessions());
                    bean.setcmeVersion(cmeVersion);

                    // Get the set of MeetmeExtensionNumberObjects
                    // and set it against the bean class
                    Set extensions = meetMeConf.getCallConferenceExtensions();

                    // Holds extension numbers already turned into beans, so extensions sharing a
                    // number produce one dial-in bean.
                    List<String> extnList = new ArrayList<String>();

                    if (null != extensions && 0 != extensions.size()) {

                        for (Iterator itr3 = extensions.iterator(); itr3.hasNext();) {
                            confextn = (CallConferenceExtension) itr3.next();
                            extns = new MeetMeExtensionNumberBean();
                            String extnNumber = confextn.getNumber() != null ? confextn
                                    .getNumber().getNumber() : null;
                            // The first extension seen for a number wins, so its PSTN number is
                            // kept and later duplicates are dropped; e.g. two extensions numbered
                            // "5000", one with a PSTN number and one without, yield a single bean
                            // whose PSTN value depends on set iteration order. Extensions with no
                            // number share the null key, so only the first of them is kept.
                            if (!extnList.contains(extnNumber)) {
                                extnList.add(extnNumber);
                                if (confextn.getNumber() != null) {
                                    extns.setMeetMeExtensionNumber(confextn.getNumber()
                                            .getNumber());
                                }
                                if (confextn.getPstnNumber() != null) {
                                    extns.setPstnNumber(confextn.getPstnNumber().getNumber());
                                }
                                // add to meetmeExtnBeans
                                meetmeExtnbeans.add(extns);

                            }

                        }
                    }
                    // Set even when no extensions exist, giving the bean an empty dial-in list.
                    bean.setMeetMeDialInNumbers(meetmeExtnbeans);
                    DSPFarmProfileConference dspfarm = meetMeConf.getDspFarmProfileMeetme();

                    // mark the bean as G729 if the profile has any g729 codec
                    if (null != dspfarm) {
                        // Codec type is set only when a profile codec starts with "g729";
                        // otherwise the bean keeps its default value.
                        Set codecs = dspfarm.getCodecType();
                        if (codecs != null && codecs.size() > 0) {
                            for (Iterator itr4 = codecs.iterator(); itr4.hasNext();) {
                                // Each codec must be a String or the cast fails.
                                String codec = (String) itr4.next();
                                if (codec.startsWith(G729_CODEC_TYPE)) {
                                    bean.setCodecType("G729");
                                    break;
                                }
                            }
                        }
                    }
                    uiBean.add(bean);
                }
            }

        }
    }

    /**
     * This method returns value of cme version from DeviceObject
     * 
     * @return Cme Version
     */
    private String getCMEVersion(CPNetworkEntity dev) {

        String cmeVersion = null;
        // Returns the raw attribute string, or null when the device does not carry it.
        cmeVersion = (String) dev.getAttribute("_cpcir._ATTR_CME_VERSION");

        return cmeVersion;
    }

    /**
     * Loads all MeetMe Conferences of the device, including incorrectly configured ones.
     * 
     * @return list of MeetMeConferenceUIBean
     * @throws Exception
     */
    public List getIncompleteMeetMeConferenceBeans() throws Exception {
        List<MeetMeConferenceUIBean> meetMeConfList = new ArrayList<MeetMeConferenceUIBean>();

        if (UIUtils.getDevice() == null) {
            LOGGER.debug("No Device set.");
            return meetMeConfList;
        }
        // The transaction opens before the query and stopStransaction runs in finally, so it
        // closes even when the query or bean assembly throws.
        UIUtils.getSALInf().startTransaction();
        try {
        LOGGER.debug("MeetMeConference Query from the device for incomplete config"
                + UIUtils.getDevice().getHostIPAddress());
        List<MeetMeConference> confList = new ArrayList<MeetMeConference>();
        MeetMeConference conf = new MeetMeConference();
        conf.setDevice(UIUtils.getDevice());
        List list = UIUtils.getSALInf().getAllObjects(conf);
        if (null != list && list.size() > 0) {
            for (Object obj : list) {
                // No profile check is applied here, so conferences without a valid DSP farm
                // profile are listed too.
                confList.add((MeetMeConference) obj);
            }

            if (null != confList && confList.size() > 0) {
                assembleMeetMeConference(meetMeConfList, confList);
            }

        }
        } finally {
            UIUtils.getSALInf().stopTransaction();
        }

        return meetMeConfList;
    }

    /**
     * 
     * @see com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface#preview(
     *      com.cisco.cp.gui.common.view.beans. CommandBean[])
     */
    public Object preview(CommandBean[] commands) throws Exception {
        // A null or empty command array yields null.
        if (commands == null || commands.length == 0) {
            return null;
        } else if (commands.length > 1) {
            List<CPUIBean> beans = new ArrayList<CPUIBean>();
            for (CommandBean command : commands) {
                // operation type 3 is delete
                if (null != command && command.getOperationType() == 3) {
                    beans.add(command.getBeanObj());
                }
            }
            if (!beans.isEmpty()) {
                return deleteItems(beans, true);
            }

        } else if (commands.length == 1) {
            // A single command is dispatched by its operation type; a null command, a null bean or
            // an unknown type falls through to null.
            for (CommandBean command : commands) {
                if (null != command && null != command.getBeanObj()) {
                    int opType = command.getOperationType();
                    // 1 = create, 2 = update, 3 = delete
                    if (opType == 1) {
                        return createItem(command.getBeanObj(), true);
                    } else if (opType == 2) {
                        // Calls the Object-returning overload, so a null bean result passes
                        // straight back to the caller.
                        return updateItem(command.getBeanObj(), true);
                    } else if (opType == 3) {
                        return deleteItem(command.getBeanObj(), true);
                    }
                }
            }
        }
        return null;
    }
}
