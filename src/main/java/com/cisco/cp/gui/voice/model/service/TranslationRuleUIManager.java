/*
 * Converts voice translation rules between UI beans and VoiceTranslationRule datamodel objects,
 * and turns create, update and delete requests into Command arrays for the ServiceAccessInterface.
 * Each request is either previewed or persisted. create and update build the datamodel through
 * assembleDatamodelBean and attach the current device before sending one command; the delete paths
 * first look each rule up by OID. assembleVTRSummary and assembleVTRule work the other way: they
 * hide sub-rules that carry a reject pattern from the UI and count them instead.
 * assembleDatamodelBean keeps those hidden sub-rules on the datamodel during an update and never
 * reuses their tags.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.TranslationRuleUIBean;
import com.cisco.cp.gui.voice.view.beans.TranslationSubRuleUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TranslationRuleUIManager {
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.TranslationRuleUIManager");
	
	/**
	 * Zero-length array passed to List.toArray so the result is typed Command[]; toArray allocates
	 * a correctly sized array whenever the list is non-empty.
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[0];


	/**
	 * Creates a VoiceTranslationRule from the UI bean, or previews its creation.
	 */
	public Object create(TranslationRuleUIBean uiBean, boolean isPreview) throws CPException {
	    cpLogger.debug("inside create.");
	    
	    PreviewResult result = null;

		// A null bean is rejected before any SAL or device lookup, so nothing is sent for it.
		if (uiBean == null) {
	    	cpLogger.debug("TranslationRuleUIManager.create: TranslationSubRuleUIBean cannot be null.");
	    	throw UISALUtil.getGenericUIException( null );	   		
	        }

	    ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        CPNetworkEntity device = UIUtils.getDevice();
        
        
        //load obj
		VoiceTranslationRule voiceTranslationRule = assembleDatamodelBean(uiBean, null);
		// The device must be set before the command is built so that the new rule belongs to the
		// currently selected device.
		voiceTranslationRule.setDevice(device);

        Command cmdVtr = new Command();
        Command command[] = null;
        
        command = new Command[1];
        
        cmdVtr.setManagedResource(voiceTranslationRule);
        cmdVtr.setOperationType(Command.OPERATION_TYPE.CREATE);
        command[0] = cmdVtr;
        
        // Only one of preview or persist runs; a preview sends nothing to the device and just
        // returns the PreviewResult.
        if(isPreview) {
            result = serviceInterface.preview(command);
        } else {
            serviceInterface.persist(command);
        }
        
        if(isPreview) {
            return result;
        }
       	// After a persist, the caller gets back the same uiBean, refilled from the datamodel
       	// object by assembleVTRule, rather than the persist result.
       	return assembleVTRule(voiceTranslationRule,  uiBean);
	}

	
	/**
	 * 
	 * @param oid
	 */
	public boolean delete(int oid)
		throws CPException {
		
		// The persist result is discarded and true is reported; a failure reaches the caller only
		// as a CPException.
		delete(oid, false);
		return true;
    }
    
    /**
     * 
     * @param oid
     * @param isPreview
     * @throws CPException
     */
    public Object delete(int oid, boolean isPreview)
        throws CPException {
        
        cpLogger.debug("inside delete.");
	    ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
	    VoiceTranslationRule voiceTranslationRule = (VoiceTranslationRule)serviceInterface.findByIDandType(oid,VoiceTranslationRule.class.getName());
	    
	    // An unknown OID raises the generic UI exception instead of sending a delete for nothing.
	    if(voiceTranslationRule == null) {
	    	cpLogger.debug("TranslationRuleUIManager.delete: No such VoiceTranslationRule exists.");
	    	throw UISALUtil.getGenericUIException( null );	
	    }

        // The device is set again on the loaded rule, as in create and update, before it becomes
        // the command's resource.
        voiceTranslationRule.setDevice(UIUtils.getDevice());
        Command cmdVTR = new Command();
        //load obj
        cmdVTR.setManagedResource(voiceTranslationRule);
        cmdVTR.setOperationType(Command.OPERATION_TYPE.DELETE);
        
        if(isPreview) {
            return serviceInterface.preview(new Command[]{cmdVTR});
        }
        return serviceInterface.persist(new Command[]{cmdVTR});
    
	}
	
	
	/**
	 * @param itemList
	 * @param isPreview
	 * @throws Exception
	 */
	public Object deleteItems(List itemList, boolean isPreview) throws Exception {
		// A null list returns Boolean false, while an empty list falls through and returns null,
		// so callers see two different non-results.
		if(itemList == null) {
			return false;
		}
		
		cpLogger.debug("inside deleteItems.");
		
		Iterator itemIter;
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		TranslationRuleUIBean uiBean;
		
		
		VoiceTranslationRule voiceTranslationRule;
		
		if(!itemList.isEmpty()) {
			// One DELETE command is built per bean, looked up by its OID, and all of them go in a
			// single preview or persist call.
			List<Command> commands = new ArrayList<Command>();
			for (itemIter = itemList.iterator(); itemIter.hasNext();) {
				uiBean = (TranslationRuleUIBean) itemIter.next();
				voiceTranslationRule = (VoiceTranslationRule)serviceInterface.findByIDandType(uiBean.getOid(),VoiceTranslationRule.class.getName());
			
				Command cmdVTR = new Command();
				cmdVTR.setManagedResource(voiceTranslationRule);
				cmdVTR.setOperationType(Command.OPERATION_TYPE.DELETE);
				commands.add(cmdVTR);
			}
			
			if(isPreview) {
				return serviceInterface.preview(commands.toArray(EMPTY_COMMANDS));
			}
			return serviceInterface.persist(commands.toArray(EMPTY_COMMANDS));
		}
		return null;
	}

	
	
	
	
	
	/**
	 * Updates the VoiceTranslationRule matching the UI bean.
	 */
	public boolean update(TranslationRuleUIBean uiBean) throws CPException {
		// As with delete(int), the result is dropped and true is returned; errors surface only as
		// CPException.
		update(uiBean, false);
		return true;
	}

	/**
	 * @param uiBean
	 * @throws CPException
	 */
	public Object update(TranslationRuleUIBean uiBean, boolean isPreview) throws CPException {
		 cpLogger.debug("inside update.");
	    if (uiBean == null) {
	    	cpLogger.debug("TranslationRuleUIManager.update: TranslationRuleUIBean cannot be null.");
	    	throw UISALUtil.getGenericUIException( null );
	    }

	    ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
	    // The stored rule is loaded so that assembleDatamodelBean edits that existing object in
	    // place rather than building a fresh one.
	    VoiceTranslationRule voiceTranslationRule = (VoiceTranslationRule)serviceInterface.findByIDandType(uiBean.getOid(),VoiceTranslationRule.class.getName());

	    if(voiceTranslationRule == null) {
	    	cpLogger.debug("TranslationRuleUIManager.update: No voiceTranslationRule exists corresponding to the oid: " + uiBean.getOid());
	    	throw UISALUtil.getGenericUIException( null );
	    }
	    
	    CPNetworkEntity device = UIUtils.getDevice();

	    Command cmdVTR = new Command();
	    Command command[] = null;
        
        command = new Command[1];
	    
	    //assemble datamodel bean
		voiceTranslationRule = assembleDatamodelBean(uiBean, voiceTranslationRule);
		voiceTranslationRule.setDevice(device);

	    cmdVTR.setManagedResource(voiceTranslationRule);
	    cmdVTR.setOperationType(Command.OPERATION_TYPE.UPDATE);
	    command[0] = cmdVTR;
	    
	    if(isPreview) {
	        return serviceInterface.preview(command);
	    }
	    return serviceInterface.persist(command);
	}
	
	
	
    /**
     * @param uiBean
     * @return VoiceTranslationRule datamodel bean
     */
    public VoiceTranslationRule assembleDatamodelBean(TranslationRuleUIBean uiBean, VoiceTranslationRule datamodelBean) {
        TranslationSubRuleUIBean subUIBean;
        VoiceTranslationSubRule voiceTranslationSubRule;
        // Tags for rebuilt sub-rules are numbered upward from 1, stepping over any tag held by a
        // kept reject-pattern sub-rule.
        int tagId = 1; //sub-rule tags start from 1
        
        if(null == datamodelBean) {
        	datamodelBean = new VoiceTranslationRule();
        }
        
        //identifies the rules having a reject pattern - these rules should be skipped
        List<Integer> skippedRulesTagID = new ArrayList<Integer>();
        // The first loop snapshots every current sub-rule into this list. The second loop
        // dissociates from the snapshot, so the live set is not changed while it is being
        // iterated.
        List<VoiceTranslationSubRule> allSubRules = new ArrayList<VoiceTranslationSubRule>();
        //remove the existing subRules
        if (datamodelBean.getSubRules() != null) {
            
        	//tags of all sub-rules with reject-pattern != null are stored in skippedRulesTagID list.
        	for(Iterator itr1 = datamodelBean.getSubRules().iterator(); itr1.hasNext();) {
                VoiceTranslationSubRule voiceTranslationSubRule1 = (VoiceTranslationSubRule) itr1.next(); 
              	// Sub-rules with a reject pattern are neither shown in the UI nor dissociated, so
              	// the update preserves them; their tags are recorded here so no new sub-rule
              	// reuses them.
              	if(voiceTranslationSubRule1.getRejectPattern() != null){
              		skippedRulesTagID.add(voiceTranslationSubRule1.getTag());
              	}
              	allSubRules.add(voiceTranslationSubRule1);
            }

        	for(Iterator itr2 = allSubRules.iterator(); itr2.hasNext();) {
                VoiceTranslationSubRule voiceTranslationSubRule1 = (VoiceTranslationSubRule) itr2.next(); 
              	if(voiceTranslationSubRule1.getRejectPattern() != null){
              		continue;
              	}
              	// Only sub-rules without a reject pattern are removed; the UI bean's list then
              	// replaces them completely.
              	datamodelBean.dissociateSubRules(voiceTranslationSubRule1);
            }
        }
        
        //iterate over the uiBean and add the voiceTranslationSubRules to it
        for (Iterator itr = uiBean.getSubRules().iterator(); itr.hasNext();) {
            subUIBean = (TranslationSubRuleUIBean) itr.next();
            voiceTranslationSubRule = new VoiceTranslationSubRule();

        	//skip tags already used by skipped rules
            while (skippedRulesTagID.contains(tagId)) {
            	tagId++;
            	if(!skippedRulesTagID.contains(tagId)) {
            		break;
            	}
            }
            
            // The post-increment makes the next UI sub-rule start checking from the tag after this
            // one.
            voiceTranslationSubRule.setTag(tagId++);
            voiceTranslationSubRule.setMatchingPattern(subUIBean.getMatchPattern());
            voiceTranslationSubRule.setReplacementPattern(subUIBean.getReplacePattern());
        	
            datamodelBean.associateSubRules(voiceTranslationSubRule);
        }
        
        // The rule's own tag comes straight from the UI bean, both on create and on update.
        datamodelBean.setTag(uiBean.getTag());
        
        return datamodelBean;
    }

	
	
	/**
	 * @param vtRulesBean - list of VTRs - summary
	 * @param vtRules - list of VTRs fetched from the cpe.
	 */
	public void assembleVTRSummary(List<TranslationRuleUIBean> vtRulesBean, List vtRules) {
		VoiceTranslationRule vtRule = null;
		VoiceTranslationSubRule vtSubRule = null; 
		
		//if vtRules are null then return 
		if (vtRules != null) {
			for (Iterator iter = vtRules.iterator(); iter.hasNext();) {
				vtRule = (VoiceTranslationRule) iter.next();

				// Null entries in the fetched list are skipped rather than turned into empty
				// beans.
				if (vtRule == null) {
					continue;
				}

				int totalSkippedSubRules = 0;

				TranslationRuleUIBean uiBean = new TranslationRuleUIBean();
				uiBean.setOid(vtRule.getOID());
				uiBean.setTag(vtRule.getTag());
				
				Set subRules = vtRule.getSubRules();
				
				// When a rule has no sub-rules, the bean's sub-rule list and skipped count are
				// left unset. The bean is still added to the summary.
				if(subRules != null && subRules.size() > 0) {
					List<TranslationSubRuleUIBean> allSubRules = new ArrayList<TranslationSubRuleUIBean>();

					for (Iterator itr = subRules.iterator(); itr.hasNext();) {
						vtSubRule = (VoiceTranslationSubRule) itr.next();
						// A reject-pattern sub-rule only increments the skipped count, which lets
						// the UI report how many sub-rules it is not showing.
						if(vtSubRule.getRejectPattern() != null) {
							totalSkippedSubRules++;
							continue;
						}
						
						
						TranslationSubRuleUIBean subRuleBean = new TranslationSubRuleUIBean();
						subRuleBean.setOid(vtSubRule.getOID());
						subRuleBean.setTag(vtSubRule.getTag());
						subRuleBean.setMatchPattern(vtSubRule.getMatchingPattern());
						subRuleBean.setReplacePattern(vtSubRule.getReplacementPattern());
						allSubRules.add(subRuleBean);
					}
					// Sub-rules are sorted by TranslationSubRuleUIBean's natural ordering, because
					// the datamodel returns them as an unordered Set.
					Collections.sort(allSubRules);
					uiBean.setSubRules(allSubRules);
					uiBean.setTotalSkippedRules(totalSkippedSubRules);
				}
				vtRulesBean.add(uiBean);
			}
		}
	}
	
	
	/**
	 * @param voiceTranslationRule - VTR fetched from the cpe.
	 * @param ruleUiBean - UI bean to be filled in
	 * @return the filled UI bean
	 */
	public TranslationRuleUIBean assembleVTRule(VoiceTranslationRule voiceTranslationRule, TranslationRuleUIBean ruleUiBean) {
		VoiceTranslationSubRule vtSubRule = null; 
		int totalSkippedSubRules =0;
				
		// if voiceTranslationRule is null then return
		if (voiceTranslationRule != null) {
			ruleUiBean.setOid(voiceTranslationRule.getOID());
			ruleUiBean.setTag(voiceTranslationRule.getTag());

			Set subRules = voiceTranslationRule.getSubRules();

			// Returning early here leaves the bean's existing sub-rule list and skipped count in
			// place rather than clearing them.
			if (subRules == null || subRules.size() <= 0) {
				return ruleUiBean;
			}

			List<TranslationSubRuleUIBean> allSubRules = new ArrayList<TranslationSubRuleUIBean>();

			for (Iterator itr = subRules.iterator(); itr.hasNext();) {
				
				vtSubRule = (VoiceTranslationSubRule) itr.next();
				if(vtSubRule.getRejectPattern() != null) {
					totalSkippedSubRules++;
					continue;
				}
				
				
				TranslationSubRuleUIBean subRuleBean = new TranslationSubRuleUIBean();
				subRuleBean.setOid(vtSubRule.getOID());
				subRuleBean.setTag(vtSubRule.getTag());
				subRuleBean.setMatchPattern(vtSubRule.getMatchingPattern());
				subRuleBean.setReplacePattern(vtSubRule.getReplacementPattern());
				allSubRules.add(subRuleBean);
			}
			// Sorted the same way as in assembleVTRSummary, so the detail view and the summary
			// list sub-rules in the same order.
			Collections.sort(allSubRules);
			ruleUiBean.setSubRules(allSubRules);
			ruleUiBean.setTotalSkippedRules(totalSkippedSubRules);
		}
		return ruleUiBean;
	}
}
