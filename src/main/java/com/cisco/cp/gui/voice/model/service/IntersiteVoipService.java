/*
 * Serves the intersite VoIP dial-plan table to the GUI by converting between device dial plans and
 * IntersiteVoipBean objects. Reads go through IntersiteVoIPAssembler, which builds VoIPDialPlan
 * objects from the device, and getIntersiteVoIPBean(VoIPDialPlan) copies each into a bean. Writes
 * go the other way: getIntersiteVoIP turns a bean into a VoIPDialPlan, and IntersiteVoIPDissembler
 * produces the commands to create, update or delete it, which are returned rather than run here. A
 * bean's dial peer oids, set when it is read, are what later edits and deletes act on. Each public
 * method logs entry and exit, passes a CPException through unchanged and wraps any other exception
 * in one generic localized CPException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.IntersiteVoIPAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.IntersiteVoIPDissembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.view.beans.IntersiteVoipBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntersiteVoipService implements UIServiceInterfaceEx {

    private static final CPLogger LOGGER =
            new CPLogger(IntersiteVoipService.class.getName());

    /**
     * Returned wherever there is nothing to do, so callers receive null, not a zero-length array,
     * when no commands result.
     */
    private static final Command[] EMPTY_COMMAND = null;

    /**
     * The argument list must hold exactly one IntersiteVoipBean, but that bean is not read; the
     * table is rebuilt from the device on every call.
     */
    public List getAllItems(List args) throws Exception {
        LOGGER.trace("IntersiteVoipService.getAllItems:->");
        try {
            if (args == null || args.size() != 1 || !(args.get(0) instanceof IntersiteVoipBean)) {
                LOGGER.error("Invalid argument to getAllItems in IntersiteVoipService");
                // The CPException thrown here is caught by the CPException handler below, logged
                // and rethrown as is, so it is not wrapped a second time.
                throw getGenericUIException(null);
            }
            return getIntersiteVoIPTableBeans();

        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Any other failure, such as a ClassCastException or NullPointerException from a bad
            // argument, reaches the caller as the generic localized CPException with the original
            // as its cause.
            throw getGenericUIException(e);

        } finally {
            LOGGER.trace("IntersiteVoipService.getAllItems:<-");
        }
    }

    public Object getItem(Map args) throws Exception {
        LOGGER.trace("IntersiteVoipService.getItem:->");
        try {
            // A value under "oid" that is not an Integer throws ClassCastException, which the
            // generic handler below turns into the generic CPException.
            Integer oid = (Integer) args.get("oid");
            if (oid == null) {
                LOGGER.error("OID value is invalid in the map passed to getItem");
                throw getGenericUIException(null);
            }
            // An oid of zero or below asks for a blank bean for a new entry; a positive oid names
            // an existing row and also needs the row's dial peer oids.
            if (oid.intValue() <= 0) {
                return getNewIntersiteVoIPBean();

            } else {
                List dialPeerOids =
                        (List) args.get("dialPeerOids");
                if (dialPeerOids == null || dialPeerOids.size() == 0) {
                    LOGGER.error("dialPeerOids value is invalid in the map passed to getItem");
                    throw getGenericUIException(null);
                }
                return getIntersiteVoIPBean(oid, dialPeerOids);
            }

        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);

        } finally {
            LOGGER.trace("IntersiteVoipService.getItem:<-");
        }
    }

    public AbstractCommand[] deleteItems(Object[] itms) throws Exception {
        LOGGER.trace("IntersiteVoipService.deleteItems:->");
        try {
            // A null array yields null; an empty array is handled the same way inside
            // deleteIntersiteVoIPTableBeans.
            if (itms == null) return EMPTY_COMMAND;
            return deleteIntersiteVoIPTableBeans(itms);
        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);

        } finally {
            LOGGER.trace("IntersiteVoipService.deleteItems:<-");
        }
    }

    public AbstractCommand[] deleteItem(Object itm) throws Exception {
        LOGGER.trace("IntersiteVoipService.deleteItem:->");
        try {
            if (itm == null || !(itm instanceof IntersiteVoipBean)) {
                LOGGER.error("Invalid argument to deleteItem in IntersiteVoipService");
                throw getGenericUIException(null);
            }
            return deleteIntersiteVoIPTableBean((IntersiteVoipBean)itm);
        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);

        } finally {
            LOGGER.trace("IntersiteVoipService.deleteItem:<-");
        }
    }

    public AbstractCommand[] createItem(Object itm) throws Exception {
        LOGGER.trace("IntersiteVoipService.createItem:->");
        try {
            if (itm == null || !(itm instanceof IntersiteVoipBean)) {
                LOGGER.error("Invalid argument to createItem in IntersiteVoipService");
                throw getGenericUIException(null);
            }
            return createIntersiteVoIPBean((IntersiteVoipBean)itm);

        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);
        } finally {
            LOGGER.trace("IntersiteVoipService.createItem:<-");
        }
    }

    public AbstractCommand[] updateItem(Object itm) throws Exception {
        LOGGER.trace("IntersiteVoipService.updateItem:->");
        try {
            if (itm == null || !(itm instanceof IntersiteVoipBean)) {
                LOGGER.error("Invalid argument to updateItem in IntersiteVoipService");
                throw getGenericUIException(null);
            }
            IntersiteVoipBean intersiteVoIPBean =
                    (IntersiteVoipBean)itm;
            // The oid decides the path: a bean still carrying the 0 set by getNewIntersiteVoIPBean
            // is created, while one with a positive table oid is edited in place through its dial
            // peer oids.
            return intersiteVoIPBean.getOid() <= 0 ?
                    createIntersiteVoIPBean(intersiteVoIPBean) :
                    editIntersiteVoIPBean(intersiteVoIPBean);

        } catch (CPException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw getGenericUIException(e);

        } finally {
            LOGGER.trace("IntersiteVoipService.updateItem:<-");
        }
    }

    /**
     * Field-level updates are not offered; this overload always logs and throws the generic
     * CPException without looking at its arguments.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changedFlds) throws Exception {
        LOGGER.error("IntersiteVoipService.updateItem: with changes is not supported.");
        throw getGenericUIException(null);
    }

    /**
     * Oids are the 1-based position in the assembler's list, not stored ids, so they stay stable
     * only while the device's dial plans stay in the same order.
     */
    private static List getIntersiteVoIPTableBeans()
            throws Exception {
        LOGGER.trace("IntersiteVoipService.getIntersiteVoIPTableBeans:->");
        List intersiteVoIPTableBeans = new ArrayList();
        CPNetworkEntity device = getDevice();
        IntersiteVoIPAssembler assembler = new IntersiteVoIPAssembler(device);
        List intersiteVoIPs = assembler.getVoIPDialPlans();
        // With no dial plans the voice class codec lookup is skipped and an empty list, not null,
        // is returned.
        if (intersiteVoIPs == null || intersiteVoIPs.size() == 0)
            return intersiteVoIPTableBeans;
        // The codec tags are read once and the same list is handed to every bean instead of
        // querying the device per row.
        List availableVoiceClassCodecs =
                DialPlanUtil.getVoiceClassCodecTags(device);
        VoIPDialPlan intersiteVoIP = null;
        IntersiteVoipBean intersiteVoIPTableBean = null;
        for (int i = 0; i < intersiteVoIPs.size(); i++) {
            intersiteVoIP = (VoIPDialPlan) intersiteVoIPs.get(i);
            intersiteVoIPTableBean = getIntersiteVoIPBean(intersiteVoIP);
            // A null bean is skipped but its index still counts, so with three plans where the
            // second gives null the rows get oids 1 and 3.
            if (intersiteVoIPTableBean != null) {
                intersiteVoIPTableBean.setOid(i+1);
                intersiteVoIPTableBean.setDialPeerOids(
                        IntersiteVoIPAssembler.getDialPeerOids(intersiteVoIP));
                intersiteVoIPTableBean.setAvailableVoiceClassCodecs(
                        availableVoiceClassCodecs);
                intersiteVoIPTableBeans.add(intersiteVoIPTableBean);
            }
        }
        LOGGER.trace("IntersiteVoipService.getIntersiteVoIPTableBeans:<-");
        return intersiteVoIPTableBeans;
    }

    private static IntersiteVoipBean getNewIntersiteVoIPBean()
            throws Exception {
        LOGGER.trace("IntersiteVoipService.getNewIntersiteVoIPBean:->");
        CPNetworkEntity device = getDevice();
        IntersiteVoipBean intersiteVoIPBean = new IntersiteVoipBean();
        intersiteVoIPBean.setOid(0);
        intersiteVoIPBean.setName(null);
        intersiteVoIPBean.setSessionTarget(true);
        intersiteVoIPBean.setProtocol("h323");
        intersiteVoIPBean.setCodecType("g711ulaw");
        intersiteVoIPBean.setAvailableVoiceClassCodecs(
                DialPlanUtil.getVoiceClassCodecTags(device));
        intersiteVoIPBean.setPriority(0);
        LOGGER.trace("IntersiteVoipService.getNewIntersiteVoIPBean:<-");
        return intersiteVoIPBean;
    }

    /**
     * Rebuilds one row from its dial peer oids rather than from the oid, so the oid only labels
     * the bean and is never used to locate it.
     */
    private static IntersiteVoipBean getIntersiteVoIPBean(Integer oid,
        List dialPeerOids) throws Exception {
        LOGGER.trace("IntersiteVoipService.getIntersiteVoIPBean:->");
        CPNetworkEntity device = getDevice();

        IntersiteVoIPAssembler assembler = new IntersiteVoIPAssembler(device);
        List intersiteVoIPs =
                assembler.getVoIPDialPlans(DialPlanUtil.getDialPeers(dialPeerOids));

        // The given dial peers must assemble into exactly one dial plan; zero or several raise a
        // plain Exception, which getItem wraps in the generic CPException.
        if (intersiteVoIPs == null || intersiteVoIPs.size() != 1) {
            LOGGER.error("Cannot construct incoming dial plan from " +
                    dialPeerOids);
            throw new Exception("Unable to get intersite VoIP");
        }

        VoIPDialPlan intersiteVoIP = (VoIPDialPlan) intersiteVoIPs.get(0);
        IntersiteVoipBean intersiteVoIPBean = getIntersiteVoIPBean(intersiteVoIP);
        intersiteVoIPBean.setOid(oid);
        intersiteVoIPBean.setDialPeerOids(dialPeerOids);
        intersiteVoIPBean.setAvailableVoiceClassCodecs(
                DialPlanUtil.getVoiceClassCodecTags(device));
        LOGGER.trace("IntersiteVoipService.getIntersiteVoIPBean:<-");
        return intersiteVoIPBean;
    }

    /**
     * Every bean's dial peer oids are merged into one list so a single dissembler call produces
     * the delete commands for all rows; a bean whose list is null adds nothing.
     */
    private static AbstractCommand[] deleteIntersiteVoIPTableBeans(Object[] itms)
            throws Exception {
        LOGGER.trace("IntersiteVoipService.deleteIntersiteVoIPTableBeans:->");
        if (itms == null || itms.length == 0) return EMPTY_COMMAND;
        List dialPeerOids = new ArrayList();
        List oids = null;
        IntersiteVoipBean bean = null;
        for (int i = 0; i < itms.length; i++) {
            // Each element must be an IntersiteVoipBean; any other type throws ClassCastException,
            // which deleteItems wraps.
            bean = (IntersiteVoipBean) itms[i];
            oids = bean.getDialPeerOids();
            if (oids != null) {
                dialPeerOids.addAll(oids);
            }
        }
        CPNetworkEntity device = getDevice();
        IntersiteVoIPDissembler dissembler = new IntersiteVoIPDissembler(device);
        List cmds = dissembler.deleteVoIPDialPlans(dialPeerOids);
        LOGGER.trace("IntersiteVoipService.deleteIntersiteVoIPTableBeans:<-");
        return cmds == null || cmds.size() == 0 ?
                EMPTY_COMMAND :
                (AbstractCommand[]) cmds.toArray(new AbstractCommand[cmds.size()]);
    }

    /**
     * Unlike the multi-row path, the bean's dial peer oid list is passed to the dissembler as it
     * stands, null included.
     */
    private static AbstractCommand[] deleteIntersiteVoIPTableBean(
        IntersiteVoipBean intersiteVoIPTableBean) throws Exception {
        LOGGER.trace("IntersiteVoipService.deleteIntersiteVoIPTableBean:->");
        CPNetworkEntity device = getDevice();
        IntersiteVoIPDissembler dissembler =
                new IntersiteVoIPDissembler(device);
        List cmds = dissembler.deleteVoIPDialPlans(
                intersiteVoIPTableBean.getDialPeerOids());
        LOGGER.trace("IntersiteVoipService.deleteIntersiteVoIPTableBean:<-");
        return cmds == null || cmds.size() == 0 ?
                EMPTY_COMMAND :
                (AbstractCommand[]) cmds.toArray(new AbstractCommand[cmds.size()]);
    }

    private static AbstractCommand[] createIntersiteVoIPBean(
        IntersiteVoipBean intersiteVoIPBean) throws Exception {
        LOGGER.trace("IntersiteVoipService.createIntersiteVoIPBean:->");
        CPNetworkEntity device = getDevice();
        VoIPDialPlan intersiteVoIP = getIntersiteVoIP(intersiteVoIPBean, device);
        IntersiteVoIPDissembler dissembler =
                new IntersiteVoIPDissembler(device);
        List cmds = dissembler.createVoIPDialPlan(intersiteVoIP);
        LOGGER.trace("IntersiteVoipService.createIntersiteVoIPBean:<-");
        return cmds == null || cmds.size() == 0 ?
                EMPTY_COMMAND :
                (AbstractCommand[]) cmds.toArray(new AbstractCommand[cmds.size()]);
    }

    /**
     * The edited plan is built from the bean's current fields while the bean's dial peer oids tell
     * the dissembler which existing dial peers it replaces.
     */
    private static AbstractCommand[] editIntersiteVoIPBean(
        IntersiteVoipBean intersiteVoIPBean) throws Exception {
        LOGGER.trace("IntersiteVoipService.editIntersiteVoIPBean:->");
        CPNetworkEntity device = getDevice();
        VoIPDialPlan intersiteVoIP = getIntersiteVoIP(intersiteVoIPBean, device);
        IntersiteVoIPDissembler dissembler =
                new IntersiteVoIPDissembler(device);
        List cmds = dissembler.updateVoIPDialPlan(
                intersiteVoIP, intersiteVoIPBean.getDialPeerOids());
        LOGGER.trace("IntersiteVoipService.editIntersiteVoIPBean:<-");
        return cmds == null || cmds.size() == 0 ?
                EMPTY_COMMAND :
                (AbstractCommand[]) cmds.toArray(new AbstractCommand[cmds.size()]);
    }

    /**
     * Expects the plan's matching number to be a DialPlanPatternNumber, since it is cast before
     * its pattern is read.
     */
    private static IntersiteVoipBean getIntersiteVoIPBean(VoIPDialPlan intersiteVoIP) {
        if (intersiteVoIP == null) return null;
        IntersiteVoipBean intersiteVoIPBean =
                new IntersiteVoipBean();
        intersiteVoIPBean.setName(intersiteVoIP.getDescription());
        intersiteVoIPBean.setDialPattern(
                ((DialPlanPatternNumber) intersiteVoIP.getMatchingNumber()).getPattern());
        // Only session target type 2 maps to true; every other type becomes false, and
        // getIntersiteVoIP writes false back as 3.
        intersiteVoIPBean.setSessionTarget(
                intersiteVoIP.getSessionTargetType() == 2 ?
                            true : false);
        intersiteVoIPBean.setSessionTargetValue(
                intersiteVoIP.getSessionTargetValue());
        intersiteVoIPBean.setProtocol(intersiteVoIP.getProtocol());
        intersiteVoIPBean.setCodecType(intersiteVoIP.getCodec());
        // A plan without a voice class codec gets -1, which getIntersiteVoIP treats as no voice
        // class and falls back to the plain codec type.
        intersiteVoIPBean.setVoiceClassCodec(
                intersiteVoIP.getVoiceClassCodec() == null ?
                        -1 :
                        intersiteVoIP.getVoiceClassCodec().getTag().intValue());
        // Preferences outside 0 to 10, or missing, show as 0: a preference of 12 becomes 0 while 5
        // stays 5.
        intersiteVoIPBean.setPriority(
                intersiteVoIP.getPreference() == null ||
                        intersiteVoIP.getPreference().intValue() < 0 ||
                        intersiteVoIP.getPreference().intValue() > 10 ?
                                0 :
                                intersiteVoIP.getPreference().intValue());
        return intersiteVoIPBean;
    }

    /**
     * Name and dial pattern are copied only when non-empty, so a blank field leaves the plan's
     * description or matching number unset rather than set to an empty string.
     */
    private static VoIPDialPlan getIntersiteVoIP(
        IntersiteVoipBean intersiteVoIPBean, CPNetworkEntity device) throws Exception {
        if (intersiteVoIPBean == null) return null;
        VoIPDialPlan intersiteVoIP = new VoIPDialPlan();
        if (intersiteVoIPBean.getName() != null &&
            intersiteVoIPBean.getName().length() > 0) {
            intersiteVoIP.setDescription(intersiteVoIPBean.getName());
        }
        if (intersiteVoIPBean.getDialPattern() != null &&
            intersiteVoIPBean.getDialPattern().length() > 0) {
            DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
            patternNumber.setPattern(intersiteVoIPBean.getDialPattern());
            intersiteVoIP.setMatchingNumber(patternNumber);
        }
        intersiteVoIP.setSessionTargetType(intersiteVoIPBean.isSessionTarget() ?
                2 :
                3);
        intersiteVoIP.setSessionTargetValue(intersiteVoIPBean.getSessionTargetValue());
        intersiteVoIP.setProtocol(intersiteVoIPBean.getProtocol());
        // Only a positive tag selects a voice class codec, resolved against the device, and clears
        // the plain codec; 0 or the -1 set when reading selects the plain codec type and clears
        // the voice class, so the plan never carries both.
        if (intersiteVoIPBean.getVoiceClassCodec() > 0) {
            intersiteVoIP.setCodec(null);
            intersiteVoIP.setVoiceClassCodec(
                    DialPlanUtil.getVoiceClassCodec(
                            intersiteVoIPBean.getVoiceClassCodec(), device));
        } else {
            intersiteVoIP.setCodec(intersiteVoIPBean.getCodecType());
            intersiteVoIP.setVoiceClassCodec(null);
        }
        intersiteVoIP.setPreference(intersiteVoIPBean.getPriority());
        return intersiteVoIP;
    }

    /**
     * The message comes from the "genericguierror" key of the "CP_GUI_ErrorMessages" bundle, so
     * every failure shows the same text; the cause is attached only when one is given.
     */
    private static CPException getGenericUIException(Exception e) {
        String errMsg = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages", "genericguierror", null);
            return e == null ?
                    new CPException(errMsg) :
                    new CPException(errMsg, e);
    }

    /**
     * Each helper calls this afresh instead of keeping a device in a field, and all methods are
     * static, so the service holds no state between calls.
     */
    private static CPNetworkEntity getDevice() {
        return UIUtils.getDevice();
    }

}
