/*
 * Reads a device's parsed configuration and turns each ephone-dn block that holds a park-slot
 * sub-command into a CallParking object, which getManagedResources wraps in a CREATE Command.
 * processAllEphoneDNValues walks the ephone-dn blocks, and processEphoneDNValues turns the
 * sub-commands of each block into one CallParking. processEphoneDNValues rejects some blocks and
 * adds a feature-discovery warning to the device for most of them. getCallparks then sorts the
 * entries by park slot number and groups them, first as directed groups (same number and name) or,
 * if none exist, as general runs (consecutive numbers with the same name). It then drops later
 * entries whose name was already seen, warning for each one. The device and the CLI builder are
 * kept in instance fields, so getManagedResources must store the device before any warning can be
 * raised.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

/**
 * All state lives in the device and _cliBuilder fields, which each getManagedResources call and
 * several warning paths overwrite.
 */
public class CallParkingReader implements DeviceReader {

    /**
     * Shared static empty result of the grouping helpers; callers only test it for emptiness, and
     * adding to it would change what every later call sees.
     */
    private static final ArrayList<CallParking> EMPTY_LIST = new ArrayList<CallParking>();

    /**
     * Set by getManagedResources before getCallparks runs; the warning paths and getCliBuilder
     * read it, and some cast it to CPCommonDevice.
     */
    private CPNetworkEntity device = null;

    /**
     * Cached CLI builder, used only to render CLI text for warnings; getCliBuilder fills it when
     * null, and the number and park-slot branches overwrite it with a builder for the device
     * passed in.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * Feature label attached to every CPFeatureDiscoveryWarning this reader raises, looked up once
     * from this class's name.
     */
    private static final String featureName = OrderingInfoUtil
            .getFeatureName(CallParkingReader.class.getName());

    /**
     * Returned when the device has no telephony system, so that case yields an empty array rather
     * than null.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];

    /**
     * Compared with the ephone-dn lineType value to choose line mode 2; octoLineMode below chooses
     * 3, and any other value keeps mode 1.
     */
    private static final String dualLineMode = "dual-line";

    private static final String octoLineMode = "octal-line";

    /**
     * Returns EMPTY_COMMAND when no telephony system is present, null when the config values are
     * null or empty, and otherwise one CREATE Command per call park that survives getCallparks,
     * each with the device attached.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        Command[] cmdArray = null;

        if (!CPEngineUtil
                .isTelephonySystemPresent(deviceConfig.getDevice()))
            return EMPTY_COMMAND;

        // Must be stored before getCallparks runs, because the warnings raised while reading use
        // this field.
        device = deviceConfig.getDevice();

        if (deviceConfig.getConfigValues() == null
                || deviceConfig.getConfigValues().isEmpty())
            return cmdArray;

        CallParking[] extensions = getCallparks(deviceConfig);

        // The array length equals the number of surviving call parks, so an empty list yields an
        // empty array, not null.
        cmdArray = new Command[extensions.length];

        for (int i = 0; i < extensions.length; i++) {
            cmdArray[i] = new Command();

            extensions[i].setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(extensions[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }

        return cmdArray;
    }

    /**
     * Classifies the list in place: a directed pass first, and the general pass only when the
     * directed pass found no group. The returned list is either the classified input or
     * EMPTY_LIST; getCallparks ignores it and reads the changed entries instead.
     */
    private ArrayList getDirectedAndGeneralPurposeCallParks(
            ArrayList<CallParking> callParks) {
        // Both passes compare neighbouring entries only, so they rely on this ascending order by
        // park slot number.
        sortCallParksByNumber(callParks);   //first order by CallParkingNumber

        // Even when it finds no group, the directed pass has already set fromRange on the entries
        // it visited, and those values stay on the objects.
        ArrayList callParksRead = getDirectedCallParks(callParks);
        if (callParksRead.isEmpty())
            // no dicrected call parks
            return getGeneralPurposeCallParks(callParks);
        else
            // found directed call parks
            return callParksRead;
    }

