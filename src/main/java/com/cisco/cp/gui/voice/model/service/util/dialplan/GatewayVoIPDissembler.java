/*
 * Turns VoIP dial plan models into lists of create, update and delete commands for the dial peers
 * of one network entity. A plan's matching number is divided into translations, and each
 * translation becomes one destination pattern. For each session target, one dial peer is produced
 * per pattern: the target's existing peers are reused in order as updates, new peers with fresh
 * tags are created for the remaining patterns, and extra existing peers are deleted. Stored plans
 * are read through GatewayVoIPAssembler, and dial peers are looked up by OID through DialPlanUtil.
 * Public methods log any failure that is not a CPException and rethrow it wrapped in one.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPeerPatternInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationProcessor;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.GatewayVoIPDialPeerPatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GatewayVoIPDissembler
{
	private static CPLogger LOGGER = new CPLogger(GatewayVoIPDissembler.class.getName());
	
	/**
	 * Entity that every generated command targets; it is handed to the tag generator and the
	 * assembler, and attached to resources that have no device yet.
	 */
	private CPNetworkEntity device = null;
	
	public GatewayVoIPDissembler(CPNetworkEntity dev)
	{
		device = dev;
	}

	/**
	 * Get commands to create a VoIP dial plan capability.
	 * @param gatewayVoIP the VoIP dial plan to create
	 * @return a list of commands to create gateway VoIP.
	 * @throws CPException
	 */
	public List<AbstractCommand> createVoIPDialPlan(VoIPDialPlan gatewayVoIP)
		throws CPException
	{
		LOGGER.trace("GatewayVoIPDissembler.createVoIPDialPlan:->");
        try {
        	// A null plan raises a plain Exception, which the handler below logs and rethrows
        	// wrapped in a CPException.
        	if( gatewayVoIP==null ) {
        		throw new Exception("Invalid arguments to create gateway VoIP");
        	}
 
        	List<DialPeerPatternInfo> patternInfos = getPatternInfos(gatewayVoIP.getMatchingNumber());
        	if( patternInfos==null || patternInfos.size()==0 ) {
        		throw new Exception("Unable to generate dial peer patterns.");
        	}
        	
        	// With no old plan the peer map is empty, so every command is a CREATE and nothing is
        	// updated or deleted.
        	return getDialPeerCommands(gatewayVoIP, patternInfos, null);
        } catch( CPException e ) {
        	// CPException is rethrown unchanged so it is not wrapped a second time by the generic
        	// handler.
        	throw e;
        } catch( Exception e ) {
        	LOGGER.error(e.getMessage(), e);
        	throw new CPException("Unable to create gateway VoIP.", e);
        } finally {
        	LOGGER.trace("GatewayVoIPDissembler.createVoIPDialPlan:<-");
        }
	}
	
	/**
	 * Get commands to update VoIP dial plans based on gateway settings change.
	 * @param newSessionTargets the new session targets
	 * @param newProtocol the new session protocol, or null to keep the old one
	 * @return a list of commands to update gateway VoIPs.
	 * @throws CPException
	 */
	public List<AbstractCommand> updateVoIPDialPlansOnGatewaySettingsChange(List<String> newSessionTargets,
																     String newProtocol)
		throws CPException
	{
		LOGGER.trace("GatewayVoIPDissembler.updateVoIPDialPlansOnGatewaySettingsChange:->");
        try {
        	List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
        	
        	GatewayVoIPAssembler assembler = new GatewayVoIPAssembler(device);
        	// Reads every VoIP dial plan currently on the device; when there are none, an empty
        	// list is returned rather than null.
        	List<VoIPDialPlan> voipDialPlans = assembler.getVoIPDialPlans();
        	if( voipDialPlans==null || voipDialPlans.size()==0 ) {
        		return commands;
        	}
        	
        	List<AbstractCommand> tempCommands = null;
        	VoIPDialPlan oldVoIPDialPlan = null;
        	List<DialPeerPatternInfo> newPatternInfos = null;
    		for( int i=0; i < voipDialPlans.size(); i++ ) {
    			oldVoIPDialPlan = voipDialPlans.get(i);
            	// Patterns are recomputed from each stored plan's matching number; a plan with a
            	// null matching number throws and aborts the whole update.
            	newPatternInfos = getPatternInfos(oldVoIPDialPlan.getMatchingNumber());
    			// Only the targets and protocol change; description, codec, VAD and preference
    			// come from the stored plan. Plans whose session target type is not 1 yield null
    			// and add no commands.
    			tempCommands = getDialPeerCommands(newSessionTargets, newProtocol, newPatternInfos,
    											   oldVoIPDialPlan);
    			if( tempCommands!=null ) {
    				commands.addAll(tempCommands);
    			}
    		}
        	
        	return commands;
        } catch( CPException e ) { 
        	throw e;
        } catch( Exception e ) {
        	LOGGER.error(e.getMessage(), e);
        	throw new CPException("Unable to update gateway VoIPs.", e);
        } finally {
        	LOGGER.trace("GatewayVoIPDissembler.updateVoIPDialPlansOnGatewaySettingsChange:<-");
        }
	}

	/**
	 * Get commands to update a VoIP dial plan capability.
	 * @param newVoIPDialPlan the updated VoIP dial plan
	 * @param oldDialPeerOids the OIDs of the dial peers of the existing VoIP dial plan
	 * @return a list of commands to update gateway VoIP, or null if nothing changed
	 * @throws CPException
	 */
	public List<AbstractCommand> updateVoIPDialPlan(VoIPDialPlan newVoIPDialPlan,
			  							     List<Integer> oldDialPeerOids)
		throws CPException
	{
		LOGGER.trace("GatewayVoIPDissembler.updateVoIPDialPlan:->");
        try {
          	if( newVoIPDialPlan==null ) {
        		throw new Exception("Invalid arguments to update gateway VoIP");
        	}
          
          	GatewayVoIPAssembler assembler = new GatewayVoIPAssembler(device);
        	// The given OIDs must resolve to exactly one stored plan; zero or several plans fail
        	// the update.
        	List<VoIPDialPlan> voipDialPlans = assembler.getVoIPDialPlans(
        														DialPlanUtil.getDialPeers(oldDialPeerOids));
        	if( voipDialPlans==null || voipDialPlans.size()!=1 ) {
        		throw new Exception("Unable to get gateway VoIP from "+oldDialPeerOids);
        	}
        	
        	VoIPDialPlan oldVoIPDialPlan = voipDialPlans.get(0);
        	// Returns null, not an empty list, when nothing changed, so callers must check for
        	// null.
        	if( newVoIPDialPlan.equals(oldVoIPDialPlan) ) {
        		return null;
        	}
        	
        	List<DialPeerPatternInfo> newPatternInfos = getPatternInfos(newVoIPDialPlan.getMatchingNumber());
        	if( newPatternInfos==null || newPatternInfos.size()==0 ) {
        		throw new Exception("Unable to generate dial peer patterns.");
        	}
        	
        	return getDialPeerCommands(newVoIPDialPlan, newPatternInfos, oldVoIPDialPlan);
        } catch( CPException e ) {
        	throw e;
        } catch( Exception e ) {
        	LOGGER.error(e.getMessage(), e);
        	throw new CPException("Unable to update gateway VoIP.", e);
        } finally {
        	LOGGER.trace("GatewayVoIPDissembler.updateVoIPDialPlan:<-");
        }
	}
	
	/**
	 * Get commands to delete as many gateway VoIPs as possible based on the dial peers to which
	 * they are mapped to.
	 * @param dialPeerOIDs the list of dial peer OIDs
	 * @return a list of commands to delete gateway VoIPs.
	 * @throws CPException
	 */
	public List<AbstractCommand> deleteVoIPDialPlans(List<Integer> dialPeerOIDs)
		throws CPException
	{
		LOGGER.trace("GatewayVoIPDissembler.deleteVoIPDialPlans:->");
		// A null or empty OID list returns null before the try block, so the exit trace is not
		// logged in that case.
		if( dialPeerOIDs==null || dialPeerOIDs.size()==0 ) {
			return null;
		}
		
        try {
        	List<DialPeer> dialPeers = DialPlanUtil.getDialPeers(dialPeerOIDs);
        	if( dialPeers==null || dialPeers.size()==0 ) {
        		throw new Exception("Unable to get dial peers with OIDS "+dialPeerOIDs);
        	}

        	List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        	DialPeer dialPeer = null;
        	List<Integer> oids = new ArrayList<Integer>();
        	for( int i=0; i < dialPeers.size(); i++ ) {
        		dialPeer = dialPeers.get(i);
        		// Deduplicates by OID so a peer listed twice gets one DELETE; for example, lookup
        		// results with OIDs 5, 7, 5 produce two commands.
        		if( !oids.contains(dialPeer.getOID()) ) {
        			cmds.add(getCommand(dialPeer, Command.OPERATION_TYPE.DELETE,
        							    device));
        			oids.add(dialPeer.getOID());
        		}
        	}

        	return cmds;
		} catch( CPException e ) {
			throw e;
		} catch( Exception e ) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to delete gateway VoIPs.", e);
		} finally {
			LOGGER.trace("GatewayVoIPDissembler.deleteVoIPDialPlans:<-");
		}
	}
	
	/**
	 * Rebuilds a stored plan's dial peers for a new list of session targets. When newProtocol is
	 * null the old protocol and DTMF are kept; otherwise DTMF is derived from newProtocol. A null
	 * target list skips the main loop, and every old peer is then deleted in the final pass.
	 */
	private List<AbstractCommand> getDialPeerCommands(List<String> newSessionTargets,
										       		  String newProtocol,
										       		  List<DialPeerPatternInfo> newPatternInfos,
										       		  VoIPDialPlan oldVoIPDialPlan)
		throws Exception
	{
		// only VoIP session targets (type 1) are handled here
		if( oldVoIPDialPlan.getSessionTargetType()!=1 ) {
			return null;
		}
		DialPeerTagGenerator dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
		
    	List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
    	Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
    	
    	String newSessionTarget = null;
    	DialPeer newDialPeer = null;

    	// Groups the old peers by session target so that each new target can be matched
    	// positionally against the new patterns.
    	Map<String, List<DialPeer>> oldSessionTargetDialPeerMap =
    										(oldVoIPDialPlan==null ?
    										 null : mapDialPeers(oldVoIPDialPlan.getData()));
    	if( oldSessionTargetDialPeerMap==null ) {
    		oldSessionTargetDialPeerMap = new HashMap<String, List<DialPeer>>();
    	}
    	List<DialPeer> oldSessionTargetDialPeers = null;
    	int oldSessionTargetDialPeerSize = -1;
    	Integer preference = oldVoIPDialPlan.getPreference();
    	Integer origPreference = preference;
    	
		for( int i=0; newSessionTargets!=null && i < newSessionTargets.size(); i++ ) {
			newSessionTarget = newSessionTargets.get(i);
			
			oldSessionTargetDialPeers = oldSessionTargetDialPeerMap.get(newSessionTarget);
			oldSessionTargetDialPeerSize = (oldSessionTargetDialPeers==null ?
											0 : oldSessionTargetDialPeers.size());
			// Preference rises by one per target and is capped at 10: a base of 8 with three
			// targets gives 8, 9, 10, and a base of 9 gives 9, 10, 10. A null preference stays
			// null for all targets.
			if( preference!=null ) {
				preference = origPreference+i;
				if( preference!=null && preference>10 ) {
					preference = 10;
				}
			}

			int j=0;
			// The first oldSize patterns reuse existing peers as updates and the rest create new
			// peers; for example, three patterns with one old peer give one UPDATE and two
			// CREATEs.
			for( ; j < newPatternInfos.size(); j++ ) {
				if( j<oldSessionTargetDialPeerSize ) {
					newDialPeer = oldSessionTargetDialPeers.get(j);
					cmdOp = Command.OPERATION_TYPE.UPDATE;
				} else {
					newDialPeer = new DialPeer();
					// Only new peers receive a generated tag, type 2 and a session target, so
					// reused peers keep their tag and target.
					newDialPeer.setTag(dialPeerTagGen.getTag());
					// VoIP dial peer
					newDialPeer.setType(2);
	    			newDialPeer.setSessionTarget(DialPlanUtil.getSessionTargetWithIPV4OrDNS(newSessionTarget));
	    			cmdOp = Command.OPERATION_TYPE.CREATE;
				}
    			newDialPeer.setDestinationPattern(newPatternInfos.get(j).getDialPeerDestinationPattern());
    			newDialPeer.setDescription(oldVoIPDialPlan.getDescription());
    			newDialPeer.setPreference(preference);
    			newDialPeer.setSessionProtocol(newProtocol==null ?
    										   oldVoIPDialPlan.getProtocol() : newProtocol);
    			newDialPeer.setDtmfRelayType(newProtocol==null ?
    						  				 oldVoIPDialPlan.getDtmf() :
    								  		 DialPlanUtil.getDialPeerDTMF(newProtocol));
    			newDialPeer.setCodecType(oldVoIPDialPlan.getCodec());
    			if( oldVoIPDialPlan.getVoiceClassCodec()==null ) {
    				newDialPeer.dissociateVoiceClassCodec();
    			} else {
    				newDialPeer.associateVoiceClassCodec(oldVoIPDialPlan.getVoiceClassCodec());
    			}
    			newDialPeer.setVad(oldVoIPDialPlan.isVad());

    			cmds.add(getCommand(newDialPeer, cmdOp,
								    device));
			}

			// j continues from the pattern count, so old peers beyond it are deleted; for example,
			// three patterns with five old peers give three UPDATEs and two DELETEs.
			for( ; j < oldSessionTargetDialPeerSize; j++ ) {
    			cmds.add(getCommand(oldSessionTargetDialPeers.get(j), Command.OPERATION_TYPE.DELETE,
					   				device));
			}
		}
		
		// Targets that no longer appear in the new list have all their peers deleted. These
		// commands come after the per-target ones, in HashMap iteration order.
		if( oldSessionTargetDialPeerMap!=null && oldSessionTargetDialPeerMap.size()>0 ) {
	  		Iterator<Map.Entry<String, List<DialPeer>>> oldSessionTargetDialPeerIter =
	  			oldSessionTargetDialPeerMap.entrySet().iterator();
	  		Map.Entry<String, List<DialPeer>> oldSessionTargetDialPeerEntry = null;
	  		while( oldSessionTargetDialPeerIter.hasNext() ) {
	  			oldSessionTargetDialPeerEntry = oldSessionTargetDialPeerIter.next();
	  			if( newSessionTargets==null || !newSessionTargets.contains(oldSessionTargetDialPeerEntry.getKey()) ) {
	  				oldSessionTargetDialPeers = oldSessionTargetDialPeerEntry.getValue();
	  				for( int i=0; oldSessionTargetDialPeers!=null && i < oldSessionTargetDialPeers.size(); i++ ) {
	  	    			cmds.add(getCommand(oldSessionTargetDialPeers.get(i), Command.OPERATION_TYPE.DELETE,
									   		device));
	  				}
	  			}
	  		}
		}
    	
    	return cmds;
	}

	/**
	 * Applies the same reuse, create and delete scheme, but takes every setting from the new plan
	 * and derives the targets from it through DialPlanUtil. A null old plan makes every command a
	 * CREATE.
	 */
	private List<AbstractCommand> getDialPeerCommands(VoIPDialPlan newVoIPDialPlan,
												      List<DialPeerPatternInfo> newPatternInfos,
												      VoIPDialPlan oldVoIPDialPlan)
		throws Exception
	{
		DialPeerTagGenerator dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
		
    	List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
    	Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
    	
    	// Unlike the other overload, this target list is used without a null check, in both the
    	// main loop and the deletion pass.
    	List<String> newSessionTargets = DialPlanUtil.getVoIPSessionTargets(newVoIPDialPlan, device);
    	
    	String newSessionTarget = null;
    	DialPeer newDialPeer = null;

    	Map<String, List<DialPeer>> oldSessionTargetDialPeerMap =
    										(oldVoIPDialPlan==null ?
    										 null : mapDialPeers(oldVoIPDialPlan.getData()));
    	if( oldSessionTargetDialPeerMap==null ) {
    		oldSessionTargetDialPeerMap = new HashMap<String, List<DialPeer>>();
    	}
    	List<DialPeer> oldSessionTargetDialPeers = null;
    	int oldSessionTargetDialPeerSize = -1;
    	// Preference comes from the new plan and uses the same per-target increment capped at 10.
    	Integer preference = newVoIPDialPlan.getPreference();
    	Integer origPreference = preference;
    	
		for( int i=0; i < newSessionTargets.size(); i++ ) {
			newSessionTarget = newSessionTargets.get(i);
			
			oldSessionTargetDialPeers = oldSessionTargetDialPeerMap.get(newSessionTarget);
			oldSessionTargetDialPeerSize = (oldSessionTargetDialPeers==null ?
											0 : oldSessionTargetDialPeers.size());
			if( preference!=null ) {
				preference = origPreference+i;
				if( preference!=null && preference>10 ) {
					preference = 10;
				}
			}

			int j=0;
			for( ; j < newPatternInfos.size(); j++ ) {
				if( j<oldSessionTargetDialPeerSize ) {
					newDialPeer = oldSessionTargetDialPeers.get(j);
					cmdOp = Command.OPERATION_TYPE.UPDATE;
				} else {
					newDialPeer = new DialPeer();
					newDialPeer.setTag(dialPeerTagGen.getTag());
					// VoIP dial peer
					newDialPeer.setType(2);
	    			newDialPeer.setSessionTarget(DialPlanUtil.getSessionTargetWithIPV4OrDNS(newSessionTarget));
	    			cmdOp = Command.OPERATION_TYPE.CREATE;
				}
    			newDialPeer.setDestinationPattern(newPatternInfos.get(j).getDialPeerDestinationPattern());
    			newDialPeer.setDescription(newVoIPDialPlan.getDescription());
    			newDialPeer.setPreference(preference);
    			newDialPeer.setSessionProtocol(newVoIPDialPlan.getProtocol());
    			// DTMF is derived from the whole new plan rather than from the protocol string
    			// alone.
    			newDialPeer.setDtmfRelayType(DialPlanUtil.getDialPeerDTMF(newVoIPDialPlan));
    			newDialPeer.setCodecType(newVoIPDialPlan.getCodec());
    			if( newVoIPDialPlan.getVoiceClassCodec()==null ) {
    				newDialPeer.dissociateVoiceClassCodec();
    			} else {
    				newDialPeer.associateVoiceClassCodec(newVoIPDialPlan.getVoiceClassCodec());
    			}
    			newDialPeer.setVad(newVoIPDialPlan.isVad());

    			cmds.add(getCommand(newDialPeer, cmdOp,
								    device));
			}

			for( ; j < oldSessionTargetDialPeerSize; j++ ) {
    			cmds.add(getCommand(oldSessionTargetDialPeers.get(j), Command.OPERATION_TYPE.DELETE,
					   				device));
			}
		}
		
		if( oldSessionTargetDialPeerMap!=null && oldSessionTargetDialPeerMap.size()>0 ) {
	  		Iterator<Map.Entry<String, List<DialPeer>>> oldSessionTargetDialPeerIter =
	  			oldSessionTargetDialPeerMap.entrySet().iterator();
	  		Map.Entry<String, List<DialPeer>> oldSessionTargetDialPeerEntry = null;
	  		while( oldSessionTargetDialPeerIter.hasNext() ) {
	  			oldSessionTargetDialPeerEntry = oldSessionTargetDialPeerIter.next();
	  			if( !newSessionTargets.contains(oldSessionTargetDialPeerEntry.getKey()) ) {
	  				oldSessionTargetDialPeers = oldSessionTargetDialPeerEntry.getValue();
	  				for( int i=0; oldSessionTargetDialPeers!=null && i < oldSessionTargetDialPeers.size(); i++ ) {
	  	    			cmds.add(getCommand(oldSessionTargetDialPeers.get(i), Command.OPERATION_TYPE.DELETE,
									   		device));
	  				}
	  			}
	  		}
		}
    	
    	return cmds;
	}
	
	/**
	 * Peers whose VoIP session target resolves to null are left out of the map, so the callers
	 * never update or delete them. Input order is kept within each list, and that order decides
	 * which old peer is paired with which pattern.
	 */
	private static Map<String, List<DialPeer>> mapDialPeers(List<Object> dialPeers)
	{
		Map<String, List<DialPeer>> dialPeerMap = new HashMap<String, List<DialPeer>>();
		if( dialPeers==null || dialPeers.size()==0 ) {
			return dialPeerMap;
		}
		
		List<DialPeer> sessionTargetDialPeerList = null;
		DialPeer dialPeer = null;
		String sessionTarget = null;
		for( int i=0; i < dialPeers.size(); i++ ) {
			// Every element is cast to DialPeer; any other type throws ClassCastException.
			dialPeer = (DialPeer) dialPeers.get(i);
			sessionTarget = DialPlanUtil.getVoIPSessionTarget(dialPeer);
			if( sessionTarget!=null ) {
				sessionTargetDialPeerList = dialPeerMap.get(sessionTarget);
				if( sessionTargetDialPeerList==null ) {
					sessionTargetDialPeerList = new ArrayList<DialPeer>();
					dialPeerMap.put(sessionTarget, sessionTargetDialPeerList);
				}
				sessionTargetDialPeerList.add(dialPeer);
			}
		}
		
		return dialPeerMap;
	}
	
	/**
	 * Wraps the matching number in a translation with no replacement number, divides it, and
	 * converts each part into one destination pattern. The result is never empty, because a null
	 * number, an empty division or any null pattern throws. The number of patterns equals the
	 * number of divided translations.
	 */
	private static List<DialPeerPatternInfo> getPatternInfos(DialPlanNumber matchingNumber)
		throws Exception
	{
    	if( matchingNumber==null ) {
    		throw new Exception("Matching number is null");
    	}
    	
    	List<DialPlanNumberTranslation> dividedDialPeerTranslations =
    		DialPlanNumberTranslationProcessor.divideTranslation(new DialPlanNumberTranslation(matchingNumber,
    																			  			   new DialPlanNoTranslationNumber()));
		if( dividedDialPeerTranslations==null || dividedDialPeerTranslations.size()==0 ) {
			throw new Exception("Could not divide translation with matching number "+matchingNumber.toString());
		}

		List<DialPeerPatternInfo> patternInfos = new ArrayList<DialPeerPatternInfo>(dividedDialPeerTranslations.size());
		DialPeerPatternInfo patternInfo = null;
		for( int i=0; i < dividedDialPeerTranslations.size(); i++ ) {
			patternInfo = new DialPeerPatternInfo();
			patternInfo.setDialPeerDestinationPattern(
					GatewayVoIPDialPeerPatternConversion.getPattern(dividedDialPeerTranslations.get(i).getMatchingNumber()));
			if( patternInfo.getDialPeerDestinationPattern()==null ) {
				throw new Exception("Could not generate dial peer pattern for "+
										dividedDialPeerTranslations.get(i).getMatchingNumber());
			}
			patternInfos.add(patternInfo);
		}
		
		return patternInfos;
	}

	private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type,
									  CPNetworkEntity device)
		throws Exception
	{
		// Returns null when the resource or the device is null; the callers in this class add the
		// result to their lists without checking it.
		if( mrInstance==null || device==null ) {
			return null;
		}
		
		// An existing device on the resource is kept; the given device is set only when none is
		// attached.
		if( mrInstance.getDevice()==null ) {
			mrInstance.setDevice(device);
		}
		
		Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);
		
		return cmd;
	}
}
