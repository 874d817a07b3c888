package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean;
import com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean;
import com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Basic CRUD operations are provided for
 * {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}
 */
public class VoiceClassCodecService implements UIServiceInterfaceEx {

    /**
     * Logger
     */
    private static final CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.gui.voice.model.service.VoiceClassCodecService");

    /**
     * Empty Command Array.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];

    /**
     * Retrieves all the
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s for the current device.
     *
     * @param args the {@link List} containing a single
     *             {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}.
     *
     * @return the list of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s.
     *
     * @throws Exception
     */
    @Override
    public List getAllItems(List args) throws Exception {

        CP_LOGGER.trace("VoiceClassCodecService.getAllItems:->");

        try {
            // The single table bean only selects this service's call shape. Its contents are not
            // read, and the rows always come from the current device.
            if ((args == null) || (args.size() != 1) ||
                    !(args.get(0) instanceof VoiceClassCodecTableBean)) {
                CP_LOGGER.error("Invalid argument to getAllItems in VoiceClassCodecService");
                throw getGenericUIException(null);
            }

            return getVoiceClassCodecTableBeans();

        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecService.getAllItems:<-");
        }
    }


    /**
     * Retrieves the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} that contains a OID reference that
     * is enclosed in a map.
     *
     * @param id the map that contains the target object id.
     *
     * @return the VoiceClassCodec with the specified oid.
     *
     * @throws Exception
     */
    @Override
    public Object getItem(Map id) throws Exception {

        CP_LOGGER.trace("VoiceClassCodecService.getItem:->");

        try {
            // A value under "oid" that is not an Integer throws ClassCastException here. It is
            // reported as the generic UI error by the catch below.
            Integer oid = (Integer) id.get("oid");

            // A missing or negative oid is rejected before any database access.
            if ((oid == null) || (oid.intValue() < 0)) {
                CP_LOGGER.error("OID value is invalid in the map passed to getItem");
                throw getGenericUIException(null);
            }

            // oid 0 asks for a blank bean for a new codec. updateItem later sends any oid of 0 or
            // less down the create path.
            if (oid.intValue() == 0) {
                return getNewVoiceClassCodecBean();
            }

            return getVoiceClassCodecBean(oid);

        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecService.getItem:<-");
        }
    }


    /**
     * Returns an empty array of {@link com.cisco.cp.frwk.common.salcmd.Command} objects.
     *
     * @param itm the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} to be created.
     *
     * @return empty array.
     *
     * @throws Exception
     */
    @Override
    public AbstractCommand[] createItem(Object itm) throws Exception {
        // Creation goes through updateItem(Object) with an oid of 0 or less, so this entry point
        // produces no commands.
        return EMPTY_COMMAND;
    }


    /**
     * Deletes all the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s in the passed in object
     * array. If a particular {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} could not be found in
     * the database, an exception is thrown.
     *
     * @param beans the object array of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws Exception
     */
    @Override
    public AbstractCommand[] deleteItems(Object[] beans) throws Exception {

        CP_LOGGER.trace("VoiceClassCodecService.deleteItems:<-");

        try {
            // A null array gives no commands. A non-null array is handed on and each element is
            // cast to VoiceClassCodecTableBean.
            if (beans == null) {
                return EMPTY_COMMAND;
            }

            return deleteVoiceClassCodecTableBeans(beans);

        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecService.deleteItems:<-");
        }
    }


    /**
     * Deletes the specified {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}. If a particular {@link
     * com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} could not be found in the database, an
     * exception is thrown.
     *
     * @param itm the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} to be deleted.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws Exception
     */
    @Override
    public AbstractCommand[] deleteItem(Object itm) throws Exception {

        CP_LOGGER.trace("VoiceClassCodecService.deleteItem:->");

        try {
            if ((itm == null) || !(itm instanceof VoiceClassCodecTableBean)) {
                CP_LOGGER.error("Invalid argument to deleteItem in VoiceClassCodecService");
                throw getGenericUIException(null);
            }

            return deleteVoiceClassCodecTableBean((VoiceClassCodecTableBean) itm);

        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecService.deleteItem:<-");
        }
    }


    /**
     * Creates or edits the specified {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}. If the oid value
     * in the
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} passed-in is greater than zero, the
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} is updated. Otherwise, it is
     * created.
     *
     * @param itm the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} to be created/edited.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws Exception
     */
    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {

        CP_LOGGER.trace("VoiceClassCodecService.updateItem:->");

        try {
            if ((itm == null) || !(itm instanceof VoiceClassCodecBean)) {
                CP_LOGGER.error("Invalid argument to updateItem in VoiceClassCodecService");
                throw getGenericUIException(null);
            }

            VoiceClassCodecBean voiceClassCodecBean = (VoiceClassCodecBean) itm;

            // An oid of 0 or less, as set by getNewVoiceClassCodecBean, creates a codec. A
            // positive oid edits the stored one. The edit path can return null when nothing
            // changed.
            return ((voiceClassCodecBean.getOid() <= 0) ?
                    createVoiceClassCodecBean(voiceClassCodecBean) : editVoiceClassCodecBean(voiceClassCodecBean));

        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoiceClassCodecService.updateItem:<-");
        }
    }