    /**
     * Sorts the call parks in ascending order of their park slot number.
     */
    private void sortCallParksByNumber(ArrayList<CallParking> callParks) {
        // A null or empty list is left unchanged.
        if (callParks == null || callParks.isEmpty())
            return;
        // Compares park slot numbers as longs, so 9 sorts before 10, where string order would put
        // 10 first. Numbers longer than 15 digits are rejected earlier in processEphoneDNValues,
        // so each one fits in a long.
        class CallParkingComparator implements Comparator {
            public int compare(Object arg0, Object arg1) {
                // An argument that is null or not a CallParking fails this test and falls through
                // to -1.
                if (arg0 instanceof CallParking && arg1 instanceof CallParking) {
                    if (arg0 == null || arg1 == null)
                        return -1;
                    CallParking callParkOne = (CallParking) arg0;
                    CallParking callParkTwo = (CallParking) arg1;
                    // Long.parseLong throws NumberFormatException for text that is not plain
                    // digits; getPrimaryExtensionNumber only lets digit strings through.
                    long numberOne = Long
                            .parseLong(callParkOne.getParkSlotNumber()
                                    .getNumber());
                    long numberTwo = Long
                            .parseLong(callParkTwo.getParkSlotNumber()
                                    .getNumber());
                    if (numberOne > numberTwo)
                        return 1;
                    else if (numberOne < numberTwo)
                        return -1;
                    else
                        return 0;
                }
                return -1;
            }
        }
        Collections.sort(callParks, new CallParkingComparator());
    }

    /**
     * Marks runs of consecutive park slot numbers that share a non-null name as general groups of
     * at most maxCount entries. The first entry of a run gets noOfSlots equal to the run length,
     * and the others get 0. Every member gets type general and fromRange set to its own number.
     * Entries outside any run are left for getCallparks to finish. Index 1 is read without a
     * check; this holds because the method runs only when getDirectedCallParks found nothing, and
     * that pass always marks a one-entry list as directed.
     */
    private ArrayList<CallParking> getGeneralPurposeCallParks(
            ArrayList<CallParking> callParks) {
        if (callParks == null || callParks.isEmpty())
            return EMPTY_LIST;

        int currIndex = 0;
        int nextIndex = 1;
        // Caps a run at 10 entries, and a longer run continues as a new group. Example: 100 to 111
        // all named A give 100 with 10 slots and 110 with 2.
        int maxCount = 10;
        int size = callParks.size();
        CallParking currentCallPark = callParks.get(0);
        String currentPrimaryNumber = currentCallPark.getParkSlotNumber()
                .getNumber();
        CallParking nextCallPark = callParks.get(1);
        String nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
        long nextPrimaryNumberInt, currentPrimaryNumberInt;
        int noOfSlots;
        // Each pass of the outer loop starts one run at currIndex.
        while (nextIndex < size) {
            noOfSlots = 1;
            nextPrimaryNumberInt = Long.parseLong(nextPrimaryNumber);
            currentPrimaryNumberInt = Long.parseLong(currentPrimaryNumber);
            // Extends the run while the next number is exactly one above the last member and the
            // names match. Example: 100, 101, 102, 105 all named A: 101 and 102 join, 105 breaks
            // the run, so 100 gets 3 slots and 105 is left for getCallparks as a one-slot entry.
            while ((nextIndex < size)
                    && (noOfSlots < maxCount)
                    && (nextPrimaryNumberInt == currentPrimaryNumberInt + 1)
                    && (currentCallPark.getCallparkname() != null)
                    && (currentCallPark.getCallparkname().equals(nextCallPark
                            .getCallparkname()))) {
                noOfSlots++;
                nextIndex++;
                // A count of 0 marks a follower of a group; the first removal pass in getCallparks
                // skips 0-slot entries.
                nextCallPark.setNoOfSlots(0); //to avoid this is repetitive
                nextCallPark.setCallparktype("general");
                nextCallPark.setFromRange(nextCallPark.getParkSlotNumber()
                        .getNumber());

                // Stops before reading past the end when the run reaches the last entry.
                if (nextIndex == size)
                    break;
                nextCallPark = callParks.get(nextIndex);
                nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
                nextPrimaryNumberInt = Long.parseLong(nextPrimaryNumber);

                // Moves the expected value up by one, so currentPrimaryNumberInt now equals the
                // number of the member just added and the next test looks for the number after it.
                currentPrimaryNumber = String.valueOf(++currentPrimaryNumberInt);
                currentPrimaryNumberInt = Long.parseLong(currentPrimaryNumber);
            }

            // A run of two or more restarts the scan at the first entry after the run; a lone
            // entry only moves the start forward by one.
            if (noOfSlots > 1) {
                //set the number of Parking slots of the CallPark Object
                // containing the start of the range.
                currentCallPark.setNoOfSlots(noOfSlots);
                currentCallPark.setFromRange(currentCallPark.getParkSlotNumber()
                        .getNumber());
                currentCallPark.setCallparktype("general");
                currIndex = nextIndex;
                nextIndex = currIndex + 1;
            } else {
                currIndex++;
                nextIndex = currIndex + 1;
            }

            // When fewer than two entries remain, the outer loop ends, and the last entry keeps
            // whatever fields it already had.
            if (nextIndex < size) {
                currentCallPark = callParks.get(currIndex);
                currentPrimaryNumber = currentCallPark.getParkSlotNumber()
                        .getNumber();
                nextCallPark = callParks.get(nextIndex);
                nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
            }

        }

        // Returns the same list it was given, with its entries now changed.
        return callParks;
    }

