/*
 * Turns the pending changes on a T1/E1 controller into a ConfigValues tree of router commands,
 * built as CmdValues with nested mode commands. updateController is the single entry point. It
 * parses the controller location into the static ControllerLocation fields and reads changesets
 * from the controller, its detail configuration and its time slots. It also queries the device and
 * the data store, then calls the private generators in a fixed order. Clock state passes between
 * calls through static fields (isClockSourceInternal, memoryPriority, priority), so the order of
 * calls matters, and the controller's day-0 flag is cleared at the end of every updateController
 * call.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1DetailConfiguration;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.TrunkGroupMemberInfo;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.util.DialPlanEndPointUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every method except updateController is static, so the clock fields below are shared by every
 * instance and every call.
 */
public class T1E1WriterUtil {
	private static final String ISDN_CONST = "ISDN-PRI";
	private static final String CAS_CONST = "CAS";
	private static final String CLOCK_INTERNAL = "internal";
	private static final String CLOCK_LINE = "line";

	/**
	 * Holds the priority most recently read or written by the network-clock-select generators; it
	 * is overwritten on each use.
	 */
	private static String priority = null;
	/**
	 * Show command whose fresh device output isNetworkClockConfigured parses for existing
	 * network-clock-select lines.
	 */
	private static final String CLOCK_CLI = "show run | section network-clock-select";
	/**
	 * Set at the start of updateController and reset to false in its finally block; the generators
	 * read it between those points, so its value means something only during an updateController
	 * call.
	 */
	private static boolean isClockSourceInternal =  false;
	private Gateway _gateway = null;
	/**
	 * Priority parsed from the device output by the latest isNetworkClockConfigured call,
	 * including null when no line matched; generateNetWorkClockSelectCLI falls back to it when a
	 * priority value is empty.
	 */
	private static String memoryPriority = null;
	/**
	 * Handed unchanged to T1E1TimeSlotsUtil.generateTimeSlotsCLI for every time slot.
	 */
	private boolean isMGCPGateWay = false;
	
