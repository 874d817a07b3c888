/*
 * Models a named time range with a status and a set of TimeRangeEntry objects. Each setter and
 * association method first reports the change to a TimeRangeHelper, then updates the field. The
 * helper is created by reflection on first use and cached in a transient field. Entries are kept
 * in a TreeSet, so membership and duplicate checks follow the entries' natural ordering. Equality
 * covers name, status, entry contents and the inherited hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class TimeRange extends ManagedResource
{
    public static final String STATUS         = "status";
    public static final String NAME           = "name";
    public static final String TIMERANGEENTRY = "timeRangeEntry";

    private String             name;
    private String             status;
    /**
     * Stays null until the first associate call; once created, it is never reset to null, even
     * when it becomes empty.
     */
    private Set                timeRangeEntry;
    private transient CounterPointObjectHelper TimeRangeHelper = null;

    public enum ATTRIBUTE { NAME, STATUS, TIMERANGEENTRY }
    
    public TimeRange()
    {
    }

    /**
     * Assigns the name directly without going through the helper, so no change is recorded for it.
     */
    public TimeRange(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // The helper call comes first, so a failure to build the helper throws before the name is
        // changed.
        getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
        this.name = name;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
        this.status = status;
    }

    public Set getTimeRangeEntry()
    {
        // Returns the live set rather than a copy. Additions or removals made through it bypass
        // the helper and record no change.
        return timeRangeEntry;
    }

    public void associateTimeRangeEntry(TimeRangeEntry timeRangeEntry)
    {
        // The set is created even when the argument is null, so a call with null still turns a
        // null set into an empty one.
        if (this.timeRangeEntry == null)
            this.timeRangeEntry = new TreeSet();

        // An entry already present under the TreeSet's ordering is skipped without recording, so
        // duplicates never produce ADD changes.
        if (timeRangeEntry != null && !this.timeRangeEntry.contains(timeRangeEntry))
        {
            getHelper().addToCollection(ATTRIBUTE.TIMERANGEENTRY.ordinal(), timeRangeEntry);
            this.timeRangeEntry.add(timeRangeEntry);
        }
    }

    public void dissociateTimeRangeEntry(TimeRangeEntry timeRangeEntry)
    {
        // Does nothing when there is no set, the argument is null, or the entry is absent, so only
        // real removals are recorded.
        if (this.timeRangeEntry != null && timeRangeEntry != null && this.timeRangeEntry.contains(timeRangeEntry))
        {
            getHelper().removeFromCollection(ATTRIBUTE.TIMERANGEENTRY.ordinal(), timeRangeEntry);
            this.timeRangeEntry.remove(timeRangeEntry);
        }
    }
    
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TimeRange rhs = (TimeRange) obj;
        if (this.name == null)
        {
            if (rhs.name != null)
                return false;
        } else if (!this.name.equals(rhs.name))
            return false;
        if (this.status == null)
        {
            if (rhs.status != null)
                return false;
        } else if (!this.status.equals(rhs.status))
            return false;
        // A null set and an empty set are not equal here. A range whose entries were all
        // dissociated does not equal one that never had any.
        if (this.timeRangeEntry == null)
        {
            if (rhs.timeRangeEntry != null)
                return false;
        } else
        {
            // The size check plus the one-way containment loop below amounts to an
            // order-independent set comparison.
            if (rhs.timeRangeEntry == null || this.timeRangeEntry.size() != rhs.timeRangeEntry.size())
                return false;

            // compare elements for mismatch
            for (Object element : this.timeRangeEntry)
            {
                if (!rhs.timeRangeEntry.contains(element))
                    return false;
            }
        }

        // This also compares super.hashCode(), so equal fields alone are not enough.
        return hashCode() == obj.hashCode();
    }
    
    public int hashCode()
    {
        final int PRIME = 31;

        int result = super.hashCode();
        result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = PRIME * result + ((this.status == null) ? 0 : this.status.hashCode());
        // A set's hash is the sum of its elements' hashes, so insertion order does not affect the
        // result.
        result = PRIME * result + ((this.timeRangeEntry == null) ? 0 : this.timeRangeEntry.hashCode());
        return result;
    }
    
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();

        if (getTimeRangeEntry() != null)
        {
            for (Object cpObj : getTimeRangeEntry())
            {
                // The instanceof test already excludes null elements. Each entry gets its own
                // bridge so its changesets are cleared after this object's.
                if (cpObj instanceof CounterPointObject && cpObj != null)
                {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }
    
    private CounterPointObjectHelper getHelper()
    {
        if (null == TimeRangeHelper)
        {
            String helperName = "com.cisco.cp.engine.security.acl.datamodel." + "TimeRangeHelper";
            Object obj = null;
            try
            {
                // The helper constructor must accept a TimeRange; this instance is passed in so
                // the helper reports changes for it.
                obj = Class.forName(helperName).getConstructor(new Class[]
                                                                  {TimeRange.class}).newInstance(
                                                                                                  new Object[]
                                                                                                             {this});
            }
            catch (InstantiationException e)
            {}
            catch (IllegalAccessException e)
            {}
            catch (ClassNotFoundException e)
            {}
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }

            // Any caught exception leaves obj null, so every construction failure ends in this
            // RuntimeException rather than a null helper.
            if (obj instanceof CounterPointObjectHelper)
            {
                TimeRangeHelper = (CounterPointObjectHelper)obj;
            }
            else
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }

        return TimeRangeHelper;
    }
}
