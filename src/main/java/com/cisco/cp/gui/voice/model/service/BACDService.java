/*
 * Backs the UI screens for auto-attendant services, the single per-device queue service and agent
 * reporting. It reads data-model objects through the shared service access interface with query
 * strings scoped to the current device, turns them into view beans, and turns edited beans back
 * into Command objects that are either persisted or only previewed. Auto-attendants and the queue
 * share menu state through the queue's hunt-option set, where each option carries a menu number
 * and an owning service name, and number 10 holds the operator hunt group. After a persisted
 * update, running sessions of the changed services are stopped over the device CLI and their
 * scripts reloaded.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.BACDAgentReportConfig;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.BACDBean;
import com.cisco.cp.gui.voice.view.beans.BACDDialPeerBean;
import com.cisco.cp.gui.voice.view.beans.BACDMenuOptionBean;
import com.cisco.cp.gui.voice.view.beans.BACDOpHGBean;
import com.cisco.cp.gui.voice.view.beans.BACDReportBean;
import com.cisco.cp.gui.voice.view.beans.BACDSummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UI service responsible for all actions on Basic Automatic Call
 * Distribution (B-ACD) auto-attendant services.
 */
public class BACDService implements ExtendedUIServiceInterface, 
                                    UIPreviewServiceInterface {

    /**
     * Logger named after this class; every catch block logs the full exception here before it is
     * replaced by a localized message.
     */
    private final CPLogger logger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.BACDService");

    /**
     * A member variable of class ServiceAccessInterface
     * to access the Database.
     */
    private static ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * Marker that getBACDScript looks for in script file names; a match anywhere in the name
     * counts, not only at the start.
     */
    private final String BACD_SCRIPT = "app-b-acd-aa-";

    /**
     * Operation code passed to getMenuOptions and assembleDataModelFromBean for a new
     * auto-attendant; getMenuOptions only compares against EDIT.
     */
    private final int CREATE = 1;

    /**
     * When getMenuOptions receives this code, rows owned by the edited auto-attendant stay
     * editable instead of locked.
     */
    private final int EDIT = 2;
    
    /**
     * Appended to an auto-attendant name to form a new queue's name, so an auto-attendant named
     * main gets a queue named mainQueue.
     */
    private final String QUEUE_SUFFIX = "Queue";
    
	/**
	 * Reads the operator hunt group and the selectable hunt-group pilot numbers inside one
	 * transaction. Any failure rolls back and is replaced by a generic localized error, so the
	 * original cause is visible only in the log.
	 */
	public BACDOpHGBean getBACDOpHGBean() throws CPException {
		try {
			sInterface.startTransaction();
            String operatorHG = getOperatorHuntGroup();
            List hgNumberList = getHuntGroups();
            BACDOpHGBean bean = new BACDOpHGBean();
            bean.setOperatorHuntGroup(operatorHG);
            bean.setHuntGroupList(hgNumberList);
            sInterface.stopTransaction();
            return bean;
		} catch (Exception exception) {
			logger.error("Exception occured while obtaining operator huntgroups from DB", exception);
            sInterface.rollbackTransaction();
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages",
                    "guibacdgenericerror", null);
            throw new CPException(message);
		}
	}
    
    /**
     * Persisting form of the two-argument method; its return value, which is only filled in
     * preview mode, is dropped.
     */
    public void updateOperatorHG(String operatorHG) throws CPException {
    	updateOperatorHG(operatorHG, false);
    }

    /**
     * Sets the operator hunt group, which is the hunt option numbered 10 on the device's queue
     * service. With an existing queue the old option 10 is kept when its pilot number matches
     * ignoring case, and otherwise dissociated and replaced; with no queue one is built from the
     * first auto-attendant and sent as CREATE. Preview mode previews the single command and rolls
     * the transaction back, so nothing is stored.
     */
    public Object updateOperatorHG(String operatorHG, boolean isPreview) throws CPException {
    	boolean isEdit = true;
    	
    	Object result = null;
        try {
            sInterface.startTransaction();
            boolean isModified = false;
        	// Uses the no-argument lookup, which returns the first non-deleted queue of the device
        	// or null.
        	BACDQueueService queue = getBACDQueueService();
        	
        	if(queue != null) {
        		// A change is assumed until an option 10 with the same pilot number proves
        		// otherwise.
        		isModified = true;
        		BACDHuntOption huntOption = null;
        		
        		Set<BACDHuntOption> huntOptions = queue.getHuntOptions();
        		
        		if(huntOptions != null && !huntOptions.isEmpty()) {
        			Iterator iterator = huntOptions.iterator();

                	while(iterator.hasNext()) {
                		huntOption = (BACDHuntOption)iterator.next();
                		
                		// Only the first option 10 in set iteration order is examined; the loop
                		// stops there whether that option was kept or removed.
                		if(huntOption.getMenuOptionNumber() == 10) {
                			// A null operatorHG never matches, so the existing operator option is
                			// dissociated and the block below adds one whose pilot number is null.
                			if(operatorHG != null && operatorHG.equalsIgnoreCase(huntOption.getPilotNumber())) {
                				isModified = false;
                			} else {
                				queue.dissociateHuntOptions(huntOption);
                			}
                			break;
                		}
                	}
        		}

            	if(isModified) {
            		huntOption = new BACDHuntOption();
            		huntOption.setAaServiceName(queue.getQueueServiceName());
            		huntOption.setMenuAction(1);
            		huntOption.setMenuOptionNumber(10);
            		huntOption.setPilotNumber(operatorHG);
            		
            		queue.associateHuntOptions(huntOption);
            	}
            	
            	// Uses the size of the set read before the swap, or 1 when that read returned
            	// null, since exactly one option was just associated.
            	queue.setNumOfHuntGroups(huntOptions != null ? huntOptions.size() : 1);
        	} else {
        		isEdit = false;
        		// createQueueService returns null when the device has no auto-attendant, in which
        		// case no operator option is added.
        		queue = createQueueService();
        		
        		if(queue != null) {
        			BACDHuntOption huntOption = new BACDHuntOption();
            		huntOption.setAaServiceName(queue.getQueueServiceName());
            		huntOption.setMenuAction(1);
            		huntOption.setMenuOptionNumber(10);
            		huntOption.setPilotNumber(operatorHG);
            		
            		queue.associateHuntOptions(huntOption);
            		queue.setNumOfHuntGroups(1);
        		}
        	}
        	
        	// Construct and persist a BACDQueueService.
            Command cmd = new Command();
            cmd.setManagedResource(queue);
            
            // isEdit is false only on the branch that built a new queue, which selects CREATE
            // instead of UPDATE.
            if(isEdit) {
            	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            } else {
            	cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            }
            
            Command[] cmds = new Command[1];
            cmds[0] = cmd;
            // Preview produces the would-be result and then rolls back, so the in-memory changes
            // to the queue are not kept in the transaction.
            if(isPreview) {
            	result = sInterface.preview(cmds);
            	sInterface.rollbackTransaction();
            } else {
            	sInterface.persist(cmds);
                sInterface.stopTransaction();
            }
            
        } catch (Exception exception) {
            logger.error("Exception occured while updating operator huntgroup", exception);
            sInterface.rollbackTransaction();
            // A non-null exception message, such as a localized CPException text, is passed on as
            // is; only messageless failures get the generic text.
            if (exception.getMessage() != null)
                throw new CPException(exception.getMessage());
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages",
                    "guibacdgenericerror", null);
            throw new CPException(message);
        }
        
        return result;
    }

	/**
	 * Loads the first non-deleted agent-report configuration of the current device into a bean.
	 * With no configuration the bean is returned without values from the database, and
	 * updateBACDReport then creates a new record because the oid is not above zero.
	 */
	public BACDReportBean getBACDReportBean() throws CPException {
		try {
            sInterface.startTransaction();
            String qyString = new StringBuilder().append("from ").append(
            		BACDAgentReportConfig.class.getName()).append(
                    " where isDeleted=false and device.OID=").append(
                    UIUtils.getDevice().getOID()).toString();
            List<BACDAgentReportConfig> bacdQueueList = sInterface.Query(qyString);
            
            BACDReportBean bean = new BACDReportBean();
            if(!bacdQueueList.isEmpty()) {
            	BACDAgentReportConfig mr = bacdQueueList.get(0);

            	bean.setOid(mr.getOID());
            	// The periodic report URL is read from the URL prefix and the forced report URL
            	// from the collection location; populateAgentReport writes them back the same way.
            	bean.setPeriodicReportURL(mr.getReportUrlPrefix());
            	bean.setForcedReportURL(mr.getReportCollectionLocation());
            	
            	// Numeric settings are turned into strings only when stored, leaving the bean
            	// fields unset otherwise.
            	if(mr.getReportFileNameSuffixMaxValue() != null) {
            		bean.setSuffix(mr.getReportFileNameSuffixMaxValue().toString());
            	}
            	
            	if(mr.getReportCollectionInterval() != null) {
            		bean.setInterval(mr.getReportCollectionInterval().toString());
            	}
            }
            
            sInterface.stopTransaction();
            return bean;
		} catch (Exception exception) {
			logger.error("Exception occured while obtaining reporting config from DB", exception);
            sInterface.rollbackTransaction();
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages",
                    "guibacdgenericerror", null);
            throw new CPException(message);
		}
	}
	
	public void updateBACDReport(BACDReportBean bean) throws CPException {
		updateBACDReport(bean, false);
	}

	/**
	 * An oid above zero loads and updates the existing configuration; zero or less creates a new
	 * one bound to the current device. The same oid test chooses UPDATE or CREATE below, and any
	 * failure, including a bad number from populateAgentReport, rolls back and becomes the generic
	 * error.
	 */
	public Object updateBACDReport(BACDReportBean bean, boolean isPreview) throws CPException {
        Object result = null;
        try {
            sInterface.startTransaction();
            BACDAgentReportConfig mr = null;
            
            if(bean.getOid() > 0) {
	            mr = (BACDAgentReportConfig)sInterface.findByIDandType(
	            		bean.getOid(), BACDAgentReportConfig.class.getName());
            } else {
            	mr = new BACDAgentReportConfig();
            	mr.setDevice(UIUtils.getDevice());
            }
            
            populateAgentReport(mr, bean);
            
            // Construct and persist a BACDAgentReportConfig.
            Command cmd = new Command();
            cmd.setManagedResource(mr);
            
            if(bean.getOid() > 0) {
            	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            } else {
            	cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            }
            
            Command[] cmds = new Command[1];
            cmds[0] = cmd;
            
            if(isPreview) {
            	result = sInterface.preview(cmds);
            	sInterface.rollbackTransaction();
            } else {
            	sInterface.persist(cmds);
                sInterface.stopTransaction();
            }
            
        } catch (Exception exception) {
            logger.error("Exception occured while updating report configuration", exception);
            sInterface.rollbackTransaction();
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages",
                    "guibacdgenericerror", null);
            throw new CPException(message);
        }
        return result;
	}

	/**
	 * When periodic reporting is disabled all three periodic fields are cleared; the forced report
	 * location is written in both cases. Suffix and interval go through Integer.parseInt, so "15"
	 * becomes 15 while a blank or non-numeric string throws NumberFormatException.
	 */
	private void populateAgentReport(BACDAgentReportConfig mr, BACDReportBean bean) {
		if(bean.getEnablePeriodicReport()) {
			mr.setReportUrlPrefix(bean.getPeriodicReportURL() != null ? 
					bean.getPeriodicReportURL() : null);
			mr.setReportFileNameSuffixMaxValue(bean.getSuffix() != null ? 
					Integer.valueOf(Integer.parseInt(bean.getSuffix())) : null);
			mr.setReportCollectionInterval(bean.getInterval() != null ? 
					Integer.valueOf(Integer.parseInt(bean.getInterval())) : null);
		} else {
			mr.setReportUrlPrefix(null);
			mr.setReportFileNameSuffixMaxValue(null);
			mr.setReportCollectionInterval(null);
		}
		
		mr.setReportCollectionLocation(bean.getForcedReportURL());
	}

	/**
	 * Returns the first non-deleted queue service of the device, or null when none exists. The
	 * filter compares device to the OID directly and the query runs through
	 * ServiceAccessInterface.getInstance() instead of the static field.
	 */
	private BACDQueueService getBACDQueueService() throws DatabaseException {
		BACDQueueService queue = null;
		String qryStr = new StringBuilder().append(
                "from ").append(BACDQueueService.class.getName()).append(
                " where isDeleted=false and device=").append(UIUtils.getDevice().getOID()).toString();
        List queueList = ServiceAccessInterface.getInstance().Query(qryStr);
        
        if(!queueList.isEmpty()) {
        	queue = (BACDQueueService)queueList.get(0);
        }

        return queue;
	}

    /**
     * Checks that the device is in a state this screen can edit: at most one queue service, at
     * most one interactive auto-attendant, and prompt and script files available. Each failed rule
     * throws a CPException, which the catch block rolls back and rethrows with the same localized
     * message; the transaction is stopped only when every check passes.
     */
    public void runBACDPrerequisiteCheck() throws CPException {

        sInterface.startTransaction();
        try {
            /*
             * Condition #1: there should be at most one BACDQueueService per device.
             */
            List<BACDQueueService> bacdQueueList = sInterface.Query(new StringBuilder().append("from ").append(
                    BACDQueueService.class.getName()).append(
                    " where isDeleted=false and device.OID=").append(
                    UIUtils.getDevice().getOID()).toString());
            // Zero or one queue passes; two or more fail.
            if (bacdQueueList.size() >= 2) {
                logger.error("Multiple queue services found on device.");
                String message = ExceptionHandlerUtil.getL10NMessage(
                        "CP_GUI_ErrorMessages",
                        "guibacdmultiplequeueserviceerror", null);
                throw new CPException(message);
            }

            /*
             * Condition #2: there should be at most one interactive
             * (not drop-through) BACDAutoAttendantService per device.
             */
            List<BACDAutoAttendantService> bacdAAList = sInterface.Query(new StringBuilder().append("from ").append(
                        BACDAutoAttendantService.class.getName()).append(
                        " where isDeleted=false and device.OID=").append(
                        UIUtils.getDevice().getOID()).toString());
            if (!bacdAAList.isEmpty()) {
                int ineractiveAACount = 0;

                // Counting stops at the second interactive service. Example: services whose
                // drop-through flags are false, true, false count 1, 1, 2 and the third one
                // throws.
                for (BACDAutoAttendantService object : bacdAAList) {
                    if (object.isDropThruMode() == false) {
                        ineractiveAACount++;
                    }
                    if (ineractiveAACount > 1) {
                        logger.error("Multiple interactive services found on device.");
                        String message = ExceptionHandlerUtil.getL10NMessage(
                                "CP_GUI_ErrorMessages",
                                "guibacdmultipleinteractiveserviceerror", null);
                        throw new CPException(message);
                    }
                }
            }

            /*
             * Check prompts and scripts availability.
             */
            runPromptAndScriptCheck();
        } catch (Exception exception) {
            logger.error("Exception occured while performing prerequisite check on BACD feature", exception);
            sInterface.rollbackTransaction();
            if (exception.getMessage() != null)
                throw new CPException(exception.getMessage());
            String message = ExceptionHandlerUtil.getL10NMessage(
                    "CP_GUI_ErrorMessages",
                    "guibacdgenericerror", null);
            throw new CPException(message);
        }

        sInterface.stopTransaction();
    }
    
    /**
     * Fails with the prompt error when there is no prompts-and-scripts record or when it yields no
     * usable .au prompt, and with the script error when no script name contains the auto-attendant
     * marker.
     */
    private void runPromptAndScriptCheck() throws CPException {
        BACDPromptsAndScripts promptScript = getPromptScriptDM();
        
        if(promptScript == null) {
        	logger.error("Flash doesn't have prompt files");
        	String message = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "guibacdpromptnotavailableerror", null);
        	throw new CPException(message);
        } else {
        	List<String> promptList = getBACDPrompts(promptScript);
        	
        	if(promptList == null || promptList.isEmpty()) {
        		logger.error("Flash doesn't have prompt files");
        		String message = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "guibacdpromptnotavailableerror", null);
        		throw new CPException(message);
        	} else {
        		String script = getBACDScript(promptScript);
        		if(script == null) {
	        		logger.error("Flash doesn't have script files");
	        		String message = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "guibacdscriptnotavailableerror", null);
	        		throw new CPException(message);
	        	}
        	}
        }
    }
    
    /**
     * Only the first record per device is used; null when the device has none.
     */
    private BACDPromptsAndScripts getPromptScriptDM() throws CPException {
        BACDPromptsAndScripts dataModelObject = null;
        String qyString = new StringBuilder().append("from ").append(
        		BACDPromptsAndScripts.class.getName()).append(
                " where isDeleted=false and device.OID=").append(
                UIUtils.getDevice().getOID()).toString();

        List<BACDPromptsAndScripts> promptScriptList = sInterface.Query(qyString);
        if(!promptScriptList.isEmpty()) {
        	dataModelObject = promptScriptList.get(0);
        }

        return dataModelObject;
    }

    /**
     * Builds full prompt paths by joining directory and name with no separator, so the directory
     * must end with its own separator: directory flash: and name welcome.au give flash:welcome.au.
     * Prompts without a directory or without .au anywhere in the path are skipped, and duplicates
     * are dropped. Returns null when the record has no prompts at all, but an empty list when
     * every prompt is filtered out.
     */
    private List<String> getBACDPrompts(BACDPromptsAndScripts promptScript) {
    	Set<BACDPrompt> promptSet = promptScript.getPrompts();
        
        if (promptSet != null && !promptSet.isEmpty()) {
        	String directory = null;
        	String name = null;
        	List<String> promptList = new ArrayList<String>(); 
        	
        	for (BACDPrompt prompt : promptSet) {
        		directory = prompt.getDirectoryName();
        		if(directory != null) {
        			name = directory + prompt.getName();
        			if(name.indexOf(".au") != -1 && !promptList.contains(name)) {
        				promptList.add(name);
        			}
        		}
			}
        	
        	return promptList;
        }
        
        return null;
    }
    
    /**
     * Returns directory plus name of the first script in set iteration order whose name contains
     * the marker, or null when none does; with several matches the set order decides.
     */
    private String getBACDScript(BACDPromptsAndScripts promptScript) {
    	String path = null;
    	
    	Set<BACDScript> scriptSet = promptScript.getScripts();
        
        if (scriptSet != null && !scriptSet.isEmpty()) {
        	String directory = null;
        	String name = null;
        	
        	for (BACDScript script : scriptSet) {
        		directory = script.getDirectoryName();
        		if(directory != null) {
        			name = script.getName();
        			if(name.indexOf(BACD_SCRIPT) != -1) {
        				path = directory + name;
        				break;
        			}
        		}
			}
        }
        
		return path;
	}

	/**
	 * Runs the prerequisite check first, so any rule violation aborts the listing with its error.
	 * Each non-deleted auto-attendant becomes one summary row; dial-by-extension counts as
	 * selected whenever a menu number is stored for it. The args list is not read.
	 */
	@Override
	public List getAllItems(List args) throws CPException {
        runBACDPrerequisiteCheck();
        
        List<BACDSummaryBean> beanList = new ArrayList<BACDSummaryBean>();
        
        if(UIUtils.getDevice() == null) {
        	logger.error("Device is null.");
        	return beanList;
        }
        
        List<BACDAutoAttendantService> bacdAAList = sInterface.Query(new StringBuilder().append("from ").append(
        				BACDAutoAttendantService.class.getName()).append(
        				" where isDeleted=false and device.OID=").append(
        				UIUtils.getDevice().getOID()).toString());
        if (!bacdAAList.isEmpty()) {
        	BACDSummaryBean bean = null;
        	for(BACDAutoAttendantService aaObject : bacdAAList) {
        		bean = new BACDSummaryBean();
        		bean.setOid(aaObject.getOID());
        		bean.setServiceName(aaObject.getAaServiceName());
        		bean.setPilotNumber(aaObject.getPilotNumber());
        		
        		// The summary judges interactive mode by the drop-through flag, not by the
        		// drop-through menu number that assembleBeanFromDataModel reads.
        		bean.setInteractiveVoiceMenuSelected(!aaObject.isDropThruMode());
        		
        		bean.setDialByExtensionSelected((aaObject.getDialByExtnMenuNum() == null)? false : true);
        		bean.setVoiceMailSelected(aaObject.isAlternateDestinationVM());
        		bean.setFwdUnansweredCallOtherNumber(aaObject.getAlternateDestinationNumber());
        		beanList.add(bean);
        	}
        }
        
        return beanList;
    }
    
    @Override
    public Object getItem(Map id) throws CPException {
    	BACDBean bean = null;
        if (id == null || id.isEmpty()) {
            logger.error("OID is not avialable, returning null");
            return bean;
        }
        Set keys = id.keySet();
        
        Object key = null;
        int oid = -1;
        Iterator iter = keys.iterator();
        if (iter.hasNext()) {
            key = iter.next();
            oid = (Integer) id.get(key);
            
            if(oid <= 0) {
            	bean = new BACDBean();
            	assembleBeanFromDataModel(null, bean);
            	return bean;
            }
            
            BACDAutoAttendantService bacdMR = (BACDAutoAttendantService)sInterface.findByIDandType(
            		 oid, BACDAutoAttendantService.class.getName());

            if (bacdMR == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "CP_Common_ErrorMessages",
                        "datamodelobjectnotexists", new Object[] { "BACD service", "oid", oid });
                logger.error(errorMessage);

                throw new CPException(errorMessage);
            }

            bean = new BACDBean();
            assembleBeanFromDataModel(bacdMR, bean);
        }

        return bean;
    }
    
    /**
     * With a null record, fills defaults for a new service: the interactive menu is both allowed
     * and preselected only when no interactive auto-attendant exists yet, and the dial-peer list
     * holds only unassigned peers. With a record, it copies stored values and lists peers that are
     * unassigned or assigned to this service.
     */
    private void assembleBeanFromDataModel(BACDAutoAttendantService mr, BACDBean bean) throws CPException {
    	if (mr == null) {
    		// Interactive voice menu feature is allowed only if there is no interactive service on device
    		boolean interactiveAllowed = allowInteractiveVoiceMenu();
    		bean.setInteractiveVoiceMenuAllowed(interactiveAllowed);
    		bean.setInteractiveVoiceMenuSelected(interactiveAllowed);
            bean.setHuntGroupList(getHuntGroups());
            bean.setCueAAList(getCueAA());
            bean.setMenuOptionList(getMenuOptions(CREATE, null));
            bean.setPromptList(getPrompts());
            bean.setVoiceMailNumber(getVoiceMailNumber());
            bean.setOperatorHuntGroup(getOperatorHuntGroup());
            bean.setDialPeerList(getDialPeers(null));
    	} else {
    		// Drop-through is judged here by a stored drop-through menu number;
    		// assembleDataModelFromBean sets that number together with the drop-through flag when
    		// it finds a menu option for the service.
    		boolean isDropThrough = (mr.getDropThruOptionMenuNumber() != null);
    		bean.setOid(mr.getOID());
            bean.setServiceName(mr.getAaServiceName());
            bean.setPilotNumber(mr.getPilotNumber());
            bean.setInteractiveVoiceMenuAllowed(!isDropThrough);
            bean.setInteractiveVoiceMenuSelected(!isDropThrough); 
            bean.setHuntGroupList(getHuntGroups());
            bean.setCueAAList(getCueAA());
            bean.setMenuOptionList(getMenuOptions(EDIT, mr));
            
            String vMailNumber = getVoiceMailNumber();
            bean.setVoiceMailNumber(vMailNumber);
            String alternateDestinationNumber = mr.getAlternateDestinationNumber();
            // if alternate destination number is set other than voice mail number Set value.
            if(alternateDestinationNumber != null && (vMailNumber == null || !alternateDestinationNumber.toLowerCase().equals(vMailNumber.toLowerCase()))) {
            	bean.setFwdUnansweredCallOtherNumber(alternateDestinationNumber);
            }
            
            Integer integerDataHolder = mr.getAlternateDestinationRetryCount();
            if (integerDataHolder != null) {
                bean.setAlternateDestinationRetryCount(integerDataHolder
                        .toString());
            }
            
            integerDataHolder = mr.getCallRetryTimer();
            if (integerDataHolder != null) {
                bean.setCallRetryTimer(integerDataHolder.toString());
            }
            
            integerDataHolder = mr.getMaxTimeCallRetryTimer();
            if (integerDataHolder != null) {
                bean.setMaxTimeCallRetryTimer(integerDataHolder.toString());
            }
            
            bean.setPromptList(getPrompts());
            if(isDropThrough) {
            	bean.setPromptSelected(mr.getDropThruPromptFileName());
            } else {
            	bean.setPromptSelected(mr.getWelcomePromptFileName());
            }
            
            DialPeer dp = mr.getDialPeer();
            if(dp != null) {
            	// The tag is shown in string form, and updateItem later compares the selected tag
            	// against the stored one as a string.
            	bean.setDialPeerTagSelected(dp.getTag().toString());
            }
            
            bean.setDialPeerList(getDialPeers(mr.getAaServiceName()));
    	}
    }
    
    /*
     * Interactive voice menu is allowed only if no interactive auto-attendant exists on the device.
     */
    private boolean allowInteractiveVoiceMenu() throws CPException {
    	// Returns false at the first auto-attendant whose drop-through flag is off; an empty list
    	// means true.
    	List<BACDAutoAttendantService> bacdAAList = sInterface.Query(new StringBuilder().append("from ").append(
				BACDAutoAttendantService.class.getName()).append(
				" where isDeleted=false and device.OID=").append(
				UIUtils.getDevice().getOID()).toString());
		
		if (!bacdAAList.isEmpty()) {
			for(BACDAutoAttendantService object : bacdAAList) {
				if (object.isDropThruMode() == false) {
					return false;
				}
			}
		}

    	return true;
    }
    
    /**
     * Null when no prompts-and-scripts record exists, otherwise whatever getBACDPrompts returns,
     * which may itself be null.
     */
    private List<String> getPrompts() throws CPException {
    	BACDPromptsAndScripts promptAndScript = null;
        List<String> prompts = null;
        	
    	promptAndScript = getPromptScriptDM();
    	
        if(promptAndScript != null) {
        	prompts = getBACDPrompts(promptAndScript);
        }
    	
		return prompts;
	}

	/**
	 * Returns the first voicemail number across the device's telephony systems that is set and not
	 * the INVALIDEXTN marker, or null when none qualifies.
	 */
	private String getVoiceMailNumber() throws DatabaseException {
    	String number = null;
    	String vmail = null;
    	
    	List<TelephonySystem> tsList = sInterface.Query(new StringBuilder().append("from ").append(
				TelephonySystem.class.getName()).append(
				" where isDeleted=false and device.OID=").append(
				UIUtils.getDevice().getOID()).toString());
		
		if (!tsList.isEmpty()) {
			for(TelephonySystem ts : tsList) {
				vmail = ts.getVoicemailNumber();
				if (vmail != null && !"INVALIDEXTN".equals(vmail)) {
					return ts.getVoicemailNumber();
				}
			}
		}
    	
		return number;
	}

	/**
	 * Only hunt groups with neither a final number nor a forward-final number are offered. Pilot
	 * numbers are deduplicated with exact, case-sensitive matching and kept in query order; the
	 * result is always a list, possibly empty.
	 */
	private List<String> getHuntGroups() throws DatabaseException {
    	EphoneHuntGroup hg = null;
    	List<String> hgPilotNumberList = new ArrayList<String>();
    	String pilotNumber = null;
    	
    	List<EphoneHuntGroup> hgList = sInterface.Query(new StringBuilder().append("from ").append(
				EphoneHuntGroup.class.getName()).append(
				" where isDeleted=false and device.OID=").append(
				UIUtils.getDevice().getOID()).append(
				" and forwardFinalNumber is null").append(
				" and finalNumber is null").toString());
		
		if (!hgList.isEmpty()) {
			for(int i=0; i<hgList.size(); i++) {
				hg = hgList.get(i);
				pilotNumber = hg.getPilotNumber();
				if(pilotNumber != null && !hgPilotNumberList.contains(pilotNumber)) {
					hgPilotNumberList.add(pilotNumber);
				}
			}
		}
		
		return hgPilotNumberList;
	}

    /**
     * Scans every queue of the device and returns the pilot number of the first hunt option
     * numbered 10 in iteration order, or null when none exists.
     */
    private String getOperatorHuntGroup() throws DatabaseException {
        BACDQueueService queueService = null;
        Set<BACDHuntOption> huntOptions = null;
        Iterator iterator = null;
        BACDHuntOption huntOption = null;

        List<BACDQueueService> bacdQueueList = sInterface.Query(new StringBuilder().append("from ").append(
                BACDQueueService.class.getName()).append(
                " where isDeleted=false and device.OID=").append(
                UIUtils.getDevice().getOID()).toString());
        
        if(!bacdQueueList.isEmpty()) {
        	for(int queue=0; queue<bacdQueueList.size(); queue++) {
        		queueService = bacdQueueList.get(queue);
        		
        		huntOptions = queueService.getHuntOptions();
        		
        		if(huntOptions != null) {
        			iterator = huntOptions.iterator();

                	while(iterator.hasNext()) {
                		huntOption = (BACDHuntOption)iterator.next();
                		
                		if(huntOption.getMenuOptionNumber() == 10) {
                			return huntOption.getPilotNumber();
                		}
                	}
        		}
        	}
        }

        return null;
    }

    /**
     * With a service name, peers that are unassigned or bound to that name exactly or in lower
     * case are accepted; single quotes are doubled before going into the quoted literal, so a'b
     * becomes a''b. Without a name only unassigned peers are listed. Peers whose type is neither 1
     * nor 2 are skipped.
     */
    private List<BACDDialPeerBean> getDialPeers(String serviceName) throws DatabaseException {
    	BACDDialPeerBean bean = null;
    	int type = -1;
    	boolean isVOIP = false;
    	
    	List<BACDDialPeerBean> bacdDPBeanList = new ArrayList<BACDDialPeerBean>();
    	List<DialPeer> dialPeerList = null;
        if(serviceName != null) {
        	dialPeerList = sInterface.Query(new StringBuilder().append("from ").append(
					DialPeer.class.getName()).append(
					" where isDeleted=false and device.OID=").append(
					UIUtils.getDevice().getOID()).append(
					" and (service is null or service=\'").append(
					serviceName.replace("'", "''")).append("\' or service=\'").append(
					serviceName.toLowerCase().replace("'", "''")).append("\')").toString());
        } else {
        	dialPeerList = sInterface.Query(new StringBuilder().append("from ").append(
					DialPeer.class.getName()).append(
					" where isDeleted=false and device.OID=").append(
					UIUtils.getDevice().getOID()).append(
					" and service is null").toString());
        }
		
		if (!dialPeerList.isEmpty()) {
			for(DialPeer dialPeer : dialPeerList) {
				type = dialPeer.getType();
				if(type == 1) {
					// POTS type
					isVOIP = false;
				} else if(type == 2) {
					// VOIP type
					isVOIP = true;
				} else {
					continue;
				}

				bean = new BACDDialPeerBean();
				bean.setOid(dialPeer.getOID());
				bean.setTag(dialPeer.getTag());
				bean.setType((isVOIP)? "VOIP" : "POTS");
				bean.setIncomingCalledNumber(dialPeer.getIncomingCalledNumberPattern());
				bean.setDestinationPattern(dialPeer.getDestinationPattern());
				bean.setSessionTarget(dialPeer.getSessionTarget());
				bacdDPBeanList.add(bean);
			}
		}

        return bacdDPBeanList;
    }

    /**
     * Builds the menu rows for numbers 1 to 9. Each hunt option of every queue becomes a row
     * except number 10; in EDIT mode rows owned by this auto-attendant are editable and all others
     * are locked. The stored dial-by-extension number yields an editable action-2 row even without
     * a hunt option, and every number still free gets a blank editable row with action 0. Rows
     * appear in discovery order, not sorted by number.
     */
    private List<BACDMenuOptionBean> getMenuOptions(int opType, BACDAutoAttendantService mr) throws CPException {
        BACDMenuOptionBean bean = null;
        String aaServiceName = null;
        // If there is no dial-by-extn, menu-option value shall remain -1.
        int dialByExtensionIndex = -1;
        boolean dialByExtension = false;
        
        if(mr != null) {
        	aaServiceName = mr.getAaServiceName();
        	if(mr.getDialByExtnMenuNum() != null) {
        		dialByExtensionIndex = mr.getDialByExtnMenuNum().intValue();
        	}
        }
        
        List<BACDMenuOptionBean> menuOptionList = new ArrayList<BACDMenuOptionBean>(9);
        // Indexed by menu number: slots 1 to 9 mark numbers already shown, and slot 0 is never
        // read by the fill loop.
        int[] menuOptionsUsed = new int[10];
        
        BACDHuntOption huntOption = null;
        BACDQueueService queueService = null;
        Set<BACDHuntOption> huntOptions = null;
        Iterator iterator = null;

        List<BACDQueueService> bacdQueueList = sInterface.Query(new StringBuilder().append("from ").append(
                BACDQueueService.class.getName()).append(
                " where isDeleted=false and device.OID=").append(
                UIUtils.getDevice().getOID()).toString());
        
        int menuOptionIndex = -1;
        
        if(!bacdQueueList.isEmpty()) {
        	for(int queue=0; queue<bacdQueueList.size(); queue++) {
        		queueService = bacdQueueList.get(queue);
        		
        		huntOptions = queueService.getHuntOptions();
        		
        		if(huntOptions != null) {
        			iterator = huntOptions.iterator();

                	while(iterator.hasNext()) {
                		huntOption = (BACDHuntOption)iterator.next();
                		menuOptionIndex = huntOption.getMenuOptionNumber();
                		
                		if(menuOptionIndex == 10) {
                			// Operator will not be populated in the menu options list
                			continue;
                		} else if(menuOptionIndex == dialByExtensionIndex) {
                			dialByExtension = true;
                			bean = new BACDMenuOptionBean();
                			bean.setMenuOptionIndex(menuOptionIndex);
                			// Dial-by-extension option, editable for this auto-attendant
                			bean.setMenuAction(2); 
                			bean.setMenuOptionAvailable(true);
                			menuOptionList.add(bean);
                			menuOptionsUsed[menuOptionIndex] = 1;
                			
                			continue;
                		}

                		bean = new BACDMenuOptionBean();
            			bean.setMenuOptionIndex(menuOptionIndex);
            			bean.setMenuAction(huntOption.getMenuAction());
            			
            			// Ownership is compared ignoring case; in CREATE mode every existing
            			// option is locked, since it belongs to some other auto-attendant.
            			if(opType == EDIT && (aaServiceName != null && 
            					aaServiceName.equalsIgnoreCase(huntOption.getAaServiceName()))) {
            				// Editable as its already associated with the selected auto-attendant
            				bean.setMenuOptionAvailable(true);
            			} else {
            				// item is not editable
            				bean.setMenuOptionAvailable(false);
            			}
            			
            			bean.setNumber(huntOption.getPilotNumber());
            			// populate the report settings.
            			if(huntOption.getMenuAction() == 1) {
            				bean.setCollectReport(huntOption.isCollectStatistics());
            			}
            			
            			menuOptionList.add(bean);
            			menuOptionsUsed[menuOptionIndex] = 1;
                	}
        		}
        	}
        }

        // Example: dial-by-extension stored at 5 with no hunt option 5 adds an editable action-2
        // row for 5 here and marks slot 5, so the fill loop skips it.
        if(!dialByExtension && dialByExtensionIndex != -1) { 
			bean = new BACDMenuOptionBean();
			bean.setMenuOptionIndex(dialByExtensionIndex);
			bean.setMenuAction(2);
			/*
			 *  Dial # for Extn is editable and configured for this auto-attendant 
			 *  but no hunt option exists for it
			 */
			bean.setMenuOptionAvailable(true);
			menuOptionList.add(bean);
			menuOptionsUsed[dialByExtensionIndex] = 1;
        }
        
        // Fills the numbers still free; with slots 2 and 5 used, seven blank rows are added for 1,
        // 3, 4, 6, 7, 8 and 9.
        for(int i=1; i<10; i++) {
        	if(menuOptionsUsed[i] == 0) {
        		bean = new BACDMenuOptionBean();
    			bean.setMenuOptionIndex(i);
    			/*
    			 * Default value of menu action should be empty not route to extension.
    			 */
    			bean.setMenuAction(0);
    			bean.setMenuOptionAvailable(true);
    			menuOptionList.add(bean);
        	}
        }
        
        return menuOptionList;
    }

    /**
     * Classifies a destination number: 1 when it is a hunt-group pilot, 3 when it is an
     * auto-attendant call-in number, otherwise 4. A number in both lists counts as a hunt group,
     * and matching is exact through List.contains.
     */
    private int getHuntOptionType(String number, List<String> hgPilotNumberList, List<String> cueAAList) {
    	if(hgPilotNumberList != null && !hgPilotNumberList.isEmpty()) {
    		if(hgPilotNumberList.contains(number)) {
    			return 1;
    		}
    	}

    	if(cueAAList != null && !cueAAList.isEmpty()) {
    		if(cueAAList.contains(number)) {
    			return 3;
    		}
    	}
    	
    	return 4;
    }

    /**
     * Persisting form; the private overload's return value is dropped and the same argument is
     * returned cast to BACDBean.
     */
    @Override
    public Object createItem(Object itm) throws CPException {
        createItem(itm, false);
        
        return (BACDBean)itm;
    }
    
    /**
     * Collects the hunt groups whose collect-statistics flag must flip to match the bean's
     * editable, configured action-1 rows. Pilot numbers are lower-cased on both sides, so ABC in
     * the bean matches a group stored as abc. Returns null when no such rows or no matching groups
     * exist, otherwise only the groups that changed, already toggled in memory.
     */
    private List<EphoneHuntGroup> getModifiedHuntgroups(BACDBean bean) throws DatabaseException {
		List<BACDMenuOptionBean> menuOptionBeans = bean.getMenuOptionList();
    	
    	if(menuOptionBeans != null && !menuOptionBeans.isEmpty()) {
    		HashMap<String, Boolean> hgReportMap = new HashMap<String, Boolean>(3);
    		
    		for (BACDMenuOptionBean menuOptionBean : menuOptionBeans) {
    			if(menuOptionBean.getMenuOptionAvailable() && menuOptionBean.getMenuOptionConfigured() && 
    					menuOptionBean.getMenuAction().intValue() == 1) {
    				// If two rows name the same hunt group, the later row's report setting wins.
    				hgReportMap.put(menuOptionBean.getNumber().toLowerCase(), menuOptionBean.getCollectReport());
    			}
			}
    		
    		if(hgReportMap.isEmpty()) {
    			return null;
    		}
    		
    		Set<String> numbers = hgReportMap.keySet();
    		StringBuilder strbldr = new StringBuilder();
    		for (String number : numbers) {
				strbldr.append("'"+number.replace("'", "''")+"',");
			}
    		// Drops the trailing comma; the map is non-empty here, so at least one entry was
    		// written. Numbers 100 and 200 give '100','200' in map order.
    		strbldr.deleteCharAt(strbldr.length()-1);
    		List<EphoneHuntGroup> hgList = sInterface.Query(new StringBuilder().append("from ").append(
    				EphoneHuntGroup.class.getName()).append(
    				" where isDeleted=false and device.OID=").append(
    				UIUtils.getDevice().getOID()).append(
    				" and lower(pilotNumber) in (").append(
    				strbldr.toString()).append(")").toString());
    		
    		if (hgList.isEmpty()) {
    			return null;
    		}
    		
    		List<EphoneHuntGroup> modifiedHGList = new ArrayList<EphoneHuntGroup>(3);
    		for (EphoneHuntGroup hg : hgList) {
				// Each group is matched back to its requested setting through the same lower-cased
				// pilot number used in the query.
				if(hg.isCollectStatistics() != hgReportMap.get(hg.getPilotNumber().toLowerCase()).booleanValue()) {
					hg.setCollectStatistics(!hg.isCollectStatistics());
					modifiedHGList.add(hg);
				}
			}
    		
    		return modifiedHGList;
    	}
		
		return null;
	}
    
    /**
     * Edit variant: besides the bean's rows, each action-1 option already owned by this
     * auto-attendant but absent from the bean maps to false, so a hunt group dropped from the menu
     * has statistics collection switched off. It reads the queue's options as stored, which is why
     * updateItem calls it before updateQueueService rewrites them.
     */
    private List<EphoneHuntGroup> getModifiedHuntgroups(BACDBean bean, BACDQueueService queue) throws DatabaseException {
		List<BACDMenuOptionBean> menuOptionBeans = bean.getMenuOptionList();
    	
    	if(menuOptionBeans != null && !menuOptionBeans.isEmpty()) {
    		HashMap<String, Boolean> hgReportMap = new HashMap<String, Boolean>(3);

    		for (BACDMenuOptionBean menuOptionBean : menuOptionBeans) {
    			if(menuOptionBean.getMenuOptionAvailable() && menuOptionBean.getMenuOptionConfigured() && 
    					menuOptionBean.getMenuAction().intValue() == 1) {
    				hgReportMap.put(menuOptionBean.getNumber().toLowerCase(), menuOptionBean.getCollectReport());
    			}
			}
    		
    		if(queue != null) {
    			String serviceName = bean.getServiceName();
    			Set<BACDHuntOption> huntOptions = queue.getHuntOptions();
    			
    			if(huntOptions != null && !huntOptions.isEmpty()) {
    				for (BACDHuntOption huntOption : huntOptions) {
						// Example: the service owns action-1 options for 300 and 400 and the bean
						// keeps only a row for 300; 300 maps to its bean setting and 400 to false.
						if(serviceName.equalsIgnoreCase(huntOption.getAaServiceName()) &&
								huntOption.getMenuAction() == 1 &&
								!hgReportMap.containsKey(huntOption.getPilotNumber().toLowerCase())) {
							hgReportMap.put(huntOption.getPilotNumber().toLowerCase(), false);
						}
					}
    			}
    		}
    		
    		if(hgReportMap.isEmpty()) {
    			return null;
    		}
    		
    		Set<String> numbers = hgReportMap.keySet();
    		StringBuilder strbldr = new StringBuilder();
    		
    		for (String number : numbers) {
				strbldr.append("'"+number.replace("'", "''")+"',");
			}
    		strbldr.deleteCharAt(strbldr.length()-1);
    		
    		List<EphoneHuntGroup> hgList = sInterface.Query(new StringBuilder().append("from ").append(
    				EphoneHuntGroup.class.getName()).append(
    				" where isDeleted=false and device.OID=").append(
    				UIUtils.getDevice().getOID()).append(
    				" and lower(pilotNumber) in (").append(
    				strbldr.toString()).append(")").toString());
    		
    		if (hgList.isEmpty()) {
    			return null;
    		}
    		
    		List<EphoneHuntGroup> modifiedHGList = new ArrayList<EphoneHuntGroup>(3);
    		for (EphoneHuntGroup hg : hgList) {
				if(hg.isCollectStatistics() != hgReportMap.get(hg.getPilotNumber().toLowerCase()).booleanValue()) {
					hg.setCollectStatistics(!hg.isCollectStatistics());
					modifiedHGList.add(hg);
				}
			}
    		
    		return modifiedHGList;
    	}
		
		return null;
	}

	/**
	 * Builds a new auto-attendant from the bean, merges its menu options into the existing queue
	 * or a new one, binds the chosen dial peer and lists hunt-group statistic changes. The
	 * auto-attendant, dial-peer and hunt-group commands go as one batch, then the queue command
	 * alone; in preview both previews are combined into one result.
	 */
	private Object createItem(Object itm, boolean isPreview) throws CPException {
    	boolean isQueueServiceExist = false;
    	boolean queueServiceModified = false;
    	PreviewResult result = null;
    	
        // Type cast calling object to BeanObject
        BACDBean bean = (BACDBean) itm;
        // Construct a BACDAutoAttendantService DataModel object.
        BACDAutoAttendantService mr = new BACDAutoAttendantService();
        mr.setDevice(UIUtils.getDevice());

        mr.setAaServiceName(bean.getServiceName());
        
        // A null name selects the first queue of the device.
        BACDQueueService queueService = getBACDQueueService(null);
        
        if(queueService != null) {
        	isQueueServiceExist = true;
        	// True only when hunt options or their count changed; an unchanged queue gets no
        	// command below.
        	queueServiceModified = updateQueueService(mr, queueService, bean);
        } else {
        	// The new auto-attendant has no script location yet, since assembleDataModelFromBean
        	// sets it next, so the queue's script location is filled later on the CREATE branch.
        	queueService = createQueueService(mr, bean);
        }
        
        assembleDataModelFromBean(mr, queueService, bean, CREATE);
        // The tag is trimmed and parsed as a long, so a non-numeric tag throws
        // NumberFormatException; no matching peer gives null.
        DialPeer dialPeer = getDialPeer(bean.getDialPeerTagSelected());
        mr.associateDialPeer(dialPeer);
        
        List<EphoneHuntGroup> modifiedHuntgroups = getModifiedHuntgroups(bean);
        
        List<Command> cmdList = new ArrayList<Command>(3);
        
        // Construct and persist a BACDService DataModel object.
        Command aaCmd = new Command();
        aaCmd.setManagedResource(mr);
        aaCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        
        cmdList.add(aaCmd);
        
        Command queueCmd = null;
        
        if(isQueueServiceExist) {
        	
        	if(queueServiceModified) {
        		queueCmd = new Command();
        		queueCmd.setManagedResource(queueService);
        		queueCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        	}
        	
        } else {
        	// By now the auto-attendant carries its script location, so the queue's location can
        	// be derived from it.
        	if(queueService.getScriptLocation() == null) {
    			populatequeueServiceScriptLocation(mr, queueService);
    		}
        	
        	queueCmd = new Command();
			queueCmd.setManagedResource(queueService);
			queueCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        
        // Tagging the peer with the service name makes getDialPeers list it for this service and
        // hide it from unassigned lists.
        dialPeer.setService(bean.getServiceName());
        aaCmd = new Command();
        aaCmd.setManagedResource(dialPeer);
        aaCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        
        cmdList.add(aaCmd);
        
        if(modifiedHuntgroups != null && !modifiedHuntgroups.isEmpty()) {
        	for (EphoneHuntGroup hg : modifiedHuntgroups) {
        		aaCmd = new Command();
        		aaCmd.setManagedResource(hg);
        		aaCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        		
        		cmdList.add(aaCmd);
			}
        }
        
        // The queue command is previewed or persisted after the others, in a separate call.
        if(isPreview) {
        	result = sInterface.preview(cmdList.toArray(new Command[0]));
        	
        	if(queueCmd != null) {
        		Command[] commands = new Command[1];
            	commands[0] = queueCmd;
            	PreviewResult pResult = sInterface.preview(commands);
            	result = PreviewResultUtil.combineResults(new PreviewResult[] {result, pResult});
        	}
        } else {
        	sInterface.persist(cmdList.toArray(new Command[0]));
        	
        	if(queueCmd != null) {
        		Command[] commands = new Command[1];
            	commands[0] = queueCmd;
        		sInterface.persist(commands);
        	}
        }

        if(isPreview) {
        	return result;
        } else {
        	return bean;
        }
	}

	/**
	 * Derives the queue script path from the auto-attendant's by replacing every app-b-acd-aa with
	 * app-b-acd, so dir/app-b-acd-aa-x becomes dir/app-b-acd-x. The marker must appear after
	 * position 0; a path starting with it or lacking it is copied unchanged, and a null path
	 * leaves the queue untouched.
	 */
	private void populatequeueServiceScriptLocation(
			BACDAutoAttendantService mr, BACDQueueService queueService) {
		String aaScriptLocation = mr.getScriptLocation();
		if(aaScriptLocation != null) {
			if(aaScriptLocation.indexOf("app-b-acd-aa") > 0) {
				String queueScriptLocation = aaScriptLocation.replace("app-b-acd-aa", "app-b-acd");
				queueService.setScriptLocation(queueScriptLocation);
			} else {
				queueService.setScriptLocation(aaScriptLocation);
			}
		}
	}

	/**
	 * Builds, without persisting, a queue from the first auto-attendant of the device and names it
	 * after that service plus Queue. The script location is set only when it contains the marker
	 * after position 0, and no hunt options are added. Returns null when the device has no
	 * auto-attendant.
	 */
	private BACDQueueService createQueueService() throws CPException {
		BACDQueueService queueService = null;
        
        List<BACDAutoAttendantService> aaServiceList = sInterface.Query(new StringBuilder().append("from ").append(
				BACDAutoAttendantService.class.getName()).append(
				" where isDeleted=false and device=").append(
				UIUtils.getDevice().getOID()).toString());
        
        if(!aaServiceList.isEmpty()) {
        	// populate BACDQueueService with default values.
        	BACDAutoAttendantService mr = aaServiceList.get(0);
        	queueService = new BACDQueueService();
        	queueService.setDevice(mr.getDevice());
        	
        	if(mr.getAaServiceName() != null) {
        		String queueServiceName = mr.getAaServiceName() + QUEUE_SUFFIX;
        		queueService.setQueueServiceName(queueServiceName);
        	}
        
        	if(mr.getScriptLocation() != null) {
        		// populate the script location for BACDQueueService object.
        		String aaScriptLocation = mr.getScriptLocation();
    			if(aaScriptLocation.indexOf("app-b-acd-aa") > 0) {
    				String queueScriptLocation = aaScriptLocation.replace("app-b-acd-aa", "app-b-acd");
    				queueService.setScriptLocation(queueScriptLocation);
    			}
        	}
        }
        
        return queueService;
	}

	/**
	 * Builds a queue for the given auto-attendant and fills its hunt options from the bean's rows;
	 * the hunt-group count is set only when the hunt-option set is non-null afterwards.
	 */
	private BACDQueueService createQueueService(BACDAutoAttendantService mr, BACDBean bean) throws CPException {
        BACDQueueService queueService = new BACDQueueService();
    	queueService.setDevice(mr.getDevice());
    	if(mr.getAaServiceName() != null) {
    		String queueServiceName = mr.getAaServiceName() + QUEUE_SUFFIX;
    		queueService.setQueueServiceName(queueServiceName);
    	}
    	if(mr.getScriptLocation() != null) {
			// populate the script location for BACDQueueService object
			String aaScriptLocation = mr.getScriptLocation();
			if(aaScriptLocation.indexOf("app-b-acd-aa") > 0) {
				String queueScriptLocation = aaScriptLocation.replace("app-b-acd-aa", "app-b-acd");
				queueService.setScriptLocation(queueScriptLocation);
			} else {
				queueService.setScriptLocation(aaScriptLocation);
			}
    	}
    	
    	populateMenuOptions(mr, queueService, bean);
    	if(queueService.getHuntOptions() != null) {
    		queueService.setNumOfHuntGroups(queueService.getHuntOptions().size());
    	}
    	
    	return queueService;
	}
    
    /**
     * Merges the bean's rows into an existing queue. Returns true and rewrites the stored
     * hunt-group count when populateMenuOptions reports a change or the option count differs from
     * before; otherwise returns false without touching the count. Example: 3 options with one
     * replaced still count 3, but populateMenuOptions reports the change, so the count is
     * rewritten as 3.
     */
    private boolean updateQueueService(BACDAutoAttendantService mr, BACDQueueService queueService, BACDBean bean) throws CPException {
    	boolean updateQueueService = false;
    	// Initial hunt option count.
    	int oldHuntOptionCount = (queueService.getHuntOptions() != null)? queueService.getHuntOptions().size() : 0;
    	
    	updateQueueService = populateMenuOptions(mr, queueService, bean);
    	
    	// Checking for the change in existing hunt options number
    	if(!updateQueueService) {
    		int newHuntOptionCount = (queueService.getHuntOptions() != null)? queueService.getHuntOptions().size() : 0; 
    		if(newHuntOptionCount != oldHuntOptionCount) {
    			updateQueueService = true;
    		} else {
    			return updateQueueService;
    		}
    	}
    	
    	queueService.setNumOfHuntGroups(queueService.getHuntOptions().size());
    	
    	return true;
    }

    /**
     * Reconciles the bean's editable rows with the queue's hunt options and the auto-attendant's
     * dial-by-extension number. Removals and additions are collected first and applied after the
     * loop, dissociations before associations, so an option replaced at the same number is removed
     * and re-added in one pass. Returns true when any option was added, removed or had its
     * statistics flag changed; a null or empty row list changes nothing and returns false.
     */
    private boolean populateMenuOptions(BACDAutoAttendantService mr, BACDQueueService queue, BACDBean bean) throws CPException {
		boolean queueServiceModified = false;
    	Integer oldDialByExtensuionIndex = mr.getDialByExtnMenuNum();
    	Integer newDialByExtensionIndex = null;
    	BACDMenuOptionBean menuOptionBean = null;
    	List<BACDHuntOption> disassociateHuntOptionList = null;
    	List<BACDHuntOption> associateHuntOptionList = null;
    	BACDHuntOption mOption = null;
    	
    	List<BACDMenuOptionBean> menuOptionsBeanList = bean.getMenuOptionList();
		if(menuOptionsBeanList != null && !menuOptionsBeanList.isEmpty()) {
			Iterator iterator = menuOptionsBeanList.iterator();
			
			disassociateHuntOptionList = new ArrayList<BACDHuntOption>(3);
			associateHuntOptionList = new ArrayList<BACDHuntOption>(3);
			// Keyed by menu number; if two options share a number, the one iterated last wins.
			// Null when the queue has no options.
			HashMap<Integer, BACDHuntOption> existingHuntOptionHMap = getBACDHuntOptions(queue);
			
			// Collect the hunt options to dissociate and associate according to the menu options.
			while(iterator.hasNext()) {
				menuOptionBean = (BACDMenuOptionBean)iterator.next();
				
				if(!menuOptionBean.getMenuOptionAvailable()) {
					// Menu option is not avaiable to edit.
					continue;
				}
				
				if(menuOptionBean.getMenuOptionConfigured()) {
					// Action 2 is stored as the auto-attendant's dial-by-extension number rather
					// than as a new hunt option; an existing option of another action owned by
					// this service at that number is removed.
					if(menuOptionBean.getMenuAction().intValue() == 2) {
						// Populate the value for DialByExtensionIndex in Auto-Attendant
						newDialByExtensionIndex = menuOptionBean.getMenuOptionIndex();
						
						if(existingHuntOptionHMap != null) {
							// Check for existing hunt options
							mOption = existingHuntOptionHMap.get(menuOptionBean.getMenuOptionIndex());
							if(mOption != null && mr.getAaServiceName().equalsIgnoreCase(mOption.getAaServiceName())) {
								if(2 == mOption.getMenuAction()) {
									//  Do nothing, Dial # For extn is not modified, save action will not be executed.
									// Menu option index will be saved.
								} else {
									// previous hunt option is replaced by dial-by-extension, mark it as deleted.
									disassociateHuntOptionList.add(mOption);
								}
							}
						}
					} else {
						if((existingHuntOptionHMap != null) && 
							existingHuntOptionHMap.get(menuOptionBean.getMenuOptionIndex()) != null) {
							// existing hunt option is available for modification from this auto-attendant
							mOption = existingHuntOptionHMap.get(menuOptionBean.getMenuOptionIndex());
							
							// A row at a number owned by another auto-attendant is rejected with
							// an error naming the number and the owner.
							if(!mr.getAaServiceName().equalsIgnoreCase(mOption.getAaServiceName())) {
								// Some other auto-attendant is trying to save a menu option configured by somebody else
								String message = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", 
										"guibacderroroverridingmenuoption", 
										new Object[] { menuOptionBean.getMenuOptionIndex(), mOption.getAaServiceName() });
								throw new CPException(message);
							} else {
								// isMenuOptionModified compares only the pilot number, so a row
								// with the same number and another action falls to the
								// statistics-only branch.
								if(isMenuOptionModified(mOption, menuOptionBean)) {
									// Menu option number is modified, replace the hunt option
									disassociateHuntOptionList.add(mOption);
							
									mOption = new BACDHuntOption();
									mOption.setMenuAction(menuOptionBean.getMenuAction());
									mOption.setPilotNumber(menuOptionBean.getNumber());
									mOption.setMenuOptionNumber(menuOptionBean.getMenuOptionIndex());
									mOption.setAaServiceName(mr.getAaServiceName());
									if(menuOptionBean.getMenuAction().intValue() == 1) {
										mOption.setCollectStatistics(menuOptionBean.getCollectReport());
									} else {
										mOption.setCollectStatistics(false);
									}
									associateHuntOptionList.add(mOption);
								} else {
									// Only the report setting may have changed.
									if(mOption.isCollectStatistics() != menuOptionBean.getCollectReport()) {
										// Changed in place on the associated option, so only the
										// returned flag signals the update.
										mOption.setCollectStatistics(menuOptionBean.getCollectReport());
										queueServiceModified = true;
									}
								}
							}
						} else {
							// New option at a free number; the statistics flag is set only for
							// action 1 and otherwise keeps its default.
							mOption = new BACDHuntOption();
							mOption.setMenuAction(menuOptionBean.getMenuAction());
							mOption.setPilotNumber(menuOptionBean.getNumber());
							mOption.setMenuOptionNumber(menuOptionBean.getMenuOptionIndex());
							mOption.setAaServiceName(mr.getAaServiceName());
							if(menuOptionBean.getMenuAction().intValue() == 1) {
								mOption.setCollectStatistics(menuOptionBean.getCollectReport());
							}
							associateHuntOptionList.add(mOption);
						}
					}
				} else {
					// An unconfigured row removes the existing option at that number only when
					// this auto-attendant owns it.
					if((existingHuntOptionHMap != null) && (existingHuntOptionHMap.get(menuOptionBean.getMenuOptionIndex()) != null)) {
						mOption = existingHuntOptionHMap.get(menuOptionBean.getMenuOptionIndex());
						if(mr.getAaServiceName().equalsIgnoreCase(mOption.getAaServiceName())) {
							disassociateHuntOptionList.add(mOption);
						}
					}
				}
			}
			
			// Example: stored 5 and no action-2 row now clears it to null; stored null and a row
			// at 3 sets 3; stored 5 and a row at 7 sets 7; equal values are left alone. With
			// several action-2 rows the last one iterated decides.
			if(oldDialByExtensuionIndex != null || newDialByExtensionIndex != null) {
				if(oldDialByExtensuionIndex == null && newDialByExtensionIndex != null) {
					mr.setDialByExtnMenuNum(newDialByExtensionIndex);
				} else if(oldDialByExtensuionIndex != null && newDialByExtensionIndex == null) {
					mr.setDialByExtnMenuNum(null);
				} else if(oldDialByExtensuionIndex.intValue() != newDialByExtensionIndex.intValue()) {
					mr.setDialByExtnMenuNum(newDialByExtensionIndex);
				}
			}
			
			String operatorHGNumber = bean.getOperatorHuntGroup();
			
			// The operator option is owned by the queue's own service name, not the
			// auto-attendant's, and a null operator field leaves any existing one as it is.
			if(operatorHGNumber != null) {
				if((existingHuntOptionHMap != null) && (existingHuntOptionHMap.get(10) != null)) {
					mOption = existingHuntOptionHMap.get(10);

					if(!operatorHGNumber.equalsIgnoreCase(mOption.getPilotNumber())) {
						disassociateHuntOptionList.add(mOption);
						// Replace the operator hunt option
						mOption = new BACDHuntOption();
						mOption.setMenuAction(1);
						mOption.setPilotNumber(operatorHGNumber);
						mOption.setMenuOptionNumber(10);
						mOption.setAaServiceName(queue.getQueueServiceName());
						associateHuntOptionList.add(mOption);
					}
				} else {
					mOption = new BACDHuntOption();
					mOption.setMenuAction(1);
					mOption.setPilotNumber(operatorHGNumber);
					mOption.setMenuOptionNumber(10);
					mOption.setAaServiceName(queue.getQueueServiceName());
					associateHuntOptionList.add(mOption);
				}
			}
			
			// Dissociate Hunt Options and then associate new hunt-options.
			if(!disassociateHuntOptionList.isEmpty()) {
				queueServiceModified = true;
				for(BACDHuntOption huntOption : disassociateHuntOptionList) {
					queue.dissociateHuntOptions(huntOption);
				}
			}
			
			if(!associateHuntOptionList.isEmpty()) {
				queueServiceModified = true;
				for(BACDHuntOption huntOption : associateHuntOptionList) {
					queue.associateHuntOptions(huntOption);
				}
			}
			
		}	
		
		return queueServiceModified;
	}

	/**
	 * True when the pilot numbers differ ignoring case; a null number in the bean counts as
	 * modified.
	 */
	private boolean isMenuOptionModified(BACDHuntOption mOption,
			BACDMenuOptionBean menuOptionBean) {
		if(mOption.getPilotNumber().equalsIgnoreCase(menuOptionBean.getNumber())) {
			return false;
		}
		
		return true;
	}

	/**
	 * Returns null for a null queue or a missing or empty set, so callers test for null before
	 * looking up a number.
	 */
	private HashMap<Integer, BACDHuntOption> getBACDHuntOptions(BACDQueueService queue) {
		if(queue == null) {
			return null;
		}
		
		BACDHuntOption huntOption = null;
		Set<BACDHuntOption> huntOptionSet = queue.getHuntOptions();
		
		if(huntOptionSet != null && !huntOptionSet.isEmpty()) {
			HashMap<Integer, BACDHuntOption> huntOptionHMap = new HashMap<Integer, BACDHuntOption>(huntOptionSet.size());
			for (BACDHuntOption bacdHuntOption : huntOptionSet) {
				huntOption = bacdHuntOption;
				huntOptionHMap.put(huntOption.getMenuOptionNumber(), huntOption);
			}
			
			return huntOptionHMap;
		}
		
		return null;
	}

	/**
	 * Matches a queue by name ignoring case; with several matches the last wins, and with no match
	 * or a null name the first queue is returned. Null only when the device has no queue at all.
	 */
	private BACDQueueService getBACDQueueService(String aaServiceName) throws DatabaseException {
		BACDQueueService queueService = null;
		String qryStr = new StringBuilder().append("from ").append(
				BACDQueueService.class.getName()).append(
				" where isDeleted=false and device.OID=").append(
				UIUtils.getDevice().getOID()).toString();
		List<BACDQueueService> queueList = ServiceAccessInterface.getInstance().Query(qryStr);
		
		if(queueList.isEmpty()) {
			return queueService;
		}
		
		if(aaServiceName == null) {
			queueService = queueList.get(0); 
		} else {
			
			for (BACDQueueService object : queueList) {
				if (aaServiceName.equalsIgnoreCase(object.getQueueServiceName())) {
					queueService = object;
				}
			}
			
			if (queueService == null) {
			    // No queue service with that name, fall back to the first one on the device.
			    queueService = queueList.get(0);
			}
		}

		return queueService;
	}

	/**
	 * Copies the screen values onto the auto-attendant; the handoff string is the service name,
	 * and a null prompt leaves the stored prompt file unchanged. The script location is looked up
	 * again from the prompts-and-scripts record. The retry fields go through Integer.valueOf, so a
	 * non-numeric string throws NumberFormatException and a null clears the value.
	 */
	private void assembleDataModelFromBean(BACDAutoAttendantService mr,
			BACDQueueService queue, BACDBean bean, int opType) throws CPException {
    	String dataHolder = null;
		
        /* Populate the values from screen */
        mr.setPilotNumber(bean.getPilotNumber());
        mr.setHandoffString(bean.getServiceName());

        if(bean.getInteractiveVoiceMenuSelected()) {
            if(bean.getPromptSelected() != null) {        	
            	mr.setWelcomePromptFileName(bean.getPromptSelected());
            }
        } else {
        	if(bean.getPromptSelected() != null) {
        		mr.setDropThruPromptFileName(bean.getPromptSelected());
            }
        }
        
        BACDPromptsAndScripts promptScript = getPromptScriptDM();
        mr.setScriptLocation(getBACDScript(promptScript));

        // A null other-number means forward unanswered calls to voice mail, stored with the bean's
        // voice-mail number as destination; any other value is stored with the voice-mail flag
        // off.
        if(bean.getFwdUnansweredCallOtherNumber() == null) {
	        mr.setAlternateDestinationVM(true);
	        mr.setAlternateDestinationNumber(bean.getVoiceMailNumber());
        } else {
        	mr.setAlternateDestinationVM(false);
        	mr.setAlternateDestinationNumber(bean.getFwdUnansweredCallOtherNumber());
        }

        dataHolder = bean.getAlternateDestinationRetryCount();
        if (dataHolder != null) {
            mr.setAlternateDestinationRetryCount(Integer.valueOf(dataHolder));
        } else {
            mr.setAlternateDestinationRetryCount(null);
        }

        dataHolder = bean.getCallRetryTimer();
        if (dataHolder != null) {
            mr.setCallRetryTimer(Integer.valueOf(dataHolder));
        } else {
            mr.setCallRetryTimer(null);
        }

        dataHolder = bean.getMaxTimeCallRetryTimer();
        if (dataHolder != null) {
            mr.setMaxTimeCallRetryTimer(Integer.valueOf(dataHolder));
        } else {
            mr.setMaxTimeCallRetryTimer(null);
        }

        populateDefaultLanguagePack(mr);
        
        // Drop-through mode and its number are set only when this service owns some menu option;
        // otherwise the previous values stay.
        if(bean.getInteractiveVoiceMenuSelected()) {
        	mr.setDropThruMode(false);
        	mr.setDropThruOptionMenuNumber(null);
        } else {
        	int dropThroughMenuIndex = getDropThroughMenuIndex(mr, queue);
        	if(dropThroughMenuIndex != -1) {
        		mr.setDropThruMode(true);
        		mr.setDropThruOptionMenuNumber(Integer.valueOf(dropThroughMenuIndex));
        	}
        }
        
        
       	// The count is stored only for 1 to 3; 0, or 4 and more, leaves the previous value.
       	// Example: owned options with actions 1, 4 and 2 give 2, which is stored.
       	int numOfHG = getHuntGroupCount(mr, queue);
       	if(numOfHG > 0 && numOfHG < 4) {
       		mr.setNumOfHuntGroups(Integer.valueOf(numOfHG));
       	}
       	
       	mr.setQueueServiceName(queue.getQueueServiceName());
    }
    
    /**
     * Counts options owned by this service, ignoring case, with action 1, 3 or 4;
     * dial-by-extension rows, action 2, are not counted.
     */
    private Integer getHuntGroupCount(BACDAutoAttendantService mr,
			BACDQueueService queue) {
		int huntCount = 0;
		BACDHuntOption obj = null;

		String aaServiceName = mr.getAaServiceName();
		Set<BACDHuntOption> assocMenuOptions = queue.getHuntOptions();

		if (assocMenuOptions != null) {
			for (Iterator iterator = assocMenuOptions.iterator(); iterator
					.hasNext();) {
				obj = (BACDHuntOption) iterator.next();
				// Check for same auto-attendant service
				if (aaServiceName.equalsIgnoreCase(obj.getAaServiceName())) {
					// Count hunt-group, dial-by-number and CUE auto-attendant options
					if (obj.getMenuAction() == 1
							|| obj.getMenuAction() == 4
							|| obj.getMenuAction() == 3) {
						huntCount++;
					}
				}
			}
		}

		return huntCount;
	}

	/**
	 * Returns the menu number of the first option owned by this service in set iteration order,
	 * whatever its action, or -1 when it owns none.
	 */
	private int getDropThroughMenuIndex(BACDAutoAttendantService mr, BACDQueueService queue) {
    	int dropThroughMenuIndex = -1;
    	
    	String aaServiceName = mr.getAaServiceName();
    	Set<BACDHuntOption> assocMenuOptions = queue.getHuntOptions();
    	
    	if(assocMenuOptions != null) {
			Iterator iterator = assocMenuOptions.iterator();
	    	
	    	BACDHuntOption obj = null;
	    	
			while(iterator.hasNext()) {
				obj = (BACDHuntOption)iterator.next();
				if(aaServiceName.equalsIgnoreCase(obj.getAaServiceName())) {
					dropThroughMenuIndex = obj.getMenuOptionNumber();
					break;
				}
			}
		}
    	
		return dropThroughMenuIndex;
	}

	/**
	 * Every saved auto-attendant gets the same fixed language pack: index 1, code en, location
	 * flash:.
	 */
	private void populateDefaultLanguagePack(BACDAutoAttendantService mr) {
        mr.setLanguagePackIndexNum(Integer.valueOf(1));
        mr.setLanguagePackLanguageCode("en");
        mr.setLanguagePackLocationUrl("flash:");
    }

    private DialPeer getDialPeer(String tag) throws CPException {
        String qyString = new StringBuilder().append("from ").append(
        		DialPeer.class.getName()).append(
                " where isDeleted=false and device.OID=").append(
                UIUtils.getDevice().getOID()).append(
                " and tag=").append(Long.parseLong(tag.trim())).toString();

        List<DialPeer> dialPeerList = sInterface.Query(qyString);
        if (!dialPeerList.isEmpty()) {
            return dialPeerList.get(0);
        }
        
        return null;
    }

    /**
     * Returns call-in numbers of enabled autoattendant applications, looked up only when an
     * enabled application of that name exists on the device. Numbers are deduplicated and the list
     * may be empty.
     */
    private List<String> getCueAA() throws CPException {
    	String cueNumber = null;
    	List<String> numberList = new ArrayList<String>();

    	List<CueApplication> cueAppList = sInterface.Query(new StringBuilder().append(
				"from ").append(CueApplication.class.getName()).append(
				" where isDeleted=false and device.OID=").append(
				UIUtils.getDevice().getOID()).append(" and name=\'").append(
                "autoattendant").append("\' and enabled=true").toString());
    	
        if (!cueAppList.isEmpty()) {
        	List<CueCallInNumber> cueAAList = sInterface.Query(new StringBuilder().append(
					"from ").append(CueCallInNumber.class.getName()).append(
					" where isDeleted=false and device.OID=").append(
					UIUtils.getDevice().getOID()).append(" and applicationName=\'").append(
	                "autoattendant").append("\' and enabled=true").toString());
        	
        	if (!cueAAList.isEmpty()) {
        		for (CueCallInNumber obj : cueAAList) {
        			cueNumber = obj.getCallInNumber();
        			if(cueNumber != null && !numberList.contains(cueNumber)) {
        				numberList.add(cueNumber);
        			}
        		}
        	}
        }

        return numberList;
    }
    
    @Override
    public boolean updateItem(Object itm) throws CPException {
        // Persisting form; always reports true once the private overload returns without throwing.
        updateItem(itm, false);
        return true;
    }
    
    /**
     * Loads the auto-attendant by oid, computes statistic changes before the menu options are
     * rewritten, merges the options, reassembles its fields and swaps the dial peer when the tag
     * changed. After a persist it reads running session ids from the device, stops the sessions of
     * the queue and the auto-attendant, waits for them to end and reloads both scripts; previews
     * skip these device steps.
     */
    private Object updateItem(Object itm, boolean isPreview) throws CPException {
    	PreviewResult result = null;
		boolean isQueueServiceExist = false;
    	boolean queueServiceModified = false;
    	boolean isDialPeerChanged = false;
    	
        // Type cast calling object to BeanObject
        BACDBean bean = (BACDBean) itm;
                                        
        BACDAutoAttendantService mr = (BACDAutoAttendantService)sInterface.findByIDandType(
                bean.getOid(), BACDAutoAttendantService.class.getName());

        if (mr == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "CP_Common_ErrorMessages",
                    "datamodelobjectnotexists", new Object[] { "BACD service", "oid",
                            ((BACDSummaryBean) itm).getOid() });
            logger.error(errorMessage);
            throw new CPException(errorMessage);
        }

        // Construct and persist a BACDAutoAttendantService DataModel object.
        List<EphoneHuntGroup> modifiedHuntgroups = null;
        
        // Looks the queue up by the name stored on the auto-attendant, falling back to the first
        // queue of the device.
        BACDQueueService queueService = getBACDQueueService(mr.getQueueServiceName());
        
        if(queueService != null) {
        	// BACDQueueService object is already present.
        	isQueueServiceExist = true;
        	// Must run before updateQueueService, because it reads which hunt options this service
        	// owned before the edit.
        	modifiedHuntgroups = getModifiedHuntgroups(bean, queueService);
        	queueServiceModified = updateQueueService(mr, queueService, bean);
        } else {
        	queueService = createQueueService(mr, bean);
        	modifiedHuntgroups = getModifiedHuntgroups(bean);
        }
    	
    	assembleDataModelFromBean(mr, queueService, bean, EDIT);

        DialPeer dialPeer = null;
        
        DialPeer bacdDialPeer = mr.getDialPeer();
        if (bacdDialPeer != null) {
            // With an unchanged tag dialPeer stays null and no dial-peer command is issued.
            if (!bean.getDialPeerTagSelected().equals(bacdDialPeer.getTag().toString())) { // DialPeer association modified.
            	isDialPeerChanged = true;
                
                mr.dissociateDialPeer();
                
                dialPeer = getDialPeer(bean.getDialPeerTagSelected());

                mr.associateDialPeer(dialPeer);
            }
        } else {
            dialPeer = getDialPeer(bean.getDialPeerTagSelected());
            mr.associateDialPeer(dialPeer);
        }
        
        List<Command> cmdList = new ArrayList<Command>(4);
        
        Command aaCmd = new Command();
        aaCmd.setManagedResource(mr);
        aaCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        
        cmdList.add(aaCmd);
        
        Command queueCmd = null;
        
        if(isQueueServiceExist) {
        	
        	if(queueServiceModified) {
        		queueCmd = new Command();
        		queueCmd.setManagedResource(queueService);
        		queueCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        	}
        	
        } else {
        	if(queueService.getScriptLocation() == null) {
    			populatequeueServiceScriptLocation(mr, queueService);
    		}
        	
        	queueCmd = new Command();
			queueCmd.setManagedResource(queueService);
			queueCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        
        // The previous peer is released by clearing its service before the new one is tagged, so
        // it shows again in unassigned lists.
        if(dialPeer != null) {
        	Command dpCmd = null;
            // create new association
            if(isDialPeerChanged) {
            	// If dial peer is changed we need to set its service type as null
            	bacdDialPeer.setService(null);
            	
            	dpCmd = new Command();
            	dpCmd.setManagedResource(bacdDialPeer);
            	dpCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            	
            	cmdList.add(dpCmd);
            }
            
            dialPeer.setService(bean.getServiceName());
            
            dpCmd = new Command();
            dpCmd.setManagedResource(dialPeer);
            dpCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            
            cmdList.add(dpCmd);
        }
        
        if(modifiedHuntgroups != null && !modifiedHuntgroups.isEmpty()) {
        	for (EphoneHuntGroup hg : modifiedHuntgroups) {
        		aaCmd = new Command();
        		aaCmd.setManagedResource(hg);
        		aaCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        		
        		cmdList.add(aaCmd);
			}
        }
        
        if(isPreview) {
        	result = sInterface.preview(cmdList.toArray(new Command[0]));
        	
        	if(queueCmd != null) {
        		Command[] commands = new Command[1];
            	commands[0] = queueCmd;
            	PreviewResult pResult = sInterface.preview(commands);
            	result = PreviewResultUtil.combineResults(new PreviewResult[] {result, pResult});
        	}
        	
        } else {
        	sInterface.persist(cmdList.toArray(new Command[0]));
        	if(queueCmd != null) {
        		Command[] cmds = new Command[1];
        		cmds[0] = queueCmd;
        		sInterface.persist(cmds);
        	}
        }
        
        if(isPreview) {
        	return result;
        } else {
	        // Session ids are keyed by application name from the device listing, so a service
	        // without a running session is neither stopped nor reloaded.
	        HashMap<String, String> appIDs = getServiceSessionIDs();
	        
	        if(appIDs != null && !appIDs.isEmpty()) {
	        	String queueAppID = appIDs.get(queueService.getQueueServiceName());
	        	String bacdAppID = appIDs.get(mr.getAaServiceName());
	        	
	        	List<String> serviceNames = new ArrayList<String>(2);
	        	List<String> serviceAppIDs = new ArrayList<String>(2);
	        	
	        	if(queueAppID != null) {
	        		serviceNames.add(queueService.getQueueServiceName());
	        		serviceAppIDs.add(queueAppID);
	        	}
	        	
	        	if(bacdAppID != null) {
	        		serviceNames.add(mr.getAaServiceName());
	        		serviceAppIDs.add(bacdAppID);
	        	}
	        	
	        	stopServiceSessions(serviceAppIDs);
	            reloadScripts(serviceNames);
	        }
	        
	        return bean;
        }
    }

    /**
     * Always returns false and changes nothing.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
        // Not supported by this service.
        return false;
    }

	/**
	 * Runs a show command on the device and parses the output line by line: a line with Session ID
	 * sets the current id to the text after the first capital D, and a later line with App: maps
	 * the text after its first colon to that id. Lines Session ID 12 then App: main give main to
	 * 12. Returns null when the command fails or returns no text.
	 */
	private HashMap<String, String> getServiceSessionIDs() {
		TransportResult transportResult = 
			CPDeviceHelper.getInstance().getCLICommandFreshResult(
					UIUtils.getDevice(), "show call application sessions");
		
		if(transportResult != null && transportResult.getResultCode() == 0) {
	    	logger.debug("show call application sessions output:"
	                + transportResult);
	    	
	    	TransportContent transportContent = transportResult
	                .getReturnedTransportContent();
	    	
	    	if (transportContent != null) {
	    		String data = (String) transportContent
	                    .getRecvData();
	    		
	    		if (data != null) {
	                HashMap<String, String> app = new HashMap<String, String>();
	                
	                String appID = null;
	                String appName = null;
	                
	    			// Lines are split on CRLF only, and a later session for the same application
	    			// overwrites the earlier id.
	    			String[] tockens = data.split("\r\n");
	    			for (String tocken : tockens) {
	    				if(tocken.contains("Session ID")) {
	    					appID = tocken.substring(tocken.indexOf("D")+1).trim();
	    				} else if(tocken.contains("App:")) {
	    					appName = tocken.substring(tocken.indexOf(":")+1).trim();	
	    					app.put(appName, appID);
	    				}
	    			}
	                
	                return app;
	            }
	    	}
		} else {
            logger.error("Unable to execute 'show call application sessions' device running configuration.");
        }
		
		return null;
	}

	/**
	 * One stop command is sent per session ID. A failed command is logged, and no waiting
	 * follows.
	 */
	private void stopServiceSessions(List<String> serviceSessionIDs) {
		if(serviceSessionIDs == null || serviceSessionIDs.isEmpty()) {
			return;
		}
		
		List<String> commands = new ArrayList<String>(serviceSessionIDs.size());
		
		// Every stop command is sent together in one CLI call.
		for (String id : serviceSessionIDs) {
			commands.add("call application session stop id " + id);
		}
		
		logger.debug("call application session stop id commands:" + commands);
        
        TransportResult transportResult = CPDeviceHelper.getInstance()
                .getCLICommandFreshResult(UIUtils.getDevice(), commands.toArray(new String[0]), false);
        
        logger.debug("call application session stop id output:" + transportResult);
        
        // On a missing or failed result the method returns without polling.
        if(transportResult == null || transportResult.getResultCode() != 0) {
        	logger.error("Unable to reload bacd services.");
        	return;
        }
        
        // Wait until the stopped sessions are no longer reported by the device
        while(true) {
        	try {
    			Thread.sleep(10000);
    		} catch (InterruptedException e) {
    			logger.error("Error while waiting for bacd service to close active sessions.", e);
    		}
    		// Polls every ten seconds and returns once the listing is empty or unavailable, or
    		// none of the stopped ids appears among its values; an interrupted sleep is logged and
    		// polling continues.
    		HashMap<String, String> appIDs = getServiceSessionIDs();
    		boolean isServiceStillRunning = false;
    		
    		if(appIDs == null || appIDs.isEmpty()) {
    			return;
    		}
    		
    		for (String id : serviceSessionIDs) {
    			if(appIDs.containsValue(id)) {
    				isServiceStillRunning = true;
    				break;
    			}
			}
    		
    		if(!isServiceStillRunning) {
    			break;
    		}
        }
	}

	/**
	 * Sends one load command per service name in a single CLI call; a failure is only logged.
	 */
	private void reloadScripts(List<String> serviceNames) {
		if(serviceNames == null || serviceNames.isEmpty()) {
			return;
		}
		
		List<String> commands = new ArrayList<String>(serviceNames.size());
		for (String name : serviceNames) {
			commands.add("call application voice load " + name);
		}
		
		logger.debug("call application voice load commands:" + commands);
        
        TransportResult transportResult = CPDeviceHelper.getInstance()
                .getCLICommandFreshResult(UIUtils.getDevice(), commands.toArray(new String[0]), false);
        
        logger.debug("call application voice load output:" + transportResult);
        
        if(transportResult == null || transportResult.getResultCode() != 0) {
        	logger.error("Unable to reload bacd services.");
        }
	}

	/**
	 * Sends one audio-prompt load command per prompt in a single CLI call; a failure is logged
	 * with the command list.
	 */
	private void reloadPrompts(List<String> pompts) {
		if(pompts == null || pompts.isEmpty()) {
			return;
		}
		
		List<String> commands = new ArrayList<String>(pompts.size());
		for (String prompt : pompts) {
			commands.add("audio-prompt load " + prompt);
		}
		
        TransportResult transportResult = CPDeviceHelper.getInstance()
                .getCLICommandFreshResult(UIUtils.getDevice(), commands.toArray(new String[0]), false);
        
        if(transportResult == null || transportResult.getResultCode() != 0) {
        	logger.error("Unable to reload bacd prompts: "+commands.toString());
        }
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException {
        // Persisting form; always reports true once the private overload returns without throwing.
        deleteItem(itm, false);
        return true;
    }
    
    /**
     * Deletes only the auto-attendant record; the queue, its hunt options and the dial peer's
     * service tag are left as they are. The item must be a BACDSummaryBean. Preview returns the
     * preview result, otherwise the persist result.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws CPException {
    	
        // Type cast calling object to BeanObject
        BACDSummaryBean uiBean = (BACDSummaryBean) itm;
                                
        BACDAutoAttendantService bacdAA = (BACDAutoAttendantService)sInterface.findByIDandType(
                uiBean.getOid(), BACDAutoAttendantService.class.getName());

        if (bacdAA == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "CP_Common_ErrorMessages",
                    "datamodelobjectnotexists", new Object[] { "BACD service", "oid",
                            ((BACDSummaryBean) itm).getOid() });            
            throw new CPException(errorMessage);
        }

        // Construct and persist a BACDAutoAttendantService DataModel object.
        Command cmd = new Command();
        cmd.setManagedResource(bacdAA);
        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        
        AbstractCommand[] commands = new AbstractCommand[1];
        commands[0] = cmd;
        
        if(isPreview) {
        	return sInterface.preview(commands);
        } else {
        	return sInterface.persist(commands);
        }
    }
    
    @Override
    public boolean deleteItems(List itemList) throws Exception {
        deleteItems(itemList, false);
        return true;
    }

    /**
     * Returns false for null or empty input. Each item goes through deleteItem with its own
     * persist or preview call, and in preview the per-item results are combined into one.
     */
    private Object deleteItems(List itemList, boolean isPreview) throws Exception {
        if (itemList == null || itemList.isEmpty()) {
            return false;
        }

        List<PreviewResult> resultList = null;
        PreviewResult result = null;
        
        if(isPreview) {
        	resultList = new ArrayList<PreviewResult>();
        }
        
        for (Object itm : itemList) {
        	if(isPreview) {
        		result = (PreviewResult)deleteItem(itm, isPreview);
        		resultList.add(result);
        	} else {
        		deleteItem(itm, isPreview);
        	}
        }
        
        if(isPreview) {
        	return PreviewResultUtil.combineResults(resultList.toArray(new PreviewResult[0]));
        }
        
        return true;
    }
    
    /**
     * Several commands are previewed only as a batch delete: null and non-delete entries are
     * ignored, and null is returned when no delete remains. A single command dispatches by type 1,
     * 2 or 3 to create, update or delete preview; any other type, a null command or a null bean
     * gives null.
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {

		if (null != commands) {
			if(commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command : commands) {
					if (null != command) {
						int opType = command.getOperationType();
						// 3 = delete
						if(opType == 3) {
		                	objects.add(command.getBeanObj());
						}
					} else {
						continue;
					}
				}
				
				if(!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
				
			} else if(commands.length == 1) {
				for (CommandBean command : commands) {
					if (null != command) {
						if (null != command.getBeanObj()) {
							int opType = command.getOperationType();
							// 1 = create, 2 = update, 3 = delete
							if(opType == 1) {
			                	return createItem(command.getBeanObj(), true);
			                } else if(opType == 2) {
			                	return updateItem(command.getBeanObj(), true);
			                } else if(opType == 3) {
			                	return deleteItem(command.getBeanObj(), true);
			                }
						}
					} else {
						continue;
					}
				}
			}
		}
        
        return null;
    }
}