	/**
	 * Generates the configuration.
	 * @param controller
	 * @return
	 * @throws DataAccessException
	 */
	private BRIVoicePortUtil briUtil = new BRIVoicePortUtil();
    /**
     * Commands are added in this order: day-0 or global clock commands, a first voice-port
     * shutdown pass, and the controller block with its sub-mode. When time slots changed, the
     * second shutdown pass, dial-peer and trunk-group blocks follow. Clock commands for an
     * internal clock source come last. Any exception is wrapped in DataAccessException.
     */
    public ConfigValues updateController(T1E1Controller controller) throws DataAccessException{

    	ConfigValues confValue = new ConfigValues();
    	ConfigValues subCfg = new ConfigValues();
    	CmdValues cmd = null;
    	Changeset [] changes = null;
    	boolean timeSlotsChanged = false;
    	// Must run before generateDay0CLIs, which reads ControllerLocation.slot and subslot; a
    	// location without a slash throws here, before the try, so the day-0 flag is left as it
    	// was.
    	ControllerLocation.parseLocation(controller.location);
    	try{
    		// Stored in the static field so generateSwitchTypeAndNetworkPriority can read it; true
    		// when the clock source is internal now or was internal before this change.
    		isClockSourceInternal = isClockSourceInternal(controller);
    		timeSlotsChanged = detectTimeSlotsChange(controller);
    		// Day-0 output replaces the empty confValue with card, network-clock-participate and
    		// switch-type commands.
    		if (controller.isDay0Config() ) {
				confValue = generateDay0CLIs(controller);
			}
    		// When the device has no network-clock-select line for this location, the day-0
    		// commands are built again, replacing the earlier result; a day-0 run on a device that
    		// already has one matches none of these branches.
    		if(!isNetworkClockConfigured(controller) && controller.isDay0Config()){
    			confValue = generateDay0CLIs(controller);
     		} else if (!controller.isDay0Config() && !isClockSourceInternal) {
				// For a non-day-0 change with a line clock both before and now, switch-type and
				// network-clock-select commands go ahead of the controller block.
				generateSwitchTypeCLI(confValue, controller);
			   	generateNetWorkClockSelectCLI(confValue, controller) ;
			} else if (!controller.isDay0Config() && isClockSourceChanged(controller)){
				// Reached for a non-day-0 change whose clock source moved from line to internal
				// while the device already lists this location; the current priority is emitted
				// with action 2.
				CmdValues cmdValue = new CmdValues("network-clock-select");
		   		cmdValue.addValue("clockPriority", controller.getDetailConfiguration().getPriority());
		   		cmdValue.addValue("type", controller.getCardType());
		   		cmdValue.addValue("location", controller.getLocation());
		   		cmdValue.setAction(2);
		   		confValue.addCmdValues(cmdValue);
			}
    		if (timeSlotsChanged) {
				// A change to an existing slot list brackets the controller block with voice-port
				// shutdown commands: this pass uses action 1, the pass after the controller block
				// uses action 2.
				confValue = generateShutDownCLIsforDigitalVoiceports(controller, confValue, true);
			}
    		// Only the description attribute is read from the controller's own changeset; the
    		// other attributes come from the detail configuration and the time slots.
    		changes = ChangesetUtil.getChangeset(controller);
    		cmd = new CmdValues("controller");
    		cmd.addValue("controllerLocation", controller.getLocation().trim());
    		cmd.addValue("controllerType", controller.getCardType());
	    	cmd.setAction(3);
	    	confValue.addCmdValues(cmd);
    		// subCfg is attached by reference, so the description, detail and time-slot commands
    		// added below still end up under the controller command.
    		cmd.setModeCmdsValues(subCfg);

			for(Changeset change:changes){
				CmdValues subCmdValue = null;
	    		if(T1E1Controller.ATTRIBUTE.DESCRPTION.ordinal() == change.getAttrId()){
			    	subCmdValue = new CmdValues("description");
			    	subCmdValue.addValue("controllerLabel", controller.getDescrption());
			    	subCmdValue.setAction(3);
			    	subCfg.addCmdValues(subCmdValue);
	    		}
			}
			generateDetailConfigCLI(subCfg,controller);
	    	// Each time slot's changeset goes to T1E1TimeSlotsUtil with subCfg as the target, so
	    	// slot commands share the controller sub-mode.
	    	generateTimeSlotsCLI(confValue, subCfg, controller, this.isMGCPGateWay);
	    	if (timeSlotsChanged) {
	    		// After the controller block come the second shutdown pass, the dial peers bound
	    		// to the controller's voice port, and the PRI trunk-group binding on its serial
	    		// interface.
	    		confValue = generateShutDownCLIsforDigitalVoiceports(controller, confValue, false);
		    	confValue = generateDialPeerCLIs(controller, confValue);
		    	confValue = generateTrunksGroupCLIForSerialInterface(controller, confValue);
			}
	    	// With an internal clock, now or before, switch-type and network-clock-select follow
	    	// the controller block that carries the clock source command.
	    	if(!controller.isDay0Config() && isClockSourceInternal){
	    		generateSwitchTypeCLI(confValue, controller) ;
	    		generateNetWorkClockSelectCLI(confValue, controller);
	    	} 
    	} catch(Exception e){
	    	if (controller.isDay0Config()) {
	    		controller.setDay0Config(false);
			}
    		throw new DataAccessException(e.getMessage(), e);
	    } finally {
	    	// Runs on success and on failure: clearing the day-0 flag makes a later call on the
	    	// same controller take the non-day-0 path, and the static clock flag is reset for the
	    	// next call.
	    	if (controller.isDay0Config()) {
	    		controller.setDay0Config(false);
			}
	    	if(isClockSourceInternal){
	   			isClockSourceInternal = false;
	   		}
	    }
    return confValue;
    }

    /**
     * Detect if the Clock source is changed from line to internal
     * @param controller
     * @return
     * @throws CPException
     */
    private static boolean isClockSourceChanged(T1E1Controller controller) throws CPException {
    	// True only when the device already lists this location, the current clock source is
    	// internal, and the detail changeset records a clock-source change whose old value was
    	// line. Any failure, including the device query, is wrapped in a CPException with an empty
    	// message.
    	boolean flag = false;
		try {
			if (null != controller) {
					if(isNetworkClockConfigured(controller)){
						if(CLOCK_INTERNAL.equals(controller.getDetailConfiguration().getClockSource())){
							Changeset[] changes = ChangesetUtil.getChangeset(controller.getDetailConfiguration());
			    			for (Changeset change : changes ) {
								if (T1E1DetailConfiguration.ATTRIBUTE.CLOCKSOURCE.ordinal() == change.getAttrId())	 {
									if(CLOCK_LINE.equals((String) change.getOldValue())){
										flag = true;
									}
								}
							}
						}
					}
			}
			return flag;
		} catch (Exception e) {
			throw new CPException("", e);
		}
    }

