package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanAccessDigitTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.OutgoingDialPlanDialPeerPatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.OutgoingDialPlanRulePatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups a device's outgoing dial peers into dial plans. Peers are grouped first by description
 * and then by end point name. Within a group, peers on different end points are merged when their
 * number translations describe the same dialed number. Each plan records its own translation plus
 * one end point entry for each peer that went into it.
 */
public class OutgoingDialPlanAssembler {
    private static final CPLogger LOGGER = new CPLogger(OutgoingDialPlanAssembler.class.getName());
    private CPNetworkEntity device = null;

    /**
     * Creates new <code>OutgoingDialPlanAssembler</code> instance.
     * 
     * @param dev device entity.
     */
    public OutgoingDialPlanAssembler(CPNetworkEntity dev) {
        device = dev;
    }


    /**
     * Gets list of assembled outgoing dial plans for device.
     * 
     * @return list of <code>DialPlan</code> instances.
     * @exception CPException thrown upon processing and mapping
     * errors.
     */
    public List<DialPlan> getDialPlans() throws CPException {
        return getDialPlans(DialPlanUtil.getOutgoingDialPeers(device));
    }

    /**
     * Assembles list of DialPlan objects for passed in list of outgoing dial peers.
     * 
     * @param dialPeers list of outgoing <code>DialPeer</code> instances.
     * @return list of <code>DialPlan</code> instances.
     * @exception CPException thrown upon processing and mapping
     * errors.
     */
    public List<DialPlan> getDialPlans(List<DialPeer> dialPeers) throws CPException {
        LOGGER.trace("OutgoingDialPlanAssembler.getDialPlans:->");
        try {
            Map<String, Map<String, List<DialPlanAccessDigitTranslation>>> dialPeerMap = mapDialPeers(dialPeers);
            List<DialPlan> dialPlans = processDialPeers(dialPeerMap);
            return dialPlans;
        } catch (CPException mex) {
            throw mex;
        } catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new CPException("Unable to read outgoing dial plans"); //$NON-NLS-1$
        } finally {
            LOGGER.trace("OutgoingDialPlanAssembler.getDialPlans:<-");
        }
    }

    /**
     * Converts dial peers avaialble in DialPlan object to list of IOS oids. Can be used
     * to remove assembled dial plan from list of available dial peers.
     * 
     * @param dialPlan dial plan to extract dial peer oids from.
     * @return list of dial peer IOS oids.
     */
    public static List<Integer> getDialPeerOids(DialPlan dialPlan) {
        // Returns null, not an empty list, both for a null plan and for a plan without end point
        // data.
        if (dialPlan == null) {
            return null;
        }
        List<Object> data = dialPlan.getEndPointData();

        if (data == null || data.size() == 0) {
            return null;
        }

        List<Integer> oids = new ArrayList<Integer>();
        for (int i = 0; i < data.size(); i++) {
            // Every end point data element is cast to DialPeer, so any other element type fails
            // with ClassCastException.
            oids.add(((DialPeer) data.get(i)).getOID());
        }
        return oids;
    }

    /**
     * Converts dial peers avaialble in DialPlan object.
     * 
     * @param dialPlan dial plan to extract dial peers from.
     * @return list of assocaited dial peer instances.
     */
    public static List<DialPeer> getDialPeers(DialPlan dialPlan) {
        if (dialPlan == null) {
            return null;
        }

        List<DialPeer> dialPeers = new ArrayList<DialPeer>();

        List<Object> data = dialPlan.getEndPointData();
        // Unlike getDialPeerOids, missing end point data yields an empty list here rather than
        // null.
        for (int i = 0; data != null && i < data.size(); i++) {
            dialPeers.add((DialPeer) data.get(i));
        }
        return dialPeers;
    }

    /**
     * Maps assocaited outgoing dial peers to dial peer translation maps. Dial peer
     * translations respective dial peers are mapped to end points and end points to dial
     * peer descriptions.
     * 
     * @param dialPeers dial peers to map.
     * @return maped dial peers to translation instances.
     */
    // DescriptorName : end point name : list of translations
    private Map<String, Map<String, List<DialPlanAccessDigitTranslation>>> mapDialPeers(
            List<DialPeer> dialPeers) throws Exception {
        LOGGER.trace("OutgoingDialPlanAssembler.mapDialPeers:->"); //$NON-NLS-1$

        // The result is keyed by description, then by end point name, and maps to the translations
        // of the peers in that pair. HashMap gives no ordering, so input order is not kept.
        Map<String, Map<String, List<DialPlanAccessDigitTranslation>>> dialPeerMap = new HashMap<String, Map<String, List<DialPlanAccessDigitTranslation>>>();
        if (dialPeers == null || dialPeers.size() == 0) { // nothing to do
            return dialPeerMap;
        }

        DialPeer dialPeer = null;
        String description = null;
        DialPlanEndPoint endPoint = null;
        String endPointName = null;
        DialPlanAccessDigitTranslation translation = null;

        Map<String, List<DialPlanAccessDigitTranslation>> endPointDialPeerTransMap = null;
        List<DialPlanAccessDigitTranslation> endPointDialPeerTransList = null;
        for (int i = 0; i < dialPeers.size(); i++) {
            dialPeer = dialPeers.get(i);

            // map dial peers to dial peer descriptions
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Mapping dial peer with tag " //$NON-NLS-1$
                        + (dialPeer.getTag() == null ? "NONE" : dialPeer.getTag() //$NON-NLS-1$
                                .toString()));
            }
            description = dialPeer.getDescription();
            // Peers with a null or empty description share the "" group.
            if (description == null || description.length() == 0) {
                description = ""; //$NON-NLS-1$
            }
            LOGGER.debug("Dial peer description " + description); //$NON-NLS-1$

            // map dial peers to specific end point name
            endPoint = dialPeer.getDialPlanEndPoint();
            // A peer without an end point goes under the "" name. A peer whose end point resolves
            // to no name is skipped entirely and gets no map entry.
            if (endPoint == null) {
                endPointName = ""; //$NON-NLS-1$
            } else {
                endPointName = DialPlanEndPointUtil.getDialPlanEndPointName(endPoint);
                if (endPointName == null) {
                    continue;
                }
            }
            LOGGER.debug("Dial peer end point name " + endPointName); //$NON-NLS-1$

            // map dial peers to set of possible translations
            endPointDialPeerTransMap = dialPeerMap.get(description);
            if (endPointDialPeerTransMap == null) {
                endPointDialPeerTransMap = new HashMap<String, List<DialPlanAccessDigitTranslation>>();
                dialPeerMap.put(description, endPointDialPeerTransMap);
            }
            // The list is created before the translation is known. A pair whose peers all fail
            // translation is left with an empty list, which processDescriptionDialPeers skips.
            endPointDialPeerTransList = endPointDialPeerTransMap
                    .get(endPointName);
            if (endPointDialPeerTransList == null) {
                endPointDialPeerTransList = new ArrayList<DialPlanAccessDigitTranslation>();
                endPointDialPeerTransMap.put(endPointName, endPointDialPeerTransList);
            }

            // get dial peer destination pattern as access digit translation
            translation = getAccessDigitTranslation(dialPeer);
            // A null translation means the pattern could not be converted, no access digits
            // matched, or the pattern was invalid. Such a peer is silently dropped.
            if (translation != null) {
                endPointDialPeerTransList.add(translation);
            }
        }

        LOGGER.debug("Mapped dial peer map size " + dialPeerMap.size()); //$NON-NLS-1$
        LOGGER.trace("OutgoingDialPlanAssembler.mapDialPeers:<-"); //$NON-NLS-1$
        return dialPeerMap;
    }

    /**
     * Merges individual dial peers into dial plans based on number translations.
     * 
     * @param dialPeerMap map of dial peers to their translations.
     * @exception Exception thrown upon mapping errors.
     * @return list of assembled dial plans, can be empty.
     */
    private List<DialPlan> processDialPeers(
            Map<String, Map<String, List<DialPlanAccessDigitTranslation>>> dialPeerMap)
            throws Exception {
        LOGGER.trace("OutgoingDialPlanAssembler.processDialPeers:->"); //$NON-NLS-1$
        List<DialPlan> dialPlans = new ArrayList<DialPlan>();
        if (dialPeerMap == null || dialPeerMap.isEmpty()) {
            return dialPlans;
        }

        // Plans come out in HashMap iteration order of the descriptions.
        Iterator<Map.Entry<String, Map<String, List<DialPlanAccessDigitTranslation>>>> descrDialPeerIter = dialPeerMap
                .entrySet().iterator();
        Map.Entry<String, Map<String, List<DialPlanAccessDigitTranslation>>> descrDialPeerEntry = null;
        List<DialPlan> descrDialPlans = null;
        while (descrDialPeerIter.hasNext()) {
            descrDialPeerEntry = descrDialPeerIter.next();
            LOGGER.debug("Processing dial peers with description " + descrDialPeerEntry.getKey()); //$NON-NLS-1$
            descrDialPlans = processDescriptionDialPeers(descrDialPeerEntry.getKey(),
                    descrDialPeerEntry.getValue());
            if (descrDialPlans != null) {
                dialPlans.addAll(descrDialPlans);
            }
            LOGGER.debug("Assembled " + (descrDialPlans == null ? "0" : (descrDialPlans.size())) //$NON-NLS-1$ //$NON-NLS-2$
                    + " outgoing dial plans for description " + descrDialPeerEntry.getKey()); //$NON-NLS-1$
        }
        LOGGER.trace("OutgoingDialPlanAssembler.processDialPeers:<-"); //$NON-NLS-1$
        return dialPlans;
    }

    /**
     * Merges dial peers for particular class of service.
     * 
     * @param description class of service description value for merged dial peers.
     * @param endPointDialPeerTransMap map of assembled endpoint dial peers.
     * @exception Exception thrown upon mapping errors.
     * @return list of assembled dial plans.
     */
    private static List<DialPlan> processDescriptionDialPeers(String description,
            Map<String, List<DialPlanAccessDigitTranslation>> endPointDialPeerTransMap)
            throws Exception {
        LOGGER.trace("OutgoingDialPlanAssembler.processDescriptionDialPeers:->"); //$NON-NLS-1$

        List<DialPlan> dialPlans = new ArrayList<DialPlan>();
        if (endPointDialPeerTransMap == null || endPointDialPeerTransMap.isEmpty()) {
            return dialPlans;
        }

        // The key snapshot is required because the loop below removes entries from the map.
        // Iterating keySet directly while removing would throw ConcurrentModificationException.
        Iterator<String> endPointIter = endPointDialPeerTransMap.keySet().iterator();
        List<String> endPoints = new ArrayList<String>();
        while (endPointIter.hasNext()) { // create the set of end points to process
            endPoints.add(endPointIter.next());
        }

        DialPlan dialPlan = null;
        String endPointName = null;
        List<DialPlanAccessDigitTranslation> endPointTranslations = null;

        // iterate through end points
        for (int i = 0; i < endPoints.size(); i++) {
            endPointName = endPoints.get(i);
            // get current end point data to process (remove it from the list)
            endPointTranslations = endPointDialPeerTransMap.remove(endPointName);
            if(endPointTranslations == null || endPointTranslations.isEmpty()) {
                // no dial peers associated to process
                continue;
            }

            // merge endpoint translations with associated translations for other endpoints
            for (int j = 0; j < endPointTranslations.size(); j++) {
                LOGGER.debug("Merging translations for end point " + endPointName //$NON-NLS-1$
                        + "with other end points"); //$NON-NLS-1$
                dialPlan = processEndPointDialPeers(description, endPointName,
                        endPointTranslations.get(j), endPointDialPeerTransMap);
                if (dialPlan != null) {
                    dialPlans.add(dialPlan);
                }
            }
        }
        LOGGER.trace("OutgoingDialPlanAssembler.processDescriptionDialPeers:<-"); //$NON-NLS-1$
        return dialPlans;
    }

    /**
     * Merges all dial peers of specified translation typea with other end point dial
     * peers of different type.
     * 
     * @param description associated dial peer description.
     * @param endPointName translation type end point.
     * @param translation translation of the end point dial peer to merge.
     * @param endPointDialPeerTransMap map of dial peers associated to different end points.
     * @return assembled dial plan
     * @exception Exception thrown upon processing and mapping
     * errors.
     */
    private static DialPlan processEndPointDialPeers(String description, String endPointName,
            DialPlanAccessDigitTranslation translation,
            Map<String, List<DialPlanAccessDigitTranslation>> endPointDialPeerTransMap)
            throws Exception {
        LOGGER.trace("OutgoingDialPlanAssembler.processEndPointDialPeers:->"); //$NON-NLS-1$

        OutgoingDialPlan dialPlan = new OutgoingDialPlan();
        dialPlan.setDescription(description);

        // The permission comes only from the seeding peer. Merged peers' permissions are not
        // compared.
        if (translation.getData() != null) {
            DialPeer dialPeer = (DialPeer) translation.getData();
            dialPlan.setPermission(dialPeer.getOutgoingCorPermission());
            dialPlan.setPermissionDisplayName(CorUtil
                    .getCorPermissionDisplayName(dialPeer.getOutgoingCorPermission()));
        }


        // process no access digit dial peers separately
        if (DialPlanUtil.isNoEndPoint(endPointName)) {

            // Peers without an end point are never merged. Each one becomes a single-entry plan
            // with its own translation.
            dialPlan.setAccessDigitTranslation(new DialPlanAccessDigitTranslation(translation
                    .getAccessDigits(), translation.getNumberPrefix(), translation
                    .getNumberLength(), translation.getDialPattern()));

            dialPlan.addEndPointInfo(getEndPointInfo(endPointName, translation, translation));

            return dialPlan;
        }

        // merge outgoing dial peers based on their translations
        Iterator<Map.Entry<String, List<DialPlanAccessDigitTranslation>>> endPointDialPeerTransIter = endPointDialPeerTransMap
                .entrySet().iterator();
        Map.Entry<String, List<DialPlanAccessDigitTranslation>> endPointDialPeerTransEntry = null;
        List<DialPlanAccessDigitTranslation> endPointTransList = null;
        DialPlanAccessDigitTranslation endPointTrans = null;
        Map<String, DialPlanAccessDigitTranslation> assocEndPointTransMap = new HashMap<String, DialPlanAccessDigitTranslation>();

        DialPlanAccessDigitTranslation currentTrans = translation;
        DialPlanAccessDigitTranslation tempTrans = null;
        // The seed end point is recorded first. Keys are end point names, so each end point
        // contributes at most one translation to the plan.
        assocEndPointTransMap.put(endPointName, translation);
        while (endPointDialPeerTransIter.hasNext()) { // iterate through other end point
            // translations
            endPointDialPeerTransEntry = endPointDialPeerTransIter
                    .next();
            endPointTransList = endPointDialPeerTransEntry.getValue();

            if (endPointTransList == null || endPointTransList.isEmpty()) {
                continue;
            }

            for (int i = 0; i < endPointTransList.size(); i++) {
                // No-end-point entries stay in the map but never join a merge.
                if (DialPlanUtil.isNoEndPoint(endPointDialPeerTransEntry.getKey())) {
                    continue;
                }

                endPointTrans = endPointTransList.get(i);
                // The comparison is against the running merge result, not the seed. So once a peer
                // with access digits is chosen, later peers must match that one.
                tempTrans = mergeTranslation(currentTrans, endPointTrans);
                if (tempTrans != null) {
                    // merge translations to obtain common part
                    LOGGER.debug("Found match for end point " + endPointDialPeerTransEntry.getKey() //$NON-NLS-1$
                            + " to merge with " + endPointName + " dial peers with description " + description); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    currentTrans = tempTrans;
                    // Removing the merged translation from the other end point's list stops it
                    // from seeding or joining another plan. The break is required both because the
                    // list was just modified and because only one translation per end point is
                    // taken.
                    endPointTransList.remove(i);
                    assocEndPointTransMap.put(endPointDialPeerTransEntry.getKey(), endPointTrans);
                    break;
                }
            }
        }

        // A copy built without the dial peer data carries only the merged numbering.
        dialPlan.setAccessDigitTranslation(new DialPlanAccessDigitTranslation(currentTrans
                .getAccessDigits(), currentTrans.getNumberPrefix(),
                currentTrans.getNumberLength(), currentTrans.getDialPattern()));

        Iterator<Map.Entry<String, DialPlanAccessDigitTranslation>> assocEndPointTransIter = assocEndPointTransMap
                .entrySet().iterator();
        Map.Entry<String, DialPlanAccessDigitTranslation> assocEndPointTransEntry = null;
        while (assocEndPointTransIter.hasNext()) {
            assocEndPointTransEntry = assocEndPointTransIter.next();
            // Each end point is described relative to the merged translation, so
            // forwardAccessDigits can be worked out per end point.
            dialPlan.addEndPointInfo(getEndPointInfo(assocEndPointTransEntry.getKey(),
                    assocEndPointTransEntry.getValue(), currentTrans));
        }
        LOGGER.trace("OutgoingDialPlanAssembler.processEndPointDialPeers:<-"); //$NON-NLS-1$
        return dialPlan;
    }

    private static DialPlanEndPointInfo getEndPointInfo(String endPointName,
            DialPlanAccessDigitTranslation endPointTranslation,
            DialPlanAccessDigitTranslation actualTranslation) throws Exception {
        List<Object> associatedDialPeers = getAssociatedDialPeers(endPointTranslation);
        if (associatedDialPeers == null || associatedDialPeers.size() == 0) {
            throw new Exception("Could not find associated dial peers for end point " //$NON-NLS-1$
                    + endPointName + " and number translation " + endPointTranslation); //$NON-NLS-1$
        }
        // Access digits are forwarded only when the merged translation has them and this end
        // point's own translation lacks them. Example: merged "9"+"1" with a peer that has ""+"91"
        // gives true for that peer.
        boolean forwardAccessDigits = actualTranslation.getAccessDigits() == null ? false
                : (endPointTranslation.getAccessDigits() == null);
        // Only one peer is ever associated, so the preference and end point come from that peer.
        DialPeer dialPeer = (DialPeer) associatedDialPeers.get(0);
        return new OutgoingDialPlanEndPointInfo(
                DialPlanUtil.isNoEndPoint(endPointName) ? null : dialPeer.getDialPlanEndPoint(),
                dialPeer.getPreference(), forwardAccessDigits, associatedDialPeers);
    }

    /**
     * Gets list of associated dial peers for the translation.
     * 
     * @param translation dial peer translation to find associated dial peers.
     * @return list of associated dial peers.
     * @exception Exception thrown if associated dial peer instances
     * cannot be found.
     */
    private static List<Object> getAssociatedDialPeers(DialPlanAccessDigitTranslation translation)
            throws Exception {
        List<Object> dialPeers = new ArrayList<Object>();
        Object dialPeer = translation.getData();

        if (dialPeer == null) {
            throw new Exception("Could not find dial-peer associated with translation."); //$NON-NLS-1$
        }

        dialPeers.add(dialPeer);

        return dialPeers;
    }

    /**
     * Merges two number translations and if possible returns non-null combined
     * translation. Note: there is one important parameter does not gets merged - if
     * there is none access code defined for one dial peer and other dial peer has access
     * code matching dial peer's extracted number pattern. This partcular valleying case
     * is considered upon building particular dial peer dial plan. Assumption is that
     * access code can always be derived if dial peer has has access digit set in
     * translation profile.
     * 
     * @param translation1 dial peer translation 1 to merge.
     * @param translation2 dial peer translation 2 to merge
     * @return non-null merged translation if both can be merged.
     */
    private static DialPlanAccessDigitTranslation mergeTranslation(
            DialPlanAccessDigitTranslation translation1, DialPlanAccessDigitTranslation translation2) {

        // A null pattern never merges, even when two translations would otherwise be equal.
        if (translation1 == null || translation2 == null || translation1.getDialPattern() == null
                || translation2.getDialPattern() == null) {
            return null;
        }

        // Equal translations merge to the first argument.
        if (translation1.equals(translation2)) {
            return translation1;
        }

        String accessDigits1 = translation1.getAccessDigits() == null ? "" : translation1 //$NON-NLS-1$
                .getAccessDigits();
        String accessDigits2 = translation2.getAccessDigits() == null ? "" : translation2 //$NON-NLS-1$
                .getAccessDigits();

        String numberPrefix1 = translation1.getNumberPrefix() == null ? "" : translation1 //$NON-NLS-1$
                .getNumberPrefix();
        String numberPrefix2 = translation2.getNumberPrefix() == null ? "" : translation2 //$NON-NLS-1$
                .getNumberPrefix();

        // Merging needs the same original destination pattern and the same full digit string.
        // Example: access "9" with prefix "1" and access none with prefix "91" both give "91", so
        // they merge.
        if (translation1.getDialPattern().equals(translation2.getDialPattern())
                && (accessDigits1 + numberPrefix1).equals(accessDigits2 + numberPrefix2)) {
            // The side with access digits is kept, so the merged plan can describe the digits to
            // strip or forward.
            return accessDigits1.length() > 0 ? translation1 : translation2;
        }

        return null;
    }

    /**
     * Converts dial peer destination pattern to access digit translation. Access digits
     * from registered rules are used for this conversion.
     * 
     * @param dialPeer dial peer to get destination pattern translation for.
     * @exception Exception thrown upon mapping errors.
     * @return access digit translation for dial peer destination pattern.
     */
    private static DialPlanAccessDigitTranslation getAccessDigitTranslation(DialPeer dialPeer)
            throws Exception {
        // convert IOS dial peer destination pattern to Unified CM pattern used in translation
        DialPlanNumber dialPeerMatchingNumber = OutgoingDialPlanDialPeerPatternConversion
                .getNumber(dialPeer.getDestinationPattern());
        // Only pattern numbers can become translations. Any other converted form drops the dial
        // peer.
        if (!(dialPeerMatchingNumber instanceof DialPlanPatternNumber)) {
            return null;
        }
        String destinationPattern = ((DialPlanPatternNumber) dialPeerMatchingNumber).getPattern();

        String accessDigits = null;

        // use called translation rule (if any) to derive access digit
        VoiceTranslationProfile profile = dialPeer.getOutgoingTranslationProfile();
        VoiceTranslationRule rule = profile == null ? null : profile.getCalledTranslationRule();
        // When a called rule exists, the peer is kept only if one of the rule's access digits
        // starts the converted pattern. With no called rule, the whole pattern counts as the
        // number and access digits stay null.
        if (rule != null) {
            List<String> accessDigitsList = getAccessDigits(rule);

            if (accessDigitsList != null && accessDigitsList.size() > 0) {
                for (int i = 0; i < accessDigitsList.size(); i++) {
                    // The first listed match wins. With overlapping digits such as "9" and "90",
                    // the result depends on list order.
                    if (destinationPattern.startsWith(accessDigitsList.get(i))) {
                        accessDigits = accessDigitsList.get(i);
                        break;
                    }
                }
            }

            // This also covers a rule that has no sub-rules or no single-number matches, since
            // then nothing can match.
            if (accessDigits == null) {
                // could not find access digits - skip dial peer not associated with end point
                return null;
            }
        }

        // remove access digits (if any)
        String numberPrefix = accessDigits == null ? destinationPattern : destinationPattern
                .substring(accessDigits.length());

        // get pattern length
        int numberLength = getDestinationPatternNumberLength(numberPrefix);
        // The prefix is computed before the -2 check. That order is harmless because
        // getDestinationPatternPrefix returns null for the same empty input.
        numberPrefix = getDestinationPatternPrefix(numberPrefix, numberLength);
        // -2 means the pattern is empty once the access digits are removed, for example pattern
        // "9" with access digits "9".
        if (numberLength == -2) { // invalid pattern - skip such dial peers
            return null;
        }
        return new DialPlanAccessDigitTranslation(accessDigits, numberPrefix, numberLength,
                dialPeer.getDestinationPattern(), dialPeer);
    }

    /**
     * Gets destination pattern number length.
     * 
     * @param destinationPatternWithoutAccessCode destination pattern without access digit
     * prefix.
     * @return number length (without including wildcard number parts).
     */
    private static int getDestinationPatternNumberLength(String destinationPatternWithoutAccessCode) {
        if (destinationPatternWithoutAccessCode == null
                || destinationPatternWithoutAccessCode.length() == 0) {
            // -2 marks an invalid pattern, as opposed to -1 for variable length.
            return -2; // invalid pattern length
        }

        int numberLength = -1;
        // A trailing "T" means variable length, so the length stays -1. Otherwise each bracketed
        // digit set or range counts as one digit. Example: "1[2-9]xx" becomes "1xxx", giving 4.
        if (!destinationPatternWithoutAccessCode.endsWith("T")) { //$NON-NLS-1$
            // pattern for specific length only (if none "x" is used) - entire pattern equals
            // number
            numberLength = destinationPatternWithoutAccessCode.replaceAll("\\[(\\d+|(\\d-\\d))+\\]", //$NON-NLS-1$
                    "x").length(); //$NON-NLS-1$
        }

        // Only x and bracket groups are reduced to a single character. Dots and other characters
        // are each counted as written.
        return numberLength;
    }

    /**
     * Gets destination pattern prefix (number pattern without wildcard characters).
     * 
     * @param destinationPatternWithoutAccessCode destination pattern without access digit
     * prefix.
     * @param numberLength (abstract) destination pattern length.
     * @return number prefix wihout prefix access digits and wildcards.
     */
    private static String getDestinationPatternPrefix(String destinationPatternWithoutAccessCode,
            int numberLength) {
        if (destinationPatternWithoutAccessCode == null
                || destinationPatternWithoutAccessCode.length() == 0) {
            return null;
        }

        String prefix = destinationPatternWithoutAccessCode;
        // A trailing "T" is always stripped, whatever the length.
        prefix = prefix.replaceAll("T?$", ""); //$NON-NLS-1$ //$NON-NLS-2$
        // Trailing dots are stripped only for fixed-length patterns. Example: "91.." gives "91",
        // while for a "T" pattern "5..T" the dots are kept as "5..".
        if (numberLength > 0) {
            prefix = prefix.replaceAll("\\.*T?$", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // An empty prefix is reported as null, so callers need not treat "" and null differently.
        if (prefix != null && prefix.length() == 0) {
            prefix = null;
        }
        return prefix;
    }

    /**
     * Extracts access digits from the called translation rule.
     * 
     * @param calledRule called voice translation rule to extract access digits from.
     * @return list of translation rule access digits.
     */
    private static List<String> getAccessDigits(VoiceTranslationRule calledRule) {
        // A null rule or empty sub-rule set returns null rather than an empty list.
        Set subRules = calledRule == null ? null : calledRule.getSubRules();

        if (subRules == null || subRules.size() == 0) {
            return null;
        }

        List<String> accessDigits = new ArrayList<String>();
        DialPlanNumberTranslation translation = null;
        VoiceTranslationSubRule subRule = null;

        Iterator subRuleIter = subRules.iterator();
        while (subRuleIter.hasNext()) {
            subRule = ((VoiceTranslationSubRule) subRuleIter.next());

            translation = OutgoingDialPlanRulePatternConversion.getNumberTranslation(subRule
                    .getMatchingPattern(), subRule.getReplacementPattern());

            // Only sub-rules whose matching side converts to a single fixed number supply access
            // digits. Pattern matches are ignored.
            if (translation == null || !(translation.getMatchingNumber() instanceof DialPlanSingleNumber)) {
                continue;
            }
            accessDigits.add(((DialPlanSingleNumber) translation.getMatchingNumber()).getNumber());
        }
        return accessDigits;
    }

}
