/*
 * Builds the incoming dial plans of a device from its incoming dial peers and the called-number
 * rules of their incoming translation profiles. mapDialPeers turns each dial peer into one number
 * translation and groups the translations by description and then by end point name.
 * processDialPeers then merges the translations of each end point. It joins translations that are
 * equal across end points into one dial plan that has several end point infos. Finally it attaches
 * caller id data from the device's caller id rule. The device field is the only instance state,
 * and both steps run within one getDialPlans call.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.IncomingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationMergeIface;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationProcessor;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanAnalogTrunkDialPeerPatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanAnalogTrunkRulePatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanDialPeerPatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanRulePatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AN IncomingDialPlanAssembler provides method to assemble incoming dial plans from VoiceTranslation
 * Rules and incoming POTS and VoIP dial peers.
 * 
 */
public class IncomingDialPlanAssembler
{
	/**
	 * Shared by the static helpers and the instance methods; each step logs its entry and exit at
	 * trace level.
	 */
	private static final CPLogger LOGGER = new CPLogger(IncomingDialPlanAssembler.class.getName());
	/**
	 * Device read for its incoming dial peers by the no-argument getDialPlans and for its caller
	 * id rule by processDialPeers, so it is needed even when the caller supplies the dial peers.
	 */
	private CPNetworkEntity device = null;

    /**
     * Constructor
     */
	public IncomingDialPlanAssembler(CPNetworkEntity dev)
	{
		this.device = dev;
	}

	/**
	 * Returns the incoming dial plans in this device.
	 *
	 * @return list of dial plans
	 */
	public List<DialPlan> getDialPlans() throws CPException
	{
		// Reads the incoming dial peers from the device and runs the same pipeline as the overload
		// below.
		return getDialPlans(DialPlanUtil.getIncomingDialPeers(this.device));
	}