    /**
     * Returns the last element the created-voice-ports set yields, cast to VoicePort, or null when
     * the set is null or empty; with several elements, which one is last depends on the set's
     * iteration order.
     */
    private static VoicePort getVoicePortFromController(T1E1Controller controller){
    	Set<ArrayList> _vpList = null;
    	VoicePort _voicePort = null;
    	_vpList = controller.getCreatedVoicePorts();
    	if(_vpList != null){
    		Iterator itr = _vpList.iterator();
    		while(itr.hasNext()){
    			_voicePort = (VoicePort)itr.next();
    		}
    	}
         return _voicePort;
    }

    /**
     * Checks if the Network clock is configured.
     * @param controller
     * @return
     * @throws Exception
     * @throws CPTransportException
     */
    private static boolean isNetworkClockConfigured(T1E1Controller controller) throws Exception, CPTransportException{
    	// Queries the device for fresh CLOCK_CLI output on every call. It overwrites the static
    	// memoryPriority, even with null, and marks the controller's priority as set when it
    	// returns true. True needs both a parsed priority and the location in the output.
    	boolean flag = false;
		CPCommonIOSRouter cprouter = (CPCommonIOSRouter)controller.getDevice();
		String showRunOutput = null;
		showRunOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(cprouter,CLOCK_CLI);
		if (null != showRunOutput) {
			// memoryPriority is updated before the check, so later generators can use it even when
			// this method returns false.
			memoryPriority = getPriorityFromWorkingMemory(showRunOutput, controller.getLocation());
			// Together the two tests reduce to the location appearing anywhere in the output as a
			// substring.
			if ((null != memoryPriority) && ((showRunOutput.indexOf(controller.getLocation()) > 0) || showRunOutput.contains(controller.getLocation()))){
				flag = true;
				controller.setIsPrioritySet(true);
			}
		}
    	return flag;
    }

    /**
     * Scans the output line by line. For a line that contains the location, it splits on single
     * spaces and takes token 1 as the priority when the trimmed token 3 equals the location.
     * Example: network-clock-select 1 T1 0/0/0 with location 0/0/0 gives 1. The last matching line
     * wins, and no match gives null. A containing line with fewer than four tokens throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getPriorityFromWorkingMemory(String showrunOutput, String location) throws Exception{
    	String priority = null;
    	String[] lines  = showrunOutput.split("\n");
    	for(int index = 0; index < lines.length; index++){
    		if(lines[index].contains(location)){
    			String[] array = lines[index].split(" ");
    			array[3] = array[3].trim();
    			if(location.equals(array[3])){
    				priority = array[1];
    			}
    		}
    	}
    return priority;
    }

    /**
     * True when the clock source is internal now, or when the changeset records a clock-source
     * change whose old value was internal, so a move from internal to line still counts. A null
     * controller gives false.
     */
    private static boolean isClockSourceInternal(T1E1Controller controller) throws CPException{
    	boolean flag = false;
    	if (null != controller) {
				Changeset[] changes = ChangesetUtil.getChangeset(controller.getDetailConfiguration());
				if (CLOCK_INTERNAL.equals(controller.getDetailConfiguration().getClockSource())) {
				flag = true;
			} else {
				for (Changeset change : changes ) {
					if (T1E1DetailConfiguration.ATTRIBUTE.CLOCKSOURCE.ordinal() == change.getAttrId()) {
						if (CLOCK_INTERNAL.equals((String) change.getOldValue())) {
							flag = true;
						}
					}
				}
			}
    	}
	return flag;
}
    /**
     * Detects Time slots changes
     * @param controller
     * @return
     * @throws Exception
     */
    private static boolean detectTimeSlotsChange(T1E1Controller controller) throws Exception{
    	// True when any time slot has a slots change whose old list was non-empty; a first
    	// assignment from an empty list does not count, and a null or empty slot set gives false.
    	boolean  flag = false;
    	Set timeSlots = controller.getTimeSlots();
    	Iterator i = null;
    	T1E1TimeSlots timeSlot = null;
    	Changeset[] changes = null;
    	List<String> slots = null;
    	if(null != timeSlots && timeSlots.size() > 0){
    		i = timeSlots.iterator();
    		while(i.hasNext()){
        		timeSlot = (T1E1TimeSlots)i.next();
        		changes = ChangesetUtil.getChangeset(timeSlot);
    			for(Changeset change:changes){
					if(T1E1TimeSlots.ATTRIBUTE.SLOTS.ordinal() == change.getAttrId()){
						slots = (List<String>)change.getOldValue();
						if(slots.size() != 0){
							flag = true;
						}
					}
    			}
    		}
    	}
    return flag;
    }


