/*
 * Turns an incoming dial plan into commands that create, update or delete dial peers, voice
 * translation rules and profiles, and the shared caller ID profile on one device. Each public
 * entry point builds its commands in batches and hands each batch to UISALUtil, which previews or
 * persists them according to the flag; the method returns UISALUtil's result. getPatternInfos
 * splits the number translation into one dial peer pattern per piece, each with its own sub-rule
 * patterns. Rule and profile commands are built before the dial peer commands because the profiles
 * they carry are then attached to the dial peers by position.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.engine.voice.taggen.VoiceTranslationRuleTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPeerPatternInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.IncomingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationProcessor;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanAnalogTrunkDialPeerPatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanAnalogTrunkRulePatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanDialPeerPatternConversion;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IncomingDialPlanRulePatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IncomingDialPlanDissembler {
    /**
     * Shared by all instances; used only for entry/exit traces and for logging errors before they
     * are wrapped.
     */
    private static CPLogger LOGGER = new CPLogger(IncomingDialPlanDissembler.class.getName());
    /**
     * Target device, fixed at construction; it selects the tag generators and is set on every
     * managed resource that getCommand wraps.
     */
    private CPNetworkEntity device = null;

    public IncomingDialPlanDissembler(CPNetworkEntity dev) {
        device = dev;
    }
    
    /**
     * Runs in a fixed order: rule and profile creates, then dial peer creates that point at those
     * profiles, then caller ID changes. A null old plan is passed throughout, so every resource is
     * built as new. Any non-CPException is logged and wrapped in a CPException.
     */
    public Object createDialPlan(DialPlan dialPlan, boolean isPreview) throws CPException {
        LOGGER.trace("IncomingDialPlanDissembler.createDialPlan:->");        
        try{
            if (dialPlan == null || !(dialPlan instanceof IncomingDialPlan))
                throw new Exception("Invalid arguments to create dial plan");
            IncomingDialPlan incomingDialPlan = (IncomingDialPlan)dialPlan;
            // Only the first end point decides whether the analog pattern conversions and the
            // single tag-15 sub-rule are used for the whole plan.
            boolean isDialPlanAnalog = isAnalogDialPlan(incomingDialPlan);            
            List<DialPeerPatternInfo> patternInfos = getPatternInfos(incomingDialPlan.getNumberTranslation(), 
                    isDialPlanAnalog);
            if (patternInfos == null || patternInfos.size() == 0)
                throw new Exception("Unable to generate rule and dial peer patterns.");
            UISALUtil salUtil = new UISALUtil(isPreview);
            List<AbstractCommand> cmds = getRuleAndProfileCreateCommands(incomingDialPlan, patternInfos, 
                    isDialPlanAnalog, null);
            salUtil.previewOrPersist(cmds);
            // The profiles are read back from cmds in order, so profile k belongs to dial peer
            // pattern k.
            salUtil.previewOrPersist(getDialPeerCommands(incomingDialPlan, patternInfos, 
                    getVoiceTranslationProfiles(incomingDialPlan, cmds, null), null));
            salUtil.previewOrPersist(getCallerIDProfileAndRule(incomingDialPlan, null));
            return salUtil.getResult();            
        }
        catch(CPException e) {
            throw e;
        }        
        catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new CPException("Unable to create incoming dial plan.", e);
        }
        finally {            
            LOGGER.trace("IncomingDialPlanDissembler.createDialPlan:<-");
        }
    }
    
    /**
     * Rebuilds the old plan from the given dial peer OIDs and diffs it against the new one. Old
     * profiles and rules are deleted only when the number translation changed. Dial peers are
     * reused by position where possible, and caller ID sub-rules are rebuilt only when the caller
     * ID flag or the translation changed.
     */
    public Object updateDialPlan(DialPlan newDialPlan, List<Integer> oldDialPeerOids, boolean isPreview) throws CPException {
        LOGGER.trace("IncomingDialPlanDissembler.updateDialPlan:->");        
        try{
            if (newDialPlan == null || oldDialPeerOids == null || !(newDialPlan instanceof IncomingDialPlan))
                throw new Exception("Invalid arguments to update dial plan");
            IncomingDialPlanAssembler assembler = new IncomingDialPlanAssembler(device);
            List<DialPlan> dialPlans = assembler.getDialPlans(DialPlanUtil.getDialPeers(oldDialPeerOids));
            // The OIDs must rebuild to exactly one plan; zero or several plans are rejected before
            // any command is sent.
            if (dialPlans == null || dialPlans.size() != 1)
                throw new Exception("Unable to get incoming dial plan from " + oldDialPeerOids);            
            UISALUtil salUtil = new UISALUtil(isPreview);            
            IncomingDialPlan newIncomingDialPlan = (IncomingDialPlan)newDialPlan;
            IncomingDialPlan oldIncomingDialPlan = (IncomingDialPlan)dialPlans.get(0);        
            // An unchanged plan sends nothing and returns UISALUtil's result with no commands.
            if (newIncomingDialPlan.equals(oldIncomingDialPlan)) return salUtil.getResult();
            // Must run before the create batch below, so old profiles and rules are removed before
            // their replacements are added.
            salUtil.previewOrPersist(getRuleAndProfileDeleteCommands(newIncomingDialPlan, oldIncomingDialPlan));
            boolean isNewDialPlanAnalog = isAnalogDialPlan(newIncomingDialPlan);            
            List<DialPeerPatternInfo> newPatternInfos = getPatternInfos(((IncomingDialPlan)newDialPlan).getNumberTranslation(), 
                    isNewDialPlanAnalog);
            if (newPatternInfos == null || newPatternInfos.size() == 0)
                throw new Exception("Unable to generate rule and dial peer patterns.");
            List<AbstractCommand> cmds = getRuleAndProfileCreateCommands(newIncomingDialPlan, newPatternInfos, 
                    isNewDialPlanAnalog, oldIncomingDialPlan);
            salUtil.previewOrPersist(cmds); 
            salUtil.previewOrPersist(getDialPeerCommands(newIncomingDialPlan, newPatternInfos, 
                    getVoiceTranslationProfiles(newIncomingDialPlan, cmds, oldIncomingDialPlan), oldIncomingDialPlan));           
            salUtil.previewOrPersist(getCallerIDProfileAndRule(newIncomingDialPlan, oldIncomingDialPlan));
            return salUtil.getResult();
        } catch(CPException e) {
            throw e;
        } catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new CPException("Unable to update incoming dial plan.", e);
        } finally  {
            LOGGER.trace("IncomingDialPlanDissembler.updateDialPlan:<-");
        }
    }
    
    /**
     * Deletes each dial peer, then its incoming profile, then that profile's called rule, and
     * finally strips the given tags from the caller ID rule. A null or empty OID list returns at
     * once with no commands.
     */
    public Object deleteDialPlans(List<Integer> dialPeerOIDs, List<Integer> callerIDTags, boolean isPreview) throws CPException {
        LOGGER.trace("IncomingDialPlanDissembler.deleteDialPlans:->");        
        try{
            UISALUtil salUtil = new UISALUtil(isPreview);
            if (dialPeerOIDs == null || dialPeerOIDs.size() == 0)
                return salUtil.getResult();
            List<DialPeer> dialPeers = DialPlanUtil.getDialPeers(dialPeerOIDs);
            if (dialPeers == null || dialPeers.size() == 0) 
                throw new Exception("Unable to get dial peers with OIDS " + dialPeerOIDs);
            List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();            
            DialPeer dialPeer = null;
            VoiceTranslationProfile profile = null;
            VoiceTranslationRule rule = null;
            // One list holds the OIDs of dial peers, profiles and rules, so a profile or rule
            // shared by several dial peers gets a single delete command.
            List<Integer> oids = new ArrayList<Integer>();
            for(int i=0; i < dialPeers.size(); i++) {
                dialPeer = dialPeers.get(i);
                // A repeated dial peer OID is skipped entirely, along with its profile and rule.
                if (oids.contains(dialPeer.getOID())) continue;
                cmds.add(getCommand(dialPeer, Command.OPERATION_TYPE.DELETE, device));
                oids.add(dialPeer.getOID());
                profile = dialPeer.getIncomingTranslationProfile();
                // A missing or already queued profile ends this iteration, so its rule is not
                // inspected here either.
                if (profile == null || oids.contains(profile.getOID())) continue;
                cmds.add(getCommand(profile, Command.OPERATION_TYPE.DELETE, device));
                oids.add(profile.getOID());
                rule = profile.getCalledTranslationRule();
                if (rule == null || oids.contains(rule.getOID())) continue;
                cmds.add(getCommand(rule, Command.OPERATION_TYPE.DELETE, device));
                oids.add(rule.getOID());                
            } 
            VoiceTranslationRule callerIDRule = DialPlanUtil.getCallerIDRule(device);
            // The caller ID rule is updated only if at least one of the given sub-rule tags was
            // actually found and removed.
            if (deleteCallerIDSubRules(callerIDRule, callerIDTags))
                cmds.add(getCommand(callerIDRule, Command.OPERATION_TYPE.UPDATE, device));            
            salUtil.previewOrPersist(cmds);
            return salUtil.getResult();
        } catch(CPException e) {
            throw e;
        } catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new CPException("Unable to delete incoming dial plans.", e);
        } finally {
            LOGGER.trace("IncomingDialPlanDissembler.deleteDialPlans:<-");
        }
    }
    
    /**
     * Returns null when either plan is null or the translations are equal; in those cases the old
     * profiles and rules stay in use. The old dial peers themselves are not deleted here but are
     * handled by getDialPeerCommands.
     */
    private List<AbstractCommand> getRuleAndProfileDeleteCommands(IncomingDialPlan newIncomingDialPlan, 
            IncomingDialPlan oldIncomingDialPlan) throws Exception {
        if (newIncomingDialPlan == null || oldIncomingDialPlan == null || 
                newIncomingDialPlan.getNumberTranslation().equals(oldIncomingDialPlan.getNumberTranslation())) return null;
        List<Object> dialPeers = oldIncomingDialPlan.getEndPointData();
        if (dialPeers == null || dialPeers.size() == 0) return null;
        DialPeer dialPeer = null;
        VoiceTranslationProfile profile = null;
        VoiceTranslationRule rule = null;
        List<Integer> oids = new ArrayList<Integer>();
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>(); 
        for(int i=0;i < dialPeers.size(); i++) {
            // End point data holds the plan's dial peers as plain objects, so each entry is cast
            // back to DialPeer.
            dialPeer = (DialPeer)dialPeers.get(i);
            profile = dialPeer.getIncomingTranslationProfile();
            if (profile == null || oids.contains(profile.getOID())) continue;
            cmds.add(getCommand(profile, Command.OPERATION_TYPE.DELETE, device));
            oids.add(profile.getOID());
            rule = profile.getCalledTranslationRule();
            if (rule == null || oids.contains(rule.getOID())) continue;
            cmds.add(getCommand(rule, Command.OPERATION_TYPE.DELETE, device));
            oids.add(rule.getOID());            
        }
        return cmds;
    }
    
    /**
     * Emits one rule command followed by its profile command for each pattern info, so the list
     * alternates rule, profile. When the translation is unchanged from the old plan it returns an
     * empty list, and the existing profiles are reused.
     */
    private List<AbstractCommand> getRuleAndProfileCreateCommands(IncomingDialPlan newIncomingDialPlan, 
            List<DialPeerPatternInfo> newPatternInfos, boolean isNewDialPlanAnalog, 
            IncomingDialPlan oldIncomingDialPlan) throws Exception {
        if (newPatternInfos == null || newPatternInfos.size() == 0)
            throw new Exception("No rule and dial peer patterns found.");
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        boolean generateRulesAndProfiles = true;
        if (oldIncomingDialPlan != null && 
                newIncomingDialPlan.getNumberTranslation().equals(oldIncomingDialPlan.getNumberTranslation()))
            generateRulesAndProfiles = false;
        DialPeerPatternInfo patternInfo = null;
        List<String[]> subRulePatternList = null;
        AbstractCommand cmd = null;         
        for(int i=0; generateRulesAndProfiles && i < newPatternInfos.size(); i++) {
            patternInfo = newPatternInfos.get(i);
            subRulePatternList = patternInfo.getIncomingCalledSubRulePatterns();
            // If the first pattern info has no sub-rule patterns, no translation is wanted and an
            // empty list is returned. A later info without patterns means the infos are
            // inconsistent, so the method throws.
            if ((subRulePatternList == null || subRulePatternList.size() == 0)) {
                if (i == 0) break;
                throw new Exception("Invalid dial peer pattern info found: " + patternInfo);                                    
            }   
            cmd = getRuleCommand(subRulePatternList, isNewDialPlanAnalog);
            cmds.add(cmd);
            // The profile wraps the rule just built, reading it back from the command, so both
            // share the same rule object and its generated tag.
            cmd = getProfileCommand((VoiceTranslationRule)cmd.getManagedResource(), newIncomingDialPlan.getDescription());
            cmds.add(cmd);
        }
        return cmds;
    }
    
    /**
     * Collects the profiles to attach to dial peers, indexed like the pattern infos. New profiles
     * come from the create commands in order. If none were created and the translation is
     * unchanged, they are the incoming profiles of the old plan's first end point's dial peers.
     * Otherwise the list is empty, which detaches profiles from the dial peers.
     */
    private List<VoiceTranslationProfile> getVoiceTranslationProfiles(IncomingDialPlan newIncomingDialPlan, 
                List<AbstractCommand> newRuleAndProfileCommands, IncomingDialPlan oldIncomingDialPlan) {
        List<VoiceTranslationProfile> profiles = new ArrayList<VoiceTranslationProfile>();
        if (newRuleAndProfileCommands != null && !newRuleAndProfileCommands.isEmpty()) {
            AbstractCommand cmd = null;
            for(int i=0; i < newRuleAndProfileCommands.size(); i++) {
                cmd = newRuleAndProfileCommands.get(i);
                if (cmd.getManagedResource() instanceof VoiceTranslationProfile)
                    profiles.add((VoiceTranslationProfile)cmd.getManagedResource());
            }
        }
        else if (oldIncomingDialPlan != null && 
                newIncomingDialPlan.getNumberTranslation().equals(oldIncomingDialPlan.getNumberTranslation())) {
            // Only the first old end point is read, on the basis that all end points of a plan
            // share the same profiles in the same order.
            List<Object> dialPeers = oldIncomingDialPlan.getEndPointInfos().get(0).getData();
            DialPeer dialPeer = null;
            for(int i=0; dialPeers != null && i < dialPeers.size(); i++) {
                dialPeer = (DialPeer)dialPeers.get(i);
                if (dialPeer.getIncomingTranslationProfile() != null)
                    profiles.add(dialPeer.getIncomingTranslationProfile());
            }
        }  
        return profiles;
    }
    
    /**
     * For every new end point, the matching old end point's dial peers are reused by position as
     * updates, extra positions get new dial peers, and surplus old ones are deleted. For example,
     * with 3 patterns and 2 old dial peers there are 2 updates and 1 create; with 4 old dial peers
     * there are 3 updates and 1 delete. A second pass deletes all dial peers of old end points
     * that are absent from the new plan.
     */
    private List<AbstractCommand> getDialPeerCommands(
           IncomingDialPlan newIncomingDialPlan, List<DialPeerPatternInfo> newPatternInfos,
           List<VoiceTranslationProfile> profiles, IncomingDialPlan oldIncomingDialPlan) throws Exception {        
        DialPeerTagGenerator dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
        boolean did = isDid(newIncomingDialPlan);
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>(); 
        OPERATION_TYPE cmdOp = OPERATION_TYPE.CREATE;
        List<DialPlanEndPointInfo> newEndPointInfos = newIncomingDialPlan.getEndPointInfos();
        int newEndPointInfoSize = (newEndPointInfos == null ? 0 : newEndPointInfos.size());
        DialPlanEndPointInfo newEndPointInfo = null;
        DialPlanEndPoint newEndPoint = null;
        DialPeer newDialPeer = null;
        List<DialPlanEndPointInfo> oldEndPointInfos = (oldIncomingDialPlan == null ? null : oldIncomingDialPlan.getEndPointInfos());
        int oldEndPointInfoSize = (oldEndPointInfos == null ? 0 : oldEndPointInfos.size());
        DialPlanEndPointInfo oldEndPointInfo = null;
        DialPlanEndPoint oldEndPoint = null;
        List<Object> oldDialPeers = null;     
        for(int i=0; i < newEndPointInfoSize; i++) {
            newEndPointInfo = newEndPointInfos.get(i);
            newEndPoint = newEndPointInfo.getEndPoint();
            // End points are matched by OID, or both null, so an end point present in both plans
            // keeps its dial peers.
            oldEndPointInfo = getDialPlanEndPointInfo(newEndPoint, oldEndPointInfos);
            oldDialPeers = (oldEndPointInfo == null ? null : oldEndPointInfo.getData());
            int oldDialPeersSize = (oldDialPeers == null ? 0 : oldDialPeers.size());    
            int j;
            for(j=0; j < newPatternInfos.size(); j++) {
                if (j < oldDialPeersSize) {
                    newDialPeer = (DialPeer)oldDialPeers.get(j);
                    cmdOp = OPERATION_TYPE.UPDATE;
                }
                else {
                    newDialPeer = new DialPeer();
                    // A fresh tag comes from the device's generator for every created dial peer;
                    // reused dial peers keep their existing tags.
                    newDialPeer.setTag(dialPeerTagGen.getTag());
                    newDialPeer.setType(1);
                    newDialPeer.associateDialPlanEndPoint(newEndPoint);
                    cmdOp = OPERATION_TYPE.CREATE;
                }
                newDialPeer.setDescription(newIncomingDialPlan.getDescription());
                newDialPeer.setIncomingCalledNumberPattern(
                        newPatternInfos.get(j).getDialPeerIncomingCalledNumberPattern());
                // DID is only ever switched on here, never off, so a reused dial peer keeps any
                // DID value it already has.
                if (did) newDialPeer.setDid(did);
                if (profiles != null && profiles.size() > 0) {
                    // Reads profiles by the same index j as the pattern infos, so it expects one
                    // profile per pattern. It reassociates only when the current profile is
                    // missing or has a different OID, which avoids changing a dial peer that
                    // already points at the right profile.
                    if (newDialPeer.getIncomingTranslationProfile() == null || 
                            !newDialPeer.getIncomingTranslationProfile().getOID().equals(profiles.get(j).getOID()))
                        newDialPeer.associateIncomingTranslationProfile(profiles.get(j));
                }
                else
                    newDialPeer.dissociateIncomingTranslationProfile();
                cmds.add(getCommand(newDialPeer, cmdOp, device));
            }
            // j continues from where the pattern loop stopped, so only the old dial peers beyond
            // the new pattern count are deleted.
            for(;j < oldDialPeersSize; j++)
                cmds.add(getCommand((DialPeer)oldDialPeers.get(j), Command.OPERATION_TYPE.DELETE, device));            
        }        
        for(int i=0; i < oldEndPointInfoSize; i++) {
            oldEndPointInfo = oldEndPointInfos.get(i);
            oldEndPoint = oldEndPointInfo.getEndPoint();
            newEndPointInfo = getDialPlanEndPointInfo(oldEndPoint, newEndPointInfos);
            // An old end point that still exists in the new plan was already handled in the first
            // pass.
            if (newEndPointInfo != null) continue;
            oldDialPeers = (oldEndPointInfo == null ? null : oldEndPointInfo.getData());
            int oldDialPeersSize = (oldDialPeers == null ? 0 : oldDialPeers.size());
            for(int j=0; j < oldDialPeersSize; j++)
                cmds.add(getCommand((DialPeer)oldDialPeers.get(j), Command.OPERATION_TYPE.DELETE, device));            
        }            
        return cmds;
    }
 
    /**
     * Builds one rule with a new tag from the device's rule tag generator. An analog plan uses
     * only the first matching/replacement pair, as sub-rule tag 15. Other plans number their
     * sub-rules 1, 2, 3 and so on, in list order. Each pattern array holds the matching pattern at
     * index 0 and the replacement at index 1.
     */
    private AbstractCommand getRuleCommand(List<String[]> subRulePatternList, 
            boolean isDialPlanAnalog) throws Exception {
        VoiceTranslationRuleTagGenerator ruleTagGen = VoiceTranslationRuleTagGenerator.getInstance(device);        
        String[] subRulePatterns = null;
        VoiceTranslationSubRule subRule = null;
        VoiceTranslationRule rule = new VoiceTranslationRule();
        if (isDialPlanAnalog) {
            subRulePatterns = subRulePatternList.get(0);
            subRule = new VoiceTranslationSubRule();
            subRule.setTag(15);
            subRule.setMatchingPattern(subRulePatterns[0]);
            subRule.setReplacementPattern(subRulePatterns[1]);
            rule.associateSubRules(subRule);
        }
        else {
            for(int j = 0; j < subRulePatternList.size(); j++) {
                subRulePatterns = subRulePatternList.get(j);
                subRule = new VoiceTranslationSubRule();
                subRule.setTag(j+1);
                subRule.setMatchingPattern(subRulePatterns[0]);
                subRule.setReplacementPattern(subRulePatterns[1]);
                rule.associateSubRules(subRule);                    
            }      
        }
        rule.setTag(ruleTagGen.getTag());    
        return getCommand(rule, Command.OPERATION_TYPE.CREATE, device);
    }
    
    /**
     * Names the profile after the description, with spaces turned into underscores and the rule
     * tag appended, capped at 31 characters. A null description becomes "Profile". For example, a
     * 40-character description with tag 5 gives 40+1+1=42, which is over 31, so it is cut to 29
     * characters and the name is 29+1+1=31 long.
     */
    private AbstractCommand getProfileCommand(VoiceTranslationRule calledRule, String dialPlanDescription) throws Exception {
        VoiceTranslationProfile profile = new VoiceTranslationProfile();
        if(calledRule == null) return null;
        profile.associateCalledTranslationRule(calledRule);
        String profileName = dialPlanDescription;
        String randomNumber = "";
        profileName = (profileName == null ? "Profile" : profileName.replaceAll(" ", "_"));
        if((profileName.length() + calledRule.getTag().toString().length() + 1) > 31)
            profileName = profileName.substring(0, (31-calledRule.getTag().toString().length()-1));
        // If the name is taken, a number from 0 to 99 is added as a further suffix. With tag 5 and
        // random 42 the base is cut to 31-1-2-2=26, giving 26+1+1+1+2=31 characters. The suffixed
        // name is not checked again against the device.
        boolean doesProfileExist = DialPlanUtil.doesProfileExist((profileName + "_" + calledRule.getTag()), device);
        if(doesProfileExist) {
            randomNumber = ((int)(Math.random()*100))+"";
            if((profileName.length() + calledRule.getTag().toString().length() + randomNumber.length() + 2) > 31)
                profileName = profileName.substring(0, 
                        (31-calledRule.getTag().toString().length()-randomNumber.length()-2));
        }
        profile.setName(profileName + "_" + calledRule.getTag() + (randomNumber.length() > 0  ? 
                "_" + randomNumber : ""));
        return getCommand(profile, OPERATION_TYPE.CREATE, device);
    }
    
    /**
     * Returns null when a new plan has caller ID off, or when an update changes neither the caller
     * ID flag nor the translation. Otherwise it finds or creates the shared named profile and its
     * calling rule and queues their commands. It then edits that rule: the old plan's caller ID
     * sub-rules are removed and the new plan's are added.
     */
    private List<AbstractCommand> getCallerIDProfileAndRule(IncomingDialPlan newIncomingDialPlan, 
            IncomingDialPlan oldIncomingDialPlan) throws Exception {
        if (
            (oldIncomingDialPlan == null && !newIncomingDialPlan.isCallerIdEnabled()) ||
            (oldIncomingDialPlan != null && newIncomingDialPlan.isCallerIdEnabled() == oldIncomingDialPlan.isCallerIdEnabled() &&
                newIncomingDialPlan.getNumberTranslation().equals(oldIncomingDialPlan.getNumberTranslation()))) return null;
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        VoiceTranslationProfile callerIDProfile = DialPlanUtil.getVoiceTranslationProfile(
                "CALLER_ID_TRANSLATION_PROFILE", device); 
        if(callerIDProfile == null) {
            callerIDProfile = new VoiceTranslationProfile();
            callerIDProfile.setName("CALLER_ID_TRANSLATION_PROFILE");
            // Queued before the rule's command, so the profile exists before the rule is created
            // under it.
            cmds.add(getCommand(callerIDProfile, Command.OPERATION_TYPE.CREATE, device));   
        }            
        VoiceTranslationRule callerIDRule = callerIDProfile.getCallingTranslationRule();
        if(callerIDRule == null) {
            callerIDRule = new VoiceTranslationRule();
            callerIDProfile.associateCallingTranslationRule(callerIDRule);
            cmds.add(getCommand(callerIDRule, OPERATION_TYPE.CREATE, device));
        } 
        else
            cmds.add(getCommand(callerIDRule, OPERATION_TYPE.UPDATE, device));
        // The edits below change the rule object after its command has been queued but before the
        // list is returned for persisting.
        if (oldIncomingDialPlan != null && oldIncomingDialPlan.isCallerIdEnabled())
            deleteCallerIDSubRules(callerIDRule, IncomingDialPlanAssembler.getCallerIDTags(oldIncomingDialPlan));
        if (newIncomingDialPlan.isCallerIdEnabled())
            createCallerIDSubRules(callerIDRule, newIncomingDialPlan);
        return cmds;
    }
    
    /**
     * Builds the reverse translation by swapping the matching and replacement numbers, since the
     * caller ID rule maps numbers back the other way. It always uses the non-analog conversion.
     * All resulting sub-rule patterns are collected and placed on free tags 1 to 14. It returns
     * false, without touching the rule, if the patterns can't be produced.
     */
    private boolean createCallerIDSubRules(VoiceTranslationRule callerIDRule, 
            IncomingDialPlan incomingDialPlan) throws Exception {
        List<DialPeerPatternInfo> patternInfos = getPatternInfos(
                new DialPlanNumberTranslation(
                        incomingDialPlan.getNumberTranslation().getReplacementNumber(), 
                        incomingDialPlan.getNumberTranslation().getMatchingNumber()), false);
        if(patternInfos == null || patternInfos.isEmpty()) return false;
        List<String[]> callerIDPatterns = new ArrayList<String[]>();
        DialPeerPatternInfo patternInfo = null;
        for(int i=0; i < patternInfos.size(); i++) {
            patternInfo = patternInfos.get(i);
            if(patternInfo.getIncomingCalledSubRulePatterns() == null)
                return false;
            callerIDPatterns.addAll(patternInfo.getIncomingCalledSubRulePatterns());
        }
        List<Integer> availableSubRuleTags = getAvailableSubRuleTags(callerIDRule, false);
        // All or nothing: the method throws before adding any sub-rule if the free tags can't hold
        // every pattern.
        if (availableSubRuleTags.size() < callerIDPatterns.size())
            throw new CPException("There are not enough sub rules available under caller ID voice translation rule");
        VoiceTranslationSubRule subRule = null;
        String[] patterns = null;
        for(int i=0; i < callerIDPatterns.size(); i++) { 
            subRule = new VoiceTranslationSubRule();
            subRule.setTag(availableSubRuleTags.get(i));
            patterns = callerIDPatterns.get(i);
            subRule.setMatchingPattern(patterns[0]);
            subRule.setReplacementPattern(patterns[1]);
            callerIDRule.associateSubRules(subRule);
        }
        return true;
    }
      
    /**
     * Removes every sub-rule whose tag is in subRuleTags and returns whether any were removed.
     * Matches are gathered first and removed after the iteration ends, so the rule's set is not
     * changed while it is being iterated. Null or empty input returns false.
     */
    private boolean deleteCallerIDSubRules(VoiceTranslationRule callerIDRule, List<Integer> subRuleTags) {
        if (callerIDRule == null || callerIDRule.getSubRules() == null ||
                subRuleTags == null || subRuleTags.isEmpty()) return false;
        Iterator subRuleIter = callerIDRule.getSubRules().iterator();
        List<VoiceTranslationSubRule> subRulesToDelete = new ArrayList<VoiceTranslationSubRule>();
        VoiceTranslationSubRule subRule = null;
        while(subRuleIter.hasNext()) {
            subRule = (VoiceTranslationSubRule)subRuleIter.next();
            if (subRuleTags.contains(subRule.getTag()))
                subRulesToDelete.add(subRule);
        }
        int i = 0;
        for(i=0; i < subRulesToDelete.size(); i++)
            callerIDRule.dissociateSubRules(subRulesToDelete.get(i));
        // After the loop i equals the number removed, so this is true exactly when at least one
        // sub-rule matched.
        return (i > 0);
    }        

    /**
     * Returns the unused sub-rule tags of the rule in ascending order. Tags run from 1 to 15, one
     * slot each; tag 15 is offered only when includeFifteen is set, since the analog path uses
     * that tag. For example, with tags 1 and 3 in use and includeFifteen false, the result is 2
     * and 4 to 14.
     */
    private static List<Integer> getAvailableSubRuleTags(VoiceTranslationRule rule, boolean includeFifteen)
    throws Exception {
        int[] boundTags = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };            
        Set subRules = rule.getSubRules();
        if (subRules != null) {
            Iterator subRuleIter = subRules.iterator();
            while (subRuleIter.hasNext()) {
                Integer tag = ((VoiceTranslationSubRule)subRuleIter.next()).getTag();
                // A sub-rule without a tag can't be placed in a slot, so the whole lookup fails.
                if (tag == null)
                    throw new Exception("Voice translation sub rule does not have tag value");
                boundTags[tag.intValue() - 1] = 1;
            }
        }
        List<Integer> freeTags = new ArrayList<Integer>();
        for(int i = 1; i <= boundTags.length; i++) {
            if (boundTags[i - 1] == 0 && (i < 15 || (i == 15 && includeFifteen)))
                freeTags.add(Integer.valueOf(i));
        }
        return freeTags;
    }    
  
    /**
     * Returns the first info whose end point has the same OID as endPoint; a null endPoint matches
     * only an info whose end point is null. An endPoint with a null OID never matches. A null or
     * empty list gives null.
     */
    private static DialPlanEndPointInfo getDialPlanEndPointInfo(DialPlanEndPoint endPoint,  
            List<DialPlanEndPointInfo> endPointInfos) {
        if (endPointInfos == null || endPointInfos.size() == 0) return null;
        DialPlanEndPointInfo endPointInfo = null;
        for(int i=0; i < endPointInfos.size(); i++) {
            endPointInfo = endPointInfos.get(i);
            if (endPoint == null && endPointInfo.getEndPoint() == null) return endPointInfo;
            if (endPoint != null && endPointInfo.getEndPoint() != null && endPoint.getOID() != null &&
                    endPoint.getOID().equals(endPointInfo.getEndPoint().getOID()))
                return endPointInfo;
        }
        return null;
    }
    
    private static boolean isAnalogDialPlan(IncomingDialPlan incomingDialPlan) {
        String endPointType = null;
        List<DialPlanEndPointInfo> endPointInfos = incomingDialPlan.getEndPointInfos();
        if (endPointInfos != null && endPointInfos.size() > 0)
                endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(endPointInfos.get(0).getEndPoint());
        return (endPointType == null ? false : DialPlanEndPointUtil.isAnalogDialPlanEndPoint(endPointType));
    }
    
    /**
     * DID is set only when the first end point's type is BRI or PRI; an empty end point list gives
     * false.
     */
    private static boolean isDid(IncomingDialPlan incomingDialPlan) {
        boolean did = false;
        List<DialPlanEndPointInfo> endPointInfos = incomingDialPlan.getEndPointInfos();
        if (endPointInfos != null && endPointInfos.size() > 0) {
            String endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(endPointInfos.get(0).getEndPoint());
            if ("BRI".equals(endPointType) ||
                    "PRI".equals(endPointType))
                did = true;
        }
        return did;
    }
    
    /**
     * Splits the translation twice. First it splits by the dial peer divisor into one piece per
     * dial peer, and each piece becomes a called number pattern. Then, unless the replacement is a
     * no-translation number, each piece is split again by the smaller rule divisor into sub-rule
     * pattern pairs. Any piece that can't be converted throws instead of being skipped.
     */
    private static List<DialPeerPatternInfo> getPatternInfos(DialPlanNumberTranslation numberTranslation, 
            boolean isDialPlanAnalog) throws Exception {
        if (numberTranslation == null)
            throw new Exception("Number translation is null");
        int dialPeerPatternDivident = getDialPeerPatternDivident(numberTranslation);
        List<DialPlanNumberTranslation> dividedDialPeerTranslations = 
            DialPlanNumberTranslationProcessor.divideTranslation(numberTranslation, dialPeerPatternDivident);
        if (dividedDialPeerTranslations == null || dividedDialPeerTranslations.size() == 0)
            throw new Exception("Could not divide translation " + numberTranslation.toString());
        int rulePatternDivident = getVoiceTranslationRulePatternDivident(numberTranslation);
        List<DialPlanNumberTranslation> dividedRuleTranslations = null;            
        List<DialPeerPatternInfo> patternInfos = 
            new ArrayList<DialPeerPatternInfo>(dividedDialPeerTranslations.size());
        DialPeerPatternInfo patternInfo = null;
        String[] rulePatterns = null;            
        for(int i = 0; i < dividedDialPeerTranslations.size(); i++) {
            patternInfo = new DialPeerPatternInfo();
            patternInfo.setDialPeerIncomingCalledNumberPattern(isDialPlanAnalog ?
                    IncomingDialPlanAnalogTrunkDialPeerPatternConversion.getPattern(
                            (dividedDialPeerTranslations.get(i)).getMatchingNumber()) :
                    IncomingDialPlanDialPeerPatternConversion.getPattern(
                            (dividedDialPeerTranslations.get(i)).getMatchingNumber()));
            if (patternInfo.getDialPeerIncomingCalledNumberPattern() == null)
                throw new Exception("Could not generate dial peer pattern for " + 
                        (dividedDialPeerTranslations.get(i)).getMatchingNumber());                        
            // With no translation, the pattern info carries only the dial peer pattern and no
            // sub-rule patterns; getRuleAndProfileCreateCommands relies on this to skip rules and
            // profiles.
            if ((numberTranslation.getReplacementNumber() instanceof DialPlanNoTranslationNumber)) {
                patternInfos.add(patternInfo);
                continue;
            }                
            dividedRuleTranslations = 
                DialPlanNumberTranslationProcessor.divideTranslation(dividedDialPeerTranslations.get(i), rulePatternDivident);
            if (dividedRuleTranslations == null)
                throw new Exception("Could not divide dial peer translation in further sub-rule translations for " + 
                        dividedDialPeerTranslations.get(i));   
            for(int j=0; j < dividedRuleTranslations.size(); j++) {
                rulePatterns = isDialPlanAnalog ?
                        IncomingDialPlanAnalogTrunkRulePatternConversion.getPatterns(dividedRuleTranslations.get(j)) :
                        IncomingDialPlanRulePatternConversion.getPatterns(dividedRuleTranslations.get(j));
                if (rulePatterns == null)
                    throw new Exception("Could not generate sub-rule patterns for " + dividedRuleTranslations.get(j));
                patternInfo.addIncomingCalledSubRulePattern(rulePatterns);
            }
            patternInfos.add(patternInfo);
        }     
        return patternInfos;
    }
        
    /**
     * The dial peer divisor is ten times the rule divisor, unless the rule divisor is already
     * 100000000. For example, a rule divisor of 1000 gives 10000, while 100000000 stays as it is.
     */
    private static int getDialPeerPatternDivident(DialPlanNumberTranslation numberTranslation) {
        int divident = getVoiceTranslationRulePatternDivident(numberTranslation);
        if (divident < 100000000) divident = divident * 10;
        return divident;
    }
    
    /**
     * Returns 100000000 when no digit-wise range mapping is needed: no translation, a pattern or
     * single matching number, or a single replacement. For two ranges it multiplies by ten for
     * each trailing digit the two start numbers share, stopping at 100000000. For example, starts
     * 5551000 and 2000 share the three final zeros and then differ at 1 versus 2, giving 1000.
     * Other combinations return 1, and a null translation or number returns -1.
     */
    private static int getVoiceTranslationRulePatternDivident(DialPlanNumberTranslation numberTranslation) {
        if (numberTranslation == null) return -1;
        DialPlanNumber matchingNumber = numberTranslation.getMatchingNumber();
        DialPlanNumber replacementNumber = numberTranslation.getReplacementNumber();
        if (matchingNumber == null || replacementNumber == null) return -1;
        int divident = 1;
        if (
            (replacementNumber instanceof DialPlanNoTranslationNumber) ||
            (matchingNumber instanceof DialPlanPatternNumber) ||
            (matchingNumber instanceof DialPlanSingleNumber) ||
            (replacementNumber instanceof DialPlanSingleNumber)
           )
            divident = 100000000;
        else if (matchingNumber instanceof DialPlanRangeNumber && 
                replacementNumber instanceof DialPlanRangeNumber) {
            String startMatchingNumber = ((DialPlanRangeNumber)matchingNumber).getStartNumber();
            String startReplacementNumber = ((DialPlanRangeNumber)replacementNumber).getStartNumber();
            // Compares from the last character of each start number backwards, stopping at the
            // shorter one's first digit.
            for(int i = startMatchingNumber.length() - 1, j = startReplacementNumber.length() - 1; i >= 0 && j >= 0; i--, j--) {
                if (startMatchingNumber.charAt(i) != startReplacementNumber.charAt(j)) break;
                divident = divident * 10;
                if (divident == 100000000) break;
            }
        }
        return divident;
    }
    
    /**
     * Wraps a resource in a command with the given operation and returns null when the resource or
     * device is null. The device is set only when the resource has none, so a resource already
     * bound to a device keeps it.
     */
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device) 
            throws Exception {
        if (mrInstance == null || device == null) return null;
        if (mrInstance.getDevice() == null)
            mrInstance.setDevice(device);
        Command cmd = new Command();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);        
        return cmd;
    }
}