    /**
     * Marks groups of entries that share the same park slot number string and the same non-null
     * name as directed, at most maxCount per group. The first entry gets noOfSlots equal to the
     * group size; later entries get 0 and the first entry's name. Returns the list when at least
     * one such group exists and EMPTY_LIST otherwise, but the fromRange values set along the way
     * stay on the objects in both cases.
     */
    private ArrayList getDirectedCallParks(ArrayList<CallParking> callParks) {
        boolean foundDirectedCallPark = false;
        if (callParks == null || callParks.isEmpty())
            return EMPTY_LIST;
        // A single entry is always taken as a one-slot directed park, which also keeps
        // getGeneralPurposeCallParks from ever receiving a one-entry list.
        if (callParks.size() == 1) {
            callParks.get(0)
                    .setCallparktype("directed");
            foundDirectedCallPark = true;
            callParks.get(0).setNoOfSlots(1);
            callParks.get(0).setFromRange(callParks
                    .get(0).getParkSlotNumber().getNumber());
            return callParks;
        }

        int currIndex = 0;
        int nextIndex = 1;
        int maxCount = 10;
        int size = callParks.size();
        CallParking currentCallPark = callParks.get(0);
        String currentPrimaryNumber = currentCallPark.getParkSlotNumber()
                .getNumber();
        CallParking nextCallPark = callParks.get(1);
        String nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
        int noOfSlots;
        while (nextIndex < size) {
            noOfSlots = 1;
            // Numbers are compared as strings, so only identical digit strings group. Example:
            // 200, 200, 300 named A, A, B: the second 200 joins the first, which gets 2 slots and
            // sets the found flag, while 300 stays ungrouped with only fromRange set.
            while ((nextIndex < size)
                    && (noOfSlots < maxCount)
                    && (nextPrimaryNumber.equals(currentPrimaryNumber))
                    && (currentCallPark.getCallparkname() != null)
                    && (currentCallPark.getCallparkname()
                            .equals(nextCallPark.getCallparkname()))) {
                noOfSlots++;
                nextIndex++;
                nextCallPark.setNoOfSlots(0);
                nextCallPark.setCallparktype("directed");
                nextCallPark.setCallparkname(currentCallPark.getCallparkname());
                nextCallPark.setFromRange(nextCallPark.getParkSlotNumber()
                        .getNumber());
                if (nextIndex == size)
                    break;
                nextCallPark = callParks.get(nextIndex);
                nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
            }

            if (noOfSlots > 1) {
                currentCallPark.setNoOfSlots(noOfSlots);
                currentCallPark.setFromRange(currentCallPark.getParkSlotNumber()
                        .getNumber());
                currentCallPark
                        .setCallparktype("directed");
                foundDirectedCallPark = true;
                currIndex = nextIndex;
                nextIndex = currIndex + 1;
            } else {
                // A lone entry still gets fromRange, although its type stays unset for
                // getCallparks to decide.
                currentCallPark.setFromRange(currentCallPark.getParkSlotNumber()
                        .getNumber());
                currIndex++;
                nextIndex = currIndex + 1;
            }

            // When no next pair remains, the else branch sets fromRange on the last entry, which
            // the inner loop may not have reached.
            if (nextIndex < size) {
                currentCallPark = callParks.get(currIndex);
                currentPrimaryNumber = currentCallPark.getParkSlotNumber()
                        .getNumber();
                nextCallPark = callParks.get(nextIndex);
                nextPrimaryNumber = nextCallPark.getParkSlotNumber().getNumber();
            } else {
                //for the last
                nextCallPark.setFromRange(nextCallPark.getParkSlotNumber()
                        .getNumber());
            }
        }
        // The flag is true only after a one-entry list or a group of two or more; otherwise
        // EMPTY_LIST tells the caller to run the general pass.
        if (foundDirectedCallPark)
            return callParks;
        else
            return EMPTY_LIST;
    }