    /**
     * For each detail change, a priority change with a non-internal clock emits the old priority
     * with action 2, if the device already lists this location, then the new priority with action
     * 1. A switch-type change emits isdn switch-type with action 3. It reads the static
     * isClockSourceInternal, which holds a value only during updateController.
     */
    private static void generateGlobalModeCLI(ConfigValues confValue, T1E1Controller controller) throws Exception {
    	Changeset[] changes = null;
    	CmdValues cmdValue = null;
    	changes = ChangesetUtil.getChangeset(controller.getDetailConfiguration());
    	for (Changeset change : changes ) {
    		if (!isClockSourceInternal && T1E1DetailConfiguration.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()) {
					if(isNetworkClockConfigured(controller)){
						priority = (String)change.getOldValue();
			    		cmdValue = new CmdValues("network-clock-select");
			    		cmdValue.addValue("clockPriority", priority);
			    		cmdValue.addValue("type", controller.getCardType());
			    		cmdValue.addValue("location", controller.getLocation());
			    		cmdValue.setAction(2);
			    		confValue.addCmdValues(cmdValue);
					}
				cmdValue = null;
				priority = controller.getDetailConfiguration().getPriority();
	    		cmdValue = new CmdValues("network-clock-select");
	    		cmdValue.addValue("clockPriority", priority);
	    		cmdValue.addValue("type", controller.getCardType());
	    		cmdValue.addValue("location", controller.getLocation());
	    		cmdValue.setAction(1);
	    		confValue.addCmdValues(cmdValue);
    		}
    		if (T1E1DetailConfiguration.ATTRIBUTE.SWITCHTYPE.ordinal() == change.getAttrId()	) {
				String switchType = controller.getDetailConfiguration().getSwitchType();
				cmdValue = new CmdValues("isdn");
				cmdValue.addValue("isdnSwitchType", "switch-type");
				cmdValue.addValue("isdnSwitchValue", switchType);
				cmdValue.setAction(3);
				confValue.addCmdValues(cmdValue);
			}

    	}
    }
    /**
     * Generate Switch type
     * @param confValue
     * @throws Exception
     */
    private static void generateSwitchTypeCLI(ConfigValues confValue, T1E1Controller controller) throws Exception {
    	Changeset[] changes = null;
    	// Emits one isdn switch-type command, using the current value and action 3, for each
    	// switch-type entry in the detail changeset; with no such entry, nothing is added.
    	changes = ChangesetUtil.getChangeset(controller.getDetailConfiguration());
    	for (Changeset change : changes ) {
    		if(T1E1DetailConfiguration.ATTRIBUTE.SWITCHTYPE.ordinal() == change.getAttrId()){
    			CmdValues cmdValue = null;
    			String switchType = controller.getDetailConfiguration().getSwitchType();
    			cmdValue = new CmdValues("isdn");
				cmdValue.addValue("isdnSwitchType", "switch-type");
				cmdValue.addValue("isdnSwitchValue", switchType);
				cmdValue.setAction(3);
				confValue.addCmdValues(cmdValue);
    		}
    	}
    }

