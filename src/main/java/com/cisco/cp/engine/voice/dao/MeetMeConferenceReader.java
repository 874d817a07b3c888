/*
 * Turns a device's meet-me conference extensions into MeetMeConference resources, each wrapped in
 * a CREATE command. getManagedResources returns early unless the device has PVDMs, runs a
 * supported IOS version and has a telephony config. It then checks for a "conference" subcommand,
 * keeps only type 2 extensions, groups them by conference type, and regroups those type keys by
 * participant count. Each group of at least four participants becomes one conference whose session
 * count is the group size. When the conference subcommand is present, associateDspfarmProfile
 * picks a stored DSP farm profile, using the device kept in cpne.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.taggen.SDSPFarmTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MeetMeConferenceReader implements DeviceReader
{

    /**
     * CPP Logger
     */
    private static final CPPLogger cpLogger = new CPPLogger(MeetMeConferenceReader.class.getName());

    /**
     * Feature name
     */
    private static final String featureName = OrderingInfoUtil.getFeatureName(MeetMeConferenceReader.class.getName());

    /**
     * Shared zero-length result returned by the early exits, so callers get an empty array rather
     * than null.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];
    
    /**
     * Device of the most recent getManagedResources call; associateDspfarmProfile reads it for the
     * SCCP configuration check.
     */
    private CPNetworkEntity cpne = null;
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
    {
        List<Command> cmdList = new ArrayList<Command>();
        // A null config returns before the tag generator reset and before logging starts.
        if (deviceConfig == null) {
            return new Command[0];
        }
        this.cpne = deviceConfig.getDevice();
        
        // Resets the DSP farm tag generator for this device before any other work in the call.
        SDSPFarmTagGenerator.resetInstance(cpne);
        
        cpLogger.start(featureName);
        
        // Without PVDMs there is no conference hardware, so no commands are produced.
        boolean pvdmExists = CallConferenceUtil.hasPVDMs(cpne);
        if(!pvdmExists)
        {
        	return EMPTY_COMMAND;
        }
        
        ConfigValues configValues = deviceConfig.getConfigValues();
        
        // Check if PVDM exist on the OPC if not return
        if(pvdmExists && CallConferenceUtil.isSupportedIOSVersion(cpne))
        {
	        boolean hardwareConferenceEnabled = false;
	        DSPFarmProfileConference dspFarmProfile = null;
	
	        ConfigValues telephonyConfig = CallConferenceUtil.getTelephonyConfig(configValues);
	        
	        if(null == telephonyConfig)
	        {
	        	return EMPTY_COMMAND;
	        }
	        
	        // Only top-level commands of the telephony block are scanned; the first exact
	        // "conference" match sets the flag and ends the loop.
	        for (int i = 0; i < telephonyConfig.numCmds(); i++) {
	            CmdValues subCmdValues = telephonyConfig.getCmdValues(i);
	            if (subCmdValues != null && subCmdValues.getCmdName() != null
	                    && subCmdValues.getCmdName().equals("conference")) {
	                hardwareConferenceEnabled = true;
	                cpLogger.debug("conference hardware CLI found on the router.");
	                break;
	            }
	        }
	        
	        // Reads every conference extension on the device, then keeps only the meet-me ones.
	        CallConferenceExtension[] conferenceExtensionsAll = ConferenceExtensionUtil.getExtensions(configValues, cpne);
	        CallConferenceExtension[] conferenceExtensions = getMeetMeConferenceExtensions(conferenceExtensionsAll);
	        // if there is no meet me conference extensions configured on the device, then there cannot be any h/w conferenece related configuration.
	        if(null == conferenceExtensions || conferenceExtensions.length == 0)
	        {
	            cpLogger.debug("There are no meet-me conference extensions. Any other h/w conference related configuration is not related to meet-me conference.");
	        	return EMPTY_COMMAND;
	        }
	        
	        // create conferenceType and conference extensions map.
	        HashMap<String /* conference type */, ArrayList> conferenceExtensionsMap = CallConferenceUtil.getConferenceExtensionsPerConferenceType(conferenceExtensions);
	        // For example, if types "A" and "B" each resolve to 8 participants and "C" to 4, the
	        // result is {8:["A","B"], 4:["C"]}, which yields an 8-participant conference with 2
	        // sessions and a 4-participant one with 1 session.
	        HashMap<Integer /* max conferenece participants */, ArrayList> conferenceParticipantsMap = getConferenceExtensionsPerNumberOfParticipants(conferenceExtensionsMap); // this will give for each possible number of participants, the list of confernec extensions which have that many number of participants.
	        List<MeetMeConference> confList = new ArrayList<MeetMeConference>();
	        Map.Entry entry;
	        
	        java.util.Iterator itr = conferenceParticipantsMap.entrySet().iterator();
	        MeetMeConference meetMeConf;
	        Integer participants;
	        while(itr.hasNext())
	        {
	            entry = (Map.Entry)itr.next();
	            participants = (Integer)entry.getKey();
	            
	            // Groups under four participants produce no conference.
	            if(participants.intValue() < 4)
	            {
	            	continue; // skip conferences with fewer than 4 participants.
	            }
	            meetMeConf = new MeetMeConference();
	            meetMeConf.setMaxConferenceParticipants(participants);
	            // The session count equals the number of conference-type keys that share this
	            // participant count.
	            meetMeConf.setMaximumSessions(((ArrayList)entry.getValue()).size());
	            // This call removes the consumed type keys from conferenceExtensionsMap; each key
	            // sits in exactly one participant group, so later groups still find their keys.
	            associateMeetMeConferenceExtensions(meetMeConf, conferenceExtensionsMap, (ArrayList)entry.getValue());    
	            meetMeConf.setDevice(cpne); 
	            if(hardwareConferenceEnabled)
	            {
	            	// A DSP farm profile is looked up only when the conference subcommand was
	            	// found.
	            	associateDspfarmProfile(meetMeConf);	            
	            }
	            confList.add(meetMeConf);
	        }
	        cpLogger.debug("MeetMeConferenceReader.getManagedResource: CREATING meet me conference in CCP.");
	        if (null != confList)
	        {
	            if(confList.size() > 0)
	            {
	                 Command cmdDspFarmProfile = null;
	                 Command cmdMeetMeConference = null;
	                 // One CREATE command per conference, in map iteration order, so the order is
	                 // not fixed.
	                 for(int x = 0 ; x < confList.size() ; x++ )
	                 {
	                     meetMeConf = confList.get(x);
	                     if(null != meetMeConf)
	                     {
	                         cmdMeetMeConference = new Command();
	                         cmdMeetMeConference.setManagedResource(meetMeConf);
	                         cmdMeetMeConference.setOperationType(Command.OPERATION_TYPE.CREATE);
	                         cmdList.add(cmdMeetMeConference);	                         
	                     }
	                 }
	            }
	        }
        }
        // The logger is stopped only on this path; the early returns above skip it.
        cpLogger.stop(featureName);
        return cmdList.toArray(new Command[0]);
    }
    
    
    /**
     * @param meetMeConf
     * @throws DatabaseException
     */
    private void associateDspfarmProfile(MeetMeConference meetMeConf) throws DatabaseException {
    	DSPFarmProfileConference tmp;
    	
    	// The stored maximum is mapped through CallConferenceUtil, and the query matches on the
    	// mapped value, not on the raw participant count.
    	int conferenceParticipants = CallConferenceUtil.getConferenceParticipants(meetMeConf.getMaxConferenceParticipants());
    	
    	boolean sccpConfigExists = false;
    	boolean sdspfarmConfigExists = false;
    	// Selects non-deleted profiles of this device with the mapped participant count.
    	String strQuery = " from " + DSPFarmProfileConference.class.getName() + " where isDeleted = false and device = " + meetMeConf.getDevice().getOID() + 
    			" and maxConferenceParticipants = " + conferenceParticipants;
        List<DSPFarmProfileConference> dspFarmProfileList = ServiceAccessInterface.getInstance().Query(strQuery);
        
        // With no matching profile, the conference stays without a DSP farm profile.
        if(null == dspFarmProfileList || dspFarmProfileList.size() == 0)
        {
        	return;
        }
        
        ArrayList<DSPFarmProfileConference> validProfileList = new ArrayList<DSPFarmProfileConference>();
        
        for(int i = 0 ; i < dspFarmProfileList.size() ; i++)
        {
        	tmp = dspFarmProfileList.get(i);
        	// Both flags are reset for each profile so a previous profile's result does not carry
        	// over.
        	sccpConfigExists = false;
        	sdspfarmConfigExists = false;
        	// Profiles with no max sessions value can never be preferred and are skipped.
        	if(null == tmp.getMaxSessions())
        	{
        		continue;
        	}
        	
        	if(null != tmp.getCallManagerServerGroup())
    		{
    			if(new CallConferenceSCCPUtil(cpne).sccpConfigExists(tmp))
    			{	    				
    				sccpConfigExists = true;
    			}
    		}
        	
        	if(null != tmp.getSccpDspFarm())
        	{
        		sdspfarmConfigExists = true;
        	}
        	
        	// A profile is usable only if its SCCP config exists, an SCCP DSP farm is set, and it
        	// is both enabled and activated. The first usable profile with enough sessions is
        	// taken immediately; smaller usable ones are kept as fallbacks.
        	if (sccpConfigExists && sdspfarmConfigExists && tmp.isEnableDSPfarmProfile() && tmp.isActivateSCCPApplication())
        	{
        		if(tmp.getMaxSessions().intValue() >= meetMeConf.getMaximumSessions())
        		{
        			meetMeConf.associateDspFarmProfileMeetme(tmp);
        			break;
        		}
        		else
        		{
        			validProfileList.add(tmp);
        		}
        	}
        }
        
        // Fallback order: first the earliest usable but undersized profile, otherwise the first
        // query result regardless of its state. For example, with 3 sessions needed, a usable
        // profile with 2 sessions is chosen over an unusable one.
        if(null == meetMeConf.getDspFarmProfileMeetme())
        {
        	if(validProfileList.size() > 0)
        	{
        		meetMeConf.associateDspFarmProfileMeetme(validProfileList.get(0));
        	}
        	else
        	{
        		meetMeConf.associateDspFarmProfileMeetme(dspFarmProfileList.get(0));
        	}
        }
	}

	/**
     * This will return only meet me conference extensions belonging to the passed array of conference extensions.
     * 
     * @param allConfExtensions
     * @return
     */
    private CallConferenceExtension[]  getMeetMeConferenceExtensions(CallConferenceExtension[] allConfExtensions)
    {
        Vector extns = new Vector();
        if(null != allConfExtensions)
        {
            CallConferenceExtension extn;
            for(int i=0; i<allConfExtensions.length; i++)
            {
                extn = allConfExtensions[i];
                if(null == extn)
                {
                    continue;
                }
                // Only extensions whose conference type is 2 are kept as meet-me extensions.
                if(extn.getConferenceType() == 2)
                {
                    extns.add(extn);
                }
            }
        }
        // A null input gives an empty array, not null.
        return (CallConferenceExtension[])extns.toArray(new CallConferenceExtension[0]);
    }
    

    /**
     * Given a list of MeetMeConferenceExtensions, this method will return a map, in which the key is of the type ConferenceParticipants and the value is of type ArrayList 
     * consisting of Strings of conferenceExtensions which  have equal number of ConferenceParticipants.
     * 
     * 
     * @return
     */
    public static HashMap<Integer /* maxConferenceParticipants */, ArrayList> getConferenceExtensionsPerNumberOfParticipants(HashMap<String, ArrayList> map)
    {
        HashMap<Integer, ArrayList> hm = new HashMap<Integer, ArrayList>();
        ArrayList list;
        Integer noOfParticipants;
        java.util.Iterator itr = map.entrySet().iterator();
        Map.Entry entry;
        List extnList;
        while(itr.hasNext())
        {
            entry = (Map.Entry)itr.next();
            extnList = (ArrayList)entry.getValue();
            // The participant count is computed from the whole extension list of one conference
            // type.
            noOfParticipants = new Integer(CallConferenceUtil.getNumberOfParticipantsForAConferenceExtension(extnList));
            if(hm.containsKey(noOfParticipants))
            {
                list = hm.get(noOfParticipants);
                list.add((String)entry.getKey());
                // The key's list is extended in place and then stored again under the same key.
                hm.remove(noOfParticipants);
                hm.put(noOfParticipants, list);
            }
            else
            {
                list = new ArrayList();
                list.add((String)entry.getKey());
                hm.put(noOfParticipants, list);
            }
        }
        return hm;
    }
    
    /**
     * Adds every extension of each listed conference type to the conference and removes that type
     * key from the caller's map. It does nothing when the conference has zero sessions or when the
     * type list or the map is empty.
     */
    private void associateMeetMeConferenceExtensions(MeetMeConference meetMeConf, HashMap<String,  ArrayList> hm, List<String> conferenceExtensions)
    {
        if(meetMeConf.getMaximumSessions() == 0)
        {
            return;
        }
        
        if(null == conferenceExtensions || conferenceExtensions.size() == 0)
        {
            return;
        }
        
        if (null == hm || hm.size() == 0)
        {
            return;
        }
        
        List<CallConferenceExtension> extnList;
        CallConferenceExtension extn;
        
        for(String conferenceExtn: conferenceExtensions)
        {
        	extnList = (List<CallConferenceExtension>) hm.get(conferenceExtn);
        	for(int i=0; i<extnList.size(); i++)
        	{
        		extn = extnList.get(i);
        		meetMeConf.associateCallConferenceExtensions(extn);
        	}
        	// Removing the key mutates the caller's map, so each type's extensions are attached to
        	// only one conference.
        	hm.remove(conferenceExtn);
        }
    }
}