    /**
     * Builds the final list. It classifies the entries, fills defaults for entries that no pass
     * typed, keeps the first entry for each name together with its 0-slot followers, and removes
     * the rest with one warning each. Returns an empty array when nothing was read.
     */
    private CallParking[] getCallparks(DeviceConfig deviceConfig)
            throws DataAccessException {
        ArrayList<CallParking> callParkingList = processAllEphoneDNValues(deviceConfig);

        //do a sanity check, i.e., prevent duplicates and report error appropriately
        ArrayList<CallParking> callParkingListToBeRemoved = new ArrayList<CallParking>();
        Hashtable<String, CallParking> callParkingToRetainTable = new Hashtable<String, CallParking>();
        Hashtable<String, CallParking> callParkingDuplicatesTable = new Hashtable<String, CallParking>();
        ArrayList<CallParking> callParkingDuplicatesList = new ArrayList<CallParking>();
        if (callParkingList != null && !callParkingList.isEmpty()) {
            // The return value is ignored; the classification is read back from the changed
            // entries.
            getDirectedAndGeneralPurposeCallParks(callParkingList);

            //gather the naming convention of callPark
            boolean isDirectedCallPark = false;
            ListIterator<CallParking> iter = callParkingList.listIterator();
            while (iter.hasNext()) {
                CallParking cp = iter.next();
                if (cp.getCallparktype() != null
                        && cp.getCallparktype().equals(
                                "directed")) {
                    isDirectedCallPark = true;
                    break;
                }
            }
            iter = callParkingList.listIterator();
            while (iter.hasNext()) {
                CallParking cp = iter.next();
                //first make sure that if callParkType is not set
                if (cp.getCallparktype()==null){
                    if(isDirectedCallPark){
                        cp.setCallparktype("directed");
                    } else {
                        cp.setCallparktype("general");
                        cp.setFromRange(cp.getParkSlotNumber().getNumber()); //also set this
                    }
                    cp.setNoOfSlots(1);
                }
                // Hashtable rejects null keys, so a null name is replaced before it is used as a
                // key below.
                if(cp.getCallparkname() == null){
                    cp.setCallparkname("unknown");
                }
                // The first entry seen for each name is retained, and because the list is sorted,
                // it is the lowest-numbered one with that name.
                if(!callParkingToRetainTable.containsKey(cp.getCallparkname())){
                    callParkingToRetainTable.put(cp.getCallparkname(), cp);
                } else{
                    //a duplicate
                    //make sure that we only report duplicates that have more than 1 slots
                    if(cp.getNoOfSlots().intValue() > 1){
                        callParkingDuplicatesTable.put(cp.getCallparkname(), cp);
                        callParkingDuplicatesList.add(cp);
                    }
                }
                // Once a name has a duplicate group, its later 0-slot followers are queued as
                // well, but the recorded duplicate itself is not. Example: A at 100 (2 slots), 101
                // (0), 300 (2), 301 (0): 300 is recorded, 301 is queued here, and only 100 and 101
                // remain.
                if (callParkingDuplicatesTable.containsKey(cp.getCallparkname())){
                    //check if this CP is not duplicate and it has no no of slots
                    if(!callParkingDuplicatesTable.contains(cp)){
                        if(cp.getNoOfSlots().intValue() == 0){
                            callParkingDuplicatesList.add(cp);
                        }
                    }
                }
                // Every entry is queued here, and the retained entries are taken back out below,
                // so the queue ends up holding every entry that was not first for its name.
                callParkingListToBeRemoved.add(cp);
            }
            Enumeration keys = callParkingToRetainTable.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                callParkingListToBeRemoved.remove(callParkingToRetainTable
                        .get(key));
            }
            //first remove the 1 slot callparkings
            iter = callParkingListToBeRemoved.listIterator();
            // The first pass removes queued entries with one or more slots and warns with each
            // one's ephone-dn tag; 0-slot followers of a retained group stay in the list.
            while (iter.hasNext()) {
                CallParking cpToRemove = iter.next();
                if (cpToRemove.getNoOfSlots().intValue() > 0) {
                    callParkingList.remove(cpToRemove);
                    String ephoneDNTagStr = cpToRemove.getTag().toString();
                    _cliBuilder = getCliBuilder();
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                            null);
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobcallparkignored", new String[] {ephoneDNTagStr});
                    CPFeatureDiscoveryWarning cpWarning =
                    new CPFeatureDiscoveryWarning(
                        featureName,
                        message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult( (CPCommonDevice) device, cpWarning);
                } 
            }
            
            //now remove the duplicates
            iter = callParkingDuplicatesList.listIterator();
            // The second pass removes queued duplicate followers; the contains check skips entries
            // the first pass already removed.
            while (iter.hasNext()) {
                CallParking cpToRemove = iter.next();
                if(callParkingList.contains(cpToRemove)){
                    callParkingList.remove(cpToRemove);
                    String ephoneDNTagStr = cpToRemove.getTag().toString();
                    _cliBuilder = getCliBuilder();
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                            null);
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobcallparkignored", new String[] {ephoneDNTagStr});
                    CPFeatureDiscoveryWarning cpWarning =
                    new CPFeatureDiscoveryWarning(
                        featureName,
                        message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult( (CPCommonDevice) device, cpWarning);
                }
            }
        } else {
            // No ephone-dn data yields an empty list, so the caller gets an empty array.
            callParkingList = new ArrayList<CallParking>();
        }

