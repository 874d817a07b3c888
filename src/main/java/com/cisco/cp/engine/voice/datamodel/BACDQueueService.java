/*
 * Holds a queue service's hunt-group count, name, script location and a sorted set of hunt
 * options, and records each change to them as a changeset entry. Each setter and each associate or
 * dissociate call first hands the value to a helper, built by reflection on first use, and only
 * then updates the field, so the helper can still read the old value. clearAllChangeset runs the
 * inherited clearing and then clears each hunt option in the set through a bridge wrapper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class BACDQueueService extends ManagedResource{

    public static final String NUMOFHUNTGROUPS = "numOfHuntGroups";
    public static final String QUEUESERVICENAME = "queueServiceName";
    public static final String SCRIPTLOCATION = "scriptLocation";
    public static final String HUNTOPTIONS = "huntOptions";
    
    /**
     * The ordinals of these constants are the attribute keys passed to the helper, which compares
     * keys against the same ordinals, so reordering or inserting constants changes which key means
     * which attribute.
     */
    public static enum ATTRIBUTE{
        NUMOFHUNTGROUPS, 
        QUEUESERVICENAME, 
        SCRIPTLOCATION, 
        HUNTOPTIONS;    
    }
    
    private Integer numOfHuntGroups;
    private String queueServiceName;
    private String scriptLocation;
    /**
     * Stays null until the first association, when it becomes a TreeSet, so its elements must be
     * mutually comparable as TreeSet requires.
     */
    private Set huntOptions;
    /**
     * Transient, so it is not serialized; getHelper rebuilds it on the next use after
     * deserialization.
     */
    private transient CounterPointObjectHelper BACDQueueServiceHelper;

    public BACDQueueService() {}

    /**
     * Constructs a queue service for the given name and script location.
     * 
     * @param queueServiceName queue service name
     * @param scriptLocation script location
     */
    public BACDQueueService(String queueServiceName, String scriptLocation) {
        // Assigns the fields directly, bypassing the helper, so these initial values produce no
        // changeset entries.
        this.queueServiceName = queueServiceName;
        this.scriptLocation = scriptLocation;
    }

    /**
     * Returns  number of hunt groups.
     *      
     * @return Integer
     */
    public Integer getNumOfHuntGroups() {
        return numOfHuntGroups;
    }

    /**
     * Sets number of hunt groups.
     *      
     * @param numOfHuntGroups the number of hunt groups
     */
    public void setNumOfHuntGroups(Integer numOfHuntGroups) {
        // The helper reads the old value through getNumOfHuntGroups, so this call must come before
        // the assignment; swapping the two lines would make old and new equal and no change would
        // be recorded.
        getHelper().setAttribute(ATTRIBUTE.NUMOFHUNTGROUPS.ordinal(), numOfHuntGroups);
        this.numOfHuntGroups = numOfHuntGroups;
    } 

    /**
     * Returns the queue service name.
     * 
     * @return String
     */
    public String getQueueServiceName() {
        return queueServiceName;
    }

    /**
     * Sets the queue service name.
     *
     * @param queueServiceName
     */
    public void setQueueServiceName(String queueServiceName) {
        // Same order as in setNumOfHuntGroups: record against the old value, then assign.
        getHelper().setAttribute(ATTRIBUTE.QUEUESERVICENAME.ordinal(), queueServiceName);
        this.queueServiceName = queueServiceName;
    }

    /**
     * Returns  scriptLocation.
     * 
     * @return String
     */
    public String getScriptLocation() {
        return scriptLocation;
    }

    /**
     * Sets scriptLocation.
     * 
     * @param scriptLocation the scriptLocation
     */
    public void setScriptLocation(String scriptLocation) {
        // Same order: record against the old value, then assign.
        getHelper().setAttribute(ATTRIBUTE.SCRIPTLOCATION.ordinal(), scriptLocation);
        this.scriptLocation = scriptLocation;
    }
    
    /**
     * Gets the collection of BACDHuntOption objects.
     * 
     * @return Set of huntOptions
     */
    public Set getHuntOptions() {
        // Returns the field itself, null before any association; changes made directly on it
        // bypass the helper and record nothing.
        return huntOptions;
    }

    /**
     * Associates a BACDHuntOption with this BACDQueueService. 
     * 
     * @param bACDHuntOption object to associate
     */
    public void associateHuntOptions(BACDHuntOption bACDHuntOption) {
        if (huntOptions == null) {
        	huntOptions = new TreeSet(); 
        }
        // Null or already-present options are ignored, so adding the same option twice records one
        // ADD entry; TreeSet decides presence by comparison, not by equals.
        if (bACDHuntOption != null && !(huntOptions.contains(bACDHuntOption))) {
            getHelper().addToCollection(ATTRIBUTE.HUNTOPTIONS.ordinal(), bACDHuntOption);
            huntOptions.add(bACDHuntOption);
        }
    }

    /**
     * Removes the BACDHuntOption object from this BACDQueueService. 
     * 
     * @param bACDHuntOption object to remove
     */
    public void dissociateHuntOptions(BACDHuntOption bACDHuntOption) {
        // Only an option currently in the set is removed and recorded as a DELETE; a null set, a
        // null argument or an absent option does nothing.
        if (huntOptions != null && bACDHuntOption != null && (huntOptions.contains(bACDHuntOption))) {
            getHelper().removeFromCollection(ATTRIBUTE.HUNTOPTIONS.ordinal(), bACDHuntOption);
            huntOptions.remove(bACDHuntOption);
        }
    }

    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final BACDQueueService rhs = (BACDQueueService) obj;
        // Compares the three scalar fields with null-safe checks; huntOptions takes no part in
        // equality.
        if (numOfHuntGroups == null) {
            if (rhs.numOfHuntGroups != null)
                return false;
        } else if (!numOfHuntGroups.equals(rhs.numOfHuntGroups))
            return false;
        if (queueServiceName == null) {
            if (rhs.queueServiceName != null)
                return false;
        } else if (!queueServiceName.equals(rhs.queueServiceName))
            return false;
        if (scriptLocation == null) {
            if (rhs.scriptLocation != null)
                return false;
        } else if (!scriptLocation.equals(rhs.scriptLocation))
            return false;

        // The final test brings in super.hashCode() through hashCode, so objects with equal fields
        // are still unequal when their inherited hash parts differ.
        return hashCode() == obj.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Folds each field in as result = 31 * result + hash, with 0 for null; e.g. inherited hash
        // 1, count 2, both strings null gives 31 * 1 + 2 = 33, then 33 * 31 = 1023, then 1023 * 31
        // = 31713.
        int result = super.hashCode();
        result = PRIME * result + ((numOfHuntGroups == null) ? 0 : numOfHuntGroups.hashCode());
        result = PRIME * result + ((queueServiceName == null) ? 0 : queueServiceName.hashCode());
        result = PRIME * result + ((scriptLocation == null) ? 0 : scriptLocation.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        if (getHuntOptions() != null ) {
            for (Object cpObj: getHuntOptions()) {
                // Elements that are not CounterPointObjects are skipped; each remaining option
                // gets its own bridge for its clearAllChangeset call.
                if (! (cpObj instanceof CounterPointObject)) {
                    continue;
                }
                if (cpObj != null) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }
    
    /**
     * Creates the helper once by loading BACDQueueServiceHelper by name and calling its
     * constructor that takes a BACDQueueService. Any reflection failure leaves obj null, with some
     * cases printing a stack trace, and the instanceof test then throws a RuntimeException, so
     * every setter and association call fails when the helper cannot be built.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.BACDQueueServiceHelper == null) { 
            String helperName = "com.cisco.cp.engine.voice.datamodel.BACDQueueServiceHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(BACDQueueService.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (! (obj instanceof CounterPointObjectHelper) ) {
                throw new RuntimeException("Could not find class " + helperName);
             }
            BACDQueueServiceHelper = (CounterPointObjectHelper) obj;
        }
        return BACDQueueServiceHelper;
    }
}
