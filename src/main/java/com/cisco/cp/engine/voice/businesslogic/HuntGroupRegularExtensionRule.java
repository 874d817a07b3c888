/*
 * Protects hunt group list members when a regular extension's numbers change or the extension is
 * deleted. From the command's RegularExtension it collects the numbers to check: on delete the
 * current primary and secondary numbers, on update the old values of changed number attributes. It
 * finds the hunt group associations that use those numbers, then the undeleted hunt groups on the
 * same device that hold them. On delete it removes those members from each group, caps hops,
 * empties a voice hunt group left with one member, closes position gaps and attaches each group's
 * changeset to the extension as an Association. On update any match is rejected with a localized
 * error listing the groups' pilot numbers.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HuntGroupRegularExtensionRule extends BusinessLogicTask {

       
    /**
     * Command being checked. Its managed resource must be a RegularExtension, and
     * displayErrorMessage passes it when building the exception for a rejected update.
     */
    private AbstractCommand cmd = null;
        
    public HuntGroupRegularExtensionRule(AbstractCommand regulaExtensionCommand) throws BusinessLogicException {
        cmd = regulaExtensionCommand;      
    }
    
	@Override
	protected void runBusinessLogic() throws CPException {
		 if (logger.isDebugEnabled())
		        logger.debug("runBusinessLogic: for " + cmd.getManagedResource().getClass().getCanonicalName());

		    RegularExtension regExtension = (RegularExtension)cmd.getManagedResource();
		  
		    if(cmd.getOperationType() == OPERATION_TYPE.UPDATE) {
			     checkNumbersInHGList(regExtension,OPERATION_TYPE.UPDATE);
		   } else if(cmd.getOperationType() == OPERATION_TYPE.DELETE) {
			     checkNumbersInHGList(regExtension,OPERATION_TYPE.DELETE);
		   }
		   
	}
	
	/**
	 * Collects the numbers to check, finds the affected associations and hunt groups, then either
	 * rewrites the groups (DELETE) or throws (UPDATE). It returns early, without error, whenever
	 * there is nothing to check or nothing matches.
	 */
	private void checkNumbersInHGList(RegularExtension regExtension, Command.OPERATION_TYPE opType)
			throws CPException {
		String rePrimaryNumber =null;
		String reSecondaryNumber =null;
		boolean primaryNumberChanged = false;
		boolean secondaryNumberChanged =false;
		
		// On delete both current numbers are checked, whichever of them is set, so no changeset is
		// needed.
		if(opType == OPERATION_TYPE.DELETE) {
			if(regExtension.getPrimaryExtensionNumber() != null) {
				rePrimaryNumber = regExtension.getPrimaryExtensionNumber().getNumber();
			}
			
			if(regExtension.getSecondaryExtensionNumber() !=  null) {
				reSecondaryNumber = regExtension.getSecondaryExtensionNumber().getNumber();
			}
		} else if(opType == OPERATION_TYPE.UPDATE) {			
					
			// On update only number attributes found in the extension's changeset count; with no
			// changeset nothing changed, so there is nothing to check.
			Changeset[] changes = ChangesetUtil.getChangeset(regExtension);
			if(changes == null || changes.length == 0) {				
				return;
			}
			Changeset change = null;
			for(int i=0; i < changes.length;i++) {
				change = changes[i];
				// Attributes are identified by the ordinal of RegularExtension.ATTRIBUTE, so
				// changes to other attributes are ignored. A change is recorded only when its old
				// value is non-null, because a number set where none existed cannot already be in
				// a hunt group list. The flags decide which associations the fallback query below
				// keeps.
				if(change.getAttrId() == RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal()) {
					if(change.getOldValue() != null) {
                        rePrimaryNumber = ((ExtensionNumber)change.getOldValue()).getNumber();
						primaryNumberChanged = true;
					}
				} else if(change.getAttrId() == RegularExtension.ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal()) {
					if(change.getOldValue() != null) {
	                    reSecondaryNumber = ((ExtensionNumber)change.getOldValue()).getNumber();
						secondaryNumberChanged = true;
					}
				}
			}
		}
		
		// Numbers are quoted literals in the queries below, so embedded quotes are escaped
		StringBuilder number = null;
		// Builds the IN list. For example, primary 1001 and secondary 2002 give '1001','2002', and
		// a secondary 2002 alone gives '2002'.
		if(rePrimaryNumber != null) {
			number = new StringBuilder();
			number.append("'" + rePrimaryNumber.replace("'", "''") + "'");
		}
		
		if(reSecondaryNumber != null) {
			if(number == null) {
				number = new StringBuilder();
				number.append("'" + reSecondaryNumber.replace("'", "''") + "'");
			} else {
				number.append(",'" + reSecondaryNumber.replace("'", "''") + "'");
			}
		}
		
		// Neither number is known, so no association can refer to them.
		if(number == null) {
			return;
		}
	
        List<HuntGroupRegularExtensionAssociation> queryHGREAList = null;
        List<HuntGroupRegularExtensionAssociation> queryHGREAList2 = null;
		List<HuntGroupRegularExtensionAssociation> hgreaList = null;
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

        // Each association records through numberPrimary whether its member is reached by the
        // primary or the secondary number. Each query matches one kind against that number, so the
        // two result sets never overlap and can be joined.
        if (opType == OPERATION_TYPE.DELETE ) {
            queryHGREAList = sInterface.Query("from "+ HuntGroupRegularExtensionAssociation.class.getName() 
                                + " as hgrea where hgrea.numberPrimary=true and hgrea.regularExtension.primaryExtensionNumber.number in (" 
                                + number.toString() + ")");
            queryHGREAList2 = sInterface.Query("from "+ HuntGroupRegularExtensionAssociation.class.getName() 
                                + " as hgrea where hgrea.numberPrimary=false and hgrea.regularExtension.secondaryExtensionNumber.number in (" 
                                + number.toString() + ")");

            queryHGREAList.addAll(queryHGREAList2);

            hgreaList = queryHGREAList;

		} else if(opType == OPERATION_TYPE.UPDATE) {
            
            // On update the search is limited to this extension's own associations. Primary-number
            // members are tried first, then secondary-number members.
            queryHGREAList = sInterface.Query("from "+ HuntGroupRegularExtensionAssociation.class.getName() 
                        + " as hgrea where hgrea.numberPrimary=true and hgrea.regularExtension.primaryExtensionNumber.number in (" 
                        + number.toString() + ") and hgrea.regularExtension.OID=" + regExtension.getOID());
            
            if (queryHGREAList.isEmpty()) {
                queryHGREAList = sInterface.Query("from "+ HuntGroupRegularExtensionAssociation.class.getName() 
                                + " as hgrea where hgrea.numberPrimary=false and hgrea.regularExtension.secondaryExtensionNumber.number in (" 
                                + number.toString() + ") and hgrea.regularExtension.OID=" + regExtension.getOID());

                if (queryHGREAList.isEmpty()) {
                    // When neither number query matches, all associations of this extension are
                    // fetched. Each is kept only if the number it uses is the one that changed;
                    // for example, a member using the secondary number is kept only when
                    // secondaryNumberChanged is true.
                    queryHGREAList = sInterface.Query("from "+ HuntGroupRegularExtensionAssociation.class.getName() 
                                + " as hgrea where hgrea.regularExtension.OID=" 
                                + regExtension.getOID());

                    if (!queryHGREAList.isEmpty()) {
                        boolean exitRule = true;
                        hgreaList = new ArrayList<HuntGroupRegularExtensionAssociation>();

                        for (HuntGroupRegularExtensionAssociation obj : queryHGREAList) {
                            if (obj.isNumberPrimary() && primaryNumberChanged) {
                                hgreaList.add(obj);
                                exitRule = false;
                            } else if (!obj.isNumberPrimary() && secondaryNumberChanged) {
                                hgreaList.add(obj);
                                exitRule = false;
                            }
                        }

                        // Primary or Secondary number not being updated here. exit rule, nothing to do.
                        if (exitRule) {
                            return;
                        }
                    }
                }
            }

            // If hgreaList is not set, use the query results.
            if (hgreaList ==  null) {
			    hgreaList = queryHGREAList;
            }
		}
		
        // An empty result here, including an empty fallback query, means no hunt group list uses
        // the numbers.
        if (hgreaList == null || hgreaList.isEmpty()) {
				return;
		}

        // Joins the association OIDs for the IN clause and then removes the leading comma; for
        // example, OIDs 7 and 9 give ,7,9 and then 7,9. The list is known to be non-empty here, so
        // deleteCharAt(0) always has a character to remove.
        StringBuilder strbffer = new StringBuilder();
		for(HuntGroupRegularExtensionAssociation obj : hgreaList) {
			strbffer.append("," + obj.getOID());
		}
		strbffer.deleteCharAt(0);

		// Finds the undeleted hunt groups on the extension's device whose association set contains
		// any of the matched associations.
		List<HuntGroup> queryHGPNumberList = sInterface.Query("select hg from " + HuntGroup.class.getName()
				+ " as hg, " + HuntGroupRegularExtensionAssociation.class.getName() 
					+ " as hgrea"
					+ " where hg.isDeleted=false and hg.device=" + regExtension.getDevice().getOID() 
					+ " and hgrea in elements(hg.huntGroupRegularExtensionAssoc)"
					+ " and hgrea.OID in (" + strbffer.toString() + ")");
		// The join can return a hunt group once for each matching association, so a HashSet
		// removes repeats. The groups are then processed in the set's iteration order.
		Set<HuntGroup> queryHGPNumbertSet = new HashSet<HuntGroup>();
                queryHGPNumbertSet.addAll(queryHGPNumberList);
                queryHGPNumberList = new ArrayList<HuntGroup>();
                queryHGPNumberList.addAll(queryHGPNumbertSet);

		if(queryHGPNumberList != null && !queryHGPNumberList.isEmpty()) {
			if(opType == OPERATION_TYPE.DELETE) {
                boolean isVoiceHuntGroup = false;
                HashMap<Integer,HuntGroupRegularExtensionAssociation> poitionAndHGREAObjMap = null;
				for(HuntGroup hgObject : queryHGPNumberList) {

                    // Hunt group type 3 is handled as a voice hunt group. Its hops are not
                    // adjusted, and its whole list is cleared when only one member would remain.
                    if(hgObject.getHuntGroupType().intValue() == 3) {
                        isVoiceHuntGroup = true;
                    } else {
                        isVoiceHuntGroup = false;
                    }

                    int extensionsRemoved = 0;
                    int originalExtensionCount = 0;
                    poitionAndHGREAObjMap = new HashMap<Integer,HuntGroupRegularExtensionAssociation>();

                    Set<HuntGroupRegularExtensionAssociation> tempSet = hgObject.getHuntGroupRegularExtensionAssoc();
                        // Records the group's association OIDs and its member count before any
                        // removal. This way only associations that belong to this group are
                        // dissociated, and the hops check compares against the original size.
                        Set<Integer> tempMap = new HashSet<Integer>();
                    for(HuntGroupRegularExtensionAssociation hgreaObject : tempSet) {
                        tempMap.add(hgreaObject.getOID());
                        originalExtensionCount++;
                    }

					for(HuntGroupRegularExtensionAssociation hgreaObject : hgreaList) {
                        if(tempMap.contains(hgreaObject.getOID())) {
                        
                            hgObject.dissociateHuntGroupRegularExtensionAssoc(hgreaObject);
                            extensionsRemoved++;
                        }
					}

                    //Get the number of hops configured and adjust the number of hops if needed
                    if(!isVoiceHuntGroup && hgObject.getHops() != null) {
                        int hops = hgObject.getHops();
                        // Hops are capped at the remaining member count; for example, 4 members
                        // with hops 4 and 1 removed gives hops 3. When no members remain, hops
                        // becomes null rather than 0. Hops already within the remaining count stay
                        // unchanged.
                        if((originalExtensionCount - extensionsRemoved) < hops) {
                            hops = originalExtensionCount - extensionsRemoved;
                            if(hops > 0 ) {
                               hgObject.setHops(hops);
                            } else {
                               hgObject.setHops(null);
                            }
                        }
                    }

                    //Reorder positions and create Changeset
                    Set<HuntGroupRegularExtensionAssociation> hgreaSet = hgObject.getHuntGroupRegularExtensionAssoc();
                   
                    // The member set is read after the removals above. A voice list counts its
                    // remaining extensions and, when at most one is left, adds its non-extension
                    // numbers. If exactly one member of either kind remains, the whole list is
                    // cleared.
                    if(isVoiceHuntGroup) {
                        boolean hasExtensionNumberInList = false;
                        boolean hasNonExtensionNumberInList =false;
                        int listMemberCount = 0;
                        if(hgreaSet != null) {
                            listMemberCount = hgreaSet.size();
                            hasExtensionNumberInList = true;
                        }

                        if(listMemberCount <= 1) {
                            List<String> tempList = hgObject.getNonExtensionNumbers();
                            if(tempList != null) {
                                listMemberCount = listMemberCount + tempList.size();
                                hasNonExtensionNumberInList = true;
                            }
                        }

                        // If we only have one more list member when we are removing extensions, then we need to remove everything from the voice list
                        // and return a null HuntGroupRegularExtensionAssociation set to the remaining code.
                        if(listMemberCount == 1) {
                            // Remove all extensions from voice list and return a null HuntGroupRegularExtensionAssociation set.
                            if(hasExtensionNumberInList) {
                                for(HuntGroupRegularExtensionAssociation obj : hgreaSet) {
                                    hgObject.dissociateHuntGroupRegularExtensionAssoc(obj);
                                }
                                hgreaSet = null;
                            }

                            // Remove non-extension numbers from list.
                            if(hasNonExtensionNumberInList) {
                                hgObject.setNonExtensionNumbers(new ArrayList<String>());
                            }
                        }
                    }
                    // Positions are renumbered to close the gaps left by removed members. The map
                    // keeps each member's original position, and for each empty slot from 0 to 19,
                    // every member in a higher original slot moves down one. The shifts add up:
                    // members at 0, 2 and 4 end at 0, 1 and 2. Only slots 0 to 19 are considered.
                    if(hgreaSet != null && !hgreaSet.isEmpty()) {
                        for(HuntGroupRegularExtensionAssociation obj : hgreaSet) {
                            poitionAndHGREAObjMap.put(obj.getPositionInHGList(),obj);
                        }

						for (int i = 0; i < 20; i++) {
                            if(poitionAndHGREAObjMap.get(i) == null) {
								for (int j=i+1; j < 20;j++) {
									HuntGroupRegularExtensionAssociation hgrea =  poitionAndHGREAObjMap.get(j);
                                    if(hgrea != null) {
										hgrea.setPositionInHGList(hgrea.getPositionInHGList() - 1);
									}
								}
							}
						}
					}
					
					// Moves the hunt group's pending changes onto the extension. The changeset is
					// read and then cleared on the group; if it holds any changes, it is wrapped
					// in an Association naming the group's OID and class and added to the
					// extension.
					Changeset[] newChangeset = ChangesetUtil.getChangeset(hgObject);
					ChangesetUtil.clearChangeset(hgObject);
					if(newChangeset != null && newChangeset.length != 0) {
						Association association = new Association();
						association.setChangeset(newChangeset);
						association.setReferrerOID(hgObject.getOID());
						association.setReferrerClassName(hgObject.getClass()
								.getName());
						// Set the association into the managed resource
						ChangesetUtil.addAssociation(
								regExtension, association);

					}

					Command cmd = new Command();
					cmd.setOperationType(OPERATION_TYPE.UPDATE);
					cmd.setManagedResource(hgObject);
				}
			} else if(opType == OPERATION_TYPE.UPDATE) {
				// On update any affected hunt group blocks the change. Their pilot numbers are
				// joined (for example, 5000 and 5001 give 5000,5001) and passed to
				// displayErrorMessage, which throws.
				StringBuilder strbffr = new StringBuilder();
				for(HuntGroup obj : queryHGPNumberList) {
					strbffr.append("," + obj.getPilotNumber());
				}
				strbffr.deleteCharAt(0);
				
				String resultString = strbffr.toString();
				displayErrorMessage(resultString, opType);
			}			
		}		
	}

	/**
	 * For a non-empty list on UPDATE, throws a BusinessLogicException carrying the localized
	 * message, with the list as its only argument and the field command attached. Null, an empty
	 * string or any other operation returns without effect.
	 */
	private void displayErrorMessage(String resultString, OPERATION_TYPE opType)
			throws BusinessLogicException {
		if(resultString != null && resultString.length() > 0) {
			if(opType == Command.OPERATION_TYPE.UPDATE) {
				
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulehuntgroupcannotupdatelistmember",
						new Object[] { resultString });
				
				String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulehuntgroupcannotupdatelistmember",
						new Object[] { resultString });
				
				if (logger.isDebugEnabled())
			        logger.error("Exception - " + errorMessageLog);
				
				throw createBusinessLogicException(errorMessage,cmd,null);
			}
		}
	}

}
