/*
 * Collects CLI command entries per device in a Hashtable so they can be sent in one batch and
 * their responses read back by command substring. Callers add either prebuilt entries or a
 * slash-separated string, which is classified as show or config. The static commandMode tracks
 * which kind is being gathered. Adding the other kind to a non-empty table first passes this
 * context to the BatchingRegistry through waitToBeProcessed, then starts an empty table. Lookups
 * read the responses entries received after processing, and setToReady marks this context and its
 * children done.
 */
package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.features.defn.command.BatchingData;
import com.cisco.cpnm.frmwrk.gen.dynamic.InstanceNotFoundException;
import com.cisco.cpnm.frmwrk.net.ne.NetworkEntity;
import com.cisco.cpnm.legacy.device.CLIEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A Context allows an action to mark when it needs to perform set of
 * commands.  Commands are collected per device so that they can be sent
 * together and their responses looked up afterwards.
 * 
 * When a command of a different mode (show / config) is added to a
 * non-empty context, the collected entries are handed to the batching
 * registry first.
 */
public class CommandContext {
	
	/**
	 * Maps each device key to an ArrayList of its CommandContextEntry objects in insertion order;
	 * replaced wholesale by initContext and on a mode switch in add.
	 */
	private Hashtable batchedTable;
    
    /**
     * Static, so every CommandContext shares one current mode; a context with an empty table
     * adopts the mode of the first entry it gets.
     */
    private  static int commandMode = CommandContextConstants.SHOW_COMMANDS;
    
    private List status_msgs = new ArrayList(); 
    
    /**
     * Set by setToReady and cleared again by initContext.
     */
    private boolean ready=false;
    
    private ArrayList childContexts;
    
    private BatchingRegistry registry;
    
    private boolean supported;

    /**
     * For use when you want to write more code to optimize CLI command
     * formation.  Not recommended
     * @return Hashtable of device to ArrayList of CommandContextEntry
     */
    
    public Hashtable getBatchedEntries () {
        return batchedTable;
    }

    public void setStatusMsgs() {
    }
    
    public int getSize() {
        return batchedTable.size();
    }
    
    public List getStatusMsgs() {
        
        return Collections.unmodifiableList(status_msgs);
    }
    
    public void setStatus(String status) {
        CommandContextStatus s = new CommandContextStatus();
        s.message = status;
        // Both bounds take the count of device keys, not of commands, at the moment of recording;
        // with two devices holding five commands each, both are 2.
        s.startCmd = batchedTable.size();
        s.endCmd = batchedTable.size();
        status_msgs.add(s);
    }
    
    public boolean isSupported() {
        return supported;
    }
    
    /**
     * Anything that is not a NetworkEntity counts as supported; a NetworkEntity is supported only
     * if it can supply a BatchingData instance for this context, and InstanceNotFoundException
     * means false.
     */
    public boolean isSupported(Object device) {
    	if (!(device instanceof NetworkEntity)) {
    		return true;
    	}
        NetworkEntity ne = (NetworkEntity) device;
        try {
            BatchingData batchingData = (BatchingData)ne.getInstance(BatchingData.class,this);
        } catch (InstanceNotFoundException e) {
            return false;
        }
        return true;
    }
    
    public boolean isReady() {
        return ready;
    }
    
    public CommandContext() {
        createContext();
    }    

    /**
     * Also run by the constructor; unlike initContext it replaces the child list and registry and
     * refreshes supported from the registry.
     */
    public void createContext() {
        batchedTable = new Hashtable();
        childContexts = new ArrayList();
        registry = new BatchingRegistry();
        supported = registry.isSupported();
    }
    
    /**
     * Clears collected entries and readiness but keeps status messages, children and the registry.
     */
    public void initContext() {
        batchedTable = new Hashtable();
        ready = false;
    }

    /**
     * Returns the first entry, in insertion order, whose command string contains cliCommand, so
     * "show ver" matches an entry for "dev/show/version"; null when the device has no list or
     * nothing matches.
     */
    public Object getContextEntry(String cliCommand, Object device) {
        CommandContextEntry thisEntry;
        ArrayList batchedEntries = (ArrayList)batchedTable.get(device);
        if (batchedEntries == null) {
            return null;
        }
        for(Iterator iter = batchedEntries.iterator(); iter.hasNext() ;) {
            thisEntry = (CommandContextEntry)iter.next();
            if (thisEntry.getCommandString().indexOf(cliCommand) != -1 ) {
                return thisEntry;
            }
        }
        return null;
    }

    /**
     * Same substring match as getContextEntry but returns the response array; the device must
     * already have entries, since its list is iterated without a null check.
     */
    public String[] getEntry(String cliCommand, Object device) {
        CommandContextEntry entry;
        ArrayList  deviceContextEntries = (ArrayList)batchedTable.get(device);
        for( Iterator i = deviceContextEntries.iterator(); i.hasNext();) {
            entry = (CommandContextEntry)i.next();
            if (entry.getCommandString().indexOf(cliCommand) != -1) {
                //found it
                return entry.getCommandResponse();
            }
        }
        return null;
    }
    
