/*
 * Keeps the call conference extensions of an ad hoc conference matched to its session count and
 * participant limit as create, update and delete commands run against it. runBusinessLogic reads
 * the command's operation type and, for updates, the attribute changeset, then hands off to
 * helpers that add, trim, reshape or drop extensions. Extensions that share one number form a
 * session group, and the group's last member carries the hunt-stop flag and preference 3. New
 * numbers continue after the highest number already used by any ad hoc conference on the same
 * device. Every removal goes through one helper that releases the extension's tag before detaching
 * it, and partial deletes and updates consider only numbers with at least four participants.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>ConferenceExtensionCreationUpdationRule</code> keeps the call conference
 * extensions of an ad hoc conference in line with its maximum sessions and
 * maximum conference participants.
 * On create, conference extensions are added for every session.
 * On update, extensions are added or removed when the maximum sessions or the
 * maximum conference participants change.
 * On delete, all conference extensions are removed.
 */

public class ConferenceExtensionCreationUpdationRule extends BusinessLogicTask {
	/**
	 * Command whose managed resource is the ad hoc conference; isOctoLineSupported also reads the
	 * device's CME version through it.
	 */
	private AbstractCommand command = null;
    private static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.engine.voice.businesslogic.ConferenceExtensionCreationUpdationRule");
    //CME version from which an 8 party conference uses a single extension (octo-line)
    private static final double CME_VERSION_4_3 = 4.3;
    /**
     * Preference given, together with the hunt-stop flag, to the last extension of each number
     * group; trimming in updateCallConferenceExtensions skips extensions that have this
     * preference.
     */
    private static final int HUNT_STOP_PREFERENCE = 3;

    
    /**
     * Stores the command; nothing is read from it until runBusinessLogic runs.
     */
    public ConferenceExtensionCreationUpdationRule(AbstractCommand cmd)
        throws BusinessLogicException {
        this.command = cmd;

    }

    @Override
    protected void runBusinessLogic() throws CPException {
        logger.debug("ConferenceExtensionCreateRule:runBusinessLogic: for managed resource " +
                    this.command.getManagedResource().getClass().getCanonicalName());

        // The managed resource must be an AdHocConference, or this cast throws ClassCastException.
        AdHocConference adHocConference = (AdHocConference) command.getManagedResource();
        
        // In READING mode the rule returns before any extension is added or removed.
        if (CPSettings.getInstance().getCPMode(adHocConference.getDevice()).equals(CPSettings.CPMODE.READING)) {
        	return;
        }
        
        // The new maximum sessions value; on update it is compared with the changeset's old value.
        int maxSession = adHocConference.getMaximumSessions();

        if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            addCallConferenceExtensions(maxSession, adHocConference);
        }
        