    /**
     * Returns an empty array of {@link com.cisco.cp.frwk.common.salcmd.Command} objects.
     *
     * @param newItm The newly-edited {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}.
     * @param oldItm The original {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}.
     * @param changes The list of changes.
     *
     * @return empty array.
     *
     * @throws Exception
     */
    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        // This variant produces no commands; edits go through updateItem(Object).
        return EMPTY_COMMAND;
    }


    /**
     * Retrieves a List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s for the current device.
     *
     * @return the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s.
     *
     * @throws CPException
     */
    private List<VoiceClassCodecTableBean> getVoiceClassCodecTableBeans() throws CPException {
        CP_LOGGER.trace("VoiceClassCodecService.getVoiceClassCodecTableBeans:->");

        List<VoiceClassCodecTableBean> voiceClassCodecTableBeans = new ArrayList<VoiceClassCodecTableBean>();

        List voiceClassCodecs = getVoiceClassCodecsFromDB(getDevice());
        // A null result from the service access layer is counted as zero codecs.
        CP_LOGGER.debug(((voiceClassCodecs == null) ? 0 : voiceClassCodecs.size()) + " voice class codecs retrieved.");

        if ((voiceClassCodecs == null) || (voiceClassCodecs.size() == 0)) {
            return voiceClassCodecTableBeans;
        }

        VoiceClassCodecTableBean voiceClassCodecTableBean = null;
        VoiceClassCodec voiceClassCodec = null;

        for (int i = 0; i < voiceClassCodecs.size(); i++) {
            voiceClassCodecTableBean = new VoiceClassCodecTableBean();

            voiceClassCodec = (VoiceClassCodec) voiceClassCodecs.get(i);
            voiceClassCodecTableBean.setOid(voiceClassCodec.getOID());
            voiceClassCodecTableBean.setTag(voiceClassCodec.getTag());
            // The member list is sorted by preference before it is joined for display.
            voiceClassCodecTableBean.setMemberCodecs(toVoiceClassCodecMemberString(getVoiceClassCodecMemberInfoBeans(
                    voiceClassCodec.getVoiceClassCodecMemberInfos())));

            voiceClassCodecTableBeans.add(voiceClassCodecTableBean);
        }

        CP_LOGGER.trace("VoiceClassCodecService.getVoiceClassCodecTableBeans:<-");
        return voiceClassCodecTableBeans;
    }


    /**
     * Retrieves a new {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} for the current device.
     *
     * @return the new {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}.
     *
     * @throws CPException
     */
    private VoiceClassCodecBean getNewVoiceClassCodecBean() throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.getNewVoiceClassCodecBean:->");

        CPNetworkEntity device = getDevice();
        VoiceClassCodecAvailability voiceClassCodecAvail = getVoiceClassCodecAvailability(device);

        VoiceClassCodecBean voiceClassCodecBean = new VoiceClassCodecBean();

        voiceClassCodecBean.setOid(0);
        // This is null when the device has no codecs yet.
        voiceClassCodecBean.setAssociatedTags(getVoiceClassCodecTagsFromDB(device));
        voiceClassCodecBean.setMaximumPreference(getMaximumCodecPreference(voiceClassCodecAvail));
        voiceClassCodecBean.setAssociatedCodecMemberInfos(new ArrayList<VoiceClassCodecMemberInfoBean>());
        // With no associated members, every supported codec is offered as available.
        voiceClassCodecBean.setAvailableCodecMemberInfos(getAvailableVoiceClassCodecMemberInfoBeans(null, voiceClassCodecAvail));

        CP_LOGGER.trace("VoiceClassCodecService.getNewVoiceClassCodecBean:<-");
        return voiceClassCodecBean;
    }


    /**
     * Retrieves the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} with the target OID.
     *
     * @param oid the target VoiceClassCodec OID.
     *
     * @return the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} with the target OID.
     *
     * @throws CPException
     */
    private VoiceClassCodecBean getVoiceClassCodecBean(Integer oid) throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.getVoiceClassCodecBean:->");

        CPNetworkEntity device = getDevice();
        // The availability may come from a refresh on the device, unlike the database-only lookup
        // used when preferences are reordered.
        VoiceClassCodecAvailability voiceClassCodecAvail = getVoiceClassCodecAvailability(device);
        VoiceClassCodec voiceClassCodec = getVoiceClassCodecFromDB(oid);

        if (voiceClassCodec == null) {
            CP_LOGGER.error("Voice class codec with oid " + oid + " does not exist!");
            throw getGenericUIException(null);
        }

        VoiceClassCodecBean voiceClassCodecBean = new VoiceClassCodecBean();

        voiceClassCodecBean.setOid(voiceClassCodec.getOID());
        voiceClassCodecBean.setTag(voiceClassCodec.getTag());
        voiceClassCodecBean.setMaximumPreference(getMaximumCodecPreference(voiceClassCodecAvail));
        // Associated members are sorted by preference. Available codecs exclude them by codec
        // name.
        voiceClassCodecBean.setAssociatedCodecMemberInfos(getVoiceClassCodecMemberInfoBeans(
                voiceClassCodec.getVoiceClassCodecMemberInfos()));
        voiceClassCodecBean.setAvailableCodecMemberInfos(getAvailableVoiceClassCodecMemberInfoBeans(
                voiceClassCodec.getVoiceClassCodecMemberInfos(), voiceClassCodecAvail));

        CP_LOGGER.trace("VoiceClassCodecService.getVoiceClassCodecBean:<-");
        return voiceClassCodecBean;
    }


    /**
     * Deletes the specified {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s. If a particular {@link
     * com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} could not be found in the database, an
     * exception is thrown.
     *
     * @param beans the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}s to be deleted.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws CPException
     */
    private static AbstractCommand[] deleteVoiceClassCodecTableBeans(Object[] beans) throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.deleteVoiceClassCodecTableBeans:->");

        if ((beans == null) || (beans.length == 0)) {
            return EMPTY_COMMAND;
        }

        CPNetworkEntity device = getDevice();
        List<Command> commands = new ArrayList<Command>();

        VoiceClassCodec voiceClassCodec = null;
        VoiceClassCodecTableBean voiceClassCodecTableBean = null;

        // If any codec is missing, the exception is thrown before commands are returned. The
        // caller therefore gets all of the delete commands or none of them.
        for (int i = 0; i < beans.length; i++) {
            voiceClassCodecTableBean = (VoiceClassCodecTableBean) beans[i];

            // Each bean's codec is looked up again by oid so that the delete command carries the
            // stored object, not the UI bean.
            voiceClassCodec = getVoiceClassCodecFromDB(voiceClassCodecTableBean.getOid());
            if (voiceClassCodec == null) {
                CP_LOGGER.error("Voice class codec " + voiceClassCodecTableBean.getTag() + " cannot be found.");
                throw getGenericUIException(null);
            }

            commands.add(getCommand(voiceClassCodec, Command.OPERATION_TYPE.DELETE, device));
        }

        CP_LOGGER.trace("VoiceClassCodecService.deleteVoiceClassCodecTableBeans:<-");
        return commands.toArray(new Command[commands.size()]);
    }


    /**
     * Deletes the specified {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean}. If a particular {@link
     * com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} could not be found in the database, an
     * exception is thrown.
     *
     * @param voiceClassCodecTableBean the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecTableBean} to be deleted.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws CPException
     */
    private static AbstractCommand[] deleteVoiceClassCodecTableBean(VoiceClassCodecTableBean voiceClassCodecTableBean)
            throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.deleteVoiceClassCodecTableBean:->");

        CPNetworkEntity device = getDevice();
        List<Command> commands = new ArrayList<Command>();
        VoiceClassCodec voiceClassCodec = getVoiceClassCodecFromDB(voiceClassCodecTableBean.getOid());

        if (voiceClassCodec == null) {
            CP_LOGGER.error("Voice class codec " + voiceClassCodecTableBean.getTag() + " cannot be found.");
            throw getGenericUIException(null);
        }

        commands.add(getCommand(voiceClassCodec, Command.OPERATION_TYPE.DELETE, device));

        CP_LOGGER.trace("VoiceClassCodecService.deleteVoiceClassCodecTableBean:<-");
        return commands.toArray(new Command[commands.size()]);
    }


    /**
     * Creates a new {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} for the current device with the
     * specified {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}.
     *
     * @param voiceClassCodecBean the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} to be created.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed.
     *
     * @throws CPException
     */
    private static AbstractCommand[] createVoiceClassCodecBean(VoiceClassCodecBean voiceClassCodecBean)
            throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.createVoiceClassCodecBean:->");

        CPNetworkEntity device = getDevice();
        VoiceClassCodec voiceClassCodec = new VoiceClassCodec();

        voiceClassCodec.setTag(voiceClassCodecBean.getTag());

        // Preferences are put in ascending order first, so every member created below has a
        // preference of 1 or more.
        List<VoiceClassCodecMemberInfoBean> voiceClassCodecMemberBeans = getPrioritizeVoiceClassCodecMemberInfoBeans(
                voiceClassCodecBean.getAssociatedCodecMemberInfos());

        int numOfVoiceClassCodecMemberBeans = ((voiceClassCodecMemberBeans == null) ? 0 :
                voiceClassCodecMemberBeans.size());
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;

        for (int i = 0; i < numOfVoiceClassCodecMemberBeans; i++) {
            voiceClassCodecMemberInfo = getVoiceClassCodecMemberInfo(voiceClassCodecMemberBeans.get(i));

            // Each converted member is associated before the single CREATE command is built around
            // the codec.
            if (voiceClassCodecMemberInfo != null) {
                voiceClassCodec.associateVoiceClassCodecMemberInfos(voiceClassCodecMemberInfo);
            }
        }

        Command[] commands = new Command[1];
        commands[0] = getCommand(voiceClassCodec, Command.OPERATION_TYPE.CREATE, device);

        CP_LOGGER.trace("VoiceClassCodecService.createVoiceClassCodecBean:<-");
        return commands;
    }


    /**
     * Edits the specified {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} with the specified {@link
     * com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean}. If the {@link
     * com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} could not be found in the database, an exception
     * is thrown.
     *
     * @param voiceClassCodecBean the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean} to be edited.
     *
     * @return the {@link com.cisco.cp.frwk.common.salcmd.Command} that contains the operations to be performed,
     *         or null if nothing changed.
     *
     * @throws CPException
     */
    private static AbstractCommand[] editVoiceClassCodecBean(VoiceClassCodecBean voiceClassCodecBean) throws CPException {

        CP_LOGGER.trace("VoiceClassCodecService.editVoiceClassCodecBean:->");

        CPNetworkEntity device = getDevice();
        boolean isChanged = false;

        VoiceClassCodec voiceClassCodec = getVoiceClassCodecFromDB(voiceClassCodecBean.getOid());
        if (voiceClassCodec == null) {
            CP_LOGGER.error("Voice class codec " + voiceClassCodecBean.getTag() + " cannot be found.");
            throw getGenericUIException(null);
        }

        List<VoiceClassCodecMemberInfoBean> voiceClassCodecMemberBeans = getPrioritizeVoiceClassCodecMemberInfoBeans(
                voiceClassCodecBean.getAssociatedCodecMemberInfos());

        // The update call sits on the left of "||" so that it always runs. If isChanged came
        // first, a true value would short-circuit and skip the later updates. Added members are
        // handled first, then preference edits, then removals.
        isChanged = (updateAddedVoiceClassCodecMemberInfos(voiceClassCodecMemberBeans, voiceClassCodec) || isChanged);
        isChanged = (updateEditedVoiceClassCodecMemberInfos(voiceClassCodecMemberBeans, voiceClassCodec) || isChanged);
        // Removals come from the bean's available list. A member with a stored oid that the user
        // moved out of the associated list shows up there.
        isChanged = (updateRemovedVoiceClassCodecMemberInfos(voiceClassCodecBean.getAvailableCodecMemberInfos(),
                voiceClassCodec) || isChanged);

        // When no member was added, edited or removed, null is returned rather than an empty
        // array. Only member associations and preferences are compared; the bean's tag is not
        // applied to the stored codec here.
        Command[] commands = null;

        if (isChanged) {
            commands = new Command[1];
            commands[0] = getCommand(voiceClassCodec, Command.OPERATION_TYPE.UPDATE, device);
        }

        return commands;
    }


    /**
     * Converts the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s to a formatted
     * string for display.  The format of the string is: codec1, codec2, ..., codecN where
     * codecX parameter is the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean} codec.
     *
     * @param memberInfoBeans the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s to
     * convert.
     *
     * @return the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s converted
     * to a formatted string value, or null if the list is null or empty.
     */
    private static String toVoiceClassCodecMemberString(List<VoiceClassCodecMemberInfoBean> memberInfoBeans) {

        String memberNames = null;

        if ((memberInfoBeans != null) && (memberInfoBeans.size() > 0)) {
            VoiceClassCodecMemberInfoBean memberInfoBean = null;
            // Codecs are joined in list order with ", ". For example, [g711alaw, g711ulaw] gives
            // "g711alaw, g711ulaw". A null or empty list gives null, not "".
            memberNames = "";

            for (int j = 0; j < memberInfoBeans.size(); j++) {
                memberInfoBean = memberInfoBeans.get(j);

                if (j == 0) {
                    memberNames = memberInfoBean.getCodec();
                }
                else {
                    memberNames = (j == 1 ? memberNames + ", " + memberInfoBean.getCodec() :
                            (memberNames + ", " + memberInfoBean.getCodec()));
                }
            }
        }

        return memberNames;
    }


    /**
     * Sets the VoiceClassCodecMemberInfoBean's preferences such that they are in ascending order.  A preference
     * that is null, less than 1, or not greater than the previous one is given the next sequential number.
     * When the maximum preference value is reached, the earlier preferences are compacted to make room.
     *
     * @param oldCodecMemberInfoBeans the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}.
     *
     * @return the prioritized List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}.
     *
     * @throws CPException
     */
    private static List<VoiceClassCodecMemberInfoBean> getPrioritizeVoiceClassCodecMemberInfoBeans(
            List oldCodecMemberInfoBeans) throws CPException {

        List<VoiceClassCodecMemberInfoBean> codecMemberInfoBeans = new ArrayList<VoiceClassCodecMemberInfoBean>();

        if ((oldCodecMemberInfoBeans == null) || (oldCodecMemberInfoBeans.size() == 0)) {
            return codecMemberInfoBeans;
        }

        for (int i = 0; i < oldCodecMemberInfoBeans.size(); i++) {
            // Only the bean references are copied into the new list. The preferences set below
            // therefore change the caller's beans too.
            codecMemberInfoBeans.add((VoiceClassCodecMemberInfoBean) oldCodecMemberInfoBeans.get(i));
        }

        VoiceClassCodecMemberInfoBean codecMemberInfoBean = null;

        int lastPreference = 0;
        int currentPreference = -1;
        // The cap comes only from the stored availability. If none is stored, 19 is used, the same
        // value as the offline default, and no refresh from the device is attempted here.
        int maximumPreference = getMaximumCodecPreference(getDevice());

        // Walk the beans in list order so their preferences come out strictly ascending.
        // lastPreference is the value given to the previous bean. For example, with a maximum of 5
        // and preferences [1, 4, 5, null], bean 0 keeps 1, bean 1 keeps 4 and bean 2 keeps 5.
        // Before bean 3 the cap is reached, so beans 1 and 2 are compacted to 2 and 3, and bean 3
        // then gets 4. The result is [1, 2, 3, 4].
        for (int i = 0; i < codecMemberInfoBeans.size(); i++) {

            // This check runs before the current bean is read, so only the beans already handled
            // (index 0 to i - 1) are renumbered. Every one of them already holds a non-null
            // preference from this loop. lastPreference becomes the preference of bean i - 1 after
            // compaction.
            if (lastPreference == maximumPreference) {
                lastPreference = shiftVoiceClassCodecMemberInfoBeanPreferences(codecMemberInfoBeans, i - 1);
            }

            codecMemberInfoBean = codecMemberInfoBeans.get(i);
            currentPreference = ((codecMemberInfoBean.getPreference() == null) ? -1 :
                    codecMemberInfoBean.getPreference().intValue());

            // A missing, zero or negative preference, or one that is not above the previous one,
            // is replaced by the next number in sequence. The new value is written into the bean
            // itself, and that bean is also in the caller's list.
            if ((currentPreference < 1) || (currentPreference <= lastPreference)) {
                codecMemberInfoBean.setPreference(++lastPreference);
            }
            else {
                lastPreference = currentPreference;
            }
        }

        return codecMemberInfoBeans;
    }


    /**
     * Compacts the VoiceClassCodecMemberInfoBean's preferences up to the ending index.  Walking back from the ending
     * index, the first gap between consecutive preferences is closed by renumbering from that index onwards.  If no
     * gap is found, the preferences are renumbered starting at 1.
     *
     * @param codecMemberInfoBeans the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}.
     * @param endIndex the ending index to stop renumbering at.
     *
     * @return the ending index VoiceClassCodecMemberInfoBean's preference value.
     */
    private static int shiftVoiceClassCodecMemberInfoBeanPreferences(List<VoiceClassCodecMemberInfoBean> codecMemberInfoBeans, int endIndex) {

        VoiceClassCodecMemberInfoBean codecMemberInfoBean = null;

        // Walk back from endIndex looking for the nearest gap of more than one between neighbours.
        // Every bean up to endIndex has a non-null preference when the caller reaches this point.
        for (int i = endIndex; i >= 0; i--) {
            codecMemberInfoBean = codecMemberInfoBeans.get(i);

            // No gap was found, so the whole range is renumbered from 1. For example, [2, 3, 4]
            // becomes [1, 2, 3], and 3 is returned.
            if (i == 0) {
                // Reset to the number sequence
                for (int j = i; j <= endIndex; j++) {
                    codecMemberInfoBeans.get(j).setPreference(j + 1);
                }

                break;
            }
            else if (codecMemberInfoBean.getPreference().intValue() > (codecMemberInfoBeans.get(i - 1).getPreference().intValue() + 1)) {
                // Bump down the preferences starting from this index to the ending index
		for (int j = i; j <= endIndex; j++) {
				// Each bean from the gap onwards takes its left neighbour's preference plus one.
				// For example, [1, 4, 5] with the gap at index 1 becomes [1, 2, 3]. This works
				// because index j - 1 has already been renumbered when j is reached.
				codecMemberInfoBeans.get(j).setPreference((codecMemberInfoBeans.get(j - 1).getPreference().intValue() + 1));
			}
			break;
            }
        }

        return codecMemberInfoBeans.get(endIndex).getPreference().intValue();
    }


    /**
     * Converts the Set of associated {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo} to a
     * List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}.
     *
     * @param voiceClassCodecMemberInfos the Set of {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}.
     *
     * @return the List of {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}.
     */
    private static List<VoiceClassCodecMemberInfoBean> getVoiceClassCodecMemberInfoBeans(Set voiceClassCodecMemberInfos) {
        List<VoiceClassCodecMemberInfoBean> voiceClassCodecMemberInfoBeans = new ArrayList<VoiceClassCodecMemberInfoBean>();

        if ((voiceClassCodecMemberInfos == null) || (voiceClassCodecMemberInfos.size() == 0)) {
            return voiceClassCodecMemberInfoBeans;
        }

        VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean = null;
        VoiceClassCodecMemberInfoBean tempVoiceClassCodecMemberInfoBean = null;
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;
        Iterator voiceClassCodecMemberInfoIter = voiceClassCodecMemberInfos.iterator();
        int i = 0;

        while (voiceClassCodecMemberInfoIter.hasNext()) {
            voiceClassCodecMemberInfo = (VoiceClassCodecMemberInfo) voiceClassCodecMemberInfoIter.next();

            voiceClassCodecMemberInfoBean = new VoiceClassCodecMemberInfoBean();
            voiceClassCodecMemberInfoBean.setOid(voiceClassCodecMemberInfo.getOID());
            voiceClassCodecMemberInfoBean.setPreference(voiceClassCodecMemberInfo.getPreference());
            voiceClassCodecMemberInfoBean.setCodec(voiceClassCodecMemberInfo.getCodec());

            // Set sorting by preference value
            for (i = 0; i < voiceClassCodecMemberInfoBeans.size(); i++) {
                tempVoiceClassCodecMemberInfoBean = voiceClassCodecMemberInfoBeans.get(i);

                if (tempVoiceClassCodecMemberInfoBean.getPreference().intValue() > voiceClassCodecMemberInfoBean.getPreference().intValue()) {
                    voiceClassCodecMemberInfoBeans.add(i, voiceClassCodecMemberInfoBean);
                    break;
                }
            }

            // After an insertion the list has grown past i, so this append only happens when no
            // greater preference was found, or when the list was empty.
            if ((voiceClassCodecMemberInfoBeans.size() == 0) || (i >= voiceClassCodecMemberInfoBeans.size())) {
                voiceClassCodecMemberInfoBeans.add(voiceClassCodecMemberInfoBean);
            }
        }

        return voiceClassCodecMemberInfoBeans;
    }


    /**
     * The List of available codecs that can be associated with the VoiceClassCodec.
     *
     * @param associatedVoiceClassCodecMemberInfos the Set of {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}.
     * @param voiceClassCodecAvail the IOS device's {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}.
     *
     * @return the List of available {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s
     *         representing codecs.
     *
     * @throws CPException
     */
    private static List getAvailableVoiceClassCodecMemberInfoBeans(Set associatedVoiceClassCodecMemberInfos,
    							VoiceClassCodecAvailability voiceClassCodecAvail)
    		throws CPException {

        List availableVoiceClassCodecMemberInfoBeans = new ArrayList();
        List<String> availableCodecs = new ArrayList<String>();

	// Without availability, or without a supported-codec list, the result is empty.
	if ((voiceClassCodecAvail != null) && (voiceClassCodecAvail.getSupportedCodecs() != null)) {
		List supportedCodecs = voiceClassCodecAvail.getSupportedCodecs();
		for (int i = 0; i < supportedCodecs.size(); i++) {
			availableCodecs.add((String) supportedCodecs.get(i));
		}
	}

        VoiceClassCodecMemberInfo associatedVoiceClassCodecMemberInfo = null;
        Iterator associatedVoiceClassCodecMemberInfoIter = ((associatedVoiceClassCodecMemberInfos == null) ?
                null : associatedVoiceClassCodecMemberInfos.iterator());

        while ((associatedVoiceClassCodecMemberInfoIter != null) && associatedVoiceClassCodecMemberInfoIter.hasNext()) {
            associatedVoiceClassCodecMemberInfo = (VoiceClassCodecMemberInfo) associatedVoiceClassCodecMemberInfoIter.next();

	    // Codecs are matched by name. List.remove(Object) drops only the first equal entry, and a
	    // name that is not supported is ignored.
	    availableCodecs.remove(associatedVoiceClassCodecMemberInfo.getCodec());
        }

        VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean = null;

	for (int i = 0; i < availableCodecs.size(); i++) {
	            voiceClassCodecMemberInfoBean = new VoiceClassCodecMemberInfoBean();

        	    // An oid of -1 marks a codec that is not stored yet.
        	    // updateAddedVoiceClassCodecMemberInfos treats any oid below 1 as new, and
        	    // updateRemovedVoiceClassCodecMemberInfos skips it.
        	    voiceClassCodecMemberInfoBean.setOid(-1);
	            voiceClassCodecMemberInfoBean.setCodec(availableCodecs.get(i));
        	    voiceClassCodecMemberInfoBean.setPreference(-1);

	            availableVoiceClassCodecMemberInfoBeans.add(voiceClassCodecMemberInfoBean);
	}
        return availableVoiceClassCodecMemberInfoBeans;
    }


    /**
     * Converts the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean} into a
     * {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo} object.
     *
     * @param voiceClassCodecMemberInfoBean the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}
     * to be converted.
     *
     * @return the converted {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}.
     *
     * @throws CPException
     */
    private static VoiceClassCodecMemberInfo getVoiceClassCodecMemberInfo(VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean)
            throws CPException {

        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = new VoiceClassCodecMemberInfo();

        // Only a positive preference is copied. A missing or non-positive value leaves the new
        // member info's preference at its default.
        if ((voiceClassCodecMemberInfoBean.getPreference() != null) && (voiceClassCodecMemberInfoBean.getPreference().intValue() > 0)) {
            voiceClassCodecMemberInfo.setPreference(voiceClassCodecMemberInfoBean.getPreference());
        }

        voiceClassCodecMemberInfo.setCodec(voiceClassCodecMemberInfoBean.getCodec());

        return voiceClassCodecMemberInfo;
    }


    /**
     * Retrieves the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo} associated with
     * the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean} from the
     * specified {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}.
     *
     * @param voiceClassCodecMemberInfoBean the {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}
     * that contains the VoiceClassCodecMemberInfo's oid to be retrieved.
     * @param voiceClassCodec the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} that contains the
     * associated {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s to be searched.
     *
     * @return the matching {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}.
     *
     * @throws CPException
     */
    private static VoiceClassCodecMemberInfo getVoiceClassCodecMemberInfo(VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean,
                                                                          VoiceClassCodec voiceClassCodec)
            throws CPException {

        Set voiceClassCodecMemberInfos = voiceClassCodec.getVoiceClassCodecMemberInfos();
        if ((voiceClassCodecMemberInfos == null) || (voiceClassCodecMemberInfos.size() == 0)) {
            return null;
        }

        Iterator voiceClassCodecMemberInfoIter = voiceClassCodecMemberInfos.iterator();
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;

        while (voiceClassCodecMemberInfoIter.hasNext()) {
            voiceClassCodecMemberInfo = (VoiceClassCodecMemberInfo) voiceClassCodecMemberInfoIter.next();

            // Members without an OID are never matched. A null result means the bean's oid is not
            // among this codec's members.
            if ((voiceClassCodecMemberInfo.getOID() != null) && (voiceClassCodecMemberInfo.getOID().intValue() == voiceClassCodecMemberInfoBean.getOid())) {
                return voiceClassCodecMemberInfo;
            }
        }

        return null;
    }


    /**
     * Adds the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s not associated
     * with the specified {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} in the List of
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s.
     *
     * @param associatedVoiceClassCodecMemberInfoBeans the List of associated {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s.
     * @param voiceClassCodec the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} that contains the
     * associated {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s to be searched.
     *
     * @return flag indicating whether or not associating any objects or not.  If true, then the object will be
     *         regenerated, otherwise, it will be ignored.
     *
     * @throws CPException
     */
    private static boolean updateAddedVoiceClassCodecMemberInfos(List associatedVoiceClassCodecMemberInfoBeans,
                                                 VoiceClassCodec voiceClassCodec)
            throws CPException {

        boolean isChanged = false;

        if ((associatedVoiceClassCodecMemberInfoBeans == null) || (associatedVoiceClassCodecMemberInfoBeans.size() == 0)) {
            return isChanged;
        }

        VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean = null;
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;

        int numOfAssociatedMembers = associatedVoiceClassCodecMemberInfoBeans.size();

        for (int i = 0; i < numOfAssociatedMembers; i++) {
            voiceClassCodecMemberInfoBean = (VoiceClassCodecMemberInfoBean) associatedVoiceClassCodecMemberInfoBeans.get(i);

            // An oid below 1 means the member exists only in the UI, such as the -1 given to
            // available codecs. A new member info is built and associated for it.
            if (voiceClassCodecMemberInfoBean.getOid() < 1) {
                voiceClassCodecMemberInfo = getVoiceClassCodecMemberInfo(voiceClassCodecMemberInfoBean);

                if (voiceClassCodecMemberInfo != null) {
                    isChanged = true;
                    voiceClassCodec.associateVoiceClassCodecMemberInfos(voiceClassCodecMemberInfo);
                }
            }
        }

        return isChanged;
    }


    /**
     * Updates the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s associated with
     * the specified {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} in the List of
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s.
     *
     * @param associatedVoiceClassCodecMemberInfoBeans the List of associated {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s.
     * @param voiceClassCodec the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} that contains the
     * associated {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s to be searched.
     *
     * @return flag indicating whether or not editing any objects or not.  If true, then the object will be
     *         regenerated, otherwise, it will be ignored.
     *
     * @throws CPException
     */
    private static boolean updateEditedVoiceClassCodecMemberInfos(List associatedVoiceClassCodecMemberInfoBeans,
                                                  VoiceClassCodec voiceClassCodec)
            throws CPException {

        boolean isChanged = false;

        if ((associatedVoiceClassCodecMemberInfoBeans == null) || (associatedVoiceClassCodecMemberInfoBeans.size() == 0)) {
            return isChanged;
        }

        VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean = null;
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;

        int numOfAssociatedMembers = associatedVoiceClassCodecMemberInfoBeans.size();

        for (int i = 0; i < numOfAssociatedMembers; i++) {
            voiceClassCodecMemberInfoBean = (VoiceClassCodecMemberInfoBean) associatedVoiceClassCodecMemberInfoBeans.get(i);

            // Only stored members, with an oid of 1 or more, can have their preference edited. A
            // bean whose oid matches no member of this codec is ignored.
            if (voiceClassCodecMemberInfoBean.getOid() >= 1) {
                voiceClassCodecMemberInfo = getVoiceClassCodecMemberInfo(voiceClassCodecMemberInfoBean, voiceClassCodec);

                if (voiceClassCodecMemberInfo != null) {
                    // Null and 0 both mean no preference, so a change between them is not counted.
                    // For example, stored 2 with bean 0 sets the stored value to null, while
                    // stored null with bean 0 changes nothing.
                    int oldPreference = ((voiceClassCodecMemberInfo.getPreference() == null) ? 0 :
                            voiceClassCodecMemberInfo.getPreference().intValue());
                    int newPreference = ((voiceClassCodecMemberInfoBean.getPreference() == null) ? 0 :
                            voiceClassCodecMemberInfoBean.getPreference().intValue());

                    if (oldPreference != newPreference) {
                        isChanged = true;
                        voiceClassCodecMemberInfo.setPreference(newPreference == 0 ? null :
                                Integer.valueOf(newPreference));
                    }
                }
            }
        }

        return isChanged;
    }


    /**
     * Removes the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s contained in the List
     * from the specified {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}.
     *
     * @param availableVoiceClassCodecMemberInfoBeans the List of
     * {@link com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean}s.
     * @param voiceClassCodec the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} that contains the
     * associated {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo}s to be searched.
     *
     * @return flag indicating whether or not removing any objects or not.  If true, then the object will be
     *         regenerated, otherwise, it will be ignored.
     *
     * @throws CPException
     */
    private static boolean updateRemovedVoiceClassCodecMemberInfos(List availableVoiceClassCodecMemberInfoBeans,
                                                   VoiceClassCodec voiceClassCodec)
            throws CPException {

        boolean isChanged = false;

        if ((availableVoiceClassCodecMemberInfoBeans == null) || (availableVoiceClassCodecMemberInfoBeans.size() == 0)) {
            return isChanged;
        }

        VoiceClassCodecMemberInfoBean voiceClassCodecMemberInfoBean = null;
        VoiceClassCodecMemberInfo voiceClassCodecMemberInfo = null;

        int numOfAvailableMembers = availableVoiceClassCodecMemberInfoBeans.size();

        for (int i = 0; i < numOfAvailableMembers; i++) {
            voiceClassCodecMemberInfoBean = (VoiceClassCodecMemberInfoBean) availableVoiceClassCodecMemberInfoBeans.get(i);

            // Only members already stored on this codec are dissociated. Available beans with an
            // oid below 1 were never associated.
            if (voiceClassCodecMemberInfoBean.getOid() >= 1) {
                voiceClassCodecMemberInfo = getVoiceClassCodecMemberInfo(voiceClassCodecMemberInfoBean, voiceClassCodec);

                if (voiceClassCodecMemberInfo != null) {
                    isChanged = true;
                    voiceClassCodec.dissociateVoiceClassCodecMemberInfos(voiceClassCodecMemberInfo);
                }
            }
        }

        return isChanged;
    }


    /**
     * Retrieves all the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}s for the specified device.
     *
     * @param device the IOS device for which to retrieve the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}s.
     *
     * @return the List of {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}s.
     *
     * @throws CPException
     */
    private static List getVoiceClassCodecsFromDB(CPNetworkEntity device) throws CPException {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        VoiceClassCodec voiceClassCodec = new VoiceClassCodec();
        voiceClassCodec.setDevice(device);

        return sal.getAllObjects(voiceClassCodec);
    }


    /**
     * Retrieves all the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} tags for the specified device.
     *
     * @param device the IOS device for which to retrieve the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}
     * tags.
     *
     * @return the array of {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} tags, or null if none exist.
     *
     * @throws CPException
     */
    private static Integer[] getVoiceClassCodecTagsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // Each row is expected to be an Integer tag, and the cast below depends on that.
        List queryResult = sal.Query("SELECT tag FROM VoiceClassCodec WHERE DEVICEID=" + device.getOID());

        // Null rather than an empty array is returned when the device has no codecs.
        if ((queryResult == null) || (queryResult.size() == 0)) {
            return null;
        }

        Integer[] tags = new Integer[queryResult.size()];
        for (int i = 0; i < queryResult.size(); i++) {
            tags[i] = (Integer) queryResult.get(i);
        }
        return tags;
    }


    /**
     * Retrieves the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} from the database with the specified
     * object ID.
     *
     * @param oid the target {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec} object id.
     *
     * @return the matching {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodec}.
     *
     * @throws CPException
     */
    private static VoiceClassCodec getVoiceClassCodecFromDB(int oid) throws CPException {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // The lookup is by oid and the VoiceClassCodec type name. A null result is checked by
        // every caller.
        return (VoiceClassCodec) sal.findByIDandType(oid, VoiceClassCodec.class.getCanonicalName());
    }


    /**
     * Retrieves the maximum codec preference on the device.
     *
     * @return the maximum codec preference.
     * @throws CPException
     */
    private static int getMaximumCodecPreference(CPNetworkEntity device) throws CPException {

        int maximumCodecPreference = -1;

        VoiceClassCodecAvailability avail = getVoiceClassCodecAvailabilityFromDB(device);

	// 19 is used when no availability is stored, matching the offline default.
	maximumCodecPreference = ((avail == null) ? 19 : avail.getMaximumPreference());

        return maximumCodecPreference;
    }


    /**
     * Retrieves the maximum codec preference on the device.
     *
     * @return the maximum codec preference.
     * @throws CPException
     */
    private static int getMaximumCodecPreference(VoiceClassCodecAvailability voiceClassCodecAvail) throws CPException {
        int maximumCodecPreference = -1;

	// A null availability gives the same 19 default as the device-based variant.
	maximumCodecPreference = ((voiceClassCodecAvail == null) ? 19 : voiceClassCodecAvail.getMaximumPreference());

        return maximumCodecPreference;
    }


    /**
     * Retrieves the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability} for the specified device.
     * If the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}
     * could not be retrieved from the database, it will be retrieved from the IOS device, or a default is
     * used in offline mode.
     *
     * @param device the IOS device to search for the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}.
     * @return the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}.
     * @throws CPException
     */
    private static VoiceClassCodecAvailability getVoiceClassCodecAvailability(CPNetworkEntity device)
    		throws CPException {

        VoiceClassCodecAvailability avail = getVoiceClassCodecAvailabilityFromDB(device);
        if (avail == null) {
            // When no availability is stored and the device is not offline, a refresh is asked for
            // through the service access layer.
            if (CPSettings.getInstance().getCPMode(device) != CPSettings.CPMODE.OFFLINE ) {
                avail = new VoiceClassCodecAvailability();
                avail.setDevice(device);
                ServiceAccessInterface.getInstance().refreshManagedResource(avail);

                // Retrieve the refreshed information from the database
                avail = getVoiceClassCodecAvailabilityFromDB(device);
            } else {
                // In offline mode a default with a maximum preference of 19 and two supported
                // codecs is built. It is not given a device and is not stored.
                avail = new VoiceClassCodecAvailability();
                avail.setMaximumPreference(19);
                List supportedCodecs = new ArrayList();
                supportedCodecs.add("g711alaw");
                supportedCodecs.add("g711ulaw");
                avail.setSupportedCodecs(supportedCodecs);
            }
        }

        return avail;
    }


    /**
     * Retrieves the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}
     * from the database for the specified device.
     *
     * @param device the IOS device to search for the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}.
     * @return the {@link com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability}.
     * @throws CPException
     */
    private static VoiceClassCodecAvailability getVoiceClassCodecAvailabilityFromDB(CPNetworkEntity device)
    		throws CPException {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        VoiceClassCodecAvailability avail = new VoiceClassCodecAvailability();
        avail.setDevice(device);

        List queryResult = sal.getAllObjects(avail);

        // Exactly one stored availability per device is expected. Zero or several rows both give
        // null, and getVoiceClassCodecAvailability then refreshes from the device or uses the
        // offline default.
        return (((queryResult == null) || (queryResult.size() != 1)) ? null :
        		(VoiceClassCodecAvailability) queryResult.get(0));
    }


    /**
     * Creates and initializes a new {@link com.cisco.cp.frwk.common.salcmd.Command} with the specified
     * operation type, {@link com.cisco.cp.engine.datamodel.ManagedResource} and {@link
     * com.cisco.cp.frwk.ne.CPNetworkEntity}.
     *
     * @param mrInstance the {@link com.cisco.cp.engine.datamodel.ManagedResource} for which the {@link
     * com.cisco.cp.frwk.common.salcmd.Command} is to be created.
     * @param type the operation type for the command.
     * @param device the {@link com.cisco.cp.frwk.ne.CPNetworkEntity} on which the {@link
     * com.cisco.cp.engine.datamodel.ManagedResource} will reside.
     *
     * @return an initialized {@link com.cisco.cp.frwk.common.salcmd.Command}, or null if the resource or device is null.
     *
     * @throws CPException
     */
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device)
            throws CPException {

        // Null is returned, rather than an exception, when either the resource or the device is
        // missing.
        if ((mrInstance == null) || (device == null)) {
            return null;
        }

        // A device already set on the resource is kept, so the current device is only applied to
        // resources without one.
        if (mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }

        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);

        return cmd;
    }


    /**
     * Retrieves a generic {@link CPException} for the specified {@link Exception}.
     *
     * @param e the cause of the exception, may be null.
     *
     * @return the {@link CPException} with the generic error message.
     */
    private static CPException getGenericUIException(Exception e) {

        // The message is looked up from the GUI error bundle. A cause is attached only when one is
        // given.
        final String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
        return ((e == null) ? new CPException(errorMessage) : new CPException(errorMessage, e));
    }


    /**
     * Retrieves the current {@link CPNetworkEntity} from the {@link UIUtils#getDevice()}
     * method.
     *
     * @return the {@link CPNetworkEntity}.
     */
    private static CPNetworkEntity getDevice() {
        // Every operation here acts on the device that UIUtils reports as current at the time of
        // the call.
        return UIUtils.getDevice();
    }
}