    /*
     * This method generates network-clock-select CLI
     */
    private static void generateNetWorkClockSelectCLI(ConfigValues confValue, T1E1Controller controller) throws Exception {
    	Changeset[] changes = null;
    	CmdValues cmdValue = null;
    	// Each changeset entry can add up to three network-clock-select commands: the old
    	// priority, the new priority, and one for a clock-source change.
    	changes = ChangesetUtil.getChangeset(controller.getDetailConfiguration());
    	for (Changeset change : changes ) {
    		// Priority edits apply only while the clock source is line. Example: priority changed
    		// from 2 to 1 on a device that already lists this location gives action 2 with 2, then
    		// action 1 with 1.
    		if(CLOCK_LINE.equals(controller.getDetailConfiguration().getClockSource())){
    		if ( T1E1DetailConfiguration.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()) {
					if(isNetworkClockConfigured(controller)){
						priority = (String)change.getOldValue();
						// An empty old priority falls back to what the isNetworkClockConfigured
						// call just above read from the device.
						if(priority.length() == 0 || priority == ""){
							priority = memoryPriority;
						}
						if((null != priority) && (priority.length() > 0)){
				    		cmdValue = new CmdValues("network-clock-select");
				    		cmdValue.addValue("clockPriority", priority);
				    		cmdValue.addValue("type", controller.getCardType());
				    		cmdValue.addValue("location", controller.getLocation());
				    		cmdValue.setAction(2);
				    		confValue.addCmdValues(cmdValue);
						}
					}
				cmdValue = null;
				// The new priority is added whether or not an old one was found.
				priority = controller.getDetailConfiguration().getPriority();
	    		cmdValue = new CmdValues("network-clock-select");
	    		cmdValue.addValue("clockPriority", priority);
	    		cmdValue.addValue("type", controller.getCardType());
	    		cmdValue.addValue("location", controller.getLocation());
	    		cmdValue.setAction(1);
	    		confValue.addCmdValues(cmdValue);
    		}
    		}
    		if(!controller.isDay0Config()){
    			if(T1E1DetailConfiguration.ATTRIBUTE.CLOCKSOURCE.ordinal() == change.getAttrId()	) {
    	    		String oldValue = null;
    	    		String newValue = null;
    				oldValue = (String)change.getOldValue();
    	    		newValue = (String)change.getNewValue();
    	    		// Handles a move from line to internal when the device has no
    	    		// network-clock-select line for this location: the current priority, or
    	    		// memoryPriority when that is empty, is emitted with action 2.
    	    		if(CLOCK_INTERNAL.equals(newValue) && CLOCK_LINE.equals(oldValue) && !isNetworkClockConfigured(controller)){
    					priority =  controller.getDetailConfiguration().getPriority();
    					if(priority.length() == 0 || "".equals(priority)){
    						priority = memoryPriority;
    					}
    					if(null != priority && priority.length() > 0){
    						cmdValue = new CmdValues("network-clock-select");
    						cmdValue.addValue("clockPriority", priority);
    						cmdValue.addValue("type", controller.getCardType());
    						cmdValue.addValue("location", controller.getLocation());
    						cmdValue.setAction(2);
    						confValue.addCmdValues(cmdValue);
    					}
    	    		}
    	    	}
    		}
    	}
    }
    /**
     *  This method generates controller mode CLI's
     * @param cmdValue
     * @throws Exception
     */
private static void generateDetailConfigCLI(ConfigValues cmdValue,T1E1Controller controller) throws Exception{
    	// Adds one action-3 sub-command for each changed clock source, framing or line code, using
    	// the current detail values; updateController attaches the target ConfigValues under the
    	// controller command.
    	boolean flag = false;
    	T1E1DetailConfiguration config = controller.getDetailConfiguration();
    	Changeset [] changes = ChangesetUtil.getChangeset(config);
    	for(Changeset change:changes){
    		CmdValues subCmdValue = null;
	    	if(T1E1DetailConfiguration.ATTRIBUTE.CLOCKSOURCE.ordinal() == change.getAttrId()){
		    	subCmdValue = new CmdValues("clock");
		    	subCmdValue.addValue("sourceTag", "source");
		    	subCmdValue.addValue("clockSourceTag", config.getClockSource());
		    	subCmdValue.setAction(3);
		    	cmdValue.addCmdValues(subCmdValue);
	    	}
    		if(T1E1DetailConfiguration.ATTRIBUTE.FRAMING.ordinal() == change.getAttrId()){
    	    	subCmdValue = new CmdValues("framing");
    	    	subCmdValue.addValue("framingTag", config.getFraming());
    	    	subCmdValue.setAction(3);
    	    	cmdValue.addCmdValues(subCmdValue);
    		}
	    	if(T1E1DetailConfiguration.ATTRIBUTE.LINECODE.ordinal() == change.getAttrId()){
	        	subCmdValue = new CmdValues("linecode");
	        	subCmdValue.addValue("linecodeTag", config.getLineCode());
	        	subCmdValue.setAction(3);
	        	cmdValue.addCmdValues(subCmdValue);
	    	}
		// A priority change adds nothing to this sub-mode; priority is emitted at global level by
		// the network-clock-select generators.
		if (T1E1DetailConfiguration.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()) {
					flag = true;
			}
	    }

    }