        if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
            // Each changed attribute is handled on its own, so an update that changes both
            // sessions and participants runs both branches in changeset order.
            final Changeset[] changes = ChangesetUtil.getChangeset(adHocConference);
            for (Changeset change : changes) {
                if (AdHocConference.ATTRIBUTE.MAXIMUMSESSIONS.ordinal() == change.getAttrId() ) {
                    int oldValue = 0;
                    // A null old value counts as zero sessions, so setting the value for the first
                    // time creates every session.
                    if (null != change.getOldValue()) oldValue = ((Integer)change.getOldValue()).intValue();
                    //if new max session is greater than the old one, create the difference no of sessions
                    if (maxSession > oldValue) {
                        HashMap<String, ArrayList>hm = getAllExistingValidConferenceExtensionNumbers(adHocConference);
                        int noOfSessions = 0;
                        //if size of unique conf ext nos is < maxses then create sess = maxses - unique size
                        if (null != hm && hm.size() > 0 && hm.entrySet().size() < maxSession) {
                            noOfSessions = maxSession - hm.entrySet().size(); 
                        }
                        else {
                            //max sessions was previously 0, so create all sessions
                            if (oldValue == 0) noOfSessions = maxSession; 
                        }
                        // A count of zero returns at once inside addCallConferenceExtensions.
                        addCallConferenceExtensions(noOfSessions, adHocConference);                       
                    } else {
                        // Shrinking or unchanged value: old 5 and new 3 remove 2 number groups,
                        // while equal values pass 0, which deletes nothing.
                        deleteCallConferenceExtensions((oldValue - maxSession), adHocConference);
                    }
                }
                else if (AdHocConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal() == change.getAttrId() ) {
                    // The old participant count decides whether groups grow or shrink; a null old
                    // value makes the helper return without changes.
                    updateCallConferenceExtensions((Integer)change.getOldValue(), adHocConference);
                }
            }
        }

        if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
            // Removes every extension unless a command for UnifiedCommunicationsFeatures is
            // pending on the same device.
            deleteAllCallConferenceExtensions(adHocConference);
        }
        // Replaces the stored command with the one this lookup returns for the conference.
        command = getCommandOfManagedResourceAlreadyPresentInRuleList(adHocConference);
      }
    
    /**
     * Formats a number as "A" followed by at least three digits: 7 gives "A007", 42 gives "A042",
     * 1234 gives "A1234", and null gives "A001".
     */
    private String getNumber(Integer integer) {
    	String newNum = "A001";
        if (integer == null) return newNum;
        String num = integer.toString();
        switch(num.length()) {
        case 1:
        	newNum = "A00" + num;
        	break;
        case 2:
        	newNum = "A0" + num;
        	break;
        default:
        	newNum = "A" + num;
        }
        return newNum;
    }

	/**
	 * Finds the highest numeric suffix among the conference extension numbers of all non-deleted
	 * ad hoc conferences on the argument's device, so new groups do not reuse a number held by
	 * another conference; returns 0 when none exist or none parse.
	 */
	private Integer getLastCallConferenceExtensionNumber(
			AdHocConference adhocConf) throws DatabaseException {
		Set confExtns = new HashSet();
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// The query uses the argument's device OID; inside the loop the parameter is then
		// reassigned to each returned conference.
		List list = sal.Query(" from " + AdHocConference.class.getName() + " where isDeleted = false and device = " + adhocConf.getDevice().getOID());
        if(null != list && list.size() > 0) {
        	for(Object obj :list) {
        		adhocConf = (AdHocConference)obj;
	        	if(null != adhocConf.getCallConferenceExtensions()
	        			&& adhocConf.getCallConferenceExtensions().size() > 0) {
	        		confExtns.addAll(adhocConf.getCallConferenceExtensions());
	        	}
        	}
        }
        
        if(null != confExtns && confExtns.size() != 0) {
           	List num = new ArrayList();
        	for(Object obj:confExtns) {
        		CallConferenceExtension element = (CallConferenceExtension)obj;
        		String number = element.getNumber().getNumber();
        		String[] str = null;
        		// A leading A, B, C or D in either case is split off: "A012".split("A") yields
        		// ["", "012"], so str[1] is "012". Any other first character keeps the whole
        		// string as the suffix.
        		if(number.startsWith("A")
        				|| number.startsWith("a")) {
        			str = (number.startsWith("A"))?number.split("A"):number.split("a");
        		} else if(number.startsWith("B")
        				|| number.startsWith("b")) {
        			str = (number.startsWith("B"))?number.split("B"):number.split("b");
        		} else if(number.startsWith("C")
        				|| number.startsWith("c")) {
        			str = (number.startsWith("C"))?number.split("C"):number.split("c");
        		} else if(number.startsWith("D")
        				|| number.startsWith("d")) {
        			str = (number.startsWith("D"))?number.split("D"):number.split("d");
        		} else {
        			str = new String[2];
        			str[1] = number;
        		}
        		
        		// A suffix that is not an integer throws, is logged at debug and is left out of
        		// the maximum.
        		if(str.length > 1) {
        			try {
        				Integer convertedToInt = new Integer(str[1]);
        				num.add(convertedToInt);
        			} catch (Exception e) {
        				cpLogger.debug("@@@@Exception Caught by Number ->" + number + ". This is an Expected behaviour@@@@");
        			}
        		}
        	}

        	if(num == null || num.size() == 0) {
        		return 0;
        	}
        	// Ascending sort puts the largest suffix last.
        	Collections.sort(num);
        	return (Integer) num.get(num.size()-1);
        } else {
        	return 0;
        }
	}
    
    /**
     * Adds noOfSessions number groups, each made of noOfExtns extensions sharing one new number.
     */
    private void addCallConferenceExtensions(int noOfSessions, 
                                             AdHocConference adhocConf) throws CPException  {
    	
    	if(noOfSessions == 0) return;
    	
        int j = 0;
        int i = 0;

        Integer lastExtensionNumber = getLastCallConferenceExtensionNumber(adhocConf);

        int noOfExtns = 0;

        /*
         * For 8 participants, 4 extensions are needed per session unless octo-line
         * is supported (CME version 4.3 and above), in which case 1 is enough.
         * Otherwise the number of extensions is adhocConf.getMaxConferenceParticipants()/2.
         */
        if (adhocConf.getMaxConferenceParticipants() == 8) {
        	if(!isOctoLineSupported()) {
        		noOfExtns = 4;
        	} else {
        		noOfExtns = 1;
        	}
        } else {
        	// Other limits give half the participants: 4 gives 2 extensions and 6 gives 3; a limit
        	// below 2 gives 0, so no extensions are made and the number never advances.
        	noOfExtns = adhocConf.getMaxConferenceParticipants()/2;
        }

        // Numbering starts one past the device-wide highest suffix.
        lastExtensionNumber = lastExtensionNumber = lastExtensionNumber + 1;
        // Example: highest suffix 5, 2 sessions and 4 participants yield A006, A006 (hunt stop),
        // A007, A007 (hunt stop).
        for (j = noOfSessions; j > 0; j--) {
        	i = 0;
        	while(i < noOfExtns) 
        	{
        		i++;
	            CallConferenceExtension callConferenceExtension = getCallConferenceExtension(adhocConf);
	            // Single octo-line extensions get line type 3 in place of the default set in
	            // getCallConferenceExtension.
	            if(isOctoLineSupported() && adhocConf.getMaxConferenceParticipants() == 8) {
	            	callConferenceExtension.setLineType(3);
	            }
                	callConferenceExtension.getNumber().setNumber(getNumber(lastExtensionNumber));
                	adhocConf.associateCallConferenceExtensions(callConferenceExtension);
                	// Only the group's last extension is marked hunt stop with preference 3, and
                	// only then does the number move on to the next group.
                	if(i == noOfExtns) {
	                	callConferenceExtension.setHuntStop(true);
			                callConferenceExtension.setPreference(HUNT_STOP_PREFERENCE);
			                lastExtensionNumber = lastExtensionNumber = lastExtensionNumber + 1;
			        }
	        }
	    }
    }

    /**
     * Creates a default instance of CallConferenceExtension, assign it a
     * new tag.
     */
    private CallConferenceExtension getCallConferenceExtension(AdHocConference adhocConf) throws CPException {
        final ExtensionTagGenerator tagGen =
        ExtensionTagGenerator.getInstance(adhocConf.getDevice());
        CallConferenceExtension callConferenceExtension = new CallConferenceExtension();
        // Each new extension draws a fresh tag from the device's generator; preference 1 and no
        // hunt stop are defaults that callers override on a group's last member.
        callConferenceExtension.setTag(tagGen.getTag());
        callConferenceExtension.setConferenceType(1);
        ExtensionNumber en = new ExtensionNumber();
        en.setNumberType(6);
        callConferenceExtension.setLineType(2);
        
        callConferenceExtension.associateNumber(en);
        callConferenceExtension.setHuntStop(false);
        callConferenceExtension.setPreference(1);
        return callConferenceExtension;
    }

    /**
     * noOfSessions counts whole number groups to remove, not single extensions.
     */
    private void deleteCallConferenceExtensions(int noOfSessions, 
                                                AdHocConference adhocConf) throws CPException  {
        int i = 0;
        int sessions = noOfSessions;
        // Nothing happens when the conference has no extension set or there are no groups to
        // remove.
        if (adhocConf.getCallConferenceExtensions() == null || sessions == 0)
            return;        
        
        // Only numbers with at least four participants are candidates; which groups go depends on
        // HashMap iteration order, not on number value.
        HashMap<String, ArrayList>map= getAllExistingValidConferenceExtensionNumbers(adhocConf);
        Set extnsSet = map.keySet();
        Iterator itr = extnsSet.iterator();
        while (itr.hasNext()) {
        	 String extnNo = (String)itr.next();
             ArrayList <CallConferenceExtension>list = map.get(extnNo);
             if (null != list && list.size() != 0) {
                ExtensionTagGenerator.getInstance(adhocConf.getDevice());
                // Every extension of the group is detached and its tag released before the
                // remaining session count drops.
                for (i = 0; i < list.size(); i++) {
                    CallConferenceExtension confExtn =list.get(i);
                    dissociateCallConferenceExtension(adhocConf, confExtn);
                }
                sessions--;
             }
            if (sessions == 0)break;
        }
    }

    private void deleteAllCallConferenceExtensions(AdHocConference adhocConf) throws CPException  {
       // A pending command on the device whose managed resource is UnifiedCommunicationsFeatures
       // makes the rule keep all extensions.
       List list = getAllCommands(adhocConf.getDevice());
       if(null != list && list.size() > 0) {
           for(Object obj :list) {
               AbstractCommand command = (AbstractCommand)obj;
               if (command.getManagedResource().getClass().equals(UnifiedCommunicationsFeatures.class)) {
                   return ;
               }
           }
       }
        if (adhocConf.getCallConferenceExtensions() == null)
            return;
        List confExtnList = new ArrayList();
        // The loop runs over a copy, so detaching extensions from the conference does not touch
        // the collection being iterated.
        confExtnList.addAll(adhocConf.getCallConferenceExtensions());
        for (Object obj: confExtnList) {
            CallConferenceExtension confExtn = (CallConferenceExtension) obj;
            dissociateCallConferenceExtension(adhocConf, confExtn);
        }

    }
    
    /**
     * Reshapes each valid number group after the participant limit changes, using the old limit to
     * size the difference.
     */
    private void updateCallConferenceExtensions(Integer oldNumberOfConferenceParticipants, 
                                                AdHocConference adhocConf) throws CPException  {
        if(null == oldNumberOfConferenceParticipants) return;
        //for each conference extension number with at least 4 participants,
        //add extensions when the participants grow and remove them when they shrink
        HashMap<String, ArrayList>map = getAllExistingValidConferenceExtensionNumbers(adhocConf);
        Iterator itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            ArrayList extnList = (ArrayList) entry.getValue();
            //get no of participants for each extension no
            int noOfExistingParticipants = CallConferenceUtil.getNumberOfParticipantsForAConferenceExtension(extnList);
            if (noOfExistingParticipants < 4) continue; //if its less than 4 dont do anything
            // Growth path: extensions are added from index old/2 up to new/2, so old 4 and new 8
            // add 2 extensions with the group's number, using default preference so the existing
            // hunt-stop member keeps that role.
            if (oldNumberOfConferenceParticipants < adhocConf.getMaxConferenceParticipants()) {
                //if the old participant is 2 and the new value is 4 or if the old participant is 4 and the new value is 8
                
                String extnNumber = (String)entry.getKey();
                int noOfExtns = adhocConf.getMaxConferenceParticipants()/2;
                // A group that already holds new/2 extensions is left unchanged.
                if(noOfExtns != extnList.size()) {
                	for(int i = oldNumberOfConferenceParticipants/2;i < noOfExtns;i++) {
                		CallConferenceExtension callConferenceExtension = getCallConferenceExtension(adhocConf);
                		callConferenceExtension.getNumber().setNumber(extnNumber);
                		adhocConf.associateCallConferenceExtensions(callConferenceExtension);
                	}
                }

            }
            else {
                // A one-extension group is replaced by new/2 extensions of the same number; a new
                // limit of 4 gives two, with the second marked hunt stop.
                if (extnList.size() == 1) {
                	CallConferenceExtension confExtn = (CallConferenceExtension)extnList.get(0);
                	dissociateCallConferenceExtension(adhocConf, confExtn);
                    String extnNumber = (String)entry.getKey();
                    int i = 0;
                    while(i < adhocConf.getMaxConferenceParticipants()/ 2) {
                    	i++;
	                	confExtn = getCallConferenceExtension(adhocConf);
	            		confExtn.getNumber().setNumber(extnNumber);
	            		adhocConf.associateCallConferenceExtensions(confExtn);
	                	if(i == adhocConf.getMaxConferenceParticipants()/2) {
	                		confExtn.setHuntStop(true);
	                		confExtn.setPreference(HUNT_STOP_PREFERENCE);
	                	}
	                }
                }
                else if (extnList.size() != adhocConf.getMaxConferenceParticipants()/2) {
                // Shrink path: old 8 and new 4 remove (8 - 4) / 2 = 2 extensions, skipping the
                // hunt-stop member so the group keeps it.
                int numberOfConfExtensionToBeDeleted = (oldNumberOfConferenceParticipants - adhocConf.getMaxConferenceParticipants())/2;
                for (Object obj: extnList) {
                    CallConferenceExtension confExtn = (CallConferenceExtension) obj;
                    //each conf ext extnNumber is unique hence we need not have a check that deletion should happen for only one extnNumber.
                    if (confExtn.getPreference() == HUNT_STOP_PREFERENCE) continue;
                    dissociateCallConferenceExtension(adhocConf, confExtn);
                    // Stops as soon as the required count has been detached.
                    if (--numberOfConfExtensionToBeDeleted == 0) break;
                }
                }
            } 
        }
    

    }
    
    
    /**
     * Every removal path ends here: an allocated tag is released to the generator, otherwise a
     * localized notice is logged, and the extension is detached from the conference in both cases.
     */
    private void dissociateCallConferenceExtension(AdHocConference adhocConf, 
                                                   CallConferenceExtension confExtn) throws InvalidTagException, DatabaseException {
    	final ExtensionTagGenerator tagGen =
            ExtensionTagGenerator.getInstance(adhocConf.getDevice());
    	if (tagGen.isNumberAllocated(confExtn.getTag())) {
        cpLogger.debug("Releasing extension tag " + confExtn.getTag() +
                       " for device " +
                       adhocConf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS")); 
        tagGen.releaseTag(confExtn.getTag());
    } else {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
                                                                  "businessruleextensiontagnotinuse", 
                                                                  new Object[] { confExtn.getTag()});
        cpLogger.info(errorMessage);    
    }
    adhocConf.dissociateCallConferenceExtensions(confExtn);
    }
    
    /**
     * Groups the conference's extensions by number string, then keeps only groups whose
     * participant count from CallConferenceUtil is at least 4; the result is a new map, empty when
     * nothing qualifies.
     */
    private HashMap<String, ArrayList> getAllExistingValidConferenceExtensionNumbers(AdHocConference adhocConf) {
    	  HashMap<String, ArrayList> hm = new HashMap<String, ArrayList>();
    	  //only extension numbers with at least 4 participants are returned
    	  HashMap<String, ArrayList> validExtensions = new HashMap<String, ArrayList>();
    	  Set extns = adhocConf.getCallConferenceExtensions();
    	   Iterator itr = extns.iterator();
    	   while(itr.hasNext()) {
    	    CallConferenceExtension confExtn = (CallConferenceExtension)itr.next();
    	    String extnNo = confExtn.getNumber().getNumber();
    	    if (hm.containsKey(extnNo)) {
    	     ArrayList list = hm.get(extnNo);
    	     list.add(confExtn);
    	     hm.remove(extnNo);
    	     hm.put(extnNo, list);
    	    }
    	    else {
    	     ArrayList <CallConferenceExtension> list = new ArrayList<CallConferenceExtension>();
    	     list.add(confExtn);
    	     hm.put(extnNo, list);
    	    }
    	   }
    	   
    	   Iterator itrerator = hm.entrySet().iterator();
           while (itrerator.hasNext()) {
               Map.Entry entry = (Map.Entry) itrerator.next();
               ArrayList extnList = (ArrayList) entry.getValue();
               //get no of participants for each extension no
               int noOfExistingParticipants = CallConferenceUtil.getNumberOfParticipantsForAConferenceExtension(extnList);
               if (noOfExistingParticipants < 4) {
            	   continue; //if its less than 4 dont do anything
               }
               validExtensions.put((String)entry.getKey(), extnList);  
           }
    	   return validExtensions;
    	}
    
	/**
	 * Octo-line applies when the first three characters of the device's CME version parse to at
	 * least 4.3: "4.3" and "8.0" give true, "4.2" gives false. A missing attribute logs an error
	 * and gives false.
	 */
	private boolean isOctoLineSupported() {
		String cmeVersion = (String) command.getManagedResource().getDevice().getAttribute("_cpcir._ATTR_CME_VERSION");
		if (cmeVersion == null) {
			cpLogger.error("Error while retrieving CME Version");
			return false;
		} else {
			// The version string needs at least three characters for substring to succeed.
			if (Double.parseDouble(cmeVersion.substring(0,3)) < CME_VERSION_4_3) {
				return false;
			} else {
				return true;
			}
		}
	}
}
