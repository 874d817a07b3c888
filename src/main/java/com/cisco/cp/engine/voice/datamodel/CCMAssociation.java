/*
 * Holds one link between a CallManagerServer and a set of CallManagerServerGroup objects, with a
 * priority, and records each change to these links as a changeset. Every mutator first hands the
 * change to a helper and only then updates its own field, so the helper can still read the old
 * value. The helper is loaded by class name and created on first use. It keys each change by the
 * ordinal of an ATTRIBUTE constant. Equality and hashing use the priority and the server, not the
 * group set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * <pre>
 * This class is responsible for storing the association of the CallManagerGroup with the CallManagerServer.
 * It also associates the priority with the CallManagerServer.</pre>
 * 
 */
public class CCMAssociation extends CounterPointObject  {

    /**
     * Enum to store the names of Attributes.
     */
    public static enum ATTRIBUTE {
        /**
         * Ordinals serve as the attribute keys the helper matches on: PRIORITY is 0,
         * CALLMANAGERSERVER 1 and CALLMANAGERSERVERGROUP 2, so reordering these constants changes
         * the keys recorded in changesets.
         */
        PRIORITY,
        CALLMANAGERSERVER,
        CALLMANAGERSERVERGROUP;
    }

    private int priority;
    private CallManagerServer callManagerServer;
    /**
     * Raw set of CallManagerServerGroup objects; as a TreeSet with no comparator it orders and
     * finds members by their natural ordering, so members must be mutually comparable.
     */
    private Set callManagerServerGroup;

    /**
     * Transient, so it is not serialized and is null after deserialization until getHelper
     * rebuilds it on first use.
     */
    private transient CounterPointObjectHelper CCMAssociationHelper;

    /**
     * Valid priorities run from PRIORITY_MIN to PRIORITY_MAX, 1 to 4; the constructors' default of
     * -1 lies outside this range.
     */
    public static final int PRIORITY_MAX = 4;
    public static final int PRIORITY_MIN = 1;

    public static final String PRIORITY = "priority";

    public static final String CALLMANAGERSERVER = "callManagerServer";

    public static final String CALLMANAGERSERVERGROUP = "callManagerServerGroup";

    /**
     * Hibernate default Constructor.
     */
    public CCMAssociation() {
        //By default it will be invalid
        priority = -1;
        callManagerServerGroup = new TreeSet();
    }

    /**
     * @param priority The initial priority.
     */
    public CCMAssociation(int priority) {
        //By default it will be invalid
        this.priority = -1;
        callManagerServerGroup = new TreeSet();
        // The given priority replaces the -1 default directly rather than through setPriority, so
        // no changeset is recorded for it.
        this.priority = priority;

    }

    /**
     * @return Returns the priority.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority The priority to set.
     */
    public void setPriority(int priority) {
        // The helper is called before the field changes because it reads getPriority() as the old
        // value; assigning first would make old and new equal and no change would be recorded.
        getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
        this.priority = priority;
    }

    /**
     * @return Returns the callManagerServer.
     */
    public CallManagerServer getCallManagerServer() {
        return callManagerServer;
    }

    /**
     * @param callManagerServer The callManagerServer to set.
     */
    public void associateCallManagerServer(CallManagerServer callManagerServer) {
        // A null argument is ignored, leaving both the current server and the changeset as they
        // are.
        if (callManagerServer != null) {
            getHelper().addToCollection(ATTRIBUTE.CALLMANAGERSERVER.ordinal(), callManagerServer);
            this.callManagerServer = callManagerServer;
        }
    }

    /**
     * This method breaks the Association between the CCMAssociation and the CallManagerServer.
     */
    public void dissociateCallManagerServer() {
        // Does nothing when no server is linked; otherwise a DELETE naming the current server is
        // recorded before the field is cleared.
        if (callManagerServer != null) {
            getHelper().removeFromCollection(ATTRIBUTE.CALLMANAGERSERVER.ordinal(), callManagerServer);
            callManagerServer = null;
        }
    }

    /**
     * @return Returns the callManagerServerGroup.
     */
    public Set getCallManagerServerGroup() {
        return callManagerServerGroup;
    }

    /**
     * @param callManagerServerGroup The callManagerServerGroup to set.
     */
    public void associateCallManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
        // Guards against a null set so the contains check below cannot fail.
        if (this.callManagerServerGroup == null) {
            this.callManagerServerGroup = new TreeSet();
        }
        // Null and groups already present are skipped, so each group yields at most one ADD
        // changeset while it stays in the set.
        if (callManagerServerGroup != null && !this.callManagerServerGroup.contains(callManagerServerGroup)) {
            getHelper().addToCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), callManagerServerGroup);
            this.callManagerServerGroup.add(callManagerServerGroup);
        }
    }

    /**
     * This method removes the given CallManagerServerGroup from the association.
     */
    public void dissociateCallManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
        // Only a group currently in the set is removed, so a null or absent group records no
        // DELETE.
        if (this.callManagerServerGroup != null && callManagerServerGroup != null
                && this.callManagerServerGroup.contains(callManagerServerGroup)) {
            getHelper().removeFromCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), callManagerServerGroup);
            this.callManagerServerGroup.remove(callManagerServerGroup);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CCMAssociation rhs = (CCMAssociation)obj;
        if (this.priority != rhs.priority) {
            return false;
        }
        if (this.callManagerServer == null) {
            if (rhs.callManagerServer != null) {
                return false;
            }
        } else if (!this.callManagerServer.equals(rhs.callManagerServer)) {
            return false;
        }
        // Because hashCode mixes in super.hashCode(), this last check also requires the inherited
        // hash to match; the group set takes no part in equality.
        return hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Example: with inherited hash h, priority 2 and no server, the result is 31*(31*h+2)+0 =
        // 961h+62.
        result = PRIME * result + priority;
        result = PRIME * result + ((callManagerServer == null) ? 0 : callManagerServer.hashCode());
        return result;
    }

    /**
     * Overrides CounterPointObject.clearAllChangeset
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * 
     * @return CounterPointObjectHelper , helper for the DataModel of CCMAssociation.
     */
    private CounterPointObjectHelper getHelper() {
        Object obj = null;
        // Created at most once per instance, by reflection through a constructor that takes this
        // association.
        if (CCMAssociationHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.CCMAssociationHelper";
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { com.cisco.cp.engine.voice.datamodel.CCMAssociation.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException e) {
                // continue 
            } catch (IllegalAccessException e) {
                // continue
            } catch (java.lang.ClassNotFoundException e) {
                // continue
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any failed lookup or construction leaves obj null, so every caught exception ends in
            // this RuntimeException instead of a null helper being returned.
            if (obj instanceof CounterPointObjectHelper) {
                CCMAssociationHelper = (CounterPointObjectHelper)obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return CCMAssociationHelper;
    }

}