    public String[] getEntry(Object cliObject, Object device) {
        CommandContextEntry entry;
        ArrayList  deviceContextEntries = (ArrayList)batchedTable.get(device);
        for( Iterator i = deviceContextEntries.iterator(); i.hasNext();) {
            entry = (CommandContextEntry)i.next();
            if (entry.getCommandString().indexOf(cliObject.toString()) != -1) {
                //found it
                return entry.getCommandResponse();
            }
        }
        return null;
    }

    public void add(Object device, CommandContextEntry entry) {
        // On a mode change with entries pending, the old table goes to the registry before being
        // replaced, so show and config commands never share one table.
        if (commandMode != entry.getCommandMode()) {
            if(batchedTable.size() == 0) {
                commandMode = entry.getCommandMode();
            }
            else {
                waitToBeProcessed();
                batchedTable = new Hashtable();
                commandMode = entry.getCommandMode();
            }
        }
        ArrayList deviceContextEntries = new ArrayList();
        // Duplicates are found by containsEntry, which reads the list stored under
        // entry.getDevice() rather than device and compares raw cliCommand text.
        if (device != null && batchedTable.containsKey(device)){
          deviceContextEntries = (ArrayList)batchedTable.get(device);
          if (containsEntry(entry)) {
              return;
          }
          deviceContextEntries.add(entry);
        } else {
            deviceContextEntries.add(entry);
        }
        // Put back even for an existing list so a new device gets its key; Hashtable throws
        // NullPointerException for a null device.
        batchedTable.put(device, deviceContextEntries);
    }

    public boolean containsEntry(CommandContextEntry entry) {
        CommandContextEntry cliCommandEntry;
        ArrayList deviceContextEntries = (ArrayList)batchedTable.get(entry.getDevice());
        for( Iterator iter = deviceContextEntries.iterator();iter.hasNext();) {            
            cliCommandEntry = (CommandContextEntry)iter.next();
            if (cliCommandEntry.cliCommand.equals(entry.cliCommand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The second "/"-separated token decides the kind: "dev/show/version" splits into dev, show
     * and version, and "show" selects ShowCommandContextEntry; fewer than two tokens makes
     * StringTokenizer throw NoSuchElementException.
     */
    public void add(Object device, String cliCommand, CLIEngine engine) {
        CommandContextEntry entry;
        StringTokenizer st = new StringTokenizer(cliCommand,"/");
        st.nextToken();
        String isShowCommand = st.nextToken();
        if (isShowCommand.indexOf("show") != -1) {
            entry = new ShowCommandContextEntry(device, cliCommand, engine);
        } else {
            entry = new ConfigCommandContextEntry(device, cliCommand, engine);
        }
        if (commandMode != entry.getCommandMode()) {
            if(batchedTable.size() == 0) {
                commandMode = entry.getCommandMode();
            }
            else {
                System.out.println("Adding CLI of different type, initiating auto-batching");
                waitToBeProcessed();
                batchedTable = new Hashtable();
                commandMode = entry.getCommandMode();
            }
        }
        ArrayList deviceContextEntries = new ArrayList();
        if (device != null && batchedTable.containsKey(device)){
            deviceContextEntries = (ArrayList)batchedTable.get(device);
            // contains relies on CommandContextEntry.equals, which compares device toString and
            // command string, so the same command added twice for one device is kept once.
            if (deviceContextEntries.contains(entry)) {
                return; 
            }
            deviceContextEntries.add(entry);
        } else {
            deviceContextEntries.add(entry);
        }
        batchedTable.put(device, deviceContextEntries);
    }
        
        /**
         * False when no entry matches, otherwise the matched entry's own readiness, set when its
         * interpret runs.
         */
        public boolean isReady(String cliCommand, Object device) {
        CommandContextEntry entry = (CommandContextEntry)getContextEntry(cliCommand,device);
        if ( entry == null ) {
            return false;
        } else {
            return entry.isReady();
        }
        
    }
    
    /**
     * Marks this context and, recursively, every context in childContexts.
     */
    public void setToReady() {
        ready = true;
        childContexts.trimToSize();
        if(childContexts.isEmpty()) {
            return;
        }
        CommandContext context;
        Iterator iter = childContexts.iterator();
        while(iter.hasNext()) { 
        context  = (CommandContext)iter.next();
        context.setToReady();
        }
    
    }
    
    /**
     * The registry receives this context, not the table, and add replaces batchedTable only after
     * this call returns.
     */
    public void waitToBeProcessed() {
        registry.receiveEntriesToBatch(this);
    }
}