    /**
     * Generate Time slots config CLIs
     * @param mainConfig
     * @param cmdValue
     * @param controller
     * @throws Exception
     */
    private static void generateTimeSlotsCLI(ConfigValues mainConfig, ConfigValues cmdValue, T1E1Controller controller, boolean isMGCP) throws Exception{
        	// The slot set must be non-null here, unlike in detectTimeSlotsChange, because
        	// iterator() is called on it directly.
        	Set slotList = controller.getTimeSlots();
        	Iterator i = slotList.iterator();
        	T1E1TimeSlots timeSlot = null;
        	Changeset [] changes = null;
	    	while(i.hasNext()){
	    		timeSlot = (T1E1TimeSlots)i.next();
	    		changes = ChangesetUtil.getChangeset(timeSlot);
	    		// The returned ConfigValues becomes the target for the next slot.
	    		cmdValue = T1E1TimeSlotsUtil.generateTimeSlotsCLI(changes,timeSlot, cmdValue, controller, isMGCP);
	    	}
	    }

    /**
     * This method generates CLis for dial peer tags in dependent sliced nodes.
     * @param controller
     * @param confValue
     * @return
     * @throws DataAccessException
     */
    private static ConfigValues generateDialPeerCLIs(T1E1Controller controller, ConfigValues confValue) throws DataAccessException{
    	CmdValues cmd = null;
    	CmdValues subCmdValues = null;
		VoicePort voiceport = null;
		List<DialPeer> dialPeerList= null;
		Integer tag = null;
		int type;
		String [] dpType =  {"pots", "voip"};
		// Only the voice port returned by getVoicePortFromController is considered; with none,
		// confValue comes back unchanged.
		voiceport = getVoicePortFromController(controller);
    	if(null != voiceport){
       		// Selects the dial peers of this device that point at the voice port and are not
       		// marked deleted, with both OIDs concatenated into the query text.
       		Object dialPeerObj = ServiceAccessInterface.getInstance().Query
       		(" from " + DialPeer.class.getSimpleName() + " where " + " dialPlanEndPoint = " + voiceport.getOID()
       		+ " and DEVICEID = " + controller.getDevice().getOID()
       		+ " and isDeleted = false");
    		if(null != dialPeerObj){
            	dialPeerList = (List<DialPeer>)dialPeerObj;
            	if(null != dialPeerList){
            		for(int index = 0 ; index < dialPeerList.size(); index++){
            			DialPeer dialpeer = dialPeerList.get(index);
            			tag =  dialpeer.getTag();
            			// Dial peers without a tag produce no command.
            			if(null != tag){
            				type =  dialpeer.getType();
                			// Types map by position: 1 gives pots, 2 gives voip. Example: tag 100
                			// of type 2 yields dialPeerTag 100 and dialPeerType voip, plus a port
                			// sub-command naming the voice port's location.
                			if(type <= dpType.length){
                		    	cmd = new CmdValues("dial-peer");
                		    	cmd.addValue("dialPeerTag", tag.toString());
                		    	cmd.addValue("dialPeerType", dpType[type -1]);
                		    	cmd.setAction(3);
                		    	confValue.addCmdValues(cmd);
                		    	ConfigValues subCfg = new ConfigValues();
                				cmd.setModeCmdsValues(subCfg);
                				subCmdValues = new CmdValues("port");
                				subCmdValues.addValue("portaddr", voiceport.getLocation());
                				subCmdValues.setAction(1);
                				subCfg.addCmdValues(subCmdValues);
                			}
            			}
            		}
            	}
    		}
    	}
    	return confValue;
    }
    /**
     * Generate shutdown clis for voiceports in slave node
     * @param controller
     * @param confValue
     * @return
     * @throws Exception
     */
    private static ConfigValues generateShutDownCLIsforDigitalVoiceports(T1E1Controller controller, ConfigValues confValue, boolean flag) throws Exception{
    	VoicePort voiceport = null;
    	List vpList =  new ArrayList();
    	String portNumber = null;
    	String location = null;
    	// The serial location is the controller location plus a fixed suffix: 23 for T1, 15 for
    	// any other card type. Example: T1 at 0/0/0 gives 0/0/0:23.
    	if ( "T1".equals( controller.getCardType() ) ) {
            portNumber = "23";
        } else {
            portNumber = "15";
        }
        location = controller.getLocation()+":"+portNumber;

    	ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
    	 // Every voice port on the device is loaded and compared by exact location.
    	 vpList = serviceInterface.Query("from " + VoicePort.class.getName() + " where deviceid = " + controller.getDevice().getOID());
    	 for (int i = 0; i < vpList.size(); i++) {
			voiceport = (VoicePort)vpList.get(i);
		    // Ports already flagged as shut down get no block in either pass.
		    if (location.equals( voiceport.getLocation() ) && voiceport.isShutDownFlag() != true) {
	          CmdValues cmd = new CmdValues("voice-port");
	          cmd.addValue("voicePortLocation", voiceport.getLocation().trim());
	          cmd.setAction(3);
	          confValue.addCmdValues(cmd);
	          ConfigValues subCfg = new ConfigValues();
			  cmd.setModeCmdsValues(subCfg);
			  CmdValues subCmd = null;
			  CmdValues cmdVal = new CmdValues("shutdown");
			  cmdVal.addValue("shutDownTag", "");
			  // flag true gives the shutdown sub-command action 1, false gives action 2;
			  // updateController passes true before the controller block and false after it.
			  if(flag){
				 cmdVal.setAction(1);
			  } else {
				 cmdVal.setAction(2);
			  }
			  subCfg.addCmdValues(cmdVal);
    	    } // if block ends here
    	} // for loop ends here
    	 return confValue;
    }
     private static ConfigValues generateTrunksGroupCLIForSerialInterface(T1E1Controller controller,ConfigValues confValue) throws Exception{
    	DialPlanEndPoint endPoint = null;
    	TrunkGroup trunkGroup = null;
    	VoicePort voicePort = null;
    	TrunkGroupMemberInfo member = null;
    	boolean found = false;
    	List vpList =  new ArrayList();
    	String portNumber = null;
    	String location = null;
    	 if ( "T1".equals( controller.getCardType() ) ) {
             portNumber = "23";
         } else {
             portNumber = "15";
         }
    	// Same serial-location rule as the shutdown generator, so both target the same port.
    	location = controller.getLocation() + ":" + portNumber;
    	ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
    	 vpList = serviceInterface.Query("from " + TrunkGroup.class.getName() + " where deviceid = " + controller.getDevice().getOID());
    	 // Scans the trunk groups until a member whose voice port has trunk type PRI sits at that
    	 // location; found also ends the outer loop, so trunkGroup and member keep the matching
    	 // pair. Each member's endpoint must be a VoicePort, or the cast throws.
    	 for (int i = 0; i < vpList.size() && !found; i++) {
    		 trunkGroup = (TrunkGroup)vpList.get(i);
    		 Set trunkGroupEndPointSet=trunkGroup.getTrunkGroupMemberInfos();
	    	    if(null !=trunkGroupEndPointSet && trunkGroupEndPointSet.size()>0)
	    	    {
	    	      Iterator<TrunkGroupMemberInfo> itr = trunkGroupEndPointSet.iterator();

	    	      while (itr.hasNext())
	    	      {
	    	    	member = itr.next();
	    	        endPoint=member.getDialPlanEndPoint();
	    	        voicePort=(VoicePort)endPoint;
	    	        // stop at the PRI member that sits on this controller's serial location
	    	        if (voicePort.getTrunkType().equals("PRI") && voicePort.getLocation().equals(location)){
	    	        	found = true;
	        	    	 break;
	    	            }
	    	        }
	    	    	}
	    	    }
    	// Emits an interface command for the port's interface location, with a trunk-group
    	// sub-command carrying the de-escaped group label and, when set, the member's preference;
    	// with no match, nothing is added.
    	if(found && null != voicePort && null != trunkGroup ) {
	String interfaceLocation = DialPlanEndPointUtil.getInterfaceLocation(voicePort);
	CmdValues cmdValues = new CmdValues("interface");
	cmdValues.addValue("interfacename", interfaceLocation);
	ConfigValues subConfigValues = new ConfigValues();
	cmdValues.setModeCmdsValues(subConfigValues);
	CmdValues subCmdValues = new CmdValues("trunk-group");
	subCmdValues.addValue("trunkGroupName", DBUtil.deescapeDBString(trunkGroup.getLabel()));
	if(null!=member.getPreference())
	subCmdValues.addValue("trunkGroupPreference", member.getPreference().toString());
	subCmdValues.setAction(1);
	subConfigValues.addCmdValues(subCmdValues);
	confValue.addCmdValues(cmdValues);
    	 }
     	 return confValue;
     }