	/**
	 * Caller-supplied dial peers replace the device lookup, but the caller id rule is still read
	 * from the device.
	 */
	public List<DialPlan> getDialPlans(List<DialPeer> dialPeers) throws CPException
	{
		LOGGER.trace("IncomingDialPlanAssembler.getDialPlans:->");

		try
		{

			// dial peers description -> end point name -> dial peer number translation list
			// 1. Map dial plan attributes for dial peers using translation profile information for each dial peer
			Map<String,Map<String,List<DialPlanNumberTranslation>>> dialPeerMap = mapDialPeers(dialPeers);

			// 2. Merge dial peers for the same end point
			// 3. Merge dial peers for different end points that are the same except the end points
			return processDialPeers(dialPeerMap);
		}
		catch (CPException e)
		{
			// A CPException is rethrown as is, so its own message reaches the caller and is not
			// replaced by the generic one below.
			throw e;
		}
		catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			// Any other failure, such as the Exception thrown by getEndPointInfo, is logged with
			// its stack trace and surfaced as a CPException with a fixed message.
			throw new CPException("Unable to read incoming dial plans");
		}
		finally
		{
			LOGGER.trace("IncomingDialPlanAssembler.getDialPlans:<-");
		}
	}


	/**
	 * This method returns the dial peer oids for the given dial plan
	 * @param dialPlan
	 * @return dial peer oids or null if the dial plan or its data is null or empty
	 */
	public static List<Integer> getDialPeerOids(DialPlan dialPlan)
	{
		if (dialPlan == null)
		{
			return null;
		}

		// Each element is cast to DialPeer below, so end point data holding anything else throws
		// ClassCastException; the returned order follows the data list.
		List<Object> data = dialPlan.getEndPointData();

		if (data == null || data.size() == 0)
		{
			return null;
		}

		List<Integer> oids = new ArrayList<Integer>();

		for (int i = 0; i < data.size(); i++) {
			oids.add(((DialPeer)data.get(i)).getOID());
		}

		return oids;
	}


	/**
	 * This method returns the caller id translation rule tags
	 * @param dialPlan
	 * @return caller id tags
	 */
	@SuppressWarnings("unchecked")
	public static List<Integer> getCallerIDTags(DialPlan dialPlan) {
		if (dialPlan == null) {
			return null;
		}

		// The cast assumes the plan was built by this assembler, so any other DialPlan subtype
		// throws ClassCastException.
		IncomingDialPlan incomingDialPlan = (IncomingDialPlan)dialPlan;

		// This data is the merged caller id translation's data, set in
		// processDescriptionDialPeers, and it holds the sub-rule tags added in the rule-level
		// getNumberTranslation; that is why each element is cast to Integer.
		List<Object> callerIDData = incomingDialPlan.getCallerIdData();

		if (callerIDData == null || callerIDData.isEmpty()) {
			return null;
		}

		List<Integer> callerIDTags = new ArrayList<Integer>();

		for (int i = 0; i < callerIDData.size(); i++) {
			callerIDTags.add((Integer)callerIDData.get(i));
		}

		return callerIDTags;
	}


	/**
	 * This is a helper function that maps dial peers using dial peer description and 
	 * the dial peer incoming translation profile and end point.
	 */
	@SuppressWarnings("unchecked")
	private Map<String,Map<String,List<DialPlanNumberTranslation>>> mapDialPeers(List<DialPeer> dialPeers) throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.mapDialPeers:->");

		Map<String,Map<String,List<DialPlanNumberTranslation>>> dialPeerMap = new HashMap<String,Map<String,List<DialPlanNumberTranslation>>>();

		// Null or empty input yields an empty map, not null, so processDialPeers returns an empty
		// list.
		if (dialPeers == null || dialPeers.size() == 0)
		{
			return dialPeerMap;
		}

		DialPeer dialPeer = null;
		String description = null;
		DialPlanEndPoint endPoint = null;
		String endPointName = null;
		DialPlanNumberTranslation numberTranslation = null;
		Map<String,List<DialPlanNumberTranslation>> endPointDialPeerNumberTransMap = null;
		List<DialPlanNumberTranslation> endPointDialPeerNumberTransList = null;

		for (int i = 0; i < dialPeers.size(); i++)
		{
			dialPeer = dialPeers.get(i);

			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Mapping dial peer with tag " + 
						(dialPeer.getTag() == null ? "NONE" : dialPeer.getTag().toString()));
			}

			description = dialPeer.getDescription();
			// Null and empty descriptions fall into the same group, so such dial peers can be
			// merged with one another.
			if (description == null || description.length() == 0)
			{
				// Dial peers without a description are grouped under the empty description.
				description = "";
			}

			LOGGER.debug("Dial peer description " + description);

			endPoint = dialPeer.getDialPlanEndPoint();
			// Dial peers with no end point, or whose end point has no name, are skipped before any
			// group is created for them.
			if (endPoint == null)
			{
				continue;
			}

			endPointName = DialPlanEndPointUtil.getDialPlanEndPointName(endPoint);
			if (endPointName == null)
			{
				continue;
			}

			LOGGER.debug("Dial peer end point name " + endPointName);

			// Groups are created before the translation is known, so an end point may end up with
			// an empty list; both passes in processDescriptionDialPeers skip empty lists.
			endPointDialPeerNumberTransMap = dialPeerMap.get(description);
			if (endPointDialPeerNumberTransMap == null)
			{
				endPointDialPeerNumberTransMap = new HashMap<String,List<DialPlanNumberTranslation>>();
				dialPeerMap.put(description, endPointDialPeerNumberTransMap);
			}

			endPointDialPeerNumberTransList = endPointDialPeerNumberTransMap.get(endPointName);
			if (endPointDialPeerNumberTransList == null)
			{
				endPointDialPeerNumberTransList = new ArrayList<DialPlanNumberTranslation>();
				endPointDialPeerNumberTransMap.put(endPointName, endPointDialPeerNumberTransList);
			}

			numberTranslation = getNumberTranslation(dialPeer);

			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Dial peer number translation " + (numberTranslation == null ? "NULL" : numberTranslation));
			}

			// A dial peer whose pattern or profile cannot be converted is dropped silently; it
			// appears in no dial plan.
			if (numberTranslation != null)
			{
				endPointDialPeerNumberTransList.add(numberTranslation);
			}
		}

		LOGGER.debug("Mapped dial peer map size " + dialPeerMap.size());

		LOGGER.trace("IncomingDialPlanAssembler.mapDialPeers:<-");
		return dialPeerMap;
	}

	/**
	 * This method merges dial peers for same end point and different end points with same number translation
	 */
	@SuppressWarnings("unchecked")
	private List<DialPlan> processDialPeers
		(Map<String,Map<String,List<DialPlanNumberTranslation>>> dialPeerMap)
		throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.processDialPeers:->");

		List<DialPlan> dialPlans = new ArrayList<DialPlan>();

		if (dialPeerMap == null || dialPeerMap.isEmpty())
		{
			return dialPlans;
		}

		// The caller id rule is read once and converted with unreadable sub-rules ignored. One bad
		// sub-rule drops only itself, unlike the called rules, where it drops the whole rule. The
		// list is null when there is no rule or no readable sub-rule.
		VoiceTranslationRule callerIDRule = DialPlanUtil.getCallerIDRule(this.device);
		List<DialPlanNumberTranslation> callerIDTranslations = getNumberTranslation(callerIDRule, false, true);

		Iterator<Map.Entry<String,Map<String,List<DialPlanNumberTranslation>>>> descrDialPeerIter = 
			dialPeerMap.entrySet().iterator();
		Map.Entry<String,Map<String,List<DialPlanNumberTranslation>>> descrDialPeerEntry = null;
		List<DialPlan> descrDialPlans = null;

		// The groups come from a HashMap, so the order of the returned dial plans across
		// descriptions is not defined.
		while (descrDialPeerIter.hasNext())
		{
			descrDialPeerEntry = descrDialPeerIter.next();

			LOGGER.debug("Processing dial peers with description " + descrDialPeerEntry.getKey());

			descrDialPlans = processDescriptionDialPeers
				(descrDialPeerEntry.getKey(), descrDialPeerEntry.getValue(), callerIDTranslations);

			if (descrDialPlans != null)
			{
				dialPlans.addAll(descrDialPlans);
			}

			LOGGER.debug("Assembled " + (descrDialPlans == null ? "0" : descrDialPlans.size()) + 
					" incoming dial plans for description " + descrDialPeerEntry.getKey());
		}

		LOGGER.trace("IncomingDialPlanAssembler.processDialPeers:<-");

		return dialPlans;
	}

	/**
	 * This method merges dial plans for the given dial peer description.
	 */
	@SuppressWarnings("unchecked")
	private static List<DialPlan> processDescriptionDialPeers
		(String description,
		 Map<String,List<DialPlanNumberTranslation>> endPointDialPeerNumberTransMap,
		 List<DialPlanNumberTranslation> callerIDTranslations)
		 throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.processDescriptionDialPeers:->");

		List<DialPlan> dialPlans = new ArrayList<DialPlan>();

		if (endPointDialPeerNumberTransMap == null || endPointDialPeerNumberTransMap.isEmpty())
		{
			return dialPlans;
		}

		// The keys are copied because both passes below remove entries from the map and put them
		// back, which would break iteration over the live key set.
		Iterator<String> endPointIter = endPointDialPeerNumberTransMap.keySet().iterator();
		List<String> endPoints = new ArrayList<String>();
		while (endPointIter.hasNext())
		{
			endPoints.add(endPointIter.next());
		}

		LOGGER.debug("Merging dial peers for each individual end points");

		String endPointName = null;
		List<DialPlanNumberTranslation> endPointTranslations = null;

		// Merge translations for each end point
		for (int i = 0; i < endPoints.size(); i++)
		{
			endPointName = endPoints.get(i);

			LOGGER.debug("Merging translations for end point " + endPointName);

			// Each list is removed and only a non-empty merged result is put back. An end point
			// whose merge yields nothing is gone from the map before the joining pass.
			endPointTranslations = mergeNumberTranslations(endPointDialPeerNumberTransMap.remove(endPointName));
			if (endPointTranslations == null || endPointTranslations.isEmpty())
			{
				continue;
			}

			LOGGER.debug
				("Merged translations " + endPointTranslations.size() + " for end point " + endPointName);

			endPointDialPeerNumberTransMap.put(endPointName, endPointTranslations);
		}

		DialPlan dialPlan = null;
		IncomingDialPlan incomingDialPlan;
		DialPlanNumberTranslation callerIDTranslation = null;


		// The second pass removes each end point before matching, so it cannot match itself. Its
		// translations can no longer be claimed by a later end point. For example, A holds [t1,
		// t2] and B holds [t1'], where t1 equals t1'. t1 gives one plan for A and B, and t1' is
		// removed from B's list. t2 gives a plan for A only, and B is then skipped as empty, so
		// there are two plans.
		for (int i = 0; i < endPoints.size(); i++)
		{
			endPointName = endPoints.get(i);

			endPointTranslations = endPointDialPeerNumberTransMap.remove(endPointName);
			if (endPointTranslations == null || endPointTranslations.isEmpty())
			{
				continue;				
			}

			// Every translation still left for this end point becomes its own dial plan, together
			// with whatever other end points share it.
			for (int j = 0; j < endPointTranslations.size(); j++)
			{
				LOGGER.debug("Merging translations for end point " + endPointName + "with other end points");

				dialPlan = processEndPointDialPeers
					(description, endPointName, endPointTranslations.get(j), endPointDialPeerNumberTransMap);

				if (dialPlan == null)
				{
					continue;
				}

				incomingDialPlan = (IncomingDialPlan) dialPlan;

				// The caller id data and flag are set only when a caller id translation is the
				// reverse of this plan's translation; otherwise the plan keeps its defaults.
				if (callerIDTranslations != null) {
					callerIDTranslation = getCallerIDMatchingTranslation(callerIDTranslations, 
																         incomingDialPlan.getNumberTranslation());
					if (callerIDTranslation != null) {
						incomingDialPlan.setCallerIdData(callerIDTranslation.getData());
						incomingDialPlan.setCallerIdEnabled(true);
					} 
				}

				dialPlans.add(incomingDialPlan);
			}
		}

		LOGGER.trace("IncomingDialPlanAssembler.processDescriptionDialPeers:<-");

		return dialPlans;
	}

	/**
	 * This method merges all dial peers for the given end point translation with other end points and returns
	 * the merged dial plan.
	 */
	private static DialPlan processEndPointDialPeers
		(String description,
		 String endPointName,
		 DialPlanNumberTranslation numberTranslation,
		 Map<String,List<DialPlanNumberTranslation>> endPointDialPeerNumberTransMap)
		 throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.processEndPointDialPeers:->");

		IncomingDialPlan dialPlan = new IncomingDialPlan();
		dialPlan.setDescription(description);
		// The plan gets clones of both numbers and no data. The dial peers reach the plan through
		// the end point info instead.
		dialPlan.setNumberTranslation(new DialPlanNumberTranslation(numberTranslation.getMatchingNumber().clone(),
																	numberTranslation.getReplacementNumber().clone()));
		dialPlan.addEndPointInfo(getEndPointInfo(endPointName, numberTranslation));

		// If this is a no end point, there is no need check for other end points!
		if (DialPlanUtil.isNoEndPoint(endPointName))
		{
			return dialPlan;
		}

		Iterator<Map.Entry<String,List<DialPlanNumberTranslation>>> endPointNumTransIter = 
			endPointDialPeerNumberTransMap.entrySet().iterator();

		Map.Entry<String,List<DialPlanNumberTranslation>> endPointNumTransEntry = null;
		List<DialPlanNumberTranslation> endPointNumTransList = null;
		DialPlanNumberTranslation endPointNumTrans = null;

		while (endPointNumTransIter.hasNext())
		{
			endPointNumTransEntry = endPointNumTransIter.next();
			endPointNumTransList = endPointNumTransEntry.getValue();

			if (endPointNumTransList == null || endPointNumTransList.isEmpty() || 
					DialPlanUtil.isNoEndPoint(endPointNumTransEntry.getKey()))
			{
				continue;
			}

			for (int i = 0; i < endPointNumTransList.size(); i++)
			{
				endPointNumTrans = endPointNumTransList.get(i);
				// Only the first equal translation of each other end point is joined. Removing it
				// from that list means it cannot form another dial plan later, and the break keeps
				// the removal from disturbing the loop index.
				if (numberTranslation.equals(endPointNumTrans))
				{
					LOGGER.debug
						("Found match for end point " + endPointNumTransEntry.getKey() + " to merge " +
						 "with " + endPointName + " dial peers with description " + description);

					endPointNumTransList.remove(i);
					dialPlan.addEndPointInfo(getEndPointInfo(endPointNumTransEntry.getKey(), endPointNumTrans));
					break;
				}
			}
		}

		LOGGER.trace("IncomingDialPlanAssembler.processEndPointDialPeers:<-");

		return dialPlan;
	}

	/**
	 * This method returns the end point dial information
	 */
	private static DialPlanEndPointInfo getEndPointInfo
		(String endPointName, DialPlanNumberTranslation endPointNumberTranslation) throws Exception
	{
		List<Object> associatedDialPeers = getAssociatedDialPeers(endPointNumberTranslation);

		// Translations built by the dial-peer getNumberTranslation carry their dial peer as data,
		// so an empty list means the merge lost it. This throws, and getDialPlans turns the
		// exception into a CPException.
		if (associatedDialPeers == null || associatedDialPeers.size() == 0) {
			throw new Exception
				("Could not find associated dial peers for end point " + 
				 endPointName + " and number translation " + endPointNumberTranslation);
		}
		
		// The first associated dial peer supplies the end point and the preference for the whole
		// info. The end point is left null for the no-end-point name.
		DialPeer dialPeer = (DialPeer) associatedDialPeers.get(0);
		return new DialPlanEndPointInfo(DialPlanUtil.isNoEndPoint(endPointName) ?
				null : dialPeer.getDialPlanEndPoint(), dialPeer.getPreference(), associatedDialPeers);
	}


	/**
	 * This method returns the associated dial peers for the given number translation
	 */
	private static List<Object> getAssociatedDialPeers(DialPlanNumberTranslation numberTranslation) throws Exception
	{
		return numberTranslation.getData();
	}


	/**
	 * This method merges a given list of number translations
	 * @param numberTranslations number translations
	 * @return list of merged number translations
	 */
	private static List<DialPlanNumberTranslation> mergeNumberTranslations
		(List<DialPlanNumberTranslation> numberTranslations) throws Exception
	{
		// Merges with the flag set to true and the incoming policy, which accepts every pair.
		// Rule-level translations are instead merged with false and no policy.
		return DialPlanNumberTranslationProcessor.mergeTranslations
			(numberTranslations, true, IncomingDialPlanNumberTranslationMergeIface.getInstance());
	}

	/**
	 * Returns the incoming number translation for the given dial peer
	 *
	 * @param dialPeer dial peer
	 * @return number translation or null
	 */
	@SuppressWarnings("unchecked")
	private static DialPlanNumberTranslation getNumberTranslation(DialPeer dialPeer) throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.getNumberTranslation:->");

		LOGGER.debug("Getting number translation for dial peer " + dialPeer.getTag());

		// A dial peer counts as analog only when it has an end point whose type is analog. Analog
		// peers use the analog trunk conversions for both the pattern and the profile rule.
		boolean isAnalogEndPoint = (dialPeer.getDialPlanEndPoint() == null ? false : 
			DialPlanEndPointUtil.isAnalogDialPlanEndPoint
			(DialPlanEndPointUtil.getDialPlanEndPointType(dialPeer.getDialPlanEndPoint())));

		DialPlanNumber matchingNumber = (isAnalogEndPoint ? 
				IncomingDialPlanAnalogTrunkDialPeerPatternConversion.getNumber(dialPeer.getIncomingCalledNumberPattern()) :
				IncomingDialPlanDialPeerPatternConversion.getNumber(dialPeer.getIncomingCalledNumberPattern()));

		// A called-number pattern that cannot be converted yields no translation for this dial
		// peer.
		if (matchingNumber == null)
		{
			return null;
		}

		DialPlanNumberTranslation ruleTranslation = getNumberTranslation(dialPeer.getIncomingTranslationProfile(), 
																		 isAnalogEndPoint);
		if (ruleTranslation == null || ruleTranslation.getMatchingNumber() == null 
				|| ruleTranslation.getReplacementNumber() == null)
		{
			return null;
		}

		// A no-translation matching number acts as a wildcard and accepts any dial peer pattern.
		// Any other rule must match exactly the number converted from the dial peer's pattern.
		if (!(ruleTranslation.getMatchingNumber() instanceof DialPlanNoTranslationNumber) &&
				!matchingNumber.equals(ruleTranslation.getMatchingNumber()))
		{
			LOGGER.debug("Number translation for dial peer and rule did not match.");
			return null;
		}

		LOGGER.trace("IncomingDialPlanAssembler.getNumberTranslation:<-");

		// The result pairs the dial peer's matching number with the rule's replacement and keeps
		// the dial peer as its datum. For example, a profile with no rule gives (pattern,
		// no-translation).
		return new DialPlanNumberTranslation(matchingNumber, ruleTranslation.getReplacementNumber(), dialPeer);
	}

	/**
	 * This method returns the incoming number translation for the given translation profile
	 * @param profile
	 * @param isAnalogEndPoint
	 */
	@SuppressWarnings("unchecked")
	private static DialPlanNumberTranslation getNumberTranslation(VoiceTranslationProfile profile, 
																  boolean isAnalogEndPoint) 
		throws Exception
	{
		LOGGER.trace("IncomingDialPlanAssembler.getNumberTranslation:->");

		VoiceTranslationRule rule = (profile == null) ? null : profile.getCalledTranslationRule();

		// No rule, or a rule without sub-rules, means the number passes through unchanged. This is
		// represented by a translation whose two sides are both no-translation numbers.
		if (rule == null || rule.getSubRules() == null || rule.getSubRules().size() == 0)
		{
			// There is no rule, the number is translated to itself. Any potential call will match!
			LOGGER.debug("Profile with No Translation");
			return new DialPlanNumberTranslation(new DialPlanNoTranslationNumber(), new DialPlanNoTranslationNumber());
		}

		// Strict mode is used here, so one unconvertible sub-rule makes the whole profile
		// unusable.
		List<DialPlanNumberTranslation> mergedRuleTranslations = getNumberTranslation(rule, isAnalogEndPoint, false);

		LOGGER.trace("IncomingDialPlanAssembler.getNumberTranslation:<-");

		// Only a rule that merges to exactly one translation is accepted; two or more left after
		// merging give null, and the dial peer is dropped.
		return (mergedRuleTranslations != null && mergedRuleTranslations.size() == 1 ? 
				mergedRuleTranslations.get(0) : null);
	}


	/**
	 * This method returns the number translations for the given translation rule
	 * @param rule
	 * @return number translations or null
	 */
	@SuppressWarnings("unchecked")
	private static List<DialPlanNumberTranslation> getNumberTranslation
		(VoiceTranslationRule rule, boolean isAnalogEndPoint, boolean ignoreUnreadableSubRules) throws Exception
	{
		if (rule == null)
		{
			return null;
		}

		// A null sub-rule list leaves the result list empty, so the method returns null below.
		Iterator subRuleIter = (rule.getSubRules() == null ? null : rule.getSubRules().iterator());
		VoiceTranslationSubRule subRule = null;
		DialPlanNumberTranslation numberTranslation = null;
		List<DialPlanNumberTranslation> numberTranslations = new ArrayList<DialPlanNumberTranslation>();

		while (subRuleIter != null && subRuleIter.hasNext())
		{
			subRule = (VoiceTranslationSubRule) subRuleIter.next();

			// For analog end points only the sub-rule tagged 15 is read, and every other sub-rule
			// is skipped.
			if (isAnalogEndPoint && subRule.getTag().intValue() != 15) {
				continue;
			}

			numberTranslation = (isAnalogEndPoint ? 
					IncomingDialPlanAnalogTrunkRulePatternConversion.getNumberTranslation(subRule.getMatchingPattern(), 
													       									      subRule.getReplacementPattern()) :
					IncomingDialPlanRulePatternConversion.getNumberTranslation(subRule.getMatchingPattern(), 
																			   subRule.getReplacementPattern()));
			if (numberTranslation == null)
			{
				// In strict mode the first unreadable sub-rule discards the whole rule. In lenient
				// mode, used for the caller id rule, only that sub-rule is skipped.
				if (!ignoreUnreadableSubRules) {
					LOGGER.debug("Cannot generate translation for sub rule " + subRule.getTag());
					return null;
				}
				continue;
			}

			// The sub-rule tag is recorded as data. For the caller id rule these tags become the
			// caller id data that getCallerIDTags returns.
			numberTranslation.addDatum(subRule.getTag());
			numberTranslations.add(numberTranslation);
		}

		if (numberTranslations == null || numberTranslations.size() == 0)
		{
			return null;
		}

		return DialPlanNumberTranslationProcessor.mergeTranslations(numberTranslations, false, null);
	}


	/**
	 * This method returns the caller id matching translation.
	 */
	public static DialPlanNumberTranslation getCallerIDMatchingTranslation
		(List<DialPlanNumberTranslation> callerIDTranslations, DialPlanNumberTranslation dialPlanTranslation) {
		// Null is returned when there is nothing to compare, so no caller id data is set on the
		// plan.
		if (callerIDTranslations == null || callerIDTranslations.isEmpty() || dialPlanTranslation == null) 
		{
			return null;
		}

		DialPlanNumberTranslation translation = null;
		for (int i = 0; i < callerIDTranslations.size(); i++) 
		{
			translation = callerIDTranslations.get(i);
			// The dial plan's translation is compared with its two sides swapped. A plan mapping X
			// to Y matches a caller id translation mapping Y to X, and the first such translation
			// in list order is returned.
			if (translation.equalsWithoutComposition
					(new DialPlanNumberTranslation(dialPlanTranslation.getReplacementNumber(), 
						                           dialPlanTranslation.getMatchingNumber()))) {
				return translation;
			}
		}
		return null;
	}


	/**
	 * Merge policy that mergeNumberTranslations uses for end point translations; one shared
	 * instance is created on first request and reused.
	 */
	public static class IncomingDialPlanNumberTranslationMergeIface implements DialPlanNumberTranslationMergeIface
	{
		private static IncomingDialPlanNumberTranslationMergeIface instance = null;

		private IncomingDialPlanNumberTranslationMergeIface() {}

		public static IncomingDialPlanNumberTranslationMergeIface getInstance()
		{
			if (instance == null)
			{
				instance = new IncomingDialPlanNumberTranslationMergeIface();
			}

			return instance;
		}

		@Override
		public boolean canMerge(DialPlanNumberTranslation translation1, DialPlanNumberTranslation translation2)
		{
			// merge is always possible for incoming dial plans
			return true;
		}
	}


}