        CallParking[] callParkList = callParkingList
                .toArray(new CallParking[0]);

        return callParkList;
    }

    /**
     * @return return all ephone-dn entries that have park-slot configured in it
     * @throws DataAccessException 
     */
    private ArrayList<CallParking> processAllEphoneDNValues(
            DeviceConfig deviceConfig) throws DataAccessException {

        // A null result means no ephone-dn commands were returned; it is passed up as null, and
        // getCallparks treats it like an empty list.
        ConfigValues ephoneDNConfigs = getEphoneDnConfigs(deviceConfig);

        if (ephoneDNConfigs == null)
            return null;

        ArrayList<CallParking> callParkingList = new ArrayList<CallParking>();

        // Each ephone-dn block is handled on its own; a block that lacks a tag or a park-slot
        // sub-command is skipped without a warning.
        for (int i = 0; i < ephoneDNConfigs.numCmds(); i++) {
            CallParking callParking = null;
            CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);
            if (cmdValues == null || !cmdValues.containsKey("ephoneDNTag"))
                continue;
            String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
            if (ephoneDNTagStr == null)
                continue;
            // The tag must be a decimal integer, or Integer.parseInt throws NumberFormatException
            // out of this method.
            int ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
            String lineType = cmdValues.getValue("lineType");

            // lineMode can be simplex(=1), dual(=2), octo(=3)
            // => default is simplex
            int lineMode=1;
            if (lineType != null && lineType.equals(dualLineMode))
                lineMode=2;
            else if (lineType != null && lineType.equals(octoLineMode))
                lineMode=3;

            ConfigValues configValues = cmdValues.getModeCmdsValues();
            // Only blocks with a park-slot sub-command become call parks, so other ephone-dn
            // blocks are never passed on.
            if (configValues == null || !isCallParkExtension(configValues))
                continue;

            callParking = processEphoneDNValues(configValues, ephoneDNTag, lineMode, (CPCommonIOSDevice) deviceConfig.getDevice());

            // Null means processEphoneDNValues rejected the block, in most cases after raising its
            // own warning.
            if (callParking != null)
                callParkingList.add(callParking);
        }
        return callParkingList;
    }

    /**
     * @param ephoneDNValues
     * @param ephoneDNTag 
     * @param lineMode :simplex, dual-line, octo-line
     * @param device 
     * @return an object of CallParking
     * @throws DatabaseException
     * @throws CommandGenerationException 
     */
    private CallParking processEphoneDNValues(ConfigValues ephoneDNValues, int ephoneDNTag, int lineMode, CPCommonIOSDevice device)
            throws DatabaseException, CommandGenerationException {
        // Returns null to reject a block. A null sub-command or command name rejects it silently,
        // while intercom, a number over 15 digits, a park-slot with reservedfor, or a missing
        // number or name each add a warning to the device first.
        if (ephoneDNValues == null)
            return null;

        String timeout = null;
        String limit = null;
        boolean notify = false;
        RegularExtension notifyExtension = null;
        boolean notifyOnly = false;
        boolean recall = false;
        boolean transfer = false;
        RegularExtension transferToExtension = null;
        String callParkName = null;
        boolean alternate = false;
        RegularExtension alternateExtension = null;
        ExtensionNumber primaryExtensionNumber = null;
        boolean retry = false;
        String retryLimit = null;
        String retryTimeout = null;
        String preference = null;
        boolean huntstop = false; //set when a huntstop sub-command is present.

        // Sub-commands are read in order, and later ones overwrite earlier values; a second name
        // sub-command, for example, replaces the first.
        for (int i = 0; i < ephoneDNValues.numCmds(); i++) {
            CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
            if (subCmdValues == null || subCmdValues.getCmdName() == null)
                return null;
            // An intercom sub-command anywhere in the block rejects the whole block, even after
            // other sub-commands were read.
            if(subCmdValues.getCmdName().equals("intercom")){
                _cliBuilder = getCliBuilder();
                String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                        subCmdValues);
                String ephoneDNTagStr = Integer.toString(ephoneDNTag);
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobintercomandcallparkcannotbetogether", new String[] {"ephone-dn"+ephoneDNTagStr});
                CPFeatureDiscoveryWarning cpWarning =
                new CPFeatureDiscoveryWarning(
                    featureName,
                    message, cli);
                CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
                return null;
            }
                    
            if (subCmdValues.getCmdName().equals("name")) {
                // The userName value must be present, or replace throws NullPointerException.
                callParkName = subCmdValues.getValue("userName").replace('?',
                        ' ');
            } else if (subCmdValues.getCmdName().equals("number")) {
                // A null result means a missing or non-digit number and rejects the block; only
                // the non-digit case has already raised a warning.
                primaryExtensionNumber = getPrimaryExtensionNumber(subCmdValues);
                if(primaryExtensionNumber==null) return null;
                // Numbers longer than 15 digits are rejected, which also keeps every number inside
                // the long range that the sort comparator parses into.
                if(primaryExtensionNumber.getNumber().length() > 15){
                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                            subCmdValues);
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","primaryextensionnumberexceedingrange", new String[] { "Call Parking Primary Extension Number " + primaryExtensionNumber.getNumber()});
                    CPFeatureDiscoveryWarning cpWarning =
                    new CPFeatureDiscoveryWarning(
                        featureName,
                        message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
                    return null;                    
                }
            } else if (subCmdValues.getCmdName().equals("park-slot")) {

                // A reservedfor option on park-slot rejects the whole block.
                if(subCmdValues.containsKey("reservedfor")){
                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                            subCmdValues);
                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobreservedfornotsupportedforcallpark", new String[] {  "Ephone-dn " + ephoneDNTag });
                    CPFeatureDiscoveryWarning cpWarning =
                    new CPFeatureDiscoveryWarning(
                        featureName,
                        message, cli);
                    CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
                    return null;                    
                }
                // The values stay as strings until after the loop, where Integer.parseInt reads
                // them and throws NumberFormatException on non-numeric text.
                timeout = getTimeout(subCmdValues);
                limit = getLimit(subCmdValues);
                notify = isNotify(subCmdValues);
                // The notify extension is looked up in the database only when notify is present;
                // it stays null when no matching regular extension exists on this device.
                if (notify) {
                    notifyExtension = getNotifyExtension(subCmdValues, device);
                    notifyOnly = isNotifyOnly(subCmdValues);
                }
                recall = isRecall(subCmdValues);
                transfer = isTransfer(subCmdValues);
                if (transfer)
                    transferToExtension = getTransferToExtension(subCmdValues, device);

                alternate = isAlternate(subCmdValues);
                if (alternate)
                    alternateExtension = getAlternateExtension(subCmdValues, device);
                
                retry = isRetry(subCmdValues); 
                if (retry)
                {
                    retryLimit = getRetryLimit(subCmdValues);
                    retryTimeout = getRetryTimeout(subCmdValues);
                }
            }
            // This test sits outside the if/else chain and runs for every sub-command, but only a
            // preference sub-command sets the value.
            if (subCmdValues.getCmdName().equals("preference")) {
                preference = subCmdValues.getValue("preferenceNumber");
            }
            // isHuntstop reads the command name, which the check at the top of the loop guarantees
            // is non-null.
            if (isHuntstop(subCmdValues)) huntstop = true;

        }

        // The object is filled before the number and name checks below, so a block that is later
        // rejected still has its numeric options parsed and can fail there first.
        CallParking callParking = new CallParking();
        if (preference != null)
        callParking.setPreference(Integer.parseInt(preference));
        // A huntstop sub-command stores false, and its absence stores true.
        if(huntstop) callParking.setHuntstop(false);
        else callParking.setHuntstop(true);
        
        if (timeout!=null)
        callParking.setTimeOut(Integer.parseInt(timeout));

        if (limit!=null)
        callParking.setLimit(Integer.parseInt(limit));

        if (notify && notifyExtension!=null)
        callParking.associateNotifyExtension(notifyExtension);
        
        // if onlyNotify is NOT present, set notify to true
        if (notify) callParking.setNotifyParker(!notifyOnly);
        callParking.setRecall(recall);

        if (transfer && transferToExtension!=null)
        callParking.associateTransferToExtension(transferToExtension);

        // A missing number raises a warning and the entry is dropped.
        if(primaryExtensionNumber==null){
            _cliBuilder = getCliBuilder();
            String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                    null);
            String ephoneDNTagStr = Integer.toString(ephoneDNTag);
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobcallparknumbercantbenull", new String[] { "ephone-dn "+ ephoneDNTagStr});
            CPFeatureDiscoveryWarning cpWarning =
            new CPFeatureDiscoveryWarning(
                featureName,
                message, cli);
            CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
            return null;
        }

        // A name is required; without one the block is rejected with a warning even when its
        // number was valid.
        if (callParkName != null) {
            callParking.setCallparkname(callParkName);
            // alternate is set only when the alternate number resolves to an extension on this
            // device.
            if (alternate && alternateExtension!=null) {
                callParking.setAlternate(alternate);
                callParking.associateAlternateExtension(alternateExtension);
            }
            callParking.associateParkSlotNumber(primaryExtensionNumber);
            if(retry){
                callParking.setRetry(retry);
                if(retryLimit!=null)callParking.setRetryLimit(Integer.parseInt(retryLimit));
                if(retryTimeout!=null)callParking.setRetryTimeOut(Integer.parseInt(retryTimeout));
            }
            // The tag is stored so that later warnings, such as those from duplicate removal in
            // getCallparks, can name the ephone-dn.
            callParking.setTag(ephoneDNTag);
            callParking.setLineMode(lineMode);
            return callParking;
        } else {
            _cliBuilder = getCliBuilder();
            String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                    null);
            String ephoneDNTagStr = Integer.toString(ephoneDNTag);
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobcallparknameshouldbepresent", new String[] { "ephone-dn "+ ephoneDNTagStr});
            CPFeatureDiscoveryWarning cpWarning =
            new CPFeatureDiscoveryWarning(
                featureName,
                message, cli);
            CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
            return null;
        }
    }

    /**
     * Returns the CliBuilder of the device, creating it on first use.
     * @throws CommandGenerationException 
     */
    private CliBuilder getCliBuilder() throws CommandGenerationException {
       // Creates a builder only when the field is null; other paths assign the field directly, so
       // later calls reuse whichever builder was stored last.
       if (_cliBuilder == null){
           _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
       }
       return _cliBuilder;
    }

    /**
     * Returns null unless the command carries a retry key; the value comes from retryTimeout.
     */
    private String getRetryTimeout(CmdValues subCmdValues) {
        if(!subCmdValues.containsKey("retry")) return null;
        return subCmdValues.getValue("retryTimeout");
    }

    /**
     * Returns null unless the command carries a limit key; the value comes from retryLimit.
     */
    private String getRetryLimit(CmdValues subCmdValues) {
        if(!subCmdValues.containsKey("limit")) return null;
        return subCmdValues.getValue("retryLimit");        
    }

    private boolean isRetry(CmdValues subCmdValues) {
        if(subCmdValues.containsKey("retry")) return true;
        return false;
    }

    /**
     * The caller must ensure that the command name is non-null.
     */
    private boolean isHuntstop(CmdValues subCmdValues) {
        if(subCmdValues.getCmdName().equals("huntstop")) return true;
        return false;
    }

    private boolean isAlternate(CmdValues subCmdValues) {
        if (subCmdValues.containsKey("alternate")) return true;
        return false;
    }

    private RegularExtension getAlternateExtension(CmdValues subCmdValues, CPCommonIOSDevice device)
            throws DatabaseException {
        if (!subCmdValues.containsKey("alternate")) return null;
        String alternateNumber = subCmdValues.getValue("alternateNumber");
        if (alternateNumber == null ) return null;
        return getRegularExtensionbyNumber(alternateNumber,device);
    }

    /**
     * Looks up a RegularExtension on the given device whose primary extension number equals number
     * and whose type is 0, and returns the first row or null when none match.
     */
    private RegularExtension getRegularExtensionbyNumber(String number, CPCommonIOSDevice device)
            throws DatabaseException {
        // quotes are doubled so the number stays inside the string literal
        String query = new StringBuilder().append("from ").append(
                RegularExtension.class.getName()).append(" re where re.primaryExtensionNumber.number = ") .append(
                "'").append(number.replace("'", "''")).append("'").append(" and device = ").append(
                device.getOID()).append(" and re.type = ").append(
                0).toString();
        // Runs in the current database session; when several rows match, the first one in the
        // returned order is used.
        List regexList = CounterPointDBDAO
                .executeQueryInCurrentSession(query);
        if (regexList == null || regexList.isEmpty()) return null;
        else return (RegularExtension)regexList.get(0);
    }

    private boolean isTransfer(CmdValues subCmdValues) {
        if (subCmdValues.containsKey("transfer")) return true;
        return false;
    }

    private RegularExtension getTransferToExtension(CmdValues subCmdValues, CPCommonIOSDevice device)
            throws DatabaseException {
        if (!subCmdValues.containsKey("transfer")) return null;
        String transferNumber = subCmdValues.getValue("transferNumber");
        if (transferNumber == null ) return null;
        return getRegularExtensionbyNumber(transferNumber,device);
    }

    private boolean isRecall(CmdValues subCmdValues) {
        if (subCmdValues.containsKey("recall")) return true;
        return false;
    }

    private boolean isNotifyOnly(CmdValues subCmdValues) {
        if (subCmdValues.containsKey("onlyNotify")) return true;
        return false;
    }

    private RegularExtension getNotifyExtension(CmdValues subCmdValues, CPCommonIOSDevice device)
            throws DatabaseException {
        if (!subCmdValues.containsKey("notify")) return null;
        String notifyNumber = subCmdValues.getValue("notifyNumber");
        if (notifyNumber == null ) return null;
        return getRegularExtensionbyNumber(notifyNumber,device);
    }

    private boolean isNotify(CmdValues subCmdValues) {
        if (subCmdValues.containsKey("notify")) return true;
        return false;
    }

    private String getLimit(CmdValues subCmdValues) {
        if (!subCmdValues.containsKey("limit")) return null;
        return subCmdValues.getValue("limitValue");
    }

    /**
     * timeout is the flag key and timeoutValue holds the number; getLimit follows the same pattern
     * with limit and limitValue.
     */
    private String getTimeout(CmdValues subCmdValues) {
        if (!subCmdValues.containsKey("timeout")) return null;
        return subCmdValues.getValue("timeoutValue");
    }

    /**
     * @return true if the ephone-dn has park-slot configured in it
     */
    private boolean isCallParkExtension(ConfigValues configValues) {
        // Returns true at the first park-slot sub-command and skips null sub-commands or names.
        if (configValues == null)
            return false;

        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
            if (subCmdValues != null && subCmdValues.getCmdName() != null
                    && "park-slot".equals(subCmdValues.getCmdName())) {
                return true;
            }
        }

        return false;
    }

    private ConfigValues getEphoneDnConfigs(DeviceConfig deviceConfig)
            throws DataAccessException {
        ConfigValues ephoneDNConfigs = null;
        try {
            // The .* pattern selects ephone-dn blocks with any tag.
            ephoneDNConfigs = deviceConfig.getConfigValues().getCmds(
                    "ephone-dn", ".*", false);
        } catch (CliGPBException exception) {
            // A parser failure surfaces as a DataAccessException with an empty message and the
            // parser exception as its cause.
            throw new DataAccessException("",exception);
        }

        return ephoneDNConfigs;

    }

    /**
     * @param subCmdValues
     * @return the primary extension number, or null if it is missing or not numeric
     * @throws CommandGenerationException 
     */
    private ExtensionNumber getPrimaryExtensionNumber(CmdValues subCmdValues) throws CommandGenerationException {
        // A missing key or value returns null without a warning; only a non-digit value raises a
        // warning first.
        if (subCmdValues == null)
            return null;
        if (!subCmdValues.containsKey("primaryNumber"))
            return null;
        String primaryNumber = subCmdValues.getValue("primaryNumber");
        if (primaryNumber == null)
            return null;
        // matches tests the whole string, so 12A fails while 1234 passes.
        if(!primaryNumber.matches("[0-9]*")){
            _cliBuilder = getCliBuilder();
            String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                    subCmdValues);
            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobnumbercantbealphanumeric", new String[] { "number "+ primaryNumber});
            CPFeatureDiscoveryWarning cpWarning =
            new CPFeatureDiscoveryWarning(
                featureName,
                message, cli);
            CPDeviceHelper.getInstance().addExecutionResult( (CPCommonDevice) device, cpWarning);
            return null;
        }

        ExtensionNumber primaryExtensionNumber = new ExtensionNumber(
                primaryNumber, 0);
        return primaryExtensionNumber;
    }
}