    /**
     * Generates the day 0 card type, network-clock-participate, switch type and network-clock-select CLIs.
     * @param controller
     * @return
     * @throws Exception
     */
    private static ConfigValues generateDay0CLIs(T1E1Controller controller) throws Exception{
    	// Starts a fresh ConfigValues, so the assignment in updateController replaces anything
    	// built there before. Depends on parseLocation having filled ControllerLocation for this
    	// controller.
    	ConfigValues confValue = new ConfigValues();
		CmdValues cmdValue = null;
		cmdValue = new CmdValues("card");
		cmdValue.addValue("cardValue", "type");
		cmdValue.addValue("cardType", controller.getCardType());
		cmdValue.addValue("cardSlot", ControllerLocation.slot);
		// Locations longer than three characters use the parsed subslot; shorter ones such as 1/0
		// use 1. Example: 0/1/0 gives slot 0, subslot 1.
		if(controller.getLocation().length() > 3){
			cmdValue.addValue("cardSubSlot", ControllerLocation.subslot);
		}else{
			cmdValue.addValue("cardSubSlot","1");
		}
		cmdValue.setAction(1);
		confValue.addCmdValues(cmdValue);
		cmdValue = null;
		cmdValue = new CmdValues("network-clock-participate");
		// Slot 0 with a longer location gives wic with the subslot, e.g. 0/2/0 gives wic 2;
		// otherwise the slot number is used, e.g. 1/0 gives slot 1.
		if(ControllerLocation.length > 3){
			if("0".equals(ControllerLocation.slot)){
	    		cmdValue.addValue("cardTag", "wic");
	    		cmdValue.addValue("slotLocation", ControllerLocation.subslot);
			}else {
				cmdValue.addValue("cardTag", "slot");
	    		cmdValue.addValue("slotLocation", ControllerLocation.slot);
			}
		} else {
			cmdValue.addValue("cardTag", "slot");
    		cmdValue.addValue("slotLocation", ControllerLocation.slot);
		}
		cmdValue.setAction(1);
		confValue.addCmdValues(cmdValue);
		generateSwitchTypeAndNetworkPriority(controller, confValue);
    	return confValue;
    }

    /**
     * Always emits switch-type with action 1. It adds network-clock-select with the current
     * priority and action 1 only when the device does not list this location and the clock is not
     * internal before or now.
     */
    private static void generateSwitchTypeAndNetworkPriority(T1E1Controller controller, ConfigValues confValue) throws Exception{
    	String priority = null;
    	String switchType = null;
    	CmdValues cmdValue = null;
    	T1E1DetailConfiguration detailConfig = controller.getDetailConfiguration();
    	switchType = detailConfig.getSwitchType();
		cmdValue = new CmdValues("isdn");
		cmdValue.addValue("isdnSwitchType", "switch-type");
		cmdValue.addValue("isdnSwitchValue", switchType);
		cmdValue.setAction(1);
		confValue.addCmdValues(cmdValue);
		if(!isNetworkClockConfigured(controller) && !isClockSourceInternal){
			cmdValue = null;
			priority = detailConfig.getPriority();
    		cmdValue = new CmdValues("network-clock-select");
    		cmdValue.addValue("clockPriority", priority);
    		cmdValue.addValue("type", controller.getCardType());
    		cmdValue.addValue("location", controller.getLocation());
    		cmdValue.setAction(1);
    		confValue.addCmdValues(cmdValue);
		}
    }


    /**
     * Holds the parts of the last location parsed; every field is static, so each parse overwrites
     * them for all users.
     */
    static class ControllerLocation{
    	static int length = 0;
    	static String slot = null;
    	static String subslot = null;
    	static String port = null;
    	static String [] fields = null;
    	public ControllerLocation() {
		}

	    /**
	     * Splits on slashes: 0/1/0 gives slot 0, subslot 1, port 0. A location with a single field
	     * throws ArrayIndexOutOfBoundsException, and a two-field location leaves port as the
	     * previous parse set it.
	     */
	    static void parseLocation(String location){
	    	length = location.length();
	    	fields = location.split("/");
	    	slot = fields[0];
	    	subslot = fields[1];
	    	if(fields.length > 2){
	    		port = fields[2];
	    	}
	    }
    }
}
